/*
 * Builds a Swing form that collects ranges for article code, tax code, goods group, date, cash
 * register and Z, plus a condition text, and passes them as strings to Mp35p01_23.main when the
 * print button is pressed. main builds one instance and calls main_1 on it. main_1 loads settings
 * from IniXml, opens a JDBC connection, then builds and shows a second instance, copying over the
 * help directory and date format. The static p_artikal records which article field last lost
 * focus, and the Artikli button hands it to the Mp25p01_art lookup.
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
import javax.swing.SwingConstants;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

/**
 * Used both as the visible form and, from main, as a helper instance that holds the settings and
 * the database connection; the constructor's args must have at least seven entries.
 */
public class Mp35p01_13 extends MyJFrame implements ActionListener {

	/**
	 * Base file name of the help PDF; the help button appends ".pdf" to it under helpDirectory.
	 */
	public String   w_prghelp="Mp35p01_13";
	public String   helpDirectory = "";
	public String   databaseDirectory = "";
	public String   sNameOfPdf = "";
	public String   acrobatpath = "";
	public String   pdfDirectory = "";
	public String   dbDriver = "";
	public String   dbUrl = "";
	public String   dbUser = "";
	public String   dbPassword = "";
	/**
	 * Opened by main_1 on the helper instance and closed when the shown frame closes; it stays
	 * null if loading the driver or connecting fails.
	 */
	public Connection con;
	public String  naziv_cjenika = "Rekapitulacija primki";
	/**
	 * The constructor builds both date fields from this pattern. Field initializers run before the
	 * constructor body, so every new instance starts with this literal, and main_1 swaps in the
	 * configured formatters afterwards.
	 */
	public String   dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	
	/**
	 * Startup parameters taken from args[0] to args[6]; the constructor overwrites these defaults.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0"; 
	public String p_operater = "";
	public String   w_filter  = "";
    /**
     * Red status line shown under the form; both action handlers blank it after a run that does
     * not throw.
     */
    protected JLabel poruka;
	
	public String werrmsg = " ";
        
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
    
    
    public final JButton wartikli;
  
  
    public  Tporez_Combo Csifporod;
    public  Tporez_Combo Csifpordo;
    public  Trobgrup_Combo Crobod;
    public  Trobgrup_Combo Crobdo;
    	
	public JCheckBox b_sifart;
	public JCheckBox b_nazart;
	
	/**
	 * Static, so all instances share it: it holds whichever article field last lost focus, and it
	 * stays null until one of them has.
	 */
	public static JComponent p_artikal;   
	
