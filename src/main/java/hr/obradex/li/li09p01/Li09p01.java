/*
 * A Swing form that collects a date range for a report over a given year and context, then hands
 * these parameters to Li09p01_1.main when print is pressed. main builds one instance and calls
 * main_1 on it. main_1 loads ini options, opens a JDBC connection and then constructs a second
 * instance, which is the one shown. The shown window receives only helpDirectory from the first
 * instance. Its close handler closes the connection held by the instance that ran main_1.
 */
package hr.obradex.li.li09p01;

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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Li09p01  extends MyJFrame implements ActionListener{ 
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Li09p01";
    /*PREUZETO IZ INI*/
    public String helpDirectory = "";
    /**
     * These ini-backed fields are only filled in main_1, each with "N/A" passed as the fallback
     * value for a missing key.
     */
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    /*KONEKCIJA I NAZIV LISTE*/
    public Connection con;
    /**
     * Never assigned in this class, so main_1 builds sNameOfPdf as pdfDirectory followed directly
     * by ".pdf".
     */
    public String naziv_liste = "";

    /**
     * Holds the window that main_1 displays and attaches the close handler to.
     */
    public JFrame frame;

    /*VARIJABLE SCREENA*/
	public String p_poduzece = "0";
    /**
     * Screen variables are the positional arguments 0 to 6, copied both in the constructor and in
     * main_1.
     */
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";

	/*INPUT POLJA*/
	protected JLabel poruka;
	private  JFormattedTextField w_datumod;
	private  JFormattedTextField w_datumdo;
	private JCheckBox b_godina;

  /**
   * The buttons use their own anonymous listeners, so this class-level handler does nothing.
   */
  public void actionPerformed (ActionEvent e)
  {
  }


/*  Kreiranje forme, prozora itd...   */

public Li09p01(String[] args)
{


    super.setTitle("");

    // args needs at least seven entries, otherwise an ArrayIndexOutOfBoundsException is thrown
    // here.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];


    // Both fields parse and display dates in dd.MM.yyyy form.
    w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
    b_godina = new javax.swing.JCheckBox(); 

    b_godina.setSelected(true);



    java.util.GregorianCalendar danas = new java.util.GregorianCalendar();
    java.util.GregorianCalendar ddo = new java.util.GregorianCalendar();
    // If the passed year is the current year, the end date is now; otherwise it is the last day of
    // December of that year. A non-numeric year throws NumberFormatException.
    if (danas.get(Calendar.YEAR)==Integer.parseInt(p_godina))
    {
    	w_datumdo.setValue(new java.util.Date());
    }
    else
    {
    // Calendar fields are only resolved by getTimeInMillis, so setting the day before the month
    // still gives the 31st of December. The time of day stays that of the moment the calendar was
    // created.
    ddo.set(Calendar.DATE,31);
    ddo.set(Calendar.MONTH, 11);
    ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
    java.util.Date doset = new java.util.Date();
    doset.setTime((ddo.getTimeInMillis()));  
    w_datumdo.setValue(doset);
    }


    // The start date is always the first of January of p_godina, again keeping the current time of
    // day.
    java.util.GregorianCalendar dod = new java.util.GregorianCalendar();
    dod.set(Calendar.DATE,1);
    dod.set(Calendar.MONTH, 0);
    dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
    java.util.Date odset = new java.util.Date();
    odset.setTime((dod.getTimeInMillis()));  
    w_datumod.setValue(odset);


   // Every visible text goes through Fun.Convert before display.
   final JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
   final JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));

    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    w_datumod.setToolTipText(Fun.Convert("od datuma"));
    w_datumdo.setToolTipText(Fun.Convert("do datuma"));
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);

  // The blanks give the red status label its initial width.
  poruka = new JLabel("                                       ");  // maximum string for this test
  poruka.setHorizontalAlignment(JLabel.CENTER);
  poruka.setForeground(Color.red);

  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
  final JPanel textControlsPane = new JPanel();

  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c = new GridBagConstraints();

  // The constraints object c is reused for every cell, so this left inset of 5 applies to all of
  // them.
  c.insets.left=5;

  textControlsPane.setLayout(gridbag);


  
  c.anchor = GridBagConstraints.WEST;
  c.fill =  GridBagConstraints.NONE;     // reset to default
  c.weightx = 0.0;                       // reset to default
  c.weighty = 0.0;                       // reset to default

    // Row 3 holds label, field, label, field in columns 0 to 3. GridBagLayout gives unused rows
    // zero height, so only the row order matters.
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
  gridbag.setConstraints(w_datumodLabel, c);
  textControlsPane.add(w_datumodLabel);
  c.gridx = 1;
  c.gridy = 3;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_datumod, c);
  textControlsPane.add(w_datumod);
  c.gridx = 2;
  c.gridy = 3;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_datumdoLabel, c);
  textControlsPane.add(w_datumdoLabel);
  c.gridx = 3;
  c.gridy = 3;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_datumdo, c);
  textControlsPane.add(w_datumdo);


  
  // The message spans the remaining columns on row 13, below the date row.
  c.gridwidth = GridBagConstraints.REMAINDER; //end row
  c.anchor = GridBagConstraints.CENTER;
  c.gridx = 0;
  c.gridy = 13;
  gridbag.setConstraints(poruka, c);
  textControlsPane.add(poruka);
  
  textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5,5,5,5)));

  final JPanel leftPane = new JPanel();
  BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox);
  leftPane.add(textControlsPane);

  final JPanel p =  new JPanel();
  final JButton wcancel = new JButton(Fun.Convert("Clear"));
  final JButton whelp   = new JButton(Fun.Convert("Pomoć"));
