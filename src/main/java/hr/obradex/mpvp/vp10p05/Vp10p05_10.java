/*
 * Loads the inventory totals counted on one date into the stock table, valuing each article at a
 * weighted average purchase price. The constructor reads seven positional arguments, loads
 * settings through IniXml, opens a JDBC connection and builds a small form with an inventory date,
 * an inventory year and an Ok button. Pressing Ok runs sredi_inv, which reloads the settings,
 * opens a fresh connection with auto-commit off and calls sredi_01. For each article, sredi_01
 * asks citaj_pros_cije for the average price, then uses citaj_tzalihe to choose between
 * update_zalihe and insert_zalihe. All of these share the connection in con, so a single failed
 * article rolls back the whole run.
 */
package hr.obradex.mpvp.vp10p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp10p05_10 extends MyJFrame implements ActionListener {

	  /**
	   * Base name of the help document; the help button opens helpDirectory, a slash, this name
	   * and .pdf.
	   */
	  public String w_prghelp = "Vp10p05_10";
	  public String helpDirectory = "";
	  public String databaseDirectory = "";
	  public String sNameOfPdf = "";
	  public String acrobatpath = "";
	  public String pdfDirectory = "";
	 /**
	  * JDBC settings read from the configuration; dbDriver names a driver class that is loaded by
	  * reflection before DriverManager.getConnection uses the URL and credentials.
	  */
	 public String dbDriver = "";
	  public String dbUrl ="";
	  public String dbUser = "";
	  public String dbPassword = "";
	 /**
	  * The single connection used by every query and write; sredi_inv replaces it on each run and
	  * switches it to manual commit, so all article writes form one transaction.
	  */
	 public Connection con;
	  public String naziv_cjenika = " ";
	  /**
	   * Pattern for the date field's formatter. sredi_01, insert_zalihe and update_zalihe cut the
	   * field text at fixed positions, so the pattern must keep a two-digit day at 0, a two-digit
	   * month at 3 and the year from 6, as dd/MM/yyyy does.
	   */
	  public String dateFormat="dd/MM/yyyy";

	  public JFrame frame;
	  
  
  //-------------------------------------------------------

	   public String    p_poduzece = "0";	    /* poduzece */
	   /**
	    * Positional program arguments, kept as text and parsed to int at each query; args must
	    * hold at least seven entries, otherwise the constructor throws
	    * ArrayIndexOutOfBoundsException.
	    */
	   public String    p_nivo = "0";	      /* ogranicenja nivoa */
	   public String    p_skladiste = "0";	    /* skladiste */
	   public String    p_trgovina = "0";	    /* trgovina */
	   public String    p_godina = "0";	    /* godina */
	   public String    p_status = "0";	    /* status */
	   public String    p_operater = "";	    /* oznaka operatera */

  
		public String w_filter = "";

		protected JLabel poruka;         // Label za status obrade
		protected JLabel poruka1;         // Label za upozorenje

  
		public String werrmsg         = "";    /* error message */
	

      // -------- ostali parametri.  
  
	   public JFormattedTextField w_datumod, w_sifartod, w_sifartdo, w_stranaod, w_stranado, w_godina;
  
  public static JComponent  p_artikal           ;

  
   
  
  /**
   * Builds the whole window and opens its own connection, so a frame is ready to run a transfer as
   * soon as it is shown; main_1 calls this constructor again for the visible frame.
   */
  public  Vp10p05_10(String[] args) {   
       
	 super.setTitle("Punjenje inventure u stanje zaliha VP po prosječnim cjenama");
	
//parametri programa
     p_poduzece   = args[0];	    /* poduzece */
	 p_nivo       = args[1];	      /* ogranicenja nivoa */
	 p_skladiste  = args[2];	    /* skladiste */
     p_trgovina   = args[3];	    /* trgovina */
     p_godina     = args[4];	    /* godina */
     p_status     = args[5];	    /* status */
     p_operater   = args[6];	    /* oznaka operatera */
   
     
 //--------------- inicijalizacija ---------------------------------------------------------------

	  try
	{
	    IniXml.IniXml();
	}
	catch( Exception ep)
	{
		ep.printStackTrace() ;
	}

		// Each lookup's second argument is the fallback for a missing key; if IniXml failed to
		// load above, the failure was only printed and these lookups still run.
		helpDirectory     =  IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      =  IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       =  IniXml.opcije.get("acrobatpath", "N/A"); 
		dbDriver          =  IniXml.opcije.get("dbDriver", "N/A");     
	    dbUrl             =  IniXml.opcije.get("dbUrl", "N/A");         
        dbUser            =  IniXml.opcije.get("dbUser", "N/A");         
        dbPassword        =  IniXml.opcije.get("dbPassword", "N/A");     
		dateFormat        =  IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		
	    sNameOfPdf = pdfDirectory +  naziv_cjenika + ".pdf";
	
 //===============	
 //	Connect to Db            
            
             try {
            
                 String databaseDriverName = dbDriver;
                 // Instantiating the driver class registers it with DriverManager; any failure
                 // here is only printed, leaving con null until sredi_inv connects again.
                 Class.forName(databaseDriverName).newInstance();
                 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

				 }
             catch (Exception sqle) { 
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
			}	
             
   // ---------------  Labels and text fields ----------------
             
             DecimalFormat f_godina  = new DecimalFormat("###0");    
              
             // The formatter is built from the configured pattern, so the text shown and later cut
             // apart in sredi_01 follows dateFormat; the field starts at the current date.
             w_datumod       = new JFormattedTextField( new SimpleDateFormat(dateFormat) );
             // The ###0 pattern has no grouping separator, so a four-digit year shows without a
             // comma and Integer.parseInt on the field text in sredi_01 succeeds.
             w_godina        = new JFormattedTextField(f_godina);
            
             w_datumod.setValue(new Date());
             // The year starts at 0, so pressing Ok without typing a year queries inventory rows
             // for year 0.
             w_godina.setValue   (new Integer(0));
             
               JLabel w_datumodLabel     = new JLabel(Fun.Convert("Datum inventure"));
               JLabel w_godinaLabel      = new JLabel(Fun.Convert("Godina inventure"));
              
//	 Associate the labels with the fields.
               w_datumodLabel.setLabelFor       (w_datumod );
               w_godinaLabel.setLabelFor         (w_godina);
      
	           w_datumod.setToolTipText   (Fun.Convert("Datum inventure"));
	           w_godina.setToolTipText    (Fun.Convert("Godina inventure"));
	 
			   // Column counts set preferred widths only: about six characters for the date and
			   // three for the year.
			   w_datumod.setColumns       (6);
			   w_godina.setColumns        (3);
	  
		
			   poruka1 = new JLabel ("Poslije ovog programa obavezno propustiti sređivanje zaliha !!");
	           poruka1.setHorizontalAlignment(SwingConstants.CENTER);
	           poruka1.setForeground(Color.red);
			   // The blank text gives the label a preferred width before sredi_inv writes the
			   // completion message into it.
			   poruka = new JLabel ("                                    ");
	           poruka.setHorizontalAlignment(SwingConstants.CENTER);
	           poruka.setForeground(Color.red);
	           poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	// =============  Layout the text controls and labels on panel ================
        
            JPanel textControlsPane = new JPanel();
		    GridBagLayout gridbag   = new GridBagLayout();
		    GridBagConstraints c    = new GridBagConstraints();
            // A left inset of 5 pixels applies to every cell, because the same constraints object
            // is reused for each component below.
            c.insets.left           = 5;

		    textControlsPane.setLayout(gridbag);

		    c.anchor          = GridBagConstraints.WEST;  
		    c.fill            = GridBagConstraints.NONE;
		    c.weightx         = 0.0;  
		    c.weighty         = 0.0;  
		    // Labels go in column 0 and fields in column 1, one row each; zero weights keep the
		    // grid at its preferred size, centred in the panel.
		    c.gridx           = 0; c.gridy = 0; c.gridwidth  = 1; c.gridheight = 1 ;  
		    gridbag.setConstraints(w_datumodLabel, c);
		    textControlsPane.add(w_datumodLabel);

		    c.gridx           = 1; c.gridy = 0; c.gridwidth  = 1; c.gridheight = 1 ;  
		    gridbag.setConstraints(w_datumod, c);
		    textControlsPane.add(w_datumod);

   	         
		    c.gridx          = 0; c.gridy = 1; c.gridwidth  = 1; c.gridheight = 1 ;  
		    gridbag.setConstraints(w_godinaLabel, c);
		    textControlsPane.add(w_godinaLabel);
	      
        
		    c.gridx           = 1; c.gridy = 1; c.gridwidth  = 1; c.gridheight = 1 ;  
		    gridbag.setConstraints(w_godina, c);
		    textControlsPane.add(w_godina);
	    
	       
        // ======= Upozorenje ==============================
        
  		    c.gridx           = 0; c.gridy = 2; c.gridwidth  = 2; c.gridheight = 1 ;  
		    // The warning spans both columns in row 2.
		    gridbag.setConstraints(poruka1, c);
 		    textControlsPane.add(poruka1);

	 // ======= Poruka zakljucka obrade ==============================
        
		    c.gridwidth       = GridBagConstraints.REMAINDER; //end row
		    c.anchor          = GridBagConstraints.CENTER;  
		    // REMAINDER ends the row, and gridy 5 leaves rows 3 and 4 empty; GridBagLayout gives
		    // empty rows no height, so the message sits directly under the warning.
		    c.gridx           = 0; c.gridy = 5; 
		    gridbag.setConstraints(poruka, c);
		    textControlsPane.add(poruka);
	        
		    textControlsPane.setBorder(
	                 BorderFactory.createCompoundBorder(
	    			             BorderFactory.createTitledBorder(""),
	                             BorderFactory.createEmptyBorder(5,5,5,5)));

	         
	//------------------------- Layout the panels and buttons -----------------------    
	        
	         JPanel leftPane = new JPanel();
	         BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	         leftPane.setLayout(leftBox);
	        
	         leftPane.add(textControlsPane);

		    JPanel p = new JPanel();
		    JButton wcancel = new JButton(Fun.Convert("Clear"));
		    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
		    JButton wstampa1 = new JButton(Fun.Convert("Ok"));
		    // Mnemonics give keyboard access to help with H and to Ok with O.
		    whelp.setMnemonic(KeyEvent.VK_H);
		    wstampa1.setMnemonic(KeyEvent.VK_O);
		   
		    // Ok runs the whole transfer on the event thread, so the window does not repaint until
		    // sredi_inv returns.
		    wstampa1.addActionListener(new ActionListener() {
		    	public void actionPerformed(ActionEvent e) {
		    		String[] par = {"","","","","","","","","","","","","","","","","",""};

		    		par[0] = p_poduzece;
		    		par[1] = p_nivo;
		    		par[2] = p_skladiste;
		    		par[3] = p_trgovina;
		    		par[4] = p_godina;
		    		par[5] = p_status;
		    		par[6] = "Vp10p05_10";
		    	
		    		try {
					par[6] = p_operater;
					sredi_inv();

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
		        public void actionPerformed(ActionEvent event)
		        {
		        	 
		         // The help path is built from helpDirectory, a slash, w_prghelp and .pdf; Fun.run
		         // receives it as a one-element argument array.
		         String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };      

		         try {
		        	 Fun.run(ppp);	        	 
		         }catch ( Exception e) { e.printStackTrace();};

		         }
		    });
    
	
		    p.add(wstampa1);
		    p.add(whelp);
		   

	        // Buttons are laid out left to right in one row below the form panel.
	        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	        p.setLayout(leftBox1);
	//------------------ Layout content pane -------------------
		    
	         JPanel contentPane = new JPanel();
		     BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		     contentPane.setLayout(box);
		
		     contentPane.add(leftPane);
		     contentPane.add(p);

		     setContentPane(contentPane);
  //------------------------------------------------------
   
		    
  }
   

/**
 * Every button in the constructor registers its own anonymous listener and none registers this
 * frame, so this handler receives none of their events and does nothing.
 */
public void actionPerformed(ActionEvent e) { 
	

}
//==============================================================================================
//==============================================================================================
private boolean  sredi_inv() {  
	  
	// Runs one transfer as a single transaction: it reloads the settings, opens a new connection,
	// runs sredi_01, then commits on success or rolls back and shows an error dialog on any
	// exception. A false result from sredi_01 becomes an exception so it reaches the same
	// rollback. The method returns true on every path, so failure shows only through the dialog.
	try
	{

 //=========================== INITIALIZE ==================================================
	
 //---------- ucitaj .INI -------------------------------------------------------------   
 	 
	    try
		{
		    IniXml.IniXml();
		}
		catch( Exception ep)
		{
			ep.printStackTrace() ;
		}  
	//azuriraj parametre
			helpDirectory     =  IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory      =  IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath       =  IniXml.opcije.get("acrobatpath", "N/A"); 
			dbDriver          =  IniXml.opcije.get("dbDriver", "N/A");     
		    dbUrl             =  IniXml.opcije.get("dbUrl", "N/A");         
	        dbUser            =  IniXml.opcije.get("dbUser", "N/A");         
	        dbPassword        =  IniXml.opcije.get("dbPassword", "N/A");     
			sNameOfPdf = pdfDirectory +  naziv_cjenika + ".pdf";
			
	 //---------------------- konektiraj na bazu ------------------------------------------------     	
	            try {

	            	 String databaseDriverName = dbDriver;
	                 Class.forName(databaseDriverName).newInstance();
	                 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				}
	             
	             catch (Exception sqle) { 
			        sqle.printStackTrace();
			        System.out.println(sqle.getMessage());
				}	
	 //---------------------- setaj autocommit na false --------------------------------------
	           
	             con.setAutoCommit(false);
	             
          // Auto-commit was turned off just above, so every update and insert made by sredi_01
          // stays pending until the commit below.
          if ( ! sredi_01() )      
        	            throw new Exception     (" Greska u prebacivanju !!")   ;

          
        //  ======= Poruka zakljucka obrade ==============================
          
          poruka.setForeground(Color.red);
          poruka.setText     (Fun.Convert(" Obrada završena ! ") );
          
          // The commit makes every article row from this run visible together.
          con.commit();
	            
	}
    catch(Exception sqle) {
	     // rollback nema efekta bez auto_commit = false 
  	    try 
	    {
    		// The rollback discards every pending write from this run, and auto-commit is restored
    		// before the dialog; any error raised during this recovery is swallowed by the empty
    		// catch.
    		System.out.println ("-------izlazima-rollback-" + con);
    		con.rollback();
    		con.setAutoCommit(true);
    		System.out.println ("rollback");
    	    Fun.ErrDialog(null, sqle.getLocalizedMessage());   
  	    } 
	    catch (Exception e) { 
	    };
	    

    	System.out.println ("-------izlazima");      
	      // in any case           
	  };	
	    try {
	    	 // Auto-commit is restored on both paths, so later statements on con commit one by one
	    	 // again.
	    	 con.setAutoCommit(true);
	    }catch (Exception e) {
	    	
	    }
	     return true ;
}

//==============================================================================================
//==============================================================================================
private boolean  sredi_01() {
  	 
	 // Reads the inventory rows for the company, warehouse, form year and date, summed per article
	 // in article order, and writes each article's total into tzalihe_mp. The stored count is the
	 // summed kolinv. The stored value is recomputed as average price times count; the summed
	 // vriinv is only passed on to citaj_pros_cije. Any failure returns false at once, leaving the
	 // earlier writes for the caller to roll back.
	 String ddd,dday,dmonth,dyear,w_datum;
	 String sql;
	 double w_kolinv = 0;
	 double w_vriinv = 0;
	 int w_sifart;
	 double  w_cijena = 0;
  
	 try {
              
          ddd = w_datumod.getText(); 
          
      	  // The text is cut at fixed positions, so dd/MM/yyyy becomes yyyy-MM-dd, the form that
      	  // java.sql.Date.valueOf and citaj_pros_cije expect. A shorter or differently laid out
      	  // text throws here, and sredi_01 then returns false.
      	  dday    = ddd.substring(0,2);
      	  dmonth  = ddd.substring(3,5);
      	  dyear  = ddd.substring(6);
      	 
          w_datum = dyear + "-" + dmonth + "-" + dday;
          
          sql = " " +
                "select                                                                                   "    +
                "         t1.sifart           ,                                                           "    +                                           
                "         sum(t1.kolinv)           ,                                                      "    +
                "         sum(t1.vriinv)              "    +
                "  from  tinv_mp t1                                                                       "    +
                "where t1.poduzece   = ?" +            " and                              "    +		
                "       t1.siftrg    = ?" +           " and                              " +                                                        
                "       t1.godina   = ?" +    " and                              " + 
                "       t1.datinv   = ?" +         "    "+                                                          
                " group by t1.sifart                                                                      "+                                                            
                " order by t1.sifart                                                                      ";
          
        // The SQL text is printed with its placeholders unfilled.
        System.out.println (sql);
                       
        PreparedStatement stmt =  con.prepareStatement(sql);
        // The warehouse argument p_skladiste is matched against the siftrg column; the year comes
        // from the form field, not from p_godina.
        stmt.setInt (1, Integer.parseInt(p_poduzece.trim()));
        stmt.setInt (2, Integer.parseInt(p_skladiste.trim()));
        stmt.setInt (3, Integer.parseInt(w_godina.getText().trim()));
        stmt.setDate(4, java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday));
        ResultSet rs   =  stmt.executeQuery();
                      
        while (rs.next()) {
        	
            System.out.println (rs.getString("sifart"));
        	
        	// Columns 2 and 3 are the summed quantity and value and column 1 is the article code,
        	// in the order of the select list.
        	w_kolinv = Fun.myGetDouble   (rs , 2);
        	w_vriinv = Fun.myGetDouble   (rs , 3);
        	
           	 w_sifart = Fun.myGetInt  (rs , 1);

          	 // Pronadji prosjecnu cijenu
            
            w_cijena = citaj_pros_cije  (Integer.parseInt(p_poduzece)                       //  poduzece
     	        		                ,Integer.parseInt(w_godina.getText().trim())     //  godina
                          		        ,Integer.parseInt(p_skladiste)                      //  skladiste 
                          		        ,w_datum                                            //  datum inventure
                          		        ,w_sifart                                           //  sifra artikla 
                          		        ,w_kolinv                                           //  kolicina inventure
                          		        ,w_vriinv);                                         //  vrijednost inventure
            
            // The stored value is the average price times the counted quantity, rounded to two
            // decimals; for example, a price of 4.5833 and a count of 3 give 13.75.
            // citaj_pros_cije throws on a database error, and the catch below turns that into
            // false.
            w_vriinv = Fun.round(w_cijena*w_kolinv, 2);
                      
      	//---------- citaj iz zaliha ------------------    	      	  
      	  
              if (citaj_tzalihe(rs.getString("sifart"))) {
                         	    
               	    	   // update zalihe
            	   
      			if (! update_zalihe(rs.getString("sifart"), w_kolinv, w_vriinv)) return false ;	
      				   
               }         	   
              else {
            	   	            	   
      			  // insertiraj
                if (! insert_zalihe(rs.getString("sifart"), w_kolinv, w_vriinv)) return false  ;	
                     	   
               }    /* else */
                  
	    } /* while */
       
         // Reached only when every article has been written.
         return true; 
	 }
      catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }	

	  return false;
	  }
