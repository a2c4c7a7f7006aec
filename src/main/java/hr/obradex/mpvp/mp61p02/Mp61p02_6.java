/*
 * Copies the rows of k_akcija from a master till's database into t_takcija_gla and t_akcije_sta of
 * the main database, behind a window that asks the user to retype a random number shown in its
 * text area. main builds one instance and calls its main_1, which reloads the options and opens a
 * second window, the one shown. On OK, sredi_inv calls sredi_01. sredi_01 finds the master till in
 * tkase and connects to it through the static conM. On the first item row it reads and advances
 * the list number in tbroj and inserts the header, then it inserts one item row per k_akcija row.
 * The list number passes between these steps through the w_broj_liste field, and the item count
 * through w_broj_stavke.
 */
package hr.obradex.mpvp.mp61p02;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.help.help_button;
import hr.obradex.button.nazad.nazad_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

// ---------------------------------------------------------------------------
// ---------------------------------------------------------------------------
public class Mp61p02_6 extends MyJFrame implements ActionListener {
 // ---------------------------------------------------------------------------
 public String w_prghelp = "Mp61p02_6";
 /**
  * Paths read from the IniXml options in the constructor, main_1 and sredi_01; helpDirectory also
  * forms the help button's PDF path.
  */
 public String helpDirectory = "" ;
 public String databaseDirectory = "" ;
 public String sNameOfPdf = "";
 public String acrobatpath = "" ;
 public String pdfDirectory = "" ;
 /**
  * Filled by sredi_01 from the dbDriver option and the master till row in tkase, then used to open
  * conM.
  */
 public String dbDriver="";
 public String dbUrl = ""; 
 public String dbUser ="";   
 public String dbPassword ="";  
 public Connection con;
 /**
  * Static, so every instance shares it and it outlives a window; sredi_01 replaces it on each
  * successful connection to a master till.
  */
 public static Connection conM;
 public String naziv_cjenika = " ";
 /**
  * main_1 overwrites this from the dateFormat option before it constructs the shown window, so
  * only that window's date chooser uses the configured format.
  */
 public static String dateFormat = "dd/MM/yyyy";
 /**
  * The constructor sets this to the instance itself; main_1 replaces it, on the instance it runs
  * on, with the window it opens. The exit handler disposes whatever this holds.
  */
 Mp61p02_6 frame ;
 
 /**
  * Copied from args positions 0 to 6; the numeric ones are parsed with Integer.parseInt in every
  * query, so a non-numeric value makes that step fail and return false.
  */
 public String p_poduzece = "0" ;
 public String p_nivo     = "0" ;
 public String p_skladiste = "0" ;
 public String p_trgovina  = "0" ;
 public String p_godina    = "0" ;
 public String p_status    = "0" ;	
 public String p_operater  = "" ;
 public int    p_broj_liste= 0;
 protected JLabel poruka, poruka1;
 public String werrmsg = "" ;
 public JFormattedTextField w_strana; 
 public JFormattedTextField w_potvrda;
 /**
  * Carries the list number between steps: citaj_broj_pri stores it, and update_broj_pri, ins_glava
  * and ins_stavka read it back as text.
  */
 public JFormattedTextField w_broj_liste; 
 /**
  * Never added to the panel, so it keeps the date set at construction, today, and ins_glava stores
  * that date in the header.
  */
 final JDateChooser w_datum;
 JTextArea w_komentar;
 /**
  * The password the user must retype, drawn once per instance.
  */
 int  w_rnd_broj = 0;
 /**
  * Count of k_akcija rows handled in the current run; sredi_01 resets it and ins_stavka stores it
  * as redbr, so items are numbered from 1.
  */
 int  w_broj_stavke = 0;

