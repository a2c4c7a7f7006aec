/*
 * Builds a Swing window of filter fields: ranges of article, tax, goods group, date, register and
 * Z numbers, plus a condition string and two option flags. When the print button is pressed, it
 * passes them as a string array to Vp46p02_51. Static main builds one instance and calls main_1 on
 * it. main_1 reads the configuration through IniXml and opens a JDBC connection on that instance,
 * then builds a second instance from the same args; that second instance is the window made
 * visible, and closing it closes the first instance's connection. The articles button opens
 * Mp25p01_art with the article field that last lost focus, kept in the static p_artikal that every
 * instance shares.
 */
package hr.obradex.mpvp.vp46p02;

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
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The class is registered as no component's listener in this code; every button gets its own
 * anonymous ActionListener in the constructor.
 */
public class Vp46p02_5 extends MyJFrame implements ActionListener {

		/**
		 * Base name of the help PDF; the help button builds helpDirectory + "/" + this + ".pdf".
		 */
		public String w_prghelp = "Vp46p02_5";

		/**
		 * These paths stay empty until main_1 fills them on the instance it runs on; of them, only
		 * helpDirectory is copied to the window that is shown.
		 */
		public String  		helpDirectory = "";
		public String  		databaseDirectory = "";
		public String  		sNameOfPdf  		= "";
		public String  		acrobatpath  		= "";
		public String   	pdfDirectory  		= "";
		
		/**
		 * Filled by main_1 and used right there to load the driver class and open con.
		 */
		public String  		dbDriver      		= "";
		public String  		dbUrl         		= "";
		public String  		dbUser        		= "";
		public String  		dbPassword    		= "";
		/**
		 * Opened in main_1 and closed when the shown window is closing. If loading the driver or
		 * connecting fails, it stays null; the later close then throws, and that exception is
		 * caught and printed.
		 */
		public  Connection 	con;
		
		/**
		 * Used only to build sNameOfPdf in main_1.
		 */
		public String  		naziv_cjenika 		= "Rekapitulacija primki";
		/**
		 * The constructor reads this for the two date fields. The shown frame is built by a fresh
		 * constructor call, so it gets this initial pattern rather than the value main_1 reads
		 * from the configuration.
		 */
		public String  		dateFormat    		= "dd/MM/yyyy";
	
	    /**
	     * The second instance created in main_1; the calling instance keeps this reference.
	     */
	    public JFrame 		frame;
	
		
	    /**
	     * Placeholders until the constructor and main_1 copy args[0] to args[6]; the same values
	     * fill positions 0 to 6 of each array the buttons pass on.
	     */
	    public String 	p_poduzece = "0";
	    public String 	p_nivo     = "0";
		public String 	p_skladiste = "0";
		public String 	p_trgovina  = "0";
		
	    public String 	p_godina = "0";
	    public String 	p_status = "0";
	    public String 	p_operater = ""; 
	    public String 	w_filter = "";
		
	    protected JLabel poruka; 

		public String   werrmsg = " ";

		/**
		 * Each pair is a from/to bound. The print handler forwards getText(), so the receiver gets
		 * the formatted text, not the Integer or Date value.
		 */
		public JFormattedTextField w_sifartod;
		public JFormattedTextField w_sifartdo;
		public JFormattedTextField w_sifporod;
		public JFormattedTextField w_sifpordo;
		public JFormattedTextField w_robod;
		public JFormattedTextField w_robdo;
		public JFormattedTextField w_datumod;
		public JFormattedTextField w_datumdo;
		
		public JFormattedTextField w_odkase;
		public JFormattedTextField w_dokase;
		public JFormattedTextField w_odz;
		public JFormattedTextField w_doz;
		public JFormattedTextField w_uvjet;
		
		/**
		 * Declared final, so the constructor must assign it exactly once; that happens before its
		 * listener is attached.
		 */
		public final JButton wartikli ;
		
	    public Tporez_Combo Csifporod;
	    public Tporez_Combo Csifpordo;

	    public Trobgrup_Combo Crobod;
	    public Trobgrup_Combo Crobdo;
	    
	    public JCheckBox b_kasa;

	    public JCheckBox b_nazart;
	
