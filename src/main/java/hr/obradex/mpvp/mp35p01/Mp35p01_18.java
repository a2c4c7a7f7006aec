/*
 * Builds a Swing window where the user picks article, tax and goods-group code ranges and a date
 * interval, and then sends them as a string array to Mp35p01_28. The static main constructs one
 * instance and calls main_1 on it. main_1 reads settings through IniXml, opens a JDBC connection
 * and builds a second instance, which it shows with its date fields switched to the configured
 * pattern. The constructor creates the fields, combos, grid layout and button listeners. The print
 * button copies the field texts into the parameter array, and the Artikli button opens Mp25p01_art
 * aimed at p_artikal, the article field that last lost focus.
 */
package hr.obradex.mpvp.mp35p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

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

public class Mp35p01_18 extends MyJFrame implements ActionListener {

	public String w_prghelp="Mp35p01_18";
	
	/**
	 * These settings stay empty in the constructor and are filled only by main_1 from IniXml; each
	 * get call names the key and passes "N/A" as the fallback value.
	 */
	public String helpDirectory="";
	public String databaseDirectory="";
 	public String sNameOfPdf="";
 	public String acrobatpath="";
 	public String pdfDirectory="";

 	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	/**
	 * Assigned only in main_1. It stays null on the shown frame and on any instance where the
	 * driver load or getConnection threw.
	 */
	public Connection con;

	/**
	 * Appended directly after pdfDirectory with no separator, so a pdfDirectory of "out/" gives
	 * sNameOfPdf "out/Rekapitulacija primki.pdf".
	 */
	public String naziv_cjenika="Rekapitulacija primki";
	/**
	 * The constructor builds its date formatters from this initial value, because main_1 replaces
	 * it only after the constructor has run.
	 */
	public String dateFormat="dd/MM/yyyy";
	public JFrame frame;

	/**
	 * Filled from args positions 0 to 6 and forwarded unchanged as the leading elements of both
	 * parameter arrays built below.
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";

	public String w_filter="";

	protected JLabel poruka;
	public String werrmsg=" ";
	
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_sifporod;
	public JFormattedTextField w_sifpordo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	
	public final JButton wartikli;
	public Tporez_Combo Csifporod;
	public Tporez_Combo Csifpordo;
	public Trobgrup_Combo Crobod;
	public Trobgrup_Combo Crobdo;
	public JCheckBox b_sifart;
	public JCheckBox b_nazart;


	/**
	 * Static, so one value is shared by every instance. It stays null until an article field loses
	 * focus, and the Artikli handler passes it along as it is.
	 */
	public static JComponent p_artikal;      // Gettamo zadnji komp. koji je dobio fokus
	
