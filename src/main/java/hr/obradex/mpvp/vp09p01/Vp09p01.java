/*
 * Shows a window that lists up to 200 rows from the tprelgla_vp table, joined with tvrprom for the
 * name of the traffic code, for one company, year and source warehouse, newest number first. The
 * constructor takes the context from args, reads settings through IniXml, opens the JDBC
 * connection and then fills the table through getFileStats. Both getFileStats and pomrefresh build
 * their query through pripremiUpit, which reads the shared fields w_brojprel_do, sql_where and
 * sql_filter, so these must be set before either is called. The buttons pass the context and the
 * selected row's keys to the Vp09p01_1, Vp09p01_2 and Vp09p01_3 screens, move back a page, return
 * to the first page or open the help PDF.
 */
package hr.obradex.mpvp.vp09p01;

import hr.obradex.test.Blue;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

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

public class Vp09p01 extends  MyJFrame {

  /**
   * Base name of the help file; the help button builds helpDirectory + "/" + w_prghelp + ".pdf",
   * e.g. helpDirectory "/h" gives "/h/Vp09p01.pdf".
   */
  public String w_prghelp = "Vp09p01";

  /**
   * Filled from the IniXml options in the constructor; a missing key yields the literal "N/A".
   */
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  /**
   * Driver class name and connection parameters, used once in the constructor to open con.
   */
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Opened in the constructor, shared by every query built in pripremiUpit, and closed when the
   * window is closing.
   */
  public Connection con;

  /**
   * Row capacity of the table; it is set to 200 before each load, and both load methods loop
   * exactly that many times.
   */
  public int wbrojac = 0;

  /**
   * Status line under the table; handlers clear it to a blank or set a red prompt when no row is
   * selected.
   */
  protected JLabel poruka;

  /**
   * Both strings are spliced as raw SQL after the fixed conditions and before the ordering, with
   * no bound parameters, so a non-empty value has to start with a connective such as "and" and
   * carry literal values only.
   */
  public String sql_where = "";
  public String sql_filter = "";

  /**
   * Upper bound on brojprel for back paging; null means no bound, and pripremiUpit then leaves out
   * both the condition and its parameter.
   */
  private String w_brojprel_do = null;

  /**
   * Context from args[0] to args[7]; the handlers copy them into par[0] to par[7] for the child
   * screens.
   */
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";
  public String w_tipizda = "0";

  /**
   * brojprel of the first and last row read by the latest load; with the descending order w_prvi
   * is the top of the page and w_zadnji the bottom.
   */
  public String w_prvi = "";
  public String w_zadnji = "";



  // tabela

  Vp09p01 f1;
  JTable jt;
  /**
   * Seven headers whose positions match result columns 0 to 6; "\n" splits a header over two
   * lines, which the MultiLineHeaderRenderer set below draws.
   */
  String titles[] = {
      Fun.Convert("Broj \nprelaznice")               // 0
      , Fun.Convert("Datum \nprelaznice")              // 1
      , Fun.Convert("Iz skl.")                         // 2
      , Fun.Convert("U skl.")                          // 3
      , Fun.Convert("Sifra \nprometa")                 // 4
      , Fun.Convert("Nativ  vrste \nprometa")       // 5
      , Fun.Convert("Artikal")                     // 6
  };

  DefaultTableModel _model = new DefaultTableModel();

