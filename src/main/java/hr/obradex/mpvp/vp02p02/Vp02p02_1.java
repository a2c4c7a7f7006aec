/*
 * Runs a Swing form for entering one document header and up to 999 item lines. The header goes to
 * tprigla_vp and tpriglad_vp and the lines to tprista_vp and tpristad_vp, and each saved line also
 * adjusts tcijene, tzalihe_mp and tbroj, and optionally tpromc_prep. main reads settings through
 * IniXml, opens the shared static JDBC connection and builds the frame; a nonzero number in
 * args[7] makes the constructor load that document and lock its header. Entry runs through the
 * table's isCellEditable override and two cell editors: the article editor resolves a code, and
 * the quantity editor calls insert_all, which saves the header with the first line and then the
 * line, price, stock and log rows in one transaction. Most state is kept in static fields shared
 * by these steps, so they depend on running in this order.
 */
package hr.obradex.mpvp.vp02p02;

import hr.obradex.mpvp.mp21p01.Mp21p01_100;
import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.mpvp.mp25p01.Mp25p01_Dobart;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.TvrpromVp_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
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
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Frame for one document. Its own actionPerformed returns at once; every button gets its own
 * anonymous listener in the constructor instead.
 */
public class Vp02p02_1 extends MyJFrame implements ActionListener {

  public static String w_prghelp = "Vp02p02_1";
  
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  /**
   * All of these are filled by main from IniXml options, with "N/A" as the fallback. dateFormat
   * also gives the pattern of every date field, and the fixed substring positions used when
   * converting dates (day at 0-1, month at 3-4, year from 6) match its default dd/MM/yyyy layout.
   */
  public static String dateFormat = "dd/MM/yyyy";

  /**
   * The single connection used by every query. It must be open before the constructor runs,
   * because the constructor already queries through it. insert_all switches it to manual commit
   * for each saved line and back to auto-commit afterwards.
   */
  public static Connection con;
  /**
   * Item row count. getFileStats, clear_all and refresh_sume set it to 999 before looping over the
   * table.
   */
  public static int wbrojac = 0;
  /**
   * Enabled only while the article cell editor is open. isCellEditable and the editor's
   * stopCellEditing disable it again, so the article list window can only be opened during article
   * entry.
   */
  public final JButton wartikli;
  /**
   * Column roles as the code uses them: 0 is the line number sent as brstapri, 1 the text the user
   * typed, and 2 the article code resolved from it (0 means an empty row). Columns 3 and 4 hold
   * nazart and jmjere from tartikli, 5 the quantity, and 6 and 7 the unit value and line value
   * written after a save. The "\n" in the titles splits the header text across lines in the
   * multi-line renderer.
   */
  String[] titles =
    {
      "Red.\nbr",
      "Artikal,dob \nbarcod ",
      "Artikal",
      " Naziv artikla ",
      "JM ",
      Fun.Convert("Koli~ina"),
      Fun.Convert("Cijena"),
      Fun.Convert("Ukupno")
  };

  /**
   * Blank headers for the one-row totals table. It keeps the same eight columns, so its widths can
   * be set to match the items table and the sum sits under column 7.
   */
  String[] titlesSume =
	    {
	      "",
	      "",
	      "",
	      "",
	      "",
	      "","",""
	  };
  
  /**
   * Filled by ctrl_sifval from the matching tvalute row. The focus handler of w_iznos_dev
   * multiplies by tvaluta_tecaj, divides by tvaluta_jedinica and rounds to w_zaokruzi_dev
   * decimals.
   */
  public int tvaluta_sifval = 0;
  public String tvaluta_kratval = "";
  public double tvaluta_jedinica = 0;
  public double tvaluta_tecaj = 0;
  public int w_zaokruzi_dev = 2;

  /**
   * Option flags read once in the constructor through Fun.GetChk. When w_dali_help_enter is 0, the
   * article editor returns the typed text unchanged. Otherwise, non-numeric text opens a search
   * dialog, and w_dali_sa_zalihama0 is passed on to that search.
   */
  public int w_dali_help_enter = 0;
  public int w_dali_sa_zalihama0 = 0;

  /**
   * Status line shared by all methods, red for errors and darker green for success. It is static
   * so the static helpers can write to it too.
   */
  protected static JLabel poruka, linija;
  public String werrmsg = "     ";
  /**
   * Session values copied from args[0] to args[7] by main. w_poduzece, w_skladiste and w_godina
   * are parsed with Integer.parseInt and placed into SQL text throughout, so they must hold plain
   * integers. w_bropri_param selects an existing document when it parses to a nonzero number.
   */
  public static String sql_where = "";

  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";
  public static String w_bropri_param = "";
  /**
   * The items table is static so that the static call_kalk can read the line number of the current
   * row from it.
   */
  private static JTable jt;
  private static JTable jsume;
  /**
   * Set by read_chk from successive tchk rows in exactly this order. After an article is accepted,
   * w_dali_dobart or w_dali_barcode decides which follow-up window opens, and w_dalizapisnik = 1
   * adds the tpromc_prep step to insert_all.
   */
  public static int w_dali_dobart = 0;
  public static int w_dali_barcode = 0;
  public static int w_lindi = 0;
  public static int w_skracena = 0;
    public static int w_dalipitati = 0;
    public static int w_dalizapisnik = 0;
    /**
     * Values of the existing tcijene row, captured by dodaj_cijenu before it overwrites that row.
     * dodaj_stavku_zapisnika compares zap_cijena1 with zap1_cijena1 to decide whether a log record
     * is needed.
     */
    public static double zap_cijena1 = 0;
    public static int zap_primka = 0;
    public static int zap_stavka = 0;

    /**
     * New-side values for the log: s_jmpvrije plus the document and line number, set by
     * update_stavka_primke or dodaj_stavku_primke when the line is written.
     */
    public static double zap1_cijena1 = 0;
    public static int zap1_primka = 0;
    public static int zap1_stavka = 0;

    /**
     * Stock quantity kolzal as it was before the current line changed it, set in dodaj_zalihe and
     * logged as kolinv.
     */
    public static double zap_kolicina = 0;

    public static double tcijene_cijena1 = 0;
    public static int tcijene_flag        = 0;

  /**
   * Index of the current item row. It is set when editing starts on a row that has an article and
   * again when the article editor stops, and it moves on by one after a quantity is saved. Every
   * save method takes the line number from column 0 of this row, so it must point at the edited
   * line.
   */
  public static int w_y = 0;
  /**
   * Article-entry state: 0 idle, 1 article editor open, 2 article accepted, 3 follow-up window
   * already opened. While it is above 0, isCellEditable refuses other rows. insert_all resets it
   * to 0 after both a commit and a rollback.
   */
  public static int w_editor = 0;
  public static int w_editor1 = 0;

  public JFormattedTextField w_sifskla;
  public JFormattedTextField w_naztrg;
  /**
   * Static because the static helpers call_kalk and insert_dobart read these fields directly.
   * Building a new frame replaces them.
   */
  public static JFormattedTextField w_bropri;
  /**
   * Display-only number. citaj_primku_glavu shows the loaded number with column 6 after a slash,
   * and dodaj_glavu_primke shows the new number alone.
   */
  public JFormattedTextField w_bropri1;
  /**
   * Its editability doubles as the "header not yet saved" flag. ctrl_all is run from
   * isCellEditable and the header is saved in insert_all only while it is editable; protect_glava
   * turns it off, and clear_all turns it back on.
   */
  public static JFormattedTextField w_datpri;
  public static JFormattedTextField w_sifpart;
  public JFormattedTextField w_nazpart1;
  public JFormattedTextField w_sifprom;
  public JFormattedTextField w_nazprom;
  public JFormattedTextField w_komentar;
  public JFormattedTextField w_brdost;
  public JFormattedTextField w_datdost;
  public JFormattedTextField w_brrac;
  public JFormattedTextField w_datrac;
  public JFormattedTextField w_transdoc;
  public JFormattedTextField w_dattrans;
  public JFormattedTextField w_doprsa;
  /**
   * Never placed in the layout. It only supplies today's date for the sysdat column of the header
   * insert.
   */
  public JFormattedTextField w_sysdat;
  /**
   * Shows d_total and is disabled, so the user can only read it.
   */
  public JFormattedTextField w_total;
  //=================================================devizne==========
  public static JFormattedTextField w_sifval;
  public static JFormattedTextField w_tecaj;
  public JFormattedTextField w_iznos_dev;
  public JFormattedTextField w_iznos_kn;
  public JFormattedTextField w_datdosp;
  //=================================================devizne==========


  public static JFrame tf;
  /**
   * Owner frame passed to the Greska dialog for its modality and position.
   */
  public static JFrame f1;
  /**
   * Together with w_editor1, a value of 0 lets a click on the quantity column open the calculation
   * window. The article editor and insert_all reset both to 0.
   */
  public static int win_calc = 0;
  public int temp_calc = 0;
  /**
   * Search combo built anew for every non-numeric article entry and used only for its dlg_part
   * dialog.
   */
  public TartikliCIJE_ZAL_Combo     Tartikli;
  public Tpartner_Combo       Csifpart;
  public TvrpromVp_Combo       Csifprom;
    public Tvalute_Combo    Csifval;
  /**
   * The text field of the article editor, handed to the Mp25p01_art and Mp25p01_Dobart windows as
   * the component those calls are given.
   */
  public static JComponent p_artikal;

  /**
   * oj flag from tvrdokum for document 200. When it is 1, citaj_broj and update_broj also match oj
   * to the warehouse, so each warehouse keeps its own counter.
   */
  public int w_dali_200 = 0;

  /**
   * Columns 4 to 7 of the tvrprom row, stored by ctrl_all. tvrprom_dalicije = 1 makes dodaj_cijenu
   * skip the tcijene step.
   */
  public int tvrprom_oznaka = 0;
  public int tvrprom_dalicije = 0;
  public int tvrprom_zalumin = 0;
  public int tvrprom_vpcije = 0;
  /**
   * Per-line values copied into tprista_vp when a line is saved. 0 goes to fakcije, 1 to fakrab, 4
   * to 7 to zavtro1-3 and mpmarza, with 16 to 20 going to the matching oz* columns. 14 and 15 go
   * to jporez and vporez, and 8 goes to mpcije, which is also the tcijene cijena1 and the stock
   * valuation price.
   */
  public static Double
   s_kalkulacija_0         = new Double(0.00),
   s_kalkulacija_1         = new Double(0.00),
   s_kalkulacija_2         = new Double(0.00),
   s_kalkulacija_3         = new Double(0.00),
   s_kalkulacija_4         = new Double(0.00),
   s_kalkulacija_5         = new Double(0.00),
   s_kalkulacija_6         = new Double(0.00),
   s_kalkulacija_7         = new Double(0.00),
   s_kalkulacija_8         = new Double(0.00),
   s_kalkulacija_9         = new Double(0.00),
   s_kalkulacija_10        = new Double(0.00),
   s_kalkulacija_11        = new Double(0.00),
   s_kalkulacija_12        = new Double(0.00),
   s_kalkulacija_13        = new Double(0.00),
   s_kalkulacija_14        = new Double(0.00),
   s_kalkulacija_15        = new Double(0.00);
  public static String
   s_kalkulacija_16        = new String(""),
   s_kalkulacija_17        = new String(""),
   s_kalkulacija_18        = new String(""),
   s_kalkulacija_19        = new String(""),
   s_kalkulacija_20        = new String("");
  /**
   * Written as the formula column. The quantity editor refuses to save while it is 0.
   */
  public static int
   s_kalkulacija_21        = 0;              // 0-nema kalkulacije 1-ima kalkulacije
  /**
   * s_kalkulacija_22 is written to pet, and pet times the quantity to vpet. s_jmpvrije is written
   * to both jmpvrije and vpcije, shown as the row's unit value and used as the new price in the
   * log.
   */
  public static Double
   s_kalkulacija_22        = new Double(0.00),             // pet
   s_kalkulacija_23        = new Double(0.00),
   //FINANCIJSKE VELICINE za Insert/Update u tprista_vp
   s_jfakvrije =             new Double(0.00),
   s_jnabvrije =             new Double(0.00),
   s_jrabat    =             new Double(0.00),
   s_jtros1    =             new Double(0.00),
   s_jtros2    =             new Double(0.00),
   s_jtros3    =             new Double(0.00),
   s_jmpmarza  =             new Double(0.00),
   s_stopapor =              new Double(0.00),
   s_jmpvrije =              new Double(0.00);


    /**
     * Same layout as the s_ values, but written to tpristad_vp. It uses the same quantity, line
     * number and article as the tprista_vp row.
     */
    public static Double
    sk_kalkulacija_0         = new Double(0.00),
            sk_kalkulacija_1         = new Double(0.00),
            sk_kalkulacija_2         = new Double(0.00),
            sk_kalkulacija_3         = new Double(0.00),
            sk_kalkulacija_4         = new Double(0.00),
            sk_kalkulacija_5         = new Double(0.00),
            sk_kalkulacija_6         = new Double(0.00),
            sk_kalkulacija_7         = new Double(0.00),
            sk_kalkulacija_8         = new Double(0.00),
            sk_kalkulacija_9         = new Double(0.00),
            sk_kalkulacija_10        = new Double(0.00),
            sk_kalkulacija_11        = new Double(0.00),
            sk_kalkulacija_12        = new Double(0.00),
            sk_kalkulacija_13        = new Double(0.00),
            sk_kalkulacija_14        = new Double(0.00),
            sk_kalkulacija_15        = new Double(0.00);
    public static String
            sk_kalkulacija_16        = new String(""),
            sk_kalkulacija_17        = new String(""),
            sk_kalkulacija_18        = new String(""),
            sk_kalkulacija_19        = new String(""),
            sk_kalkulacija_20        = new String("");
    public static int
            sk_kalkulacija_21        = 0;              // 0-nema kalkulacije 1-ima kalkulacije
    public static Double
            sk_kalkulacija_22        = new Double(0.00),             // pet
            sk_kalkulacija_23        = new Double(0.00),
    //FINANCIJSKE VELICINE za Insert/Update u tpristad_vp
            sk_jfakvrije =             new Double(0.00),
            sk_jnabvrije =             new Double(0.00),
            sk_jrabat    =             new Double(0.00),
            sk_jtros1    =             new Double(0.00),
            sk_jtros2    =             new Double(0.00),
            sk_jtros3    =             new Double(0.00),
            sk_jmpmarza  =             new Double(0.00),
            sk_stopapor =              new Double(0.00),
            sk_jmpvrije =              new Double(0.00);

  /**
   * old_kolicina and old_mpcije are the line's previous quantity and mpcije, or 0 for a new line.
   * upd_zalihe subtracts their product, so re-saving an edited line replaces its stock effect
   * instead of adding it twice.
   */
  public static double old_kolicina, old_mpcije, tzalihe_kolzal, tzalihe_vrizal,
                                                          tzalihe_kolula, tzalihe_vriula =0;

  /**
   * Sum of round(kolicina × jnabvrije, 2) over all lines, shown in w_total. A re-saved line first
   * has its old share removed in dodaj_stavku.
   */
  public static double d_total = 0;
  /**
   * Number of the document, taken from tbroj for a new one or from the loaded header. It is used
   * as bropri in every insert and update, and as the key for the existing-line lookup.
   */
  public static int insert_bropri = 0;
  public static int insert_brojtk = 0;
  /**
   * redni of the tpromc_prep record linked to the current line, or a new number taken from the 505
   * counter.
   */
  public static int insert_zapisnik = 0;
  /**
   * Filled by read_art_1 for the accepted article. tartikli_sifpor is written as sifpor, and
   * tartikli_kolicina is the quantity typed into column 5.
   */
  public String tartikli_ambalaza;
  public int tartikli_sifrogr        = 0;
  public int tartikli_sifpor         = 0;
  public double tartikli_kolicina     = 0;

  /**
   * Scratch strings reused by every date conversion. Each conversion overwrites them before use,
   * so nothing carries over between calls.
   */
  public static String ddd, dday, dmonth, dyear, novi_datum;
  /**
   * Article code resolved for the current line. ctrl_art sets it, and the price, stock, line and
   * log steps use it as sifart.
   */
  public static String temp_art = "";
  
