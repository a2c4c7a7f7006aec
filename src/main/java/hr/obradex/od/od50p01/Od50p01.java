/*
 * A Swing form that collects options for the employee general-data list and runs Od50p07_1. The
 * static main creates one instance and calls main_1 on it. main_1 reads args and settings, opens a
 * JDBC connection, then builds a second Od50p01 as the visible window; closing that window closes
 * the first instance's connection. The constructor reads settings and args again and lays out two
 * radio groups (which employees, sort order) and the per-unit checkbox. It also wires Ok, which
 * packs everything into par and calls the list synchronously on the event thread, and Pomoć.
 */
package hr.obradex.od.od50p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Parameter form for the list of employees with their general data; it has no date fields and
 * passes par[0..9] to Od50p07_1 set up for all employees.
 */
@SuppressWarnings("serial")
public class Od50p01 extends MyJFrame implements ActionListener {
  // Klasa podataka na formi
  
  public String               w_prghelp = "Od50p01";
  /**
   * Filled from IniXml in both the constructor and main_1, falling back to "N/A".
   */
  public String               helpDirectory = "";
  public String               databaseDirectory = "";
  public String               sNameOfPdf = "";
  public String               acrobatpath = "";
  public String               pdfDirectory = "";
  public String               dbDriver = "";
  public String               dbUrl = "";
  public String               dbUser = "";
  public String               dbPassword = "";
  /**
   * Set only by main_1 on the instance that runs it; the window built there keeps its own con
   * null, and Ok does not use it.
   */
  public Connection           con;                   // jdbc kontekst (connection)
  public String               naziv_liste = "Šifarnik radnika - opći podaci"; 
  public JFrame               frame;              
  /**
   * args[0] to args[6], passed to the list unchanged as par[0] to par[6], except that par[6]
   * carries the operator.
   */
  public String               p_poduzece = "0";  // vrijednost ulaznog parametra
  public String               p_nivo = "0";
  public String               p_skladiste = "0";
  public String               p_trgovina  = "0";
  public String               p_godina    = "0";
  public String               p_status    = "0";
  public String               p_operater  = "";    // operater  
  public String               w_filter = "";
  public String               werrmsg = "";
  /**
   * Status line; Ok clears it after the list returns.
   */
  protected JLabel poruka;

  private JRadioButton        button1;
  private JRadioButton        button2;
  private JRadioButton        button3;
  private JRadioButton        button4;
  private JRadioButton        button5;
  private JCheckBox           b_oj;
  
  /**
   * Needs at least seven args; settings are read again here because this object is separate from
   * the one main_1 runs on.
   */
  public Od50p01(String[] args) {

    super.setTitle(naziv_liste);

        try {
        	IniXml.IniXml();
        }
        catch (Exception ep) {
          ep.printStackTrace();
        }
        helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver         = IniXml.opcije.get("dbDriver","N/A");
        dbUrl            = IniXml.opcije.get("dbUrl","N/A");
        dbUser           = IniXml.opcije.get("dbUser","N/A");
        dbPassword       = IniXml.opcije.get("dbPassword","N/A");

        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste= args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];
        
      // Defaults: all employees, sorted by code, grouped by unit.
      b_oj      = new JCheckBox();
      button1   = new JRadioButton("Svi radnici",   true);
      button2   = new JRadioButton("Aktivni",   false);
      button3   = new JRadioButton("Otišli",   false);
      button4   = new JRadioButton("Šifri",   true);
      button5   = new JRadioButton("Prezimenu",   false);
      // Each ButtonGroup keeps one button selected, so exactly one of button1–3 sets par[8] and
      // one of button4–5 sets par[9].
      ButtonGroup group = new ButtonGroup();
      group.add(button1);
      group.add(button2);
      group.add(button3);
      ButtonGroup group2 = new ButtonGroup();
      group2.add(button4);
      group2.add(button5);

      java.util.Calendar cdatum = java.util.Calendar.getInstance();
      cdatum.add(Calendar.DAY_OF_MONTH, -5);

      // Incijalizacija komponenti forme
  /*
    alocirati prompt ili label
  */

      JLabel bl_oj     = new JLabel("Podaci po OJ");

      b_oj.setToolTipText("Radnike pokazati po OJ?");
      b_oj.setSelected(true);

      // The blank text gives the label its width before any message is shown.
      poruka = new JLabel("                                      ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground( Color.red );
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); 

      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

      // Rows 1, 3, 6 and 9 hold the employee filter, the sort order, the unit checkbox and the
      // message; empty grid rows and columns take no space.
      c.insets.left    = 5;
      textControlsPane.setLayout(gridbag);

      c.anchor         = GridBagConstraints.WEST;
      c.fill           = GridBagConstraints.NONE;
      c.weightx        = 0.0;
      c.weighty        = 0.0;

      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(button1, c);
      textControlsPane.add(button1);

      c.gridx = 2;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(button2, c);
      textControlsPane.add(button2);

      c.gridx = 4;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(button3, c);
      textControlsPane.add(button3);

