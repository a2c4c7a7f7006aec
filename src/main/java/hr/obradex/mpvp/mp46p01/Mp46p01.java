/*
 * Shows a read-only Swing table of up to 1000 rows from tpromc_prep, joined to tartikli for the
 * article name, for one company, year and shop taken from the command-line arguments. The
 * constructor reads connection settings through IniXml, opens the JDBC connection kept in con,
 * loads rows with getFileStats and builds the table, renderers and buttons. getFileStats appends
 * the static sql_where and sql_filter to its query, so the buttons that change sql_where then call
 * pomrefresh to reload the model and reapply column widths and renderers. The renderer classes
 * colour each cell by the status value held in the table's second model column.
 */
package hr.obradex.mpvp.mp46p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Window class; the connection, the context values and the table are instance fields shared by the
 * constructor, the listeners and pomrefresh.
 */
public class Mp46p01 extends MyJFrame {

  /**
   * Base name of the help PDF; the help button appends ".pdf" and prefixes helpDirectory.
   */
  public String w_prghelp = "Mp46p01";

  public String helpDirectory = "";

  public String databaseDirectory = "";

  public String sNameOfPdf = "";

  public String acrobatpath = "";

  public String pdfDirectory = "";

  public String dbDriver = "";

  public String dbUrl = "";

  public String dbUser = "";

  public String dbPassword = "";

  public String dateFormat = "";

  public Connection con;

  /**
   * Row cap for one load; getFileStats sets it to 1000 before reading.
   */
  public int wbrojac = 0;

  protected JLabel poruka; // za javljanje poruka korisniku

  /**
   * Extra SQL text appended to the query in getFileStats; static, so every instance in the JVM
   * shares it and it survives a reload.
   */
  public static String sql_where = "";

  /**
   * Appended right after sql_where; it is concatenated into the SQL as raw text, not bound as a
   * parameter.
   */
  public static String sql_filter = "";

  // inicijalne vrijednosti
  public String w_poduzece = "0";
  /**
   * These context values are overwritten from args in the constructor; the defaults apply only
   * before that.
   */
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";

  /**
   * Sequence numbers (redni) of the first and last row read by the latest getFileStats call.
   */
  public String w_prvi = "";
  public String w_zadnji = "";

  /**
   * Reference to this frame, passed to the search dialog from inside an anonymous listener, where
   * "this" would mean the listener.
   */
  Mp46p01 f1;

  JTable jt;

  /**
   * Header names, reused by pomrefresh when it rebuilds the model, so their count must match the
   * 13 values in each row vector.
   */
  Vector vnames;

  /**
   * Model used only after the first pomrefresh; the constructor builds jt with a JTable(Vector,
   * Vector) model of its own.
   */
  DefaultTableModel _model = new DefaultTableModel();

