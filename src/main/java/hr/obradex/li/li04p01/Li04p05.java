/*
 * Collects the parameters for a partner card report and hands them to Li04p05_1.main as an array
 * of strings. The constructor copies seven session values from its arguments, reads connection and
 * path settings from IniXml.opcije, and opens a JDBC connection that the window-closing handler
 * closes. It then builds the form: date range, partner code range with pickers, and three option
 * checkboxes. The Ok button turns the fields and checkboxes into an 18-slot array, and the help
 * button opens this program's PDF through Fun.run.
 */
package hr.obradex.li.li04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The class's own actionPerformed has an empty body, so every button reacts only through the
 * anonymous listeners attached in the constructor.
 */
public class Li04p05 extends MyJFrame implements ActionListener {

    /**
     * Base name of the help file, which the help button builds as helpDirectory + "/" + "Li04p05"
     * + ".pdf".
     */
    public String w_prghelp      = "Li04p05";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    /**
     * Built as pdfDirectory + naziv_liste + ".pdf" with no separator inserted. For example "out/"
     * gives "out/Kartica_partnera_.pdf", so pdfDirectory needs its own trailing separator.
     */
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
 
    /**
     * Filled from IniXml.opcije in the constructor, where each one becomes "N/A" when its key is
     * absent from the configuration.
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    
    /**
     * The constructor replaces this with the configured value before it builds the date formatter,
     * so this default matters only when the configuration has no dateFormat key.
     */
    public String dateFormat = "dd/MM/yyyy";
    
    /**
     * Stays null when loading the driver or connecting throws, because the assignment is the last
     * step in that try block.
     */
    public Connection con;
    public String naziv_liste = "Kartica_partnera_";
    
    /**
     * Overwritten from args[0] to args[6]. p_godina must parse as an int, because the constructor
     * parses it three times to set up the dates.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    /**
     * Set on each Ok press to "1" when the page-break checkbox is selected and to "0" otherwise,
     * then sent as par[11].
     */
    public String w_filter = "";
   
    public String werrmsg = "";

    /**
     * Red status line in the bottom grid row, cleared after Li04p05_1.main returns without an
     * exception.
     */
    protected JLabel poruka;
	public  JFormattedTextField w_sifpartod;
	public  JFormattedTextField w_sifpartdo;
	public  JFormattedTextField w_datumod;
	public  JFormattedTextField w_datumdo;
	public  Tpartner_Combo Csifpartod;
	public  Tpartner_Combo Csifpartdo;
	private JCheckBox       b_skok;
	private JCheckBox       b_godina;
	private JCheckBox       b_sort_dat_fak;

	
	/**
	 * Expects at least seven arguments, otherwise indexing throws before the window exists.
	 * Configuration is read before connecting, because the driver, URL and credentials come from
	 * it.
	 */
	public Li04p05(String[] args) {
	    
        super.setTitle("Kartica partnera");
        setSize(600, 300);
        Fun.center(this);
        
        // ovo su parametri koje smo dobili sa izbornog meni-a
        p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];
      
