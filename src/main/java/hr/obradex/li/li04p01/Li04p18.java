/*
 * Builds a Swing dialog where the user picks an invoice-date range, an indicator range and three
 * options, then passes them to Li04p18_1 as a string array. The constructor takes seven context
 * values from its arguments, reads settings through IniXml, opens a JDBC connection kept in con,
 * and sets default field values. The OK listener copies the context values and the current field
 * text into fixed slots of that array. The help button opens a PDF named after w_prghelp, and
 * closing the window closes con.
 */
package hr.obradex.li.li04p01;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The frame's own actionPerformed does nothing; each button gets its own anonymous listener in the
 * constructor.
 */
public class Li04p18 extends MyJFrame implements ActionListener {	
	public String w_prghelp  = "Li04p18";
	public String helpDirectory       = "";
	public String databaseDirectory   = "";
	public String sNameOfPdf          = "";
	public String acrobatpath         = "";
	private String pdfDirectory         = "";
    private String dbDriver = "";
    private String dbUrl = "";
    private String dbUser = "";
    private String dbPassword = "";
    private String dateFormat = "dd/MM/yyyy";
    private Connection con;
	/**
	 * Used with pdfDirectory to build sNameOfPdf.
	 */
	private String naziv_liste = "Listanje_nerješenih_faktura_po_indikatorima_";
	private String p_poduzece = "0";
	private String p_nivo = "0";
	private String p_skladiste = "0";
	private String p_trgovina = "0";
	private String p_godina = "0";
	private String p_status = "0";
	private String p_operater  = "";
	/**
	 * Holds "1" when b_skok is ticked and "0" otherwise, refreshed on every OK press before it
	 * goes into slot 11.
	 */
	private String w_filter = "";

	protected JLabel poruka;
	private JFormattedTextField w_indikod;
	private JFormattedTextField w_indikdo;
	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
	private JCheckBox b_skok;
	private JRadioButton button1;
	private JRadioButton button2;
	private JCheckBox b_godina;
	
