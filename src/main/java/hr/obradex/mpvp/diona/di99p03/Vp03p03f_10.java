/*
 * Builds a small form that turns the rows ticked in the parent Vp03p03f table into lines of a new
 * Mp41p01f_1 document. The constructor reads positional arguments and IniXml settings, opens a
 * JDBC connection into the static conn, reads the store's ira flag and defaults through Fun, then
 * lays out the fields. Pressing Ok runs pretvorba_001 with autocommit off. For each ticked row it
 * archives the source line, copies article, quantity, gross price and rebate into the destination
 * form and clicks its Ok, then zeroes quantity and rebate on the source line and saves it through
 * Vp03p02_1. One commit follows the loop, and any exception rolls everything back.
 */
package hr.obradex.mpvp.diona.di99p03;

import hr.obradex.mpvp.mp41p01f.Mp41p01f_1;
import hr.obradex.mpvp.vp03p01.Vp03p02_1;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvrplac_Combo;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The class-level actionPerformed is empty; every button's work is done by the anonymous listeners
 * attached in the constructor.
 */
public class Vp03p03f_10  extends MyJFrame implements ActionListener {

    //****************************************************************
    // GUI - DIO 
    //****************************************************************
    public  String  w_prghelp      = "Vp03p03f_10" ; // ime forme
    /**
     * This and the path and database fields below are filled from IniXml in the constructor, each
     * read with "N/A" as the fallback argument.
     */
    public  String  helpDirectory  = ""            ; //  i.e. /var/lib/tomcat4/webapps/struts-blank/help
    public  String  databaseDirectory = "" ; //  i.e. /var/lib/tomcat4/webapps/struts-blank/database
    public  String  sNameOfPdf     = "" ;  //  pdfDirectory + naziv_cjenika + ".pdf"
    public  String  acrobatpath    = "";
    public  String  pdfDirectory   = "";
    public  String  dbDriver       =  ""; 
    public  String  dbUrl          =  "";
    public  String  dbUser         =  "";
    public  String  dbPassword     =  "";
    /**
     * Static, so every instance of this class shares one reference; each constructor assigns a
     * fresh connection to it, and all SQL in this class, including the transaction in
     * pretvorba_001, runs on whichever connection was assigned last.
     */
    public  static Connection  conn           ;
    public  String  naziv_cjenika  = "Rek_ulaza" ; 
    /**
     * Assigned only by main_1, which stores the instance it creates and shows there.
     */
    public  JFrame  frame          ;
            //************************************************************
    public String p_poduzece      = "0";  // Poduzece
    public String p_nivo          = "0";  // Nivo
    public String p_skladiste     = "0";  // Skladiste
    public String p_trgovina      = "0";  // Trgovina
    public String p_godina        = "0";  // Godina
    public String p_status        = "0";  // Status
    public String p_operater      = "";   // Operater
    public String p_tipizda       = "";   // Tip izdatnice   
    /**
     * Used as the destination partner in otvori_novu_fakturu only when the b_999999 checkbox is
     * not ticked.
     */
    public String p_sifpart       = "0";  // Sifra partnera kojeg zelimo poistovjetiti sa kupcem '999999'
    public String p_9             = "";   // Nepostojeca
    public String p_10            = "";   // Nepostojeca 
    public String w_filter        = "";   // where dio za taster 
    protected JLabel poruka;
    public String   werrmsg ="";
    //****************************************************************
    // VARIJABLE VEZANE ZA PROVJERE 
    //****************************************************************
    public  JFormattedTextField     w_redbr        ; // REDBR
    public  JFormattedTextField     w_datum        ; // DATPREM
    public  JFormattedTextField     w_siftrg       ; // SIFTRG
    public  JFormattedTextField     w_sifplac      ; // SIFPLAC 
    /**
     * Counters and flags below keep their initial values unless a line in this class assigns them.
     */
    public    int            insert_redbri = 0 ;
    public    int            w_dali_ira    = 0 ;
    /**
     * Set by read_ttrgovin from column ira of the store row, or 0 when no row matches.
     */
    public    int            w_ira         = 0 ;
    public    Ttrgovine_Combo   Ctrgovine  ;
    public    Tvrplac_Combo     Cvrplac    ;
    public    JCheckBox         b_999999   ;
    public    JButton           wok        ;
    public    int               insert_brojtk = 0 ;
    public    String            w_sifpor      = "" ; 
    public    String            w_nazkasa     = "" ;
    public    String            w_nazplac     = "" ;  
    public    String            w_pdvbroj     = "" ;
    public    int               insert_brojizd = 0 ;
    public    int              insert_brojfak  = 0 ;
    public    int               w_dali_300     = 0 ;
    public    int               w_dali_310     = 0 ;
    /**
     * Default payment code read through Fun.GetCheck; it becomes the initial value of w_sifplac.
     */
    public    int               w_def_obracpp  = 0 ;
    public    int               w_def_sifprom  = 0 ;
    /**
     * Read through Fun.GetChk in the constructor.
     */
    public    int               w_dali_999999  = 0 ;
    /**
     * Destination form, created once per run by otvori_novu_fakturu and then filled one line at a
     * time by dodaj_dest_stavku.
     */
    public    Mp41p01f_1        w_dest_izd     ;
    /**
     * Source document form, replaced by otvori_izdatnicu_u_obradi whenever the ticked rows move to
     * a different document number.
     */
    public    Vp03p02_1         w_source_izd   ;
    /**
     * Self reference, so the anonymous Ok listener can hide and dispose this frame.
     */
    public    Vp03p03f_10       glavni         ;
    public    String            minus_moze     = "" ;
    /**
     * args must hold at least 16 elements because index 15 is read; tf is the parent whose table
     * jt is walked when Ok is pressed.
     */
    public Vp03p03f_10(String[] args, final Vp03p03f tf) {
    	
      setTitle("Kreiranje računa MP za odabrane stavke"); //  Title        
      setSize(500, 250);            
      Fun.center(this);  // Centriraj formu na sredini ekrana
      glavni  = this ;
	 	  
       //****************************************************************
      // Load parameters from Com line
      //****************************************************************     

      p_poduzece      = args[0];  // Poduzece
      p_nivo          = args[1];  // Nivo
      p_skladiste     = args[2];  // Skladiste
      p_trgovina      = args[3];  // Trgovina
      p_godina        = args[4];  // Godina
      p_status        = args[5];  // Status
 
      p_operater      = args[6];  // Operater
      p_tipizda       = args[7];  // Tip izdatnice   
      p_sifpart       = args[8];  // Sifra partnera kojeg zelimo poistovjetiti sa kupcem '999999'
      p_9             = "";  // Nepostojeca
      p_10            = "";  // Nepostojeca 
      // With fewer than 16 arguments this throws ArrayIndexOutOfBoundsException before any window
      // is built.
      minus_moze      = args[15] ; 

      /********************************************************************
       * Dohvati help directory iz inicijalizacijske datoteke WAR-a
       ********************************************************************/
      try {
    	  // A failure here is only printed, and the get calls below then run on whatever
    	  // IniXml.opcije holds.
    	  IniXml.IniXml() ;      
    	  } catch( Exception ep ){ 
    		  ep.printStackTrace();
    		  };
    	  
      helpDirectory    = IniXml.opcije.get( "helpDirectory"    , "N/A"  ) ;
      databaseDirectory= IniXml.opcije.get( "databaseDirectory", "N/A"  ) ;
      pdfDirectory     = IniXml.opcije.get( "pdfDirectory"     , "N/A"  ) ;
      acrobatpath      = IniXml.opcije.get( "acrobatpath"      , "N/A"  ) ;
      dbDriver         = IniXml.opcije.get( "dbDriver"         , "N/A"  ) ;
      dbUrl            = IniXml.opcije.get( "dbUrl"            , "N/A"  ) ;
      dbUser           = IniXml.opcije.get( "dbUser"           , "N/A"  ) ;
      dbPassword       = IniXml.opcije.get( "dbPassword"       , "N/A"  ) ;

      sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";     

      /********************************************************************
       * Zapocni spajanje sa bazom podataka                               *
       ********************************************************************/
      try {
    	  String   databaseDriverName= dbDriver ;
          // Loading the driver class by name registers it with DriverManager for drivers that
          // self-register in a static block.
          Class.forName(databaseDriverName).newInstance();
          conn = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    	}catch(Exception sqle){
    	    // Error 
    		sqle.printStackTrace();
    		// On failure conn keeps its previous value, which is null for the first instance;
    		// read_ttrgovin checks for that, but the Fun calls that follow receive it as is.
    		System.out.println(sqle.getMessage());
    		};
      /********************************************************************  
       * Windows listener        
       ********************************************************************/
    	this.addWindowListener(new WindowAdapter() {
        // Closing the window closes the shared static connection; any exception, including one
        // from a null conn, is printed and swallowed.
        public void windowClosing(WindowEvent e) {
        			try {conn.close();
        			}catch(Exception sqle)   {
        		            // Error 
        			        sqle.printStackTrace();
        			        System.out.println(sqle.getMessage());
        			      };
        			};     
        });   		
   
      /********************************************************************  
       * Ucitaj parametre u karakterske stringove 
       ********************************************************************/
      read_ttrgovin() ;
      // upitaj za nacin obracuna default-an SIFPLAC
      w_def_obracpp  = Integer.parseInt(Fun.GetCheck(conn,p_poduzece ,"Mp41p01_1","SIFPLAC").trim()) ;
      w_def_sifprom  = Integer.parseInt(Fun.GetCheck(conn,p_poduzece ,"Mp41p01_1","SIFPROM").trim()) ;        
      
      w_dali_999999  = Fun.GetChk(conn,p_poduzece ,"Vp04p03",18) ; 
       
      /********************************************************************  
       * Block define formaters for record 
       ********************************************************************/    
    
      z:{
    	  
      // Labeled block that only scopes the formatters; nothing breaks out of it. "#####0" prints
      // at least one digit with no grouping, so 0 shows as "0" and 1234 as "1234".
      DecimalFormat          f_redbr       = new DecimalFormat("#####0");
                         	       
      DecimalFormat          f_sifra       = new DecimalFormat("###0");
          

      // Day.month.four-digit-year pattern with two-digit day and month, used both to show and to
      // parse w_datum.
      SimpleDateFormat       f_datum       = new  SimpleDateFormat("dd.MM.yyyy");

       // Panel za unos zadanih vrijednosti 
      w_redbr        = new JFormattedTextField(f_redbr);
      
        
      w_datum        = new JFormattedTextField(f_datum); 
    
      w_siftrg       = new JFormattedTextField(f_sifra);
      w_sifplac      = new JFormattedTextField(f_sifra);
  
      // Postavi default-ne vrijednosti
      Calendar currentDate = Calendar.getInstance();        
      // Defaults: today's date, order number 0 and payment code 0; the order number and payment
      // code are overwritten later in the constructor.
      w_datum.setValue(currentDate.getTime()) ;
      w_redbr.setValue(new Integer(0));
      w_sifplac.setValue(new Integer(0));
      }   /* end of z: */	

      // Postavi labele za unos zadanih vrijednosti */
      Ctrgovine = new  Ttrgovine_Combo(w_siftrg, 15, Integer.parseInt(p_poduzece));
      Cvrplac   = new  Tvrplac_Combo  (w_sifplac, 15, p_poduzece);
     
      JLabel w_redbrLabel          = new JLabel(Fun.Convert("Radni nalog "));
      JLabel w_datumLabel          = new JLabel(Fun.Convert("Promet za dan  "));
      JLabel w_siftrgLabel         = new JLabel(Fun.Convert("Trgovina "));
      JLabel l_sifplac        = new JLabel(Fun.Convert("Šifra plaćanja "));

           /* Postavi labele i default vrijednosti za labele */
      w_redbrLabel.setLabelFor(w_redbr);
      w_datumLabel.setLabelFor(w_datum);
      w_siftrgLabel.setLabelFor(w_siftrg);
          
      w_redbr.setToolTipText(Fun.Convert("Radni nalog"));
      w_datum.setToolTipText(Fun.Convert("Datum kada je napravljen promet "));
      w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine na kou ide račun"));
      w_sifplac.setToolTipText(Fun.Convert("[ifra plaćanja u MP"));

      w_redbr.setColumns(6);
      w_datum.setColumns(6);
      w_siftrg.setColumns(6);
      w_sifplac.setColumns(6);
    
      // Checkbox za kupca 999999 
      
      b_999999 = new JCheckBox() ;
      JLabel l_999999           = new JLabel(Fun.Convert("Kupac 999999"));
      b_999999.setSelected(true); 

      // The order number field is fixed at 1 and made read-only together with the date.
      w_redbr.setValue(new Integer(Integer.parseInt("1"))) ;
      w_redbr.setEditable(false);
      w_datum.setEditable(false);
      w_datum.requestFocus(); 

      poruka    = new JLabel("                                      ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    	
      // Any focus reaching the read-only order number field is passed on to w_siftrg.
      w_redbr.addFocusListener(new FocusAdapter() {
          public void focusGained(FocusEvent e)
          {
       	   w_siftrg.requestFocus();
          }
          });	
      //************************* 
      w_datum.addFocusListener(new FocusAdapter() {
          public void focusGained(FocusEvent e)
          {
       	   w_datum.requestFocus() ;
       	   }
          });	
         
      /********************************************************************  
       * Postavi labele i ulazna polja u panel
       ********************************************************************/
      JPanel textControlsPane = new JPanel();
      // One GridBagConstraints object is reused for every component, so anchor, fill, weights and
      // insets carry over and only gridx, gridy and the spans are reset for each add.
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      c.insets.left = 5;  // 5 pixela razmaka s lijeva
 /* define frame layout manager according gridbag rules */
      textControlsPane.setLayout(gridbag);
 /* posloziti labele i ulaze: provjeriti proracun gridx i gridy polja */

 /* prva labela */
 c.anchor  = GridBagConstraints.WEST   ;
 c.fill    = GridBagConstraints.NONE ;    // reset to default
 c.weightx = 0   ;                        // reset to default
 c.weighty = 0   ;                        // reset to default
 c.insets.top    = 5  ;  // 5 pixela na više
      
 // Rows 1 to 5 hold a label in column 0 and its input in column 1; the store and payment rows also
 // put their combo in column 2.
 c.gridx = 0     ;
 c.gridy = 1     ;
 c.gridwidth  = 1 ;
 c.gridheight = 1 ;    
 gridbag.setConstraints(w_redbrLabel, c);
 textControlsPane.add(w_redbrLabel);     

 c.gridx = 1     ;
 c.gridy = 1     ;
 c.gridwidth  = 1 ;
 c.gridheight = 1 ;    
 gridbag.setConstraints(w_redbr, c);
 textControlsPane.add(w_redbr);

 /* Druga labela */
 
 c.gridx = 0     ;
 c.gridy = 2     ;
 c.gridwidth  = 1 ;
 c.gridheight = 1 ;    
 gridbag.setConstraints(w_datumLabel, c);
 textControlsPane.add(w_datumLabel);     

 c.gridx = 1     ;
 c.gridy = 2     ;
 c.gridwidth  = 1 ;
 c.gridheight = 1 ;    
 gridbag.setConstraints(w_datum, c);
 textControlsPane.add(w_datum);     

 /* treca labela */
 
 c.gridx = 0     ;
 c.gridy = 3     ;
 c.gridwidth  = 1 ;
 c.gridheight = 1 ;    
 gridbag.setConstraints(w_siftrgLabel, c);
 textControlsPane.add(w_siftrgLabel);     

 c.gridx = 1     ;
 c.gridy = 3     ;
 c.gridwidth  = 1 ;
 c.gridheight = 1 ;    
 gridbag.setConstraints(w_siftrg, c);
 textControlsPane.add(w_siftrg);     

 c.gridx = 2     ;
 c.gridy = 3     ;
 c.gridwidth  = 1 ;
 c.gridheight = 1 ;    
 gridbag.setConstraints(Ctrgovine, c);
 textControlsPane.add(Ctrgovine);     
 
 /* cetvrta labela */
 
 c.gridx = 0     ;
 c.gridy = 4     ;
 c.gridwidth  = 1 ;
 c.gridheight = 1 ;    
 gridbag.setConstraints(l_sifplac, c);
 textControlsPane.add(l_sifplac);   
 

 c.gridx = 1     ;
 c.gridy = 4     ;
 c.gridwidth  = 1 ;
 c.gridheight = 1 ;    
 gridbag.setConstraints(w_sifplac, c);
 textControlsPane.add(w_sifplac);     

 c.gridx = 2     ;
 c.gridy = 4     ;
 c.gridwidth  = 1 ;
 c.gridheight = 1 ;    
 gridbag.setConstraints(Cvrplac, c);
 textControlsPane.add(Cvrplac);     

 
 /* peta labela */
 c.gridx = 0     ;
 c.gridy = 5     ;
 c.gridwidth  = 1 ;
 c.gridheight = 1 ;    
 gridbag.setConstraints(l_999999, c);
 textControlsPane.add(l_999999);   	 
 
 c.gridx = 1     ;
 c.gridy = 5     ;
 c.gridwidth  = 1 ;
 c.gridheight = 1 ;    
 gridbag.setConstraints(b_999999, c);
 textControlsPane.add(b_999999);     

 // The message label spans the rest of row 9; rows 6 to 8 hold no components, so GridBagLayout
 // gives them no height.
 c.gridwidth     = GridBagConstraints.REMAINDER; // end row
 c.anchor        = GridBagConstraints.CENTER ;
 c.gridx = 0     ;
 c.gridy = 9     ;
 gridbag.setConstraints(poruka, c);
 textControlsPane.add(poruka);
      
/* add content pane to panel */
 textControlsPane.setBorder( BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));


/* Prebaci panel u frame
   1) lijevi dio panela osigurava indentaciju sadrzaja od ruba panela
   2) grid bag layout osigurava upisni dio forme sa labelama i odgovarajucim ulaznim poljima
   3) donji dio forme ima command dugme: OK i Help
*/
 JPanel leftPane = new JPanel();

 // Vertical box wrapping the grid panel; the button row is stacked below it in contentPane.
 BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
 leftPane.setLayout(leftBox);
        
 leftPane.add(textControlsPane);


/* Osiguraj donji dio forme koji ima dugme za OK i help. */
  JPanel p = new JPanel();
  wok = new JButton("Ok");
 
  JButton wcancel = new JButton(Fun.Convert("Clear"));
  JButton whelp   = new JButton(Fun.Convert("Pomo}"));

  wok.setMnemonic(KeyEvent.VK_O);
  wcancel.setMnemonic(KeyEvent.VK_O);
  whelp.setMnemonic(KeyEvent.VK_H);

  // Ok handler: after ctrl_all passes, it disables Ok, runs the conversion over the parent's
  // ticked rows, then hides and disposes this frame.
  wok.addActionListener( new ActionListener() {
     public void actionPerformed(ActionEvent e) {

    	 // ctrl_all always returns true, so this branch is always taken.
    	 if(ctrl_all()) {

    		 String[] par = {"","","","","","","","","","","" };
    		 par[0] = p_poduzece   ;
             par[1] = p_nivo       ;
             par[2] = p_skladiste  ;
             par[3] = p_trgovina   ;
             par[4] = p_godina     ;
             par[5] = p_status     ;
             par[6] = "Vp04p04_10" ; 
             try {
            	 par[6] = p_operater   ;
            	 par[7] = p_tipizda    ;
                 par[8] = p_sifpart    ;
                 par[9] = p_9          ;
                 par[10] = p_10         ;    
                 b_999999.isSelected()  ;
                 
                 // Disabled before the conversion starts, so a second click cannot start another
                 // run; the frame is disposed afterwards rather than re-enabled.
                 wok.setEnabled(false);
                 // The boolean result is not checked; the frame is disposed whether the conversion
                 // committed or rolled back.
                 pretvorba_001 (tf) ;
                 
            	 glavni.setVisible(false);
            	 glavni.dispose();
            	 
            	 }catch(Exception ep){ep.printStackTrace();};

        	//re-setiraj preview 
            Calendar currentDate = Calendar.getInstance();
            w_datum.setValue(currentDate.getTime()) ;
            w_redbr.setValue(new Integer(0));
            w_siftrg.setValue(new Integer(0));        
    		} ;	    		         
     }  });
  	    
  wcancel.addActionListener( new ActionListener() {
     public void actionPerformed(ActionEvent e) {
        } });

  whelp.addActionListener( new ActionListener() {
     public void actionPerformed(ActionEvent event) {
     // For helpDirectory "/opt/help" this yields "/opt/help/Vp03p03f_10.pdf", passed to Fun.run as
     // a one-element array.
     String[]  ppp = {helpDirectory + "/"+ w_prghelp +".pdf" };
     
     try { Fun.run(ppp); }catch(Exception e) {e.printStackTrace();};
    } });

  p.add(wok);
  p.add(whelp);
        
/* p panel osigurava horizontalni box layout */
  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
  p.setLayout(leftBox1);

/* cijeli panel */        
 JPanel contentPane = new JPanel();

 BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
 contentPane.setLayout(box);
 
 contentPane.add(leftPane);
 contentPane.add(p);
       
/* set all */
setContentPane(contentPane);  
     
// Postavi default vrijednosti
w_siftrg.setValue(new Integer(Integer.parseInt(p_trgovina.trim())));
// otvori_novu_fakturu later reads this field's text as the destination payment code, so the user
// may change it from this default.
w_sifplac.setValue(new Integer(w_def_obracpp));
Ctrgovine.getComponent(0).setEnabled(false);
w_siftrg.setFocusable(false);      
}

public void  actionPerformed(ActionEvent e) {
}

