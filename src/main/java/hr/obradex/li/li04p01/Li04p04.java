/*
 * Shows a Swing parameter form for a report on incoming invoices and starts that report with the
 * values the user picks. The constructor reads seven context values from its arguments and loads
 * settings through IniXml. It then opens a JDBC connection that is closed again when the window
 * closes. Next it builds the date range, partner range, option and sort inputs with default values
 * and lays them out in a grid. Pressing Ok packs the context and the inputs into an 18-element
 * string array and passes it to Li04p04_1.main, while Pomoć opens a help PDF through Fun.run.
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
 * SWING forma sa parametrima za listanje ULAZNIH faktura za koje nije napravljen VIRMAN
 * @name     Li04p04
 * @see      SWING forma
 * @category drugo
 */

/**
 * Klasa Li04p04 (listanje ULAZNIH faktura za koje nije napravljen VIRMAN)
*/

public class Li04p04 extends MyJFrame implements ActionListener {
	/**
	 * Definicija parametara
	 * @param w_prghelp   - naziv help file-a
	 * @param helpDirectory  - direktorij za help  file-ove
	 * @param databaseDirectory - direktorij za database
	 * @param sNameOfPdf - naziv PDF file-a
	 * @param acrobatpath - naziv puta za acrobat reader
	 * @param pdfDirectory - naziv puta za pdf file-a
     * @param dbDriver    - naziv puta za drajver za bazu
     * @param dbUrl       - naziv puta za bazu
     * @param dbUser      - naziv korisnika za bazu
     * @param dbPassword  - password za bazu
     * @param dateFormat  - format datuma
     * @param con    - connect
     * @param naziv_liste - naziv liste
     * @param p_poduzece - sifra poduzeca
     * @param p_nivo - nivo za poduzece
     * @param p_skladiste - sifra skladista
     * @param p_trgovina - sifra trgovine
     * @param p_godina - sifra godine
     * @param p_status   -  status operatera
     * @param p_operater - operater
     * @param w_filter    - filter
     * @param werrmsg - error teks
	 */
	public String w_prghelp = "Li04p04";
	/**
	 * These path and database settings are overwritten in the constructor from IniXml.opcije, with
	 * N/A as the value when a key is absent.
	 */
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
     * Also the fallback when the setting is missing. It builds the SimpleDateFormat of both date
     * fields, so the date text sent on Ok follows this pattern.
     */
    public String dateFormat = "dd/MM/yyyy";	 
    /**
     * Opened in the constructor and closed in the windowClosing handler. It stays null if loading
     * the driver or connecting throws.
     */
    public Connection con;
    /**
     * Joined as pdfDirectory + naziv_liste + ".pdf" with no separator added. For example,
     * pdfDirectory "C:/pdf/" yields
     * "C:/pdf/Listanje_ulaznih_faktura_za_koje_nisu_napravljeni_virmani_.pdf".
     */
    public String naziv_liste = "Listanje_ulaznih_faktura_za_koje_nisu_napravljeni_virmani_";
    /**
     * The constructor replaces these context values with args[0] to args[6], and Ok passes them on
     * as the first entries of the report parameters.
     */
    public String p_poduzece = "0"; 
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";   
    public String p_status = "0";
    public String p_operater = "";
    /**
     * Set on each Ok press to "1" when the page-break checkbox is ticked, otherwise "0", and sent
     * as par[11].
     */
    public String w_filter = "";
    public String werrmsg = "";

    protected JLabel poruka;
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

