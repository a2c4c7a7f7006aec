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
import hr.obradex.mpvp.mp50p01.Mp50p01_komentar;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.XmFormLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;
import hr.obradex.util.Iznosi_old;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import hr.obradex.mpvp.vp07p05.Vp07p05;
import java.util.Calendar;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The buttons get their own anonymous listeners, so the frame's actionPerformed does nothing. The
 * instance fields below hold the state of the one document open in this window, and the
 * constructor does all of the setup.
 */
public class Vp03p20_1 extends MyJFrame implements ActionListener {
  /**
   * Base name of the help file: the help button opens helpDirectory + "/" + w_prghelp + ".pdf"
   * through Fun.run.
   */
  public String w_prghelp="Vp03p20_1";
  /**
   * These paths and the db* connection values are overwritten in the constructor from
   * IniXml.opcije. Each key is read with "N/A" as the default argument, and dateFormat is read
   * with dd/MM/yyyy.
   */
  public String helpDirectory="";
  public String databaseDirectory="";

  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";
  public String dbDriver = "";

  public String dbUrl = "";

  public String dbUser = "";

  public String dbPassword = "";
  /**
   * The one connection used by every query in this class. The OK and delete handlers switch
   * autocommit off around their writes and back on afterwards. The window-closing listener added
   * in main_1 closes it.
   */
  public Connection con;
  /**
   * Pattern for the date fields. Code that turns the w_datizd text into an SQL date cuts it by
   * position: the day at characters 0-1, the month at 3-4 and the year from 6 on. A configured
   * pattern must keep that layout, as dd/MM/yyyy does.
   */
  public String dateFormat = "dd/MM/yyyy";

  String stdateFormat = "dd.MM.yyyy";

  /**
   * Written as sifosl and siftran of a new tira row. ctrl_obracpp replaces both from tobracpp only
   * when that row's sifosl is non-zero; otherwise these starting values, or the last ones read,
   * stay.
   */
  int tira_sifosl = 8;

  int  tira_siftran  = 0;


  /**
   * Session values taken from args[0] to args[6] by the constructor. p_poduzece and p_godina key
   * nearly every query. p_skladiste is the fallback warehouse and also goes into tira, and
   * p_trgovina is the default oj for the 600 counter and the tira row.
   */
  public String  p_poduzece = "0";
  public String  p_nivo = "0";
  public String  p_skladiste = "0";
  public String  p_trgovina= "0";
  public String  p_godina = "0";
  public String  p_status = "0";
  public String  p_operater = "";
  /**
   * Document number from args[8]. A value of 0 means a new document; a positive value makes the
   * constructor load that document.
   */
  public int p_brojizd = 0;

  /**
   * Read once from the VRPLAC check of Vp03p01 and written unchanged into the vrplac column of a
   * new tizdgla_vp header.
   */
  int w_vrplac = 0;
  
   String  p_tipizda="5";
   /**
    * Parsed into the header's tipizda column and stored as the tip text of each inserted line row.
    */
   String  w_tipizda="5";
   /**
    * Set by citaj_dalioj from the oj column of tvrdokum for document codes 300, 310 and 600. A
    * value of 1 means the tbroj counter for that code is also matched on oj, not only on company
    * and year.
    */
   int w_dali_300 = 0;
   int w_dali_310 = 0;
   int w_dali_600 = 0;
   /**
    * w_dali_ira and the flags after it are set by read_chk from the position of a row in tchk. A
    * w_dali_ira of 1 turns on the 600 numbering, the tira row and the dodaj_ira calls.
    */
   int w_dali_ira = 0;
   int w_dali_stazal = 0;
   int w_dali_force = 0;
   /**
    * When w_dali_komadi, w_dali_netto or w_dali_rabat is 0, the end of the constructor makes the
    * pieces, weight or discount fields read-only. When w_dali_komadi_calc is 1, netto is derived
    * from the quantity.
    */
   int w_dali_komadi = 0;
   int w_dali_netto = 0;
   int w_dali_rabat = 0;
   int w_dali_komadi_calc = 0;
   /**
    * The ira column of the chosen tskladis row, set by ctrl_sifskla. When w_dali_600 is 1 and this
    * is non-zero, it is the oj used for the 600 counter, the tira lookup and the tira row.
    */
   int oj_za_iru = 0;

   /**
    * Both values are read with Fun.GetChk in the constructor. w_dali_sa_zalihama0 is handed to the
    * article pick-list.
    */
   public int w_dali_help_enter = 0;

   public int w_dali_sa_zalihama0 = 0;
    
 public TartikliCIJE_ZAL_Combo Tartikli;

   JLabel      poruka;
   JLabel      linija;
   JLabel      linija1;
   public JFormattedTextField  w_brojizd;
   public JFormattedTextField  w_datizd;
   public JFormattedTextField  w_datdvo;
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
   
   /**
    * w_komentar is saved in the komentar column of tizdgla_vp, and w_komentar1 in the komentar
    * column of tizdglad_vp.
    */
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

   /**
    * Pick-lists. Each one is built around the text field it fills, so choosing an entry writes the
    * code into that field.
    */
   Tpartner_Combo Csifpart;
   Ttrgovine_Combo Csiftrg;
   Tskladis_Combo Csifskla;
   TvrpromVpi_Combo Csifprom;
   Tobracpp_Combo Cobracpp;
   Tvalute_Combo Csifval;
   Tdrzava_Combo Cdrzava;
   TartikliCIJE_ZAL_Combo Cartikli;

    public JFrame  frame;
   /**
    * The list window that opened this form; it may be null. Its pomrefresh runs after a deleted
    * line is committed and when this window closes.
    */
   Vp03p20 parent;
   Vp03p20_1 f1;

   /**
    * Set by read_chk_1 from the five tchk rows of Vp03p20_6. The print button runs Vp03p20_31 to
    * Vp03p20_34 for whichever of the first four flags equal 1, so several layouts can print from
    * one press.
    */
   int tip_racuna_1 = 0;
   int tip_racuna_2 = 0;
   int tip_racuna_3 = 0;
   int tip_racuna_4 = 0;
   int tip_racuna_5 = 0;
   /**
    * When this is 1, the end-comment button fills an empty w_komentar1 with the partner block
    * built by ctrl_sifpart before it opens the editor.
    */
   int w_dali_dap=0;

   /**
    * jt is the line grid of wbrojac rows. Row i shows line i + 1 in column 0, and a blank or
    * non-numeric article code in column 1 marks the row as free.
    */
   private JTable          jt;
   /**
    * One-row totals table under jt with the same column widths. Its columns 10 and 11 show the
    * sums of grid columns 10 and 11.
    */
   private JTable          jsume;

   /**
    * Row count of the grid and bound of the scans over it. refresh_sume sets it back to 299 before
    * summing.
    */
   public int wbrojac = 299;

   /**
    * Line number for the current entry. citaj_broj_stavke sets it from the first free grid row,
    * and ins_data takes it from w_redbr when a loaded line is saved.
    */
   public int w_broj_stavke = 0;

   /**
    * Scratch strings shared by the date conversions. ctrl_datum and the insert methods overwrite
    * them, so no value can be relied on between calls.
    */
   String ddd;
   String dday;
   String dmonth;
   String dyear;
   String novi_datum;
   /**
    * Defaults read from tchk in the constructor and put into the header fields. A missing or
    * non-numeric value leaves 0.
    */
   public int d_obracpp = 0;
   public int d_sifdrz = 0;
   public int d_sifpart = 0;
   public int d_sifprom = 0;
   public int d_sifval = 0;
   public double d_tecaj = 0;

   public double old_iznos = 0;
   public double old_iznosd = 0;

   JComponent p_artikal;
   public final JButton wartikli;
   public final JButton wkomentar;
   public final JButton wkomentar1;
   

   /**
    * Column headers. The column indices used with jt.setValueAt follow this order: 1 code, 2 name,
    * 3 unit, 4 quantity, 5 pieces, 6 netto, 7 price, 8 currency price, 9 discount, 10 amount and
    * 11 currency amount.
    */
   String[] titles    = {"Red.br", "Artikal", "Naziv artikla","JM ","Kolicina","Komada","Netto","Cijena","Cijena dev.","Rabat","Iznos","Iznosd"};

   /**
    * Blank headers give the totals row twelve columns that line up with jt.
    */
   String [] titlesSume   = {"","","","","","","","","","","",""};

   /**
    * Allowed partner code range checked by ctrl_sifpart. The constructor may narrow it from the OD
    * and DO checks of Mp08p01; otherwise it is 0 to 9999999.
    */
   public int w_partod = 0;
   public int w_partdo = 9999999;

   /**
    * Document number used as the key by the line queries, deletes and inserts. It comes from
    * args[8], from the 300 counter in tbroj when a new header is created, or from w_brojizd in
    * citaj_podatke.
    */
   int insert_brojizd = 0;

   /**
    * Number taken from the 310 counter for a new header, or read from brojfak when a document is
    * loaded. It is passed to the print classes, to Vp07p05 and to tira as brofak and brrac.
    */
   int insert_brojfak = 0;

   /**
    * Number from the 600 counter. It is stored as text in the header's izdat column, read back
    * from there by citaj_podatke, and used as redbri of the tira row.
    */
   int insert_redbri = 0;

   private Font labelFont;

public boolean w_debug=true;
    
/**
 * The dalipdv value of the chosen tobracpp row. Only the value 1 lets tax rates and tax amounts
 * into the line and tira inserts; any other value writes zeros there. A failed lookup resets it to
 * 1.
 */
int tobracpp_dalipdv =1;
/**
 * Article data cached by read_art_1 and read_art_za_insert for the current line. An ambalaza of U
 * skips the stock update, pet times the quantity goes to neostalo in tira, and sadrjm times the
 * quantity gives netto.
 */
public String tartikli_ambalaza="";
public String tartikli_nazart="";
public String tartikli_jm="";
public int tartikli_sifrogr=0;
public int tartikli_sifpor=0;
public double tartikli_pet=0.;
public double tartikli_sadrjm=0.;
/**
 * Currency cache. ctrl_sifval fills the code, short name and jedinica from tvalute, and ctrl_tecaj
 * copies the exchange rate from w_tecaj. Both rate and unit are divisors in the price conversions,
 * so those checks must run before any conversion.
 */
public int tvaluta_sifval=0;
public String tvaluta_kratval="";
public double tvaluta_jedinica=0.;
public double tvaluta_tecaj=0.;
/**
 * Tax rates of the article's sifpor, read from tporstop by read_art_za_insert. Only stopa1 enters
 * the amounts computed below.
 */
double tporstop_stopa1;
String tporstop_oznaka1;
double tporstop_stopa2;
String tporstop_oznaka2;
double tporstop_stopa3;
String tporstop_oznaka3;
double tporstop_stopa4;
String tporstop_oznaka4;
/**
 * Contract date from tugovori, set by citaj_ugovor and kept only when tugosta holds rows for it.
 * When it is empty, citaj_ugovor_artikal skips the per-article lookup.
 */
String tugovor_datvaz="";
/**
 * Per-article contract price, in the currency, and the contract discount from tugosta. A value of
 * 0 means none.
 */
double tugovor_cijena=0;
double tugovor_rabat=0;
/**
 * Partner data cached by ctrl_sifpart. vlapart goes into the header and oib into tira as maticni.
 * tpartner_dap is the address block offered as the end comment.
 */
String tpartner_nazpart="";
String tpartner_pdvbroj="";
int tpartner_vlapart=0;
String tpartner_dap="";
String tpartner_oib="";

/**
 * Number of decimal places for prices converted between the two currencies.
 */
public int w_zaokruzi_dev = 2;
/**
 * old_ values describe the stored version of the current line; ctrl_stavku_izdatnice reads them
 * before it deletes that line, and they are 0 for a new line. new_ values are set by the line
 * inserts, and dodaj_zalihe moves stock by the difference between the two sets.
 */
double old_kolicina=0;
double old_mpcije=0;
// discount of the old line; stock is valued without it, like new_mpcije
double old_vrabat=0;
double old_dmpcije=0;
double new_kolicina=0;
double new_mpcije=0;
double new_dmpcije=0;
/**
 * The stock row read by dodaj_zalihe. It is zeroed before each read, so a missing row starts from
 * 0.
 */
double tzalihe_kolzal=0;
double tzalihe_vrizal=0;
double tzalihe_kolizl=0;
double tzalihe_vriizl=0;
double tzalihe_razlcije=0;
/**
 * The smallest sifpor with status 0 in tporstop, read by dodaj_slog_ira and written to tira as the
 * tax code.
 */
String w_sifpor="";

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
  


