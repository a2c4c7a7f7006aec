/*
 * Shows a Swing dialog for a report of employee structure by qualification and passes its options
 * to Od50p09_1. main creates one instance and calls main_1, which loads ini options, opens a JDBC
 * connection and then builds and shows a separate Od50p09 window. The constructor copies the seven
 * start-up arguments, sets up a to-date and a from-date, an OJ checkbox and a two-button sort
 * group, and lays out the to-date and message label. The Ok listener fills a positional string
 * array for the report. Closing the window closes the connection opened in main_1.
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

/**
 * Buttons use their own anonymous listeners; the class-level actionPerformed is empty.
 */
public class Od50p09 extends MyJFrame implements java.awt.event.ActionListener{
    
    //---------------------------- VARIJABLE ZA PROGRAM (WORKING) STORAGE ------------------------------------------------------------------
    public  String   w_prghelp                  ="Od50p09";    // naziv windows pomoći
                                         
    /**
     * Help lookup uses this folder plus "/" plus w_prghelp plus ".pdf".
     */
    public	String   helpDirectory              ="";	    // direktorij .pdf help filea
    public	String   databaseDirectory          ="";	    // direktorij baze podataka
    /**
     * Set only in main_1 by plain concatenation of pdfDirectory, naziv_liste and ".pdf".
     */
    public	String   sNameOfPdf                 ="";	    // naziv .pdf fila
    public	String   acrobatpath    ="";	    // direktorij aplikacije za pregledavanje pdf dokumenata
    public	String   pdfDirectory               ="";	    // direktorij .pdf fila
   	
	/**
	 * Read from the ini options and used only when main_1 opens con.
	 */
	public  String   dbDriver                   ="";       // JDBC driver za koji se definira konekcija
	public  String   dbUrl                      ="";       // JDBC URL odnosno URL baze podataka
	public  String   dbUser                     ="";       // user koji se konektira na bazu
	public  String   dbPassword                 ="";       // password kojim se koktira na bazu
	/**
	 * Null until main_1 connects, and it stays null if connecting throws.
	 */
	public  Connection       con;                   // handle na bazu
	/**
	 * Feeds only sNameOfPdf; the window title is set from a separate literal in the constructor.
	 */
	public  String   naziv_liste                ="Struktura zaposlenika prema stru/u010Dnoj spremi";       // naziv programa
	
	public   JFrame frame;                          // glavni prozor
	
	/**
	 * The p_ fields take args[0] to args[6] and are copied into slots 0 to 6 of the report array.
	 */
	public   String   p_poduzece               ="0"; //id poduzeca
	public   String   p_nivo                   ="0"; //prava  
	public   String   p_skladiste              ="0";
	public   String   p_trgovina               ="0";
	public   String   p_godina                 ="0";
	public   String   p_status                 ="0";
	public   String   p_operater               ="";  //operater
	public   String   w_filter                 =""; // sql CRITERIJ
	public   String   werrmsg                  =""; //message 
	
	/**
	 * Red status label centred at the bottom, cleared after each report run.
	 */
	protected   JLabel poruka;                  // poruka za javiti gresku
     /**
      * Both date fields parse and display dd.MM.yyyy through their SimpleDateFormat.
      */
     private JFormattedTextField    w_datumod;
     private JFormattedTextField    w_datumdo;
     /**
      * The two sort buttons share group2, so only one can be selected, and Šifri starts selected.
      */
     private JRadioButton	button4;
     private JRadioButton	button5;
     /**
      * Decides slot 7 of the report array: "1" when selected, "0" when not.
      */
     private JCheckBox  	b_oj;
    
    //================================ INITIALISATION OF (WORKING) STORAGE 
    
