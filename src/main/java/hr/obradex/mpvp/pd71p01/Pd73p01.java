/*
 * Shows a form for exporting a PDV form to XML for a period given on the command line, and hands
 * the user's input to Pd73p01_1. The constructor reads nine arguments and the IniXml options,
 * opens one JDBC connection, and builds a Swing form. The form has read-only period fields, a note
 * field and a contact-person panel, and the contact fields are prefilled from per-operator
 * properties after the company's registration number is looked up. The OK handler validates the
 * contact, stores it back, asks for an output path and builds a 22-slot parameter array for
 * Pd73p01_1. The shared connection is closed on WINDOW_CLOSING, which the Izlaz button also
 * triggers.
 */
package hr.obradex.mpvp.pd71p01;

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
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

/**
 * Holds the arguments, option strings and the single connection, which the constructor, its
 * anonymous listeners and the lookup helpers all share.
 */
public class Pd73p01 extends MyJFrame {

  /**
   * Serves both as the help PDF base name and as the program key under which
   * Fun.getUserProp/setUserProp store per-operator values.
   */
  String w_prghelp = "Pd73p01";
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
  Connection con;
  /**
   * These "0" and empty defaults are always replaced from args in the constructor.
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";
  String p_oddatuma = "";
  String p_dodatuma = "";

  protected JLabel poruka = new JLabel(" ");

  JFormattedTextField w_oddatuma;
  JFormattedTextField w_dodatuma;
  JFormattedTextField w_napomena;
  JFormattedTextField w_ime;
  JFormattedTextField w_prezime;
  JFormattedTextField w_telefon1;
  JFormattedTextField w_telefon2;
  JFormattedTextField w_email;

  /**
   * Kept so the anonymous Izlaz listener can reach the window.
   */
  Pd73p01 frame;
  /**
   * Set by GetMB to an 11-character zero-padded registration number and used in the default output
   * file name.
   */
  String mb = "";

