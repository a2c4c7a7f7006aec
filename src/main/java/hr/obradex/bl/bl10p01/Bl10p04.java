/*
 * Builds a Swing form that gathers the options for a listing of deposits and hands them on to
 * Bl10p04_1. The constructor copies seven positional session arguments into fields, loads options
 * through IniXml, and opens one JDBC connection, which the window-closing listener closes. It then
 * builds a grid of date, register, checkbox and radio-button controls above an Ok and help button
 * row. Ok packs the session values and the current control state into an 18-slot string array and
 * passes it to Bl10p04_1's main. Help opens a PDF through Fun.run.
 */
package hr.obradex.bl.bl10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrbla_Combo;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

//listanje pologa
public class Bl10p04 extends MyJFrame implements ActionListener {

    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
     */
    public String w_prghelp = "Bl10p04";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    private String pdfDirectory = "";
    private String dbDriver = "";
    private String dbUrl = ""; 
    private String dbUser = "";
    private String dbPassword ="";
    /**
     * Fallback pattern only; the constructor replaces it with the "dateFormat" option, and both
     * date fields parse and display with that pattern.
     */
    private String dateFormat ="dd/MM/yyyy";
    /**
     * Opened in the constructor and closed only by the windowClosing listener; it stays null when
     * loading the driver or connecting fails.
     */
    private Connection con;
    private String naziv_liste = "Listanje_pologa_";
    /**
     * The session values below keep "0" or "" only until the constructor overwrites them from
     * args[0] to args[6]; Ok forwards them unchanged as par[0] to par[5], with the operator in
     * par[6].
     */
    private String p_poduzece = "0";
    private String p_nivo = "0";
    private String p_skladiste = "0";
    private String p_trgovina = "0";
    private String p_godina = "0";
    private String p_status = "0";
    private String p_operater = "";
  	/**
  	 * Recomputed on every Ok press: "1" when b_skok is ticked, otherwise "0"; sent as par[11].
  	 */
  	private String w_filter = "";

	protected JLabel poruka;
	public Tvrbla_Combo  Cvrblag;
	private JFormattedTextField w_blagaod,w_datumod,w_datumdo;
	private JCheckBox b_skok,b_godina;
	private JRadioButton button1,button2;

