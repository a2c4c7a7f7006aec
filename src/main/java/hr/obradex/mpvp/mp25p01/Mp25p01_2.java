/*
 * Opens a window in which an operator corrects the header of an existing retail goods receipt for
 * one store and year. main copies the caller's arguments into static fields and builds the window.
 * The constructor reads option flags, loads the header from tprigla_mp, validates it once, and
 * fills a read-only item table from tprista_mp. The OK button runs ctrl_all and then update_all.
 * update_all rewrites the header, copies date, partner and operator to the item rows, and updates
 * the matching trgok row in one transaction. After that it may start the price-processing program
 * and enables the print button.
 */
package hr.obradex.mpvp.mp25p01;

import hr.obradex.mpvp.mp36p01.Mp36p01_25;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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

//**************************************************************************************************
//*                                                                                                *
//*  Ispravka glave 
//*                                                                                                *
//**************************************************************************************************
public class Mp25p01_2 extends MyJFrame implements ActionListener  {

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public static String w_prghelp             = "Mp25p01_2";
  /**
   * Directory and driver settings that main fills from IniXml.opcije, with "nema" as the default
   * when an option is absent.
   */
  public static String helpDirectory        = "";
  public static String databaseDirectory    = "";
  public static String sNameOfPdf           = "";
  public static String acrobatpath           = "";
  public static String pdfDirectory           = "";
  public static String dbDriver             = "";
  public static String dbUrl                = "" ;
  public static String dbUser               = "" ;
  public static String dbPassword           = "" ;
  /**
   * Every date field uses this pattern, and the hand-made date conversions rely on it: day at
   * characters 0-2, month at 3-5, year from 6 on.
   */
  public static String dateFormat           = "dd/MM/yyyy";
  /**
   * Shared connection, fetched again from IniXml.getConnection() before each query. The update
   * helpers take part in update_all's transaction only if getConnection returns the same
   * connection object each time.
   */
  public static Connection con              ;
  /**
   * Row count of the item table; getFileStats and clear_all set it to 999 before using it as the
   * loop bound.
   */
  public static int wbrojac                  = 0;
  /**
   * Status line shared by every method: red text for validation or lookup errors, dark green for
   * information, and a blank text to clear it.
   */
  protected static JLabel  poruka;
  /**
   * Message shown when the user tries to edit a table cell; see the isCellEditable override.
   */
  public   String          werrmsg      = "     ";
  // parametri
  public static String sql_where = "";
  /**
   * Context parameters copied from main's args[0]..args[5]. They are concatenated straight into
   * SQL text, so w_poduzece, w_trgovina and w_godina must be numeric strings.
   */
  public static String w_poduzece    = "0";
  public static String w_nivo        = "0";
  public static String w_skladiste   = "0";
  public static String w_trgovina    = "0" ;
  public static String w_godina      = "0" ;
  public static String w_status      = "0" ;
  /**
   * Operator name from args[6]; it is written to kor_ime, sifoper and ctrl_oper.
   */
  public static String w_operater    = "";
  /**
   * Receipt number from args[7]. A value that parses to a nonzero int makes the constructor load
   * that receipt; it also appears as bropri in the read queries and is passed to the
   * price-processing program.
   */
  public static String w_bropri_param    = "";
  /**
   * Item table; it is created in the constructor and written to by citaj_primku_stavke and
   * clear_all.
   */
  private static JTable jt;
  /**
   * Option flags that read_chk takes, in this order, from the first ten tchk rows for program
   * 'Mp25p01'.
   */
  public static int w_dali_dobart = 0;
  public static int w_dali_barcode = 0;
  public static int w_lindi = 0;
  /**
   * Used only when w_dalipitati is 0: a value of 0 prints with Mp25p01_4 and any other value
   * prints with Mp25p01_41.
   */
  public static int w_skracena = 0;
  /**
   * When 1, the print button asks the user which print to run instead of following w_skracena.
   */
  public static int w_dalipitati = 0;
  public static int w_dalizapisnik = 0;
  public static int w_dali_preskok_kalkulacije = 0;
  public static int w_dali_smo_promjene = 0;
  public static int w_dali_smo_snizenja = 0;
  /**
   * When 1, the control-sum fields are shown and recomputed. read_chk sets it from the tenth tchk
   * row, and the constructor then overwrites it with Fun.GetChk check 10.
   */
  public static int w_dali_ctrl_sume = 0;
  public static int w_dali_ctrl_pet = 0;
  public static int w_y = 0;
  public static int w_editor = 0;
  public static int w_editor1 = 0;
  /**
   * Header edit fields. w_bropri holds the bare receipt number used in queries, and w_bropri1
   * shows "bropri/brojtk" for display only.
   */
  public JFormattedTextField  w_siftrg ;
  public JFormattedTextField  w_naztrg ;
  /**
   * Static so that the print listener, the duplicate checks and update_ctrl_sume can all read the
   * current receipt number from its text.
   */
  public static JFormattedTextField  w_bropri;
  public JFormattedTextField  w_bropri1 ;
  /**
   * Static so that ctrl_all and the update methods can read its dd/MM/yyyy text. Its editable
   * state is also the flag the OK button checks before saving.
   */
  public static JFormattedTextField  w_datpri ;
  public static JFormattedTextField  w_sifpart;
  public JFormattedTextField  w_nazpart1  ;
  public JFormattedTextField  w_sifprom ;
  public JFormattedTextField  w_nazprom ;
  public JFormattedTextField  w_komentar ;
  public JFormattedTextField  w_brdost ;
  public JFormattedTextField  w_datdost ;
  public JFormattedTextField  w_brrac ;
  public JFormattedTextField  w_datrac ;
  public JFormattedTextField  w_transdoc ;
  public JFormattedTextField  w_dattrans ;
  public JFormattedTextField  w_doprsa ;
  /**
   * Never shown. It is initialised to today and written to the sysdat column on save.
   */
  public JFormattedTextField  w_sysdat ;
  // kontrolne sume
  public JFormattedTextField  w_c_nabvrije ; 
  public JFormattedTextField  w_c_rabat    ; 
  public JFormattedTextField  w_u_nabvrije ; 
  public JFormattedTextField  w_u_rabat    ; 
  public JFormattedTextField  w_s_nabvrije ; 
  public JFormattedTextField  w_s_rabat    ; 
  public static JFrame tf;
  public static JFrame f1;
  /**
   * Pick-lists bound to w_sifpart and w_sifprom; they are constructed with those fields and the
   * company code.
   */
  public Tpartner_Combo Csifpart;
  public Tvrprom_Combo Csifprom;
  /**
   * Handed to Mp25p01_art.main by the Artikli button.
   */
  public static JComponent p_artikal;
  /**
   * Filled by ctrl_all from columns 4-7 of the chosen tvrprom row. tvrprom_dalicije is compared
   * with w_ctrl_dalicije to decide whether price processing is needed.
   */
  public int tvrprom_oznaka;
  public int tvrprom_dalicije;
  public int tvrprom_zalumin;
  public int tvrprom_vpcije;
  /**
   * Calculation scratch values that clear_all resets to zero.
   */
  public static Double  s_kalkulacija_0 = new Double (0);
  public static Double  s_kalkulacija_1 = new Double (0);
  public static Double  s_kalkulacija_2 = new Double (0);
  public static Double  s_kalkulacija_3 = new Double (0);
  public static Double  s_kalkulacija_4 = new Double (0);
  public static Double  s_kalkulacija_5 = new Double (0);
  public static Double  s_kalkulacija_6 = new Double (0);
  public static Double  s_kalkulacija_7 = new Double (0);
  public static Double  s_kalkulacija_8 = new Double (0);
  public static Double  s_kalkulacija_9 = new Double (0);
  public static Double  s_kalkulacija_10 = new Double (0);
  public static Double  s_kalkulacija_11 = new Double (0);
  public static Double  s_kalkulacija_12 = new Double (0);
  public static Double  s_kalkulacija_13 = new Double (0);
  public static Double  s_kalkulacija_14 = new Double (0);
  public static Double  s_kalkulacija_15 = new Double (0);
  public static  String  s_kalkulacija_16 = new String ("");
  public static  String  s_kalkulacija_17 = new String ("");
  public static  String  s_kalkulacija_18 = new String ("");
  public static  String  s_kalkulacija_19 = new String ("");
  public static  String  s_kalkulacija_20 = new String ("");
  public static  int     s_kalkulacija_21 =0;
  /**
   * Quantity and stock scratch values that clear_all resets to zero.
   */
  public static double old_kolicina = 0;
  public static double old_mpcije = 0;
  public static double tzalihe_kolzal = 0;
  public static double tzalihe_vrizal = 0;
  public static double tzalihe_kolula = 0;
  public static double tzalihe_vriula = 0;
      /**
       * Keys of the receipt being edited, read from columns 4 and 6 of the tprigla_mp row.
       * insert_bropri selects the tprigla_mp and tprista_mp rows to update, and insert_brojtk
       * selects the trgok row through redbr.
       */
      public static int    insert_bropri = 0;
      public static int    insert_brojtk = 0;
      public       String  tartikli_ambalaza;
      public int           tartikli_sifrogr;
      public int           tartikli_sifpor;
      public double        tartikli_kolicina;
      /**
       * Scratch strings shared by every dd/MM/yyyy to yyyy-MM-dd conversion; each conversion
       * overwrites them.
       */
      public static String           ddd   ;
      public static String           dday  ;
      public static String           dmonth;
      public static String           dyear ;
      /**
       * ISO form "yyyy-MM-dd" built for java.sql.Date.valueOf, which accepts only that layout.
       */
      public static String           novi_datum ;
  // kontrole
  public static String temp_art = "";
  public int           temp_calc = 0;
  public static int    win_calc = 0;
  /**
   * Final so the anonymous listeners and the table's isCellEditable override can reach them. Both
   * start disabled, and the OK path enables wstampa.
   */
  public final JButton wartikli;
  public final JButton wstampa;

