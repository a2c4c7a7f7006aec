/*
 * Opens a window for adding one row to the f_terminx table. The row is keyed by the company number
 * passed in and a numeric code, and carries a description and a status number. The constructor
 * copies the caller's criteria from args, loads options and a database connection through IniXml,
 * then builds the fields and buttons and places them by name with XmFormLayout. Pressing OK runs
 * ctrl_flds, then runs ins_data inside a manual transaction that is committed only when ins_data
 * returns true, and finally asks the parent Ft09p01 to refresh. After a successful insert,
 * clear_data raises the code by one so the next entry can follow at once.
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
 * Frame holding the entry fields; main creates and shows it with the criteria array and the
 * Ft09p01 window that receives refresh calls.
 */
public class Ft09p01_1 extends MyJFrame {

  private static final long serialVersionUID = 1L;

  // OPCIJE-konfiguracijska datoteka,i .pdf datoteke
  public String w_prghelp = "Ft09p01_1";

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
   * Connection from IniXml.getConnection; the OK handler switches it out of auto-commit around
   * each validated insert and turns auto-commit back on afterwards.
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

  // **** Okviri ******
  JLabel poruka;

  /**
   * Window that opened this form; its pomrefresh is called after each validated OK press and when
   * this window closes, and any exception from that call, including the one a null parent would
   * cause, is swallowed.
   */
  Ft09p01 parent;

