/*
 * Collects the filter criteria for a supplier price-list comparison printout and passes them to
 * Mp25p18_25. main constructs a frame and calls main_1 on it. main_1 loads settings through
 * IniXml, opens the JDBC connection in con, then builds and shows a second frame that closes con
 * when its window closes. The constructor copies seven context values from args, builds formatted
 * fields with full-range defaults and their combos, lays them out in one GridBag panel and wires
 * the Artikli, help and print buttons. Printing turns the checkboxes into an SQL fragment and
 * sends it with the ranges, dates and supplier as a 22-slot string array.
 */
package hr.obradex.mpvp.mp25p18;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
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

public class Mp25p18_4 extends MyJFrame implements ActionListener   {


	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public  String   w_prghelp     = "Mp25p18_4";
	public  String      helpDirectory    = "";
	public  String      databaseDirectory = "";
	public  String      sNameOfPdf     = "";
	public  String      acrobatpath      = "";
	public  String      pdfDirectory     = "";
	public  String      dbDriver         = "";
	public  String      dbUrl            = "";
	public  String      dbUser  		   = "";
	public  String      dbPassword       = "";
	public  Connection  con            ;           
	/**
	 * Joined straight onto pdfDirectory in main_1 with no separator added, so pdfDirectory must
	 * end with one for sNameOfPdf to land inside that folder.
	 */
	public  String      naziv_cjenika =  "Cijenici_usporedba";   // Ovako zadano ime.pdf
	/**
	 * Static, so it is shared by every instance; main_1 overwrites it from the settings before it
	 * builds its frame, so the date fields of that frame use the configured pattern.
	 */
	public  static String      dateFormat    = "dd/MM/yyyy";  
	public  JFrame      frame            ;
	/**
	 * Context values taken in order from args[0] to args[6]; every array handed to other programs
	 * starts with these same values in the same slots.
	 */
	public  String      p_poduzece     = "0",p_nivo = "0",p_skladiste = "0",p_trgovina = "0",
	p_godina   = "0",p_status   = "0",p_operater   = "";
	/**
	 * Rebuilt from empty on every print click: an optional flag condition followed by an ORDER BY
	 * clause. It is passed as params[13].
	 */
	public  String		w_filter       = "";
	
	protected JLabel poruka;
	public  String   werrmsg        = " ";			   
		public JFormattedTextField w_sifartod;
		public JFormattedTextField w_sifartdo;
		public JFormattedTextField w_sifporod;
		public JFormattedTextField w_sifpordo;
		public JFormattedTextField w_robod;
		public JFormattedTextField w_robdo;
		public JFormattedTextField w_datumod;
		public JFormattedTextField w_datumdo;
		public JFormattedTextField w_sifpart;
		public Tpartner_Combo Csifpart;
		final public JButton wartikli;
		public Tporez_Combo Csifporod;
		public Tporez_Combo Csifpordo;
		public Trobgrup_Combo Crobod;
		public Trobgrup_Combo Crobdo;
		public  JCheckBox  b_sifart;
		public  JCheckBox  b_nazart;
		public  JCheckBox  b_prenesti;
		/**
		 * Static field shared across instances. It holds whichever article field last lost focus
		 * and is null until one of them has. The Artikli button passes it to Mp25p01_art.
		 */
		public static  JComponent       p_artikal;
	