  /**
   * Expects at least seven args; args[8] and args[10] are optional because their reads are wrapped
   * in try. Setup runs in a fixed order: settings and connection, tchk flags and defaults, fields
   * and pick-lists, tables, buttons and listeners, layout, then loading of an existing document
   * and finding the first free line.
   */
  public Vp03p20_1(String[] args,Vp03p20 prnt) throws ParseException
  {
    super.setTitle("Devizni ra\u010dun");
    setSize(1015,768);
    Fun.center(this);
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
    f1         = this;
    parent     = prnt;
    try
    {

      // A missing or non-numeric document number gives 0, which the rest of the class treats as a
      // new document.
      p_brojizd= Integer.parseInt(args[8]);
    }
    catch (Exception ep)
    {
      p_brojizd= 0;
    }

    try
    {
      // A failure to load the settings is only printed, and the reads below still run.
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
    }

    helpDirectory     =IniXml.opcije.get("helpDirectory"       ,"N/A");
    databaseDirectory =IniXml.opcije.get("databaseDirectory"   ,"N/A");
    pdfDirectory      =IniXml.opcije.get("pdfDirectory"        ,"N/A");
    acrobatpath       =IniXml.opcije.get("acrobatpath"         ,"N/A");
    dbDriver          =IniXml.opcije.get("dbDriver"            ,"N/A");
    dbUrl             =IniXml.opcije.get("dbUrl"               ,"N/A");
    dbUser            =IniXml.opcije.get("dbUser"              ,"N/A");
    dbPassword        =IniXml.opcije.get("dbPassword"          ,"N/A");
    dateFormat        =IniXml.opcije.get("dateFormat"          ,"dd/MM/yyyy");

    try {
      String databaseDriverName = dbDriver;
      // The driver class, URL and credentials come from the settings. On failure the error is only
      // printed and con stays null.
      Class.forName (databaseDriverName).newInstance();
      con =    DriverManager.getConnection( dbUrl ,dbUser ,dbPassword);

    } catch (Exception sqle) {
       sqle.printStackTrace(); System.out.println(sqle.getMessage());
    }

    // The flags are read before the fields are built, because the end of the constructor uses
    // w_dali_komadi, w_dali_netto and w_dali_rabat, and the OK handler uses w_dali_ira.
    read_chk();
    read_chk_1();

    w_dali_help_enter  = Fun.GetChk(con,p_poduzece,"Vp03p020_1",4);
    w_dali_sa_zalihama0= Fun.GetChk(con,p_poduzece,"Mp25p01_art",6);

    w_dali_dap         = Fun.GetChk(con,p_poduzece,"Vp03p20_1",9);

    // Each value is parsed in its own try. A missing check, or text that does not parse, leaves
    // that field's starting value (for example 9999999 for w_partdo) and does not stop the other
    // reads.
    try{w_partod      = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp08p01","OD").trim());}catch (Exception e1){}
    try{w_partdo      = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp08p01","DO").trim());}catch (Exception e1){}
    try{d_obracpp     = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p20_1","OBRACPP").trim());}catch (Exception e1){}
    try{d_sifdrz      = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p20_1","SIFDRZ").trim());}catch (Exception e1){}
    try{d_sifpart     = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p20_1","SIFPART").trim());}catch (Exception e1){}
    try{d_sifprom     = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p20_1","SIFPROM").trim());}catch (Exception e1){}
    try{d_sifval      = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p20_1","SIFVAL").trim());}catch (Exception e1){}
    try{d_tecaj       = Double.parseDouble(Fun.GetCheck(con,p_poduzece,"Vp03p20_1","TECAJ").trim());}catch (Exception e1){}


    // Unlike the reads above, this value is parsed without trim, so surrounding spaces make the
    // parse fail and w_vrplac stays 0.
    try{w_vrplac      = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p01","VRPLAC"));}
    catch (Exception e1){}

    labelFont = new Font("Helvetica", Font.BOLD, 20);

    DecimalFormat f_brojizd = new DecimalFormat("#####0");
    // Read-only. It shows 0 until a header is saved or loaded, and ins_data compares its text with
    // "0" to decide whether a header must be created first.
    w_brojizd = new JFormattedTextField(f_brojizd);
    w_brojizd.setValue(new Integer(p_brojizd));
    w_brojizd.setEditable(false);
    w_brojizd.setColumns(6);
    w_brojizd.setHorizontalAlignment(JTextField.RIGHT);
    w_brojizd.setToolTipText(Fun.Convert("Broj dokumenta"));
    JLabel l_brojizd = new JLabel(Fun.Convert("Broj dokumenta"));
    l_brojizd.setLabelFor(w_brojizd);

    // The editability of this field doubles as the "header still open" flag. protect_glava turns
    // it off, and the article field and article button focus listeners skip their checks once it
    // is off.
    w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datizd.setValue(new Date());
    w_datizd.setEditable(true);
    w_datizd.setColumns(6);
    w_datizd.setHorizontalAlignment(JTextField.RIGHT);
    w_datizd.setToolTipText(Fun.Convert("Datum dokumenta"));
    JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));
    l_datizd.setLabelFor(w_datizd);

    // Not placed on the form. dodaj_glavu_fakture uses it to hold the due date it computes.
    w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datdvo.setValue(new Date());

    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    // ctrl_sifpart requires this field, limits it to six characters and checks it against the
    // w_partod to w_partdo range before looking the partner up.
    w_sifpart = new JFormattedTextField(f_sifpart);
    w_sifpart.setValue(new Integer(0));
    w_sifpart.setEditable(true);
    w_sifpart.setColumns(6);
    w_sifpart.setHorizontalAlignment(JTextField.RIGHT);
    w_sifpart.setToolTipText(Fun.Convert("\u0160ifra kupca"));
    JLabel l_sifpart = new JLabel(Fun.Convert("\u0160ifra kupca"));
    l_sifpart.setLabelFor(w_sifpart);

    DecimalFormat f_sifskla = new DecimalFormat("###0");
    // Not editable. The constructor puts args[10] or p_skladiste here. The warehouse checks, price
    // lookups, numbering, stock queries and every line key read it.
    w_sifskla = new JFormattedTextField(f_sifskla);
    w_sifskla.setValue(new Integer(0));
    w_sifskla.setEditable(false);
    w_sifskla.setFocusable(false);
    w_sifskla.setColumns(6);
    w_sifskla.setHorizontalAlignment(JTextField.RIGHT);
    w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
    JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
    l_sifskla.setLabelFor(w_sifskla);

    DecimalFormat f_sifprom = new DecimalFormat("###0");
    // ctrl_sifprom accepts only tvrprom rows with oznaka 2 for this company.
    w_sifprom = new JFormattedTextField(f_sifprom);
    w_sifprom.setValue(new Integer(0));
    w_sifprom.setEditable(true);
    w_sifprom.setColumns(2);
    w_sifprom.setHorizontalAlignment(JTextField.RIGHT);
    w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));
    JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
    l_sifprom.setLabelFor(w_sifprom);

    DecimalFormat f_obracpp = new DecimalFormat("#0");
    // Chooses the tobracpp row that sets tobracpp_dalipdv and may replace tira_sifosl and
    // tira_siftran.
    w_obracpp = new JFormattedTextField(f_obracpp);
    w_obracpp.setValue(new Integer(0));
    w_obracpp.setEditable(true);
    w_obracpp.setColumns(2);
    w_obracpp.setHorizontalAlignment(JTextField.RIGHT);
    w_obracpp.setToolTipText(Fun.Convert("Obr.poreza"));
    JLabel l_obracpp = new JLabel(Fun.Convert("Obr.poreza"));
    l_obracpp.setLabelFor(w_obracpp);



    DecimalFormat f_rabgla = new DecimalFormat("#,##0.00");
    // Header discount. It is copied into a line's w_rabat when that is 0. When this field is 0 as
    // it gains focus, citaj_ugovor fills it from the partner's contract.
    w_rabgla = new JFormattedTextField(f_rabgla);
    w_rabgla.setValue(new Integer(0));
    w_rabgla.setEditable(true);
    w_rabgla.setColumns(6);
    w_rabgla.setHorizontalAlignment(JTextField.RIGHT);
    w_rabgla.setToolTipText(Fun.Convert("Rabat koji ce biti ponu\u0111en u svim stavkama"));
    JLabel l_rabgla = new JLabel(Fun.Convert("Rabat"));
    l_rabgla.setLabelFor(w_rabgla);



    DecimalFormat f_dvo = new DecimalFormat("##0");
    // Number of days added to the document date to get datdvo of the tira row; it is also stored
    // as rokdvo in both headers.
    w_dvo = new JFormattedTextField(f_dvo);
    w_dvo.setValue(new Integer(0));
    w_dvo.setEditable(true);
    w_dvo.setColumns(3);
    w_dvo.setHorizontalAlignment(JTextField.RIGHT);
    w_dvo.setToolTipText(Fun.Convert("DVO"));
    JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
    l_dvo.setLabelFor(w_dvo);


    // Starts as a single space. The top comment button edits it through Mp50p01_komentar, and it
    // is saved with the local header.
    w_komentar = new JTextArea(2, 50);
    w_komentar.setLineWrap(true);
    w_komentar.setText(" ");
    JScrollPane komentar_pane = new JScrollPane(w_komentar);
    JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
    w_komentar.setToolTipText(Fun.Convert("Komentar"));

    w_komentar1 = new JTextArea(2, 50);
    w_komentar1.setLineWrap(true);
    w_komentar1.setText(" ");
    JScrollPane komentar_pane1 = new JScrollPane(w_komentar1);
    JLabel l_komentar1 = new JLabel(Fun.Convert("Komentar kraj"));
    w_komentar1.setToolTipText(Fun.Convert("Komentar kraj"));

    DecimalFormat f_sifval = new DecimalFormat("##0");
    // ctrl_sifval looks this code up in tvalute for the company and caches its jedinica for the
    // price conversions.
    w_sifval = new JFormattedTextField(f_sifval);
    w_sifval.setValue(new Integer(0));
    w_sifval.setEditable(true);
    w_sifval.setColumns(3);
    w_sifval.setHorizontalAlignment(JTextField.RIGHT);
    w_sifval.setToolTipText(Fun.Convert("Valuta u kojoj je ra\u010dun"));
    JLabel l_sifval = new JLabel(Fun.Convert("Valuta"));
    l_sifval.setLabelFor(w_sifval);

    DecimalFormat f_tecaj = new DecimalFormat("###0.000000");
    // Six decimals. ctrl_tecaj rejects zero or negative values and copies the rate into
    // tvaluta_tecaj, which the price conversions divide by or multiply by. The currency line
    // insert reads this field directly.
    w_tecaj = new JFormattedTextField(f_tecaj);
    w_tecaj.setValue(new Double(0.0));
    w_tecaj.setEditable(true);
    w_tecaj.setColumns(6);
    w_tecaj.setHorizontalAlignment(JTextField.RIGHT);
    w_tecaj.setToolTipText(Fun.Convert("Te\u010daj"));
    JLabel l_tecaj = new JLabel(Fun.Convert("Te\u010daj"));
    l_tecaj.setLabelFor(w_tecaj);


    DecimalFormat f_sifdrz = new DecimalFormat("##0");
    // Checked against tdrzava by ctrl_sifdrz and saved with the currency header as sifdrz.
    w_sifdrz = new JFormattedTextField(f_sifdrz);
    w_sifdrz.setValue(new Integer(0));
    w_sifdrz.setEditable(true);
    w_sifdrz.setColumns(3);
    w_sifdrz.setHorizontalAlignment(JTextField.RIGHT);
    w_sifdrz.setToolTipText(Fun.Convert("Jezik na kojemu je ra\u010dun"));
    JLabel l_sifdrz = new JLabel(Fun.Convert("Jezik ra\u010duna"));
    l_sifdrz.setLabelFor(w_sifdrz);

    DecimalFormat f_nadzor = new DecimalFormat("#####0");
    // Saved in the pronal column of tizdgla_vp. The currency header gets 0 in that column.
    w_nadzor = new JFormattedTextField(f_nadzor);
    w_nadzor.setValue(new Integer(0));
    w_nadzor.setEditable(true);
    w_nadzor.setColumns(5);
    w_nadzor.setHorizontalAlignment(JTextField.RIGHT);
    w_nadzor.setToolTipText(Fun.Convert("Broj u nadzornoj knjizi"));
    JLabel l_nadzor = new JLabel(Fun.Convert("Nadzorna knjiga br."));
    l_nadzor.setLabelFor(w_nadzor);

    // Not placed on the form. It holds the current date and is written as punidat of both headers.
    w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sysdat.setValue(new Date());

    // STAVKE

    DecimalFormat f_redbr = new DecimalFormat("##0");
    // Not editable. citaj_broj_stavke or citaj_stavku sets the line number; 0 after a load cycle
    // means no line is selected.
    w_redbr = new JFormattedTextField(f_redbr);
    w_redbr.setValue(new Integer(0));
    w_redbr.setEditable(false);
    w_redbr.setFocusable(false);
    w_redbr.setColumns(3);
    w_redbr.setHorizontalAlignment(JTextField.RIGHT);
    w_redbr.setToolTipText(Fun.Convert("Redni broj stavke"));
    JLabel l_redbr = new JLabel(Fun.Convert("Red.br."));
    l_redbr.setLabelFor(w_redbr);

    // Twenty-five free characters for a numeric article code, a barcode or a sifartc value.
    // ctrl_art resolves the text into w_sifart.
    MaskFormatter f_artikal = new MaskFormatter("*************************");
    w_artikal = new JFormattedTextField(f_artikal);
    w_artikal.setValue(new String(" "));
    w_artikal.setEditable(true);
    w_artikal.setColumns(9);
    w_artikal.setToolTipText(Fun.Convert("Artikal,barcod,..."));
    JLabel l_artikal = new JLabel(Fun.Convert("Artikal,barcod,.."));
    l_artikal.setLabelFor(w_artikal);


    DecimalFormat f_sifart = new DecimalFormat("#######0");
    // The resolved article code. The line inserts, the stock update and the grid all use this
    // field rather than w_artikal.
    w_sifart = new JFormattedTextField(f_sifart);
    w_sifart.setValue(new Integer(0));
    w_sifart.setEditable(false);
    w_sifart.setFocusable(false);
    w_sifart.setColumns(6);
    w_sifart.setHorizontalAlignment(JTextField.RIGHT);
    w_sifart.setToolTipText(Fun.Convert("\u0160ifra artikla"));
    JLabel l_sifart = new JLabel(Fun.Convert("\u0160ifra art."));
    l_sifart.setLabelFor(w_sifart);


    MaskFormatter f_jm = new MaskFormatter("***");
    w_jm = new JFormattedTextField(f_jm);
    w_jm.setValue(new String(" "));
    w_jm.setEditable(false);
    w_jm.setFocusable(false);
    w_jm.setColumns(2);
    w_jm.setToolTipText(Fun.Convert("Jedinica mjere"));
    JLabel l_jm = new JLabel(Fun.Convert("JM"));
    l_jm.setLabelFor(w_jm);

    MaskFormatter f_nazart = new MaskFormatter("****************************************");
    w_nazart = new JFormattedTextField(f_nazart);
    w_nazart.setValue(new String(" "));
    w_nazart.setEditable(false);
    w_nazart.setFocusable(false);
    w_nazart.setColumns(12);

    // Line name saved in tizdstad_vp. read_art_1 fills it from the article name only while it is
    // empty, and the name button edits it through Vp03p20_komentar.
    MaskFormatter f_nazartd = new MaskFormatter("****************************************************************************************************************************************************************************************************************************************************************************************");
    w_nazartd = new JFormattedTextField(f_nazartd);
    w_nazartd.setValue(new String(" "));
    w_nazartd.setEditable(false);
    w_nazartd.setFocusable(false);
    w_nazartd.setColumns(12);

    DecimalFormat f_kolicina = new DecimalFormat("#####0.0000");
    // Four decimals. The quantity feeds ctrl_iznos, the netto calculation, both line inserts, the
    // stock change and the tira amounts.
    w_kolicina = new JFormattedTextField(f_kolicina);
    w_kolicina.setValue(new Double(0.0));
    w_kolicina.setEditable(true);
    w_kolicina.setColumns(6);
    w_kolicina.setHorizontalAlignment(JTextField.RIGHT);
    w_kolicina.setToolTipText(Fun.Convert("Koli\u010dina"));
    JLabel l_kolicina = new JLabel(Fun.Convert("Koli\u010dina"));
    l_kolicina.setLabelFor(w_kolicina);

    DecimalFormat f_komada = new DecimalFormat("#####0");
    // Pieces, saved as komada in tizdstad_vp. The field is read-only when w_dali_komadi is 0.
    w_komada = new JFormattedTextField(f_komada);
    w_komada.setValue(new Integer(0));
    w_komada.setEditable(true);
    w_komada.setColumns(5);
    w_komada.setHorizontalAlignment(JTextField.RIGHT);
    w_komada.setToolTipText(Fun.Convert("Komada - koleta"));
    JLabel l_komada = new JLabel(Fun.Convert("Komada"));
    l_komada.setLabelFor(w_komada);

    DecimalFormat f_tezina = new DecimalFormat("#####0.00");
    // Netto weight. It becomes read-only, together with bruto, when w_dali_netto is 0, and is
    // derived from the quantity when w_dali_komadi_calc is 1.
    w_tezina = new JFormattedTextField(f_tezina);
    w_tezina.setValue(new Double(0.0));
    w_tezina.setEditable(true);
    w_tezina.setColumns(5);
    w_tezina.setHorizontalAlignment(JTextField.RIGHT);
    w_tezina.setToolTipText(Fun.Convert("Netto"));
    JLabel l_tezina = new JLabel(Fun.Convert("Netto"));
    l_tezina.setLabelFor(w_tezina);

    DecimalFormat f_bruto = new DecimalFormat("#####0.00");
    w_bruto = new JFormattedTextField(f_bruto);
    w_bruto.setValue(new Double(0.0));
    w_bruto.setEditable(true);
    w_bruto.setColumns(5);
    w_bruto.setHorizontalAlignment(JTextField.RIGHT);
    w_bruto.setToolTipText(Fun.Convert("Bruto"));
    JLabel l_bruto = new JLabel(Fun.Convert("Bruto"));
    l_bruto.setLabelFor(w_bruto);

    DecimalFormat f_cijena = new DecimalFormat("#####0.0000");
    // Local price. Leaving the field recomputes w_cijenad and both amounts.
    w_cijena = new JFormattedTextField(f_cijena);
    w_cijena.setValue(new Double(0.0));
    w_cijena.setEditable(true);
    w_cijena.setColumns(6);
    w_cijena.setHorizontalAlignment(JTextField.RIGHT);
    w_cijena.setToolTipText(Fun.Convert("Cijena"));
    JLabel l_cijena = new JLabel(Fun.Convert("Cijena"));
    l_cijena.setLabelFor(w_cijena);

    DecimalFormat f_cijenad = new DecimalFormat("#####0.0000");
    // Price in the document currency. Leaving the field recomputes w_cijena and both amounts.
    w_cijenad = new JFormattedTextField(f_cijenad);
    w_cijenad.setValue(new Double(0.0));
    w_cijenad.setEditable(true);
    w_cijenad.setColumns(6);
    w_cijenad.setHorizontalAlignment(JTextField.RIGHT);
    w_cijenad.setToolTipText(Fun.Convert("Cijena dev."));
    JLabel l_cijenad = new JLabel(Fun.Convert("Cijena u valuti"));
    l_cijenad.setLabelFor(w_cijenad);

    DecimalFormat f_rabat = new DecimalFormat("##0");
    // Whole-number percent. The pattern has no decimals, so even after a Double is set the text
    // stays an integer and Integer.parseInt on it works. A fractional value is shown rounded; for
    // example 12.5 shows as 12 under the default half-even rounding of DecimalFormat.
    w_rabat = new JFormattedTextField(f_rabat);
    w_rabat.setValue(new Integer(0));
    w_rabat.setEditable(true);
    w_rabat.setColumns(3);
    w_rabat.setHorizontalAlignment(JTextField.RIGHT);
    w_rabat.setToolTipText(Fun.Convert("Rabat %"));
    JLabel l_rabat = new JLabel(Fun.Convert("Rabat %"));
    l_rabat.setLabelFor(w_rabat);

    DecimalFormat f_iznos = new DecimalFormat("#####0.0000");
    // Computed only by ctrl_iznos; the field can be neither edited nor focused.
    w_iznos = new JFormattedTextField(f_iznos);
    w_iznos.setValue(new Double(0.0));
    w_iznos.setEditable(false);
    w_iznos.setFocusable(false);
    w_iznos.setColumns(6);
    w_iznos.setHorizontalAlignment(JTextField.RIGHT);
    w_iznos.setToolTipText(Fun.Convert("Iznos"));
    JLabel l_iznos = new JLabel(Fun.Convert("Iznos"));
    l_iznos.setLabelFor(w_iznos);

    DecimalFormat f_iznosd = new DecimalFormat("#####0.0000");
    w_iznosd = new JFormattedTextField(f_iznosd);
    w_iznosd.setValue(new Double(0.0));
    w_iznosd.setEditable(false);
    w_iznosd.setFocusable(false);
    w_iznosd.setColumns(6);
    w_iznosd.setHorizontalAlignment(JTextField.RIGHT);
    w_iznosd.setToolTipText(Fun.Convert("Devizni iznos"));
    JLabel l_iznosd = new JLabel(Fun.Convert("Iznos dev."));
    l_iznosd.setLabelFor(w_iznosd);

    // ZA POZIVE KOMBO BOXOVA
    Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
    Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera")); 
   
    // The first component of the warehouse list is disabled, so the warehouse comes only from
    // args[10] or p_skladiste.
    Csifskla = new Tskladis_Combo(w_sifskla,15,Integer.parseInt(p_poduzece));
    Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta")); 
    Csifskla.getComponent(0).setEnabled(false);
    
    Csifprom = new TvrpromVpi_Combo(w_sifprom,15,p_poduzece);
    Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa")); 
   
    Cobracpp = new Tobracpp_Combo(w_obracpp,15,p_poduzece);
    Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru obra~una poreza")); 
   
    Csifval  = new Tvalute_Combo(w_sifval, 15, Integer.parseInt(p_poduzece));
    Csifval.setToolTipText(Fun.Convert("Izaberi valutu u kojoj je ra\u010dun")); 

    Cdrzava  = new Tdrzava_Combo(w_sifdrz);
    Cdrzava.setToolTipText(Fun.Convert("Izaberi jezik na kojem \b7e biti ispisan ra\u010dun ")); 
    
    // Article pick-list that fills w_sifart. It is built with the warehouse, the year and the
    // w_dali_sa_zalihama0 flag.
    Cartikli = new TartikliCIJE_ZAL_Combo(w_sifart,25,p_poduzece,p_skladiste,p_godina,w_dali_sa_zalihama0);
    Cartikli.setToolTipText(Fun.Convert("Izaberi artikal ")); 
   
    try
    {
      // Same value as p_brojizd, but the line methods key on insert_brojizd, and ins_data replaces
      // it with a new number when it creates a header.
      insert_brojizd= Integer.parseInt(args[8]);
    }
    catch (Exception ep)
    {
      insert_brojizd= 0;
    }

    try
    {
      // args[10] selects the warehouse. When it is absent or not a number, p_skladiste is used.
      w_sifskla.setValue(new Integer(args[10]));
    }
    catch (Exception ep)
    {
      w_sifskla.setValue(new Integer(p_skladiste));
    }

  // ostale postave
    w_sifpart.setValue(new Integer(d_sifpart));
    // Defaults from tchk. When an existing document is loaded, citaj_podatke replaces them with
    // the stored header values.
    w_sifdrz.setValue(new Integer(d_sifdrz));
    w_tecaj.setValue(new Double(d_tecaj));
    w_sifval.setValue(new Integer(d_sifval));
    w_sifprom.setValue(new Integer(d_sifprom));
    w_obracpp.setValue(new Integer(d_obracpp));


    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    // Status line: red text for errors and hints, green text for successful writes.
    poruka.setForeground(Color.green.darker());

    linija = new JLabel("_________________________________________________________________________________________________");
    linija.setHorizontalAlignment(JLabel.CENTER);
    linija.setForeground(Color.black.darker());

    linija1= new JLabel("________________________________________________________________________________________________________________");
    linija1.setHorizontalAlignment(JLabel.CENTER);
    linija1.setForeground(Color.black.darker());

    // ****** INICIJALIZACIJA TABELE *****************
    Object[][] stats = getFileStats();
    // Cells are never editable. Lines are entered in the fields above and copied into the grid by
    // ins_data and citaj_podatke.
    jt = new JTable(stats, titles)
      {
        public boolean isCellEditable(int rowIndex, int mColIndex)
        {
          return false;
        }
      };

    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setSelectionBackground(new Color(221, 255, 242));
    jt.setRowSelectionAllowed(false);
    jt.setColumnSelectionAllowed(false);
    // Cell selection is enough for the correction button, which reads only the selected row index.
    jt.setCellSelectionEnabled(true);

    Font  pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    // Every column of the grid gets the multi-line header renderer.
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);

    jt.getColumnModel().getColumn(0).setPreferredWidth(60);  // RBR
    jt.getColumnModel().getColumn(1).setPreferredWidth(65);  // ARTIKAL
    jt.getColumnModel().getColumn(2).setPreferredWidth(180); // NAZIV
    jt.getColumnModel().getColumn(3).setPreferredWidth(40);

    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
    jt.getColumnModel().getColumn(6).setPreferredWidth(80);
    jt.getColumnModel().getColumn(7).setPreferredWidth(80);
    jt.getColumnModel().getColumn(8).setPreferredWidth(80);
    jt.getColumnModel().getColumn(9).setPreferredWidth(80);
    jt.getColumnModel().getColumn(10).setPreferredWidth(80);
    jt.getColumnModel().getColumn(11).setPreferredWidth(80);


    // Right alignment for the numeric columns. The name and unit columns, 2 and 3, keep the
    // default renderer.
    DefaultTableCellRenderer right = new DefaultTableCellRenderer();
    right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
    centar.setHorizontalAlignment(SwingConstants.CENTER);

    TableColumn c0 = jt.getColumnModel().getColumn(0);  // RBR
    c0.setCellRenderer(right);
    TableColumn c1 = jt.getColumnModel().getColumn(1);  // ARTIKAL
    c1.setCellRenderer(right);

    TableColumn c4 = jt.getColumnModel().getColumn(4);
    c4.setCellRenderer(right);
    TableColumn c5 = jt.getColumnModel().getColumn(5);
    c5.setCellRenderer(right);
    TableColumn c6 = jt.getColumnModel().getColumn(6);
    c6.setCellRenderer(right);
    TableColumn c7 = jt.getColumnModel().getColumn(7);
    c7.setCellRenderer(right);
    TableColumn c8 = jt.getColumnModel().getColumn(8);
    c8.setCellRenderer(right);
    TableColumn c9 = jt.getColumnModel().getColumn(9);
    c9.setCellRenderer(right);
    TableColumn c10 = jt.getColumnModel().getColumn(10);
    c10.setCellRenderer(right);
    TableColumn c11 = jt.getColumnModel().getColumn(11);
    c11.setCellRenderer(right);

    JScrollPane jsp = new JScrollPane(jt);

    // ########   TABELA SUME

    Object[][] statsSume = getFileStatsSume();
    // Totals table with the same widths as jt, so the sums in its columns 10 and 11 sit under the
    // matching grid columns.
    jsume = new JTable(statsSume, titlesSume)
      {
        public boolean isCellEditable(int rowIndex, int mColIndex)
        {
          return false;
        }
      };

    jsume.setBackground(new Color(221, 255, 242));
    jsume.setRowSelectionAllowed(false);
    jsume.setColumnSelectionAllowed(false);
    jsume.setCellSelectionEnabled(true);

    Font  sume_font = new Font("Dialog", Font.BOLD, 15);
    jsume.setFont(sume_font);

    jsume.getTableHeader().setReorderingAllowed(false);

    jsume.getColumnModel().getColumn(0).setPreferredWidth(60);  // RBR
    jsume.getColumnModel().getColumn(1).setPreferredWidth(65);  // ARTIKAL
    jsume.getColumnModel().getColumn(2).setPreferredWidth(180); // NAZIV
    jsume.getColumnModel().getColumn(3).setPreferredWidth(40);

    jsume.getColumnModel().getColumn(4).setPreferredWidth(80);
    jsume.getColumnModel().getColumn(5).setPreferredWidth(80);
    jsume.getColumnModel().getColumn(6).setPreferredWidth(80);
    jsume.getColumnModel().getColumn(7).setPreferredWidth(80);
    jsume.getColumnModel().getColumn(8).setPreferredWidth(80);
    jsume.getColumnModel().getColumn(9).setPreferredWidth(80);
    jsume.getColumnModel().getColumn(10).setPreferredWidth(80);
    jsume.getColumnModel().getColumn(11).setPreferredWidth(80);
    
    TableColumn cs0 = jsume.getColumnModel().getColumn(0);  // RBR
    cs0.setCellRenderer(right);
    TableColumn cs1 = jsume.getColumnModel().getColumn(1);  // ARTIKAL
    cs1.setCellRenderer(right);
    
    TableColumn cs4 = jsume.getColumnModel().getColumn(4);
    cs4.setCellRenderer(right);
    TableColumn cs5 = jsume.getColumnModel().getColumn(5);
    cs5.setCellRenderer(right);
    TableColumn cs6 = jsume.getColumnModel().getColumn(6);
    cs6.setCellRenderer(right);
    TableColumn cs7 = jsume.getColumnModel().getColumn(7);
    cs7.setCellRenderer(right);
    TableColumn cs8 = jsume.getColumnModel().getColumn(8);
    cs8.setCellRenderer(right);
    TableColumn cs9 = jsume.getColumnModel().getColumn(9);
    cs9.setCellRenderer(right);
    TableColumn cs10 = jsume.getColumnModel().getColumn(10);
    cs10.setCellRenderer(right);
    TableColumn cs11 = jsume.getColumnModel().getColumn(11);
    cs11.setCellRenderer(right);
    
    
    JScrollPane jspSume = new JScrollPane(jsume);
    // The scrollbar is forced on so that the column area of the totals table stays as wide as the
    // grid's while the grid shows its own scrollbar.
    jspSume.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jspSume.setPreferredSize(new Dimension(300, 20));


    JPanel textControlsPane = new JPanel();
    // Action buttons. Their listeners below do the work; the frame's own actionPerformed is not
    // involved.
    JButton wok = new JButton("OK");
    wok.setMnemonic(KeyEvent.VK_O);
    JButton wispravak = new JButton("Ispravak");
    wispravak.setMnemonic(KeyEvent.VK_I);
    JButton wbrisanje = new JButton("Brisanje");
    wbrisanje.setMnemonic(KeyEvent.VK_B);
    JButton wstavka = new JButton("Stavka");

    JButton wstampa = new JButton("\u0160tampa");
    wstampa.setMnemonic(KeyEvent.VK_P);
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    wcancel.setMnemonic(KeyEvent.VK_C);
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    whelp.setMnemonic(KeyEvent.VK_H);
    
    wkomentar = new JButton("Komentar");
    wkomentar.setMnemonic(KeyEvent.VK_K);
    
    wkomentar1 = new JButton("Komentar");
    wkomentar1.setMnemonic(KeyEvent.VK_M);
    
    wartikli = new JButton("Artikli");
    wartikli.setMnemonic(KeyEvent.VK_A);
    
    JButton wnazartd = new JButton("Naziv artikla");
    wnazartd.setMnemonic(KeyEvent.VK_D);
    
    // Opens Vp03p20_komentar on w_nazartd so the name used on the currency line can be edited. In
    // the parameter array, index 6 ends up holding the operator.
    wnazartd.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            String [] par = { "", "", "", "", "", "", "", "", "" };
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Vp03p20_komentar";

            try
            {
                par[6] = p_operater;
                par[7] = "0";
                par[8] = "0";
                Vp03p20_komentar.main(par, w_nazartd);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("  "));

            } catch (Exception ep) {
                ep.printStackTrace();
            }
        }
    });
    
    // Opens the Mp25p01_art picker, which writes into w_artikal. The chosen code is resolved when
    // w_artikal loses focus or the quantity gains it.
    wartikli.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
              String [] par = { "", "", "", "", "", "", "", "", "" };
              par[0] = p_poduzece;
              par[1] = p_nivo;
              par[2] = p_skladiste;
              par[3] = p_trgovina;
              par[4] = p_godina;
              par[5] = p_status;
              par[6] = "Vp03p01_1";