	//**************************************
   // REad TTRGOVIN 
  //**************************************
   
   private boolean read_ttrgovin(){
      // Returns true without querying when there is no connection, and false on a query error with
      // w_ira unchanged. Only the first matching row is read.
      if ( conn == null) return true ;
      try{
     
    	  String sql_tekst = "select * from ttrgovin"
                  + " where  poduzece    = ?"
				  + " and siftrg  = ?";
           PreparedStatement stmt_read = conn.prepareStatement(sql_tekst);
           // Both keys are bound as strings, even though other queries in this class bind numeric
           // codes with setInt.
           stmt_read.setString(1, p_poduzece);
           stmt_read.setString(2, p_trgovina);
           ResultSet rs = stmt_read.executeQuery();
              if(rs.next() ){
                  w_ira = rs.getInt("ira") ;  
              } else {
                  w_ira = 0 ;
              }
              stmt_read.close();       
      } catch(Exception sqle){
            // Error
      		  sqle.printStackTrace();
      		  System.out.println(sqle.getMessage());
                return false  ;
              }

       return true ;
   } // read read_ttrgovin : Ucitaj trgovinu 	
      
     
   /**
    * Always returns true; it is the check the Ok handler runs before converting.
    */
   private boolean ctrl_all(){
     return true    ;
   } //ctrl_all

