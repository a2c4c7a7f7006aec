/*
 * Builds a Swing parameter form and runs Li05p25_1 with the values chosen in it. The static main
 * builds one instance. It then calls main_1 on that instance, which reads settings through IniXml,
 * opens a JDBC connection into con, and builds and shows a second instance as the visible window.
 * The constructor copies the seven startup arguments, sets default dates and UF number limits, and
 * lays out the fields. Ok packs those arguments, the field texts and the sort choice into an
 * 18-slot array for Li05p25_1.main. Closing the window closes the connection.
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
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Li05p25 extends MyJFrame implements ActionListener{

	/**
	 * Base name of the help PDF that the Pomoć button opens from helpDirectory.
	 */
	public    String    w_prghelp    = "Li05p25";
	public    String    helpDirectory = "";
	public    String    databaseDirectory = "";
	public    String    sNameOfPdf   = "";
	public    String    acrobatpath  = "";
	public    String    pdfDirectory = "";
	public    String    dbDriver     = "";               // driver
	public    String    dbUrl        = "";               // url do baze
	public    String    dbUser       = "";               // user
	public    String    dbPassword   = "";               // password
	String    dateFormat			= "";

	/**
	 * Opened in main_1 and closed by its window listener; it stays null if the driver or
	 * connection fails.
	 */
	public Connection  con;

	/**
	 * Joined to pdfDirectory in main_1 to form sNameOfPdf.
	 */
	public    String    naziv_liste  = "Listanje_R2_racuna";
	public    JFrame    frame;
	
	/**
	 * The seven p_ fields come from args[0] to args[6], so args needs at least seven elements or
	 * an ArrayIndexOutOfBoundsException is thrown; they are passed on unchanged as par[0] to
	 * par[6].
	 */
	public    String    p_poduzece   = "0";            // 1. parametar od main-a
	public    String    p_nivo       = "0";            // 2. parametar od main-a
	public    String    p_skladiste  = "0";            // 3. parametar od main-a
	public    String    p_trgovina   = "0";            // 4. parametar od main-a
	public    String    p_godina     = "0";            // 5. parametar od main-a
	public    String    p_status     = "0";            // 6. parametar od main-a
	public    String    p_operater   = "";             // 7. parametar od main-a

	public    String    w_filter     = "";
	
	public    String    werrmsg      = "";

	protected JLabel    poruka;
	JFormattedTextField w_datumod, w_datumdo, w_od, w_do;
	JRadioButton        button1, button2, button3;

