/*
 * Builds a Swing parameter window that collects a from/to number range and a two-way sort choice.
 * Ok packs these with seven launch arguments into an 18-slot string array and passes it to
 * Li05p10_1.main. The constructor builds only widgets and reads no settings. main_1 loads IniXml,
 * opens the JDBC connection kept in con, builds the visible window, copies helpDirectory into it
 * so its help button can form a path, and closes the connection when that window closes.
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
import java.util.Calendar;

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
 * The class-level actionPerformed is empty; the buttons rely on their own anonymous listeners.
 */
public class Li05p10 extends MyJFrame implements ActionListener
{
	public String 	w_prghelp = "Li05p10";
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
	 * Set in main_1 on the instance that runs it and closed by its window listener; it stays null
	 * if the driver load or connection fails, and the close attempt then only prints the resulting
	 * exception.
	 */
	public Connection con;
	public String naziv_liste = "Rekapitulacija_za_povrat_poreza_od_obrade_do_obrade_";
	public JFrame frame;

  	/**
  	 * Copied from args[0] to args[6] in both the constructor and main_1, so at least seven
  	 * arguments are required.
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
	private JFormattedTextField w_od;
	private JFormattedTextField w_do;
	private JRadioButton button1;
	private JRadioButton button2;
// ------------------------------------------------------------- //  	
	public Li05p10(String[] args)
	{
		/*	Definiranje ekrana	*/
		super.setTitle("Rekapitulacija za povrat poreza po obradama");
		p_poduzece = args[0];
		p_nivo	   = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
//      -------------------------			
		DecimalFormat f_mt = new DecimalFormat("###0");
//		-------------------------------------------------------
		w_od = new JFormattedTextField(f_mt);
		w_do = new JFormattedTextField(f_mt);
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);

		// Defaults 0 to 99 cover every value that fits the two-column fields unless the user
		// narrows them.
		w_od.setValue(new Integer(0));
		w_do.setValue(new Integer(99));
//		---------------------------------------------------------------
		//Labele za unos parametara
		JLabel w_odLabel      = new JLabel("Od obrade");	
		JLabel w_doLabel      = new JLabel("Do obrade");
		JLabel l_sort	  = new JLabel("Podatke sortirati po");		
		
		w_odLabel.setLabelFor(w_od);
		w_doLabel.setLabelFor(w_do);
		
		w_od.setToolTipText("Obrada od koje se listaju podaci");
		w_do.setToolTipText("Obrada do koje se listaju podaci");
		
		w_od.setColumns(2);
		w_do.setColumns(2);		
		// Both buttons share one ButtonGroup and button1 starts selected; the Ok handler turns
		// this into a single code.
		button1 = new JRadioButton("datumu računa"); 
		button2 = new JRadioButton("broju UF-a"); 
		button1.setSelected(true);
		button2.setSelected(false);
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		
		poruka = new JLabel ("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));			
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// The shared constraints object is reused for every cell because setConstraints stores a
		// copy.
		GridBagConstraints c = new GridBagConstraints();	
		c.insets.left = 10;
		textControlsPane.setLayout(gridbag);
// ------------
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;         //pocetne koordinate rasporeda
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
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
// -------------
		c.gridx = 0;
		// Rows 2, 8 and 10 leave gaps, but empty GridBagLayout rows take no height, so three rows
		// appear one after another.
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sort, c);
		textControlsPane.add(l_sort);
		
        c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button1, c);
		textControlsPane.add(button1);
		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button2, c);
		textControlsPane.add(button2);	
// -------------
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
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
		  			// Only indices 0 to 9 are filled, so indices 10 to 17 reach Li05p10_1 as empty
		  			// strings.
		  			String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
          			par[0] = p_poduzece;
          			par[1] = p_nivo;
	  				par[2] = p_skladiste;
	  				par[3] = p_trgovina;
          			par[4] = p_godina;
          			par[5] = p_status;
          			// Inside the try this slot is replaced by p_operater before the array is
          			// passed on.
          			par[6] = "Li05p10_1";
			  		try
			  		{                
				  		par[6] = p_operater;
						// getText passes the text as typed, even if it has not been committed to
						// the field value.
						par[7] = w_od.getText();
				  		par[8] = w_do.getText();
					  	// The sort code has only two values: 1 when button1 is selected, otherwise
					  	// 0.
					  	if (button1.isSelected()) {par[9] = "1";} else {par[9] = "0";}
					  	// Each click creates a new Li05p10_1; if its main throws, the exception is
					  	// printed and the message label is left unchanged.
					  	Li05p10_1 myprg = new Li05p10_1();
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
		    	// helpDirectory holds a value here only after main_1 copies it into this frame,
		    	// because this constructor never reads the settings.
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
    	JPanel contentPane = new JPanel();
    	BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    	contentPane.setLayout(box);
    	contentPane.add(leftPane);
    	contentPane.add(p);
    	setContentPane(contentPane);
	}// Constructor Li05p10
// -------------------------------------------------------------		
	public void actionPerformed(ActionEvent e)	{}
// ------------------------------------
	public void main_1(String args[])
	{
		p_poduzece = args[0];
		p_nivo	   = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		// A failed settings load is printed, and the lookups still run against IniXml.opcije.
		try {IniXml.IniXml();} catch(Exception ep){ep.printStackTrace();}  
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");    
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");    
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");    
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");    
		// pdfDirectory is joined to naziv_liste with no separator before .pdf is appended, so the
		// directory setting must end with its own separator.
		sNameOfPdf = pdfDirectory + naziv_liste+".pdf";

		try 
		{
  		 	String databaseDriverName = dbDriver;
  		 	// The driver class is loaded and instantiated by name before getConnection; any
  		 	// failure is printed and con is left unassigned.
  		 	Class.forName(databaseDriverName).newInstance();
   	 		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    	} catch(Exception sqle)   	{sqle.printStackTrace();System.out.println(sqle.getMessage());}
 
		// The visible window is a second instance. The statement after this copies helpDirectory
		// into it, and the listener below closes con of the instance running main_1.
		frame = new Li05p10(args);
		((Li05p10) frame).helpDirectory = helpDirectory;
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
		// Fixed at 600 by 300 pixels, then passed to Fun.center and shown.
		frame.setSize(600,300);
		Fun.center(frame);
		frame.setVisible(true);
	}
// ---------------------------
	public static void main(String[] args) 
	{ 
		// This instance is never shown; it serves only to run main_1, which builds the visible
		// window.
		Li05p10 m = new Li05p10(args);
    	m.main_1(args);
	}
}
