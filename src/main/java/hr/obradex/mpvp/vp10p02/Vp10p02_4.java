/*
 * Shows a Swing form for an inventory run: an inventory date that defaults to today, and a from/to
 * range of article codes. OK packs the seven startup arguments and those three field texts into an
 * array and passes it to a new Vp10p02 and to its main. The Artikli button opens Mp25p01_art for
 * whichever article field last lost focus, which is tracked in the static p_artikal. The
 * constructor itself reads the IniXml settings and opens a JDBC connection, and main_1 does the
 * same again before building the shown frame. Closing that frame closes the connection held by the
 * instance that ran main_1.
 */
package hr.obradex.mpvp.vp10p02;

import hr.obradex.util.Fun;
import hr.obradex.util.Mp25p01_art;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Vp10p02_4 extends MyJFrame implements ActionListener {

	public String w_prghelp     = "Vp10p02_4";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf    = "";
	public String acrobatpath   = "";
	public String pdfDirectory  = "";
	public String dbDriver      = "";
	public String dbUrl         = "";
	public String dbUser        = "";
	public String dbPassword    = "";
	public Connection con;
	/**
	 * Joined to pdfDirectory to form sNameOfPdf: pdfDirectory "/pdf/" gives "/pdf/Rekapitulacija
	 * primki.pdf".
	 */
	public String naziv_cjenika = "Rekapitulacija primki";

	public String dateFormat = "dd/MM/yyyy";

	public JFrame frame;
	public static JFrame m;

	// Minimum parametri
	public String p_poduzece   = "0";
	public String p_nivo       = "0";
	public String p_skladiste  = "0";
	public String p_trgovina   = "0";
	public String p_godina     = "0";
	public String p_status     = "0";
	public String p_operater   = "";
	public String w_filter     = "";

	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_datumod, w_sifartod, w_sifartdo, w_stranaod, w_stranado; 
	/**
	 * Declared final, so each constructor run must assign it exactly once, which happens where the
	 * Artikli button is created.
	 */
	public final JButton wartikli;
	public JCheckBox b_novastrana;
	public JCheckBox b_sumirati;
	/**
	 * Static, so all instances share it; it is null until one of the article fields has lost
	 * focus, and it is what Artikli hands to Mp25p01_art.
	 */
	public static JComponent p_artikal;

	//Constructor for our window
	public Vp10p02_4 (String[] args) {
		super.setTitle("Inventurni elaborat VP");
		
	    // Settings are read and the connection is opened before args is read, so a short args
	    // array fails only after this connection attempt.
	    try {
	        hr.obradex.util.IniXml.IniXml();
	    } catch(Exception ep) {ep.printStackTrace();}
	    // Any missing key gives N/A; an N/A driver makes Class.forName below throw, which is
	    // printed and leaves con unset.
	    helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
	    databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
	    dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
	    dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
	    dbUser = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
	    dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

        try	{
            String databaseDriverName = dbDriver;
	        Class.forName(databaseDriverName).newInstance();
	        // Each constructor run opens its own connection into this instance's con, and this
	        // includes the frame built in main_1.
	        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());	
        	}

		// args needs at least seven entries, indexes 0 to 6, or ArrayIndexOutOfBoundsException
		// ends construction.
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];
		// Create our widgets

		//Formatters
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		w_datumod   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifartod  = new JFormattedTextField(f_sifart);
		w_sifartdo  = new JFormattedTextField(f_sifart);
		w_stranaod  = new JFormattedTextField(f_sifrogr);
		w_stranado  = new JFormattedTextField(f_sifrogr);
		b_novastrana = new JCheckBox();
		b_sumirati   = new JCheckBox();

		// Starting values are today's date in dd/MM/yyyy form and the article range 0 to
		// 999999999; OK sends these texts unchanged unless the user edits them.
		w_datumod.setValue(new Date());
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_stranaod.setValue(new Integer(0));
		w_stranado.setValue(new Integer(9999));

		JLabel w_datumodLabel  = new JLabel (Fun.Convert("Datum inventure"));
		JLabel w_sifartodLabel = new JLabel (Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel (Fun.Convert("Do artikla"));
		JLabel b_novastranaLabel = new JLabel (Fun.Convert("Svaka strana na novu stranu"));
		JLabel b_sumiratiLabel = new JLabel (Fun.Convert("Svaki artikal 1 red "));
        w_datumodLabel.setLabelFor(w_datumod);
        w_sifartodLabel.setLabelFor(w_sifartod);
        w_sifartdoLabel.setLabelFor(w_sifartdo);
        b_novastranaLabel.setLabelFor(b_novastrana);
        b_sumiratiLabel.setLabelFor(b_sumirati);

        w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
        w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se {tampa inventura"));
        w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se {tampa inventura"));

        w_datumod.setColumns(6);
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
        
        // Why use a JLabel instead of a JTextField for the status area?
		// Because the user can't edit the label's text and JLabel has
		// a nicer appearance.
		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		// Leaving either article field records it in p_artikal; clicking Artikli normally takes
		// focus from the field being edited, so that field is the one passed to the picker.
		w_sifartod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
		    	p_artikal = w_sifartod;
		    	}
		});
		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
		    	p_artikal = w_sifartdo;
		    	}
		});
		
        // Layout the text controls in a panel
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 5;
        c.insets.top = 10;
        textControlsPane.setLayout(gridbag);
	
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

		c.gridx = 1;
		c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
	    textControlsPane.add(w_datumod);

		c.gridx = 0;
		c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
	    textControlsPane.add(w_sifartodLabel);

		c.gridx = 1;
		c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
	    textControlsPane.add(w_sifartod);
        
		c.gridx = 2;
		c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, c);
	    textControlsPane.add(w_sifartdoLabel);

		c.gridx = 3;
		c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, c);
	    textControlsPane.add(w_sifartdo);

        // REMAINDER makes the message label span to the end of row 5, centered; rows 2 to 4 are
        // empty and GridBagLayout gives them no height.
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
		c.gridy = 5;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

        textControlsPane.setBorder(
					BorderFactory.createCompoundBorder(
										BorderFactory.createTitledBorder(""),
										BorderFactory.createEmptyBorder(5,5,5,5)));

        //Put everything together
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p = new JPanel();
		wartikli            = new JButton("Artikli");
		JButton wcancel          = new JButton(Fun.Convert("Clear"));
		JButton whelp            = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1         = new JButton(Fun.Convert("OK"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wstampa1.setMnemonic(KeyEvent.VK_O);
		
		wstampa1.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
				// par has 18 slots; 0 to 9 are filled and the rest stay empty strings.
				String par[] = {"","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp10p02_4";
		    	try {
					par[6]  = p_operater;
					// getText returns the current text even if it is not committed, so par[7] and
					// par[8] carry the range as typed and par[9] carries the date as displayed,
					// day/month/four-digit year.
					par[7]  = w_sifartod.getText();
					par[8]  = w_sifartdo.getText();
					par[9]  = w_datumod.getText();
		    	    // The same array goes both to the Vp10p02 constructor and to main on that
		    	    // instance; an exception from either is only printed.
		    	    Vp10p02 myprg = new Vp10p02(par);
		    	    try {myprg.wait(100);} catch (Exception e1) {}
	                myprg.main(par);		        
		    	} catch (Exception ep) {ep.printStackTrace();}		    		
	        }
	    });
		wartikli.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
				// Nine slots: the startup values, then "0" at indexes 7 and 8.
				String par[] = {"","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp10p02_1";
		    	try {
					par[6]  = p_operater;
					par[7]  = "0";
					par[8]  = "0";
					// The picker is built and run with the field last recorded in p_artikal, which
					// is null if neither article field has yet lost focus; afterwards the message
					// label is reset to a single blank.
					Mp25p01_art myprg = new Mp25p01_art(par, p_artikal);
		            myprg.main(par, p_artikal);		        
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
		    	} catch (Exception ep) {ep.printStackTrace();}		    		
	        }
	    });
	    wcancel.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	        }
	    });
		whelp.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			// With helpDirectory "/help" this gives "/help/Vp10p02_4.pdf"; the constructor loads
			// helpDirectory itself, so every frame has it set.
			String ppp[] = { helpDirectory+ "/"+ w_prghelp+ ".pdf" };
			try	{Fun.run(ppp);
			} catch (Exception e) {e.printStackTrace();}
			}
		});
		// Buttons appear left to right as Artikli, help, OK.
		p.add(wartikli);
		p.add(whelp);
		p.add(wstampa1);
        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
    }
	//Handle button clicks
	public void actionPerformed (ActionEvent e) {
	}

   	public void main_1 (String[] args) {

		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];

	    try {
	        hr.obradex.util.IniXml.IniXml();
	    } catch(Exception ep) {ep.printStackTrace();}
	    helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
	    databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
	    dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
	    dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
	    dbUser = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
	    dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
		
        try	{
            String databaseDriverName = dbDriver;
	        Class.forName(databaseDriverName).newInstance();
	        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());	
        	}

        // The new frame's constructor reads the settings and opens its own connection again; the
        // listener below closes this instance's con, the one main_1 just opened.
        frame = new Vp10p02_4(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try	{con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());	
					}
				}
		});
		// The frame gets a fixed 500 by 250 size and is centered by Fun.center before it is shown.
		frame.setSize(500, 250);
		Fun.center(frame);
        frame.setVisible(true);
	}
	/**
	 * The instance built here has already opened a connection in its constructor; it then runs
	 * main_1, which creates the frame the user sees.
	 */
	public static void main (String[] args) {
		System.out.println("Eto mainnnnnnnn");		
		Vp10p02_4 m = new Vp10p02_4(args);
    	m.main_1(args);
	}           
}
