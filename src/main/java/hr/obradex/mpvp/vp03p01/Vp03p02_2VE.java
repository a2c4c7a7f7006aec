/*
 * Runs a Swing form for entering and editing an issue document whose items are booked at once into
 * wholesale and retail receipt tables, retail stock and, for issue type "3", the output VAT
 * register tira. The constructor reads settings and either loads an existing document given by
 * args[8] and args[10] or prepares a new header. The grid's isCellEditable override moves the
 * cursor through each row; on reaching the total column it calls novi_red and insert_all, which
 * saves that row in one transaction. Lookup methods hand their results to the insert through
 * shared fields such as w_y, kalk_*, tartikli_*, tporstop_* and temp_rabsta, so they must run
 * before it.
 */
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
import hr.obradex.button.e_rac.e_rac_button;
import hr.obradex.button.lok.lokot_button;
import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVPI_scr;
import hr.obradex.mpvp.mp41p01f.Mp41p01f_oib;
import hr.obradex.mpvp.mp80p01.Mp80p01_StaZal;
import hr.obradex.mpvp.vp03p01v20.Vp03p01v20_31;
import hr.obradex.mpvp.vp03p01v21.Vp03p01v21_21;
import hr.obradex.mpvp.vp04p03.Vp04p03_komentar;
import hr.obradex.util.FunColor;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.XmFormLayout;
import hr.obradex.util.eracun.ERacun;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;
import hr.obradex.util.MyDouble;
import java.awt.Component;
import java.math.BigDecimal;
import javax.swing.AbstractCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import hr.obradex.util.Iznosi_old;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Calendar;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

/**
 * The window is also its own ActionListener, but actionPerformed is empty and every button gets an
 * anonymous listener in the constructor. The instance fields below hold the state of the one
 * document open in this window, and most methods talk to each other through them rather than
 * through parameters or return values.
 */
public class Vp03p02_2VE extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf"
   * through Fun.run.
   */
  public String w_prghelp = "Vp03p02_2VE";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  /**
   * Connection settings read from the IniXml options in the constructor; each falls back to the
   * text "N/A" when the option is missing, so a missing driver or URL only shows up when the
   * connection is opened.
   */
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Pattern for every date field. The date-splitting code throughout the class reads day from
   * positions 0-1, month from 3-4 and year from 6 on, which fits any pattern with a two-digit day
   * and month and a one-character separator.
   */
  public String dateFormat = "";

  /**
   * Opened in the constructor with DriverManager. ctrl_racun, ctrl_dali_postoji,
   * citaj_zadnju_cijenu, citaj_fakcije and stavka_postoji assign IniXml.getConnection() to this
   * field, so every statement after them runs on whatever connection was assigned last.
   */
  public java.sql.Connection con;

  /**
   * Service code written into new tira rows; starts at 8, and citaj_obracpp overwrites it only
   * when the tax type carries a nonzero sifosl.
   */
  int tira_sifosl = 8;

  /**
   * Transaction code for tira; citaj_obracpp copies siftran from the tax type, and sets it back to
   * 1 when the tax type is not found.
   */
  int tira_siftran = 1;

  /**
   * Print switches. The first five are filled in row order from tchk program Vp03p01_6 by
   * read_chk1, the sixth comes from Fun.GetChk. stampaj_izdatnicu prints every variant whose
   * switch is 1 when the partner's contract names no print form.
   */
  int tip_racuna_1 = 0;
  int tip_racuna_2 = 0;
  int tip_racuna_3 = 0;
  int tip_racuna_4 = 0;
  int tip_racuna_5 = 0;
  int tip_racuna_6 = 0;

  /**
   * Payment type from check Vp03p01/VRPLAC, written to the header column vrplac; stays 0 when the
   * check is missing or not a number.
   */
  int w_vrplac = 0;
   
  /**
   * Row capacity of the item grid. Several methods reset it to 999 and use it as a loop bound
   * before reading rows, and getFileStatsz sets it to 1 for its own array.
   */
  public int wbrojac = 0;
  public int wbrojac_por = 0;
  /**
   * Message lines under the header; poruka is the one every check writes its reason to, in red for
   * errors and dark green for success.
   */
  protected JLabel poruka;
  protected JLabel poruka1;
  protected JLabel poruka2;
  protected JLabel poruka3;
  
  public String werrmsg = "     ";

  public String sql_where = "";

  /**
   * Per-document-type numbering flags from tvrdokum.oj for document types 300, 310 and 600, read
   * by citaj_dalioj at each save. When 1, that tbroj counter is kept per organisational unit and
   * the counter query adds an oj condition.
   */
  public int w_dali_300 = 0;
  public int w_dali_310 = 0;
  public int w_dali_600 = 0;
  public int w_dali_kalkscr = 0;
  
  /**
   * Session values from args[0] to args[6]; they are passed on as par[0] to par[6] to every screen
   * this form opens.
   */
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";
  
  /**
   * Issue type from args[7]; "3" adds invoice numbering and tira booking, "4" changes the
   * background colour, and Koja_izdatnica turns it into the window title.
   */
  public String w_tipizda = "0";
  
  public String w_bropri_param = "";
  
  /**
   * Slots for contract comments: 30 are allocated and only the first 10 are used.
   * komentar_u_t_ugovori fills them from the header comment when a document is loaded and
   * puni_ugovore adds new ones.
   */
  public Object porezi[][];
  public Object t_ugovori[];

  /**
   * Item grid with 999 fixed rows; columns are row number, barcode or char code, article id, name,
   * unit, quantity, price, discount percent and line total.
   */
  public JTable jt;

  /**
   * One-row totals table under the grid; refresh_sume writes the sum of line totals into its
   * column 8.
   */
  private JTable jsume;

  public JFrame tf;
  public JButton JB_e_racun;
  public JButton wok;
  /**
   * Set to 1 by citaj_izdatnica when the linked tira row already has a tax processing number and a
   * parent window exists; insert_all then refuses changes unless w_dali_force is 1.
   */
  public int w_dali_smije_update = 0;
  public int w_mijenjanje = 0;
  /**
   * Index of the grid row being saved. The cell editors set it, novi_red and every insert method
   * read the row through it, and insert_all resets it to 0 after a commit.
   */
  public int w_y = 0;
  /**
   * Editor progress for the current row: 1 once the article editor opened, 2 after an editor
   * committed, 0 after a save or an empty article. novi_red reloads price data when it is 0.
   */
  public int w_editor = 0;
  public int w_editor1 = 0;
  /**
   * Organisational unit for the register, taken from tskladis.ira by citaj_skladiste. When nonzero
   * and w_dali_600 is 1 it replaces the warehouse code in tira counters and rows.
   */
  int oj_za_iru =0;
  int revers_indikator =0;
  
  /**
   * Last tprista_mp result read by dodaj_stavku_izdatnice; puni_kk builds the calculation without
   * reading it.
   */
  public ResultSet rr1;
  /**
   * Header fields. w_brojizd holds 0 until the first row is saved, and several buttons and
   * insert_all treat the text "0" as "no document yet".
   */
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
  /**
   * Lock status. Its exact texts "Račun otvoren" and "Račun zaključen" are compared by insert_all
   * and dodaj_glavu_izdatnice, so changing the wording here changes those checks.
   */
  JFormattedTextField w_zki;
  public JButton zakljuci_racun = null;
  /**
   * Today's date, used as the system date column of new headers.
   */
  public JFormattedTextField w_sysdat;
  public JFormattedTextField w_zirorac;
  /**
   * f1 is this window, used as dialog owner inside listeners; parent is the calling list,
   * refreshed on close and tested by citaj_izdatnica and the e-invoice button.
   */
  public Vp03p02_2VE f1;
  public Vp03p02 parent;
  /**
   * Lookup combos bound to the code fields; choosing an entry writes the code into the matching
   * formatted field.
   */
  public Tpartner_Combo Csifpart;
  public Ttrgovine_Combo Csiftrg;
  public Tskladis_Combo Csifskla;
  public TvrpromVpi_Combo Csifprom;
  public Tobracpp_Combo Cobracpp;
  public Tzirorac_Combo Czirorac;
  
  /**
   * Text field of the open article cell editor; the Artikli picker writes its choice into it.
   */
  public javax.swing.JComponent p_artikal;
  /**
   * Transaction type flags from tvrprom columns 4 to 7. tvrprom_zalumin 1 forbids negative stock
   * and is forced to 0 when minus_moze is "MINUS".
   */
  public int tvrprom_oznaka;
  public int tvrprom_dalicije;
  public int tvrprom_zalumin;
  public int tvrprom_vpcije;
  /**
   * Tax rates and marks of the article's tax code valid at the document date, set by
   * read_art_za_insert; only stopa1 enters the VAT and price calculations.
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
   * Identify the receipt line (number, line, date) behind the article's shop price in tcijene.
   * citaj_fakcije uses them to find the cost and the Kalk button to open the calculation;
   * insert_all resets them to "0" after a save.
   */
  public String kalk_sifart = "";
  public String kalk_bropri = "";
  public String kalk_brstapri = "";
  public String kalk_datpri = "";   
  
  /**
   * Contract state, read by citaj_ugovor. tugovor_datvaz is cleared when tugosta has no items for
   * that contract date, tugovor_zad_cije 1 reuses the last sold price, tugovor_s_racun and
   * tugovor_s_narudzba pick print forms.
   */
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
   * Values of the row as stored before this save, filled by ctrl_stavku_izdatnice and subtracted
   * when stock and tira are updated, so a re-saved row replaces its old effect instead of adding
   * to it.
   */
  public double old_kolicina = 0.0;
  public double old_mpcije   = 0.0;
  public double old_kolicina_vp = 0.0;
  public double old_mpcije_vp   = 0.0;
  public double old_kolicina_mp = 0.0;
  public double old_mpcije_mp   = 0.0;
  public double old_artikal_mp  = 0.0;
  
  /**
   * Quantity and net value of the row being saved, set by dodaj_stavku_izdatnice and recomputed by
   * the tira methods.
   */
  public double new_kolicina = 0.0;
  public double new_mpcije   = 0.0;
  
  /**
   * Existing tira totals of the invoice, split by VAT rate; dodaj_ira loads them and
   * mijenjaj_glavu_fakture writes them back adjusted by the change of the row.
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
  
  /**
   * Snapshot of the article's tzalihe_mp row: balance, value, inflow and outflow quantities and
   * values, reloaded before each stock check or update.
   */
  public double tzalihe_kolzal = 0.0;
  public double tzalihe_vrizal = 0.0;
  public double tzalihe_kolizl = 0.0;
  public double tzalihe_vriizl = 0.0;
  public double tzalihe_razlcije = 0.0;
  public double tzalihe_kolula = 0.0;
  public double tzalihe_vriula = 0.0;
  /**
   * Discount of the article's goods group from trobgrup, set by read_art_1. The value 9 is treated
   * as "no discount allowed" for partners whose type is not "F".
   */
  public double trobgrup_rabat1 = 0.0;
  
  public double w_kolicna  = 0.0;
  public double w_stcije   = 0.0;
  public double w_mpcije   = 0.0;
  public double w_pstp     = 0.0;
  public double c_pom      = 0.0;
  public double c_pom1     = 0.0;
  public double w_ukupno   = 0.0;
  public double w_ukupno_por   = 0.0;
  /**
   * Numbers allocated on the first save: wholesale receipt, issue, invoice, retail receipt, retail
   * book entry and register serial. insert_redbri is also restored from the header column izdat
   * when a document is loaded.
   */
  public int insert_bropri    = 0;
  public int insert_brojizd   = 0;
  public int insert_brojfak   = 0;
  public int insert_mp_bropri = 0;
  public int insert_mp_brtrgok   = 0;
  public int insert_redbri    = 0;
  
  /**
   * Calculation values written into the receipt rows. puni_kk rebuilds them before each insert:
   * kk_fakcije is the base price, kk_vporez the tax amount and kk_mpcije base plus tax.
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
                          
  /**
   * w_pocetna_vpcije is the article's base price from its shop price row; dodaj_stavku_izdatnice
   * measures the margin of the entered price against it and puni_kk uses it as the receipt price.
   */
  double   w_vpcije         = 0.0 ;
  double   w_marza      = 0.0 ;
  double   w_pocetna_vpcije = 0.0 ;
  
  /**
   * Article data set by read_art_1 and read_art_za_insert. Packaging type "U" skips receipt
   * inserts and stock updates, "R" turns on the stock checks, and pet is the per-unit packaging
   * amount added to tira.
   */
  public String  tartikli_ambalaza= "" ;
  public int     tartikli_sifrogr = 0 ;
  public int     tartikli_sifpor  = 0 ;
  public double  tartikli_kolicina= 0.0 ;
  public double  tartikli_pet     = 0.0 ;
  public String  tartikli_sifartc = "" ;

  /**
   * 1 when the tax type charges VAT; otherwise VAT amounts are written as 0 and the net goes to
   * the untaxed column of tira.
   */
  public int     tobracpp_dalipdv= 1 ;
   
  /**
   * w_sifpor is the lowest active VAT code found by dodaj_ira and w_pdvbroj the partner's OIB;
   * both are copied into tira.
   */
  public String  w_sifpor     = "";
  public String  w_nazkasa    = "";
  public String  w_nazplac    = "";
  public String  w_pdvbroj    = "";
 
  /**
   * First tchk row of Vp03p02_1 (read by read_chk); 1 books type "3" issues into tira.
   */
  public int w_dali_ira = 0;

  /**
   * Rows 2 to 6 of the same check: stock messages in ctrl_zalihe, edit after tax processing, calc
   * call, sk, and editing of the bank account field.
   */
  public int w_dali_stazal = 0;
  public int w_dali_force = 0;
  public int w_dali_poziv_kalk = 0;
  public int w_dali_poziv_kalk_chk = 0;
  public int w_dali_sk = 0;
  public int w_dali_ziro = 0;

  /**
   * Rows 7 to 9 lock the shop and warehouse fields and enable the duplicate-partner question in
   * citaj_sifpart.
   */
  public int w_dali_blok_siftrg = 0;
  public int w_dali_blok_sifskla = 0;
  public int w_dali_kontrola_dupli = 0;
  public int w_dali_vrprom = 0;
  public int w_dali_obracpp = 0;
  public int w_dali_skracena_i = 0;
  public int w_dali_pitati_i = 0;
  /**
   * e-invoice number of the loaded document; a value longer than one character makes insert_all
   * refuse changes.
   */
  public String dali_je_e_racun  = "";  
  /**
   * When 0 the article editor returns the typed text without any lookup or search.
   */
  public int w_dali_help_enter = 1;
  /**
   * Passed to the article combos when they are built for a search.
   */
  public int w_dali_sa_zalihama0 = 0;   
  /**
   * Check rows 13 and 14 of Vp03p02_1: partners without OIB are refused, and prices below cost
   * need a control dialog.
   */
  public int w_dali_blokada_no_oib = 0;   
  public int w_dali_blokada_no_fakcije = 0;   
  /**
   * From check Vp03p01/KONTROLA; 1 shows the lock button and status and makes insert_all refuse
   * edits to a locked document.
   */
  public int w_dali_kontrola = 0;   
  /**
   * When 1, an article entry starting with "//" has that prefix removed before the search.
   */
  public static int w_dali_fartc = 0;  
  /**
   * From Kljuc_001/PRIMKA_VETURA; together with nivo above 0 and a type other than "4" it locks
   * the transaction type field.
   */
  public int w_primka_vetura = 0;
  
  public TartikliCIJE_ZAL_Combo Tartikli;
  public TartikliC_Combo Tartiklic;
  
  /**
   * Days after the document date in which items may still be changed; 0 turns the limit off.
   */
  public static int w_ispravak_dana=0;
  /**
   * 1 once a control dialog was shown for the current row, so Cell_3_Editor and novi_red do not
   * raise the below-cost check again; reset to 0 after a save or a refusal.
   */
  public int w_dali_error_dialog=0;
  
  /**
   * Defaults for a new document: transaction type and tax type per warehouse, and the price list
   * names that citaj_artikal_iz_cjenika puts into its query.
   */
  public int d_vrprom = 0;
  public int d_obracpp = 0;
  public String d_cjenik  = "" ;  
  
  public int w_dali_ugovor = 0;
  /**
   * Discount percent of the row being saved; set by the discount editor, read_art_1 and novi_red,
   * read by every insert.
   */
  public double temp_rabsta = 0.0;
  public double temp_marza = 0.0;
  public double ppp_rabat = 0.0;
  /**
   * Quantity typed in the quantity editor; ctrl_zalihe measures stock against it.
   */
  public double temp_kolicina = 0.0;
  /**
   * Owner partner code of the selected partner; written to the header and used by
   * citaj_ugovor_stampa as the contract key.
   */
  public String w_vlapart;
  /**
   * Date parts reused by many methods when rebuilding a yyyy-mm-dd text from the field text.
   */
  public String ddd;
  public String dday;
  public String dmonth;
  public String dyear;
  public String novi_datum;
  /**
   * Article id found by read_art_2 from a barcode; ctrl_art reads the article by it.
   */
  public String temp_art = "";
  public int temp_calc = 0;
  public int win_calc = 0;
  /**
   * Artikli is enabled only while the article editor is open, because the picker writes into that
   * editor.
   */
  public final JButton wartikli;
  public final JButton wkomentar;
  /**
   * Extra text added to the exception message of a failed item insert.
   */
  public String error_dodavanje = "";

  /**
   * Grid header; the "\n" line breaks are drawn by MultiLineHeaderRenderer.
   */
  String titles[]={"Red.\nbr","Barcod","Artikal"," Naziv artikla ","JM",Fun.Convert("Koli~ina"),"Cijena","Rabat","Ukupno"};
  String titlesSume[]={"","","","","","","","",""};
  
  public int w_dali_iban=0;
  
  /**
   * Invoice number of the document found by ctrl_racun; 0 means the document has no invoice and
   * can not go out as e-invoice.
   */
  public int w_brrac=0;

  /**
   * Install flags read in the constructor: character article codes (which also turn on the short
   * order print), price label print, print form without tax per rate, and price lock.
   */
  public static int w_kljuc001_char_sifra = 0;
  public static int w_kljuc001_kratka_nar = 0;
  public static int w_STAMPA_MPC          = 0;
  public static int BEZ_POR_PO_ST  = 0;
  public static int w_blokada_cjene = 0;
  
  /**
   * Partner type from citaj_sifpart; "F" changes how discounts are set and lifts the contract
   * discount limit.
   */
  public static String w_tpartner_tippart = "";
  
  /**
   * Extra discount from tartikli_dodacii.rabulje for the article, 0 when none; F partners in
   * character-code mode get it as row discount.
   */
  public double w_trobgrup_rabat1 = 0.0;

  /**
   * When 1, citaj_zirorac reads the company bank account from the partner whose code equals the
   * warehouse code.
   */
  public static int w_iban_po_oj = 0;

  /**
   * args[15]; "MINUS" skips the control dialogs and the mail trigger and allows negative stock.
   */
  public String minus_moze = "";
  public static int preskoci_red_gotovo = -1;
  JButton wexit;
  
  
  public JButton woibkupca = null;
  public StringBuffer soibkupca = new StringBuffer(); //customer's OIB
  
  /**
   * Fiscal link; isFito decides whether the OIB button, the fiscal sale on lock and the OIB memory
   * are used.
   */
  public Fito fito = null;
 
  /**
   * Quantity of the row as stored, set by ctrl_dali_postoji; ctrl_zalihe adds it back when
   * checking a changed quantity.
   */
  double jt_old_kolicina = 0.0;

	/**
	 * One-row table with the current article's stock in the session shop and in other shops.
	 */
	static JTable jtz;
	String[] titlesz = new String[8];
	/**
	 * Shop codes for the stock columns; getFileStatsz and refresh_jtz append six codes on each
	 * call and read only indexes 1 to 5.
	 */
	ArrayList<Integer> skladista = new ArrayList<Integer>();
	/**
	 * Mail trigger: w_salji_mail is the article code that asks for a vehicle and sends a mail,
	 * w_salji_mail_mje picks the "changed" text and w_mail_vozilo holds the chosen vehicle.
	 */
	String w_salji_mail = "";
	int w_salji_mail_mje =0;
	String w_mail_vozilo = "";
	/**
	 * Recipients of the trigger mail; the first is replaced by check SALJI_MAIL_KOME in the
	 * constructor.
	 */
	String ECIO_mail = "info@mail.example";
	String drugi_mail = "info@mail.example";
	/**
	 * Cell positions seen by the last two isCellEditable calls and the move code set by
	 * Dali_sam_u_istom_redu.
	 */
	int x_rowIndex = -1;
	int x_mColIndex = -1;
	int x_rowIndex_old = -1;
	int x_mColIndex_old = -1;
	int Dali_sam_u_istom_redu = -1;


	/**
	 * Needs args[0] to args[7]. args[8] and args[10] load an existing document, args[11] nonzero
	 * disables the row editors and OK, and args[15] is minus_moze; missing optional entries are
	 * caught.
	 */
	@SuppressWarnings( "unchecked" )
	public Vp03p02_2VE(String	args[],	Vp03p02 prnt)	throws	ParseException
	{
		super.setTitle("Izdatnica");
		
		w_poduzece	= args[0];
		w_nivo			= args[1];
		w_skladiste	= args[2];
		w_trgovina	= args[3];
		w_godina		= args[4];
		w_status		= args[5];
		w_operater		= args[6];
		w_tipizda		= args[7];
		// A shorter array leaves minus_moze empty.
		try{	minus_moze	= args[15];}
		catch	(Exception e3){}
		setTitle("(VETURA 2.0) "+Koja_izdatnica(w_tipizda));
		if( w_tipizda.compareTo("4")==0 )   super.setBackground(new java.awt.Color(108,191,191));
		GraphicsEnvironment ge = GraphicsEnvironment
          .getLocalGraphicsEnvironment();
		ge.getCenterPoint();
      Rectangle bounds = ge.getMaximumWindowBounds();
		// Window height is the usable screen height minus 20 pixels.
		setSize(910,bounds.height-20);
      Fun.center(this);
		f1 = this;
		parent = prnt;
		revers_indikator=0;

		//  ucitavanje konfiguraciskog file-a
		try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword= IniXml.opcije.get("dbPassword","N/A");
	   dateFormat= IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		try{
			String databaseDriverName = dbDriver;
			// A failure is only printed; con stays null and every later query fails into its own
			// catch.
			Class.forName(databaseDriverName).newInstance();
			con =  DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}

		// read_chk and read_chk1 must run before the fields are built, because the flags they set
		// decide editability and which print forms run.
		read_chk();
		read_chk1();
		w_dali_help_enter=1;
		w_dali_sa_zalihama0 = Fun.GetChk(con,w_poduzece, "Mp25p01_art",6);
		w_dali_iban = Fun.GetChk(con,w_poduzece, "Mp08p01_1",4);
		try{w_primka_vetura = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Kljuc_001", "PRIMKA_VETURA").trim());}catch(Exception ep){w_primka_vetura=0;}
		
		try{ //citaj parametre za dalje slanje računa na mail 
			w_salji_mail = Fun.GetCheck(con, w_poduzece, "Vp03p01", "SALJI_MAIL").trim();
			ECIO_mail = Fun.GetCheck(con, w_poduzece, "Vp03p01", "SALJI_MAIL_KOME").trim();
		}catch(Exception ep){w_salji_mail ="";}

		// On close, scans rows until the first empty barcode and shows one dialog for the first
		// row not found in the database, then refreshes the parent list; any exception, such as a
		// null parent, is swallowed.
		addWindowListener(new WindowAdapter()
		{ @Override
		public void windowClosing(WindowEvent e)
		 {
			try
			{
				Fun.MyDebug("exittttt");
			   wbrojac = 999;
			   int z = 0;
			   int redni=0;
			   
			    for(z=0 ; z<wbrojac ;z++)
			    {
			        redni = Integer.parseInt(jt.getValueAt(z,0).toString());
			        jt.getValueAt(z,1).toString().trim();
			        if( jt.getValueAt(z,1).toString().trim().length()==0) break;           
			        // ctrl_dali_postoji returns false while no document number exists, so on a new
			        // document the first row with a barcode raises the dialog.
			        if( !ctrl_dali_postoji(redni+"")) 
			        {
			            FunDialog.DaNe_Kontrola_Dialog(prnt,"NIJE ZAVRŠEN UNOS ZADNJE STAVKE",con,args);
			            break;
			        }
			   }
			   parent.pomrefresh();
			} catch (Exception e1) { }
			}
		});
		
		
		tip_racuna_6 = 0;
		try{tip_racuna_6 = Fun.GetChk(con,w_poduzece,"Vp03p01_6",25);}catch(Exception e3){;}
		// Transaction type and tax type can be locked per warehouse; the check program name
		// carries the warehouse code after a dot.
		w_dali_vrprom = Fun.GetChk(con,w_poduzece,"Vp03p02_1."+w_skladiste.trim(),1);
		w_dali_obracpp = Fun.GetChk(con,w_poduzece,"Vp03p02_1."+w_skladiste.trim(),2);
		w_dali_blokada_no_oib = Fun.GetChk(con,w_poduzece,"Vp03p02_1",13);
		w_dali_blokada_no_fakcije = Fun.GetChk(con,w_poduzece,"Vp03p02_1",14);

		try{w_ispravak_dana = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "ALL", "ISPRAVAK_DANA").trim());}catch(Exception ep){w_ispravak_dana=0;}
		try{d_cjenik=Fun.GetCheck(con,w_poduzece,"Vp03p01","CJENIK");}catch(Exception e3){;}
		w_dali_poziv_kalk_chk = Fun.GetChk(con,w_poduzece,"Vp03p02_1",4);
		try{d_vrprom=Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p02_1."+w_skladiste.trim(),"VRPROM"));}catch(Exception e3){;}
	   try{d_obracpp=Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p02_1."+w_skladiste.trim(),"OBRACPP"));}catch(Exception e3){;}
	   try{w_vrplac=Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","VRPLAC"));}catch(Exception e3){;}
	   try{w_dali_kontrola=Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","KONTROLA"));}catch(Exception e3){;}
	   w_dali_skracena_i = Fun.GetChk(con,w_poduzece,"Vp03p02_1",10);
	   w_dali_pitati_i = Fun.GetChk(con,w_poduzece,"Vp03p02_1",11);
		w_dali_fartc = Fun.GetChk(con,w_poduzece,"Mp25p01_art",4);
	   
	   // Character article codes also switch the order print to the short form.
	   try{w_kljuc001_char_sifra=Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Kljuc_001","CHAR_SIFRA").trim());
	   	if( w_kljuc001_char_sifra==1 ) w_kljuc001_kratka_nar=1;
	   	}catch(Exception ep){w_kljuc001_char_sifra=0;}
	   
	   try{w_STAMPA_MPC=Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp04p04","STAMPA_MPC").trim());}catch(Exception ep){w_STAMPA_MPC=0;}
	   
	   try{BEZ_POR_PO_ST=Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01v21_21","BEZ_POR_PO_ST").trim());}catch(Exception ep){BEZ_POR_PO_ST=0;}
	   try{w_iban_po_oj=Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","IBAN_PO_OJ").trim());}catch(Exception ep){w_iban_po_oj=0;}
	   try{w_blokada_cjene=Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Kljuc_001","BLOKADA_CJENE").trim());}catch(Exception ep){w_blokada_cjene=0;}
		
		// A failure only shows a message.
		try	{
			fito = new	Fito(args);
		} catch(Exception ep)	{
			Fun.MsgDialog(f1,"Greška kod kreiranja fito objekta\n"+ep.getMessage());
		}
	   
		// Amounts with grouping and two decimals, percents, integer codes, and 30- and
		// 10-character masks for text fields.
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		DecimalFormat f_sifra = new DecimalFormat("###0");
		MaskFormatter f_naziv = new MaskFormatter("******************************");
		DecimalFormat f_brdok = new DecimalFormat("#####0");
		MaskFormatter f_zirorac = new MaskFormatter("******************************");
		MaskFormatter f_nacin_otp = new MaskFormatter("**********");
		insert_brojizd = 0;
		insert_brojfak = 0;
		insert_bropri = 0;
		insert_mp_bropri = 0;
		insert_mp_brtrgok = 0;
		w_brojizd = new JFormattedTextField(f_brdok);
		w_brojizd.setValue(new Integer(0));
		w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datizd.setValue(new Date());
		w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdvo.setValue(new Date());
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());
		w_sifpart = new JFormattedTextField(f_sifra);
		w_sifpart.setValue(new Integer(0));
		w_nazpart1 = new JFormattedTextField(f_naziv);
		w_nazpart1.setValue(new String(""));
		w_sifskla = new JFormattedTextField(f_sifra);
		w_sifskla.setValue(new Integer(0));
		w_rabgla  = new JFormattedTextField(posto);
		w_rabgla.setValue(new Double(0));
		w_nazskla = new JFormattedTextField(f_naziv);
		w_nazskla.setValue(new String(""));
		w_sifprom = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(0));
		w_nazprom = new JFormattedTextField(f_naziv);
		w_nazprom.setValue(new String(""));
		w_siftrg = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));
		w_naztrg = new JFormattedTextField(f_naziv);
		w_naztrg.setValue(new String(""));
		w_primka = new JFormattedTextField(f_brdok);
		w_primka.setValue(new Integer(0));
		w_obracpp = new JFormattedTextField(f_sifra);
		w_obracpp.setValue(new Integer(0));
		w_nazobracpp = new JFormattedTextField(f_naziv);
		w_nazobracpp.setValue(new String(""));
		w_dvo = new JFormattedTextField(f_sifra);
		// Default payment term of 8 days, used for the due date in tira.
		w_dvo.setValue(new Integer(8));
		w_zirorac = new JFormattedTextField(f_zirorac);
		w_zirorac.setValue(new String(""));
		w_nacin_otp = new JFormattedTextField(f_nacin_otp);
		w_nacin_otp.setValue(new String(""));
		w_komentar = new JTextArea(2,50);
		w_komentar.setLineWrap(true);
		w_komentar.setText(" ");
		JScrollPane	komentar_pane	= new JScrollPane(w_komentar);
		// Each combo writes the chosen code into the field it was built with.
		Csifpart = new Tpartner_Combo(w_sifpart,15,w_poduzece);
		Csiftrg = new Ttrgovine_Combo(w_siftrg,15,Integer.parseInt(w_poduzece));
		Csifskla = new Tskladis_Combo(w_sifskla,15,Integer.parseInt(w_poduzece));
		Csifprom = new TvrpromVpi_Combo(w_sifprom,15,w_poduzece);
		Cobracpp = new Tobracpp_Combo(w_obracpp,15,w_poduzece);
		Czirorac = new Tzirorac_Combo(w_zirorac,15,Integer.parseInt(w_poduzece));
		JLabel l_brojizd = new JLabel(Fun.Convert("Broj dokumenta"));
		JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));
		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca"));
		JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
		JLabel l_rabgla = new JLabel(Fun.Convert("Rabat"));
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
		JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
		JLabel l_primka = new JLabel(Fun.Convert("Primka"));
		JLabel l_obracpp = new JLabel(Fun.Convert("Obr.poreza"));
		JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
		JLabel l_nacin_otp = new JLabel(Fun.Convert("Na~in otpreme"));
		JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
		JLabel l_zirorac = new JLabel(Fun.Convert("Žiro račun"));
		l_brojizd.setLabelFor(w_brojizd);
		l_datizd.setLabelFor(w_datizd);
		l_sifpart.setLabelFor(w_sifpart);
		l_sifskla.setLabelFor(w_sifskla);
		l_rabgla.setLabelFor(w_rabgla);
		l_sifprom.setLabelFor(w_sifprom);
		l_siftrg.setLabelFor(w_siftrg);
		l_primka.setLabelFor(w_primka);
		l_obracpp.setLabelFor(w_obracpp);
		l_dvo.setLabelFor(w_dvo);
		l_nacin_otp.setLabelFor(w_nacin_otp);
		l_komentar.setLabelFor(w_komentar);
		w_brojizd.setToolTipText(Fun.Convert("Broj dokumenta"));
		w_datizd.setToolTipText(Fun.Convert("Datum dokumenta"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra kupca"));
		w_nazpart1.setToolTipText(Fun.Convert("Naziv kupca"));
		w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
		w_rabgla.setToolTipText(Fun.Convert("Rabat"));
		w_nazskla.setToolTipText(Fun.Convert("Naziv skladi{ta"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));
		w_nazprom.setToolTipText(Fun.Convert("Naziv prometa"));
		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
		w_naztrg.setToolTipText(Fun.Convert("[ifra trgovine"));
		w_primka.setToolTipText(Fun.Convert("Primka"));
		w_obracpp.setToolTipText(Fun.Convert("[ifra obra^una poreza"));
		w_nazobracpp.setToolTipText(Fun.Convert("Naziv obra~una poreza"));
		w_dvo.setToolTipText(Fun.Convert("Datum dospije}a fakture"));
		w_zirorac.setToolTipText(Fun.Convert("Žiro račun "));
		w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
		w_komentar.setToolTipText(Fun.Convert("Komentar"));
		Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
		Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
		Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
		Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
		Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru obra~una poreza"));
		l_datizd.setDisplayedMnemonic('D');
		w_brojizd.setEditable(false);
		w_nazpart1.setEditable(false);
		w_nazskla.setEditable(false);
		w_nazprom.setEditable(false);
		w_naztrg.setEditable(false);
		w_nazobracpp.setEditable(false);
		w_primka.setEditable(false);
		w_brojizd.setFocusable(false);
		w_nazpart1.setFocusable(false);
		w_nazskla.setFocusable(false);
		w_nazprom.setFocusable(false);
		w_naztrg.setFocusable(false);
		w_nazobracpp.setFocusable(false);
		w_primka.setFocusable(false);
		// Without bank account editing the field only shows the company account that citaj_zirorac
		// fills.
		if	(w_dali_ziro	== 0)	{
			w_zirorac.setEditable(false);
			w_zirorac.setEnabled(false);
			w_zirorac.setFocusable(false);
			w_zirorac.setFocusable(false);
		}
		w_brojizd.setColumns(6);
		w_datizd.setColumns(6);
		w_sifpart.setColumns(6);
		w_nazpart1.setColumns(20);
		w_sifskla.setColumns(6);
		w_nazskla.setColumns(20);
		w_rabgla.setColumns(6);
		w_sifprom.setColumns(6);
		w_nazprom.setColumns(20);
		w_siftrg.setColumns(6);
		w_naztrg.setColumns(20);
		w_obracpp.setColumns(6);
		w_nazobracpp.setColumns(20);
		w_primka.setColumns(6);
		w_dvo.setColumns(6);
		w_nacin_otp.setColumns(20);
		w_zirorac.setColumns(20);
		// Warehouse default comment from FunRacun.citaj_traccfg; copied only when its dalikomentar
		// is 1.
		try	{
			ResultSet rs = FunRacun.citaj_traccfg(con,Integer.parseInt(w_poduzece),Integer.parseInt(w_skladiste));
			if	(rs.next())	{
				if	(Integer.parseInt(rs.getString("dalikomentar"))==1)
					w_komentar.setText(rs.getString("komentar"));
			}
			rs.close();                 
		}catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
		// Starts as open; citaj_izdatnica sets it from the stored zki column.
		w_zki = new JFormattedTextField(f_naziv);
		w_zki.setValue(new String("Račun otvoren"));
		w_zki.setForeground(Color.green.darker());
		w_zki.setColumns(20);
		w_zki.setEditable(false);
		w_zki.setFocusable(false);
		zakljuci_racun = new lokot_button();
		zakljuci_racun.setBorderPainted(false);
		zakljuci_racun.setToolTipText("Zaključi račun i pošalji artikle u FIS");
		// Without lock control the status and the lock button are hidden.
		if	(w_dali_kontrola	== 0)	{
			w_zki.setVisible(false);
			zakljuci_racun.setVisible(false);
		}
		
		JB_e_racun =	new e_rac_button();
		JB_e_racun.setBorderPainted(false);
		JB_e_racun.setMnemonic(KeyEvent.VK_E);
		JB_e_racun.setToolTipText("E-račun");
		
		// Opens the OIB entry; the chosen OIB is kept in soibkupca and shown as "OIB: " plus the
		// number.
		woibkupca = new JButton("OIB:");
		woibkupca.setMnemonic(KeyEvent.VK_B);
		woibkupca.setToolTipText("OIB kupca SZB");
		// Runs when the button text changes: checks the number, asks fito for the buyer level,
		// colours the button by level 1, 2 or 3, and shows fito's error for a negative level.
		woibkupca.addPropertyChangeListener("text",new PropertyChangeListener() { 
	        public void propertyChange(PropertyChangeEvent e) { 
	        	Object bt = e.getSource();
	        	try	{
	        		String bs = ((JButton)bt).getText();
	        		// Drops the five-character "OIB: " prefix; "OIB: 123" gives "123".
	        		bs = bs.substring(5).trim();
	        		
	        		
	            woibkupca.setOpaque(true); 
	        		woibkupca.setBackground(new JButton().getBackground());
	            // An empty number keeps the default background set just above.
	            if	(bs.length()==0)
	            	return;
	            if	(!Fun.KontrolaOIB(bs))	{
	            	poruka.setForeground(Color.red);
                poruka.setText("OIB nije ispravan!");
	            }
	            int levelk = fito.provjeriKupca(bs);
	            if	(levelk==1)
	            	woibkupca.setBackground(FunColor.Color_c_2);
	            if	(levelk==2)
	            	woibkupca.setBackground(FunColor.Color_a_2);
	            if	(levelk==3)
	            	woibkupca.setBackground(FunColor.Color_b_2);
	            if	(levelk<0)	{
	            	poruka.setForeground(Color.red);
                poruka.setText(fito.getKodGreske()+" "+fito.getGreska());
	            }
	        	} catch(Exception e1)	{Fun.MyDebug("OIB check: "+e1.getMessage());}
	       } 
	  	});
	  	
	    
		poruka = new JLabel("   ");
		poruka1 = new JLabel("   ");
		poruka2 = new JLabel("   ");
		poruka3 = new JLabel("   ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		// Locking needs a saved document and confirmation; with fito active the fiscal sale must
		// succeed first, otherwise nothing is locked.
		zakljuci_racun.addActionListener(new ActionListener()
		{ @Override
		public void actionPerformed(ActionEvent e) 
		{     
			if	(Integer.parseInt(w_brojizd.getText())==0) 
			{
				 Fun.MsgDialog(f1,"Za početak unesi račun !! ");
			    return;
			}
		   if	(Fun.DaNeDialog(null,Fun.Convert("POTVRDITE ZAKLJUČAK RAČUNA -  NAKON OVOGA RAČUN SE VIŠE NE MOŽE DIRATI !! ?")))
		   {
		       //==================  FITO =======
		       if	(fito.isFito())	{
		       	// The sale is sent for the issue items table of this document with the buyer OIB
		       	// entered on the form.
		       	boolean	st = fito.prodaja("tizdsta_vp",Fun.Str2Int(w_poduzece),Fun.Str2Int(w_godina),Fun.Str2Int(w_skladiste),Fun.Str2Int(w_brojizd.getText()), soibkupca.toString(), true);
		       	if	(!st)	{
		       			Fun.MsgDialog(f1,"Greška FIS-a ["+fito.getKodGreske()+"]\n"+fito.getGreska());
		       			return;
		       	}
		       }
		         // Only after the header update are the button disabled and the status switched,
		         // and insert_all then refuses further edits.
		         zakljuci_racun(); 
		         zakljuci_racun.setEnabled(false);
		         w_zki.setValue(new String("Račun zaključen"));
		   			w_zki.setForeground(Color.RED); 
		   }
		}
	 });
		 
		// Leaving the partner code reloads the contract; the code must be nonzero, and non-numeric
		// text makes parseInt throw inside the listener.
		w_sifpart.addFocusListener(new FocusAdapter()
		{ @Override
			public void focusLost(FocusEvent e)
			{
				int pom=0;
				pom=Integer.parseInt(w_sifpart.getText());
				if(pom!=0)	citaj_ugovor();
			}
		});
		
		w_nazpart1.addFocusListener(new FocusAdapter()
		{ @Override
			public void focusLost(FocusEvent e)
			{
				int pom=0;
				pom=Integer.parseInt(w_sifpart.getText());
				if(pom!=0)	citaj_ugovor();
			}
		});
		Csifpart.getComponent(0).addFocusListener(new FocusAdapter()
		{ @Override
			public void focusLost(FocusEvent e)
			{
				int pom=0;
				pom=Integer.parseInt(w_sifpart.getText());
				if(pom!=0)	citaj_ugovor();
			}
		});
		// Entering the warehouse field also reloads the contract, because contracts are keyed by
		// partner and warehouse.
		w_sifskla.addFocusListener(new FocusAdapter()
		{ @Override
			public void focusGained(FocusEvent e)
			{
				int pom=0;
				pom=Integer.parseInt(w_sifpart.getText());
				if(pom!=0)	citaj_ugovor();
			}
		});
		
		// Fields locked by install flags are disabled together with their combo's first component.
		if(w_dali_blok_siftrg==1) {
			w_siftrg.setEditable(false);
			w_siftrg.setEnabled(false);
			Csiftrg.getComponent(0).setEnabled(false);
		}
		if(w_dali_blok_sifskla==1) {
			w_sifskla.setEditable(false);
			w_sifskla.setEnabled(false);
			Csifskla.getComponent(0).setEnabled(false);
		}
		if(w_dali_vrprom==1) {
			w_sifprom.setEditable(false);
			w_sifprom.setEnabled(false);
			Csifprom.getComponent(0).setEnabled(false);
		}
		if(w_dali_obracpp==1) {
			w_obracpp.setEditable(false);
			w_obracpp.setEnabled(false);
			Cobracpp.getComponent(0).setEnabled(false);
		}

		// Header grid: labels in column 0, codes in column 1, names in column 2, combos in column
		// 3; several label and field pairs share one cell and differ only by anchor.
		JPanel	textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left	= 20;
		textControlsPane.setLayout(gridbag);
		textControlsPane.setSize(800,500);
		if( w_tipizda.compareTo("4")==0 )   textControlsPane.setBackground(new java.awt.Color(108,191,191));
		c.anchor = c.WEST;
		c.fill	=	c.NONE;
		c.weightx	=	0.0;
		c.weighty = 0.0;
		c.gridx	=	0;
		c.gridy	=	0;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_brojizd,c);
		textControlsPane.add(l_brojizd);
		c.gridx	=	1;
		c.gridy	=	0;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_brojizd,c);
		textControlsPane.add(w_brojizd);
		c.gridx	=	2;
		c.gridy	=	0;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_datizd,c);
		textControlsPane.add(l_datizd);
		c.anchor =	c.EAST;
		c.gridx	=	2;
		c.gridy	=	0;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_datizd,c);
		textControlsPane.add(w_datizd);
		c.anchor =	c.WEST;
		c.gridx	=	3;
		c.gridy	=	0;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_zki,c);
		textControlsPane.add(w_zki);
		c.gridx	=	4;
		c.gridy	=	0;
		c.gridwidth	=	1;
		c.gridheight=2;
		gridbag.setConstraints(zakljuci_racun,c);
		textControlsPane.add(zakljuci_racun);
		c.gridx	=	0;
		c.gridy	=	1;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_sifpart,c);
		textControlsPane.add(l_sifpart);
		c.gridx	=	1;
		c.gridy	=	1;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_sifpart,c);
		textControlsPane.add(w_sifpart);
		c.gridx	=	2;
		c.gridy	=	1;
		c.gridwidth	=	1;
		c.gridheight=1;
		// With fito active the OIB button takes the place of the partner name.
		if	(fito.isFito())	{
			gridbag.setConstraints(woibkupca,c);
			textControlsPane.add(woibkupca);
		} else	{
			gridbag.setConstraints(w_nazpart1,c);
			textControlsPane.add(w_nazpart1);
		} 
		c.gridx	=	3;
		c.gridy	=	1;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(Csifpart,c);
		textControlsPane.add(Csifpart);
		c.gridx	=	0;
		c.gridy	=	2;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_sifskla,c);
		textControlsPane.add(l_sifskla);
		c.gridx	=	1;
		c.gridy	=	2;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_sifskla,c);
		textControlsPane.add(w_sifskla);
		c.gridx	=	2;
		c.gridy	=	2;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_nazskla,c);
		textControlsPane.add(w_nazskla);
		c.gridx	=	3;
		c.gridy	=	2;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(Csifskla,c);
		textControlsPane.add(Csifskla);
		c.gridx	=	0;
		c.gridy	=	3;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_siftrg,c);
		textControlsPane.add(l_siftrg);
		c.gridx	=	1;
		c.gridy	=	3;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_siftrg,c);
		textControlsPane.add(w_siftrg);
		c.gridx	=	2;
		c.gridy	=	3;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_naztrg,c);
		textControlsPane.add(w_naztrg);
		c.gridx	=	3;
		c.gridy	=	3;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(Csiftrg,c);
		textControlsPane.add(Csiftrg);
		c.gridx	=	0;
		c.gridy	=	4;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_sifprom,c);
		textControlsPane.add(l_sifprom);
		c.gridx	=	1;
		c.gridy	=	4;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_sifprom,c);
		textControlsPane.add(w_sifprom);
		c.gridx	=	2;
		c.gridy	=	4;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_nazprom,c);
		textControlsPane.add(w_nazprom);
		c.gridx	=	3;
		c.gridy	=	4;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(Csifprom,c);
		textControlsPane.add(Csifprom);
		c.gridx	=	0;
		c.gridy	=	5;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_obracpp,c);
		textControlsPane.add(l_obracpp);
		c.gridx	=	1;
		c.gridy	=	5;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_obracpp,c);
		textControlsPane.add(w_obracpp);
		c.gridx	=	2;
		c.gridy	=	5;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_nazobracpp,c);
		textControlsPane.add(w_nazobracpp);
		c.gridx	=	3;
		c.gridy	=	5;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(Cobracpp,c);
		textControlsPane.add(Cobracpp);
		c.gridx	=	0;
		c.gridy	=	6;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_rabgla,c);
		textControlsPane.add(l_rabgla);
		c.gridx	=	1;
		c.gridy	=	6;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_rabgla,c);
		textControlsPane.add(w_rabgla);
		c.gridx	=	2;
		c.gridy	=	6;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_dvo,c);
		textControlsPane.add(l_dvo);
		c.anchor =	c.EAST; 
		c.gridx	=	2;
		c.gridy	=	6;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_dvo,c);
		textControlsPane.add(w_dvo);
		c.anchor =	c.WEST;
		c.gridx	=	3;
		c.gridy	=	6;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_primka,c);
		textControlsPane.add(l_primka);
		c.anchor =	c.EAST; 
		c.gridx	=	3;
		c.gridy	=	6;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_primka,c);
		textControlsPane.add(w_primka);
		c.anchor =	c.WEST;
		c.gridx	=	0;
		c.gridy	=	7;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_zirorac,c);
		textControlsPane.add(l_zirorac);
		c.gridx	=	1;
		c.gridy	=	7;
		c.gridwidth	=	2;
		c.gridheight=1;
		gridbag.setConstraints(w_zirorac,c);
		textControlsPane.add(w_zirorac);
		c.gridx	=	3;
		c.gridy	=	7;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(Czirorac,c);
		textControlsPane.add(Czirorac);
		c.gridx	=	0;
		c.gridy	=	8;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_nacin_otp,c);
		textControlsPane.add(l_nacin_otp);
		c.gridx	=	1;
		c.gridy	=	8;
		c.gridwidth	=	3;
		c.gridheight=1;
		gridbag.setConstraints(w_nacin_otp,c);
		textControlsPane.add(w_nacin_otp);
		c.gridx	=	0;
		c.gridy	=	9;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_komentar,c);
		textControlsPane.add(l_komentar);
		c.gridx	=	4;
		c.gridy	=	9;
		c.gridwidth	=	1;
		c.gridheight=2;
		gridbag.setConstraints(JB_e_racun,c);
		textControlsPane.add(JB_e_racun);
		c.gridx	=	1;
		c.gridy	=	9;
		c.gridwidth	=	3;
		c.gridheight=3;
		gridbag.setConstraints(komentar_pane,c);
		textControlsPane.add(komentar_pane);
		c.anchor	=	c.CENTER;
		c.gridx	=	0;
		c.gridy	=	10;
		c.gridwidth	=	6;
		c.gridheight=1;
		gridbag.setConstraints(poruka1,c);
		textControlsPane.add(poruka1);
		c.anchor	=	c.CENTER;
		c.gridx	=	0;
		c.gridy	=	11;
		c.gridwidth	=	6;
		c.gridheight=1;
		gridbag.setConstraints(poruka2,c);
		textControlsPane.add(poruka2);
		c.anchor	=	c.CENTER;
		c.gridx	=	0;
		c.gridy	=	12;
		c.gridwidth	=	6;
		c.gridheight=1;
		gridbag.setConstraints(poruka,c);
		textControlsPane.add(poruka);
		c.gridwidth	=	GridBagConstraints.REMAINDER;
		c.anchor	=	c.CENTER;
		c.gridx	=	0;
		c.gridy	=	16;
