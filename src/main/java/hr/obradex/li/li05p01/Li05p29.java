/*
 * Builds a Swing dialog that collects parameters for listing the UR book with VAT for one company
 * and year, then passes them to Li05p29_1. The entry point main creates an instance only to call
 * main_1. main_1 loads settings through IniXml, opens a JDBC connection kept in con, and builds
 * and shows a second Li05p29 from the same arguments. It closes that connection when the window is
 * closing. The constructor copies args[0..6] into the p_ fields, sets default dates and a number
 * range, lays out the controls and wires the Ok and help buttons.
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

public class Li05p29 extends MyJFrame implements ActionListener  {

// Ispis PDV knjiga
  public String w_prghelp=("Li05p29");

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";	
	public String acrobatpath = "";
	public String pdfDirectory = "";	
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  String dateFormat="";
  public Connection con;	
  public String naziv_liste = "Listanje_knjige_URa_";
  public JFrame frame;
  public String p_poduzece   = "0";
  public String p_nivo       = "0";
  public String p_skladiste  = "0";
  public String p_trgovina   = "0";
  public String p_godina     = "0";
  public String p_status     = "0";
  public String p_operater   = "";
  public String w_filter     = "";
  public String werrmsg      = "";
    protected JLabel   poruka;
    JFormattedTextField w_datumod,w_datumdo,w_od, w_do;
    JRadioButton button1,button2,button3;
    private JCheckBox  b_siftran;

	/**
	 * Expects at least seven arguments, read as args[0] to args[6]. args[4] must be an integer
	 * year, or Integer.parseInt throws NumberFormatException further down.
	 */
	public Li05p29 ( String[] args ) {
		super.setTitle("Knjiga UR-a sa PDV-om za tekuću godinu");
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
	    p_operater   = args[6];
	    b_siftran= new JCheckBox();

		// Pattern with no grouping, so whole numbers appear as plain digits, for example 999999,
		// and getText on the range fields returns just the digits.
		DecimalFormat f_mt = new DecimalFormat("#####0");
// A failure to load the settings is only printed. The lookups below still run, and each falls back
// to "N/A", or to "dd/MM/yyyy" for dateFormat.
try { IniXml.IniXml(); } 
catch(Exception ep) { ep.printStackTrace();  }
		helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver         = IniXml.opcije.get("dbDriver","N/A");
		dbUrl            = IniXml.opcije.get("dbUrl","N/A");
		dbUser           = IniXml.opcije.get("dbUser","N/A");
		dbPassword       = IniXml.opcije.get("dbPassword","N/A");
	    dateFormat       = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		w_datumod  = new JFormattedTextField (new SimpleDateFormat(dateFormat));
		w_datumdo  = new JFormattedTextField (new SimpleDateFormat(dateFormat));
		w_od  = new JFormattedTextField (f_mt);
		w_do  = new JFormattedTextField (f_mt);

	    Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -5);
        GregorianCalendar  danas = new GregorianCalendar();

	   	GregorianCalendar ddo  = new GregorianCalendar();

	   	// If the year parameter is the current year, the end date is today. Otherwise it is
	   	// December 31 of that year.
	   	if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) {
           	w_datumdo.setValue(new Date());}
	   	else {
	   		// Calendar recomputes fields only when read, so setting day 31 before month 11 still
	   		// yields December 31, even in a 30-day month. The current time of day is kept.
	   		ddo.set(Calendar.DAY_OF_MONTH,31);
	    	ddo.set(Calendar.MONTH,11);
	    	ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
	    	Date doset = new Date();
	    	doset.setTime(ddo.getTimeInMillis());
	    	w_datumdo.setValue(doset);
	   	}

	   	// The start date is always January 1 of the parameter year, keeping the current time of
	   	// day.
	   	GregorianCalendar dod  = new GregorianCalendar();
        dod.set(Calendar.DAY_OF_MONTH,1);
        dod.set(Calendar.MONTH,0);
    	dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
    	Date odset = new Date();
    	odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// The default range 1 to 999999 covers every number the six-digit pattern can show.
		w_od.setValue(new Integer(1));
		w_do.setValue(new Integer (999999));

        JLabel w_odLabel = new JLabel("Od UF-a");
        JLabel w_doLabel = new JLabel("Do UF-a");
        JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
        JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
        JLabel l_sort    = new JLabel("Podatke sortirati po");
        w_odLabel.setLabelFor(w_od);
        w_doLabel.setLabelFor(w_do);
        l_datumod.setLabelFor(w_datumod);
        l_datumdo.setLabelFor(w_datumdo);

        w_od.setToolTipText("Redni broj knjige UF-a od kojega se listaju podaci");
        w_do.setToolTipText("Redni broj knjige UF-a do kojega se listaju podaci");
        w_datumod.setToolTipText(Fun.Convert("Od datuma knji`enja"));
        w_datumdo.setToolTipText(Fun.Convert("Do datuma knji`enja"));
        w_od.setColumns(5);
        w_do.setColumns(5);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        // button1 and button3 are both created selected. When button3 joins a ButtonGroup that
        // already has a selection, the group deselects it, so "datumu računa" starts as the sort
        // choice.
        button1 = new JRadioButton("datumu računa", true);
        button2 = new JRadioButton("broju UF-a"     , false);
        button3 = new JRadioButton("datumu uplate"  , true);
        ButtonGroup group = new ButtonGroup();
        group.add(button1);
        group.add(button2);
        group.add(button3);

        JLabel bl_siftran = new JLabel("Podaci po tran");
    	b_siftran.setToolTipText("Podaci po tran");
        b_siftran.setSelected(false);

        // The blank text gives the message label a starting width, so later messages fit in the
        // GridBag cell.
        poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
        // The single constraints object c is reused for every control. Each block resets gridx and
        // gridy before setConstraints, and GridBagLayout copies the values at that call. Rows 2,
        // 6, 10 and 12 are used, and the skipped row numbers take no space.
        c.insets.left = 10;
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;

    	c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_odLabel, c);
        textControlsPane.add(w_odLabel);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_od, c);
        textControlsPane.add(w_od);

    	c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_doLabel, c);
        textControlsPane.add(w_doLabel);

        c.gridx = 3;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_do, c);
        textControlsPane.add(w_do);

        c.gridx = 0;
        c.gridy = 10;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sort, c);
        textControlsPane.add(l_sort);

        c.gridx = 1;
        c.gridy = 10;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button1, c);
        textControlsPane.add(button1);

        c.gridx = 2;
        c.gridy = 10;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button2, c);
        textControlsPane.add(button2);

        c.gridx = 3;
        c.gridy = 10;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button3, c);
        textControlsPane.add(button3);

        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(bl_siftran, c);
        textControlsPane.add(bl_siftran);

        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_siftran, c);
        textControlsPane.add(b_siftran);

        // The message label fills the rest of row 12 and is centred under the other controls.
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 12;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			    BorderFactory.createTitledBorder(""),
			    BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout ( leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

	JPanel p=new JPanel();
	JButton wok       = new JButton("Ok");
    JButton wcancel   = new JButton("Clear");
    JButton whelp     = new JButton("Pomoć");

	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_O);
	whelp.setMnemonic(KeyEvent.VK_H);

	wok.addActionListener(new java.awt.event.ActionListener(){
	  public void actionPerformed (ActionEvent e) {

		  // Only slots 0 to 10 are filled, and the remaining slots stay empty strings. par[6] ends
		  // up holding the operator, because the assignment inside the try replaces "Li05p29_1".
		  String[] par = {"","","","","","","","","","","","","","","","","","" };
		  par[0] = p_poduzece;
		  par[1] = p_nivo;
		  par[2] = p_skladiste;
		  par[3] = p_trgovina;
		  par[4] = p_godina;
		  par[5] = p_status;
		  par[6] = "Li05p29_1";

	  try {
		  par[6] = p_operater;
		  // The raw field text is passed, not the committed value, so a typed but uncommitted
		  // number is sent as typed.
		  par[7] = w_od.getText();
		  par[8] = w_do.getText();

		  // Sort code in par[9]: "1" sorts by invoice date, "2" by UF number and "3" by payment
		  // date. "3" is also the fallback when neither of the first two buttons is selected.
		  if (button1.isSelected()) par[9] ="1";
		  else if (button2.isSelected()) par[9] ="2";
		  else par[9] ="3";

		  // par[10] is "1" when the "Podaci po tran" box is checked and "0" otherwise.
		  if (b_siftran.isSelected()) par[10] ="1";
		  else par[10] ="0";

		  // Runs the listing through Li05p29_1.main with the assembled array, then clears the
		  // message label. Any exception is only printed, and the dialog stays open for another
		  // run.
		  Li05p29_1 myprg = new Li05p29_1();
	      myprg.main(par);
	      poruka.setForeground(Color.red);
		  poruka.setText("");
	} catch(Exception ep) { ep.printStackTrace(); }
	  }});

	wcancel.addActionListener(new java.awt.event.ActionListener(){
		  public void actionPerformed (ActionEvent e) {
		  }});

