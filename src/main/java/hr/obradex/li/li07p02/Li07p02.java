/*
 * Shows one company's rows from table tnap in a three-column Swing table, under the title
 * "Održavanje vrsta plaćanja". Buttons open the child programs Li07p02_1, _2, _3 and _5 after an
 * Autorizacija check. main must run first: it copies the seven arguments into the static p_
 * fields, loads options through IniXml, opens con, then builds the frame. The constructor fills
 * the table once through getFileStats, and pomrefresh later reloads it into the shared _model. The
 * constructor, the button listeners and pomrefresh all share state through static fields: the
 * parameters, the table, its headers and the message label.
 */
package hr.obradex.li.li07p02;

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

public class Li07p02 extends MyJFrame
{
  public static String w_prghelp = "Li07p02";
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  /**
   * Opened by main from the dbDriver/dbUrl options and closed by the window-closing listeners;
   * getFileStats does not use it and reads through its own IniXml.getConnection instead.
   */
  public static Connection con;
  /**
   * Row count returned by the count query in getFileStats; it caps how many result rows are read.
   */
  public static int wbrojac = 0;
  /**
   * Message line under the table, created near the end of the constructor; listeners and
   * pomrefresh set it to red text or clear it.
   */
  protected static JLabel poruka;

  public static String sql_where = "";
  /**
   * The p_ fields hold "0" or "" until main overwrites them with args[0] to args[6]; every
   * listener copies them into the par array it passes on.
   */
  public static String p_poduzece = "0";
  public static String p_nivo = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina = "0";
  public static String p_status = "0";
  public static String p_operater = "";

  // variables
  JFrame f1;
  /**
   * Static so that pomrefresh, which has no instance, can swap the model and reapply the column
   * settings.
   */
  static JTable jt;
  static Vector vnames;
  /**
   * The first table is built straight from vectors, so this shared model is attached only when
   * pomrefresh first runs.
   */
  static DefaultTableModel _model = new DefaultTableModel();
/**
 * Set to 1 only when Fun.read_chk returns 1 for "OK.ALL"; it widens the frame and decides whether
 * getFileStats fills the third column.
 */
static int ima_li_OK = 0;

  public Li07p02(String args[])
  {
    super.setTitle("Održavanje vrsta plaćanja");
    
// Needs p_poduzece to be numeric and con already opened by main, so the constructor must be called
// after main has set both.
ima_li_OK = Fun.read_chk(Integer.parseInt(Li07p02.p_poduzece), "OK.ALL", 1, Li07p02.con);

// The wider frame leaves room for the column widths set below: 80 + 505 + 170 = 755 pixels fits
// 770, while 650 cuts into the third column.
if (ima_li_OK==1) setSize(770,530); else setSize(650,530);
    Fun.center(this);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        try
        {
          con.close();
        }
        catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });
    Vector stats = Li07p02.getFileStats(args);

    // Define headers
    vnames = new Vector();
    vnames.add(Fun.Convert("Šifra"));
    vnames.add(Fun.Convert("Naziv vrste pla}anja"));
    vnames.add(Fun.Convert("Tip u OK"));

// Rows built without the third value are padded by the table's default model to the three header
// columns, so that column shows empty.
jt = new JTable(stats, vnames);
    jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt); // Props for table
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75, 90, 800, 800); // Make table font bold
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(505);
    jt.getColumnModel().getColumn(2).setPreferredWidth(170);

    // Right-aligns the code column, column 0, which holds tipnap.
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
    JButton JB_dodavanje = new JButton("Dodavanje"); // Mnemonics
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

