/*
 * Builds a Swing window that gathers print options (a date, an article code range, page limits and
 * three checkboxes) and hands them, as a positional string array, to one of two report programs
 * chosen by a checkbox. Configuration comes from IniXml, and a JDBC connection is opened from it.
 * The article fields record which one lost focus last in a static field, and the article picker
 * button passes that field on. The static main builds one instance and then calls main_1 on it,
 * which reloads settings and creates and shows a second instance.
 */
package hr.obradex.mpvp.vp10p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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

//=============================================================
// Parametri za print
//=============================================================
public class Vp10p04_4 extends MyJFrame implements ActionListener {
	/**
	 * Also forms the help file name: with helpDirectory "help" the help button runs
	 * "help/Vp10p04_4.pdf".
	 */
	public String w_prghelp = "Vp10p04_4";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Set in the constructor and again in main_1; it stays null when driver loading or connecting
	 * fails.
	 */
	public Connection con;
	public String naziv_cjenika = "Rekapitulacija primki";
	public JFrame frame;
	/**
	 * These p_ values stay "0" (or empty for p_operater) only until the constructor or main_1
	 * overwrites them from args[0] to args[6].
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
	public String werrmsg = "";
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_stranaod;	
	public JFormattedTextField w_stranado;	
	
    public final JButton wartikli;
    
	public JCheckBox b_novastrana;      
	public JCheckBox b_sumirati;       
	public JCheckBox b_marza;    
	
	// Polje artikla koje je zadnje izgubilo fokus (cilj odabira artikla)
	public static JComponent p_artikal;

	//=======================================================
	// Konstruktor  
	//=======================================================  
	public Vp10p04_4 (String args[]) { 
		//=== Title ===
		super.setTitle(Fun.Convert("[tampa inventurnih lista praznih VP"));
		//=== Parametri ===
		p_poduzece = args[0];
		// The constructor reads args[0] to args[6] by position, so args needs at least seven
		// entries or an ArrayIndexOutOfBoundsException is thrown.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		//=== Definicije ===
		try {
			// A failure to load settings is only printed; every lookup below then passes "N/A" as
			// its default value.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// No separator is inserted, so pdfDirectory must end with one: "out/" gives
		// "out/Rekapitulacija primki.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			//=== Connection ===
			String databaseDriverName = dbDriver;
			// Any failure here, such as a driver name of "N/A" or an unreachable database, is
			// printed and swallowed, so con stays null and the window is still built.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // catch
		//=============================================================
		// GUI
		//============================================================= 
		DecimalFormat f_sifart = new DecimalFormat("########0");      
		// Neither pattern groups digits, so 999999999 is shown and read back as plain digits with
		// no separators.
		DecimalFormat f_sifrogr = new DecimalFormat("###0");      
		// The date field shows and returns text as two-digit day, two-digit month and four-digit
		// year separated by dots; that text is passed on unchanged.
		w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));  	
		w_sifartod = new JFormattedTextField(f_sifart);  	
		w_sifartdo = new JFormattedTextField(f_sifart);  	
		w_stranaod = new JFormattedTextField(f_sifrogr);  	
		w_stranado = new JFormattedTextField(f_sifrogr);  			
		b_novastrana = new JCheckBox();
		b_sumirati = new JCheckBox();
		b_marza = new JCheckBox();
	
		// The defaults cover the widest range: today's date, articles 0 to 999999999 and pages 0
		// to 9999.
		w_datumod.setValue(new Date()); 
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_stranaod.setValue(new Integer(0));
		w_stranado.setValue(new Integer(9999));		
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Datum inventure"));
	    JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
	    JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));    	
	    JLabel w_stranaodLabel = new JLabel(Fun.Convert("Od strane "));
	    JLabel w_stranadoLabel = new JLabel(Fun.Convert("Do strane "));    	
	    JLabel b_novastranaLabel = new JLabel(Fun.Convert("Svaka strana na novu stranu"));
	    JLabel b_sumiratiLabel = new JLabel(Fun.Convert("Svaki artikal 1 red "));
	    JLabel b_marzaLabel = new JLabel(Fun.Convert("Štampati sa zalihama "));	    
		w_datumodLabel.setLabelFor(w_datumod);
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_stranaodLabel.setLabelFor(w_stranaod);
		w_stranadoLabel.setLabelFor(w_stranado);
		b_novastranaLabel.setLabelFor(b_novastrana);	
		b_sumiratiLabel.setLabelFor(b_sumirati);	
		b_marzaLabel.setLabelFor(b_marza);	
		w_datumod.setToolTipText(Fun.Convert("Datum inventure"));          
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se {tampa inventura"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se {tampa inventura"));            	
		w_stranaod.setToolTipText(Fun.Convert("Strana od koje se {tampa inventura"));
		w_stranado.setToolTipText(Fun.Convert("Strana do koje se {tampa inventura"));            	
		b_novastrana.setToolTipText(Fun.Convert("Da li da {tampa svaku stranu na novu stranu"));  
		b_sumirati.setToolTipText(Fun.Convert("Da li da sumira sve pojave jednog artikla u jedan red "));          
		b_marza.setToolTipText(Fun.Convert("Da li stampati listu sa zalihama "));          
		// setColumns only sets the preferred display width in characters; it does not limit how
		// much can be typed.
		w_datumod.setColumns(6);        
		w_sifartod.setColumns(5);        
		w_sifartdo.setColumns(5);
		w_stranaod.setColumns(3);        
		w_stranado.setColumns(3);		
		b_novastrana.setSelected(false);        
		b_sumirati.setSelected(false);
		b_marza.setSelected(false);
		// The run of spaces reserves width for the red message label; both button handlers reset
		// it to a single space after a successful call.
		poruka=new javax.swing.JLabel("                                    ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));		
		//=== Focus ===
   		w_sifartod.addFocusListener(
   			new FocusAdapter() {
   				// Clicking the Artikli button takes focus away from the field being edited, so
   				// this listener fires first and the picker targets that field.
   				public void focusLost(FocusEvent e) {
   					p_artikal = w_sifartod;
   				}
    	   	}
   		);
   		w_sifartdo.addFocusListener(
       		new FocusAdapter() {
       			public void focusLost(FocusEvent e) {
       				p_artikal = w_sifartdo;
       			}
        	}
       	);   		
		JPanel textControlsPane = new JPanel();  
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused for every component; this works because
		// GridBagLayout.setConstraints stores a copy, so later changes to c do not affect
		// components already placed.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0; c.weighty = 0.0;
		c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);		
		c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);
		c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);		
		
		c.gridx = 2; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);
		c.gridx = 3; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);					
 
		// Rows 2 to 4 are empty and collapse, so the message row (5) sits between the article row
		// (1) and the checkbox row (6).
		c.gridx = 0; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(b_marzaLabel, c);
		textControlsPane.add(b_marzaLabel);
		c.gridx = 1; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(b_marza, c);
		textControlsPane.add(b_marza);			
		// REMAINDER makes the message span from column 0 to the end of its row, and CENTER keeps
		// the text in the middle.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 5;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);					   
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
              BorderFactory.createTitledBorder(""),
              BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton(Fun.Convert("[tampa"));
		
		wok.setMnemonic(KeyEvent.VK_O);   
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wstampa1.setMnemonic(KeyEvent.VK_P);
		//=== Akcije ===
		wstampa1.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
		        	// Eighteen slots: indices 0 to 13 are filled below and the remaining slots
		        	// stay empty strings.
		        	String[] par = {"","","","","","","","","","","","","","","","","","",};
		        	//=== Parametri ===
		        	par[0] = p_poduzece;
		        	par[1] = p_nivo;
		        	par[2] = p_skladiste;
		        	par[3] = p_trgovina;
		        	par[4] = p_godina;
		        	par[5] = p_status;
		        	par[6] = "Vp10p04_4";
		        	try {
		        		// Overwrites the value set just above, so the operator is what reaches
		        		// index 6.
		        		par[6] = p_operater;
						// getText passes the displayed text, not the parsed value, so what the
						// receiving program gets follows the formatters above, for example "0" and
						// "999999999".
						par[7] = w_sifartod.getText();						
						par[8] = w_sifartdo.getText();						
						par[9] = w_stranaod.getText();						
						par[10] = w_stranado.getText();
						// Index 11 is "1" when the checkbox is selected and "0" otherwise; index
						// 13 follows the same rule for b_sumirati.
						if (b_marza.isSelected()){
							par[11] = "1";							
						} else {
							par[11] = "0";							
						} // else
						par[12] = w_datumod.getText();	
						if (b_sumirati.isSelected()){
							par[13] = "1";							
						} else {
							par[13] = "0";							
						} // else
						// The same checkbox picks the target: selected runs Vp10p04_6, otherwise
						// Vp10p04_5, and both get the identical array.
						if (b_marza.isSelected()){
							Vp10p04_6 myprg = new Vp10p04_6();
				        	myprg.main(par);											
						} else {
							Vp10p04_5 myprg = new Vp10p04_5();
				        	myprg.main(par);													
						} // else

		        		poruka.setForeground(Color.red);
			            poruka.setText(Fun.Convert(" "));    			      
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} 
			}
		);
		//===============================================
		wartikli.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
			        	// A shorter nine-slot array: the same seven leading values, then "0" and
			        	// "0" at indices 7 and 8.
			        	String[] par = {"","","","","","","","",""};
			        	//=== Parametri ===
			        	par[0] = p_poduzece;
			        	par[1] = p_nivo;
			        	par[2] = p_skladiste;
			        	par[3] = p_trgovina;
			        	par[4] = p_godina;
			        	par[5] = p_status;
			        	par[6] = "Vp10p04_1";
			        	try {
			        		par[6] = p_operater;
							par[7] = "0";
							par[8] = "0";
				        	// p_artikal is passed as given, so it can be null when neither article
				        	// field has lost focus yet.
				        	new Mp25p01_art (par, p_artikal);
							Mp25p01_art.main(par, p_artikal);	        		
			        		poruka.setForeground(Color.red);
				            poruka.setText(Fun.Convert(" "));    				            
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					} 
				}
			);		
		wcancel.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {					
				}
			}
		);
		whelp.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
					try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} 
			}
		);
		// Only these three buttons are added to the button row.
		p.add(wartikli);
		p.add(whelp);
		p.add(wstampa1);	
		// Setting the layout after adding children is fine because BoxLayout arranges them when
		// the panel is laid out, not when they are added.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		JPanel contentPane = new JPanel();  
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		
		setContentPane(contentPane);
	}
	
	/**
	 * Required by ActionListener; each button has its own listener, so this does nothing.
	 */
	public void actionPerformed(ActionEvent e){
    }	
    
    /**
     * Repeats the argument parsing, settings lookup and connection of the constructor on this
     * instance, then creates a separate frame for display.
     */
    public void main_1(String[] args){
		//=== Parametri ===
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		//=== Definicije ===
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
        try {
			//=== Connection ===
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // catch
		// The new frame runs the constructor again and opens its own connection; the window
		// listener below uses the con field of the instance running main_1.
		frame = new Vp10p04_4(args);
		//=== listener ===
		frame.addWindowListener(new WindowAdapter() { 
			public void windowClosing(WindowEvent e) { 
				try {
					// If that connection was never opened, con is null and the resulting
					// NullPointerException is caught and printed.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				} // catch	        		 
			} 
		}); 		
		//=== Size ===
		frame.setSize(500,250);
	    //=== Visible ===
	    Fun.center(frame);    
		// Size is set before centering and showing, so the window appears at 500 by 250.
		frame.setVisible(true);	    
    }	//=== main_1 ===
    
	/**
	 * The first instance is never made visible; main_1 creates the frame that is shown.
	 */
	public static void main(String args[]) {
		Vp10p04_4 m = new Vp10p04_4(args);
		m.main_1(args);
	}	
		
}
