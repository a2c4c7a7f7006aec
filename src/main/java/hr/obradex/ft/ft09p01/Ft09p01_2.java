/*
 * Opens a window for changing the description and status of one existing f_terminx row, chosen by
 * the company in args[0] and the code in args[7]. The constructor loads options and a connection
 * through IniXml, reads the row's current naziv and status into the fields, then builds the
 * buttons and places every component by name with XmFormLayout. OK runs ctrl_flds, then runs
 * ins_data, which issues an UPDATE inside a manual transaction. A false result from ins_data is
 * turned into an exception so that a single catch rolls back and reports it. The parent Ft09p01 is
 * refreshed after each validated OK press and when the window closes.
 */
package hr.obradex.ft.ft09p01;

import hr.obradex.util.F_radnici_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Frame for editing one row; main creates and shows it with the criteria array, which here carries
 * an eighth entry, and the parent window.
 */
public class Ft09p01_2 extends MyJFrame {

  private static final long serialVersionUID = 1L;

  // OPCIJE-konfiguracijska datoteka,i .pdf datoteke
  public String w_prghelp = "Ft09p01_2";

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
   * Connection from IniXml.getConnection, used for the initial read and, with auto-commit switched
   * off, for each validated update.
   */
  public Connection con;

  // Rekvizita sa kriterija
  public String p_poduzece = "0";

  public String p_nivo = "0";

  public String p_skladiste = "0";

  public String p_trgovina = "0";

  public String p_godina = "0";

  public String p_status = "0";

  public String p_operater = "";

  /**
   * Code of the row being edited, parsed from args[7]; a missing or non-numeric value is swallowed
   * and leaves it at 0, which ctrl_flds refuses when OK is pressed.
   */
  public int p_sifsp = 0;

  // **** Okviri ******
  JLabel poruka;

  /**
   * Window that opened this form; its pomrefresh runs after each validated OK press and on close,
   * with any exception from that call swallowed.
   */
  Ft09p01 parent;

  Ft09p01_2 frame;

  /**
   * Text of the last exception caught in ins_data; the OK handler wraps it in a new exception so
   * the rollback dialog shows it.
   */
  String werrmsg = "";

  // sifnap 12345678901234
  JFormattedTextField w_sifnap;

  // opis 12345678901234567890
  JFormattedTextField w_opis;

  // status 12345678901234
  JFormattedTextField w_status;

  // Combo radnika
  public F_radnici_Combo Cradnici;

