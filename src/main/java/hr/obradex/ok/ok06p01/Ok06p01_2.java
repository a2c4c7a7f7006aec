/*
 * Builds a Swing form for entering or changing the single tradnja row that belongs to the poduzece
 * code given on the command line. The constructor reads eight positional arguments, loads settings
 * through IniXml, and opens one JDBC connection that every method shares. It then prefills the
 * fields from any existing row and lays the widgets out with XmFormLayout. The OK button runs
 * ctrl_flds and then ins_all inside one transaction; ins_all chooses an update or an insert, and
 * the insert also seeds tbroj counter rows. Closing the window closes the shared connection, so
 * every database call must happen before that.
 */
package hr.obradex.ok.ok06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tdjelat_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Ok06p01_2 extends MyJFrame {

  /**
   * Joined with helpDirectory in the help button handler to give the PDF path, so it must match
   * the help file's base name.
   */
  public String w_prghelp = "Ok06p01_2"; // Help - screen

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
   * Opened once in the constructor and used by every check and write; the window listener closes
   * it. If loading the driver or connecting fails, it keeps its null value.
   */
  public Connection con;

  /**
   * Filled from args[0] to args[7] in this order. p_poduzece must parse as an int because it keys
   * every tradnja read and write. p_godina must also parse, because ins_data uses it as a key for
   * the tbroj rows.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String p_sifra = "";

  JLabel poruka;
  /**
   * Holds this frame so the anonymous Runnable in the exit handler can reach it, since this inside
   * that Runnable would refer to the Runnable itself.
   */
  Ok06p01_2 frame;
  String werrmsg = "";
  JFormattedTextField w_poduzece,
      w_sifpart,
      w_jmbg,
      w_brdjel,
      w_nazdjel,
      w_sifdje;
  /**
   * Each combo is built around the text field it sits beside and is placed by name in the layout
   * constraints.
   */
  public Tdjelat_Combo Csifdje;
  public Tpartner_Combo Csifpart;

  public Ok06p01_2(String[] args) {
    super.setTitle("Unos obrtnika");

    frame = this;

    // The constructor needs at least eight arguments; a shorter array throws
    // ArrayIndexOutOfBoundsException here, before any window is built.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    p_sifra = args[7];

    // Please! Read ini properties from ini.xml
    // ==================================================================================================
    try {
      // A failure to read the settings is only printed, and the lookups below still run.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    // Any key that is not found yields the default "N/A", which then flows into paths or
    // connection parameters unchanged.
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    // Database definition
    // ==================================================================================================

    try {
      String databaseDriverName = dbDriver;
      // Loads the configured JDBC driver class by name so DriverManager can find it for dbUrl; any
      // failure is printed and construction continues.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // ==================================================================================================
    // Please! Allways close connection before exit program.

    addWindowListener(
        new WindowAdapter() { // nested class

          // Runs both on a normal window close and when the exit button dispatches WINDOW_CLOSING;
          // errors from close are ignored.
          public void windowClosing(WindowEvent e) {
            try {
              con.close();
            } catch (Exception e1) {

            }
          }
        });

    // ==================================================================================================

    this.setSize(550, 280);
    hr.obradex.util.Fun.center(this);

    // Setting up formatted forms
    //=========================================================================================//

    DecimalFormat f_poduzece = new DecimalFormat("###0");
    // These patterns contain no comma, so numbers are shown without grouping separators, and the
    // digit plain text can be fed straight to Integer.parseInt or Long.parseLong later.
    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    DecimalFormat f_jmbg = new DecimalFormat("#############");
    DecimalFormat f_sifdje = new DecimalFormat("#0");

    MaskFormatter f_nazdjel = null;
    MaskFormatter f_brdjel = null;

    try {
      // The * mask accepts any character. Its widths of 6 and 30 positions match the limits later
      // passed to Fun.safeSetString, so the fields cannot hold more than the columns receive. A
      // ParseException leaves both formatters null.
      f_brdjel = new MaskFormatter("******");
      f_nazdjel = new MaskFormatter("******************************");
    } catch (ParseException e1) {
    }

    //==========================================================================================//

    // Initializing forms 
    //=========================================================================================//
    w_poduzece = new JFormattedTextField(f_poduzece);
    w_sifpart = new JFormattedTextField(f_sifpart);
    w_jmbg = new JFormattedTextField(f_jmbg);
    w_brdjel = new JFormattedTextField(f_brdjel);
    w_nazdjel = new JFormattedTextField(f_nazdjel);
    w_sifdje = new JFormattedTextField(f_sifdje);

    // Tpartner_Combo also receives p_poduzece, the same value ctrl_sifpart uses to scope its
    // partner lookup.
    Csifdje = new Tdjelat_Combo(w_sifdje, 15);
    Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);

    // These are the empty-form defaults that remain when no tradnja row is found. A jmbg of 0 is
    // treated by ctrl_flds as not entered.
    w_poduzece.setValue(new Integer(0));
    w_sifpart.setValue(new Integer(0));
    w_jmbg.setValue(new Integer(0));
    w_brdjel.setValue(new String(""));
    w_nazdjel.setValue(new String(""));
    w_sifdje.setValue(new Integer(0));
    //=========================================================================================//

    // Labela
    //=========================================================================================//
    JLabel l_poduzece = new JLabel(Fun.Convert("Šifra obrtnika"));
    JLabel l_sifpart = new JLabel(Fun.Convert("Šifra partnera"));
    JLabel l_jmbg = new JLabel(Fun.Convert("Matični broj"));
    JLabel l_brdjel = new JLabel(Fun.Convert("Broj djelatnosti"));
    JLabel l_nazdjel = new JLabel(Fun.Convert("Naziv djelatnosti"));
    JLabel l_sifdje = new JLabel(Fun.Convert("Vrsta djelatnost"));
    //=========================================================================================//


    // Tekstualni hint - ono sto iskoci pri "guranju" misa po formi
    //=========================================================================================//
    l_poduzece.setLabelFor(w_poduzece);
    l_sifpart.setLabelFor(w_sifpart);
    l_jmbg.setLabelFor(w_jmbg);
    l_brdjel.setLabelFor(w_brdjel);
    l_nazdjel.setLabelFor(w_nazdjel);
    l_sifdje.setLabelFor(w_sifdje);

    w_poduzece.setToolTipText(Fun.Convert("Šifra obrtnika"));
    w_sifpart.setToolTipText(Fun.Convert("Šifra partnera"));
    w_jmbg.setToolTipText(Fun.Convert("Matični broj"));
    w_brdjel.setToolTipText(Fun.Convert("Broj djelatnosti"));
    w_nazdjel.setToolTipText(Fun.Convert("Naziv djelatnosti"));
    w_sifdje.setToolTipText(Fun.Convert("Vrsta djelatnost"));

    w_poduzece.setEditable(false);
    w_poduzece.setColumns(3);
    w_sifpart.setColumns(5);
    w_jmbg.setColumns(10);
    w_brdjel.setColumns(5);
    w_nazdjel.setColumns(20);
    w_sifdje.setColumns(2);

    //==========================================================================================//

    w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));

    // Probaj pročitati podatke ako postoje
    //==========================================================================================//

    try {
      // Prefills the form when a row already exists for this poduzece; only the first row returned
      // is used. With no row, the defaults above stay, and OK will later take the insert path.
      String sql = new StringBuilder().append("select * from tradnja ")
          .append("where      poduzece = ?").toString();

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        w_sifpart.setValue(new Integer(rs.getInt("sifpart")));
        w_jmbg.setValue(new Long(rs.getLong("jmbg")));
        w_brdjel.setValue(new String(rs.getString("brdjel")));
        w_nazdjel.setValue(new String(rs.getString("nazdjel")));
        w_sifdje.setValue(new Integer(rs.getInt("sifdje")));
        stmt_read.close();
      }

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    //==========================================================================================//

    w_sifpart.requestFocusInWindow();

    // Single status line shared by all checks and writes. ctrl_sifpart and ctrl_sifdje turn it red
    // on failure, and ins_all and upd_data set it back to dark green before success messages.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());

    // Komande
    //=========================================================================================//
    JPanel textControlsPane = new JPanel();

    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    //=========================================================================================//

    // Mnemonics
    //=========================================================================================//

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);
    //=========================================================================================//

    wok.addActionListener(
        new ActionListener() {
          // Clears the old message first, then writes only if every check passes.
          public void actionPerformed(ActionEvent e) {
            poruka.setText(" ");
            if (ctrl_flds()) {
              try {
                // Autocommit is switched off so that the tradnja write and any tbroj inserts done
                // by ins_data commit or roll back together.
                con.setAutoCommit(false);
                // ins_all reports failure by returning false rather than throwing. Turning that
                // into an exception sends it down the same rollback path as a real SQL error.
                if (!ins_all())    // Transakcija
                {
                  throw new Exception(" Greska kod dodavanja  !!");
                }
                con.commit();
              } catch (Exception sqle) {
                // Undoes the partial work, prints it, and shows the exception text in an error
                // dialog; errors raised while rolling back are ignored.
                try {
                  con.rollback();
                  con.setAutoCommit(true);
                  System.out.println("rollback");
                  Fun.ErrDialog(null, sqle.getLocalizedMessage());
                } catch (Exception e1) {
                }
              }
              // Runs after both success and failure, so the connection is always back in
              // autocommit mode for the validation queries of the next click.
              try {
                con.setAutoCommit(true);
              } catch (Exception e1) {
              }
            }
          } // actionPerformed
        } // Anonimna klasa (ActionListener)
        ); // end actionListener

    wcancel.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            clear_data();
          } // actionPerformed
        } // Anonimna klasa (ActionListener)
        ); // end actionListener

    wizlaz.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // Deferred to the event queue, this hides the frame and then posts WINDOW_CLOSING, so
            // the window listener closes the connection exactly as a title-bar close would.
            SwingUtilities.invokeLater(
                new Runnable() {
                  public void run() {
                    frame.setVisible(false);
                    frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                  }
                });
          }
        });

    whelp.addActionListener(
        new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent A) {

            String[] ppp = new String[1];
            // For example, a helpDirectory of /help gives /help/Ok06p01_2.pdf, which is handed to
            // Fun.run as the only array element.
            ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
            try {
              Fun.run(ppp);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });

    // Because w_poduzece is read-only, any focus that lands on it, for example through tab order,
    // is passed straight to w_sifpart.
    w_poduzece.addFocusListener(
        new FocusAdapter() {
          public void focusGained(FocusEvent e) {
            w_sifpart.requestFocus();
          }
        });

    // Raspored komandi
    //===================================================================================================== 
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));


    // Each rule ties one edge of a named component to an edge of another component, or of form,
    // plus or minus a pixel offset. The names must equal the keys used in textControlsPane.add
    // below. Labels share the left edge form.left+50, and rows are 10 pixels apart. Every field
    // aligns with w_poduzece.left. The buttons sit 8 pixels above the bottom of the form: wcancel
    // ends 2 pixels left of the center line, wok sits to its left, and wizlaz and whelp follow to
    // its right with 4-pixel gaps.
    String[] constraints =
        {"l_poduzece.top=form.top+20", "l_poduzece.left=form.left+50",
            "w_poduzece.top=l_poduzece.top", "w_poduzece.left=l_poduzece.right+30",

            "l_sifpart.top=l_poduzece.bottom+10", "l_sifpart.left=l_poduzece.left",
            "w_sifpart.top=l_sifpart.top", "w_sifpart.left=w_poduzece.left",
            "Csifpart.top=l_sifpart.top", "Csifpart.left=w_sifpart.right+30",

            "l_jmbg.top=l_sifpart.bottom+10", "l_jmbg.left=l_poduzece.left",
            "w_jmbg.top=l_jmbg.top", "w_jmbg.left=w_poduzece.left",

            "l_brdjel.top=l_jmbg.bottom+10", "l_brdjel.left=l_poduzece.left",
            "w_brdjel.top=l_brdjel.top", "w_brdjel.left=w_poduzece.left",

            "l_nazdjel.top=l_brdjel.bottom+10", "l_nazdjel.left=l_poduzece.left",
            "w_nazdjel.top=l_nazdjel.top", "w_nazdjel.left=w_poduzece.left",

            "l_sifdje.top=l_nazdjel.bottom+10", "l_sifdje.left=l_poduzece.left",
            "w_sifdje.top=l_sifdje.top", "w_sifdje.left=w_poduzece.left",
            "Csifdje.top=l_sifdje.top", "Csifdje.left=Csifpart.left",

            "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

            "wok.bottom=form.bottom-8", "wok.right=wcancel.left-4",
            "wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.right=form.hcenter-2",
            "wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4",
            "whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wizlaz.right+4"};

    // Debug output is switched off; the layout uses only the constraint strings above.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    // Raspored elemenata
    //=====================================================================================================

    textControlsPane.add("l_poduzece", l_poduzece);
    textControlsPane.add("w_poduzece", w_poduzece);
    textControlsPane.add("l_sifpart", l_sifpart);
    textControlsPane.add("w_sifpart", w_sifpart);
    textControlsPane.add("Csifpart", Csifpart);
    textControlsPane.add("l_jmbg", l_jmbg);
    textControlsPane.add("w_jmbg", w_jmbg);
    textControlsPane.add("l_brdjel", l_brdjel);
    textControlsPane.add("w_brdjel", w_brdjel);
    textControlsPane.add("l_nazdjel", l_nazdjel);
    textControlsPane.add("w_nazdjel", w_nazdjel);
    textControlsPane.add("l_sifdje", l_sifdje);
    textControlsPane.add("w_sifdje", w_sifdje);
    textControlsPane.add("Csifdje", Csifdje);

    // por holds the status label and is placed by the constraints just above the button row,
    // centered horizontally.
    textControlsPane.add("por", por);

    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);

    setContentPane(textControlsPane);

  }

  /**
   * Only moves focus back to the partner field and returns true; it leaves every field value
   * unchanged.
   */
  private boolean clear_data() {

    w_sifpart.requestFocusInWindow();

    return true;
  }

  /**
   * Checks run in this order and stop at the first failure: partner, jmbg, brdjel, nazdjel, then
   * sifdje. Each failing check focuses its field and writes a message to poruka. The first and
   * last checks query the database, so con must be open.
   */
  private boolean ctrl_flds() {

    if (!ctrl_sifpart()) {
      return false;
    }

    // The jmbg text has no grouping separators, so it parses directly. A value of 0 means the
    // field was left at its default.
    if (Long.parseLong(w_jmbg.getText().trim()) == 0) {

      w_jmbg.requestFocus();
      poruka.setText(Fun.Convert("Unos matičnog broja je obavezan ! "));
      return false;
    }

    // MaskFormatter pads unfilled positions with its placeholder, which is a space by default.
    // Trimming is therefore needed for a field with no entry to measure as length 0.
    if (w_brdjel.getText().trim().length() == 0) {
      w_brdjel.requestFocus();
      poruka.setText(Fun.Convert("Unos broja djelatnosti je obavezan !!! "));
      return false;
    }

    if (w_nazdjel.getText().trim().length() == 0) {
      w_nazdjel.requestFocus();
      poruka.setText(Fun.Convert("Unos naziva je obavezan !!! "));
      return false;
    }

    if (!ctrl_sifdje()) {
      return false;
    }

    return true;
  }

  /**
   * Returns true only when tdjelat has a row with the entered sifdje. Any exception, from parsing
   * or SQL, is printed and returns false without changing the message.
   */
  private boolean ctrl_sifdje() {

    try {
      String sql = new StringBuilder().append(" select * from tdjelat ")
          .append(" where sifdje  = ")
          .append("?").toString();

      PreparedStatement stmt_read = con.prepareStatement(sql);
      // Trims the text before parsing, so surrounding spaces do not cause a NumberFormatException.
      stmt_read.setInt(1, Integer.parseInt(w_sifdje.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (!rs.next()) {

        w_sifdje.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Šifra djelatnosti ne postoji ! "));
        rs.close();
        stmt_read.close();
        return false;

      } else {

        rs.close();
        stmt_read.close();
        return true;

      }

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }


  /**
   * The partner must exist for this poduzece, not just anywhere. For example, poduzece 3 with
   * sifpart 120 passes only if tpartner has a row with poduzece 3 and sifpart 120. The error
   * handling is the same as in ctrl_sifdje.
   */
  private boolean ctrl_sifpart() {

    try {
      String sql = new StringBuilder().append(" select * from tpartner ")
          .append(" where       poduzece = ").append("?")
          .append(" and  sifpart  = ").append("?").toString();

      PreparedStatement stmt_read = con.prepareStatement(sql);
      // The poduzece comes from the command line, not from the form, so the check always uses the
      // code shown read-only at the top.
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (!rs.next()) {

        w_sifpart.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Partner ne postoji ! "));
        rs.close();
        stmt_read.close();
        return false;

      } else {

        rs.close();
        stmt_read.close();
        return true;

      }

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }


  /**
   * Acts as an upsert keyed by poduzece. If a tradnja row exists, upd_data runs; otherwise
   * ins_data runs. The result of that call is passed back, and the OK handler turns false into a
   * rollback.
   */
  private boolean ins_all() {

    try {
      String sql = new StringBuilder().append("select * from tradnja ")
          .append("where      poduzece = ?").toString();

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      ResultSet rs = stmt_read.executeQuery();

      // Resets the message color after a failed validation may have left it red, so the success
      // text that follows shows in green.
      poruka.setForeground(Color.green.darker());

      if (rs.next()) {

        stmt_read.close();
        return upd_data();

      } else {

        stmt_read.close();
        return ins_data();
      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;

    }
  }

  /**
   * Inserts the tradnja row, then makes sure tbroj holds counter rows for this poduzece and godina
   * with sifdok 801, 802 and 803. Any missing row is created with oj 0 and broj 1, and existing
   * rows are left untouched. All of this runs in the caller's transaction.
   */
  private boolean ins_data() {

    try {
      PreparedStatement stmt =
          con.prepareStatement("insert into tradnja " +
              "(   poduzece " +
              ", " +
              "   sifpart  " +
              ", " +
              "   jmbg     " +
              ", " +
              "   brdjel   " +
              ", " +
              "   nazdjel  " +
              ", " +
              "   sifdje      ) " +
              "values (?,?,?,?,?, ?)");


      stmt.setInt(1, Integer.parseInt(p_poduzece));
      stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
      stmt.setLong(3, Long.parseLong(w_jmbg.getText()));
      // The limits 6 and 30 match the widths of the brdjel and nazdjel masks.
      Fun.safeSetString(stmt, 4, w_brdjel.getText().trim(), 6);
      Fun.safeSetString(stmt, 5, w_nazdjel.getText().trim(), 30);
      stmt.setInt(6, Integer.parseInt(w_sifdje.getText()));

      stmt.executeUpdate();
      stmt.close();

      //------------- Dodavanje brojača -------------------------
      String sql = new StringBuilder().append(" select * from tbroj   ")
          .append("where poduzece = ?")
          .append("    and godina   = ?")
          .append("    and sifdok   = ? ").toString();

      // This one statement serves all three lookups. Parameters 1 and 2 stay bound, and only
      // parameter 3 is rebound before each query.
      PreparedStatement stmt1 = con.prepareStatement(sql);
      stmt1.setInt(1, Integer.parseInt(p_poduzece));
      stmt1.setInt(2, Integer.parseInt(p_godina));
      stmt1.setInt(3, 801);
      ResultSet rs = stmt1.executeQuery();

      // The insert happens only when the lookup finds nothing, so running ins_data again for the
      // same poduzece and godina adds no duplicate counter rows.
      if (!rs.next()) {
        stmt =
            con.prepareStatement(" insert into tbroj "
                + "(  poduzece " + ","
                + "  godina   " + ","
                + "  sifdok   " + ","
                + "  oj       " + ","
                + "  broj        ) "
                + "values (?,?,?,?,?)");
        stmt.setInt(1, Integer.parseInt(p_poduzece));
        stmt.setInt(2, Integer.parseInt(p_godina));
        stmt.setInt(3, 801);
        stmt.setInt(4, 0);
        stmt.setInt(5, 1);

        stmt.executeUpdate();
      }

      rs.close();

      // Reuses the bound poduzece and godina and changes only sifdok. For example, if rows for 801
      // and 803 exist but not 802, only the 802 row is inserted.
      stmt1.setInt(3, 802);
      rs = stmt1.executeQuery();

      if (!rs.next()) {
        stmt = con.prepareStatement("insert into tbroj " +
            "(  poduzece " +
            "," +
            "  godina   " +
            "," +
            "  sifdok   " +
            "," +
            "  oj       " +
            "," +
            "  broj        ) " +
            "values (?,?,?,?,?)");
        stmt.setInt(1, Integer.parseInt(p_poduzece));
        stmt.setInt(2, Integer.parseInt(p_godina));
        stmt.setInt(3, 802);
        stmt.setInt(4, 0);
        stmt.setInt(5, 1);
        stmt.executeUpdate();
      }

      rs.close();

      // The third check follows the same pattern as the first two, this time for sifdok 803.
      stmt1.setInt(3, 803);
      rs = stmt1.executeQuery();

      if (!rs.next()) {
        stmt =
            con.prepareStatement("insert into tbroj " +
                "(  poduzece " +
                "," +
                "  godina   " +
                "," +
                "  sifdok   " +
                "," +
                "  oj       " +
                "," +
                "  broj        ) " +
                "values (?,?,?,?,?)");
        stmt.setInt(1, Integer.parseInt(p_poduzece));
        stmt.setInt(2, Integer.parseInt(p_godina));
        stmt.setInt(3, 803);
        stmt.setInt(4, 0);
        stmt.setInt(5, 1);
        stmt.executeUpdate();
      }

      rs.close();
      stmt1.close();

      // Shown only after the tradnja row and all three counter checks succeed; any exception
      // before this point returns false instead.
      poruka.setText("Podaci dodani");
      w_sifpart.requestFocus();
      return true;


    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }


  /**
   * Overwrites every editable column of the row keyed by poduzece. The parameter indexes follow
   * the SET list, with poduzece bound last as parameter 6.
   */
  private boolean upd_data() {

    try {
      PreparedStatement stmt =
          con.prepareStatement(new StringBuilder().append("update  tradnja ")
              .append("set    sifpart  = ? ")
              .append(",")
              .append("    jmbg     = ? ")
              .append(",")
              .append("    brdjel   = ? ")
              .append(",")
              .append("    nazdjel  = ? ")
              .append(",")
              .append("    sifdje   = ? ")
              .append("   where       poduzece = ?").toString());

      poruka.setForeground(Color.green.darker());

      stmt.setInt(1, Integer.parseInt(w_sifpart.getText()));
      stmt.setLong(2, Long.parseLong(w_jmbg.getText()));
      Fun.safeSetString(stmt, 3, w_brdjel.getText().trim(), 6);
      Fun.safeSetString(stmt, 4, w_nazdjel.getText().trim(), 30);
      stmt.setInt(5, Integer.parseInt(w_sifdje.getText()));
      // The key comes from p_poduzece, not from a form field, so the row being changed is the same
      // one that ins_all found.
      stmt.setInt(6, Integer.parseInt(p_poduzece));


      stmt.executeUpdate();
      stmt.close();

      poruka.setText("Podaci promijenjeni");
      w_sifpart.requestFocus();
      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());

      return false;
    }
  }

  /**
   * Passes the command-line arguments through unchanged, so the program must be started with the
   * eight values the constructor reads.
   */
  public static void main(String[] args) {

    Ok06p01_2 frm = new Ok06p01_2(args);
    frm.setVisible(true);

  }

}