 /**
  * Needs at least seven entries in args, else ArrayIndexOutOfBoundsException before any widget is
  * built; parent is captured by the OK handler for the refresh after success.
  */
 public Mp61p02_6( String[] args, Mp61p02_2 parent ) throws ParseException {  
 super.setTitle("Prihvat stanja akcija sa master kase!!");  
   p_poduzece = args[0] ;
   p_nivo     = args[1] ;
   p_skladiste= args[2] ;
   p_trgovina = args[3] ;
   p_godina   = args[4] ;
   p_status   = args[5] ;
   p_operater = args[6] ;
   
   frame = this;
   try {
    // A failed options load is only printed, and the get calls that follow read whatever
    // IniXml.opcije then holds.
    IniXml.IniXml() ;
   } catch ( Exception ep ) {
     ep.printStackTrace();
   } 
   helpDirectory = IniXml.opcije.get("helpDirectory", "nema" );   

   // ---------------   
   //broj_liste     
   DecimalFormat f_broj_liste   = new DecimalFormat("#####0");
   // The pattern has no grouping separator, so getText gives plain digits that Integer.parseInt
   // accepts; the value stays 0 until citaj_broj_pri sets it.
   w_broj_liste = new JFormattedTextField( f_broj_liste );
   w_broj_liste.setValue(new Integer(0));
    JLabel l_broj_liste = new JLabel(Fun.Convert("Broj liste"));        
   w_broj_liste.setHorizontalAlignment(JTextField.RIGHT); 
   w_broj_liste.setColumns(5);

   // ---------------   
   // datum
   w_datum = new JDateChooser(dateFormat,"####/##/##",'_');        
   w_datum.setDate(new java.util.Date()) ;
   JLabel l_datum = new JLabel("Datuma");
   l_datum.setLabelFor(w_datum);    
   w_datum.setToolTipText("Od datuma");
  //-----------------------------------------------------------
 
   MaskFormatter  f_potvrda      = new MaskFormatter("**********");
   w_potvrda =  new JFormattedTextField( f_potvrda );
   w_potvrda.setValue( new String ("") );
   JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!")); 
   w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));  
   w_potvrda.setColumns(8);
   
   // Math.random() is in [0,1), so the cast gives a whole number from 0 to 9999, e.g. 0.42718
   // times 10000 truncates to 4271.
   w_rnd_broj= (int) ( Math.random() * 10000 ) ;
    
   // velika textarea
   w_komentar = new JTextArea(8, 50);    
   w_komentar.setLineWrap(true);    
   String tekst = "" ;
    tekst = tekst + "Program kreira listu akcija sa stanjem na master kasi  \n" ;
    tekst = tekst + "listu možeta ispraviti pa ponovo poslati na kasu!!\n"  ;
    tekst = tekst + "(Prije toga naravno obrišite sve akcije sa kase - kanta za smeće)\n";
    tekst = tekst + "  \n";           
    tekst = tekst + "\n";      
    // Puts the password into the read-only text, so confirming requires the user to read it and
    // type it below.
    tekst = tekst + "LOZINKA =" +  w_rnd_broj +   " \n";       // dopuni komentar   
    tekst = tekst + "\n"; 
    w_komentar.setText( tekst);
    JScrollPane komentar_pane = new JScrollPane(w_komentar);
    w_komentar.setEditable( false ) ;   

   // poruka
    poruka1 = new JLabel("  ");
    poruka1.setHorizontalAlignment(JLabel.CENTER);    
    poruka1.setForeground(Color.red);   
    poruka = new JLabel("                                    ");
    poruka.setHorizontalAlignment(JLabel.CENTER);    
    poruka.setForeground(Color.red);              
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)) ;
    JPanel por = new JPanel();
	   por.setLayout(new GridLayout());
    por.add(poruka);
	   por.setPreferredSize(new Dimension( 590,20));
	
  // The text area is read-only; moving focus straight to the password field keeps typing in the
  // field that is checked.
  w_komentar.addFocusListener(new FocusAdapter() {
       public void focusGained(FocusEvent e) {
           w_potvrda.requestFocus() ;
       }
   });	

    final     JButton wizlaz = new  nazad_button();
              wizlaz.setBorderPainted(false);   
              wizlaz.setMnemonic(KeyEvent.VK_I); 
    final     JButton wok    = new  ok_button();
                     wok.setBorderPainted(false);   
                     wok.setMnemonic(KeyEvent.VK_O);     
     final    JButton whelp  = new  help_button();
                     whelp.setBorderPainted(false);   
                     whelp.setMnemonic(KeyEvent.VK_H);                 

   // radi  ...    
   wok.addActionListener ( new java.awt.event.ActionListener() {
   public void actionPerformed(ActionEvent e) {
     String[] par = { "","","","","","","","","","","","","","","","","","" } ; 
                
                par[0] = p_poduzece ;
                par[1] = p_nivo     ;
                par[2] = p_skladiste;
                par[3] = p_trgovina ;
                par[4] = p_godina   ;
                par[5] = p_status   ;
                par[6] = "Po99p01_1";
                    
         try  { 
             par[6] = p_operater ;  
             // ----------------------------------
             int pom = 0 ;
              try {
               // Example: password 4271 typed as "4271" plus padding; trim drops the padding,
               // parse gives 4271, which matches. Text that fails to parse leaves pom at 0.
               pom =  Integer.parseInt(w_potvrda.getText().trim()) ;
              } catch ( Exception e1 ) { }
             // ----------------------------------                                           
             if ( pom != w_rnd_broj) {
               poruka.setForeground( Color.red ) ;
               poruka.setText( Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! ")); 
               w_potvrda.requestFocus();
             } else if ( sredi_inv() ) {
               // A failure is shown by sredi_inv's own dialog.
               poruka.setForeground( Color.green.darker() ) ;
               poruka.setText( Fun.Convert("AKCIJE PRIHVAĆENA !! ")); 
               // Disabled after a successful run so the same list cannot be accepted twice from
               // this window. A wrong password or a failure leaves the button enabled.
               wok.setEnabled( false ) ;          
              
                // Asks the parent window to refresh after a successful run.
                parent.pomrefresh();  
             }
        } catch ( Exception ep ) {
          ep.printStackTrace();
        }
        }
    });  
               
    wizlaz.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
     	     // ------------------------------------ 	
	     SwingUtilities.invokeLater(new Runnable() { public void run() {
	       frame.setVisible(false);
	       frame.dispose();
	     }});  
      }
    }) ;  
		
	whelp.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event) { 
	     // ----------------------------------                      
	     String[] ppp ={ helpDirectory + "/" + w_prghelp + ".pdf" } ;
	     try {
             Fun.run( ppp ) ;
         } catch ( Exception e  ) {
             e.printStackTrace();
         }
    }
});    
		
