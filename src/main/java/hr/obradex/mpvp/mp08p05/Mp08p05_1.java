/*
 * Opens a window that lists the rows of the r_riba table, ordered by sifra, as nine text columns,
 * and lets an authorized user start adding or editing a record. The constructor takes seven
 * context values from its arguments, loads settings through IniXml, opens one JDBC connection kept
 * in con, fills the table from getFileStats and wires the buttons. The add and edit buttons both
 * check a fixed program code with Autorizacija.Autorizacija, then put the operator in its place
 * and hand the array and this frame to Mp08p05_10.main. pomrefresh reloads the rows into the same
 * table and then has to reapply widths and renderers. The connection is closed when the window is
 * closed.
 */
package hr.obradex.mpvp.mp08p05;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp08p05_1 extends MyJFrame
{
  /**
   * Base name of the help PDF; the help button appends ".pdf" and prefixes helpDirectory, so with
   * helpDirectory "docs" it opens "docs/Mp08p05_1.pdf".
   */
  public String w_prghelp = "Mp08p05_1";

  /**
   * Settings read once in the constructor from IniXml.opcije; each lookup passes "N/A" as its
   * fallback, so a missing key yields that literal text rather than an empty string.
   */
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String dateFormat = "";

  /**
   * Single connection shared by getFileStats and pomrefresh; it stays null if the driver load or
   * connect in the constructor fails, and is closed from the window-closing handler.
   */
  public Connection con;

  /**
   * Row count from the last count(*) query, used as the upper bound of the read loop in
   * getFileStats.
   */
  public int wbrojac = 0;

  protected JLabel poruka;

  /**
   * Context values taken positionally from args[0]..args[6]; they are copied into the parameter
   * arrays for the authorization check and for Mp08p05_10.main.
   */
  public String sql_where = " ";
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";

  /**
   * Reference to this frame, kept so the anonymous listeners can pass the frame itself to
   * Mp08p05_10.main.
   */
  Mp08p05_1 f1;

  JTable jt;
  /**
   * Column headers, kept as a field because pomrefresh needs them again when it replaces the table
   * data.
   */
  Vector vnames;

  DefaultTableModel _model = new DefaultTableModel();

  /**
   * Expects at least seven arguments; fewer makes the args indexing throw, which main catches and
   * prints, and the window is then never shown.
   */
  public Mp08p05_1(String[] args)
  {
    super.setTitle(Fun.Convert("Prikaz podataka o ribama (za prodajni list)"));
    setLocation(110, 100);
    setSize(965, 550);

    f1=this;

    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    // Configuration must be loaded before the opcije lookups below; a failure is only printed, and
    // the lookups then run regardless.
    try
    {
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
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
    dateFormat = IniXml.opcije.get("dateFormat", "N/A");

    try
    {
      String databaseDriverName = dbDriver;
      // Loading and instantiating the named driver class lets DriverManager find it for the URL on
      // the next line.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    this.addWindowListener(
        new WindowAdapter()
        {
          public void windowClosing(WindowEvent e)
          {
            // Any failure while closing, including a null con, is swallowed so that closing the
            // window is never interrupted.
            try
            {
              con.close();
            }
            catch (Exception e1)
            { }
          }
        });

    // Rows are loaded before the headers are built; each row holds nine strings in the same order
    // as the headers added below.
    Vector stats = getFileStats();
    vnames = new Vector();

    vnames.add(Fun.Convert("[ifra"));
    vnames.add(Fun.Convert("Naziv"));
    vnames.add(Fun.Convert("Vrsta morskog organizma"));
    vnames.add(Fun.Convert("Odredište"));
    vnames.add(Fun.Convert("Prezentacija "));
    vnames.add(Fun.Convert("Prezervacija"));
    vnames.add(Fun.Convert("Svježina"));
    vnames.add(Fun.Convert("Veličina"));
    vnames.add(Fun.Convert("Stanje"));
    jt = new JTable(stats, vnames);
    // With auto-resize off, the preferred widths set below are kept as given and the scroll pane
    // scrolls sideways when they exceed the window width.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);

    JScrollPane jsp = new JScrollPane(jt);

    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75, 95, 800, 800);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);

    jt.getTableHeader().setFont(pomfont);

    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(300);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
    jt.getColumnModel().getColumn(6).setPreferredWidth(80);
    jt.getColumnModel().getColumn(7).setPreferredWidth(80);
    jt.getColumnModel().getColumn(8).setPreferredWidth(80);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    TableColumn namecol;
    TableColumn namecol2;
    TableColumn namecol3;
    TableColumn namecol4;
    TableColumn namecol5;
    TableColumn namecol6;
    TableColumn namecol7;
    TableColumn namecol8;

    // Column 0 and columns 2 to 8 are right-aligned; column 1, the name, keeps the default
    // renderer.
    namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);

    namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);

    namecol3= jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);

    namecol4= jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);

    namecol5= jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);

    namecol6= jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);

    namecol7= jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(renderer_right);

    namecol8= jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(renderer_right);

    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);
    JB_help.addActionListener(
        new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            // Single-element command for Fun.run, built at click time so it uses helpDirectory as
            // loaded in the constructor.
            String[] ppp =
            {
                helpDirectory + "/" + w_prghelp+".pdf"
            };

            try
            {
              Fun.run(ppp);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
        });

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel p1 = new JPanel();
    p1.add(poruka, BorderLayout.CENTER);

    final JButton JB_ispravak = new JButton("Ispravak");
    JB_ispravak.setMnemonic(KeyEvent.VK_I);
    final JButton JB_dodavanje = new JButton("Dodavanje");
    JB_dodavanje.setMnemonic(KeyEvent.VK_D);

    JB_dodavanje.addActionListener(
        new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            // Nineteen slots, of which only the first seven are filled here.
            String[] par ={
              "", "", "", "", "", "", "", "", "", "", "", "", "",
              "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            // Slot 6 first carries this fixed code for the authorization check and is overwritten
            // with the operator before the array is handed on, so the check must come first.
            par[6] = "Mp08p03_1";
            if(Autorizacija.Autorizacija(par) == true)
            {
              try
              {
                par[6] = w_operater;
                Mp08p05_10.main(par, f1);
                poruka.setForeground(Color.red);
                // Clears any earlier message, such as the edit button's request to select a row.
                poruka.setText(Fun.Convert(""));
              }
              catch (Exception ep)
              {
                ep.printStackTrace();
              }
            }
            else
            {
              Fun.ErrDialog(null, "Niste autorizirani!");
            }
          }
        });

    JB_ispravak.addActionListener(
        new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            // Read before anything else; -1 means no row is selected.
            int yk = jt.getSelectedRow();
            // Twenty slots, one more than the add handler, so that slot 7 can carry the key of the
            // chosen record.
            String[] par ={
              "", "", "", "", "", "", "", "", "", "", "", "", "",
              "", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            // As in the add handler, slot 6 holds the program code only for the check and is
            // replaced by the operator afterwards.
            par[6] = "Mp08p03_2";
            if(Autorizacija.Autorizacija(par) == true)
            {
              try
              {
                if (yk > -1) // selektirana neka riba
                {
                  par[6] = w_operater;
                  // Column 0 holds the trimmed sifra of the selected row, which identifies the
                  // record to edit.
                  par[7] = jt.getValueAt(yk, 0).toString();
                  Mp08p05_10.main(par, f1);

                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
                }
                else
                {
                  poruka.setForeground(Color.red);
                  // Without a selection nothing is opened; the red label shows this text instead.
                  poruka.setText(Fun.Convert("Selektiraj ribu za ispravak"));
                }
              }
              catch (Exception ep)
              {
                ep.printStackTrace();
              }
            }
            else
            {
              Fun.ErrDialog(null, "Niste autorizirani!");
            }
          }
        });
    JPanel p = new JPanel();
    p.add(JB_dodavanje, BorderLayout.CENTER);
    p.add(JB_ispravak, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);

    Container contentPane = getContentPane();
    // The scroll pane goes to the north region, the message panel to the center and the button row
    // to the south.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);
    setContentPane(contentPane);
    Fun.center(this);
  }

  /**
   * Formats values with the pattern from the dateFormat setting and right-aligns them; a null
   * value is shown as an empty string.
   */
  class DateRenderer extends DefaultTableCellRenderer
  {
    DateFormat formatter;
    public DateRenderer()
    {
      formatter = new SimpleDateFormat(dateFormat);
    }

    public void setValue(Object value)
    {
      // Falls back to the locale's default date format when no formatter exists.
      if (formatter == null)
      {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }

  /**
   * Reads all r_riba rows ordered by sifra into a Vector of rows, each a Vector of nine trimmed
   * strings; on any exception it prints the error and returns null.
   */
  public Vector getFileStats()
  {
    try
    {
      String sql ="select sifra       "
                  + ",        naziv       "
                  + ",        vrstamoror  "
                  + ",        odrediste   "
                  + ",        prezentaci  "
                  + ",        prezervaci  "
                  + ",        svjezina    "
                  + ",        velicina    "
                  + ",        stanje      "
                  + "    from r_riba     "
                  + "    order by sifra      ";
      // Run on a separate statement so the open result set of the main query is not disturbed.
      String sql_count = "select count(*) from r_riba ";

      // Read records from the database:
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      // Get number of rows in `r_riba` table:
      Statement stmt_count = con.createStatement();
      ResultSet rs1 = stmt_count.executeQuery(sql_count);
      rs1.next();
      wbrojac = rs1.getInt(1);
      rs1.close();
      stmt_count.close();
      Vector results = new Vector();
      Vector red = null;
      int i = 0;
      // Stops at whichever comes first, the counted total or the end of the result set; with a
      // count of 0 the loop body never runs and an empty Vector is returned.
      for ( i = 0; i < wbrojac; i++)
      {
        if (!rs.next()) break;
        red = new Vector();

        Fun.MyDebug(rs.getString("sifra").trim());

        // The field order here must match the header order in vnames, since JTable maps columns by
        // position.
        red.add(Fun.myGetString(rs, "sifra").trim());
        red.add(Fun.myGetString(rs, "naziv").trim());
        red.add(Fun.myGetString(rs, "vrstamoror").trim());
        red.add(Fun.myGetString(rs, "odrediste").trim());
        red.add(Fun.myGetString(rs, "prezentaci").trim());
        red.add(Fun.myGetString(rs, "prezervaci").trim());
        red.add(Fun.myGetString(rs, "svjezina").trim());
        red.add(Fun.myGetString(rs, "velicina").trim());
        red.add(Fun.myGetString(rs, "stanje").trim());
        
        results.add(red);
      }
      rs.close();
      stmt_read.close();
      return results;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
    }
  }

  /**
   * Reloads the rows from the database into the table and resets the message label.
   */
  public void pomrefresh()
  {
    // Filled with the same seven context values as the constructor's arguments.
    String[] par ={
        "", "", "", "", "", "", ""};
    par[0] = w_poduzece;
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina;
    par[5] = w_status;
    par[6] = w_operater;
    Vector pom = getFileStats();
    // setDataVector replaces both rows and headers, and setModel makes the table rebuild its
    // columns from the model, which discards earlier widths and renderers.
    _model.setDataVector(pom, vnames);
    jt.setModel(_model);

    // Reapplied because the column rebuild above reset them; column 1 gets 400 here against 300 in
    // the constructor.
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(400);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
    jt.getColumnModel().getColumn(6).setPreferredWidth(80);
    jt.getColumnModel().getColumn(7).setPreferredWidth(80);
    jt.getColumnModel().getColumn(8).setPreferredWidth(80);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    TableColumn namecol;
    TableColumn namecol2;
    TableColumn namecol3;
    TableColumn namecol4;
    TableColumn namecol5;
    TableColumn namecol6;
    TableColumn namecol7;
    TableColumn namecol8;

    // Same alignment scheme as the constructor: column 0 and columns 2 to 8 right-aligned.
    namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);

    namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);

    namecol3= jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);

    namecol4= jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);

    namecol5= jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);

    namecol6= jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);

    namecol7= jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(renderer_right);

    namecol8= jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(renderer_right);

    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));
  }

  /**
   * Builds and shows the window; any exception from the constructor is printed together with a
   * fixed error line.
   */
  public static void main(String[] args)
  {
    try
    {
      Mp08p05_1 tf = new Mp08p05_1(args);
      tf.setVisible(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