//===================================================================================================
public Li05p25(String[] args) {
 
	super.setTitle("Računi R2 za koje nije obračunat PDV");

	p_poduzece   = args[0];
	p_nivo       = args[1];
	p_skladiste  = args[2];
	p_trgovina   = args[3];
	p_godina     = args[4];
	p_status     = args[5];
	p_operater   = args[6];

	// The pattern has no grouping, so numbers show as plain digits, for example 999999 rather than
	// a grouped form, and that text is what Ok passes on.
	DecimalFormat f_mt = new DecimalFormat("#####0");

	try {
		// A failure here is only printed, so the lookups below may fall back to their defaults.
		IniXml.IniXml();
	}
	catch (Exception ep) {
		ep.printStackTrace();
	}

	// uzmi parametre okruzenja
	helpDirectory    = IniXml.opcije.get("helpDirectory" , "N/A");
	databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory     = IniXml.opcije.get("pdfDirectory"   , "N/A");
	acrobatpath      = IniXml.opcije.get("acrobatpath"    , "N/A");
	dbDriver         = IniXml.opcije.get("dbDriver"       , "N/A");
	dbUrl            = IniXml.opcije.get("dbUrl"          , "N/A");
	dbUser           = IniXml.opcije.get("dbUser"         , "N/A");
	dbPassword       = IniXml.opcije.get("dbPassword"     , "N/A");
	// Unlike the other settings, this one has a usable default, dd/MM/yyyy, because the date
	// fields below need a valid pattern.
	dateFormat       = IniXml.opcije.get("dateFormat"     , "dd/MM/yyyy");

	w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_od      = new JFormattedTextField(f_mt);
	w_do      = new JFormattedTextField(f_mt);
	
	Calendar calendar = Calendar.getInstance();
	calendar.add(Calendar.DATE, -5);
	
	GregorianCalendar danas = new GregorianCalendar();
	GregorianCalendar ddo   = new GregorianCalendar();
	// p_godina must be numeric, otherwise parseInt throws and the form is never built. For the
	// current year the end date is today; for any other year it is 31 December of that year,
	// keeping the current time of day.
	if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) {
		w_datumdo.setValue(new Date());
	}
	else {
		ddo.set(Calendar.DAY_OF_MONTH, 31);
		ddo.set(Calendar.MONTH, Calendar.DECEMBER);
		ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date doset = new Date();
		doset.setTime(ddo.getTimeInMillis());
		w_datumdo.setValue(doset);
	}

	// The start date is always 1 January of p_godina, whatever the current year is.
	GregorianCalendar dod = new GregorianCalendar();
	dod.set(Calendar.DAY_OF_MONTH, 1);
	dod.set(Calendar.MONTH, Calendar.JANUARY);
	dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
	Date odset = new Date();
	odset.setTime(dod.getTimeInMillis());
	w_datumod.setValue(odset);

	// 1 to 999999 covers every UF number the six-digit format can show, so by default the whole
	// book is listed.
	w_od.setValue(new Integer(1));
	w_do.setValue(new Integer(999999));
			
	JLabel w_odLabel = new JLabel("Od UF-a");
	JLabel w_doLabel = new JLabel("Do UF-a");

	JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));

	JLabel l_sort    = new JLabel("Podatke sortirati po");

	w_doLabel.setLabelFor(w_do);
	l_datumdo.setLabelFor(w_datumdo);

	w_od     .setToolTipText("Redni broj knjige UF-a od kojega se listaju podaci");
	w_do     .setToolTipText("Redni broj knjige UF-a do kojega se listaju podaci");
	w_datumdo.setToolTipText(Fun.Convert("Do datuma placanja"));
	w_do     .setColumns(5);
	w_datumdo.setColumns(6);
	
	button1 = new JRadioButton("datumu računa"      , true );
	button2 = new JRadioButton("broju UF-a", false);
	button3 = new JRadioButton("datumu uplate", true );

	// ButtonGroup allows one selection at a time. When a selected button is added to a group that
	// already has a selection, Swing clears it, so button1 stays the starting choice.
	ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);
    group.add(button3);
    
	poruka      = new JLabel("                                      ");
	poruka      .setHorizontalAlignment(SwingConstants.CENTER);
	poruka      .setForeground(Color.red);
	poruka      .setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

   	JPanel textControlsPane = new JPanel();

   	GridBagLayout      gridbag = new GridBagLayout();
   	GridBagConstraints c       = new GridBagConstraints();

    // The same constraints object is reused for every cell, so this 10-pixel left gap applies to
    // all components.
    c.insets.left = 10;
    
    textControlsPane.setLayout(gridbag);

	c.anchor = GridBagConstraints.WEST;
	c.fill   = GridBagConstraints.NONE;  //reset to default
	c.weightx = 0.0;                     //reset to default
	c.weighty = 0.0;                     //reset to default

	// GridBagLayout gives empty rows no height, so the gaps between rows 2, 6, 10 and 12 add no
	// space.
	c.gridx      = 0;
	c.gridy      = 2;
	c.gridwidth  = 1;
	c.gridheight = 1;
	gridbag      .setConstraints(w_odLabel, c);
	textControlsPane.add(w_odLabel);

	c.gridx      = 1;
	c.gridy      = 2;
	c.gridwidth  = 1;
	c.gridheight = 1;
	gridbag      .setConstraints(w_od, c);
	textControlsPane.add(w_od);

	c.gridx      = 2;
	c.gridy      = 2;
	c.gridwidth  = 1;
	c.gridheight = 1;
	gridbag      .setConstraints(w_doLabel, c);
	textControlsPane.add(w_doLabel);

	c.gridx      = 3;
	c.gridy      = 2;
	c.gridwidth  = 1;
	c.gridheight = 1;
	gridbag      .setConstraints(w_do, c);
	textControlsPane.add(w_do);

	c.gridx      = 0;
	c.gridy      = 6;
	c.gridwidth  = 1;
	c.gridheight = 1;
	gridbag      .setConstraints(l_datumdo, c);
	textControlsPane.add(l_datumdo);

	c.gridx      = 1;
	c.gridy      = 6;
	c.gridwidth  = 1;
	c.gridheight = 1;
	gridbag      .setConstraints(w_datumdo, c);
	textControlsPane.add(w_datumdo);

	c.gridx      = 0;
	c.gridy      = 10;
	c.gridwidth  = 1;
	c.gridheight = 1;
	gridbag      .setConstraints(l_sort, c);
	textControlsPane.add(l_sort);

	c.gridx      = 1;
	c.gridy      = 10;
	c.gridwidth  = 1;
	c.gridheight = 1;
	gridbag      .setConstraints(button1, c);
	textControlsPane.add(button1);

	c.gridx      = 2;
	c.gridy      = 10;
	c.gridwidth  = 1;
	c.gridheight = 1;
	gridbag      .setConstraints(button2, c);
	textControlsPane.add(button2);

	c.gridx      = 3;
	c.gridy      = 10;
	c.gridwidth  = 1;
	c.gridheight = 1;
	gridbag      .setConstraints(button3, c);
	textControlsPane.add(button3);

	// REMAINDER with CENTER lets the message label span the rest of row 12, centred under the
	// fields.
	c.gridwidth = GridBagConstraints.REMAINDER; //last
	c.anchor    = GridBagConstraints.CENTER;
	c.gridx     = 0;
	c.gridy     = 12;
	gridbag     .setConstraints(poruka  , c);
	textControlsPane.add(poruka);

    textControlsPane.setBorder(
            BorderFactory.createCompoundBorder(
                            BorderFactory.createTitledBorder(""),
                            BorderFactory.createEmptyBorder(5,5,5,5)));

