/*
 * Shows the records of table tvrprom_li for one poduzece value in a Swing table, with two columns
 * (sifprom and nazprom) and a row of action buttons. main copies seven arguments into the static
 * p_* fields, loads settings through IniXml, opens the shared JDBC connection con, and then builds
 * the frame. The constructor fills the table through getFileStats, so con must be open before it
 * runs. The add, edit, delete and print buttons first pass the p_* context to Autorizacija and
 * only then launch the Li07p01_1, _2, _3 or _5 program. The refresh button calls pomrefresh, which
 * queries again with p_poduzece and swaps the shared model _model into jt.
 */
package hr.obradex.li.li07p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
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

public class Li07p01 extends MyJFrame {

  /**
   * Forms the help file path helpDirectory + "/" + w_prghelp + ".pdf", which the help button
   * opens.
   */
  public static String w_prghelp = "Li07p01";

  /**
   * main fills these settings from IniXml.opcije and stores "N/A" for any key it does not find.
   */
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  /**
   * The single connection that main opens. getFileStats reads through it, and the window listeners
   * close it when the frame closes.
   */
  public static Connection con;
  /**
   * Holds the count(*) result from the most recent getFileStats call; it caps how many rows that
   * call reads.
   */
  public static int wbrojac = 0;

  JFrame f1;

  /**
   * Kept static so that the static pomrefresh can replace its model and restyle its columns.
   */
  static JTable jt;

  /**
   * Column headers, in the same order as each row vector that getFileStats builds. pomrefresh
   * reuses them.
   */
  static Vector vnames;

  /**
   * The constructor builds jt from vectors with its own model. From the first refresh on, jt shows
   * this shared model instead.
   */
  static DefaultTableModel _model = new DefaultTableModel(); // za refresh

  /**
   * Status line. Every action sets it to red text, which is empty on success and a prompt when no
   * row is selected.
   */
  protected static JLabel poruka;

