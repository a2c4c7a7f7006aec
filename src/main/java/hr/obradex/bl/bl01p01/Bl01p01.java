/*
 * Shows the rows of table tvrdok for the company code in args[0] in a two-column table, with
 * buttons that pass the selected row to other programs. main copies seven arguments into static
 * fields, reads options through IniXml and opens a JDBC connection into the static con, then
 * builds the frame. The constructor calls getFileStats at once, so con and w_poduzece must be set
 * before construction. Each action button first calls Autorizacija with the six context values and
 * a program name in slot 6, then replaces slot 6 with the operator before calling that program's
 * main. The table, model, column names and message label are static and shared, so pomrefresh and
 * the refresh button can reload the rows.
 */
package hr.obradex.bl.bl01p01;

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

/**
 * <p>
 * Title: ODRŽAVANJE ŠIFARNIKA VRSTI DOKUMENATA
 * </p>
 * <p>
 * Description: Održavanje šifarnika
 * </p>
 */

public class Bl01p01 extends MyJFrame {

  /**
   * Base name of the help PDF: with helpDirectory "/docs" the help button opens
   * "/docs/Bl01p01.pdf".
   */
  public static String w_prghelp = "Bl01p01";
  /**
   * Filled in main from IniXml options, each falling back to "N/A" when the option is absent.
   */
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  /**
   * Driver class name, URL, user and password, read in main and passed to Class.forName and
   * DriverManager.getConnection.
   */
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";

  /**
   * Connection opened in main and used by every getFileStats call; the window close listener
   * closes it.
   */
  public static Connection con;

  /**
   * Row count from the count query, kept as the upper bound of the read loop in getFileStats.
   */
  public static int wbrojac = 0;
  /**
   * Message label shared by all handlers; it is cleared after each authorized action and shows a
   * prompt when no row is selected.
   */
  protected static JLabel poruka;

  public static String sql_where = "";

  /**
   * Context values copied from args[0] to args[5], plus the operator from args[6]; they fill the
   * first slots of every par array, and w_poduzece also filters the query.
   */
  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";

  JFrame f1;
  /**
   * These are static so the static pomrefresh can reload the same table without a reference to the
   * frame.
   */
  static JTable jt;
  static Vector vnames;
  /**
   * The table starts with the model built from the first vectors; _model is installed only on the
   * first refresh.
   */
  static DefaultTableModel _model = new DefaultTableModel();

  public Bl01p01() {

    // The title text goes through Fun.Convert, like the other labels, before it is shown.
    super.setTitle(Fun.Convert("Odr`avanje vrsti dokumenata u blagajni"));

    setSize(720, 530);

    Fun.center(this);

    // Closing the window closes the shared connection; any exception is printed, not rethrown.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    Vector stats = getFileStats();

    vnames = new Vector();

    vnames.add(Fun.Convert("[ifra"));
    vnames.add(Fun.Convert("Naziv dokumenta "));

    // The same vnames vector is passed again on each refresh, so the headers do not change.
    jt = new JTable(stats, vnames);

    // With auto resize off, the preferred widths set below become the real widths (80 + 625), and
    // the scroll pane scrolls sideways when the frame is narrower.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);

    // === FORMATI POLJA U LISTI ===

    JScrollPane jsp = new JScrollPane(jt);

    // The later add of jsp at NORTH moves it there, because a component has only one place in a
    // container.
    getContentPane().add(jsp, BorderLayout.CENTER);

    getContentPane().setBounds(75, 90, 800, 800);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);

    jt.getTableHeader().setFont(pomfont);

    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(625);

    // create a renderer here
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    // change the alignment to right
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    // now get the column from the column model...
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    // ...and set the cell renderer.
    namecol.setCellRenderer(renderer_right);

    // Each mnemonic lets Alt plus that letter press the button.
    JButton JB_dodavanje = new JButton("Dodavanje");
    JB_dodavanje.setMnemonic('D');
    JButton JB_ispravak = new JButton("Ispravak");
    JB_ispravak.setMnemonic('I');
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

