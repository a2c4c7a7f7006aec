/*
 * A Swing form that sets kam to a chosen value from 1 to 9 on every tkupci row of the given konto
 * and partner, then reports how many rows changed. main stores seven arguments in static fields,
 * loads settings through IniXml, and opens the shared JDBC connection con before building the
 * window. The constructor hands w_poduzece to the combo boxes, so main must set it first. The
 * Ispravi button parses the three fields and calls ispraviKamatu, which checks the range and then
 * runs the update in its own transaction. The count is shown through Padez in poruka, and failures
 * go to Fun.ErrDialog.
 */
package hr.obradex.sk.sk05p02;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Sk05p07 extends MyJFrame {

  public static String w_prghelp = "Sk05p07";
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  public static String dateFormat = "";

  /**
   * Opened once in main and used by ispraviKamatu; the windowClosing listeners close it.
   */
  public static Connection con;

  public static int wbrojac = 0;

  /**
   * Static and assigned in the constructor. It starts red and blank, and turns green with a count
   * after a successful update.
   */
  protected static JLabel poruka;

  public static String sql_where = " ";

  /**
   * Set from args in main. ispraviKamatu binds w_poduzece, w_godina and w_trgovina as strings to
   * poduzece, godina and oj; the rest are only stored.
   */
  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";

  Sk05p07 tf;
  JFormattedTextField w_konto, w_partner, w_kamata;
  Tkonto_ComboSk Ckonto;
  Tpartner_Combo Cpartner;


  public Sk05p07 () {
    super.setTitle("Ispravak kamata po partneru");
    setSize(new Dimension(640,210));
    tf = this;
    // Closing the window from its frame closes the shared connection.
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

    // The patterns have no grouping, so getText returns plain digits that parseInt accepts.
    DecimalFormat sifra = new DecimalFormat("#####0");
    w_konto   = new JFormattedTextField(sifra);
    w_partner = new JFormattedTextField(sifra);
    w_kamata  = new JFormattedTextField(new DecimalFormat("0"));
    // Each combo gets its text field and the w_poduzece value current when the frame is built.
    Ckonto    = new Tkonto_ComboSk(w_konto,15, w_poduzece);
    Cpartner  = new Tpartner_Combo(w_partner,15, w_poduzece);

    w_konto.setValue(new Integer(0));
    w_partner.setValue(new Integer(0));
    // kamata starts at 1, the lowest value ispraviKamatu accepts, while konto and partner start at
    // 0.
    w_kamata.setValue(new Integer(1));

    JLabel l_konto = new JLabel(Fun.Convert("Konto"));
    JLabel l_partner = new JLabel(Fun.Convert("Partner"));
    JLabel l_kamata = new JLabel(Fun.Convert("Kamata"));

    l_konto.setLabelFor(w_konto);
    l_partner.setLabelFor(w_partner);
    l_kamata.setLabelFor(w_kamata);

    w_konto.setToolTipText(Fun.Convert("[ifra konta"));
    w_partner.setToolTipText(Fun.Convert("[ifra partnera"));
    w_kamata.setToolTipText(Fun.Convert("[ifra kamate (1 - 9) za sve stavke partnera"));

    w_konto.setColumns(6);
    w_partner.setColumns(6);
    w_kamata.setColumns(2);

    JButton wopen = new JButton(Fun.Convert("Ispravi"));
    wopen.setMnemonic(KeyEvent.VK_S);
    JButton wexit = new JButton("Izlaz");
    wexit.setMnemonic(KeyEvent.VK_I);
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    whelp.setMnemonic(KeyEvent.VK_P);

    wopen.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          int otst = 0;
          try {
            // The texts are parsed as shown. For example, 1200, 45 and 3 become
            // ispraviKamatu(1200, 45, 3). Empty or non-numeric text throws NumberFormatException,
            // which the second catch shows in a dialog.
            otst = ispraviKamatu(Integer.parseInt(w_konto.getText().trim()),Integer.parseInt(w_partner.getText().trim()),Integer.parseInt(w_kamata.getText().trim()));
            poruka.setForeground(Color.green.darker());
            poruka.setText(Fun.Convert(Padez(otst)));
          }
          catch (BMException ep) {
            // This catches both the range error and the wrapped database error from ispraviKamatu.
            Fun.ErrDialog(tf,ep.getMessage());
          }
          catch (Exception ex) {
            ex.printStackTrace();
            Fun.ErrDialog(tf,ex.getMessage());
          }
        }
      });

    wexit.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          setVisible(false);
          dispose();
        }
      });

    whelp.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          String ppp[] = new String[1];
          // The help file is helpDirectory/Sk05p07.pdf, handed to Fun.run.
          ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
          try {
            Fun.run(ppp);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });

    poruka  = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(640,20));

    // Component names in these constraints must match the names passed to contentPane.add below.
    // w_konto and w_kamata take w_partner's left edge, so the three fields share one left edge.
    String [] constraints = { "l_konto.top=form.top+20",
                              "l_konto.left=form.left+20",
                              "w_konto.vcenter=l_konto.vcenter",
                              "w_konto.left=w_partner.left",
                              "Ckonto.vcenter=l_konto.vcenter",
                              "Ckonto.left=w_konto.right+8",
                              "Ckonto.right=form.right-20",
                              "l_partner.top=l_konto.bottom+12",
                              "l_partner.left=l_konto.left",
                              "w_partner.vcenter=l_partner.vcenter",
                              "w_partner.left=l_partner.right+8",
                              "Cpartner.vcenter=l_partner.vcenter",
                              "Cpartner.left=w_partner.right+8",
                              "Cpartner.right=Ckonto.right",
                              "l_kamata.top=l_partner.bottom+12",
                              "l_kamata.left=l_konto.left",
                              "w_kamata.vcenter=l_kamata.vcenter",
                              "w_kamata.left=w_partner.left",
                              "por.bottom=wexit.top-16",
                              "por.hcenter=form.hcenter",
                              "wexit.bottom=form.bottom-12",
                              "wexit.hcenter=form.hcenter",
                              "wopen.top=wexit.top",
                              "wopen.right=wexit.left-8",
                              "whelp.top=wexit.top",
                              "whelp.left=wexit.right+8" };

    JPanel contentPane = new JPanel();

    XmFormLayout mfm = new XmFormLayout(constraints);

    contentPane.setLayout(mfm);

    contentPane.add("l_konto",l_konto);
    contentPane.add("w_konto",w_konto);
    contentPane.add("Ckonto",Ckonto);
    contentPane.add("l_partner",l_partner);
    contentPane.add("w_partner",w_partner);
    contentPane.add("Cpartner",Cpartner);
    contentPane.add("l_kamata",l_kamata);
    contentPane.add("w_kamata",w_kamata);
    contentPane.add("por",por);
    contentPane.add("wopen",wopen);
    contentPane.add("wexit",wexit);
    contentPane.add("whelp",whelp);

    setContentPane(contentPane);
    Fun.center(this);
  }

  /**
   * Rejects kamata outside 1 to 9 before touching the database. For example, 0 or 10 throws
   * BMException and nothing is updated. Otherwise it turns auto-commit off, runs one UPDATE,
   * commits, restores auto-commit, and returns the executeUpdate count.
   */
  public int ispraviKamatu(int konto, int partner, int kamata) throws BMException {
    int nstav = 0;
    if (kamata < 1 || kamata > 9) {
      throw new BMException(Fun.Convert("[ifra kamate mo`e biti\nu intervalu od 1 do 9!"));
    }
    try {
      con.setAutoCommit(false);
      // Unlike an update filtered on os, this has no os condition, so it matches every row of the
      // company, year, oj, konto and partner.
      String sql = "update tkupci set kam = ? "+
                   " where poduzece = ?"+
                   "   and godina   = ?"+
                   "   and oj       = ?"+
                   "   and konto    = ?"+
                   "   and sifpart  = ?";
      PreparedStatement stmtu = con.prepareStatement(sql);
      stmtu.setInt(1, kamata);
      stmtu.setString(2, w_poduzece);
      stmtu.setString(3, w_godina);
      stmtu.setString(4, w_trgovina);
      stmtu.setInt(5, konto);
      stmtu.setInt(6, partner);
      nstav += stmtu.executeUpdate();

      stmtu.close();
      con.commit();
      con.setAutoCommit(true);
      return nstav;
    } catch(Exception sqle) {
      try {
        con.rollback();
      } catch(Exception e) {}
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }

  /**
   * Picks one of three message forms by the last digit of the count; 11 to 14 go to the last form.
   * For example, 2 or 32 gives "Ispravljene", 1 or 41 gives "Ispravljena", and 11, 12, 0 or 7 give
   * "Ispravljeno".
   */
  public String Padez (int sta) {
    String res = "";
    int mod = sta % 10;
    if (((mod == 2) || (mod == 3) || (mod == 4)) && (!((sta >= 12) && (sta <= 14)))) res =  "Ispravljene "+sta+" stavke.";
    else if ((mod == 1) && (sta != 11)) res =  "Ispravljena "+sta+" stavka.";
    else res = "Ispravljeno "+sta+" stavaka.";
    return res;
  }

  /**
   * Needs at least seven arguments, ordered poduzece, nivo, skladiste, trgovina, godina, status,
   * operater. With fewer, main ends with ArrayIndexOutOfBoundsException before the window is
   * built.
   */
  public static void main(String[] args) {
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    try {
      try {
        IniXml.IniXml();
      } catch (Exception ep) {
        ep.printStackTrace();
      }

      // Settings that are not present fall back to "N/A", and dateFormat falls back to dd/MM/yyyy.
      helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver = IniXml.opcije.get("dbDriver","N/A");
      dbUrl = IniXml.opcije.get("dbUrl","N/A");
      dbUser = IniXml.opcije.get("dbUser","N/A");;
      dbPassword = IniXml.opcije.get("dbPassword","N/A");;
      dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");



      try {
        String databaseDriverName = dbDriver;
        // Loads the driver class by name before connecting. A connection failure is only printed,
        // and the window still opens.
        Class.forName( databaseDriverName ).newInstance();


        con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
      } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      Sk05p07 tf = new Sk05p07();
      // This is a second closing listener beside the constructor's, so closing the window calls
      // con.close from both.
      tf.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });
    tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