	    /**
	     * Static, so all instances share it. It is null until one of the two article fields loses
	     * focus, and null is what the articles button passes in that case.
	     */
	    public static JComponent p_artikal;
	    /**
	     * Both start selected, and they are not in a ButtonGroup, so each toggles on its own
	     * rather than excluding the other.
	     */
	    JRadioButton butt_kasa, butt_primka;

		/* constructor */	
		public Vp46p02_5 (String [] args) {

			/* container */
			super.setTitle("Rekapitulacija stavaka automatskih zapisnika zapisnika"); 

			// args must hold at least seven elements, or this throws
			// ArrayIndexOutOfBoundsException. args[0] must also parse as an int for the goods
			// group combos below.
			p_poduzece  	= args[0];         // sifra poduzeca 
		    p_nivo      	= args[1];         // nivo poduzeca
		    p_skladiste  	= args[2];         // sifra skladista
		    p_trgovina   	= args[3];         // sifra trgovine
		    p_godina    	= args[4];         // godina 
		    p_status    	= args[5];         // otvorena/zakljucena godina
	        p_operater  	= args[6];  	   // operater koji je ua sustavu
		    
			// Neither pattern has a comma, so there is no grouping separator: the upper article
			// bound 999999999 shows, and is passed on, as "999999999". Nine digit places fit that
			// bound; four fit the 9999 bounds.
			DecimalFormat f_sifart = new DecimalFormat("########0");
			DecimalFormat f_sifrogr = new DecimalFormat("###0");
			w_sifartod   =new JFormattedTextField(f_sifart);
			w_sifartdo   =new JFormattedTextField(f_sifart);
			w_sifporod   =new JFormattedTextField(f_sifrogr);
			w_sifpordo   =new JFormattedTextField(f_sifrogr);
			w_robod      =new JFormattedTextField(f_sifrogr);
			w_robdo      =new JFormattedTextField(f_sifrogr);
			
			// Both dates start at the moment the window is built, so the default date range covers
			// a single day.
			w_datumod    =new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_datumdo    =new JFormattedTextField(new SimpleDateFormat(dateFormat));
			// The defaults span each whole range (articles 0 to 999999999, taxes and groups 0 to
			// 9999), so untouched fields filter nothing out within those bounds.
			w_sifartod.setValue(new Integer(0));
			w_sifartdo.setValue(new Integer(999999999));
			w_sifporod.setValue(new Integer(0));
			w_sifpordo.setValue(new Integer(9999));
			w_robod.setValue(new Integer(0));
			w_robdo.setValue(new Integer(9999));
			w_datumod.setValue(new Date());
			w_datumdo.setValue(new Date());

			
		    // Each combo is given the text field it sits beside, the number 15 and the company
		    // code. The tax combos get that code as a String; the group combos get
		    // Integer.parseInt of it, which throws NumberFormatException for non-numeric args[0].
		    this.Csifporod = new Tporez_Combo (w_sifporod,15, p_poduzece);
		    this.Csifpordo = new Tporez_Combo (w_sifpordo,15, p_poduzece);

		    this.Crobod = new Trobgrup_Combo (w_robod,15,Integer.parseInt(p_poduzece));
		    this.Crobdo = new Trobgrup_Combo (w_robdo,15,Integer.parseInt(p_poduzece));
		 
		 	JLabel  w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));  
			JLabel  w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla")); 
		 	JLabel  w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));  
			JLabel  w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza ")); 
		 	JLabel  w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));  
			JLabel  w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe ")); 
		 	JLabel  w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));  
			JLabel  w_datumdoLabel = new JLabel(Fun.Convert("Do ")); 

			w_sifartodLabel.setLabelFor(w_sifartod);
			w_sifartdoLabel.setLabelFor(w_sifartdo);
			w_sifporodLabel.setLabelFor(w_sifporod);
			w_sifpordoLabel.setLabelFor(w_sifpordo);
			w_robodLabel.setLabelFor(w_robod);
			w_robdoLabel.setLabelFor(w_robdo);
			w_datumodLabel.setLabelFor(w_datumod);
			w_datumdoLabel.setLabelFor(w_datumdo);
			
			w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci")); 
			w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci")); 
			w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci")); 
			w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci")); 
			w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci")); 
			w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci")); 
			w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista ")); 
			w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista ")); 

			
			w_sifartod.setColumns(5);
			w_sifartdo.setColumns(5);
			w_sifporod.setColumns(3);
			w_sifpordo.setColumns(3);
			w_robod.setColumns(3);
			w_robdo.setColumns(3);
			w_datumod.setColumns(6);
			w_datumdo.setColumns(6);

			// Six digit places match the Z upper default of 999999. The register fields reuse
			// f_sifrogr, the same DecimalFormat object that also formats the tax and group fields.
			DecimalFormat f_z = new DecimalFormat("#####0");
			w_odkase =new JFormattedTextField(f_sifrogr);
			w_dokase   =new JFormattedTextField(f_sifrogr);
			w_odz      =new JFormattedTextField(f_z);
			w_doz      =new JFormattedTextField(f_z);
			w_odkase.setValue(new Integer(0));
			w_dokase.setValue(new Integer(9999));
			w_odz.setValue(new Integer(0));
			w_doz.setValue(new Integer(999999));
		 
		 	JLabel  w_odkaseLabel = new JLabel(Fun.Convert("Od kase "));  
			JLabel  w_dokaseLabel = new JLabel(Fun.Convert("Do kase")); 
		 	JLabel  w_odzLabel = new JLabel(Fun.Convert("Od Z-a "));  
			JLabel  w_dozLabel = new JLabel(Fun.Convert("Do Z-a")); 

			w_odkase.setToolTipText(Fun.Convert("Od kase za koju se lista"));
			w_dokase.setToolTipText(Fun.Convert("Do kase za koju se lista"));
			w_odz.setToolTipText(Fun.Convert("Od Z-a za koji se lista"));
			w_doz.setToolTipText(Fun.Convert("Dd Z-a za koji se lista"));
			w_odkase.setColumns(3);
			w_dokase.setColumns(3);
			w_odz.setColumns(6);
			w_doz.setColumns(6);
			
	        // Each of the 30 '*' positions accepts any character. A ParseException from the
	        // constructor is swallowed, which leaves f_naziv null when the field is created.
	        MaskFormatter f_naziv = null;

	        try {
	            f_naziv = new MaskFormatter("******************************");
	        } catch (Exception e1) {}
			w_uvjet =new JFormattedTextField(f_naziv);
			// The default text is three quoted codes separated by commas; the print handler
			// forwards the field text as par[19].
			w_uvjet.setValue(new String("'R','A','U' "));
		 	JLabel  w_uvjetLabel = new JLabel(Fun.Convert("Oznaka artikla in ( ")); 
			w_uvjet.setToolTipText(Fun.Convert("Mo\u017ee in( 'R' ,'A' , 'U', 'N') "));
			w_uvjet.setColumns(20);
			
			 butt_kasa = new JRadioButton ("Samo zapisnici za Izdatnice",true);
			 butt_kasa.setToolTipText(Fun.Convert("Samo zapisnici za Izdatnice !!!"));
			 	
			 butt_primka = new JRadioButton ("Samo zapisnici iz primki",true);
			 butt_primka.setToolTipText(Fun.Convert("Samo zapisnici iz primki!!!"));
			 	
		    /* poruka for user */

		    poruka = new JLabel("                                       ");
		    poruka.setHorizontalAlignment(SwingConstants.CENTER);
		    poruka.setForeground(Color.red);
		    
		    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		    // The two listeners record which article field the user left last; the articles button
		    // passes that component on as p_artikal.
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
			/* Layout managers for container */
	    	
		   /* Text controls panel layout */

		    JPanel textControlsPane = new JPanel();
		    // A single GridBagConstraints object is reused for every cell. Anchor WEST and the
		    // left and top insets of 5 are set once and carry over; each add below changes only
		    // gridx and gridy.
		    GridBagLayout gridbag = new GridBagLayout();
		    GridBagConstraints c = new GridBagConstraints();
		    c.insets.left=5;	
		    textControlsPane.setLayout(gridbag);
		    c.anchor = GridBagConstraints.WEST;
		    c.fill = GridBagConstraints.NONE;      //reset to default
		    c.weightx = 0.0;                       //reset to default
		    c.weighty = 0.0;                       //reset to default
		    c.insets.top =5;	
		    
		    // Column 0 holds labels and column 1 the fields; for the tax and goods group rows,
		    // column 2 holds the combo.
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
		    
		    // Rows 8 and 9 hold the two radio buttons in column 0 only.
		    c.gridx = 0; 
		    c.gridy = 8;
		    c.gridwidth = 1;  
		    c.gridheight = 1;
		    gridbag.setConstraints(butt_kasa, c);
		    textControlsPane.add(butt_kasa);
		    
		    c.gridx = 0; 
		    c.gridy = 9;
		    c.gridwidth = 1;  
		    c.gridheight = 1;
		    gridbag.setConstraints(butt_primka, c);
		    textControlsPane.add(butt_primka);
		    
		 
		    // The message spans the rest of its row, centred. Rows 10 to 12 contain no components,
		    // and GridBagLayout gives empty rows no height, so row 13 sits directly below row 9.
		    c.gridwidth = GridBagConstraints.REMAINDER; //last
		    c.anchor = GridBagConstraints.CENTER;
		    c.gridx = 0;
		    c.gridy = 13;
		    gridbag.setConstraints(poruka, c);
		    textControlsPane.add(poruka);

		    // An empty-titled border wrapped around 5 pixels of padding on each side.
		    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
		                                                                BorderFactory.createEmptyBorder(5,5,5,5)));

		    /* Left Pane layout */

		    JPanel leftPane = new JPanel();
		    // Stacks the controls panel vertically.
		    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		    leftPane.setLayout(leftBox);
		    leftPane.add(textControlsPane);

			/* button panel */
			JPanel p = new JPanel();

			wartikli  	 = new JButton("Artikli");

			JButton wcancel  = new JButton(Fun.Convert("Clear"));	
			JButton whelp    = new JButton(Fun.Convert("Pomo}"));
			JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));

			// Keyboard mnemonics H, A and P for help, articles and print.
			whelp.setMnemonic(KeyEvent.VK_H);
			wartikli.setMnemonic(KeyEvent.VK_A);
			wstampa1.setMnemonic(KeyEvent.VK_P);	
			
			wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{ 
				// Layout of the array: 0 to 5 hold the context, 6 the operator (the program name
				// set first is replaced inside the try), 7 to 19 the filter texts in field order,
				// and 20 and 21 the flags. Later slots stay empty strings.
				String [] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","",""}; 
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status; 
				par[6]="Mp46p02_5";  
				try {
					par[6]=p_operater;
					
					par[7]=w_sifartod.getText();
						par[8]=w_sifartdo.getText();
						par[9]=w_sifporod.getText();
						par[10]=w_sifpordo.getText();
						par[11]=w_robod.getText();
						par[12]=w_robdo.getText();
						par[13]=w_datumod.getText();
						par[14]=w_datumdo.getText();
						par[15]=w_odkase.getText();
						par[16]=w_dokase.getText();
						par[17]=w_odz.getText();
						par[18]=w_doz.getText();
						par[19]=w_uvjet.getText();
						par[20]="";
						par[21]="";
						// Example: with both buttons in their initial selected state, both flags
						// are "1"; unselecting the first gives "" for par[20] and "1" for par[21].
						if (butt_kasa.isSelected()) par[20]="1";
						if (butt_primka.isSelected()) par[21]="1";
					// Any exception from here is caught and printed, and the message label is then
					// left as it was.
					Vp46p02_51 myprg = new  Vp46p02_51() ;
					myprg.main(par);
					
      			// Reached only after the called program returns normally; it blanks the message
      			// text.
      			poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("   "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}}
			);
			
			wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{ 
				// Nine slots: 0 to 5 the context, 6 the operator, and 7 and 8 fixed at "0".
				String [] par = {"","","","","","","","",""}; 
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status; 
				par[6]="Mp30p01_1";  
				try {
					par[6]=p_operater;
					par[7]="0";  
					par[8]="0";;  
		 	        // The same par and p_artikal are given both to the constructor and to the
		 	        // static main.
		 	        new  Mp25p01_art (par, p_artikal) ;
		 	        Mp25p01_art.main (par, p_artikal) ;

      			poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}}
			);
			
			wcancel.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) 
			{}} 
			);
			
			whelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent A) {
					String []  ppp = new String [1];
						
					  
					// The help file is the program name plus ".pdf" under helpDirectory. On the
					// frame built in main_1, helpDirectory is taken from the configuration.
					ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
					// A failure to open the help file is printed; the window stays open.
					try {
					Fun.run(ppp);
					} catch(Exception e) {
						e.printStackTrace();
					}
		    	
			}} 
			);
			

			// Buttons appear left to right in this order once the X-axis BoxLayout is set below.
			p.add(wartikli);
			p.add(whelp);
			p.add(wstampa1);

			BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
		    p.setLayout(leftBox1);
		    
			/* content layout */

			JPanel contentPane = new JPanel();  

		    // Puts the controls above the button row.
		    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		    contentPane.setLayout(box);
		
			
			/* Add components to the container */
			
			contentPane.add(leftPane);
			contentPane.add(p); 
			

			this.setContentPane(contentPane);
			
	}
	
	public void actionPerformed (ActionEvent e) { }
	

		// start main
		public  void  main_1 (String [] args) {


			// Repeats the constructor's argument copy on the calling instance, so main_1 needs the
			// same seven arguments.
			p_poduzece  = args[0];         // sifra poduzeca 
			p_nivo      = args[1];         // nivo poduzeca
			p_skladiste  = args[2];        // sifra skladista
			p_trgovina   = args[3];        // sifra trgovine
			p_godina    = args[4];         // godina 
			p_status    = args[5];         // otvorena/zakljucena godina
			p_operater  = args[6];         // operater koji je ua sustavu
			
			try {
				// A load failure is printed and execution continues, so the option reads below run
				// in either case.
				IniXml.IniXml();
			}
			catch (Exception ep) {ep.printStackTrace(); }
			
			// Each option is read with "N/A" passed as the fallback value; dateFormat uses
			// "dd/MM/yyyy" instead.
			helpDirectory  	= IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory 	= IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory  	= IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath  	= IniXml.opcije.get("acrobatpath","N/A");
			dbDriver    	= IniXml.opcije.get("dbDriver","N/A");
			dbUrl       	= IniXml.opcije.get("dbUrl","N/A");
			dbUser      	= IniXml.opcije.get("dbUser","N/A");
			dbPassword  	= IniXml.opcije.get("dbPassword","N/A");
			dateFormat  	= IniXml.opcije.get("dateFormat","dd/MM/yyyy");
			// No separator is inserted: a pdfDirectory of "out/" gives "out/Rekapitulacija
			// primki.pdf", so the configured directory must end with one.
			sNameOfPdf  	= pdfDirectory +naziv_cjenika+".pdf";


			try{
				String databaseDriverName=dbDriver;
					
		        // Loading the driver class by name lets DriverManager find it for getConnection.
		        // Any failure in either step lands in the catch below, and con stays null.
		        Class.forName(databaseDriverName).newInstance();
		        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}    
		 	        catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}	    

		 	   // The window that is shown is a new instance built from the same args. It gets
		 	   // the help directory; the rest of the configuration and the connection above stay
		 	   // on the calling instance.
		 	   frame = new Vp46p02_5 (args);
		 	   ((Vp46p02_5) frame).helpDirectory = helpDirectory;
		    // The listener closes the con of the instance running main_1, not a field of frame.
		    frame.addWindowListener(new WindowAdapter()
	        {public void windowClosing(WindowEvent e)
				{try{con.close();}
	              	catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
	        	}});  
		 	    
			// The window is given its size before it is made visible.
			frame.setSize(700, 450);   
		 	Fun.center(frame);
			frame.setVisible(true);

		} // end main

		
	/**
	 * Entry point: args must hold the seven context values described in the constructor. The
	 * instance built here only runs main_1, which builds and shows the window.
	 */
	public static void main (String [] args) {

	        Vp46p02_5 m = new Vp46p02_5 (args);
		    m.main_1 (args);
	 }
		
}
