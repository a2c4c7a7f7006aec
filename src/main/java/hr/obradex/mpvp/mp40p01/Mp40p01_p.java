/*
 * Shows the rows of table tcheck for one company in a Swing table and opens separate windows to
 * add, edit, delete or print them, each behind an authorization check. main must run first: it
 * copies seven positional arguments into static fields, reads ini options through IniXml, opens
 * the shared JDBC connection, and only then builds the frame, whose constructor loads the rows
 * through getFileStats. The parameters, the connection, the table, its model and the message label
 * are static, so the constructor, the button handlers and pomrefresh all work on the same state.
 * The add, edit, delete and print handlers each build a parameter array from those fields and pass
 * it to Autorizacija with the target program name in slot 6. If that check succeeds, they
 * overwrite slot 6 with the operator before calling the target class's main.
 */
package hr.obradex.mpvp.mp40p01;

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

/**
 * The frame itself holds little state; nearly everything it uses is static and is set by main
 * before the constructor runs.
 */
public class Mp40p01_p extends MyJFrame {

  // Ime programa
  public static String w_prghelp = "Mp40p01_p";
  // Direktorij sa helpom
  public static String helpDirectory = "";
  // Direktorij sa bazom
  public static String databaseDirectory = "";
  // Putanja do generiranog pdf izlaza
  public static String sNameOfPdf = "";
  // Direktorij sa aplikacijom pdfprinter
  public static String acrobatpath = "";
  // Direktorij sa pdf-istima
  public static String pdfDirectory = "";
  // SqlDriver
  public static String dbDriver = "";
  // url na bazu
  public static String dbUrl = "";
  // user za bazu
  public static String dbUser = "";
  // pwd za bazu
  public static String dbPassword = "";
  // baza connection
  public static Connection con;
  // broj slogova na ekranu
  public static int wbrojac = 0;
  // message label
  protected static JLabel poruka;
  // SQL String
  public static String sql_where = "";
  // poduzece
  public static String p_poduzece = "0";
  // nivo poduzeca
  public static String p_nivo = "0";
  // skladiste
  public static String p_skladiste = "0";
  // trgovina
  public static String p_trgovina = "0";
  // godina
  public static String p_godina = "0";
  // status racuna
  public static String p_status = "0";
  // operater
  public static String p_operater = "";
  // filter po programu
  public static String p_filter_prg = "";

  /**
   * Passed to Fun.Greska as the parent for the notice shown when authorization fails; it is not
   * assigned anywhere in this class.
   */
  JFrame f1;
  // JTable
  static JTable jt;
  // Vector za header columns
  static Vector vnames;
  // model za osvjezavanje tablice
  static DefaultTableModel _model = new DefaultTableModel();