  /**
   * Javni konstruktor.
   * @throws java.text.ParseException 
   */
  public Vp02p02_1() throws ParseException {
    super.setTitle("Prijemni list - veleprodaja");
    setLocation(110, 100);
    setSize(987, 600);
    d_total = 0;
    // Grouped two-decimal pattern shared by w_total and the renderers of columns 5 to 7 in both
    // tables.
    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    DecimalFormat f_sifra = new DecimalFormat("###0");
    // In a MaskFormatter pattern, '*' accepts any character, so each of these fields holds free
    // text exactly as wide as its run of asterisks.
    MaskFormatter f_bropri1 = new MaskFormatter("*************");
    MaskFormatter f_naztrg = new MaskFormatter("******************************");
    DecimalFormat f_bropri = new DecimalFormat("#####0");
    MaskFormatter f_komentar = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
    MaskFormatter f_dost = new MaskFormatter("***************");
//-------------------------------- devize ------
    DecimalFormat f_sifval = new DecimalFormat("##0");
    DecimalFormat f_tecaj = new DecimalFormat("###0.000000");
    DecimalFormat f_iznos_dev = new DecimalFormat("##,###,##0.00");
    DecimalFormat f_iznos_kn = new DecimalFormat("##,###,##0.00");
//------------------------------------------------------------
    d_total = 0;
    // Both calls read option flags through con, which main must already have opened.
    w_dali_help_enter = Fun.GetChk(con, w_poduzece, "Vp02p01", 9);
    w_dali_sa_zalihama0 = Fun.GetChk(con, w_poduzece, "Mp25p01_art", 6);
    w_sifskla = new JFormattedTextField(f_sifra);
    w_sifskla.setValue(new Integer(0));
    w_naztrg = new JFormattedTextField(f_naztrg);
    w_naztrg.setValue(new String(""));
    w_bropri = new JFormattedTextField(f_bropri);
    w_bropri.setValue(new Integer(0));
    w_bropri1 = new JFormattedTextField(f_bropri1);
    w_bropri1.setValue(new String(""));
    w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datpri.setValue(new Date());
    w_sifpart = new JFormattedTextField(f_bropri);
    w_sifpart.setValue(new Integer(0));
    w_nazpart1 = new JFormattedTextField(f_naztrg);
    w_nazpart1.setValue(new String(""));
    w_sifprom = new JFormattedTextField(f_sifra);
    w_sifprom.setValue(new Integer(0));
    w_nazprom = new JFormattedTextField(f_naztrg);
    w_nazprom.setValue(new String(""));
    w_komentar = new JFormattedTextField(f_komentar);
    w_komentar.setValue(new String(""));
    w_brdost = new JFormattedTextField(f_dost);
    w_brdost.setValue(new String(""));
    w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datdost.setValue(new Date());
    w_brrac = new JFormattedTextField(f_dost);
    w_brrac.setValue(new String(""));
    w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datrac.setValue(new Date());
    w_transdoc = new JFormattedTextField(f_dost);
    w_transdoc.setValue(new String(""));
    w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_dattrans.setValue(new Date());
    w_doprsa = new JFormattedTextField(f_naztrg);
    w_doprsa.setValue(new String(""));
    w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sysdat.setValue(new Date());
    w_sifval = new JFormattedTextField(f_sifval);
    w_sifval.setValue(new Integer(0));
    w_tecaj = new JFormattedTextField(f_tecaj);
    w_tecaj.setValue(new Double(0));
    w_iznos_dev = new JFormattedTextField(f_iznos_dev);
    w_iznos_dev.setValue(new Double(0));
    w_iznos_kn = new JFormattedTextField(f_iznos_kn);
    w_iznos_kn.setValue(new Double(0));
    w_datdosp = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datdosp.setValue(new Date());

    w_total = new JFormattedTextField(kune);
    w_total.setValue(new Double(d_total));
    w_total.setAlignmentX(JTextField.RIGHT);

    // Each combo is bound to the code field passed to it and shares that field with the form.
    Csifpart = new Tpartner_Combo(w_sifpart,15,w_poduzece);
    Csifprom = new TvrpromVp_Combo(w_sifprom,15,w_poduzece);
    Csifval = new Tvalute_Combo(w_sifval,15,Integer.parseInt(w_poduzece));
// za uneseno
    JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
    JLabel l_bropri = new JLabel(Fun.Convert("Broj primke"));
    JLabel l_datpri = new JLabel(Fun.Convert("Datum primke"));
    JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
    JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
    JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
    JLabel l_brdost = new JLabel(Fun.Convert("Broj  dostavnice"));
    JLabel l_datdost = new JLabel(Fun.Convert("Datum dostavnice"));
    JLabel l_brrac = new JLabel(Fun.Convert("Broj ra~una"));
    JLabel l_datrac = new JLabel(Fun.Convert("Datum ra~una"));
    JLabel l_transdoc = new JLabel(Fun.Convert("Transportni dokument"));
    JLabel l_dattrans = new JLabel(Fun.Convert("Datum transporta"));
    JLabel l_doprsa = new JLabel(Fun.Convert("Dopremljeno sa "));
    JLabel l_total = new JLabel(Fun.Convert("Neto.fakt."));
    JLabel l_sifval = new JLabel(Fun.Convert("Valuta"));
    JLabel l_tecaj = new JLabel(Fun.Convert("Te\u010daj"));
    JLabel l_iznos_dev = new JLabel(Fun.Convert("Iznos dev. "));
    JLabel l_iznos_kn= new JLabel(Fun.Convert("Iznos      "));
    JLabel l_datdosp = new JLabel(Fun.Convert("Datum dosp."));
    l_sifskla.setLabelFor(w_sifskla);
    l_bropri.setLabelFor(w_bropri1);
    l_datpri.setLabelFor(w_datpri);
    l_sifpart.setLabelFor(w_sifpart);
    l_sifprom.setLabelFor(w_sifprom);
    l_komentar.setLabelFor(w_komentar);
    l_brdost.setLabelFor(w_brdost);
    l_datdost.setLabelFor(w_datdost);
    l_brrac.setLabelFor(w_brrac);
    l_datrac.setLabelFor(w_datrac);
    l_transdoc.setLabelFor(w_transdoc);
    l_dattrans.setLabelFor(w_dattrans);
    l_doprsa.setLabelFor(w_doprsa);
    l_sifval.setLabelFor(w_sifval);
    l_tecaj.setLabelFor(w_tecaj);
    l_iznos_dev.setLabelFor(w_iznos_dev);
    l_iznos_kn.setLabelFor(w_iznos_kn);
    l_datdosp.setLabelFor(w_datdosp);
    w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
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
    w_total.setToolTipText(Fun.Convert("Neto fakturna vrijednost !!"));
    w_sifval.setToolTipText(Fun.Convert("[ifra valute"));
    w_tecaj.setToolTipText(Fun.Convert("Te\u010daj"));
    w_iznos_dev.setToolTipText(Fun.Convert("Iznos u valuti"));
    w_iznos_kn.setToolTipText(Fun.Convert("Iznos"));
    w_datdosp.setToolTipText(Fun.Convert("Datum dospije\u0107a dokumenta"));
    Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
    Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));
    Csifval.setToolTipText(Fun.Convert("Izaberi valutu u kojoj je ra\u010dun"));
    l_datpri.setDisplayedMnemonic('D');
    // Warehouse name, display number and the looked-up names are filled by code, so they are
    // locked from the start.
    w_total.setEditable(false);
    w_total.setEnabled(false);
    w_sifskla.setEditable(false);
    w_naztrg.setEditable(false);
    w_bropri1.setEditable(false);
    w_datpri.setEditable(true);
    w_sifpart.setEditable(true);
    w_nazpart1.setEditable(false);
    w_sifprom.setEditable(true);
    w_nazprom.setEditable(false);
    w_komentar.setEditable(true);
    w_brdost.setEditable(true);
    w_datdost.setEditable(true);
    w_brrac.setEditable(true);
    w_datrac.setEditable(true);
    w_transdoc.setEditable(true);
    w_dattrans.setEditable(true);
    w_doprsa.setEditable(true);
    w_sifval.setEditable(true);
    w_tecaj.setEditable(true);
    w_iznos_dev.setEditable(true);
    w_iznos_kn.setEditable(true);
    w_datdosp.setEditable(true);
    w_sifskla.setColumns(6);
    w_naztrg.setColumns(20);
    w_bropri1.setColumns(8);
    w_datpri.setColumns(6);
    w_sifpart.setColumns(6);
    w_nazpart1.setColumns(20);
    w_sifprom.setColumns(4);
    w_nazprom.setColumns(20);
    w_komentar.setColumns(24);
    w_brdost.setColumns(10);
    w_datdost.setColumns(6);
    w_brrac.setColumns(10);
    w_datrac.setColumns(6);
    w_transdoc.setColumns(10);
    w_dattrans.setColumns(6);
    w_doprsa.setColumns(24);
    w_total.setColumns(8);
    w_sifval.setColumns(3);
    w_tecaj.setColumns(6);
    w_iznos_dev.setColumns(6);
    w_iznos_kn.setColumns(6);
    w_datdosp.setColumns(6);
    w_y = 0;
    w_editor = 0;
    w_editor1 = 0;
    win_calc = 0;
//za uneseno

    poruka = new JLabel("  ");
    // The warehouse code comes from args[2]; its name is looked up next and placed beside it.
    w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste)));
    try {
      String sql =
          "select t1.poduzece,        t1.sifskla  ,        t1.nazskla   "
        + " from tskladis t1 "
        + " where t1.poduzece = " + w_poduzece.trim()
        + " and   t1.sifskla  = " + w_skladiste.trim()
        + " order by 1,2";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        w_naztrg.setValue(rs.getString(3));
      }
      else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Skladi{te misteriozno nestalo !! "));
        w_naztrg.setValue(Fun.Convert("Skladi{te misteriozno nestalo !! "));
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      // A failing lookup is reported only when a real warehouse code above 0 was given, so a start
      // with code 0 produces no stack trace.
      if (Integer.parseInt(w_skladiste.trim()) > 0) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Skladi{te misteriozno nestalo !! "));
        w_naztrg.setValue(Fun.Convert("Skladi{te misteriozno nestalo !! "));
      }
    }
    // Both run before any save: read_chk sets the entry flags, and citaj_dalioj sets w_dali_200,
    // which chooses the counter row citaj_broj reads.
    read_chk();
    citaj_dalioj();
    // Empty or non-numeric args[7] counts as 0, which means a new document.
    int i_bropri_param = 0;
    try {
      i_bropri_param = Integer.parseInt(w_bropri_param);
    }
    catch (Exception e) {
      i_bropri_param = 0;
    }
    // For an existing document, this loads the header and runs ctrl_all to fill the partner and
    // promet names and the tvrprom flags. protect_glava then locks the header, so insert_all adds
    // lines without inserting a second header. The items are loaded at the end of the constructor,
    // once the table exists.
    if (i_bropri_param != 0) {
      citaj_primku_glavu();
      ctrl_all();
      protect_glava();
    }
    // Leaving the rate field re-reads tvalute, so the cached rate follows what was typed.
    w_tecaj.addFocusListener(new FocusAdapter() {
       public void focusLost(FocusEvent e) {
         ctrl_sifval();
       } // focusLost
     } // new FocusAdapter
    );
    w_iznos_dev.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent e) {
           ctrl_sifval();
           // Converts the foreign amount with the cached rate. For example, 100.00 at rate 7.5
           // with jedinica 1 gives 750.00, and rate 750 with jedinica 100 gives the same 750.00.
           double pom_izn = MyDouble.parseDouble(w_iznos_dev.getText().trim());
           double pom_izn_kn = Fun.round(pom_izn*tvaluta_tecaj/tvaluta_jedinica,w_zaokruzi_dev);
           w_iznos_kn.setValue(new Double(pom_izn_kn));
         } // focusLost
       } // new FocusAdapter
     );

// za uneseno
    poruka = new JLabel("  ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    linija = new JLabel( "DEVIZE ===============================================================================================");
    linija.setHorizontalAlignment(JLabel.CENTER);
    linija.setForeground(Color.black.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder (0, 0, 0, 0));
    // Header grid: rows 0 to 5 hold the header fields with w_total at the end of row 5, row 6 is
    // the separator, rows 7 and 8 hold the tvalute fields, and row 10 is the status line.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left=20;
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    c.weighty = 0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifskla, c);
    textControlsPane.add(l_sifskla);
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifskla,c);
    textControlsPane.add(w_sifskla);
    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(w_naztrg,c);
    textControlsPane.add(w_naztrg);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_bropri,c);
    textControlsPane.add(l_bropri);
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_bropri1,c);
    textControlsPane.add(w_bropri1);
    c.gridx = 2;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_datpri,c);
    textControlsPane.add(l_datpri);
    c.gridx = 3;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datpri,c);
    textControlsPane.add(w_datpri);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifpart,c);
    textControlsPane.add(l_sifpart);
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpart,c);
    textControlsPane.add(w_sifpart);
    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazpart1,c);
    textControlsPane.add(w_nazpart1);
    c.gridx = 5;
    c.gridy = 2;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpart,c);
    textControlsPane.add(Csifpart);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifprom,c);
    textControlsPane.add(l_sifprom);
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifprom,c);
    textControlsPane.add(w_sifprom);
    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazprom,c);
    textControlsPane.add(w_nazprom);
    c.gridx = 5;
    c.gridy = 3;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(Csifprom,c);
    textControlsPane.add(Csifprom);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_komentar,c);
    textControlsPane.add(l_komentar);
    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(w_komentar,c);
    textControlsPane.add(w_komentar);

    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_brdost,c);
    textControlsPane.add(l_brdost);
    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_brdost,c);
    textControlsPane.add(w_brdost);
    c.gridx = 2;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_datdost,c);
    textControlsPane.add(l_datdost);
    c.gridx = 3;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datdost,c);
    textControlsPane.add(w_datdost);
    c.gridx = 5;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_total,c);
    textControlsPane.add(l_total);
    c.anchor = GridBagConstraints.EAST;
    c.gridx = 6;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_total,c);
    textControlsPane.add(w_total);
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 9;
    c.gridheight = 1;
    gridbag.setConstraints(linija,c);
    textControlsPane.add(linija);

// ================================= devize ===============================
    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifval,c);
    textControlsPane.add(l_sifval);
    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifval,c);
    textControlsPane.add(w_sifval);
    c.gridx = 2;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifval,c);
    textControlsPane.add(Csifval);
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 5;
    c.gridy = 7;
    c.gridwidth = 3;
    c.gridheight = 1;
    // The label and the field share the cell at column 5 of this row; the WEST and EAST anchors
    // push the label left and the field right.
    gridbag.setConstraints(l_tecaj,c);
    textControlsPane.add(l_tecaj);
    c.anchor = GridBagConstraints.EAST;
    c.gridx = 5;
    c.gridy = 7;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(w_tecaj,c);
    textControlsPane.add(w_tecaj);
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_iznos_dev,c);
    textControlsPane.add(l_iznos_dev);
    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_iznos_dev,c);
    textControlsPane.add(w_iznos_dev);
    c.gridx = 2;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_iznos_kn,c);
    textControlsPane.add(l_iznos_kn);
    c.gridx = 3;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_iznos_kn,c);
    textControlsPane.add(w_iznos_kn);
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 5;
    c.gridy = 8;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(l_datdosp,c);
    textControlsPane.add(l_datdosp);
    c.anchor = GridBagConstraints.EAST;
    c.gridx = 5;
    c.gridy = 8;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(w_datdosp,c);
    textControlsPane.add(w_datdosp);