textControlsPane.setBorder(
BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(" Glava izdatnice "),
		BorderFactory.createEmptyBorder(1,1,1,1)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		JPanel p = new JPanel();
		wartikli = new JButton("Artikli");
		wok = new JButton("OK");
		JButton wcancel = new JButton("Clear");
		wexit = new JButton("Exit");
		// With character codes or price label print the Exit button becomes a price label print
		// button, hidden for types "3" and "5"; otherwise its listener does nothing.
		if	(w_kljuc001_char_sifra==1 || w_STAMPA_MPC==1 )	{
			wexit=new JButton("Št.MPC");
			if	(w_tipizda.trim().compareTo("3")==0 || w_tipizda.trim().compareTo("5")==0  )	{
				wexit.setVisible(false);
			}
		}
		
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton wstizda = new JButton(Fun.Convert("Izdatnica"));
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JButton JB_kalk = new JButton(Fun.Convert("Kalk"));
		JButton wOtvSta = new JButton(Fun.Convert("Otv.Sta."));
		JButton wnarudzba = new JButton(Fun.Convert("Narudžba"));
		JButton wstampa2 = new JButton(Fun.Convert("POS"));
		JButton wzalihe = new JButton(Fun.Convert("Zalihe"));
		new JButton(Fun.Convert("Ponuda"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		wstampa.setMnemonic(KeyEvent.VK_P);
		wstizda.setMnemonic(KeyEvent.VK_I);
		JB_kalk.setMnemonic(KeyEvent.VK_K);
		wOtvSta.setMnemonic(KeyEvent.VK_S);
		wnarudzba.setMnemonic(KeyEvent.VK_N);
		wkomentar=new JButton("Komentar");
		wkomentar.setMnemonic(KeyEvent.VK_K);
		  
		// Enabled by Cell_1_Editor when the article cell opens.
		wartikli.setEnabled(false);
		// Stock screen for the article in row w_y; only a positive article id opens it.
		wzalihe.addActionListener(new ActionListener()
		{ @Override
		public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;

				try{
					par[6]=w_operater;
					int pom_art=0;
					try{pom_art=Integer.parseInt(jt.getValueAt(w_y,2).toString());}catch(Exception ep){pom_art=0;}
						
					par[7]=jt.getValueAt(w_y,2).toString();
					par[8]="";
					par[9]="";
					par[10]="";
					
					if( pom_art>0 ) { 
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
						Mp80p01_StaZal.main(par);
					}
					else
					{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Unesi artikal za prikaz kalkulacije ! "));
					}
				} catch(Exception ep) { ep.printStackTrace();}
			}
		});
		// Sends the document as e-invoice: ctrl_racun must find the header with a nonzero invoice
		// number, ERACUN/ER_SERVIS must be numeric, and BEZ_POR_PO_ST picks the print class that
		// receives the ERacun object.
		JB_e_racun.addActionListener(new ActionListener()
		{ @Override
		public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","","","","","","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				w_brrac=0;
				
				if	(!ctrl_racun())
					return;
				
				
				
				// An issue without invoice number can not be sent.
				if (w_brrac==0)  {
					FunDialog.DaNe_Poruka_Dialog(null,"Ovo je samo izdatnica koja nije fakturirana !!!  ",con,par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ovo je samo izdatnica koja nije fakturirana !!!  "));
						return;
					}
				
				if ((w_brojizd.getText().trim().compareTo("0")!=0) )
				{
				   //implementacija ispisa e-racuna
					try{
						par[6]=w_operater;
						par[7]=w_sifskla.getText().trim();
						par[8]=w_brrac+"";
						par[9]="5";
						par[10]=w_brrac+"";
						int perent_je_null=0;
						try{
							// With a null parent the call throws and the catch sets the flag, so
							// the print class receives "99" in par[15].
							if(parent.equals(null)) perent_je_null=1;
							else perent_je_null=0;
						}
						catch(Exception e2){perent_je_null=1;}
						
						
						if(perent_je_null==1) par[15]="99"; else par[15]="0";
						
						
						int w_tip_e_racuna=0;
						try{ w_tip_e_racuna=Integer.parseInt(Fun.GetCheck(con, w_poduzece, "ERACUN","ER_SERVIS"));
                    } 
						catch(Exception sqle){
							FunDialog.DaNe_Poruka_Dialog(null,"TIP E-RAČUNA NE MOŽE PITI PRAZAN - GREŠKA U KONFIGURACIJI !!!",con,par);
							return;
							}
						ERacun w_eracun = new ERacun(w_tip_e_racuna);
						if (!w_eracun.equals(null)) {
							//----------------- ispis e-racuna
                    if	(BEZ_POR_PO_ST==0)	{
								Vp03p01v20_31	ppp	= new	Vp03p01v20_31();
								ppp.main	(par,	w_eracun);
							} else	{
								Vp03p01v21_21	ppp	= new	Vp03p01v21_21();
								ppp.main	(par,	w_eracun);
							}
                    } //end e-racun
						else { 
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Dali je E-Račun  konfiguriran ??? == "+Fun.GetCheck(con,w_poduzece,"ERACUN.","ER_SERVIS"))); 
						}

		        poruka.setForeground(Color.red);
		        poruka.setText(Fun.Convert(" "));          
					}
					catch(Exception ep)	{ ep.printStackTrace(); }
				}
				else  {
					poruka.setForeground(Color.red);
		         poruka.setText(Fun.Convert("A da prvo napravimo fakturu ??? ")); 
					}
		  	} 
		});   
		// Prints the issue with the form chosen by stampaj_izdatnicu; needs a saved document.
		wstampa.addActionListener(new ActionListener()
		{ @Override
		public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;

				if ( w_brojizd.getText().trim().compareTo("0")==0 ) {
					poruka.setForeground(Color.red);
		         poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? ")); 
					
				}
				else
				{
					try
					{
						par[6]=w_operater;
						par[7]=w_sifskla.getText().trim();
						par[8]=w_brojizd.getText().trim();
						par[9]=w_tipizda;
						par[10]=w_brojizd.getText().trim();
				 
						stampaj_izdatnicu(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));   
				   } catch(Exception ep) { ep.printStackTrace();}
				}
			}
			});
			
			// POS print of the saved document through Vp03p01_posi.
			wstampa2.addActionListener(new ActionListener()
			{ @Override
			public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;

				if ( w_brojizd.getText().trim().compareTo("0")==0 )
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
								
				} 
				else
				{
					try{
						par[6]=w_operater;
						par[7]=w_sifskla.getText().trim();
						par[8]=w_brojizd.getText().trim();
						par[9]=w_tipizda;
						par[10]=w_brojizd.getText().trim();
						Vp03p01_posi.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
						
					} catch(Exception ep) { ep.printStackTrace();}
				}
			}
			});
			
			// Issue print with par[9] "4": type "3" always uses the short form; otherwise
			// w_dali_pitati_i asks the operator, else w_dali_skracena_i decides.
			wstizda.addActionListener(new ActionListener()
			{ @Override
			public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;

				if ( w_brojizd.getText().trim().compareTo("0")==0 )
				{
					poruka.setForeground(Color.red);
		         poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
		         
				} 
				else
				{
					try
					{
						par[6]=w_operater;
						par[7]=w_sifskla.getText().trim();
						par[8]=w_brojizd.getText().trim();
						par[9]="4";
						par[10]=w_brojizd.getText().trim();
						par[11]="0";
						
						if(w_dali_pitati_i==0)
						{
						    if(w_tipizda.trim().compareTo("3")==0)
								Vp03p01_31S.main(par);
						    else
						    {
						        if(w_dali_skracena_i==0)
					               stampaj_izdatnicu(par);
						        else
						            Vp03p01_31S.main(par);
						    }
						}
						else
						{
						    if(w_tipizda.trim().compareTo("3")==0)
								Vp03p01_31S.main(par);
						    else
						       if(Fun.DaNeDialog(null, " Skraćena izdatnica ?"))
						    	   Vp03p01_31S.main(par);
							else stampaj_izdatnicu(par);
						}
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
						
					} catch(Exception ep) { ep.printStackTrace();}
				}
			}
			});
			
			// Order print: the short form with character codes, form N2 when the contract's
			// s_narudzba is 5, form N otherwise; the contract value is passed in par[11].
			wnarudzba.addActionListener(new ActionListener()
			{ @Override
			public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","","","","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;

				if ( w_brojizd.getText().trim().compareTo("0")==0 )
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
					
				} 
				else
				{
					try
					{
						par[6]=w_operater;
						par[7]=w_sifskla.getText().trim();
						par[8]=w_brojizd.getText().trim();
						par[9]="4";
						par[10]=w_brojizd.getText().trim();
						par[11]=tugovor_s_narudzba+"";
						Fun.MyDebug("----ugovor narudzba="+tugovor_s_narudzba);
						
						if( w_kljuc001_kratka_nar==1) Vp03p01_31N_skracena.main(par);
						else 
						{
						if(tugovor_s_narudzba==5) Vp03p01_31N2.main(par);
						else Vp03p01_31N.main(par);
						}	
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
						
					} catch(Exception ep) { ep.printStackTrace();}
				}
			}
			});
		// The article picker writes its choice into p_artikal, the open article editor.
		wartikli.addActionListener(new ActionListener()
		{ @Override
		public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Vp03p02_1";

				try {
					par[6]=w_operater;
					par[7]="0";
					par[8]="0";
					Mp25p01_art.main(par,p_artikal);   
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));
				} catch(Exception ep) { ep.printStackTrace();}
			}
		});

		// OK only validates the header through ctrl_all.
		wok.addActionListener(new ActionListener()
		{ @Override
		public void actionPerformed(ActionEvent e)
			{
				ctrl_all();   
			}
		});

		wcancel.addActionListener(new ActionListener()
		{ @Override
		public void actionPerformed(ActionEvent e)
			{
			clear_all();   
			
		}
	});
		wexit.addActionListener(new ActionListener()
		{ @Override
		public void actionPerformed(ActionEvent e)
			{
			if( w_kljuc001_char_sifra==1 || w_STAMPA_MPC==1 )	{
				String[] par = 	{"","","","","","","","","","","","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]=w_operater;
				par[7]=w_sifskla.getText().trim();
				par[8]=w_brojizd.getText().trim();
				par[9]=w_tipizda;
				par[10]=w_brojizd.getText().trim();
				par[11]="1";
				Fun.MyDebug("štampa  Vp03p01v20_31 - mpcje ");
				Vp03p01v20_31 ppp = new Vp03p01v20_31();
				ppp.main(par);
			}
		}
		 });
		
		// Opens the help PDF.
		JB_help.addActionListener(new ActionListener()
		{ @Override
		public void actionPerformed(ActionEvent A)
		{
				String[] ppp = {""}; 
				ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
				try	{ Fun.run(ppp);} catch(Exception e)	{ e.printStackTrace();}
		 }
		});
		
		// Opens the calculation of the article in the selected row; read_art_kalk fills the kalk_*
		// fields passed as par[7] to par[10].
		JB_kalk.addActionListener(new ActionListener()
		{ @Override
		public void actionPerformed(ActionEvent e)
		{
			String[] par = {"","","","","","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;

			try	{
				par[6]=w_operater;
				read_art_kalk(jt.getValueAt(jt.getSelectedRow(),2).toString().trim(),0);
				 
				par[7]=kalk_sifart;
				par[8]=kalk_bropri;
				par[9]=kalk_brstapri;
				par[10]=kalk_datpri;

				Mp25p01_KalkVPI_scr.main(par);
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" "));

			} catch(Exception ep)	{ ep.printStackTrace();}
		}
		});
		// Open items of the selected partner; partner 0 is refused.
		wOtvSta.addActionListener(new ActionListener()
		{ @Override
		public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;

				if ( w_sifpart.getText().trim().compareTo("0")==0 ) 
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("A da prvo unesemo partnera ??? "));
					
				}
				else
				{
					try
					{
						par[6]=w_operater;
						par[7]=w_sifpart.getText().trim();
						Vp03p01_OtvSta.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
						
					} catch(Exception ep) { ep.printStackTrace();}
				}
			}
			});
		// The comment picker edits w_komentar directly.
		wkomentar.addActionListener(new ActionListener()
		{ @Override
		public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Vp04p03_komentar";

				try {
					par[6]=w_operater;
					par[7]="0";
					par[8]="0";
					
					
					Vp04p03_komentar.main(par,w_komentar);   
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));
				} catch(Exception ep) { ep.printStackTrace();}
			}
		});
		// The OIB dialog writes the number into woibkupca's text and into soibkupca.
		woibkupca.addActionListener(new ActionListener()
		{ 
			@Override
			public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Vp04p01_komentar";
				try {
					par[6]=w_operater;
					par[7]="0";
					par[8]="0";
					poruka.setForeground(Color.green);
					poruka.setText(" ");
					Mp41p01f_oib.main(par,woibkupca,soibkupca);
				} catch(Exception ep) { ep.printStackTrace();}
			}
		});

		p.add(wartikli);
		p.add(wkomentar); 
		p.add(wok); 
		p.add(wzalihe);
		p.add(wstampa);
		p.add(wstizda);
		p.add(JB_help);
		p.add(wOtvSta);
		p.add(wnarudzba);
		p.add(wexit);
		p.add(JB_kalk);
		p.add(wstampa2);


		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1); 
		// Grid whose isCellEditable override is also the row workflow: Swing calls it whenever a
		// cell is about to be edited, and the override moves the selection, checks data and saves
		// rows.
		Object[][] stats = getFileStats();
		jt = new JTable(stats, titles){
			@Override
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				Fun.MyDebug("IS CELL EDITEBLE = "+rowIndex+" / "+mColIndex);
				
				
				// Any edit in row 0 first needs a valid header; ctrl_all also loads partner,
				// contract and tax data the row methods use.
				if ( rowIndex == 0  ) 
				{
					if(!ctrl_all()) return false;
				}
				
				// Records the move and sets the move code read below.
				Dali_sam_u_istom_redu(rowIndex,mColIndex);
				
				// Moving into another row: w_y becomes the row that was left; a saved row opens at
				// quantity and its article can not be edited, an unsaved row opens at the barcode
				// column.
				if ( Dali_sam_u_istom_redu == 102 ) 
    			{
				   w_y=x_rowIndex_old;
				   if ( ctrl_dali_postoji(jt.getValueAt(rowIndex,0).toString().trim())) 
					{ 
				 		Fun.MyDebug("ispravakkkkkkkkkkkkk");
				 		jt.changeSelection(rowIndex,5,false,false);
		        	return false;
					}
					else
					{ 
						jt.changeSelection(rowIndex,1,false,false);
						return true;
					}
    			}
				
		    	// Leaving quantity to the right needs a nonzero quantity in an unsaved row;
		    	// otherwise the cursor goes back to quantity.
		    	if ( x_mColIndex_old == 5 && mColIndex >5) 
		    		if(!ctrl_kolicina(x_rowIndex_old,x_mColIndex_old)) 
		    			{
		    			 	jt.changeSelection(x_rowIndex_old,5,false,false);
		    			 	return true;
		    			}
				
		    	// Column 0 is never edited; the cursor jumps to quantity.
		    	if( mColIndex == 0)
		    	{
		    		Fun.MyDebug("COLINDEX = "+mColIndex);
		    		jt.changeSelection(rowIndex,5,false,false);
		    		return false;
		    	} 
		    	else 				
		    	if( mColIndex == 1)
		    	{
		    		Fun.MyDebug("COLINDEX = "+mColIndex+" / "+Dali_sam_u_istom_redu);
		    		if (  Dali_sam_u_istom_redu ==199  ) return true;
		    		
					if ( ctrl_dali_postoji(jt.getValueAt(rowIndex,0).toString().trim())) 
					{ 
						Fun.MyDebug("ispravakkkkkkkkkkkkk");
						jt.changeSelection(rowIndex,5,false,false);
						return false;
					}
					else
					{ 
						jt.changeSelection(rowIndex,1,false,false);
						Fun.MyDebug("Nije ispravak");
						return true;
					}		
		    	}
		    	else if( mColIndex == 2 ) 
		    	{
		    		// Article id column: an empty barcode sends the cursor back to column 1,
		    		// otherwise to quantity.
		    		Fun.MyDebug("COLINDEX = "+mColIndex);
		    		String art=jt.getValueAt(rowIndex,1).toString().trim();
		    		
					if (art.compareTo("") == 0 )
					{ 
						poruka.setText("Unesi artikal za početak!");
						jt.changeSelection(rowIndex,1,false,false);
						return true;
					}
					else
					{ 
						jt.changeSelection(rowIndex,5,false,false);
						return true;
					}

			   } 
				else if( mColIndex == 3 )
		    	{
		    		// Name and unit are not edited; the cursor goes to quantity.
		    		Fun.MyDebug("COLINDEX = "+mColIndex);
		    		jt.changeSelection(rowIndex,5,false,false);
		    		return true;
			   } 
				else if( mColIndex == 4 )
		    	{
		    		Fun.MyDebug("COLINDEX = "+mColIndex);
		    		jt.changeSelection(rowIndex,5,false,false);
		    		return true;
			    } 
				else if( mColIndex == 5 )
		    	{
					if (  Dali_sam_u_istom_redu ==199  ) ; 
					else
					{
						// Quantity in an unsaved row: a missing or non-numeric article id sends
						// the cursor back to the barcode.
						if ( !ctrl_dali_postoji(jt.getValueAt(rowIndex,0).toString().trim())) 
						{
							Integer	sifart=0;

							try{sifart=Integer.parseInt(jt.getValueAt(rowIndex,2).toString().trim());}
							catch(Exception ep){jt.changeSelection(rowIndex,1,false,false);sifart=0;return false;}

							if (sifart==0) jt.changeSelection(rowIndex,1,false,false);
						}
					}    		
					Fun.MyDebug("COLINDEX = "+mColIndex);

					return true;

		    	} 
				else	if( mColIndex == 6 )
		    	{
					// Price is stepped over in the direction of travel: coming from the right goes
					// to quantity, otherwise on to discount.
					Fun.MyDebug("COLINDEX = "+mColIndex);   		
					if ( mColIndex < x_mColIndex_old ) 
						jt.changeSelection(rowIndex,5,false,false);
					else
						jt.changeSelection(rowIndex,7,false,false);

					return true;
		    	} 
				else if( mColIndex == 7 )
		    	{
					Fun.MyDebug("COLINDEX = "+mColIndex);
		    		return true;
		    	} 
				else	if( mColIndex == 8 )
		    	{
					// Total column: reaching it runs novi_red and, when that passes, insert_all;
					// then the cursor moves to the next row at quantity if that row is saved, else
					// at the barcode.
					Fun.MyDebug("COLINDEX = "+mColIndex);
					//kada stigne ovdje onda treba da napravi novi red i u bazi i da ode u prvu kolonu novonapravljenog reda
					if ( novi_red(w_y)) insert_all();  

					if ( ctrl_dali_postoji(jt.getValueAt(rowIndex+1,0).toString().trim())) 
					jt.changeSelection(rowIndex+1,5,false,false);
					else
					jt.changeSelection(rowIndex+1,1,false,false);
					try { jt.updateUI(); } catch(Exception e) {};
					return true;
			   } 
				Fun.MyDebug("OVDIJE NEBI TREBAO DOĆI = "+mColIndex);
				return false;   
			}
		};
		
		// Enter moves to the next cell in all three input maps, so each Enter passes through
		// isCellEditable and the workflow above.
		jt.getInputMap(jt.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"),"selectNextColumnCell");
		jt.getInputMap(jt.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"),"selectNextColumnCell");
		jt.getInputMap(jt.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"),"selectNextColumnCell");
		
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);
	
		Font pomfont = new Font("Dialog", Font.BOLD, 15); 
		jt.getTableHeader().setFont(pomfont); 
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();  
		Enumeration enum1 = jt.getColumnModel().getColumns();
		
		while	(enum1.hasMoreElements()) {
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(110);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(230);
		jt.getColumnModel().getColumn(4).setPreferredWidth(50);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);
		jt.getColumnModel().getColumn(8).setPreferredWidth(110);
		DefaultTableCellRenderer	right = new	DefaultTableCellRenderer();  
		right.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		DefaultTableCellRenderer	left = new	DefaultTableCellRenderer();  
		left.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		DefaultTableCellRenderer	centar = new	DefaultTableCellRenderer();  
		centar.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		TableColumn	redni = jt.getColumnModel().getColumn(0);
		
		// Character codes are text and are left-aligned; numeric codes are right-aligned.
		if( w_kljuc001_char_sifra==1 )   redni.setCellRenderer(centar);
		else	redni.setCellRenderer(right);
		
		TableColumn	art = jt.getColumnModel().getColumn(1);
		if( w_kljuc001_char_sifra==1 )   art.setCellRenderer(left);
		else	art.setCellRenderer(right);
		
		TableColumn	art1 = jt.getColumnModel().getColumn(2);
		art1.setCellRenderer(right);
		TableColumn	nazart = jt.getColumnModel().getColumn(3);
		nazart.setCellRenderer(left);
		TableColumn	jm = jt.getColumnModel().getColumn(4);
		jm.setCellRenderer(left);
		TableColumn	kolicina = jt.getColumnModel().getColumn(5);
		kolicina.setCellRenderer(new DecimalRenderer(kune));
		TableColumn	cijena = jt.getColumnModel().getColumn(6);
		cijena.setCellRenderer(new DecimalRenderer(kune));
		TableColumn	rabat = jt.getColumnModel().getColumn(7);
		rabat.setCellRenderer(new DecimalRenderer(kune));
		TableColumn	ukupno = jt.getColumnModel().getColumn(8);
		ukupno.setCellRenderer(new DecimalRenderer(kune));
		int blokada=0;
		// A nonzero args[11] keeps the default editors, so the checks in Cell_1_Editor,
		// Cell_2_Editor and Cell_3_Editor do not run, and OK is disabled.
		try{blokada=Integer.parseInt(args[11].trim());}catch(Exception	ep){blokada=0;}
		if(blokada==0)
		{
			art.setCellEditor(new Cell_1_Editor());
			kolicina.setCellEditor(new Cell_2_Editor());
			rabat.setCellEditor(new Cell_3_Editor());
		} 
		else wok.setEnabled(false);
		
		
		// All 30 slots start as empty text.
		t_ugovori = get_t_ugovori();
		JScrollPane	jsp	= new	JScrollPane(jt);
		
		Object[][] statsSume = getFileStatsSume();
		
		jsume = new JTable(statsSume, titlesSume){
			@Override
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		
		jsume.setBackground(new java.awt.Color(221,255,242));
		jsume.setRowSelectionAllowed(false);
		jsume.setColumnSelectionAllowed(false);
		jsume.setCellSelectionEnabled(true);
		Font sume_font = new Font("Dialog",Font.BOLD,15);
		jsume.setFont(sume_font);
		jsume.getTableHeader().setReorderingAllowed(false);
		jsume.getColumnModel().getColumn(0).setPreferredWidth(60);
		jsume.getColumnModel().getColumn(1).setPreferredWidth(110);
		jsume.getColumnModel().getColumn(2).setPreferredWidth(80);
		jsume.getColumnModel().getColumn(3).setPreferredWidth(230);
		jsume.getColumnModel().getColumn(4).setPreferredWidth(50);
		jsume.getColumnModel().getColumn(5).setPreferredWidth(80);
		jsume.getColumnModel().getColumn(6).setPreferredWidth(80);
		jsume.getColumnModel().getColumn(7).setPreferredWidth(80);
		jsume.getColumnModel().getColumn(8).setPreferredWidth(110);
		
		
		TableColumn c0 = jsume.getColumnModel().getColumn(0);
		c0.setCellRenderer(right);
		TableColumn c1 = jsume.getColumnModel().getColumn(1);
		c1.setCellRenderer(right);
		TableColumn c2 = jsume.getColumnModel().getColumn(2);
		c2.setCellRenderer(right);
		TableColumn c5 = jsume.getColumnModel().getColumn(5);
		c5.setCellRenderer(new DecimalRenderer(kune));
		TableColumn c6 = jsume.getColumnModel().getColumn(6);
		c6.setCellRenderer(new DecimalRenderer(kune));
		TableColumn c7 = jsume.getColumnModel().getColumn(7);
		c7.setCellRenderer(new DecimalRenderer(kune));
		TableColumn c8 = jsume.getColumnModel().getColumn(8);
		c8.setCellRenderer(new DecimalRenderer(kune));
		JScrollPane	jspSume	= new	JScrollPane(jsume);
		jspSume.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		jspSume.setPreferredSize(new Dimension(300,20));
		
		//------------------  LISTA ZALIHA  ----------------------------------
		titlesz[0] ="Artikal";
		titlesz[1] ="Naziv artikla";
		titlesz[2] ="Zaliha";
		titlesz[3] =" ";
		titlesz[4] ="AC3";
		titlesz[5] ="AC5";
		titlesz[6] ="AC6";
		titlesz[7] ="AC7";
		// Builds the stock row for a fixed article code; refresh_jtz later replaces it with the
		// current article.
		Object[][] statsz = getFileStatsz();
		
		jtz = new JTable(statsz,titlesz){
			@Override
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};	   
		
		jtz.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jtz.setColumnSelectionAllowed(false);
		JScrollPane	jspz	= new	JScrollPane(jtz);
	
		Font pomfontz = new Font("Dialog", Font.BOLD, 15); 
		jtz.getTableHeader().setFont(pomfontz); 
		MultiLineHeaderRenderer h_rendererz = new MultiLineHeaderRenderer();  
		Enumeration enum1z = jtz.getColumnModel().getColumns();
		while	(enum1z.hasMoreElements()) {
			((TableColumn)enum1z.nextElement()).setHeaderRenderer(h_rendererz);
		}
		DefaultTableCellRenderer	renderer_right = new	DefaultTableCellRenderer();  
		renderer_right.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		DefaultTableCellRenderer	renderer_center = new	DefaultTableCellRenderer();  
		renderer_center.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		DefaultTableCellRenderer	renderer_left = new	DefaultTableCellRenderer();  
		renderer_left.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		int sirina_stupaca = 70;
		
		jtz.getColumnModel().getColumn(0).setPreferredWidth(110);  //sifra 
		jtz.getColumnModel().getColumn(1).setPreferredWidth(240);  //naziv
		jtz.getColumnModel().getColumn(2).setPreferredWidth(sirina_stupaca);  //zaliha
		// Column 3 has width 0.
		jtz.getColumnModel().getColumn(3).setPreferredWidth(0);  //skriveno polje
		jtz.getColumnModel().getColumn(4).setPreferredWidth(sirina_stupaca);  //ac_3
		jtz.getColumnModel().getColumn(5).setPreferredWidth(sirina_stupaca);  //ac_5
		jtz.getColumnModel().getColumn(6).setPreferredWidth(sirina_stupaca);
		jtz.getColumnModel().getColumn(7).setPreferredWidth(sirina_stupaca);
		
		for	(int i=2; i<=7;	i++) {
			jtz.getColumnModel().getColumn(i).setCellRenderer(renderer_center);
		}
		
		JPanel p_zal = new JPanel();
		BoxLayout leftBox2 = new BoxLayout(p_zal, BoxLayout.X_AXIS);
		p_zal.setLayout(leftBox2);
		p_zal.add(jspz);
		
		// Fills the company bank account before a document is loaded.
		citaj_zirorac();  
		// Existing document: args[8] and args[10] give number and warehouse, the header lookups
		// fill names and flags, and protect_glava locks the header. A parse failure of either
		// argument falls into the new-document branch.
		try	{ 
			insert_brojizd=Integer.parseInt(args[8]);
			w_sifskla.setValue(new Integer(args[10]));
			citaj_izdatnicu(); 
			citaj_trgovinu();
			citaj_skladiste();
			citaj_obracpp();
			citaj_sifprom();
			citaj_sifpart();
			citaj_ugovor_stampa();
			protect_glava();
			komentar_u_t_ugovori();
			
		} catch(Exception e3) {
			// New document: number 0, default transaction and tax type, and the session shop and
			// warehouse with their names.
			insert_brojizd=0;
			w_obracpp.setValue(new Integer(d_obracpp));
			w_sifprom.setValue(new Integer(d_vrprom));
			w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
			citaj_trgovinu(); 
			w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste)));
			citaj_skladiste();
			w_obracpp.setValue(new Integer(d_obracpp));
			citaj_obracpp();
		}  
		JPanel textPane = new JPanel();
		// Form layout: header at the top with a fixed 330 pixels, buttons, a 50-pixel stock row,
		// the grid filling the rest and 20 pixels for totals.
		String constraints[] = {
			"leftPane.left=form.left",
			"leftPane.right=form.right",
			"leftPane.top=form.top",
			"leftPane.bottom=form.top+330",
			"p.left=form.left",
			"p.right=form.right",
			"p.top=leftPane.bottom+3",
			"p_zal.left=form.left",
			"p_zal.right=form.right",
			"p_zal.top=p.bottom+3",
			"p_zal.bottom=p_zal.top+50",
			"jsp.left=form.left",
			"jsp.right=form.right",
			"jsp.top=p_zal.bottom",
			"jsp.bottom=form.bottom-20",
			"jspSume.left=form.left",
			"jspSume.right=form.right",
			"jspSume.top=jsp.bottom",
		"jspSume.bottom=form.bottom",};
		XmFormLayout mfm = new XmFormLayout(constraints);
		
		textPane.setLayout(mfm);
		
		textPane.add("leftPane",leftPane);
		textPane.add("p",p);
		textPane.add("p_zal",p_zal);
		textPane.add("jsp",jsp);
		textPane.add("jspSume",jspSume);
		setContentPane(textPane);
		
		// With the PRIMKA_VETURA setting the transaction type can not be changed.
		if	(w_primka_vetura==1 && Integer.parseInt(w_nivo.trim())>0 && Integer.parseInt(w_tipizda.trim())!=4)	{
			w_sifprom.setEnabled(false);
			Csifprom.getComponent(0).setEnabled(false);
		}
		// Shows fito's error when its code is anything other than "200".
		if	(fito.isFito() && fito.getKodGreske().compareTo("200") != 0)	{
			poruka.setForeground(Color.red);
			poruka.setText("FITO: "+fito.getGreska());
		}
	}


     /**
      * Required by ActionListener; every button has its own listener.
      */
     public void actionPerformed(ActionEvent e){
	 }

	/**
	 * Editor for the barcode column: turns the typed text into an article code, searching by char
	 * code or name when the text is not numeric, and validates the article on commit.
	 */
	public class Cell_1_Editor extends AbstractCellEditor implements
	TableCellEditor {
		JComponent component = new JTextField();
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
				int rowIndex, int vColIndex) {
			
			Fun.registerEnter(component);
			((JTextField) component).setText((String) value);
			wartikli.setEnabled(true);
			// Marks that the article editor has opened for this row.
			if (w_editor==0) w_editor=1;
			w_editor1=0;
			// Lets the Artikli picker write into this editor.
			p_artikal=component;
			return component;
		}

		/**
		 * Returns the text unchanged when search is off, when it is a known char code, when empty
		 * and when numeric; otherwise strips the search prefixes and opens a search.
		 */
		public Object getCellEditorValue() {
			
			
			if (w_dali_help_enter==0){
				return ((JTextField) component).getText();
			}
			// read_art_4 queries the database on each call; a nonzero id means the text is an
			// exact char code.
			if (w_dali_help_enter==1 && read_art_4(((JTextField) component).getText().trim())!=0){
			 return ((JTextField) component).getText();
			}
			 JTextField pom=(JTextField)component;
			 String s_uneseno=pom.getText().trim();
			 long n_uneseno=0;

			 int trazi_charart=0;
			 int pom_trazi_nazart=0;
			 
			if (s_uneseno.length()==0){ //nisi  nista uneso
				Fun.MyDebug("nisi  nista uneso="+s_uneseno);
				return ((JTextField) component).getText();
			}
			 
			// Numeric text is returned as it is; ctrl_art later decides between barcode and
			// article id.
			try{
				n_uneseno=Long.parseLong(s_uneseno);
				 return ((JTextField) component).getText();
			}	catch( Exception e ) {
				 // non-numeric input: strip the "*" / "//" prefixes and search the articles
				 if (s_uneseno.substring(0, 1).compareTo("*")==0){
					 // A leading "*" is removed from both the text and the field before searching.
					 s_uneseno=s_uneseno.trim().substring(1);
					 pom.setText(s_uneseno);
					 trazi_charart=1;
				 }
				
				 if (w_dali_fartc==1){
					 try{
						 // substring(0, 2) throws on one-character text, which the empty catch
						 // ignores.
						 if (s_uneseno.substring(0, 2).compareTo("//")==0){
							 pom_trazi_nazart=1;
							 s_uneseno=s_uneseno.trim().substring(2);
							 pom.setText(s_uneseno);
						 }

					 } catch (Exception e1){
						 
					 }
						
			   		
				 }
				 
			 
				// Both combos get the search text through a temporary field; only the char-code
				// combo's dialog is opened.
				JFormattedTextField w_nazpart=new JFormattedTextField();
				w_nazpart.setValue(new String(s_uneseno));
				Tartiklic=new TartikliC_Combo(w_nazpart,25,w_poduzece,w_trgovina,w_godina,	w_dali_sa_zalihama0 );
				Tartikli=new TartikliCIJE_ZAL_Combo(w_nazpart,25,w_poduzece,w_trgovina,w_godina,	w_dali_sa_zalihama0);

				Integer sifra=0;
	    		String sifartc="";
				
				// Without character codes no dialog opens, sifra stays 0 and the cell becomes "0".
				if (w_kljuc001_char_sifra==1){
					
					
				      sifra=Tartiklic.dlg_part(
	 						w_poduzece,
	 						w_nazpart,
	 						w_trgovina,
	 						w_godina,
	 						w_dali_sa_zalihama0
	 					);
	    		      sifartc=read_art_sifartc(sifra+"");
	    		      jt.requestFocus();
	    		      Fun.MyDebug("aaaaa");
	    		  
				}
				
	    		
	    		// A null result from the dialog clears the cell.
	    		if (sifra != null) {
				
	    		// With character codes the cell shows the char code when the article has one, else
	    		// the numeric id.
	    		if (w_kljuc001_char_sifra==1){
					 ((JTextField) component).setText(sifra+"");
					 if (sifartc.trim().length()>0 && w_kljuc001_char_sifra==1){
						 ((JTextField) component).setText(sifartc);	
					 }	
	    		}else{
					 ((JTextField) component).setText(sifra+"");
					
				}				 
	    		}//sifra != null
				else {
					 ((JTextField) component).setText("");
				}
 				
 				return ((JTextField) component).getText();
			}
		} 

	
		//koristi dok se ne promjeni polje u tablici, ne zaboravi na super.s  !!
		public boolean stopCellEditing() {
			// getCellEditorValue runs again here, so a search can open on commit.
			String s = (String) getCellEditorValue();
			s.trim().compareTo("");
			// Empty text clears the row's article, name, unit, price and discount cells and the
			// kalk and price state, and returning false keeps the editor open.
			if (s.trim().compareTo("") == 0){
				 werrmsg = Fun.Convert("Unos artikla je obavezan ! "+w_y);
		         poruka.setForeground(Color.red);
			     poruka.setText(werrmsg);
			     jt.setValueAt(""				    , jt.getEditingRow(), 1);
			     jt.setValueAt(0				    , jt.getEditingRow(), 2);
			     jt.setValueAt(" "				    , jt.getEditingRow(), 3);
			     jt.setValueAt(" "				    , jt.getEditingRow(), 4);
			     jt.setValueAt(new Double(0.0)		, jt.getEditingRow(), 6);
			     jt.setValueAt(new Double(0.0)		, jt.getEditingRow(), 7);
	         	 w_editor=0;
			     w_dali_error_dialog=0;
			    
				tartikli_sifartc="";
				
				kalk_sifart="0";
				kalk_bropri="0";
				kalk_brstapri="0";
				kalk_datpri=null;
				w_vpcije=0;
				w_marza=0;
				w_pocetna_vpcije=w_vpcije;
				temp_rabsta=0;
			     
			     return false;
			}else {
				 werrmsg = "          ";
		         poruka.setText(werrmsg);
		         poruka.setForeground(Color.green.darker());	
				// ctrl_art looks the article up and fills the row; only when it succeeds is the
				// edit committed and w_y set to this row.
				if (ctrl_art(s,jt.getEditingRow())==false ) return false;
				
				wartikli.setEnabled(false);
				w_y=jt.getEditingRow();
			  	w_editor=2;

				return super.stopCellEditing();
			
			}
		} 
	} // class Cell_1_Editor

	/**
	 * Quantity editor. Zero is shown as an empty field so typing replaces it, and commit checks
	 * that a new row has a quantity and that stock allows it.
	 */
	public class Cell_2_Editor extends AbstractCellEditor implements
	TableCellEditor {
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int rowIndex, int vColIndex) {

			//kada je 0 na oko stavlja null tako da ne stavlja po default 0 nego null
			

			Fun.registerEnter(component);
			
			 if (((Double) value).doubleValue() == 0.0) {
				 
			 	((JFormattedTextField) component).setValue(null);
			 	((JFormattedTextField) component).selectAll();
			 } else {
			 	((JFormattedTextField) component).setValue(value);
			 	((JFormattedTextField) component).selectAll();
			 }
			
			return component;
		}

		/**
		 * MyDouble.parseDouble turns the formatted text into the Double stored in the cell.
		 */
		public Object getCellEditorValue() {
			String ppp=((JTextField) component).getText();
			Double ppd=new Double(MyDouble.parseDouble(ppp));
			return ppd;

		}

		public boolean stopCellEditing() {
			String s = ((JTextField) component).getText();
			temp_kolicina=MyDouble.parseDouble(s);

			try {
				// getSelectedRow decides which row the checks read.
				w_y=jt.getSelectedRow();
			} catch (Exception ep) {
				w_y=-1;
			return false;
			}
			// Only rows not yet in tizdsta_vp need a nonzero quantity; a saved row may be set to
			// 0.
			if (stavka_postoji(w_y)==false){
				if (temp_kolicina==0){
		 			poruka.setText(" Količina ne može biti 0 kod dodavanja nove stavke !!!!");
					return false;
				}else{
		 			   poruka.setText(" ");
				}
			}
			
			// ctrl_zalihe(0) passes articles of other packaging types; for type "R" it can refuse
			// on the document-date check, on negative stock in character-code mode, or when the
			// stock row is missing in character-code mode.
			if (ctrl_zalihe(0)==false ) return false;
			
			w_editor=2;
			return super.stopCellEditing();
		}
		
		
	}

	/**
	 * Discount editor. Commit enforces the goods-group rule and the below-cost check, and for
	 * partners of type "F" recomputes the discount from cost.
	 */
	public class Cell_3_Editor extends AbstractCellEditor implements
	TableCellEditor {
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int rowIndex, int vColIndex) {

			Fun.registerEnter(component);
			
			//kada je 0 na oko stavlja null tako da ne stavlja po default 0 nego null
			
			if (((Double) value).doubleValue() == 0.0) {
				((JFormattedTextField) component).setValue(null);
			} else {
				((JFormattedTextField) component).setValue(value);	
			}
			
	    	
			return component;
		}

		public Object getCellEditorValue() {
			String ppp=((JTextField) component).getText();
			Double ppd=new Double(MyDouble.parseDouble(ppp));
			return ppd;

		}
		
		public boolean stopCellEditing() {
			String s = ((JTextField) component).getText();
			temp_rabsta=MyDouble.parseDouble(s);
			
			
			w_y=jt.getSelectedRow(); 
			
			// For partners other than "F", goods group discount 9 forces the row discount to 0; if
			// the control dialog is not confirmed the edit is refused.
			if (w_tpartner_tippart.trim().compareTo("F")!=0){

				if (trobgrup_rabat1==9 && temp_rabsta >0){
					temp_rabsta=0.0;
					jt.setValueAt(0, w_y, 7);
					poruka.setText("RABAT ZA OVU GRUPU MOŽE BITI SAMO 0 !!");
					
					String par[]={"","","","","","","","",""};
					par[0]=w_poduzece;
					par[1]=w_nivo;
					par[2]=w_skladiste;
					par[3]=w_trgovina;
					par[4]=w_godina;
					par[5]=w_status;
					par[6]="PorukaPanel";
					
					
					if ( FunDialog.DaNe_Kontrola_Dialog(null,"RABAT ZA OVU GRUPU MOŽE BITI SAMO 0 !!",con,par)!=true)  {
						w_dali_error_dialog=0;
						return false;
					}	
					
		
				}
			}
			
			
			// Reads the article id from the row the last isCellEditable call recorded; 0 refuses
			// the edit.
			int pom_art= Integer.parseInt(jt.getValueAt(x_rowIndex, 2).toString()); 
			
			if (pom_art==0){
	 			poruka.setText(" Unesi artikal za početak ");
				return false;
			}
			
			
			// Missing calculation data are reloaded for the article, and the typed discount is
			// read again.
			if (kalk_sifart.trim().compareTo("")==0 || kalk_sifart.trim().compareTo("")==0 || kalk_bropri.trim().compareTo("")==0 ||  kalk_bropri.trim().compareTo("0")==0 ){
			   read_art_kalk(pom_art+"",w_y);
		  	   temp_rabsta=MyDouble.parseDouble(s);

		  	   

		  	   
			}
			
			// When the kalk data belong to another article the row and the calculation are read
			// again.
			if (pom_art!=Integer.parseInt(kalk_sifart)){
					
				String par[]={"","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="PorukaPanel";
				
				read_art_1(pom_art+"",w_y);
				read_art_kalk(pom_art+"",w_y);
				
			}
			
			
			
			// Cost of the receipt line behind the price; 0 when not found.
			double fakcije=citaj_fakcije();
			
			// Below-cost check, example: price 50.00 and discount 10 give 50.00 - 5.00 = 45.00;
			// with cost 47.00 the control dialog appears, unless minus_moze is "MINUS".
			if (w_dali_blokada_no_fakcije==1 ){

				if (w_dali_error_dialog==0){
					double pom=0.00;

					pom=(temp_rabsta*Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)/100)*(1);
					pom=round(pom,2);
					double vrabat=pom;
					double w_calc_rabat=pom;
					
				
					pom=0;
					pom=Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)*(1)-w_calc_rabat;
					 BigDecimal b=new BigDecimal(0);
					 BigDecimal a=new BigDecimal(pom);
					 // setScale(2, 4) uses mode 4, which is BigDecimal.ROUND_HALF_UP.
					 b=a.setScale(2,4);
					 pom=b.doubleValue();
					
					

					if (pom<fakcije){

						String par[]={"","","","","","","","",""};
						par[0]=w_poduzece;
						par[1]=w_nivo;
						par[2]=w_skladiste;
						par[3]=w_trgovina;
						par[4]=w_godina;
						par[5]=w_status;
						par[6]="PorukaPanel";
						w_dali_error_dialog=1;

						String porukas=" Šef je rekao da ovo ne valja !!!!"+" \n "  +" nabavna cijena artikla ="+fakcije+" a želite ga prodati po "+pom+"  \n "+" U svakom slučaju za nastavak moraš unesti lozinku (3) "+" ) " ;

						if (minus_moze.trim().compareTo("MINUS")==0){
							//puštaj naprijed
						}else{
						   if ( FunDialog.DaNe_Kontrola_Dialog(null,porukas,con,par)!=true)  {
								
							 					poruka.setText(" Nabavna cijena artikla ="+fakcije+" a želite ga prodati po "+pom);
							 					w_dali_error_dialog=0;
							 					return false;

							 				}else{
							 					poruka.setText(" Nabavna cijena artikla ="+fakcije+" a želite ga prodati po "+pom);
										
							}
						}
					}						
				}			
			}

			
			// Partner type "F": discount = (1 - cost x (1 + markup/100) / price) x 100, the markup
			// being the article's extra discount or else the contract discount. Example: cost 80,
			// markup 10, price 100 give 88 and a discount of 12.00.
			if (w_tpartner_tippart.trim().compareTo("F")==0){
				double vetura_kolicina=0.00;
				try{
					vetura_kolicina=Fun.round(Double.parseDouble(jt.getValueAt(w_y, 5).toString()),2);
				}
				catch( Exception ep ) {
					vetura_kolicina=0;
				}

				if (vetura_kolicina > 0){
					double vetura_fakcije=0;
					double vetura_vpcije=0;
					double vetura_rabat=0;

					vetura_vpcije=Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2);
					Fun.MyDebug("aaaaaaaaaaaaaaaaa");
					
					  if (w_trobgrup_rabat1==0){
					    vetura_fakcije=fakcije*(1+tugovor_rabat/100);  
					  }else{
					    vetura_fakcije=fakcije*(1+w_trobgrup_rabat1/100);	  
					  }
					  
					vetura_rabat=(1-vetura_fakcije/vetura_vpcije)*100;
					vetura_rabat=Fun.round(vetura_rabat,2);
					jt.setValueAt(vetura_rabat, w_y, 7);
					temp_rabsta=vetura_rabat;
					
					
				}else{
					double vetura_fakcije=0;
					double vetura_vpcije=0;
					double vetura_rabat=0;

					vetura_vpcije=Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2);
					
					vetura_rabat=(1-vetura_fakcije/vetura_vpcije)*100;
					vetura_rabat=Fun.round(vetura_rabat,2);
					jt.setValueAt(vetura_rabat, w_y, 7);
					temp_rabsta=vetura_rabat;
										
				}
			}			
			
			// The recomputed discount is already in the cell and in temp_rabsta when the edit
			// commits.
			return super.stopCellEditing();
		}
		
	}


	/****************************************/
	/**** provjere unesenih podataka ******/
	/****************************************/
	public boolean ctrl_all() {
		// Validates the header before the first row: year of the document date, transaction type,
		// then partner, contract, warehouse, shop and tax type, each of which also loads names and
		// flags into fields. Returns false at the first failure with the reason in poruka.
		int pom = 0;

		// *** provjera godine u datumu izdavanja
		try {
			// The year is taken from position 6 on of the date text.
			ddd = w_datizd.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		// The document year must equal the session year.
		if (Integer.parseInt(w_godina) != Integer.parseInt(dyear)) {
			w_datizd.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
			return (false);
		}

		// Transaction type 0 is refused.
		pom = Integer.parseInt(w_sifprom.getText());
		if (pom == 0) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
			return (false);
		}

		// Codes longer than four characters are refused.
		if (w_sifprom.getText().trim().length() > 4) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			return (false);
		}	
		
		// Order matters: citaj_ugovor reads the partner fields set by citaj_sifpart, and
		// citaj_obracpp sets the VAT flags the inserts use.
		if (!citaj_sifprom()) {
			return(false);
		}		
		
		if (!citaj_sifpart()) {
			return(false);
		}
		
		if (!citaj_ugovor()) {
			return(false);
		}
		
		if (!citaj_skladiste()) {
			return(false);
		}		
		
		if (!citaj_trgovinu()) {
			return(false);
		}

		if (!citaj_obracpp()) {
			return(false);
		}	
		
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return (true);
	}

	/**
	 * Za dokument dohvati broj racuna (brojfak) ako je dokument fakturiran.
	 */
	private boolean ctrl_racun() {
		ResultSet rs;
		Statement stmt_read;
		String sql;
		int ppp = 0;

		// **** read tizdgla_vp
		try {
			// Without a saved document there is nothing to look up.
			if (insert_brojizd == 0) {
				return (false);
			}

			// Replaces the shared connection with one from IniXml.
			con = IniXml.getConnection();
			sql = "select brojfak   from tizdgla_vp" + "     where poduzece    = "
					+ w_poduzece.trim() + " and   sifskla     = "
					+ w_skladiste.trim() + " and   godizd      = " + w_godina
					+ " and   brojizd     = " + insert_brojizd;
			sql = sql + " order by  poduzece,sifskla,godizd,brojizd ";
			Fun.MyDebug("ctrl_racun=" + sql);
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			// A found header returns true even when brojfak is 0; the caller checks w_brrac.
			if (rs.next() == true) {
				w_brrac = Fun.myGetInt(rs, "brojfak");
				rs.close();
				stmt_read.close();
			} else {
				w_brrac = 0;
				poruka.setForeground(Color.red);
				poruka.setText("Dokument jo\u0161 nije fakturiran !!!! - ne mo\u017eete ga poslati kao e-ra\u010dun");
				rs.close();
				stmt_read.close();
				return (false);
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
		return (true);
	}

	// ############################################
	// ############################################
	// dohvat ulazne cijene iz obracunske cijene
	private boolean read_art_kalk(String s, int red) {
		String sql;
		ResultSet rs;
		PreparedStatement stmt_read;

		System.out.println("Artikal artikal");

		// **** read tartiklia
		try {
			// First checks that the article exists, then reads the shop's price row in tcijene to
			// fill kalk_sifart, kalk_bropri, kalk_brstapri and kalk_datpri.
			sql = "select t1.sifart ,    t1.nazart ,    t1.ambalaza ,    t1.jmjere ,    t1.pet      "
					+ "from tartikli t1    where          t1.sifart    = ?"
					+ " and     t1.poduzece  = "
					+ w_poduzece;

			System.out.println(sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(s.trim()));
			rs = stmt_read.executeQuery();
			if (rs.next() == true) {
			} else {
				// *** readartikla nije ok
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return (false);
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}

		try {
			sql = "select bropri   ,     brstapri ,     cijena1  ,     datpri   ,     cijena2     "
					+ "from tcijene   where          sifart    = ?"
					+ " and     poduzece  = "
					+ w_poduzece
					+ " and     siftrg    = ?";

			System.out.println("-----------citam cijenu u za kalk mp-->" + sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(s.trim()));
			stmt_read.setLong(2, Long.parseLong(w_siftrg.getText().trim()));
			rs = stmt_read.executeQuery();
			if (rs.next() == true) {
				kalk_sifart = s.trim();
				kalk_bropri = rs.getString("bropri");
				kalk_brstapri = rs.getString("brstapri");
				kalk_datpri = rs.getString("datpri");

			} else {
				// Without a price row in the shop an error dialog appears and the kalk fields keep
				// their previous values.
				Greska("Nema cijene u maloprodaji za artikal " + s.trim());
				return (false);
			}
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}

		// **** kraj ****
		return (true);
	}

	// ############################################
	private boolean ctrl_art(String s, int red) {

		// Barcode first: read_art_2 finds the article id in tbarcod and puts it in temp_art.
		// Without a barcode hit the text itself goes to read_art_1 as an id or char code.
		System.out.println("S----" + s);
		System.out.println(red);

		// ** cita artikle na temelju barcoda
		if (!read_art_2(s)) {
			if (!read_art_1(s, red)) {
				return (false);
			}
		}
		// ** barkod pronadjen, cita artikal po njegovoj sifri
		else {
			if (!read_art_1(temp_art, red)) {
				return (false);
			}

		}

		return (true);
	}

	// ############################################
	// ############################################
	private boolean read_art_1(String s, int red) {
		// Fills row red from an article id or char code: codes, name, unit, default discount, base
		// price from the shop price row, then last or contract price when they apply, F-partner
		// discount, stock check and stock row. Returns false with a message when the article, its
		// goods group or its shop price is missing.
		String sql;
		ResultSet rs;
		PreparedStatement stmt_read;

		long n_uneseno = 0L;
		/* proba da li se unijela sifra koja nije ista sa char_sifrom ili char sifrom */
		if (w_kljuc001_char_sifra == 1) {
			// In character-code mode s may be a char code: a row that already holds an id keeps it
			// when the row is saved, otherwise s is converted to the id.
			if (jt.getValueAt(red, 1).toString().trim().length() > 0
					&& Integer.parseInt(jt.getValueAt(red, 2).toString()) > 0) {
				// ako vec postoji, ne diraj
				if (!stavka_postoji(w_y)) {
					n_uneseno = read_art_4(s);
					if (n_uneseno != 0) {
						s = "" + n_uneseno;
					}
				} else {
					s = jt.getValueAt(red, 2).toString();
				}
			} else {
				n_uneseno = read_art_4(s);
				if (n_uneseno != 0) {
					s = "" + n_uneseno;
				}
			}
		}

		long n_auto_sifra = 0;

		// *** probaj konverziju jer moze biti i char i long sifra
		try {
			// A non-numeric s must be a known char code, otherwise the entry is refused.
			n_auto_sifra = Long.parseLong(s);
		} catch (Exception e) {
			n_auto_sifra = read_art_4(s);
			if (n_auto_sifra == 0) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
				return (false);
			}
			s = "" + n_auto_sifra;
		}

		System.out.println("Artikal artikal");

		// **** read tartiklia
		try {
			// Inner join with trobgrup, so an article without a goods-group row is reported as not
			// existing.
			sql = "select t1.sifart ,    t1.sifartc ,    t1.nazart ,    t1.ambalaza ,    t1.sifrogr ,    t1.jmjere ,    t2.rabat1 ,    t1.pet      "
					+ "from tartikli t1 , trobgrup t2   where          t1.sifart    = ?"
					+ " and     t1.poduzece  = "
					+ w_poduzece
					+ " and     t1.poduzece  = t2.poduzece  "
					+ " and     t1.sifrogr  = t2.sifrogr  ";

			System.out.println(sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(s.trim()));
			rs = stmt_read.executeQuery();
			if (rs.next() == true) {
				System.out.println("Artikallllllllll");
				// dodaj u jtable art iz oblika
				if (w_kljuc001_char_sifra == 1) {
					jt.setValueAt(rs.getString("sifartc"), red, 1);
				}
				jt.setValueAt(rs.getString("sifart"), red, 2);
				String str_nazart = jt.getValueAt(red, 3).toString().trim();
				// Name and unit are overwritten only when empty or while the barcode column is
				// selected, so a changed name on a saved row stays.
				if (str_nazart.compareTo("") == 0
						|| jt.getSelectedColumn() == 1) {
					jt.setValueAt(rs.getString("nazart"), red, 3);
					jt.setValueAt(rs.getString("jmjere"), red, 4);
				}
				// *** potrebni parametri artikla
				tartikli_pet = rs.getDouble("pet");
				tartikli_ambalaza = rs.getString("ambalaza");
				tartikli_sifrogr = Fun.myGetInt(rs, "sifrogr");
				tartikli_sifartc = Fun.myGetString(rs, "sifartc");
				trobgrup_rabat1 = Fun.myGetDouble(rs, "rabat1");
				// *** staviti globalni rabat u samoj stavci na dokumentu
				// ako ni jedan individualni nije definisan sa rabatom
				if (jt.getValueAt(red, 7).toString().trim().compareTo("0.0") == 0) {
					// A zero discount cell (Double 0.0 prints as "0.0") takes the header discount;
					// with character codes and a partner other than "F", goods group 9 forces 0.
					jt.setValueAt(new Double(MyDouble.parseDouble(w_rabgla
							.getText().trim())), red, 7);
					temp_rabsta = MyDouble.parseDouble(w_rabgla.getText()
							.trim());
					// *** ako je rabat u robnoj grupi 9 onda je rabat 0
					// (osim za partnere tipa F)
					if ((w_kljuc001_char_sifra == 1)
							&& (w_tpartner_tippart.trim().compareTo("F") != 0)) {
						if (trobgrup_rabat1 == 9.0) {
							jt.setValueAt(new Double(0.0), red, 7);
							temp_rabsta = 0.0;
							poruka.setText("Rabat za ovu robnu grupu je 0 !!");
						}

					}
				}
			} else {
				// *** readartikla nije ok
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return (false);
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}

		// ********************************
		// ** uzmi vpc u Hrk po datumu diz **
		String d_dat = "";
		try {
			// Base price from the shop price row; cijena2 is passed through Iznosi_old with the
			// price date and the session year.
			sql = "select bropri   ,     brstapri ,     cijena1  ,     datpri   ,     cijena2     "
					+ "from tcijene   where          sifart    = ?"
					+ " and     poduzece  = "
					+ w_poduzece
					+ " and     siftrg    = ?";

			System.out.println("-----------citam cijenu u mp-->" + sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(s.trim()));
			stmt_read.setLong(2, Long.parseLong(w_siftrg.getText().trim()));
			rs = stmt_read.executeQuery();
			if (rs.next() == true) {
				kalk_sifart = s.trim();
				kalk_bropri = rs.getString("bropri");
				kalk_brstapri = rs.getString("brstapri");
				kalk_datpri = rs.getString("datpri");
				
				try {
					// datpri comes as yyyy-mm-dd and is turned into dd-mm-yyyy for Fun.myTo_Date;
					// a failure leaves d_dat empty.
					String ddd = Fun.myGetString(rs, "datpri");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					String novi_datum = dday + "-" + dmonth + "-" + dyear;
					d_dat = novi_datum;
				} catch (Exception sqlf) {
				}
				
				// *** konverzija u hrk po datumu cijene
				double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena2"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
				// *** iznos vcije uzmi kao poc cijenu za izracun marze
				w_vpcije = x_euro;
				double ppp_1 = MyDouble.parseDouble(jt.getValueAt(red, 6).toString().trim());
				// *** ako je vpcija u stavci postavljena na nulu punjena je defaultnom vpcijom
				if (ppp_1 == 0.0 || jt.getSelectedColumn() == 1) {
					// The price cell is reset to the base price only when it is zero or while the
					// barcode is selected. Later overrides follow in order last price, then
					// contract price, so the contract price wins when both exist.
					w_marza = 0;
					w_pocetna_vpcije = w_vpcije;
					jt.setValueAt(new Double(w_vpcije), red, 6);
				}
				// *** zadnja cijena ako je tako zadano ugovorom
				if (tugovor_zad_cije == 1) {
					double w_zad_cije = citaj_zadnju_cijenu(s, red);
					if (w_zad_cije != 0) {
						jt.setValueAt(new Double(w_zad_cije), red, 6);
					}
				}
				
				// *** ** citaj ugovor iz stavke
				if (citaj_ugovor_artikal(s) == true) {
					if (tugovor_cijena != 0) {
						jt.setValueAt(new Double(tugovor_cijena), red, 6);
					}
				} 
				
				// F partners in character-code mode get the article's extra discount as row
				// discount; goods group 9 still forces 0.
				citaj_rabat_robgrup(s.trim());
					if (w_kljuc001_char_sifra == 1 && w_tpartner_tippart.trim().compareTo("F") == 0) {					
						if (trobgrup_rabat1 == 9.0) {
							jt.setValueAt(new Double(0.0), red, 7);
							temp_rabsta = 0.0;
							poruka.setText("Rabat za ovu robnu grupu je 0 !!");
						}
						else {
							jt.setValueAt(w_trobgrup_rabat1, red, 7);
							temp_rabsta = w_trobgrup_rabat1;
						}	
					}				
							
				// *** zalihe ovisno o install parametru
				if (w_kljuc001_char_sifra == 1) {
					// Character-code mode uses ctrl_zalihe0, which can refuse the article;
					// otherwise ctrl_zalihe runs and its result is not used here.
					if (!ctrl_zalihe0(1, s.trim(), red)) {
						return (false);
					}
				} else {
					ctrl_zalihe(Integer.parseInt(s.trim()));
				}
			
				// Shows the stock of this article in the stock row.
				refresh_jtz(jt.getValueAt(red, 1).toString(), red);
			} else {
				// *** readartikla nije ok
				w_pocetna_vpcije = 0;
				Greska("Nema cijene u maloprodaji za artikal " + s.trim());
				return (false);
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}

		// **** kraj ****
		return (true);
	}

	// ########################################################
	// procitaj barkod
	// ########################################################
	private boolean read_art_2(String s) {
		String sql;
		ResultSet rs;
		PreparedStatement stmt_read;

		System.out.println("Artikal barcod");

		// **** read tbarcod
		try {
			// Barcode lookup; returns true and sets temp_art when a row exists.
			sql = " select * from tbarcod  where barcode  = ?"
					+ "   and poduzece = " + w_poduzece;

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			rs = stmt_read.executeQuery();
			if (rs.next() == true) {
				temp_art = rs.getString("sifart");
				System.out.println("Artikal barcod" + temp_art);
				stmt_read.close();
			} else {
				// *** nema barkod
				stmt_read.close();
				return (false);
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}

		return (true);
	}

	// ########################################################
	// dohvat auto sifre artikla po char sifri
	// ########################################################
	private int read_art_4(String s) {
		// Turns a char code into the numeric article id; returns 0 when nothing matches or on
		// error, and callers treat 0 as "not a char code".
		String sql;
		int result = 0;
		ResultSet rs;
		PreparedStatement stmt_read;

		try {
			try {
				// ** skini vodecu zvjezdicu
				if (s.substring(0, 1).equals("*")) {
					// A leading "*" marks a char code and is dropped before the lookup.
					s = s.substring(1);
				}
			} catch (Exception e) {
			}
			// Compares against the trimmed sifartc of the company's articles.
			sql = " select sifart from tartikli where            trim(sifartc) = ?"
					+ "           and poduzece = "
					+ w_poduzece.trim();

			Fun.MyDebug("charart=" + sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			rs = stmt_read.executeQuery();
			if (rs.next() == true) {
				result = rs.getInt("sifart");
			} else {
				// *** nema artikla s tom char sifrom
				result = Fun.myGetInt(rs, "sifart");
				stmt_read.close();
				result = 0;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			result = 0;
		}

		return (result);
	}

	// ########################################################
	// dohvat char sifre artikla po auto sifri artikla
	// ########################################################
	private String read_art_sifartc(String s) {
		// Returns the article's char code, " " when the id is not found and "" on error.
		String sql;
		String result = "";
		ResultSet rs;
		PreparedStatement stmt_read;

		try {
			sql = " select sifartc from tartikli where            sifart = ?"
					+ "           and poduzece = "
					+ w_poduzece.trim();

			Fun.MyDebug("charart=" + sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(s.trim()));
			rs = stmt_read.executeQuery();
			if (rs.next() == true) {
				result = Fun.myGetString(rs, "sifartc");
				stmt_read.close();
			} else {
				// *** nema artikla
				stmt_read.close();
				result = " ";
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			result = "";
		}

		return (result);
	}

	// ############################################
	// ############################################
	private boolean read_art_za_insert(String s) {
		// Loads tax code, packaging type and packaging amount, then the tax rates valid at the
		// document date; dodaj_stavku_izdatnice and puni_kk need both.
		String sql;
		ResultSet rs;
		PreparedStatement stmt_read;
		String ddd;
		String dday;
		String dmonth;
		String dyear;
		String novi_datum;

		System.out.println("Artikal artikal");

		// **** read tartiklia
		try {
			sql = "select t1.sifart ,    t1.sifartc ,    t1.nazart ,    t1.ambalaza,    t1.sifpor,      t1.pet       "
					+ "from tartikli t1    where          t1.sifart    = ?"
					+ " and     t1.poduzece  = "
					+ w_poduzece;

			System.out.println(sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(s.trim()));
			rs = stmt_read.executeQuery();
			if (rs.next() == true) {
				System.out.println("Artikallllllllll");
				// *** potrebni parametri artikla
				tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
				tartikli_ambalaza = rs.getString("ambalaza");
				tartikli_pet = rs.getDouble("pet");
			} else {
				// *** readartikla nije ok
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return (false);
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}

		// **** datum znaci
		ddd = " ";
		dday = " ";
		dmonth = " ";
		dyear = " ";
		novi_datum = " ";

		// **** read tporstop
		try {
			// **** prebaci datum u format oracla
			try {
				ddd = w_datizd.getText().trim();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// The date is passed as yyyy-mm-dd text.
			novi_datum = dyear + "-" + dmonth + "-" + dday;

			// Picks the newest tporstop row whose validity date is not after the document date, by
			// ordering descending and reading the first row.
			sql = "select * from tporstop where        sifpor   = "
					+ tartikli_sifpor + "  and  poduzece =    " + w_poduzece
					+ "  and  datum_vazenja <=  ?";
			sql = sql + " order by datum_vazenja desc";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, novi_datum);
			rs = stmt_read.executeQuery();
			if (rs.next() == true) {
				System.out.println("Naso porezzzz");
				// *** potrebni parametri pe
				tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1")
						.trim());
				tporstop_oznaka1 = rs.getString("oznaka1").trim();
				tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2")
						.trim());
				tporstop_oznaka2 = rs.getString("oznaka2").trim();
				tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3")
						.trim());
				tporstop_oznaka3 = rs.getString("oznaka3").trim();
				tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4")
						.trim());
				tporstop_oznaka4 = rs.getString("oznaka4").trim();

			} else {
				// *** nema takve sifre poreza na toj lokaciji
				poruka.setForeground(Color.red);
				// A tax code without rates refuses the row.
				poruka.setText(Fun.Convert("Za {ifru poreza "
						+ tartikli_sifpor + " ne  postoje prijavljene stope !"));
				stmt_read.close();
				return (false);
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}

		return (true);
	}

	// ########################################################
	// procitaj rabat iz dodataka artikla
	// ########################################################
	private boolean citaj_rabat_robgrup(String p_sifart) {
		// Reads the article's extra discount (rabulje) into w_trobgrup_rabat1; 0 and false when
		// the article has no row.
		String sql;
		ResultSet rs;
		PreparedStatement stmt_read;

		System.out.println("Artikal barcod");

		// **** read tartikli_dodacii
		try {
			sql = " select * from tartikli_dodacii  where sifart  = ?"
					+ "   and poduzece = " + w_poduzece;

			stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(p_sifart.trim()));
			rs = stmt_read.executeQuery();
			if (rs.next() == true) {
				w_trobgrup_rabat1 = Fun.myGetDouble(rs, "rabulje");
				stmt_read.close();
			} else {
				// *** nema rabata
				stmt_read.close();
				w_trobgrup_rabat1 = 0.0;
				return (false);
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
		return (true);
	}


         /**
          * Saves row w_y: runs the checks, then one transaction that creates the headers on the
          * first save, replaces the row in every item table and books tira. Returns false, with
          * the database rolled back, on any failure.
          */
         public boolean insert_all()
	     {
			if(!stavka_postoji(w_y))
			{
			 // Local variable; the field temp_kolicina is not changed here.
			 double temp_kolicina = Double.parseDouble(jt.getValueAt(w_y, 5).toString().trim());
			 if(temp_kolicina ==0) 
			  {
				poruka.setText(" Količina ne može biti 0 kod dodavanja nove stavke !!!!");
					return(false);
			  }
			 poruka.setText(" ");

			}
			// Contract discount limit, example: contract 10 and row 12 need the control dialog
			// (skipped with "MINUS"); F partners and contracts with discount 0 are not limited.
			if(temp_rabsta > tugovor_rabat && tugovor_rabat > 0
					&&  w_tpartner_tippart.trim().compareTo("F") != 0)
			{
				  String par[] = {"","","","","","","","", ""};
					  par[0] =  w_poduzece;
					  par[1] =  w_nivo;
					  par[2] =  w_skladiste;
					  par[3] =  w_trgovina;
					  par[4] =  w_godina;
					  par[5] =  w_status;
					  par[6] = "PorukaPanel";
					
				w_dali_error_dialog = 1;
		        String porukas = " Šef je rekao da ovo ne valja !!!! \n"+
		        				 "  Ugovoreni rabat za ovog partnera je  "+tugovor_rabat+
		                               "%  a ti mu želiš dati "+temp_rabsta+"  \n "+
		                                " U svakom slučaju za nastavak moraš unesti lozinku (4)"+
		                                " ) ";
		        if(minus_moze.trim().compareTo("MINUS") != 0)
		          if(!FunDialog.DaNe_Kontrola_Dialog(null , porukas,con,par))
		          {
		        	  
			          poruka.setText(" Pokušavaš dati veći rabat od ugovorenoga ");
			          w_dali_error_dialog = 0;
			        return(false);
		        
		          }
			}
			
			// tchk Vp03p02_1 row 3 enables a one-time forced edit that skips the lock checks
			// below; blokiraj_forsirani_ispravak turns it off after the save.
			int p_forsirani_ispravak = 0;
			try{
				 p_forsirani_ispravak =  Fun.GetChk(con,w_poduzece,"Vp03p02_1",3);
			    }
			catch(Exception e){;}

			    if(p_forsirani_ispravak== 0)
			{
		    if(w_dali_kontrola == 1 &&
		       w_zki.getText().trim().compareTo("Račun zaključen") == 0)
		     {	   	     
			      Greska("Račun je zaključen i ne može se mjenjati !!! ");
			      return(false);
		     }
			if(dali_je_e_racun.trim().length() > 1)
		     {	   	     
			      Greska("E-račun je već prošao pod brojem "+dali_je_e_racun.trim());
			      return(false);
		     }
			 if(w_dali_smije_update == 1 && w_dali_force == 0) // prosla je obrada poreza - nije smije update
		     {	   	     
			      Greska("Prošla je obrada poreza - dokument se ne moze mijenjati");
			      return(false);
		     }
			
			 //ISPRAVAK DANA
			if(w_ispravak_dana !=0)
			{			 
				// Edit window: document date plus w_ispravak_dana days, and today, both turned
				// into yyyymmdd integers so numeric order equals date order; a later today refuses
				// the save.
				String D_ddd  = w_datizd.getText().trim(); 
                String D_dday = D_ddd.substring(0,2);   
                String D_dmonth = D_ddd.substring(3,5);   
              	String D_dyear = D_ddd.substring(6);  
              	String datum_dvo ;
             	SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
             	
             	//DATUM DVO
             	Calendar calendar = Calendar.getInstance();
                calendar.set(Integer.parseInt(D_dyear), Integer.parseInt(D_dmonth)-1, Integer.parseInt(D_dday));
                calendar.add(Calendar.DAY_OF_MONTH, w_ispravak_dana);            
                datum_dvo =  f_datum.format(calendar.getTime());
           
                int  datdo = 0;
                int  dat_danas = 0;

              	try
              	{
                datdo =  Integer.parseInt(datum_dvo.substring(6)+ datum_dvo.substring(3, 5) + datum_dvo.substring(0, 2));
              	String danas =  f_datum.format(new Date());
            	dat_danas =  Integer.parseInt(danas.substring(6)+danas.substring(3, 5) + danas.substring(0, 2));
              	}
              	catch(Exception sqlf)
                { 
                	System.out.println("Error DateDiff---");
                }
            	if(dat_danas > datdo)
            	{
              	  String poruka =  	"  POKUŠAVATE MJENJATI RAČUN nakon više od "+w_ispravak_dana+
            	   	            	 " dana. \n" +
               	   	            	"  ZABRANJENA OPERACIJA - NE MOŽE , STORNIRAJ  NOVIM DOKUMENTOM \n" + 
               	   	            	"  HVALA NA RAZUMJEVANJU !!   " +
               	   	            	"( "+w_brojizd.getText()+" / "+w_skladiste+" / "+w_datizd.getText() +"-"+ jt.getValueAt(w_y, 0).toString()+ " )";
            	  
               	   String[] par = {"","","","","","","","","","",
                 			   		"","","","","","","","","","" };
                 					par[0] =  w_poduzece;
                 					par[1] =  w_nivo;
                 					par[2] =  w_skladiste;
                 					par[3] =  w_trgovina;
                 					par[4] =  w_godina;
                 					par[5] =  w_status;
                 			FunDialog.DaNe_Poruka_Dialog(null, poruka,con,par);
                 			return(false);				
               }
            } 				
			}
			// Reloads the tax type; this also sets tobracpp_dalipdv, tira_sifosl and tira_siftran
			// for the inserts.
			if(!citaj_obracpp())
		     {	   	     
			      Greska("Obračun poreza ne postoji!!!");
			      return(false);
		     }
					
			// When the row's code equals the mail trigger code the vehicle dialog runs before the
			// save; the mail itself is sent by dodaj_stavku_izdatnice.
			if( minus_moze.trim().compareTo("MINUS") != 0 && w_salji_mail.trim().compareTo("") != 0 )
			{
				String w_Charart = jt.getValueAt(w_y, 1).toString().trim() ;
				if(w_Charart.trim().compareTo(w_salji_mail.trim()) == 0)
				{
					w_mail_vozilo = "Nije odabrano";
					DaNe_Kontrola_Dialog_2(null,"Prodaja traži opis");
				}
			}
							
		    try
			{
			// Autocommit off makes all steps one transaction; the counter reads use FOR UPDATE, so
			// those tbroj rows stay locked until commit or rollback.
			con.setAutoCommit(false);

			// provjeri da li postoji glava u izdatnici
			System.out.println("INSERTISEM mp-vp");
			// citaj_dalioj sets the per-unit numbering flags the counter queries read.
			if( !citaj_dalioj()) throw (new Exception(" Greska !!"));
		    // First save: counters are read and advanced in this order (issue, invoice for type
		    // "3", register for type "3" with register booking on, wholesale receipt, retail
		    // receipt, retail book entry), then the four headers are inserted with those numbers.
		    if(w_brojizd.getText().trim().compareTo("0") == 0)
		    {
		       System.out.println("Insertisem glafuuuu");
		       if( !citaj_broj_izdatnice()) throw (new Exception(" Greska !!"));
		       if( !update_broj_izdatnice()) throw (new Exception(" Greska !!"));
			   if(w_tipizda.compareTo("3")  == 0)
			   {
		          if( !citaj_broj_fakture()) throw (new Exception(" Greska !!"));
		          if( !update_broj_fakture()) throw (new Exception(" Greska !!"));
			   }
		       if(w_dali_ira == 1 && w_tipizda.compareTo("3")  == 0)
		       {
		    	   if(! citaj_broj()) throw (new Exception(" Greska !!"));
		    	   if(! update_broj()) throw (new Exception(" Greska !!"));
		       }
		       
		       
		       System.out.println("citaj broj primke");
		       if( !citaj_broj_primke())  throw (new Exception(" Greska !!"));
		       System.out.println("update broj primke");
		       if( !update_broj_primke()) throw (new Exception(" Greska !!"));
		                         
		       System.out.println("citaj broj primke mp");
		       if( !citaj_broj_mp_primke()) throw (new Exception(" Greska !!"));
		       System.out.println("update broj primke mp");
		       if( !update_broj_mp_primke()) throw (new Exception(" Greska !!"));
		       System.out.println("citaj broj trgok");
		       if( !citaj_broj_mp_brtrgok()) throw (new Exception(" Greska !!"));
		       System.out.println("update broj trgok");
		       if( !update_broj_mp_brtrgok())throw (new Exception(" Greska !!"));
		       
		       System.out.println("dodaj_glavu_izdatnice");
		       if(! dodaj_glavu_izdatnice()) throw (new Exception(" Greska !!"));
		       System.out.println("dodaj_glavu_primke_vp");
		       if(! dodaj_glavu_primke_vp()) throw (new Exception(" Greska !!"));
		       System.out.println("dodaj_glavu_primke_mp"); 
		       if(! dodaj_glavu_primke_mp()) throw (new Exception(" Greska !!"));
		       System.out.println("dodaj_tk"); 
		       if(! dodaj_tk()) throw (new Exception(" Greska !!"));
		    }
		    // From here on the header can not change, since the rows depend on it.
		    protect_glava();
		    // Removes the row's previous version from all three item tables and remembers its old
		    // values, which the stock and tira updates subtract.
		    if(! ctrl_stavku_izdatnice() ) throw (new Exception(" Greska !!"));
		    if( !dodaj_stavku_izdatnice()) throw (new Exception(" Greska dodaj_stavku_izdatnice !! -"+error_dodavanje )); 
		    //ira
		    System.out.println("--------aloooooooooooooo=");
            // The register is booked only for type "3" with register booking on.
            if(w_dali_ira == 1 && w_tipizda.compareTo("3") == 0)
            {
            	if( !dodaj_ira()) throw (new Exception(" Greska !!"));
            }
            
        	// A forced edit is used up by this save.
        	if(p_forsirani_ispravak== 1)
			{
        		if( !blokiraj_forsirani_ispravak())
        	      throw (new Exception(" Greska blokiraj ispravak  !!"));	
			}

            
		    // Per-row state is reset after a successful save so the next row starts without price
		    // data; w_y 0 is also what novi_red treats as its first call.
		    w_editor = 0;
		    w_dali_error_dialog = 0;
		    tartikli_sifartc=  "";
		    kalk_sifart  ="0";
		    kalk_bropri  ="0";
		    kalk_brstapri  ="0";
		    kalk_datpri  =null;
		    w_vpcije = 0;                
		    w_marza = 0 ;                
		    w_pocetna_vpcije = 0;                
		    temp_rabsta      = 0;
		    w_y              = 0;
			con.commit();
			 
			}
		    catch(Exception sqle)
			{
			   try
			   {
			    // Rollback also puts the connection back into autocommit mode.
			    con.rollback();
			    con.setAutoCommit(true);
			    System.out.println("rollback");
			   }
			   catch(Exception e){;}
				return(false);
			}		  
	    	try
			{
			  con.setAutoCommit(true);
			}
			catch(Exception e){;} 
		  
		  
	   return(true);
	 }

	/**
	 * Locks every header field and combo once the header exists, because the saved items depend on
	 * its partner, warehouse, shop, transaction and tax type. Always returns true.
	 */
	private boolean  protect_glava()
	{

		   w_brojizd.setEditable(false);   
		   w_datizd.setEditable(false);   
		   w_sifpart.setEditable(false);   
		   w_nazpart1.setEditable(false);   
		   w_sifskla.setEditable(false);   
		   w_rabgla.setEditable(false);   
		   w_nazskla.setEditable(false);   
		   w_sifprom.setEditable(false);   
		   w_nazprom.setEditable(false);   
		   w_siftrg.setEditable(false);   
		   w_naztrg.setEditable(false);   
		   w_primka.setEditable(false);   
		   w_obracpp.setEditable(false);   
		   w_nazobracpp.setEditable(false);   
		   w_dvo.setEditable(false);   
		   w_nacin_otp.setEditable(false);                        	       		
	       w_komentar.setEditable(false);       
		   w_zirorac.setEnabled(false);

		   Csifpart.setEnabled(false);
		   Csiftrg.setEnabled(false);
		   Csifskla.setEnabled(false);
		   Csifprom.setEnabled(false);
		   Cobracpp.setEnabled(false);
	

	    return(true);
	}

	/**
	 * Clear button handler; changes nothing and returns true.
	 */
	private boolean  clear_all()
	{
	    return(true);
	}

	/**
	 * Reads tvrdokum.oj for document types 300, 310 and 600 into w_dali_300, w_dali_310 and
	 * w_dali_600; a missing type fails the save.
	 */
	private boolean citaj_dalioj()
	{
		try
		{
		  String sql =  " select oj from tvrdokum where"+
		                "       poduzece = "+w_poduzece+
		                " and    sifdok =  300 " ;
		 System.out.println(sql);
		  Statement stmt_read = con.createStatement();
		  ResultSet rs = stmt_read.executeQuery(sql);
		  if(rs.next())
		   {
			 w_dali_300 = Integer.parseInt(rs.getString("oj"));
		      System.out.println("broj izdatnice = "+insert_brojizd);
		      rs.close();
		      stmt_read.close();
		   }
		   else
		   {
			     poruka.setForeground(Color.red);
			     poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
			     return(false);
		   }
		  }
		catch(Exception sqle)
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
			return(false);
		}
		try
		{
		  String sql =  " select oj from tvrdokum where"+
		                "       poduzece = "+w_poduzece+
		                " and    sifdok =  310 " ;
		 System.out.println(sql);
		  Statement stmt_read = con.createStatement();
		  ResultSet rs = stmt_read.executeQuery(sql);
		  if(rs.next())
		   {
			 w_dali_310 = Integer.parseInt(rs.getString("oj"));
		      System.out.println("broj izdatnice = "+insert_brojizd);
		      rs.close();
		      stmt_read.close();
		   }
		   else
		   {
			     poruka.setForeground(Color.red);
			     poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
			     return(false);
		   }
		  
		  
		  // 600
		  
		   sql =  " select oj from tvrdokum where"+
		                "       poduzece = "+w_poduzece+
		                " and    sifdok =  600 " ;
		 System.out.println(sql);
		  stmt_read = con.createStatement();
		  rs = stmt_read.executeQuery(sql);
		  if(rs.next())
		   {
			 w_dali_600 = Integer.parseInt(rs.getString("oj"));
		      System.out.println("broj ira = "+insert_brojizd);
		      rs.close();
		      stmt_read.close();
		   }
		   else
		   {
			     poruka.setForeground(Color.red);
			     poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
			     return(false);
		   }
		}
		catch(Exception sqle)
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
			return(false);
		}
		return(true);
	}

	/**
	 * tbroj holds the next free number: the value read is used and the update stores value + 1.
	 * Example: 41 read, the retail receipt (type 500, counted per shop) gets 41 and the counter
	 * becomes 42.
	 */
	private boolean citaj_broj_mp_primke()
	{
		try
		{
		  String sql =  "select broj          from tbroj"+
		                "        where poduzece  = "+w_poduzece+
		                "   and godina    = "+w_godina+
		                "   and oj        = ?"+
		                "   and sifdok    =  500"+
				        "  for update"                ;
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setString(1, w_siftrg.getText());
		  ResultSet rs = stmt_read.executeQuery();
		  if(rs.next())
		   {
				insert_mp_bropri = Integer.parseInt(rs.getString(1));
		      System.out.println("insert_mp_bropri = "+insert_mp_bropri);
		      rs.close();
		      stmt_read.close();
		    return(true);
		   }
		   else
		   {
			     poruka.setForeground(Color.red);
			     poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
			     return(false);
		   }
		}
		catch(Exception sqle)
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		 
			return(false);
		}

	}

	/**
	 * Advances counter 500 of the shop; it must run in the same transaction as the read so the row
	 * stays locked in between.
	 */
	private boolean update_broj_mp_primke()
	{
		try
		{
	       PreparedStatement stmt   = con.prepareStatement (
		     	                "update tbroj         set broj = ?"+
		     	                "      where poduzece  = "+w_poduzece+
		     	                "   and godina    = "+w_godina   +
			                    "   and oj        = ?"+
		     	                "   and sifdok    =  500 "  );
		  
		  stmt.setInt(1,insert_mp_bropri + 1);
		  stmt.setString(2, w_siftrg.getText());
		  stmt.executeUpdate();
		   return(true);
		}
		catch(Exception sqle)
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
			return(false);
		}
	}

	/**
	 * Counter 550 per shop, the number of the retail book entry written by dodaj_tk.
	 */
	private boolean citaj_broj_mp_brtrgok()
	{
		try
		{
		  String sql =  "select broj          from tbroj"+
		                "        where poduzece  = "+w_poduzece+
		                "   and godina    = "+w_godina+
		                "   and oj        = ?"+
		                "   and sifdok    =  550"+
				        "  for update"                ;
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setString(1, w_siftrg.getText());
		  ResultSet rs = stmt_read.executeQuery();
		  if(rs.next())
		   {
				insert_mp_brtrgok = Integer.parseInt(rs.getString(1));
		      System.out.println("insert_mp_brtrgok= "+insert_mp_brtrgok);
		      rs.close();
		      stmt_read.close();
		    return(true);
		   }
		   else
		   {
			     poruka.setForeground(Color.red);
			     poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
			     return(false);
		   }
		}
		catch(Exception sqle)
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		 
			return(false);
		}

	}

	/**
	 * Advances counter 550 of the shop to insert_mp_brtrgok + 1.
	 */
	private boolean update_broj_mp_brtrgok()
	{
		try
		{
	       PreparedStatement stmt   = con.prepareStatement (
		     	                "update tbroj          set broj = ?"+
		     	                "      where poduzece  = "+w_poduzece+
		     	                "   and godina    = "+w_godina   +
			                    "   and oj        = ?"+
		     	                "   and sifdok    =  550 "  );
		  
		  stmt.setInt(1,insert_mp_brtrgok + 1);
		  stmt.setString(2, w_siftrg.getText());
		  stmt.executeUpdate();
		   return(true);
		}
		catch(Exception sqle)
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
			return(false);
		}
	}

	/**
	 * Counter 200 per warehouse for the wholesale receipt.
	 */
	private boolean citaj_broj_primke()
	{
		try
		{
		  String sql =  "select broj          from tbroj"+
		                "        where poduzece  = "+w_poduzece+
		                "   and godina    = "+w_godina+
		                "   and sifdok    = 200 "+
		                "   and oj        = ?"+
				        "  for update"                ;
		  System.out.println("Citam iydatnicuuuuu");
		  System.out.println(sql);
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setString(1, w_sifskla.getText());
		  ResultSet rs = stmt_read.executeQuery();
		  if(rs.next())
		   {
			  insert_bropri = Integer.parseInt(rs.getString(1));
		      System.out.println("broj primke = "+insert_bropri);
		      rs.close();
		      stmt_read.close();
		    return(true);
		   }
		   else
		   {
			     poruka.setForeground(Color.red);
			     poruka.setText(Fun.Convert("Broj 200 misteriozno nestao :)) "));
			     return(false);
		   }
		}
		catch(Exception sqle)
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());

			return(false);
		}

	}

	/**
	 * Counter 300 for the issue; the warehouse condition is added only when w_dali_300 is 1.
	 */
	private boolean citaj_broj_izdatnice()
	{
		try
		{
		  String sql =  "select broj          from tbroj"+
		                "        where poduzece  = "+w_poduzece+
		                "   and godina    = "+w_godina+
		                "   and sifdok    = 300 " ;
		  if(w_dali_300 == 1) sql += "   and oj        = ?";
 		  sql += 		  "   for update ";

		                System.out.println("Citam iydatnicuuuuu");
		                System.out.println(sql);
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  if(w_dali_300 == 1) stmt_read.setString(1, w_sifskla.getText());
		  ResultSet rs = stmt_read.executeQuery();
		  if(rs.next())
		   {
			  insert_brojizd = Integer.parseInt(rs.getString(1));
		      System.out.println("broj izdatnice = "+insert_brojizd);
		      rs.close();
		      stmt_read.close();
		    return(true);
		   }
		   else
		   {
			     poruka.setForeground(Color.red);
			     poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
			     return(false);
		   }
		}
		catch(Exception sqle)
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());

			return(false);
		}

	}


	/**
	 * Counter 310 for the invoice, with the warehouse condition when w_dali_310 is 1.
	 */
	private boolean citaj_broj_fakture() {
		// citaj zadnji broj fakture

		try {
			String sql = "select broj          from tbroj        where poduzece  = ?"
					+ "   and godina    = ?   and sifdok    = 310 ";
			if (w_dali_310 == 1) {
				sql = sql + "   and oj        = ?";
			}
			sql = sql + "   for update ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			if (w_dali_310 == 1) {
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			}
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_brojfak = Integer.parseInt(rs.getString(1));
				System.out.println("broj fakture = " + insert_brojfak);
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Parameter 4 exists only when the oj condition was appended.
	 */
	private boolean update_broj_izdatnice() {
		try {
			String pom;
			pom = "";
			if (w_dali_300 == 1)
				pom = "   and oj        = ?";
			PreparedStatement stmt = con
					.prepareStatement("update tbroj         set broj = ?      where poduzece  = ?"
							+ "   and godina    = ?   and sifdok    =  300 "
							+ pom);
			stmt.setInt(1, insert_brojizd + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			if (w_dali_300 == 1)
				stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Stores insert_brojfak + 1 with the same optional warehouse condition as the read.
	 */
	private boolean update_broj_fakture() {
		// upisi sljedeci broj fakture

		try {
			String pom;
			pom = "";
			if (w_dali_310 == 1)
				pom = "   and oj        = ?";
			PreparedStatement stmt = con
					.prepareStatement("update tbroj         set broj = ?      where poduzece  = ?"
							+ "   and godina    = ?   and sifdok    =  310 "
							+ pom);
			stmt.setInt(1, insert_brojfak + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			if (w_dali_310 == 1)
				stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Stores insert_bropri + 1 for the warehouse.
	 */
	private boolean update_broj_primke() {
		// upisi sljedeci broj primke

		try {
			PreparedStatement stmt = con
					.prepareStatement("update tbroj         set broj = ?      where poduzece  = ?"
							+ "   and godina    = ?   and oj        = ?"
							+ "   and sifdok    =  200 ");
			stmt.setInt(1, insert_bropri + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Inserts the issue header from header fields and the allocated numbers; date texts are
	 * rebuilt as yyyy-mm-dd for java.sql.Date.valueOf. punidat and datobr are written as SQL null.
	 */
	private boolean dodaj_glavu_izdatnice() {
		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tizdgla_vp (  poduzece  ,  brojizd "
							+ "\t,  godizd " + "\t,  datizd " + "\t,  sifpart " + "\t,  vlapart " + "\t,  sifprom "
							+ "\t,  datfak " + "\t,  brojfak " + "\t,  sifskla " + "\t,  statusdo " + "\t,  obracpp "
							+ "\t,  tippart " + "\t,  siftipk " + "\t,  rabgla " + "\t,  tipizda " + "\t,  punidat "
							+ "\t,  sysdat " + "\t,  datobr " + "\t,  kamion " + "\t,  autom " + "\t,  rokdvo "
							+ "\t,  nacotp " + "\t,  izdat " + "\t,  komentar " + "\t,  sifval " + "\t,  siftrg "
							+ "\t,  bropri " + "\t,  broobr " + "\t,  pronal    " + ",  zirorac   "
							+ ",  autom_sk  "
							+ ",  sat_fak   " + ",  vrplac    " + ",  kor_ime   " + ",   zki           "
							+ ") values ( "
							+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,null,?,null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, Integer.parseInt(w_poduzece)); // poduzece
			stmt.setInt(2, insert_brojizd); // brojizd
			stmt.setInt(3, Integer.parseInt(w_godina)); // godizd
			try {
				// dd.mm.yyyy -> yyyy-mm-dd
				ddd = w_datizd.getText();
				// If the date text can not be split, parameter 4 stays unset.
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum)); // datizd
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(5, Integer.parseInt(w_sifpart.getText())); // sifpart
			stmt.setInt(6, Integer.parseInt(w_vlapart)); // vlapart
			stmt.setInt(7, Integer.parseInt(w_sifprom.getText())); // sifprom
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(8, java.sql.Date.valueOf(novi_datum)); // datfak
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// Invoice number, 0 for types that do not allocate one.
			stmt.setInt(9, insert_brojfak); // brojfak
			stmt.setInt(10, Integer.parseInt(w_sifskla.getText())); // sifskla
			stmt.setInt(11, 0); // statudo
			stmt.setInt(12, Integer.parseInt(w_obracpp.getText())); // obracpp
			stmt.setString(13, " "); // tippart

			stmt.setInt(14, 0); // siftipk
			stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText())); // rabatg

			stmt.setInt(16, Integer.parseInt(w_tipizda)); // tipizd

			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(17, java.sql.Date.valueOf(novi_datum)); // sysdate
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(18, " "); // kamion
			stmt.setInt(19, 0); // automobil
			stmt.setInt(20, Integer.parseInt(w_dvo.getText())); // rokdvo;
			stmt.setString(21, w_nacin_otp.getText()); // nacin otpreme
			// Column izdat stores insert_redbri, the register serial when one was allocated;
			// citaj_izdatnica reads it back to find the tira row.
			stmt.setString(22, insert_redbri + ""); // izdat=red;
			stmt.setString(23, w_komentar.getText()); // komentar
			stmt.setInt(24, 0); // sifval
			stmt.setInt(25, Integer.parseInt(w_siftrg.getText())); // siftrg
			stmt.setInt(26, insert_bropri); // bropri
			stmt.setInt(27, 0); // broobr
			stmt.setInt(28, 0); // pronal
			stmt.setString(29, w_zirorac.getText().trim());
			stmt.setInt(30, 0); // autom_sk
			stmt.setInt(31, Fun.MyTime()); // sat fakture

			stmt.setInt(32, w_vrplac); // vrstaplacanja
			
			stmt.setString(33, w_operater);

			// zki is "0" while the status text reads open and "1" otherwise.
			if (w_zki.getText().trim().compareTo("Račun otvoren") == 0)
				stmt.setString(34, "0");
			else
				stmt.setString(34, "1");
			
				
			poruka.setForeground(Color.green.darker());poruka.setText("Podaci dodani");
			Fun.MyDebug("---------->" + stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			// From here on a nonzero document number marks the header as existing for the buttons
			// and insert_all.
			w_primka.setValue(new Integer(insert_bropri));
			w_brojizd.setValue(new Integer(insert_brojizd));
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * For row w_y, reads and deletes the stored versions in tizdsta_vp, tprista_vp and tprista_mp,
	 * keeping old quantities and values. A missing row in one table returns true and leaves the
	 * later tables untouched, so a new row passes with all old values 0.
	 */
	private boolean ctrl_stavku_izdatnice() {
		// stavka izdatnice
		old_kolicina = 0;
		old_mpcije = 0;
		old_mpcije = 0;

		// stavka maloprodajna primka
		old_kolicina_mp = 0;
		old_mpcije_mp = 0;
		old_mpcije = 0;
		old_artikal_mp = 0;

		// stavka veleprodajna primka
		old_kolicina_vp = 0;
		old_mpcije_vp = 0;

		try {
			System.out.println("-ctrl stavku izdatnice-tizdsta_vp---" + w_y);

			// citaj stavku
			String sql = "select *          from tizdsta_vp   where          poduzece  = ?"
					+ " and     sifskla   = ? and     godizd    = ?"
					+ " and     brojizd   = ? and     brstaiz   = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_brojizd);
			// Rows are matched by the row number in column 0.
			stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				old_kolicina = Double.parseDouble(rs.getString("kolizl"));

				// Old net value = price x quantity - discount amount; example 12.50 x 4 - 5.00 =
				// 45.00.
				old_mpcije = Double.parseDouble(rs.getString("vpcije")) * Double.parseDouble(rs.getString("kolizl"))
						- Double.parseDouble(rs.getString("vrabat"));
				double ccc0 = round(old_mpcije, 2);
				old_mpcije = ccc0;
			} else {
				old_kolicina = 0;
				old_mpcije = 0;
				w_salji_mail_mje = 1;
				stmt_read.close();
				return true;
			}
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		try {
			System.out.println("-ctrl stavku izdatnice-delete tizdsta_vp---");

			// delete stavka izdatnice

			PreparedStatement stmt = con
					.prepareStatement("delete from  tizdsta_vp   where          poduzece  = ?"
							+ " and     sifskla   = ? and     godizd    = ?"
							+ " and     brojizd   = ? and     brstaiz   = ?");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, insert_brojizd);
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
			System.out.println(stmt);
			stmt.executeUpdate();
			w_salji_mail_mje = 1;

			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// stavka primke veleprodaje

		try {
			// Wholesale receipt row with the same row number under the document's receipt number.
			System.out.println("-ctrl stavku primke-tprista_vp---");

			// citaj stavku primke veleprodaje
			String sql = "select *          from tprista_vp   where          poduzece  = ?"
					+ " and     sifskla   = ? and     godpri    = ?"
					+ " and     bropri    = ? and     brstapri  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_bropri);
			stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				old_kolicina_vp = Double.parseDouble(rs.getString("kolicina"));
				old_mpcije_vp = Double.parseDouble(rs.getString("mpcije")) * Double.parseDouble(rs.getString("kolicina"));
				double ccc0 = round(old_mpcije, 2);
				old_mpcije = ccc0;
			} else {
				old_kolicina_vp = 0;
				old_mpcije_vp = 0;
				stmt_read.close();
				return true;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		try {
			System.out.println("-delete stavku primke-tprista_vp---");

			// delete stavka primke veleprodaje
			PreparedStatement stmt = con
					.prepareStatement("delete from  tprista_vp   where          poduzece  = ?"
							+ " and     sifskla   = ? and     godpri    = ?"
							+ " and     bropri   = ? and     brstapri   = ?");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, insert_bropri);
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
			System.out.println(stmt);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// stavka primke maloprodaje
		try {
			// Retail receipt row in the shop under the retail receipt number.
			System.out.println("-ctrl stavku primke-tprista_mp---");

			// citaj stavku primke maloprodaje
			String sql = "select *          from tprista_mp   where          poduzece  = ?"
					+ " and     siftrg    = ? and     godpri    = ?"
					+ " and     bropri    = ? and     brstapri  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_mp_bropri);
			stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				System.out.println("---------ima mp primkeeee" + sql);
				// Retail receipt rows store issued quantities as negative, so old_kolicina_mp is
				// negative and its value is negated to positive.
				old_kolicina_mp = Double.parseDouble(rs.getString("kolicina"));
				old_mpcije_mp = Double.parseDouble(rs.getString("mpcije")) * Double.parseDouble(rs.getString("kolicina"))
						* -1;
				double ccc0 = round(old_mpcije, 2);
				old_mpcije = ccc0;
				old_artikal_mp = Fun.myGetInt(rs, "sifart");
			} else {
				old_kolicina_mp = 0;
				old_mpcije_mp = 0;
				old_artikal_mp = 0;
				System.out.println("---------nema mp primkeeee" + sql);
				stmt_read.close();
				return true;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		try {
			System.out.println("-delete stavku primke-tprista_mp---");

			// delete stavka primke maloprodaje
			PreparedStatement stmt = con
					.prepareStatement("delete from  tprista_mp   where          poduzece  = ?"
							+ " and     siftrg    = ? and     godpri    = ?"
							+ " and     bropri    = ? and     brstapri  = ?");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, insert_mp_bropri);
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));

			System.out.println(stmt);
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}


 /*   <<-- DodajStavkuIzdatnice -->> */
  /*******************************************************************************/

	private  boolean dodaj_stavku_izdatnice() 
	{
	// Writes row w_y into tizdsta_vp, tprista_vp and tprista_mp, reopens the retail receipt
	// header, moves retail stock by the difference to the old row and sends the trigger mail. Each
	// step returns false on error so insert_all rolls back.
	String w_Charart = "";
	     try 
		{
		error_dodavanje="";
                // Tax code and rates for the row must be loaded first.
                if(!read_art_za_insert(jt.getValueAt(w_y,2).toString().trim() 	))  
		   	{
		        return false;	
		        }

		w_Charart=jt.getValueAt(w_y,1).toString().trim();
               	//********************************************************************************
	        //   CITAJ PRIPREMU
		//********************************************************************************
		int w_bropri=0;
		int w_brstapri=0;
		String      w_datpri="";		
		double w_calc_rabat;
		
		  try {

			// Base price for the margin: the shop price row's cijena2 passed through Iznosi_old
			// into w_pocetna_vpcije. Without a row the receipt numbers are 0 and the previous base
			// stays.
			String sql = 	 "select bropri   "+
                        					",    brstapri "+			
                       						",    cijena2  "+
                        					",    datpri  "+			
		   				"   from tcijene"+

                        				"   where          sifart    = ? " +

                    				" and     poduzece  = ? " +

                      	 			" and     siftrg    = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y,2).toString().trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_siftrg.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

		            if(!rs.next()) 
                		{
                                w_bropri=0;
                                w_brstapri=0;
                		} 
                		else 
                		{
                		String d_dat = "";
                                    try
				 	 {
						String ddd = Fun.myGetString(rs,"datpri"); 					

						String dday = ddd.substring(8);
						String dmonth = ddd.substring(5,7);
						String dyear = ddd.substring(0,4);

						String novi_datum=dday + "-" + dmonth + "-" + dyear;
						  d_dat = novi_datum;
					 }catch(Exception d) {}
					 double x_euro= Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena2"),
                                	       Fun.myTo_Date(d_dat),
        	                               Integer.parseInt(w_godina)  
                	                                                              );
                                w_bropri =Integer.parseInt(rs.getString("bropri"));       		
                                w_brstapri =Integer.parseInt(rs.getString("brstapri"));       		
                                    w_datpri= rs.getString("datpri");       		
                                w_pocetna_vpcije=x_euro;   // tu imam vpcije uzeo aa moram i iz cijene                  		
                		}
      
                        stmt_read.close();
                        w_calc_rabat=0;
               	} 
               	catch( Exception sqle) 
                     	{
                       	sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
                        return false;
       	                }	
 
	   // citaj tprista_mp
			 
		 try {

			// The matching retail receipt row is read, but puni_kk runs whether or not it exists
			// and builds the calculation from the base price.
			String sql = 	 "select *    "+
		   				"   from tprista_mp"+
                        				"   where        poduzece    = ? " +
                    				" and     siftrg    = ? " +
                    				" and     bropri    = ? " +
                    				" and     brstapri  = ? " +
                    				" and     datpri    = ? ";


			System.out.println(sql); 
                      	


			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
			stmt_read.setInt(3, w_bropri);
			stmt_read.setInt(4, w_brstapri);
			stmt_read.setString(5, w_datpri);
			
			ResultSet rs = stmt_read.executeQuery();
			rr1=rs;
		
		            if(!rs.next()) 
                		{
                                    puni_kk();
				    System.out.println("Ne postojiiiii"); 
                		} 
                		else 
                		{
                        	  puni_kk();
                		}
      
      	
			} catch( Exception sqle) 
                   	{
                      	sqle.printStackTrace();

                        System.out.println(sqle.getMessage());
                        return false;
       	                }
// izracun marze
			double pom=0;
			pom=0;
			new_kolicina=0;
			new_mpcije=0;
			// 27 values in table column order.
			PreparedStatement stmt = con.prepareStatement("insert into tizdsta_vp values ( "+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?, "+ 
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"? )");		
												

			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,insert_brojizd);
			stmt.setInt(3,Integer.parseInt(w_godina));
			stmt.setInt(4,Integer.parseInt(jt.getValueAt(w_y,0).toString()));
			stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y,2).toString()));	
		   		try 
				{
				
				this.ddd = w_datizd.getText();

				this.dday = this.ddd.substring(0,2);
				this.dmonth = this.ddd.substring(3,5);
				this.dyear = this.ddd.substring(6);

				this.novi_datum=this.dyear + "-" + this.dmonth + "-" + this.dday;

				stmt.setDate(6, java.sql.Date.valueOf(this.novi_datum));
				 }catch(Exception sqlf) 
					 	{System.out.println(sqlf);}		
			stmt.setInt(7,Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(8,Integer.parseInt(w_sifprom.getText()));
			stmt.setInt(9,Integer.parseInt(w_sifskla.getText()));
			stmt.setDouble(10,Double.parseDouble(jt.getValueAt(w_y,5).toString()));
			
			// izracunaj marzu
			pom=0;
			double ccc01=0;
			try
				{
				// Margin of the entered price over the base price. Example: price 110, base 100,
				// quantity 3 give 10 percent and a value of 10/100 x 3 x 100 = 30.00; an exception
				// writes 0.
				temp_marza =(Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString().trim()),2)         
						-w_pocetna_vpcije  
						) / w_pocetna_vpcije	                 *100;	
				pom = temp_marza/100* Double.parseDouble(jt.getValueAt(w_y,5).toString())   *w_pocetna_vpcije;
				System.out.println("--temp marza----->"+temp_marza+"-"+ 
						Double.parseDouble(jt.getValueAt(w_y,5).toString())+"-"+ 
						w_pocetna_vpcije+"-");
				ccc01 = Fun.round(pom,2);
				}catch(Exception sqlf) { ccc01=0 ;}
			stmt.setDouble(11,ccc01);
			stmt.setDouble(12,Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2 ));   
			
			
			stmt.setDouble(13,0);
			stmt.setDouble(15,0);
			stmt.setDouble(16,0);
			// The VAT rate is written only when the tax type charges VAT.
			if(tobracpp_dalipdv==1)
				{
				stmt.setDouble(17,tporstop_stopa1);
				}
				else
				{
				stmt.setDouble(17,0);
				}
			stmt.setDouble(18,0);
			stmt.setInt(19,tartikli_sifpor);

			pom=0;
			// Discount amount = percent x rounded price / 100 x quantity; VAT =
			// rounded(rounded(price x quantity) - discount) x rate / 100. Example: 100 x 2 at 10
			// percent gives 20.00 off, 180.00 net and at 25 percent 45.00 VAT.
			pom=temp_rabsta*Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString().trim()),2 )/100* Double.parseDouble(jt.getValueAt(w_y,5).toString());
			double ccc0 = Fun.round(pom,2);
			double vrabat=ccc0;
			
			stmt.setDouble(20,vrabat);
                     	w_calc_rabat=vrabat;
                     	pom=0;
			double d_cije =Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2 );
			double d_kolicina =Double.parseDouble(jt.getValueAt(w_y,5).toString().trim());
			double d_calc1 = Fun.round((d_cije*d_kolicina),  2);
			double d_calc2 = Fun.round((d_calc1-w_calc_rabat),  2);
			double d_calc3 = d_calc2*tporstop_stopa1/100;
			d_calc3 = Fun.round(d_calc3,2);
			if(tobracpp_dalipdv==1)
				{
				stmt.setDouble(14,d_calc3);
				}
				else
				{
				stmt.setDouble(14,0);
				}	
			stmt.setDouble(21,temp_rabsta);
			System.out.println("rabsta =" + temp_rabsta);
			stmt.setString(22,jt.getValueAt(w_y,3).toString().trim());	
			// Unit is padded with spaces and cut to three characters.
			stmt.setString(23,(jt.getValueAt(w_y,4).toString().trim()+"    ").substring(0,3));	
			stmt.setInt(24,0);
			stmt.setInt(25,Integer.parseInt(w_tipizda));
			stmt.setDouble(26,tartikli_pet);
			
			   										
                     	// Column 27 stores today's date as yyyymmdd text from a new field with a
                     	// fixed pattern, independent of dateFormat.
                     	String dateFormat = "dd/MM/yyyy";  
                     	JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                     	w_datumod.setValue(new Date());
			this.ddd = w_datumod.getText();

			this.dday = this.ddd.substring(0,2);
			this.dmonth = this.ddd.substring(3,5);
			this.dyear = this.ddd.substring(6);

			this.novi_datum=this.dyear + this.dmonth + this.dday;
			
			stmt.setString(27,this.novi_datum);
			this.poruka.setForeground(Color.green.darker());
			this.poruka.setText("Podaci dodani");
			System.out.println();
			
			stmt.executeUpdate();
			stmt.close();
			new_kolicina= Double.parseDouble(  jt.getValueAt(w_y,5).toString().trim()); 
			
			pom=0;
			pom=Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2 )*Double.parseDouble(
				jt.getValueAt(w_y,5).toString().trim())
				;
			double ccc1 = Fun.round(pom,2);
			new_mpcije=ccc1;
                                           	       
                                           	        // Line total in column 8 is quantity x price -
                                           	        // discount, for example 2 x 100 - 20 = 180.00.
                                           	        double kolicina = Double.parseDouble(jt.getValueAt(w_y,5).toString());
                                           		double vpcije   = Double.parseDouble(jt.getValueAt(w_y,6).toString());
                                           		double ukupno   = Fun.round((kolicina * vpcije)-vrabat,2);
      		                                        jt.setValueAt(new Double(ukupno),w_y,8);      
                                           		w_brojizd.setValue(new Integer(insert_brojizd));                                   	    
		}
		catch(Exception sqle) 
			{
		     sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
	                return false;
			}
		
	 // inseriraj u tprista_vp     
                try 
                	{
                	// Wholesale receipt row: positive quantity, formula 3, calculation from
                	// puni_kk and the article's tax code.
                	PreparedStatement stmt = con.prepareStatement("insert into tprista_vp values "+
                	                                                "( ? "+                   //     poduzece 	int	4
                        	                                        ",? "+		  //	skladiste 	int	4
                                	                                ",? "+		  //	godina 		int	4
                                        	                        ",? "+	//datzal 		date	4
                                                	                ",? "+		//bropri 		int	4
                                                        	        ",? "+		//brstapri 	int	4
                                                        	        ",? "+		//sifart 		int	4
                                                        	        ",? "+		//sifpart 	int	4
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                    	              ",? )");
                      	stmt.setInt(1,Integer.parseInt(w_poduzece));
                      	stmt.setInt(2,Integer.parseInt(w_sifskla.getText()));
                      	stmt.setInt(3,Integer.parseInt(w_godina));

       
	   		try 
				{
				this.ddd = w_datizd.getText();

				this.dday = this.ddd.substring(0,2);
				this.dmonth = this.ddd.substring(3,5);
				this.dyear = this.ddd.substring(6);

				this.novi_datum=this.dyear + "-" + this.dmonth + "-" + this.dday;

				stmt.setDate(4, java.sql.Date.valueOf(this.novi_datum));
				 }catch(Exception sqlf) 
					 	{System.out.println(sqlf);}		
				stmt.setInt(5,insert_bropri);    // bropri                                    		
  				stmt.setInt(6,Integer.parseInt(jt.getValueAt(w_y,0).toString()));  // brstapri    		                                                 
    				stmt.setInt(7,Integer.parseInt(jt.getValueAt(w_y,2).toString()));   // sifart           								 
      				stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
      				stmt.setDouble(9,Double.parseDouble(jt.getValueAt(w_y,5).toString()));

                                                   		
                        	stmt.setInt(10,  3);
                      		stmt.setDouble(11,     kk_fakcije  );       
                      		stmt.setDouble(12,     kk_fakrab   );          
                      		stmt.setString(13,     kk_ozrab       );          
                      		stmt.setDouble(14,     kk_zavtro1  );         
                      		stmt.setString(15,     kk_oztros1  );         
                      		stmt.setDouble(16,     kk_zavtro2   );         
                      		stmt.setString(17,     kk_oztros2     );         
                      		stmt.setDouble(18,     kk_zavtro3   );         
                      		stmt.setString(19,     kk_oztros3  );           
                      		stmt.setDouble(20,     kk_mpmarza  );        
                      		stmt.setString(21,     kk_ozmpmar   );         
                      		stmt.setInt(22, tartikli_sifpor);     
                      		stmt.setDouble(23,     0);           
                      		stmt.setDouble(24,     0);           
                      		// Base price written twice more as mpcije - margin - tax, which
                      		// puni_kk makes equal to the base price.
                      		stmt.setDouble(25,     kk_mpcije-kk_mpmarza-kk_vporez  );           
                      		stmt.setString(26,     w_operater  );         
                      		stmt.setDouble(27,     kk_jfakvrije   );          
                      		stmt.setDouble(28,     kk_jnabvrije    );        
                      		stmt.setDouble(29,     kk_jrabat     );          
                      		stmt.setDouble(30,     kk_jtros1 );          
                      		stmt.setDouble(31,     kk_jtros2       );         
                      		stmt.setDouble(32,     kk_jtros3 );           
                      		stmt.setDouble(33,     kk_jmpmarza );          
                      		stmt.setDouble(34,     0);
                      		stmt.setDouble(35,     kk_mpcije-kk_mpmarza-kk_vporez);
                      		stmt.setDouble(36,     0);
                      		stmt.setString(37,     "" );                                       				
                      		stmt.setDouble(38,     0);
                      		stmt.setDouble(39,     kk_mpcije-kk_vporez);
                      		
                      		double pom_kol=0;
                      		
                      		pom_kol=Double.parseDouble(jt.getValueAt(w_y,5).toString());
                      		
				// Packaging per unit and packaging x quantity.
				stmt.setDouble(40,     tartikli_pet);
				stmt.setDouble(41,     tartikli_pet*pom_kol);
                          	

                       	this.poruka.setForeground(Color.green.darker());
                   	this.poruka.setText("Podaci dodani");	

			System.out.println("Ambalazaaaaa=" + tartikli_ambalaza+"-"+tartikli_pet+"-"+pom_kol);
                   	// Returnable packaging type "U" is not booked into the receipt tables or
                   	// stock.
                   	if(tartikli_ambalaza.compareTo("U") !=0)
                 	 	{
				stmt.executeUpdate();
                   	 	}                    	 	
                   	stmt.close();
                   	}

		catch(Exception sqle) 
			{
                   	sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
                   	return false;
			}
 // inseriraj u tprista_mp     
                try 
                    	{
                	// Retail receipt row with negative quantity and packaging, so it lowers the
                	// shop's receipts.
                	PreparedStatement stmt1 = con.prepareStatement("insert into tprista_mp values "+
			                                                "( ? "+                   //     poduzece 	int	4
                        			                                ",? "+		  //	SIFTRG 		int	4
                                			                        ",? "+		  //	godina 		int	4
                                        			                ",? "+	//datpri 		date	4
                                                			        ",? "+		//bropri 		int	4
                                                            			",? "+		//brstapri 	int	4
                                                        			",? "+		//sifart 		int	4
                                                        			",? "+		//sifpart 	int	4
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                    				  ",? )");
                              
           	      	stmt1.setInt(1,Integer.parseInt(w_poduzece));
              	 	stmt1.setInt(2,Integer.parseInt(w_siftrg.getText()));
              		stmt1.setInt(3,Integer.parseInt(w_godina));
	   		try 
				{
				this.ddd = w_datizd.getText();

				this.dday = this.ddd.substring(0,2);
				this.dmonth = this.ddd.substring(3,5);
				this.dyear = this.ddd.substring(6);

				this.novi_datum=this.dyear + "-" + this.dmonth + "-" + this.dday;
		
				stmt1.setDate(4, java.sql.Date.valueOf(this.novi_datum));
				 }catch(Exception sqlf) 
					 	{System.out.println(sqlf);}	

                             			stmt1.setInt(5,insert_mp_bropri);     // bropri                                    		
                               			stmt1.setInt(6,Integer.parseInt(jt.getValueAt(w_y,0).toString()));  // brstapri    		                                                 
                              			stmt1.setInt(7,Integer.parseInt(jt.getValueAt(w_y,2).toString()));   // sifart           								 
                              			stmt1.setInt(8,Integer.parseInt(w_sifpart.getText()));
                              			// Quantity is stored negative.
                              			stmt1.setDouble(9,-1*Double.parseDouble(jt.getValueAt(w_y,5).toString()));


                        			 stmt1.setInt(10,               kk_formula  );
                              		 stmt1.setDouble(11,     kk_fakcije  );      
                              		 stmt1.setDouble(12,     kk_fakrab    );         
                              		 stmt1.setString(13,     kk_ozrab      );         
                              		 stmt1.setDouble(14,     kk_zavtro1   );        
                              		 stmt1.setString(15,     kk_oztros1    );        
                              		 stmt1.setDouble(16,     kk_zavtro2   );        
                              		 stmt1.setString(17,     kk_oztros2  );          
                              		 stmt1.setDouble(18,     kk_zavtro3  );        
                              		 stmt1.setString(19,     kk_oztros3    );        
                              		 stmt1.setDouble(20,     kk_mpmarza  );       
                              		 stmt1.setString(21,     kk_ozmpmar     );       
                              		 stmt1.setInt(22,     kk_sifpor        );       
                              		 stmt1.setDouble(23,     kk_jporez  );         
                              		 stmt1.setDouble(24,     kk_vporez      );     
                              		 stmt1.setDouble(25,     kk_mpcije   );         
                              		 stmt1.setString(26,     w_operater  );         
                              		 stmt1.setDouble(27,     kk_jfakvrije  );       
                              		 stmt1.setDouble(28,     kk_jnabvrije  );      
                              		 stmt1.setDouble(29,     kk_jrabat   );          
                              		 stmt1.setDouble(30,     kk_jtros1   );        
                              		 stmt1.setDouble(31,     kk_jtros2   );        
                              		 stmt1.setDouble(32,     kk_jtros3     );        
                              		 stmt1.setDouble(33,     kk_jmpmarza );                                     				
                              		 stmt1.setDouble(34,     tporstop_stopa1 );
                              		 stmt1.setDouble(35,     kk_mpcije);
                              		 
                              		 double pom_kol=0;
                      			pom_kol=Double.parseDouble(jt.getValueAt(w_y,5).toString());
					stmt1.setDouble(36,  tartikli_pet);
					stmt1.setDouble(37,  tartikli_pet*pom_kol*-1);
                               		System.out.println(stmt1.toString());

                               		this.poruka.setForeground(Color.green.darker());
                              		this.poruka.setText("Podaci dodani");
                           
                          		if(tartikli_ambalaza.compareTo("U") !=0)
                                   		{
                                 	 	stmt1.executeUpdate();
                                   		}                    	 	
                          		stmt1.close();
                   	}

		catch(Exception sqle) 
			{
                  	sqle.printStackTrace();
		        	System.out.println(sqle.getMessage());
               		return false;
			}
     // update od tprigla_mp
      			
                	 try {
                	 	try { 

                			this.ddd = w_datizd.getText();

					this.dday = this.ddd.substring(0,2);
					this.dmonth = this.ddd.substring(3,5);
					this.dyear = this.ddd.substring(6);

					this.novi_datum=this.dyear + "-" + this.dmonth + "-" + this.dday;

					
					}catch(Exception sqlf) 
						{System.out.println(sqlf);}
                
        	     		// Sets the retail receipt header status to 0; the date is bound as
        	     		// yyyy-mm-dd text.
        	     		PreparedStatement stmt1 = con.prepareStatement  ("update tprigla_mp    "+
                         	                                		"   set status = 0 " + 									
                                 	   				" where poduzece  = ? " +
                            	     				" and     siftrg    = ? " +
                            	     				" and     bropri    = ? " +
                             						" and     datpri    = ? "); 
                			stmt1.setInt(1, Integer.parseInt(w_poduzece.trim()));
                			stmt1.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
                			stmt1.setInt(3, insert_mp_bropri);
                			stmt1.setString(4, this.novi_datum);

                			stmt1.executeUpdate();
		        		stmt1.close();
						
						
                 	} 
                 	catch( Exception sqle) 
                      	{
                       	sqle.printStackTrace();
		                  System.out.println(sqle.getMessage());
                      	return false;
			}   


			    
 
	// citaj tzalihe


	      		  try {

					// Reads the article's stock row in the document's shop; a missing row leaves
					// the values 0 and the update below changes no row.
					String sql = 	 "select kolzal ,"+
                        					 "             vrizal , "+            
                                				 "             kolula , "+           
                                				 "             vriula , "+
                                				 "              kolizl ,"+
                                				 "             vriizl " +
                                				 "          from tzalihe_mp     "+
                      						 "    where poduzece  = ? "+
                         					" and siftrg    = ? "+
                         					" and godzal    = ? "+
                          					" and sifart    = ? ";
                         				System.out.println("----tzalihe-mp-citam----" + sql); 
                      	
		
					PreparedStatement stmt_read1 = con.prepareStatement(sql);
					stmt_read1.setInt(1, Integer.parseInt(w_poduzece.trim()));
					stmt_read1.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
					stmt_read1.setInt(3, Integer.parseInt(w_godina.trim()));
					stmt_read1.setInt(4, Integer.parseInt(jt.getValueAt(w_y,2).toString().trim()));
					ResultSet rs1 = stmt_read1.executeQuery();
					tzalihe_kolzal=0;
					tzalihe_vrizal=0;
					tzalihe_kolula=0;
					tzalihe_vriula=0;
		               		
		            			if(!rs1.next()) 
                				{

						}
                				else 
                				{
                        			tzalihe_kolzal= Fun.myGetDouble(rs1,"kolzal");
                        			tzalihe_vrizal= Fun.myGetDouble(rs1,"vrizal");
                        			tzalihe_kolula= Fun.myGetDouble(rs1,"kolula");
                        			tzalihe_vriula= Fun.myGetDouble(rs1,"vriula");
                        			tzalihe_kolizl= Fun.myGetDouble(rs1,"kolizl");
                        			tzalihe_vriizl= Fun.myGetDouble(rs1,"vriizl"); 
                				}
      					rs1.close();
      					stmt_read1.close();

               			} 
               			catch( Exception sqle) 
                   		{
                      		sqle.printStackTrace();
                        
                       
		        	System.out.println(sqle.getMessage());
                        return false;
       	                }		   
		// azuriraj tzalihe_mp
				
		 try {
		
			String sql = ("update tzalihe_mp    set   kolzal = ?    ,"+
        			                                "      vrizal = ?,	"+    
                              				        "      kolizl   = ?,	"+
                      					        "      vriizl   = ?	,"+
                      				                "      zadizlaz = ?	 "+  
					" where poduzece  = ? "+
					" and siftrg    = ? "+
					" and godzal    = ? "+
					" and sifart    = ? "
                         			                        
                         			             );	
					
			PreparedStatement stmt = con.prepareStatement    (sql);

                 			System.out.println("-mp-------tzalihe_kolzal="+tzalihe_kolzal);
             			System.out.println("-mp-------tzalihe_kolizl="+tzalihe_kolizl);
             			System.out.println("-mp-------tzalihe_kolula="+tzalihe_kolula);
             			System.out.println("--------old_kolicina="+old_kolicina);
             			System.out.println("--------old_kolicina_mp="+old_kolicina_mp);
             			System.out.println("-------------------old_artikal_mp="+old_artikal_mp);
             			System.out.println("-------------------old_artikal_mp="+jt.getValueAt(w_y,2).toString());
             			
             			
             			System.out.println("--------new_kolicina="+new_kolicina);
             			System.out.println("------------------------");
             			
             			
             			System.out.println("-mp-------tzalihe_vrizal="+tzalihe_vrizal);
             			System.out.println("-mp-------tzalihe_vriula="+tzalihe_vriula);
             			System.out.println("--------old_mpcije_mp="+old_mpcije_mp);
             			
             			// Stock moves by the difference to the old row. Example: balance 10, old
             			// row stored -3, new quantity 5 give 10 - (-3) - 5 = 8, and outflow grows
             			// by -3 + 5 = 2. Values follow the same rule with kk_mpcije as unit value.
             			stmt.setDouble(1,tzalihe_kolzal-old_kolicina_mp-Double.parseDouble(jt.getValueAt(w_y,5).toString()));
             			stmt.setDouble(2,tzalihe_vrizal-(-1.0)*old_mpcije_mp-Double.parseDouble(jt.getValueAt(w_y,5).toString())*kk_mpcije );
             			stmt.setDouble(3,tzalihe_kolizl-(-1)*old_kolicina_mp+Double.parseDouble(jt.getValueAt(w_y,5).toString()));           
             			stmt.setDouble(4,tzalihe_vriizl-(old_mpcije_mp)+Double.parseDouble(jt.getValueAt(w_y,5).toString())*kk_mpcije);
             			stmt.setInt(6,Integer.parseInt(w_poduzece.trim()));
             			stmt.setInt(7,Integer.parseInt(w_siftrg.getText().trim()));
             			stmt.setInt(8,Integer.parseInt(w_godina.trim()));
             			stmt.setInt(9,Integer.parseInt(jt.getValueAt(w_y,2).toString().trim()));
           		
           		System.out.println("----tzalihe-mp----"+ stmt.toString());   		
						
				           
				try {
				
					this.ddd = w_datizd.getText();

					this.dday = this.ddd.substring(0,2);
					this.dmonth = this.ddd.substring(3,5);
					this.dyear = this.ddd.substring(6);

					this.novi_datum=this.dyear + "-" + this.dmonth + "-" + this.dday;
		
					stmt.setDate(5, java.sql.Date.valueOf(this.novi_datum));
					} catch(Exception sqlf) 
						{System.out.println(sqlf);}		  	                   
					// Returnable packaging leaves stock untouched.
					if(tartikli_ambalaza.compareTo("U") !=0)
                		  		{
		                		 stmt.executeUpdate();
		                		}                    	
                			stmt.close();
		                }
		        catch(Exception sqle) 
		        	{
		               sqle.printStackTrace();
		                System.out.println(sqle.getMessage());
		                return false;

				}