	public Mp35p01_13(String [] args) {
		super.setTitle("Rekapitulacija prometa po artiklima za interval");

		// args are read by position, so fewer than seven entries throws
		// ArrayIndexOutOfBoundsException here.
		p_poduzece = args[0];	
        p_nivo = args[1];		
        p_skladiste = args[2];	
        p_trgovina = args[3];	
        p_godina = args[4];	
        p_status = args[5];	
        p_operater = args[6];		
     
  	            
        // These patterns have no grouping commas, so getText yields plain digits; for example
        // 999999999 shows as "999999999". The trailing 0 keeps at least one digit, so zero shows
        // as "0".
        DecimalFormat f_sifart = new DecimalFormat("########0");
        DecimalFormat f_sifrogr = new DecimalFormat("###0");
        
        w_sifartod = new JFormattedTextField(f_sifart);  
    	w_sifartdo = new JFormattedTextField(f_sifart);  
    	w_sifporod = new JFormattedTextField(f_sifrogr);  
    	w_sifpordo = new JFormattedTextField(f_sifrogr);  
    	w_robod = new JFormattedTextField(f_sifrogr);  
    	w_robdo = new JFormattedTextField(f_sifrogr);  
    	w_datumod = new JFormattedTextField(new  SimpleDateFormat(dateFormat));  
    	w_datumdo = new JFormattedTextField(new  SimpleDateFormat(dateFormat));  
    	
    	// Each default spans the widest value its pattern is sized for: nine digits for article
    	// codes and four for tax and goods group codes. An untouched field therefore sends 0 and
    	// the largest value of that width.
    	w_sifartod.setValue(new Integer(0));
        w_sifartdo.setValue(new Integer(999999999));
        w_sifporod.setValue(new Integer(0));
        w_sifpordo.setValue(new Integer(9999));
        w_robod.setValue(new Integer(0));
        w_robdo.setValue(new Integer(9999));
        // Both date fields start at the current moment, so both show today's date.
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());
        // Each combo gets its code field and the p_poduzece value. The goods group combos take it
        // as an int, so a non-numeric args[0] throws NumberFormatException here.
        Csifporod = new Tporez_Combo(w_sifporod,15, p_poduzece);  
        Csifpordo = new Tporez_Combo(w_sifpordo,15, p_poduzece);  
        Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));  
        Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));  
 
        JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
    	JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
    	JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));  
        JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));  
        JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));  
        JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));  
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));  
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));  
    	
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
        
        DecimalFormat f_z = new DecimalFormat("#####0");
             
    	w_odkase = new JFormattedTextField(f_sifrogr);  
    	w_dokase = new JFormattedTextField(f_sifrogr);  
    	w_odz = new JFormattedTextField(f_z);  
    	w_doz = new JFormattedTextField(f_z);  
 
    	
    	// Cash register defaults to 0..9999 and Z to 0..999999, matching the four-digit f_sifrogr
    	// and six-digit f_z patterns.
    	w_odkase.setValue(new Integer(0));
        w_dokase.setValue(new Integer(9999));
        w_odz.setValue(new Integer(0));
        w_doz.setValue(new Integer(999999));
        
        
        JLabel l_odkase = new JLabel(Fun.Convert("Od kase "));
        JLabel l_dokase = new JLabel(Fun.Convert("Do kase"));
    	JLabel l_odz = new JLabel(Fun.Convert("Od Z-a "));  
        JLabel l_doz = new JLabel(Fun.Convert("Do Z-a"));  
    	
        
    	w_odkase.setToolTipText(Fun.Convert("Od kase za koju se lista"));          
    	w_dokase.setToolTipText(Fun.Convert("Do kase za koju se lista"));          
    	w_odz.setToolTipText(Fun.Convert("Od Z-a za koji se lista"));
    	w_doz.setToolTipText(Fun.Convert("Dd Z-a za koji se lista"));    	
        w_odkase.setColumns(3);
        w_dokase.setColumns(3);
        w_odz.setColumns(6);
        w_doz.setColumns(6);
        
   
     
       
        // The 30 asterisks accept any character in each of up to 30 positions. If building the
        // mask throws, f_naziv stays null and the field below is created with that null.
        MaskFormatter f_naziv = null;
        try {
            f_naziv = new MaskFormatter("******************************");
        } catch (Exception e1) {
        	;
        }
        
        w_uvjet = new JFormattedTextField(f_naziv);
        // Default list for the condition; the label presents it as the inside of an "in (" clause,
        // and getText sends it to the report as typed.
        w_uvjet.setValue(new String("'R','A','U' "));
        
        JLabel l_uvjet = new JLabel(Fun.Convert("Oznaka artikla in ( "));
        w_uvjet.setToolTipText(Fun.Convert("Mo\u017ee in( 'R' ,'A' , 'U', 'N') "));
        
    	w_uvjet.setColumns(20);
    	   
        // The run of spaces gives the label a starting width before any message is set.
        poruka = new JLabel("                                       ");     
        poruka.setHorizontalAlignment(SwingConstants.CENTER); 
 	    poruka.setForeground(Color.red);  
 	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
          
        // Clicking the Artikli button takes focus from the article field being edited, so that
        // field is recorded here before the button's handler reads p_artikal.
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
    	 	    
         // Two-column form: labels in column 0 and fields in column 1, with a lookup combo in
         // column 2 on the tax and goods group rows.
         JPanel textControlsPane = new JPanel();
		 GridBagLayout gridbag = new GridBagLayout();
         // One constraints object is reused for every component. GridBagLayout.setConstraints
         // stores a copy, so later changes to c do not move components already placed.
         GridBagConstraints c = new GridBagConstraints();
         // c is never reset, so this 5-pixel left inset, and the top inset set below, apply to
         // every cell.
         c.insets.left =  5;
         textControlsPane.setLayout(gridbag); 
 
        c.anchor =  GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0; 
		
         c.insets.top = 3; 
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
         // The combo sits beside its code field in the same row.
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
         // Spanning three columns shares the condition field's 20-column width across columns 1 to
         // 3, instead of widening column 1 alone.
         c.gridwidth = 3;
         c.gridheight = 1;
         gridbag.setConstraints(w_uvjet, c);
         textControlsPane.add(w_uvjet);
         
             
		// REMAINDER and CENTER are set last, so only the message label gets them; it takes the
		// rest of row 13, centred.
		c.gridwidth = GridBagConstraints.REMAINDER; 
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
        BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
       
        //  Buttoni
        
    	JPanel p = new JPanel();
    	// The field is final, so this is its single assignment.
    	wartikli = new JButton ("Artikli");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));
        
        // The mnemonics let Alt+H, Alt+A and Alt+P press help, Artikli and print.
        whelp.setMnemonic(KeyEvent.VK_H);
        wartikli.setMnemonic(KeyEvent.VK_A);
        wstampa1.setMnemonic(KeyEvent.VK_P);
       
        wstampa1.addActionListener(new ActionListener() {	
        
        public void actionPerformed(ActionEvent e) {
        	 // The array has 27 slots; slots 0 to 19 are filled below and slots 20 to 26 stay
        	 // empty strings.
        	 String [] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","",""};
             
        	 
        	// Slots 0 to 5 carry the startup parameters unchanged.
        	par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Mp35p01_23";
			
			try {
				// Slot 6 ends up holding the operator. The other slots use getText, which returns
				// the field's current text, so an edit not yet committed to the value is passed as
				// typed, and dates appear in whatever pattern the date formatters use.
				par[6] = p_operater;
				par[7] = w_sifartod.getText(); 
				par[8] = w_sifartdo.getText(); 
				par[9] = w_sifporod.getText();
				par[10] = w_sifpordo.getText(); 
				par[11] = w_robod.getText(); 
				par[12] = w_robdo.getText(); 
				par[13] = w_datumod.getText(); 
				par[14] = w_datumdo.getText(); 
				par[15] = w_odkase.getText(); 
				par[16] = w_dokase.getText(); 
				par[17] = w_odz.getText(); 
				par[18] = w_doz.getText(); 
				par[19] = w_uvjet.getText(); 
			
			
			
				 // Runs the report program with par; the message row is cleared only if that call
				 // returns without throwing.
				 Mp35p01_23 myprg = new Mp35p01_23();
				 myprg.main(par);	
			
			  	 
			     poruka.setForeground(Color.red);
			     poruka.setText(Fun.Convert("   "));
			     
			   
			
			    } catch (Exception ep) {
				// A failure is only printed; the form stays open and the message row is left as it
				// was.
				ep.printStackTrace();
			    }	
        	
           }
       });
        
       wartikli.addActionListener(new ActionListener() {	
           public void actionPerformed(ActionEvent e) {
         	
        	// Nine slots: the startup parameters in 0 to 5, the operator in 6, and "0" in 7 and 8.
        	String [] par = {"","","","","","","","",""};
        	
        	par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Mp30p01_1";
			
			try {
				par[6] = p_operater;
				par[7] = "0";
				par[8] = "0";
				// Both the constructor and the static main of Mp25p01_art receive par and
				// p_artikal, which is null if no article field has lost focus yet.
				new Mp25p01_art(par,p_artikal);
			    Mp25p01_art.main(par,p_artikal);	
			    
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
				 
				 // If the configuration lacks helpDirectory, the path becomes
				 // "N/A/Mp35p01_13.pdf".
				 String [] ppp = {helpDirectory + "/"+w_prghelp+".pdf"};
                    try {
                        // Fun.run receives a one-element array. The path is built at click time,
                        // so it uses the helpDirectory that main_1 copies into the shown frame
                        // after construction.
                        Fun.run(ppp);
                      } catch (Exception e) {
                        e.printStackTrace();
                }
	
			 }
		 });
   
        // Only these three buttons are added to the row; the BoxLayout set next places them left
        // to right.
        p.add(wartikli);
        p.add(whelp);  
        p.add(wstampa1);
        
        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
       
        // The content pane stacks the form above the button row.
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
  
        setContentPane(contentPane);
   
  	 }
  
	/**
	 * Required by ActionListener. The buttons built in the constructor each have their own
	 * anonymous listener, and this body is empty.
	 */
	public void actionPerformed(ActionEvent e) {
		
	}
	
    /**
     * Reads args, loads the configuration, opens the connection, and shows a second frame built
     * from the same args. Configuration values are stored in this instance, while the visible
     * frame is the new instance created at the end; its help directory and date format are copied
     * from this instance, and its other configuration fields keep their initial defaults.
     */
    public void main_1(String [] args) {
    	
    	// The helper instance reads the same seven positional args as the constructor.
    	p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		
		
		      try {
		    	  // Loads the settings into IniXml.opcije. A failure is printed, and the reads
		    	  // below still run, each with its own fallback value.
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
				// This value is copied to the shown frame below, where it replaces the date
				// fields' formatters.
				dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
				sNameOfPdf =  pdfDirectory + naziv_cjenika + ".pdf"; 
	  
			
    	 try {
    	      //get database connection from the configured options
    	      String databaseDriverName = dbDriver;
    	      // The driver class named by dbDriver is loaded and instantiated before
    	      // DriverManager.getConnection. Any failure is printed, and con stays null.
    	      Class.forName(databaseDriverName).newInstance();
    	      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    	    } catch (Exception sqle) {
    	      sqle.printStackTrace();
    	      System.out.println(sqle.getMessage());
    	    }
  
    	 // The frame that is displayed is this new instance; the current one keeps the connection
    	 // and the other settings.
    	 Mp35p01_13 shown = new Mp35p01_13(args);
    	 // The help listener reads helpDirectory only when clicked, so copying it after
    	 // construction is enough.
    	 shown.helpDirectory = helpDirectory;
    	 shown.dateFormat = dateFormat;
    	 // The constructor built these formatters from the literal default pattern. Installing a
    	 // fresh factory per field applies the configured pattern to parsing and display of the
    	 // date values.
    	 shown.w_datumod.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
    	 shown.w_datumdo.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
    	 frame = shown;
    		    // Closing the shown frame closes this helper instance's connection. If the connect
    		    // failed, con is null, and the exception from close is caught and printed.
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
    		   
    		    //Display the window.
    		    frame.setSize(700, 450);
    		    Fun.center(frame);
            	frame.setVisible(true);
    		  }

    	  /**
    	   * Entry point. args[0] to args[6] fill p_poduzece, p_nivo, p_skladiste, p_trgovina,
    	   * p_godina, p_status and p_operater in that order. The instance built here runs main_1
    	   * but is never shown.
    	   */
    	  public static void main(String[] args) {
    		 
    		    Mp35p01_13 m = new Mp35p01_13(args);
    		    m.main_1(args);
    		  }
	
	
	
}
