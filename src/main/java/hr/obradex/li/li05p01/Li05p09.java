/*
 * Builds a Swing parameter window for a listing. Seven launch arguments become the p_ fields,
 * settings come from IniXml, and the user enters a from/to number range, a from/to date range and
 * one of three sort choices. Pressing Ok packs these values with the launch arguments into an
 * 18-slot string array and passes it to Li05p09_1.main. The help button hands a PDF path under the
 * configured help directory to Fun.run. main_1 opens the JDBC connection kept in con and closes it
 * when the shown window closes; the constructor on its own only builds widgets.
 */
package hr.obradex.li.li05p01;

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
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * The class-level actionPerformed is empty, so the work is done by the anonymous listener attached
 * to each button.
 */
public class Li05p09 extends MyJFrame implements ActionListener
{
	public String 	w_prghelp = "Li05p09";
  	public String 	helpDirectory = "";
  	public String 	databaseDirectory = "";
	public String 	sNameOfPdf = "";
	public String	acrobatpath = "";	
	public String	pdfDirectory = "";
  	public String 	dbDriver = "";
  	public String 	dbUrl = "";
  	public String 	dbUser = "";
  	public String 	dbPassword = "";
	/**
	 * Pattern used for both date fields and for the dates sent on; the constructor reads it with
	 * dd/MM/yyyy given as the fallback argument.
	 */
	String dateFormat = "";
	/**
	 * Set in main_1 on the instance that runs it and closed by the window listener registered
	 * there; if loading the driver or connecting fails it stays null, and close then throws a
	 * NullPointerException that the catch only prints.
	 */
	public Connection con;
	public String naziv_liste = "Listanje_knjige_URa_";
	public JFrame frame;

  	/**
  	 * Launch context copied from args[0] to args[6] in both the constructor and main_1, so args
  	 * needs at least seven entries or indexing throws ArrayIndexOutOfBoundsException.
  	 */
  	public String p_poduzece = "0";
  	public String p_nivo = "0";
  	public String p_skladiste = "0";
  	public String p_trgovina = "0";
  	public String p_godina = "0";
  	public String p_status = "0";
	public String p_operater = "";
	
	public String w_filter = "";
	public String werrmsg = "";
	protected JLabel poruka;

	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_od;
	JFormattedTextField w_do;
	JRadioButton button1;
	JRadioButton button2;
	JRadioButton button3;
// ------------------------------------------------------------- //  	
	public Li05p09(String[] args)
	{
		/*	Definiranje ekrana	*/
		super.setTitle("Listanje knjige UR-a sa PDV-om");
		p_poduzece = args[0];
		p_nivo	   = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		// p_godina is later given to Integer.parseInt, so it must be a plain year number or the
		// constructor throws NumberFormatException.
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
//      -------------------------			
		DecimalFormat f_mt = new DecimalFormat("#####0");
//		-------------------------------------------------------
		try {IniXml.IniXml();} catch(Exception ep){ep.printStackTrace();}  
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");    
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");    
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");    
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");    
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");    
//		-------------------------------------------------------
		w_datumod   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo   = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		w_od = new JFormattedTextField(f_mt);
		w_do = new JFormattedTextField(f_mt);
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);
		GregorianCalendar danas = new GregorianCalendar(); 
		GregorianCalendar ddo = new GregorianCalendar(); 
		// tekuca godina: do danas, inace do kraja zadane godine
		if (danas.get(GregorianCalendar.YEAR) == Integer.parseInt(p_godina))
		{
        	w_datumdo.setValue(new java.util.Date());
		}
		else
		{
	        // Day is set before month, but GregorianCalendar recomputes only when the time is
	        // read, so the result is still day 31 of month 11 even when the current month is
	        // shorter.
	        ddo.set(GregorianCalendar.DAY_OF_MONTH, 31);
	        ddo.set(GregorianCalendar.MONTH, 11);
	        ddo.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
	        java.util.Date doset = new java.util.Date();
	        doset.setTime(ddo.getTimeInMillis());
        	w_datumdo.setValue(doset);
		}
		// Start date is day 1 of month 0 (January is zero-based) of p_godina, again with the
		// current time of day.
		GregorianCalendar dod = new GregorianCalendar(); 
        dod.set(GregorianCalendar.DAY_OF_MONTH, 01);
        dod.set(GregorianCalendar.MONTH, 0);
        dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
        java.util.Date odset = new java.util.Date();
        odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		// Default range 1 to 999999 takes entry numbers of up to six digits unless the user
		// narrows it.
		w_od.setValue(new Integer(1));
		w_do.setValue(new Integer(999999));
//		---------------------------------------------------------------
		//Labele za unos parametara
		JLabel w_odLabel      = new JLabel("Od UF-a");	
		JLabel w_doLabel      = new JLabel("Do UF-a");
		JLabel l_datumod      = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo      = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_sort	  = new JLabel("Podatke sortirati po");		
		