   //***************************************************************************
   // pretvorba odabranih stavki iz Vp03p03f u racun Mp41p01f_1
   //***************************************************************************

   private boolean pretvorba_001(Vp03p03f tf) {

	   // Walks the parent table in one transaction. Column 0 must be a Boolean tick, column 1 an
	   // Integer document number and column 2 an Integer line number; a null or other type throws
	   // and rolls back. Example rows (true,101,1), (true,101,2), (false,101,3), (true,205,1): row
	   // 0 opens the destination and source 101, row 1 reuses 101, row 2 is skipped, and row 3
	   // opens source 205. stavka_insert becomes 1, 2 and 3, the destination line numbers.
	   boolean w_selected = false ;
	   int i = 0 ;
	   int izd_u_obradi  = 0 ;
	   int stavka_izd_u_obradi = 0 ;
	   int working_izdatnica = 0 ;
	   int stavka_insert  = 0 ;
	   
	   try {
		   // Autocommit iskljuci
		   conn.setAutoCommit(false);        
		   // The row count is read once before the loop.
		   int duzina_taska = tf.jt.getRowCount() ;
		   
		   //***************************************************************************
		   // provrti sve stavke iz VP03P03 
		   //*************************************************************************** 
		   
		   for ( i = 0; i < duzina_taska; i++ ){
			   w_selected = (Boolean)(tf.jt.getValueAt(i, 0));
			   izd_u_obradi = (Integer)(tf.jt.getValueAt(i, 1));
			   stavka_izd_u_obradi = (Integer)(tf.jt.getValueAt(i, 2));
			   if(w_selected) {
				   // working_izdatnica is 0 only before any source has been opened, so the
				   // destination is created on the first ticked row, before its source document.
				   if(working_izdatnica ==  0) { otvori_novu_fakturu (tf);   }
				   if(working_izdatnica ==  0) {working_izdatnica = otvori_izdatnicu_u_obradi (tf,i);  } ;
				   // A source document is reopened whenever the document number changes, so rows
				   // of one document that are not adjacent open it again each time.
				   if(working_izdatnica !=  izd_u_obradi) {
					   working_izdatnica = otvori_izdatnicu_u_obradi (tf,i);  
					   } ;
				   // Counts only ticked rows, so destination lines are numbered consecutively
				   // regardless of the source line numbers.
				   stavka_insert ++ ;
				   // Throwing here sends control to the catch below, which rolls back every line
				   // processed so far and shows this message.
				   if (!dodaj_dest_stavku(stavka_izd_u_obradi, stavka_insert)) {
					   throw new Exception("Stavka " + stavka_izd_u_obradi + " izdatnice " + izd_u_obradi + " nije dodana na račun");
				   }
				   // Must run after dodaj_dest_stavku, which reads quantity and rebate from the
				   // same row; zeroing first would copy zeros. Its false result does not stop the
				   // loop.
				   source_stavka_na_nulu(stavka_izd_u_obradi) ;
				   Fun.MyDebug("----stavka"+i+" selected="+w_selected) ;         
				   } 
		   } ; 
		   // Committed only once every ticked row was handled; the filled destination form is then
		   // shown.
		   conn.commit();
		   w_dest_izd.setVisible(true);
		   
	   } catch(Exception sqle) {
		  // Rollback if error        
       	  try{conn.rollback();
       		  conn.setAutoCommit(true);
       		  System.out.println("rollback");
       		  Fun.ErrDialog(null, sqle.getLocalizedMessage());
       		  } catch(Exception eb) {};
        		  return false ;
       		};
       	  // Success path: autocommit is restored and the parent table refreshed before returning
       	  // true.
       	  try{ conn.setAutoCommit(true);}catch(Exception e) {};
       	  tf.pomrefresh() ;
       	  return true ;
   }
   