  /**
   * Self reference so the anonymous listeners can hide and close this frame.
   */
  Ft09p01_1 frame;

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
  public Ft09p01_1(String[] args, Ft09p01 prnt) {

    // **** Opis prozora *****
    super.setTitle("Unos radnika-usluga za terminski plan");

    this.frame = this;

    // Uzmi parametre sa kriterija
    parent = prnt;
    // args must hold at least seven entries or these reads throw; args[0] is the company number,
    // later given to Integer.parseInt and concatenated into the duplicate-check query, so it has
    // to be numeric text.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // ------ Init OPCIJE-konfiguracija i .pdf datoteke
    try {
      // A failure while loading the options is only printed; the lookups below still run and pass
      // N/A as their fallback value.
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
          // Runs on every close, including the one the Izlaz button triggers by dispatching
          // WINDOW_CLOSING.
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

    // The #####0 pattern prints whole numbers with no grouping separator, so getText on the code
    // field gives plain digits that Integer.parseInt in clear_data, ctrl_flds and ins_data can
    // read; for example 1234 shows as 1234, not 1,234.
    try {
      // Each '*' in a MaskFormatter accepts any character, so the mask fixes the number of
      // positions without restricting what is typed.
      f_opis = new MaskFormatter("************************************************************");
    }
    catch (ParseException ex) {
      // empty
    }
    // Formatirani text unos
    w_sifnap = new JFormattedTextField(f_sifnap);
    w_opis = new JFormattedTextField(f_opis);

    // Default vrijednosti
    w_sifnap.setValue(new Integer(0));
    // An empty string value leaves the description blank at start; clear_data resets it the same
    // way after each save.
    w_opis.setValue(new String());

    // Desno poravnanje
    w_sifnap.setHorizontalAlignment(SwingConstants.RIGHT);

    // -----------------------------
    // Labele
    JLabel l_sifnap = new JLabel("Šifra sprave-usluge");
    JLabel l_opis = new JLabel("Opis");

    // Labela uz mogucnost unosa
    l_sifnap.setLabelFor(w_sifnap);
    l_opis.setLabelFor(w_opis);

    // Velicine text okvira
    w_sifnap.setToolTipText("Šifra sprave-usluge");
    w_opis.setToolTipText("Opis");

    // Velicine text okvira
    w_sifnap.setColumns(6);
    w_opis.setColumns(30);

    // ===== Default vrijednosti Formatiranog Textfielda -> null ! ===
    java.text.DecimalFormat f_status = new java.text.DecimalFormat("#####0");

    // Formatirani text unos
    w_status = new JFormattedTextField(f_status);
    // Status starts at 0; ins_data parses this field's text as the fourth insert parameter.
    w_status.setValue(new Integer(0));
    w_status.setHorizontalAlignment(SwingConstants.RIGHT);

    // -----------------------------
    // Labele
    JLabel l_status = new JLabel("Status");

    // Labela uz mogucnost unosa
    l_status.setLabelFor(w_status);
    w_status.setToolTipText("Broj istih rekvizita");
    w_status.setColumns(6);

    // Combo od radnika-usluga
    Cradnici = new F_radnici_Combo(w_status, 15, Integer.parseInt(p_poduzece));

    // Fokus na data sifra
    w_sifnap.requestFocusInWindow();

    // Ispis poruka
    poruka = new JLabel(" ");
    // Message line for validation and result text; ins_data sets it to dark green at the start of
    // each run and red for a duplicate code.
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());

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
        // Clears the previous message before validation so only the current outcome is shown.
        poruka.setText(" ");

        // Kontrola prije unosa
        if (ctrl_flds()) {
          // Auto-commit is switched off first so the insert runs in its own transaction: commit
          // when ins_data returns true, rollback when it reports a duplicate or an error it has
          // already shown.
          try {
            // Odbaci automatski COMMIT
            con.setAutoCommit(false);

            // Unos data
            if (ins_data()) {
              // Commit-podataka
              con.commit();
            }
            else {
              con.rollback();
            }
          }
          catch (Exception sqle) {
            // Reached only when a JDBC call in this handler throws, such as setAutoCommit or
            // commit; ins_data catches its own errors and returns false instead of throwing.
            try {
              con.rollback();
              con.setAutoCommit(true);
              System.out.println("rollback");
              Fun.ErrDialog(null, sqle.getLocalizedMessage());
            }
            catch (Exception ex) {
            }
          }
          // Restores auto-commit on every path, success or failure, so later statements on this
          // connection are not left inside an open transaction.
          try {
            // Vrati AutoCommit
            con.setAutoCommit(true);
          }
          catch (Exception ex) {
          }

          // ----------- refresh pomocne tablice (treba provjeri postoji li parent !!)
          try {
            // The refresh runs after each validated OK press, whether the insert succeeded or not.
            parent.pomrefresh();
          }
          catch (Exception ex) {
          }
        }
      }
    });
    // Cancel
    wcancel.addActionListener(new ActionListener() {
      // Clear also raises the code by one, not only blanks the description; for example code 5
      // becomes 6, and an empty code field makes the parse inside clear_data throw.
      public void actionPerformed(ActionEvent e) {
        // Ocisti za sljedeci unos
        clear_data();

      }
    });
    // Izlaz
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Izadi sa forme
        SwingUtilities.invokeLater(new Runnable() {
          // Deferred to the event queue; hiding first and then dispatching WINDOW_CLOSING makes
          // the window listener above run, which refreshes the parent.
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
        // Builds the path of the PDF named after w_prghelp in the configured help directory, for
        // example helpDirectory/Ft09p01_1.pdf, and hands it to Fun.run.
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

    // The constraint strings refer to components by the names given to add below, so renaming one
    // means changing both places. The buttons sit on the bottom edge: wcancel ends just left of
    // the form's horizontal centre, wok to its left, wizlaz and whelp to its right, with the
    // message panel directly above.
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
   * Clear data: povecava sifru za 1 i brise opis
   * @return boolean
   */
  private boolean clear_data() {
    // Clear svih polja

    int pom = Integer.parseInt(w_sifnap.getText().trim()) + 1;
    // Writes back the displayed code plus one, so after saving code 12 the field shows 13; the
    // code text must parse as an int or NumberFormatException is thrown.
    w_sifnap.setValue(new Integer(pom));
    w_opis.setValue(new String());

    // Fokus na data opis
    w_opis.requestFocusInWindow();
    // Both callers ignore this result.
    return true;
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
    // More than four characters is rejected, so with the zero check below the accepted codes are 1
    // to 9999; zero is refused even though it is the field's starting value.
    if (w_sifnap.getText().trim().length() > 4) {
      w_sifnap.requestFocus();
      poruka.setText(Fun.Convert("Šifra ne može biti duža od 3 mjesta ! "));
      return false;
    }
    // By now the text is one to four characters; both 0 and 0000 parse to zero and count as a
    // missing code.
    if (Integer.parseInt(w_sifnap.getText().trim()) == 0) {
      w_sifnap.requestFocus();
      poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
      return false;
    }

    // Opis
    if (w_opis.getText().trim().length() == 0) {
      // A mask field holding only its space placeholders trims to empty and fails here.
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

    // The insert is prepared first, then a select looks for an existing row with the same company
    // and code; the insert runs only when that select finds nothing.
    try {

      // Statement upis
      PreparedStatement stmt =
          con.prepareStatement("insert into f_terminx ( poduzece   ,  sifra      ,  naziv      ,  status        ) values "
              + "(?,?,?,?)");

      // Statement provjera ima li vec w_sifnap u tablici
      String sql = "select * from  f_terminx " + " where poduzece = " + p_poduzece + " and   sifra    = " + w_sifnap.getText().trim();

      Statement stmt_read = con.createStatement();

      ResultSet rs = stmt_read.executeQuery(sql);

      // Reset to green so a red duplicate warning from an earlier attempt does not colour the next
      // message.
      poruka.setForeground(Color.green.darker());

      // Postoji vec w_sifnap u tablici
      if (rs.next()) {
        // Duplicate path: both statements are closed, a sound and a red message are given, and
        // returning false makes the OK handler roll back.
        stmt.close();
        stmt_read.close();
        Fun.ErrSound();
        poruka.setForeground(Color.red);
        poruka.setText("Šifra već postoji!");
        return false;
      }

      // Atributi stmt
      stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
      // Company, code and status are bound as integers parsed from their text; a parse failure
      // falls to the catch below and returns false.
      stmt.setInt(2, Integer.parseInt(w_sifnap.getText().trim()));
      Fun.safeSetString(stmt, 3, w_opis.getText().trim(), 15);
      stmt.setInt(4, Integer.parseInt(w_status.getText().trim()));

      // -----------------------------------------------
      // A sad da zavrsi.....
      stmt.executeUpdate();
      
      
      // -----------------------------------------------

      // Zabrana
      stmt.close();
      stmt_read.close();

      // Ocisti za sljedeci unos
      clear_data();

      // Napisi da je snimljeno
      poruka.setText("Podaci dodani");

      // Returning true lets the OK handler commit; by then the code field has already moved to the
      // next number.
      return true;
    }
    catch (Exception sqle) {
      // Errors are printed, shown to the user and reported as false. The caller then rolls back
      // instead of committing.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      Fun.ErrDialog(null, sqle.getLocalizedMessage());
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
    Ft09p01_1 frm = new Ft09p01_1(args, prnt);

    // Show the frame
    frm.setVisible(true);
  }

}