      c.gridx = 0;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(button4, c);
      textControlsPane.add(button4);

      c.gridx = 2;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(button5, c);
      textControlsPane.add(button5);

      c.gridx = 1;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(bl_oj, c);
      textControlsPane.add(bl_oj);

      c.gridx = 2;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(b_oj, c);
      textControlsPane.add(b_oj);

      // REMAINDER lets the message span the whole row, centred under the controls.
      c.gridwidth = GridBagConstraints.REMAINDER;     //  last 
	  c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 9;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);

      textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5))); 

      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);

    // Create the button panel.
      JPanel p = new JPanel();
      JButton wok = new JButton("Ok");
      JButton wcancel = new JButton("Clear");
      JButton whelp = new JButton("Pomoć");
      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_O);
      whelp.setMnemonic(KeyEvent.VK_H);
      // Runs on the event thread, so the form does not respond until the list has finished.
      wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Eighteen empty strings, so any slot the list reads beyond par[9] is "" rather than
          // null.
          String[] par = {"","","","","","","","","","","","","","","","","",""}; // varijable koje se ubacuju u program 
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          // Overwritten two lines below, so only the operator reaches the list in par[6].
          par[6] = "Od50p01";  // program za obradu
          try {
            par[6] = p_operater;  // operater
            // Encoding: par[7] is "1" per unit and "0" otherwise; par[8] is 1 for all, 2 active, 3
            // left; par[9] is 1 by code, 2 by surname.
            if (b_oj.isSelected())                                 { par[7] = "1";  } else {par[7] = "0";}
            if (button1.isSelected()) {par[8] = "1";}
            if (button2.isSelected()) {par[8] = "2";}
            if (button3.isSelected()) {par[8] = "3";}
            if (button4.isSelected()) {par[9] = "1";}
            if (button5.isSelected()) {par[9] = "2";}
        	Od50p07_1 myprg = new Od50p07_1(naziv_liste, false);    // program za listanje
        	myprg.main(par);
        	// Reached only when the list returns normally; an exception is printed and leaves the
        	// message unchanged.
        	poruka.setForeground( Color.red );
        	poruka.setText("");                                 // brisanje starih poruka za rukovatelja
          }
          catch (Exception ep) {
            ep.printStackTrace();
          }          
        }
      });      
      wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) { }});      
      // Opens the help PDF for w_prghelp from helpDirectory; a failure is only printed.
      whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          // The help path is helpDirectory plus "/Od50p01.pdf".
          String[] ppp = { helpDirectory +"/"+w_prghelp+".pdf"};
          try {  Fun.run(ppp);  }  catch(Exception e){ e.printStackTrace(); } 
        }});
      // Ok and Pomoć are placed left to right by the X-axis BoxLayout set on p below.
      p.add(wok);
      p.add(whelp);
    // Lay out the buttons from left to right.
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);
    // Put everything together.
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
      // Options panel above the button row.
      setContentPane(contentPane);
  }

    /**
     * Required by ActionListener; every button uses its own anonymous listener instead.
     */
    public void actionPerformed(ActionEvent e) {}


    /**
     * Fills the p_ fields from args[0] to args[6], so fewer than seven arguments throw before any
     * window appears.
     */
    public void main_1(String args[]) {
    	
    	p_poduzece = args[0];
    	p_nivo     = args[1];
    	p_skladiste= args[2];
    	p_trgovina = args[3];
    	p_godina   = args[4];
    	p_status   = args[5];
    	p_operater = args[6];
    	
        try {
        	IniXml.IniXml();
        }
        catch (Exception ep) {
          ep.printStackTrace();
        }
        
        helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver         = IniXml.opcije.get("dbDriver","N/A");
        dbUrl            = IniXml.opcije.get("dbUrl","N/A");
        dbUser           = IniXml.opcije.get("dbUser","N/A");
        dbPassword       = IniXml.opcije.get("dbPassword","N/A");
        
        sNameOfPdf = pdfDirectory+ naziv_liste+".pdf";

      // A failed connection is printed and the form is still shown; the list run by Ok does not
      // use this connection.
      try {
        String databaseDriverName =  dbDriver ;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection( dbUrl , dbUser, dbPassword);
      }      
      catch(java.sql.SQLException sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage() );
      }
      catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage() );
      }      
      
       
      // The visible window is a new instance; the instance running this method only holds the
      // connection.
      frame = new Od50p01(args);
      // If the connection failed, con is null and the resulting exception is caught and printed.
      frame.addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e) {
              try {
            	con.close();
              } catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage() );
               }
            }
        });

        // Fixed 500×200 size, then centred by Fun.center before it is shown.
        frame.setSize(500, 200);
        Fun.center(frame);
        frame.setVisible(true);      

    }

    /**
     * Entry point: the instance created here is never shown; it only runs main_1.
     */
    public static void main(String[] args) {
      Od50p01 m = new Od50p01(args);
      m.main_1(args);
    }

// END OF public class Od50p01    
}
