/*
 * Shows, in a Swing window, the hours recorded per worker for a company's latest processing run,
 * and sends add and edit requests on to another screen after an authorization check. main stores
 * seven session arguments in static fields, reads settings through IniXml, opens the shared JDBC
 * connection and builds the frame. The constructor calls citaj_broj to find the company's highest
 * processing number, then calls getFileStats to load that run's rows into a twelve-column table;
 * pomrefresh reloads them on demand. The connection, table, header list, model and message label
 * are static, so every handler and instance shares them.
 */
package hr.obradex.od.od10p02;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnacisp_Combo;
import hr.obradex.util.Tozpzm_Combo;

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

/**
 * Referentna tablica evidencija sati po radniku.
 */
public class Od10p02 extends MyJFrame {

  /** Naziv pomoci. */
  public static String w_prghelp = "Od10p02";

  /**
   * Folder holding the help PDF; the help button builds its path from this.
   */
  public static String helpDirectory = "";

  /**
   * These settings are read from the IniXml options in main, with "N/A" when a key is missing.
   */
  public static String databaseDirectory = "";

  public static String sNameOfPdf = "";

  public static String acrobatpath = "";

  public static String pdfDirectory = "";

  /** Pogon baze. */
  public static String dbDriver = "";

  /** Url baze. */
  public static String dbUrl = "";

  /** Uporabnik baze. */
  public static String dbUser = "";

  /** Lozinka baze. */
  public static String dbPassword = "";

  /** Baza podataka. */
  public static Connection con;

  /**
   * Number of tradsat rows for the company and run, set by getFileStats and used there as an upper
   * bound on the rows read.
   */
  public static int wbrojac = 0;

  /**
   * Message line under the table; handlers write red prompts here and clear it once an action has
   * passed authorization.
   */
  protected static JLabel poruka;

  public static String sql_where = "";

  /**
   * Processing number of the latest run, set by citaj_broj and bound as the brobrad parameter in
   * both queries of getFileStats; it stays 0 when no run is found.
   */
  public static int insert_brojobrr = 0;

  /**
   * Session values copied from main's arguments; poduzece through status form the first six
   * entries of every parameter array passed to Autorizacija and to called programs.
   */
  public static String w_poduzece = "0";

  public static String w_nivo = "0";

  public static String w_skladiste = "0";

  public static String w_trgovina = "0";

  public static String w_godina = "0";

  public static String w_status = "0";

  /**
   * Operator id from args[6]; it replaces the program name in par[6] once authorization has
   * passed.
   */
  public static String w_operater = "";

  JFrame f1;

  Od10p02 f2;

  static JTable jt;

  /**
   * Column headers, shared by the constructor and by pomrefresh, which passes them again to
   * setDataVector.
   */
  static Vector vnames;

  /**
   * Model that pomrefresh fills; the table first gets its own model from the vectors, and the
   * first refresh switches it to this one.
   */
  static DefaultTableModel _model = new DefaultTableModel();