    public Li04p04(final String[] args) {
		super.setTitle("Listanje ulaznih faktura za koje nisu napravljeni virmani");
		setSize(600, 300);
		Fun.center(this);
		// args must hold at least seven elements. p_godina (args[4]) must also parse as an int,
		// because the date defaults below call Integer.parseInt on it.
		p_poduzece = args[0]; 
		p_nivo = args[1];
		p_skladiste = args[2]; 
		p_trgovina = args[3]; 
		p_godina = args[4];   
		p_status = args[5];   
		p_operater = args[6]; 

		// inicijalizacija puta i acrobat reader-a
		try {
		     // A failure here is only printed, and the reads from IniXml.opcije that follow still
		     // run.
		     IniXml.IniXml();  	   		
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// direktoriji iz inixml
    	helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    	pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    	acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    	dbDriver = IniXml.opcije.get("dbDriver","N/A");
    	dbUrl = IniXml.opcije.get("dbUrl","N/A");
    	dbUser = IniXml.opcije.get("dbUser","N/A");
    	dbPassword = IniXml.opcije.get("dbPassword","N/A");
    	dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    	sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    	
    	// connect to database
		try {
            String databaseDriverName = dbDriver;
            // Loads and instantiates the driver class named in the settings before connecting. Any
            // failure is printed and the form still opens, without a connection.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);            		
  		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// close database
		addWindowListener(new WindowAdapter() {
  		  // Exceptions from close, including a null connection, are swallowed so the window can
  		  // still close.
  		  public void windowClosing(WindowEvent e) {
			try {
  		       con.close();
			}
			catch (Exception e1) {}
  		  }
  		});

	    // Partner codes are plain integers with no grouping, so "0" and "999999" stay as typed.
	    DecimalFormat f_sifpart = new DecimalFormat("#######0");
	    SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);	  
	    w_sifpartod = new JFormattedTextField(f_sifpart);
	    w_sifpartdo = new JFormattedTextField(f_sifpart);
	    w_datumod = new JFormattedTextField(f_datum);
	    w_datumdo = new JFormattedTextField(f_datum);
	    b_godina = new JCheckBox();
	    b_skok = new JCheckBox();
   		button1 = new JRadioButton("datumu DVO-a", true);
   		button2 = new JRadioButton("broju UF-a", false);
   		ButtonGroup group = new ButtonGroup();
        group.add(button1);
        group.add(button2);
       
        // defaultne vrijednosti
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -5);
        w_sifpartod.setValue(new Integer(0));	    
        w_sifpartdo.setValue(new Integer(999999));
        GregorianCalendar danas = new GregorianCalendar();
	    GregorianCalendar ddo = new GregorianCalendar();
        // The end date defaults to today when the login year is the current year. For any other
        // year it is 31 December of the login year, with the current time of day kept.
        if (danas.get(Calendar.YEAR)==Integer.parseInt(p_godina)) {
        	w_datumdo.setValue(new Date());        	
        }
        else {
        	// The calendar fields are only resolved when getTimeInMillis runs, so these three set
        	// calls combine into 31 December of p_godina.
        	ddo.set(danas.DATE, 31);
        	ddo.set(danas.MONTH, 11);
        	ddo.set(danas.YEAR,Integer.parseInt(p_godina));
  			Date doset = new Date();
  			doset.setTime(ddo.getTimeInMillis());
  			w_datumdo.setValue(doset); 
        }
	    GregorianCalendar dod = new GregorianCalendar();
	    // The start date always defaults to 1 January of the login year.
	    dod.set(danas.DATE, 1);
	    dod.set(danas.MONTH, 0); // 0->siječanj
	    dod.set(danas.YEAR,Integer.parseInt(p_godina));
  		Date odset = new Date();
  		odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset); 