// ================================= devize ===============================
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 10;
    c.gridwidth = 6;
    c.gridheight = 1;
    gridbag.setConstraints(poruka,c);
    textControlsPane.add(poruka);
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 14;
    textControlsPane.setBorder( BorderFactory.createCompoundBorder(
      BorderFactory.createTitledBorder(" ")
    , BorderFactory.createEmptyBorder(1,1,1,1)));
    // The header panel is stacked vertically above the button row and the two tables.
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    wartikli = new JButton("Artikli");
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton("Clear");
    JButton wexit = new JButton("Exit");
    JButton wstampa = new JButton(Fun.Convert("[tampa"));
    JButton wnart = new JButton(Fun.Convert("Novi.art."));
    JButton wdobart = new JButton(Fun.Convert("Dobart"));
    JButton wbarcod = new JButton(Fun.Convert("B.cod"));
    wartikli.setMnemonic(KeyEvent.VK_A);
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wexit.setMnemonic(KeyEvent.VK_X);
    wstampa.setMnemonic(KeyEvent.VK_P);
    wnart.setMnemonic(KeyEvent.VK_N);
    wdobart.setMnemonic(KeyEvent.VK_D);
    wbarcod.setMnemonic(KeyEvent.VK_B);
    wartikli.setEnabled(false);
    // Passes the session values and the current document number in par[7] to Vp02p02_4.
    wstampa.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
             String[] par = {"","","","","","","","",""};
           par[0] = w_poduzece; par[1] = w_nivo; par[2] = w_skladiste;
           par[3] = w_trgovina; par[4] = w_godina; par[5] = w_status;
           try {
             par[6] = w_operater;
             par[7] = w_bropri.getText().trim();
             Vp02p02_4 myprg = new Vp02p02_4();
             myprg.main(par);
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(" "));
           } catch (Exception ep) { ep.printStackTrace(); }
           } } );
    // par[6] is first set to a program name and then replaced by Vp02p02.w_operater. par[7]
    // carries the partner code, and p_artikal is the editor field handed to the list window.
    wartikli.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
             String[] par = {"","","","","","","","",""};
             par[0] = w_poduzece; par[1] = w_nivo; par[2] = w_skladiste;
             par[3] = w_trgovina; par[4] = w_godina; par[5] = w_status;
             par[6] = "Vp02p02_1";
           try {
             par[6] = Vp02p02.w_operater;
             par[7] = w_sifpart.getText().trim();
             Mp25p01_art.main(par, p_artikal);
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(" "));
           } catch (Exception ep) { ep.printStackTrace(); }
           } } );
    // OK only validates the header through ctrl_all; nothing is saved until a quantity is entered.
    wok.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
           ctrl_all();
           } } );
    wcancel.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
           clear_all();
           } } );
    // dispose fires the windowClosed listener set up in main.
    wexit.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
           setVisible(false);
           dispose();
           } } );
    wnart.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
             String[] par = {"","","","","","","","",""};
             par[0] = w_poduzece; par[1] = w_nivo; par[2] = w_skladiste;
             par[3] = w_trgovina; par[4] = w_godina; par[5] = w_status;
           try {
             par[6] = w_operater;
             par[7] = w_bropri.getText().trim();
             Mp21p01_100.main(par);
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(""));
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(" "));
           } catch (Exception ep) { ep.printStackTrace(); }
           } } );
    // Both the supplier-code and barcode buttons act on the article in column 2 of the current row
    // w_y.
    wdobart.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
             String[] par = {"","","","","","","","",""};
             par[0] = w_poduzece; par[1] = w_nivo; par[2] = w_skladiste;
             par[3] = w_trgovina; par[4] = w_godina; par[5] = w_status;
           try {
             par[6] = w_operater;
             par[7] = w_bropri.getText().trim();
             insert_dobart(jt.getValueAt(w_y, 2).toString());
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(""));
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(" "));
           } catch (Exception ep) { ep.printStackTrace(); }
           } } );
    wbarcod.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
             String[] par = {"","","","","","","","",""};
             par[0] = w_poduzece; par[1] = w_nivo; par[2] = w_skladiste;
             par[3] = w_trgovina; par[4] = w_godina; par[5] = w_status;
           try {
             par[6] = w_operater;
             par[7] = w_bropri.getText().trim();
             insert_barcod(jt.getValueAt(w_y, 2).toString());
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(""));
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(" "));
           } catch (Exception ep) { ep.printStackTrace(); }
           } } );
    p.add(wartikli);
    p.add(wok);
    p.add(wcancel);
    p.add(wstampa);
    p.add(wexit);
    p.add(wnart);
    p.add(wdobart);
    p.add(wbarcod);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
// ============================ stavke primke
    Object[][] stats = getFileStats();
    jt = new JTable( stats, titles )
    {
       // Called by JTable before every edit, and also used here to drive the entry flow. The
       // header must validate first. Only the row in progress may be edited while an article entry
       // is open, and columns 0 and 2 to 4 and 7 are never edited. The quantity column needs an
       // article, and on first entry it opens the calculation window. A row can be edited only
       // when the row above already has an article.
       public boolean isCellEditable(int rowIndex, int mColIndex)
         {
         wartikli.setEnabled(false);
          // As long as the header is unsaved, every edit first requires a valid header, which also
          // loads the partner name and the tvrprom flags.
          if (w_datpri.isEditable() && !ctrl_all())
            return(false);
          // Keeps the user on the row whose article entry is still open. The message shows the
          // 1-based number, so w_y 4 is reported as row 5.
          if (w_editor > 0 && rowIndex != w_y) {
            poruka.setText(Fun.Convert("Zavr\u0161 zapocet unos u " + (w_y + 1) + ". redu"));
            return (false);
            }
          // Only a row that already has an article becomes the current row; clicking an empty row
          // leaves w_y as it was.
          if (Integer.parseInt(jt.getValueAt(rowIndex, 2).toString()) != 0)
            w_y = rowIndex;
          if (mColIndex == 0) {
            return(false);
          }
          if (mColIndex == 1)
            w_editor = 0;
          if (mColIndex == 2)
            return(false);
          if (mColIndex == 3)
            return(false);
          if (mColIndex == 4)
            return(false);
          // Reaching the price column moves the selection to column 1 of the next row, so Enter
          // flows from quantity to the next line's article.
          if (mColIndex == 6) {
            jt.changeSelection(rowIndex + 1,1,false,false);
            return(false);
          }
          if (mColIndex == 7)
            return(false);
          int pppp = Integer.parseInt(jt.getValueAt(rowIndex, 2).toString());
          if (mColIndex == 5 && pppp == 0) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));
            return(false);
          }
          else
          if (mColIndex == 5 && w_editor1 == 0 && win_calc == 0) {
            temp_art = jt.getValueAt(rowIndex, 2).toString();
            call_kalk();
            Vp02p02_Kalk.tf.toFront();
          }
          // Blocks skipping rows. At rowIndex 4 with an empty row 3, the message names item 4,
          // which is the 1-based number of the row above.
          if (rowIndex > 0 && Integer.parseInt(jt.getValueAt(rowIndex - 1, 2).toString()) == 0) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unesi prije stavku broj "+rowIndex));
            return(false);
          }
          werrmsg = "   ";
          poruka.setForeground(Color.green.darker());
          return(true);
       }  //  public boolean isCellEditable
    }
    ;
    // Maps Enter in all three input maps, so Enter moves to the next column instead of the next
    // row.
    jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
    jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
    jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");

    // Auto-resize is off, so the preferred widths set below stay as given and the table scrolls
    // sideways.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    jt.setCellSelectionEnabled(true);
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    jt.getTableHeader().setReorderingAllowed(false);
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    // Every column gets the multi-line renderer, so the "\n" in the titles breaks the header text.
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while(enum1.hasMoreElements()) {
        ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        }
    jt.getColumnModel().getColumn(0).setPreferredWidth(60);
    jt.getColumnModel().getColumn(1).setPreferredWidth(132);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(340);
    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
    jt.getColumnModel().getColumn(6).setPreferredWidth(110);
    DefaultTableCellRenderer renderer =
        new DefaultTableCellRenderer();
    renderer.setHorizontalAlignment(SwingConstants.RIGHT);
    DefaultTableCellRenderer centar =
        new DefaultTableCellRenderer();
    centar.setHorizontalAlignment(SwingConstants.CENTER);

    TableColumn redni = jt.getColumnModel().getColumn(0);
    redni.setCellRenderer(renderer);
    TableColumn art = jt.getColumnModel().getColumn(1);
    art.setCellRenderer(renderer);
    TableColumn art1 = jt.getColumnModel().getColumn(2);
    art1.setCellRenderer(renderer);
    TableColumn jm = jt.getColumnModel().getColumn(4);
    jm.setCellRenderer(centar);
    TableColumn kolicina = jt.getColumnModel().getColumn(5);
    // DecimalRenderer casts each value to Double, so columns 5 to 7 must always hold Double
    // objects.
    kolicina.setCellRenderer(new DecimalRenderer(kune));
    TableColumn cijena = jt.getColumnModel().getColumn(6);
    cijena.setCellRenderer(new DecimalRenderer(kune));
    TableColumn vrijednost = jt.getColumnModel().getColumn(7);
    vrijednost.setCellRenderer(new DecimalRenderer(kune));
    // The article text goes through Cell_1_Editor and the quantity through Cell_3_Editor; the
    // other editable cells use the default editor.
    art.setCellEditor(new Cell_1_Editor());
    kolicina.setCellEditor(new Cell_3_Editor());
    //Add the scroll pane to this window.
    JScrollPane jsp = new JScrollPane(jt);
    contentPane.add(jsp, BorderLayout.NORTH);
// ============================ stavke primke
// ============================ sume stavki
    Object[][] statsSume = getFileStatsSume();
    // One read-only row whose column 7 refresh_sume fills with the sum of the line values.
    jsume = new JTable( statsSume, titlesSume)
    {
       public boolean isCellEditable(int rowIndex, int mColIndex)
          {
           return(false);
       }  //  public boolean isCellEditable
    }
    ;
    jsume.setBackground(new Color(221,255,242));
    jsume.setRowSelectionAllowed(false);
    jsume.setColumnSelectionAllowed(false);
    jsume.setCellSelectionEnabled(true);
    
    Font sume_font = new Font("Dialog", Font.BOLD, 15);
    jsume.setFont(sume_font);

    jsume.getTableHeader().setReorderingAllowed(false);
    jsume.getColumnModel().getColumn(0).setPreferredWidth(60);
    jsume.getColumnModel().getColumn(1).setPreferredWidth(132);
    jsume.getColumnModel().getColumn(2).setPreferredWidth(80);
    jsume.getColumnModel().getColumn(3).setPreferredWidth(340);
    jsume.getColumnModel().getColumn(4).setPreferredWidth(80);
    jsume.getColumnModel().getColumn(5).setPreferredWidth(80);
    jsume.getColumnModel().getColumn(6).setPreferredWidth(110);
    TableColumn c0 = jsume.getColumnModel().getColumn(0);
    c0.setCellRenderer(renderer);
    TableColumn c1 = jsume.getColumnModel().getColumn(1);
    c1.setCellRenderer(renderer);
    TableColumn c2 = jsume.getColumnModel().getColumn(2);
    c2.setCellRenderer(renderer);
    TableColumn c4 = jsume.getColumnModel().getColumn(4);
    c4.setCellRenderer(centar);
    TableColumn c5 = jsume.getColumnModel().getColumn(5);
    c5.setCellRenderer(new DecimalRenderer(kune));
    TableColumn c6 = jsume.getColumnModel().getColumn(6);
    c6.setCellRenderer(new DecimalRenderer(kune));
    TableColumn c7 = jsume.getColumnModel().getColumn(7);
    c7.setCellRenderer(new DecimalRenderer(kune));
    //Add the scroll pane to this window.
    JScrollPane jspSume = new JScrollPane(jsume);
    // The totals table keeps a vertical scroll bar at all times, shown in a strip 20 pixels high.
    jspSume.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jspSume.setPreferredSize(new Dimension(300,20));
    contentPane.add(jspSume, BorderLayout.SOUTH);
// ============================ sume stavki
    if (i_bropri_param != 0)
      citaj_primku_stavke();
    setContentPane(contentPane);
    Fun.center(this);
  }  //public Vp02p02_1
  public void actionPerformed(ActionEvent e) {
    return;
  }
  /**
   * Editor for the article column. Opening it starts an article entry, and stopping it resolves
   * and validates the code. The table then reads the value once more, and that second read opens
   * the supplier-code or barcode window when that option is on.
   */
  public class Cell_1_Editor extends AbstractCellEditor
    implements TableCellEditor {
    JComponent component = new JTextField();
    public Component getTableCellEditorComponent( JTable table, Object value,
          boolean isSelected, int rowIndex,int vColIndex) {
        Fun.registerEnter(component);
      // Each new article entry re-allows the calculation window for the quantity column.
      win_calc = 0;
      ((JTextField)component).setText((String)value);
      wartikli.setEnabled(true);
      // Only an idle state moves to 1; a running entry keeps its state.
      if (w_editor == 0)
        w_editor = 1;
      w_editor1 = 0;
      p_artikal = (JComponent)component;
      return component;
      } // getTableCellEditorComponent
    public Object getCellEditorValue() {
      // stopCellEditing reads the value while the state is 1, then sets 2 and calls
      // super.stopCellEditing. The table then reads the value again, sees 2, and moves to 3, so
      // the follow-up window opens exactly once per accepted article.
      if (w_editor == 2) {
        w_editor = 3;
        if (w_dali_dobart == 1) {
          insert_dobart(temp_art);
          Mp25p01_Dobart.w_dobart.requestFocus();
          Vp02p02_1.tf.toBack();
          Mp25p01_Dobart.tf.toFront();
        }
        else
        if (w_dali_barcode == 1) {
          insert_barcod(temp_art);
          Vp02p02_1.tf.toBack();
          Mp22p01.tf.toFront();
        }
      }
// -----------------------------------
// ako nije uneseno samo broj onda poziva search 
// -----------------------------------
      if (w_dali_help_enter == 0)
        return  ((JTextField)component).getText();
      JTextField pom = (JTextField)component;
      String s_uneseno = pom.getText().trim();
      long n_uneseno = 0;
      if (s_uneseno.length() == 0) {
        Fun.MyDebug("nisi bre nista uneso="+s_uneseno);
        return  ((JTextField)component).getText();
      }
      // Numeric text is returned as typed and later resolved by ctrl_art as a barcode, supplier
      // code or article code. Text that is not a number opens the article search with that text as
      // its filter.
      try {
        n_uneseno = Long.parseLong(s_uneseno);
      }
      catch (Exception e) { // help
        JFormattedTextField w_nazpart = new JFormattedTextField();
        w_nazpart.setValue(new String(s_uneseno));
        Tartikli = new TartikliCIJE_ZAL_Combo(w_nazpart,25,w_poduzece,w_skladiste,w_godina,w_dali_sa_zalihama0);
        Integer sifra = Tartikli.dlg_part(w_poduzece,w_nazpart,w_skladiste,w_godina,w_dali_sa_zalihama0);
        // Cancelling the search returns "", which stopCellEditing rejects as a missing article. A
        // picked code replaces the text, so the second read after stopping parses as a number and
        // does not search again.
        if (sifra != null)
          ((JTextField)component).setText(""+sifra);
        else {
          ((JTextField)component).setText("");
          return  "";
        }
      }
// -----------------------------------
      return  ((JTextField)component).getText();
    } // getCellEditorValue
    /**
     * Refuses an empty value or an unknown article, which keeps the editor open. On success it
     * records the row in w_y and moves the entry state from 1 to 2.
     */
    public boolean stopCellEditing() {
      String s = (String)getCellEditorValue();
      if (s.compareTo("") == 0) {
        werrmsg = Fun.Convert("Unos artikla je obavezan !");
        poruka.setForeground(Color.red);
        poruka.setText(werrmsg);
        return false;
      }
      werrmsg = "          ";
      poruka.setText(werrmsg);
      poruka.setForeground(Color.green.darker());
      // ctrl_art also writes the code, name and unit into columns 2 to 4 of the row being edited.
      if (!ctrl_art(s,jt.getEditingRow()))
        return false;
      wartikli.setEnabled(false);
      w_y = jt.getEditingRow();
      if (w_editor == 1)
        w_editor = 2;
      return super.stopCellEditing();
    } // stopCellEditing
  }  // Cell_1_Editor
  /**
   * Editor for the quantity column. Stopping it saves the whole line through insert_all, and it
   * refuses while no calculation has been made.
   */
  public class Cell_3_Editor extends AbstractCellEditor
    implements TableCellEditor {
    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    DecimalFormat posto = new DecimalFormat("##0.00");
    JComponent component = new JFormattedTextField(kune);
    public Component getTableCellEditorComponent( JTable table, Object value,
          boolean isSelected, int rowIndex,int vColIndex) {
        Fun.registerEnter(component);
        // A zero quantity shows as an empty field instead of "0.00".
        if (((Double)value).doubleValue() == 0) {
          ((JFormattedTextField)component).setValue(null);
        }
        else {
          ((JFormattedTextField)component).setValue(value);
        }
      return component;
      }
    /**
     * The text is parsed with MyDouble, so the formatted value with grouping is turned back into a
     * Double for the Double-only renderer.
     */
    public Object getCellEditorValue() {
        String ppp = ((JTextField)component).getText();
        Double ppd = new Double(MyDouble.parseDouble(ppp));
      return ppd;
      }
    public boolean stopCellEditing() {
      String s = ((JTextField)component).getText();

      // s_kalkulacija_21 must be nonzero before a line can be saved.
      if (s_kalkulacija_21 == 0) {
        werrmsg = Fun.Convert("Napravi kalkulaciju ako mislis unijeti kolicinu !");
        poruka.setForeground(Color.red);
        poruka.setText(werrmsg);
        return false;
        }
    tartikli_kolicina = MyDouble.parseDouble(s);
      // A failed save returns false, so the quantity stays in edit and can be entered again.
      if (!insert_all())
        return false;
      // After a successful save, the current row moves to the next line.
      w_y++;
      return super.stopCellEditing();
    } //stopCellEditing()
  }  //Cell_3_Editor
    /**
     * Looks up the typed code in tvalute for this company. On a match it caches the code, the
     * typed rate, kratval and jedinica for the conversion in w_iznos_dev's focus handler. An
     * unknown code shows a message and returns focus to the code field. A query error or an
     * unparsable code returns false without a message.
     */
    private boolean ctrl_sifval() {
//=================================================devizne==========
	  try {
         String sql =
           "select   kratval  ,  nazval   ,  drzava   ,  jedinica ,  pozdrav  "
         + "  from tvalute "
         + "  where poduzece  = " + w_poduzece
         + "   and sifval    = ?";
           Fun.MyDebug("valute-------"+sql);
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(w_sifval.getText().trim()));
           ResultSet rs = stmt_read.executeQuery();

           if (rs.next()) {
             tvaluta_sifval = Integer.parseInt(w_sifval.getText());
             tvaluta_tecaj = MyDouble.parseDouble(w_tecaj.getText().trim());
             tvaluta_kratval = Fun.myGetString(rs,"kratval"); 
             tvaluta_jedinica =  Fun.myGetDouble(rs,"jedinica"); 
           }
           else {
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Valuta ne postoji !)) "));
             w_sifval.requestFocus();
             rs.close();
             stmt_read.close();
             return(false);
           }
           rs.close();
           stmt_read.close();
           return(true);
         }
         catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }
         return(false);
