/*
 * Builds a Swing form that gathers options for a leave report and hands them on as a string array.
 * The constructor reads settings through IniXml, copies seven command-line values into the p_
 * fields, and lays out a date field, two radio groups, a checkbox and five text areas. Pressing Ok
 * packs those values and the field contents into an 18-slot array and passes it to Od50p23_1.main.
 * main builds one instance and calls its main_1, which rereads the settings, opens a JDBC
 * connection into con, and then builds and shows a second frame whose closing closes that
 * connection.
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
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Window that owns the form state; the anonymous listeners read its fields directly when a button
 * is pressed.
 */
public class Od50p23 extends MyJFrame   implements ActionListener {
	

// HELP directory

    public String w_prghelp          = "Od50p23";
    /**
     * Filled from the "helpDirectory" setting and joined with w_prghelp to build the help PDF
     * path.
     */
    public String helpDirectory      = "";


// DATABASE directory

	public String databaseDirectory  = "";


// PDF directory 

	public String sNameOfPdf            = "";
	/**
	 * Settings read from IniXml in both the constructor and main_1; the shown code does not read
	 * acrobatpath or pdfDirectory further except to build sNameOfPdf.
	 */
	public String acrobatpath           = "";
	public String pdfDirectory          = "";		

 
// Driver-i i databaza...

    public String dbDriver           = "";
    /**
     * Filled from IniXml and used only by main_1 to open con.
     */
    public String dbUrl              = "";
    public String dbUser	         = "";
    public String dbPassword         = "";
    /**
     * Set only in main_1 and closed by the window-closing handler added there; stays null if
     * opening the connection fails.
     */
    public Connection con;


// OSTALO

    public String naziv_liste        = "Godišnji odmori s rješenjem";

    /**
     * Points to this window in the constructor, then main_1 replaces it with the newly built frame
     * that is actually shown.
     */
    public JFrame  frame;

    /**
     * Defaults that the constructor and main_1 overwrite from args[0] to args[6]; slots 0 to 6 of
     * the Ok array are taken from them.
     */
    public String p_poduzece         = "0";
    public String p_nivo             = "0";
    public String p_skladiste        = "0";
    public String p_trgovina         = "0";
    public String p_godina           = "0";
    public String p_status           = "0";
    public String p_operater         = "";

    public String w_filter           = "";

// RADNI PARAMETRI IZ EKRANA/PROZORA


    public String werrmsg            = "";

// labele...

    protected JLabel  poruka;
    
// panel s kontrolama

   JPanel textControlsPane;
 	   
   JTextArea w_tekst;
   JTextArea w_tekst2;
   JTextArea w_tekst3;
   JTextArea w_tekst4;
   JTextArea w_tekst5;
   
// prozori

   JFormattedTextField w_datumod;
   JFormattedTextField w_datumdo;
   
// radio bottoni...
   
