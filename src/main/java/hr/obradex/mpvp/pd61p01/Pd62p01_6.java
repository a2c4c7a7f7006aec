/*
 * Shows a confirmation window that toggles the status column of one tpdv_2014 row, matched by
 * company and date range, but only after the operator retypes a random number shown in the warning
 * text. The constructor reads the parameters from its argument array, loads settings through
 * IniXml, opens a JDBC connection and lays out the window. The OK handler checks the typed number
 * against w_rnd_broj and then calls brisi(), which runs the update in a transaction; on success
 * the parent window is refreshed and the button is disabled. main creates one instance and calls
 * main_1 on it, and main_1 builds a second instance, which is the one sized, centered and made
 * visible.
 */
package hr.obradex.mpvp.pd61p01;

import hr.obradex.button.help.help_button;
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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * actionPerformed of this class has an empty body; the OK and help buttons carry their own
 * anonymous listeners.
 */
public class Pd62p01_6 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help file; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "Pd62p01_6";

  
  /**
   * Directory in which help files are located.
   */
  public String helpDirectory    = "";
  /**
   * This field and the path and database settings below it are filled from IniXml.opcije in the
   * constructor, with "N/A" as the default for any missing key.
   */
  public String databaseDirectory    = "";
  public String sNameOfPdf = "";    
  public String acrobatpath       = "";   
  public String pdfDirectory       = ""; 
  
  public String dbDriver = "";
  public String dbUrl = ""; 
  public String dbUser = "";
  public String dbPassword = "";
  
  /**
   * Connection.
   */
  public Connection con;

  /**
   * Because this is a single space, sNameOfPdf becomes, for example, pdfDir + " -31/03/2014.pdf"
   * for args[7] "31/03/2014".
   */
  public String naziv_cjenika = " ";

  /**
   * Overwritten from the dateFormat setting in main_1, with "dd/MM/yyyy" as the fallback.
   */
  static public String dateFormat = "dd/MM/yyyy";

  public JFrame frame;
   
  /**
   * The "0" defaults are replaced by args[0] through args[6] in the constructor and again in
   * main_1.
   */
  public String p_poduzece = "0";
  public String p_nivo   = "0";
  public String p_skladiste  = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  
  
  protected JLabel poruka;
  protected JLabel poruka1;
  public String werrmsg = "";                              // error poruka

  public JFormattedTextField w_potvrda;

  JTextArea w_komentar;
  
  
  /**
   * Confirmation number drawn in the constructor and shown in the text as LOZINKA; it stays the
   * same for the window's lifetime, so a wrong entry can be retried against the same number.
   */
  int w_rnd_broj = 0;
  
  public String ddd;                       //  dd/mm/yyyy
  public String dday;                      //  dd
  public String dmonth;                    //  mm
  public String dyear;                     //  yyyy
  public String novi_datum;               
  public String ddd1;                       //  dd/mm/yyyy
  public String dday1;                      //  dd
  public String dmonth1;                    //  mm
  public String dyear1;                     //  yyyy
  public String novi_datum1;              
  
  
  /**
   * Current status passed in as args[9]; 0 offers marking the VAT as paid, and any other value
   * offers reopening it.
   */
  public int status; 
  public Pd62p01_6 f1;
  public Pd62p01 parent;

  /**
   * args[0] through args[6] are read outside any try, so an array with fewer than seven elements
   * makes the constructor throw; args[7] is also read unguarded when building sNameOfPdf.
   */
  public Pd62p01_6(String[] args, Pd62p01 prnt)  throws ParseException {
	  super.setTitle("2014 - Promjena statusa prijave PDV-a");
	  f1 = this;
	  parent = prnt;
      p_poduzece  = args[0];
      p_nivo      = args[1];
      p_skladiste = args[2];
      p_trgovina  = args[3];
      p_godina    = args[4];
      p_status    = args[5];
      p_operater  = args[6];
      

      // The fixed substring offsets assume dd/mm/yyyy input; "31/03/2014" gives dday "31", dmonth
      // "03", dyear "2014", and so novi_datum "2014-03-31".
      try { 
          ddd = args[7];  
          dday = ddd.substring(0,2);
          dmonth = ddd.substring(3,5);
          dyear = ddd.substring (6);
          ddd1 = args[8];
          dday1 = ddd1.substring(0,2);
          dmonth1 = ddd1.substring(3,5);
          dyear1 = ddd1.substring (6); 
          status = Integer.parseInt(args[9].trim());
      } catch (Exception sqlf) {
  	         // If parsing fails partway, the fields not yet assigned keep their values and status
  	         // stays 0, so the dialog then offers marking as paid.
  	         System.out.println(sqlf);
      }
  
      novi_datum  = dyear  + "-" + dmonth  + "-" + dday ;
      novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;
      
   	    try {
   		    IniXml.IniXml();
   	    } catch (Exception ep) {
   	 	    ep.printStackTrace();
   	    }
        helpDirectory    = IniXml.opcije.get("helpDirectory",    "N/A"); 
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath",     "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver",       "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl",          "N/A");
        dbUser            = IniXml.opcije.get("dbUser",         "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword",     "N/A");
        sNameOfPdf        = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
       
        // Loads the driver class by name before asking DriverManager for a connection; if either
        // step throws, con stays null and the error is only printed.
        try {          
    	    String databaseDriverName = dbDriver;
    	    Class.forName(databaseDriverName).newInstance();
    	    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
 
    	  
          } catch(Exception sqle ) {
       	       sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          }
		    // Closing the window closes this instance's connection; any error from close is
		    // ignored.
		    addWindowListener(new WindowAdapter() {       
  				public void windowClosing(WindowEvent e) { 
  					 try {
  					      con.close();
                       } catch (Exception e1) {}
  				}
          });
   		    //================================================= Potvrda ==============================================================
       
        MaskFormatter f_potvrda = new MaskFormatter("**********");
	    // The mask of ten '*' positions accepts any ten characters; shorter input is padded, which
	    // is why the handler trims the text before parsing.
	    w_potvrda = new JFormattedTextField(f_potvrda); 
	    w_potvrda.setValue(new String(""));
	    JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
	    w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
        w_potvrda.setColumns(8);

 		
		// Math.random() is in [0, 1), so the number ranges from 0 to 9999.
		w_rnd_broj = (int) (Math.random() * 10000);
		
		w_komentar = new JTextArea(6, 50); 
	    w_komentar.setLineWrap(true);
	    
	    String tekst = "ŽELITE OZNAČITI DA JE PDV PLAĆEN ?? !!!\n\n";
	    // Any positive status switches the question to reopening the payment.
	    if ( status > 0) {
	    	  tekst = "ŽELITE OZNAČITI DA PDV >>>>>NIJE<<<<<< PLAĆEN (otvoriti uplatu) ?? !!!\n\n";
	    }
		tekst = tekst +  "OVO JE AGRESIVNA OPERACIJA !!!\n";
    
		tekst = tekst + "PRIJE NEGO ŠTO NASTAVITE NAPRAVITE I PROVIJERITE ARHIVU !!!\n";
		tekst = tekst + "\n";
		tekst = tekst + "LOZINKA =" + w_rnd_broj + " \n";
		tekst = tekst + "\n";

        w_komentar.setText(tekst);
       
		JScrollPane komentar_pane = new JScrollPane(w_komentar);
        w_komentar.setEditable(false);
	        
	    poruka1 = new JLabel("  ");
		poruka1.setHorizontalAlignment(SwingConstants.CENTER); 
		poruka1.setForeground(Color.red); 
	
	    poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER); 
		poruka.setForeground(Color.red);   
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
 	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(590, 20));
 
	    // Moves focus straight to the password field whenever the read-only text area would take
	    // it.
	    w_komentar.addFocusListener(new FocusAdapter() {
	        public void focusGained (FocusEvent e) {
	        	w_potvrda.requestFocus();  
 		    }
     });
    
	    JButton wok = new ok_button();
	    wok.setBorderPainted(false);
	    wok.setMnemonic(KeyEvent.VK_O);
   	    JButton whelp = new help_button();
   	    whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);
	    wok.addActionListener(new java.awt.event.ActionListener() { 
	        public void actionPerformed(java.awt.event.ActionEvent e) {
            
	        	String[] par = {"", "", "", "", "", "", "", "","","","","","","","","","",""};
 	        	par[0] = p_poduzece;
 	        	par[1] = p_nivo;
 	        	par[2] = p_skladiste;
 	   	        par[3] = p_trgovina;
 	   	        par[4] = p_godina; 
 	   	        par[5] = p_status;
 	   	        par[6] = "Pd62p01_5";     
 	   	        
 	   	        try {
   	        	     par[6] = p_operater;
 	        	
 	        	     int pom = 0;
 	        	     // Non-numeric input leaves pom at 0, and that value is then compared like any
 	        	     // other number.
 	        	     try {
 	        	     pom = Integer.parseInt(w_potvrda.getText().trim());
 	        	     } catch (Exception e1) { } 
 		           
 		            // A mismatch only shows the message and returns focus to the field; the window
 		            // stays open and nothing is written.
 		            if ( pom != w_rnd_broj) {
 		            	 poruka.setForeground(Color.red); 
 		            	 poruka.setText (Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! ")); 
 		            	 w_potvrda.requestFocus();              	 
 		            	 return;
 		            }
 		            
 		            
 		           // After either outcome the OK button is disabled, so each window performs at
 		           // most one update attempt.
 		           if ( ! brisi() ) {
  		            	 poruka.setForeground(Color.red); 
		            	 poruka.setText (Fun.Convert("Greška kod mjenjanja !! ")); 
		            	 wok.setEnabled(false);
 		            	 return;
 		            } else {
 		            	 // Lets the calling window reload its data; a null parent is skipped.
 		            	 if ( parent != null) parent.pomrefresh();
		            	 poruka.setForeground(Color.green.darker()); 
		            	 poruka.setText (Fun.Convert("Status promjenjen !! ")); 
		            	 wok.setEnabled(false);
 		          }
 	                   
 	   	        } catch (Exception ep) {
 	   	        	  ep.printStackTrace();
 	   	        }
            
         }                 
      	});
     
	 
	 // Passes a one-element array holding the help PDF path to Fun.run.
	 whelp.addActionListener(new ActionListener() {                       // HELP
		    public void actionPerformed (ActionEvent A) {
		    	
			   String[] ppp = {
				     helpDirectory + "/"+w_prghelp+".pdf"};
			   try {
			     Fun.run(ppp);
			   } catch (Exception e) { e.printStackTrace(); }
          }
         }
        );
    // The names used in these constraints must match the names given to textControlsPane.add
    // below, or the layout cannot place the components.
    JPanel textControlsPane = new JPanel();   
    int w_x_koord = 30;
    int w_x_koord1 = 150;
    // Za control windowed manager
    String[] constraints = new String [] {
   	    "komentar_pane.top=form.top+50",
		"komentar_pane.left=form.left+50",                    
		"komentar_pane.right=form.right-50",
	    "komentar_pane.bottom=komentar_pane.top+150",
	    "l_potvrda.top=komentar_pane.bottom+20",
	    "l_potvrda.left=komentar_pane.left",
	    "w_potvrda.top=l_potvrda.top",
	    "w_potvrda.left=l_potvrda.right+30",
		"por.bottom=wok.top-10",
	    "por.hcenter=form.hcenter",
		"wok.bottom=form.bottom-8",
    	"wok.right=whelp.left-10",
    	"whelp.bottom=form.bottom-8",
    	"whelp.left=form.hcenter+5"
    };
    
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);

    // Add Swing components to content pane.
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(800, 570));
    textControlsPane.add("komentar_pane",   komentar_pane);
    textControlsPane.add("l_potvrda",    l_potvrda  );
    textControlsPane.add("w_potvrda",    w_potvrda  );
    textControlsPane.add("por",     por);
    textControlsPane.add("wok",     wok);
    textControlsPane.add("whelp",     whelp);
    setContentPane(textControlsPane);
    
   }
	 
	public void actionPerformed(ActionEvent e) {
            
    }        
	
	  /**
	   * Flips the status (0 becomes 1, anything else becomes 0) and updates the tpdv_2014 rows for
	   * p_poduzece, datumod novi_datum and datumdo novi_datum1, then commits. For status 1 and the
	   * dates 01/03/2014 to 31/03/2014 it sets status = 0 where datumod = '2014-03-01' and datumdo
	   * = '2014-03-31'. It returns true after the commit; any exception rolls back, restores
	   * auto-commit, shows the error in a dialog and returns false.
	   */
	  private boolean brisi() {
		  
		    try {
        
                // Transaction boundary 
		    	int novi_status = 0;
		    	if ( status == 0) {
		    	      novi_status = 1;
		    	} else {
		    		  novi_status = 0;
		    	}
		       
          	    con.setAutoCommit(false);
                
                String sql = "";
                // Toggles the payment status of the VAT return for the period
    		    sql  = "    update tpdv_2014  set status = "+ novi_status +
                              " where poduzece  = ?" +  
                              "   and datumod   = ?" + 
                              "   and datumdo   = ?";   
           
    	   PreparedStatement stmt = con.prepareStatement(sql); 
    	   stmt.setString(1, p_poduzece);
    	   stmt.setString(2, novi_datum);
    	   stmt.setString(3, novi_datum1);
    	   // The row count from executeUpdate is not read, so an update that matches no rows still
    	   // returns true.
    	   stmt.executeUpdate();
    	  	con.commit();
                      
          	    con.setAutoCommit(false);
          	              		       	
                return true;
                
            }
            catch (Exception sqle) {
            	// Rollback, the auto-commit reset and the error dialog share one try, so a failure
            	// in any of them skips the rest; auto-commit is therefore set again in the next
            	// block.
            	try {
                       con.rollback();
                       con.setAutoCommit(true);
                       System.out.println("rollback"); 
          	           Fun.ErrDialog(null, sqle.getLocalizedMessage());   
                } catch (Exception e) { }
            	
            	  try {
                      con.setAutoCommit(true);
  
                } catch (Exception e) { }
                 
            }
		    return false;
      }

	 
	 /**
	  * Refreshes this instance's parameters and settings and swaps its connection for one from
	  * IniXml.getConnection(). It then builds a new window, which opens its own connection in its
	  * constructor, and shows it at 600 by 350, centered.
	  */
	 public void main_1(String[] args, Pd62p01 prnt) {
	    try {
	    
	    p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6]; 
      
  	    try { 
		    IniXml.IniXml();
	    } catch (Exception ep) {
		    ep.printStackTrace();
	    }
        helpDirectory     = IniXml.opcije.get("helpDirectory","nema");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");  
        pdfDirectory = IniXml.opcije.get("pdfDirectory","nema");
        acrobatpath         =  IniXml.opcije.get("acrobatpath","nema");
        
   	 	dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        sNameOfPdf =  pdfDirectory + naziv_cjenika + ".pdf";
	
       	try {
       	    // Closes this instance's connection before replacing it; the window created below does
       	    // not use this connection.
       	    if (con != null) con.close();
       	} catch (Exception e1) {}
       	con = IniXml.getConnection();

	    frame = new Pd62p01_6(args, prnt);
	    frame.addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
	        }
	    });
	    frame.setSize(600, 350);
	    Fun.center(frame);
	    frame.setVisible(true);
	    
	    } catch (Exception ep) {
		   ep.printStackTrace();
		   
	    }
	} 

	/**
	 * The extra Pd62p01 parameter means the JVM cannot use this method as an entry point, so
	 * callers invoke it directly with the ten-element argument array.
	 */
	public static void main(String[] args, Pd62p01 prnt) {
  	  try {
  		  Pd62p01_6 m = new Pd62p01_6(args, prnt);
  		  
  		  m.main_1(args, prnt);
	    } catch (Exception ep) {
		   ep.printStackTrace();
	  }
	} 


	}
