/*
 * Builds a Swing form that collects the inputs for a short stock card report for one article:
 * article code, a date range, warehouse, partner and two mutually exclusive options. Seven startup
 * arguments fill the p_ fields, and settings come from IniXml.opcije. On print, the inputs go as
 * an 18-slot string array to Vp01p04_14.main, but only when the article code is above zero. The
 * Artikli button opens Mp25p01_art with the field held in p_artikal. main builds one instance and
 * calls main_1 on it, which opens a JDBC connection, shows a second frame built from the same
 * arguments and closes that connection when the window closes.
 */
package hr.obradex.mpvp.vp01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;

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
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The class's own actionPerformed is empty; each button gets its own anonymous listener in the
 * constructor.
 */
public class Vp01p04_17 extends MyJFrame implements ActionListener {

	/**
	 * The help button opens helpDirectory + "/" + w_prghelp + ".pdf", so a helpDirectory of "/h"
	 * gives "/h/Vp01p04_17.pdf".
	 */
	public String w_prghelp  = "Vp01p04_17";
	public String helpDirectory  = "";
	public String databaseDirectory  = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "" ;
	public String pdfDirectory = "";

	public String dbDriver  = "";
	public String dbUrl     = "";
	public String dbUser    = "";
	public String dbPassword= "";

	public    Connection con;

	/**
	 * Combined with pdfDirectory and ".pdf" into sNameOfPdf with no separator between them, so
	 * "/pdf/" gives "/pdf/RobKar_kr.pdf" but "/pdf" gives "/pdfRobKar_kr.pdf".
	 */
	public String naziv_cjenika = "RobKar_kr";
	/**
	 * The default applies only if the setting is absent, and it is replaced before the date fields
	 * are built, so both date fields parse and display with the configured pattern.
	 */
	public String dateFormat    = "dd/MM/yyyy";

	public  JFrame frame;

	/**
	 * These defaults are overwritten from args[0] to args[6], so args needs at least seven
	 * elements. p_poduzece, p_skladiste and p_godina are parsed as ints later, so non-numeric
	 * values throw NumberFormatException while the form is built.
	 */
	public  String p_poduzece = "0";
	public  String p_nivo     = "0";
	public  String p_skladiste= "0";
	public  String p_trgovina = "0";
	public  String p_godina   = "0";
	public  String p_status   = "0";
	public  String p_operater = "";
	public  String w_filter   = "" ;

    protected JLabel      poruka;
    public    String      werrmsg = " ";
	public    JFormattedTextField w_sifart;
	public    JFormattedTextField w_datumod;
	public    JFormattedTextField w_datumdo;
	public    JFormattedTextField w_sifskla;
	public    JFormattedTextField w_sifpart;
	public    Tskladis_Combo      Csifskla;
	public    Tpartner_Combo      Csifpart;
	public    final JButton       wartikli;
	public    JCheckBox           b_donos;
	public    JCheckBox           b_vise_godina;
	/**
	 * Static, so it is shared by every instance of this class. It is null until the article field
	 * first loses focus, and the Artikli button passes it on as it is.
	 */
	public static    JComponent     p_artikal;


    // ============================================================================================================
	public Vp01p04_17(String[] args) {


		super.setTitle(("Robna kartica - KRATKA"));

		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];


