/*
 * Shows a window listing one company's rows from the tnaknad table and launches the add, edit,
 * delete and print programs for them. The constructor takes seven launch arguments, reads
 * connection settings through IniXml, opens one JDBC connection kept in con, and fills the JTable
 * from getFileStats. Each action button first checks authorization for the company context plus a
 * target program name. Only if that passes does it put the operator in that slot and, for edit and
 * delete, add the selected key. pomrefresh re-runs the query into _model and reapplies column
 * widths and renderers; child programs receive this frame as f1.
 */
package hr.obradex.od.od06p01;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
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
 * Frame holding the shared connection, the launch context and the table; all queries filter on
 * w_poduzece.
 */
public class Od06p01 extends MyJFrame {

  // Pomocne varijable
  public String w_prghelp  = "Od06p01";   // Naziv HELP-a za program

  // Varijable iz inicijalizacijske datoteke
  public String helpDirectory     = "";
  public String databaseDirectory = "";
  public String sNameOfPdf        = "";
  public String acrobatpath       = "";
  public String pdfDirectory      = "";
  /**
   * Any key missing from the settings gives the literal N/A; for dbDriver that makes Class.forName
   * throw, so con stays null.
   */
  public String dbDriver          = "";
  public String dbUrl             = "";
  public String dbUser            = "";
  public String dbPassword        = "";

  // Drugo
  public Connection con;
  /**
   * Row count from the latest count query; getFileStats stops its read loop at this value.
   */
  public int wbrojac = 0;

  /**
   * Assigned near the end of the constructor, after the listeners that write to it; this works
   * because listeners run only on clicks after construction.
   */
  protected JLabel poruka;

  // varijable iz glavnog programa
  public String sql_where                 = "";
  /**
   * Filled from args[0] to args[6] and forwarded to the child programs; w_poduzece is also the
   * query parameter.
   */
  public String w_poduzece                = "0";
  public String w_nivo                    = "0";
  public String w_skladiste               = "0";
  public String w_trgovina                = "0";
  public String w_godina                  = "0";
  public String w_status                  = "0";
  public String w_operater                = "";

  /**
   * Lets the anonymous listeners pass this frame to child programs and to Fun.Greska.
   */
  Od06p01 f1;

  JTable jt;
  Vector vnames;
  /**
   * Used only by pomrefresh; the first table is built straight from vectors, so jt switches to
   * this model on the first refresh.
   */
  DefaultTableModel _model = new DefaultTableModel();

  // KONSTRUKTOR
  public Od06p01(String[] args) {
    super.setTitle(Fun.Convert("Odr`avanje naknada"));
    f1 = this;

    // At least seven arguments are required; fewer throw ArrayIndexOutOfBoundsException, which
    // main catches and prints.
    w_poduzece   = args[0];
    w_nivo       = args[1];
    w_skladiste  = args[2];
    w_trgovina   = args[3];
    w_godina     = args[4];
    w_status     = args[5];
    w_operater   = args[6];

    setSize(720, 530);
    Fun.center(this);
    // A failure here is only printed, and construction carries on.
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

    // Kreiranje konekcije prema bazi
    try {
      // Otvaranje baze podataka
      String databaseDriverName = dbDriver;
      // Loading and instantiating the driver class registers it with DriverManager before the
      // connection is requested.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Closes the shared connection when the window closes; if connecting failed, con is null and
    // the resulting exception is caught and printed.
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

    // Must come after the connection is opened, because getFileStats reads through con.
    Vector stats = getFileStats();

    // Eight headers, one for each value getFileStats puts in a row, in the same order.
    vnames = new Vector();
    vnames.add(Fun.Convert("[ifra"));
    vnames.add(Fun.Convert("Naziv naknade"));
    vnames.add(Fun.Convert("Max iznos"));
    vnames.add(Fun.Convert("Ulazi u prosjek"));
    vnames.add(Fun.Convert("Ulazi u porez"));
    vnames.add(Fun.Convert("Šifra naknade za JOPPD"));
    vnames.add(Fun.Convert("Način isplate"));
    vnames.add(Fun.Convert("Tip virmana"));

    jt = new JTable(stats, vnames);
    // With resizing off, the widths set below add up to 80+200+5×140+80 = 1060 pixels, wider than
    // the 720-pixel frame, so the scroll pane scrolls horizontally.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);

    // jsp is added again at NORTH further down, which moves it there and leaves CENTER to the
    // message panel.
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75, 90, 800, 800);

    Font pomfont = new Font("Dialog",Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(200);
    jt.getColumnModel().getColumn(2).setPreferredWidth(140);
    jt.getColumnModel().getColumn(3).setPreferredWidth(140);
    jt.getColumnModel().getColumn(4).setPreferredWidth(140);
    jt.getColumnModel().getColumn(5).setPreferredWidth(140);
    jt.getColumnModel().getColumn(6).setPreferredWidth(140);
    jt.getColumnModel().getColumn(7).setPreferredWidth(80);

    // One shared renderer right-aligns all eight columns, text columns included.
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
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);
    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);
    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(renderer_right);

