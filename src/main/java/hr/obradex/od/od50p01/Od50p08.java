/*
 * Shows a small Swing dialog that collects options for an employee-age report and passes them to
 * Od50p08_1. The static main builds one instance and calls main_1, which reads connection and
 * folder settings through IniXml, opens a JDBC connection, then builds and shows a second Od50p08
 * as the visible window. The constructor lays out a to-date field, two radio groups (employee
 * status and sort order) and an OJ checkbox. The Ok listener packs the seven start-up arguments
 * and these choices into a string array for the report. Closing the window closes the connection
 * opened in main_1.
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
 * The class-level actionPerformed below is empty; each button gets its own anonymous listener in
 * the constructor instead.
 */
public class Od50p08 extends MyJFrame implements java.awt.event.ActionListener{
    
    //---------------------------- VARIJABLE ZA PROGRAM (WORKING) STORAGE ------------------------------------------------------------------
    public  String   w_prghelp                  ="Od50p08";    // naziv windows pomoći
                                         
    /**
     * Base folder for the help PDF; the Help button appends "/" plus w_prghelp plus ".pdf" to it.
     */
    public	String   helpDirectory              ="";	    // direktorij .pdf help filea
    public	String   databaseDirectory          ="";	    // direktorij baze podataka
    /**
     * Filled only in main_1, as pdfDirectory + naziv_liste + ".pdf" with no separator added, so
     * pdfDirectory has to carry its own trailing separator.
     */
    public	String   sNameOfPdf                 ="";	    // naziv .pdf fila
    public	String   acrobatpath    ="";	    // direktorij aplikacije za pregledavanje pdf dokumenata
    public	String   pdfDirectory               ="";	    // direktorij .pdf fila
   	
	/**
	 * The four JDBC settings are read from the ini options and used only by main_1 to open con.
	 */
	public  String   dbDriver                   ="";       // JDBC driver za koji se definira konekcija
	public  String   dbUrl                      ="";       // JDBC URL odnosno URL baze podataka
	public  String   dbUser                     ="";       // user koji se konektira na bazu
	public  String   dbPassword                 ="";       // password kojim se koktira na bazu
	/**
	 * Opened in main_1 and closed by the window-closing listener; it stays null if driver loading
	 * or connecting throws.
	 */
	public  Connection       con;                   // handle na bazu
	/**
	 * Used both as the window title and as the base name of sNameOfPdf.
	 */
	public  String   naziv_liste                ="Godine starosti radnika";       // naziv programa
	
	public   JFrame frame;                          // glavni prozor
	
	/**
	 * The p_ fields mirror args[0] to args[6] and are copied unchanged into slots 0 to 5 of the
	 * report array, with the operator going to slot 6.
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
	 * Red message label at the bottom of the form, emptied after each report run.
	 */
	protected   JLabel poruka;                  // poruka za javiti gresku
    
    /**
     * Parses and shows dates as dd.MM.yyyy because of the SimpleDateFormat passed to it.
     */
    private JFormattedTextField    w_datumdo;
    /**
     * button11 to button13 choose the employee status and button3 to button5 the sort order; each
     * trio sits in its own ButtonGroup.
     */
    private JRadioButton	button11;
    private JRadioButton	button12;
    private JRadioButton	button13;
    private JRadioButton	button3;
    private JRadioButton	button4;
    private JRadioButton	button5;
    /**
     * Controls slot 7 of the report array: selected sends "1", cleared sends "0".
     */
    private JCheckBox  	b_oj;
    
    //================================ INITIALISATION OF (WORKING) STORAGE 
    