//=================================================devizne==========
    }
  /**
   * Loads the tprigla_vp header by column position: 4 is the number, 7 the date, 8 the partner, 9
   * the comment, 10 the promet, and 11 to 17 the delivery, invoice and transport fields. Dates
   * arrive as yyyy-MM-dd text and are parsed into the date fields. A second query loads the
   * tpriglad_vp row by column name into the tvalute fields.
   */
  private boolean citaj_primku_glavu() {
      try {
         String sql =
           "select * "
         + "  from tprigla_vp "
         + " where poduzece    = " + w_poduzece.trim()
         + " and   sifskla     = " + w_skladiste.trim()
         + " and   godpri      = " + w_godina
         + " and   bropri      = " + w_bropri_param;

         Statement stmt_read = con.createStatement();
         ResultSet rs = stmt_read.executeQuery(sql);

         if (rs.next()) {
           // insert_bropri takes the loaded number, so lines added later are keyed to this
           // document.
           w_bropri.
             setValue(new Integer(Integer.parseInt(rs.getString(4))));
           insert_bropri = Integer.parseInt(rs.getString(4));
           w_datpri.setValue(new Date());
           try {
             SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
             w_datpri.setValue(datpom.parse(rs.getString(7)));
           }
           catch (Exception sqlf) { w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat)); }
           w_sifpart.
             setValue(new Integer(Integer.parseInt(rs.getString(8))));
           w_komentar.
             setValue(new String(rs.getString(9)));
           w_sifprom.
             setValue(new Integer(Integer.parseInt(rs.getString(10))));
           w_brdost.
             setValue(new String(rs.getString(11)));
           try {
             SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
             w_datdost.setValue(datpom.parse(rs.getString(12)));
           }
           catch (Exception sqlf) { w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat)); }
           w_brrac.
             setValue(new String(rs.getString(13)));
           try {
             SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
             w_datrac.setValue(datpom.parse(rs.getString(14)));
           }
           catch (Exception sqlf) { w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat)); }
           w_transdoc.
             setValue(new String(rs.getString(15)));
           try {
             SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
             w_dattrans.setValue(datpom.parse(rs.getString(16)));
           }
           catch (Exception sqlf) { w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat)); }
           w_doprsa.setValue(new String(rs.getString(17)));
         }
         else {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
           w_naztrg.setValue("Primka misteriozno nestala !! ");
         }
         w_bropri1.setValue(new String(rs.getString(4).trim()+'/'+rs.getString(6).trim())); // setText
         rs.close(); stmt_read.close();

      }
      catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
//=================================================devizne==========
    try {
       // Same key columns as the first query, but against the table that holds the tvalute values.
       String sql =
         "select   sifval     ,  tecaj      ,  iznos_dev  ,  iznos_kn   ,  datdosp "+  
         "  from tpriglad_vp "+ 
         " where poduzece    = " + w_poduzece.trim()+ 
         " and   sifskla     = " + w_skladiste.trim()+ 
         " and   godpri      = " + w_godina+ 
         " and   bropri      = " + w_bropri_param;

       Statement stmt_read = con.createStatement();
       ResultSet rs = stmt_read.executeQuery(sql);

       if (rs.next()) {
           w_sifval.setValue(new Integer(Fun.myGetInt(rs,"sifval")));
           w_tecaj.setValue(new Double(Fun.myGetDouble(rs,"tecaj")));
           w_iznos_dev.setValue(new Double(Fun.myGetDouble(rs,"iznos_dev")));
           w_iznos_kn.setValue(new Double(Fun.myGetDouble(rs,"iznos_kn")));
           w_datdosp.setValue(new Date());
           try {
             SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
             w_datdosp.setValue(datpom.parse(rs.getString("datdosp")));
           }
           catch (Exception sqlf) { 
             SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
             w_datdosp.setValue(datpom.parse("    /  /  ")); 
           }
        }
       else {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Devizna primka misteriozno nestala !! "));
         w_naztrg.setValue("Devizna primka misteriozno nestala !! ");
         }
       rs.close(); stmt_read.close();
     }
     catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }
//=================================================devizne==========
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("  "));
      return(true);
  }  //citaj_primku_glavu
  /**
   * Fills table rows from tprista_vp in brstapri order, one result per table row, for at most 999
   * rows. Column 7 of the result (sifart) goes into table columns 1 and 2, and column 3 and 4 come
   * from a per-row tartikli lookup. Quantity, vpcije and their product fill columns 5 to 7.
   * d_total collects round(kolicina × jnabvrije, 2); for example 3 × 4.25 adds 12.75.
   */
  private boolean citaj_primku_stavke() {
    d_total = 0;
    try {
       String sql =
         "select *        "
    + " from tprista_vp "
    + " where poduzece    = " + w_poduzece.trim()
       + " and   sifskla     = " + w_skladiste.trim()
    + " and   godpri      = " + w_godina
    + " and   bropri      = " + w_bropri_param
    + " order by  poduzece,sifskla,godpri,datpri,bropri,brstapri ";

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      int i;
      int wbrojac = 999;
      double
        kolicina = 0,
        wkolicina = 0,
        nabcije  = 0,
        vpcije   = 0,
        vrijednost = 0;
      // The result index doubles as the table row, so the stored lines appear in order from row 0.
      for (i = 0; i < wbrojac && rs.next(); i++) {
        jt.setValueAt(rs.getString(7), i, 1);
        jt.setValueAt(rs.getString(7), i, 2);
        kolicina = Fun.myGetDouble(rs,"kolicina");
        nabcije  = Fun.myGetDouble(rs,"jnabvrije");
        vpcije   = Fun.myGetDouble(rs,"vpcije");
        d_total += Fun.round(kolicina*nabcije,2);
        vrijednost   = Fun.round(kolicina*vpcije,2);
        try {
          String sql_artikli =
            "select * from tartikli where        sifart = " + rs.getString(7).trim()
          + " and poduzece = " + w_poduzece.trim();
          Statement stmt_artikli = con.createStatement();
          ResultSet rs_art = stmt_artikli.executeQuery(sql_artikli);

          // A missing article still shows the line, with a placeholder name and "???" as the unit.
          if (!rs_art.next()) {
            jt.setValueAt("Artikal ne postoji!", i, 3);
            jt.setValueAt("???", i, 4);
          }
          else {
            jt.setValueAt(rs_art.getString("nazart"), i, 3);
            jt.setValueAt(rs_art.getString("jmjere"), i, 4);
          }
          stmt_artikli.close();
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return(false);
        }
        try {
          wkolicina = Double.parseDouble(rs.getString(9));
        }
        catch (Exception ex) { wkolicina = 0; }
        jt.setValueAt(new Double(wkolicina), i, 5);
        jt.setValueAt(new Double(vpcije), i, 6);
        jt.setValueAt(new Double(vrijednost), i, 7);

      }
      rs.close(); stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    // The total and the totals row are refreshed only once all rows have been loaded.
    w_total.setValue(new Double(d_total));
    refresh_sume();
    return(true);
  }  //citaj_primku_stavke
/**
 * Validates the header in order: the document year, the partner (nonzero, at most 6 digits,
 * present in tpartner) and the promet (nonzero, at most 4 digits, present in tvrprom). It then
 * checks that a delivery or invoice number is given and that the code exists in tvalute. The first
 * failure sets a message and returns false. Database errors are printed, and the next check still
 * runs.
 */
private boolean ctrl_all() {
  try {
     ddd = w_datpri.getText();
     dday = ddd.substring(0,2);
     dmonth = ddd.substring(3,5);
     dyear = ddd.substring(6);
  } catch(Exception sqlf) { System.out.println(sqlf); }
  // The year after the second separator must equal w_godina; for example, text ending in the
  // session year passes and any other year fails.
  if (Integer.parseInt(w_godina) != Integer.parseInt(dyear)) {
    w_datpri.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
    return(false);
  }
  int pom = 0;
  pom = Integer.parseInt(w_sifpart.getText());
  if (pom == 0) {
    w_sifpart.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
    return(false);
  }
  // The length check uses the trimmed text, so a 7-digit code such as 1234567 is refused even
  // though it parses.
  if (w_sifpart.getText().trim().length() > 6) {
    w_sifpart.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
    return(false);
  }
  try {
         String sql =
         " select * from tpartner "
       + " where sifpart  = " + pom
       + "   and poduzece = " + w_poduzece.trim();
       Statement stmt_read = con.createStatement();
       ResultSet rs = stmt_read.executeQuery(sql);

       if (!rs.next()) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Partner ne postoji ! "));
          rs.close(); stmt_read.close();
          return(false);
       }
       // A successful lookup shows the partner's nazpart1 next to the code.
       w_nazpart1.setValue(rs.getString("nazpart1")); // setText
       rs.close(); stmt_read.close();
  }
  catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }
  pom = Integer.parseInt(w_sifprom.getText());
  if (pom == 0) {
    w_sifprom.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
    return(false);
  }
  if (w_sifprom.getText().trim().length() > 4) {
    w_sifprom.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
    return(false);
  }
  try {
         String sql =
         "select * from tvrprom where      poduzece = " + w_poduzece
       + " and  sifprom  = ?";
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, pom);
       ResultSet rs = stmt_read.executeQuery();

       // Columns 3 to 7 of tvrprom give the displayed name and the four flags stored for later
       // steps.
       if (rs.next()) {
         w_nazprom.setValue(rs.getString(3)); // setText
         tvrprom_oznaka = Integer.parseInt(rs.getString(4));
         tvrprom_dalicije = Integer.parseInt(rs.getString(5));
         tvrprom_zalumin = Integer.parseInt(rs.getString(6));
         tvrprom_vpcije = Integer.parseInt(rs.getString(7));
       }
       else {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
         rs.close(); stmt_read.close();
         return(false);
       }
       rs.close(); stmt_read.close();
  }
  catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }

//=================================================devizne==========
// dostavnica/broj primke
  if (w_brdost.getText().trim().length() == 0 && w_brrac.getText().trim().length() == 0)
    {
      w_brdost.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Broj dostavnice je obavezan"));
      return(false);
     }
//provjera valute
    try {
       String sql =
       "select * from tvalute where      poduzece = " + w_poduzece
     + " and  sifval   = ?";
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, Integer.parseInt(w_sifval.getText().trim()));
       ResultSet rs = stmt_read.executeQuery();

       if (rs.next()) {
       }
       else {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Valuta ne postoji !)) "));
         rs.close(); stmt_read.close();
         return(false);
       }
       rs.close(); stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