    JButton JB_dodavanje  = new JButton("Dodavanje");
    JButton JB_ispravak   = new JButton("Ispravak");
    JButton JB_brisi      = new JButton("Brisanje");
    JButton JB_stampa     = new JButton(Fun.Convert("[tampa"));
    JButton JB_trazi      = new JButton(Fun.Convert("Tra`i"));
    JButton JB_refres     = new JButton(Fun.Convert("Osvije`i"));
    JButton JB_help       = new JButton(Fun.Convert("Pomo}"));

    JB_dodavanje.setMnemonic(KeyEvent.VK_D);
    JB_ispravak.setMnemonic(KeyEvent.VK_I);
    JB_brisi.setMnemonic(KeyEvent.VK_B);
    JB_stampa.setMnemonic(KeyEvent.VK_P);
    JB_trazi.setMnemonic(KeyEvent.VK_T);
    JB_refres.setMnemonic(KeyEvent.VK_O);
    JB_help.setMnemonic(KeyEvent.VK_H);

    JB_dodavanje.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Seven slots: company context in 0 to 5 and, in slot 6, first the program name to
        // authorize and then the operator.
        String[] par = {"", "", "", "", "", "",""};

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Od06p01_1";
        // Only after authorization is slot 6 replaced with the operator before Od06p01_1.main
        // opens the add program.
        if (Autorizacija.Autorizacija(par)) {
          try {
            par[6] = w_operater;
            Od06p01_1.main(par,f1);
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
      public void actionPerformed(ActionEvent event) {
        // View row index, or -1 with no selection; in that case the edit program is not opened and
        // a prompt is shown in poruka instead.
        int yk = jt.getSelectedRow();

        String[] par = {"", "", "", "", "", "","",""};

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Od06p01_2";
        if (Autorizacija.Autorizacija(par)) {
          try {
            if (yk > -1) {
              par[6] = w_operater;
              // Reads model column 0 at its current view position, so the key stays correct if the
              // user drags columns; no row sorter is set, so yk also indexes the data rows.
              par[7] = (String) jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
              Od06p01_2.main(par,f1);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            } else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj naknadu za ispravak"));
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
      public void actionPerformed(ActionEvent event) {
        int yk = jt.getSelectedRow();

        // Ten slots, of which 0 to 7 are filled; 8 and 9 go to Od06p01_3 as empty strings.
        String[] par = {"", "", "", "", "", "","","","",""};

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Od06p01_3";
        if (Autorizacija.Autorizacija(par)) {
          try {
            // The selection is checked only after authorization, so an unauthorized user gets the
            // error even with no row selected.
            if (yk > -1) {
              par[6] = w_operater;
              par[7] = (String) jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
              Od06p01_3.main(par,f1);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            } else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj naknadu za brisanje"));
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
        String[] par = {"", "", "", "", "", "","","","",""};

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Od06p01_5";
        if (Autorizacija.Autorizacija(par)) {
          try {
            par[6] = w_operater;
            // Slot 7 is passed as "0" to the print program instead of a selected key.
            par[7] = "0";
            Od06p01_5 st = new Od06p01_5(par);
            st.hashCode();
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

        String[] par = {"", "", "", "", "", "",""};

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Od06p01_6";
        // After authorization for Od06p01_6, only the message line is cleared.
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
      public void actionPerformed(ActionEvent event) {
        pomrefresh();
      }
    }); // JB_refres.addActionListener

    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // launch the HELP page for this program
        String[] ppp = new String[1];
        // For a helpDirectory of /help the path becomes /help/Od06p01.pdf, which Fun.run receives
        // as its only argument.
        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf" ;
      try {
        Fun.run(ppp);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      } 
    });

    // A single space rather than an empty string keeps the label's height, so the layout does not
    // shift when messages appear.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel p1 = new JPanel();
    // JPanel uses FlowLayout by default, so the BorderLayout.CENTER constraint is ignored and the
    // components are placed in a row.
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
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });
  } // Konstruktor

  /**
   * Shows date values as dd.MM.yyyy, right-aligned, and null as empty text; if formatter is null,
   * the locale's default date format is used instead.
   */
  class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    public DateRenderer() {}
    public void setValue(Object value) {
      if (formatter == null) {
        formatter = DateFormat.getDateInstance();
        this.setHorizontalAlignment(SwingConstants.RIGHT);
      }
      setText((value == null) ? "" : formatter.format(value));
      this.setHorizontalAlignment(SwingConstants.RIGHT);
    }
  } // DateRenderer


  /**
   * Returns the company's rows ordered by sifnak, each an eight-element Vector of strings in
   * header order, or null after printing any exception.
   */
  public Vector getFileStats() { 
    try { 

      String sql           = " select " + 
                             "   sifnak " + ", " + 
                             "   naznak " + ", " + 
                             "   maxiznos" + ", " + 
                             "   ulpros" + ", " + 
                             "   ulpor " + ", " + 
                             "   sifprine" + ", " + 
                             "   nacinisp" + ", " + 
                             "  tipvir " + 
                             " from tnaknad " + 
                             " where poduzece = ? " + 
                             " order by sifnak";
      // Counted separately so the read loop below has an upper bound.
      String sql_count     = "select count(*) from tnaknad where poduzece = ?";

      PreparedStatement stmt_read  = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs         = stmt_read.executeQuery();
      PreparedStatement stmt_count = con.prepareStatement(sql_count);
      stmt_count.setString(1, w_poduzece);
      ResultSet rs1        = stmt_count.executeQuery();
      // A count query always returns one row, so next() is not checked.
      rs1.next();
      wbrojac = rs1.getInt(1);
      rs1.close();
      stmt_count.close();

      Vector results = new Vector(); 
      Vector red     = null;
      int i          = 0;
      // Groups by three with two fixed decimals; with comma grouping and dot decimals, 1234567.5
      // shows as 1,234,567.50, and a NULL maxiznos reads as 0 and shows 0.00.
      DecimalFormat f_iznos = new DecimalFormat("######,##0.00");

      // Stops at wbrojac rows or at the end of the results, whichever comes first; rows inserted
      // between the two queries beyond the count are not shown.
      while (i < wbrojac) {
        if (!rs.next()) break;
        red = new Vector(); 

        red.add(rs.getString("sifnak"));
        red.add(rs.getString("naznak"));
        red.add(f_iznos.format(rs.getDouble("maxiznos")));
        red.add(rs.getString("ulpros"));
        red.add(rs.getString("ulpor"));
        red.add(rs.getString("sifprine"));
        red.add(rs.getString("nacinisp"));
        red.add(rs.getString("tipvir"));
        results.add(red);
        i++;

      } // while

      rs.close();
      stmt_read.close();
      return results; 
      
      } catch (Exception sqle) { 
        sqle.printStackTrace(); 
        System.out.println(sqle.getMessage()); 
        return null;
      } 
  } // getFileStats

  /**
   * setModel rebuilds the column model from _model, dropping earlier widths and renderers, so they
   * are set again here; unlike the constructor, column 1 keeps the default left alignment.
   */
  public void pomrefresh() {
    String[] par = {"", "", "", "", "", "", "", "", ""};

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
    Font pomfont = new Font("Dialog",Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(200);
    jt.getColumnModel().getColumn(2).setPreferredWidth(140);
    jt.getColumnModel().getColumn(3).setPreferredWidth(140);
    jt.getColumnModel().getColumn(4).setPreferredWidth(140);
    jt.getColumnModel().getColumn(5).setPreferredWidth(140);
    jt.getColumnModel().getColumn(6).setPreferredWidth(140);
    jt.getColumnModel().getColumn(7).setPreferredWidth(80);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);
    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);
    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(renderer_right);
    poruka.setForeground(Color.red);
    // Clears any earlier prompt, such as a missing-selection message, once the data is reloaded.
    poruka.setText(Fun.Convert(""));
  } // pomrefresh

  /**
   * Entry point taking the seven context arguments; any construction failure is printed, and no
   * window is shown.
   */
  public static void main(String[] args) {
    try {
      Od06p01 tf = new Od06p01(args);
      tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  } // main
} // Od06p01
