/*
 * Builds a Swing parameter form where the user picks two store codes, an article and a starting
 * partner, then passes those choices to Mp38p05_3 together with the session context received as
 * program arguments. The constructor does most of the work: it copies seven context arguments into
 * fields, reads paths and JDBC settings through IniXml, opens a connection, creates formatted
 * fields and lookup combos, lays them out by named constraints and wires the buttons. main builds
 * one instance, then main_1 reloads the settings, replaces that instance's connection, and builds
 * and shows a second instance whose window closing closes both connections. read_art_2 resolves a
 * barcode to an article code through the same connection.
 */
package hr.obradex.mpvp.mp38p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Serves both as the launcher (main, main_1) and as the displayed form, and each instance holds
 * its own connection in con.
 */
public class Mp38p05 extends MyJFrame implements ActionListener {
  private static final long serialVersionUID = 1L;
  /**
   * Base name of the help PDF, which the Help button opens as helpDirectory + "/" + this + ".pdf".
   */
  public String w_prghelp = "Mp38p05";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Opened in the constructor and, for the launching instance, reopened in main_1. It stays null
   * when loading the driver or connecting fails, and read_art_2 then catches the resulting
   * exception and returns false.
   */
  public Connection con;

  /*----------- rekapitulacija primki postavke ----------------------------*/
  public String naziv_cjenika = "Rekapitulacija primki";

  /**
   * Static, so when main_1 writes the configured pattern here it affects every instance
   * constructed afterwards, but not one already built.
   */
  public static String dateFormat = "dd/MM/yyyy";

  /*---------------------------------*/

  public JFrame frame;

  /**
   * These seven fields are filled from args[0] to args[6] in the constructor and again in main_1,
   * so callers must pass at least seven arguments.
   */
  public String p_poduzece = "0"; // poduzece l_poduzece & w_poduzece ( 1 )
  public String p_nivo = "0"; // nivo l_nivo & w_nivo ( 2 )
  public String p_skladiste = "0"; // skladiste l_skladiste & w_skladiste( 3 )
  public String p_trgovina = "0"; // trgovina l_trgovina & w_trgovina ( 4 )
  public String p_godina = "0"; // godina l_godina & w_godina	  ( 5 )
  public String p_status = "0"; // status dokumenta ( 6 )
  public String p_operater = ""; // OZNAKA PROGRAMA POZVANOG IZ GLAVNOG ( 7 )

  public String w_filter = "";

  /* varijable za poruke */
  protected JLabel poruka;

  public String werrmsg = "";

  /* definiranje komponenti forme */

  public JFormattedTextField w_sifpartod;
  public JFormattedTextField w_sifpartdo;
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  public JFormattedTextField w_trgod; // trgovina u kojoj se trazi zaliha
  public JFormattedTextField w_trgdo; // trgovina u kojoj se trazi zaliha
  public JFormattedTextField w_sifart;
  public JFormattedTextField w_barcod;
  public final JButton wartikli;

  /**
   * Static and therefore shared by all instances; the Artikli listener points it at this
   * instance's w_sifart just before handing it to the picker.
   */
  public static JComponent p_artikal;

  public Tpartner_Combo Csifpartod;
  public Tpartner_Combo Csifpartdo;

  public JCheckBox b_brdost;
  public JCheckBox b_sort1;
  public JCheckBox b_sort2;