   /**
    * Six column headers, one for each of the six cells per row that getFileStats creates; the "\n"
    * breaks split a header over lines.
    */
   String[]  titles = 
         {  "Red.\nbr","Artikal,dob \nbarcod ","Artikal", " Naziv artikla ", "JM ", Fun.Convert("Koli~ina")
         };

   /**
    * Read from check 6 of "Mp25p01_art" in the constructor.
    */
   public int w_dali_sa_zalihama0 = 0;
  /**
   * Set by DaNe_Kontrola_Dialog from its checkbox. When it is 1, the print button calls
   * update_status_1 before printing.
   */
  public static int w_dali_kontrolirana       = 0;
  /**
   * Duplicate-number checks used by ctrl_all. _dost and _rac turn on the delivery-note and invoice
   * checks, and _sve widens both checks from this store to every store of the company.
   */
  public static int w_dali_kontrola_dost       = 0;
  public static int w_dali_kontrola_rac       = 0;
  public static int w_dali_kontrola_sve       = 0;
  public static int w_dali_kontrola_sifprom       = 0;
  /**
   * A value of -1 means "not yet captured". The first ctrl_all run stores the original movement
   * type's tvrprom_dalicije here. A later run that finds a different value sets w_dali_sredicije
   * to 1.
   */
  public static int w_ctrl_dalicije       = -1;
  public static int w_dali_sredicije       = 0;
  /**
   * Receipt date text as first displayed. After a save the OK button compares the new text with it
   * to detect a changed date.
   */
  public static String w_ctrl_datpri       = "";