// HELP
	whelp.addActionListener(new java.awt.event.ActionListener(){
		  public void actionPerformed (ActionEvent A) {
		  // The help document is expected at helpDirectory/Li05p29.pdf and is opened through
		  // Fun.run.
		  String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
			try { Fun.run(ppp);
		    } catch(Exception e)  { e.printStackTrace();
	  }

	}});

	// Only the Ok and help buttons are added to the button row.
	p.add(wok);
	p.add(whelp);

	BoxLayout leftBox1 = new BoxLayout ( p, BoxLayout.X_AXIS);
	p.setLayout(leftBox1);


    JPanel contentPane = new JPanel();
	BoxLayout box = new BoxLayout ( contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);


   	contentPane.add(leftPane);
	contentPane.add(p);

    setContentPane(contentPane);

	}
	/**
	 * Empty body that satisfies ActionListener; each button has its own anonymous listener
	 * instead.
	 */
	public void actionPerformed ( ActionEvent e ) {
	}

	/**
	 * Reloads the same parameters and settings as the constructor, because this method uses the
	 * connection fields and builds the visible frame.
	 */
	public void main_1 (String[] args) {

	p_poduzece   = args[0];
    p_nivo       = args[1];
    p_skladiste  = args[2];
    p_trgovina   = args[3];
    p_godina     = args[4];
    p_status     = args[5];
    p_operater   = args[6];
	
	try { IniXml.IniXml(); } 
    catch(Exception ep) { ep.printStackTrace();  }
	helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
	databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
	dbDriver         = IniXml.opcije.get("dbDriver","N/A");
	dbUrl            = IniXml.opcije.get("dbUrl","N/A");
	dbUser           = IniXml.opcije.get("dbUser","N/A");
	dbPassword       = IniXml.opcije.get("dbPassword","N/A");

    // The PDF name is joined with no separator, so pdfDirectory must end with a path separator.
    // For example, "out/" gives out/Listanje_knjige_URa_.pdf.
    sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

	try {
	  String databaseDriverName = dbDriver;
	  String databaseURL = dbUrl;
      String user        = dbUser;
      String pw          = dbPassword;
	  // Loads the JDBC driver class by name before asking DriverManager for a connection. Any
	  // failure is printed and leaves con null.
	  Class.forName(databaseDriverName).newInstance();
	  con = DriverManager.getConnection (databaseURL,user,pw);

	}
	catch ( Exception sqle ) {
		sqle.printStackTrace();
	  System.out.println( sqle.getMessage() );
	}

    // This second instance is the window the user sees. Its constructor parses the same args
    // again.
    frame  = new Li05p29(args);
    frame.addWindowListener ( new WindowAdapter() {
		 public void windowClosing ( WindowEvent e ) {
		 try {
		   // If the connection was never opened, con is null here and the resulting exception is
		   // caught and printed like a close failure.
		   con.close();
		 }
		 catch ( Exception sqle ) {
			 sqle.printStackTrace();
		   System.out.println( sqle.getMessage() );
		 }
	 }} );
    // Sets a fixed 600 by 300 size and centres the frame through Fun.center before showing it.
    frame.setSize(600,300);
	Fun.center(frame);
    frame.setVisible(true);

	}

	/**
	 * Takes the same seven-or-more arguments that the constructor and main_1 read.
	 */
	public static void main (String[] args) {
		Li05p29 m = new Li05p29(args);
		m.main_1(args);
      }
}