  public Mp38p05(String[] args) {

    super.setTitle("Usporedba zaliha između 2 trgovine");
    // args[0], args[3] and args[4] are also parsed as integers below, so non-numeric values make
    // the constructor throw NumberFormatException.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    try {
      // If loading fails, only the stack trace is printed and the option lookups below still run.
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
    // Plain concatenation with no separator, so pdfDirectory must end in one; for example, "out/"
    // gives "out/Rekapitulacija primki.pdf".
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

    // locate database
    try {
      String databaseDriverName = dbDriver;
      // Loads and instantiates the driver class so DriverManager can find it; any failure here or
      // in getConnection is only printed and leaves con null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    /* masks za input vrijednosti */
    DecimalFormat f_sifpart = new DecimalFormat("#######0");
    // Neither pattern uses grouping, so getText later yields plain digits such as 12345 rather
    // than 12,345.
    DecimalFormat f_sifart = new DecimalFormat("########0");
    MaskFormatter f_naziv = null;

    /* definiranje komponenti forme */

    try {
      // Thirty '*' positions accept any character; if construction throws, the exception is
      // swallowed and f_naziv stays null.
      f_naziv = new MaskFormatter("******************************");
    } catch (Exception e1) {
    }

    w_barcod = new JFormattedTextField(f_naziv);
    new JLabel(Fun.Convert("Barcod "));
    w_barcod.setToolTipText(Fun.Convert("Barcod koji traćimo"));
    w_barcod.setColumns(15);

    w_sifart = new JFormattedTextField(f_sifart);
    w_sifart.setValue(new Integer(0));
    new JLabel(Fun.Convert("Za artikal "));
    w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koju se prikazuju podaci"));
    w_sifart.setColumns(5);

    /*****************************************************************/

    w_sifpartod = new JFormattedTextField(f_sifpart);
    w_sifpartdo = new JFormattedTextField(f_sifpart);
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    b_brdost = new JCheckBox();

    // po defaultu je sifra partnera pocetna ALL ZEROS nije ALL NINES

    w_sifpartod.setValue(new Integer(0));
    // The defaults span every partner code from 0 to 99999999, the eight places the pattern
    // allows.
    w_sifpartdo.setValue(new Integer(99999999));
    w_datumod.setValue(new java.util.Date());
    w_datumdo.setValue(new java.util.Date());

    w_datumdo.setValue(new java.util.Date());
    // Takes today's date from w_datumdo and moves it to day 1 of month 0 (January) in the year
    // parsed from p_godina; the time of day is kept, so the start value is not midnight.
    java.util.GregorianCalendar dod = new java.util.GregorianCalendar();
    dod.setTime((Date) w_datumdo.getValue());

    // pocetni datum je 1. sijecnja zadane godine
    dod.set(java.util.Calendar.DAY_OF_MONTH, 1);
    dod.set(java.util.Calendar.MONTH, 0);
    dod.set(java.util.Calendar.YEAR, Integer.parseInt(p_godina));

    java.util.Date odset = new java.util.Date();
    // Copies the calendar's instant into a Date, since the field formats Date values with
    // SimpleDateFormat.
    odset.setTime(dod.getTimeInMillis());

    w_datumod.setValue(odset);
    /*****************************************************************/

    // combo za unos partnera
    Csifpartod = new Tpartner_Combo(w_sifpartod, 15, args[0]);
    Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, args[0]);

    JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
    JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
    JLabel bl_brdost = new JLabel(Fun.Convert("Sa donosom"));

    w_sifpartodLabel.setLabelFor(w_sifpartod);
    w_sifpartdoLabel.setLabelFor(w_sifpartdo);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    bl_brdost.setLabelFor(b_brdost);

    w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
    w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
    b_brdost.setToolTipText(Fun.Convert("Da li da sortira po broju dostavnice"));

    w_sifpartod.setColumns(5);
    w_sifpartdo.setColumns(5);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);

    b_brdost.setSelected(true);

    DecimalFormat f_siftrg = new DecimalFormat("###0");
    w_trgod = new JFormattedTextField(f_siftrg);
    // Both store fields start at the caller's store; trim removes surrounding spaces, but an empty
    // or non-numeric value still throws.
    w_trgod.setValue(new Integer(Integer.parseInt(p_trgovina.trim())));

    JLabel l_trgod = new JLabel(Fun.Convert("Artikal nema u "));

    w_trgod.setHorizontalAlignment(JFormattedTextField.RIGHT);
    w_trgod.setColumns(3);
    // Store combos get the company code parsed as an int, unlike the partner combos, which get the
    // string.
    Ttrgovine_Combo Ctrgod = new Ttrgovine_Combo(w_trgod, 15, Integer.parseInt(p_poduzece));