  /**
   * args needs at least seven elements, or an ArrayIndexOutOfBoundsException is thrown. args[0]
   * must also parse as an int for the Trobgrup_Combo constructors, or a NumberFormatException is
   * thrown.
   */
  public Mp35p01_18(String args[]) {

		super.setTitle("Rekapitulacija prometa po robnim grupama za interval");

		p_poduzece=args[0];
 		p_nivo=args[1];
 		p_skladiste=args[2];
 		p_trgovina=args[3];
 		p_godina=args[4];
 		p_status=args[5];
 		p_operater=args[6];

 		// Neither pattern has grouping or decimals, so 1234567 shows as "1234567". A typed
 		// fractional value is displayed without its decimal part.
 		DecimalFormat f_sifart = new DecimalFormat("########0");
 		DecimalFormat f_sifrogr = new DecimalFormat("###0");
 		w_sifartod    = new JFormattedTextField(f_sifart);
 		w_sifartdo    = new JFormattedTextField(f_sifart);
 		w_sifporod    = new JFormattedTextField(f_sifrogr);
 		w_sifpordo    = new JFormattedTextField(f_sifrogr);
 		w_robod       = new JFormattedTextField(f_sifrogr);
 		w_robdo       = new JFormattedTextField(f_sifrogr);
 		// Built with the default pattern; main_1 applies the configured dateFormat to the shown frame.
 		w_datumod     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
 		w_datumdo     = new JFormattedTextField(new SimpleDateFormat(dateFormat));

 		// Set values.
 		w_sifartod.setValue(new Integer(    0));
 		// The defaults span the whole range the patterns allow (0 to 999999999 for articles, 0 to
 		// 9999 for the other codes), so an untouched form selects every code.
 		w_sifartdo.setValue(new Integer(999999999));
 		w_sifporod.setValue(new Integer(0));
 		w_sifpordo.setValue(new Integer(9999));
 		w_robod.setValue(new Integer(0));
 		w_robdo.setValue(new Integer(9999));
 		// Both dates start as the current moment, so the default interval is a single day.
 		w_datumod.setValue(new Date());
 		w_datumdo.setValue(new Date());

 		// Kombo boxovi
 		Csifporod   = new  Tporez_Combo(w_sifporod,15,p_poduzece);
 		Csifpordo   = new  Tporez_Combo(w_sifpordo,15,p_poduzece);
 		Crobod      = new  Trobgrup_Combo(w_robod,     15,Integer.parseInt(p_poduzece));
 		Crobdo      = new  Trobgrup_Combo(w_robdo,     15,Integer.parseInt(p_poduzece));
 		
 		
 		// Labels to identify the fields
 		JLabel w_sifartodLabel   = new JLabel(Fun.Convert("Od artikla "));
 		JLabel w_sifartdoLabel   = new JLabel(Fun.Convert("Do artikla"));
 		JLabel w_sifporodLabel   = new JLabel(Fun.Convert("Od poreza "));
 		JLabel w_sifpordoLabel   = new JLabel(Fun.Convert("Do poreza "));
 		JLabel w_robodLabel      = new JLabel(Fun.Convert("Od robne grupa "));
 		JLabel w_robdoLabel      = new JLabel(Fun.Convert("Do robne grupe "));
 		JLabel w_datumodLabel    = new JLabel(Fun.Convert("Od datuma"));
 		JLabel w_datumdoLabel    = new JLabel(Fun.Convert("Do "));



 		// Associate label/field pairs for keyboard opcija.
 		w_sifartodLabel.setLabelFor(w_sifartod);
 		w_sifartdoLabel.setLabelFor(w_sifartdo);
 		w_sifporodLabel.setLabelFor(w_sifporod);
 		w_sifpordoLabel.setLabelFor(w_sifpordo);
 		w_robodLabel.setLabelFor(w_robod);
 		w_robdoLabel.setLabelFor(w_robdo);
 		w_datumodLabel.setLabelFor(w_datumod);
 		w_datumdoLabel.setLabelFor(w_datumdo);
 		
		// Add tool tips.
 		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
 		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
 		w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
 		w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
 		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
 		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
 		w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
 		w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
 		
 		
 		// Set the width.
 		w_sifartod.setColumns(5);
 		w_sifartdo.setColumns(5);
 		w_sifporod.setColumns(3);
 		w_sifpordo.setColumns(3);
 		w_robod.setColumns(3);
 		w_robdo.setColumns(3);
 		w_datumod.setColumns(6);
 		w_datumdo.setColumns(6);

 		
 		// Add error msg message.
		poruka   = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(
      	                                          0,
      	                                          0,
      	                                          0,
      	                                          0));