//***********************************
   
   JPanel textControlsPane = new JPanel();

   // Each entry ties an edge of a named component to the form or to another component. por sits 10
   // above wok and is centred; wok sits 8 above the form bottom and 140 from its left. The exit
   // and help buttons follow on the same row, 30 apart.
   String[] constraints = {
     "komentar_pane.top=form.top+20",
     "komentar_pane.left=form.left+20",
     "komentar_pane.right=form.right-20",
  
     "l_potvrda.top=komentar_pane.bottom+15",   
     "l_potvrda.left=komentar_pane.left", 
   
     "w_potvrda.top=l_potvrda.top",
     "w_potvrda.left=l_potvrda.right+20",
   
     "por.bottom=wok.top-10",
     "por.hcenter=form.hcenter" ,

     "wok.bottom=form.bottom-8",
     "wok.left=form.left+140",
   
     "wizlaz.bottom=wok.bottom",
     "wizlaz.top=wok.top",
     "wizlaz.left=wok.right+30",

     "whelp.bottom=wok.bottom",
     "whelp.top=wok.top",
     "whelp.left=wizlaz.right+30"

    };

   XmFormLayout mfm = new XmFormLayout(constraints);
   textControlsPane.setLayout(mfm);

    // Add some components...
   textControlsPane.add("komentar_pane",    komentar_pane);
   textControlsPane.add("l_potvrda",        l_potvrda);
   textControlsPane.add("w_potvrda",        w_potvrda);

   textControlsPane.add("por",       por);
   textControlsPane.add("wizlaz",    wizlaz);
   textControlsPane.add("whelp",     whelp);
   textControlsPane.add("wok",       wok );

   // Make the form panel the content pane.
   setContentPane(textControlsPane);

