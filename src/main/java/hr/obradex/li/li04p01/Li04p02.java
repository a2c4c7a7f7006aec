/*
 * Collects report parameters in a Swing form and hands them to Li04p02_1, whose main is called
 * when Ok is pressed. The constructor runs in a fixed order: it takes the seven operator values
 * from its arguments, reads settings through IniXml, opens a JDBC connection, then builds the
 * fields with defaults for the login year. The Ok handler reads the fields and checkboxes into one
 * string array and passes it on. The shared connection is closed when the window closes, and main
 * creates the frame and shows it.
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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Naziv modula - Li04p02
 * Definiranje ulaznih parametara za listanje nerijesenih ulaznih faktura po partnerima<br>
 */

public class Li04p02 extends MyJFrame implements ActionListener {
 
	//Polja potrebna za funkcionalnost frame-a
    public String     w_prghelp       = "Li04p02";          // Naziv help datoteke
    /**
     * Filled from configuration; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
     */
    public String     helpDirectory   = "";                 // Direktorij u kojem su help file-ovi
    public String     databaseDirectory  = "";              // Direktorij u kojem se nalazi baza podataka
    /**
     * Built as pdfDirectory + naziv_liste + ".pdf" with no separator added, so the configured
     * pdfDirectory must end with its own path separator.
     */
    public String     sNameOfPdf      = "";                 // Pun naziv kompletnog pdf filea sa direktorijem
    public String     acrobatpath     = "";                 // Direktorij u kojem se nalazi aplikacija acrobat
    public String     pdfDirectory    = "";                 // Direktorij u koji se generiraju pdf files
    public String     dbDriver        = "";                 // Driver za bazu podataka
    public String     dbUrl           = "";                 // URL baze podataka
    public String     dbUser          = "";                 // User za spajanje na bazu podataka
    public String     dbPassword      = "";                 // Password za spajanje na bazu podataka 
    public String     dateFormat      = "dd/MM/yyyy";       // Format datuma
    
    /**
     * Opened in the constructor and closed when the window closes; it stays null if loading the
     * driver or connecting fails, because that exception is only printed.
     */
    public Connection con;                                  // Veza prema bazi podataka
    public String     naziv_liste     = "Listanje_nerijesenih_ulaznih_faktura_po_partnerima_"; // Naziv izvjestaja
    public String     p_poduzece      = "0";                // Sifra poduzeca
    public String     p_nivo          = "0";                // Razina pristupa        
    public String     p_skladiste     = "0";                // Sifra skladista         
    public String     p_trgovina      = "0";                // Sifra trgovine             
    /**
     * Parsed with Integer.parseInt to build the default date range, so a non-numeric value makes
     * the constructor throw NumberFormatException.
     */
    public String     p_godina        = "0";                // Godina u koju se ulazi                
    public String     p_status        = "0";                // Status u poslovanju             
    public String     p_operater      = "";                 // Sifra operatera
    /**
     * Recomputed on every Ok click from b_skok and sent as par[11].
     */
    public String     w_filter        = "";                 // Skok na novu stranicu kod promjene partnera ("1"/"0")
    public String     werrmsg         = "";
    
    protected JLabel  poruka;

    private JFormattedTextField w_sifpartod;
    private JFormattedTextField w_sifpartdo;
    private JFormattedTextField w_datumod;
    private JFormattedTextField w_datumdo;   
    
    private Tpartner_Combo Csifpartod;
    private Tpartner_Combo Csifpartdo;       
    
    private JCheckBox b_skok;
    private JRadioButton button1;
    private JRadioButton button2;
    private JCheckBox b_godina;
    
