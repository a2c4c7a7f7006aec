/*
 * A Swing window that collects a contact person and a note for a VAT (PDV) form, with the period
 * fixed by the caller, and passes them to Pd43p01_1. The constructor loads settings from IniXml,
 * opens a JDBC connection and builds two XmFormLayout panels. It then calls PropKontakt, which
 * reads the company number through GetMB and fills the contact fields from stored user properties.
 * The Ok listener checks the input, saves it back as user properties, asks for an output file with
 * a FileDialog and builds a 22-slot string array for Pd43p01_1. The database connection is shared
 * by all these steps and is closed when the window closes.
 */
package hr.obradex.mpvp.pd41p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

public class Pd43p01 extends MyJFrame {

  String w_prghelp = "Pd43p01"; // program key for user settings and help file
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";

  /**
   * Shared by GetMB and every Fun.getUserProp/setUserProp call; it stays null if the driver or
   * connection step fails, and it is closed in the windowClosing handler.
   */
  Connection con; // made by constructor

  // PARAMETRI IZ PROZVNOG PROGRAMA
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";
  String p_oddatuma = ""; // dd.MM.yyyy
  String p_dodatuma = ""; // dd.MM.yyyy

  /**
   * Status line: red text for validation errors, darker green after Pd43p01_1 has been created
   * without an exception.
   */
  protected JLabel poruka = new JLabel(" ");

  JFormattedTextField w_oddatuma;
  JFormattedTextField w_dodatuma;
  JFormattedTextField w_napomena;
  JFormattedTextField w_ime;
  JFormattedTextField w_prezime;
  JFormattedTextField w_telefon1;
  JFormattedTextField w_telefon2;
  JFormattedTextField w_email;

  Pd43p01 frame;

  /**
   * Company number read by GetMB, padded to width 11; it is used only to build the suggested file
   * name.
   */
  String mb = "";

  public Pd43p01(String args[]) throws Exception {

    super.setTitle("Export PDV obrasca u XML (EU)");
    frame = this;

    // The caller must pass at least nine arguments in this order, ending with the two period dates
    // as dd.MM.yyyy; fewer throw ArrayIndexOutOfBoundsException here.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    p_oddatuma = args[7];
    p_dodatuma = args[8];

    // dohvati sve relevantne parametre iz ini.xml

    try {
      // A failure to load the ini file is only printed, so the lookups below fall back to their
      // defaults ("undef", or dd/MM/yyyy for the date format).
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
      
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
    acrobatpath = IniXml.opcije.get("acrobatpath", "undef");

    dbDriver = IniXml.opcije.get("dbDriver", "undef");
    dbUrl = IniXml.opcije.get("dbUrl", "undef");
    dbUser = IniXml.opcije.get("dbUser", "undef");
    dbPassword = IniXml.opcije.get("dbPassword", "undef");

    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    try {
      // Register the JDBC driver
      String databaseDriverName = dbDriver;
      // Loading the driver by class name registers it with DriverManager before getConnection; any
      // failure is printed and con is left null, so the later GetMB call fails and the constructor
      // throws.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }

    // The Izlaz button sends WINDOW_CLOSING, so this listener releases the connection on both exit
    // paths.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }
      }
    });