  public Mp46p01(String[] args) {
    super.setTitle("Arhiva automatskih zapisnika");
    setLocation(110, 100);
    setSize(800, 560);
    f1 = this;

    // args must hold at least seven entries (indexes 0 to 6), or this throws
    // ArrayIndexOutOfBoundsException before the window is built.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    // Closing the window closes the connection; any failure, including a null con after a failed
    // connect, is ignored.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception e1) {
        }
        ;
      }
    });

    try {
      // Loads the settings that the opcije lookups below read; on failure each lookup falls back
      // to its default.
      hr.obradex.util.IniXml.IniXml();
    } catch (Exception ep) {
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
    // Pattern used when a selected row's date is handed on to other dialogs; the table itself
    // shows dates through DateRenderer's fixed pattern.
    dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // spajanje sa bazom
    try {
      String databaseDriverName = dbDriver;
      // Loads and instantiates the JDBC driver class named in the settings before DriverManager is
      // asked for a connection.
      Class.forName(databaseDriverName).newInstance();
      // If this throws, con stays null and the error is only printed, so the getFileStats call
      // below fails inside its own try block.
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Must run after the connection is opened, since getFileStats queries through con; it returns
    // null when the query fails.
    Vector stats = getFileStats(); // podaci

    // nazivi stupaca
    vnames = new Vector();
    // Header order matches the value order built in getFileStats: redni, status, sifart, nazart,
    // datum, kolinv, bropri1, brstapri1, stcije, bropri2, brstapri2, novcije, komentar.
    vnames.add(Fun.Convert("Red.Br."));
    vnames.add(Fun.Convert("St."));
    vnames.add(Fun.Convert("Sifart"));
    vnames.add(Fun.Convert("Nazart"));
    vnames.add(Fun.Convert("Datum"));
    vnames.add(Fun.Convert("Kolicina"));
    vnames.add(Fun.Convert("St.pri."));
    vnames.add(Fun.Convert("Stavka"));
    vnames.add(Fun.Convert("St.cije."));
    vnames.add(Fun.Convert("Nova pr."));
    vnames.add(Fun.Convert("Stavka"));
    vnames.add(Fun.Convert("Nova Cije."));
    vnames.add(Fun.Convert("Komentar"));

    // The JTable copies nothing here: it wraps stats and vnames in its own default model.
    jt = new JTable(stats, vnames);

    // With auto-resize off, the preferred widths below are the real column widths and a horizontal
    // scrollbar appears when they exceed the viewport.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false); // selektira se cijeli redak

    JScrollPane jsp = new JScrollPane(jt);

    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75, 90, 800, 800);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    // One renderer instance is shared by every header; pomrefresh installs a fresh one because
    // setModel recreates the columns.
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

    Enumeration columns = jt.getColumnModel().getColumns();
    while (columns.hasMoreElements()) {
      ((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
    }

    // Widths are set by model order, which equals view order right after the columns are created;
    // pomrefresh repeats this block.
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(40);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(200);
    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
    jt.getColumnModel().getColumn(6).setPreferredWidth(80);
    jt.getColumnModel().getColumn(7).setPreferredWidth(70);
    jt.getColumnModel().getColumn(8).setPreferredWidth(80);
    jt.getColumnModel().getColumn(9).setPreferredWidth(80);
    jt.getColumnModel().getColumn(10).setPreferredWidth(80);
    jt.getColumnModel().getColumn(11).setPreferredWidth(80);
    jt.getColumnModel().getColumn(12).setPreferredWidth(300);

    // OPCIONO - formatiranje pojedinih dijelova prikaza: datumi, formati za
    // decimalne brojeve, ...
    DecimalFormat kune = new DecimalFormat("##,###,##0.00");

    // TableCellRenderer ili DefaultTableCellRenderer je klasa koja odreuje
    // kako se podatak prikazuje u cellijama + prepisuje (override) metodu
    // setValue(Object value) koja odreuje sto i kako se uopce prikazuje

    ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
    // A DecimalFormat with pattern "##,###,##0.00" always shows two decimals, e.g. 1234.5 shows as
    // 1,234.50 under an English locale.
    decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);

    // All three alignments share ColorCellRenderer, so every cell also receives the status-based
    // background.
    ColorCellRenderer renderer_right = new ColorCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    ColorCellRenderer renderer_center = new ColorCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
    ColorCellRenderer renderer_left = new ColorCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    // Columns 5, 9, 10 and 11 get the decimal renderer; a cell there that holds an Integer falls
    // back to toString in ColorDecimalRenderer.setValue.
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_left);
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    // Column 4 holds java.util.Date values from getFileStats, which DateRenderer formats.
    namecol4.setCellRenderer(new DateRenderer());
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(decimal_right);
    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);
    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(renderer_right);
    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(renderer_right);
    TableColumn namecol9 = jt.getColumnModel().getColumn(9);
    namecol9.setCellRenderer(decimal_right);
    TableColumn namecol10 = jt.getColumnModel().getColumn(10);
    namecol10.setCellRenderer(decimal_right);
    TableColumn namecol11 = jt.getColumnModel().getColumn(11);
    namecol11.setCellRenderer(decimal_right);
    TableColumn namecol12 = jt.getColumnModel().getColumn(12);
    namecol12.setCellRenderer(renderer_left);

    // The "Temeljnica" and "Ispravak" buttons get listeners below, but only the buttons added to
    // panel p further down appear in the window.
    JButton JB_nova = new JButton("Temeljnica");
    JB_nova.setMnemonic(KeyEvent.VK_N);

    JButton JB_ispravak = new JButton("Ispravak");
    JB_ispravak.setMnemonic(KeyEvent.VK_I);

    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);

    JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));

    JButton JB_nazad = new JButton(Fun.Convert("Nazad"));

    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));

    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));

    JButton JB_kontrola = new JButton(Fun.Convert("Kontrola"));

    // ActionListeners

    JB_nova.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {

        // Collects the seven context values plus a "0" and an empty string, then clears the
        // message label and the table selection.
        String[] par = { "", "", "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Mp46p01_1";

        try {

          par[6] = w_operater;
          par[7] = "0";
          par[8] = "";

          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));

          jt.clearSelection();
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      } // actionperformed
    });

    JB_ispravak.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // getSelectedRow returns a view row index, or -1 when nothing is selected.
        int yk = jt.getSelectedRow();
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Mp46p01_2";

        try {
          // Each convertColumnIndexToView call maps a model column to its current view position,
          // so the values stay right even after the user drags columns.
          if (yk > -1) { // ako je odabran neki redak
            par[6] = w_operater;
            par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(0))
                .toString();

            par[8] = jt.getValueAt(yk, jt.convertColumnIndexToView(1)).toString();
            par[9] = jt.getValueAt(yk, jt.convertColumnIndexToView(3)).toString();
            // The cast assumes column 4 holds a Date, which holds for rows built by getFileStats.
            par[10] = Fun.FormatDate((Date) jt.getValueAt(yk, jt.convertColumnIndexToView(4)),
                dateFormat);
          } else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj temeljnicu za ispravak"));
          }
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      } // actionperformed
    });

    JB_kontrola.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {

        // Hands the six context values and the operator to Mp46p01_23.main, then blanks the
        // message label.
        String[] par = { "", "", "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;

        try {

          par[6] = w_operater;

          Mp46p01_23.main(par);

          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      } // actionperformed
    });

    JB_nazad.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {

        try {

          // Takes the redni value from the row at index 199, the 200th row, and keeps only rows
          // whose redni is at most that number before reloading.
          sql_where = " and t1.redni <= " + jt.getValueAt(199, 0).toString().trim();
          pomrefresh();
        }

        catch (Exception e) {
          e.printStackTrace();
        }
      } // actionperformed
    });

    JB_pocetak.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {

        try {

          // Clears the extra condition so the next load starts from the lowest redni again;
          // sql_filter is left unchanged.
          sql_where = "  ";
          pomrefresh();
        }

        catch (Exception e) {
          e.printStackTrace();
        }
      } // actionperformed
    });

    JB_trazi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {

        String[] par = { "", "", "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Mp46p01_3";

        try {
          par[6] = w_operater;

          // Passes this frame along with the context values to the search dialog.
          Mp46p01_13.main(par, f1);

          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      } // actionperformed
    });

    JB_stampa.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {

        // Row index in view order; the column indexes below are converted the same way as in the
        // correction handler.
        int yk = jt.getSelectedRow(); // redak je prema pogledu
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Mp46p01_2";

        try {

          if (yk > -1) { // ako je odabran neki redak

            par[6] = w_operater;
            // Fixed values passed as positions 7 and 8; the selected row's status, redni, name and
            // formatted date follow.
            par[7] = "4";
            par[8] = "1";

            par[9] = jt.getValueAt(yk, jt.convertColumnIndexToView(1)).toString();
            par[10] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
            par[11] = jt.getValueAt(yk, jt.convertColumnIndexToView(3)).toString();
            par[12] = Fun.FormatDate((Date) jt.getValueAt(yk, jt.convertColumnIndexToView(4)),
                dateFormat);

            jt.clearSelection();
          } // ako je bilo selektirano

          // The message is set to a dark green blank whether or not a row was selected.
          poruka.setForeground(Color.green.darker());
          poruka.setText(Fun.Convert(" "));

        } catch (Exception ep) {
          ep.printStackTrace();
        }
      } // actionperformed
    });

    // pritiskom na gumb za pomo otvori se pdf datoteka
    JB_help.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {

        String[] ppp = new String[1];
        // Builds the path helpDirectory/Mp46p01.pdf; when the setting is missing this becomes
        // "N/A/Mp46p01.pdf".
        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

        try {
          // Fun.run receives the path as its only argument.
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }

      } // actionperformed
    });

    // The single-space text keeps the label's height when no message is shown.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel p1 = new JPanel();
    // JPanel defaults to FlowLayout, so the BorderLayout constraint here and on the buttons below
    // has no layout effect.
    p1.add(poruka, BorderLayout.CENTER);

    JPanel p = new JPanel();

    p.add(JB_help, BorderLayout.CENTER);
    p.add(JB_pocetak, BorderLayout.CENTER);
    p.add(JB_nazad, BorderLayout.CENTER);
    p.add(JB_trazi, BorderLayout.CENTER);
    p.add(JB_stampa, BorderLayout.CENTER);
    p.add(JB_kontrola, BorderLayout.CENTER);

    Container contentPane = getContentPane();

    // Adding jsp again moves it from the CENTER slot set earlier to NORTH, since a component has
    // only one parent position.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);

    // Centering runs after all components are added, once the frame size is final.
    Fun.center(this);

  }

  /**
   * Date cell renderer that keeps the status colouring of ColorCellRenderer and shows dates as
   * day.month.year.
   */
  class DateRenderer extends ColorCellRenderer {

    /**
     * Fixed pattern, independent of the dateFormat setting, e.g. the ninth of March shows as 09.03
     * followed by the year.
     */
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() {
    }

    /**
     * Called by DefaultTableCellRenderer for each cell value; a null value shows as an empty cell.
     */
    public void setValue(Object value) {

      // The field is initialised at construction, so this branch runs only if formatter is later
      // set to null.
      if (formatter == null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      // format expects a Date or Number; getFileStats always stores a Date in this column, using
      // the current date when parsing fails.
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);
    } // metoda ispisa jedne rijeci
  }

  // **************************************************************************
  // .......................... pomocne metode - funkcije .....................
  // ..........................

  public Vector getFileStats() {
    // Any SQL or driver error is printed and the method returns null instead of a row vector.
    try {
      String sql = "select         t1.poduzece "
          + ",        t1.siftrg "
          + ",        t1.godina  "
          + ",        t1.redni  "
          + ",        t1.status  "
          + ",        t1.sifart  "
          + ",        t2.nazart  "
          + ",        t1.datum  "
          + ",        t1.sifpor  "
          + ",        t1.bropri1  "
          + ",        t1.brstapri1  "
          + ",        t1.bropri2  "
          + ",        t1.brstapri2  "
          + ",        t1.kolinv  "
          + ",        t1.stcije  "
          + ",        t1.novcije "
          + ",        t1.komentar "
          + "  from tpromc_prep t1 left join tartikli t2 on "
          + "                         t2.poduzece = t1.poduzece and "
          + "                  t2.sifart   = t1.sifart "
          + "       where t1.poduzece = ?  "
          + " and t1.godina   = ?  " + " and t1.siftrg   = ?  "
          + " and t1.status > 0 " + " ";

      // Search conditions are spliced in before the ORDER BY, so each must start with " and" to
      // extend the WHERE clause.
      sql += sql_where + sql_filter // dodatni uvjeti pretrage
          + " order by t1.poduzece , t1.siftrg , t1.godina, t1.redni";

      // Parameters bind in order: company to 1, year to 2 and shop (w_trgovina) to siftrg at 3;
      // w_nivo, w_skladiste and w_status are not used by the query.
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_godina);
      stmt_read.setString(3, w_trgovina);

      ResultSet rs = stmt_read.executeQuery();

      Vector results = new Vector();
      Vector red = null;
      // At most 1000 rows are kept per load; the Back button steps through longer result sets by
      // changing sql_where.
      wbrojac = 1000;
      int i = 0;
      // The datum column is read as text and parsed as year-month-day.
      SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

      // i < wbrojac is tested before rs.next(), so once 1000 rows are read the cursor is not
      // advanced past them.
      for (i = 0; i < wbrojac && rs.next(); i++) {
        // w_prvi is set only on the first row, w_zadnji on every row, so after the loop they hold
        // the first and last redni; both keep their old values when no row matches.
        if (i == 0)
          w_prvi = rs.getString("redni");
        w_zadnji = rs.getString("redni");

        red = new Vector();
        red.add(rs.getString("redni"));
        red.add(rs.getString("status"));
        // sifart goes through Fun.myGetInt and back to text, so the cell holds a String.
        red.add(new StringBuilder().append(Fun.myGetInt(rs, "sifart")).toString());
        red.add(rs.getString("nazart"));
        try {
          // A date string that doesn't parse in year-month-day form is replaced by the current
          // date, so column 4 never holds null.
          red.add(datpom.parse(rs.getString("datum")));
        } catch (Exception sqlf) {
          red.add(new Date());
        }
        // Wrapper objects are stored so ColorDecimalRenderer can tell Double cells, which it
        // formats, from Integer cells, which it prints with toString.
        red.add(new Double(Fun.myGetDouble(rs, "kolinv")));
        red.add(new Integer(Fun.myGetInt(rs, "bropri1")));
        red.add(new Integer(Fun.myGetInt(rs, "brstapri1")));
        red.add(new Double(Fun.myGetDouble(rs, "stcije")));
        red.add(new Integer(Fun.myGetInt(rs, "bropri2")));
        red.add(new Integer(Fun.myGetInt(rs, "brstapri2")));
        red.add(new Double(Fun.myGetDouble(rs, "novcije")));
        red.add(rs.getString("komentar"));

        results.add(red);
      }
      rs.close();
      stmt_read.close();
      // Statement and result set are closed only on the success path.
      return results;
    }

    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return null;
  }

  /**
   * Reloads the rows with the current sql_where and sql_filter and puts them into _model; the par
   * array filled here is not passed anywhere.
   */
  public void pomrefresh() {
    String[] par = { "", "", "", "", "", "", "" };

    par[0] = w_poduzece;
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina;
    par[5] = w_status;
    par[6] = w_operater;

    // A failed query yields null here, which is then handed to setDataVector.
    Vector pom = getFileStats(); // podaci
    _model.setDataVector(pom, vnames);
    // Setting a model makes the table rebuild its columns from the model, which drops the header
    // renderers, widths and cell renderers, so all of them are set again below.
    jt.setModel(_model);

    // Same header, width and renderer setup as in the constructor; changing one block without the
    // other makes the table look different after a reload.
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

    Enumeration columns = jt.getColumnModel().getColumns();
    while (columns.hasMoreElements()) {
      ((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
    }

    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(40);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(200);
    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
    jt.getColumnModel().getColumn(6).setPreferredWidth(80);
    jt.getColumnModel().getColumn(7).setPreferredWidth(70);
    jt.getColumnModel().getColumn(8).setPreferredWidth(80);
    jt.getColumnModel().getColumn(9).setPreferredWidth(80);
    jt.getColumnModel().getColumn(10).setPreferredWidth(80);
    jt.getColumnModel().getColumn(11).setPreferredWidth(80);
    jt.getColumnModel().getColumn(12).setPreferredWidth(300);

    // OPCIONO - formatiranje pojedinih dijelova prikaza: datumi, formati za
    // decimalne brojeve, ...
    DecimalFormat kune = new DecimalFormat("##,###,##0.00");

    // TableCellRenderer ili DefaultTableCellRenderer je klasa koja odreuje
    // kako se podatak prikazuje u cellijama + prepisuje (override) metodu
    // setValue(Object value) koja odreuje sto i kako se uopce prikazuje

    ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
    decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);

    ColorCellRenderer renderer_right = new ColorCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    ColorCellRenderer renderer_center = new ColorCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
    ColorCellRenderer renderer_left = new ColorCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_left);
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(new DateRenderer());
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(decimal_right);
    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);
    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(renderer_right);
    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(renderer_right);
    TableColumn namecol9 = jt.getColumnModel().getColumn(9);
    namecol9.setCellRenderer(decimal_right);
    TableColumn namecol10 = jt.getColumnModel().getColumn(10);
    namecol10.setCellRenderer(decimal_right);
    TableColumn namecol11 = jt.getColumnModel().getColumn(11);
    namecol11.setCellRenderer(decimal_right);
    TableColumn namecol12 = jt.getColumnModel().getColumn(12);
    namecol12.setCellRenderer(renderer_left);

    // Clears the selection so a stale row index doesn't point into the new data.
    jt.clearSelection();
  }

  // ****************************************************************************
  // potrebne wrap klase
  // ***********************************************************

  class ColorCellRenderer extends DefaultTableCellRenderer {

    /**
     * Base renderer: the value is displayed by DefaultTableCellRenderer and the background follows
     * the row's status.
     */
    public ColorCellRenderer() {
      super();
    }

    /**
     * Called by JTable for every visible cell as it paints.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column) {
      // The superclass prepares the label, including text and selection colours, before the
      // background is replaced below.
      Component pt = (Component) super.getTableCellRendererComponent(table, value, isSelected,
          hasFocus, row, column);

      double dug = 0d;

      // boja retka ovisi o statusu
      dug = Integer.parseInt((String) table.getValueAt(row, table.convertColumnIndexToView(1)));

      // Status 0 gives a pale green background and any other status a pale red one; the row's
      // status is parsed from the String in model column 1, and a non-numeric value makes parseInt
      // throw.
      if (dug == 0d)

        super.setBackground(new Color(224, 240, 224)); // zeleno
      else

        super.setBackground(new Color(240, 224, 224)); // crveno

      return pt;
    }
  }

  /**
   * Number renderer: Double values go through the DecimalFormat, and the status colouring is
   * inherited from ColorCellRenderer.
   */
  class ColorDecimalRenderer extends ColorCellRenderer {

    DecimalFormat formatter;

    /**
     * Builds the DecimalFormat from a pattern string and delegates to the other constructor.
     */
    ColorDecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
    }

    /**
     * Right alignment is set here as well; the constructor's caller sets it again.
     */
    ColorDecimalRenderer(DecimalFormat formatter) {
      super();
      this.formatter = formatter;
      setHorizontalAlignment(SwingConstants.RIGHT);
    }

    /**
     * null shows as an empty cell, a Double as formatted text (e.g. 2.0 as 2.00 with the
     * constructor's pattern), and any other type through toString.
     */
    public void setValue(Object value) {

      if (value == null) {
        setText("");
      } else {
        if (value instanceof Double) {
          setText(formatter.format(((Double) value).doubleValue()));
        } else {
          setText(value.toString());
        }
      }
    }
  }

  // ***************************************************************************
  public static void main(String[] args) {
    // pokretanje samostalnog programa
    try {

      // Expects the seven context values as arguments, in the order the constructor reads them.
      Mp46p01 tf = new Mp46p01(args);

      tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }

  }

}
