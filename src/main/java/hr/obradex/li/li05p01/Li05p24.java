/*
 * Shows a read-only Swing table of tobrada_li rows for one poduzece, godina and oj value, newest
 * datumod first. The constructor reads settings through IniXml, opens the JDBC connection kept in
 * con, loads a first snapshot through getFileStats and builds the table, its renderers and a row
 * of buttons. getFileStats sizes its row array from a count query, so the table starts with
 * exactly as many rows as matched at that moment. Button handlers rerun the same query through
 * pomrefresh, which writes into the existing cells instead of building a new model. Both read
 * paths turn year-month-day date text into day-month-year strings before display.
 */
package hr.obradex.li.li05p01;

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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Frame built on MyJFrame. Its instance fields carry the state that the constructor, the anonymous
 * button listeners and pomrefresh share.
 */
public class Li05p24 extends MyJFrame {
  public String w_prghelp = "Li05p24";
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
   * Shared JDBC connection opened in the constructor and used by getFileStats and pomrefresh. If
   * opening fails it stays null, and every later query throws and is caught inside those methods.
   */
  public Connection con;
  /**
   * Upper bound for the read loops. getFileStats sets it to the count query result, and pomrefresh
   * overwrites it with 200.
   */
  public int wbrojac = 0;
  protected JLabel poruka;
  public String sql_where = "";
  public String sql_filter = "";
  /**
   * Fields up to w_status are filled from args[0] to args[5] by the constructor. w_poduzece,
   * w_godina and w_trgovina are bound as the poduzece, godina and oj query parameters.
   */
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";
  /**
   * First and last broobr seen by the most recent read loop. w_zadnji ends up holding the value
   * from the last row read.
   */
  public String w_prvi = "";
  public String w_zadnji = "";
  public JComponent p_artikal;
  /**
   * Integer entry field using a format with no grouping. It starts at 0 and is read by the search
   * button and by pomrefresh.
   */
  public JFormattedTextField w_brblag;
  public JFrame frame;
  JTable jt;
  Li05p24 f1;

  /**
   * JTable(Object[][], Object[]) takes its column count from this array, so the table has five
   * columns even though getFileStats builds rows nine wide.
   */
  String[] titles = { Fun.Convert("Godina"), Fun.Convert("Broj obrade"), Fun.Convert("Datum Od"),
      Fun.Convert("Datum do."), Fun.Convert(""), };

  @SuppressWarnings("deprecation")
  DefaultTableModel _model = new DefaultTableModel();

  /**
   * Expects at least seven arguments. With fewer, args indexing throws
   * ArrayIndexOutOfBoundsException before any component is built, and main catches it.
   */
  public Li05p24(String[] args) {

    super.setTitle("Obrada PDV-a");

    f1 = this;
    setSize(600, 560);
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    // pocetak citanja sys parametara
    IniXml Parametar = new IniXml();

    // A failure while loading the settings is only printed, and construction carries on.
    try {
      Parametar.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    // sys parametri
    try {
      // Each setting falls back to the text N/A when its key is absent.
      helpDirectory = Parametar.opcije.get("helpDirectory", "N/A");
      databaseDirectory = Parametar.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = Parametar.opcije.get("pdfDirectory", "N/A");
      acrobatpath = Parametar.opcije.get("acrobatpath", "N/A");
      dbDriver = Parametar.opcije.get("dbDriver", "N/A");
      dbUrl = Parametar.opcije.get("dbUrl", "N/A");
      dbUser = Parametar.opcije.get("dbUser", "N/A");
      dbPassword = Parametar.opcije.get("dbPassword", "N/A");
      // konekcija

      try {
        String databaseDriverName = dbDriver;
        // Loads the driver class named in the settings before asking DriverManager for a
        // connection. Any failure leaves con null and is only printed.
        Class.forName(databaseDriverName).newInstance();
        con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // Closes the shared connection when the user closes the window. Errors from close, including
      // a null con, are swallowed.
      f1.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          try {
            con.close();
          } catch (Exception e1) {
          }

        }
      });
    }

    catch (Exception e) {
      e.printStackTrace();
    }

