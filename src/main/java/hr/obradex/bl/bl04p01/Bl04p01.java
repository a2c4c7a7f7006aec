/*
 * Lists the cash-desk receipt or payment documents in tblaga for one company, year, unit and
 * document type, and starts entry, correction and printing from that list. The constructor reads
 * the options file, opens the JDBC connection, loads the print setting through read_chk and fills
 * the table through getFileStats. Every later query and the close on window exit use that same
 * connection. The Dodavanje, Devizna and Ispravak buttons build a two-digit kind code and hand it
 * to Bl04p01_1 through otvori, while pomrefresh reloads the rows and reapplies the column setup.
 */
package hr.obradex.bl.bl04p01;

import hr.obradex.bl.bl05p01.Bl05p01_1;
import hr.obradex.util.BMException;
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
import java.text.DateFormat;
import java.text.DecimalFormat;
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
 * Lista uplatnica (args[7] = "1") ili isplatnica (args[7] = "2") blagajni poduzeća, godine i
 * organizacijske jedinice (tblaga), s naslovom iz args[8]. Dodavanje, devizna i ispravak otvaraju
 * Bl04p01_1 (11/12 uplatnica, 21/22 isplatnica), štampa ispisuje odabrani dokument.
 */
public class Bl04p01 extends MyJFrame {

  public String w_prghelp = "Bl04p01";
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
   * Opened once in the constructor and shared by getFileStats and read_chk; it is closed only when
   * the window closes.
   */
  public Connection con;
  /**
   * getFileStats sets this to 200, the most rows it reads per load.
   */
  public int wbrojac = 0;
  protected JLabel poruka;

  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";
  /**
   * Taken from args[7]; it is bound as an int in the query, it is the first digit of the kind code
   * passed by otvori, and "1" selects the receipt column heading while any other value selects the
   * payment heading.
   */
  public String w_tipbroja = "1";
  public String w_naslov = "";
  /**
   * 0 prints through Bl04p01_101 and any other value through Bl05p01_1; read_chk sets it from
   * column 5 of tchk.
   */
  public int w_stampa_pdf = 0;

  JTable jt;
  Bl04p01 f2;
  Vector vnames;
  /**
   * Only pomrefresh uses this model; the first fill goes into the JTable's own model, so the table
   * switches to this one on the first refresh.
   */
  DefaultTableModel _model = new DefaultTableModel();

