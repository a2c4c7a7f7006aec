/*
 * Shows a one-column list of the distinct price-list names stored for one company. It copies the
 * article prices of a chosen list into the contract price table, for the partner, warehouse and
 * date passed in by the calling window. main must run first: it fills the static company, level,
 * year, status and operator fields from args, reads the settings and opens the static connection
 * that the constructor's first query needs. Each accept button checks authorization, asks for
 * confirmation, calls Insertiraj with a price-column selector, tells the parent window to reload
 * and disposes this frame, which closes the shared connection. The refresh button re-runs the same
 * query through pomrefresh.
 */
package hr.obradex.mpvp.vp03p10;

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
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.Date;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * JFrame class, inherits from application JFrame class
 */

public class Vp03p10_13 extends MyJFrame {
  // Name of the help file for this program
  static public String w_prghelp = "Vp03p10_13";
  
  // Needed by help function, so moved to public
  static public String helpDirectory = "";
  /**
   * Settings copied from the IniXml options in main; each one falls back to "N/A" when its key is
   * missing.
   */
  static public String databaseDirectory = "";
  static public String sNameOfPdf = "";
  static public String acrobatpath = "";
  static public String pdfDirectory = "";
  static public String dbDriver = "";
  static public String dbUrl = "";
  static public String dbUser = "";
  static public String dbPassword = "";

  /**
   * Opened in main before the frame is built and closed by the windowClosed listener; if the
   * driver or the login fails it stays null, and every query below then ends in its catch block.
   */
  public static Connection con;
  static public int wbrojac = 0;

  /**
   * Status line shared by all handlers; it is created near the end of the constructor, which works
   * because the listeners that use it only run after construction has finished.
   */
  protected static JLabel poruka;
  public static String sql_where = "";

  public static int insert_brojobrr = 0;
  /**
   * Context values from args[0] to args[6], set in main; the handlers copy the first six into
   * slots 0 to 5 of the array given to Autorizacija, and both queries parse w_poduzece as an int.
   */
  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";

  /**
   * Values that Insertiraj writes to the sifskla, sifpart and datvaz columns; p_sifskla and
   * p_sifpart must parse as ints, and p_datvaz must use a DD.MM.YYYY layout.
   */
  public String p_sifskla = "";
  public String p_sifpart = "";
  public String p_datvaz = "";

  /**
   * settings for JFrame (size, title, center..)
   * register listener class which waits for user actions
   * add elements to frame
   * 
   * @param args values passed parameters
   */
  Vp03p10_13 f1;
  Vp03p10_10 parent;
  /**
   * jt, vnames and _model are static so that the static pomrefresh can rebuild the table; a second
   * window built in the same run would replace them for both windows.
   */
  static JTable jt;

  static Vector vnames;

  /**
   * Used only by pomrefresh; the constructor builds its table with its own model, so the first
   * refresh moves the table onto this one.
   */
  static DefaultTableModel _model = new DefaultTableModel();