    /**
     * args must hold at least seven entries in the order company, level, warehouse, shop, year,
     * status, operator; fewer throws ArrayIndexOutOfBoundsException before any window appears.
     */
    public Li04p02(String[] args) {
        super.setTitle("Listanje neriješenih ulaznih faktura po partneru");
        setSize(600, 300);
        Fun.center(this);

        //S ovim procedurama se napune parametri operatera
        p_poduzece         = args[0];
        p_nivo             = args[1];
        p_skladiste        = args[2];
        p_trgovina         = args[3];
        p_godina           = args[4];
        p_status           = args[5];
        p_operater         = args[6];

        //S ovim procedurama se napune parametri iz konfiguracijske datoteke
        try {
            // A failure while loading settings is only printed; each lookup below then relies on
            // the default given as its second argument.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
        dbUser             = IniXml.opcije.get("dbUser", "N/A");
        dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat         = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        sNameOfPdf         = pdfDirectory + naziv_liste + ".pdf";

        // Povezivanje sa bazom podataka  
        try {
            String           databaseDriverName = dbDriver;
            // Loading the driver class by name lets it register with DriverManager, which
            // getConnection needs to find a driver for dbUrl.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Prekidanje veze sa bazom podataka
        addWindowListener(new WindowAdapter() {
                // Exceptions from close are swallowed, so closing the window still works when con
                // is null or already closed.
                public void windowClosing(WindowEvent e) {
                    try {
                        con.close();
                    } catch (Exception e1) {
                    }
                }
            });

        //Formatiranje polja
        DecimalFormat f_sifpart = new DecimalFormat("#######0");
        // Uses the configured dateFormat, so the date text later passed to the report is in that
        // same format.
        SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
    
        w_sifpartod = new JFormattedTextField(f_sifpart);
        w_sifpartdo = new JFormattedTextField(f_sifpart);    
        w_datumod = new JFormattedTextField(f_datum);
        w_datumdo = new JFormattedTextField(f_datum);

        b_godina = new JCheckBox();
        b_skok = new JCheckBox();
        button1 = new JRadioButton("datumu DVO-a",true);
        button2 = new JRadioButton("broju UF-a",false);
        ButtonGroup group = new ButtonGroup();
    	group.add(button1);
    	group.add(button2);

        // Inicijaliziranje polja
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);
		
        // The defaults 0 to 999999 select every partner code up to six digits.
        w_sifpartod.setValue(new Integer(0));
        w_sifpartdo.setValue(new Integer(999999));
        
		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();		
		
		// If the login year equals the current year, the end date is today; for any other login
		// year it becomes 31 December of that year.
		if(danas.get(Calendar.YEAR) == Integer.parseInt(p_godina))						
		{
		   w_datumdo.setValue(new Date());
		}
		else
		{
		   // Calendar.set defers recalculation until getTimeInMillis, so setting day 31 before the
		   // month still gives 31 December; the time of day stays the current one.
		   ddo.set(Calendar.DATE,31);
		   ddo.set(Calendar.MONTH,Calendar.DECEMBER);
		   ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
		   java.util.Date doset = new java.util.Date();
		   doset.setTime(ddo.getTimeInMillis());
		   w_datumdo.setValue(doset);
		}
		
    		// The start date is always 1 January of the login year, built the same way as the end
    		// date.
    		GregorianCalendar dod = new GregorianCalendar();
		dod.set(Calendar.DATE,1);
		dod.set(Calendar.MONTH,Calendar.JANUARY);
		dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());    		
		w_datumod.setValue(odset);        			   
			   		   
        //Combo box, koji sadrzi popis svih partnera
        Csifpartod = new Tpartner_Combo(w_sifpartod, 15, args[0]);
        Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, args[0]);
                
        //Dodjeljivanje naziva ulaznim poljima
        JLabel w_sifpartodLabel = new JLabel("Od partnera");
        JLabel w_sifpartdoLabel = new JLabel("Do partnera");
        JLabel w_datumodLabel = new JLabel("Od datuma");
        JLabel w_datumdoLabel = new JLabel("Do datuma");
        JLabel bl_skok = new JLabel("Svaki partner na svojoj stranici");
        JLabel bl_godina = new JLabel("Podaci samo iz godine prijave");
        JLabel l_sort = new JLabel("Podatke sortirati po");

        //Povezivanje labela s ulaznim poljima
        w_sifpartodLabel.setLabelFor(w_sifpartod);
        w_sifpartdoLabel.setLabelFor(w_sifpartdo);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        bl_skok.setLabelFor(b_skok);

        //Postavljanje dodatnog upozorenja ulaznim poljima
        w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od kojega se listaju podaci"));
        w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do kojgae se listaju podaci"));
        w_datumod.setToolTipText("Datum od kojega se listaju podaci");
        w_datumdo.setToolTipText("Datum do kojega se listaju podaci");
        b_skok.setToolTipText("Da li napraviti skok na novu stranicu kod promijene partnera?");
        b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
        
        //Određivanje defaultne vrijednosti
        b_godina.setSelected(true);
        