//               Make a panel that uses BoxLayout
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);

	JPanel     p       = new JPanel();
	JButton               wok     = new JButton("Ok");
	JButton               wcancel = new JButton("Clear");
	JButton               whelp   = new JButton("Pomoć");
	
	wok     .setMnemonic(KeyEvent.VK_O);
	wcancel .setMnemonic(KeyEvent.VK_O);
	whelp   .setMnemonic(KeyEvent.VK_H);
	
	wok.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			
			// Slots 0 to 10 are filled below; slots 11 to 17 go to Li05p25_1 as empty strings.
			String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
			
			par[0]=p_poduzece;
			par[1]=p_nivo;
			par[2]=p_skladiste;
			par[3]=p_trgovina;
			par[4]=p_godina;
			par[5]=p_status;
			par[6]="Li05p25_1";
			try {
				
				// Slot 6 ends up holding the operator from the startup arguments.
				par[6]=p_operater;
				// The texts are passed as they are displayed, in the DecimalFormat and date
				// pattern set in the constructor.
				par[7]=w_od.getText();
				par[8]=w_do.getText();
				
				// Sort code 1 is invoice date, 2 is UF number and 3 is payment date; 3 is the
				// fallback when neither of the first two is selected.
				if (button1.isSelected())
					par[9] = "1";
				else
					if (button2.isSelected())
						par[9] = "2";
					else
						par[9] = "3";
				
				par[10]= w_datumdo.getText();
				
				Li05p25_1 myprg = new Li05p25_1();
				
	  			myprg.main(par);
				// The message is cleared only when Li05p25_1.main returns without throwing; any
				// exception is just printed.
				poruka.setForeground(Color.red);
				poruka.setText("");
	  		}
	  		catch (Exception ep) {
	  			ep.printStackTrace();
	  		}
			
		}

	});

	wcancel.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
		}
	});

	whelp.addActionListener(
		new ActionListener() {
          	public void actionPerformed(ActionEvent event) {
				// With no helpDirectory setting this becomes N/A/Li05p25.pdf.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				}
				catch( Exception e ){
					e.printStackTrace();
				}
	  		}
        }
	);

	p.add(wok);
	p.add(whelp);

    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    //Add panels to the contentPane.
    contentPane.add(leftPane);
    contentPane.add(p);

    //Finish setting up the contentPane
    this.setContentPane(contentPane);
}
//====================================================================================================
@Override
public void actionPerformed(ActionEvent e) {
}
//====================================================================================================
public void main_1(String[] args) {

	p_poduzece   = args[0];
	p_nivo       = args[1];
	p_skladiste  = args[2];
	p_trgovina   = args[3];
	p_godina     = args[4];
	p_status     = args[5];
	p_operater   = args[6];

	try {
		IniXml.IniXml();
	}
	catch (Exception ep) {
		ep.printStackTrace();
	}

	// uzmi parametre okruzenja
	helpDirectory    = IniXml.opcije.get("helpDirectory"   , "N/A");
	databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory     = IniXml.opcije.get("pdfDirectory"    , "N/A");
	acrobatpath      = IniXml.opcije.get("acrobatpath"     , "N/A");
	dbDriver         = IniXml.opcije.get("dbDriver"        , "N/A");
	dbUrl            = IniXml.opcije.get("dbUrl"           , "N/A");
	dbUser           = IniXml.opcije.get("dbUser"          , "N/A");
	dbPassword       = IniXml.opcije.get("dbPassword"      , "N/A");

	// The directory and the list name are joined with no separator in between.
	sNameOfPdf       = pdfDirectory + naziv_liste + ".pdf";
	
	// veza sa bazom
	try {
		String databaseDriverName = dbDriver;
		
		// Loading the class by name lets the JDBC driver named in the settings register itself
		// with DriverManager before getConnection.
		Class.forName(databaseDriverName).newInstance();
	
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	}
	catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}

	// The instance shown to the user is this new one; the window listener below refers to con of
	// the instance running main_1.
	frame = new Li05p25(args);
	
	frame.addWindowListener(new WindowAdapter() { 
		public void windowClosing(WindowEvent e) { 
			try {
				// If the connection never opened, con is null and the resulting exception is
				// caught and printed here.
				con.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		} 
	} ); 

	// The window is sized to 600 by 300 pixels and passed to Fun.center before it is shown.
	frame.setSize(600,300);
	Fun.center(frame);
	frame.setVisible(true);
	
}


//=========================================================================================
//    main program
//========================================================================================================
public static void main(String[] args) {

	// The constructor runs with the same args before main_1, so bad arguments fail here first.
	Li05p25 m = new Li05p25(args);
	
	m.main_1(args);
}

}
