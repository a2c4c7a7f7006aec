/*
 * Shows a small Swing window in which the user picks a booking date interval and chooses whether
 * to use only the session year. On Print it hands these choices, together with the session values,
 * to Li04p10_1.main. The constructor takes the session values as args[0] to args[6], reads
 * settings through IniXml, and opens a database connection that closing the window closes again.
 * It then presets the dates from the session year and lays out the controls. The print listener
 * fills a twenty-element array: positions 0 to 6 hold session values, 7 and 8 the date texts, and
 * 9 the year flag.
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/* -------------------------------------------------------------------- */

/**
 * Rekapitulacija ulaznih faktura po mjestima troška: the booking interval and the year choice go to
 * Li04p10_1.
 */
public class Li04p10     extends MyJFrame
implements ActionListener {

/**
 * Base name of the help PDF that the help button opens from helpDirectory.
 */
public String w_prghelp          = "Li04p10";
public String helpDirectory      = "";
public String databaseDirectory  = "";
public String sNameOfPdf         = "";
public String acrobatpath        = "";
public String pdfDirectory       = ""; 
public String dbDriver           = "";
public String dbUrl              = "";
public String dbUser             = "";
public String dbPassword         = "";
public String dateFormat         = "dd/MM/yyyy";
public Connection con;
public String naziv_liste = "";
/**
 * The p_ fields keep args[0] to args[6] as received, and the print listener copies them into
 * par[0] to par[6].
 */
public String p_poduzece = "0";
public String p_nivo = "0";
public String p_skladiste = "0";
public String p_trgovina = "0";
public String p_godina = "0";
public String p_status = "0";
public String p_operater ="";
protected JLabel poruka;
private JFormattedTextField w_datumod;
private JFormattedTextField w_datumdo;
/**
 * Selected means only the session year; it is sent as par[9] = "1", otherwise as "0".
 */
private  JCheckBox b_godina;


/**
 * Needs at least seven arguments, and args[4] must parse as an integer year, or the constructor
 * throws.
 */
public Li04p10(String[] args) {

	super.setTitle(Fun.Convert("Rekapitulacija ulaznih faktura po mjestima tro{ka"));
	this.setSize(500, 200);
	Fun.center(this);

	p_poduzece = args[0];
	p_nivo     = args[1];
	p_skladiste= args[2];
	p_trgovina = args[3];
	p_godina   = args[4];
	p_status   = args[5];
	p_operater = args[6];

	
	try {
		 IniXml.IniXml();
	} catch(Exception ep){ep.printStackTrace();}

	helpDirectory     = IniXml.opcije.get(  "helpDirectory"     , "N/A");
	databaseDirectory = IniXml.opcije.get(  "databaseDirectory" , "N/A");
	pdfDirectory      = IniXml.opcije.get(  "pdfDirectory"      , "N/A");
	acrobatpath       = IniXml.opcije.get(  "acrobatpath"       , "N/A");
	dbDriver          = IniXml.opcije.get(  "dbDriver"          , "N/A");
	dbUrl             = IniXml.opcije.get(  "dbUrl"             , "N/A");
	dbUser            = IniXml.opcije.get(  "dbUser"            , "N/A");
	dbPassword        = IniXml.opcije.get(  "dbPassword"        , "N/A");
	dateFormat        = IniXml.opcije.get(  "dateFormat"        , "dd/MM/yyyy");

	sNameOfPdf = pdfDirectory + naziv_liste+".pdf";

  try
  {
    String databaseDriverName = dbDriver;
    Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
  }
  catch (Exception sqle)
  {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }

	// Errors on close are ignored, including the case where con stayed null because connecting
	// failed.
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			try {
				con.close();
			} catch (Exception e1) {
			}
		}
	});
    // Both fields parse and format with the configured dateFormat, so the texts passed on follow
    // that pattern.
    w_datumod         = new JFormattedTextField   (new SimpleDateFormat(dateFormat));
    w_datumdo         = new JFormattedTextField   (new SimpleDateFormat(dateFormat));
    b_godina          = new JCheckBox();
    b_godina.setSelected(true);
    GregorianCalendar danas = new GregorianCalendar();
    GregorianCalendar ddo   = new GregorianCalendar();
    // For the current year the interval ends today; for any other session year Y it ends on 31
    // December of Y.
    if(danas.get(Calendar.YEAR) == Integer.parseInt(p_godina))
    {
       w_datumdo.setValue(new java.util.Date());
    }
    else
    {
       ddo.set(Calendar.DAY_OF_MONTH, 31);
       // Calendar months are zero based, so 11 is December.
       ddo.set(Calendar.MONTH, 11);
       ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
       java.util.Date doset = new java.util.Date();
       doset.setTime(ddo.getTimeInMillis());
       w_datumdo.setValue(doset);
    }
    // The interval starts on 1 January of the session year; the time of day stays at the moment of
    // creation, and only the date is shown.
    GregorianCalendar dod = new GregorianCalendar();
    dod.set(Calendar.DAY_OF_MONTH, 1);
    dod.set(Calendar.MONTH, 0);
    dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
    java.util.Date odset = new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);
    JLabel w_datumodLabel    = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel    = new JLabel(Fun.Convert("Do datuma"));
    JLabel bl_godina         = new JLabel("Podaci samo iz godine prijave");
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    w_datumod.setToolTipText(Fun.Convert("od datuma"));
    w_datumdo.setToolTipText(Fun.Convert("do datuma"));
    b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag   = new GridBagLayout();
    // A single constraints object is reused, because setConstraints stores a copy of it, so
    // changing it afterwards does not affect components already placed.
    GridBagConstraints c    = new GridBagConstraints();
    c.insets.left           =                                    5;
    textControlsPane.setLayout(gridbag);
    c.anchor                = GridBagConstraints        .WEST;
    c.fill                  = GridBagConstraints        .NONE;
    c.weightx               =                                      0.0;
    c.weighty               =                                      0.0;
    // Rows 3, 7 and 13 leave empty rows between them, and empty grid rows take no height, so the
    // gaps add no space.
    c.gridx                 = 0; c.gridy = 3;
    c.gridwidth             = 1; c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);
    c.gridx                 = 1; c.gridy = 3;
    c.gridwidth             = 1; c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);
    c.gridx                 = 2; c.gridy = 3;
    c.gridwidth             = 1; c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);
    c.gridx                 = 3; c.gridy = 3;
    c.gridwidth             = 1; c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);
    c.gridx                 = 0; c.gridy = 7;
    c.gridwidth             = 3; c.gridheight = 1;
    gridbag.setConstraints(bl_godina, c);
    textControlsPane.add(bl_godina);
    c.gridx                 = 3; c.gridy = 7;
    c.gridwidth             = 1; c.gridheight = 1;
    gridbag.setConstraints(b_godina, c);
    textControlsPane.add(b_godina);
    // REMAINDER with CENTER makes the message cell span the rest of the row, centred.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor    = GridBagConstraints.CENTER;
    c.gridx     = 0; c.gridy = 13;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    textControlsPane.setBorder(BorderFactory.createCompoundBorder
      	              (BorderFactory.createTitledBorder(""),
      	                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    JPanel leftPane     = new JPanel();
    BoxLayout leftBox   = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    JPanel p            = new JPanel();
    JButton wcancel     = new JButton(Fun.Convert("Clear"))   ;
    JButton whelp       = new JButton(Fun.Convert("Pomoć"))  ;
    JButton wstampa1    = new JButton(Fun.Convert("Štampa"));

    whelp.setMnemonic(KeyEvent.VK_H);
    wstampa1.setMnemonic(KeyEvent.VK_P);

    wstampa1.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
          // Twenty empty strings, so every index the report may read beyond 9 exists as "".
          String [] par = {"","","","","","","","","","","","","","","","","","","",""};
            	par[0] = p_poduzece;
            	par[1] = p_nivo;
            	par[2] = p_skladiste;
            	par[3] = p_trgovina;
            	par[4] = p_godina;
            	par[5] = p_status;
            	par[6] = "Li04p10_1";
            	try{
              par[6]		 =  p_operater;
              // The dates are passed as the displayed text, in the dateFormat pattern.
              par[7]     =  w_datumod.getText();
              par[8]     =  w_datumdo.getText();
              if (b_godina.isSelected())
              {
                par[9]   =  "1";
              }
              else
              {
                par[9]   =  "0";
              }

              // The report runs synchronously on the event thread, so the window does not respond
              // until main returns.
              Li04p10_1 myprg  = new Li04p10_1();
              myprg.main(par);

              // The message is cleared only after a successful run; on an exception only the stack
              // trace is printed.
              poruka      .setForeground(Color.red  );
              poruka      .setText(Fun.Convert(" "));
            	}catch (Exception ep ) {ep.printStackTrace();}
    	  }
    });

    wcancel.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
    	}
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
         // The help file path is helpDirectory/Li04p10.pdf, handed to Fun.run.
         String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
         try{Fun.run(ppp);}catch(Exception e){e.printStackTrace();}
      }
    });

    p       .add(wstampa1);
    p       .add(whelp);

    BoxLayout leftBox1   =
    	new BoxLayout       (p, BoxLayout.X_AXIS);
	  p.setLayout         (leftBox1);
	  JPanel contentPane   = new JPanel();
	  BoxLayout box	 =	new BoxLayout       (contentPane, BoxLayout.Y_AXIS);
	  contentPane	.setLayout       (box);
	  contentPane	.add             (leftPane);
    contentPane .add             (p       );
    setContentPane               (contentPane);
}

/* -------------------------------------------------------------------- */
/*                    Global actionPerformed             		            */
/* -------------------------------------------------------------------- */
  public void actionPerformed(ActionEvent e) 
  {
  }

/* -------------------------------------------------------------------- */
/*                      main                                               */
/* -------------------------------------------------------------------- */
public static void main(String[] args) {
	// Builds the window from the command-line arguments and shows it; any exception is printed.
	try{
		Li04p10 m = new Li04p10(args);
		m.setVisible(true);
	}
	catch(Exception e){e.printStackTrace();System.out.println("Error in main");}
}
}