//=================================================devizne==========
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    return(true);
  } //private boolean ctrl_all()
  /**
   * Resolves the typed text by trying a barcode in tbarcod first, then a supplier code in
   * tdobart_mp for the current partner, and finally the text itself as a tartikli code. The first
   * two fill temp_art and hand it to read_art_1. For example, a value found in tbarcod is never
   * read as an article code, even if it is numeric.
   */
  private boolean ctrl_art(String s,int red) {
    if (!read_art_2(s)) {
      if (!read_art_3(s)) {
        if (!read_art_1(s,red))
          return false;
      }
      else
        if (!read_art_1(temp_art,red))
          return false;
    }
    else
      if (!read_art_1(temp_art,red))
        return false;
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    return(true);
  }  //private boolean ctrl_art(String s,int red)
  /**
   * Accepts only text that parses as a long. It loads the article and writes its code, name and
   * unit into columns 2 to 4 of row red, and sets temp_art and the tartikli_* fields used by the
   * line insert.
   */
  private boolean read_art_1(String s,int red) {
    long n_uneseno = 0;
    try {
      n_uneseno = Long.parseLong(s);
    }
    catch (Exception e) {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
      return(false);
    }
    try {

      String sql =
      "select * from tartikli  where sifart   = ?"
    + "   and poduzece = " + w_poduzece.trim();

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(s.trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (!rs.next()) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
        stmt_read.close();
        return(false);
      }
      temp_art  = rs.getString("sifart");
      jt.setValueAt(rs.getString("sifart"), red, 2);
      jt.setValueAt(rs.getString("nazart"), red, 3);
      jt.setValueAt(rs.getString("jmjere"), red, 4);
      // ambalaza and sifrogr are stored but not written by this class; sifpor goes into every line
      // insert.
      tartikli_ambalaza  = rs.getString("ambalaza").trim();
      tartikli_sifrogr  = Integer.parseInt(rs.getString("sifrogr"));
      tartikli_sifpor  = Integer.parseInt(rs.getString("sifpor"));
      stmt_read.close();
      return(true);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return(false);
    }
  }  //private boolean read_art_1(String s)
   /**
    * Exact match on the trimmed text. No match and query errors both return false, so ctrl_art
    * moves on to the next lookup.
    */
   private boolean read_art_2(String s) {
    try {
      String sql =
           " select * from tbarcod  where barcode = ?"
      + " and poduzece = " + w_poduzece.trim();

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, s.trim());
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        temp_art = rs.getString("sifart");
        stmt_read.close();
        return(true);
      }
      stmt_read.close();
      return(false);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return(false);
    }
  }  //private boolean read_art_2(String s)
   /**
    * A supplier code only counts for the partner currently in the header. An unparsable partner
    * code throws, is caught and counts as not found.
    */
   private boolean read_art_3(String s) {
     try {
       String sql =
         " select * from tdobart_mp where                dobart = ?"
       + "           and sifpart = ?"
       + "           and poduzece = " + w_poduzece.trim();

       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, s.trim());
       stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
       ResultSet rs = stmt_read.executeQuery();

       if (!rs.next()) {
         stmt_read.close();
         return(false);
         }
       temp_art  = rs.getString("sifart");
       stmt_read.close();
       return(true);
     }
     catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return(false);
     }
   }  //private boolean read_art_3()
  /**
   * Opens the supplier-code window for the given article. The session values come from Vp02p02's
   * static fields, par[7] carries the partner and par[8] the trimmed article. p_artikal and
   * w_dali_barcode are passed along too. It always returns true; failures are only printed.
   */
  private static boolean insert_dobart(String sifart) {
        String[] par = {"","","","","","","","",""};
        par[0] = Vp02p02.w_poduzece; par[1] = Vp02p02.w_nivo; par[2] = Vp02p02.w_skladiste;
        par[3] = Vp02p02.w_trgovina; par[4] = Vp02p02.w_godina; par[5] = Vp02p02.w_status;
        par[6] = "Vp02p02_1";
      try {
        par[6] = Vp02p02.w_operater;
        par[7] = w_sifpart.getText().trim();
        par[8] = sifart.trim();
        Mp25p01_Dobart.main(par,p_artikal,w_dali_barcode); // sifpart=7
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
      } catch (Exception ep) { ep.printStackTrace(); }
    return(true);
  }  //public static
  /**
   * Opens the barcode window with the session values and the article in par[7]. It always returns
   * true.
   */
  private static boolean insert_barcod(String sifart) {
        String[] par = {"","","","","","","","","",""};
        par[0] = w_poduzece; par[1] = w_nivo; par[2] = w_skladiste;
        par[3] = w_trgovina; par[4] = w_godina; par[5] = w_status;
        par[6] = "Mp22p01";
      try {
        par[6] = w_operater;
        par[7] = sifart;
        Mp22p01.main(par);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
      } catch (Exception ep) { ep.printStackTrace(); }
    return(true);
  }  //public static
  /**
   * Opens the calculation window for temp_art. par[8] is the document number, par[9] the line
   * number from column 0 of row w_y, and par[10] the date text. par[11] and par[12] carry the code
   * and rate as typed.
   */
  private static boolean call_kalk() {
        String[] par = {"","","","","","","","","","","","",""};
        par[0] = w_poduzece; par[1] = w_nivo; par[2] = w_skladiste;
        par[3] = w_trgovina; par[4] = w_godina; par[5] = w_status;
      try {
        par[6] = w_operater;
        par[7] = temp_art;
        par[8] = w_bropri.getText();
        par[9] = jt.getValueAt(w_y, 0).toString();
        par[10] = w_datpri.getText();
//=================================================devizne==========        
        par[11] = w_sifval.getText();
        par[12] = w_tecaj.getText();
//=================================================devizne==========        
        Vp02p02_Kalk.main(par); 
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
      } catch (Exception ep) { ep.printStackTrace(); }
    return(true);
  }  //public static
  /**
   * Assigns column 5 of the first six tchk rows for program 'Vp02p02', sorted by the first three
   * columns, to the flags in declaration order. A missing row leaves its flag unchanged, so
   * reordering rows in tchk changes which flag gets which value.
   */
  private boolean read_chk() {
      try {
         String sql =
         "select * from tchk where  poduzece     = " + w_poduzece + " and program  = 'Vp02p02' "+
          " order by 1,2,3 ";

         Statement stmt_read = con.createStatement();
         ResultSet rs = stmt_read.executeQuery(sql);
         if (rs.next())
           w_dali_dobart = Integer.parseInt(rs.getString(5));
         if (rs.next())
           w_dali_barcode = Integer.parseInt(rs.getString(5));
         if (rs.next())
           {w_lindi = Integer.parseInt(rs.getString(5));
            }
         if (rs.next())
             {w_skracena = Integer.parseInt(rs.getString(5));
              }         
         if (rs.next())
           {w_dalipitati = Integer.parseInt(rs.getString(5));
            }
         if (rs.next())
             {w_dalizapisnik = Integer.parseInt(rs.getString(5));
              }

         rs.close(); stmt_read.close();
      } catch (Exception sqle) {
         // As in the constructor, errors are reported only for a company code above 0.
         if (Integer.parseInt(w_poduzece.trim())>0) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }
      }
      return(true);
  } //private boolean read_chk() {
  /**
   * Saves the current line as one transaction. A header that is still editable is first numbered,
   * inserted, locked and followed by a counter bump. Then the line, the price, the stock and, when
   * enabled, the log record are written. Any false result becomes an exception, which rolls
   * everything back, resets the entry state and shows the message in a dialog; the method then
   * returns false so the quantity editor stays open.
   */
  private boolean insert_all() {
    try {
      con.setAutoCommit(false);
      if (w_datpri.isEditable()) {
        if (!citaj_broj()) {
          throw new Exception(" Greska citaj_broj !!");
        }
        if (!dodaj_glavu_primke()) {
          throw new Exception(" Greska dodaj_glavu_primke !!");
        }
        // The header is locked right after its insert, so later lines in this document skip the
        // header block. The counter bump follows inside the same transaction, so a rollback also
        // undoes it.
        if (!protect_glava()) {
          throw new Exception(" Greska protect_glava  !!");
        }
        if (!update_broj()) {
          throw new Exception(" Greska update_broj !!");
        }
      }
      // dodaj_stavku must run before dodaj_zalihe, because it sets old_kolicina and old_mpcije,
      // which upd_zalihe subtracts.
      if (!dodaj_stavku()) {
        throw new Exception(" Greska dodaj_stavku !!");
      }
      if (!dodaj_cijenu()) {
        throw new Exception(" Greska dodaj_cijenu !!");
      }
      if (!dodaj_zalihe()) {
        throw new Exception(" Greska dodaj_zalihe !!");
      }
      // The log step runs last, because it relies on the zap values set by the line, price and
      // stock steps.
      if (w_dalizapisnik == 1) {
        if (!dodaj_zapisnik()) {
          throw new Exception(" Greska kod dodavanja zapisnika !!");
        }
      }
      w_editor = 0;
      w_editor1 = 0;
      win_calc = 0;
      // The totals row is refreshed only after a commit; a rollback leaves it as it was.
      con.commit();
      refresh_sume();
    } catch (Exception sqle) {
      try {
        w_editor = 0;
        w_editor1 = 0;
        win_calc = 0;
        con.rollback();
        con.setAutoCommit(true);
        System.out.println("rollback");
        Greska(sqle.getLocalizedMessage());
      } catch (Exception e) {}
      return(false);
      }
      try  {
    con.setAutoCommit(true);
    } catch (Exception e) {}
    return(true);

    }  //private boolean insert_all()



  /**
   * Reads the next number for document type 200 into insert_bropri. The row is taken per warehouse
   * when w_dali_200 is 1, otherwise per company and year. With no matching row, it shows a message
   * and returns false, which aborts the save.
   */
  private boolean citaj_broj() {
    try {
       String sql =
         "select broj          "
       + "from tbroj "
       + "where poduzece  = " + w_poduzece
       + "   and godina    = " + w_godina
       + "   and sifdok    =  200 ";
       if (w_dali_200 == 1)
         sql = sql
           + "   and oj        = " + w_skladiste;

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        insert_bropri = Integer.parseInt(rs.getString(1));
        rs.close();
        stmt_read.close();
        return(true);
      }
      else {
        poruka.setForeground(Color.green.darker());
        poruka.setText("Nema brojeva primki vp - 200");
        System.out.println("N/A nema brojaaaa");
        rs.close(); stmt_read.close();
        return false;
      }
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return false;
  }  //private boolean citaj_broj()
  /**
   * Stores insert_bropri + 1 under the same key citaj_broj used. For example, a counter read as 57
   * gives this header number 57 and leaves 58 for the next one. It returns true whether or not a
   * row was changed.
   */
  private boolean update_broj() {
    try
    {
          String ppp = "";
          if (w_dali_200 == 1)
             ppp =ppp
               + "   and oj        = " + w_skladiste;

          PreparedStatement stmt = con.prepareStatement(
            "update tbroj         set broj = ?      where poduzece  = " +w_poduzece
          + "   and godina    = " + w_godina
          + "   and sifdok    =  200 " +ppp);

          stmt.setInt(1, insert_bropri+1);
            stmt.executeUpdate();
        return(true);
      }
      catch (Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
      }
     return(false);
  }  //private boolean update_broj()
  /**
   * Inserts the header into tprigla_vp with brstapri, status and brtrgok fixed from code, and the
   * operator as kor_ime. It then inserts the matching tpriglad_vp row with the tvalute values. The
   * new number is shown in both number fields. Either failure returns false, and insert_all rolls
   * back.
   */
  private boolean dodaj_glavu_primke() {
    try
    {
        PreparedStatement stmt = con.prepareStatement(
        "insert into tprigla_vp ("
        + " poduzece ,  sifskla  ,  godpri   ,  bropri   ,  brstapri "
        + ",  brtrgok  ,  datpri   ,  sifpart  ,  komentar "
        + ",  sifprom  ,  brdost   ,  datdost  ,  brrac    ,  datrac   "
        + ",  transdoc ,  dattrans ,  doprsa   ,  sysdat   "
        + ",  status   ,  kor_ime  ) "
        + " values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        );

        stmt.setInt(1, Integer.parseInt(w_poduzece));
        stmt.setInt(2, Integer.parseInt(w_skladiste));
        stmt.setInt(3, Integer.parseInt(w_godina));
        stmt.setInt(4, insert_bropri);
        stmt.setInt(5, 0);
        stmt.setInt(6, insert_brojtk);
        // dd/MM/yyyy text is cut at fixed positions and rebuilt as yyyy-MM-dd, the form
        // java.sql.Date.valueOf accepts. A parse failure is only printed, and that parameter is
        // not set.
        try {
          ddd = w_datpri.getText();
          dday = ddd.substring(0,2);
          dmonth = ddd.substring(3,5);
          dyear = ddd.substring(6);
          novi_datum = dyear + "-" + dmonth + "-" + dday;
          stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
        } catch(Exception sqlf) { System.out.println(sqlf); }

        stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
        stmt.setString(9, w_komentar.getText());
        stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
        stmt.setString(11, w_brdost.getText());
        try {
          ddd = w_datdost.getText();
          dday = ddd.substring(0,2);
          dmonth = ddd.substring(3,5);
          dyear = ddd.substring(6);
          novi_datum = dyear + "-" + dmonth + "-" + dday;
          stmt.setDate(12, java.sql.Date.valueOf(novi_datum));
        } catch(Exception sqlf) { System.out.println(sqlf); }

        stmt.setString(13, w_brrac.getText());
        try {
          ddd = w_datrac.getText();
          dday = ddd.substring(0,2);
          dmonth = ddd.substring(3,5);
          dyear = ddd.substring(6);
          novi_datum = dyear + "-" + dmonth + "-" + dday;
          stmt.setDate(14, java.sql.Date.valueOf(novi_datum));
        } catch(Exception sqlf) { System.out.println(sqlf); }

        stmt.setString(15, w_transdoc.getText());
        try {
          ddd = w_dattrans.getText();
          dday = ddd.substring(0,2);
          dmonth = ddd.substring(3,5);
          dyear = ddd.substring(6);
          novi_datum = dyear + "-" + dmonth + "-" + dday;
          stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
        } catch(Exception sqlf) { System.out.println(sqlf); }

        stmt.setString(17, w_doprsa.getText());
        try {
          ddd = w_sysdat.getText();
          dday = ddd.substring(0,2);
          dmonth = ddd.substring(3,5);
          dyear = ddd.substring(6);
          novi_datum = dyear + "-" + dmonth + "-" + dday;
          stmt.setDate(18, java.sql.Date.valueOf(novi_datum));
        } catch(Exception sqlf) { System.out.println(sqlf); }

        stmt.setInt(19, 0);
        stmt.setString(20, w_operater);
 
        poruka.setForeground(Color.green.darker());
          poruka.setText("Podaci dodani");
          stmt.executeUpdate();
        stmt.close();
        
        // After the insert, the form shows the allocated number.
        w_bropri.setValue(new Integer(insert_bropri));
        w_bropri1.setValue(new String(String.valueOf(insert_bropri)));
      }
      catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
    return(false);
    }
//=================================================devizne==========
                try
                {
                    PreparedStatement stmt = con.prepareStatement(
                        "insert into tpriglad_vp ("
                        + " poduzece ,  sifskla  ,  godpri   ,  bropri   ,  sifval "
                        + ",  tecaj    ,  iznos_dev,  iznos_kn ,  datdosp "
                        + " )"
                        + " values ( ?,?,?,?,?,?,?,?,?)"
                        );

                    stmt.setInt(1, Integer.parseInt(w_poduzece));
                    stmt.setInt(2, Integer.parseInt(w_skladiste));
                    stmt.setInt(3, Integer.parseInt(w_godina));
                    stmt.setInt(4, insert_bropri);
                    stmt.setInt(5, Integer.parseInt(w_sifval.getText()));
                    stmt.setDouble(6, MyDouble.parseDouble(w_tecaj.getText()));
                    stmt.setDouble(7, MyDouble.parseDouble(w_iznos_dev.getText()));
                    stmt.setDouble(8, MyDouble.parseDouble(w_iznos_kn.getText()));
                    try {
                         ddd = w_datdosp.getText();
                         dday = ddd.substring(0,2);
                         dmonth = ddd.substring(3,5);
                         dyear = ddd.substring(6);
                         novi_datum = dyear + "-" + dmonth + "-" + dday;
                         stmt.setDate(9, java.sql.Date.valueOf(novi_datum));
                       } catch(Exception sqlf) {
                           stmt.setDate(9, null);
                       }
                        stmt.executeUpdate();
                     stmt.close();
                     poruka.setForeground(Color.green.darker());
                     poruka.setText("Podaci dodani");
          return(true);
        }//try
                catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  return(false);
                }
//=================================================devizne==========
       }  //private boolean dodaj_glavu_primke()

  /**
   * Decides between update and insert by looking for this line number in tprista_vp with the same
   * date and document number. An existing line has its quantity and mpcije kept in old_kolicina
   * and old_mpcije, and its share removed from d_total. For example, an old 5 × 2.00 removes
   * 10.00, and re-saving as 8 × 2.00 adds 16.00, a net change of +6.00.
   */
  private boolean dodaj_stavku() {
     try {
        ddd = w_datpri.getText();
        dday = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear = ddd.substring(6);
     } catch(Exception sqlf) { System.out.println(sqlf); }
     try
     {
         String sql =
            "select kolicina,mpcije,jnabvrije     "
           +" from tprista_vp "
           +" where poduzece  = " + w_poduzece
           +"   and sifskla    = " + w_skladiste
           +"   and godpri    = " + w_godina
           +"   and datpri    =  ? "
           +"   and bropri    = " + insert_bropri
           +"   and brstapri  = " + jt.getValueAt(w_y, 0).toString();


       PreparedStatement stmt_read = con.prepareStatement(sql);

       // Calendar months start at 0, so the parsed month is reduced by one before the date is
       // built.
       java.util.GregorianCalendar gc =new java.util.GregorianCalendar(Integer.parseInt(dyear),
      Integer.parseInt(dmonth) - 1,Integer.parseInt(dday));
      java.util.Date w_datpom = new java.util.Date();
      w_datpom.setTime(gc.getTimeInMillis());
      java.util.Date w_datpom1 = new java.util.Date();
      w_datpom1.setTime(gc.getTimeInMillis());

      stmt_read.setDate(1,new java.sql.Date(w_datpom1.getTime()));
       ResultSet rs = stmt_read.executeQuery();
         // The zap1 and old values start at zero, so a new line has no earlier quantity or price.
         zap1_cijena1 = 0;
         zap1_primka = 0;
         zap1_stavka = 0;
       old_kolicina = 0.00;
       old_mpcije = 0.00;
       if (rs.next()) {
        try {
          old_kolicina = Double.parseDouble(rs.getString(1));
        } catch (Exception sqlf) { old_kolicina = Double.parseDouble("0");}
        try {
          old_mpcije   = Double.parseDouble(rs.getString(2));
        } catch (Exception sqlf) { old_mpcije   = Double.parseDouble("0");}
                double kolicina = Fun.myGetDouble(rs,"kolicina"),
                       nabcije  = Fun.myGetDouble(rs,"jnabvrije");
                d_total -= Fun.round(kolicina*nabcije,2);



         if (!update_stavka_primke()) {
           rs.close(); stmt_read.close();
           return(false);
         }
       }
       else
         if (!dodaj_stavku_primke()) {
           rs.close(); stmt_read.close();
           return(false);
         }
      rs.close(); stmt_read.close();
      return(true);
         }
         catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return(false);
         }
  } //  private boolean dodaj_stavku()
  /**
   * Rewrites an existing line in tprista_vp from the s_ values and then in tpristad_vp from the
   * sk_ values, both keyed by document and line number. It adds the line's new round(kolicina ×
   * jnabvrije, 2) back into d_total and shows the new unit value and line value in columns 6 and
   * 7. Either update failing returns false.
   */
  private boolean update_stavka_primke() {
    try
    {
        PreparedStatement stmt = con.prepareStatement(
        "update tprista_vp        set kolicina  = ? ,"
        + "         formula   = ? ,"
        + "         fakcije   = ? ,"
        + "         fakrab    = ? ,"
        + "         ozrab     = ? ,"
        + "         zavtro1   = ? ,"
        + "         oztros1   = ? ,"
        + "         zavtro2   = ? ,"
        + "         oztros2   = ? ,"
        + "         zavtro3   = ? ,"
        + "         oztros3   = ? ,"
        + "         mpmarza   = ? ,"
        + "         ozmpmar   = ? ,"
        + "         sifpor    = ? ,"
        + "         jporez    = ? ,"
        + "         vporez    = ? ,"
        + "         mpcije    = ? ,"
        + "         sifoper   = ? ,"
        + "         jfakvrije = ? ,"
        + "         jnabvrije = ? ,"
        + "         jrabat    = ? ,"
        + "         jtros1    = ? ,"
        + "         jtros2    = ? ,"
        + "         jtros3    = ? ,"
        + "         jmpmarza  = ? ,"
        + "         stopapor  = ? ,"
        + "         jmpvrije  = ? ,"
        + "         vpcije    = ? ,"
        + "         pet       = ? ,"
        + "         vpet      = ?"
        + "      where poduzece  = " + w_poduzece
        + "   and sifskla   = " + w_skladiste
        + "   and godpri    = " + w_godina
        + "   and bropri    = " + insert_bropri
        + "   and brstapri  = " + jt.getValueAt(w_y, 0).toString()
        );

          // The new unit value and line keys are recorded for the log before the update runs.
          zap1_cijena1 =  s_jmpvrije;
          zap1_primka = insert_bropri;
          zap1_stavka = Integer.parseInt(jt.getValueAt(w_y, 0).toString());
          stmt.setDouble(1, tartikli_kolicina);
          stmt.setInt(2, s_kalkulacija_21);
          stmt.setDouble(3, s_kalkulacija_0);
          stmt.setDouble(4, s_kalkulacija_1);
          stmt.setString(5, s_kalkulacija_16);
          stmt.setDouble(6, s_kalkulacija_4);
          stmt.setString(7, s_kalkulacija_17);
          stmt.setDouble(8, s_kalkulacija_5);
          stmt.setString(9, s_kalkulacija_18);
          stmt.setDouble(10, s_kalkulacija_6);
          stmt.setString(11, s_kalkulacija_19);
          stmt.setDouble(12, s_kalkulacija_7);
          stmt.setString(13, s_kalkulacija_20);
          stmt.setInt(14, tartikli_sifpor);
          stmt.setDouble(15, s_kalkulacija_14);
          stmt.setDouble(16, s_kalkulacija_15);
          stmt.setDouble(17, s_kalkulacija_8);
          stmt.setString(18, w_operater);
          stmt.setDouble(19, s_jfakvrije);
          stmt.setDouble(20, s_jnabvrije);
          stmt.setDouble(21, s_jrabat);
          stmt.setDouble(22, s_jtros1);
          stmt.setDouble(23, s_jtros2);
          stmt.setDouble(24, s_jtros3);
          stmt.setDouble(25, s_jmpmarza);
          stmt.setDouble(26, s_stopapor);
          stmt.setDouble(27, s_jmpvrije);
          stmt.setDouble(28, s_jmpvrije);
          // vpet is pet times the quantity; for example pet 0.10 and quantity 8 give 0.80.
          double pom1 = s_kalkulacija_22;
          double pom2 = tartikli_kolicina;
          double pom  = pom1 * pom2;
          stmt.setDouble(29, s_kalkulacija_22);
          stmt.setDouble(30, pom);

         poruka.setForeground(Color.green.darker());
          poruka.setText("Podaci promijenjeni");
          stmt.executeUpdate();
        stmt.close();
        // This adds back the share that dodaj_stavku removed, using the new quantity and
        // jnabvrije.
        double kolicina = tartikli_kolicina,
               nabcije  = s_jnabvrije;
        d_total += Fun.round(kolicina*nabcije,2);
        w_total.setValue(new Double(d_total));
    }
    catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return(false);
        }

