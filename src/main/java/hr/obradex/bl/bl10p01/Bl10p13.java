/*
 * Shows a parameter form for a report that lists payment slips by partner. The form takes a date
 * range, a partner code range, a cash-register code, a year-only flag and a sort order. The
 * constructor stores seven positional launch arguments, loads settings through IniXml, opens a
 * JDBC connection held in con, and builds the widgets; a window-closing listener closes that
 * connection. Pressing Ok copies the launch arguments and the current field texts and flags into a
 * positional string array and hands it to Bl10p13_1.main, so each array index is the contract
 * between the two classes. The help button opens a PDF named after w_prghelp inside the help
 * directory.
 */
package hr.obradex.bl.bl10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrbla_Combo;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class   Bl10p13 extends  MyJFrame implements ActionListener {

  	 /**
  	  * Base name of the help file; the help handler builds helpDirectory + "/" + w_prghelp +
  	  * ".pdf" from it.
  	  */
  	 public  String  w_prghelp="Bl10p13" ;
 	 public  String  helpDirectory  = "";	//----- u ovom direktoriju se nalaze PDF file sa helpom 
 	 public  String  databaseDirectory  = "";	//----- u ovom direktoriju se nalaze se baza  
 	 /**
 	  * Built in the constructor by plain concatenation with no separator, so pdfDirectory must end
 	  * with a path separator for the file to land inside that directory.
 	  */
 	 public  String  sNameOfPdf        = "" ; 	//----- puni naziv PDF maske
 	 public  String  acrobatpath      = "";
 	 private String pdfDirectory      = "";
 	 /**
 	  * Connection settings come from IniXml and each falls back to "N/A" when its key is missing;
 	  * loading the driver or connecting then fails, and the failure is only printed.
 	  */
 	 private String dbDriver      = "";
 	 private String dbUrl             = "";
 	 private String dbUser            = "";
 	 private String dbPassword        = "";
 	 /**
 	  * Pattern shared by both date fields; the constructor overwrites it from the settings, with
 	  * this same pattern as the fallback.
 	  */
 	 private String  dateFormat ="dd/MM/yyyy"  ;

 	/**
 	 * Opened once in the constructor and closed only by the window-closing listener; it stays null
 	 * when loading the driver or connecting fails.
 	 */
 	private Connection con ;
	
	private String   naziv_liste = "List._uplat._po partnerima"  ;       //---- Naziv liste ....
	/**
	 * Every launch parameter from here to p_operater is overwritten from args[0] to args[6] and
	 * forwarded unchanged as par[0] to par[6] when Ok is pressed.
	 */
	private String   p_poduzece  = "0" ;   //---- koji smo poduzeca ....
    private String   p_nivo      = "0" ;   //---- koji je nivo ....
    private String   p_skladiste = "0" ;   //---- koji je skladiste ....
    private String   p_trgovina  = "0" ;   //---- koja je trgovina ....
    private String   p_godina    = "0" ;  //----- u kojoj smo godini
    private String   p_status    = "0" ;  //----- Da li je lista pokrenuta iz menija (p_status = 1)
    private String   p_operater  = "" ;   //----- za kojega je prijava napravljena
    /**
     * Recomputed from b_skok on each Ok press and sent as par[11].
     */
    private String w_filter = ""  ;     //--- "1"-svaka blagajna na svojoj stranici, "0"-bez prijeloma
    
    // deklaracija radnih varijabli 
    protected JLabel   poruka       ;                //-- Poruka pri greskama.....

	/**
	 * Cash-register selector tied to w_blagaod; it is built with the company and shop codes parsed
	 * to int.
	 */
	public Tvrbla_Combo   Cvrblag  ;

    JFormattedTextField  w_blagaod      ;
    JFormattedTextField  w_sifpartod    ;
    JFormattedTextField  w_sifpartdo    ;
    JFormattedTextField  w_datumod      ;
    JFormattedTextField  w_datumdo      ;
    /**
     * Partner selectors tied to the two partner code fields; each receives the company code
     * args[0] as a string.
     */
    Tpartner_Combo           Csifpartod       ;
    Tpartner_Combo           Csifpartdo       ;
    private JCheckBox    b_skok           ;  //----- Da li da se svaka blagajna uvijek stampa na novoj stranici .....
    private JRadioButton button1          ;
    private JRadioButton button2          ;
    /**
     * Starts checked; sent as par[12], "1" when checked and "0" otherwise.
     */
    private JCheckBox    b_godina         ;  //----- Da li listati sve ili samo podatke iz akt.god !
    //------------------------------------------------------------------------



 	  //--------------------------------------
	  
	  public Bl10p13( String [] args ) {

	    super.setTitle("Listanje uplatnica po partnerima") ;
	    setSize(600,300)           ;      //--- postavljanje velicine ekrana
	    Fun.center(this)           ; 

	    //--- zapamtimo parametre koji su na nivou liste
	    p_poduzece    = args[0] ;   //---- koji smo poduzeca ....
	    p_nivo        = args[1] ;   //---- koji je nivo ....
	    p_skladiste   = args[2] ;   //---- koji je skladiste ....
	    p_trgovina    = args[3] ;   //---- koja je trgovina ....
	    p_godina      = args[4] ;  //----- u kojoj smo godini
        p_status      = args[5] ;  //----- Da li je lista pokrenuta iz menija (p_status = 1)
        p_operater    = args[6];  


        //----------------------------------------------------------------------------
        //--- preuzmi konstante 
        //----------------------------------------------------------------------------


      	try {
    		// A failure while loading the settings is printed and then ignored, so the reads below
    		// still run.
    		IniXml.IniXml() ;
    	} catch ( Exception ep) {
    		ep.printStackTrace() ; 
    	} ;  
    	
    	helpDirectory  = IniXml.opcije.get("helpDirectory" ,"N/A")  ;
    	databaseDirectory = IniXml.opcije.get("databaseDirectory" ,"N/A")  ;
    	pdfDirectory      = IniXml.opcije.get("pdfDirectory" ,"N/A")   ;
    	acrobatpath       = IniXml.opcije.get("acrobatpath" ,"N/A")    ;
    	dbDriver          = IniXml.opcije.get("dbDriver" ,"N/A")  ;
    	dbUrl             = IniXml.opcije.get("dbUrl" ,"N/A")  ;
    	dbUser            = IniXml.opcije.get("dbUser" ,"N/A")  ;
    	dbPassword        = IniXml.opcije.get("dbPassword" ,"N/A")  ;
    	dateFormat        = IniXml.opcije.get("dateFormat" , "dd/MM/yyyy")  ; 
    	
    	sNameOfPdf =   pdfDirectory  + naziv_liste +  ".pdf" ;       //------- masci za podatke u osnovi ima istoimeni file sa dodatkom pdf
 

        //-------------------------------------------------------------------
        //--- otvori bazu podataka
        //-------------------------------------------------------------------

        try {

	    	String databaseDriverName = dbDriver ;
	    	// Loads the driver class by name so it can register with DriverManager before the
	    	// connection is requested.
	    	Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(
			dbUrl,
			dbUser,
			dbPassword);

        } catch (Exception sqle) {
            // The form is still built after a failed connection, and the Ok path shown here never
            // uses con.
            sqle.printStackTrace();
			System.out.println(sqle.getMessage());
   		}

        //-- obavijest za zatvoriti bazu prilikom pritiska na X

        addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
        try {
        	// Any exception here, including the one raised when con is null, is swallowed so that
        	// closing the window always goes ahead.
        	con.close();
			} catch (Exception ee) {}
        }})   ;



       //-----------------------------------------------------------------------
       // Postavljanje formata  i osnovnih pocetnih vrijednosti za objekte
       //-----------------------------------------------------------------------


	   DecimalFormat f_sifpart = new DecimalFormat("#######0");
	   // Neither code pattern has a grouping separator, so 999999 is shown and later sent as
	   // "999999", not as a grouped number.
	   DecimalFormat f_blaga = new DecimalFormat("#0");
	   SimpleDateFormat f_datum   = new SimpleDateFormat(dateFormat);
	   
  	   w_blagaod       = new JFormattedTextField(f_blaga);
  	   w_sifpartod     = new JFormattedTextField(f_sifpart);
  	   w_sifpartdo     = new JFormattedTextField(f_sifpart);
  	   w_datumod       = new JFormattedTextField(f_datum);
  	   w_datumdo       = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  	   b_godina        = new JCheckBox()  ;
  	   b_skok          = new JCheckBox()  ;
  	   button1         = new JRadioButton("Datumu uplate",true);
       button2         = new JRadioButton("Br. uplatnice",false);
       // The group makes the two sort buttons mutually exclusive with button1 selected first;
       // par[13] becomes "1" for payment date and "0" for slip number.
       ButtonGroup group = new ButtonGroup();         //------------ objekti za sortiranje podataka .....
       group.add(button1);
       group.add(button2); 
                                                                                            
       
       //------ pocetne vrijednosti
  	   Calendar calendar = Calendar.getInstance();
  	   calendar.add(Calendar.DATE, -5);
                      
  	   // Integer.parseInt throws NumberFormatException on a non-numeric company or shop code,
  	   // which ends construction.
  	   Cvrblag         = new Tvrbla_Combo  (w_blagaod,15,Integer.parseInt(p_poduzece) , Integer.parseInt(p_trgovina) );    //---  blagajna


     //-- pocetne vrijednosti

       w_blagaod.setValue(   new Integer(0) );
	 // The default partner range runs from 0 to 999999, which spans every code of up to six
	 // digits.
	 w_sifpartod.setValue(   new Integer(0));
	 w_sifpartdo.setValue(   new Integer(999999));
  	 Csifpartod       = new Tpartner_Combo      (w_sifpartod,15,args[0] );    //---  partner
  	 Csifpartdo       = new Tpartner_Combo      (w_sifpartdo,15,args[0] );    //---  partner

 	 // Both dates start at today, so the default range is a single day.
 	 w_datumod.setValue(   new Date()  );       //---- pocetnu vrijednost datuma na danasnji datum
	 w_datumdo.setValue(   new Date()  );    //---- pocetnu vrijednost datuma na danasnji datum
                   
     //-- definiranje labela za objekte

    JLabel   w_blagaodLabel       = new JLabel("Za blagajnu"   );        // ----- za blagajnu prijave
	JLabel   w_sifpartodLabel       = new JLabel("Od partnera" );              //----- od sifre partnera
 	JLabel   w_sifpartdoLabel    = new JLabel("Do partnera");
 	JLabel   w_datumodLabel       = new JLabel("Od datuma");
 	JLabel   w_datumdoLabel        = new JLabel("Do datuma");
 	JLabel   bl_skok            = new JLabel("Svaka blagajna na svojoj stranici");   
 	JLabel   bl_godina            = new JLabel("Podaci samo iz godine prijave");      //----- podaci samo iz akt. god. ?
 	JLabel   l_sort             = new JLabel("Podatke sortirati po");               //---- sort podataka
 	

     //----------------------------------
     //--- povezivanje labela i objekata
     //-----------------------------------

    w_blagaodLabel.setLabelFor( w_blagaod   );
 	w_sifpartodLabel.setLabelFor( w_sifpartod  );
 	w_sifpartdoLabel.setLabelFor( w_sifpartdo  );
 	w_datumodLabel.setLabelFor(  w_datumod   );
 	w_datumdoLabel.setLabelFor(  w_datumdo   );
 	bl_skok.setLabelFor( b_skok  );

 	//---- definiranje helpova
    w_blagaod. setToolTipText( Fun.Convert(    "[ifra blagajne za koju se listaju podaci" ) );
 	w_sifpartod. setToolTipText( Fun.Convert("[ifra partnera od kojega se listaju podaci") );
 	w_sifpartdo. setToolTipText( Fun.Convert("[ifra partnera do kojgae se listaju podaci") );
 	w_datumod.   setToolTipText( "Datum uplate od kojega se listaju podaci" );
 	w_datumdo.   setToolTipText( "Datum uplate do kojega se listaju podaci" );
    b_godina.    setToolTipText( "Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?" );
    // Pre-checked, so par[12] is "1" unless the user clears it.
    b_godina.    setSelected( true ) ;
    

 	//------ formatiranje i ostali atributi definiranje prije rasporedjivnja

    w_blagaod.           setColumns( 3  );
    w_sifpartod.         setColumns( 5  );
    w_sifpartdo.         setColumns( 5  );
    w_datumod.           setColumns( 6  );
    w_datumdo.           setColumns( 6  );
    b_skok.              setSelected( false )  ;

    // A label full of spaces keeps the message row at a visible width while it holds no message.
    poruka              = new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red  );
  	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));      
    
    //----------------------------------------
    //---  Creates text
    //----------------------------------------
    
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // The one constraints object is reused for every cell, so this left inset applies to all
    // components in the grid.
    c.insets.left = 5;

    textControlsPane.setLayout(gridbag);  //-- jedan grid


    //----- od datuma i do dattuma
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;      //reset to default
    c.weightx = 0.0;                       //reset to default
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);
    

    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);
 
    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);

    c.gridx = 3;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);

    
    //----------  SIFRA partnera od-do
    c.gridx = 0;
    // Rows 1, 5, 6 and 9 hold no components, and GridBagLayout gives empty rows zero height, so
    // the gaps in gridy add no space.
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartodLabel, c);
    textControlsPane.add(w_sifpartodLabel);
    

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartod, c);
    textControlsPane.add(w_sifpartod);

    c.gridx = 2;
    c.gridy = 2;
    // The partner selector spans columns 2 and 3, next to its code field.
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpartod , c);
    textControlsPane.add(Csifpartod);


    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartdoLabel, c);
    textControlsPane.add(w_sifpartdoLabel);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartdo, c);
    textControlsPane.add(w_sifpartdo);

    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpartdo, c);
    textControlsPane.add(Csifpartdo);

                        
 
    //----------  BLAGAJNA
    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_blagaodLabel, c);
    textControlsPane.add(w_blagaodLabel);

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_blagaod, c);
    textControlsPane.add(w_blagaod);
    
    c.gridx = 2;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Cvrblag, c);
    textControlsPane.add(Cvrblag);




    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(bl_godina, c);
    textControlsPane.add(bl_godina);
           
    
    c.gridx = 2;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_godina, c);
    textControlsPane.add(b_godina);
    
    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sort, c);
    textControlsPane.add( l_sort );
    

    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button1, c);
    textControlsPane.add(button1);
    

    c.gridx = 2;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button2, c);
    textControlsPane.add(button2);


    //-------  PORUKA   
    c.gridwidth = GridBagConstraints.REMAINDER;     //make this component end the row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 10;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
                
    // A titled border with an empty title draws only the frame line, and the inner empty border
    // adds 5 pixels of padding.
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("")                                                       ,BorderFactory.createEmptyBorder(5,5,5,5)));
    //************************************************************************************
    //*****************                   BUTTONS             Formation 
    //************************************************************************************
           
    JPanel leftPane = new JPanel();
    // The vertical box stacks the form panel above anything added later.
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    

    leftPane.add(textControlsPane);
           
    
    JPanel p = new JPanel();
    JButton  wok           = new JButton("Ok");
    JButton  wcancel       = new JButton("Clear");
    JButton  whelp         = new JButton("Pomoć");

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

	
    wok.addActionListener( new ActionListener() {
   		public void actionPerformed(ActionEvent e) {
		   	 
   		   // Read again on every press, so the latest checkbox state is sent each time.
   		   if (b_skok.isSelected()) {
   			  w_filter ="1";
   		   } else {
   			  w_filter ="0";
   		   } ;	
		   	 
  		   // Eighteen empty strings; indices 8, 16 and 17 are never filled and are passed as
  		   // empty.
  		   String[] par = {"","","","","","","","","","","","","","","","","",""};
  		   
		   	par[0] = p_poduzece ;
		   	par[1] = p_nivo ;
		     	par[2] = p_skladiste ;
		   	par[3] = p_trgovina ;
		   	par[4] = p_godina ;
		   	par[5] = p_status ;
		    par[6] = "Bl10p13_1" ;
		   	
		    try {
		    	
		    	     par[6] =   p_operater  ;
		    	     // getText returns the text currently shown, so codes and dates are passed as
		    	     // strings in their display formats. With the defaults, an unchecked b_skok, a
		    	     // checked b_godina and button1 selected, the array gets par[11]="0",
		    	     // par[12]="1", par[13]="1", par[14]="0" and par[15]="999999".
		    	     par[7] =   w_blagaod.getText() ;
		    	     par[8] =   ""  ;
		    	     par[9] =   w_datumod.getText()  ;
		    	     par[10] =   w_datumdo.getText() ;		    	     
		    	     par[11] =  w_filter   ;
                     if (b_godina.isSelected()) {
		      			par[12] = "1" ;
		      		} else {
		      			par[12] = "0" ;
		      		};
                     
                     
                     if (button1.isSelected()) {
                    	 par[13] = "1" ;
                     } else  {
                    	 par[13] = "0" ;
                     }	;
                     
                     par[14] =   w_sifpartod.getText() ;
                     par[15] =   w_sifpartdo.getText() ;
		    	     
		    	 // The report runs in the same JVM through its static main. The message label is
		    	 // cleared only when that call returns normally; any exception is printed and the
		    	 // label is left as it was.
		    	 Bl10p13_1 myprg = new  Bl10p13_1()   ;
				 myprg.main(par) ;
				 poruka.setForeground(Color.red )  ;
				 poruka.setText(""); 
		    	     
			} catch (Exception ep) {
   				ep.printStackTrace() ; 
   			} ;
		    
   	   }}); 
    

    wcancel.addActionListener( new ActionListener() {
   		  public void actionPerformed(ActionEvent e) { }}); 
    

    whelp.addActionListener( new ActionListener() {
   	   public void actionPerformed(ActionEvent A)  {
   		   // Fun.run receives the help path as a one-element argument array, and any exception
   		   // from it is only printed.
   		   String[] ppp = { helpDirectory  + "/"	+ w_prghelp + ".pdf"	};  
   		   
   		try { 
			Fun.run(ppp)  ;
		} 
   		   catch ( Exception e) {
			e.printStackTrace();
		} ; 
   	}});
    
    p.add(wok);
    p.add(whelp);
       
    // BoxLayout lays out whatever children exist at layout time, so setting it after the buttons
    // are added still arranges them in a horizontal row.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
           
           
 
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
           
    contentPane.add(leftPane);
    contentPane.add(p);

           

    // The window shows the bordered form above the button row.
    setContentPane(contentPane);


  }  ;

  // Action 

  public void  actionPerformed(ActionEvent e) { }  ;


 /**
  * Any exception thrown while building the frame, for example from too few arguments or a
  * non-numeric company code, is printed followed by "Error in main", and no window is shown.
  */
 public static void main( String [] args ) {
        try {
       		Bl10p13 m = new  Bl10p13( args)   ;
               	m.setVisible(true);
        }
        	  catch(Exception e) {e.printStackTrace();System.out.println("Error in main");
        }
 }


}
