/*
 * Shows a small search window that turns one line of typed text into an SQL condition for the
 * parent screen. The static main copies seven arguments into static parameters, reads paths and
 * database settings through IniXml, opens a JDBC connection kept in the static con, then builds
 * and shows the window. Pressing Ok, or tabbing away from the field inside the window, builds a
 * subquery keeping rows whose t1.sifpart belongs to a tpartner row that contains the text in any
 * of ten columns. That condition goes into Ft04p01.sql_where, the parent is asked to refresh, the
 * connection is closed and the window hidden. Help passes a PDF path to Fun.run.
 */
package hr.obradex.ft.ft04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

 // **********                  Ft04p01_6.java   (Tra`enje)

public class Ft04p01_6 extends MyJFrame implements ActionListener {
  private NumberFormat cijeli_brojevi;
  /**
   * Base name of the help PDF; the Help button opens helpDirectory + "/" + this + ".pdf".
   */
  public static String w_prghelp = "Ft04p01_6";

// *******************************************  
//  I N I M A L N I   O P C I J S K I    P A R A M E T R I
// *******************************************  
  public static String helpDirectory        = "";
  /**
   * These settings are static, so they are shared by every instance and overwritten each time main
   * runs.
   */
  public static String databaseDirectory    = "";
  public static String sNameOfPdf           = "";
  public static String acrobatpath          = "";
  public static String pdfDirectory         = "";
  public static String dbDriver             = "";
  public static String dbUrl                = "";
  public static String dbUser               = "";
  public static String dbPassword           = "";
  /**
   * Opened by main and closed both by the Ok action and when the window is closed.
   */
  public static Connection con              = null;
  /**
   * Used only to build sNameOfPdf.
   */
  public static String naziv_cjenika        = "Porezne_stope";
  /**
   * Holds the window main created most recently; the Ok action hides this window, not necessarily
   * the instance whose button was pressed.
   */
  public static JFrame frame;

// Parametri koji se prenose kroz program 
  public static String     p_poduzece       = "0";
  public static String     p_nivo           = "0";
  public static String     p_skladiste      = "0";
  public static String     p_trgovina       = "0";
  public static String     p_godina         = "0";
  public static String     p_status         = "0";
  public static String     p_operater       = "";

// polja za unos opcija  
  public JFormattedTextField w_uvjet; 
  public String werrmsg = "";
  protected JLabel poruka;
  public JFormattedTextField w_datum;

// Reference 
//   parent - Object koji zove ovu klasu
  Ft04p01 parent;



  /**
   * Builds the field, message label and buttons; prnt is kept so Ok can refresh it, and
   * ParseException comes from the mask pattern.
   */
  public Ft04p01_6(String args[], Ft04p01 prnt) throws ParseException {
    super.setTitle(Fun.Convert("Tra`enje"));   
    parent=prnt;
    // Each '*' accepts any one character, so the field takes as many characters as the mask has
    // asterisks; unfilled positions come back as spaces, which is why the Ok action trims the
    // text.
    MaskFormatter f_naziv = new MaskFormatter("******************************");
    w_uvjet  = new JFormattedTextField(f_naziv);

    JLabel w_uvjetLabel   = new JLabel(Fun.Convert("Tra\u017ei : "));
    w_uvjetLabel.setLabelFor(w_uvjet); 
    w_uvjet.setToolTipText(Fun.Convert("Uvjet po kojem \u0107e biti prikazani podaci"));
    w_uvjetLabel.setDisplayedMnemonic(KeyEvent.VK_T);
    // Sets only the display width; the mask alone limits the length.
    w_uvjet.setColumns(15);

    // Blank text gives the message label width before any message is shown.
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);  
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

//  Layout the labels in a panel.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
    
    
    // One constraints object is reused for every cell, so fill and weights set here carry over to
    // the later cells.
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0; c.gridy = 0; c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_uvjetLabel, c); 
    textControlsPane.add(w_uvjetLabel);
    
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1; c.gridy = 0; c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_uvjet, c); 
    textControlsPane.add(w_uvjet);

    // REMAINDER makes the message span the rest of its row below the label and field.
    c.gridwidth=GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;       //reset to default
    c.gridx = 0; c.gridy = 2;
    gridbag.setConstraints(poruka, c); 
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                                                                  BorderFactory.createEmptyBorder(5,5,5,5)));



    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel buttonPane = new JPanel();
    JButton wok = new JButton("Ok"); 
    JButton wcancel = new JButton(Fun.Convert("Clear")); 
    JButton whelp = new JButton(Fun.Convert("Pomo}")); 
  
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

