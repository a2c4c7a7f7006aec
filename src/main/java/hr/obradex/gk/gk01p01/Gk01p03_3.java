/*
 * Shows a small window that deletes one account row (oznaka = 1) from tkontpl for a company,
 * across the given year and the next, once it has checked that no analytic rows (oznaka = 2) fall
 * under that account. main copies the positional arguments into static fields, loads settings
 * through IniXml, opens the shared JDBC connection and then builds the frame. The constructor
 * looks up the account given in args[7], shows its name, and loads w_konto8 from tchk. Pressing OK
 * runs ctrl_konto and then ins_data inside one transaction, commits or rolls back, restores
 * auto-commit and calls Gk01p03.pomrefresh.
 */
package hr.obradex.gk.gk01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Both fields are read-only, so the account to delete comes from the program arguments and not
 * from user input.
 */
public class Gk01p03_3 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;
	/**
	 * Used to build the help file path helpDirectory + "/" + w_prghelp + ".pdf", which the help
	 * button passes to Fun.run.
	 */
	public  static             String w_prghelp = "Gk01p01_3";
  public  static             String helpDirectory = "";
  public  static             String databaseDirectory = "";
  public  static             String sNameOfPdf = "";
  public  static             String acrobatpath = "";
  public  static             String pdfDirectory = "";
  public  static             String dbDriver = "";
  public  static             String dbUrl = "";
  public  static             String dbUser = "";
  public  static             String dbPassword = "";
  /**
   * Opened once in main before the frame is built, because the constructor already queries through
   * it; every query method here uses this one connection.
   */
  public  static             Connection con;
  /**
   * The p_ fields are filled from args[0] to args[6] in main. p_poduzece and p_godina are parsed
   * as integers for each query, so a non-numeric value sends that query into its catch block.
   */
  public  static             String  p_poduzece = "0";
  public  static             String  p_nivo     = "0";
  public  static             String  p_skladiste= "0";
  public  static             String  p_trgovina = "0";
  public  static             String  p_godina   = "0";
  public  static             String  p_status   = "0";
  public  static             String  p_operater = "";

  JLabel                     poruka;
  /**
   * Set by ins_data when the delete fails; the OK handler throws it as an exception message so
   * that it reaches the rollback and the error dialog.
   */
  public String              werrmsg = "";
  public JFormattedTextField w_konto;
  public JFormattedTextField w_nazkon;
  
	/**
	 * Filled by read_chk from column 5 of the first matching tchk row; it stays 0 if there is no
	 * row or the read fails.
	 */
	static int w_konto8 = 0;

  /**
   * Expects at least eight arguments, because args[7] holds the three-digit account code.
   */
  public Gk01p03_3(String[] args) throws ParseException
  {
    super.setTitle(Fun.Convert("Brisanje sintetičkog kontnog plana za 2 godine"));
    setSize(750, 150);
    Fun.center(this);

    cijeli_brojevi=NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    
    // Every position in the mask is '*', which accepts any character.
    MaskFormatter mf_naziv40 = new MaskFormatter("****************************************************************************************************************************************************************");         
    // Restricts the account field to three digits, which ctrl_konto then requires in full.
    MaskFormatter konto = new MaskFormatter("###");
    w_konto         = new JFormattedTextField(konto);
    w_nazkon        = new JFormattedTextField(mf_naziv40);
    w_konto.setValue(new String(""));
    w_nazkon.setValue(new String(""));
    JLabel l_konto  = new JLabel(Fun.Convert("Konto"));
    JLabel l_nazkon = new JLabel(Fun.Convert("Naziv konta"));
    l_konto.setLabelFor(w_konto);
    l_nazkon.setLabelFor(w_nazkon);
    w_konto.setToolTipText(Fun.Convert("Poduze}e za koje radimo"));
    w_nazkon.setToolTipText(Fun.Convert("Simbol"));
    w_konto.setValue(new String(args[7].trim()));
    // When the account exists, auto-commit is set back on and the parent list is refreshed; when
    // it is missing, citaj_konto returns false and neither step runs.
    if (citaj_konto(args)) {
        try {
          con.setAutoCommit(true);             
        }
        catch (Exception e) {}
        Gk01p03.pomrefresh();
      }
    w_konto.setEditable(false);
    w_nazkon.setEditable(false);
    w_konto.setColumns(2);
    w_nazkon.setColumns(60);
    
    // Its result is ignored, since read_chk returns true in every case.
    read_chk();             

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());

    // The account field is read-only, so focus is passed on to the OK button
    w_konto.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        // wok is assigned later in this constructor, but this listener runs only once the window
        // has focus, by which time the button exists.
        wok.requestFocus();
      }
    });

    JPanel textControlsPane = new JPanel();

    wok        = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
    wok.addActionListener(new ActionListener() {

      // Validation runs outside the transaction, and the delete runs with auto-commit off. After a
      // successful commit the OK button is disabled, so the same deletion cannot be sent twice.
      // Any failure rolls back and shows the message in a dialog.
      public void actionPerformed(ActionEvent e) {
      	poruka.setText(" ");
        if (ctrl_konto()) {
            try {
                con.setAutoCommit(false);
                if (!ins_data()) throw new Exception(werrmsg);
                wok.setEnabled(false);
                con.commit();
              }
              catch (Exception sqle) {
                try {
                    con.rollback();
                    con.setAutoCommit(true);
                    System.out.println("rollback");
                    Fun.ErrDialog(null, sqle.getLocalizedMessage());
                  }
                  catch (Exception e1) {}
                ;
              }

            // Auto-commit is turned back on after both success and failure, so that later
            // statements on the shared connection are not left in an open transaction.
            try {
              con.setAutoCommit(true);             
            }
            catch (Exception e1) {}
          // The refresh happens whenever validation passed, whether or not the delete succeeded.
          Gk01p03.pomrefresh();
          }
      }
    });
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    });
    whelp.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent A) {
        String[] ppp = {
            helpDirectory + "/" + w_prghelp + ".pdf"
          };
          try {
            Fun.run(ppp);
          }
          catch (Exception e) {e.printStackTrace();}
      }
    });

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20)); 

    // Each name in these rules must match the key used when the component is added below;
    // otherwise XmFormLayout cannot place it.
    String[] constraints = {
        "l_konto.top=form.top+10"
        , "l_konto.left=form.left+20"
        , "w_konto.top=l_konto.top"
        , "w_konto.left=w_nazkon.left"
        , "l_nazkon.top=l_konto.bottom+10"
        , "l_nazkon.left=form.left+20"
        , "w_nazkon.top=l_nazkon.top"
        , "w_nazkon.left=l_nazkon.right+20"
        , "por.bottom=wcancel.top-4"
        , "por.hcenter=form.hcenter"
        , "wok.bottom=form.bottom-8"
        , "wok.right=form.hcenter-20"
        , "wcancel.bottom=wok.bottom"
        , "wcancel.top=wok.top"
        , "wcancel.left=wok.right+4"
        , "whelp.bottom=wcancel.bottom"
        , "whelp.top=wcancel.top"
        , "whelp.left=wcancel.right+4"
      };

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300)); 
    textControlsPane.add("l_konto", l_konto);
    textControlsPane.add("w_konto", w_konto);
    textControlsPane.add("l_nazkon", l_nazkon);
    textControlsPane.add("w_nazkon", w_nazkon);
    textControlsPane.add("por",por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    setContentPane(textControlsPane);
  }

  /**
   * Left empty because each button registers its own anonymous listener.
   */
  public void actionPerformed(ActionEvent e) {
    ;
  }

  public final JButton wok;

  private boolean clear_data() {
      return true;
    }

  /**
   * Returns false, and sets a message, when the code is empty, shorter than three characters, or
   * has analytic rows under it. A query error also returns false, so nothing is deleted unless the
   * check fully succeeds.
   */
  private boolean ctrl_konto() {
      if (w_konto.getText().trim().length() == 0) {
        w_konto.requestFocus();
        poruka.setText(Fun.Convert("Unos konta je obavezan ! "));
        return false;
      }
      // The mask pads unfilled places, and trim removes that padding, so "12" gives a length of 2
      // and is rejected.
      if (w_konto.getText().trim().length() < 3) {
          w_konto.requestFocus();
          poruka.setText(Fun.Convert("Unos 3 mjesta je obavezan ! "));
          return false;
        }
      try {
        // Analytic accounts under this synthetic account, current and next year
        String txtSelect = "select * from tkontpl where      poduzece = ?" +
                           " and godina   between  ? and ?" +       
                           " and oznaka = 2 " +
                           " and konto  between ?"+
                           " and ?";
        PreparedStatement  stmt_read = con.prepareStatement(txtSelect);
        int godina = Integer.parseInt(p_godina.trim());
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, godina);
        stmt_read.setInt(3, godina + 1);
        // For code "123" the range is "12300000" to "12399999", which covers every eight-character
        // code that starts with the three digits.
        stmt_read.setString(4, w_konto.getText() + "00000");
        stmt_read.setString(5, w_konto.getText() + "99999");
        ResultSet rs = stmt_read.executeQuery();
        // A single match in either year is enough to block the deletion, and the message turns
        // red.
        if (rs.next()) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Postoji analitički konto za tu sintetiku!! "));
            stmt_read.close();
          return false;
        }
      }
      catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
        }
      return true;
    }

    /**
     * Deletes the oznaka = 1 row whose konto is the code followed by "00000" (for example "123"
     * becomes "12300000") for year N and year N+1. It commits nothing itself; the caller owns the
     * transaction.
     */
    private boolean ins_data() {
        try {
          PreparedStatement stmt  =
            con.
            prepareStatement("delete from tkontpl  where                       poduzece = ?"+
            								 " and godina   between  ? and ?"+
                             " and oznaka = 1 "+  
                             " and konto    = ?");
          int godina = Integer.parseInt(p_godina.trim());
          stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
          stmt.setInt(2, godina);
          stmt.setInt(3, godina + 1);
          stmt.setString(4, w_konto.getText() + "00000");
          // If no row matches, zero rows are deleted and this still counts as success, so the
          // green message is shown.
          stmt.executeUpdate();
          stmt.close();
          poruka.setForeground(Color.green.darker());
          poruka.setText("Podaci brisani !");
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          // Returning false with werrmsg set makes the OK handler roll back.
          werrmsg = sqle.getMessage();
          return false;
        }
      return true;
    }

    /**
     * Reads the code from args[7] and not from the field. It uses the first matching row in either
     * year to fill the account name, and returns false if no row is found or the query fails.
     */
    private boolean citaj_konto(String[] args) {
        try {
          String txtSelect = "select * from tkontpl where      poduzece = ?" +   
              						 " and godina   between  ? and ?" +
                           " and oznaka = 1 "+  
                           " and konto    = ?";
          PreparedStatement  stmt_read = con.prepareStatement(txtSelect);
          int godina = Integer.parseInt(p_godina.trim());
          stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
          stmt_read.setInt(2, godina);
          stmt_read.setInt(3, godina + 1);
          stmt_read.setString(4, args[7].trim() + "00000");
          ResultSet rs = stmt_read.executeQuery();
          if (!rs.next()) {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Konto ne postoji !! "));
              stmt_read.close();
            return false;
          }
          // Uses the nazkon column of whichever matching row the database returns first.
          w_nazkon.setValue(new String(rs.getString("nazkon")));
          stmt_read.close();
          clear_data();
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
        }
      return true;
    }

  /**
   * Reads the tchk settings for this company under the program key 'Gk01p01'. Errors are only
   * printed, and the method always returns true.
   */
  private boolean read_chk() {
		try {
				String txtSelect  = "select * from tchk where  poduzece     = ?" + " and program  = 'Gk01p01' "+
				" order by 1,2,3 ";
				PreparedStatement  stmt_read = con.prepareStatement(txtSelect);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
				   		 				 // Column 5 is read as text and parsed; a non-numeric
				   		 				 // value jumps to the catch block and leaves w_konto8
				   		 				 // unchanged.
				   		 				 w_konto8         = Integer.parseInt(rs.getString(5));
		      };
		rs.close();
		stmt_read.close();
		}
		catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}
		    return true;
	}

	/**
	 * Argument order is company, level, warehouse, shop, year, status and operator in args[0] to
	 * args[6]; args[7] is read later by the constructor.
	 */
	public static void main(String[] args) throws ParseException
  {
    //  Parametri poziva  *******************************************************
    p_poduzece   = args[0];
    p_nivo       = args[1];
    p_skladiste  = args[2];
    p_trgovina   = args[3];
    p_godina     = args[4];
    p_status     = args[5];
    p_operater   = args[6];
	// If loading the settings throws, the error is printed and startup continues.
	try {IniXml.IniXml();}
	catch (Exception ep) {ep.printStackTrace();}
	// Any setting missing from the configuration is given the text "N/A", so a missing driver or
	// URL makes the connection step below fail.
	helpDirectory     = IniXml.opcije.get("helpDirectory",        "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory",         "N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath",          "N/A");
      dbDriver          = IniXml.opcije.get("dbDriver",             "N/A");
      dbUrl             = IniXml.opcije.get("dbUrl",                "N/A");
      dbUser            = IniXml.opcije.get("dbUser",               "N/A");
      dbPassword        = IniXml.opcije.get("dbPassword",           "N/A");
   // If the connection fails, the error is shown and the window is not opened.
   try {
        String  databaseDriverName = dbDriver; 
      	// Loads the configured JDBC driver class by name before the connection is requested.
      	Class.forName(databaseDriverName).newInstance();
      	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        Fun.ErrDialog(null, sqle.getLocalizedMessage());
        // Returns before the frame is created, so no window opens without a connection.
        return;
    }
    JFrame frame= new Gk01p03_3(args);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
          // The shared connection is closed when the user closes the window; errors while closing
          // are only printed.
          try {con.close();}
          catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
      }
    });
  frame.setVisible(true);
}

}
