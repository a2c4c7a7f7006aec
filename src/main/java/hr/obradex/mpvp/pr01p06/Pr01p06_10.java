/*
 * Builds a Swing filter window for the "Rekapitulacija izdatnica" report. It collects a date
 * range, a partner code and a range of transaction codes, and passes them to Pr01p06_6.main along
 * with the session parameters. main builds an instance, and that instance's main_1 does the setup:
 * it reads the settings through IniXml, opens a JDBC connection, and builds the frame that is
 * actually shown. Closing that frame closes the connection. Every entry path expects at least
 * seven arguments: company, level, warehouse, shop, year, status and operator.
 */
package hr.obradex.mpvp.pr01p06;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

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
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The class-level listener is empty, so each button reacts only through its own anonymous
 * listener, which is added in the constructor.
 */
public class Pr01p06_10 extends MyJFrame implements ActionListener {
	/**
	 * Used as the base file name of the help document, which becomes helpDirectory + "/" +
	 * w_prghelp + ".pdf".
	 */
	public String w_prghelp="Pr01p06_10";
	/**
	 * Filled only in main_1. The help listener reads the field of the frame it belongs to, so
	 * main_1 copies this value onto the frame it shows.
	 */
	public String helpDirectory="";
	public String databaseDirectory="";
	/**
	 * Composed in main_1 as pdfDirectory + naziv_cjenika + ".pdf".
	 */
	public String  sNameOfPdf ="";
	public String acrobatpath="";	
	public String pdfDirectory="";	
	public String dbDriver="";	
	public String dbUrl="";
	public String dbUser="";	
	public String dbPassword="";
	/**
	 * Opened in main_1 and closed when the shown frame starts closing. It stays null if loading
	 * the driver or connecting fails.
	 */
	public Connection con;
	//--osnovni vezni parametri
	public String naziv_cjenika="";
	public JFrame  frame;
	/**
	 * The session parameters start as "0" (the operator as ""), and args[0] to args[6] overwrite
	 * them in both the constructor and main_1.
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	public String w_filter="";
	protected JLabel poruka; //status messages
	public String werrmsg=" ";
	/**
	 * The print listener reads these fields with getText(), so values reach the report as the
	 * formatted text shown on screen, not as parsed objects.
	 */
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifsklaod;
	public JFormattedTextField w_sifsklado;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	
	public TvrpromVpi_Combo Csifpromod;
	public TvrpromVpi_Combo Csifpromdo;
	public Tpartner_Combo Csifpart;
	public static JComponent p_artikal;
	/**
	 * Reads args[0] to args[6] before anything else, so fewer than seven arguments throw
	 * ArrayIndexOutOfBoundsException. args[2] must also parse as an int, or NumberFormatException
	 * is thrown.
	 */
	public Pr01p06_10(String[] args) {
		//=== setup glavni prozor
		super.setTitle("Rekapitulacija izdatnica"); 	
		//--preuzimanje parametara
		p_poduzece = args[0 ]; 		 p_nivo = args[1 ];		
		p_skladiste = args[2 ];		 p_trgovina = args[3 ];		
		p_godina = args[4 ];		 p_status = args[5 ];		
		p_operater = args[6 ];		
		//--izgled polja sifrarnika
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		w_sifpart   = new JFormattedTextField(f_sifpart);
		w_sifsklaod  = new JFormattedTextField(f_sifskla);
		w_sifsklado  = new JFormattedTextField(f_sifskla);
		w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);
		w_sifpart   . setValue(new Integer(0 ));
		// Both warehouse bounds default to the session warehouse; for example, args[2] = "3" makes
		// both fields hold 3.
		w_sifsklaod  . setValue(new Integer(Integer.parseInt ( p_skladiste )));
		w_sifsklado  . setValue(new Integer(Integer.parseInt ( p_skladiste )));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_sifpromod . setValue(new Integer(0));
		// The transaction range 0 to 9999 covers every code of up to four digits, so by default no
		// code is filtered out.
		w_sifpromdo . setValue(new Integer(9999));
	    //	+++ default od prvog dana tekuce godine do danas
		w_datumdo.setValue(new Date());
		// The start date is derived from today: setting the day to 1 and the month to January
		// gives the first of January of the current year. The time of day is kept, but the
		// dd.MM.yyyy format does not show it.
		GregorianCalendar dod =  new GregorianCalendar();
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH,1);
		dod.set(Calendar.MONTH,Calendar.JANUARY );
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);     
		// Each combo receives the field it is tied to and a width of 15. At this point args[0] and
		// p_poduzece hold the same company code.
		Csifpart  = new Tpartner_Combo(w_sifpart,15,p_poduzece );
		Csifpromod = new TvrpromVpi_Combo(w_sifpromod,15,args[0]);
		Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo,15,args[0]);
		JLabel w_sifpartLabel 		= new JLabel(Fun.Convert("Za kupca "));
		JLabel w_sifsklaodLabel 		= new JLabel(Fun.Convert("Od skladišta "));
		JLabel w_sifskladoLabel 		= new JLabel(Fun.Convert("Do skladišta"));
		JLabel w_datumodLabel 		= new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel 		= new JLabel(Fun.Convert("Do datuma"));
		JLabel w_sifpromodLabel 		= new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel 		= new JLabel(Fun.Convert("do "));
		w_sifpartLabel.setLabelFor( w_sifpart);
		w_sifsklaodLabel.setLabelFor( w_sifsklaod);
		w_sifskladoLabel.setLabelFor( w_sifsklado);
		w_datumodLabel.setLabelFor( w_datumod);
		w_datumdoLabel.setLabelFor( w_datumdo);
		w_sifpromodLabel.setLabelFor( w_sifpromod);
		w_sifpromdoLabel.setLabelFor( w_sifpromdo);
		w_sifpart  .setToolTipText(Fun.Convert( "Šifra kupca "));
		w_sifsklaod .setToolTipText(Fun.Convert( "Od skladišta "));
		w_sifsklado .setToolTipText(Fun.Convert( "Do skladišta "));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_sifpart  .setColumns(4);
		w_sifsklaod .setColumns(3);
		w_sifsklado .setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		// The blank text gives the message label a width before any message is set. Red is the
		// colour used for messages.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		//-- posloživanje u grid 
		JPanel textControlsPane = new JPanel();
		// One constraints object is reused for every cell. anchor WEST, fill NONE and the zero
		// weights carry over, and only gridx and gridy change. The dates go in row 3, the partner
		// in row 5, the transaction range in row 7 and the message in row 13. Rows without
		// components take no height, so the gaps in gridy leave no empty space.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left=5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx=0.0;
		c.weighty=0.0;      
		c.gridx = 0;
		c.gridy =3;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx= 1;
		c.gridy=3;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		c.gridx=3;
		c.gridy=3;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
        c.gridx = 0;
		c.gridy =5;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);
		c.gridx= 1;
		c.gridy=5;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);
		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);
		c.gridx= 1;
		c.gridy=7;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);
		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);
		c.gridx = 3;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_sifpromdoLabel, c);
		textControlsPane.add(w_sifpromdoLabel);
		c.gridx=4;
		c.gridy=7;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_sifpromdo, c);
		textControlsPane.add(w_sifpromdo);
		c.gridx=5;
		c.gridy=7;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(Csifpromdo, c);
		textControlsPane.add(Csifpromdo);
		// REMAINDER stretches the message label across the rest of row 13, and CENTER keeps its
		// text in the middle.
		c.gridwidth = GridBagConstraints.REMAINDER; 
		c.anchor = GridBagConstraints.CENTER;
		c.gridx=0;
		c.gridy =13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5,5,5,5)));
		//--- Lijevi panel filt, cancel
		JPanel leftPane = new JPanel();
		// A vertical box so that the field panel and the button row stack top to bottom inside
		// contentPane.
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		JPanel p=new JPanel();
		JButton wcancel  	= new JButton(Fun.Convert( "Clear"));
		JButton whelp  = new JButton(Fun.Convert( "Pomoć"));
		JButton wstampa1	= new JButton(Fun.Convert( "Štampa"));
		whelp.setMnemonic(KeyEvent.VK_H);
        wstampa1.setMnemonic(KeyEvent.VK_P);
		// Collects the current filter values and runs the report program with them.
		wstampa1.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// A fixed 20-slot array. Slots 0 to 14 are filled below, and slots 15 to 19
					// stay "".
					String []par = {"","","","","","","","","","","","","","","","","","","",""}; 
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Pr01p06_1";
					try {
						par[6] = p_operater;
						// The dates go out as dd.MM.yyyy text; the codes go out as plain digits.
						par[7] = w_datumod.getText();
						par[8] = w_datumdo.getText();
						par[9] = w_sifsklaod.getText();
						par[10] = w_sifsklado.getText();
						par[11] = w_sifpart.getText();
						par[12] = w_sifpart.getText();
						par[13] = w_sifpromod.getText();
						par[14] = w_sifpromdo.getText();
						// The report runs inside the same JVM through its main method. Any
						// exception it throws is printed to stderr, and the message label is then
						// left unchanged.
						Pr01p06_6 myprg = new Pr01p06_6();
						myprg.main(par);			
						// After the report returns, the message label is set back to red with
						// single-space text.
						poruka.setForeground(Color.red);  
						poruka. setText(Fun.Convert(" "));
					}catch(Exception ep) {ep.printStackTrace(); }
				}
			});
		wcancel.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						
					}
				});		
		whelp.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						// Fun.run receives a one-element array holding the help PDF path. It is
						// built from the helpDirectory of this frame, which main_1 set.
						String[] ppp = new String[1];
						ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
						try {
							Fun.run(ppp);	
						} 
						catch(Exception ep){ep. printStackTrace();}
					}
				});
		// Only the print and help buttons are added to the horizontal button row.
		p.add(wstampa1);
		p.add(whelp);
		BoxLayout buttonBox = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(buttonBox);
		// The field panel sits above the button row.
		JPanel contentPane = new JPanel();
		BoxLayout contentBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(contentBox);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
		
	} 	
	/************ action listener**********/ 
	public void actionPerformed(ActionEvent e) { }
	/**
	 * Repeats the argument copy from the constructor, loads the settings and the database
	 * connection, then builds and shows the working frame. Any setting that is missing comes back
	 * as "N/A".
	 */
	public void main_1(String[] args){ 
		/************* preuzimanje parametara ********/ 
		p_poduzece = args[0 ]; 		 p_nivo = args[1 ];		
		p_skladiste = args[2 ];		 p_trgovina = args[3 ];		
		p_godina = args[4 ];		 p_status = args[5 ];		
		p_operater = args[6 ];		 
		//--- ini parametri
		try { 
			// A failure here is only printed. The lookups below still run and fall back to their
			// "N/A" defaults.
			IniXml.IniXml();
		}catch(Exception ep) {ep.printStackTrace(); }
		
		helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");        
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");	
		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";	
		try { 
			String databaseDriverName =dbDriver;     
			// Loads the configured JDBC driver class by name before DriverManager opens the
			// connection. Any failure is printed and execution goes on, so the window still
			// appears with con left null.
			Class.forName( databaseDriverName ).newInstance();							
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		 }catch( Exception sqle ) { 
              	sqle.printStackTrace(); 
				System.out.println( sqle.getMessage());     
		}
		//=== setup glavni prozor
		frame = new Pr01p06_10(args);
		((Pr01p06_10)frame).helpDirectory = helpDirectory;
		frame.addWindowListener(
			new WindowAdapter() {
				// Closes the shared connection when the window starts closing. A null or failing
				// close is caught and printed.
				public void windowClosing(WindowEvent e) {
					try {
						con.close();
					} catch(Exception sqle ) { 
						sqle.printStackTrace(); 
						System.out.println( sqle.getMessage());     
					}
				}
			}
		);
		// The size is fixed before centring, because Fun.center is called with the frame after its
		// size is set and before it becomes visible.
		frame.setSize(800,200);
		Fun. center(frame);		
		frame.setVisible(true);		
	}	
	// main komandna linija
	public static void main(String args[]){ 
		System.out.println("Eto main");
		// This instance only drives main_1. The shown code never calls setVisible on it; main_1
		// builds and displays its own frame.
		Pr01p06_10 m = new Pr01p06_10(args);
		m.main_1(args);
	}

}
