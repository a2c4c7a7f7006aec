/*
 * Login window that checks an operator against tauthor and opens the main menu with the operator's
 * company, level, shop and warehouse. The constructor reads the arguments, loads settings through
 * IniXml, opens a JDBC connection and reads the tchk setting that decides whether the user is
 * typed or picked from Tauthor_Combo. It then builds the form: a password field for a normal
 * login, or the OJ combo filled by napuni_oj for an OJ change. The OK button looks the operator up
 * and, on a match, calls otvori_menu, which opens GlavniMenu or GlavniMenuMPVP and then closes the
 * connection and disposes this window. The static w_menu_mode carries the last menu mode over to
 * the next window created in the same JVM.
 */
package hr.obradex.test;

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
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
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
// ====          prijava korisnika programa PoduzeceY                    ===
// ====                                                                  ===
// == == == == == == == == == == == == == == == == == == == == == == == == == 
// == == == == == == == == == == == == == == == == == == == == == == == == == 
/**
 * Login window of the PoduzeceY program. args: [0] company, [1] year, [2] status, [3] menu mode
 * ("MPVP" or "VPMP" open GlavniMenuMPVP with that tab, anything else opens GlavniMenu).
 * GlavniMenuMPVP's "Promjena OJ" passes [3] warehouse, [4] shop, [5] "solaris74251" and
 * [6] operator: the operator is already logged in, so no password is asked and the OJ
 * (shop/warehouse pair of tauthor_komb) is chosen instead. PoduzeceY's auto start passes
 * [10] "AUTOM" and [11] the operator: the OK button is pressed at once, and the window is shown
 * only when that login fails.
 */
