/*
 * Builds a Swing filter form for a report and passes the entered bounds, as text, to another
 * program's entry point. The static main builds one instance and calls main_1 on it. main_1 loads
 * options through IniXml, opens a JDBC connection on that instance, and then builds and shows a
 * second frame. The constructor lays out label and field pairs one per grid row, with combo
 * helpers beside the tax and goods-group fields. The print button packs seven context arguments
 * plus every field's text into an array and calls Mp35p02_24.main. The "Artikli" button opens an
 * article picker aimed at whichever article field last lost focus.
 */
package hr.obradex.mpvp.mp35p02;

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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Frame holding the report's filter fields. It declares ActionListener, but each button is wired
 * to its own anonymous listener in the constructor.
 */
public class Mp35p02_14 extends MyJFrame implements ActionListener  {
	//deklaracije
	public  		String 			w_prghelp		= "Mp35p02_14";
	/**
	 * Empty on a new instance; main_1 copies the loaded value onto the displayed frame after
	 * constructing it. While empty, the help path resolves to "/Mp35p02_14.pdf".
	 */
	public  		String 			helpDirectory    = "";
	public  		String 			databaseDirectory	= "";
	/**
	 * Set in main_1 by plain concatenation: pdfDirectory + naziv_cjenika + ".pdf".
	 */
	public 			String  		sNameOfPdf 		= "";
	public 	        String          acrobatpath      = "";
	public 	        String          pdfDirectory     = "";
	/**
	 * The four connection settings are read from options in main_1 and fall back to "N/A" when a
	 * key is missing. In that case loading the driver fails, and the failure is only printed.
	 */
	public 	 		String 			dbDriver 	    = "";
	public 	 		String 			dbUrl 		    = "";
	public 			String 			dbUser 		    = "";
	public 		 	String 			dbPassword 	    = "";
	/**
	 * Opened in main_1 on the instance that runs it. The window listener closes this same field
	 * when the displayed frame closes.
	 */
	public 	Connection 				con;
	public 	String 					naziv_cjenika 	= "Rekapitulacija primki" ;
	/**
	 * The constructor reads this field when it builds the date fields, before main_1 can change
	 * it. So a frame gets the pattern from its field initializer.
	 */
	public 	String 					dateFormat      = "dd/MM/yyyy";
	public 	JFrame 					frame ;
	/**
	 * The seven context values come from args[0] to args[6]. Both buttons forward them unchanged
	 * at indices 0 to 6, with index 6 carrying the operator.
	 */
	public  String 					p_poduzece    	= "0";
	public  String 					p_nivo        	= "0";
	public  String 					p_skladiste   	= "0";
	public  String 					p_trgovina    	= "0";
	public  String 					p_godina      	= "0";
	public  String 					p_status      	= "0";
	public  String 					p_operater      = "";
	public  String 					w_filter		= "";
	