  // *********************************************************************************************
  // konstruktor
  public Mp25p01_2() throws ParseException {
    super.setTitle("Prijemni list - ispravak glave");

    setLocation(110, 100);
    setSize(800, 560);

   con = IniXml.getConnection();
    // read_chk runs before the GetChk calls so that check 10 from Fun.GetChk overrides the
    // w_dali_ctrl_sume value taken from the tchk rows.
    read_chk();
    w_dali_ctrl_sume          = Fun.GetChk(con, w_poduzece, "Mp25p01", 10);
    w_dali_ctrl_pet          = Fun.GetChk(con, w_poduzece, "Mp25p01", 12);
    w_dali_sa_zalihama0       = Fun.GetChk(con, w_poduzece, "Mp25p01_art", 6);
    w_dali_kontrola_dost          = Fun.GetChk(con, w_poduzece, "Mp25p01", 14);
    w_dali_kontrola_rac          = Fun.GetChk(con, w_poduzece, "Mp25p01", 15);
    w_dali_kontrola_sve          = Fun.GetChk(con, w_poduzece, "Mp25p01", 16);
    // These statics outlive a closed window in the same JVM, so they are reset here for each new
    // window.
    w_ctrl_dalicije = -1;
    w_dali_sredicije = 0;

    // formatter

    DecimalFormat kune    = new DecimalFormat("##,###,##0.00");

    DecimalFormat f_sifra;
    f_sifra = new DecimalFormat("###0");
    MaskFormatter f_bropri1;
    // In a MaskFormatter each '*' accepts any character, so the number of stars caps the field's
    // length (13 characters for the receipt display, 30 for names).
    f_bropri1 = new MaskFormatter("*************");
    MaskFormatter f_naztrg;
    f_naztrg = new MaskFormatter("******************************");
    DecimalFormat f_bropri;
    f_bropri = new DecimalFormat("#####0");
    MaskFormatter f_komentar;
    f_komentar = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
    MaskFormatter f_dost;
    f_dost = new MaskFormatter("****************************************************************************************************");

    // Every field starts with a typed value (0, "" or today), so getText never returns an
    // unformatted empty value for the numeric fields that ctrl_all parses.
    w_siftrg = new JFormattedTextField(f_sifra);
    w_siftrg.setValue( new Integer(0));
    w_naztrg = new JFormattedTextField(f_naztrg);
    w_naztrg.setValue( new String(""));
    w_bropri = new JFormattedTextField(f_bropri);
    w_bropri.setValue( new Integer(0));
    w_bropri1 = new JFormattedTextField(f_bropri1);
    w_bropri1.setValue( new String(""));
    w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datpri.setValue( new Date());
    w_sifpart = new JFormattedTextField(f_bropri);
    w_sifpart.setValue( new Integer(0));
    w_nazpart1  = new JFormattedTextField(f_naztrg);
    w_nazpart1.setValue( new String(""));
    w_sifprom  = new JFormattedTextField(f_sifra);
    w_sifprom.setValue( new Integer(0));
    w_nazprom  = new JFormattedTextField(f_naztrg);
    w_nazprom.setValue( new String(""));
    w_komentar   = new JFormattedTextField(f_komentar);
    w_komentar.setValue( new String(""));
    w_brdost   = new JFormattedTextField(f_dost);
    w_brdost.setValue( new String(""));
    w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datdost.setValue( new Date());
    w_brrac   = new JFormattedTextField(f_dost);
    w_brrac.setValue( new String(""));
    w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datrac.setValue( new Date());
    w_transdoc   = new JFormattedTextField(f_dost);
    w_transdoc.setValue( new String(""));
    w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_dattrans.setValue( new Date());
    w_doprsa      = new JFormattedTextField(f_naztrg);
    w_doprsa.setValue( new String(""));
    w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sysdat.setValue( new Date());
    // The combos receive the fields they fill, so choosing an entry changes w_sifpart or
    // w_sifprom, and those fields are what ctrl_all validates.
    Csifpart = new Tpartner_Combo(w_sifpart,15, w_poduzece);
    Csifprom = new Tvrprom_Combo(w_sifprom,15, w_poduzece);
    // label

    JLabel l_siftrg   = new JLabel(Fun.Convert("[ifra trgovine"));
    JLabel l_bropri    = new JLabel(Fun.Convert("Broj primke"));
    JLabel l_datpri    = new JLabel(Fun.Convert("Datum primke"));
    JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
    JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
    JLabel l_komentar    = new JLabel(Fun.Convert("Komentar"));
    JLabel l_brdost    = new JLabel(Fun.Convert("Broj  dostavnice"));
    JLabel l_datdost    = new JLabel(Fun.Convert("Datum dostavnice"));
    JLabel l_brrac    = new JLabel(Fun.Convert("Broj ra~una"));
    JLabel l_datrac    = new JLabel(Fun.Convert("Datum ra~una"));
    JLabel l_transdoc    = new JLabel(Fun.Convert("Transportni dokument"));
    JLabel l_dattrans    = new JLabel(Fun.Convert("Datum transporta"));
    JLabel l_doprsa = new JLabel(Fun.Convert("Dopremljeno sa "));
    l_siftrg.setLabelFor(w_siftrg);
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
    // tooltip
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

    l_datpri.setDisplayedMnemonic('D');
    // Store, names and receipt number are display-only; the header data fields start editable.
    // protect_glava and clear_all later flip this set.
    w_siftrg.setEditable(false);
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

    w_siftrg.setColumns(6);
    w_naztrg.setColumns(18);
    w_bropri1.setColumns(8);
    w_datpri.setColumns(6);
    w_sifpart.setColumns(6);
    w_nazpart1.setColumns(18);
    w_sifprom.setColumns(4);
    w_nazprom.setColumns(18);
    w_komentar.setColumns(24);
    w_brdost.setColumns(10);
    w_datdost.setColumns(6);
    w_brrac.setColumns(10);
    w_datrac.setColumns(6);
    w_transdoc.setColumns(10);
    w_dattrans.setColumns(6);
    w_doprsa.setColumns(24);
        // Format for all six control-sum fields; values are shown with two decimals.
        DecimalFormat f_iznosi = new DecimalFormat("#####,##0.00");
    w_c_nabvrije   =  new JFormattedTextField(f_iznosi);
    w_c_nabvrije.setValue( new Double(0.00));
    w_c_nabvrije.setColumns(6);
    JLabel l_nabavna = new JLabel(Fun.Convert("Nabavna"));
    w_c_rabat   =  new JFormattedTextField(f_iznosi);
    w_c_rabat.setValue( new Double(0.00));
    w_c_rabat.setColumns(6);
    JLabel l_rabat = new JLabel(Fun.Convert("Rabat"));
    
		w_u_nabvrije   =  new JFormattedTextField(f_iznosi);
    w_u_nabvrije.setValue( new Double(0.00));
    w_u_nabvrije.setColumns(6);
    // Computed and difference sums can never be typed; only update_ctrl_sume fills them.
    w_u_nabvrije.setEnabled(false);
    w_u_rabat   =  new JFormattedTextField(f_iznosi);
    w_u_rabat.setValue( new Double(0.00));
    w_u_rabat.setColumns(6);
    w_u_rabat.setEnabled(false);
    w_s_nabvrije   =  new JFormattedTextField(f_iznosi);
    w_s_nabvrije.setValue( new Double(0.00));
    w_s_nabvrije.setColumns(6);
    w_s_nabvrije.setEnabled(false);
    w_s_rabat   =  new JFormattedTextField(f_iznosi);
    w_s_rabat.setValue( new Double(0.00));
    w_s_rabat.setColumns(6);
    w_s_rabat.setEnabled(false);
    // With control sums switched off, the labels and all six sum fields are hidden, but they stay
    // in the layout.
    if ( w_dali_ctrl_sume == 0 ) {
      l_rabat.setVisible(false);
      l_nabavna.setVisible(false);
      w_c_rabat.setVisible(false);
      w_c_nabvrije.setVisible(false);
      w_u_rabat.setVisible(false);
      w_u_nabvrije.setVisible(false);
      w_s_rabat.setVisible(false);
      w_s_nabvrije.setVisible(false);
    }
    poruka = new JLabel("  ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
 
    // Shows the store number from the parameter; Integer.parseInt throws here if w_trgovina is not
    // numeric.
    w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
    try {
      con           = IniXml.getConnection();
      // The store's display name is the name of the partner linked to the store: ttrgovin.sifpart
      // is joined to tpartner, and column 4 (nazpart1) is shown.
      String sql    = "select t1.poduzece,"+
                      "        t1.siftrg  ,"+
                      "        t1.sifpart ,"+
                      "        t2.nazpart1" +
                      "    from ttrgovin t1 ,tpartner t2"+
              " where t1.poduzece = "+w_poduzece.trim()+
              " and   t2.poduzece = "+w_poduzece.trim()+
              " and   t1.siftrg   = "+w_trgovina.trim()+
                      " and   t1.sifpart = t2.sifpart "+
                      " order by 1,2";
      Statement     stmt_read = con.createStatement();
      ResultSet     rs        = stmt_read.executeQuery(sql);
      if ( rs.next() ) {
        w_naztrg.setValue(rs.getString(4));
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
        w_naztrg.setValue("Trgovina misteriozno nestala !! ");
      }
      rs.close();
      stmt_read.close();
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // A receipt number that does not parse leaves 0. The window then opens with default fields and
    // an empty table, and nothing is loaded.
    int i_bropri_param = 0;
    try {
    i_bropri_param = Integer.parseInt(w_bropri_param);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Loads the header, then validates it once. That first ctrl_all run captures w_ctrl_dalicije
    // and fills the partner and movement-type names. Its false result is not acted on; it only
    // leaves a message.
    if ( i_bropri_param != 0)  {
      citaj_primku_glavu();
      ctrl_all();
    }
    // low layout
	 	JPanel           textControlsPane = new JPanel();
	 	GridBagLayout    gridbag          = new GridBagLayout();
	 	GridBagConstraints c             = new GridBagConstraints();
    // One GridBagConstraints object is reused for every component; each add must set gridx, gridy,
    // gridwidth and gridheight again, or the previous values carry over.
    c.insets.left = 20;
    // ************* text fields panel
		textControlsPane.setLayout(gridbag);
    c.anchor=GridBagConstraints.WEST;
    c.fill=GridBagConstraints.NONE;
		c.weightx    = 0.0;
		c.weighty    = 0.0;
		c.gridx      = 0;
		c.gridy      = 0;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_siftrg, c);
		textControlsPane.add(l_siftrg);
		c.gridx      = 1;
		c.gridy      = 0;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrg, c);
		textControlsPane.add(w_siftrg);
		c.gridx      = 2;
		c.gridy      = 0;
		c.gridwidth  = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_naztrg, c);
		textControlsPane.add(w_naztrg);
    c.gridx      = 0;
		c.gridy      = 1;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_bropri, c);
		textControlsPane.add(l_bropri);
		c.gridx      = 1;
		c.gridy      = 1;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropri1, c);
		textControlsPane.add(w_bropri1);
		c.gridx      = 2;
		c.gridy      = 1;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datpri, c);
		textControlsPane.add(l_datpri);
		c.gridx      = 3;
		c.gridy      = 1;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datpri, c);
		textControlsPane.add(w_datpri);
    c.gridx      = 0;
		c.gridy      = 2;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpart, c);
		textControlsPane.add(l_sifpart);
		c.gridx      = 1;
		c.gridy      = 2;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);
		c.gridx      = 2;
		c.gridy      = 2;
		c.gridwidth  = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazpart1, c);
		textControlsPane.add(w_nazpart1);
		c.gridx      = 5;
		c.gridy      = 2;
		c.gridwidth  = 3;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);
    c.gridx      = 0;
		c.gridy      = 3;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprom, c);
		textControlsPane.add(l_sifprom);
		c.gridx      = 1;
		c.gridy      = 3;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom, c);
		textControlsPane.add(w_sifprom);
		c.gridx      = 2;
		c.gridy      = 3;
		c.gridwidth  = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazprom, c);
		textControlsPane.add(w_nazprom);
		c.gridx      = 5;
		c.gridy      = 3;
		c.gridwidth  = 3;
		c.gridheight = 1;
		gridbag.setConstraints(Csifprom, c);
		textControlsPane.add(Csifprom);
    c.gridx      = 0;
		c.gridy      = 4;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_komentar, c);
		textControlsPane.add(l_komentar);
		c.gridx      = 1;
		c.gridy      = 4;
		c.gridwidth  = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_komentar, c);
		textControlsPane.add(w_komentar);
		c.gridx      = 5;
		c.gridy      = 4;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nabavna, c);
		textControlsPane.add(l_nabavna);
		c.gridx      = 6;
		c.gridy      = 4;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_rabat, c);
		textControlsPane.add(l_rabat);
    c.gridx      = 0;
		c.gridy      = 5;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brdost, c);
		textControlsPane.add(l_brdost);
		c.gridx      = 1;
		c.gridy      = 5;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brdost, c);
		textControlsPane.add(w_brdost);
		c.gridx      = 2;
		c.gridy      = 5;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datdost, c);
		textControlsPane.add(l_datdost);
		c.gridx      = 3;
		c.gridy      = 5;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datdost, c);
		textControlsPane.add(w_datdost);
		c.gridx      = 5;
		c.gridy      = 5;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_c_nabvrije, c);
		textControlsPane.add(w_c_nabvrije);
		c.gridx      = 6;
		c.gridy      = 5;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_c_rabat, c);
		textControlsPane.add(w_c_rabat);
    c.gridx      = 0;
		c.gridy      = 6;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brrac, c);
		textControlsPane.add(l_brrac);
		c.gridx      = 1;
		c.gridy      = 6;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brrac, c);
		textControlsPane.add(w_brrac);
		c.gridx      = 2;
		c.gridy      = 6;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datrac, c);
		textControlsPane.add(l_datrac);
		c.gridx      = 3;
		c.gridy      = 6;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datrac, c);
		textControlsPane.add(w_datrac);
		c.gridx      = 5;
		c.gridy      = 6;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_u_nabvrije, c);
		textControlsPane.add(w_u_nabvrije);
		c.gridx      = 6;
		c.gridy      = 6;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_u_rabat, c);
		textControlsPane.add(w_u_rabat);
    c.gridx      = 0;
		c.gridy      = 7;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_transdoc, c);
		textControlsPane.add(l_transdoc);
		c.gridx      = 1;
		c.gridy      = 7;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_transdoc, c);
		textControlsPane.add(w_transdoc);
		c.gridx      = 2;
		c.gridy      = 7;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_dattrans, c);
		textControlsPane.add(l_dattrans);
		c.gridx      = 3;
		c.gridy      = 7;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dattrans, c);
		textControlsPane.add(w_dattrans);
		c.gridx      = 5;
		c.gridy      = 7;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_s_nabvrije, c);
		textControlsPane.add(w_s_nabvrije);
		c.gridx      = 6;
		c.gridy      = 7;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_s_rabat, c);
		textControlsPane.add(w_s_rabat);
    c.gridx      = 0;
		c.gridy      = 8;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_doprsa, c);
		textControlsPane.add(l_doprsa);
		c.gridx      = 1;
		c.gridy      = 8;
		c.gridwidth  = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_doprsa, c);
		textControlsPane.add(w_doprsa);
    // The status line is centred and spans six columns below the fields.
    c.anchor=GridBagConstraints.CENTER;
		c.gridx      = 0;
		c.gridy      = 10;
		c.gridwidth  = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka,c);
		textControlsPane.add(poruka);
		c.gridwidth  = GridBagConstraints.REMAINDER;
		c.anchor=GridBagConstraints.CENTER;
		c.gridx      = 0;
		c.gridy      = 14;
		textControlsPane.setBorder(
		BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(" "),
			BorderFactory.createEmptyBorder(1, 1, 1, 1))); //inner
    // Vertical box holding the fields panel; the button row and table are stacked under it in
    // contentPane.
    JPanel          leftPane = new JPanel();
 		BoxLayout       leftBox  = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    // *************
    // options panel
    JPanel p = new JPanel ();
    // Artikli and Print start disabled. Print becomes available only after OK has run its save
    // path.
    wartikli = new JButton("Artikli");
    JButton wok       = new JButton("OK");
    JButton wcancel   = new JButton("Clear");
    JButton wexit     = new JButton("Exit");
    wstampa  = new JButton(Fun.Convert("[tampa"));
    wartikli.setMnemonic(KeyEvent.VK_A);
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wexit.setMnemonic(KeyEvent.VK_X);
    wstampa.setMnemonic(KeyEvent.VK_P);
    JButton JB_help   = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);
    wartikli.setEnabled(false);
    wstampa.setEnabled(false);
      // Print handler. It first calls Autorizacija with the program name "Mp25p01_4" in par[6],
      // then reuses par[6] for the operator and par[7] for the receipt number before starting a
      // print program.
      wstampa.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)  {
          String par[]  = { "","","","","","","","",""};
          par[0]        = w_poduzece;
          par[1]        = w_nivo;
          par[2]        = w_skladiste ;
          par[3]        = w_trgovina  ;
          par[4]        = w_godina    ;
          par[5]        = w_status    ;
          par[6]        = "Mp25p01_4"; // autorizacija
          Autorizacija.Autorizacija(par);
        try {
          par[6]        = w_operater;
          par[7]        = w_bropri.getText().trim();
          // Choice of print: with w_dalipitati 1 the user picks long or short. When control sums
          // are on, the checkbox dialog is used, so the user can also mark the receipt as
          // controlled. Otherwise w_skracena decides without asking.
          if ( w_dalipitati == 1 ) {
            if ( w_dali_ctrl_sume == 0 ) {
              if (Fun.DaNeDialog(null, " Duga \u0161tampa?")) {
                Mp25p01_4 myprg = new Mp25p01_4();
                myprg.main(par);
              } else {
                Mp25p01_41 myprg = new Mp25p01_41();
                myprg.main(par);
              }
            } else {
              if ( Mp25p01_2.DaNe_Kontrola_Dialog(null, " Duga \u0161tampa?") ) {
                // The result of update_status_1 is not checked, so printing goes ahead even when
                // marking is refused because of a formula 8 item.
                if ( w_dali_kontrolirana == 1 ) update_status_1(par[7]);
                Mp25p01_4 myprg = new Mp25p01_4();
                myprg.main(par);
              } else {
                if ( w_dali_kontrolirana == 1 ) update_status_1(par[7]);
                Mp25p01_41 myprg = new Mp25p01_41();
                myprg.main(par);
              }
            }
          }
          else if (w_skracena == 0 ) {
            Mp25p01_4 myprg = new Mp25p01_4();
            myprg.main(par);
          }
          else  {
            Mp25p01_41 myprg = new Mp25p01_41();
            myprg.main(par);
          }
          poruka.setForeground (Color.red );
          poruka.setText (Fun.Convert(" "));
        } 
        catch  (Exception ep ) {
          ep.printStackTrace() ;
        }
       }
      });
      // Article handler. It takes its context from the Mp25p01 statics rather than this class's
      // own, and passes the partner code as par[7].
      wartikli.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)  {
          String par[]  = { "","","","","","","","",""};
          par[0]        = Mp25p01.w_poduzece;
          par[1]        = Mp25p01.w_nivo;
          par[2]        = Mp25p01.w_skladiste ;
          par[3]        = Mp25p01.w_trgovina  ;
          par[4]        = Mp25p01.w_godina    ;
          par[5]        = Mp25p01.w_status    ;
          par[6]        = "Mp25p01_2";
        try {
          par[6]        = Mp25p01.w_operater;
          par[7]        = w_sifpart.getText().trim();
          Mp25p01_art.main(par,p_artikal);
          poruka.setForeground (Color.red );
          poruka.setText (Fun.Convert(""));
        } 
        catch  (Exception ep ) {
          ep.printStackTrace() ;
        }
       }
      });
    // Save handler. The w_datpri.isEditable() test stops a second save, because a successful
    // update_all calls protect_glava, which makes the date read-only.
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)  {
        String par[]  = { "","","","","","","","","","","","","","","","","","","","",""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste ;
        par[3] = w_trgovina  ;
        par[4] = w_godina    ;
        par[5] = w_status    ;
        par[6] = "Mp25p01_2";
      try {
      if (w_datpri.isEditable())  {
        if (ctrl_all()) {
            String por_txt = "";
            // The movement type changed to one with a different dalicije value. The user must
            // confirm; on yes the header is saved and Mp36p01_25 runs price processing for this
            // receipt. On no, nothing is saved.
            if ( w_dali_sredicije == 1 ) {
              por_txt+= "Nova vrsta prometa a\u017eurira cijene druga\u010dije nego prija\u0161nja ( primka "+w_bropri_param+")\n" +
                      "Potrebno je propustiti sre\u0111ivanje cijena !! proces kre\u0107e automatski !!\n"+
                      "Ovo mo\u017ee potrajati !! ";
              if ( FunDialog.DaNe_Kontrola_Dialog(null, por_txt, con, par) ) 
              {
                update_all();
                par[7] = w_bropri_param;
                Mp36p01_25 myprg = new Mp36p01_25();
                myprg.main(par);
                wstampa.setEnabled(true);
              } 
            } else {
              // Same-type save. The return of update_all is not checked here, so the date
              // comparison and enabling of printing follow in either case.
              update_all();
              String w_ctrl_datpri_new = w_datpri.getText().trim();
              // Both strings are dd/MM/yyyy display text. Any change in day, month or year makes
              // them differ and starts price processing for the receipt.
              if ( w_ctrl_datpri.compareTo(w_ctrl_datpri_new) != 0 ) {
                w_dali_sredicije = 1;
                Fun.MyDebug("sredjujem cijene");
                por_txt = "Promjenjen datum primke - Potrebno je propustiti sre\u0111ivanje cijena !!\n\n";
                par[7] = w_bropri_param;
                Mp36p01_25 myprg = new Mp36p01_25();
                myprg.main(par);
              }
              wstampa.setEnabled(true);
            }
        }
      }
      } catch (Exception ep ) {
         ep.printStackTrace() ;
      }
      }
    });
    // Clear handler; clear_all resets fields, flags and table rows.
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)  {
       clear_all();
      }
    });
    // Only hides and disposes this window; the static fields keep their values.
    wexit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
        dispose();
      }
    });
    // Opens the help PDF through Fun.run; failures are only printed.
    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        String ppp[] = {helpDirectory+"/"+w_prghelp +".pdf"};
        try  {   Fun.run(ppp);   }  catch (Exception e) {  e.printStackTrace();   }
      };
    });
    // Button order in the horizontal box: Artikli, OK, help, print, exit.
    p.add(wartikli); 
    p.add(wok); 
    p.add(JB_help);
    p.add(wstampa);
    p.add(wexit);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    // content panel
    JPanel contentPane = new JPanel();
		BoxLayout box  = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(p);