  /**
   * Konstruktor()
   */
  public Ft09p01_2(String[] args, Ft09p01 prnt) {

    // **** Opis prozora *****
    super.setTitle("Mjenjanje radnika-usluga za terminski plan");

    this.frame = this;

    // Uzmi parametre sa kriterija
    parent = prnt;
    // Entries 0 to 6 are read without a guard, so args must hold at least seven; only the eighth
    // is optional.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    // Upamti sifru sprave-usluge
    try {
      p_sifsp = (Integer.parseInt(args[7].trim()));
    }
    catch (Exception ex) {
    }

    // ------ Init OPCIJE-konfiguracija i .pdf datoteke
    try {
      // A failure while loading the options is only printed; the lookups below still run with N/A
      // as their fallback value.
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    // ------------- Spoji se na bazu -------------
    this.con = IniXml.getConnection();

    // ********************************************
    // ======= Listener na zatvaranje prozora ===
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          // Runs on every close, including the one the Izlaz button triggers.
          parent.pomrefresh();
        }
        catch (Exception ex) {
          // empty
        }
      }
    });
    /*
     * ********************************************** Komponente
     * *******************************************************
     */
    // Velicina forme (Dx=550)
    this.setSize(550, 200);

    // Lokacija forme
    Fun.center(this);

    // ------------------------------
    MaskFormatter f_opis = null;

    // ===== Default vrijednosti Formatiranog Texta -> null ! ===
    java.text.DecimalFormat f_sifnap = new java.text.DecimalFormat("#####0");
    // The #####0 pattern prints plain digits without grouping, so the code and status texts can be
    // given to Integer.parseInt later.
    java.text.DecimalFormat f_status = new java.text.DecimalFormat("#####0");

    try {
      // Each '*' accepts any character, so the description is limited only in length.
      f_opis = new MaskFormatter("************************************************************");
    }
    catch (ParseException ex) {
      // empty
    }

    // Formatirani text unos
    w_sifnap = new JFormattedTextField(f_sifnap);
    w_opis = new JFormattedTextField(f_opis);
    w_status = new JFormattedTextField(f_status);

    // Default vrijednosti
    w_sifnap.setValue(new Integer(p_sifsp));
    w_opis.setValue(new String());
    w_status.setValue(new Integer(0));

    // Desno poravnanje
    w_sifnap.setHorizontalAlignment(SwingConstants.RIGHT);
    w_status.setHorizontalAlignment(SwingConstants.RIGHT);

    // -----------------------------
    // Labele
    JLabel l_sifnap = new JLabel("Šifra sprave-usluge");
    JLabel l_opis = new JLabel("Opis");
    JLabel l_status = new JLabel("Status");

    // Labela uz mogucnost unosa
    l_sifnap.setLabelFor(w_sifnap);
    l_opis.setLabelFor(w_opis);

    // Velicine text okvira
    w_sifnap.setToolTipText("Šifra sprave-usluge");
    w_opis.setToolTipText("Opis");
    w_status.setToolTipText("Broj komada sprave");

    // Velicine text okvira
    w_sifnap.setColumns(6);
    w_opis.setColumns(30);
    w_status.setColumns(6);

    // Combo od radnika-usluga
    Cradnici = new F_radnici_Combo(w_status, 15, Integer.parseInt(p_poduzece));

    // Sifra se ne mijenja
    w_sifnap.setEditable(false);
    // Focus starts on the description because the code field is read-only and identifies the row
    // to update.
    w_opis.requestFocusInWindow();

    // Ispis poruka
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    
    // Procitaj parametre
    try {
      // Statement citanje zapisa za w_sifnap
      String sql =
          "select  poduzece   ,  sifra      ,  naziv      ,  status        " + "from  f_terminx " + " where poduzece = "
          + p_poduzece + " and   sifra    = " + w_sifnap.getText().trim();

      // The WHERE clause takes the code from the field text set from p_sifsp above and the company
      // from p_poduzece, both concatenated into the SQL.
      Statement stmt_read = con.createStatement();

      ResultSet rs = stmt_read.executeQuery(sql);

      // Postoji w_sifnap u tablici
      if (rs.next()) {
        // Only the first matching row is read; its naziv and status replace the blank and zero
        // defaults set above.
        w_opis.setValue(Fun.myGetString(rs, "naziv"));
        w_status.setValue(new Integer(Fun.myGetInt(rs, "status")));
      }
      else {
        // With no matching row the defaults stay and a red message is shown, but the form still
        // opens.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Podaci misteriozno nestali ŠIFRA= " + w_sifnap.getText().trim() + " ne postoji !"));
      }

      // sve zabrani
      rs.close();
      stmt_read.close();

    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // On a query error the constructor returns here, so the buttons, listeners, layout and
      // content pane below are never set up.
      return;
    }

    // ============ Gumbi (wok=O-OK, wcancel=C-clear, wizlaz=I-izlaz, whelp=H-help)
    JPanel textControlsPane = new JPanel();

    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    // Postavi Keye
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);

    // Listeneri

    // OK
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");

        // Kontrola prije unosa
        if (ctrl_flds()) {
          // Auto-commit is switched off so the update can be committed or rolled back as one step.
          try {
            // Odbaci automatski COMMIT
            con.setAutoCommit(false);

            // Unos data
            if (!ins_data()) {
              // Turns a false result into an exception carrying werrmsg, so the catch below rolls
              // back and shows the message in a dialog.
              throw new Exception(werrmsg);
            }

            // Commit-podataka
            con.commit();

          }
          catch (Exception sqle) {
            try {
              // Rolls back, restores auto-commit and shows the error; any failure inside this
              // recovery is ignored.
              con.rollback();
              con.setAutoCommit(true);
              System.out.println("rollback");
              Fun.ErrDialog(null, sqle.getLocalizedMessage());
            }
            catch (Exception ex) {
            }
          }
          // Restores auto-commit on every path so later statements on this connection are not left
          // inside an open transaction.
          try {
            // Vrati AutoCommit
            con.setAutoCommit(true);
          }
          catch (Exception ex) {
          }

          // ----------- refresh pomocne tablice (treba provjeri postoji li parent !!)
          try {
            // The refresh runs after each validated OK press, whether the update succeeded or not.
            parent.pomrefresh();
          }
          catch (Exception ex) {
          }

        }

      }
    });
    // Cancel
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Nista se ne mjenja

      }
    });
    // Izlaz
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Izadi sa forme
        SwingUtilities.invokeLater(new Runnable() {
          // Deferred to the event queue; dispatching WINDOW_CLOSING after hiding makes the window
          // listener refresh the parent.
          public void run() {
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          }
        });
      }
    });

    // Help
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Builds the path helpDirectory/Ft09p01_2.pdf from w_prghelp and hands it to Fun.run.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }

      }
    });

    // Poruka
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // ==== Constraints
    String[] constraints = { "l_sifnap.top=form.top+20",
        "l_sifnap.left=form.left+20",

        "w_sifnap.vcenter=l_sifnap.vcenter",
        "w_sifnap.left=l_sifnap.right+30",

        "l_opis.top=l_sifnap.bottom+12",
        "l_opis.left=l_sifnap.left",

        "w_opis.vcenter=l_opis.vcenter",
        "w_opis.left=w_sifnap.left",

        "l_status.top=l_opis.bottom+12",
        "l_status.left=l_opis.left",

        "w_status.vcenter=l_status.vcenter",
        "w_status.left=w_opis.left",

        "Cradnici.vcenter=l_status.vcenter",
        "Cradnici.left=w_status.right+20",
        "Cradnici.right=w_opis.right",

        "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

        "wok.bottom=form.bottom-8",
        "wok.right=wcancel.left-4",

        "wcancel.bottom=wok.bottom",
        "wcancel.top=wok.top",
        "wcancel.right=form.hcenter-2",

        "wizlaz.bottom=wok.bottom",
        "wizlaz.top=wok.top",
        "wizlaz.left=wcancel.right+4",

        "whelp.bottom=wok.bottom",
        "whelp.top=wok.top",
        "whelp.left=wizlaz.right+4" };

    // ZA DEBUG
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);

    // Components are placed by the names given to add below, which must match the names in the
    // constraint strings.
    textControlsPane.setLayout(mfm);
    // Velicina kontrolnog paneli forme
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    // Smjesti labele i polja za unos
    textControlsPane.add("l_sifnap", l_sifnap);
    textControlsPane.add("w_sifnap", w_sifnap);
    textControlsPane.add("l_opis", l_opis);
    textControlsPane.add("w_opis", w_opis);
    textControlsPane.add("l_status", l_status);
    textControlsPane.add("w_status", w_status);
    textControlsPane.add("Cradnici", Cradnici);
    // smjesti komponente za cmd/poruke
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);

    // Postavi content panel na formu
    this.setContentPane(textControlsPane);

  }

  /**
   * Kontrola podataka prije unosa
   * @return boolean
   */
  private boolean ctrl_flds() {
    // sifnap obavezan=nemoze biti 000000
    if (w_sifnap.getText().trim().length() == 0) {
      w_sifnap.requestFocus();
      poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
      return false;
    }
    // Codes longer than four characters are refused; together with the zero check, the accepted
    // range is 1 to 9999.
    if (w_sifnap.getText().trim().length() > 4) {
      w_sifnap.requestFocus();
      poruka.setText(Fun.Convert("Šifra ne može biti duža od 3 mjesta ! "));
      return false;
    }
    // Both 0 and 0000 parse to zero, which is treated as a missing code, as is the value left by
    // an unreadable args[7].
    if (Integer.parseInt(w_sifnap.getText().trim()) == 0) {
      w_sifnap.requestFocus();
      poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
      return false;
    }

    // Opis
    if (w_opis.getText().trim().length() == 0) {
      // A mask field holding only its space placeholders trims to empty and is refused here.
      w_opis.requestFocus();
      poruka.setText("Unos naziva naziva je obavezan ! ");
      return false;
    }

    return true;
  }

  /**
   * Upis podataka
   * @return boolean
   */
  private boolean ins_data() {

    // Builds an UPDATE that binds naziv and status as parameters, while the company and code are
    // concatenated into the WHERE clause from p_poduzece and the code field.
    try {

      // Statement upis
      PreparedStatement stmt =
          con.prepareStatement(" update f_terminx set "
          + "  naziv  = ?  , "
          + "  status = ?       "
          + " where poduzece = "
          + p_poduzece
          + " and   sifra    = " + w_sifnap.getText().trim());

      // Atributi stmt
      Fun.safeSetString(stmt, 1, w_opis.getText().trim(), 300);
      // The status text must parse as an int; a failure is caught below and returned as false with
      // werrmsg set.
      stmt.setInt(2, Integer.parseInt(w_status.getText().trim()));

      // -----------------------------------------------
      // A sad da zavrsi.....
      stmt.executeUpdate();
      
      
      // -----------------------------------------------

      // Zabrana
      stmt.close();

      // Napisi da je snimljeno
      poruka.setText("Podaci promjenjeni");

      // Returning true lets the OK handler commit; the fields keep their values, so pressing OK
      // again rewrites the same row.
      return true;
    }
    catch (Exception sqle) {
      // Failures return false, and the OK handler then rolls back and shows the error.
      werrmsg = sqle.toString();
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

  }

  /**
   * Glavna funkcija MAIN
   * @param args String[]
   */
  public static void main(final String[] args, Ft09p01 prnt) {
    // Not a JVM entry point, since it takes a second parameter; it builds the frame from the
    // criteria array and its parent and shows it.
    Ft09p01_2 frm = new Ft09p01_2(args, prnt);

    // Show the frame
    frm.setVisible(true);
  }

}
