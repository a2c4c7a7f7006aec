/*
 * Edits one row of tpoduzec_ug, keyed by the company code given on the command line, in a Swing
 * form. main reads seven positional arguments into static fields, loads settings through IniXml
 * and opens one static JDBC connection, then builds the frame. The constructor looks up the
 * company name in tpoduzece, which locks the form if none is found, preloads any existing
 * tpoduzec_ug row and lays out the widgets with XmFormLayout. OK runs ctrl_all, which checks the
 * partner against tpartner and the municipality against topcine, and then ins_data, which chooses
 * update or insert, all inside a manual transaction on the shared connection. Because the
 * constructor queries con and reads p_poduzece, main must set both before building the frame.
 */
package hr.obradex.ug.ug11p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * This class extends the MyJFrame class and puts three buttons on the frame.
 */

public class Ug11p01_1 extends MyJFrame implements ActionListener {
 private NumberFormat cijeli_brojevi;
  /**
   * Base name of the help file. The help button builds helpDirectory + "/" + w_prghelp + ".pdf",
   * so with the "N/A" default this gives "N/A/Ug11p01_1.pdf".
   */
  public static String w_prghelp = "Ug11p01_1";
  /**
   * Each of these settings is filled by main from IniXml.opcije and falls back to "N/A" when its
   * key is absent.
   */
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  /**
   * Only main uses these four: the driver class is loaded by name, then the other three open con.
   */
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  /**
   * The one connection that every query and the OK transaction share. If main fails to open it, it
   * stays null. The constructor's lookups then throw NullPointerException, which is caught, so the
   * form opens locked with the red error message.
   */
  public static Connection con;

  /**
   * Filled from args[0] to args[6] in main. p_poduzece and p_godina are passed to Integer.parseInt
   * in the queries, so a non-numeric value makes those lookups fail.
   */
  public static String p_poduzece = "0";
  public static String p_nivo = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina = "0";
  public static String p_status = "0";
  public static String p_operater = "";

  /**
   * Status line below the fields. Saves turn it green and a missing company turns it red;
   * validation messages keep whatever colour is current.
   */
  JLabel poruka;
  public String werrmsg = "";

  /**
   * Numeric fields use DecimalFormat and text fields use MaskFormatter, whose mask length caps the
   * number of characters that can be typed.
   */
  public JFormattedTextField w_poduzece, w_nazpod, w_sifpart, w_opcina, w_pnb, w_vrstap, w_matbroj, w_regdopr, w_zdrav, w_zdrav1, w_vobu, w_sifmba, w_obrtnica;

  /**
   * Combos bound to w_sifpart and w_opcina. The partner combo receives p_poduzece when it is
   * built, so the company code must already be set.
   */
  public Tpartner_Combo Csifpart;
  public Topcine_Combo Copcina;

  static int w_konto8 = 0;