//============================================================================================== 

private boolean  citaj_tzalihe( String w_sifart ) {

  // provjera postoji li artikal u zalihama

  String sql;
  // Reports whether a stock row already exists for the article under the company, the warehouse
  // and the argument year p_godina, which may differ from the form year used by sredi_01. A query
  // error is printed and reported as false, so sredi_01 then tries an insert.
  PreparedStatement stmt_read;
  ResultSet rs;
 	 
  boolean rezultat = false;
	 
	 try {
      
      sql = 
    	"select sifart                   "+
        " from   tzalihe_mp                    "+
        " where  poduzece      = ?"+       " and  "+
        "        siftrg   = ?"+      " and  "+
        "        godzal  = ?"+        " and  "+
        "        sifart    = ?";
      
      stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(p_skladiste.trim()));
      stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
      stmt_read.setInt(4, Integer.parseInt(w_sifart.trim()));
      rs  = stmt_read.executeQuery();
      // Only the presence of a first row matters; the selected column is never read.
      rezultat = rs.next();             
     
      rs.close();
      stmt_read.close();
    	 
   } catch (Exception sqle) {
	     sqle.printStackTrace();
	     System.out.println(sqle.getMessage());
    	 }; 
   return rezultat;
}
//==============================================================================================   
   
private boolean  insert_zalihe(String p_sifart, double  w_kolinv,   double w_vriinv  ) {   

    	 
	 // Creates a stock row that holds only the inventory count and value; the stock, input and
	 // output amounts start at 0, and zadizlaz carries the same inventory date as datinv. The date
	 // is cut from the form text exactly as in sredi_01, and the year key is the argument
	 // p_godina. Any error returns false, which stops sredi_01.
	 String ddd,dday,dmonth,dyear;
    
	 try {
		 
         ddd = w_datumod.getText(); 
         
       	  dday      = ddd.substring(0,2);
       	  dmonth  = ddd.substring(3,5);
       	  dyear     = ddd.substring(6);
       	  
       	  PreparedStatement stmt = con.prepareStatement  (
       			 "insert into tzalihe_mp ( "                   +     
 			 	 			" poduzece,"                            +
 			 	 			" siftrg,"                             +
                             " godzal,"                               +
                             " sifart,"                                     +
                             " datinv,"                              +
                             " kolinv,"                                   +
                             " vriinv,"                               +
                             " kolzal,"                                    +
                             " vrizal,"                               +
                             " kolula,"                               +
                             " vriula,"                               +
                             " kolizl,"                               +
                             " vriizl,"                              +
                             " razlcije,"                             +
                             " zadulaz,"                                         +
                             " zadizlaz"                                         +        
                         ") values ( " +
                                    "?,"+
                                    "?,"+
                                    "?,"+
                                    "?,"+
                                    "?,"+
                                    "?,"+
                                    "?,"+
                                    "?,"+
                                    "?,"+
                                    "?,"+
                                    "?,"+
                                    "?,"+
                                    "?,"+                                        
                                    "?,"+
                                    "?,"+
                                    "?"+                            
                                   ")") ;
          
          
	    // Indexes 1 to 16 follow the column list in order, one marker per column; a column added
	    // to the list needs its own marker and index.
	    stmt.setInt (  1,   Integer.parseInt(p_poduzece));
	    stmt.setInt (  2,   Integer.parseInt(p_skladiste)); 
	    stmt.setInt (  3,   Integer.parseInt(p_godina)); 
	    stmt.setInt (  4,   Integer.parseInt(p_sifart)); 
	    
	  stmt.setDate(5, java.sql.Date.valueOf ( dyear + "-" + dmonth+ "-" + dday  ));   
			 
		  stmt.setDouble(6 ,  w_kolinv                           );
     	  stmt.setDouble(7 ,  w_vriinv                       );
     	  
     	  // Indexes 8 to 14 are kolzal, vrizal, kolula, vriula, kolizl, vriizl and razlcije, all
     	  // set to 0.
     	  stmt.setDouble(8 ,  0                        );
     	  stmt.setDouble(9 ,  0                             );
     	  stmt.setDouble(10,  0                             );
     	  stmt.setDouble(11,  0                             );
     	  stmt.setDouble(12,  0                             ); 
     	  stmt.setDouble(13,  0                  );
     	  stmt.setDouble(14,  0                          );
     	  stmt.setDate(15,  null                   );     	  
				 						 				  				 			 
       	  stmt.setDate(16,  java.sql.Date.valueOf ( dyear + "-" + dmonth+ "-" + dday  )   );  		          							                		  	 		  		  		  		 				

		  // Nothing is committed here; the row waits for the commit in sredi_inv.
		  stmt.executeUpdate() ;
		  stmt.close();

		  return true; 
	      }
   
         catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
      return false;
}