// ------------------------ A C T I O N    P E R F O R M E D
    wok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
                      // An empty field yields an empty condition, meaning no extra filter; spaces
                      // only also count as empty after trim, while "ab" becomes '%AB%' in each of
                      // the ten LIKE tests.
                      String where = "";
                      if (w_uvjet.getText().trim().compareTo("") == 0 ) 
                          where = "";
                      else
                          // single quotes are doubled so the search text stays inside the SQL literals
                          where =
                        " and t1.sifpart in (" +
                        " select sifpart from tpartner where    " +
                        "(   to_char(sifpart,'000000') " +
                        " like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%' "+
                        "       or upper(nazpart1)  " +
                        "like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%' "+
                        "       or upper(ulpart)    " +
                        "like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%'"+
                        "       or upper(pdvbroj)   " +
                        "like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%'"+
                        "       or upper(oib)       " +
                        "like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%'"+
                        "       or upper(kontakt)   " +
                        "like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%'"+
                        "       or upper(telefon)   " +
                        "like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%'"+
                        "       or upper(fax)       " +
                        "like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%'"+
                        "       or upper(napomena)  " +
                        "like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%'"+
                        "       or upper(nazpart2)  " +
                        "like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%' ) "
                        + " ) ";
                        // Stored before pomrefresh is called so the new condition is in place when
                        // the parent refreshes.
                        Ft04p01.sql_where = where;
                        // Clears any message while keeping non-empty label text.
                        poruka.setText(" ");
                        parent.pomrefresh();
                        // If main failed to connect, con can still be null; the resulting
                        // exception is caught here, so the window is still hidden.
                        try {
                           con.close();
                        }
                        catch (Exception sqle) {
                           sqle.printStackTrace();
                           System.out.println(sqle.getMessage());
                        }
                        frame.setVisible(false);
                      }
    });

    wcancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
                      }
    });

    whelp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event) 
      {
          // With helpDirectory "/help" this becomes "/help/Ft04p01_6.pdf".
          String command[] = {helpDirectory + "/"+w_prghelp+".pdf"}; 
          try {Fun.run(command);}        
          catch(Exception e) {e.printStackTrace();}
      }
    });

// -------------------------------------------------
    w_uvjet.addFocusListener(new FocusAdapter()
    {
        // Tabbing away within this window runs the Ok action, which applies the search, closes the
        // connection and hides the window; a switch to another window, a click on Help and a
        // click on Ok, which runs the action itself, do not.
        public void focusLost(FocusEvent e) {
            java.awt.Component o = e.getOppositeComponent();
            if (!e.isTemporary() && o != null && o != whelp && !(o == wok && wok.getModel().isPressed())
                && SwingUtilities.isDescendingFrom(o, Ft04p01_6.this))
                wok.doClick();
        }
    });

    buttonPane.add(wok);
    
    buttonPane.add(whelp);
    BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
    buttonPane.setLayout(buttonBox);
    JPanel contentPane = new JPanel();
    BoxLayout contentBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(contentBox);
    contentPane.add(leftPane);
    contentPane.add(buttonPane);
    setContentPane(contentPane);
   
  }
    /**
     * Satisfies the ActionListener interface; each button uses its own anonymous listener instead.
     */
    public void actionPerformed(ActionEvent e) {}

//***********************************
    public static void main(String aL[], Ft04p01 parent){  
      // Fewer than seven arguments make one of these reads throw; the outer catch then prints
      // "Error in main" and no window is shown.
      try {
        p_poduzece =(aL[0]);
        p_nivo =(aL[1]);
        p_skladiste =(aL[2]);
        p_trgovina =(aL[3]);
        p_godina =(aL[4]);
        p_status =(aL[5]);
        p_operater =(aL[6]);
        // A failure to load the settings is only printed, and the lookups below still run.
        try{ IniXml.IniXml();} catch(Exception ep) {ep.printStackTrace();}
        // "N/A" is passed as the fallback value for each setting.
        helpDirectory         = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory     = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory          = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath           = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver              = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl                 = IniXml.opcije.get("dbUrl", "N/A");
        dbUser                = IniXml.opcije.get("dbUser", "N/A");
        dbPassword            = IniXml.opcije.get("dbPassword", "N/A");
        // No separator is inserted, so pdfDirectory must end with one; "/pdf/" gives
        // "/pdf/Porezne_stope.pdf".
        sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

        try {
           String databaseDriverName = dbDriver;
           // Loads the driver class named in the settings so DriverManager can find it for dbUrl.
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          }
        catch (Exception sqle) 
          {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
          }
        // Created even when the connection attempt failed, since that failure is only printed.
        frame = new Ft04p01_6(aL, parent);
        // Closing the window closes the shared connection but leaves sql_where unchanged and does
        // not refresh the parent.
        frame.addWindowListener(new WindowAdapter() 
       { public void windowClosing(WindowEvent e) { 
                  try {
                        con.close();
                      }
                  catch (Exception sqle) 
                      {
                       sqle.printStackTrace();
                       System.out.println(sqle.getMessage());
                      }
                }
        });

        frame.setSize(500,150); 

        Fun.center(frame);
        frame.setVisible(true);

      }
      catch(Exception e)    
      {
       e.printStackTrace(); 
       System.out.println("Error in main");
      }
    }

}