final JButton wstampa1   = new JButton(Fun.Convert("Štampa"));

  whelp.setMnemonic(KeyEvent.VK_H);
   wstampa1.setMnemonic(KeyEvent.VK_P);


  wstampa1.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){

                    	// Twenty slots; those not set below stay empty strings.
                    	String parametar[] = {"","","","","","","","","","","","","","","","","","","",""};
					    parametar[0] = p_poduzece;
					    parametar[1] = p_nivo;
					    parametar[2] = p_skladiste;
					    parametar[3] = p_trgovina;
					    parametar[4] = p_godina;
					    parametar[5] = p_status;
                        // Slot 6 is replaced by the operator inside the try before the call, so
                        // Li09p01_1 receives the operator there.
                        parametar[6] = "Li09p01_1";

			try{
							
			            	

                    parametar[6] = p_operater;
				    // getText passes the dates exactly as displayed, in dd.MM.yyyy form, without
				    // parsing them here.
				    parametar[7] = w_datumod.getText();
				    parametar[8] = w_datumdo.getText();

				    // The checkbox state is sent as "1" when selected and "0" otherwise.
				    if(b_godina.isSelected())
				    {
				    	 parametar[9] = "1";
				    }
				    else
				    {
				    	 parametar[9] = "0";
				    }

				
				    // An exception from the report's main skips the label reset and is only
				    // printed; the form stays open.
				    Li09p01_1 myprg = new  Li09p01_1();
					myprg.main(parametar);  
		
			          poruka.setForeground(Color.red);
			          poruka.setText(Fun.Convert(" "));

			} catch (Exception ep) {
			ep.printStackTrace();
			}

			
			}
  });


  wcancel.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent e) {
    }
  });  

  whelp.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent event) {
        // For example, with helpDirectory "h" this builds "h/Li09p01.pdf".
        String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
        try
        {
          Fun.run(ppp);
        }
        catch(Exception whelp_e)
        {
          whelp_e.printStackTrace();
        }
    }
  });  
  
  
  p.add(wstampa1);
  p.add(whelp);
  // The print button comes first, then help, side by side.
  BoxLayout leftBox1= new BoxLayout(p,BoxLayout.X_AXIS); 
  p.setLayout(leftBox1);
  
  // The date pane is stacked above the button row.
  final JPanel contentPane = new JPanel();
  BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS); 
  contentPane.setLayout(box);
  contentPane.add(leftPane);
  contentPane.add(p);
  
  setContentPane(contentPane);
  
}

  /**
   * Loads configuration, connects to the database, then creates and shows the form.
   */
  public void main_1(String[] args)
  {

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
	    try
        {
          // If loading the ini fails, the trace is printed and the lookups below still run against
          // IniXml.opcije.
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

    sNameOfPdf=pdfDirectory+naziv_liste+".pdf";  

    try {
          String databaseDriverName = dbDriver;
          // The driver class is loaded by name. Any failure here or in getConnection leaves con
          // null; the close handler then hits a NullPointerException, which its catch prints.
          Class.forName (databaseDriverName).newInstance ();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       }
       catch (Exception sqle) 
       {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }

       // A new instance is shown; it gets only helpDirectory from here, its own con and other ini
       // fields are not set, and the close handler uses this instance's connection.
       Li09p01 shown = new Li09p01(args);
       // Only helpDirectory is copied, which the shown window's help button needs.
       shown.helpDirectory = helpDirectory;
       frame = shown;

    // Closes this instance's connection when the user closes the shown window.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) 
      {
          try
          {
            con.close();
          }
          catch(Exception sqle_x)
          {
              sqle_x.printStackTrace();
              System.out.println(sqle_x.getMessage());
          }
      }
    });

    // The window is sized to 500 by 200, then centered before it is made visible.
    frame.setSize(500, 200);

    //Display the window.
    Fun.center(frame);
    frame.setVisible(true);
    

  }


  public static void main(String[] args) 
  {
	// This instance holds the configuration and connection that main_1 sets up; the window shown
	// is the separate instance created inside main_1.
	Li09p01 m = new  Li09p01(args);
    m.main_1(args);
  }

}