    /**
     * Both are set only by select_CSV: bcsv becomes true and outFile holds the chosen directory
     * plus file name once a save target is picked.
     */
    boolean bcsv=false;
	String outFile = "";

	
    /**
     * Needs at least seven args, otherwise indexing throws. p_poduzece must also parse as an int,
     * because the goods-group combos call Integer.parseInt on it.
     */
    public Mp25p18_4(String[] args)  {
        
    	super.setTitle(Fun.Convert("[tampa cijenika dobavlja\u010da za usporedbu "));
    	
       	this.p_poduzece = args[0];
    	this.p_nivo     = args[1];
    	this.p_skladiste = args[2];
    	this.p_trgovina  = args[3];
    	this.p_godina = args[4];
    	this.p_status = args[5];
    	this.p_operater = args[6];
    	
	    // A failed settings load is only printed. helpDirectory then falls back to the "N/A"
	    // default passed to get.
	    try {
	    	IniXml.IniXml();
		} catch (Exception ep){ 
			ep.printStackTrace(); 
		}
	    helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
        // Patterns without grouping, so getText later returns plain digits such as 999999999 and
        // not a grouped number.
        DecimalFormat f_sifart    =  new DecimalFormat("########0");
        DecimalFormat f_sifrogr   =  new DecimalFormat("###0");
  
        w_sifartod = new JFormattedTextField(f_sifart);
        w_sifartdo = new JFormattedTextField(f_sifart);
        w_sifporod = new JFormattedTextField(f_sifrogr);
        w_sifpordo = new JFormattedTextField(f_sifrogr);
        w_robod = new JFormattedTextField(f_sifrogr);
        w_robdo = new JFormattedTextField(f_sifrogr);       
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        b_sifart = new JCheckBox();
        b_nazart = new JCheckBox();
        b_prenesti = new JCheckBox();

        // The defaults cover the whole range, 0 to 999999999 for articles and 0 to 9999 for tax
        // and goods groups, so a print with untouched fields filters on nothing.
        w_sifartod.setValue(new Integer(0));        
        w_sifartdo.setValue(new Integer(999999999));
        w_sifporod.setValue(new Integer(0));
        w_sifpordo.setValue(new Integer(9999));
        w_robod.setValue(new Integer(0));
        w_robdo.setValue(new Integer(9999));
        w_datumdo.setValue(new Date());
	    // Derives the from-date from today: the calendar keeps the year and the time of day and
	    // sets day 1 of month 0. A to-date anywhere in year Y therefore gives 1 January of Y.
	    GregorianCalendar dod    = new GregorianCalendar();
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH,1);
		dod.set(Calendar.MONTH,0);
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
	    // Each combo is built around its paired text field with width 15. The tax combos get the
	    // company as a string; the goods-group combos get it as an int.
	    Csifporod = new Tporez_Combo(w_sifporod,15,p_poduzece);
	    Csifpordo = new Tporez_Combo(w_sifpordo,15,p_poduzece);
	    Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
	    Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));

        JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
        JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
        JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
        JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
        JLabel w_robodLabel    = new JLabel(Fun.Convert("Od robne grupa "));
        JLabel w_robdoLabel    = new JLabel(Fun.Convert("Do robne grupe "));
        JLabel w_datumodLabel  = new JLabel(Fun.Convert("Od datuma "));
        JLabel w_datumdoLabel  = new JLabel(Fun.Convert("do "));
        JLabel b_sifartLabel = new JLabel(Fun.Convert("Sort po {ifri artikla "));
        JLabel b_nazartLabel = new JLabel(Fun.Convert("Sort po nazivu artikla"));
        JLabel b_prenestiLabel = new JLabel(Fun.Convert("Samo promijene cijena"));        

        w_sifartodLabel.setLabelFor(w_sifartod);
        w_sifartdoLabel.setLabelFor(w_sifartdo);
        w_sifporodLabel.setLabelFor(w_sifporod);
        w_sifpordoLabel.setLabelFor(w_sifpordo);
        w_robodLabel.setLabelFor(w_robod);
        w_robdoLabel.setLabelFor(w_robdo);

        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        b_sifartLabel.setLabelFor(b_sifart);
        b_nazartLabel.setLabelFor(b_nazart);
        b_prenestiLabel.setLabelFor(b_prenesti);
        
        w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
        w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
        w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
        w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
        w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
        w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
        
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
        b_sifart.setToolTipText(Fun.Convert("Da li da sortira po {ifri artikla"));
        b_nazart.setToolTipText(Fun.Convert("Da li da sortira po nazivu artikla"));
        b_prenesti.setToolTipText(Fun.Convert("Da li samo promijene cijena tj artikli koji idu na kasu"));
        
        
        w_sifartod.setColumns(5);
        w_sifartdo.setColumns(5);
        w_sifporod.setColumns(3);
        w_sifpordo.setColumns(3);
        w_robod.setColumns(3);
        w_robdo.setColumns(3);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        
        b_sifart.setSelected(true);
        b_nazart.setSelected(false);
        b_prenesti.setSelected(false);  
        
        DecimalFormat f_sifpart   =    new DecimalFormat("#####0");
        w_sifpart =    new JFormattedTextField(f_sifpart);
        w_sifpart.setValue(new Integer(0));
        Csifpart  =    new Tpartner_Combo(w_sifpart,15,p_poduzece);
		JLabel l_sifpart   = new JLabel(Fun.Convert("Za dobavlja\u010da "));
		w_sifpart.setToolTipText(Fun.Convert("\u0160ifra dobavlja\u010da  "));
		w_sifpart.setColumns(6);

		// Red status line. The run of spaces gives it a starting width, and the print and Artikli
		// handlers reset it to blanks after a successful call.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
        // Both article fields record themselves in p_artikal when they lose focus, so the Artikli
        // button knows which of the two was used last.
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
        
        //Lay out the text controls and the labels.
        JPanel textControlsPane = new JPanel();

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 5;
        
        textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default
        c.weighty = 0.0;                       //reset to default

        // The row numbers jump from 5 to 9 further down. GridBagLayout gives rows without
        // components no height, so no gap appears.
        c.gridx = 0; c.gridy = 0;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(w_sifartodLabel,c);
        textControlsPane.add(w_sifartodLabel);

        c.gridx = 1; c.gridy = 0;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(w_sifartod,c);
        textControlsPane.add(w_sifartod);

        c.gridx = 0; c.gridy = 1;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(w_sifartdoLabel,c);
        textControlsPane.add(w_sifartdoLabel);

        c.gridx = 1; c.gridy = 1;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(w_sifartdo,c);
        textControlsPane.add(w_sifartdo);
        
        c.gridx = 0; c.gridy = 2;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(w_sifporodLabel,c);
        textControlsPane.add(w_sifporodLabel);

        c.gridx = 1; c.gridy = 2;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(w_sifporod,c);
        textControlsPane.add(w_sifporod);

        c.gridx = 2; c.gridy = 2;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(Csifporod,c);
        textControlsPane.add(Csifporod);

        c.gridx = 0; c.gridy = 3;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(w_sifpordoLabel,c);
        textControlsPane.add(w_sifpordoLabel);

        c.gridx = 1; c.gridy = 3;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(w_sifpordo,c);
        textControlsPane.add(w_sifpordo);

        c.gridx = 2; c.gridy = 3;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(Csifpordo,c);
        textControlsPane.add(Csifpordo);
        
        c.gridx = 0; c.gridy = 4;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(w_robodLabel,c);
        textControlsPane.add(w_robodLabel);

        c.gridx = 1; c.gridy = 4;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(w_robod,c);
        textControlsPane.add(w_robod);

        c.gridx = 2; c.gridy = 4;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(this.Crobod,c);
        textControlsPane.add(this.Crobod);

        c.gridx = 0; c.gridy = 5;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(w_robdoLabel,c);
        textControlsPane.add(w_robdoLabel);

        c.gridx = 1; c.gridy = 5;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(w_robdo,c);
        textControlsPane.add(w_robdo);

        c.gridx = 2; c.gridy = 5;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(Crobdo,c);
        textControlsPane.add(Crobdo);

         c.gridx = 0; c.gridy = 9;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(b_sifartLabel,c);
        textControlsPane.add(b_sifartLabel);

        c.gridx = 1; c.gridy = 9;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(b_sifart,c);
        textControlsPane.add(b_sifart);

        c.gridx = 0; c.gridy = 10;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(b_nazartLabel,c);
        textControlsPane.add(b_nazartLabel);

        c.gridx = 1; c.gridy = 10;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(b_nazart,c);
        textControlsPane.add(b_nazart);
        
        c.gridx = 0; c.gridy = 11;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(b_prenestiLabel,c);
        textControlsPane.add(b_prenestiLabel);

        c.gridx = 1; c.gridy = 11;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(b_prenesti,c);
        textControlsPane.add(b_prenesti);

        c.gridx = 0; c.gridy = 12;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(w_datumodLabel,c);
        textControlsPane.add(w_datumodLabel);

        c.gridx = 1; c.gridy = 12;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(w_datumod,c);
        textControlsPane.add(w_datumod);

        c.gridx = 0; c.gridy = 13;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(w_datumdoLabel,c);
        textControlsPane.add(w_datumdoLabel);

        c.gridx = 1; c.gridy = 13;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(w_datumdo,c);
        textControlsPane.add(w_datumdo);
        
        c.gridx = 0; c.gridy = 14;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(l_sifpart,c);
        textControlsPane.add(l_sifpart);

        c.gridx = 1; c.gridy = 14;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(w_sifpart,c);
        textControlsPane.add(w_sifpart);

        c.gridx = 2; c.gridy = 14;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints(Csifpart,c);
        textControlsPane.add(Csifpart);        

        // The message spans every remaining column from column 0 and is centred below the supplier
        // row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0; c.gridy = 15;
        gridbag.setConstraints(poruka,c);
        textControlsPane.add(poruka);
        
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

        leftPane.add(textControlsPane);              
        JButton wstampa1;

        wartikli  =  new JButton("Artikli");
       
        JButton wcancel  =   new JButton(Fun.Convert("Clear"));
        JButton whelp  =   new JButton(Fun.Convert("Pomo}"));
        wstampa1  =   new JButton(Fun.Convert("\u0160tampa"));

        // Alt+H opens help, Alt+A opens Artikli and Alt+P prints.
        whelp.setMnemonic(KeyEvent.VK_H);
        wartikli.setMnemonic(KeyEvent.VK_A);

        wstampa1.setMnemonic(KeyEvent.VK_P);

        wstampa1.addActionListener(new ActionListener() {
            // i counts the sort keys added so far: the first one opens "order by" and later ones
            // are joined with a comma. With all three boxes ticked the filter is "and t1.flag=0
            // order by sifart,nazart". With no sort box ticked it falls back to " order by
            // sifart".
            public void actionPerformed(ActionEvent e) {
           		int i = 0;
           		w_filter = "";

            	if (b_prenesti.isSelected()) {
            		w_filter = w_filter + "and t1.flag=0 ";
            	}
            	if (b_sifart.isSelected()) {
            		if ( i == 0 ) w_filter = w_filter + "order by sifart";
            		else w_filter = w_filter + ",sifart";
            		i++;
            	}	
            	if (b_nazart.isSelected()) {
            		if ( i == 0 ) w_filter = w_filter + "order by nazart";
            		else w_filter = w_filter + ",nazart";
                	i++;
            	}	
            	if ( i == 0 ) w_filter = w_filter + " order by sifart";
                // Slots 16 and 18 to 21 stay empty strings. Slot 6 is given a literal first but
                // ends up as p_operater, because the try block assigns it again before anything
                // reads it.
                String params[] = {"","","","","","","","","","","","","","","","","","","","","","" };         
                  params[0] = p_poduzece;
                  params[1] = p_nivo;
                  params[2] = p_skladiste;
                  params[3] = p_trgovina;
                  params[4] = p_godina;
                  params[5] = p_status;
              	  params[6] = "Mp32p01_20";
              	  try  {
                  	params[6] = p_operater;
                  	// getText returns the text as shown, not the committed value, so edits the
                  	// formatter has not yet accepted still go through. Dates pass as text in
                  	// dateFormat.
                  	params[7] = w_sifartod.getText();
                  	params[8] = w_sifartdo.getText();
                  	params[9] = w_sifporod.getText();
                  	params[10] = w_sifpordo.getText();
                  	params[11] = w_robod.getText();
                  	params[12] = w_robdo.getText();
                  	params[13] = w_filter;
                  	params[14] = w_datumod.getText();
                  	params[15] = w_datumdo.getText();
                  	params[17] =  w_sifpart.getText();
    				// The status line is cleared only when the call returns; any exception while
    				// reading fields or running Mp25p18_25 is printed and leaves the message
    				// unchanged.
    				Mp25p18_25 myprg = new Mp25p18_25();  
    				myprg.main(params);                  	                             
                  	poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("   "));
                  
                } catch (Exception ep) {
            	        ep.printStackTrace();
            	}
            }
        });
        wartikli.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {   
                // Nine slots: the seven context values, with the operator in slot 6, followed by
                // "0" in slots 7 and 8.
                String params[] = {"","","","","","","","","" };         
                  params[0] = p_poduzece;
                  params[1] = p_nivo;
                  params[2] = p_skladiste;
                  params[3] = p_trgovina;
                  params[4] = p_godina;
                  params[5] = p_status;
              	  params[6] = "Mp30p01_1";

              	  try  {
                  	params[6] = p_operater;
                  	params[7] = "0";
                  	params[8] = "0";
                  	// Mp25p01_art is both constructed and has its static main called, each time
                  	// with the same params and the last-focused article field.
                  	new Mp25p01_art(params,p_artikal);  
                  	Mp25p01_art.main(params,p_artikal);  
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
            public void actionPerformed(ActionEvent e) {
               // With no help setting loaded, helpDirectory is "N/A" and the path starts with
               // "N/A/". Fun.run receives the path as a one-element array.
               String     ppp[] = {     ""};
			    ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf" ;
			    
                try {
				        Fun.run(ppp);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // JPanel uses FlowLayout by default, so the BorderLayout.CENTER constraints are ignored
        // and the three buttons sit side by side in the order they are added.
        JPanel p_a  = new JPanel();

        p_a.add(wartikli, BorderLayout.CENTER);
        p_a.add(whelp, BorderLayout.CENTER);
        p_a.add(wstampa1, BorderLayout.CENTER);
        
        JPanel p_b  = new JPanel();
       
        JPanel p  = new JPanel();
        BorderLayout border   = new BorderLayout();
        p.setLayout(border);
        p.add(p_a, BorderLayout.NORTH);
        p.add(p_b, BorderLayout.SOUTH);     
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
       	contentPane.add(p);        
        this.setContentPane(contentPane);
    }
    /**
     * Satisfies the ActionListener interface; each button in this class registers its own
     * anonymous listener instead.
     */
    public void actionPerformed(ActionEvent e) {
    }

    
    /**
     * Takes the same seven args as the constructor. It reads every setting before building the
     * frame so that dateFormat is already set when the date fields are created.
     */
    public void main_1(String[] args)  {
       	
    	this.p_poduzece = args[0];
    	this.p_nivo     = args[1];
    	this.p_skladiste = args[2];
    	this.p_trgovina  = args[3];
    	this.p_godina = args[4];
    	this.p_status = args[5];
    	this.p_operater = args[6];
    	
	    try {
	    	IniXml.IniXml();
		} catch (Exception ep){ 
			ep.printStackTrace(); 
		}
	    // Each setting is read with "N/A" as the fallback, except dateFormat, which falls back to
	    // dd/MM/yyyy.
	    helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver         = IniXml.opcije.get("dbDriver","N/A");
        dbUrl            = IniXml.opcije.get("dbUrl","N/A");
        dbUser           = IniXml.opcije.get("dbUser","N/A");
        dbPassword       = IniXml.opcije.get("dbPassword","N/A");
        dateFormat       = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
	    /**
	     *  spajanje na bazu
	     */
		try {
			// Loading the driver class by name registers it with DriverManager. If that or the
			// connection fails, the error is printed and con stays null.
			String sDriverName  =   dbDriver;
			Class.forName(sDriverName).newInstance();
			con     = DriverManager.getConnection(dbUrl, dbUser, dbPassword);  
		} catch (Exception sqle) { 
		    sqle.printStackTrace(); 
		    System.out.println(sqle.getMessage()); 
		}
        
        frame = new Mp25p18_4(args);     
        
	/**
	 *   Na zatvaranje prozora zatvori bazu
	 */
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
        	try {

    			con.close();
		  } catch (Exception sqle) { 
			    sqle.printStackTrace(); 
			    System.out.println(sqle.getMessage()); 
		  }
            }
        });

        // Fixed 900x430 size, centred by Fun.center before the frame is shown.
        frame.setSize(900, 430);
        Fun.center(frame);
		
        frame.setVisible(true);  
    }

    /**
     * Opens a modal save dialog that starts in c:\ with the name "CSV-" + trimmed par + ".csv".
     * bcsv is cleared first, so it is left false when the user cancels (getFile is null) or an
     * exception occurs. Otherwise it records outFile and returns true.
     */
    private boolean select_CSV(String par) {
    		try{
	    		bcsv   = false;
		        FileDialog saveFile = new FileDialog(this,Fun.Convert("Export u CSV"),FileDialog.SAVE);
		        saveFile.setDirectory("c:\\");
		        saveFile.setFile("CSV-" + par.trim() + ".csv");
		        saveFile.show();
		        saveFile.hide();
		        if (saveFile.getFile() == null) return(false);
		        else  {
		        	outFile = saveFile.getDirectory() + saveFile.getFile();
		        	bcsv =  true;	
		        	return true;
		        }
    		} catch (Exception sqle) {
		   	    sqle.printStackTrace(); 
			    System.out.println(sqle.getMessage()); 
   		}
		return false;
        
    }   
    
	/**
	 * m only serves as the object that main_1 runs on; the window the user sees is the new frame
	 * main_1 builds and shows.
	 */
	public static void main(String[] args) {
		Mp25p18_4 m = new Mp25p18_4(args);
        
		m.main_1(args);	       
	}
        

}
