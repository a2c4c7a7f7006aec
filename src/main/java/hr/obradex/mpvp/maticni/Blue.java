/*
 * Shows a login window that checks a user name and password against the tauthor table and, on a
 * match, hands the session values to Maticni. main must run first. It copies company, year and
 * status from args into static fields, loads settings through IniXml, opens the static JDBC
 * connection con, and stores the window in the static frame that the OK handler later hides. The
 * OK handler reads level, warehouse and shop from the matched row, passes seven values to
 * Maticni.main, then closes con and disposes the window. Closing the window closes con and ends
 * the JVM.
 */
package hr.obradex.mpvp.maticni;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

// == == == == == == == == == == == == == == == == == == == == == == == == == 
// == == == == == == == == == == == == == == == == == == == == == == == == == 
// ====                                                                  ===
// ====                         P r e d G l a v n i                      ===
// ====                                                                  ===
// == == == == == == == == == == == == == == == == == == == == == == == == == 
// == == == == == == == == == == == == == == == == == == == == == == == == == 
public class Blue extends MyJFrame
       
            implements ActionListener {
    /**
     * Integer format with grouping turned off below, so 1234 would format as "1234" rather than
     * with a thousands separator.
     */
    private NumberFormat cijeli_brojevi;
    // ==== == == == == == == == == == == == == == == == == == == == == == == ===
    // ====                         var constant                             ====
    // ==== == == == == == == == == == == == == == == == == == == == == == == ===
    public static String  w_prghelp  = "Blue";
    /**
     * Static session values shared by main, the OK handler and any class reading Blue's statics;
     * main sets company, year and status, and the OK handler sets level, warehouse and shop from
     * the matched row.
     */
    public static String  w_poduzece = "0";
    public static String              w_godina      = "0";
    public static String              w_status      = "0";
    public static String              w_nivo        = "0";
    public static String              w_skladiste   = "0";
    public static String              w_trgovina    = "0";
    public static String              w_operater    = "";
    public static  String             helpDirectory    = "";
    public static String              databaseDirectory    = "";
    public static String              sNameOfPdf     = "";
    public static String              acrobatpath     = "";
    public static String              pdfDirectory     = "";
    /**
     * Connection settings filled by main from IniXml; dbDriver is also checked on window close to
     * decide whether to send the HSQLDB shutdown.
     */
    public static String              dbDriver     = "";
    public static String              dbUrl     = "";
    public static String              dbUser     = "";
    public static String              dbPassword     = "";
    /**
     * Single connection opened in main and used by the login query; it stays null if loading the
     * driver or connecting fails.
     */
    public static Connection          con = null;
    /**
     * Assigned only in main; the OK handler hides and disposes the window through this reference,
     * so the login window has to be created by main.
     */
    private static JFrame         frame = null;
    /**
     * Red status line for the blank-name and login-failure messages.
     */
    protected JLabel              poruka;
    public    String              werrmsg = ""; 
    public JFormattedTextField w_korisnik;
    public JPasswordField      w_password;
    public   int       w_mjenjanje = 0;
    // == == == == == == == == == == == == == == == == == == == == == == == == ==
    // == == == == == == == == == == == == == == == == == == == == == == == == ==
    public Blue(String w_poduzece) throws ParseException {
      super.setTitle("Contoso Software Solutions");        
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
      	   System.out.println("Unos lozinke izlazzzz");
           try {
        	    // indexOf > 0 matches a driver class name that contains hsqldb after its first
        	    // character, e.g. org.hsqldb.jdbcDriver gives 4; the embedded database is told to
        	    // shut down before the connection is closed, and any failure there is ignored so
        	    // close and exit still run.
        	    if (dbDriver.indexOf("hsqldb")>0) {
 	            try {
 		    	Statement stmt = con.createStatement();
 		    	stmt.executeQuery("SHUTDOWN SQL");
 	            } catch (Exception e1) {
 	            }
                }
        	   con.close();
	       } catch (Exception sqle)  {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
	       }
            // Exits even when closing the connection failed, ending every window of the program.
            System.exit(0);
         }
      });
      // == == == == == == == == == == == == == == == == == == == == == == == == ==
      cijeli_brojevi               = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false); 
      // Twenty * positions accept any character and cap the user name at 20 characters; unfilled
      // positions come back from getText as the formatter's placeholder spaces, which is why the
      // name is trimmed before use.
      MaskFormatter mf_naziv    = new MaskFormatter("********************");
      w_korisnik                = new JFormattedTextField(mf_naziv);
      w_password             = new JPasswordField(20);
      // Typed password characters are shown as #.
      w_password.setEchoChar('#');                                
      JLabel w_korisnikLabel = new JLabel(Fun.Convert("Korisni~ko ime : "));
      JLabel w_passwordLabel = new JLabel("Lozinka        : ");
      //== == == == == == == == == == == == == == == == == == == == == == == == ==
      w_korisnikLabel.setLabelFor(w_korisnik);
      w_passwordLabel.setLabelFor(w_password);
        //== == == == == == == == == == == == == == == == == == == == == == == = 
      w_korisnik.setToolTipText("Unosi se ime korisnika");
      w_password.setToolTipText("Unosi se lozinka");
        //== == == == == == == == == == == == == == == == == == == == == == == = 
     w_korisnikLabel.setDisplayedMnemonic('O');
     w_passwordLabel.setDisplayedMnemonic('D');
   //== == == == == == == == == == == == == == == == == == == == == == == == == == === 
      w_korisnik.setColumns(20);
      w_password.setColumns(20);
      //== == == == == == == == == == == == == == == == == == == == == == == = 
      poruka = new JLabel("                                      ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        //== == == == == == == == == == == == == == == == == == == == == == == =       
        // == == == == == == == == == == == == == == == == == == == == == == == == ==
        // == == == == == == == == == == == == == == == == == == == == == == == == ==
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);
        // prvi red
        c.anchor    = GridBagConstraints.EAST;
        c.fill      = GridBagConstraints.NONE;
        c.weightx   = 0.0;
        c.weighty   = 0.0;
        c.gridx     = 0; 
        c.gridy     = 0;
        c.gridwidth = 1;
        c.gridheight= 1;        
        gridbag.setConstraints(w_korisnikLabel, c);
        textControlsPane.add(w_korisnikLabel);
        // drugi red
        c.gridx      = 0;
        c.gridy      = 1;
        c.gridwidth  = 1;
        c.gridheight = 1;        
        gridbag.setConstraints(w_passwordLabel, c);
        textControlsPane.add(w_passwordLabel);
        // treci red        
        c.anchor    = GridBagConstraints.WEST;
        c.gridx     = 1;
        c.gridy     = 0;
        c.gridwidth = 1;
        c.gridheight= 1;        
        gridbag.setConstraints(w_korisnik, c);
        textControlsPane.add(w_korisnik);
        // cetvrti red
        c.gridx     = 1;
        c.gridy     = 1;
        c.gridwidth = 1;
        c.gridheight= 1;        
        gridbag.setConstraints(w_password, c);
        textControlsPane.add(w_password);
        // peti       red
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor    = GridBagConstraints.CENTER;
        c.gridx     = 0; 
        c.gridy     = 4;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);        
        // == == == == == == == == == == == == == == == == == == == == == == == == ==
        // == == == == == == == == == == == == == == == == == == == == == == == == ==
        // == == == == == == == == == == == == == == == == == == == == == == == == ==
        textControlsPane.setBorder(
                        BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder(" Prijava korisnika"),
                        BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        // == == == == == == == == == == == == == == == == == == == == == == == == ==
        JPanel leftPane = new JPanel(); 
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        // == == == == == == == == == == == == == == == == == == == == == == == == ==
        // == == == == == == == == == == == == == == == == == == == == == == == == ==
        // == == == == == == == == == == == == == == == == == == == == == == == == ==        
        JPanel p = new JPanel();
        final JButton wok    = new JButton("OK");
        final JButton wcancel= new JButton("Clear");
        final JButton wexit  = new JButton("Exit");
        wok.setMnemonic(KeyEvent.VK_O);
        wexit.setMnemonic(KeyEvent.VK_X);
        wok.addActionListener(new ActionListener() {
  		  public void actionPerformed(ActionEvent e) {
                        // Clears the previous message before validation and lookup.
                        poruka.setText(" ");
   		  	if (ctrl_korisnik()) {
                          System.out.println("sve je ok");
			           } 
                                  try {
                                     String a = new String(w_password.getPassword());
                                     // Compares the trimmed stored name and password with the
                                     // trimmed input, and coalesce turns a null stored password
                                     // into an empty one. For example, kor_ime 'ana   ' with pass
                                     // NULL matches user ana typed with an empty password field.
                                     String sql = "select * from tauthor "+
                                     " where trim(' ' from kor_ime) "+
                                     " = ? and "+
                                     "       coalesce(trim(' ' from pass), '') = ? and "+
                                     "       poduzece =  "+w_poduzece;
                                     PreparedStatement stmt_read = con.prepareStatement(sql);
                                     stmt_read.setString(1, w_korisnik.getText().trim());
                                     stmt_read.setString(2, a.trim());
                                     ResultSet rs = stmt_read.executeQuery();
                                     if (rs.next()) {               
                                          // Columns 5 to 7 of tauthor are read by position as
                                          // level, warehouse and shop, so the table's column order
                                          // must stay fixed.
                                          w_nivo       = rs.getString(5);
                                          w_skladiste  = rs.getString(6);
                                          w_trgovina   = rs.getString(7);
                                          try {
                     	            		Maticni myprg = new Maticni();
                	     	            		try {
                	    	            			myprg.wait(100);
                	     	            		} catch (Exception e1) {
                	     	            		}
                	     	            		// Order Maticni.main receives: company, level,
                	     	            		// warehouse, shop, year, status, trimmed user name.
                	     	            		String wparm[] = {"","","","","","",""};
                	     	            		wparm[0] = w_poduzece;
                	     	            		wparm[1] = w_nivo;
                	     	            		wparm[2] = w_skladiste;
                	     	            		wparm[3] = w_trgovina;
                	     	            		wparm[4] = w_godina;
                	     	            		wparm[5] = w_status;
                	     	            		wparm[6] = w_korisnik.getText().trim();
                	     	            		Maticni.main(wparm);
                		 	            		try {
                		 	            	        // The shared connection is closed once Maticni.main
                		 	            	        // returns, and this window is then hidden and
                		 	            	        // released; System.exit is not called, so the
                		 	            	        // program keeps running.
                		 	            	        con.close();
                		 	            		} catch (Exception sqle)  {
                		 	            			sqle.printStackTrace();
                		 	            			System.out.println(sqle.getMessage());
                		 		            	}			          		 	            		
                		 	            		frame.setVisible(false);
                			 	        		frame.dispose();
                     	            	    }
                     	            	    catch (Exception ep) {
                     	            	    	ep.printStackTrace();
                     	            	    }                                           
		  	          } else {
                                         // No row means an unknown user or a wrong password; both
                                         // get the same message and focus returns to the name
                                         // field.
                                         System.out.println("nema korisnika");
                                         w_korisnik.requestFocus();
                                         poruka.setText(Fun.Convert("Korisnik ne postoji i/ili je pogrešna lozinka !"));
		          }  
                      // Closed on both the match and no-match paths, but skipped when an exception
                      // is thrown before this point.
                      rs.close();
                      stmt_read.close();                             
                   } catch (Exception sqle)  {
                                   sqle.printStackTrace();
                                   System.out.println(sqle.getMessage());
                   }
		  }		  
      	});

      	wcancel.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
		  }		  
		});
      	wexit.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {       
                 }		  
		});
      //== == == == == == == == == == == == == == == == == == == == == == == = 
        p.add(wok);
        p.add(wexit);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
      //== == == == == == == == == == == == == == == == == == == == == == == = 
      
      	// leaving the password field submits the login
      	w_password.addFocusListener(new FocusAdapter() {
			 public void focusLost(FocusEvent e) {
   					   wok.doClick();			
			 } 
		});
     // == == == == == == == == == == == == == == == == == == == == == == == == == == ===	
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
    } // construktor
    //========================================================================
    public void actionPerformed(ActionEvent e) {
    }       
        /**
         * Returns false, focuses the name field and shows a message when the name is empty after
         * trimming, e.g. a mask holding only placeholder spaces; otherwise returns true.
         */
        private boolean ctrl_korisnik() {
		      if ( w_korisnik.getText().trim().length() == 0) {
		    	   w_korisnik.requestFocus();
		    	   poruka.setText(Fun.Convert("Unos korisnika je obavezan"));
				   return false;
 		      }
		      return true;
	 	  }
     //========================================================================
    public static void main(String[] args) throws ParseException {
    	 // Expects at least three arguments, company, year and status; fewer throw
    	 // ArrayIndexOutOfBoundsException before any window appears.
    	 w_poduzece = args[0];
         w_godina   = args[1];
         w_status   = args[2];       
    	//------------------------------------------------------------------
   	    try {
			// A failed settings load is only printed; the reads below run anyway.
			IniXml.IniXml();		         
   	    }
   	    catch (Exception ep) {
   	    	ep.printStackTrace();
   	    }
       	// Each setting is read with N/A passed as the default.
       	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");    
       	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");    
       	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");           
       	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");         	
	    dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
		dbUser     = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    	//------------------------------------------------------------------
      	// sql:connection con        
         try {
                String databaseDriverName = dbDriver;
                // Loads the configured JDBC driver class by name before connecting; on failure the
                // error is printed and shown in a dialog, con stays null, and the login window
                // still opens.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
         } catch (Exception sqle)  {
    	            sqle.printStackTrace();
         	        System.out.println(sqle.getMessage());
         	        Fun.ErrDialog(null, sqle.toString());
         } 
         // == == == == == == == == == == == == == == == == == == == == == == == == == 
         frame = new Blue(args[0]); 
         frame.setLocation(110, 100 );
         frame.setSize(500, 200 );
         Fun.center(frame);
     	 frame.setVisible(true);
      } //main        
}