  /**
   * Expects the same args as main; slots 0 to 6 are already copied into static fields, and slot 7
   * is read here as an optional program filter.
   */
  public Mp40p01_p(String[] args) {

    // title of the window
    super.setTitle(Fun.Convert("Odr`avanje check-ova ---"));

    // A missing eighth argument throws ArrayIndexOutOfBoundsException, which is caught so the
    // filter stays empty and getFileStats lists all programs.
    try {
      p_filter_prg = args[7];
    } catch (Exception ep) {
      p_filter_prg = "";
    }

    setSize(800, 530);

    // JFram centering
    Fun.center(this);

    addWindowListener(new WindowAdapter() { // anonimna klasa
              public void windowClosing(WindowEvent e) {
              }
            });
    // get all rows in Vector
    Vector stats = getFileStats(args);
    // Vector for column names
    vnames = new Vector();
    // Five headers in the same order as the five columns selected in getFileStats, so each header
    // lines up with its value in every row Vector.
    vnames.add(Fun.Convert("Poduze}e"));
    vnames.add(Fun.Convert("Program"));
    vnames.add(Fun.Convert("Id"));
    vnames.add(Fun.Convert("Vrijednost"));
    vnames.add(Fun.Convert("Opis"));
    // the JTable:
    jt = new JTable(stats, vnames);
    // disable auto resize
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    // Selection is by whole rows, which is what the edit and delete handlers read through
    // getSelectedRow.
    jt.setColumnSelectionAllowed(false);

    JScrollPane jsp = new JScrollPane(jt);
    // add the JTable
    getContentPane().add(jsp, BorderLayout.CENTER);
    // window size and location
    getContentPane().setBounds(75, 90, 800, 800);
    // font for table header
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    // columns widths:
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    // Widths add up to 80 + 3·160 + 227 = 787 pixels, which fits inside the 800-pixel window with
    // auto-resize turned off.
    jt.getColumnModel().getColumn(1).setPreferredWidth(160);
    jt.getColumnModel().getColumn(2).setPreferredWidth(160);
    jt.getColumnModel().getColumn(3).setPreferredWidth(160);
    jt.getColumnModel().getColumn(4).setPreferredWidth(227);
    // right allignment for renderer
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    // These renderers are lost whenever the model is replaced, which is why pomrefresh builds and
    // assigns them again.
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    // center allignment for renderer
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
    // assign to column poduzece
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_center);
    // assign to column vrijednost
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);
    // buttons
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

    // The add handler needs no row selected; slot 7 carries the current program filter and slot 8
    // an empty id.
    JB_dodavanje.addActionListener(
            new ActionListener() {
              public void actionPerformed(ActionEvent event) {
                // Eleven slots, all starting as empty strings, so any slot not set below reaches
                // the called program as "" rather than null.
                String[] par = {"", "", "", "", "", "", "", "", "", "", ""};
                // punjenje potrebnih paramatara
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                // Slot 6 first names the program whose rights are checked; after a successful
                // check it is reused for the operator.
                par[6] = "Mp40p01_1";
                // provjera autorizacije
                if (Autorizacija.Autorizacija(par)) {
                  try {
                    // obrada izabranih slogova
                    par[6] = p_operater;
                    par[7] = p_filter_prg;
                    par[8] = "";
                    // pozivanje podrzavajuceg prozora
                    // dodavanje check-a
                    Mp40p01_1.main(par);
                    // Clears the message label, so a warning from an earlier action does not
                    // linger.
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
                  } catch (Exception ep) {
                    ep.printStackTrace();
                  }
                } else {
                  // greska kod autorizacije pokazati noticu
                  Fun.Greska(f1);
                }
              }
            });

    // Edit calls the same Mp40p01_1 as add, but fills slots 7 and 8 with the selected row's
    // program and id.
    JB_ispravak.addActionListener(
            new ActionListener() {
              public void actionPerformed(ActionEvent event) {
                // Read before the authorization check; -1 means no row is selected and leads to
                // the prompt message below.
                int yk = jt.getSelectedRow();
                String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
                // punjenje potrebnih paramatara
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp40p01_2";
                // provjera autorizacije
                if (Autorizacija.Autorizacija(par)) {
                  try {
                    if (yk > -1) {
                      // Rows whose program column trims to "FIS" are refused with a warning, and
                      // no window is opened for them.
                      if (jt.getValueAt(yk, 1).toString().trim().compareTo("FIS") != 0) {
                        par[6] = p_operater;
                        // Columns 1 and 2 hold program and id, which are passed untrimmed to the
                        // called program.
                        par[7] = jt.getValueAt(yk, 1).toString();
                        par[8] = jt.getValueAt(yk, 2).toString();
                        Mp40p01_1.main(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));
                      } else { // upozorenje
                        poruka.setForeground(Color.red);
                        poruka.setText(
                                Fun.Convert(" NE MO\u017dETE DIRATI SLOGOVE FISKALIZACIJE !!!! "));
                      }
                    } else {
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Selektiraj check za ispravak"));
                    }
                  } catch (Exception ep) {
                    ep.printStackTrace();
                  }
                } else {
                  // greska kod autorizacije pokazati noticu
                  Fun.Greska(f1);
                }
              }
            });

    // Same selection and "FIS" guard as edit, but it hands program and id to Mp40p01_3.
    JB_brisi.addActionListener(
            new ActionListener() {
              public void actionPerformed(ActionEvent event) {
                int yk = jt.getSelectedRow();
                // Ten slots are enough, because only slots 0 to 8 are filled.
                String[] par = {"", "", "", "", "", "", "", "", "", ""};
                // punjenje potrebnih paramatara
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp40p01_3";
                // provjera autorizacije
                if (Autorizacija.Autorizacija(par)) {
                  try {
                    if (yk > -1) {
                      if (jt.getValueAt(yk, 1).toString().trim().compareTo("FIS") != 0) {
                        par[6] = p_operater;
                        par[7] = jt.getValueAt(yk, 1).toString();
                        par[8] = jt.getValueAt(yk, 2).toString();
                        Mp40p01_3.main(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));
                      } else { // upozorenje
                        poruka.setForeground(Color.red);
                        poruka.setText(
                                Fun.Convert(" NE MO\u017dETE DIRATI SLOGOVE FISKALIZACIJE !!!! "));
                      }
                    } else {
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Selektiraj chk za brisanje"));
                    }

                  } catch (Exception ep) {
                    ep.printStackTrace();
                  }
                } else {
                  // greska kod autorizacije pokazati noticu
                  Fun.Greska(f1);
                }
              }
            });

    // Printing ignores the selection and the program filter; slots 7 to 9 stay empty.
    JB_stampa.addActionListener(
            new ActionListener() {
              public void actionPerformed(ActionEvent event) {
                String[] par = {"", "", "", "", "", "", "", "", "", ""};
                // punjenje potrebnih paramatara
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp40p01_4";
                // provjera autorizacije
                if (Autorizacija.Autorizacija(par)) {
                  try {
                    // obrada izabranih slogova
                    par[6] = p_operater;
                    // Runs only after the authorization check for Mp40p01_4 succeeds, with slot 6
                    // already replaced by the operator.
                    Mp40p01_4.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
                  } catch (Exception ep) {
                    ep.printStackTrace();
                  }
                } else {
                  // greska kod autorizacije pokazati noticu
                  Fun.Greska(f1);
                }
              }
            });

    // Search is checked against Mp40p01_6 rights; if the check succeeds, this handler only clears
    // the message label.
    JB_trazi.addActionListener(
            new ActionListener() {
              public void actionPerformed(ActionEvent event) {
                String[] par = {"", "", "", "", "", "", ""};
                // punjenje potrebnih paramatara
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp40p01_6";
                // provjera autorizacije
                if (Autorizacija.Autorizacija(par)) {

                  try {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
                  } catch (Exception ep) {
                    ep.printStackTrace();
                  }

                } else {
                  // greska kod autorizacije pokazati noticu
                  Fun.Greska(f1);
                }
              }
            });

    // Reloads the rows from the database through pomrefresh, picking up changes made in the
    // windows opened above.
    JB_refres.addActionListener(
            new ActionListener() {
              public void actionPerformed(ActionEvent event) {
                // get vector again after return
                Mp40p01_p.pomrefresh();
              }
            });

    JB_help.addActionListener(
            new ActionListener() {
              public void actionPerformed(ActionEvent event) {
                String[] ppp = new String[1];
                // Builds the PDF path, for example helpDirectory "help" gives
                // "help/Mp40p01_p.pdf", and passes it to Fun.run as a one-element array.
                ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

                try {
                  Fun.run(ppp);
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            });

    // message label
    poruka = new JLabel(" ");
    // Starts with a single space, so the label keeps its height while it shows no message.
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    // empty border
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // panels
    JPanel p1 = new JPanel();
    // JPanel defaults to FlowLayout, which places components in the order they are added and
    // ignores the constraint argument.
    p1.add(poruka, BorderLayout.CENTER);
    JPanel p = new JPanel();
    p.add(JB_dodavanje, BorderLayout.CENTER);
    p.add(JB_ispravak, BorderLayout.CENTER);
    p.add(JB_brisi, BorderLayout.CENTER);
    p.add(JB_stampa, BorderLayout.CENTER);
    p.add(JB_trazi, BorderLayout.CENTER);
    p.add(JB_refres, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);

    Container contentPane = getContentPane();
    // Adding jsp a second time moves it out of CENTER, because Swing removes a component from its
    // old place when it is added again; the table ends up in NORTH and the message panel takes
    // CENTER.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);

    // Closing the connection is handled by the listener that main adds, not here.
    addWindowListener(
            new WindowAdapter() { // anonimna klasa
              public void windowClosing(WindowEvent e) {
              }
            });
  }

  // end constructor

  static class DateRenderer extends DefaultTableCellRenderer {
    /**
     * Formats values as day.month.year, for example 05.03.2024.
     */
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() {
    }

    /**
     * The value must be something DateFormat.format accepts, such as a Date or a Number; other
     * types make it throw IllegalArgumentException, while null shows an empty cell.
     */
    public void setValue(Object value) {
      // test if null
      if (formatter == null) {
        // Falls back to the platform's default date format if the field has been set to null.
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }

      // if null empty string ""
      setText((value == null) ? "" : formatter.format(value));
      // Right alignment is set on every call, so cells stay right-aligned whichever formatter is
      // used.
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }

  /**
   * Returns one Vector per row, each holding five Strings (poduzece, program, id, sifra, naziv),
   * for the company in args[0]; it returns null if any step throws.
   */
  public static Vector getFileStats(String args[]) {
    try {
      String filter = "";
      // When the filter is non-empty, it adds a second placeholder that matches the trimmed
      // program column.
      if (p_filter_prg.trim().compareTo("") != 0) {
        filter = " and trim(t1.program)= ? ";
      }

      // Sorting by company, program and id keeps the row order the same on every refresh.
      String sql =
              "select     t1.poduzece   ,        t1.program    ,        t1.id         ,        t1.sifra      ,        t1.naziv         from tcheck t1  where t1.poduzece = ? "
                      + filter
                      + " order by 1,2,3";

      // The count uses only the company condition, so it gives an upper bound on the filtered
      // rows, not their exact number.
      String sql_count =
              "select count(*)  from tcheck t1  where t1.poduzece = ? ";

      // Needs con to be opened by main first; if the connection failed, the resulting exception is
      // caught below and reported in the dialog.
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, args[0].trim());
      // The second parameter is bound only when its placeholder was added, so the bind indices
      // always match the SQL.
      if (filter.length() > 0) {
        stmt_read.setString(2, p_filter_prg);
      }
      ResultSet rs = stmt_read.executeQuery();

      // count
      PreparedStatement stmt_count = con.prepareStatement(sql_count);
      stmt_count.setString(1, args[0].trim());
      ResultSet rs1 = stmt_count.executeQuery();
      rs1.next();
      // A count of zero skips the loop, and an empty Vector is returned.
      wbrojac = rs1.getInt(1);
      rs1.close();
      stmt_count.close();

      Vector results = new Vector();
      Vector red = null;
      // The loop stops at wbrojac rows or at the end of the result set, whichever comes first;
      // with a count of 12 and 4 filtered rows, it breaks after the fifth rs.next() returns false.
      int i = 0;
      // read at most wbrojac rows
      for (i = 0; i < wbrojac; i++) {
        // Columns are read by position, so they must stay in the same order as the SELECT list and
        // vnames.
        if (rs.next()) {
          red = new Vector();
          // all columns from t1 program
          red.add(rs.getString(1));
          red.add(rs.getString(2));
          red.add(rs.getString(3));
          red.add(rs.getString(4));
          red.add(rs.getString(5));
          results.add(red);
        } else break;
      }
      // Both result sets and statements are closed only on the success path.
      rs.close();
      stmt_read.close();

      return results;

    } catch (Exception sqle) {
      // Errors are printed and shown in a dialog with no parent, and the caller receives null.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      Fun.ErrDialog(null, "Greska kod citanja podataka: " + sqle.getMessage());
    }
    return null;
  }

  /**
   * Reloads the rows with the current static parameters and puts them back into the visible table.
   */
  public static void pomrefresh() {
    // Only slot 0 (the company) is read by getFileStats; the program filter comes from the static
    // p_filter_prg.
    String[] par = new String[7];
    // punjenje potrebnih paramatara
    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = p_operater;

    Vector pom = Mp40p01_p.getFileStats(par);
    // setDataVector replaces both the rows and the column structure of the shared model.
    Mp40p01_p._model.setDataVector(pom, vnames);
    // Installing a model makes JTable rebuild its columns from it, which drops the widths and
    // renderers set earlier; the lines below apply them again.
    jt.setModel(_model);
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(160);
    jt.getColumnModel().getColumn(2).setPreferredWidth(160);
    jt.getColumnModel().getColumn(3).setPreferredWidth(160);
    jt.getColumnModel().getColumn(4).setPreferredWidth(227);

    // right allignment for renderer
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    // center allignment for renderer
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
    // assign to column poduzece
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_center);
    // assign to column vrijednost
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);

    // Clears any earlier message after the reload.
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));
  } // end pom refresh

  /**
   * Needs at least seven arguments: company, level, warehouse, shop, year, status and operator; an
   * eighth, optional one is a program filter read in the constructor. With fewer than seven, the
   * copying below throws before the try block is reached.
   */
  public static void main(String[] args) {
    // parametri
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    try {
      try {
        // read the ini file
        IniXml.IniXml();
      } catch (Exception ep) {
        // A failed ini read is only printed, so each lookup below falls back to its "N/A" default.
        ep.printStackTrace();
      }

      // helpDirectory
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      // databaseDirectory
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      // pdfDirectory
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      // acrobatpath
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      // SqlDriver
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      // Connection URL, user and password all come from the ini options and are used only to open
      // con.
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");

      // open the database
      try {
        String databaseDriverName = dbDriver;
        // Loading the driver class lets a JDBC driver register itself with DriverManager before
        // getConnection is called.
        Class.forName(databaseDriverName).newInstance();
        // A failure here is only printed, so the frame still opens and the data-loading error
        // appears later from getFileStats.
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // Built only after con is set, because the constructor loads the rows right away.
      Mp40p01_p tf = new Mp40p01_p(args);
      tf.addWindowListener(
              new WindowAdapter() { // anonimna klasa
                public void windowClosing(WindowEvent e) {
                  try {
                    // The shared connection is closed when the window closes; a later refresh in
                    // the same JVM would then fail and be reported by getFileStats.
                    con.close();
                  } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                  }
                } // endwindowClosing
              } // WindowAdapter

      );
      // The frame is shown only after the table, buttons and listeners are all in place.
      tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  } // end main
}
