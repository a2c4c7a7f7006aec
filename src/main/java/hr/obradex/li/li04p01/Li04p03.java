/*
 * A Swing form collects the parameters for a listing of incoming invoices grouped by partner and
 * passes them to Li04p03_1. The constructor takes seven session values from the program arguments
 * and reads its settings through IniXml. It then opens a JDBC connection, which a window listener
 * closes when the window closes. It builds the form with defaults derived from the login year. The
 * Ok handler packs the session values and the form choices into one string array for
 * Li04p03_1.main, and the help button opens a PDF through Fun.run.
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

/**
 * The frame's own actionPerformed does nothing; each button reacts only through the anonymous
 * listener attached to it in the constructor.
 */
public class Li04p03 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
	 */
	public String w_prghelp="Li04p03";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath = "";	
	private String pdfDirectory="";
	private String dbDriver = "";
	private String dbUrl = "";
	private String dbUser = "";
	private String dbPassword = "";
	/**
	 * Used until the dateFormat setting replaces it, and then as the pattern both date fields use
	 * to show and parse their text.
	 */
	private String dateFormat = "dd/MM/yyyy";
	/**
	 * Opened in the constructor and closed in windowClosing; if the connection attempt fails it
	 * stays null.
	 */
	private Connection con;
	/**
	 * Joined to pdfDirectory to form sNameOfPdf.
	 */
	private String naziv_liste="Listanje_ulaznih_faktura_po_partnerima_";

	/**
	 * These seven session values come from args[0] to args[6] and are forwarded unchanged as
	 * par[0] to par[6].
	 */
	private String p_poduzece="0";
	private String p_nivo="0";
	private String p_skladiste="0";
	private String p_trgovina="0";
	private String p_godina="0";
	private String p_status="0";
	private String p_operater="";

	/**
	 * Set to "1" or "0" from the page-break checkbox each time Ok is pressed, then sent as
	 * par[11].
	 */
	private String w_filter="";
	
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
   

   /**
    * args needs at least seven entries, or an ArrayIndexOutOfBoundsException is thrown. args[4]
    * must parse as an integer year, or the date defaults below throw NumberFormatException. Both
    * end up in main's catch.
    */
   public Li04p03(String[] args) {
	super.setTitle("Listanje ulaznih faktura po partneru");
    setSize(600,300);
    Fun.center(this);

    p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater=args[6];

    // A failure to load the settings is only printed, and construction continues.
    try {
		IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
	}	
    
      
	// A missing key yields "N/A", except dateFormat, which falls back to dd/MM/yyyy.
	helpDirectory=IniXml.opcije.get("helpDirectory", "N/A"); 
	databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A"); 
	pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A"); 
	acrobatpath=IniXml.opcije.get("acrobatpath", "N/A"); 
	dbDriver=IniXml.opcije.get("dbDriver", "N/A"); 
	dbUrl=IniXml.opcije.get("dbUrl", "N/A"); 
	dbUser=IniXml.opcije.get("dbUser", "N/A"); 
	dbPassword=IniXml.opcije.get("dbPassword", "N/A"); 
	dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	
	// No separator is inserted, so pdfDirectory needs its own trailing separator. For example,
	// "/tmp/" gives "/tmp/Listanje_ulaznih_faktura_po_partnerima_.pdf".
	sNameOfPdf=pdfDirectory+naziv_liste+".pdf";

   try {
		String databaseDriverName = dbDriver;
		// The driver class named in the settings is loaded by reflection before DriverManager is
		// asked for a connection. Any failure is printed and the window still opens.
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
   } catch (Exception sqle) {
       sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
   } 
   
   addWindowListener(new WindowAdapter() {
	    @Override
		public void windowClosing(WindowEvent e) {
	        // Any exception from close, including one when con is null, is ignored so the window
	        // still closes.
	        try { con.close(); } catch (Exception ex) { }
	      }
	    });
   
   
    // A single-digit minimum with no grouping, so partner codes show as plain integers such as
    // 999999 rather than 999,999.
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
    
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, -5);
    
	// The default range 0 to 999999 selects all partners unless the user narrows it.
	w_sifpartod.setValue(new Integer(0));
	w_sifpartdo.setValue(new Integer(999999));
	
	GregorianCalendar danas = new GregorianCalendar();
	GregorianCalendar ddo = new GregorianCalendar();
	// If the login year is the current year, the end date is today. Otherwise it is 31 December of
	// the login year, so logging into year Y gives 31/12/Y. The time of day is kept, but the field
	// shows only the date part.
	if ((danas.get(Calendar.YEAR)) == Integer.parseInt(p_godina)) {
		w_datumdo.setValue(new Date());
	} else {
// Datum je zadnji u prijavljenoj godini!
		ddo.set(Calendar.DAY_OF_MONTH,31);
		ddo.set(Calendar.MONTH,11);
		ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
		Date doset=new Date();
		doset.setTime(ddo.getTimeInMillis());
		w_datumdo.setValue(doset);
	}
	// The start date is always 1 January of the login year, so the default range covers that whole
	// year up to the end date chosen above.
	GregorianCalendar dod = new GregorianCalendar();
	dod.set(Calendar.DAY_OF_MONTH,1);
	dod.set(Calendar.MONTH,0);
	dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
	Date odset=new Date();
	odset.setTime(dod.getTimeInMillis());
	w_datumod.setValue(odset);

    // Each combo is bound to its code field and receives the company code args[0].
    Csifpartod = new Tpartner_Combo(this.w_sifpartod, 15, args[0]);
    Csifpartdo = new Tpartner_Combo(this.w_sifpartdo, 15, args[0]);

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
    b_godina.setSelected(true);


    w_sifpartod.setColumns(5);
    w_sifpartdo.setColumns(5);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    b_skok.setSelected(false);
    
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // One constraints object is reused for every component. Each block rewrites gridx, gridy,
    // gridwidth and gridheight, while anchor, fill and the left inset carry over to later
    // components.
    c.insets.left = 5;


    textControlsPane.setLayout(gridbag);

    // Label za datum od i do
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;      //reset to default
    c.weightx = 0.0;                       //reset to default
    c.weighty = 0.0;                       //reset to default
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);
    
    // datum od
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);
    
    // label datum do
    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);
    
    // datum do
    c.gridx = 3;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);
    
	// label za od partnera
    c.gridx = 0;
    // GridBagLayout collapses empty rows, so the gaps in row numbers (1, 4, 5, 9) add no space.
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartodLabel, c);
    textControlsPane.add(w_sifpartodLabel);

    // šifra od partnera
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartod, c);
    textControlsPane.add(w_sifpartod);
	
    // combo za od partnera
    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpartod, c);
    textControlsPane.add(Csifpartod);
    
	// label za do partnera
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartdoLabel, c);
    textControlsPane.add(w_sifpartdoLabel);

    // šifra do partnera
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartdo, c);
    textControlsPane.add(w_sifpartdo);
	
    // combo za do partnera
    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpartdo, c);
    textControlsPane.add(Csifpartdo);
    
    // label za skok na novu stranicu
    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(bl_skok, c);
    textControlsPane.add(bl_skok);

    // check box za skok na novu stranicu
    c.gridx = 2;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_skok, c);
    textControlsPane.add(b_skok);
    
    // label za koju godinu listati podatke
    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(bl_godina, c);
    textControlsPane.add(bl_godina);

    // check box za koju godinu listati podatke
    c.gridx = 2;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_godina, c);
    textControlsPane.add(b_godina);
    
    // label za sort
    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sort, c);
    textControlsPane.add(l_sort);
    
    // button 1
    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button1, c);
    textControlsPane.add(button1);

    // button 2
    c.gridx = 2;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button2, c);
    textControlsPane.add(button2);
    
		
	// poruka
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor=GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 10;
    gridbag.setConstraints(poruka,c);
    textControlsPane.add(poruka);
    	  
	// set a border for the panel
	textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	                             BorderFactory.createTitledBorder(""),
	                             BorderFactory.createEmptyBorder(5,5,5,5)));
    	 
	    // The form panel sits in a vertical box above the button row.
	    JPanel leftPane=new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);

	    leftPane.add(textControlsPane);
	    
	    JPanel p = new JPanel();
	    JButton wok = new JButton("Ok");
	    JButton wcancel = new JButton("Clear");
	    JButton whelp = new JButton("Pomo\u0107");
	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_O);
	    whelp.setMnemonic(KeyEvent.VK_H);

	    wok.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent e) {
	    	
            // A selected page-break checkbox sends "1", otherwise "0".
            if ( b_skok.isSelected() ) {
	    		w_filter="1";
	    	} else {
	    		w_filter="0";
	    	}
            
	    	// Eighteen slots: indices 0 to 13 are filled below, and 14 to 17 stay empty strings.
	    	String[] par={"","","","","","","","","","","","","","","","","",""};
	    	par[0]=p_poduzece;
	    	par[1]=p_nivo;
	    	par[2]=p_skladiste;
	    	par[3]=p_trgovina;
	    	par[4]=p_godina;
	    	par[5]=p_status;
	    	// This value is overwritten inside the try block, so the callee receives the operator
	    	// code at index 6.
	    	par[6]="Li04p03_1";	    	
			try {

				par[6]=p_operater;
		    	// getText passes the displayed text rather than the committed value, so partner
		    	// codes and dates are sent exactly as shown, such as "0" or text in the dateFormat
		    	// pattern.
		    	par[7]=w_sifpartod.getText();
	    		par[8]=w_sifpartdo.getText();
	    		
	    		par[9]=w_datumod.getText();
	    		par[10]=w_datumdo.getText();
	    		
	    		par[11]=w_filter;
	    		// par[12] is "1" to restrict data to the login year and "0" for all years; par[13]
	    		// is "1" to sort by the DVO date and "0" to sort by invoice number.
	    		if (b_godina.isSelected()) {
	    			par[12]="1";
	    		} else {
	    			par[12]="0";
				}
	    		
	    		if (button1.isSelected()) {
	    			par[13]="1"; //datumu DVO-a
	    		} else {
	    			par[13]="0"; //broju UF-a
	    		}

	    		
	    		// The listing runs synchronously on the event thread, so the form does not respond
	    		// until main returns. Any exception is printed, and the message label is then left
	    		// unchanged.
	    		Li04p03_1 myprg=new Li04p03_1();
	    		myprg.main(par);
	    		// After a normal return the message label is emptied.
	    		poruka.setForeground(Color.red);
	    		poruka.setText("");

			} catch (Exception ep) {
				ep.printStackTrace();
			}
	    	}
	    });

	    wcancel.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){}});
	    whelp.addActionListener(new ActionListener()
	    {
	    	public void actionPerformed(ActionEvent event) {
	    		
	    		// Fun.run receives a one-element array holding the path of the help PDF, and any
	    		// failure is only printed.
	    		String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
	    		
	    		try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
	    	}
	    });
	    // Only Ok and the help button are placed in the button row.
	    p.add(wok);
	    p.add(whelp);


	    // The buttons are laid out left to right.
	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);


//	    Contents      
	    
	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    
	    contentPane.setLayout(box);
	    contentPane.add(leftPane);
	    contentPane.add(p);
	    // The content pane stacks the form above the button row.
	    setContentPane(contentPane);
	}

    public void actionPerformed(ActionEvent e) {
    }

    /**
     * The arguments are passed through unchanged. A construction failure, such as too few
     * arguments or a non-numeric year, is printed with "Error in main", and no window is shown.
     */
    public static void main (String[] args) {
    	try {
    		Li04p03 m = new Li04p03(args);
    		m.setVisible(true);
    		} catch (Exception e) {
    			e.printStackTrace();
    			System.out.println("Error in main");
    		}
    }	
}