   /**
    * Builds the 19-element argument array for Mp41p01f_1: par[6] ends up as the operator, par[7]
    * "3" and par[15] "MINUS", the rest as shown or empty. Exceptions are printed and it still
    * returns true, so if the constructor throws, w_dest_izd keeps its previous value, null on the
    * first run, and dodaj_dest_stavku then fails and triggers the rollback.
    */
   private boolean otvori_novu_fakturu (final Vp03p03f tf) {
	   try {
		   int stavka_u_obradi = 0 ;
		   String[] par = {"","","","","","","","","","","","","","","","","","",""};
		   par[0] = p_poduzece   ;
		   par[1] = p_nivo       ;
		   par[2] = p_skladiste  ;
		   par[3] = p_trgovina   ;
		   par[4] = p_godina     ;
		   par[5] = p_status     ;
		   par[6] = "Vp03p02_1" ; 
		   try {
			   par[6] = p_operater   ;
			   par[7] = "3"          ;
			   par[10] = ""          ;
			   par[11] = ""           ;
			   par[12] = ""           ;
			   par[13] = ""           ;
			   par[14] = ""           ;
			   par[15] = "MINUS"      ;    
			   w_dest_izd = new  Mp41p01f_1(par,null);
			   // A ticked checkbox sets partner 999999; otherwise the trimmed p_sifpart is parsed,
			   // and a non-numeric value throws into the inner catch.
			   if (b_999999.isSelected()){
				   w_dest_izd.w_sifpart.setValue(new Integer(999999));
			   } else {		   		
				   w_dest_izd.w_sifpart.setValue(new Integer(Integer.parseInt(p_sifpart.trim())));
			   }
			   // The destination payment code is taken from the text of w_sifplac as currently
			   // shown, not from w_def_obracpp.
			   w_dest_izd.w_obracpp.setValue(new Integer(Integer.parseInt(w_sifplac.getText().trim())));
			   
		   } catch(Exception ep){ep.printStackTrace();};
		   
		   return true ;
	   } catch(Exception sqle){
		   return false ;}
   }
   
