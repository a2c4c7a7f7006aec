/*
 * Builds and runs an article search window: the user sets ranges for article code, tax code and
 * goods group, a packaging type, an activity status, a free-text pattern and an optional barcode.
 * Pressing Ok turns these into a SQL condition fragment, stores it in the static
 * Mp21p01e2.sql_where, asks the parent window to refresh, and closes this window. Leaving the
 * barcode field runs a chain of lookups that replaces a barcode or catalog number with the numeric
 * article code. The constructor reads settings, opens the connection and builds the whole form.
 * The static main creates one instance and calls main_1 on it, which shows a second, separate
 * instance.
 */
package hr.obradex.mpvp.mp21p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RobAmb_Combo;
import hr.obradex.util.Tartikli_Combo;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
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
 * w_prghelp names the help file: the Help button opens helpDirectory/Mp21p01_62.pdf.
 */
public class Mp21p01_62 extends MyJFrame  implements ActionListener {     public String w_prghelp = "Mp21p01_62";     
 /**
  * helpDirectory is static, so every instance shares it, and both the constructor and main_1
  * overwrite it from the settings.
  */
 public static String helpDirectory  = "";      public String databaseDirectory = ""; 
 public String sNameOfPdf        = ""; 
 public String acrobatpath      = "";  
 public String pdfDirectory      = ""; 
 /**
  * Read from IniXml.opcije with "N/A" as the fallback. Only main_1 uses them, to open its own
  * connection through DriverManager; the constructor takes its connection from
  * IniXml.getConnection() instead.
  */
 public String dbDriver = "";                  public String dbUrl = "";                  public String dbUser = "";                  public String dbPassword = "";      
 public Connection con;     
 /**
  * The p_ session fields are filled from args[0] to args[6] and are passed on unchanged to the
  * combos and to the article picker.
  */
 public String naziv_cjenika    = "Rekapitulacija primki";	 public JFrame frame; 	 public String p_poduzece = "0";
 public String p_nivo = "0"; 		 public String p_skladiste    = "0"; 		 public String p_trgovina     = "0";
 public String p_godina       = "0";		 public String p_status      = "0";         public String p_operater      = "" ;

 public  String w_filter="";    
 /**
  * Red status line under the form, used for lookup errors; a blank text clears it.
  */
 protected JLabel poruka; 	 public String werrmsg="";
 
	 public  JFormattedTextField w_sifartod      ; 	 public  JFormattedTextField w_sifartdo      ; 	 
	 public  JFormattedTextField w_sifporod      ; 	 public  JFormattedTextField w_sifpordo      ; 
	 public  JFormattedTextField w_robod     ; 			 public  JFormattedTextField w_robdo     ; 
	 public  JFormattedTextField w_ambalaza  ; 	 public  JFormattedTextField w_uvjet     ; 
	 public  JFormattedTextField w_neaktivan ; 	 public  JFormattedTextField w_barcod   ;
	 public  final JButton        wartikli;
	public  Tporez_Combo     Csifporod;	 public  Tporez_Combo     Csifpordo;		 public  Trobgrup_Combo     Crobod;	 
	public  Trobgrup_Combo     Crobdo;	 public  RobAmb_Combo    Crobamb;
	 
	 public  JCheckBox b_sifart  ; 	public  JCheckBox b_nazart  ; 	public  JCheckBox b_robgrup ; 	 
	 public  JCheckBox b_porez   ; 	public  JCheckBox b_naziv   ; 	public  JCheckBox b_sifartc ;  
	 public  JCheckBox b_kat1    ; 	public  JCheckBox b_kat2    ; 
	/**
	 * p_artikal is static and holds the article range field that last had focus. The Artikli
	 * button passes it to Mp25p01_art.main.
	 */
	public  JCheckBox b_left; 	public  JCheckBox b_right;		public  static JComponent p_artikal; 
	/**
	 * Read once per constructor call from the company's Kljuc_001 / CHAR_SIFRA check. A value of 1
	 * sends the first focus to the text field w_uvjet instead of the article range; any read or
	 * parse failure gives 0.
	 */
	Mp21p01_62 f1;          public static int w_kljuc001_char_sifra =0; 
	/**
	 * Cleared after the first time w_sifartod gains focus, so the focus redirect to w_uvjet
	 * happens only once per window.
	 */
	boolean prvi_prolaz = true;