              try
              {
                  par[6] = p_operater;
                  par[7] = "0";
                  par[8] = "0";
                  Mp25p01_art.main(par, w_artikal);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("  "));

              } catch (Exception ep) {
                  ep.printStackTrace();
              }
        }
    });
 
    // While the header is still open, focusing the article button runs the full check, ctrl_all,
    // which also resolves the article.
    wartikli.addFocusListener(new FocusAdapter()
    {
        public void focusGained(FocusEvent e)
        {
            if (!w_datizd.isEditable())
            {
                return;
            }
           
            ctrl_all();
        }
        
    });
    
    // Opens the comment editor with the key Vp03p20.top at index 7, working directly on
    // w_komentar.
    wkomentar.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
           
              String [] par = { "", "", "", "", "", "", "", "", "" };
              par[0] = p_poduzece;
              par[1] = p_nivo;
              par[2] = p_skladiste;
              par[3] = p_trgovina;
              par[4] = p_godina;
              par[5] = p_status;
              par[6] = "Vp03p20.top";

              try
              {
                  par[6] = p_operater;
                  par[7] = "Vp03p20.top";
                  par[8] = "0";
                  Mp50p01_komentar.main(par, w_komentar);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("  "));

              } catch (Exception ep) {
                  ep.printStackTrace();
              }


        }
        
    });
    
    // Same editor for the end comment, with the key Vp03p20.bot, working on w_komentar1.
    wkomentar1.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
           
          String [] par = { "", "", "", "", "", "", "", "", "" };
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Vp03p20.bot";
            try
            {
                par[6] = p_operater;
                par[7] = "Vp03p20.bot";
                par[8] = "0";
                // With the DAP flag on and no end comment yet, ctrl_sifpart builds the partner
                // block, which becomes the starting text. The block is an empty line, then DAP
                // with the first name line, the second name line if present, the street, the place
                // code and name, the country name and the oib, each on its own indented line.
                if (w_dali_dap==1 && w_komentar1.getText().trim().compareTo("")==0) 
                {
                  ctrl_sifpart();
                  w_komentar1.setText(tpartner_dap);
                }
                Mp50p01_komentar.main(par, w_komentar1);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("  "));

            } catch (Exception ep) {
                ep.printStackTrace();
            }


        }
    });
    
    // Saves the current line. The checks come first and write nothing. ins_data then runs with
    // autocommit off, so the numbering, header, line, stock and tira writes commit together, or
    // roll back together when an exception is thrown.
    wok.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            poruka.setText(" ");
            if (!ctrl_all()) return;
            poruka.setText(" ");

            try
            {
                con.setAutoCommit(false); // eliminacija autocommit-a
                if (!ins_data())
                {
                    throw new Exception(" Greska kod dodavanja  !!");
                }
                // dodaj_ira runs after the commit, outside that transaction. Its result only
                // changes the status line.
                con.commit();
                // ======= DODAJ_IRA ==============================
                if (w_dali_ira == 1)
                {
                    if (!dodaj_ira())
                    {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Gre\u0161ka kod dodaj_ira() !!"));
                    }
                }
             
                refresh_sume();
            } catch (Exception sqle)
            {
                // A false result from ins_data, turned into an exception above, or a failed commit
                // lands here. The transaction is rolled back and the message is shown in a dialog.
                try
                {
                    con.rollback();
                    con.setAutoCommit(true);
                    System.out.println("rollback");
                    Fun.ErrDialog(null, sqle.getLocalizedMessage());
                } catch (Exception e1){}
                System.out.println("-------izlazima");
            }
            // Autocommit is switched back on after both the success and the failure path.
            try
            {
                con.setAutoCommit(true);
            } catch (Exception e1){}
        }
    });
    
    wispravak.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
          poruka.setText(" ");

          // Grid row yk holds line yk + 1, so the line is loaded into the fields by that number.
          // Saving it with OK then replaces the stored line, because ctrl_stavku_izdatnice deletes
          // the old rows first.
          int yk = jt.getSelectedRow();

          try
          {
              if (yk > -1 )
              {
                  citaj_stavku(yk + 1 );
              }
              else
              {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
              }
          } catch(Exception ep){
              ep.printStackTrace();
          }
        }
    });
      
    
 
    wbrisanje.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            poruka.setText(" ");
            try
            {
                if (Integer.parseInt(w_redbr.getText().trim()) == 1)
                {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("NE MO\u017dE\u0160 BRISATI STAVKU BROJ 1 - STAVI KOLI\u010cINU NA 0"));
                    return;
                }
                if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku ?")))
                {
                    try
                    {
                        // The delete runs in one transaction. brisi_stavku reverses the stock,
                        // removes the rows and renumbers the later lines, and all of that commits
                        // or rolls back together.
                        con.setAutoCommit(false); // eliminacija autocommit-a
                        // ================ BRISI STAVKU  ============
                        if (!brisi_stavku())
                        {
                            throw new Exception(" Greska kod brisanje  !!");
                        }
                        con.commit();
                        // =============OSVJEZI PARENT TABELU  =================
                        if (parent !=null) parent.pomrefresh();
                        refresh_sume();
                    } catch (Exception sqle)
                    {
                        try
                        {
                            con.rollback();
                            con.setAutoCommit(true);
                            System.out.println("rollback");
                            Fun.ErrDialog(null, sqle.getLocalizedMessage());
                        } catch (Exception e1){}
                        System.out.println("-------izlazima");
                    }
                    try
                    {
                        con.setAutoCommit(true);
                    } catch (Exception e1){}
                }
            } catch (Exception ep){
                ep.printStackTrace();
            }
        }
    });
    
    wstavka.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {

            poruka.setText(" ");
        }
    });
    
    wstampa.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent A)
        {
              // Print parameters: the session values, the operator, the warehouse, the 310 number
              // at indices 8 and 10, and 5 at index 9. insert_brojfak is 0 until a header is saved
              // or loaded.
              String [] par = {"","","","","","","","","","","","","",};
              par[0]=p_poduzece;
              par[1]=p_nivo    ;
              par[2]=p_skladiste;
              par[3]=p_trgovina;
              par[4]=p_godina;
              par[5]=p_status;
              par[6]="Vp03p20_3";
              
              try
              {
                  par[6]=p_operater;
                  par[7]=p_skladiste;
                  par[8]=insert_brojfak+"";
                  par[9]="5";
                  par[10]=insert_brojfak+"";
                  // The enabled layouts run one after another. None runs when all four flags are
                  // 0.
                  if (tip_racuna_1==1) Vp03p20_31.main(par);
                  if (tip_racuna_2==1) Vp03p20_32.main(par);
                  if (tip_racuna_3==1) Vp03p20_33.main(par);
                  if (tip_racuna_4==1) Vp03p20_34.main(par);
                  poruka.setForeground(Color.green.darker());
                  poruka.setText(Fun.Convert(" "));
              } catch (Exception ep){
                  ep.printStackTrace();
              }

        }
    });

    wcancel.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            clear_data();
        }
    });
    
    whelp.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent A) 
             {
                 // Help is the PDF named after w_prghelp in helpDirectory, opened through Fun.run.
                 String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                 try{ Fun.run(ppp); }
                 catch (Exception e){ e.printStackTrace();}
             }
           });
    
    // The number field is read-only, so focus moves on: to the date while the header is open,
    // otherwise to the article.
    w_brojizd.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        Fun.MyDebug ("brojizd gained fokus="+w_brojizd.isEditable());
        if ( w_datizd.isEditable())
        {
          w_datizd.requestFocus();
        }
        else
        {
            w_artikal.requestFocus();
        }
      }
    });
    
    w_redbr.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        w_artikal.requestFocus();
      }
    });
    
    // A header discount of 0 on focus is taken to mean no contract has been read yet. citaj_ugovor
    // then fills the discount, the payment days and possibly the comment.
    w_rabgla.addFocusListener(new FocusAdapter() {
    public void focusGained(FocusEvent e) 
    {
      double pom_rabgla  = 0f;
      pom_rabgla =   MyDouble.parseDouble(w_rabgla.getText().trim());
      
      if (pom_rabgla==0)
      {
        citaj_ugovor();
      }
    }
  });
    // On the first line, reaching the article field checks the header parts and reads the contract
    // through ctrl_all_1. Later lines skip this, because by then the header is saved and locked
    // and the first check returns.
    w_artikal.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) 
      {
          if (!w_datizd.isEditable()) return;
          wartikli.setEnabled(true);
          wartikli.setFocusable(true);
          if (Integer.parseInt(w_redbr.getText().trim())==1) //  prva stavka
          {
            ctrl_all_1(); // CONTROLA 1-og DIJELA
          }
      }
    });
    w_artikal.addFocusListener(new FocusAdapter() 
    {
      public void focusLost(FocusEvent e) 
      {
        // Resolves a code, barcode or sifartc value, then loads the name, unit, prices and
        // discount defaults for the line.
        ctrl_art();
      }
    });
    
    w_kolicina.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) 
      {
        Fun.MyDebug ("------"+w_artikal.getText().trim());
        Fun.MyDebug ("------"+w_sifart.getText().trim());
        // Runs the article resolution again when the quantity gains focus. The second pass reuses
        // a code found by barcode in the first pass, because ctrl_art copies w_sifart into
        // w_artikal before resolving.
        ctrl_art();
      }
    });
    
    //KOLICINA
    w_kolicina.addFocusListener(new FocusAdapter() 
    {
        public void focusLost(FocusEvent e)
        {
          // The amounts are computed first; netto follows only under w_dali_komadi_calc. For
          // example, quantity 12 with sadrjm 0.75 gives netto 9.00.
          ctrl_iznos();
          
          // sve sto je vezano za  w_dali_komadi_calc == 1
          try
          {
            if (w_dali_komadi_calc == 1)
            {
            // netto = kolicina * sadrzaj JM, zaokruzeno na 2 decimale
            double kkk = MyDouble.parseDouble(w_kolicina.getText().trim());
            double result = Fun.round(kkk*tartikli_sadrjm, 2);
              w_tezina.setValue(new Double (result));
            }
          }
          catch (Exception sqle) 
          {
            w_tezina.setValue(new Double (0));
            Fun.MyDebug("_iznos- 2");
          }
          
        }
    });

    w_tezina.addFocusListener(new FocusAdapter() 
    {
        public void focusLost(FocusEvent e)
        {
         try
            {
              
              // Under the calc flag, netto is recalculated only when it was left at 0, so a weight
              // typed by hand is kept.
              double ttt = MyDouble.parseDouble(w_tezina.getText().trim());
              //je li dali_komadi_calc aktivan i tezina je 0
              //TEZINU PONOVOM RACUNAJ 
              if (w_dali_komadi_calc == 1 && ttt==0)
              {
                // netto = kolicina * sadrzaj JM, zaokruzeno na 2 decimale
                double kkk = MyDouble.parseDouble(w_kolicina.getText().trim());
                double result = Fun.round(kkk*tartikli_sadrjm, 2);
                w_tezina.setValue( new Double (result));
               }
              
            }
            catch (Exception sqle)
            {
              w_tezina.setValue(new Double (0));
              Fun.MyDebug("_iznos- 2");
            }
        }
    });
    //CIJENA
    w_cijena.addFocusListener(new FocusAdapter() 
    {
        public void focusLost(FocusEvent e)
        {
          double pom_cijena = 0.0f;
         
          //I) preračun u devize
          // XX.XXXX = XXX.XY / TECAJ  / JEDINICA
          pom_cijena = MyDouble.parseDouble(w_cijena.getText().trim());
          Fun.MyDebug(" pom cijena ="+pom_cijena);
          Fun.MyDebug(" tecaj      ="+tvaluta_tecaj);
          Fun.MyDebug(" jedinica   ="+tvaluta_jedinica);

          // Requires ctrl_sifval and ctrl_tecaj to have run, since tvaluta_tecaj and
          // tvaluta_jedinica start at 0. With price 75, rate 7.5 and unit 1, the currency price is
          // 75 / 7.5 / 1 = 10.00.
          double pom_cijenad =  Fun.round((pom_cijena / tvaluta_tecaj / tvaluta_jedinica),w_zaokruzi_dev);
          w_cijenad.setValue(new Double (pom_cijenad));
          
          //II ) preracun po rabatu
          ctrl_iznos();
        }
    });
    
     //CIJENA DEV
    w_cijenad.addFocusListener(new FocusAdapter() 
    {
        public void focusLost(FocusEvent e)
        {
          double pom_cijenad = 0.0f; 
          //I) preračun u domaću valutu
          // XX.XXXX = XXX.XYXZ x TECAJ  / JEDINICA
          pom_cijenad = MyDouble.parseDouble(w_cijenad.getText().trim());
          
          // Reverse direction: a currency price of 10 at rate 7.5 and unit 1 gives 10 × 7.5 / 1 =
          // 75.00 in w_cijena. The amounts are then recomputed from both prices.
          pom_cijenad = Fun.round(pom_cijenad * tvaluta_tecaj / tvaluta_jedinica,w_zaokruzi_dev);
          w_cijena.setValue(new Double (pom_cijenad));
          
          //II ) preracun po rabatu
          ctrl_iznos();
        }
    });
    
    //RABAT
    w_rabat.addFocusListener(new FocusAdapter() 
    {
        public void focusGained(FocusEvent e) 
        {
          double pom_rabgla  = 0f;
          
           // When the line discount is 0 as it gains focus, it takes the header discount.
           if (MyDouble.parseDouble(w_rabat.getText().trim()) == 0)
           {
            pom_rabgla =  MyDouble.parseDouble(w_rabgla.getText().trim());
            w_rabat.setValue(new Double(pom_rabgla));
           }
       }
    });
    
     w_rabat.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent e) 
        {
            ctrl_iznos();
        }
    });
    w_tecaj.addFocusListener(new FocusAdapter()
    {
        public void focusLost(FocusEvent e)
        {
            // Leaving the rate re-reads the currency row, which refreshes tvaluta_jedinica. The
            // rate itself reaches tvaluta_tecaj only through ctrl_tecaj.
            ctrl_sifval();
        }
    });


      
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // Left edges for the label, field, pick-list and right-hand columns of the header rows.
    int w_x_koord = 190;
    int w_x_koord1= 290;
    int w_x_koord2= 490;

    // Each rule ties one edge of a component to the form or to another component, plus an offset.
    // The names are the strings passed as the first argument to textControlsPane.add below, so
    // renaming a component means changing both places.
    String constraints[] =
    {
    //EKRAN
    //prvi dio zaglavlja 

        "l_brojizd.top=form.top+15",
        "l_brojizd.left=form.left+60",
        "w_brojizd.top=l_brojizd.top",    
        "w_brojizd.left=form.left+"+w_x_koord,

        "l_datizd.top=l_brojizd.top",
        "l_datizd.left=form.left+"+w_x_koord1,
        "w_datizd.top=l_brojizd.top",    
        "w_datizd.left=form.left+"+w_x_koord2,

    // KUPAC
        "l_sifpart.top=l_brojizd.bottom+6",
        "l_sifpart.left=form.left+60",
        "w_sifpart.top=l_sifpart.top",    
        "w_sifpart.left=form.left+"+w_x_koord,
        "Csifpart.top=l_sifpart.top",   
        "Csifpart.left=form.left+"+w_x_koord1,
        "Csifpart.right=w_datizd.right",

     // SKLADISTE
        "l_sifskla.top=l_sifpart.bottom+6",
        "l_sifskla.left=form.left+60",
        "w_sifskla.top=l_sifskla.top",    
        "w_sifskla.left=form.left+"+w_x_koord,
        "Csifskla.top=l_sifskla.top",   
        "Csifskla.left=form.left+"+w_x_koord1,
        "Csifskla.right=w_datizd.right",

     // PROMET
        "l_sifprom.top=l_sifskla.bottom+10",
        "l_sifprom.left=form.left+60",
        "w_sifprom.top=l_sifprom.top",    
        "w_sifprom.left=form.left+"+w_x_koord,
        "Csifprom.top=l_sifprom.top",   
        "Csifprom.left=form.left+"+w_x_koord1,
        "Csifprom.right=w_datizd.right",

     // obracun poreza
        "l_obracpp.top=l_sifprom.bottom+10",
        "l_obracpp.left=form.left+60",
        "w_obracpp.top=l_obracpp.top",    
        "w_obracpp.left=form.left+"+w_x_koord,
        "Cobracpp.top=l_obracpp.top",   
        "Cobracpp.left=form.left+"+w_x_koord1,
        "Cobracpp.right=w_datizd.right",

     // rabat
        "l_rabgla.top=l_obracpp.bottom+10",
        "l_rabgla.left=form.left+60",
        "w_rabgla.top=l_rabgla.top",    
        "w_rabgla.left=form.left+"+w_x_koord,
    //DVO
        "l_dvo.top=l_rabgla.top",
        "l_dvo.left=form.left+"+w_x_koord1,
        "w_dvo.top=l_dvo.top",    
        "w_dvo.right=w_datizd.right",

    //komentar 
        
        "l_komentar.top=l_dvo.bottom+6",
        "l_komentar.left=form.left+60",
        "komentar_pane.top=l_komentar.top",    
        "komentar_pane.left=form.left+"+w_x_koord,
        // button komentar
        "wkomentar.top=l_komentar.top",    
        "wkomentar.left=komentar_pane.right+10",
        
    // valute
        "l_sifval.top=komentar_pane.bottom+6",
        "l_sifval.left=form.left+60",
        "w_sifval.top=l_sifval.top",    
        "w_sifval.left=form.left+"+w_x_koord,
        "Csifval.top=l_sifval.top",   
        "Csifval.left=form.left+"+w_x_koord1,
    // tecaj
        "l_tecaj.top=l_sifval.top",
        "l_tecaj.right=w_datizd.right",
        "w_tecaj.top=l_tecaj.top",    
        "w_tecaj.right=komentar_pane.right",
    // jezik
        "l_sifdrz.top=l_tecaj.bottom+10",
        "l_sifdrz.left=form.left+60",
        "w_sifdrz.top=l_sifdrz.top",    
        "w_sifdrz.left=form.left+"+w_x_koord,
        "Cdrzava.top=l_sifdrz.top",   
        "Cdrzava.left=form.left+"+w_x_koord1,
    // nadzor
        "l_nadzor.top=l_sifdrz.top",
        "l_nadzor.left=l_tecaj.left",
        "w_nadzor.top=l_nadzor.top",    
        "w_nadzor.left=w_tecaj.left",


    // artikal stavka
        "linija1.top=l_sifdrz.bottom",
        "linija1.left=form.left+60",
        
        // RBR
        "l_redbr.top=linija1.bottom",
        "l_redbr.left=form.left+60",
        "w_redbr.top=l_redbr.bottom+4",    
        "w_redbr.left=l_redbr.left",
        
         // ARTIKAL
        "l_artikal.top=linija1.bottom",
        "l_artikal.left=w_redbr.right+10",
        "w_artikal.top=l_artikal.bottom+4",    
        "w_artikal.left=l_artikal.left",
         //SIFRA ARTIKLA
        "l_sifart.top=linija1.bottom",
        "l_sifart.left=w_artikal.right+10",
        "w_sifart.top=l_sifart.bottom+4",    
        "w_sifart.left=l_sifart.left",
        // ARTIKLI
        "Cartikli.top=w_sifart.top",
        "Cartikli.left=w_sifart.right+10",
        
        // JM
        "l_jm.top=linija1.bottom",
        "l_jm.left=Cartikli.right+10",
        "w_jm.top=l_jm.bottom+4",    
        "w_jm.left=l_jm.left",
        
        //Kolicina
        "l_kolicina.top=linija1.bottom",
        "l_kolicina.left=w_jm.right+10",
        "w_kolicina.top=l_kolicina.bottom+4",    
        "w_kolicina.left=l_kolicina.left",
        
        //KOMADA
        "l_komada.top=linija1.bottom",
        "l_komada.left=w_kolicina.right+10",
        "w_komada.top=l_komada.bottom+4",    
        "w_komada.left=l_komada.left",
        
        // TEZINA
        "l_tezina.top=linija1.bottom",
        "l_tezina.left=w_komada.right+10",
        "w_tezina.top=l_tezina.bottom+4",    
        "w_tezina.left=l_tezina.left",
        
         //BRUTO
        "l_bruto.top=linija1.bottom",
        "l_bruto.left=w_tezina.right+10",
        "w_bruto.top=l_bruto.bottom+4",    
        "w_bruto.left=l_bruto.left",

        //CIJENA
        "l_cijena.top=w_redbr.bottom+10",
        "l_cijena.left=w_artikal.left",
        "w_cijena.top=l_cijena.bottom+4",    
        "w_cijena.left=l_cijena.left",


        //CIJENA DEV
        "l_cijenad.top=l_cijena.top",
        "l_cijenad.left=w_sifart.left",
        "w_cijenad.top=l_cijenad.bottom+4",    
        "w_cijenad.left=l_cijenad.left",

        //RABAT
        "l_rabat.top=l_cijena.top",
        "l_rabat.left=Cartikli.left+30",
        "w_rabat.top=l_rabat.bottom+4",    
        "w_rabat.left=l_rabat.left",

        //IZNOS
        "l_iznos.top=l_rabat.top",
        "l_iznos.left=l_rabat.right+30",
        "w_iznos.top=l_iznos.bottom+4",    
        "w_iznos.left=l_iznos.left",

        //IZNOS DEV
        "l_iznosd.top=l_iznos.top",
        "l_iznosd.left=l_iznos.right+60",
        "w_iznosd.top=l_iznosd.bottom+4",    
        "w_iznosd.left=l_iznosd.left",
        
        //ARTIKLI
        "wartikli.bottom=w_iznosd.bottom",
        "wartikli.left=wkomentar.left",
        "wartikli.right=wkomentar.right",
        
        //Naziv artikla
        "wnazartd.bottom=w_iznosd.bottom",
        "wnazartd.right=wartikli.left-10",

    // TABELA
        "jsp.top=form.top+360",
        "jsp.left=form.left",
        "jsp.right=form.right",
        "jsp.bottom=por.top-60",
        
        //SUMS
        "jspSume.top=jsp.bottom",
        "jspSume.left=form.left",
        "jspSume.right=jsp.right",
        "jspSume.bottom=jspSume.top+20",

   // komentar kraj 
        "l_komentar1.top=jspSume.bottom+6",
        "l_komentar1.left=form.left+60",
        "komentar_pane1.top=l_komentar1.top",    
        "komentar_pane1.left=form.left+"+w_x_koord,
        // button komentar1
        "wkomentar1.top=l_komentar1.top",    
        "wkomentar1.left=komentar_pane1.right+10",
        
    //PORUKE S LETE
        "por.bottom=wcancel.top-4",
        "por.hcenter=form.hcenter",

    // DUGMICI    
        "wok.bottom=form.bottom-8",
        "wok.left=form.left+180",

    // ispravak
        "wispravak.bottom=form.bottom-8",
        "wispravak.top=wok.top",
        "wispravak.left=wok.right+4",

    // brisanje    
        "wbrisanje.bottom=form.bottom-8",
        "wbrisanje.top=wok.top",
        "wbrisanje.left=wispravak.right+4",

     // STAMPA    
        "wstampa.bottom=form.bottom-8",
        "wstampa.top=wok.top",
        "wstampa.left=wbrisanje.right+4",
        
        
    // CLEAR    
        "wcancel.bottom=wok.bottom",
        "wcancel.top=wok.top",
        "wcancel.left=wstampa.right+4",

    // POMOC    
        "whelp.bottom=wcancel.bottom",
        "whelp.top=wcancel.top",
        "whelp.left=wcancel.right+4",
    };

    // Lays out the panel from the rule strings above. The preferred size sets the starting panel
    // size inside the frame.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(800, 600));
    // ********* RASPORED TEXT CONTROLA *****************************
    // ********* HEADER DOKUMENTA
    textControlsPane.add("l_brojizd",l_brojizd);
    textControlsPane.add("w_brojizd",w_brojizd);
    textControlsPane.add("l_datizd",l_datizd);
    textControlsPane.add("w_datizd",w_datizd);

    textControlsPane.add("l_sifpart",l_sifpart);
    textControlsPane.add("w_sifpart",w_sifpart);
    textControlsPane.add("Csifpart",Csifpart);

    textControlsPane.add("l_sifskla",l_sifskla);
    textControlsPane.add("w_sifskla",w_sifskla);
    textControlsPane.add("Csifskla",Csifskla);

    textControlsPane.add("l_sifprom",l_sifprom);
    textControlsPane.add("w_sifprom",w_sifprom);
    textControlsPane.add("Csifprom",Csifprom);

    textControlsPane.add("l_obracpp",l_obracpp);
    textControlsPane.add("w_obracpp",w_obracpp);
    textControlsPane.add("Cobracpp",Cobracpp);

    textControlsPane.add("l_rabgla",l_rabgla);
    textControlsPane.add("w_rabgla",w_rabgla);
    
    textControlsPane.add("l_dvo",l_dvo);
    textControlsPane.add("w_dvo",w_dvo);

    textControlsPane.add("l_komentar",l_komentar);
    textControlsPane.add("komentar_pane",komentar_pane);
    textControlsPane.add("wkomentar",wkomentar);

    textControlsPane.add("l_sifval",l_sifval);
    textControlsPane.add("w_sifval",w_sifval);
    textControlsPane.add("Csifval",Csifval);

    textControlsPane.add("l_tecaj",l_tecaj);
    textControlsPane.add("w_tecaj",w_tecaj);

    textControlsPane.add("l_sifdrz",l_sifdrz);
    textControlsPane.add("w_sifdrz",w_sifdrz);
    textControlsPane.add("Cdrzava",Cdrzava);

    textControlsPane.add("l_nadzor",l_nadzor);
    textControlsPane.add("w_nadzor",w_nadzor);


    textControlsPane.add("linija1",linija1);

    

    textControlsPane.add("l_redbr",l_redbr);
    textControlsPane.add("w_redbr",w_redbr);
    textControlsPane.add("l_artikal",l_artikal);
    textControlsPane.add("w_artikal",w_artikal);
    textControlsPane.add("l_sifart",l_sifart);
    textControlsPane.add("w_sifart",w_sifart);
    textControlsPane.add("Cartikli",Cartikli);
    textControlsPane.add("l_jm",l_jm);
    textControlsPane.add("w_jm",w_jm);
    textControlsPane.add("l_kolicina",l_kolicina);
    textControlsPane.add("w_kolicina",w_kolicina);
    textControlsPane.add("l_komada",l_komada);
    textControlsPane.add("w_komada",w_komada);
    textControlsPane.add("l_tezina",l_tezina);
    textControlsPane.add("w_tezina",w_tezina);
    textControlsPane.add("l_bruto",l_bruto);
    textControlsPane.add("w_bruto",w_bruto);
    textControlsPane.add("l_cijena",l_cijena);
    textControlsPane.add("w_cijena",w_cijena);
    textControlsPane.add("l_cijenad",l_cijenad);
    textControlsPane.add("w_cijenad",w_cijenad);
    textControlsPane.add("l_rabat",l_rabat);
    textControlsPane.add("w_rabat",w_rabat);
    textControlsPane.add("l_iznos",l_iznos);
    textControlsPane.add("w_iznos",w_iznos);
    textControlsPane.add("l_iznosd",l_iznosd);
    textControlsPane.add("w_iznosd",w_iznosd);
    
    textControlsPane.add("wartikli",wartikli);
    
    //TABLE
    textControlsPane.add("jsp",jsp);
    textControlsPane.add("jspSume",jspSume);

    textControlsPane.add("l_komentar1",l_komentar1);
    textControlsPane.add("komentar_pane1",komentar_pane1);
    textControlsPane.add("wkomentar1",wkomentar1);
    
    textControlsPane.add("por",por);
     // DUGMICI
    textControlsPane.add("wcancel",wcancel);
    textControlsPane.add("whelp",whelp);
    textControlsPane.add("wok",wok);
    textControlsPane.add("wstampa",wstampa);
    textControlsPane.add("wispravak",wispravak);
    textControlsPane.add("wbrisanje",wbrisanje);
    textControlsPane.add("wnazartd",wnazartd);
 
    setContentPane(textControlsPane);

    // PO DEFAULTU ISPUNI HEADER

    if ( p_brojizd > 0 ) citaj_podatke();

    // After any load, the first free grid row gives the number of the line to enter next.
    citaj_broj_stavke();
    w_redbr.setValue(new Integer(w_broj_stavke));
    w_artikal.requestFocus();

    
    // These are switched off after the layout. The fields stay visible but can be neither edited
    // nor focused.
    if (w_dali_komadi==0)
    {
      w_komada.setEditable(false);
      w_komada.setFocusable(false);
    }
    if (w_dali_netto==0)
    {
      w_tezina.setEditable(false);
      w_tezina.setFocusable(false);
      w_bruto.setEditable(false);
      w_bruto.setFocusable(false);
    }
    if (w_dali_rabat==0)
    {
      w_rabat.setEditable(false);
      w_rabat.setFocusable(false);
    }
  }


	@Override
	public void actionPerformed(ActionEvent e) {}

	private boolean clear_data()     {	 return true;}

	/**
	 * Resolves the text in w_artikal to an article and loads its data. It returns false when
	 * read_art_1 rejects the result.
	 */
	private boolean ctrl_art(){
		long a = 0;
		try{
			a=Long.parseLong(w_sifart.getText().trim());
			// A code already resolved in w_sifart is copied back into w_artikal, so a repeated
			// call looks up the numeric code instead of the barcode or sifartc text.
			if (a>0) {
				w_artikal.setValue(w_sifart.getText().trim());				
			}
		}catch (Exception e){
		}				

		// Barcode first, then sifartc. When neither matches, the typed text itself is taken as the
		// code, or 0 when it is not a number.
		if (!read_art_2() && !read_art_3()){
			try{
				w_sifart.setValue(new Double(Double.parseDouble(w_artikal.getText().trim() ) ) );

			}catch (Exception sqle) {
				w_sifart.setValue(new Double(0));
			}				
		} 

		// ovo je ako je nesto nadjeno
		try{
			a=Long.parseLong(w_sifart.getText().trim());
		}catch (Exception e){
		}				
		// If the code is still 0 here, w_artikal is tried once more as a whole number.
		if (a==0) {
			long b = 0;
			try{
				b=Long.parseLong(w_artikal.getText().trim());
				w_sifart.setValue(new Long(b));
			}catch (Exception e){
			}	
		}

		
		// read_art_1 works from the w_artikal text, not from w_sifart, which is why the copy at
		// the top matters.
		if (!read_art_1() ) return false;  
		
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));				
		return true;
	
	}

	/**
	 * Loads the article row by numeric code, then the price from tcijene, then any contract price.
	 * It also checks the currency and rate, because the price conversion divides by them. It
	 * returns false, with a message, at the first step that fails.
	 */
	private boolean read_art_1(){		
		// Task: Citanje artikla

		long         n_uneseno;

		// 0. Dal je dobar control broj
		n_uneseno=0;
		try{
			// Text that is not a whole number is rejected before any query is run.
			n_uneseno=Long.parseLong(w_artikal.getText().trim());
		}catch (Exception e){
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));				
			return false;	
		}

		System.out.println("Artikal artikal");


		try{
			String sql =  "select t1.sifart ,"+
			"    t1.nazart ,"+
			"    t1.ambalaza ,"+
			"    t1.jmjere ,"+
			"    t1.sadrjm ,"+
			"    t1.pet  "+
			"    from tartikli t1"+
			"    where          t1.sifart    = "+w_artikal.getText().trim()+						
			" and     t1.poduzece  = "+p_poduzece;
			Fun.MyDebug(sql);   		

			Statement   stmt_read = con.createStatement();
			ResultSet   rs        = stmt_read.executeQuery(sql);  
			if (rs.next()) {
				
				w_jm.setValue(new String(Fun.myGetString(rs, "jmjere")));
				w_nazart.setValue(      new String(Fun.myGetString(rs, "nazart"    ) )  );								

				// The currency-line name is filled only when empty, so a name edited or loaded
				// earlier stays.
				if (w_nazartd.getText().trim().compareTo("")==0) w_nazartd.setValue(      new String(Fun.myGetString(rs, "nazart"    ) )  );								

				tartikli_ambalaza=Fun.myGetString(rs, "ambalaza");
				tartikli_nazart=Fun.myGetString(rs, "nazart");
				tartikli_jm=Fun.myGetString(rs, "jmjere");
				tartikli_sifrogr=Fun.myGetInt(rs, "sifrogr");
				tartikli_sifpor=Fun.myGetInt(rs, "sifpor");
				tartikli_pet=Fun.myGetDouble(rs, "pet");
				tartikli_sadrjm=Fun.myGetDouble(rs, "sadrjm");	

				double pom_rabat=0;					
				try{
					pom_rabat=MyDouble.parseDouble(w_rabat.getText().trim());
				}catch (Exception sql21){}

				// A line discount of 0 takes the header discount.
				if (pom_rabat==0){
					Fun.MyDebug("rabat======"+pom_rabat);		

					try{
						pom_rabat=MyDouble.parseDouble(w_rabgla.getText().trim());
						w_rabat.setValue(new Double(pom_rabat));
					}catch (Exception sql21){}

				}

			} else {  
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}

			stmt_read.close();

		}catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;
		} 



		
		// The currency and rate must be valid here, because the conversion below uses
		// tvaluta_jedinica and tvaluta_tecaj.
		if (!ctrl_sifval()) {
			w_sifval.requestFocus();
			return false;
		}

		
		
		if (!ctrl_tecaj()) {
			w_tecaj.requestFocus();
			return false;
		}			




		try{

			// Price row for the article in the current warehouse, matched on siftrg.
			String sql =  "select bropri   ,"+
			"     brstapri ,"+
			"     cijena1  ,"+
			"     datpri   ,"+
			"     cijena2    "+
			"  from  tcijene "+
			"   where         sifart    = ?"+
			" and    poduzece  = "+p_poduzece+
			" and    siftrg    = ?";
			Fun.MyDebug(sql);   

			PreparedStatement   stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifart.getText().trim());
			stmt_read.setString(2, w_sifskla.getText());
			ResultSet   rs        = stmt_read.executeQuery();  


			if (rs.next()) {

				// popravak datuma
				String d_dat="";
				// datpri in yyyy-mm-dd form becomes dd-mm-yyyy. If the value is missing or too
				// short, d_dat stays empty.
				try{
					String ddd = Fun.myGetString(rs, "datpri");
					String dday   = ddd.substring(8);
					String dmonth = ddd.substring(5,7);
					String dyear  = ddd.substring(0,4);
					String novi_datum = dday+"-"+dmonth+"-"+dyear;			
					d_dat=novi_datum;
				}catch ( Exception purple ) {}



				double cijena_1           = Fun.myGetDouble(rs, "cijena1");


				// cijena1, the reformatted date and p_godina go through Iznosi_old.Iznosi_old, and
				// its result is used as the local price.
				double x_euro  = Iznosi_old.Iznosi_old(cijena_1,Fun.myTo_Date(d_dat), Integer.parseInt(p_godina) );
				double pom_cijena = x_euro;


				// $=kn/tecaj/jedinica 
				double pom_cijenad=0;

				// For example, local 75 at rate 7.5 and unit 1 gives 10.00 in the currency.
				try{
					pom_cijenad=  Fun.round(pom_cijena / tvaluta_tecaj/  tvaluta_jedinica,w_zaokruzi_dev) ;
				}catch (Exception sql21){}

				// ako nije utipkano nista 

				if (MyDouble.parseDouble(w_cijena.getText().trim())==0     )
					w_cijena.setValue( new Double(pom_cijena)      );

				// As with w_cijena above, a non-zero price already in the field is kept, so prices
				// typed or loaded for an edited line survive the lookup.
				if (MyDouble.parseDouble(w_cijenad.getText().trim())==0     )
					w_cijenad.setValue(new Double(pom_cijenad)     );



			}



			stmt_read.close();




			// ovo je za spec cijene
			if (citaj_ugovor_artikal(w_sifart.getText())){
				// A contract price is in the currency. It replaces w_cijenad, the local price is
				// derived from it (for example 12 × 7.5 / 1 = 90.00), and w_cijena stops taking
				// focus.
				if (tugovor_cijena!=0){
					w_cijenad.setValue(new Double(tugovor_cijena) );
					w_cijena.setFocusable(false);

					double pom_cijenad=MyDouble.parseDouble(w_cijenad.getText().trim());
					double pom_cijena = Fun.round( pom_cijenad * tvaluta_tecaj / tvaluta_jedinica,w_zaokruzi_dev);				
					w_cijena.setValue(new Double(pom_cijena) );
				}else{
					w_cijena.setFocusable(true);
					w_cijenad.setFocusable(true);	
				}

				// A non-zero contract discount replaces the line discount.
				if (tugovor_rabat!=0 ) w_rabat.setValue(new Double(tugovor_rabat) );	
			}else{
				w_cijena.setFocusable(true);
				w_cijenad.setFocusable(true);	
			}


			return true;

		}catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;
		}

	}

	/**
	 * Reads the newest tugovori row for this partner and warehouse and fills w_dvo, w_rabgla,
	 * optionally w_komentar, and tugovor_datvaz. When no row exists, the fields are left as they
	 * were and the method still returns true.
	 */
	private boolean citaj_ugovor() {


		Statement   stmt_read; 
		ResultSet   rs; 
		String      sql;


		try{

			// Sorting by columns 1 and 2 and then 3 descending puts the latest datvaz first, and
			// only that first row is read.
			sql = "select"+
			"     poduzece ,"+
			" sifpart  ,"+
			" datvaz   ,"+
			" rabat    ,"+
			" dvo      ,"+
			" dalikomentar ,"+
			" komentar       "+
			" from tugovori "+
			" where poduzece = "+p_poduzece.trim()+
			"   and sifpart  = ?"+
			"   and sifskla  = ?"+
			" order by 1,2,3 desc";
			System.out.println(sql);

			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, w_sifpart.getText().trim());
			ps.setString(2, w_sifskla.getText().trim());
			stmt_read = ps;
			rs        = ps.executeQuery();
			
			
			if (rs.next()){
				w_dvo.setValue(new Double(Fun.myGetDouble(rs, "dvo")));
				w_rabgla.setValue(new Double(Fun.myGetDouble(rs, "rabat")));
		
				double w_dalikomentar=0;				
				w_dalikomentar=rs.getDouble("dalikomentar");
				// The contract comment replaces w_komentar only when dalikomentar is 1.
				if (w_dalikomentar==1){
					w_komentar.setText(new String(rs.getString("komentar"))      );					
				}

				SimpleDateFormat vom_class_datum = new SimpleDateFormat("yyyy-MM-dd");


				try{
					tugovor_datvaz=rs.getString("datvaz");
					// The contract date is kept only when tugosta holds rows for it; otherwise the
					// per-article price lookup is skipped later.
					if (!dali_tugosta()) {
						tugovor_datvaz="";
					}
					
				}catch( Exception sqlf ) {
					tugovor_datvaz="";				
				}	

			}

			rs.close();
			stmt_read.close();

			return true;

		}catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;
		}       

	}

	/**
	 * Returns true when tugosta has at least one row for this company, partner, warehouse and
	 * tugovor_datvaz.
	 */
	private boolean dali_tugosta() {

		Statement   stmt_read; 
		ResultSet   rs; 
		String      sql;

		try{

			// prvo prebaci datum u format yyyy-mm-dd
			String novi_datum="";
			// The year is taken from characters 0-3, the month from 5-6 and the day from 8 onward.
			// If the split fails, novi_datum stays empty, java.sql.Date.valueOf throws, and the
			// outer catch returns false.
			try{
				String ddd = tugovor_datvaz;
				String dday   = ddd.substring(8);
				String dmonth = ddd.substring(5,7);
				String dyear  = ddd.substring(0,4);

				novi_datum =  dyear+"-"+dmonth+"-"+dday;		

			}catch( Exception sqlf ) {
				System.out.println(sqlf);
			}


			sql = "select * "+
			"from tugosta "+

			"where         poduzece =  "+p_poduzece+
			"  AND   sifpart  =  ?"+
			"  and   datvaz   = '" + java.sql.Date.valueOf(novi_datum)  + "'"+
			"  AND   sifskla  =  ?"+
			" order by datvaz desc";

			Fun.MyDebug("N/A="+sql);

			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, w_sifpart.getText().trim());
			ps.setString(2, w_sifskla.getText().trim());
			stmt_read = ps;
			rs        = ps.executeQuery();
			if (rs.next()){

			}else{
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();

			return true ;
		}catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;
		}       


	}

	/**
	 * Without a contract date, it returns true at once and leaves tugovor_cijena and tugovor_rabat
	 * as they are.
	 */
	private boolean citaj_ugovor_artikal(String sifart) {

		if (tugovor_datvaz.trim().compareTo("")==0)      return true;
		Statement   stmt_read; 
		ResultSet   rs; 
		String      sql;

		try{

			// prvo prebaci datum u format yyyy-mm-dd
			String novi_datum="";
			try{
				String ddd = tugovor_datvaz;
				String dday   = ddd.substring(8);
				String dmonth = ddd.substring(5,7);
				String dyear  = ddd.substring(0,4);

				novi_datum =  dyear+"-"+dmonth+"-"+dday;		

			}catch( Exception sqlf ) {
				System.out.println(sqlf);
			}


			sql = "select * "+
			"from tugosta "+

			"where         poduzece =  "+p_poduzece+
			"  AND   sifpart  =  ?"+
			"  and   datvaz   = '" + java.sql.Date.valueOf(novi_datum)  + "'"+
			"  AND   sifskla  =  ?"+
			"  AND   sifart   =  ?";
			Fun.MyDebug("N/A="+sql);

			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, w_sifpart.getText().trim());
			ps.setString(2, w_sifskla.getText().trim());
			ps.setString(3, sifart.trim());
			stmt_read = ps;
			rs        = ps.executeQuery();
			// A matching row sets both contract values. No row sets both to 0, which read_art_1
			// treats as no contract price and no contract discount.
			if (rs.next()){
				tugovor_cijena=rs.getDouble("cijena");
				tugovor_rabat=rs.getDouble("rabat");
			}else{
				tugovor_cijena=0;
				tugovor_rabat=0;
			}
			rs.close();
			stmt_read.close();

			return true ;
		}catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;
		}       


	}

	/**
	 * Looks the typed text up as a barcode and puts the article code into w_sifart. Returns false
	 * when nothing matches or the query fails.
	 */
	private boolean read_art_2() {

		PreparedStatement   stmt_read; 
		ResultSet   rs; 
		String      sql;

		try{

			sql = " select sifart from tbarcod  where barcode  = ?"+
			"   and poduzece = "+p_poduzece;
			Fun.MyDebug("Artikal barcod="+sql);

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_artikal.getText().trim());
			rs        = stmt_read.executeQuery();
			if (rs.next()){
				w_sifart.setValue(new Long(Fun.myGetLong(rs, "sifart")));
			}else{
				stmt_read.close();
				return false ;} 
			stmt_read.close();


			return true ;
		}catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;
		}       

	}

	/**
	 * Same lookup against the sifartc column of tartikli.
	 */
	private boolean read_art_3() {

		PreparedStatement   stmt_read; 
		ResultSet   rs; 
		String      sql;

		try{


			// Blank text returns false without running a query.
			if (w_artikal.getText().trim().compareTo("")==0) return false;

			sql = " select sifart from tartikli  where sifartc  = ?"+
			"   and poduzece = "+p_poduzece;
			Fun.MyDebug("Artikal charart"+sql);

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_artikal.getText().trim());
			rs        = stmt_read.executeQuery();
			if (rs.next()){
				w_sifart.setValue(new Long(Fun.myGetLong(rs, "sifart")));
			}else{

				stmt_read.close();
				return false ;} 
			stmt_read.close();


			return true ;
		}catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;
		}       

	}

	/**
	 * Recomputes both line amounts from the fields: quantity × price minus the discount percent,
	 * rounded to 2 places. Example: quantity 3, price 75 and discount 10 give 225 - 22.5 = 202.50,
	 * and currency price 10 gives 30 - 3 = 27.00. A field that fails to parse counts as 0.
	 */
	private boolean ctrl_iznos(){  
		/* refresh iznosa pri unosu fokus */
		Fun.MyDebug("ctrl iznos");
		double   kol  =0;
		double   cije =0;
		double   cijed=0;
		double   rabat=0;
		double   izn  =0;
		double   iznd =0;
		
		try{
			kol=MyDouble.parseDouble(w_kolicina.getText().trim()  );
		}catch (Exception sqle) {Fun.MyDebug("_iznos- 1");}			                       

		try{
			cije=MyDouble.parseDouble(w_cijena.getText().trim()  );
		}catch (Exception sqle) {Fun.MyDebug("_iznos- 2");}			                       

		try{
			cijed=MyDouble.parseDouble(w_cijenad.getText().trim()  );
		}catch (Exception sqle) {Fun.MyDebug("_iznos- 3");}			                       

		try{
			rabat=MyDouble.parseDouble(w_rabat.getText().trim()  );
		}catch (Exception sqle) {Fun.MyDebug("_iznos- 4");}			                       


		try{
			izn = kol*cije - ( kol*cije * rabat /100);
			izn = Fun.round(izn,2);
			w_iznos.setValue(    new Double(izn)  );			
		}catch (Exception sqle) {Fun.MyDebug("_iznos- 5");}			                       


		try{
			iznd = kol*cijed - ( kol*cijed * rabat /100);
			iznd = Fun.round(iznd,2);
			w_iznosd.setValue( new Double(iznd)  );			
		}catch (Exception sqle) {Fun.MyDebug("_iznos- 6");}			                       
		
		return true;
	}

	/**
	 * Full check before a save, in a fixed order: date, partner, warehouse, transaction type and
	 * tax type, then currency before rate, because ctrl_art needs both. It stops at the first
	 * failure, which has already set the message and moved the focus.
	 */
	private boolean ctrl_all(){
		if (!ctrl_datum()     ) return false;
		if (!ctrl_sifpart()     ) return false;
		if (!ctrl_sifskla()     ) return false;		
		if (!ctrl_sifprom()     ) return false;
		if (!ctrl_obracpp()  ) return false;
		Fun.MyDebug(" ovo je za test sifval");
		if (!ctrl_sifval() ) return false;
		if (!ctrl_tecaj()) return false;			
		if (!ctrl_sifdrz() ) return false;
		if (!ctrl_art()  ) return false;
		Fun.MyDebug(" ovo je za test debugerrrrrr");


		return true;

	}

	/**
	 * Header-only check, used for the first line and when loading. citaj_ugovor runs right after
	 * the partner check passes and fills the discount and payment days from the contract; its
	 * result is ignored.
	 */
	private boolean ctrl_all_1(){
		if (!ctrl_datum()     ) return false;
		if (!ctrl_sifpart()     ) return false;
		citaj_ugovor();
		if (!ctrl_sifskla()     ) return false;		
		if (!ctrl_sifprom()     ) return false;
		if (!ctrl_obracpp()  ) return false;
		if (!ctrl_sifval() ) return false;
		if (!ctrl_tecaj()) return false;			
		if (!ctrl_sifdrz() ) return false;
		return true;

	}

	/**
	 * Only the year is checked: the year part of w_datizd must equal p_godina. With dd/MM/yyyy
	 * text, the year is everything from index 6.
	 */
	private boolean ctrl_datum()   {
		try{	

			// datizd dd-mm-yyyy
			// 01234567890
			try{
				ddd =  w_datizd.getText();
				dday   = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear  = ddd.substring(6);
			}catch( Exception sqlf ) {
				System.out.println(sqlf);
			}					

			if (Integer.parseInt(p_godina)==Integer.parseInt(dyear)) return true;

			w_datizd.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Godina unosa ne može biti različita od godine dokumenta !!"));	


			return false;
		}catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;
		}       

	}

	/**
	 * Returns true when tdrzava has the code in w_sifdrz; otherwise shows a message and moves the
	 * focus there.
	 */
	private boolean ctrl_sifdrz()   {

		Statement   stmt_read; 
		ResultSet   rs; 
		String      sql;

		try{

			sql = "select * from tdrzava where  sifdrz   = ?";
			Fun.MyDebug(sql);   
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, w_sifdrz.getText());
			stmt_read = ps;
			rs        = ps.executeQuery();  
			if (rs.next()) {

			} else {  // wrong code
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Država  ne postoji !)) "));
				w_sifdrz.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();

			return true;

		}catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;
		}       


	}

	/**
	 * Rejects a rate of 0 or below with a message. Otherwise stores the rate in tvaluta_tecaj for
	 * the conversions.
	 */
	private boolean ctrl_tecaj() {


		double ccc =  MyDouble.parseDouble(w_tecaj.getText().trim());
		if (ccc<0 || ccc==0) {
			w_tecaj.requestFocus();
			poruka.setForeground(Color.RED);
			poruka.setText(Fun.Convert("Tečaj mora biti veći od 0 "));
				return false;
		}

		tvaluta_tecaj=MyDouble.parseDouble(w_tecaj.getText().trim());
		return true;

	}

	/**
	 * Checks the currency code for this company and caches its code, short name and jedinica. The
	 * rate comes from w_tecaj, not from this row.
	 */
	private boolean ctrl_sifval()   {
		// check values and display messages   	        

		Statement   stmt_read; 
		ResultSet   rs; 
		String      sql;

		try{

			sql = "select   kratval  ,"+
			"  nazval   ,"+
			"  drzava   ,"+
			"  jedinica ,"+
			"  pozdrav   "+
			" from tvalute "+
			"  where poduzece  = "+p_poduzece+
			"   and sifval    = ?";
			Fun.MyDebug("valute-------"+sql );

			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, w_sifval.getText());
			stmt_read = ps;
			rs        = ps.executeQuery();  

			if (rs.next()) {

			} else {  // wrong code
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Valuta ne postoji !)) "));
				w_sifval.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}

			tvaluta_sifval   =  Integer.parseInt( w_sifval.getText());
			tvaluta_kratval  =  Fun.myGetString(rs, "kratval");
			tvaluta_jedinica = Fun.myGetDouble(rs, "jedinica");

			rs.close();
			stmt_read.close();
			return    true;

		}catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;
		} 
	}


    /**
     * Looks up the tax type and sets tobracpp_dalipdv. A missing row resets it to 1 and returns
     * false.
     */
    private boolean ctrl_obracpp() {
	try{
    
	    /* Ocitavanje i kontrola */

	    String sql = 
		"select " + 
		"                  nazobrac, " +
		"        dalipdv ," + 
		"        sifosl ," + 
		"        siftran " +
		"    from tobracpp " +
		" where poduzece = ? " +
		"   and sifobrac = ?" ;

	    Fun.MyDebug(sql);

	    PreparedStatement stmt_read =con.prepareStatement(sql);          
	    stmt_read.setString(1, p_poduzece.trim());
	    stmt_read.setString(2, w_obracpp.getText().trim());
	    ResultSet rs = stmt_read.executeQuery();
	    if ( ! rs.next()) {

		poruka.setForeground(Color.red);
		poruka.setText( Fun.Convert("Tip obracuna poreza misteriozno nestao !! ") );

		w_obracpp.requestFocus();

		rs.close();
		stmt_read.close();

		tobracpp_dalipdv = 1;
		return false;
	    }

	    tobracpp_dalipdv = Fun.myGetInt(rs,"dalipdv") ;

	    // sifosl and siftran replace the tira defaults only when sifosl is non-zero.
	    if(Fun.myGetInt(rs,"sifosl") != 0) {

		tira_sifosl = Fun.myGetInt(rs,"sifosl");
		tira_siftran = Fun.myGetInt(rs,"siftran");
	    }

	    rs.close();
	    stmt_read.close();

	    return true;
	}
	catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return false;
	}  

    }

    /**
     * Accepts only a transaction type with oznaka 2 for this company.
     */
    private boolean ctrl_sifprom() {

	try {

	    String sql = 
		"select   "+
		"nazprom , "+ 
		"oznaka  , "+ 
		"dalicije, "+
		"zalumin , "+
		"vpcije  , "+
		"avans     "+ 
		" from tvrprom "+
		"where      poduzece = ? "+
		" and oznaka   =  2 "+
		" and sifprom  = ?";
	    Fun.MyDebug(sql);

	    PreparedStatement stmt_read =con.prepareStatement(sql);          
	    stmt_read.setString(1, p_poduzece.trim());
	    stmt_read.setString(2, w_sifprom.getText().trim());
	    ResultSet rs = stmt_read.executeQuery();
	    if ( ! rs.next()) {

		poruka.setForeground(Color.red);
		poruka.setText( Fun.Convert("Vrsta prometa ne postoji !)) "));

		rs.close();
		stmt_read.close();

		w_sifprom.requestFocus();
		return false;
	    }

	    rs.close();
	    stmt_read.close();

	    return true;
	}
	catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return false;
	}  

    }

    /**
     * Checks the warehouse and stores its ira column in oj_za_iru, which the 600 counter and the
     * tira row use.
     */
    private boolean ctrl_sifskla() {

	try {
    
	    String sql = 
		"select " +
		"sifskla,         " +
		"nazskla,           " +
		"ira       " +
		" from tskladis "
		+ " where poduzece = ?"
		+ " and   sifskla   = ?"
		+" order by 1,2" ;

	    PreparedStatement stmt_read =con.prepareStatement(sql);          
	    stmt_read.setString(1, p_poduzece.trim());
	    stmt_read.setString(2, w_sifskla.getText().trim());
	    ResultSet rs = stmt_read.executeQuery();
	    if ( ! rs.next()) {

		poruka.setForeground(Color.red);
		poruka.setText( Fun.Convert("Skladiste misteriozno nestalo !! "));

		w_sifskla.requestFocus();

		rs.close();
		stmt_read.close();

		return false;
	    }

	    oj_za_iru = Fun.myGetInt(rs,"ira") ;					


	    rs.close();
	    stmt_read.close();

	    return true;
	}
	catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return false;
	}  

    }

    /**
     * Checks the partner in four steps (empty, length, allowed range, existence), then caches the
     * name, vlapart, pdvbroj and oib and assembles tpartner_dap from tpartner, tmjesto and
     * tdrzava.
     */
    private boolean ctrl_sifpart() {

	if(w_sifpart.getText().trim().length()==0) {
	    w_sifpart.requestFocus(); 
	    poruka.setForeground(Color.RED); 
	    poruka.setText("Unos obavezan");
	    return(false);
	}

	// The length counts characters of the text. With the default range, a seven-digit code such as
	// 1234567 is refused here, before the range check.
	if(w_sifpart.getText().trim().length()>6) {
	    w_sifpart.requestFocus();
	    poruka.setForeground(Color.RED); 
	    poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki"));
	    return(false);
	}

	int ccc=Integer.parseInt(w_sifpart.getText().trim());
	/* provjera da li partner ima ovlastenje ? */
	if(  ccc < w_partod || ccc > w_partdo ) {
	    w_sifpart.requestFocus(); 
	    poruka.setForeground(Color.RED); 
	    poruka.setText(Fun.Convert("Partner van ovla\u0161tenja - mo\u017ee od "+w_partod+" do "+w_partdo ));
	    return(false);
	}
    
	try{
	    String sql = 
		" select " +
		" sifpart ,  " +
		"nazpart1, " +
		"nazpart2, "+ 
		"ulpart  , "+ 
		"sifmje  , "+ 
		"sifdrz  , "+ 
		"vlapart ,  "+ 
		"oib ,  "+ 
		"pdvbroj   "+ 
		"from tpartner  " +
		"where poduzece = ?" +
		" " +
		"  and sifpart  = ? " ;
	    Fun.MyDebug(sql);

	    PreparedStatement stmt_read =con.prepareStatement(sql);          
	    stmt_read.setString(1, p_poduzece.trim());
	    stmt_read.setString(2, w_sifpart.getText().trim());
	    ResultSet rs = stmt_read.executeQuery();
	    if ( ! rs.next()) {
		rs.close();
		stmt_read.close();

		poruka.setForeground(Color.RED); 
		poruka.setText(Fun.Convert("Partner ne postoji !!"));
		w_sifpart.requestFocus(); 
		return(false) ;
	    }

	    tpartner_nazpart = Fun.myGetString(rs,"nazpart1");
	    tpartner_vlapart = Fun.myGetInt(rs,"vlapart");
	    tpartner_pdvbroj = Fun.myGetString(rs,"pdvbroj");
	    tpartner_oib = Fun.myGetString(rs,"oib");

	    // The place and country codes are kept for the two lookups that follow.
	    String w_opcina = rs.getString("sifmje");
	    String w_sifdrz = Fun.myGetString(rs,"sifdrz");
	    String w_oib = Fun.myGetString(rs,"oib");

	    tpartner_dap = "\n"+"DAP "+Fun.myGetString(rs,"nazpart1").trim()+"\n";
	    if( Fun.myGetString(rs,"nazpart2").trim().compareTo("") != 0 )
		tpartner_dap += "    "+Fun.myGetString(rs,"nazpart2").trim()+"\n";
	    tpartner_dap += "    "+Fun.myGetString(rs,"ulpart").trim()+"\n";

	    rs.close();
	    stmt_read.close();

	    /* nazmje */

	    sql = " select nazmje     " +
		"from tmjesto     " +
		"where sifmje  = ? " +
		"order by 1" ;

	    System.out.println(sql);

	    stmt_read =con.prepareStatement(sql);          
	    stmt_read.setString(1, w_opcina);
	    rs = stmt_read.executeQuery();
	    // A place or country that is not found still adds a line, marked with ?????, instead of
	    // failing the check.
	    if ( rs.next()) {

		tpartner_dap += "    "+w_opcina.trim() + " "+Fun.myGetString(rs,"nazmje").trim()+ "\n";
	    }
	    else {
		tpartner_dap += " ????? "+w_opcina.trim() + " "  + "\n";
	    }
	    rs.close();
	    stmt_read.close();

	    /*  nazdrz       */

	    sql = "select nazdrz     " +
		"from tdrzava     " +
		"where sifdrz  = ?";

	    stmt_read =con.prepareStatement(sql);          
	    stmt_read.setString(1, w_sifdrz);
	    rs = stmt_read.executeQuery();
	    if ( rs.next()) {        				

		tpartner_dap += "    "+Fun.myGetString(rs,"nazdrz").trim() + "\n";
	    }
	    else {
		tpartner_dap += " ????? drzava="+w_sifdrz + "\n";
	    }
	    rs.close();
	    stmt_read.close();


	    tpartner_dap += "    "+w_oib.trim() + "\n";

	    poruka.setForeground(Color.RED);

	    return true;

	}
	catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return false;
	}  
    }

    /* Prvi slobodni redak u tablici */

    private boolean citaj_broj_stavke() {

	// Scans the grid from the top and takes the line number of the first row whose column 1 is
	// blank or not a non-zero whole number. Example: rows 0-2 hold articles and row 3 is blank, so
	// w_broj_stavke becomes 4. With all 299 rows used it stays 0, a message is shown and false is
	// returned.
	int i = 0;
	int ipart = 0;
    
	w_broj_stavke = 0;

	for (i=0; i<this.wbrojac; i++) {

	    try {
		ipart =  Integer.parseInt(jt.getValueAt(i, 1).toString());
	    }
	    catch (Exception sqle) {
		ipart = 0;
	    }

	    if( ipart == 0) {

		w_broj_stavke = Integer.parseInt(jt.getValueAt(i, 0).toString().trim());
		break;
	    }
	}

	if( w_broj_stavke == 0) {

	    poruka.setText(Fun.Convert(" Izdatnica moze imati 9999 stavaka. "));
	    return false;
	}

	poruka.setText(Fun.Convert(" "));

	return true;
    }

    /* Pomocne funkcije */

    private boolean protect_glava() {
	// Locks the header once it is saved or loaded: the header fields, pick-lists, comment buttons
	// and comment areas lose editing and focus. The focus listeners test the non-editable w_datizd
	// to know the header is done.
	try {

	    w_brojizd.setEditable(false);
	    w_brojizd.setFocusable(false);
	    
	    w_datizd.setEditable(false);
	    w_datizd.setFocusable(false);
	    
	    w_sifpart.setEditable(false);
	    w_sifpart.setFocusable(false);
	    
	    w_sifskla.setEditable(false);
	    w_sifskla.setFocusable(false);
	    
	    w_rabgla.setEditable(false);
	    w_rabgla.setFocusable(false);
	    
	    w_sifprom.setEditable(false);
	    w_sifprom.setFocusable(false);
	    
	    w_obracpp.setEditable(false);
	    w_obracpp.setFocusable(false);
	    
	    w_dvo.setEditable(false);
	    w_dvo.setFocusable(false);
	    
	    w_sifval.setEditable(false);
	    w_sifval.setFocusable(false);
	    
	    w_tecaj.setEditable(false);
	    w_tecaj.setFocusable(false);
	    
	    w_sifdrz.setEditable(false);
	    w_sifdrz.setFocusable(false);
	    
	    w_nadzor.setEditable(false);
	    w_nadzor.setFocusable(false);
	    
	    /* combo */

	    Csifpart.getComponent(0).setEnabled(false);
	    Csifpart.setFocusable(false);
	    
	    Csifskla.setEnabled(false);
	    Csifskla.setFocusable(false);
	    
	    Csifprom.getComponent(0).setEnabled(false);
	    Csifprom.setFocusable(false);
	    
	    Cobracpp.getComponent(0).setEnabled(false);
	    Cobracpp.setFocusable(false);
	    
	    Csifval.getComponent(0).setEnabled(false);
	    Csifval.setFocusable(false);

	    Cdrzava.getComponent(0).setEnabled(false);
	    Cdrzava.setFocusable(false);
        
	    /* button */

	    wkomentar.setEnabled(false);
	    wkomentar.setFocusable(false);

	    wkomentar1.setEnabled(false);
	    wkomentar1.setFocusable(false);

	    /* kom */

	    w_komentar1.setEnabled(false);
	    w_komentar1.setFocusable(false);

	    w_komentar.setEnabled(false);
	    w_komentar.setFocusable(false);

	    return true;
	}
	catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return false;
	}
    }

    /* 
     *  Unos u bazu
     */

    private boolean ins_data() {

	// Writes the current line, creating the header first when w_brojizd shows 0. A failing step
	// throws to the catch below, which returns false so that the OK handler rolls back; ins_data
	// itself never commits.
	boolean ideiglava = false;

	try {

	    // Refreshes the oj flags that decide how the tbroj counters are matched.
	    if ( ! citaj_dalioj()) {

		poruka.setForeground(Color.red);
		poruka.setText( Fun.Convert("Gre\u0161ka kod citaj_dalioj !!"));

		throw new Exception(" Greska !!");
	    }
	     
	    /* 
	     * Dokument
	     */

	    if( w_brojizd.getText().trim().compareTo("0") == 0) {

		ideiglava = true;

		// For a new header, each number is read from tbroj and the counter is stored as that
		// number plus 1 in the same transaction. For example, broj 41 gives document 41 and leaves
		// 42. A rollback restores the counter together with the rest.
		Fun.MyDebug("Insertisem glafuuuu");

		/* Broj izdatnice */

		if ( ! citaj_broj_izdatnice()) {

		    poruka.setForeground(Color.red);
		    poruka.setText( Fun.Convert("Gre\u0161ka kod citaj_broj_izdatnice !!"));

		    throw new Exception(" Greska !!");
		}

		if ( ! update_broj_izdatnice()) {

		    poruka.setForeground(Color.red);
		    poruka.setText( Fun.Convert("Gre\u0161ka kod update_broj_izdatnice !!"));

		    throw new Exception(" Greska !!");
		}

		/* Broj fakture */

		if ( ! citaj_broj_fakture()) {

		    poruka.setForeground(Color.red);
		    poruka.setText( Fun.Convert("Gre\u0161ka kod citaj_broj_fakture !!"));

		    throw new Exception(" Greska !!");
		}

		if ( ! update_broj_fakture()) {

		    poruka.setForeground(Color.red);
		    poruka.setText( Fun.Convert("Gre\u0161ka kod update_broj_fakture !!"));

		    throw new Exception(" Greska !!");
		}

		/* Broj IRA */

		if (w_dali_ira == 1) {

		    // The 600 number is taken only when w_dali_ira is 1. Otherwise insert_redbri keeps its
		    // value, which is still written into izdat.
		    if ( ! citaj_broj()) {

			poruka.setForeground(Color.red);
			poruka.setText( Fun.Convert("Gre\u0161ka kod citaj_broj_ira !!"));

			throw new Exception(" Greska !!");
		    }

		    if ( ! update_broj()) {

			poruka.setForeground(Color.red);
			poruka.setText( Fun.Convert("Gre\u0161ka kod update_broj_ira !!"));

			throw new Exception(" Greska !!");
		    }
		}

		/* Ubacuje glavu */

		if ( ! dodaj_glavu_izdatnice()) {

		    // The header goes into tizdgla_vp and its currency counterpart into tizdglad_vp, both
		    // keyed by insert_brojizd. dodaj_glavu_izdatnice also shows the new number in
		    // w_brojizd, so later saves skip this block.
		    poruka.setForeground(Color.red);
		    throw new Exception("Gre\u0161ka kod dodaj_glavu_izdatnice !!");
		}

		if ( ! dodaj_glavud_izdatnice()) {

		    poruka.setForeground(Color.red);
		    poruka.setText( Fun.Convert("Gre\u0161ka kod dodaj_glavud_izdatnice !!"));

		    throw new Exception(" Greska !!");
		}
	    }

	    /*
	     * Stavka
	     */

	    if ( ! ctrl_stavku_izdatnice()) {

		// For a new line this finds nothing. For a loaded line it reads the old quantity and
		// values and deletes both rows, so the inserts below can reuse the line number.
		poruka.setForeground(Color.red);
		poruka.setText( Fun.Convert("Gre\u0161ka kod ctrl_stavku_izdatnice() !!"));
    
		throw new Exception(" Greska !!");
	    }

	    if ( ! dodaj_stavku_izdatnice()) {

		poruka.setForeground(Color.red);
		poruka.setText( Fun.Convert("Gre\u0161ka kod dodaj_stavku_izdatnice() !!"));
    
		throw new Exception(" Greska !!");
	    }

	    if ( ! dodaj_stavkud_izdatnice()) {

		poruka.setForeground(Color.red);
		poruka.setText( Fun.Convert("Gre\u0161ka kod dodaj_stavkud_izdatnice() !!"));
    
		throw new Exception(" Greska !!");
	    }

	    /* 
	     * Ako se radi o artiklu promjeni zalihe
	     */

	    if( tartikli_ambalaza.compareTo("U") != 0 ) {

		// Articles whose ambalaza is U leave stock untouched.
		if ( ! dodaj_zalihe()) {

		    poruka.setForeground(Color.red);
		    poruka.setText( Fun.Convert("Gre\u0161ka kod dodaj_zalihe() !!"));

		    throw new Exception(" Greska !!");
		}
	    }

	    /*
	     * Ako se radi o IRI
	     */

	    System.out.println("================================="+w_dali_ira+"="+w_tipizda+"=");
		  
	    // The tira step comes after the stock update, because dodaj_glavu_fakture overwrites
	    // new_mpcije with the discounted value.
	    if( w_dali_ira==1) {

		/* Ubacuje slog IRA */
		if ( ! dodaj_slog_ira()) {

		    poruka.setForeground(Color.red);
		    poruka.setText( Fun.Convert("Gre\u0161ka kod dodaj_ira() !!"));

		    throw new Exception(" Greska kod dodaj_ira !!");
		}
	    }

	    /*
	     * Protect
	     */

	    if(  ! protect_glava() ) {

		poruka.setForeground(Color.red);
		poruka.setText( Fun.Convert("Gre\u0161ka kod protect_glava !!"));

		throw new Exception(" Greska kod protect glava !!");
	    }

	    /* 
	     * Micanje iz iostaka a pomicanje u jtabelu
	     */

	    /* redbr */

	    int pom = Integer.parseInt(w_redbr.getText());
	    // A w_redbr of 0 means no line number was set, so the first free row is taken. A full grid
	    // returns false here without throwing.
	    if(pom == 0) {

		if ( ! citaj_broj_stavke()) return false;
	    }
	    // The grid row is the line number minus 1.
	    w_broj_stavke = Integer.parseInt(w_redbr.getText());

	    /* stavka u tablicu */

	    jt.setValueAt(w_sifart.getText(),
			  w_broj_stavke-1, 1);
	    jt.setValueAt(w_nazart.getText(),
			  w_broj_stavke-1, 2);
	    jt.setValueAt(w_jm.getText(),
			  w_broj_stavke-1, 3);

	    jt.setValueAt(new Double(MyDouble.parseDouble(w_kolicina.getText())),
			  w_broj_stavke-1, 4);
	    jt.setValueAt(new Double(MyDouble.parseDouble(w_komada.getText())),
			  w_broj_stavke-1, 5);
	    jt.setValueAt(new Double(MyDouble.parseDouble(w_tezina.getText())),
			  w_broj_stavke-1, 6);
	    jt.setValueAt(new Double(MyDouble.parseDouble(w_cijena.getText())),
			  w_broj_stavke-1, 7);
	    jt.setValueAt(new Double(MyDouble.parseDouble(w_cijenad.getText())),
			  w_broj_stavke-1, 8);
	    // The discount is parsed as an integer; the field's format keeps its text whole.
	    jt.setValueAt(new Integer(Integer.parseInt(w_rabat.getText())),
			  w_broj_stavke-1, 9);
	    jt.setValueAt(new Double(MyDouble.parseDouble(w_iznos.getText())),
			  w_broj_stavke-1, 10);
	    jt.setValueAt(new Double(MyDouble.parseDouble(w_iznosd.getText())),
			  w_broj_stavke-1, 11);

	    /* 
	     * Cleaning 
	     */

	    w_redbr.setValue(new Integer(0));
	    // The fields are cleared for the next line, and the discount starts again from the header
	    // discount.
	    w_sifart.setValue(new Integer(0));
	    w_artikal.setValue(new String(""));
	    w_nazart.setValue(new String(""));
	    w_nazartd.setValue(new String(""));
	    w_jm.setValue(new String(""));
	    w_kolicina.setValue(new Double(0));
	    w_komada.setValue(new Double(0));
	    w_tezina.setValue(new Double(0));
	    w_cijena.setValue(new Double(0));
	    w_cijenad.setValue(new Double(0));
	    w_rabat.setValue(new Double(MyDouble.parseDouble(w_rabgla.getText())));
	    w_iznos.setValue(new Double(0));
	    w_iznosd.setValue(new Double(0));
	    
	    // The next free row becomes the new line number.
	    citaj_broj_stavke();
	    w_redbr.setValue(new Integer(w_broj_stavke));

	    w_artikal.requestFocus();   
    
	    return true;
	}
	catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return false;
	}  
    } /* End of ins_data */


	/**
	 * Deletes the line loaded in the fields by treating it as a change to quantity 0.
	 * ctrl_stavku_izdatnice reads and removes the old rows, and dodaj_zalihe then adds the whole
	 * old quantity and value back to stock.
	 */
	private boolean  brisi_stavku() {
		// w_sifart is 0 until a line is loaded with the correction button.
		if (Integer.parseInt(w_sifart.getText().trim()) == 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Izaberi stavku za brisanje, pritisni mijenjanje i tak onda brisanje !!"));
			return false;
		}
		try {
			boolean ideiglava = false;
			w_kolicina.setValue(new Double(0));
			new_kolicina = 0;
			new_mpcije = 0;
			if (!citaj_dalioj()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Gre\u0161ka kod citaj_dalioj !!"));
				throw new Exception(" Greska !!");
			}
			if (!ctrl_stavku_izdatnice()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Gre\u0161ka kod ctrl_stavku_izdatnice() !!"));
				throw new Exception(" Greska !!");
			}
			if(tartikli_ambalaza.compareTo("U") != 0 ) {
				if (!dodaj_zalihe()) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Gre\u0161ka kod dodaj_zalihe() !!"));
					throw new Exception(" Greska !!");
				}
			}
			System.out.println("================================="+w_dali_ira+"="+w_tipizda+"=");
			// With w_dali_ira set, dodaj_ira runs here, inside the delete transaction.
			if(w_dali_ira == 1) {
				if (!dodaj_ira()) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Gre\u0161ka kod dodaj_ira() !!"));
					throw new Exception(" Greska kod dodaj_ira !!");
				}
			}
			// renumber the lines that follow the deleted one
			PreparedStatement stmt = con.prepareStatement("  update tizdsta_vp"
					+ "              set brstaiz = brstaiz - 1" + "       where" + "          poduzece  = ?"
					+ " and     sifskla   = ?" 
					+ " and     godizd    = ?" + " and     brojizd   = ?"
					+ " and     brstaiz   > ?");
			stmt.setString(1, p_poduzece);
			stmt.setString(2, w_sifskla.getText().trim());
			stmt.setString(3, p_godina);
			stmt.setString(4, w_brojizd.getText().trim());
			stmt.setString(5, w_redbr.getText().trim());
			stmt.executeUpdate();
			stmt.close();
	        stmt = con.prepareStatement("  update tizdstad_vp" + 
	                "              set brstaiz = brstaiz - 1" + 
	                "       where" + 
	                "          poduzece  = ?" + 
	                " and     sifskla   = ?" + 
	                " and     godizd    = ?" + 
	                " and     brojizd   = ?" +
	                " and     brstaiz   > ?");
	        stmt.setString(1, p_poduzece);
	        stmt.setString(2, w_sifskla.getText().trim());
	        stmt.setString(3, p_godina);
	        stmt.setString(4, w_brojizd.getText().trim());
	        stmt.setString(5, w_redbr.getText().trim());
	        stmt.executeUpdate();
	        stmt.close();
			int i = 0;
			// The grid cells are blanked and then rebuilt from the database, so the grid shows the
			// renumbered lines.
			for (i = 0; i < wbrojac-1; ++i) {
				jt.setValueAt(" ", i, 1);
				jt.setValueAt(" ", i, 2);
				jt.setValueAt(" ", i, 3);
				jt.setValueAt(" ", i, 4);
				jt.setValueAt(" ", i, 5);
				jt.setValueAt(" ", i, 6);
				jt.setValueAt(" ", i, 7);
				jt.setValueAt(" ", i, 8);
				jt.setValueAt(" ", i, 9);
				jt.setValueAt(" ", i, 10);
				jt.setValueAt(" ", i, 11);

			}
			p_brojizd = insert_brojizd;
			citaj_podatke();
			citaj_broj_stavke();
			w_redbr.setValue(new Integer(w_broj_stavke));

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Loads the document in w_brojizd for the current warehouse and year: the header, the currency
	 * header, then every stored line into the grid, and finally the next free line number and the
	 * totals. Returns false with a message when either header row is missing.
	 */
	private boolean  citaj_podatke() {
		try {
            insert_brojizd = Integer.parseInt(w_brojizd.getText().trim());
            String sql = "select " + 
                    " poduzece  " + 
                    ",  brojizd   " + 
                    ",  godizd    " + 
                    ",  datizd    " + 
                    ",  sifpart   " + 
                    ",  vlapart   " + 
                    ",  sifprom   " + 
                    ",  datfak    " + 
                    ",  brojfak   " + 
                    ",  sifskla   " + 
                    ",  statusdo  " + 
                    ",  obracpp   " + 
                    ",  tippart   " + 
                    ",  siftipk   " + 
                    ",  rabgla    " + 
                    ",  tipizda   " + 
                    ",  punidat   " + 
                    ",  sysdat    " + 
                    ",  datobr    " + 
                    ",  kamion    " + 
                    ",  autom     " + 
                    ",  rokdvo    " + 
                    ",  nacotp    " + 
                    ",  izdat     " + 
                    ",  komentar  " + 
                    ",  sifval    " + 
                    ",  siftrg    " + 
                    ",  bropri    " + 
                    ",  broobr    " + 
                    ",  pronal    " + 
                    "   from tizdgla_vp" + 
                    "   where" + 
                    "          poduzece  = ?" + 
                    " and     sifskla   = ?" + 
                    " and     godizd    = ?" + 
                    " and     brojizd   = ?";
            Fun.MyDebug(sql);
           PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, w_sifskla.getText().trim());
            stmt_read.setString(3, p_godina);
            stmt_read.setString(4, w_brojizd.getText().trim());
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(
                        "Izdatnica " + w_brojizd.getText() + "misteriozno nestala !!!! "));
                stmt_read.close();
                return false;
            }
            // brojfak and izdat restore the 310 and 600 numbers. izdat must hold digits, as
            // dodaj_glavu_izdatnice writes it.
            insert_brojfak = Fun.myGetInt(rs, "brojfak");
            insert_redbri = Integer.parseInt(Fun.myGetString(rs, "izdat").trim());
            try {
                SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                w_datizd.setValue(datpom.parse(rs.getString("datizd")));
            } catch (Exception sqlf) {
                w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
            }
            w_sifpart.setValue(new Integer(Fun.myGetInt(rs, "sifpart")));
            w_sifskla.setValue(new Integer(Fun.myGetInt(rs, "sifskla")));
            w_rabgla.setValue(new Double(Fun.myGetDouble(rs, "rabgla")));
            w_sifprom.setValue(new Integer(Fun.myGetInt(rs, "sifprom")));
            w_obracpp.setValue(new Integer(Fun.myGetInt(rs, "obracpp")));
            w_dvo.setValue(new Integer(Fun.myGetInt(rs, "rokdvo")));
            w_komentar.setText(rs.getString("komentar"));
            w_nadzor.setValue(new Integer(Fun.myGetInt(rs, "pronal")));
            stmt_read.close();
            sql = "select " + 
                    " poduzece  " + 
                    ",  brojizd   " + 
                    ",  godizd    " + 
                    ",  datizd    " + 
                    ",  sifpart   " + 
                    ",  vlapart   " + 
                    ",  sifprom   " + 
                    ",  datfak    " + 
                    ",  brojfak   " + 
                    ",  sifskla   " + 
                    ",  statusdo  " + 
                    ",  obracpp   " + 
                    ",  tippart   " + 
                    ",  siftipk   " + 
                    ",  rabgla    " + 
                    ",  tipizda   " + 
                    ",  punidat   " + 
                    ",  sysdat    " + 
                    ",  datobr    " + 
                    ",  kamion    " + 
                    ",  autom     " + 
                    ",  rokdvo    " + 
                    ",  nacotp    " + 
                    ",  izdat     " + 
                    ",  komentar  " + 
                    ",  sifval    " + 
                    ",  siftrg    " + 
                    ",  bropri    " + 
                    ",  broobr    " + 
                    ",  pronal    " + 
                    ",  sifdrz    " + 
                    ",  tecaj     " + 
                    "   from tizdglad_vp" + 
                    "   where" + 
                    "          poduzece  = ?" + 
                    " and     sifskla   = ?" + 
                    " and     godizd    = ?" + 
                    " and     brojizd   = ?";
            Fun.MyDebug(sql);
            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, w_sifskla.getText().trim());
            stmt_read.setString(3, p_godina);
            stmt_read.setString(4, w_brojizd.getText().trim());
            rs = stmt_read.executeQuery();
            if (!rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(
                        "Devizna izdatnica " + w_brojizd.getText() + "misteriozno nestala !!!! "));
                stmt_read.close();
                return false;
            }
		    w_sifdrz.setValue(new Integer(Fun.myGetInt(rs, "sifdrz")));
		    w_sifval.setValue(new Integer(Fun.myGetInt(rs, "sifval")));
		    w_tecaj.setValue(new Double(Fun.myGetDouble(rs, "tecaj")));
            w_komentar1.setText(rs.getString("komentar"));
		    // ctrl_all_1 refreshes the caches for the loaded header (currency unit, rate, tax
		    // type, oj_za_iru, partner). It also runs citaj_ugovor, so a contract row's dvo,
		    // discount and flagged comment replace the values just loaded.
		    ctrl_all_1();
		    // The loaded header is locked, as after a first save.
		    protect_glava();
		    // Lines are joined to their currency rows on the full key, including brstaiz. There is
		    // no order by, because each line is placed in the grid by its own number.
		    sql = " select " + 
		            " t1.sifart " + 
		            ",  t1.kolizl " + 
		            ",  t1.vpcije " + 
		            ",  t1.vrabat " + 
		            ",  t1.rabsta as rabat " + 
		            ",  t1.brstaiz " + 
		            ", t2.vpcije as vpcijed " + 
		            ",  t2.komada " + 
		            ",  t2.netto " + 
		            ",   t2.bruto " + 
		            "    from tizdsta_vp t1, tizdstad_vp t2 " + 
		            "   where" + 
		            "          t1.poduzece  = ?" + 
		            " and     t1.sifskla   = ?" + 
		            " and     t1.godizd    = ?" + 
		            " and     t1.brojizd   = ?" + 
		            " and     t2.poduzece  = t1.poduzece " + 
		            " and     t2.sifskla   = t1.sifskla  " + 
		            " and     t2.godizd    = t1.godizd   " + 
		            " and     t2.brojizd   = t1.brojizd  " + 
		            " and     t2.brstaiz   = t1.brstaiz  ";
		    Fun.MyDebug(sql);
		    stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, p_poduzece);
		    stmt_read.setString(2, w_sifskla.getText().trim());
		    stmt_read.setString(3, p_godina);
		    stmt_read.setString(4, w_brojizd.getText().trim());
		    rs = stmt_read.executeQuery();
		    w_broj_stavke = 1;
		    while (rs.next()) {
		        w_redbr.setValue(new Integer (Fun.myGetInt(rs, "brstaiz")));
		        w_artikal.setValue (Fun.myGetString(rs,"sifart"));
		        w_sifart.setValue (new Integer (Fun.myGetInt(rs, "sifart")));
		        w_kolicina.setValue (new Double (Fun.myGetDouble(rs, "kolizl")));
		        w_komada.setValue (new Integer (Fun.myGetInt(rs, "komada")));
		        w_tezina.setValue (new Double (Fun.myGetDouble(rs, "netto")));
		        w_bruto.setValue (new Double (Fun.myGetDouble(rs, "bruto")));
		        w_cijena.setValue (new Double (Fun.myGetDouble(rs, "vpcije")));
		        w_cijenad.setValue (new Double (Fun.myGetDouble(rs, "vpcijed")));
		        w_rabat.setValue (new Integer(Fun.myGetInt(rs , "rabat")));
		        // ctrl_art fills the name and unit and runs the price and contract logic. Non-zero
		        // loaded prices are kept unless a contract price applies.
		        ctrl_art();
		        ctrl_iznos();
		        w_broj_stavke = Integer.parseInt(w_redbr.getText());
		        jt.setValueAt(w_sifart.getText(), w_broj_stavke-1, 1);
		        jt.setValueAt(w_nazart.getText(), w_broj_stavke-1, 2);
		        jt.setValueAt(w_jm.getText(), w_broj_stavke-1, 3);
		        jt.setValueAt(new Double (MyDouble.parseDouble( w_kolicina.getText())), w_broj_stavke-1,4);
		        jt.setValueAt(new Double ((MyDouble.parseDouble (w_komada.getText()))), w_broj_stavke-1, 5);
		        jt.setValueAt(new Double((MyDouble.parseDouble (w_tezina.getText()))), w_broj_stavke-1, 6);
		        jt.setValueAt(new Double((MyDouble.parseDouble (w_cijena.getText()))), w_broj_stavke-1, 7);
		        jt.setValueAt(new Double((MyDouble.parseDouble (w_cijenad.getText()))), w_broj_stavke-1, 8);
		        jt.setValueAt(new Integer(Integer.parseInt (w_rabat.getText())), w_broj_stavke-1, 9);
		        jt.setValueAt(new Double((MyDouble.parseDouble (w_iznos.getText()))), w_broj_stavke-1, 10);
		        jt.setValueAt(new Double((MyDouble.parseDouble (w_iznosd.getText()))), w_broj_stavke-1, 11);
		        // The fields are cleared after each line so the next row starts from empty values.
		        w_redbr.setValue(new Integer(0));
		        w_sifart.setValue(new Integer(0));
		        w_artikal.setValue(new String(""));
		        w_nazart.setValue(new String(""));
		        w_nazartd.setValue(new String(""));
		        w_jm.setValue(new String(""));
		        w_kolicina.setValue(new Double (0));
		        w_komada.setValue(new Double (0));
		        w_tezina.setValue(new Double (0));
		        w_bruto.setValue(new Double (0));
		        w_cijena.setValue(new Double (0));
		        w_cijenad.setValue(new Double (0));
		        w_rabat.setValue(new Integer(0));
		        w_iznos.setValue(new Double (0));
		        w_iznosd.setValue(new Double (0));
		    }
		    citaj_broj_stavke();
		    w_redbr.setValue(new Integer(w_broj_stavke));
		    w_artikal.requestFocus();
		    stmt_read.close();
            refresh_sume();

		    return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Loads one stored line by number into the fields for correction, recomputes the amounts and
	 * moves the focus to the quantity. A missing line only shows a message, and the method still
	 * returns true.
	 */
	private boolean  citaj_stavku(int p_bst) {
		try {
			String sql = "select " + 
			        " t1.sifart " + 
			        ",  t1.kolizl " + 
			        ",  t1.vpcije " + 
			        ",  t1.vrabat " + 
			        ",  t1.rabsta as rabat " + 
			        ",  t2.vpcije as vpcijed " + 
			        ",  t2.komada " + 
			        ",  t2.netto  " + 
			        ",  t2.bruto  " + 
			        ",  t2.nazart " + 
			        "   from tizdsta_vp t1, tizdstad_vp t2 " + 
			        "   where" + 
			        "          t1.poduzece  = ?" + 
			        " and     t1.sifskla   = ?" + 
			        " and     t1.godizd    = ?" + 
			        " and     t1.brojizd   = ?" + 
			        " and     t1.brstaiz   = ?" + 
			        " and     t2.poduzece  = t1.poduzece " + 
			        " and     t2.sifskla   = t1.sifskla  " + 
			        " and     t2.godizd    = t1.godizd   " + 
			        " and     t2.brojizd   = t1.brojizd  " + 
			        " and     t2.brstaiz   = t1.brstaiz  ";
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, p_poduzece);
		    stmt_read.setString(2, w_sifskla.getText().trim());
		    stmt_read.setString(3, p_godina);
		    stmt_read.setInt(4, insert_brojizd);
		    stmt_read.setInt(5, p_bst);
		    ResultSet rs = stmt_read.executeQuery();
		    if (!rs.next()) {
		        poruka.setForeground(Color.red);
		        poruka.setText(Fun.Convert(
		                "Stavka " + p_bst + "misteriozno nestala !!!! "));
		        stmt_read.close();
		        return true;
		    }
	        w_redbr.setValue(new Integer (p_bst));
		    w_artikal.setValue (Fun.myGetString(rs,"sifart"));
		    w_sifart.setValue (new Integer (Fun.myGetInt(rs, "sifart")));
		    w_kolicina.setValue (new Double (Fun.myGetDouble(rs, "kolizl")));
		    w_komada.setValue (new Integer (Fun.myGetInt(rs, "komada")));
		    w_tezina.setValue (new Double (Fun.myGetDouble(rs, "netto")));
		    w_bruto.setValue (new Double (Fun.myGetDouble(rs, "bruto")));
		    w_cijena.setValue (new Double (Fun.myGetDouble(rs, "vpcije")));
		    w_cijenad.setValue (new Double (Fun.myGetDouble(rs, "vpcijed")));
		    w_rabat.setValue (new Integer(Fun.myGetInt(rs , "rabat")));
		    w_nazartd.setValue (Fun.myGetString(rs,"nazart"));
		    ctrl_art();
		    ctrl_iznos();
		    w_kolicina.requestFocus();
		    stmt_read.close();
		    
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Empty grid data: wbrojac rows of 12 columns, with column 0 numbered from 1 and the rest
	 * empty strings, which citaj_broj_stavke reads as free.
	 */
	public Object[][] getFileStats() {

		Object[][] results = new Object[wbrojac][12];
		int i = 0;
		double suma = 00.000;
		for ( i = 0; i < wbrojac; ++i) {
			results[i][0] = new Integer(i + 1);
			results[i][1] = "";
			results[i][2] = "";
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = "";
			results[i][6] = "";
			results[i][7] = "";
			results[i][8] = "";
			results[i][9] = "";
			results[i][10] = "";
			results[i][11] = "";
		}

		return results;
	}

		/**
		 * A single totals row with a label in column 2. refresh_sume writes into its columns 10
		 * and 11.
		 */
		public Object[][] getFileStatsSume() {

			Object[][] results = new Object[1][12];
	 			results[0][0] = " ";
				results[0][1] = "";
				results[0][2] = "UKUPNO";
				results[0][3] = "";
				results[0][4] = "";
				results[0][5] = "";
				results[0][6] = "";
				results[0][7] = "";
				results[0][8] = "";
				results[0][9] = "";
				results[0][10] = "";
				results[0][11] = "";
				
			return results;
		}

/**
 * Reads the tchk rows of program Vp03p20_1 for this company, sorted by columns 1, 2 and 3, and
 * takes column 5 of each row in turn as a flag. The row position, not a key, decides which flag a
 * row sets. Missing rows leave flags at 0, a non-numeric value throws and leaves the later flags
 * at 0, and true is returned in every case.
 */
private boolean read_chk () {
	try {
        String sql = " select * from tchk"
	    	+ " where  poduzece     = ?" + " and program  = 'Vp03p20_1' "
    		+ " order by 1,2,3 ";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, p_poduzece);
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()) 
        	w_dali_ira = Integer.parseInt(rs.getString(5));
        if (rs.next())
        	w_dali_stazal = Integer.parseInt(rs.getString(5));
        if (rs.next())
        	w_dali_force = Integer.parseInt(rs.getString(5));
        if (rs.next())
        	w_dali_komadi = Integer.parseInt(rs.getString(5));
        if (rs.next())
        	w_dali_netto = Integer.parseInt(rs.getString(5));
        if (rs.next())
        	w_dali_rabat = Integer.parseInt(rs.getString(5));
        // the seventh flag row is skipped
        rs.next();
        if (rs.next())
        	w_dali_komadi_calc = Integer.parseInt(rs.getString(5));
        
        rs.close();
        stmt_read.close();
       
	} 
    catch (Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
		
    }
	return true;
   }

