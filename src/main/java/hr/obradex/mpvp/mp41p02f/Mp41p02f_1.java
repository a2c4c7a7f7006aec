/*
 * Runs a Swing window for entering and changing one store sales document. The document is a header
 * row in tizdgla_mp with item rows in tizdsta_mp and tizdstad_mp, shown in a fixed 999-row grid
 * with a running total. The constructor reads settings, builds fields, listeners and an
 * XmFormLayout, then loads the document named by args[8] or starts a new one. Saving an item goes
 * through insert_all, which in one JDBC transaction takes locked numbers from tbroj, writes header
 * and item rows, and updates the stock, price-change, prescription and evidence tables.
 * Fiscalization, card payment and printing are handed to other classes.
 */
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
import hr.obradex.button.cancel.cancel_button;
import hr.obradex.button.delete.brisi1_button;
import hr.obradex.button.dodaj.dodaj1_button;
import hr.obradex.button.fiskal.fiskal_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.kalkulator.kalkulator_button;
import hr.obradex.button.komentar.komentar_button;
import hr.obradex.button.lok.lokot1_button;
import hr.obradex.button.lok.lokot_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.pos1_prt.posprt1_button;
import hr.obradex.button.pos_prt.posprt_button;
import hr.obradex.button.recept.recept_button;
import hr.obradex.button.stampa.stampa1_button;
import hr.obradex.button.stampa.stampa5_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.mpvp.mp08p01.Mp08p01_1u;
import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVPI_scr;
import hr.obradex.mpvp.mp41p01f.Mp41p01f_101;
import hr.obradex.mpvp.mp41p01f.Mp41p01f_komentar;
import hr.obradex.mpvp.mp50p01.Mp50p01_komentar;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.XmFormLayout;
import hr.obradex.util.eftpos.EftMessage;
import hr.obradex.util.eftpos.EftPos;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;
import hr.obradex.util.Iznosi_old;
import java.sql.Statement;
import java.math.BigDecimal;
import hr.obradex.util.FunDialog;
import java.awt.Component;
import javax.swing.table.DefaultTableCellRenderer;
import hr.obradex.fi.FisTrg001;
import java.sql.SQLException;

/**
 * Almost all behaviour sits in anonymous listeners created in the constructor and in private
 * helpers. These share state through many public fields, and the static ones are shared by every
 * instance of this class in the same JVM. The empty actionPerformed below only satisfies the
 * ActionListener interface; the frame itself is not registered on any component here.
 */
public class Mp41p02f_1 extends MyJFrame implements ActionListener {

  
  /**
   * Gives the name of the help PDF opened by JB_help (helpDirectory/Mp41p02f_1.pdf). It is also
   * passed as the program name to Fun.progLog when an item is deleted.
   */
  public String w_prghelp =  "Mp41p02f_1";
  public  String helpDirectory = "";
  public  String databaseDirectory = "";
  public  String sNameOfPdf    = "";
  public  String acrobatpath = "";
  public String pdfDirectory = "";

  /**
   * Connection settings read from IniXml.opcije in the constructor, each defaulting to N/A. They
   * are used once, to load the driver class and open con.
   */
  public  String dbDriver = "";
  public  String dbUrl = "";
  public  String dbUser = "";
  public  String dbPassword = "";
  public  String dateFormat = "";
  /**
   * The single JDBC connection behind the queries in this class. insert_all and the delete button
   * switch it to manual commit for one save or delete and back to auto-commit afterwards. The
   * window-closed handler closes it.
   */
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
  /**
   * Set by citaj_dalioj from the oj column of document type 510 in tvrdokum. When it is 1, the
   * queries on counters 510 and 511 add an oj filter on the store in w_sifskla, so numbering runs
   * per store. Otherwise one counter row per company and year is used.
   */
  public int w_dali_300 = 0;
  public int w_dali_310 = 0;
  /**
   * Static flags that read_chk takes from tchk rows in a fixed order. w_dalizapisnik turns on the
   * price-change record in insert_all, w_dalizalihe turns on stock updates, and w_dali_stazal
   * makes ctrl_zalihe show the stock figure in the message line.
   */
  public static int w_dalizapisnik = 0;
  public static int w_dalizalihe = 0;
  public static int w_dali_stazal = 0;
  /**
   * Static setting from GetChk index 8. When it is 0, non-numeric article text that no character
   * code matches only shows a message. Otherwise that text opens the TartikliCIJE_ZAL_Combo search
   * dialog.
   */
  public static int w_dali_help_enter = 0;
  /**
   * Holds 1 when the FIS/FISKALIZACIJA setting parses to 1; any read or parse error leaves 0. With
   * 0, racun_fiskaliziran answers false without a query and new headers store NO_FIS as ZKI and
   * JIR. With 1, the header lock buttons start disabled and are locked for fiscalized documents.
   */
  public static int f_fiskalizacija = 0;
  /**
   * Session context copied from args[0] to args[7]. The values are kept as strings and parsed to
   * int wherever a query needs the number. w_trgovina is the store used in most SQL and also the
   * starting value of w_sifskla and w_siftrg.
   */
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
  /**
   * Main item grid, filled with 999 placeholder rows by getFileStats. Column 0 holds the item
   * number and column 2 the article code, where 0 marks an empty row for citaj_broj_stavke.
   * Columns 5 to 8 hold quantity, price, discount percent and line amount.
   */
  private JTable jt; 

  public int w_mijenjanje = 0;

  public static int tekuci_red = 0;

  public int w_y = 0;
  public int w_editor = 0;
  public int w_editor1 = 0;
  
  /**
   * Shows insert_brojfak, the value taken from counter 510, which is 0 for the transaction type in
   * w_izdatnica_vrprom. The print buttons test this text against 0 to see whether a document
   * exists, and fiskaliziraj_racun passes it to FisTrg001.
   */
  public JFormattedTextField w_brojizd;

  /**
   * Shows insert_brojizd, the counter 511 value that keys the header and item rows.
   * racun_fiskaliziran, ispravi_glavu and the print buttons read the key from this text.
   * insert_all creates a new header while it still reads 0.
   */
  public JFormattedTextField w_brojizd1;

  /**
   * Document date, disabled at start. Code that stores it cuts the text by position (day 0-2,
   * month 3-5, year from 6). The dateFormat from the ini file must therefore keep two-digit day,
   * one separator, two-digit month, one separator, then the year.
   */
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
  /**
   * Holds today's date. Its text is stored in the header's sysdat column by dodaj_glavu_izdatnice
   * and ispravi_glavu.
   */
  public JFormattedTextField w_sysdat;  
  public JFormattedTextField w_sifval;
  /**
   * Exchange rate. ctrl_all requires exactly 1 for currency 191 and a value other than 0 or 1 for
   * any other currency. dodaj_stavku_izdatnice multiplies the entered price by it before writing
   * tizdsta_mp.
   */
  public JFormattedTextField w_tecaj;
  Tvalute_Combo Csifval;  
 
  /**
   * Number of the item being entered or corrected, shown but disabled. clear_all sets it from
   * w_broj_stavke and citaj_stavku from the selected row. Its text becomes brstaiz of the rows
   * written and deleted.
   */
  public JFormattedTextField w_redbr;
  /**
   * Accepts a barcode, a numeric article code or, when w_dali_charart is on, a character code. Its
   * focus handlers and the w_nazart handler resolve the text into w_sifart.
   */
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
   * Static labels for the header's ZKI and JIR. racun_fiskaliziran fills them, and when no ZKI
   * exists it writes fixed dash-framed placeholder texts. enable_glava compares w_zki with that
   * exact placeholder.
   */
  public static  JLabel w_zki;
  public static  JLabel w_jir;
  
  /**
   * This frame, kept for anonymous listeners. It is used as owner of error and message dialogs and
   * is passed to Mp41p02f_rec1.
   */
  public Mp41p02f_1 f1;
  
  
  /**
   * Owning window, null when started through main(String[]). The delete button checks it for null
   * before calling pomrefresh. The window-closed handler calls it inside a try that swallows the
   * failure.
   */
  public Mp41p02f parent;
  
  /**
   * Each combo is built around the field it fills. protect_glava and enable_glava switch the
   * combo's first child component on and off together with that field.
   */
  public Tpartner_Combo  Csifpart;
  public Ttrgovine_Combo Csiftrg; 
  public Tskladis_Combo  Csifskla; 
  public TvrpromMpFis_Combo    Csifprom;
  public TvrplacFis_Combo	   Cobracpp;

  
  public Tkomentari_Combo   Ckomentar; 

  /**
   * Filled by citaj_sifprom from columns 4 to 7 of the tvrprom row, by position. Only
   * tvrprom_zalumin is read here: when it is 1, ctrl_zalihe with flag 1 blocks a quantity above
   * stock or an article without a stock row.
   */
  public int    tvrprom_oznaka     ;
  public int    tvrprom_dalicije   ;
  public int    tvrprom_zalumin    ;
  public int    tvrprom_vpcije     ;
  /**
   * Rates and labels of the active (status 0) tporstop row for the article's tax code, loaded by
   * read_art_za_insert. Both item inserts use tporstop_stopa1, both as the stored rate and to
   * derive the tax share of the line.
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
   * Deltas for dodaj_zalihe. old_* describe the row being replaced; they are zero for a new item
   * and set by ctrl_stavku_izdatnice. new_* describe the row just written by
   * dodaj_stavku_izdatnice, and vrati_zalihe sets them to 0 to return a deleted item. The mpcije
   * values are quantity times price rounded half-up to 2 places.
   */
  public double old_kolicina = 0;
  public double old_mpcije   = 0; 
  public double old_vrabat   = 0; 
  public double new_kolicina = 0; 
  public double new_mpcije   = 0; 
  /**
   * Current tzalihe_mp row of the article, loaded by dodaj_zalihe and ctrl_zalihe. All four values
   * are 0 when no row exists.
   */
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
  
  /**
   * Running document total shown in total1. citaj_izdatnicu and citaj_total_izdatnice rebuild it
   * from the database. dodaj_stavku_izdatniced adjusts it by removing the replaced line value and
   * adding the new one.
   */
  public double Total  = 0;
  public double w_ukupno = 0;
  public double w_ukupno_por = 0;
  
  public int insert_bropri       = 0;
  /**
   * insert_brojizd keys the header and the items (counter 511); insert_brojfak is the counter 510
   * value shown in w_brojizd. Both stay 0 until a header is created or loaded.
   */
  public int insert_brojizd      = 0;
  public int insert_brojfak      = 0;
  public int insert_mp_bropri    = 0;
  public int insert_mp_brtrgok   = 0;
  /**
   * Evidence number of a prescription item: the next counter 590 value for a new item, or broobr
   * of the existing item read by ctrl_stavku_izdatnice. It becomes redbr in tev_ljek and redbr_ev
   * in trecept.
   */
  public int insert_ljek   = 0;
  /**
   * Static tpromc_prep record number, taken from zap_redni or from counter 505 by citaj_broj_zap.
   */
  public static int insert_zapisnik   = 0;

  /**
   * Article data loaded by read_art_1, and partly by read_art_za_insert and read_art_calc.
   * Packaging U skips stock updates, R turns on the stock check, and U and A skip the price-change
   * record. tartikli_sifrogr3 equal to w_robgrup_recept marks a prescription article. tartikli_pet
   * is multiplied by the quantity and subtracted before the tax share is computed.
   */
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
   /**
    * oznfis of the current payment type, set by citaj_obracpp. T changes several rules: it needs a
    * partner other than 999999 and the transaction type in w_izdatnica_vrprom, it may be excluded
    * from fiscalization, and a T document is not locked after fiscalization.
    */
   public String tvrplac_oznfis = "";	
   
   public double temp_rabsta = 0;
   public double temp_kolicina = 0;
   
   /**
    * vlapart of the partner, read by citaj_sifpart. dodaj_glavu_izdatnice and ispravi_glavu parse
    * it into the header, so citaj_sifpart must succeed before either runs; ctrl_all and
    * ispravi_glavu call it first.
    */
   public String w_vlapart; 
   /**
    * Set to 1 the first time entering w_artikal passes ctrl_all, so that entry check runs once per
    * window.
    */
   public int w_dali_ugovor = 0;
   /**
    * Scratch strings shared by the date conversions. Text in the dateFormat layout is cut into
    * day, month and year and put back together as yyyy-MM-dd for java.sql.Date.valueOf.
    */
   public String ddd;
  
   public String dday;
   public String dmonth;
   public String dyear;
   public String novi_datum;
   /**
    * Article code captured by dodaj_zapisnik for ins_stavku_zapisnika.
    */
   public String temp_art = "";
   public int temp_calc = 0;
   public int win_calc = 0;
   
   /**
    * Shows or hides the two POS print buttons. read_chk, called later in the constructor, replaces
    * the GetChk value with column 5 of the first tchk row.
    */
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
    * Static values for the price-change record. zap_cijena1, zap_primka and zap_stavka come from
    * tcijene: the price after Iznosi_old, the receipt number and its item. zap1_cijena1 is the
    * entered price less the rounded unit discount, and zap1_stavka is the document item number.
    * Price 20.00 with discount 5 gives zap1_cijena1 = 20.00 - 1.00 = 19.00.
    */
   public static  double  zap_cijena1 = 0;
   public static  int     zap_primka  = 0; 
   public static  int     zap_stavka  = 0; 

   public static  double  zap1_cijena1 = 0;
   public static  int     zap1_primka  = 0; 
   public static  int     zap1_stavka  = 0; 
   
   /**
    * Quantity of the item being saved, and the tpromc_prep record number the existing item already
    * points to. The record number is 0 for a new item and is set by ctrl_stavku_izdatnice.
    */
   public static  double  zap_kolicina = 0;
   public static  int     zap_redni = 0; 
   /**
    * Default payment type, partner, transaction type and currency, read in the constructor. They
    * are put into the header fields before any document is loaded, so a new document starts with
    * them.
    */
   public static  int     w_def_sifval = 0; 
   public static  int     w_def_obracpp = 0; 
   public static  int     w_def_sifpart = 0; 
   public static  int     w_def_sifprom = 0; 
   /**
    * When 0, ctrl_zalihe refuses a zero quantity.
    */
   public static  int     w_dali_knjiz = 0; 
   /**
    * GetChk flag passed on to the article search dialog.
    */
   public static  int     w_dali_sa_zalihama0 = 0; 
   /**
    * When 1, focus entering the comment area moves on to w_artikal.
    */
   public static  int     w_dali_preskoci_komentar = 0; 
   /**
    * When 0, the prt_ponuda button is hidden.
    */
   public static  int     w_dali_ponuda = 0; 
   /**
    * Goods group that marks prescription articles. It is 999999 when the RECEPT setting is 0 or
    * cannot be read, so clear_all's reset of tartikli_sifrogr3 to 0 does not count as a
    * prescription group.
    */
   public static  int     w_robgrup_recept = 999999; 
   /**
    * When 1, focus reaching the partner field moves on to w_artikal.
    */
   public static  int     w_focus_barcod = 0; 
   /**
    * When 0, the currency and rate fields start disabled.
    */
   public static  int     w_dali_devizna = 0; 
   /**
    * When 1, headers with a T payment type store NO_FIS as ZKI and JIR, and the fiscal button
    * refuses T documents.
    */
   public static  int     w_fiskal_trans = 0;
   /**
    * Transaction type that gets no counter 510 number; insert_all leaves brojfak 0 for it.
    * ctrl_all and citaj_obracpp tie it to the T payment type in both directions. It is 0 when the
    * IZDATNICE_MP setting is absent.
    */
   public static  int    w_izdatnica_vrprom = 0; 
   /**
    * When 1, read_art_4 looks up non-numeric article text in tartikli.sifartc.
    */
   public static  int    w_dali_charart = 0; 
   
   
   
   /**
    * Number of the item being entered or corrected; the grid row written is w_broj_stavke - 1.
    * citaj_broj_stavke sets it to the first empty grid row and leaves it 0 when none of the rows
    * is empty. citaj_stavku sets it from the selected row.
    */
   public static int w_broj_stavke = 0;
   /**
    * Set to 1 by citaj_stavku while a saved item is loaded, and back to 0 by clear_all and
    * clear_table.
    */
   public static int w_ispravak = 0;
   /**
    * True while the header fields are open through otvori_glavu. Article focus handling is
    * suspended and the fiscal button refuses, until ispravi_glavu is confirmed through the lock
    * button.
    */
   public static boolean ispravak_glave = false;
   
   /**
    * Comma-separated article list from the NE_ZAP setting. It is inserted into the SQL text of
    * citaj_dali_zap as the NOT IN list.
    */
   public String w_ne_zapisnik = "";
   /**
    * Payment type the header had when it was opened for correction. ctrl_sifplac compares it with
    * the newly entered one.
    */
   public static int w_old_sifplac = 0;

   /**
    * Column titles. titles is used for jt and includes the amount column. titles2 is used for the
    * empty header strip above the entry fields, which has no amount column.
    */
   String[] titles = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena", "Rabat", "Iznos" };
   String[] titles2 = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena", "Rabat" };
   
   /**
    * Purchase data for the JB_kalk view, filled by read_art_1 or read_art_calc from tcijene and
    * reset to 0 after each save.
    */
   public String kalk_sifart="";
   public String kalk_bropri ="";
   public String kalk_brstapri ="";
   public String kalk_datpri ="";
   
   private Font labelFont;
   
   /**
    * Search dialogs created on demand by the w_artikal and w_serija focus handlers.
    */
   public TartikliCIJE_ZAL_Combo   Tartikliz;
   public TSerija_Combo Cserija;
   
 
   
   /**
    * Static handle on w_artikal, passed to Mp25p01_art as the field that receives the chosen
    * article.
    */
   public static JComponent p_artikal;
   
   /**
    * Twenty-five-entry array exchanged with the prescription dialog; only result[3] is read here,
    * as the prescription number. The OK and discount handlers fill it with "0" for ordinary
    * articles, because dodaj_stavku_izdatnice parses result[3] and an empty string would throw.
    * insert_all resets it to empty strings.
    */
   String[] result = { "", "", "", "", "", "", "", "", "",
                       "", "", "", "", "", "", "", "",
                       "", "", "", "", "", "", "", "" };
   
   
 
   /**
    * broobr of the loaded header, set by citaj_izdatnicu. A value above 0 makes the constructor
    * disable item entry, the item buttons and the currency fields.
    */
   public int w_z = 0;

  /**
   * Builds the window in a fixed order: settings, connection, configuration flags, fields,
   * listeners, buttons, tables, layout, then default header values, and finally the saved document
   * (args[8], store args[10]) or a new one. read_chk and the citaj_* helpers need con, so the
   * connection must be opened before them.
   */
  public Mp41p02f_1(String[] args, Mp41p02f prnt) throws ParseException {

    super.setTitle("FISKALNI Ra\u010dun MP  - APOTEKA ");

      
    f1 = this;
    parent = prnt;

    setSize(1024, 800);
    Fun.center(this);
    
	    // args needs at least eight entries here. args[8] and args[10] are optional and are read
	    // only at the end.
	    w_poduzece = args[0];
	    w_nivo = args[1];
	    w_skladiste = args[2]; 
	    w_trgovina = args[3];
	    w_godina = args[4];     
	    w_status = args[5];    
	    w_operater = args[6];     
	    w_tipizda = args[7];    
	    
	    // varijable iz ini.xml datoteke    
		try {
			// Loads the ini settings before any opcije lookup. On failure only the stack trace is
			// printed and the N/A defaults apply.
			IniXml.IniXml();
		} catch (Exception ep) { ep.printStackTrace(); } 

	    System.setProperty("blueiis.poduzece",args[0]);
	    Fun.MyDebug(  "-------sp--->"+System.getProperty("blueiis.poduzece")); 
	    
	    helpDirectory=IniXml.opcije.get("helpDirectory","N/A");	    
	    databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");	    
	    pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");	    
	    acrobatpath=IniXml.opcije.get("acrobatpath","N/A");	    
	    dbDriver=IniXml.opcije.get("dbDriver","N/A");
	    dbUrl=IniXml.opcije.get("dbUrl","N/A");
	    dbUser=IniXml.opcije.get("dbUser","N/A");
	    dbPassword=IniXml.opcije.get("dbPassword","N/A");
	    // The date pattern defaults to dd/MM/yyyy. Position-based date cutting elsewhere relies on
	    // this shape: two-digit day, separator, two-digit month, separator, year.
	    dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");

	    // Loads the configured driver class and opens the connection. Errors are only printed, so
	    // con can stay null for the code that follows.
	    try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	    // On close, the connection is closed and the parent refreshed. Both calls sit in one try,
	    // so a null parent only ends the handler after the connection is closed.
	    addWindowListener(new WindowAdapter() {
	        public void windowClosed(WindowEvent e) {
	          try {
	            con.close();
	            parent.pomrefresh();
	          } catch (Exception e1) {
	          }
	          ;
	        }
	      });

	    // These parseInt calls are outside any try, so a setting that is not numeric stops
	    // construction with an exception, which the main methods catch and print.
	    w_def_obracpp = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFPLAC").trim());
	    w_def_sifpart = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFPART").trim());
	    w_def_sifprom = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFPROM").trim());
	    w_def_sifval = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFVAL").trim());
	    w_dali_knjiz = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "KNJIZENJE").trim());
	    w_ne_zapisnik=Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "NE_ZAP").trim();	
	    // Numeric flags for program Mp41p01, read by index: 14 foreign currency, 15 T-document
	    // fiscalization, 19 offer button, 13 skip comment, 9 character codes, 17 barcode focus.
	    w_dali_devizna = Fun.GetChk(con, w_poduzece, "Mp41p01", 14);
	    w_fiskal_trans  = Fun.GetChk(con, w_poduzece, "Mp41p01", 15); // TRANSAKCIJSKE NE FISKALIZIRAJ
	    w_dali_ponuda = Fun.GetChk(con, w_poduzece, "Mp41p01", 19);
	    // da li da preskace komentar
	    w_dali_preskoci_komentar = Fun.GetChk(con, w_poduzece, "Mp41p01", 13);
	    w_dali_charart = Fun.GetChk(con, w_poduzece, "Mp41p01", 9);
	    w_focus_barcod = Fun.GetChk(con, w_poduzece, "Mp41p01", 17);
	    
	    
	    
	    // Transaction type that gets no 510 number; 0 when the setting is absent or not numeric.
	    try {
	    	w_izdatnica_vrprom = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "IZDATNICE_MP").trim());
		} catch (Exception ep) {
			w_izdatnica_vrprom = 0;
		} 
	    
	    // A RECEPT setting of 0 becomes 999999, so articles whose goods group is 0 are not treated
	    // as prescription articles.
	    try {
	    	w_robgrup_recept = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp21p01", "RECEPT").trim());
			if (w_robgrup_recept==0) w_robgrup_recept = 999999;
	  	 } catch (Exception ep) {
	 		w_robgrup_recept = 999999;
	  	 }

	    // Any failure while reading or parsing the fiscalization switch leaves fiscalization off.
	    try {
	      f_fiskalizacija = Integer
	          .parseInt(Fun.GetCheck(con, w_poduzece , "FIS", "FISKALIZACIJA").trim());
	    } catch (Exception sqle) {
	      f_fiskalizacija = 0;
	    }
	    