//==============================================================================================

private boolean update_zalihe(String p_sifart,  double w_kolinv, double w_vriinv ) {
    	
    // Overwrites only vriinv, kolinv and datinv of the existing row, leaving its stock, input and
    // output amounts unchanged. Parameters follow the SET clause, with the value before the
    // quantity, then the four key columns; swapping the first two setDouble calls would store the
    // count as the value.
    String sql;
    PreparedStatement  stmt_read;
	String ddd,dday,dmonth,dyear;

   
    try {
         ddd = w_datumod.getText(); 
             
       	  dday    = ddd.substring(0,2);
       	  dmonth  = ddd.substring(3,5);
       	  dyear   = ddd.substring(6);

       	  		 
       	  sql =  "update tzalihe_mp"                                          +
             "   set "+ 
             " vriinv = ?"  +" , "                             + 
             "     kolinv = ?"   +" , "                        + 
             " datinv  = ?" +            
             "  where poduzece =  ?"+" and "   +
               "        siftrg  = ?"+" and "   +
               "        godzal = ?"+" and "   +
               "        sifart   = ?";
             
      stmt_read = con.prepareStatement(sql);
      stmt_read.setDouble(1, w_vriinv);
      stmt_read.setDouble(2, w_kolinv);
      stmt_read.setDate  (3, java.sql.Date.valueOf ( dyear + "-" + dmonth+ "-" + dday  ));
      stmt_read.setInt   (4, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt   (5, Integer.parseInt(p_skladiste.trim()));
      stmt_read.setInt   (6, Integer.parseInt(p_godina.trim()));
      stmt_read.setInt   (7, Integer.parseInt(p_sifart.trim()));
      // The affected row count is not checked, so the method returns true even when no row
      // matches; the change stays pending until sredi_inv commits.
      stmt_read.executeUpdate();
      stmt_read.close();
      return true;
      
      
   } catch (Exception sqle) {
	     sqle.printStackTrace();
	     System.out.println(sqle.getMessage());
     }; 
      return false;
}  
//==============================================================================================    

	  private double  citaj_pros_cije (int    p_poduzece       /*  poduzece           */
            ,int    p_godina        /*  godina  */
            ,int    p_sifskla     /*  skladiste */
            ,String p_datpri       /* datum inventure */
            ,int    p_sifart     /*  sifra artikla      */
            ,double kolinv            /*  kolicina inventure      */
            ,double vriinv )            /*  vrijednost inventure      */
{		
 
	 	// Computes a weighted average unit price for one article: the net value of all warehouse
	 	// receipts up to the inventory date plus the inventory value already stored in tzalihe_mp,
	 	// divided by the matching quantities. For example, receipts of 10 units at 5.00 with a 10
	 	// percent discount give 45.00 for 10; an existing stock row of 2 units worth 10.00 brings
	 	// the totals to 55.00 for 12, a price of about 4.5833. If the quantity total is not
	 	// positive, the price stays 0.
	 	String sql;
	 	PreparedStatement stmt_read;
	 	ResultSet rs;
	 	double  wprocije     = 0;          // prosječna cijena   
	 	double  wkolicina     = 0;          // kolicina  sve skupa
	 	double  wvrijednost   = 0;          // vrijednost   
	 	double  wkolinv    = 0;          // ukupna inventura
	 	double  wvriinv     = 0;          // ukupno za inventuru
		
	 	try {
                       
	 	  //------------ Pronadji sve primke vp sve do datuma inventure ----------------------
	 		
          sql = " select" +  
                " sum ( Abs( t1.kolicina )*t1.jfakvrije - "+
                "Abs( t1.kolicina )*t1.jfakvrije*(fakrab/100)  "+
                " ) as vrijednost ,"+				                               
	            " sum(abs(t1.kolicina)) as kolicina "+
                "   from tprista_vp t1        " +
                " where t1.poduzece  = ?"           + "   and "+
                "       t1.godpri   = ?"             + "   and "+
                "       t1.sifskla = ?"             + "   and "+
                "       t1.sifart    = ?"             + "   and "+
                "       t1.datpri   <=  ? ";
          
          // Absolute values make negative quantities add to both totals just as positive ones do,
          // and each line is priced at jfakvrije less its fakrab percent.
          stmt_read = con.prepareStatement(sql);
          stmt_read.setInt (1, p_poduzece);
          stmt_read.setInt (2, p_godina);
          stmt_read.setInt (3, p_sifskla);
          stmt_read.setInt (4, p_sifart);
          stmt_read.setDate(5, java.sql.Date.valueOf(p_datpri));
          rs        = stmt_read.executeQuery();
            
          if ( rs.next() ) {
        	  
        	  // An aggregate without GROUP BY always yields one row, so this branch runs even when
        	  // no receipts match, with NULL sums.
        	  wkolicina   =  Fun.myGetDouble(rs, "kolicina");     	  	  
        	  wvrijednost =  Fun.myGetDouble(rs, "vrijednost");      	  
          } 
          rs.close();
          stmt_read.close();
          
         //------------ Pronadji sve sto je vec obradjeno  ----------------------
    			
                   
          sql = " select " +
                " sum( t2.kolinv) as kolinv  , " +
                " sum(t2.vriinv )  as vriinv "+ 
                "   from tzalihe_mp t2        " +
                " where t2.poduzece  = ?"           + "   and " +
                "       t2.godzal   = ?"             + "   and " +
                "       t2.siftrg = ?"           + "   and "+
                "       t2.sifart    = ?"    ;
          
          // Stock rows are matched with no date condition, and the year here is the form year
          // passed in by sredi_01.
          stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, p_poduzece);
          stmt_read.setInt(2, p_godina);
          stmt_read.setInt(3, p_sifskla);
          stmt_read.setInt(4, p_sifart);
          rs        = stmt_read.executeQuery();
          

          if ( rs.next() ) {
        	
        	  // Adds the stored inventory to the receipt totals, so a row already written for this
        	  // article weighs into its price.
        	  wkolicina   +=  Fun.myGetDouble(rs, "kolinv");
        	  wvrijednost +=  Fun.myGetDouble(rs, "vriinv");            	  
          } 
          rs.close();
          stmt_read.close();
          
          //----------  Obrada  ---------------------------------------
          // ----- Proraci promjenjivih velicina -----
           if (wkolicina > 0)
              wprocije =wvrijednost/wkolicina;
	 	}
	 		    	
	 	catch (Exception sqle) {         
	 			System.out.println (sqle.getMessage() + "-" + p_sifart);           
	 			throw new RuntimeException(sqle);
	 	};	 		      
	 			// On any exception the error is passed on to the caller, which then returns false
	 			// so the whole run is rolled back instead of writing a value of 0.
	 			return wprocije;
    }

