/*
 * Collects a from/to date range for a price-list printout and hands it, with the session
 * parameters, to Vp06p01_23. main builds one instance, and main_1 then loads the configuration,
 * opens a JDBC connection, sets the static date pattern and builds the frame that is shown, so
 * that frame's date fields use the configured pattern. The constructor copies the seven session
 * arguments, defaults the range to the first day of the current year through today, and lays out
 * two date fields, a message label and the Help and Print buttons. The connection opened in main_1
 * is closed when the window closes.
 */
package hr.obradex.mpvp.vp06p01;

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
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Unos intervala datuma cijena za stampu cijenika VP (Vp06p01_23).
 */
public class Vp06p01_11 extends MyJFrame implements ActionListener
{

/**
 * Base name of the help PDF that the Help button opens from helpDirectory.
 */
public String w_prghelp = "Vp06p01_11";

//for manipuladb
public String helpDirectory = "";
public String databaseDirectory = "";
public String sNameOfPdf = "";
public String acrobatpath = "";
public String pdfDirectory = "";
public String dbDriver="";
public String dbUrl = "";
public String dbUser = "";
public String dbPassword = "";
/**
 * Opened by main_1 and closed by the window listener there; it stays null if loading the driver or
 * connecting fails, and the close then throws and is caught.
 */
public Connection con; 
/**
 * Only used to build sNameOfPdf.
 */
public String naziv_cjenika = "Rekapitulacija primki"; 
/**
 * Static, so a pattern read in main_1 applies to every instance constructed afterwards; the
 * constructor reads it when it creates the date formatters.
 */
public static String dateFormat="dd/MM/yyyy";

public JFrame  frame;
/**
 * Session parameters taken from args[0] to args[6] in this order and forwarded unchanged to the
 * report.
 */
public String  p_poduzece="0";
public String  p_nivo="0";
public String  p_skladiste="0";
public String  p_trgovina="0";
public String  p_godina="0";
public String  p_status="0";
public String  p_operater="";


/**
 * Holds the ORDER BY clause set by the Print button and passed to the report as par[9].
 */
public String     w_filter  ="";

/**
 * Red status line below the date row; Print resets it to blank after the report call returns.
 */
protected JLabel poruka;

public String     werrmsg=" ";



public JFormattedTextField w_datumod;
public JFormattedTextField w_datumdo;

public Vp06p01_11(String args[]) 
{
	     super.setTitle(Fun.Convert("[tampa cijenika Od-do datuma cijene"));
	     

	     
		// args must carry at least seven entries; fewer throw ArrayIndexOutOfBoundsException
		// before the frame is built.
		p_poduzece = args[0]; 
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		//for manipulaDB
		 try {

	 			IniXml.IniXml();


	 		} catch (Exception ep) {
	 			ep.printStackTrace();

	 		}
	 		// Only the help directory is needed here; main_1 reads the remaining configuration
	 		// keys.
	 		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
	    	
	    	
	    	// Each field gets its own SimpleDateFormat built from the static dateFormat, so both
	    	// the typed text and the text sent to the report follow that pattern.
	    	w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	     	w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	     	w_datumod.setValue(new Date());
	     	w_datumdo.setValue(new Date());	
	     	
	     	// postavi od na najmanje 1.1.danasnje godine
	     	
	     	GregorianCalendar   dod  = new GregorianCalendar();
	     	
				   // Calendar months count from 0, so MONTH 0 with DATE 1 gives the first day of
				   // the year taken from the "to" date; any June day maps to 1 January of that
				   // year. The time of day is kept, but the pattern only shows the date.
				   dod.setTime((Date)w_datumdo.getValue());
				   dod.set(Calendar.DATE, 1);
				   dod.set(Calendar.MONTH, 0);
	        Date  odset  = new Date();
	        odset.setTime(	dod.getTimeInMillis() );
	 	   	w_datumod.setValue( odset);
			
	     	
            
		     JLabel w_datumodLabel    = new JLabel( Fun.Convert("Od datuma" ));
		     JLabel w_datumdoLabel    = new JLabel(Fun.Convert(" do ")); 
	         
		     
		     w_datumodLabel    .setLabelFor(w_datumod);      
		     w_datumdoLabel    .setLabelFor(w_datumdo);  
		     
		     w_datumod .setToolTipText(Fun.Convert("Datum cijene od koje se lista "));		
		     w_datumdo .setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
		       
		     w_datumod .setColumns(6);
		     w_datumdo .setColumns(6);
		     
		     
		     // The blank text gives the label a width before any message is shown.
		     poruka = new JLabel("                                       ");
		     poruka.setHorizontalAlignment(SwingConstants.CENTER);		
		     poruka.setForeground(Color.red);
		     poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		     
		     
		     
		     // sklapanje ekrana
			    
		     
		     //TEXT CONTROLS PAN - ** USE THIS
		     JPanel textControlsPane = new JPanel();
		     GridBagLayout gridbag = new GridBagLayout();
		     GridBagConstraints c = new GridBagConstraints();
		     
		     // The same constraints object is reused for every component, so this left inset
		     // applies to all cells.
		     c.insets.left=5;
		     
		     textControlsPane.setLayout(gridbag);		
		      
		     c.anchor = GridBagConstraints.WEST;
		     c.fill = GridBagConstraints.NONE;
		     c.weightx = 0.0;
		     c.weighty = 0.0;
		     
		     
		    
		     
		     
		     // Labels and fields sit in cells 0 to 3 of row 0; setConstraints copies c, so
		     // changing c afterwards does not move components already added.
		     c.gridx = 0;
		     c.gridy = 0;
		     c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(w_datumodLabel, c);
		     textControlsPane.add(w_datumodLabel);
		     
		     c.gridx = 1;
		     c.gridy = 0;
		     c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(w_datumod, c);
		     textControlsPane.add(w_datumod);
		     
		     c.gridx = 2;
		     c.gridy = 0;
		     c. gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(w_datumdoLabel, c);
		     textControlsPane.add(w_datumdoLabel);
		     
		     c.gridx = 3;
		     c.gridy = 0;
		     c. gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(w_datumdo, c);
		     textControlsPane.add(w_datumdo);
		     
		     
		     
		     
			// error poruka tekst
			 c.gridwidth = GridBagConstraints.REMAINDER;
			 c.anchor  = GridBagConstraints.CENTER;
			 c.gridx = 0;
			 
			 // Rows 1 to 12 hold nothing and GridBagLayout gives empty rows no height, so row 13
			 // lands directly under the date row; REMAINDER lets the message span all four
			 // columns.
			 c.gridy = 13;
			 
			 gridbag.setConstraints(poruka, c);		 		
			 
			 textControlsPane.add(poruka);		 
			  
			 
			 
		     // The empty titled border draws a frame around the inputs, with 5 px of padding
		     // inside.
		     textControlsPane.setBorder(BorderFactory.createCompoundBorder( BorderFactory.createTitledBorder(""),  BorderFactory.createEmptyBorder(5,5,5,5)));
		     
		     
		     JPanel leftPane = new JPanel();
		     BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		     leftPane.setLayout(leftBox);
		     
		     leftPane.add(textControlsPane);
		     
		     
		     
			 JPanel  p= new	JPanel();
			 JButton wcancel    =	new JButton(Fun.Convert("Clear"));
			 JButton whelp      =	new JButton(Fun.Convert("Pomo}"));
			 JButton wstampa1    =	new JButton(Fun.Convert("[tampa"));
			 
			 
			 whelp.setMnemonic(KeyEvent.VK_H);
			 wstampa1.setMnemonic(KeyEvent.VK_P);
			 // Print packs the parameters into an 18-slot array and calls the report program
			 // directly in this process.
			 wstampa1.addActionListener(new ActionListener()
			  		{
			  		    public void actionPerformed(ActionEvent e) {
			  		    	
			  		         // Report rows are ordered by barcode.
			  		         String w_order    = "order by barcode";
			  		         
			  		          // Slots 10 to 17 stay empty strings, so the report receives no null
			  		          // entries.
			  		          String[]  par= {"","","","","","","","","","","","","","","","","",""};
			  		    	
			   		          
			   		    	w_filter   =w_order;
			  		         	 // punimo parametre
			  		        
			        		par[0] = p_poduzece;
			        		par[1] = p_nivo;
			        		par[2] = p_skladiste;
			        		par[3]=	  p_trgovina;
			        		par[4]=p_godina;
			        		par[5]=p_status;
			     		    // Overwritten inside the try, so slot 6 reaches the report as
			     		    // p_operater.
			     		    par[6]= "Vp06p01_23";
			     		    
			     		    
			     	     try {
			     		    par[6] = p_operater;
						     // The report receives the text of the fields, written in dateFormat,
						     // not the parsed Date values.
						     par[7]= w_datumod.getText();
						     par[8]= w_datumdo.getText();
						     par[9]= w_filter ;
						     par[10]="";
						     par[11]="";
						     par[12]="";
						     par[13]="";
			     		    	
			     		    // Any exception from the report is printed, and the message line keeps
			     		    // its previous text.
			     		    Vp06p01_23  myprg  = new  Vp06p01_23();  
			   				myprg.main(par);
			   				poruka.setForeground(Color.red);
			     		   	poruka.setText(Fun.Convert  (  "   "));
			     	     } catch (Exception ep) {
			      				ep.printStackTrace();
			      			}
			   			     		    	

			   	 			} 
			    	});
			 
			 	    
			 
			 
			 
			   wcancel.addActionListener(new ActionListener()
				{
				    public void actionPerformed(ActionEvent e) {
				    	
				    	

				   	 			} 
			    	});
			   whelp.addActionListener(new ActionListener()
				  		{
				  		    public void actionPerformed(ActionEvent e)
				  		    {
				  		    	
				  		    	  String[]  ppp= {""};
				  		    	  
				  		    	  
				  		    	// The help file is the PDF named after w_prghelp in the help
				  		    	// directory, e.g. <helpDirectory>/Vp06p01_11.pdf.
				  		    	ppp[0]=  helpDirectory + "/"+w_prghelp  + ".pdf";
				  		    	   try
				  		     	      {

				  		     	        // Any exception from Fun.run is only printed, and the
				  		     	        // window stays open.
				  		     	        Fun.run(ppp);
				  		     	      }
				  		    	
				  		     	 catch(Exception ep)
				  		    	 {
				  		    		   ep.printStackTrace();
				  		    	 }
				  		    	
				  		    }
				    	});	
			// Only Help and Print are placed in the button row.
			p.add(whelp);		   
			p.add(wstampa1);

			 // The layout is set after the buttons are added; BoxLayout arranges them left to
			 // right.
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
 * Required by ActionListener; each button has its own listener, so this stays empty.
 */
@Override
public void actionPerformed(ActionEvent e) 
	{
	}


/**
 * Second stage of start-up: loads the configuration, opens the database connection and shows a new
 * frame built from the same args.
 */
public void main_1(String[] args) 
{

	    p_poduzece=args[0];
	    p_nivo=args[1];       
	    p_skladiste=args[2];  
	    p_trgovina=args[3];   
	    p_godina=args[4];     
	    p_status=args[5];     
	    p_operater=args[6];   
		
		 try {

	 			IniXml.IniXml();


	 		} catch (Exception ep) {
	 			ep.printStackTrace();

	 		}
	 		helpDirectory       =IniXml.opcije.get("helpDirectory", "N/A");
	    	databaseDirectory   =IniXml.opcije.get("databaseDirectory", "N/A");
	    	pdfDirectory =IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath =IniXml.opcije.get("acrobatpath", "N/A");
	    	
	    	
	    	//for manipulaDB
	    	dbDriver =IniXml.opcije.get("dbDriver", "N/A");
	    	dbUrl =IniXml.opcije.get("dbUrl", "N/A");
	    	dbUser =IniXml.opcije.get("dbUser", "N/A");
	    	dbPassword =IniXml.opcije.get("dbPassword", "N/A");
	    	// Must run before the frame below is constructed, because the constructor builds its
	    	// date formatters from this static field.
	    	dateFormat =IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	    	// pdfDirectory and the name are joined without a separator, so pdfDirectory has to end
	    	// with one for the file to land inside that directory.
	    	sNameOfPdf = pdfDirectory + naziv_cjenika+".pdf";
	        	 
			try
			{
				String databaseDriverName  = dbDriver;
				// Loading the driver class registers it with DriverManager; on failure con stays
				// null and the frame still opens.
				Class.forName(databaseDriverName).newInstance ();
				
				
			
				con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
				

			}
			catch(Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		 			

 		     // The frame reads args again, so the session parameters are set on both objects.
 		     frame = new Vp06p01_11(args);
 		     
 		    // Closes the connection of the object running main_1, the one opened just above.
 		    frame.addWindowListener(new WindowAdapter(){
 		    	 public void windowClosing(WindowEvent e)
 		    	 {
 		    		try
 		    		 {
 		    			con.close();
 		    		 }
 		    		 catch(Exception sqle)
 		    		 {
 		    			 sqle.printStackTrace();
 		    				System.out.println(sqle.getMessage());
 		    		 }
 		    		 

 		    	 }
 		    	 });
			 
    	      
 		     // Fixed 500x150 size; Fun.center positions the frame before it is shown.
 		     frame.setSize(500,150);
 		  	 Fun.center(frame);
 		     frame.setVisible(true);
		
}

//========================================================================================================================
public static void main(String[] args)
{


    // The instance built here only runs main_1; the window that is shown is the one main_1
    // creates.
    Vp06p01_11 m= new Vp06p01_11(args);
    m.main_1(args);
}
//========================================================================================================================
}
