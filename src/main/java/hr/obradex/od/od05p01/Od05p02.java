/*
 * Shows the rows of table tpnets (five columns) in a Swing window and starts other programs to
 * work on them. main copies seven caller arguments into static fields, loads settings through
 * IniXml, opens the JDBC connection con and only then builds the frame, whose constructor reads
 * the rows through getFileStats. Each button except refresh and help first passes a parameter
 * array to Autorizacija and, if it is accepted, hands a rebuilt array to another class's main.
 * pomrefresh reloads the rows into the shared _model. Both need con, jt, vnames and poruka to be
 * set, so they work only after main and the constructor have run.
 */
package hr.obradex.od.od05p01;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * All state lives in static fields shared by main, the constructor, the button listeners and
 * pomrefresh. A second instance would overwrite jt and poruka, and refresh would then act on the
 * newest window.
 */
public class Od05p02 extends MyJFrame {
  
  // ..Polja grupe m_
  // ....Definicije
  public static String w_prghelp = "Od05p02";
  public static String helpDirectory = ""; // Ini_lokacije: C/tmp/
  public static String databaseDirectory = ""; // Ini_lokacije: C/Program
                                               // Files/PostgreSQL/sql/
  public static String sNameOfPdf = "";
  public static String acrobatpath = ""; // Ini_lokacije: C/Program
                                         // Files/Acrobat/AcroRd32.exe
  public static String pdfDirectory = ""; // Ini_lokacije: C/PdfPrn/
  public static String dbDriver = ""; // Ini_lokacije: driver
  public static String dbUrl = ""; // Ini_lokacije: url
  public static String dbUser = ""; // Ini_lokacije: user
  public static String dbPassword = ""; // Ini_lokacije: password
  /**
   * Opened in main before the frame is built; getFileStats fails and returns null if this is still
   * null.
   */
  public static Connection con; // Incijalizacija i otvaranje baze
  /**
   * Set again from select count(*) on every getFileStats call and used as the upper bound of its
   * read loop.
   */
  public static int wbrojac = 0; // Broj zapisa u tablici
  protected static JLabel poruka;
  public static String sql_where = "";
  /**
   * These context fields stay "0" until main overwrites them from args[0] to args[5]; w_operater
   * comes from args[6].
   */
  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  public static String w_skladiste = "0"; // Broj skladista u firmi
  public static String w_trgovina = "0"; // Broj trgovina u firmi
  public static String w_godina = "0"; // Broj tekuce godine
  public static String w_status = "0"; // Broj statusa
  public static String w_operater = ""; // Broj zaposlenika koji je prijavljen
  JFrame f1;
  static JTable jt; // Glavna tabela
  static Vector vnames; // Nazivi stupaca
  /**
   * The constructor's JTable builds its own model from stats, so this shared model is only
   * attached to jt on the first pomrefresh.
   */
  static DefaultTableModel _model = new DefaultTableModel();
  /**
   * Renders a value with the pattern dd.MM.yyyy (two-digit day and month, four-digit year),
   * right-aligned, and renders null as empty text.
   */
  static class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    
    public DateRenderer() {
    }
    
    @Override
    public void setValue(Object value) {
      // formatter is set at construction, so this fallback to the default-locale date format only
      // runs if the field has been cleared.
      if (formatter == null) {
        formatter = DateFormat.getDateInstance();
        this.setHorizontalAlignment(SwingConstants.RIGHT);
      }
      // DateFormat.format accepts only a Date or a Number; any other value type makes it throw
      // IllegalArgumentException.
      this.setText((value == null) ? "" : formatter.format(value));
      this.setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }
  