        //Sirina ulaznih polja
        w_sifpartod.setColumns(5);
        w_sifpartdo.setColumns(5);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);

        b_skok.setSelected(false);
        
        // Kreiranje labele za ispis poruka
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        //Grid Bag.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // One GridBagConstraints object is reused for every component; setConstraints stores a
        // copy, so later changes to c do not affect components already added.
        c.insets.left = 5;

        textControlsPane.setLayout(gridbag);

        // Every cell is left-aligned with no fill or stretching; only the message row at the end
        // switches to centered.
        c.anchor = GridBagConstraints.WEST;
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
	    // GridBagLayout skips empty row indexes, so jumping from row 0 to row 2 and later to row 6
	    // leaves no blank rows.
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
	
	    c.gridx = 2;
	    c.gridy = 2;
	    // The combo spans grid columns 2 and 3, next to the code field it was built with.
	    c.gridwidth = 2;
	    c.gridheight = 1;
	    gridbag.setConstraints(Csifpartod, c);
	    textControlsPane.add(Csifpartod);
	    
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

	    // REMAINDER makes the message label take the rest of row 9, and CENTER places it in the
	    // middle of that span.
	    c.gridwidth = GridBagConstraints.REMAINDER; //end row
	    c.anchor = GridBagConstraints.CENTER;

	    c.gridx = 0;
	    c.gridy = 9;
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);

	    // The titled border with an empty title, wrapped around a 5-pixel empty border, frames the
	    // fields without a caption.
	    textControlsPane.setBorder(BorderFactory
	        .createCompoundBorder(BorderFactory.createTitledBorder(""),
	            BorderFactory.createEmptyBorder(5, 5, 5, 5)));

	    JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);
	    
        //Kreiranje ok-cancel-help button-a
        JPanel buttonPane = new JPanel();
        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton("Clear");
        JButton whelp = new JButton("Pomoć");
        
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

        //Action na klik na Ok button
        wok.addActionListener(new ActionListener() 
        {
           // Builds the parameter array from the current field text and checkbox states on every
           // click, so changes made after an earlier run are picked up.
           public void actionPerformed(ActionEvent e) 
           {
           		if(b_skok.isSelected())
					{
					  w_filter = "1";
					}
					else
					{
					  w_filter = "0";
					}
					// The array has 18 slots; this handler fills indexes 0 to 13, and the rest
					// stay empty strings.
					String[] par = {"","","","","","","","","","","","","","","","","",""};
                    par[0] = p_poduzece;
                    par[1] = p_nivo;
			        par[2] = p_skladiste;		            		            
			        par[3] = p_trgovina;
			        par[4] = p_godina;
			        par[5] = p_status;										    			    			     
			        par[6] = "Li04p02_1";                    
                    try 
                    {
                        // From here on, slots 6 to 13 carry operator, partner from and to, date
                        // from and to, page-break flag, year-only flag and sort flag.
                        par[6]  = p_operater;				    			    			    			    
			            // getText returns the text as displayed, so partner codes and dates arrive
			            // as formatted strings, not as the parsed field values.
			            par[7]  = w_sifpartod.getText();
			            par[8]  = w_sifpartdo.getText();  
			            par[9]  = w_datumod.getText();
			            par[10] = w_datumdo.getText();
			            par[11] = w_filter;
					    // "1" limits the data to the login year; "0" asks for all years.
					    if(b_godina.isSelected())
					    {
					      par[12] = "1";
					    }
					    else
					    {
					      par[12] = "0";
					    }   
					    
					    // The two radio buttons are in one ButtonGroup, so exactly one is
					    // selected: "1" means sort by DVO date, "0" means sort by UF number.
					    if(button1.isSelected())
					    {
					      par[13] = "1";
					    }
					    else
					    {
					      par[13] = "0";
					    }   
					    			    
                        // main runs inside the event-dispatch thread, so the form does not respond
                        // until it returns; an exception it throws is printed and skips clearing
                        // the message.
                        Li04p02_1 myprg = new Li04p02_1();
                        myprg.main(par);
                        
                        poruka.setForeground(Color.red);
                        // The message label is emptied only after the report call returns
                        // normally.
                        poruka.setText("");                        
                    } 
                    catch (Exception ep) 
                    {
                        ep.printStackTrace();
                    }
                   	
           }
        });

        //Action na clear button
        wcancel.addActionListener(new ActionListener() 
        {
           public void actionPerformed(ActionEvent e) 
           {
           }
        });

        //Action na help button
        whelp.addActionListener(new ActionListener() 
        {
            // The help file path comes from helpDirectory and w_prghelp and is handed to Fun.run
            // as a one-element array; any failure is only printed.
            public void actionPerformed(ActionEvent event) {
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //Dodavanje button-a na GUI
        buttonPane.add(wok);
        buttonPane.add(whelp);
        
        //wok, whelp button layout
    	BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
    	buttonPane.setLayout(leftBox1);

        // The content pane stacks the bordered field panel above the button row along the vertical
        // axis.
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(buttonPane);       
        setContentPane(contentPane);        
    }

	//S ovim procedurama se definiraju sve akcije
    public void actionPerformed(ActionEvent e) {
    }

    //S ovim proceduram se poziva ekran
    public static void main(String[] args) {
        // Exceptions thrown while building the frame are printed with "Error in main", and no
        // window is shown.
        try {
            Li04p02 m = new Li04p02(args);
            m.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main"); 
        }
    }
}
