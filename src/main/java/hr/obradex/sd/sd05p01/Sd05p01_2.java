/*
 * Swing dialog for entering or changing one transitional-account line of a document shown in a
 * parent Sd05p01_1 window. The constructor loads options through IniXml, opens a JDBC connection,
 * builds the form and prefills it with citaj_podatke from the tunosd row whose key comes from
 * parent fields, with bst fixed at 99999. OK validates the side code with ctrl_oznaka, then runs
 * ins_data inside a manual transaction. ins_data updates that row or inserts it, then moves the
 * parent's debit, credit and saldo totals by the difference between the old and new amounts.
 * old_prelk_iznos and old_prelk_iznosd carry the last stored amounts across repeated OK clicks, so
 * the totals stay consistent within one dialog session.
 */
package hr.obradex.sd.sd05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyDouble;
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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

// program za promjena podataka o prelaznom kontu

public class Sd05p01_2 extends MyJFrame implements ActionListener {

  /**
   * The help button opens helpDirectory + "/" + w_prghelp + ".pdf". The other strings are filled
   * in the constructor from IniXml options and become "N/A" when an option is absent.
   */
  public String w_prghelp = "Sd05p01_2", helpDirectory = "", databaseDirectory = "", sNameOfPdf = "",
      acrobatpath = "", pdfDirectory = "", dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";

  /**
   * Opened in the constructor and closed on window closing; every read and write uses it, and it
   * is in manual-commit mode only while an OK click is processed.
   */
  public Connection con;

  /**
   * Copied positionally from args[0]..args[5]; p_poduzece, p_godina and p_trgovina are parsed with
   * Integer.parseInt into the poduzece, godina and oj key columns, so non-numeric values make each
   * query throw.
   */
  public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0",
      p_status = "0";
  /**
   * Written to the prijava column by both the insert and the update.
   */
  public String p_operater = "";
  /**
   * Status line: OK sets a success text, and ctrl_oznaka turns it red with a validation message.
   */
  JLabel poruka;
  public String  werrmsg = "";

  private NumberFormat cijeli_brojevi;

  /**
   * Per the validation message, w_oznaka is the side code, 1 for debit or 2 for credit; w_iznos
   * and w_iznosd are the domestic and foreign amounts of the line.
   */
  public JFormattedTextField w_oznaka, w_iznos, w_iznosd;
  public JBTextArea w_opis;

  /**
   * Owning window: it supplies the key fields (w_si, w_temelj, w_prelk, w_datumk) and the header
   * values copied into the row, and its total fields are rewritten by ins_data.
   */
  Sd05p01_1 parent;

  /**
   * Amounts currently stored in the database for this line. ins_data subtracts them before adding
   * the new ones, so a stored debit of 100 changed to 150 moves a hrkdug total of 1000 to 900 and
   * then to 1050.
   */
  public double old_prelk_iznos = 0, old_prelk_iznosd = 0;