   /**
    * stavka_u_obradi is the parent table row index. par[8] takes the document number from column 1
    * and par[9] the value of column 8. The parsed par[8] is returned so the loop can compare it
    * with later rows; 0 is returned if anything throws first.
    */
   private int otvori_izdatnicu_u_obradi (final Vp03p03f tf,int stavka_u_obradi ) {
	   int brojizd = 0 ;
	   try {

		   String[] par = {"","","","","","","","","","","","","","","","","","",""};
		   par[0] = p_poduzece   ;
		   par[1] = p_nivo       ;
		   par[2] = p_skladiste  ;
		   par[3] = p_trgovina   ;
		   par[4] = p_godina     ;
		   par[5] = p_status     ;
		   par[6] = "Vp03p02_1" ; 
		   try {
			   par[6] = p_operater   ;
			   par[7] = p_tipizda    ;
			   par[8] = tf.jt.getValueAt(stavka_u_obradi, 1).toString();
			   par[9] = tf.jt.getValueAt(stavka_u_obradi, 8).toString() ;
			   par[10] = p_skladiste  ;
			   par[11] = "0"           ;
			   // Cleared first so that a failing constructor leaves w_source_izd null instead of
			   // still pointing at the previous document.
			   w_source_izd = null ;
			   w_source_izd = new  Vp03p02_1(par,null);
			   brojizd = Integer.parseInt(par[8].trim());
		   } catch(Exception ep){ep.printStackTrace();};
		   return brojizd ;
	   } catch(Exception sqle){
		   return 0;
	   }
   }
   
