/*
 * Shows a window listing the rows of table tpdvsta_2014 for one company, joined with tpartner
 * names, and starts other programs for a chosen row. The constructor reads seven launch arguments
 * and loads options through IniXml. It then opens one JDBC connection, which getFileStats reuses
 * and the window closes on exit, and fills the JTable from getFileStats. Each button listener
 * copies launch values and the selected row's cells into a positional string array and passes it
 * to another class's main method. pomrefresh reruns getFileStats and reapplies widths and
 * renderers, because swapping the model rebuilds the table's columns.
 */
package hr.obradex.mpvp.pd71p01;

import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.button2.buttonBlue;
import hr.obradex.li.li05p01.Li05p32_1;
import hr.obradex.mpvp.vp07p12.Vp07p12_5;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Pd71p01 extends MyJFrame {
  public String w_prghelp = "Pd71p01";

  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";

  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";

  public Connection con;
  /**
   * Row count from the last count query in getFileStats; it caps how many result rows are read
   * into the table.
   */
  public int wbrojac = 0;
  protected JLabel poruka;
  public static String dateFormat = "dd/MM/yyyy";

  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";

  /**
   * Holds this frame so the anonymous listeners, where this means the listener, can hand the frame
   * to the programs they start.
   */
  Pd71p01 f1;

  public JTable jt;
  /**
   * Not used by the table at first, since the table is built straight from a Vector; the first
   * pomrefresh switches the table over to this model.
   */
  public DefaultTableModel _model = new DefaultTableModel();
  /**
   * Column titles, in the same order that getFileStats adds values to each row; pomrefresh reuses
   * them.
   */
  public Vector vnames;

  /**
   * Expects at least seven arguments, copied in order into w_poduzece, w_nivo, w_skladiste,
   * w_trgovina, w_godina, w_status and w_operater; fewer throw ArrayIndexOutOfBoundsException
   * before the window exists, which main catches.
   */
  public Pd71p01(String[] args) {
    super.setTitle("2023 - Stavke PDV obrazca");
    f1 = this;
    this.setSize(1040, 700);
    Fun.center(this);
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    // A failed options load is only printed; the get calls below then fall back to their given
    // defaults.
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
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // connect to database
    try {
      // If the driver or connection fails, the error is printed and con stays null, so
      // getFileStats later fails inside its own try and returns null.
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Closes the shared connection when the window closes; a null con or a close error is
    // swallowed by the empty catch.
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception e1) {
        }
      }
    });
    // Rows are loaded before the table exists so the JTable can be built directly from them with
    // vnames as headers.
    Vector stats = getFileStats(args[0]);
    vnames = new Vector();

    vnames.add(Fun.Convert("Red.br."));
    vnames.add(Fun.Convert("Od datuma"));
    vnames.add(Fun.Convert("Do datuma"));
    vnames.add(Fun.Convert("OJ"));
    vnames.add(Fun.Convert("Naziv OJ"));
    vnames.add(Fun.Convert("URA"));
    vnames.add(Fun.Convert("IRA"));

    jt = new JTable(stats, vnames);
    // Auto resize is off so the preferred widths set below are kept and the table scrolls sideways
    // instead of squeezing columns.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    this.getContentPane().add(jsp, BorderLayout.CENTER);
    this.getContentPane().setBounds(75, 90, 800, 800);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
    jt.getColumnModel().getColumn(1).setPreferredWidth(110);
    jt.getColumnModel().getColumn(2).setPreferredWidth(110);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(250);

    // Columns 0 to 3 (row number, both dates, OJ) are right aligned and column 4, the partner
    // name, left aligned; columns 5 and 6 keep the table's default renderer.
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    renderer.setHorizontalAlignment(JLabel.RIGHT);
    namecol.setCellRenderer(renderer);
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(JLabel.LEFT);

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer);
    TableColumn namecol3 = jt.getColumnModel().getColumn(2);
    namecol3.setCellRenderer(renderer);
    TableColumn namecol4 = jt.getColumnModel().getColumn(3);
    namecol4.setCellRenderer(renderer);
    TableColumn namecol5 = jt.getColumnModel().getColumn(4);
    namecol5.setCellRenderer(renderer_left);

    JButton JB_dodavanje = new dodaj_button();
    JB_dodavanje.setToolTipText("Dodavanje novih stavki PDV-a");
    JB_dodavanje.setBorderPainted(false);
    JB_dodavanje.setMnemonic(KeyEvent.VK_D);
    JButton JB_ispravak = new ispravak_button();
    JB_ispravak.setToolTipText("Ispravak selektirane stavke");
    JB_ispravak.setBorderPainted(false);
    JB_ispravak.setMnemonic(KeyEvent.VK_I);

    JButton JB_brisi = new JButton("     Brisanje     ");
    JB_brisi.setMnemonic(KeyEvent.VK_B);

    JButton JB_stampa = new stampa_button();
    JB_stampa.setMnemonic(KeyEvent.VK_P);
    JB_stampa.setBorderPainted(false);
    JB_stampa.setToolTipText("\u0160tampa ");

    JButton JB_trazi = new JButton(Fun.Convert("        Tra`i        "));
    JB_trazi.setMnemonic(KeyEvent.VK_T);

    JButton JB_refres = new ispravak1_button();
    JB_refres.setBorderPainted(false);
    JB_refres.setMnemonic(KeyEvent.VK_I);
    JB_refres.setToolTipText("Osvije\u017ei");

    JButton JB_help = new help_button();
    JB_help.setBorderPainted(false);
    JB_help.setMnemonic(KeyEvent.VK_H);

    URL url_user_on = getClass().getResource("/hr/obradex/resources/ikone/print.gif");
    URL url_user_rol = getClass().getResource("/hr/obradex/resources/ikoneOver/print_over.gif");
    buttonBlue JB_ura_ira = new buttonBlue("ira", "Od\u0161tampaj obradu URA/IRA", "", "", "", 1, 180, 100, -10, 3, 79, 195, 247, 20,
        new ImageIcon(url_user_on), new ImageIcon(url_user_rol), 20, 10);

    // Both branches read the selected row; with nothing selected yk is -1, getValueAt throws, both
    // numbers stay 0 and nothing is started. A row with both URA and IRA above zero starts both
    // programs, URA first.
    JB_ura_ira.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int yk = jt.getSelectedRow();
        int p_ira = 0;
        int p_ura = 0;
        try {
          // Column 6 holds broobrira and column 5 broobrli; a blank or non-numeric cell leaves the
          // value at 0, which skips that branch.
          p_ira = Integer.parseInt(jt.getValueAt(yk, 6).toString().trim());
        } catch (Exception e1) {
        }
        try {
          p_ura = Integer.parseInt(jt.getValueAt(yk, 5).toString().trim());
        } catch (Exception e1) {
        }

        if (p_ura > 0) {
          // Positional arguments for Li05p32_1: p[2] and p[3] both receive the row's OJ from
          // column 3.
          String p[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
          p[0] = w_poduzece;
          p[1] = w_nivo;
          p[2] = jt.getValueAt(yk, 3).toString().trim();
          p[3] = jt.getValueAt(yk, 3).toString().trim();
          p[4] = w_godina;
          p[5] = w_status;
          p[6] = "Li05p32_1";

          {
            try {
              p[6] = w_operater;
              // The same URA number goes into p[7] and p[8], with p[9] set to "1".
              p[7] = (new StringBuilder(String.valueOf(p_ura))).toString();
              p[8] = (new StringBuilder(String.valueOf(p_ura))).toString();
              p[9] = "1";

              Li05p32_1 myprg = new Li05p32_1();
              myprg.main(p);

              poruka.setForeground(Color.red);
              poruka.setText("");
            } catch (Exception ep) {
              ep.printStackTrace();
            }
          }

        }
        // Početak obrade IRA
        if (p_ira > 0) {
          // The IRA call gets twelve arguments: OJ again in p[2] and p[3], and the row's from and
          // to dates in p[8] and p[9] exactly as displayed, for example 01.05.2023 and 31.05.2023.
          String p[] = { "", "", "", "", "", "", "", "", "", "", "", "" };
          p[0] = w_poduzece;
          p[1] = w_nivo;
          p[2] = jt.getValueAt(yk, 3).toString().trim();
          p[3] = jt.getValueAt(yk, 3).toString().trim();
          p[4] = w_godina;
          p[5] = w_status;
          p[6] = "Vp07p12_5";

          {
            try {
              p[7] = w_operater;
              p[8] = jt.getValueAt(yk, 1).toString().trim();
              p[9] = jt.getValueAt(yk, 2).toString().trim();
              p[10] = "0";
              p[11] = "0";

              Vp07p12_5 myprg = new Vp07p12_5();
              myprg.main(p);

              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("           "));

            } catch (BMException ep) {
              // A BMException's message is shown in a dialog; any other exception is only printed.
              Fun.ErrDialog(frame, ep.getMessage());
            } catch (Exception ex) {
              ex.printStackTrace();
            }

          }

        }
        // Kraj obrade IRA
      }
    });
    JB_dodavanje.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        // Adding needs no selection: the launch values w_skladiste and w_trgovina go into p[2] and
        // p[3], p[7] and p[8] stay empty, and f1 is passed to Pd71p01_2.
        String p[] = { "", "", "", "", "", "", "", "", "", "", "", "" };
        p[0] = w_poduzece;
        p[1] = w_nivo;
        p[2] = w_skladiste;
        p[3] = w_trgovina;
        p[4] = w_godina;
        p[5] = w_status;
        p[6] = "Pd71p01_1";

        {
          try {
            p[6] = w_operater;
            p[7] = "";
            p[8] = "";
            Pd71p01_2.main(p, f1);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        }
      }
    });

    JB_ispravak.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        int yk = jt.getSelectedRow();
        String p[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        p[0] = w_poduzece;
        p[1] = w_nivo;
        p[2] = w_skladiste;
        p[3] = w_trgovina;
        p[4] = w_godina;
        p[5] = w_status;
        p[6] = "Pd71p01_1";

        {
          try {
            // Without a selection only a message is shown. With one, p[7] and p[8] get the row's
            // dates, p[11] its Red.br. value and p[9], p[10] a single space before Pd71p01_1
            // receives them with f1.
            if (yk > -1) {
              p[6] = w_operater;
              p[7] = jt.getValueAt(yk, 1).toString();
              p[8] = jt.getValueAt(yk, 2).toString();
              p[9] = " ";
              p[10] = " ";
              p[11] = jt.getValueAt(yk, 0).toString();
              Pd71p01_1.main(p, f1);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(" "));

            }

            else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za ispravak"));
            }

          } catch (Exception ep) {
            ep.printStackTrace();
          }
        }
      }
    });
    JB_brisi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
      }
    });

    JB_stampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        int yk = jt.getSelectedRow();
        String p[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        p[0] = w_poduzece;
        p[1] = w_nivo;
        p[2] = w_skladiste;
        p[3] = w_trgovina;
        p[4] = w_godina;
        p[5] = w_status;
        p[6] = "Pd71p01";

        {
          try {
            // Same argument layout as the edit button, but Pd71p03_23 receives no frame reference.
            if (yk > -1) {
              p[6] = w_operater;
              p[7] = jt.getValueAt(yk, 1).toString();
              p[8] = jt.getValueAt(yk, 2).toString();
              p[9] = " ";
              p[10] = " ";
              p[11] = jt.getValueAt(yk, 0).toString();

              Pd71p03_23.main(p);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(" "));

            }

            else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za \u0161tampu"));
            }

          } catch (Exception ep) {
            ep.printStackTrace();
          }
        }
      }
    });

    JB_refres.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        // Reloads rows from the database and rebuilds the table columns; see pomrefresh.
        pomrefresh();
      }
    });

    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        String[] ppp = new String[1];
        // Path joins the helpDirectory option and w_prghelp, so a missing option gives
        // "N/A/Pd71p01.pdf".
        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    // poruka is created after the listeners that use it; they only run once the constructor has
    // finished and the window is shown, so the field is set by then.
    poruka = new JLabel("            ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    JLabel l_okvir1;
    l_okvir1 = new JLabel(" ");
    l_okvir1.setBorder(BorderFactory.createLoweredBevelBorder());
    l_okvir1.setBackground(Color.GREEN.darker());

    JPanel textControlsPane = new JPanel();

    int w_x_koord = 200;
    int w_x_koord1 = 300;

    // Each constraint pins one edge of a named component: buttons stack down the left margin 10
    // pixels apart from the top, the table fills the area right of JB_ura_ira down to 10 pixels
    // above the message panel, and l_okvir1 sits one pixel outside the message panel as its frame.
    // Names here must match the names passed to add below.
    String constraints[] = { "jsp.top=form.top+10", "jsp.left=JB_ura_ira.right+10", "jsp.right=por.right", "jsp.bottom=por.top-10",
        "por.bottom=form.bottom-10", "por.left=form.left+10", "por.right=form.right-10",

        "JB_dodavanje.top=form.top+10", "JB_dodavanje.left=por.left",

        "JB_ispravak.top=JB_dodavanje.bottom+10", "JB_ispravak.left=por.left",

        "JB_stampa.top=JB_ispravak.bottom+10", "JB_stampa.left=por.left",

        "JB_refres.top=JB_stampa.bottom+10", "JB_refres.left=por.left",

        "JB_help.top=JB_refres.bottom+10", "JB_help.left=por.left",

        "JB_ura_ira.top=JB_help.bottom+10", "JB_ura_ira.left=por.left",

        "l_okvir1.top=por.top-1", "l_okvir1.left=por.left-1", "l_okvir1.right=por.right+1", "l_okvir1.bottom=por.bottom+1"

    };
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(800, 570));

    textControlsPane.add("jsp", jsp);
    textControlsPane.add("por", por);

    textControlsPane.add("JB_dodavanje", JB_dodavanje);
    textControlsPane.add("JB_ispravak", JB_ispravak);
    textControlsPane.add("JB_stampa", JB_stampa);
    textControlsPane.add("JB_refres", JB_refres);
    textControlsPane.add("JB_ura_ira", JB_ura_ira);
    textControlsPane.add("JB_help", JB_help);

    textControlsPane.add("l_okvir1", l_okvir1);

    // The whole window content becomes this form panel; jsp was moved into it by the add above,
    // since a component has only one parent.
    this.setContentPane(textControlsPane);

    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });
  }

  /**
   * Runs two queries for the same company: a count on tpdvsta_2014, then the row query left-joined
   * to tpartner on company and OJ. It reads at most the counted number of rows and stops early if
   * the row query runs out, so the result holds whichever is smaller. Any exception, including a
   * null con, is printed and null is returned.
   */
  public Vector getFileStats(String w_poduzece) {

    try {
      String where = "";
      // Rows come newest period first: datumdo descending, then datumod descending, then oj; where
      // is empty, so both queries filter only by the company parameter.
      String sql = "select t1.*, t3.nazpart1  " + "from tpdvsta_2014 t1   " + "left join tpartner t3 on  t1.poduzece = t3.poduzece and"
          + "   t3.sifpart  = t1.oj  " + "where t3.poduzece = ?" + where + " order by datumdo desc, datumod desc, oj ";
      Fun.MyDebug(sql);
      String sql_count = " select count(*) from tpdvsta_2014 " + " where poduzece =         ?" + where;
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      PreparedStatement stmt_count = con.prepareStatement(sql_count);
      stmt_count.setString(1, w_poduzece);
      ResultSet rs1 = stmt_count.executeQuery();
      // count(*) always returns one row, so the result of next() is not checked.
      rs1.next();
      wbrojac = rs1.getInt(1);
      rs1.close();
      stmt_count.close();

      Vector results = new Vector();
      Vector red = null;

      int i = 0;
      for (i = 0; i < wbrojac; i++) {
        if (!rs.next()) {
          break;
        }
        red = new Vector();
        red.add(rs.getString("redbr"));
        try {
          // Dates are cut from the database text by position: "2023-05-31" gives day "31", month
          // "05" and year "2023", shown as "31.05.2023".
          String ddd = rs.getString("datumod");
          String dday = ddd.substring(8);
          String dmonth = ddd.substring(5, 7);
          String dyear = ddd.substring(0, 4);
          String novi_datum = dday + "." + dmonth + "." + dyear;

          red.add(novi_datum);

          ddd = rs.getString("datumdo");
          dday = ddd.substring(8);
          dmonth = ddd.substring(5, 7);
          dyear = ddd.substring(0, 4);
          novi_datum = dday + "." + dmonth + "." + dyear;
          red.add(novi_datum);
        } catch (Exception sqlf) {
          // Because one try block covers both dates, an already added datumod is dropped before the
          // two placeholders are added, so every row keeps the same length.
          red.setSize(1);
          // A null date throws at substring and lands here; a blank pattern stands in for each
          // date.
          red.add("  .  .    ");
          red.add("  .  .    ");
        }
        // The remaining four values fill columns 3 to 6 in title order; broobrli feeds URA and
        // broobrira feeds IRA.
        red.add(Fun.myGetString(rs, "oj"));
        red.add(Fun.myGetString(rs, "nazpart1"));
        red.add(Fun.myGetString(rs, "broobrli"));
        red.add(Fun.myGetInt(rs, "broobrira"));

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

  /**
   * Uses the w_poduzece field. Setting a new data vector and model rebuilds the table's columns,
   * dropping widths and renderers, so they are set again below to match the constructor.
   */
  public void pomrefresh() {
    Vector pom = getFileStats(w_poduzece);
    _model.setDataVector(pom, vnames);

    jt.setModel(_model);

    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
    jt.getColumnModel().getColumn(1).setPreferredWidth(110);
    jt.getColumnModel().getColumn(2).setPreferredWidth(110);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(250);

    TableColumn namecol = jt.getColumnModel().getColumn(0);
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    renderer.setHorizontalAlignment(JLabel.RIGHT);
    namecol.setCellRenderer(renderer);
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(JLabel.LEFT);

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer);
    TableColumn namecol3 = jt.getColumnModel().getColumn(2);
    namecol3.setCellRenderer(renderer);
    TableColumn namecol4 = jt.getColumnModel().getColumn(3);
    namecol4.setCellRenderer(renderer);
    TableColumn namecol5 = jt.getColumnModel().getColumn(4);
    namecol5.setCellRenderer(renderer_left);

    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(" "));

  }

  /**
   * Any exception while building the window, including too few arguments, is printed and no window
   * is shown.
   */
  public static void main(String[] args) {
    try {
      Pd71p01 tf = new Pd71p01(args);
      tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");

    }
  }
}