  /**
   * Reads the matching rows newest first (datumpl desc, then brblag, then brojpl desc) into row
   * Vectors with the same 8-column order as vnames. iznospl is stored as Double because
   * DecimalRenderer casts to it. Any exception is printed and null is returned.
   */
  public Vector getFileStats() {
    try {
      String sql = "select brblag, brojpl, datumpl, sifpart, preime, svrha, iznospl, dev"
          + "  from tblaga"
          + " where poduzece = ?"
          + "   and godina   = ?"
          + "   and oj       = ?"
          + "   and tipbroja = ?"
          + " order by datumpl desc, brblag, brojpl desc";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_godina);
      stmt_read.setString(3, w_trgovina);
      // A non-numeric w_tipbroja throws NumberFormatException here, which the catch turns into a
      // null result.
      stmt_read.setInt(4, Integer.parseInt(w_tipbroja.trim()));
      ResultSet rs = stmt_read.executeQuery();
      Vector results = new Vector();
      wbrojac = 200;
      int i = 0;
      // The count is checked before rs.next(), so the 201st row is never fetched; with 350
      // matching rows only the 200 newest appear.
      while (i < wbrojac && rs.next()) {
        Vector red = new Vector();
        red.add(rs.getString("brblag"));
        red.add(rs.getString("brojpl"));
        red.add(Fun.myGetDate(rs, "datumpl"));
        red.add(rs.getString("sifpart"));
        red.add(Fun.myGetString(rs, "preime").trim());
        red.add(Fun.myGetString(rs, "svrha").trim());
        red.add(new Double(Fun.myGetDouble(rs, "iznospl")));
        red.add(rs.getString("dev"));
        results.add(red);
        i++;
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

  /** Ponovo čita listu; Bl04p01_1 ga zove nakon svakog unosa. */
  public void pomrefresh() {
    Vector pom = getFileStats();
    // setDataVector rebuilds the table columns, which drops the header renderers, widths and cell
    // renderers, so postavi_kolone must run again afterwards.
    _model.setDataVector(pom, vnames);
    jt.setModel(_model);
    postavi_kolone();
    // Clears any selection, because the Ispravak and print buttons read the selected row index.
    jt.clearSelection();
  }

  /**
   * Expects exactly 8 columns in vnames order, because indexes 0 to 7 are fixed. The widths add up
   * to 790 px, which fits the 820 px frame since auto-resize is off.
   */
  private void postavi_kolone() {
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    for (Enumeration e = jt.getColumnModel().getColumns(); e.hasMoreElements();) {
      ((TableColumn) e.nextElement()).setHeaderRenderer(h_renderer);
    }
    int[] sirine = { 60, 70, 80, 60, 160, 220, 100, 40 };
    for (int i = 0; i < sirine.length; i++)
      jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    jt.getColumnModel().getColumn(0).setCellRenderer(renderer_right);
    jt.getColumnModel().getColumn(1).setCellRenderer(renderer_right);
    jt.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
    jt.getColumnModel().getColumn(3).setCellRenderer(renderer_right);
    // The amount column must hold Double values; 1234.5 is shown with grouping and two decimals,
    // e.g. 1,234.50 under an English locale.
    jt.getColumnModel().getColumn(6).setCellRenderer(new DecimalRenderer(new DecimalFormat("###,###,##0.00")));
    jt.getColumnModel().getColumn(7).setCellRenderer(renderer_right);
  }

  /**
   * args needs at least 9 elements: args[0] to args[6] are the context, args[7] is the document
   * type and args[8] is the title.
   */
  public Bl04p01(String args[]) {
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_tipbroja = args[7];
    w_naslov = args[8];
    f2 = this;

    setTitle(Fun.Convert(w_naslov));
    setSize(820, 560);
    Fun.center(this);

    // A failed options load is only printed; the option reads below then fall back to "N/A".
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

    try {
      Class.forName(dbDriver).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Exceptions while closing the connection are ignored so that dispose still runs.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception e1) {
        }
        dispose();
      }
    });

    // Must come after the connection is opened, because read_chk queries through con.
    read_chk();

    vnames = new Vector();
    vnames.add(Fun.Convert("Blagajna"));
    vnames.add(Fun.Convert(w_tipbroja.trim().compareTo("1") == 0 ? "Broj\nuplatnice" : "Broj\nisplatnice"));
    vnames.add(Fun.Convert("Datum"));
    vnames.add(Fun.Convert("Partner"));
    vnames.add(Fun.Convert("Prezime i ime"));
    vnames.add(Fun.Convert("Svrha"));
    vnames.add(Fun.Convert("Iznos"));
    vnames.add(Fun.Convert("Dev."));

    // The first load goes straight into the JTable constructor, and later loads go through
    // pomrefresh.
    jt = new JTable(getFileStats(), vnames);
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    jt.getTableHeader().setReorderingAllowed(false);
    jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
    postavi_kolone();
    JScrollPane jsp = new JScrollPane(jt);