// DODAVANJE
    JB_dodavanje.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        // Slots 0–5 carry the context and slot 6 carries the program name to authorize; once
        // access is granted, slot 6 is overwritten with the operator before the child program
        // runs.
        String[] par = { "", "", "", "", "", "", "" };
        par[0] = Li07p02.p_poduzece;
        par[1] = Li07p02.p_nivo;
        par[2] = Li07p02.p_skladiste;
        par[3] = Li07p02.p_trgovina;
        par[4] = Li07p02.p_godina;
        par[5] = Li07p02.p_status;
        par[6] = "Li07p02_1";
        if (Autorizacija.Autorizacija(par) == true) 
        {
          try
          {
            par[6] = Li07p02.p_operater;
            Li07p02_1.main(par);
            // Only the message is cleared here; the list is not reloaded, which the refresh button
            // (pomrefresh) does.
            Li07p02.poruka.setForeground(Color.red);
            Li07p02.poruka.setText(Fun.Convert(""));
          }
          catch (Exception ep)
          {
            ep.printStackTrace();
          }
        }
        else
          Fun.Greska(f1);
      }
    }); // kraj dodavanja

    JB_ispravak.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        // -1 when no row is selected, which leads to the "Selektiraj" message instead of opening
        // the edit program.
        int yk = jt.getSelectedRow();
        // Nine slots, because slot 7 carries the code of the selected row to Li07p02_2.
        String[] par = { "", "", "", "", "", "", "", "", "" };
        par[0] = Li07p02.p_poduzece;
        par[1] = Li07p02.p_nivo;
        par[2] = Li07p02.p_skladiste;
        par[3] = Li07p02.p_trgovina;
        par[4] = Li07p02.p_godina;
        par[5] = Li07p02.p_status;
        par[6] = "Li07p02_2";
        if (Autorizacija.Autorizacija(par) == true) 
        {
          try
          {
            // poruka ako redak nije selektiran
            if (yk > -1) 
            {
              par[6] = Li07p02.p_operater;
              // Column 0 of view row yk is the tipnap value, the key the edit program receives.
              par[7] = jt.getValueAt(yk, 0).toString();
              Li07p02_2.main(par);
              Li07p02.poruka.setForeground(Color.red);
              Li07p02.poruka.setText(Fun.Convert(""));
            }
            else
            {
              Li07p02.poruka.setForeground(Color.red);
              Li07p02.poruka.setText(Fun.Convert("Selektiraj Šifru za ispravak"));
            }
          }
          catch (Exception ep)
          {
            ep.printStackTrace();
          }
        }
        else
          Fun.Greska(f1);
      }
    }); // KRAJ ISPRAVAK
    JB_brisi.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        int yk = jt.getSelectedRow();
        // Ten slots, but only 0–7 are filled; slot 7 is the selected code passed to Li07p02_3.
        String[] par = { "", "", "", "", "", "", "", "", "", "" };
        par[0] = Li07p02.p_poduzece;
        par[1] = Li07p02.p_nivo;
        par[2] = Li07p02.p_skladiste;
        par[3] = Li07p02.p_trgovina;
        par[4] = Li07p02.p_godina;
        par[5] = Li07p02.p_status;
        par[6] = "Li07p02_3";
        if (Autorizacija.Autorizacija(par) == true) 
        {
          try
          {
            // poruka ako redak nije selektiran
            if (yk > -1) 
            {
              par[6] = Li07p02.p_operater;
              par[7] = jt.getValueAt(yk, 0).toString();
              Li07p02_3.main(par);
              Li07p02.poruka.setForeground(Color.red);
              Li07p02.poruka.setText(Fun.Convert(""));
            }
            else
            {
              Li07p02.poruka.setForeground(Color.red);
              Li07p02.poruka.setText(Fun.Convert("Selektiraj Šifru za brisanje"));
            }
          }
          catch (Exception ep)
          {
            ep.printStackTrace();
          }
        }
        else
          Fun.Greska(f1);
      }
    }); // KRAJ brisi
    JB_stampa.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        String[] par = { "", "", "", "", "", "", "", "", "", "" };
        par[0] = Li07p02.p_poduzece;
        par[1] = Li07p02.p_nivo;
        par[2] = Li07p02.p_skladiste;
        par[3] = Li07p02.p_trgovina;
        par[4] = Li07p02.p_godina;
        par[5] = Li07p02.p_status;
        par[6] = "Li07p02_5";
        if (Autorizacija.Autorizacija(par) == true) 
        {
          try
          {
            par[6] = Li07p02.p_operater;
            // Runs the print program through an instance, with the same par layout as the other
            // buttons: context, then the operator in slot 6.
            Li07p02_5 myprg = new Li07p02_5();
            myprg.main(par);
            Li07p02.poruka.setForeground(Color.red);
            Li07p02.poruka.setText(Fun.Convert(""));
          }
          catch (Exception ep)
          {
            ep.printStackTrace();
          }
        }
        else
          Fun.Greska(f1);
      }
    }); // KRAJ STAMPA
    JB_trazi.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        String[] par = { "", "", "", "", "", "", "" };
        par[0] = Li07p02.p_poduzece;
        par[1] = Li07p02.p_nivo;
        par[2] = Li07p02.p_skladiste;
        par[3] = Li07p02.p_trgovina;
        par[4] = Li07p02.p_godina;
        par[5] = Li07p02.p_status;
        par[6] = "Li07p02_6";
        if (Autorizacija.Autorizacija(par) == true) 
        {
          try
          {
            Li07p02.poruka.setForeground(Color.red);
            Li07p02.poruka.setText(Fun.Convert(""));
          }
          catch (Exception ep)
          {
            ep.printStackTrace();
          }
        }
        else
          Fun.Greska(f1);
      }
    }); // KRAJ trazi
    JB_refres.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        // Rereads the rows for p_poduzece and resets widths and the renderer; it runs no
        // authorization check.
        Li07p02.pomrefresh();
      }
    }); // KRAJ REFRESH
    JB_help.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        // With helpDirectory "help" this builds "help/Li07p02.pdf"; if the option was missing,
        // helpDirectory is "N/A" and the path starts with "N/A/".
        String[] ppp =
          { helpDirectory + "/" + w_prghelp + ".pdf" };
        try
        {
          Fun.run(ppp);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }); // KRAJ HELP
    // panel s porukom i panel s gumbima
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel p1 = new JPanel();
    // JPanel's default FlowLayout ignores the BorderLayout constraint, so p1 and p simply lay out
    // their children in a row.
    p1.add(poruka, BorderLayout.CENTER);
    JPanel p = new JPanel();
    p.add(JB_dodavanje,BorderLayout.CENTER);
    p.add(JB_ispravak, BorderLayout.CENTER);
    p.add(JB_brisi,BorderLayout.CENTER);
    p.add(JB_stampa,BorderLayout.CENTER);
    p.add(JB_trazi,BorderLayout.CENTER);
    p.add(JB_refres,BorderLayout.CENTER);
    p.add(JB_help,BorderLayout.CENTER);
    
    
    Container contentPane = getContentPane();
    // Adding jsp again moves it from CENTER to NORTH, since a component has only one parent;
    // CENTER then goes to the message panel p1.
    contentPane.add(jsp,BorderLayout.NORTH);
    
    
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      { 
      }
    });
  }
  /**
   * Renders a Date as dd.MM.yyyy, right-aligned, and null as an empty string; formatter.format
   * throws IllegalArgumentException for values that are not a Date or Number.
   */
  static class DateRenderer extends DefaultTableCellRenderer
  {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    public DateRenderer()
    {
    }
    @Override
    public void setValue(Object value)
    {
      // If formatter is null, the locale's default date format is used instead of the fixed
      // pattern.
      if (formatter == null)
      {
        formatter = DateFormat.getDateInstance();
        this.setHorizontalAlignment(SwingConstants.RIGHT);
      }
      setText((value == null) ? "" : formatter.format(value));
      this.setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }
  /**
   * Returns one Vector per tnap row of company args[0], ordered by poduzece then tipnap: the code
   * and name, plus the tip_u_ok label only when ima_li_OK is 1. Returns null if any step throws,
   * including a non-numeric args[0].
   */
  public static Vector getFileStats(String[] args)
  {
    try
    {
      // sql
      String sql =
        "select t1.poduzece " 
        + "       ,t1.tipnap   " 
        + "       ,t1.naznap   " 
        + "       ,t1.tip_u_ok    " 
        + "  from tnap t1 "
        + " where t1.poduzece = ?"
        + " order by 1,2";
      // The count runs before the row loop so the loop has a bound; the loop also stops early if
      // the result set has fewer rows than the count.
      String sql_count =
        "select count(*)  "
        + "  from tnap t1 "
        + " where t1.poduzece = ?";
      int poduzece = Integer.parseInt(args[0].trim());
      // A separate connection from Li07p02.con; the constructor passes the args it was given, and
      // pomrefresh passes a rebuilt par, but only index 0 is read either way.
      Connection con = IniXml.getConnection();
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, poduzece);
      ResultSet rs = stmt_read.executeQuery();
      PreparedStatement stmt_count = con.prepareStatement(sql_count);
      stmt_count.setInt(1, poduzece);
      ResultSet rs1 = stmt_count.executeQuery();
      rs1.next();
      Li07p02.wbrojac = rs1.getInt(1);
      rs1.close();
      stmt_count.close();
      Vector results = new Vector();
      Vector red = null;
      int i = 0;
      for (i = 0; i < Li07p02.wbrojac; i++)
      {
        if (rs.next())
        {
          red = new Vector();
          red.add(rs.getString("tipnap"));
          red.add(rs.getString("naznap"));
          // Codes 1–9 map to fixed labels, for example tip_u_ok 3 gives "3 - Primici u naravi";
          // any other value, including 0, gives "".
          if (ima_li_OK==1)
          switch (rs.getInt("tip_u_ok"))
          {
            case 1:
              red.add("1 - Primici u gotovini");
              break;
            case 2:
              red.add("2 - Primici na `iro ra~un");
              break;
            case 3:
              red.add("3 - Primici u naravi");
              break;
            case 4:
              red.add("4 - Izdaci u gotovini");
              break;
            case 5:
              red.add("5 - Izdaci putem `iro ra~una");
              break;
            case 6:
              red.add("6 - Izdaci u naravi");
              break;
            case 7:
              red.add("7 - Izdaci iz ~l. 19 st. 1");
              break;
            case 8:
              red.add("8 - PDV u primicima");
              break;
            case 9:
              red.add("9 - PDV u izdacima");
              break;
            default:
              red.add("");
              break;
          }
          // snimi u vektor
          results.add(red);
        }
        else
          break;
      }
      rs.close();
      stmt_read.close();
      return results;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Reached only through the catch block, so callers get null after a database or parse error.
    return null;
  }

  /**
   * Rebuilds the argument array from the static fields, with the operator in slot 6, and reloads
   * the table through getFileStats.
   */
  public static void pomrefresh()
  {
    String[] par = { "", "", "", "", "", "", "" };
    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = p_operater;
    Vector pom = Li07p02.getFileStats(par);
    // Replacing the data rebuilds the columns, which drops their widths and renderer, so the lines
    // below set them again.
    _model.setDataVector(pom, vnames);
    jt.setModel(_model);

    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(505);
    jt.getColumnModel().getColumn(2).setPreferredWidth(170);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
    // Clears any earlier "Selektiraj" message after the reload.
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));
  }
  /**
   * Needs at least seven arguments; the copies into the p_ fields sit outside the try, so a
   * shorter array throws ArrayIndexOutOfBoundsException out of main.
   */
  public static void main(String args[])
  {
    /*
     * args[0]=poduzece args[1]=nivo args[2]=skladiste args[3]=trgovina
     * args[4]=godina args[5]=status args[6]=operater
     */
    Li07p02.p_poduzece = args[0];
    Li07p02.p_nivo = args[1];
    Li07p02.p_skladiste = args[2];
    Li07p02.p_trgovina = args[3];
    Li07p02.p_godina = args[4];
    Li07p02.p_status = args[5];
    Li07p02.p_operater = args[6];
    try
    {
      try
      {
        // A failure here is only printed; if the options were not loaded, the opcije.get calls
        // below throw and the outer catch prints "Error in main".
        IniXml.IniXml();
      }
      catch (Exception ep)
      {
        ep.printStackTrace();
      }
      // Each missing option falls back to "N/A".
      Li07p02.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      Li07p02.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      Li07p02.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      Li07p02.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      Li07p02.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      Li07p02.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      Li07p02.dbUser = IniXml.opcije.get("dbUser", "N/A");
      Li07p02.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      try
      {
        String databaseDriverName = Li07p02.dbDriver;
        // Loads the driver class by name before connecting; on failure con stays null and the
        // frame is still built.
        Class.forName(databaseDriverName).newInstance();
        Li07p02.con =
          DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      Li07p02 tf = new Li07p02(args);
      // A second close handler besides the constructor's, so con.close() can run twice; JDBC
      // treats closing an already closed connection as a no-op.
      tf.addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
          try
          {
            con.close();
          }
          catch (Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
        }
      });
      tf.setVisible(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
