/*
 * Cancels the latest open processing run for one company in a single database transaction.
 * GetObrada finds the highest brobrad in tparmobr with statobr 0 and stores it in w_brobrad. After
 * the user confirms, PonistiObradu deletes that run's rows from tregos, tobrplac, tneto and
 * tradsat (only sifvrsat 998). It also removes or unlinks tobusta rows and may step back the tbroj
 * counter for sifdok 750. GetObrada must run before PonistiObradu, because the delete statements
 * read w_brobrad. One connection, opened in the constructor with autocommit off, serves every
 * query and is closed by the exit button or by closing the window.
 */
package hr.obradex.od.od90p01;

import hr.obradex.test.GlavniMenu;
import hr.obradex.util.BMException;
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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od90p01 extends MyJFrame implements ActionListener {
  /**
   * Base name of the help PDF opened from helpDirectory.
   */
  public String w_prghelp = "Od90p01";
  // paths and settings read by IniXml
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
   * Shared by GetObrada, PonistiObradu and kontrola_RS. If loading the driver or connecting fails,
   * the error is only printed and con stays unset, so later database calls fail inside their own
   * catch blocks.
   */
  public Connection con;
  public String naziv_liste = "Poništenje obrade za regos";
  /**
   * Always this frame; inner listeners use it as the parent for dialogs and for dispose.
   */
  public JFrame Od90p01_2;

  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String w_filter = "";

  public String werrmsg = "";
  protected JLabel poruka = new JLabel(" ");
  /**
   * Processing number chosen by GetObrada and read by PonistiObradu; it is 0 until the first
   * lookup.
   */
  private int w_brobrad = 0;

  public Od90p01(String[] args) {

    super.setTitle("Poništenje obrade za regos");
    Od90p01_2 = this;

    // Uzimanje ulaznih parametara koji se prenose argumentima komandne linije
    // ------------------------------------------------------------------
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    // ------------------------------------------------------------------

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

    try {
      String databaseDriverName = dbDriver;
      // Loads the JDBC driver class named by the dbDriver setting before the connection is
      // requested.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      // With autocommit off, every statement in PonistiObradu becomes durable only at its commit,
      // and a failure can roll all of them back together.
      con.setAutoCommit(false);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Closing the window closes the connection first, then disposes the frame.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        Od90p01_2.dispose();
      }
    });

    poruka = new JLabel("");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());

    JPanel textControlsPane = new JPanel();

    JButton wcancel = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));
    JButton wobrada = new JButton(Fun.Convert("Poništi"));

    JLabel l_opis = new JLabel("Poništenje zadnje otvorene obrade bez brisanja radnih sati i naknada");

    // Definicija Mnemonic ..
    whelp.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_I);
    wobrada.setMnemonic(KeyEvent.VK_O);
    // --------------------------------------------------
    // actions
    // --------------------------------------------------
    wobrada.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        String upit;

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Od90p01";
        try {
          par[6] = p_operater;

          // GetObrada sets w_brobrad and returns the question text; only a yes answer runs
          // PonistiObradu, so the number shown to the user is the number deleted.
          upit = GetObrada();
          if (Fun.DaNeDialog(Od90p01_2, upit)) {
            try {
              // A status-bar failure is ignored so it cannot stop the cancellation.
              GlavniMenu.statusBar.progOn();
            } catch (Exception e1) {
            }
            ;
            PonistiObradu();
            try {
              GlavniMenu.statusBar.progOff();
            } catch (Exception e1) {
            }
            ;
            Fun.MsgDialog(Od90p01_2, Fun.Convert("Obrada uspje{no poni{tena."));

          }
        } catch (BMException ep) {
          // Covers the no-open-processing message from GetObrada and database errors rethrown by
          // PonistiObradu.
          Fun.ErrDialog(Od90p01_2, ep.getMessage());
        } catch (Exception ex) {
          ex.printStackTrace();
          Fun.ErrDialog(Od90p01_2, ex.getMessage());
        }
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          // Exit closes the connection the same way the window-close handler does.
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        Od90p01_2.dispose();
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    JPanel por = new JPanel();
    por.setLayout(new java.awt.GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // components
    // ------------------------------------------------------------------
    String[] constraints = new String[] {
        "l_opis.top=form.top+20",
        "l_opis.hcenter=form.hcenter",
        "por.bottom=wcancel.top-4",
        "por.hcenter=form.hcenter",
        "wcancel.bottom=form.bottom-8",
        "wcancel.hcenter=form.hcenter",
        "wobrada.bottom=wcancel.bottom",
        "wobrada.top=wcancel.top",
        "wobrada.right=wcancel.left-8",
        "whelp.bottom=wcancel.bottom",
        "whelp.top=wcancel.top",
        "whelp.left=wcancel.right+8" };

    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    // Preferred size of the panel; the frame size set below controls what is actually shown.
    textControlsPane.setPreferredSize(new Dimension(400, 80));

    textControlsPane.add("l_opis", l_opis);

    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wobrada", wobrada);
    textControlsPane.add("whelp", whelp);
    // ------------------------------------------------------------------

    setContentPane(textControlsPane);
    setSize(550, 150);
    Fun.center(this);
  }

  /**
   * Required by the ActionListener interface; each button uses its own anonymous listener instead.
   */
  public void actionPerformed(ActionEvent e) {

  }

  /**
   * Returns the confirmation question for the highest open processing number and stores that
   * number in w_brobrad. A result of 0 throws BMException.
   */
  private String GetObrada() throws BMException {
    String sta = "";
    try {
      // SQL max without GROUP BY yields one row even when nothing matches, so the else branch
      // below covers only a result with no row at all.
      String sql = " select max(brobrad)    from  tparmobr   where poduzece = ?   and statobr=0";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_brobrad = Fun.myGetInt(rs, 1);
        if (w_brobrad == 0) {
          throw new BMException(Fun.Convert("Obrada je zaključena.\nPoništavanje treba napraviti kroz drugu točku !"));
        }
        sta = Fun.Convert("Želite li stvarno poništiti\nobradu broj " + w_brobrad);
      } else {
        throw new BMException(Fun.Convert("Obrada je zaključena.\nPoništavanje treba napraviti kroz drugu točku !"));
      }
      rs.close();
      stmt_read.close();
      return sta;

    } catch (BMException e) {
      // Rethrows with the same message so the caller shows the text unchanged.
      throw new BMException(e.getMessage());
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }

  /**
   * Undoes processing w_brobrad for p_poduzece in one transaction; any failure rolls back every
   * step and is rethrown as BMException.
   */
  private void PonistiObradu() throws BMException {
    try {
      PreparedStatement stmt = null;
      int w_broj = 0;
      // Reads the current counter for this company, year and sifdok 750; w_broj stays 0 when no
      // row exists.
      String sql = "select broj           from tbroj          where poduzece  = ?   and godina =  ?"
          + "   and sifdok    =  750 ";
      PreparedStatement stmtr = con.prepareStatement(sql);
      stmtr.setString(1, p_poduzece);
      stmtr.setString(2, p_godina);
      ResultSet rs = stmtr.executeQuery();
      if (rs.next()) {
        w_broj = Fun.myGetInt(rs, "broj");
      }
      rs.close();
      stmtr.close();

      // ================================ REGOS tablica ================================
      sql = "delete from tregos  where poduzece = ?"
          + " and   brobrad   = ?";
      stmt = con.prepareStatement(sql);
      stmt.setString(1, p_poduzece);
      stmt.setInt(2, w_brobrad);
      stmt.executeUpdate();
      stmt.close();

      // ================================= Redni brojevi ===============================
      if (kontrola_RS(w_broj)) {
        sql = "update tbroj         set broj = broj - 1    where poduzece  = ?  and godina =  ?"
            + "  and sifdok    =  750 ";
        stmt = con.prepareStatement(sql);
        stmt.setString(1, p_poduzece);
        stmt.setString(2, p_godina);
        stmt.executeUpdate();
        stmt.close();
      }

      // ================================ OBRAČUNI ================================
      sql = "delete from tobrplac  where poduzece = ? and   brobrad   = ?";
      stmt = con.prepareStatement(sql);
      stmt.setString(1, p_poduzece);
      stmt.setInt(2, w_brobrad);
      stmt.executeUpdate();
      stmt.close();

      // =============================== NETA TABLICA =============================
      //
      sql = "delete from tneto  where poduzece = ? and   brobrad   = ?";
      stmt = con.prepareStatement(sql);
      stmt.setString(1, p_poduzece);
      stmt.setInt(2, w_brobrad);
      stmt.executeUpdate();
      stmt.close();
      //
      // =============================== RADNI SATI ===============================
      //
      sql = "delete from tradsat  where poduzece = ? and   brobrad  = ?"
          + " and   sifvrsat = 998";
      stmt = con.prepareStatement(sql);
      stmt.setString(1, p_poduzece);
      stmt.setInt(2, w_brobrad);
      stmt.executeUpdate();
      stmt.close();

      // Deletes tobusta rows of this run whose sifpart belongs to tclan for the same company. The
      // update below then sets brobrad to 0 on the remaining rows, which keeps them but detaches
      // them from the run. Running the update first would leave nothing for this delete to match.
      sql = "delete from tobusta  where poduzece = ? and   brobrad   = ?"
          + " and sifpart in (select sifpart from tclan where poduzece = ?)";
      stmt = con.prepareStatement(sql);
      stmt.setString(1, p_poduzece);
      stmt.setInt(2, w_brobrad);
      stmt.setString(3, p_poduzece);
      stmt.executeUpdate();
      stmt.close();

      sql = "update tobusta         set brobrad     = 0    where poduzece  = ?"
          + "  and   brobrad   = ?";
      stmt = con.prepareStatement(sql);
      stmt.setString(1, p_poduzece);
      stmt.setInt(2, w_brobrad);
      stmt.executeUpdate();
      stmt.close();

      // Makes all the deletes and updates above durable together.
      con.commit();
      // Autocommit stays off after the commit, so a second cancellation in the same window also
      // runs as one transaction.
      con.setAutoCommit(false);

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      try {
        // Undoes every step of this call; a failed rollback is ignored so that the original error
        // is still rethrown.
        con.rollback();
      } catch (Exception e) {
      }
      throw new BMException(sqle.getMessage());
    }
  }

  /**
   * Returns true when tregos has no row for the company with idob equal to w_broj - 1. It also
   * returns false on a query error, so the counter is left unchanged in that case.
   */
  private boolean kontrola_RS(int w_broj) {
    boolean rezultat = false;
    try {
      String sql = " select poduzece   from  tregos   where poduzece = ?   and idob = ?"
          + "   limit 1 ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      stmt_read.setInt(2, w_broj - 1);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        rezultat = false;
      } else {
        rezultat = true;
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return rezultat;
  }

  /**
   * Unlike Od52p01, the constructor does not show the window, so main must call setVisible.
   */
  public static void main(String[] args) {

    Od90p01 tf = new Od90p01(args);
    tf.setVisible(true);
  }

}