// ----------------------------------------------------------------------
        try
        {
            PreparedStatement stmt = con.prepareStatement(
              "update tpristad_vp         set kolicina  = ? ,"
              + "         formula   = ? ,"
              + "         fakcije   = ? ,"
              + "         fakrab    = ? ,"
              + "         ozrab     = ? ,"
              + "         zavtro1   = ? ,"
              + "         oztros1   = ? ,"
              + "         zavtro2   = ? ,"
              + "         oztros2   = ? ,"
              + "         zavtro3   = ? ,"
              + "         oztros3   = ? ,"
              + "         mpmarza   = ? ,"
              + "         ozmpmar   = ? ,"
              + "         sifpor    = ? ,"
              + "         jporez    = ? ,"
              + "         vporez    = ? ,"
              + "         mpcije    = ? ,"
              + "         sifoper   = ? ,"
              + "         jfakvrije = ? ,"
              + "         jnabvrije = ? ,"
              + "         jrabat    = ? ,"
              + "         jtros1    = ? ,"
              + "         jtros2    = ? ,"
              + "         jtros3    = ? ,"
              + "         jmpmarza  = ? ,"
              + "         stopapor  = ? ,"
              + "         jmpvrije  = ? ,"
              + "         vpcije    = ? ,"
              + "         pet       = ? ,"
              + "         vpet      = ?"
              + "      where poduzece  = " + w_poduzece
              + "   and sifskla    = " + w_skladiste
              + "   and godpri    = " + w_godina
              + "   and bropri    = " + insert_bropri
              + "   and brstapri  = " + jt.getValueAt(w_y, 0).toString()
              );
              stmt.setDouble(1, tartikli_kolicina);
              stmt.setInt(2, sk_kalkulacija_21);
              stmt.setDouble(3, sk_kalkulacija_0);
              stmt.setDouble(4, sk_kalkulacija_1);
              stmt.setString(5, sk_kalkulacija_16);
              stmt.setDouble(6, sk_kalkulacija_4);
              stmt.setString(7, sk_kalkulacija_17);
              stmt.setDouble(8, sk_kalkulacija_5);
              stmt.setString(9, sk_kalkulacija_18);
              stmt.setDouble(10, sk_kalkulacija_6);
              stmt.setString(11, sk_kalkulacija_19);
              stmt.setDouble(12, sk_kalkulacija_7);
              stmt.setString(13, sk_kalkulacija_20);
              stmt.setInt(14, tartikli_sifpor);
              stmt.setDouble(15, sk_kalkulacija_14);
              stmt.setDouble(16, sk_kalkulacija_15);
              stmt.setDouble(17, sk_kalkulacija_8);
              stmt.setString(18, w_operater);
              stmt.setDouble(19, sk_jfakvrije);
              stmt.setDouble(20, sk_jnabvrije);
              stmt.setDouble(21, sk_jrabat);
              stmt.setDouble(22, sk_jtros1);
              stmt.setDouble(23, sk_jtros2);
              stmt.setDouble(24, sk_jtros3);
              stmt.setDouble(25, sk_jmpmarza);
              stmt.setDouble(26, sk_stopapor);
              stmt.setDouble(27, sk_jmpvrije);
              stmt.setDouble(28, sk_jmpvrije);
              double pom1 = sk_kalkulacija_22;
              double pom2 = tartikli_kolicina;
              double pom  = pom1 * pom2;
              stmt.setDouble(29, sk_kalkulacija_22);
              stmt.setDouble(30, pom);
              // The displayed values use s_jmpvrije, not the sk_ value; for example 8 × 2.35 shows
              // 18.80 in column 7.
              double kolicina = tartikli_kolicina,
              cijena     = s_jmpvrije,
              vrijednost = Fun.round(kolicina*cijena,2);
              jt.setValueAt(new Double(cijena), w_y, 6);
              jt.setValueAt(new Double(vrijednost), w_y, 7);

            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci promijenjeni");
            stmt.executeUpdate();
            stmt.close();
            return(true);
          }
          catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return(false);
          }

    }  //private boolean update_stavka_primke()
  /**
   * Inserts a new line into tprista_vp and tpristad_vp by position, with no column list, so the 41
   * placeholders must follow the table's column order. Positions 36 to 38 are fixed as 0, empty
   * and 0, and 39 repeats the jmpvrije value. d_total and columns 6 and 7 are updated after the
   * first insert.
   */
  private boolean dodaj_stavku_primke() {
// tprista_vp
    try {
      PreparedStatement stmt = con.prepareStatement(
            "insert into tprista_vp values "
        + "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?  )"
        );
          zap1_cijena1 =  s_jmpvrije;
          zap1_primka = insert_bropri;
          zap1_stavka = Integer.parseInt(jt.getValueAt(w_y, 0).toString());
          stmt.setInt(1, Integer.parseInt(w_poduzece));
          stmt.setInt(2, Integer.parseInt(w_skladiste));
          stmt.setInt(3, Integer.parseInt(w_godina));
          try {
               ddd = w_datpri.getText();
               dday = ddd.substring(0,2);
               dmonth = ddd.substring(3,5);
               dyear = ddd.substring(6);
               novi_datum = dyear + "-" + dmonth + "-" + dday;
               stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
    }
    catch(Exception sqlf) { System.out.println(sqlf); }

    stmt.setInt(5, insert_bropri);
    stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
    // temp_art must parse as an integer, because the article code is written as an int.
    stmt.setInt(7, Integer.parseInt(temp_art));
    stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
    stmt.setDouble(9, tartikli_kolicina);
    stmt.setInt(10, s_kalkulacija_21);
    stmt.setDouble(11, s_kalkulacija_0);
    stmt.setDouble(12, s_kalkulacija_1);
    stmt.setString(13, s_kalkulacija_16);
    stmt.setDouble(14, s_kalkulacija_4);
    stmt.setString(15, s_kalkulacija_17);
    stmt.setDouble(16, s_kalkulacija_5);
    stmt.setString(17, s_kalkulacija_18);
    stmt.setDouble(18, s_kalkulacija_6);
    stmt.setString(19, s_kalkulacija_19);
    stmt.setDouble(20, s_kalkulacija_7);
    stmt.setString(21, s_kalkulacija_20);
    stmt.setInt(22, tartikli_sifpor);
    stmt.setDouble(23, s_kalkulacija_14);
    stmt.setDouble(24, s_kalkulacija_15);
    stmt.setDouble(25, s_kalkulacija_8);
    stmt.setString(26, w_operater);
    stmt.setDouble(27, s_jfakvrije);
    stmt.setDouble(28, s_jnabvrije);
    stmt.setDouble(29, s_jrabat);
    stmt.setDouble(30, s_jtros1);
    stmt.setDouble(31, s_jtros2);
    stmt.setDouble(32, s_jtros3);
    stmt.setDouble(33, s_jmpmarza);
    stmt.setDouble(34, s_stopapor);
    stmt.setDouble(35, s_jmpvrije);
    stmt.setDouble(36, 0);
    stmt.setString(37, "");
    stmt.setDouble(38, 0);
    stmt.setDouble(39, s_jmpvrije);
          double pom1 = s_kalkulacija_22;
          double pom2 = tartikli_kolicina;
          double pom  = pom1 * pom2;
          stmt.setDouble(40, s_kalkulacija_22);
          stmt.setDouble(41, pom);
        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci dodani");
        stmt.executeUpdate();
        stmt.close();
        double kolicina = tartikli_kolicina,
               nabcije  = s_jnabvrije;
        d_total += Fun.round(kolicina*nabcije,2);
        w_total.setValue(new Double(d_total));

        // Line value = round(quantity × s_jmpvrije, 2), for example 8 × 2.35 = 18.80, shown in
        // column 7 and summed by refresh_sume.
        double cijena = s_jmpvrije,
               vrijednost = Fun.round(kolicina*cijena,2);
        jt.setValueAt(new Double(cijena), w_y, 6);
        jt.setValueAt(new Double(vrijednost), w_y, 7);
            }
            catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                 return(false);
            }