// ako je artikl 93-999 onda posalji mail
	if(minus_moze.trim().compareTo("MINUS") !=0 )
	{
		// Trigger mail: only without "MINUS", when the row code equals the trigger code and a
		// vehicle text is set; after sending, the vehicle is cleared so the next row does not
		// repeat the mail.
		if(w_salji_mail.trim().compareTo("") !=0 )
		{
  		if( w_Charart.trim().compareTo( w_salji_mail.trim() ) ==0)
  		{
			// w_salji_mail_mje 1 sends the "changed" text.
			if(w_salji_mail_mje==1)
			{
				
				if(w_mail_vozilo.trim().compareTo("") !=0)
				{
					String Poruka= "Promjenjen je artikal 93-999 na " + w_nazprom.getText().trim()+" broj VP " + w_brojizd.getText().trim() + 
					" u trgovini " +w_siftrg.getText().trim() ;
					Poruka=Poruka +"\n"+ "Za vozilo: " + w_mail_vozilo;
					Fun.sendMail(ECIO_mail,"Prodaja 93-999", Poruka, w_operater,"");
					Fun.sendMail(drugi_mail,"Kopija - Prodaja 93-999", Poruka, w_operater, "");
					w_mail_vozilo="";
				}	
				}
				else
				{
				if(w_mail_vozilo.trim().compareTo("") !=0)
				{
					String Poruka= "Prodan je artikal 93-999 na " + w_nazprom.getText().trim()+" broj VP " + w_brojizd.getText().trim() + 
					" u trgovini " +w_siftrg.getText().trim() ;
					Poruka=Poruka +"\n"+ "Za vozilo: " + w_mail_vozilo;
					Fun.sendMail(ECIO_mail,"Prodaja 93-999", Poruka, w_operater,"");
					Fun.sendMail(drugi_mail,"Kopija - Prodaja 93-999", Poruka, w_operater, "");
					w_mail_vozilo="";
				}
					
				}
			
			  
		}
		}
	}
				   		    		   		
		// Totals are recomputed from column 8 after each save.
		refresh_sume();

 		                                        
    return true;
}


  /**
   * Builds the receipt calculation from the base price: tax = base x rate / 100 and retail price =
   * base + tax. Example: base 100 at rate 25 gives kk_vporez 25 and kk_mpcije 125.
   */
  private boolean puni_kk() {
    kk_formula = 1;
    kk_fakcije = 0.0;
    kk_fakrab = 0.0;
    kk_ozrab = "";
    kk_zavtro1 = 0.0;
    kk_oztros1 = "";
    kk_zavtro2 = 0.0;
    kk_oztros2 = "";
    kk_zavtro3 = 0.0;
    kk_oztros3 = "";
    kk_mpmarza = 0.0;
    kk_ozmpmar = "";
    kk_sifpor = 0;
    kk_jporez = 0.0;
    kk_vporez = 0.0;
    kk_jfakvrije = 0.0;
    kk_jnabvrije = 0.0;
    kk_jrabat = 0.0;
    kk_jtros1 = 0.0;
    kk_jtros2 = 0.0;
    kk_jtros3 = 0.0;
    kk_jmpmarza = 0.0;
    kk_mpcije = 0.0;
    kk_pet = 0.0;
    kk_vpet = 0.0;
    w_vpcije = 0.0;
    w_marza = 0.0;

    // w_vpcije takes the entered price, but the calculation below uses w_pocetna_vpcije.
    w_vpcije = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2);
    w_marza = 0;