    MaskFormatter f_napomena = null;
    MaskFormatter f_ime = null;
    MaskFormatter f_prezime = null;
    MaskFormatter f_telefon = null;
    MaskFormatter f_telefon2 = null;
    MaskFormatter f_email = null;
    try {
      // In MaskFormatter a '*' accepts any character, so this mask allows up to 80 characters of
      // free text; the name masks allow 20 and pad unused positions with spaces.
      f_napomena = new MaskFormatter("********************************************************************************");
      f_ime = new MaskFormatter("********************");
      f_ime.setPlaceholderCharacter(' ');
      f_prezime = new MaskFormatter("********************");
      f_prezime.setPlaceholderCharacter(' ');
      // The literals +, ( and ) are fixed, leaving 3+2+8 = 13 positions that accept only digits
      // and spaces. Because literals are excluded from the value, typing 385, 01 and 12345678
      // gives the value "3850112345678", which the Ok handler reads through getValue.
      f_telefon = new MaskFormatter("+***(**)********");
      f_telefon.setValidCharacters(" 0123456789");
      f_telefon.setPlaceholderCharacter(' ');
      f_telefon.setValueContainsLiteralCharacters(false);
      f_telefon2 = new MaskFormatter("+***(**)********");
      f_telefon2.setValidCharacters(" 0123456789");
      f_telefon2.setPlaceholderCharacter(' ');
      f_telefon2.setValueContainsLiteralCharacters(false);
      // Forty positions limited to letters, digits, space and . @ - _ characters.
      f_email = new MaskFormatter("****************************************");
      f_email.setValidCharacters(" .@-_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
      f_email.setPlaceholderCharacter(' ');
    } catch (java.text.ParseException e1) {
      e1.printStackTrace();
    }
    // The date fields display and parse with the ini dateFormat, while the incoming period strings
    // are parsed below with the fixed dd.MM.yyyy pattern.
    w_oddatuma = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_dodatuma = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_napomena = new JFormattedTextField(f_napomena);
    w_ime = new JFormattedTextField(f_ime);
    w_prezime = new JFormattedTextField(f_prezime);
    w_telefon1 = new JFormattedTextField(f_telefon);
    // Each phone field has its own MaskFormatter with the same mask.
    w_telefon2 = new JFormattedTextField(f_telefon2);
    w_email = new JFormattedTextField(f_email);

    w_oddatuma.setValue(Fun.Str2Date(p_oddatuma, "dd.MM.yyyy"));
    w_dodatuma.setValue(Fun.Str2Date(p_dodatuma, "dd.MM.yyyy"));
    w_napomena.setValue(new String(""));
    w_ime.setValue(new String(""));
    w_prezime.setValue(new String(""));
    w_telefon1.setValue(new String(""));
    w_telefon2.setValue(new String(""));
    w_email.setValue(new String(""));

    JLabel l_oddatuma = new JLabel("Za period");
    JLabel l_dodatuma = new JLabel("do");
    JLabel l_napomena = new JLabel("Napomena");
    JLabel l_ime = new JLabel("Ime");
    JLabel l_prezime = new JLabel("Prezime");
    JLabel l_telefon1 = new JLabel("Telefon 1");
    JLabel l_telefon2 = new JLabel("Telefon 2");
    JLabel l_email = new JLabel("E-mail");

    l_oddatuma.setLabelFor(w_oddatuma);
    l_dodatuma.setLabelFor(w_dodatuma);
    l_napomena.setLabelFor(w_napomena);
    l_ime.setLabelFor(w_ime);
    l_prezime.setLabelFor(w_prezime);
    l_telefon1.setLabelFor(w_telefon1);
    l_telefon2.setLabelFor(w_telefon2);
    l_email.setLabelFor(w_email);

    // Tool tips
    w_napomena.setToolTipText(Fun.Convert("Napomena"));
    w_ime.setToolTipText(Fun.Convert("Ime kontakt osobe"));
    w_prezime.setToolTipText(Fun.Convert("Prezime kontakt osobe"));
    w_telefon1.setToolTipText(Fun.Convert("Telefon kontakt osobe"));
    w_telefon2.setToolTipText(Fun.Convert("Telefon kontakt osobe"));
    w_email.setToolTipText(Fun.Convert("E-mail kontakt osobe"));

    // Column Width
    w_oddatuma.setColumns(9);
    w_dodatuma.setColumns(9);
    w_napomena.setColumns(80);
    w_ime.setColumns(30);
    w_prezime.setColumns(30);
    w_telefon1.setColumns(30);
    w_telefon2.setColumns(30);
    w_email.setColumns(30);

    // EDITABILE
    w_oddatuma.setEditable(false);
    w_dodatuma.setEditable(false);

    // ENABLE
    w_oddatuma.setEnabled(false);
    w_dodatuma.setEnabled(false);

    JPanel textControlsPane = new JPanel();

    JButton wok = new JButton("Ok");
    JButton wizlaz = new JButton("Izlaz");
    JButton whelp = new JButton("Pomo\u0107");

    wok.setMnemonic(KeyEvent.VK_O);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_P);

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    por.add(poruka);
    por.setPreferredSize(new Dimension(440, 20));

    JPanel pkontakt = new JPanel();
    pkontakt.setBorder(new TitledBorder(null, "Kontakt osoba", TitledBorder.LEFT, TitledBorder.TOP));