	/**
	 * Status label. After a successful call to another program, each handler resets it to blank
	 * text in red.
	 */
	protected JLabel 				poruka;
	public String 					werrmsg = " ";

	
	//ekrani
	public 			JFormattedTextField 	w_sifartod;
	public 			JFormattedTextField 	w_sifartdo;
	public 			JFormattedTextField 	w_sifporod;
	public 			JFormattedTextField 	w_sifpordo;
	public 			JFormattedTextField 	w_robod;
	public 			JFormattedTextField 	w_robdo;
	public 			JFormattedTextField 	w_datumod;
	public 			JFormattedTextField 	w_datumdo;
	public 			JFormattedTextField 	w_odkase;
	public 			JFormattedTextField 	w_dokase;
	public 			JFormattedTextField 	w_odz;
	public 			JFormattedTextField 	w_doz;
	public 			JFormattedTextField     w_uvjet;
	/**
	 * Assigned once in the constructor, after the form panel is built.
	 */
	public 	final	JButton 	wartikli;
	/**
	 * Each combo is constructed with its text field, so the two stay bound: tax combos beside the
	 * tax fields, goods-group combos beside the group fields.
	 */
	public 		    Tporez_Combo    		Csifporod; 
	public  	    Tporez_Combo    		Csifpordo;
	public 		    Trobgrup_Combo          Crobod;
	public 		    Trobgrup_Combo          Crobdo;
	public 			JCheckBox 				b_sifart;
	public 			JCheckBox 				b_nazart;
 	/**
 	 * Static, so shared by every instance. Each article field's focus listener writes itself here.
 	 * The field is handed to the article picker and stays null until one of those fields has lost
 	 * focus.
 	 */
 	public static   JComponent              p_artikal;
 	/**
 	 * Sent as "1" when selected and "0" otherwise, in par[20] of the print call.
 	 */
 	public  		JCheckBox  			    b_ukupno; 

 
	
 

/**
 * Reads args[0] to args[6], so an array with fewer than seven entries throws
 * ArrayIndexOutOfBoundsException before any component is built.
 */
public Mp35p02_14  (String[] args){
    super.setTitle("Rekapitulacija prometa po intervalima za PLU-ove - sa mar\u017eom");
 
    p_poduzece    = args[0];
	p_nivo        = args[1];
	p_skladiste   = args[2];
	p_trgovina    = args[3];
	p_godina      = args[4];
	p_status      = args[5];
	p_operater=args[6];
	
  //ekrani
    
    DecimalFormat f_sifart=new DecimalFormat("########0"); //  9
    DecimalFormat f_sifrogr=new DecimalFormat("###0"); // 4
   
    w_sifartod = new JFormattedTextField(f_sifart);
    w_sifartdo = new JFormattedTextField(f_sifart);
    w_sifporod = new JFormattedTextField(f_sifrogr);
    w_sifpordo = new JFormattedTextField(f_sifrogr);
    w_robod    = new JFormattedTextField(f_sifrogr);
    w_robdo    = new JFormattedTextField(f_sifrogr);
  
    w_datumod     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    
    // The defaults span the full range of each code: articles 0 to 999999999, tax and goods groups
    // 0 to 9999. The report is therefore unfiltered until the user narrows it.
    w_sifartod.setValue( new Integer(0));
    w_sifartdo.setValue( new Integer(999999999));
    w_sifporod.setValue( new Integer(0));
    w_sifpordo.setValue( new Integer(9999));
    w_robod.setValue( new Integer(0));
    w_robdo.setValue( new Integer(9999));
    // Both dates start as today, so the default interval is a single day.
    w_datumod.setValue( new Date());
    w_datumdo.setValue( new Date());
  
  
    Csifporod=  new Tporez_Combo(w_sifporod,15,p_poduzece); 
    Csifpordo=  new Tporez_Combo(w_sifpordo,15,p_poduzece);
    // The goods-group combos take the company code as an int. A non-numeric args[0] therefore
    // throws NumberFormatException here.
    Crobod=new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
    Crobdo=new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));
    
    JLabel w_sifartodLabel=new JLabel(Fun.Convert("Od artikla "));
    JLabel w_sifartdoLabel=new JLabel(Fun.Convert("Do artikla"));
    JLabel w_sifporodLabel=new JLabel(Fun.Convert("Od poreza "));
    JLabel w_sifpordoLabel=new JLabel(Fun.Convert("Do poreza "));
    JLabel w_robodLabel=new JLabel(Fun.Convert("Od robne grupa "));
    JLabel w_robdoLabel=new JLabel(Fun.Convert("Do robne grupe "));
    JLabel w_datumodLabel=new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel=new JLabel(Fun.Convert("Do "));

    
    // setLabelFor links each label to its field for accessibility and label mnemonics.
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
   
   	// Column counts set only the preferred width in characters; they do not limit input length.
   	w_sifartod.setColumns(5);
   	w_sifartdo.setColumns(5);
   	w_sifporod.setColumns(3);
   	w_sifpordo.setColumns(3);
   	w_robod.setColumns(3);
   	w_robdo.setColumns(3);
   	w_datumod.setColumns(6);
   	w_datumdo.setColumns(6);
   
   	
    DecimalFormat f_z=new DecimalFormat("#####0"); //  6
    // The till fields reuse the four-digit code format; the Z-report fields use a six-digit one,
    // with defaults of 0 to 999999.
    w_odkase = new JFormattedTextField(f_sifrogr);
    w_dokase = new JFormattedTextField(f_sifrogr);
    w_odz = new JFormattedTextField(f_z);
    w_doz = new JFormattedTextField(f_z);
    
    w_odkase.setValue( new Integer(0));
    w_dokase.setValue( new Integer(9999));
    w_odz.setValue( new Integer(0)); 
    w_doz.setValue( new Integer(999999)); 
    
    JLabel l_odkase=new JLabel(Fun.Convert("Od kase "));
    JLabel l_dokase=new JLabel(Fun.Convert("Do kase"));
    JLabel l_odz=new JLabel(Fun.Convert("Od Z-a "));
    JLabel l_doz=new JLabel(Fun.Convert("Do Z-a"));
    
   
    w_odkase.setToolTipText(Fun.Convert("Od kase za koju se lista"));
    w_dokase.setToolTipText(Fun.Convert("Do kase za koju se lista"));
    w_odz.setToolTipText(Fun.Convert("Od Z-a za koji se lista"));
    w_doz.setToolTipText(Fun.Convert("Dd Z-a za koji se lista"));
 
    w_odkase.setColumns(3);
    w_dokase.setColumns(3);
    w_odz.setColumns(6);
    w_doz.setColumns(6);
   
    // Each "*" in the mask accepts any character, so the field holds 30 positions of free text.
    MaskFormatter f_naziv=null;
    try{f_naziv=new MaskFormatter("******************************");}
    catch(Exception e){
    }
    
    w_uvjet = new JFormattedTextField(f_naziv); 
    // The default is an in-list of article marks in quoted, comma-separated form. It is sent as
    // raw text in par[19], so its quoting must be what the receiving program expects.
    w_uvjet.setValue(new String("'R','A','U' "));
    
    JLabel l_uvjet=new JLabel(Fun.Convert("Oznaka artikla in ( "));
    
    w_uvjet.setToolTipText(Fun.Convert("Mo\u017ee in( 'R' ,'A' , 'U', 'N') "));
    w_uvjet.setColumns(20);
    
    b_ukupno= new JCheckBox();
    JLabel l_ukupno=new JLabel(Fun.Convert("Saamo ukupno"));
    b_ukupno.setSelected(false);
    
    
    poruka = new JLabel("                                       ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
   
 
	// Both focus listeners record the article field that lost focus last, which tells the article
	// picker which field to work with.
	w_sifartod.addFocusListener(new FocusAdapter() {
		 public void focusLost(FocusEvent e) { 
			 p_artikal=w_sifartod;
    	}});
	
	w_sifartdo.addFocusListener(new FocusAdapter() {
		 public void focusLost(FocusEvent e) { 
			 p_artikal=w_sifartdo;
    	}});
	
	// The grid puts labels in column 0, input fields in column 1 and combos in column 2, one
	// filter per row.
	JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	c.insets.left=5;
	
	textControlsPane.setLayout(gridbag);
	// With anchor WEST and fill NONE, components keep their preferred size and sit at the left of
	// their cell; zero weights keep the grid packed.
	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.NONE; 
	c.weightx = 0.0;			
	c.weighty = 0.0;
	c.insets.left=5;
	c.insets.top=7;
	
	    c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    // GridBagLayout copies the constraints in setConstraints, so the single object c can be
	    // changed and reused for every component that follows.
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
	    
	    // The tax combo sits in column 2 of the same row as its code field. The goods-group combos
	    // below follow the same pattern.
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
	    
	    c.gridx = 0;
	    c.gridy = 8;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_odkase, c);
	    textControlsPane.add(l_odkase);
	    
	    c.gridx = 1;
	    c.gridy = 8;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_odkase, c);
	    textControlsPane.add(w_odkase);
	    
	    c.gridx = 0;
	    c.gridy = 9;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_dokase, c);
	    textControlsPane.add(l_dokase);
	    
	    c.gridx = 1;
	    c.gridy = 9;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_dokase, c);
	    textControlsPane.add(w_dokase);
	    
	    c.gridx = 0;
	    c.gridy = 10;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_odz, c);
	    textControlsPane.add(l_odz);
	    
	    c.gridx = 1;
	    c.gridy = 10;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_odz, c);
	    textControlsPane.add(w_odz);
	    
	    c.gridx = 0;
	    c.gridy = 11;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_doz, c);
	    textControlsPane.add(l_doz);
	    
	    c.gridx = 1;
	    c.gridy = 11;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_doz, c);
	    textControlsPane.add(w_doz);
	    
	    c.gridx = 0;
	    c.gridy = 12;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_uvjet, c);
	    textControlsPane.add(l_uvjet);
	    
	    c.gridx = 1;
	    c.gridy = 12;
	    // A width of 3 lets the wide condition field span columns 1 to 3 rather than stretching
	    // column 1 for every row.
	    c.gridwidth = 3;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_uvjet, c);
	    textControlsPane.add(w_uvjet);
	    
	    c.gridx = 0;
	    c.gridy = 13;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_ukupno, c);
	    textControlsPane.add(l_ukupno);
	    
	    c.gridx = 1;
	    c.gridy = 13;
	    c.gridwidth = 3;
	    c.gridheight = 1;
	    gridbag.setConstraints(b_ukupno, c);
	    textControlsPane.add(b_ukupno);
	    
	    // REMAINDER makes the message label span to the end of its row, and CENTER centres the red
	    // text.
	    c.gridwidth = GridBagConstraints.REMAINDER; 
	    c.anchor = GridBagConstraints.CENTER;
	    c.gridx = 0;					
	    c.gridy = 13;	
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);
	    
	    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	 	            BorderFactory.createTitledBorder(""),
	 	            BorderFactory.createEmptyBorder(5,5,5,5)));
	    
	    // The form panel is wrapped in a vertical box so it stacks above the button row in the
	    // content pane.
	    JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);
	      
	//gumbi
	JPanel buttonPane = new JPanel();
	 
	wartikli = new JButton("Artikli");
	JButton wcancel = new JButton(Fun.Convert("Clear"));
	JButton whelp = new JButton(Fun.Convert("Pomo}"));
	JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));
	
	// Mnemonics give Alt+H for help, Alt+A for articles and Alt+P for print.
	whelp.setMnemonic(KeyEvent.VK_H);
	wartikli.setMnemonic(KeyEvent.VK_A);
	wstampa1.setMnemonic(KeyEvent.VK_P);

	
	
	wstampa1.addActionListener(new ActionListener() { 
	public void actionPerformed(ActionEvent e) { 
		     // The array has 33 slots. Only indices 0 to 20 are filled below; the rest go out as
		     // empty strings.
		     String[] par = {"","","","","","","","","","","","","","","","","","","","",""
				 ,"","","","","","","","","","","",""};
		 
		try {
			 par[0]= p_poduzece;
			 par[1]= p_nivo;
			 par[2]= p_skladiste;
			 par[3]= p_trgovina;
			 par[4]= p_godina;
			 par[5]= p_status;
			 par[6]= "Mp35p02_24";
			 
			 // Index 6 ends up holding the operator, matching the layout used by the article
			 // button.
			 par[6]= p_operater;
			 // getText sends each field's display text, not its parsed value. Dates arrive
			 // formatted with the field's pattern, and the condition arrives as the masked field's
			 // text.
			 par[7]= w_sifartod.getText();
			 par[8]= w_sifartdo.getText();
			 par[9]= w_sifporod.getText();
			 par[10]= w_sifpordo.getText();
			 par[11]= w_robod.getText();
			 par[12]= w_robdo.getText();		 
			 par[13]= w_datumod.getText();
			 par[14]= w_datumdo.getText();
			 par[15]= w_odkase.getText();
			 par[16]= w_dokase.getText();
			 par[17]= w_odz.getText();
			 par[18]= w_doz.getText();
			 par[19]= w_uvjet.getText();
			 // The totals-only flag is encoded as the string "1" or "0".
			 if (b_ukupno.isSelected())
					par[20]= "1";
				else
					par[20]= "0";			 
			 
				 // Mp35p02_24.main runs directly on the event dispatch thread, so this form stays
				 // unresponsive until that call returns.
				 Mp35p02_24 myprg= new Mp35p02_24();
		    	 myprg.main(par);
			 poruka.setForeground(Color.red);	
		 	 poruka.setText(Fun.Convert("   "));
		 }
		 catch (Exception ep){
		  	ep.printStackTrace();
		 }
	}
	});
	wartikli.addActionListener(new ActionListener() { 
		public void actionPerformed(ActionEvent e) { 
			     // This array has nine slots: the seven context values plus "0" at indices 7 and
			     // 8.
			     String[] par = {"","","","","","","","",""};
			 
			try {
				 par[0]= p_poduzece;
				 par[1]= p_nivo;
				 par[2]= p_skladiste;
				 par[3]= p_trgovina;
				 par[4]= p_godina;
				 par[5]= p_status;
				 par[6]= "Mp30p01_1";
				 
				 par[6]= p_operater;
				 par[7]= "0";
				 par[8]= "0";
				// Both the constructor and the static main get the same array and the article
				// field last stored in p_artikal.
				new Mp25p01_art(par,p_artikal);	
			    Mp25p01_art.main( par,p_artikal );
			    poruka.setForeground(Color.red);	
			 	 poruka.setText(Fun.Convert(" "));
	           }
			 catch (Exception ep){
			  	ep.printStackTrace();
			 }
		 }});
	

	wcancel.addActionListener(new ActionListener() { 
	public void actionPerformed(ActionEvent e) { 
		  
	}});

	
	// The path is built at click time, so it uses the helpDirectory that main_1 copied onto this
	// frame after construction.
	whelp.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent event) { 
			 String[] ppp= {helpDirectory+"/"+w_prghelp+".pdf"}; 
			    
			  try{
			    // Fun.run receives a one-element array holding the help file path; any failure is
			    // only printed.
			    Fun.run(ppp);
				 }
				 catch (Exception e) {
					e.printStackTrace();
				}
			 }
			});
	// Only the articles, help and print buttons are added to the row, in that left-to-right order.
	buttonPane.add(wartikli);
	buttonPane.add(whelp);
	buttonPane.add(wstampa1);
	BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
	buttonPane.setLayout(leftBox1);

	//content
	JPanel contentPane = new JPanel();
	// The content pane stacks the form above the button row.
	BoxLayout box= new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	contentPane.setLayout(box);
	
	contentPane.add(leftPane);
	contentPane.add(buttonPane);
	
	setContentPane(contentPane);
	
	  
   }

