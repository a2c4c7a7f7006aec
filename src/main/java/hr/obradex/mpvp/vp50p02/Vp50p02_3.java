/*
 * Shows one production plan row of tplan_pro and deletes it when the user confirms. The row is
 * keyed by company, year, three group codes and month. The constructor takes that key from its
 * argument array, loads settings through IniXml and opens its own JDBC connection. It then reads
 * the row's quantity and value into read-only fields and lays out the form with named XmFormLayout
 * constraints. The delete button runs ctrl_all, then insert_all, which checks the row again and
 * issues the DELETE, then asks the parent window to refresh. Closing the window closes the shared
 * connection.
 */
package hr.obradex.mpvp.vp50p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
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
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Vp50p02_3  extends MyJFrame
{
  /**
   * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public String w_prghelp = "Vp50p02_3";

  /**
   * Filled in the constructor from IniXml options, with "N/A" as the default when an option is
   * absent.
   */
  public String helpDirectory    = "";
  public String databaseDirectory = "";
  public String sNameOfPdf    = "";

  public String acrobatpath    = "";
  public String pdfDirectory   = "";

  /**
   * Database settings read from IniXml; the constructor uses them once to load the driver class
   * and open con.
   */
  public String dbDriver   = "";
  public String dbUrl      = "";
  public String dbUser     = "";
  public String dbPassword = "";

  /**
   * Single connection shared by the constructor's read, ctrl_all and insert_all, and closed by the
   * windowClosing listener. It stays null if opening failed, so each later query throws into its
   * own catch block.
   */
  public Connection con;

  public String dateFormat = "";

  /**
   * Context passed in args[0..6]; p_poduzece and p_godina bind the first two parameters of every
   * tplan_pro query, and p_poduzece is also parsed as an int for Trobgrup_Combo, so it must be
   * numeric.
   */
  public String p_poduzece = "0";
  public String p_nivo     = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";

  /**
   * The three group codes and the month form the row key together with company and year; getText()
   * of these fields, not their values, is what gets bound into SQL, so the display format decides
   * the key text.
   */
  public JFormattedTextField w_sifrogr1;
  public JFormattedTextField w_sifrogr2;
  public JFormattedTextField w_sifrogr3;
  public JFormattedTextField w_mjesec;
  public JFormattedTextField w_kolicina;
  public JFormattedTextField w_iznos;

  /**
   * Status line: red for validation errors and a missing row, dark green for success and for SQL
   * failures.
   */
  JLabel poruka;
  /**
   * Reference to this frame, used by the anonymous listeners to hide and close it.
   */
  Vp50p02_3 frame;
  /**
   * Window to refresh after a delete; may be null, which the delete handler checks.
   */
  Vp50p02 parent;

  final JButton wok = null;

  String werrmsg = "";

  // Dohvat parametara iz INI datoteke i stvaranje i alokacija nekih objekata
  public Vp50p02_3(String[] args,Vp50p02 prnt)
  {
    super.setTitle("Brisanje proizvodnje");
    frame  = this ;
    parent = prnt;

    // Expects at least 11 entries: 0 to 6 are context, 7 to 9 the three group codes, and 10 the
    // month; fewer throws ArrayIndexOutOfBoundsException here or below.
    this.p_poduzece = args[0];
    this.p_nivo     = args[1];
    this.p_skladiste = args[2];
    this.p_trgovina = args[3];
    this.p_godina   = args[4];
    this.p_status   = args[5];
    this.p_operater   = args[6];

    try
    {
        // A failure to load the settings is only printed; construction goes on.
        IniXml.IniXml();
    }
    catch(Exception ep)
    {
       ep.printStackTrace();
    }

    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");

    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");

    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    try
    {
      String databaseDriverName = dbDriver;
      // Loads the driver class named in the settings before asking DriverManager for a connection;
      // any failure is printed and leaves con null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Releases the connection when the window closes; the exit button triggers this by dispatching
    // WINDOW_CLOSING. Errors, including a null con, are ignored.
    this.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        try
        {
          con.close();
        }
        catch (Exception e1)
        {
        }
      }
    });



    setSize(500,310);
    Fun.center(this);
    // Quantity and value show three decimals with grouping, e.g. 1234.5 as "1,234.500" (separators
    // follow the locale); codes and month show plain integers, so 7 gives the text "7" used in the
    // queries.
    DecimalFormat f_kolicina = new DecimalFormat("###,##0.000");
    DecimalFormat f_sifrogr = new DecimalFormat("###0");
    DecimalFormat f_mjesec = new DecimalFormat("#0");
    w_sifrogr1 = new JFormattedTextField(f_sifrogr);
    w_sifrogr2 = new JFormattedTextField(f_sifrogr);
    w_sifrogr3 = new JFormattedTextField(f_sifrogr);
    w_mjesec = new JFormattedTextField(f_mjesec);
    w_kolicina = new JFormattedTextField(f_kolicina);
    w_iznos = new JFormattedTextField(f_kolicina);

    w_sifrogr1.setHorizontalAlignment( SwingConstants.RIGHT );
    w_sifrogr2.setHorizontalAlignment( SwingConstants.RIGHT );
    w_sifrogr3.setHorizontalAlignment( SwingConstants.RIGHT );
    w_mjesec.setHorizontalAlignment( SwingConstants.RIGHT );
    w_kolicina.setHorizontalAlignment( SwingConstants.RIGHT );
    w_iznos.setHorizontalAlignment( SwingConstants.RIGHT );

    // Each key argument is trimmed and parsed, so " 12 " becomes 12; non-numeric text throws
    // NumberFormatException out of the constructor.
    w_sifrogr1.setValue(new Integer(Integer.parseInt(args[7].trim())));
    w_sifrogr2.setValue(new Integer(Integer.parseInt(args[8].trim())));
    w_sifrogr3.setValue(new Integer(Integer.parseInt(args[9].trim())));
    w_mjesec.setValue(new Integer(Integer.parseInt(args[10].trim())));
    // Zero defaults stay visible as 0.000 when no matching row is found below.
    w_kolicina.setValue(new Double(0.));
    w_iznos.setValue(new Double(0.));

    // Each Trobgrup_Combo is bound to one group code field and given 25 and the numeric company.
    Trobgrup_Combo Csifrogr1 = new Trobgrup_Combo(w_sifrogr1,25,Integer.parseInt(p_poduzece));
    Trobgrup_Combo Csifrogr2 = new Trobgrup_Combo(w_sifrogr2,25,Integer.parseInt(p_poduzece));
    Trobgrup_Combo Csifrogr3 = new Trobgrup_Combo(w_sifrogr3,25,Integer.parseInt(p_poduzece));

    JLabel l_sifrogr1     = new JLabel( Fun.Convert("Grupa 1") );
    JLabel l_sifrogr2     = new JLabel( Fun.Convert("Grupa 2") );
    JLabel l_sifrogr3     = new JLabel( Fun.Convert("Grupa 3") );
    JLabel l_mjesec     = new JLabel( Fun.Convert("Mjesec") );
    JLabel l_kolicina   = new JLabel( Fun.Convert("Količina") );
    JLabel l_iznos   = new JLabel( Fun.Convert("Vrijednost") );

    w_sifrogr1.setToolTipText(Fun.Convert("Grupa 1"));
    w_sifrogr2.setToolTipText(Fun.Convert("Grupa 2"));
    w_sifrogr3.setToolTipText(Fun.Convert("Grupa 3"));
    w_mjesec.setToolTipText(Fun.Convert("Mjesec za koji unosimo"));
    w_kolicina.setToolTipText(Fun.Convert("Količina"));
    w_iznos.setToolTipText(Fun.Convert("vrijednost"));

    w_sifrogr1.setColumns(3);
    w_sifrogr2.setColumns(3);
    w_sifrogr3.setColumns(3);
    w_mjesec.setColumns(2);
    w_kolicina.setColumns(8);
    w_iznos.setColumns(8);

    // The key comes from the caller and the numbers from the database, so every field is disabled
    // and read-only; the form only confirms the delete.
    w_sifrogr1.setEnabled(false);
    w_sifrogr2.setEnabled(false);
    w_sifrogr3.setEnabled(false);
    w_mjesec.setEnabled(false);
    w_kolicina.setEnabled(false);
    w_iznos.setEnabled(false);

    w_sifrogr1.setEditable(false);
    w_sifrogr2.setEditable(false);
    w_sifrogr3.setEditable(false);
    w_mjesec.setEditable(false);
    w_kolicina.setEditable(false);
    w_iznos.setEditable(false);

    w_kolicina.requestFocusInWindow();


    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment( SwingConstants.CENTER );

    poruka.setForeground(Color.green.darker());

    JPanel  textControlsPane = new JPanel();
    // This local button, not the field of the same name, is the one wired to the listener,
    // disabled after a delete and added to the pane.
    JButton  wok     = new    JButton("Brisati");
    JButton  wcancel = new JButton(Fun.Convert("Clear"));
    JButton  wizlaz  = new  JButton(Fun.Convert("Izlaz"));
    JButton  whelp   = new   JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        poruka.setText(" ");

        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

    	par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Vp50p02_3";

        try
        {

          // Red is set first so any message written by ctrl_all appears in red.
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("   "));

          // Validation failure stops before any delete; ctrl_all has already set the message and
          // focus.
          if ( ! ctrl_all() )
              return;

          // Its boolean result is not checked, so the parent refresh and the disabling below
          // follow whether or not a row was deleted.
          insert_all();


          if ( parent != null ) parent.pomrefresh();

          // Disabling the button prevents a second delete attempt for the same key in this window.
          wok.setEnabled(false);


        }
        catch (Exception ep)
        {
          ep.printStackTrace();
        }

      }
    });


    wcancel.addActionListener(new ActionListener()
	{
	  public void actionPerformed(ActionEvent e)
	  {
    	// clear_data only moves focus back to the quantity field; no field values change.
    	clear_data();
	  }
    });

    wizlaz.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
	  {
        // Runs later on the event thread: hides the frame, then sends WINDOW_CLOSING so the
        // listener above closes the connection.
        SwingUtilities.invokeLater(new Runnable()
		{
          public void run()
          {
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          }
        });
      }
    });

    whelp.addActionListener(new ActionListener()
	{
      public void actionPerformed(ActionEvent A)
      {
        String[] ppp = { "x" };
        // For example, helpDirectory "/help" gives "/help/Vp50p02_3.pdf", which is passed to
        // Fun.run.
        ppp[0] = helpDirectory  + "/" + w_prghelp + ".pdf";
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

    // poruka

    JPanel por = new JPanel();
    // Holds the status label in a fixed-height strip placed just above the buttons.
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));



    try
    {

      // Reads the quantity and value of the row to be deleted, matching all six key columns; the
      // same WHERE clause is used by the delete in insert_all.
      String sql = "select    "
    	           + "    t1.kolicina  "
    	           + ",        t1.iznos   "
                   + "     from tplan_pro t1  where   t1.poduzece = ?"
                   + "   and   t1.godina   = ?"

                   + "   and   t1.sifrogr1 = ?"
                   + "   and   t1.sifrogr2 = ?"
                   + "   and   t1.sifrogr3 = ?"

                   + "   and   t1.mjesec   = ?";

      Fun.MyDebug(sql);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      stmt_read.setString(2, p_godina);
      // Codes and month are bound as strings from the formatted field text, e.g. "7", not as
      // integers.
      stmt_read.setString(3, w_sifrogr1.getText());
      stmt_read.setString(4, w_sifrogr2.getText());
      stmt_read.setString(5, w_sifrogr3.getText());
      stmt_read.setString(6, w_mjesec.getText());
      ResultSet rs = stmt_read.executeQuery();

      // No matching row leaves the fields at 0.000 and shows the message, so the user sees there
      // is nothing to delete.
      if ( !rs.next() )
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Slog ne postoji !! "));
        stmt_read.close();
	    w_kolicina.setEnabled(false);
        w_iznos.setEnabled(false);
      }
      else
      {
          // Fun.myGetDouble reads each column by name from the current row.
          w_kolicina.setValue(new Double(   Fun.myGetDouble ( rs,"kolicina" )  ));
          w_iznos.setValue(new Double(   Fun.myGetDouble ( rs,"iznos" )  ));
      }
      stmt_read.close();
    }
    catch (Exception sqle)
    {
	  // Any failure here, including a null connection, is reported in the status line instead of
	  // aborting construction.
	  w_kolicina.setEnabled(false);
      w_iznos.setEnabled(false);
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.green.darker());
      poruka.setText("Greška kod citanja podataka ! ");
    }


    // Each name here must match a name passed to textControlsPane.add below. Labels start 80
    // pixels from the left edge, rows are 10 pixels apart, and month, quantity and value align to
    // the third code field. The buttons form a bottom row around wcancel, whose right edge sits 40
    // pixels right of the form centre.
    String[] constraints =
            {
              //  Grupa 1
              "l_sifrogr1.top=form.top+40",
              "l_sifrogr1.left=form.left+80",

              "w_sifrogr1.top=l_sifrogr1.top",
              "w_sifrogr1.left=l_sifrogr1.right+20",

              "Csifrogr1.top=l_sifrogr1.top",
              "Csifrogr1.left=w_sifrogr1.right+20",

              //  Grupa 2
              "l_sifrogr2.top=l_sifrogr1.bottom+10",
              "l_sifrogr2.left=form.left+80",

              "w_sifrogr2.top=l_sifrogr2.top",
              "w_sifrogr2.left=l_sifrogr2.right+20",

              "Csifrogr2.top=l_sifrogr2.top",
              "Csifrogr2.left=w_sifrogr2.right+20",

              //  Grupa 3
              "l_sifrogr3.top=l_sifrogr2.bottom+10",
              "l_sifrogr3.left=form.left+80",

              "w_sifrogr3.top=l_sifrogr3.top",
              "w_sifrogr3.left=l_sifrogr3.right+20",

              "Csifrogr3.top=l_sifrogr3.top",
              "Csifrogr3.left=w_sifrogr3.right+20",

              //   Mjesec

              "l_mjesec.top=l_sifrogr3.bottom+10",
              "l_mjesec.left=form.left+80",

              "w_mjesec.top=l_mjesec.top",
              "w_mjesec.left=w_sifrogr3.left",

              //   Količina plana

              "l_kolicina.top=l_mjesec.bottom+10",
              "l_kolicina.left=form.left+80",

              "w_kolicina.top=l_kolicina.top",
              "w_kolicina.left=w_sifrogr3.left",

              //   vrijednost plana
              "l_iznos.top=l_kolicina.bottom+10",
              "l_iznos.left=form.left+80",

              "w_iznos.top=l_iznos.top",
              "w_iznos.left=w_sifrogr3.left",

              //    por

              "por.bottom=wcancel.top-4",
              "por.hcenter=form.hcenter",

              //    buttoni

              "wok.bottom=form.bottom-8",
              "wok.right=wcancel.left-4",

              "wcancel.bottom=wok.bottom",
              "wcancel.top=wok.top",
              "wcancel.right=form.hcenter+40",


              "wizlaz.bottom=wok.bottom",
              "wizlaz.top=wok.top",
              "wizlaz.left=wcancel.right+4",

              "whelp.bottom=wok.bottom",
              "whelp.top=wok.top",
              "whelp.left=wizlaz.right+4"


            };

    // Builds the layout from the constraint strings; debug output is off.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);

    // Put controls in the content pane.
    textControlsPane.setLayout(mfm);
    // Preferred size of the content pane; the frame itself was sized to 500 by 310 above.
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    textControlsPane.add("l_sifrogr1", l_sifrogr1);
    textControlsPane.add("w_sifrogr1", w_sifrogr1);
    textControlsPane.add("Csifrogr1", Csifrogr1);

    textControlsPane.add("l_sifrogr2", l_sifrogr2);
    textControlsPane.add("w_sifrogr2", w_sifrogr2);
    textControlsPane.add("Csifrogr2", Csifrogr2);

    textControlsPane.add("l_sifrogr3", l_sifrogr3);
    textControlsPane.add("w_sifrogr3", w_sifrogr3);
    textControlsPane.add("Csifrogr3", Csifrogr3);

    textControlsPane.add("l_mjesec", l_mjesec);
    textControlsPane.add("w_mjesec", w_mjesec);

    textControlsPane.add("l_kolicina", l_kolicina);
    textControlsPane.add("w_kolicina", w_kolicina);

    textControlsPane.add("l_iznos", l_iznos);
    textControlsPane.add("w_iznos", w_iznos);

    textControlsPane.add("por", por);

    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);

    textControlsPane.add("wok", wok);

    setContentPane(textControlsPane);
  }

  /**
   * Always returns true; it only moves focus, so no field text is reset.
   */
  private boolean clear_data()
  {
      w_kolicina.requestFocusInWindow();
      return true;
  }

  /**
   * Validates the key before a delete: each of the three group codes must exist in trobgrup for
   * this company, then the month must be 1 to 12. It returns false at the first failure after
   * setting the message and focusing the field; an SQL error returns false with only a printed
   * trace.
   */
  private boolean ctrl_all()
  {
    // Šifra grupe
    try
    {
      String sql = "select * from trobgrup where"
                   + "      poduzece  = ?"
 				   + " and sifrogr   = ?";


      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      stmt_read.setString(2, w_sifrogr1.getText());
      ResultSet rs = stmt_read.executeQuery();

      if ( !rs.next() )
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
        w_sifrogr1.requestFocus();
        stmt_read.close();
        return false;
      }
      stmt_read.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    // Šifra grupe
    try
    {
      // Same lookup as above, for the second group code.
      String sql = "select * from trobgrup where"
                   + "      poduzece  = ?"
 				   + " and sifrogr   = ?";


      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      stmt_read.setString(2, w_sifrogr2.getText());
      ResultSet rs = stmt_read.executeQuery();

      if ( !rs.next() )
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
        w_sifrogr2.requestFocus();
        stmt_read.close();
        return false;
      }
      stmt_read.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    // Šifra grupe
    try
    {
      // Same lookup as above, for the third group code.
      String sql = "select * from trobgrup where"
                   + "      poduzece  = ?"
 				   + " and sifrogr   = ?";


      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      stmt_read.setString(2, w_sifrogr3.getText());
      ResultSet rs = stmt_read.executeQuery();

      if ( !rs.next() )
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
        w_sifrogr3.requestFocus();
        stmt_read.close();
        return false;
      }
      stmt_read.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    // Mjesec

    if (w_mjesec.getText().trim().length() == 0)
    {
      // An empty month stops the check; this message keeps the red colour set by the caller.
      w_mjesec.requestFocus();
      poruka.setText(Fun.Convert("Unos mjeseca je obavezan ! "));
      return false;
    }
    // More than two characters is rejected before parsing, e.g. "123".
    if (w_mjesec.getText().trim().length() > 2)
    {
      w_mjesec.requestFocus();
      poruka.setText(Fun.Convert("Mjeseci ima 12 (bar za sada) !! "));
      return false;
    }
    // Two-digit values outside the range are caught here, e.g. "0" or "13"; non-digit text would
    // make parseInt throw, which the delete button's catch handles.
    if ((Integer.parseInt(w_mjesec.getText().trim()) < 1) || (Integer.parseInt(w_mjesec.getText().trim()) > 12))
    {
      w_mjesec.requestFocus();
      poruka.setText(Fun.Convert("Mjeseci ima 12 (bar za sada od 1-12) !!  "));
      return false;
    }

    return true;
  }

  /**
   * Performs the delete. It prepares the DELETE, then runs a SELECT with the same key. If no row
   * matches, it sets a message and returns false without deleting. Otherwise it executes the
   * DELETE, reports success and calls clear_data. Any exception gives an error message and false.
   */
  private boolean insert_all()
	  {

	    try
	    {
	      // Removes every tplan_pro row that matches all six key values; with a full key this is
	      // normally the one row shown in the form.
	      PreparedStatement stmt = con.prepareStatement("delete from  tplan_pro"
	                                   + "  where poduzece = ?"
						    		   + "   and godina   = ?"
	                                   + "   and sifrogr1 = ?"
	                                   + "   and sifrogr2 = ?"
	                                   + "   and sifrogr3 = ?"
	                                   + "   and mjesec   = ?");
	      stmt.setString(1, p_poduzece);
	      stmt.setString(2, p_godina);
	      stmt.setString(3, w_sifrogr1.getText());
	      stmt.setString(4, w_sifrogr2.getText());
	      stmt.setString(5, w_sifrogr3.getText());
	      stmt.setString(6, w_mjesec.getText());

	      String sql = "select t1.sifrogr1  from tplan_pro t1  where   t1.poduzece = ?"
         		 + "   and   t1.godina   = ?"
                 + "   and   t1.sifrogr1 = ?"
                 + "   and   t1.sifrogr2 = ?"
                 + "   and   t1.sifrogr3 = ?"
                 + "   and   t1.mjesec   = ?";

	      Fun.MyDebug(sql);

	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setString(1, p_poduzece);
	      stmt_read.setString(2, p_godina);
	      stmt_read.setString(3, w_sifrogr1.getText());
	      stmt_read.setString(4, w_sifrogr2.getText());
	      stmt_read.setString(5, w_sifrogr3.getText());
	      stmt_read.setString(6, w_mjesec.getText());
	      ResultSet rs = stmt_read.executeQuery();

	      // The existence check means "Podaci brisani" is shown only when a matching row was found
	      // just before the delete.
	      if ( !rs.next() )
	      {
	        poruka.setForeground(Color.red);
	        poruka.setText(Fun.Convert("Slog ne postoji !! "));
	        stmt_read.close();
	        return false;
	      }

	      // Logs the prepared DELETE through Fun.MyDebug before it runs.
	      Fun.MyDebug(stmt.toString());

	      stmt.executeUpdate();

	      poruka.setForeground(Color.green.darker());
	      poruka.setText("Podaci brisani" );
	      stmt_read.close();
	      clear_data();
	    }
	    catch (Exception sqle)
	    {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      poruka.setForeground(Color.green.darker());
	      poruka.setText("Greška kod dodavanja ! ");
	      return false;
	    }
	    return true;
	  }

    /**
     * The extra Vp50p02 parameter means the JVM cannot use this as an entry point; callers use it
     * to build and show the form with its parent.
     */
    public static void main( String [] args, Vp50p02 prnt )
    {
        Vp50p02_3 frm = new  Vp50p02_3( args,prnt );
        frm.setVisible( true );
    }

}
