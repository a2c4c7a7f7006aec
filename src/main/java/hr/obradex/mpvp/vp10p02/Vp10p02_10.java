/*
 * Shows a small Swing form for choosing a warehouse and, on OK, hands the seven startup arguments
 * plus the warehouse code to Vp10p02_11. The static main builds one instance only to call main_1
 * on it. main_1 loads the settings through IniXml, opens a JDBC connection, then builds and shows
 * a second frame and copies helpDirectory into it. The warehouse code lives in w_sifskla, the
 * field handed to the Tskladis_Combo, so the OK handler forwards whatever text that field holds.
 * Closing the shown frame closes the connection that main_1 opened.
 */
package hr.obradex.mpvp.vp10p02;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tskladis_Combo;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Vp10p02_10 extends MyJFrame implements ActionListener {

	String w_prghelp     = "Vp10p02_10";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf    = "";
	String acrobatpath   = "";
	String pdfDirectory  = "";
	String dbDriver      = "";
	String dbUrl         = "";
	String dbUser        = "";
	String dbPassword    = "";
	Connection con;
	/**
	 * Base name of the PDF: main_1 appends it to pdfDirectory with no separator and adds .pdf.
	 */
	String naziv_cjenika = "Inventurne_liste_prazne_";

	String dateFormat = "dd/MM/yyyy";

	JFrame frame;
	static JFrame m;

	// Minimum parametri
	String p_poduzece   = "0";
	String p_nivo       = "0";
	String p_skladiste  = "0";
	String p_trgovina   = "0";
	String p_godina     = "0";
	String p_status     = "0";
	String p_operater   = "";
	String w_filter     = "";

	protected JLabel poruka;
	String werrmsg = "";

	JFormattedTextField w_datumod, w_sifartod, w_sifartdo, w_stranaod, w_stranado; 
	JCheckBox b_novastrana;
	JCheckBox b_sumirati;
	static JComponent p_artikal;
	Tskladis_Combo Csifskla;
	JFormattedTextField w_sifskla;

	//Constructor for our window
	public Vp10p02_10 (String[] args) {
		super.setTitle("Inventurne liste prazne");

		// args must hold at least seven entries, indexes 0 to 6, or this throws
		// ArrayIndexOutOfBoundsException before any widget exists.
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];
		// Create our widgets

		//Formatters
		DecimalFormat f_sifskla   = new DecimalFormat("###0");
		w_datumod   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// The pattern ###0 has no grouping, so a code such as 1234 shows as 1234 rather than
		// 1,234, and that plain text is what OK forwards.
		w_sifskla   = new JFormattedTextField(f_sifskla);
		// Starting at Integer 0 means that pressing OK before any choice sends "0" as the
		// warehouse.
		w_sifskla.setValue(new Integer(0));

		JLabel w_sifsklaLabel = new JLabel (Fun.Convert("Skladište "));

        w_sifsklaLabel.setLabelFor(w_sifskla);
        // The combo receives the code field itself, plus 15 and the company number;
        // Integer.parseInt throws NumberFormatException if args[0] is not a whole number, which
        // aborts construction.
        Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(p_poduzece));

        w_sifskla.setToolTipText(Fun.Convert("Šifra skladišta za koje se lista "));

        w_sifskla.setColumns(6);
        
        // Why use a JLabel instead of a JTextField for the status area?
		// Because the user can't edit the label's text and JLabel has
		// a nicer appearance.
		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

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
		// Rows 0 to 2 hold no components and GridBagLayout gives empty rows no height, so this row
		// still appears first.
		c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
		gridbag.setConstraints(w_sifsklaLabel, c);
	    textControlsPane.add(w_sifsklaLabel);

		c.gridx = 1;
		c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
		gridbag.setConstraints(w_sifskla, c);
	    textControlsPane.add(w_sifskla);

		c.gridx = 2;
		c.gridy = 3;
	    c.gridwidth = 2;
	    c.gridheight = 1;
		gridbag.setConstraints(Csifskla, c);
	    textControlsPane.add(Csifskla);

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
		JButton wcancel          = new JButton(Fun.Convert("Clear"));
		JButton whelp            = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1         = new JButton(Fun.Convert("OK"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_O);
		
		wstampa1.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
				// par always has 18 slots; only 0 to 7 are filled below and the rest stay empty
				// strings.
				String par[] = {"","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
		    	try {
					par[6]  = p_operater;
					// getText returns the field's current text even if it is not yet committed as
					// a value, so "12" typed over the initial 0 is sent as "12".
					par[7] = w_sifskla.getText();
					// Any exception from building or running Vp10p02_11 is only printed; the form
					// stays open and poruka shows nothing.
					Vp10p02_11 myprg = new Vp10p02_11();
			          myprg.main(par);		        
		    	} catch (Exception ep) {ep.printStackTrace();}		    		
	        }
	    });
	    wcancel.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	        }
	    });
		whelp.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			// With helpDirectory "/help" the path is "/help/Vp10p02_10.pdf"; an empty
			// helpDirectory gives "/Vp10p02_10.pdf".
			String ppp[] = { helpDirectory+ "/"+ w_prghelp+ ".pdf" };
			try	{Fun.run(ppp);
			} catch (Exception e) {e.printStackTrace();}
			}
		});
		p.add(wstampa1);
		p.add(whelp);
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
	    // Each missing key yields N/A; an N/A driver name makes Class.forName below fail, leaving
	    // con null.
	    helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
	    databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
	    dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
	    dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
	    dbUser = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
	    dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
		// No separator is inserted, so pdfDirectory "/pdf/" gives
		// "/pdf/Inventurne_liste_prazne_.pdf".
		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
		
        try	{
            String databaseDriverName = dbDriver;
	        // Loading the class by name lets DriverManager find the driver; a failure here or in
	        // getConnection is only printed.
	        Class.forName(databaseDriverName).newInstance();
	        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());	
        	}

        // This frame's constructor does not read the settings, so its helpDirectory would stay
        // empty without the copy on the next line.
        frame = new Vp10p02_10(args);
        ((Vp10p02_10) frame).helpDirectory = helpDirectory;
		// The listener closes con of the instance that ran main_1, not of the new frame; if the
		// connection failed, con is null and the resulting exception is caught and printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try	{con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());	
					}
				}
		});
		frame.setSize(500, 250);
		Fun.center(frame);
        frame.setVisible(true);
	}
	public static void main (String[] args) {
		Vp10p02_10 m = new Vp10p02_10(args);
    	m.main_1(args);
	}           
}