//	   da li je pos fiskalni printer dostupan	    
	    w_dali_pos = Fun.GetChk(con, w_poduzece, "Mp41p01", 1);
	    	    
	    // kune formats totals and grid amounts with grouping and two decimals. posto formats
	    // percentages, and f_sifra formats codes without grouping, so getText() on those fields
	    // parses back with Integer.parseInt.
	    DecimalFormat kune = new DecimalFormat("##,###,##0.00");

	    DecimalFormat posto = new DecimalFormat("##0.00");
	    
	    DecimalFormat f_sifra = new DecimalFormat("###0");

	    // Mask of 30 '*' characters: any character, up to 30 of them.
	    MaskFormatter f_naziv = new MaskFormatter("******************************");

	    DecimalFormat f_brdok = new DecimalFormat("#####0");

	    MaskFormatter f_dost = new MaskFormatter("***************");

	    insert_brojizd = 0;
	    insert_brojfak = 0;
	    // polja

	    w_brojizd = new JFormattedTextField(f_brdok);
	    w_brojizd.setValue(new Integer(0));
	    JLabel l_brojizd = new JLabel(Fun.Convert("Ra\u010dun/izdatnica"));
	    w_brojizd.setToolTipText(Fun.Convert("Broj ra\u010duna"));
	    w_brojizd.setColumns(6);

	    w_brojizd1 = new JFormattedTextField(f_brdok);
	    w_brojizd1.setValue(new Integer(0));
	    JLabel l_brojizd1 = new JLabel(Fun.Convert("/"));
	    w_brojizd1.setToolTipText(Fun.Convert("broj izdatnice"));
	    w_brojizd1.setColumns(6);

	    w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datizd.setValue(new java.util.Date());
	    JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));
	    w_datizd.setToolTipText(Fun.Convert("Datum dokumenta"));
	    w_datizd.setColumns(6);
	    w_datizd.setEnabled(false);
	    
	    w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_sysdat.setValue(new Date());

	    w_sifpart = new JFormattedTextField(f_sifra);
	    w_sifpart.setValue(new Integer(0));
	    JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca"));
	    w_sifpart.setToolTipText(Fun.Convert("[ifra kupca"));
	    w_sifpart.setColumns(6);

	    w_sifskla = new JFormattedTextField(f_sifra);
	    // The store field starts as the session store. The saved-document path at the end may
	    // replace it with args[10].
	    w_sifskla.setValue(new Integer(Integer.parseInt(w_trgovina)));
	    JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
	    w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
	    w_sifskla.setColumns(6);

	    w_rabgla = new JFormattedTextField(posto);
	    w_rabgla.setValue(new Double(0.000000));
	    JLabel l_rabgla = new JLabel(Fun.Convert("Rabat"));
	    w_rabgla.setToolTipText(Fun.Convert("Rabat"));
	    w_rabgla.setColumns(6);

	    w_nazskla = new JFormattedTextField(f_naziv);
	    w_nazskla.setValue(new String(""));

	    w_sifprom = new JFormattedTextField(f_sifra);
	    w_sifprom.setValue(new Integer(0));
	    JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
	    w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));
	    w_sifprom.setColumns(6);

	    w_nazprom = new JFormattedTextField(f_naziv);
	    w_nazprom.setValue(new String(""));
	    w_nazprom.setColumns(20);

	    w_siftrg = new JFormattedTextField(f_sifra);
	    w_siftrg.setValue(new Integer(0));
	    JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
	    w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
	    w_siftrg.setColumns(6);

	    w_naztrg = new JFormattedTextField(f_naziv);
	    w_naztrg.setValue(new String(""));
	    w_naztrg.setColumns(20);

	    w_primka = new JFormattedTextField(f_brdok);
	    w_primka.setValue(new Integer(0));
	    JLabel l_primka = new JLabel(Fun.Convert("Primka"));

	    w_obracpp = new JFormattedTextField(f_sifra);
	    w_obracpp.setValue(new Integer(0));
	    JLabel l_obracpp = new JLabel(Fun.Convert("Vr.plac."));
	    w_obracpp.setToolTipText(Fun.Convert("[ifra vrste pla\u0107anja"));
	    w_obracpp.setColumns(6);

	    w_nazobracpp = new JFormattedTextField(f_naziv);
	    w_nazobracpp.setValue(new String(""));
	    w_nazobracpp.setToolTipText(Fun.Convert("Naziv vrste placanja"));
	    w_nazobracpp.setColumns(20);
	  
	    w_koji_komentar = new JFormattedTextField(f_naziv);
	    w_koji_komentar.setValue(new String(""));
	    w_koji_komentar.setToolTipText(Fun.Convert("Naziv vrste placanja"));
	    w_koji_komentar.setColumns(20);
	    
	    w_dvo = new JFormattedTextField(f_sifra);
	    w_dvo.setValue(new Integer(0));
	    JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
	    w_dvo.setToolTipText(Fun.Convert("Datum dospije\u0107a ra\u010duna"));
	    w_dvo.setColumns(6);


	    w_nacin_otp = new JFormattedTextField(f_dost);
	    w_nacin_otp.setValue(new String(""));
	    JLabel l_nacin_otp = new JLabel(Fun.Convert("Na~in otpreme"));
	    w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
	    w_nacin_otp.setColumns(20);

	    // Two-row comment area in a scroll pane. Its text goes into the header's komentar column.
	    w_komentar = new JTextArea(2,50);
	    w_komentar.setLineWrap(false);
	    w_komentar.setText(" ");
	    JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
	    w_komentar.setToolTipText(Fun.Convert("Komentar"));
	   
	    
	    JScrollPane komentar_pane = new JScrollPane(w_komentar);

	    // Lookup combos for store, warehouse, partner, transaction type, payment type and comment
	    // template, each bound to the field it fills.
	    Csiftrg = new Ttrgovine_Combo(w_siftrg, 15, Integer.parseInt(w_poduzece));
	     
	    Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(w_poduzece));

	    Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);

	    Csifprom = new TvrpromMpFis_Combo(w_sifprom, 15, w_poduzece);
	   
	    Cobracpp = new TvrplacFis_Combo(w_obracpp, 15, w_poduzece);

	    Ckomentar = new Tkomentari_Combo(w_koji_komentar, 15, w_poduzece);
	
	    Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
	    Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
	    Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
	    Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
	    Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru vrste placanja"));

	    l_datizd.setDisplayedMnemonic('D');

	   
	    DecimalFormat f_sifval = new DecimalFormat("##0");
	    w_sifval = new JFormattedTextField(f_sifval);
	    w_sifval.setValue(new Integer(0));
	    w_sifval.setEditable(true);
	    w_sifval.setColumns(3);
	    w_sifval.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_sifval.setToolTipText(Fun.Convert("Valuta u kojoj je ra\u010dun"));
	    JLabel l_sifval = new JLabel(Fun.Convert("Valuta"));
	    l_sifval.setLabelFor(w_sifval);

	    DecimalFormat f_tecaj = new DecimalFormat("###0.000000");
	    w_tecaj = new JFormattedTextField(f_tecaj);
	    w_tecaj.setValue(new Double(0.00));
	    w_tecaj.setEditable(true);
	    w_tecaj.setColumns(6);
	    w_tecaj.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_tecaj.setToolTipText(Fun.Convert("Te\u010daj"));
	    JLabel l_tecaj = new JLabel(Fun.Convert("Te\u010daj"));
	    l_tecaj.setLabelFor(w_tecaj);

	    Csifval = new Tvalute_Combo(w_sifval, 15, Integer.parseInt(w_poduzece));    
	    Csifval
	        .setToolTipText(Fun.Convert("Izaberi valutu u kojoj je ra\u010dun"));
	    
		// Without the foreign-currency flag, the currency, its combo and the rate stay disabled,
		// so a document keeps the default currency and the rate 1 set near the end of the
		// constructor.
		if (w_dali_devizna==0) {
			w_sifval.setEnabled(false);
			Csifval.getComponent(0).setEnabled(false);
			w_tecaj.setEnabled(false);
		} 
	    
	    
	    
	    // Numbers come from counters and names from lookups, so these fields are read-only.
	    w_brojizd.setEditable(false);
	    w_brojizd1.setEditable(false);
	    w_nazskla.setEditable(false);
	    w_nazprom.setEditable(false);
	    w_naztrg.setEditable(false);
	    w_nazobracpp.setEditable(false);

	    
	    MaskFormatter f_zki = new MaskFormatter("**************************************************");
	    MaskFormatter f_jir = new MaskFormatter("********-****-****-****-************");

	    JLabel l_zki = new JLabel(Fun.Convert("ZKI"));
	    
	    w_zki = new JLabel("                                        ");
	    w_zki.setForeground(Color.red);
	    
	    JLabel l_jir = new JLabel(Fun.Convert("JIR"));
	    
	    w_jir = new JLabel("                                        ");
	    w_jir.setForeground(Color.red);
	    
	    
	    MaskFormatter f_paragon = new MaskFormatter("******************************");
	    w_paragon = new JFormattedTextField(f_paragon);
	    w_paragon.setToolTipText("Paragon blok");
	    JLabel l_paragon = new JLabel("Paragon");
	    w_paragon.setColumns(10);

	    DecimalFormat f_redbr = new DecimalFormat("###0");

	    // The item number is shown but cannot be typed. It comes from w_broj_stavke.
	    w_redbr = new JFormattedTextField(f_redbr);
	    w_redbr.setValue(new Integer(0));
	    w_redbr.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_redbr.setToolTipText(Fun.Convert("Red.br."));
	    w_redbr.setColumns(3);
	    w_redbr.setEnabled(false);

	    MaskFormatter f_artikal = new MaskFormatter("******************************");

	    // Takes whatever is typed or scanned. citaj_stavku makes it read-only while a saved item
	    // is corrected, so the article of a saved item cannot change; clear_all makes it editable
	    // again.
	    w_artikal = new JFormattedTextField(f_artikal);
	    w_artikal.setValue(new String(" "));
	    w_artikal.setHorizontalAlignment(2);
	    w_artikal.setToolTipText(Fun.Convert("Artikal, Bar cod ....."));
	    w_artikal.setColumns(11);

	    DecimalFormat f_sifart = new DecimalFormat("########0");

	    // The resolved article code. It is disabled and not editable, so only the lookups and
	    // citaj_stavku fill it.
	    w_sifart = new JFormattedTextField(f_sifart);
	    w_sifart.setValue(new Integer(0));
	    w_sifart.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_sifart.setToolTipText(Fun.Convert("\u0160ifra artikla"));
	    w_sifart.setColumns(7);
	    w_sifart.setEnabled(false);
	    w_sifart.setEditable(false);

	    MaskFormatter f_nazart = new MaskFormatter("**************************************************");

	    w_nazart = new JFormattedTextField(f_nazart);
	    w_nazart.setValue(new String(" "));
	    w_nazart.setHorizontalAlignment(2);
	    w_nazart.setToolTipText(Fun.Convert("Naziv artikla, ispravite ako vam ne odgovara"));
	    w_nazart.setColumns(22);
	    
	    // Fifty-character mask, matching the fifty-character series part returned by the series
	    // dialog.
	    MaskFormatter f_serija = new MaskFormatter("**************************************************");

	    w_serija = new JFormattedTextField(f_serija);
	    w_serija.setValue(new String(" "));
	    JLabel l_serija = new JLabel(Fun.Convert("Serija:"));
	    w_serija.setHorizontalAlignment(2);
	    w_serija.setToolTipText(Fun.Convert("Serija artikla"));
	    w_serija.setColumns(22);

	    // Expiry date, defaulting to today. It is stored in tev_ljek for prescription items.
	    w_rok_trajanja = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_rok_trajanja.setValue(new Date());
	    JLabel l_rok_trajanja = new JLabel(Fun.Convert("Rok trajanja"));
	    w_rok_trajanja.setToolTipText(Fun.Convert("Rok trajanja"));
	    w_rok_trajanja.setColumns(6);
	    w_rok_trajanja.setEnabled(true);

	    
	    MaskFormatter f_jm = new MaskFormatter("***");

	    w_jm = new JFormattedTextField(f_jm);
	    w_jm.setValue(new String(" "));
	    w_jm.setHorizontalAlignment(2);
	    w_jm.setToolTipText(Fun.Convert("Naziv artikla, ispravite ako vam ne odgovara"));
	    w_jm.setColumns(3);

	    // Quantity with three decimals. ctrl_zalihe rounds the stock preview to the same
	    // precision.
	    DecimalFormat f_kolicina = new DecimalFormat("##,###,##0.000");

	    w_kolicina = new JFormattedTextField(f_kolicina);
	    w_kolicina.setValue(new Double(0.000));
	    w_kolicina.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_kolicina.setToolTipText(Fun.Convert("Koli\u010dina"));
	    w_kolicina.setColumns(7);

	    DecimalFormat f_cijena = new DecimalFormat(",###,###,##0.00");

	    w_cijena = new JFormattedTextField(f_cijena);
	    w_cijena.setValue(new Double(0.00));
	    w_cijena.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_cijena.setToolTipText(Fun.Convert("Cijena"));
	    w_cijena.setColumns(7);

	    DecimalFormat f_rabat = new DecimalFormat("##0.00");

	    w_rabat = new JFormattedTextField(f_rabat);
	    w_rabat.setValue(new Double(0.00));
	    w_rabat.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_rabat.setToolTipText(Fun.Convert("Rabat"));
	    w_rabat.setColumns(5);


	    // read_chk runs after con is open and after w_dali_pos was first read from GetChk index 1.
	    // Its first tchk row therefore decides whether the POS buttons below are shown.
	    read_chk();
	    w_dali_help_enter = Fun.GetChk(con, w_poduzece, "Mp41p01", 8);
	    w_dali_sa_zalihama0 = Fun.GetChk(con, w_poduzece, "Mp25p01_art", 6);


	     // When the store's traccfg row has dalikomentar 1, its comment text is pre-filled into
	     // the header comment. Any error leaves the single space set above.
	     try {
	          ResultSet rs = FunRacun.citaj_traccfg(con, Integer
	              .parseInt(w_poduzece), Integer.parseInt(w_trgovina));
	          if (rs.next()) {
	            if (Integer.parseInt(rs.getString("dalikomentar")) == 1) {
	              w_komentar.setText(rs.getString("komentar"));
	            }
	          }
	          rs.close();
	        } catch (Exception sqle) {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	    }

		poruka1 = new JLabel("   ");
		poruka2 = new JLabel("   ");
		poruka3 = new JLabel("   ");

		poruka = new JLabel("   ");
		
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0,0, 0));

	    // Lay out the label in a panel.
	    JPanel por = new JPanel();
	    por.add(poruka,BorderLayout.CENTER);

		labelFont = new Font("Helvetica", Font.BOLD, 45);
	    
	    total = new JLabel("TOTAL: ");
	    total.setFont(labelFont);
	    
	    total.setBorder(BorderFactory.createEmptyBorder(0, 0,0, 0));
	    // total1 holds the formatted total. The fiscal button parses this text back to get the
	    // amount sent to the card terminal.
	    total1 = new JLabel("                    0.00");
	    total1.setFont(labelFont);
	    total1.setHorizontalAlignment(SwingConstants.RIGHT);
	    total1.setForeground(Color.orange.darker());
	    
	    // Empty bevelled labels that the layout constraints stretch behind groups of fields to
	    // draw frames.
	    l_okvir1 = new JLabel(" ");
	    l_okvir1.setBorder(BorderFactory.createLoweredBevelBorder());
	    l_okvir1.setBackground(Color.GREEN.darker());
	    l_okvir1.setForeground(Color.GREEN.darker());
	    l_okvir2 = new JLabel(" ");
	    l_okvir2.setBorder(BorderFactory.createLoweredBevelBorder());
	    l_okvir3 = new JLabel(" ");
	    l_okvir3.setBorder(BorderFactory.createLoweredBevelBorder());

	    // pom events

	    w_brojizd.addFocusListener(new FocusAdapter() {

	      // The document number fields are read-only, so focus arriving there is sent on to the
	      // partner field. With w_focus_barcod set, the partner listener below sends it on again
	      // to w_artikal.
	      public void focusGained(FocusEvent e) {
	    	  if (w_focus_barcod == 1) {
	    		   w_artikal.requestFocus();
	    	  }
	    	  w_sifpart.requestFocus();
	      }
	    });
	    
	    w_brojizd.addFocusListener(new FocusAdapter() {

	          public void focusGained(FocusEvent e) {
	          
	    		  w_sifpart.requestFocus();
	          }
	      });

	    // Completes the focus chain for barcode-first entry: with w_focus_barcod 1, the cursor
	    // lands in the article field after the number and partner fields.
	    w_sifpart.addFocusListener(new FocusAdapter() {

	          public void focusGained(FocusEvent e) {
	        	  if (w_focus_barcod == 1) {
	      		   w_artikal.requestFocus();
	        	  }
	          }
	      });
	  
	    w_sifpart.addFocusListener(new FocusAdapter() {
	      public void focusLost(FocusEvent e) {
	       int pom = 0;
	       pom = Integer.parseInt(w_sifpart.getText());
	       if (pom != 0 ) citaj_ugovor();
	       
	      }
	    });
	    
	    Csifpart.addFocusListener(new FocusAdapter() {
		      public void focusLost(FocusEvent e) {
		    	int pom = 0;
		        pom = Integer.parseInt(w_sifpart.getText());
		        if (pom != 0 ) citaj_ugovor();;
		      }
		    });
	    
	    w_sifprom.addFocusListener(new FocusAdapter() {
	          public void focusGained(FocusEvent e) {
	            int pom = 0;
	            pom = Integer.parseInt(w_sifpart.getText());
	            if (pom != 0 ) citaj_ugovor();;
	          }
	        });

	    w_komentar.addFocusListener(new FocusAdapter() {

	      public void focusGained(FocusEvent e) {
	    	        	  
	    	if (w_dali_preskoci_komentar == 1) {
	    		w_artikal.requestFocus();
	    	}
	      }
	    });

	    // On entering the article field, the header is validated once (see w_dali_ugovor).
	    // ctrl_all may show a message and move focus back to the header field it rejects.
	    w_artikal.addFocusListener(new FocusAdapter() {

	      public void focusGained(FocusEvent e) {
	                
	        if (w_datizd.isEditable() && ctrl_all() && w_dali_ugovor == 0) {
	          citaj_ugovor();
	          w_dali_ugovor = 1;
	        }

	      }

	    });

	    // Leaving the article field. Text that parses as a whole number is left for the w_nazart
	    // handler and ctrl_art. Other text is tried as a character code and then either reported
	    // or handed to the search dialog, depending on w_dali_help_enter.
	    w_artikal.addFocusListener(new FocusAdapter() {

	      public void focusLost(FocusEvent e) {
	        // While the header is open for correction, article handling is skipped.
	        if (ispravak_glave) return;
	        
	        Fun.MyDebug("artikal fokus lost");

	        String s_uneseno = w_artikal.getText().trim();
	        long n_uneseno = 0;
	        if (s_uneseno.length() != 0) {
	          try {
	            // Numeric text stops here; it is resolved when w_nazart gains focus.
	            n_uneseno = Long.parseLong(s_uneseno);
	          Fun.MyDebug("unesen je broj trebao bi stati");
	          } catch (Exception e2) {

	          
	            // read_art_4 succeeds only when character codes are enabled and tartikli.sifartc
	            // matches. It writes the numeric code into both w_artikal and w_sifart.
	            if (read_art_4(s_uneseno)) {
	              w_nazart.requestFocus();
	            } else {

	              if (w_dali_help_enter == 0) {
	                poruka.setForeground(Color.red);
	                poruka.setText(Fun.Convert("ovo ne li\u010di na artikal ??? "));
	              } else {

	                // The search dialog returns the chosen article code. It is copied into
	                // w_sifart and then as text into w_artikal, so the numeric path of ctrl_art
	                // resolves it when w_nazart gains focus.
	                Tartikliz = new TartikliCIJE_ZAL_Combo(w_artikal, 25, w_poduzece,
	                    w_trgovina, w_godina, w_dali_sa_zalihama0);

	                Integer sifra = Tartikliz.dlg_part(w_poduzece, w_artikal, w_trgovina,
	                    w_godina,w_dali_sa_zalihama0);
	                w_sifart.setValue(sifra);
	                w_artikal.setValue(w_sifart.getText().trim());
	                w_nazart.requestFocus();

	              }
	            }

	          }
	        }

	      }
	    });

	    // Focus reaching the name field runs ctrl_art on the entered text, and on failure focus
	    // goes back to w_artikal. The check is skipped while w_artikal is read-only, that is while
	    // a saved item is being corrected.
	    w_nazart.addFocusListener(new FocusAdapter() {

	      public void focusGained(FocusEvent e) {
	        if (w_artikal.isEditable()
	            && (ctrl_art(w_artikal.getText().trim()) == false)) {

	          w_artikal.requestFocus();
	        }

	      }

	    });

	    // Leaving the quantity shows the stock check result. The return value is not used here;
	    // the OK and discount handlers call ctrl_zalihe again before saving.
	    w_kolicina.addFocusListener(new FocusAdapter() {

	      public void focusLost(FocusEvent e) {

	        ctrl_zalihe(1);
	      }
	    });

	    // Entering an empty series field opens the series dialog for the article and store. The
	    // returned string carries the series in its first 50 characters and, from index 51, an
	    // expiry as day.month.year.
	    w_serija.addFocusListener(new FocusAdapter() {

	      public void focusGained(FocusEvent e) {
	        if (ispravak_glave) return;

	          // A series already present, for example one loaded by puni_seriju, is left as it is.
	          if (w_serija.getText().trim().length() == 0)
	          {
	            Fun.MyDebug("serija got focus");
	            Cserija = new TSerija_Combo(w_serija, 25, w_poduzece, w_trgovina, w_sifart.getText().trim());
	            String  sifra = Cserija.dlg_part(w_poduzece, w_serija, w_trgovina, w_sifart.getText().trim());
	            try {
	            	// A result shorter than 50 characters throws here, and the whole string is
	            	// stored instead.
	            	w_serija.setValue(sifra.substring(0,50));
	            } catch (Exception sqlf) {
	            	w_serija.setValue(sifra);
	            }
	            // iza serije (50 znakova) slijedi rok trajanja dd.MM.yyyy
	            String datum =sifra.substring(51);
	            Fun.MyDebug("--"+datum+"--");
	            // If parsing fails, the day, month and year parts stay 0.
	            int dan=0;
	            int mjesec=0;
	            int godina=0;
	            try {
	            	dan=Integer.parseInt(datum.substring(0,2));
	            	mjesec=Integer.parseInt(datum.substring(3,5));
	            	godina=Integer.parseInt(datum.substring(6));
	            } catch (Exception sqlf) {
		          	System.out.println(sqlf);
		        }		  
			    // The calendar starts at the current moment and only day, month and year are
			    // replaced. MONTH is zero-based, so month text 11 becomes MONTH 10.
			    GregorianCalendar dod = new GregorianCalendar();  
			    dod.set(Calendar.DATE,dan);
		        dod.set(Calendar.MONTH,mjesec-1);	
		        dod.set(Calendar.YEAR,godina);
	            Date odset = new Date();
	            odset.setTime(dod.getTimeInMillis());
	            w_rok_trajanja.setValue(odset);
	            
	          }
	        
	      }
	    });
	    
	    
	    // Leaving the discount field saves the item for ordinary articles. For a prescription
	    // article it opens the prescription dialog instead of saving.
	    w_rabat.addFocusListener(new FocusAdapter() {

	      public void focusLost(FocusEvent e) {
	    	  
	    	  if (tartikli_sifrogr3 != w_robgrup_recept) {
	    	  	// result[3] must be "0" for an ordinary article because dodaj_stavku_izdatnice
	    	  	// parses it. The 0 then selects trecept_broj_recepta as the stored broobr.
	    	  	result = new String[] {"0","0","0","0","","","","","","","","","","","","","","","","","","","","",""};
	    	  
                // The stock check with flag 1 must pass before anything is written.
                if (ctrl_zalihe(1)) {
                  // A failed save keeps the entered values and moves focus to w_sifart. insert_all
                  // has already rolled back and shown the error.
                  if (insert_all() == false) w_sifart.requestFocus();
                  
                  // After a save attempt that passed the stock check, result goes back to empty
                  // strings.
                  result = new String[] {"","","","","","","","","","","","","","","","","","","","","","","","",""};
  		        
  		        }
	    	  } else {

	    			unesi_recept();
	    				    		 
	    	 }
	      }
	    });

	    wok = new ok_button();
	    wok.setBorderPainted(false);
	    wok.setMnemonic(KeyEvent.VK_O);

	    JButton JB_help = new help_button();
	    JB_help.setBorderPainted(false);
	    JB_help.setMnemonic(KeyEvent.VK_H);

	    JButton wexit = new izlaz_button();
	    wexit.setBorderPainted(false);
	    wexit.setMnemonic(KeyEvent.VK_X);

	    wispravak = new ispravak1_button();
	    wispravak.setBorderPainted(false);
	    wispravak.setMnemonic(KeyEvent.VK_I);
	    wispravak.setToolTipText("Ispravi stavku");

	    wbrisanje = new brisi1_button();
	    wbrisanje.setBorderPainted(false);
	    wbrisanje.setToolTipText("Bri\u0161i stavku");

	    JB_clear = new cancel_button();
	    JB_clear.setBorderPainted(false);
	    JB_clear.setToolTipText("O\u010disti ekran");

	    JB_kalk = new kalkulator_button();
	    JB_kalk.setBorderPainted(false);
	    JB_kalk.setToolTipText("Pogledaj kalkulaciju za uneseni artikal");
	    JB_kalk.setMnemonic(KeyEvent.VK_L);

	    JButton wstampa = new JButton(Fun.Convert("R1"));
	    JButton wstampar = new JButton(Fun.Convert("Ra\u010dun"));

	    wstampa.setMnemonic(KeyEvent.VK_1);
	    wstampar.setMnemonic(KeyEvent.VK_R);

	    wkomentar = new ispravak_button();
	    wkomentar.setBorderPainted(false);
	    wkomentar.setMnemonic(KeyEvent.VK_K);
	    wkomentar.setToolTipText("Unesi komentar slobodan unos");

	    wkomentar1 = new komentar_button();
	    wkomentar1.setBorderPainted(false);
	    wkomentar1.setMnemonic(KeyEvent.VK_K);
	    wkomentar1.setToolTipText("Komentar forma - formatiran unos - Mp41p01f.1 ");

	    prt1 = new posprt_button();
	    prt1.setBorderPainted(false);
	    prt1.setToolTipText("\u0160tampa na pos printer");

	    prt2 = new posprt1_button();
	    prt2.setBorderPainted(false);
	    prt2.setToolTipText("\u0160tampa R1 na pos printer");

	    // Without POS printing, both POS buttons are hidden and disabled.
	    if (w_dali_pos == 0) {
	      prt1.setVisible(false);
	      prt1.setEnabled(false);
		  prt2.setVisible(false);
		  prt2.setEnabled(false);
		    	
	    }

	    prt3 = new stampa_button();
	    prt3.setBorderPainted(false);
	    prt3.setToolTipText("\u0160tampa na A4 printer");

	    prt4 = new stampa5_button();
	    prt4.setBorderPainted(false);
	    prt4.setToolTipText("\u0160tampa R1 na A4 printer");

	    prt_ponuda = new stampa1_button();
	    prt_ponuda.setBorderPainted(false);
	    prt_ponuda.setToolTipText("\u0160tampa ponuda-radni nalog");
	    
	    
	    if (w_dali_ponuda == 0) {
	    	prt_ponuda.setVisible(false);		    	
	    }
	    
	    	    
	    wpartner = new dodaj1_button();
	    wpartner.setBorderPainted(false);
	    wpartner.setToolTipText("Dodaj partnera !");

	    wfiskal = new fiskal_button();
	    wfiskal.setBorderPainted(false);
	    wfiskal.setToolTipText("Fiskalizacija !");

	    otvori_glavu = new lokot1_button();
	    otvori_glavu.setBorderPainted(false);
	    otvori_glavu.setToolTipText("Otvori polja glave za ispravak");
	    // With fiscalization on, the two header lock buttons start disabled. protect_glava, which
	    // runs when a header is saved or loaded, enables them again.
	    if (f_fiskalizacija == 1)
			otvori_glavu.setEnabled(false);
	    
	    ispravi_glavu = new lokot_button();
	    ispravi_glavu.setBorderPainted(false);
	    ispravi_glavu.setToolTipText("Ispravi glavu dokumenta");
	    if (f_fiskalizacija == 1)
	    	ispravi_glavu.setEnabled(false);

	    wartikli = new trazi2_button();
	    wartikli.setMnemonic(KeyEvent.VK_A);
	    wartikli.setBorderPainted(false);
	    wartikli.setToolTipText("Tra\u017ei artikal !");
	    wartikli.setFocusPainted(true);

	    wrecept = new recept_button();
	    wrecept.setMnemonic(KeyEvent.VK_A);
	    wrecept.setBorderPainted(false);
	    wrecept.setToolTipText("Tra\u017ei artikal !");
	    wrecept.setFocusPainted(true);
  
	    // Opens the prescription dialog for the current article and partner. It receives a fresh
	    // result array and this frame, and par[9] carries the prescription number known so far.
	    wrecept.addActionListener(new ActionListener() {
	    	      public void actionPerformed(ActionEvent e) {
	    	        // The parameter arrays follow one layout: session values in par[0] to par[5]
	    	        // and the operator in par[6], which replaces the program name written there
	    	        // first. Further slots are specific to each called program.
	    	        String[] par = { "", "", "", "", "", "", "", "", "", "", "","","","","","","" };
	    	        par[0] = w_poduzece;
	    	        par[1] = w_nivo;
	    	        par[2] = w_skladiste;
	    	        par[3] = w_trgovina;
	    	        par[4] = w_godina;
	    	        par[5] = w_status;
	    	        par[6] = "Mp30p01_1";
	    	        try {
	    	          par[6] = w_operater;
	    	          par[7] = w_sifart.getText();
	    	          par[8] = w_sifpart.getText();
	    	          par[9] = trecept_broj_recepta+"";
	    	          
	    	    	  result = new String[] {"","","","","","","","","","","","","","","","","","","","","","","","",""};
	    	    	      			  
	    	          new Mp41p02f_rec1(par,result,f1);
	    	          Mp41p02f_rec1.main(par,result,f1);

	    	          poruka.setForeground(Color.red);
	    	          poruka.setText(Fun.Convert(" "));
	    	        } catch (Exception ep) {
	    	          ep.printStackTrace();
	    	        }
	    	      }
	    });

	    // Opens the article list. p_artikal tells it which field receives the chosen article.
	    wartikli.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        String[] par = { "", "", "", "", "", "", "", "", "" };
	        par[0] = w_poduzece;
	        par[1] = w_nivo;
	        par[2] = w_skladiste;
	        par[3] = w_trgovina;
	        par[4] = w_godina;
	        par[5] = w_status;
	        par[6] = "Mp30p01_1";
	        try {
	          par[6] = w_operater;
	          par[7] = "0";
	          par[8] = "0";
	          p_artikal = w_artikal;
	          new Mp25p01_art(par, p_artikal);
	          Mp25p01_art.main(par, p_artikal);

	          poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert(" "));

	        } catch (Exception ep) {
	          ep.printStackTrace();
	        }
	      }
	    });

	    
	    // fiskalizacija
	    
	    wfiskal.addActionListener(new ActionListener() {

	      // Fiscalization runs only after the header passes ctrl_all and no header correction is
	      // in progress.
	      public void actionPerformed(ActionEvent e) {
	        if (!ctrl_all()) return;  
	        
        	// An enabled partner field while the next item number is above 1 means the header was
        	// reopened while items exist.
        	if (w_sifpart.isEnabled() && Integer.parseInt(w_redbr.getText())> 1) {
            	Fun.MsgDialog(f1, "Zavr\u0161i ispravak glave pa tek onda fiskaliziraj !! ");
        		return;
        	}
        	
        	if (ispravak_glave) {
            	Fun.MsgDialog(f1, "Zavr\u0161i ispravak glave pa tek onda fiskaliziraj !! ");
        		return;
        	}
        		

	        // With w_fiskal_trans 1, documents with a T payment type are not fiscalized; only a
	        // message is shown.
	        if (w_fiskal_trans ==1 && tvrplac_oznfis.compareTo("T")==0) {
	          poruka.setForeground(Color.green.darker());
	          poruka.setText("TRANSAKCIJSKE RA\u010cUNE NE FISKALIZIRAMO PO KONFIGURACIJI !! ");
	          return;
	        }
	        
	        // The user must confirm first. The question warns that the document cannot be changed
	        // afterwards.
	        if (Fun
	            .DaNeDialog(null,
	                Fun
	                    .Convert("POTVRDITE FISKALIZACIJU -  NAKON OVOGA RA\u010cUN SE VI\u0160E NE MO\u017dE DIRATI !! ?"))) {

	          try {
	        	  
	        	  // da li je EFTPOS


	        	  int sifpos=0;
		    	  // sifpos of the header's payment type decides whether a card terminal is
		    	  // involved. No row, or 0, means no terminal.
		    	  String sql = "select sifpos from tvrplac where "
		    		  + "  poduzece = ?"
		 	          +	" and vp < 9 "
		 	          + " and sifplac = ?";
		    	  PreparedStatement stmt_read = con.prepareStatement(sql);
		    	  stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		    	  stmt_read.setInt(2, Integer.parseInt(w_obracpp.getText().trim()));
		    	  ResultSet rs = stmt_read.executeQuery();
		    	  if (rs.next()) {	             	            
		             sifpos=Fun.myGetInt(rs, 1);
		    	  }
		    	  rs.close();
		    	  stmt_read.close();
	        	  
		    	  
		    	  // A stored ZKI of 10 or more characters skips the terminal. The label text is
		    	  // used when no header row is found.
		    	  sql = "select " +
		    	  		"                        t1.jir " +
		    	  		"\t   ,       t1.zki " +
		    	  		"     ,       t1.obracpp " +
		    	  		"     ,       t2.oznfis " +
		    	  		"      from tizdgla_mp T1, tvrplac t2 " +
		    	  		"   where   t1.poduzece = ?" +
			    	  	"   and   t1.godizd   = ?" +
			    	  	"   and   t1.sifskla  = ?" +
			    	  	"   and   t1.brojizd  = ?" +
			    	  	"   and   t1.poduzece = t2.poduzece "  +
			    	  	"   and   t1.obracpp  = t2.sifplac ";
		    	  System.out.println("da li je fiskalizirano"+sql);
		    	  stmt_read = con.prepareStatement(sql);
		    	  stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		    	  stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
		    	  stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
		    	  stmt_read.setInt(4, Integer.parseInt(w_brojizd1.getText().trim()));
		    	  rs = stmt_read.executeQuery();
		    	  int zki_length=w_zki.getText().trim().length();
		    	  if (rs.next()) {	             	            
		    		  zki_length=Fun.myGetString(rs, "zki").trim().length();
		    	  }
		    	  rs.close();
		    	  stmt_read.close();

		    	  // The amount is parsed back from the formatted total label.
		    	  double iznos= MyDouble.parseDouble(total1.getText().trim());
		    	  		    	  
		    	  // The terminal is used only for a payment type with a terminal, an amount above
		    	  // 0.009 and a ZKI shorter than 10 characters; that includes a blank ZKI and
		    	  // NO_FIS.
		    	  if (sifpos>0 && iznos>0.009 && zki_length<10) {
		    		  
		    		    // purchase sends the amount to terminal sifpos. A non-zero status code
		    		    // shows the terminal's status text and error, and the handler returns
		    		    // before fiscalization.
		    		    EftPos trm = new EftPos(w_poduzece,sifpos,1);
		    		    EftMessage mh = trm.purchase(iznos);
		    		    
		    		    if (mh.getStatusCode() != 0) {
		    		    	Object err=mh.getField("1", "b");
		    		    	String errtext="";
		    		    	if (err!=null) errtext=err.toString();
		    		    	Fun.ErrDialog(null,"EftPOS gre\u0161ka "+mh.getStatusCode()+"\n"
		    			                   +trm.getStatusText(mh.getStatusCode())+"\n"+
		    			                    mh.getStatusError()+"\n"+errtext);
		    			    return;
		    		    }

		    	  }
	        
	          } catch (Exception ep) {
		          // Any database or terminal exception also returns before fiscalization.
		          ep.printStackTrace();
		          return;
		      }

	        	// Reached after a successful card payment, or when no terminal is involved.
	        	fiskaliziraj_racun();
	          }

	      }

	    });
	    

	    // Opens the header fields for correction, unless fiscalization is on and the document
	    // counts as fiscalized with a payment type other than T. The current payment type is saved
	    // for ctrl_sifplac.
	    otvori_glavu.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        if (racun_fiskaliziran()&& tvrplac_oznfis.compareTo("T")!=0 && f_fiskalizacija != 0) {
	          poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert("NE MO\u017dE\u0160 ISPRAVLJATI GLAVU FISKALIZIRANOG RA\u010cUNA !!!"));
	        } else {
	        	try {
	        		enable_glava();
		        	ispravak_glave = true;
		        	w_old_sifplac=Integer.parseInt(w_obracpp.getText());
	   	            poruka.setForeground(Color.red);
			          poruka.setText(Fun.Convert("Ispravi glavu i potvrdi ispravak pritiskom na lokot"));

	        	} catch (Exception ep) {
	                ep.printStackTrace();
	              }	
		    } 
	       
	      }
	    });
	    
	    
	    // Saves a header correction under the same fiscalization rule. ctrl_sifplac shows a
	    // warning when switching to or from a T payment type. Once it accepts the change,
	    // ispravi_glavu rewrites the header, correction mode ends and focus returns to the article
	    // field.
	    ispravi_glavu.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent e) {

	          String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
	          par[0] = w_poduzece;
	          par[1] = w_nivo;
	          par[2] = w_skladiste;
	          par[3] = w_trgovina;
	          par[4] = w_godina;
	          par[5] = w_status;
	          
		        if (racun_fiskaliziran()&& tvrplac_oznfis.compareTo("T")!=0 && f_fiskalizacija != 0) {
			          poruka.setForeground(Color.red);
			          poruka.setText(Fun.Convert("NE MO\u017dE\u0160 ISPRAVLJATI GLAVU FISKALIZIRANOG RA\u010cUNA !!!"));
			        } else {
			        	try {
			        		if (ctrl_sifplac(par)) {
				        		ispravi_glavu();
					        	ispravak_glave = false;
					        	w_old_sifplac=w_def_obracpp;
					        	w_artikal.requestFocus();
			        		}
			        	} catch (Exception ep) {
			                ep.printStackTrace();
			              }	
			      } 

	         }
	       });
	    

	    // Loads the selected grid row into the entry fields through citaj_stavku. The next save
	    // replaces the item that has the same number.
	    wispravak.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        poruka.setText(" ");
	        int yk = jt.getSelectedRow();
	        try {
	          if (yk > -1)
	        	  
	            citaj_stavku(yk);
	          else {
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
	          }
	        } catch (Exception ep) {
	          ep.printStackTrace();
	        }
	      }
	    });

	    // Deletion needs an item loaded for correction, that is a w_sifart other than 0.
	    // brisi_stavku runs in a manual-commit transaction, and a false result is turned into an
	    // exception so that the rollback path runs.
	    wbrisanje.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        poruka.setText(" ");
	        try {

	          if (Integer.parseInt(w_sifart.getText().trim()) == 0) {
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));

	          } else {
	            if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku ?"))) {
	              try {
	                con.setAutoCommit(false);
	                    if (! brisi_stavku() ) throw new Exception(" Greska kod brisanje  !!");
	                con.commit();
	                // The parent is refreshed only after a successful commit.
	                if (parent != null) parent.pomrefresh();
	              } catch (Exception sqle) {
	                try {
	                  con.rollback();
	                  con.setAutoCommit(true);
	                  System.out.println("rollback");
	                  Fun.ErrDialog(null, sqle.getLocalizedMessage());
	                } catch (Exception e1) {
	                }
	                ;
	              }
	              // Auto-commit is restored after both outcomes.
	              try {
	                con.setAutoCommit(true);
	              } catch (Exception e1) {
	              }
	            }
	          }
	        } catch (Exception ep) {
	          ep.printStackTrace();
	        }
	      }
	    });

	    // POS print. It needs a saved document (w_brojizd not 0) and a document that is fiscalized
	    // or carries a NO_FIS ZKI. When neither holds, racun_fiskaliziran has already shown the
	    // reason. The key passed is w_brojizd1, the 511 number.
	    prt1.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
	        par[0] = w_poduzece;
	        par[1] = w_nivo;
	        par[2] = w_skladiste;
	        par[3] = w_trgovina;
	        par[4] = w_godina;
	        par[5] = w_status;

	        if (w_brojizd.getText().trim().compareTo("0") == 0) {
	          poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));

	        } else if (racun_fiskaliziran() == false
	        		  && w_zki.getText().trim().compareTo("NO_FIS")!=0) {
	        	
	        } else {
	          try {
	            par[6] = w_operater;
	            par[7] = w_sifskla.getText().trim();
	            par[8] = w_brojizd1.getText().trim();
	            par[9] = w_tipizda;
	            par[10] =  "1";
	            Mp41p01f_101.main(par);
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert(" "));

	          } catch (Exception ep) {
	            ep.printStackTrace();
	          }
	        }
	      }
	    });

	    // Same checks and the same call as prt1.
	    prt2.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
	        par[0] = w_poduzece;
	        par[1] = w_nivo;
	        par[2] = w_skladiste;
	        par[3] = w_trgovina;
	        par[4] = w_godina;
	        par[5] = w_status;

	        if (w_brojizd.getText().trim().compareTo("0") == 0) {
	          poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));

	        } else if (racun_fiskaliziran() == false
	        		  && w_zki.getText().trim().compareTo("NO_FIS")!=0) {
	        	
	        } else {
	          try {
	            par[6] = w_operater;
	            par[7] = w_sifskla.getText().trim();
	            par[8] = w_brojizd1.getText().trim();
	            par[9] = w_tipizda;
	            par[10] =  "1";
	            Mp41p01f_101.main(par);            
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert(" "));

	          } catch (Exception ep) {
	            ep.printStackTrace();
	          }
	        }
	      }
	    });

	    // A4 print goes through Mp41p02f_31 only when the currency is 191. par[9] is 3 for a
	    // document that is neither fiscalized nor NO_FIS, and 2 otherwise.
	    prt3.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
	        par[0] = w_poduzece;
	        par[1] = w_nivo;
	        par[2] = w_skladiste;
	        par[3] = w_trgovina;
	        par[4] = w_godina;
	        par[5] = w_status;

	        if (w_brojizd.getText().trim().compareTo("0") == 0) {
	          poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));

	        } else if (racun_fiskaliziran() == false
	            && w_zki.getText().trim().compareTo("NO_FIS") != 0) {
	          // This branch also runs the print, for a document that is not yet fiscalized, with
	          // print type 3.
	          try {
	            par[6] = w_operater;
	            par[7] = w_sifskla.getText().trim();
	            par[8] = w_brojizd1.getText().trim();
	            par[9] =  "3";
	            if (w_sifval.getText().trim().compareTo("191")==0) Mp41p02f_31.main(par);
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert(" "));

	          } catch (Exception ep) {
	            ep.printStackTrace();
	          }
	        } else {
	          try {
	            try {
	              par[6] = w_operater;
	              par[7] = w_sifskla.getText().trim();
	              par[8] = w_brojizd1.getText().trim();
	              par[9] =  "2";
		          if (w_sifval.getText().trim().compareTo("191")==0) Mp41p02f_31.main(par);
	              poruka.setForeground(Color.red);
	              poruka.setText(Fun.Convert(" "));

	            } catch (Exception ep) {
	              ep.printStackTrace();
	            }	          } catch (Exception ep) {
	            ep.printStackTrace();
	          }
	        }
	      }
	    });

	    // As prt3, except that a fiscalized or NO_FIS document passes 1 in par[9].
	    prt4.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
	        par[0] = w_poduzece;
	        par[1] = w_nivo;
	        par[2] = w_skladiste;
	        par[3] = w_trgovina;
	        par[4] = w_godina;
	        par[5] = w_status;

	        if (w_brojizd.getText().trim().compareTo("0") == 0) {
	          poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));

	        } else if (racun_fiskaliziran() == false
	            && w_zki.getText().trim().compareTo("NO_FIS") != 0) {
	          try {
	            par[6] = w_operater;
	            par[7] = w_sifskla.getText().trim();
	            par[8] = w_brojizd1.getText().trim();
	            par[9] =  "3";
		          if (w_sifval.getText().trim().compareTo("191")==0) Mp41p02f_31.main(par);
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert(" "));

	          } catch (Exception ep) {
	            ep.printStackTrace();
	          }
	        } else {
	          try {
	            par[6] = w_operater;
	            par[7] = w_sifskla.getText().trim();
	            par[8] = w_brojizd1.getText().trim();
	            par[9] =  "1";
		          if (w_sifval.getText().trim().compareTo("191")==0)	Mp41p02f_31.main(par);
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert(" "));

	          } catch (Exception ep) {
	            ep.printStackTrace();
	          }
	        }
	      }
	    });

	    prt_ponuda.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
	        par[0] = w_poduzece;
	        par[1] = w_nivo;
	        par[2] = w_skladiste;
	        par[3] = w_trgovina;
	        par[4] = w_godina;
	        par[5] = w_status;

	        if (w_brojizd.getText().trim().compareTo("0") == 0) {
	          poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));
	        } else {
	          try {
	            par[6] = w_operater;
	            par[7] = w_sifskla.getText().trim();
	            par[8] = w_brojizd.getText().trim();
	            par[9] =  "1";
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert(" "));

	          } catch (Exception ep) {
	            ep.printStackTrace();
	          }
	        }
	      }
	    });

	    

	    // OK button: header check, stock check, then insert_all. Ordinary articles first get the
	    // zero-filled result array. Prescription articles keep the current array, whose result[3]
	    // must then hold a prescription number of at least 1.
	    wok.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        if (ctrl_all()) {
	          if (ctrl_zalihe(1)) {
	        	  
	        	if (tartikli_sifrogr3 != w_robgrup_recept) {
	        		result = new String[] {"0","0","0","0","","","","","","","","","","","","","","","","","","","","",""};
        		        
	        	}
                
                if (insert_all() == false) w_sifart.requestFocus();
                
	          }
	          // After the stock check, pass or fail, focus returns to the article field.
	          w_artikal.requestFocus();
	        }

	      }
	    });

	    wexit.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        // The window-closed handler closes the connection and refreshes the parent, if any.
	        f1.setVisible(false);
	        f1.dispose();

	      }
	    });

	    // Opens helpDirectory/w_prghelp.pdf through Fun.run; failures are only printed.
	    JB_help.addActionListener(new ActionListener() {

	      public void actionPerformed(ActionEvent  A) {
	  		    String[] ppp = { helpDirectory + "/" + w_prghelp+".pdf" };
	     		try {
	                 Fun.run(ppp);
	            }
	             catch (Exception e) {
	    			 e.printStackTrace();
	    		}

	      }
	    });

	    JB_clear.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent  A) {
	        clear_all();

	      }
	    });

	    // Opens partner entry with w_sifpart as the field that receives the new partner.
	    wpartner.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        String[] par = {"", "", "", "", "", "", "", "", "" };
	        par[0] = w_poduzece;
	        par[1] = w_nivo;
	        par[2] = w_skladiste;
	        par[3] = w_trgovina;
	        par[4] = w_godina;
	        par[5] = w_status;
	        par[6] = "Vp04p01_komentar";
	        try {
	          par[6] = w_operater;
	          par[7] = "0";
	          par[8] = "0";
	          Mp08p01_1u.main(par, w_sifpart);
	          poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert("  "));

	        } catch (Exception ep) {
	          ep.printStackTrace();
	        }
	      }
	    });


	    // Free-text comment editor that writes into w_komentar.
	    wkomentar.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        String[] par = { "", "", "", "", "", "", "", "", "" };
	        par[0] = w_poduzece;
	        par[1] = w_nivo;
	        par[2] = w_skladiste;
	        par[3] = w_trgovina;
	        par[4] = w_godina;
	        par[5] = w_status;
	        par[6] = "Vp04p01_komentar";
	        try {
	          par[6] = w_operater;
	          par[7] = "0";
	          par[8] = "0";
	          Mp41p01f_komentar.main(par, w_komentar);
	          poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert("  "));

	        } catch (Exception ep) {
	          ep.printStackTrace();
	        }
	      }
	    });

	    // Formatted comment editor that writes into w_komentar.
	    wkomentar1.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        String[] par = { "", "", "", "", "", "", "", "", "" };
	        par[0] = w_poduzece;
	        par[1] = w_nivo;
	        par[2] = w_skladiste;
	        par[3] = w_trgovina;
	        par[4] = w_godina;
	        par[5] = w_status;
	        par[6] = "Vp04p01_komentar";
	        try {
	          par[6] = w_operater;
	   	      Fun.MyDebug("----->"+w_koji_komentar.getText().trim());
	   	      par[7] = "Mp41p01f.1";
	          // par[7] is Mp41p01f.1 unless the Ckomentar field holds text, which then replaces
	          // it.
	          if (w_koji_komentar.getText().trim().length()>0) par[7] = w_koji_komentar.getText().trim();
	          Mp50p01_komentar.main(par, w_komentar);
	          poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert("  "));

	        } catch (Exception ep) {
	          ep.printStackTrace();
	        }
	      }
	    });

	    
	    // Calculation view for the current article. read_art_calc fills the kalk_* values from
	    // tcijene, and they are passed as par[7] to par[10]. Without an article only a message is
	    // shown.
	    JB_kalk.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
	        par[0] = w_poduzece;
	        par[1] = w_nivo;
	        par[2] = w_skladiste;
	        par[3] = w_trgovina;
	        par[4] = w_godina;
	        par[5] = w_status;
	        try {
	          par[6] = w_operater;
	          int pom_art = 0;
	          try {
	            pom_art = Integer.parseInt(w_sifart.getText().trim());
	          } catch (Exception ep) {
	            pom_art = 0;
	          }
	          // read_art_calc runs only for a positive article code. A code that is not a number
	          // counts as 0.
	          if (pom_art > 0) read_art_calc(w_sifart.getText().trim());

	          par[7] = kalk_sifart;

	          par[8] = kalk_bropri;

	          par[9] = kalk_brstapri;

	          par[10] = kalk_datpri;
	          if (pom_art > 0) {
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert(" "));
	            Mp25p01_KalkVPI_scr.main(par);
	          } else {
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun
	                .Convert("Unesi artikal za prikaz kalkulacije ! "));
	          }

	        } catch (Exception ep) {
	          ep.printStackTrace();
	        }
	      }
	    });

	    // Main action buttons, laid out in one horizontal box.
	    JPanel p = new JPanel();

	    p.add(wok);
	    p.add(wispravak);
	    p.add(wbrisanje);
	    p.add(JB_help);
	    p.add(JB_clear);
	    p.add(JB_kalk);
	    p.add(wexit);

	    p.add(wpartner);
	    p.add(wartikli);
	    p.add(wrecept);

	    
	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);

	    
	    // Print buttons, placed to the left of wfiskal by the constraints.
	    JPanel p1 = new JPanel();

	    p1.add(prt1);
	    p1.add(prt2);
	    p1.add(prt3);
	    p1.add(prt4);
	    
	    BoxLayout leftBox2 = new BoxLayout(p1, BoxLayout.X_AXIS);
	    p1.setLayout(leftBox2);

	    JPanel p2 = new JPanel();
	    p2.add(prt_ponuda);
	    p2.add(otvori_glavu);
	    p2.add(ispravi_glavu);

	    
	    
	    // wbrojac is still 0 here, so this table has no rows. Only its column headings show, as a
	    // strip above the entry fields.
	    Object[][] results = new Object[0][8];
	    int i = 0;
	    for (i = 0; i < wbrojac; i++) {
	      results[i][0] = (i + 1) + "";

	      results[i][1] = "";

	      results[i][2] = new Integer(0);

	      results[i][3] = "";

	      results[i][4] = "";

	      results[i][5] = new Double(0.000);

	      results[i][6] = new Double(0.00);

	      results[i][7] = new Double(0.00);
	    }

	    // The strip uses titles2, which has no amount column, with the same bold header font and
	    // multi-line renderer as the grid.
	    JTable header = new JTable(results, titles2);

	    MultiLineHeaderRenderer h_renderer1 = new MultiLineHeaderRenderer();

	    Enumeration enum2 = header.getColumnModel().getColumns();

	    while (enum2.hasMoreElements()) {
	      ((TableColumn) enum2.nextElement()).setHeaderRenderer(h_renderer1);
	    }

	    Font pomfont1 = new Font("Dialog", Font.BOLD, 15);
	    header.getTableHeader().setFont(pomfont1);

		header.getColumnModel().getColumn(0).setPreferredWidth(60);
		header.getColumnModel().getColumn(1).setPreferredWidth(110);
		header.getColumnModel().getColumn(2).setPreferredWidth(80);
		header.getColumnModel().getColumn(3).setPreferredWidth(230);
		header.getColumnModel().getColumn(4).setPreferredWidth(50);
		header.getColumnModel().getColumn(5).setPreferredWidth(80);
		header.getColumnModel().getColumn(6).setPreferredWidth(80);
		header.getColumnModel().getColumn(7).setPreferredWidth(80);
	 	   
	    JScrollPane jsph = new JScrollPane(header);

	    // getFileStats sets wbrojac to 999 and returns that many placeholder rows. The table size
	    // is fixed, so the grid holds at most 999 items.
	    Object[][] stats = getFileStats();

	    // No cell can be edited. Items change only through the entry fields, insert_all and
	    // brisi_stavku.
	    jt = new JTable(stats, titles) {
	      public boolean isCellEditable(int rowIndex, int mColIndex) {
	        return false;
	      }
	    };

	    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

	    // Prevent column selection

	    jt.setColumnSelectionAllowed(false);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

	    Enumeration enum1 = jt.getColumnModel().getColumns();

	    while (enum1.hasMoreElements()) {
	         ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
	    }

		jt.getColumnModel().getColumn(0).setPreferredWidth(75);
		jt.getColumnModel().getColumn(1).setPreferredWidth(130);
		jt.getColumnModel().getColumn(2).setPreferredWidth(90);
		jt.getColumnModel().getColumn(3).setPreferredWidth(260);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(90);
		jt.getColumnModel().getColumn(6).setPreferredWidth(90);
		jt.getColumnModel().getColumn(7).setPreferredWidth(90);
		jt.getColumnModel().getColumn(8).setPreferredWidth(90);
	    
	    // Cell renderers. ColorCellRenderer applies the selection colours, and DecimalRenderer
	    // formats Doubles with the kune pattern. Quantities therefore show two decimals in the
	    // grid, although the entry field has three.
	    ColorCellRenderer right = new ColorCellRenderer();

   		right.setHorizontalAlignment(SwingConstants.RIGHT);

		ColorCellRenderer centar = new ColorCellRenderer();

	    centar.setHorizontalAlignment(SwingConstants.CENTER);

	    ColorCellRenderer left = new ColorCellRenderer();

	    left.setHorizontalAlignment(SwingConstants.LEFT);

	    
	    
	    TableColumn redni = jt.getColumnModel().getColumn(0);
	    redni.setCellRenderer(right);

	    TableColumn art = jt.getColumnModel().getColumn(1);
	    art.setCellRenderer(right);

	    TableColumn art1 = jt.getColumnModel().getColumn(2);
	    art1.setCellRenderer(right);

	    TableColumn art3 = jt.getColumnModel().getColumn(3);
	    art3.setCellRenderer(left);

	    TableColumn art4 = jt.getColumnModel().getColumn(4);
	    art4.setCellRenderer(left);

	    TableColumn kolicina = jt.getColumnModel().getColumn(5);
	    // Quantity, price, discount and amount columns use DecimalRenderer, so these columns must
	    // hold Double values.
	    kolicina.setCellRenderer(new DecimalRenderer(kune));

	    TableColumn cijena = jt.getColumnModel().getColumn(6);
	    cijena.setCellRenderer(new DecimalRenderer(kune));

	    TableColumn rabat = jt.getColumnModel().getColumn(7);
	    rabat.setCellRenderer(new DecimalRenderer(kune));

	    TableColumn iznos = jt.getColumnModel().getColumn(8);
	    iznos.setCellRenderer(new DecimalRenderer(kune));

	    JScrollPane jsp = new JScrollPane(jt);

	   
	    // The form uses XmFormLayout. Constraint strings name components and attach their edges to
	    // the form or to other named components.
	    JPanel textControlsPane = new JPanel();

	    // Position control

	    int poz_1 = 30;
	    // Pixel offsets for labels, fields and combos of the header rows; poz_5 is the right edge
	    // of the combos and the comment pane.
	    int poz_2 = 130;
	    int poz_3 = 300;
	    int poz_4 = 430;
	    
	    int poz_5 = 600;
	    
	    // Every name used here must match a name given to textControlsPane.add below. The header
	    // rows stack downward from l_brojizd, the item entry row sits under jsph, and the grid jsp
	    // starts at a fixed 440 pixels from the top.
	    String[] constraints = {

	    /* w_brobizd l_brobizd */

	    "l_brojizd.top=form.top+20",
	    "l_brojizd.left=form.left+" + poz_1,
	    "w_brojizd.left=form.left+" + poz_2, "w_brojizd.top=l_brojizd.top",

	    "l_brojizd1.top=l_brojizd.top", "l_brojizd1.left=w_brojizd.right+5",
	    "w_brojizd1.left=l_brojizd1.right+5", "w_brojizd1.top=l_brojizd.top",

	    /* w_datizd l_datizd */

	    "l_datizd.top=l_brojizd.top", "l_datizd.left=form.left+" + poz_3,
	    "w_datizd.left=form.left+" + poz_4, "w_datizd.top=l_datizd.top",

	    /* w_sifpart l_sifpart */

	    "l_sifpart.top=l_brojizd.bottom+10",
	    "l_sifpart.left=form.left+" + poz_1, "w_sifpart.left=form.left+" + poz_2,
	    "w_sifpart.top=l_sifpart.top", "Csifpart.left=form.left+" + poz_3,
	    "Csifpart.right=form.left+" + poz_5, "Csifpart.top=l_sifpart.top",

	    /* zki, jir */
	    
	    "l_zki.top=Csifpart.top",
	    "l_zki.left=Csifpart.right+50", 
	    "w_zki.top=l_zki.top",
	    "w_zki.left=l_zki.right+10",

	    "l_jir.top=l_zki.bottom+3",
	    "l_jir.left=l_zki.left", 
	    "w_jir.top=l_jir.top",
	    "w_jir.left=w_zki.left",

	    "l_okvir3.top=l_zki.top-5",
	    "l_okvir3.left=l_zki.left-5", 
	    "l_okvir3.right=l_okvir3.left+350",
	    "l_okvir3.bottom=l_jir.bottom+5",
	    
	    /* w_sifprom l_sifprom */ 
	    
	    "l_sifprom.top=l_sifpart.bottom+10",
	    "l_sifprom.left=form.left+" + poz_1, "w_sifprom.left=form.left+" + poz_2,
	    "w_sifprom.top=l_sifprom.top", "Csifprom.left=form.left+" + poz_3,
	    "Csifprom.right=form.left+" + poz_5, "Csifprom.top=l_sifprom.top",

	    
	    /* w_obracpp l_obracpp */
	    
	    "l_obracpp.top=l_sifprom.bottom+10",
	    "l_obracpp.left=form.left+" + poz_1, "w_obracpp.left=form.left+" + poz_2,
	    "w_obracpp.top=l_obracpp.top", "Cobracpp.left=form.left+" + poz_3,
	    "Cobracpp.right=form.left+" + poz_5, "Cobracpp.top=l_obracpp.top",

	    
	    /* w_komentar l_komentar */
	    
	    "l_komentar.top=l_obracpp.bottom+10",
	    "l_komentar.left=form.left+" + poz_1,
	    "komentar_pane.left=form.left+" + poz_2, "komentar_pane.top=l_komentar.top",
	    "komentar_pane.right=form.left+" + poz_5, "komentar_pane.bottom=l_komentar.top+60",
	
	    /* w_sifval, text w_sifval*/

	    "l_sifval.top=komentar_pane.bottom+6", 
	    "l_sifval.left=form.left+"+poz_1, 
	    "w_sifval.top=l_sifval.top",
	    "w_sifval.left=form.left+" + poz_2,
	    "Csifval.top=l_sifval.top", 
	    "Csifval.left=w_sifval.right+20",

	    
	    /* w_tecaj l_tecaj */

	    "l_tecaj.top=l_sifval.top", 
	    "l_tecaj.left=Csifval.right+20", 
	    "w_tecaj.top=l_tecaj.top",
	    "w_tecaj.left=l_tecaj.right+20", 

	    
	    /* paragon -recenica  */

	    "l_paragon.top=l_sifval.top", 
	    "l_paragon.left=w_tecaj.right+40", 
	    "w_paragon.top=l_paragon.top",
	    "w_paragon.left=l_paragon.right+20", 

	
	    /* komentar gumbovi  */
	    
	    "wkomentar.left=komentar_pane.right+10",
	    "wkomentar.bottom=komentar_pane.bottom", 
	    "wkomentar1.left=wkomentar.right",
	    "wkomentar1.bottom=wkomentar.bottom",
	    "Ckomentar.left=wkomentar1.right+10",
	    "Ckomentar.bottom=wkomentar.bottom",
	    "Ckomentar.right=form.right-5", 
	    
   	    /* okvir ispod unosa glave */

	    "l_okvir1.top=l_sifval.bottom+10",
	    "l_okvir1.left=form.left+5",
	    "l_okvir1.right=form.right-5",
	    "l_okvir1.bottom=l_okvir1.top+110",
	    
	    
	    /* spoji objekte za unos stavke */
	  
	    "jsph.top=l_okvir1.top+1", "jsph.left=l_okvir1.left+1", "jsph.bottom=jsph.top+47", "jsph.right=l_okvir1.right-1",
	    
	    /*red br, artikl, kol, cijena, rabat */
	    
	    "w_redbr.top=jsph.bottom+5", 
	    "w_redbr.left=form.left+30",
	    "w_artikal.top=w_redbr.top", 
	    "w_artikal.left=form.left+103", 
	    "w_sifart.top=w_redbr.top", 
	    "w_sifart.left=form.left+250",
	    "w_nazart.top=w_redbr.top", 
	    "w_nazart.left=form.left+350", 
	    "w_jm.top=w_redbr.top", 
	    "w_jm.left=form.left+625",
	    "w_serija.top=w_artikal.top", 
	    "w_serija.left=form.left+697",
	    "w_serija.right=w_serija.left+200",

	    "w_rok_trajanja.top=w_artikal.top", 
	    "w_rok_trajanja.left=w_serija.right+10", 

	    "w_kolicina.top=w_artikal.bottom+10",
	    "w_kolicina.left=form.left+697", 
	    "w_cijena.top=w_artikal.bottom+7",
	    "w_cijena.left=form.left+805", 
	    "w_rabat.top=w_artikal.bottom+7",
	    "w_rabat.left=form.left+920",


	    /* poruke  */

	    "p.bottom=por.top-10", "p.left=form.left", 
	    "p.right=p2.left",
	    
	    "p2.bottom=por.top-10", "p2.right=form.right",


	    "por.bottom=jsp.top", "por.left=form.left",
	    "por.right=form.right",


	    "jsp.top=form.top+440", 
	    "jsp.left=form.left", 
	    "jsp.right=form.right", 
	    "jsp.bottom=l_okvir2.top-5", 
	   
	    
	    "l_okvir2.top=total1.top", 
	    "l_okvir2.bottom=form.bottom-1", 
	    "l_okvir2.right=form.right-1", 
	    "l_okvir2.left=total.left-10", 
	    
	    "total1.bottom=form.bottom-3", 
	    "total1.right=form.right-3", 
	    "total1.left=form.right-250",

	    "total.bottom=form.bottom-3", 
	    "total.right=total1.left", 
	    
	    "wfiskal.bottom=form.bottom+4", "wfiskal.right=l_okvir2.left" ,
	    		    
	    "p1.bottom=form.bottom", 
	             "p1.right=wfiskal.left"
	    		    
	  };

	    XmFormLayout mfm = new XmFormLayout(constraints);

	    mfm.setDebug(false);

	    textControlsPane.setLayout(mfm);

	    // Put the components in the text controls pane.
	    textControlsPane.setPreferredSize(new Dimension(300, 300));
	    // Components are added under the names that the constraints refer to.
	    textControlsPane.add("l_brojizd", l_brojizd);
	    textControlsPane.add("w_brojizd", w_brojizd);
	    textControlsPane.add("l_brojizd1", l_brojizd1);
	    textControlsPane.add("w_brojizd1", w_brojizd1);

	    textControlsPane.add("l_datizd", l_datizd);
	    textControlsPane.add("w_datizd", w_datizd);

	    textControlsPane.add("l_sifpart", l_sifpart);
	    textControlsPane.add("w_sifpart", w_sifpart);
	    textControlsPane.add("Csifpart", Csifpart);

	    
	    textControlsPane.add("l_sifprom", l_sifprom);
	    textControlsPane.add("w_sifprom", w_sifprom);
	    textControlsPane.add("Csifprom", Csifprom);

	    textControlsPane.add("l_obracpp", l_obracpp);
	    textControlsPane.add("w_obracpp", w_obracpp);
	    textControlsPane.add("Cobracpp", Cobracpp);

	    textControlsPane.add("l_jir", l_jir);
	    textControlsPane.add("w_jir", w_jir);

	    textControlsPane.add("l_zki", l_zki);
	    textControlsPane.add("w_zki", w_zki);

	    textControlsPane.add("l_okvir3", l_okvir3);

	    textControlsPane.add("l_komentar", l_komentar);
	    textControlsPane.add("komentar_pane", komentar_pane);
	    
	    
	    textControlsPane.add("l_sifval", l_sifval);
	    textControlsPane.add("w_sifval", w_sifval);
	    textControlsPane.add("Csifval", Csifval);

	    textControlsPane.add("l_tecaj", l_tecaj);
	    textControlsPane.add("w_tecaj", w_tecaj);

	    textControlsPane.add("l_paragon", l_paragon);
	    textControlsPane.add("w_paragon", w_paragon);
	    
	    textControlsPane.add("wkomentar", wkomentar);
	    textControlsPane.add("wkomentar1", wkomentar1);
	    textControlsPane.add("Ckomentar", Ckomentar);
	
	    textControlsPane.add("jsph", jsph);
	    
	    textControlsPane.add("l_okvir1", l_okvir1);
	    
	    textControlsPane.add("w_redbr", w_redbr);
	    textControlsPane.add("w_artikal", w_artikal);
	    textControlsPane.add("w_sifart", w_sifart);
	    textControlsPane.add("w_nazart", w_nazart);
	    textControlsPane.add("w_jm", w_jm);
	    textControlsPane.add("w_kolicina", w_kolicina);
	    textControlsPane.add("w_cijena", w_cijena);
	    textControlsPane.add("w_rabat", w_rabat);
	    
	    textControlsPane.add("w_serija", w_serija);
	    textControlsPane.add("w_rok_trajanja", w_rok_trajanja);

	    textControlsPane.add("por",por);
	    
	    textControlsPane.add("jsp", jsp);

	    textControlsPane.add("p", p);
	    textControlsPane.add("p1", p1);
	    textControlsPane.add("p2", p2);
	    
	    textControlsPane.add("wfiskal", wfiskal);

	    textControlsPane.add("l_okvir2", l_okvir2);
	    textControlsPane.add("total1", total1);
	    textControlsPane.add("total", total);

	    f1.setContentPane(textControlsPane);

	 

	    // Defaults are set before loading, so a loaded document overwrites them and a new one
	    // keeps them. Rate 1 matches the rule for currency 191.
	    w_obracpp.setValue(new Integer(w_def_obracpp));
	    w_sifprom.setValue(new Integer(w_def_sifprom));
	    w_sifpart.setValue(new Integer(w_def_sifpart));
	    w_sifval.setValue(new Integer(w_def_sifval));
	    w_tecaj.setValue(new Double(1.000000));
	    
	    // The document to open comes as args[8], with its store in args[10]. When either is absent
	    // or not a number, the catch starts a new document instead.
	    try {
	        insert_brojizd = Integer.parseInt(args[8]);
	        // insert_brojfak is only a provisional copy here; citaj_izdatnicu replaces it with the
	        // header's brojfak.
	        insert_brojfak = Integer.parseInt(args[8]);
	        w_sifskla.setValue(new Integer(args[10]));

	        // Fills header fields and the grid from the database. The lookups then refresh names
	        // and the payment and transaction data, and protect_glava locks the header.
	        citaj_izdatnicu(insert_brojizd);
	        citaj_skladiste();
	        citaj_obracpp();
	        citaj_sifprom();
	        citaj_sifpart();
	        protect_glava();
	   
	      } catch (Exception e) {

	        // New document. The header key is 0 until insert_all takes numbers from the counters.
	        insert_brojizd = 0;
	        insert_brojfak = 0;
	        
	      	w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
	      	
	        w_sifskla.setValue(new Integer(Integer.parseInt(w_trgovina)));
	        citaj_skladiste();
	        citaj_obracpp();
	        citaj_sifprom();
	        citaj_sifpart();
	       total1.setText(new String(kune.format(0)));
	       
	      }

	    // Finds the first empty grid row and shows its number as the next item number.
	    citaj_broj_stavke();
	    w_redbr.setValue(new Integer(w_broj_stavke));
	    
	    // A positive broobr on the header disables item entry, the item buttons and the currency
	    // fields. The header lock buttons are disabled only when fiscalization is on.
	    if (w_z > 0) {
	    	wpartner.setEnabled(false);
	    	
	    	wok.setEnabled(false);
	   	    wispravak.setEnabled(false);
	   	    wbrisanje.setEnabled(false);
	   	    JB_clear.setEnabled(false);
	   	    JB_kalk.setEnabled(false);
	    	wpartner.setEnabled(false);
	    	
	   	   if (f_fiskalizacija == 1) {
	   		otvori_glavu.setEnabled(false);
			ispravi_glavu.setEnabled(false);
	   		
	   	   }
	   	    
	    	w_redbr.setEnabled(false);
	   	    w_artikal.setEnabled(false);
	   	    w_sifart.setEnabled(false);
	   	    w_nazart.setEnabled(false);
	   	    w_jm.setEnabled(false);
	   	    w_kolicina.setEnabled(false);
	   	    w_cijena.setEnabled(false);
	   	    w_rabat.setEnabled(false);
	   	    w_paragon.setEnabled(false);

	   	    w_sifval.setEnabled(false);
	   	    Csifval.getComponent(0).setEnabled(false);
	   	    w_tecaj.setEnabled(false);
	    	

	   	    poruka.setForeground(Color.red);
	        poruka.setText(Fun.Convert("Napravljen je z-obra\u010dun ne smije se dirati !! !!"));

	   	 }

    
	    // A saved, fiscalized document with a payment type other than T is locked the same way,
	    // series and expiry included.
	    if (racun_fiskaliziran()&& insert_brojizd >0 && tvrplac_oznfis.compareTo("T")!=0) {
	    	wpartner.setEnabled(false);
	    	
	    	wok.setEnabled(false);
	   	    wispravak.setEnabled(false);
	   	    wbrisanje.setEnabled(false);
	   	    JB_clear.setEnabled(false);
	   	    JB_kalk.setEnabled(false);
	    	wpartner.setEnabled(false);
		    if (f_fiskalizacija==1) {
		    	otvori_glavu.setEnabled(false);
		    	ispravi_glavu.setEnabled(false);
		    } 
	    	
	    	w_redbr.setEnabled(false);
	   	    w_artikal.setEnabled(false);
	   	    w_sifart.setEnabled(false);
	   	    w_nazart.setEnabled(false);
	   	    w_jm.setEnabled(false);
	   	    w_kolicina.setEnabled(false);
	   	    w_cijena.setEnabled(false);
	   	    w_rabat.setEnabled(false);
	   	    w_paragon.setEnabled(false);

	   	    w_sifval.setEnabled(false);
	   	    Csifval.getComponent(0).setEnabled(false);
	   	    w_tecaj.setEnabled(false);
	   	    
	   	    w_serija.setEnabled(false);
	   	    w_rok_trajanja.setEnabled(false);

	   	 }
	    
	    
	    w_artikal.requestFocus();
	  }


	// ============ KRAJ DEKLARACIJA VARIJABLI =====================

	@Override
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Opens the prescription dialog for the current article, partner and prescription number, with
	 * a fresh result array and this frame. It is the same call as the wrecept button, and it
	 * returns false only when opening throws.
	 */
	private boolean unesi_recept() {
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "" };
		// set parametara
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = "Mp41p02f_1";

		// proslijedio parametre u nizu par[]
		try {
			par[6] = w_operater;
			par[7] = w_sifart.getText();
			par[8] = w_sifpart.getText();
			par[9] = new StringBuilder(String.valueOf(trecept_broj_recepta))
					.toString();
			result = new String[] { "", "", "", "", "", "", "", "", "", "",
					"", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
			new Mp41p02f_rec1(par, result, f1);
			Mp41p02f_rec1.main(par, result, f1);
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));
			return true;
		} catch (Exception ep) {
			ep.printStackTrace();
			return false;
		}
	}

	// ============================================================================
	// Procedura koja racuna broj stavke.
	// ============================================================================
	private boolean citaj_broj_stavke() {
		// Scans rows in order and stops at the first one whose article column is 0 or not a
		// number. With rows 0 to 2 filled, w_broj_stavke becomes 4.
		int i = 0;
		int ipart = 0;
		w_broj_stavke = 0;
		for (i = 0; i < wbrojac; i++) {
			try {
				ipart = Integer.parseInt(jt.getValueAt(i, 2).toString());
			} catch (Exception sqle) {
				ipart = 0;
			}
			if (ipart == 0) {
				w_broj_stavke = i + 1;
				break;
			}
		}
		poruka.setText(Fun.Convert(" "));
		return true;
	}

	// ******************************************************************************************
	// Kontrole - bilo cega - sto ne spada u normalne kontrole
	// ******************************************************************************************
	private boolean ctrl_all() {
		// Header checks in a fixed order. Each failure shows a red message, usually moves focus to
		// the field concerned, and returns false at once.
		Fun.MyDebug("ctrlall------------------------------------");
		try {
			// With a dd/MM/yyyy date the year starts at index 6. It must equal the session year
			// w_godina.
			ddd = w_datizd.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		if (Integer.parseInt(w_godina) != Integer.parseInt(dyear)) {
			w_datizd.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("Godina unosa ne može biti različita od godine dokumenta !!"));
			return false;
		}
		// Sifra prometa
		int pom = 0;
		// The transaction type must be non-zero, have at most four characters, and exist in
		// tvrprom with oznaka 3 (checked by citaj_sifprom).
		pom = Integer.parseInt(w_sifprom.getText());
		if (pom == 0) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
			return false;
		}
		if (w_sifprom.getText().trim().length() > 4) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			return false;
		}
		if (citaj_sifprom() == false)
			return false;
		// partner i skladiste
		if ((Integer.parseInt(w_trgovina.trim())) == 52) {
			// Store 52 refuses partner 999999.
			if ((Integer.parseInt(w_sifpart.getText().trim())) == 999999) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Zabranjen je partner 999999 u ambulanti !!!"));
				return false;
			}
		}

		// citaj_sifpart also rejects a partner whose note starts with BL. citaj_obracpp loads
		// tvrplac_oznfis, which the rules below use.
		if (citaj_sifpart() == false)
			return false;
		if (citaj_skladiste() == false)
			return false;
		if (citaj_obracpp() == false)
			return false;
		// valuta

		int sifval = Integer.parseInt(w_sifval.getText().trim());
		// Currency 191 needs a rate of exactly 1. Any other currency needs a rate other than 0 and
		// 1: rate 7.5 passes, rate 1 does not.
		if (sifval != 191) {
			double tecaj = MyDouble.parseDouble(w_tecaj.getText().trim());
			if ((tecaj == 1) || (tecaj == 0)) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Ako valuta nije 191(kn) onda je unos tečaja obavezan !!!  "));
				w_tecaj.requestFocus();
				return false;
			}
		}

		if (sifval == 191) {
			double tecaj = MyDouble.parseDouble(w_tecaj.getText().trim());
			if (tecaj != 1) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Ako je valuta 191(kn) onda tečaj može biti samo 1  !!!  "));
				w_tecaj.requestFocus();
				return false;
			}
		}

		// ne moze transakcijski ako je partner 999999
		if (Integer.parseInt(w_sifpart.getText().trim()) == 999999) {
			// A T payment type needs a partner other than 999999.
			if (tvrplac_oznfis.compareTo("T") == 0) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Transakcijski račun može samo za poznatog kupca !!!  "));
				w_sifprom.requestFocus();
				return false;
			}
		}

		// izdatnica moze samo za transakcijski racun
		if (w_izdatnica_vrprom == Integer.parseInt(w_sifprom.getText().trim())) {
			// The transaction type in w_izdatnica_vrprom needs a T payment type. citaj_obracpp
			// enforces the converse, so the two always go together in a saved header.
			if (tvrplac_oznfis.compareTo("T") != 0) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Izdatnica može samo za transakcijski račun !!!  "));
				w_sifprom.requestFocus();
				return false;
			}
		}

		return true;
	}

	/**
	 * Resolves the entered text. A barcode match fills w_sifart and the article is then read by
	 * that code; without a barcode match the text itself is read as the article code. read_art_1
	 * also loads the store price.
	 */
	private boolean ctrl_art(String sifart) {
		// ako se ne moze procitati kao barkod, cita se kao sifra artikla
		if (read_art_2(sifart) == false) {
			// Reached when no barcode matched.
			if (read_art_1(sifart) == false)
				return false;
		} else {
			if (read_art_1(w_sifart.getText().trim()) != true)
				return false;
		}

		// Prescription articles need a partner other than 999999.
		if (tartikli_sifrogr3 == w_robgrup_recept)// receptni
		{
			if (Integer.parseInt(w_sifpart.getText().trim()) == 999999) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Ne može recept s lijekom jer je partner 999999  "));
				return false;
			}
		}

		// Series and expiry are used only for prescription articles, so they are disabled for
		// others. clear_all enables them again.
		if (tartikli_sifrogr3 != w_robgrup_recept) {
			w_serija.setFocusable(false);
			w_rok_trajanja.setFocusable(false);
			w_serija.setEnabled(false);
			w_rok_trajanja.setEnabled(false);
		}

		return true;
	}

	/**
	 * Looks up tartikli by trimmed sifartc when character codes are enabled. The first match wins,
	 * and its numeric code goes into both w_artikal and w_sifart.
	 */
	private boolean read_art_4(String sifart_charart) {
		try {
			if (w_dali_charart == 0) {
				return false;
			}
			String sql = " select sifart from tartikli where "
					+ "           trim(sifartc) = ?"
					+ "           and poduzece = " + w_poduzece.trim();
			Fun.MyDebug("charart=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifart_charart.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				stmt_read.close();
				return false;
			}
			w_artikal.setText(Fun.myGetString(rs, "sifart"));
			w_sifart.setValue(new Integer(Fun.myGetInt(rs, "sifart")));
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Loads the article by numeric code into name, unit and the tartikli_* fields, then reads its
	 * store price from tcijene. A missing article returns false. A missing price sets 0 with a
	 * warning and still returns true.
	 */
	private boolean read_art_1(String artikal) {

		System.out.println("Artikal artikal");

		long n_uneseno = 0;
		try {
			// Text that is not a whole number is refused before it is put into the SQL text.
			n_uneseno = Long.parseLong(artikal);
		} catch (Exception e) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
			return false;
		}
		try {
			String sql = "select t1.sifart , "
					+ "   t1.nazart , "
					+ "   t1.ambalaza, "
					+ "   t1.sifrogr, "
					+ "   t1.sifrogr1, "
					+ "   t1.sifrogr2, "
					+ "   t1.sifrogr3, "
					+ "   t1.jmjere  , "
					+ "   t1.pet "
					+ "      from tartikli t1 "
					+ "   where          t1.sifart    = "
					+ artikal.trim()
					+ " and "
					+ "     t1.poduzece  = " + w_poduzece;
			System.out.println(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}
			System.out.println("Artikallllllllll");

			// upisi sva polja u formu;
			w_sifart.setValue(new Integer(Fun.myGetInt(rs, "sifart")));
			w_nazart.setValue(Fun.myGetString(rs, "nazart"));
			w_jm.setValue(Fun.myGetString(rs, "jmjere"));
			// ------ pet
			tartikli_pet = rs.getDouble("pet");
			// ------ ambalaza
			tartikli_ambalaza = rs.getString("ambalaza");
			// ------ ROBNA GRUPA
			tartikli_sifrogr = Fun.myGetInt(rs, "sifrogr");
			tartikli_sifrogr1 = Fun.myGetInt(rs, "sifrogr1");
			tartikli_sifrogr2 = Fun.myGetInt(rs, "sifrogr2");
			tartikli_sifrogr3 = Fun.myGetInt(rs, "sifrogr3");
			// ------ kraj ROBNA GRUPA
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		// Price row for the article in the store given by w_sifskla. zap_* are reset first, so a
		// missing row leaves them 0.
		try {
			zap_cijena1 = 0;
			zap_primka = 0;
			zap_stavka = 0;
			String sql = "select cijena1  ,       bropri   , "
					+ "      datpri   ,        brstapri    from tcijene "
					+ "   where         sifart    = " + artikal.trim()
					+ " and    poduzece  = " + w_poduzece + " and    siftrg    = "
					+ w_sifskla.getText();
			System.out.println(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				w_cijena.setValue(new Double(0));
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("ARTIKAL NEMA CIJENU !!!! !! "));
				zap_cijena1 = 0;
				zap_primka = 0;
				zap_stavka = 0;

			} else {
				kalk_sifart = artikal.trim();
				kalk_bropri = rs.getString("bropri");
				kalk_brstapri = rs.getString("brstapri");
				kalk_datpri = rs.getString("datpri");
				// datpri arrives as yyyy-MM-dd and is rebuilt as dd-MM-yyyy for Fun.myTo_Date. A
				// parse failure leaves an empty date string.
				String d_dat = "";
				try {
					String ddd = Fun.myGetString(rs, "datpri");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);

					String novi_datum = new StringBuilder(String.valueOf(dday))
							.append("-").append(dmonth).append("-").append(
									dyear).toString();
					d_dat = novi_datum;
				} catch (Exception e) {
				}

				// Iznosi_old converts cijena1 using the receipt date and the session year. Its
				// result is both the shown price and zap_cijena1.
				double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,
						"cijena1"), Fun.myTo_Date(d_dat),
						Integer.parseInt(w_godina));
				w_cijena.setValue(new Double(x_euro));
				zap_cijena1 = x_euro;
				zap_primka = rs.getInt("bropri");
				zap_stavka = rs.getInt("brstapri");
			}

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Barcode lookup for the company. A match only sets w_sifart; ctrl_art then reads the article
	 * itself.
	 */
	private boolean read_art_2(String artikal) {

		System.out.println("Artikal barcod");

		try {
			String sql = " select * from tbarcod  where barcode  = ?"
					+ "   and poduzece = " + w_poduzece;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, artikal.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				stmt_read.close();
				return false;
			}
			w_sifart.setValue(new Integer(Fun.myGetInt(rs, "sifart")));

			System.out.println("Artikal barcod" + temp_art);
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	// procedura za citati cijene poreza pri novom unosu artikla
	private boolean read_art_za_insert(String artikal) {

		// Loads the tax code and packaging of the article, then the active tporstop row (status 0)
		// for that tax code. Both item inserts call it first, so a missing tax row stops the save.
		System.out.println("Artikal artikal");

		try {

			String sql = "select t1.sifart , " + "   t1.nazart , "
					+ "   t1.sifpor , " + "   t1.ambalaza" + "   from tartikli t1"
					+ "   where          t1.sifart    = ? and "
					+ "     t1.poduzece  = " + w_poduzece;
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(artikal.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}
			System.out.println("Artikallllllllll");

			// --------------------------------------------------------------
			tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
			tartikli_ambalaza = rs.getString("ambalaza");
			// --------------------------------------------------------------
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// citaj_sve_porezne notne
		try {
			String sql;
			sql = "select * from tporstop where  sifpor = " + tartikli_sifpor
					+ " and " + " status =  0 " + " and  poduzece  = "
					+ w_poduzece;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor
						+ " ne  postoje prijavljene stope !"));
				stmt_read.close();
				return false;
			}
			System.out.println("Naso porezzzz");

			// Rates are parsed from trimmed strings, so a null rate column throws and the method
			// returns false.
			tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
			tporstop_oznaka1 = rs.getString("oznaka1").trim();
			tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
			tporstop_oznaka2 = rs.getString("oznaka2").trim();
			tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
			tporstop_oznaka3 = rs.getString("oznaka3").trim();
			tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4").trim());
			tporstop_oznaka4 = rs.getString("oznaka4").trim();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}


    private boolean insert_all()
    {
    // One item save in one transaction. Each checked step throws on failure, so the catch rolls
    // back every write of this save: counters, header, items, stock, record and evidence.
    try 
       {
           con.setAutoCommit(false);
           // citaj_dalioj runs first because the counter queries depend on w_dali_300.
           System.out.println("INSERTISEM");
/* Citam vrstu IZDATNICE   */
            if(!citaj_dalioj())
                 throw new Exception(" Greska  !! - "+poruka.getText().trim());
            // A new header is created only while w_brojizd1 shows 0, that is on the first item of
            // a new document.
            if(w_brojizd1.getText().trim().compareTo("0")==0)
              {
                  System.out.println("Insertisem glafuuuu");
/* Citam broj fakture  */      
                if(w_izdatnica_vrprom!=Integer.parseInt(w_sifprom.getText().trim()))
                  {
              // Counter 510 is locked, read and increased, except for the transaction type in
              // w_izdatnica_vrprom, which keeps brojfak 0. With tbroj.broj at 41, the document
              // gets 41 and the counter becomes 42.
              if(!citaj_broj_fakture())
                 throw new Exception(" Greska citaj_broj_izdatnice !! - "+poruka.getText().trim());
/*  Update broja faktura-------------------------*/
              if(!update_broj_fakture())
                 throw new Exception(" Greska update_broj_izdatnice !! - "+poruka.getText().trim());
                  }
                else
              {
               // Documents of the w_izdatnica_vrprom type keep brojfak 0.
               insert_brojfak = 0;
              }
           
/* Citam broj izdatnice  */      
              if(!citaj_broj_izdatnice())
                 throw new Exception(" Greska citaj_broj_izdatnice()!!");
/*  Update broja izdatnice-------------------------*/
              if(!update_broj_izdatnice())
                 throw new Exception(" Greska update_broj_izdatnice() !!");
/* Dodajem glavu izdatnice */      
              if(!dodaj_glavu_izdatnice())
                 throw new Exception(" Greska dodaj_glavu_izdatnice !! - "+poruka.getText().trim());
              }            
            // Locks the header fields once a header exists, so they stay unchanged while items are
            // added.
            if(!protect_glava())
                 throw new Exception(" Gre\u0161ka protect_glava !! - "+poruka.getText().trim());
/*-------------------------------------------------------------------------------------------- */
/*--------   Unos stavki ----------------------*/
/*----------------------------------------------------*/
           if(!ctrl_stavku_izdatnice())
                 throw new Exception(" Greska  ctrl_stavku_izdatnice !! - "+poruka.getText().trim());
     // Checks fiscalization, loads the old values of an item with the same number and deletes it.
     // Saving a corrected item is therefore a delete followed by two inserts.
     MyDouble.parseDouble(w_tecaj.getText().trim());
     // The entered price is kept, because dodaj_stavku_izdatnice converts w_cijena to currency 191
     // in place.
     double rez_cijena=0;
     rez_cijena = MyDouble.parseDouble(w_cijena.getText().trim());
     Integer.parseInt(w_sifval.getText().trim());
     int i_sifval=0;
     i_sifval = Integer.parseInt(w_sifval.getText().trim());
 
/* Dodavanje stavki u tdokum -------------------------------*/       
       if(!dodaj_stavku_izdatniced())
       	throw new Exception(" Greska dodaj_stavku_izdatnice devizne !! - "+poruka.getText().trim());
/* Prebacujem te stavke u kunusku vrijednost */     
     if(!dodaj_stavku_izdatnice())
       	throw new Exception(" Greska dodaj_stavku_izdatnice !! - "+poruka.getText().trim());
/* Upis u zapisnik kalkulacija  ------------------------------------*/
     if(w_dalizapisnik==1)
     {  
       // The price-change record is written only when it is enabled and the article is not in the
       // NE_ZAP list.
       if(citaj_dali_zap())
       	{
               if(!dodaj_zapisnik())
             throw new Exception(" Greska kod dodavanja zapisnika !! - "+poruka.getText().trim());
        }
     }
/* Upis u zalihe */
    if(w_dalizalihe==1)
     {  
       // Stock is updated unless the article's packaging is U.
       if(tartikli_ambalaza.compareTo("U")!=0)
       	{
          if(!dodaj_zalihe())
             throw new Exception(" Greska kod dodavanja zaliha!! - "+poruka.getText().trim());
         }
     }
   
// Prescription articles also get an evidence row, and the prescription is linked to this document
// item.
if(tartikli_sifrogr3==w_robgrup_recept) 
  {    
   if(!dodaj_evidenciju())
   	throw new Exception(" Greska kod update recept!! - "+poruka.getText().trim());    
    
   if(!upd_recept())
   	throw new Exception(" Greska kod update recept!! - "+poruka.getText().trim());
  }

       // The JB_kalk purchase data is reset after each save.
       w_editor=0;
	   kalk_sifart = "0";
	   kalk_bropri = "0";
	   kalk_brstapri = "0";
	   kalk_datpri = null;
/* Vracamo u vrijednost u kondiktu */ 
     if(i_sifval!=191)
  		w_cijena.setValue(new Double(rez_cijena)); 
/* Upisujemo u model */ 	
/*         "Red.br.", "Artikl", "Sifra", "Naziv robe", "JM", "Kolicina", "Izlazna cijena", "Rabat %", "MP vrijednost" */ 	
   		 jt.setValueAt(new Integer(Integer.parseInt(w_redbr.getText().trim())),w_broj_stavke-1,0); 
   		 // The saved item is written into grid row w_broj_stavke - 1, with the foreign price
   		 // restored just above.
   		 jt.setValueAt(w_artikal.getText().trim(),w_broj_stavke-1,1); 
   		 jt.setValueAt(new Integer(Integer.parseInt(w_sifart.getText().trim())),w_broj_stavke-1,2);
   		 jt.setValueAt(w_nazart.getText().trim(),w_broj_stavke-1,3); 
   		 jt.setValueAt(w_jm.getText().trim(),w_broj_stavke-1,4); 
   		 jt.setValueAt(new Double(MyDouble.parseDouble(w_kolicina.getText().trim())),w_broj_stavke-1,5);
   		 jt.setValueAt(new Double(MyDouble.parseDouble(w_cijena.getText().trim())),w_broj_stavke-1,6);
   		 jt.setValueAt(new Double(MyDouble.parseDouble(w_rabat.getText().trim())),w_broj_stavke-1,7);
/* Total mpvrijednost za stavku   */
         double pom_mpvrije=0;
         // The grid amount is computed from the field values, not read back from the database.
         double new_mpcije=0;
         double w_pom_vrabat=0;
    	 MyDouble.parseDouble(w_kolicina.getText().trim());
    	// Line amount = round(price * qty, 2) - round(discount% * price / 100 * qty, 2). Price
    	// 12.50, qty 3 and discount 10 give 37.50 - 3.75 = 33.75.
    	pom_mpvrije=MyDouble.parseDouble(w_cijena.getText().trim())*MyDouble.parseDouble(w_kolicina.getText().trim());
    	new_mpcije=Fun.round(pom_mpvrije,2);
    	double pom_rab=(MyDouble.parseDouble(w_rabat.getText().trim())*MyDouble.parseDouble(w_cijena.getText().trim())/100)*MyDouble.parseDouble(w_kolicina.getText().trim());
    	w_pom_vrabat=Fun.round(pom_rab,2);
        jt.setValueAt(new Double(new_mpcije-w_pom_vrabat),w_broj_stavke-1,8);
       // Counter of items saved in this window; it is not reset here.
       tekuci_red++;
		result = new String[]{"","","","","","","","","","","","","","","","","","","","","","","","",""};		
/* Kumulativ samo za sifval razlicit od 191 */				
	    if(i_sifval!=191)
	    		citaj_total_izdatnice(insert_brojizd);		
    	    // For currency 191, Total was already adjusted in dodaj_stavku_izdatniced; other
    	    // currencies rebuild it from the saved rows just above.
    	    con.commit();
       } 
    catch (Exception sqle) 
        {
        // Shows the error, rolls back and restores auto-commit. The entry fields keep their values
        // for another attempt.
        try{
        System.out.println(sqle.toString());
        System.out.println("rollback");
        Greska(sqle.getLocalizedMessage());
        con.rollback();
        con.setAutoCommit(true);
        sqle.printStackTrace();
        System.out.println(sqle.toString());
        System.out.println("rollback");
        Greska(sqle.getLocalizedMessage());
        return false;
            }
        catch(Exception e){};
   return false;
   }
  // After a commit: auto-commit is restored and the entry row is cleared for the next item.
  try{    
    con.setAutoCommit(true);
     } 
    catch(Exception e){};
/* Chistim sve , ubaci fokus be*/
    clear_all();
    return true; 
    }

    private boolean protect_glava()
    { 
     // Locks the header fields, combos and comment buttons, and enables the two header lock
     // buttons. It always returns true.
     w_sifpart.setEnabled(false);
     Csifpart.getComponent(0).setEnabled(false);
     w_sifprom.setEnabled(false);
     Csifprom.getComponent(0).setEnabled(false);
     w_obracpp.setEnabled(false);
     Cobracpp.getComponent(0).setEnabled(false); 
     w_komentar.setEnabled(false);
     wkomentar.setEnabled(false);
     wkomentar1.setEnabled(false);
     Ckomentar.getComponent(0).setEnabled(false); 
     w_paragon.setEnabled(false);
     ispravi_glavu.setEnabled(true);
     otvori_glavu.setEnabled(true);  
     w_sifval.setEnabled(false);  
     Csifval.getComponent(0).setEnabled(false);  
     w_tecaj.setEnabled(false);
     return true;
    }

    private boolean enable_glava()
{ 
     // Reopens partner, transaction type and comment; currency and rate stay locked.
     w_sifpart.setEnabled(true);
     Csifpart.getComponent(0).setEnabled(true);
     w_sifprom.setEnabled(true);
     Csifprom.getComponent(0).setEnabled(true);
     w_komentar.setEnabled(true);
     wkomentar.setEnabled(true);
     wkomentar1.setEnabled(true);
     Ckomentar.getComponent(0).setEnabled(true); 
     // Payment type and paragon reopen only while w_zki is blank or holds the placeholder
     // racun_fiskaliziran writes when no ZKI exists. A document that has a ZKI keeps its payment
     // type.
     if(w_zki.getText().trim().compareTo("")==0||w_zki.getText().trim().compareTo("------------------------   Nije kreiran ZKI  ------------------------")==0)
     {
     w_paragon.setEnabled(true);
     w_obracpp.setEnabled(true);
     Cobracpp.getComponent(0).setEnabled(true); 
     }
     return true;
     }

    private boolean clear_all()
    {
        // Empties the entry row and sets the next item number from the first empty grid row. It
        // re-enables article, series and expiry, and clears the prescription state and correction
        // mode.
        try 
          {
 /*		"Red.br.", "Artikl", "Sifra", "Naziv robe", "JM", "Kolicina", "Izlazna cijena", "Rabat %", "MP vrijednost" */  
		w_redbr.setValue(new Integer(0));    	        		    
		w_artikal.setValue(new String(""));  
		w_sifart.setValue(new Integer(0));  
		w_nazart.setValue(new String(""));  
		w_jm.setValue(new String(""));  
		w_kolicina.setValue(new Double(0));  
		w_cijena.setValue(new Double(0));  
		w_rabat.setValue(new Double(0));
		w_paragon.setValue(new String(""));	  
            citaj_broj_stavke();
		w_redbr.setValue(new Integer(w_broj_stavke));
         w_artikal.setEnabled(true); 		
         w_artikal.setEditable(true);
		w_artikal.requestFocus();
		w_serija.setFocusable(true);		
		w_rok_trajanja.setFocusable(true);		
		w_serija.setEnabled(true);		
		w_rok_trajanja.setEnabled(true);		
		w_serija.setValue(new String(" "));			
		w_rok_trajanja.setValue(new Date());		
		trecept_broj_recepta=0;
		tartikli_sifrogr3=0;
		w_ispravak=0;
           } 
        catch(Exception sqle) 
           {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           }
        return true;
    }

    private boolean citaj_dalioj()
    {
// Reads the oj flag of document type 510 into w_dali_300, using only the first row. No row gives a
// message and false, which stops insert_all.
try {
String sql;
               sql=" select oj from tvrdokum where       poduzece = ?"+
                    " and    sifdok =  510 ";
               System.out.println(sql);
               PreparedStatement stmt_read = con.prepareStatement(sql);
               stmt_read.setString(1,w_poduzece);
              ResultSet rs=stmt_read.executeQuery();       
while( rs.next())
      {
       w_dali_300=Integer.parseInt(rs.getString("oj"));
       System.out.println("broj izdatnice = "+insert_brojizd);
       rs.close();
       stmt_read.close();  
       return true;                               
      }
 poruka.setForeground( Color.red);
 poruka.setText(Fun.Convert("Dokument 510 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();        
        return false;
        } 
        catch(Exception sqle) 
           {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
           }
    
    }

    private boolean citaj_broj_fakture()
    {
	    // Reads counter 510 for company and year, and for the store when w_dali_300 is 1, with FOR
	    // UPDATE. The row stays locked until insert_all commits or rolls back, so two saves cannot
	    // read the same value.
	    try {
		    String sql;
		    sql="select broj  "+
		    "        from tbroj        where poduzece  = ?"+
		    "   and godina    = ?"+
		    "   and sifdok    = 510 ";
		    // The store filter is built into the SQL text from w_sifskla.
		    if(w_dali_300==1)
		    sql=sql+"   and oj        = "+Integer.parseInt(w_sifskla.getText().trim());
		    sql=sql+"   for update ";
		    System.out.println("Citam iydatnicuuuuu");
		    System.out.println(sql);
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1,w_poduzece);
		    stmt_read.setString(2,w_godina);
		    ResultSet rs=stmt_read.executeQuery();       
		    while( rs.next())
		    {
		    	insert_brojfak=Integer.parseInt(rs.getString(1));
		    	System.out.println("broj fakture = "+insert_brojfak);
		    	rs.close();
		    	stmt_read.close();  
		    	return true;                               
		    }
		    poruka.setForeground( Color.red);
		    poruka.setText(Fun.Convert("Broj 510 misteriozno nestao :)) "));
		    rs.close();
		    stmt_read.close();        
		    return false;
	    } 
	    catch(Exception sqle) 
	    {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    	return false;
	    }

    }

    private boolean update_broj_fakture()
    {
        // Stores the value just used plus one, under the same filter as the read.
        try 
          {
           String pom="";
           if(w_dali_300==1)
           pom="   and oj        = "+Integer.parseInt(w_sifskla.getText().trim());
            PreparedStatement stmt = con.prepareStatement("update tbroj  "+
        				    "       set broj = ?      "+
        				    "where poduzece  = ?"+
        				    "   and godina    = ?"+
                                                "   and sifdok    =  510 "+pom);  		
        	stmt.setInt(1,insert_brojfak+1);  		
        	stmt.setString(2,w_poduzece);
        	stmt.setString(3,w_godina);
                 stmt.executeUpdate();
        	return true;
           } 
         catch(Exception sqle) 
             {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return false;
             }
    }

    private boolean citaj_broj_izdatnice()
    {
	    // Same locked read for counter 511, which supplies the header key.
	    try {
		    String sql;
		    sql="select broj  "+
		    "        from tbroj        where poduzece  = ?"+
		    "   and godina    = ?"+
		    "   and sifdok    = 511 ";
		    if(w_dali_300==1)
		    sql=sql+"   and oj        = "+Integer.parseInt(w_sifskla.getText().trim());
		    sql=sql+"   for update ";
		    System.out.println("Citam iydatnicuuuuu");
		    System.out.println(sql);
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1,w_poduzece);
		    stmt_read.setString(2,w_godina);
		    ResultSet rs=stmt_read.executeQuery();       
		    while( rs.next())
		    {
		    	insert_brojizd=Integer.parseInt(rs.getString(1));
		    	System.out.println("broj izdatnice = "+insert_brojizd);
		    	rs.close();
		    	stmt_read.close();  
		    	return true;                               
		    }
		    poruka.setForeground( Color.red);
		    poruka.setText(Fun.Convert("Broj 511 misteriozno nestao :)) "));
		    rs.close();
		    stmt_read.close();        
		    return false;
	    } 
	    catch(Exception sqle) 
	    {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    	return false;
	    }

    }

    private boolean update_broj_izdatnice()
    {
        // Stores the counter 511 value just used plus one.
        try 
          {
           String pom="";
           if(w_dali_300==1)
           pom="   and oj        = "+Integer.parseInt(w_sifskla.getText().trim());
            PreparedStatement stmt = con.prepareStatement("update tbroj  "+
        				    "       set broj = ?      "+
        				    "where poduzece  = ?"+
        				    "   and godina    = ?"+
                                                "   and sifdok    =  511 "+pom);  		
        	stmt.setInt(1,insert_brojizd+1);  		
        	stmt.setString(2,w_poduzece);
        	stmt.setString(3,w_godina);
                 stmt.executeUpdate();
        	return true;
           } 
         catch(Exception sqle) 
             {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return false;
             }
    }


	private boolean dodaj_glavu_izdatnice(){
	    // Inserts the header: 35 columns but 33 parameters. punidat and datobr are written as NULL
	    // in the VALUES list, so from sysdat on each parameter index is below the column number in
	    // the side comments: sysdat is parameter 17, kamion 18, paragon 33.
	    try {
   		     PreparedStatement pst=con.prepareStatement("insert into tizdgla_mp("+
            		            "  poduzece   "+    //  1
                                "  ,  brojizd    "+ //  2
                                "  ,  godizd     "+ //  3
                                "  ,  datizd     "+ //  4
                                "  ,  sifpart    "+ //  5
                                "  ,  vlapart    "+ //  6
                                "  ,  sifprom    "+ //  7
                                "  ,  datfak     "+ //  8
                                "  ,  brojfak    "+ //  9
                                "  ,  sifskla    "+ // 10
                                "  ,  statusdo   "+ // 11
                                "  ,  obracpp    "+ // 12
                                "  ,  tippart    "+ // 13
                                "  ,  siftipk    "+ // 14
                                "  ,  rabgla     "+ // 15
                                "  ,  tipizda    "+ // 16
                                "  ,  punidat    "+ // 17     
                                "  ,  sysdat     "+ // 18
                                "  ,  datobr     "+ // 19
                                "  ,  kamion     "+ // 20
                                "  ,  autom      "+ // 21
                                "  ,  rokdvo     "+ // 22
                                "  ,  nacotp     "+ // 23
                                "  ,  izdat      "+ // 24
                                "  ,  komentar   "+ // 25
                                "  ,  sifval     "+ // 26  
                                "  ,  siftrg     "+ // 27  
                                "  ,  bropri     "+ // 28  
                                "  ,  broobr     "+ // 29
                                "  ,  oper       "+ // 30
                                "  ,  sat        "+ // 31
                                "  ,  zki        "+ // 32
                                "  ,  jir        "+ // 33
                                "  ,  tecaj      "+ // 34
                                "  ,  paragon      "+ // 35
                                ")" +
 		                       "values ("+
 		                        " ?,?,?,?,?,?,?,?,?,?," +
                                "?,?,?,?,?, ?,null,?,null,?," +
                                "?,?,?,?,?, ?,?,?,?,? ," +
                                "?,?,?,?,?"+
                                ")");
               pst.setInt( 1 ,  Integer.parseInt(w_poduzece));
               pst.setInt( 2 , insert_brojizd);
               pst.setInt( 3 , Integer.parseInt(w_godina));                         
               // The document date is cut by position from w_datizd and rebuilt as yyyy-MM-dd. The
               // same value is used again for datfak.
               try{ 
                 ddd= w_datizd.getText();
                 dday   = ddd.substring(0, 2);
                 dmonth = ddd.substring(3, 5);
                 dyear  = ddd.substring(6);
                 novi_datum=dyear+"-"+dmonth+"-"+dday;
                 pst.setDate(4,  java.sql.Date.valueOf(novi_datum));
                }catch (Exception sqlf) {System.out.println(sqlf);}

               pst.setInt( 5 , Integer.parseInt(w_sifpart.getText()));
               pst.setInt( 6 , Integer.parseInt(w_vlapart));  
               pst.setInt( 7 ,  Integer.parseInt(w_sifprom.getText()));
               try{
                 ddd= w_datizd.getText();
                 dday   = ddd.substring(0, 2);
                 dmonth = ddd.substring(3, 5);
                 dyear  = ddd.substring(6);
                 novi_datum=dyear+"-"+dmonth+"-"+dday;
                 pst.setDate(8,  java.sql.Date.valueOf(novi_datum));
                }catch (Exception sqlf) {System.out.println(sqlf);}
               pst.setInt( 9 ,          insert_brojfak);
               // The store column sifskla is taken from w_trgovina.
               pst.setInt( 10 , Integer.parseInt(w_trgovina));                
               pst.setInt( 11 , 0);
               pst.setInt( 12 , Integer.parseInt(w_obracpp.getText()));
               pst.setString( 13 , " ");
               pst.setInt( 14 , 0);
               pst.setDouble(15, MyDouble.parseDouble(w_rabgla.getText()));               
               pst.setInt( 16 , Integer.parseInt("2"));
               try{ 
                 ddd= w_sysdat.getText();
                 dday   = ddd.substring(0, 2);
                 dmonth = ddd.substring(3, 5);
                 dyear  = ddd.substring(6);
                 novi_datum=dyear+"-"+dmonth+"-"+dday;
                 pst.setDate(17,  java.sql.Date.valueOf(novi_datum));
                }catch (Exception sqlf) {System.out.println(sqlf);}
               pst.setString( 18 , " ");
               pst.setInt( 19 , 0);
               pst.setInt( 20 , Integer.parseInt(w_dvo.getText()));
               pst.setString( 21 , w_nacin_otp.getText());
               pst.setString( 22 , "  "); 
               pst.setString( 23 , w_komentar.getText());
               pst.setInt( 24 , Integer.parseInt(w_sifval.getText()));
               pst.setInt( 25 , Integer.parseInt(w_siftrg.getText()));
               pst.setInt( 26 , Integer.parseInt(w_primka.getText()));
               pst.setInt( 27 , 0);
               pst.setString( 28 , (w_operater.trim()));
               pst.setInt( 29 , Fun.MyTime());
              // ovdje je fiskalizacija
               if (f_fiskalizacija==1){  
                // With fiscalization on, a T payment gets NO_FIS when w_fiskal_trans is 1;
                // otherwise ZKI and JIR start as a blank, which racun_fiskaliziran reads as not
                // yet fiscalized. With fiscalization off, both columns get NO_FIS.
                if (tvrplac_oznfis.compareTo("T")==0){ 	
                    if (w_fiskal_trans==1) {
                        pst.setString( 30 , "NO_FIS");
                        pst.setString( 31 , "NO_FIS");
                    } else {
                      pst.setString( 30 , " ");
                      pst.setString( 31, " ");
                    }
                 } else {
                   pst.setString( 30 , " ");
                   pst.setString( 31 , " ");
                 }  
               } else {
                pst.setString( 30 , "NO_FIS");
                pst.setString( 31 , "NO_FIS");
              }
              pst.setDouble( 32 , MyDouble.parseDouble((w_tecaj.getText()).trim()));
              pst.setString( 33 , (w_paragon.getText()).trim());
              poruka.setForeground(Color.green.darker());
              poruka.setText ("Podaci dodani");
             pst.executeUpdate();
             pst.close();            
             // The new numbers are shown. A non-zero w_brojizd1 tells later saves in insert_all
             // that the header exists.
             w_brojizd.setValue(new Integer(insert_brojfak));
             w_brojizd1.setValue(new Integer(insert_brojizd)); 
             return true;
         }	
	  catch (Exception sqle)	{
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
					return false;
					}	
	}

 private boolean ctrl_stavku_izdatnice(){
	    try {
              // A fiscalized document with a payment type other than T refuses item changes.
              if  ((racun_fiskaliziran())&&(insert_brojizd >0)&&( tvrplac_oznfis.compareTo("T")!=0))  {       
               poruka.setForeground(Color.red);
               poruka.setText (Fun.Convert(" RAČUN JE NETKO VEĆ FISKALIZIRAO - ISPRAVAK NIJE DOZVOLJEN !!!!! " ));
               return false;
              }
	    		// Looks for a saved item with the same number. No row means a new item with zero
	    		// old values.
	    		String TSQL = "select *" +
		   	        "          from tizdsta_mp "+
                    "   where          poduzece  = ?" +
		   	        "     and     sifskla   = ?" +
		   	        "     and     godizd    = ?" +
		   	        "     and     brojizd   = ?" +
		   	        "     and     brstaiz   = ?";
                            
             PreparedStatement stmt_read = con.prepareStatement(TSQL);
             stmt_read.setInt(1, Integer.parseInt(w_poduzece));
             stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
             stmt_read.setInt(3, Integer.parseInt(w_godina));
             stmt_read.setInt(4, insert_brojizd);
             stmt_read.setInt(5, Integer.parseInt(w_redbr.getText().trim()));
		ResultSet rs = stmt_read.executeQuery();
                 // zap_redni is reset so that a new item starts without a price-change record.
                 zap_redni=0;
                if (!rs.next()) { // stavka ne postoji
                 old_kolicina=0; old_mpcije=0; old_vrabat=0;  
                  stmt_read.close();
                 // recept provjera
                   if (tartikli_sifrogr3==w_robgrup_recept )   {  
                     // A new prescription item takes the next evidence number from counter 590.
                     if  (!(citaj_broj_ljek())) {
                      throw new Exception(" Greska citaj_broj_evlijek !!");
                    }    
                      if  (!(update_broj_ljek()))  {
                        throw new Exception(" Greska update_broj_evlijek !!");
                      }    
                    }     
                 return true;
                }
		  else 
                    {
                     // An existing item supplies the evidence number (broobr), its record number
                     // and the values that dodaj_zalihe must reverse. old_mpcije is vpcije *
                     // kolizl rounded half-up: 12.50 * 3 = 37.50.
                     insert_ljek=Fun.myGetInt(rs,"broobr");
    		     zap_redni=rs.getInt("zapisnik");
                     old_kolicina  = Double.parseDouble(rs.getString("kolizl"))   ; 
                     old_mpcije    = Double.parseDouble(rs.getString("vpcije")) * Double.parseDouble(rs.getString("kolizl"));
                     old_vrabat    = Double.parseDouble(rs.getString("vrabat")); 
                     double pom=0;
                     BigDecimal b = new BigDecimal(0);
                     BigDecimal a = new BigDecimal(0);
                     pom=old_mpcije;
                     a = new BigDecimal(pom);
                     b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
                     old_mpcije=b.doubleValue();
                     stmt_read.close();
                     }
	    }	
	  catch (Exception sqle)	
             { sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               return false;
	     }	
	    // Removes the old item from both item tables, so the inserts that follow can reuse its
	    // number.
	    try  {   // brisi iz izdstavki    
                 PreparedStatement pst = con.prepareStatement("delete from "+
                            "  tizdsta_mp " +
                            "   where          poduzece  = ?" +
		   	                "     and     sifskla   = ?" +
		   	                "     and     godizd    = ?" +
		   	                "     and     brojizd   = ?" +
		   	                "     and     brstaiz   = ?"
		   	                	        );
                pst.setInt(1, Integer.parseInt(w_poduzece));
                pst.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
                pst.setInt(3, Integer.parseInt(w_godina));
                pst.setInt(4, insert_brojizd);
                pst.setInt(5, Integer.parseInt(w_redbr.getText().trim()));
                System.out.println (pst);
                pst.executeUpdate();
                pst.close();
	    }	
	   	   catch (Exception sqle)	
           { sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return false;
		   }	
	 
	    try   {   // brisi iz izdstad
         	  PreparedStatement pst = con.prepareStatement("delete from "+
                             " tizdstad_mp  "+
                             "   where          poduzece  = ?" +
		   	             "     and     sifskla   = ?" +
		   	             "     and     godizd    = ?" +
		   	             "     and     brojizd   = ?" +
		   	             "     and     brstaiz   = ?"
		   	                );
              pst.setInt(1, Integer.parseInt(w_poduzece));
              pst.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
              pst.setInt(3, Integer.parseInt(w_godina));
              pst.setInt(4, insert_brojizd);
              pst.setInt(5, Integer.parseInt(w_redbr.getText().trim()));
              System.out.println (pst);
              pst.executeUpdate();
              pst.close();
              
	    }	
	   	  catch (Exception sqle)	{
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return false;
		   }	
	return true;
	}

 private boolean dodaj_stavku_izdatniced(){
  // Writes the item into tizdstad_mp with the price as entered, before conversion, and adjusts
  // Total. dodaj_stavku_izdatnice then writes tizdsta_mp.
  try {

    if ( !(read_art_za_insert((w_sifart.getText()).trim()))) return false;

      int w_bropri=0;
      int w_brstapri=0;
      String w_datpri="";
      double w_vpcije=0;
      double w_marza=0;
      double x_euro=0,w_calc_rabat=0;
            zap_cijena1=0;    
            zap_primka=0;    zap_stavka=0;
           //  citaj primku  
           try 
	  { 
		// Store price row: receipt number, receipt item, date and price converted by Iznosi_old.
		// No row leaves purchase price and margin at 0.
		String TSQL = "select bropri " +
			   ",    brstapri           "+  
			   ",    cijena1            "+ 
			   ",    datpri             "+   
			   " from tcijene "  +
			   " where "  +
			   "          sifart    = ?" +   
			   " and     poduzece  = ?" +   
			   " and     siftrg    = ?";
                           
                         PreparedStatement stmt_read = con.prepareStatement(TSQL);
                         stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
                         stmt_read.setInt(2, Integer.parseInt(w_poduzece));
                         stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
		ResultSet rs = stmt_read.executeQuery();
		  if (!rs.next()) { // ako nema u tcjene
                             w_bropri   =0;     
                             w_brstapri =0;       
                      }
		  else 
                    {
                             String d_dat="";
                             try  {
                                 String  ddd= Fun.myGetString(rs,"datpri");
                                 String dday   = ddd.substring(8); 
                                 String dmonth   = ddd.substring(5,7); 
                                 String dyear  = ddd.substring(0,4); 
                                String novi_datum=dday+"-"+dmonth+"-"+dyear;
                                 d_dat   = novi_datum; 
                                }catch (Exception e)
                                   {

                                   }

                     x_euro=Fun.myGetDouble(rs,"cijena1");  
                     x_euro=Iznosi_old.Iznosi_old(x_euro, Fun.myTo_Date (d_dat),Integer.parseInt(w_godina));
                     w_bropri     =Integer.parseInt(rs.getString("bropri"));
                     w_brstapri   =Integer.parseInt(rs.getString("brstapri"));
                     w_datpri     =rs.getString("datpri");
                     w_vpcije      =x_euro;
                            zap_cijena1=x_euro;   
                            zap_primka=rs.getInt("bropri");
                            zap_stavka=rs.getInt("brstapri");
                              ///  cita  mp cijenu
        
                             try {
                               // Unit margin from the matching tprista_mp receipt row, also
                               // converted by Iznosi_old. No row leaves the margin at 0.
                               String sql1="select jmpmarza"+
			   	              ",     mpcije           "+
                              " from tprista_mp "+
		   	                  " where        poduzece      = ?" +
		   	                  " and     siftrg    = ?" +
		   	                  " and     bropri    = ?" +
                              " and     brstapri  = ?" +
                              " and     datpri    ='" + w_datpri + "'" ;
  
               System.out.println (sql1);

     
                               PreparedStatement stmt_read1 = con.prepareStatement(sql1);
                               stmt_read1.setInt(1, Integer.parseInt(w_poduzece));
                               stmt_read1.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
                               stmt_read1.setInt(3, w_bropri);
                               stmt_read1.setInt(4, w_brstapri);
                               ResultSet rs1 = stmt_read1.executeQuery();
                
                               if (!rs1.next()) { // ako nema u tprista_mp
               	                 System.out.println ("Ne postojiiiii primka iz cijena" );
                               }
                               else
                               {
                               x_euro=Fun.myGetDouble(rs1,"jmpmarza"); 
                               x_euro=Iznosi_old.Iznosi_old(x_euro, Fun.myTo_Date ( d_dat),Integer.parseInt(w_godina));
                               w_marza=x_euro;
                                   System.out.println ("Cijena u primki = " + w_vpcije );
                                }
                             stmt_read1.close();
                           }   
                               catch (Exception sqle)	
                            {
                               sqle.printStackTrace();
                              System.out.println(sqle.getMessage());
                              return false;
		                           }	
                              }
                stmt_read.close();
		  }
		  catch (Exception sqle)	
		   {
               sqle.printStackTrace();
                System.out.println(sqle.getMessage());
				poruka.setForeground(Color.red);
                poruka.setText (Fun.Convert(sqle.getMessage()));
				return false;
				}
	// pom holds each computed amount in turn before it is bound.
	double pom=0; 
	BigDecimal b = new BigDecimal(0);
	BigDecimal a = new BigDecimal(0);
    new_kolicina=0; new_mpcije=0;   
    PreparedStatement pst = con.prepareStatement("insert into tizdstad_mp "+
             "  ( poduzece   "+    //  1
             "  ,  brojizd    "+   //  2
             "  ,  godizd     "+   //  3
             "  ,  brstaiz    "+   //  4
             "  ,  sifart     "+   //  5
             "  ,  datizl     "+   //  6
             "  ,  sifpart    "+   //  7
             "  ,  sifprom    "+   //  8
             "  ,  sifskla    "+   //  9
             "  ,  kolizl     "+   // 10
             "  ,  vpmarz     "+   // 11
             "  ,  vpcije     "+   // 12
             "  ,  vtroizvo   "+   // 13

              "  ,  vporez1    "+   // 14
              "  ,  vporez2    "+   // 15
              "  ,  vporez3    "+   // 16
              "  ,  stopapos   "+   // 17
              "  ,  stopafix   "+   // 18
              "  ,  sifpor     "+   // 19
              "  ,  vrabat     "+   // 20
              "  ,  rabsta     "+   // 21
              "  ,  nazart     "+   // 22
              "  ,  jm         "+   // 23

              "  ,  broobr     "+   // 24
              "  ,  tip        "+   // 25

              "  ,  zapisnik   "+   // 26
              "  ,  pet         "+  // 27

              ")"+
     

             "values ("+
 		     " ?,?,?,?,?,?,?,?,?,?," +
		     "?,?,?,?,?, ?,?,?,?,? ," +
		     "?,?,?,?,?,?,?  "+
            ")");

             // Values for the price-change record: net unit price after the rounded unit discount,
             // item number and quantity.
             double ccc_rabat=MyDouble.parseDouble(w_rabat.getText().trim())*MyDouble.parseDouble(w_cijena.getText().trim())/100;
             ccc_rabat=Fun.round(ccc_rabat, 2);
             zap1_cijena1= MyDouble.parseDouble(w_cijena.getText().trim()) -ccc_rabat;
             zap1_primka=0;    
             zap1_stavka= Integer.parseInt(w_redbr.getText().trim());
             zap_kolicina= MyDouble.parseDouble(w_kolicina.getText().trim());
             pst.setInt( 1 ,  Integer.parseInt(w_poduzece));
             pst.setInt( 2 ,  insert_brojizd);
             pst.setInt( 3 ,  Integer.parseInt(w_godina));
             pst.setInt( 4 ,  Integer.parseInt(w_redbr.getText().trim()));
             pst.setInt( 5 ,  Integer.parseInt(w_sifart.getText().trim()));

             try
             {

              this.ddd= w_datizd.getText();

               this.dday   = this.ddd.substring(0, 2);
               this.dmonth = this.ddd.substring(3, 5);
               this.dyear  = this.ddd.substring(6);
               this.novi_datum= this.dyear+"-"+ this.dmonth+"-"+ this.dday;
               pst.setDate(6,  java.sql.Date.valueOf(this.novi_datum));
              }
              catch (Exception sqlf) {System.out.println(sqlf);}


             pst.setInt( 7 ,  Integer.parseInt(w_sifpart.getText()));
             pst.setInt( 8 ,  Integer.parseInt(w_sifprom.getText()));
             pst.setInt( 9 ,  Integer.parseInt(w_trgovina));
             pst.setDouble(10, MyDouble.parseDouble(w_kolicina.getText().trim()));
             pom=0;

             // vpmarz = (margin + price - purchase price) * qty, rounded to 2. Margin 3.00, price
             // 12.50, purchase 10.00 and qty 2 give (3.00 + 2.50) * 2 = 11.00.
             pom  =((w_marza+(MyDouble.parseDouble(w_cijena.getText().trim())-w_vpcije))*
        	             MyDouble.parseDouble(w_kolicina.getText().trim())) ;
             b = new BigDecimal(0);
             a = new BigDecimal(pom);
             b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
             pst.setDouble(11, Fun.round(pom, 2));
             pst.setDouble(12, Fun.round(MyDouble.parseDouble(w_cijena.getText().trim()), 2));
             pst.setDouble(13, 0);
               //  14
             pst.setDouble(15, 0);
             pst.setDouble(16, 0);
             pst.setDouble(17, tporstop_stopa1);
             pst.setDouble(18, 0);
             pst.setInt( 19 , tartikli_sifpor);
             pom=0;
             // vrabat = discount% * price / 100 * qty, bound without rounding. The tizdsta_mp
             // insert computes it the same way.
             pom=( MyDouble.parseDouble(w_rabat.getText().trim())*
        	          MyDouble.parseDouble(w_cijena.getText().trim())/100)*
        	          MyDouble.parseDouble(w_kolicina.getText().trim());
             b = new BigDecimal(0);
             a = new BigDecimal(pom);
             b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
             double w_pom_vrabat=pom;
             pst.setDouble(20, pom);
             w_calc_rabat= pom;
             // 14  ----------izracun tpor-----------------------------------
             double w_pstp=(tporstop_stopa1*100)/(100+tporstop_stopa1);
             // Tax share of a gross amount: stopa * 100 / (100 + stopa), so 25 gives 20. vporez1 =
             // (price*qty - discount - qty*pet) * share / 100. Price 12.50, qty 2, no discount or
             // pet: 25.00 * 20 / 100 = 5.00.
             pom=0;
             pom=( MyDouble.parseDouble(w_cijena.getText().trim())*MyDouble.parseDouble(w_kolicina.getText().trim())
                   -w_calc_rabat- MyDouble.parseDouble(w_kolicina.getText().trim())*tartikli_pet)*w_pstp/100;
             pom=Fun.round(pom, 2);
             pst.setDouble(14, pom);

             //  14 ---------------------------------------------------------
             pst.setDouble(21,  MyDouble.parseDouble(w_rabat.getText().trim()));
             System.out.println ("rabsta ="+ temp_rabsta);
             pst.setString(22, (w_nazart.getText().trim()));
             pst.setString(23, (w_jm.getText().trim()));
             pst.setInt( 24 , 0);
             pst.setString( 25 , "2");
             pst.setInt( 26 , zap_redni);
             pst.setDouble(27, tartikli_pet);
              poruka.setForeground(Color.green.darker());
              poruka.setText ("Podaci dodani");
             System.out.println (pst.toString());
             pst.executeUpdate();
             pst.close();

     
			  
	// new_kolicina and new_mpcije describe the written line for the Total update below.
	// dodaj_stavku_izdatnice sets them again for dodaj_zalihe.
	new_kolicina  = MyDouble.parseDouble(w_kolicina.getText().trim())     ;
	pom=0;
        pom=MyDouble.parseDouble(w_cijena.getText().trim()) * MyDouble.parseDouble(w_kolicina.getText().trim());
	b = new BigDecimal(0);
	a = new BigDecimal(pom);
    b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
	new_mpcije    = b.doubleValue(); 

   // Total replaces the old line value by the new one. Old 2 x 10.00 without discount, new 3 x
   // 10.00 with 10% discount: 50.00 - 20.00 + 0 + 30.00 - 3.00 = 57.00.
   System.out.println("===insert tprista===="+ pom + "/" + w_y);
    
       // update suma
   Total=Total - old_mpcije + old_vrabat+ new_mpcije - w_pom_vrabat;  
   DecimalFormat kune = new DecimalFormat("##,###,##0.00");  
 
   total1.setText(new String(kune.format(Total)));
   w_brojizd.setValue(new Integer(insert_brojfak));
   w_brojizd1.setValue(new Integer(insert_brojizd));
   return true;
    }	
	  catch (Exception sqle)	
          { 
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText (Fun.Convert(sqle.getMessage()));
			return false;
	  }	
	}


	private boolean dodaj_stavku_izdatnice() {
		//kod svega vezanog uz strane valute uvjek dodavati 191 u jedinicu cijene		
		if(this.tartikli_sifrogr3==this.w_robgrup_recept    ){
			   // A prescription article needs result[3] to be a number of at least 1. A blank or
			   // non-numeric value counts as missing.
			   try{
				 if(Integer.parseInt(this.result[3].trim()) < 1){
					 poruka.setText("Unos recepta je obavezan kod dodavanja !!! ");
					 return false;
				 }
			   }
			   catch(Exception sqle){
			 				 poruka.setText("Unos recepta je obavezan kod dodavanja !!! ");
			 				 return false;
			   }
		}

		// The rate and price are read before the conversion below.
		double d_tecaj  = MyDouble.parseDouble(w_tecaj.getText().trim());
		double d_cijena = MyDouble.parseDouble(w_cijena.getText().trim());

		// cijena u stranoj valuti preracunava se po tecaju
		int i_sifval = Integer.parseInt(w_sifval.getText().trim());
		// A foreign price is multiplied by the rate and rounded to 2 in place. 10.00 at rate 7.5
		// becomes 75.00 in w_cijena for everything below; insert_all restores the original
		// afterwards.
		if(i_sifval != 191){
			double p99		= Fun.round((d_cijena * d_tecaj),2);
			w_cijena.setValue(new Double(p99));
		}



		// The purchase price, margin and tax lookups repeat those of dodaj_stavku_izdatniced, so
		// zap_* end up holding the values used by the price-change record.
		try{
			// ako postoji vec stavka s istom sifrom artikla
			if(!read_art_za_insert(w_sifart.getText().trim())) return false;
			// cita cijenik tcijene ...................
			// po poduzecu, skladistu (siftrg) i sifri artikla

			int  	w_bropri	=  0;
			int  	w_brstapri  =  0;
			String 	w_datpri	= "";
			
			double w_vpcije =  0;
			double w_marza	=  0;
			double w_calc_rabat = 0;
			zap_cijena1 = 0;
			zap_primka  = 0;
			zap_stavka  = 0;
			try{
				String sql =   "select bropri   ,"  
							 + "    brstapri ,"  
							 + "    cijena1  ,"  
							 + "    datpri   "  
							 + "  from tcijene   where "
							 + "          sifart    = ?"
							 + " and     poduzece  = ?"
							 + " and     siftrg    = ?";
				PreparedStatement stmt_read = con.prepareStatement( sql );
				stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
				stmt_read.setInt(2, Integer.parseInt(w_poduzece));
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
				ResultSet rs = stmt_read.executeQuery();
				if ( !rs.next() ) {
					w_bropri	=  0;
					w_brstapri  =  0;
				}
				else{
					
					String d_dat = "";
					try{
						String ddd = Fun.myGetString(rs,"datpri");
						String dday = ddd.substring(8);
						String dmonth = ddd.substring(5,7);
						String dyear = ddd.substring(0,4);
						String novi_datum = dday + "-" + dmonth + "-" + dyear;						
						d_dat = novi_datum;
						}catch(Exception e){}
					double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1") , Fun.myTo_Date( d_dat) ,   Integer.parseInt(this.w_godina));

					w_bropri	= Integer.parseInt(     rs.getString("bropri") );
					w_brstapri  = Integer.parseInt( rs.getString("brstapri")  );
					w_datpri	=                   rs.getString("datpri");
					w_vpcije	= x_euro;
					
					zap_cijena1 = x_euro;
					zap_primka  = rs.getInt("bropri"); 
					zap_stavka  = rs.getInt("brstapri");  
					// trazi marzu
					try{
						String sql1 =  "select jmpmarza,"
									 + "     mpcije  "
									 + "  from tprista_mp   where "
									 + "        poduzece  	= ?"
									 + " and     siftrg    	= ?"
									 + " and     bropri    	= ?"
									 + " and     brstapri  	= ?"
									 + " and     datpri    	= ?";
						System.out.println(sql1);
							PreparedStatement stmt_read1 = con.prepareStatement( sql1 );
							stmt_read1.setInt(1, Integer.parseInt(w_poduzece));
							stmt_read1.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
							stmt_read1.setInt(3, w_bropri);
							stmt_read1.setInt(4, w_brstapri);
							stmt_read1.setString(5, w_datpri);
						ResultSet rs1 = stmt_read1.executeQuery();
							if ( !rs1.next() ) {
								System.out.println("Ne postojiiiiii primka iz cijena");
							}
							else{							
								x_euro =Iznosi_old.Iznosi_old(Fun.myGetDouble(rs1,"jmpmarza") , Fun.myTo_Date( d_dat) ,   Integer.parseInt(this.w_godina));

								w_marza = x_euro;
							
								System.out.println("Cijena u primki = " + w_vpcije);								
							}
							stmt_read1.close();
					}catch(Exception sqle){
								sqle.printStackTrace();
								System.out.println(sqle.getMessage());
								return false;
					}	//prista_mp								
				}
				stmt_read.close();
			}catch(Exception sqle){
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(sqle.getMessage()));
						return false;
				}//tcijene
				
				
				double pom = 0; // pom zbog zaokruzivanja
				BigDecimal b = new BigDecimal(0);
				BigDecimal a = new BigDecimal(0);
				this.new_kolicina	= 0 ;
			    this.new_mpcije		= 0;
				// Same 27 columns as the tizdstad_mp insert, now with the converted price. broobr
				// carries the prescription number.
				PreparedStatement stmt = con.prepareStatement(
				"insert into tizdsta_mp ("
			    + " poduzece   , "
			    + " brojizd    , "
			    + " godizd     , "
			    + " brstaiz    , "
			    + " sifart     , "
			    + " datizl     , "
			    + " sifpart    , "
			    + " sifprom    , "
			    + " sifskla    , "
			    + " kolizl     , "
			    + " vpmarz     , "
			    + " vpcije     , "
			    + " vtroizvo   , "
			    + " vporez1    , "
			    + " vporez2    , "
			    + " vporez3    , "
			    + " stopapos   , "
			    + " stopafix   , "
			    + " sifpor     , "
			    + " vrabat     , "
			    + " rabsta     , "
			    + " nazart     , "
			    + " jm       , "
			    + " broobr     , "
			    + " tip        , "
			    + " zapisnik   , "				
			    + " pet          "				
			    + ")"				
			    + "values ("		
			    + " ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"
			    + ")"				
				);

			    // The record's net price is taken from the converted price.
			    double ccc_rabat =   MyDouble.parseDouble(w_rabat.getText().trim())
                       * MyDouble.parseDouble(w_cijena.getText().trim())/ 100;
                
			    ccc_rabat = Fun.round(ccc_rabat , 2);
			    zap1_cijena1 = MyDouble.parseDouble(w_cijena.getText().trim()) - ccc_rabat;
			    zap1_primka  = 0;
			    zap1_stavka  = Integer.parseInt(w_redbr.getText().trim());
			    
			    zap_kolicina = MyDouble.parseDouble(w_kolicina.getText().trim());
                
				stmt.setInt(    1, Integer.parseInt(this.w_poduzece) );
			    stmt.setInt(    2, insert_brojizd);
				stmt.setInt(    3, Integer.parseInt(this.w_godina) );
			    stmt.setInt(    4, Integer.parseInt(w_redbr.getText().trim()));
			    stmt.setInt(    5, Integer.parseInt(w_sifart.getText().trim()));
			    // datum iz dd-MM-yyyy u yyyy-MM-dd
			    try{
			    	this.ddd = w_datizd.getText();
			    	this.dday = this.ddd.substring(0,2);
			    	this.dmonth = this.ddd.substring(3,5);
			    	this.dyear = this.ddd.substring(6);
			    	this.novi_datum = this.dyear + "-" + this.dmonth + "-" + this.dday; 
			    	stmt.setDate(   6, java.sql.Date.valueOf(this.novi_datum));
			    }catch(Exception sqlf){
			    	System.out.println(sqlf);
			    }
			    stmt.setInt(    7, Integer.parseInt(w_sifpart.getText()));
			    stmt.setInt(    8, Integer.parseInt(w_sifprom.getText()));
			    stmt.setInt(    9, Integer.parseInt(this.w_trgovina));
			    // kod marze imas (vpcije+vtroizvo)
			    //a              jedinicni mpcije		
			    //b              rabat jedinicni
			    stmt.setDouble(10,MyDouble.parseDouble(w_kolicina.getText().trim()) );
				// pom = 0 zbog zaokruzivanja
			    pom = 0;
 				// red primke * (x_mpcije-x_cijena)	    
				pom =(w_marza+(MyDouble.parseDouble(w_cijena.getText().trim())-w_vpcije))
                   * MyDouble.parseDouble(w_kolicina.getText().trim());
				// mzd('X',adr_val(y,nt_vprmarz))*(valizl-mgetcols(yy,nt_vpcije))*nt_kolizl)
				 b    = new BigDecimal(0);
				 a    = new BigDecimal(pom);
				 b    = a.setScale(2,BigDecimal.ROUND_HALF_UP);
				 
			    stmt.setDouble( 11,Fun.round(pom , 2)    );
			    stmt.setDouble(12,Fun.round(MyDouble.parseDouble(w_cijena.getText().trim()) , 2));
			    stmt.setDouble(13, 0   );
			    stmt.setDouble(15, 0   );
			    stmt.setDouble(16, 0   );
			    stmt.setDouble(17, tporstop_stopa1 );
			    stmt.setDouble(18, 0   );
			    stmt.setInt(19, tartikli_sifpor );
			    // vrabat
    			pom = 0;   
			   // (nt_rabat/100)*(valizl*nt_kolizl)
    		    pom = MyDouble.parseDouble(w_rabat.getText().trim())
    		        * MyDouble.parseDouble(w_cijena.getText().trim())/100
    		        * MyDouble.parseDouble(w_kolicina.getText().trim());
   		    	 b    = new BigDecimal(0);
				 a    = new BigDecimal(pom);
				 b    = a.setScale(2,BigDecimal.ROUND_HALF_UP);
                double w_pom_vrabat = pom;
	            stmt.setDouble(20, pom);
	            w_calc_rabat = pom;
	            
	            double w_pstp = 100 * this.tporstop_stopa1 /(100+tporstop_stopa1);
	            
	            // vporez1
    			pom = 0;   
        	    pom = (     MyDouble.parseDouble(w_cijena.getText().trim())
                	*  MyDouble.parseDouble(w_kolicina.getText().trim())
                	-   w_calc_rabat
                    -   MyDouble.parseDouble(w_kolicina.getText().trim()) * tartikli_pet
                    ) * w_pstp /100 ;
				pom = Fun.round(pom, 2);
	            stmt.setDouble(14, pom);
	            
			    stmt.setDouble(21, MyDouble.parseDouble(w_rabat.getText().trim())  );
				System.out.println("rabsta =" + this.temp_rabsta);
			    stmt.setString(22,w_nazart.getText().trim() );
			    stmt.setString(23,w_jm.getText().trim()     );
			    // result[3] is parsed again. 0 selects trecept_broj_recepta, the number of an item
			    // under correction; any other value is the number from the prescription dialog. An
			    // empty string throws and the save fails.
			    if(Integer.parseInt(result[3].trim()) == 0)
			    	 stmt.setInt(24,  this.trecept_broj_recepta);
			    else
			    	 stmt.setInt(24,  Integer.parseInt(result[3].trim()));
				stmt.setString(25,"2");
				stmt.setInt   (26, zap_redni    );
				stmt.setDouble(27,  tartikli_pet);
			    poruka.setForeground(Color.green.darker());
			    poruka.setText("Podaci dodani");
			    System.out.println();
		        stmt.executeUpdate();
			    stmt.close();
			    
			    // spremi postojecu kolicinu
			    // spremi postojeci iznos
			    this.new_kolicina	= MyDouble.parseDouble(w_kolicina.getText().trim()) ;
				
				// These values feed dodaj_zalihe; Total is not changed here.
				pom = 0;   
				//mzd(korig,"X",valizl,nt_vpcije)
	    		 pom =MyDouble.parseDouble(w_cijena.getText().trim())*
	    	      MyDouble.parseDouble(w_kolicina.getText().trim());
		    	 b    = new BigDecimal(0);
				 a    = new BigDecimal(pom);
				 b    = a.setScale(2,BigDecimal.ROUND_HALF_UP);
                 this.new_mpcije		= b.doubleValue();
                 
				System.out.println("===insert tprista===="+pom+"/"+w_y);
				 w_brojizd.setValue(new Integer(insert_brojfak));
				 w_brojizd1.setValue(new Integer(insert_brojizd));

	    
			return true;
		}catch(Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(sqle.getMessage()));
					return false;
			}
	}

	/**
	 * Loads header and items in one join, ordered by item number, and fills the header fields from
	 * the first row. A header without items returns no rows, so nothing is shown for it.
	 */
	private boolean citaj_izdatnicu(int insert_brojizd) {
		Total=0;
        try{
            // A line's price comes from tizdsta_mp (vpcije191) or, through the subquery, from
            // tizdstad_mp, which holds the price as entered.
            String sql =
                       "select "
                       + "                         t1.datizd "
                       + " ,       t1.sifpart   "
                       + " ,       t1.sifprom   "
                       + " ,       t1.siftrg    "
                       + " ,       t1.sifskla   "
                       + " ,       t1.obracpp   "
                       + " ,       t1.rabgla    "
                       + " ,       t1.komentar  "
                       + " ,       t1.nacotp    "
                       + " ,       t1.obracpp   "
                       + " ,       t1.bropri    "
                       + " ,       t1.tecaj     "
                       + " ,       t1.sifval    "
                       + " ,       t1.rokdvo    "
                       + " ,       t1.paragon   "
                       + " ,       t1.brojfak   "

                       + " ,       t2.nazprom   "

                       + " ,       t3.brstaiz   "
                       + " ,       t3.sifart    "
                       + " ,       t3.kolizl    "
                       + " ,       t3.vpcije as vpcije191  " 
                       + " ,      ( select  t4.vpcije from   tizdstad_mp t4 where  "
                       + "    t4.poduzece = t1.poduzece   "
                       + "    and   t4.godizd   = t1.godizd     "
                       + "    and   t4.sifskla  = t1.sifskla    "
                       + "    and   t4.brojizd  = t1.brojizd    "
                       + "    and   t4.brstaiz  = t3.brstaiz)  as vpcije "
                       + " ,       t3.rabsta    "
                       + " ,       t3.vrabat    "
                       
                       + " ,       t3.nazart    "
                       + " ,       t3.jm        "
                       + " ,       t1.broobr    "
                       + "    "
                       + "    "
                       + "    "
                       + " from tvrprom t2 , tizdsta_mp t3, tizdgla_mp t1"
                       + " where   t1.poduzece = ?"
                       + "   and   t1.godizd   = ?"
                       + "   and   t1.sifskla  = ?"
                       + "   and   t1.brojizd  = ?"
                       + "   and   t1.sifprom  = t2.sifprom "
                       + "   and   t1.poduzece = t2.poduzece "
                       + "   and   t3.poduzece = t1.poduzece "
                       + "   and   t3.godizd   = t1.godizd"
                       + "   and   t3.sifskla  = t1.sifskla  "
                       + "   and   t3.brojizd  = t1.brojizd"
                       + " order by t3.brstaiz "
                       ;
            System.out.println("citammmmmmm" + sql);
                PreparedStatement stmt_read = con.prepareStatement( sql );
                stmt_read.setInt(1, Integer.parseInt(this.w_poduzece));
                stmt_read.setInt(2, Integer.parseInt(this.w_godina));
                stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
                stmt_read.setInt(4, insert_brojizd);
                ResultSet rs = stmt_read.executeQuery();
                int i = 0;
        		// postavke defaultnih vrijednosti
        		wbrojac = 999;
        		// Rows fill the grid from index 0 in result order, so the grid position follows
        		// item order.
        		i = 0;
        		       	
        		SimpleDateFormat  datpom = new SimpleDateFormat ("yyyy-MM-dd");
        		
         		for( i = 0 ; i < wbrojac ; i++ ) {
            		if ( ! rs.next() ) break;
                    // zaglavlje se puni iz prvog reda
                    if ( i == 0 ) {
 					 this.insert_brojfak = Fun.myGetInt(rs,"brojfak");
  					 w_brojizd.setValue(new Integer(insert_brojfak));
  					 w_brojizd1.setValue(new Integer(insert_brojizd));

					 try{
     					 w_datizd.setValue(datpom.parse(rs.getString("datizd")));
					 }catch(Exception sqlf){
						 w_datizd = new JFormattedTextField( new SimpleDateFormat(dateFormat));
					 }
                     w_sifpart.setValue(new Integer(rs.getString("sifpart")));
                     w_sifskla.setValue(new Integer(rs.getString("sifskla")));
                     w_rabgla.setValue( new Double( rs.getString("rabgla")));
                     w_sifprom.setValue(new Integer(rs.getString("sifprom")));
                     w_siftrg.setValue( new Integer(rs.getString("siftrg")));
                     w_primka.setValue( new Integer(rs.getString("bropri")));
                     w_obracpp.setValue(new Integer(rs.getString("obracpp")));
                     w_dvo.setValue(new Integer(rs.getString("rokdvo")));
                     w_nacin_otp.setValue(rs.getString("nacotp"));
                     w_komentar.setText(rs.getString("komentar"));
                     
                     
                     w_sifval.setValue( new Integer( Fun.myGetInt(rs, "sifval")   ) );
                     w_tecaj.setValue(  new Double ( Fun.myGetDouble(rs,"tecaj") ) );
                     w_paragon.setText( rs.getString("paragon") );
                     
                     
                     // broobr of the header drives the lock in the constructor.
                     w_z = Fun.myGetInt(rs, "broobr");

                    }
  					jt.setValueAt(new Integer(rs.getString("brstaiz")),   i,0);

  					jt.setValueAt(rs.getString("sifart"),     i,1);
  					jt.setValueAt(new Integer(rs.getString("sifart")),i,2);
  					
  					jt.setValueAt(rs.getString("nazart"),i,3);
  					jt.setValueAt(rs.getString("jm"),i,4);
  					jt.setValueAt(new Double(rs.getString("kolizl")),  i,5);
                    
  					// Currency 191 shows the tizdsta_mp price; other currencies show the
  					// tizdstad_mp price in the document currency.
  					double d_vpcije = 0;
  					if(Fun.myGetInt(rs, "sifval") == 191){
  						   d_vpcije = rs.getDouble("vpcije191");
  					}else{
  						   d_vpcije = rs.getDouble("vpcije");
  					}

  					jt.setValueAt(new Double(d_vpcije),                i,6);
  					jt.setValueAt(new Double(rs.getString("rabsta")),  i,7);
  					
  					
  					Fun.myGetDouble(rs, "kolizl");
  					
  					double pom_mpvrije = 0;
                    // kolicina * vpcije
  					pom_mpvrije = d_vpcije*Fun.myGetDouble(rs, "kolizl");
  			        double new_mpcije = Fun.round(pom_mpvrije, 2);
  			      // kol * vpcije * rabat/100
  			    
  			        double pom_rab =    Fun.myGetDouble(rs, "rabsta")
                    * d_vpcije /100
                    * Fun.myGetDouble(rs, "kolizl");
					 double w_pom_vrabat = Fun.round(pom_rab , 2);
  					jt.setValueAt(new Double(new_mpcije-w_pom_vrabat),i,8);
                    // Total adds kolizl * price - vrabat for each line and is redisplayed after
                    // every row.
                    Total += rs.getDouble("kolizl")*d_vpcije-rs.getDouble("vrabat");
                    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
  					total1.setText(new String(kune.format(Total)));

         		}
                
                rs.close();
                stmt_read.close();
                return true;
           }catch(Exception sqle){
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(sqle.getMessage()));
                    return false;
            }
	}

   public Object[][] getFileStats() {
		// postavke defaultnih vrijednosti
		wbrojac = 999;
		// Sets wbrojac to 999 and returns rows numbered 1 to 999 as strings, with article code 0,
		// the empty-row marker, and zero amounts.
		Object [][] results = new Object[wbrojac][9];
		int i = 0;
		double a = 0;
		for( i = 0 ; i < wbrojac; i++ ) {
		       results[i][0] =    (new StringBuilder( String.valueOf(i + 1))).toString();
		       results[i][1] = "";
		       results[i][2] = new Integer(0);
		       results[i][3] = "";
		       results[i][4] = "";
		       results[i][5] = new Double(a);
		       results[i][6] = new Double(a);
		       results[i][7] = new Double(a);
		       results[i][8] = new Double(a);
		}
		return results;
	}

   private boolean read_chk() {
       // postavke se citaju redom iz tchk, peti stupac je vrijednost
       try{
           String sql = "select * from tchk where  poduzece     = ?" 
            			+ " and program  = 'Mp41p01' " 
					    + " order by 1,2,3 ";

               // A missing row leaves that flag and every later one unchanged. Errors show a
               // message, and the method still returns true.
               PreparedStatement stmt_read = con.prepareStatement( sql );
               stmt_read.setInt(1, Integer.parseInt(w_poduzece));
               ResultSet rs = stmt_read.executeQuery();
               // pos izdatnice
			   if ( !rs.next() ) {
				}else{
				    w_dali_pos                = Integer.parseInt(rs.getString(5));
				}
               // mpvp/audit
			   if ( !rs.next() ) {
				}else{
				    w_dalizapisnik                = Integer.parseInt(rs.getString(5));
				}
               // zalihe po artiklima audit
			   if ( !rs.next() ) {
				}else{
				    w_dalizalihe = Integer.parseInt(rs.getString(5));
				}
               // stanje po artiklima zaliha mpvp
			   if(  !rs.next() ) {
				}else{
				    w_dali_stazal = Integer.parseInt(rs.getString(5));
				}
			   rs.close();
               stmt_read.close();
           }catch(Exception sqle){
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(sqle.getMessage()));
           }
        return true;
   }

   private boolean citaj_skladiste() {
   		return true;
   }


	/**
	 * Citaj sifprom.
	 * 
	 * @return true, if successful
	 */
	private boolean citaj_sifprom() {
		// Only transaction types with oznaka 3 qualify. Columns 3 to 7 are read by position, so
		// the column order of tvrprom matters. A miss sets a message, focuses w_sifprom and
		// returns false.
		try {

			String sql_read;
			sql_read = "select * from tvrprom " + 
			"where      poduzece = ?" +
			" and  oznaka   =  3 "    + 
			"and  sifprom  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql_read);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifprom.getText());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())   
			{  
				w_nazprom.setValue(rs.getString(3));
				tvrprom_oznaka     = Integer.parseInt (rs.getString(4));
				tvrprom_dalicije   = Integer.parseInt (rs.getString(5));
				tvrprom_zalumin    = Integer.parseInt (rs.getString(6));
				tvrprom_vpcije     = Integer.parseInt (rs.getString(7));
				rs.close();
				stmt_read.close();
				return true;
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
			rs.close();
			stmt_read.close();
			w_sifprom.requestFocus();
			return false;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	/**
	 * Citaj sifpart.
	 * 
	 * @return true, if successful
	 */
	private boolean citaj_sifpart() {

		// Reads the partner by code and company and keeps vlapart for the header. A missing
		// partner, or a note starting with BL in any case, returns false with focus on the partner
		// field.
		try {

			String sql_read;
			sql_read = 
				" select * from tpartner " +
				" where sifpart  = ?" +
				"   and poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql_read);
			stmt_read.setString(1, w_sifpart.getText());
			stmt_read.setString(2, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())   
			{  
				w_vlapart = rs.getString("vlapart");
				// The padding lets substring(0,2) work even on an empty note; a null note counts as empty.
				String w_blokiran = (rs.getString("Napomena") == null ? "" : rs.getString("Napomena").trim()) + "    ";
				if ((w_blokiran.substring(0,2)).toUpperCase().compareTo("BL") == 0)
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Blokiran partner !! " + w_blokiran));
					w_sifpart.requestFocus();
					rs.close();
					stmt_read.close();
					return false;	
				}
				rs.close();
				stmt_read.close();
				return true;
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Partner ne postoji ! ")) ;
			w_sifpart.requestFocus();
			rs.close();
			stmt_read.close();
			return false;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	private boolean ctrl_sifplac(
		String [] args)
	{
		// Returns true at once when the payment type did not change. Otherwise it reads oznfis of
		// the new and the old type, and a missing row for either returns false. Switching from T
		// to another mark, or back, shows a yes/no dialog through FunDialog, then returns true.
		try {

			if(w_old_sifplac == Integer.parseInt(w_obracpp.getText().trim()))
			   return true;
			
			String sql, new_ozn_fis="", old_ozn_fis, msg;
			sql = "select sifplac," +
			 "         nazplac," +
			 "        oznfis " +
			 "   from tvrplac " +
			 "  where poduzece = ?" +
			 "   and sifplac = ?" +
			 " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_obracpp.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			System.out.println(sql);
			if (rs.next())
			{
				new_ozn_fis =  Fun.myGetString(rs, "oznfis").trim();
				rs.close();
				stmt_read.close();
			}
			else
			{
				return false;
			}				
			sql = "select sifplac," +
			 "         nazplac," +
			 "        oznfis " +
			 "   from tvrplac " +
			 "  where poduzece = ?" +
			 "   and sifplac = ?" +
			 " order by 1,2";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_old_sifplac);
			rs = stmt_read.executeQuery();
			System.out.println(sql);
			if (rs.next())
			{
				old_ozn_fis =  Fun.myGetString(rs, "oznfis").trim();
				rs.close();
				stmt_read.close();
			}
			else
			{
				return false;
			}				
			if ( old_ozn_fis.trim().compareTo("T") == 0 &&
					new_ozn_fis.trim().compareTo("T") != 0)
				{
					msg = " Promjenili ste tip vrsta plaćanja sa " + old_ozn_fis +
					" na " + new_ozn_fis + " \n" +
					" RUČNO ISPRAVITE KNJIGU IRA !!!!!";
					FunDialog.DaNe_Poruka_Dialog(null,
							   msg, 
							   con,
							   args);
					
				}
			if ( old_ozn_fis.trim().compareTo("T") != 0 &&
					new_ozn_fis.trim().compareTo("T") == 0)
				{
					msg = " Promjenili ste tip vrsta plaćanja sa " + old_ozn_fis +
					" na " + new_ozn_fis + " \n" +
					" RUČNO UNESITE FAKTURU U KNJIGU IRA !!!!!";
					FunDialog.DaNe_Poruka_Dialog(null,
								   msg , 
							   con,
							   args);
					
				}
			
			return true;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	/**
	 * Citaj obracpp.
	 * 
	 * @return true, if successful
	 */
	private boolean citaj_obracpp() {
		// Shows the payment name and sets tvrplac_oznfis.
		try {
			String sql;
			sql =
				"select sifplac, " +
				"         nazplac, " +
				"        oznfis " +
				"   from tvrplac  " +
				"  where poduzece = ?" +
				"   and sifplac = ?" +
				" order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_obracpp.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			System.out.println(sql);
			if (rs.next())
			{
				w_nazobracpp.setValue(rs.getString("nazplac"));
				tvrplac_oznfis =  Fun.myGetString(rs, "oznfis").trim();
				// A mark other than G, K, C, T or O blanks the name and shows a warning, but the
				// method still returns true.
				if ( (tvrplac_oznfis.trim().compareTo("G") != 0) &&
					 (tvrplac_oznfis.trim().compareTo("K") != 0) &&
					 (tvrplac_oznfis.trim().compareTo("C") != 0) &&
					 (tvrplac_oznfis.trim().compareTo("T") != 0) &&
					 (tvrplac_oznfis.trim().compareTo("O") != 0)  
					 )
				{
				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert("Oznaka za fiskalizaciju vrste plaćanja mora bit G,K,C,T ili O !! "));
				    w_nazobracpp.setValue("   ");
				}
				// A T payment with a transaction type other than w_izdatnica_vrprom returns false,
				// with focus on the transaction type.
				if (tvrplac_oznfis.trim().compareTo("T") == 0 &&
						w_izdatnica_vrprom != Integer.parseInt(w_sifprom.getText().trim()))
					{
					    poruka.setForeground(Color.red);
					    poruka.setText(Fun.Convert("Vrsta prometa za transakcijski račun mora biti "
						      + w_izdatnica_vrprom));
					    w_sifprom.requestFocus();
					    rs.close();
						stmt_read.close();
						return false;					
					}
				rs.close();
				stmt_read.close();
				return true;
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Vrsta placanja misteriozno nestala !! ")) ;
			w_nazobracpp.setValue("Vrsta placanja misteriozno nestala !! ");
			w_obracpp.requestFocus();
			rs.close();
			stmt_read.close();
			return false;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	/**
	 * Citaj ugovor.
	 * @return true, if successful
	 */
	private boolean citaj_ugovor() {
		return true;

	}

	/**
	 * ne radi zapisnik za artikle koji su u listi w_ne_zapisnik
	 * @return <code>true</code> ako artikl postoji i nije u listi w_ne_zapisnik,
	 * inace false
	 */
	private boolean citaj_dali_zap() {
		try {

			String pom_art=w_sifart.getText(); 
			String sql;
			sql = 
				"select     sifart " +
				" from tartikli " +
				" where poduzece = ?" +
				"   and sifart  = ?" +
				"   and sifart  not in ( " + w_ne_zapisnik + " )" ;
			// w_ne_zapisnik is part of the SQL text, so it must be a valid comma-separated list
			// for the query to run. A failing query returns false, and insert_all then skips the
			// record.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, pom_art);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())   
			{  
				rs.close();
				stmt_read.close();
				return true;
			}
			rs.close();
			stmt_read.close();
			return false;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	/**
	 * Greska.
	 * 
	 * @param errmsg the errmsg
	 */
	private void Greska(String errmsg)
	{
		Fun.ErrDialog(f1,errmsg);
	}

	/**
	 * Dodaj_zapisnik		
	 * Cita stavku izdatnice iz tizdsta_mp i dodaje stavku zapisnika.
	 * 
	 * @return <code>true</code> ako nema gresaka i pravilno radi update
	 * 
	 */
	private boolean dodaj_zapisnik() {
		
		// Re-reads the item just written, using w_trgovina as the store; this only confirms that
		// the row exists. zap_redni from ctrl_stavku_izdatnice selects the record number, 0 for a
		// new item, and dodaj_stavku_zapisnika does the rest.
		try {

			int pom;
			String sql_read;
			sql_read = 
				" select *   from tizdsta_mp  " +
				" where poduzece  = ?" +
				"   and sifskla    = ?" +    // trgovina pri definiciji izdatnice
				"   and godizd    = ?" +
				"   and brojizd    = ?" +
				"   and brstaiz  = ?";
			System.out.println( "zapisnik stavku izdatnice-" + sql_read);
			PreparedStatement stmt_read = con.prepareStatement(sql_read);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_trgovina);
			stmt_read.setString(3, w_godina);
			stmt_read.setInt(4, insert_brojizd);
			stmt_read.setString(5, w_redbr.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			// The article code is captured before the record helpers run.
			temp_art = w_sifart.getText();
			if (rs.next())
			{
				pom = zap_redni;
				System.out.println( "menjam-" + pom);
				if (pom == 0)
				{
					insert_zapisnik = 0;
				}
				else
				{
					insert_zapisnik = pom;
				}
				if(!dodaj_stavku_zapisnika())
				{
					return false;
				}
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Stavka izdatnice misteriozno "
						+"nestala kod zapisnika !!!)) "));
			    return false;
			}  
			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

  //******************************************************************** 
	
	/**
	 * Dodaj_stavku_zapisnika.
	 * <pre>
	 * Dodaje stavku zapisnika u tpromc_prep.
	 * 1. ne radi za artikle s ambalazom 'U' ili 'A'
	 * 2. ako stavka postoji sa statusom vecim od 0, upisuje novu stavku i storno stare stavke
	 * 3. ako stavka postoji sa statusom 0, radi update
	 * 4. ako stavka ne postoji, upisuje je samo ako se cijena razlikuje (zap_cijena1 i zap1_cijena1)</pre>
	 * @return <code>true</code> if successful
	 */
	private boolean dodaj_stavku_zapisnika() {
		if(tartikli_ambalaza.trim().compareTo("U")==0) return true;
		if(tartikli_ambalaza.trim().compareTo("A")==0) return true;
		System.out.println("ambalaza->" + tartikli_ambalaza);
		
		try {
			String sql_read;
			sql_read = "select " +
			" poduzece  ," +
			" siftrg    ," +
			" godina    ," +
			" redni     ," +
			" status    ," +
			" sifart    ," +
			" datum     ," + 
			" sifpor    ," + 
			" bropri1   ," + 
			" brstapri1 ," + 
			" bropri2   ," + 
			" brstapri2 ," + 
			" kolinv    ," + 
			" stcije    ," + 
			" novcije       " +
			" from tpromc_prep " + 
			" where poduzece  = ?" +
			"   and siftrg    = ?" +
			"   and godina    = ?" +
			"   and redni     = ?";
			System.out.println("dodaj stavku zapisnika->" + sql_read);
			
			PreparedStatement stmt_read = con.prepareStatement(sql_read);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_trgovina);
			stmt_read.setString(3, w_godina);
			stmt_read.setInt(4, insert_zapisnik);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
               // stavka zapisnika već postoji u tpromc_prep
				   int w_status = rs.getInt("status");
				   // Status above 0 takes two 505 numbers. With the counter at 70, the new line
				   // gets 70 and the item is linked to it, the reversal of the old line gets 71,
				   // and the counter ends at 72.
				   if(w_status > 0)   // ako je status vreći od 0 to znači da je potrebno radit ispravak
				   {
					   if (!citaj_broj_zap())
					   {
						   return false;
					   }
					   if(!update_broj_zap())
					   {
						   return false;
					   }
	    			   if(!ins_stavku_zapisnika1(rs))
	    			   {
	    				   return false;
	    			   }
					   if(!update_stavka_primke_zap())
					   {
						   return false;
					   }
					   if (!citaj_broj_zap())
					   {
						   return false;
					   }
					   if(!update_broj_zap())
					   {
						   return false;
					   }
	    			   if(!ins_stavku_zapisnika_old(rs))
	    			   {
	    				   return false;
	    			   }
				   }
				   else // ako je status jednak 0 sam napravi update
				   {
					   if(!upd_stavku_zapisnika())
					   {
						   return false;
					   }
				   }
			}
			else
			{
				   // Without an existing record, a line is written only when zap_cijena1 and
				   // zap1_cijena1 differ as doubles.
				   if(zap_cijena1 == zap1_cijena1) // bez razlike u nabavnoj cijeni 
					   {
					   }
				   else
				   {
					   if (!citaj_broj_zap())
					   {
						   return false;
					   }
					   if(!update_broj_zap())
					   {
						   return false;
					   }
	    			   if(!ins_stavku_zapisnika())
	    			   {
	    				   return false;
	    			   }
					   if(!update_stavka_primke_zap())
					   {
						   return false;
					   }

				   }
			}  
			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	/**
	 * Ins_stavku_zapisnika.
	 * 
	 * @return true, if successful
	 */
	private boolean ins_stavku_zapisnika1(
			ResultSet rs)
	{
		// Copies key, tax and receipt references and the old price from the existing record. It
		// writes the new record number, status 0, the current quantity and the new net price.
		try {
			PreparedStatement stmt=null;
			stmt = con.prepareStatement("insert into tpromc_prep (" +
			 "      poduzece  ," +
			 "       siftrg    ," +
			 "       godina    ," +
			 "       redni     ," +
			 "       status    ," +
			 "       sifart    ," +
			 "       datum     ," +
			 "       sifpor    ," +
			 "       bropri1   ," +
			 "       brstapri1 ," +
			 "       bropri2   ," +
			 "       brstapri2 ," +
			 "       kolinv    ," +
			 "       stcije    ," +
			 "       novcije   ,"+
			 "       komentar    "+
			 ")" +
			 " values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
			stmt.setInt(1,rs.getInt("poduzece"));
			stmt.setInt(2,rs.getInt("siftrg"));
			stmt.setInt(3,rs.getInt("godina"));
			stmt.setInt(4,insert_zapisnik );
			stmt.setInt(5,0);
			stmt.setInt(6,rs.getInt("sifart"));
			try {
				ddd = rs.getString("datum");
				dyear = ddd.substring(0,4);
				dmonth = ddd.substring(5,7);
				dday = ddd.substring(8);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7,java.sql.Date.valueOf(novi_datum));	
			}
			catch(Exception sqlf)
			{
				System.out.println(sqlf);
			}
			stmt.setInt(8,rs.getInt("sifpor"));
			stmt.setInt(9,rs.getInt("bropri1"));
			stmt.setInt(10,rs.getInt("brstapri1"));
			stmt.setInt(11,rs.getInt("bropri2"));
			stmt.setInt(12,rs.getInt("brstapri2"));
			stmt.setDouble(13,zap_kolicina);
			stmt.setDouble(14,rs.getDouble("stcije"));
			stmt.setDouble(15,zap1_cijena1);
			stmt.setString(16, insert_brojizd + "/racun MP");
			stmt.executeUpdate();  
			stmt.close();
			return true;
		} catch (Exception sqle)
		{
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert(sqle.getMessage()));
			 return false;
		}
	}

	private boolean ins_stavku_zapisnika_old(
			ResultSet rs)  // za ispravak cijene potrebno poništit staru stavku
	{
		// Reversal line: the old quantity negated, so 4 becomes -4, with the old prices. It
		// offsets the earlier record.
		try {
			PreparedStatement stmt=null;
			stmt = con.prepareStatement("insert into tpromc_prep (" +
			 "      poduzece  ," +
			 "       siftrg    ," +
			 "       godina    ," +
			 "       redni     ," +
			 "       status    ," +
			 "       sifart    ," +
			 "       datum     ," +
			 "       sifpor    ," +
			 "       bropri1   ," +
			 "       brstapri1 ," +
			 "       bropri2   ," +
			 "       brstapri2 ," +
			 "       kolinv    ," +
			 "       stcije    ," +
			 "       novcije   ,"+
			 "       komentar    "+
			 ")" +
			 " values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
			stmt.setInt(1,rs.getInt("poduzece"));
			stmt.setInt(2,rs.getInt("siftrg"));
			stmt.setInt(3,rs.getInt("godina"));
			stmt.setInt(4,insert_zapisnik );
			stmt.setInt(5,0);
			stmt.setInt(6,rs.getInt("sifart"));
			try {
				ddd = rs.getString("datum");
				dyear = ddd.substring(0,4);
				dmonth = ddd.substring(5,7);
				dday = ddd.substring(8);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7,java.sql.Date.valueOf(novi_datum));	
			}
			catch(Exception sqlf)
			{
				System.out.println(sqlf);
			}
			stmt.setInt(8,rs.getInt("sifpor"));
			stmt.setInt(9,rs.getInt("bropri1"));
			stmt.setInt(10,rs.getInt("brstapri1"));
			stmt.setInt(11,rs.getInt("bropri2"));
			stmt.setInt(12,rs.getInt("brstapri2"));
			// Negation is what makes this line a reversal; status is 0 like the new line.
			stmt.setDouble(13,rs.getDouble("kolinv")*-1);
			stmt.setDouble(14,rs.getDouble("stcije"));
			stmt.setDouble(15,rs.getDouble("novcije"));
			stmt.setString(16, insert_brojizd + "/racun MP - ispravak");
			stmt.executeUpdate();  
			stmt.close();
			return true;
		} catch (Exception sqle)
		{
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert(sqle.getMessage()));
			 return false;
		}
	}

	/**
	 * Ins_stavku_zapisnika.
	 * 
	 * @return true, if successful
	 */
	private boolean ins_stavku_zapisnika()
	{
		// New record built from the current item. Receipt and item from tcijene go into
		// bropri1/brstapri1, and receipt 0 with the document item number into bropri2/brstapri2.
		// The old price is zap_cijena1 and the new one zap1_cijena1.
		try {
			PreparedStatement stmt=null;
			stmt = con.prepareStatement("insert into tpromc_prep (" +
			 "      poduzece  ," +
			 "       siftrg    ," +
			 "       godina    ," +
			 "       redni     ," +
			 "       status    ," +
			 "       sifart    ," +
			 "       datum     ," +
			 "       sifpor    ," +
			 "       bropri1   ," +
			 "       brstapri1 ," +
			 "       bropri2   ," +
			 "       brstapri2 ," +
			 "       kolinv    ," +
			 "       stcije    ," +
			 "       novcije   ,"+
			 "      komentar    "+
			 ")" +
			 " values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
			
			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,Integer.parseInt(w_trgovina));
			stmt.setInt(3,Integer.parseInt(w_godina));
			stmt.setInt(4,insert_zapisnik );
			stmt.setInt(5,0);
			stmt.setInt(6,Integer.parseInt(temp_art));	    	
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7,java.sql.Date.valueOf(novi_datum));	
			}
			catch(Exception sqlf)
			{
				System.out.println(sqlf);
			}
			// A tax code of 0 refuses the insert; insert_all then rolls back the whole save.
			if(tartikli_sifpor == 0)
			{
				 poruka.setForeground(Color.red);
				 poruka.setText(Fun.Convert("Porez 0 PONOVI UNOS !! "));
				 return false;
			}
			stmt.setInt(8,tartikli_sifpor);
			stmt.setInt(9,zap_primka);
			stmt.setInt(10,zap_stavka);
			stmt.setInt(11,zap1_primka);
			stmt.setInt(12,zap1_stavka);
			stmt.setDouble(13,zap_kolicina);
			stmt.setDouble(14,zap_cijena1);
			stmt.setDouble(15,zap1_cijena1);
			stmt.setString(16, insert_brojizd + "/racun MP");
			System.out.println(stmt.toString());
			stmt.executeUpdate();  
			stmt.close();
			return true;
		} catch (Exception sqle)
		{
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert(sqle.getMessage()));
			 return false;
		}
		
	}


	private boolean upd_stavku_zapisnika(){
		
			// A status 0 record is updated in place: only the quantity and the new price are
			// replaced.
			try {
				PreparedStatement stmt = con.prepareStatement(
						"update tpromc_prep " +
						"          set " +
						"           kolinv = ?  , " +
						"        novcije = ?    "+
						"    where poduzece  = " + w_poduzece +
						"   and siftrg    = " + w_trgovina +
						"   and godina    = " + w_godina   +
						"   and redni     = " + insert_zapisnik);
				stmt.setDouble(1,zap_kolicina);
				stmt.setDouble(2,zap1_cijena1);
				
				System.out.println(stmt.toString());
				
				stmt.executeUpdate();
				stmt.close();
		
				return(true);
			} catch (Exception sqle) {
				sqle.printStackTrace();			
				System.out.println(sqle.getMessage());
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(sqle.getMessage()));
				return(false);
			}
			
		
	}

	private boolean update_stavka_primke_zap(){
		
			// Links the item row to the record number in insert_zapisnik, using w_trgovina as the
			// store.
			try {
				PreparedStatement stmt = con.prepareStatement(
						"update tizdsta_mp         " +
						"set zapisnik  = ?      " +    
						"where poduzece  = " + w_poduzece +
						"   and sifskla   = " + w_trgovina +
						"   and godizd    = " + w_godina   +
						"   and brojizd   = " + insert_brojizd +
						"   and brstaiz   = " + Integer.parseInt(w_redbr.getText().trim()));
				stmt.setInt(1,insert_zapisnik);
				
				System.out.println("=======>>>"+stmt.toString());
				
				stmt.executeUpdate();
				stmt.close();
		
				return(true);
			} catch (Exception sqle) {
				sqle.printStackTrace();			
				System.out.println(sqle.getMessage());
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(sqle.getMessage()));
				return(false);
			}
			
		
	}

	// Reads the current record number (document 505) and locks its row.
	private boolean citaj_broj_zap(){
		
		try {
			String sql =
				"select broj          "+
				"from tbroj        "+
				"where poduzece  = "+w_poduzece+
				"   and godina    = "+w_godina+
				"   and oj        = "+w_trgovina+
				"   and sifdok    =  505 ";
		
			// Counter 505 is kept per store (oj is the session store), unlike 510 and 511. The
			// lock lasts until the surrounding transaction ends.
			sql = sql +
			"   for update ";
			Statement stmt_read = con.createStatement();
			ResultSet rs =stmt_read.executeQuery(sql);
			if(rs.next()) {
				insert_zapisnik = Integer.parseInt(rs.getString(1));
				System.out.println("broj zapisnika = "+insert_zapisnik);
				rs.close();
				stmt_read.close();
				return(true);
			}

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));
			rs.close();
			stmt_read.close();
			return(false);

		} catch (Exception sqle) {
			sqle.printStackTrace();			
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return(false);
		}
	}

private boolean update_broj_zap(){

	// Stores the record number just used plus one.
	try {
		PreparedStatement stmt = con.prepareStatement(
				"update tbroj         "+
				"set broj = ?      "+
				"where poduzece  = "+w_poduzece+
				"   and godina    = "+w_godina+
				"   and oj        = "+w_trgovina+
				"   and sifdok    =  505 ");
		stmt.setInt(1,insert_zapisnik+1);
		stmt.executeUpdate();

		return(true);
	} catch (Exception sqle) {
		sqle.printStackTrace();			
		System.out.println(sqle.getMessage());
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(sqle.getMessage()));
		return(false);
	}	

}

	// Updates the stock row of the article, or inserts it when it does not exist yet.
	private boolean dodaj_zalihe() {
		try {
			String sql =
				"select kolzal ,             "+
				"       vrizal ,             "+
				"       kolizl ,             "+
				"       vriizl          "+
				"from tzalihe_mp     "+    
				"where poduzece  = "+w_poduzece+
				"   and siftrg    = "+w_trgovina+
				"   and godzal    = "+w_godina+
				"   and sifart    = "+Integer.parseInt(w_sifart.getText().trim());

			Statement stmt_read = con.createStatement();
			ResultSet rs =stmt_read.executeQuery(sql);
			// Zero defaults make the insert path start from an empty stock row.
			tzalihe_kolzal = 0.0;
			tzalihe_vrizal = 0.0;
			tzalihe_kolizl = 0.0;
			tzalihe_vriizl = 0.0;
            
			if(rs.next()) {
				tzalihe_kolzal = Double.parseDouble(rs.getString("kolzal"));
				tzalihe_vrizal = Double.parseDouble(rs.getString("vrizal"));
				tzalihe_kolizl = Double.parseDouble(rs.getString("kolizl"));
				tzalihe_vriizl = Double.parseDouble(rs.getString("vriizl"));
				
				if(!upd_zalihe()) {
					return(false);
				};
			}
			else {
				if(!ins_zalihe()) {
					return(false);
				};
				
			};

			rs.close();
			stmt_read.close();
		
		return(true);
		} catch (Exception sqle) {
			sqle.printStackTrace();			
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return(false);
		}
	}

	private boolean ins_zalihe(){
		
		// Inserts by column position with 16 values and no column list, so the table's column
		// order matters. Dates 5 and 15 are NULL, and 16 is the document date.
		try {
			PreparedStatement stmt = con.prepareStatement(
			"insert into tzalihe_mp values "+
				"( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
			stmt.setInt(3,Integer.parseInt(w_trgovina));
			stmt.setInt(4,Integer.parseInt(w_godina));
			try{
				ddd = w_datizd.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5,null);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			};
			stmt.setInt(6,0);
			stmt.setInt(7,0);
			// Same deltas as upd_zalihe, applied to zero: a first sale of 3 gives kolzal -3 and
			// kolizl 3.
			stmt.setDouble(8,tzalihe_kolzal + old_kolicina - new_kolicina);
			stmt.setDouble(9,tzalihe_vrizal + old_mpcije - new_mpcije);
			stmt.setDouble(10,0);
			stmt.setDouble(11,0);
			stmt.setDouble(12,tzalihe_kolizl - old_kolicina + new_kolicina);
			stmt.setDouble(13,tzalihe_vriizl - old_mpcije + new_mpcije);
			stmt.setInt(14,0);
			try{
				ddd = w_datizd.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(15,null);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			};
			
			try{
				ddd = w_datizd.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16,java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			};
		
			stmt.executeUpdate();
			stmt.close();
		
			return(true);
		} catch (Exception sqle) {
			sqle.printStackTrace();			
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return(false);
		}
	}

	private boolean upd_zalihe(){

		// Applies the item change. Stock kolzal and its value vrizal go up by the old line and
		// down by the new one; issued kolizl and vriizl move the other way. Stock 10, old 2, new 3
		// gives kolzal 9 and kolizl one higher. zadizlaz gets the document date.
		try {
			PreparedStatement stmt = con.prepareStatement(
					"update tzalihe_mp    "+
					"set kolzal = ?,      "+
					"    vrizal = ?,      "+
					"    kolizl = ?,      "+
					"    vriizl = ?,      "+
					"    zadizlaz = ?   "+
					"where poduzece  = "+w_poduzece+
					"   and siftrg    = "+w_trgovina+
					"   and godzal    = "+w_godina+
					"   and sifart    = "+Integer.parseInt(w_sifart.getText().trim()));
			stmt.setDouble(1,  tzalihe_kolzal + old_kolicina - new_kolicina);
			stmt.setDouble(2,  tzalihe_vrizal + old_mpcije - new_mpcije);
			stmt.setDouble(3,  tzalihe_kolizl - old_kolicina + new_kolicina);
			stmt.setDouble(4,  tzalihe_vriizl - old_mpcije + new_mpcije);
			try{
				ddd = w_datizd.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			;
			
			stmt.executeUpdate();
			stmt.close();
		
			return(true);
			} catch (Exception sqle) {
				sqle.printStackTrace();			
				System.out.println(sqle.getMessage());
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(sqle.getMessage()));
				return(false);
			}

 	}

	// Checks the entered quantity against stock; with flag == 0 a shortage is only reported.
	private boolean ctrl_zalihe(int flag){
		double temp_kolicina = 0.0;
		try {
		temp_kolicina = MyDouble.parseDouble(w_kolicina.getText().trim());
	} catch (Exception sqlf) {
		poruka.setText(
			Fun.Convert("nešto je čudno s ovom Količinom  !!"));
			poruka.setForeground(Color.red);
		Fun.ErrSound();
		return(false);
	};
	// A zero quantity is refused unless w_dali_knjiz is set.
	if (temp_kolicina ==0 && w_dali_knjiz ==0) {
		poruka.setText(
			Fun.Convert("Količina ne može biti 0 !!"));
		poruka.setForeground(Color.red);
		Fun.ErrSound();
		return(false);
	};
	// Stock is checked only for packaging R; other articles pass at once.
	if (tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0)return(true);
		try {
			String sql =
				"select kolzal ,             "+
				"       vrizal ,             "+
				"       kolizl ,             "+
				"       vriizl          "+
				"from tzalihe_mp     "+    
				"where poduzece  = "+w_poduzece+
				"   and siftrg    = "+w_trgovina+
				"   and godzal    = "+w_godina+
				"   and sifart    = "+Integer.parseInt(w_sifart.getText().trim());

			Statement stmt_read = con.createStatement();
			ResultSet rs =stmt_read.executeQuery(sql);
			tzalihe_kolzal = 0.0;
			tzalihe_vrizal = 0.0;
			tzalihe_kolizl = 0.0;
			tzalihe_vriizl = 0.0;
			if(rs.next()) {
				tzalihe_kolzal = Double.parseDouble(rs.getString("kolzal"));
				tzalihe_vrizal = Double.parseDouble(rs.getString("vrizal"));
				tzalihe_kolizl = Double.parseDouble(rs.getString("kolizl"));
				tzalihe_vriizl = Double.parseDouble(rs.getString("vriizl"));
				rs.close();
				stmt_read.close();
				// With w_dali_stazal, the message shows stock and remainder, red when the
				// remainder is below 0. Stock 5 and quantity 7 show a new quantity of -2.
				if(w_dali_stazal ==1){
				poruka.setText(
					Fun.Convert("Količina na zalihi = "+tzalihe_kolzal
					+"  Nova količina = "+Fun.round(tzalihe_kolzal - temp_kolicina,3)));
				if((tzalihe_kolzal - temp_kolicina) <0) {	
					poruka.setForeground(Color.red);
				} else {
					poruka.setForeground(Color.green.darker());			
				};
				};
				// A shortage blocks only when the transaction type has zalumin 1 and flag is 1.
				if (tvrprom_zalumin ==1 && (tzalihe_kolzal - temp_kolicina) <0) {
				poruka.setText(
					Fun.Convert("Količina na zalihi = "+tzalihe_kolzal
					+"  Nova količina = "+(tzalihe_kolzal - temp_kolicina)));
					poruka.setForeground(Color.red);
					Fun.ErrSound();
				if(flag==0)
					return(true);
				else
					return(false);
				  };
			}
			else {
				// An article without a stock row is reported, and it blocks only under the same
				// zalumin and flag rule.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Artikla "+w_sifart.getText().trim()+" ne postoji u zalihama !!!"));
				Fun.ErrSound();
				rs.close();
				stmt_read.close();
				
				if (tvrprom_zalumin ==1){
					if(flag==0)
						return(true);
					else
							return(false);
				};
			};

		return(true);
		} catch (Exception sqle) {
			sqle.printStackTrace();			
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return(false);
		}	
		
	}

	/**
	 * Renders Double cells with the given DecimalFormat, right-aligned; null shows blank. The cast
	 * needs the column to hold Double values.
	 */
	class DecimalRenderer extends ColorCellRenderer {
  DecimalFormat formatter;
  DecimalRenderer(String pattern) { this(new DecimalFormat(pattern)); }
  DecimalRenderer(DecimalFormat formatter) {
    this.formatter = formatter;
    setHorizontalAlignment(SwingConstants.RIGHT);
  }
  public void setValue(Object value) {
    setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
  }
}

	/**
	 * Sets the table's selection or normal colours explicitly on each render, so the shared
	 * renderer instance carries no colour over from the previous cell.
	 */
	class ColorCellRenderer extends DefaultTableCellRenderer{
	  public ColorCellRenderer() { super(); }

	  public Component getTableCellRendererComponent(JTable table, Object value,
	                                                 boolean isSelected, boolean hasFocus,
	                                                 int row, int column) {

	    Component pt = super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
	    if	(isSelected ) {
	      setForeground( table.getSelectionForeground() );
	      setBackground( table.getSelectionBackground() );
	    } else {
	      setForeground( table.getForeground() );
	      setBackground( table.getBackground() );
	    }		
	    // The focused cell gets a near-white background (251,251,251) over the colours set above.
	    if (hasFocus ) setBackground(new Color(251,251,251));
	    return pt;
	  }
	}

	// Reads the article data and its last purchase price for the store.
	private boolean read_art_calc(String s) {
		System.out.println("Artikal artikal");
		
		try {
		String sql =
			"select t1.sifart ,    "+
			"       t1.nazart ,    "+
			"       t1.ambalaza,    "+
			"       t1.jmjere  ,    "+
			"       t1.pet       "+
			"from tartikli t1    "+
			"where          t1.sifart    = "+Integer.parseInt(s.trim()) +
			" and     t1.poduzece  = "+w_poduzece;

		
		System.out.println(sql);
		Statement stmt_read = con.createStatement();
		ResultSet rs =stmt_read.executeQuery(sql);
			if(!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return(false);
			};
			tartikli_pet = rs.getDouble("pet");
			tartikli_ambalaza = rs.getString("ambalaza");
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();			
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return(false);			
			}
		// The kalk_* values change only when a price row exists; without one they keep their
		// earlier contents.
		try {
			zap_cijena1 =0;
			zap_primka =0;
			zap_stavka =0;
			String sql =
				"select cijena1  ,       "+
				"       bropri   ,       "+
				"       datpri   ,        "+
				"       brstapri    "+
				"from tcijene    "+
			"where         sifart    = "+Integer.parseInt(s.trim())+
				" and    poduzece  = "+w_poduzece +
				" and    siftrg    = "+Integer.parseInt(w_sifskla.getText().trim());
			System.out.println(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs =stmt_read.executeQuery(sql);
			if(!rs.next()) {
				zap_cijena1 =0;
				zap_primka =0;
				zap_stavka =0;
			}
			else{			
				String d_dat ="";
				try {
				String ddd = Fun.myGetString(rs, "datpri");
				String dday = ddd.substring(8);
				String dmonth = ddd.substring(5,7);
				String dyear = ddd.substring(0,4);
				String novi_datum = dday + "-" + dmonth + "-" + dyear;					
				d_dat = novi_datum;
				} catch (Exception e) {
				};
				double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"),
						Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
				kalk_sifart = s.trim();
				kalk_bropri = rs.getString("bropri");
				kalk_brstapri = rs.getString("brstapri");
				kalk_datpri = rs.getString("datpri");
				
				zap_cijena1 = x_euro;
				zap_primka = rs.getInt("bropri");
				zap_stavka = rs.getInt("brstapri");
			};		
			stmt_read.close();
		
			return(true);
			} catch (Exception sqle) {
				sqle.printStackTrace();			
				System.out.println(sqle.getMessage());
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(sqle.getMessage()));
				return(false);			
				}
		}


    // postavlja poduzece, skladiste, godinu i broj izdatnice kao prva cetiri parametra
    private void postavi_kljuc(PreparedStatement p_stmt) throws SQLException {
        // The statement's first four placeholders must be poduzece, sifskla, godizd and brojizd,
        // in that order.
        p_stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
        p_stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
        p_stmt.setInt(3, Integer.parseInt(w_godina.trim()));
        p_stmt.setInt(4, insert_brojizd);
    }

    // vraca na zalihu kolicinu i iznos stavke koja se brise
    private boolean vrati_zalihe(int p_redbr) throws SQLException {
        if (w_dalizalihe != 1) return true;
        PreparedStatement p_read = con.prepareStatement(
            "select t1.kolizl, t1.vpcije, t2.ambalaza from tizdsta_mp t1, tartikli t2 "
            + " where t1.poduzece = ? and t1.sifskla = ? and t1.godizd = ? and t1.brojizd = ? and t1.brstaiz = ?"
            + " and t2.poduzece = t1.poduzece and t2.sifart = t1.sifart");
        postavi_kljuc(p_read);
        p_read.setInt(5, p_redbr);
        ResultSet p_rs = p_read.executeQuery();
        boolean ok = true;
        // Runs only when stock tracking is on and the article is not U. The item becomes the old
        // line and the new line is zero, so dodaj_zalihe adds back its quantity and value: qty 3
        // at 12.50 returns 3 and 37.50.
        if (p_rs.next() && Fun.myGetString(p_rs, "ambalaza").trim().compareTo("U") != 0) {
            old_kolicina = Fun.myGetDouble(p_rs, "kolizl");
            old_mpcije = Fun.round(Fun.myGetDouble(p_rs, "vpcije") * old_kolicina, 2);
            new_kolicina = 0;
            new_mpcije = 0;
            ok = dodaj_zalihe();
        }
        p_rs.close();
        p_read.close();
        return ok;
    }

    private boolean citaj_stavku(int p_bst) { 
      try{ 
        // Takes the item number from column 0 of the selected row and loads that item from both
        // item tables. The price comes from tizdstad_mp, as entered in the document currency.
        int i = 0; i = Integer.parseInt(jt.getValueAt(p_bst,0) .toString());
        w_broj_stavke = i;  
         // ------------------- procitaj stavku iz tizdsta_mp -----------------
        String sql= 
          " select       "+
          " t1.poduzece "+" ,  "+
          " t1.brojizd  "+" ,  "+
          " t1.godizd   "+" ,  "+ 
          " t1.brstaiz  "+" ,  "+ 
          " t1.sifart   "+" ,  "+        
          " t1.datizl   "+" ,  "+
          " t1.sifpart  "+" ,  "+
          " t1.sifprom  "+" ,  "+
          " t1.sifskla  "+" ,  "+
          " t1.kolizl   "+" ,  "+
          " t1.vpmarz   "+" ,  "+
          " t2.vpcije   "+" ,  "+
          " t1.vtroizvo "+" ,  "+
          " t1.vporez1  "+" ,  "+
          " t1.vporez2  "+" ,  "+
          " t1.vporez3  "+" ,  "+
          " t1.stopapos "+" ,  "+
          " t1.stopafix "+" ,  "+
          " t1.sifpor   "+" ,  "+
          " t1.vrabat   "+" ,  "+
          " t1.rabsta   "+" ,  "+
          " t1.nazart   "+" ,  "+ 
          " t1.jm       "+" ,  "+ 
          " t1.broobr   "+" ,  "+
          " t1.tip      "+" ,  "+
          " t1.zapisnik "+" ,  "+
          " t1.pet      "+" ,  "+
          " t1.vrijeme  "+"   "+
          " from tizdsta_mp t1 "+" , "+
          " tizdstad_mp t2 "+
          " where       "+"   "+
          "       t1.poduzece  = ? "+
          " and     t1.sifskla   = ? "+ 
          " and     t1.godizd    = ? "+
          " and     t1.brojizd   = ? "+
          " and     t1.brstaiz   = ? "+
          " and     t1.poduzece  = t2.poduzece "  +" "+
          " and     t1.sifskla   = t2.sifskla  "  +" "+
          " and     t1.godizd    = t2.godizd   "  +" "+
          " and     t1.brojizd   = t2.brojizd  "  +" "+
          " and     t1.brstaiz   = t2.brstaiz  ";

          Fun.MyDebug(sql);   
          
          PreparedStatement stmt_read = con.prepareStatement(sql);
          postavi_kljuc(stmt_read);
          stmt_read.setInt(5, w_broj_stavke);
          ResultSet rs = stmt_read.executeQuery();
          if (rs.next()) {
                 w_redbr.setValue(new Integer(w_broj_stavke));
                 w_artikal.setText( new String(Fun.myGetString(rs,"sifart")));
                 w_sifart.setValue( new Integer(Fun.myGetInt(rs,"sifart")));
                 w_nazart.setText( new String(Fun.myGetString(rs,"nazart")));
                 w_jm.setText( new String(Fun.myGetString(rs,"jm"))); 
                 w_kolicina.setValue (new Double(Fun.myGetDouble(rs,"kolizl")));
                 w_cijena.setValue (new Double(Fun.myGetDouble(rs,"vpcije")));       
                 w_rabat.setValue (new Double(Fun.myGetDouble(rs,"rabsta")));
                 
                 // A prescription number loads series and expiry from the evidence; without one,
                 // those fields are disabled.
                 trecept_broj_recepta = Fun.myGetInt(rs,"broobr");
                 
                 if(Fun.myGetInt(rs,"broobr") == 0){ 
                         w_serija.setFocusable( false);
                         w_rok_trajanja.setFocusable( false);         
                         w_serija.setEnabled(false);         
                         w_rok_trajanja.setEnabled(false);    
                 }
                 else {
                      puni_seriju(trecept_broj_recepta);
                 }
          }
          else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Stavka  misteriozno nestala :)) "));
                rs.close();
                stmt_read.close();
                return false;
          }
          rs.close();  
          stmt_read.close();
          
          // Correction mode: the article is fixed and focus goes to the quantity. The next save
          // replaces this item number.
          w_ispravak = 1;
          w_artikal.setEditable(false);
          
          w_kolicina.requestFocus();  
          
          return true;
      }
      catch(Exception sqle){
                sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false;
      }
    }

    // ------------------------------------------------------------------------------------
    // -- brisanje stavke  
    // ------------------------------------------------------------------------------------
    private boolean brisi_stavku() {
      // Deletes the item in w_redbr from both item tables and moves every later item down by one
      // number. The last remaining item cannot be deleted; that case returns true without changes.
      try{ 
          // ------- broj postojecih stavaka ----------------------------------------
           String sql=
                " select count(*) as brojac "+
                "  from  tizdsta_mp    "+
                " where                "+
                "         poduzece  = ? "+
                " and     sifskla   = ? "+
                " and     godizd    = ? "+
                " and     brojizd   = ?";
          System.out.println(sql);   
          PreparedStatement stmt_read = con.prepareStatement(sql);
          postavi_kljuc(stmt_read);
          ResultSet rs = stmt_read.executeQuery();
          int brsta = 0;
          if (rs.next()) { 
              brsta = Fun.myGetInt(rs,"brojac");
              // A single item is refused with a hint to set its quantity to 0 instead.
              if(brsta == 1){
                poruka.setForeground(Color.green.darker());
                poruka.setText("Ne možete brisati zadnju stavku - stavite količinu na 0 !!!!! ");
                stmt_read.close(); 
                return true;
              }
          }
          else {
              poruka.setForeground(Color.green.darker());
              poruka.setText("Nema stavaka za brisanje"); 
              stmt_read.close(); 
              return true;
          }
          
          
          // ----- tizdsta_mp  ------------------------------------------------------------------------              
          int redbr = Integer.parseInt(w_redbr.getText().trim());
          // Stock is returned before the row disappears, because vrati_zalihe reads it.
          if (!vrati_zalihe(redbr)) return false;
          sql = " delete from  tizdsta_mp "+
              "  where                "+
              "         poduzece  = ? "+
              " and     sifskla   = ? "+
              " and     godizd    = ? "+
              " and     brojizd   = ? "+
              " and     brstaiz   = ?"; 
           PreparedStatement stmt = con.prepareStatement(sql);
           postavi_kljuc(stmt);
           stmt.setInt(5, redbr);
           
           // ----- log ------------------------------------------------------------------------------------
           Fun.progLog( con, w_poduzece, w_nivo, w_skladiste,     w_trgovina, w_godina,  w_status, w_operater,  w_prghelp,
               System.getProperty("user.name")+"  brišem stavku "+ stmt.toString()
                + "/"
                +w_redbr.getText().trim()
                + "/"
                +w_sifpart.getText().trim()
                );
           
          // Each delete is logged with the statement text, item number and partner before it runs.
          stmt.executeUpdate();
          stmt.close();
          // ------ pomakni redne brojeve stavaka iza obrisane ------------------------------------------------
          sql = " update  tizdsta_mp "+
              "   set brstaiz = brstaiz + 10000 "+
              "  where                "+
              "         poduzece  = ? "+
              " and     sifskla   = ? "+
              " and     godizd    = ? "+
              " and     brojizd   = ? "+
              " and     brstaiz   > ?"; 
           // Renumbering happens in two steps: later items move up by 10000, then down by 10001.
           // Deleting item 2 of 4 turns 3 and 4 into 10003 and 10004, then into 2 and 3, so no
           // intermediate number equals one still present.
           stmt = con.prepareStatement(sql);
           postavi_kljuc(stmt);
           stmt.setInt(5, redbr);
           stmt.executeUpdate();
           stmt.close();
           sql = " update tizdsta_mp  "+
              "   set brstaiz = brstaiz - 10001"+
              "  where                "+
              "         poduzece  = ? "+
              " and     sifskla   = ? "+
              " and     godizd    = ? "+
              " and     brojizd   = ? "+
              " and     brstaiz   > ?"; 
           stmt = con.prepareStatement(sql);
           postavi_kljuc(stmt);
           stmt.setInt(5, redbr);
           stmt.executeUpdate();
           stmt.close();
            
           // ----- tizdstad_mp  ------------------------------------------------------------------------              
            sql = " delete from  tizdstad_mp "+
                "  where                "+
                "         poduzece  = ? "+
                " and     sifskla   = ? "+
                " and     godizd    = ? "+
                " and     brojizd   = ? "+
                " and     brstaiz   = ?"; 
             stmt = con.prepareStatement(sql);
             postavi_kljuc(stmt);
             stmt.setInt(5, redbr);
             // ----- log ------------------------------------------------------------------------------------
             Fun.progLog( con, w_poduzece, w_nivo, w_skladiste,     w_trgovina, w_godina,  w_status, w_operater,  w_prghelp,
                 System.getProperty("user.name")+"  brišem stavku d "+ stmt.toString()
                  + "/"
                  +w_redbr.getText().trim()
                  + "/"
                  +w_sifpart.getText().trim()
                  );
             
            stmt.executeUpdate();
            stmt.close();
            // ------ pomakni redne brojeve stavaka iza obrisane ------------------------------------------------
            sql = " update  tizdstad_mp "+
                "   set brstaiz = brstaiz + 10000 "+
                "  where                "+
                "         poduzece  = ? "+
                " and     sifskla   = ? "+
                " and     godizd    = ? "+
                " and     brojizd   = ? "+
                " and     brstaiz   > ?"; 
             stmt = con.prepareStatement(sql);
             postavi_kljuc(stmt);
             stmt.setInt(5, redbr);
             stmt.executeUpdate();
             stmt.close();
             sql = " update tizdstad_mp  "+
                "   set brstaiz = brstaiz - 10001"+
                "  where                "+
                "         poduzece  = ? "+
                " and     sifskla   = ? "+
                " and     godizd    = ? "+
                " and     brojizd   = ? "+
                " and     brstaiz   > ?"; 
             stmt = con.prepareStatement(sql);
             postavi_kljuc(stmt);
             stmt.setInt(5, redbr);
             stmt.executeUpdate();
             stmt.close();
             
             poruka.setForeground(Color.green.darker());
             poruka.setText("Podaci brisani");
             
             // The grid is cleared and reloaded so its rows match the new numbers.
             clear_table();
            
             citaj_izdatnicu(insert_brojizd);
             clear_all();
           return true;
      } 
     catch(Exception sqle){
                sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;
     }
    }

    // ------------------------------------------------------------------------------------
    // -       inicijaliziraj polja
    // ------------------------------------------------------------------------------------
    private boolean clear_table() {
      // Resets all wbrojac rows to placeholders and leaves correction mode.
      int i = 0;  
      w_broj_stavke = 0;
      w_ispravak = 0;
      //------------------------- inicijaliziraj tablicu ---------------------------------
      for (i = 0; i < wbrojac; i++) {
          jt.setValueAt( i+1+"", i,0);
          jt.setValueAt( "", i,1);
          jt.setValueAt( new Integer(0), i,2);
          jt.setValueAt( "", i,3);
          jt.setValueAt( "", i,4);
          jt.setValueAt( new Double(0), i,5);
          jt.setValueAt( new Double(0), i,6);
          jt.setValueAt( new Double(0), i,7);
          jt.setValueAt( new Double(0), i,8);
      } // od tablice
    
      return true;
    }

    //*****************************************************************************************************************
    //  je li fiskaliziran 
    //*****************************************************************************************************************
    private boolean racun_fiskaliziran(){
      // Reports whether the document counts as fiscalized, and refreshes the ZKI and JIR labels
      // and the fiscal button as a side effect.
      String s_jir = "";
      String s_oznfis  = "";
      String s_zki  = "";
      
      // With fiscalization off, it answers false without a query.
      if(f_fiskalizacija == 0) return false;
      
      try{
       String sql = "";

        sql=
                "select                 "+
                "                        "+
                "       t1.jir "+"   ,   "+
                "       t1.zki"+" ,      "+
                "       t1.obracpp"+" ," +
                "       t2.oznfis"+" "+
                "     from tizdgla_mp T1, "+
                "     tvrplac t2  "+
                "   where "+
                "   t1.poduzece = ?   "+
                "   and   t1.godizd   = ?   "+
                "   and   t1.sifskla  = ?   "+
                "   and   t1.brojizd  = ?   "+
                "   and   t1.poduzece = t2.poduzece   "+
                "   and   t1.obracpp  = t2.sifplac  ";     

              System.out.println("da li je fiskalizirano"+sql);   
              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
              stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
              stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
              stmt_read.setInt(4, Integer.parseInt(w_brojizd1.getText().trim()));
              ResultSet rs = stmt_read.executeQuery();   
              // Without a header row only the message is set; the reads below then fail and leave
              // the labels blank.
              if(rs.next()){ 
              }
              else {
                      poruka.setForeground(Color.red);
                      poruka.setText("DA BI ŠTAMPALI RAČUN MORATE GA FISKALIZIRATI !!!");
              }
              try{
                w_jir.setForeground(Color.red);
                w_jir.setText(Fun.myGetString(rs,"jir"));
                s_jir =  Fun.myGetString(rs,"jir").trim();
              }
              catch(Exception sqlf){w_jir.setText("");}

              try{
                  s_oznfis  = Fun.myGetString(rs,"oznfis");
              }
              catch(Exception sqlf){ s_oznfis = "" ;}
              
              Fun.MyDebug("---1------"+w_jir.getText()+"/");
              try{
                w_zki.setForeground(Color.red);
                w_zki.setText( Fun.myGetString(rs,"zki"));
              }
              catch(Exception sqlf){w_zki.setText("");}
              Fun.MyDebug("---1------"+w_zki.getText()+"/");
              try{
                  s_zki = Fun.myGetString(rs,"zki").trim();
              }
              catch(Exception sqlf){ s_zki = "" ;}
              rs.close();
              stmt_read.close(); 

              try{
                //----------------------- transakcijski račun -------------------
                if(s_oznfis.compareTo("T") == 0  && w_fiskal_trans == 0){
                    // A T document counts as fiscalized when w_fiskal_trans is 0, whatever its
                    // ZKI.
                    return true;
                }
              }
              catch(Exception sqlf){  }
              //-------------------- nije fiskaliziran ------------------------------------
              try{
                // A NO_FIS ZKI also counts as fiscalized.
                if(s_zki.trim().compareTo("NO_FIS") == 0){
                    return true;
                }
              }
              catch(Exception sqlf){  }
              
              // No ZKI: the placeholder texts that enable_glava recognises, a message, and false.
              if(s_zki.compareTo("") == 0){
                  w_zki.setText("------------------------   Nije kreiran ZKI  ------------------------");
                  w_jir.setText("------------------------ Nije dodijeljen JIR ------------------------");
                  poruka.setForeground(Color.red);
                  poruka.setText("DA BI ŠTAMPALI RAČUN MORATE GA FISKALIZIRATI !!!");
                  return false;
              }
             } 
             catch(Exception sqle){
                sqle.printStackTrace(); System.out.println(sqle.getMessage());
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert( sqle.getMessage()) );
                return false;
             }
              if(s_zki.compareTo("NO_FIS") == 0){
                  wfiskal.setEnabled(false);
                  return false;
              }
              else if(s_zki.compareTo("") != 0 && s_jir.compareTo("") == 0){
                  // A ZKI without JIR counts as fiscalized but keeps the fiscal button enabled, so
                  // the document can be sent again. With both present, the button is disabled.
                  wfiskal.setEnabled(true);
                  return true;
              }
              else if(s_jir.compareTo("") == 0){
                  wfiskal.setEnabled(true);
                return false;
              }
              else {
                  wfiskal.setEnabled(false);
                  return true;
              }
    }

    // ------------------------------------------------------------------------------------
    // -- ispravak glave izdatnice
    // ------------------------------------------------------------------------------------
    private boolean ispravi_glavu() {
       // Checks the partner and the payment-type change, then rewrites the header's editable
       // columns. Numbers, key and fiscal columns are left untouched. It runs outside the
       // insert_all transaction.
       try{    
           // ------- provjeri partnera ---------------------------------------------------
           if(!citaj_sifpart())return false;
           
           if(!ctrl_promjena_sifplac()) return false;
           
           // ------------------ prosiri gla -----------------------------------------------
           String sql = "";
           // Twenty-four parameters: 1 to 20 in the SET list, 21 to 24 the key.
           sql = 
            " update tizdgla_mp "+
            "         set datizd  = ?, "+  
            "     sifpart  = ?,"+ 
            "     vlapart  = ?,"+ 
            "     sifprom  = ?, "+ 
            "     obracpp  = ?, "+ 
            "     tippart  = ?, "+ 
            "     siftipk  = ?,  "+ 
            "     rabgla  = ?, "+  
            "     tipizda  = ?,  "+ 
            "     sysdat  = ?,  "+ 
            "     kamion  = ?,   "+ 
            "     autom  = ?,  "+ 
            "     rokdvo  = ?,  "+ 
            "     nacotp  = ?,   "+ 
            "     izdat  = ?, "+ 
            "     komentar  = ?,  "+ 
            "     sifval  = ?,  "+ 
            "     siftrg  = ?,  "+ 
            "     datfak  = ?,  "+ 
            "     paragon = ?  "+ 
            " where poduzece   = ?"+
            "   and sifskla   = ?"+
            "   and godizd    = ?"+
            "   and brojizd   = ?"+ 
            "";
            PreparedStatement stmt = con.prepareStatement(sql);
            // Parameter 19 repeats the document date into datfak.
            stmt.setInt(21, Integer.parseInt(w_poduzece.trim()));
            stmt.setInt(22, Integer.parseInt(w_sifskla.getText().trim()));
            stmt.setInt(23, Integer.parseInt(w_godina.trim()));
            stmt.setInt(24, Integer.parseInt(w_brojizd1.getText().trim()));
             
            try{
                  ddd = w_datizd.getText();
                  dday = ddd.substring(0,2); 
                  dmonth = ddd.substring(3,5); 
                  dyear = ddd.substring(6);
                  novi_datum = (dyear+"-"+dmonth+"-"+dday);
                  stmt.setDate(1, java.sql.Date.valueOf(novi_datum)); 
                  stmt.setDate(19, java.sql.Date.valueOf(novi_datum));
            }
            catch(Exception sqlf){System.out.println(sqlf);} 
        
            stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
            stmt.setInt(3, Integer.parseInt(w_vlapart));
            stmt.setInt(4, Integer.parseInt(w_sifprom.getText()));
            stmt.setInt(5, Integer.parseInt(w_obracpp.getText()));
            stmt.setString(6, " "); 
            stmt.setInt(7, 0); 
            stmt.setDouble(8, MyDouble.parseDouble( w_rabgla.getText())); 
            stmt.setInt(9,  2); 
            try{
                  ddd = w_sysdat.getText();
                  dday = ddd.substring(0,2); 
                  dmonth = ddd.substring(3,5); 
                  dyear = ddd.substring(6);
                  novi_datum = (dyear+"-"+dmonth+"-"+dday);
                  stmt.setDate(10, java.sql.Date.valueOf(novi_datum)); 
            }
            catch(Exception sqlf){System.out.println(sqlf);} 
            
            stmt.setString(11, " "); 
            stmt.setInt(12, 0); 
            stmt.setInt(13, Integer.parseInt(w_dvo.getText()));
            stmt.setString(14, w_nacin_otp.getText());
            stmt.setString(15, "  "); 
            stmt.setString(16, w_komentar.getText());
            stmt.setInt(17, Integer.parseInt(w_sifval.getText())); 
            stmt.setInt(18, Integer.parseInt(w_siftrg.getText()));
            stmt.setString(20, w_paragon.getText().trim());  
             
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");
            stmt.executeUpdate();
            stmt.close();
            
        protect_glava();
        return true;
      } 
     catch(Exception sqle){
                sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;
     }
    }

    // ===========================================================================
    // fiskalizira račun
    // ===========================================================================
    private boolean fiskaliziraj_racun() {
                // Hands the document to FisTrg001 with w_brojizd (the 510 number) and the session
                // store. If the document then counts as fiscalized and is not T, the window is
                // locked.
                if(f_fiskalizacija == 1){
                        FisTrg001.do_fiskalizacija_prep(Integer.parseInt(w_poduzece), Integer.parseInt(w_godina), w_operater, Integer.parseInt(w_trgovina),Integer.parseInt(w_brojizd.getText().trim()),0,false);
                        if(racun_fiskaliziran() && tvrplac_oznfis.compareTo("T") != 0){ 
                              wpartner.setEnabled(false);
                              wok.setEnabled(false);
                              wispravak.setEnabled(false);
                              wbrisanje.setEnabled(false); 
                              JB_clear.setEnabled(false); 
                              JB_kalk .setEnabled(false); 
                              wpartner.setEnabled(false); 
                              otvori_glavu.setEnabled(false); 

                              ispravi_glavu.setEnabled(false);
                              w_redbr.setEnabled(false);
                              w_artikal.setEnabled(false);  
                              w_sifart.setEnabled(false);          
                              w_nazart.setEnabled(false);    w_jm.setEnabled(false);
                              w_kolicina.setEnabled(false);    w_cijena.setEnabled(false);    w_rabat.setEnabled(false);    w_serija.setEnabled(false);
                              w_rok_trajanja.setEnabled(false);
                        }
                }
               // The labels and the fiscal button are refreshed in every case.
               racun_fiskaliziran(); 
               poruka.setForeground(Color.green.darker());
               poruka.setText("Račun fiskaliziran");
         return true;
    }


	private boolean citaj_total_izdatnice(int insert_brojizd) {
		// Rebuilds Total from the saved items, choosing prices the same way as citaj_izdatnicu,
		// and shows it in total1.
		Total=0;
		try {
			String sql = 
			 "select                        t1.datizd  "
			+ ",       t1.sifpart   "
			+ ",       t1.sifprom   "
			+ ",       t1.siftrg    "
			+ ",       t1.sifskla   "
			+ ",       t1.obracpp   "
			+ ",       t1.rabgla    "
			+ ",       t1.komentar  "
			+ ",       t1.nacotp    "
			+ ",       t1.obracpp   "
			+ ",       t1.bropri    "
			+ ",       t1.tecaj     "
			+ ",       t1.sifval    "
			+ ",       t1.rokdvo    "
			+ ",       t2.nazprom   "
			+ ",       t3.brstaiz   "
			+ ",       t3.sifart    "
			+ ",       t3.kolizl    "
			+ ",       t3.vpcije as vpcije191   "
			+ ",      ( select  t4.vpcije from   tizdstad_mp t4 where "
			+ "   t4.poduzece = t1.poduzece "
			+ "   and   t4.godizd   = t1.godizd   "
			+ "   and   t4.sifskla  = t1.sifskla  "
			+ "   and   t4.brojizd  = t1.brojizd  "
			+ "   and   t4.brstaiz  = t3.brstaiz ) as vpcije "
			+ ",       t3.rabsta    "
			+ ",       t3.vrabat    "
			+ ",       t3.nazart    "
			+ ",       t3.jm    "
			+ "       from tizdgla_mp t1,tvrprom t2 , tizdsta_mp t3 "
			+ " where "
			+ "  t1.poduzece = "+w_poduzece
			+ "   and   t1.godizd   = "+w_godina
			+ "   and   t1.sifskla  = ? "
			+ "   and   t1.brojizd  = "+insert_brojizd 
			+ "   and   t1.sifprom  = t2.sifprom "
			+ "   and   t1.poduzece = t2.poduzece "
			+ "   and   t3.poduzece = t1.poduzece "
			+ "   and   t3.godizd   = t1.godizd"
			+ "   and   t3.sifskla  = t1.sifskla  " 
			+ "   and   t3.brojizd  = t1.brojizd"
			+ " order by t3.brstaiz " ;

		System.out.println("citammmmmmm sumu" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			wbrojac = 999;
			int i = 0;
			SimpleDateFormat datpom;
			datpom = new SimpleDateFormat("yyyy-MM-dd");
			while (rs.next()) {
				Fun.MyDebug("rsnexttttt---"+Fun.myGetInt(rs,"brstaiz")  );
				
				// currency 191 takes the price from the item itself, others from tizdstad_mp
				double d_vpcije=0;
				if (Fun.myGetInt(rs,"sifval")==191) {
					d_vpcije = (double) rs.getDouble("vpcije191");
				} else {
					d_vpcije = (double) rs.getDouble("vpcije");
				}
				
				double d_kolizl= (double)  Fun.myGetDouble(rs, "kolizl");
				double pom_mpvrije=0;
				pom_mpvrije=d_vpcije * Fun.myGetDouble(rs, "kolizl");
 
				pom_mpvrije = Fun.round(pom_mpvrije, 2);
				double pom_rab=0;
				pom_rab = (d_vpcije * Fun.myGetDouble(rs, "rabsta") / 100)  * Fun.myGetDouble(rs, "kolizl")  ;
				pom_rab = Fun.round(pom_rab, 2);

				// Total adds kolizl * price - vrabat for each line.
				Total += rs.getDouble("kolizl") * d_vpcije - rs.getDouble("vrabat") ;
			}
			rs.close();
			stmt_read.close();
			DecimalFormat kune = new DecimalFormat("##,###,##0.00");
			total1.setText(new String(kune.format(Total)));
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}

	}

	// ----------------------------------------------------------------------------------------------------
	
	private boolean upd_recept() {

		try {

			// Links prescription result[3] of this company and year to the document year, number,
			// item, evidence number and store.
			String sql = "update trecept " + " set "
					+ "             godizd = ? "
					+ ",  brojizd = ? "
					+ ",  brstaiz = ? "
					+ ",  redbr_ev= ? "
					+ ",   siftrg = ?  "
					+ "   where "
					+ "     poduzece  = "+w_poduzece
					+ " and   godina  = "+w_godina
					+ " and  broj_rec = "+Integer.parseInt(result[3].trim()) ;
			
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_godina));
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(w_redbr.getText().trim()));
			stmt.setInt(4, insert_ljek);
			stmt.setInt(5, Integer.parseInt(w_trgovina));
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// ----------------------------------------------------------------------------------------------------
	private boolean dodaj_evidenciju() {
		String sql = "";
		try {
			// Evidence row insert_ljek is updated when it exists and inserted otherwise.
			sql = "select "
					+ "             serija"
					+ "       ,  rok_trajanja"
					+ "    from tev_ljek"
					+ "    where "
					+ "      poduzece = " + w_poduzece
					+ " and " + "godina   =  " + w_godina
					+ " and " + "siftrg   =  "  + w_trgovina
					+ " and " + "redbr    =  " +insert_ljek;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			Fun.MyDebug("evidenciju--"+sql);
			// only articles of the prescription goods group are kept in the evidence
			if (rs.next()) {
				if (this.tartikli_sifrogr3==w_robgrup_recept && this.tartikli_sifrogr3>0 ) {
					Fun.MyDebug("mjenjam evidenciju");
					mjenjaj_stavku_evidencije();
					}
			} else {
				// dodati stavku u evidenciju
				if (this.tartikli_sifrogr3==w_robgrup_recept && this.tartikli_sifrogr3>0 ) {
					Fun.MyDebug("mjenjam evidenciju");
					dodaj_stavku_evidencije();
				}
				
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

	// ----------------------------------------------------------------------------------------------------

	private boolean dodaj_stavku_evidencije() {

		try {
			String sql = "";

			// New evidence row: oznaka 2, the 511 number and the item number as receipt
			// references, booking and expiry dates, the series, and a description made of article
			// code, quantity and operator.
			sql = "insert into tev_ljek  ("
					+ "  poduzece"
					+ "  ,  godina"
					+ "  ,  siftrg"
					+ "  ,  redbr"
					+ "  ,  oznaka"
					+ "  ,  bropri"
					+ "  ,  brstapri"
					+ "  ,  datknjiz"
					+ "  ,  serija"
					+ "  ,  rok_trajanja"
					+ "  ,  dat_recept"
					+ "  ,  ljek_propisao"
					+ "  ,  zivotinja"
					+ "  ,  opis"
					+ " ) values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,? )";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			stmt.setInt(3, Integer.parseInt(w_trgovina));
			stmt.setInt(4, insert_ljek);
			stmt.setInt(5, 2);
			stmt.setInt(6, insert_brojizd);
			stmt.setInt(7, Integer.parseInt(w_redbr.getText().trim()));
			
			// dates are typed as dd.MM.yyyy and stored as yyyy-MM-dd
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			
			stmt.setString(9, w_serija.getText().trim());
			
			try {
				ddd = w_rok_trajanja.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(10, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			
			stmt.setDate(11, null);
			stmt.setString(12, " ");
			stmt.setString(13, " ");
			stmt.setString(14, " " + w_sifart.getText().trim() + "-" + w_kolicina.getText().trim() + " " + w_operater);
			
			stmt.executeUpdate();

			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean mjenjaj_stavku_evidencije() {

		try {
			String sql = "";
			// Replaces booking date, series and expiry of evidence row insert_ljek.
			sql = "update tev_ljek "+
					"  set " +
					"  datknjiz      = ?" +
							",  serija        = ?" +
							",  rok_trajanja       = ?"
					+"  where" +
					"  poduzece = "
					+ w_poduzece
					+" and " 
					+ "godina   =  "
					+  w_godina
					+" and " 
					+ "siftrg   =  "
					+  w_trgovina
					+" and " 
					+ "redbr    =  "
					+  insert_ljek  ;
			
			
			PreparedStatement stmt = con.prepareStatement(sql);

			
			try {
				ddd =ddd= w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			
			stmt.setString(2, w_serija.getText().trim());
			
			try {
				ddd = w_rok_trajanja.getText().trim();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			

			Fun.MyDebug("ev---"+stmt.toString());
			
			stmt.executeUpdate();

			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			
			return false;
		}
	}

	// ----------------------------------------------------------------------------------------------------
		private boolean citaj_broj_ljek() {
			try {
				String sql = "";
				
				// Counter 590 is kept per store and gives evidence numbers.
				sql="select broj"
					+ "   "
					+" from tbroj"
					+ "  where poduzece  = "+w_poduzece
					+" "
					+" and godina    = "+w_godina
					+" "
					+" and oj        = "+w_trgovina
					+"   "
					+" and sifdok    =  590 ";
				// lock the counter row until the transaction ends
				sql = sql + "   " + "for update ";
				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);

				if (rs.next()) {
					insert_ljek = Integer.parseInt(rs.getString(1));

					rs.close();
					stmt_read.close();
				} else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Broj 590 misteriozno nestao :)) "));
					rs.close();
					stmt_read.close();
					return false;
				}
				return true;
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
		}

	// ----------------------------------------------------------------------------------------------------
		private boolean update_broj_ljek() {
			try {
				String sql = ""; 

				// Stores the evidence number just used plus one.
				sql="update tbroj"
					+ "         "
					+  " set broj = ?" 
					+  "      "
					+ " where poduzece  = "
					+ w_poduzece 
					+ "   and godina    = "
					+ w_godina 
					+ "   " 
					+ "   and oj        = "
					+ w_trgovina 
					+ "   "
					+ "   and sifdok    =  590 ";

				PreparedStatement stmt = con.prepareStatement(sql);

				stmt.setInt(1, insert_ljek + 1);
				stmt.executeUpdate();

				return true;
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
		}

		// ----------------------------------------------------------------------------------------------------
			public static void main(String[] args, Mp41p02f prnt) {
				// Entry used by the parent window: builds and shows the frame. Construction errors
				// are only printed.
				try {

					Mp41p02f_1 tf = new Mp41p02f_1(args, prnt);

					tf.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("Error in main");
				}
			}

			// ----------------------------------------------------------------------------------------------------
			
				private boolean puni_seriju(int recept) {
					
					
				// Follows the prescription to its evidence number (trecept.redbr_ev) and loads
				// series and expiry from tev_ljek. It returns false only when the prescription is
				// not found, and true otherwise, errors included.
				int broj_evidencije = 0;
				try {
					String sql = "";

					sql = "select "
							+"             redbr_ev"
							+""
							+" from trecept "
							+"    "
							+"  where "
							+" poduzece =  "+w_poduzece
							+" and "
							+" godina   =  "+w_godina
							+" and "
							+" broj_rec =  "+recept ;
							

					Statement stmt_read = con.createStatement();
					ResultSet rs = stmt_read.executeQuery(sql);

					if (!rs.next()) {
						return false;
					}
					broj_evidencije = Fun.myGetInt(rs, "redbr_ev");

					rs.close();
					stmt_read.close();

					sql = "select "
							+"             serija"
							+"       ,  rok_trajanja"
							+"    from tev_ljek"
							+"    where "
							+"      poduzece = "+w_poduzece
							+" and "
							+"godina   =  "+w_godina
							+" and "
							+"siftrg   =  "+w_trgovina
							+" and "
							+"redbr    =  "+broj_evidencije ;

					stmt_read = con.createStatement();
					rs = stmt_read.executeQuery(sql);

					if (rs.next()) {
						
						w_serija.setValue(Fun.myGetString(rs, "serija").trim());
						SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

						try {
							w_rok_trajanja.setValue(datpom.parse(rs.getString("rok_trajanja")));
						} catch (Exception sqlf) {
							w_rok_trajanja = new JFormattedTextField(new SimpleDateFormat(dateFormat));
						}
						
					} 
					rs.close();
					stmt_read.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				return true;
			}

				// ----------------------------------------------------------------------------------------------------
			private boolean ctrl_promjena_sifplac() {
				try {

					// Compares the new payment type's oznfis with the one stored for the header.
					String p_oznplac = "";

					String sql = "";

					sql = "select "
							+"sifplac,"
							+"         nazplac,"
							+"        oznfis"
							+" from tvrplac "
							+"where poduzece = "+w_poduzece.trim()
							+"   and sifplac = ?"
							+" order by 1,2";

					
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_obracpp.getText().trim()));
					ResultSet rs = stmt_read.executeQuery();
					if (rs.next()) {
						
						p_oznplac = Fun.myGetString(rs, "oznfis");
						rs.close();
						stmt_read.close();

					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
						rs.close();
						stmt_read.close();
						w_sifprom.requestFocus();
						return false;
					}

					// citaj staru glavu izdatnice
					sql = "";
					sql = "select "
							+"                    "
							+"t1.brojfak,"
							+"        t1.obracpp ,"
							+"       t2.oznfis "
							+"     from tizdgla_mp t1, tvrplac t2"
							+"   where   "
							+"t1.poduzece = "+w_poduzece
							+"   and   "
							+"t1.godizd   = "+ w_godina
							+"   and   "
							+"t1.sifskla  = ?"
							+"   and   "
							+"t1.brojizd  = ?"
							+"   and   "
							+"t1.poduzece = t2.poduzece " + "   "
							+"   and   " + "t1.obracpp  = t2.sifplac  ";

					stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
					stmt_read.setInt(2, Integer.parseInt(w_brojizd1.getText().trim()));
					rs = stmt_read.executeQuery();
					if (!rs.next()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Glava ne postoji ??? )) "));
						rs.close();
						stmt_read.close();
						w_sifprom.requestFocus();
						return false;
					}
					// Equal marks pass at once.
					if (Fun.myGetString(rs, "oznfis")
							.trim().compareTo(p_oznplac.trim()) == 0){
						rs.close();
						stmt_read.close();
						w_sifprom.requestFocus();
						return true;
					}
					// A header with brojfak 0 and a stored mark other than T is refused, with
					// focus on the payment type.
					if (Fun.myGetInt(rs, "brojfak") == 0
						&& Fun.myGetString(rs, "oznfis")
						.trim().compareTo("T") != 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Kod transakcijskog ra\u010duna ne mo\u017ee\u0161 promjeniti vrstu pla\u0107anja !! stavi ga na 0 )) "));
						rs.close();
						stmt_read.close();
						w_obracpp.requestFocus();
						return false;
					} 
					// A numbered header whose stored mark is T passes, with a warning.
					if (Fun.myGetInt(rs, "brojfak") != 0
						&& Fun.myGetString(rs, "oznfis")
						.trim().compareTo("T") == 0
						) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Oprez ovo \u0107e i dalje ostati ra\u010dun jer mu je dodjeljen broj !!!  )) "));
						rs.close();
						stmt_read.close();
						w_obracpp.requestFocus();
						return true;
					}
					rs.close();
					stmt_read.close();
					w_obracpp.requestFocus();
					return true;
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(sqle.getMessage()));
					return false;

				}
			}

// ----------------------------------------------------------------------------------------------------
	public static void main(String[] args) {
		// Standalone entry without a parent. args must carry the session values the constructor
		// reads.
		try {
			System.setProperty("blueiis.poduzece", args[0]);
			Mp41p02f_1 tf = new Mp41p02f_1(args, null);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
