/*
 * Collects parameters for the report named in naziv_liste in a Swing window and passes them to
 * Od50p32_1. The static main builds an instance whose main_1 copies seven positional arguments,
 * loads paths and database settings through IniXml and opens a JDBC connection. It then creates,
 * centres and shows a frame. In that frame, Ok packs the company context, the checkbox and radio
 * choices and the end date into a string array for Od50p32_1.main. Help opens a PDF through
 * Fun.run, and closing the window closes the connection held by the instance that ran main_1.
 */
package hr.obradex.od.od50p01;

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

public class Od50p32 extends MyJFrame implements ActionListener {

	
	/**
	 * Serves both as the base name of the help PDF and as the program key passed to Fun.GetChk.
	 */
	public String w_prghelp = "Od50p32" ;
	public String helpDirectory = "" ;
	public String databaseDirectory = "" ;
	public String sNameOfPdf = "" ;
	public String acrobatpath = "" ;
	public String pdfDirectory = "" ;
	public String dbDriver = "" ;
	public String dbUrl = "" ;
	public String dbUser = "" ;
	public String dbPassword = "" ;
	public Connection con ;
		
	/**
	 * Combined with pdfDirectory in main_1 to form sNameOfPdf.
	 */
	public String naziv_liste = "Godišnji odmori s rješenjem";
	public JFrame frame ;
	/**
	 * The p_ fields start as "0" (operator as empty) and are overwritten from args indexes 0 to 6
	 * by the constructor and by main_1.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	public String werrmsg = "" ;
	
	protected JLabel poruka;
	
	JPanel textControlsPane ;
	
	JFormattedTextField    w_datumod;
	JFormattedTextField    w_datumdo;
	JRadioButton button1 ;
	JRadioButton button2 ;
	JRadioButton button4 ;
	JRadioButton button5 ;

	JCheckBox b_oj ;
	
	/**
	 * Requires args to hold at least seven elements, otherwise the index reads throw
	 * ArrayIndexOutOfBoundsException before any UI is built.
	 */
	public Od50p32(String[] args) {
		super();
		setTitle( "Godišnji odmori - posebna verzija za Uslugu" ) ;
		
		frame = this ;
		p_poduzece = args[ 0 ] ;
		p_nivo = args[ 1 ] ;
		p_skladiste  = args[ 2 ] ;
		p_trgovina  = args[ 3 ] ;
		p_godina  = args[ 4 ] ;
		p_status  = args[ 5 ] ;
		p_operater  = args[ 6 ] ;
		SimpleDateFormat f_datum = new SimpleDateFormat( "dd.MM.yyyy" );
		w_datumod = new JFormattedTextField( f_datum )  ;
		w_datumdo = new JFormattedTextField( new SimpleDateFormat( "dd.MM.yyyy" ) )  ;
        textControlsPane = new JPanel() ;
		b_oj = new JCheckBox() ;
		button1 = new JRadioButton( "Svi radnici", false );
		button2 = new JRadioButton( "Aktivni", true);
		button4 = new JRadioButton( "Šifri", true );
		button5 = new JRadioButton( "Prezimenu", false);
        // Each group lets only one of its two buttons stay selected, so Ok always finds exactly
        // one choice per group; the defaults are Aktivni and Šifri.
        ButtonGroup group = new ButtonGroup();
        group.add(button1);
        group.add(button2);
        ButtonGroup group2 = new ButtonGroup();
        group2.add(button4);
        group2.add(button5);   
		Calendar calendar = Calendar.getInstance();
		calendar.add( Calendar.DAY_OF_MONTH, -5 ) ;
		w_datumdo.setValue( new Date() );
		// Takes the end date, sets day to 1 and month to January while keeping the year and time
		// of day, giving the start of that year as the from-date.
		GregorianCalendar dod1 = new GregorianCalendar() ;
		dod1.setTime((Date) w_datumdo.getValue() );
		dod1.set(Calendar.DATE, 1) ;
		dod1.set(Calendar.MONTH, 0) ;
		Date odset = new Date() ;
		odset.setTime(dod1.getTimeInMillis());
		w_datumod.setValue( odset );
		
		JLabel w_datumodLabel = new JLabel("Od datuma");
        JLabel w_datumdoLabel = new JLabel("Do datuma");
        JLabel bl_oj = new JLabel("Podaci po OJ");
        b_oj.setToolTipText( "Radnike pokazati po OJ?" ) ;
        b_oj.setSelected( true ) ;
        
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_datumdo.setToolTipText( "Datum za listaje podataka" ) ;
        w_datumdo.setColumns(8);
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();		
		c.insets.left = 5 ;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;     
		c.weightx = 0.0;
		c.weighty = 0.0;
		// GridBagLayout gives empty rows no height, so the gaps between rows 0, 3, 4 and 6 add no
		// space.
		c.gridx = 0;	c.gridy = 0; c.gridwidth = 1;	c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);		textControlsPane.add(w_datumdoLabel);
		c.gridx = 2;	c.gridy = 0;	c.gridwidth = 1;	c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);			textControlsPane.add(w_datumdo);
		c.gridx = 0;	c.gridy = 3;	c.gridwidth = 1;	c.gridheight = 1;
		gridbag.setConstraints(button1, c);		textControlsPane.add(button1);
		c.gridx = 2;	c.gridy = 3;	c.gridwidth = 1;	c.gridheight = 1;
		gridbag.setConstraints(button2, c);		textControlsPane.add(button2);
		c.gridx = 0;	c.gridy = 4;	c.gridwidth = 1;	c.gridheight = 1;
		gridbag.setConstraints(button4, c);		textControlsPane.add(button4);
		c.gridx = 2;	c.gridy = 4;	c.gridwidth = 1;	c.gridheight = 1;
		gridbag.setConstraints(button5, c);		textControlsPane.add(button5);
		c.gridx = 1;	c.gridy = 6;	c.gridwidth = 1;	c.gridheight = 1;
		gridbag.setConstraints(bl_oj, c);		textControlsPane.add(bl_oj);
		c.gridx = 2;	c.gridy = 6;	c.gridwidth = 1;	c.gridheight = 1;
		gridbag.setConstraints(b_oj, c);		textControlsPane.add(b_oj);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		// The large row index keeps the message label below every input row, and REMAINDER lets it
		// span all columns.
		c.gridx = 0;	c.gridy = 90;
		gridbag.setConstraints(poruka, c);		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));
		JPanel leftPane = new JPanel();
		BoxLayout LpBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(LpBox);
		leftPane.add(textControlsPane);
		
		JPanel p = new JPanel() ;
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton( "Clear" ) ;
		JButton whelp = new JButton("Pomo\u0107");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		// Handles Ok by reading the current widget state through the adaptee reference at click
		// time, so later changes to the form are picked up on each click.
		class MyActionAdapter implements ActionListener {
			Od50p32 aListener;
			MyActionAdapter(Od50p32 adaptee) {
				this.aListener = adaptee;
			}
			public void actionPerformed(ActionEvent e) {
				// Eighteen slots are passed; only indexes 0 to 10 are filled below, and the rest
				// stay empty strings.
				String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
				par[0] = aListener.p_poduzece;
				par[1] = aListener.p_nivo;
				par[2] = aListener.p_skladiste;
				par[3] = aListener.p_trgovina;
				par[4] = aListener.p_godina;
				par[5] = aListener.p_status;
				par[6] = "Od50p22_1" ;
				try { 
					par[6] = aListener.p_operater;
				
					// Slot 7 is "1" when the checkbox is ticked and "0" otherwise.
					if (aListener.b_oj.isSelected())  {par[7] = "1"; } else { par[7] = "0"; }
					// Slot 8 is "1" for Svi radnici and "2" for Aktivni.
					if (aListener.button1.isSelected()) { par[8] = "1"; }
					if (aListener.button2.isSelected()) { par[8] = "2"; }
					// Slot 9 is "1" for Šifri and "2" for Prezimenu.
					if (aListener.button4.isSelected()) { par[9] = "1"; }
					if (aListener.button5.isSelected()) { par[9] = "2"; }
					// The end date is sent as the field's displayed text in dd.MM.yyyy form, not
					// as a Date.
					par[10] = aListener.w_datumdo.getText();

					// Od50p32_1.main runs synchronously on the event thread, so the window stays
					// busy until it returns.
					Od50p32_1 myprg = new Od50p32_1();
					myprg.main(par);
					// The message label is cleared only when the report call returns normally; any
					// exception skips this and is just printed.
					poruka.setForeground(Color.red);
					poruka.setText("");
			} catch (Exception ep){
				ep.printStackTrace() ;
			}
		}
	}
	wok.addActionListener(new MyActionAdapter(this));

	class MyActionAdapter1 implements ActionListener{ 
		Od50p32 aListener;
			MyActionAdapter1(Od50p32 adaptee) {
			      this.aListener = adaptee;
			    }
			    public void actionPerformed(ActionEvent e) {  	
			    }
	}
	wcancel.addActionListener(new MyActionAdapter1(this));
	
	// Reads helpDirectory from the enclosing instance when clicked, so the path reflects that
	// field's value at that moment.
	class MyActionAdapter2 implements ActionListener {		  
		public void actionPerformed(ActionEvent event) {
   		    // Builds a path such as helpDirectory + "/Od50p32.pdf" and hands it to Fun.run as a
   		    // one-element argument array.
   		    String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"} ;
   		    try {
   			Fun.run(ppp);	
   		    }
   		    catch (Exception e) { 
   		    	e.printStackTrace();
   		    }
   		    return ;   			
		}
   	} ;
   	whelp.addActionListener( new MyActionAdapter2()) ;		
	p.add(wok) ;
	p.add(whelp);
	BoxLayout pBox = new BoxLayout(p, BoxLayout.X_AXIS);
	p.setLayout(pBox);

	JPanel contentPane=new JPanel();
	BoxLayout idBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	contentPane.setLayout(idBox);
	contentPane.add(leftPane);
	contentPane.add(p) ;
	
	setContentPane(contentPane);
	}

	/**
	 * The buttons use the local adapter classes, so this frame-level handler has an empty body.
	 */
	@Override
	public void actionPerformed(ActionEvent arg0) {
	}
	
	/**
	 * Loads configuration and opens the connection on this instance, then builds and shows the
	 * frame the user sees.
	 */
	public void main_1( String[] args ) {

		p_poduzece = args[ 0 ] ;
		p_nivo = args[ 1 ] ;
		p_skladiste  = args[ 2 ] ;
		p_trgovina  = args[ 3 ] ;
		p_godina  = args[ 4 ] ;
		p_status  = args[ 5 ] ;
		p_operater  = args[ 6 ] ;
		
	    try
	    {
	    	// A failure here is only printed, and the lookups below then fall back to their
	    	// defaults.
	    	IniXml.IniXml() ;
	    }
		catch (Exception ep) { 
			ep.printStackTrace() ;
		}
		// Each missing option yields the literal "N/A" rather than null or an empty string.
		helpDirectory = IniXml.opcije.get( "helpDirectory", "N/A") ;
		databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A") ;
		pdfDirectory = IniXml.opcije.get( "pdfDirectory", "N/A") ;
		acrobatpath = IniXml.opcije.get( "acrobatpath", "N/A") ;
		dbDriver = IniXml.opcije.get( "dbDriver", "N/A") ;
		dbUrl = IniXml.opcije.get( "dbUrl", "N/A") ;
		dbUser = IniXml.opcije.get( "dbUser", "N/A") ;
		dbPassword = IniXml.opcije.get( "dbPassword", "N/A") ;
		// No separator is inserted, so pdfDirectory must already end with one for the file to land
		// inside that directory.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf" ;
		
	    try { 
	    	String databaseDriverName = dbDriver;
	        // Loading and instantiating the driver class registers it with DriverManager before
	        // getConnection is called.
	        Class.forName(databaseDriverName).newInstance();	    
	        con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
	    } catch(Exception sqle){
	    	sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	    }
	    int odgousl = Fun.GetChk( con , p_poduzece , w_prghelp , 1 ) ;
 	    if ( odgousl == 1 )	    frame = new Od50p32( args ) ; 
		frame = new Od50p32( args ) ;
		// The listener closes the connection held by the instance running main_1, which is the one
		// that opened it.
		frame.addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
		    	try {
					con.close(); 
				} catch(Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
		    }
		});
	    frame.setSize(600, 500);
	    	// Centering happens after setSize so Fun.center works with the final frame size.
	    	Fun.center( frame );	    frame.setVisible(true);
	}

	public static void main( String[] args ) {
		// This instance supplies main_1 with its fields and connection; the window made visible is
		// the frame that main_1 creates.
		Od50p32 m = new Od50p32( args );
	    m.main_1( args ) ;
	}
}
