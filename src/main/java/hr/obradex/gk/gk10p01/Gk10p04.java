/*
 * Shows a Swing window listing plan amounts per account for one company and year, and launches
 * add, change, delete, print and search screens from it. The constructor loads settings through
 * IniXml, opens a JDBC connection held in con, and calls read_chk before getFileStats because
 * w_konto8 decides how account numbers are cut and masked. getFileStats runs one grouped query and
 * returns rows as vectors for the JTable. Each button builds a parameter array from the p_ fields
 * and checks it with Autorizacija before calling a child screen, passing f1 so the child can reach
 * this frame. pomrefresh reloads the rows into _model and reapplies header renderers, widths and
 * cell renderers.
 */
package hr.obradex.gk.gk10p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MaskRenderer;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Holds its connection and the launch parameters for its whole life, and the child screens and
 * pomrefresh work from these fields.
 */
public class Gk10p04 extends MyJFrame {
  String             w_prghelp         = "Gk10p04";
  String             helpDirectory     = "";
  String             databaseDirectory = "";
  String             sNameOfPdf        = "";
  String             acrobatpath       = "";
  String             pdfDirectory      = "";
  String             dbDriver          = "";
  String             dbUrl             = "";
  String             dbUser            = "";
  String             dbPassword        = "";
  /**
   * Opened in the constructor and closed only when the window is closing; it stays null if the
   * driver or connection fails.
   */
  Connection         con;
  int                wbrojac           = 0;

  JLabel             poruka;

  /**
   * Appended verbatim after the company and year conditions in getFileStats and handed to the
   * print screen, so it must be empty or start with its own " and ..." clause.
   */
  String             sql_where         = "";
  /**
   * Copied from the launch arguments and rebuilt into par arrays for every child screen and for
   * pomrefresh.
   */
  String             p_poduzece        = "0";
  String             p_nivo            = "0";
  String             p_skladiste       = "0";
  String             p_trgovina        = "0";
  String             p_godina          = "0";
  String             p_status          = "0";
  String             p_operater        = "";

  /**
   * Handed to child screens and dialogs as the owning frame, since inside the anonymous listeners
   * "this" is the listener.
   */
  Gk10p04            f1;
  JTable             jt;
  Vector             vnames;
  /**
   * Replaces the model JTable built from the first query once pomrefresh runs for the first time.
   */
  DefaultTableModel  _model            = new DefaultTableModel();

  /**
   * Stays 0 (six-character accounts) unless read_chk finds a setting; any other value keeps the
   * full konto and uses the eight-character mask.
   */
  public int         w_konto8          = 0;

  /**
   * Needs at least seven arguments, since args[0] to args[6] are read without a length check;
   * args[0] and args[4] must also parse as integers for the queries.
   */
  public Gk10p04(String[] args) {
    super.setTitle("Održavanje plana");
    setSize(800, 530);
    Fun.center(this);

    f1 = this;

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // A failed settings load is only printed, and the get calls below then supply "N/A" for any
    // option that was not found.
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

    // Any driver or connection failure is only printed, so later queries fail and are caught in
    // their own methods.
    try {

      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Closing the connection is the only close-time action; any exception here, including a null
    // con, is ignored.
    this.addWindowListener(new WindowAdapter() {
      // gasenje prozora
      @Override
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception e1) {
          ;
        }
      }
    });

    // Must run before getFileStats and before the konto mask is chosen, because both read
    // w_konto8.
    read_chk();

    // getFileStats returns null if the query throws, and that null is passed straight to the
    // JTable constructor.
    Vector stats = getFileStats(args);

    vnames = new Vector<>();

    vnames.add(Fun.Convert("Konto"));
    vnames.add(Fun.Convert("Naziv konta"));
    vnames.add(Fun.Convert("Oznaka"));
    vnames.add(Fun.Convert("Iznos"));
    vnames.add(Fun.Convert("Datum unosa"));

    // The table first gets its own model built from these vectors; pomrefresh later switches it to
    // _model.
    jt = new JTable(stats, vnames);