    JB_dodavanje.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {

        // Slots 0 to 5 hold the context, and slot 6 names the program for the authorization check;
        // after the check, slot 6 is set to the operator for the called program.
        String[] par = { "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Bl01p01_1";

        // The program is opened only when Autorizacija accepts the array; otherwise Fun.Greska is
        // shown.
        if (Autorizacija.Autorizacija(par)) {

          try {

            par[6] = w_operater;
            Bl01p01_1.main(par);

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          }
          catch (Exception ep) {
            ep.printStackTrace();
          }
        } else {
          Fun.Greska(f1);
        }
      }
    });

    JB_ispravak.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {

        // The selected row index is read before the authorization check and is -1 when no row is
        // selected.
        int yk = jt.getSelectedRow();

        // The eighth slot carries the key of the selected row to the edit program.
        String[] par = { "", "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Bl01p01_2";

        if (Autorizacija.Autorizacija(par)) {

          try {

            // With no selection the program is not opened, and the label asks the user to select a
            // row.
            if (yk > -1) {

              par[6] = w_operater;
              // Column 0 holds the vrdok value read by getFileStats, so the key comes from the row
              // shown in the table, not from the database.
              par[7] = jt.getValueAt(yk, 0).toString();

              Bl01p01_2.main(par);

              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            } else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj vrstu dokumenta za ispravak"));
            }
          }
          catch (Exception ep) {
            ep.printStackTrace();
          }
        } else {
          Fun.Greska(f1);
        }
      }
    });

    JB_brisi.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {

        int yk = jt.getSelectedRow();

        // Ten slots are allocated, but only slots 0 to 7 are filled; the others stay empty
        // strings.
        String[] par = { "", "", "", "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Bl01p01_3";

        if (Autorizacija.Autorizacija(par)) {

          try {

            if (yk > -1) {

              par[6] = w_operater;
              par[7] = jt.getValueAt(yk, 0).toString();

              Bl01p01_3.main(par);

              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            } else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj vrstu dokumenta za brisanje"));
            }
          }
          catch (Exception ep) {
            ep.printStackTrace();
          }
        } else {
          Fun.Greska(f1);
        }
      }
    });

    JB_stampa.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {

        String[] par = { "", "", "", "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Bl01p01_5";

        if (Autorizacija.Autorizacija(par)) {

          try {

            par[6] = w_operater;
            // The print program gets "0" in slot 7 instead of a selected key, so printing does not
            // depend on the selection.
            par[7] = "0";

            Bl01p01_5.main(par);

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          }
          catch (Exception ep) {
            ep.printStackTrace();
          }
        } else {
          Fun.Greska(f1);
        }
      }
    });

    JB_trazi.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {

        String[] par = { "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Bl01p01_6";

        if (Autorizacija.Autorizacija(par)) {

          try {

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          }
          catch (Exception ep) {
            ep.printStackTrace();
          }
        } else {
          Fun.Greska(f1);
        }
      }
    });

    JB_refres.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {

        String[] par = { "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = w_operater;

        // setModel rebuilds the columns from the model, which drops the earlier widths and
        // renderer, so they are set again below.
        java.util.Vector pom = getFileStats();

        _model.setDataVector(pom, vnames);
        jt.setModel(_model);

        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(625);

        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();

        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
      }

    });

    JB_help.addActionListener(

        new ActionListener() {

          public void actionPerformed(ActionEvent event) {

            // Built from the configured help directory; if the option was missing, the path starts
            // with "N/A".
            String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

            try {

              Fun.run(ppp);

            }
            catch (Exception e) {
              e.printStackTrace();
            }
          }
        });

    // A single space instead of empty text gives the label its height from the start, so the
    // layout does not shift when a message appears.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // JPanel uses FlowLayout by default, which ignores the BorderLayout constraints, so the
    // buttons are placed left to right and centered.
    JPanel p1 = new JPanel();
    p1.add(poruka, BorderLayout.CENTER);

    JPanel p = new JPanel();

    p.add(JB_dodavanje, BorderLayout.CENTER);
    p.add(JB_ispravak, BorderLayout.CENTER);
    p.add(JB_brisi, BorderLayout.CENTER);
    p.add(JB_stampa, BorderLayout.CENTER);
    p.add(JB_trazi, BorderLayout.CENTER);
    p.add(JB_refres, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);

    Container contentPane = this.getContentPane();

    // Final layout: table at the top, message in the middle, buttons at the bottom.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });

  } // konstruktor

  /**
   * Renders cell values with the pattern dd.MM.yyyy, aligned right, and shows empty text for null.
   */
  static class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() {
    }

    public void setValue(Object value) {
      // When formatter is null, the locale's default date format is used instead of the fixed
      // pattern.
      if (formatter == null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }

  public static Vector getFileStats() {

    try {

      String sql;
      // Rows are sorted by the first two columns of tvrdok, in the order they are stored in the
      // table.
      sql = "select * from tvrdok " + " where poduzece = ?" + " order by 1,2";

      // Uses the same company filter as the read query, so the count matches the rows that query
      // returns when nothing changes between the two.
      String sql_count = "select count(*) from tvrdok where poduzece = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();

      PreparedStatement stmt_count = con.prepareStatement(sql_count);
      stmt_count.setString(1, w_poduzece);

      ResultSet rs1 = stmt_count.executeQuery();
      // A count query always returns exactly one row, so next() is called without checking its
      // result.
      rs1.next();
      wbrojac = rs1.getInt(1);
      rs1.close();

      stmt_count.close();

      java.util.Vector results = new java.util.Vector();

      Vector red = null;
      int i = 0;

      // Stops after wbrojac rows or when the result set runs out, whichever comes first: a count
      // of 3 with only 2 readable rows gives 2 rows. Each row is a vector of vrdok and opisdok,
      // matching the two headers.
      for (; i < wbrojac;) {

        if (!rs.next())
          break;
        red = new Vector();
        red.add(rs.getString("vrdok"));
        red.add(rs.getString("opisdok"));

        results.add(red);
        i++;
      }

      rs.close();
      stmt_read.close();

      return results;

    }

    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
    }

  } // getFileStats

  /**
   * Reloads the rows and restores column widths, right alignment and the cleared message, the same
   * as the refresh button; it needs the constructor to have run, because it uses jt and poruka.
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

    java.util.Vector pom = getFileStats();

    _model.setDataVector(pom, vnames);
    jt.setModel(_model);

    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(625);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();

    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));
  }

  /**
   * Expects at least seven arguments in the order of the fields: args[0] to args[5] are the
   * context and args[6] is the operator; fewer arguments throw before the try block.
   */
  public static void main(String[] args) {

    //A. POKUŠAJMO STVORITI GLAVNI PROZOR
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    try {

      try {
        // A failure to load the options is only printed, so the lookups below fall back to "N/A".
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

      //KONEKCIJA
      try {

        String databaseDriverName = dbDriver;
        // A failure to load the driver or connect is printed, and the frame is still built with
        // con unset, so the first load fails inside getFileStats.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      Bl01p01 tf = new Bl01p01();

      tf.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          try {
            con.close();
          }
          catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
        }
      });

      //C. GLAVNI PROZOR ČEKA NA IZLAZ//////////////////////////////////////////////////
      tf.setVisible(true);
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  } // main

} // public class Bl01p01 extends MyJFrame