  // ..Konstruktori grupe m_
  public Od05p02() {
    // getFileStats is called further down, so con must already be open when the constructor runs.
    super.setTitle("Održavanje kriznog poreza");
    setSize(720, 530);
    // Centriranje forme
    Fun.center(this);
    // Zatvaranje baze
    addWindowListener(new WindowAdapter() {
      
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });
    // Nuzno za pocetno inicijaliziranje objekta
    Vector stats = Od05p02.getFileStats();
    // Definiranje naziva stupce
    vnames = new Vector();
    // The five names must stay in the same order as the five values each row vector from
    // getFileStats holds: sifpnets, odplace, doplace, fixpnets, pospnets.
    vnames.add(Fun.Convert("Šifra"));
    vnames.add(Fun.Convert("Od iznosa"));
    vnames.add(Fun.Convert("Do iznosa"));
    vnames.add(Fun.Convert("Fiksni iznos"));
    vnames.add(Fun.Convert("Postotak"));
    // Glavna tabela i postavke
    jt = new JTable(stats, vnames);
    // With auto-resize off, the five columns keep their 140-pixel widths (700 in total), and a
    // horizontal scrollbar appears if the window is narrower.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75, 90, 800, 800);
    // Postavljanje fonta na cijelu tabelu
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    // Setiranje razmaka stupaca tabele i nacina poravnanja
    jt.getColumnModel().getColumn(0).setPreferredWidth(140);
    jt.getColumnModel().getColumn(1).setPreferredWidth(140);
    jt.getColumnModel().getColumn(2).setPreferredWidth(140);
    jt.getColumnModel().getColumn(3).setPreferredWidth(140);
    jt.getColumnModel().getColumn(4).setPreferredWidth(140);
    // getFileStats reads every cell with getString, so numbers arrive as text; this renderer is
    // what right-aligns them.
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);
    // Definiranje gumbova
    JButton JB_dodavanje = new JButton("Dodavanje");
    JB_dodavanje.setMnemonic(KeyEvent.VK_D);
    JButton JB_ispravak = new JButton("Ispravak");
    JB_ispravak.setMnemonic(KeyEvent.VK_I);
    JButton JB_brisi = new JButton("Brisanje");
    JB_brisi.setMnemonic(KeyEvent.VK_B);
    JButton JB_stampa = new JButton(Fun.Convert("Štampa"));
    JB_stampa.setMnemonic(KeyEvent.VK_P);
    JButton JB_trazi = new JButton(Fun.Convert("Traži"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);
    JButton JB_refres = new JButton(Fun.Convert("Osvježi"));
    JB_refres.setMnemonic(KeyEvent.VK_O);
    JButton JB_help = new JButton(Fun.Convert("Pomoć"));
    JB_help.setMnemonic(KeyEvent.VK_H);
    // Definiranje akcija
    JB_dodavanje.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent event) {
        // Slots 0 to 5 carry the context fields and slot 6 names the program that Autorizacija
        // checks. Once access is granted, slot 6 is overwritten with the operator before the array
        // is passed on.
        String[] par = { "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Od05p02_1";
        if (Autorizacija.Autorizacija(par)) {
          try {
            par[6] = w_operater;
            Od05p02_1.main(par);
            poruka.setForeground(Color.red);
            // Only the message is cleared here; the table shows new rows only after pomrefresh
            // runs.
            poruka.setText(Fun.Convert(""));
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else
          Fun.Greska(f1);
      }
    });
    JB_ispravak.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Hvatamo selektirani redak
        int yk = jt.getSelectedRow();
        String[] par = { "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Od05p02_2";
        if (Autorizacija.Autorizacija(par)) {
          try {
            // getSelectedRow returns -1 when no row is selected; the user then gets a prompt and
            // no program is started.
            if (yk > -1) {
              par[6] = w_operater;
              // Slot 7 carries the column 0 value (sifpnets) of the selected row. No sorter is
              // set, so the view row index matches the model row.
              par[7] = jt.getValueAt(yk, 0).toString();
              Od05p02_2.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            } else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj porez za ispravak"));
            }
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else
          Fun.Greska(f1);
      }
    });
    JB_brisi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Hvatamo selektirani redak
        int yk = jt.getSelectedRow();
        // This array has ten slots; only 0 to 7 are filled, and slots 8 and 9 stay empty strings.
        String[] par = { "", "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Od05p02_3";
        if (Autorizacija.Autorizacija(par)) {
          try {
            if (yk > -1) {
              par[6] = w_operater;
              par[7] = jt.getValueAt(yk, 0).toString();
              Od05p02_3.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            } else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj porez za brisanje"));
            }
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else
          Fun.Greska(f1);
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
        par[6] = "Od05p02_5";
        if (Autorizacija.Autorizacija(par)) {
          try {
            par[6] = w_operater;
            // Printing needs no selected row; slot 7 is set to the fixed value "0".
            par[7] = "0";
            Od05p02_5.main((par));
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else
          Fun.Greska(f1);
      }
    });
    // Gumb TRAZI samo provjerava autorizaciju i brise poruku
    JB_trazi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] par = { "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Od05p02_6";
        if (Autorizacija.Autorizacija(par)) {
          try {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else
          Fun.Greska(f1);
      }
    });
    JB_refres.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent event) {
        // Reloads the rows from the database into the shared model.
        Od05p02.pomrefresh();
      }
    });
    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Builds the help file path from the settings, e.g. helpDirectory "docs" gives
        // "docs/Od05p02.pdf", and hands it to Fun.run.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    
    // Definiranje i postavljanje poruka i natpisa
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    // Definiranje i postabljanje panela
    JPanel p1 = new JPanel();
    // JPanel uses FlowLayout by default, so the BorderLayout constraints passed here and for the
    // buttons have no effect.
    p1.add(poruka, BorderLayout.CENTER);
    JPanel p = new JPanel();
    p.add(JB_dodavanje, BorderLayout.CENTER);
    p.add(JB_ispravak, BorderLayout.CENTER);
    p.add(JB_brisi, BorderLayout.CENTER);
    p.add(JB_stampa, BorderLayout.CENTER);
    p.add(JB_trazi, BorderLayout.CENTER);
    p.add(JB_refres, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);
    // Postavljanje panela
    Container contentPane = getContentPane();
    // Adding jsp again moves it from the CENTER slot it took earlier to NORTH, which frees CENTER
    // for the message panel.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);
    addWindowListener(new WindowAdapter() {
      
      public void windowClosing(WindowEvent e) {
      }
    });
  }
  
  // ..Metode
  // ...Specificne
  // ....Pomocne
  // .....Izrada upita, tabele, punjenje i dodjela modela tabeli
  public static Vector getFileStats() {
    // Runs the ordered select and a separate count on the same connection. It returns a vector of
    // row vectors with five strings each, or null after printing the exception if any step fails.
    try {
      // SQL upiti
      String sql = " select" + "   sifpnets" + " ,  odplace" + " ,  doplace"
          + " ,  fixpnets" + " ,  pospnets" + "   from tpnets"
          + "  order by 1";
      String sql_count = "select count(*) from tpnets";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      // Punimo wbrojac za prebrojavanje zapisa
      Statement stmt_count = con.createStatement();
      ResultSet rs1 = stmt_count.executeQuery(sql_count);
      // count(*) always yields exactly one row, so this next() positions on the value.
      rs1.next();
      wbrojac = rs1.getInt(1);
      rs1.close();
      stmt_count.close();
      // Glavna petlja
      Vector results = new Vector(); // Budemo vraćali
      Vector red = null;
      int i = 0;
      // Reads at most wbrojac rows and stops early if the result set runs out. For example, a
      // count of 3 returns three rows even if the select sees four.
      for (i = 0; i < wbrojac; i++)
        if (rs.next()) {
          red = new Vector();
          red.add(rs.getString("sifpnets"));
          red.add(rs.getString("odplace"));
          red.add(rs.getString("doplace"));
          red.add(rs.getString("fixpnets"));
          red.add(rs.getString("pospnets"));
          results.add(red);
        } else
          break;
      // Zatvaramo recordset i statement.
      rs.close();
      stmt_read.close();
      return results;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
    }
  }
  // .....Akcije gumbova
  public static void pomrefresh() {
    // pomrefresh reloads the rows, sets _model on jt and restores the header font, widths and
    // renderers. It uses jt, vnames and poruka, which the constructor creates.
    String[] par = { "", "", "", "", "", "", "" };
    par[0] = w_poduzece;
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina;
    par[5] = w_status;
    par[6] = w_operater;
    // Nuzno za refresh ucitavanja pozadine objekta
    Vector pom = Od05p02.getFileStats();
    // Punjenje modela podacima iz baze
    _model.setDataVector(pom, vnames);
    // Model za tabelu, tabela i postavke
    jt.setModel(_model);
    // Postavljanje fonta na cijelu tabelu
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    // Setiranje razmaka stupaca tabele i nacina poravnanja
    jt.getColumnModel().getColumn(0).setPreferredWidth(140);
    jt.getColumnModel().getColumn(1).setPreferredWidth(140);
    jt.getColumnModel().getColumn(2).setPreferredWidth(140);
    jt.getColumnModel().getColumn(3).setPreferredWidth(140);
    jt.getColumnModel().getColumn(4).setPreferredWidth(140);
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));
  }
  // ...Opce za sve programe
  public static void main(String[] args) {
    // Uzimanje paramatara od pozivatelja
    w_poduzece = args[0];
    // args must hold at least seven entries; these reads are outside the try, so fewer arguments
    // throw ArrayIndexOutOfBoundsException before any settings are read.
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    
    try {
      // Ucitavanje postavki iz ini datoteke
      try {
        IniXml.IniXml();
      } catch (Exception ep) {
        ep.printStackTrace();
      }
      // A key missing from the settings leaves the value "N/A".
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      // Konekcija na bazu
      try {
        String databaseDriverName = dbDriver;
        // Creates an instance of the class named by dbDriver so that older JDBC drivers register
        // themselves with DriverManager before getConnection.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        // On a connection failure the message is shown in a dialog and main returns without
        // building the frame.
        JOptionPane.showMessageDialog(null, sqle.getMessage());
        return;
      }
      // Pozivanje forme
      Od05p02 tf = new Od05p02();
      // Closes the shared connection when the window closes; a failure is only printed.
      tf.addWindowListener(new WindowAdapter() {
        
        public void windowClosing(WindowEvent e) {
          try {
            con.close();
          } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
        }
      });
      
      // The frame is shown only after con is open and the constructor has loaded the rows.
      tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