    public Od50p08(String args[]){
        
       // The title comes from naziv_liste, so changing that field renames both the window and the
       // PDF name.
       super.setTitle(naziv_liste);
              
        // A failure here is only printed; the option lookups below still run.
        try{  IniXml.IniXml();			   //	inic ini fila
            }
        catch(Exception ep){
		ep.printStackTrace();}  

	//definicije objekata
        helpDirectory	    = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	
        dbDriver =  IniXml.opcije.get("dbDriver","N/A");
        dbUrl =  IniXml.opcije.get("dbUrl","N/A");
        dbUser =  IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");
	
        // args must hold at least seven entries, or this throws ArrayIndexOutOfBoundsException
        // before the window is built.
        p_poduzece = args[0];      
        p_nivo     = args[1];
        p_skladiste= args[2];
        p_trgovina = args[3]; 
        p_godina   = args[4];
        p_status   = args[5];  
        p_operater = args[6];  
                
        w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
	b_oj	= new JCheckBox();
	button11 = new JRadioButton("Svi radnici", true);
        button12 = new JRadioButton("Aktivni", false);
        button13 = new JRadioButton("Otišli", false);
        
        button3 = new JRadioButton("Datumu rod.", true);
        button4 = new JRadioButton("Šifri", false);
        button5 = new JRadioButton("Prezimenu", false);
        
        // Each group lets only one button be selected, and one per group starts selected, so
        // exactly one of the matching if-blocks in the Ok listener assigns slots 8 and 9.
        ButtonGroup group = new ButtonGroup();
	group.add(button11);
        group.add(button12);
        group.add(button13);
        
        ButtonGroup group2 = new ButtonGroup();
	group2.add(button3);
        group2.add(button4);
        group2.add(button5);
        
        // do datuma (default) = danasnji datum

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -5);
            // The to-date starts as the current date and time; the field shows only the day part.
            w_datumdo.setValue(new Date());
	
            JLabel bl_oj = new JLabel("Podaci po OJ");
            
	// setting up objects
        JLabel w_datumdoLabel  =  new JLabel("Do datuma");
                
        b_oj.setToolTipText("Radnike pokazati po OJ?");
        b_oj.setSelected(true);
                
        w_datumdoLabel.setLabelFor(w_datumdo);
                
        w_datumdo.setToolTipText("Datum do kojega se listaju podaci");
        w_datumdo.setColumns(6);

