/*
 * Builds a Swing form for choosing article, tax and goods-group code ranges plus a zero-quantity
 * flag, and passes those choices to the Pr01p06_20 report as a string array. Startup begins in
 * main, which builds one frame only to call main_1 on it. main_1 reads the seven context
 * arguments, loads settings through IniXml and opens a JDBC connection. It then builds and shows a
 * second frame, whose window-closing listener closes that connection. The constructor lays out the
 * fields and wires the buttons: print packs the context and the field texts into par, the article
 * button opens Mp25p01_art with whichever article field last lost focus, and help opens a PDF
 * named after the program.
 */
package hr.obradex.mpvp.pr01p06;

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

// Stampa stanja zaliha VP
public class Pr01p06_21 extends  MyJFrame implements ActionListener {	
	/**
	 * Base name of the help PDF; the help listener appends ".pdf" to it under helpDirectory.
	 */
	public String w_prghelp= "Pr01p06_21";		// Ime Programa
	/**
	 * Empty in a newly built frame; main_1 copies its loaded value into the frame it shows, and
	 * the help listener reads this field when the button is clicked.
	 */
	public String helpDirectory	=	"";
    public String databaseDirectory	=	"";
    public String sNameOfPdf	=	"";
    public String acrobatpath	=	"";			
    public String pdfDirectory	=	"";		// direktorij gdje se nalazi pdf dokument
    public String dbDriver	=	"";			// koji drajver 
    public String	dbUrl	=	"" ;			// lokacija baze
    public String	dbUser	=	"";			// korisnik baze
    public String	dbPassword =	""; 		// lozinka baze
        
    /**
     * Opened in main_1 on the instance that main_1 runs on. It stays null if loading the driver or
     * connecting fails.
     */
    public Connection con;
    public String naziv_cjenika  = "Rekapitulacija primki" ;

	public JFrame frame;

	
	/**
	 * The seven p_ fields hold args[0] to args[6] unchanged; both the constructor and main_1 copy
	 * them.
	 */
	public String p_poduzece = "0";				// poduzece
	public String p_nivo = "0";					// nivo
	public String p_skladiste = "0";				// skladiste
	public String p_trgovina = "0";				// trgovina
	public String p_godina = "0";					// godina
	public String p_status = "0";					// status
	public String p_operater="";
	
	/**
	 * Reset on every print click, then given the order-by text and sent as par[14].
	 */
	public String w_filter="";
	
	

	 protected JLabel poruka;
	 public String werrmsg = " ";
	 public JFormattedTextField w_sifartod,w_sifartdo,w_sifporod,w_sifpordo;
	 public JFormattedTextField w_robod,w_robdo;
		
		
	 
	 final public JButton wartikli;
	 // Šifrarnici
	 
	
	 public Tporez_Combo Csifporod;
	 public Tporez_Combo Csifpordo;
	 public Trobgrup_Combo Crobod;
	 public Trobgrup_Combo Crobdo;
	 
	 
	 
	 
	 
	 public JCheckBox b_sifart,b_nazart;

	 
	  
	 // polje sifre artikla koje je zadnje izgubilo fokus
	 public static  JComponent p_artikal;
	
	  
	    
	    
			
	
	/**
	 * Constructor for display.
	 */