/**
 * Re-reads the arguments, settings and connection on this instance, then builds and shows a
 * separate frame from the same arguments; that frame opens its own connection in its constructor.
 * The close handler shuts only the connection that main_1 opened on this instance.
 */
public void main_1(String[] args) {
	 
//	 --------------------parametri.----------------------------------------------------    

     p_poduzece   = args[0];                             /* poduzece            */
	 p_nivo       = args[1];		                             /* ogranicenja nivoa  */
	 p_skladiste  = args[2];                           /* skladiste           */
     p_trgovina   = args[3];	                         /* trgovina            */
     p_godina     = args[4];                           /* godina              */
     p_status     = args[5];	                         /* status              */
     p_operater   = args[6];	                         /* oznaka operatera    */

 //--------------- inicijalizacija ---------------------------------------------------------------

	  try
	{
	    IniXml.IniXml();
	}
	catch( Exception ep)
	{
		ep.printStackTrace() ;
	}

		helpDirectory     =  IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      =  IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       =  IniXml.opcije.get("acrobatpath", "N/A"); 
		dbDriver          =  IniXml.opcije.get("dbDriver", "N/A");     
	    dbUrl             =  IniXml.opcije.get("dbUrl", "N/A");         
        dbUser            =  IniXml.opcije.get("dbUser", "N/A");         
        dbPassword        =  IniXml.opcije.get("dbPassword", "N/A");     
		dateFormat        =  IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
	    sNameOfPdf = pdfDirectory +  naziv_cjenika + ".pdf";

 //	Connect to Db            
             try {
            
                 String databaseDriverName = dbDriver;
                 Class.forName(databaseDriverName).newInstance();
                 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				 }
             catch (Exception sqle) { 
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
			}	

     	 frame = new Vp10p05_10 (args);

     	 frame.addWindowListener(new WindowAdapter() {
             public void windowClosing(WindowEvent e) {
       
 				try{
 					con.close();   
 				   }
 			    catch (Exception sqle) { 
 	   		        sqle.printStackTrace();
 	   		        System.out.println(sqle.getMessage());
 	   			}
 			 }
 		 });

		    
	      frame.setSize(500,180);
	      Fun.center( frame);
	      frame.setVisible(true);

  }

//=======================================================================================
public static void main(String[] args) {  
  System.out.println ("Eto mainnnnnnnn");

  // The instance built here serves only to call main_1; its own window is never shown, and the
  // visible window is the one main_1 creates.
  Vp10p05_10    m  =  new Vp10p05_10      (args);        
  m.main_1(args);
}

}