  /**
   * args needs at least seven elements, and prnt must be non-null because its bounds and fields
   * are read here and later.
   */
  public Sd05p01_2 (String[] args, Sd05p01_1 prnt) {

    super.setTitle("Dodavanje prelaznog konta ");
    setSize(580, 250);
    parent = prnt;

    // Errors on close are ignored, including the case where con stayed null because the connection
    // failed.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try { con.close(); } catch (Exception ex) {}
      }
    });

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    try {
      IniXml.IniXml() ;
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

    // If loading the driver or connecting fails, only the stack trace is printed and con stays
    // null. Every later use then throws, and the callers' catch blocks turn that into a false
    // return or an error dialog.
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      
    } catch (Exception sqle) {
      sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }


    // brojevi
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    DecimalFormat f_oznaka = new DecimalFormat("0");
    // The amount pattern groups thousands and keeps two decimals, so 1234567.5 is shown as
    // 1,234,567.50 with the default locale's symbols.
    DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");

    w_oznaka = new JFormattedTextField(f_oznaka);
    w_iznos = new JFormattedTextField(f_iznos);
    w_iznosd = new JFormattedTextField(f_iznos);
    w_opis = new JBTextArea(2,50);
    w_opis.setLineWrap(false);
    w_opis.setText(" ");
    JScrollPane opis_pane = new JScrollPane(w_opis);

    // Starting values that remain visible when citaj_podatke finds no row, because it changes the
    // fields only when a row exists.
    w_oznaka.setValue(new Integer(0));
    w_iznos.setValue(new Double(0));
    w_iznosd.setValue(new Double(0));

    JLabel l_oznaka = new JLabel(Fun.Convert("Oznaka"));
    JLabel l_opis = new JLabel(Fun.Convert("Opis"));
    JLabel l_iznos = new JLabel(Fun.Convert("Iznos"));
    JLabel l_iznosd = new JLabel(Fun.Convert("Devizni iznos"));

    l_oznaka.setLabelFor(w_oznaka);
    l_opis.setLabelFor(w_opis);
    l_iznos.setLabelFor(w_iznos);
    l_iznosd.setLabelFor(w_iznosd);

    w_oznaka.setToolTipText(Fun.Convert("Oznaka"));
    w_opis.setToolTipText(Fun.Convert("Opis"));
    w_iznos.setToolTipText(Fun.Convert("Iznos"));
    w_iznosd.setToolTipText(Fun.Convert("Devizni iznos"));

    // Must run after the fields exist, because it fills them. It also runs before the i_ozv check,
    // so a foreign amount just loaded is replaced by 0 when the parent's i_ozv is 1.
    citaj_podatke();
    
    // This check uses the parent's i_ozv field. ins_data instead parses the parent's w_ozv text
    // and touches the foreign totals only when that value is 2.
    if (parent.i_ozv == 1) {
      w_iznosd.setEditable(false);
      w_iznosd.setValue(new Double(0));
    }

    w_oznaka.setColumns(1);
    w_iznos.setColumns(8);
    w_iznosd.setColumns(8);
    w_opis.setColumns(2);

    w_oznaka.requestFocus();

    poruka = new JLabel (" ");
    poruka.setHorizontalAlignment(0);
    poruka.setForeground(Color.green.darker());

    JPanel textControlsPane = new JPanel();

    JButton wok =  new JButton ("OK");
    JButton wcancel =  new JButton (Fun.Convert("Clear"));
    JButton whelp =  new JButton (Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

          poruka.setText(" ");

          // When validation fails only the red message is shown; no database work is done.
          if (ctrl_oznaka()) {
            try {
              // ins_data returns false instead of throwing. The check below turns a false return
              // into an exception, so the rollback path also handles write errors that ins_data
              // caught itself.
              con.setAutoCommit(false);
              // ins_data reports failure by returning false, not by throwing, so a false return
              // is turned into an exception here and the transaction rolls back.
              if (!ins_data()) {
                throw new Exception(Fun.Convert("Prelazni konto nije promijenjen"));
              }
              con.commit();
              // Runs only after a successful commit, so the grandparent window reloads committed
              // data.
              parent.parent.pomrefresh();
              poruka.setText(Fun.Convert("Prelazni konto promijenjen"));
            } catch (Exception sqle) {
              // Rolls back, restores auto-commit and shows the message in a dialog; any failure
              // inside this recovery is swallowed.
              try {
	        con.rollback();
                con.setAutoCommit(true);
                System.out.println("rollback");
                Fun.ErrDialog(null, sqle.getLocalizedMessage());

              } catch (Exception rbe) {}
            }
            // Restores auto-commit on both paths; it can be reached with con null, which is why it
            // is wrapped.
            try { con.setAutoCommit(true); } catch (Exception ac) {}
          }
       }
      }
    );

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] ppp = new String[1];
        ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
        // Fun.run receives the PDF path as its only argument; failures are only printed.
        try {
          Fun.run(ppp);
        } catch(Exception al) { al.printStackTrace(); }
      }
    });

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // XmFormLayout resolves each name through the string used in textControlsPane.add, so the
    // names here and below must match. Every input's left edge is l_iznosd.right+20, which means
    // the widest label ("Devizni iznos") decides where the input column starts.
    String constraints[] = {
      "l_oznaka.top=form.top+30",
      "l_oznaka.left=form.left+20",

      "w_oznaka.top=l_oznaka.top",
      "w_oznaka.left=l_iznosd.right+20",

      "l_opis.top=l_oznaka.bottom+10",
      "l_opis.left=form.left+20",

      "opis_pane.top=l_opis.top",
      "opis_pane.left=l_iznosd.right+20",
      "opis_pane.right=form.right-20",

      "l_iznos.top=opis_pane.bottom+10",
      "l_iznos.left=form.left+20",

      "w_iznos.top=l_iznos.top",
      "w_iznos.left=l_iznosd.right+20",

      "l_iznosd.top=l_iznos.bottom+10",
      "l_iznosd.left=form.left+20",

      "w_iznosd.top=l_iznosd.top",
      "w_iznosd.left=l_iznosd.right+20",

      "por.bottom=wcancel.top-4",
      "por.hcenter=form.hcenter",

      "wok.bottom=form.bottom-8",
      "wok.right=form.hcenter-20",

      "wcancel.bottom=wok.bottom",
      "wcancel.top=wok.top",
      "wcancel.left=wok.right+4",

      "whelp.bottom=wcancel.bottom",
      "whelp.top=wcancel.top",
      "whelp.left=wcancel.right+4",
    };

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);

    textControlsPane.setPreferredSize(new Dimension(300, 300));

    textControlsPane.add("l_oznaka", l_oznaka);
    textControlsPane.add("w_oznaka", w_oznaka);

    textControlsPane.add("l_opis", l_opis);
    textControlsPane.add("opis_pane", opis_pane);

    textControlsPane.add("l_iznos", l_iznos);
    textControlsPane.add("w_iznos", w_iznos);

    textControlsPane.add("l_iznosd", l_iznosd);
    textControlsPane.add("w_iznosd", w_iznosd);

    textControlsPane.add("por", por);

    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);

    setContentPane(textControlsPane);
    // The final size and position override the earlier setSize, placing the dialog 170 px right of
    // and 30 px below the parent's corner.
    setBounds(prnt.getBounds().x+170,prnt.getBounds().y+30,500,250);
  }

  /**
   * Required by ActionListener; the buttons use their own anonymous listeners, so nothing reaches
   * this method from them.
   */
  public void actionPerformed(ActionEvent e) {
  }


  private boolean clear_data() {
      return true;
  }

  /**
   * Accepts only text of exactly one character whose integer value is 1 or 2. "" and "12" fail the
   * length checks, and "3" fails the value check. Each failure refocuses the field and shows the
   * same red message.
   */
  private boolean ctrl_oznaka() {

    if (w_oznaka.getText().trim().length() == 0) {
      w_oznaka.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Oznaka mo\u017e biti samo 1 - dugovna ili 2 - potra\u017ena !"));
      return false;
    } else if (w_oznaka.getText().trim().length() > 1) {
      w_oznaka.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Oznaka mo\u017e biti samo 1 - dugovna ili 2 - potra\u017ena !"));
      return false;
    }
    // Reached only with a one-character trimmed text.
    int pom = Integer.parseInt(w_oznaka.getText());
    if (pom != 1 && pom != 2) {
      w_oznaka.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Oznaka mo\u017e biti samo 1 - dugovna ili 2 - potra\u017ena !"));
      return false;
    }
    poruka.setText(Fun.Convert(" "));
    return true;
  }

  /**
   * Returns true only when the read, the insert or update, and the total adjustment all succeed;
   * any exception is printed and gives false. The date conversion takes characters 0–1 as day, 3–4
   * as month and 6 onward as year, and builds yyyy-mm-dd for Date.valueOf. Text shorter than six
   * characters makes substring throw, which returns false.
   */
  private boolean ins_data () {

   try {
    String ddd,dday,dmonth,dyear,novi_datum;

    // promijeni datum zbog baze
    try {
      ddd = parent.w_datumk.getText();
      dday = ddd.substring( 0,2 );
      dmonth = ddd.substring(3,5);
      dyear = ddd.substring(6);
      novi_datum = dyear+"-"+dmonth+
       "-"+dday;
    } catch (Exception sqlf) {
      System.out.println(sqlf);
      return false;
    }

    // Same key as the WHERE of upd_tunosk and the key values written by ins_tunosk. A found row
    // therefore means update, and no row means insert.
    String sql =
      "select * from tunosd where "+
      "         poduzece =  ? "+
      "  AND   godina   =  ? "+
      "  AND   oj       =  ? "+
      "  AND   si       =  ? "+
      "  AND   temelj   =  ? "+
      "  AND   bst      =  99999 "+
      "  AND   konto    =  ? "+
      "  AND   datumk   = ? ";

      PreparedStatement stmt_read =con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setInt(2, Integer.parseInt(p_godina));
      stmt_read.setInt(3, Integer.parseInt(p_trgovina));
      stmt_read.setInt(4, Integer.parseInt(parent.w_si.getText()));
      stmt_read.setInt(5, Integer.parseInt(parent.w_temelj.getText()));
      stmt_read.setInt(6, Integer.parseInt(parent.w_prelk.getText()));
      stmt_read.setDate(7, java.sql.Date.valueOf(novi_datum));
      ResultSet rs = stmt_read.executeQuery();
      int old_oznaka = 0;

      // On insert, old_oznaka stays 0, so the removal step below takes its else branch and
      // subtracts old_prelk_iznos from the credit total; in a dialog that loaded no row, that
      // value is still 0.
      if (!rs.next()) {
        boolean ins = ins_tunosk();
        if (!ins) return false;
      } else {
        // The stored side code decides which total the old amounts are removed from.
        old_oznaka = Integer.parseInt(rs.getString("oznaka"));
        boolean upd = upd_tunosk();
        if (!upd) return false;
      }

      stmt_read.close();
      // Totals are parsed back from the parent's displayed, formatted text with
      // MyDouble.parseDouble.
      double pom_iznos = MyDouble.parseDouble(w_iznos.getText());
      double pom_iznosd = MyDouble.parseDouble(w_iznosd.getText());
      double pom_w_hrkdug = MyDouble.parseDouble(parent.w_hrkdug.getText());
      double pom_w_hrkpot = MyDouble.parseDouble(parent.w_hrkpot.getText());
      double pom_w_hrksal = 0;
      double pom_w_devdug = MyDouble.parseDouble(parent.w_devdug.getText());
      double pom_w_devpot = MyDouble.parseDouble(parent.w_devpot.getText());
      double pom_w_devsal = 0;

      // skini stari iznos
      if (old_oznaka == 1) {
        pom_w_hrkdug = pom_w_hrkdug - old_prelk_iznos;
        parent.w_hrkdug.setValue(new Double(pom_w_hrkdug));
      } else {
        pom_w_hrkpot = pom_w_hrkpot - old_prelk_iznos;
        parent.w_hrkpot.setValue(new Double(pom_w_hrkpot));
      }
      // Foreign debit and credit totals are adjusted only when the parent's w_ozv text parses to
      // 2; otherwise they keep their displayed values.
      int i_ozv = Integer.parseInt(parent.w_ozv.getText());
      if (i_ozv == 2) {
        if (old_oznaka == 1) {
          pom_w_devdug = pom_w_devdug - old_prelk_iznosd;
          parent.w_devdug.setValue(new Double(pom_w_devdug));
        } else {
          pom_w_devpot = pom_w_devpot - old_prelk_iznosd;
          parent.w_devpot.setValue(new Double(pom_w_devpot));
        }
      }

      // dodaj novi iznos
      int pom_oznaka = Integer.parseInt(w_oznaka.getText());
      // A side code other than 1 is added to the credit side; ctrl_oznaka has already limited it
      // to 1 or 2.
      if (pom_oznaka == 1) {
        pom_w_hrkdug = pom_w_hrkdug + pom_iznos;
        parent.w_hrkdug.setValue(new Double(pom_w_hrkdug));
      } else {
        pom_w_hrkpot = pom_w_hrkpot + pom_iznos;
        parent.w_hrkpot.setValue(new Double(pom_w_hrkpot));
      }
      i_ozv = Integer.parseInt(parent.w_ozv.getText());
      if (i_ozv == 2) {
        if (pom_oznaka == 1) {
          pom_w_devdug = pom_w_devdug + pom_iznosd;
          parent.w_devdug.setValue(new Double(pom_w_devdug));
        } else {
          pom_w_devpot = pom_w_devpot + pom_iznosd;
          parent.w_devpot.setValue(new Double(pom_w_devpot));
        }
      }
	
      // Saldo is credit minus debit in each currency, so a hrkpot of 500 and a hrkdug of 1050 give
      // a hrksal of -550.
      pom_w_hrksal = pom_w_hrkpot - pom_w_hrkdug;
      pom_w_devsal = pom_w_devpot - pom_w_devdug;

      parent.w_hrksal.setValue(new Double(pom_w_hrksal));
      parent.w_devsal.setValue(new Double(pom_w_devsal));

      // Keeps the just-saved amounts, so a second OK in the same dialog removes exactly these
      // before adding the next ones.
      old_prelk_iznos = MyDouble.parseDouble(w_iznos.getText());
      old_prelk_iznosd = MyDouble.parseDouble(w_iznosd.getText());

      return true;

   } catch (Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return false;
   }
  }

  /**
   * Inserts the line with 23 parameters in column order. bst is fixed at 99999 and sto at 0,
   * datumk and datumd both come from the parent's w_datumk, and opis is stored as typed, without
   * trim. Returns false on any exception, which the OK handler turns into a rollback.
   */
  private boolean ins_tunosk () {

   try {
      PreparedStatement stmt = con.prepareStatement (

       "INSERT INTO tunosd "+
       "   (poduzece  ,"+
       "     godina   ,"+
       "     oj       ,"+
       "     ozp      ,"+
       "     si       ,"+
       "     temelj   ,"+
       "     bst      ,"+
       "     konto    ,"+
       "     sifpart  ,"+
       "     veza     ,"+
       "     datumk   ,"+
       "     datumd   ,"+
       "     oznaka   ,"+
       "     iznos    ,"+
       "     iznosd   ,"+
       "     opis     ,"+
       "     sto      ,"+
       "     ozk      ,"+
       "     ozv      ,"+
       "     vrsta    ,"+
       "     prijava  ,"+
       "     dev      ,"+
       "     kam      ) "+
       "     VALUES             "+
       "     ( ?        ,"+
       "      ?        ,"+
       "      ?        ,"+
       "      ?        ,"+
       "      ?        ,"+
       "      ?        ,"+
       "      ?        ,"+
       "      ?        ,"+
       "      ?        ,"+
       "      ?        ,"+
       "      ?        ,"+
       "      ?        ,"+
       "      ?  	,"+
       "      ?        ,"+
       "      ?        ,"+
       "      ?        ,"+
       "      ?        ,"+
       "      ?        ,"+
       "      ?        ,"+
       "      ?        ,"+
       "      ?        ,"+
       "      ?        ,"+
       "      ?        ) ");

       stmt.setInt(1, Integer.parseInt(p_poduzece));
       stmt.setInt(2, Integer.parseInt(p_godina));
       stmt.setInt(3, Integer.parseInt(p_trgovina));
       stmt.setInt(4, Integer.parseInt(parent.w_ozp.getText()));
       stmt.setInt(5, Integer.parseInt(parent.w_si.getText()));
       stmt.setInt(6, Integer.parseInt(parent.w_temelj.getText()));
       stmt.setInt(7, 99999);
       stmt.setInt(8, Integer.parseInt(parent.w_prelk.getText()));
       stmt.setInt(9, Integer.parseInt(parent.w_sifpart.getText()));
       stmt.setInt(10, Integer.parseInt(parent.w_veza.getText()));
       // Parameters 11 and 12 are converted separately but from the same text, so datumk and
       // datumd always get the same date.
       try {
         String ddd = parent.w_datumk.getText();
         String dday = ddd.substring( 0,2 );
         String dmonth = ddd.substring(3,5);
         String dyear = ddd.substring(6);
         String novi_datum = dyear+"-"+dmonth+
          "-"+dday;
         stmt.setDate(11, java.sql.Date.valueOf(novi_datum));
       } catch (Exception sqlf) {
         System.out.println(sqlf);
         return false;
       }

      // promijeni datum zbog baze
      try {
        String ddd = parent.w_datumk.getText();
        String dday = ddd.substring( 0,2 );
        String dmonth = ddd.substring(3,5);
        String dyear = ddd.substring(6);
        String novi_datum = dyear+"-"+dmonth+
         "-"+dday;
        stmt.setDate(12, java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) {
        System.out.println(sqlf);
        return false;
      }
      stmt.setInt(13, Integer.parseInt(w_oznaka.getText()));
      stmt.setDouble(14, MyDouble.parseDouble(w_iznos.getText()));
      stmt.setDouble(15, MyDouble.parseDouble(w_iznosd.getText()));
      stmt.setString(16, w_opis.getText());
      stmt.setInt(17, 0);
      stmt.setInt(18, Integer.parseInt(parent.w_ozk.getText()));
      stmt.setInt(19, Integer.parseInt(parent.w_ozv.getText()));
      stmt.setString(20, parent.w_vrsta.getText());
      stmt.setString(21, p_operater);
      stmt.setInt(22, Integer.parseInt(parent.w_dev.getText()));
      stmt.setInt(23, Integer.parseInt(parent.w_kam.getText()));
      stmt.executeUpdate();
      return true;

   } catch (Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return false;
   }
  }

  /**
   * Updates only the non-key columns of the row chosen by the same key as the read in ins_data:
   * parameters 1–15 feed SET and 16–22 feed WHERE. datumd is set to the document date taken from
   * w_datumk, and opis is trimmed here, unlike the insert.
   */
  private boolean upd_tunosk () {

   try {

      String ddd,dday,dmonth,dyear,novi_datum;

      // promijeni datum zbog baze
      try {
        ddd = parent.w_datumk.getText();
        dday = ddd.substring( 0,2 );
        dmonth = ddd.substring(3,5);
        dyear = ddd.substring(6);
        novi_datum = dyear+"-"+dmonth+
         "-"+dday;

      } catch (Exception sqlf) {
        System.out.println(sqlf);
        return false;
      }

      PreparedStatement stmt = con.prepareStatement (
        "  UPDATE  tunosd   SET "+
       "                 ozp      = ?         ,"+
       "         sifpart  = ?         ,"+
       "         veza     = ?         ,"+
       "         datumd   = ?         ,"+
       "         oznaka   = ?         ,"+
       "         iznos    = ?         ,"+
       "         iznosd   = ?         ,"+
       "         opis     = ?         ,"+
       "         sto      = ?         ,"+
       "         ozk      = ?         ,"+
       "         ozv      = ?         ,"+
       "         vrsta    = ?         ,"+
       "         prijava  = ?         ,"+
       "         dev      = ?         ,"+
       "         kam      = ?         "+
       "    WHERE                                "+
       "         poduzece =  ? "+
       "  AND   godina   =  ? "+
       "  AND   oj       =  ? "+
       "  AND   si       =  ? "+
       "  AND   temelj   =  ? "+
       "  AND   bst      =  99999"+
       "  AND   konto    =  ? "+
       "  AND   datumk   = ? " );


       stmt.setInt(1, Integer.parseInt(parent.w_ozp.getText()));
       stmt.setInt(2, Integer.parseInt(parent.w_sifpart.getText()));
       stmt.setInt(3, Integer.parseInt(parent.w_veza.getText()));
      // promijeni datum zbog baze
      try {
        ddd = parent.w_datumk.getText();
        dday = ddd.substring( 0,2 );
        dmonth = ddd.substring(3,5);
        dyear = ddd.substring(6);
        novi_datum = dyear+"-"+dmonth+
         "-"+dday;
        stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) {
        System.out.println(sqlf);
        return false;
      }

       stmt.setInt(5, Integer.parseInt(w_oznaka.getText()));
       stmt.setDouble(6, MyDouble.parseDouble(w_iznos.getText()));
       stmt.setDouble(7, MyDouble.parseDouble(w_iznosd.getText()));
       stmt.setString(8, w_opis.getText().trim());
       stmt.setInt(9, 0);
       stmt.setInt(10, Integer.parseInt(parent.w_ozk.getText()));
       stmt.setInt(11, Integer.parseInt(parent.w_ozv.getText()));
       stmt.setString(12, parent.w_vrsta.getText());
       stmt.setString(13, p_operater);
       stmt.setInt(14, Integer.parseInt(parent.w_dev.getText()));
       stmt.setInt(15, Integer.parseInt(parent.w_kam.getText()));
       stmt.setInt(16, Integer.parseInt(p_poduzece));
       stmt.setInt(17, Integer.parseInt(p_godina));
       stmt.setInt(18, Integer.parseInt(p_trgovina));
       stmt.setInt(19, Integer.parseInt(parent.w_si.getText()));
       stmt.setInt(20, Integer.parseInt(parent.w_temelj.getText()));
       stmt.setInt(21, Integer.parseInt(parent.w_prelk.getText()));
       stmt.setDate(22, java.sql.Date.valueOf(novi_datum));
       stmt.executeUpdate();
       return true;

   } catch (Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return false;
   }
  }

  /**
   * Prefills the form from the row matching the same key as ins_data. With no row it returns true
   * and leaves the starting values. A bad date or SQL error gives false, and the constructor
   * ignores the result.
   */
  private boolean citaj_podatke () {

   try {
    String ddd,dday,dmonth,dyear,novi_datum;

    // promijeni datum zbog baze
    try {
      ddd = parent.w_datumk.getText();
      dday = ddd.substring( 0,2 );
      dmonth = ddd.substring(3,5);
      dyear = ddd.substring(6);
      novi_datum = dyear+"-"+dmonth+
       "-"+dday;
    } catch (Exception sqlf) {
      System.out.println(sqlf);
      return false;
    }

    String sql =
      "select * from tunosd where "+
      "         poduzece =  ? "+
      "  AND   godina   =  ? "+
      "  AND   oj       =  ? "+
      "  AND   si       =  ? "+
      "  AND   temelj   =  ? "+
      "  AND   bst      =  99999"+
      "  AND   konto    =  ? "+
      "  AND   datumk   = ? ";

      PreparedStatement stmt_read =con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setInt(2, Integer.parseInt(p_godina));
      stmt_read.setInt(3, Integer.parseInt(p_trgovina));
      stmt_read.setInt(4, Integer.parseInt(parent.w_si.getText()));
      stmt_read.setInt(5, Integer.parseInt(parent.w_temelj.getText()));
      stmt_read.setInt(6, Integer.parseInt(parent.w_prelk.getText()));
      stmt_read.setDate(7, java.sql.Date.valueOf(novi_datum));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        // Columns are read as strings and parsed. A NULL in one of them throws, which the outer
        // catch turns into false, leaving the remaining fields and both old_prelk values
        // unchanged.
        w_oznaka.setValue(new Integer(Integer.parseInt(rs.getString("oznaka"))));
        w_opis.setText(new String(rs.getString("opis")));
        w_iznos.setValue(new Double(Double.parseDouble(rs.getString("iznos"))));
        w_iznosd.setValue(new Double(Double.parseDouble(rs.getString("iznosd"))));
        // Seeds the amounts that the first OK will subtract from the parent totals.
        old_prelk_iznos = Double.parseDouble(rs.getString("iznos"));
        old_prelk_iznosd = Double.parseDouble(rs.getString("iznosd"));
      } else {
        return true;
      }

       stmt_read.close();
      return true;
    } catch (Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return false;
   }
  }

   /**
    * Because of the second parameter this is not a JVM entry point; callers pass the parent window
    * to create the dialog and show it.
    */
   public static void main(String args[], Sd05p01_1 prnt) {

      Sd05p01_2 tf = new Sd05p01_2(args, prnt);
      tf.setVisible(true);

   }
}