   JRadioButton button1;
   JRadioButton button2;
   JRadioButton button4;
   JRadioButton button5;
   
// TOGGLE   
   JCheckBox    b_oj;	
		
// ************************************************                         
// KONSTRUKTOR PROZORA
// ************************************************
        public Od50p23( String  [] args) {
            // The constructor needs args with at least seven entries, because indices 0 to 6 are
            // read without a length check.
            super.setTitle("Godišnji odmori");
   		    frame = this;
    

// ***** iz INI-XML...

        try {
        	// If loading the settings throws, the trace is printed and the reads below still run,
        	// so each key then falls back to its default.
        	IniXml.IniXml();
        }
        catch(Exception ep) {
        	ep.printStackTrace();
        }
  	          
            // "N/A" is the default handed to get, so an absent key leaves that literal text in the
            // field.
            helpDirectory         = IniXml.opcije.get("helpDirectory","N/A");         	  
            databaseDirectory     = IniXml.opcije.get("databaseDirectory","N/A");
            pdfDirectory          = IniXml.opcije.get("pdfDirectory","N/A"); 	          
    	    acrobatpath           = IniXml.opcije.get("acrobatpath","N/A");  	          
   	        dbDriver              = IniXml.opcije.get("dbDriver","N/A");
   	 	    dbUrl                 = IniXml.opcije.get("dbUrl","N/A");
   		    dbUser                = IniXml.opcije.get("dbUser","N/A");
  		    dbPassword            = IniXml.opcije.get("dbPassword","N/A");
   	
  		    	

// Parametri sa linije...
    	    p_poduzece        = args[0];
    	    // A shorter args array throws ArrayIndexOutOfBoundsException here, before any
    	    // component is created.
    	    p_nivo            = args[1];
    	    p_skladiste       = args[2];
    	    p_trgovina        = args[3];
    	    p_godina          = args[4];
    	    p_status          = args[5];
    	    p_operater        = args[6];
    	    
    	         

// prozor...

            SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
            // Both date fields parse and display with the pattern dd.MM.yyyy, so getText returns a
            // two-digit day, a two-digit month and a four-digit year separated by dots.
            w_datumod        = new JFormattedTextField(f_datum);
            w_datumdo        = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
            // Each area starts as a single space, so an untouched field is passed on as " " and
            // not as an empty string.
            w_tekst          = new JTextArea(2,30);
            w_tekst.setLineWrap(true);
            w_tekst.setEditable(true);
            w_tekst.setText(" ");
            w_tekst2         = new JTextArea(2,30);
            w_tekst2.setLineWrap(true);
            w_tekst2.setEditable(true);
            w_tekst2.setText(" ");
            w_tekst3         = new JTextArea(2,30);
            w_tekst3.setLineWrap(true);
            w_tekst3.setEditable(true);
            w_tekst3.setText(" ");

            w_tekst4         = new JTextArea(2,30);
            w_tekst4.setLineWrap(true);
            w_tekst4.setEditable(true);
            w_tekst4.setText(" ");
            
            // The fifth area is one row high, while the other four are two rows by thirty columns.
            w_tekst5         = new JTextArea(1,30);
            w_tekst5.setLineWrap(true);
            w_tekst5.setEditable(true);
            w_tekst5.setText(" ");
            

            
            
            textControlsPane = new JPanel();
            b_oj             = new JCheckBox();
            
            // The initial choices are Aktivni and Šifri, so an untouched form sends "2" in par[8]
            // and "1" in par[9].
            button1          = new JRadioButton("Svi radnici",false);
            button2          = new JRadioButton("Aktivni",true);

            button4          = new JRadioButton("Šifri",true);
            button5          = new JRadioButton("Prezimenu",false);

            // stvaranje grupe radio botona u grupu (da bi bio samo jedan aktivan)

            ButtonGroup group = new ButtonGroup();
            // Grouping makes the two buttons exclusive; because each group starts with one button
            // selected, exactly one stays selected in each group.
            group.add(button1);
            group.add(button2);

            ButtonGroup group2 = new ButtonGroup();
            group2.add(button4);
            group2.add(button5);

            Calendar calendar = Calendar.getInstance();
            calendar.add(calendar.DATE, -5);

            // The end date defaults to the current moment.
            w_datumdo.setValue(new Date());           
            // Derives the start date from the end date by setting the day to 1 and the month to 0
            // (January) while keeping the year and time of day, so a value in any month of a year
            // becomes the first of January of that same year.
            GregorianCalendar dod = new GregorianCalendar();
            dod.setTime((Date) w_datumdo.getValue());
            dod.set(dod.DAY_OF_MONTH, 1);
            dod.set(dod.MONTH, 0);
            Date odset = new Date();
            odset.setTime(dod.getTimeInMillis());
            w_datumod.setValue(odset); 
 
            
            
            
            JLabel w_datumodLabel  = new JLabel("Od datuma");
            JLabel w_datumdoLabel  = new JLabel("Do datuma");
            JLabel l_tekst = new JLabel(Fun.Convert("1.Pravni dok. odluke"));
            JLabel l_tekst2 = new JLabel(Fun.Convert("2.Dok.obrazloženja"));
            JLabel l_tekst3 = new JLabel(Fun.Convert("3.Dok.obrazloženja"));
            JLabel l_tekst4 = new JLabel(Fun.Convert("4.Max duljina trajanja GO"));
            JLabel l_tekst5 = new JLabel(Fun.Convert("5.Ime i prezime direkt."));
            
            JLabel l_prazno = new JLabel(Fun.Convert("___"));
            JLabel l_prazno1 = new JLabel(Fun.Convert("___"));
            JLabel l_prazno2 = new JLabel(Fun.Convert("___"));
            JLabel l_prazno3 = new JLabel(Fun.Convert("___"));
            
            JLabel	bl_oj 	   =  new JLabel("Podaci po OJ");
            b_oj.setToolTipText("Radnike pokazati po OJ?");
            // Checked by default, which makes par[7] equal "1" unless the user clears it.
            b_oj.setSelected(true);


            w_datumodLabel.setLabelFor(w_datumod);
            w_datumdoLabel.setLabelFor(w_datumdo);

            w_datumdo.setToolTipText("Datum za listaje podataka");
            w_datumdo.setColumns(8);
           
            

// PORUKE
            poruka 	   = new JLabel("                                      ");
            poruka.setHorizontalAlignment(SwingConstants.CENTER);

            poruka.setForeground(Color.red);
            poruka.setBorder( BorderFactory.createEmptyBorder(0,0,00,0) );  

// LABELA

       	    JPanel p_datumi = new JPanel();

    	    // One GridBagConstraints object is reused for every component; setConstraints stores a
    	    // copy, so later changes to c do not affect components already added, but anchor, fill
    	    // and insets carry over unless reset.
    	    GridBagLayout          gridbag = new GridBagLayout();
    	    GridBagConstraints     c = new GridBagConstraints();

    	    c.insets.left = 5;

    	    p_datumi.setLayout(gridbag);
    	    c.anchor = GridBagConstraints.WEST;
    	    c.fill = GridBagConstraints.NONE;
    	    c.weightx = 0.0;
    	    c.weighty = 0.0;

    	    // Labels go in column 0 and their inputs in column 2; the gridy values only set
    	    // top-to-bottom order, because rows that hold no component take no height.
    	    c.gridx = 0;
    	    c.gridy = 0;
    	    c.gridwidth = 1;
    	    c.gridheight = 1;
    	    gridbag.setConstraints( w_datumdoLabel , c);
    	    p_datumi.add(w_datumdoLabel );

    	    c.gridx = 2;
    	    c.gridy = 0;
    	    c.gridwidth = 1;
    	    c.gridheight = 1;
    	    gridbag.setConstraints( w_datumdo, c);
    	    p_datumi.add(w_datumdo);
    	    
 
    	    c.gridx = 0;
    	    c.gridy = 3;
    	    c.gridwidth = 1;
    	    c.gridheight = 1;
    	    gridbag.setConstraints( button1 , c);
    	    p_datumi.add(button1 );

    	    c.gridx = 2;
    	    c.gridy = 3;
    	    c.gridwidth = 1;
    	    c.gridheight = 1;
    	    gridbag.setConstraints( button2, c);
    	    p_datumi.add(button2);

    	    c.gridx = 0;
    	    c.gridy = 4;
    	    c.gridwidth = 1;
    	    c.gridheight = 1;
    	    gridbag.setConstraints( button4 , c);
    	    p_datumi.add(button4 );

    	    c.gridx = 2;
    	    c.gridy = 4;
    	    c.gridwidth = 1;
    	    c.gridheight = 1;
    	    gridbag.setConstraints( button5, c);
    	    p_datumi.add(button5);

    	    c.gridx = 1;
    	    c.gridy = 6;
    	    c.gridwidth = 1;
    	    c.gridheight = 1;
            gridbag.setConstraints(bl_oj, c);
    	    p_datumi.add(bl_oj);
    	    
    	    c.gridx = 2;
    	    c.gridy = 6;
    	    c.gridwidth = 1;
    	    c.gridheight = 1;
            gridbag.setConstraints(b_oj, c);
    	    p_datumi.add(b_oj);

    	    c.gridx = 0;
    	    c.gridy = 8;
    	    c.gridwidth = 1;
    	    c.gridheight = 1;
    	    gridbag.setConstraints( l_tekst , c);
    	    p_datumi.add(l_tekst );
   	    
    	    c.gridx = 2;
    	    c.gridy = 8;
    	    c.gridwidth = 1;
    	    c.gridheight = 1;
    	    gridbag.setConstraints(w_tekst, c);
    	    p_datumi.add(w_tekst);
   	    
    	    // The "___" labels in column 0 are the only thing that gives visible space between the
    	    // text-area rows.
    	    c.gridx = 0;
    	    c.gridy = 16;
    	    c.gridwidth = 1;
    	    c.gridheight = 1;
    	    gridbag.setConstraints(l_prazno, c);
    	    p_datumi.add(l_prazno);
   	    
    	    // Each text row spans six columns and six rows starting at its gridy, so the next used
    	    // gridy must be higher to keep rows from overlapping.
    	    c.gridx = 0;
    	    c.gridy = 25;
    	    c.gridwidth = 6;
    	    c.gridheight = 6;
    	    gridbag.setConstraints( l_tekst2  , c);
    	    p_datumi.add(l_tekst2 );
    	    
    	    c.gridx = 2;
    	    c.gridy = 25;
    	    c.gridwidth = 6;
    	    c.gridheight = 6;
    	    gridbag.setConstraints(w_tekst2, c);
    	    p_datumi.add(w_tekst2);
    	    
    	    c.gridx = 0;
    	    c.gridy = 33;
    	    c.gridwidth = 1;
    	    c.gridheight = 1;
    	    gridbag.setConstraints(l_prazno1, c);
    	    p_datumi.add(l_prazno1);

    	    c.gridx = 0;
    	    c.gridy = 38;
    	    c.gridwidth = 6;
    	    c.gridheight = 6;
    	    gridbag.setConstraints( l_tekst3  , c);
    	    p_datumi.add(l_tekst3);
    	    
    	    c.gridx = 2;
    	    c.gridy = 38;
    	    c.gridwidth = 6;
    	    c.gridheight = 6;
    	    gridbag.setConstraints( w_tekst3, c);
    	    p_datumi.add(w_tekst3);
    	    
    	    c.gridx = 0;
    	    c.gridy = 46;
    	    c.gridwidth = 1;
    	    c.gridheight = 1;
    	    gridbag.setConstraints(l_prazno2, c);
    	    p_datumi.add(l_prazno2);


    	    c.gridx = 0;
    	    c.gridy = 56;
    	    c.gridwidth = 6;
    	    c.gridheight = 6;
    	    gridbag.setConstraints( l_tekst4  , c);
    	    p_datumi.add(l_tekst4);
    	    
    	    c.gridx = 2;
    	    c.gridy = 56;
    	    c.gridwidth = 6;
    	    c.gridheight = 6;
    	    gridbag.setConstraints( w_tekst4, c);
    	    p_datumi.add(w_tekst4);
    	    
    	    c.gridx = 0;
    	    c.gridy = 64;
    	    c.gridwidth = 1;
    	    c.gridheight = 1;
    	    gridbag.setConstraints( l_prazno3, c);
    	    p_datumi.add(l_prazno3);
    	    
    	    c.gridx = 0;
    	    c.gridy = 74;
    	    c.gridwidth = 6;
    	    c.gridheight = 6;
    	    gridbag.setConstraints( l_tekst5  , c);
    	    p_datumi.add(l_tekst5);

    	    c.gridx = 2;
    	    c.gridy = 74;
    	    c.gridwidth = 6;
    	    c.gridheight = 6;
    	    gridbag.setConstraints(w_tekst5, c);
    	    p_datumi.add(w_tekst5);	      	    	    
    	    
// RUBNE LABELE SA PORUKAMA...

   	        c.gridwidth = GridBagConstraints.REMAINDER; //end row
    	    c.anchor = GridBagConstraints.CENTER;
    	    c.gridx = 0;
    	    c.gridy = 90;
    		
    		gridbag.setConstraints( poruka, c);
    		p_datumi.add(poruka);
    		
    		p_datumi.setBorder(
           	BorderFactory.createCompoundBorder(
           			BorderFactory.createTitledBorder(""),
           			BorderFactory.createEmptyBorder(5,5,5,5)));

    		
// PANEL p_list ...
    		
            JPanel p_list = new JPanel();
            // p_list stacks panels vertically and currently holds only the form panel.
            BoxLayout list = new BoxLayout(p_list, BoxLayout.Y_AXIS);	
            p_list.setLayout(list);
            p_list.add(p_datumi);

// PANEL BUTTONA 
    		
            JPanel p_bottom = new JPanel();
            JButton wok      =  new JButton("Ok");
            JButton wcancel  =  new JButton("Clear");
             
            JButton whelp    =  new JButton("Pomoć");

            
            // Alt+O triggers Ok and Alt+H triggers the help button.
            wok.setMnemonic(KeyEvent.VK_O);
            wcancel.setMnemonic(KeyEvent.VK_O);
            whelp.setMnemonic(KeyEvent.VK_H);
             

             wok.addActionListener(new ActionListener() {
 		        public void actionPerformed(ActionEvent e) {
 		            
 		            
 		            // Eighteen slots, all starting as empty strings; slots 16 and 17 are never
 		            // filled, so the callee always receives "" there.
 		            String [] par     = {"","","","","","","","","","","","","","","","","",""};
 		        	par[0]            =  p_poduzece;
 		        	par[1]            =  p_nivo;
 		        	par[2]            =  p_skladiste;
 		            par[3]            =  p_trgovina;    
 		            par[4]            =  p_godina;
 		            par[5]            =  p_status;
 		            par[6]            =  "Od50p22_1";
 		            
 		            try{
 		         
                        // Replaces the placeholder put in slot 6 above, so the callee receives the
                        // operator code there.
                        par[6]   = p_operater; 
 		                
	                    // par[7] is "1" when the checkbox is ticked and "0" otherwise.
	                    if(b_oj.isSelected()) {
                            par[7]="1";}
                        else {
                            par[7]="0";
                            } 
	                    
	                    // Since each radio group keeps exactly one button selected, exactly one of
	                    // the first two ifs and one of the last two fire; par[8] is "1" for all
	                    // workers or "2" for active ones, and par[9] is "1" for code order or "2"
	                    // for surname order.
	                    if(button1.isSelected()) {
                            par[8]="1";}
	                    if(button2.isSelected()) {
                            par[8]="2";}
	                    if(button4.isSelected()) {
                            par[9]="1";}
	                    if(button5.isSelected()) {
                            par[9]="2";}
 		         
 		                // Slot 10 takes the end date as shown in the field (dd.MM.yyyy), and slots
 		                // 11 to 15 take the five text areas in on-screen order.
 		                par[10]  = w_datumdo.getText();
	            	    par[11]  = w_tekst.getText();	
	            	    par[12]  = w_tekst2.getText();
	            	    par[13]  = w_tekst3.getText();
	            	    par[14]  = w_tekst4.getText();
	            	    par[15]  = w_tekst5.getText();
	            	    
                        // The call runs on the Swing event thread, so the form stays unresponsive
                        // until main returns.
                        Od50p23_1 myprg      = new Od50p23_1();
                        myprg.main(par);
 		         
 		                // The message label is cleared only after main returns normally.
 		                poruka.setForeground(Color.red);
 		                poruka.setText("");
                      }
 		            catch (Exception ep) {
 			            // Any exception from building or running the call is printed and the
 			            // message label is left as it was.
 			            ep.printStackTrace();
                        }
 	           }
 	      
            });
            
            wcancel.addActionListener(new ActionListener() {
                                  public void actionPerformed(ActionEvent e) {
	        	
                                  }  	
                               });

        
            whelp.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent A) {
	        	
	        	// For example, helpDirectory "N/A" gives the path "N/A/Od50p23.pdf", which is
	        	// handed to Fun.run as a one-element array.
	        	String [] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
	        	
	            try {
	                Fun.run(ppp);
	            }
	            catch (Exception e) {
	            	e.printStackTrace();
	            }
	            
	        

            }
          });

            // Only Ok and Pomoć are placed in the button row, laid out left to right.
            p_bottom.add(wok);
            p_bottom.add(whelp);
             
            BoxLayout bottom = new BoxLayout(p_bottom, BoxLayout.X_AXIS);	
            p_bottom.setLayout(bottom);
            
            // The content pane stacks the form above the button row.
            JPanel contentPane = new JPanel();  
            BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);	    
            contentPane.setLayout(box);
            contentPane.add(p_list);
            contentPane.add(p_bottom);
            setContentPane(contentPane);

        }    //konstruktor  