  /**
   * Order matters here: citaj_broj must set insert_brojobrr before getFileStats queries by it.
   */
  public Od10p02() {

    super.setTitle("Sati po radniku");
    setSize(800, 600);
    Fun.center(this);

    // Closing the window closes the shared connection; main registers a second listener that does
    // the same.
    this.addWindowListener(new WindowAdapter() {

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

    citaj_broj();
    Vector stats = getFileStats();
    vnames = new Vector();

    // Twelve headers in this order, which must match the order in which getFileStats adds values
    // to each row vector.
    vnames.add(Fun.Convert("Broj \nobrade"));
    vnames.add(Fun.Convert("Radnik"));
    vnames.add(Fun.Convert("Ime/Prezime"));
    vnames.add(Fun.Convert("Vrsta sati"));
    vnames.add(Fun.Convert("Naziv vrste sati"));
    vnames.add(Fun.Convert("Broj sati"));
    vnames.add(Fun.Convert("N.isp."));
    vnames.add(Fun.Convert("Naziv načina isplate"));
    vnames.add(Fun.Convert("Razdoblje od"));
    vnames.add(Fun.Convert("Do"));
    vnames.add(Fun.Convert("Ozn.PZM"));
    vnames.add(Fun.Convert("Oznaka prvog/zadnjeg mjeseca u osiguranju"));

    jt = new JTable(stats, vnames);
    // With auto-resize off the preferred widths below are kept; they add up to 1587 pixels against
    // an 800-wide frame, so the table scrolls horizontally.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);

    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75, 90, 800, 800);
    // --------------------
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    // Renderira headere svih kolona --------------------
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
      ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
    }

    // Velicina kolona
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(230);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(237);
    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
    jt.getColumnModel().getColumn(6).setPreferredWidth(60);
    jt.getColumnModel().getColumn(7).setPreferredWidth(150);
    jt.getColumnModel().getColumn(8).setPreferredWidth(100);
    jt.getColumnModel().getColumn(9).setPreferredWidth(90);
    jt.getColumnModel().getColumn(10).setPreferredWidth(80);
    jt.getColumnModel().getColumn(11).setPreferredWidth(320);

    // pozicija
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);

    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);

    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);

    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);

    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(renderer_right);

    TableColumn namecol9 = jt.getColumnModel().getColumn(9);
    namecol9.setCellRenderer(renderer_right);

    TableColumn namecol10 = jt.getColumnModel().getColumn(10);
    namecol10.setCellRenderer(renderer_right);

    // Napravi gumbove -------------------
    JButton JB_dodavanje = new JButton("Dodavanje");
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

    // ******** listeneri *****************
    JB_dodavanje.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        // par[6] first names the program being opened so Autorizacija can decide access; only
        // after it passes is it overwritten with the operator, which is how Od10p02_1 receives it.
        // A refusal shows Fun.Greska on f1.
        String[] par = { "", "", "", "", "", "", "" };
        par[0] = w_poduzece; // poduzece
        par[1] = w_nivo; // nivo
        par[2] = w_skladiste; // skladiste
        par[3] = w_trgovina; // trgovina
        par[4] = w_godina; // godina
        par[5] = w_status;
        par[6] = "Od10p02_1"; // pozvani program

        if (Autorizacija.Autorizacija(par)) {
          try {
            par[6] = w_operater; // operater
            Od10p02_1.main(par, f2);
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

      @Override
      public void actionPerformed(ActionEvent event) {
        // getSelectedRow gives -1 when no row is selected, and the check below turns that into a
        // prompt instead of opening the editor.
        int yk = jt.getSelectedRow();
        String[] par = { "", "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Od10p02_1";

        if (Autorizacija.Autorizacija(par)) {
          try {
            if (yk > -1) { // ako je selektiran redak u matici
              par[6] = w_operater;
              // Passes the worker code from model column 1 as par[7]; convertColumnIndexToView
              // maps it to its current view position, so the right column is read even after the
              // user drags columns around.
              par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(1)).toString();
              Od10p02_1.main(par, f2);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            } else { // ako ni jedan red u matici NIJE selektiran
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj radnika za ispravak"));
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

      @Override
      public void actionPerformed(ActionEvent event) {
        int yk = jt.getSelectedRow();
        String[] par = { "", "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Od10p02_3";

        if (Autorizacija.Autorizacija(par)) {
          try {
            if (yk > -1) {
              par[6] = w_operater; // operater
              // These reads use view indexes 0 and 2 directly, so they follow the visible column
              // order rather than the model's.
              par[7] = jt.getValueAt(yk, 0).toString();
              par[8] = jt.getValueAt(yk, 2).toString();

              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            } else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj doprinos za brisanje"));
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

      @Override
      public void actionPerformed(ActionEvent event) {
        String[] par = { "", "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        // Authorization is checked under Od10p02_5; on success par[6] becomes the operator and
        // par[7] is set to "0".
        par[6] = "Od10p02_5"; // pozvani program
        if (Autorizacija.Autorizacija(par)) {
          try {
            par[6] = w_operater; // operater
            par[7] = "0";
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

      @Override
      public void actionPerformed(ActionEvent event) {
        String[] par = { "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        // This button is authorized under the program name Od10p02_6.
        par[6] = "Od10p02_6";

        if (Autorizacija.Autorizacija(par)) {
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

      @Override
      public void actionPerformed(ActionEvent event) {
        // Reloads the rows from the database and reapplies the table formatting.
        pomrefresh();
      }
    });

    JB_help.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        String[] ppp = new String[1];
        // The help path is helpDirectory, a slash, then w_prghelp plus ".pdf", e.g.
        // "N/A/Od10p02.pdf" when the setting is missing; Fun.run receives it as a one-element
        // array.
        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    // ----------------------------
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel p1 = new JPanel();
    // JPanel's default FlowLayout ignores the BorderLayout constraint, so the label and the
    // buttons are simply laid out in a row.
    p1.add(poruka, BorderLayout.CENTER);

    JPanel p = new JPanel();
    p.add(JB_dodavanje, BorderLayout.CENTER);
    p.add(JB_ispravak, BorderLayout.CENTER);
    p.add(JB_stampa, BorderLayout.CENTER);
    p.add(JB_trazi, BorderLayout.CENTER);
    p.add(JB_refres, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);

    Container contentPane = getContentPane();

    // Adding the scroll pane again moves it from CENTER to NORTH, because a component has only one
    // parent; the final layout is table at the top, message in the middle, buttons at the bottom.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);
    this.addWindowListener(new WindowAdapter() {

      @Override
      public void windowClosing(WindowEvent e) {
      }
    });

  }

  /**
   * Cell renderer that shows a value as day.month.year, right-aligned, and null as empty text.
   */
  static class DateRenderer extends DefaultTableCellRenderer {

    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() {
    }

    @Override
    public void setValue(Object value) {
      if (formatter == null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      // DateFormat.format accepts a Date or a Number; any other value type throws
      // IllegalArgumentException.
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }

  // dohvati sate radnika za zadnju obradu
  public static Vector getFileStats() {

    try {

      // Joins hours (tradsat) with workers (tradniko) and hour types (tvrsat) for the company's
      // run; an hours row with no matching worker or hour type is dropped by the inner join.
      String sql = " select "
          + "   t1.brobrad  ,"
          + "   t1.sifrad   ,"
          + "   t1.sifvrsat ,"
          + "   t1.brsat    ,"
          + "   t2.ime      ,"
          + "   t2.prezime  ,"
          + "   t3.nazsat   ,"
          + "   t1.datumod  ,"
          + "   t1.datumdo  ,"
          + "   t1.ozpzm    ,"
          + "   t1.nacinisp   "
          + " from tradsat t1, tradniko t2, tvrsat t3"
          + " where "
          + "         t1.poduzece =  ?"
          + "  AND   t1.brobrad  =  ?"
          + "  and   t2.poduzece =  ?"
          + "  and   t2.sifrad   =  t1.sifrad "
          + "  and   t3.poduzece =  ?"
          + "  and   t3.sifvrsat = t1.sifvrsat "
          + " order by t1.poduzece,t1.brobrad,t1.sifrad,t1.sifvrsat";

      // Counts tradsat rows without the joins, so it can exceed the joined rows; the loop stops at
      // whichever ends first, e.g. a count of 5 with 4 joined rows gives 4 table rows, and a count
      // of 0 gives an empty vector.
      String sql_count = "select count(*) from tradsat where "
          + "              poduzece = ?  AND   brobrad  =  ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setInt(2, insert_brojobrr);
      stmt_read.setString(3, w_poduzece);
      stmt_read.setString(4, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();

      PreparedStatement stmt_count = con.prepareStatement(sql_count);
      stmt_count.setString(1, w_poduzece);
      stmt_count.setInt(2, insert_brojobrr);
      ResultSet rs1 = stmt_count.executeQuery();
      // count(*) always yields exactly one row, so next is called without a check.
      rs1.next();
      wbrojac = rs1.getInt(1);
      rs1.close();
      stmt_count.close();

      Vector results = new Vector();
      Vector red = null;
      int i = 0;
      int nacinisp = 0;
      int ozpzm = 0;
      // Each row vector gets twelve values in the header order set up in the constructor.
      while (i < wbrojac && rs.next()) {
        red = new Vector();

        red.add(rs.getString("brobrad"));

        red.add(rs.getString("sifrad"));

        // The name column shows the surname first, then the first name, each trimmed and joined by
        // one space; a null part shows as empty text.
        red.add(Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim());

        red.add(rs.getString("sifvrsat"));

        red.add(rs.getString("nazsat"));

        red.add(rs.getString("brsat"));

        // Both codes are read as ints; each code goes into one column and its looked-up name into
        // the next.
        nacinisp = Fun.myGetInt(rs, "nacinisp");
        ozpzm = Fun.myGetInt(rs, "ozpzm");
        red.add(nacinisp + "");

        red.add(Tnacisp_Combo.naziv(nacinisp));

        red.add(Fun.FormatDate(Fun.myGetDate(rs, "datumod")));

        red.add(Fun.FormatDate(Fun.myGetDate(rs, "datumdo")));

        red.add(ozpzm + "");

        // The name comes from an array indexed by ozpzm; a value outside its range throws, and the
        // catch below then makes the method return null instead of the rows.
        red.add(Tozpzm_Combo.naziv[ozpzm]);

        results.add(red);
        i++;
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
   * setDataVector replaces the columns, so the JTable rebuilds its TableColumn objects and loses
   * header renderers, widths and alignment; everything after that call reapplies what the
   * constructor set.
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

    Vector pom;

    pom = getFileStats();
    // Uses the same vnames, so the column count stays at twelve and the index-based settings below
    // still fit.
    _model.setDataVector(pom, vnames);
    jt.setModel(_model);

    // --------------------
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    // Renderira headere svih kolona --------------------
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
      ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
    }

    // Velicina kolona
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(230);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(237);
    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
    jt.getColumnModel().getColumn(6).setPreferredWidth(60);
    jt.getColumnModel().getColumn(7).setPreferredWidth(150);
    jt.getColumnModel().getColumn(8).setPreferredWidth(100);
    jt.getColumnModel().getColumn(9).setPreferredWidth(90);
    jt.getColumnModel().getColumn(10).setPreferredWidth(80);
    jt.getColumnModel().getColumn(11).setPreferredWidth(320);
    // pozicija
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);

    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);

    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);

    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);

    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(renderer_right);

    TableColumn namecol9 = jt.getColumnModel().getColumn(9);
    namecol9.setCellRenderer(renderer_right);

    TableColumn namecol10 = jt.getColumnModel().getColumn(10);
    namecol10.setCellRenderer(renderer_right);

    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));

  }

  // dohvati zadnji broj obrade
  private boolean citaj_broj() {
    try {
      // The subquery finds the company's highest brobrad and the outer query reads that row; both
      // placeholders take w_poduzece. With runs 3, 7 and 12, insert_brojobrr becomes 12.
      String sql =
          "select  brobrad,statobr,nazobr    from tparmobr        where poduzece  = ?"
              + " and brobrad =  (select max(brobrad) "
              + " from tparmobr "
              + "  where poduzece = ?"
              + " )";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        // brobrad is read as text and parsed; a non-numeric value throws, and the catch returns
        // false.
        insert_brojobrr = Integer.parseInt(rs.getString("brobrad"));
        rs.close();
        stmt_read.close();
        return true;
      } else {
        // When the company has no run, insert_brojobrr keeps its previous value and the message
        // line asks for the processing parameters.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Nisu uneseni parametri obrade !!!)) "));
        rs.close();
        stmt_read.close();
        return false;
      }

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Expects at least seven arguments in the order poduzece, nivo, skladiste, trgovina, godina,
   * status, operater; fewer throw ArrayIndexOutOfBoundsException here, before any try block.
   */
  public static void main(String[] args) {

    // ucitaj globalne parametre
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    // Ucitaj parametre i spoji se na bazu -------
    try {
      try {
        // A failure while loading settings is printed and startup continues.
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
        // Loading the driver class by name registers it with DriverManager before getConnection is
        // called.
        Class.forName(databaseDriverName).newInstance();
        // A connection failure is printed, con stays unset, and the frame is still built.
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // This has to come after the connection is opened, because the constructor runs its queries
      // at once.
      Od10p02 tf = new Od10p02();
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

      tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }

  }

}
