/*
 * Builds a Swing window where the user picks two years and one object category, then hands these
 * and the seven startup arguments to Fu01p03_1 when Print is pressed. The constructor reads
 * settings from IniXml.opcije and opens one JDBC Connection, kept in con. It then lays out the
 * controls by name with XmFormLayout and wires the Print, Exit and Help buttons. The connection is
 * closed either by the window-closing listener or by the Exit button. Help passes a PDF path built
 * from helpDirectory and w_prghelp to Fun.run.
 */
package hr.obradex.fu.fu01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Fu01p03 
	extends MyJFrame
	implements ActionListener      // usporedba podatka po godinama
{
	/**
	 * Base name of the help PDF; the Help handler prefixes helpDirectory and a slash and appends
	 * ".pdf".
	 */
	String					w_prghelp = "Fu01p03";

    /**
     * These settings are filled from IniXml.opcije in the constructor. A key missing there yields
     * "N/A", except dateFormat, which falls back to "dd/MM/yyyy".
     */
    String 					helpDirectory = "";
    String 					databaseDirectory = "";
    String					sNameOfPdf = "";
    String					acrobatpath = "";
    String					pdfDirectory = "";
	String 					dbDriver = "";
	String 					dbUrl = "";
	String 					dbUser = "";
	String 					dbPassword = "";
	String 					dateFormat = "";
	
	/**
	 * Opened once in the constructor; it stays null if loading the driver or connecting throws,
	 * because that exception is only printed.
	 */
	Connection 				con;

	JFrame 					frame;

	/**
	 * Context values overwritten from args[0] to args[6] in the constructor; the Print handler
	 * forwards them unchanged as par[0] to par[6].
	 */
	String					p_poduzece   = "0";
	String					p_nivo       = "0";
	String					p_skladiste  = "0";
	String					p_trgovina   = "0";
	String					p_godina     = "0";
	String					p_status     = "0";
	String					p_operater 	 = "";
	
	/**
	 * Status line above the buttons; the Print handler resets it to a single space after building
	 * the report.
	 */
	JLabel					poruka;
	JFormattedTextField		w_odgodine;
	JFormattedTextField		w_dogodine;
	JRadioButton			button_privreda;
	JRadioButton			button_stanovnistvo;
	JRadioButton			button_turizam;
	JRadioButton			button_obrtnici;
	JRadioButton			button_cervar;
	JRadioButton			button_odmaralista;
	JRadioButton			button_svi;

	/**
	 * args must hold at least seven elements, otherwise reading args[6] throws
	 * ArrayIndexOutOfBoundsException before any window is built.
	 */
	public Fu01p03 (String[] args)
	{
		super.setTitle ("Pregled broja korisnika i njihove kvadrature");

		this.frame = this;
		
		p_poduzece 	= args[0];
		p_nivo 		= args[1];
		p_skladiste = args[2];
		p_trgovina 	= args[3];
		p_godina 	= args[4];
		p_status	= args[5];
		p_operater	= args[6];

		/**
		 * Otvaranje opcija
		 */
		try {
			// A failure here is only printed, so the lookups below still run against whatever
			// IniXml.opcije holds.
			IniXml.IniXml();
		} catch (Exception ep) {
            ep.printStackTrace();
		}
		helpDirectory 		= IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory		= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath			= IniXml.opcije.get("acrobatpath", "N/A");
		
		dbDriver 			= IniXml.opcije.get("dbDriver", "N/A");
		dbUrl 				= IniXml.opcije.get("dbUrl", "N/A");
		dbUser				= IniXml.opcije.get("dbUser", "N/A");
		dbPassword 			= IniXml.opcije.get("dbPassword", "N/A");
		dateFormat 			= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
	    try 
		{
			String databaseDriverName = dbDriver; 
			// Loading the driver class by name lets DriverManager resolve dbUrl; the class name
			// comes straight from the dbDriver setting.
			Class.forName (databaseDriverName).newInstance ();

		    con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
		} 
		catch (Exception sqle) 
		{
            sqle.printStackTrace();
            System.out.println (sqle.getMessage ());
		}

		// Closes the shared connection when the user closes the window frame; Exit closes it
		// itself instead.
		addWindowListener (new WindowAdapter ()
		{
			public void windowClosing (WindowEvent e)
			{
				try 
            	{
            		con.close ();
            	}
			    catch (Exception sqle) 
				{
	                sqle.printStackTrace();
	                System.out.println (sqle.getMessage ());
				}
			}
		});

		// -------------------------------------------------------------------------------------------
		DecimalFormat godina = new DecimalFormat ("####");

		w_odgodine	= new JFormattedTextField (godina);
		w_dogodine	= new JFormattedTextField (godina);
		
		// -------------------------------------------------------------------------------------------
		GregorianCalendar dod = new GregorianCalendar (); 
		// The first field starts at the current year and the second at the year before, so by
		// default this year is compared with last year.
		int od = dod.get (Calendar.YEAR); 

		w_odgodine.setValue (new Integer (od));
		od--;
		w_dogodine.setValue (new Integer (od));
		
		JLabel l_od 		= new JLabel (Fun.Convert ("Usporedi "));
		JLabel l_do 		= new JLabel (Fun.Convert ("godinu sa"));
		JLabel l_labela		= new JLabel (Fun.Convert ("godinom"));
		
		l_od.setLabelFor (w_odgodine);
		l_do.setLabelFor (w_dogodine);
		
		w_odgodine.setToolTipText (Fun.Convert ("Usporedi prvu godinu sa drugom godinom"));
		w_dogodine.setToolTipText (Fun.Convert ("Usporedi prvu godinu sa drugom godinom"));
		
		// Three columns only set the preferred width of each field; they do not limit how many
		// digits may be typed.
		w_odgodine.setColumns (3);
		w_dogodine.setColumns (3);
		
		// -------------------------------------------------------------------------------------------
		button_turizam       	= sredi_dugmice ("Turizam  (100)","resources/images/buttons/rb.gif",false);
		button_privreda       	= sredi_dugmice ("Privreda (111-118)","resources/images/buttons/rb.gif",false);
		button_stanovnistvo   	= sredi_dugmice ("Stanovni\u0161tvo (202 - 205)","resources/images/buttons/rb.gif",false);
		button_obrtnici     	= sredi_dugmice ("Obrtnici (511 - 518)","resources/images/buttons/rb.gif",false);
		button_odmaralista   	= sredi_dugmice ("Odmarali\u0161ta (600)","resources/images/buttons/rb.gif",false);
		button_cervar   		= sredi_dugmice ("\u010cervar (700)","resources/images/buttons/rb.gif",false);
		button_svi   			= sredi_dugmice ("Svi tipovi objekata","resources/images/buttons/rb.gif",true);

	    ButtonGroup group_objekti = new ButtonGroup ();
	    group_objekti.add (button_turizam);
	    group_objekti.add (button_privreda);
	    group_objekti.add (button_stanovnistvo);
	    group_objekti.add (button_obrtnici);
	    group_objekti.add (button_odmaralista);
	    group_objekti.add (button_cervar);
	    group_objekti.add (button_svi);
	    
		// -------------------------------------------------------------------------------------------
		poruka = new JLabel ("                                       ");
		poruka.setHorizontalAlignment (SwingConstants.CENTER);
		poruka.setForeground (Color.green.darker());
		poruka.setBorder (BorderFactory.createEmptyBorder (0,0,0,0));
		JPanel por = new JPanel (); por.setLayout (new GridLayout ());
		por.add (poruka);
		por.setPreferredSize (new Dimension(360,20));

		// -------------------------------------------------------------------------------------------
		JButton wstampa = new JButton (Fun.Convert ("\u0160tampa"));
		JButton wizlaz	= new JButton (Fun.Convert ("Izlaz"));
		JButton whelp 	= new JButton (Fun.Convert ("Pomo\u0107"));

		whelp.setMnemonic 	(KeyEvent.VK_P);
		wizlaz.setMnemonic 	(KeyEvent.VK_I);
		wstampa.setMnemonic (KeyEvent.VK_T);

		// -------------------------------------------------------------------------------------------
		JPanel textControlsPane = new JPanel ();
		// Each constraint refers to components by the string passed to add below, so a name
		// changed in one place must be changed in the other. The year row is centred on l_do. The
		// radio buttons form two columns, 175 px left of and 25 px right of the form centre, and
		// each row's centre sits 25 px below the previous row's bottom. Print and Help sit 4 px on
		// either side of Exit, which is 8 px above the form bottom.
		String[] constraints = { "l_od.vcenter=l_do.vcenter",
								 "l_od.right=w_odgodine.left-10",
								 "w_odgodine.vcenter=l_do.vcenter",
								 "w_odgodine.right=l_do.left-10",
								 
								 "l_do.top=form.top+40",
								 "l_do.hcenter=form.hcenter",
								 "w_dogodine.vcenter=l_do.vcenter",
								 "w_dogodine.left=l_do.right+10",
								 "l_labela.vcenter=l_do.vcenter",
								 "l_labela.left=w_dogodine.right+10",
								 
								 "button_turizam.vcenter=form.top+100",
								 "button_turizam.left=form.hcenter-175",
								 "button_privreda.vcenter=button_turizam.vcenter",
								 "button_privreda.left=form.hcenter+25",
								 
								 "button_stanovnistvo.vcenter=button_turizam.bottom+25",
								 "button_stanovnistvo.left=button_turizam.left",
								 
								 "button_obrtnici.vcenter=button_stanovnistvo.vcenter",
								 "button_obrtnici.left=button_privreda.left",
								 
								 "button_odmaralista.vcenter=button_stanovnistvo.bottom+25",
								 "button_odmaralista.left=button_turizam.left",
								 
								 "button_cervar.vcenter=button_odmaralista.vcenter",
								 "button_cervar.left=button_privreda.left",
								 
								 "button_svi.vcenter=button_odmaralista.bottom+25",
								 "button_svi.hcenter=form.hcenter",
								 
								 "por.bottom=wizlaz.top-4",
								 "por.hcenter=form.hcenter",
								 
								 "wizlaz.bottom=form.bottom-8",
								 "wizlaz.hcenter=form.hcenter",

								 "wstampa.bottom=wizlaz.bottom",
								 "wstampa.top=wizlaz.top",
								 "wstampa.right=wizlaz.left-4",
								 
								 "whelp.bottom=wizlaz.bottom",
								 "whelp.top=wizlaz.top",
								 "whelp.left=wizlaz.right+4",
	    						};

		XmFormLayout mfm = new XmFormLayout (constraints);
		mfm.setDebug (false);
		textControlsPane.setLayout (mfm);
	    
		textControlsPane.add ("l_od",l_od);			
		textControlsPane.add ("w_odgodine",w_odgodine);
		textControlsPane.add ("l_do",l_do);
		textControlsPane.add ("w_dogodine",w_dogodine);
		textControlsPane.add ("l_labela",l_labela);

		textControlsPane.add ("button_turizam",button_turizam);
		textControlsPane.add ("button_privreda",button_privreda);
		textControlsPane.add ("button_stanovnistvo",button_stanovnistvo);
		textControlsPane.add ("button_obrtnici",button_obrtnici);
		textControlsPane.add ("button_odmaralista",button_odmaralista);
		textControlsPane.add ("button_cervar",button_cervar);
		textControlsPane.add ("button_svi",button_svi);

		textControlsPane.add ("por",por);
		
		textControlsPane.add ("wstampa",wstampa);
		textControlsPane.add ("wizlaz",wizlaz);
		textControlsPane.add ("whelp",whelp);

		// -------------------------------------------------------------------------------------------
		wstampa.addActionListener (new ActionListener()
		{
			public void actionPerformed (ActionEvent e)
			{
            	// Eleven slots: 0 to 6 carry the startup context, 7 and 8 hold the two year fields
            	// as text, and 9 holds the category code. Slot 10 stays empty.
            	String par[] = { "0", "0", "0", "0", "0", "0", "0","","","","" };

            	par[0] = p_poduzece; par[1] = p_nivo; par[2] = p_skladiste; par[3] = p_trgovina; par[4] = p_godina; par[5] = p_status; 
                   
                try
                {
                    par[6] = p_operater;
                    // getText returns the text as displayed, so the years travel as strings rather
                    // than as the formatted fields' values.
                    par[7] = w_odgodine.getText();
                    par[8] = w_dogodine.getText();

            		// The category code follows the button order: Turizam 1, Privreda 2,
            		// Stanovništvo 3, Obrtnici 4, Odmarališta 5, Červar 6, all types 7. For
            		// example, selecting Obrtnici sends "4" in par[9].
            		if (button_turizam.isSelected()) par[9] = "1";
            		else 
                    if (button_privreda.isSelected()) par[9] = "2";
                    else 
                    if (button_stanovnistvo.isSelected()) par[9] = "3";
                    else 
                    if (button_obrtnici.isSelected()) par[9] = "4";
                    else 
                    if (button_odmaralista.isSelected()) par[9] = "5";
                    else 
                    if (button_cervar.isSelected()) par[9] = "6";
                    else 
                    if (button_svi.isSelected()) par[9] = "7";

                	// The report receives only the par array, not this window's connection.
                	Fu01p03_1 myprg = new Fu01p03_1 (par);

                	try
                	{
                		myprg.wait();
                	}
                	catch (Exception e1)
                	{
                	}
                	poruka.setText (Fun.Convert (" "));
                }
	            catch (Exception ex) 
	            {
	                ex.printStackTrace();
	            }
            }
        });
		
		// -------------------------------------------------------------------------------------------
		wizlaz.addActionListener (new ActionListener()
		{
			public void actionPerformed (ActionEvent e)
			{
				// Exit closes the connection itself, because dispose does not fire the window
				// listener above, and then hides and disposes this window.
				try 
            	{
            		con.close ();
            	}
			    catch (Exception sqle) 
				{
	                sqle.printStackTrace();
	                System.out.println (sqle.getMessage ());
				}
				setVisible (false);
				dispose(); 
    			}
    		});

		// -------------------------------------------------------------------------------------------
		whelp.addActionListener (new ActionListener ()
		{
			public void actionPerformed (ActionEvent e)
			{
                // The path is helpDirectory, a slash, w_prghelp and ".pdf". If the helpDirectory
                // setting was missing, the path starts with "N/A".
                String [] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
                
                try
                {
                	Fun.run (ppp);
                }
                catch (Exception ex)
		        {
                	ex.printStackTrace();
		        }
			}
		});

		// -------------------------------------------------------------------------------------------
		this.setContentPane (textControlsPane);
		this.setSize (450, 320);
		Fun.center (this);	
		this.setVisible (true);
	 }

	/**
	 * Delegates to DefaultListModel.contains, which matches entries with equals, so the name must
	 * be equal to an entry, not just a substring of one.
	 */
	protected boolean alreadyInList (DefaultListModel listModel, String name)
	{
        return listModel.contains (name);
    }

	// sredjuje izgled dugmica
	private JRadioButton sredi_dugmice (String tekst, String ikonica, boolean selected) 
	{
        // Builds a radio button that is drawn only through its icons. ikonica is the unselected
        // image, and the pressed, rollover, rollover-selected and selected images come from fixed
        // paths under resources/images/buttons. These paths are relative, so they resolve against
        // the working directory.
        JRadioButton button = new JRadioButton (tekst,new ImageIcon (ikonica),selected);
        button.setPressedIcon (new ImageIcon("resources/images/buttons/rbp.gif"));
        button.setRolloverIcon (new ImageIcon("resources/images/buttons/rbr.gif"));
        button.setRolloverSelectedIcon (new ImageIcon("resources/images/buttons/rbrs.gif"));
        button.setSelectedIcon (new ImageIcon("resources/images/buttons/rbs.gif"));
        // Turning off the focus ring, the border and the content-area fill leaves only the icon
        // and the text visible.
        button.setFocusPainted(false);
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        return button;
    }
	
    /**
     * Each button is handled by its own anonymous listener, so this class-level handler is left
     * empty.
     */
    public void actionPerformed (ActionEvent e) 
    {
    }

    public static void main (String args[])
	{
		// The command-line arguments are passed straight through, so they must supply poduzece,
		// nivo, skladiste, trgovina, godina, status and operater in that order.
		Fu01p03 m = new Fu01p03 (args);
		
		// The constructor already shows the window, so this call leaves it visible as it was.
		m.setVisible(true);
    }
}