    // sys parametri
    helpDirectory = Parametar.opcije.get("helpDirectory", "N/A");
    databaseDirectory = Parametar.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = Parametar.opcije.get("pdfDirectory", "N/A");
    acrobatpath = Parametar.opcije.get("acrobatpath", "N/A");
    dbDriver = Parametar.opcije.get("dbDriver", "N/A");
    dbUrl = Parametar.opcije.get("dbUrl", "N/A");
    dbUser = Parametar.opcije.get("dbUser", "N/A");
    dbPassword = Parametar.opcije.get("dbPassword", "N/A");

    DecimalFormat f_brblag = new DecimalFormat("########0");

    w_brblag = new JFormattedTextField(f_brblag);
    w_brblag.setValue(new Integer(0));

    // konekcija

    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      // The null check keeps the connection opened above and retries only when that attempt
      // failed. The driver class is loaded again either way.
      if (con == null) {
        con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });
    // ucitavanje statusa
    Object[][] stats = getFileStats();
    if (stats == null) {
      stats = new Object[0][9];
    }

    jt = new JTable(stats, titles);

    DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");

    // This constructor wraps the stats array itself as the model. setValueAt in pomrefresh
    // therefore writes straight into stats, and the row count stays stats.length.
    jt = new JTable(stats, titles);
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    jt.setColumnSelectionAllowed(false);

    // Setup scroll pane and add table to it.
    JScrollPane jsp = new JScrollPane(jt);

    // Finally add the table to content pane center
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75, 90, 600, 600);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    // Every column shares one MultiLineHeaderRenderer instance. pomrefresh repeats this step and
    // the width settings below.
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
      ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
    }

    // The widths add up to 415 pixels (4 × 80 + 95). Under AUTO_RESIZE_ALL_COLUMNS they act as
    // proportions across the frame width.
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(95);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    // Columns 0 to 3 hold strings and are right-aligned. Column 4 gets a DecimalRenderer, and
    // since both read loops leave slot 4 null, it renders as empty text.
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
    TableColumn namecol2 = jt.getColumnModel().getColumn(1);
    namecol2.setCellRenderer(renderer_right);
    TableColumn namecol3 = jt.getColumnModel().getColumn(2);
    namecol3.setCellRenderer(renderer_right);
    TableColumn namecol4 = jt.getColumnModel().getColumn(3);
    namecol4.setCellRenderer(renderer_right);
    TableColumn namecol5 = jt.getColumnModel().getColumn(4);
    namecol5.setCellRenderer(new DecimalRenderer(f_iznos));

    // Labels pass through Fun.Convert, as the headers do. Only help, search and print get Alt-key
    // mnemonics.
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);
    JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
    JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);
    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic(KeyEvent.VK_P);
    JButton JB_prenesi = new JButton(Fun.Convert(""));

    // pomrefresh recomputes sql_where from w_brblag as its first step, so the value assigned here
    // is replaced during the call.
    JB_nazad.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent event) {

        try {
          sql_where = "";
          pomrefresh();
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    JB_pocetak.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent event) {

        try {

          // The two-space value is likewise replaced as soon as pomrefresh runs.
          sql_where = "  ";
          pomrefresh();
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    JB_trazi.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent event) {

        String[] par = { "", "", "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Li05p24_1";

        try {

          par[6] = w_operater;

          // The test compares the trimmed text, so only the exact text 0 gives an empty clause.
          // Any other entry is appended as written after t1.brblag =.
          if (w_brblag.getText().trim().compareTo("0") != 0) {
            sql_where = " and t1.brblag = " + w_brblag.getText().trim();
          }
          else {
            sql_where = "";
          }
          pomrefresh();

          // poruka is assigned further down the constructor. The listener reads the field only
          // when clicked, and by then it has been set.
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));
        }

        catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    JB_stampa.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] par = { "", "", "", "", "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Li05p24_1";

      }
    });

    JB_help.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Builds the help path as helpDirectory, a slash, w_prghelp and .pdf, and passes it to
        // Fun.run as a one-element argument array.
        String[] ppp = { helpDirectory + "" + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    JB_prenesi.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] par = { "", "", "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "";
        try {

          par[6] = w_operater;

          pomrefresh();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));
        }

        catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    // Message line placed between the table and the button row.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);

    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel p1 = new JPanel();
    // JPanel defaults to FlowLayout, so the BorderLayout constraint is ignored here and in the
    // button panel below. Components line up left to right in the order they are added.
    p1.add(poruka, BorderLayout.CENTER);

    JPanel p = new JPanel();

    p.add(JB_stampa, BorderLayout.CENTER);
    p.add(JB_pocetak, BorderLayout.CENTER);
    p.add(JB_nazad, BorderLayout.CENTER);
    p.add(JB_trazi, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);

    Container contentPane = getContentPane();
    // Adding jsp again moves it from CENTER to NORTH, because a component holds one position in
    // its parent. p1 then takes the CENTER slot.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);

    Fun.center(this);

  }

  /**
   * Right-aligned renderer that prints non-null values with the dd.MM.yyyy pattern.
   * DateFormat.format accepts Date or Number values.
   */
  class DateRenderer extends DefaultTableCellRenderer {

    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() {
    }

    public void setValue(Object value) {
      // The field initializer sets formatter, so this fallback to the locale default only runs if
      // the field has been cleared.
      if (formatter == null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }

  /**
   * Runs a count query and then the row query with the same three bound parameters, and sizes the
   * result from the count. On any exception it prints the error and returns null, which the
   * constructor turns into an empty table.
   */
  public Object[][] getFileStats() {

    try {

      String sql = "select     *   from  tobrada_li      where   poduzece = ?" +

          " and " + "         godina   = ?" + " and " + "         oj       = ?" +

          " order by  poduzece,datumod desc ,datumdo ";

      String sql_count = "select   count(*) from  tobrada_li      where   poduzece = ?" +

          " and " + "         godina   = ?" + " and " + "         oj       = ?";

      PreparedStatement stmt_count = con.prepareStatement(sql_count);
      stmt_count.setString(1, w_poduzece);
      stmt_count.setString(2, w_godina);
      stmt_count.setString(3, w_trgovina);
      ResultSet rs1 = stmt_count.executeQuery();
      // count(*) without grouping yields exactly one row, so the result of next() is not checked.
      rs1.next();
      wbrojac = rs1.getInt(1);
      rs1.close();
      stmt_count.close();

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_godina);
      stmt_read.setString(3, w_trgovina);
      ResultSet rs = stmt_read.executeQuery();

      // Each row has nine slots, but the table model shows only the first five. Slot 4 and the
      // slots past it stay null.
      Object[][] results = new Object[wbrojac][9];
      int i = 0;

      // The loop stops at whichever runs out first, the count or the result set. Rows inserted
      // between the two queries are left out, and rows deleted in between leave trailing all-null
      // rows.
      for (i = 0; i < wbrojac && rs.next(); i++) {

          if (i == 0) {
            w_prvi = rs.getString("broobr");
          }
          w_zadnji = rs.getString("broobr");

          // Date rule: chars 0 to 3 give the year, 5 to 6 the month and index 8 to the end the
          // day, joined with hyphens. A plain YYYY-MM-DD value becomes DD-MM-YYYY. A null or
          // shorter value throws, and the placeholder is stored instead.
          try {
            String ddd = rs.getString("datumod");
            String dday = ddd.substring(8);
            String dmonth = ddd.substring(5, 7);
            String dyear = ddd.substring(0, 4);
            String novi_datum = dday + "-" + dmonth + "-" + dyear;
            results[i][2] = novi_datum;
          } catch (Exception sqlf) {
            results[i][2] = "  .  .    ";
          }

          // Column 0 is godina and column 1 is broobr, both kept as strings and right-aligned by
          // the constructor.
          results[i][0] = rs.getString("godina");
          results[i][1] = rs.getString("broobr");
          try {
            String ddd = rs.getString("datumod");
            String dday = ddd.substring(8);
            String dmonth = ddd.substring(5, 7);
            String dyear = ddd.substring(0, 4);
            String novi_datum = dday + "-" + dmonth + "-" + dyear;
            results[i][2] = novi_datum;
          } catch (Exception sqlf) {
            results[i][2] = "  .  .    ";
          }

          // The same reformatting is applied to datumdo for column 3.
          try {
            String ddd = rs.getString("datumdo");
            String dday = ddd.substring(8);
            String dmonth = ddd.substring(5, 7);
            String dyear = ddd.substring(0, 4);
            String novi_datum = dday + "-" + dmonth + "-" + dyear;
            results[i][3] = novi_datum;
          } catch (Exception sqlf) {
            results[i][3] = "  .  .    ";
          }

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

  /**
   * Re-queries with the same parameters as getFileStats and writes into the existing table cell by
   * cell, up to 200 rows. Rows with data get godina, broobr and the two reformatted dates, and
   * rows past the end of the result get blank strings. Only rows that already exist in the model
   * can be written. A data row beyond them throws into the outer catch and ends the loop, while a
   * blank row beyond them is swallowed.
   */
  public void pomrefresh() {

    DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");

    if (w_brblag.getText().trim().compareTo("0") != 0) {
      sql_where = " " + w_brblag.getText().trim();
    }
    else {
      sql_where = "";
    }

    try {
      String sql = "select   *   from  tobrada_li      where   poduzece = ?" +

          "  and    godina   = ?" + "  and    oj       = ?" +

          " order by  poduzece,datumod desc ,datumdo ";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_godina);
      stmt_read.setString(3, w_trgovina);
      ResultSet rs = stmt_read.executeQuery();

      // Fixed bound of 200 iterations, however many rows match.
      wbrojac = 200;
      int i = 0;

      for (i = 0; i < wbrojac; i++) {

        // Each iteration advances the result set by at most one row, so once next() returns false,
        // every later index takes the blank branch.
        if (rs.next()) {

          if (i == 0) {
            w_prvi = rs.getString("broobr");
          }
          w_zadnji = rs.getString("broobr");

          jt.setValueAt(rs.getString("godina"), i, 0);
          jt.setValueAt(rs.getString("broobr"), i, 1);
          try {
            String ddd = rs.getString("datumod");
            String dday = ddd.substring(8);
            String dmonth = ddd.substring(5, 7);
            String dyear = ddd.substring(0, 4);
            String novi_datum = dday + "-" + dmonth + "-" + dyear;
            jt.setValueAt(novi_datum, i, 2);
          } catch (Exception sqlf) {
            jt.setValueAt("  .  .    ", i, 2);
          }

          try {
            String ddd = rs.getString("datumdo");
            String dday = ddd.substring(8);
            String dmonth = ddd.substring(5, 7);
            String dyear = ddd.substring(0, 4);
            String novi_datum = dday + "-" + dmonth + "-" + dyear;
            jt.setValueAt(novi_datum, i, 3);
          } catch (Exception sqlf) {
            jt.setValueAt("  .  .    ", i, 3);
          }

        }
        else {
          // Blank filler overwrites cells left over from an earlier, longer listing. Exceptions
          // from these writes are ignored.
          try {
            jt.setValueAt("    ", i, 0);
            jt.setValueAt("    ", i, 1);
            jt.setValueAt("    ", i, 2);
            jt.setValueAt("    ", i, 3);
          } catch (Exception e) {
          }
        }

      }
      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Renderers and widths are reapplied after the refill, repeating the constructor's setup for
    // all five columns.
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
      ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
    }

    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(95);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
    TableColumn namecol2 = jt.getColumnModel().getColumn(1);
    namecol2.setCellRenderer(renderer_right);
    TableColumn namecol3 = jt.getColumnModel().getColumn(2);
    namecol3.setCellRenderer(renderer_right);
    TableColumn namecol4 = jt.getColumnModel().getColumn(3);
    namecol4.setCellRenderer(renderer_right);
    TableColumn namecol5 = jt.getColumnModel().getColumn(4);
    namecol5.setCellRenderer(new DecimalRenderer(f_iznos));

  }

  /**
   * Right-aligned renderer for a DecimalFormat. With the pattern ##,###,##0.00, a value of
   * 1234567.5 is shown as 1,234,567.50.
   */
  class DecimalRenderer extends DefaultTableCellRenderer {
    DecimalFormat formatter;

    /**
     * Convenience constructor that builds the DecimalFormat from a pattern string and delegates to
     * the other constructor.
     */
    DecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
    }

    DecimalRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public void setValue(Object value) {
      // Null shows as empty text. Any non-null value is cast to Double, so another type throws
      // ClassCastException while the cell is painted.
      setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
    }
  }

  /**
   * Passes the command-line arguments straight to the constructor. Construction failures,
   * including too few arguments, are printed and no frame is shown.
   */
  public static void main(String[] args) {

    try {
      Li05p24 tf = new Li05p24(args);
      tf.setVisible(true);
    }

    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }

  }
}