  /**
   * Loads the names through getFileStats, which needs con and w_poduzece already set by main, then
   * wires up the table, the buttons and the status line.
   */
  public Vp03p10_13(String[] args, Vp03p10_10 prnt) {
    super.setTitle("Spremljeni cjenici");
    this.setSize(515, 600);
    Fun.center(this);
    f1 = this;
    parent = prnt;
    // Closes the shared connection once the window is gone, whether closed by its X or disposed
    // after a price list is accepted.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace(); /* chk connection close */
          System.out.println(sqle.getMessage());
        }
      }
    });

    Vector stats = getFileStats();

    // param array of pass tings
    try {
      // A caller that passes fewer than ten arguments lands in the catch, which resets all three
      // to empty strings; the per-row parsing in Insertiraj then fails on those values.
      p_sifskla = args[7];
      p_sifpart = args[8];
      p_datvaz = args[9];
    } catch (Exception ep) {
      p_sifskla = "";
      p_sifpart = "";
      p_datvaz = "";
    }

    vnames = new Vector();

    vnames.add(Fun.Convert("Naziv cjenika"));

    // Cells are read-only, so a double-click selects a row instead of starting an edit.
    jt = new JTable(stats, vnames) {
      public boolean isCellEditable(int rowIndex, int mColIndex) {
        return false;
      }
    };

    jt.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // A double-click checks the key "Vp03p10_13_2"; when allowed, it stores the selected name
        // in par[7] and clears the status line, or asks for a selection when no row is selected.
        if (e.getClickCount() > 1) {

          int yk = jt.getSelectedRow();
          // Slots 0 to 5 carry the context and slot 6 the program key for Autorizacija; after
          // authorization, slot 6 is reused for the operator and slot 7 for the selected list
          // name.
          String[] par = { "", "", "", "", "", "", "", "", "", "" };
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Vp03p10_13_2";

          if (Autorizacija.Autorizacija(par)) {
            try {
              if (yk > -1) {
                par[6] = w_operater;

                par[7] = jt.getValueAt(yk, 0).toString();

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

    jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);

    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);
    this.getContentPane().setBounds(75, 90, 800, 800);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    // Set multi-Line Header
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    
    // The header renderer, width and left alignment set here are lost whenever the table model is
    // replaced, which is why pomrefresh repeats these steps.
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements())
      ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);

    // Set column width
    jt.getColumnModel().getColumn(0).setPreferredWidth(500);

    // Left justify names in column
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.LEFT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);

    JButton JB_dodavanje = new JButton("Dodavanje");
    JB_dodavanje.setMnemonic(KeyEvent.VK_D);

    JButton JB_brisi1 = new JButton("Prihvati u ugovor cijenu2");
    JB_brisi1.setMnemonic(KeyEvent.VK_I);
    
    JButton JB_brisi = new JButton("Prihvati u ugovor cijenu1");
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
      public void actionPerformed(ActionEvent event) {

        String[] par = { "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp03p10_13_1";

        if (Autorizacija.Autorizacija(par)) {
          try {

            par[6] = w_operater;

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

    // Accepts the selected list using price column cijena1 (status 0). After the insert the parent
    // reloads its data and this frame is disposed, which fires windowClosed and closes con;
    // declining the dialog keeps the window open and only clears the message.
    JB_brisi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {

        int yk = jt.getSelectedRow();
        String[] par = { "", "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp03p10_13_3";

        if (Autorizacija.Autorizacija(par)) {
          try {
            if (yk > -1) {
              par[6] = w_operater;

              par[7] = jt.getValueAt(yk, 0).toString();
              if (Fun
                  .DaNeDialog(
                      null,
                      "Jeste li sigurni da stvarno želite dodati cjenik na ugovor ?? \nNastaviti?"))
              {
                Insertiraj(par, 0);
                parent.citaj_podatke();
                f1.setVisible(false);
                f1.dispose();
              }
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));

            } else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun
                  .Convert("Selektiraj cijenik za prihvat !!"));
            }

          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else {
          Fun.Greska(f1);
        }

      }
    });
    
    // Same flow as the first accept button and checked against the same key "Vp03p10_13_3", but it
    // passes status 1, so cijena2 is copied and rows whose cijena2 is zero or less are skipped.
    JB_brisi1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {

        int yk = jt.getSelectedRow();
        String[] par = { "", "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp03p10_13_3";

        if (Autorizacija.Autorizacija(par)) {
          try {
            if (yk > -1) {
              par[6] = w_operater;

              par[7] = jt.getValueAt(yk, 0).toString();
              if (Fun
                  .DaNeDialog(
                      null,
                      "Jeste li sigurni da stvarno želite dodati cjenik s vp cijenama na ugovor ?? \nNastaviti?"))
              {
                Insertiraj(par, 1);
                parent.citaj_podatke();
                f1.setVisible(false);
                f1.dispose();
              }
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));

            } else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun
                  .Convert("Selektiraj cijenik za prihvat !!"));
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
      public void actionPerformed(ActionEvent event) {

        String[] par = { "", "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp03p10_13_5";

        if (Autorizacija.Autorizacija(par)) {
          try {
            par[6] = w_operater;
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
      public void actionPerformed(ActionEvent event) {
        String[] par = { "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp03p10_13_6";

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

    // Refresh runs without an authorization check.
    JB_refres.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        pomrefresh();
      }
    });

    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Builds the path helpDirectory/Vp03p10_13.pdf from the settings value; when that setting
        // is missing, the path becomes N/A/Vp03p10_13.pdf.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    }); // end of JB_help.addActionListener(...)

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel p1 = new JPanel();
    p1.add(poruka, BorderLayout.CENTER);

    // JPanel defaults to FlowLayout, which ignores the BorderLayout constraints, so these buttons
    // simply line up in the order they are added.
    JPanel p = new JPanel();
    p.add(JB_brisi, BorderLayout.CENTER);
    p.add(JB_brisi1, BorderLayout.CENTER);
    p.add(JB_refres, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);

    Container contentPane = getContentPane();
    // Adding jsp again moves it from the center region, where it was placed earlier, to the north,
    // which leaves the center free for the status panel.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);

    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });

  } // end of constructor

  // Obradba datuma renderer
  static class DateRenderer extends DefaultTableCellRenderer {

    /**
     * Renders a date value as day.month.year text aligned right, and shows null as an empty cell;
     * the null check creates a locale default formatter only if this field has been cleared.
     */
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() {
    }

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
   * Runs one query for the distinct nazcije of company w_poduzece, sorted, and wraps each name in
   * its own one-element Vector, the row shape that JTable and DefaultTableModel expect. Any
   * failure, including a null con or a non-numeric w_poduzece, is printed and returns null instead
   * of a list.
   */
  public static Vector getFileStats() {
    try {

      String sql = "" + " select    distinct(t1.nazcije)   " + " from tcjenik t1 "
          + " where         t1.poduzece = ? " + " order by 1 ";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece));
      ResultSet rs = stmt_read.executeQuery();

      Vector results = new Vector();
      Vector red = null;
      while (rs.next()) {

        red = new Vector();

        red.add(rs.getString(1));

        results.add(red);
      }
      rs.close();
      stmt_read.close();
      return results;
    } catch (Exception sqle) {
      sqle.printStackTrace(); /* chk connection close */
      System.out.println(sqle.getMessage());
      return null;
    }
  }

  /**
   * Re-reads the names and loads them into the shared _model under the same single header. Because
   * setModel rebuilds the column objects, the header font, the multi-line renderer, the 500 width
   * and the left-aligned cell renderer must be applied again afterwards, and the last lines clear
   * the status message.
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
    _model.setDataVector(pom, vnames);
    jt.setModel(_model);
    
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    // Set multi-Line Header
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements())
      ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);

    // Set column width
    jt.getColumnModel().getColumn(0).setPreferredWidth(500);

    // Left justify names in column
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.LEFT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
    
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));
  }

  private boolean Insertiraj(String[] args, int status) {
    try {
      
      // Status 0 selects cijena1 and any other value selects cijena2; the same choice decides
      // which column is written as cijena below, so the filter keeps prices of zero or less out of
      // the contract.
      String w_filter = "";
      
      if (status == 0)
        w_filter  = "   and t1.cijena1 > 0 ";
      else   
        w_filter  = "   and t1.cijena2 > 0 ";
      
      // The list name is bound from args[7] as parameter 2; only the fixed price filter is
      // concatenated into the SQL text.
      String sql = ""
          + " select   poduzece  ,  nazcije   ,  sifart    ,  nazart    ,  jmjere    ,  cijena1   ,  cijena2    "
          + "    from tcjenik t1 "
          + " where         t1.poduzece = ? "
          + "   and  t1.nazcije = ?" + w_filter + " order by sifart ";

     Fun.MyDebug(sql);
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece));
      stmt_read.setString(2, args[7]);
      ResultSet rs = stmt_read.executeQuery();

      
      while (rs.next()) {
        // Reorders p_datvaz for Date.valueOf, which expects year-month-day: characters 0-1 are the
        // day, 3-4 the month and 6 onward the year, so "DD.MM.YYYY" becomes "YYYY-MM-DD". A string
        // shorter than six characters throws here, novi_datum stays empty, and the insert below
        // then fails in Date.valueOf.
        String novi_datum = "";
        try {
          String ddd = p_datvaz;
          String dday = ddd.substring(0, 2);
          String dmonth = ddd.substring(3, 5);
          String dyear = ddd.substring(6);
          novi_datum = dyear + "-" + dmonth + "-" + dday;
        } catch (Exception sqlf) {
          System.out.println(sqlf);
        }

        // insert

        try {
          // One insert per source row, each prepared and executed on its own; a failure such as an
          // unparsable sifpart or sifskla, a bad date or a rejected row shows a dialog and the
          // loop moves on, so rows inserted earlier stay committed under JDBC's default
          // auto-commit.
          PreparedStatement stmt = con
              .prepareStatement("insert into tugosta ( "
                  + " poduzece , sifpart  , datvaz   , sifskla  , sifart   , cijena   , rabat    , nazcije   ) "
                  + " values (?,?,?,?,?,?,?,?)");

          stmt.setInt(1, Integer.parseInt(w_poduzece));
          stmt.setInt(2, Integer.parseInt(p_sifpart));
          stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
          stmt.setInt(4, Integer.parseInt(p_sifskla));
          stmt.setInt(5, rs.getInt("sifart"));
          
          if (status == 0)
             stmt.setDouble(6, rs.getDouble("cijena1"));
          else
             stmt.setDouble(6, rs.getDouble("cijena2"));
          
          
          
          // rabat is written as zero, and nazcije receives the name of the accepted list.
          stmt.setDouble(7, 0);
          stmt.setString(8, args[7]);

          stmt.executeUpdate(); // tle se ne "obara" original this.connection
          stmt.close(); // a ni ovo
          // Set after each successful row, so the green text stays on screen once any row has gone
          // in, even if later rows fail.
          poruka.setForeground(Color.green.darker());
          poruka.setText("Podaci dodani");

        } catch (Exception sqle) {
          Fun.MsgDialog(null, sqle.getMessage());
          System.out.println("dodavanje" + sqle.getMessage());
        }

      }
      rs.close();
      stmt_read.close();

      return true;
    }

    catch (Exception sqle) {
      // Failures in the read itself are printed and the method still returns true; the callers in
      // this class ignore the result.
      sqle.printStackTrace(); /* chk connection close */
      System.out.println(sqle.getMessage());
      return true;
    }

  }

  /**
   * creating and showing this application's JFrame
   * 
   * @param args arguments
   * @param prnt parent window
   */
  public static void main(String[] args, Vp03p10_10 prnt) {
    // These assignments sit outside the try, so args must hold at least seven entries, or main
    // throws before any connection or frame is created.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    try {
      try {
        // reading settings in class IniXml
        IniXml.IniXml();
      } catch (Exception ep) {
        ep.printStackTrace();
      }
    

      // set connection parameters
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

      // Settings are read only after IniXml.IniXml() has loaded them; a load failure is printed,
      // and the lookups then proceed.
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A"); // create connection to databasu
      try {

        String databaseDriverName = dbDriver;
        // Loads the driver class named in the settings, then opens con; if this fails, the frame
        // is still built and shown with con left unset.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // create instance of this aplication app
      Vp03p10_13 tf = new Vp03p10_13(args, prnt);

      // setVisible our instance of application
      tf.setVisible(true);

    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }

  }
}