	/**
	 * Expects at least seven arguments in a fixed order (company, level, warehouse, shop, year,
	 * status, operator); fewer throw ArrayIndexOutOfBoundsException, which main catches and
	 * prints.
	 */
	public Li04p18(String args[]) {
        super.setTitle("Listanje nerješenih faktura po indikatoru");
        setSize(600, 300);
        Fun.center(this);
        this.p_poduzece = args[0];
        this.p_nivo = args[1];
        this.p_skladiste = args[2];
        this.p_trgovina = args[3];
        this.p_godina = args[4];
        this.p_status = args[5];
        this.p_operater  = args[6];
        
		// If loading the settings fails, the exception is only printed and construction goes on
		// with whatever IniXml.opcije returns.
		try {IniXml.IniXml();} catch (Exception ep) { ep.printStackTrace(); }
		helpDirectory       	= IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory       	= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath         	= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// No separator is added between pdfDirectory and the list name, so the directory setting
		// must already end with one.
		sNameOfPdf = new StringBuilder(String.valueOf(pdfDirectory)).append(naziv_liste).append(".pdf").toString();

        String databaseDriverName = "";
        try {
        	databaseDriverName = dbDriver;
        	// Loads the configured driver class by name before DriverManager is asked for a
        	// connection; on any failure con stays unset and the dialog is still built.
        	Class.forName(databaseDriverName).newInstance();
        	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        } 
        // Any exception while closing, including when no connection was ever opened, is swallowed
        // so the window can still close.
        addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {}
			}
		});

        // The pattern "#0" has no grouping or fraction, so the default 999999 shows and is sent as
        // "999999", not with separators.
        DecimalFormat f_indik = new DecimalFormat("#0");
        SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
        w_indikod = new JFormattedTextField(f_indik);
        w_indikdo = new JFormattedTextField(f_indik);
        w_datumod = new JFormattedTextField(f_datum);
        // Gets its own SimpleDateFormat, while w_datumod shares f_datum; both use the configured
        // dateFormat.
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        b_godina  = new JCheckBox();
        b_skok    = new JCheckBox();
        button1 = new JRadioButton("datumu fakture", true);
        button2 = new JRadioButton("broju UF-a", false);
        ButtonGroup group = new ButtonGroup();
        group.add(button1); group.add(button2);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -5);
        // The default indicator range 0 to 999999 is meant to cover every indicator unless the
        // user narrows it.
        w_indikod.setValue(new Integer(0));
        w_indikdo.setValue(new Integer(999999));

		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();
		// p_godina must be numeric or parseInt throws and construction fails; if it equals the
		// current year the range ends today, otherwise on the last day of December of p_godina.
		if(danas.get(GregorianCalendar.YEAR) == Integer.parseInt(p_godina)) {
			w_datumdo.setValue(new Date());
		} else {
			// The calendar recomputes its time only when getTimeInMillis is called, so the order
			// of these three set calls does not matter; the current time of day is kept.
			ddo.set(ddo.DATE,31);
			ddo.set(ddo.MONTH,11);
			ddo.set(ddo.YEAR,Integer.parseInt(p_godina));
			Date doset = new Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		}
		// The range always starts on the first day of January of p_godina, with the current time
		// of day.
		GregorianCalendar dod = new GregorianCalendar();
		dod.set(dod.DATE,1);
		dod.set(dod.MONTH,0);
		dod.set(dod.YEAR,Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
	    
        JLabel w_indikodLabel = new JLabel("Od indikatora");
        JLabel w_indikdoLabel = new JLabel("Do indikatora");
        JLabel w_datumodLabel = new JLabel("Od datuma");
        JLabel w_datumdoLabel = new JLabel("Do datuma");
        JLabel bl_skok = new JLabel("Svaki indikator na svojoj stranici");
        JLabel bl_godina = new JLabel("Podaci samo iz godine prijave");
        JLabel l_sort = new JLabel("Podatke sortirati po");
        
        w_indikodLabel.setLabelFor(w_indikod);
        w_indikdoLabel.setLabelFor(w_indikdo);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        bl_skok.setLabelFor(b_skok);

        w_indikod.setToolTipText(Fun.Convert("[ifra indikatora od kojega se listaju podaci"));
        w_indikdo.setToolTipText(Fun.Convert("[ifra indikatora do kojgae se listaju podaci"));
        w_datumod.setToolTipText("Datum fakture od kojega se listaju podaci");
        w_datumdo.setToolTipText("Datum fakture do kojega se listaju podaci");
        b_skok.setToolTipText("Da li napraviti skok na novu stranicu kod promijene indikatora?");
        b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
        
        b_godina.setSelected(true);
        w_indikod.setColumns(5);
        w_indikdo.setColumns(5);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        b_skok.setSelected(false);
        // Filled with spaces so the label takes up width before any message; OK sets it to empty
        // text after the report is launched.
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused for every component, so each add first rewrites gridx,
		// gridy, gridwidth and gridheight.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
	    
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;                       //reset to default
		c.gridx = 0;c.gridy = 0; c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel,c);
		textControlsPane.add(w_datumodLabel);
		c.gridx = 1;c.gridy = 0; c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_datumod,c);
		textControlsPane.add(w_datumod);
		c.gridx = 2;c.gridy = 0; c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel,c);
		textControlsPane.add(w_datumdoLabel);
		c.gridx = 3;c.gridy = 0; c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_datumdo,c);
		textControlsPane.add(w_datumdo);
		// GridBagLayout leaves no space for unused row numbers, so the jumps to rows 2, 3, 6, 7, 8
		// and 10 only set order.
		c.gridx = 0;c.gridy = 2; c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_indikodLabel,c);
		textControlsPane.add(w_indikodLabel);
		c.gridx = 1;c.gridy = 2; c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_indikod,c);
		textControlsPane.add(w_indikod);
		c.gridx = 0;c.gridy = 3; c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_indikdoLabel,c);
		textControlsPane.add(w_indikdoLabel);
		c.gridx = 1;c.gridy = 3; c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_indikdo,c);
		textControlsPane.add(w_indikdo);
		c.gridx = 0;c.gridy = 6; c.gridwidth = 2;c.gridheight = 1;
		gridbag.setConstraints(bl_skok,c);
		textControlsPane.add(bl_skok);
		c.gridx = 2;c.gridy = 6; c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(b_skok,c);
		textControlsPane.add(b_skok);
		c.gridx = 0;c.gridy = 7; c.gridwidth = 3;c.gridheight = 1;
		gridbag.setConstraints(bl_godina,c);
		textControlsPane.add(bl_godina);
		c.gridx = 2;c.gridy = 7; c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(b_godina,c);
		textControlsPane.add(b_godina);
		c.gridx = 0;c.gridy = 8; c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(l_sort,c);
		textControlsPane.add(l_sort);
		c.gridx = 1;c.gridy = 8; c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(button1,c);
		textControlsPane.add(button1);
		c.gridx = 2;c.gridy = 8; c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(button2,c);
		textControlsPane.add(button2);
		// The message label spans the rest of its row and is centred below the controls.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
	    c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;c.gridy = 10;
		gridbag.setConstraints(poruka,c);
	    textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");
	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_O);
	    whelp.setMnemonic(KeyEvent.VK_H);
	    
	    // OK
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(b_skok.isSelected()) {
					w_filter = "1";
				} else {
					w_filter = "0";
				}
				// Eighteen slots are allocated but only 0 to 13 are filled; the rest go on as
				// empty strings.
				String par[] = {"","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Li04p18_1";
				try {
					par[6] = p_operater;
					// Slots 7 to 10 get the raw field text as shown, formatted by the field
					// patterns, not parsed values.
					par[7] = w_indikod.getText();
					par[8] = w_indikdo.getText();
					par[9] = w_datumod.getText();
					par[10] = w_datumdo.getText();
					par[11] = w_filter;
					// Slot 12 is "1" when only data from the login year should be listed.
					if(b_godina.isSelected()) {
						par[12] = "1";
					} else {
						par[12] = "0";
					}
					// Slot 13 is "1" to sort by invoice date and "0" to sort by UF number,
					// following the two grouped radio buttons.
					if(button1.isSelected()) {
						par[13] = "1";
					} else {
						par[13] = "0";
					}
					// Any exception thrown while building or running the report is only printed,
					// and the message label is then left unchanged.
					Li04p18_1 myprg = new Li04p18_1();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText("");
				} catch (Exception ep) {ep.printStackTrace();}
			} 
		});	  
	    // CLEAR
	    wcancel.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	      } 
	    });	  
	    // POMOĆ
	    whelp.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent event) {
	            //Execute when button is pressed
	        	String [] ppp = new String[1];
	        	// Unlike sNameOfPdf, this path inserts "/" between the help directory and the file
	        	// name, for example helpDirectory + "/Li04p18.pdf".
	        	ppp[0] = new StringBuilder(String.valueOf(helpDirectory)).append("/").append(w_prghelp).append(".pdf").toString();
	            try {
					Fun.run(ppp);
				} catch (Exception e) {e.printStackTrace();}
	        }
	    });
	    // Only OK and help are placed on the button row.
	    p.add(wok);
	    p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}
	public void actionPerformed(ActionEvent e) {
	}
	/**
	 * Builds and shows the dialog; errors during construction, such as missing arguments or a
	 * non-numeric year, are printed along with "Error in main".
	 */
	public static void main(String args[]) {
		try {
			Li04p18 m = new Li04p18(args);
			 m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main"); 
		}
	}
}
