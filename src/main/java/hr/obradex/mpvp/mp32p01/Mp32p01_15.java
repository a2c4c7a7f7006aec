/*
 * Builds a Swing filter form for a supplier price-list report: a supplier code, ranges for
 * article, tax and goods-group codes, a date range, and two sort check boxes. The print handlers
 * turn the check boxes into an ORDER BY clause in w_filter and pack the seven session values from
 * args together with the field texts into a positional String array for a report program. main
 * builds one instance and calls its main_1, which loads configuration, opens the JDBC connection
 * held in con, builds and shows a second instance, and closes con when that window closes. The
 * static p_artikal records which article field the user last left, so the article picker can
 * target it.
 */
package hr.obradex.mpvp.mp32p01;

import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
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
import javax.swing.SwingConstants;

/**
 * The class's own actionPerformed does nothing; every button's behaviour lives in an anonymous
 * listener registered in the constructor.
 */
public class Mp32p01_15 extends hr.obradex.util.MyJFrame implements java.awt.event.ActionListener

 {
	  /**
	   * Base name of the help PDF; the help button builds helpDirectory + "/" + this + ".pdf".
	   */
	  public String w_prghelp = "Mp32p01_15";
	  /**
	   * Read from IniXml in both the constructor and main_1, defaulting to "N/A" when the key is
	   * absent.
	   */
	  public String helpDirectory = "";
	  public String databaseDirectory = "";
	  public String sNameOfPdf = "";
	  public String acrobatpath= "";
	  public String pdfDirectory="";
	  /**
	   * These connection settings are filled only by main_1; the constructor never reads them.
	   */
	  public String dbDriver="";
	  public String dbUrl="";
	  public String dbUser="";
	  public String dbPassword="";
	  /**
	   * Opened in main_1 and closed by the window listener of the frame main_1 shows; if the
	   * connection attempt fails it stays null, and the close call's exception is caught and
	   * printed.
	   */
	  public Connection con;
	  /**
	   * Used only to build sNameOfPdf; no separator is added, so pdfDirectory must end with one.
	   */
	  public String naziv_cjenika = "Rekapitulacija primki";
	  /**
	   * Static and read when the date fields are built, so a frame uses whatever pattern is set at
	   * the moment it is constructed; main_1 overwrites it from configuration before building its
	   * frame.
	   */
	  public static String dateFormat = "dd/MM/yyyy";
	  public JFrame frame;
	  /**
	   * The seven p_ values come from args[0] to args[6], so args needs at least seven entries or
	   * construction throws ArrayIndexOutOfBoundsException.
	   */
	  public String p_poduzece = "0";
	  public String p_nivo = "0";
	  public String p_skladiste = "0";
	  public String p_trgovina = "0";
	  public String p_godina = "0";
	  public String p_status = "0";
	  public String p_operater = "";
	  /**
	   * Sort clause, rebuilt from scratch on every print click and passed as a report parameter.
	   */
	  public String w_filter = "";
	  /**
	   * Red status label at the bottom of the form; each handler resets its text after running.
	   */
	  protected JLabel poruka;
	  public String werrmsg = " "; 
	  /**
	   * Numeric fields use DecimalFormat and date fields use SimpleDateFormat; the handlers pass
	   * getText(), so the report receives the text exactly as displayed, not the parsed value.
	   */
	  public JFormattedTextField 
	  		w_sifartod,
	  		w_sifartdo,
	  		w_sifporod,
	  		w_sifpordo,
	  		w_robod,
	  		w_robdo,
	  		w_sifpart,
	  		w_datumod,
	  		w_datumdo;
		public final JButton wartikli;
	  		
	  /**
	   * Each combo is built with its matching text field, the value 15 and the company value, and
	   * placed next to that field in the grid.
	   */
	  public Tporez_Combo 
	  		Csifporod,
	  		Csifpordo;
	  public Trobgrup_Combo
	  		Crobod,
	  		Crobdo;
	  public Tpartner_Combo
	  		Csifpart;
	  public JCheckBox 
	  		b_sifart,
	  		b_nazart;
      /**
       * Static, so it is shared by every instance; it is null until one of the two article fields
       * has lost focus.
       */
      public static  JComponent p_artikal; 
	  boolean prvi_prolaz = true;

	  /**
	   * Takes the session values from args, loads the help directory, builds the fields with
	   * default ranges, lays them out, and wires the buttons; it does not open a database
	   * connection.
	   */
	  public Mp32p01_15(String args[])
	    {
		  super.setTitle(hr.obradex.util.Fun.Convert("[tampa cijenika za dobavljača"));
		  p_poduzece = args[0];
		  p_nivo = args[1];
		  p_skladiste = args[2];
		  p_trgovina = args[3];
		  p_godina = args[4];
		  p_status = args[5];
		  p_operater = args[6];
		  try
		  {
		   // A configuration load failure is only printed; construction goes on.
		   IniXml.IniXml();
		  }
		   catch (final Exception ep)
		  {
		    ep.printStackTrace();
		  }

		   helpDirectory = IniXml.opcije.get("helpDirectory","N/A");

		  // No grouping separator and no decimals, so a value such as 999999999 displays, and is
		  // passed on, as "999999999".
		  final DecimalFormat f_sifart = new DecimalFormat("########0");
		  final DecimalFormat f_sifrogr = new DecimalFormat("###0");
		  final DecimalFormat f_sifpart = new DecimalFormat("#####0");
		  
		  	w_sifpart	= new JFormattedTextField(f_sifpart);
		  	w_sifartod	= new JFormattedTextField(f_sifart);
			w_sifartdo	= new JFormattedTextField(f_sifart);
			w_sifporod	= new JFormattedTextField(f_sifrogr);
			w_sifpordo	= new JFormattedTextField(f_sifrogr);
			w_robod		= new JFormattedTextField(f_sifrogr);
			w_robdo		= new JFormattedTextField(f_sifrogr);
			w_datumod	= new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_datumdo	= new JFormattedTextField(new SimpleDateFormat(dateFormat));

			b_sifart	= new JCheckBox();
		    b_nazart	= new JCheckBox();
			
			// Defaults cover the widest ranges: supplier 0, articles 0 to 999999999, tax and
			// goods-group codes 0 to 9999.
			w_sifpart	.setValue(new Integer(0));
			w_sifartod	.setValue(new Integer(0));
			w_sifartdo	.setValue(new Integer(999999999));
			w_sifporod	.setValue(new Integer(0));
			w_sifpordo	.setValue(new Integer(9999));
			w_robod		.setValue(new Integer(0));
			w_robdo		.setValue(new Integer(9999));
			
			// The upper date is now; the lower date copies it and then sets day 1 and month 0,
			// giving the first of January of the current year at the same time of day.
			w_datumdo	.setValue(new Date());
			GregorianCalendar dod = new GregorianCalendar();
			dod.setTime((Date)w_datumdo.getValue());
			dod.set(Calendar.DAY_OF_MONTH, 1);
			dod.set(Calendar.MONTH, 0);
			// Converts the adjusted calendar back to a Date through its millisecond time.
			Date odset = new Date();
			odset.setTime(dod.getTimeInMillis());
		    w_datumod	.setValue(odset);
		    
		   Csifporod	= new Tporez_Combo  (w_sifporod  ,15, p_poduzece);
		   Csifpordo	= new Tporez_Combo  (w_sifpordo  ,15, p_poduzece);
		   
		   // The goods-group combos take the company as an int, so a non-numeric args[0] throws
		   // NumberFormatException here and aborts construction; the other combos take the string.
		   Crobod		= new Trobgrup_Combo(w_robod     ,15,Integer.parseInt(p_poduzece));
		   Crobdo		= new Trobgrup_Combo(w_robdo     ,15,Integer.parseInt(p_poduzece));
		   
		   Csifpart	= new Tpartner_Combo(w_sifpart   ,15, p_poduzece);

		  final JLabel
			    w_sifpartLabel    = new JLabel(hr.obradex.util.Fun.Convert("Za dobavljača ")),
			        w_sifartodLabel   = new JLabel(hr.obradex.util.Fun.Convert("Od artikla ")),
	                w_sifartdoLabel   = new JLabel(hr.obradex.util.Fun.Convert("Do artikla")),
	                w_sifporodLabel   = new JLabel(hr.obradex.util.Fun.Convert("Od poreza ")),
	                w_sifpordoLabel   = new JLabel(hr.obradex.util.Fun.Convert("Do poreza ")),     
	                w_robodLabel      = new JLabel(hr.obradex.util.Fun.Convert("Od robne grupa ")),
	                w_robdoLabel      = new JLabel(hr.obradex.util.Fun.Convert("Do robne grupe ")),     
	                w_datumodLabel    = new JLabel(hr.obradex.util.Fun.Convert("Od datuma ")),
	                w_datumdoLabel    = new JLabel(hr.obradex.util.Fun.Convert("do ")),
	                b_sifartLabel     = new JLabel(hr.obradex.util.Fun.Convert("Sort po {ifri artikla ")),
	                b_nazartLabel     = new JLabel(hr.obradex.util.Fun.Convert("Sort po nazivu artikla"));
			  	
			  	// setLabelFor links each label to its field, so assistive tools and label
			  	// mnemonics resolve to the field.
			  	w_sifpartLabel    .setLabelFor(w_sifpart);
			  	w_sifartodLabel   .setLabelFor(w_sifartod);
	            w_sifartdoLabel   .setLabelFor(w_sifartdo);
	            w_sifporodLabel   .setLabelFor(w_sifporod);
	            w_sifpordoLabel   .setLabelFor(w_sifpordo);     
	            w_robodLabel      .setLabelFor(w_robod);
	            w_robdoLabel      .setLabelFor(w_robdo);     
	            w_datumodLabel    .setLabelFor(w_datumod);
	            w_datumdoLabel    .setLabelFor(w_datumdo);
	            b_sifartLabel     .setLabelFor(b_sifart);
	            b_nazartLabel     .setLabelFor(b_nazart);

	            w_sifpart	.setToolTipText(hr.obradex.util.Fun.Convert("Šifra dobavljača  "));
	            w_sifartod  .setToolTipText(hr.obradex.util.Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
	            w_sifartdo  .setToolTipText(hr.obradex.util.Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
	            w_sifporod  .setToolTipText(hr.obradex.util.Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
	            w_sifpordo  .setToolTipText(hr.obradex.util.Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
	            w_robod     .setToolTipText(hr.obradex.util.Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
	            w_robdo     .setToolTipText(hr.obradex.util.Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
	            w_datumod   .setToolTipText(hr.obradex.util.Fun.Convert("Datum od kojeg se listaju podaci"));
	            w_datumdo   .setToolTipText(hr.obradex.util.Fun.Convert("Datum do kojeg se listaju podaci"));
	            b_sifart    .setToolTipText(hr.obradex.util.Fun.Convert("Da li da sortira po {ifri artikla"));
	            b_nazart    .setToolTipText(hr.obradex.util.Fun.Convert("Da li da sortira po nazivu artikla"));

			  	// Column counts set each field's preferred width in characters, which
			  	// GridBagLayout honours because fill is NONE.
			  	w_sifpart  .setColumns(4);
			 	w_sifartod .setColumns(5);	                         
	  	  	    w_sifartdo .setColumns(5);
	  	  	    w_sifporod .setColumns(3);	                         
	            w_sifpordo .setColumns(3);
	            w_robod    .setColumns(3);	                         
	            w_robdo    .setColumns(3);
	            w_datumod  .setColumns(6);	                         
	            w_datumdo  .setColumns(6);
                // Sorting by article code is preselected, so an untouched form sorts by code.
                b_sifart  .setSelected(true);
	            b_nazart  .setSelected(false);
	            
              	// The run of spaces gives the empty label a preferred width, so later messages
              	// have room without the grid reflowing.
              	poruka = new JLabel("                                       ");
              	poruka.setHorizontalAlignment(SwingConstants.CENTER);
              	poruka.setForeground(Color.red);
              	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));  		  	
	            
	            // remember the last article field left, for the article picker
	            w_sifartod.addFocusListener(new java.awt.event.FocusAdapter() {
    	        	// Clicking the Artikli button takes focus from the field the user was in, so
    	        	// p_artikal then names that field; leaving the lower field and then the upper
    	        	// one leaves p_artikal pointing at w_sifartod.
    	        	public void focusLost(java.awt.event.FocusEvent e) {
    	        		p_artikal = w_sifartod;
    	        	}
    	        });
	            w_sifartdo.addFocusListener(new java.awt.event.FocusAdapter() {
    	        	public void focusLost(java.awt.event.FocusEvent e) {
    	        		p_artikal = w_sifartdo;
    	        	}
    	        });

	            // Grid layout: labels in column 0, fields in column 1, combos in column 2; rows 0
	            // to 8 hold the codes and sort boxes, rows 11 and 12 the dates, row 13 the
	            // message.
	            final JPanel textControlsPane = new JPanel();
	            final GridBagLayout gridbag = new GridBagLayout();
	            // One constraints object is reused for every cell; GridBagLayout.setConstraints
	            // stores a copy, so changing c after each call does not move components already
	            // placed.
	            final GridBagConstraints c = new GridBagConstraints();
	            // A 5-pixel left inset applies to every cell because c is never reset.
	            c.insets.left=5;
	            textControlsPane.setLayout(gridbag);

	            c.anchor = GridBagConstraints.WEST;
	            c.fill = GridBagConstraints.NONE;      
	            c.weightx = 0.0;
	            c.weighty = 0.0;

	            c.gridx = 0;
	            c.gridy = 0;
	            c.gridwidth = 1;
	            c.gridheight = 1;
	  	        gridbag.setConstraints(w_sifpartLabel, c);
	            textControlsPane.add(w_sifpartLabel);

	            c.gridx = 1;
	            c.gridy = 0;
	            c.gridwidth = 1;
	            c.gridheight = 1;
	  	        gridbag.setConstraints(w_sifpart, c);
	  	        textControlsPane.add(w_sifpart);

	  	        c.gridx = 2;
	            c.gridy = 0;
	            c.gridwidth = 1;
	            c.gridheight = 1;
	  	        // The supplier combo sits in column 2 of row 0, beside the supplier code field.
	  	        gridbag.setConstraints(Csifpart, c);
	  	        textControlsPane.add(Csifpart);
	  	        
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

	            c.gridx = 0;
	            c.gridy = 2;
	            c.gridwidth = 1;
	            c.gridheight = 1;
	  	        gridbag.setConstraints(w_sifartdoLabel, c);
	            textControlsPane.add(w_sifartdoLabel);

	            c.gridx = 1;
	            c.gridy = 2;
	            c.gridwidth = 1;
	            c.gridheight = 1;
	  	        gridbag.setConstraints(w_sifartdo, c);
	  	        textControlsPane.add(w_sifartdo);

	            c.gridx = 0;
	            c.gridy = 3;
	            c.gridwidth = 1;
	            c.gridheight = 1;
	  	        gridbag.setConstraints(w_sifporodLabel, c);
	            textControlsPane.add(w_sifporodLabel);

	            c.gridx = 1;
	            c.gridy = 3;
	            c.gridwidth = 1;
	            c.gridheight = 1;
	  	        gridbag.setConstraints(w_sifporod, c);
	  	        textControlsPane.add(w_sifporod);

	  	        c.gridx = 2;
	            c.gridy = 3;
	            c.gridwidth = 1;
	            c.gridheight = 1;
	  	        // Tax-range combos go in column 2 of rows 3 and 4, beside their code fields.
	  	        gridbag.setConstraints(Csifporod, c);
	  	        textControlsPane.add(Csifporod);

	            c.gridx = 0;
	            c.gridy = 4;
	            c.gridwidth = 1;
	            c.gridheight = 1;
	  	        gridbag.setConstraints(w_sifpordoLabel, c);
	            textControlsPane.add(w_sifpordoLabel);

	            c.gridx = 1;
	            c.gridy = 4;
	            c.gridwidth = 1;
	            c.gridheight = 1;
	  	        gridbag.setConstraints(w_sifpordo, c);
	  	        textControlsPane.add(w_sifpordo);

	  	        c.gridx = 2;
	            c.gridy = 4;
	            c.gridwidth = 1;
	            c.gridheight = 1;
	  	        gridbag.setConstraints(Csifpordo, c);
	  	        textControlsPane.add(Csifpordo);

	  	        c.gridx = 0;
	            c.gridy = 5;
	            c.gridwidth = 1;
	            c.gridheight = 1;
	  	        gridbag.setConstraints(w_robodLabel, c);
	            textControlsPane.add(w_robodLabel);

	            c.gridx = 1;
	            c.gridy = 5;
	            c.gridwidth = 1;
	            c.gridheight = 1;
	  	        gridbag.setConstraints(w_robod, c);
	  	        textControlsPane.add(w_robod);

	            c.gridx = 2;
	            c.gridy = 5;
	            c.gridwidth = 1;
	            c.gridheight = 1;
	  	        // Goods-group combos go in column 2 of rows 5 and 6.
	  	        gridbag.setConstraints(Crobod, c);
	  	        textControlsPane.add(Crobod);

	            c.gridx = 0;
	            c.gridy = 6;
	            c.gridwidth = 1;
	            c.gridheight = 1;
	  	        gridbag.setConstraints(w_robdoLabel, c);
	            textControlsPane.add(w_robdoLabel);

	            c.gridx = 1;
	            c.gridy = 6;
	            c.gridwidth = 1;
	            c.gridheight = 1;
	  	        gridbag.setConstraints(w_robdo, c);
	  	        textControlsPane.add(w_robdo);

	            c.gridx = 2;
	            c.gridy = 6;
	            c.gridwidth = 1;
	            c.gridheight = 1;
	  	        gridbag.setConstraints(Crobdo, c);
	  	        textControlsPane.add(Crobdo);

	  	        c.gridx = 0;
	            c.gridy = 7;
	            c.gridwidth = 1;
	            c.gridheight = 1;
	  	        gridbag.setConstraints(b_sifartLabel, c);
	            textControlsPane.add(b_sifartLabel);

	  	        c.gridx = 1;
	            c.gridy = 7;
	            c.gridwidth = 1;
	            c.gridheight = 1;
	  	        // Sort check boxes take column 1 of rows 7 and 8 and have no combo.
	  	        gridbag.setConstraints(b_sifart, c);
	            textControlsPane.add(b_sifart);

	            c.gridx = 0;
	            c.gridy = 8;
	            c.gridwidth = 1;
	            c.gridheight = 1;
	  	        gridbag.setConstraints(b_nazartLabel, c);
	            textControlsPane.add(b_nazartLabel);

	  	        c.gridx = 1;
	            c.gridy = 8;
	            c.gridwidth = 1;
	            c.gridheight = 1;
	  	        gridbag.setConstraints(b_nazart, c);
	            textControlsPane.add(b_nazart);
	            
	            // Rows 9 and 10 stay empty; GridBagLayout gives an empty row no height, so the
	            // dates sit directly below the sort boxes.
	            c.gridx = 0;
	            c.gridy = 11;
	            c.gridwidth = 1;
	            c.gridheight = 1;
	  	        gridbag.setConstraints(w_datumodLabel, c);
	            textControlsPane.add(w_datumodLabel);

	            c.gridx = 1;
	            c.gridy = 11;
	            c.gridwidth = 1;
	            c.gridheight = 1;
	  	        gridbag.setConstraints(w_datumod, c);
	  	        textControlsPane.add(w_datumod);
	            
	            c.gridx = 0;
	            c.gridy = 12;
	            c.gridwidth = 1;
	            c.gridheight = 1;
	  	        gridbag.setConstraints(w_datumdoLabel, c);
	            textControlsPane.add(w_datumdoLabel);
	  	        
	            c.gridx = 1;
	            c.gridy = 12;
	            c.gridwidth = 1;
	            c.gridheight = 1;
	  	        gridbag.setConstraints(w_datumdo, c);
	  	        textControlsPane.add(w_datumdo);
	  	        
	  	        // REMAINDER with gridx 0 makes the message span the whole row, and CENTER keeps
	  	        // the text in the middle.
	  	        c.gridwidth = GridBagConstraints.REMAINDER;
	            
	            c.anchor = GridBagConstraints.CENTER;
	            c.gridx = 0;
		        c.gridy = 13;
		        gridbag.setConstraints(poruka, c);
		        textControlsPane.add(poruka);
		        
		        // An untitled titled border supplies the frame line, and the empty border adds 5
		        // pixels of padding inside it.
		        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	                BorderFactory.createTitledBorder(""),
	                BorderFactory.createEmptyBorder(5,5,5,5)));
		        
		        // Wraps the grid panel in a vertical box so it stacks above the button row in the
		        // content pane.
		        final JPanel leftPane = new JPanel();
	            final BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	            leftPane.setLayout(leftBox);
	            leftPane.add(textControlsPane);
	 
	            final JPanel p = new JPanel();
	            
            	wartikli = new JButton("Artikli");
	            
	            final JButton wcancel = new JButton(hr.obradex.util.Fun.Convert("Clear"));
	            final JButton whelp = new JButton(hr.obradex.util.Fun.Convert("Pomo}"));
	            final JButton wstampa1 = new JButton(hr.obradex.util.Fun.Convert("Cijenik po {ifri"));
	            final JButton wstampa2 = new JButton(hr.obradex.util.Fun.Convert("Cijenik po {ifri i zalihama"));
	            final JButton wstampa3 = new JButton(hr.obradex.util.Fun.Convert("Cijenik po barcodu"));

	            // Mnemonics let Alt plus the letter press the button: H help, A articles, P, Z and
	            // B the three print buttons.
	            whelp.setMnemonic(KeyEvent.VK_H);
	            wartikli.setMnemonic(KeyEvent.VK_A);
	            wstampa1.setMnemonic(KeyEvent.VK_P);
	            wstampa2.setMnemonic(KeyEvent.VK_Z);
	            wstampa3.setMnemonic(KeyEvent.VK_B);
	                      
	            // Prints the price list by article code through Mp32p01_25.
	            wstampa1.addActionListener(new java.awt.event.ActionListener() {

	                public void actionPerformed(final java.awt.event.ActionEvent e) {
	                	
							// i counts the sort keys already added: the first key adds "order by",
							// later keys add a comma.
							int i = 0;
	                    	w_filter = "";
	                	    if(b_sifart.isSelected()){
	                	    	// With both boxes ticked the clause becomes "order by
	                	    	// sifart,nazart"; with only the name box ticked it becomes "order
	                	    	// by nazart".
	                	    	if(i == 0) w_filter = w_filter + "order by sifart";
	                	    	else w_filter = w_filter + ",sifart";
	                	    	i++;
	                	    }                  
	                	    if(b_nazart.isSelected()){
	                	    	if(i == 0) w_filter = w_filter + "order by nazart";
	                	    	else w_filter = w_filter + ",nazart";
	                	    	i++;
	                	    }
	                	    
	                	    // With no box ticked the clause falls back to " order by sifart", so
	                	    // the report always gets a sort order.
	                	    if(i==0) w_filter = w_filter + " order by sifart"; 

	  	                    // 22 slots, of which indices 0 to 16 are filled; the rest stay empty
	  	                    // strings.
	  	                    final String[] par = { "","","","","","","","","","","","","","","","","","","","","",""};
	  	                    par[0] = p_poduzece;
	  	                    par[1] = p_nivo;
	  	                    par[2] = p_skladiste;
	  	                    par[3] = p_trgovina;
	  	                    par[4] = p_godina;
	  	                    par[5] = p_status;
	  	                    // The value assigned here is replaced inside the try block, so par[6]
	  	                    // ends up holding the operator.
	  	                    par[6] = "Mp32p01_25";
	                        try
	                         {	                 	                      	                    		 
	                       	 par[6] = p_operater;
	                      	 // Indices 7 to 12 are the from/to pairs for article, tax and goods
	                      	 // group, 13 the sort clause, 14 the supplier, 15 and 16 the from/to
	                      	 // dates as displayed text.
	                      	 par[7] =  w_sifartod.getText();
	                      	 par[8] =  w_sifartdo.getText();
	                      	 par[9] =  w_sifporod.getText();
	                      	 par[10] = w_sifpordo.getText();
	                      	 par[11] = w_robod.getText();
	                      	 par[12] = w_robdo.getText();
	                      	 par[13] = w_filter;
	                      	 par[14] = w_sifpart.getText();
	                      	 par[15] = w_datumod.getText();
	                      	 par[16] = w_datumdo.getText();
	                       	 // Hands the filled array to Mp32p01_25's main; any exception it
	                       	 // throws is caught and printed, so the form stays open.
	                       	 Mp32p01_25 myprg = new Mp32p01_25();
	                       	 myprg.main(par);

	                       	 poruka.setForeground(Color.red); poruka.setText(hr.obradex.util.Fun.Convert("   "));
	                    } catch (final Exception ep){ep.printStackTrace();}
	                }
                });
	            
	            // Same sort logic as the first print button, but each first key gets a leading
	            // space; it fills indices 0 to 13 of an 18-slot array and resets the message.
	            wstampa2.addActionListener(new java.awt.event.ActionListener() {

	                public void actionPerformed(final java.awt.event.ActionEvent e) {
	                	
							int i = 0;
	                    	w_filter = "";
	                	    if(b_sifart.isSelected()){
	                	    	if(i == 0) w_filter = w_filter + " order by sifart";
	                	    	else w_filter = w_filter + ",sifart";
	                	    	i++;
	                	    }                  
	                	    if(b_nazart.isSelected()){
	                	    	if(i == 0) w_filter = w_filter + " order by nazart";
	                	    	else w_filter = w_filter + ",nazart";
	                	    	i++;
	                	    }
	                	    
	                	    if(i==0) w_filter = w_filter + " order by sifart"; 

	                	    final String[] par = { "","","","","","","","","","","","","","","","","",""};
	                	    par[0] = p_poduzece;
	                	    par[1] = p_nivo;
	                	    par[2] = p_skladiste;
	                	    par[3] = p_trgovina;
	                	    par[4] = p_godina;
	                	    par[5] = p_status;
	                	    // Replaced by the operator a few lines later, as in the first handler.
	                	    par[6] = "Mp32p01_21";
	                        try
	                         {	                 	                      	                    		 
	                       	 par[6] = p_operater;
	                      	 par[7] =  w_sifartod.getText();
	                      	 par[8] =  w_sifartdo.getText();
	                      	 par[9] =  w_sifporod.getText();
	                      	 par[10] = w_sifpordo.getText();
	                      	 par[11] = w_robod.getText();
	                      	 par[12] = w_robdo.getText();
	                      	 par[13] = w_filter; 
	                         
	                       	 poruka.setForeground(Color.red); poruka.setText(hr.obradex.util.Fun.Convert(" "));
	                    } catch (final Exception ep){ep.printStackTrace();}
	                }
                });
	            // Uses barcode where the other handlers use sifart: both boxes ticked gives "
	            // order by barcode,nazart", and no box ticked gives " order by barcode".
	            wstampa3.addActionListener(new java.awt.event.ActionListener() {

	                public void actionPerformed(final java.awt.event.ActionEvent e) {

	                	int i = 0;
                    	w_filter = "";
                	    if(b_sifart.isSelected()){
                	    	if(i == 0) w_filter = w_filter + " order by barcode";
                	    	else w_filter = w_filter + ",barcode";
                	    	i++;
                	    }                  
                	    if(b_nazart.isSelected()){
                	    	if(i == 0) w_filter = w_filter + " order by nazart";
                	    	else w_filter = w_filter + ",nazart";
                	    	i++;
                	    }
                	    
                	    if(i==0) w_filter = w_filter + " order by barcode"; 

                	    // Filled the same way as the second print button: indices 0 to 13, with
                	    // the operator in slot 6.
                	    final String[] par = { "","","","","","","","","","","","","","","","","",""};
                	    par[0] = p_poduzece;
                	    par[1] = p_nivo;
                	    par[2] = p_skladiste;
                	    par[3] = p_trgovina;
                	    par[4] = p_godina;
                	    par[5] = p_status;
                	    par[6] = "Mp32p01_21";
                        try
                         {	                 	                      	                    		 
                       	 par[6] = p_operater;
                      	 par[7] =  w_sifartod.getText();
                      	 par[8] =  w_sifartdo.getText();
                      	 par[9] =  w_sifporod.getText();
                      	 par[10] = w_sifpordo.getText();
                      	 par[11] = w_robod.getText();
                      	 par[12] = w_robdo.getText();
                      	 par[13] = w_filter; 
                         
                       	 poruka.setForeground(Color.red); poruka.setText(hr.obradex.util.Fun.Convert(" "));
                    } catch (final Exception ep){ep.printStackTrace();}
	                }
	            });
   	            
	            // Opens the article picker Mp25p01_art with the session values and p_artikal, the
	            // article field last left, or null if neither field has lost focus yet.
	            wartikli.addActionListener(new java.awt.event.ActionListener() {

	                public void actionPerformed(final java.awt.event.ActionEvent e) {

	  	                    final String[] par = { "","","","","","","","",""};
	  	                    par[0] = p_poduzece;
	  	                    par[1] = p_nivo;
	  	                    par[2] = p_skladiste;
	  	                    par[3] = p_trgovina;
	  	                    par[4] = p_godina;
	  	                    par[5] = p_status;
	  	                    par[6] = "Mp30p01_1";
	                        try
	                         {	                 	                      	                    		 
	                       	 par[6] = p_operater;
	                      	 // Slots 7 and 8 are fixed at "0", giving a 9-slot array.
	                      	 par[7] =  "0";
	                      	 par[8] =  "0";
	                      	// The picker is first constructed and then its static main is called
	                      	// with the same arguments.
	                      	new Mp25p01_art(par,p_artikal);
	                         Mp25p01_art.main(par,p_artikal);
	                         
	                       	 poruka.setForeground(Color.red); poruka.setText(hr.obradex.util.Fun.Convert(" "));
	                    } catch (final Exception ep){ep.printStackTrace();}
	                }
                });
	            wcancel.addActionListener(new java.awt.event.ActionListener() {

	                public void actionPerformed(final java.awt.event.ActionEvent e) {
	                	

	                }
	            });
	            
	            // ppp is a one-element array kept by the listener and overwritten on each click;
	            // with helpDirectory "/help" it becomes "/help/Mp32p01_15.pdf", and with the key
	            // missing "N/A/Mp32p01_15.pdf".
	            whelp.addActionListener(new java.awt.event.ActionListener() {
                  String [] ppp = new String [1];
	                public void actionPerformed(final java.awt.event.ActionEvent e) {
	                ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
	                try{ 
		           	hr.obradex.util.Fun.run(ppp);
			}
			catch (final Exception ex){ex.printStackTrace();}
                }});                                  
              
	            // The button row holds wartikli, whelp and wstampa1 in that order, laid out
	            // horizontally.
	            p.add(wartikli);
                p.add(whelp);
            	p.add(wstampa1);
	            final BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	            p.setLayout(leftBox1);
	           
	             
	            JPanel contentPane;

	      	    // Stacks the form above the button row and installs both as the frame's content.
	      	    contentPane = new JPanel();

	            final BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	            contentPane.setLayout(box);
	        	        
	            contentPane.add(leftPane);
	            contentPane.add(p); 
	            setContentPane(contentPane);
	}

	/**
	 * Required by the ActionListener interface; nothing is registered with this object, so it is
	 * never reached from the form's buttons.
	 */
	public void actionPerformed(final java.awt.event.ActionEvent e) {}

	 /**
	  * Loads configuration, connects to the database, then builds, sizes, centers and shows a new
	  * frame; it needs the same seven-element args as the constructor.
	  */
	 public void main_1(final String args[]) 
	   	    {
		   
		  p_poduzece = args[0];
		  p_nivo = args[1];
		  p_skladiste = args[2];
		  p_trgovina = args[3];
		  p_godina = args[4];
		  p_status = args[5];
		  p_operater = args[6];		   
		   
		  try	   
		    {
		      IniXml.IniXml();
		    }
		    catch (final Exception ep)
		    {
		      ep.printStackTrace();
		    }
		    
	         // Every key except dateFormat defaults to "N/A", so a missing driver or URL makes the
	         // connection attempt below fail and print its error.
	         helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		     databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		     pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		     acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		     dbDriver = IniXml.opcije.get("dbDriver","N/A");
		     dbUrl = IniXml.opcije.get("dbUrl","N/A");
		     dbUser = IniXml.opcije.get("dbUser","N/A");
		     dbPassword = IniXml.opcije.get("dbPassword","N/A");
		     // Set before the frame below is constructed, so that frame's date fields use the
		     // configured pattern.
		     dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		     
		     // With pdfDirectory "/out/" this gives "/out/Rekapitulacija primki.pdf".
		     sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";  
		     
		  try
		  {

		   final String databaseDriverName = dbDriver;  
		    // Loading and instantiating the driver class lets it register with DriverManager
		    // before getConnection looks for a matching driver.
		    Class.forName(databaseDriverName).newInstance();
		   final String url = dbUrl;
	          
	          // The connection belongs to the object running main_1, not to the frame built below;
	          // that frame's window listener closes it.
	          con = DriverManager.getConnection (url,dbUser,dbPassword );
		  }
		  catch (final Exception sqle)
		  {
		    sqle.printStackTrace ();
		    System.out.println(sqle.getMessage());
		  }
		     
	      // Builds a separate instance from the same args; this is the window the user sees.
	      frame = new Mp32p01_15(args);
          
	      frame.addWindowListener(new java.awt.event.WindowAdapter() {
	          public void windowClosing(final java.awt.event.WindowEvent e) {
	              try
	              {
	              // Closing the window releases the connection; a failure, including a connection
	              // that was never opened, is printed only.
	              con.close();
		          }
	    		  catch (final Exception sqle)
	    		  {
	    		    sqle.printStackTrace ();
	    		    System.out.println(sqle.getMessage());
	              }
	          }
	      });
	      
	      // Fixed 700 by 370 size, centered by Fun.center before being made visible.
	      frame.setSize(700,370);
	      hr.obradex.util.Fun.center(frame);
	      frame.setVisible(true);
	    }
		/**
		 * Builds a form instance from args and runs its main_1, which opens the connection and
		 * shows a second, separately built frame; the first instance is never made visible.
		 */
		public static void main(final String args[])
	  	    {
			  final Mp32p01_15 m = new Mp32p01_15(args);
			  m.main_1(args);
	  	    }

  }