  /**
   * args must hold at least seven entries, and args[0] must parse as an int for the goods group
   * and packaging combos, otherwise construction fails with a runtime exception.
   */
  public Mp21p01_62(String[] args ,Mp21p01e2 parent) throws ParseException   
{  	     super.setTitle("Traženje artikala");
  	f1=this;
     try         {   IniXml.IniXml(); 
  	}       catch (Exception ep) {ep.printStackTrace();}
    helpDirectory       =  IniXml.opcije.get("helpDirectory","N/A");
	     databaseDirectory   =  IniXml.opcije.get("databaseDirectory","N/A");   
		acrobatpath         =  IniXml.opcije.get("acrobatpath","N/A");
		pdfDirectory        =  IniXml.opcije.get("pdfDirectory","N/A");                   
		dbDriver            = IniXml.opcije.get("dbDriver","N/A");                    	
		dbUrl               = IniXml.opcije.get("dbUrl","N/A");                       	
		dbUser              = IniXml.opcije.get("dbUser","N/A");                      	
		dbPassword          = IniXml.opcije.get("dbPassword","N/A");                      	
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf"; 
     	
	    // Connection failures are only printed, which leaves con null. The later CHAR_SIFRA read
	    // then falls back to 0, and the lookups and the Ok close each catch the resulting
	    // exception.
	    try                                                                                                                      
 	   {         con = IniXml.getConnection();         	                                                          
 	   }         catch (Exception sqle)      {           sqle.printStackTrace();   System.out.println(sqle.getMessage());    }    
 	   
	    p_poduzece  =  args[0];   
 	    p_nivo       =  args[1];       
 	    p_skladiste  =  args[2];       
 	    p_trgovina   =  args[3];   
 	    p_godina     =  args[4];   
 	    p_status    =  args[5];                  
 	    p_operater   =  args[6];	     
 	    
       // Example: a check value of " 1 " trims and parses to 1, which enables the focus redirect.
       try{  w_kljuc001_char_sifra  = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Kljuc_001","CHAR_SIFRA" ).trim());      }     
       catch (Exception ep) {w_kljuc001_char_sifra = 0;  }
	   
 	DecimalFormat f_sifart = new DecimalFormat( "########0" );	
 	DecimalFormat f_sifrogr = new DecimalFormat( "###0" );	
 	// A one-character mask that accepts any character. Together with the 30-position mask below,
 	// unused positions are padded with spaces, so every read of these fields trims first.
 	MaskFormatter f_ambalaza = new MaskFormatter("*");   
 	MaskFormatter f_naziv = new MaskFormatter("******************************");	
	w_sifartod = new JFormattedTextField(f_sifart);  w_sifartdo = new JFormattedTextField(f_sifart);   
	w_sifporod = new JFormattedTextField(f_sifrogr);  w_sifpordo = new JFormattedTextField(f_sifrogr);   
	w_robod = new JFormattedTextField(f_sifrogr);  w_robdo = new JFormattedTextField(f_sifrogr);   
	w_ambalaza = new JFormattedTextField(f_ambalaza);  w_uvjet = new JFormattedTextField(f_naziv); 
	// Status filter: 9 adds no condition; any other number adds t1.neaktivan equal to that number
	// when Ok is pressed.
	DecimalFormat f_neaktivan = new DecimalFormat( "#0" );	 w_neaktivan = new JFormattedTextField(f_neaktivan);w_neaktivan.setValue(new Integer(9));
    JLabel l_neaktivan=new JLabel(Fun.Convert("Neaktivan"));w_neaktivan.setToolTipText(Fun.Convert("9-svi inače po unešenom statusu 0-aktivan 1-neaktivan"));
	w_neaktivan.setColumns(2);

	
     b_sifart   = new JCheckBox();  
     b_nazart   = new JCheckBox();  
     b_robgrup  = new JCheckBox();  
     b_porez    = new JCheckBox();  
	// These defaults span the full ranges (articles 0..999999999, tax and goods group 0..9999,
	// packaging "*", empty text). An untouched form therefore adds only all-inclusive between
	// clauses and no other conditions.
	w_sifartod.setValue(new Integer(  0 )); w_sifartdo.setValue(new Integer(  999999999 ));
	w_sifporod.setValue(new Integer(  0 )); w_sifpordo.setValue(new Integer(  9999 ));
	w_robod.setValue(new Integer(  0 ));    w_robdo.setValue(new Integer(  9999 ));
	w_ambalaza.setValue(new String( "*"));	 w_uvjet.setValue(new String( ""));
	
	Tartikli_Combo Tartikliod= new Tartikli_Combo( w_sifartod, 25,p_poduzece);
	Tartikli_Combo Tartiklido= new Tartikli_Combo( w_sifartdo, 25,p_poduzece);
	
	Csifporod = new Tporez_Combo( w_sifporod,15,p_poduzece);
	Csifpordo = new Tporez_Combo( w_sifpordo,15,p_poduzece);
	// Unlike the tax combos, the goods group and packaging combos take the company as an int, so a
	// non-numeric p_poduzece fails here.
	Crobod = new Trobgrup_Combo( w_robod,15, Integer.parseInt(p_poduzece));
	Crobdo = new Trobgrup_Combo( w_robdo,15, Integer.parseInt(p_poduzece));
	Crobamb = new RobAmb_Combo( w_ambalaza,25, Integer.parseInt(p_poduzece));
	
	JLabel w_sifartodLabel      = new JLabel(Fun.Convert("Od artikla "));
	JLabel w_sifartdoLabel      = new JLabel(Fun.Convert("Do artikla")); 
	JLabel w_sifporodLabel      = new JLabel(Fun.Convert("Od poreza ")); 
	JLabel w_sifpordoLabel      = new JLabel(Fun.Convert("Do poreza ")); 
	JLabel w_robodLabel         = new JLabel(Fun.Convert("Od robne grupa ")); 
	JLabel w_robdoLabel         = new JLabel(Fun.Convert("Do robne grupe ")); 
	JLabel w_ambalazaLabel      = new JLabel(Fun.Convert("Roba/Ambala`a ")); 
	JLabel w_uvjetLabel         = new JLabel(Fun.Convert("Tekst "));
   
	w_sifartodLabel.setLabelFor(w_sifartod);
	w_sifartdoLabel.setLabelFor(w_sifartdo);
	w_sifporodLabel.setLabelFor(w_sifporod);
	w_sifpordoLabel.setLabelFor(w_sifpordo);
	w_robodLabel.setLabelFor(w_robod);
	w_robdoLabel.setLabelFor(w_robdo);
	w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));   
	w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
	w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
	w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));   
	w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
	w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));   
	w_ambalaza.setToolTipText(Fun.Convert(" A-ambala`a , R-roba, U usluge , '*' - sve"));
	w_uvjet.setToolTipText(Fun.Convert("Dio naziva ili karakter šifra artikla"));   
	w_sifartod.setColumns(6);w_sifartdo.setColumns(6); w_sifporod.setColumns(3);w_sifpordo.setColumns(3);   
	w_robod.setColumns(3);w_robdo.setColumns(3);
	w_ambalaza.setColumns(1);w_uvjet.setColumns(20);   
	
	w_barcod =   new JFormattedTextField(f_naziv);JLabel l_barcod=new JLabel(Fun.Convert("Barcod  "));
	w_barcod.setToolTipText(Fun.Convert("Barcod ili šifra artikla koju traćimo"));   
	w_barcod.setColumns(15);
	
	b_naziv   = new JCheckBox();b_naziv   .setSelected(false); JLabel l_naziv=new JLabel(Fun.Convert("po NAZIVU ")); 
	// Defaults: the text matches the catalog number (sifartc), not the name or the category
	// columns.
	b_sifartc = new JCheckBox();b_sifartc .setSelected(true);  JLabel l_sifartc=new JLabel(Fun.Convert("Traži po KATALOŠKOM BROJU ")); 
	b_kat1    = new JCheckBox();b_kat1    .setSelected(false); JLabel l_kat1=new JLabel(Fun.Convert("Kat1")); 
	b_kat2    = new JCheckBox();b_kat2    .setSelected(false); JLabel l_kat2=new JLabel(Fun.Convert("Kat2"));
	// Both wildcard boxes start selected, so by default the text matches anywhere in sifartc
	// ('%TEXT%'). Clearing one anchors that side.
	b_left  = new JCheckBox();b_left.setSelected(true);b_right  = new JCheckBox();b_right.setSelected(true);	
	
	poruka = new JLabel("                                    " );	  	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));                        
	// Fixed-height holder for the message label, centered above the Ok button by the layout.
	JPanel por= new JPanel(); por.setLayout(new GridLayout()); por.add(poruka); por.setPreferredSize(new Dimension(590,20));
	
	// Only on the first focus gain: if CHAR_SIFRA is 1, focus moves to the text field. The flag is
	// cleared either way.
	w_sifartod.addFocusListener(new FocusAdapter(){  public void focusGained(FocusEvent e){
        if (prvi_prolaz) { 
          if (w_kljuc001_char_sifra == 1){
       	   w_uvjet.requestFocus();}
     	   prvi_prolaz= false; }
                } });
	
	// Records which range field the Artikli picker should work on.
	w_sifartod.addFocusListener(new FocusAdapter(){  public void focusLost(FocusEvent e){
		     p_artikal = w_sifartod;
               } });
			
	
		// Pre-fills the upper bound with the lower one so a single article is selected. Example:
		// from 1234 and to 999999999 becomes to 1234. A lower bound of 0 leaves the upper bound
		// unchanged.
		w_sifartdo.addFocusListener(new FocusAdapter(){  public void focusGained(FocusEvent e){
			int    pom=Integer.parseInt(w_sifartod.getText().trim()); 
		if (pom>0){ w_sifartdo.setValue(pom);} p_artikal = w_sifartdo;
                  } });

		
	w_sifartdo.addFocusListener(new FocusAdapter(){  public void focusLost(FocusEvent e){
			p_artikal = w_sifartdo;
                 } });	
		
		
		
	// First tries the text as a barcode in tbarcod. On a hit, the field now holds the article code
	// and read_art_1 confirms it in tartikli. Otherwise it tries the text as a catalog number, and
	// on success verifies the code it found. Example: catalog number "ABC-1" is found with sifart
	// 1234, so the field becomes "1234", which is then checked in tartikli.
	w_barcod.addFocusListener(new FocusAdapter(){  public void focusLost(FocusEvent e){
		String pom = w_barcod.getText().trim(); 
       if (read_art_2()) {                   //nadji  u tbarcod po daniom barcodu
    	   read_art_1();  }                  //nadji  u tartikli po sifri iz tbarcod
       else { 
    	   if (read_art_1_1()){             //nadji  u tartikli po sifri unesenoi ili po barcodu
      	       read_art_1();   }
           }
                 } });
	
	
	
	
	
    JButton wok = new JButton("Ok");  	  wartikli = new JButton("Artikli");    JButton wcancel = new JButton(Fun.Convert("Clear"));    JButton whelp = new JButton(Fun.Convert("Pomo}")); 
	wok.setMnemonic(KeyEvent.VK_O);whelp.setMnemonic(KeyEvent.VK_H);wartikli.setMnemonic(KeyEvent.VK_A);
	// Passes the seven session values plus "0","0" and the last focused range field to the article
	// picker. par[6] ends up as the operator, because the assignment inside the try replaces
	// "Mp30p01_1".
	wartikli.addActionListener(new ActionListener()     {    public void actionPerformed(ActionEvent e)  	 	 	{
		String[] par = { "","","","","","","","","" };       	par[0] = p_poduzece;        par[1] = p_nivo; par[2] = p_skladiste; par[3] = p_trgovina;        par[4] = p_godina;  	par[5] = p_status;  par[6] = "Mp30p01_1";         
           try          {      par[6] =  p_operater;
     	       par[7] = "0" ; par[8] = "0" ;        
     	       Mp25p01_art.main( par, p_artikal);             	         poruka.setForeground(Color.red);          poruka.setText(Fun.Convert(" ")); 
           }                  catch (Exception ep)          {              ep.printStackTrace();          }     }     });

	wcancel.addActionListener(new ActionListener()   {    public void actionPerformed(ActionEvent e)	 {    }   });
	
	whelp.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent event)
               {
                  // The path is built on each click, so a helpDirectory changed later is picked
                  // up.
                  String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" } ;
                  try	     {  Fun.run(ppp); }
     	          catch (Exception e) { e.printStackTrace();}
   		      }
            });
    
  	// Builds the condition fragment. Every piece begins with " and", so the fragment only makes
  	// sense after an existing condition, and it uses the aliases t1 and t5, which the receiving
  	// query must define. Quotes in the user's text are doubled before they are inserted into
  	// literals.
  	wok.addActionListener(new ActionListener()     { public void actionPerformed(ActionEvent e)  	 	 	{
  		
  		String         where_1   = "";
  		String        s_left    = ""; String s_right  = "";
  		
  		// The wildcard boxes affect only the sifartc match. The name match always uses '%...%',
  		// and the category match uses equality.
  		if   ( b_left.isSelected() )    {s_left = "%"; }      // po lijevoj                    		
  		if   ( b_right.isSelected() )   {s_right = "%"; }      // po desnoj                    		
  		// Empty text adds no text or category condition at all; the category check sits inside the
  		// else branch.
  		if   ( w_uvjet.getText().trim().compareTo( "")  ==  0)  {where_1 = ""; }              
  		else {

  						
  							// Example: text "ab'c" with both wildcards set and name unchecked
  							// gives " and ( upper(t1.sifartc) like '%AB''C%' )". With the name box
  							// checked, the closing parenthesis moves to after the nazart
  							// alternative.
  							if  (b_sifartc.isSelected() ){  
  	  	  					   where_1 = where_1 + " and ( "
  	  	  					  +   "   upper(t1.sifartc)   like '" +s_left+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+s_right+ "' " ;
  	  	  				       if (b_naziv.isSelected()) {
  	  	  					   where_1 = where_1 + "    or upper(t1.nazart)    like '%" +w_uvjet.getText().trim().toUpperCase().replace("'", "''")+ "%' )" ;  }
  	  	  	                   else  {  where_1 = where_1 + " ) "; }
  	  	  	                                       }
  							else{  
  							       if  (b_naziv.isSelected() ){  
  	  	  					    	    where_1 = where_1 + " and ("
  	  	  					      +   "  upper(t1.nazart)    like '%" +w_uvjet.getText().trim().toUpperCase().replace("'", "''")+ "%' )" ;  
  	  	  				                       }  }
  	  	  	     // Kat1 and Kat2 give the same clause: the trimmed, upper-cased text must equal
  	  	  	     // novikat, novikat1 or novikat2 of t5.
  	  	  	     if  (b_kat1.isSelected() || b_kat2.isSelected() ){  
  					    	    where_1 = where_1 + " and ("
  					      +   "  trim(upper(t5.novikat))   =  '" +w_uvjet.getText().trim().toUpperCase().replace("'", "''")+ "' " 
  					 	      +   " or    trim(upper(t5.novikat1))  =  '" +w_uvjet.getText().trim().toUpperCase().replace("'", "''")+ "' " 
  						      +   " or    trim(upper(t5.novikat2))  =  '" +w_uvjet.getText().trim().toUpperCase().replace("'", "''")+ "'  )" ;  
  	  	  	     
  						}                         }
     
  		// A non-numeric barcode stops here with a message. Nothing is refreshed and the window
  		// stays open. Normally the barcode lookup on focus loss has already turned it into a
  		// numeric code.
  		if (w_barcod.getText().trim().compareTo( "")  !=  0)  
  	   {    		 
  			long sifart_barcod;
  			try { sifart_barcod = Long.parseLong(w_barcod.getText().trim()); }
  			catch (NumberFormatException nfe) {
  				poruka.setForeground(Color.red);   poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
  				return; }
   	 	where_1 = where_1 + " and t1.sifart = " +sifart_barcod; }   		
  
  		// The range fields are read as text and parsed. Their formats allow only digits without
  		// grouping, so "999999999" parses directly.
  		where_1 = where_1 + " and  t1.sifart  between " +Long.parseLong(w_sifartod.getText().trim())+" and "+Long.parseLong(w_sifartdo.getText().trim()); 
  
  		where_1 = where_1 + " and  t1.sifrogr  between " +Long.parseLong(w_robod.getText().trim())+" and "+Long.parseLong(w_robdo.getText().trim()); 
  	    
  		      where_1 = where_1 + " and  t1.sifpor  between " +Long.parseLong(w_sifporod.getText().trim())+" and "+Long.parseLong(w_sifpordo.getText().trim()); 
  	    
  		      // The comparison uses the untrimmed text, while the value that is inserted is
  		      // trimmed.
  		      if   ( w_neaktivan.getText().compareTo("9") !=  0)   
  	        {   where_1 = where_1 + " and  t1.neaktivan  =" + Long.parseLong(w_neaktivan.getText().trim()) + " " ;    }
     
  		      if  (w_ambalaza.getText().trim().compareTo( "*")  !=  0) 
  	        {  
  			// A space is appended to the value inside the literal. Example: "A" becomes " and
  			// t1.ambalaza  = 'A ' ".
  			where_1 = where_1 + " and  t1.ambalaza  = '" +w_ambalaza.getText().trim().replace("'", "''")+" "+ "' ";}

  	
  		poruka.setText(" ");
  		   	// The fragment is published through the static field shared with the parent, and the
  		   	// parent reloads through pomrefresh().
  		   	if ( Mp21p01e2.sql_where != where_1){
  		   	 Mp21p01e2.sql_where = where_1;
  	   	 	 parent.pomrefresh();  }
  		   	   	  	
	    // Closes this window's connection before disposing it, so this instance cannot run further
	    // lookups.
	    try      { con.close(); }   catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage()); }   
        f1.setVisible(false);  
		f1.dispose();
  	      }     });
  	
	
  	// Tabbing from the text field into this checkbox submits the form at once whenever some text
  	// was entered.
  	b_sifartc.addFocusListener(new FocusAdapter(){  public void focusGained(FocusEvent e){
			p_artikal = w_sifartdo; 
			                    
				String pom=w_uvjet.getText().trim();
			if (pom.compareTo("")!= 0){
				   wok.doClick();          }
			
                 }
	                                           
        });
  	
      
 	JPanel textControlsPane = new JPanel();
	 // Each entry ties an edge or center of a named component to another component's edge plus an
	 // offset. Example: w_sifartod.left = w_sifartodLabel.right+80. The names must match the keys
	 // passed to add below.
	 String[] constraints={  	
	                 
		           "w_sifartodLabel.top=form.top+20"  
	             , "w_sifartodLabel.left=form.left+20"  
	             , "w_sifartod.vcenter=w_sifartodLabel.vcenter"
	             , "w_sifartod.left=w_sifartodLabel.right+80"
	             , "Tartikliod.vcenter=w_sifartodLabel.vcenter"
	             , "Tartikliod.left=w_sifartod.right+20"
	             
	             , "w_sifartdoLabel.top=w_sifartodLabel.bottom+10"  
	             , "w_sifartdoLabel.left=form.left+20"  
	             , "w_sifartdo.vcenter=w_sifartdoLabel.vcenter"
	             , "w_sifartdo.left=w_sifartod.left"
	             , "Tartiklido.vcenter=w_sifartdoLabel.vcenter"
	             , "Tartiklido.left=w_sifartdo.right+20"
	             
	             , "w_sifporodLabel.top=w_sifartdoLabel.bottom+10"  
	             , "w_sifporodLabel.left=form.left+20"  
	             , "w_sifporod.vcenter=w_sifporodLabel.vcenter"
	             , "w_sifporod.left=w_sifartod.left"
	             , "Csifporod.vcenter=w_sifporodLabel.vcenter"
	             , "Csifporod.left=w_sifartdo.right+20"
	             
	             , "w_sifpordoLabel.top=w_sifporodLabel.bottom+10"  
	             , "w_sifpordoLabel.left=form.left+20"  
	             , "w_sifpordo.vcenter=w_sifpordoLabel.vcenter"
	             , "w_sifpordo.left=w_sifartod.left"
	             , "Csifpordo.vcenter=w_sifpordoLabel.vcenter"
	             , "Csifpordo.left=w_sifartdo.right+20"
	             
	             , "w_robodLabel.top=w_sifpordoLabel.bottom+10"  
	             , "w_robodLabel.left=form.left+20"  
	             , "w_robod.vcenter=w_robodLabel.vcenter"
	             , "w_robod.left=w_sifartod.left"
	             , "Crobod.vcenter=w_robodLabel.vcenter"
	             , "Crobod.left=w_sifartdo.right+20"
	             
	             , "w_robdoLabel.top=w_robodLabel.bottom+10"  
	             , "w_robdoLabel.left=form.left+20"  
	             , "w_robdo.vcenter=w_robdoLabel.vcenter"
	             , "w_robdo.left=w_sifartod.left"
	             , "Crobdo.vcenter=w_robdoLabel.vcenter"
	             , "Crobdo.left=w_sifartdo.right+20"
	             
	             , "w_ambalazaLabel.top=w_robdoLabel.bottom+10"  
	             , "w_ambalazaLabel.left=form.left+20"  
	             , "w_ambalaza.vcenter=w_ambalazaLabel.vcenter"
	             , "w_ambalaza.left=w_sifartod.left"
	             , "Crobamb.vcenter=w_ambalazaLabel.vcenter"
	             , "Crobamb.left=w_sifartdo.right+20"
	            
	             , "w_uvjetLabel.top=w_ambalazaLabel.bottom+10"  
	             , "w_uvjetLabel.left=form.left+20"  
	             
	             , "b_left.vcenter=w_uvjetLabel.vcenter" 
		         , "b_left.left=w_sifartod.left" 
		       
	             , "w_uvjet.vcenter=w_uvjetLabel.vcenter"
	             , "w_uvjet.left=b_left.right+2"
 	             , "b_right.vcenter=w_uvjetLabel.vcenter" 
		         , "b_right.left=w_uvjet.right+2" 
		        
	             
	            
	             , "l_sifartc.top=w_uvjetLabel.bottom+10"  
	             , "l_sifartc.left=form.left+20"  
	             
	             , "b_sifartc.vcenter=l_sifartc.vcenter" 
		         , "b_sifartc.left=l_sifartc.right+10" 
		         
	             , "l_naziv.top=l_sifartc.top"  
	             , "l_naziv.left=b_sifartc.right+10"  
	             
	             , "b_naziv.vcenter=l_naziv.vcenter" 
		         , "b_naziv.left=l_naziv.right+10" 
		      
	             , "l_kat1.top=l_sifartc.top"  
	             , "l_kat1.left=b_naziv.right+10"  
	             
	             , "b_kat1.vcenter=l_naziv.vcenter" 
		         , "b_kat1.left=l_kat1.right+10" 
		      
	             , "l_kat2.top=l_sifartc.top"  
	             , "l_kat2.left=b_kat1.right+10"  
	             
	             , "b_kat2.vcenter=l_naziv.vcenter" 
		         , "b_kat2.left=l_kat2.right+10"  
		         
		        
		       , "l_barcod.top=l_sifartc.bottom+10"  
		       , "l_barcod.left=form.left+20"  
		       
		       , "w_barcod.vcenter=l_barcod.vcenter" 
		       , "w_barcod.left=w_sifartod.left" 
		        
		       , "l_neaktivan.top=l_barcod.bottom+10"  
	           , "l_neaktivan.left=form.left+20" 
	           , "w_neaktivan.vcenter=l_neaktivan.vcenter"
	           , "w_neaktivan.left=w_sifartod.left"
	
	           , "por.bottom=wok.top-4"  
	           , "por.hcenter=form.hcenter" 
	           
		     , "wok.bottom=form.bottom-8"  
		     , "wok.left=form.left+200" 
			
			 , "whelp.bottom=wok.bottom"
			 , "whelp.top=wok.top"
			 , "whelp.left=wok.right+20"
			
			

			
			                         };
	 // Debug output of the layout is turned off.
	 XmFormLayout mfm = new XmFormLayout( constraints );
	
	mfm.setDebug (false); 
	textControlsPane.setLayout(mfm);
	
	textControlsPane.setPreferredSize(new Dimension(300,300));
	// The first argument is the constraint name, and it must match the name used in the constraint
	// strings for placement to apply.
	textControlsPane.add("w_sifartodLabel"    ,w_sifartodLabel     );	
	textControlsPane.add("w_sifartod" ,w_sifartod);	
	textControlsPane.add("Tartikliod" ,Tartikliod);	
	textControlsPane.add("w_sifartdoLabel"    ,w_sifartdoLabel     );	
	textControlsPane.add("w_sifartdo" ,w_sifartdo);	
	textControlsPane.add("Tartiklido" ,Tartiklido);	
	textControlsPane.add("w_sifporodLabel"    ,w_sifporodLabel     );	
	textControlsPane.add("w_sifporod" ,w_sifporod);	
	textControlsPane.add("Csifporod" ,Csifporod);	
	textControlsPane.add("w_sifpordoLabel"    ,w_sifpordoLabel     );	
	textControlsPane.add("w_sifpordo" ,w_sifpordo);	
	textControlsPane.add("Csifpordo" ,Csifpordo);	
	textControlsPane.add("w_robodLabel"    ,w_robodLabel     );	
	textControlsPane.add("w_robod" ,w_robod);	
	textControlsPane.add("Crobod" ,Crobod);	
	textControlsPane.add("w_robdoLabel"    ,w_robdoLabel     );	
	textControlsPane.add("w_robdo" ,w_robdo);	
	textControlsPane.add("Crobdo" ,Crobdo);	
	textControlsPane.add("w_ambalazaLabel"    ,w_ambalazaLabel     );	
	textControlsPane.add("w_ambalaza" ,w_ambalaza);	
	textControlsPane.add("Crobamb" ,Crobamb);	
	textControlsPane.add("b_left" ,b_left);	
	textControlsPane.add("w_uvjetLabel"    ,w_uvjetLabel     );
	textControlsPane.add("w_uvjet" ,w_uvjet);
	textControlsPane.add("b_right" ,b_right);
	textControlsPane.add("l_sifartc" ,l_sifartc);
	textControlsPane.add("b_sifartc" ,b_sifartc);
	textControlsPane.add("l_naziv" ,l_naziv);
	textControlsPane.add("b_naziv" ,b_naziv);
	textControlsPane.add("l_kat1" ,l_kat1);
	textControlsPane.add("b_kat1" ,b_kat1);
	textControlsPane.add("l_kat2" ,l_kat2);
	textControlsPane.add("b_kat2" ,b_kat2);
	textControlsPane.add("w_barcod" ,w_barcod);
	textControlsPane.add("l_barcod" ,l_barcod);
	textControlsPane.add("l_neaktivan" ,l_neaktivan);
	textControlsPane.add("w_neaktivan" ,w_neaktivan);
	textControlsPane.add("por" ,por);
	textControlsPane.add("whelp" ,whelp);
	textControlsPane.add("wok" ,wok);
	              
                                           
    setContentPane( textControlsPane);
    // Repeats the CHAR_SIFRA focus choice for when the window opens. The focus listener on
    // w_sifartod covers the case where focus lands there first.
    if (w_kljuc001_char_sifra == 1){
 	   w_uvjet.requestFocus();}
} 
  
  public void actionPerformed(ActionEvent e){}
  

  /**
   * Confirms that the numeric code now in w_barcod exists in tartikli for the company. It returns
   * false with a message on a non-numeric value or a missing row, and false after printing on SQL
   * errors.
   */
  private boolean read_art_1() {

      try
      {
       // The value is parsed only to prove it is numeric before it is concatenated into the query.
       Long test= Long.parseLong(w_barcod.getText().trim());
      }
      catch (Exception e) { 
         poruka.setForeground(Color.red);                        poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
         return false; }        	    

	 String sql  = "select * from tartikli  where sifart   = "
                +    w_barcod.getText().trim().toUpperCase()+ "   and poduzece = "+p_poduzece.trim(); ;	 
	 try
     {  Statement stmt_read = con.createStatement();  		 
  	    ResultSet rs = stmt_read.executeQuery(sql);
  	    // No row means the code is unknown for this company.
  	    if (!rs.next()){
       	  poruka.setForeground(Color.red);  poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
       	  stmt_read.close(); return false; }                  
        stmt_read.close();         
	     }
	 catch (Exception sqle){        sqle.printStackTrace();
	  System.out.println(sqle.getMessage() );	      return false; 	     }
      return true;
}     
  
  /**
   * Looks up the entered text as a catalog number, comparing it to the trimmed sifartc. On a hit
   * it replaces the field with the article code. An empty field returns true without a query.
   */
  private boolean read_art_1_1() {
	  
	   if ( w_barcod.getText().trim().compareTo( "")  ==  0)  {
		   return true; 
	   }
	  
 	// The text is bound as a parameter. Only the company code is concatenated.
 	String sql  = "select * from tartikli  where trim( from sifartc) = ?"
                +  "   and poduzece = "+p_poduzece.trim(); ;	 
	 try{  PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
 	    ResultSet rs = stmt_read.executeQuery();
 	    if (!rs.next()){
      	  poruka.setForeground(Color.red);  poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
      	  stmt_read.close(); return false; }                  
       // The caller then verifies this code with read_art_1.
       w_barcod.setValue(new String(rs.getString("sifart")));
       stmt_read.close();         }
	 catch (Exception sqle){      sqle.printStackTrace();
	                             System.out.println(sqle.getMessage() );
	                          	  return false; 	     }
      return true;
}  
 
  
  /**
   * Looks up the entered text in tbarcod for the company, excluding rows whose barcode is blank.
   * On a hit it replaces the field with the mapped article code. A miss sets no message, so the
   * caller can fall back to the catalog lookup.
   */
  private boolean read_art_2() {
	 String sql  =  " select * from tbarcod  where barcode = ?"
                     + " and trim(barcode)!= ''" +" and poduzece = "+p_poduzece.trim(); ;	 
                     
	 try
     {  PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
  	    ResultSet rs = stmt_read.executeQuery();
  	    if (!rs.next()){
       	  stmt_read.close(); return false; }                  
        // From here on, w_barcod holds an article code, not a barcode.
        w_barcod.setValue(new String(rs.getString("sifart")));
        stmt_read.close();         
	     }
	 catch (Exception sqle){        sqle.printStackTrace();
	                                  System.out.println(sqle.getMessage() );
	                            	  return false; 	     }
      return true;
}     


  /**
   * Called on an already constructed instance. It re-reads the session values and settings, opens
   * its own DriverManager connection in this instance's con, then builds and shows a new window,
   * which gets its connection from IniXml.getConnection() in its constructor.
   */
  public void main_1(String[] args ,Mp21p01e2 parent) {

        p_poduzece  =  args[0];   
   	    p_nivo       =  args[1];       
   	    p_skladiste  =  args[2];       
   	    p_trgovina   =  args[3];   
   	    p_godina     =  args[4];   
   	    p_status     =  args[5];      
   	    p_operater   =  args[6];	     
     try         {   IniXml.IniXml(); 
  	}       catch (Exception ep) {ep.printStackTrace();}
    helpDirectory       =  IniXml.opcije.get("helpDirectory","N/A");
       
      		databaseDirectory   =  IniXml.opcije.get("databaseDirectory","N/A");   
 		acrobatpath         =  IniXml.opcije.get("acrobatpath","N/A");
 		pdfDirectory        =  IniXml.opcije.get("pdfDirectory","N/A");                   
 		dbDriver            =  IniXml.opcije.get("dbDriver","N/A");                    	
 		dbUrl               =  IniXml.opcije.get("dbUrl","N/A");                       	
 		dbUser              =  IniXml.opcije.get("dbUser","N/A");                      	
 		dbPassword          =  IniXml.opcije.get("dbPassword","N/A");                      	
 		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf"; 
         
 	    // The driver class is loaded by name before connecting; a failure is only printed.
 	    try      {  String databaseDriverName = dbDriver;    	                
 	               Class.forName(databaseDriverName).newInstance();    				                            
                   con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
                   
     }      catch (Exception sqle){       sqle.printStackTrace();  System.out.println( sqle.getMessage());     }
     
     // The window closing handler is empty; the window is 600x450 and centered.
     try      {  frame = new Mp21p01_62(args,parent);
   		 frame.addWindowListener(new WindowAdapter() {
		       public void windowClosing(WindowEvent e) { }    });
   		 frame.setSize(600, 450); Fun.center(frame);
   		   frame.setVisible(true);           }
     catch (Exception sqle){   sqle.printStackTrace();    System.out.println(sqle.getMessage());   }
     // Closes the connection opened above unless it is the same object that IniXml.getConnection()
     // returns.
     try      { if (con != IniXml.getConnection()) con.close(); }   catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage()); }
}
  
  /**
   * The instance created here is used only to run main_1. The visible window is the second
   * instance that main_1 creates.
   */
  public static void main (String[] args ,Mp21p01e2 parent) {
	  
	 		
			try
				{	Mp21p01_62 m = new Mp21p01_62(args,parent) ;                                                 
	  m.main_1(args,parent);
	 				 }
       			catch (Exception sqle)	   {		sqle.printStackTrace();     System.out.println( sqle.getMessage());		}
	  
  }
}