        // procitaj ini file
	    try {
            // Loads the settings into IniXml.opcije. A failure is only printed, and the lookups
            // below then fall back to their defaults.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
      
        // uzmi potrebne parametre
        helpDirectory  = IniXml.opcije.get("helpDirectory",  "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory   = IniXml.opcije.get("pdfDirectory",  "N/A");
        acrobatpath    = IniXml.opcije.get("acrobatpath",   "N/A"); 
        dbDriver       = IniXml.opcije.get("dbDriver",   "N/A");
        dbUrl          = IniXml.opcije.get("dbUrl",   "N/A");
        dbUser         = IniXml.opcije.get("dbUser",   "N/A");
        dbPassword     = IniXml.opcije.get("dbPassword",   "N/A");
        dateFormat     = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
      
        // putanja za pdf fajl
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        
        // definiraj connection prema bazi podataka tako da se spojis na bazu
        try {
            String databaseDriverName = dbDriver;
            // Loads the configured driver class by name before DriverManager is asked for a
            // connection. Any failure is printed and the window still opens with con unset.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
     
        // Closing the window closes the connection. The empty catch also absorbs the exception
        // thrown when con was never opened.
        addWindowListener(new WindowAdapter() {
            @Override
			public void windowClosing(WindowEvent e) {
            
            	try { con.close(); } catch (Exception e1) {};
            }
        });

        
		// formati polja
	    DecimalFormat   f_sifpart   = new DecimalFormat("#######0");
	    // The from and to date fields display and parse with this pattern, and their raw text is
	    // what the report receives, so it gets dates in the configured format.
	    SimpleDateFormat f_datum    = new SimpleDateFormat(dateFormat);
	        
	    // komponente prozora
	    w_sifpartod       = new JFormattedTextField(f_sifpart);
	    w_sifpartdo       = new JFormattedTextField(f_sifpart);
	    w_datumod         = new JFormattedTextField(f_datum);
	    w_datumdo         = new JFormattedTextField(f_datum);
	    b_godina          = new JCheckBox();
	    b_skok  	      = new JCheckBox();
	    b_sort_dat_fak    = new JCheckBox();
	    
	    Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -5);
        
        // podrazumijevane vrijednosti 
	    w_sifpartod.setValue(new Integer(0));
	    w_sifpartdo.setValue(new Integer(999999));
	    
	    // od 1. do zadnjeg datuma u godini prijave aplikacije
	    GregorianCalendar danas = new GregorianCalendar();
	    GregorianCalendar ddo   = new GregorianCalendar();
	    // When the logged year is the current year, the end date is now. Otherwise it is December
	    // 31 of the logged year, keeping the current time of day because the hour fields are never
	    // reset.
	    if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)){
	        w_datumdo.setValue(new java.util.Date());
	    }else{
	        // Calendar fields are resolved together at getTimeInMillis. Setting day 31 before the
	        // month therefore cannot roll over, even when the current month is shorter.
	        ddo.set(Calendar.DAY_OF_MONTH,31);
	    	ddo.set(Calendar.MONTH,11);
	    	ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
	    	java.util.Date doset = new java.util.Date();
	    	doset.setTime(ddo.getTimeInMillis());
	    	w_datumdo.setValue(doset); 
	    }
	    
	    // The start date is January 1 of the logged year, again carrying the current time of day.
	    GregorianCalendar dod = new GregorianCalendar();
	    dod.set(Calendar.DAY_OF_MONTH,1);
	    dod.set(Calendar.MONTH,0);
	    dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
	    java.util.Date odset = new java.util.Date();
	    odset.setTime(dod.getTimeInMillis());
	    w_datumod.setValue(odset);
	 
	    // lupe za partnere
	    Csifpartod  = new Tpartner_Combo(w_sifpartod,  15, args[0]);
	    Csifpartdo  = new Tpartner_Combo(w_sifpartdo,  15, args[0]);
    	
	    // labele prozora 
        JLabel w_sifpartodLabel   = new JLabel("Od partnera");
        JLabel w_sifpartdoLabel   = new JLabel("Do partnera");
        JLabel w_datumodLabel     = new JLabel("Od datuma");
        JLabel w_datumdoLabel     = new JLabel("Do datuma");
        JLabel bl_skok            = new JLabel("Svaki partner na svojoj stranici");
        JLabel bl_godina          = new JLabel("Podaci samo iz godine prijave");
        JLabel bl_sort_dat_fak    = new JLabel("Sortiraj po datumu fakture");
      	
        w_sifpartodLabel.setLabelFor(w_sifpartod);
        w_sifpartdoLabel.setLabelFor(w_sifpartdo);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        bl_skok.setLabelFor(b_skok);

        w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od kojega se listaju podaci"));
    	w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do kojgae se listaju podaci"));
    	w_datumod.setToolTipText("Datum od kojega se listaju podaci");
    	w_datumdo.setToolTipText("Datum do kojega se listaju podaci");
    	b_skok.setToolTipText("Da li napraviti skok na novu stranicu kod promijene partnera?"); 
    	b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
    	b_sort_dat_fak.setToolTipText("Sortiranje prema datumu fakture");
    	
        // Defaults: no page break per partner, data from the logged year only, and no sort by
        // invoice date.
        b_skok.setSelected(false);
        b_godina.setSelected(true);
        b_sort_dat_fak.setSelected(false);
        
        w_sifpartod.setColumns(5);
        w_sifpartdo.setColumns(5);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);

	
        poruka = new JLabel("                                      "); 
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));	
				
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        // One constraints object is reused for every cell, so this inset and the anchor below
        // carry over to each later add.
        c.insets.left=5;
        textControlsPane.setLayout(gridbag);
        
          // komponente su formatirane
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;  //reset to default
        c.weightx = 0.0;                   //reset to default
        c.weighty = 0.0;                   //reset to default

        //---------------------------- prvi line --------------------------
        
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