public class Blue extends MyJFrame
       
            implements ActionListener {
    private static final long serialVersionUID = 1L;
    private NumberFormat cijeli_brojevi;
    // ==== == == == == == == == == == == == == == == == == == == == == == == ===
    // ====                         var constant                             ====
    // ==== == == == == == == == == == == == == == == == == == == == == == == ===
    /** Selection colour of the VP tables (the colour the other tables of the program use). */
    public static int w_selection_RGB_R = 221;
    public static int w_selection_RGB_G = 255;
    public static int w_selection_RGB_B = 242;
    /** Menu mode of the last login; the OJ change of GlavniMenuMPVP reopens the same tab. */
    static String w_menu_mode = "MPVP";
    public        String  w_prghelp  = "Blue";
    public        String  w_poduzece = "0";
    public        String  w_godina = "0";
    public        String  w_status = "0";
    /**
     * w_nivo, w_skladiste and w_trgovina are set at login from the fifth, sixth and seventh
     * columns of the matching tauthor row and then passed to the menu. For an OJ change, the shop
     * and warehouse are then replaced by the chosen OJ.
     */
    public        String  w_nivo = "0";
    public        String  w_skladiste = "0";
    public        String  w_trgovina = "0";
    /**
     * Set from args[6] for an OJ change; otherwise set at login from the trimmed user field.
     */
    public        String  w_operater = "";
    /**
     * These settings are read from IniXml in the constructor and hold "N/A" when a key is missing.
     */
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
     * Opened in the constructor; closed either when the menu opens in otvori_menu or when the
     * window is closing.
     */
    public        Connection con;
    private        JFrame frame ;
    protected       JLabel  poruka;
    public String werrmsg = ""; 
    public JFormattedTextField w_korisnik;
    public JPasswordField w_password;
    /**
     * Shown in place of the plain user field when the tchk setting is non-zero and this is not an
     * OJ change; its text is copied into w_korisnik when it loses focus.
     */
    public   Tauthor_Combo Cauthor;
    public   int       w_mjenjanje = 0;
    /**
     * Fifth column of the tchk row for program 'Tauthor', or 1 when that row is inserted; it stays
     * 0 if the lookup fails, and 0 selects the plain text field.
     */
    public   int       w_cauthor   = 0;
    /** true when GlavniMenuMPVP re-enters for a change of OJ ([5] = "solaris74251"). */
    boolean  w_promjena_oj = false;
    /** OJ choice of the OJ change: the shops and warehouses of the rows of tauthor_komb. */
    JComboBox w_oj;
    /**
     * Parallel to the items of w_oj: item i of the combo is shop v_oj_trgovina[i] with warehouse
     * v_oj_skladiste[i].
     */
    Vector    v_oj_trgovina  = new Vector();
    Vector    v_oj_skladiste = new Vector();
    /** Set when the menu has been opened. */
    boolean  w_prijavljen = false;
    /**
     * Menu mode passed to otvori_menu: "MPVP" or "VPMP" open GlavniMenuMPVP, anything else opens
     * GlavniMenu.
     */
    String   w_mode = "";
    /**
     * Final so the anonymous listeners and the auto-start code can call doClick on it.
     */
    final JButton wok;
    // == == == == == == == == == == == == == == == == == == == == == == == == ==
    // == == == == == == == == == == == == == == == == == == == == == == == == ==
//  ====================================================================================        
    public Blue(String args[]) throws ParseException {  
    	                super.setTitle("Contoso Software Solutions");
        frame       = this;
    	w_poduzece  = args[0];
        w_godina    = args[1];
        w_status    = args[2];	
        try {
            // When fewer than six arguments are given or args[5] is null, the exception is ignored
            // and the window runs as a normal login.
            if (args[5].trim().compareTo("solaris74251") == 0) {
                w_promjena_oj = true;
                w_skladiste   = args[3];
                w_trgovina    = args[4];
                w_operater    = args[6].trim();
            }
        } catch (Exception ep) { }
        // For an OJ change args[3] holds the warehouse, so the mode is taken from the static value
        // saved at the previous login; a normal login missing args[3] gets "0", which leads to
        // GlavniMenu.
        if (w_promjena_oj) {
            w_mode = w_menu_mode;
        } else {
            try { w_mode = args[3].trim(); } catch (Exception ep) { w_mode = "0"; }
        }
        //------------------------------------------------------------------
        System.setProperty("blueiis.poduzece", w_poduzece);     
        //------------------------------------------------------------------
        frame.setLocation(110, 100 );
        frame.setSize(500, 200 );
        // The size is set first, so centring uses the final window size and replaces the location
        // set above.
        Fun.center(frame);
    	//------------------------------------------------------------------
   	    try {
			// If loading fails, the trace is printed and every lookup below falls back to "N/A".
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
                  // On failure con stays null, and each later query throws inside its own try
                  // block, which prints the error.
                  String databaseDriverName = dbDriver;
                  Class.forName(databaseDriverName).newInstance();
                  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch (Exception sqle)  {
    	              sqle.printStackTrace();
         	      System.out.println(sqle.getMessage());
        } 
        //------------------------------------------------------------------
        read_chk();
        //------------------------------------------------------------------
        addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
           try {
    	                // Closing the window closes the connection and ends the JVM; the Exit
    	                // button sends this same event.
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
      // Twenty '*' positions accept any character; getText returns the text padded to twenty
      // positions with the mask's placeholder, so the value is trimmed wherever it is used.
      MaskFormatter mf_naziv       = new MaskFormatter("********************");
      w_korisnik                   = new JFormattedTextField(mf_naziv);
      w_password                   = new JPasswordField(20);
      //== == == == == == == == == == == == == == == == == == == == == == == = 
      Cauthor = new Tauthor_Combo(w_korisnik, 15, w_poduzece);
      //== == == == == == == == == == == == == == == == == == == == == == == = 
      w_password.setEchoChar('#');                                
      w_oj = new JComboBox();
   //== == == == == == == == == == == == == == == == == == == == == == == == == == === 
      JLabel w_korisnikLabel = new JLabel(Fun.Convert("Korisni~ko ime : "));
      JLabel w_passwordLabel = new JLabel("Lozinka        : ");
      JLabel w_ojLabel       = new JLabel("OJ             : ");
      //== == == == == == == == == == == == == == == == == == == == == == == = 
      w_korisnikLabel.setLabelFor(w_korisnik);
      w_passwordLabel.setLabelFor(w_password);
      w_ojLabel.setLabelFor(w_oj);
        //== == == == == == == == == == == == == == == == == == == == == == == = 
      w_korisnik.setToolTipText("Unosi se ime korisnika");
      w_password.setToolTipText("Unosi se lozinka");
      w_oj.setToolTipText(Fun.Convert("Izbor organizacijske jedinice"));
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
        // drugi red: lozinka, kod promjene OJ izbor OJ
        c.gridx      = 0;
        c.gridy      = 1;
        c.gridwidth  = 1;
        c.gridheight = 1;        
        if (w_promjena_oj) {
            gridbag.setConstraints(w_ojLabel, c);
            textControlsPane.add(w_ojLabel);
        } else {
            gridbag.setConstraints(w_passwordLabel, c);
            textControlsPane.add(w_passwordLabel);
        }
        // treci red        
        c.anchor    = GridBagConstraints.WEST;
        // The OJ change always uses the plain field, because it shows the operator who is already
        // logged in, and that field is locked below.
        if (w_cauthor == 0 || w_promjena_oj) {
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
        if (w_promjena_oj) {
            gridbag.setConstraints(w_oj, c);
            textControlsPane.add(w_oj);
        } else {
            gridbag.setConstraints(w_password, c);
            textControlsPane.add(w_password);
        }
        // peti       red
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor    = GridBagConstraints.CENTER;
        c.gridx     = 0; 
        c.gridy     = 4;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);        
        // == == == == == == == == == == == == == == == == == == == == == == == == ==
        textControlsPane.setBorder(
                        BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder(w_promjena_oj ? " Promjena OJ" : " Prijava korisnika"),
                        BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        // == == == == == == == == == == == == == == == == == == == == == == == == ==
        JPanel leftPane = new JPanel(); 
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        // == == == == == == == == == == == == == == == == == == == == == == == == ==
        JPanel p = new JPanel();
        wok    = new JButton("OK");
        final JButton wexit  = new JButton("Exit");
        wok.setMnemonic(KeyEvent.VK_O);
        wexit.setMnemonic(KeyEvent.VK_X);
        // napuni_oj needs the open connection and the w_trgovina and w_skladiste values from args
        // to preselect the current OJ.
        if (w_promjena_oj) {
            // the operator stays the one already logged in
            w_korisnik.setText(w_operater);
            w_korisnik.setEditable(false);
            napuni_oj();
        }
        wok.addActionListener(new ActionListener() {
  		  public void actionPerformed(ActionEvent e) {
                        poruka.setText(" ");
   		  	if (ctrl_korisnik()) {
                          System.out.println("sve je ok");
			   } 
                                  try {
                                     String a = new String(w_password.getPassword());
                                     String sql;
                                     PreparedStatement stmt_read;
                                     // An OJ change matches on user and company only, because the
                                     // operator already logged in. A normal login also compares
                                     // the trimmed password, and coalesce makes a null password
                                     // equal the empty string, so an empty field logs in such a
                                     // user.
                                     if (w_promjena_oj) {
                                         sql = "select * from tauthor "+
                                         " where trim(' ' from kor_ime) "+
                                         " = ? and "+
                                         "       poduzece =  ? ";
                                         stmt_read = con.prepareStatement(sql);
                                         stmt_read.setString(1, w_korisnik.getText().trim());
                                         stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
                                     } else {
                                         sql = "select * from tauthor "+
                                         " where trim(' ' from kor_ime) "+
                                         " = ? and "+
                                         "       coalesce(trim(' ' from pass), '') = ? and "+
                                         "       poduzece =  ? ";
                                         stmt_read = con.prepareStatement(sql);
                                         stmt_read.setString(1, w_korisnik.getText().trim());
                                         stmt_read.setString(2, a.trim());
                                         stmt_read.setInt(3, Integer.parseInt(w_poduzece.trim()));
                                     }
                                     ResultSet rs = stmt_read.executeQuery();
                                     // Only the first matching row is used.
                                     if (rs.next()) {               
                                          // Columns are read by position from select *, so the
                                          // order of the columns in tauthor has to stay fixed.
                                          w_nivo       = rs.getString(5);
                                          w_skladiste  = rs.getString(6);
                                          w_trgovina   = rs.getString(7);
                                          w_operater   = w_korisnik.getText().trim();
                                          // The combo is empty for a normal login, so izbor is -1
                                          // and the tauthor shop and warehouse are kept.
                                          int izbor = w_oj.getSelectedIndex();
                                          if (w_promjena_oj && izbor > -1) {
                                              w_trgovina  = (String)v_oj_trgovina.get(izbor);
                                              w_skladiste = (String)v_oj_skladiste.get(izbor);
                                          }
                                          // otvori_menu closes con before the result set and
                                          // statement below are closed.
                                          otvori_menu();
		 	          } else {
                                         // On no match, focus returns to the user field and the
                                         // error is shown in red under the form.
                                         w_korisnik.requestFocus();
                                         poruka.setText(Fun.Convert("Korisnik ne postoji i/ili je pogrešna lozinka !"));
		          }  

 		          rs.close();
                  stmt_read.close();                             
                } catch (Exception sqle)  {
                                           sqle.printStackTrace();
                                           System.out.println(sqle.getMessage());
                }
		  }		  
      	});

      	wexit.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {       
		         // Sending WINDOW_CLOSING runs the windowClosing handler, so Exit also closes the
		         // connection and ends the program.
		         frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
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
        // automatsko pokretanje: operater iz [11], prijava odmah
        try {
            // Auto start is skipped without error when fewer than twelve arguments are given. The
            // password field is empty here, so the login succeeds only for an operator whose
            // stored password is empty or null.
            if (args[10].trim().compareTo("AUTOM") == 0) {
                w_korisnik.setText(args[11].trim());
                wok.doClick();
                // w_prijavljen is set by otvori_menu, so the window is shown only when the lookup
                // failed or the menu could not be opened.
                if (!w_prijavljen) {
                    frame.setVisible(true);
                }
            }
        } catch (Exception ep) { }
    } // construktor
    //========================================================================
    /**
     * Opens the main menu for the logged-in operator: GlavniMenuMPVP with the mode in slot 10
     * for "MPVP"/"VPMP", GlavniMenu otherwise; then closes this window and its connection.
     */
    private void otvori_menu() {
        try {
            if (w_mode.compareTo("MPVP") == 0 || w_mode.compareTo("VPMP") == 0) {
                // Thirteen slots are created so that slot 10 can hold the mode; the slots not set
                // below stay empty strings.
                String wparm[] = {"","","","","","","","","","","","",""};
                wparm[0]  = w_poduzece;
                wparm[1]  = w_nivo;
                wparm[2]  = w_skladiste;
                wparm[3]  = w_trgovina;
                wparm[4]  = w_godina;
                wparm[5]  = w_status;
                wparm[6]  = w_operater;
                wparm[10] = w_mode;
                // Kept in the static field so a later OJ change, which does not pass a mode,
                // reopens the same tab.
                w_menu_mode = w_mode;
                GlavniMenuMPVP myprg = new GlavniMenuMPVP(wparm);
                myprg.setVisible(true);
            } else {
                String wparm[] = {"","","","","","",""};
                wparm[0] = w_poduzece;
                wparm[1] = w_nivo;
                wparm[2] = w_skladiste;
                wparm[3] = w_trgovina;
                wparm[4] = w_godina;
                wparm[5] = w_status;
                wparm[6] = w_operater;
                GlavniMenu myprg = new GlavniMenu(wparm);
                myprg.setVisible(true);
            }
            // Set before the connection is closed and the window disposed; if the menu constructor
            // throws, it stays false and this window stays open.
            w_prijavljen = true;
            try {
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
    }
    //========================================================================
    public void actionPerformed(ActionEvent e) {
    }       
    /**
     * Returns false and shows the required-user message when the field is blank after trimming,
     * which includes a field holding only mask placeholders.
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
    // OJ (shop/warehouse pairs of tauthor_komb) for the OJ change, the current one selected
    private void napuni_oj() {
        try {
            String sql =
            " select    " +
            " t1.skladiste, "+
            " t2.nazpart1 as nazskla, "+
            " t1.trgovina , " +
            " t3.nazpart1 as naztrg "+
            " from tauthor_komb t1  " +
            " left join tpartner t2 on t1.poduzece = t2.poduzece and t1.skladiste = t2.sifpart "+
            " left join tpartner t3 on t1.poduzece = t3.poduzece and t1.trgovina = t3.sifpart "+
            " where " +
            " t1.poduzece = ? " +
            " order by t1.trgovina, t1.skladiste";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();
            // Stays -1 when the current shop/warehouse pair is not in the list; the combo then
            // keeps the first item, which it selects when that item is added.
            int odabrani = -1;
            while (rs.next()) {
                // Codes are read as ints and turned back into decimal text, so the comparison
                // below is textual: a trgovina argument of "05" does not match a row with shop 5.
                String trg  = Integer.toString(Fun.myGetInt(rs, "trgovina"));
                String skla = Integer.toString(Fun.myGetInt(rs, "skladiste"));
                v_oj_trgovina.add(trg);
                v_oj_skladiste.add(skla);
                w_oj.addItem(trg+" "+Fun.myGetString(rs, "naztrg").trim()+" / "+
                             skla+" "+Fun.myGetString(rs, "nazskla").trim());
                if (trg.compareTo(w_trgovina.trim()) == 0 && skla.compareTo(w_skladiste.trim()) == 0) {
                    odabrani = v_oj_trgovina.size()-1;
                }
            }
            rs.close();
            stmt_read.close();
            if (odabrani > -1) w_oj.setSelectedIndex(odabrani);
        } catch (Exception sqle)  {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }
    //------------------------------------------------------------------//	
    // reads the Tauthor setting, inserting the default row when missing
    private boolean read_chk() { 	
   	  try { 
   		    String sql = "select * from tchk "+
   		    "where  poduzece     = ? "+
   		    " and program  = 'Tauthor' "+
   		    " order by 1,2,3 ";
   		    PreparedStatement stmt_read = con.prepareStatement(sql);
   		    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
   		    ResultSet rs = stmt_read.executeQuery();
 	        // Only the first row in key order is read, and its fifth column is parsed as an int; a
 	        // non-numeric value throws into the outer catch and leaves w_cauthor at 0.
 	        if (rs.next()) {   
   		    	w_cauthor = Integer.parseInt(rs.getString(5));
 	        }
 	        else {
                       try {
			                  // The default row has five values in table column order: company,
			                  // program 'Tauthor', 1, a description text and the setting value 1.
			                  // The setting is then set to 1 without a second read.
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
    	// Builds the window from the command-line arguments described in the class comment and
    	// shows it.
    	Blue fr = new Blue(args);
        fr.setVisible(true);
      } //main        
}