		// remember which article field was last used, for the article picker
		w_sifartod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {

				p_artikal=w_sifartod;
				
      }
    });
		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {

				p_artikal=w_sifartdo;
				
      }
    });

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused for every component. setConstraints stores a copy, so
		// changing gridx and gridy afterwards does not move components already added.
		c.insets.left = 5;
		
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;                       //reset to default
		// Column 0 holds labels and column 1 holds fields. Column 2 holds the combos, only on the
		// tax and goods-group rows 2 to 5.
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

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);
		
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifporodLabel, c);
		textControlsPane.add(w_sifporodLabel);
		
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifporod, c);
		textControlsPane.add(w_sifporod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifporod, c);
		textControlsPane.add(Csifporod);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpordoLabel, c);
		textControlsPane.add(w_sifpordoLabel);
		
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpordo, c);
		textControlsPane.add(w_sifpordo);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpordo, c);
		textControlsPane.add(Csifpordo);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robodLabel, c);
		textControlsPane.add(w_robodLabel);
		
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robod, c);
		textControlsPane.add(w_robod);

		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Crobod, c);
		textControlsPane.add(Crobod);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robdoLabel, c);
		textControlsPane.add(w_robdoLabel);
		
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robdo, c);
		textControlsPane.add(w_robdo);

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Crobdo, c);
		textControlsPane.add(Crobdo);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		
		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		
		// GridBagLayout gives the empty rows 8 to 12 no height, so row 13 sits directly below the
		// date row. REMAINDER makes the message span the rest of the row, centred.
		c.gridwidth = GridBagConstraints.REMAINDER;     //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);



		textControlsPane.setBorder(
      BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

    JPanel p = new JPanel();

		wartikli= new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		// ----------------------------------------------------------------------------		

		wstampa1.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {


 	 			// Positions 0 to 6 hold the caller's parameters, with p_operater ending in
 	 			// position 6. Positions 7 to 14 hold field texts in on-screen order, and 15 to 17
 	 			// stay empty strings.
 	 			String par[]={"","","","","","","","","","","","","","","","","",""};
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Mp35p01_27";
				
				try {
	 	 		
  				par[6]=p_operater;
  				// getText returns the displayed text rather than the committed value, so the
  				// defaults arrive as "0" and "999999999", and dates arrive in whatever pattern the
  				// field displays.
  				par[7]=w_sifartod.getText();
  				par[8]=w_sifartdo.getText();
  				par[9]=w_sifporod.getText();
   				par[10]=w_sifpordo.getText();
  				par[11]=w_robod.getText();
  				par[12]=w_robdo.getText();
   				par[13]=w_datumod.getText();
   				par[14]=w_datumdo.getText();

		 			Mp35p01_28 myprg = new Mp35p01_28();
		 			myprg.main(par);


		 			// The message is blanked only after Mp35p01_28's main returns. If it throws,
		 			// the catch prints the trace and poruka keeps its previous text.
		 			poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("   "));
					

				} catch (Exception ep) {
					ep.printStackTrace();						
				}						
			} 
		});
		
	  // --------------------------------------------------------------------------------
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

   			// Positions 7 and 8 are fixed at "0". The operator ends up in position 6 as in the
   			// print handler.
   			String par[]={"","","","","","","","",""};
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Mp30p01_1";		// tu je naziv forme
				
				try {
	 	 		
					par[6]=p_operater;
					par[7]="0";
					par[8]="0";


	  			// A Mp25p01_art instance is constructed and then its static main is called with
	  			// the same arguments. Both receive p_artikal, which is null if no article field
	  			// has lost focus yet.
	  			new Mp25p01_art(par,p_artikal);
	    	  Mp25p01_art.main(par,p_artikal);
					
					
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				
				} catch (Exception ep) {
					ep.printStackTrace();						
				}							
			} 
		});		


		// ----------------------------------------------------------------------------		
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			} 
		});		
		
    //------------------------------------------------------------------------------
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

			  // Fun.run receives a one-element array holding the PDF path. Exceptions it throws
			  // are printed, and the window carries on.
			  String[] ppp = new String[1];
        // The help file is named after w_prghelp; helpDirectory is copied in by main_1, and while
        // it is empty the path becomes "/Mp35p01_18.pdf".
        ppp[0] = helpDirectory  + "/" + w_prghelp + ".pdf";
	
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }

			}
		});  

		p.add(wartikli);
		p.add(whelp);
		p.add(wstampa1);
		// X_AXIS places the buttons left to right in the order added: Artikli, help, print.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);   
    
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);		
		contentPane.add(p);

		setContentPane(contentPane);

	}
 
  public void actionPerformed(ActionEvent e) {
  
  }

	/**
	 * The steps run in a fixed order: parameters, then configuration, then the connection, then
	 * the shown frame. The frame is built last so it can be handed the values read here. A failure
	 * in IniXml is only printed, and the lookups below still run.
	 */
	public void main_1(String args[]) {
 		
 		p_poduzece=args[0];
 		p_nivo=args[1];
 		p_skladiste=args[2];
 		p_trgovina=args[3];
 		p_godina=args[4];
 		p_status=args[5];
 		p_operater=args[6];

 		
		try {

			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();						
		}		

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver   = IniXml.opcije.get("dbDriver",   "N/A");		
		dbUrl      = IniXml.opcije.get("dbUrl",      "N/A");
	  dbUser     = IniXml.opcije.get("dbUser",     "N/A");
	  dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	  // The fallback matches the field's initial pattern, so without a configured value the date
	  // fields keep the "dd/MM/yyyy" display.
	  dateFormat  = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


	  sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {

			String databaseDriverName = dbDriver;
  	
 			// Loading the class by name lets the driver register itself with DriverManager. With
 			// the "N/A" fallback the lookup throws, the catch prints it, and con stays null.
 			Class.forName(databaseDriverName).newInstance();
 			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
           
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
 		
    // The shown frame is a new instance; only helpDirectory and the date format are given to it,
    // its database fields stay at their empty defaults, and only this instance holds con.
    frame = new Mp35p01_18(args);
    ((Mp35p01_18) frame).helpDirectory = helpDirectory;

		// The listener closes the connection held by this instance, not by the frame it is
		// attached to. If con is null, the resulting NullPointerException is caught and printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception  sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		((Mp35p01_18) frame).w_datumod.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.DateFormatter(new SimpleDateFormat(dateFormat))));
		((Mp35p01_18) frame).w_datumdo.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.DateFormatter(new SimpleDateFormat(dateFormat))));
		// The size is set before Fun.center is called, so centring works with the final 700 by 300
		// dimensions.
		frame.setSize(700, 300);
		Fun.center(frame);
  	frame.setVisible(true);

	}


	/**
	 * m receives the configuration and the connection through main_1 and is never made visible.
	 * The window the user sees is the instance main_1 creates, and closing it closes m's
	 * connection.
	 */
	public static void main(String[] args) {
	    Mp35p01_18 m = new Mp35p01_18(args);
	    m.main_1(args);
	} 

}