    JButton JB_dodavanje = new JButton("Dodavanje");
    JB_dodavanje.setMnemonic(KeyEvent.VK_D);
    JButton JB_devizna = new JButton("Devizna");
    JB_devizna.setMnemonic(KeyEvent.VK_V);
    JButton JB_ispravak = new JButton("Ispravak");
    JB_ispravak.setMnemonic(KeyEvent.VK_I);
    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic(KeyEvent.VK_P);
    JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);

    JB_dodavanje.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Asks for a new document: type "1" gives kind "11" and type "2" gives "21", with blagajna
        // and number "0".
        otvori(w_tipbroja.trim() + "1", "0", "0", "Bl04p01_1");
      }
    });

    JB_devizna.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Same as Dodavanje but with suffix "2", giving kind "12" or "22".
        otvori(w_tipbroja.trim() + "2", "0", "0", "Bl04p01_1");
      }
    });

    JB_ispravak.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        int yk = jt.getSelectedRow();
        if (yk > -1) {
          // Kunski dokument ima devizu 0, devizni šifru valute.
          String dev = jt.getValueAt(yk, 7).toString().trim();
          // The kind code is the type digit plus "1" for dev "0" and "2" otherwise, e.g. "22" for
          // a foreign-currency payment. The blagajna comes from column 0 and the number from
          // column 1, and "Bl04p01_2" is passed as the program.
          otvori(w_tipbroja.trim() + (dev.compareTo("0") == 0 ? "1" : "2"), jt.getValueAt(yk, 0).toString().trim(),
              jt.getValueAt(yk, 1).toString().trim(), "Bl04p01_2");
        } else {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Selektiraj dokument za ispravak"));
        }
      }
    });

    JB_stampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        int yk = jt.getSelectedRow();
        if (yk < 0) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Selektiraj dokument za {tampu"));
          return;
        }
        // Holds 13 slots: par[7] is the blagajna of the selected row, par[8] the type, and par[9]
        // and par[10] both hold its document number; par[11] and par[12] stay empty.
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = w_operater;
        par[7] = jt.getValueAt(yk, 0).toString().trim();
        par[8] = w_tipbroja.trim();
        par[9] = jt.getValueAt(yk, 1).toString().trim();
        par[10] = par[9];
        try {
          if (w_stampa_pdf == 0) {
            Bl04p01_101 myprg = new Bl04p01_101(par);
            try {
              myprg.wait(100);
            } catch (Exception e) {
            }
          } else {
            Bl05p01_1 myprg = new Bl05p01_1(par);
            try {
              myprg.wait(100);
            } catch (Exception e) {
            }
          }
          poruka.setText(" ");
        } catch (BMException ep) {
          // A BMException from the print program is shown in a dialog, while any other exception
          // is only printed.
          Fun.ErrDialog(f2, ep.getMessage());
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    JB_refres.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        pomrefresh();
        poruka.setText(" ");
      }
    });

    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Opens helpDirectory/Bl04p01.pdf through Fun.run.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    // The listeners above read poruka only when a button is clicked, so creating it here is early
    // enough.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel p1 = new JPanel();
    p1.add(poruka, BorderLayout.CENTER);

    JPanel p = new JPanel();
    p.add(JB_dodavanje);
    p.add(JB_devizna);
    p.add(JB_ispravak);
    p.add(JB_stampa);
    p.add(JB_refres);
    p.add(JB_help);

    Container contentPane = getContentPane();
    // The table goes at the top, the message line in the middle and the buttons at the bottom.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);
  }

  /**
   * Otvara Bl04p01_1: vrsta (11/12 uplatnica, 21/22 isplatnica) u par[7], naslov u par[8], blagajna,
   * tip i broj dokumenta za ispravak u par[9..11] (0 za novi), program za pomoć i boju u par[12].
   */
  private void otvori(String vrsta, String blagajna, String redni, String program) {
    String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
    par[0] = w_poduzece;
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina;
    par[5] = w_status;
    par[6] = w_operater;
    par[7] = vrsta;
    par[8] = w_naslov;
    par[9] = blagajna;
    par[10] = w_tipbroja.trim();
    par[11] = redni;
    par[12] = program;
    try {
      // Passes this frame as f2. A failure is only printed and leaves the message line unchanged.
      Bl04p01_1.main(par, f2);
      poruka.setText(" ");
    } catch (Exception ep) {
      ep.printStackTrace();
    }
  }

  /** Kao Bl04p01_1: prva postavka programa Bl04p01 bira PDF (Bl05p01_1) umjesto pisača. */
  private void read_chk() {
    // Takes the first tchk row for this company and program Bl04p01, ordered by columns 1 to 3,
    // and parses column 5. With no row the value stays 0, and a parse or query failure is printed
    // and leaves the value unchanged. w_poduzece is bound as an int here but as a String in
    // getFileStats.
    try {
      PreparedStatement stmt_read = con.prepareStatement("select * from tchk where poduzece = ? and program = 'Bl04p01' order by 1,2,3");
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_stampa_pdf = Integer.parseInt(rs.getString(5));
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
  }

  /**
   * Shows dates as dd.MM.yyyy and null as empty text. The formatter accepts only Date or Number
   * values.
   */
  class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public void setValue(Object value) {
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }

  /**
   * Right-aligns the amounts and shows null as empty text; any value other than Double fails the
   * cast.
   */
  class DecimalRenderer extends DefaultTableCellRenderer {
    DecimalFormat formatter;

    DecimalRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public void setValue(Object value) {
      setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
    }
  }

  /**
   * Exceptions thrown by the constructor, such as too few args, are printed and no frame is shown.
   */
  public static void main(String args[]) {
    try {
      Bl04p01 tf = new Bl04p01(args);
      tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