  /**
   * args must hold at least eight entries, or the assignments below throw
   * ArrayIndexOutOfBoundsException before the window is built.
   */
  public Vp09p01(String[] args) {
    super.setTitle("Prelaznica");
    f1 = this;

    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_tipizda = args[7];

    setTitle(Koja_izdatnica());
    setSize(800, 560) ;
    Fun.center(this);

    //  PROCITAJ  -INI- file
    try {
      // A failure to read the settings is only printed, and construction goes on to read the
      // options.
      IniXml.IniXml();
    }
    catch (Exception ep) {ep.printStackTrace();}
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    // KONEKCIJA
    try {
      String databaseDriverName = dbDriver;
      System.out.println(databaseDriverName);
      // Loads the driver named in the settings; any failure here is printed, con stays null and
      // the window is still built.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Closes the shared connection when the user closes the window; errors on close are swallowed.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        }
        catch (Exception e1) {
        }
      }
    });

    //Podesavanja tabele
    Object[][] stats = getFileStats();
    // stats holds 200 rows of 8 slots, but the table shows only as many columns as there are
    // titles, so the eighth slot is never displayed.
    jt = new JTable(stats, titles);

    jt = new JTable(stats, titles);
    // With auto resize off the preferred widths set below are kept and the scroll pane scrolls
    // sideways instead of squeezing columns.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);

    getContentPane().setBounds(75, 90, 800, 800);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    // Selection color comes from the shared RGB constants in Blue.
    jt.setSelectionBackground(new Color(Blue.w_selection_RGB_R, Blue.w_selection_RGB_G, Blue.w_selection_RGB_B));

    // Multiline header

    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    // Every column gets the multi-line header renderer so the "\n" in titles breaks the header
    // text.
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
      ( (TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
    }

    // velicina prikaza polja
    jt.getColumnModel().getColumn(0).setPreferredWidth(90); // broj prelaznice
    // Widths in pixels: 90 + 5 × 80 + 280 = 770, which fits inside the 800-pixel frame.
    jt.getColumnModel().getColumn(1).setPreferredWidth(80); // datum
    jt.getColumnModel().getColumn(2).setPreferredWidth(80); // sifskl iz
    jt.getColumnModel().getColumn(3).setPreferredWidth(80); // sif.skl.u
    jt.getColumnModel().getColumn(4).setPreferredWidth(80); // sif.prom
    jt.getColumnModel().getColumn(5).setPreferredWidth(280); // naiv vr
    jt.getColumnModel().getColumn(6).setPreferredWidth(80); // artikal

    // Columns 0 to 4 and 6 are right-aligned; column 5, the traffic name, keeps the default left
    // alignment.
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);

    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);

    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);

    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);

    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);

    // setMnemonic binds Alt plus the given key to the button.
    JButton JB_unos = new JButton("Prelaznica");
    JB_unos.setMnemonic(KeyEvent.VK_I);

    JButton JB_ispravak = new JButton("Ispravak");
    JB_ispravak.setMnemonic(KeyEvent.VK_S);

    JButton JB_ispravakG = new JButton("Ispravak glave");
    JB_ispravakG.setMnemonic(KeyEvent.VK_G);

    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);

    JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));

    JButton JB_nazad = new JButton(Fun.Convert("Nazad"));

    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));

    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic(KeyEvent.VK_P);


    // Opens the Vp09p01_1 screen with nine slots; par[6] ends up holding the operator, par[7] the
    // tipizda value, and par[8] stays empty because no row is passed.
    JB_unos.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] par = {"", "", "", "", "", "", "", "", ""};

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp09p01_1";
        try {
          par[6] = w_operater;
          par[7] = w_tipizda;

          Vp09p01_1.main(par, f1);

          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
        }
        catch (Exception ep) {ep.printStackTrace(); }
      }
    });

    // Passes the selected row's number (column 0), its displayed date in dd-MM-yyyy form (column
    // 1) and target warehouse (column 3) in par[8] to par[10].
    JB_ispravak.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent event) {
        int yk = jt.getSelectedRow();
        String[] par = {"", "", "", "", "", "", "", "", "", "", ""};

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp09p01_1";
        try {
          // getSelectedRow returns -1 when nothing is selected, which shows a prompt instead of
          // opening the screen.
          if (yk > -1) {
            par[6] = w_operater;
            par[7] = w_tipizda;
            par[8] = jt.getValueAt(yk, 0).toString(); // brojprel
            par[9] = jt.getValueAt(yk, 1).toString(); // datprel
            par[10] = jt.getValueAt(yk, 3).toString(); // sifsklau

            Vp09p01_1.main(par, f1);

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
          }
          else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));
          }
        }
        catch (Exception ep) {ep.printStackTrace(); }
      }
    });

    // Same parameters as the Ispravak handler, but opens Vp09p01_2.
    JB_ispravakG.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent event) {
        int yk = jt.getSelectedRow();
        String[] par = {"", "", "", "", "", "", "", "", "", "", ""};

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp09p01_2";
        try {
          if (yk > -1) {
            par[6] = w_operater;
            par[7] = w_tipizda;
            par[8] = jt.getValueAt(yk, 0).toString(); // brojprel
            par[9] = jt.getValueAt(yk, 1).toString(); // datprel
            par[10] = jt.getValueAt(yk, 3).toString(); // sifsklau

            Vp09p01_2.main(par, f1);

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
          }
          else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));
          }
        }
        catch (Exception ep) {ep.printStackTrace(); }
      }
    });

    // Uses the number in the last of the 200 rows as the new upper bound; because the condition is
    // "<=", that row reappears at the top of the next page, e.g. a page showing 500 down to 301 is
    // followed by one starting at 301. If that cell is null the exception is caught, printed, and
    // the table is left as it was.
    JB_nazad.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent event) {
        try {
          w_brojprel_do = jt.getValueAt(199, 0).toString().trim();
          sql_where = "  ";
          pomrefresh();
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    // Drops the bound and the extra condition so the reload shows the highest numbers again.
    JB_pocetak.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent event) {
        try {
          w_brojprel_do = null;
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
        String[] par = {"", "", "", "", "", "", "", "", ""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp09p01_3";
        try {
          par[6] = w_operater;

          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
        }
        catch (Exception ep) {ep.printStackTrace(); }

      }
    });

    // Here par[7] holds the source warehouse from column 2 rather than tipizda, par[8] the number
    // from column 0 and par[9] the fixed value "5", and the screen is called without the frame
    // reference.
    JB_stampa.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent event) {
        int yk = jt.getSelectedRow();
        String[] par = {"", "", "", "", "", "", "", "", "", ""};

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp09p01_3";
        try {
          if (yk > -1) {
            par[6] = w_operater;
            par[7] = jt.getValueAt(yk, 2).toString(); //sifsklaiz
            par[8] = jt.getValueAt(yk, 0).toString(); // brojprel
            par[9] = "5";

            Vp09p01_3.main(par);

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
          }
          else { // yk nije selektirani
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj prelaznicu za {tampu"));
          }
      }
      catch (Exception ep) {ep.printStackTrace(); }
    }
  });

  // Fun.run gets a one-element array holding the path of the help PDF.
  JB_help.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent event) {
      String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
      try {
        Fun.run(ppp);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  });

  poruka = new JLabel(" ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

  // JPanel uses FlowLayout by default, which ignores the BorderLayout constraints, so the
  // components line up left to right in the order added.
  JPanel p1 = new JPanel();
  p1.add(poruka, BorderLayout.CENTER);

  JPanel p = new JPanel();
  p.add(JB_unos, BorderLayout.CENTER);
  p.add(JB_ispravak, BorderLayout.CENTER);
  p.add(JB_ispravakG, BorderLayout.CENTER);
  p.add(JB_help, BorderLayout.CENTER);
  p.add(JB_pocetak, BorderLayout.CENTER);
  p.add(JB_nazad, BorderLayout.CENTER);
  p.add(JB_trazi, BorderLayout.CENTER);
  p.add(JB_stampa, BorderLayout.CENTER);

  Container contentPane = getContentPane();
  // Adding jsp again moves it from CENTER to NORTH, since a component occupies one place; the
  // message panel then takes CENTER and the buttons SOUTH.
  contentPane.add(jsp, BorderLayout.NORTH);
  contentPane.add(p1, BorderLayout.CENTER);
  contentPane.add(p, BorderLayout.SOUTH);

  setContentPane(contentPane);

}

  /**
   * Formats a value as dd.MM.yyyy, right-aligned, and shows an empty cell for null;
   * DateFormat.format accepts only a Date or a Number, so a String value throws
   * IllegalArgumentException.
   */
  class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() {}

    public void setValue(Object value) {
      // formatter is set at declaration, so this branch is reached only if the field was set to
      // null.
      if (formatter == null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      setText( (value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }

  /**
   * Placeholders are bound in the order they appear: company, year, source warehouse, company
   * again for tvrprom, then the bound when w_brojprel_do is set, so a first page binds 4 values
   * and a back page 5. "order by 1 desc" sorts by brojprel, highest first, and the caller must
   * close the returned statement.
   */
  private PreparedStatement pripremiUpit() throws SQLException {
    String sql = "select                      t1.brojprel  "
        + ",       t1.datprel   "
        + ",       t1.sifsklaiz "
        + ",       t1.sifsklau  "
        + ",       t1.sifprom   "
        + ",       t1.sifart    "
        + ",       t2.nazprom      "
        + "from tprelgla_vp t1 "
        + ",tvrprom t2 "
        + "    where   t1.poduzece = ? "
        + "   and   t1.godprel  = ? "
        + "   and   t1.sifsklaiz  = ? "
        + "   and   t2.poduzece = ? "
        + "   and   t2.sifprom  = t1.sifprom  "
        + (w_brojprel_do != null ? " and t1.brojprel <= ? " : "")
        + sql_where + sql_filter +
        " order by 1 desc";
    System.out.println(sql);
    PreparedStatement ps = con.prepareStatement(sql);
    int n = 1;
    ps.setString(n++, w_poduzece);
    ps.setString(n++, w_godina);
    ps.setString(n++, w_skladiste);
    ps.setString(n++, w_poduzece);
    if (w_brojprel_do != null)
      ps.setString(n++, w_brojprel_do);
    return ps;
  }

  /**
   * Allocates a fresh 200 by 8 array, fills one row per result row and stops at the end of the
   * results, so rows past the last match stay null. Any exception, including one from a null
   * connection, is printed and null is returned.
   */
  public Object[][] getFileStats() {
    try {
      PreparedStatement stmt_read = pripremiUpit();
      ResultSet rs = stmt_read.executeQuery();
      wbrojac = 200;
      Object results[][] = new Object[wbrojac][8];
      int i = 0;
      for (i = 0; i < wbrojac; i++) {
        if (rs.next()) {
          if (i == 0)
            w_prvi = rs.getString("brojprel");
          w_zadnji = rs.getString("brojprel");

          results[i][0] = rs.getString("brojprel");

          try {
            // Reads the date as text shaped yyyy-MM-dd and rebuilds it as dd-MM-yyyy from
            // substrings 0–4, 5–7 and from position 8 onward; a null or too-short value throws and
            // the cell falls back to the current Date object.
            String ddd = rs.getString("datprel");
            String dday = ddd.substring(8);
            String dmonth = ddd.substring(5, 7);
            String dyear = ddd.substring(0, 4);
            String novi_datum = dday + "-" + dmonth + "-" + dyear;

            results[i][1] = novi_datum;
          }
          catch (Exception sqlf) {
            results[i][1] = new Date();
          }

          results[i][2] = rs.getString("sifsklaiz");
          results[i][3] = rs.getString("sifsklau");
          results[i][4] = rs.getString("sifprom");
          results[i][5] = rs.getString("nazprom");
          results[i][6] = rs.getString("sifart");
        }
        else
          break;
      }
      rs.close();
      stmt_read.close();
      return results;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null
          ;
    }

  }

  /**
   * Reruns the query and writes straight into the existing 200-row table instead of building a new
   * model, so at most 200 results are ever shown. Rows past the end of the results are blanked
   * with "" so rows from the previous page do not remain.
   */
  public void pomrefresh() {
    try {
      System.out.println("pomrefressss=");
      PreparedStatement stmt_read = pripremiUpit();
      ResultSet rs = stmt_read.executeQuery();
      wbrojac = 200;
      int i = 0;
      for (i = 0; i < wbrojac; i++) {
        if (rs.next()) {
          if (i == 0)
            w_prvi = rs.getString("brojprel");
          w_zadnji = rs.getString("brojprel");

          jt.setValueAt(rs.getString("brojprel"), i, 0);

          // Same yyyy-MM-dd to dd-MM-yyyy conversion as in getFileStats, with the same fallback to
          // the current Date.
          try {
            String ddd = rs.getString("datprel");
            String dday = ddd.substring(8);
            String dmonth = ddd.substring(5, 7);
            String dyear = ddd.substring(0, 4);
            String novi_datum = dday + "-" + dmonth + "-" + dyear;

            jt.setValueAt(novi_datum, i, 1);
          }
          catch (Exception sqlf) {
            jt.setValueAt(new Date(), i, 1);
          }

          jt.setValueAt(rs.getString("sifsklaiz"), i, 2);
          jt.setValueAt(rs.getString("sifsklau"), i, 3);
          jt.setValueAt(rs.getString("sifprom"), i, 4);
          jt.setValueAt(rs.getString("nazprom"), i, 5);
          jt.setValueAt(rs.getString("sifart"), i, 6);
        }
        else {
          jt.setValueAt("", i, 0);
          jt.setValueAt("", i, 1);
          jt.setValueAt("", i, 2);
          jt.setValueAt("", i, 3);
          jt.setValueAt("", i, 4);
          jt.setValueAt("", i, 5);
          jt.setValueAt("", i, 6);
        }
      }
      rs.close();
      stmt_read.close();
    }

    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Sets the same header renderer, widths and alignments as the constructor, on the same table.
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
      ( (TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
    }

// velicina prikaza polja
    jt.getColumnModel().getColumn(0).setPreferredWidth(90); // broj prelaznice
    jt.getColumnModel().getColumn(1).setPreferredWidth(80); // datum
    jt.getColumnModel().getColumn(2).setPreferredWidth(80); // sifskl iz
    jt.getColumnModel().getColumn(3).setPreferredWidth(80); // sif.skl.u
    jt.getColumnModel().getColumn(4).setPreferredWidth(80); // sif.prom
    jt.getColumnModel().getColumn(5).setPreferredWidth(280); // naiv vr
    jt.getColumnModel().getColumn(6).setPreferredWidth(80); // artikal

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);

    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);

    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);

    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);

    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);

  }

  /**
   * Always returns the same fixed title, which the constructor puts in place of the title set
   * earlier.
   */
  private String Koja_izdatnica() {
    return new String("Prelaznica");
  }

  /**
   * Formats a cell with a DecimalFormat pattern and right-aligns it; the value is cast to Double,
   * so any other non-null type throws ClassCastException.
   */
  class DecimalRenderer extends DefaultTableCellRenderer {
    DecimalFormat formatter;

    DecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
    }

    DecimalRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public void setValue(Object value) {
      setText( (value == null) ? "" : formatter.format( ( (Double) value).doubleValue()));

    }
  }

  /**
   * Glavni program
   * @param args String[]
   */

  public static void main(String[] args) {
    // Builds and shows the frame; any exception from the constructor, such as too few arguments,
    // is printed and the window is not shown.
    try {
      Vp09p01 tf = new Vp09p01(args);
      tf.setVisible(true);
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }

  }


}