//tpristad_vp
      try {
                 PreparedStatement stmt = con.prepareStatement(
                     "insert into tpristad_vp values "
                         + "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?  )"
                     );
               stmt.setInt(1, Integer.parseInt(w_poduzece));
               stmt.setInt(2, Integer.parseInt(w_skladiste));
               stmt.setInt(3, Integer.parseInt(w_godina));
               try {
                    ddd = w_datpri.getText();
                    dday = ddd.substring(0,2);
                    dmonth = ddd.substring(3,5);
                    dyear = ddd.substring(6);
                    novi_datum = dyear + "-" + dmonth + "-" + dday;
                    stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
         }
         catch(Exception sqlf) { System.out.println(sqlf); }

    stmt.setInt(5, insert_bropri);
    stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
    stmt.setInt(7, Integer.parseInt(temp_art));
    stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
    stmt.setDouble(9, tartikli_kolicina);
    stmt.setInt(10, sk_kalkulacija_21);
    stmt.setDouble(11, sk_kalkulacija_0);
    stmt.setDouble(12, sk_kalkulacija_1);
    stmt.setString(13, sk_kalkulacija_16);
    stmt.setDouble(14, sk_kalkulacija_4);
    stmt.setString(15, sk_kalkulacija_17);
    stmt.setDouble(16, sk_kalkulacija_5);
    stmt.setString(17, sk_kalkulacija_18);
    stmt.setDouble(18, sk_kalkulacija_6);
    stmt.setString(19, sk_kalkulacija_19);
    stmt.setDouble(20, sk_kalkulacija_7);
    stmt.setString(21, sk_kalkulacija_20);
    stmt.setInt(22, tartikli_sifpor);
    stmt.setDouble(23, sk_kalkulacija_14);
    stmt.setDouble(24, sk_kalkulacija_15);
    stmt.setDouble(25, sk_kalkulacija_8);
    stmt.setString(26, w_operater);
    stmt.setDouble(27, sk_jfakvrije);
    stmt.setDouble(28, sk_jnabvrije);
    stmt.setDouble(29, sk_jrabat);
    stmt.setDouble(30, sk_jtros1);
    stmt.setDouble(31, sk_jtros2);
    stmt.setDouble(32, sk_jtros3);
    stmt.setDouble(33, sk_jmpmarza);
    stmt.setDouble(34, sk_stopapor);
    stmt.setDouble(35, sk_jmpvrije);
    stmt.setDouble(36, 0);
    stmt.setString(37, "");
    stmt.setDouble(38, 0);
    stmt.setDouble(39, sk_jmpvrije);
          double pom1 = sk_kalkulacija_22;
          double pom2 = tartikli_kolicina;
          double pom  = pom1 * pom2;
          stmt.setDouble(40, sk_kalkulacija_22);
          stmt.setDouble(41, pom);
        poruka.setForeground(Color.green.darker());
                     poruka.setText("Podaci dodani");
                     stmt.executeUpdate();
                   stmt.close();
                   return(true);
           }
           catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return(false);
           }
  }  //private boolean dodaj_stavku_primke()
  /**
   * Keeps one tcijene row per company, warehouse and article. The step is skipped when
   * tvrprom_dalicije is 1. An existing row is captured into the zap and tcijene fields and
   * overwritten only when its date is not later than the document date; a missing row is inserted.
   */
  private boolean dodaj_cijenu() {
    if (tvrprom_dalicije == 1)
      return(true);
    System.out.println("N/A ayuriram cijenu");
  try
  {
      String sql =
       "select datpri ,cijena1 ,flag, bropri, brstapri "
     + "      from tcijene "
     + "      where poduzece  = " + w_poduzece
     + "   and siftrg    = " + w_skladiste
     + "   and sifart    = " + temp_art;

    Statement stmt_read = con.createStatement();
    ResultSet rs = stmt_read.executeQuery(sql);

    tcijene_cijena1      = 0;
    tcijene_flag      = 0;
    zap_cijena1      = 0;
    zap_primka = 0;
    zap_stavka = 0;
    try {
            ddd = w_datpri.getText();
            dday = ddd.substring(0,2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
      } catch(Exception sqlf) { System.out.println(sqlf); }
    // Dates are compared as year × 10000 + month × 100 + day, so the integer order follows the
    // calendar. For example, month 12 day 31 gives the last four digits 1231, which stays below
    // the next year's value.
    int i1 = 0, i2 = 0;
    i1 = Integer.parseInt(dyear) * 10000
       + Integer.parseInt(dmonth) * 100
       + Integer.parseInt(dday);
    // Only the first matching row is read.
    if (rs.next() ) {
            try {
              novi_datum = rs.getString(1);
              dyear = novi_datum.substring(0,4);
              dmonth = novi_datum.substring(5,7);
              dday = novi_datum.substring(8);
              i2 = Integer.parseInt(dyear) * 10000
                 + Integer.parseInt(dmonth) * 100
                 + Integer.parseInt(dday);
            } catch(Exception sqlf) { System.out.println("a2"); }
      tcijene_cijena1      = rs.getDouble("cijena1");
      tcijene_flag      = rs.getInt("flag");
      zap_cijena1      = rs.getDouble("cijena1");
      zap_primka = rs.getInt("bropri");
      zap_stavka = rs.getInt("brstapri");
      // Short-circuit evaluation means upd_cije runs only when the stored date is on or before the
      // document date. A later stored price is left alone, and the step still succeeds.
      if (i2 <= i1 && !upd_cije()) {
        rs.close(); stmt_read.close();
        return(false);
        }
    }
    else
      if (!ins_cije()) {
        rs.close(); stmt_read.close();
        return(false);
      }
    rs.close(); stmt_read.close();
    return(true);
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return(false);
      }
  } //private boolean dodaj_cijenu()
  /**
   * Inserts a tcijene row by position with the document and line as its source. cijena1 is
   * s_kalkulacija_8 and cijena2 is s_kalkulacija_8 minus s_kalkulacija_15; for example 12.50 −
   * 2.50 gives 10.00. The remaining columns are fixed at 0, and the date column is repeated.
   */
  private boolean ins_cije() {
    try
    {
        PreparedStatement stmt = con.prepareStatement(
          "insert into tcijene values "
        + "( ?,?,?,?,?,?,?,?,?,?,?,?)"
        );

      stmt.setInt(1, Integer.parseInt(w_poduzece));
      stmt.setInt(2, Integer.parseInt(w_skladiste));
      stmt.setInt(3, Integer.parseInt(temp_art));
      stmt.setInt(4, insert_bropri);
      stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
        try {
                ddd = w_datpri.getText();
                dday = ddd.substring(0,2);
                dmonth = ddd.substring(3,5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
         } catch(Exception sqlf) { System.out.println(sqlf); }

      double pom = s_kalkulacija_8 - s_kalkulacija_15;
      stmt.setDouble(7, s_kalkulacija_8);
      stmt.setDouble(8, pom);
      stmt.setDouble(9, 0);
      stmt.setInt(10, 0);
        try {
                ddd = w_datpri.getText();
                dday = ddd.substring(0,2);
                dmonth = ddd.substring(3,5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(11, java.sql.Date.valueOf(novi_datum));
         } catch(Exception sqlf) { System.out.println(sqlf); }
         stmt.setInt(12, 0);
      stmt.executeUpdate();
      stmt.close();
    return(true);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return(false);
        }
  } //private boolean ins_cije()
  /**
   * Points the existing tcijene row at this document, line and date and rewrites its three prices
   * the same way ins_cije computes them. Its flag is left unchanged.
   */
  private boolean upd_cije() {
    try {
      PreparedStatement stmt = con.prepareStatement(
        "update tcijene         set bropri   = ?  ,"
      + "      brstapri = ?  ,"
      + "      datpri   = ?  ,"
      + "      cijena1  = ?  ,"
      + "      cijena2  = ?  ,"
      + "      cijena3  = ?  "
      + "   where poduzece  = " + w_poduzece
      + "   and siftrg    = " + w_skladiste
      + "   and sifart    = " + temp_art
      );
      stmt.setInt(1, insert_bropri);
      stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
      try {
        ddd = w_datpri.getText();
        dday = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
  }
  catch(Exception sqlf) { System.out.println(sqlf); }

  double pom = s_kalkulacija_8 - s_kalkulacija_15;
  stmt.setDouble(4, s_kalkulacija_8);
  stmt.setDouble(5, pom);
  stmt.setDouble(6, 0);
  stmt.executeUpdate();
  return(true);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return(false);
        }

  } //private boolean upd_cije()
 /**
  * Reads the tzalihe_mp row for this warehouse, year and article. An existing row is adjusted by
  * upd_zalihe, and a missing row is created by ins_zalihe. The prior kolzal is kept in
  * zap_kolicina for the log step.
  */
 private boolean dodaj_zalihe() {
  try {
     String sql =
       "select kolzal ,             vrizal ,             kolula ,             vriula "
     + "      from tzalihe_mp "
     + "      where poduzece  = " + w_poduzece
     + "   and siftrg    = " + w_skladiste
     + "   and godzal    = " + w_godina
     + "   and sifart    = " + temp_art;

    Statement stmt_read = con.createStatement();
    ResultSet rs = stmt_read.executeQuery(sql);

    tzalihe_kolzal = 0;
    tzalihe_vrizal = 0;
    tzalihe_kolula = 0;
    tzalihe_vriula = 0;
    zap_kolicina = 0;
    if (rs.next() ) {
      tzalihe_kolzal = Double.parseDouble(rs.getString(1));
      tzalihe_vrizal = Double.parseDouble(rs.getString(2));
      tzalihe_kolula = Double.parseDouble(rs.getString(3));
      tzalihe_vriula = Double.parseDouble(rs.getString(4));
      zap_kolicina = tzalihe_kolzal;
      if (!upd_zalihe()) {
        rs.close(); stmt_read.close();
        return(false);
      }
    }
    else
      if (!ins_zalihe()) {
        rs.close(); stmt_read.close();
        return(false);
      }
      rs.close(); stmt_read.close();
    return(true);
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return(false);
      }
  } //private boolean dodaj_zalihe()
 /**
  * Creates the stock row by position with 16 values, the last one NULL. Columns 8 to 11 hold the
  * quantity and quantity × s_kalkulacija_8 twice; for example 8 × 12.50 fills 8 and 100.00. Column
  * 5 is always NULL, and column 15 gets the document date.
  */
 private boolean ins_zalihe() {
  try
  {
        PreparedStatement stmt = con.prepareStatement(
          "insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null)"
        );

    stmt.setInt(1, Integer.parseInt(w_poduzece));
    stmt.setInt(2, Integer.parseInt(temp_art));
    stmt.setInt(3, Integer.parseInt(w_skladiste));
    stmt.setInt(4, Integer.parseInt(w_godina));
    try {
            ddd = w_datpri.getText();
            dday = ddd.substring(0,2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate(5, null);
    } catch(Exception sqlf) { System.out.println(sqlf); }
    stmt.setInt(6, 0);
    stmt.setInt(7, 0);
    stmt.setDouble(8, tartikli_kolicina);
    stmt.setDouble(9, tartikli_kolicina*s_kalkulacija_8);
    stmt.setDouble(10, tartikli_kolicina);
    stmt.setDouble(11, tartikli_kolicina*s_kalkulacija_8);
    stmt.setInt(12, 0);
    stmt.setInt(13, 0);
    stmt.setInt(14, 0);
    try {
            ddd = w_datpri.getText();
            dday = ddd.substring(0,2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
        }
    catch(Exception sqlf) { System.out.println(sqlf); }

    stmt.executeUpdate();
  stmt.close();
    return(true);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return(false);
        }
  } //private boolean ins_zalihe()
  /**
   * Replaces the line's earlier stock effect with the new one in both quantity and value pairs.
   * For example, with stock 40, an old line of 5 at 10.00 and a new line of 8 at 12.50, the result
   * is 40 − 5 + 8 = 43 and value − 50.00 + 100.00. zadulaz takes the document date.
   */
  private boolean upd_zalihe() {
    try
    {
      PreparedStatement stmt = con.prepareStatement(
        "update tzalihe_mp    set kolzal = ?,"
      + "      vrizal = ?,"
      + "      kolula = ?,"
      + "      vriula = ?,"
      + "      zadulaz = ?"
      + "   where poduzece  = " + w_poduzece
      + "   and siftrg   = " + w_skladiste
      + "   and godzal   = " + w_godina
      + "   and sifart   = " + temp_art
      );
      stmt.setDouble(1, tzalihe_kolzal-old_kolicina+tartikli_kolicina);
      stmt.setDouble(2, tzalihe_vrizal-old_kolicina*old_mpcije+tartikli_kolicina*s_kalkulacija_8);
      stmt.setDouble(3, tzalihe_kolula-old_kolicina+tartikli_kolicina);
      stmt.setDouble(4, tzalihe_vriula-old_kolicina*old_mpcije+tartikli_kolicina*s_kalkulacija_8);
    try {
      ddd = w_datpri.getText();
      dday = ddd.substring(0,2);
      dmonth = ddd.substring(3,5);
      dyear = ddd.substring(6);
      novi_datum = dyear + "-" + dmonth + "-" + dday;
      stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
        }
        catch(Exception sqlf) { System.out.println(sqlf); }
        stmt.executeUpdate();
      stmt.close();
      return(true);
    }
    catch (Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
      return(false);
       }
   }  //private boolean upd_zalihe()
  /**
   * Makes every header field read-only and disables the three combos. Because w_datpri turns
   * read-only, insert_all and isCellEditable treat the header as already saved from here on.
   */
  private boolean protect_glava() {
          w_sifskla.setEditable(false);
    w_naztrg.setEditable(false);
    w_bropri1.setEditable(false);
    w_datpri.setEditable(false);
    w_sifpart.setEditable(false);
    w_nazpart1.setEditable(false);
    w_sifprom.setEditable(false);
    w_nazprom.setEditable(false);
    w_komentar.setEditable(false);
    w_brdost.setEditable(false);
    w_datdost.setEditable(false);
    w_brrac.setEditable(false);
    w_datrac.setEditable(false);
    w_transdoc.setEditable(false);
    w_dattrans.setEditable(false);
    w_doprsa.setEditable(false);
    Csifpart.setEnabled(false);
    Csifprom.setEnabled(false);
    Csifval.setEnabled(false);
//=================================================devizne==========
    w_sifval.setEditable(false);
    w_tecaj.setEditable(false);
    w_iznos_dev.setEditable(false);
    w_iznos_kn.setEditable(false);
    w_datdosp.setEditable(false);
//=================================================devizne==========
    return(true);
  } //protect_glava()
  /**
   * Starts a new document. It reopens the header fields, resets the values and the s_kalkulacija_0
   * to 15 fields, and zeroes insert_bropri, so the next saved line allocates a fresh number. It
   * also clears columns 0 to 5 of all 999 rows and rereads the tchk flags.
   */
  private boolean clear_all() {
    w_sifskla.setEditable(false);
    w_naztrg.setEditable(false);
    w_bropri1.setEditable(false);
    w_datpri.setEditable(true);
    w_sifpart.setEditable(true);
    w_nazpart1.setEditable(false);
    w_sifprom.setEditable(true);
    w_nazprom.setEditable(false);
    w_komentar.setEditable(true);
    w_brdost.setEditable(true);
    w_datdost.setEditable(true);
    w_brrac.setEditable(true);
    w_datrac.setEditable(true);
    w_transdoc.setEditable(true);
    w_dattrans.setEditable(true);
    w_doprsa.setEditable(true);
//=================================================devizne==========
    w_sifval.setEditable(true);
    w_tecaj.setEditable(true);
    w_iznos_dev.setEditable(true);
    w_iznos_kn.setEditable(true);
    w_datdosp.setEditable(true);
//=================================================devizne==========
    w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste)));
    try {
         String sql =
         "select t1.poduzece,        t1.sifskla  ,        t1.nazskla   "
       + " from tskladis t1 "
       + " where t1.poduzece = " + w_poduzece.trim()
       + " and   t1.sifskla  = " + w_skladiste.trim()
       + " order by 1,2";
       Statement stmt_read = con.createStatement();
       ResultSet rs = stmt_read.executeQuery(sql);

       if (rs.next()) {
         w_naztrg.setValue(rs.getString(3)); // setText
       }
       else {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Skladi{te misteriozno nestalo !! "));
         w_naztrg.setValue("Skladi{te misteriozno nestalo !! ");
       }
       rs.close(); stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    read_chk();
    w_sifskla.setValue(new Integer(0));
    w_naztrg.setValue(new String(""));
    w_bropri.setValue(new Integer(0));
    w_bropri1.setValue(new String(""));
    w_datpri.setValue(new Date());
    w_sifpart.setValue(new Integer(0));
    w_nazpart1.setValue(new String(""));
    w_sifprom.setValue(new Integer(0));
    w_nazprom.setValue(new String(""));
    w_komentar.setValue(new String(""));
    w_brdost.setValue(new String(""));
    w_datdost.setValue(new Date());
    w_brrac.setValue(new String(""));
    w_datrac.setValue(new Date());
    w_transdoc.setValue(new String(""));
    w_dattrans.setValue(new Date());
    w_doprsa.setValue(new String(""));
    w_sysdat.setValue(new Date());
//=================================================devizne==========
    w_sifval.setValue(new Integer(0));
    w_tecaj.setValue(new Double(0));
    w_iznos_dev.setValue(new Double(0));
    w_iznos_kn.setValue(new Double(0));
    w_datdosp.setValue(new Date());
//=================================================devizne==========
    w_datpri.requestFocus();
    tvrprom_oznaka = 0;
    tvrprom_dalicije = 0;
    tvrprom_zalumin = 0;
    tvrprom_vpcije = 0;
    s_kalkulacija_0 = new Double(0.00);
    s_kalkulacija_1 = new Double(0.00);
    s_kalkulacija_2 = new Double(0.00);
    s_kalkulacija_3 = new Double(0.00);
    s_kalkulacija_4 = new Double(0.00);
    s_kalkulacija_5 = new Double(0.00);
    s_kalkulacija_6 = new Double(0.00);
    s_kalkulacija_7 = new Double(0.00);
    s_kalkulacija_8 = new Double(0.00);
    s_kalkulacija_9 = new Double(0.00);
    s_kalkulacija_10 = new Double(0.00);
    s_kalkulacija_11 = new Double(0.00);
    s_kalkulacija_12 = new Double(0.00);
    s_kalkulacija_13 = new Double(0.00);
    s_kalkulacija_14 = new Double(0.00);
    s_kalkulacija_15 = new Double(0.00);
    old_kolicina = 0;
    old_mpcije = 0;
    tzalihe_kolzal = 0;
    tzalihe_vrizal = 0;
    tzalihe_kolula = 0;
    tzalihe_vriula = 0;
    insert_bropri = 0;
    insert_brojtk = 0;
    temp_art  = "";
    temp_calc = 0;
    wbrojac = 999;
    int i;
    double zero = 0.00;
    String pom = "";
    // Column 2 goes back to Integer 0, the marker isCellEditable and refresh_sume read as "no
    // article".
    for (i = 0; i < wbrojac; i++) {
      jt.setValueAt(String.valueOf(i + 1), i, 0);
      jt.setValueAt("", i, 1);
      jt.setValueAt(new Integer(0), i, 2);
      jt.setValueAt("", i, 3); //nazart
      jt.setValueAt("", i, 4); //jmjere
      jt.setValueAt(new Double(zero), i, 5);
      }
    return(true);
  } //private boolean clear_all()
  /**
   * Reads the oj flag of document type 200 into w_dali_200. A missing row shows a message and
   * leaves the flag at its previous value.
   */
  private boolean citaj_dalioj() {
    try {
       String sql =
       " select oj from tvrdokum where       poduzece = " + w_poduzece +
       " and    sifdok =  200 ";
         Statement stmt_read = con.createStatement();
         ResultSet rs = stmt_read.executeQuery(sql);
         if (rs.next()) {
           w_dali_200 = Integer.parseInt(rs.getString("oj"));
           rs.close(); stmt_read.close();
           return(true);
         }
         else {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Dokument 200 misteriozno nestao :)) "));
           rs.close(); stmt_read.close();
           return(false);
         }
    }
    catch (Exception sqle) {
      if (Integer.parseInt(w_poduzece.trim())>0) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
        return(false);
    }
  } //private boolean citaj_dalioj()




  /**
   * Shows errmsg in a modal warning dialog over f1. The listener hides it when the option pane's
   * value changes, which happens when OK is pressed. The window's close button is ignored, and
   * setVisible(true) blocks the caller until the dialog is hidden.
   */
  private static void Greska(String errmsg) {
    //Create the JOptionPane and JDialog objects:
    final JOptionPane optionPane = new JOptionPane(
      errmsg
        , JOptionPane.WARNING_MESSAGE
        , JOptionPane.DEFAULT_OPTION
        );

    final JDialog dialog =
      new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
    optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
              String prop = e.getPropertyName();

              if (dialog.isVisible()
           && (e.getSource() == optionPane)
           && (JOptionPane.VALUE_PROPERTY.equals(prop))){
                dialog.setVisible(false);
              }
            }
        });
    dialog.setContentPane(optionPane);
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    dialog.pack();
    dialog.setLocationRelativeTo(f1);
    dialog.setVisible(true);
  }
  // Get data
public Object[][] getFileStats() {
  // Builds the starting 999 × 8 grid. Column 0 holds the strings "1" to "999" and column 2 holds
  // Integer 0 as the empty-row marker. The numeric columns hold Double 0.0, which is what
  // DecimalRenderer and the quantity editor cast to.
  wbrojac = 999;
  Object[][] results = new Object[wbrojac][8];
  int i;
  double zero = 0.00;
  for (i = 0; i < wbrojac; i++) {
    results[i][0] = new Integer(i + 1)+"";
    results[i][1] = "";
    results[i][2] = new Integer(0);
    results[i][3] = "";
    results[i][4] = "";
    results[i][5] = new Double(zero);
    results[i][6] = new Double(zero);
    results[i][7] = new Double(zero);
  }
  return results;
}
public Object[][] getFileStatsSume() {
	  // The single totals row with the label under the name column and Double zeros under the
	  // numeric ones.
	  Object[][] results = new Object[1][8];
	  results[0][0] = "";
	  results[0][1] = "";
	  results[0][2] = "";
	  results[0][3] = "UKUPNO";
	  results[0][4] = "";
	  results[0][5] = new Double(0);
	  results[0][6] = new Double(0);
	  results[0][7] = new Double(0);
	  return results;
	}
  // We implement isCellEditable() for the whole table
  public boolean isCellEditable(int col)  {
        // we disable cell editing for the first column.
        if (col == 0) {return (false);}
        // we enable cell editing for the rest of the columns.
        else {return (true);}
    }