	/**
	 * Needs at least seven arguments; with fewer, args indexing throws before configuration is
	 * read, and main catches and prints it.
	 */
	public Bl10p04(String[] args) {
	    
        super.setTitle("Listanje pologa");
		setSize(600, 300);
		Fun.center(this);
		p_poduzece		= args[0];
		p_nivo			= args[1];
		p_skladiste		= args[2];
		p_trgovina		= args[3];
		p_godina		= args[4];
		p_status		= args[5];
		p_operater		= args[6];
	
        //get configuration parameters from xml file
        try 
        {
            // A failure here is only printed, and construction goes on with whatever IniXml.opcije
            // then returns.
            IniXml.IniXml();
        } catch (Exception ep) {
        	ep.printStackTrace();
        }
        // The second argument is the default handed to opcije.get; every key uses "N/A" except
        // dateFormat, which falls back to dd/MM/yyyy.
        helpDirectory	=	IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory=	IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory	=	IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath		=	IniXml.opcije.get("acrobatpath","N/A");
        dbDriver		=	IniXml.opcije.get("dbDriver","N/A");
        dbUrl			=	IniXml.opcije.get("dbUrl","N/A");
        dbUser			=	IniXml.opcije.get("dbUser","N/A");
        dbPassword		=	IniXml.opcije.get("dbPassword","N/A");
        dateFormat		=   IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        
        
        
        // Concatenated with no separator, so pdfDirectory must end with one; "C:/pdf/" gives
        // "C:/pdf/Listanje_pologa_.pdf".
        sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

        //try to connect to the database using parameters read from Ini.xml file
        try {
	       	   // Load the database driver
		       	   String databaseDriverName = dbDriver;   
		       	   // Any failure here, whether a bad class name, URL or credentials, is printed,
		       	   // leaves con null, and still lets the window open.
		       	   Class.forName(databaseDriverName).newInstance();
		       	// Get Connection to the database
		       	   con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		       	  } catch (Exception sqle) {
		       	   sqle.printStackTrace();
		       	   System.out.println(sqle.getMessage());
		       	  }

              //handling windows close event; close the database connection
                addWindowListener(new WindowAdapter() {
                    // Any exception from close, including the NullPointerException when no
                    // connection was made, is swallowed so the window can still close.
                    public void windowClosing(WindowEvent e) {
                        try {con.close();} catch (Exception E){}                  	
                    }
                });
		
	         // "#0" formats whole numbers with at least one digit, so 0 shows as "0" and 12 as
	         // "12".
	         DecimalFormat f_blaga =new DecimalFormat("#0"); 
	         SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
             
	    w_blagaod = new JFormattedTextField(f_blaga);
   	    w_datumod = new JFormattedTextField(f_datum);
   	    // Same pattern as w_datumod, but with its own SimpleDateFormat instance rather than
   	    // sharing f_datum.
   	    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

	    b_godina      = new JCheckBox();
	    b_skok       = new JCheckBox();
	    button1 = new JRadioButton("Datumu uplate",true);
		button2 = new JRadioButton("Br. uplatnice", false);
	   	 ButtonGroup group = new ButtonGroup();
	     group.add(button1);
	     group.add(button2);
   	    Calendar calendar = Calendar.getInstance();
   	     calendar.add(Calendar.DATE, -5);

		// Integer.parseInt throws NumberFormatException if args[0] or args[3] is not numeric,
		// which aborts construction.
		Cvrblag = new Tvrbla_Combo(w_blagaod,15,Integer.parseInt(p_poduzece),Integer.parseInt(p_trgovina));	   	
	    // Starting values: register 0 and today's date in both fields. Ok sends the displayed
	    // text, so an untouched form sends "0" and today's date written in dateFormat.
	    w_blagaod.setValue(new Integer(0));
        w_datumod.setValue(new java.util.Date());
        w_datumdo.setValue(new java.util.Date());
   	    JLabel w_blagaodLabel    	= new JLabel("Za blagajnu");
   	    JLabel w_datumodLabel 		= new JLabel("Od datuma");
   	    JLabel w_datumdoLabel 		= new JLabel("Do datuma");
   	    JLabel bl_skok    	= new JLabel("Svaka blagajna na svojoj stranici");
   	    JLabel bl_godina    	= new JLabel("Podaci samo iz godine prijave");
   	    JLabel l_sort    	= new JLabel("Podatke sortirati po");

   	    
   	    w_blagaodLabel.setLabelFor(w_blagaod);   	    
   	    w_datumodLabel.setLabelFor(w_datumod);   	    
   	    w_datumdoLabel.setLabelFor(w_datumdo);
   	    bl_skok.setLabelFor(b_skok);
        w_blagaod.setToolTipText(Fun.Convert("[ifra blagajne za koju se listaju podaci"));
        w_datumod.setToolTipText("Datum pologa od kojega se listaju podaci");
        w_datumdo.setToolTipText("Datum pologa do kojega se listaju podaci");
        b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
        
        // Ticked by default, so par[12] is "1" unless the user clears it.
        b_godina.setSelected(true);
        w_blagaod.setColumns(3);
   	    w_datumod.setColumns(6);
   	    w_datumdo.setColumns(6);
   	    b_skok.setSelected(false);
   	    
   	    // The run of spaces gives the message row width and height before any message is shown.
   	    poruka = new JLabel("                                      ");
   	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
  		poruka.setForeground(Color.red);
   	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

   	    // primarna forma
   	    		JPanel textControlsPane = new JPanel();
   	             // A single constraints object is reused, and each add resets gridx and gridy.
   	             // Rows 0, 2, 7, 8 and 10 hold dates, register, year checkbox, sort choice and
   	             // message; the unused row numbers in between take no space.
   	             GridBagLayout gridbag = new GridBagLayout();
   	             GridBagConstraints c = new GridBagConstraints();
   	             c.insets.left = 5;
   	             textControlsPane.setLayout(gridbag);
   	             c.anchor = GridBagConstraints.WEST ;
   	             c.fill = GridBagConstraints.NONE;
   	             c.weightx = 0.0;
   	             c.weighty = 0.0;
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
   	             c.gridwidth = 1;
   	             c.gridheight = 1;
   	             gridbag.setConstraints(w_datumdoLabel, c);
   	             textControlsPane.add(w_datumdoLabel);
   	             
   	             c.gridx = 3;
		 		 c.gridy = 0;
   	             c.gridwidth = 1;
   	             c.gridheight = 1;
   	             gridbag.setConstraints(w_datumdo, c);
   	             textControlsPane.add(w_datumdo);
   	             
   	                  
   	             c.gridx = 0;
		 		 c.gridy = 2;
   	             c.gridwidth = 1;
   	             c.gridheight = 1;
   	             gridbag.setConstraints(w_blagaodLabel, c);
   	             textControlsPane.add(w_blagaodLabel);
   	             
   	           c.gridx = 1;
		 		 c.gridy = 2;
   	             c.gridwidth = 1;
   	             c.gridheight = 1;
   	             gridbag.setConstraints(w_blagaod, c);
   	             textControlsPane.add(w_blagaod);
   	             
   	           c.gridx = 2;
		 		 c.gridy = 2;
   	             c.gridwidth = 1;
   	             c.gridheight = 1;
   	             gridbag.setConstraints(Cvrblag, c);
   	             textControlsPane.add(Cvrblag);
   	             
   	           c.gridx = 0;
		 		 c.gridy = 7;
   	             c.gridwidth = 3;
   	             c.gridheight = 1;
   	             gridbag.setConstraints(bl_godina, c);
   	             textControlsPane.add(bl_godina);
   	             
   	             c.gridx = 2;
		 		 c.gridy = 7;
   	             c.gridwidth = 1;
   	             c.gridheight = 1;
   	             gridbag.setConstraints(b_godina, c);
   	             textControlsPane.add(b_godina);

   	           c.gridx = 0;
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

   	             // REMAINDER stretches the message to the end of its row, and CENTER keeps it in
   	             // the middle.
   	             c.gridwidth = GridBagConstraints.REMAINDER; //last
   	             c.anchor = GridBagConstraints.CENTER;
   	             c.gridx = 0;
		 		c.gridy = 10;   	             
   	             gridbag.setConstraints(poruka, c);   	  
   	             textControlsPane.add(poruka); 	
   	             textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

   	             JPanel leftPane = new JPanel();
   	             BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
   	             leftPane.setLayout(leftBox);
   	             leftPane.add(textControlsPane);

   	          JPanel p = new JPanel();
   	        
   	             
   	             JButton wok     = new JButton("Ok");
   	             JButton wcancel = new JButton("Clear");
   	             JButton whelp = new JButton("Pomo\u0107");
   	             
   	             wok.setMnemonic(KeyEvent.VK_O);
   	             wcancel.setMnemonic(KeyEvent.VK_O);
   	             whelp.setMnemonic(KeyEvent.VK_H);
   	             
   	             wok.addActionListener(new ActionListener() {
   	              	public void actionPerformed(ActionEvent e) {
 
   	            	  
   	            	  	if (b_skok.isSelected())
   	            	  	{w_filter = "1";}
   	            	   	 else
   	            	   	{w_filter = "0";}	  

   	            	  	// Eighteen slots, of which only indices 0 to 13 are filled below; the rest
   	            	  	// stay "".
   	            	  	String[] par = {"","","","","","","","","","","","","","","","","",""};
   	            	  	par[0]= p_poduzece;
   	            	  	par[1]= p_nivo;
   	            	  	par[2]= p_skladiste;
   	            	   	par[3]= p_trgovina;
   	            	   	par[4]= p_godina;
   	            	   	par[5]= p_status;
   	            	   	par[6]= "Bl10p04_1";
   	            	   	try {
   	            	   		par[6]= p_operater;
   	            	   		// getText returns the displayed text, not the last committed value, so
   	            	   		// whatever is typed in the field is forwarded as-is.
   	            	   		par[7]= w_blagaod.getText();
   	            	   		par[8]= "";
   	            			par[9]= w_datumod.getText();
   	            			par[10]= w_datumdo.getText();
   	            			par[11]= w_filter;
   	            			// par[12] is "1" when b_godina is ticked, otherwise "0".
   	            			if (b_godina.isSelected())
   	            			{par[12]="1";}
   	            			else
   	            			{par[12]="0";}
   	            			// par[13] is "1" when button1, the default, is selected, otherwise
   	            			// "0". The ButtonGroup keeps exactly one of the two buttons selected.
   	            			if (button1.isSelected())
   	            			{par[13]="1";}
   	            			else
   	            			{par[13]="0";}
   	            			// MAIN PROGRAM
   	            			Bl10p04_1 myprg  = new Bl10p04_1();
   	            			// Runs on the event dispatch thread inside this listener, so the form
   	            			// does not respond until it returns. The message is cleared only when
   	            			// no exception was thrown; otherwise the exception is printed.
   	            			myprg.main(par);
   	            			poruka.setForeground(Color.red);
   	            			poruka.setText("");
   	            		
   	            		
   	            	   	} catch (Exception ep) {
   	            	   		ep.printStackTrace();
   	            	   	} 
   	   	         	}
   	             });         
   	             wcancel.addActionListener(new ActionListener() {
   	              	public void actionPerformed(ActionEvent e) {

 	             	}
   	                });
   	             whelp.addActionListener(new ActionListener() {
   	              	public void actionPerformed(ActionEvent event) {
   	              		// Built fresh on each press from helpDirectory and w_prghelp; a missing
   	              		// file shows up only as a printed exception.
   	              		String[] ppp= {helpDirectory+"/"+w_prghelp+".pdf"};
   	              		try	{
   	              			//run pdf
   	              			Fun.run(ppp);
   	              		} catch (Exception e){e.printStackTrace();}
   	            	   	 
   	        	        
   	            }            		 
   	             });

   	     	    p.add(wok);
   	     	    p.add(whelp);
   	     	  // The layout is set after the buttons are added; LINE_AXIS places Ok and help side
   	     	  // by side.
   	     	  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
   	     	  p.setLayout(leftBox1);
   	             
   	   	     JPanel contentPane = new JPanel();
   	         // Stacks the bordered form above the button row.
   	         BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
   	         contentPane.setLayout(box);
   	         contentPane.add(leftPane);
   	         contentPane.add(p);

   	             setContentPane(contentPane);
   	     

	}
	/**
	 * Required by ActionListener. Every button uses its own anonymous listener, so this body stays
	 * empty.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Passes args straight to the constructor; the window is shown only when construction
	 * completes, and otherwise the error is printed.
	 */
	public static void main(String[] args) {
		try {
		     Bl10p04 m = new Bl10p04(args);
		     m.setVisible(true);
		    } catch (Exception e) {
		    	e.printStackTrace();
		     System.out.println("Error in main");
		    }
	}
}
