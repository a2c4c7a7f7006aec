/*
 * Shows the rows of table tradmje for one company in a Swing table and offers buttons that
 * authorize the user and then start separate programs for adding, editing, deleting, printing and
 * a net/gross step. main copies the caller's context from its arguments into static fields, reads
 * the config, opens the shared JDBC connection and only then builds the frame, because the
 * constructor queries the database at once through getFileStats. The table, model, column names,
 * message label and connection are all static, so pomrefresh can reload the rows without a
 * reference to the frame. Closing the window closes the connection.
 */
package hr.obradex.od.od04p01;

import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Od04p01 extends MyJFrame {
  public static String w_prghelp = "Od04p01";
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  public static Connection con;
  /**
   * Holds the count from the last unfiltered count query on tradmje; getFileStats uses it as the
   * upper bound of its read loop.
   */
  public static int wbrojac = 0;

  protected static JLabel poruka;
  public static String sql_where = "";

  /**
   * Context taken from main's arguments 0 to 5; every button copies these into positions 0 to 5 of
   * the array it passes on.
   */
  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";

  JFrame f1;
  static JTable jt;
  static Vector vnames;
  /**
   * Reused by each pomrefresh; the table built in the constructor starts with its own model
   * created by the JTable constructor and only switches to this one on the first refresh.
   */
  static DefaultTableModel _model = new DefaultTableModel();
  /**
   * When this equals "DOMPOREC" a fifth column is shown, in vnames, in getFileStats and in the
   * width setup; any other value, including the empty default, gives four columns.
   */
  static String in_out = "";

  public Od04p01() {
    super.setTitle(hr.obradex.util.Fun.Convert("Odr`avanje radnih mjesta"));
    setSize(720, 530);
    hr.obradex.util.Fun.center(this);

    // Closes the shared connection when the window closes; any error is only printed.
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

    // Needs con and w_poduzece already set by main, since the rows are read here before the table
    // exists.
    Vector stats = getFileStats();
    vnames = new Vector();
    vnames.add(hr.obradex.util.Fun.Convert("[ifra"));
    vnames.add(hr.obradex.util.Fun.Convert("Naziv radnog mjesta"));
    vnames.add(hr.obradex.util.Fun.Convert("Broj bodova"));
    vnames.add(hr.obradex.util.Fun.Convert("Slozenost"));
    // The column names must match the row width from getFileStats, which adds postotakdod under
    // the same test.
    if (in_out.compareTo("DOMPOREC") == 0) vnames.add(hr.obradex.util.Fun.Convert("Dodatak %"));
    jt = new JTable(stats, vnames);
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, java.awt.BorderLayout.CENTER);
    getContentPane().setBounds(75, 90, 900, 800);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    // These widths only take effect because auto-resize is off; pomrefresh repeats them after it
    // swaps the model.
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(450);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    if (in_out.compareTo("DOMPOREC") == 0) jt.getColumnModel().getColumn(4).setPreferredWidth(80);

    // Right-aligns columns 0 and 2 only; columns 1, 3 and the optional 4 keep the default
    // renderer.
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
    TableColumn namecol1 = jt.getColumnModel().getColumn(2);
    namecol1.setCellRenderer(renderer_right);

    // button
    JButton JB_dodavanje = new JButton("Dodavanje");
    JB_dodavanje.setMnemonic(KeyEvent.VK_D);

    JButton JB_ispravak = new JButton("Ispravak");
    JB_ispravak.setMnemonic(KeyEvent.VK_I);

    JButton JB_brisi = new JButton("Brisanje");
    JB_brisi.setMnemonic(KeyEvent.VK_B);

    JButton JB_stampa = new JButton(hr.obradex.util.Fun.Convert("[tampa"));
    JB_stampa.setMnemonic(KeyEvent.VK_P);

    JButton JB_trazi = new JButton(hr.obradex.util.Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);

    JButton JB_refres = new JButton(hr.obradex.util.Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);

    JButton JB_help = new JButton(hr.obradex.util.Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);

    JButton JB_bn = new JButton(hr.obradex.util.Fun.Convert("Neto/Bruto"));
    JB_bn.setMnemonic(KeyEvent.VK_N);

    // listeners
    JB_dodavanje.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        // Positions 0 to 5 carry the context and position 6 first names the program being checked
        // by Autorizacija.
        String[] par = {"", "", "", "", "", "", ""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Od04p01_1";
        if (hr.obradex.util.Autorizacija.Autorizacija(par)) {
          try {
            // Once access is granted, position 6 is overwritten with the operator before the
            // called program receives the array.
            par[6] = w_operater;
            Od04p01_1.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(hr.obradex.util.Fun.Convert(""));
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else hr.obradex.util.Fun.Greska(f1);
      }
    });

    JB_ispravak.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        // getSelectedRow returns -1 when no row is selected, which leads to the hint message below
        // instead of opening the edit program.
        int yk = jt.getSelectedRow();
        String[] par = {"", "", "", "", "", "", "", ""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Od04p01_2";
        if (hr.obradex.util.Autorizacija.Autorizacija(par)) {
          try {
            if (yk > -1) {
              par[6] = w_operater;
              // Passes the code from column 0 of the selected view row as the eighth element.
              par[7] = jt.getValueAt(yk, 0).toString();
              Od04p01_2.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(hr.obradex.util.Fun.Convert(""));
            } else {
              poruka.setForeground(Color.red);
              poruka.setText(hr.obradex.util.Fun.Convert("Selektiraj radno mjesto za ispravak"));
            }
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else hr.obradex.util.Fun.Greska(f1);
      }
    });

    JB_brisi.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        int yk = jt.getSelectedRow();
        String[] par = {"", "", "", "", "", "", "", "", "", ""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Od04p01_3";
        if (hr.obradex.util.Autorizacija.Autorizacija(par)) {
          try {
            // Same selection check as the edit button: without a selected row only the hint is
            // shown.
            if (yk > -1) {
              par[6] = w_operater;
              par[7] = jt.getValueAt(yk, 0).toString();
              Od04p01_3.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(hr.obradex.util.Fun.Convert(""));
            } else {
              poruka.setForeground(Color.red);
              poruka.setText(hr.obradex.util.Fun.Convert("Selektiraj radno mjesto za brisanje"));
            }
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else hr.obradex.util.Fun.Greska(f1);
      }
    });

    JB_stampa.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        String[] par = {"", "", "", "", "", "", "", "", "", ""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Od04p01_5";
        if (hr.obradex.util.Autorizacija.Autorizacija(par)) {
          try {
            par[6] = w_operater;
            // The print program always receives "0" as its eighth element from this button.
            par[7] = "0";
            Od04p01_5.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(hr.obradex.util.Fun.Convert(""));
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else hr.obradex.util.Fun.Greska(f1);
      }
    });

    JB_trazi.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        String[] par = {"", "", "", "", "", "", ""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Od04p01_6";
        if (hr.obradex.util.Autorizacija.Autorizacija(par)) {
          // After authorization this listener only clears the message label and starts no other
          // program.
          try {
            poruka.setForeground(Color.red);
            poruka.setText(hr.obradex.util.Fun.Convert(""));
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else hr.obradex.util.Fun.Greska(f1);
      }
    });

    JB_refres.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        Od04p01.pomrefresh();
      }
    });

    JB_help.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        // Builds the help file path from the configured directory, e.g. helpDirectory "/h" gives
        // "/h/Od04p01.pdf", and hands it to Fun.run.
        String[] ppp = {Od04p01.helpDirectory + "/" + Od04p01.w_prghelp + ".pdf"};
        try {
          hr.obradex.util.Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    JB_bn.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        String[] par = {"", "", "", "", "", "", ""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        // Authorizes against the same program id as the search button before starting Od04p01_6.
        par[6] = "Od04p01_6";
        if (hr.obradex.util.Autorizacija.Autorizacija(par)) {
          try {
            par[6] = w_operater;
            Od04p01_6.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(hr.obradex.util.Fun.Convert(""));
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else hr.obradex.util.Fun.Greska(f1);
      }
    });

    // The listeners above refer to poruka, but they run only on clicks, which happen after the
    // constructor has finished and set this label.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel p1 = new JPanel();
    p1.add(poruka, java.awt.BorderLayout.CENTER);

    // The panel keeps its default FlowLayout, so the BorderLayout constraints have no effect and
    // the buttons line up in the order added.
    JPanel p = new JPanel();
    p.add(JB_dodavanje, java.awt.BorderLayout.CENTER);
    p.add(JB_ispravak, java.awt.BorderLayout.CENTER);
    p.add(JB_brisi, java.awt.BorderLayout.CENTER);
    p.add(JB_stampa, java.awt.BorderLayout.CENTER);
    p.add(JB_trazi, java.awt.BorderLayout.CENTER);
    p.add(JB_refres, java.awt.BorderLayout.CENTER);
    p.add(JB_help, java.awt.BorderLayout.CENTER);
    p.add(JB_bn, java.awt.BorderLayout.CENTER);
    Container contentPane = getContentPane();
    // Adding jsp again moves it from CENTER to NORTH, which leaves CENTER free for the message
    // panel.
    contentPane.add(jsp, java.awt.BorderLayout.NORTH);
    contentPane.add(p1, java.awt.BorderLayout.CENTER);
    contentPane.add(p, java.awt.BorderLayout.SOUTH);

    // This second closing listener does nothing; the connection is closed by the listener
    // registered earlier.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }

    });
  }

  /**
   * Formats date values as dd.MM.yyyy and aligns them right; the null check falls back to the
   * locale's default date format.
   */
  static class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new java.text.SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() {
      super();
    }

    /**
     * A null value is shown as empty text; any other value goes through the formatter.
     */
    public void setValue(Object value) {
      if (formatter == null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }

  /**
   * Returns one Vector per row, each holding the code, name, points and the name joined from
   * go_tparams_t by slozenost, plus postotakdod when in_out is "DOMPOREC". Every value is read as
   * a string. On any exception the error is printed and null is returned.
   */
  public static Vector getFileStats() {
    try {
      String sql =
          " select   t1.sifram ,  t1.nazram ,  t1.brbod,    t2.naziv as naziv_slozenosti,  t1.postotakdod  from tradmje t1  left join go_tparams_t t2  on t1.slozenost = t2.sifra  where poduzece =  ?"
              + " order by 1";
      // Counts every row in tradmje with no company filter, so the count is at least the number of
      // rows the filtered query can return.
      String sql_count = "select count(*) from tradmje";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      Statement stmt_count = con.createStatement();
      ResultSet rs1 = stmt_count.executeQuery(sql_count);

      rs1.next();
      wbrojac = rs1.getInt(1);
      rs1.close();
      stmt_count.close();

      Vector results = new Vector();
      Vector red = null;
      int i = 0;

      // Reads at most wbrojac rows and stops early when the result set runs out. For example, with
      // 10 rows in tradmje and 4 for the company, four rows are added, the fifth next() returns
      // false, i is set to 10 and the loop ends.
      for (i = 0; i < Od04p01.wbrojac; i++) {
        if (rs.next()) {
          red = new Vector();
          red.add(rs.getString("sifram"));
          red.add(rs.getString("nazram"));
          red.add(rs.getString("brbod"));
          red.add(rs.getString("naziv_slozenosti"));
          // Row width must match vnames, which gets the fifth name under the same test.
          if (in_out.compareTo("DOMPOREC") == 0) red.add(rs.getString("postotakdod"));
          results.add(red);
        } else {
          i = Od04p01.wbrojac;
        }
      }
      rs.close();
      stmt_read.close();
      return results;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return null;
  }

  /**
   * Reloads the rows and puts them into the shared model. The par array is filled but not passed
   * anywhere.
   */
  public static void pomrefresh() {
    String[] par = {"", "", "", "", "", "", ""};
    par[0] = w_poduzece;
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina;
    par[5] = w_status;
    par[6] = w_operater;

    Vector pom = getFileStats();
    _model.setDataVector(pom, vnames);
    // Setting a model makes the table rebuild its columns, which drops the widths and renderers,
    // so the lines below apply them again.
    jt.setModel(_model);
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(450);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    if (in_out.compareTo("DOMPOREC") == 0) jt.getColumnModel().getColumn(4).setPreferredWidth(80);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
    TableColumn namecol1 = jt.getColumnModel().getColumn(2);
    namecol1.setCellRenderer(renderer_right);
    poruka.setForeground(Color.red);
    poruka.setText(hr.obradex.util.Fun.Convert(""));
  }

  /**
   * Expects at least seven arguments: positions 0 to 5 are the context and 6 is the operator.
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
        // A config load failure is only printed; the reads below still run, and each one passes
        // "N/A" as the value to use when an option is missing.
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
        // The driver class is loaded by name from the config before DriverManager is asked for a
        // connection. On failure the error is printed and shown and the frame is not built.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        hr.obradex.util.Fun.ErrDialog(null, sqle.getLocalizedMessage());
        return;
      }
      // Sets in_out from Fun.GetCheck; an exception is ignored and in_out keeps its empty default,
      // so the optional column is left out.
      try {
        in_out = hr.obradex.util.Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE");
      } catch (Exception IO_exception) {
      }

      Od04p01 tf = new Od04p01();
      // Registers another closing handler that also closes con and prints any error.
      tf.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          try {
            con.close();
          } catch (Exception sqle) {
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