		// -----------------------------------------------------------------------
		try {
            // A failure to load the settings is only printed, and the lookups below still run.
            IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Every missing key falls back to "N/A", except dateFormat, which keeps the pattern
		// default.
		helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A") ;
		databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A") ;
		pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A") ;
		acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A") ;
		dateFormat      = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";


	    //  -----------------------------------------------------------------
	    DecimalFormat f_sifart = new DecimalFormat("########0");
	    DecimalFormat f_sifskla = new DecimalFormat("###0");
	    DecimalFormat f_sifpart = new DecimalFormat("#####0");

	    w_sifart      = new JFormattedTextField(f_sifart);
	    w_datumod     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datumdo     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_sifskla     = new JFormattedTextField(f_sifskla);
	    w_sifpart     = new JFormattedTextField(f_sifpart);

	    b_donos       = new JCheckBox();
	    b_vise_godina = new JCheckBox();


	    // =============================================================
	    JLabel l_vise_godina = new JLabel(Fun.Convert("Kroz više godina "));
	    b_vise_godina.setToolTipText(Fun.Convert("Da li da štampa kroz više godina a ne samo iz tekuće ? "));

	    // =============================================================
	    w_sifart.setValue(new Integer(0));
	    w_datumod.setValue(new java.util.Date());
	    w_datumdo.setValue(new java.util.Date());
	    w_sifskla.setValue(new Integer(0));
	    w_sifpart.setValue(new Integer(0));

	    JLabel w_sifartLabel  = new JLabel(Fun.Convert("Za artikal "));
	    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
	    JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));

	    JLabel b_donosLabel   = new JLabel(Fun.Convert("Sa donosom "));

	    JLabel w_sifsklaLabel = new JLabel(Fun.Convert("Skladište "));
	    JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za partnera "));

	    w_sifartLabel.setLabelFor(w_sifart);
	    w_datumodLabel.setLabelFor(w_datumod);
	    w_datumdoLabel.setLabelFor(w_datumdo);
	    b_donosLabel.setLabelFor(b_donos);

	    w_sifsklaLabel.setLabelFor(w_sifskla);

	    // Derives the start date: the calendar starts from w_datumdo's current time, then day 1,
	    // month 0 and year p_godina are set. For a p_godina of N, w_datumod becomes 1 January of
	    // year N at the current time of day, while w_datumdo stays today.
	    w_datumdo.setValue(new java.util.Date());
	    GregorianCalendar dod = new  GregorianCalendar();
	    dod.setTime( (java.util.Date) w_datumdo.getValue() );
	    dod.set(dod.DATE, 1);
	    dod.set(dod.MONTH, 0);
		dod.set(dod.YEAR, Integer.parseInt(p_godina));
	    java.util.Date odset = new java.util.Date();
	    odset.setTime(dod.getTimeInMillis());
	    w_datumod.setValue(odset); // prvi dan zadane godine



	    // ========================================================================================
	    Csifskla = new Tskladis_Combo(w_sifskla,15,Integer.parseInt(p_poduzece));
	    Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);


	    //  -----------------------------------------------------------------
	    w_sifart.setToolTipText(    Fun.Convert("[ifra artikla za koju se prikazuju podaci"));
	    w_datumod.setToolTipText(   Fun.Convert("Datum od kojeg se lista "));
	    w_datumdo.setToolTipText(   Fun.Convert("Datum do kojeg se lista "));
	    b_donos.setToolTipText(     Fun.Convert("Da li da od}tampa donos na pocetku stranice "));
	    w_sifskla.setToolTipText(   Fun.Convert("Šifra skladišta za koje se lista "));
	    w_sifpart.setToolTipText(   Fun.Convert("[ifra partnera za kojeg se prikazuju podaci"));
	    Csifpart.setToolTipText(    Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));

	    // =====================================================
	    w_sifskla.setValue(new Integer(Integer.parseInt(p_skladiste)));


	    //  SIZE     =============================================
	    w_sifart.setColumns(5);
	    w_datumod.setColumns(6);
	    w_datumdo.setColumns(6);
	    w_sifskla.setColumns(6);
	    w_sifpart.setColumns(5);

	    // Both boxes are in g_buton, so this start state makes b_vise_godina unselected. Selecting
	    // one clears the other, and a ButtonGroup never lets both be cleared, so par[11] and
	    // par[13] are always opposite ("1"/"0" or "0"/"1").
	    b_donos.setSelected(true);
	    //    -------------------------------------------------------------------------------------
	    poruka =  new JLabel("                                       ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	    ButtonGroup g_buton = new ButtonGroup();
	    g_buton.add(b_donos  );
	    g_buton.add(b_vise_godina);



	    // ==================================================
	    w_sifart.addFocusListener(new FocusAdapter() {
		    public void focusLost(FocusEvent e) {
		    	// Records the article field for the Artikli button, which runs Mp25p01_art with
		    	// this component.
		    	p_artikal = w_sifart;

		    }
		});





	    // Frist PANEL - STRING PANEL ===========================================================
	    JPanel textControlsPane = new JPanel();
	    GridBagLayout      gridbag = new GridBagLayout();
	    GridBagConstraints c       = new GridBagConstraints();
	    // The same constraints object is reused for every cell, so these 10-pixel left and top
	    // insets apply to all of them.
	    c.insets.left=10;c.insets.top=10;
	    textControlsPane.setLayout(gridbag);

	    // =====================================================
	    c.anchor = GridBagConstraints.WEST;
	    c.fill = GridBagConstraints.NONE;
	    c.weightx = 0.0;
	    c.weighty = 0.0;


	    // =====================================
	    c.gridx = 0;		c.gridy = 0;
	    c.gridwidth = 1;    c.gridheight = 1;
	    gridbag.setConstraints(w_sifartLabel, c) ;
	    textControlsPane.add(w_sifartLabel);

	    c.gridx = 1;		c.gridy = 0;
	    c.gridwidth = 1;    c.gridheight = 1;
	    gridbag.setConstraints(w_sifart, c) ;
	    textControlsPane.add(w_sifart);

	    // ===========================================
	    c.gridx = 0;		c.gridy = 2;
	    c.gridwidth = 1;    c.gridheight = 1;
	    gridbag.setConstraints(w_datumodLabel, c) ;
	    textControlsPane.add(w_datumodLabel);

	    c.gridx = 1;		c.gridy = 2;
	    c.gridwidth = 1;    c.gridheight = 1;
	    gridbag.setConstraints(w_datumod, c) ;
	    textControlsPane.add(w_datumod);

	    c.gridx = 2;		c.gridy = 2;
	    c.gridwidth = 1;    c.gridheight = 1;
	    gridbag.setConstraints(w_datumdoLabel, c) ;
	    textControlsPane.add(w_datumdoLabel);

	    c.gridx = 3;		c.gridy = 2;
	    c.gridwidth = 1;    c.gridheight = 1;
	    gridbag.setConstraints(w_datumdo, c) ;
	    textControlsPane.add(w_datumdo);

	   // ===========================================
	    c.gridx = 0;		c.gridy = 3;
	    c.gridwidth = 1;    c.gridheight = 1;
	    gridbag.setConstraints(w_sifsklaLabel, c) ;
	    textControlsPane.add(w_sifsklaLabel);

	    c.gridx = 1;		c.gridy = 3;
	    c.gridwidth = 1;    c.gridheight = 1;
	    gridbag.setConstraints(w_sifskla, c) ;
	    textControlsPane.add(w_sifskla);

	    // The warehouse combo spans columns 2 and 3 so it lines up under the "Do" label and the
	    // end date field of row 2.
	    c.gridx = 2;		c.gridy = 3;
	    c.gridwidth = 2;    c.gridheight = 1;
	    gridbag.setConstraints(Csifskla, c) ;
	    textControlsPane.add(Csifskla);

	   // ===========================================
	    c.gridx = 0;		c.gridy = 4;
	    c.gridwidth = 1;    c.gridheight = 1;
	    gridbag.setConstraints(w_sifpartLabel, c) ;
	    textControlsPane.add(w_sifpartLabel);

	    c.gridx = 1;		c.gridy = 4;
	    c.gridwidth = 1;    c.gridheight = 1;
	    gridbag.setConstraints(w_sifpart, c) ;
	    textControlsPane.add(w_sifpart);

	    c.gridx = 2;		c.gridy = 4;
	    c.gridwidth = 2;    c.gridheight = 1;
	    gridbag.setConstraints(Csifpart, c) ;
	    textControlsPane.add(Csifpart);








	   //    -----------------------------------------
	    c.gridx = 0;		c.gridy = 5;
	    c.gridwidth = 1;    c.gridheight = 1;
	    gridbag.setConstraints(b_donosLabel, c) ;
	    textControlsPane.add(b_donosLabel);

	    c.gridx = 1;		c.gridy = 5;
	    c.gridwidth = 1;    c.gridheight = 1;
	    gridbag.setConstraints(b_donos, c) ;
	    textControlsPane.add(b_donos);
	    //   -----------------------------------------
	    c.gridx = 0;		c.gridy = 6;
	    c.gridwidth = 1;    c.gridheight = 1;
	    gridbag.setConstraints(l_vise_godina, c) ;
	    textControlsPane.add(l_vise_godina);

	    c.gridx = 1;		c.gridy = 6;
	    c.gridwidth = 1;    c.gridheight = 1;
	    gridbag.setConstraints(b_vise_godina, c) ;
	    textControlsPane.add(b_vise_godina);

	    // REMAINDER makes the message cell fill the rest of row 7, and CENTER keeps the text in
	    // the middle of that width.
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.anchor    = GridBagConstraints.CENTER;
	    c.gridx = 0;		c.gridy = 7;
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);


	    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	               BorderFactory.createTitledBorder(""),
	               BorderFactory.createEmptyBorder(5,5,5,5)));


	    // -----------------------------------------
	    JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
	    leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);




	    // --------------------------------
	    JPanel p = new JPanel();


	    // The final field is assigned here, once, as Java requires for a final field in every
	    // constructor path.
	    wartikli = new JButton("Artikli");
	    JButton wcancel = new JButton(Fun.Convert("Clear"));
	    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
	    JButton wstampa1= new JButton(Fun.Convert("Štampa"));

	    whelp.setMnemonic(KeyEvent.VK_H);
	    wartikli.setMnemonic(KeyEvent.VK_A);
	    wstampa1.setMnemonic(KeyEvent.VK_P);


	    wstampa1.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	// Slot layout: 0 to 5 are the p_ startup values, 6 the operator, 7 to 10 article,
		    	// warehouse, start and end date, 11 the donos flag, 12 the partner and 13 the
		    	// multi-year flag; slots 14 to 17 stay empty strings.
		    	String[] par = new String[] {"","","","","","","","","","","","","","","","","","" };

		    	par[0] = p_poduzece;
		    	par[1] = p_nivo ;
		    	par[2] = p_skladiste ;
		    	par[3] = p_trgovina ;
		    	par[4] = p_godina ;
		    	par[5] = p_status ;
		    	par[6] = "Vp01p04_13" ;

				try {
					par[6] = p_operater ;

					// getText returns the text as displayed, so the dates go out as strings in the
					// dateFormat pattern rather than as Date values.
					par[7] = w_sifart.getText();
					par[8] = w_sifskla.getText();
					par[9] = w_datumod.getText();
					par[10]= w_datumdo.getText();

					if(b_donos.isSelected()) {
						par[11] = "1";
					} else {
						par[11] = "0" ;
					}

					par[12]= w_sifpart.getText();;

					if(b_vise_godina.isSelected()) {
						par[13]= "1";
					} else {
						par[13]= "0";
					}

					// Blank or non-numeric text makes parseInt throw; the catch below only prints
					// it, so no report runs and the message line is left unchanged.
					int pom_art = Integer.parseInt(w_sifart.getText().trim());

					// Only a code above zero starts the report. Zero or a negative code returns
					// focus to the article field and shows the required-entry message instead.
					if(pom_art > 0) {
				      	hr.obradex.mpvp.vp01p04.Vp01p04_14 myprg = new Vp01p04_14 () ;
	    				myprg.main(par);
		    			poruka.setForeground(Color.red);
	    				poruka.setText(Fun.Convert(( "   ")));
	    			} else {
						w_sifart.requestFocus();
		    			poruka.setForeground(Color.red);
	    				poruka.setText(Fun.Convert("Unos šifre artikla je obavezan !! "));
	    			}

	    		} catch (Exception ep) {
					ep.printStackTrace();
				}


		    }
		});


	    wartikli.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		      	// Nine slots: 0 to 6 come from the startup values with p_skladiste in both 2 and
		      	// 3, slot 6 ends up as the operator, and 7 and 8 are fixed at "0".
		      	String [] par = new String[] {"","","","","","","","",""};
		    	par[0] = p_poduzece;
		    	par[1] = p_nivo ;
		    	par[2] = p_skladiste ;
		    	par[3] = p_skladiste ;
		    	par[4] = p_godina ;
		    	par[5] = p_status ;
		    	par[6] = "Mp30p01_1" ;


				try {
					par[6] = p_operater ;
					par[7] = "0" ;
					par[8] = "0" ;

	 		    	// Mp25p01_art is given the same array and p_artikal both when constructed and
	 		    	// in main; p_artikal may still be null here.
	 		    	Mp25p01_art myprg = new Mp25p01_art (par,p_artikal);
	    			myprg.main(par,p_artikal);

	    			poruka.setForeground(Color.red);
	    			poruka.setText(Fun.Convert(" "));

	 			} catch (Exception ep) {
					ep.printStackTrace();
				}

		    }
		});

		wcancel.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
	  		}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// The path is built on each click, so it uses helpDirectory as it stands at that
				// moment, "N/A" included if the key was missing.
				String pppp = helpDirectory + "/"+w_prghelp+".pdf";

       			String ppp[] = new String[]{
       				pppp

       			};

				try {
					// Exceptions from Fun.run are only printed, so a missing help file leaves the
					// form as it is.
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});


		// Buttons appear left to right in the order they are added here.
		p.add(wartikli);
		p.add(whelp);
		p.add(wstampa1);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);


		// --------------------------------
        JPanel contentPane = new JPanel();
        // Stacks the form panel above the button row.
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);


	}


	public void actionPerformed(ActionEvent e) {
	}

	// ===================================================================================================
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];


		// -----------------------------------------------------------------------
		try {
            IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A") ;
		databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A") ;
		pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A") ;
		acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A") ;

		dbDriver        = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl           = IniXml.opcije.get("dbUrl", "N/A");
		dbUser          = IniXml.opcije.get("dbUser", "N/A");
		dbPassword      = IniXml.opcije.get("dbPassword", "N/A");

		dateFormat      = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";


		// =====================================================================
		try {
  			String  databaseDriverName   = dbDriver ;
			// Loads the driver class by name before DriverManager opens the connection. Any
			// failure is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);


		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ---------------------------------------------------------------------
		frame = new Vp01p04_17(args);

		frame.addWindowListener(new WindowAdapter() {
		  public void windowClosing(WindowEvent e) {
			try {
				 // If no connection was opened, con is null, and the resulting exception is caught
				 // and printed.
				 con.close();

			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		  }});
		// Fixed 600 by 300 window, centred by Fun.center before it is shown.
		frame.setSize(600, 300);

		Fun.center(frame);
		frame.setVisible(true);


	}
	// ===================================================================================================
	public static void main (String args[]) {

		// The constructor already reads args[0] to args[6], so args needs seven elements before
		// main_1 runs.
		Vp01p04_17 m = new Vp01p04_17(args);
		m.main_1(args);
	}
	// ===================================================================================================

}
