/*
 * Shows a small Swing window for choosing a from/to date range and, on print, passes the caller's
 * seven context parameters plus that range to Li05p16_1. main creates one instance, whose
 * constructor reads settings from IniXml, opens a JDBC connection and builds the widgets. main
 * then calls main_1 on that instance, which rereads the settings, reopens the instance's
 * connection and builds a second Li05p16; only that second instance is sized, centered and shown.
 * Closing it closes both instances' connections. Both the constructor and main_1 need at least
 * seven args, with args[4] holding a year number.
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
import javax.swing.SwingConstants;

public class Li05p16 extends MyJFrame implements ActionListener {
	// Name of the help file
	public String w_prghelp = "Li05p16";
	/**
	 * Filled from IniXml settings; each get call passes "N/A" as its second argument.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	
	public String dbDriver ="";
	public String dbUrl ="";
	public String dbUser ="";
	public String dbPassword =  "";
	/**
	 * Set only when driver loading and DriverManager.getConnection both succeed; otherwise it
	 * stays null here.
	 */
	public Connection con;
	// Parameters of higher programs
	public String naziv_liste = "";
        public JFrame frame;
        /**
         * Caller context copied from args[0] to args[6]; all of them are forwarded unchanged to
         * Li05p16_1 when printing.
         */
        public String p_poduzece = "0";
        public String p_nivo = "0";
        public String p_skladiste = "0";
        public String p_trgovina = "0";
        public String p_godina = "0";
        public String p_status = "0";
        public String p_operater = "";
	// Elements on the console
	protected JLabel poruka;
	/**
	 * Both date fields parse and display dd.MM.yyyy, which is also the form sent to Li05p16_1 as
	 * par[7] and par[8].
	 */
	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
	/**
	 * Its state is sent as par[9]; it starts selected, which gives "1".
	 */
	private JCheckBox b_godina;
	
	 
	  /**
	   * Throws ArrayIndexOutOfBoundsException if args has fewer than seven elements, and
	   * NumberFormatException below if args[4] is not an integer.
	   */
	  public Li05p16(String args[])
	  {
		  // Set the title of the window
		  super.setTitle("Rekapitulacija prenesenih uplata po datumu u SD");

			// Parameters of higher programs
		  p_poduzece = args[0];
		  p_nivo = args[1];
		  p_skladiste  = args[2];
		  p_trgovina = args[3];
		  p_godina  = args[4];
		  p_status  = args[5];
		  p_operater  = args[6];	
		 // Common - Reading tags with certain values from an INI file
	    try{IniXml.IniXml();
	    } catch (Exception ep){ep.printStackTrace();  } 

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");				     
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");				     
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");				     
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");				     
		dbUrl = IniXml.opcije.get("dbUrl","N/A");				     
		dbUser = IniXml.opcije.get("dbUser","N/A");				     
		dbPassword =  IniXml.opcije.get("dbPassword","N/A");

		sNameOfPdf =  pdfDirectory + naziv_liste + ".pdf";

		
		// SQL connection	
			try 
			{	
			  String databaseDriverName = dbDriver;
			  // Loading and instantiating the driver class registers it with DriverManager before
			  // the connection is requested.
			  Class.forName(databaseDriverName).newInstance();
			  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle ) 
			{ 
			  	// Failures are only printed, so the window still opens with con left null.
			  	sqle.printStackTrace();
			  	System.out.println(sqle.getMessage());
			}
		
		
		// Windows format initialization

		  w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		  w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		  b_godina = new JCheckBox();
		  b_godina.setSelected(true); 
		  
		  
		  // Setting default parameters
		  GregorianCalendar danas = new GregorianCalendar();
		  GregorianCalendar ddo = new GregorianCalendar();
		  // If p_godina is the current year, the to-date is today; for any other year Y it is set
		  // to 31.12.Y.
		  if((danas.get(Calendar.YEAR))  == Integer.parseInt(p_godina)) 
		  { 
			  w_datumdo.setValue( new Date());
		  }
		  else
		  {
		    ddo.set(Calendar.DAY_OF_MONTH, 31);
		    // Calendar months are zero-based, so 11 means December.
		    ddo.set(Calendar.MONTH, 11);
		    ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
		    Date doset = new Date();
		    // Only day, month and year are changed, so the time of day stays the current clock
		    // time.
		    doset.setTime(ddo.getTimeInMillis());
		    w_datumdo.setValue(doset);
		  }
		  GregorianCalendar dod = new GregorianCalendar();
		  // The from-date is always 1 January of p_godina (month 0), whatever the current year is.
		  dod.set(Calendar.DAY_OF_MONTH, 1);
		  dod.set(Calendar.MONTH, 0);
		  dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		  Date odset = new Date();
		  odset.setTime(dod.getTimeInMillis());
		  w_datumod.setValue(odset);
		  
		 
	        JLabel w_datumodLabel = new JLabel( Fun.Convert("Od datuma"));
	        JLabel w_datumdoLabel = new JLabel( Fun.Convert("Do datuma"));
	                     	
		  w_datumodLabel.setLabelFor(w_datumod);
		  w_datumdoLabel.setLabelFor(w_datumdo);
		  
	      
	      w_datumod.setToolTipText(Fun.Convert("od datuma"));
	      w_datumdo.setToolTipText(Fun.Convert("do datuma"));
	      w_datumod.setColumns(6);
	      w_datumdo.setColumns(6);

	   	   // Message used to warn the user
	   	   poruka = new JLabel("                                       ");
	   	   poruka.setHorizontalAlignment(SwingConstants.CENTER);
		   poruka.setForeground(Color.red);
		   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		  JPanel textControlsPane = new JPanel();
	        GridBagLayout gridbag = new GridBagLayout();
	        GridBagConstraints c = new GridBagConstraints();
	        // The same constraints object is reused for every component, so each one gets this
	        // 5-pixel left inset.
	        c.insets.left = 5;

	      textControlsPane.setLayout(gridbag);
	      
	        c.anchor = GridBagConstraints.WEST;
	        c.fill = GridBagConstraints.NONE;
	        c.weightx = 0;
	        c.weighty = 0;
	        c.gridx = 0;
	        // All four date widgets sit in row 3, columns 0 to 3; GridBagLayout gives empty rows
	        // no height, so the row numbers themselves add no space.
	        c.gridy = 3;                        //zero-based
	        c.gridwidth = 1;                    //1 column wide
	        c.gridheight = 1;                    //1 row high
	        gridbag.setConstraints(w_datumodLabel, c);
	        textControlsPane.add(w_datumodLabel);

	        c.gridx = 1;
	        c.gridy = 3;                        //zero-based
	        c.gridwidth = 1;                    //1 column wide
	        c.gridheight = 1;                    //1 row high
	        gridbag.setConstraints(w_datumod, c);
	        textControlsPane.add(w_datumod);

	        c.gridx = 2;
	        c.gridy = 3;                        //zero-based
	        c.gridwidth = 1;                    //1 column wide
	        c.gridheight = 1;                    //1 row high
	        gridbag.setConstraints(w_datumdoLabel, c);
	        textControlsPane.add(w_datumdoLabel);

	        c.gridx = 3;
	        c.gridy = 3;                        //zero-based
	        c.gridwidth = 1;                    //1 column wide
	        c.gridheight = 1;                    //1 row high
	        gridbag.setConstraints(w_datumdo, c);
	        textControlsPane.add(w_datumdo);

	        // REMAINDER lets the message span the whole width under the date row, centered.
	        c.gridwidth = GridBagConstraints.REMAINDER; //end row
	        c.anchor = GridBagConstraints.CENTER;
	        c.gridx = 0;
	        c.gridy = 13;                        //zero-based
	        gridbag.setConstraints(poruka, c);
	        textControlsPane.add(poruka);
	        textControlsPane.setBorder(
	                BorderFactory.createCompoundBorder(
	                                BorderFactory.createTitledBorder(""),
	                                BorderFactory.createEmptyBorder(5,5,5,5)));
		 JPanel leftPane = new JPanel();
		 BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	     leftPane.setLayout(leftBox);
	     leftPane.add(textControlsPane);

		  JPanel p = new JPanel();
		
		   JButton wcancel = new JButton( Fun.Convert("Clear"));
		   JButton whelp = new JButton( Fun.Convert("Pomoć"));
		   JButton wstampa1 = new JButton( Fun.Convert("Štampa"));
		        
		   // Mnemonic H triggers help and P triggers print from the keyboard.
		   whelp.setMnemonic(KeyEvent.VK_H); 
		   wstampa1.setMnemonic(KeyEvent.VK_P); 


		   wstampa1.addActionListener(new ActionListener() { 
		          public void actionPerformed(ActionEvent e) {
		        	    // Li05p16_1 receives a fixed 20-slot array; slots past index 9 stay empty
		        	    // strings.
		        	    String[] par = {"","","","","","","","","","","","","","","","","","","",""}; 
				          par[0] = p_poduzece;
				          par[1] = p_nivo;
				          par[2] = p_skladiste;
				          par[3] = p_trgovina;
				          par[4] = p_godina;
				          par[5] = p_status;
				          par[6] = "Li05p16_1";
				          try
				          { 
				        	  // This overwrites the "Li05p16_1" set just above, so par[6] ends up
				        	  // holding the operator.
				        	  par[6] = p_operater;
				          	  // getText returns the text as it is currently displayed in the
				          	  // field.
				          	  par[7] = w_datumod.getText(); 
				          	  par[8] = w_datumdo.getText();
				          	  if(b_godina.isSelected())
				          		par[9] = "1"; 
				          	  else
				          		  par[9] = "0";
				    		  Li05p16_1 myprg = new Li05p16_1();
				    		  myprg.main(par);
				    		  poruka.setForeground(Color.red);
				    		  // Clears the message label after the hand-off; any exception skips
				    		  // this and is only printed.
				    		  poruka.setText(Fun.Convert(" "));
				          } catch (Exception ep){ep.printStackTrace();} 
		          }});
		   
		   wcancel.addActionListener(new ActionListener() { 
		          public void actionPerformed(ActionEvent e) {
		        	 
		          }});

		     whelp.addActionListener(new ActionListener()
		     {
		        public void actionPerformed(ActionEvent event)
		        {
					// With a helpDirectory of "/h", this builds the single argument
					// "/h/Li05p16.pdf" for Fun.run.
					String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
		    		try 
		    		{
		    			Fun.run(ppp);
		    		} catch (Exception e) {e.printStackTrace(); }
		     }
		    });
		     p.add(wstampa1);
		     p.add(whelp);
	 	BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);



   		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
        contentPane.add(p);
        

		setContentPane(contentPane);

}
	  
	  
	  /**
	   * The buttons use their own anonymous listeners, so this method exists only to satisfy the
	   * ActionListener interface.
	   */
	  public void actionPerformed(ActionEvent e) {} 
	  
	  
	 /**
	  * Called on the instance created in main, after its constructor has already run once with the
	  * same args.
	  */
	 public void main_1(String args[])
	 {
	  p_poduzece = args[0];
	  p_nivo = args[1];
	  p_skladiste  = args[2];
	  p_trgovina = args[3];
	  p_godina  = args[4];
	  p_status  = args[5];
	  p_operater  = args[6];	
	  
	  // Common - Reading tags with certain values from an INI file
	    try{IniXml.IniXml();
	    } catch (Exception ep){ep.printStackTrace();  } 

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");				     
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");				     
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");				     
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");				     
		dbUrl = IniXml.opcije.get("dbUrl","N/A");				     
		dbUser = IniXml.opcije.get("dbUser","N/A");				     
		dbPassword =  IniXml.opcije.get("dbPassword","N/A");

		sNameOfPdf =  pdfDirectory + naziv_liste + ".pdf";

		
		// SQL connection	
			try 
			{	
			  String databaseDriverName = dbDriver;
			  // Closes the connection opened by this instance's constructor before replacing it.
			  // If a later step fails, con keeps that closed connection.
			  if (con != null) con.close();
			  Class.forName(databaseDriverName).newInstance();
			  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle ) 
			{ 
			  	sqle.printStackTrace();
			  	System.out.println(sqle.getMessage());
			}

		 // The new frame makes its own connection in its constructor. The listener below closes
		 // both this instance's con and the frame's.
		 frame = new Li05p16(args); 
		 frame.addWindowListener(new WindowAdapter() 
		 {
				@Override
				 public void windowClosing(WindowEvent e) 
				 {
				  	try 
					{	
					  // Each close has its own try, so a failure here, including a null con, still
					  // lets the shown frame's connection be closed.
					  con.close();	
					}
					catch ( Exception sqle ) 
					{ 
					  	sqle.printStackTrace();
					  	System.out.println(sqle.getMessage());
					}
				  	try 
					{	
					  ((Li05p16) frame).con.close();
					}
					catch ( Exception sqle ) 
					{ 
					  	sqle.printStackTrace();
					  	System.out.println(sqle.getMessage());
					}
				 }
		  });
		        
		    	 // Size is fixed at 500 by 200 and must be set before Fun.center so the centering
		    	 // uses these dimensions.
		    	 frame.setSize( 500, 200);
		         
		         Fun.center(frame);
		         frame.setVisible( true );       
	} 
	  
	 public static void main(String args[])		  
	  {
		  // This instance is never made visible; it serves as the holder for main_1 and for the
		  // window listener's first close.
		  Li05p16 m = new Li05p16(args);		
			m.main_1(args);
		  
	  }
}
