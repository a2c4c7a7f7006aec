/*
 * Shows a small Swing window for the staff-by-qualification report: a "Do datuma" date field, a
 * red message line, an Ok button and a help button. main builds an instance and then calls main_1
 * on it. main_1 reloads the settings, opens a JDBC connection on that instance, and then builds
 * and shows a second instance. Ok packs the launch parameters, the sort choice and the typed date
 * into a string array and hands it to Od50p10_1.main. Closing the shown window closes the
 * connection held by the first instance.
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

public class Od50p10 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Od50p10";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
	/**
	 * Set only by main_1; it stays null if the driver or connection step fails.
	 */
	public Connection con;
	public String naziv_liste = "Struktura zaposlenika prema stru/u010Dnoj spremi";
	public JFrame frame;
	/**
	 * These seven fields hold the launch arguments at positions 0 to 6. The constructor and main_1
	 * both copy them, and Ok forwards them unchanged.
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

        
    private JFormattedTextField w_datumod;
    private JFormattedTextField w_datumdo;
    private JRadioButton button4;//1
    private JRadioButton button5;//2
    private JCheckBox b_oj;
    
    /**
     * Needs at least seven arguments. A shorter array throws ArrayIndexOutOfBoundsException while
     * args is being copied, before any component is built.
     */
    public Od50p10(String[] args) {
        super.setTitle("Struktura zaposlenika prema stručnoj spremi");
  
 	    try {
 	      // If loading the settings throws, the exception is only printed and the lookups below
 	      // still run. Each lookup passes "N/A" as its default.
 	      IniXml.IniXml();
 	    }
 	    catch (Exception ep) {
 	      ep.printStackTrace();
 	    }
 	    this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
 	    this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
 	    this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
 	    this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
 	   this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
 	   this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
 	   this.dbUser = IniXml.opcije.get("dbUser", "N/A");
 	   this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    	p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];

		SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
        // Each field gets its own SimpleDateFormat, so text is parsed and shown as two-digit day,
        // two-digit month and four-digit year, separated by dots.
        w_datumod = new JFormattedTextField(f_datum);
        w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
        b_oj=new JCheckBox();
        
        button4 = new JRadioButton("Šifri",true);
        button5 = new JRadioButton("Prezimenu",false);
        
        
        //Group the radio buttons.
        ButtonGroup group2 = new ButtonGroup();
        group2.add(button4);//1
        group2.add(button5);//2
        
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -5);
        // The end date starts as the current moment. The start date below is derived from it, so
        // this must run first.
        w_datumdo.setValue(new java.util.Date());
        
        // Moves the day to 1 and the month to January but keeps the year and the clock time. A
        // value in any month therefore becomes the first of January of the same year at the same
        // time of day.
        GregorianCalendar dod = new GregorianCalendar();
        dod.setTime((java.util.Date)w_datumdo.getValue());
        dod.set(Calendar.DAY_OF_MONTH,1);//danas je prvi...
        dod.set(Calendar.MONTH,Calendar.JANUARY);//od pocetka godine
        java.util.Date odset=new java.util.Date();
        odset.setTime(dod.getTimeInMillis());
        
        w_datumod.setValue(odset);
        
        JLabel w_datumodLabel = new JLabel("Od datuma");
        JLabel w_datumdoLabel = new JLabel("Do datuma");

        b_oj.setToolTipText("Radnike pokazati po OJ?");
        b_oj.setSelected(true);

        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);

        w_datumdo.setToolTipText("Datum zaposlenjado kojega se listaju podaci");
        w_datumdo.setColumns(6);

        // The text of spaces gives the label a visible width before any message is set.
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));        

    	JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

    	// The same GridBagConstraints object is reused for every component. This works because
    	// setConstraints stores its own copy of the values at each call.
    	c.insets.left=5;
        textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;     	
    	
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);        	

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);      	
    	
		// REMAINDER with column 0 and row 7 makes the message span the whole width under the date
		// row. Empty rows between them take no height.
		c.gridwidth = GridBagConstraints.REMAINDER; //last
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 7;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);        

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		                                BorderFactory.createTitledBorder(""),
		                                BorderFactory.createEmptyBorder(5,5,5,5)));

                

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        
        
        //Lay out the buttons from left to right.
        JPanel p = new JPanel();
        JButton wok=new JButton("Ok");
        JButton wcancel=new JButton("Clear");
        JButton whelp=new JButton("Pomoć");
        
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
        
        wok.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(ActionEvent e) {
                // Slots that are never assigned stay empty strings, so the callee sees empty
                // strings there, never null.
                String[] par={"","","","","","","","","","","","","","","","","","",};
                par[0]=p_poduzece;
                par[1]=p_nivo;
                par[2]=p_skladiste;
                par[3]=p_trgovina;
                par[4]=p_godina;
                par[5]=p_status;
                par[6]="Od50p10_1";
              	try{
              		// This assignment replaces the program name set just above, so slot 6 reaches
              		// Od50p10_1 as the operator.
              		par[6]=p_operater;
					par[7]="1";
		            par[8]="2";
					// Slot 9 is "2" only when "Prezimenu" is chosen. When "Šifri" is chosen it
					// stays an empty string.
					if (button5.isSelected() ) 
						par[9]="2"; 
							
					// Passes the raw text of the field, not the parsed Date, so whatever is typed
					// there is sent as is.
					par[10]=w_datumdo.getText();
					
		        	// Any exception from the report is caught below and printed, and the message
		        	// line is then not cleared.
		        	Od50p10_1 myprg=new Od50p10_1();    
		    	    myprg.main(par);
		    	    
		        	poruka.setForeground(Color.red);
		        	poruka.setText("");	    	   
              	} catch (Exception ep) {
                  ep.printStackTrace();
              	}                                  
            }
        } );
                
        wcancel.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(ActionEvent e) {
            }
        } );                
        
        whelp.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(ActionEvent event) {
            	// Builds the help path from the help directory, a slash, w_prghelp and ".pdf", and
            	// passes it as the single argument to Fun.run.
            	String[] ppp = { helpDirectory+"/" + w_prghelp +".pdf" }; 
            	try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

            }
        } );                
        
                p.add(wok);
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
    