  /**
   * Throws ParseException because the MaskFormatter constructors parse their mask patterns.
   */
  public Ug11p01_1() throws ParseException {
    super.setTitle(Fun.Convert("Unos poduze\u0107a za OD"));
    setSize(550, 430);
    Fun.center(this);

//----------- Formatiraj brojeve ----------------------------
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
//  --- formatters ---
    DecimalFormat f_poduzece = new DecimalFormat("###0");
    DecimalFormat f_sifpart = new DecimalFormat("#######0");
    DecimalFormat f_opcina = new DecimalFormat("###0");
    DecimalFormat f_pnb = new DecimalFormat("#0");
    // Each '*' accepts any character, so "****" allows four. MaskFormatter pads unfilled positions
    // with its placeholder, a space by default, which is why every text value is trimmed before it
    // is saved or compared.
    MaskFormatter f_vrstap = new MaskFormatter("****");
    MaskFormatter f_matbroj = new MaskFormatter("*************");
    MaskFormatter f_regdopr = new MaskFormatter("**********");
    MaskFormatter f_zdrav = new MaskFormatter("****************");
    MaskFormatter f_zdrav1 = new MaskFormatter("****************");
    DecimalFormat f_vobu = new DecimalFormat("#0");
    DecimalFormat f_sifmba = new DecimalFormat("#0");
    MaskFormatter f_obrtnica = new MaskFormatter("*********");
    MaskFormatter f_nazpod = new MaskFormatter("****************************************");

//  --- textFields ---
    w_poduzece = new JFormattedTextField(f_poduzece);
    w_nazpod = new JFormattedTextField(f_nazpod);
    w_sifpart = new JFormattedTextField(f_sifpart);
    w_opcina = new JFormattedTextField(f_opcina);
    w_pnb = new JFormattedTextField(f_pnb);
    w_vrstap = new JFormattedTextField(f_vrstap);
    w_matbroj = new JFormattedTextField(f_matbroj);
    w_regdopr = new JFormattedTextField(f_regdopr);
    w_zdrav = new JFormattedTextField(f_zdrav);
    w_zdrav1 = new JFormattedTextField(f_zdrav1);
    w_vobu = new JFormattedTextField(f_vobu);
    w_sifmba = new JFormattedTextField(f_sifmba);
    w_obrtnica = new JFormattedTextField(f_obrtnica);

    // These starting values give each field a typed value: Integer for the DecimalFormat fields so
    // they show "0", and String for the masked ones. With no stored row they are also what an
    // insert would save.
    w_poduzece.setValue(new Integer(0));
    w_sifpart.setValue(new Integer(0));
    w_opcina.setValue(new Integer(0));
    w_pnb.setValue(new Integer(0));
    w_vrstap.setValue(new String(""));
    w_matbroj.setValue(new String(""));
    w_regdopr.setValue(new String(""));
    w_zdrav.setValue(new String(""));
    w_zdrav1.setValue(new String(""));
    w_vobu.setValue(new Integer(0));
    w_sifmba.setValue(new Integer(0));
    w_obrtnica.setValue(new String(""));
    w_nazpod.setValue(new String(""));
   /* ========== Combo =========== */
    Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
    Copcina = new Topcine_Combo(w_opcina, 15);


 //  --- labels ---
    JLabel l_poduzece = new JLabel(Fun.Convert("Poduze\u0107e"));
    JLabel l_sifpart = new JLabel(Fun.Convert("\u0160ifra partnera"));
    JLabel l_opcina = new JLabel(Fun.Convert("Op\u0107ina"));
    JLabel l_pnb = new JLabel(Fun.Convert("Mati\u010dni poduze\u0107a"));
    JLabel l_vrstap = new JLabel(Fun.Convert(""));
    JLabel l_matbroj = new JLabel(Fun.Convert(""));
    JLabel l_regdopr = new JLabel(Fun.Convert("Reg.za doprinose"));
    JLabel l_zdrav = new JLabel(Fun.Convert("Broj za zdravstvo"));
    JLabel l_zdrav1 = new JLabel(Fun.Convert("Zdravstvo vl. obr."));
    JLabel l_vobu = new JLabel(Fun.Convert("Vrsta obveznika"));
    JLabel l_sifmba = new JLabel(Fun.Convert("\u0160ifra mat. broja"));
    JLabel l_obrtnica = new JLabel(Fun.Convert("Obrtnica"));

    //  --- mnemonics ---
    l_poduzece.setLabelFor(w_poduzece);
    l_sifpart.setLabelFor(w_poduzece);
    l_opcina.setLabelFor(w_poduzece);
    l_pnb.setLabelFor(w_poduzece);
    l_vrstap.setLabelFor(w_poduzece);
    l_matbroj.setLabelFor(w_poduzece);
    l_regdopr.setLabelFor(w_poduzece);
    l_zdrav.setLabelFor(w_poduzece);
    l_zdrav1.setLabelFor(w_poduzece);
    l_vobu.setLabelFor(w_poduzece);
    l_sifmba.setLabelFor(w_poduzece);
    l_obrtnica.setLabelFor(w_poduzece);

    //  --- tip ---
    w_poduzece.setToolTipText(Fun.Convert("Poduze\u0107e"));
    w_sifpart.setToolTipText(Fun.Convert("\u0160ifra partnera"));
    w_opcina.setToolTipText(Fun.Convert("Op\u0107ina"));
    w_pnb.setToolTipText(Fun.Convert("Mati\u010dni poduze\u0107a"));
    w_vrstap.setToolTipText(Fun.Convert(""));
    w_matbroj.setToolTipText(Fun.Convert(""));
    w_regdopr.setToolTipText(Fun.Convert("Reg.za doprinose"));
    w_zdrav.setToolTipText(Fun.Convert("Broj za zdravstvo"));
    w_zdrav1.setToolTipText(Fun.Convert("Zdravstvo vl. obr."));
    w_vobu.setToolTipText(Fun.Convert("Vrsta obveznika"));
    w_sifmba.setToolTipText(Fun.Convert("\u0160ifra mat. broja"));
    w_obrtnica.setToolTipText(Fun.Convert("Obrtnica"));


    // Shows the company code from the command line. A non-numeric p_poduzece throws
    // NumberFormatException here, which is not caught and so ends construction.
    w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));

    //   --- read-only fields ---
    w_poduzece.setEditable(false);
    w_nazpod.setEditable(false);
    //   --- npr chara
    w_poduzece.setColumns(3);
    w_sifpart.setColumns(6);
    w_opcina.setColumns(3);
    w_pnb.setColumns(2);
    w_vrstap.setColumns(3);
    w_matbroj.setColumns(9);
    w_regdopr.setColumns(7);
    w_zdrav.setColumns(11);
    w_zdrav1.setColumns(11);
    w_vobu.setColumns(2);
    w_sifmba.setColumns(2);
    w_obrtnica.setColumns(6);
    w_nazpod.setColumns(20);

    w_sifpart.requestFocus();

    // Starts as a single space so the label keeps its height before any message is shown.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());

    w_poduzece.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        w_sifpart.requestFocus();
      }
    });
    w_nazpod.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        w_sifpart.requestFocus();
      }
    });


    //  ======   gumbi =======
    JPanel textControlsPane = new JPanel();
    //----- button
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    // Clears the old message, then stops if validation fails, since ctrl_all has already focused
    // the bad field and written the reason. Otherwise autocommit is switched off so that the
    // existence check and the insert or update run in one transaction.
    wok.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        if (ctrl_all()) {
          try {
            con.setAutoCommit(false);
            // ins_data reports failure only by returning false, having caught its own exception.
            // Throwing here routes that case into the rollback branch with this text shown in the
            // error dialog.
            if (!ins_data()) throw new Exception(" Greska kod dodavanja !!");
            con.commit();
          }
          catch (Exception sqle) {
            try {
              // Undoes any partial work. Errors during rollback are swallowed so the handler can
              // still restore autocommit.
              con.rollback();
              con.setAutoCommit(true);
              System.out.println("rollback");
              Fun.ErrDialog(null, sqle.getLocalizedMessage());
            }
            catch (Exception e1) {
            }
          }
          // Runs on both the success and the failure path, so the shared connection returns to
          // autocommit for the later single-statement validation queries.
          try {
            con.setAutoCommit(true);
          }
          catch (Exception e1) {
          }
        }
      }
    });
    wcancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        // Single-element argument array with the help PDF path, handed to Fun.run. Failures are
        // only printed.
        String[]  ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    /*
              ================ por ==============
    */
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));
    // If tpoduzece has no row for this company and year, GetNazpod throws. The message turns red
    // and clear_data makes every field read-only and disables OK, but the frame still opens.
    try {
      w_nazpod.setValue(new String(GetNazpod(p_poduzece, p_godina)));
    }
    catch (Exception sqle) {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Poduze} ne postji u TPODUZECE - Fatall error !!!"));
      clear_data(wok);
    }

    /*
              ********************* read existing data **********************
    */
    try {
      // Preloads the saved row for this company. When none exists the fields keep their 0 and
      // empty defaults, and OK will later insert instead of update. Errors are only printed.
      String sql = "select * from tpoduzec_ug where "
          + "     poduzece = ?"
          ;
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      ResultSet rs = stmt_read. executeQuery();
      if (rs.next()) {
        w_sifpart.setValue(new Integer(rs.getInt("sifpart")));
        w_opcina.setValue(new Integer(rs.getInt("opcina")));
        w_pnb.setValue(new Integer(rs.getInt("pnb")));
        w_vrstap.setValue(new String(Fun.myGetString(rs, "vrstap").trim()));
        w_matbroj.setValue(new String(Fun.myGetString(rs, "matbroj").trim()));
        w_regdopr.setValue(new String(Fun.myGetString(rs, "regdopr").trim()));
        w_zdrav.setValue(new String(Fun.myGetString(rs, "zdrav").trim()));
        w_zdrav1.setValue(new String(Fun.myGetString(rs, "zdrav1").trim()));
        w_vobu.setValue(new Integer(rs.getInt("vobu")));
        w_sifmba.setValue(new Integer(rs.getInt("sifmba")));
        w_obrtnica.setValue(new String(Fun.myGetString(rs, "obrtnica").trim()));
      }
      rs.close();
      stmt_read. close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    /*=================== dimenzije ==========================*/
    String[] constraints = {
        "l_poduzece.top=form.top+20", "l_poduzece.left=form.left+20"
        , "w_poduzece.top=l_poduzece.top", "w_poduzece.left=w_pnb.left"
        , "w_nazpod.top=l_poduzece.top", "w_nazpod.right=Csifpart.right"
        , "l_sifpart.top=l_poduzece.bottom+15", "l_sifpart.left=form.left+20"
        , "w_sifpart.top=l_sifpart.top", "w_sifpart.left=w_pnb.left"
        , "Csifpart.top=l_sifpart.top", "Csifpart.left=w_sifpart.right+30"
        , "l_opcina.top=l_sifpart.bottom+15", "l_opcina.left=form.left+20"
        , "w_opcina.top=l_opcina.top", "w_opcina.left=w_pnb.left"
        , "Copcina.top=l_opcina.top", "Copcina.right=Csifpart.right"
        , "l_pnb.top=l_opcina.bottom+15", "l_pnb.left=form.left+20"
        , "w_pnb.top=l_pnb.top", "w_pnb.left=l_pnb.right+20"
        , "w_vrstap.top=l_pnb.top", "w_vrstap.left=w_pnb.right+20"
        , "w_matbroj.top=l_pnb.top", "w_matbroj.left=w_vrstap.right+20"
        , "l_regdopr.top=l_pnb.bottom+15", "l_regdopr.left=form.left+20"
        , "w_regdopr.top=l_regdopr.top", "w_regdopr.left=w_pnb.left"
        , "l_zdrav.top=l_regdopr.bottom+15", "l_zdrav.left=form.left+20"
        , "w_zdrav.top=l_zdrav.top", "w_zdrav.left=w_pnb.left"
        , "l_zdrav1.top=l_zdrav.bottom+15", "l_zdrav1.left=form.left+20"
        , "w_zdrav1.top=l_zdrav1.top", "w_zdrav1.left=w_pnb.left"
        , "l_vobu.top=l_zdrav1.bottom+15", "l_vobu.left=form.left+20"
        , "w_vobu.top=l_vobu.top", "w_vobu.left=w_pnb.left"
        , "l_sifmba.top=l_vobu.bottom+15", "l_sifmba.left=form.left+20"
        , "w_sifmba.top=l_sifmba.top", "w_sifmba.left=w_pnb.left"
        , "l_obrtnica.top=l_sifmba.bottom+15", "l_obrtnica.left=form.left+20"
        , "w_obrtnica.top=l_obrtnica.top", "w_obrtnica.left=w_pnb.left"
        , "por.bottom=wcancel.top-10", "por.hcenter=form.hcenter"
        , "wok.bottom=form.bottom-8", "wok.right=form.hcenter-20"
        , "wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.left=wok.right+4"
        , "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+4"
    };
    XmFormLayout mfm = new XmFormLayout(constraints);
    /*===============     panel za controls a  ==========================*/
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    // These string keys are the names the layout constraints refer to.
    textControlsPane.add("l_poduzece", l_poduzece);
    textControlsPane.add("w_poduzece", w_poduzece);
    textControlsPane.add("w_nazpod", w_nazpod);
    textControlsPane.add("l_sifpart", l_sifpart);
    textControlsPane.add("w_sifpart", w_sifpart);
    textControlsPane.add("l_opcina", l_opcina);
    textControlsPane.add("w_opcina", w_opcina);
    textControlsPane.add("l_pnb", l_pnb);
    textControlsPane.add("w_pnb", w_pnb);
    textControlsPane.add("w_vrstap", w_vrstap);
    textControlsPane.add("w_matbroj", w_matbroj);
    textControlsPane.add("l_regdopr", l_regdopr);
    textControlsPane.add("w_regdopr", w_regdopr);
    textControlsPane.add("l_zdrav", l_zdrav);
    textControlsPane.add("w_zdrav", w_zdrav);
    textControlsPane.add("l_zdrav1", l_zdrav1);
    textControlsPane.add("w_zdrav1", w_zdrav1);
    textControlsPane.add("l_vobu", l_vobu);
    textControlsPane.add("w_vobu", w_vobu);
    textControlsPane.add("l_sifmba", l_sifmba);
    textControlsPane.add("w_sifmba", w_sifmba);
    textControlsPane.add("l_obrtnica", l_obrtnica);
    textControlsPane.add("w_obrtnica", w_obrtnica);
    textControlsPane.add("Csifpart", Csifpart);
    textControlsPane.add("Copcina", Copcina);

    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);

    setContentPane(textControlsPane);
  }

  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Locks the form after a fatal lookup. OK is passed in because the button is a local variable in
   * the constructor. It always returns true, and the caller ignores the result.
   */
  private boolean clear_data(JButton wok) {
    w_poduzece.setEditable(false);
    w_sifpart.setEditable(false);
    w_opcina.setEditable(false);
    w_pnb.setEditable(false);
    w_vrstap.setEditable(false);
    w_matbroj.setEditable(false);
    w_regdopr.setEditable(false);
    w_zdrav.setEditable(false);
    w_zdrav1.setEditable(false);
    w_vobu.setEditable(false);
    w_sifmba.setEditable(false);
    w_obrtnica.setEditable(false);
    w_nazpod.setEditable(false);
    wok.setEnabled(false);
    return true;
  }

  /**
   * Checks run in order and stop at the first failure, which focuses that field and sets the
   * message. The partner and municipality lookups run before the length checks.
   */
  private boolean ctrl_all() {
    if (!Ctrl_sifpart()) {
      w_sifpart.requestFocus();
      poruka.setText(Fun.Convert("Pogre\u0161na  \u0161ifra partnera ! "));
      return false;
    }
    if (!Ctrl_opcina()) {
      w_opcina.requestFocus();
      poruka.setText(Fun.Convert("Pogre\u0161na  \u0161ifra op\u0107ine ! "));
      return false;
    }

    // Caps the digit count at two: 99 passes, while 100 has length 3 and is rejected. A sign
    // counts as a character, so "-5" has length 2 and passes.
    if (w_pnb.getText().trim().length() > 2) {
      w_pnb.requestFocus();
      poruka.setText(Fun.Convert("Mo\u017ee samo 2 mjesta ! "));
      return false;
    }

    if (w_vobu.getText().trim().length() > 2) {
      w_vobu.requestFocus();
      poruka.setText(Fun.Convert("Mo\u017ee samo 2 mjesta ! "));
      return false;
    }
    if (w_sifmba.getText().trim().length() > 2) {
      w_sifmba.requestFocus();
      poruka.setText(Fun.Convert("Mo\u017ee samo 2 mjesta ! "));
      return false;
    }
    return true;
  }

  /**
   * Chooses the write path by whether a row already exists for p_poduzece: update if it does,
   * insert if not. Closing the statement also closes its ResultSet. Any exception, including a bad
   * p_poduzece, returns false.
   */
  private boolean ins_data() {
    try {
      String sql = "select * from tpoduzec_ug where "
          + "     poduzece = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      ResultSet rs = stmt_read. executeQuery();
      if (rs.next()) {
        stmt_read. close();
        return update_data();
      }
      else {
        stmt_read. close();
        return insert_data();
      }
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Placeholder order follows the column list, not the screen order, so matbroj is 4, pnb 8 and
   * vrstap 9. If a numeric field's text is not an integer, for example an emptied vobu, parseInt
   * throws and false is returned without a message.
   */
  private boolean insert_data() {
    try {
      PreparedStatement stmt = con.prepareStatement(
          "insert into tpoduzec_ug ( poduzece , sifpart  , opcina   , matbroj  , regdopr  , zdrav    , zdrav1   , pnb      ,  "
          + "                        vrstap   , vobu     , sifmba   , obrtnica     "
          + ") values (?,?,?,?,?,?,?,?,?,?,?,?)");
      stmt.setInt(1, Integer.parseInt(p_poduzece));
      stmt.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
      stmt.setInt(3, Integer.parseInt(w_opcina.getText().trim()));
      stmt.setString(4, w_matbroj.getText().trim());
      stmt.setString(5, w_regdopr.getText().trim());
      stmt.setString(6, w_zdrav.getText().trim());
      stmt.setString(7, w_zdrav1.getText().trim());
      stmt.setInt(8, Integer.parseInt(w_pnb.getText().trim()));
      stmt.setString(9, w_vrstap.getText().trim());
      stmt.setInt(10, Integer.parseInt(w_vobu.getText().trim()));
      stmt.setInt(11, Integer.parseInt(w_sifmba.getText().trim()));
      stmt.setString(12, w_obrtnica.getText().trim());
      stmt.executeUpdate();
      stmt. close();
      // Sets the colour again because a failed lookup earlier may have left the label red.
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");
      return true;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Placeholders 1 to 11 follow the SET list and 12 is the company key in WHERE. Adding a column
   * means shifting every later index.
   */
  private boolean update_data() {
    try {
      PreparedStatement stmt = con.prepareStatement(
          "update tpoduzec_ug set "
          + " sifpart  = ? , opcina   = ? , matbroj  = ? , regdopr  = ? , "
          + " zdrav    = ? , zdrav1   = ? , pnb      = ? , vrstap   = ? , "
          + " vobu     = ? , sifmba   = ? , obrtnica = ?  "
          + " where      "
          + " poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
      stmt.setInt(2, Integer.parseInt(w_opcina.getText().trim()));
      stmt.setString(3, w_matbroj.getText().trim());
      stmt.setString(4, w_regdopr.getText().trim());
      stmt.setString(5, w_zdrav.getText().trim());
      stmt.setString(6, w_zdrav1.getText().trim());
      stmt.setInt(7, Integer.parseInt(w_pnb.getText().trim()));
      stmt.setString(8, w_vrstap.getText().trim());
      stmt.setInt(9, Integer.parseInt(w_vobu.getText().trim()));
      stmt.setInt(10, Integer.parseInt(w_sifmba.getText().trim()));
      stmt.setString(11, w_obrtnica.getText().trim());
      stmt.setInt(12, Integer.parseInt(p_poduzece.trim()));
      stmt.executeUpdate();
      stmt. close();
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci promijenjeni");
      return true;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Returns the trimmed naziv for the company and year. A missing row throws BMException inside
   * the try, and the catch logs it and rethrows a new BMException with the same message. Callers
   * therefore see BMException for a missing row and for any other failure.
   */
  public String GetNazpod(String poduzece, String godina) throws BMException {
    String naziv = "";
    try {
      String sql = "select naziv   from tpoduzece "
          + " where "
          + "       poduzece = ?"
          + "   and godina   = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(godina.trim()));
      ResultSet rs = stmt_read. executeQuery();
      if (!rs.next()) {
        naziv = "";
        throw new BMException("Poduze} ne postji u TPODUZECE - Fatall error !!!");
      }
      naziv = Fun.myGetString(rs, "naziv").trim();
      rs.close();
      stmt_read. close();
      return naziv;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }

  /**
   * True only when tpartner has a row for this company and the entered partner code. A non-numeric
   * entry or any SQL error returns false, which ctrl_all reports as a wrong partner code.
   */
  public boolean Ctrl_sifpart() {
    try {
      String sql = "select *   from tpartner "
          + " where "
          + "       poduzece = ?"
          + "   and sifpart  = ?"
          ;

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
      ResultSet rs = stmt_read. executeQuery();
      if (!rs.next()) {
        rs.close();
        stmt_read. close();
        return false;
      }
      rs.close();
      stmt_read. close();
      return true;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Checks only sifopc in topcine, with no company filter. As with the partner check, non-numeric
   * text or any failure returns false.
   */
  public boolean Ctrl_opcina() {
    try {
      String sql = "select *   from topcine "
          + " where "
          + "       sifopc  = ?"
          ;

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_opcina.getText().trim()));
      ResultSet rs = stmt_read. executeQuery();
      if (!rs.next()) {
        rs.close();
        stmt_read. close();
        return false;
      }
      rs.close();
      stmt_read. close();
      return true;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }



  /**
   * Needs at least seven arguments, in the order company, level, warehouse, shop, year, status,
   * operator. With fewer, the args access throws before any window appears.
   */
  public static void main(String[] args) throws ParseException {
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    try {
      // A failure to load settings is only printed, and startup goes on to read the options.
      hr.obradex.util.IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }

    helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
    dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
    dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");

    try {
      String databaseDriverName = dbDriver;
      // Loads the JDBC driver by class name, then connects. A failure is printed and leaves con
      // null, which the constructor's caught lookups turn into a locked form.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Start app
    JFrame frame = new Ug11p01_1();
    // Closes the shared connection when the user closes the window. Failures, including a null
    // con, are only printed.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    frame.setVisible(true);
  }

}