/**
 * Same scheme for program Vp03p20_6: up to five rows set tip_racuna_1 to tip_racuna_5 in order.
 */
private boolean read_chk_1 () {
	try {
        String sql = "select * from tchk"
	    	+ " where  poduzece     = ?" + " and program  = 'Vp03p20_6' "
    		+ " order by 1,2,3 ";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, p_poduzece);
        ResultSet rs = stmt_read.executeQuery();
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
    catch (Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
		
    }
	return true;
   }


	// Reads the "oj" flags of documents 300, 310 and 600 from tvrdokum
	private boolean citaj_dalioj() {
		// A missing 300 row, or a failure in this first query, returns false, which ins_data and
		// brisi_stavku turn into a rollback.
		try {

			String sql = " select oj from tvrdokum where       poduzece = "
					+ p_poduzece + " and    sifdok =  300 ";


			// su li povezane trgovine?
			Fun.MyDebug(sql);
			Statement stmt_read = con.createStatement();
			// Execute SQL query
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			} else {
				w_dali_300 = Integer.parseInt(rs.getString("oj"));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		try {

			String sql = " select oj from tvrdokum where       poduzece = "
					+ p_poduzece + " and    sifdok =  310 ";


			// su li povezane trgovine?
			Fun.MyDebug(sql);
			Statement stmt_read = con.createStatement();
			// Execute SQL query
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			} else {
				w_dali_310 = Integer.parseInt(rs.getString("oj"));
			}

			sql = " select oj from tvrdokum where       poduzece = "
					+ p_poduzece + " and    sifdok =  600 ";

			// su li povezane trgovine?
			Fun.MyDebug(sql);
			stmt_read = con.createStatement();
			// Execute SQL query
			rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			} else {
				w_dali_600 = Integer.parseInt(rs.getString("oj"));
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
		}

		return true;
	}

	// Reads the current number of document 300 from tbroj
	private boolean citaj_broj_izdatnice() {
		// With w_dali_300 set to 1, the counter row is also matched on oj equal to the warehouse,
		// so each warehouse numbers its own documents. The value read is the number the new
		// document gets.
		try {

			String sql = "select broj          from tbroj        where poduzece  = "
					+ p_poduzece
					+ "   and godina    = "
					+ p_godina
					+ "   and sifdok    = 300 ";

			if (w_dali_300 == 1) {
				sql = sql + "   and oj        = " + Integer.parseInt(w_sifskla.getText().trim());
			}

			Fun.MyDebug(sql);

			Statement stmt_read = con.createStatement();
			// Execute SQL query
			ResultSet rs = stmt_read.executeQuery(sql);

			// Extract data from result set
			if (rs.next()) {
				// Retrieve by column name
				insert_brojizd = Fun.myGetInt(rs, "broj");

				Fun.MyDebug("broj izdatnice = " + insert_brojizd);
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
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

	// Reads the current number of document 310 from tbroj
	private boolean citaj_broj_fakture() {
		// Same as the 300 reader, for code 310 with w_dali_310; the value becomes insert_brojfak.
		try {

			String sql = "select broj          from tbroj        where poduzece  = "
					+ p_poduzece
					+ "   and godina    = "
					+ p_godina
					+ "   and sifdok    = 310 ";

			if (w_dali_310 == 1) {
				sql = sql + "   and oj        = " + Integer.parseInt(w_sifskla.getText().trim());
			}

			Statement stmt_read = con.createStatement();
			// Execute SQL query
			ResultSet rs = stmt_read.executeQuery(sql);

			// Extract data from result set
			if (rs.next()) {
				// Retrieve by column name
				insert_brojfak = Fun.myGetInt(rs, "broj");

				Fun.MyDebug("broj fakture = " + insert_brojfak);
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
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

	// Advances the number of document 300 in tbroj
	private boolean update_broj_izdatnice() {
		// Stores the number just read plus 1 under the same key, for example 41 becomes 42. It
		// writes insert_brojizd + 1 rather than incrementing in SQL, so it must follow
		// citaj_broj_izdatnice in the same transaction.
		try {
			String pom = "";
			if (w_dali_300 == 1) {
				pom = "   and oj        = " + Integer.parseInt(w_sifskla.getText().trim());
			}

			PreparedStatement stmt = con
					.prepareStatement("update tbroj         set broj = ?      where poduzece  = "
							+ p_poduzece
							+ "   and godina    = "
							+ p_godina
							+ "   and sifdok    =  300 " + pom);

			stmt.setInt(1, insert_brojizd + 1);
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// Advances the number of document 310 in tbroj
	private boolean update_broj_fakture() {
		// Stores insert_brojfak + 1 as the 310 counter, matched the same way as the read.
		try {
			String pom = "";
			if (w_dali_310 == 1) {
				pom = "   and oj        = " + Integer.parseInt(w_sifskla.getText().trim());
			}

			PreparedStatement stmt = con
					.prepareStatement("update tbroj         set broj = ?      where poduzece  = "
							+ p_poduzece
							+ "   and godina    = "
							+ p_godina
							+ "   and sifdok    =  310 " + pom);

			stmt.setInt(1, insert_brojfak + 1);
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// Document 600 (IRA)
	private boolean citaj_broj() throws Exception {
		// The oj for the 600 counter is p_trgovina, unless w_dali_600 is 1; then it is oj_za_iru
		// when that is non-zero, otherwise the warehouse. Unlike the 300 and 310 readers, this
		// throws on failure, and ins_data catches it.
		String pom = "   and oj        = " + p_trgovina;
		if (w_dali_600 == 1) {
			if (oj_za_iru == 0) {
				pom = "   and oj        = " + Integer.parseInt(w_sifskla.getText().trim());
			} else {
				pom = "   and oj        = " + oj_za_iru;
			}

		}

		try {

			String sql = "select broj          from tbroj        where poduzece  = "
					+ p_poduzece
					+ "   and godina    = "
					+ p_godina
					+ "   and sifdok    =  600 " + pom;

			Fun.MyDebug("ira = " + sql);
			Statement stmt_read = con.createStatement();
			// Execute SQL query
			ResultSet rs = stmt_read.executeQuery(sql);

			// Extract data from result set
			if (rs.next()) {
				// Retrieve by column name
				insert_redbri = Fun.myGetInt(rs, "broj");

				Fun.MyDebug("broj ira = " + insert_redbri);
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
				throw new Exception(Fun.Convert("(600) !"));
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
		}
	}

	// Document 600 (IRA)
	private boolean update_broj() throws Exception {
		// Uses the same oj choice as citaj_broj, so the counter that was read is the one advanced.
		try {
			String pom = "   and oj        = " + p_trgovina;
			if (w_dali_600 == 1) {
				if (oj_za_iru == 0) {
					pom = "   and oj        = " + Integer.parseInt(w_sifskla.getText().trim());
				} else {
					pom = "   and oj        = " + oj_za_iru;
				}

			}

			PreparedStatement stmt = con
					.prepareStatement("update tbroj         set broj = ?      where poduzece  = "
							+ p_poduzece
							+ "   and godina    = "
							+ p_godina
							+ "   and sifdok    =  600 " + pom);

			stmt.setInt(1, insert_redbri + 1);
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun
					.Convert("Gre{ka kod a`uriranja tbroj (600) !" + "\n"
							+ sqle.getMessage()));
		}
		return true;
	}

	// Inserts the header row into tizdgla_vp; dates are converted from dd.mm.yyyy to yyyy-mm-dd
	private boolean dodaj_glavu_izdatnice() {
		// Thirty-three placeholders. sysdat and kamion are SQL null in the statement text, so from
		// punidat on the parameter numbers run one or two behind the column positions.
		try {
			PreparedStatement stmt = con
					.prepareStatement(	"insert into tizdgla_vp (  poduzece  ,  brojizd   ,  godizd    ,  datizd    , "+
																 " sifpart   ,  vlapart   ,  sifprom   ,  datfak    , "+
																 " brojfak   ,  sifskla   ,  statusdo  ,  obracpp   , "+
																 " tippart   ,  siftipk   ,  rabgla    ,  tipizda   , "+
																 " punidat   ,  sysdat    ,  datobr    ,  kamion    , "+
																 " autom     ,  rokdvo    ,  nacotp    ,  izdat     , "+
																 " komentar  ,  sifval    ,  siftrg    ,  bropri    , "+
																 " broobr    ,  pronal    ,  zirorac   ,  autom_sk  , "+
																 " sat_fak   ,  vrplac    ,  kor_ime     ) values ( "+
										"?,?,?,?,?, "+
										"?,?,?,?,?, "+
										"?,?,?,?,?, "+
										"?,null,?,null,?, "+
										"?,?,?,?,?, "+
										"?,?,?,?,?, "+
										"?,?,?,?,? )");

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(p_godina));

			// The document date is used as both datizd and datfak. If the text cannot be cut into
			// parts, the exception is only printed and that parameter is left unset.
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(5, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(6, tpartner_vlapart);
			stmt.setInt(7, Integer.parseInt(w_sifprom.getText()));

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

			stmt.setInt(9, insert_brojfak);
			stmt.setInt(10, Integer.parseInt(w_sifskla.getText()));
			stmt.setInt(11, 0);
			stmt.setInt(12, Integer.parseInt(w_obracpp.getText()));
			stmt.setString(13, " ");
			stmt.setInt(14, 0);
			stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText()));
			stmt.setInt(16, Integer.parseInt(w_tipizda));

			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(17, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(18, " ");
			stmt.setInt(19, 0);
			stmt.setInt(20, Integer.parseInt(w_dvo.getText()));
			stmt.setString(21, " ");
			// izdat holds the 600 number as text, and citaj_podatke reads it back into
			// insert_redbri.
			stmt.setString(22, "" + insert_redbri);

			stmt.setString(23, w_komentar.getText());
			stmt.setInt(24, 0);
			stmt.setInt(25, 0);
			stmt.setInt(26, 0);
			stmt.setInt(27, 0);
			stmt.setInt(28, Integer.parseInt(w_nadzor.getText().trim()));
			stmt.setString(29, " ");
			stmt.setInt(30, 0);
			// sat_fak gets Fun.MyTime, vrplac the value read at startup, and kor_ime the operator.
			stmt.setInt(31, Fun.MyTime());
			
			stmt.setInt(32, w_vrplac);
			stmt.setString(33, p_operater);

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			// Showing the new number in w_brojizd is what makes the next ins_data skip header
			// creation.
			w_brojizd.setValue(new Integer(insert_brojizd));

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// Inserts the header row into tizdglad_vp, with currency, exchange rate and country
	private boolean dodaj_glavud_izdatnice() {
		// Same key and mostly the same values as tizdgla_vp. The differences are the end comment,
		// the currency code, the country and the exchange rate, and pronal is 0 here.
		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tizdglad_vp (  poduzece  ,  brojizd   ,  godizd    ,  datizd    , "+
	                                                           " sifpart   ,  vlapart   ,  sifprom   ,  datfak    , "+
	                                                           " brojfak   ,  sifskla   ,  statusdo  ,  obracpp   , "+
	                                                           " tippart   ,  siftipk   ,  rabgla    ,  tipizda   , "+
	                                                           " punidat   ,  sysdat    ,  datobr    ,  kamion    , "+
	                                                           " autom     ,  rokdvo    ,  nacotp    ,  izdat     , "+ 
	                                                           " komentar  ,  sifval    ,  siftrg    ,  bropri    , "+
	                                                           " broobr    ,  pronal    ,   sifdrz    ,   tecaj        ) values ( ?,?,?,?,?, "+
								   			               "?,?,?,?,?, "+
								   			               "?,?,?,?,?, "+
								   			               "?,null,?,null,?, "+
								   			               "?,?,?,?,?, "+
								   			               "?,?,?,?,?,  "+
								   			               "?,? )");

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(p_godina));

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(5, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(6, tpartner_vlapart);
			stmt.setInt(7, Integer.parseInt(w_sifprom.getText()));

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

			stmt.setInt(9, insert_brojfak);
			stmt.setInt(10, Integer.parseInt(w_sifskla.getText()));
			stmt.setInt(11, 0);
			stmt.setInt(12, Integer.parseInt(w_obracpp.getText()));
			stmt.setString(13, " ");
			stmt.setInt(14, 0);
			stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText()));
			stmt.setInt(16, Integer.parseInt(w_tipizda));

			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(17, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(18, " ");
			stmt.setInt(19, 0);
			stmt.setInt(20, Integer.parseInt(w_dvo.getText()));
			stmt.setString(21, " ");
			stmt.setString(22, "" + insert_redbri);

			stmt.setString(23, w_komentar1.getText());
			stmt.setInt(24, Integer.parseInt(w_sifval.getText()));
			stmt.setInt(25, 0);
			stmt.setInt(26, 0);
			stmt.setInt(27, 0);
			stmt.setInt(28, 0);
			stmt.setInt(29, Integer.parseInt(w_sifdrz.getText()));
			stmt.setDouble(30, MyDouble.parseDouble(w_tecaj.getText()));

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			w_brojizd.setValue(new Integer(insert_brojizd));

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}


	// Get the content of the given item as contained in the current issue note
	private boolean ctrl_stavku_izdatnice() {
		// Requires insert_brojizd to hold the document number and w_redbr the line number, since
		// both form the key of the read and the two deletes.
		try {
			Fun.MyDebug("ctrl_stavku_izdatnice");
			String sql = "select  t1.kolizl " +
						 ",  t1.vpcije " +
						 ",  t1.vrabat " +
						 ",  t2.vpcije as vpcijed " +
						 ",  t2.vrabat as vrabatd " +
					   "   from tizdsta_vp t1, tizdstad_vp t2 " +
					   "   where " + 
					   "         t1.poduzece  = " + this.p_poduzece + 
					   " and     t1.sifskla   = ?" +
					   " and     t1.godizd    = " + this.p_godina + 
					   " and     t1.brojizd   = " + this.insert_brojizd + 
					   " and     t1.brstaiz   = ?" +
					   " and     t2.poduzece  = t1.poduzece " + 
					   " and     t2.sifskla   = t1.sifskla  " + 
					   " and     t2.godizd    = t1.godizd   " + 
					   " and     t2.brojizd   = t1.brojizd  " + 
					   " and     t2.brstaiz   = t1.brstaiz  ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt((w_sifskla.getText()).trim()));
			stmt_read.setInt(2, Integer.parseInt((w_redbr.getText()).trim()));

			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				old_kolicina = Double.parseDouble(rs.getString("kolizl"));
				old_vrabat = Double.parseDouble(rs.getString("vrabat"));
				// old_mpcije is the line value after discount. Example: quantity 4 at 25 with
				// vrabat 10 gives 90.00, and the stock update adds 90 + 10 = 100 back.
				old_mpcije = Double.parseDouble(rs.getString("vpcije")) * 
						     Double.parseDouble(rs.getString("kolizl")) - old_vrabat;
				old_mpcije = Fun.round(old_mpcije, 2);
				old_dmpcije = Double.parseDouble(rs.getString("vpcijed")) *
						      Double.parseDouble(rs.getString("kolizl")) - 
						      Double.parseDouble(rs.getString("vrabatd"));
				old_dmpcije = Fun.round(old_dmpcije, 2);
			} else {
				// With no stored line, the old values are 0 and nothing is deleted.
				old_kolicina = 0;
				old_mpcije = 0;
				old_vrabat = 0;
				old_dmpcije = 0;
				stmt_read.close();
				return true;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// Delete the item - in the case it exists
		try {
			// Both stored rows are removed so the inserts can reuse the same brstaiz.
			PreparedStatement stmt = con.prepareStatement("delete from  tizdsta_vp " + 
					  "  where " + 
					  "         poduzece  = " + this.p_poduzece + 
					  " and     sifskla   = ?" +
					  " and     godizd    = " + this.p_godina + 
					  " and     brojizd   = " + this.insert_brojizd + 
					  " and     brstaiz   = ?");
			stmt.setInt(1, Integer.parseInt((w_sifskla.getText()).trim()));
			stmt.setInt(2, Integer.parseInt((w_redbr.getText()).trim()));
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// Delete the foreign currency item - in the case it exists
		try {
			PreparedStatement stmt = con.prepareStatement("delete from  tizdstad_vp " + 
					  "  where " + 
					  "         poduzece  = " + this.p_poduzece + 
					  " and     sifskla   = ?" +
					  " and     godizd    = " + this.p_godina + 
					  " and     brojizd   = " + this.insert_brojizd + 
					  " and     brstaiz   = ?");
			stmt.setInt(1, Integer.parseInt((w_sifskla.getText()).trim()));
			stmt.setInt(2, Integer.parseInt((w_redbr.getText()).trim()));
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// New item to be inserted: fetch the item data from the item master data
	// and price masters, then the tax rates
	private boolean read_art_za_insert(String w_sifart) {
		System.out.println("Artikal artikal");
		try {

			// The left join keeps the article row even when it has no price row for this
			// warehouse.
			String sql = "select t1.sifart " +
						 ",    t1.nazart " +
						 ",    t1.ambalaza " +
						 ",    t1.sifpor " +
						 ",    t2.cijena1" +
						 ",     t1.pet  " +
					  "       from tartikli t1 left join tcijene t2 on " +
						 "                        t1.sifart   =  t2.sifart " +
						 "   and                        t1.poduzece =  t2.poduzece " +
						 "                            and     t2.siftrg    = ?" + "  " +
					  "   where " + "         t1.sifart    = ?" + 
					  " and     t1.poduzece  = " + p_poduzece;

			Fun.MyDebug("art za insert"+sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifart.trim()));

			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				System.out.println("Artikallllllllll");
				tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
				tartikli_ambalaza = rs.getString("ambalaza");
				tartikli_pet = rs.getDouble("pet");
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! - za insert "));
				stmt_read.close();
				return false;
			}
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		try {

			String sql = "select * from tporstop where  sifpor = "
					+ tartikli_sifpor + " and " + " status =  0 "
					+ " and  poduzece  = " + p_poduzece;
			Statement stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);
			System.out.println("art za insert-porez-" + sql);
			if (rs.next()) {
				System.out.println("Naso porezzzz");
				tporstop_stopa1 = Double.parseDouble((rs.getString("stopa1"))
						.trim());
				tporstop_oznaka1 = (rs.getString("oznaka1")).trim();
				tporstop_stopa2 = Double.parseDouble((rs.getString("stopa2"))
						.trim());
				tporstop_oznaka2 = (rs.getString("oznaka2")).trim();
				tporstop_stopa3 = Double.parseDouble((rs.getString("stopa3"))
						.trim());
				tporstop_oznaka3 = (rs.getString("oznaka3")).trim();
				tporstop_stopa4 = Double.parseDouble((rs.getString("stopa4"))
						.trim());
				tporstop_oznaka4 = (rs.getString("oznaka4")).trim();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Za {ifru poreza " + tartikli_sifpor
								+ " ne  postoje prijavljene stope !"));
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	// Insert to tizdsta_vp
	private boolean dodaj_stavku_izdatnice() {
		// Inserts the local-currency line. The cost price comes from tcijene and, when the price
		// row names a receipt, from tprista_vp together with that receipt's margin.
		try {
			Fun.MyDebug("dodaj_stavku_izdatnice");
			if (!read_art_za_insert((w_sifart.getText()).trim())) {
				return false;
			}
			int w_bropri = 0;
			int w_brstapri = 0;
			String w_datpri = "";
			double w_vpcije = 0;
			double w_marza = 0;
			double w_calc_rabat = 0;

			// LOV za nabavne cijene, mozda nije definirana
			try {
				String sql = "select "
						+ "bropri   "
						+ ",    brstapri "
						+ ",    cijena1  "
						+ ",    datpri     "
						+ "from tcijene "
						+ "  where "
						+ "         sifart    = ?"
						+ " and     poduzece  = "
						+ p_poduzece
						+ " and     siftrg    = ?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt((w_sifart.getText()).trim()));
				stmt_read.setInt(2, Integer.parseInt((w_sifskla.getText()).trim()));

				ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
					w_bropri = Integer.parseInt(rs.getString("bropri"));
					w_brstapri = Integer.parseInt(rs.getString("brstapri"));
					w_datpri = rs.getString("datpri");
					w_vpcije = Double.parseDouble(rs.getString("cijena1"));
				} else {
					// A missing price row is not an error: cost and margin stay 0 and the insert
					// continues. A failed query stops it.
					w_bropri = 0;
					w_brstapri = 0;
					poruka.setForeground(Color.red);
					poruka
							.setText(Fun
									.Convert("Nema cijene u cijenama  ERROR !! - nastavljam dalje "));
					Fun
							.MyDebug("Nema cijene u cijenama  ERROR !! - nastavljam dalje ");
				}
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Greška kod čitanja cijena u cijenama !!"));
				return false;
			}
			// LOV za prijem - ako postoji
			if (w_bropri > 0) {
				try {
					// The receipt row is matched on the number, line and date taken from the price
					// row. Its mpcije replaces the cost, and jmpmarza gives the margin, or 0 when
					// no receipt matches.
					String sql = "select *" + "   from tprista_vp "
							+ "  where " + "       poduzece    = "
							+ p_poduzece + " and     sifskla   = ?"
							+ " and     bropri    = "
							+ w_bropri + " and     brstapri  = " + w_brstapri
							+ " and     datpri    ='" + w_datpri + "'";
					System.out.println(sql);
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));

					ResultSet rs = stmt_read.executeQuery();
					if (rs.next()) {
						w_vpcije = Double.parseDouble(rs.getString("mpcije"));
						w_marza = Double.parseDouble(rs.getString("jmpmarza"));
					} else {
						w_marza = 0;
					}
					stmt_read.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}
			}

			double pom = 0;
			new_kolicina = 0;
			new_mpcije = 0;

			PreparedStatement stmt = con
					.prepareStatement("insert into tizdsta_vp ("
							+ "  poduzece  " + ",  brojizd   "
							+ ",  godizd 	" + ",  brstaiz   "
							+ ",  sifart    " + ",  datizl    "
							+ ",  sifpart   " + ",  sifprom   "
							+ ",  sifskla   " + ",  kolizl 	"
							+ ",  vpmarz    " + ",  vpcije    "
							+ ",  vtroizvo  " + ",  vporez1   "
							+ ",  vporez2   " + ",  vporez3   "
							+ ",  stopapos  " + ",  stopafix  "
							+ ",  sifpor    " + ",  vrabat    "
							+ ",  rabsta    " + ",  nazart    "
							+ ",  jm        " + ",  broobr    "
							+ ",  tip       " + ",  pet         "
							+ ") values ( " + "?,?,?,?,?," + "?,?,?,?,?,"
							+ "?,?,?,?,?," + "?,?,?,?,?,"
							+ "?,?,?,?,?," + "? ) ");

			// Set elements of the new insert
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.setInt(4, Integer.parseInt((w_redbr.getText()).trim()));
			stmt.setInt(5, Integer.parseInt((w_sifart.getText()).trim()));

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(7, Integer.parseInt((w_sifpart.getText())));
			stmt.setInt(8, Integer.parseInt((w_sifprom.getText())));
			stmt.setInt(9, Integer.parseInt((w_sifskla.getText())));
			Fun.MyDebug("cijennnnnnaaaa="+w_cijena.getText().trim());
			stmt.setDouble(10, MyDouble.parseDouble(w_kolicina.getText().trim()));

			pom = 0;
			// Margin value is (margin + price - cost) × quantity. Example: margin 5, price 75,
			// cost 60 and quantity 2 give (5 + 15) × 2 = 40.00.
			pom = (w_marza + (MyDouble.parseDouble(w_cijena.getText().trim()) - w_vpcije)) *
			      MyDouble.parseDouble(w_kolicina.getText().trim());
			pom = Fun.round(pom, 2);
			stmt.setDouble(11, pom);
			stmt.setDouble(12, MyDouble.parseDouble(w_cijena.getText().trim()));
			stmt.setDouble(13, 0d);
			// Parameter 14 is set further down, once the discount is known.
			stmt.setDouble(15, 0d);
			stmt.setDouble(16, 0d);

			// Porez samo za obveznike PDV-a
			if (tobracpp_dalipdv == 1) {
				// stopapos carries stopa1 only for VAT payers (dalipdv 1).
				stmt.setDouble(17, tporstop_stopa1);
			} else {
				stmt.setDouble(17, 0d);
			}
			stmt.setDouble(18, 0d);
			stmt.setInt(19, tartikli_sifpor);

			// Discount value is discount % × price / 100 × quantity, so 10 × 75 / 100 × 2 = 15.00.
			// Tax on the discounted value at rate 25 is (150 - 15) × 25 / 100 = 33.75.
			pom = 0;
			pom = (Integer.parseInt(w_rabat.getText().trim()) * MyDouble.parseDouble(w_cijena
					.getText().trim()) )/ 100;
			pom = pom * MyDouble.parseDouble(w_kolicina.getText().trim());
			pom = Fun.round(pom, 2);

			stmt.setDouble(20, pom);
			w_calc_rabat = pom;
			
			pom = 0;
			pom = (MyDouble.parseDouble(w_cijena.getText().trim()) * 
					MyDouble.parseDouble(w_kolicina.getText().trim()) - w_calc_rabat);
			pom = pom * tporstop_stopa1 / 100;
			pom = Fun.round(pom, 2);
			
			// Porez samo za obveznike PDV-a
			if (tobracpp_dalipdv == 1) {
				stmt.setDouble(14, pom);
			} else {
				stmt.setDouble(14, 0d);
			}
			// rabsta keeps the discount percent and vrabat its value.
			stmt.setDouble(21, MyDouble.parseDouble(w_rabat.getText().trim()));
			stmt.setString(22, tartikli_nazart);
			stmt.setString(23, tartikli_jm);
			stmt.setInt(24, 0);
			stmt.setString(25, w_tipizda);
			stmt.setDouble(26, tartikli_pet);

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();

			// Ukupno za obracunsku ispravu
			new_kolicina = MyDouble.parseDouble(w_kolicina.getText().trim());

			pom = 0;
			// new_mpcije is the value before discount, 75 × 2 = 150.00 in the example, and
			// dodaj_zalihe values stock with it.
			pom = MyDouble.parseDouble(w_cijena.getText().trim()) * 
					MyDouble.parseDouble(w_kolicina.getText().trim());
			new_mpcije = Fun.round(pom, 2);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// Insert to tizdstad_vp
	private boolean dodaj_stavkud_izdatnice() {
		// Inserts the currency line with the same key and line number as the local one, carrying
		// the currency price and amounts, the name from w_nazartd, and pieces, netto and bruto.
		try {
			Fun.MyDebug("dodaj _stavku_izdatnice deviznu");
			if (!read_art_za_insert((w_sifart.getText()).trim())) {
				return false;

			}
			double w_vpcije = 0;
			double w_marza = 0;
			double w_calc_rabat = 0;

			double pom = 0;
			new_kolicina = 0;
			new_dmpcije = 0;

			PreparedStatement stmt = con
					.prepareStatement("insert into tizdstad_vp ("
							+ "  poduzece  " + ",  brojizd   "
							+ ",  godizd 	" + ",  brstaiz   "
							+ ",  sifart    " + ",  datizl    "
							+ ",  sifpart   " + ",  sifprom   "
							+ ",  sifskla   " + ",  kolizl 	"
							+ ",  vpmarz    " + ",  vpcije    "
							+ ",  vtroizvo  " + ",  vporez1   "
							+ ",  vporez2   " + ",  vporez3   "
							+ ",  stopapos  " + ",  stopafix  "
							+ ",  sifpor    " + ",  vrabat    "
							+ ",  rabsta    " + ",  nazart    "
							+ ",  jm        " + ",  broobr    "
							+ ",  tip       " + ",  pet       "
							+ ", komada    " + ", netto     "
							+ ", bruto       "
							+ ") values ( " + "?,?,?,?,?," + "?,?,?,?,?,"
							+ "?,?,?,?,?," + "?,?,?,?,?,"
							+ "?,?,?,?,?," + "?,?,?,? ) ");

			// Set elements of the new insert
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.setInt(4, Integer.parseInt((w_redbr.getText()).trim()));
			stmt.setInt(5, Integer.parseInt((w_sifart.getText()).trim()));

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(7, Integer.parseInt((w_sifpart.getText())));
			stmt.setInt(8, Integer.parseInt((w_sifprom.getText())));
			stmt.setInt(9, Integer.parseInt((w_sifskla.getText())));
			stmt.setDouble(10, MyDouble.parseDouble(w_kolicina.getText().trim()));

			pom = 0;
			// w_vpcije and w_marza stay 0 in this method, so the margin is the whole local value
			// converted: 75 × 2 / 7.5 × 1 = 20.00 at rate 7.5 and unit 1. The rate here is read
			// from w_tecaj.
			pom = (w_marza + (MyDouble.parseDouble(w_cijena.getText().trim()) - w_vpcije)) 
			      * MyDouble.parseDouble(w_kolicina.getText().trim());
			pom = pom / MyDouble.parseDouble(w_tecaj.getText().trim())
					* tvaluta_jedinica;
			pom = Fun.round(pom, 2);
			stmt.setDouble(11, pom);
			stmt.setDouble(12, MyDouble.parseDouble(w_cijenad.getText().trim()));
			stmt.setDouble(13, 0d);
			stmt.setDouble(15, 0d);
			stmt.setDouble(16, 0d);

			// Porez samo za obveznike PDV-a
			if (tobracpp_dalipdv == 1) {
				stmt.setDouble(17, tporstop_stopa1);
			} else {
				stmt.setDouble(17, 0d);
			}
			stmt.setDouble(18, 0d);
			stmt.setInt(19, tartikli_sifpor);

			pom = 0;
			// Discount and tax use the currency price. For example, 10 × 10 / 100 × 2 gives a
			// discount of 2.00, and (20 - 2) × 25 / 100 gives a tax of 4.50.
			pom = (Integer.parseInt(w_rabat.getText().trim()) * MyDouble.parseDouble(w_cijenad
					.getText().trim()))
					/ 100;
			pom = pom * MyDouble.parseDouble(w_kolicina.getText().trim());
			pom = Fun.round(pom, 2);

			stmt.setDouble(20, pom);
			w_calc_rabat = pom;
			
			pom = 0;
			pom = (MyDouble.parseDouble(w_cijenad.getText().trim()) *
			       MyDouble.parseDouble(w_kolicina.getText().trim()) - w_calc_rabat);
			pom = pom * tporstop_stopa1 / 100;
			pom = Fun.round(pom, 2);
			// Porez samo za obveznike PDV-a
			if (tobracpp_dalipdv == 1) {
				stmt.setDouble(14, pom);
			} else {
				stmt.setDouble(14, 0d);
			}

			stmt.setDouble(21, MyDouble.parseDouble(w_rabat.getText().trim()));
			stmt.setString(22, w_nazartd.getText());
			stmt.setString(23, tartikli_jm);
			stmt.setInt(24, 0);
			stmt.setString(25, w_tipizda);
			stmt.setDouble(26, tartikli_pet);
			stmt.setDouble(27, MyDouble.parseDouble(w_komada.getText().trim()));
			stmt.setDouble(28, MyDouble.parseDouble(w_tezina.getText().trim()));
			stmt.setDouble(29, MyDouble.parseDouble(w_bruto.getText().trim()));

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();

			// Ukupno u devizama
			new_kolicina = MyDouble.parseDouble(w_kolicina.getText().trim());

			pom = 0;
			pom = MyDouble.parseDouble(w_cijenad.getText().trim()) * MyDouble
					.parseDouble(w_kolicina.getText().trim());
			// new_dmpcije holds the currency value before discount.
			new_dmpcije = Fun.round(pom, 2);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}


    private boolean  dodaj_zalihe()
   {
      // Reads the stock row for company, warehouse (siftrg), year and article, then updates it, or
      // inserts a new one, with the difference between the old and new line.
      try
      {
          String sql =
              "select kolzal , "
              + "            vrizal , "
              + "            kolizl , "
              + "            vriizl "
              + "         from tzalihe_mp "
              + "    where poduzece  = ?"
              +"   and siftrg    = ?"
              +"   and godzal    = ?"
              +"   and sifart    = ?"
              ;
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(p_poduzece));
          stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
          stmt_read.setInt(3, Integer.parseInt(p_godina));
          stmt_read.setInt(4, Integer.parseInt(w_sifart.getText().trim()));
          ResultSet rs = stmt_read.executeQuery();
          // Zeroing first means ins_zalihe, reached when no row exists, starts from 0.
          tzalihe_kolzal      = 0;
          tzalihe_vrizal      = 0;
          tzalihe_kolizl      = 0;
          tzalihe_vriizl      = 0;
          if (rs.next())
          {
               tzalihe_kolzal   =  Fun.myGetDouble(rs, "kolzal");
               tzalihe_vrizal   =  Fun.myGetDouble(rs, "vrizal");
               tzalihe_kolizl   =  Fun.myGetDouble(rs, "kolizl");
               tzalihe_vriizl   =  Fun.myGetDouble(rs, "vriizl");
               // A failure in the update or insert returns false, which ins_data turns into an
               // exception and a rollback.
               if (!upd_zalihe()) return false;
          }
          else
          if (!ins_zalihe()) return false;
          rs.close();
          stmt_read.close();
          return true;
      }
      catch(Exception sqle)
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
      }
   }

  private boolean  ins_zalihe()
   {
      // New stock row: stock gets old minus new, and issues get new minus old. Example: a new line
      // of quantity 2 worth 150.00 gives kolzal -2, vrizal -150, kolizl 2 and vriizl 150.
      // Inventory, receipts and transfers start at 0, datinv and zadulaz are null, and zadizlaz is
      // the document date.
      try
      {
            
            PreparedStatement stmt = con.prepareStatement(
                           "insert into tzalihe_mp"
                           +" ("
                           +"  poduzece"
                           +",  sifart  "
                           +",  siftrg  "
                           +",  godzal  "
                           +",  datinv  "
                           +",  kolinv  "
                           +",  vriinv  "
                           +",  kolzal  "
                           +",  vrizal  "
                           +",  kolula  "
                           +",  vriula  "
                           +",  kolizl  "
                           +",  vriizl  "
                           +",  razlcije"
                           +",  zadulaz "
                           +",  zadizlaz"
                           +",  prelula "
                           +",  vripula "
                           +",  prelizl "
                           +",  vripizl   "

                           +" ) "
                           +" values "
                           +" ( "
                           +"  ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
                           );
          stmt.setInt(1, Integer.parseInt(p_poduzece));
          stmt.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
          stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
          stmt.setInt(4, Integer.parseInt(p_godina));
           try
           {
                ddd   = w_datizd.getText();
                dday   = ddd.substring(0,2);
                dmonth = ddd.substring(3,5);
                dyear  = ddd.substring(6);
                novi_datum = ((dyear)+"-"+dmonth+"-"+dday);
                stmt.setDate(5, null);
           }
           catch(Exception sqlf)
           {
               System.out.println(sqlf);
           }
          stmt.setInt(6, 0);
          stmt.setInt(7, 0);
          stmt.setDouble(8, tzalihe_kolzal +  old_kolicina - new_kolicina);
          stmt.setDouble(9, tzalihe_vrizal+ old_mpcije + old_vrabat -  new_mpcije);
          stmt.setDouble(10, 0);
          stmt.setDouble(11, 0);
          stmt.setDouble(12, tzalihe_kolizl - old_kolicina  + new_kolicina);
          stmt.setDouble(13, tzalihe_vriizl- old_mpcije - old_vrabat + new_mpcije);
          stmt.setInt(14, 0);

           try
           {
                ddd   = w_datizd.getText();
                dday   = ddd.substring(0,2);
                dmonth = ddd.substring(3,5);
                dyear  = ddd.substring(6);
                novi_datum = ((dyear)+"-"+dmonth+"-"+dday);
                stmt.setDate(15, null);
           }
           catch(Exception sqlf)
           {
               System.out.println(sqlf);
           }
           try
           {
                ddd   = w_datizd.getText();
                dday   = ddd.substring(0,2);
                dmonth = ddd.substring(3,5);
                dyear  = ddd.substring(6);
                novi_datum = ((dyear)+"-"+dmonth+"-"+dday);
                stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
           }
           catch(Exception sqlf)
           {
               System.out.println(sqlf);
           }
          stmt.setDouble(17, 0);
          stmt.setDouble(18, 0);
          stmt.setDouble(19, 0);
          stmt.setDouble(20, 0);

          stmt.executeUpdate();
          stmt.close();
          return true;
      }
      catch(Exception sqle)
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
      }
   }

   private boolean upd_zalihe()
   {
      // Applies the line change to the existing row. Example: a row with kolzal 10, vrizal 600,
      // kolizl 3 and vriizl 225, changing a line from quantity 2 (old_mpcije 135 after vrabat 15)
      // to quantity 4 (new_mpcije 300), gives kolzal 8, vrizal 450, kolizl 5 and vriizl 375.
      // zadizlaz becomes the document date.
      try
      {
          PreparedStatement stmt = con.prepareStatement(
            "update tzalihe_mp "
            + "   set kolzal = ?,"
            + "      vrizal = ?,"
            + "      kolizl = ?,"
            + "      vriizl = ?,"
            + "      zadizlaz = ?"
             +" where poduzece  = ?"
              +"   and siftrg    = ?"
              +"   and godzal    = ?"
              +"   and sifart    = ?"

          );
          stmt.setDouble(1, tzalihe_kolzal +  old_kolicina - new_kolicina);
          stmt.setDouble(2, tzalihe_vrizal+ old_mpcije + old_vrabat -  new_mpcije);
          stmt.setDouble(3, tzalihe_kolizl - old_kolicina  + new_kolicina);
          stmt.setDouble(4, tzalihe_vriizl- old_mpcije - old_vrabat + new_mpcije);

           try
           {
                ddd   = w_datizd.getText();
                dday   = ddd.substring(0,2);
                dmonth = ddd.substring(3,5);
                dyear  = ddd.substring(6);
                novi_datum = ((dyear)+"-"+dmonth+"-"+dday);
                stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
           }
           catch(Exception sqlf)
           {
               System.out.println(sqlf);
           }
          stmt.setInt(6, Integer.parseInt(p_poduzece));
          stmt.setInt(7, Integer.parseInt(w_sifskla.getText().trim()));
          stmt.setInt(8, Integer.parseInt(p_godina));
          stmt.setInt(9, Integer.parseInt(w_sifart.getText().trim()));
          Fun.MyDebug("zalihe-upt-"+stmt.toString());
          stmt.executeUpdate();
          stmt.close();
          return true;
      }
      catch(Exception sqle)
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
      }
   }

  private boolean dodaj_ira()
   {
     // Runs Vp07p05 for the range from insert_brojfak to insert_brojfak with w_sizvor 4 by
     // clicking its wobrada button, then disposes it. Errors are shown in a dialog, and the method
     // returns true regardless.
     Vp07p05 ppf  = null;
     /* pozovi pom program za pocetak */
     try
     {
        String par [] = {"","","","","","","","","","","","",""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Vp03p20_3";

        ppf = new Vp07p05(par);
        ppf.w_odbrodok.setValue(insert_brojfak);
        ppf.w_dobrodok.setValue(insert_brojfak);
        ppf.w_sizvor.setValue(new Integer(4));
        ppf.wobrada.setEnabled(true);
        ppf.wobrada.doClick();
        ppf.dispose();
     }
     catch (Exception ex)
     {
        Fun.ErrDialog(ppf, ex.getMessage());
     }

      return true;
   }

  private boolean dodaj_slog_ira()
    {
        // Called by ins_data for each saved line when w_dali_ira is set. It picks the smallest
        // active sifpor, then inserts a tira row through dodaj_glavu_fakture only when none exists
        // yet for insert_redbri and the chosen oj, so the row is computed from the line saved
        // first.
        try
        {
            String sql =
                "select min(sifpor) from tporstop where "
                + "         status =  0 "
                + " and  poduzece  = ?"
                ;

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece));
            ResultSet rs = stmt_read.executeQuery();
            System.out.println("stopapor za iru "+sql);
            if (rs.next())
            {
                // The result is kept as text and parsed where the tira row is written.
                w_sifpor          =  rs.getString(1) ;
                stmt_read.close();
            }
            else
            {
                  poruka.setForeground(Color.red);
                  poruka.setText("Nema pdv-a !!!");
                  stmt_read.close();
                  return false;
            }
        }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        /* dali postoji u  fakturi  */
        // oj za upit
        String  pom =  p_trgovina;

        // For a 600 document, the lookup uses oj_za_iru when it is non-zero, otherwise the shop
        // field. Other documents use p_trgovina, as the header insert does.
        if (w_dali_600 == 1)
        {
           if (oj_za_iru == 0) 
                pom =  w_sifskla.getText();
           else
                pom =  String.valueOf(oj_za_iru);
       }
        try
        {
            String sql =
                "select iznos"
                + "       from tira"
                + "           where poduzece  = ?"
                + "   and godina    = ?"
                + "   and redbri    = ?"
                + "   and oj        = ?"
                ;
            System.out.println("Citam ira dali postoji"+sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece));
            stmt_read.setInt(2, Integer.parseInt(p_godina));
            stmt_read.setInt(3, insert_redbri);
            stmt_read.setInt(4, Integer.parseInt(pom.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next())       // vec postoji taj fak
            {
            }
            else
            {
                // dodaj   novi
                if (!dodaj_glavu_fakture()) return false;
            }
            rs.close();
            stmt_read.close();
            return true;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
   }

   private boolean dodaj_glavu_fakture() throws Exception
   {

      // Inserts one tira row from the current line's fields: the net value after discount, the tax
      // at stopa1, the pet part and the currency amount. The net value overwrites new_mpcije,
      // which is harmless here because ins_data calls this after dodaj_zalihe has used the
      // undiscounted figure.
      try
      {
          PreparedStatement stmt = con.prepareStatement(
          " insert into tira ("
             + "  poduzece "
             + ",  oj\t\t"
             + ",  godina   "
             + ",  redbri   "
             + ",  brofak   "
             + ",  datfak   "
             + ",  datdvo   "
             + ",  sifpart  "
             + ",  maticni  "
             + ",  sifpor   "
             + ",  iznos    "
             + ",  neoporez "
             + ",  neizvoz  "
             + ",  neostalo "
             + ",  cl15osnov"
             + ",  cl15porez"
             + ",  kposnov  "
             + ",  kpporez  "
             + ",  rjeseno  "
             + ",  autom    "
             + ",  broobr   "
             + ",  opisfak  "
             + ",  automsk  "
             + ",  nulaosn  "
             + ",  autosk   "
             + ",  autook   "
             + ",  t10osnov "
             + ",  t10porez "
             + ",  dev      "
             + ",  iznosd   "
             + ",  netuzem  "
             + ",  t23osnov "
             + ",  t23porez "
             + ",  t25osnov "
             + ",  t25porez "
             + ",  sifras   "
             + ",  autogk   "
             + ",  rj       "
             + ",  t5osnov  "
             + ",  t5porez  "
             + ",  sifosl   "
             + ",  siftran  "
             + ",  t13osnov  "
             + ",  t13porez  "
             + ",  brrac     "

             + ", prostor   "
             + ", napl_ur      "

             + ")"
             + " values "
             + "( "
             + "?,?,?,?,?,?,?,?,?,?,"
             + "?,?,?,?,?,?,?,?,?,?,"
             + "?,?,?,?,?,?,?,?,?,?,"
             + "?,?,?,?,?,?,?,?,?,?,"
             + "?,?,?,?,?,? , ? )"
             );

        double pom_kol = 0;
        // Quantity × pet (for example 2 × 0.5 = 1.00) goes to neostalo and is also added into
        // iznos.
        pom_kol = MyDouble.parseDouble(w_kolicina.getText().trim()) *  tartikli_pet;
        pom_kol = Fun.round(pom_kol, 2);


        stmt.setInt(1, Integer.parseInt(p_poduzece));
        // The oj column takes oj_za_iru for a 600 document when it is set, otherwise p_skladiste.
        // Non-600 documents use p_trgovina. For a 600 document without oj_za_iru, the lookup in
        // dodaj_slog_ira takes its oj from the warehouse field instead.
        if (w_dali_600 == 1)
        {
            if (oj_za_iru == 0) 
                 stmt.setInt(2, Integer.parseInt(p_skladiste) );
            else
                stmt.setInt(2, oj_za_iru);
        }   
        else
           stmt.setInt(2,  Integer.parseInt(p_trgovina)  );
        stmt.setInt(3, Integer.parseInt(p_godina));
        stmt.setInt(4, insert_redbri);
        stmt.setInt(5, insert_brojfak );
        // datfak comes from the field's value. datdvo adds w_dvo days to the date cut from the
        // field's text, so w_dvo 30 gives a due date 30 days later.
        stmt.setDate(6, new java.sql.Date(((java.util.Date)w_datizd.getValue()).getTime()));
        ddd   = w_datizd.getText();
        dday   = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear  = ddd.substring(6);
        Calendar calendar = Calendar.getInstance();
        calendar.set( Integer.parseInt(dyear),  Integer.parseInt(dmonth) - 1 , Integer.parseInt(dday));
        calendar.add(calendar.DATE, Integer.parseInt(w_dvo.getText()));
        w_datdvo.setValue(  calendar.getTime()  );   // datfak + dvo dana
        stmt.setDate(7, new java.sql.Date(((java.util.Date)w_datdvo.getValue()).getTime()));

        stmt.setInt(8,  Integer.parseInt(w_sifpart.getText().trim()));   //  partner
        stmt.setString(9,tpartner_oib      );
        stmt.setInt(10, Integer.parseInt(w_sifpor) );   //  sifra poreza
        double pom =0;
        double w_calc_rabat = 0;
        double w_calc_por = 0;

        // Net value is round(price × quantity) minus round(discount % × round(price, 2) / 100 ×
        // quantity). Example: 150.00 - 15.00 = 135.00, and the tax at 25 is 33.75 when dalipdv is
        // 1, so iznos is 135 + 33.75 + 1.00 = 169.75.
        pom = MyDouble.parseDouble(w_cijena.getText().trim())
                * MyDouble.parseDouble(w_kolicina.getText().trim());
        double mpcijeRounded = (double) Fun.round(pom,2);
        new_mpcije = mpcijeRounded;
        pom =0;
        // rabat %
        pom = MyDouble.parseDouble(w_rabat.getText().trim())
                * Fun.round(    MyDouble.parseDouble(w_cijena.getText().trim()) ,2   ) / 100
                * MyDouble.parseDouble(w_kolicina.getText().trim());


        w_calc_rabat = (double) Fun.round(pom,2);   // iznos rabata
        new_mpcije = new_mpcije - w_calc_rabat;
        // porez
        pom =0;
        pom = new_mpcije *  tporstop_stopa1 / 100;
        double porezRaw = pom;
        if ( tobracpp_dalipdv == 1)
        {
            w_calc_por = porezRaw;
        }
        else
            w_calc_por = 0;

        // vrijednost s porezom
 

        stmt.setDouble(11,  new_mpcije
                          + w_calc_por
                          +pom_kol);
        stmt.setDouble(12,   MyDouble.parseDouble("0") );
        stmt.setDouble(13,   MyDouble.parseDouble("0")  );

        stmt.setDouble(14,   pom_kol);
        System.out.println("=====new mpcije=======>"+new_mpcije);
        if ( tobracpp_dalipdv == 1)
        {
            // The rate picks the base and tax columns: 22 fills 15 and 16, 10 fills 27 and 28, 23
            // fills 32 and 33, 25 fills 34 and 35, 5 fills 39 and 40, and 13 fills 43 and 44. Rate
            // 0, or no VAT, puts the net value into neoporez, and the unmatched columns get 0.
            if (tporstop_stopa1 == 22)         // por stopa 22
                stmt.setDouble(15,  new_mpcije );
            else
                stmt.setDouble(15,  0        );
            if (tporstop_stopa1 == 22)         // por stopa 22
                stmt.setDouble(16,  w_calc_por );
            else
                stmt.setDouble(16,  0 );
        }
        else
        {
                stmt.setDouble(15,  0 );
                stmt.setDouble(16,  0 );
        }
        stmt.setDouble(17,   MyDouble.parseDouble("0") );
        stmt.setDouble(18,  MyDouble.parseDouble("0") );
        stmt.setInt(19, 0);
        stmt.setInt(20, 0);
        stmt.setInt(21, 0);
        stmt.setInt(45,insert_brojfak);
        stmt.setString(46,p_skladiste);
        stmt.setInt(47, 1);


        // When check 3 of Vp07p01_1 is 1, opisfak is built as brojfak/warehouse/1 - year, for
        // example 41/2/1 - followed by p_godina. Otherwise it gets three spaces.
        if (Fun.GetChk(con,  p_poduzece, "Vp07p01_1", 3) == 1  )
                stmt.setString(22,insert_brojfak+"/"+p_skladiste+"/1 - "+p_godina);         // opisfak
        else
                stmt.setString(22,"   ");


        stmt.setInt(23, 0);         // automsk
        if (tobracpp_dalipdv == 1)
        {
            if (tporstop_stopa1 == 0)         // por stopa 0
            {
                stmt.setDouble(24,  0   );
                stmt.setDouble(12,  new_mpcije   );  // neoporez
            }
            else
                stmt.setDouble(24,  0   );
        }
        else
        {
                stmt.setDouble(24,  0   );  // nula osnova
                stmt.setDouble(12,  new_mpcije   );  // neoporez
        }

        stmt.setInt(25, 0);         // autosk
        stmt.setInt(26, 0);         // autook

        if (tobracpp_dalipdv == 1)
        {
            if (tporstop_stopa1 == 10)         // por stopa 10
                stmt.setDouble(27, new_mpcije);
            else
                stmt.setDouble(27,  0        );
            if (tporstop_stopa1 == 10)
                stmt.setDouble(28, w_calc_por );
            else
                stmt.setDouble(28,  0        );
        }
        else
        {
                stmt.setDouble(27,  0        );
                stmt.setDouble(28,  0        );
        }
        // dev holds the currency code of the document.
        stmt.setInt(29, Integer.parseInt(w_sifval.getText().trim()));         // valuta
        // Currency amount after discount: in the example, 10 × 2 - 10 × 10 / 100 × 2 = 18.00.
        pom =0;
        // iznos u valuti umanjen za rabat
        pom = MyDouble.parseDouble(w_rabat.getText().trim())
                * MyDouble.parseDouble(w_cijenad.getText().trim()) / 100
                * MyDouble.parseDouble(w_kolicina.getText().trim());
        double pom1 = 0;
        pom1 =  MyDouble.parseDouble(w_cijenad.getText().trim()) *
                   MyDouble.parseDouble(w_kolicina.getText().trim()) - pom;
        stmt.setDouble(30, pom1);
        stmt.setDouble(31,  0           );
        if (tobracpp_dalipdv == 1)
        {
            if (tporstop_stopa1 == 23)         // por stopa 23
                stmt.setDouble(32, new_mpcije);
            else
                stmt.setDouble(32,  0        );
            if (tporstop_stopa1 == 23)
                stmt.setDouble(33, w_calc_por );
            else
                stmt.setDouble(33,  0        );
        }
        else
        {
                stmt.setDouble(32,  0        );
                stmt.setDouble(33,  0        );
        }
        if (tobracpp_dalipdv == 1)
        {
            if (tporstop_stopa1 == 25)         // por stopa 25
                stmt.setDouble(34, new_mpcije);
            else
                stmt.setDouble(34,  0        );
            if (tporstop_stopa1 == 25)
                stmt.setDouble(35, w_calc_por );
            else
                stmt.setDouble(35,  0        );
        }
        else
        {
                stmt.setDouble(34,  0        );
                stmt.setDouble(35,  0        );
        }
        stmt.setInt(36, Integer.parseInt(w_sifprom.getText().trim()));
        stmt.setDouble(37,     0);
        stmt.setDouble(38,     0);
        if (tobracpp_dalipdv == 1)
        {
            if (tporstop_stopa1 == 5)         // por stopa 5
                stmt.setDouble(39, new_mpcije);
            else
                stmt.setDouble(39,  0        );
            if (tporstop_stopa1 == 5)
                stmt.setDouble(40, w_calc_por );
            else
                stmt.setDouble(40,  0        );
        }
        else
        {
                stmt.setDouble(39,  0        );
                stmt.setDouble(40,  0        );
        }
        // sifosl and siftran are the values last set by ctrl_obracpp, or the starting 8 and 0.
        stmt.setInt(41,  tira_sifosl        );
        stmt.setInt(42,  tira_siftran        );
        // t13 osnovica i porez
        if (tobracpp_dalipdv == 1)
        {
            if (tporstop_stopa1 == 13)         // por stopa 13
                stmt.setDouble(43, new_mpcije);
            else
                stmt.setDouble(43,  0        );
            if (tporstop_stopa1 == 13)
                stmt.setDouble(44, w_calc_por );
            else
                stmt.setDouble(44,  0        );
        }
        else
        {
                stmt.setDouble(43,  0        );
                stmt.setDouble(44,  0        );
        }
         stmt.setInt(45, insert_brojfak);
         stmt.setString(46,p_skladiste);
         stmt.setInt(47, 1);

        stmt.executeUpdate();

        stmt.close();
          return true;
      }
      catch(Exception sqle)
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+
                                          sqle.getLocalizedMessage()));
      }
   }


    private boolean mijenjaj_glavu_fakture()
        throws Exception
    {
        Boolean result = new Boolean(true);
        PreparedStatement stmt;
        try
        {
            String pom_oj = "";
            String pom_oj2 = "";
            boolean oj_iz_skladista = false;
            pom_oj2 = (new StringBuilder()).append("   and oj        = ").append(p_trgovina).toString();
            if(w_dali_600 == 1)
            {
                if(oj_za_iru == 0)
                {
                    pom_oj = "   and oj        = ?";
                    oj_iz_skladista = true;
                } else
                    pom_oj = (new StringBuilder()).append("   and oj        = ").append(oj_za_iru).toString();
                pom_oj2 = pom_oj;
            }
            stmt = con.prepareStatement((new StringBuilder()).append("update tira set             datfak    = ?,").append("  datdvo    = ?,").append("  sifpart   = ?,").append("  maticni   = ?,").append("  sifpor    = ?,").append("  iznos     = ?,").append("  neoporez  = ?,").append("  neizvoz   = ?,").append("  neostalo  = ?,").append("  cl15osnov = ?,").append("  cl15porez = ?,").append("  kposnov   = ?,").append("  kpporez   = ?,").append("  nulaosn   = ?,").append("  t10osnov  = ?,").append("  t10porez  = ?,").append("  t23osnov  = ?,").append("  t23porez  = ?,").append("  t25osnov  = ?,").append("  t25porez  = ?,").append("  sifras    = ?,").append("  t5osnov   = ?,").append("  t5porez   = ?,").append("  sifosl    = ?,").append("  siftran   = ?,").append("  t13osnov  = ?,").append("  t13porez  = ?,").append("  dev       = ?,").append("  iznosd    = ?").append("   where poduzece  = ").append(p_poduzece).append("   and oj        = ?").append("   and godina    = ").append(p_godina).append("   and redbri    = ").append(insert_redbri).append(pom_oj2).toString());
            double pom_kol = 0.0D;
            pom_kol = MyDouble.parseDouble(w_kolicina.getText().trim()) * tartikli_pet;
            pom_kol = Fun.round(pom_kol, 2);
            stmt.setDate(1, new java.sql.Date(((Date)w_datizd.getValue()).getTime()));
            ddd = w_datizd.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3, 5);
            dyear = ddd.substring(6);
            // due date = issue date plus the number of payment days
            Calendar calendar = Calendar.getInstance();
            calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
            calendar.add(5, Integer.parseInt(w_dvo.getText()));
            w_datdvo.setValue(calendar.getTime());
            stmt.setDate(2, new java.sql.Date(((Date)w_datdvo.getValue()).getTime()));
            stmt.setInt(3, Integer.parseInt(w_sifpart.getText().trim()));
            stmt.setString(4, tpartner_oib);
            stmt.setInt(5, Integer.parseInt(w_sifpor));
            double pom = 0.0D;
            double ccc0 = 0.0D;
            double ccc1 = 0.0D;
            double ccc2 = 0.0D;
            double w_calc_rabat = 0.0D;
            double w_calc_por = 0.0D;
            pom = 0.0D;
            pom = Fun.round(MyDouble.parseDouble(w_cijena.getText().trim()), 2) * MyDouble.parseDouble(w_kolicina.getText().trim());
            ccc0 = Fun.round(pom, 2);
            new_mpcije = ccc0;
            pom = 0.0D;
            pom = MyDouble.parseDouble(w_rabat.getText().trim()) * Fun.round(MyDouble.parseDouble(w_cijena.getText().trim()), 2) / 100D * MyDouble.parseDouble(w_kolicina.getText().trim());
            w_calc_rabat = Fun.round(pom, 2);
            new_mpcije = Fun.round(new_mpcije - w_calc_rabat, 2);
            pom = 0.0D;
            pom = new_mpcije * tporstop_stopa1 / 100D;
            ccc1 = pom;
            if(tobracpp_dalipdv == 1)
                w_calc_por = ccc1;
            double old_por = 0.0D;
            if(tobracpp_dalipdv == 1)
                old_por = old_mpcije * tporstop_stopa1 / 100D;
            else
                old_por = 0.0D;
            ccc2 = Fun.round(old_por, 2);
            old_por = ccc2;
            stmt.setDouble(6, (w_ira_ukupno + new_mpcije + pom_kol + w_calc_por) - old_por - old_mpcije - old_kolicina * tartikli_pet);
            stmt.setDouble(7, MyDouble.parseDouble("0"));
            stmt.setDouble(8, MyDouble.parseDouble("0"));
            stmt.setDouble(9, (w_ira_pet - old_kolicina * tartikli_pet) + pom_kol);
            if(tobracpp_dalipdv == 1)
            {
                if(tporstop_stopa1 == 22D)
                    stmt.setDouble(10, w_ira_osnovica22 + new_mpcije - old_mpcije);
                else
                    stmt.setDouble(10, w_ira_osnovica22);
                if(tporstop_stopa1 == 22D)
                    stmt.setDouble(11, (w_ira_porez22 + w_calc_por) - old_por);
                else
                    stmt.setDouble(11, w_ira_porez22);
            } else
            {
                stmt.setDouble(10, 0.0D);
                stmt.setDouble(11, 0.0D);
            }
            stmt.setDouble(12, MyDouble.parseDouble("0"));
            stmt.setDouble(13, MyDouble.parseDouble("0"));
            if(tobracpp_dalipdv == 1)
            {
                if(tporstop_stopa1 == 0.0D)
                {
                    stmt.setDouble(14, 0.0D);
                    stmt.setDouble(7, (w_ira_osnovica0 + new_mpcije) - old_mpcije);
                } else
                {
                    stmt.setDouble(14, 0.0D);
                }
            } else
            {
                stmt.setDouble(14, 0.0D);
                stmt.setDouble(7, (w_ira_osnovica0 + new_mpcije) - old_mpcije);
            }
            if(tobracpp_dalipdv == 1)
            {
                if(tporstop_stopa1 == 10D)
                    stmt.setDouble(15, (w_ira_osnovica10 + new_mpcije) - old_mpcije);
                else
                    stmt.setDouble(15, w_ira_osnovica10);
                if(tporstop_stopa1 == 10D)
                    stmt.setDouble(16, (w_ira_porez10 + w_calc_por) - old_por);
                else
                    stmt.setDouble(16, w_ira_porez10);
            } else
            {
                stmt.setDouble(15, 0.0D);
                stmt.setDouble(16, 0.0D);
            }
            if(tobracpp_dalipdv == 1)
            {
                if(tporstop_stopa1 == 23D)
                    stmt.setDouble(17, (w_ira_osnovica23 + new_mpcije) - old_mpcije);
                else
                    stmt.setDouble(17, w_ira_osnovica23);
                if(tporstop_stopa1 == 23D)
                    stmt.setDouble(18, (w_ira_porez23 + w_calc_por) - old_por);
                else
                    stmt.setDouble(18, w_ira_porez23);
            } else
            {
                stmt.setDouble(17, 0.0D);
                stmt.setDouble(18, 0.0D);
            }
            if(tobracpp_dalipdv == 1)
            {
                if(tporstop_stopa1 == 25D)
                    stmt.setDouble(19, (w_ira_osnovica25 + new_mpcije) - old_mpcije);
                else
                    stmt.setDouble(19, w_ira_osnovica25);
                if(tporstop_stopa1 == 25D)
                    stmt.setDouble(20, (w_ira_porez25 + w_calc_por) - old_por);
                else
                    stmt.setDouble(20, w_ira_porez25);
            } else
            {
                stmt.setDouble(19, 0.0D);
                stmt.setDouble(20, 0.0D);
            }
            stmt.setInt(21, Integer.parseInt(w_sifprom.getText().trim()));
            if(tobracpp_dalipdv == 1)
            {
                if(tporstop_stopa1 == 5D)
                    stmt.setDouble(22, (w_ira_osnovica5 + new_mpcije) - old_mpcije);
                else
                    stmt.setDouble(22, w_ira_osnovica5);
                if(tporstop_stopa1 == 5D)
                    stmt.setDouble(23, (w_ira_porez5 + w_calc_por) - old_por);
                else
                    stmt.setDouble(23, w_ira_porez5);
            } else
            {
                stmt.setDouble(22, 0.0D);
                stmt.setDouble(23, 0.0D);
            }
            stmt.setInt(24, tira_sifosl);
            stmt.setInt(25, tira_siftran);
            if(tobracpp_dalipdv == 1)
            {
                if(tporstop_stopa1 == 13D)
                    stmt.setDouble(26, (w_ira_osnovica13 + new_mpcije) - old_mpcije);
                else
                    stmt.setDouble(26, w_ira_osnovica13);
                if(tporstop_stopa1 == 13D)
                    stmt.setDouble(27, (w_ira_porez13 + w_calc_por) - old_por);
                else
                    stmt.setDouble(27, w_ira_porez13);
            } else
            {
                stmt.setDouble(26, 0.0D);
                stmt.setDouble(27, 0.0D);
            }
            stmt.setInt(28, Integer.parseInt(w_sifval.getText().trim()));
            stmt.setDouble(29, w_ira_deviznos);
            stmt.setInt(30, Integer.parseInt(w_sifskla.getText().trim()));
            if(oj_iz_skladista)
                stmt.setInt(31, Integer.parseInt(w_sifskla.getText().trim()));
            System.out.println((new StringBuilder()).append("update_ira --->").append(stmt.toString()).toString());
            stmt.executeUpdate();
            stmt.close();
        }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new Exception(Fun.Convert((new StringBuilder()).append("Gre{ka kod dodavanja u IRA !\n\n").append(sqle.getLocalizedMessage()).toString()));
        }
        return result.booleanValue();
    }

    private boolean refresh_sume()
    {
        // Sums grid columns 11 and 10 over consecutive filled rows from the top, stopping at the
        // first row without a positive article code, and writes the totals to columns 11 and 10 of
        // jsume. Example: currency amounts 27.00 and 18.00 give 45.00. The rows stay contiguous
        // because deletes renumber the later lines.
        wbrojac = 299;
        int i = 0;
        double suma = 0.0D;
        double suma1 = 0.0D;
        for(i = 0; i < wbrojac; i++)
        {
            int pom = 0;
            double ukupno = 0.0D;
            double ukupno1 = 0.0D;
            try
            {
                pom = Integer.parseInt(jt.getValueAt(i, 1).toString());
            }
            catch(Exception ep)
            {
                pom = 0;
            }
            if(pom > 0)
            {
                try
                {
                    ukupno = Double.parseDouble(jt.getValueAt(i, 11).toString());
                }
                catch(Exception ep)
                {
                    ukupno = 0.0D;
                }
                try
                {
                    ukupno1 = Double.parseDouble(jt.getValueAt(i, 10).toString());
                }
                catch(Exception ep)
                {
                    ukupno1 = 0.0D;
                }
                suma += Fun.round(ukupno, 2);
                suma1 += Fun.round(ukupno1, 2);
                continue;
            }
            break;
        }

        jsume.setValueAt(new Double(Fun.round(suma, 2)), 0, 11);
        jsume.setValueAt(new Double(Fun.round(suma1, 2)), 0, 10);
        return true;
    }

    public void main_1(String as[], Vp03p20 prnt)
        throws ParseException
    {
        // Closing the window refreshes the parent list when there is one, then closes the
        // connection. Only after the listener is added is the frame shown.
        frame = this;
        frame.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e)
            {
                if(parent != null)
                    parent.pomrefresh();
                try
                {
                    con.close();
                }
                catch(Exception sqle)
                {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }


        }
);
        frame.setVisible(true);
    }

    /**
     * This builds the frame and main_1 adds the close listener and shows it.
     */
    public static void main(String as[], Vp03p20 prnt)
        throws ParseException
    {
        Vp03p20_1 m = new Vp03p20_1(as, prnt);
        m.main_1(as, prnt);
    }

    class DecimalRenderer extends DefaultTableCellRenderer
    {

        public void setValue(Object value)
        {
            setText(value == null ? "" : formatter.format(((Double)value).doubleValue()));
        }

        DecimalFormat formatter;

        DecimalRenderer(String pattern)
        {
            this(new DecimalFormat(pattern));
        }

        DecimalRenderer(DecimalFormat formatter)
        {
            this.formatter = formatter;
            setHorizontalAlignment(4);
        }
    }

}