// ****************************************************************************************************
// OBRADA GUMBOVA
// ****************************************************************************************************
        public void actionPerformed(ActionEvent e) {  }       
        
        /**
         * Runs on an instance that main has already built, again needs at least seven args, and
         * reloads the same settings as the constructor before opening the database.
         */
        public void main_1(String[] args){
    	    p_poduzece        = args[0];
    	    p_nivo            = args[1];
    	    p_skladiste       = args[2];
    	    p_trgovina        = args[3];
    	    p_godina          = args[4];
    	    p_status          = args[5];
    	    p_operater        = args[6];
			
	
// ****************************************************************
// CITANJE OPCIJA iz XML direktorija BAZE in PDF podataka...
// ********************

// ***** iz INI-XML...

       try {
       	IniXml.IniXml();
       }
       catch(Exception ep) {
       	ep.printStackTrace();
       }
 	          
           helpDirectory         = IniXml.opcije.get("helpDirectory","N/A");         	  
           databaseDirectory     = IniXml.opcije.get("databaseDirectory","N/A");
           pdfDirectory          = IniXml.opcije.get("pdfDirectory","N/A"); 	          
   	       acrobatpath           = IniXml.opcije.get("acrobatpath","N/A");  	          
   	        dbDriver              = IniXml.opcije.get("dbDriver","N/A");
   	 	    dbUrl                 = IniXml.opcije.get("dbUrl","N/A");
   		    dbUser                = IniXml.opcije.get("dbUser","N/A");
  		    dbPassword            = IniXml.opcije.get("dbPassword","N/A");
     
              // pdfDirectory is joined with no separator, so it needs its own trailing separator;
              // with the "N/A" default the result is "N/AGodišnji odmori s rješenjem.pdf".
              sNameOfPdf    = pdfDirectory + naziv_liste + ".pdf";       

		//************************************************
        // **  OTVARANJE SQL BAZA... 
        // ************************************************
 	              try {
 	            	   
 	             	String databaseDriverName = dbDriver;
 	             	// Loading the driver class by name lets it register with DriverManager before
 	             	// getConnection is called.
 	             	Class.forName(databaseDriverName).newInstance();
 	                  // On any failure the trace and message are printed, con stays null and the
 	                  // window is still built.
 	                  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
 	                
 	                 } 
 	              catch(Exception sqle) {
 	             	  sqle.printStackTrace();
 	                  System.out.println(sqle.getMessage());
 	                  } 
         
         // The shown window is a new instance built from the same args, so its constructor runs
         // the settings load and argument copy again.
         frame = new Od50p23(args);
         // The anonymous listener belongs to this instance and so closes this instance's con; if
         // the connection never opened, con.close() throws a NullPointerException that the catch
         // prints.
         frame.addWindowListener(new WindowAdapter(){
             public void windowClosing(WindowEvent e) {

        	       try {
        	    	   con.close();
                     } 
        	       catch(Exception sqle) {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                     } 
                   }
            });
         

         // Sizes the window to 600 by 500 pixels, centres it with Fun.center and then makes it
         // visible.
         frame.setSize(600, 500);
         Fun.center(frame); 
         frame.setVisible(true);
           }    
           
 
        
// *********************************************************************************            
// MAIN program
// *********************************************************************************
     static public void main(String[] args) {
    	 
  
    	  // Entry point: the first constructor call validates args and builds a form, and main_1
    	  // then opens the connection and shows a second frame.
    	  Od50p23 m = new Od50p23(args);
    	  m.main_1(args);
    
     }
}