    public Od50p09(String args[]){
    
       super.setTitle("Struktura zaposlenika prema stručnoj spremi");
              
           // A failure to read the ini file is printed and the constructor carries on.
           try{  IniXml.IniXml();  //	inic ini fila
                }
            catch(Exception ep){
            ep.printStackTrace();}  

	//definicije objekata
        
       helpDirectory	    = IniXml.opcije.get("helpDirectory","N/A");
       databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
       pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
       acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");
	
       dbDriver            = IniXml.opcije.get("dbDriver","N/A");
       dbUrl               = IniXml.opcije.get("dbUrl","N/A");
       dbUser              = IniXml.opcije.get("dbUser","N/A");
       dbPassword          = IniXml.opcije.get("dbPassword","N/A");
	
        // At least seven arguments are required or an ArrayIndexOutOfBoundsException is thrown
        // here.
        p_poduzece = args[0];      
        p_nivo     = args[1];
        p_skladiste= args[2];
        p_trgovina = args[3]; 
        p_godina   = args[4];
        p_status   = args[5];  
        p_operater = args[6];  
        // date&time formats
        SimpleDateFormat f_datum =new SimpleDateFormat("dd.MM.yyyy");
                
        w_datumod = new JFormattedTextField(f_datum);
        w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
	b_oj	= new JCheckBox();
	
        button4 = new JRadioButton("Šifri", true);
        button5 = new JRadioButton("Prezimenu", false);
        
        ButtonGroup group2 = new ButtonGroup();
	group2.add(button4);
        group2.add(button5);
        
        // do datuma (default) = danasnji datum
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -5);
        // The to-date defaults to the current moment and must be set before the from-date, which
        // is derived from it.
        w_datumdo.setValue(new Date());
	
       	    // od datuma (default) = 1.1. tekuce godine

       	    GregorianCalendar dod = new GregorianCalendar(); 
       	    // The from-date copies the to-date and moves day and month to 1 January, keeping year
       	    // and time of day; a to-date in June of a year gives 1 January of that same year.
       	    dod.setTime((Date)w_datumdo.getValue()); 
       	    dod.set(Calendar.DAY_OF_MONTH,1); 
       	    dod.set(Calendar.MONTH, GregorianCalendar.JANUARY);
       	    Date odset= new Date();
       	    odset.setTime(dod.getTimeInMillis());
       	    w_datumod.setValue(odset);
	
       	    // setting up objects

       	    JLabel w_datumodLabel  =  new JLabel("Od datuma");
            JLabel w_datumdoLabel  =  new JLabel("Do datuma");
                
            b_oj.setToolTipText("Radnike pokazati po OJ?");
            b_oj.setSelected(true);
            
            w_datumodLabel.setLabelFor(w_datumod);
            w_datumdoLabel.setLabelFor(w_datumdo);
                
            // The two literals are joined with no space between them.
            w_datumdo.setToolTipText("Datum zaposlenja"
		    				 +"do kojega se listaju podaci");
            w_datumdo.setColumns(6);

            
            // The blank text reserves width for later messages.
            poruka  =  new JLabel("                                      ");
            poruka.setHorizontalAlignment(JLabel.CENTER);
            poruka.setForeground(Color.red);
            
            poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
            
	    
            JPanel textControlsPane  =  new JPanel();
            GridBagLayout gridbag  =  new GridBagLayout();
            GridBagConstraints c  =  new GridBagConstraints();
	
	    // The same constraints object is reused; each block sets its own grid cell before
	    // setConstraints.
	    c.insets.left= 5;
	
		textControlsPane.setLayout(gridbag);
	    
		c.anchor  =  GridBagConstraints.WEST;
		c.fill  =  GridBagConstraints.NONE;    //reset to default
		c.weightx  =  0.0;
		c.weighty  =  0.0;
	    
		c.gridx  =  1;
		c.gridy  =  1;
		c.gridwidth  =  1;
		c.gridheight  =  1;
		gridbag.setConstraints(w_datumdoLabel,  c);
		textControlsPane.add(w_datumdoLabel);
	    
		c.gridx  =  2;
		c.gridy  =  1;
		c.gridwidth  =  1;
		c.gridheight  =  1;
		gridbag.setConstraints(w_datumdo,  c);
		textControlsPane.add(w_datumdo);

		// The message spans the rest of row 7 and is centred; only the to-date pair and this label
		// go into the grid.
		c.gridwidth  =  GridBagConstraints.REMAINDER;  //end row
		c.anchor  =  GridBagConstraints.CENTER;
		c.gridx  =  0;
		c.gridy  =  7;
		gridbag.setConstraints(poruka,  c);
		textControlsPane.add(poruka);
	
