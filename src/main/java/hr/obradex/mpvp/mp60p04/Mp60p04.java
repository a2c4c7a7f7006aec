package hr.obradex.mpvp.mp60p04;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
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
import hr.obradex.button.help.help_button;
import hr.obradex.button.nazad.nazad_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.mpvp.mp60p02.Mp60p02_2;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.XmFormLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;
import hr.obradex.dok.do01p01.Do01p01_5;
import hr.obradex.util.FunDialog;
import hr.obradex.util.eracun.ERacun;
import java.io.File;
import java.sql.PreparedStatement;
import java.util.Calendar;
import hr.obradex.util.FunPDF;
import hr.obradex.mpvp.mp25p01.Mp25p01_41;
import hr.obradex.mpvp.mp36p01.Mp36p01_25;
import hr.obradex.util.Iznosi_old;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.sql.DriverManager;

/**
 * Frame for one list-to-receipt conversion. Most fields are static, so they hold one shared
 * context per JVM: a second open frame of this class reuses and overwrites the same company,
 * counters, connection and status label.
 */
public class Mp60p04 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF. The help button opens helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public static String w_prghelp = "Mp60p04";

  /**
   * Filled in main from the IniXml option helpDirectory, or "N/A" when that option is missing.
   */
  public static String helpDirectory = "";

  /**
   * Filled in main from IniXml options together with the other directory settings.
   */
  public static String databaseDirectory =  "";

  /**
   * The e-invoice branch of puni_primku_glavu declares a local variable with the same name, so the
   * PDF path built there does not reach this field.
   */
  public static String sNameOfPdf =  "";

  /**
   * Read in main from the acrobatpath option.
   */
  public static String acrobatpath =  "";

  /**
   * Directory where puni_primku_glavu creates the temporary PDF it hands to the ERacun parser.
   */
  public static String pdfDirectory =  "";

  /**
   * Driver class name, loaded with Class.forName in main before DriverManager opens con.
   */
  public static String dbDriver = "";

  /**
   * JDBC URL passed to DriverManager.getConnection in main.
   */
  public static String dbUrl = "";

  /**
   * Database user for the connection opened in main.
   */
  public static String dbUser = "";

  /**
   * Password read in main from the dbPassword option and used only for the connection in main.
   */
  public static String dbPassword = "";
  /**
   * Pattern for every date field on the form; main replaces it with the dateFormat option before
   * the constructor runs. All date conversions in this class take the day from characters 0-2, the
   * month from 3-5 and the year from 6 onward, so the pattern has to keep that layout (two-digit
   * day, one separator, two-digit month, one separator, year).
   */
  public static String dateFormat ="dd/MM/yyyy";
  /**
   * Shared connection. main opens it, the constructor and most helpers replace it with
   * IniXml.getConnection(), and update_all switches its auto-commit off for the whole save.
   */
  public static Connection con;
  /**
   * Table row count. getFileStats and clear_all set it to 999. puni_primku_stavke uses a local
   * variable with the same name.
   */
  public static int wbrojac = 0;

  //statusna linija
  protected static JLabel poruka;

  /* error in work */
  public String werrmsg = "     ";


  /* selekcija */
  public static String sql_where = "";

  /* default-ne vrijednosti za prikaz status naloga */
  public static String w_poduzece = "0";
  /**
   * Context values copied from args[1] to args[6] in main. They are strings, but most SQL helpers
   * run them through Integer.parseInt or concatenate them into SQL as numbers, so they must hold
   * digits.
   */
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";
  /**
   * List number from args[8]. It selects the t_tliste_gla and t_tliste_sta rows in every query. If
   * it does not parse as a number, nothing is loaded.
   */
  public static String w_bropri_param = "";
  public static String w_siftrg_param = "";


  // definicije static podataka
  public static int w_error = 0;

  /* JTable */
  private static JTable jt;

  /**
   * Set by read_chk from the value column of the first and second tchk rows for program Mp25p04.
   */
  public static int w_dali_dobart = 0, w_dali_barcode = 0; 
  /**
   * update_all and update_all_razlike reset w_editor, w_editor1 and win_calc to 0 after a save.
   */
  public static int w_y = 0, w_editor = 0,w_editor1 = 0;

  /**
   * Store code and the partner name found for that store through ttrgovin joined with tpartner.
   * Both fields are read-only.
   */
  public JFormattedTextField w_siftrg, w_naztrg;
  /**
   * Numeric receipt number behind the form. The visible text is in w_bropri1.
   */
  public static JFormattedTextField w_bropri;
  /**
   * Header fields. w_bropri1 shows "receipt/tape" after a new header is inserted, or the plain
   * receipt number when citaj_primku_glavu1 loads an existing one; ctrl_all_ok_button relies on
   * this difference.
   */
  public JFormattedTextField w_bropri1 , w_nazpart1, w_sifprom, w_nazprom, w_komentar, w_brdost, w_datdost, w_brrac
      , w_datrac , w_transdoc, w_dattrans,
      w_doprsa, w_sysdat;

  /**
   * f1 is the owner window for the Greska dialog. The local variable tf in main hides this field.
   */
  public static JFrame tf, f1;

  /**
   * Receipt date and partner code. Whether w_datpri is editable also marks whether the header is
   * still unsaved: update_all creates a new header only while it is editable, and protect_glava
   * locks it.
   */
  public static JFormattedTextField w_datpri,w_sifpart;
  /**
   * Combo boxes bound to w_sifpart and w_sifprom. protect_glava disables their first child
   * component.
   */
  public Tpartner_Combo Csifpart;
  public Tvrprom_Combo Csifprom;
  public static JComponent p_artikal;
  /**
   * Columns of the tvrprom row found by ctrl_all or ctrl_all_ok_button. When tvrprom_dalicije is
   * 1, price updates and price-change records are skipped. When tvrprom_avans is 9, the price
   * lookup in donesi_rs_cije is limited to the same transaction type.
   */
  public int tvrprom_oznaka, tvrprom_dalicije, tvrprom_zalumin, tvrprom_vpcije, tvrprom_avans;
  /**
   * Comma-separated code list from t_tip_liste.sifprom_in for the list's type. It is pasted into
   * "sifprom in ( ... )" in both validation queries, so it must be a valid SQL value list or be
   * empty.
   */
  public String w_sifprom_in="";


  public static Double
      s_kalkulacija_0 = new Double(0),
      s_kalkulacija_1 = new Double(0),
      s_kalkulacija_2  = new Double(0),
      s_kalkulacija_3  = new Double(0),
      s_kalkulacija_4  = new Double(0),
      s_kalkulacija_5  = new Double(0),
      s_kalkulacija_6  = new Double(0),
      s_kalkulacija_7  = new Double(0),
      s_kalkulacija_8  = new Double(0),
      s_kalkulacija_9  = new Double(0),
      s_kalkulacija_10 = new Double(0),
      s_kalkulacija_11 = new Double(0),
      s_kalkulacija_12 = new Double(0),
      s_kalkulacija_13 = new Double(0),
      s_kalkulacija_14 = new Double(0),
      s_kalkulacija_15 = new Double(0);
  public static String
      s_kalkulacija_16 = new String(""),
      s_kalkulacija_17 = new String(""),
      s_kalkulacija_18 = new String(""),
      s_kalkulacija_19 = new String(""),
      s_kalkulacija_20 = new String("");
  public static  int s_kalkulacija_21 =0;
  public static double old_kolicina=0, old_mpcije=0;
  /**
   * Copy of the tzalihe_mp row read by dodaj_zalihe just before upd_zalihe adds the new quantity
   * and value to it. They are reset to 0 before each read.
   */
  public static double tzalihe_kolzal = 0.0;
  public static double tzalihe_vrizal = 0.0;
  public static double tzalihe_kolula = 0.0;
  public static double tzalihe_vriula = 0.0;
  /**
   * Values of the existing tcijene row read in dodaj_cijenu. upd_cije compares against them to
   * choose the fc value.
   */
  public static int zap_fc1=0, zap_primka1=0;
  public static double zap_cijena1=0;
  /**
   * Receipt and line number of the existing price row. ins_stavku_zapisnika writes them as bropri1
   * and brstapri1.
   */
  public static int zap_primka=0, zap_stavka=0 ;
  /**
   * New price and the receipt line that brought it. dodaj_stavku_primke fills them before the
   * price-change records are written.
   */
  public static double zap1_cijena1=0;
  public static int zap1_primka=0, zap1_stavka=0 ;
  /**
   * Stock quantity (kolzal) before the current line was added, written as kolinv in a new
   * price-change record.
   */
  public static double zap_kolicina=0;
  /**
   * Numbers taken from the tbroj counters 500, 550 and 505. Later inserts and updates in the same
   * save reuse them.
   */
  public static int insert_bropri=0, insert_brojtk=0, insert_zapisnik=0;

  /**
   * Per-line article data. update_all and update_all_razlike set tartikli_sifpor and tartikli_pet
   * from each list row before dodaj_stavku runs.
   */
  public String tartikli_ambalaza;
  public int tartikli_sifrogr, tartikli_sifpor;
  public double tartikli_kolicina, tartikli_pet;

  /**
   * Scratch strings shared by every date conversion in this class. Each conversion overwrites
   * them, so their values only mean something right after the code that sets them.
   */
  public static String ddd, dday, dmonth, dyear, novi_datum;
  /**
   * Tax rate slots loaded by read_por_1. Only tporstop_stopa1 and tporstop_oznaka1 are read
   * elsewhere: for the rate comparison in dodaj_stavku_primke and the tax calculation for unknown
   * articles.
   */
  public double tporstop_stopa1;
  public String tporstop_oznaka1;
  public double tporstop_stopa2;
  public String tporstop_oznaka2;
  public double tporstop_stopa3;
  public String tporstop_oznaka3;
  public double tporstop_stopa4;
  public String tporstop_oznaka4;

  /* temporary artikl */
  public static String temp_art="";
  public int temp_calc=0; //da li je bio barem jednom calc
  public static int win_calc=0; // otvoren je prozor za kalk.privremenog artikla
  /**
   * Price-change records are written only when this is 1. update_all_razlike sets it to 0 before
   * it adds the return lines.
   */
  public static int w_dalizapisnik =0 ;
  /**
   * Loaded from the same check as w_dalizapisnik. When it is 1, a price-change record is written
   * only for a lower price.
   */
  public static int w_dali_smo_snizenja =0;
  /**
   * When 1, lines whose article equals nep_art are inserted by dodaj_stavku_primke_nepoznatu with
   * a price calculated from the list line instead of a looked-up price.
   */
  public static int w_dali_nepoznati_art =0;
  public static int w_dali_povrat_za_razlike =0; //uneseni povrat promijenit ce vrijednost u minus
  public static int w_vrprom_povrat =0; //1=vrsta.prometa je povrat (unos)
  /**
   * Set to 1 by update_all_razlike. After that, dodaj_stavku_primke updates prices only when
   * tvrprom_dalicije is 0.
   */
  public static int w_insertiram_povrat =0;
  /**
   * Six table headers. The "\n" breaks are drawn as separate lines by the MultiLineHeaderRenderer
   * set in the constructor.
   */
  String[] titles = {"Red.\nbr", "Artikal,dob \nbarcod ",	"Artikal",  " Naziv artikla ", "JM ",
      Fun.Convert("Koli~ina")  };

  /**
   * Table names pasted into the price lookup SQL in donesi_rs_cije. The constructor switches them
   * to c_tprigla_mp and v_tprista_mp when supplier prices are on. The surrounding spaces keep the
   * concatenated SQL valid.
   */
  public  static String w_primka_glava =  " tprigla_mp ";
  public  static String w_primka_stavke =  " tprista_mp ";


  /**
   * Besides switching the lookup tables, a value of 1 enables the ctrl_dobavljac check in
   * ctrl_all.
   */
  public int w_dali_cijene_dob=0; // ako je vpcije nepoznat onda jos nema cijene
  /**
   * Article code marking an unknown article. It comes from the PDAInv NEP_ART check and stays 0
   * when that value is missing or is not a number.
   */
  public int nep_art =0;
  /**
   * Error text gathered by the validation methods, one message per line. ctrl_all prints it as a
   * PDF.
   */
  public String s_greske ="";

  /**
   * Result of the current validation run. It starts true, and any failed check sets it to false.
   */
  public boolean b_kontrola = true;
  /**
   * Set to 1 when any line fails in update_all or update_all_razlike. It then sets the list status
   * to 0 instead of 2 and skips the final comment update.
   */
  public int error_stavka =0;

  /**
   * Final, so it is assigned exactly once in the constructor. ctrl_all can disable and hide it,
   * and the OK listener disables it before saving.
   */
  final JButton  wok ;
  /**
   * List number of a linked order, read from the narudzba column. When it is not 0, update_all
   * also marks that list with status 3.
   */
  public int w_narudzba=0; // 0="N"
  /**
   * sifra of the loaded list's lines. When it is 3, ctrl_all skips the supplier price check.
   */
  public int w_tip_liste=0; //0="M", 1="V"
  /**
   * Parameter array passed to Mp36p01_25 after a save. update_all fills positions 0 to 7 and
   * leaves the rest empty.
   */
  String[] sredicije = {"", "", "", "", "", "", "", "", "", "","","","","","","","","","","","","",""};

  /**
   * From the Kljuc_001 PRIMKA_VETURA check. When 1, dodaj_stavku_primke lowers any line quantity
   * that would take stock below zero to 0.
   */
  public int w_primka_vetura=0;
  /**
   * Messages about such clamped lines. update_all appends them to the receipt comment.
   */
  public String w_error_vetura="";



    // === KONSTRUKTOR ===
    public Mp60p04(String args[], final Mp60p02_2 parent) throws ParseException {
        // The title is the only text here that is not passed through Fun.Convert.
        super.setTitle("Prihvat prijemnog lista iz lista sa kasa");
        setLocation(110, 100); // lijevi+gornji
        setSize(800, 700); // sirina+visina
        // args must have at least nine elements. main has already copied args[0] to args[6] into
        // the static context fields.
        w_bropri_param = args[8];
        // za cijene dobavljaca
        w_dali_cijene_dob = Fun.GetChk(con, w_poduzece, "Mp25p01", 18);
        // With supplier prices on, donesi_rs_cije reads its earlier prices from these two tables
        // instead of tprigla_mp and tprista_mp.
        if (w_dali_cijene_dob == 1) {
            w_primka_glava = " c_tprigla_mp ";
            w_primka_stavke = " v_tprista_mp ";
        }

        // A missing or non-numeric NEP_ART value leaves nep_art at 0, and the empty catch hides
        // the failure.
        try {
            Fun.MyDebug(Fun.GetCheck(con, w_poduzece, "PDAInv", "NEP_ART"));
            nep_art = Integer.parseInt(
                    Fun.GetCheck(con, w_poduzece, "PDAInv", "NEP_ART").trim());
        } catch (Exception e1) {
        }
        // Transaction type given to automatic returns. If it stays 0 while
        // w_dali_povrat_za_razlike is 1, ctrl_all hides the OK button.
        try {
            Fun.MyDebug(Fun.GetCheck(con, w_poduzece, "Mp60p04", "VRPROM_POVRAT"));
            w_vrprom_povrat = Integer.parseInt(
                    Fun.GetCheck(con, w_poduzece, "Mp60p04", "VRPROM_POVRAT").trim());
        } catch (Exception e1) {
        }
        // Both flags are read from check 6 of Mp25p01. With both set to 1, dodaj_stavku_primke
        // writes a price-change record only when the new price is lower than the stored one.
        w_dalizapisnik = Fun.GetChk(con, w_poduzece, "Mp25p01", 6);
        w_dali_smo_snizenja = Fun.GetChk(con, w_poduzece, "Mp25p01", 6);

        // Checks 1 and 2 of this program: whether unknown articles are accepted and whether a
        // return is created for lines with a shortfall.
        w_dali_nepoznati_art = Fun.GetChk(con, w_poduzece, "Mp60p04", 1);
        w_dali_povrat_za_razlike = Fun.GetChk(con, w_poduzece, "Mp60p04", 2);
        // Any failure to read or parse PRIMKA_VETURA leaves the clamping mode off.
        try {
            w_primka_vetura = Integer.parseInt(
                    Fun.GetCheck(con, w_poduzece, "Kljuc_001", "PRIMKA_VETURA").trim());
        } catch (Exception ep) {
            w_primka_vetura = 0;
        }

        // Three-decimal format used by the quantity column renderer.
        DecimalFormat kune = new DecimalFormat("##,###,##0.000");

        DecimalFormat f_sifra = new DecimalFormat("###0");
        // With MaskFormatter, each '*' accepts any one character, so the number of asterisks sets
        // the field's maximum length. For example, w_bropri1 takes 13 characters and the name
        // fields take 30. Unfilled positions are shown as spaces, which is why the code trims
        // getText() before testing for empty text.
        MaskFormatter f_bropri1 = new MaskFormatter("*************");
        MaskFormatter f_naztrg = new MaskFormatter("******************************");

        // No grouping separator, so getText() on w_bropri and w_sifpart gives plain digits that
        // Integer.parseInt in the validation methods can read.
        DecimalFormat f_bropri = new DecimalFormat("#####0");
        MaskFormatter f_komentar = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
        MaskFormatter f_dost = new MaskFormatter("****************************************************************************************************");

        // Fields start with values of the type their formatter expects: Integer for DecimalFormat
        // fields, String for mask fields, and today's Date for the date fields.
        w_siftrg = new JFormattedTextField(f_sifra);
        w_siftrg.setValue(new Integer(0));
        w_naztrg = new JFormattedTextField(f_naztrg);
        w_naztrg.setValue(new String(""));
        w_bropri = new JFormattedTextField(f_bropri);
        w_bropri.setValue(new Integer(0));
        w_bropri1 = new JFormattedTextField(f_bropri1);
        w_bropri1.setValue(new String(""));
        // Date fields format with dateFormat. Later code takes their text apart by character
        // position rather than through getValue().
        w_datpri = new JFormattedTextField(
                new SimpleDateFormat(dateFormat));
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
        w_datdost = new JFormattedTextField(
                new SimpleDateFormat(dateFormat));
        w_datdost.setValue(new Date());
        w_brrac = new JFormattedTextField(f_dost);
        w_brrac.setValue(new String(""));
        w_datrac = new JFormattedTextField(
                new SimpleDateFormat(dateFormat));
        w_datrac.setValue(new Date());
        w_transdoc = new JFormattedTextField(f_dost);
        w_transdoc.setValue(new String(""));
        w_dattrans = new JFormattedTextField(
                new SimpleDateFormat(dateFormat));
        w_dattrans.setValue(new Date());
        w_doprsa = new JFormattedTextField(f_naztrg);
        w_doprsa.setValue(new String(""));
        w_sysdat = new JFormattedTextField(
                new SimpleDateFormat(dateFormat));
        w_sysdat.setValue(new Date());

        // The combos are bound to the code fields, so a choice in a combo shows up in w_sifpart or
        // w_sifprom, which the validation methods read.
        Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
        Csifprom = new Tvrprom_Combo(w_sifprom, 15, w_poduzece);
        JLabel l_siftrg =
                new JLabel(Fun.Convert("[ifra trgovine"));
        JLabel l_bropri =
                new JLabel(Fun.Convert("Broj primke"));
        JLabel l_datpri =
                new JLabel(Fun.Convert("Datum primke"));
        JLabel l_sifpart =
                new JLabel(Fun.Convert("[ifra partnera"));
        JLabel l_sifprom =
                new JLabel(Fun.Convert("[ifra prometa"));
        JLabel l_komentar =
                new JLabel(Fun.Convert("Komentar"));

        JLabel l_brdost =
                new JLabel(Fun.Convert("Broj  dostavnice"));
        JLabel l_datdost =
                new JLabel(Fun.Convert("Datum dostavnice"));
        JLabel l_brrac =
                new JLabel(Fun.Convert("Broj ra~una"));
        JLabel l_datrac =
                new JLabel(Fun.Convert("Datum ra~una"));
        JLabel l_transdoc =
                new JLabel(Fun.Convert("Transportni dokument"));
        JLabel l_dattrans =
                new JLabel(Fun.Convert("Datum transporta"));
        JLabel l_doprsa =
                new JLabel(Fun.Convert("Dopremljeno sa "));

        // Only the receipt date label gets a mnemonic (Alt+D), to jump to w_datpri.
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
        // Code and name fields that come from lookups are read-only from the start. The
        // user-editable header fields are locked later by protect_glava once a receipt exists.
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

        // REDOSLIJED
        w_siftrg.setColumns(6);
        // Preferred widths in columns. The XmFormLayout constraints below position the fields, and
        // w_naztrg and w_komentar also get their right edge from the constraints.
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

        // The placeholder text is replaced by the first status message; puni_primku_glavu clears
        // it on success.
        poruka = new JLabel(" ovo je porukaaa ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));

        // w_trgovina must parse as an int here, or the constructor throws before the frame is
        // built.
        w_siftrg.setValue(new Integer(
                Integer.parseInt(w_trgovina)));

        try {
            // Only the first matching row is used. No row leaves a "store vanished" message in
            // both the status line and the name field.
            con = IniXml.getConnection();
            // PRVO PROVJERI TRGOVINE

            String sql = "select t1.poduzece, "
                    + "       t1.siftrg  , "
                    + "       t1.sifpart , "
                    + "       t2.nazpart1 "
                    + "   from ttrgovin t1 ,tpartner t2 "
                    + "where t1.poduzece = " + w_poduzece.trim()
                    + " and   t2.poduzece = " + w_poduzece.trim()
                    + " and   t1.siftrg   = " + w_trgovina.trim()
                    + " and   t1.sifpart = t2.sifpart "
                    + " order by 1,2";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                w_naztrg.setValue(rs.getString(4));
            } else { // if (rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
                w_naztrg.setValue("Trgovina misteriozno nestala !! ");
            } // else ---> if(rs.next()){
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Loads w_dali_dobart and w_dali_barcode.
        read_chk();

        // A non-numeric list number shows a fatal-error dialog but the frame is still built, with
        // nothing loaded and no automatic checks run.
        int i_bropri_param = 0;
        try {
            i_bropri_param = Integer.parseInt(w_bropri_param);
        } catch (Exception e1) {
            i_bropri_param = 0;
            Fun.ErrDialog(null, " nema parametra--fatal error !!!");
        }

        // Header loading needs the form fields only. Loading lines has to wait until the table
        // exists further down.
        if (i_bropri_param != 0) {
            puni_primku_glavu();
        }

        // The OK button has no mnemonic. Help and back get Alt+H and Alt+I.
        wok = new ok_button();
        wok.setToolTipText("Kreiraj primku");
        wok.setBorderPainted(false);

        JButton whelp = new help_button();
        whelp.setBorderPainted(false);
        whelp.setMnemonic(KeyEvent.VK_H);

        JButton wizlaz = new nazad_button();
        wizlaz.setBorderPainted(false);
        wizlaz.setMnemonic(KeyEvent.VK_I);

        // svi listeneri 
        wok.addActionListener(new java.awt.event.ActionListener() {

            // The button is disabled before update_all runs so a second click cannot start another
            // save. It stays disabled even when the save fails, and parent.pomrefresh is called
            // whatever update_all returns.
            public void actionPerformed(ActionEvent e) {
                if (ctrl_all_ok_button()) {
                    wok.setEnabled(false);
                    update_all();
                    parent.pomrefresh();
                }
            } // end of actionPerformed
        }); // end of addActionListener

        wizlaz.addActionListener(new java.awt.event.ActionListener() {

            // Closes only this frame and does not notify the parent.
            public void actionPerformed(ActionEvent e) {
                setVisible(false); //you can't see me!
                dispose(); //Destroy the JFrame object
            }
        });

        whelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent A) {
                // Fun.run gets the help PDF path as a one-element array. Any failure is only
                // printed.
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The table always has 999 rows. Rows beyond the loaded lines keep the placeholder values
        // from getFileStats.
        Object[][] stats = getFileStats();
        jt = new JTable(stats, titles) {

            // Every cell is read-only. Because JTable asks this whenever the user tries to edit,
            // each attempt also puts the "only the header can be edited" hint into the status
            // line.
            public boolean isCellEditable(int rowIndex, int mColIndex) {
                werrmsg = Fun.Convert(" Mogu}e je ispravljati samo glavu primke ");
                poruka.setText(werrmsg);
                poruka.setForeground(Color.green.darker());
                return false;
            }
        };
        //kolonsti zaglavlja se mogu sirinom micati
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // All selection is off, so the table is display-only.
        jt.setRowSelectionAllowed(false);
        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(false);
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

        // Every column gets the multi-line header renderer so the "\n" in titles breaks the text.
        for (Enumeration e = jt.getColumnModel().getColumns(); e.hasMoreElements();) {

            ((TableColumn) e.nextElement()).setHeaderRenderer(h_renderer);
        }
        // Preferred widths in pixels for the six columns, in title order. Auto-resize is off, so
        // these widths are kept and the scroll pane scrolls sideways.
        jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(132);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(340);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);

        ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
        decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
        // Alignment renderers. The ordinal, both article code columns and the unit column use
        // ColorCellRenderer, which draws like the default renderer.
        ColorCellRenderer renderer_right = new ColorCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

        ColorCellRenderer renderer_center = new ColorCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

        ColorCellRenderer renderer_left = new ColorCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

        TableColumn redni = jt.getColumnModel().getColumn(0);
        redni.setCellRenderer(renderer_right);
        TableColumn art = jt.getColumnModel().getColumn(1);
        art.setCellRenderer(renderer_right);
        TableColumn art1 = jt.getColumnModel().getColumn(2);
        art1.setCellRenderer(renderer_right);
        TableColumn jm = jt.getColumnModel().getColumn(4);
        jm.setCellRenderer(renderer_center);
        // kolicina
        TableColumn kolicina = jt.getColumnModel().getColumn(5);
        // DecimalRenderer casts each value to Double, so column 5 must only ever hold Double or
        // null. getFileStats and puni_primku_stavke both store Double there.
        kolicina.setCellRenderer(new DecimalRenderer(kune));

        // ------------------------------------------------------------
        JScrollPane jsp = new JScrollPane(jt);

        XmFormLayout mfm;
        JPanel textControlsPane = new JPanel();
        // Each constraint reads "name.edge=othername.edge+offset" using the names given to
        // textControlsPane.add below, so renaming a component means changing both places. Field
        // positions are chained from l_siftrg down to the message panel, the buttons sit under the
        // message panel, and the table fills from the buttons to the bottom of the form.
        String cstr[] = {
            // 1. trgovina descr
            "l_siftrg.top=form.top+20",
            "l_siftrg.left=form.left+20",
            "w_siftrg.top=l_siftrg.top",
            "w_siftrg.left=l_siftrg.right+60",
            "w_naztrg.top=w_siftrg.top",
            "w_naztrg.left=w_siftrg.right+80",
            "w_naztrg.right=w_naztrg.left+250",
            // 2. br primke
            "l_bropri.top=l_siftrg.bottom+7",
            "l_bropri.left=l_siftrg.left",
            "w_bropri1.top=l_bropri.top",
            "w_bropri1.left=w_siftrg.left",
            // 3. datum primke
            "l_datpri.top=l_bropri.top",
            "l_datpri.left=w_naztrg.left",
            "w_datpri.top=l_datpri.top",
            "w_datpri.right=w_naztrg.right",
            // 4. partner
            "l_sifpart.top=l_bropri.bottom+7",
            "l_sifpart.left=l_siftrg.left",
            "w_sifpart.top=l_sifpart.top",
            "w_sifpart.left=w_siftrg.left",
            "Csifpart.top=l_sifpart.top",
            "Csifpart.left=w_naztrg.left",
            "Csifpart.right=w_naztrg.right",
            // 5. prometa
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
            // 7. broj dostavnice
            "l_brdost.top=l_komentar.bottom+7",
            "l_brdost.left=l_siftrg.left",
            "w_brdost.top=l_brdost.top",
            "w_brdost.left=w_siftrg.left",
            // 8. datum dostavnice
            "l_datdost.top=l_brdost.top",
            "l_datdost.left=l_datpri.left",
            "w_datdost.top=l_brdost.top",
            "w_datdost.left=w_datpri.left",
            // 9. broj racuna
            "l_brrac.top=l_brdost.bottom+7",
            "l_brrac.left=l_siftrg.left",
            "w_brrac.top=l_brrac.top",
            "w_brrac.left=w_siftrg.left",
            // 10. datum racuna
            "l_datrac.top=l_brrac.top",
            "l_datrac.left=l_datpri.left",
            "w_datrac.top=l_brrac.top",
            "w_datrac.left=w_datpri.left",
            // 11. transport doc
            "l_transdoc.top=l_brrac.bottom+7",
            "l_transdoc.left=l_siftrg.left",
            "w_transdoc.top=l_transdoc.top",
            "w_transdoc.left=w_siftrg.left",
            // 12. dat trans
            "l_dattrans.top=l_transdoc.top",
            "l_dattrans.left=l_datpri.left",
            "w_dattrans.top=l_transdoc.top",
            "w_dattrans.left=w_datpri.left",
            // 13. dopremljeno sa
            "l_doprsa.top=l_dattrans.bottom+7",
            "l_doprsa.left=l_siftrg.left",
            "w_doprsa.top=l_doprsa.top",
            "w_doprsa.left=w_siftrg.left",
            // 14. poruka
            "por.top=l_doprsa.bottom+10",
            "por.hcenter=form.hcenter",
            // 15 tabela artikala
            "jsp.top=wok.bottom+10",
            "jsp.bottom=form.bottom",
            "jsp.left=form.left",
            "jsp.right=form.right",
            // OK i Izlaz
            "wok.top=por.bottom+8",
            "wok.left=form.left+240",
            "wizlaz.bottom=wok.bottom",
            "wizlaz.top=wok.top",
            "wizlaz.left=wok.right-10",
            "whelp.bottom=wok.bottom",
            "whelp.top=wok.top",
            "whelp.left=wizlaz.right-10"

        }; // end of cstr

        // Debug output of the layout is off.
        mfm = new hr.obradex.util.XmFormLayout(cstr);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);

        // Preferred size of the form panel. The frame size set at the start of the constructor
        // decides what is actually shown.
        textControlsPane.setPreferredSize(new Dimension(300, 300));

        // 1. sifra trgovine + naziv iz tablice
        textControlsPane.add("l_siftrg", l_siftrg);
        textControlsPane.add("w_siftrg", w_siftrg);
        textControlsPane.add("w_naztrg", w_naztrg);
        // 2. broj primke 
        textControlsPane.add("l_bropri", l_bropri);
        textControlsPane.add("w_bropri1", w_bropri1);
        // 3. datum primke
        textControlsPane.add("l_datpri", l_datpri);
        textControlsPane.add("w_datpri", w_datpri);
        // 4. sifra partnera + naziv iz tablice
        textControlsPane.add("l_sifpart", l_sifpart);
        textControlsPane.add("w_sifpart", w_sifpart);
        textControlsPane.add("Csifpart", Csifpart);
        // 5. sifra prometa s naziv iz tablice
        textControlsPane.add("l_sifprom", l_sifprom);
        textControlsPane.add("w_sifprom", w_sifprom);
        textControlsPane.add("Csifprom", Csifprom);
        // 6. komentar primke
        textControlsPane.add("l_komentar", l_komentar);
        textControlsPane.add("w_komentar", w_komentar);

        // 7. broj dostavnice
        textControlsPane.add("l_brdost", l_brdost);
        textControlsPane.add("w_brdost", w_brdost);
        // 8. datum dostavnice
        textControlsPane.add("l_datdost", l_datdost);
        textControlsPane.add("w_datdost", w_datdost);

        // 9. broj racuna
        textControlsPane.add("l_brrac", l_brrac);
        textControlsPane.add("w_brrac", w_brrac);
        // 10. datum racuna
        textControlsPane.add("l_datrac", l_datrac);
        textControlsPane.add("w_datrac", w_datrac);

        // 11. transportni doc
        textControlsPane.add("l_transdoc", l_transdoc);
        textControlsPane.add("w_transdoc", w_transdoc);

        // 12. datum transportnog doc
        textControlsPane.add("l_dattrans", l_dattrans);
        textControlsPane.add("w_dattrans", w_dattrans);

        // 13. dopremljeno sa
        textControlsPane.add("l_doprsa", l_doprsa);
        textControlsPane.add("w_doprsa", w_doprsa);

        // 14. poruka
        textControlsPane.add("por", por);
        // 15. tabela artikala
        textControlsPane.add("jsp", jsp);

        // Dugmad ok + izlaz
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);

        // The panel with all fields, buttons and the table becomes the frame's whole content.
        setContentPane(textControlsPane);

        // Centres the frame, replacing the location set at the start of the constructor.
        Fun.center(this);

        // AUTOMATSKO UCITAVANJE ako je primljena primka
        if (i_bropri_param != 0) {
            // w_error is static, so it is cleared before loading. puni_primku_stavke sets it to 1
            // when a line refers to an article that tartikli does not have.
            w_error = 0;
            puni_primku_stavke();
            // The result of ctrl_all is not used here. Its messages still appear in the status
            // line and in the error PDF, and its return-type check can hide the OK button.
            ctrl_all();
            // A JButton starts enabled, so the else branch only undoes a disable made by ctrl_all.
            // A setVisible(false) from that same check stays in force.
            if (w_error == 1) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Postoje gre\u0161ke !! prijavi artikle koji nedostaju prije nastavka !! "));
            } else {
                wok.setEnabled(true);
            }
        }

    }

    /**
     * Passes everything to DefaultTableCellRenderer unchanged. Its subclasses and alignment
     * variants rely on this base.
     */
    class ColorCellRenderer extends DefaultTableCellRenderer {

        private static final long serialVersionUID = 1L;

        public ColorCellRenderer() {
        }

        /**
         * Returns the default renderer component with the default colours, for any value type.
         */
        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {

            Component pt = super.getTableCellRendererComponent(table, // JTable
                    value, // Object value
                    isSelected, // boolean isSelected
                    hasFocus, // boolean hasFocus
                    row, // int row
                    column); // int column

            return pt;

        }
    }

    /**
     * Right-aligned renderer for Double values. A value of any other non-null type throws
     * ClassCastException in setValue.
     */
    class DecimalRenderer extends DefaultTableCellRenderer {

        DecimalFormat formatter;

        DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
        }

        DecimalRenderer(DecimalFormat formatter) {
            super();

            this.formatter = formatter;

            setHorizontalAlignment(SwingConstants.RIGHT);
        }

        /**
         * Null shows as empty text. Otherwise the value is formatted with the given pattern, for
         * example 12.5 with "##,###,##0.000" gives "12.500".
         */
        public void setValue(Object value) {

            setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));

        }
    }

    /**
     * ColorDecimalRenderer formats Double values with the given DecimalFormat
     * pattern or instance and aligns them to the right. Null is shown as empty
     * text and any other value with its toString().
     */
    class ColorDecimalRenderer extends ColorCellRenderer {

        private static final long serialVersionUID = 1L;

        DecimalFormat formatter;

        ColorDecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
        }

        ColorDecimalRenderer(DecimalFormat formatter) {
            super();

            this.formatter = formatter;

            setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public void setValue(Object value) {
            if (value == null) {
                setText("");
            } else if (value instanceof Double) {
                setText(formatter.format(((Double) value).doubleValue()));
            } else {
                setText(value.toString());
            }
        }
    }


  /**
   * Reads the header of the list w_bropri_param for the current company and store from
   * t_tliste_gla and fills the form. If the list already points to a receipt (brdok > 0), it locks
   * the header and reloads that receipt's values. Returns false when the list is missing or a
   * query fails.
   */
  private boolean puni_primku_glavu() {

    try {
      // The three parameters are bound as strings even though they identify numeric columns.
      con   = IniXml.getConnection();

      String sql =  " select  poduzece  , siftrg    , sifra     , datum     , broj_liste , opis       , status     , operater   , tip_obrade , brdok      , sifpart    , narudzba    "+
                    "   from t_tliste_gla "+
                    "   where          poduzece    = ? "+
                    "   and   siftrg      = ? "+
                    "   and   broj_liste  = ? ";
      Fun.MyDebug(sql);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_trgovina);
      stmt_read.setString(3, w_bropri_param.trim());
      ResultSet rs        = stmt_read.executeQuery();
      // Only the first row is used. Company, store and list number should identify one list.
      if (rs.next()) {
        // brdok is 0 for a list that has not been converted yet.
        w_bropri.setValue          (new Integer(Fun.myGetInt   (rs,"brdok")));
        // Today's date is set first so the field has a value when the list date cannot be parsed.
        // On success the list date replaces it.
        w_datpri.setValue          (new Date());  // posalji danasnji datum
         try {
           // The database gives the date as yyyy-MM-dd text. The field then shows it in the form's
           // own dateFormat.
           SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd");
           Fun.MyDebug(rs.getString("datum"));
           w_datpri.setValue    (datpom.parse(rs.getString("datum")));
           Fun.MyDebug(w_datpri.getText());
         }
         catch (Exception sqlf) {
           w_datpri =  new JFormattedTextField(new SimpleDateFormat());
         }
        w_sifpart.setValue         (new Integer(Fun.myGetInt   (rs,"sifpart")));
        // Order list number. update_all marks that list as processed when this is not 0.
        w_narudzba =                                           Fun.myGetInt   (rs,"narudzba");
        // The list description becomes the receipt comment. For e-invoice lists it also holds the
        // document reference.
        w_komentar.setValue        (new String (Fun.myGetString(rs,"opis")));

     // eracun
        w_brrac.setValue          (new String (""));   // ne zelim inicijalnu vridnost nego ok
         try {
           SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd");
           w_datrac.setValue       (datpom.parse(rs.getString("datum")));
         }
         catch (Exception sqlf) {
           w_datrac =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
         }
        // Lists with sifra 80 carry an e-invoice. Do01p01_5 is started with the context
        // parameters, and the PDF named by opis is parsed by ERacun to fill the invoice number and
        // date.
        if (Fun.myGetInt   (rs,"sifra")==80) {                            // eracun
          // This local variable hides the static sNameOfPdf. It starts as the reference from opis
          // and is replaced by a temporary file path when a copy is made.
          String sNameOfPdf    =  Fun.myGetString(rs,"opis").trim();
          // Same parameter layout as elsewhere: company, level, warehouse, store, year, status,
          // calling program name and, at index 10, the operator.
          String[] par   = {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
          par[0]         = w_poduzece         ;
          par[1]         = w_nivo             ;
          par[2]         = w_skladiste        ;
          par[3]         = w_trgovina         ;
          par[4]         = w_godina           ;
          par[5]         = w_status           ;
          par[6]         = "Mp60p02_2"        ;
          par[10]        = w_operater         ;
          Do01p01_5 w_spremi = new Do01p01_5();               // pozivanje pdf-arac
          w_spremi.main(par, null, null);

          // When dali_ftp accepts the reference, the file is copied into a new temporary .pdf
          // under pdfDirectory and that path is parsed. Otherwise the parser gets the opis text as
          // it is.
          if (w_spremi.dali_ftp(Fun.myGetString(rs,"opis").trim())) {
            File pdffile3 = new File (pdfDirectory);                  // privremena datoteka s ekstenzijom .pdf
            File pdffile1;
            try {
              pdffile1 = File.createTempFile("dok", ".pdf", pdffile3);
              sNameOfPdf = pdffile1.getCanonicalPath();
              w_spremi.copy(Fun.myGetString(rs,"opis").trim(),sNameOfPdf);
            } catch (Exception sqle){
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            }
          }
          // Parser results overwrite the invoice number and invoice date set just above.
          ERacun w_eracun =  new ERacun();                 // eracun
          w_eracun.parse(sNameOfPdf);
          String pom      = w_eracun.getBrojRacuna();
          w_brrac.setValue (pom);

          Date   pom_dat  = w_eracun.getDatumRacuna();
          w_datrac.setValue (pom_dat);
        }

      // sifra prometa
        w_sifprom.setValue (new Integer(0));
        try {
         w_sifprom.setValue (Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp60p04","PRIMKA_MP").trim()));
        }
        catch (Exception e) { }

     // dostavnica
        w_brdost.setValue (new String(" "));
        try {
          SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd");
          w_datdost.setValue (datpom.parse(rs.getString("datum")));
        }
        catch (Exception sqlf) {
          w_datdost =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
        }

     // transportni dokument
        w_transdoc.setValue (new String("  "));
        try {
          SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd");
          w_dattrans.setValue (datpom.parse(rs.getString("datum")));
        }
        catch (Exception sqlf) {
          w_dattrans =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
        }

        // Records which list the receipt came from, for example "Lista: 42".
        w_doprsa.setValue (new String("Lista: "+w_bropri_param));
     // dali je vec vracena primka u bazu
        int w_brdok = Fun.myGetInt(rs,"brdok");
        if (w_brdok > 0) {
          protect_glava();                                          // DISABLE FIELDOVA U FORMI
          insert_bropri = w_brdok;
        }
        // Loads the saved receipt header so the form shows what was actually stored rather than
        // the list values.
        int pom_brdok = Fun.myGetInt(rs,"brdok");
        if (pom_brdok > 0) {
          citaj_primku_glavu1(pom_brdok);
        }

        rs.close();
        stmt_read.close();
      }
      else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Lista misteriozno nestala !! "));
        return false;
      }
    }
    catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    // Success clears the status line.
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));

    return true;
  } // *******************************************************************************************************************************************

  // ************************************************************************************************************************************
  //              citaj glavu iz upisane primke
  // ************************************************************************************************************************************

  private boolean citaj_primku_glavu1(int    w_bropri_param) {
    // Fills the form from the tprigla_mp header of receipt w_bropri_param for the current company,
    // store and year. The int parameter hides the static string field of the same name. It always
    // returns true. A missing header only shows a message, and query errors are only printed.
    try {
      String sql ;
      sql =  "select  sifpart   , komentar  , sifprom   , datpri    , brdost    , datdost "+
             "    from tprigla_mp "+
             "    where poduzece    = ? "+
             "    and   siftrg      = ? "+
             "    and   godpri      = ? "+
             "    and   bropri      = ? ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_trgovina.trim());
      // The year is bound as a string, while the receipt number is bound as an int.
      stmt_read.setString(3, w_godina);
      stmt_read.setInt(4, w_bropri_param);
      ResultSet rs        = stmt_read.executeQuery();
      if (rs.next()) {
        // w_bropri1 gets the plain number without "/tape". ctrl_all_ok_button can parse this text
        // and then skip its delivery note check.
        w_bropri.setValue          (new Integer(w_bropri_param));
        w_bropri1.setValue         (new String (w_bropri_param+""));
        w_sifprom.setValue         (new Integer(Fun.myGetInt   (rs,"sifprom")));
        // The delivery note number from the saved header replaces the blank placeholder set by
        // puni_primku_glavu.
        w_brdost.setValue          (             Fun.myGetString(rs,"brdost"));
         try {
           SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd");
           w_datdost.setValue       (datpom.parse(Fun.myGetString(rs,"datdost")));
         }
         catch (Exception sqlf) {
           w_datdost =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
         }
         try {
           SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd");
           w_datpri.setValue         (datpom.parse(Fun.myGetString(rs,"datpri")));
           Fun.MyDebug(Fun.myGetString(rs,"datpri"));
           Fun.MyDebug(w_datpri.getText());
         }
         catch (Exception sqlf) {
           w_datpri =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
         }
      }
      else {
        // A missing receipt is reported in the status line and in the store name field.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
        w_naztrg.setValue("Primka misteriozno nestala !! ");
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // This clears the status line, including the "missing receipt" message set just above.
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));

    return true;
  } // *******************************************************************************************************************************************

  // ************************************************************************************************************************************
  //                 puni primku stavke
  // ************************************************************************************************************************************

  private boolean puni_primku_stavke() {

    // Fills the table with the list's lines that have no receipt yet (brdok = 0), in redbr order,
    // with at most 999 rows. The left joins keep lines whose article or list type is missing. It
    // returns false only when the per-line article lookup fails.
    try {
      con   = IniXml.getConnection();

    // t_tip_liste adds sifprom_in, the allowed transaction types, for the list's sifra.
    String sql =  " select  t1.poduzece   , t1.siftrg     , t1.sifra      , t1.broj_liste , t1.redbr      , t1.sifart     , t1.barcode    , t1.kolicina   , t1.cijena     , t1.komentar   , t1.status     , t1.operater   ,  t1.novacij    , t3.sifprom_in , t2.nazart     "+
                  " from t_tliste_sta t1  left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart  "+
                  "  left join t_tip_liste t3 on t1.sifra = t3.sifra "+
                  " where          t1.poduzece    = ? "+
                  " and   t1.siftrg      = ? "+
                  " and   t1.brdok       = 0 "                +
                  " and   broj_liste     = ? "+
                  " order by redbr   ";
      Fun.MyDebug("stavke"+sql);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_trgovina);
      stmt_read.setString(3, w_bropri_param.trim());
      ResultSet rs        = stmt_read.executeQuery();

      // Row counter and row limit. The limit matches the 999 rows the table was created with, so
      // lines beyond that are not shown.
      int    i=0;
      int    wbrojac = 999;
      double wkolicina=0;
      while ((i < wbrojac && rs.next())) {
        // Each row overwrites w_tip_liste and w_sifprom_in, so the values from the last row read
        // are the ones that remain.
        w_tip_liste       = Fun.myGetInt        (rs,"sifra");
        w_sifprom_in      = Fun.myGetString     (rs,"sifprom_in").trim();
        // Columns 1 and 2 both show the article code as text.
        jt.setValueAt(""+Fun.myGetInt        (rs,"sifart"), i, 1);
        jt.setValueAt(""+Fun.myGetInt        (rs,"sifart"), i, 2);
        try {
          // A separate tartikli query per line decides whether the article exists and supplies its
          // name and unit.
          String sql_artikli = "select * from tartikli where         sifart    = ?   and  poduzece  = ?";
          PreparedStatement  stmt_artikli = con.prepareStatement(sql_artikli);
          stmt_artikli.setInt(1, Fun.myGetInt(rs,"sifart"));
          stmt_artikli.setString(2, w_poduzece.trim());
          ResultSet  rs_art       = stmt_artikli.executeQuery();
          if (!rs_art.next()) {
            jt.setValueAt("Artikal ne postoji!", i, 3);
            jt.setValueAt("???", i, 4);
            String pom_komentar = w_komentar.getText();
            pom_komentar = pom_komentar.trim()+" Nema artikla redbr "+Fun.myGetInt        (rs,"redbr")+" - art: "+Fun.myGetInt        (rs,"sifart");
            w_komentar.setValue(new String(pom_komentar));
            w_error =1;
          }
          else {
            // Lines with novacij other than 0 get "@ " before the article name.
            if (Fun.myGetInt(rs,"novacij")==0) jt.setValueAt((String) rs_art.getString("nazart"), i, 3);
            else                               jt.setValueAt("@ "+(String) rs_art.getString("nazart"), i, 3);
            jt.setValueAt((String) rs_art.getString("jmjere"), i, 4);
          }
          stmt_artikli.close();
        } catch (Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          // A lookup failure stops filling the table at this row.
          return false;
        }

        // A missing or unreadable quantity is shown as 0.
        try { wkolicina = Fun.myGetDouble     (rs,"kolicina");  } catch (Exception ex) {wkolicina=0; }
        // Stored as Double because the column renderer casts to Double.
        jt.setValueAt( new Double (wkolicina), i, 5);

        i++;
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Clears the status line after loading, even when there were errors.
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));

    return true;

  } // *************************************************************************************************

  // *******************************************************************************************************************************************
  //                kontrola je li unesen promet za dan prije datuma primke
  // *******************************************************************************************************************************************

  private boolean ctrl_kp() {
    // Takes the day before the receipt date and sums zobrac of the trgok rows with zo = 2 for that
    // day. If the sum is 0, a yes/no control dialog opens. The date text is split at positions
    // 0-2, 3-5 and 6 onward.
    ddd   = w_datpri.getText().trim();
    dday  = ddd.substring(0,2);
    dmonth= ddd.substring(3,5);
    dyear = ddd.substring(6);

    // Calendar months start at 0, hence the -1. Stepping back one day on the first of a month
    // moves to the last day of the month before, and on the first of January to the previous year.
    Calendar calendar = Calendar.getInstance();
    calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
    calendar.add(Calendar.DATE, -1);
    SimpleDateFormat sdf = new SimpleDateFormat ("dd.MM.yyyy");
    // The day before is formatted back through a field with dateFormat so it can be split with the
    // same character positions as the receipt date.
    JFormattedTextField w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datum.setValue          (new Date());  // posalji danasnji datum
    w_datum.setValue          (calendar.getTime());
    //........................................konverzija combo datuma
    ddd   = w_datum.getText().trim();
    dday  = ddd.substring(0,2);
    dmonth= ddd.substring(3,5);
    dyear = ddd.substring(6);
    try {
      con   = IniXml.getConnection();
      String sql = "select                       sum(t1.zobrac) as iznos"+
                   "  from trgok t1        where   t1.poduzece = ? "+
                   "    and   t1.godina   = ? "+
                   "    and   t1.siftrg   = ? "+
                   "    and   t1.zo       =  2 "+
                   "    and   t1.datknjiz    = ? ";
      Fun.MyDebug("trgok--->"+sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_godina);
      stmt_read.setString(3, w_trgovina);
      // Bound as yyyy-MM-dd text.
      stmt_read.setString(4, dyear+"-"+dmonth+"-"+dday);
      ResultSet rs        = stmt_read.executeQuery();
      if(rs.next()) {
        double promet = Fun.myGetDouble(rs,"iznos");

        // No turnover for the previous day: the dialog gets the context parameters with
        // "Mp60p01_4" as the program name.
        if (promet == 0D) {
          String[] par   = {"","","","","","","","",""};
          par[0]         = w_poduzece;
          par[1]         = w_nivo;
          par[2]         = w_skladiste;
          par[3]         = w_trgovina;
          par[4]         = w_godina;
          par[5]         = w_status;
          par[6]         = "Mp60p01_4";
          // This local string hides the status label poruka.
          String poruka = "";
          poruka=poruka + "Nije unešen promet za jučer ("+dday+"."+dmonth+"."+dyear+") u knjigu popisa !!!\n";
          poruka=poruka + "Pa ti odluči šta ti je činiti !!!\n";
          FunDialog.DaNe_Kontrola_Dialog(null, poruka, con, par);
        }

      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  } // *******************************************************************************************************************************************

  /**
   * The buttons use their own anonymous listeners, so this interface method has nothing to do.
   */
  public void actionPerformed(ActionEvent e) {

  }


/**
 * Validation run once after loading. It checks that a partner code is given, has at most 6 digits
 * and exists, checks the transaction type when an allowed list exists, requires a delivery note or
 * invoice number, runs the supplier price check and checks the return configuration. All messages
 * go into s_greske and, when there are any, are opened as a PDF. Returns b_kontrola.
 */
private boolean ctrl_all() {	
    // kontrola ... 
    // ---------------
    // 1. PARTNER  2. VRSTA PROMETA ... kontroliraj da li postoje
	// 3. broj dostavnice
	// -------------------

    s_greske     = "" ;
    b_kontrola   = true ;
    
    int pom  = 0 ;
    
    // The text is plain digits because of the "#####0" format. Non-numeric text would throw
    // NumberFormatException, which is not caught here.
    pom = Integer.parseInt(w_sifpart.getText())  ;
    if ( pom == 0 ) {
         w_sifpart.requestFocus();
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
         
         s_greske = s_greske + Fun.Convert("Unos partnera je obavezan !!") + "\n" ;
         b_kontrola   = false ;
    }
    
    // Counts characters, so code 1234567 (7 digits) fails.
    if (w_sifpart.getText().trim().length() > 6 ) {
       w_sifpart.requestFocus();
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
       
       s_greske = s_greske + Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!") + "\n" ;
       b_kontrola   = false ;
    }

    // provjeri da li ima u tpartner
    
      String sql  =      "";
	  ResultSet rs = null;

	  con  = IniXml.getConnection();
	  try
	  {
		 // The partner code and company are pasted into the SQL as numbers.
		 sql  =   "select *  "  
     	        + "from tpartner " 
     	        + " where  sifpart  = " + pom  
     	        + "   and  poduzece = " + w_poduzece.trim() ;
     	        
        Statement stmt_read = con.createStatement();
        rs  = stmt_read.executeQuery(sql);
        
        if ( rs.next() ) {
			 // A partner that is found fills the name field. Missing partners add an error.
			 w_nazpart1.setValue(rs.getString("nazpart1")); //   -- dohvati Naziv partnera ...
        }
       else {
    	   poruka.setForeground(Color.red);
    	   poruka.setText(Fun.Convert("Partner ne postoji ! "));

			   rs.close();
			   stmt_read.close();

    	   s_greske = s_greske + Fun.Convert("Partner ne postoji ! ") + "\n" ;
		       b_kontrola   = false ;
       }
       rs.close ();
       stmt_read.close ();
       
	  }
      catch(Exception sqle)
      {
	          sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
      }
	 // 2. PROVJERE VRSTA PROMETA    
      
	  pom = Integer.parseInt(w_sifprom.getText())  ;
      // 0 means no transaction type was chosen.
      if ( pom == 0 ) {
          w_sifprom.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
          
          s_greske = s_greske + Fun.Convert("Unos {ifre prometa je obavezan !!") + "\n" ;
          b_kontrola   = false ;
      }
      // At most four characters, so 12345 is rejected.
      if (w_sifprom.getText().trim().length() > 4 ) {
         w_sifprom.requestFocus();
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
         
         s_greske = s_greske + Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!") + "\n" ;
         b_kontrola   = false ;
      }

      	String sifprom_filter =  "" ;
    	// The tvrprom lookup runs only when the list type defines allowed codes. Then the name and
    	// the tvrprom_* flags are taken from the first row the query returns among those codes,
    	// and no row adds an error. With no allowed list, tvrprom_* keep their earlier values.
    	if  (w_sifprom_in.trim().compareTo("") != 0) { sifprom_filter = " and  sifprom in ( " + w_sifprom_in  + " ) " ;  
    	
    	
    	    // provjeri da li ima u tvrprom
    		 
         try
     	  {     
           con  = IniXml.getConnection();
           sql  =  
                 "select  poduzece "
     	        + ",  sifprom  "
     	        + ",  nazprom  "
     	        + ",  oznaka   "   
     	        + ",  dalicije "
     	        + ",  zalumin  "
     	        + ",  vpcije   "
     	        + ",  avans    "
     	        + ",  indik_sk "
     	        + ",  naz_doc  "
     	        + ",  kraj     "
     	        + "     from tvrprom where "
     	        + "      poduzece = " + w_poduzece 
     	        + sifprom_filter ;
     	        
     	      Fun.MyDebug("ctrl_sifprom="+sql);
     	       
           Statement stmt_read = con.createStatement();
           rs  = stmt_read.executeQuery(sql);
        
           if ( rs.next() ) {
                w_nazprom.setValue(rs.getString(3)); //   -- dohvati Naziv prometa ...
		        tvrprom_oznaka = Fun.myGetInt(rs , "oznaka")    ;        
		        tvrprom_dalicije = Fun.myGetInt(rs , "dalicije");  
		        tvrprom_zalumin  = Fun.myGetInt(rs , "zalumin") ; 
		        tvrprom_vpcije   = Fun.myGetInt(rs , "vpcije")  ; 
		        tvrprom_avans    = Fun.myGetInt(rs , "avans")   ; 
           }
           else {
	         poruka.setForeground(Color.red);
	         poruka.setText(Fun.Convert("Vrsta prometa ne postoji  a mo\u017eda i nije dozvoljena !)) "));
	         
			   rs.close();
			   stmt_read.close ();
	         
			 s_greske = s_greske + Fun.Convert("Vrsta prometa ne postoji a mo\u017eda i nije dozvoljena ! ") + "\n" ;
		     b_kontrola   = false ;
           }
           rs.close ();
           stmt_read.close ();
         
	     }
         catch(Exception sqle)
         {
             sqle.printStackTrace();
		     System.out.println(sqle.getMessage());
         }
    	}

		 // 3. PROVJERE DOSTAVNICE
           
           if  (w_brdost.getText().trim().length() == 0 && w_brrac.getText().trim().length() == 0 ) { 
                  // Both texts are trimmed, so the space placeholders from the masks count as
                  // empty. One of the two numbers is enough.
                  w_brdost.requestFocus();
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
                  
                  s_greske = s_greske + Fun.Convert("Broj dostavnice ili ra~una je obavezan") + "\n" ;		          
		          b_kontrola   = false ;
           }
           
           // The supplier price check runs only with supplier prices on and for list types other
           // than 3. Its messages go into s_greske as well.
           if  ( w_dali_cijene_dob  == 1 &&  w_tip_liste !=3 ) {
    		   if (  !ctrl_dobavljac()      ) { 
                   b_kontrola   = false ;
    		   }
    	   }

			 // With returns for shortfalls on, a return transaction type of 0 makes saving
			 // impossible. The OK button is disabled and hidden.
			 if  ( w_dali_povrat_za_razlike  == 1  && w_vrprom_povrat == 0    ) { 

			 s_greske = s_greske + Fun.Convert("VRSTA PROMETA ZA AUTOMATSKE POVRATNICE NE MO\u017dE BITI 0 ") + "\n" ;
			 
			 wok.setEnabled(false);
	         wok.setVisible(false);
			 b_kontrola   = false ;

			   }

           // ispis grešaka u PDF
           
           if (s_greske.trim().compareTo("") !=0 ) {
                 // The message block starts with a banner and the list number. FunPDF turns it
                 // into a PDF file and Fun.run opens it. Any failure is ignored.
                 try {
   					 s_greske = " --------ERROR--------ERROR--------ERROR--------ERROR--------ERROR--------ERROR--------ERROR--------\n  LISTA BROJ :"  + w_bropri_param.trim() + " \n" + s_greske ;

   					 String[] ppp = {FunPDF.string_to_pdf(s_greske)};  
                     Fun.run(ppp);
                   }
                   catch (Exception e) {
                   }
            
            }
        return b_kontrola ; 
    }

/**
 * Validation run when OK is pressed. Partner and delivery checks work as in ctrl_all, but the
 * tvrprom lookup always runs and requires the entered code as well. There is no supplier price
 * check, no return configuration check and no PDF. A false result stops the save.
 */
private boolean ctrl_all_ok_button() {	
    // kontrola ... 
    // ---------------
    // 1. PARTNER  2. VRSTA PROMETA ... kontroliraj da li postoje
	// 3. broj dostavnice
	// -------------------
	
    s_greske     = "" ;
    b_kontrola   = true ;
    
    int pom  = 0 ;
    
    // Same partner checks as ctrl_all, so the status line shows the last failure while s_greske
    // collects all of them.
    pom = Integer.parseInt(w_sifpart.getText())  ;
    if ( pom == 0 ) {
         w_sifpart.requestFocus();
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
         
         s_greske = s_greske + Fun.Convert("Unos partnera je obavezan !!") + "\n" ; 
         b_kontrola   = false ;
    }
    
    if (w_sifpart.getText().trim().length() > 6 ) {
       w_sifpart.requestFocus();
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
       
       s_greske = s_greske + Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!") + "\n" ;
       b_kontrola   = false ;
    }

    // provjeri da li ima u tpartner
    
      String sql  =      "";
	  ResultSet rs = null;

	  con  = IniXml.getConnection();
	  try
	  {
		 sql  =   "select *  "  
     	        + "from tpartner " 
     	        + " where  sifpart  = " + pom  
     	        + "   and  poduzece = " + w_poduzece.trim() ;
     	        
        Statement stmt_read = con.createStatement();
        rs  = stmt_read.executeQuery(sql);
        
        if ( rs.next() ) {
             w_nazpart1.setValue(rs.getString("nazpart1")); //   -- dohvati Naziv partnera ...
        }
       else {
    	   poruka.setForeground(Color.red);
    	   poruka.setText(Fun.Convert("Partner ne postoji ! "));

			   rs.close();
			   stmt_read.close();

    	   s_greske = s_greske + Fun.Convert("Partner ne postoji ! ") + "\n" ;
		   b_kontrola   = false ;
       }
       rs.close ();
       stmt_read.close ();
       
	  }
      catch(Exception sqle)
      {
	          sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
      }
	 // 2. PROVJERE VRSTA PROMETA    
      
	  pom = Integer.parseInt(w_sifprom.getText())  ;
      // Same transaction type checks as ctrl_all. The code was already parsed as an int above, so
      // it can be pasted into the SQL below.
      if ( pom == 0 ) {
          w_sifprom.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
          
          s_greske = s_greske + Fun.Convert("Unos {ifre prometa je obavezan !!") + "\n" ;
          b_kontrola   = false ;
      }
      if (w_sifprom.getText().trim().length() > 4 ) {
         w_sifprom.requestFocus();
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
         
         s_greske = s_greske + Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!") + "\n" ;
         b_kontrola   = false ;
      }

      	String sifprom_filter =  "" ;
    	// Narrows the lookup further to the allowed codes of the list type when there are any.
    	if  (w_sifprom_in.trim().compareTo("") != 0) { sifprom_filter = " and  sifprom in ( " + w_sifprom_in  + " ) " ;  }
    	
    	
    	// provjeri da li ima u tvrprom
    	
         try
     	  {     
           // The entered code must exist for the company and, if a filter is set, be one of the
           // allowed codes. Otherwise the save is refused.
           con  = IniXml.getConnection();
           sql  =  
                 "select  poduzece "
     	        + ",  sifprom  "
     	        + ",  nazprom  "
     	        + ",  oznaka   "   
     	        + ",  dalicije "
     	        + ",  zalumin  "
     	        + ",  vpcije   "
     	        + ",  avans    "
     	        + ",  indik_sk "
     	        + ",  naz_doc  "
     	        + ",  kraj     "
     	        + "     from tvrprom where "
     	        + "      poduzece = " + w_poduzece 
     	        + " and  sifprom  = " + w_sifprom.getText() 
     	        + sifprom_filter ;
     	        
     	        Fun.MyDebug("--strl-tipka-ok-"+sql);
     	       
           Statement stmt_read = con.createStatement();
           rs  = stmt_read.executeQuery(sql);
        
           // Loads the transaction type flags that later steps use: dalicije, zalumin, vpcije and
           // avans.
           if ( rs.next() ) {
                w_nazprom.setValue(rs.getString(3)); //   -- dohvati Naziv prometa ...
		        tvrprom_oznaka = Fun.myGetInt(rs , "oznaka")    ;        
		        tvrprom_dalicije = Fun.myGetInt(rs , "dalicije");  
		        tvrprom_zalumin  = Fun.myGetInt(rs , "zalumin") ; 
		        tvrprom_vpcije   = Fun.myGetInt(rs , "vpcije")  ; 
		        tvrprom_avans    = Fun.myGetInt(rs , "avans")   ; 
           }
           else {
	         poruka.setForeground(Color.red);
	         poruka.setText(Fun.Convert("Vrsta prometa ne postoji ili nije dozvoljena !)) "));
	         
			   rs.close ();
			   stmt_read.close ();
	 		 s_greske = s_greske + Fun.Convert("Vrsta prometa ne postoji ili nije dozvoljena ! ") + "\n" ;
		     b_kontrola   = false ;
           }
           rs.close ();
           stmt_read.close ();
         
	    }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
        }
        
		 // 3. PROVJERE DOSTAVNICE
        try
        {
        // w_bropri1 is blank before a save and "receipt/tape" after a new header, and in both
        // cases parseInt throws, so the catch runs the plain check. Only the plain number set by
        // citaj_primku_glavu1, for example "17", parses. A non-zero number skips the check because
        // the receipt already exists.
        if  (Integer.parseInt(w_bropri1.getText().trim()) == 0 && w_brdost.getText().trim().length() == 0 && w_brrac.getText().trim().length() == 0) { 
                   w_brdost.requestFocus();
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
                   
                   s_greske = s_greske + Fun.Convert("Broj dostavnice ili ra~una je obavezan") + "\n" ;
		           b_kontrola   = false ;
            }
        }
        catch(Exception sqle)
        {
            // Same rule when the receipt number is not plain digits: either a delivery note or an
            // invoice number is required.
            if (w_brdost.getText().trim().length() == 0 && w_brrac.getText().trim().length() == 0) {
            	
                 w_brdost.requestFocus();
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
                 
                 s_greske = s_greske + Fun.Convert("Broj dostavnice ili ra~una je obavezan") + "\n" ;
		         b_kontrola   = false ;
            
            }
        }
        
         return b_kontrola ; 
    }

private boolean  ctrl_dobavljac() {
    
      int ukupno_stavaka = 0 ;
      int zadnja_stavka  = 0 ;
      
      // Empty, so all lines of the list are read.
      String filter = "" ;
      
      ResultSet rs_cije = null;
      
      try
     	{
           con  = IniXml.getConnection();
           String sql  = 
                 " select  "
                 	+ "t1.poduzece   "
                 	+ ", t1.siftrg     "
                 	+ ", t1.sifra      "
                 	+ ", t1.broj_liste "
                 	+ ", t1.redbr      "
                 	+ ", t1.sifart     "
                 	+ ", t1.barcode    "
                 	+ ", t1.kolicina   "
                 	+ ", t1.cijena     "
                 	+ ", t1.komentar   "
                 	+ ", t1.status     "
                 	+ ", t1.operater   "
                 	+ ", t1.novacij    "
                 	+ ", t2.nazart     "
                 	+ ", t2.sifpor       "
                    + "from t_tliste_sta t1 "
                    + " left join tartikli t2 "
                    + " on t1.poduzece = t2.poduzece "
                    + "and t1.sifart= t2.sifart "
                    + " where "   
        	        + "       t1.poduzece    = " + w_poduzece         
     	            + " and   t1.siftrg      = " + w_trgovina         
     	            + " and   broj_liste  = " + w_bropri_param.trim()
     	            + filter   	              
     	            + " order by redbr " ; 	        	            
           Statement stmt_read = con.createStatement();
           ResultSet rs  = stmt_read.executeQuery( sql   );
        
			
           while ( rs.next()   ) {  
		   
        	    // The rows come in redbr order, so zadnja_stavka ends as the highest line number.
        	    ukupno_stavaka = ukupno_stavaka + 1 ;
        	    zadnja_stavka  = Fun.myGetInt(rs , "redbr")    ;    
        	    int    pom_sifart =  Fun.myGetInt(rs , "sifart")   ;
        	    int barcode  = Fun.myGetInt(rs , "barcode") ;
        	    
        	    // PROVJERA NEPOSTOJECIH ARTIKALA 
					  if (  pom_sifart == nep_art) {  
																  // The unknown-article code is an error in this
																  // check, whether or not unknown articles are
																  // accepted at save time.
																  poruka.setForeground(Color.red);
																  poruka.setText(Fun.Convert("Neposotje\u0107i artikli na rednom broju ")+Fun.myGetInt(rs , "redbr")); 
																									  
																  s_greske = s_greske + Fun.Convert("Neposotje\u0107i artikli na rednom broju ") + Fun.myGetInt(rs , "redbr") + " - bc = " + Fun.myGetInt(rs , "barcode") + " " + Fun.myGetString(rs ,  "nazart").trim()  + "\n" ;
		                                               
																b_kontrola   = false ;
					  }
        	  // donesi_rs_cije also reloads the tporstop_* rates. It returns an open result set on
        	  // the newest earlier price row, or null when there is none or the query failed.
        	  rs_cije = donesi_rs_cije(rs);
        	  
        	    
        	  if ( rs_cije == null  ) {
	  	            poruka.setForeground(Color.red);
	  	            poruka.setText(Fun.Convert("Ne postoji cijena za artikli " + pom_sifart + " na rednom broju ")+Fun.myGetInt(rs , "redbr"));  
	                 
	                s_greske = s_greske + Fun.Convert("Ne postoji cijena za artikli " + pom_sifart + " - bc = " + Fun.myGetInt(rs , "barcode") + " " + Fun.myGetString(rs ,  "nazart").trim() + " na rednom broju ") + Fun.myGetInt(rs , "redbr") + "\n" ;
				             
	                b_kontrola   = false ;
               }
              else {
        	      // Only the existence of a price matters here, so the result set is closed right
        	      // away.
        	      rs_cije.close();
              }
                  
            }  // end while	

          }
          catch(Exception sqle)
          {
             sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
            // A query failure returns false without the line number check.
            return false ;  // nije dobra provjera
          }
   
           // Applies only when the loop finished. The block goes in front of the other messages so
           // it appears at the top.
           if   (ukupno_stavaka !=  zadnja_stavka ) {  
		    	    							String pom_error = "--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR\n";
		    	    							pom_error = pom_error + Fun.Convert("FALI STAVKA !!" + "   Ukupno_stavaka=" + ukupno_stavaka +  " zadnja_stavka = " + zadnja_stavka + "\n" )  ;
		    	    							pom_error = pom_error + "--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR\n";	
														// dodaj na vrh a ono postojeće iza
		    	    							s_greske = pom_error + s_greske ;
         	                    b_kontrola   = false ;
           } 
           return b_kontrola  ;   
  }

  /**
   * Reads the tchk rows of program Mp25p04 for the company, ordered by their first three columns.
   * Column 5 of the first row becomes w_dali_dobart and of the second w_dali_barcode. Missing rows
   * leave the flags unchanged. It always returns true.
   */
  private boolean read_chk() {

      
     try
   	  {
       con  = IniXml.getConnection();
       String sql  = "select * from tchk where  poduzece     = " + w_poduzece 
                    + " and  program  = 'Mp25p04' "
        	        + " order by 1,2,3 " ;
             
       Statement stmt_read = con.createStatement();
       ResultSet rs  = stmt_read.executeQuery(sql);
    
       if ( rs.next() ) {
		     // The value column is read as text and parsed. A non-numeric value throws and the
		     // exception is only printed.
		     w_dali_dobart =  Integer.parseInt(rs.getString(5));  // potrebna sifra dobavljaca tj grupacije
	            
       }
       if ( rs.next() ) {
		     w_dali_barcode =  Integer.parseInt(rs.getString(5));  // potreban barcode unesenih artikala
	           
	     }
       rs.close ();
       stmt_read.close ();
         
   }
   catch(Exception sqle)
   {
        sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
   }


 return true ;	 

  }


//********************************************************************************
	private boolean update_all() {
		// Saves the receipt in one transaction on con. If the header is new, it reserves numbers
		// and inserts the header and trgok row. Then it inserts every list line that has no
		// receipt yet, stamps the successful lines and the list header with the receipt number,
		// commits, writes the final comment, and starts the return document, the print and
		// Mp36p01_25. Any thrown exception rolls back and shows Greska.
		try {
			// start tran
			con.setAutoCommit(false);

			// An editable date means the header has not been saved yet. protect_glava turns it off
			// after insertion, so a list that already has a receipt adds lines to insert_bropri
			// without new numbers.
			if (w_datpri.isEditable()) {
				// Counter 500 is read with FOR UPDATE and gives the receipt number. Counter 550
				// gives the tape number and is incremented first, then counter 500. For example,
				// counter 500 holding 17 yields receipt 17 and is set to 18. Each helper signals
				// failure with false, which is turned into an exception so the catch below rolls
				// back.
				if (citaj_broj() == false) { // Uzmi broj primke
					throw new Exception(" Greska  !!");
				}

				if (citaj_broj_tk() == false) { // Uzmi traka broj
					throw new Exception(" Greska  !!");
				}

				if (update_broj_tk() == false) { // Update broj trake
					throw new Exception(" Greska  !!");
				}

				if (update_broj() == false) { // Update broj primke
					throw new Exception(" Greska  !!");
				}

				// The header goes in before any line because the line inserts reuse insert_bropri.
				if (dodaj_glavu_primke() == false) { // Dodaj glavu primke
					throw new Exception(" Greska  !!");
				}

				// The trgok row uses the tape number as its redbr.
				if (dodaj_tk() == false) { // Dodaj traka
					throw new Exception(" Greska  !!");
				}

				// Locks the header so a later call skips this block.
				protect_glava(); // stavi zasticicenu glavu
			}

			con = IniXml.getConnection();

			// The receipt takes kolicina_doc under the name kolicina. The difference to kolicina
			// is handled later by update_all_razlike. Lines that already have a receipt are
			// excluded.
			String sql = " select  t1.poduzece   " + ", t1.siftrg     " + ", t1.sifra      "
					+ ", t1.broj_liste " + ", t1.redbr      " + ", t1.sifart     " + ", t1.barcode    "
					+ ", t1.kolicina_doc as kolicina   " + ", t1.cijena     " + ", t1.komentar   "
					+ ", t1.status     " + ", t1.operater   "
					+ ",  t1.novacij    "
					+ ", t2.nazart     "
					+ ",  t2.sifpor     "
					+ ",  t2.pet          "
					+ "from t_tliste_sta t1  " + "left join tartikli t2 "
					+ "on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart   "
					+ "where          t1.poduzece    = ? and   t1.siftrg      = ?"
					+ " and   broj_liste  = ? and   brdok = 0 "
					+ " order by redbr   ";

			Fun.MyDebug("Main sql=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// All three keys are bound as ints, so they must parse.
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_bropri_param.trim()));
			ResultSet rs = stmt_read.executeQuery();

			error_stavka = 0;

			while (rs.next()) {
				// Set per line before dodaj_stavku because the tax lookup for unknown articles,
				// the unknown-article pricing and ins_stavku_zapisnika read these fields instead
				// of the row.
				tartikli_sifpor = Fun.myGetInt(rs, "sifpor");

				tartikli_pet = Fun.myGetDouble(rs, "pet");

				// A failed line keeps brdok 0 so a later run can pick it up, and it only marks
				// error_stavka. A successful line is stamped with the receipt number.
				if (!dodaj_stavku(rs, 0)) {
					error_stavka = 1;
				} else {
					try {
						// update dobra stavka
						con = IniXml.getConnection();
						// The stamp identifies the list row by company, store, list and line
						// number.
						PreparedStatement stmt = con.prepareStatement(
								"update t_tliste_sta" + " set    brdok    =  " + insert_bropri + " where   "
								+ "       poduzece    = ? and   siftrg      = ?"
								+ " and   broj_liste  = ?"

								+ " and   redbr  = " + Fun.myGetInt(rs, "redbr")

						);
						stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
						stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
						stmt.setInt(3, Integer.parseInt(w_bropri_param.trim()));
						stmt.executeUpdate();
						stmt.close();

						// Set after each stamped line, so the status line reports success as soon
						// as one line was saved.
						poruka.setForeground(Color.green.darker());
						poruka.setText("Primka kreirana !");
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());

						// Rethrown so the outer catch rolls back and turns auto-commit back on.
						throw sqle;
					}
				}
			} // while

			// 2 when every line was saved, 0 when any line failed.
			int w_status = 2;
			if (error_stavka == 1)
				w_status = 0;

			// Context for Mp36p01_25: company, level, warehouse, store, year, status "0", program
			// name and the receipt number.
			sredicije[0] = w_poduzece;
			sredicije[1] = w_nivo;
			sredicije[2] = w_skladiste;
			sredicije[3] = "" + w_trgovina;
			sredicije[4] = w_godina;
			sredicije[5] = "0";
			sredicije[6] = "Mp60p04";
			sredicije[7] = "" + insert_bropri;

			// update glava liste
			try {
				con = IniXml.getConnection();

				// The list header is set to status 2 or 0, tip_obrade 15 and the receipt number,
				// whatever the line results were.
				PreparedStatement stmt = con.prepareStatement(
						"update t_tliste_gla" + " set    status     = " + w_status + " ," + "   tip_obrade = 15 ,"
								+ "   brdok      =  " + insert_bropri + " where   "
								+ "       poduzece    = ? and   siftrg      = ?"
								+ " and   broj_liste  = ?"

				);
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

			// The linked order list gets status 3 and the same receipt number.
			if (w_narudzba != 0) {
				// update glava narudzbe
				try {
					con = IniXml.getConnection();
					PreparedStatement stmt = con.prepareStatement(
							"update t_tliste_gla" + " set    status     = 3 ," + "   tip_obrade = 15 ,"
									+ "   brdok      =  " + insert_bropri + " where   "
									+ "       poduzece    = ? and   siftrg      = ?"
									+ " and   broj_liste  = " + w_narudzba

					);
					stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
					stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
					stmt.executeUpdate();
					stmt.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());

					throw sqle;
				}
			}
			// end update glava liste
			rs.close();
			stmt_read.close();

			// Numbering, header, lines and list updates become permanent here together.
			con.commit();

			// Only a fully saved list replaces the "accepted with errors" prefix that
			// dodaj_glavu_primke wrote. For example, comment "ABC" from list 42 becomes "ABC
			// -LISTA=42 " followed by a newline and any stock clamping notes.
			if (w_status == 2) {
				// update komentar glave primaka
				try {
					con = IniXml.getConnection();
					PreparedStatement stmt = con.prepareStatement(
							"update tprigla_mp" + " set    komentar   =  ?  \n" + "  where poduzece    = ?"
									+ " and   siftrg      = ?"

									+ " and   godpri      = ? and   bropri      = " + insert_bropri

					);

					stmt.setString(1, w_komentar.getText().trim() + " -LISTA=" + w_bropri_param + " \n"
							+ w_error_vetura);
					stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
					stmt.setInt(3, Integer.parseInt(w_trgovina.trim()));
					stmt.setInt(4, Integer.parseInt(w_godina.trim()));
					Fun.MyDebug(stmt.toString());

					stmt.executeUpdate();
					stmt.close();

					poruka.setForeground(Color.green.darker());
					poruka.setText("Primka kreirana !");

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());

					// A failure of this update returns false. The lines committed above stay
					// saved.
					return false;
				}
				// end update komentar glave primaka
			}

			// The w_editor, w_editor1 and win_calc flags are reset after the save.
			w_editor = 0;
			w_editor1 = 0;

			win_calc = 0;

			protect_glava(); // stavi zasticicenu glavu

			// The return document for shortfalls is built after the main receipt, and its own
			// method commits it.
			if (w_dali_povrat_za_razlike == 1) {
				poruka.setForeground(Color.green.darker());
				poruka.setText("RADI SE I POVRATNICA !! ");
				update_all_razlike(insert_bropri);
			}

			// Print parameters: context values, operator at index 6 and the receipt number at
			// index 7. Print errors are only printed and do not fail the save.
			String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = "0";
			par[6] = w_operater;
			par[7] = "" + insert_bropri;
			par[8] = "";
			par[9] = "0";

			try {
				Fun.MyDebug("štampa");
				Mp25p01_41 myprg = new Mp25p01_41();
				myprg.main(par);
			} catch (Exception ep) {
				ep.printStackTrace();
			}

			// Mp36p01_25 gets sredicije. Its errors are only printed as well.
			try {
				Mp36p01_25 myprg = new Mp36p01_25();
				myprg.main(sredicije);
			} catch (Exception ep) {
				ep.printStackTrace();
			}

		} catch (Exception sqle) {
			// Any exception in the block, including those rethrown from the inner catches, rolls
			// back everything not yet committed and turns auto-commit back on before the error
			// dialog.
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");

				Greska(sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			return false;
		}

		try {
			// Normal path: auto-commit is turned back on after all steps.
			con.setAutoCommit(true);
		} catch (Exception e) {
		}

		return true;
	}