    // With auto-resize off the preferred widths below are used as given: 80+340+80+140+120 = 760
    // pixels, inside the 800-pixel frame.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);

    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, "Center");

    getContentPane().setBounds(75, 90, 800, 800);
    Font pomfont = new Font("Dialog", Font.BOLD, 12);
    jt.getTableHeader().setFont(pomfont);

    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
      ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
    }

    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(340);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(140);
    jt.getColumnModel().getColumn(4).setPreferredWidth(120);

    // Formats with the default locale's symbols; for example 1234567.5 prints as 1,234,567.50 with
    // English symbols.
    DecimalFormat iznos = new DecimalFormat("##,###,##0.00");

    // The eight-character mask is built first and replaced by the six-character one when w_konto8
    // is 0, so the column matches the substring cut in getFileStats.
    MaskFormatter f_konto = null;
    try {
      f_konto = new MaskFormatter("********");
      if (w_konto8 == 0) f_konto = new MaskFormatter("******");
    } catch (ParseException e1) {
      f_konto = null;
    }

    DefaultTableCellRenderer iznos_right = new DecimalRenderer(iznos);
    iznos_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer konto_left = new MaskRenderer(f_konto);
    konto_left.setHorizontalAlignment(SwingConstants.LEFT);

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(konto_left);

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_left);

    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_center);

    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(iznos_right);

    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    // A fresh DateRenderer shows dates as dd.MM.yyyy, centred, and shows a null date as an empty
    // cell.
    namecol4.setCellRenderer(new DateRenderer());

    JButton JB_dodavanje = new JButton("Dodavanje");
    JB_dodavanje.setMnemonic('D');

    JButton JB_mijenjanje = new JButton("Mijenjanje");
    JB_mijenjanje.setMnemonic('M');

    JButton JB_brisi = new JButton("Brisanje");
    JB_brisi.setMnemonic('B');

    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic('P');

    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic('T');

    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic('O');

    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic('H');

    // Listeners reference poruka, which is created further down; that works because they only run
    // after the constructor has finished.
    JB_dodavanje.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent evt) {

        // Index 6 first carries the program name for the authorization check and is then
        // overwritten with the operator before the child screen gets the array; indices 7 and 8
        // keep their defaults "0" and "I".
        String[] par = { "", "", "", "", "", "", "", "0", "I" };

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Gk10p04_1";

        // When the check fails, Fun.Greska is shown instead and no child screen opens.
        boolean Da = Autorizacija.Autorizacija(par);
        if (Da) {
          try {
            par[6] = p_operater;
            jt.clearSelection();

            Gk10p04_1.main(par, f1);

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

    JB_mijenjanje.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent evt) {

        // Index 7 receives the konto and index 8 the oznaka of the selected row; the tenth slot
        // stays empty.
        String[] par = { "", "", "", "", "", "", "", "0", "0", "" };

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Gk10p04_1";

        boolean Da = Autorizacija.Autorizacija(par);
        if (Da) {
          try {
            par[6] = p_operater;
            // getSelectedRow returns -1 when nothing is selected, which leads to the message
            // branch.
            int yk = jt.getSelectedRow();

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));

            if (yk > -1) {

              // Column 2 holds "D" or "P" as built in getFileStats, not the numeric oznaka, so the
              // child receives the letter.
              par[7] = jt.getValueAt(yk, 0).toString().trim(); /* konto */
              par[8] = jt.getValueAt(yk, 2).toString().trim(); /* oznaka */

              jt.clearSelection();

              Gk10p04_2.main(par, f1);

            } else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj stavku za mijenjanje"));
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
      public void actionPerformed(ActionEvent evt) {

        // The selection is read before the authorization check, so the row chosen when the button
        // was pressed is the one deleted.
        int yk = jt.getSelectedRow();
        String[] par = { "", "", "", "", "", "", "", "0", "0", "" };

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Gk10p04_1";

        boolean Da = Autorizacija.Autorizacija(par);
        if (Da) {
          try {

            if (yk > -1) {

              par[6] = p_operater;
              par[7] = jt.getValueAt(yk, 0).toString().trim(); /* konto */
              par[8] = jt.getValueAt(yk, 2).toString().trim(); /* oznaka */

              poruka.setForeground(Color.green);
              poruka.setText(Fun.Convert(""));
              // Gk10p04_3 runs only when the yes/no dialog returns true; declining leaves the
              // table unchanged.
              if (Fun.DaNeDialog(f1, Fun.Convert("@elite li stvarno obrisati plan?"))) Gk10p04_3.main(par, f1);

            } else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj stavku za brisanje"));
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
      public void actionPerformed(ActionEvent evt) {

        // The print screen gets the current sql_where in slot 7, so it uses the same filter as the
        // table.
        String[] par = { "", "", "", "", "", "", "", "", "", "" };

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Gk10p04_5";

        boolean Da = Autorizacija.Autorizacija(par);
        if (Da) {
          try {
            par[6] = p_operater;
            par[7] = sql_where;

            Gk10p04_5 myprg = new Gk10p04_5();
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
      @Override
      public void actionPerformed(ActionEvent evt) {

        // Only the seven base parameters are passed to the search screen, and slot 6 keeps the
        // program name rather than the operator.
        String[] par = { "", "", "", "", "", "", "" };

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Gk10p04_4";

        boolean Da = Autorizacija.Autorizacija(par);
        if (Da) {
          try {
            Gk10p04_4.main(par, f1);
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
      public void actionPerformed(ActionEvent evt) {
        // Reloads the table from the database with the current sql_where.
        pomrefresh();
      }
    });

    JB_help.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {

        // Builds the path helpDirectory/Gk10p04.pdf and hands it to Fun.run; a failure is only
        // printed.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    });

    // Shared status line; the listeners set its colour and text, clearing it after a successful
    // launch and showing a hint when no row is selected.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel p1 = new JPanel();
    p1.add(poruka, "Center");
    p1.setPreferredSize(new Dimension(590, 30));

    JPanel p = new JPanel();
    p.add(JB_dodavanje, "Center");
    p.add(JB_mijenjanje, "Center");
    p.add(JB_brisi, "Center");
    p.add(JB_stampa, "Center");
    p.add(JB_trazi, "Center");
    p.add(JB_refres, "Center");
    p.add(JB_help, "Center");

    // Switching to a vertical BoxLayout and adding jsp again moves it from its earlier "Center"
    // slot, so the final order is table, message line, buttons.
    Container contentPane = getContentPane();
    BoxLayout frmbox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(frmbox);

    contentPane.add(jsp);
    contentPane.add(p1);
    contentPane.add(p);

  }

  /**
   * Only args[0] (company) and args[4] (year) are used, both parsed as integers; any exception is
   * printed and the method returns null.
   */
  public Vector getFileStats(String[] args) {
    try {
      // Sums pliznos per konto, account name and oznaka, counting null amounts as 0 and keeping
      // the latest datunos; the left join to tkontpl rows with oznaka 2 keeps accounts that have
      // no name, and rows are sorted by konto, then oznaka.
      String sql = "select " + "  t1.konto ," + "    t2.nazkon, " + "    t1.oznaka, "

          + "    sum(coalesce(t1.pliznos,0)) as pliznos," + "  max(t1.datunos) as datunos " + " from tplangk t1 left join tkontpl t2 on "

          + "       t2.poduzece= t1.poduzece and            " + "            t2.godina  = t1.godina   and            "
          + "            t2.oznaka  = 2  and            " + "            t2.konto   = t1.konto            " +

          "            where       t1.poduzece = ? and  t1.godina   = ?" + sql_where +

          " group by   " +

          " t1.konto,  " + " t2.nazkon, " + " t1.oznaka  " + " order by 1,3";

      PreparedStatement stmt = con.prepareStatement(sql);
      // Bound as integers, so a non-numeric company or year throws NumberFormatException and the
      // method returns null.
      stmt.setInt(1, Integer.parseInt(args[0].trim()));
      stmt.setInt(2, Integer.parseInt(args[4].trim()));
      ResultSet rs = stmt.executeQuery();

      Vector results = new Vector();
      Vector red = null;

      String ccc = "";
      int oznaka = 0;

      // Each row becomes a five-element vector in the same order as the column names: konto, name,
      // D/P, amount, date.
      while (rs.next()) {

        red = new Vector();

        // with 6-digit accounts only the first six characters of the konto are shown
        if (w_konto8 == 0)
          ccc = Fun.myGetString(rs, "konto").substring(0, 6);
        else ccc = Fun.myGetString(rs, "konto");

        red.add(ccc);

        red.add(Fun.myGetString(rs, "nazkon").trim());
        // An oznaka of 1 shows as "D", and any other value, including 0 for null, shows as "P".
        oznaka = Fun.myGetInt(rs, "oznaka");
        if (oznaka == 1)
          red.add("D");
        else red.add("P");

        // Boxed as Double so the DecimalRenderer in column 3 formats it.
        red.add(new Double(Fun.myGetDouble(rs, "pliznos")));
        red.add(Fun.myGetDate(rs, "datunos"));

        results.add(red);

      }

      rs.close();
      stmt.close();
      return results;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Reached only from the catch block; callers get null, not an empty vector.
    return null;
  }

  /**
   * Renders Date values in column 4 with a fixed dd.MM.yyyy pattern and centred text.
   */
  class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() {}

    @Override
    public void setValue(Object value) {
      if (formatter == null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.CENTER);
      }
      // For example, a date of 5 March 2024 prints as 05.03.2024, and a null value prints as an
      // empty string.
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.CENTER);
    }
  }

  /**
   * Rebuilds par with the operator in slot 6; getFileStats ignores that slot and reads only slots
   * 0 and 4.
   */
  public void pomrefresh() {

    String[] par = { "", "", "", "", "", "", "" };

    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = p_operater;

    Vector pom = getFileStats(par);

    // setDataVector makes the table recreate its columns, which drops the header renderers, widths
    // and cell renderers, so everything below is applied again.
    _model.setDataVector(pom, vnames);
    jt.setModel(_model);

    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
      ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
    }

    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(340);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(140);
    jt.getColumnModel().getColumn(4).setPreferredWidth(120);

    // Same formats and renderers as the constructor, so refreshed rows look the same as the first
    // load.
    DecimalFormat iznos = new DecimalFormat("##,###,##0.00");

    MaskFormatter f_konto = null;
    try {
      f_konto = new MaskFormatter("********");
      if (w_konto8 == 0) f_konto = new MaskFormatter("******");
    } catch (ParseException e1) {
      f_konto = null;
    }

    DefaultTableCellRenderer iznos_right = new DecimalRenderer(iznos);
    iznos_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer konto_left = new MaskRenderer(f_konto);
    konto_left.setHorizontalAlignment(SwingConstants.LEFT);

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(konto_left);

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_left);

    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_center);

    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(iznos_right);

    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(new DateRenderer());

  }

  // reads the account length setting (fifth column of tchk) into w_konto8
  private boolean read_chk() {
    // Only the first row in order of columns 1, 2 and 3 is read, for the given company and program
    // 'Gk01p01'.
    try {
      String sql = "select * from tchk " + " where  poduzece     = ? and " + " program  = 'Gk01p01' "
          + " order by 1,2,3 ";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      // If there is no row, or the query or parse fails, w_konto8 keeps its current value of 0.
      if (rs.next()) w_konto8 = Integer.parseInt(rs.getString(5));
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Returns true on every path, including failure, so the result tells nothing about success.
    return true;
  }

  /**
   * Any exception from building the frame, such as too few arguments, is printed followed by
   * "Error in main".
   */
  public static void main(String[] args) {
    try {
      Gk10p04 tf = new Gk10p04(args);
      tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