   private boolean source_stavka_na_nulu ( int stavka_u_obradi ) {
	   try {
		   w_source_izd.jt.setValueAt(new Double(0.0), stavka_u_obradi - 1, 5); 
		   w_source_izd.jt.setValueAt(new Double(0.0), stavka_u_obradi - 1, 7);
		   w_source_izd.w_y = stavka_u_obradi - 1;
		   w_source_izd.insert_all() ;
		   return true ; 
	   } catch(Exception sqle) {
		   return false;
	   }
   } // source_stavka_na_nulu

   /**
    * Archives the source line, then fills the invoice line with the same article, quantity and
    * rebate. The net price is converted to a gross price using the article's VAT rate. Errors are
    * swallowed and false is returned, which makes pretvorba_001 roll back.
    */
   private boolean dodaj_dest_stavku ( int stavka_u_obradi , int insert_stavka) {
	   try {
		   // arhiviraj stavku 
		   if (!arhiviraj_stavku(Integer.parseInt(w_source_izd.w_brojizd.getText().trim()) , stavka_u_obradi )) return false ;
		   // vrijednosti za stavku 
		   int w_sifart      = (Integer)w_source_izd.jt.getValueAt(stavka_u_obradi - 1, 2) ;
		   // Column 2 must hold an Integer and columns 5 and 6 Doubles; any other type throws
		   // ClassCastException and the method returns false.
		   double  w_kolicina = (Double)w_source_izd.jt.getValueAt(stavka_u_obradi - 1, 5) ;
		   double  w_cijena   = (Double)w_source_izd.jt.getValueAt(stavka_u_obradi - 1, 6);

		   // pronadi porstop  
           int p_sifpor = 0 ;
           ResultSet rs       ;

           // Used when tartikli has no row for the article, when tporstop has no matching row, or
           // when either query throws, because that catch is empty.
           double stopa     =  25.00;
		   try {
			   String sql_tekst = "select t1.sifart "
               + ",    t1.nazart "
               + ",    t1.ambalaza "
               + ",    t1.jmjere "
               + ",    t1.sifpor "
               + ",    t1.pet "
               + "     from tartikli t1 "
               + "   where          t1.sifart    = ?"
               + " and     t1.poduzece  = ?";
               PreparedStatement stmt_read = conn.prepareStatement(sql_tekst);
               stmt_read.setInt(1, w_sifart);
               stmt_read.setString(2, p_poduzece);
               rs = stmt_read.executeQuery();
               if(rs.next() ){
            	   // p_sifpor stays 0 when the article is not found, and the rate lookup then runs
            	   // with code 0.
            	   p_sifpor =  Fun.myGetInt(rs,"sifpor") ; 
            	   }
               stmt_read.close(); 
              
               // Select iz porstop 
	              
               sql_tekst = "select * from tporstop"
				   + " where        sifpor   = ?"
                   + "  and  poduzece =    ?"
                   + "  and  status = '" + 0 + "'"
                   + " order by datum_vazenja desc";
               stmt_read = conn.prepareStatement(sql_tekst);
               stmt_read.setInt(1, p_sifpor);
               stmt_read.setString(2, p_poduzece);
               rs = stmt_read.executeQuery();
               if (rs.next()) {
            	   // The rate is read as text and trimmed before parsing; a parse failure leaves
            	   // the default in place.
            	   stopa = Double.parseDouble(  rs.getString("stopa1").trim());
                   }
              // The net price then becomes gross: 10.00 at rate 25 gives 10.00 * 1.25 = 12.50,
              // rounded by Fun.round to 2 decimals.
              stmt_read.close();
              
		   } catch(Exception e) { };
		   
		   /** PRETVORBA CIJENE BEZ PDV-a U CIJENU S PDV-om */
                w_cijena   = Fun.round (w_cijena * (1+(stopa/100)),2 )      ;

           // dohvati rabat
           double w_rabat = (Double)w_source_izd.jt.getValueAt(stavka_u_obradi - 1, 7) ;
 
           // dohvati jmjere
           String jmjere   = w_source_izd.jt.getValueAt(stavka_u_obradi - 1, 3).toString().trim() ; 
           // dohvati ambalazu
           String ambalaza = w_source_izd.jt.getValueAt(stavka_u_obradi - 1, 4).toString().trim() ;
           
           // The destination line number is the running count of ticked rows, not the source line
           // number.
           w_dest_izd.w_redbr.setValue(new Integer(insert_stavka));
           w_dest_izd.w_artikal.setValue(new String(""+w_sifart));
     /*---- 0 ---*/      w_dest_izd.read_art_1(""+w_sifart);  
     /*---- 1 ---*/      w_dest_izd.w_sifart.setValue(new Integer(w_sifart));
     /*---- 2 ---*/      w_dest_izd.w_kolicina.setValue(new Double(w_kolicina));
     /*---- 3 ---*/      w_dest_izd.w_cijena.setValue(new Double(w_cijena));
     /*---- 4 ---*/      w_dest_izd.w_rabat.setValue(new Double(w_rabat));
           
	       // doClick runs the destination Ok listeners before it returns, so each line is handled
	       // by the destination form before the next row is processed.
	       w_dest_izd.wok.doClick();
		   return true ; 
	   } catch(Exception sqle) {
		   return false;
	   }
   } // dodaj_dest_stavku