	public Pr01p06_21(String[] args) {
		super.setTitle(Fun.Convert("[tampa stanja zaliha VP"));
		
		
	
	// Needs at least seven arguments, or an ArrayIndexOutOfBoundsException ends construction.
	p_poduzece=args[0];
	p_nivo=args[1];
	p_skladiste=args[2];
	p_trgovina=args[3];
	p_godina=args[4];
	p_status=args[5];
	p_operater=args[6];

	
	
	// Integer-only patterns without grouping. Article codes show up to nine digits and tax and
	// goods-group codes up to four, which matches the default upper bounds set below.
	DecimalFormat f_sifart = new DecimalFormat("########0");
	DecimalFormat f_sifrogr = new DecimalFormat("###0");
	w_sifartod   = new JFormattedTextField(f_sifart);
	w_sifartdo   = new JFormattedTextField(f_sifart);
	w_sifporod   = new JFormattedTextField(f_sifrogr);
	w_sifpordo   = new JFormattedTextField(f_sifrogr);
	w_robod   = new JFormattedTextField(f_sifrogr);
	w_robdo   = new JFormattedTextField(f_sifrogr);
	b_sifart = new JCheckBox();
	b_nazart = new JCheckBox();
	
	
	// Each range starts fully open, from 0 to the largest value its pattern shows (articles 0 to
	// 999999999, the others 0 to 9999), so printing without edits covers every code.
	w_sifartod.setValue(new Integer(0));
	w_sifartdo.setValue(new Integer(999999999));
	w_sifporod.setValue(new Integer(0));
	w_sifpordo.setValue(new Integer(9999));
	w_robod.setValue(new Integer(0));
	w_robdo.setValue(new Integer(9999));
	
	
	

	



	
	// Each combo receives its paired text field and the company code. The goods-group combos need
	// the company as an int, so a non-numeric args[0] throws NumberFormatException here.
	Csifporod = new Tporez_Combo(w_sifporod,15,p_poduzece);
	Csifpordo = new Tporez_Combo(w_sifpordo,15,p_poduzece);
	Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
	Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));


	
	
	
	// Labele

	JLabel  w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
	JLabel  w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
	JLabel  w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
	JLabel  w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
	JLabel  w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));
	JLabel  w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));
	
	JLabel  b_sifartLabel = new JLabel(Fun.Convert("Artikli sa količinom 0 "));
	JLabel  b_nazartLabel = new JLabel(Fun.Convert("Sort po nazivu artikla"));
	
	
	// Labele pridružene komponentama
	w_sifartodLabel.setLabelFor(w_sifartod);
	w_sifartdoLabel.setLabelFor(w_sifartdo);
	w_sifporodLabel.setLabelFor(w_sifporod);
	w_sifpordoLabel.setLabelFor(w_sifpordo);
	w_robodLabel.setLabelFor(w_robod);
	w_robdoLabel.setLabelFor(w_robdo);
	
	
	b_sifartLabel.setLabelFor(b_sifart);
	b_nazartLabel.setLabelFor(b_nazart);
	
	// Tooltip-ovi
	w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
	w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
	w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
	w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
	w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
	w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
	
	b_sifart.setToolTipText(Fun.Convert("Da li da {tampa i artikle s količinom 0"));
	b_nazart.setToolTipText(Fun.Convert("Da li da sortira po nazivu artikla"));
	
	//  Field (
	w_sifartod.setColumns(5); 
	// setColumns only sets the preferred width; it does not limit how many digits the format
	// accepts.
	w_sifartdo.setColumns(5);
	w_sifporod.setColumns(3); 
	w_sifpordo.setColumns(3);
	w_robod.setColumns(3); 
	w_robdo.setColumns(3);
	
	// Check box
	b_sifart.setSelected(true);
	// Zero-quantity articles are included by default; this box drives par[13].
	b_nazart.setSelected(false);
	

	
	//  Field )
	
	// Poruke
	poruka = new JLabel("                                       ");
	// The label starts as a run of spaces, so it reserves width in the layout before any message
	// is set.
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));    
	
	// Focus
	
	w_sifartod.addFocusListener(new FocusAdapter() {
		// Stores this field in the static p_artikal so the article button can hand it to
		// Mp25p01_art. p_artikal stays null until either article field has lost focus.
		public void focusLost(FocusEvent e){
			p_artikal=w_sifartod;
		}});
	w_sifartdo.addFocusListener(new FocusAdapter() {
		public void focusLost(FocusEvent e){
			p_artikal=w_sifartdo;
		}});
	
	
	
	
	

	JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	// One constraints object is reused for every cell, so each placement sets gridx and gridy
	// again. The anchor and fill set here carry over until the message row changes them.
	GridBagConstraints c = new GridBagConstraints();
	c.insets.left=5;
	textControlsPane.setLayout(gridbag);
	
	

			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.NONE;      //reset to default
			c.weightx = 0.0;                       //reset to default
			c.weighty = 0.0;                       //reset to default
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
			
			// Column 2 holds the combo beside its text field. The tax and goods-group rows have
			// one; the article rows do not.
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
			
			
			

			
			
			
			
	
	
	

			// GridBagLayout gives empty rows no height, so the jumps to rows 9 and 13 only place
			// these items last without leaving gaps.
			c.gridx = 0;
			c.gridy = 9;
			c.gridwidth = 1;
			c.gridheight = 1;    
			gridbag.setConstraints(b_sifartLabel, c);
			textControlsPane.add(b_sifartLabel);
			
			c.gridx = 1;
			c.gridy = 9;
			c.gridwidth = 1;
			c.gridheight = 1;    
			gridbag.setConstraints(b_sifart, c);
			textControlsPane.add(b_sifart);
			
	
			
			
			
			
			
			
	
			
			
			// REMAINDER with CENTER makes the message span the rest of its row and sit centred.
			c.gridwidth = GridBagConstraints.REMAINDER; 
			c.anchor=GridBagConstraints.CENTER;
			c.gridx = 0;
			c.gridy = 13;
			gridbag.setConstraints(poruka, c);
			textControlsPane.add(poruka);
			
		
			
		

	
			
			
			
			
	
	textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(""),
		BorderFactory.createEmptyBorder(5,5,5,5)));

	
	JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	leftPane.setLayout(leftBox);
    
    leftPane.add(textControlsPane);
    
	
	// Gumbi
	JPanel buttonPane = new JPanel();
	wartikli = new JButton("Artikli");
	
	final JButton wcancel = new JButton(Fun.Convert("Clear"));
	final JButton whelp = new JButton(Fun.Convert("Pomo}"));
	final JButton wstampa1 = new JButton(Fun.Convert("[tampa"));
	
	
	

	// Mnemonics let Alt+H, Alt+A and Alt+P trigger help, articles and print.
	whelp.setMnemonic(KeyEvent.VK_H);
	wartikli.setMnemonic(KeyEvent.VK_A);
	wstampa1.setMnemonic(KeyEvent.VK_P);

	wstampa1.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
		
		w_filter="";
		
		

	
		// sortiranje po sifri artikla
		int flagtemp=0;
		if(flagtemp==0)
		{
			// Sorting is fixed to article code here; the text reaches the report as par[14].
			w_filter=w_filter+" order by sifart";
		}

		

		// Definicija objekta s komandama za report
		String par[]= {"","","","","","","","","","","","","","","","","","",""};
		
		

		// Slots 0 to 6 carry the session context, 7 to 14 the form choices, and 15 to 18 stay
		// empty strings.
		par[0]=p_poduzece;				// poduzece
		par[1]=p_nivo;				// nivo
		par[2]=p_skladiste;				// skladiste
		par[3]=p_skladiste;				// skladiste
		par[4]=p_godina;				// godina
		par[5]=p_status;				// status
		par[6]="Vp05p01_20";
		

		try {
		par[6]=p_operater;			// operater
		
		// getText returns the text as currently shown, including edits not yet committed to the
		// field's value, so par[7] to par[12] can differ from getValue.
		par[7]=w_sifartod.getText();
		par[8]=w_sifartdo.getText();
		par[9]=w_sifporod.getText();
		par[10]=w_sifpordo.getText();
		par[11]=w_robod.getText();
		par[12]=w_robdo.getText();
		
		// A ticked box sends "0" and an unticked box sends "1".
		if (b_sifart.isSelected())
		{par[13]="0";}
		else
		{par[13]="1";}
		
		par[14]=w_filter;
		
		
		 
		
		// Pozovi metodu iz definicije reporta
			Pr01p06_20 myprg = new Pr01p06_20();
			// Runs the report directly on the event thread. If it throws, the exception is printed
			// and the two message lines below are skipped.
			myprg.main(par);
		

         // Reached only when the report call returns normally; it resets the message to blanks.
         poruka.setForeground(Color.red);
		 poruka.setText(Fun.Convert("   "));


        } catch (Exception ep) { ep.printStackTrace();}
		
	} 
    });	
	
	
	

	wartikli.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
		
		// Nine slots: 0 to 6 carry the context, and 7 and 8 are set to "0" below.
		String par[]= {"","","","","","","","",""};
		
		par[0]=p_poduzece;				// poduzece
		par[1]=p_nivo;				// nivo
		par[2]=p_skladiste;				// skladiste
		par[3]=p_trgovina;				// trgovina
		par[4]=p_godina;				// godina
		par[5]=p_status;				// status
		par[6]="Mp30p01_1";

		

		try {
		
		par[6]=p_operater;		// operater
		par[7]="0";
		par[8]="0";
		// p_artikal goes to both the constructor and main. Because it is static, it reflects the
		// last focus loss in any instance of this class.
		Mp25p01_art ms = new Mp25p01_art(par,p_artikal);

		
		 
		
		 
		ms.main(par,p_artikal);
        

         poruka.setForeground(Color.red);
		 poruka.setText(Fun.Convert(" "));


        } catch (Exception ep) { ep.printStackTrace();}
		
	} 
    });	
	
    
	
	
		wcancel.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
		
	} 
    });	
		
	
	// Help Event