        // The run of spaces gives the label width in the layout before any message is set.
        poruka  =  new JLabel("                                      ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);                
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	    
        JPanel textControlsPane  =  new JPanel();
        GridBagLayout gridbag  =  new GridBagLayout();
        GridBagConstraints c  =  new GridBagConstraints();
	
	// One GridBagConstraints object is reused for every component; each block overwrites gridx and
	// gridy before setConstraints takes its copy.
	c.insets.left= 5;
	
	textControlsPane.setLayout(gridbag);
	    
	c.anchor  =  GridBagConstraints.WEST;
	c.fill  =  GridBagConstraints.NONE;    //reset to default
	c.weightx  =  0.0;
	c.weighty  =  0.0;
	    
	// Grid plan: row 1 holds the to-date, row 2 the status buttons, row 3 the sort buttons, row 5
	// the OJ checkbox and row 9 the message, with buttons in columns 0, 2 and 4.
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

	c.gridx  =  0;
	c.gridy  =  2;
	c.gridwidth  =  1;
	c.gridheight  =  1;
	gridbag.setConstraints(button11,  c);
        textControlsPane.add(button11);
                
        c.gridx  =  2;
	c.gridy  =  2;
	c.gridwidth  =  1;
	c.gridheight  =  1;
	gridbag.setConstraints(button12,  c);
        textControlsPane.add(button12);
                      
        c.gridx  =  4;
	c.gridy  =  2;
	c.gridwidth  =  1;
	c.gridheight  =  1;
	gridbag.setConstraints(button13,  c);
        textControlsPane.add(button13);
        
        c.gridx  =  0;
	c.gridy  =  3;
	c.gridwidth  =  1;
	c.gridheight  =  1;
	gridbag.setConstraints(button3,  c);
        textControlsPane.add(button3);
                
        c.gridx  =  2;
	c.gridy  =  3;
	c.gridwidth  =  1;
	c.gridheight  =  1;
	gridbag.setConstraints(button4,  c);
        textControlsPane.add(button4);
                      
        c.gridx  =  4;
	c.gridy  =  3;
	c.gridwidth  =  1;
	c.gridheight  =  1;
	gridbag.setConstraints(button5,  c);
        textControlsPane.add(button5);
        
        c.gridx  =  1;
	c.gridy  =  5;
	c.gridwidth  =  1;
	c.gridheight  =  1;
	gridbag.setConstraints(bl_oj,  c);
        textControlsPane.add(bl_oj);
                
                c.gridx  =  2;
	c.gridy  =  5;
	c.gridwidth  =  1;
	c.gridheight  =  1;
	gridbag.setConstraints(b_oj,  c);
        textControlsPane.add(b_oj);
       	    
	// REMAINDER with CENTER lets the message label span the rest of its row and sit centred.
	c.gridwidth  =  GridBagConstraints.REMAINDER;  //end row
	c.anchor  =  GridBagConstraints.CENTER;
	c.gridx  =  0;
	c.gridy  =  9;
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
	    
	// Only Ok and Help are added to the button bar; Clear is created and given a listener but
	// never placed.
	JButton wok  =  new JButton("Ok");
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
                    par[6]="Od50p08_1";
                    
                try{    
                    // Assigning the operator here replaces the program name set just above, so
                    // slot 6 always ends up holding p_operater.
                    par[6]=p_operater;
                        
                    if (  b_oj.isSelected()){
                            par[7]="1"; 
		    } else {
	                    par[7]="0";        
                        }     
                    
                    // Status code for slot 8: all employees gives "1", active "2", departed "3".
                    if (  button11.isSelected()){
                         par[8]="1";     // svi radnici   
                    }  
                    if (  button12.isSelected()){
                         par[8]="2";     // aktivni  
                    }   
                    if (  button13.isSelected()){
                         par[8]="3";     // otisli  
                    } 
                    // Sort code for slot 9: code gives "1", surname "2", birth date "3".
                    if (  button4.isSelected()){
                          par[9]="1";     // sifri     
                    }     
                    if (  button5.isSelected()){
                          par[9]="2";     // po prezimenima     
                    }
                    if (  button3.isSelected()){
                          par[9]="3";     // po datumima rod.     
                    }
                    
                    // getText returns the text as typed in dd.MM.yyyy form, including edits not
                    // yet committed to the field's value.
                    par[10]=w_datumdo.getText();
                    
                    // Runs synchronously on the event thread; any exception it throws is printed
                    // and the message label is left unchanged.
                    Od50p08_1 myprg  =  new Od50p08_1();
                    myprg.main(par);

                    poruka.setForeground(Color.red);
	            poruka.setText("");
                                     	
                }
                catch(Exception ep){ep.printStackTrace();} 
	         }
            });
            // Empty handler, so Clear does nothing when pressed.
            wcancel.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {} });
            
            whelp.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent event) {
	            // Builds a one-element argument array holding the help PDF path for Fun.run.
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
     * Applies the start-up arguments, reloads the ini options, sets sNameOfPdf, opens con, then
     * creates and shows a new Od50p08 window. It must run after construction, since con is only
     * set here.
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
            // Loading the driver class by name registers it with DriverManager before
            // getConnection is called.
            Class.forName (databaseDriverName).newInstance ();
            con  =  DriverManager.getConnection (dbUrl,dbUser,dbPassword);
	}
	catch( Exception sqle ){
           sqle.printStackTrace();
           System.out.println( sqle.getMessage() );
        }
     
		// inicijalizacija windows objekata
               
	// connecting to the frame
	frame = new Od50p08(args);
      
	// closing connection to database
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing( WindowEvent e ) {
	        try  {   
                // Closes the connection held by the instance running main_1; if connecting failed,
                // con is null and the resulting exception is caught and printed.
                Od50p08.this.con.close();   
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
     * Expects the seven positional arguments used by the constructor and main_1.
     */
    public static void main(String args[]) {
               Od50p08 m  =  new Od50p08(args);
               m.main_1(args); 
    } 
}				// end.od50p08