/**
 * Right-aligned renderer that formats a Double with the given DecimalFormat; null shows as an
 * empty cell.
 */
class DecimalRenderer extends DefaultTableCellRenderer {
          DecimalFormat formatter;
          DecimalRenderer(String pattern) {
                  this(new DecimalFormat(pattern));
            }
          DecimalRenderer(DecimalFormat formatter) {
                  this.formatter = formatter;
                  setHorizontalAlignment(SwingConstants.RIGHT);
            }
          public void setValue(Object value) {
                  // Any non-Double value here throws ClassCastException while the cell is painted.
                  setText((value == null) ? "" : formatter.format( ((Double)value).doubleValue()));
              }
    } //class DecimalRenderer extends DefaultTableCellRenderer
//========================================================================================
// zapisnik
//========================================================================================
   public boolean dodaj_zapisnik() {
   // Reads the zapisnik number stored on the current line of this document and continues with
   // dodaj_stavku_zapisnika. The line must already exist, which dodaj_stavku guarantees because it
   // runs earlier in the same transaction.
   try {
     String sql =
     "select zapisnik    "
   + " from tprista_vp "
   + " where poduzece  = " + w_poduzece
   + "   and sifskla   = " + w_skladiste
   + "   and godpri    = " + w_godina
   + "   and bropri    = " + insert_bropri
   + "   and brstapri  = " + jt.getValueAt(w_y, 0).toString();

     Statement stmt_read = con.createStatement();
     ResultSet rs = stmt_read.executeQuery(sql);

     if (rs.next()) {
         int pom = rs.getInt("zapisnik");
         if (pom == 0)
           insert_zapisnik = 0;
         else
           insert_zapisnik = pom;
         if (!dodaj_stavku_zapisnika()) { rs.close(); stmt_read.close(); return(false); }
         rs.close(); stmt_read.close();
         return(true);
       }
       else {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Stavka primke misteriozno nestala kod zapisnika !!!)) "));
         return(false);
       }
   } catch (Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
      return(false);
   }// catch (Exception sqle)
 } // public boolean dodaj_zapisnik()
 /**
  * Chooses how tpromc_prep reflects this line. If the linked record exists and its status is above
  * 0, it gets a new copy with the new price plus a reversal record. If it exists with status 0,
  * its novcije is rewritten. If it does not exist, a new record is made only when the old tcijene
  * price differs from the new one.
  */
 private boolean dodaj_stavku_zapisnika() {
   int w_status = 0;
        try
        {
            String sql =
              "select                 poduzece  ,       siftrg    ,       godina    ,"
            + "       redni     ,       status    ,       sifart    ,       datum     ,"
            + "       sifpor    ,       bropri1   ,       brstapri1 ,       bropri2   ,"
            + "       brstapri2 ,       kolinv    ,       stcije    ,       novcije   "
            + " from tpromc_prep "
            + " where poduzece  = " + w_poduzece
            + "   and siftrg    = " + w_skladiste
            + "   and godina    = " + w_godina
            + "   and redni     = " + insert_zapisnik;
          Statement stmt_read = con.createStatement();
          ResultSet rs = stmt_read.executeQuery(sql);
          if (rs.next()) {
              w_status = rs.getInt("status");
              // A record with status above 0 is not changed. Instead it takes number N from the
              // 505 counter, writes a copy with the new price, and links the line to N. It then
              // takes N + 1 and writes a reversing copy of the old record.
              if (w_status > 0) {
                  if (!citaj_broj_zap())
                    return(false);
                  if (!update_broj_zap())
                    return(false);
                  if (!ins_stavku_zapisnika1(rs))
                    return(false);
                  if (!update_stavka_primke_zap())
                    return(false);

                  if (!citaj_broj_zap())
                    return(false);
                  if (!update_broj_zap())
                    return(false);
                  if (!ins_stavku_zapisnika_old(rs))
                    return(false);
            }
            else
            if (!upd_stavku_zapisnika())
              return(false);
          }
          else
            if (zap_cijena1 != zap1_cijena1) {
            // Without a linked record, a log entry is written only when the price changed. For
            // example, an old tcijene price of 10.00 against a new 12.00 creates a record, while
            // equal prices leave the line unlinked.
            if (!citaj_broj_zap())
              return(false);
            if (!update_broj_zap())
              return(false);
            if (!ins_stavku_zapisnika())
              return(false);
          if (!update_stavka_primke_zap())
            return(false);
            }
            rs.close(); stmt_read.close();
           return(true);
         }
         catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return(false);
         }
 } //private boolean dodaj_stavku_zapisnika()
  /**
   * Copies the old record's key, article, date and line references under the new number
   * insert_zapisnik with status 0, keeping kolinv and stcije. It sets novcije to the new price
   * zap1_cijena1 and notes the document number in komentar.
   */
  private boolean ins_stavku_zapisnika1 (ResultSet rs) {
    try
    {
        PreparedStatement stmt = con.prepareStatement(
        "insert into tpromc_prep ("
        + "      poduzece  ,       siftrg    ,       godina    ,       redni     ,       status"
        + ",    sifart    ,       datum     ,       sifpor    ,       bropri1   ,       brstapri1"
        + ",    bropri2   ,       brstapri2 ,       kolinv    ,       stcije    ,       novcije"
        + ",       komentar     )"
        + "  values "
        + "    ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )"
        );

    stmt.setInt(1, rs.getInt("poduzece"));
    stmt.setInt(2, rs.getInt("siftrg"));
    stmt.setInt(3, rs.getInt("godina"));
    stmt.setInt(4, insert_zapisnik);
    stmt.setInt(5, 0);
    stmt.setInt(6, rs.getInt("sifart"));
    try {
      ddd = rs.getString("datum");
      dyear = ddd.substring(0,4);
      dmonth = ddd.substring(5,7);
      dday = ddd.substring(8);
      novi_datum = dyear + "-" + dmonth + "-" + dday;
      stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
    }
    catch(Exception sqlf) { System.out.println(sqlf); }

    stmt.setInt(8, rs.getInt("sifpor"));
    stmt.setInt(9, rs.getInt("bropri1"));
    stmt.setInt(10, rs.getInt("brstapri1"));
    stmt.setInt(11, rs.getInt("bropri2"));
    stmt.setInt(12, rs.getInt("brstapri2"));
    stmt.setDouble(13, rs.getDouble("kolinv"));

    stmt.setDouble(14, rs.getDouble("stcije"));
    stmt.setDouble(15, zap1_cijena1);

    stmt.setString(16, String.valueOf(insert_bropri)+"/primka vP ");

    stmt.executeUpdate();
  stmt.close();
       return(true);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return(false);
        }
  } //private boolean ins_stavku_zapisnika1()

   /**
    * Copies the old record under the second new number with kolinv negated and the old prices
    * kept. For example, kolinv 40 becomes −40, which cancels the earlier quantity.
    */
   private boolean ins_stavku_zapisnika_old (ResultSet rs) {
     try
     {
         PreparedStatement stmt = con.prepareStatement(
         "insert into tpromc_prep ("
         + "     poduzece  ,       siftrg    ,       godina    ,       redni     ,       status"
         + ",    sifart    ,       datum     ,       sifpor    ,       bropri1   ,       brstapri1"
         + ",    bropri2   ,       brstapri2 ,       kolinv    ,       stcije    ,       novcije"
         + ",       komentar    )"
         + "  values "
         + "    ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )"
         );

     stmt.setInt(1, rs.getInt("poduzece"));
     stmt.setInt(2, rs.getInt("siftrg"));
     stmt.setInt(3, rs.getInt("godina"));
     stmt.setInt(4, insert_zapisnik);
     stmt.setInt(5, 0);
     stmt.setInt(6, rs.getInt("sifart"));
     try {
       ddd = rs.getString("datum");
       dyear = ddd.substring(0,4);
       dmonth = ddd.substring(5,7);
       dday = ddd.substring(8);
       novi_datum = dyear + "-" + dmonth + "-" + dday;
       stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
     }
     catch(Exception sqlf) { System.out.println(sqlf); }

     stmt.setInt(8, rs.getInt("sifpor"));
     stmt.setInt(9, rs.getInt("bropri1"));
     stmt.setInt(10, rs.getInt("brstapri1"));
     stmt.setInt(11, rs.getInt("bropri2"));
     stmt.setInt(12, rs.getInt("brstapri2"));

     stmt.setDouble(13, rs.getDouble("kolinv")*(-1));
     stmt.setDouble(14, rs.getDouble("stcije"));
     stmt.setDouble(15, rs.getDouble("novcije"));


     stmt.setString(16, String.valueOf(insert_bropri)+"/primka VP - ispravak");

     stmt.executeUpdate();
      stmt.close();
          return(true);
         }
         catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return(false);
         }
     } //private boolean ins_stavku_zapisnika_old()

  /**
   * Builds a record from this save: zap_primka and zap_stavka point to the old tcijene source,
   * zap1_primka and zap1_stavka to this line. It logs kolinv as the stock before the change, with
   * the old and new prices.
   */
  private boolean ins_stavku_zapisnika () {
    try
    {
        PreparedStatement stmt = con.prepareStatement(
        "insert into tpromc_prep ("
        + "      poduzece  ,       siftrg    ,       godina    ,       redni     ,       status"
        + ",    sifart    ,       datum     ,       sifpor    ,       bropri1   ,       brstapri1"
        + ",    bropri2   ,       brstapri2 ,       kolinv    ,       stcije    ,       novcije"
        + ",       komentar )"
        + "  values "
        + "    ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )"
        );

    stmt.setInt(1, Integer.parseInt(w_poduzece));
    stmt.setInt(2, Integer.parseInt(w_skladiste));
    stmt.setInt(3, Integer.parseInt(w_godina));
    stmt.setInt(4, insert_zapisnik);
    stmt.setInt(5, 0);
    stmt.setInt(6, Integer.parseInt(temp_art));
    try {
      ddd = w_datpri.getText();
      dday = ddd.substring(0,2);
      dmonth = ddd.substring(3,5);
      dyear = ddd.substring(6);
      novi_datum = dyear + "-" + dmonth + "-" + dday;
      stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
    }
    catch(Exception sqlf) { System.out.println(sqlf); }

    stmt.setInt(8, tartikli_sifpor);
    stmt.setInt(9, zap_primka);
    stmt.setInt(10, zap_stavka);
    stmt.setInt(11, zap1_primka);
    stmt.setInt(12, zap1_stavka);
    stmt.setDouble(13, zap_kolicina);
      stmt.setDouble(14, zap_cijena1);
      stmt.setDouble(15, zap1_cijena1);

      stmt.setString(16, String.valueOf(insert_bropri)+"/primka VP");
      stmt.executeUpdate();
    stmt.close();
       return(true);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return(false);
        }
  } //private boolean ins_stavku_zapisnika()
  /**
   * Rewrites only the new price of the linked record, which still has status 0.
   */
  private boolean upd_stavku_zapisnika() {
    try
    {
        PreparedStatement stmt = con.prepareStatement(
          "update tpromc_prep"
        + " set "
        + "          novcije = ?   "
        + " where poduzece  = " + w_poduzece
        + "   and siftrg    = " + w_skladiste
        + "   and godina    = " + w_godina
        + "   and redni     = " + insert_zapisnik);


 // novcije
      stmt.setDouble(1, zap1_cijena1);
      stmt.executeUpdate();
    stmt.close();
       return(true);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return(false);
        }
  } //private boolean upd_stavku_zapisnika()

  /**
   * Stores insert_zapisnik on the current line, so a later save of the same line finds its record.
   */
  private boolean update_stavka_primke_zap() {
    try
    {
        PreparedStatement stmt = con.prepareStatement(
        "update tprista_vp         set zapisnik  = ? "
        + "  where poduzece  = " + w_poduzece
        + "   and sifskla   = " + w_skladiste
       + "   and godpri    = " + w_godina
       + "   and bropri    = " + insert_bropri
       + "   and brstapri  = " + jt.getValueAt(w_y, 0).toString()
         );
     stmt.setInt(1, insert_zapisnik);
       stmt.executeUpdate();
     stmt.close();
       return(true);
     }
     catch (Exception sqle) {
        sqle.printStackTrace();
         System.out.println(sqle.getMessage());
           return(false);
         }

  }  //private boolean update_stavka_primke_zap()
   /**
    * Reads the next number of the 505 counter for this warehouse into insert_zapisnik. Each call
    * is followed by update_broj_zap, so two calls in a row hand out N and N + 1.
    */
   private boolean citaj_broj_zap() {
       try {
          String sql =
            "select broj          "
          + "from tbroj "
          + "where poduzece  = " + w_poduzece
          + "   and godina    = " + w_godina
          + "   and oj        = " + w_skladiste
          + "   and sifdok    =  505 ";
         Statement stmt_read = con.createStatement();
         ResultSet rs = stmt_read.executeQuery(sql);

         if (rs.next()) {
           insert_zapisnik = Integer.parseInt(rs.getString(1));
           rs.close();
           stmt_read.close();
           return(true);
         }
         else {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));
           rs.close(); stmt_read.close();
           return(false);
         }
       }
       catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }
       return(false);
     }  //private boolean citaj_broj_zap()
/**
 * Stores insert_zapisnik + 1 as the next 505 number; for example, a read of 12 leaves 13. It
 * returns true whether or not a row was changed.
 */
private boolean update_broj_zap() {
    try
    {
         PreparedStatement stmt = con.prepareStatement(
           "update tbroj         set broj = ?      where poduzece  = " +w_poduzece
         + "   and godina    = " + w_godina
          + "   and oj        = " + w_skladiste
         + "   and sifdok    =  505 ");

         stmt.setInt(1, insert_zapisnik+1);
           stmt.executeUpdate();
       return(true);
     }
     catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
     }
     return(false);
  }  //  private boolean update_broj_zap()
//========================================================================================
// zapisnik
//========================================================================================
  private boolean refresh_sume() {
    // Adds up column 7 from the top row down to the first row whose column 2 does not parse to a
    // value above 0. For example, articles in rows 0 to 2 and an empty row 3 sum only rows 0 to 2.
    // It writes the result under column 7 of the totals row.
    wbrojac = 999;
    int i;
    int pom = 0;
    double ukupno = 0, suma = 0;
    for (i = 0; i < wbrojac; i++) {
    	pom = Integer.parseInt(jt.getValueAt(i, 2).toString());
      if (pom <= 0)
        break;
      ukupno = Double.parseDouble(jt.getValueAt(i, 7).toString());
      suma += ukupno;
      }
    jsume.setValueAt(new Double(suma), 0, 7);
    return(true);
  } //private boolean refresh_sume()

//========================================================================================
//     Main                                                                    Start
//========================================================================================

  public static void main(String[] args) {
    // Expects at least eight arguments, in the order of the static session fields.
    w_poduzece = args[0]; w_nivo = args[1]; w_skladiste = args[2];
    w_trgovina = args[3]; w_godina = args[4]; w_status = args[5];
    w_operater = args[6];
    w_bropri_param = args[7];
    try {
      try {
        // IniXml must be loaded before the opcije lookups below; a load failure is only printed.
        IniXml.IniXml();
      } catch (Exception ep) { ep.printStackTrace(); }
      helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver = IniXml.opcije.get("dbDriver","N/A");
      dbUrl = IniXml.opcije.get("dbUrl","N/A");
      dbUser = IniXml.opcije.get("dbUser","N/A");
      dbPassword = IniXml.opcije.get("dbPassword","N/A");
      dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
      try
      {
        String databaseDriverName = dbDriver;
        // The driver class named in the settings is loaded, and the connection is opened before
        // the frame, because the constructor already queries through it.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle)      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
      tf = new Vp02p02_1();
      tf.addWindowListener(new WindowAdapter() {
        // When the frame closes, Vp02p02.pomrefresh is called and the shared connection is closed.
        public void windowClosed(WindowEvent e) {
            try {
              Vp02p02.pomrefresh();
              con.close();
            }
            catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            }
        }
      });
      tf.setVisible(true);
     }
    catch(Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  } //public static
}  //public class Vp02p02_1
