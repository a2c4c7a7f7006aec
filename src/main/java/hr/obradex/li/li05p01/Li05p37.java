/*
 * Collects the parameters for a comparison report of incoming and outgoing invoices in a Swing
 * form, then hands them to Li05p37_1. The constructor reads seven positional arguments and options
 * from IniXml, presets an invoice-number range and a date range for the given year, and lays out
 * the fields in a GridBagLayout. The Ok listener packs the fields into an 18-slot string array and
 * calls Li05p37_1.main with it. main builds one instance only to call main_1, which reloads the
 * options, opens a JDBC connection, and builds and shows a second frame whose window-closing
 * handler closes that connection.
 */
package hr.obradex.li.li05p01;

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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

@SuppressWarnings({ "serial" })
public class Li05p37 extends MyJFrame implements ActionListener {
	
	// Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	public  String w_prghelp      	   = "Li05p37";
	public  String helpDirectory	   = "";
	public  String databaseDirectory   = "";
	public  String sNameOfPdf          = "";
	public  String acrobatpath         = "";
	public  String pdfDirectory        = "";
	public  String dbDriver            = "";
	public  String dbUrl               = "";
	public  String dbUser              = "";
	public  String dbPassword          = "";
	
	// Pattern from the "dateFormat" option, "dd/MM/yyyy" if absent; it is used both to parse the
	// date fields and to format their values into par[11] and par[12].
	String dateFormat                  = "";

	// Opened in main_1 and closed by the window listener; stays null if opening fails.
	public  Connection con;

	// Also used as the file name of sNameOfPdf in main_1.
	public  String naziv_liste = "Usporedba URA - IRA";
	public  JFrame frame;	
	// The p_ fields hold the first seven arguments in this order; p_godina must parse as an int,
	// since the constructor does Integer.parseInt on it.
	public  String p_poduzece = "0";
	public  String p_nivo     = "0";
	public  String p_skladiste = "0";
	public  String p_trgovina  = "0";
	public  String p_godina    = "0";
	public  String p_status    = "0";
	public  String p_operater    = "";

	public  String w_filter = "";
	public  String werrmsg ="";
	
	protected JLabel poruka;
	
    JFormattedTextField w_datumod;
    JFormattedTextField w_datumdo;
    JFormattedTextField w_od;
    
    JFormattedTextField w_do;	
	
	JRadioButton button1;
	JRadioButton button2;
	
	private JCheckBox b_siftran;
	
