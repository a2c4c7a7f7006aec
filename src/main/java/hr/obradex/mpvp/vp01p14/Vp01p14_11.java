/*
 * Collects report parameters in a Swing form and passes them, with the session values from the
 * command line, as a 25-entry string array to Vp01p14_7.main. The form covers a date range, a
 * partner, a transaction-type range, an invoice-number range, an owner checkbox and, when enabled,
 * a warehouse range. main builds one instance from the arguments and calls main_1 on it. main_1
 * loads settings through IniXml, opens a JDBC connection and reads the tchk flag with read_chk. It
 * then builds and shows a second instance whose args[8] carries that flag. The connection lives in
 * the first instance's con and is closed when the shown window closes.
 */
package hr.obradex.mpvp.vp01p14;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Vp01p14_11 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Vp01p14_11";
	public String    helpDirectory = "";
	public String    databaseDirectory = "";
	public String    sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory       = "";
	public String       dbDriver      = "";
	public String       dbUrl         = "";
	public String       dbUser        = "";
	public String       dbPassword    = "";
	/**
	 * Opened in main_1, used only by read_chk, and closed by the window listener of the frame that
	 * main_1 shows.
	 */
	public Connection con = null;
	public String naziv_cjenika = "";
	public String dateFormat="dd/MM/yyyy";
	/**
	 * The second instance that main_1 creates and makes visible; this is the window the user works
	 * in.
	 */
	public JFrame frame;
	/**
	 * The p_ fields hold args[0] to args[6] as plain strings and are copied unchanged into par[0]
	 * to par[6] when printing.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	/**
	 * Status line at the bottom of the form, drawn in red; the print handler resets it to a blank
	 * after the report call returns.
	 */
	protected JLabel poruka;
	public String werrmsg = " ";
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
    public JFormattedTextField w_racod;
    public JFormattedTextField w_racdo;
    public static JComponent p_artikal;
	/**
	 * 1 makes the constructor add the warehouse range fields to the form; any other value leaves
	 * them off the panel.
	 */
	public int w_dali_skladiste = 0;
	public JCheckBox b_donos;
	
	/**
	 * Needs at least seven arguments, because args[0] to args[6] are read directly. args[8] is
	 * optional and selects whether the warehouse fields are shown.
	 */
	public Vp01p14_11(String [] args) {
	       //Create and set up the window.
		super.setTitle("Dnevnik faktura sa maržom kroz sva skladišta");
		 this.p_poduzece     = args[0];
		 this.p_nivo         = args[1];
		 this.p_skladiste    = args[2];
		 this.p_trgovina     = args[3];
		 this.p_godina       = args[4];
		 this.p_status       = args[5];
		 this.p_operater     = args[6];
		 try{
		 // A missing args[8] throws ArrayIndexOutOfBoundsException and a non-numeric one throws
		 // NumberFormatException; both are caught, so "1" gives 1 and a short array or "x" gives
		 // 0.
		 w_dali_skladiste    = Integer.parseInt(args[8]);
		 } 
		 catch (Exception sqle){
			 w_dali_skladiste = 0;
		 }
		
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
	    DecimalFormat f_sifskla = new DecimalFormat("###0");
	    DecimalFormat f_sifprom = new DecimalFormat("###0");
	    w_sifpart          = new  JFormattedTextField(f_sifpart); 
	    w_sifsklaod        = new  JFormattedTextField(f_sifskla);
	    w_sifsklado        = new  JFormattedTextField(f_sifskla); 
	    // Date fields parse and display through the dateFormat field value as it stands when this
	    // constructor runs. The setting read later in main_1 is stored on that instance and does
	    // not reach the frame it builds.
	    w_datumod          = new  JFormattedTextField(new SimpleDateFormat(dateFormat)); 
	    w_datumdo          = new  JFormattedTextField(new SimpleDateFormat(dateFormat)); 
	    w_sifpromod        = new  JFormattedTextField(f_sifprom);
	    w_sifpromdo        = new  JFormattedTextField(f_sifprom); 

	    // The defaults span the widest ranges: partner 0, warehouses 0 to 9999, transaction types
	    // 0 to 9999, and both dates today.
	    w_sifpart.setValue(new Integer(0));
	    w_sifsklaod.setValue(new Integer(0));
	    // When the warehouse fields are hidden they still exist, so the print handler sends their
	    // default texts "0" and "9999".
	    w_sifsklado.setValue(new Integer(9999));
	    w_datumod.setValue(new Date());
	    w_datumdo.setValue(new Date());
	    w_sifpromod.setValue(new Integer(0));
	    w_sifpromdo.setValue(new Integer(9999));
	    w_datumdo.setValue(new Date());
	    // Moves the start date to the first of January of the current year, keeping today's time
	    // of day. The end date stays today, so the default range runs from the start of the year
	    // to today.
	    GregorianCalendar dod = new GregorianCalendar();
	    dod.setTime((Date) w_datumdo.getValue());
	    dod.set(Calendar.DAY_OF_MONTH, 1);
   	    dod.set(Calendar.MONTH, 0);
   	    Date odset = new Date();
   	    odset.setTime (dod.getTimeInMillis());
   	    w_datumod.setValue(odset);
	    // Each combo is given its matching text field, a width of 15 and the company code from
	    // args[0].
	    Csifpart          = new Tpartner_Combo(w_sifpart,15, p_poduzece); 
	    Csifpromod        = new TvrpromVpi_Combo(w_sifpromod,15,args[0]);
	    Csifpromdo        = new TvrpromVpi_Combo(w_sifpromdo,15,args[0]);
	    // Owner checkbox, unchecked by default; its state becomes par[15] as "1" or "0".
	    b_donos   = new JCheckBox();
	    JLabel b_donosLabel   = new JLabel(Fun.Convert("VLASNIK PARTNERA"));
	    b_donosLabel.setLabelFor(b_donos);
	    b_donos.setToolTipText(Fun.Convert( "Da li da od}tampa za vlasnika partnera ?"));
	    b_donos.setSelected(false);


	    JLabel w_sifpartLabel   = new JLabel(Fun.Convert("Za kupca "));
	    JLabel w_sifsklaodLabel   = new JLabel(Fun.Convert("Od skladišta "));
	    JLabel w_sifskladoLabel   = new JLabel(Fun.Convert("Do skladišta"));
	    JLabel w_datumodLabel   = new JLabel(Fun.Convert("Od datuma"));
	    JLabel w_datumdoLabel   = new JLabel(Fun.Convert("Do datuma"));
	    JLabel w_sifpromodLabel   = new JLabel(Fun.Convert("Od vr.prom  "));
	    JLabel w_sifpromdoLabel   = new JLabel(Fun.Convert("do "));
	    w_sifpartLabel.setLabelFor(w_sifpart);
	    w_sifsklaodLabel.setLabelFor(w_sifsklaod);
	    w_sifskladoLabel.setLabelFor(w_sifsklado);
	    w_datumodLabel.setLabelFor(w_datumod);
	    w_datumdoLabel.setLabelFor(w_datumdo);
	    w_sifpromodLabel.setLabelFor(w_sifpromod);
	    w_sifpromdoLabel.setLabelFor(w_sifpromdo);

	    w_sifpart.setToolTipText(       Fun.Convert(  "Šifra kupca "));
	    w_sifsklaod.setToolTipText(     Fun.Convert(  "Od skladišta "));
	    w_sifsklado.setToolTipText(     Fun.Convert(  "Do skladišta "));
	    w_datumod.setToolTipText(       Fun.Convert(  "Datum od kojeg se lista "));
	    w_datumdo.setToolTipText(       Fun.Convert(  "Datum do kojeg se lista "));
	    w_sifpromod.setToolTipText(      Fun.Convert("[ifra prometa od koje se listaju podaci"));
	    w_sifpromdo.setToolTipText(      Fun.Convert("[ifra prometa do koje se listaju podaci"));
	    w_sifpart.setColumns(4);

	    w_sifsklaod.setColumns(3);
	    w_sifsklado.setColumns(3);
	    w_datumod.setColumns(6);
	    w_datumdo.setColumns(6);
	    w_sifpromod.setColumns(3);
	    w_sifpromdo.setColumns(3);


	    DecimalFormat f_racun = new DecimalFormat("#####0");
	    // The invoice-number fields default to 0 and 999999, so every invoice number of up to six
	    // digits falls in the default range.
	    w_racod     = new  JFormattedTextField(f_sifpart); 
	    w_racod.setValue(new Integer(0));
	    w_racod.setColumns(4);
	    JLabel l_racod   = new JLabel(Fun.Convert("Od računa"));
	    w_racdo     = new  JFormattedTextField(f_sifpart); 
	    w_racdo.setValue(new Integer(999999));
	    w_racdo.setColumns(4);
	    JLabel l_racdo   = new JLabel(Fun.Convert("Do "));





		poruka = new JLabel(                                               
		         "                                       ");                     
		poruka.setHorizontalAlignment(JLabel.CENTER);                      
		poruka.setForeground(Color.red);                                   
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));     

		final JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// One GridBagConstraints object is reused for every cell. This works because
		// setConstraints stores a copy, so later changes to c do not move components already
		// added.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;




		// warehouse range is shown only when enabled in tchk
		if (w_dali_skladiste == 1 ) {
	    c.gridx = 0;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
        gridbag.setConstraints(w_sifsklaodLabel, c);
	    textControlsPane.add(w_sifsklaodLabel);

	    c.gridx = 1;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifsklaod, c);
	    textControlsPane.add(w_sifsklaod);

	    c.gridx = 2;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifskladoLabel, c);
	    textControlsPane.add(w_sifskladoLabel);

	    c.gridx = 3;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifsklado, c);
	    textControlsPane.add(w_sifsklado);
	    }





	    c.gridx = 0;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumodLabel, c);
	    textControlsPane.add(w_datumodLabel);

	    c.gridx = 1;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumod, c);
	    textControlsPane.add(w_datumod);

	    c.gridx = 2;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumdoLabel, c);
	    textControlsPane.add(w_datumdoLabel);

	    c.gridx = 3;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumdo, c);
	    textControlsPane.add(w_datumdo);

	  

	    c.gridx = 0;
	    c.gridy = 5;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifpartLabel, c);
	    textControlsPane.add(w_sifpartLabel);

	    c.gridx = 1;
	    c.gridy = 5;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifpart, c);
	    textControlsPane.add(w_sifpart);

	    c.gridx = 2;
	    c.gridy = 5;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(Csifpart, c);
	    textControlsPane.add(Csifpart);


	    c.gridx = 0;
	    c.gridy = 7;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifpromodLabel, c);
	    textControlsPane.add(w_sifpromodLabel);

	    c.gridx = 1;
	    c.gridy = 7;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifpromod, c);
	    textControlsPane.add(w_sifpromod);

	    c.gridx = 2;
	    c.gridy = 7;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(Csifpromod, c);
	    textControlsPane.add(Csifpromod);


	    c.gridx = 3;
	    c.gridy = 7;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifpromdoLabel, c);
	    textControlsPane.add(w_sifpromdoLabel);

	    c.gridx = 4;
	    c.gridy = 7;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifpromdo, c);
	    textControlsPane.add(w_sifpromdo);

	    c.gridx = 5;
	    c.gridy = 7;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(Csifpromdo, c);
	    textControlsPane.add(Csifpromdo);

	   
	    c.gridx = 0;
	    c.gridy = 8;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(b_donosLabel , c);
	    textControlsPane.add(b_donosLabel );

	    c.gridx = 1;
	    c.gridy = 8;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(b_donos, c);
	    textControlsPane.add(b_donos);

	    c.gridx = 0;
	    c.gridy = 9;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_racod, c);
	    textControlsPane.add(l_racod);
       

	    c.gridx = 1;
	    c.gridy = 9;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_racod, c);
	    textControlsPane.add(w_racod);



	    c.gridx = 2;
	    c.gridy = 9;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_racdo, c);
	    textControlsPane.add(l_racdo);
	    
	    c.gridx = 3;
	    c.gridy = 9;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_racdo, c);
	    textControlsPane.add(w_racdo);

		// poruka

		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);                                 
		textControlsPane.add(poruka);                                      


		textControlsPane.setBorder(
		        BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder("")
				   ,BorderFactory.createEmptyBorder(5,5,5,5))
				);

		/*
		 * Uredjivanje standardne konfiguracije za rad
		 */
		JPanel leftPane = new JPanel();
		// Stacks the field panel above the button row, which is set up below as a horizontal box.
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);


		leftPane.add(textControlsPane);



		JPanel p = new JPanel();


		// Only the print and help buttons are added to the button row, so the Clear button never
		// appears on screen.
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);
		
		// Builds the report parameters from the current field texts and runs the report in the
		// same thread. Any exception it throws is printed, and the status line is then left
		// unchanged.
		wstampa1.addActionListener(new ActionListener () {
			   public void actionPerformed(ActionEvent e){
				   // 25 slots, all starting as empty strings; only indices 0 to 17 are filled, so
				   // 18 to 24 reach the report as "".
				   String [] par={"","","","","","","","","","","","","","","","","","","","","","","","",""};	
				try {
	    				par[0]  = p_poduzece;
	    				par[1]  = p_nivo;
	    				par[2]  = p_skladiste;
	    				par[3]  = p_trgovina;
	    				par[4]  = p_godina;
	    				par[5]  = p_status;
	    				par[6]  = "Vp01p14_1";
	    				
		
	    				
				// Overwrites index 6, so the report receives the operator and not the program name
				// written just above.
				par[6]  = p_operater;   
	    			// getText returns the field's current text, including edits that have not been
	    			// committed, so the report gets the dates as typed in the dd/MM/yyyy layout.
	    			par[7]  = w_datumod.getText();   
	    			par[8]  = w_datumdo.getText();   
	    			par[9]  = w_sifsklaod.getText();   
	    			par[10]  = w_sifsklado.getText();   
	    			// Indices 11 and 12 both carry the same partner code.
	    			par[11]  = w_sifpart.getText();   
	    			par[12]  = w_sifpart.getText();
	    			par[13]  = w_sifpromod.getText();
	    			par[14]  = w_sifpromdo.getText();
	    			// The checkbox state is sent as the string "1" when checked and "0" when not.
	    			if ( b_donos.isSelected()){ 
	    			par[15]  = "1";
	    			}
	    			else{
	    			par[15]  = "0";
	    			}
	    			par[16]  = w_racod.getText();
	    			par[17]  = w_racdo.getText();
	    			// Runs the report by calling main on a new Vp01p14_7 with the par array.
	    			Vp01p14_7 myprg = new Vp01p14_7();
	    			myprg.main(par);
			                poruka.setForeground(Color.red);
			                poruka.setText(Fun.Convert( " "));
				}
				catch (Exception ep){
					ep.printStackTrace();
				}


			   }
			});

		wcancel.addActionListener(new ActionListener () {
			   public void actionPerformed(ActionEvent e){
			    
			   }
			});

		// Opens the help PDF by passing its path to Fun.run as a one-element array; a failure is
		// only printed.
		whelp.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent event) {
		                 // The help file is helpDirectory/Vp01p14_11.pdf. helpDirectory is set by
		                 // main_1, which copies it onto the frame it shows.
		                 final String [] ppp = {helpDirectory + "/"+ w_prghelp+".pdf"};

		               try{
		            	Fun.run(ppp);      
		               }     
		               catch (Exception e){
		                    	e.printStackTrace();
		                  }                
			   }
			});

	        p.add(wstampa1);
	        p.add(whelp);

		/*
		 *Uredjivanje donje komandne linije
		 */
                BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(leftBox1);



		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);  
		contentPane.add(p);
		setContentPane(contentPane);
	}	

	/**
	 * Required by the ActionListener interface; each button registers its own anonymous listener
	 * instead.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

	}

		/**
		 * Loads settings, opens the database connection, reads the tchk flag, then opens a second
		 * frame built from the same args. A shorter args is padded to nine entries, because index 8
		 * is written below.
		 */
		public void
	    main_1(String [] args)
		{
		// Fills the session fields on this instance so that read_chk can use p_poduzece before the
		// visible frame exists.
		this.p_poduzece     = args[0];
		this.p_nivo         = args[1];
		this.p_skladiste    = args[2];
		this.p_trgovina     = args[3];
		this.p_godina       = args[4];
		this.p_status       = args[5];
		this.p_operater     = args[6];
		
		
		try{	
			// A failure to load settings is only printed; the get calls below still run and fall
			// back to their defaults, such as "N/A" for the database settings.
			IniXml.IniXml();
			}
		catch(Exception ep){
			ep.printStackTrace();
		}    
		this.helpDirectory     = IniXml.opcije.get ("helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get ("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get ("pdfDirectory", "N/A");
		this.acrobatpath    = IniXml.opcije.get ("acrobatpath", "N/A");
		    
		this.dbDriver     = IniXml.opcije.get ("dbDriver", "N/A");
		this.dbUrl        = IniXml.opcije.get ("dbUrl", "N/A");
		this.dbUser       = IniXml.opcije.get ("dbUser", "N/A");
		this.dbPassword   = IniXml.opcije.get ("dbPassword", "N/A");
		this.dateFormat     = IniXml.opcije.get ("dateFormat", "dd/MM/yyyy");

	    sNameOfPdf            = pdfDirectory + naziv_cjenika + ".pdf";
	    
	    
	    /*
	     * Inicijalizacija veze sa bazom podataka
	     */
	    
	    
	    
		try {
		      // If the driver cannot be loaded or the connection fails, con stays null and the
		      // error is printed. read_chk then fails inside its own try and leaves the flag
		      // unchanged.
		      String databaseDriverName = dbDriver;
		      Class.forName( databaseDriverName ).newInstance();
		      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} 
		catch ( Exception sqle ) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		}   
		// Must run after the connection is opened and before args[8] is written, since its result
		// is what gets passed on to the new frame.
		read_chk();
		// Pads a shorter array with nulls up to nine entries so that index 8 can be written; a
		// longer array is used as it is.
		if (args.length < 9) args = java.util.Arrays.copyOf(args, 9);
		// Overrides any args[8] given on the command line with the flag that was just read. For
		// example, with a tchk status of 1 the new frame shows the warehouse fields.
		args[8] = Integer.toString(w_dali_skladiste); 

		
		frame = new Vp01p14_11(args);
		((Vp01p14_11) frame).helpDirectory = helpDirectory;
		// The listener closes this instance's connection, which is the one read_chk used;
		// exceptions here, including a null con, are printed.
		frame.addWindowListener(new WindowAdapter() {
	                public void windowClosing(WindowEvent e) {
	                   try
	                     {
	                      con.close();
	                      } 
	                   catch ( Exception sqle ) {
	                      sqle.printStackTrace();
	                      System.out.println(sqle.getMessage());
	                      }
	                                         }
	                 });

		  
		  
        // Fixed size of 1000 by 250 pixels, then centred on screen before being shown.
        frame.setSize(1000, 250);
        Fun.center(frame);                                 
        frame.setVisible(true);
		
		}
		
		 /**
		  * Reads the tchk status for this company and program Vp01p14_1, ordered by redni. Only
		  * the first row counts; when no row matches, w_dali_skladiste keeps its value from
		  * args[8] or 0.
		  */
		 private boolean read_chk(){
		    	String sql;


		        try	{	
		   	
		              sql = "select status from tchk where  poduzece     = ? and program  = 'Vp01p14_1'  order by redni";
			      
		              PreparedStatement stmt_read  = con.prepareStatement(sql);    
		              // A company code that is not a number throws here; the catch below prints it
		              // and the flag stays unchanged.
		              stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		              ResultSet rs = stmt_read.executeQuery();	
		              if (rs.next()){ 
		                  w_dali_skladiste = Fun.myGetInt(rs, "status");
		              }
		              rs.close();
		              stmt_read.close();
		              }
		        catch ( Exception sqle ) {
		              sqle.printStackTrace();
		              System.out.println(sqle.getMessage());
		              }
		        // Returns true on every path, including after a caught error.
		        return true;
		         }
		
		/**
		 * The instance built here is never shown; it only runs main_1, which creates and displays
		 * a second frame from the same arguments.
		 */
		public static void main(String[] args) {
	           Vp01p14_11 m = new Vp01p14_11(args);
	           m.main_1(args);
	 }
	}