        // end of textControlPanel

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(""), 
		BorderFactory.createEmptyBorder(5,5,5,5)));
	
        //LeftPanel (fillout)
	
        JPanel leftPane  =  new JPanel();
        BoxLayout leftBox  =  new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
	leftPane.add(textControlsPane);
	    
	JPanel p  =  new JPanel();
	    
		JButton wok  =  new JButton("Ok");
		// Clear gets an empty listener and is never added to the button bar.
		JButton wcancel  =  new JButton("Clear");
		JButton whelp  =  new JButton("Pomoć");
	    
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
	
		wok.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
                    
            //Execute when button is pressed
            String[] par={"","","","","","","","","","","","","","","","","",""};
            par[0]=p_poduzece;
            par[1]=p_nivo;
            par[2]=p_skladiste;
            par[3]=p_trgovina;
            par[4]=p_godina;
            par[5]=p_status;
            par[6]="Od50p09_1";
            
            try{    
                // Slot 6 is overwritten with the operator, so the program-name value assigned
                // above never reaches the report.
                par[6]=p_operater;
                    
                if (  b_oj.isSelected()){
                     par[7]="1";
                } else {
                     par[7]="0";       
                }
                    
                // Slot 8 is always "2" in this dialog.
                par[8]="2";   
                // Only the surname choice writes slot 9 ("2"); with Šifri selected the slot stays
                // an empty string.
                if (  button5.isSelected()){
                          par[9]="2";      // po prezimenima     
                }
      
                // Only the to-date text, as typed, goes to the report.
                par[10]=w_datumdo.getText();                   
                    
                Od50p09_1 myprg  =  new Od50p09_1();
                // Runs on the event thread; exceptions are printed and the message label keeps its
                // text.
                myprg.main(par);

                poruka.setForeground(Color.red);
                poruka.setText("");
                                     	
                }
                catch(Exception ep){ep.printStackTrace();} 
	         }
            });
            wcancel.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {} });
            
            whelp.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent event) {
	            // One-element array with the help PDF path, passed to Fun.run.
	            String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
	            try{Fun.run(ppp);}
	            catch(Exception e){e.printStackTrace();} 
	         }
	         });
	    
	    p.add(wok);
	    p.add(whelp);
	    BoxLayout leftBox1  =  new BoxLayout(p, BoxLayout.X_AXIS);
            p.setLayout(leftBox1);

	    
	    // draw main panel
	    JPanel contentPane  =  new JPanel();
	    BoxLayout Box  =  new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(Box);
	    contentPane.add(leftPane);
	    contentPane.add(p);
	    
	    setContentPane(contentPane);    
	} 
    //-------------------------------------------------------------------------------------------------------
    //--
    //-- Button event actions
    //--
    //-------------------------------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent e) { }

    
    /**
     * Copies the arguments, reloads ini options, builds sNameOfPdf, connects, then creates, sizes,
     * centres and shows a new Od50p09. It has to follow construction because only this method sets
     * con.
     */
    public void main_1(String[] args){

	p_poduzece=args[0];
	p_nivo=args[1];
	p_skladiste=args[2];
	p_trgovina=args[3];
	p_godina=args[4];
	p_status=args[5];
    p_operater=args[6];
             
	// GUI0 initialisation
        
       // definicije objekata
	try{  IniXml.IniXml();  //	inic ini fila
        }
        catch(Exception ep){
		ep.printStackTrace();
	}
        
	helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
	
    dbDriver   = IniXml.opcije.get("dbDriver","N/A");
    dbUrl        = IniXml.opcije.get("dbUrl","N/A");
    dbUser     = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    // auto pdf file name
		
    sNameOfPdf=pdfDirectory + naziv_liste + ".pdf";
		
        // connect to the database
        try {   
			String databaseDriverName = dbDriver;
            // Instantiating the driver class registers it so DriverManager can find it for dbUrl.
            Class.forName (databaseDriverName).newInstance ();
            con  =  DriverManager.getConnection (dbUrl,dbUser,dbPassword);
	}
	catch( Exception sqle ){
           sqle.printStackTrace();
           System.out.println( sqle.getMessage() );
        }
     
		// inicijalizacija windows objekata
               
	// connecting to the frame
	frame = new Od50p09(args);
      
	// closing connection to database
    frame.addWindowListener(new WindowAdapter() {
            public void windowClosing( WindowEvent e ) {
	        try  {   
                // Closes the connection of the instance that ran main_1; a null con gives an
                // exception that is caught and printed.
                Od50p09.this.con.close();   
		}
		catch( Exception sqle ){
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }	
            }
    });
    
	// frame size
    frame.setSize(500,200);
    Fun.center(frame);
		// show the frame
    frame.setVisible(true);
		
    }
    
    /**
     * Needs the seven positional arguments read by both the constructor and main_1.
     */
    public static void main(String args[]) {
               Od50p09 m  =  new Od50p09(args);
               m.main_1(args); 
    } 
}				// end.od50p09