  /**
   * args[0] is the poduzece value that filters the query; the other elements are not read here.
   */
  public Li07p01(String[] args) {
    super.setTitle(Fun.Convert("Odr`avanje vrsta prometa LI"));

    setSize(600, 530);

    Fun.center(this);
    // Closes the shared connection when the user closes the window.
    addWindowListener(new WindowAdapter() {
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

    // Runs the query through con, so main must have connected it first.
    Vector stats = getFileStats(args);
    vnames = new Vector();

    vnames.add(Fun.Convert("Šifra"));
    vnames.add(Fun.Convert("Naziv vrste prometa"));

    jt = new JTable(
                    stats ,
                    vnames);

    // With auto-resize off, the preferred widths of 80 and 505 set below stay fixed, and the
    // scroll pane scrolls sideways if the frame is too narrow.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75, 90, 800, 800);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);

    jt.getTableHeader().setFont(pomfont);
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(505);

    // Right-aligns the code column (column 0).
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);

    // JButton
    JButton JB_dodavanje = new JButton("Dodavanje");
    // Each mnemonic lets Alt plus the letter trigger the button.
    JB_dodavanje.setMnemonic(KeyEvent.VK_D);
    JButton JB_ispravak = new JButton("Ispravak");
    JB_ispravak.setMnemonic(KeyEvent.VK_I);
    JButton JB_brisi = new JButton("Brisanje");
    JB_brisi.setMnemonic(KeyEvent.VK_B);
    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic(KeyEvent.VK_P);

    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);

    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);

    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);

    JB_dodavanje.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {

        // Slots 0 to 5 carry the p_* context. Slot 6 first names the program for Autorizacija and
        // is then overwritten with the operator before the launch.
        String[] par = new String[] {
            "",
            "",
            "",
            "",
            "",
            "",
            ""
        };

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Li07p01_1";

        // When authorization is refused, Fun.Greska is called instead of starting the program.
        if (Autorizacija.Autorizacija(par) == true) {
          try {
            par[6] = p_operater;
            Li07p01_1.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else {
          Fun.Greska(f1);
        }
      }
    });

    JB_ispravak.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {

        // getSelectedRow returns -1 when no row is selected; the check below relies on this.
        final int yk = jt.getSelectedRow();

        // Nine slots, because slot 7 carries the sifprom of the selected row, read from column 0.
        String[] par = new String[] {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
        };

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Li07p01_2";

        if (Autorizacija.Autorizacija(par) == true) {
          try {
            // With no selection, only a prompt is shown and no program starts.
            if (yk > -1) {
              par[6] = p_operater;
              par[7] = jt.getValueAt(yk, 0).toString();
              Li07p01_2.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            } else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj Šifru za ispravak"));
            }

          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else {
          Fun.Greska(f1);
        }
      }
    });

    JB_brisi.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {

        final int yk = jt.getSelectedRow();

        // Same layout as for editing: slot 6 is replaced by the operator, and slot 7 holds the
        // code of the selected row.
        String[] par = new String[] {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
        };

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Li07p01_3";

        if (Autorizacija.Autorizacija(par) == true) {
          try {
            // Deleting also requires a selected row; otherwise the status line asks for one.
            if (yk > -1) {
              par[6] = p_operater;
              par[7] = jt.getValueAt(yk, 0).toString();
              Li07p01_3.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            } else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj Šifru za brisanje"));
            }
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else {
          Fun.Greska(f1);
        }
      }
    });

    JB_stampa.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {

        // Printing sends only the context and the operator and does not depend on the selected
        // row.
        String[] par = new String[] {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
        };

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Li07p01_5";

        if (Autorizacija.Autorizacija(par) == true) {
          try {
            par[6] = p_operater;

            // The call goes through an instance, but main is invoked like any static method.
            Li07p01_5 myprg = new Li07p01_5();

            myprg.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else {
          Fun.Greska(f1);
        }
      }
    });

    JB_trazi.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {

        // Passes Li07p01_6 to Autorizacija. On success this handler only clears the status line.
        String[] par = new String[] {
            "",
            "",
            "",
            "",
            "",
            "",
            ""
        };
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Li07p01_6";

        if (Autorizacija.Autorizacija(par) == true) {
          try {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else {
          Fun.Greska(f1);
        }
      }
    });

    JB_refres.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        // Queries again with the p_* fields and rebuilds the table through pomrefresh.
        pomrefresh();
      }
    });

    JB_help.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        // A single element array holding the PDF path, which is passed to Fun.run.
        final String[] ppp = new String[] {
            helpDirectory + "/" + w_prghelp + ".pdf"
        };

        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    });

    // A single space, rather than an empty string, gives the label a text height, so the status
    // row keeps its space before any message appears.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    // JPanel uses FlowLayout by default, so the BorderLayout.CENTER constraints added to p1 and p
    // below have no effect.
    JPanel p1 = new JPanel();
    p1.add(poruka, BorderLayout.CENTER);

    // dodaj na glavni panel

    JPanel p = new JPanel();
    p.add(JB_dodavanje, BorderLayout.CENTER);
    p.add(JB_ispravak, BorderLayout.CENTER);
    p.add(JB_brisi, BorderLayout.CENTER);
    p.add(JB_stampa, BorderLayout.CENTER);
    p.add(JB_trazi, BorderLayout.CENTER);
    p.add(JB_refres, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);
    // glavni prozor

    Container contentPane = getContentPane();
    // jsp was already added at CENTER. Adding it again to the same container moves it, so it ends
    // up in NORTH, with the status panel in CENTER and the buttons in SOUTH.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);

    // This second closing listener does nothing; the first one closes the connection.
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
      }
    });
  }

  /**
   * Formats date cell values as dd.MM.yyyy and right-aligns them.
   */
  static class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() {
      super();
    }

    /**
     * Shows null as an empty cell. If formatter is null, the locale's default date format is used
     * instead.
     */
    public void setValue(Object value) {
      if (formatter == null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(RIGHT);
      }
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(RIGHT);

    }

  }

  /**
   * Returns one Vector per record, each holding [sifprom, nazprom] for poduzece = args[0].trim(),
   * or null if any step throws.
   */
  public static Vector getFileStats(String[] args) {

    try {
      // Orders first by poduzece and then by sifprom. The query also selects poduzece, but only
      // the other two columns are read.
      String sql = "select t1.poduzece      ,        t1.sifprom   ,        t1.nazprom      "
          + "  from tvrprom_li t1  where t1.poduzece = ?"
          + " order by 1,2";

      // Counts the same rows beforehand; the loop below uses the count as its upper bound.
      String sql_count = "select count(*)  from tvrprom_li t1  where t1.poduzece = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, args[0].trim());
      ResultSet rs = stmt_read.executeQuery();

      PreparedStatement stmt_count = con.prepareStatement(sql_count);
      stmt_count.setString(1, args[0].trim());
      ResultSet rs1 = stmt_count.executeQuery();

      // A count(*) query always returns exactly one row, so next() is not checked.
      rs1.next();
      wbrojac = rs1.getInt(1);
      rs1.close();
      stmt_count.close();

      Vector results = new Vector();
      Vector red = null;

      int i = 0;

      // Stops at whichever comes first, wbrojac or the end of rs. For example, a count of 5 with
      // only 3 rows read gives 3 rows, and a count of 2 with 3 rows gives 2.
      for (i = 0; i < wbrojac; i++) {
        if (rs.next() != true) {
          break;
        }
        red = new Vector();
        // The value order must match vnames, with the code first and the name second.
        red.add(rs.getString("sifprom"));
        red.add(rs.getString("nazprom"));
        results.add(red);
      }
      rs.close();
      stmt_read.close();

      return results;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());

      return null;
    }
  }

  // <<<<<<<<<<<<<<< refres >>>>>>>>>>>>>>>>>>>
  public static void pomrefresh() {
    // Rebuilds the argument array from the p_* fields. getFileStats reads only slot 0.
    String[] par = new String[] {
        "",
        "",
        "",
        "",
        "",
        "",
        ""
    };
    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = p_operater;

    Vector pom = getFileStats(par);
    // setDataVector replaces both the data and the columns. The new columns lose their widths and
    // renderer, so these are set again below.
    _model.setDataVector(pom, vnames);

    // Installing _model here is what moves jt from its constructor model to the shared one.
    jt.setModel(_model);
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(505);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);

    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));

  }

  public static String sql_where = "";

  /**
   * Each value stays "0" until main overwrites it from its arguments.
   */
  public static String p_poduzece = "0";
  public static String p_nivo = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina = "0";
  public static String p_status = "0";
  public static String p_operater = "";

  /**
   * Expects at least seven arguments: poduzece, nivo, skladiste, trgovina, godina, status and
   * operator. Fewer arguments throw here, before the try block.
   */
  public static void main(String[] args) {
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    try {

      try {
        // A failure while loading settings is only printed; the reads below still run.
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
        // Loads the driver class by name so that DriverManager can find it for the URL.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      Li07p01 tf = new Li07p01(args);

      // Adds another listener that closes con when the window closes.
      tf.addWindowListener(new WindowAdapter() {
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

      // Shows the frame, whose table already holds the rows loaded in the constructor.
      tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }

  }
}
