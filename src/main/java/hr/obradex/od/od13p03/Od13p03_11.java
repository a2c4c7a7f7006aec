/*
 * Provides a Swing window for entering one item of a JOPPD form into table tjoppd_pm, or for
 * overwriting the stored item that has the same key. main copies ten string arguments into static
 * p_* fields, loads settings through IniXml, opens the shared JDBC connection and builds the
 * frame. The constructor reads the processing parameters from tparmobr into the static tparmobr_*
 * fields, lays out one input per form column, and loads an existing item with citaj_podatke when
 * an item number was passed. Entering field 6.1 with a worker chosen makes citaj_broj assign the
 * next item number. The OK button checks ranges and then, inside one transaction, runs
 * insert_joppd, which inserts or hands over to update_joppd. Both copy the screen into static
 * wjoppd_* fields, which the kontrola methods test before the write, and every key uses p_poduzece
 * plus tparmobr_brobrad, tparmobr_brjoppd and tparmobr_vrizv.
 */
package hr.obradex.od.od13p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tradnika_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * main creates a single instance and stores it in the static frame. Most of the state this window
 * works on lives in static fields, so two instances open at the same time would share one key, one
 * connection and one set of staging values.
 */
public class Od13p03_11 extends MyJFrame
  implements ActionListener
{
  private NumberFormat cijeli_brojevi = null;
  /**
   * Base name of the help document: the help button opens helpDirectory + "/" + this name +
   * ".pdf".
   */
  public static String w_prghelp = "Od13p03_11";
  /**
   * main fills these from IniXml options, and each falls back to "N/A" when its option is absent.
   * The four db* values open con, and helpDirectory is used only by the help button.
   */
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
   * One connection shared by every query in this class. main opens it, the window listener closes
   * it, and the OK handler switches it to manual commit only around insert_joppd, then back to
   * auto-commit.
   */
  public static Connection con = null;

  /**
   * main copies these from args[0] to args[9]. Reads bind p_poduzece as a string and insert_joppd
   * parses it to an int. p_redbr names the item to load, and citaj_broj overwrites it with each
   * newly assigned item number.
   */
  public static String p_poduzece = "0";
  public static String p_nivo = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina = "0";
  public static String p_status = "0";
  public static String p_operater = "";
  public static String p_brobrad = "";
  public static String p_brojoppd = "";
  public static String p_redbr = "";

  /**
   * citaj_parametre_obrade copies these from one tparmobr row. tparmobr_brobrad, tparmobr_brjoppd
   * and tparmobr_vrizv are part of every tjoppd_pm key used here, while tparmobr_godobr and
   * tparmobr_mjeobr set the default period in the constructor. When that row cannot be read they
   * keep their earlier values, which are zero on first use.
   */
  static int tparmobr_poduzece = 0;
  static int tparmobr_brobrad = 0;
  static int tparmobr_godobr = 0;
  static int tparmobr_mjeobr = 0;
  static String tparmobr_datobr = "";
  static String tparmobr_nazobr = "";
  static double tparmobr_vrebod = 0.0D;
  static int tparmobr_statobr = 0;
  static int tparmobr_fondsat = 0;
  static int tparmobr_vrstobr = 0;
  static double tparmobr_minpla = 0.0D;
  static double tparmobr_akontapo = 0.0D;
  static int tparmobr_obusta = 0;
  static int tparmobr_idoid = 0;
  static double tparmobr_bezdop = 0.0D;
  static int tparmobr_brjoppd = 0;
  static int tparmobr_vrizv = 0;
  /**
   * Pattern for both period fields. insert_joppd and update_joppd cut the field text at fixed
   * positions, so the day-month-year layout of this pattern must not change.
   */
  public static String dateFormat = "dd/MM/yyyy";
  /**
   * main sets this after the constructor returns. stavi_sve_na_crno repaints through it, so the
   * focus handlers depend on the window having been created by main.
   */
  public static JFrame frame = null;

  /**
   * Status line below the form. It starts in dark green, citaj_broj turns it red on failure, and
   * later messages keep whatever colour was last set.
   */
  JLabel poruka;

  JLabel linija;
  public String werrmsg = "";
  /**
   * Item number within the form. The user never types it: citaj_broj sets it to the next free
   * number or citaj_podatke loads it. insert_joppd and update_joppd use it as the last key column.
   */
  public JFormattedTextField w_rbstavke;
  /**
   * Worker code, where 0 means no worker has been chosen. The combo is built around it, and the
   * 6.1 focus handler makes it read-only once an item number has been assigned.
   */
  public JFormattedTextField w_sifrad;
  /**
   * Built around w_sifrad in the constructor. Its first child component is disabled together with
   * w_sifrad after citaj_broj succeeds.
   */
  public Tradnika_Combo Cradniko;
  /**
   * One input per form column. Code columns use plain digit formats, amount columns use a grouped
   * two-decimal format, and 10.1 and 10.2 hold dates.
   */
  JFormattedTextField joppd_j_6_1;
  JFormattedTextField joppd_j_6_2;
  JFormattedTextField joppd_j_2;
  JFormattedTextField joppd_j_7_1;
  JFormattedTextField joppd_j_7_2;
  JFormattedTextField joppd_j_8;
  JFormattedTextField joppd_j_9;
  JFormattedTextField joppd_j_10;
  JFormattedTextField joppd_j_10_0;
  JFormattedTextField joppd_j_10_1;
  JFormattedTextField joppd_j_10_2;
  JFormattedTextField joppd_j_11;
  JFormattedTextField joppd_j_12;
  JFormattedTextField joppd_j_12_1;
  JFormattedTextField joppd_j_12_2;
  JFormattedTextField joppd_j_12_3;
  JFormattedTextField joppd_j_12_4;
  JFormattedTextField joppd_j_12_5;
  JFormattedTextField joppd_j_12_6;
  JFormattedTextField joppd_j_12_7;
  JFormattedTextField joppd_j_12_8;
  JFormattedTextField joppd_j_12_9;
  JFormattedTextField joppd_j_13_1;
  JFormattedTextField joppd_j_13_2;
  JFormattedTextField joppd_j_13_3;
  JFormattedTextField joppd_j_13_4;
  JFormattedTextField joppd_j_13_5;
  JFormattedTextField joppd_j_14_1;
  JFormattedTextField joppd_j_14_2;
  JFormattedTextField joppd_j_15_1;
  JFormattedTextField joppd_j_15_2;
  JFormattedTextField joppd_j_16_1;
  JFormattedTextField joppd_j_16_2;
  JFormattedTextField joppd_j_17;
  /**
   * insert_joppd or update_joppd fills these staging copies from the screen just before
   * kontrola_joppd or kontrola_joppd_upd reads them. j_2 is always set to 0. j_10_1, j_10_2 and
   * wsum_joppd_j_13_3 are only reset, because the two dates are bound straight from their fields.
   */
  static int wjoppd_poduzece = 0;
  static int wjoppd_brobrad = 0;
  static int wjoppd_brojoppd = 0;
  static int wjoppd_sifrad = 0;
  static int wjoppd_j_6_1 = 0;
  static int wjoppd_j_6_2 = 0;
  static int wjoppd_j_2 = 0;
  static double wjoppd_j_7_1 = 0.0D;
  static int wjoppd_j_7_2 = 0;
  static int wjoppd_j_8 = 0;
  static int wjoppd_j_9 = 0;
  static double wjoppd_j_10 = 0.0D;
  static double wjoppd_j_10_0 = 0.0D;
  static String wjoppd_j_10_1 = "";
  static String wjoppd_j_10_2 = "";
  static double wjoppd_j_11 = 0.0D;
  static double wjoppd_j_12 = 0.0D;
  static double wjoppd_j_12_1 = 0.0D;
  static double wjoppd_j_12_2 = 0.0D;
  static double wjoppd_j_12_3 = 0.0D;
  static double wjoppd_j_12_4 = 0.0D;
  static double wjoppd_j_12_5 = 0.0D;
  static double wjoppd_j_12_6 = 0.0D;
  static double wjoppd_j_12_7 = 0.0D;
  static double wjoppd_j_12_8 = 0.0D;
  static double wjoppd_j_12_9 = 0.0D;
  static double wjoppd_j_13_1 = 0.0D;
  static double wjoppd_j_13_4 = 0.0D;
  static double wjoppd_j_14_1 = 0.0D;
  static double wjoppd_j_14_2 = 0.0D;
  static int wjoppd_j_15_1 = 0;
  static double wjoppd_j_15_2 = 0.0D;
  static int wjoppd_j_16_1 = 0;
  static double wjoppd_j_17 = 0.0D;
  static int wjoppd_rbstavke = 0;
  static double wsum_joppd_j_13_3 = 0.0D;

  /**
   * The labels are fields so that stavi_sve_na_crno and the focus handlers can recolour them. The
   * 10.0 label is placed in the layout, but neither of those recolours it, and its input has no
   * focus handler.
   */
  final JLabel l_joppd_j_6_1 = new JLabel(Fun.Convert("6.1 Oznaka stjecatelja osiguranika "));
  final JLabel l_joppd_j_6_2 = new JLabel(Fun.Convert("6.2 Oznaka primitka/obaveze doprinosa"));
  final JLabel l_joppd_j_7_1 = new JLabel(Fun.Convert("7.1 Obaveza dodatnog doprinosa  za MIO sta\u017e s pove\u0107anim trajanjem "));
  final JLabel l_joppd_j_7_2 = new JLabel(Fun.Convert("7.2. Oznaka na\u010dina umanjenja mjese\u010dne osnovice za obra\u010dun doprinosa za MO ..."));
  final JLabel l_joppd_j_8 = new JLabel(Fun.Convert("8. Oznaka prvog/zadnjeg mjeseca u osiguranju po istoj osnovi"));
  final JLabel l_joppd_j_9 = new JLabel(Fun.Convert("9. Oznaka punog/nepunog radnog vremena ili rada s polovicom radnog vremena"));
  final JLabel l_joppd_j_10 = new JLabel(Fun.Convert("10.Sati rada"));
  final JLabel l_joppd_j_10_0 = new JLabel(Fun.Convert("10.0. Neodra\u0111eni sati rada"));
  final JLabel l_joppd_j_10_1 = new JLabel(Fun.Convert("10.1. Razdoblje obra\u010duna od"));
  final JLabel l_joppd_j_10_2 = new JLabel(Fun.Convert("10.2. Razdoblje obra\u010duna do"));
  final JLabel l_joppd_j_11 = new JLabel(Fun.Convert("11. Iznos primitka (oporezivi)"));
  final JLabel l_joppd_j_12 = new JLabel(Fun.Convert("12. Osnovica za obra\u010dun doprinosa"));
  final JLabel l_joppd_j_12_1 = new JLabel(Fun.Convert("12.1. Doprinos za mirovinsko osiguranje"));
  final JLabel l_joppd_j_12_2 = new JLabel(Fun.Convert("12.2. Doprinos za mirovinsko osiguranje - II STUP"));
  final JLabel l_joppd_j_12_3 = new JLabel(Fun.Convert("12.3. Doprinos za zdravstveno osiguranje"));
  final JLabel l_joppd_j_12_4 = new JLabel(Fun.Convert("12.4. Doprinos za za\u0161titu zdravlja na  radu"));
  final JLabel l_joppd_j_12_5 = new JLabel(Fun.Convert("12.5. Doprinos za zapo\u0161ljavanje  "));
  final JLabel l_joppd_j_12_6 = new JLabel(Fun.Convert("12.6. Dodatni dop. za mir. osig. za sta\u017e osiguranja koji se ra\u010duna s pov. tr."));
  final JLabel l_joppd_j_12_7 = new JLabel(Fun.Convert("12.7. Dodatni dop. za mir. osig. za sta\u017e osiguranja koji se ra\u010duna s pov. tr. - II STUP"));
  final JLabel l_joppd_j_12_8 = new JLabel(Fun.Convert("12.8. Poseban doprinos za kori\u0161tenje zdravstvene za\u0161tite u inozemstvu "));
  final JLabel l_joppd_j_12_9 = new JLabel(Fun.Convert("12.9. Iznos umanjenja mjese\u010dne osnovice za obra\u010dun doprinosa za MO ..."));
  final JLabel l_joppd_j_13_1 = new JLabel(Fun.Convert("13.1. Izdatak"));
  final JLabel l_joppd_j_13_2 = new JLabel(Fun.Convert("13.2. Izdatak - upla\u0107eni doprinos za mirovinsko osiguranje"));
  final JLabel l_joppd_j_13_3 = new JLabel(Fun.Convert("13.3. Dohodak"));
  final JLabel l_joppd_j_13_4 = new JLabel(Fun.Convert("13.4. Osobni  odbitak"));
  final JLabel l_joppd_j_13_5 = new JLabel(Fun.Convert("13.5. Porezna osnovica"));
  final JLabel l_joppd_j_14_1 = new JLabel(Fun.Convert("14.1. Iznos obra\u010dunanog poreza na dohodak"));
  final JLabel l_joppd_j_14_2 = new JLabel(Fun.Convert("14.2. Iznos obra\u010dunanog prireza  porezu na dohodak"));
  final JLabel l_joppd_j_15_1 = new JLabel(Fun.Convert("15.1. Oznaka neoporezivog primitka"));
  final JLabel l_joppd_j_15_2 = new JLabel(Fun.Convert("15.2. Iznos neoporezivog primitka"));
  final JLabel l_joppd_j_16_1 = new JLabel(Fun.Convert("16.1. Oznaka na\u010dina isplate"));
  final JLabel l_joppd_j_16_2 = new JLabel(Fun.Convert("16.2. Iznos za isplatu"));
  final JLabel l_joppd_j_17 = new JLabel(Fun.Convert("17. Obra\u010dunaniprimitak od  nesam. rada (pla\u0107a)"));

  int insert_brojobr = 0;
  /**
   * Green marks the label of the field that has focus, and boja is the colour stavi_sve_na_crno
   * gives back to every other label.
   */
  Color zelena = Color.green.darker();
  Color boja = Color.black.darker();

  public void actionPerformed(ActionEvent e)
  {
  }

  private boolean clear_data()
  {
    return true;
  }

  /**
   * Disables the worker code, the combo's first child and every column input, including those
   * already read-only, then returns true unconditionally.
   */
  private boolean protect_data()
  {
    this.w_rbstavke.setEnabled(false);
    this.w_sifrad.setEnabled(false);
    this.Cradniko.getComponent(0).setEnabled(false);
    this.joppd_j_6_1.setEnabled(false);
    this.joppd_j_6_2.setEnabled(false);
    this.joppd_j_2.setEnabled(false);
    this.joppd_j_7_1.setEnabled(false);
    this.joppd_j_7_2.setEnabled(false);
    this.joppd_j_8.setEnabled(false);
    this.joppd_j_9.setEnabled(false);
    this.joppd_j_10.setEnabled(false);
    this.joppd_j_10_0.setEnabled(false);
    this.joppd_j_10_1.setEnabled(false);
    this.joppd_j_10_2.setEnabled(false);
    this.joppd_j_11.setEnabled(false);
    this.joppd_j_12.setEnabled(false);
    this.joppd_j_12_1.setEnabled(false);
    this.joppd_j_12_2.setEnabled(false);
    this.joppd_j_12_3.setEnabled(false);
    this.joppd_j_12_4.setEnabled(false);
    this.joppd_j_12_5.setEnabled(false);
    this.joppd_j_12_6.setEnabled(false);
    this.joppd_j_12_7.setEnabled(false);
    this.joppd_j_12_8.setEnabled(false);
    this.joppd_j_12_9.setEnabled(false);
    this.joppd_j_13_1.setEnabled(false);
    this.joppd_j_13_2.setEnabled(false);
    this.joppd_j_13_3.setEnabled(false);
    this.joppd_j_13_4.setEnabled(false);
    this.joppd_j_13_5.setEnabled(false);
    this.joppd_j_14_1.setEnabled(false);
    this.joppd_j_14_2.setEnabled(false);
    this.joppd_j_15_1.setEnabled(false);
    this.joppd_j_15_2.setEnabled(false);
    this.joppd_j_16_1.setEnabled(false);
    this.joppd_j_16_2.setEnabled(false);
    this.joppd_j_17.setEnabled(false);

    return true;
  }

  private boolean ctrl_all()
  {
    return true;
  }

  // Next free item number within the current JOPPD form.
  private boolean citaj_broj()
  {
    try
    {
      // MAX over the form's items returns exactly one row even when the form has none, so the
      // failure branch below is reached only if the driver returns no row. With items 1 to 4
      // stored, the new item gets 5.
      String sql = "select max(rbstavke) as broj   from tjoppd_pm        where poduzece  = ?   and brobrad   = ?   and brojoppd  = ?  and  vrizv     = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      stmt_read.setInt(2, tparmobr_brobrad);
      stmt_read.setInt(3, tparmobr_brjoppd);
      stmt_read.setInt(4, tparmobr_vrizv);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        // Writing the number to both the field and p_redbr keeps p_redbr equal to the displayed
        // item number after this call.
        int pom_redbr = Fun.myGetInt(rs, "broj") + 1;
        this.w_rbstavke.setValue(new Integer(pom_redbr));
        this.w_rbstavke.setEnabled(false);
        this.w_rbstavke.setEditable(false);
        p_redbr = "" + pom_redbr;
        rs.close();
        stmt_read.close();
        return true;
      }
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert("Ne\u0161to se \u010dudno desilo ???? :)) "));
      rs.close();
      stmt_read.close();

      return false;
    }
    catch (Exception sqle)
    {
      // Any failure lands here, including a connection that never opened. The 6.1 focus handler
      // treats false by sending focus back to the worker field.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert("Exeption kod \u010ditanja broja - fatalna pogre\u0161ka !!! "));
    }
    return false;
  }

  /**
   * Loads the single tparmobr row for p_poduzece and the given processing number into the
   * tparmobr_* statics. It returns false when the row is missing or the query throws, and in both
   * cases it leaves the statics as they were. The constructor ignores the result, so any later key
   * or default period uses whatever those statics held.
   */
  private boolean citaj_parametre_obrade(String brobrad)
  {
    try
    {
      String sql = "select  *    from tparmobr        where poduzece  = ? and   brobrad   = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      stmt_read.setString(2, brobrad);
      ResultSet rs = stmt_read.executeQuery();
      if (!rs.next()) {
        Fun.MyDebug("parametri obrade=" + sql);
        Fun.MyDebug("Error parametri obrade ne postoje");
        rs.close();
        stmt_read.close();
        return false;
      }
      // Every column is copied even though this class reads only a few of them. brjoppd and vrizv
      // then become the form number and vrizv of every tjoppd_pm key used here.
      tparmobr_poduzece = rs.getInt("poduzece");
      tparmobr_brobrad = rs.getInt("brobrad");
      tparmobr_godobr = rs.getInt("godobr");
      tparmobr_mjeobr = rs.getInt("mjeobr");
      tparmobr_datobr = rs.getString("datobr");
      tparmobr_nazobr = rs.getString("nazobr");
      tparmobr_vrebod = rs.getDouble("vrebod");
      tparmobr_statobr = rs.getInt("statobr");
      tparmobr_fondsat = rs.getInt("fondsat");
      tparmobr_vrstobr = rs.getInt("vrstobr");
      tparmobr_minpla = rs.getDouble("minpla");
      tparmobr_akontapo = rs.getDouble("akontapo");
      tparmobr_obusta = rs.getInt("obusta");
      tparmobr_idoid = rs.getInt("idoid");
      tparmobr_bezdop = rs.getDouble("bezdop");
      tparmobr_brjoppd = rs.getInt("brjoppd");
      tparmobr_vrizv = rs.getInt("vrizv");

      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      System.out.println(Fun.Convert("Nisu uneseni parametri obrade ili je obrada vec zakljucena !!!)) "));
      return false;
    }
    Fun.MyDebug("-----> Pro\u010ditani parametri obrade " + p_brobrad);

    return true;
  }

  // Inserts a new item, or updates it when an item with the same number already exists.
  private boolean insert_joppd() {
    String upit = "????";
    // The existence check uses the same five-column key as the WHERE clause in update_joppd, so a
    // match here is exactly the row the update will overwrite. update_joppd refills the staging
    // fields itself, which is why they are loaded only after this branch.
    try { String sql = "select * from tjoppd_pm where      poduzece = ? and  brobrad   = ? and  brojoppd  = ? and  vrizv     = ? and  rbstavke  = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      stmt_read.setInt(2, tparmobr_brobrad);
      stmt_read.setInt(3, tparmobr_brjoppd);
      stmt_read.setInt(4, tparmobr_vrizv);
      // Integer.parseInt throws on empty or non-digit text. The outer catch then prints the
      // failure and returns false, and the OK handler rolls back.
      stmt_read.setInt(5, Integer.parseInt(this.w_rbstavke.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
      {
        // A false result from update_joppd, whether a kontrola rejection or an SQL error, reaches
        // the OK handler as a failure and causes a rollback. On success the status line shows the
        // "changed" message instead of the one update_joppd set.
        if (update_joppd()) {
          this.poruka.setText(Fun.Convert("Podaci promjenjeni !! "));
          stmt_read.close();
          rs.close();
          return true;
        }
        stmt_read.close();
        rs.close();
        return false;
      }
      stmt_read.close();
      rs.close();
      // Every input is parsed before the insert statement is prepared, so text that does not parse
      // stops the method before anything is written.
      wjoppd_poduzece = Integer.parseInt(p_poduzece.trim());
      wjoppd_brobrad = tparmobr_brobrad;
      wjoppd_brojoppd = tparmobr_brjoppd;
      wjoppd_sifrad = Integer.parseInt(this.w_sifrad.getText().trim());
      wjoppd_j_6_1 = Integer.parseInt(this.joppd_j_6_1.getText().trim());
      wjoppd_j_6_2 = Integer.parseInt(this.joppd_j_6_2.getText().trim());
      // Column j_2 is always written as 0, whatever the screen holds.
      wjoppd_j_2 = 0;
      // The 7.1 code is typed as a whole number but staged and bound as a double, so the kontrola
      // methods compare it with 0.0.
      wjoppd_j_7_1 = Integer.parseInt(this.joppd_j_7_1.getText().trim());
      wjoppd_j_7_2 = Integer.parseInt(this.joppd_j_7_2.getText().trim());
      wjoppd_j_8 = Integer.parseInt(this.joppd_j_8.getText().trim());
      wjoppd_j_9 = Integer.parseInt(this.joppd_j_9.getText().trim());
      wjoppd_j_10 = MyDouble.parseDouble(this.joppd_j_10.getText().trim());
      wjoppd_j_10_0 = MyDouble.parseDouble(this.joppd_j_10_0.getText().trim());
      wjoppd_j_10_1 = "";
      wjoppd_j_10_2 = "";
      wjoppd_j_11 = MyDouble.parseDouble(this.joppd_j_11.getText().trim());
      wjoppd_j_12 = MyDouble.parseDouble(this.joppd_j_12.getText().trim());
      wjoppd_j_12_1 = MyDouble.parseDouble(this.joppd_j_12_1.getText().trim());
      wjoppd_j_12_2 = MyDouble.parseDouble(this.joppd_j_12_2.getText().trim());
      wjoppd_j_12_3 = MyDouble.parseDouble(this.joppd_j_12_3.getText().trim());
      wjoppd_j_12_4 = MyDouble.parseDouble(this.joppd_j_12_4.getText().trim());
      wjoppd_j_12_5 = MyDouble.parseDouble(this.joppd_j_12_5.getText().trim());
      wjoppd_j_12_6 = MyDouble.parseDouble(this.joppd_j_12_6.getText().trim());
      wjoppd_j_12_7 = MyDouble.parseDouble(this.joppd_j_12_7.getText().trim());
      wjoppd_j_12_8 = MyDouble.parseDouble(this.joppd_j_12_8.getText().trim());
      wjoppd_j_12_9 = MyDouble.parseDouble(this.joppd_j_12_9.getText().trim());
      wjoppd_j_13_1 = MyDouble.parseDouble(this.joppd_j_13_1.getText().trim());
      wjoppd_j_13_4 = MyDouble.parseDouble(this.joppd_j_13_4.getText().trim());
      wjoppd_j_14_1 = MyDouble.parseDouble(this.joppd_j_14_1.getText().trim());
      wjoppd_j_14_2 = MyDouble.parseDouble(this.joppd_j_14_2.getText().trim());
      wjoppd_j_15_1 = Integer.parseInt(this.joppd_j_15_1.getText().trim());
      wjoppd_j_15_2 = MyDouble.parseDouble(this.joppd_j_15_2.getText().trim());
      wjoppd_j_16_1 = Integer.parseInt(this.joppd_j_16_1.getText().trim());
      wjoppd_j_17 = MyDouble.parseDouble(this.joppd_j_17.getText().trim());
      wjoppd_rbstavke = Integer.parseInt(this.w_rbstavke.getText().trim());
      wsum_joppd_j_13_3 = 0.0D;

      // 36 placeholders in the order of the column list. The index of each bind below must follow
      // that order, and kontrola_joppd relies on j_9 being index 11 and j_10 index 12.
      PreparedStatement stmt = con.prepareStatement("insert into tjoppd_pm ( poduzece  ,  brobrad   ,  brojoppd  ,  sifrad    ,  j_6_1     ,  j_6_2     ,  j_2       ,  j_7_1     ,  j_7_2     ,  j_8       ,  j_9       ,  j_10      ,  j_10_1    ,  j_10_2    ,  j_11      ,  j_12      ,  j_12_1    ,  j_12_2    ,  j_12_3    ,  j_12_4    ,  j_12_5    ,  j_12_6    ,  j_12_7    ,  j_12_8    ,  j_12_9    ,  j_13_1    ,  j_13_4    ,  j_14_1    ,  j_14_2    ,  j_15_1    ,  j_15_2    ,  j_16_1    ,  j_17      ,  rbstavke  ,  vrizv     ,  j_10_0      ) values ( ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ? )");

      stmt.setInt(1, wjoppd_poduzece);
      stmt.setInt(2, wjoppd_brobrad);
      stmt.setInt(3, wjoppd_brojoppd);
      stmt.setInt(4, wjoppd_sifrad);
      stmt.setInt(5, wjoppd_j_6_1);
      stmt.setInt(6, wjoppd_j_6_2);
      stmt.setInt(7, wjoppd_j_2);
      stmt.setDouble(8, wjoppd_j_7_1);
      stmt.setInt(9, wjoppd_j_7_2);
      stmt.setInt(10, wjoppd_j_8);
      stmt.setInt(11, wjoppd_j_9);
      stmt.setDouble(12, wjoppd_j_10);
      // dd/MM/yyyy from the field -> yyyy-MM-dd for java.sql.Date
      try {
        String ddd = this.joppd_j_10_1.getText();
        // Positions 0 to 1, 3 to 4 and 6 onward pick day, month and year from dd/MM/yyyy text and
        // rebuild it as yyyy-MM-dd, the only shape java.sql.Date.valueOf accepts. Text that is too
        // short or not numeric throws. The exception is printed and the method returns false
        // before the insert runs.
        String dday = ddd.substring(0, 2);
        String dmonth = ddd.substring(3, 5);
        String dyear = ddd.substring(6);
        String novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(13, java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) {
        System.out.println(sqlf);
        return false;
      }
      try {
        // The same slicing is applied to the period end, which is bound as parameter 14.
        String ddd = this.joppd_j_10_2.getText();
        String dday = ddd.substring(0, 2);
        String dmonth = ddd.substring(3, 5);
        String dyear = ddd.substring(6);
        String novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(14, java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) {
        System.out.println(sqlf);
        return false;
      }
      stmt.setDouble(15, wjoppd_j_11);
      stmt.setDouble(16, wjoppd_j_12);
      stmt.setDouble(17, wjoppd_j_12_1);
      stmt.setDouble(18, wjoppd_j_12_2);
      stmt.setDouble(19, wjoppd_j_12_3);
      stmt.setDouble(20, wjoppd_j_12_4);
      stmt.setDouble(21, wjoppd_j_12_5);
      stmt.setDouble(22, wjoppd_j_12_6);
      stmt.setDouble(23, wjoppd_j_12_7);
      stmt.setDouble(24, wjoppd_j_12_8);
      stmt.setDouble(25, wjoppd_j_12_9);
      stmt.setDouble(26, wjoppd_j_13_1);
      stmt.setDouble(27, wjoppd_j_13_4);
      stmt.setDouble(28, wjoppd_j_14_1);
      stmt.setDouble(29, wjoppd_j_14_2);
      stmt.setInt(30, wjoppd_j_15_1);
      stmt.setDouble(31, wjoppd_j_15_2);
      stmt.setInt(32, wjoppd_j_16_1);
      stmt.setDouble(33, wjoppd_j_17);
      stmt.setInt(34, wjoppd_rbstavke);
      // vrizv comes from the processing parameters, not from the screen, so every item written
      // from one window carries the same value.
      stmt.setInt(35, tparmobr_vrizv);
      stmt.setDouble(36, wjoppd_j_10_0);

      // Captured before validation so that the catch below can print the statement's string form
      // with the failure message.
      upit = stmt.toString();
      // kontrola_joppd may refuse the row or rewrite parameters 11 and 12. It must therefore run
      // after all binds and before executeUpdate, or its changes would be overwritten or come too
      // late.
      if (!kontrola_joppd(stmt)) {
        stmt.close();
        return false;
      }
      // Nothing is committed here. The OK handler commits only after this method returns true.
      stmt.executeUpdate();
      stmt.close();
      this.poruka.setText(Fun.Convert("Podaci dodani !! "));
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      System.out.println(Fun.Convert("Gre\u0161ka kod dodavanja sloga joppd !!!)) " + upit));
      return false;
    }
    Fun.MyDebug("-----> insertiran tjoppd za radnika " + wjoppd_sifrad);

    return true;
  }

  // Validates the row and adjusts the j_9 (index 11) and j_10 (index 12) parameters of the insert.
  private boolean kontrola_joppd(PreparedStatement stmt) {
    try {
      // Rule 001: a 12.9 amount is allowed only when 7.2 is non-zero. With 7.2 = 0 and 12.9 =
      // 150.00 the row is refused with a dialog naming the worker code.
      if ((wjoppd_j_7_2 == 0) && (wjoppd_j_12_9 != 0.0D)) {
        Fun.MyDebug("kontrola 1");
        Fun.ErrDialog(null, "JOPPD - KONTROLA 001   Podatak u koloni 12.9 ne upisuje se ako je u koloni 7.2. upisana oznaka 0  \n ( radnik=" + wjoppd_sifrad + ")");
        return false;
      }

      // Rule 002: when 7.1 is 0, both 12.6 and 12.7 must be zero. Either one being non-zero
      // refuses the row, and 12.6 is tested first.
      if (wjoppd_j_7_1 == 0.0D) {
        if (wjoppd_j_12_6 != 0.0D) {
          Fun.MyDebug("kontrola 2-1");
          Fun.ErrDialog(null, "JOPPD - KONTROLA 002-1  Podatak u koloni 12.6  upisuje se samo ako je u koloni 7.1. upisana oznaka 1,2,3 ili 4");
          return false;
        }

        if (wjoppd_j_12_7 != 0.0D) {
          Fun.MyDebug("kontrola 2-1");
          Fun.ErrDialog(null, "JOPPD - KONTROLA 002-2  Podatak u koloni 12.7 upisuje se samo ako je u koloni 7.1. upisana oznaka 1,2,3 ili 4");
          return false;
        }
      }

      // For a 6.1 code outside kontrola_1_19, the saved 9 and 10 are forced to zero whatever was
      // typed. For example, 6.1 = 20 with 9 = 1 and 10 = 160.00 is stored with 9 = 0 and 10 =
      // 0.00.
      if (!kontrola_1_19(wjoppd_j_6_1)) {
        stmt.setInt(11, 0);
      }
      // For a code inside the set with 9 left at 0, the dialog only warns: the row is still
      // accepted and 9 is stored as 1. For example, 6.1 = 1 with 9 = 0 is saved with 9 = 1 and
      // keeps 10 as typed.
      if ((kontrola_1_19(wjoppd_j_6_1)) &&
        (wjoppd_j_9 == 0)) {
        Fun.ErrDialog(null, "JOPPD - KONTROLA U tabeli radnika staviti oznaku radnog vremena za radnika !");

        Fun.MyDebug("JOPPD - KONTROLA U tabeli radnika staviti oznaku radnog vremena za radnika !");

        stmt.setInt(11, 1);
      }

      if (!kontrola_1_19(wjoppd_j_6_1)) {
        stmt.setDouble(12, 0.0D);
      }
      // Only the statement parameters change here. The wjoppd_* statics keep the typed values, so
      // later debug output shows what was entered, not what was saved.
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      System.out.println(Fun.Convert(" kontrola_joppd !!!)) "));
      return false;
    }
  }

  // Same checks as kontrola_joppd, with the parameter indexes of the update statement.
  private boolean kontrola_joppd_upd(PreparedStatement stmt)
  {
    try {
      if ((wjoppd_j_7_2 == 0) && (wjoppd_j_12_9 != 0.0D)) {
        Fun.MyDebug("kontrola 1");
        Fun.ErrDialog(null, "JOPPD - KONTROLA 001   Podatak u koloni 12.9 ne upisuje se ako je u koloni 7.2. upisana oznaka 0 \n ( radnik=" + wjoppd_sifrad + ")");
        return false;
      }

      if (wjoppd_j_7_1 == 0.0D) {
        if (wjoppd_j_12_6 != 0.0D) {
          Fun.MyDebug("kontrola 2-1");
          Fun.ErrDialog(null, "JOPPD - KONTROLA 002-1  Podatak u koloni 12.6  upisuje se samo ako je u koloni 7.1. upisana oznaka 1,2,3 ili 4");
          return false;
        }

        if (wjoppd_j_12_7 != 0.0D) {
          Fun.MyDebug("kontrola 2-1");
          Fun.ErrDialog(null, "JOPPD - KONTROLA 002-2  Podatak u koloni 12.7 upisuje se samo ako je u koloni 7.1. upisana oznaka 1,2,3 ili 4");
          return false;
        }
      }

      // Indexes 7 and 8 are j_9 and j_10 in the SET list of update_joppd. If that list is
      // reordered, these indexes must move with it.
      if (!kontrola_1_19(wjoppd_j_6_1)) {
        stmt.setInt(7, 0);
      }
      if ((kontrola_1_19(wjoppd_j_6_1)) &&
        (wjoppd_j_9 == 0)) {
        Fun.ErrDialog(null, "JOPPD - KONTROLA U tabeli radnika staviti oznaku radnog vremena za radnika !");

        Fun.MyDebug("JOPPD - KONTROLA U tabeli radnika staviti oznaku radnog vremena za radnika !");

        stmt.setInt(7, 1);
      }

      if (!kontrola_1_19(wjoppd_j_6_1)) {
        stmt.setDouble(8, 0.0D);
      }
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      System.out.println(Fun.Convert(" kontrola_joppd !!!)) "));
    }
    return false;
  }

  // True for the insured-person codes (column 6.1) that require working-time data.
  private static boolean kontrola_1_19(int i)
  {
    try {
      // Every range is open at both ends, so 1 to 19, 21 to 29, 31 to 39 and 5701 to 5799 pass,
      // along with exactly 5201 and 201. For example, 19 and 25 return true, while 0, 20, 30, 40
      // and 5700 return false.
      if ((i > 0) && (i < 20)) {
        return true;
      }
      if ((i > 20) && (i < 30)) {
        return true;
      }
      if ((i > 30) && (i < 40)) {
        return true;
      }
      if ((i > 5700) && (i < 5800)) {
        return true;
      }
      if (i == 5201) {
        return true;
      }
      if (i == 201) {
        return true;
      }
      return false;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      System.out.println(Fun.Convert(" kontrola_joppd !!!)) "));
    }
    return false;
  }

  /**
   * Refuses worker code 0, shows the prompt and puts focus back on the worker field. The OK
   * handler calls it only while that field is still editable, that is, before the 6.1 handler has
   * locked it. Text that is not an integer throws out to the handler's catch.
   */
  private boolean ctrl_radnik()
  {
    if (Integer.parseInt(this.w_sifrad.getText().trim()) == 0) {
      this.poruka.setText(Fun.Convert("Unesi radnika za po\u010detak !"));
      this.w_sifrad.requestFocus();
      return false;
    }
    return true;
  }

  /**
   * Checks upper bounds only, in field order. The first failing field gets the message and the
   * focus, and the fields after it are not checked. Negative numbers pass, and text that is not an
   * integer throws out to the OK handler's catch.
   */
  private boolean ctrl_ostalo()
  {
    if (Integer.parseInt(this.joppd_j_6_1.getText().trim()) > 9999) {
      this.poruka.setText(Fun.Convert("Mo\u017ee maksimalno 9999 !!"));
      this.joppd_j_6_1.requestFocus();
      return false;
    }
    if (Integer.parseInt(this.joppd_j_6_2.getText().trim()) > 9999) {
      this.poruka.setText(Fun.Convert("Mo\u017ee maksimalno 9999 !!"));
      this.joppd_j_6_2.requestFocus();
      return false;
    }
    if (Integer.parseInt(this.joppd_j_7_1.getText().trim()) > 99) {
      this.poruka.setText(Fun.Convert("Mo\u017ee maksimalno 99 !!"));
      this.joppd_j_7_1.requestFocus();
      return false;
    }
    if (Integer.parseInt(this.joppd_j_7_2.getText().trim()) > 4) {
      this.poruka.setText(Fun.Convert("Oznaka ne mo\u017ee biti ve\u0107a od 4 !!"));
      this.joppd_j_7_2.requestFocus();
      return false;
    }
    if (Integer.parseInt(this.joppd_j_8.getText().trim()) > 99) {
      this.poruka.setText(Fun.Convert("Mo\u017ee maksimalno 99 !!"));
      this.joppd_j_8.requestFocus();
      return false;
    }
    if (Integer.parseInt(this.joppd_j_9.getText().trim()) > 99) {
      this.poruka.setText(Fun.Convert("Mo\u017ee maksimalno 99 !!"));
      this.joppd_j_9.requestFocus();
      return false;
    }
    if (Integer.parseInt(this.joppd_j_15_1.getText().trim()) > 9999) {
      this.poruka.setText(Fun.Convert("Mo\u017ee maksimalno 9999 !!"));
      this.joppd_j_15_1.requestFocus();
      return false;
    }
    if (Integer.parseInt(this.joppd_j_16_1.getText().trim()) > 99) {
      this.poruka.setText(Fun.Convert("Mo\u017ee maksimalno 99 !!"));
      this.joppd_j_16_1.requestFocus();
      return false;
    }
    return true;
  }

  /**
   * Loads the item named by p_redbr into every field, including the read-only 13.2, 13.3, 13.5 and
   * 16.2 columns, which insert_joppd and update_joppd never write. It returns false at once when
   * p_redbr is blank, so the constructor's wider condition loads nothing without an item number.
   */
  private boolean citaj_podatke()
  {
    try
    {
      if (p_redbr.trim().compareTo("") == 0) {
        return false;
      }
      String sql = "select * from tjoppd_pm where      poduzece = ? and  brobrad   = ? and  brojoppd  = ? and  vrizv     = ? and  rbstavke  = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      stmt_read.setInt(2, tparmobr_brobrad);
      stmt_read.setInt(3, tparmobr_brjoppd);
      stmt_read.setInt(4, tparmobr_vrizv);
      stmt_read.setString(5, p_redbr);
      ResultSet rs = stmt_read.executeQuery();
      if (!rs.next()) {
        // The not-found message also shows the SQL text.
        this.poruka.setText("Podaci ne postoje !!! " + sql);
        rs.close();
        stmt_read.close();
        return false;
      }
      this.w_sifrad.setValue(Integer.valueOf(Fun.myGetInt(rs, "sifrad")));
      this.w_rbstavke.setValue(Integer.valueOf(Fun.myGetInt(rs, "rbstavke")));
      this.joppd_j_6_1.setValue(Integer.valueOf(Fun.myGetInt(rs, "j_6_1")));
      this.joppd_j_6_2.setValue(Integer.valueOf(Fun.myGetInt(rs, "j_6_2")));
      this.joppd_j_7_1.setValue(Integer.valueOf(Fun.myGetInt(rs, "j_7_1")));
      this.joppd_j_7_2.setValue(Integer.valueOf(Fun.myGetInt(rs, "j_7_2")));
      this.joppd_j_8.setValue(Integer.valueOf(Fun.myGetInt(rs, "j_8")));
      this.joppd_j_9.setValue(Integer.valueOf(Fun.myGetInt(rs, "j_9")));
      this.joppd_j_10.setValue(Double.valueOf(Fun.myGetDouble(rs, "j_10")));
      this.joppd_j_10_0.setValue(Double.valueOf(Fun.myGetDouble(rs, "j_10_0")));
      // The two dates are read as yyyy-MM-dd text through myGetString. A parse failure ends the
      // load with false, and every field from 10.1 onward keeps its constructor default.
      try {
        SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
        this.joppd_j_10_1.setValue(datpom.parse(Fun.myGetString(rs, "j_10_1")));
      }
      catch (Exception sqlf) {
        return false;
      }
      try {
        SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
        this.joppd_j_10_2.setValue(datpom.parse(Fun.myGetString(rs, "j_10_2")));
      }
      catch (Exception sqlf) {
        return false;
      }
      this.joppd_j_11.setValue(Double.valueOf(Fun.myGetDouble(rs, "j_11")));
      this.joppd_j_12.setValue(Double.valueOf(Fun.myGetDouble(rs, "j_12")));
      this.joppd_j_12_1.setValue(Double.valueOf(Fun.myGetDouble(rs, "j_12_1")));
      this.joppd_j_12_2.setValue(Double.valueOf(Fun.myGetDouble(rs, "j_12_2")));
      this.joppd_j_12_3.setValue(Double.valueOf(Fun.myGetDouble(rs, "j_12_3")));
      this.joppd_j_12_4.setValue(Double.valueOf(Fun.myGetDouble(rs, "j_12_4")));
      this.joppd_j_12_5.setValue(Double.valueOf(Fun.myGetDouble(rs, "j_12_5")));
      this.joppd_j_12_6.setValue(Double.valueOf(Fun.myGetDouble(rs, "j_12_6")));
      this.joppd_j_12_7.setValue(Double.valueOf(Fun.myGetDouble(rs, "j_12_7")));
      this.joppd_j_12_8.setValue(Double.valueOf(Fun.myGetDouble(rs, "j_12_8")));
      this.joppd_j_12_9.setValue(Double.valueOf(Fun.myGetDouble(rs, "j_12_9")));
      this.joppd_j_13_1.setValue(Double.valueOf(Fun.myGetDouble(rs, "j_13_1")));
      this.joppd_j_13_2.setValue(Double.valueOf(Fun.myGetDouble(rs, "j_13_2")));
      this.joppd_j_13_3.setValue(Double.valueOf(Fun.myGetDouble(rs, "j_13_3")));
      this.joppd_j_13_4.setValue(Double.valueOf(Fun.myGetDouble(rs, "j_13_4")));
      this.joppd_j_13_5.setValue(Double.valueOf(Fun.myGetDouble(rs, "j_13_5")));
      this.joppd_j_14_1.setValue(Double.valueOf(Fun.myGetDouble(rs, "j_14_1")));
      this.joppd_j_14_2.setValue(Double.valueOf(Fun.myGetDouble(rs, "j_14_2")));
      this.joppd_j_15_1.setValue(Integer.valueOf(Fun.myGetInt(rs, "j_15_1")));
      this.joppd_j_15_2.setValue(Double.valueOf(Fun.myGetDouble(rs, "j_15_2")));
      this.joppd_j_16_1.setValue(Integer.valueOf(Fun.myGetInt(rs, "j_16_1")));
      this.joppd_j_16_2.setValue(Double.valueOf(Fun.myGetDouble(rs, "j_16_2")));
      this.joppd_j_17.setValue(Double.valueOf(Fun.myGetDouble(rs, "j_17")));

      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      System.out.println(Fun.Convert("Nisu uneseni parametri obrade ili je obrada vec zakljucena !!!)) "));
      return false;
    }
    Fun.MyDebug("-----> Pro\u010ditani podaci-" + p_redbr);

    return true;
  }

  /**
   * Writes the screen values over the existing item with the five-column key. It is reached only
   * from insert_joppd once that row has been found. kontrola_joppd_upd checks the row and adjusts
   * j_9/j_10 before the write.
   */
  private boolean update_joppd()
  {
    String upit = "????";
    // Refills every staging field from the screen, so kontrola_joppd_upd sees the same values
    // insert_joppd would have staged.
    try { wjoppd_poduzece = Integer.parseInt(p_poduzece.trim());
      wjoppd_brobrad = tparmobr_brobrad;
      wjoppd_brojoppd = tparmobr_brjoppd;
      wjoppd_sifrad = Integer.parseInt(this.w_sifrad.getText().trim());
      wjoppd_j_6_1 = Integer.parseInt(this.joppd_j_6_1.getText().trim());
      wjoppd_j_6_2 = Integer.parseInt(this.joppd_j_6_2.getText().trim());
      wjoppd_j_2 = 0;
      wjoppd_j_7_1 = Integer.parseInt(this.joppd_j_7_1.getText().trim());
      wjoppd_j_7_2 = Integer.parseInt(this.joppd_j_7_2.getText().trim());
      wjoppd_j_8 = Integer.parseInt(this.joppd_j_8.getText().trim());
      wjoppd_j_9 = Integer.parseInt(this.joppd_j_9.getText().trim());
      wjoppd_j_10 = MyDouble.parseDouble(this.joppd_j_10.getText().trim());
      wjoppd_j_10_0 = MyDouble.parseDouble(this.joppd_j_10_0.getText().trim());
      wjoppd_j_10_1 = "";
      wjoppd_j_10_2 = "";
      wjoppd_j_11 = MyDouble.parseDouble(this.joppd_j_11.getText().trim());
      wjoppd_j_12 = MyDouble.parseDouble(this.joppd_j_12.getText().trim());
      wjoppd_j_12_1 = MyDouble.parseDouble(this.joppd_j_12_1.getText().trim());
      wjoppd_j_12_2 = MyDouble.parseDouble(this.joppd_j_12_2.getText().trim());
      wjoppd_j_12_3 = MyDouble.parseDouble(this.joppd_j_12_3.getText().trim());
      wjoppd_j_12_4 = MyDouble.parseDouble(this.joppd_j_12_4.getText().trim());
      wjoppd_j_12_5 = MyDouble.parseDouble(this.joppd_j_12_5.getText().trim());
      wjoppd_j_12_6 = MyDouble.parseDouble(this.joppd_j_12_6.getText().trim());
      wjoppd_j_12_7 = MyDouble.parseDouble(this.joppd_j_12_7.getText().trim());
      wjoppd_j_12_8 = MyDouble.parseDouble(this.joppd_j_12_8.getText().trim());
      wjoppd_j_12_9 = MyDouble.parseDouble(this.joppd_j_12_9.getText().trim());
      wjoppd_j_13_1 = MyDouble.parseDouble(this.joppd_j_13_1.getText().trim());
      wjoppd_j_13_4 = MyDouble.parseDouble(this.joppd_j_13_4.getText().trim());
      wjoppd_j_14_1 = MyDouble.parseDouble(this.joppd_j_14_1.getText().trim());
      wjoppd_j_14_2 = MyDouble.parseDouble(this.joppd_j_14_2.getText().trim());
      wjoppd_j_15_1 = Integer.parseInt(this.joppd_j_15_1.getText().trim());
      wjoppd_j_15_2 = MyDouble.parseDouble(this.joppd_j_15_2.getText().trim());
      wjoppd_j_16_1 = Integer.parseInt(this.joppd_j_16_1.getText().trim());
      wjoppd_j_17 = MyDouble.parseDouble(this.joppd_j_17.getText().trim());
      wjoppd_rbstavke = Integer.parseInt(this.w_rbstavke.getText().trim());
      wsum_joppd_j_13_3 = 0.0D;

      // Thirty SET placeholders come first, then the five key placeholders 31 to 35. The key binds
      // follow the existence check in insert_joppd in the same order.
      PreparedStatement stmt = con.prepareStatement("update tjoppd_pm set  j_6_1     = ? ,  j_6_2     = ? ,  j_2       = ? ,  j_7_1     = ? ,  j_7_2     = ? ,  j_8       = ? ,  j_9       = ? ,  j_10      = ? ,  j_10_1    = ? ,  j_10_2    = ? ,  j_11      = ? ,  j_12      = ? ,  j_12_1    = ? ,  j_12_2    = ? ,  j_12_3    = ? ,  j_12_4    = ? ,  j_12_5    = ? ,  j_12_6    = ? ,  j_12_7    = ? ,  j_12_8    = ? ,  j_12_9    = ? ,  j_13_1    = ? ,  j_13_4    = ? ,  j_14_1    = ? ,  j_14_2    = ? ,  j_15_1    = ? ,  j_15_2    = ? ,  j_16_1    = ? ,  j_17      = ? ,  j_10_0    = ?    where      poduzece = ? and  brobrad   = ? and  brojoppd  = ? and  vrizv     = ? and  rbstavke  = ?");

      stmt.setInt(1, wjoppd_j_6_1);
      stmt.setInt(2, wjoppd_j_6_2);
      stmt.setInt(3, wjoppd_j_2);
      stmt.setDouble(4, wjoppd_j_7_1);
      stmt.setInt(5, wjoppd_j_7_2);
      stmt.setInt(6, wjoppd_j_8);
      stmt.setInt(7, wjoppd_j_9);
      stmt.setDouble(8, wjoppd_j_10);
      try {
        String ddd = this.joppd_j_10_1.getText();
        String dday = ddd.substring(0, 2);
        String dmonth = ddd.substring(3, 5);
        String dyear = ddd.substring(6);
        String novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(9, java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) {
        System.out.println(sqlf);
        return false;
      }
      try {
        String ddd = this.joppd_j_10_2.getText();
        String dday = ddd.substring(0, 2);
        String dmonth = ddd.substring(3, 5);
        String dyear = ddd.substring(6);
        String novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(10, java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) {
        System.out.println(sqlf);
        return false;
      }
      stmt.setDouble(11, wjoppd_j_11);
      stmt.setDouble(12, wjoppd_j_12);
      stmt.setDouble(13, wjoppd_j_12_1);
      stmt.setDouble(14, wjoppd_j_12_2);
      stmt.setDouble(15, wjoppd_j_12_3);
      stmt.setDouble(16, wjoppd_j_12_4);
      stmt.setDouble(17, wjoppd_j_12_5);
      stmt.setDouble(18, wjoppd_j_12_6);
      stmt.setDouble(19, wjoppd_j_12_7);
      stmt.setDouble(20, wjoppd_j_12_8);
      stmt.setDouble(21, wjoppd_j_12_9);
      stmt.setDouble(22, wjoppd_j_13_1);
      stmt.setDouble(23, wjoppd_j_13_4);
      stmt.setDouble(24, wjoppd_j_14_1);
      stmt.setDouble(25, wjoppd_j_14_2);
      stmt.setInt(26, wjoppd_j_15_1);
      stmt.setDouble(27, wjoppd_j_15_2);
      stmt.setInt(28, wjoppd_j_16_1);
      stmt.setDouble(29, wjoppd_j_17);

      // j_10_0 is the last SET column, after j_17, whereas in the insert it is the last of all 36
      // placeholders.
      stmt.setDouble(30, wjoppd_j_10_0);
      stmt.setString(31, p_poduzece);
      stmt.setInt(32, tparmobr_brobrad);
      stmt.setInt(33, tparmobr_brjoppd);
      stmt.setInt(34, tparmobr_vrizv);
      // The item number is parsed again from the field instead of taken from wjoppd_rbstavke. Both
      // come from the same text at this point.
      stmt.setInt(35, Integer.parseInt(this.w_rbstavke.getText().trim()));

      upit = stmt.toString();
      if (!kontrola_joppd_upd(stmt)) {
        stmt.close();
        return false;
      }
      stmt.executeUpdate();
      stmt.close();
      // After a successful update, insert_joppd replaces this message with its own.
      this.poruka.setText(Fun.Convert("Podaci dodani !! "));
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      System.out.println(Fun.Convert("Gre\u0161ka kod mjenjanja sloga joppd !!!)) " + upit));
      return false;
    }
    Fun.MyDebug("-----> insertiran tjoppd za radnika " + wjoppd_sifrad);

    return true;
  }

  /**
   * Gives every label except 10.0 the colour boja, repaints through the static frame and returns
   * true. Each focus handler calls it before turning its own label green, so only one label is
   * highlighted at a time.
   */
  private boolean stavi_sve_na_crno()
  {
    this.l_joppd_j_6_1.setForeground(this.boja);
    this.l_joppd_j_6_2.setForeground(this.boja);
    this.l_joppd_j_7_1.setForeground(this.boja);
    this.l_joppd_j_7_2.setForeground(this.boja);
    this.l_joppd_j_8.setForeground(this.boja);
    this.l_joppd_j_9.setForeground(this.boja);
    this.l_joppd_j_10.setForeground(this.boja);

    this.l_joppd_j_10_1.setForeground(this.boja);
    this.l_joppd_j_10_2.setForeground(this.boja);
    this.l_joppd_j_11.setForeground(this.boja);
    this.l_joppd_j_12.setForeground(this.boja);
    this.l_joppd_j_12_1.setForeground(this.boja);
    this.l_joppd_j_12_2.setForeground(this.boja);
    this.l_joppd_j_12_3.setForeground(this.boja);
    this.l_joppd_j_12_4.setForeground(this.boja);
    this.l_joppd_j_12_5.setForeground(this.boja);
    this.l_joppd_j_12_6.setForeground(this.boja);
    this.l_joppd_j_12_7.setForeground(this.boja);
    this.l_joppd_j_12_8.setForeground(this.boja);
    this.l_joppd_j_12_9.setForeground(this.boja);
    this.l_joppd_j_13_1.setForeground(this.boja);
    this.l_joppd_j_13_2.setForeground(this.boja);
    this.l_joppd_j_13_3.setForeground(this.boja);
    this.l_joppd_j_13_4.setForeground(this.boja);
    this.l_joppd_j_13_5.setForeground(this.boja);
    this.l_joppd_j_14_1.setForeground(this.boja);
    this.l_joppd_j_14_2.setForeground(this.boja);
    this.l_joppd_j_15_1.setForeground(this.boja);
    this.l_joppd_j_15_2.setForeground(this.boja);
    this.l_joppd_j_16_1.setForeground(this.boja);
    this.l_joppd_j_16_2.setForeground(this.boja);
    this.l_joppd_j_17.setForeground(this.boja);

    frame.repaint();
    return true;
  }

  /**
   * With two parameters this is not a JVM entry point; other code calls it with the parent window.
   * args must hold at least ten elements, because indexes 0 to 9 are read before anything else
   * happens.
   */
  public static void main(String[] args, Od13p03_10 parent) throws ParseException {
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    p_brobrad = args[7];
    p_brojoppd = args[8];
    p_redbr = args[9];
    // A failing settings load is only printed, and startup continues with the option lookups
    // below.
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    // Class.forName loads and instantiates the configured driver class before DriverManager is
    // asked for a connection. A failure is printed only, so con keeps its earlier value, and each
    // later query then fails inside its own catch.
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // The constructor already queries the database through citaj_parametre_obrade and possibly
    // citaj_podatke, so the connection has to be opened before this line.
    frame = new Od13p03_11(args, parent);
    frame.addWindowListener(new WindowAdapter()
    {
      // Closing the window closes the shared connection, and a failure to close is only printed.
      public void windowClosing(WindowEvent e) {
        try {
          Od13p03_11.con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });
    frame.setVisible(true);
  }

  /**
   * Builds the form in a fixed order. The processing parameters come first, because the default
   * period and every key depend on them. Then come the fields, the focus handlers, the buttons and
   * the layout. Last comes the optional load of an existing item, which overwrites the defaults.
   */
  public Od13p03_11(String[] args, Od13p03_10 parent)
    throws ParseException
  {
    super.setTitle("A\u017euriranje JOPPD");
    setSize(1027, 850);
    Fun.center(this);

    // The result is ignored. If the row is missing, the tparmobr_* statics keep their previous
    // values.
    citaj_parametre_obrade(args[7]);

    // None of the code patterns groups digits, so the text of the code fields stays acceptable to
    // Integer.parseInt. f_kune groups thousands and is read back through MyDouble.parseDouble
    // instead.
    DecimalFormat f_sifra6 = new DecimalFormat("#####0");
    DecimalFormat f_sifra4 = new DecimalFormat("###0");
    DecimalFormat f_sifra2 = new DecimalFormat("#0");
    DecimalFormat f_kune = new DecimalFormat("###,###,##0.00");

    this.w_sifrad = new JFormattedTextField(f_sifra6);
    this.w_sifrad.setValue(new Integer(0));
    JLabel l_sifrad = new JLabel(Fun.Convert("Radnik"));
    this.w_sifrad.setToolTipText(Fun.Convert("\u0160ifra radnika"));
    this.w_sifrad.setColumns(5);

    this.Cradniko = new Tradnika_Combo(this.w_sifrad, 35, p_poduzece);

    // Neither editable nor focusable, because the number comes only from citaj_broj or
    // citaj_podatke.
    this.w_rbstavke = new JFormattedTextField(f_sifra6);
    this.w_rbstavke.setValue(new Integer(0));
    JLabel l_rbstavke = new JLabel(Fun.Convert("Red.br. stavke "));
    this.w_rbstavke.setToolTipText(Fun.Convert("Redni broj stavke unutar obrazca"));
    this.w_rbstavke.setEditable(false);
    this.w_rbstavke.setFocusable(false);
    this.w_rbstavke.setColumns(5);

    this.joppd_j_6_1 = new JFormattedTextField(f_sifra4);
    this.joppd_j_6_1.setValue(new Integer(0));
    this.joppd_j_6_1.setColumns(5);

    this.joppd_j_6_2 = new JFormattedTextField(f_sifra4);
    this.joppd_j_6_2.setValue(new Integer(0));
    this.joppd_j_6_2.setColumns(5);

    this.joppd_j_7_1 = new JFormattedTextField(f_sifra2);
    this.joppd_j_7_1.setValue(new Integer(0));
    this.joppd_j_7_1.setColumns(5);

    this.joppd_j_7_2 = new JFormattedTextField(f_sifra2);
    this.joppd_j_7_2.setValue(new Integer(0));
    this.joppd_j_7_2.setColumns(5);

    this.joppd_j_8 = new JFormattedTextField(f_sifra2);
    this.joppd_j_8.setValue(new Integer(0));
    this.joppd_j_8.setColumns(5);

    this.joppd_j_9 = new JFormattedTextField(f_sifra2);
    this.joppd_j_9.setValue(new Integer(0));
    this.joppd_j_9.setColumns(5);

    this.joppd_j_10 = new JFormattedTextField(f_kune);
    this.joppd_j_10.setValue(new Double(0.0D));
    this.joppd_j_10.setColumns(7);

    this.joppd_j_10_0 = new JFormattedTextField(f_kune);
    this.joppd_j_10_0.setValue(new Double(0.0D));
    this.joppd_j_10_0.setColumns(7);

    // Displayed with dateFormat. The initial value of today is replaced just below by the first
    // and last day of the processing month.
    this.joppd_j_10_1 = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    this.joppd_j_10_1.setValue(new Date());
    this.joppd_j_10_1.setColumns(6);

    this.joppd_j_10_2 = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    this.joppd_j_10_2.setValue(new Date());
    this.joppd_j_10_2.setColumns(6);

    // Default period: first to last day of the processing month.
    GregorianCalendar dod = new GregorianCalendar();
    dod.setTime(new Date());
    // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR. The day is set to 1 before the
    // month so that a current day such as 31 cannot push a 30-day month into the next one. MONTH
    // counts from zero, hence mjeobr - 1.
    dod.set(5, 1);
    dod.set(2, tparmobr_mjeobr - 1);
    dod.set(1, tparmobr_godobr);
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    this.joppd_j_10_1.setValue(odset);

    // getActualMaximum(5) gives the last day once year and month are set, so for mjeobr = 2 the
    // end is 28 or 29 depending on godobr. The time of day is carried over from now, but the field
    // shows only the date.
    dod.set(2, tparmobr_mjeobr - 1);
    dod.set(1, tparmobr_godobr);
    dod.set(5, dod.getActualMaximum(5));
    odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    this.joppd_j_10_2.setValue(odset);

    this.joppd_j_11 = new JFormattedTextField(f_kune);
    this.joppd_j_11.setValue(new Double(0.0D));
    this.joppd_j_11.setColumns(7);

    this.joppd_j_12 = new JFormattedTextField(f_kune);
    this.joppd_j_12.setValue(new Double(0.0D));
    this.joppd_j_12.setColumns(7);

    this.joppd_j_12_1 = new JFormattedTextField(f_kune);
    this.joppd_j_12_1.setValue(new Double(0.0D));
    this.joppd_j_12_1.setColumns(7);

    this.joppd_j_12_2 = new JFormattedTextField(f_kune);
    this.joppd_j_12_2.setValue(new Double(0.0D));
    this.joppd_j_12_2.setColumns(7);

    this.joppd_j_12_3 = new JFormattedTextField(f_kune);
    this.joppd_j_12_3.setValue(new Double(0.0D));
    this.joppd_j_12_3.setColumns(7);

    this.joppd_j_12_4 = new JFormattedTextField(f_kune);
    this.joppd_j_12_4.setValue(new Double(0.0D));
    this.joppd_j_12_4.setColumns(7);

    this.joppd_j_12_5 = new JFormattedTextField(f_kune);
    this.joppd_j_12_5.setValue(new Double(0.0D));
    this.joppd_j_12_5.setColumns(7);

    this.joppd_j_12_6 = new JFormattedTextField(f_kune);
    this.joppd_j_12_6.setValue(new Double(0.0D));
    this.joppd_j_12_6.setColumns(7);

    this.joppd_j_12_7 = new JFormattedTextField(f_kune);
    this.joppd_j_12_7.setValue(new Double(0.0D));
    this.joppd_j_12_7.setColumns(7);

    this.joppd_j_12_8 = new JFormattedTextField(f_kune);
    this.joppd_j_12_8.setValue(new Double(0.0D));
    this.joppd_j_12_8.setColumns(7);

    this.joppd_j_12_9 = new JFormattedTextField(f_kune);
    this.joppd_j_12_9.setValue(new Double(0.0D));
    this.joppd_j_12_9.setColumns(7);

    this.joppd_j_13_1 = new JFormattedTextField(f_kune);
    this.joppd_j_13_1.setValue(new Double(0.0D));
    this.joppd_j_13_1.setColumns(7);

    this.joppd_j_13_2 = new JFormattedTextField(f_kune);
    this.joppd_j_13_2.setValue(new Double(0.0D));
    this.joppd_j_13_2.setColumns(7);
    // 13.2, 13.3, 13.5 and 16.2 are display-only. Only citaj_podatke fills them, and neither the
    // insert nor the update writes them back.
    this.joppd_j_13_2.setEditable(false);
    this.joppd_j_13_2.setFocusable(false);

    this.joppd_j_13_3 = new JFormattedTextField(f_kune);
    this.joppd_j_13_3.setValue(new Double(0.0D));
    this.joppd_j_13_3.setColumns(7);
    this.joppd_j_13_3.setEditable(false);
    this.joppd_j_13_3.setFocusable(false);

    this.joppd_j_13_4 = new JFormattedTextField(f_kune);
    this.joppd_j_13_4.setValue(new Double(0.0D));
    this.joppd_j_13_4.setColumns(7);

    this.joppd_j_13_5 = new JFormattedTextField(f_kune);
    this.joppd_j_13_5.setValue(new Double(0.0D));
    this.joppd_j_13_5.setColumns(7);
    this.joppd_j_13_5.setEditable(false);
    this.joppd_j_13_5.setFocusable(false);

    this.joppd_j_14_1 = new JFormattedTextField(f_kune);
    this.joppd_j_14_1.setValue(new Double(0.0D));
    this.joppd_j_14_1.setColumns(7);

    this.joppd_j_14_2 = new JFormattedTextField(f_kune);
    this.joppd_j_14_2.setValue(new Double(0.0D));
    this.joppd_j_14_2.setColumns(7);

    this.joppd_j_15_1 = new JFormattedTextField(f_sifra4);
    this.joppd_j_15_1.setValue(new Integer(0));
    this.joppd_j_15_1.setColumns(5);

    this.joppd_j_15_2 = new JFormattedTextField(f_kune);
    this.joppd_j_15_2.setValue(new Double(0.0D));
    this.joppd_j_15_2.setColumns(7);

    this.joppd_j_16_1 = new JFormattedTextField(f_sifra2);
    this.joppd_j_16_1.setValue(new Double(0.0D));
    this.joppd_j_16_1.setColumns(5);

    this.joppd_j_16_2 = new JFormattedTextField(f_kune);
    this.joppd_j_16_2.setValue(new Integer(0));
    this.joppd_j_16_2.setColumns(7);
    this.joppd_j_16_2.setEditable(false);
    this.joppd_j_16_2.setFocusable(false);

    this.joppd_j_17 = new JFormattedTextField(f_kune);
    this.joppd_j_17.setValue(new Double(0.0D));
    this.joppd_j_17.setColumns(7);

    this.poruka = new JLabel(" ");
    this.poruka.setHorizontalAlignment(0);
    this.poruka.setForeground(Color.green.darker());

    this.linija = new JLabel("_______________________________________________________________________");

    this.linija.setHorizontalAlignment(0);
    this.linija.setForeground(Color.black.darker());

    // Entering 6.1 is what assigns the item number. With a worker chosen, citaj_broj sets the next
    // free number and the worker field and combo are locked; with worker 0, focus goes back to the
    // worker field. The handler runs on every focus gain, so entering 6.1 after an existing item
    // was loaded also replaces its number with max + 1, and OK then inserts instead of updating.
    this.joppd_j_6_1.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_6_1.setForeground(Od13p03_11.this.zelena);
        if (Integer.parseInt(Od13p03_11.this.w_sifrad.getText().trim()) != 0)
        {
          if (Od13p03_11.this.citaj_broj()) {
            Od13p03_11.this.w_sifrad.setEditable(false);
            Od13p03_11.this.w_sifrad.setEditable(false);
            Od13p03_11.this.Cradniko.getComponent(0).setEnabled(false);
            Od13p03_11.this.poruka.setText(Fun.Convert(" "));
          }
          else {
            Od13p03_11.this.w_sifrad.requestFocus();
          }
        }
        else {
          Od13p03_11.this.poruka.setText(Fun.Convert("Unesi radnika za po\u010detak !"));
          Od13p03_11.this.w_sifrad.requestFocus();
        }
      }
    });
    // The remaining handlers only move the green highlight to their own label.
    this.joppd_j_6_2.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_6_2.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_7_1.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_7_1.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_7_2.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_7_2.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_8.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_8.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_9.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_9.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_10.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_10.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_10_1.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_10_1.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_10_2.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_10_2.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_11.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_11.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_12.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_12.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_12_1.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_12_1.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_12_2.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_12_2.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_12_3.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_12_3.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_12_4.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_12_4.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_12_5.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_12_5.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_12_6.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_12_6.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_12_7.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_12_7.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_12_8.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_12_8.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_12_9.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_12_9.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_13_1.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_13_1.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_13_2.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_13_2.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_13_3.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_13_3.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_13_4.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_13_4.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_13_5.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_13_5.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_14_1.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_14_1.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_14_2.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_14_2.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_15_1.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_15_1.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_15_2.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_15_2.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_16_1.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_16_1.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_16_2.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_16_2.setForeground(Od13p03_11.this.zelena);
      }
    });
    this.joppd_j_17.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e) {
        Od13p03_11.this.stavi_sve_na_crno();
        Od13p03_11.this.l_joppd_j_17.setForeground(Od13p03_11.this.zelena);
      }
    });
    JPanel textControlsPane = new JPanel();

    // Declared final so the OK listener can disable its own button after a commit. Nothing in this
    // class enables it again, so each window saves at most once through OK.
    final JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    // Key codes 79, 67 and 72 are O, C and H.
    wok.setMnemonic(79);
    wcancel.setMnemonic(67);
    whelp.setMnemonic(72);

    // Validation comes first, then insert or update inside one transaction. Manual commit is
    // switched on just before insert_joppd so that a refused or failed write is rolled back. On
    // success the parent list is refreshed through Od13p03_10.pomrefresh.
    wok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        Od13p03_11.this.poruka.setText(" ");
        try {
          // The worker check is skipped once the 6.1 handler has made the worker field read-only.
          if ((Od13p03_11.this.w_sifrad.isEditable()) &&
            (!Od13p03_11.this.ctrl_radnik())) {
            // Each thrown message becomes the text of the error dialog in the catch below.
            throw new Exception(" Greska kod kontrole radnika !!");
          }

          if (!Od13p03_11.this.ctrl_ostalo()) {
            throw new Exception(" Greska kod kontrole radnika !!");
          }
          Od13p03_11.con.setAutoCommit(false);
          if (!Od13p03_11.this.insert_joppd()) {
            throw new Exception(" Greska kod dodavanja JOPPD !!");
          }
          Od13p03_11.con.commit();
          wok.setEnabled(false);
          Od13p03_10.pomrefresh();
        }
        catch (Exception sqle)
        {
          try
          {
            // A failed range check is thrown while the connection is still in auto-commit mode,
            // where rollback throws. Rollback and dialog share one try, so in that case the dialog
            // is skipped and only the status-line message from ctrl_radnik or ctrl_ostalo remains.
            Od13p03_11.con.rollback();
            Od13p03_11.con.setAutoCommit(true);
            System.out.println("rollback");
            Fun.ErrDialog(null, sqle.getLocalizedMessage());
          }
          catch (Exception e1)
          {
          }
        }
        // Restores auto-commit on every path, including success, where the commit has already run.
        try
        {
          Od13p03_11.con.setAutoCommit(true);
        }
        catch (Exception e1)
        {
        }
      }
    });
    wcancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        Od13p03_11.this.clear_data();
      }
    });
    whelp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent A)
      {
        // The help document path is built from the configured helpDirectory and w_prghelp, then
        // handed to Fun.run.
        String[] ppp = { Od13p03_11.helpDirectory + "/" + Od13p03_11.w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    // The status panel has a fixed preferred size of 590 by 20 and holds only the poruka label.
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(this.poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // Each label sits 5 below the previous label at form.left + 20. Every input is pinned to
    // w_rbstavke.left, so all values form one column aligned with the item-number field. The
    // buttons sit 8 above the bottom edge, and the status panel sits 4 above Clear.
    String[] constraints = { "l_sifrad.top=form.top+10", "l_sifrad.left=form.left+20", "w_sifrad.top=l_sifrad.top", "w_sifrad.left=l_sifrad.right+20", "Cradniko.top=l_sifrad.top", "Cradniko.left=w_sifrad.right+20", "l_rbstavke.top=l_sifrad.top", "l_rbstavke.left=Cradniko.right+100", "w_rbstavke.top=l_rbstavke.top", "w_rbstavke.left=l_rbstavke.right+20", "l_joppd_j_6_1.top=l_sifrad.bottom+5", "l_joppd_j_6_1.left=form.left+20", "joppd_j_6_1.top=l_joppd_j_6_1.top", "joppd_j_6_1.left=w_rbstavke.left", "l_joppd_j_6_2.top=l_joppd_j_6_1.bottom+5", "l_joppd_j_6_2.left=form.left+20", "joppd_j_6_2.top=l_joppd_j_6_2.top", "joppd_j_6_2.left=w_rbstavke.left", "l_joppd_j_7_1.top=l_joppd_j_6_2.bottom+5", "l_joppd_j_7_1.left=form.left+20", "joppd_j_7_1.top=l_joppd_j_7_1.top", "joppd_j_7_1.left=w_rbstavke.left", "l_joppd_j_7_2.top=l_joppd_j_7_1.bottom+5", "l_joppd_j_7_2.left=form.left+20", "joppd_j_7_2.top=l_joppd_j_7_2.top", "joppd_j_7_2.left=w_rbstavke.left", "l_joppd_j_8.top=l_joppd_j_7_2.bottom+5", "l_joppd_j_8.left=form.left+20", "joppd_j_8.top=l_joppd_j_8.top", "joppd_j_8.left=w_rbstavke.left", "l_joppd_j_9.top=l_joppd_j_8.bottom+5", "l_joppd_j_9.left=form.left+20", "joppd_j_9.top=l_joppd_j_9.top", "joppd_j_9.left=w_rbstavke.left", "l_joppd_j_10.top=l_joppd_j_9.bottom+5", "l_joppd_j_10.left=form.left+20", "joppd_j_10.top=l_joppd_j_10.top", "joppd_j_10.left=w_rbstavke.left", "l_joppd_j_10_0.top=l_joppd_j_10.bottom+5", "l_joppd_j_10_0.left=form.left+20", "joppd_j_10_0.top=l_joppd_j_10_0.top", "joppd_j_10_0.left=w_rbstavke.left", "l_joppd_j_10_1.top=l_joppd_j_10_0.bottom+5", "l_joppd_j_10_1.left=form.left+20", "joppd_j_10_1.top=l_joppd_j_10_1.top", "joppd_j_10_1.left=w_rbstavke.left", "l_joppd_j_10_2.top=l_joppd_j_10_1.bottom+5", "l_joppd_j_10_2.left=form.left+20", "joppd_j_10_2.top=l_joppd_j_10_2.top", "joppd_j_10_2.left=w_rbstavke.left", "l_joppd_j_11.top=l_joppd_j_10_2.bottom+5", "l_joppd_j_11.left=form.left+20", "joppd_j_11.top=l_joppd_j_11.top", "joppd_j_11.left=w_rbstavke.left", "l_joppd_j_12.top=l_joppd_j_11.bottom+5", "l_joppd_j_12.left=form.left+20", "joppd_j_12.top=l_joppd_j_12.top", "joppd_j_12.left=w_rbstavke.left", "l_joppd_j_12_1.top=l_joppd_j_12.bottom+5", "l_joppd_j_12_1.left=form.left+20", "joppd_j_12_1.top=l_joppd_j_12_1.top", "joppd_j_12_1.left=w_rbstavke.left", "l_joppd_j_12_2.top=l_joppd_j_12_1.bottom+5", "l_joppd_j_12_2.left=form.left+20", "joppd_j_12_2.top=l_joppd_j_12_2.top", "joppd_j_12_2.left=w_rbstavke.left", "l_joppd_j_12_3.top=l_joppd_j_12_2.bottom+5", "l_joppd_j_12_3.left=form.left+20", "joppd_j_12_3.top=l_joppd_j_12_3.top", "joppd_j_12_3.left=w_rbstavke.left", "l_joppd_j_12_4.top=l_joppd_j_12_3.bottom+5", "l_joppd_j_12_4.left=form.left+20", "joppd_j_12_4.top=l_joppd_j_12_4.top", "joppd_j_12_4.left=w_rbstavke.left", "l_joppd_j_12_5.top=l_joppd_j_12_4.bottom+5", "l_joppd_j_12_5.left=form.left+20", "joppd_j_12_5.top=l_joppd_j_12_5.top", "joppd_j_12_5.left=w_rbstavke.left", "l_joppd_j_12_6.top=l_joppd_j_12_5.bottom+5", "l_joppd_j_12_6.left=form.left+20", "joppd_j_12_6.top=l_joppd_j_12_6.top", "joppd_j_12_6.left=w_rbstavke.left", "l_joppd_j_12_7.top=l_joppd_j_12_6.bottom+5", "l_joppd_j_12_7.left=form.left+20", "joppd_j_12_7.top=l_joppd_j_12_7.top", "joppd_j_12_7.left=w_rbstavke.left", "l_joppd_j_12_8.top=l_joppd_j_12_7.bottom+5", "l_joppd_j_12_8.left=form.left+20", "joppd_j_12_8.top=l_joppd_j_12_8.top", "joppd_j_12_8.left=w_rbstavke.left", "l_joppd_j_12_9.top=l_joppd_j_12_8.bottom+5", "l_joppd_j_12_9.left=form.left+20", "joppd_j_12_9.top=l_joppd_j_12_9.top", "joppd_j_12_9.left=w_rbstavke.left", "l_joppd_j_13_1.top=l_joppd_j_12_9.bottom+5", "l_joppd_j_13_1.left=form.left+20", "joppd_j_13_1.top=l_joppd_j_13_1.top", "joppd_j_13_1.left=w_rbstavke.left", "l_joppd_j_13_2.top=l_joppd_j_13_1.bottom+5", "l_joppd_j_13_2.left=form.left+20", "joppd_j_13_2.top=l_joppd_j_13_2.top", "joppd_j_13_2.left=w_rbstavke.left", "l_joppd_j_13_3.top=l_joppd_j_13_2.bottom+5", "l_joppd_j_13_3.left=form.left+20", "joppd_j_13_3.top=l_joppd_j_13_3.top", "joppd_j_13_3.left=w_rbstavke.left", "l_joppd_j_13_4.top=l_joppd_j_13_3.bottom+5", "l_joppd_j_13_4.left=form.left+20", "joppd_j_13_4.top=l_joppd_j_13_4.top", "joppd_j_13_4.left=w_rbstavke.left", "l_joppd_j_13_5.top=l_joppd_j_13_4.bottom+5", "l_joppd_j_13_5.left=form.left+20", "joppd_j_13_5.top=l_joppd_j_13_5.top", "joppd_j_13_5.left=w_rbstavke.left", "l_joppd_j_14_1.top=l_joppd_j_13_5.bottom+5", "l_joppd_j_14_1.left=form.left+20", "joppd_j_14_1.top=l_joppd_j_14_1.top", "joppd_j_14_1.left=w_rbstavke.left", "l_joppd_j_14_2.top=l_joppd_j_14_1.bottom+5", "l_joppd_j_14_2.left=form.left+20", "joppd_j_14_2.top=l_joppd_j_14_2.top", "joppd_j_14_2.left=w_rbstavke.left", "l_joppd_j_15_1.top=l_joppd_j_14_2.bottom+5", "l_joppd_j_15_1.left=form.left+20", "joppd_j_15_1.top=l_joppd_j_15_1.top", "joppd_j_15_1.left=w_rbstavke.left", "l_joppd_j_15_2.top=l_joppd_j_15_1.bottom+5", "l_joppd_j_15_2.left=form.left+20", "joppd_j_15_2.top=l_joppd_j_15_2.top", "joppd_j_15_2.left=w_rbstavke.left", "l_joppd_j_16_1.top=l_joppd_j_15_2.bottom+5", "l_joppd_j_16_1.left=form.left+20", "joppd_j_16_1.top=l_joppd_j_16_1.top", "joppd_j_16_1.left=w_rbstavke.left", "l_joppd_j_16_2.top=l_joppd_j_16_1.bottom+5", "l_joppd_j_16_2.left=form.left+20", "joppd_j_16_2.top=l_joppd_j_16_2.top", "joppd_j_16_2.left=w_rbstavke.left", "l_joppd_j_17.top=l_joppd_j_16_2.bottom+5", "l_joppd_j_17.left=form.left+20", "joppd_j_17.top=l_joppd_j_17.top", "joppd_j_17.left=w_rbstavke.left", "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter", "wok.bottom=form.bottom-8", "wok.right=form.hcenter-20", "wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.left=wok.right+4", "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+4" };

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    mfm.setMaxIter(50);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    // The first argument of each add is the identifier the constraint strings use, so renaming a
    // component in one place means renaming it in the other.
    textControlsPane.add("w_sifrad", this.w_sifrad);
    textControlsPane.add("l_sifrad", l_sifrad);
    textControlsPane.add("Cradniko", this.Cradniko);
    textControlsPane.add("w_rbstavke", this.w_rbstavke);
    textControlsPane.add("l_rbstavke", l_rbstavke);
    textControlsPane.add("l_joppd_j_6_1", this.l_joppd_j_6_1);

    textControlsPane.add("joppd_j_6_1", this.joppd_j_6_1);
    textControlsPane.add("l_joppd_j_6_2", this.l_joppd_j_6_2);
    textControlsPane.add("joppd_j_6_2", this.joppd_j_6_2);
    textControlsPane.add("l_joppd_j_7_1", this.l_joppd_j_7_1);
    textControlsPane.add("joppd_j_7_1", this.joppd_j_7_1);
    textControlsPane.add("l_joppd_j_7_2", this.l_joppd_j_7_2);
    textControlsPane.add("joppd_j_7_2", this.joppd_j_7_2);
    textControlsPane.add("l_joppd_j_8", this.l_joppd_j_8);
    textControlsPane.add("joppd_j_8", this.joppd_j_8);
    textControlsPane.add("l_joppd_j_9", this.l_joppd_j_9);
    textControlsPane.add("joppd_j_9", this.joppd_j_9);
    textControlsPane.add("l_joppd_j_10", this.l_joppd_j_10);
    textControlsPane.add("joppd_j_10", this.joppd_j_10);
    textControlsPane.add("l_joppd_j_10_0", this.l_joppd_j_10_0);
    textControlsPane.add("joppd_j_10_0", this.joppd_j_10_0);
    textControlsPane.add("l_joppd_j_10_1", this.l_joppd_j_10_1);
    textControlsPane.add("joppd_j_10_1", this.joppd_j_10_1);
    textControlsPane.add("l_joppd_j_10_2", this.l_joppd_j_10_2);
    textControlsPane.add("joppd_j_10_2", this.joppd_j_10_2);
    textControlsPane.add("l_joppd_j_11", this.l_joppd_j_11);
    textControlsPane.add("joppd_j_11", this.joppd_j_11);
    textControlsPane.add("l_joppd_j_12", this.l_joppd_j_12);
    textControlsPane.add("joppd_j_12", this.joppd_j_12);
    textControlsPane.add("l_joppd_j_12_1", this.l_joppd_j_12_1);
    textControlsPane.add("joppd_j_12_1", this.joppd_j_12_1);
    textControlsPane.add("l_joppd_j_12_2", this.l_joppd_j_12_2);
    textControlsPane.add("joppd_j_12_2", this.joppd_j_12_2);
    textControlsPane.add("l_joppd_j_12_3", this.l_joppd_j_12_3);
    textControlsPane.add("joppd_j_12_3", this.joppd_j_12_3);
    textControlsPane.add("l_joppd_j_12_4", this.l_joppd_j_12_4);
    textControlsPane.add("joppd_j_12_4", this.joppd_j_12_4);
    textControlsPane.add("l_joppd_j_12_5", this.l_joppd_j_12_5);
    textControlsPane.add("joppd_j_12_5", this.joppd_j_12_5);
    textControlsPane.add("l_joppd_j_12_6", this.l_joppd_j_12_6);
    textControlsPane.add("joppd_j_12_6", this.joppd_j_12_6);
    textControlsPane.add("l_joppd_j_12_7", this.l_joppd_j_12_7);
    textControlsPane.add("joppd_j_12_7", this.joppd_j_12_7);
    textControlsPane.add("l_joppd_j_12_8", this.l_joppd_j_12_8);
    textControlsPane.add("joppd_j_12_8", this.joppd_j_12_8);
    textControlsPane.add("l_joppd_j_12_9", this.l_joppd_j_12_9);
    textControlsPane.add("joppd_j_12_9", this.joppd_j_12_9);
    textControlsPane.add("l_joppd_j_13_1", this.l_joppd_j_13_1);
    textControlsPane.add("joppd_j_13_1", this.joppd_j_13_1);
    textControlsPane.add("l_joppd_j_13_2", this.l_joppd_j_13_2);
    textControlsPane.add("joppd_j_13_2", this.joppd_j_13_2);
    textControlsPane.add("l_joppd_j_13_3", this.l_joppd_j_13_3);
    textControlsPane.add("joppd_j_13_3", this.joppd_j_13_3);
    textControlsPane.add("l_joppd_j_13_4", this.l_joppd_j_13_4);
    textControlsPane.add("joppd_j_13_4", this.joppd_j_13_4);
    textControlsPane.add("l_joppd_j_13_5", this.l_joppd_j_13_5);
    textControlsPane.add("joppd_j_13_5", this.joppd_j_13_5);
    textControlsPane.add("l_joppd_j_14_1", this.l_joppd_j_14_1);
    textControlsPane.add("joppd_j_14_1", this.joppd_j_14_1);
    textControlsPane.add("l_joppd_j_14_2", this.l_joppd_j_14_2);
    textControlsPane.add("joppd_j_14_2", this.joppd_j_14_2);
    textControlsPane.add("l_joppd_j_15_1", this.l_joppd_j_15_1);
    textControlsPane.add("joppd_j_15_1", this.joppd_j_15_1);
    textControlsPane.add("l_joppd_j_15_2", this.l_joppd_j_15_2);
    textControlsPane.add("joppd_j_15_2", this.joppd_j_15_2);
    textControlsPane.add("l_joppd_j_16_1", this.l_joppd_j_16_1);
    textControlsPane.add("joppd_j_16_1", this.joppd_j_16_1);
    textControlsPane.add("l_joppd_j_16_2", this.l_joppd_j_16_2);
    textControlsPane.add("joppd_j_16_2", this.joppd_j_16_2);
    textControlsPane.add("l_joppd_j_17", this.l_joppd_j_17);
    textControlsPane.add("joppd_j_17", this.joppd_j_17);

    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    setContentPane(textControlsPane);

    // The load runs last, so the stored row overwrites the defaults, including the computed period
    // dates.
    if ((p_brobrad.compareTo("") != 0) || (p_brojoppd.compareTo("") != 0) || (p_redbr.compareTo("") != 0))
    {
      citaj_podatke();
    }
  }
}