public void actionPerformed(ActionEvent e) {
   }    
    
 /**
  * Repeats the argument copy and settings load done in the constructor. It then adds the database
  * connection and the visible frame, so it must run after construction with the same seven or more
  * arguments.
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
          }
          catch (Exception ep) {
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
        // Joins the directory and list title with no separator added, so pdfDirectory must already
        // end with one to give a file inside it.
        sNameOfPdf = pdfDirectory + this.naziv_liste + ".pdf";
        // --- uspostavljanje veze s bazom
 		try
        {
            //uspostava veze sa bazom i otvaranje datoteke baze podataka
			String databaseDriverName = dbDriver;
            String databaseUrl = dbUrl;
        	
            // Loading the class by name registers the configured driver with DriverManager before
            // getConnection is called. With the "N/A" default this throws, and the exception is
            // printed.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(databaseUrl, dbUser, dbPassword);
        }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
 	 
 		// This instance is not made visible here. A second instance is built and shown, while con
 		// stays on this one.
 		frame = new Od50p10( args);        
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try
                {   //zatvaranje veze s bazom
                    // If the connection was never opened, con is null and the NullPointerException
                    // is caught and printed.
                    con.close();
                }
                catch(Exception sqle)
                {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }}); 
     // The frame is sized before centring so that Fun.center works on its final 500 by 200 size.
     frame.setSize(500,200);
    Fun.center(frame);
    frame.setVisible(true);
 	    
    }
    
/**
 * The constructor runs first, then main_1, so the settings are read twice before the window
 * appears.
 */
public static void main(String args[])
{
	Od50p10 m = new Od50p10(args);
	m.main_1(args);
}
     
}