    // Each constraint places a component by the name given in textControlsPane.add, so names here
    // and in those add calls must match. The dates are aligned to the note field's left edge. The
    // buttons hang from the bottom edge: Ok ends 20 pixels left of the centre, and Izlaz and Pomoć
    // are chained to its right.
    String constraints[] = { "l_oddatuma.top=form.top+20", "l_oddatuma.left=form.left+20",

    "w_oddatuma.vcenter=l_oddatuma.vcenter", "w_oddatuma.left=w_napomena.left",

    "l_dodatuma.vcenter=l_oddatuma.vcenter", "l_dodatuma.left=w_oddatuma.right+20",

    "w_dodatuma.vcenter=l_dodatuma.vcenter", "w_dodatuma.left=l_dodatuma.right+8",

    "l_napomena.top=l_oddatuma.bottom+8", "l_napomena.left=l_oddatuma.left",

    "w_napomena.vcenter=l_napomena.vcenter", "w_napomena.left=l_napomena.right+8", "w_napomena.right=form.right-20",

    "pkontakt.top=l_napomena.bottom+10", "pkontakt.left=form.left+10", "pkontakt.right=form.right-10",

    "pkontakt.bottom=por.top-10",

    "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",

    "wok.bottom=form.bottom-8",

    "wok.right=form.hcenter-20",

    "wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=wok.right+4",

    "whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4"

    };

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(440, 340));

    // The contact fields take their left edge from w_telefon1, which sits after its own label, so
    // all inputs line up in one column.
    String conkontakt[] = {

    "l_ime.top=form.top+8", "l_ime.left=form.left+8",

    "w_ime.vcenter=l_ime.vcenter", "w_ime.left=w_telefon1.left",

    "l_prezime.top=l_ime.bottom+8", "l_prezime.left=l_ime.left",

    "w_prezime.vcenter=l_prezime.vcenter", "w_prezime.left=w_ime.left",

    "l_telefon1.top=l_prezime.bottom+8", "l_telefon1.left=l_ime.left",

    "w_telefon1.vcenter=l_telefon1.vcenter", "w_telefon1.left=l_telefon1.right+8",

    "l_telefon2.top=l_telefon1.bottom+8", "l_telefon2.left=l_ime.left",

    "w_telefon2.vcenter=l_telefon2.vcenter", "w_telefon2.left=w_ime.left",

    "l_email.top=l_telefon2.bottom+10", "l_email.left=l_ime.left",

    "w_email.vcenter=l_email.vcenter", "w_email.left=w_ime.left" };

    XmFormLayout mfkontakt = new XmFormLayout(conkontakt);
    mfkontakt.setDebug(false);
    pkontakt.setLayout(mfkontakt);

    // adding controls

    textControlsPane.add("l_oddatuma", l_oddatuma);
    textControlsPane.add("w_oddatuma", w_oddatuma);

    textControlsPane.add("l_dodatuma", l_dodatuma);
    textControlsPane.add("w_dodatuma", w_dodatuma);

    textControlsPane.add("l_napomena", l_napomena);
    textControlsPane.add("w_napomena", w_napomena);

    textControlsPane.add("pkontakt", pkontakt);

    textControlsPane.add("por", por);
    textControlsPane.add("wok", wok);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);

    // contact person panel

    pkontakt.add("l_ime", l_ime);
    pkontakt.add("w_ime", w_ime);

    pkontakt.add("l_prezime", l_prezime);
    pkontakt.add("w_prezime", w_prezime);

    pkontakt.add("l_telefon1", l_telefon1);
    pkontakt.add("w_telefon1", w_telefon1);

    pkontakt.add("l_telefon2", l_telefon2);
    pkontakt.add("w_telefon2", w_telefon2);

    pkontakt.add("l_email", l_email);
    pkontakt.add("w_email", w_email);

    // Needs the fields above to exist; if the company is not found, GetMB throws BMException,
    // which leaves the constructor and is shown by main.
    PropKontakt();

    // ACTION LISTENERS

    // =========================================
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // Slots 0-5 hold the caller parameters, 6 the operator, 7 the chosen file, 8-9 the period
        // texts, 10 the note and 12-16 the contact data. Slots 11 and 17-21 stay empty, and the
        // value first put in slot 6 is replaced by the operator before the array is used.
        String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Pd43p01_1";

        try {

          poruka.setText("");

          par[6] = p_operater;
          // getText gives the dates as shown in the ini dateFormat, not in the dd.MM.yyyy form
          // received from the caller.
          par[8] = w_oddatuma.getText().trim();
          par[9] = w_dodatuma.getText().trim();
          par[10] = w_napomena.getText().trim();

          par[12] = w_ime.getText().trim();
          par[13] = w_prezime.getText().trim();
          // The phone value is null when no valid value has been committed; toString then throws
          // and the slot falls back to an empty string.
          try {
            par[14] = w_telefon1.getValue().toString().trim();
          } catch (Exception et) {
            par[14] = "";
          }
          try {
            par[15] = w_telefon2.getValue().toString().trim();
          } catch (Exception ef) {
            par[15] = "";
          }
          par[16] = w_email.getText().trim();

          poruka.setForeground(Color.red);
          // Checks run in this order: first name, last name, e-mail, then e-mail shape. Each
          // failure focuses the field and stops the handler, so only the first problem is
          // reported.
          if (par[12].length() == 0) {
            w_ime.requestFocus();
            poruka.setText("Obavezan unos");
            return;
          }
          if (par[13].length() == 0) {
            w_prezime.requestFocus();
            poruka.setText("Obavezan unos");
            return;
          }

          if (par[16].length() == 0) {
            w_email.requestFocus();
            poruka.setText("Obavezan unos");
            return;
          }
          if (par[16].indexOf('@') < 0 || par[16].indexOf('.', par[16].indexOf('@')) < 0) {
            w_email.requestFocus();
            poruka.setText("E-mail adresa ne izgleda ispravno");
            return;
          }

          // The contact data is stored before the file dialog, so it is kept even if the user then
          // cancels the save.
          Fun.setUserProp(con, p_operater, w_prghelp, "IME:", w_ime.getText().trim());
          Fun.setUserProp(con, p_operater, w_prghelp, "PREZIME:", w_prezime.getText().trim());
          Fun.setUserProp(con, p_operater, w_prghelp, "TEL1:", par[14]);
          Fun.setUserProp(con, p_operater, w_prghelp, "TEL2:", par[15]);
          Fun.setUserProp(con, p_operater, w_prghelp, "EMAIL:", w_email.getText().trim());

          String outFile = "";
          String outtmpl = "PDV_" + mb + "_01.xml";
          Component owner = w_oddatuma;
          // FileDialog needs a Frame owner, so the code walks up the parents of a field until it
          // reaches the enclosing frame.
          while (owner != null && !(owner instanceof Frame)) {
            owner = owner.getParent();
          }
          FileDialog saveFile = new FileDialog((Frame) owner, "Zapis PDV-a u XML", FileDialog.SAVE);
          String defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();
          // With no stored directory, the dialog opens on A:\.
          if (defdir.compareTo("") == 0) {
            defdir = "A:\\";
          }
          saveFile.setDirectory(defdir);
          saveFile.setFile(outtmpl);
          // A FileDialog is modal, so this call blocks until the user closes it; getFile returns
          // null on cancel, which ends the handler without further action.
          saveFile.setVisible(true);
          saveFile.setVisible(false);
          if (saveFile.getFile() == null) {
            return;
          }
          outFile = saveFile.getDirectory() + saveFile.getFile();
          // Remembers the chosen directory so the next export opens there.
          Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());
          par[7] = outFile;

          // Everything gathered above reaches Pd43p01_1 only through par; an exception from its
          // constructor skips the success message and goes to the catch blocks below.
          Pd43p01_1 myprg = new Pd43p01_1(par); // STVORI DRUGU APLIKACIJU

          try {
            myprg.wait(1);
          } catch (Exception e1) {
          }

          poruka.setForeground(Color.green.darker());
          poruka.setText("PDV obrazac uspješno snimljen.");

        } catch (BMException er) {
          Fun.ErrDialog(null, er.getMessage());
          return;
        } catch (Exception ep) {
          ep.printStackTrace();
          Fun.ErrDialog(null, ep.getMessage());
        }
      } // actionperformed
    } // actionlistener
    );

    // =========================================
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Deferred to the event queue; hiding the frame first and then sending WINDOW_CLOSING runs
        // the listener that closes the connection.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          }
        } // run - Runnable
        );
      } // actionPerformed
    } // actionListener
    );

    // ====================================

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        try {
          // The help file is helpDirectory/Pd43p01.pdf; if helpDirectory was missing from the ini
          // file, this path starts with "undef".
          String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } // actionPerformed
    } // Actionlistener
    );

    setContentPane(textControlsPane);
    setSize(new Dimension(450, 350));
    Fun.center(this);

  } // constructor

  /**
   * Runs GetMB first, so a missing company stops the setup before any field is filled. It then
   * loads the five contact values saved by earlier Ok clicks for this operator, under the same
   * keys the Ok handler writes.
   */
  private void PropKontakt() throws Exception {

    GetMB();

    w_ime.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "IME:").trim());
    w_prezime.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "PREZIME:").trim());

    w_telefon1.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "TEL1:").trim());
    w_telefon2.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "TEL2:").trim());
    w_email.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "EMAIL:").trim());

  }

  /**
   * Reads matbroj for p_poduzece from tpoduzec_od and keeps it in mb, trimmed, with 13 zeros
   * prefixed and cut by StrRight to width 11. When no row matches, it throws BMException naming
   * the company.
   */
  private void GetMB() throws Exception {
    PreparedStatement stmt_read;
    ResultSet rs;
    String sql;

    sql = "";
    sql += " select matbroj ";
    sql += "   from tpoduzec_od ";
    sql += " where poduzece = ?";

    stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, p_poduzece);
    rs = stmt_read.executeQuery();
    if (rs.next()) {
      mb = Fun.myGetString(rs, "matbroj").trim();
      mb = RFormat.StrRight("0000000000000" + mb, 11);
      rs.close();
      stmt_read.close();
      return;
    }
    throw new BMException("Poduzeće " + p_poduzece + " ne postoji!");
  }

  /**
   * Any failure during construction, including a missing company or missing arguments, is printed
   * and shown in an error dialog, and the window is not shown.
   */
  public static void main(String args[]) {
    try {
      Pd43p01 m = new Pd43p01(args);
      m.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
       System.out.println("Error in main");
      Fun.ErrDialog(null, e.getMessage());
    }
  } // main

}