whelp.addActionListener(
new ActionListener()
 {
 public void actionPerformed(ActionEvent event) {

		// Builds a one-element argument array for Fun.run; for example, helpDirectory "/help"
		// gives "/help/Pr01p06_21.pdf".
		String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};

			try {
				Fun.run(ppp);
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		

 }

 

});  
	
	
	// BoxLayout is set after the buttons are added; it arranges children at layout time, so this
	// order still works.
	buttonPane.add(wartikli);
	buttonPane.add(whelp);
	buttonPane.add(wstampa1);
	
	BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
	buttonPane.setLayout(buttonBox);
	
	JPanel contentPane = new JPanel();

    BoxLayout contentBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(contentBox);

    contentPane.add(leftPane);
    contentPane.add(buttonPane);
    
    
	

	setContentPane(contentPane);
    }
      
	
	/**
	 * Action listener; does nothing.
	 * @param e The ActionEvent that occurred
	 */
	public void actionPerformed(ActionEvent e) {
		
	}
	
	/**
	 * The frame built here serves only as the instance for main_1; it is never made visible, while
	 * main_1 builds and shows another.
	 */
	static public void main(String[] args) {
		System.out.println("Eto mainnnnnnnn");
		Pr01p06_21 m =new  Pr01p06_21(args);
    	
		m.main_1(args);

        }
	
	
	 public void main_1(String[] args) {
	
		 // Needs the same seven arguments as the constructor; main_1 keeps them on this instance.
		 p_poduzece=args[0];
		 p_nivo=args[1];
		 p_skladiste=args[2];
		 p_trgovina=args[3];
		 p_godina=args[4];
		 p_status=args[5];
		 p_operater=args[6];
		 
		 try {
	         	// Loads settings before the opcije lookups below. A failure is only printed, and
	         	// the lookups still run.
	         	IniXml.IniXml();
	         } catch (Exception ep) { ep.printStackTrace();}
	    	
		 // Each lookup passes "N/A" as the fallback value.
		 helpDirectory	= IniXml.opcije.get("helpDirectory", "N/A");
         
	     databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
         pdfDirectory		= IniXml.opcije.get("pdfDirectory", "N/A");
         acrobatpath		= IniXml.opcije.get("acrobatpath", "N/A");
         
         dbDriver	= IniXml.opcije.get("dbDriver", "N/A");
         dbUrl		= IniXml.opcije.get("dbUrl", "N/A");
         dbUser		= IniXml.opcije.get("dbUser", "N/A");
         dbPassword	= IniXml.opcije.get("dbPassword", "N/A");
		 
		 
		  // No separator is inserted, so pdfDirectory must end with one: "C:/pdf/" gives
		  // "C:/pdf/Rekapitulacija primki.pdf".
		  sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
  		
		// Otvaranje baze
      	try {
      		
           	String databaseDriverName = dbDriver;
    		// Loads the driver class by name so DriverManager can find it. Any failure here or in
    		// getConnection leaves con null and is only printed.
    		Class.forName(databaseDriverName).newInstance();
    		con = DriverManager.getConnection(dbUrl , dbUser, dbPassword );
    				
       	
       	}
       	catch(Exception sqle) {
  			sqle.printStackTrace(); 
  			System.out.println(sqle.getMessage());
       	}
		

		
		// The shown frame is a new instance. helpDirectory is copied into it because its help
		// listener reads that frame's own field, while con stays on this instance.
		frame = new Pr01p06_21(args);
		((Pr01p06_21) frame).helpDirectory = helpDirectory;
		
		
        

		
		 frame.addWindowListener(
					new WindowAdapter(){
			    	   // Closes the connection held by the instance main_1 ran on. If con is null,
			    	   // the NullPointerException is caught and printed.
			    	   public void windowClosing(WindowEvent e) {
			    		   
			    		   // Close Database
			    	      	try {
			    		    	    con.close();
			    	        	}
			    	        	catch(Exception sqle) {
			    	    			sqle.printStackTrace(); 
			    	    			System.out.println(sqle.getMessage());
			    	        	}
			    		   
			    	       }
			           }	 
		 );

    	 
	   frame.setSize(700,300);
	   
	   Fun.center(frame);
	   
       frame.setVisible(true);
   
        
       
	 }
	    
	
}