//      ---------------------------  drugi line -------------------------
        
        c.gridx = 0;
        // Rows 1, 4, 5 and 9 hold no component, and GridBagLayout gives empty rows no height, so
        // the gaps in gridy add no space.
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartodLabel, c);
        textControlsPane.add(w_sifpartodLabel);
        
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartod, c);
        textControlsPane.add(w_sifpartod);

        // The picker spans columns 2 and 3, to the right of the code field it fills in.
        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpartod, c);
        textControlsPane.add(Csifpartod);

        //---------------------------- treci line ---------------------------
        
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartdoLabel, c);
        textControlsPane.add(w_sifpartdoLabel);
        
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartdo, c);
        textControlsPane.add(w_sifpartdo);

        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpartdo, c);
        textControlsPane.add(Csifpartdo);
        
        
       	// p r e s k o k    ---------------------------------------------
    
        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(bl_skok, c);
        textControlsPane.add(bl_skok);
               
        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_skok, c);
        textControlsPane.add(b_skok);
    
        // p o d a c i  i z  g o d i n e  
       	// ------------------------------------------------------------
       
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
    
        // sort po datumu fakture
       	// ------------------------------------------------------------
       
        c.gridx = 0;
        c.gridy = 8;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(bl_sort_dat_fak, c);
        textControlsPane.add(bl_sort_dat_fak);
               
        c.gridx = 2;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_sort_dat_fak, c);
        textControlsPane.add(b_sort_dat_fak);
                
        // p o r u k a  
        // ----------------
        
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 10;

        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        // -----------------

        textControlsPane.setBorder(
	        BorderFactory.createCompoundBorder(
	            BorderFactory.createTitledBorder(""),
	            BorderFactory.createEmptyBorder(5,5,5,5)));
        
        // pitanja
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);        
        
        // tipke
        JPanel p = new JPanel();
        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton("Clear");
        JButton whelp = new JButton("Pomo\u0107");
     
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
        
        // kada se pritisne taster 'Ok' desi se sljedece
        wok.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
     
                if (b_skok.isSelected()){
                    w_filter = "1";
                }else{
                    w_filter = "0";
                }
            
            	// pozovi staticki main i prosledi mu parametre                 
	            String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "","",""};
                
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
		        par[4] = p_godina; 
		        par[5] = p_status;
		        // par[6] finally holds the operator id, because the assignment inside the try
		        // replaces this value.
		        par[6] = "Li04p05_1";
               
                try {//------------TRY--------------
	               	par[6] = p_operater;
	            	// getText returns the displayed text, not the value, so an edited but
	            	// uncommitted entry is sent as typed. A committed 999999 is sent as "999999",
	            	// because the pattern has no grouping.
	            	par[7] = w_sifpartod.getText();
	    	    	par[8] = w_sifpartdo.getText();
                    par[9] = w_datumod.getText();
                    par[10] = w_datumdo.getText();
                    par[11] = w_filter;
                    // The year-only and invoice-date-sort flags go out as "1" or "0" in slots 12
                    // and 13.
                    if (b_godina.isSelected()){
                        par[12] = "1";
                    }else{
                        par[12] = "0";
                    }
                    if (b_sort_dat_fak.isSelected()){
                        par[13] = "1";
                    }else{
                        par[13] = "0";
                    }
                    // The report runs synchronously on the event thread through its static main.
                    // If it throws, the stack trace is printed and poruka is left unchanged.
                    Li04p05_1 myprg = new Li04p05_1();
                    myprg.main(par);
                  	
	            	// vrati sve u pocetno stanje	
	            	poruka.setForeground(Color.red);
                    poruka.setText("");
                }catch (Exception ep){ep.printStackTrace();}//-------CATCH----------
                
           }
        });
      
        // kada se pritisne taster 'Clear' desi se sljedece
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });
       	
        // ako je pritisnuta pomoć otvori pdf s uputama za ovaj program
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	// Fun.run receives a one-element array holding the help PDF path, and any failure
            	// is only printed.
            	String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf"};
            	try {
            		Fun.run(ppp);
            	} catch (Exception ex) {
            		ex.printStackTrace();
            	}
            }
          });

        p.add(wok);
        p.add(whelp);
        
        // BoxLayout is installed after the buttons were added. The panel lays out at display time,
        // so the X axis order follows the add order: Ok, then help.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

        // The content pane stacks the bordered form panel above the button row.
        setContentPane(contentPane);
      
    }
    
    public void actionPerformed(ActionEvent e) {
     
    }
    
    // glavni program
     public static void main(String[] args) {
    
		try {  
			Li04p05 m = new Li04p05(args);
            m.setVisible(true);
        } catch (Exception e) { e.printStackTrace();
            System.out.println("Error in main"); }
       
	}
    
}