  /**
   * Needs at least nine arguments in the order company, level, warehouse, shop, year, status,
   * operator, from-date, to-date; fewer makes args[n] throw before any UI is built.
   */
  public Pd73p01(String[] args) throws Exception {
    super.setTitle("Export PDV obrasca u XML V10.0 (EU)");
    frame = this;

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    p_oddatuma = args[7];
    p_dodatuma = args[8];

    // Opcije
    try {
      // A failure here is only printed and construction continues with the option lookups below.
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

    // Inicijalizacije
    try {
      String databaseDriverName = dbDriver;
      // If loading the driver or connecting fails, the error is printed and con stays null while
      // the constructor carries on.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Event zatvaranja prozora sa [X]
    addWindowListener(new WindowAdapter() {
      // Closes the shared connection when the window closes; close errors are printed and ignored.
      @Override
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    // Maska
    MaskFormatter f_napomena = null;
    MaskFormatter f_ime = null;
    MaskFormatter f_prezime = null;
    MaskFormatter f_telefon = null;
    MaskFormatter f_telefon2 = null;
    MaskFormatter f_email = null;
    try {
      f_napomena = new MaskFormatter("********************************************************************************");
      f_ime = new MaskFormatter("********************");
      // A blank placeholder makes unfilled positions spaces, which the later trim() calls remove.
      f_ime.setPlaceholderCharacter(' '); // Ostavi bijelo
      f_prezime = new MaskFormatter("********************");
      f_prezime.setPlaceholderCharacter(' ');
      // The literals '+', '(' and ')' surround 3+2+8 = 13 digit-or-space positions; with literals
      // excluded from the value, "+385(01)1234567 " yields "385011234567 " from getValue, trimmed
      // to "385011234567".
      f_telefon = new MaskFormatter("+***(**)********");
      f_telefon.setValidCharacters(" 0123456789");
      f_telefon.setPlaceholderCharacter(' ');
      f_telefon.setValueContainsLiteralCharacters(false);
      f_telefon2 = new MaskFormatter("+***(**)********");
      f_telefon2.setValidCharacters(" 0123456789");
      f_telefon2.setPlaceholderCharacter(' ');
      f_telefon2.setValueContainsLiteralCharacters(false);
      f_email = new MaskFormatter("****************************************");
      // Forty positions restricted to letters, digits and . @ - _ and space, so other characters
      // cannot be typed.
      f_email.setValidCharacters(" .@-_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
      f_email.setPlaceholderCharacter(' ');
    } catch (ParseException e1) {
      e1.printStackTrace();
    }

    // Definicija komponenata
    w_oddatuma = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_dodatuma = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_napomena = new JFormattedTextField(f_napomena);
    w_ime = new JFormattedTextField(f_ime);
    w_prezime = new JFormattedTextField(f_prezime);
    w_telefon1 = new JFormattedTextField(f_telefon);
    // Each phone field has its own formatter with the same mask.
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

    // Labels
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

    // Tooltips
    w_napomena.setToolTipText(Fun.Convert("Napomena"));
    w_ime.setToolTipText(Fun.Convert("Ime kontakt osobe"));
    w_prezime.setToolTipText(Fun.Convert("Prezime kontakt osobe"));
    w_telefon1.setToolTipText(Fun.Convert("Telefon kontakt osobe"));
    w_telefon2.setToolTipText(Fun.Convert("Telefon kontakt osobe"));
    w_email.setToolTipText(Fun.Convert("E-mail kontakt osobe"));

    // Dimenzije
    w_oddatuma.setColumns(9);
    w_dodatuma.setColumns(9);
    w_napomena.setColumns(80);
    w_ime.setColumns(30);
    w_prezime.setColumns(30);
    w_telefon1.setColumns(30);
    w_telefon2.setColumns(30);
    w_email.setColumns(30);

    // The period is fixed by the arguments; the user cannot edit it here.
    w_oddatuma.setEditable(false);
    w_dodatuma.setEditable(false);
    w_oddatuma.setEnabled(false);
    w_dodatuma.setEnabled(false);

    // Buttons
    JPanel textControlsPane = new JPanel();
    JButton wok = new JButton("Ok");
    JButton wizlaz = new JButton("Izlaz");
    JButton whelp = new JButton("Pomoć");
    wok.setMnemonic(KeyEvent.VK_O);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_P);

    // Poruka
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    poruka.setHorizontalAlignment(JLabel.CENTER);
    por.add(poruka);
    por.setPreferredSize(new Dimension(440, 20));

    // Panel kontakt
    JPanel pkontakt = new JPanel();
    pkontakt.setBorder(new TitledBorder(null, "Kontakt osoba", TitledBorder.LEFT, TitledBorder.TOP));

    // Raspored komponenata
    String[] constraints = {
      "l_oddatuma.top=form.top+20",
      "l_oddatuma.left=form.left+20",
      "w_oddatuma.vcenter=l_oddatuma.vcenter",
      "w_oddatuma.left=w_napomena.left",
      "l_dodatuma.vcenter=l_oddatuma.vcenter",
      "l_dodatuma.left=w_oddatuma.right+20",
      "w_dodatuma.vcenter=l_dodatuma.vcenter",
      "w_dodatuma.left=l_dodatuma.right+8",
      "l_napomena.top=l_oddatuma.bottom+8",
      "l_napomena.left=l_oddatuma.left",
      "w_napomena.vcenter=l_napomena.vcenter",
      "w_napomena.left=l_napomena.right+8",
      "w_napomena.right=form.right-20",
      "pkontakt.top=l_napomena.bottom+10",
      "pkontakt.left=form.left+10",
      "pkontakt.right=form.right-10",
      "pkontakt.bottom=por.top-10",
      "por.bottom=wizlaz.top-4",
      "por.hcenter=form.hcenter",
      "wok.bottom=form.bottom-8",
      "wok.right=form.hcenter-20",
      "wizlaz.bottom=wok.bottom",
      "wizlaz.top=wok.top",
      "wizlaz.left=wok.right+4",
      "whelp.bottom=wizlaz.bottom",
      "whelp.top=wizlaz.top",
      "whelp.left=wizlaz.right+4"
    };
    // Each constraint positions a component by the name it is added under below, with "form"
    // meaning the panel itself; w_oddatuma is aligned with w_napomena so both columns start
    // together.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(440, 340));

    // Every contact field shares w_ime's left edge, and w_ime itself follows w_telefon1, which
    // sits 8 pixels right of its label, so all the inputs line up in one column.
    String[] conkontakt = {
      "l_ime.top=form.top+8",
      "l_ime.left=form.left+8",
      "w_ime.vcenter=l_ime.vcenter",
      "w_ime.left=w_telefon1.left",
      "l_prezime.top=l_ime.bottom+8",
      "l_prezime.left=l_ime.left",
      "w_prezime.vcenter=l_prezime.vcenter",
      "w_prezime.left=w_ime.left",
      "l_telefon1.top=l_prezime.bottom+8",
      "l_telefon1.left=l_ime.left",
      "w_telefon1.vcenter=l_telefon1.vcenter",
      "w_telefon1.left=l_telefon1.right+8",
      "l_telefon2.top=l_telefon1.bottom+8",
      "l_telefon2.left=l_ime.left",
      "w_telefon2.vcenter=l_telefon2.vcenter",
      "w_telefon2.left=w_ime.left",
      "l_email.top=l_telefon2.bottom+10",
      "l_email.left=l_ime.left",
      "w_email.vcenter=l_email.vcenter",
      "w_email.left=w_ime.left"
    };
    XmFormLayout mfkontakt = new XmFormLayout(conkontakt);
    mfkontakt.setDebug(false);
    pkontakt.setLayout(mfkontakt);

    // Dodavanje pt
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

    // Dodavanje pkontakt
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

    // Popuni iz usp
    PropKontakt();

    // Kreiraj event za OK button
    wok.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Slot layout: 0-5 are the arguments, 6 is the operator, 7 the output path, 8-9 the period
        // text, 10 the note, 12-13 the name, 14-15 the phones and 16 the email; 11 and 17-21 stay
        // empty strings.
        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Pd73p01_1";
        try {
          poruka.setText("");
          par[6] = p_operater;
          par[8] = w_oddatuma.getText().trim();
          par[9] = w_dodatuma.getText().trim();
          par[10] = w_napomena.getText().trim();
          par[12] = w_ime.getText().trim();
          par[13] = w_prezime.getText().trim();
          // Vrijednost bez separatora maske
          try {
            // getValue gives the digits without the mask literals; if no value is set, toString
            // throws and the phone is sent as an empty string.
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
          // Provjere
          poruka.setForeground(Color.red);
          // The checks run in order (name, surname, email present, email shape); the first one
          // that fails focuses its field, shows a red message and returns before anything is
          // saved.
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
          // Snimi kontakt osobu u usp
          Fun.setUserProp(con, p_operater, w_prghelp, "IME:", w_ime.getText().trim());
          Fun.setUserProp(con, p_operater, w_prghelp, "PREZIME:", w_prezime.getText().trim());
          Fun.setUserProp(con, p_operater, w_prghelp, "TEL1:", par[14]);
          Fun.setUserProp(con, p_operater, w_prghelp, "TEL2:", par[15]);
          Fun.setUserProp(con, p_operater, w_prghelp, "EMAIL:", w_email.getText().trim());

          // FileDialog dialog za file
          String outFile = "";
          // For example, mb "00012345678" proposes "PDV_00012345678_01.xml".
          String outtmpl = "PDV_" + mb + "_01.xml";
          FileDialog saveFile = null;
          Component fr = w_oddatuma;
          // FileDialog needs a Frame owner, so the code walks up the parent chain from a field to
          // the enclosing frame.
          while (fr != null && !(fr instanceof Frame)) {
            fr = fr.getParent();
          }
          saveFile = new FileDialog((Frame) fr, "Zapis PDV-a u XML", FileDialog.SAVE);

          String defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();
          // With no stored "savedir" for this operator, the dialog opens in A:\.
          if (defdir.compareTo("") == 0) {
            defdir = "A:\\";
          }
          saveFile.setDirectory(defdir);
          saveFile.setFile(outtmpl);
          // A FileDialog is modal, so this blocks until the user closes it; a null file means the
          // user cancelled and nothing is exported.
          saveFile.setVisible(true);
          saveFile.setVisible(false);
          if (saveFile.getFile() == null) {
            return;
          }
          outFile = (saveFile.getDirectory()) + (saveFile.getFile());
          // The chosen directory is remembered per operator and offered the next time.
          Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());

          // Dodati u params
          par[7] = outFile;
          // Pokreni "batch"
          Pd73p01_1 myprg = new Pd73p01_1(par);
          // Any exception from this call is swallowed, and the success message below is shown once
          // the Pd73p01_1 constructor returns without throwing.
          try {
            myprg.wait(1);
          } catch (Exception e1) {
          }
          // Info
          poruka.setForeground(Color.green.darker());
          poruka.setText("PDV obrazac uspješno snimljen.");
        } catch (BMException er) {
          // BMException messages are shown as they are; any other exception is also printed with
          // its stack trace.
          Fun.ErrDialog(null, er.getMessage());
        } catch (Exception ep) {
          ep.printStackTrace();
          Fun.ErrDialog(null, ep.getMessage());
        }
      }
    });

    // invokeLater defers the hide and close until the current click event finishes; dispatching
    // WINDOW_CLOSING runs the listener above, so the connection is closed.
    wizlaz.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(new Runnable() {
          @Override
          public void run() {
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          }
        });
      }
    });

    whelp.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        try {
          // Opens helpDirectory/Pd73p01.pdf through Fun.run.
          String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    setContentPane(textControlsPane);
    setSize(new Dimension(450, 350));
    Fun.center(this);
  } // End Public Pd73p01()

  // Postavi default kontakt osobu
  private void PropKontakt() throws Exception {
    // MB
    GetMB();
    // GetMB runs first so mb is set, and so a missing company aborts before any field is
    // prefilled; the stored values are trimmed before being set into the masked fields.
    w_ime.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "IME:").trim());
    w_prezime.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "PREZIME:").trim());
    w_telefon1.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "TEL1:").trim());
    w_telefon2.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "TEL2:").trim());
    w_email.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "EMAIL:").trim());
  }

  // Pronađi mb
  private void GetMB() throws Exception {
    // Reads only the first matching row for p_poduzece; the number is trimmed, prefixed with
    // thirteen zeros and cut to 11 characters by RFormat.StrRight, so "1234567" would become
    // "00001234567".
    String sql = " select matbroj"
      + "    from tpoduzec_od "
      + " where poduzece = ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, p_poduzece);
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next()) {
      mb = Fun.myGetString(rs, "matbroj").trim();
      mb = RFormat.StrRight("0000000000000" + mb, 11);
      rs.close();
      stmt_read.close();
    } else {
      // No row for the company throws BMException, which reaches main through PropKontakt and the
      // constructor.
      throw new BMException("Poduzeće " + p_poduzece + " ne postoji!");
    }
  }

  public static void main(String[] args) {
    try {
      // Any exception while building the frame, for example a missing company, is printed and
      // shown in an error dialog instead of the form.
      Pd73p01 m = new Pd73p01(args);
      m.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
      Fun.ErrDialog(null, e.getMessage());
    }
  }
  // End main
} // End class Pd73p01