//********************************************************************************
	private boolean citaj_broj() {
		// Reads counter 500 for the company, year and store with FOR UPDATE, which locks the row
		// until the transaction ends, so concurrent saves wait for the increment. The lock lasts
		// only while auto-commit is off, as update_all sets it.
		try {
			con = IniXml.getConnection();
			String sql;
			sql = "select broj          from tbroj        where poduzece  = ?"
					+ "   and godina    = ?   and oj        = ?   and sifdok    =  500"
					+ "  for update ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// Only the first row matters: it sets insert_bropri and returns true.
			while (rs.next()) {
				insert_bropri = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();

				return true;
			}

			// No counter row means there is no receipt number and the save is aborted.
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
			rs.close();
			stmt_read.close();

			return false;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return false;
		}
	} // citaj_broj()

//********************************************************************************	
	private boolean update_broj() {
		// Writes the next free receipt number, insert_bropri + 1. It must run after citaj_broj in
		// the same transaction so the locked value is the one incremented.
		try {
			con = IniXml.getConnection();

			PreparedStatement stmt = con.prepareStatement(
					"update tbroj" + "         set broj = ?" + "      where poduzece  = ?"
							+ "   and godina    = ?   and oj        = ?"
							+ "   and sifdok    =  500 "
			);
			stmt.setInt(1, (insert_bropri + 1)); // sljedeci broj primke
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));

			stmt.executeUpdate();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return false;
		}
	} // update_broj