    w_trgdo = new JFormattedTextField(f_siftrg);

    w_trgdo.setValue(new Integer(Integer.parseInt(p_trgovina.trim())));

    JLabel l_trgdo = new JLabel(Fun.Convert("A ima u"));

    w_trgdo.setHorizontalAlignment(JFormattedTextField.RIGHT);
    w_trgdo.setColumns(3);
    Ttrgovine_Combo Ctrgdo = new Ttrgovine_Combo(w_trgdo, 15, Integer.parseInt(p_poduzece));

    b_sort1 = new JCheckBox();
    new JLabel(Fun.Convert("Sort po datumu"));
    b_sort2 = new JCheckBox();
    new JLabel(Fun.Convert("Sort po trgovini,datumu"));

    b_sort1.setSelected(false);
    b_sort2.setSelected(true);

    // inicijalizacija poruke
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    wartikli = new JButton("Artikli");

    final JButton wok = new JButton("Ok");
    final JButton wcancel = new JButton(Fun.Convert("Clear"));
    final JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_P);

    wartikli.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Nine-slot context for the article picker: company, level, warehouse, store, year,
        // status, operator, then "0" in slots 7 and 8.
        String[] par = { "", "", "", "", "", "", "", "", "" };
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp30p01_1"; // name of pgm
        try {
          // par[6] was first set to a program name; this overwrites it, so the picker receives the
          // operator.
          par[6] = p_operater;
          par[7] = "0";
          par[8] = "0";
          /*********************/
          p_artikal = w_sifart;
          // The picker receives the w_sifart component itself through p_artikal, not just its
          // current value.
          Mp25p01_art.main(par, p_artikal);
          /*********************/
          poruka.setForeground(Color.red);
          // Clears any earlier message, but only when the picker call returns without an
          // exception.
          poruka.setText(Fun.Convert(" "));
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Twenty-six slots, of which only 0 to 10 are filled; the rest are passed as empty
        // strings.
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "" };
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp37p02_1";
            
        try {
          par[6] = p_operater;
          // Slots 7 to 10 carry the displayed text of the article, starting partner, first store
          // and second store, in that order.
          par[7] = w_sifart.getText();
          par[8] = w_sifpartod.getText();
          par[9] = w_trgod.getText();
          par[10] = w_trgdo.getText();
          
          // Constructing Mp38p05_3 with the array is the whole hand-off; the message is cleared
          // only if that constructor does not throw.
          new Mp38p05_3(par);
          
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));
        } catch (Exception ep) {
          ep.printStackTrace();
        }

      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {


      }
    });

    // pomoc: otvara pdf s uputama
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Unlike sNameOfPdf, this path inserts "/" between the directory and the file name.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e){
          e.printStackTrace();
        }
      }
    });


    JPanel textControlsPane = new JPanel();

    // Each entry ties an edge of a named component to the form or to another component, and the
    // names must match the keys passed to add below. Rows stack downward: the first store row sits
    // 30 below the top, the second 20 below its bottom, and the partner row 20 below that. Ok sits
    // 8 above the bottom, followed by Help and then Clear, each 10 to the right of the previous
    // one; the message row is 50 above the bottom.
    String[] constraints = {      
      "l_trgod.top=form.top+30", "l_trgod.left=form.left+50",
      "w_trgod.top=l_trgod.top", "w_trgod.left=form.left+150",
      "Ctrgod.top=l_trgod.top", "Ctrgod.left=form.left+240","Ctrgod.right=Ctrgod.left+200",
      
      "l_trgdo.top=l_trgod.bottom+20", "l_trgdo.left=form.left+50",
      "w_trgdo.top=l_trgdo.top", "w_trgdo.left=form.left+150",
      "Ctrgdo.top=l_trgdo.top", "Ctrgdo.left=form.left+240","Ctrgdo.right=Ctrgdo.left+200",
      
      "w_sifpartodLabel.top=l_trgdo.bottom+20", "w_sifpartodLabel.left=form.left+50",
      "w_sifpartod.top=w_sifpartodLabel.top", "w_sifpartod.left=form.left+150",
      "Csifpartod.top=w_sifpartodLabel.top", "Csifpartod.left=form.left+240","Csifpartod.right=Csifpartod.left+200",
     
      "por.bottom=form.bottom-50", "por.hcenter=form.hcenter",
      "wok.bottom=form.bottom-8", "wok.left=form.left+130",
      "whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wok.right+10",
      "wcancel.bottom=whelp.bottom", "wcancel.top=whelp.top", "wcancel.left=whelp.right+10" };

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);

    textControlsPane.setPreferredSize(new Dimension(300, 300));

    // The string key links each component to its constraint entries, so renaming one side requires
    // renaming the other.
    textControlsPane.add("l_trgod", l_trgod);
    textControlsPane.add("w_trgod", w_trgod);
    textControlsPane.add("Ctrgod", Ctrgod);

    textControlsPane.add("l_trgdo", l_trgdo);
    textControlsPane.add("w_trgdo", w_trgdo);
    textControlsPane.add("Ctrgdo", Ctrgdo);

    textControlsPane.add("w_sifpartodLabel", w_sifpartodLabel);
    textControlsPane.add("w_sifpartod", w_sifpartod);
    textControlsPane.add("Csifpartod", Csifpartod);

    textControlsPane.add("por", por);

    textControlsPane.add("wok", wok);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);
    
    setContentPane(textControlsPane);

  }

  /**
   * Required by ActionListener; every button here has its own anonymous listener instead.
   */
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Looks up the barcode typed in w_barcod in tbarcod for the current company and writes the
   * matching article code into w_sifart. Returns true when the field is blank or a row is found,
   * and false when no row matches or any exception occurs.
   */
  private boolean read_art_2() {
    // validacija po barkodu
    if (w_barcod.getText().trim().compareTo("") == 0) {
      return true;
    }

    try {
      String sql = " select * from tbarcod  where barcode = ?"
          + " and trim(barcode)!= ''" + " and poduzece = " + p_poduzece.trim();
      Fun.MyDebug(sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // The search value is trimmed and upper-cased; for example, typing " ab12 " searches for
      // "AB12", so stored barcodes must match in that form.
      stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
      ResultSet rs = stmt_read.executeQuery();
      // Only the first row is read; any further matching rows are ignored.
      if (!rs.next()) { // barkod nije pronaden
        stmt_read.close();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Barcod ne postoji !"));
        /*******************************************************************************************/
        return false;
      }
      // sifart is read as a string and parsed, so a non-numeric value throws, is caught below, and
      // makes the method return false.
      w_sifart.setValue(new Integer(Integer.parseInt(rs.getString("sifart"))));
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;
  }

  /**
   * Launcher step run on the instance built by main. It refreshes settings from IniXml, this time
   * including the static dateFormat, replaces this instance's connection, and then builds and
   * shows a separate Mp38p05 for the user.
   */
  public void main_1(String[] args) {

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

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
    // This must happen before the new Mp38p05 is constructed below, so that the shown frame's date
    // fields use the configured pattern; the instance from main was built with the default.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

    // close the connection opened by the constructor before opening a new one
    try {
      if (con != null) {
        con.close();
      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
    }

    // locate database
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // create form
    frame = new Mp38p05(args);

    // When the window closes, the connection held by this instance (opened just above) and the
    // displayed frame's own connection are closed. Failures are only printed.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // disconnect from database
        try {
          ((Mp38p05) frame).con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
        }
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });
    // The fixed 500 by 300 size replaces the panel's preferred 300 by 300; Fun.center runs after
    // sizing, so it works with the final size.
    frame.setSize(500, 300);
    Fun.center(frame);
    frame.setVisible(true);

  } // main 1

  public static void main(String[] args) {
    // This first instance is never made visible here; its constructor builds a form and opens a
    // connection, and main_1 then closes that connection and shows a second instance instead.
    Mp38p05 m = new Mp38p05(args);
    m.main_1(args);

  } /* main */

}