// **************************************************************************************************
// data
// define headlines and get data
Object[][]   stats = getFileStats();
// JTable asks isCellEditable when the user tries to edit a cell. Each such attempt disables
// Artikli and shows the "header only" message. All six columns return false, so the item rows are
// never editable here.
jt = new JTable(stats, titles) {
           public boolean isCellEditable(int rowIndex, int mColIndex) {
             wartikli.setEnabled(false);
             werrmsg = Fun.Convert(" Mogu}e je ispravljati samo glavu primke ");
             poruka.setText (werrmsg);
             poruka.setForeground (Color.green.darker() );
             if (mColIndex == 0)  return false;
             if (mColIndex == 1)  return false;
             if (mColIndex == 2)  return false;
             if (mColIndex == 3)  return false;
             if (mColIndex == 4)  return false;
             if (mColIndex == 5)  return false;
             return true;
           }
  };
// Auto-resize is off, so the preferred widths set below hold and wide rows scroll horizontally.
jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
jt.setRowSelectionAllowed (false);
jt.setColumnSelectionAllowed (false);
jt.setCellSelectionEnabled (false);
Font pomfont = new Font("Dialog", Font.BOLD, 15);
jt.getTableHeader().setFont(pomfont);
MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
// Puts the same MultiLineHeaderRenderer on every column, so the "\n" in titles can render as
// separate header lines.
Enumeration enum1 = jt.getColumnModel().getColumns();

while (enum1.hasMoreElements()) {
   ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
}
   // Widths in pixels for the six columns; the article name column gets most of the space.
   jt.getColumnModel().getColumn(0).setPreferredWidth(60);
   jt.getColumnModel().getColumn(1).setPreferredWidth(132);
   jt.getColumnModel().getColumn(2).setPreferredWidth(80);
   jt.getColumnModel().getColumn(3).setPreferredWidth(340);
   jt.getColumnModel().getColumn(4).setPreferredWidth(80);
   jt.getColumnModel().getColumn(5).setPreferredWidth(80);
