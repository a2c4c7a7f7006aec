/*
 * Builds a parameter dialog for a per-worker report and passes the chosen options to Od50p06_1.
 * The window reads its settings through IniXml and takes seven launch arguments. It offers an
 * end-date field, a three-way worker filter, a two-way sort choice and an OJ checkbox. Pressing Ok
 * packs these values into an 18-slot string array and calls Od50p06_1.main with it. The static
 * main builds one instance, whose main_1 opens a JDBC connection, then builds and shows a second
 * instance whose window closing closes that connection.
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

@SuppressWarnings("serial")
public class Od50p06 extends MyJFrame implements ActionListener {
  // Klasa podataka na formi
  
  public String               w_prghelp = "Od50p06";
  /**
   * Settings filled from IniXml in both the constructor and main_1, so each instance holds its own
   * copy.
   */
  public String               helpDirectory = "";
  public String               databaseDirectory = "";
  /**
   * Set only in main_1, by joining pdfDirectory, the list title and ".pdf".
   */
  public String               sNameOfPdf = "";
  public String               acrobatpath = "";
  public String               pdfDirectory = "";
  public String               dbDriver = "";
  public String               dbUrl = "";
  public String               dbUser = "";
  public String               dbPassword = "";
  /**
   * Opened in main_1 on the instance that runs it, and closed by the window listener attached to
   * the frame that instance shows.
   */
  public Connection           con;                   // jdbc kontekst (connection)
  public String               naziv_liste = "Rekapitulacija radnog staža po radnicima"; 
  public JFrame               frame;              
  /**
   * These six values come from args[0] to args[5] and are forwarded unchanged as par[0] to par[5]
   * when Ok is pressed.
   */
  public String               p_poduzece = "0";  // vrijednost ulaznog parametra
  public String               p_nivo = "0";
  public String               p_skladiste = "0";
  public String               p_trgovina  = "0";
  public String               p_godina    = "0";
  public String               p_status    = "0";
  /**
   * Taken from args[6] and sent to the report as par[6].
   */
  public String               p_operater  = "";    // operater  
  public String               w_filter = "";
  public String               werrmsg = "";
  /**
   * Red status line under the options; it is blanked after each call to the report that does not
   * throw.
   */
  protected JLabel poruka;

  /**
   * Both date fields parse and display dates as dd.MM.yyyy, and getText returns that text.
   */
  private JFormattedTextField w_datumod;
  private JFormattedTextField w_datumdo;
  private JRadioButton        button1;
  private JRadioButton        button2;
  private JRadioButton        button3;
  private JRadioButton        button4;
  private JRadioButton        button5;
  private JCheckBox           b_oj;
  
  /**
   * args must hold at least seven entries, otherwise the argument copy below throws
   * ArrayIndexOutOfBoundsException.
   */
  public Od50p06(String[] args) {

    super.setTitle(naziv_liste);

        try {
        	// Loads the settings store before any of the lookups below read IniXml.opcije; if
        	// loading throws, the trace is printed and the lookups still run.
        	IniXml.IniXml();
        }
        catch (Exception ep) {
          ep.printStackTrace();
        }
        // "N/A" is passed as the fallback value, so a missing helpDirectory gives a help path
        // beginning with "N/A/".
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
        
      SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
      w_datumod = new JFormattedTextField(f_datum);
      w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));

      b_oj      = new JCheckBox();
      button1   = new JRadioButton("Svi radnici",   true);
      button2   = new JRadioButton("Aktivni",   false);
      button3   = new JRadioButton("Otišli",   false);
      button4   = new JRadioButton("Šifri",   true);
      button5   = new JRadioButton("Prezimenu",   false);
      // Each ButtonGroup makes its buttons mutually exclusive, and one button per group starts
      // selected (button1 and button4), so par[8] and par[9] always receive a code.
      ButtonGroup group = new ButtonGroup();
      group.add(button1);
      group.add(button2);
      group.add(button3);
      ButtonGroup group2 = new ButtonGroup();
      group2.add(button4);
      group2.add(button5);

      java.util.Calendar cdatum = java.util.Calendar.getInstance();
      cdatum.add(Calendar.DAY_OF_MONTH, -5);

      // The end date defaults to now, and the start date is derived from it: with the day set to 1
      // and the month to January, a current day 15 of month 3 becomes day 1 of month 1 of the same
      // year.
      w_datumdo.setValue(new java.util.Date());
      GregorianCalendar gcal = new GregorianCalendar();
      gcal.setTime((Date)w_datumdo.getValue());
      gcal.set(Calendar.DATE, 1);
      gcal.set(Calendar.MONTH, Calendar.JANUARY);              // Godina počinje sa 1. siječnjem
    // Incijalizacija komponenti forme
      Date cc = new java.util.Date();
      // The calendar's millisecond value is copied into a fresh Date so the start-date field gets
      // its own object.
      cc.setTime(gcal.getTimeInMillis());
      w_datumod.setValue(cc);
  /*
    alocirati prompt ili label
  */

      JLabel bl_oj     = new JLabel("Podaci po OJ");
      JLabel w_datumodLabel    = new JLabel("Od datuma");
      JLabel w_datumdoLabel    = new JLabel("Do datuma");

      b_oj.setToolTipText("Radnike pokazati po OJ?");
      b_oj.setSelected(true);

      w_datumodLabel.setLabelFor(w_datumod);
      w_datumdoLabel.setLabelFor(w_datumdo);

      w_datumdo.setToolTipText("Datum do kojega se listaju podaci");
      w_datumdo.setColumns(6);

      // The run of spaces gives the empty message label a visible width before any text is set.
      poruka = new JLabel("                                      ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground( Color.red );
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); 

      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      // A single constraints object is reused for every component, which works because
      // setConstraints stores a copy of it.
      GridBagConstraints c = new GridBagConstraints();

      c.insets.left    = 5;
      textControlsPane.setLayout(gridbag);

      c.anchor         = GridBagConstraints.WEST;
      c.fill           = GridBagConstraints.NONE;
      c.weightx        = 0.0;
      c.weighty        = 0.0;

      // Grid rows and columns with no components get zero size, so the gaps in the numbering (rows
      // 1, 3, 5, 7, 9 and columns 0, 2, 4) add no spacing.
      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumdoLabel, c);
      textControlsPane.add(w_datumdoLabel);

      c.gridx = 2;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumdo, c);
      textControlsPane.add(w_datumdo);

      c.gridx = 0;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(button1, c);
      textControlsPane.add(button1);

      c.gridx = 2;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(button2, c);
      textControlsPane.add(button2);

      c.gridx = 4;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(button3, c);
      textControlsPane.add(button3);

      c.gridx = 0;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(button4, c);
      textControlsPane.add(button4);

      c.gridx = 2;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(button5, c);
      textControlsPane.add(button5);

      c.gridx = 1;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(bl_oj, c);
      textControlsPane.add(bl_oj);

      c.gridx = 2;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(b_oj, c);
      textControlsPane.add(b_oj);

      // REMAINDER with a CENTER anchor lets the message label fill the rest of row 9 and sit
      // centred there.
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
      wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // All 18 slots start as empty strings, so any slot not set below reaches the report as
          // "".
          String[] par = {"","","","","","","","","","","","","","","","","",""}; // varijable koje se ubacuju u program 
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Od50p06_1";  // program za obradu
          try {
            // par[6] ends up holding the operator, replacing the program name written just before.
            par[6] = p_operater;  // operater
            // par[7] is "1" when the OJ checkbox is ticked and "0" otherwise.
            if (b_oj.isSelected())                                 { par[7] = "1";  } else {par[7] = "0";}
            // Filter code in par[8]: 1 for all workers, 2 for active, 3 for departed.
            if (button1.isSelected()) {par[8] = "1";}
            if (button2.isSelected()) {par[8] = "2";}
            if (button3.isSelected()) {par[8] = "3";}
            // Sort code in par[9]: 1 for ordering by code, 2 for ordering by surname.
            if (button4.isSelected()) {par[9] = "1";}
            if (button5.isSelected()) {par[9] = "2";}
            // Only the end date is sent, as the raw field text in dd.MM.yyyy form.
            par[10] = w_datumdo.getText();
        	Od50p06_1 myprg = new Od50p06_1();    // program za listanje
        	myprg.main(par);
        	// Reached only if the report call returns normally; if it throws, the label keeps its
        	// old text and the trace is printed.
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
      whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          // Builds helpDirectory + "/" + w_prghelp + ".pdf", for example "N/A/Od50p06.pdf" when
          // the setting is missing, and hands it to Fun.run.
          String[] ppp = { helpDirectory +"/"+w_prghelp+".pdf"};
          try {  Fun.run(ppp);  }  catch(Exception e){ e.printStackTrace(); } 
        }});
      // Only Ok and Help are placed on the button panel, which is laid out left to right.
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
      setContentPane(contentPane);
  }

    /**
     * The interface method stays empty because each button has its own anonymous listener.
     */
    public void actionPerformed(ActionEvent e) {}


    /**
     * Reloads the settings and opens the database connection before creating and showing the
     * visible window.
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
        
        // No separator is inserted, so pdfDirectory must end with one for the file to land inside
        // that directory.
        sNameOfPdf = pdfDirectory+ naziv_liste+".pdf";

      try {
        String databaseDriverName =  dbDriver ;
        // Loading the driver class by name lets it register with DriverManager; if this step or
        // getConnection fails, the error is printed and con stays null.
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
      
       
      // A second instance is built as the shown window, while this instance keeps the connection.
      frame = new Od50p06(args);
      frame.addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e) {
              try {
            	// If the connection was never opened, con is null and the resulting exception is
            	// caught and printed here.
            	con.close();
              } catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage() );
               }
            }
        });

        // The frame is sized to 500 by 200 pixels and centred with Fun.center before it is shown.
        frame.setSize(500, 200);
        Fun.center(frame);
        frame.setVisible(true);      

    }

    /**
     * The instance built here only carries main_1; the window the user sees is created inside
     * main_1.
     */
    public static void main(String[] args) {
      Od50p06 m = new Od50p06(args);
      m.main_1(args);
    }

// END OF public class Od50p06    
}
