/*
 * Shows a pick list of pending web-shop orders and passes the chosen order number back to a parent
 * window. main copies seven context arguments into static fields, reads paths and database
 * settings through IniXml, opens a JDBC connection and builds the frame. The constructor fills a
 * one-column table from getFileStats. A double-click or the OK button first runs an authorization
 * check, then writes the selected value into the parent's w_narudzba field and disposes the frame.
 * The connection, table, model, message label and context codes are static, so every instance
 * shares them.
 */
package hr.obradex.mpvp.mp60p02;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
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

public class Mp60p02_nar extends MyJFrame {

  public static String w_prghelp = "Mp60p02_nar";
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
   * Context codes set by main from args[0] to args[6] and copied into the authorization parameter
   * array by both selection handlers.
   */
  public static int wbrojac = 0;
  protected static JLabel poruka;
  public static String sql_where = "";
  public static int insert_brojobrr = 0;
  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";

  JFrame f1;
  Mp60p02_nar f2;
  static javax.swing.JTable jt;
  static Vector vnames;

  /**
   * Shared model that pomrefresh refills; the constructor builds its table straight from vectors
   * and does not use this model.
   */
  static DefaultTableModel _model = new DefaultTableModel();

  public Mp60p02_nar(final Mp60p02_Web1 parent) {
    super.setTitle("Pristigle naru\u0111be");
    this.f2 = this;

    setSize(515, 600);

    Fun.center(this);

    // Closes whatever connection con holds at closing time, which by then is the one getFileStats
    // assigned, not the one main opened.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          Mp60p02_nar.con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    // Loads the distinct order numbers before the table exists; if the query throws, this is null.
    Vector stats = getFileStats();

    // TABLE COLUMN NAMES

    // data fields:narudzba
    vnames = new Vector();

    vnames.add(Fun.Convert("Naru\u0111ba"));

    // Cells are read-only, so the only way to act on a row is to select it and confirm.
    jt = new javax.swing.JTable(stats, vnames) {
      public boolean isCellEditable(int rowIndex, int mColIndex) {
        return false;
      }
    };
    jt.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // Only double-clicks act; a single click just selects the row.
        if (e.getClickCount() > 1) {
          int selectedRow = jt.getSelectedRow();
          // Slots 0–5 carry the context codes and slot 6 holds the program code for the permission
          // check; after the check, slots 6 and 7 are reused for the operator and the chosen
          // order.
          String[] par = { "", "", "", "", "", "", "", "", "", "" };

          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;

          par[6] = "Mp45p01_3_2";
          if (Autorizacija.Autorizacija(par)) {
            try {

              // getSelectedRow returns -1 when nothing is selected, which shows the hint message
              // instead of closing.
              if (selectedRow > -1) {
                par[6] = w_operater;
                par[7] = jt.getValueAt(selectedRow, 0).toString();

                // Hands the order number to the parent before disposing, so the parent keeps the
                // value after this frame is gone.
                parent.w_narudzba.setText(jt.getValueAt(selectedRow, 0).toString());

                f2.setVisible(false);
                f2.dispose();

                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));

              } else {

                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
              }

            } catch (Exception ep) {

              ep.printStackTrace();

            }

          } else {
            Fun.Greska(f1);
          }

        }
      }
    });

    // With auto-resize off, the single column keeps its 500-pixel width inside the 515-pixel frame
    // and a horizontal scrollbar can appear.
    jt.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);

    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75, 90, 800, 800);

    Font pomfont;
    pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration columns = jt.getColumnModel().getColumns();

    while (columns.hasMoreElements()) {
      ((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
    }
    jt.getColumnModel().getColumn(0).setPreferredWidth(500); // 0

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.LEFT);
    TableColumn namecol = jt.getColumnModel().getColumn(0); // 0
    namecol.setCellRenderer(renderer_right);

    JButton JB_ispravak = new JButton("OK");
    JB_ispravak.setMnemonic('I');
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));

    // Same flow as the double-click handler, so the keyboard or mouse can confirm a selection
    // without double-clicking.
    JB_ispravak.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {

        int selectedRow = jt.getSelectedRow();
        String[] par = { "", "", "", "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;

        par[6] = "Mp45p01_3_2";
        if (Autorizacija.Autorizacija(par)) {
          try {

            if (selectedRow > -1) {
              par[6] = w_operater;
              par[7] = jt.getValueAt(selectedRow, 0).toString();

              parent.w_narudzba.setText(jt.getValueAt(selectedRow, 0).toString());

              f2.setVisible(false);
              f2.dispose();

              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));

            } else {

              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
            }

          } catch (Exception ep) {

            ep.printStackTrace();

          }

        } else {
          Fun.Greska(f1);
        }

      }
    });

    JB_help.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {

        // Builds the path of the help PDF from the configured help directory and the help name,
        // for example helpDirectory/Mp60p02_nar.pdf.
        String[] helpArgs = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(helpArgs);
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    });

    // The label is created after the listeners are attached; they only run once the frame is
    // shown, by which time poruka is set.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel p1 = new JPanel();

    p1.add(poruka, BorderLayout.CENTER); // center

    JPanel p = new JPanel();
    p.add(JB_ispravak, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);

    Container contentPane = this.getContentPane();
    // Adding jsp again moves it from CENTER to NORTH, leaving CENTER for the message panel and
    // SOUTH for the buttons.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });

  }

  /**
   * Formats cell values as day.month.year, right-aligned, and shows null as an empty string.
   */
  static class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() {
      super();
    }

    public void setValue(Object value) {
      // formatter is set at declaration, so the locale default format is used only if the field
      // has been set to null.
      if (formatter == null) {
        formatter = DateFormat.getDateInstance();
        this.setHorizontalAlignment(RIGHT);
      }
      setText((value == null) ? "" : formatter.format(value));
      this.setHorizontalAlignment(RIGHT);
    }
  }

  /**
   * Gets a connection from IniXml and stores it in con, replacing any connection main opened. It
   * then returns one single-element row vector per distinct order whose status is 0, sorted
   * ascending. It returns null if any step throws.
   */
  public static Vector getFileStats() {
    try {

      con = IniXml.getConnection();

      String sql = " select    distinct(t1.narudzba)  ";
      sql = sql + " from t_web_shop t1 ";
      sql = sql + "  where t1.status = 0 ";
      sql = sql + " order by 1 ";

      Statement stmt_read = con.createStatement();

      ResultSet rs = stmt_read.executeQuery(sql);

      Vector results = new Vector();
      Vector red = null;
      // Each row is its own Vector, because JTable and DefaultTableModel expect a vector of row
      // vectors matching the one-entry column vector.
      while (rs.next()) {
        red = new Vector();
        red.add(rs.getString(1));
        results.add(red);
      }

      rs.close();
      stmt_read.close();

      return results;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      return null;
    }
  }

  /**
   * Reloads the order list into the shared model and installs it on the table.
   */
  public static void pomrefresh() {

    String[] par = { "", "", "", "", "", "", "" };

    par[0] = w_poduzece;
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina;
    par[5] = w_status;
    par[6] = w_operater;

    Vector pom = getFileStats();

    // If getFileStats returned null, the model ends up with no rows.
    _model.setDataVector(pom, vnames);

    // setModel rebuilds the table columns from the model, dropping custom header renderers and
    // widths, so the steps below apply them again.
    jt.setModel(_model);

    Font pomfont;

    pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration columns = jt.getColumnModel().getColumns();

    while (columns.hasMoreElements()) {
      ((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
    }
    jt.getColumnModel().getColumn(0).setPreferredWidth(500); // 0

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.LEFT);
    TableColumn namecol = jt.getColumnModel().getColumn(0); // 0
    namecol.setCellRenderer(renderer_right);

    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));

  }

  /**
   * Deletes the price-list rows whose nazcije matches args[7] for the current company. The company
   * code is concatenated into the SQL text while the name is bound as a parameter. Errors are
   * printed, and the method returns true in every case.
   */
  private boolean brisi(String[] args) {

    try {
      PreparedStatement stmt = con.prepareStatement("delete from tcjenik where " +
          "                  poduzece = " + w_poduzece +
          "             and  nazcije = ?");
      stmt.setString(1, args[7]);

      stmt.executeUpdate();
      stmt.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } // catch

    return true;

  }

  // Main entry point.
  public static void main(String[] args, Mp60p02_Web1 parent) {

    // args must hold at least seven entries: company, level, warehouse, store, year, status and
    // operator, in that order.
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

      // Each setting falls back to the text "N/A" when the key is missing from the loaded options.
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

        // Loading the driver class by name registers it with DriverManager before the connection
        // is requested.
        Class.forName(databaseDriverName).newInstance();

        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // The constructor calls getFileStats, which reassigns con, so the connection opened just
      // above is no longer referenced by con.
      final Mp60p02_nar tf = new Mp60p02_nar(parent);

      // A second closing listener; together with the constructor's, con is closed twice, and JDBC
      // defines close on an already closed connection as a no-op.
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