		w_odLabel.setLabelFor(w_od);
		w_doLabel.setLabelFor(w_do);
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		
		w_od.setToolTipText("Redni broj knjige UF-a od kojega se listaju podaci");
		w_do.setToolTipText("Redni broj knjige UF-a do kojega se listaju podaci");
		w_datumod.setToolTipText(Fun.Convert("Od datuma knji`enja"));
		w_datumdo.setToolTipText(Fun.Convert("Do datuma knji`enja"));

		w_od.setColumns(5);
		w_do.setColumns(5);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);			

		// All three buttons share one ButtonGroup, so only one sort choice can be selected at a
		// time; button1 is selected at start.
		button1 = new JRadioButton("datumu računa"); 
		button2 = new JRadioButton("broju UF-a"); 
		button1.setSelected(true);
		button2.setSelected(false);
		button3 = new JRadioButton("datumu uplate"); 
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		group.add(button3);
		
		// Blank padding reserves width for messages; the Ok handler sets the text to empty after a
		// successful run.
		poruka = new JLabel ("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));			
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every cell; GridBagLayout.setConstraints stores a
		// copy, so later changes to c do not move components already placed.
		GridBagConstraints c = new GridBagConstraints();	
		c.insets.left = 10;
		textControlsPane.setLayout(gridbag);
// ------------
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;         //pocetne koordinate rasporeda
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		// Rows 2, 6, 10 and 12 leave gaps, but GridBagLayout gives empty rows no height, so the
		// panel shows four rows one after another.
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_odLabel, c);
		textControlsPane.add(w_odLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_od, c);
		textControlsPane.add(w_od);
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_doLabel, c);
		textControlsPane.add(w_doLabel);
		
		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_do, c);
		textControlsPane.add(w_do);
// ------------
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datumod, c);
		textControlsPane.add(l_datumod);
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datumdo, c);
		textControlsPane.add(l_datumdo);
		c.gridx = 3;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
// -------------
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sort, c);
		textControlsPane.add(l_sort);
		
        c.gridx = 1;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button1, c);
		textControlsPane.add(button1);
		c.gridx = 2;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button2, c);
		textControlsPane.add(button2);	
		c.gridx = 3;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button3, c);
		textControlsPane.add(button3);