   /**
    * Copies the source line from tizdsta_vp into tizdsta_vpa with INSERT ... SELECT *, so both
    * tables must have the same column layout and order. Company, year and warehouse come from this
    * form's fields; the document and line number are the arguments. A key that matches no row
    * inserts nothing and still returns true. Because pretvorba_001 turned autocommit off, the copy
    * is undone by its rollback.
    */
   private boolean arhiviraj_stavku ( int izdatnica, int stavka ) {
	   try {
		   Fun.MyDebug("---arhiva--->"+izdatnica+" / "+stavka);
		   PreparedStatement stmt = 
			   conn.prepareStatement(""
					   + "Insert into tizdsta_vpa " 
					   + " select * from tizdsta_vp " 
					   + " where poduzece  = ?"
					   + "   and godizd    = ?"
					   + "   and sifskla   = ?"
					   + "   and brojizd   =  ?"
					   + "   and brstaiz   =  ?"
					   );
		   stmt.setString(1, p_poduzece);
		   stmt.setString(2, p_godina);
		   stmt.setString(3, p_skladiste);
		   stmt.setInt(4, izdatnica);
		   stmt.setInt(5, stavka);
	       
	       // Logs the statement text for tracing.
	       Fun.MyDebug(stmt.toString());
       
	       stmt.executeUpdate();

       // Zatvori Statement - za svaki slucaj
		   stmt.close();
	       return true ;
	   } catch(Exception sqle) {
		   // Error
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		   return false;
	   }
   } // arhiviraj_stavku
   
   /**
    * Creates a further instance from the same arguments and shows it; the instance this is called
    * on is not made visible here.
    */
   public void  main_1(final String[] args,Vp03p03f tf ) {
      
      frame  = new Vp03p03f_10(args,tf);
      frame.setVisible(true);
   }  

   
   
   /**
    * Builds one instance, then main_1 builds and shows a second; each constructor opens a
    * connection into the shared static conn.
    */
   public static void main(String[] args,Vp03p03f tf) {
      Vp03p03f_10 m  = new Vp03p03f_10(args,tf);
               m.main_1(args,tf);
      } 
  }
