/*
 * A Swing form that adds or edits one CFR record for a partner in table r_tcfr. The constructor
 * takes the company context and an optional partner/CFR key from args, reads settings through
 * IniXml, opens a JDBC connection into con, and lays out input fields with lookup combos using
 * XmFormLayout constraint strings. If a partner code is passed, citaj_podatke preloads the row and
 * locks the key fields. The OK button runs ctrl_cfr, which first calls ctrl_sifpart to check the
 * partner against tpartner. It then calls ins_tcfr, which either inserts the row or hands off to
 * update_tcfr when the key already exists, and it asks the parent window to refresh. ctrl_sifpart
 * replaces con with IniXml.getConnection(), so later statements and the close on window closing
 * use that connection.
 */
package hr.obradex.riba.ri01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tluka_Combo;
import hr.obradex.util.Tmjesto_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Ri01p01_1 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF; the Help button builds helpDirectory + "/" + w_prghelp + ".pdf"
   * from it.
   */
  public String w_prghelp = "Mp08p03_1";
  /**
   * Paths and JDBC settings, filled from IniXml.opcije in the constructor; the four db* values are
   * used only to open con there.
   */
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
   * Opened in the constructor and replaced in ctrl_sifpart, so every statement after validation
   * runs on the connection that IniXml.getConnection() returned; closed when the window closes.
   */
  public Connection con;

  /**
   * Company context copied from args[0] to args[6]; w_poduzece is parsed with Integer.parseInt for
   * every query, so it must hold a plain integer.
   */
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";

  /**
   * Optional key of an existing row, from args[7] and args[8]; a non-blank p_sifpart switches the
   * form into edit mode at the end of the constructor.
   */
  public String p_sifpart = "";
  public String p_cfr = "";

  /**
   * Status line: red for validation and lookup errors, darker green after a successful save.
   */
  protected JLabel poruka;

  public String werrmsg = "";

  public JFormattedTextField w_cfr;
  public JFormattedTextField w_naziv;
  public JFormattedTextField w_statuss;
  public JFormattedTextField w_sifpart;
  public JFormattedTextField w_registracija;
  public JFormattedTextField w_luka_isk;
  public JFormattedTextField w_mjesto_isk;
  public JFormattedTextField w_sifra;

  /**
   * Lookup combos, each built around one of the text fields below and placed beside it in the
   * layout.
   */
  public Tpartner_Combo Csifpart = null;
  public Tluka_Combo Cluka = null;
  public cl_par_Combo Clpar = null;

  /**
   * Self-reference used for sizing and for registering the window listener.
   */
  Ri01p01_1 f1;

  /**
   * Calling list window; it may be null, and when it is not, its pomrefresh runs after OK.
   */
  Ri01p01 parent = null;

  /*****************************************************************************************************************************
   * Iniciranje forme
   * 
   * @param args
   */
  public Ri01p01_1(String[] args, Ri01p01 prnt) {

    super.setTitle("Dodavanje novog CFR-a za partnera");

    parent = prnt;

    // ovu liniju samo dodaj
    this.f1 = this;

    f1.setSize(600, 340);
    Fun.center(this);

    // prvi parametar za f_start
    w_poduzece = args[0];
    // args[0] to args[6] are read without a guard, so an array shorter than seven elements makes
    // the constructor throw ArrayIndexOutOfBoundsException.
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    // args[7] and args[8] may be missing; the caught exception leaves the value empty, which keeps
    // the form in add mode.
    try {
      p_sifpart = args[7];
    }
    catch (Exception ep) {
      p_sifpart = "";
    }
    try {
      p_cfr = args[8];
    }
    catch (Exception ep) {
      p_cfr = "";
    }

    // Učitavamo parametre
    try {
      // A failure to load settings is only printed, and construction carries on.
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }
    // ----------------------------------------------------------
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    try {
      String databaseDriverName = dbDriver;
      // Loading the driver class by name makes it available to DriverManager for dbUrl. Any
      // failure here is printed, and con stays null until ctrl_sifpart assigns it. Until then,
      // database steps such as citaj_podatke throw and return false from their own catch blocks.
      Class.forName(databaseDriverName).newInstance();
      String databaseUrl = dbUrl;
      con = DriverManager.getConnection(databaseUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // ----------------------------------------------------------
    // Za zatvaranje prozora
    f1.addWindowListener(new WindowAdapter() {
      // Closes whatever connection con holds at that moment; an exception, including a null con,
      // is only printed.
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    }); // Zatvaranje baze

    // ---------------------------------------------------------------------
    // FORMATTERI PODATAKA
    // ---------------------------------------------------------------------
    MaskFormatter f_tippart = null;

    try {
      f_tippart = new MaskFormatter("**************************************************");
    }
    catch (Exception e1) {
    }

    // FORMATI ZA INT VELIKE TABLICE
    DecimalFormat f_sifra1 = new DecimalFormat("#####0");

    // w_sifra starts at 0 and is given only to Clpar; it is never added to the pane itself.
    w_sifra = new JFormattedTextField(f_sifra1);
    w_sifra.setValue(new Integer(0));

    DecimalFormat f_sifra = new DecimalFormat("#####0");

    w_sifpart = new JFormattedTextField(f_sifra);
    w_sifpart.setValue(new Integer(0));

    // labela
    JLabel l_sifpart = new JLabel(Fun.Convert("[ifra ribara"));

    // definiraj composite komponente

    w_sifpart.setToolTipText(Fun.Convert("[ifra ribara iz partnera"));
    w_sifpart.setColumns(6);

    // Csifpart receives w_sifpart, the number 15 and the company code.
    Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);

    // Clpar is built on w_sifra rather than on w_cfr.
    Clpar = new cl_par_Combo(w_sifra, 15, w_poduzece);

    // FORMATI ZA INT VELIKE TABLICE
    DecimalFormat f_cfr = new DecimalFormat("#########0");

    // The pattern has no grouping separator, so the field shows plain digits that Integer.parseInt
    // can read when saving; for example, the value 1234567 is shown as "1234567", not "1,234,567".
    this.w_cfr = new JFormattedTextField(f_cfr);
    this.w_cfr.setValue(new Integer(0));

    // labela
    JLabel l_cfr = new JLabel(Fun.Convert("CFR : "));

    // definiraj komponente

    this.w_cfr.setToolTipText(Fun.Convert("Status 0-Aktivan 1-Neaktivan "));
    this.w_cfr.setColumns(5);

    this.w_naziv = new JFormattedTextField();
    this.w_naziv.setValue(new String(""));

    // labela
    JLabel l_naziv = new JLabel(Fun.Convert("Opis : "));

    // definiraj komponente

    this.w_naziv.setToolTipText(Fun.Convert("UPI\u0160I 'ZAMJENI' AKO SE MJENJAJU STRANE DEKLARACIJA IZVJE\u0160\u0106E U PRODAJNOM LISTI"));
    // Text entered here is checked in ctrl_cfr: the exact word ZAMJENI is accepted only together
    // with status 18.
    this.w_naziv.setColumns(35);

    // FORMATI ZA INT VELIKE TABLICE
    DecimalFormat f_status = new DecimalFormat("#0");

    // Single-pattern integer field; its text is parsed with Integer.parseInt on insert and update.
    this.w_statuss = new JFormattedTextField(f_status);
    this.w_statuss.setValue(new Integer(0));

    // labela
    JLabel l_statuss = new JLabel(Fun.Convert("Status : "));

    // definiraj komponente

    this.w_statuss.setToolTipText(Fun.Convert("Status 0-Aktivan 1-Neaktivan "));
    this.w_statuss.setColumns(5);

    // FORMATI ZA INT VELIKE TABLICE
    DecimalFormat f_luka = new DecimalFormat("#####0");

    w_luka_isk = new JFormattedTextField(f_luka);
    w_luka_isk.setValue(new Integer(0));

    // labela
    JLabel l_luka_isk = new JLabel(Fun.Convert("Luka iskrcaja"));

    // definiraj komponente

    w_luka_isk.setToolTipText(Fun.Convert("luka_iskrcaja"));
    w_luka_isk.setColumns(6);

    // Cluka receives w_luka_isk, the number 15 and the company code.
    Cluka = new Tluka_Combo(w_luka_isk, 15, w_poduzece);

    this.w_registracija = new JFormattedTextField();
    this.w_registracija.setValue(new String(""));

    // labela
    JLabel l_registracija = new JLabel(Fun.Convert("Reg. plovila "));

    // definiraj komponente

    this.w_registracija.setToolTipText(Fun.Convert("registracija plovila"));
    this.w_registracija.setColumns(35);

    // FORMATI ZA INT VELIKE TABLICE
    DecimalFormat f_mjesto = new DecimalFormat("#####0");

    w_mjesto_isk = new JFormattedTextField(f_mjesto);
    w_mjesto_isk.setValue(new Integer(0));

    // labela
    JLabel l_mjesto_isk = new JLabel(Fun.Convert("Mjesto iskrcaja"));

    // definiraj komponente

    w_mjesto_isk.setToolTipText(Fun.Convert("Mjesto iskrcaja"));
    w_mjesto_isk.setColumns(6);

    // Local combo for the landing place; unlike the other combos it takes no company code, and it
    // is reachable only through the layout.
    Tmjesto_Combo Cmje = new Tmjesto_Combo(w_mjesto_isk, 25);

    // ---------------------------------------------------------------------
    // Komponente za komunikaciju s korisnikom u ovoj formi
    // ---------------------------------------------------------------------
    poruka = new JLabel("                                                                                                ");
    // The constraints pin this label's left and right edges to the form, so its width comes from
    // the layout and its text is centred within it.
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel p = new JPanel();
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    // Akcije

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // Clears any earlier message before validating again.
        poruka.setText(" ");

        // Order: validate, save, then refresh the parent. ins_tcfr's boolean result is not
        // checked, so the refresh runs whenever validation passes.
        if (ctrl_cfr()){
          ins_tcfr();
          if (parent != null) {
            parent.pomrefresh();
          }
          w_cfr.requestFocus();
        }
      }
    });
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Resets the form to an empty add-mode state through clear_data.
        clear_data();
      }
    });
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] ppp = new String[1];

        // For example, with helpDirectory "/help" the path passed to Fun.run is
        // "/help/Mp08p03_1.pdf"; any exception is printed.
        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

        try {
          Fun.run(ppp);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    p.add(wok);
    p.add(wcancel);
    p.add(whelp);

    // Lays the three buttons out in a single horizontal row.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    // ------------ l_sifpart, w_sifpart
    JPanel textControlsPane = new JPanel();

    int w_x_koord = 30;
    int w_x_koord1 = 150;

    // Each entry ties an edge of a named component to an edge of another one plus an offset, as in
    // name.edge=other.edge+offset. Each row sits 10 px below the row above it. Input fields share
    // w_sifpart.left, and combos share Csifpart.left and stretch to 10 px from the right edge. The
    // message label sits just above the button panel, which is centred 8 px from the bottom. These
    // names must match the names used in textControlsPane.add.
    String[] constraints = {
        "l_sifpart.top=form.top+20",
        "l_sifpart.left=form.left+30",

        "w_sifpart.top=l_sifpart.top",
        "w_sifpart.left=l_sifpart.right+30",

        "Csifpart.top=l_sifpart.top",
        "Csifpart.left=w_sifpart.right+30",
        "Csifpart.right=form.right-10", // ----

        "l_cfr.top=l_sifpart.bottom+10",
        "l_cfr.left=form.left+30",

        "w_cfr.top=l_cfr.top",
        "w_cfr.left=w_sifpart.left",

        "Clpar.top=l_cfr.top",
        "Clpar.left=Csifpart.left",
        "Clpar.right=form.right-10", // ----

        "l_naziv.top=l_cfr.bottom+10",
        "l_naziv.left=form.left+30",

        "w_naziv.top=l_naziv.top",
        "w_naziv.left=w_sifpart.left",

        "l_statuss.top=l_naziv.bottom+10", 
        "l_statuss.left=form.left+30",

        "w_statuss.top=l_statuss.top",
        "w_statuss.left=w_sifpart.left",

        "l_registracija.top=l_statuss.bottom+10", 
        "l_registracija.left=form.left+30",

        "w_registracija.top=l_registracija.top",
        "w_registracija.left=w_sifpart.left",

        "l_luka_isk.top=l_registracija.bottom+10", 
        "l_luka_isk.left=form.left+30",

        "w_luka_isk.top=l_luka_isk.top",
        "w_luka_isk.left=w_sifpart.left",

        "Cluka.top=l_luka_isk.top",
        "Cluka.left=Csifpart.left",
        "Cluka.right=form.right-10", // ----

        "l_mjesto_isk.top=l_luka_isk.bottom+10", 
        "l_mjesto_isk.left=form.left+30",

        "w_mjesto_isk.top=l_mjesto_isk.top",
        "w_mjesto_isk.left=w_sifpart.left",

        "Cmje.top=l_mjesto_isk.top",
        "Cmje.left=Csifpart.left",
        "Cmje.right=form.right-10", // ----

        "poruka.bottom=p.top-10",
        "poruka.left=form.left+10",
        "poruka.right=form.right-10",

        "p.bottom=form.bottom-8", 
        "p.hcenter=form.hcenter" 
    };
    // Parametri-constraints

    XmFormLayout mfm = new XmFormLayout(constraints);

    // Isključi "debugging."
    mfm.setDebug(false);

    // Poseban kontejner.
    textControlsPane.setLayout(mfm);

    // Display
    textControlsPane.setPreferredSize(new Dimension(800, 570));

    // Dodavanje komponenata na kontejner

    textControlsPane.add("l_sifpart", l_sifpart);
    // The string passed to add is the name the constraints refer to; a mismatch leaves that
    // component outside the layout rules.
    textControlsPane.add("w_sifpart", w_sifpart);
    textControlsPane.add("Csifpart", Csifpart);

    textControlsPane.add("l_cfr", l_cfr);
    textControlsPane.add("w_cfr", w_cfr);
    textControlsPane.add("Clpar", Clpar);

    textControlsPane.add("l_naziv", l_naziv);
    textControlsPane.add("w_naziv", w_naziv);

    textControlsPane.add("l_statuss", l_statuss);
    textControlsPane.add("w_statuss", w_statuss);

    textControlsPane.add("l_registracija", l_registracija);
    textControlsPane.add("w_registracija", w_registracija);
    
    textControlsPane.add("l_luka_isk", l_luka_isk);
    textControlsPane.add("w_luka_isk", w_luka_isk);
    textControlsPane.add("Cluka", Cluka);

    textControlsPane.add("l_mjesto_isk", l_mjesto_isk);
    textControlsPane.add("w_mjesto_isk", w_mjesto_isk);
    textControlsPane.add("Cmje", Cmje);

    // Message label and button panel, anchored to the bottom of the form by the last five
    // constraints.
    textControlsPane.add("poruka", poruka);
    textControlsPane.add("p", p);

    // .........................................................
    // ovo ide na kraju u konstruktoru
    // .........................................................

    setContentPane(textControlsPane);

    // A non-blank partner code after trimming loads the existing row; citaj_podatke then also
    // parses p_cfr, so both values must be integers.
    if (p_sifpart.trim().compareTo("") != 0) {
      citaj_podatke();
    }

    // Centred again because the content pane has been set since the first call.
    Fun.center(this);

  } // konstruktor

  /**
   * The buttons use their own anonymous listeners; this frame-level handler does nothing.
   */
  public void actionPerformed(ActionEvent e) {
  }

  /***************************************************************************
   * Pomoćne metode
   */

  private boolean clear_data() {

    // Returns the form to add mode: zeros and empty strings in every field. It also makes the key
    // fields and the first child of each key combo focusable again, undoing what citaj_podatke
    // locked. It always returns true.
    w_sifpart.setValue(new Integer(0));
    w_sifpart.setFocusable(true);
    Csifpart.getComponent(0).setFocusable(true);
    Clpar.getComponent(0).setFocusable(true);
    w_cfr.setValue(new Integer(0));
    w_cfr.setFocusable(true);
    w_naziv.setValue(new String(""));
    w_statuss.setValue(new Integer(0));
    w_registracija.setValue(new String(""));
    w_luka_isk.setValue(new Integer(0));
    w_mjesto_isk.setValue(new Integer(0));

    // Focus goes back to the partner code, the first field the OK checks look at.
    w_sifpart.requestFocus();

    return true;
  }

  /**************************************************************************************
   * CONTROLA PODATAKA PRIJE UPISA/UPDATEA U BAZU
   * 
   * @return boolean
   */
  private boolean ctrl_cfr() {

    // The partner check comes first and includes a database lookup, so a missing or wrong partner
    // stops validation before any other field is looked at.
    if (!ctrl_sifpart()) {
      return false;
    }

    // Empty text after trimming blocks saving; focus moves to the field that failed.
    if (w_cfr.getText().trim().length() == 0) {
      w_cfr.requestFocus();
      poruka.setText(Fun.Convert("Unos CFR-a je obavezan"));
      return false;
    }

    if (w_cfr.getText().trim().compareTo("") == 0) {
      w_cfr.requestFocus();
      poruka.setText(Fun.Convert("Unos CFR-a je obavezan"));
      return false;
    }

    // A registration made only of spaces counts as empty.
    if (w_registracija.getText().trim().compareTo("") == 0) {
      w_registracija.requestFocus();
      poruka.setText(Fun.Convert("Unos registracije plovila je obavezan"));
      return false;
    }

    // The landing port accepts "0". The landing place just below rejects both empty text and "0".
    if (w_luka_isk.getText().trim().compareTo("") == 0) {
      w_luka_isk.requestFocus();
      poruka.setText(Fun.Convert("Unos luke iskrcaja je obavezan"));
      return false;
    }

    if (w_mjesto_isk.getText().trim().compareTo("") == 0 ||
        w_mjesto_isk.getText().trim().compareTo("0") == 0) {
      w_mjesto_isk.requestFocus();
      poruka.setText(Fun.Convert("Unos mjesta iskrcaja je obavezan"));
      return false;
    }

    // The match is exact and case-sensitive after trimming. For example, "ZAMJENI" with status 5
    // is rejected, "ZAMJENI" with status 18 passes, and "zamjeni" is not checked at all.
    if (w_naziv.getText().trim().compareTo("ZAMJENI") == 0) {
      if (w_statuss.getText().trim().compareTo("18")!=0){
        w_naziv.requestFocus();
        poruka.setText(Fun.Convert("Samo staus 18 mo\u017ee i\u0107i u deklaraciju na mjesto predbroja 19"));
        return false;
      }
    }

    // Restores the same tooltip text that the constructor set.
    w_naziv.setToolTipText(Fun.Convert("UPI\u0160I 'ZAMJENI' AKO SE MJENJAJU STRANE DEKLARACIJA IZVJE\u0160\u0106E U PRODAJNOM LISTI"));

    return true;
  }

  /**************************************************************************************
   * CONTROLA PODATAKA PRIJE UPISA/UPDATEA U BAZU
   * 
   * @return boolean
   */
  private boolean ctrl_sifpart() {
    // pom holds the partner code, where zero means none was chosen. The parse below sits outside
    // the try, so text that is not an integer throws out of this method to the OK handler.
    int pom = 0;

    // ---------------------------------------------
    pom = Integer.parseInt(w_sifpart.getText());
    // ---------------------------------------

    if (pom == 0) {
      w_sifpart.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
      return false;
    }

    // ---------------------------------------------

    if (w_sifpart.getText().trim().length() > 6) {
      w_sifpart.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
      return false;
    }

    try {

      // From here con is the connection that IniXml returns, and ins_tcfr and update_tcfr use it
      // as well.
      con = IniXml.getConnection();

      // Looks up the partner by code within the current company; w_poduzece must parse as an
      // integer.
      String sql = " select * from tpartner "+" where sifpart  = ?"+
                   "   and poduzece = ?";

      // Provjera postojanja partnera

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, pom);
      stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {

        // usporedi tip partnera s GetCheck(con, w_poduzece, "RIBA", "TIPPART")

        if (Fun.GetCheck(con, w_poduzece, "RIBA", "TIPPART").trim().compareTo(Fun.myGetString(rs, "tippart").trim()) != 0) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Partner nije prijavljen kao ribar ! (tip partnera mora biti " +
                                     Fun.GetCheck(con, w_poduzece, "RIBA", "TIPPART").trim() +
                                     " ) "));
          rs.close();
          stmt_read.close();

          return false;
        }
      }
      else {
        // No row for this code in this company means the partner is rejected.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Partner ne postoji ! "));
        rs.close();
        stmt_read.close();
        return false;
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

  /**************************************************************************************
   * INSERT u bazu INSERT: SQL INSERT
   */

  private boolean ins_tcfr() {

    // The insert is prepared first, and then the key (poduzece, sifpart, cfr) is looked up. An
    // existing key is handed to update_tcfr and its result is returned; otherwise a new row is
    // inserted.
    try {

      PreparedStatement stmt = con.prepareStatement("insert into r_tcfr( "+
                                                    "poduzece ,  "+
                                                    "sifpart ,  "+
                                                    "cfr ,  "+
                                                    "naziv ,  "+
                                                    "status , "+
                                                    "registracija,  "+
                                                    "luka_isk, "+
                                                    "mjesto_isk )"+
                                                    "values(?,?,?,?,?,?,?,? )");

      // provjeri postojanje u bazi

      String sql = "select * from r_tcfr where poduzece = ?"+
          " and "+"sifpart = ?"+" and "+
          "cfr = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
      stmt_read.setInt(3, Integer.parseInt(w_cfr.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        return update_tcfr();
      }

      // ako smo tu onda ne postoji

      stmt.setInt(1, Integer.parseInt(w_poduzece));
      // Parameters follow the column order of the insert list; status, port and place are parsed
      // as integers, while description and registration go in as text.
      stmt.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
      stmt.setInt(3, Integer.parseInt(w_cfr.getText().trim()));
      stmt.setString(4, w_naziv.getText());
      stmt.setInt(5, Integer.parseInt(w_statuss.getText()));
      stmt.setString(6, w_registracija.getText());
      stmt.setInt(7, Integer.parseInt(w_luka_isk.getText()));
      stmt.setInt(8, Integer.parseInt(w_mjesto_isk.getText()));

      // After a successful insert the green message is shown and clear_data resets the form, so
      // the user can enter the next CFR.
      stmt.executeUpdate();
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");

      stmt_read.close();

      clear_data();

      return true;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

  }

  // -------------------------------------------------------------------------
  // UPDATE TABELE
  // UPDATE
  // -------------------------------------------------------------------------
  private boolean update_tcfr() {

    try {

      // Only the non-key columns change; poduzece, sifpart and cfr identify the row and are not
      // touched.
      PreparedStatement stmt =
          con.prepareStatement("update r_tcfr  set naziv = ? ,    "+
                               " status = ? ,    "+
                               " registracija = ?,    "+
                               " luka_isk     = ?,    "+ 
                               " mjesto_isk     = ? "+
                               "where poduzece = ?"+
                               " and "+"sifpart = ?"+" and "+
                               "cfr = ?");

      // Values are bound in the order of the SET list, then the three key columns of the WHERE
      // clause.
      stmt.setString(1, w_naziv.getText());

      stmt.setInt(2, Integer.parseInt(w_statuss.getText()));

      stmt.setString(3, w_registracija.getText());

      stmt.setInt(4, Integer.parseInt(w_luka_isk.getText()));

      stmt.setInt(5, Integer.parseInt(w_mjesto_isk.getText()));

      stmt.setInt(6, Integer.parseInt(w_poduzece.trim()));

      stmt.setInt(7, Integer.parseInt(w_sifpart.getText().trim()));

      stmt.setInt(8, Integer.parseInt(w_cfr.getText().trim()));

      stmt.executeUpdate();
      // Same success message as the insert, followed by the same reset to add mode.
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");

      clear_data();

    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    return true;
  }
  
  /**
   * Fills the form from the row identified by w_poduzece, p_sifpart and p_cfr. When a row is
   * found, the key fields and the first child of Csifpart and Clpar are made non-focusable so that
   * the key cannot be edited. When no row matches, the fields keep their defaults and the method
   * still returns true. It returns false only on an exception; for example, p_cfr left empty
   * because args[8] was missing makes Integer.parseInt throw.
   */
  private boolean citaj_podatke() {

    try {

      // provjeri postojanje u bazi

      String sql = "select * from r_tcfr where poduzece = ?"+" and "+
                   "sifpart = ?"+" and "+
                   "cfr = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(p_sifpart.trim()));
      stmt_read.setInt(3, Integer.parseInt(p_cfr.trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        w_sifpart.setValue(Fun.myGetInt(rs, "sifpart"));
        w_sifpart.setFocusable(false);
        Csifpart.getComponent(0).setFocusable(false);
        w_cfr.setValue(Fun.myGetInt(rs, "cfr"));
        w_cfr.setFocusable(false);
        Clpar.getComponent(0).setFocusable(false);
        w_naziv.setValue(Fun.myGetString(rs, "naziv"));
        w_statuss.setValue(Fun.myGetInt(rs, "status"));
        w_registracija.setValue(Fun.myGetString(rs, "registracija"));
        w_luka_isk.setValue(Fun.myGetInt(rs, "luka_isk"));
        w_mjesto_isk.setValue(Fun.myGetInt(rs, "mjesto_isk"));
      }
      
      stmt_read.close();

      return true;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

  }

  /*****************************************************************************************************************************
   * Main koji poziva iniciranje forme
   * 
   * @param args
   */
  public static void main(String[] args, Ri01p01 prnt) {
    // Because of the second parameter this is not the JVM entry point; a caller passes the
    // argument array and the parent list window, and the form is shown right after construction.
    Ri01p01_1 tf = new Ri01p01_1(args, prnt);
    tf.setVisible(true);
  }

}
