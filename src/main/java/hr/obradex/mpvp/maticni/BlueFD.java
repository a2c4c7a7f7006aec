/*
 * Shows a login window that checks a user name and password against tauthor and, on a match, opens
 * GlavniMenuFD with the session values. State is per instance, and the constructor does all setup:
 * args, the blueiis.poduzece system property, IniXml settings, the JDBC connection, then read_chk
 * before the form is built. read_chk's w_cauthor decides whether the name is typed into a plain
 * field or picked with a Tauthor_Combo whose editor copies its text into w_korisnik, the field the
 * query always reads. After a match the connection is closed and the window disposed.
 */
package hr.obradex.mpvp.maticni;

import hr.obradex.test.GlavniMenu;
import hr.obradex.test.GlavniMenuFD;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tauthor_Combo;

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
// ====                      veza izmedju Main...                        ===
// ====                                                                  ===
// == == == == == == == == == == == == == == == == == == == == == == == == == 
// == == == == == == == == == == == == == == == == == == == == == == == == == 
public class BlueFD extends MyJFrame
       
            implements ActionListener {
    /**
     * Integer format with grouping off, so 1234 would format as "1234".
     */
    private NumberFormat cijeli_brojevi;
    // ==== == == == == == == == == == == == == == == == == == == == == == == ===
    // ====                         var constant                             ====
    // ==== == == == == == == == == == == == == == == == == == == == == == == ===
    public        String  w_prghelp  = "BlueFD";
    /**
     * Per-instance session values: company, year and status come from args in the constructor,
     * while level, warehouse and shop come from the matched tauthor row.
     */
    public        String  w_poduzece = "0";
    public        String  w_godina = "0";
    public        String  w_status = "0";
    public        String  w_nivo = "0";
    public        String  w_skladiste = "0";
    public        String  w_trgovina = "0";
    public        String  w_operater = "";
    public  String        helpDirectory = "";
    public  String        databaseDirectory = "";
    public  String        sNameOfPdf = "";
    public  String        acrobatpath = "";
    public  String        pdfDirectory = "";
    public  String        dbDriver = "";
    public        String  dbUrl = "";
    public        String  dbUser = "";
    public        String  dbPassword = "";
    /**
     * Opened in the constructor and used by read_chk and the login query; stays null if connecting
     * fails, and read_chk's query then throws, is caught, and leaves w_cauthor at 0.
     */
    public        Connection con;
    /**
     * Set to this window first thing in the constructor, so the OK handler can hide and dispose
     * it.
     */
    private        JFrame frame ;
    protected       JLabel  poruka;
    public String werrmsg = ""; 
    public JFormattedTextField w_korisnik;
    public JPasswordField w_password;
    /**
     * Name picker built over w_korisnik; it is placed in the form only when w_cauthor is nonzero.
     */
    public   Tauthor_Combo Cauthor;
    public   int       w_mjenjanje = 0;
    /**
     * Filled by read_chk from tchk before the form is laid out; 0 selects the plain name field and
     * any other value selects the combo.
     */
    public   int       w_cauthor   = 0;
    // == == == == == == == == == == == == == == == == == == == == == == == == ==
    // == == == == == == == == == == == == == == == == == == == == == == == == ==
//  ====================================================================================        
    public BlueFD(String args[]) throws ParseException {  
    	                super.setTitle("Contoso Software Solutions");
        frame       = this;
    	w_poduzece  = args[0];
        w_godina    = args[1];
        w_status    = args[2];	
        //------------------------------------------------------------------
        System.setProperty("blueiis.poduzece", w_poduzece);     
        //------------------------------------------------------------------
        frame.setLocation(110, 100 );
        frame.setSize(500, 200 );
        Fun.center(frame);
    	//------------------------------------------------------------------
   	    try {
			// A failed settings load is only printed; each read below passes N/A as its default.
			IniXml.IniXml();		         
   	    }
   	    catch (Exception ep) {
   	    	ep.printStackTrace();
   	    }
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
                  // Loads the configured driver by name; on failure the error is printed and shown
                  // in a dialog, and con stays null.
                  Class.forName(databaseDriverName).newInstance();
                  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch (Exception sqle)  {
    	              sqle.printStackTrace();
         	      System.out.println(sqle.getMessage());
         	      Fun.ErrDialog(null, sqle.toString());
        } 
        //------------------------------------------------------------------
        read_chk();
        //------------------------------------------------------------------
        addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
           try {
    	                // Closes the connection and then exits even if the close failed.
    	                con.close();
	       } catch (Exception sqle)  {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
	       }
            System.exit(0);
         }
      });