//*************************************
 } // end of proc constructor 
 // ---------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e) {	
	} // end of  actionPerformed	
 // =================================================================================
 // =================================================================================
	Statement stmt_read = null ;
 
	/**
	 * Runs the whole acceptance and reports any failure in a dialog. It returns false after a
	 * failure.
	 */
	private boolean sredi_inv(  ) {
	  try { 
       // radi  ...    
        if ( !sredi_01 (  ) ) { 
           throw new Exception ( " Greska kod obrade !!" ) ;
        }
	      // On success the OK handler then overwrites this red text with its green message.
	      poruka.setForeground( Color.red ) ;
	      poruka.setText( Fun.Convert( " Obrada završena ! "));     
		} catch (Exception sqle) {
		   	 try {	          
               System.out.println("ERROR KOD PRIHVATA AKCIJA");
               Fun.ErrDialog(null,   sqle.getLocalizedMessage());
             } catch ( Exception e) {}
		   	 return false ;
		}
		return true ;
	}

 
 	
 //---------------------------------------
 private boolean sredi_01  (  ) {
   try {
      con =  IniXml.getConnection();
      String sql =         
      "select t1.poduzece   ," +
      "       t1.siftrg     ," +
      "       t1.sifkasa    ," +
      "       t1.naziv_kase ," +
      "       t1.path       ," +
      "       t1.username   ," +
      "       t1.pass          " +
      " from tkase t1 " +
      " where t1.poduzece = ? " +
      "   and t1.siftrg   = ? " +
      "   and t1.master   = 1 " +
      " order by 1,2,3"  ;
      
      // Only the first row read is used; order by 1,2,3 picks the lowest sifkasa among rows with
      // master = 1 for this company and shop.
      PreparedStatement stmt_kase = con.prepareStatement( sql );
      stmt_kase.setInt( 1, Integer.parseInt( p_poduzece ));
      stmt_kase.setInt( 2, Integer.parseInt( p_trgovina ));
      stmt_read = stmt_kase;
      ResultSet rs  	= stmt_kase.executeQuery();
      // With no master row, the connection fields keep their earlier values and conM is not
      // reopened.
      if  ( rs.next()   ) {
          helpDirectory 		= IniXml.opcije.get("helpDirectory", "N/A" );   
          databaseDirectory 	= IniXml.opcije.get("databaseDirectory", "N/A" );   
          pdfDirectory 			= IniXml.opcije.get("pdfDirectory", "N/A" );   
          acrobatpath 		    = IniXml.opcije.get("acrobatpath", "N/A" );    
          dbDriver  			= IniXml.opcije.get("dbDriver", "N/A" );   
          // URL, user and password for the till database come from the tkase row, while the driver
          // class name comes from the dbDriver option.
          dbUrl      			= Fun.myGetString(rs,"path").trim() ;
          dbUser   		        = Fun.myGetString(rs,"username").trim() ;   
          dbPassword   			= Fun.myGetString(rs,"pass").trim() ;  
          try {   
                 String databaseDriverName  = dbDriver ;
                 // load the database driver
                 Class.forName(databaseDriverName).newInstance();                                         
                 // connect to the master till database
                 conM = DriverManager.getConnection( dbUrl , dbUser, dbPassword );  
           } catch ( Exception sqle ) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
                 Fun.MyDebug( "greska kod connection" ); 
                 return false ;
           }
      }
      // citaj stavke      
      sql = 
      " select  " +
      "        poduzece ," +
      "      siftrg   ," +
      "      sifart   ," +
      "      cijena   ," +
      "      kolicina   " +
      "  from k_akcija t1 " +
      " where t1.poduzece = ? " +
      "   and t1.siftrg   = ? " +
      " order by 1,2,3"  ;
      // conM is static and is set only when a master till row was found and the connection
      // succeeded. A failed connection returns false above. If no row was found, this uses a
      // connection left by an earlier run, or throws NullPointerException, which is caught below
      // and returns false.
      PreparedStatement stmt_akcija = conM.prepareStatement( sql );
      stmt_akcija.setInt( 1, Integer.parseInt( p_poduzece ));
      stmt_akcija.setInt( 2, Integer.parseInt( p_trgovina ));
      stmt_read = stmt_akcija;
      rs = stmt_akcija.executeQuery();     
      // The number, its increment and the header all happen on the first row, so an empty k_akcija
      // result writes nothing, leaves tbroj unchanged and still returns true.
      boolean prvi_prolaz = true ;
      w_broj_stavke = 0 ;
 
      while  ( rs.next() ) {             
          w_broj_stavke ++;
          if ( prvi_prolaz ) {  
            // The order is required: citaj_broj_pri puts the number into w_broj_liste,
            // update_broj_pri stores that number plus one, and ins_glava and ins_stavka then use
            // the number that was read.
            if ( !citaj_broj_pri (  )  )                return false ;
            if ( !update_broj_pri(  )  )                return false ;
            if ( !ins_glava(        )  )                return false ;
            prvi_prolaz = false ;
          } 
          // dodaj stavku         
          if ( !ins_stavka(rs) ) {                
             // Returns false at once, skipping the remaining till rows.
             return false ; 
           }
      } // end of glavna petlja  
   } catch ( Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return false; 
   }       
   return true; 
 }

 // ---------------------------------------------------------------------------

 // ---------------------------------------------------------------------------

 private boolean ins_stavka( ResultSet rs ) {
 try {
	  // A connection is fetched from IniXml for each row; items go to the main database, not to
	  // conM.
	  con =  IniXml.getConnection();
      PreparedStatement stmt = con.prepareStatement ( 
    		  "insert into t_akcije_sta ( " +
         " poduzece  , " +      //1
         " siftrg    , " +      //2
         " godina    , " +      //3
         " broj_akcije , " +    //4
         " redbr     , " +      //5
         " sifart    , " +      //6
         " kolicina  , " +      //7
         " cijena    , " +      //8
         " status    , " +      //9
         " operater     " +     //10
          " ) values ( " +   
         " ?,?,?,?,?, " +       // 5
         " ?,?,?,?,?  " +       //10
          " )" );           
 
      stmt.setInt   (  1, Integer.parseInt( p_poduzece ));   
      stmt.setInt   (  2, Integer.parseInt( p_trgovina ));        
      stmt.setInt   (  3, Integer.parseInt( p_godina   ));   
           
      // The list number that citaj_broj_pri wrote into the field.
      stmt.setInt   (  4, Integer.parseInt( w_broj_liste.getText().trim()));
      // Position within the list: the third k_akcija row gets redbr 3.
      stmt.setInt   (  5, w_broj_stavke ); 
       
      stmt.setInt   (  6, Fun.myGetInt( rs, "sifart" ));    
     
      // Quantity and price are copied from the till row, and status is set to 0 for every new
      // item.
      stmt.setDouble(  7, Fun.myGetDouble( rs, "kolicina" ));
      stmt.setDouble(  8, Fun.myGetDouble( rs, "cijena" ));    
      stmt.setInt   (  9, 0 );   
        
      stmt.setString(  10, p_operater );                 

      Fun.MyDebug( stmt.toString());
      stmt.executeUpdate();            
      stmt.close() ;                  
      poruka.setForeground( Color.green.darker() ) ;
      poruka.setText( "Podaci dodani" ) ;
 } catch ( Exception sqle ) {                   
     sqle.printStackTrace();                    
     System.out.println(sqle.getMessage());          
     return false;                               
 }
return true; 
}         
  // ===============================================================================
 private boolean citaj_broj_pri(  ) {
 try { 	  
      con =  IniXml.getConnection();
      String sql = 
      " select broj          " +
      " from tbroj        " +
      " where poduzece  = ? " +
      "   and godina    = ? " +
      "   and oj        = ? " +
      "   and sifdok    = 115 " ;
      Fun.MyDebug( sql );
      // This local hides the stmt_read field.
      PreparedStatement stmt_read = con.prepareStatement( sql ) ;
      stmt_read.setInt( 1, Integer.parseInt( p_poduzece ));
      stmt_read.setInt( 2, Integer.parseInt( p_godina ));
      stmt_read.setInt( 3, Integer.parseInt( p_trgovina ));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
         w_broj_liste.setValue( new Integer(rs.getInt("broj") ));
         rs.close();
         stmt_read.close();
         return true ;
      } else {
         poruka.setForeground( Color.red ) ;
         poruka.setText( Fun.Convert("Broj 115 misteriozno nestao :)) "));  
         rs.close();
         stmt_read.close();
         return false ;
      }
  		} catch (Exception sqle) {
	     	sqle.printStackTrace();
    	 	System.out.println(sqle.getMessage());          
        return false ;
		}
 }      
 
  // ===============================================================================
  // tbroj 
 private boolean update_broj_pri(  ) {
  try { 
      con =  IniXml.getConnection();
      PreparedStatement stmt = con.prepareStatement( 
           "update tbroj         " +
           "set broj = ?      " +
           "where poduzece  = ? " +
           "   and godina    = ? " +
           "  and oj        = ? " +
           "   and sifdok    =  115 " 
      );
      // ---------
      stmt.setInt   ( 1,  Integer.parseInt(w_broj_liste.getText()) + 1 ) ;
      stmt.setInt   ( 2,  Integer.parseInt( p_poduzece ) ) ;
      stmt.setInt   ( 3,  Integer.parseInt( p_godina ) ) ;
      stmt.setInt   ( 4,  Integer.parseInt( p_trgovina ) ) ;

      Fun.MyDebug(stmt.toString());
      stmt.executeUpdate();         
      return true ;                         
  		} catch (Exception sqle) {
	     	sqle.printStackTrace();
    	 	System.out.println(sqle.getMessage());          
        return false ;
		}
 }      
   
   /**
    * Inserts the list's header into t_takcija_gla, with a fixed opis text and 0 for status and
    * brdok.
    */
   private boolean ins_glava(  ) {
   try {
       con =  IniXml.getConnection();
       PreparedStatement stmt = con.prepareStatement ( 
    		  "insert into t_takcija_gla ( " +
          " poduzece   , " +      //1
          " siftrg     , " +      //2
          " godina     , " +      //3
          " datum      , " +      //4
          " broj_akcije, " +      //5
          " opis       , " +      //6
          " status     , " +      //7
          " operater   , " +      //8
          " brdok        " +      //9
           " ) values ( " +   
           " ?,?,?,?,?, " +       // 5
           " ?,?,?,? " +       //9
           " )" );   
        
      stmt.setInt   (  1, Integer.parseInt( p_poduzece ));   
      stmt.setInt   (  2, Integer.parseInt( p_trgovina ));        
      stmt.setInt   (  3, Integer.parseInt( p_godina   )); 
      // datum      
      try {
         // Rebuilds the date as yyyy-MM-dd, the form java.sql.Date.valueOf needs: characters 0-1
         // are the day, 3-4 the month, and from 6 on the year. Any failure here prints and returns
         // false before the insert.
         String ddd   = Fun.FormatDate( w_datum.getDate(), "dd-MM-yyyy" );
         String dday  = ddd.substring(0,2)  ;
         String dmonth= ddd.substring(3,5)  ;
         String dyear = ddd.substring(6)    ;

         String novi_datum = dyear + "-" + dmonth + "-" +  dday ;
         java.sql.Date dd   =  java.sql.Date.valueOf(  novi_datum )  ; 
         stmt.setDate( 4, dd );
      } catch ( Exception  sqlf  )  { 
         System.out.println( sqlf );
         return false ;
      } 
      stmt.setInt   (  5, Integer.parseInt( w_broj_liste.getText().trim()) );
      stmt.setString(  6, "Automatski prihvat sa kase "  );              
      stmt.setInt   (  7, 0 );        
      stmt.setString(  8, p_operater );                 
      stmt.setInt   (  9, 0 ); 
           
      Fun.MyDebug( stmt.toString());
      stmt.executeUpdate();            
      stmt.close() ;                  
      poruka.setForeground( Color.green.darker() ) ;
      poruka.setText( "Podaci dodani" ) ;
   } catch ( Exception sqle ) {                   
       sqle.printStackTrace();                    
       System.out.println(sqle.getMessage());          
       return false;                               
   }
   return true;
   }
   
   // ===============================================================================  
   public void main_1( final String[] args, Mp61p02_2 parent  ) {	
 
   try {
      p_poduzece = args[0] ;
      p_nivo     = args[1] ;
      p_skladiste= args[2] ;
      p_trgovina = args[3] ;
      p_godina   = args[4] ;
      p_status   = args[5] ;
      p_operater = args[6] ;

      try {
        IniXml.IniXml() ;
      } catch ( Exception ep ) {
      	ep.printStackTrace();
      } 
  
      helpDirectory  	= IniXml.opcije.get("helpDirectory", "nema" );   
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema" );   
      pdfDirectory  	= IniXml.opcije.get("pdfDirectory", "nema" );   
      acrobatpath   	= IniXml.opcije.get("acrobatpath", "nema" );  	
      dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy" );   

      // With naziv_cjenika left at a single space, this gives pdfDirectory followed by " .pdf".
      sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
      con =  IniXml.getConnection();
  
      frame = new Mp61p02_6( args, parent );
         // The listener's windowClosing does nothing, so closing the window is left to the frame's
         // default close operation.
         frame.addWindowListener (
            new WindowAdapter () {
        		public void windowClosing(WindowEvent e) {
    	      	}
      	     }
   	    );   
        // ------------------------------------
        frame.setSize( 600,350 );
        // Shows the window at 600 by 350, centred by Fun.center.
        Fun.center(frame);
        frame.setVisible( true );
     } catch ( Exception ep ) {
     	  ep.printStackTrace();
     }

  } // kraj main_1
   // ===================================================================
   public static void main( String[] args, Mp61p02_2 parent  ) {
	 
   try { 
      Mp61p02_6 m = new Mp61p02_6( args, parent  );
      m.main_1( args, parent );
   } catch ( Exception ep ) {
      ep.printStackTrace();
   }

 }

}
