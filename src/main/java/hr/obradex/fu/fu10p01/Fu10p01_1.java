/*
 * A Swing window for adding one settlement row (code, name, municipality code) to the tnaselje
 * table. The constructor reads settings through IniXml, loads the JDBC driver, opens its own
 * connection and lays out the form with named XmFormLayout constraints. The OK button first runs
 * ctrl_flds and then ins_data inside a manual transaction, and it commits and calls
 * parent.pomrefresh only when the insert succeeds. The connection and the poruka message label are
 * shared by the constructor, the button handlers and ins_data. Closing the window, directly or
 * through the Izlaz button, refreshes the parent and then closes the connection.
 */
package hr.obradex.fu.fu10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Fu10p01_1 extends MyJFrame
{
  
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public String w_prghelp = "Fu10p01_1";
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
   * Opened in the constructor, used by the OK handler and ins_data, and closed in windowClosing;
   * it stays null if the connection attempt fails.
   */
  public Connection con;
  public int wbrojac ;
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String p_sifra = "";
  
  JLabel poruka;
  Fu10p01 parent;

  Fu10p01_1 frame = null;

  String werrmsg = "";
  
  JFormattedTextField w_sifnas;
  JFormattedTextField w_naznas;
  JFormattedTextField w_sifopc;
  JFormattedTextField w_nazopc;
  JFormattedTextField w_opcina;
  
  Topcine_Combo Copcine;
  
  /**
   * The args array must hold at least eight elements, because indexes 0 to 7 are copied into the
   * p_ fields; a shorter array throws ArrayIndexOutOfBoundsException.
   */
  public Fu10p01_1(String[] args, Fu10p01 prnt)
  {
    super.setTitle("Unos naselja");
    frame = this;
    parent = prnt;
    
    wbrojac = 0;

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    p_sifra = args[7];
    
    // A failure here is only printed, and the reads below still run with "N/A" passed as the
    // fallback value for each key.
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
    
    // Loads the driver class by reflection and then connects; any failure is printed and leaves
    // con unset.
    try
    {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();

      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // The parent is refreshed first so its view shows the rows added here, and then the connection
    // is closed; each step has its own empty catch so a failure in one does not skip the other.
    addWindowListener(new WindowAdapter()
        {
          public void windowClosing(WindowEvent e)
          {
            try
            {
              parent.pomrefresh();
            }
            catch (Exception e1)
            {
            }
            try
            {
              if (con != null)
                con.close();
            }
            catch (Exception e2)
            {
            }
          }
        });

    setSize(550, 200);

    Fun.center(this);

    // "##0" and "###0" have no grouping separator, so the code fields show plain digits that
    // Integer.parseInt in ins_data can read.
    DecimalFormat f_sifra = new DecimalFormat("##0");
    DecimalFormat f_opcina = new DecimalFormat("###0");
    MaskFormatter f_naziv = null;
    try
    {
      // In a MaskFormatter each '*' accepts any character, so the name field holds at most 30
      // characters padded to the mask width; later checks trim that padding.
      f_naziv = new MaskFormatter("******************************");
    }
    catch (ParseException e1)
    {}
    
    w_sifnas = new javax.swing.JFormattedTextField(f_sifra);
    w_naznas = new javax.swing.JFormattedTextField(f_naziv);
    w_opcina = new javax.swing.JFormattedTextField(f_opcina);
    Copcine = new Topcine_Combo(w_opcina, 15);
    
    // The code starts at 0, a value that ctrl_flds rejects, so the user must type a real code
    // before OK can insert.
    w_sifnas.setValue(new Integer(0));
    w_naznas.setValue(new String());


    JLabel l_sifnas = new JLabel(Fun.Convert("[ifra naselja"));
    JLabel l_naznas = new JLabel(Fun.Convert("Naziv naselja"));
    JLabel l_sifopc = new JLabel(Fun.Convert("[ifra op\u0107ine"));
    JLabel l_nazopc = new JLabel(Fun.Convert("Naziv op\u0107ine"));
    JLabel l_opcina = new JLabel("Op\u0107ina");

    l_sifnas.setLabelFor(w_sifnas);
    l_naznas.setLabelFor(w_naznas);
    l_sifopc.setLabelFor(w_sifopc);
    l_nazopc.setLabelFor(w_nazopc);
    l_opcina.setLabelFor(w_opcina);

    w_sifnas.setToolTipText(Fun.Convert("\u0160ifra naselja"));
    w_naznas.setToolTipText(Fun.Convert("Naziv naselja"));
    w_opcina.setToolTipText(Fun.Convert("Op\u0107ina"));

    w_sifnas.setColumns(3);
    w_naznas.setColumns(35);
    w_opcina.setColumns(3);

    w_sifnas.requestFocusInWindow();

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    // The message starts green; ins_data turns it red for a duplicate code and back to green on
    // the next attempt.
    poruka.setForeground(Color.green.darker());

    JPanel textControlsPane = new JPanel();
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new java.awt.event.ActionListener()
      {
      public void actionPerformed(ActionEvent e)
        {
          // Clears any earlier message so that only the result of this attempt is shown.
          poruka.setText(" ");

          if (ctrl_flds())
          {
            try
            {

              // With autocommit off, the duplicate check and the insert are committed or rolled
              // back as one unit.
              con.setAutoCommit(false);
              // ins_data catches its own exceptions and returns false; in that case, or for a
              // rejected duplicate, the transaction is rolled back and the parent is not refreshed.
              if (ins_data())
              {
                con.commit();
                parent.pomrefresh();
              }
              else
              {
                con.rollback();
              }
            }
            catch (Exception sqle)
            {
              // Reached when commit, rollback or the autocommit switch throws; the transaction is
              // rolled back, autocommit is restored and the message is shown in a dialog.
              try
              {
                con.rollback();
                con.setAutoCommit(true);
                System.out.println("rollback");
                Fun.ErrDialog(null, sqle.getLocalizedMessage());
              }
              catch (Exception e1)
              {
              }
            }

            // Restores autocommit on every path once validation has passed, so later statements on
            // con commit on their own.
            try
            {
              con.setAutoCommit(true);
            }
            catch (Exception e1)
            {}
          }
        }
        });

    wcancel.addActionListener(new java.awt.event.ActionListener()
      {
      public void actionPerformed(ActionEvent e)
        {
          clear_data();
        }
        });

    wizlaz.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Hides the frame and then sends WINDOW_CLOSING, so the Izlaz button runs the same
          // parent refresh and connection close as the window's close box.
          SwingUtilities.invokeLater(new Runnable()
            {
              public void run()
              {
                frame.setVisible(false);
                frame.dispatchEvent(new WindowEvent(frame,
                    WindowEvent.WINDOW_CLOSING));
              }
            });
        }
      });
    whelp.addActionListener(new ActionListener()
              {
                public void actionPerformed(ActionEvent event)
                {
                 // A single-element command holding the PDF path; for example, helpDirectory "/h"
                 // gives "/h/Fu10p01_1.pdf".
                 String[] cmd =
                    {
                      helpDirectory + "/" + w_prghelp + ".pdf",
                    };
                  try
                  {
                    Fun.run(cmd);
                  }
                  catch (Exception e)
                  {
                    e.printStackTrace();
                  }
                }
              });
              
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));
    

    // Each constraint ties an edge or centre of a component, named by the key used in
    // textControlsPane.add, to another component or to the form. The buttons share a bottom edge 8
    // pixels above the form's bottom. wcancel ends 2 pixels left of the horizontal centre, wok
    // sits to its left, and wizlaz and whelp follow to the right with 4-pixel gaps. The message
    // panel sits 4 pixels above wcancel.
    String[] constraints =
      {
        "l_sifnas.top=form.top+20", //Left Label
        "l_sifnas.left=form.left+20", //Left Label
        "w_sifnas.vcenter=l_sifnas.vcenter",
        "w_sifnas.left=l_sifnas.right+8",

        "l_naznas.top=l_sifnas.bottom+12", //Left Label
        "l_naznas.left=l_sifnas.left", //Left Label
        "w_naznas.vcenter=l_naznas.vcenter", // Textfield
        "w_naznas.left=w_sifnas.left",
        
        "l_opcina.left=l_naznas.left", //Left Label
        "l_opcina.top=l_naznas.bottom+12", //Left Label
        "w_opcina.left=w_naznas.left", 
        "w_opcina.vcenter=l_opcina.vcenter", 
        "Copcine.left=w_opcina.right+10",
        "Copcine.vcenter=l_opcina.vcenter",
        
        "por.bottom=wcancel.top-4", 
        "por.hcenter=form.hcenter",


        "wok.bottom=form.bottom-8", 
        "wok.right=wcancel.left-4",
        "wcancel.bottom=wok.bottom", 
        "wcancel.top=wok.top",
        "wcancel.right=form.hcenter-2",
        "wizlaz.bottom=wok.bottom", 
        "wizlaz.top=wok.top",
        "wizlaz.left=wcancel.right+4",
        "whelp.bottom=wok.bottom", 
        "whelp.top=wok.top",
        "whelp.left=wizlaz.right+4"
      };

    // The layout finds components by name, so every name added below must match a name used in the
    // constraints.
    XmFormLayout mfm = new XmFormLayout(constraints);

    mfm.setDebug(false);

    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    textControlsPane.add("l_sifnas", l_sifnas);
    textControlsPane.add("w_sifnas", w_sifnas);
    textControlsPane.add("l_naznas", l_naznas);
    textControlsPane.add("w_naznas", w_naznas);

    textControlsPane.add("l_opcina", l_opcina);
    textControlsPane.add("w_opcina", w_opcina);
    textControlsPane.add("Copcine", Copcine);
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    setContentPane(textControlsPane);
  }

  /**
   * Resets only the code and name, leaving the municipality field and combo as they were, so
   * several settlements can be entered for the same municipality; it always returns true.
   */
  private boolean clear_data()
  {
    w_sifnas.setValue(new Integer(0));
    w_naznas.setValue(new String());
    w_sifnas.requestFocusInWindow();
    return true;
  }

  /**
   * Checks run in order, and the first failure focuses its field, shows a message and returns
   * false. For example, "0" passes the empty check but fails the zero check, and "1234" fails the
   * three-character limit. The zero test compares the untrimmed text, while the others trim it
   * first.
   */
  private boolean ctrl_flds()
  {

    if (w_sifnas.getText().trim().length() == 0)
    {
      w_sifnas.requestFocus();
      poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
      return false;
    }

    if (w_sifnas.getText().compareTo("0") == 0)
    {
      w_sifnas.requestFocus();
      poruka.setText(Fun.Convert("Šifra ne smije biti 0"));
      return false;
    }

    if (w_sifnas.getText().trim().length() > 3)
    {
      w_sifnas.requestFocus();
      poruka.setText(Fun.Convert("Šifra ne može biti duža od 3 mjesta ! "));
      return false;
    }

    if (w_naznas.getText().trim().length() == 0)
    {
      w_naznas.requestFocus();
      poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
      return false;
    }

    if (w_opcina.getText().trim().length() == 0)
    {
      w_opcina.requestFocus();
      poruka.setText(Fun.Convert("Unos općine je obavezan ! "));
      return false;
    }

    return true;
  }

  /**
   * Inserts the row only if no row with the same settlement code exists. A duplicate closes both
   * statements, plays the error sound, shows a red message and returns false, which makes the
   * caller roll back. On success it clears the code and name and reports the insert. Any
   * exception, including a parse failure, is printed, shown in a dialog and returns false.
   */
  private boolean ins_data()
  {
    try
    {
      String sql;


      PreparedStatement stmt = con.prepareStatement("insert into tnaselje (sifra_naselja, naziv_naselja, sifra_opcine) values (?,?,?)");

      // ako vec postoji ista sifra
      sql = "select * from tnaselje "
          + " where sifra_naselja = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifnas.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      
      // Resets the colour before the check so that a red message from an earlier duplicate does
      // not colour the success text.
      poruka.setForeground(Color.green.darker());

      if (rs.next())
      {
        stmt.close();
        stmt_read.close();
        Fun.ErrSound();
        poruka.setForeground(Color.red);
        poruka.setText("Šifra naselja već postoji!");
        return false;
      }
      stmt.setInt(1, Integer.parseInt(w_sifnas.getText().trim()));
      // Binds the trimmed name, so the mask's padding spaces are not stored.
      Fun.safeSetString(stmt, 2, w_naznas.getText().trim(), 100);
      stmt.setInt(3, Integer.parseInt(w_opcina.getText()));

      stmt.executeUpdate();
      stmt.close();
      stmt_read.close();
      clear_data();
      poruka.setText("Podaci dodani");
    }

    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      Fun.ErrDialog(null, sqle.getLocalizedMessage());
      return false;
    }
    return true;
  }

  /**
   * With a second parameter this is not a JVM entry point; the caller passes the eight settings
   * and the parent, whose pomrefresh is called after each committed insert and on close.
   */
  public static void main(String[] args, Fu10p01 prnt)
  {
    Fu10p01_1 frm = new Fu10p01_1(args, prnt);
    frm.setVisible(true);
  } // main

}