        // partneri combo
        Csifpartod = new Tpartner_Combo(w_sifpartod,15,args[0]);
        Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,args[0]);

		JLabel w_sifpartodLabel = new JLabel("Od partnera");
	    JLabel w_sifpartdoLabel = new JLabel("Do partnera");
		JLabel w_datumodLabel = new JLabel("Od datuma");
	    JLabel w_datumdoLabel = new JLabel("Do datuma");
	    JLabel bl_skok = new JLabel("Svaki partner na svojoj stranici");
	    JLabel bl_godina = new JLabel("Podaci samo iz godine prijave");
	    JLabel l_sort = new JLabel("Podatke sortirati po");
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
	    // By default the data is limited to the login year and no page break is made per partner.
	    b_godina.setSelected(true);
	    w_sifpartod.setColumns(5);
	    w_sifpartdo.setColumns(5);
	    w_datumod.setColumns(6);
	    w_datumdo.setColumns(6);
		b_skok.setSelected(false);
		
		// poruke
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground( Color.red );
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	 
		// layout
		JPanel textControlsPane = new JPanel();
		
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		
		// The same constraints object is reused for every cell, so this left inset and the anchor
		// and fill below apply to all components. Each block then only resets the grid position
		// and span.
		c.insets.left=5;
				
		textControlsPane.setLayout(gridbag);
		
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;

		
		c.weightx = 0.0;                //reset to the default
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
		gridbag.setConstraints(w_sifpartodLabel, c);
		textControlsPane.add(w_sifpartodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartod, c);
		textControlsPane.add(w_sifpartod);
		
		// The combo spans columns 2 and 3 next to its code field.
		c.gridx = 2;
		c.gridy = 2;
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
		
		// The row numbers leave gaps such as rows 1, 4, 5 and 9. GridBagLayout gives empty rows no
		// height, so these gaps add no space.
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
		
		// REMAINDER lets the message label take the rest of its row, and CENTER replaces the WEST
		// anchor used for the other cells.
		c.gridwidth = GridBagConstraints.REMAINDER;     //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(""),
			BorderFactory.createEmptyBorder(5, 5, 5, 5)));		
		
		JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);

		JPanel p = new JPanel();

	    JButton wok = new JButton("Ok");
	    JButton wcancel = new JButton("Clear");
	    JButton whelp = new JButton("Pomoć");

	    // Alt+O triggers Ok and Alt+H triggers Pomoć.
	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_O);
	    whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener() {
  	        public void actionPerformed(ActionEvent e) {
  				if (b_skok.isSelected()) {
  					w_filter = "1";
  				}
  				else {
  					w_filter = "0";
  				}
  	        	// Eighteen slots are created, and entries 0 to 13 are filled below. The rest stay
  	        	// empty strings, so the receiver never sees null in this array.
  	        	String[] par = {"","","","","","","","","","","","","","","","","","" };  			
  	            par[0]=p_poduzece;
  			    par[1]=p_nivo;
  		    	par[2]=p_skladiste;
  			    par[3]=p_trgovina;
  	            par[4]=p_godina;
  	            par[5]=p_status;
  	            par[6]="Li04p04_1";
  			    try {
  					// par[6] ends up holding the operator.
  					par[6]=p_operater;
  				    // getText returns the text as displayed. Codes go out as typed, and dates are
  				    // in the dateFormat pattern, for example "01/01/2024" with the default
  				    // pattern.
  				    par[7]=w_sifpartod.getText();
  					par[8]=w_sifpartdo.getText();
  					par[9]=w_datumod.getText();
  					par[10]=w_datumdo.getText();
  					par[11]=w_filter;
  					if (b_godina.isSelected()) {
  						par[12] = "1";
  					}
  					else {
  						par[12] = "0";
  					}
  					// par[13] is "1" for sorting by the DVO date (first radio button) and "0" for
  					// sorting by the UF number.
  					if (button1.isSelected()) {
  						par[13] = "1";
   					}
   				    else {
   					    par[13] = "0";
   				    }   				 
  				    // Starts the report with the assembled parameters and then clears the message.
  				    // Any exception is only printed, and the form stays open.
  				    Li04p04_1 myprg = new Li04p04_1();
  					myprg.main(par);
  					poruka.setForeground( Color.red );
  	 				poruka.setText("");
  				} 
  				catch (Exception ep) {
  					ep.printStackTrace();
  				}
            }
        });
     
        wcancel.addActionListener(new ActionListener() {
  	         public void actionPerformed(ActionEvent e) {

              }
          });
 
          // da li koristimo HELP
 		  whelp.addActionListener(new ActionListener() {
 	            public void actionPerformed(ActionEvent event) {
 	            	// The help file path is helpDirectory, then '/', then Li04p04.pdf. Fun.run
 	            	// receives it as a one-element array.
 	            	String[] ppp = {helpDirectory + '/' + w_prghelp + ".pdf"};
             
                try {
                	Fun.run(ppp);
                } catch (Exception e) {
                	e.printStackTrace();
                }
            }
        });

 		    // Only Ok and Pomoć are placed in the button row, which is laid out left to right.
 		    p.add(wok);
 		    p.add(whelp);
 		    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
 		    p.setLayout(leftBox1);
         
 		    // glavna forma
         JPanel contentPane = new JPanel();
         // The parameter panel is stacked above the button row.
         BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
         contentPane.setLayout(box);


         contentPane.add(leftPane);
         contentPane.add(p);
         setContentPane(contentPane);
         

      
    }

	/**
	 * Required by ActionListener. This frame is not registered as a listener on any component
	 * here, because the buttons use their own anonymous listeners.
	 */
	public void actionPerformed(ActionEvent e) {
	}
	
	
	/**
	 * Forwards the context arguments to the form and shows it. Construction errors are printed
	 * together with "Error in main".
	 */
	public static void main(String[] args) {
		try {
			Li04p04 m = new Li04p04(args);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
	
}