// -------------
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 12;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);			
//	---------------------------------------------------------------		       
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));
//  -----------------------------
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
// ------------------------
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton	whelp = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_O);                               
  	    wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
		  			// Eighteen empty strings. This window fills indices 0 to 11, so indices 12 to
		  			// 17 reach Li05p09_1 as empty strings rather than null.
		  			String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
          			par[0] = p_poduzece;
          			par[1] = p_nivo;
	  				par[2] = p_skladiste;
	  				par[3] = p_trgovina;
          			par[4] = p_godina;
          			par[5] = p_status;
          			// Inside the try this slot is overwritten with p_operater, so index 6 carries
          			// the operator when the array is passed on.
          			par[6] = "Li05p09_1";
			  		try
			  		{                
				  		par[6] = p_operater;
						// getText sends the field text exactly as it appears, including an edit
						// not yet committed, unlike getValue which returns the last committed
						// value.
						par[7] = w_od.getText();
				  		par[8] = w_do.getText();
					  	// Sort code is 1 when button1 is selected, 2 for button2 and otherwise 3;
					  	// for example, choosing button3 sends 3.
					  	if (button1.isSelected()) {par[9] = "1";} else 
					  	{			  
					  		if (button2.isSelected()) {par[9] = "2";} else {par[9] = "3";}
					  	}
					  	// getValue returns the last committed value; a failure in the cast or in
					  	// formatting is caught below and only printed, so Li05p09_1 is never
					  	// called.
					  	par[10]= Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
					  	par[11]= Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);
					  	// Each click creates a new Li05p09_1 and calls its main with the packed
					  	// array; the message label is cleared only if that call returns without
					  	// throwing.
					  	Li05p09_1 myprg = new Li05p09_1();
					  	myprg.main(par);
	    			 	poruka.setForeground(Color.red);
	    			 	poruka.setText("");

			  		} catch(Exception ep) {ep.printStackTrace();}
				}
	    	});
				    		
		wcancel.addActionListener(new ActionListener()
			{public void actionPerformed(ActionEvent e){}});
				    		
		whelp.addActionListener(new java.awt.event.ActionListener()
		{ 
			public void actionPerformed(ActionEvent A)
		  	{
		    	// The path is helpDirectory, a slash, then w_prghelp plus .pdf; a helpDirectory of
		    	// help gives help/Li05p09.pdf, passed to Fun.run as a one-element array.
		    	String	ppp[] = {helpDirectory + "/" + w_prghelp+".pdf"};
		    	try
		    	{
		    		Fun.run(ppp);
		    	} catch(Exception e){e.printStackTrace();}  
		  	}
    	});			   
		p.add(wok);
		p.add(whelp);
  		BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
    	p.setLayout(leftBox1);
    	// The settings panel is stacked above the button row in a vertical box.
    	JPanel contentPane = new JPanel();
    	BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    	contentPane.setLayout(box);
    	contentPane.add(leftPane);
    	contentPane.add(p);
    	setContentPane(contentPane);
	}// Constructor Li05p09
// -------------------------------------------------------------		
	public void actionPerformed(ActionEvent e)	{}
// ------------------------------------
	public void main_1(String args[])
	{
		// The argument copy and settings load are repeated here because main_1 runs on the
		// instance created in main, while the frame built below reads its own copy in its
		// constructor.
		p_poduzece = args[0];
		p_nivo	   = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		try {IniXml.IniXml();} catch(Exception ep){ep.printStackTrace();}  
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");    
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");    
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");    
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");    
		// pdfDirectory and naziv_liste are joined with no separator, so with pdfDirectory out/ the
		// name becomes out/Listanje_knjige_URa_.pdf; the directory setting must end in its own
		// separator.
		sNameOfPdf = pdfDirectory + naziv_liste+".pdf";

		try 
		{
  		 	String databaseDriverName = dbDriver;
  		 	// Loading and instantiating the driver class by name makes it available to
  		 	// DriverManager before getConnection; a failure in either step is printed and con
  		 	// keeps its previous value.
  		 	Class.forName(databaseDriverName).newInstance();
   	 		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    	} catch(Exception sqle)   	{sqle.printStackTrace();System.out.println(sqle.getMessage());}
 
		// A second Li05p09 is built and shown here; the anonymous listener below refers to con of
		// the instance running main_1, not of this new frame.
		frame = new Li05p09(args);
		// zatvara konekciju na bazu pri izlasku iz modula
		frame.addWindowListener(new WindowAdapter()  {		 	
		    public void windowClosing(WindowEvent e) 
		    {
		        try 
		        { 
		            con.close();
				} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}            
		     }
		});		
		// The shown window is fixed at 600 by 300 pixels and passed to Fun.center before it
		// becomes visible.
		frame.setSize(600,300);
		Fun.center(frame);
		frame.setVisible(true);
	}
// ---------------------------
	public static void main(String[] args) 
	{ 
		// The instance built here is never made visible; it only runs main_1, which creates the
		// window the user sees.
		Li05p09 m = new Li05p09(args);
    	m.main_1(args);
	}
}