// vpcije je na primci bila
// vpcije je sada vpcije+rabat bez pdv

    kk_formula = 1;        /* modificirana KK Visi  */
    kk_fakcije = w_pocetna_vpcije;        /* Poc vp cij (fak cij bez ppp) + marza  + porezi(1,2,...) +porez na pot(806)  neto iznos po mj suh sa pdv*/
    kk_fakrab = 0.0;        /* fakturni rabat     */
    kk_ozrab = "";        /* oznaka fak.rabata     */
    kk_zavtro1 = 0.0;        /* stopa troska 1 iz VP od fakturnog rabata (vezana na rabat koji otpada oznRAB) 0  za nas */
    kk_oztros1 = "";        /* oznaka stope troska 1  rabat */
    kk_zavtro2 = 0.0;        /* stopa troska 2 iz VP od fakturnog rabata za nas 0*/
    kk_oztros2 = "";        /* oznaka stope troska 2     */
    kk_zavtro3 = 0.0;        /* stopa troska 3 iz VP od fakturnog rabata za nas 0*/
    kk_oztros3 = "";        /* oznaka stope troska 3     */
    kk_mpmarza = 0.0;        /* marza po artiklu - koristi se u VP1 u MP      */
    kk_ozmpmar = "";        /* oznaka marze po artiklu                    */
    kk_sifpor = tartikli_sifpor;        /* sifra PDV-a                   */
    double pom = 0.0;
    pom = 0.0;
    pom = w_pocetna_vpcije * tporstop_stopa1 / 100;        /* porez na pot 806   koeficijent provjera te marze za vpcije*/

    kk_jporez = tporstop_stopa1;        /* jed porez artikla + porez na pot 806                             */
    kk_vporez = pom;                  /* ukupan porez artikla + 806 - nakon provjere marze vporez 0       */
    kk_jfakvrije = kk_fakcije;        /* fakturna cijena bez rabata iz VP                             */
    kk_jnabvrije = kk_fakcije;        /* nabavna cijena iz VP W_VPCIJENE */
    kk_jrabat = 0.0;        /* VPCIJENE   ukupan rabat je vec uracunan u fakturnu cijenu */
    kk_jtros1 = 0.0;        /* stopa troska 1 iz VP od fakturne cijene                           */
    kk_jtros2 = 0.0;        /* stopa troska 2 iz VP od fakturne cijene                           */
    kk_jtros3 = 0.0;        /* stopa troska 3 iz VP od fakturne cijene                           */
    kk_jmpmarza = 0.0;        /* marza kod formacije MP cijene                                     */
    kk_mpcije = pom + kk_fakcije; /* mp jed cij + porez 806 */

    kk_pet = 0.0;        /* ambalaza                                                          */
    kk_vpet = 0.0;        /* vr ambalaze                                                       */
    System.out.println("--------kkkkkkkk-pom=" + pom);
    System.out.println("--------kkkkkkkk-pocetna=" + w_pocetna_vpcije);
    return true;
  }

  /**
   * Reads the tzalihe_mp row of the article, binding the warehouse code as siftrg, and either
   * updates it through upd_zalihe or creates it through ins_zalihe.
   */
  private boolean dodaj_zalihe() {
    try {
      String sql = "select kolzal , "
       + "            vrizal , "
       + "            kolizl , "
       + "            vriizl , "
       + "            kolula , "
       + "            vriula "
       + "         from tzalihe_mp "
       + "    where poduzece  = ?  "
       + " and siftrg    = ?  "
       + " and godzal    = ?  "
       + " and sifart    = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
      stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(4, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
      ResultSet rs = stmt_read.executeQuery();
      tzalihe_kolzal = 0;
      tzalihe_vrizal = 0;
      tzalihe_kolizl = 0;
      tzalihe_vriizl = 0;
      tzalihe_kolula = 0;
      tzalihe_vriula = 0;
      // The six values are read by position in the select order.
      if (rs.next()) {
        tzalihe_kolzal = Double.parseDouble(rs.getString(1));
        tzalihe_vrizal = Double.parseDouble(rs.getString(2));
        tzalihe_kolizl = Double.parseDouble(rs.getString(3));
        tzalihe_vriizl = Double.parseDouble(rs.getString(4));
        tzalihe_kolula = Double.parseDouble(rs.getString(5));
        tzalihe_vriula = Double.parseDouble(rs.getString(6));
        if (!upd_zalihe()) {
          return false;
        }
      } else {
        System.out.println("--------tzalihe_ins=" + sql);
        if (!ins_zalihe()) {
          return false;
        }
      }
      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    return true;
  }

// TZALIHE_MP *****************************************************************
  private boolean ins_zalihe() {
    // Inserts an empty stock row (all amounts 0) for the article in the document's shop; only
    // column 16 gets the document date, columns 5 and 15 are null.
    try {
      PreparedStatement stmt = con.prepareStatement(
       "insert into tzalihe_mp values "
       + "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
      );

      stmt.setInt(1, Integer.parseInt(w_poduzece));
      stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim())); /* tartikli_pk*/
      stmt.setInt(3, Integer.parseInt(w_siftrg.getText().trim()));
      stmt.setInt(4, Integer.parseInt(w_godina));
      // The date text is split but parameter 5 is always null.
      try {
        ddd = (String) w_datizd.getText();
        dday = ddd.substring(0, 2); /* dan */
        dmonth = ddd.substring(3, 5); /* mjesec */
        dyear = ddd.substring(6); /* godina cijelo ime */
        novi_datum = dyear + '-' + dmonth + '-' + dday;
        stmt.setDate(5, null);
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      stmt.setInt(6, 0); /*ismin */
      stmt.setInt(7, 0); /*ismax */

      System.out.println("-i-------tzalihe_kolzal=" + tzalihe_kolzal);
      System.out.println("-i-------tzalihe_kolizl=" + tzalihe_kolizl);
      System.out.println("-i-------tzalihe_kolula=" + tzalihe_kolula);

      System.out.println("-i-------old_kolicina=" + old_kolicina);
      System.out.println("-i-------new_kolicina=" + new_kolicina);

      stmt.setDouble(8, 0.0);

      stmt.setDouble(9, 0.0);
      stmt.setDouble(10, 0.0);
      stmt.setDouble(11, 0.0);
      stmt.setDouble(12, 0.0);
      stmt.setDouble(13, 0.0);
      stmt.setInt(14, 0);
      try {
        ddd = (String) w_datizd.getText();
        dday = ddd.substring(0, 2); /* dan */
        dmonth = ddd.substring(3, 5); /* mjesec */
        dyear = ddd.substring(6); /* godina cijelo ime */
        novi_datum = dyear + '-' + dmonth + '-' + dday;
        stmt.setDate(15, null);
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      try {
        ddd = (String) w_datizd.getText();
        dday = ddd.substring(0, 2); /* dan */
        dmonth = ddd.substring(3, 5); /* mjesec */
        dyear = ddd.substring(6); /* godina cijelo ime */
        novi_datum = dyear + '-' + dmonth + '-' + dday;
        stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      stmt.executeUpdate();
      stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    return true;
  }

  private boolean upd_zalihe() {
    // Rewrites the stock row, replacing the old quantity and value with the new ones in inflow and
    // outflow.
    try {
      PreparedStatement stmt = con.prepareStatement(
       "update tzalihe_mp  "
       + "  set kolzal = ?,"
       + "      vrizal = ?,"
       + "      kolizl = ?,"
       + "      vriizl = ?,"
       + "      kolula = ?,"
       + "      vriula = ?,"
       + "      zadulaz = ?  "
       + " where poduzece  = ?  "
       + " and siftrg    = ?  "
       + " and godzal    = ?  "
       + " and sifart    = ?"
      );
      stmt.setInt(8, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(9, Integer.parseInt(w_sifskla.getText().trim()));
      stmt.setInt(10, Integer.parseInt(w_godina.trim()));
      stmt.setInt(11, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
      System.out.println("-i-------tzalihe_kolzal=" + tzalihe_kolzal);
      System.out.println("-i-------tzalihe_kolizl=" + tzalihe_kolizl);
      System.out.println("-i-------tzalihe_kolula=" + tzalihe_kolula);

      System.out.println("--------old_kolicina=" + old_kolicina);
      System.out.println("--------new_kolicina=" + new_kolicina);

      // The balance is inflow minus outflow, because old and new quantities cancel: inflow 20 and
      // outflow 5 give 15 whatever the row change.
      stmt.setDouble(1, tzalihe_kolula - old_kolicina + new_kolicina - (tzalihe_kolizl - old_kolicina + new_kolicina));
      stmt.setDouble(2, tzalihe_vriula - old_mpcije + new_mpcije - (tzalihe_vriizl - old_mpcije + new_mpcije));
      stmt.setDouble(3, tzalihe_kolizl - old_kolicina + new_kolicina);
      stmt.setDouble(4, tzalihe_vriizl - old_mpcije + new_mpcije);
      stmt.setDouble(5, tzalihe_kolula - old_kolicina + new_kolicina);
      stmt.setDouble(6, tzalihe_vriula - old_mpcije + new_mpcije);
      System.out.println("--------update tzalihe_vp=" + stmt.toString());

      try {
        ddd = (String) w_datizd.getText();
        dday = ddd.substring(0, 2); /* dan */
        dmonth = ddd.substring(3, 5); /* mjesec */
        dyear = ddd.substring(6); /* godina cijelo ime */
        novi_datum = dyear + '-' + dmonth + '-' + dday;
        stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) {
        stmt.setDate(7, java.sql.Date.valueOf("    -  -  "));
        System.out.println(sqlf);
      }

      stmt.executeUpdate();
      stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    return true;
  }

// citaj_izdatnicu **************************************************************
  private boolean citaj_izdatnicu() {
    // Loads a saved document: header and rows, then the tira row for the tax-processing check,
    // then the wholesale receipt header for the retail receipt number. Returns false with a
    // message when a step fails.
    int test_ira = 0;
    try {

      // Inner joins with tvrprom, items and articles, so a document without items returns no rows
      // and the form stays empty.
      String sql = "select                        t1.datizd \t, "
       + "      t1.sifpart   , "
       + "      t1.sifprom   , "
       + "      t1.siftrg    , "
       + "      t1.sifskla   , "
       + "      t1.obracpp   , "
       + "      t1.brojfak   , "
       + "      t1.rabgla    , "
       + "      t1.komentar  , "
       + "      t1.nacotp    , "
       + "      t1.obracpp   , "
       + "      t1.bropri    , "
       + "      t1.rokdvo    , "
       + "      t1.izdat     , "
       + "      t1.zirorac   , "
       + "      t1.zki       , "
       + "      t2.nazprom   , "
       + "      t3.brstaiz   , "
       + "      t3.sifart    , "
       + "      t3.kolizl    , "
       + "      t3.vpcije    , "
       + "      t3.rabsta    , "
       + "      t3.vrabat    , "
       + "      t3.nazart    , "
       + "      t3.jm        , "
       + "      t4.sifartc   , "
       + "      t1.e_racun "
       + "      from tizdgla_vp t1,tvrprom t2 , tizdsta_vp t3 , tartikli t4 "
       + "  where   t1.poduzece = ?"
       + "   and   t1.godizd   = ?"
       + "   and   t1.sifskla  = ?"
       + "   and   t1.brojizd  = ?"
       + "   and   t1.sifprom  = t2.sifprom "
       + "   and   t1.poduzece = t2.poduzece "
       + "   and   t3.poduzece = t1.poduzece "
       + "   and   t3.godizd   = t1.godizd"
       + "   and   t3.sifskla  = t1.sifskla  "
       + "   and   t3.brojizd  = t1.brojizd"
       + "   and   t4.poduzece = t3.poduzece "
       + "   and   t4.sifart   = t3.sifart "
       + " order by t3.brstaiz "
       ;

      System.out.println("citammmmmmm" + sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
      stmt_read.setInt(4, insert_brojizd);
      ResultSet rs = stmt_read.executeQuery();
      wbrojac = 999;
      int z = 0;
      int i = 0;
      SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

      // Each item goes to grid row brstaiz - 1, so stored row numbers decide placement; header
      // fields come from the first result row.
      for (z = 0; z < wbrojac && rs.next(); z++) {
        i = Fun.myGetInt(rs, "brstaiz") - 1;
        if (z == 0) {
          w_brojizd.setValue(new Integer(insert_brojizd));
          try {
            w_datizd.setValue(datpom.parse(rs.getString("datizd")));
          } catch (Exception sqlf) {
            w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
          }
          w_sifpart.setValue(new Integer(rs.getString("sifpart")));
          w_sifskla.setValue(new Integer(rs.getString("sifskla")));
          w_rabgla.setValue(new Double(rs.getString("rabgla")));
          w_sifprom.setValue(new Integer(rs.getString("sifprom")));
          w_siftrg.setValue(new Integer(rs.getString("siftrg")));
          w_primka.setValue(new Integer(rs.getString("bropri")));
          insert_bropri = Integer.parseInt(rs.getString("bropri"));
          insert_brojfak = Integer.parseInt(rs.getString("brojfak"));
          w_obracpp.setValue(new Integer(rs.getString("obracpp")));
          w_dvo.setValue(new Integer(rs.getString("rokdvo")));
          w_nacin_otp.setValue(rs.getString("nacotp"));
          w_komentar.setText(rs.getString("komentar"));
          w_zirorac.setText(rs.getString("zirorac"));
          dali_je_e_racun = Fun.myGetString(rs, "e_racun").trim();

          try {
            // zki empty or "0" means open; any other value means locked and hides the lock button.
            if (rs.getString("zki").trim().compareTo("") == 0) {
              w_zki.setText("Račun otvoren");
              w_zki.setForeground(Color.green.darker());
            } else if (rs.getString("zki").trim().compareTo("0") == 0) {
              w_zki.setValue(new String("Račun otvoren"));
              w_zki.setForeground(Color.green.darker());
            } else {
              w_zki.setValue(new String("Račun zaključen"));
              w_zki.setForeground(Color.RED);
              zakljuci_racun.setVisible(false);
            }
          } catch (Exception eee) {
            w_zki.setValue(new String("Račun otvoren"));
            w_zki.setForeground(Color.green.darker());
          }
        }
        jt.setValueAt(new Integer(rs.getString("brstaiz")), i, 0);
        // With character codes the barcode column shows the char code, otherwise the numeric id.
        if (w_kljuc001_char_sifra == 1) {
          jt.setValueAt(rs.getString("sifartc"), i, 1);
        } else {
          jt.setValueAt(rs.getString("sifart"), i, 1);        /* sifra artikla */
        }
        jt.setValueAt(new Integer(rs.getString("sifart")), i, 2);        /* sifra artikla */
        jt.setValueAt(rs.getString("nazart"), i, 3);
        jt.setValueAt(rs.getString("jm"), i, 4);
        jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);
        jt.setValueAt(new Double(rs.getString("vpcije")), i, 6);
        jt.setValueAt(new Double(rs.getString("rabsta")), i, 7);
        double kolicina = Fun.myGetDouble(rs, "kolizl");
        double vpcije = Fun.myGetDouble(rs, "vpcije");
        double vrabat = Fun.myGetDouble(rs, "vrabat");
        // Line total is recomputed as quantity x price - stored discount amount.
        double ukupno = Fun.round(kolicina * vpcije - vrabat, 2);
        jt.setValueAt(new Double(ukupno), i, 8); /* ukupno*/

        // izdat holds the tira serial; a non-numeric value turns register booking off for this
        // form.
        try {
          insert_redbri = Integer.parseInt(rs.getString("izdat").trim());
          test_ira = Integer.parseInt(rs.getString("izdat").trim());
        } catch (Exception eee) {
          insert_redbri = 0;
          w_dali_ira = 0;
        }
      }
      rs.close();
      stmt_read.close();
      refresh_sume();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    // Editable unless the tira check below finds tax processing.
    w_dali_smije_update = 0;        /* nema problema ici dalje u update */
    try {
      System.out.println("-citaj broj ira aaaaa---");
      String sql = "select * "
       + "         from tira "
       + "  where "
       + "         poduzece  = ?" +
       " and     oj        = ?" +
       " and     godina    = ?" +
       " and     redbri    = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
      stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(4, test_ira);
      ResultSet rs = stmt_read.executeQuery();

      System.out.println(sql);
      if (rs.next()) {
        int pom = Integer.parseInt(rs.getString("broobr").trim());
        int perent_je_null = 0;
        try {
          if (parent.equals(null)) {
            perent_je_null = 1;
          } else {
            perent_je_null = 0;
          }
        } catch (Exception e) {
          perent_je_null = 1;
        }
        // Edits are blocked only when a parent list exists and broobr is nonzero.
        if ((perent_je_null == 1) || (pom == 0)) {
        } else {
          Greska("Prošla je obrada poreza - dokument se ne moze mijenjati");
          w_dali_smije_update = 1;        /* ne smije se mijenjati dokument jer je broobr>0 i parent je !!=null */
        }
      }
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    try {
      System.out.println("-citaj broj primke mp---");
      String sql = "select * "
       + "         from tprigla_vp "
       + "  where "
       + "         poduzece  = ?" +
       " and     sifskla   = ?" +
       " and     godpri    = ?" +
       " and     bropri    = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
      stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(4, insert_bropri);
      ResultSet rs = stmt_read.executeQuery();
      System.out.println(sql);
      if (!rs.next()) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Nema glave primke u vp !! "));
        stmt_read.close();
        return false;
      }
// cita se samo iz tprigla_vp
      insert_mp_bropri = Integer.parseInt(rs.getString("komentar").trim());
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    return true;

  }


	/**
	 * Inserts the wholesale receipt header under the allocated receipt number; parameter 9 carries
	 * the retail receipt number as text and parameter 11 the issue number, which link the
	 * documents.
	 */
	private boolean dodaj_glavu_primke_vp() {
		PreparedStatement stmt;
		try {
			/* VP */
			stmt = con
					.prepareStatement("insert into tprigla_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1, Integer.parseInt(w_poduzece)); //poduzece
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim())); //oj
			stmt.setInt(3, Integer.parseInt(w_godina)); // godina
			stmt.setInt(4, insert_bropri);
			// Row number of the row being saved.
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setInt(6, 0);

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setString(9, "" + insert_mp_bropri);
			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
			stmt.setInt(11, insert_brojizd);
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(12, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(13, "0");
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(14, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(15, "  ");
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(17, "   ");
			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(18, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(19, 0);
			stmt.setString(20, w_operater);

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
	}

	/**
	 * Inserts the retail receipt header in the shop; parameter 9 lists every number allocated on
	 * this save and parameter 11 holds the wholesale receipt number.
	 */
	private boolean dodaj_glavu_primke_mp(
		) {
		PreparedStatement stmt;
		try {
			stmt = con
					.prepareStatement("insert into tprigla_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1, Integer.parseInt(w_poduzece)); //poduzece
			stmt.setInt(2, Integer.parseInt(w_siftrg.getText().trim())); //oj
			stmt.setInt(3, Integer.parseInt(w_godina)); // godina
			stmt.setInt(4, insert_mp_bropri);

			stmt.setInt(5, 0);

			stmt.setInt(6, insert_mp_brtrgok);

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setString(
				9,
				" bropri-"
						+ Integer.toString(insert_bropri)
						+ " brojizd-"
						+ Integer.toString(insert_brojizd)
						+ " brojfak-"
						+ Integer.toString(insert_brojfak)
						+ " mp_bropri-"
						+ Integer.toString(insert_mp_bropri)
						+ " mp_brtrgok-"
						+ Integer.toString(insert_mp_brtrgok));
			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));

			stmt.setString(11, Integer.toString(insert_bropri));

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(12, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(13, "    ");
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(14, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(15, "       ");
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(17, "  ");
			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(18, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(19, 0);
			stmt.setString(20, w_operater);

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
	 * Inserts the retail book entry (trgok) under insert_mp_brtrgok, pointing to the retail
	 * receipt and carrying a text of transaction code and partner name.
	 */
	private boolean dodaj_tk() {
		PreparedStatement stmt;
		try {
			stmt = con
					.prepareStatement("insert into trgok values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			stmt.setInt(3, Integer.parseInt(w_siftrg.getText()));
			stmt.setInt(4, insert_mp_brtrgok);

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(6, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(7, insert_mp_bropri);
			String ttt;
			// description is cut to 30 characters; shorter text is stored whole
			try {
				ttt =
					"izdatnica vp-mp/" + w_sifprom.getText().trim()
							+ '-' + w_nazpart1.getText().trim();
				ttt = ttt.substring(0, 30);
				stmt.setString(8, ttt);
			} catch (Exception sx) {
				ttt =
					"izdatnica vp-mp/" + w_sifprom.getText().trim()
							+ '-' + w_nazpart1.getText().trim();
				stmt.setString(8, ttt);
			}

			stmt.setDouble(9, 0);
			stmt.setDouble(10, 0);
			stmt.setDouble(11, 0);
			stmt.setDouble(12, 0);
			stmt.setInt(13, 1);
			stmt.setInt(14, 0);
			stmt.setInt(15, 0);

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
	 * Reads the register serial (counter 600) into insert_redbri; failures are thrown, which
	 * insert_all turns into a rollback.
	 */
	private boolean citaj_broj() throws Exception {
		try {
			String sql;
			String pom = " ";

			// With per-unit numbering the condition uses oj_za_iru, or the warehouse field with
			// every non-digit removed, so " 12 " becomes 12.
			if (w_dali_600 == 1) {
				if (oj_za_iru == 0)
					pom = "   and oj        = " + w_sifskla.getText().replaceAll("[^0-9]", "");
				else
					pom = "   and oj        = " + oj_za_iru;

			}

			sql =
				"select broj          from tbroj        where poduzece  = "
						+ w_poduzece
						+ "   and godina    = "
						+ w_godina
						+ "   and sifdok    =  600 "
						+ pom;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next())
				insert_redbri = rs.getInt(1);
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
				throw new Exception(Fun.Convert("(600) !"));
			}

			System.out.println("broj ira = " + insert_redbri);

			rs.close();
			stmt_read.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
		}

	}//citaj_broj

	/**
	 * Stores insert_redbri + 1 under the same unit condition as citaj_broj.
	 */
	private boolean update_broj() throws Exception {
		try {
			String pom = "  ";
			if (w_dali_600 == 1) {
				if (oj_za_iru == 0)
					pom = "   and oj        = " + w_sifskla.getText().replaceAll("[^0-9]", "");
				else
					pom = "   and oj        = " + oj_za_iru;
			}

			PreparedStatement stmt = con
					.prepareStatement("update tbroj         set broj = ?      where poduzece  = "
							+ w_poduzece
							+ "   and godina    = "
							+ w_godina
							+ "   and sifdok    =  600 "
							+ pom);
			stmt.setInt(1, insert_redbri + 1);

			Fun.MyDebug(stmt.toString());

			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n"
					+ sqle.getMessage()));
		}

		return true;

	}//update_broj

	/**
	 * Books the row into tira: picks the lowest active VAT code, then updates the existing
	 * register row for insert_redbri or inserts a new one.
	 */
	private boolean dodaj_ira() {

		try {
			String sql;
			sql =
				"select min(sifpor) from tporstop where         status =  0  and  poduzece  = "
						+ w_poduzece;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			System.out.println("stopapor za iru " + sql);

			if (rs.next())
				w_sifpor = rs.getString(1);
			else {
				poruka.setForeground(Color.red);
				poruka.setText("Nema pdv-a !!!");
				stmt_read.close();
				return false;
			}

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// Default unit is the session shop; with per-unit numbering it is the warehouse digits or
		// oj_za_iru.
		String pom = "   and oj        = " + w_trgovina;

		if (w_dali_600 == 1) {
			if (oj_za_iru == 0)
				pom = "   and oj        = " + w_sifskla.getText().replaceAll("[^0-9]", "");
			else
				pom = "   and oj        = " + oj_za_iru;

		}

		try {
			String sql;

			sql =
				"select       poduzece , "
						+ " oj       , "
						+ " godina   , "
						+ " redbri   , "
						+ " brofak   , "
						+ " datfak   , "
						+ " datdvo   , "
						+ " sifpart  , "
						+ " maticni  , "
						+ " sifpor   , "
						+ " iznos    , "
						+ " neoporez , "
						+ " neizvoz  , "
						+ " neostalo , "
						+ " cl15osnov , "
						+ " cl15porez , "
						+ " kposnov   , "
						+ " kpporez   , "
						+ " rjeseno   , "
						+ " autom     , "
						+ " broobr    , "
						+ " opisfak   , "
						+ " automsk   , "
						+ " nulaosn   , "
						+ " autosk    , "
						+ " autook    , "
						+ " t10osnov  , "
						+ " t10porez  , "
						+ " dev       , "
						+ " iznosd    , "
						+ " netuzem   , "
						+ " t23osnov  , "
						+ " t23porez  , "
						+ "  t25osnov  , "
						+ "  t25porez  , "
						+ "  t5osnov   , "
						+ "  t5porez   , "
						+ " t13osnov  , "
						+ " t13porez     "
						+ " from tira           "
						+ " where poduzece  = "
						+ w_poduzece
						+ "   and godina    = "
						+ w_godina
						+ "   and redbri    = "
						+ insert_redbri
						+ pom;

			System.out.println("Citam ira old" + sql);



			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			w_ira_ukupno = 0.0;
			w_ira_osnovica22 = 0.0;
			w_ira_porez22 = 0.0;
			w_ira_osnovica0 = 0.0;
			w_ira_pet = 0.0;
			w_ira_osnovica10 = 0.0;
			w_ira_porez10 = 0.0;
			w_ira_osnovica23 = 0.0;
			w_ira_porez23 = 0.0;
			w_ira_porez25 = 0.0;
			w_ira_pet = 0.0;
			w_ira_osnovica5 = 0.0;
			w_ira_porez5 = 0.0;
			w_ira_osnovica13 = 0.0;
			w_ira_porez13 = 0.0;

			// Existing totals are loaded first so that mijenjaj_glavu_fakture applies only the
			// change of this row.
			if (rs.next()) {
				w_ira_ukupno = Double.parseDouble(rs.getString("iznos"));
				w_ira_osnovica22 = Double.parseDouble(rs.getString("cl15osnov"));
				w_ira_porez22 = Double.parseDouble(rs.getString("cl15porez"));
				w_ira_osnovica0 = Double.parseDouble(rs.getString("neoporez"));
				w_ira_pet = Double.parseDouble(rs.getString("neostalo"));
				w_ira_osnovica10 = Double.parseDouble(rs.getString("t10osnov"));
				w_ira_porez10 = Double.parseDouble(rs.getString("t10porez"));
				w_ira_osnovica23 = Double.parseDouble(rs.getString("t23osnov"));
				w_ira_porez23 = Double.parseDouble(rs.getString("t23porez"));
				w_ira_osnovica25 = Double.parseDouble(rs.getString("t25osnov"));
				w_ira_porez25 = Double.parseDouble(rs.getString("t25porez"));
				w_ira_osnovica5 = Double.parseDouble(rs.getString("t5osnov"));
				w_ira_porez5 = Double.parseDouble(rs.getString("t5porez"));
				w_ira_osnovica13 = Double.parseDouble(rs.getString("t13osnov"));
				w_ira_porez13 = Double.parseDouble(rs.getString("t13porez"));

				if (!mijenjaj_glavu_fakture())
					return false;

			}
			else
				if (!dodaj_glavu_fakture())
					return false;

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}

		return true;

	}//dodaj_ira


	/**
	 * Inserts a new tira row for the first booked item: the amount is the row's net plus VAT plus
	 * packaging, and net and VAT go into the columns of the article's rate. Throws on failure.
	 */
	private boolean dodaj_glavu_fakture() throws Exception {
		try {
			PreparedStatement stmt;
			
			stmt = con.prepareStatement(""+
				"insert into tira "+
				"	(  "+
				"    poduzece , "+
				"    oj		, "+
				"    godina   , "+
				"    redbri   , "+
				"    brofak   , "+
				"    datfak   , "+
				"    datdvo   , "+
				"    sifpart  , "+
				"    maticni  , "+
				"    sifpor   , "+
				"    iznos    , "+
				"    neoporez , "+
				"    neizvoz  , "+
				"    neostalo , "+
				"    cl15osnov, "+
				"    cl15porez, "+
				"    kposnov  , "+
				"    kpporez  , "+
				"    rjeseno  , "+
				"    autom    , "+
				"    broobr   , "+
				"    opisfak  , "+
				"    automsk  , "+
				"    nulaosn  , "+
  				"    autosk   , "+
				"    autook   , "+
				"    t10osnov , "+
				"    t10porez , "+
				"    dev      , "+
				"    iznosd   , "+
  				"    netuzem  , "+
				"    t23osnov , "+
				"    t23porez , "+
				"    t25osnov , "+
				"    t25porez , "+
				"    sifras   , "+
				"    autogk   , "+
				"    rj       , "+
				"    t5osnov  , "+
				"    t5porez  , "+
				"    sifosl   , "+
				"    siftran  , "+
				"    t13osnov  , "+
				"    t13porez  , "+
				"    brrac     , "+
				"    prostor   , "+
				"    napl_ur      "+
				"	)  "+
				"values ( "+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"?,"+
				"? , "+
				"?  "+
				")"
			);

			// Packaging = quantity x per-unit packaging, for example 2 x 0.50 = 1.00.
			double pom_kol=0;
			pom_kol=Double.parseDouble(jt.getValueAt(w_y,5).toString())*tartikli_pet;
			pom_kol = Fun.round(pom_kol, 2);
			
			stmt.setInt(1,Integer.parseInt(w_poduzece));
			// Unit is the warehouse code or oj_za_iru with per-unit numbering, the session shop
			// otherwise.
			if (w_dali_600==1) {
				if (oj_za_iru==0) {
					stmt.setInt(2,Integer.parseInt(w_skladiste));
				} else {
					stmt.setInt(2,oj_za_iru);
				}
			} else {
				stmt.setInt(2,Integer.parseInt(w_trgovina));
			}
			stmt.setInt(3,Integer.parseInt(w_godina));
			stmt.setInt(4,insert_redbri);
			
			stmt.setInt(5,insert_brojfak);
			stmt.setDate(6,new java.sql.Date(((java.util.Date)w_datizd.getValue()).getTime()));

		  ddd=w_datizd.getText();
		  dday=ddd.substring(0,2);
		  dmonth=ddd.substring(3,5);
		  dyear=ddd.substring(6);
	  		    
		  // Due date = document date + payment term days, shown in w_datdvo and written as
		  // parameter 7.
		  java.util.Calendar calendar = java.util.Calendar.getInstance();
          calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
          // 5 = Calendar.DATE - odreðujemo da gledamo datum
       	  calendar.add(5, Integer.parseInt(w_dvo.getText()));
          w_datdvo.setValue(calendar.getTime());
					  	    
	  		stmt.setDate(7,new java.sql.Date(((java.util.Date)w_datdvo.getValue()).getTime()));
			stmt.setInt(8,Integer.parseInt(w_sifpart.getText().trim()));
			stmt.setString(9,w_pdvbroj);
			stmt.setInt(10,Integer.parseInt(w_sifpor));
			
			double pom=0;
			double w_calc_rabat=0;
			double w_calc_por=0;

			// Net = rounded(price x quantity) - discount amount; amount = net + VAT + packaging.
			// Example: 180.00 net, 45.00 VAT at 25 percent and 1.00 packaging give 226.00.
			pom = Fun.round((double)Double.parseDouble(jt.getValueAt(w_y,6).toString()),2) * Double.parseDouble(jt.getValueAt(w_y,5).toString());
			double ccc0=(double)round(pom, 2);
			new_mpcije=ccc0;

			pom=0;
			pom = temp_rabsta * Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2) / 100* Double.parseDouble(jt.getValueAt(w_y,5).toString());
			w_calc_rabat=Fun.round(pom, 2);
			new_mpcije=new_mpcije-w_calc_rabat;
			
			pom=0;
			pom = (new_mpcije) * tporstop_stopa1 / 100;
			double ccc2=pom;
			if (tobracpp_dalipdv == 1) {
				w_calc_por=ccc2;
			} else {
				w_calc_por=0;
			}

			stmt.setDouble(11,new_mpcije+w_calc_por+pom_kol);
			stmt.setDouble(12,MyDouble.parseDouble("0"));
			stmt.setDouble(13,MyDouble.parseDouble("0"));
			stmt.setDouble(14,pom_kol);

			System.out.println("=====new mpcije=======>"+new_mpcije);
			
			// Net and VAT go into the parameter pair of the rate: 22 to 15/16, 10 to 27/28, 23 to
			// 32/33, 25 to 34/35, 5 to 39/40, 13 to 43/44; rate 0 or no VAT puts the net in
			// parameter 12.
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 22) stmt.setDouble(15,new_mpcije); else stmt.setDouble(15,0);
				if (tporstop_stopa1 == 22) stmt.setDouble(16,w_calc_por); else stmt.setDouble(16,0);
			} else {
				stmt.setDouble(15,0);
				stmt.setDouble(16,0);
			}
			
			stmt.setDouble(17,MyDouble.parseDouble("0"));
			stmt.setDouble(18,MyDouble.parseDouble("0"));
			
			stmt.setInt(19,0);

			stmt.setInt(20,0);
			stmt.setInt(21,0);

			// Parameters 45 to 47 are set here and again with the same values before execution.
			stmt.setInt(45,insert_brojfak);  // broj racuna
			stmt.setString(46,w_skladiste); // orgj
			stmt.setInt(47,1);	// temp uplaceno
		
			// With check Vp07p01_1 row 3 the invoice description is number/warehouse/1 - year;
			// otherwise blanks.
			if (Fun.GetChk(con,w_poduzece,"Vp07p01_1",3)==1) { // opis fakture s brojem racuna
				stmt.setString(22,insert_brojfak+"/"+w_skladiste+"/1 - "+w_godina);
			} else {	
				stmt.setString(22,"   ");
			}
			
			stmt.setInt(23,0);

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 0) {
					stmt.setDouble(24,0);
					stmt.setDouble(12,new_mpcije);
				} else {
					stmt.setDouble(24,0);
				}
             } else {
 		        stmt.setDouble(24,0);
 		        stmt.setDouble(12,new_mpcije);
		     }
				

		    stmt.setInt(25,0);
			stmt.setInt(26,0);

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 10) stmt.setDouble(27,new_mpcije); else stmt.setDouble(27,0);
				if (tporstop_stopa1 == 10) stmt.setDouble(28,w_calc_por); else stmt.setDouble(28,0);
			} else {
				stmt.setDouble(27,0);
				stmt.setDouble(28,0);
			}

			stmt.setInt(29,0);
			stmt.setDouble(30,0);
			stmt.setDouble(31,0);

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 23) stmt.setDouble(32,new_mpcije); else stmt.setDouble(32,0);
				if (tporstop_stopa1 == 23) stmt.setDouble(33,w_calc_por); else stmt.setDouble(33,0);
			} else {
				stmt.setDouble(32,0);
				stmt.setDouble(33,0);
			}

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 25) stmt.setDouble(34,new_mpcije); else stmt.setDouble(34,0);
				if (tporstop_stopa1 == 25) stmt.setDouble(35,w_calc_por); else stmt.setDouble(35,0);
			} else {
				stmt.setDouble(34,0);
				stmt.setDouble(35,0);
			}

			stmt.setInt(36,Integer.parseInt(w_sifprom.getText().trim()));
			
	    	stmt.setDouble(37,0);
			stmt.setDouble(38,0);

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 5) stmt.setDouble(39,new_mpcije); else stmt.setDouble(39,0);
				if (tporstop_stopa1 == 5) stmt.setDouble(40,w_calc_por); else stmt.setDouble(40,0);
			} else {
				stmt.setDouble(39,0);
				stmt.setDouble(40,0);
			}
						
			stmt.setInt(41,tira_sifosl);
			stmt.setInt(42,tira_siftran);

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 13) stmt.setDouble(43,new_mpcije); else stmt.setDouble(43,0);
				if (tporstop_stopa1 == 13) stmt.setDouble(44,w_calc_por); else stmt.setDouble(44,0);
			} else {
				stmt.setDouble(43,0);
				stmt.setDouble(44,0);
			}

			stmt.setInt(45,insert_brojfak);  // broj racuna
			stmt.setString(46,w_skladiste); // orgj
			stmt.setInt(47,1); // temp uplaceno

			stmt.executeUpdate();
			stmt.close();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
		}
	}

	/**
	 * Updates the tira row by the change of this row: each total becomes old total + new - old.
	 * Example: total 226.00 from one row (180 net, 45 VAT, 1 packaging); quantity 3 instead of 2
	 * gives 226 + 270 + 1.50 + 67.50 - 45 - 180 - 1 = 339.00.
	 */
	private boolean mijenjaj_glavu_fakture() throws Exception {
		try {
		PreparedStatement stmt;
		
		int pom_oj;
		if (w_dali_600==1) {
			if (oj_za_iru==0) {
				pom_oj=Integer.parseInt(w_sifskla.getText().trim());
			} else {
				pom_oj=oj_za_iru;
			}
		} else {
			pom_oj=Integer.parseInt(w_trgovina);
		}
					
		stmt = con.prepareStatement(""+
				"update tira "+
			    "            set "+
			    "            datfak    = ?,"+
			    "        	 datdvo    = ?,"+
			    "            sifpart   = ?,"+
			    "            maticni   = ?,"+
			    "            sifpor    = ?,"+
			    "            iznos     = ?,"+
			    "            neoporez  = ?,"+
			    "            neizvoz   = ?,"+
			    "            neostalo  = ?,"+
			    "            cl15osnov = ?,"+
			    "            cl15porez = ?,"+
			    "            kposnov   = ?,"+
			    "            kpporez   = ?,"+
			    "            nulaosn   = ?,"+
			    "            t10osnov  = ?,"+
			    "            t10porez  = ?,"+
			    "            t23osnov  = ?,"+
			    "            t23porez  = ?,"+
			    "            t25osnov  = ?,"+
			    "            t25porez  = ?,"+
			    "            sifras    = ?,"+
			    "            t5osnov   = ?,"+
			    "            t5porez   = ?,"+
			    "            sifosl    = ?,"+
			    "            siftran   = ?,"+
			    "            t13osnov  = ?,"+
			    "            t13porez  = ?"+
			    "   where poduzece  = ?"+
			    "   and oj        = ?"+
			    "   and godina    = ?"+
			    "   and redbri    = ?"+
			    "   and oj        = ?"
		);

		double pom_kol=0;
		pom_kol=(double)Double.parseDouble(jt.getValueAt(w_y,5).toString())*tartikli_pet;
		pom_kol = Fun.round(pom_kol, 2);
		
		stmt.setDate(1,new java.sql.Date(((java.util.Date)w_datizd.getValue()).getTime()));
	  
	    ddd=w_datizd.getText();
	    dday=ddd.substring(0,2);
	    dmonth=ddd.substring(3,5);
	    dyear=ddd.substring(6);
	  		    
	    java.util.Calendar calendar = java.util.Calendar.getInstance();
	    calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
	    // 5 = Calendar.DATE - odreðujemo da gledamo datum
	    calendar.add(5, Integer.parseInt(w_dvo.getText()));
	    w_datdvo.setValue(calendar.getTime());

	    stmt.setDate(2,new java.sql.Date(((java.util.Date)w_datdvo.getValue()).getTime()));

	  	stmt.setInt(3,Integer.parseInt(w_sifpart.getText().trim()));
	  	stmt.setString(4,w_pdvbroj);
	  	stmt.setInt(5,Integer.parseInt(w_sifpor));
			
		double pom=0;
		double w_calc_rabat=0;
		double w_calc_por=0;

		// New net, rounded after the discount.
		pom = Fun.round((double)Double.parseDouble(jt.getValueAt(w_y,6).toString()),2) * Double.parseDouble(jt.getValueAt(w_y,5).toString());
		double ccc0=round(pom, 2);
		new_mpcije=ccc0;

		pom=0;
		pom = temp_rabsta * Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2) / 100* Double.parseDouble(jt.getValueAt(w_y,5).toString());
		w_calc_rabat=round(pom, 2);
		new_mpcije=round(new_mpcije-w_calc_rabat,2);

		pom=0;
		pom = new_mpcije * tporstop_stopa1 / 100;
		double ccc1=pom;
		if (tobracpp_dalipdv == 1) {
			w_calc_por=ccc1;
		}
		
		// Old VAT is recomputed from the old net at the current rate and rounded to 2 decimals.
		double old_por=0;			
		if (tobracpp_dalipdv == 1) {
			old_por = old_mpcije * tporstop_stopa1 / 100;
		} else {
			old_por=0;
		}
		double ccc2=round(old_por, 2);
		old_por=ccc2;

		stmt.setDouble(6,w_ira_ukupno+new_mpcije+pom_kol+w_calc_por-old_por-old_mpcije-old_kolicina*tartikli_pet);
    	stmt.setDouble(7,MyDouble.parseDouble("0"));
		stmt.setDouble(8,MyDouble.parseDouble("0"));
		// Packaging total moves by new packaging minus old quantity x per-unit packaging.
		stmt.setDouble(9,w_ira_pet-old_kolicina*tartikli_pet+pom_kol);

	    // Only the pair of the article's rate changes; other pairs keep their loaded totals, and
	    // without VAT every rate pair is written as 0.
	    if (tobracpp_dalipdv == 1) {
			if (tporstop_stopa1 == 22) stmt.setDouble(10,w_ira_osnovica22+new_mpcije-old_mpcije); else stmt.setDouble(10,w_ira_osnovica22);
			if (tporstop_stopa1 == 22) stmt.setDouble(11,w_ira_porez22+w_calc_por-old_por); else stmt.setDouble(11,w_ira_porez22);
		} else {
			stmt.setDouble(10,0);
			stmt.setDouble(11,0);
		}
		
		stmt.setDouble(12,MyDouble.parseDouble("0"));
		stmt.setDouble(13,MyDouble.parseDouble("0"));

		// Rate 0 or no VAT moves the untaxed total instead.
		if (tobracpp_dalipdv == 1) {
			if (tporstop_stopa1 == 0) {
				stmt.setDouble(14,0);
				stmt.setDouble(7,w_ira_osnovica0+new_mpcije-old_mpcije);
			} else {
				stmt.setDouble(14,0);
			}
        } else {
	        stmt.setDouble(14,0);
		    stmt.setDouble(7,w_ira_osnovica0+new_mpcije-old_mpcije);
		}
		if (tobracpp_dalipdv == 1) {
			if (tporstop_stopa1 == 10) stmt.setDouble(15,w_ira_osnovica10+new_mpcije-old_mpcije); else stmt.setDouble(15,w_ira_osnovica10);
			if (tporstop_stopa1 == 10) stmt.setDouble(16,w_ira_porez10+w_calc_por-old_por); else stmt.setDouble(16,w_ira_porez10);
		} else {
			stmt.setDouble(15,0);
			stmt.setDouble(16,0);
		}

		if (tobracpp_dalipdv == 1) {
			if (tporstop_stopa1 == 23) stmt.setDouble(17,w_ira_osnovica23+new_mpcije-old_mpcije); else stmt.setDouble(17,w_ira_osnovica23);
			if (tporstop_stopa1 == 23) stmt.setDouble(18,w_ira_porez23+w_calc_por-old_por); else stmt.setDouble(18,w_ira_porez23);
		} else {
			stmt.setDouble(17,0);
			stmt.setDouble(18,0);
		}
		
		if (tobracpp_dalipdv == 1) {
			if (tporstop_stopa1 == 25) stmt.setDouble(19,w_ira_osnovica25+new_mpcije-old_mpcije); else stmt.setDouble(19,w_ira_osnovica25);
			if (tporstop_stopa1 == 25) stmt.setDouble(20,w_ira_porez25+w_calc_por-old_por); else stmt.setDouble(20,w_ira_porez25);
		} else {
			stmt.setDouble(19,0);
			stmt.setDouble(20,0);
		}

		stmt.setInt(21,Integer.parseInt(w_sifprom.getText().trim()));
		if (tobracpp_dalipdv == 1) {
			if (tporstop_stopa1 == 5) stmt.setDouble(22,w_ira_osnovica5+new_mpcije-old_mpcije); else stmt.setDouble(22,w_ira_osnovica5);
			if (tporstop_stopa1 == 5) stmt.setDouble(23,w_ira_porez5+w_calc_por-old_por); else stmt.setDouble(23,w_ira_porez5);
		} else {
			stmt.setDouble(22,0);
			stmt.setDouble(23,0);
		}
	    
		stmt.setInt(24,tira_sifosl);
		stmt.setInt(25,tira_siftran);

		if (tobracpp_dalipdv == 1) {
			if (tporstop_stopa1 == 13) stmt.setDouble(26,w_ira_osnovica13+new_mpcije-old_mpcije); else stmt.setDouble(26,w_ira_osnovica13);
			if (tporstop_stopa1 == 13) stmt.setDouble(27,w_ira_porez13+w_calc_por-old_por); else stmt.setDouble(27,w_ira_porez13);
		} else {
			stmt.setDouble(26,0);
			stmt.setDouble(27,0);
		}

		// uvjeti where dijela
		stmt.setInt(28,Integer.parseInt(w_poduzece));
		// The where clause binds oj twice, to the warehouse code and to pom_oj.
		stmt.setInt(29,Integer.parseInt(w_sifskla.getText().trim()));
		stmt.setInt(30,Integer.parseInt(w_godina));
		stmt.setInt(31,insert_redbri);
		stmt.setInt(32,pom_oj);

		System.out.println("update_ira --->"+stmt.toString());
			
		stmt.executeUpdate();
		stmt.close();

		return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
		}
	}

	/**
	 * Error dialog owned by this window.
	 */
	private void Greska(String errmsg) {
		Fun.ErrDialog(f1,errmsg);
	}

	/**
	 * Builds 999 empty rows numbered "1" to "999" as text; article id 0 in column 2 is what
	 * refresh_sume stops at.
	 */
	public Object[][] getFileStats() {
		wbrojac=999;
		Object[][] results = new Object[wbrojac][9];

		int i =0;	    
		double zeroAmount=0;
		for (i = 0; i < wbrojac; i++) {
		    results[i][0] = String.valueOf(i + 1); 
		    results[i][1] = "";
		    results[i][2] = new Integer(0);
		    results[i][3] = "";
		    results[i][4] = "";
		    results[i][5] = new Double(zeroAmount);
			results[i][6] = new Double(zeroAmount);
			results[i][7] = new Double(zeroAmount);
		    results[i][8] = new Double(zeroAmount);
		}
	    return results;
	}

	/**
	 * Totals row with the label in column 3 and zero amounts.
	 */
	public Object[][] getFileStatsSume() {
		Object[][] results = new Object[1][9];
	    results[0][0] = "";
	    results[0][1] = "";
	    results[0][2] = "";
	    results[0][3] = "UKUPNO";
	    results[0][4] = "";
	    results[0][5] = new Double(0);
		results[0][6]=new Double(0);
		results[0][7]=new Double(0);		
		results[0][8]=new Double(0);
	    return results;
	}


  /**
   * Cita postavke programa Vp03p02_1 iz tchk, redom po jedan redak za svaku postavku.
   *
   * @return boolean
   */
  private boolean read_chk() {
    // Reads tchk rows of Vp03p02_1 ordered by the first three columns and assigns column 5 of each
    // row by position; fewer rows leave later flags at their defaults.
    try {
      String sql =
          "select * from tchk "
          + "where  poduzece     = ? "
          + " and  program  = 'Vp03p02_1' "
          + " order by 1,2,3 ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());

      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())           w_dali_ira   = Integer.parseInt(rs.getString(5));

      if (rs.next())           w_dali_stazal   = Integer.parseInt(rs.getString(5));

      if (rs.next())           w_dali_force   = Integer.parseInt(rs.getString(5));

      if (rs.next())           w_dali_poziv_kalk   = Integer.parseInt(rs.getString(5));

      if (rs.next())           w_dali_sk   = Integer.parseInt(rs.getString(5));

      if (rs.next())           w_dali_ziro   = Integer.parseInt(rs.getString(5));

      if (rs.next())           w_dali_blok_siftrg   = Integer.parseInt(rs.getString(5));

      if (rs.next())           w_dali_blok_sifskla   = Integer.parseInt(rs.getString(5));

      if (rs.next())           w_dali_kontrola_dupli   = Integer.parseInt(rs.getString(5));

      System.out.println( "w_dali_ira ---------------->" + w_dali_ira);

      rs.close();
      stmt_read.close();
      return true;

    }
    catch (Exception sqle) {
      sqle.printStackTrace();System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Cita i provjerava trgovinu.
   *
   * @return boolean
   */
  private boolean citaj_trgovinu() {
    try {
      // Checks the shop and shows the name of the partner linked to it; a missing shop shows the
      // error in the name field too.
      String sql =
          "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2"
          + " where t1.poduzece = ? "
          + " and   t2.poduzece = ? "
          + " and   t1.siftrg   = ? "
          + " and   t1.sifpart = t2.sifpart "
          + " order by 1,2";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_poduzece.trim());
      stmt_read.setString(3, w_siftrg.getText().trim());
      ResultSet rs = stmt_read.executeQuery();
       if (rs.next() == false) { // Postoji li trgovina
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
         w_naztrg.setValue("Trgovina misteriozno nestala !! ");
         w_siftrg.requestFocus();
         rs.close();
         stmt_read.close();
         return false;

       }
       w_naztrg.setValue(rs.getString("nazpart1"));

      rs.close();stmt_read.close();
    return true;

    }
    catch (Exception sqle) {
      sqle.printStackTrace();System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Cita i provjerava  skladiste.
   *
   * @return boolean
   */
  private boolean citaj_skladiste() {
    // Checks the warehouse, shows its name and sets oj_za_iru from column ira.
    try {
      String sql =
          "select sifskla,         nazskla,           ira       from tskladis  where poduzece = ? "
          + " and   sifskla   = ? "
        
          + " order by 1,2";
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_sifskla.getText().trim());
      ResultSet rs = stmt_read.executeQuery();
       if (rs.next() == false) { 
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
         w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
         w_sifskla.requestFocus();
         rs.close();
         stmt_read.close();
         return false;

       }
      
       w_nazskla.setValue(rs.getString("nazskla"));
       
       oj_za_iru=Fun.myGetInt(rs, "ira");

      rs.close();stmt_read.close();
      return true;

    }
    catch (Exception sqle) {
      sqle.printStackTrace();System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Cita i provjerava vrstu prometa.
   *
   * @return boolean
   */
  private boolean citaj_sifprom() {
    try {
    	// Accepts only transaction types with oznaka 2; columns 3 to 7 give the name and four
    	// flags by position.
    	String sql ="select * from tvrprom where      poduzece = ? "
        + " and  oznaka   =  2 "
        + " and  sifprom  = ? ";


      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_sifprom.getText().trim());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next() == false) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
        rs.close();stmt_read.close();
        w_sifprom.requestFocus();
        return false;

      }

      w_nazprom.setValue(rs.getString(3));
      tvrprom_oznaka = Integer.parseInt(rs.getString(4));
      tvrprom_dalicije = Integer.parseInt(rs.getString(5));
      tvrprom_zalumin = Integer.parseInt(rs.getString(6));
      tvrprom_vpcije = Integer.parseInt(rs.getString(7));

      
      // "MINUS" mode allows negative stock for every transaction type.
      if (this.minus_moze.trim().compareTo("MINUS")==0)
    	     this.tvrprom_zalumin =0;
      
      // For transaction codes 70 and 26 the mail trigger is cleared for the rest of this window.
      if(Integer.parseInt(w_sifprom.getText().trim())==70  || Integer.parseInt(w_sifprom.getText().trim())==26)
   		w_salji_mail="";

      rs.close();
      stmt_read.close();
      return true;

    }
    catch (Exception sqle) {
      sqle.printStackTrace();System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Cita i provjerava partnera sa sifrom w_sifpart.
   *
   * @return boolean
   */
  private boolean citaj_sifpart() {
    // Checks the partner: loads name, owner, OIB and type, and refuses blocked partners, partners
    // without OIB when required, and duplicates the operator agrees to switch.
    try {
      String sql =
          " select * from tpartner  where sifpart  = ? "
          + "   and poduzece = ? ";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_sifpart.getText().trim());
      stmt_read.setString(2, w_poduzece.trim());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next() == false) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Partner ne postoji ! "));
        w_sifpart.requestFocus();
        rs.close();stmt_read.close();
        return false;

      }

      w_nazpart1.setValue(rs.getString("nazpart1"));
      w_vlapart = rs.getString("vlapart");
      w_pdvbroj = rs.getString("oib");
      w_tpartner_tippart=Fun.myGetString(rs,"tippart");
      // Four spaces are appended so substring(0, 2) works on an empty note; a note starting with
      // "BL" in any case blocks the partner.
      String w_blokiran =Fun.myGetString(rs, "napomena").trim()+ "    ";

      if (w_blokiran.substring(0, 2).toUpperCase().compareTo("BL") == 0) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Blokiran partner !! " + w_blokiran));
        w_sifpart.requestFocus();
        rs.close();stmt_read.close();
        return false;
      }
      
      if (w_dali_blokada_no_oib    == 1 && w_pdvbroj.trim().compareTo("") == 0){
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Partner nema OIB !! "));
          w_sifpart.requestFocus();
          rs.close();stmt_read.close();
          return false;
        }
        
      String w_tippart = rs.getString("tippart").trim();
      // A duplicate partner (type "D") can be replaced by its owner code; the method then returns
      // false so validation stops and runs again with the new code.
      if (w_dali_kontrola_dupli == 1 && w_tippart.compareTo("D")==0 && Fun.DaNeDialog(null, "Ovo je dupli partner !! \n"+"Faktura bi trebala i\u0107i na "+w_vlapart + "\n" + "Promijeniti \u0161ifu partnera ?")) {
          w_sifpart.setValue(new Integer(Integer.parseInt(w_vlapart)));
          rs.close();
          stmt_read.close();
          return false;
        }

      rs.close();stmt_read.close();

      return true;

    }
    catch (Exception sqle) {
      sqle.printStackTrace();System.out.println(sqle.getMessage());
      return false;
    }
  }

  private boolean citaj_sifpart1() {
	    // Reads the owner code and the OIB stored for fiscal sales under kontakt @SZBOIB. With
	    // fito and PAMTISZBOIB it fills the OIB button only when no OIB was entered yet and the
	    // stored one passes the check.
	    try {
	      // Cita vlasnika partnera i OIB za SZB, bez kontrole duplih partnera
	      String sql =
	    		  " select t1.vlapart, t2.email as szboib from tpartner t1 left join tpartner_tel t2 on "+
	              "      t2.poduzece = t1.poduzece and "+
	              "      t2.sifpart  = t1.sifpart  and "+
	              "      t2.kontakt  = '@SZBOIB'  "+
				   " where t1.sifpart  = ? "
	          + "   and t1.poduzece = ? ";

	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setString(1, w_sifpart.getText().trim());
	      stmt_read.setString(2, w_poduzece.trim());
	      ResultSet rs = stmt_read.executeQuery();
	      if (rs.next() == false) {
	        poruka.setForeground(Color.red);
	        poruka.setText(Fun.Convert("Partner ne postoji ! "));
	        w_sifpart.requestFocus();
	        rs.close();stmt_read.close();
	        return false;

	      }

	      w_vlapart = rs.getString("vlapart");
	      if(fito.isFito() && 
	         Fun.Str2Int(Fun.GetCheck(con,w_poduzece,"FITO","PAMTISZBOIB","0"))!=0)
	      {
	        String w_szboib=Fun.myGetString(rs,"szboib").trim();
	        if(Fun.KontrolaOIB(w_szboib) && soibkupca.toString().length()==0){
	          woibkupca.setText("OIB: "+w_szboib);
	          soibkupca.setLength(0);
	          soibkupca.append(w_szboib);
	        }
	      }
	      rs.close();stmt_read.close();

	      return true;

	    }
	    catch (Exception sqle) {
	      sqle.printStackTrace();System.out.println(sqle.getMessage());
	      return false;
	    }
	  }

  /**
   * Cita i provjerava tip obracuna poreza.
   *
   * @return boolean
   */
  private boolean citaj_obracpp() {
    // Loads the tax type; a missing type resets VAT to on and siftran to 1 and returns false.
    try {
      String sql =
          "select sifobrac,         nazobrac,          dalipdv ,         sifosl  ,         siftran    from tobracpp  where poduzece = ? "
          + "   and sifobrac = ? "
          + " order by 1,2";
        
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_obracpp.getText().trim());
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
         w_nazobracpp.setValue(rs.getString("nazobrac"));
         tobracpp_dalipdv   = rs.getInt   ("dalipdv");
         if(Fun.myGetInt(rs,"sifosl") != 0)
           tira_sifosl  = Fun.myGetInt(rs,"sifosl");
         tira_siftran  = Fun.myGetInt(rs,"siftran");

         rs.close();stmt_read.close();
         return true;
       }

     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
     w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
     w_obracpp.requestFocus();
     rs.close();stmt_read.close();
     tobracpp_dalipdv   =1;
     tira_siftran  =1;
     return false;

    }
    catch (Exception sqle) {
      sqle.printStackTrace();System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Rounds half up through the decimal text of the double, so 2.675 becomes 2.68; new
   * BigDecimal(2.675) would carry the binary value just below and give 2.67.
   */
  private double round(double value, int scale) {
      return new BigDecimal(value+"").setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  /**
   * Cita i provjerava ugovor za partnera w_sifpart.
   *
   * @return boolean
   */
  private boolean citaj_ugovor() {
    // Reads the partner's owner data, then the newest contract of the partner in the warehouse
    // (ordered by date descending) for payment term, header discount, comment and contract flags.
    // Without a contract the previous values stay.
    try {
    	if(citaj_sifpart1()==false) return false;
    	
      String sql =
          "select     poduzece , sifpart  , datvaz   , rabat    , dvo      , dalikomentar , komentar      , s_izdatnica ,  s_racun     ,  s_narudzba  ,  s_ponuda    ,  s_radnal    ,  zad_cije       from tugovori  where poduzece = ? "
          + "   and sifpart  = ? "
          + "   and sifskla  = ? "
          + " order by 1,2,3 desc";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_sifpart.getText().trim());
      stmt_read.setString(3, w_sifskla.getText().trim());
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        w_dvo.setValue(new Integer(rs.getString("dvo")));
        w_rabgla.setValue(new Double(rs.getString("rabat")));
        tugovor_rabat = Fun.myGetDouble(rs, "rabat");
        double w_dalikomentar = 0;
        w_dalikomentar = rs.getDouble("dalikomentar");
        // The contract comment is copied only into an empty comment field.
        if ((w_dalikomentar == 1) && (w_komentar.getText().trim().compareTo("") == 0)) {
          w_komentar.setText(new String(rs.getString("komentar")));
        }

        // Ugovorena cijena
        try {
        // The contract date is kept only when tugosta has items for it; otherwise contract prices
        // are not looked up.
        tugovor_datvaz = rs.getString("datvaz");
        if (dali_tugosta()==false) // Nema zaglavlja
           tugovor_datvaz="";
        }
        catch (Exception sqlf) {
        	tugovor_datvaz="";
        }
        tugovor_s_izdatnica = Fun.myGetInt(rs, "s_izdatnica");
        tugovor_s_racun     = Fun.myGetInt(rs, "s_racun");
        tugovor_s_narudzba  = Fun.myGetInt(rs, "s_narudzba");
        tugovor_s_ponuda    = Fun.myGetInt(rs, "s_ponuda");
        tugovor_s_radnal    = Fun.myGetInt(rs, "s_radnal");

        tugovor_zad_cije = Fun.myGetInt(rs, "zad_cije");
        tugovor_dali_komentar   =   Fun.myGetInt(rs, "dalikomentar");

      }

      rs.close();
      stmt_read.close();

      return true;

    }
    catch (Exception sqle) {
      sqle.printStackTrace();System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Same contract lookup keyed by the owner code, reading only the print form flags.
   */
  private boolean citaj_ugovor_stampa() {
	    try {
	    	if(citaj_sifpart1()==false) return false;
	    	
	      String sql =
	          "select     poduzece , sifpart  , datvaz   , rabat    , dvo      , dalikomentar , komentar     ,  s_izdatnica ,  s_racun     ,  s_narudzba  ,  s_ponuda    ,  s_radnal        from tugovori  where poduzece = ? "
	          + "   and sifpart  = ? "
	          + "   and sifskla  = ? "
	          + " order by 1,2,3 desc";
	      Fun.MyDebug(sql);
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setString(1, w_poduzece.trim());
	      stmt_read.setString(2, w_vlapart.trim());
	      stmt_read.setString(3, w_sifskla.getText().trim());
	      ResultSet rs = stmt_read.executeQuery();

	      if (rs.next()) {
	    	
	        tugovor_s_izdatnica = Fun.myGetInt(rs, "s_izdatnica");
	        tugovor_s_racun     = Fun.myGetInt(rs, "s_racun");
	        tugovor_s_narudzba  = Fun.myGetInt(rs, "s_narudzba");
	        tugovor_s_ponuda    = Fun.myGetInt(rs, "s_ponuda");
	        tugovor_s_radnal    = Fun.myGetInt(rs, "s_radnal");

	      }

	      rs.close();
	      stmt_read.close();

	      return true;

	    }
	    catch (Exception sqle) {
	      sqle.printStackTrace();System.out.println(sqle.getMessage());
	      return false;
	    }
	  }

  /**
   * True when tugosta has items for the contract date; datvaz is split as yyyy-mm-dd and embedded
   * as a date literal.
   */
  private boolean dali_tugosta() {
    try {

    	String novi_datum="";
    	 try{
    		   String ddd = tugovor_datvaz;
    		   String dday = ddd.substring(8);
    		   String dmonth = ddd.substring(5,7);
    		   String dyear = ddd.substring(0,4);
    		     novi_datum = dyear+"-"+dmonth+"-"+dday;
    	   }catch(Exception  sqlf){
    		   System.out.println(sqlf);
    	   }

       String sql =
           "select * from tugosta where         poduzece =  ? "
         + "  AND   sifpart  =  ? "
         + "  and   datvaz   = '"  + java.sql.Date.valueOf(novi_datum)+"'"
         + "  AND   sifskla  =  ? "
         + " order by datvaz desc";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_sifpart.getText().trim());
      stmt_read.setString(3, w_sifskla.getText().trim());
      ResultSet rs = stmt_read.executeQuery();

    
      if (rs.next() == false) {
      	rs.close();
        stmt_read.close();
        return false;
      }
      rs.close();
      stmt_read.close();
      return true;

    }
    catch (Exception sqle) {
      sqle.printStackTrace();System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Cita i provjerava cijenu za partnera i artikl.
   *
   * @return boolean
   */
  private boolean citaj_ugovor_artikal(String sifart) {
	// PRVO SE CITA U SVAKOM SLUCAJU IZ CJENIKA. ONDA STO JE ZADNJE KORISTI SE
	  
	  boolean artikal_iz_cije=citaj_artikal_iz_cjenika(sifart);
	  
	  // The price list was read first; without a contract date only its result remains in
	  // tugovor_cijena.
	  if (tugovor_datvaz.trim().compareTo("")==0)
	  return true;
	  
    try {
    	
    	String novi_datum="";
   	 
    	try{
  		   String ddd = tugovor_datvaz;
  		   String dday = ddd.substring(8);
  		   String dmonth = ddd.substring(5,7);
  		   String dyear = ddd.substring(0,4);
  		   novi_datum = dyear+"-"+dmonth+"-"+dday;
    	   }catch(Exception  sqlf){
    		   System.out.println(sqlf);
    	   }

      // Contract item for the article; its price is passed through Iznosi_old and its discount
      // replaces tugovor_rabat.
      String sql =
           "select * from tugosta where         poduzece =  ? "
         + "  AND   sifpart  =  ? "
         + "  and   datvaz   = '"  + java.sql.Date.valueOf(novi_datum)+"'"
         + "  AND   sifskla  =  ? "
         + "  AND   sifart   =  ? "
         + " order by datvaz desc ";

      System.out.println("N/A="+ sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_sifpart.getText().trim());
      stmt_read.setString(3, w_sifskla.getText().trim());
      stmt_read.setString(4, sifart.trim());
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
    	String d_dat = "";
        
           	try{
      		   
      		    String ddd = tugovor_datvaz;
   		        String dday = ddd.substring(8);
   		        String dmonth = ddd.substring(5,7);
   		        String dyear = ddd.substring(0,4);
      		    novi_datum = dday+"-"+dmonth+"-"+dyear;
      		    d_dat = novi_datum;
      	   }catch(Exception  sqlf){}
           
           double x_euro = Iznosi_old.Iznosi_old( Fun.myGetDouble(rs, "cijena") ,Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
           tugovor_cijena =x_euro;
          
           tugovor_rabat = rs.getDouble("rabat");
           
         this.ddd = rs.getString("datvaz");
      }
      else
      {
    	  // Without a contract item and without a price-list price the price is 0, so read_art_1
    	  // keeps the shop price.
    	  if(artikal_iz_cije==false)
    	  {

      		tugovor_cijena=0;
            rs.close();
            stmt_read.close();
            return true;
          }
      }
      rs.close();
      stmt_read.close();

      	try{
      		   String dday = this.ddd.substring(8);
      		   String dmonth = this.ddd.substring(5,7);
      		   String dyear = this.ddd.substring(0,4);
      		     novi_datum = dyear+"-"+dmonth+"-"+dday;
      	   }catch(Exception  sqlf){
      		   System.out.println(sqlf);
      	   }

      // With contract comments on, the contract's comment is added once to the header comment
      // list.
      if (tugovor_dali_komentar == 1)
      {
    	  sql =
                  "select     komentar        from tugovori where         poduzece =  ? "
                + "  AND   sifpart  =  ? "
                + "  and   datvaz   = '"  + java.sql.Date.valueOf(novi_datum)+"'"
                + "  AND   sifskla  =  ? "
                ;
        Fun.MyDebug(sql);
        stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        stmt_read.setString(2, w_sifpart.getText().trim());
        stmt_read.setString(3, w_sifskla.getText().trim());
        rs = stmt_read.executeQuery();

        if (rs.next() == true) 
        {
        	tugovor_komentar=rs.getString("komentar").trim();
        }
        else
        {
          
        	tugovor_komentar="";
        }
        rs.close();
        stmt_read.close();
        puni_ugovore(tugovor_komentar);
        
      }
      return true;

    }
    catch (Exception sqle) {
      sqle.printStackTrace();System.out.println(sqle.getMessage());
      return false;
    }
  }


     //citaj cijenu artikla iz cjenika (tcjenik) u tugovor_cijena
     private boolean citaj_artikal_iz_cjenika(String sifart){
    	 // d_cjenik is inserted into IN ( ... ) as text, so the check must hold a list in SQL
    	 // form; an empty value means no price list.
    	 if (d_cjenik.trim().compareTo("")==0)
    		return false;

    	 try{
    	 String sql = new StringBuilder("select   poduzece " ).
    	       				append(", " ).
                            append(" nazcije  " ).
                            append(", " ).
                            append(" sifart  " ).
                            append(", " ).
                            append(" nazart  " ).
                            append(", " ).
                            append(" jmjere  " ).
                            append(", " ).
                            append(" cijena1 " ).
                            append(", " ).
                            append(" cijena2 " ).
                    append(" from tcjenik where ").
                            append("        poduzece =  ").
                            append(w_poduzece).
    	 					append("  AND   trim(nazcije) in  ( " ).
                            append(d_cjenik.trim()).
                            append(" )" ).
                            append("  AND   sifart   =  ").
                    		append("?").
                    		toString();

                   System.out.println(new StringBuilder("cjenik=").append(sql).toString());

					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(sifart.trim()));
					ResultSet rs = stmt_read.executeQuery();
					if (rs.next()){
					 // cijena1 of the first matching price list row becomes the candidate price.
					 tugovor_cijena = rs.getDouble("cijena1");
					 rs.close();
					 stmt_read.close();
					 return true;
					 }
					else {
				     tugovor_cijena = 0;
					 rs.close();
					 stmt_read.close();
					 return false;
					}
    	 }
    	 catch(Exception sqle) {
 			sqle.printStackTrace();
 			System.out.println(sqle.getMessage());
 			return false;
 			}
    }

    /**
     * Opens the calculation screen for the receipt line held in kalk_*.
     */
    private boolean call_kalk(){
		String[] par = {"","","","","","","","","","","","","",} ;
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;

		try{

		par[6] = w_operater;
		par[7] = kalk_sifart;
		par[8] = kalk_bropri;
		par[9] = kalk_brstapri;
		par[10] = kalk_datpri;

		Mp25p01_KalkVPI_scr.main(par);
		}

		catch(Exception ep){
		ep.printStackTrace();
		}

		return  true;



    }

    /**
     * Window title for the issue type; only "3" and "4" are named.
     */
    private String Koja_izdatnica(String w_tipizda){

    	if (w_tipizda.compareTo("3")== 0)
    		return new String("Izdatnica iz Mp/Faktura");
    	else if (w_tipizda.compareTo("4")== 0)
    		return new String("Izdatnica iz Mp");
    	else
    		return new String("Nepoznati tip izdatnice");

    }

    /**
     * Reads tip_racuna_1 to tip_racuna_5 from column 5 of the Vp03p01_6 rows in order.
     */
    private boolean read_chk1(){

    	try {
		 String sql = new StringBuilder("select * from tchk ").
					 append( "where  poduzece     = " ).
					 append( w_poduzece ).
					 append( " and program  = 'Vp03p01_6' " ).
					 append( " order by 1,2,3 " ).toString();

					Statement stmt_read = con.createStatement();
					ResultSet rs = stmt_read.executeQuery(sql);
					if (rs.next())
				    tip_racuna_1 = Integer.parseInt(rs.getString(5));
				    if (rs.next())
				    tip_racuna_2 = Integer.parseInt(rs.getString(5));
				    if (rs.next())
				    tip_racuna_3 = Integer.parseInt(rs.getString(5));
				    if (rs.next())
				    tip_racuna_4 = Integer.parseInt(rs.getString(5));
				    if (rs.next())
				    tip_racuna_5 = Integer.parseInt(rs.getString(5));


    		            rs.close();
						stmt_read.close();
                        }
		     		    catch(Exception sqle) {
 					        sqle.printStackTrace();
 					        System.out.println(sqle.getMessage());
 			                    			}
			return true;
     }

    /**
     * Stock check for articles with packaging type "R" in the session shop. New balance = stock +
     * stored quantity - typed quantity; example 4 + 2 - 7 = -1 is negative.
     */
    private boolean ctrl_zalihe(int flag){
    	System.out.println(new StringBuilder("Ambalazaaaaa=").append(tartikli_sifpor).append("-").append(tartikli_ambalaza).append("-").toString());
    	if(tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0)
    		return true;

    	try{
  		  String sql = new StringBuilder("select kolzal , " ).
  					append( "            vrizal , " ).
  					append( "            kolizl , " ).
  					append( "            vriizl " ).

  					append( "         from tzalihe_mp " ).
  					append( "    where poduzece  = " ).
  					append( w_poduzece ).
  					append( "   and siftrg    = " ).
  					append( w_trgovina ).
  					append( "   and godzal    = " ).
  					append( w_godina ).
  					append( "   and sifart    = " ).
  					append( "?" ).  toString();
  			PreparedStatement stmt_read = con.prepareStatement(sql);
  			stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
  			ResultSet rs = stmt_read.executeQuery();
  			tzalihe_kolzal = 0;
  			tzalihe_vrizal = 0;
  			tzalihe_kolizl = 0;
  			tzalihe_vriizl = 0;


  			// Called for its side effect of setting jt_old_kolicina to the stored quantity.
  			ctrl_dali_postoji(jt.getValueAt(w_y, 0).toString().trim());


  			if (rs.next()){
  				System.out.println(new StringBuilder("nasooooooo zalihe-").append(tvrprom_zalumin).toString());

  				tzalihe_kolzal = Double.parseDouble(rs.getString(1));
  				tzalihe_vrizal = Double.parseDouble(rs.getString(2));
  				tzalihe_kolizl = Double.parseDouble(rs.getString(3));
  				tzalihe_vriizl = Double.parseDouble(rs.getString(4));

  			    rs.close();
		        stmt_read.close();

  			    // With stock messages on, the line shows current and new balance, red when stock
  			    // minus typed quantity is negative.
  			    if (w_dali_stazal ==1){
  			    poruka.setText(Fun.Convert(new StringBuilder("(1)Količina na zalihi = ").
  					 append(tzalihe_kolzal).
  					 append("  Nova količina = ").
  					 append(tzalihe_kolzal+jt_old_kolicina - temp_kolicina).
  			               toString()));

  			    if (tzalihe_kolzal - temp_kolicina < 0)
  			    	poruka.setForeground(Color.red);
  			    else
  			    	poruka.setForeground(Color.green.darker());
  			    }

  			// dodatna kontrola zaliha na datum izdatnice
  				if ( !Fun.ctrl_zalihe_mpvp(con,
  				 			  		 Integer.parseInt(w_poduzece),
  							  		 Integer.parseInt(w_godina),
  							  		 Integer.parseInt(w_trgovina),
  							  		 Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()),
  							  		 w_datizd.getText().trim())){
  					// A false result from Fun.ctrl_zalihe_mpvp refuses the quantity.
  					return false;
  				}


  				// Negative balance with tvrprom_zalumin 1: character-code mode shows a dialog,
  				// restores the stored quantity and returns to the barcode; otherwise a red message
  				// and sound, and flag 0 still accepts.
  				if (tvrprom_zalumin == 1 && (tzalihe_kolzal+jt_old_kolicina - temp_kolicina < 0) ) {
  					poruka.setText(Fun.Convert(new StringBuilder("(2)Količina na zalihi = ").
  					 append(tzalihe_kolzal).
  					 append("  Nova količina = ").
  					 append(tzalihe_kolzal+jt_old_kolicina - temp_kolicina).
  					 append(" - (1)ZALIHE NE SMIJU U MINUS !").
  					 toString()));

		    			if (w_kljuc001_char_sifra ==1){
		    				String[] par = {"","","","","","","","","","","","","","","","","","","","",} ;
					        par[0] = w_poduzece;
					        par[1] = w_nivo;
					        par[2] = w_skladiste;
					        par[3] = w_trgovina;
					        par[4] = w_godina;
					        par[5] = w_status;

		                FunDialog.DaNe_Poruka_Dialog(null,
		                              poruka.getText().trim(),
		    				      con,
		    				      par	  );
		                jt.setValueAt(new Double(jt_old_kolicina), w_y, 5);
		                temp_kolicina = jt_old_kolicina;
		    			jt.changeSelection(w_y,1,false,false);
		    			return false;
		    			}
		    			else{
		    			poruka.setForeground(Color.red);
		    			Fun.ErrSound();
		    			if  (flag == 0 )
		    			  return true;
		    			else
		    			  return false;
		    				  }
		    			}
  			    		else {
  			    	      return true;
  			    		    }
  					}
  			else
  				 {
  				    // Article without stock row: refused in character-code mode, otherwise an
  				    // empty stock row is created and the quantity accepted.
  				    poruka.setForeground(Color.red);
  				    poruka.setText(Fun.Convert(new StringBuilder("Artikla ").
  					 		append(jt.getValueAt(w_y, 2).toString().trim()).
  					 		append(" ne postoji u zalihama !!!").
  					 		toString()));
  					Fun.ErrSound();

  					rs.close();
			        stmt_read.close();
  					if (w_kljuc001_char_sifra != 0) {
                     return false;
  					}
  					else {
  					ins_zalihe();
  					return true;
  					}

  				   }

  		  		}
  				   	    catch(Exception sqle) {
  					        sqle.printStackTrace();
  					        System.out.println(sqle.getMessage());
  					         return false;
  		    			  }
    	}

    /**
     * Variant used while choosing an article: measures stock against the quantity already in row
     * red for the given article code, and resets temp_kolicina to 0.
     */
    private boolean ctrl_zalihe0(int flag,String sifart,int red){
    	System.out.println(new StringBuilder("Ambalazaaaaa=").append(tartikli_sifpor).append("-").append(tartikli_ambalaza).append("-").toString());
    	temp_kolicina = 0;   //nebitno za ispitivanje zaliha


    	if(tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0)
    		return true;

    	try{
    		  String sql = new StringBuilder("select kolzal , " ).
    					append( "            vrizal , " ).
    					append( "            kolizl , " ).
    					append( "            vriizl " ).

    					append( "         from tzalihe_mp " ).
    					append( "    where poduzece  = " ).
    					append( w_poduzece ).
    					append( "   and siftrg    = " ).
    					append( w_trgovina ).
    					append( "   and godzal    = " ).
    					append( w_godina ).
    					append( "   and sifart    = " ).
    					append( "?").  toString();
    			PreparedStatement stmt_read = con.prepareStatement(sql);
    			stmt_read.setInt(1, Integer.parseInt(sifart.trim()));
    			ResultSet rs = stmt_read.executeQuery();
    			tzalihe_kolzal = 0;
    			tzalihe_vrizal = 0;
    			tzalihe_kolizl = 0;
    			tzalihe_vriizl = 0;

    			// Local value; the field jt_old_kolicina is not changed.
    			double jt_old_kolicina = Double.parseDouble(jt.getValueAt(red, 5).toString().trim());


    			if (rs.next()){
    				System.out.println(new StringBuilder("nasooooooo zalihe-").append(tvrprom_zalumin).toString());

    				tzalihe_kolzal = Double.parseDouble(rs.getString(1));
    				tzalihe_vrizal = Double.parseDouble(rs.getString(2));
    				tzalihe_kolizl = Double.parseDouble(rs.getString(3));
    				tzalihe_vriizl = Double.parseDouble(rs.getString(4));

    			    rs.close();
    			    stmt_read.close();

	    			if (w_dali_stazal ==1){
		    	     poruka.setText(Fun.Convert(new StringBuilder(String.valueOf(sifart)).
		    					 append(" (3)Količina na zalihi = ").
		    					 append(tzalihe_kolzal).
		    					 append("  Nova količina = ").
		    					 append(tzalihe_kolzal - jt_old_kolicina).
		    			         toString()));

		    			    if (tzalihe_kolzal - jt_old_kolicina < 0)
		    			    	poruka.setForeground(Color.red);
		    			    else
		    			    	poruka.setForeground(Color.BLACK);
		    			    }

	    			// In character-code mode a negative balance shows a dialog, sets the quantity
	    			// to 0 and refuses the article.
	    			if (tvrprom_zalumin == 1 && (tzalihe_kolzal - jt_old_kolicina  < 0) ) {
	    				poruka.setText(Fun.Convert(new StringBuilder("(4)Količina na zalihi = ").
	    					 append(tzalihe_kolzal).
	    					 append("  Nova količina = ").
	    					 append(tzalihe_kolzal - jt_old_kolicina).
	    					 append(" - (2)ZALIHE NE SMIJU U MINUS !").

	    					 toString()));

			    			if (w_kljuc001_char_sifra ==1){
			    				String[] par = {"","","","","","","","","","","","","","","","","","","","",} ;
						        par[0] = w_poduzece;
						        par[1] = w_nivo;
						        par[2] = w_skladiste;
						        par[3] = w_trgovina;
						        par[4] = w_godina;
						        par[5] = w_status;

			                FunDialog.DaNe_Poruka_Dialog(null,
			                              poruka.getText().trim(),
			    			      con,
			  			      par	  );
			                jt.setValueAt(new Double(0), w_y, 5);
			    			return false;
			    			}
			    			else{
			    			poruka.setForeground(Color.red);
			    			Fun.ErrSound();
			    			if  (flag == 0 )
			    			  return true;
			    			else
			    			  return false;
			    				  }
	    			}
    			    		else {
    			    	      return true;
    			    		    }

    				}
    			else
    				 {
    				    poruka.setForeground(Color.red);
    				    poruka.setText(Fun.Convert(new StringBuilder("Artikla ").
    					 		append(jt.getValueAt(w_y, 2).toString().trim()).
    					 		append(" ne postoji u zalihama !!!").
    					 		toString()));
    					Fun.ErrSound();

    					rs.close();
			            stmt_read.close();
    					return false;
    				   }

    		  		}
    				   	    catch(Exception sqle) {
    					        sqle.printStackTrace();
    					        System.out.println(sqle.getMessage());
    					         return false;
    		    			  }
    	}

/**
 * Formats Double cells with the given pattern, right-aligned; null shows empty and a non-Double
 * value shows "0.00".
 */
class DecimalRenderer extends DefaultTableCellRenderer {
      DecimalFormat formatter;
      DecimalRenderer(String pattern) {
          this(new DecimalFormat(pattern));
          }

      DecimalRenderer(DecimalFormat formatter) {
          this.formatter = formatter;
          setHorizontalAlignment(JLabel.RIGHT);
    	}

      public void setValue(Object value) {
          try {

	setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
         }

         catch (Exception sqle)
         {
    	  setText("0.00");
	    }
      }
 }

    /**
     * Sums column 8 down to the first row whose article id is 0 or less and writes the sum into
     * the totals row; rows of 180.00 and 45.50 give 225.50.
     */
    private boolean refresh_sume(){

	wbrojac = 999;
	int i=0;  // zbraja redove do prvog reda bez sifre artikla
	double suma = 0;
	double ukupno;

	for (i=0; i < wbrojac ; i++){
	int pom = Integer.parseInt(jt.getValueAt(i, 2).toString());
	if (pom <= 0) break;

	ukupno = Double.parseDouble(jt.getValueAt(i, 8).toString());
	suma = suma + ukupno;
	}
	jsume.setValueAt(new Double(suma), 0, 8);

	return true;
	}

    private boolean citaj_zirorac(){


    try{
        // Company bank account from the tpartner row whose code equals the company code, or the
        // warehouse code with IBAN_PO_OJ; the iban column fills the field.
        String sql = new StringBuilder("").append(
        " select zirorac,iban from tpartner " ).append(
        " where sifpart  = ").append(w_poduzece.trim()).append(
        "   and poduzece = ").append(w_poduzece.trim()).toString();

        if (w_iban_po_oj == 1) {
        sql = new StringBuilder("").append(
        " select zirorac,iban from tpartner " ).append(
        " where sifpart  = ").append(w_skladiste.trim()).append(
        "   and poduzece = ").append(w_poduzece.trim()).toString();

        }


			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()){
			w_zirorac.setValue(Fun.myGetString(rs, "iban").trim());
			rs.close();
			stmt_read.close();
			return true;
			}
			else
			{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Podaci za poduzec\u0107e ne postoje ! "));
            rs.close();
	        stmt_read.close();
			return false;
		   }
	}
	catch(Exception sqle) {
  		sqle.printStackTrace();
  		System.out.println(sqle.getMessage());
  		return false;
  		}




}

    /**
     * Prints the issue; par[11] is set to "0" before any form runs.
     */
    private boolean stampaj_izdatnicu(String[] par){

    	try{


    	par[11] = "0";


    		// Without a contract form every enabled switch prints, so several forms can run one
    		// after another; switch 6 honours BEZ_POR_PO_ST.
    		if (tugovor_s_racun == 0 ){
                   if (tip_racuna_1 == 1){
                	   Fun.MyDebug("štampa normal  Vp03p01_3");

        	    		   Vp03p01_31 ppp = new Vp03p01_31();
        	               ppp.main(par);
    	         }

                 if (tip_racuna_2 == 1){
    	    	       Fun.MyDebug("štampa normal  Vp03p01_31");

    	    		   Vp03p01_31 ppp = new Vp03p01_31();
    	               ppp.main(par);
    	  }

    if (tip_racuna_3 == 1){
    	       Fun.MyDebug("štampa normal  Vp03p01_32");
            Vp03p01_32.main(par);

    	  }

            if (tip_racuna_4 == 1){
     	       Fun.MyDebug("štampa normal  Vp03p01_33");

     		   Vp03p01_33 ppp = new Vp03p01_33();
     	      ppp.main(par);
    	           }

            if (tip_racuna_5 == 1){
     	       Fun.MyDebug("štampa normal Vp03p01_34 ");

     		   Vp03p01_34 ppp = new Vp03p01_34();
     	      ppp.main(par);
    	           }

            if (tip_racuna_6 == 1){
     	       Fun.MyDebug("štampa  Vp03p01v20_31 ");
     	       if (BEZ_POR_PO_ST == 0) {
     	    	Vp03p01v20_31 ppp = new Vp03p01v20_31();
     		    ppp.main(par);
     	       }
     		   else {
     			  Vp03p01v21_21 ppp = new Vp03p01v21_21();
      		      ppp.main(par);
      	       }

	           }




                 }

    			else {
        	       // A contract value from 1 to 6 selects exactly one form; 1 and 2 both use
        	       // Vp03p01_31.
        	       if (tugovor_s_racun == 1){
        	    	   Fun.MyDebug("štampa ugovor  Vp03p01_3");

           	    		   Vp03p01_31 ppp = new Vp03p01_31();
           	               ppp.main(par);
        	    }

        	       if (tugovor_s_racun == 2){
           	    	   Fun.MyDebug("štampa ugovor  Vp03p01_31");

               	    		   Vp03p01_31 ppp = new Vp03p01_31();
               	               ppp.main(par);
            	    }



        	       if (tugovor_s_racun == 3){
    	    	   Fun.MyDebug("štampa ugovor  Vp03p01_32");

    	    	   Vp03p01_32.main(par);

    	    	   			}

   if (tugovor_s_racun == 4){
	       Fun.MyDebug("štampa ugovor  Vp03p01_33");

		   Vp03p01_33 ppp = new Vp03p01_33();
	      ppp.main(par);
	   }

if (tugovor_s_racun == 5){
       Fun.MyDebug("štampa ugovor Vp03p01_34 ");

	   Vp03p01_34 ppp = new Vp03p01_34();
      ppp.main(par);
}

if (tugovor_s_racun == 6){
    Fun.MyDebug("štampa  Vp03p01v20_31 ");

	 Vp03p01v20_31 ppp = new Vp03p01v20_31();
   ppp.main(par);
}


                       }



    	    return  true;
       	}
       	catch(Exception sqle) {
     		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    	    return false;
    		}



    	}

    /**
     * True when the row number exists in the saved document, and then also refreshes the stock
     * row, stores the quantity in jt_old_kolicina and writes a message; an exception also returns
     * true.
     */
    private boolean ctrl_dali_postoji(String redni){

    	    String sql = "";
    	    int ppp = 0;

    		try{


    			  // A document without number has no saved rows.
    			  if (insert_brojizd ==0)
    			  return false;


    			  con = IniXml.getConnection();

                  sql = new StringBuilder ("").
    							append("select kolizl, sifart " ).
    							append( "  from tizdsta_vp " ).
    							append( "    where poduzece    = " ).
    							append( w_poduzece.trim()).
    							append( " and   sifskla     = " ).
    							append( w_skladiste.trim()).
    							append( " and   godizd      = " ).
    							append( w_godina ).
    							append(" and   brojizd     = " ).
    							append(insert_brojizd ).
    							append(" and   brstaiz     = " ).
    							append("?").
    							append( " order by  poduzece,sifskla,godizd,brojizd,brstaiz " ).toString();
    			    	   Fun.MyDebug(new StringBuilder("dali_postoji=").append(sql).toString());

    					   PreparedStatement stmt_read = con.prepareStatement(sql);
    					   stmt_read.setInt(1, Integer.parseInt(redni.trim()));
    					   ResultSet rs = stmt_read.executeQuery();
    					   if (rs.next())
    					   {
    				      	   // Row numbers start at 1, so the grid index is redni - 1.
    				      	   refresh_jtz(jt.getValueAt( Integer.parseInt(redni) - 1 ,1).toString(),Integer.parseInt(redni));
    				      	   jt_old_kolicina = Fun.myGetDouble(rs, "kolizl");
    				      	   rs.close();
    					       stmt_read.close();
    				      	 }
    				      	  else
    				      	  {
    				      	   jt_old_kolicina = 0 ;
    				      	   return false;
    				      	  }
    	             }
    		         catch(Exception sqle) {
    			        sqle.printStackTrace();
    			        System.out.println(sqle.getMessage());
    		    			  }
                poruka.setForeground(Color.red);
  			    poruka.setText("Ne može se mijenjati artikal - stavi stavku na 0 !");
  			    return true;


    }


	private boolean zakljuci_racun() {
		PreparedStatement stmt;
		
		try {

			// update header
			stmt = con.prepareStatement("update tizdgla_vp "
					+ "         set zki  = '1' "
					+ " where poduzece   = " + w_poduzece 
					+ "   and sifskla   = ? "
					+ "   and godizd    = " + w_godina
					+ "   and brojizd   = ? ");
			// Locks the header by setting zki to '1'; the log entry below includes the statement
			// text.
			stmt.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(2, Integer.parseInt(w_brojizd.getText().trim()));

			/*
			 * ispis poruke da su podaci promijenjeni
			 */
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");

			Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina,
					w_godina, w_status, w_operater, "Vp03p02_1",
					" Zaključena izdatnica  - " + w_brojizd.getText().trim() + " - " + stmt.toString() 
					+ Fun.MyTime() 
					+ " \n log2 = " 
					);
			/*
			 * izvrsavanje SQL zahtjeva
			 */
			stmt.executeUpdate();
			stmt.close();
			
			//START FITO
			if (fito.isFito()){
				String sql = "";
				// With PAMTISZBOIB the entered OIB is remembered in the partner's contacts: a
				// differing stored one is replaced, or a new contact row is added.
				if (Fun.Str2Int(Fun.GetCheck(con,w_poduzece, "FITO", "PAMTISZBOIB", "0"))!=0){
					sql = " select t2.redbr, t2.email as szboib from tpartner_tel t2 "
						+ " where t2.sifpart  = ? "
						+ "   and t2.kontakt  = '@SZBOIB'  "
						+ "   and t2.poduzece = " + w_poduzece.trim();
				
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
				    ResultSet rs = stmt_read.executeQuery();
				    if (rs.next()){
				    	int rbupd = Fun.myGetInt(rs, "redbr");
				    	String w_szboib = Fun.myGetString(rs, "szboib").trim();
				    	if (Fun.KontrolaOIB(soibkupca.toString())){
				    		if (w_szboib.compareTo(soibkupca.toString())!=0){
				    			//ima drugi oib
				    			//update tpartner_tel
				    			stmt = con.prepareStatement("update tpartner_tel set"
										+ "  email    = ? "
										+ "   where        poduzece = ? "
										+ "   and sifpart  = ? "
										+ "   and redbr    = ? ");
								stmt.setString(1, soibkupca.toString());
								stmt.setInt(2, Integer.parseInt(w_poduzece));
								stmt.setInt(3, Integer.parseInt(w_sifpart.getText()));
								stmt.setInt(4, rbupd);
								stmt.executeUpdate();
								stmt.close();
				    		}
				    	}
				    	
				    	
				    }
				    else{
				    	//nema zapisa - trazi se zadnji broj reda u kontaktima
				    	sql = " select coalesce(max(redbr),0) from tpartner_tel "
						    + " where sifpart  = ? "
				    	    + "   and poduzece = " +  w_poduzece.trim();
				    	stmt_read = con.prepareStatement(sql);
				    	stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
						rs = stmt_read.executeQuery();
						if (rs.next()){
							// Next contact row number = highest + 1, 1 when the partner has none.
							int rbins =1 + Fun.myGetInt(rs,1);
							//insert tpartner_tel
							if (Fun.KontrolaOIB(soibkupca.toString())){
								stmt.close();
								
								stmt = con.prepareStatement("insert into  tpartner_tel (" 
				    					+ "  poduzece  "
				    					+ ",  sifpart   "
				    					+ ",  redbr     "
				    					+ ",  kontakt   "
				    					+ ",  telefon   "
				    					+ ",  napomena  "
				    					+ ",  email     "
				    					+ ") values ("
				    					+ "  ?"
				    					+ ",?"
				    					+ ",?"
				    					+ ",?"
				    					+ ",?"
				    					+ ",?"
				    					+ ",?"
				    					+ " )");
								stmt.setInt(1, Integer.parseInt(w_poduzece));
								stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
								stmt.setInt(3, rbins);
								stmt.setString(4,"@SZBOIB");
								stmt.setString(5,"");
								stmt.setString(6,"");
								stmt.setString(7,soibkupca.toString());
								stmt.executeUpdate();
								stmt.close();
							}
							
						}
				    }
				    rs.close();
					stmt_read.close();
				}
				
			}		
			//END FITO
			
			return true;
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}

	}

	/*-------------------------------------------------------------------------
	----------------------------  Cita zadnju vpcije---------------------------
	---------------------------------------------------------------------------*/

	private double citaj_zadnju_cijenu(String p_artikal, int red) {
		
		// Finds the newest issue of this article to the partner in the warehouse and year with a
		// positive quantity, copies its price and discount into row red and returns the price; 0
		// when none or on error.
		try {
			
			con = IniXml.getConnection();

			String sql = 
			           "select vpcije, vrabat, rabsta"
					+  "   from tizdsta_vp  "
					+  "   where poduzece    = "  +  w_poduzece.trim()
			        +  " and   sifskla     = "  +  w_skladiste.trim()
					+  " and   sifart      = "  +  p_artikal
					+  " and   sifpart     = ? "
					+  " and   godizd      = "  +  w_godina
					+  " and   kolizl > 0  "
		            +  " order by  poduzece,sifskla,godizd desc , brojizd desc ";

			Fun.MyDebug("citaj_zadnju_cijenu="+sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				rs.close();
				stmt_read.close();
				return 0;
			}

			
			double result = Fun.myGetDouble(rs, "vpcije");

			
			jt.setValueAt(new Double(Fun.myGetDouble(rs, "vpcije")), red, 6);
			jt.setValueAt(new Double(Fun.myGetDouble(rs, "rabsta")), red, 7);

			rs.close();
			stmt_read.close();
			return result;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return 0;

		}

	}

	/*----------------------------------------------------------------------------
	-----------  blokira forsirani ispravak i biljezi ga na izdatnici
	----------------------------------------------------------------------------*/

	private boolean blokiraj_forsirani_ispravak() {
		// Turns off the one-time forced edit in tchk and appends a note with date and operator to
		// the header column greska.
		PreparedStatement stmt;
		
		try {

			// iskljucenje forsiranog ispravka u tchk
			stmt = con.prepareStatement("update tchk        set                   status  = 0 "
						+ "   where poduzece   = " + w_poduzece 
						+ "   and trim(program)  = 'Vp03p02_1' "
						+ "   and redni    =  3 ");
			stmt.executeUpdate();
			stmt.close();

			// update header forsirani ispravak
			stmt = con.prepareStatement("update tizdgla_vp "
					+ "         set      greska  = greska ||  ? "
					+ " where poduzece   = " + w_poduzece 
					+ "   and sifskla   = ? "
					+ "   and godizd    = " + w_godina
					+ "   and brojizd   = ? ");
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_brojizd.getText().trim()));

			// rastavljanje datuma dd.mm.yyyy
			try {
				
				ddd=w_sysdat.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear + "-" + dmonth +"-"+dday;
				
			    }catch (Exception sqlf) {
				    System.out.println(sqlf);
			    }    
			
				String opis = "FORSIRANI ISPRAVAK  dana " + dyear + "-" + dmonth +"-"+dday + " od strane operatera: " + w_operater;
			
				stmt.setString(1, opis);

			/*
			 * izvrsavanje SQL zahtjeva
			 */
		        Fun.MyDebug(stmt.toString());

				stmt.executeUpdate();
				stmt.close();

			
			return true;
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}

	}

	// cita fakcije umanjene za rabat iz stavke primke
	
	public double citaj_fakcije() {
		// Cost of the receipt line in kalk_*: fakcije - jrabat, plus the three cost amounts when
		// NAB_TROSKOVI is 1, passed through Iznosi_old. Returns 0 when not found or on error.
		String sql = "";
		
		try {
			
			con = IniXml.getConnection();

			// saznaj da li je iskljucena zavisnost nabavnih troskova za knjizne artikle
			int w_nab_troskovi=0;
			
			try {
				w_nab_troskovi = Integer.parseInt(Fun.GetCheck(con,w_poduzece, "Kljuc_001", "NAB_TROSKOVI").trim());              
			}
			catch (Exception ep){
				w_kljuc001_char_sifra=0;
			}
			
            System.out.println("-ctrl vpcije > fakcije ");

            if (kalk_bropri.trim().compareTo("0") == 0){
            	System.out.println("-debug");
            }
            
            // provjera datuma primke prije slaganja upita
            try{
            kalk_datpri.substring(0,4);
            }
            catch (Exception sqlf) {
           	 System.out.println("-datum exeption kod citaj fakcije debug");
            }

			// godpri is the first four characters of kalk_datpri; a null kalk_datpri throws and
			// returns 0.
			sql = 
			           "select *"
			        +  "          from tprista_mp"
					+  "   where          poduzece  = "  +  w_poduzece 
			        +  " and     siftrg   = ? "
					+  " and     godpri    = " + 	 kalk_datpri.substring(0,4)
					+  " and     bropri    = " + 	 kalk_bropri  
					+  " and     brstapri  = " + 	 kalk_brstapri; 
		                   

			Fun.MyDebug("ctrl vpcije > fakcije ="+sql+"=="+kalk_datpri);
			

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_siftrg.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				rs.close();
				stmt_read.close();
				return 0;
			}

         	double x_euro; 
         	
	    	String d_dat="";
	        try{
	           String ddd=Fun.myGetString(rs, "datpri"); 
			   String dday=ddd.substring(8);
			   String dmonth=ddd.substring(5,7);
		       String dyear=ddd.substring(0,4);
			   String novi_datum=dday + "-" + dmonth +"-"+dyear;
			   d_dat = novi_datum;
	    	}
	    	catch (Exception e) {
		       d_dat = "";
	    	}

	    	// Example: fakcije 50 and jrabat 5 give 45, with costs 2 the result is 47.
	    	double result = Fun.myGetDouble(rs, "fakcije") - Fun.myGetDouble(rs, "jrabat");

	    	
	        if (w_nab_troskovi==1) {
		     // da li nabavni troskovi ulaze u nabavnu cijenu knjiznog artikla igdje u programu
		     double zavtro = Fun.myGetDouble(rs, "jtros1") + Fun.myGetDouble(rs, "jtros2") + Fun.myGetDouble(rs, "jtros3");
		     zavtro = Fun.round(zavtro,2);

		     // nabavna vrijednost umanjenja za rabat knjiznog artikla -uracunani napamtivi troskovi
	         result = result + zavtro;
	        }    
			
	        x_euro = Iznosi_old.Iznosi_old(result,Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
	        result = x_euro;
			
			
			rs.close();
			stmt_read.close();
			return result;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(sql);
			return 0;

		}

	}

	/**
	 * Returns 30 empty-text slots.
	 */
	private Object[] get_t_ugovori() {
		Object[] results = new Object[30];
	    int i=0;
		
		try {
	
					for (i = 0; i < 30; i++) {
						
						results[i] = "";

					}

			return results;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
		
	}

    /**
     * Walks the first 10 slots: stops when the comment is already present, otherwise puts it in
     * the first empty slot, rebuilds the header comment and writes it to the saved header.
     */
    private void puni_ugovore(String tugovor_komentar ) {
    	
    	PreparedStatement stmt;
		
		int i=0;
		
		try {
			
			for (i = 0; i < 10; i++) {
				if (t_ugovori[i].toString().compareTo(tugovor_komentar.trim()) == 0) {
					break;
				}

		        // prvo prazno mjesto dobiva novi komentar
				if ((t_ugovori[i].toString().compareTo("")==0)){
					// The header update uses the session warehouse and the current document
					// number.
					if (t_ugovori[i].toString().compareTo(tugovor_komentar.trim()) != 0) {
						
							t_ugovori[i] = tugovor_komentar.trim();
							
					
							String pom_komentar = Napuni_komentar();
							
							w_komentar.setText(pom_komentar);
						    Fun.MyDebug("Komentar="+pom_komentar);
						    
							try {

								// update header
								
								stmt = con.prepareStatement("update  tizdgla_vp"	
								+" set komentar = ? " 
								+" where poduzece    = " + w_poduzece.trim() 
								+" and   sifskla     = " + w_skladiste.trim() 
								+" and   godizd      = " + w_godina 
								+" and   brojizd     = " + insert_brojizd
								);
								stmt.setString(1, pom_komentar);

								System.out.println(stmt);
								/*
								 * izvrsavanje SQL zahtjeva
								 */
								stmt.executeUpdate();
								stmt.close();

								

							} catch (Exception sqle) {
								sqle.printStackTrace();
								System.out.println(sqle.getMessage());
								return;

							}
							
							
					}
					break;
			    }
					
				
			}

			

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	    
    }

    /**
     * Joins the non-empty slots with " , " in slot order.
     */
    private String Napuni_komentar() {
    	
    	String results = "";
	
		int i=0;
		
		try {
			
			
					for (i = 0; i < 10; i++) {
						if (t_ugovori[i].toString().compareTo("")== 0) {
							continue;
						}
                        
						if (i==0){
							results = t_ugovori[i].toString().trim();
						}
						else{
							results = results +  " , "  + t_ugovori[i].toString().trim();
						}

					}

			return results;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
    	
    }

    /**
     * Splits the header comment at commas into slots; "A, B,C" gives "A", "B" and "C". Text whose
     * first comma is at position 0 or that has none goes whole into the current slot.
     */
    private void komentar_u_t_ugovori() {

    	int i=0;
		int pozicija=0;
        String PoljeKomentar;
        String w_right="";
        String w_left="";
		
		try {
			
		    PoljeKomentar = w_komentar.getText().toString().trim();
			
			for (i = 0; i < 10; i++) {
				pozicija=0;
				pozicija=PoljeKomentar.indexOf(",");
                w_right="";
                w_left="";

                if (pozicija <= 0){  
                	t_ugovori[i]=PoljeKomentar;
                	break;
                }
                
				w_left=PoljeKomentar.substring(0,pozicija).trim();
				w_right=PoljeKomentar.substring(pozicija+1,PoljeKomentar.length()).trim();

				t_ugovori[i]=w_left;
                
				PoljeKomentar=w_right;
			    
			}

			

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	    
    	
    }

	/*-------------------------------------------------------------------------
	-------------------  Provjerava postoji li stavka  ---------------------
	---------------------------------------------------------------------------*/

	private boolean stavka_postoji(int redbr) {

		// True when the row's number exists as an item of the saved document in the warehouse from
		// the header field.
		System.out.println("-ctrl stavku izdatnice-tizdsta_vp---");
			
		try {

			// konekcija na bazu
			con = IniXml.getConnection();

			String sql = "select *"
		        +  "          from tizdsta_vp"
				+  "   where          poduzece  = "  +  w_poduzece 
		        +  " and     sifskla   = ? "
				+  " and     godizd    = " + 	 w_godina
				+  " and     brojizd   = " + 	 insert_brojizd 
				+  " and     brstaiz   = " + 	 jt.getValueAt(redbr,0).toString(); 
	                   
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				rs.close();
				stmt_read.close();
				return false;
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

	// zalihe artikla po trgovinama iz liste skladista
    private Object[][] getFileStatsz() {

		
		// Stock row of a fixed article code for the initial table; returns a one-row array, blanks
		// with "0" in column 1 when no row exists, null on error.
		try {
			String c_skladista=" ";
			skladista.add(new Integer(500));
			skladista.add(new Integer(501));
			skladista.add(new Integer(503));
			skladista.add(new Integer(505));
			skladista.add(new Integer(506));
			skladista.add(new Integer(507));
			int broj_trgovina=6;
    
			// Indexes 1 to 5 build kolzal1 to kolzal5 and prodavano1 to prodavano5; prodavano is
			// "+" when the shop had outflow this year (zadizlaz year at least godzal and kolizl
			// above 0).
			for(int i=  1; i < broj_trgovina; i++) {
				c_skladista=c_skladista+ ", coalesce((select coalesce(kolzal,0) from tzalihe_mp "
					      + "t"+ skladista.get(i)+ " where poduzece = "+ w_poduzece + " and godzal = "+ w_godina +" and siftrg = "
					      + skladista.get(i)+ " and t1.sifart = t"+skladista.get(i)+".sifart),0) as kolzal"+i +
                          ", coalesce((select case when ( extract(year from zadizlaz)>= godzal and ( kolizl > 0 ) )"+
                          " then '+' else '-' end from tzalihe_mp "
                          + "t"+ skladista.get(i)+ " where poduzece = "+ w_poduzece + " and godzal = "+ w_godina +" and siftrg = "
                          + skladista.get(i)+ " and t1.sifart = t"+skladista.get(i)+".sifart),'-') as prodavano"+i;
    
			}

			String sql = 

	                " select t1.sifart     "
			+       ",       t2.sifartc    "
			+       ",       t2.nazart     "
			+       ",       t1.siftrg     "
			+       ",       t1.kolzal      "
			+                  c_skladista
				
			+       "  from tzalihe_mp t1, tartikli t2     "
			+       " where   t1.poduzece = " + w_poduzece
			+       "   and   t1.siftrg   = " + w_trgovina
			+       "   and   t1.godzal   = " + w_godina
			+       "   and   t1.poduzece =  t2. poduzece  "
			+       "   and   t2.sifart   = t1.sifart      "
			+       "and   t2.sifartc  = '99999999999' "
			+       "order by t2.sifartc";
		
				
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			
			String wnazart = "";

			wbrojac = 1;

			Object[][] results = new Object[wbrojac][8];

			int i = 0;

			if (rs.next()) {
				results[i][0] = rs.getString("sifartc");

				wnazart =  Fun.myGetString(rs, "nazart").trim();

				if (wnazart.length() > 35) {
					wnazart = wnazart.substring(0, 35);
				}

				results[i][1] = wnazart;

				results[i][2] = Fun.myGetInt(rs, "kolzal");
				
				results[i][3] = Fun.myGetInt(rs, "kolzal1") +" "+ Fun.myGetString(rs, "prodavano1");
				results[i][4] = Fun.myGetInt(rs, "kolzal2") +" "+ Fun.myGetString(rs, "prodavano2");
				results[i][5] = Fun.myGetInt(rs, "kolzal3") +" "+ Fun.myGetString(rs, "prodavano3");
				results[i][6] = Fun.myGetInt(rs, "kolzal4") +" "+ Fun.myGetString(rs, "prodavano4");
				results[i][7] = Fun.myGetInt(rs, "kolzal5") +" "+ Fun.myGetString(rs, "prodavano5");


			} else {
				
				results[i][1] = "0";
				results[i][2] = " ";
				results[i][3] = " ";
				results[i][4] = " ";
				results[i][5] = " ";
				results[i][6] = " ";
				results[i][7] = " ";
			

			}
			
			rs.close();
			stmt_read.close();

			return results;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;

		}

	}


  /**
   * Fills row 0 of the stock table for the article with char code p_sifart: code, name cut to 35
   * characters, session-shop balance and the columns of other shops; no row blanks every cell.
   */
  private boolean refresh_jtz(String p_sifart, int rowIndex)  {

			try
			{
				
				String c_skladista = " " ;
				
			    skladista.add(500);
			    skladista.add(501);
			    skladista.add(503);
			    skladista.add(505);
			    skladista.add(506);
			    skladista.add(507);


			int broj_trgovina = 6;
			// Builds one balance and one sales-mark subselect per shop index 1 to 5.
			for (int y =  1 ; y  <  broj_trgovina  ; y++)
			{
				c_skladista =   new StringBuilder(String.valueOf(c_skladista))		 
						.append(  ", coalesce((select coalesce(kolzal,0) from tzalihe_mp t") 
						.append( skladista.get(y) ) 
						.append(" where poduzece = ") 
						.append( w_poduzece )  
						.append(" and godzal = ")
						.append( w_godina )
						.append(" and siftrg = ")
						.append( skladista.get(y) )
						.append(" and t1.sifart = t")
						.append(skladista.get(y))
						.append(".sifart),0) as kolzal")
						.append(y)
						.toString();
				
			  c_skladista =   new StringBuilder(String.valueOf(c_skladista))	
		 .append(", coalesce((select case when ( extract(year from zadizlaz)>= godzal and ( kolizl > 0 ) ) then '+' else '-' end from tzalihe_mp t")
		 .append( skladista.get(y) )
		 .append( " where poduzece = ")
		 .append( w_poduzece )
		 .append(" and godzal = ")
		 .append( w_godina )
		 .append(" and siftrg = ")
		 .append( skladista.get(y) )
		 .append(" and t1.sifart = t")
		 .append(skladista.get(y))
		 .append(".sifart),'-') as prodavano")
		 .append(y)
		      .toString();
		
			
			}


  	String sql = 
   " select t1.sifart     ," 
  		 +  " t2.sifartc    ,"   
         +   " t2.nazart     ,"  
         +   " t1.siftrg     ,"    
         +   " t1.kolzal      " +
             c_skladista   + " " +
		 " from tzalihe_mp t1, tartikli t2     "   
   +  " where   t1.poduzece = "+w_poduzece   
   +  "   and   t1.siftrg   = "   +  w_trgovina   
   +  "   and   t1.godzal   = "   +  w_godina   
   +  "   and   trim(t2.sifartc)  = ? "
   +  "   and   t1.poduzece =  t2. poduzece  "   
   +  "   and   t2.sifart   = t1.sifart      "   
   +  "order by t2.sifartc"     
   				;     
 	 PreparedStatement stmt_read = con.prepareStatement(sql);
 	 stmt_read.setString(1, p_sifart.trim());
  	 ResultSet rs = stmt_read.executeQuery();
  	int wbrojac  =  1 ;
      int i = 0;
	// Columns 4 to 7 show kolzal2 to kolzal5 with their sales marks.
	if ( rs.next() )
   {
    	
		
        jtz.setValueAt(rs.getString("sifartc"), 0, 0);

        String wnazart = Fun.myGetString(rs,"nazart").trim();
        if ( wnazart.length() > 35  )
        	wnazart = wnazart.substring(0,35);
        
       jtz.setValueAt(wnazart, 0, 1); 
       jtz.setValueAt(Fun.myGetInt(rs,"kolzal"), 0, 2);       

       jtz.setValueAt(new StringBuilder(String.valueOf(Fun.myGetInt(rs,"kolzal2"))).append(" ").append(Fun.myGetString(rs,"prodavano2")).toString(), 0, 4);       
       jtz.setValueAt(new StringBuilder(String.valueOf(Fun.myGetInt(rs,"kolzal3"))).append(" ").append(Fun.myGetString(rs,"prodavano3")).toString(), 0, 5);       
       jtz.setValueAt(new StringBuilder(String.valueOf(Fun.myGetInt(rs,"kolzal4"))).append(" ").append(Fun.myGetString(rs,"prodavano4")).toString(), 0, 6);       
       jtz.setValueAt(new StringBuilder(String.valueOf(Fun.myGetInt(rs,"kolzal5"))).append(" ").append(Fun.myGetString(rs,"prodavano5")).toString(), 0, 7);       
   }else{

        jtz.setValueAt(" ", 0, 0);
        jtz.setValueAt(" ", 0, 1); 
        jtz.setValueAt(" ", 0, 2);
        jtz.setValueAt(" ", 0, 3);
        jtz.setValueAt(" ", 0, 4);
        jtz.setValueAt(" ", 0, 5);
        jtz.setValueAt(" ", 0, 6);
        jtz.setValueAt(" ", 0, 7);
        		
   }
	rs.close();
	stmt_read.close();
    return true;
       
			}
			catch ( Exception sqle ) 
			{
				sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
				
				return false;
				
			}
			
 }

/**
 * Vehicle choice for the trigger mail: a set of exclusive options shown with JOptionPane, using
 * wok as the dialog's only button. The choice is read when that button gains focus; always returns
 * true.
 */
public  boolean DaNe_Kontrola_Dialog_2( JFrame frame,  String poruka   )
{
   MyJFrame  aaa = new MyJFrame();  
   JRadioButton  b_001     = new JRadioButton( "AR",    false);
   JRadioButton  b_002    = new JRadioButton( "AUDI",    false);
   JRadioButton  b_003     = new JRadioButton( "BMV",    false);
   JRadioButton  b_004     = new JRadioButton( "CITROEN",    false);
   JRadioButton  b_005   = new JRadioButton( "DACIA",    false);
   JRadioButton  b_006     = new JRadioButton( "FIAT",    false);
   JRadioButton  b_007     = new JRadioButton( "FORD",    false);
   JRadioButton  b_008     = new JRadioButton( "HONDA",    false);
   JRadioButton  b_009     = new JRadioButton( "KIA",    false);
   JRadioButton  b_010     = new JRadioButton( "MERCEDES",    false);  
   JRadioButton  b_011     = new JRadioButton( "NISSAN",    false);
   JRadioButton  b_012     = new JRadioButton( "OPEL",    false);
   JRadioButton  b_013     = new JRadioButton( "PEUGEOT",    false);
   JRadioButton  b_014     = new JRadioButton( "RENAULT",    false);
   JRadioButton  b_015     = new JRadioButton( "SEAT",    false);
   JRadioButton  b_016     = new JRadioButton( "SUZUKI",    false);
   JRadioButton  b_017     = new JRadioButton( "ŠKODA",    false);
   JRadioButton  b_018     = new JRadioButton( "TOYOTA",    false);
   JRadioButton  b_019     = new JRadioButton( "VW",    false);
   
   ButtonGroup group1 = new ButtonGroup();
   group1.add(b_001);
   group1.add(b_002);
   group1.add(b_003);
   group1.add(b_004);
   group1.add(b_005);
   group1.add(b_006);
   group1.add(b_007);
   group1.add(b_008);
   group1.add(b_009);
   group1.add(b_010);
   group1.add(b_011);
   group1.add(b_012);
   group1.add(b_013);
   group1.add(b_014);
   group1.add(b_015);
   group1.add(b_016);
   group1.add(b_017);
   group1.add(b_018);
   group1.add(b_019);
  
  Object[] array = {
		  b_001,
		  b_002,
		  b_003,
		  b_004,
		  b_005,
		  b_006,
		  b_007,
		  b_008,
		  b_009,
		  b_010,
		  b_011,
		  b_012,
		  b_013,
		  b_014,
		  b_015,
		  b_016,
		  b_017,
		  b_018,
		  b_019
};
  
   new JButton("OK");
   wok.addFocusListener(new  FocusAdapter()  {
           public void  focusGained(FocusEvent e)
           {
        	   Fun.MyDebug("kilknuo okkkkk");
        	   
        		// Without a selection the vehicle text stays "Nije odabrano", which is not empty,
        		// so the mail is still sent.
        		w_mail_vozilo  = "Nije odabrano"; 
        	   
        		  if (b_001.isSelected()) w_mail_vozilo  = "AR"; 
        		  if (b_002.isSelected()) w_mail_vozilo = "AUDI"; 
        		  if (b_003.isSelected()) w_mail_vozilo = "BMW"; 
        		  if (b_004.isSelected()) w_mail_vozilo = "CITROEN"; 
        		  if (b_005.isSelected()) w_mail_vozilo = "DACIA"; 
        		  if (b_006.isSelected()) w_mail_vozilo = "FIAT"; 
        		  if (b_007.isSelected()) w_mail_vozilo = "FORD"; 
        		  if (b_008.isSelected()) w_mail_vozilo = "HONDA"; 
        		  if (b_009.isSelected()) w_mail_vozilo = "KIA"; 
        		  if (b_010.isSelected()) w_mail_vozilo = "MERCEDES"; 
        		  if (b_011.isSelected()) w_mail_vozilo = "NISSAN"; 
        		  if (b_012.isSelected()) w_mail_vozilo = "OPEL"; 
        		  if (b_013.isSelected()) w_mail_vozilo = "PEUGOT"; 
        		  if (b_014.isSelected()) w_mail_vozilo = "RENAULT"; 
        		  if (b_015.isSelected()) w_mail_vozilo = "SEAT"; 
        		  if (b_016.isSelected()) w_mail_vozilo = "SUZUKI"; 
        		  if (b_017.isSelected()) w_mail_vozilo = "ŠKODA"; 
        		  if (b_018.isSelected()) w_mail_vozilo = "TOYOTA"; 
        		  if (b_019.isSelected()) w_mail_vozilo = "VW"; 
        		  	           
        	   
             aaa.setVisible(false);
             aaa.dispose();


           }
         }
   );
   Object[] buttons = { wok };
  new JOptionPane();  
  JOptionPane.showOptionDialog(aaa,array," Slanje mail-a", 2, 1, null, buttons, 0);
       

    return true;
}

 /**
  * Row checks before insert_all. On its first call (w_y 0) it only validates the row's article and
  * returns true; otherwise it takes the discount from the cell, reloads missing price data, and
  * runs the below-cost, contract-limit and F-partner rules.
  */
 private boolean novi_red( int rowIndex )  {

	 boolean ne_insertiraj = true;
try{

	if ( w_y == 0 )
	{
		 w_y = rowIndex;
		 jt_kontrola_artikla(rowIndex );
		 ne_insertiraj =  true;
		return true;
	}
    
	// The discount cell becomes temp_rabsta for the insert.
	temp_rabsta = Double.parseDouble(  jt.getValueAt(rowIndex,7).toString().trim());	
	ppp_rabat   = temp_rabsta ;
 	Fun.MyDebug(new StringBuilder("ins-iz jt---")
	   .append(jt.getValueAt(rowIndex,7).toString().trim())
	   .append("--")
	   .append(temp_rabsta)
	   .toString());
	 // Missing calculation data are reloaded when no editor ran in this row or no article is
	 // known.
	 if ( kalk_sifart.trim().compareTo("") == 0 || kalk_sifart.trim().compareTo("0") == 0 
			  || kalk_bropri.trim().compareTo("") == 0 || kalk_bropri.trim().compareTo("0") == 0 
			  )
		{
		   if ( w_editor == 0 || kalk_sifart.trim().compareTo("") == 0 || kalk_sifart.trim().compareTo("0") == 0 )
		   {
		    read_art_za_insert(new StringBuilder(String.valueOf(jt.getValueAt(rowIndex, 2).toString())).toString()  );
		    read_art_kalk(new StringBuilder(String.valueOf(jt.getValueAt(rowIndex, 2).toString())).toString(), rowIndex  );		
		   }
		}
		
	    double fakcije = citaj_fakcije( );
	   // Same below-cost check as the discount editor, skipped once a dialog was shown for the
	   // row.
	   if ( w_dali_blokada_no_fakcije == 1 
			   &&  w_dali_error_dialog ==   0
	        )
	   {
           double pom = 0;
           pom = temp_rabsta*Fun.round(MyDouble.parseDouble( jt.getValueAt(w_y,6).toString()),2)/100* 1.00 ;
           double ccc0 = round(pom,2);
           double vrabat = ccc0  ;            
           double w_calc_rabat = ccc0 ;                      
           pom = 0;
           pom =Fun.round(MyDouble.parseDouble( jt.getValueAt(w_y,6).toString()),2)* 1.00 - w_calc_rabat;            
           BigDecimal b = new BigDecimal(0);
           BigDecimal a = new BigDecimal(pom);
           b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
           pom = b.doubleValue();


            
          if ( pom  < fakcije
	            ) 
		 {
			 
			String[]  par = {"", "", "", "", "", "", "", "", ""};
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] ="PorukaPanel";

			w_dali_error_dialog = 1 ;
			
			String porukas = " Šef je rekao da ovo ne valja !!!! \n "
				+ " nabavna cijena artikla ="+fakcije+
				" a želite ga prodati po " + pom  +    "  \n "  +
			 " U svakom slučaju za nastavak moraš unesti lozinku (1) "   + " ) ";
			 
			
			
			if (  this.minus_moze.trim().compareTo("MINUS") != 0   )
			{
			if (  !FunDialog.DaNe_Kontrola_Dialog(null, 
					porukas,
					con,
					par
					) 
					
				  
			 ) 
			      {
				poruka.setText(" Nabavna cijena artikla ="+fakcije+" a želite ga prodati po " + pom  ); 
				w_dali_error_dialog   = 0 ;
				return false;
			}
			else
		       {
                poruka.setText(" Nabavna cijena artikla ="+fakcije+" a želite ga prodati po " + pom  ); 
		  	}
			}
			
		  }

        }            
	 
  // Same contract discount limit as insert_all.
  if ( temp_rabsta > tugovor_rabat 
    							&& tugovor_rabat  > 0.00
    							&&  this.w_tpartner_tippart.trim().compareTo("F") != 0 
    							)
    {
			String[] par = {"", "", "", "", "", "", "", "", ""};
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "PorukaPanel";

   	   w_dali_error_dialog = 1 ;
   			String  porukas = " Šef je rekao da ovo ne valja !!!! \n "
    				+ " Ugovoreni rabat za ovog partnera je  "+tugovor_rabat+
    				"%  a ti mu želiš tati " +temp_rabsta +"  \n "  +
			 " U svakom slučaju za nastavak moraš unesti lozinku (2)"  + " ) ";
  
		  if (  this.minus_moze.trim().compareTo("MINUS") != 0
		        && !FunDialog.DaNe_Kontrola_Dialog(null,
   				porukas ,
   				con,
   				par
					) )
   			 
    		 {
    			poruka.setText(" Pokušavaš dati veči rabat od ugovorenoga "); 
    			w_dali_error_dialog   = 0 ;
    			return false;
    		} 
    }

   
   // F partners: the row is read again to refresh the extra discount and cost, then the discount
   // is recomputed from cost.
   if ( this.w_tpartner_tippart.trim().compareTo("F") == 0 
   			)
	  {
		  double vetura_kolicina = 0.0;
		  try {
		   vetura_kolicina = Fun.round(Double.parseDouble((jt.getValueAt(w_y, 5).toString())),2);
		  }catch (Exception ep) {
			  vetura_kolicina = 0.0;
		  }
		  
	    	 read_art_1( jt.getValueAt(w_y, 1).toString(), w_y );
          fakcije = citaj_fakcije();

          
           if (vetura_kolicina > 0.0 )
           {
	    	  double vetura_fakcije  = 0.0 ;
	    	  double vetura_vpcije  = 0.0 ;
	    	  double vetura_rabat  = 0.0 ;
	    	  
	    	  vetura_vpcije = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2);
	    	  Fun.MyDebug("aaaaaaaaaaaaaaaaa");
	    	  if ( w_trobgrup_rabat1 == 0.0 )
	    	      vetura_fakcije = fakcije * ( 1.0 + ( tugovor_rabat/100 ) );
	    	  else
		    	      vetura_fakcije = fakcije * ( 1.0 + ( w_trobgrup_rabat1/100 ) );
	    	  

	    	  vetura_rabat =   (1.0 - (vetura_fakcije/vetura_vpcije ) ) * 100 ; 
	    	  vetura_rabat = Fun.round(vetura_rabat,2);
	    	  
	    		  jt.setValueAt(vetura_rabat,w_y,7);

	    	  

	    	  temp_rabsta = vetura_rabat;

	      }else
           {
	    	  double vetura_fakcije  = 0.0 ;
	    	  double vetura_vpcije  = 0.0 ;
	    	  double vetura_rabat  = 0.0 ;

	    	  vetura_vpcije = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2);
	    	  Fun.MyDebug("manji od 0");
	    	  
	    	  // For a quantity of 0 or less the cost is used without markup.
	    	  vetura_fakcije = fakcije ;
	    
	    	  vetura_rabat =   (1.0 - (vetura_fakcije/vetura_vpcije ) ) * 100 ; 
	    	  vetura_rabat = Fun.round(vetura_rabat,2);
	    	      
	    	  jt.setValueAt(vetura_rabat,w_y,7);
	    	  temp_rabsta = vetura_rabat;

	      }
	  	}
   
    
    
    return true; 
    
       
			}
			catch ( Exception sqle ) 
			{
				sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
				return false;
			}
}

/**
 * Runs ctrl_art on the barcode of row w_y.
 */
private  boolean jt_kontrola_artikla(int rowIndex)  {

	String s="";
 
 s = jt.getValueAt(w_y, 1).toString();
 
 try {
 if (  ctrl_art(s, rowIndex) )
   {
       return true;
   }
 else
  { 
    return false;
  }

		   }
		   catch ( Exception sqle ) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		   return false;
					}
}

/**
 * Move codes: 100 for the first call, 101 for another column in the same row, 102 for another row,
 * 103 for the same cell again, as after leaving an editor with Esc. The previous position is saved
 * first.
 */
private  boolean Dali_sam_u_istom_redu(int rowIndex, int mColIndex)  {

try
{
	x_rowIndex_old = x_rowIndex ;
	x_mColIndex_old = x_mColIndex;
	
	if ( x_rowIndex == -1 && x_mColIndex == -1 )
	{
		Fun.MyDebug("------------->prvi prolaz");
		x_rowIndex = rowIndex;
		x_mColIndex = mColIndex;
		Dali_sam_u_istom_redu = 100;
	    		return true;
	}
	if ( x_rowIndex == rowIndex && x_mColIndex != mColIndex )
	{
		Fun.MyDebug("------------->drugi stupac u istom redu");
		x_rowIndex = rowIndex;
		x_mColIndex = mColIndex;
		Dali_sam_u_istom_redu = 101; 
		return true;
	}
	if ( x_rowIndex != rowIndex )
	{
		Fun.MyDebug("------------->novi red");
		x_rowIndex = rowIndex;
		x_mColIndex = mColIndex;
		Dali_sam_u_istom_redu = 102 ; 
		return true;
	}
	if ( x_rowIndex == rowIndex  && x_mColIndex == mColIndex  )
	{
		Fun.MyDebug("------------->sVE JE NEPROMJENJENO ALI SAM VJEROJATNO IZAŠO IZ CELL EDITORA SA ESC");
		x_rowIndex = rowIndex;
		x_mColIndex = mColIndex;
		Dali_sam_u_istom_redu = 103;
		return true;
	}
	else
		
	{
		Dali_sam_u_istom_redu = 199;
		Fun.MyDebug("------------->TU NE BI TREBAO DOĆI OSIM AKO KLIKNEM MIŠOM");
        return true;
       }
}
   catch ( Exception sqle ) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		   return false;
			}
}

/**
 * Passes saved rows and rows with a nonzero quantity; a new row with quantity 0 is refused with a
 * message.
 */
private  boolean ctrl_kolicina(int x_rowIndex_old, int x_mColIndex_old)  {
 Double s;
  
  try
  {
	s = MyDouble.parseDouble(jt.getValueAt(x_rowIndex_old, 5).toString().trim());
if ( stavka_postoji( x_rowIndex_old ) 	
	
 || s.doubleValue() != 0 )
 {
	 return  true;
	}
else
	{
 	poruka.setText(" Količina ne može biti 0 kod dodavanja nove stavke !!!!");
    return false;
	}

}
  catch ( Exception sqle ){
	     return false;
	   }
}

	/**
	 * Entry used by the calling list; errors while building the window are printed.
	 */
	public  static   void main(String[] args, Vp03p02 prnt)
	{
		  try
		  {
		    Vp03p02_2VE tf = new Vp03p02_2VE(args, prnt);
		    tf.setVisible(true);
		  }

		  catch(Exception e){
		      e.printStackTrace();
		      System.out.println("Error in main");
		    }    
	}

}
