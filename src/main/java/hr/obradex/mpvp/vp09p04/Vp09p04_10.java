/*
 * Builds a Swing parameter form for a report and launches the report with the values entered. The
 * warehouse is fixed to the startup warehouse. The date range defaults to the first day of the
 * current year through today. A transaction-type code can be typed or picked from a combo. main
 * builds one instance and calls main_1 on it, which reads settings through IniXml and opens a JDBC
 * connection. main_1 then opens and shows a second window, and closing that window closes the
 * connection. Pressing print packs the startup arguments and the form values into a string array
 * and passes it to Vp09p04_6.main.
 */
package hr.obradex.mpvp.vp09p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The instance built in main is never made visible by this code; it holds the settings and the
 * connection. The window opened in main_1 is the one the user sees and prints from.
 */
public class Vp09p04_10 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Vp09p02_10";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String naziv_cjenika = "";
	public String dateFormat = "dd/MM/yyyy" ;
	public JFrame frame;  
	/**
	 * The p_ values start as "0" and are replaced from args[0] to args[6] in both the constructor
	 * and main_1, so args must have at least seven entries.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String w_filter = "";
    protected JLabel poruka;
    public String werrmsg = " ";
    
    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_sifsklado;
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;
    public JFormattedTextField w_sifsklaiz;
    public JFormattedTextField w_sifsklau;
    public JFormattedTextField w_sifprom;

    public final Tskladis_Combo Csifsklaiz;
    public final TvrpromVpi_Combo Csifprom;

    public static JComponent p_artikal;

	/**
	 * args[0] and args[2] must parse as integers, because they go through Integer.parseInt below;
	 * otherwise a NumberFormatException escapes the constructor.
	 */
	public Vp09p04_10(String[] args) {
        super.setTitle("Rekapitulacija prelaznica");
        
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
	    // "###0" has no grouping, so warehouse 1234 shows as "1234" rather than "1,234", and the
	    // print handler passes that digit string as is; the transaction-type field shares this
	    // format object.
	    DecimalFormat f_sifskla = new DecimalFormat("###0");
	    w_sifsklaiz = new JFormattedTextField(f_sifskla);
	    w_datumod = new JFormattedTextField(new SimpleDateFormat( dateFormat));
	    w_datumdo = new JFormattedTextField(new SimpleDateFormat( dateFormat));
	          
	    w_sifprom = new JFormattedTextField(f_sifskla);
	    w_sifprom.setValue(new Integer(0));
	    
	    w_sifsklaiz.setValue(new Integer(0));
	    w_datumdo.setValue(new Date());
        // Derives the start date from today's value in w_datumdo by setting the day to 1 and then
        // the month to 0. The result is the first day of January of the current year, keeping the
        // current time of day, which the date format does not show.
        java.util.GregorianCalendar dod = new GregorianCalendar();
        dod.setTime((java.util.Date)w_datumdo.getValue());
        dod.set(dod.DATE, 1);
        dod.set(dod.MONTH, 0);
        java.util.Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);  

	    // Each combo is bound to its text field; the company code is passed as an int to the
	    // warehouse combo and as a string to the transaction-type combo.
	    Csifsklaiz = new Tskladis_Combo(w_sifsklaiz, 15, Integer.parseInt(p_poduzece));
	    Csifprom = new TvrpromVpi_Combo(w_sifprom, 15, p_poduzece);
	    
        JLabel w_sifsklaizLabel = new JLabel(Fun.Convert("U skladi\u0161te "));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
        JLabel w_sifpromLabel = new JLabel(Fun.Convert("Za vr. prometa"));
		w_sifsklaizLabel.setLabelFor(w_sifsklaiz);
		w_sifpromLabel.setLabelFor(w_sifprom);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_sifprom.setToolTipText(Fun.Convert("\u0160ifra vrste prometa, prazno za sve vrste."));
		w_sifsklaiz.setToolTipText(Fun.Convert("U skladi\u0161te "));
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));

        // Replaces the 0 set earlier with args[2], so the form opens on the startup warehouse.
        w_sifsklaiz.setValue(new Integer(Integer.parseInt(p_skladiste)));
        w_sifprom.setColumns(3);
        w_sifsklaiz.setColumns(3);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        // Disables the first child of the warehouse combo. Together with the focus listener below,
        // this keeps the warehouse at the startup value.
        Csifsklaiz.getComponent(0).setEnabled(false);

	    poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	    
        
	    // Any focus reaching the warehouse field, by click or by Tab, is passed straight on to the
	    // start date, so the field cannot be typed into.
	    w_sifsklaiz.addFocusListener (new FocusAdapter() {
	        public void focusGained(FocusEvent e) {
				w_datumod.requestFocus();
	        }
	    });

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		
		// The same constraints object c is reused for every component, so these insets and the
		// west anchor carry over until they are changed again.
		c.insets.top = 10;
        c.insets.left = 20;
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifsklaizLabel, c);
		textControlsPane.add(w_sifsklaizLabel);
		
        c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
        gridbag.setConstraints(w_sifsklaiz, c);
        textControlsPane.add(w_sifsklaiz);
        
        c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifsklaiz, c);
		textControlsPane.add(Csifsklaiz);
		
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);
        c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		
        c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);
        // The end-date label and field share cell (2,2): the label is anchored west and the field
        // east, so both sit in column 2. The anchor is reset to west afterwards for row 3.
        c.anchor = GridBagConstraints.EAST;
        c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		c.anchor = GridBagConstraints.WEST;
        		
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromLabel, c);
		textControlsPane.add(w_sifpromLabel);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom, c);
		textControlsPane.add(w_sifprom);
        c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifprom, c);
		textControlsPane.add(Csifprom);

		// Rows 4 to 12 hold no components, and GridBagLayout gives empty rows no height, so the
		// message label sits directly below row 3, centred and spanning the remaining columns.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
    	gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
                    BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		JPanel buttonPane = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);
	
	    wstampa1.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
				// The array has twenty slots; only slots 0 to 10 are filled below, and the rest
				// stay empty strings.
				String[] par = {"", "", "", "", "", "", "", "","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// This value is overwritten by p_operater at the start of the try block, so slot 6
				// always carries the operator.
				par[6] = "Vp01p04_1";
				try{
	    			par[6] = p_operater;	
	                // The dates are passed as the text shown in the fields, in this window's date
	                // format; slot 9 holds the warehouse digits and slot 10 the transaction-type
	                // text, all trimmed.
	                par[7] = w_datumod.getText().trim();
	                par[8] = w_datumdo.getText().trim();
					par[9] = w_sifsklaiz.getText().trim();
					par[10] = w_sifprom.getText().trim();
					Vp09p04_6 myprg = new Vp09p04_6();
					myprg.main(par);
	                // The message is blanked only after the report call returns; if an exception
	                // occurs, its stack trace is printed and the message is left as it was.
	                poruka.setForeground(Color.red);
	                poruka.setText(Fun.Convert(" "));  
              	} catch(Exception ep) {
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
		        // Help file path is helpDirectory + "/" + w_prghelp + ".pdf"; helpDirectory is
		        // empty unless main_1 loaded it or handed it to this instance.
		        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
		        try {
		        	Fun.run(ppp);
			    } catch (Exception e) { e.printStackTrace(); }
	        }
 		});

		// The button row holds print and help, laid out left to right by the BoxLayout set just
		// below.
		buttonPane.add(wstampa1);
		buttonPane.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);
		
		JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);
		contentPane.add(buttonPane);
		setContentPane(contentPane);
    }

    public void actionPerformed(ActionEvent e) {
    } 

	/**
	 * Loads settings and the database connection into this instance, then opens a new Vp09p04_10
	 * window; the new window gets only this instance's help directory, not its other settings or
	 * connection.
	 */
	public void main_1(String[] args) {

        // These are the same seven arguments that the constructor reads; this instance keeps them
        // alongside the settings loaded below.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];		
        // A failure while loading settings is only printed. Each get below supplies a default:
        // "N/A" for paths and credentials, and "dd/MM/yyyy" for the date format.
        try{
			IniXml.IniXml();
		}catch(Exception ep){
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
    	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    	this.sNameOfPdf = this.pdfDirectory + this.naziv_cjenika +".pdf";		    	
        try{
            String databaseDriverName = dbDriver;
            // Instantiating the driver class by name registers it with DriverManager for dbUrl. If
            // any step fails, the error is printed and con is left unassigned.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }catch( Exception sqle){
				sqle.printStackTrace(); System.out.println(sqle.getMessage());
		}

	    // The shown window is built from the same args, so it repeats the startup values; it runs
	    // its own field initialisers rather than using the settings loaded here.
	    frame = new Vp09p04_10(args);
	    ((Vp09p04_10) frame).helpDirectory = helpDirectory;
		// Closing the shown window closes the connection held by this instance; any exception
		// during the close is printed.
		frame.addWindowListener( new WindowAdapter() {
		    public void windowClosing(WindowEvent e) { 
		      	try{
					con.close();
		      	}catch( Exception sqle){
					sqle.printStackTrace(); System.out.println(sqle.getMessage());
				}
		    }
	    });
		frame.setLocation(200,210); 
		frame.setSize(600, 240);
		Fun.center(frame);

		frame.setVisible(true);
	}

	/**
	 * Builds an instance and calls main_1 on it, which opens the window the user works in.
	 */
	public static void main(String[] args) {
    	System.out.println("Eto main");

		Vp09p04_10 m = new Vp09p04_10(args);
        m.main_1(args);
	}

}