/**
 * Required by the ActionListener interface; the buttons use the anonymous listeners instead.
 */
public void actionPerformed(ActionEvent e) {
 }


/**
 * The order matters here: options must be loaded before they are read, and the connection opened
 * before the frame's close listener can use it. If IniXml fails, the error is printed and the gets
 * below still run.
 */
public void main_1( String[] args)  {
	 
	
    p_poduzece    = args[0];
	p_nivo        = args[1];
	p_skladiste   = args[2];
	p_trgovina    = args[3];
	p_godina      = args[4];
	p_status      = args[5];
	p_operater=args[6];
 	   try {   
		 	IniXml.IniXml();
		   }
	 	   catch (Exception ep){
		     	ep.printStackTrace();
		    }
	  // Missing keys fall back to "N/A", except dateFormat, which falls back to "dd/MM/yyyy".
	  helpDirectory= IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver 	       = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl 		   = IniXml.opcije.get("dbUrl", "N/A");
      dbUser 		   = IniXml.opcije.get("dbUser", "N/A");
      dbPassword 	   = IniXml.opcije.get("dbPassword", "N/A");
      dateFormat 	   = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
      // Example: a pdfDirectory of "C:/pdf/" yields "C:/pdf/Rekapitulacija primki.pdf"; without a
      // trailing separator, the directory and file name run together.
      sNameOfPdf = pdfDirectory + naziv_cjenika+".pdf";
  	
 	 try {
         String databaseDriverName = dbDriver;
         // Loads the driver class by the configured name so DriverManager can find a driver for
         // dbUrl.
         Class.forName(databaseDriverName).newInstance();
         // If loading or connecting fails, con stays null and the error is printed; the frame is
         // still built and shown.
         con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }  
      catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
      // A second instance is built for display. Option and connection fields are set on this
      // instance; only helpDirectory is copied to the displayed frame.
      frame = new Mp35p02_14(args);
      ((Mp35p02_14) frame).helpDirectory = helpDirectory;
      // The listener closes the con field of the instance running main_1, not of the displayed
      // frame. When con is null, close throws, and the catch prints the exception.
      frame.addWindowListener(new WindowAdapter() {
    	public void windowClosing (WindowEvent e) {
    		try {
    			con.close ();
 	     	}   
    		catch (Exception sqle) {
 	         sqle.printStackTrace();
 	         System.out.println(sqle.getMessage());
 	      }	
        	}
       });
    		
     // The frame opens at 700 by 550 pixels and is centred by Fun.center before being made
     // visible.
     frame.setSize(700,550);
     Fun.center(frame);
     frame.setVisible(true);
   
}

/**
 * args must hold at least seven entries, because both the constructor and main_1 read indices 0 to
 * 6.
 */
public static void  main(String[] args) {
	Mp35p02_14	m = new Mp35p02_14(args);
	m.main_1(args);
}

}