//********************************************************************************
	private boolean citaj_broj_tk() {
		// Same as citaj_broj for counter 550, the tape number used for trgok.
		try {
			con = IniXml.getConnection();
			String sql;
			sql = "select broj          from tbroj        where poduzece  = ?"
					+ "   and godina    = ?   and oj        = ?   and sifdok    =  550"
					+ "   for update ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// As in citaj_broj, the first row supplies insert_brojtk.
			while (rs.next()) {
				insert_brojtk = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			}

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
			rs.close();
			stmt_read.close();
			return false;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	} // citaj_broj_tk()

//********************************************************************************	
	private boolean update_broj_tk() {
		// Stores insert_brojtk + 1 in counter 550.
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement("update tbroj" + "         set broj = ?"
					+ "      where poduzece  = ?   and godina    = ?   and oj        = ?"
					+ "   and sifdok    =  550 " );
			stmt.setInt(1, (insert_brojtk + 1)); // broj trake
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));

			stmt.executeUpdate();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return false;
		}
	} // update_broj_tk

//********************************************************************************	
	private boolean dodaj_glavu_primke() {
		// Inserts the receipt header with 24 values: numbers, dates converted from the form,
		// header texts, status 0, operator and zero control fields. The comment starts with an
		// "accepted with errors" prefix that update_all replaces once every line is saved.
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement("insert into tprigla_mp (  poduzece   ,  siftrg     ,  godpri     "
							+ ",  bropri     ,  brstapri   ,  brtrgok    " + ",  datpri     ,  sifpart    "
							+ ",  komentar   ,  sifprom    ,  brdost     " + ",  datdost    ,  brrac      "
							+ ",  datrac     ,  transdoc   ,  dattrans   " + ",  doprsa     ,  sysdat     "
							+ ",  status     ,  kor_ime    "
							+ ",  ctrl_nabavna ,  ctrl_rabat   ,  ctrl_status  " + ",  ctrl_pet        "
							+ ") values " + "( ?,?,?,?,?,?," + "?,?,?,?,?,?,"
							+ "?,?,?,?,?,?," + "?,?,?,?,?,?)");

			// Values are bound in column order. The count of question marks (24) must match the
			// column list.
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_bropri); // broj primke

			// The line count starts at 0.
			stmt.setInt(5, 0); // broj stavki primke

			stmt.setInt(6, insert_brojtk); // broj tk

			// The dd/MM/yyyy text is rearranged to yyyy-MM-dd for java.sql.Date.valueOf. If it
			// cannot be parsed, the error is printed and parameter 7 is left unset.
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) { /* ddd je tekst nešto */
				System.out.println(sqlf);
			} // catch
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			// Prefix, list number and the comment field together.
			stmt.setString(9, "PRIHVAĆENO S GREŠKAMA !!! - " + w_bropri_param + " " + w_komentar.getText());

			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
			stmt.setString(11, w_brdost.getText());
			try {
				ddd = w_datdost.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(12, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) { /* ddd je tekst nešto */
				System.out.println(sqlf);
			} // catch

			// Invoice number and date, filled from the e-invoice for sifra 80 lists.
			stmt.setString(13, w_brrac.getText());
			try {
				ddd = w_datrac.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(14, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) { /* ddd je tekst nešto */
				System.out.println(sqlf);
			} // catch
			stmt.setString(15, w_transdoc.getText());
			try {
				ddd = w_dattrans.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) { /* ddd je tekst nešto */
				System.out.println(sqlf);
			} // catch
			stmt.setString(17, w_doprsa.getText());
			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(18, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) { /* ddd je tekst nešto */
				System.out.println(sqlf);
			} // catch
			// Header status 0 and zero control values.
			stmt.setInt(19, 0); // status kreiranja glave
			stmt.setString(20, w_operater); // kor.ime
			stmt.setDouble(21, 0); // ctrl_nabavna
			stmt.setDouble(22, 0); // ctrl_rabat
			stmt.setInt(23, 0); // ctrl_status
			stmt.setInt(24, 0); // ctrl_pet

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt.executeUpdate();
			stmt.close();

			// After the insert the form shows the new numbers, for example receipt 17 and tape 305
			// as "17/305".
			w_bropri.setValue(new Integer(insert_bropri));
			w_bropri1.setValue(new String(String.valueOf(insert_bropri) + '/' + String.valueOf(insert_brojtk)));

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return false;
		}

	} // dodaj_glavu_primke