//==================================================================== 
      //== == == == == == == == == == == == == == == == == == == == == == == = 
      cijeli_brojevi               = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false); 
      MaskFormatter mf_naziv       = new MaskFormatter("********************");
      w_korisnik                   = new JFormattedTextField(mf_naziv);
      w_password                   = new JPasswordField(20);
      //== == == == == == == == == == == == == == == == == == == == == == == = 
      Cauthor = new Tauthor_Combo(w_korisnik, 15, w_poduzece);
      //== == == == == == == == == == == == == == == == == == == == == == == = 
      w_password.setEchoChar('#');                                
   //== == == == == == == == == == == == == == == == == == == == == == == == == == === 
      JLabel w_korisnikLabel = new JLabel(Fun.Convert("Korisni~ko ime : "));
      JLabel w_passwordLabel = new JLabel("Lozinka        : ");
      //== == == == == == == == == == == == == == == == == == == == == == == = 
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
        // With w_cauthor 0 the plain user field goes to column 1, row 0. Otherwise the combo takes
        // that cell, and w_korisnik stays off screen, only carrying the value the query reads.
        if (w_cauthor == 0) {
            c.gridx     = 1;
            c.gridy     = 0;
            c.gridwidth = 1;
            c.gridheight= 1;      
            gridbag.setConstraints(w_korisnik, c);
            textControlsPane.add(w_korisnik);
        }
        else {
            c.gridx     = 1;
            c.gridy     = 0;
            c.gridwidth = 1;
            c.gridheight= 1;      
            gridbag.setConstraints(Cauthor, c);
            textControlsPane.add(Cauthor);        
        }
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
                                     // trimmed input, and a null stored password counts as empty.
                                     // For example, kor_ime 'ana   ' with pass NULL matches ana
                                     // typed with an empty password.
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
													  // Order GlavniMenuFD receives: company, level,
													  // warehouse, shop, year, status, trimmed user name.
													  String wparm[] = {"","","","","","",""};	
			                                          wparm[0] = w_poduzece;
			                                          wparm[1] = w_nivo;
			                                          wparm[2] = w_skladiste;
			                                          wparm[3] = w_trgovina;
			                                          wparm[4] = w_godina;
			                                          wparm[5] = w_status;	
			                                          wparm[6] = w_korisnik.getText().trim();				                                          
													  GlavniMenuFD myprg = new GlavniMenuFD(wparm);
													  // GlavniMenu's static company field is set after
													  // GlavniMenuFD is constructed but before the menu is
													  // shown.
													  GlavniMenu.w_poduzece = w_poduzece;
													  myprg.show();  
													  try {
														  // Closes this window's connection once the menu is
														  // shown, then hides and releases the login window
														  // without exiting.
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
                                         // Unknown user and wrong password get the same message,
                                         // and focus returns to the name field.
                                         w_korisnik.requestFocus();
                                         poruka.setText(Fun.Convert("Korisnik ne postoji i/ili je pogrešna lozinka !"));
		          }  

 		          // Closed on both the match and no-match paths, but skipped when an exception is
 		          // thrown before this point.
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
      	// copy the user chosen in the combo into the user field
      	Cauthor.getComponent(0).addFocusListener(new FocusAdapter() { 	    
  		   public void focusLost(FocusEvent e) { 
 			      try { 
 			    	  ((JFormattedTextField) Cauthor.getComponent(0)).commitEdit();
 			      }
  				  catch(ParseException exc) {
  				  }       	  			    	          
 			      w_korisnik.setValue(((JFormattedTextField)Cauthor.getComponent(0)).getText());   
 		      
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
     * trimming; otherwise returns true.
     */
    private boolean ctrl_korisnik() {
   	      if ( w_korisnik.getText().trim().length() == 0) {
	          	  	w_korisnik.requestFocus();
	          	  	poruka.setText(Fun.Convert("Unos korisnika je obavezan"));
   			        return false;
   		  }
	      return true;
 	  }
    //------------------------------------------------------------------//	
    // reads the Tauthor setting, inserting the default row when missing
    private boolean read_chk() { 	
   	  try { 
   		    // Looks up the company's Tauthor row in tchk. With order by 1,2,3 the first row wins
   		    // when several exist, and its fifth column, parsed as an integer, becomes w_cauthor.
   		    String sql = "select * from tchk "+
   		    "where  poduzece     = "+w_poduzece+
   		    " and program  = 'Tauthor' "+
   		    " order by 1,2,3 ";
   		    Statement stmt_read = con.createStatement();
   		    ResultSet rs = stmt_read.executeQuery(sql);
 	        if (rs.next()) {   
   		    	// A non-numeric fifth column throws NumberFormatException, caught by the outer
   		    	// handler, which leaves w_cauthor unchanged and the method returns true.
   		    	w_cauthor = Integer.parseInt(rs.getString(5));
 	        }
 	        else {
                       try {
			                  // When no row exists, a default row (company, 'Tauthor', 1,
			                  // description, 1) is inserted so later runs find it, and the combo
			                  // is turned on with w_cauthor 1. A failed insert, including one
			                  // caused by a non-numeric company number, returns false with
			                  // w_cauthor unchanged.
			                  PreparedStatement stmt = con.prepareStatement("insert into tchk values (?,?,?,?,?)");						   			
			                  stmt.setInt(1, Integer.parseInt(w_poduzece));
			                  stmt.setString(2, "Tauthor");
			                  stmt.setInt(3, 1);
			                  stmt.setString(4, " Da li može F9 kod unosa korisnika");
			                  stmt.setInt(5, 1);
			                  stmt.executeUpdate();
			                  w_cauthor = 1;
		                  } catch (Exception sqle) {
			                  sqle.printStackTrace();
			                  System.out.println(sqle.getMessage());
			                  return false;			
                      }
  	        }
	        // Skipped when the query throws; the method still returns true in that case.
	        rs.close();
            stmt_read.close();     	      
   	  } catch (Exception sqle)  {
                       sqle.printStackTrace();
                       System.out.println(sqle.getMessage());
          }
	 return true;	
 	 }
     //========================================================================
    public static void main(String[] args) throws ParseException {
    	// The constructor already loads settings, connects and builds the form, so main only
    	// creates the window and shows it.
    	BlueFD fr = new BlueFD(args);
        fr.setVisible(true);
      } //main        
}