// Row number and both article columns are right-aligned, the unit column is centred, and quantity
// is formatted with the "kune" pattern.
DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
renderer.setHorizontalAlignment(SwingConstants.RIGHT);
DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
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
kolicina.setCellRenderer(new DecimalRenderer(kune));


 // Items are loaded only after jt exists. Control sums are recomputed after that, because they
 // read w_bropri, which citaj_primku_glavu has just set.
 if ( i_bropri_param != 0)  {
    citaj_primku_stavke();
    if ( w_dali_ctrl_sume == 1 ) {
     update_ctrl_sume();
   }
 }

 // The scroll pane is stacked last in the vertical box.
 JScrollPane jsp = new JScrollPane(jt);
 contentPane.add(jsp, BorderLayout.SOUTH);

    setContentPane(contentPane);
    // Fun.center positions the window after setContentPane.
    Fun.center(this);
   } // end constructor
  /**
   * Empty on purpose to satisfy ActionListener; every button has its own anonymous listener.
   */
  public void actionPerformed(ActionEvent e) {
  }

  // **************************************************************************************************
  // citaj TPRIGLA_MP                                                                      
  // **************************************************************************************************
  private boolean citaj_primku_glavu() {
    try {
      con           = IniXml.getConnection();
      String sql    = "select *"+
                      "        from tprigla_mp " +
                    "    where poduzece    = "+w_poduzece.trim()+
                    " and   siftrg      = "+w_trgovina.trim()+
                    " and   godpri      = "+w_godina +
                    " and   bropri      = "+w_bropri_param;
      Statement     stmt_read = con.createStatement();
      ResultSet     rs        = stmt_read.executeQuery(sql);
      if ( rs.next() ) {
         // rs.getString(4) must hold an integer string; it becomes both the displayed receipt
         // number and insert_bropri, the key for later updates.
         w_bropri.setValue(new Integer(Integer.parseInt(rs.getString(4))));
         insert_bropri = Integer.parseInt(rs.getString(4)) ;
         insert_brojtk = Integer.parseInt(rs.getString(6)) ;
         // Today is set first, so if the database date cannot be parsed the field still holds a
         // valid date.
         w_datpri.setValue(new Date());
         try {
            // The database value is read as "yyyy-MM-dd" text; any other form falls back to today.
            SimpleDateFormat datpom   = new SimpleDateFormat("yyyy-MM-dd");
            w_datpri.setValue(datpom.parse(rs.getString(7)));
         } catch (Exception sqlf) {
           w_datpri.setValue(new Date());
         }
         // Captured from the formatted dd/MM/yyyy text, not from the database string, so the OK
         // button's comparison uses the same format.
         w_ctrl_datpri = w_datpri.getText().trim();
         w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString(8))));
         w_komentar.setValue(new String(rs.getString(9)));
         w_sifprom.setValue(new Integer(Integer.parseInt(rs.getString(10))));
         w_brdost.setValue(new String(rs.getString(11)));
         try {
            SimpleDateFormat datpom   = new SimpleDateFormat("yyyy-MM-dd");
            w_datdost.setValue(datpom.parse(rs.getString(12)));
         } catch (Exception sqlf) {
           w_datdost.setValue(new Date());
         }
         w_brrac.setValue(new String(rs.getString(13)));
         try {
            SimpleDateFormat datpom   = new SimpleDateFormat("yyyy-MM-dd");
            w_datrac.setValue(datpom.parse(rs.getString(14)));
         } catch (Exception sqlf) {
           w_datrac.setValue(new Date());
         }
         w_transdoc.setValue(new String(rs.getString(15)));
         try {
            SimpleDateFormat datpom   = new SimpleDateFormat("yyyy-MM-dd");
            w_dattrans.setValue(datpom.parse(rs.getString(16)));
         } catch (Exception sqlf) {
           w_dattrans.setValue(new Date());
         }
         w_doprsa.setValue(new String(rs.getString(17)));
         // Control sums entered earlier are restored from the ctrl_nabavna and ctrl_rabat columns.
         w_c_nabvrije.setValue(new Double(Fun.myGetDouble(rs,"ctrl_nabavna")));
         w_c_rabat.setValue(new Double(Fun.myGetDouble(rs,"ctrl_rabat")));
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
        w_naztrg.setValue("Primka misteriozno nestala !! ");
      }
      // Display form "bropri/brojtk"; for example bropri 125 and brojtk 40 show as "125/40".
      w_bropri1.setValue(new String(rs.getString(4).trim()+'/'+rs.getString(6).trim()));
      rs.close();
      stmt_read.close();
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
      poruka.setForeground (Color.red );
      poruka.setText (Fun.Convert("  "));
     return true;
  }
  // **************************************************************************************************
  // citaj TPRISTA_MP                                                                      
  // **************************************************************************************************
  private boolean citaj_primku_stavke() {
    try {
      con           = IniXml.getConnection();
      String sql    = "select *"+
                      "        from tprista_mp " +
                    "    where poduzece    = "+w_poduzece.trim()+
                    " and   siftrg      = "+w_trgovina.trim()+
                    " and   godpri      = "+w_godina +
                    " and   bropri      = "+w_bropri_param+
                    " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ";
      Statement     stmt_read = con.createStatement();
      ResultSet     rs        = stmt_read.executeQuery(sql);
      int i = 0;
      // Local bound equal to the table's fixed 999 rows; it shadows the static wbrojac.
      int wbrojac = 999;
       double wkolicina = 0;
       for ( i=0;i<wbrojac;i++) {
         if ( rs.next() == false ) break;
            // Column 7 of tprista_mp is the article code; it goes into both article columns.
            jt.setValueAt(rs.getString(7),i,1);
            jt.setValueAt(rs.getString(7),i,2);
         // naziv i jm artikla
         try {
            con           = IniXml.getConnection();
            String sql_artikli    = "select * from tartikli where "
              + "        sifart    = "+rs.getString(7).trim()
              + "   and  poduzece  = "+w_poduzece.trim();
            Statement     stmt_artikli = con.createStatement();
            ResultSet     rs_art        = stmt_artikli.executeQuery(sql_artikli);
            // An unknown article code shows a placeholder name and "???" as the unit instead of
            // aborting.
            if (!rs_art.next()) {
               jt.setValueAt("Artikal ne postoji!",i,3);
               jt.setValueAt("???",i,4);
            } else {
               jt.setValueAt(rs_art.getString("nazart"),i,3);
               jt.setValueAt(rs_art.getString("jmjere"),i,4);
            }
            stmt_artikli.close();
         } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
         }
         try  {
           // A quantity that is null or not numeric is shown as 0.
           wkolicina = Double.parseDouble(rs.getString(9));
         } catch (Exception a) {
            wkolicina = 0;
         }
         jt.setValueAt(new Double(wkolicina),i,5);
        }
      rs.close();
      stmt_read.close();
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
      poruka.setForeground (Color.red );
      poruka.setText (Fun.Convert("  "));
     return true;
  }
  // **************************************************************************************************
  // ctrl ako ide ok;
  // **************************************************************************************************
  private boolean ctrl_all() {
      try     
      {
        // Splits the dd/MM/yyyy text by position. If the split fails the exception is only
        // printed, and the year check below uses whatever dyear held from an earlier conversion.
        ddd   = w_datpri.getText();
        dday  = ddd.substring(0,2);
        dmonth= ddd.substring(3,5);
        dyear = ddd.substring(6);
      }
      catch (Exception sqlf) 
      {      System.out.println(sqlf);    }
        // KONTROLE !!!!!!!!!!!
        if (Integer.parseInt(w_godina) != Integer.parseInt(dyear)) {
          w_datpri.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
          return false;
        }
        int pom = 0;

        //  kontrola sifpart
        pom = Integer.parseInt(w_sifpart.getText());
        if (pom == 0 ) {
          w_sifpart.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
          return false;
        }
        // Example: 1234567 has 7 characters and is rejected, while 123456 passes.
        if (w_sifpart.getText().trim().length() >6) {
          w_sifpart.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
          return false;
        }
        // The partner must exist for this company; its name fills w_nazpart1. Database errors are
        // only printed, and validation continues as if the partner were found.
        try {
          con           = IniXml.getConnection();
          String sql    = "select * from tpartner  where  sifpart  = "+pom+
                            "   and  poduzece = "+w_poduzece.trim();
          Statement     stmt_read = con.createStatement();
          ResultSet     rs        = stmt_read.executeQuery(sql);
          if (!rs.next()) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Partner ne postoji ! "));
            rs.close();
            stmt_read.close();
            return false;
          }
          w_nazpart1.setValue(rs.getString("nazpart1"));
          rs.close();
          stmt_read.close();
        } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        //  kontrola sifprom
        pom = Integer.parseInt(w_sifprom.getText());
        if (pom == 0 ) {
          w_sifprom.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
          return false;
        }
        // Same length rule as the partner check, but with 4 digits: 12345 is rejected.
        if (w_sifprom.getText().trim().length() >4) {
          w_sifprom.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
          return false;
        }

        // Reads the movement type. Column 3 is its name, and columns 4-7 must be integer strings,
        // which are stored in tvrprom_oznaka, _dalicije, _zalumin and _vpcije.
        try {
          con           = IniXml.getConnection();
          String sql    = "select * from tvrprom where      poduzece = "+w_poduzece+
                              " and  sifprom  = "+w_sifprom.getText();
          Statement     stmt_read = con.createStatement();
          ResultSet     rs        = stmt_read.executeQuery(sql);
          if (!rs.next()) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
            rs.close();
            stmt_read.close();
            return false;
          }
          w_nazprom.setValue(rs.getString(3));
          tvrprom_oznaka = Integer.parseInt(rs.getString(4));
          tvrprom_dalicije = Integer.parseInt(rs.getString(5));
          tvrprom_zalumin  = Integer.parseInt(rs.getString(6));
          tvrprom_vpcije  = Integer.parseInt(rs.getString(7));
          rs.close();
          stmt_read.close();
        } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        // The first call (from the constructor) stores the original type's dalicije. A later call
        // with a different value sets w_dali_sredicije to 1, and nothing in this class resets it
        // until a new window is constructed, even if the user switches back. Example: original 1,
        // changed to 0, then flag 1.
        if ( w_ctrl_dalicije < 0 ) {
          w_ctrl_dalicije = tvrprom_dalicije;
        } else {
          if ( w_ctrl_dalicije == tvrprom_dalicije )  {
          } else {
            w_dali_sredicije = 1;
          }
        }
        Fun.MyDebug("------CIJE---------"+w_dali_sredicije+"/"+w_ctrl_dalicije   );
        // At least one of delivery number or invoice number is required; both empty is rejected.
        if ( w_brdost.getText().trim().length() == 0 && w_brrac.getText().trim().length() == 0)  {
          w_brdost.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
          return false;
        }
        // kontrola dostavnice
        if ( w_dali_kontrola_dost == 1 && w_brdost.getText().trim().length() > 0) {
          try {
           con           = IniXml.getConnection();
           String sql    = "select * from tprigla_mp where      poduzece = "+w_poduzece+
                          		" and   siftrg = "+w_trgovina.trim()+
                              " and   godpri = "+w_godina+
                              " and   bropri <> " + w_bropri.getText().trim()+ 
                              " and   upper(brdost) like ?"+
                              " and  sifpart  = "+w_sifpart.getText();
           if ( w_dali_kontrola_sve == 1 ) {
           sql           = "select * from tprigla_mp where      poduzece = "+w_poduzece+
                              " and   godpri = "+w_godina+
                              " and   bropri <> " + w_bropri.getText().trim()+ 
                              " and   upper(brdost) like ?"+
                              " and  sifpart  = "+w_sifpart.getText();
          }
                Fun.MyDebug("ctrl dostavinica-----"+sql);

           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, "%"+w_brdost.getText().trim()+"%");
           ResultSet     rs        = stmt_read.executeQuery();
           // Only the first matching row is examined; it must also differ from the receipt being
           // edited.
           if (rs.next() && Integer.parseInt(w_bropri_param.trim()) != Fun.myGetInt(rs,"bropri")) {
              String pom_trg=" ";
              // In all-stores mode the message also names the store of the conflicting receipt.
              if ( w_dali_kontrola_sve == 1 ) {
                pom_trg = " u trgovini "+rs.getString("siftrg");  
              }
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Broj dostavnice ve\u0107 postoji na primki br. "+
               rs.getString("bropri")+pom_trg ));
              rs.close();
              stmt_read.close();
              return false;
           }
           rs.close();
           stmt_read.close();
          } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
        }
        // kontrola ra~una
        if ( w_dali_kontrola_rac == 1 && w_brrac.getText().trim().length() > 0) {
          try {
           con = IniXml.getConnection();
           String sql    = "select * from tprigla_mp where      poduzece = "+w_poduzece+
                              " and   siftrg = "+w_trgovina.trim()+
                              " and   godpri = "+w_godina+
                              " and   bropri <> " + w_bropri.getText().trim()+ 
                              " and   upper(brrac) like ?"+
                              " and  sifpart  = "+w_sifpart.getText();
           if ( w_dali_kontrola_sve == 1 ) {
           sql           = "select * from tprigla_mp where      poduzece = "+w_poduzece+
                              " and   godpri = "+w_godina+
                              " and   bropri <> " + w_bropri.getText().trim()+ 
                              " and   upper(brrac) like ?"+
                              " and  sifpart  = "+w_sifpart.getText();
          }
                Fun.MyDebug("ctrl ra\u010dunnnn-----"+sql);

           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, "%"+w_brrac.getText().trim()+"%");
           ResultSet rs = stmt_read.executeQuery();
           if (rs.next())
           {
             String pom_trg=" ";
              if ( w_dali_kontrola_sve == 1 ) {
                pom_trg = " u trgovini "+rs.getString("siftrg");  
              }
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Broj ra\u0107una postoji na primki br. " +
               rs.getString("bropri") + pom_trg));
             rs.close();
             stmt_read.close();
             return false;
           }
           rs.close();
           stmt_read.close();
          } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
        }
    // All checks passed; clear the status line.
    poruka.setForeground (Color.red );
    poruka.setText (Fun.Convert("  "));
    return true;
  }
  // **************************************************************************************************
  // citaj TCHK i postavi flagove
  // **************************************************************************************************
  private boolean read_chk()
  {
  try {
    con           = IniXml.getConnection();
    String sql    = "select * from tchk where  poduzece     = "+w_poduzece+" and program  = 'Mp25p01' "+
                      " order by 1,2,3 ";
    Statement     stmt_read = con.createStatement();
    ResultSet     rs        = stmt_read.executeQuery(sql);
    if ( rs.next() ) {
      w_dali_dobart = Integer.parseInt( rs.getString(5) ); 
    }
    if ( rs.next() ) {
      w_dali_barcode = Integer.parseInt( rs.getString(5) ); 
    }
    if ( rs.next() ) {
      
      w_lindi = Integer.parseInt( rs.getString(5) ); 
    }
    if ( rs.next() ) {
      
      w_skracena = Integer.parseInt( rs.getString(5) ); 
    } 
    if ( rs.next() ) {
        
      w_dalipitati  = Integer.parseInt( rs.getString(5) ) ; 
    } 
    if ( rs.next() ) {
      
      w_dalizapisnik   = Integer.parseInt( rs.getString(5) ) ; 
    } 
    if ( rs.next() ) {
      
      w_dali_preskok_kalkulacije   = Integer.parseInt( rs.getString(5) ) ; 
    } 
    if ( rs.next() ) {
        
      w_dali_smo_promjene   = Integer.parseInt( rs.getString(5) ) ; 
    } 
    if ( rs.next() ) {
      
      w_dali_smo_snizenja   = Integer.parseInt( rs.getString(5) ) ; 
    } 
    if ( rs.next() ) {
      
      w_dali_ctrl_sume   = Integer.parseInt( rs.getString(5) ) ; 
    } 
    
    rs.close();
    stmt_read.close();
  } catch(Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }
  return true;
 }
  // **************************************************************************************************
  // update_all
  // **************************************************************************************************
  private boolean update_all() {
    try {
      con           = IniXml.getConnection();
      // Auto-commit is turned off so the three updates below commit or roll back together.
      con.setAutoCommit(false);
      // *****************************************************
      // glava primke
      // *****************************************************
      if (!update_glava_primke() ) throw new Exception(" Greska !!");
      // *****************************************************
      // stavke primke
      // *****************************************************
      if (!update_stavka_primke() ) throw new Exception(" Greska !!");
      // *****************************************************
      // trgok
      // *****************************************************
      if (!update_trgok() ) throw new Exception(" Greska !!");
      // Locks the header fields before commit; the OK handler relies on w_datpri becoming
      // non-editable to refuse a second save.
      protect_glava();
      con.commit();
      // kontrolne sume
      if ( w_dali_ctrl_sume == 1 ) update_ctrl_sume();
    } catch (Exception sqle) {
      try {
        con.rollback();
        con.setAutoCommit(true);
        System.out.println("rollback");
        // Shows the exception text in a modal warning dialog.
        Greska(sqle.getLocalizedMessage());
      } 
      catch  (Exception e) { } ;
      return false;
    }
    // Auto-commit is restored on the success path too, so later single statements commit on their
    // own.
    try {con.setAutoCommit(true);
    } catch  (Exception e) { } ;
      return true;
  }
  // **************************************************************************************************
  // update glava primke
  // **************************************************************************************************
  private boolean update_glava_primke() {
    try {
      con           = IniXml.getConnection();
      PreparedStatement stmt = con.prepareStatement(
                     "update tprigla_mp "+
                     "        set datpri    = ? ,"+
                     "         sifpart   = ? ,"+
                     "         komentar  = ? ,"+
                     "         sifprom   = ? ,"+
                     "         brdost    = ? ,"+
                     "         datdost   = ? ,"+
                     "         brrac     = ? ,"+
                     "         datrac    = ? ,"+
                     "         transdoc  = ? ,"+
                     "         dattrans  = ? ,"+
                     "         doprsa    = ? ,"+
                     "         sysdat    = ? ,"+
                     "         status    = ? ,"+
                     "         kor_ime   = ? ,"+
                     "         ctrl_nabavna = ? ,"+
                     "       ctrl_rabat   = ? "+ 
                     "   where poduzece  = "+w_poduzece+
                     "   and siftrg    = "+w_trgovina+
                     "   and godpri    = "+w_godina+
                     "   and bropri    = "+insert_bropri);
      // datpri
      try {
        // A date whose text cannot be split or converted leaves that parameter unbound; the error
        // is only printed here.
        ddd   = w_datpri.getText();
        dday  = ddd.substring(0,2);
        dmonth= ddd.substring(3,5);
        dyear = ddd.substring(6);
        // Reorders the parts: text ab/cd/efgh becomes "efgh-cd-ab", the only layout
        // java.sql.Date.valueOf accepts.
        novi_datum = String.valueOf(dyear)+"-"+dmonth+"-"+dday;
        stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) { System.out.println(sqlf);}
      stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
      stmt.setString(3, w_komentar.getText());
      stmt.setInt(4, Integer.parseInt(w_sifprom.getText()));
      stmt.setString(5, w_brdost.getText());
      // datdost
      try {
        ddd   = w_datdost.getText();
        dday  = ddd.substring(0,2);
        dmonth= ddd.substring(3,5);
        dyear = ddd.substring(6);
        novi_datum = String.valueOf(dyear)+"-"+dmonth+"-"+dday;
        stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) { System.out.println(sqlf);}
      stmt.setString(7, w_brrac.getText());
      // datrac
      try {
        ddd   = w_datrac.getText();
        dday  = ddd.substring(0,2);
        dmonth= ddd.substring(3,5);
        dyear = ddd.substring(6);
        novi_datum = String.valueOf(dyear)+"-"+dmonth+"-"+dday;
        stmt.setDate(8,java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) { System.out.println(sqlf);}
      stmt.setString(9, w_transdoc.getText());
      // dattrans
      try {
        ddd   = w_dattrans.getText();
        dday  = ddd.substring(0,2);
        dmonth= ddd.substring(3,5);
        dyear = ddd.substring(6);
        novi_datum = String.valueOf(dyear)+"-"+dmonth+"-"+dday;
        stmt.setDate(10,java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) { System.out.println(sqlf);}
      stmt.setString(11, w_doprsa.getText());
      // sysdat
      try {
        ddd   = w_sysdat.getText();
        dday  = ddd.substring(0,2);
        dmonth= ddd.substring(3,5);
        dyear = ddd.substring(6);
        novi_datum = String.valueOf(dyear)+"-"+dmonth+"-"+dday;
        stmt.setDate(12,java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) { System.out.println(sqlf);}
      // Status is always written as 0.
      stmt.setInt(13, 0);
      stmt.setString(14, w_operater);
      // Entered control sums are stored with the header, so citaj_primku_glavu can restore them
      // later.
      stmt.setDouble(15, MyDouble.parseDouble(w_c_nabvrije.getText().trim()));
      stmt.setDouble(16, MyDouble.parseDouble(w_c_rabat.getText().trim()));
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci promijenjeni");
      int updated = stmt.executeUpdate();
      stmt.close();
      // No row matched the key, so the save is reported as failed and rolled back.
      if (updated == 0) return false;
      // Refreshes both receipt-number displays from the keys used for the update.
      w_bropri.setValue(new Integer(insert_bropri));
      w_bropri1.setValue(new String (String.valueOf(insert_bropri) 
                                     + '/' +String.valueOf(insert_brojtk)));
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;
  }
  // **************************************************************************************************
  // update_stavka_primke
  // **************************************************************************************************
  private boolean update_stavka_primke() {
    try {
      con           = IniXml.getConnection();
      PreparedStatement stmt = con.prepareStatement(
       "update tprista_mp "+
       "        set datpri    = ? ,"+
       "         sifpart   = ? ,"+
       "         sifoper   = ? "+
       "     where poduzece  = "+w_poduzece+
       "   and siftrg    = "+w_trgovina+
       "   and godpri    = "+w_godina+
       "   and bropri    = "+insert_bropri);
      // datpri
      try {
        ddd   = w_datpri.getText();
        dday  = ddd.substring(0,2);
        dmonth= ddd.substring(3,5);
        dyear = ddd.substring(6);
        novi_datum = String.valueOf(dyear)+"-"+dmonth+"-"+dday;
        stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) { System.out.println(sqlf);}
      stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
      stmt.setString(3, w_operater);
      stmt.executeUpdate();
      stmt.close();
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;
  }
  // **************************************************************************************************
  // update ttrgok - za prijenos podataka u trgok
  // **************************************************************************************************
  private boolean update_trgok()
  {
  try {
      con                   = IniXml.getConnection();
      PreparedStatement stmt    = con.prepareStatement(
     "update trgok "+
     "            set dobavljac = ? ,"+
     "        brdost    = ? ,"+
     "        datknjiz  = ? "+
     "    where poduzece  = "+w_poduzece+
     "   and siftrg    = "+w_trgovina+
     "   and godina    = "+w_godina+
     "   and redbr     = "+insert_brojtk);
      stmt.setInt(1, Integer.parseInt(w_sifpart.getText()));
      try {
       // Builds "brdost/sifprom-nazpart1" cut to 30 characters. When the text is shorter,
       // substring throws, and the catch below stores the whole text instead. Example: "D12/5-ABC"
       // has 9 characters, so it is stored as is.
       stmt.setString(2, new String(w_brdost.getText().trim() + '/'+w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim()).substring(0,30));
      } catch (Exception sqlf) { 
       stmt.setString(2, new String(w_brdost.getText().trim() + '/'+w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim()));
      }
      try {
        ddd   = w_datpri.getText();
        dday  = ddd.substring(0,2);
        dmonth= ddd.substring(3,5);
        dyear = ddd.substring(6);
        novi_datum = String.valueOf(dyear)+"-"+dmonth+"-"+dday;
        stmt.setDate(3,java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) { System.out.println(sqlf);}
      stmt.executeUpdate();
      stmt.close();
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;
  }
  // **************************************************************************************************
  //  protect
  // **************************************************************************************************
  private boolean protect_glava() { 
    w_siftrg.setEditable(false);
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
    w_c_rabat.setEnabled(false);
    w_c_nabvrije.setEnabled(false);
    w_u_rabat.setEnabled(false);
    w_u_nabvrije.setEnabled(false);
    w_s_rabat.setEnabled(false);
    w_s_nabvrije.setEnabled(false);
    return true;
  }
  // **************************************************************************************************
  //  clear
  // **************************************************************************************************
  private boolean clear_all() {
    w_siftrg.setEditable(false);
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
    w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
    try {
      con           = IniXml.getConnection();
      // Same store-name lookup as in the constructor; the fields are reset to defaults right
      // after.
      String sql    = "select t1.poduzece,"+
                      "        t1.siftrg  ,"+
                      "        t1.sifpart ,"+
                      "        t2.nazpart1" +
                    "    from ttrgovin t1 ,tpartner t2"+
               " where t1.poduzece = "+w_poduzece.trim()+
               " and   t2.poduzece = "+w_poduzece.trim()+
               " and   t1.siftrg   = "+w_trgovina.trim()+
                     " and   t1.sifpart = t2.sifpart "+
                        " order by 1,2";
      Statement     stmt_read = con.createStatement();
      ResultSet     rs        = stmt_read.executeQuery(sql);
      if ( rs.next() ) {
        w_naztrg.setValue(rs.getString(4));
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
        w_naztrg.setValue("Trgovina misteriozno nestala !! ");
      }
      rs.close();
      stmt_read.close();
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Re-reads the flags from tchk; unlike the constructor, it does not then override
    // w_dali_ctrl_sume with Fun.GetChk.
    read_chk();
    w_siftrg.setValue(new Integer(0));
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
    w_datpri.requestFocus();
    w_c_nabvrije.setValue( new Double(0.00));
    // Entered control sums become enabled again after protect_glava disabled them; the computed
    // ones stay disabled.
    w_c_nabvrije.setEnabled(true);    
    w_c_rabat.setValue( new Double(0.00));
    w_c_rabat.setEnabled(true);    
		w_u_nabvrije.setValue( new Double(0.00));
    w_u_nabvrije.setEnabled(false);
    w_u_rabat.setValue( new Double(0.00));
    w_u_rabat.setEnabled(false);
    w_s_nabvrije.setValue( new Double(0.00));
    w_s_nabvrije.setEnabled(false);
    w_s_rabat.setValue( new Double(0.00));
    w_s_rabat.setEnabled(false);
      // Hides the sum fields again when control sums are off; the labels, which are constructor
      // locals, are not touched.
      if ( w_dali_ctrl_sume == 0 ) {
      w_c_rabat.setVisible(false);
      w_c_nabvrije.setVisible(false);
      w_u_rabat.setVisible(false);
      w_u_nabvrije.setVisible(false);
      w_s_rabat.setVisible(false);
      w_s_nabvrije.setVisible(false);
    }
    tvrprom_oznaka = 0;
    tvrprom_dalicije = 0;
    tvrprom_zalumin  = 0;
    tvrprom_vpcije  = 0;
    s_kalkulacija_0 = new Double (0);
    s_kalkulacija_1 = new Double (0);
    s_kalkulacija_2 = new Double (0);
    s_kalkulacija_3 = new Double (0);
    s_kalkulacija_4 = new Double (0);
    s_kalkulacija_5 = new Double (0);
    s_kalkulacija_6 = new Double (0);
    s_kalkulacija_7 = new Double (0);
    s_kalkulacija_8 = new Double (0);
    s_kalkulacija_9 = new Double (0);
    s_kalkulacija_10 = new Double (0);
    s_kalkulacija_11 = new Double (0);
    s_kalkulacija_12 = new Double (0);
    s_kalkulacija_13 = new Double (0);
    s_kalkulacija_14 = new Double (0);
    s_kalkulacija_15 = new Double (0);
    old_kolicina = 0;
    old_mpcije = 0;
    tzalihe_kolzal = 0;
    tzalihe_vrizal = 0;
    tzalihe_kolula = 0;
    tzalihe_vriula = 0;
    insert_bropri = 0;
    insert_brojtk = 0;
    temp_art = "";
    temp_calc = 0;
    // Restores the table's fixed size; each row gets its number, empty text, Integer 0 and Double
    // 0.0, the same as getFileStats.
    wbrojac = 999;
    int i = 0;
    double a = 0;
    for ( i=0;i<wbrojac;i++) {
         jt.setValueAt(new String(String.valueOf(i+1)),i,0);
         jt.setValueAt("",i,1);
         jt.setValueAt(new Integer(0),i,2);
         jt.setValueAt("",i,3);
         jt.setValueAt("",i,4);
         jt.setValueAt(new Double(a),i,5);
      }

    return true;
  }
  // **************************************************************************************************
  // dialog
  // **************************************************************************************************
  private static void Greska(String errmsg) 
 {
      JOptionPane optionPane = new JOptionPane(errmsg,
                                               JOptionPane.WARNING_MESSAGE,
                                               JOptionPane.DEFAULT_OPTION);
      final JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"),true);
      optionPane.addPropertyChangeListener(new PropertyChangeListener
      () {
             public void propertyChange(PropertyChangeEvent e) {
               String prop = e.getPropertyName();
               if (dialog.isVisible() 
                   && (e.getSource() == optionPane)
                   && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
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
  // **************************************************************************************************
  // getFileStats()
  // **************************************************************************************************
public Object[][] getFileStats() {
        wbrojac = 999;
        Object[][] results = new Object[wbrojac][6];
         int i = 0;
         double a = 0;
       for ( i=0;i<wbrojac;i++) {
         results[i][0] = String.valueOf(i+1);
         results[i][1] = "";
         results[i][2] = new Integer(0);
         results[i][3] = "";
         results[i][4] = "";
         results[i][5] = new Double(a);
      }
      return results;
} // **************************************************************************************************
  // doublerenderer class for view
  // **************************************************************************************************
  
    class DecimalRenderer extends DefaultTableCellRenderer {
       DecimalFormat formatter;
  
       DecimalRenderer(String pattern) {
          // Convenience constructor that compiles a pattern and delegates to the DecimalFormat
          // constructor.
          this(new DecimalFormat(pattern));
       }
  
       DecimalRenderer(DecimalFormat formatter) {
          this.formatter = formatter;
          setHorizontalAlignment(SwingConstants.RIGHT);
       }
  
       public void setValue(Object value) {
          // A null cell shows as empty text. With the "kune" pattern, 1234.5 shows as "1,234.50"
          // in a locale that groups with commas.
          setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
       }
    }
  // **************************************************************************************************
  // update_ctrl_sume
  // **************************************************************************************************
  private boolean update_ctrl_sume() {

    double p_c_nabvrije =0;
    double p_c_rabat=0;
		double p_u_nabvrije=0;
    double p_u_rabat=0;
    double p_s_nabvrije =0;
    double p_s_rabat   =0;
    try {
      p_c_nabvrije = MyDouble.parseDouble(w_c_nabvrije.getText().trim());
      p_c_rabat = MyDouble.parseDouble(w_c_rabat.getText().trim());

      con           = IniXml.getConnection();
      String sql            = "select  sum(jfakvrije*kolicina) as fakvrije, "+
                              " sum(jrabat*kolicina)    as fakrab "+
                              " from tprista_mp" +
                              "     where poduzece    = "+w_poduzece.trim()+
                              " and   siftrg      = "+w_trgovina.trim()+
                              " and   godpri      = "+w_godina +
                              " and   bropri      = "+w_bropri.getText().trim();
      Statement     stmt_read 	  = con.createStatement();
      ResultSet     rs 			      = stmt_read.executeQuery(sql);
      // An aggregate query returns one row even with no items. The sums are then normally null,
      // which Fun.myGetDouble turns into the value the differences use.
      if (rs.next()) 
      {
				p_u_nabvrije = Fun.round( Fun.myGetDouble(rs, "fakvrije"), 2);
				p_u_rabat = Fun.round( Fun.myGetDouble(rs, "fakrab"), 2);
      }
      p_s_nabvrije = p_c_nabvrije - p_u_nabvrije;
      p_s_rabat = p_c_rabat - p_u_rabat;

      w_u_nabvrije.setValue( new Double(p_u_nabvrije));
      w_u_rabat.setValue(    new Double(p_u_rabat)  );
      w_s_nabvrije.setValue( new Double(p_s_nabvrije));
      w_s_rabat.setValue(    new Double(p_s_rabat)  );
      // Green is set first and then overridden to red only for a nonzero difference, so each
      // recompute also clears an earlier red.
      w_s_nabvrije.setBackground( Color.green.darker() );
      w_s_rabat.setBackground( Color.green.darker() );
      if ( p_s_nabvrije != 0 ) w_s_nabvrije.setBackground(Color.red);
      if ( p_s_rabat != 0  )   w_s_rabat.setBackground(Color.red);

    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    };
    p_s_rabat = p_c_rabat - p_u_rabat;
    return true;

  };
/*****************************************************************************************
*  DaNe Kontrola Dialog
/*****************************************************************************************/
public static boolean DaNe_Kontrola_Dialog(JFrame frame, String poruka) {
       JCheckBox b_kontrola           = new JCheckBox();
       con = IniXml.getConnection();
       int w_dali_kontrola_selected = Fun.GetChk(con,w_poduzece, "Mp25p01_4",5);
       b_kontrola.setSelected(false);
       if (w_dali_kontrola_selected == 1 ) b_kontrola.setSelected(true);
       Object[] array = { new JLabel("Ozna\u010diti primku kao kontroliranu "),b_kontrola};
       int n = JOptionPane.showConfirmDialog(frame,array,poruka,JOptionPane.YES_NO_OPTION );
       w_dali_kontrolirana = 0;
       if (b_kontrola.isSelected() )
       {
         w_dali_kontrolirana = 1;
       }
       if (n == JOptionPane.YES_OPTION ) {
         return true;
       } else if (n == JOptionPane.NO_OPTION) {
           return false;
       }
       return false;
           
}

  // **************************************************************************************************
  // update_status 1
  // **************************************************************************************************
  private boolean update_status_1(String w_bropri) {
    try {
      con           = IniXml.getConnection();
      String sql            = "select * from tprista_mp " +
                              " where poduzece    = "+w_poduzece.trim()+
                              " and   siftrg      = "+w_trgovina.trim()+
                              " and   godpri      = "+w_godina +
                              " and   bropri      = "+w_bropri+
                                    " and   formula = 8   ";
      Statement     stmt_read = con.createStatement();
      ResultSet     rs        = stmt_read.executeQuery(sql);
      // One formula 8 row is enough to block the marking.
      if ( rs.next() ) {
          poruka.setForeground (Color.red );
          poruka.setText (Fun.Convert("Primka zapisnika o promijeni cijena ne mo\u017ee se otvoriti ni dirati !"));
          rs.close();
          stmt_read.close();
          return false;
      }
      rs.close();
      stmt_read.close();

      PreparedStatement stmt = con.prepareStatement(
                                    "update tprigla_mp "+
                                    "      set ctrl_status = 1 ,"+
																"        ctrl_oper = ?"+
                                    " where poduzece    = "+w_poduzece.trim()+
                                    " and   siftrg      = "+w_trgovina.trim()+
                                    " and   godpri      = "+w_godina +
                                    " and   bropri      = "+w_bropri );
      // The operator is bound as a parameter; the keys are concatenated into the SQL text.
      stmt.setString(1, w_operater.trim());
      Fun.MyDebug(stmt.toString());
      stmt.executeUpdate();
      return true;
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setForeground (Color.red );
      poruka.setText (Fun.Convert("Gre\u0161ka kod otvaranja primke !"));
      return false;
    }

  };
  // **************************************************************************************************
  // main
  // **************************************************************************************************
  public static void main(String[] args) 
  {
    w_poduzece         = args[0];
    w_nivo             = args[1];
    w_skladiste        = args[2];
    w_trgovina         = args[3];
    w_godina           = args[4];
    w_status           = args[5];
    w_operater         = args[6];
    w_bropri_param         = args[7];
    try {
      try {
        IniXml.IniXml();
      }
      catch (Exception ep) {
        ep.printStackTrace() ;
      }
      // Each option falls back to "nema" when it is missing from the settings.
      helpDirectory = IniXml.opcije.get("helpDirectory","nema");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
      pdfDirectory = IniXml.opcije.get("pdfDirectory","nema");
      acrobatpath = IniXml.opcije.get("acrobatpath","nema");
      dbDriver = IniXml.opcije.get("dbDriver","nema");
      con = IniXml.getConnection();
      // Local tf shadows the static JFrame field tf; the statics above must be set before this
      // constructor runs.
      Mp25p01_2 tf = new Mp25p01_2();
      // The closing handler is empty; closing behaviour comes from the frame's own default close
      // operation.
      tf.addWindowListener(new WindowAdapter() {
       public void windowClosing(WindowEvent e) {
       }
       });
   tf.setVisible(true);
   } 
  catch (Exception e) {
    e.printStackTrace();
    System.out.println("Error in main");
  }
}

}
