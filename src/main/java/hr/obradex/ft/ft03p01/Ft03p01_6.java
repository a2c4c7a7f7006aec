/*
 * A search dialog that turns one free-text condition into an SQL fragment, hands it to the parent
 * window as its where clause, and asks the parent to refresh. It should be opened through main.
 * main copies the session parameters from args, loads the settings through IniXml, opens the
 * static JDBC connection, and then builds and shows the static frame. The Ok handler relies on
 * that state: it closes con and hides frame. So a frame built by calling the constructor directly
 * has no frame to hide and no connection to close.
 */
package hr.obradex.ft.ft03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Ft03p01_6  extends MyJFrame  implements ActionListener
{
	
	
	private NumberFormat cijeli_brojevi;

	public static String w_prghelp = "Ft03p01_6";

	/**
	 * Settings filled by main from IniXml options, each defaulting to "N/A" when the key is
	 * absent; Help builds its path from helpDirectory.
	 */
	public static String   helpDirectory     = "";
	public static String   databaseDirectory = "";
	public static String   sNameOfPdf        = "";
	public static String   acrobatpath       = "";
	public static String   pdfDirectory      = "";
	public static String   dbDriver          = "";
	public static String   dbUrl             = "";
	public static String   dbUser            = "";
	public static String   dbPassword        = "";
	/**
	 * Static and shared by every instance: opened in main, then closed both by Ok and by closing
	 * the window.
	 */
	public static  Connection con;

	public static String naziv_cjenika = "Porezne_stope";
	/**
	 * The instance created in main; Ok hides this one, not necessarily the frame whose button was
	 * pressed.
	 */
	public static JFrame frame;

	/**
	 * Overwritten from args[0] to args[6] in main; nothing in this window reads them after that.
	 */
	public static String p_poduzece  = "0";
	public static String p_nivo      = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina  = "0";
	public static String p_godina    = "0";
	public static String p_status    = "0";
	public static String p_operater  = "";

	protected JLabel poruka;
	public String  werrmsg = "";
	public JFormattedTextField w_uvjet;
	public JFormattedTextField w_datum;

	/**
	 * Receives the where fragment in sql_where and performs the actual reload in pomrefresh.
	 */
	Ft03p01 parent;


	public Ft03p01_6(String[] args, Ft03p01 prnt) throws ParseException
	{
		super.setTitle(Fun.Convert("Tra`enje"));

		parent = prnt;

		
		// Thirty '*' positions accept any character and cap input at 30; unused positions are
		// padded with the mask's placeholder, which is why every read of the text trims it.
		MaskFormatter f_naziv = new MaskFormatter("******************************");
		w_uvjet  = new JFormattedTextField( f_naziv);
		
		
		JLabel w_uvjetLabel = new JLabel(Fun.Convert("Traži : "));
		w_uvjetLabel.setLabelFor(w_uvjet);
		w_uvjet.setToolTipText(Fun.Convert("Uvjet po kojem će biti prikazani podaci"));
		w_uvjetLabel.setDisplayedMnemonic('T');
		w_uvjet.setColumns(15);
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// Anchor platno onaj dijela komponente koje dolazi na lijevo u situaciji kad se ona ne bi popuinila
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;       //ne mijenjaj joj veličinu
		//reda 1
		c.weightx = 0;
		c.weighty = 0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(w_uvjetLabel, c);
		textControlsPane.add(w_uvjetLabel);


		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjet, c);
		textControlsPane.add(w_uvjet);


//    	 reda 2
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));


		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok      = new JButton("Ok");
		JButton wcancel  = new JButton(Fun.Convert("Clear"));
		JButton whelp    = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String w="";
				
				// Blank input yields an empty fragment, so the parent's previous filter is cleared
				// rather than kept.
				if(w_uvjet.getText().trim().compareTo("")==0)
				{
					w="";
				}
				else
				{
					//udvostruči apostrofe da tekst ostane unutar SQL literala
					String uvjet = w_uvjet.getText().trim().toUpperCase().replace("'", "''");
					// A partner matches when any listed column contains the upper-cased input; for
					// example "AB" becomes like '%AB%' on each column. The code column is compared
					// through to_char with a six-digit zero mask, so typing 0042 also finds
					// partner 42.
					w=" and t1.sifpart in ( select sifpart from tpartner where"+
						"    (   to_char(sifpart,'000000')  like '%"+uvjet+"%' "   +
						"       or upper(nazpart1)  like '%"+uvjet+"%' "           +
						"       or upper(ulpart)    like '%"+uvjet+"%'"		        +
						"       or upper(pdvbroj)   like '%"+uvjet+"%'"		        +
						"       or upper(oib)       like '%"+uvjet+"%'"		        +
						"       or upper(kontakt)   like '%"+uvjet+"%'"		        +
						"       or upper(telefon)   like '%"+uvjet+"%'"		        +
						"       or upper(fax)       like '%"+uvjet+"%'"		        +
						"       or upper(napomena)  like '%"+uvjet+"%'"		        +
						"       or upper(nazpart2)  like '%"+uvjet+"%' ) "		    +
						" ) ";
				}
				// The fragment starts with " and", so the parent must append it after a condition
				// of its own.
				parent.sql_where=w;

				poruka.setText(" ");
				// Must follow the assignment above, because the refresh reads sql_where.
				parent.pomrefresh();

				try 
				{
					Ft03p01_6.con.close(); 
				}
				catch (Exception sqle) 
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				// Hides instead of disposing, so main can reuse the same static frame.
				frame.setVisible(false); 

			}
		});


		wcancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			}
		});
		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// With no helpDirectory setting this becomes "N/A/Ft03p01_6.pdf".
				String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};

				try
				{
					Fun.run(ppp) ;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}

		});


		w_uvjet.addFocusListener(new FocusAdapter()
		{

			// A switch to another window, a click on Help and a click on Ok, which runs the
			// action itself, do not run the search; tabbing away within this window does.
			public void focusLost(FocusEvent e)
			{
				java.awt.Component o = e.getOppositeComponent();
				// Pressing Ok moves focus to it before the click fires, so the isPressed check
				// keeps the search from running twice.
				if (!e.isTemporary() && o != null && o != whelp && !(o == wok && wok.getModel().isPressed())
					&& SwingUtilities.isDescendingFrom(o, Ft03p01_6.this))
					wok.doClick();

			}

		});




		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);  
		p.setLayout(leftBox1);


		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);


		setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e)
	{
	}

	/**
	 * args must hold at least seven elements; a shorter array throws before any window exists, and
	 * the outer catch only prints "Error in main".
	 */
	public static void main(String[] args,Ft03p01 parent)
	{

		try
		{

			p_poduzece  = args[0] ;
			p_nivo      = args[1] ;
			p_skladiste = args[2] ;
			p_trgovina  = args[3] ;
			p_godina    = args[4] ;
			p_status    = args[5] ;
			p_operater  = args[6] ;
			
			try {
				// A failure here is printed and ignored, and the lookups below then run against
				// whatever IniXml.opcije holds.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			
			helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
			dbUser            = IniXml.opcije.get("dbUser", "N/A");
			dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
			
			// The strings are joined without a separator, so pdfDirectory must already end with
			// one, giving for example <pdfDirectory>Porezne_stope.pdf.
			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

			/* Open the database */
			try
			{
				String databaseDriverName = dbDriver;
				// Loading the driver class by name registers it with DriverManager before
				// getConnection is called.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			}
			catch (Exception sqle)
			{
				// If the connection fails, the window still opens; the later close calls then
				// throw, and their catch blocks print the error.
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			 
			frame  = new Ft03p01_6(args,parent);

			// Closing the window releases the connection even when the user never presses Ok.
			frame.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{

					try 
					{
						Ft03p01_6.con.close(); 
					}
					catch (Exception sqle) 
					{
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}

				}
			});

			// Size must be set before Fun.center so that centering uses the final dimensions.
			frame.setSize(500, 150);
			Fun.center(frame);
			frame.setVisible(true);

		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

}
