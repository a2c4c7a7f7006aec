/*
 * Shows a small Swing form that collects an article code range, a receipt number range and a date
 * range, and hands them back as strings. main builds one instance and calls main_1 on it, which
 * loads IniXml settings, opens a JDBC connection, and then builds and shows a second instance as
 * the visible window. The Artikli button opens the Mp25p01_art lookup, aimed at whichever article
 * field last lost focus, which is tracked in the static p_artikal. Ok hides the window, sets
 * pritisnut_ok, collects the six field texts through Mp42p04_13_ret and passes them to
 * Mp42p04.pomrefresh; closing the window closes the connection.
 */
package hr.obradex.mpvp.mp42p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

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
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp42p04_13 extends MyJFrame implements ActionListener{
	/**
	 * Base name of the help PDF that the whelp button opens; the path it builds is helpDirectory +
	 * "/" + this name + ".pdf".
	 */
	public String w_prghelp = "Mp42p02_13";     // Ime programa radi helpa
	public String helpDirectory = "";	    	// Help (IniXml.xml)
	public String databaseDirectory = "";		// Baza podataka (IniXml.xml)
	public String sNameOfPdf = ""; 				// Name of the pdf
	public String acrobatpath = ""; 			// Putanja do acrobata za prikaz pdf-a (IniXml.xml)
	public String pdfDirectory = ""; 			// Direktorij PDF-ova (IniXml.xml)

	/**
	 * Read from IniXml in main_1 and used only there, to open con.
	 */
	public String dbDriver = "",dbUrl = "",dbUser = "",dbPassword = "";
	/**
	 * Opened in main_1 on the instance that main creates, and closed by that instance's window
	 * listener; if opening fails it stays null, and the later close throws and is caught and
	 * printed.
	 */
	public Connection con;
	public String dateFormat = "";
	
	// Mjesto za naziv cjenika
	public String naziv_cjenika = "select artikala";
	/**
	 * Set to this in the constructor, so the Ok listener hides its own window; main_1 then points
	 * the launching instance's field at the new window it builds.
	 */
	public Mp42p04_13 frame;
	/**
	 * These context values come from args[0] to args[6] and are copied into the first seven slots
	 * of the parameter array for the article lookup.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg = " ";
	
    // Source fields
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_primkaod;
	public JFormattedTextField w_primkado;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public final JButton wartikli;
	
	PreparedStatement stmt1;
	public Tporez_Combo Csifporod;
	public Tporez_Combo Csifpordo;	
	// Field for processing
	public JCheckBox b_sifart;
	public JCheckBox b_barcode;
	public JCheckBox b_select;
	/**
	 * Ok sets this to 1 before calling Mp42p04_13_ret; while it is 0, that method returns only
	 * empty strings.
	 */
	public int pritisnut_ok = 0;

	/**
	 * Static, so every instance shares it; it is null until one of the two article fields has lost
	 * focus, and the Artikli button passes it to Mp25p01_art.
	 */
	public static JComponent p_artikal; // iz linka Mp25p01
	
	    /**
	     * args must hold at least seven entries, copied in order into p_poduzece through
	     * p_operater; a shorter array throws ArrayIndexOutOfBoundsException before any component
	     * is built.
	     */
	    public Mp42p04_13(String[] args) {
			super.setTitle("Selektiranje artikle za štampu cijena - 10 x 4, 13 x 5");
			frame = this;
			p_poduzece = args[0];
			p_nivo = args[1];
			p_skladiste = args[2];
			p_trgovina = args[3];
			p_godina = args[4];
			p_status = args[5];
			p_operater = args[6];
		// Formatter
			DecimalFormat f_sifart = new DecimalFormat("########0");
			// Both patterns are integer-only with no grouping, so 999999999 shows as "999999999"
			// and 0 shows as "0".
			DecimalFormat f_sifrogr = new DecimalFormat ("###0");
			// Falls back to dd/MM/yyyy when no dateFormat is configured; both date fields parse
			// and display with this pattern, so the text returned later follows it.
			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	    //Creat the text fields
	    w_sifartod = new JFormattedTextField(f_sifart);
	    w_sifartdo = new JFormattedTextField(f_sifart);
	    w_primkaod = new JFormattedTextField(f_sifrogr);
	    w_primkado = new JFormattedTextField(f_sifrogr);
	    w_datumod  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datumdo  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    b_sifart  = new JCheckBox();
	    b_barcode = new JCheckBox();
	    b_select  = new JCheckBox();
	    
	    //initial values
	    w_sifartod.setValue(0);
	    // The article range starts at 0 to 999999999 and the receipt range at 0 to 999999, and
	    // both dates start at the current day.
	    w_sifartdo.setValue(999999999);
	    w_primkaod.setValue(0);
	    w_primkado.setValue(999999);
	    w_datumod.setValue(new Date());
	    w_datumdo.setValue(new Date());

	    //Labels
	    JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
	    JLabel w_sifartdoLabel = new JLabel(Fun.Convert(" do "));
	    JLabel w_primkaodLabel = new JLabel(Fun.Convert("Od primke "));
	    JLabel w_primkadoLabel = new JLabel(Fun.Convert(" do "));
	    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
	    JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
	    JLabel b_sifartLabel = new JLabel(Fun.Convert("Prenesti {ifre artikla "));
	    JLabel b_barcodeLabel = new JLabel(Fun.Convert("Prenesti barcodove "));
	    JLabel b_selectLabel = new JLabel(Fun.Convert("Odabrat/Skinuti"));

	    w_sifartodLabel.setLabelFor(w_sifartod);
	    w_sifartdoLabel.setLabelFor(w_sifartdo);
	    w_primkaodLabel.setLabelFor(w_primkaod);
	    w_primkadoLabel.setLabelFor(w_primkado);
	    w_datumodLabel.setLabelFor(w_datumod);
	    w_datumdoLabel.setLabelFor(w_datumdo);
	    b_sifartLabel.setLabelFor(b_sifart);
	    b_barcodeLabel.setLabelFor(b_barcode);
	    b_selectLabel.setLabelFor(b_select);
	    
	    //Tool Tips
	    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
	    w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
	    w_primkaod.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));
	    w_primkado.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));
	    w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
	    w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
	    b_sifart.setToolTipText(Fun.Convert("Da li da {alje {ifre artikla na kasu"));
	    b_barcode.setToolTipText(Fun.Convert("Da li da {alje barcodove na kasu"));
	    b_select.setToolTipText(Fun.Convert("Da li da doda ili skine cijene za prenos"));
	    
	    //Default Values
	    w_sifartod.setColumns(5);
	    w_sifartdo.setColumns(5);
	    w_primkaod.setColumns(4);
	    w_primkado.setColumns(4);
	    w_datumod.setColumns(6);
	    w_datumdo.setColumns(6);
	    b_sifart.setSelected(true);
	    b_barcode.setSelected(true);
	    b_select.setSelected(true);

	    //Poruka
	    poruka = new JLabel("                                       ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	    // Remember which article field was last left, for the article lookup
	    w_sifartod.addFocusListener(new FocusAdapter() {
	    	// Clicking Artikli moves focus out of the field being edited, so this fires before the
	    	// button's action and the lookup targets that field.
	    	public void focusLost(FocusEvent e) {
	    		p_artikal = w_sifartod;
	        }
	    });
	    w_sifartdo.addFocusListener(new FocusAdapter() {
	    	public void focusLost(FocusEvent e) {
	    		p_artikal = w_sifartdo;
	        }
	    });
	    
	    //Lay out input controls
	    JPanel textControlsPane = new JPanel();
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();
	    // One constraints object is reused for every cell, and only gridx and gridy change per
	    // cell; the left inset and WEST anchor carry over until the message row switches to
	    // CENTER.
	    c.insets.left = 5;
	    textControlsPane.setLayout(gridbag);
	    c.anchor = GridBagConstraints.WEST;
	    
	    // row 0
	    c.fill = GridBagConstraints.NONE;
	    c.weightx = 0.0;
	    c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifartodLabel, c);
	    textControlsPane.add(w_sifartodLabel);
	    
		c.gridx = 1;
		c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifartod, c);
	    textControlsPane.add(w_sifartod);

		c.gridx = 2;
		c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifartdoLabel, c);
	    textControlsPane.add(w_sifartdoLabel);

		c.gridx = 3;
		c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifartdo, c);
	    textControlsPane.add(w_sifartdo);

	    // row 1
		c.gridx = 0;
		c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_primkaodLabel, c);
	    textControlsPane.add(w_primkaodLabel);

		c.gridx = 1;
		c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_primkaod, c);
	    textControlsPane.add(w_primkaod);

		c.gridx = 2;
		c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_primkadoLabel, c);
	    textControlsPane.add(w_primkadoLabel);

		c.gridx = 3;
		c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_primkado, c);
	    textControlsPane.add(w_primkado);
	    
	    // row 2
		c.gridx = 0;
		c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumodLabel, c);
	    textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumod, c);
	    textControlsPane.add(w_datumod);

		c.gridx = 2;
		c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumdoLabel, c);
	    textControlsPane.add(w_datumdoLabel);

		c.gridx = 3;
		c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumdo, c);
	    textControlsPane.add(w_datumdo);
		
	    // message row
		c.gridwidth = GridBagConstraints.REMAINDER;
		// The message label spans the rest of its row. gridy 8 only places it below rows 0 to 2,
		// because empty rows take no space in GridBagLayout.
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 8;
		gridbag.setConstraints(poruka,c);
		textControlsPane.add(poruka);

	    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

	    JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);

	    JPanel p = new JPanel();
	    JButton wok = new JButton("Ok");
	    wartikli = new JButton("Artikli");
	    JButton wcancel = new JButton(Fun.Convert("Clear"));
	    JButton whelp = new JButton(Fun.Convert("Pomo}"));
	    whelp.setMnemonic(KeyEvent.VK_H);
	    wartikli.setMnemonic(KeyEvent.VK_A);
	    wok.setMnemonic(KeyEvent.VK_O);
	    wartikli.addActionListener(new ActionListener() {
	 	   public void actionPerformed(ActionEvent e) {
	 	    // Nine slots: 0 to 6 carry this window's context, and 7 and 8 are set to "0".
	 	    String[] par = {"", "", "", "", "", "","","",""};
	 	    
			try {
				par[0] = p_poduzece;
			    par[1] = p_nivo;
			    par[2] = p_skladiste;
			    par[3] = p_trgovina;
			    par[4] = p_godina;
			    par[5] = p_status;
				par[6] = "Mp30p01_1";
				par[6] = p_operater;
				par[7] = "0";
				par[8] = "0";
				// Both a new Mp25p01_art and its static main receive the same par and the same
				// target field.
				new Mp25p01_art(par,p_artikal);
				Mp25p01_art.main(par, p_artikal);
				// Clears the message line after the lookup has been started.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" "));
			} catch (Exception ep) {
				ep.printStackTrace();
		    }
	 	   } //actionPerformed
	    });

	    wok.addActionListener(new ActionListener() {
		 	   public void actionPerformed(ActionEvent e) {
		 	    try {
			 	    // The window is hidden first. pritisnut_ok must be 1 before Mp42p04_13_ret
			 	    // runs, or the array sent onward would be all empty.
			 	    frame.setVisible(false);
			 	    //Set return parameters
			 	    pritisnut_ok = 1;
			 	    String[] res = {"","","","","","","","","",""};
			 	    res = Mp42p04_13_ret();
			 	    // Any exception from the refresh is printed, and the window stays hidden.
			 	    Mp42p04.pomrefresh(res);
		        } catch (Exception ep) {
					ep.printStackTrace();
		        }     	 
		 	   } //actionPerformed
		    });
	    
	    wcancel.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    	}
	    });

        whelp.addActionListener(new ActionListener() {
    	    public void actionPerformed(ActionEvent event) {
    			// Before main_1 copies helpDirectory into this window the field is empty, giving
    			// "/Mp42p02_13.pdf"; with "C:/help" the path is "C:/help/Mp42p02_13.pdf".
    			String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf" };
    			 
    			try {
    				Fun.run(ppp);
    			} catch (Exception e) {
    				e.printStackTrace();
    			} 	    
    	   	}
        });
	    
	    p.add(wok);
	    p.add(wartikli);
	    p.add(whelp);

	    // The buttons sit in one horizontal row in the order they were added: Ok, Artikli, help.
	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);
	    
	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    contentPane.add(leftPane);
	    contentPane.add(p);
	    setContentPane(contentPane);
	} // konstruktor
	    
	public void actionPerformed(ActionEvent e) {
		
	}

	/**
	 * Always returns ten slots. When pritisnut_ok is 1, slots 0 to 5 hold the shown text of
	 * article from/to, receipt from/to and date from/to, and slots 6 to 9 stay empty. getText
	 * returns what the field displays, so an edit not yet committed is still included.
	 */
	String[] Mp42p04_13_ret() {
		String[] par = {"", "", "", "", "", "","","","",""};
		
	 	if (pritisnut_ok == 1) {
			par[0] = w_sifartod.getText();
			par[1] = w_sifartdo.getText();
			par[2] = w_primkaod.getText();
			par[3] = w_primkado.getText();
			par[4] = w_datumod.getText();
			par[5] = w_datumdo.getText();
			poruka.setText(new String("     "));
	 	}
	 	
		return(par);
	}
	    
	/**
	 * Repeats the context copy from args, so it also needs seven entries. It reads settings, opens
	 * con, and then creates the window that is actually shown.
	 */
	public void main_1(String[] args) {
		p_poduzece = args[0];
	    p_nivo = args[1];
	    p_skladiste = args[2];
	    p_trgovina = args[3];
	    p_godina = args[4];
	    p_status = args[5];
    	p_operater = args[6];
		try {
			// Any failure here is printed and execution continues; each read below supplies "N/A"
			// as its default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A"); // ('C:\Program Files\Adobe\Acrobat 8.0\Acrobat\Acrobat.exe')  
	    dbDriver = IniXml.opcije.get("dbDriver","N/A");
	    dbUrl = IniXml.opcije.get("dbUrl","N/A");
	    dbUser = IniXml.opcije.get("dbUser","N/A");
	    dbPassword = IniXml.opcije.get("dbPassword","N/A");
	    // No separator is added: with pdfDirectory "N/A" this gives "N/Aselect artikala.pdf".
	    sNameOfPdf = pdfDirectory + (naziv_cjenika) + ".pdf";
		//connection to database
		try {
			String databaseDriverName = dbDriver;
			// Loads and instantiates the driver class named in the settings so DriverManager can
			// use it; any failure in this block is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();       
			System.out.println( sqle.getMessage() );
		}
		
		
		// Create and set up the window.
		frame = new Mp42p04_13(args);
		// The new window receives only helpDirectory; its other settings fields keep their empty
		// initial values, and con stays with this instance.
		frame.helpDirectory = helpDirectory;

		// interception of "x"
		frame.addWindowListener(new WindowAdapter() {
			// Runs on the window's close, which the shown code does not otherwise intercept, and
			// closes the connection held by the launching instance.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
			    } catch(Exception sqle) { 
					sqle.printStackTrace();       
				    System.out.println( sqle.getMessage() );
			    }
			}
		});
		
		// Display the window.
		frame.setSize(400, 250);
		Fun.center(frame);
		frame.setVisible(true);
	}
	
	/**
	* Creates the selection window and shows it.
	*/
	public static void main(String[] args) {
		// This first instance holds the settings and the connection, and main_1 builds the
		// displayed window from the same args.
		Mp42p04_13 m = new Mp42p04_13(args);
		m.main_1(args);	    

	}
}