	public Li05p37(String[] args) {

		super.setTitle("Usporedba URA - IRA");
		
		// args must have at least seven elements, or this indexing throws
		// ArrayIndexOutOfBoundsException before any UI exists.
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];	
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];
		
		b_siftran = new JCheckBox();
		
		
		   DecimalFormat f_mt;
		   // Integer pattern with no grouping separator, so a number such as 999999 shows without
		   // separators.
		   f_mt = new DecimalFormat("#####0" );
		   
	    try {
	    	// A load failure is only printed, so each lookup below falls back to its default
	    	// ("N/A" for paths and database settings).
	    	IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		} 
        
	    helpDirectory 	 = IniXml.opcije.get("helpDirectory",    "N/A");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory",    "N/A");
        pdfDirectory        = IniXml.opcije.get("pdfDirectory",    "N/A"); 
        acrobatpath         = IniXml.opcije.get("acrobatpath",    "N/A"); 
        dbDriver            = IniXml.opcije.get("dbDriver",    "N/A");  
        dbUrl               = IniXml.opcije.get("dbUrl",    "N/A");  
        dbUser              = IniXml.opcije.get("dbUser",    "N/A");  
        dbPassword          = IniXml.opcije.get("dbPassword",    "N/A");              
		
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		w_datumod 	= new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo 	= new JFormattedTextField(new SimpleDateFormat(dateFormat));

		w_od = new JFormattedTextField(f_mt);
		w_do = new JFormattedTextField(f_mt);
		
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -5);
		
		GregorianCalendar danas  = new GregorianCalendar();
		GregorianCalendar ddo    = new GregorianCalendar();
		
		
		// If the year argument is the current year, the end date is today; otherwise it is 31
		// December of that year. Only the date fields are set, so the current time of day is kept.
		if ( danas.get(Calendar.YEAR) == Integer.parseInt(p_godina) ) {
			w_datumdo.setValue(new Date());
			    
		} else {
			ddo.set(Calendar.DATE, 31);
			// Calendar months are zero-based, so 11 is December.
			ddo.set(Calendar.MONTH, 11);
			ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
			
			Date doset = new Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
			
		}
		
		// Start date is 1 January of the year argument (month 0), again keeping the current time
		// of day.
		GregorianCalendar dod    = new GregorianCalendar();
		dod.set(Calendar.DATE,1);
		dod.set(Calendar.MONTH,0);
		dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
		
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Default range 1..999999 covers every number that fits the six-digit pattern.
		w_od.setValue(new Integer(1));
		w_do.setValue(new Integer(999999));

		JLabel  w_odLabel = new JLabel("Od UF-a");
		JLabel  w_doLabel = new JLabel("Do UF-a");		
        JLabel  l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel  l_datumdo = new JLabel(Fun.Convert("Do datuma"));   
        JLabel  l_sort    = new JLabel("Podatke sortirati po"); 		

		w_odLabel.setLabelFor(w_od);
		w_doLabel.setLabelFor(w_do);
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		
		w_od.setToolTipText("Redni broj knjige UF-a od kojega se listaju podaci");
		w_do.setToolTipText("Redni broj knjige UF-a do kojega se listaju podaci");
		w_datumod.setToolTipText(Fun.Convert("Od datuma računa"));
		w_datumdo.setToolTipText(Fun.Convert("Do datuma računa"));
		
		w_od.setColumns(5);
		w_do.setColumns(5);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);		
		
        button1 = new JRadioButton("Datumu računa", true);
        button2 = new JRadioButton("Broju UF-a", false);
        // The group makes the two sort options mutually exclusive; button1 starts selected.
        ButtonGroup group = new ButtonGroup();

		group.add(button1);
        group.add(button2);
        
		JLabel bl_siftran = new JLabel("Podaci po tran");
		
		b_siftran.setToolTipText("Podaci po tran");
		b_siftran.setSelected(false);
		
		// The blank text reserves width for messages; the Ok handler later clears it to "".
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));		
		
        JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
			    		
		// Every cell gets a 10-pixel left inset and west anchoring until the message row changes
		// the anchor.
		c.insets.left = 10;
		textControlsPane.setLayout(gridbag);		
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;
		c.gridx = 0;
		// Rows are numbered 2, 6, 8, 10 and 12; GridBagLayout gives unused row indexes no height,
		// so the gaps only fix the order.
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight=1;
		gridbag.setConstraints(w_odLabel, c);
        textControlsPane.add(w_odLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight=1;		
		gridbag.setConstraints(w_od, c);
		textControlsPane.add(w_od);
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight=1;		
		gridbag.setConstraints(w_doLabel, c);
		textControlsPane.add(w_doLabel);
		
		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight=1;		
		gridbag.setConstraints(w_do, c);
		textControlsPane.add(w_do);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight=1;		
		gridbag.setConstraints(l_datumod, c);
		textControlsPane.add(l_datumod);	
		
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight=1;		
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		
		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight=1;		
		gridbag.setConstraints(l_datumdo, c);
		textControlsPane.add(l_datumdo);	
		
		c.gridx = 3;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight=1;		
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight=1;		
		gridbag.setConstraints(l_sort, c);
		textControlsPane.add(l_sort);

		c.gridx = 1;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight=1;		
		gridbag.setConstraints(button1, c);
		textControlsPane.add(button1);

		c.gridx = 2;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight=1;		
		gridbag.setConstraints(button2, c);
		textControlsPane.add(button2);

		// The checkbox row (8) sits between the dates (6) and the sort choice (10), though it is
		// added last.
		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight=1;		
		gridbag.setConstraints(bl_siftran, c);
		textControlsPane.add(bl_siftran);
		
		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight=1;		
		gridbag.setConstraints(b_siftran, c);
		textControlsPane.add(b_siftran);
		
		// REMAINDER makes the message label span the whole row, centred under the fields.
		c.gridwidth = GridBagConstraints.REMAINDER;  //end row
		c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 12;
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);
		
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		
		final JButton wok = new JButton("Ok");
		final JButton wcancel = new JButton("Clear");
		final JButton whelp = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Builds the parameter array for Li05p37_1 from the current field state each time Ok is
		// pressed.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// 18 slots; this handler fills indexes 0 to 12 and the rest stay "".
				String[] par = {"","","","","","","","","","","","","","","","","",""};

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Li05p37_1";
			

				
				try {					
					par[6] = p_operater;	
					// getText passes the displayed text as typed, not a committed or validated
					// value.
					par[7] = w_od.getText();

					par[8] = w_do.getText();
					
					// Sort code: "1" by invoice date, "2" by UF number; "3" is set only when
					// neither button is selected.
					if (button1.isSelected()) {
						par[9] = "1";
					} else if (button2.isSelected()){
						par[9] = "2";
					} else {
						par[9] = "3";
					}
					
					// "1" when the per-tran checkbox is ticked, "0" otherwise.
					if (b_siftran.isSelected()) {
						par[10] = "1";
					} else {
						par[10] = "0";
					}					
					
					// getValue returns the last committed Date, so an edit that does not parse
					// falls back to the previous valid value; it is formatted with the same
					// dateFormat.
					par[11] = Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
					par[12] = Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);
					
	    			Li05p37_1 myprg = new Li05p37_1();
	    			// par is passed as the argument array to the report's static entry point.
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
			public void actionPerformed(ActionEvent A) {
				String[] ppp = { "" };
				// Help file path, e.g. with helpDirectory "h" this gives "h/Li05p37.pdf".
				ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
				
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Only Ok and Help are placed on the panel.
		p.add(wok);
		p.add(whelp);

		// Lays out the button panel horizontally.
		leftBox = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);	
	}

	// Required by ActionListener; the buttons use their own listeners.
	public void actionPerformed(ActionEvent e) {
		
	}
	
	// Repeats the argument and option loading of the constructor, then opens the database
	// connection and shows a new frame built from the same args.
	public void main_1(String[] args) {
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];	
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];
		
	    try {
	    	IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		} 
        
	    helpDirectory 	 = IniXml.opcije.get("helpDirectory",    "N/A");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory",    "N/A");
        pdfDirectory        = IniXml.opcije.get("pdfDirectory",    "N/A"); 
        acrobatpath         = IniXml.opcije.get("acrobatpath",    "N/A"); 
        dbDriver            = IniXml.opcije.get("dbDriver",    "N/A");  
        dbUrl               = IniXml.opcije.get("dbUrl",    "N/A");  
        dbUser              = IniXml.opcije.get("dbUser",    "N/A");  
        dbPassword          = IniXml.opcije.get("dbPassword",    "N/A");              
		
		// pdfDirectory is joined without a separator, so it must end with one for a path inside
		// it.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";	
		
        try {
    		String databaseDriverName = dbDriver;
            // Loads the driver class by name from the options before DriverManager connects; any
            // failure is printed and con stays null, but the frame is still shown.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {
        	sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }	
        
		frame = new Li05p37(args);
		
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
		        try {
		        	// If the connection never opened, con is null and the NullPointerException is
		        	// caught and printed like a close error.
		        	con.close();
		        } catch (Exception sqle) {
		        	sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
		        }
			}
		});
		
		// Fixed 600x300 size, centred by Fun.center before being made visible.
		frame.setSize(600, 300);
		Fun.center(frame);
		frame.setVisible(true);
	}
	

	public static void main(String[] args) {
		// The instance built here only runs main_1; the frame the user sees is the one main_1
		// creates.
		Li05p37 m = new Li05p37(args);
		m.main_1(args);
	}
	
}