//********************************************************************************		
	private boolean dodaj_tk() {
		// Inserts the trgok row for the new receipt: tape number as redbr, receipt date, partner,
		// receipt number and a short description. All amounts are 0 and zo is 1.
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
					"insert into trgok( poduzece,  godina  ,  siftrg  " + ",  redbr   ,  datknjiz "
							+ ",  dobavljac,  bropri   ,  brdost   " + ",  mpvribez ,  vpor     "
							+ ",  mpvrije  ,  zobrac   ,  zo       " + ",  status   ,  brupl    "
							+ ",  ira      ,  kasaz       " + ")values "
							+ "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			stmt.setInt(3, Integer.parseInt(w_trgovina));
			stmt.setInt(4, insert_brojtk); // redbr = broj trake
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) { /* ddd je tekst nešto */
				System.out.println(sqlf);
			} // catch
			stmt.setInt(6, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(7, insert_bropri); // broj primke
			// substring(0, 30) throws when the text is shorter. The catch then stores the full
			// text, so "123/5-ABC" (9 characters) is stored as it is.
			try {
				// brdost najvise 30 znakova
				stmt.setString(8, (w_brdost.getText().trim() + '/' + w_sifprom.getText().trim() + '-'
						+ w_nazpart1.getText().trim()).substring(0, 30));
			} catch (Exception sqlf) {
				stmt.setString(8, (w_brdost.getText().trim() + '/' + w_sifprom.getText().trim() + '-'
						+ w_nazpart1.getText().trim()));
			} // catch

			// All amounts start at zero.
			stmt.setDouble(9, 0); // mpvribez
			stmt.setDouble(10, 0); // vpor
			stmt.setDouble(11, 0); // mpvrije
			stmt.setDouble(12, 0); // zobrac
			stmt.setInt(13, 1); // zo
			stmt.setInt(14, 0); // status
			stmt.setInt(15, 0); // brupl
			stmt.setInt(16, 0); // ira
			stmt.setInt(17, 0); // kasaz

			stmt.executeUpdate();
			stmt.close();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return false;
		}

	} // dodaj_tk

