/*
 * Shows a small Swing form that collects report parameters and hands them to Od22p01_1. main
 * builds one instance only to call main_1. main_1 reads settings from IniXml into the directory
 * and database fields, opens the JDBC connection kept in con, then builds and shows a second frame
 * whose constructor lays out the form. Both the constructor and main_1 copy the seven launch
 * arguments into the p_ fields. Pressing Ok packs them, together with the form choices, into an
 * 18-slot string array for Od22p01_1.main, and the connection is closed when the shown window
 * closes.
 */
package hr.obradex.od.od22p01;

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
import java.text.DecimalFormat;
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
import javax.swing.SwingConstants;

/**
 * The class-level actionPerformed is empty; each button gets its own anonymous listener instead.
 */
public class Od22p01 extends MyJFrame implements ActionListener {

/** Definicija varijabli
 * 
**/

public String  w_prghelp        = "Od22p01";


/**
 * Filled from the settings in main_1; the help button reads it from the frame when clicked, so
 * main_1 copies it onto the shown frame after construction.
 */
public String  helpDirectory    = "";
public String  databaseDirectory = "";

/**
 * Built in main_1 as pdfDirectory plus naziv_liste plus .pdf with no separator added, so
 * pdfDirectory must end with one for the file to land inside that directory.
 */
public String  sNameOfPdf          = "";
public String  acrobatpath  = "";
public String  pdfDirectory  = "";
public String  dbDriver = "";
public String  dbUrl = "";
public String dbUser = "" ;
public String dbPassword = "" ;

/**
 * Opened in main_1 and closed by the window listener; it stays null if loading the driver or
 * connecting fails, and closing then only prints the resulting exception.
 */
public Connection con;
public String naziv_liste = "Obračun minulog rada za radnike";
public JFrame  frame;
/**
 * Launch parameters copied from args[0] to args[5], with p_operater from args[6]; the Ok handler
 * passes all seven on unchanged in slots 0 to 6.
 */
public String p_poduzece   = "0";
public String p_nivo     	= "0";
public String p_skladiste  = "0";
public String p_trgovina   = "0";
public String p_godina     = "0";
public String p_status     = "0";
public String p_operater     = "";
public String w_filter     = "";

public String  werrmsg 	     = "";


protected   JLabel 		poruka;

private JFormattedTextField w_datumod  ;
private JFormattedTextField w_datumdo  ;


private JRadioButton    button1       ;
private JRadioButton    button2       ;
private JRadioButton    button3       ;

private JRadioButton    button4       ;
private JRadioButton    button5       ;
private JRadioButton    button6       ;


private JCheckBox  b_oj              ;
/**
 * Percentage limit whose raw text is passed on, so an empty field sends an empty string.
 */
JFormattedTextField w_limitp         ;

/**
 * Needs args with at least seven elements, otherwise the indexing below throws before any
 * component exists.
 */
public Od22p01(String[] args) {
	super();
	
	super.setTitle("Obračun minulog rada po radnicima");
	p_poduzece 	= args[0];
	p_nivo  	= args[1];
	p_skladiste	= args[2];
	p_trgovina	= args[3];
	p_godina	= args[4];
	p_status	= args[5];
	p_operater	= args[6];


	SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
	DecimalFormat    posto   = new DecimalFormat("##");

	w_datumod        = new JFormattedTextField(f_datum);
	w_datumdo        = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));

	w_limitp         = new JFormattedTextField(posto);
	w_limitp.setColumns(2);

	
	button1     = new JRadioButton("Svi radnici", false);
	button2     = new JRadioButton("Aktivni", true);
	button3     = new JRadioButton("Otišli", false);
	
	

	button4     = new JRadioButton("Ukupan staž", true);
	button5     = new JRadioButton("Samo staž u tom pod.", false);
	button6     = new JRadioButton("Po izvanrednom stažu", false);

	// Each group allows only one selection, and button2 and button4 start selected, so the Ok
	// handler always finds one button of each group set.
	ButtonGroup group = new ButtonGroup();
	group.add(button1);
	group.add(button2);
	group.add(button3);
	
	ButtonGroup group2 = new ButtonGroup();
	group2.add(button4);
	group2.add(button5);
	group2.add(button6);


	// inicijalizacija datuma do i od
	Calendar calendar = Calendar.getInstance();
	calendar.add(Calendar.DATE, -5);

		w_datumdo.setValue(new Date());

	// The start date is the first of January of the end date's year, keeping the current time of
	// day; a day in March yields the first of January of that same year.
	GregorianCalendar dod = new GregorianCalendar(); 
    	dod.setTime((Date)w_datumdo.getValue());
    	dod.set(Calendar.DAY_OF_MONTH,1);
    	dod.set(Calendar.MONTH,0);
    	Date odset = new Date();
    	odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

	JLabel l_w_poduz = new JLabel("Podaci po OJ");
	JLabel w_datumodLabel = new JLabel("Od datuma");
	JLabel w_datumdoLabel = new JLabel("Do datuma");
	JLabel l_limitp  	   = new JLabel("Granični postotak");
	
	w_datumodLabel.setLabelFor(w_datumod);
	w_datumdoLabel.setLabelFor(w_datumdo);
	l_limitp.setLabelFor(w_limitp);
	

		w_datumdo.setToolTipText("Datum do kojega se obračunava minuli rad");
		w_datumdo.setColumns(6);
	

	// The blank text reserves width for status messages shown in red.
	poruka  = new JLabel("                                      ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag   = new GridBagLayout();
	GridBagConstraints c    = new GridBagConstraints();
	c.insets.left=5;

	textControlsPane.setLayout(gridbag);

////////// detail
	int danz = 0 ;
	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.NONE;
	c.weightx = 0.0;
	c.weighty = 0.0;

	// danz is the running row index: the end date goes on row 1, the limit on row 3, the two radio
	// groups on rows 5 and 6, and the message label on row 11, leaving empty rows between them.
	c.gridx =1; c.gridy=++danz; c.gridwidth=1; c.gridheight=1;
	gridbag.setConstraints(w_datumdoLabel, c);
	textControlsPane.add(w_datumdoLabel);

	c.gridx =2; c.gridy=danz;  c.gridwidth=1; c.gridheight=1;
	gridbag.setConstraints(w_datumdo, c);
	textControlsPane.add(w_datumdo);


c.gridx=1; c.gridy=  danz+=2; c.gridwidth=1; c.gridheight=1;
              gridbag.setConstraints(l_limitp, c);
               textControlsPane.add(l_limitp);

               c.gridx=2; c.gridy=  danz; c.gridwidth=1; c.gridheight=1;
              gridbag.setConstraints(w_limitp, c);
               textControlsPane.add(w_limitp);


	// The radio buttons sit in columns 0, 2 and 4, so the labels and fields in columns 1 and 2
	// line up with them.
	c.gridx =0; c.gridy=  danz+=2; c.gridwidth=1; c.gridheight=1;
              gridbag.setConstraints(button1, c);
               textControlsPane.add(button1);

	c.gridx =2; c.gridy=     danz; c.gridwidth=1; c.gridheight=1;
              gridbag.setConstraints(button2, c);
               textControlsPane.add(button2);
	c.gridx =4; c.gridy=     danz; c.gridwidth=1; c.gridheight=1;
              gridbag.setConstraints(button3, c);
               textControlsPane.add(button3);

c.gridx =0; c.gridy=  ++danz; c.gridwidth=1; c.gridheight=1;
              gridbag.setConstraints(button4, c);
               textControlsPane.add(button4);

	c.gridx =2; c.gridy=   danz; c.gridwidth=1; c.gridheight=1;
              gridbag.setConstraints(button5, c);
               textControlsPane.add(button5);
	c.gridx =4; c.gridy=     danz; c.gridwidth=1; c.gridheight=1;
              gridbag.setConstraints(button6, c);
               textControlsPane.add(button6);



	// REMAINDER lets the message label span the whole row, centred.
	c.gridwidth=GridBagConstraints.REMAINDER;
	c.anchor = GridBagConstraints.CENTER;

	c.gridx =0; c.gridy=danz=11;
	gridbag.setConstraints(poruka, c);
	textControlsPane.add(poruka);




     textControlsPane.setBorder(
            BorderFactory.createCompoundBorder(
                            BorderFactory.createTitledBorder(""),
                            BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
	BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
	leftPane.setLayout(leftBox); 
	leftPane.add(textControlsPane); 



	///////    buttonPane


   JPanel buttonPane = new JPanel();

   JButton wok     = new JButton("Ok");
   JButton wcancel = new JButton("Clear");
   JButton whelp   = new JButton("Pomoć");


   
   wok.setMnemonic(KeyEvent.VK_O);
   wcancel.setMnemonic(KeyEvent.VK_O);
   whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener()

    { public void actionPerformed(ActionEvent e) {
           // All eighteen slots start empty and only 0 to 11 are filled below, so the rest reach
           // Od22p01_1 as empty strings.
           String [ ] par = { "", "", "", "", "", "", "", "", "",
            					  "", "", "", "", "", "", "", "", ""} ;
           		par[0] = p_poduzece;
           		par[1] = p_nivo;
           		par[2] = p_skladiste;
           		par[3] = p_trgovina;
           		par[4] = p_godina;
           		par[5] = p_status;
           		par[6] = "Od22p01_1";

           try {
           		// This overwrites the program name put in slot 6 above, so slot 6 carries the
           		// operator.
           		par[6] = p_operater;
			    par[7] = "0";
			   // Slot 8 encodes the worker choice as 1, 2 or 3 in button order.
			   if (button1.isSelected()) par[8] = "1";
			   if (button2.isSelected()) par[8] = "2";
			   if (button3.isSelected()) par[8] = "3";



           			// Sends the raw text in dd.MM.yyyy form rather than the parsed value, so an
           			// edit that has not been committed is passed exactly as typed.
           			par[9] = w_datumdo.getText() ;
           			par[10] = w_limitp.getText() ;
           			
           		   // Slot 11 encodes the second group the same way, as 1 to 3.
           		   if (button4.isSelected()) par[11] = "1";
   				   if (button5.isSelected()) par[11] = "2";
				   if (button6.isSelected()) par[11] = "3";
           		
           		Od22p01_1 myprg = new Od22p01_1();
 			    myprg.main(par);
 			   // The message is cleared only after Od22p01_1.main returns without throwing.
 			   poruka.setForeground(Color.red);
 			   poruka.setText("");


              } catch(Exception ep) {
	 		  ep.printStackTrace(); }

	      }} );


    wcancel.addActionListener(new ActionListener()

    { public void actionPerformed(ActionEvent e) {




	      }} );

    whelp.addActionListener(new ActionListener()

   {
     public void actionPerformed(ActionEvent event)
     {
        // The path is helpDirectory, a slash, then w_prghelp and .pdf; if the setting was missing
        // it becomes N/A/Od22p01.pdf.
        String [ ] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"}  ;
        try {
          Fun.run(ppp);
        } catch(Exception e) { e.printStackTrace(); }
      }
    });


////////// button list



	buttonPane.add(wok);
    buttonPane.add(whelp);


/////////////////////////////////////  content pane
  	BoxLayout buttonBox = new BoxLayout(buttonPane,BoxLayout.X_AXIS);
    buttonPane.setLayout(buttonBox);


    JPanel contentPane = new JPanel();
	BoxLayout box  = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
	contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(buttonPane);



    setContentPane(contentPane);


}

/**
 * Left empty because each button is served by its own listener.
 */
public void actionPerformed(ActionEvent arg0) {
	
}


public void main_1(String[] args) {
	p_poduzece 	= args[0];
	p_nivo  	= args[1];
	p_skladiste	= args[2];
	p_trgovina	= args[3];
	p_godina	= args[4];
	p_status	= args[5];
	p_operater	= args[6];
    try {
        // Loads the settings before IniXml.opcije is read; if this fails the trace is printed, and
        // lookups below fall back to N/A for keys they cannot find.
        IniXml.IniXml();
    } catch(Exception ep) {
         ep.printStackTrace();
    }

    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl            =  IniXml.opcije.get("dbUrl", "N/A");
    dbUser            =  IniXml.opcije.get("dbUser", "N/A");
    dbPassword        =  IniXml.opcije.get("dbPassword", "N/A");

    sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";

    try {
      String databaseDriverName = dbDriver;
      // Loading the driver class by name registers it with DriverManager before getConnection is
      // called.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }

   catch(Exception sqle) { sqle.printStackTrace();
                       System.out.println(sqle.getMessage()); }


	// The shown window is a new instance built from the same args; the settings were loaded into
	// this calling instance, so helpDirectory is copied across explicitly.
	frame = new Od22p01(args);
	((Od22p01) frame).helpDirectory = helpDirectory;

	// Closes the con of this calling instance, which is the one main_1 opened, not a field of the
	// new frame.
	frame.addWindowListener(new WindowAdapter()
	{
      public void windowClosing(WindowEvent e)
      {
     		 try {
			 con.close();
		 }
      	catch(Exception sqle) { sqle.printStackTrace();
                       	               System.out.println(sqle.getMessage()); }

      }
	 });

	 frame.setSize(600,250);
	 Fun.center(frame);
	 frame.setVisible(true);


	}


	/**
	 * The instance built here is never shown; it only runs main_1, which builds the visible frame.
	 */
	public static void main(String[] args) {
		Od22p01 m = new Od22p01(args);
		m.main_1(args);
	}


}