//********************************************************************************	
	private boolean dodaj_stavku(ResultSet rs1, int redbr) {
		// Adds one list row as a receipt line. A redbr of 0 keeps the list's own line number, and
		// update_all_razlike passes 1, 2, ... to number return lines. It refuses a line number
		// that already exists in the receipt, then sends unknown articles to
		// dodaj_stavku_primke_nepoznatu and all others through the price lookup to
		// dodaj_stavku_primke.
		try {
			ddd = w_datpri.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
		} catch (Exception sqlf) { /* ddd je tekst nešto */
			System.out.println(sqlf);
		} // catch

		try {
			String sql;

			con = IniXml.getConnection();
			// provjeri zapis
			sql = "select kolicina,mpcije    from tprista_mp   where poduzece  = ?"
					+ "   and siftrg    = ?   and godpri    = ?   and bropri    = "
					+ insert_bropri + "   and brstapri  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Fun.myGetInt(rs1, "redbr"));
			ResultSet rs = stmt_read.executeQuery();

			while (rs.next()) {
				rs.close();
				stmt_read.close();

				Fun.ErrDialog(null,
						"Stavka br. " + rs1.getString("redbr").trim() + " već postoji u primki br." + insert_bropri);
				return false;

			}

			// Clears the per-line price-change values before the line is handled.
			zap1_cijena1 = 0;
			zap1_primka = 0;
			zap1_stavka = 0;
			old_kolicina = 0;
			old_mpcije = 0;

			long p_pom_art = Fun.myGetLong(rs1, "sifart");
			if (p_pom_art == 119117) {
				Fun.MyDebug("debug");
			}
			// provjeri nepoznate artikle
			if ((w_dali_nepoznati_art == 1) && (p_pom_art == nep_art)) {
				// Used only when unknown articles are accepted. Otherwise an unknown-article line
				// goes through the normal lookup and needs an earlier price like any other.
				if (!dodaj_stavku_primke_nepoznatu(rs1, redbr)) {
					return false;
				}
			} else { // postojeći artikl
				// Without an earlier price row the line cannot be priced: it is marked as failed
				// and skipped.
				ResultSet rs_cije = donesi_rs_cije(rs1);

				if (rs_cije == null) {
					error_stavka = 1;
					return false;
				}

				if (!dodaj_stavku_primke(rs1, rs_cije, redbr)) {
					return false;
				}

				// The caller closes the result set opened by donesi_rs_cije.
				if (rs_cije != null)
					rs_cije.close();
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


	/**
	 * Finds the newest earlier receipt line of the same article and store to copy its calculation
	 * from. It reloads the tax rates, limits the search to the same transaction type when
	 * tvrprom_avans is 9 (otherwise to types with dalicije 0), to the partner unless the partner
	 * is an internal unit, and to receipts dated on or before the current receipt date. Returns an
	 * open result set on the first row, newest first, or null.
	 */
	private ResultSet donesi_rs_cije(ResultSet rs1) {
			ResultSet result=null;
			read_por_1(rs1);
				String w_where="";
				if ( tvrprom_avans == 9)
				{
					w_where="   and   t4.sifprom  = ? ";
				}
				else
				{
					w_where="   and   t4.sifprom in (select sifprom from tvrprom where dalicije = 0 and  poduzece = "+w_poduzece+") ";
				}
			// Partner filter. It is dropped for codes that da_li_je_interni finds as a store or
			// warehouse.
			String w_where_partner="  and   t4.sifpart  = ? ";
			boolean w_po_partneru=true;
			/** za interne partnere ne filtriram po partneru */
			if ( da_li_je_interni(Integer.parseInt(w_sifpart.getText().trim())) )
			{
				 w_where_partner=" ";
				 w_po_partneru=false;
			}
			// Receipt date as yyyy-MM-dd text for the date bound below.
			try {
				ddd= w_datpri.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}		
		try {
			
			  con = IniXml.getConnection();		
			  // The tables come from w_primka_stavke and w_primka_glava. The ordering by year,
			  // date, receipt and line, all descending, makes the first row the newest price.
			  String sql=" select             t1.poduzece ,  t1.siftrg   ,  t1.godpri   ,  t1.datpri   ,  t1.bropri   ,  "+
			                "                 t1.brstapri ,  t1.sifart   ,  t1.sifpart  ,  t1.kolicina ,  t1.formula  ,  "+
					        "                 t1.fakcije  ,  t1.fakrab   ,  t1.ozrab    ,  t1.zavtro1  ,  t1.oztros1  ,  "+
					        "                 t1.zavtro2  ,  t1.oztros2  ,  t1.zavtro3  ,  t1.oztros3  ,  t1.mpmarza  ,  "+
					        "                 t1.ozmpmar  ,  t1.sifpor  ,  t1.jporez   ,  t1.vporez   ,  t1.mpcije   ,  "+
					        "                 t1.sifoper  ,  t1.jfakvrije ,  t1.jnabvrije ,  t1.jrabat    ,  t1.jtros1    ,  "+
					        "                 t1.jtros2    ,  t1.jtros3    ,  t1.jmpmarza  ,  t1.stopapor  ,  t1.jmpvrije  ,  "+
					        "                 t1.pet       ,  t1.vpet      ,  t1.zapisnik  "+
			        "   from "+w_primka_stavke+" t1,"+
			        "       "+w_primka_glava+" t4 "+
					" where t1.poduzece   = "+ w_poduzece +
					"   and   t1.siftrg   = "+ w_trgovina+
					"   and   t1.poduzece = t4.poduzece "+
					"   and   t1.siftrg   = t4.siftrg     "+
					"   and   t1.godpri   = t4.godpri     "+
					"   and   t1.bropri   = t4.bropri     "+
					"   and   t1.sifart   = "+ rs1.getString("sifart") +
					w_where_partner+
					"   and   t4.datpri  <= ? " +
					w_where +
					" order by t1.godpri desc, t1.datpri desc, t1.bropri desc, t1.brstapri desc ";
			  
			  Fun.MyDebug("--cijena=="+sql);
			  /** nastavi read na novom statementu*/
			  PreparedStatement stmt_read=con.prepareStatement(sql);
			  // Parameters are bound in the order the placeholders appear in the SQL: partner
			  // (when used), date, then type (when tvrprom_avans is 9).
			  int idx=1;
			  if ( w_po_partneru )
			  {
				  stmt_read.setInt(idx++,Integer.parseInt(w_sifpart.getText().trim()));
			  }
			  stmt_read.setString(idx++,novi_datum);
			  if ( tvrprom_avans == 9 )
			  {
				  stmt_read.setInt(idx++,Integer.parseInt(w_sifprom.getText().trim()));
			  }
			  ResultSet rs=stmt_read.executeQuery();
			  // The result set stays open on the first row for the caller.
			  if ( rs.next() )  
			  {
				  return rs;
			  }
			  /**u suprotnom vracam null */
			  else 
			  {
				  return null;
			  }
			}catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return null;
			}
	}

	/**
	 * Inserts one receipt line into tprista_mp. When the earlier price row uses the current tax
	 * rate, its calculation is copied with amounts converted by Iznosi_old; otherwise the line
	 * gets zero amounts. Afterwards the method updates tcijene, the stock row and, when
	 * configured, the price-change records, and returns false as soon as any of these steps fails.
	 */
	private boolean dodaj_stavku_primke(ResultSet rs1,ResultSet rs_cije,int redbr ) {
		double pom_mpcije=0,pom_vpcije=0;
		double kolicina_za_zalihe=0; 
		try {
			  con = IniXml.getConnection();
			  PreparedStatement stmt=con.prepareStatement("insert into tprista_mp ( "+
                      " poduzece ,  siftrg   ,  godpri   ,  datpri   ,  bropri   ,  "+
                      " brstapri ,  sifart   ,  sifpart  ,  kolicina ,  formula  ,  "+
                      " fakcije  ,  fakrab   ,  ozrab    ,  zavtro1  ,  oztros1  ,  "+
                      " zavtro2  ,  oztros2  ,  zavtro3  ,  oztros3  ,  mpmarza  ,  "+
                      " ozmpmar  ,  sifpor  ,  jporez   ,  vporez   ,  mpcije   ,  "+
                      " sifoper  ,  jfakvrije ,  jnabvrije ,  jrabat    ,  jtros1    ,  "+
                      " jtros2    ,  jtros3    ,  jmpmarza  ,  stopapor  ,  jmpvrije  ,  "+
                      " pet       ,  vpet     ,  zapisnik "+                 
						" ) values ( "
			              + " ?,?,?,?,?,?,?,?,?,?, "
                          + " ?,?,?,?,?,?,?,?,?,?, " 
                          + " ?,?,?,?,?,?,?,?,?,?,"
                          + " ?,?,?,?,?,?,?,?"
                          + " )" 
                  		);	
			  
			  // Values are bound in column order, 38 of them.
			  stmt.setInt(1,Integer.parseInt(w_poduzece));
			  stmt.setInt(2,Integer.parseInt(w_trgovina));
			  stmt.setInt(3,Integer.parseInt(w_godina));
			  try {
					ddd= w_datpri.getText();
					dday=ddd.substring(0,2);
					dmonth=ddd.substring(3,5);
					dyear=ddd.substring(6);
					novi_datum=dyear+"-"+dmonth+"-"+dday;
					stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
				} catch(Exception sqlf) {
					System.out.println(sqlf);
				}				  
			  
			  /** datum primke iz koje se uzima cijena, za preracun iznosa */
 			  String d_dat="";
			  try {
						String ddd= Fun.myGetString(rs_cije,"datpri");
						String dday=ddd.substring(8);
						String dmonth=ddd.substring(5,7);
						String dyear=ddd.substring(0,4);
						String novi_datum=dday+"-"+dmonth+"-"+dyear;
						d_dat=novi_datum;
			  } catch (Exception rs1_e)
			  {
				  
			  }
			  
			  // New retail price after conversion. The price-change records compare it with the
			  // stored price.
			  zap1_cijena1=Iznosi_old.Iznosi_old(rs_cije.getDouble("mpcije"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
			  zap1_primka=insert_bropri;
			  zap1_stavka=rs1.getInt("redbr");
			  
			  stmt.setInt(5,insert_bropri);
			  // The given line number, or the list's own when 0. Stock clamping notes quote it.
			  int pom_redbr=redbr;
			  if ( redbr > 0 ) {
				  stmt.setInt(6,redbr);
			  } else {
				  stmt.setInt(6,rs1.getInt("redbr"));
				  pom_redbr=rs1.getInt("redbr");
			  }
			  stmt.setInt(7,rs1.getInt("sifart"));
			  temp_art=rs1.getString("sifart");
			  stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
			  
			  /** vetura prilagodba: zalihe ne smiju otici u minus */
			  if ( w_primka_vetura == 1 )
			  {	
			    // Current stock plus the line quantity must not go below zero. For example, stock
			    // 2 with quantity -5 gives -3, so the line and the stock change use 0 and a note
			    // is added.
			    double stazal=ctrl_zalihe(Fun.myGetInt(rs1,"sifart")+"");
			    double kol=rs1.getDouble("kolicina");
			    double result=stazal + kol ;
			    if ( result < 0 ) {
		    	    kolicina_za_zalihe=0;
					stmt.setDouble(9,0);
					w_error_vetura+="Stavka "+pom_redbr+" zalihe otišle u minus, stavljno na 0 \n";
			    } else {
		    	    kolicina_za_zalihe=rs1.getDouble("kolicina");
		    	    stmt.setDouble(9,rs1.getDouble("kolicina"));
			    }
			  } else {
					kolicina_za_zalihe=rs1.getDouble("kolicina");
					stmt.setDouble(9,rs1.getDouble("kolicina"));
			  }
			  
			  // The calculation is copied only when the earlier row's rate equals the rate valid
			  // today. For example, an old row at 13 against a current rate of 25 falls to the
			  // else branch with zero amounts. A null rs_cije also goes there.
			  if ( rs_cije !=null && ( Fun.myGetDouble(rs_cije,"stopapor") == tporstop_stopa1)) {
			  stmt.setInt(10,rs_cije.getInt("formula"));
			  stmt.setDouble(11,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"fakcije"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));
			  stmt.setDouble(12,rs_cije.getDouble("fakrab"));
			  stmt.setString(13,rs_cije.getString("ozrab"));
			  stmt.setDouble(14,rs_cije.getDouble("zavtro1"));
			  stmt.setString(15,rs_cije.getString("oztros1"));
			  stmt.setDouble(16,rs_cije.getDouble("zavtro2"));
			  stmt.setString(17,rs_cije.getString("oztros2"));
			  stmt.setDouble(18,rs_cije.getDouble("zavtro3"));
			  stmt.setString(19,rs_cije.getString("oztros3"));
			  stmt.setDouble(20,rs_cije.getDouble("mpmarza"));
			  stmt.setString(21,rs_cije.getString("ozmpmar"));
   			  stmt.setInt(22,rs1.getInt("sifpor"));
			  stmt.setDouble(23,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"jporez"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));
			  stmt.setDouble(24,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"vporez"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));
			  stmt.setDouble(25,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"mpcije"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));
			  int novacijena=Fun.myGetInt(rs1, "novacij");
			  
			  // Lines flagged with a new price record "NOVA_CIJENA" instead of the operator.
			  if ( novacijena == 1  )
			  {
				  stmt.setString(26,"NOVA_CIJENA");
			  } else {
				  stmt.setString(26,w_operater); 
			  }
			  
			  /** za neprepoznati artikl kao operater se sprema barkod */
			  if ( Integer.parseInt(temp_art.trim()) == nep_art )
				  stmt.setString(26,Fun.myGetString(rs1, "barcode").trim()); 
			  
			  // Wholesale value = retail price minus tax minus pet. For example, 12.50 - 2.50 -
			  // 0.10 gives 9.90.
			  pom_mpcije=Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"mpcije"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
			  pom_vpcije=pom_mpcije-Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"vporez"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina))-Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"pet"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
			    
			  stmt.setDouble(27,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"jfakvrije"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));
			  stmt.setDouble(28,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"jnabvrije"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));
			  stmt.setDouble(29,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"jrabat"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));
			  stmt.setDouble(30,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"jtros1"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));
			  stmt.setDouble(31,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"jtros2"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));
			  stmt.setDouble(32,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"jtros3"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));
			  stmt.setDouble(33,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"jmpmarza"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));
			  stmt.setDouble(34,rs_cije.getDouble("stopapor"));
			  
			  stmt.setDouble(35,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"jmpvrije"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));
			  
			  stmt.setDouble(36,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"pet"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));

			  // vpet = quantity times converted pet, rounded to 2 decimals. For example, 3 × 0.07
			  // gives 0.21.
			  stmt.setDouble(37,Fun.round(rs1.getDouble("kolicina")*Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"pet"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)),2));
			  stmt.setDouble(38,0);
			  
			  } else {
				
				// Zero retail price here makes upd_cije leave an existing price untouched, while
				// ins_cije would still insert a row with price 0.
				pom_mpcije=0; 
				pom_vpcije=0; 
				
				stmt.setInt(10,3);
				stmt.setDouble(11,0);
				stmt.setDouble(12,0);
				stmt.setString(13,"P");
				stmt.setDouble(14,0);
				stmt.setString(15,"P");
				stmt.setDouble(16,0);
				stmt.setString(17,"P");
				stmt.setDouble(18,0);
				stmt.setString(19,"P");
				stmt.setDouble(20,0);
				stmt.setString(21,"P");
	   			stmt.setInt(22,rs1.getInt("sifpor"));
				stmt.setDouble(23,0);
				stmt.setDouble(24,0);
				stmt.setDouble(25,0);
				  if ( Fun.myGetInt(rs1, "novacij") == 0  )
				  {
					stmt.setString(26,w_operater);
				  }else {
					  stmt.setString(26,"NOVA_CIJENA");
				  }
				  
				  stmt.setDouble(27,0);
				  stmt.setDouble(28,0);
				  stmt.setDouble(29,0);
				  stmt.setDouble(30,0);
				  stmt.setDouble(31,0);
				  stmt.setDouble(32,0);
				  stmt.setDouble(33,0);			  
				  stmt.setDouble(34,0);
				  stmt.setDouble(35,0);
				  stmt.setDouble(36,rs1.getDouble("pet"));
				  stmt.setDouble(37,0);
				  stmt.setDouble(38,0);

			  }
			
			    poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci dodani");

			  stmt.executeUpdate();
			  stmt.close();
			  
			  /** kod povrata ne diram cijene */
			  if ( w_insertiram_povrat == 0 )
			  {
				  // Ordinary saves update prices, subject to the check at the start of
				  // dodaj_cijenu. Return lines do so only when the transaction type has dalicije
				  // 0.
				  if ( !dodaj_cijenu(rs1,pom_mpcije,pom_vpcije) ) return false;
			  }
			  else if ( tvrprom_dalicije == 0 )
			  {
				  if ( !dodaj_cijenu(rs1,pom_mpcije,pom_vpcije) ) return false;
			  }
			  
			  // kolicina_za_zalihe is the item's quantity, or 0 in the mode above when the
			  // stock would go negative.
			  if ( !dodaj_zalihe(rs1,pom_mpcije,kolicina_za_zalihe) ) 
			  {
				  // A failed stock update fails the whole line. The caller then returns false for
				  // it.
				  return false;
			  }
			  // The else belongs to the inner if. With records on and the lowered-price mode off,
			  // a record is always attempted. With that mode on, only a lower new price counts,
			  // for example 9.99 against a stored 10.49.
			  if ( w_dalizapisnik == 1 )
			  if ( w_dali_smo_snizenja == 0 ) {
				  if ( !dodaj_zapisnik() ) throw new Exception(" Greska kod dodavanja zapisnika !!" );
			  } else {
				  /** kod snizenja zapisnik samo ako je nova cijena manja od postojece */
				  if ( zap1_cijena1 < zap_cijena1 )
					  if ( !dodaj_zapisnik() ) throw new Exception(" Greska kod dodavanja zapisnika !!" );
			  }
			  
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;		
	}

	/**
	 * Updates the store's price for the article in tcijene. Nothing happens for transaction types
	 * with dalicije 1. An existing row is updated only when its date is not later than the receipt
	 * date, and a missing row is inserted. It also fills the zap_* values used for price-change
	 * records.
	 */
	private boolean dodaj_cijenu(ResultSet rs1,double mpcije,double vpcije) {	
		
		/** za ovu vrstu prometa cijene se ne diraju */
		if ( tvrprom_dalicije == 1 ) {
			return true; 		
		}
		try {
			
			  con = IniXml.getConnection();		
			  
			  // One price row per company, store and article is assumed. Only the first row is
			  // read.
			  String sql="select datpri, cijena1 ,flag, bropri, brstapri,prenos,fc " +
					" from tcijene " +
					"      where poduzece  = "+ w_poduzece +
					"   and siftrg    = "+ w_trgovina+
					"   and sifart    = "+ rs1.getString("sifart");
			 
			  Statement stmt_read=con.createStatement();
			  ResultSet rs=stmt_read.executeQuery(sql);

			  // When no row exists these stay 0, so the lowered-price test in dodaj_stavku_primke
			  // fails for any positive new price.
			  zap_cijena1=0;
			  zap_primka=0;
			  zap_stavka=0;
			  
			  try {
					ddd= w_datpri.getText();
					dday=ddd.substring(0,2);
					dmonth=ddd.substring(3,5);
					dyear=ddd.substring(6);
				} catch(Exception sqlf) {
					System.out.println(sqlf);
				}
			  
			  /** datumi kao yyyymmdd za usporedbu */
			  int dat_primke=0;
			  int dat_cijene=0;
			  // Dates become yyyymmdd integers so they can be compared. Month 3, day 7 adds 307 to
			  // the year times 10000.
			  dat_primke=Integer.parseInt(dyear)*10000 + Integer.parseInt(dmonth)*100 + Integer.parseInt(dday);
			  
			  if ( rs.next() ) // postoji cijena
			  {	  
			  	zap_primka1=rs.getInt("bropri");
				zap_fc1=rs.getInt("fc");
				zap_cijena1=rs.getDouble("cijena1");
				zap_primka=rs.getInt("bropri");
				zap_stavka=rs.getInt("brstapri");
				
				try {
					// An unreadable stored date leaves dat_cijene at 0, which never blocks the
					// update.
					novi_datum=rs.getString(1);
					dyear=novi_datum.substring(0,4);
					dmonth=novi_datum.substring(5,7);
					dday=novi_datum.substring(8);
					dat_cijene=Integer.parseInt(dyear)*10000 + Integer.parseInt(dmonth)*100 + Integer.parseInt(dday);
				} catch (Exception e) {
				}
				
				/** postojecu cijenu azuriram samo ako nije novija od datuma primke */
				if ( dat_cijene <= dat_primke ){
					// A stored price from a later date is kept, so an older receipt does not
					// overwrite a newer price.
					if ( !upd_cije(rs1,mpcije,vpcije) ) return false;
				}
			}
			else
			  {
				// First price for the article in this store.
				if ( !ins_cije(rs1,mpcije,vpcije) ) return false;
 		   }
			rs.close(); 
			stmt_read.close();				
		}catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;		
	}

	/**
	 * Inserts the price row: retail price as cijena1, wholesale as cijena2, cijena3 0, flag 0,
	 * receipt date for both datpri and prenos, fc 1 and the partner, with the receipt and line
	 * that set it.
	 */
	private boolean ins_cije(ResultSet rs1,double mpcije,double vpcije) {	
		try {
			  con = IniXml.getConnection();
			  
			  PreparedStatement stmt=con.prepareStatement("insert into tcijene ( "
					        + " poduzece ,  siftrg   ,  sifart   ,  bropri   ,  "
					        + " brstapri ,  datpri   , "
				  	        + " cijena1  ,  cijena2  ,  cijena3  ,  flag     , "
					        + " prenos   ,  fc       , "
					        + " sifpart    ) "
							+ " values ( "
				              + " ?,?,?,?,?,"
				              + " ?,?,?,?,?,"
	                          + " ?,?,?) "
	                  		);	
					  
				  stmt.setInt(1,Integer.parseInt(w_poduzece));
				  stmt.setInt(2,Integer.parseInt(w_trgovina));
				  stmt.setInt(3,rs1.getInt("sifart"));
				  stmt.setInt(4,insert_bropri);
				  stmt.setInt(5,rs1.getInt("redbr"));
				  try {
						ddd= w_datpri.getText();
						dday=ddd.substring(0,2);
						dmonth=ddd.substring(3,5);
						dyear=ddd.substring(6);
						novi_datum=dyear+"-"+dmonth+"-"+dday;
						stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
					} catch(Exception sqlf) {
						System.out.println(sqlf);
					}				  
				  
				  	stmt.setDouble(7,mpcije);
				  	stmt.setDouble(8,vpcije);
					// cijena3 and flag start at 0, and fc is set to 1 below.
					stmt.setDouble(9,0);
				  
					stmt.setInt(10,0);
				  
					  try {
							ddd= w_datpri.getText();
							dday=ddd.substring(0,2);
							dmonth=ddd.substring(3,5);
							dyear=ddd.substring(6);
							novi_datum=dyear+"-"+dmonth+"-"+dday;
							stmt.setDate(11,java.sql.Date.valueOf(novi_datum));
						} catch(Exception sqlf) {
							System.out.println(sqlf);
						}				  
				           	
					stmt.setInt(12,1);
					stmt.setInt(13,Integer.parseInt(w_sifpart.getText().trim()));
					stmt.executeUpdate();
					stmt.close();				
					
			}catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				return false;
		}
		return true;		
	}


  /**
   * Moves the existing price row to the current receipt line, date, prices and partner, and resets
   * flag to 0.
   */
  private boolean upd_cije(ResultSet rs1, double mpcije, double vpcije )
  {
    try
    {
		// A zero price from a line without a matching calculation leaves the stored price as it
		// is.
		if (mpcije == 0)
			return true;
      con = IniXml.getConnection();
      PreparedStatement stmt  = con.prepareStatement(
                                  "update tcijene "+
                                  "        set bropri   = ?  , "+
                                  "     brstapri = ?  , "+
                                  "     datpri   = ?  , "+
                                  "     cijena1  = ?  , "+
                                  "     cijena2  = ?  , "+
                                  "     cijena3  = ?  , "+
                                  "     flag     = 0  , "+
                                  "      sifpart  = ?  , "+

							"      fc       = ?    "+
							"where poduzece  = "+w_poduzece+" "+
							  "  and siftrg    = "+w_trgovina+" "+
							  "  and sifart    = "+rs1.getString("sifart") );

      
      stmt.setInt(1, insert_bropri);
      stmt.setInt(2, rs1.getInt("redbr"));
      try
      {
        ddd = w_datpri.getText();
        dday = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" +dmonth + "-" +dday;
        stmt.setDate(3,java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf)
      {
        System.out.println(sqlf);
      }

      
	  stmt.setDouble(4, mpcije);
	  stmt.setDouble(5, vpcije);
	  stmt.setDouble(6, 0);
      stmt.setInt(7, Integer.parseInt( w_sifpart.getText().trim()));

      
	// fc becomes 1 when the price changes. An unchanged price keeps the stored fc if it came from
	// this same receipt, and otherwise gets 0. For example, a stored 10.00 from receipt 15 and a
	// new 10.00 in receipt 17 give fc 0.
	if (mpcije != zap_cijena1)
		stmt.setDouble(8, 1);
	else
	  if (zap_primka1 == insert_bropri)
		stmt.setInt(8, zap_fc1);
	  else
		stmt.setInt(8, 0);
		  
		  
	
      stmt.executeUpdate();
      
      
      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace(); System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Reads the stock row of the article for the store and year, copies it into tzalihe_* and
   * zap_kolicina, and then adds the line's quantity and value with upd_zalihe or creates the row
   * with ins_zalihe.
   */
  private boolean dodaj_zalihe( ResultSet rs1, double mpcije, double kolicina_za_zalihe)
  {
    try
    {
      con = IniXml.getConnection();
      String      sql         =  "";
                    sql         =  "select kolzal ,             "+
                                   "vrizal ,             "+
                                   "kolula ,             "+
                                   "vriula          "+
                                   "from tzalihe_mp     "+
                                   "where poduzece  = "+w_poduzece+
                                   "   and siftrg    = "+w_trgovina+
								   "   and godzal    = "+w_godina+
                                   "   and sifart    = "+rs1.getString("sifart");

      Statement   stmt_read    = con.createStatement();
      ResultSet   rs           = stmt_read.executeQuery(sql);
									tzalihe_kolzal = 0;
									tzalihe_vrizal = 0;
									tzalihe_kolula = 0;
									tzalihe_vriula = 0;
									
									
      // The snapshot must be taken right before upd_zalihe, which adds to these values.
      if ( rs.next() )
      {
							tzalihe_kolzal = Fun.myGetDouble( rs, "kolzal" );
							tzalihe_vrizal = Fun.myGetDouble( rs, "vrizal" );
							tzalihe_kolula = Fun.myGetDouble( rs, "kolula" );
							tzalihe_vriula = Fun.myGetDouble( rs, "vriula" );
							
							// Stock before this line, written as kolinv in a new price-change
							// record.
							zap_kolicina =  Fun.myGetDouble( rs, "kolzal" );
      	if ( !upd_zalihe( rs1, mpcije, kolicina_za_zalihe))
          return false;
      }
      else
      {
      	if ( !ins_zalihe( rs1, mpcije, kolicina_za_zalihe))
          return false;
      }

      rs.close();
      stmt_read.close();
	  
      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace(); System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Creates a stock row holding only this line: kolzal and kolula equal the quantity, vrizal and
   * vriula equal quantity × price, so 4 units at 2.50 give 10.00. The inventory and outgoing
   * columns are 0.
   */
  private boolean ins_zalihe(ResultSet rs1, double mpcije, double kolicina_za_zalihe)
  {
    try
    {
      con = IniXml.getConnection();
      // The fifteen placeholders before the literal null fill poduzece through zadulaz, the null
      // fills zadizlaz, and parameters 16 to 19 fill prelula, vripula, prelizl and vripizl.
      PreparedStatement stmt  = con.prepareStatement(
                                "insert into tzalihe_mp ( "+
                                " poduzece , " +
                                " sifart   , " +
                                " siftrg   , " +
                                " godzal   , " +
                                " datinv   , " +
                                " kolinv   , " +
                                " vriinv   , " +
                                " kolzal   , " +
                                " vrizal   , " +
                                " kolula   , " +
                                " vriula   , " +
                                " kolizl   , " +
                                " vriizl   , " +
								" razlcije , " +
								" zadulaz  , " +
								" zadizlaz , " +
								" prelula  , " +
								" vripula  , " +
								" prelizl  , " +
								" vripizl    " +
								") values ( "+
								" ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null,?,?,?,?"+
								" )");

      stmt.setInt(1, Integer.parseInt(w_poduzece));
      stmt.setInt(2, rs1.getInt("sifart"));
      stmt.setInt(3, Integer.parseInt( w_trgovina) );
      stmt.setInt(4, Integer.parseInt( w_godina) );
      // datinv is always set to null. The date text parsed here is not used.
      try
      {
        ddd = w_datpri.getText();
        dday = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" +dmonth + "-" +dday;
        stmt.setDate(5,null);
      } catch (Exception sqlf)
      {
        System.out.println(sqlf);
      }
      
	  stmt.setInt(6, 0 );
	  stmt.setInt(7, 0 );
      stmt.setDouble(8, kolicina_za_zalihe );
      stmt.setDouble(9, kolicina_za_zalihe * mpcije  );
      stmt.setDouble(10, kolicina_za_zalihe);
      stmt.setDouble(11, kolicina_za_zalihe * mpcije);
      stmt.setDouble(12, 0 );
      stmt.setDouble(13, 0 );
      stmt.setDouble(14, 0 );
      
      
      
      // zadulaz gets the receipt date.
      try
      {
        ddd = w_datpri.getText();
        dday = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" +dmonth + "-" +dday;
        stmt.setDate(15,java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf)
      {
        System.out.println(sqlf);
      }

      stmt.setDouble(16, 0);
      stmt.setDouble(17, 0);
      stmt.setDouble(18, 0);
      stmt.setDouble(19, 0);
	  
      stmt.executeUpdate();
      
      stmt.close();
	  
      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace(); System.out.println(sqle.getMessage());
      return false;
    }
  }

/**
 * Adds the line to the existing stock row: quantity and value go onto both the current and
 * incoming totals, and zadulaz becomes the receipt date. For example, kolzal 10 and vrizal 25 plus
 * 4 units at 2.50 give 14 and 35.
 */
private boolean upd_zalihe( ResultSet rs1, double mpcije, double kolicina_za_zalihe)
  {
    try
    {
      con = IniXml.getConnection();
      PreparedStatement stmt  = con.prepareStatement(
                                  "update tzalihe_mp" +
                                  "    set kolzal = ?,"+
                                  "      vrizal = ?,"+
                                  "      kolula = ?,"+
                                  "      vriula = ?,"+
                                  "      zadulaz = ?   "+
								  "where poduzece  = "+w_poduzece+" "+
                                  "  and siftrg    = "+w_trgovina+" "+
								  "  and godzal    = "+w_godina+" "+
                                  "  and sifart    = "+rs1.getString("sifart") );

	  stmt.setDouble(1, tzalihe_kolzal + kolicina_za_zalihe);
	  stmt.setDouble(2, tzalihe_vrizal + (kolicina_za_zalihe * mpcije));
	  stmt.setDouble(3, tzalihe_kolula + kolicina_za_zalihe);
	  stmt.setDouble(4, tzalihe_vriula + (kolicina_za_zalihe * mpcije));
      try
      {
        ddd = w_datpri.getText();
        dday = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" +dmonth + "-" +dday;
        stmt.setDate(5,java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf)
      {
        System.out.println(sqlf);
      }
      
      stmt.executeUpdate();
      stmt.close();
      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace(); System.out.println(sqle.getMessage());
      return false;
    }
    }

 /**
  * Makes every header field read-only and disables the first component of both combos. Turning off
  * w_datpri also makes update_all skip numbering and header insertion from then on.
  */
 private boolean protect_glava()
 {
      w_siftrg.setEditable( false );
      w_naztrg.setEditable( false );
      w_bropri1.setEditable( false );
      w_datpri.setEditable( false );
      w_sifpart.setEditable( false );
      w_nazpart1.setEditable( false );
      w_sifprom.setEditable( false );
      w_nazprom.setEditable( false );
      w_komentar.setEditable( false );
      w_brdost.setEditable( false );
      w_datdost.setEditable( false );
      w_brrac.setEditable( false );
      w_datrac.setEditable( false );
      w_transdoc.setEditable( false );
      w_dattrans.setEditable( false );
      w_doprsa.setEditable( false );
	  Csifpart.getComponent(0).setEnabled(false);
	  Csifprom.getComponent(0).setEnabled(false);
	  return true;
	  
 }

  /**
   * Puts the form back to an empty state for a new receipt: it restores editability, re-reads the
   * store, reloads the tchk flags, clears every field and the shared counters, and refills all 999
   * table rows with placeholders.
   */
  private boolean clear_all()
  {


      w_siftrg.setEditable( false );
      w_naztrg.setEditable( false );
      w_bropri1.setEditable( false );
      w_datpri.setEditable( true );
      w_sifpart.setEditable( true );
      w_nazpart1.setEditable( false );
      w_sifprom.setEditable( true );
      w_nazprom.setEditable( false );
      w_komentar.setEditable( true );
      w_brdost.setEditable( true );
      w_datdost.setEditable( true );
      w_brrac.setEditable( true );
      w_datrac.setEditable( true );
      w_transdoc.setEditable( true );
      w_dattrans.setEditable( true );
      w_doprsa.setEditable( true );

    // The store name is read again here, and the field values are cleared further down.
    w_siftrg.setValue(new Integer( Integer.parseInt(w_trgovina)));

    try
    {
      con = IniXml.getConnection();
      String      sql         =  "";
                  sql         =  "select t1.poduzece,        "+
                                 "t1.siftrg  ,        "+
                                 "t1.sifpart ,        "+
                                 "t2.nazpart1 "+
                                 "   from ttrgovin t1 ,tpartner t2 "+
                                 "where t1.poduzece = "+w_poduzece.trim()+" "+
                                 "and   t2.poduzece = "+w_poduzece.trim()+" "+
                                 "and   t1.siftrg   = "+w_trgovina.trim()+" "+
								 "and   t1.sifpart = t2.sifpart "+
                                 " order by 1,2";
      Statement   stmt_read    = con.createStatement();
      ResultSet   rs           = stmt_read.executeQuery(sql);
      if ( rs.next() )
        w_naztrg.setValue( rs.getString(4) );
      else
      {
            poruka.setForeground( Color.red );
            poruka.setText( Fun.Convert( "Trgovina misteriozno nestala !! " ) );
            w_naztrg.setValue("Trgovina misteriozno nestala !! ");
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace(); System.out.println(sqle.getMessage());
    }

    read_chk();

    w_siftrg.setValue(new Integer( 0 ));
    w_naztrg.setValue(new String( "" ));
    w_bropri.setValue(new Integer( 0 ));
    w_bropri1.setValue(new String( "" ));
    w_datpri.setValue(new Date( ));
    w_sifpart.setValue(new Integer( 0 ));
    w_nazpart1.setValue(new String( "" ));
    w_sifprom.setValue(new Integer( 0 ));
    w_nazprom.setValue(new String( "" ));
    w_komentar.setValue(new String( "" ));
    w_brdost.setValue(new String( "" ));
    w_datdost.setValue(new Date( ));
    w_brrac.setValue(new String( "" ));
    w_datrac.setValue(new Date( ));
    w_transdoc.setValue(new String( "" ));
    w_dattrans.setValue(new Date( ));
    w_doprsa.setValue(new String( "" ));
    w_sysdat.setValue(new Date( ));
    w_datpri.requestFocus();
	tvrprom_oznaka = 0;
	tvrprom_dalicije = 0;
	tvrprom_zalumin = 0;
	tvrprom_vpcije = 0;
	s_kalkulacija_0 = new Double(0.00 );
	s_kalkulacija_1 = new Double(0.00 );
	s_kalkulacija_2 = new Double(0.00 );
	s_kalkulacija_3 = new Double(0.00 );
	s_kalkulacija_4 = new Double(0.00 );
	s_kalkulacija_5 = new Double(0.00 );  
	s_kalkulacija_6 = new Double(0.00 );
	s_kalkulacija_7 = new Double(0.00 );
	s_kalkulacija_8 = new Double(0.00 );
	s_kalkulacija_9 = new Double(0.00 );
	s_kalkulacija_10 = new Double(0.00 );
	s_kalkulacija_11 = new Double(0.00 );  
	s_kalkulacija_12 = new Double(0.00 );
	s_kalkulacija_13 = new Double(0.00 );
	s_kalkulacija_14 = new Double(0.00 );
	s_kalkulacija_15 = new Double(0.00 );
	  
	  
	old_kolicina = 0.00;
	old_mpcije = 0.00;
  
  
	tzalihe_kolzal = 0.00;
	tzalihe_vrizal = 0.00;
	tzalihe_kolula = 0.00;
	tzalihe_vriula = 0.00;
	insert_bropri = 0;
	insert_brojtk = 0;
	temp_art = "";
	temp_calc = 0;
	  
	  

    // Same placeholders as getFileStats: ordinal text, empty strings, Integer 0 and Double 0 for
    // the quantity column.
    wbrojac = 999;
    int i = 0;
    double a = 0;
    for(i = 0; i < wbrojac ; i++)
    {
      jt.setValueAt( (i+1)+"",i,0);
      jt.setValueAt("",i,1);
      jt.setValueAt( new Integer(0),i,2);
      jt.setValueAt("",i,3);
      jt.setValueAt("",i,4);
      jt.setValueAt(new Double(a),i,5);
    }
    return true;
  }

  /**
   * Shows a modal warning dialog owned by f1. The window's close control is ignored, so the dialog
   * closes only when the option pane's value changes, that is, when its button is pressed.
   */
  private static void Greska(String errmsg)
  {
	final JOptionPane optionPane = new JOptionPane(errmsg, 
					JOptionPane.WARNING_MESSAGE, 
					JOptionPane.DEFAULT_OPTION);	
	final JDialog dialog = new JDialog(f1,
			Fun.Convert("Gre{ka!!!"),true);
	optionPane.addPropertyChangeListener( new PropertyChangeListener() 
	{
	    public void propertyChange(PropertyChangeEvent e) 
	    {
	        String prop = e.getPropertyName();
	        // Reacts only to the "value" property of this pane while the dialog is showing.
	        if (dialog.isVisible()
			&& (e.getSource() == optionPane)
			&& "value".equals(prop)) 
	        {
				// If you were going to check something
				// before closing the window, you'd do
				// it here.				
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

  /**
   * Initial table data: 999 rows of six cells, the ordinal as text, Integer 0 in column 2 and
   * Double 0 in column 5 so the quantity renderer's cast holds.
   */
  public Object[][] getFileStats()
  {

wbrojac = 999;
Object[][] results = new Object[wbrojac][6];
int i = 0;
double a = 0;
for(i = 0; i < wbrojac ; i++)
{
	results[i][0] = (i+1)+"";
	results[i][1] = "";
	results[i][2] = new Integer(0);
	results[i][3] = "";
	results[i][4] = "";
	results[i][5] = new Double(a);
}

return results;

  }

  /**
   * Loads the tax rates valid on the receipt date for the row's sifpor: the tporstop row with the
   * newest datum_vazenja not later than the date. Defaults are 0 and "p". No row leaves the
   * defaults, shows a message and returns false.
   */
  private boolean read_por_1(ResultSet rs1)
  {
    try
    {
      tporstop_stopa1 = 0;
      tporstop_oznaka1 = "p";
      tporstop_stopa2 = 0;
      tporstop_oznaka2 = "p";
      tporstop_stopa3 = 0;
      tporstop_oznaka3 = "p";
      tporstop_stopa4 = 0;
      tporstop_oznaka4 = "p";
      String      sql         =  "";
      String ddd=" ";
      String dday=" ";
      String dmonth=" ";
      String dyear=" ";
      String novi_datum=" ";
      try
      {
        ddd = w_datpri.getText();
        dday = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear = ddd.substring(6);
      } catch (Exception sqlf)
      {
        System.out.println(sqlf);
      }
      novi_datum = dyear + "-" +dmonth + "-" +dday;
      // This first query is replaced by sql1 below and is never run.
      sql = "select * from tporstop where        sifpor   = "+ Fun.myGetInt( rs1, "sifpor")+"  and  "+
          "status   =  0 "+
          "  and  "+
          "poduzece =    "+w_poduzece;


      // newest rates that are valid on the receipt date
      String sql1 = "select * from tporstop where        sifpor   = "+ Fun.myGetInt( rs1, "sifpor")+" "+
          " and  "+
          "poduzece =    "+w_poduzece+" "+
          " and  "+
                "datum_vazenja <=  ?"+
          " order by datum_vazenja desc";
      sql = sql1;

      Fun.MyDebug("-----"+sql);
      PreparedStatement   stmt_read    = con.prepareStatement(sql);
      // An unparsable receipt date leaves blank parts, java.sql.Date.valueOf throws, and the
      // method returns false.
      stmt_read.setDate(1, java.sql.Date.valueOf(novi_datum));
      ResultSet   rs           = stmt_read.executeQuery();


      // Only the newest row is used, because of the descending order.
      if ( rs.next() )
      {
          tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
          tporstop_oznaka1 = rs.getString("oznaka1").trim();


          tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
          tporstop_oznaka2 = rs.getString("oznaka2").trim();



          tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
          tporstop_oznaka3 = rs.getString("oznaka3").trim();



          tporstop_stopa4 = Double.parseDouble(rs.getString("stopa1").trim());
          tporstop_oznaka4 = rs.getString("oznaka4").trim();
      }
      else
      {
          // The message quotes tartikli_sifpor, which update_all sets from the same row's sifpor
          // before this runs.
          poruka.setForeground( Color.red );
          poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !"));

            stmt_read.close();

            return false;
      }

      stmt_read.close();
      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace(); System.out.println(sqle.getMessage());
      return false;
    }
  }


	/**
	 * Starts the price-change record for the line just inserted. Transaction types with dalicije 1
	 * are skipped. It reads the zapisnik link of receipt line zap1_stavka and passes it on as
	 * insert_zapisnik.
	 */
	private boolean dodaj_zapisnik() {

		if (tvrprom_dalicije == 1) {
			return (true);
		}
		
		try {
			String sql  = "select zapisnik    ";
			sql += "   from tprista_mp ";
			sql += " where poduzece  = " + w_poduzece;
			sql += "   and siftrg    = " + w_trgovina;
			sql += "   and godpri    = " + w_godina; 
			sql += "   and bropri    = " + insert_bropri; 
			sql += "   and brstapri  = " + zap1_stavka; 
			
		
			Fun.MyDebug("misteriozni zapisnik=" + sql);
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				int pom = rs.getInt("zapisnik");      
				// A stored link of 0 or a line number of 0 means no existing record, so
				// insert_zapisnik is 0.
				if (pom == 0 || zap1_stavka == 0) {
					insert_zapisnik = 0;
				}else{
					insert_zapisnik = pom;
				}
				
				dodaj_stavku_zapisnika();
				
				rs.close();
				stmt_read.close();
			} else {
				// Stavka primke nije nadena
				poruka.setForeground(Color.red);
				// The line should exist because it was inserted just before. If it is missing,
				// false makes dodaj_stavku_primke throw and fail the line.
				poruka.setText(Fun.Convert("Stavka primke misteriozno nestala kod zapisnika !!!))" + " "));
				return false;
			}
			

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return (true);
	}

	/**
	 * Looks up tpromc_prep record insert_zapisnik. If it exists with status above 0, a corrected
	 * copy with the new price and a reversing copy with negated quantity are added, each under a
	 * new 505 number. If it exists with status 0, its new price is updated. If none exists and the
	 * price changed, a new record is created and linked to the line.
	 */
	private boolean dodaj_stavku_zapisnika() {
		
		try {
			
			String sql;
			sql = "select "  ;
			sql += "                 poduzece  ,       ";
			sql += "                 siftrg    ,       ";
			sql += "                 godina    ,       ";
			sql += "                 redni     ,       ";
			sql += "                 status    ,       ";
			sql += "                 sifart    ,       ";
			sql += "                 datum     ,       ";
			sql += "                 sifpor    ,       ";
			sql += "                 bropri1   ,       ";
			sql += "                 brstapri1 ,       ";
			sql += "                 bropri2   ,       ";
			sql += "                 brstapri2 ,       ";
			sql += "                 kolinv    ,       ";
			sql += "                 stcije    ,       ";
			sql += "                 novcije    ";
			sql += "       from tpromc_prep     ";
			sql += " where poduzece  = " + w_poduzece;
			sql += "   and siftrg    = " + w_trgovina;
			sql += "   and godina    = " + w_godina;
			sql += "   and redni     = " + insert_zapisnik;
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			
			if (rs.next()) {
				
				// This local variable hides the static status field.
				int w_status =  rs.getInt("status");
				if (w_status > 0) {
					
					// The copy gets the next 505 number, and the receipt line is then linked to
					// that copy.
					if (!citaj_broj_zap())
						return false;
					if (!update_broj_zap())
						return false;
					
					// Ovo je dupla
					if (!ins_stavku_zapisnika1(rs))
						return false;
					// stavka primke je povezana uz zapisnik
					if (!update_stavka_primke_zap())
						return false;
					
					// ova je uvijek nagativna
					if (!citaj_broj_zap())
						return false;
					// A second 505 number goes to the reversing record, whose comment marks it as
					// a correction.
					if (!update_broj_zap())
						return false;
					
					if (!ins_stavku_zapisnika_old(rs))
						return false;
					
				}else{
					// A record with status 0 gets only the new price.
					if (!upd_stavku_zapisnika())
						return false;
				}
			}else{
				// No existing record and a price that differs, for example 10.00 against 9.50: a
				// new record is created and linked. Equal prices write nothing.
				if( zap_cijena1 != zap1_cijena1 ){
						
					if (!citaj_broj_zap())
						return false;
					if (!update_broj_zap())
						return false;
					
					if (!ins_stavku_zapisnika())
						return false;
					
					if (!update_stavka_primke_zap())
						return false;
				}
			}
			
			rs.close();
			stmt_read.close();
			
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
			
		return true;
		
	}

	/**
	 * Inserts a copy of an existing record under the current insert_zapisnik with status 0,
	 * keeping its receipts, quantity and old price but using the new price zap1_cijena1. The
	 * comment names the receipt.
	 */
	private boolean ins_stavku_zapisnika1(ResultSet rs) {
		
		try {
			PreparedStatement stmt = con
			.prepareStatement("insert into tpromc_prep "
					+ "(      poduzece  ,  "
					+ "       siftrg    ,  "
					+ "       godina    ,  "
					+ "       redni     ,  "
					+ "       status    ,  "
					+ "       sifart    ,  "
					+ "       datum     ,  "
					+ "       sifpor    ,  "
					+ "       bropri1   ,  "
					+ "       brstapri1 ,  "
					+ "       bropri2   ,  "
					+ "       brstapri2 ,  "
					+ "       kolinv    ,  "
					+ "       stcije    ,  "
					+ "       novcije   ,  "
					+ "       komentar   )  "
					+ "values     "
					+ "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, rs.getInt("poduzece"));
			stmt.setInt(2, rs.getInt("siftrg"));
			stmt.setInt(3, rs.getInt("godina"));
			stmt.setInt(4, insert_zapisnik);
			stmt.setInt(5, 0);
			stmt.setInt(6, rs.getInt("sifart"));
			// The record's own date (yyyy-MM-dd) is split and put back together before binding.
			try {
				ddd = rs.getString("datum");
				dyear = ddd.substring(0, 4);
				dmonth = ddd.substring(5, 7);
				dday = ddd.substring(8);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			}
			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(8, rs.getInt("sifpor"));
			stmt.setInt(9, rs.getInt("bropri1"));
			stmt.setInt(10, rs.getInt("brstapri1"));
			stmt.setInt(11, rs.getInt("bropri2"));
			stmt.setInt(12, rs.getInt("brstapri2"));
			stmt.setDouble(13, rs.getDouble("kolinv"));
			stmt.setDouble(14, rs.getDouble("stcije"));
			stmt.setDouble(15, zap1_cijena1 );
			stmt.setString(16, insert_bropri + "/primka MP ");
			
			stmt.executeUpdate();
			stmt.close();
			return (true);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
		
	}

	/**
	 * Inserts a reversing copy of an existing record: same references and prices, quantity
	 * negated, so 6 becomes -6, and a comment marking it as a correction.
	 */
	private boolean ins_stavku_zapisnika_old(ResultSet rs) {
		
		try {
			PreparedStatement stmt = con
			.prepareStatement("insert into tpromc_prep "
					+ "(      poduzece  ,  "
					+ "       siftrg    ,  "
					+ "       godina    ,  "
					+ "       redni     ,  "
					+ "       status    ,  "
					+ "       sifart    ,  "
					+ "       datum     ,  "
					+ "       sifpor    ,  "
					+ "       bropri1   ,  "
					+ "       brstapri1 ,  "
					+ "       bropri2   ,  "
					+ "       brstapri2 ,  "
					+ "       kolinv    ,  "
					+ "       stcije    ,  "
					+ "       novcije   ,  "
					+ "       komentar    )  "
					+ "values     "
					+ "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, rs.getInt("poduzece"));
			stmt.setInt(2, rs.getInt("siftrg"));
			stmt.setInt(3, rs.getInt("godina"));
			stmt.setInt(4, insert_zapisnik);
			stmt.setInt(5, 0);
			stmt.setInt(6, rs.getInt("sifart"));
			try {
				ddd = rs.getString("datum");
				dyear = ddd.substring(0, 4);
				dmonth = ddd.substring(5, 7);
				dday = ddd.substring(8);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			}
			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(8, rs.getInt("sifpor"));
			stmt.setInt(9, rs.getInt("bropri1"));
			stmt.setInt(10, rs.getInt("brstapri1"));
			stmt.setInt(11, rs.getInt("bropri2"));
			stmt.setInt(12, rs.getInt("brstapri2"));
			stmt.setDouble(13, rs.getDouble("kolinv") *-1);
			stmt.setDouble(14, rs.getDouble("stcije") );
			stmt.setDouble(15, rs.getDouble("novcije") );
			stmt.setString(16, insert_bropri + "/primka MP - ispravak");
			
			stmt.executeUpdate();
			stmt.close();
			return (true);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
		
	}

	/**
	 * Creates a new record from the shared values: article temp_art, receipt date, tax code
	 * tartikli_sifpor, old price source zap_primka/zap_stavka, new source zap1_primka/zap1_stavka,
	 * stock before the line zap_kolicina, and old and new prices.
	 */
	private boolean ins_stavku_zapisnika() {

		try {

			PreparedStatement stmt = con
			.prepareStatement("insert into tpromc_prep "
					+ "(      poduzece  ,  "
					+ "       siftrg    ,  "
					+ "       godina    ,  "
					+ "       redni     ,  "
					+ "       status    ,  "
					+ "       sifart    ,  "
					+ "       datum     ,  "
					+ "       sifpor    ,  "
					+ "       bropri1   ,  "
					+ "       brstapri1 ,  "
					+ "       bropri2   ,  "
					+ "       brstapri2 ,  "
					+ "       kolinv    ,  "
					+ "       stcije    ,  "
					+ "       novcije   ,  "
					+ "       komentar ) "
					+ "values     "
					+ "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");


			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_zapisnik);
			stmt.setInt(5, 0);
			// temp_art was set by dodaj_stavku_primke to the line's article code.
			stmt.setInt(6, Integer.parseInt(temp_art));
			try{
				// ******************** datum
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}  
			
			stmt.setInt(8, tartikli_sifpor);
			
			stmt.setInt(9, zap_primka);
			stmt.setInt(10, zap_stavka);
			stmt.setInt(11, zap1_primka);
			stmt.setInt(12, zap1_stavka);
			stmt.setDouble(13, zap_kolicina);
			stmt.setDouble(14, zap_cijena1);
			stmt.setDouble(15, zap1_cijena1 );
			stmt.setString(16, insert_bropri + "/primka MP ");
			
			stmt.executeUpdate();
			stmt.close();
			return (true);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
	}

	/**
	 * Replaces only the new price of record insert_zapisnik with zap1_cijena1.
	 */
	private boolean upd_stavku_zapisnika() {

		try {
			PreparedStatement stmt = con
			.prepareStatement("update tpromc_prep "  
					+ "set           novcije = ? "
					+ "   where poduzece  = " + w_poduzece 
					+ "   and siftrg    = " + w_trgovina
					+ "   and godina    = " + w_godina 
					+ "   and redni     = " + insert_zapisnik );

			stmt.setDouble(1, zap1_cijena1);
			stmt.executeUpdate();
			stmt.close();
			return (true);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
	}

	/**
	 * Links the receipt line zap1_stavka to the current insert_zapisnik.
	 */
	private boolean update_stavka_primke_zap() {
		
		// Needs the line inserted in this same save and insert_zapisnik already set by
		// citaj_broj_zap.
		try {
			PreparedStatement stmt = con
			.prepareStatement("update tprista_mp  "
					+ "       set zapisnik  = ? "
					+ "   where poduzece  = " + w_poduzece 
					+ "   and siftrg    = " + w_trgovina
					+ "   and godpri    = " + w_godina 
					+ "   and bropri    = " + insert_bropri
					+ "   and brstapri  = " + zap1_stavka);
			
			stmt.setInt(1, insert_zapisnik);
			stmt.executeUpdate();
			stmt.close();
			return (true);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
	}

	/**
	 * Reads counter 505, the price-change record number, into insert_zapisnik. A missing counter
	 * shows a message and returns false.
	 */
	private boolean citaj_broj_zap() {
		try {
			String sql;
			
			sql = "select broj   ";
			sql += "   from tbroj ";
			sql += " where poduzece  = " + w_poduzece;
			sql += "   and godina    = " + w_godina;
			sql += "   and oj        = " + w_trgovina;
			sql += "   and sifdok    =  505 ";
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				
				insert_zapisnik = Integer.parseInt(rs.getString(1));
				
				rs.close();
				stmt_read.close();
				
			} else {
				// misteriozno nestalo
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :))" + " "));
				rs.close();
				stmt_read.close();
				return false;
			}

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return (true);
	}

	/**
	 * Stores insert_zapisnik + 1 so the next record gets the following number.
	 */
	private boolean update_broj_zap() {
		try {
			PreparedStatement stmt = con
			.prepareStatement("update tbroj " 
					+ "        set broj = ? " 
					+ "   where poduzece  = "
					+ w_poduzece 
					+ "   and godina    = " 
					+ w_godina
					+ "   and oj        = " 
					+ w_trgovina
					+ "   and sifdok    =  505 ");

			stmt.setInt(1, insert_zapisnik + 1) ;
			stmt.executeUpdate();
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		} 
		return (true);
		
	}

    /**
     * Renders dates as dd.MM.yyyy, right-aligned. DateFormat.format accepts a Date or a Number, so
     * any other type throws.
     */
    class DateRenderer extends ColorCellRenderer {
	private static final long serialVersionUID = 1L;
	DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
	public DateRenderer() { super(); }

	public void setValue(Object value) {
	    // The formatter is set when the field is initialised. This fallback to the default date
	    // format applies only if it is null.
	    if (formatter == null) {
		formatter = DateFormat.getDateInstance();
		setHorizontalAlignment(SwingConstants.RIGHT);
	    }
	    setText((value == null) ? "" : formatter.format(value));
	    setHorizontalAlignment(SwingConstants.RIGHT);
	}
    }

    /**
     * Inserts a receipt line for an unknown article, pricing it from the list line instead of an
     * earlier receipt. The list price is the invoice price, tax is added using stopa1, the sum is
     * rounded to 2 decimals and pet is added. Unlike dodaj_stavku_primke it does not touch prices,
     * stock or price-change records.
     */
    private boolean dodaj_stavku_primke_nepoznatu(ResultSet rs1,int redbr) {
    	double pom_mpcije = 0.00;
    	double pom_vpcije = 0.00;
    	try {
    		
    		con = IniXml.getConnection();
    		PreparedStatement stmt = con
    		.prepareStatement("insert into tprista_mp ("
    				+ "  poduzece ,  "
    				+ "  siftrg   ,  "
    				+ "  godpri   ,  "
    				+ "  datpri   ,  "
    				+ "  bropri   ,  "
    				+ "  brstapri ,  "
    				+ "  sifart   ,  "
    				+ "  sifpart  ,  "
    				+ "  kolicina ,  "
    				+ "  formula  ,  "
    				+ "  fakcije  ,  "
    				+ "  fakrab   ,  "
    				+ "  ozrab    ,  "
    				+ "  zavtro1  ,  "
    				+ "  oztros1  ,  "
    				+ "  zavtro2  ,  "
    				+ "  oztros2  ,  "
    				+ "  zavtro3  ,  "
    				+ "  oztros3  ,  "
    				+ "  mpmarza  ,  "
    				+ "  ozmpmar  ,  "
    				+ "  sifpor  ,  "
    				+ "  jporez   ,  "
    				+ "  vporez   ,  "
    				+ "  mpcije   ,  "
    				+ "  sifoper  ,  "
    				+ "  jfakvrije ,  "
    				+ "  jnabvrije ,  "
    				+ "  jrabat    ,  "
    				+ "  jtros1    ,  "
    				+ "  jtros2    ,  "
    				+ "  jtros3    ,  "
    				+ "  jmpmarza  ,  "
    				+ "  stopapor  ,  "
    				+ "  jmpvrije  ,  "
    				+ "  pet       ,  "
    				+ "  vpet      ,  "
    				+ "  zapisnik    "
    				+ ") values "
    				+ "(  ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
    		
    		stmt.setInt(1, Integer.parseInt(w_poduzece));
    		stmt.setInt(2, Integer.parseInt(w_trgovina));
    		stmt.setInt(3, Integer.parseInt(w_godina));
    		try {
    			// ******************** datum
    			ddd = w_datpri.getText();
    			dday = ddd.substring(0, 2);
    			dmonth = ddd.substring(3, 5);
    			dyear = ddd.substring(6);
    			novi_datum = dyear + "-" + dmonth + "-" + dday;
    			stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
    		}
    		catch (Exception sqlf) {
    			System.out.println(sqlf);
    		}
    		
    		stmt.setInt(5, insert_bropri);
    		if( redbr > 0 ) { 
    			stmt.setInt(6, redbr);
    		}else {
    			stmt.setInt(6, rs1.getInt("redbr"));
    		}
    		
    		stmt.setInt(7, rs1.getInt("sifart"));
    		temp_art = rs1.getString("sifart");
    		stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
    		stmt.setDouble(9, rs1.getDouble("kolicina") );
    		
    		// Loads the rates for tartikli_sifpor, which the caller set from this row. A failure
    		// leaves the earlier rates and the line is still priced.
    		read_por_1() ;
    		
    		double n_kolicina =  rs1.getDouble("kolicina");
			double n_fakcije =    rs1.getDouble("cijena");

			pom_mpcije = 0.00;
			pom_vpcije = 0.00;

			double n_nabcije = n_fakcije;
			double n_jpdv = 0.00;

			// Oznaka "P" means a percentage. Any other marker adds stopa1 as a fixed amount. For
			// example, 10.00 at 25 percent gives tax 2.50 and price 12.50.
			if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 ) {
				n_jpdv = n_nabcije * tporstop_stopa1 / 100;
			} else {
				n_jpdv = tporstop_stopa1;
			}
			double n_mpcije = n_nabcije + n_jpdv;
			
			double pom = 0.00;
			BigDecimal b = new BigDecimal(0);
			BigDecimal a = new BigDecimal(0);
			pom = n_mpcije;
			a = new BigDecimal(pom);
			// Rounds half up to two decimals through BigDecimal.
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			n_mpcije = b.doubleValue();
			
			// With pet 0.10, price 12.50 becomes 12.60, and 3 units give a vpet of 0.30.
			double n_vpet = n_kolicina * tartikli_pet;
			double n_mpcijepet = n_mpcije + tartikli_pet;
    		
    		stmt.setInt(10, 3);
    		stmt.setDouble(11, n_fakcije );
    		stmt.setDouble(12, 0 );
    		stmt.setString(13, "P" );
    		stmt.setDouble(14, 0 );
    		stmt.setString(15, "P" );
    		stmt.setDouble(16, 0 );
    		stmt.setString(17, "P" );
    		stmt.setDouble(18, 0 );
    		stmt.setString(19, "P" );
    		stmt.setDouble(20, 0 );
    		stmt.setString(21, "P" );
    		stmt.setInt(22, rs1.getInt("sifpor"));
    		stmt.setDouble(23, tporstop_stopa1 );
    		stmt.setDouble(24, n_jpdv );
    		stmt.setDouble(25, n_mpcijepet );
    		if( Fun.myGetInt(rs1,"novacij") == 0 ) {
    			stmt.setString(26, w_operater);
    		}else {
    			stmt.setString(26, "NOVA_CIJENA");
    		}

    		// barcode ... 
    		if ( Integer.parseInt(temp_art.trim()) == nep_art ) {
    			// Padding with 40 spaces keeps substring(1, 18) within the string. The stored text
    			// is always 17 characters, starting at index 1 of the barcode.
    			String pom_bar = Fun.myGetString(rs1,"barcode").trim() + "                    " + "                    ";
    			pom_bar = pom_bar.substring(1,18);
    			stmt.setString(26, pom_bar);
    		}

    		
    		stmt.setDouble(27, n_fakcije );
    		stmt.setDouble(28, n_fakcije );
    		stmt.setDouble(29, 0 );
    		stmt.setDouble(30, 0 );
    		stmt.setDouble(31, 0 );
    		stmt.setDouble(32, 0 );
    		stmt.setDouble(33, 0 );
    		stmt.setDouble(34, tporstop_stopa1 );
    		stmt.setDouble(35, n_mpcijepet );
    		stmt.setDouble(36, tartikli_pet );
    		stmt.setDouble(37, n_vpet );
    		stmt.setDouble(38, 0 );
    		
    		Fun.MyDebug("--leti,leti....=" + stmt.toString());
    		
    		poruka.setForeground(Color.green.darker());
    		poruka.setText("Podaci dodani");
    		stmt.executeUpdate();
    		stmt.close();
    		return (true);
    	}
    	catch (Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    		return (false);
    	}
    }


/**
 * Same tax rate lookup as read_por_1(ResultSet) but keyed by tartikli_sifpor, with the date bound
 * as yyyy-MM-dd text. It returns false when no rate exists or the query fails.
 */
private boolean read_por_1 () {

   try {

	  String ddd =  " ";
	  String dday = " ";
	  String dmonth = " ";
	  String dyear =" ";
      String novi_datum = " ";
  // datum iz polja dd/MM/yyyy u oblik yyyy-MM-dd
	  try {
         ddd     = w_datpri.getText();
         dday    = ddd.substring(0,2);
         dmonth  = ddd.substring(3,5);
         dyear   = ddd.substring(6);
	  } catch (Exception sqlf){ System.out.println(sqlf);}
           novi_datum = dyear+"-"+dmonth+"-"+dday;

 	   // Replaced by sql1 below. Only the dated lookup runs.
 	   String   sql   =
      	  "select * from tporstop where"      +
          "        sifpor   = "   + tartikli_sifpor +
          "  and  status   =  0 "  +
          "  and  poduzece =    " + w_poduzece;
String sql1 =
  "select * from tporstop where"      +
	  "        sifpor   = "   + tartikli_sifpor +
	  "  and  poduzece =    " + w_poduzece +
	  "  and  datum_vazenja <=  ?"+
      " order by datum_vazenja desc";
  sql = sql1;

  Fun.MyDebug("-----"+sql);
  PreparedStatement    stmt_read        = con.prepareStatement(sql);
  stmt_read.setString(1, novi_datum);
  ResultSet rs = stmt_read.executeQuery();

       // Only the newest valid row is used.
       if (rs.next()){
      	   tporstop_stopa1  = Double.parseDouble( rs.getString("stopa1").trim());
      	   tporstop_oznaka1 = rs.getString ("oznaka1").trim();

      	 tporstop_stopa2  = Double.parseDouble( rs.getString("stopa2").trim());
      	 tporstop_oznaka2 = rs.getString ("oznaka2").trim();

      	 tporstop_stopa3  = Double.parseDouble(rs.getString("stopa3").trim());
      	 tporstop_oznaka3 = rs.getString ("oznaka3").trim();

      	 tporstop_stopa4  = Double.parseDouble(rs.getString("stopa1").trim());
      	 tporstop_oznaka4 = rs.getString ("oznaka4").trim();

        stmt_read.close();

         return true;
           } else {
      	poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Za {ifru poreza "+ tartikli_sifpor + " ne  postoje prijavljene stope !"));

              stmt_read.close();

                return false;
       }

    } catch (Exception     sqle)   {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());

          return false;
   }
}

/* radi povratnice u primku , sraspliti stavke na dvije grupe */

private boolean update_all_razlike (int brdok) {

  // Creates a return document for lines of this list that already belong to receipt brdok and have
  // less than documented (kolicina - kolicina_doc below 0), plus all unknown-article lines with
  // their quantity negated. For example, 8 against 10 returns -2, while 12 against 10 is left out.
  // It first counts such lines and stops when there are none.
  try {

    con                    = IniXml.getConnection();

         String   sql      =
      " select  " +
      "t1.poduzece   , " +
      "t1.siftrg     , " +
      "t1.sifra      , " +
      "t1.broj_liste , " +
      "t1.redbr      , " +
      "t1.sifart     , " +
      "t1.barcode    ,  " +
      "(case when " +
      "(t1.sifart="+nep_art+") "+
      "then ((0 - t1.kolicina ) ) " +
      "      else ((t1.kolicina-t1.kolicina_doc )) end)  as kolicina , " +
      " t1.cijena     ," +
      " t1.komentar   ," +
      " t1.status     ," +
      " t1.operater   , " +
      " t1.novacij    ," +
      " t2.nazart     , " +
      " t2.sifpor     , " +
      " t2.pet        , " +
      " t1.kolicina-t1.kolicina_doc as razlika   "+
      " from t_tliste_sta t1 " +
      " left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart  " +
      " where   " +
      "       t1.poduzece    = "+w_poduzece +
      " and   t1.siftrg      = "+w_trgovina +
      " and   broj_liste  = "+w_bropri_param.trim() +
      " and   brdok = "+brdok+
      " and   ( (t1.kolicina - t1.kolicina_doc ) <  0  or  t1.sifart = "+nep_art+" )   "+
      " order by redbr   " ;

    Fun.MyDebug(sql.toString());

       Statement    stmt_read        = con.createStatement();
       ResultSet rs = stmt_read.executeQuery(sql);

       int razlika = 0;
         while (rs.next()) {
         if ( (Fun.myGetDouble(rs,"razlika") != 0) || (Fun.myGetInt(rs,"sifart") == nep_art) )
        	 razlika = razlika + 1;
         }
         // Nothing to return: the status line says so and true is returned without creating a
         // document.
         if (razlika == 0 ) {
       	Fun.MyDebug("Ne radim ni\u0161ta nema razlika !! ");
       	poruka.setText("NE RADIMO POVRATNICU !! ");
       	return true;
         }
         if (razlika > 0) {
        	Fun.MyDebug("INSERTIRAT \u0106U "+razlika+"STAVAKA !");
        	poruka.setText("INSERTIRAT \u0106U "+razlika+"STAVAKA POVRATNICE!");
         }
  } catch ( Exception sqle){
      sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
  }
         // Returns get no price-change records. This static flag stays 0 for the rest of the
         // session.
         w_dalizapisnik = 0;
         try {

        	 	// Tells dodaj_stavku_primke that return lines are being inserted.
        	 	w_insertiram_povrat = 1;

                // Making the date editable forces the numbering branch, so the return gets its own
                // receipt and tape numbers from the same counters.
                w_datpri.setEditable(true);

                if (w_datpri.isEditable()){

                  if (!citaj_broj())  throw new Exception(" Greska  !!");
                   if (!citaj_broj_tk()) throw new Exception(" Greska  !!");
                   if (!update_broj_tk()) throw new Exception(" Greska  !!");

                   if (!update_broj()) throw new Exception(" Greska  !!");
                  if (!dodaj_glavu_primke()) throw new Exception(" Greska  !!");
                  if (!dodaj_tk()) throw new Exception(" Greska  !!");
                   protect_glava();
              }

              // Locks the date again after the header is inserted.
              w_datpri.setEditable(false);

              con                    = IniXml.getConnection();

               String   sql      =
                " select  " +
                "t1.poduzece   , " +
                "t1.siftrg     , " +
                "t1.sifra      , " +
                "t1.broj_liste , " +
                "t1.redbr      , " +
                "t1.sifart     , " +
                "t1.barcode    ,  " +
                "(case when " +
                "(t1.sifart="+nep_art+") "+
                "then ((0 - t1.kolicina ) ) " +
                "      else ((t1.kolicina-t1.kolicina_doc )) end)  as kolicina , " +
                " t1.cijena     ," +
                " t1.komentar   ," +
                " t1.status     ," +
                " t1.operater   , " +
                " t1.novacij    ," +
                " t2.nazart     , " +
                " t2.sifpor     , " +
                " t2.pet        , " +
                " t1.kolicina-t1.kolicina_doc as razlika   "+
                " from t_tliste_sta t1 " +
                " left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart  " +
                " where   " +
                "       t1.poduzece    = "+w_poduzece +
                " and   t1.siftrg      = "+w_trgovina +
                " and   broj_liste  = "+w_bropri_param.trim() +
                " and   brdok = "+brdok+
                " and   ( (t1.kolicina - t1.kolicina_doc ) <  0  or  t1.sifart = "+nep_art+" )   "+
                " order by redbr   " ;

              Fun.MyDebug("--povratnica---"+sql);

                 Statement    stmt_read        = con.createStatement();
                 ResultSet rs = stmt_read.executeQuery(sql);

                 error_stavka = 0; // ako postoji greska

                 // Return lines are numbered 1, 2, 3, ... in redbr order rather than keeping the
                 // list's line numbers.
                 int i = 0;
                   while (rs.next()) {

                      tartikli_sifpor = Fun.myGetInt(rs,"sifpor");
               	   tartikli_pet     = Fun.myGetDouble(rs,"pet");

          	     i=i+1;
                   // A saved line's list row is stamped with the return's number, replacing the
                   // main receipt number written by update_all.
                   if (  dodaj_stavku(rs, i)) {

                   	try {
                            con                    = IniXml.getConnection();

                            PreparedStatement stmt = con.prepareStatement(
                              "update t_tliste_sta set" +
                              "    brdok    =  " +  insert_bropri + " where   " +
                             "       poduzece    = "+w_poduzece +
                             " and   siftrg      = "+w_trgovina +
                             " and   broj_liste  = "+w_bropri_param +
                             " and   redbr  = "+ (Fun.myGetInt(rs,"redbr"))  );
                                    stmt.executeUpdate();
                                   stmt.close();

                                   poruka.setForeground(Color.green.darker());
                                   poruka.setText("Primka kreirana !");

                         } catch ( Exception sqle){
                             sqle.printStackTrace();
                              System.out.println(sqle.getMessage());
                              throw sqle;
                         }
                      }else {
                         error_stavka = 1;  // ima gresaka
                      }
                   }
                   int w_status = 2;
                   if (error_stavka == 1)
                       w_status = 0;

                             try {

                               con                    = IniXml.getConnection();

                               // The list header is moved to the return document's number as well,
                               // with status 2 or 0 from the return lines.
                               PreparedStatement stmt = con.prepareStatement(
                                 "update t_tliste_gla set" +
                                "    status     = "+w_status +" ,"+
                                "   tip_obrade = 15 ,"+
                                 "   brdok      =  " + insert_bropri+" where   "+
                                "       poduzece    = "+w_poduzece +
                                " and   siftrg      = "+w_trgovina +
                                " and   broj_liste  = "+w_bropri_param );

                                    stmt.executeUpdate();

                                    stmt.close();

                         } catch ( Exception sqle){
                             sqle.printStackTrace();
                              System.out.println(sqle.getMessage());

                              throw sqle;
                         }

                     rs.close();
                     stmt_read.close();


                 // ako su sve stavke prosle, upisuje komentar i vrstu prometa u tprigla_mp

                     if (w_status == 2) {

                     	// For example, list 42 from receipt 17 gets the comment "LISTA=42 - veza
                     	// na primku 17  " and the return transaction type.
                     	try {

                               con                    = IniXml.getConnection();

                               PreparedStatement stmt = con.prepareStatement(
                                 "update tprigla_mp set" +
                                    "    komentar   =  'LISTA=" +  w_bropri_param +
                                      " - veza na primku "  +  brdok +
                                      "  ' , " +
                                     "   sifprom    =  " +  w_vrprom_povrat + " "+
                                    " where poduzece    = "+w_poduzece.trim() +
                                    " and   siftrg      = "+w_trgovina.trim() +
                                    " and   godpri      = "+w_godina +
                                    " and   bropri      = "+insert_bropri );
                                    Fun.MyDebug(stmt.toString());

                                   stmt.executeUpdate();

                                   stmt.close();

                                   poruka.setForeground(Color.green.darker());
                                   poruka.setText("Primka kreirana !");

                         } catch ( Exception sqle){
                             sqle.printStackTrace();
                              System.out.println(sqle.getMessage());
                              throw sqle;
                         }
                      }


                     w_editor = 0;
                     w_editor1 = 0;
                    win_calc = 0;

                       protect_glava();

                    // Commits the return. The main receipt was committed before this method was
                    // called.
                    con.commit();


           } catch (Exception sqle){
                            // A failure rolls back the return only and shows the error dialog.
                            try { con.rollback(); } catch (Exception e) { }
                            System.out.println("rollback");

               Greska (sqle.getLocalizedMessage());

                 return false;
            }

        	 return true;

}

/**
 * Treats a code as internal when it exists as a store in ttrgovin or as a warehouse in tskladis
 * for the company. A query error counts as not found and the next table is still checked.
 */
private boolean da_li_je_interni (int p_oj){

         try {
              con                    = IniXml.getConnection();
           String   sql  =
              "select        t1.siftrg    " +
              "from ttrgovin t1  "+
              "where t1.poduzece = "+w_poduzece.trim()+
              " and   t1.siftrg   = "+p_oj;

           Statement    stmt_read        = con.createStatement();

           ResultSet rs = stmt_read.executeQuery(sql);

            if   (rs.next())    {

            	   rs.close();
                   stmt_read.close();

                    return true;
                 }
            rs.close();
            stmt_read.close();

            } catch (Exception     sqle)   {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
        }

         try {
              con                    = IniXml.getConnection();
           String   sql  =
              "select        t1.sifskla    " +
              "from tskladis t1  "+
              "where t1.poduzece = "+w_poduzece.trim()+
              " and   t1.sifskla   = "+p_oj;

           Statement    stmt_read        = con.createStatement();

           ResultSet rs = stmt_read.executeQuery(sql);

            if   (rs.next())    {

            	   rs.close();
                   stmt_read.close();

                    return true;
                 }
            rs.close();
            stmt_read.close();

            } catch (Exception     sqle)   {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
        }

         return false;
}

/* kontrolita zaliha MP */

private  double ctrl_zalihe (String sifart) {

	// Returns kolzal of the article for the store and year, or 0 when there is no row or the query
	// fails. A failure is also shown in the status line.
	double rezult = 0;

	try {


		  String sql =
			
	              		"select kolzal "+

	              		 "        from tzalihe_mp"+
			              "     where poduzece  = "+ w_poduzece +
			              	"   and siftrg    = "+ w_trgovina+
			              "   and godzal    = "+ w_godina+
		                   "   and sifart    = "+ sifart.trim();


			 Statement    stmt_read        = con.createStatement();
	      ResultSet rs = stmt_read.executeQuery(sql);

	     if (rs.next())    
      	    rezult =  Fun.myGetDouble(rs,"kolzal");
  
        

        rs.close();
        stmt_read.close();

		return rezult;


	}catch ( Exception sqle){
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(sqle.getMessage()));

		return rezult;
	}


}

/**
 * Appends text to the comment of receipt insert_bropri, after trimming the stored comment. Returns
 * false if the update fails.
 */
private boolean update_glava_error (String tekst) {

    try {
      con                    = IniXml.getConnection();

      PreparedStatement stmt = con.prepareStatement(
        "update tprigla_mp set" +
       "    komentar   =  TRIM(komentar)  ||  ?  where poduzece    = "+w_poduzece.trim() +
       " and   siftrg      = "+w_trgovina.trim() +
       " and   godpri      = "+w_godina +
       " and   bropri      = "+insert_bropri );
      stmt.setString(1,tekst);


           stmt.executeUpdate();

           stmt.close();


      } catch ( Exception sqle) {
              sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               return false;
       }

       return true;
}

/**
 * Entry point called with the context array and the parent list window. It copies args[0] to
 * args[6] into the static context, loads IniXml options, opens the JDBC connection into con, and
 * builds and shows the frame. The frame reads args[8] as the list number.
 */
public static void main(String [] args, Mp60p02_2 parent)  {
    w_poduzece   =  args[0];

      w_nivo           =  args[1];
      w_skladiste      =  args[2];
      w_trgovina       =  args[3];
      w_godina         =  args[4];
      w_status         =  args[5];
      w_operater       =  args[6];

try {

  try {
       // IniXml.IniXml() loads the options read below. Its failure is only printed.
       IniXml.IniXml();
    } catch  (Exception ep){
        ep.printStackTrace();
    }

    // Each setting falls back to "N/A", and dateFormat falls back to dd/MM/yyyy.
    helpDirectory    = IniXml.opcije.get("helpDirectory",    "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory",    "N/A");
    pdfDirectory     = IniXml.opcije.get("pdfDirectory",    "N/A");
    acrobatpath      = IniXml.opcije.get("acrobatpath",      "N/A");

    dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
    dbUser           = IniXml.opcije.get("dbUser", "N/A");
    dbPassword       = IniXml.opcije.get("dbPassword", "N/A");
    // Must be set before the constructor, which builds every date field with this pattern.
    dateFormat       = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

          // Setup Database
       try {
          String databaseDriverName = dbDriver;
          // Loads the driver class named in the options, then opens the connection that the
          // constructor's first checks use.
          Class.forName (databaseDriverName).newInstance();
          con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);

       } catch ( Exception sqle){
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
     }

         // This local variable hides the static tf. Any exception from the constructor ends up in
         // the outer catch and no frame is shown.
         Mp60p04 tf = new Mp60p04(args, parent);


        	tf.setVisible(true);



      } catch (Exception e) {
                  e.printStackTrace();
                   System.out.println("Error in main");

      }



}

}
