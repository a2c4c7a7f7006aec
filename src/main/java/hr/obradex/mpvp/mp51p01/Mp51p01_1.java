/*
 * Shows a Swing form that adds one row to table tpetgru for the p_poduzece value passed on the
 * command line. main copies the seven arguments into static fields, loads settings through IniXml
 * and opens the shared static connection con. Only then does it build the frame, because the
 * constructor reads p_poduzece. Pressing OK runs ctrl_kalo on the code field and then ins_kalo,
 * which looks for an existing row with the same poduzece and petgru before it inserts. A
 * successful insert resets the form and calls Mp51p01.pomrefresh, and every outcome is reported in
 * the label poruka.
 */
package hr.obradex.mpvp.mp51p01;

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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp51p01_1 extends MyJFrame implements ActionListener  {
	// M O J I    P arametri PROGRAMA                               		
	private NumberFormat cijeli_brojevi;	
	/**
	 * Base name of the help PDF, which the help button opens as helpDirectory + "/" + this +
	 * ".pdf".
	 */
	public static String w_prghelp = "Mp51p01_1";
	
	// M O J I    G L O B A L N I
		public static String  helpDirectory      = "";    
		/**
		 * main fills these once from the IniXml options, passing "N/A" as the fallback for each
		 * key.
		 */
		public static String  databaseDirectory  = "";
		public  static String sNameOfPdf         = ""; 
		public static String  acrobatpath        = "";
		public static String  pdfDirectory       = "";
		public static String  dbDriver           = "";
		public static String  dbUrl              = "";
		public static String  dbUser             = ""; 
		public static String  dbPassword         = "";
	    // DB Connection
	    public static Connection con;
	    
	    // P A R A M E T R I prenjeni iz GLAVE     
	    public static String p_poduzece = "0" ;
	    /**
	     * Together with p_poduzece, these fields take args[0] to args[6] in main. The form reads
	     * only p_poduzece, which is the first key of every query here.
	     */
	    public static String p_nivo     = "0" ;
	    public static String p_skladiste= "0" ;
	    public static String p_trgovina = "0" ;
	    public static String p_godina   = "0" ;
	    public static String p_status   = "0" ;
	    public static String p_operater = "" ;
	    
	    // D  E  F  I  N  E    E D I T     F I E L D S     
	    protected JLabel poruka;
	    public String werrmsg = "";
	    public JFormattedTextField w_poduzece;
	    /**
	     * Group code typed by the user. ctrl_kalo checks its raw text and ins_kalo parses that
	     * text as the petgru key.
	     */
	    public JFormattedTextField w_sifkalo;
	    public JFormattedTextField w_naziv;
	    public JFormattedTextField w_stopa;
	    
	/**
	 * main must set p_poduzece before this runs, because it is parsed below and a non-numeric
	 * value throws NumberFormatException. The declared ParseException can only come from the
	 * MaskFormatter pattern.
	 */
	public Mp51p01_1() throws ParseException {
	    super.setTitle("Dodavanje nove pet grupe");
	    
	    // EDIT-FIELDS given format, length  
	       	    cijeli_brojevi = NumberFormat.getIntegerInstance();
	        	cijeli_brojevi.setGroupingUsed(false);

	            // Each '*' in the mask accepts any character, so the name is limited to one
	            // character per asterisk. getText returns the text with the mask's placeholder
	            // character in any unused positions.
	            MaskFormatter mf_naziv250 = new javax.swing.text.MaskFormatter("******************************");
		        
		        DecimalFormat stopa      = new DecimalFormat("##0.00");
		        
	        	w_poduzece   = new JFormattedTextField(cijeli_brojevi);
	        	w_sifkalo    = new JFormattedTextField(cijeli_brojevi);
	            w_naziv      = new JFormattedTextField(mf_naziv250);
	        	w_stopa      = new JFormattedTextField(stopa);
	        	
		        // Start values: code 0 shows as "0", which passes ctrl_kalo, so pressing OK right
		        // away tries petgru 0.
		        w_sifkalo.setValue(new Integer(0));
			    w_naziv.setValue(new String(""));
			    w_stopa.setValue(new Double(0.0));
	        	
        	// LABELS : --> definiranje objekata
	    	JLabel l_poduzece  = new JLabel(Fun.Convert("Poduze}e : "));
	    	JLabel l_sifkalo   = new JLabel(Fun.Convert("[ifra    : "));
	    	JLabel l_naziv     = new JLabel(Fun.Convert("Naziv    : "));
	    	JLabel l_stopa     = new JLabel(Fun.Convert("Stopa otpisa : "));
	    	
	    	l_poduzece.setLabelFor(w_poduzece);
	    	l_sifkalo.setLabelFor(w_sifkalo);
	    	l_naziv.setLabelFor(w_naziv);
	    	l_stopa.setLabelFor(w_stopa);
	    	
	    	// TOOL TIPS : for all EDIT-FIELDS 
	    	w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
	    	w_sifkalo.setToolTipText(Fun.Convert("[ifra "));
	    	w_naziv.setToolTipText(Fun.Convert("Naziv "));
	    	w_stopa.setToolTipText(Fun.Convert("Stopa otpisa"));
	    	  	
	    	// iz MAIN zadano (parametar MAIN-a)
	    	w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
	    	// The value comes from the caller and cannot be edited here; ins_kalo uses p_poduzece
	    	// itself, not this field's text.
	    	w_poduzece.setEditable(false);

	    	// domisljanje SIZE od EDIT FIELD (moze se mijenjati osnovna velicina)  
	    	w_poduzece.setColumns(5);
	    	w_sifkalo.setColumns(5);
	        w_naziv.setColumns(35);
	    	w_stopa.setColumns(10);
	    	
	    	//define - konstruiraj PORUKA ---
	    	poruka = new JLabel(" ");
	    	poruka.setHorizontalAlignment(JLabel.CENTER);
	    	poruka.setForeground(Color.red);
	    	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
				
	    //popuni TEXTPANEL sa ELEMENTIMA + grid
	    JPanel textControlsPane = new JPanel();
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();

	    textControlsPane.setLayout(gridbag);

	    //BUILD : Pomocni labels
	    c.anchor = GridBagConstraints.EAST;     // default je CENTER 
        c.fill = GridBagConstraints.NONE;       // default
	    c.weightx = 0.0;                        // default
	    c.weighty = 0.0;                        // default
	    
	    // Labels go in column 0 anchored EAST and fields in column 1 anchored WEST, on rows 0 to
	    // 2, so each label sits right beside its field.
	    c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_poduzece , c); 
	    textControlsPane.add(l_poduzece);
	    
	    c.gridx = 0;
	    c.gridy = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_sifkalo , c);	
	    textControlsPane.add(l_sifkalo);	    
	    
	    c.gridx = 0;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_naziv , c);	
	    textControlsPane.add(l_naziv);

	    
	    
	    // BUILD : edit-FIELDS  
	    c.anchor = GridBagConstraints.WEST;
	    
	    c.gridx = 1;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;	
	    gridbag.setConstraints(w_poduzece, c);	
	    textControlsPane.add(w_poduzece);	
	    
	    c.gridx = 1;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifkalo, c);	
	    textControlsPane.add(w_sifkalo);        
	    
	    c.gridx = 1;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_naziv, c);	
	    textControlsPane.add(w_naziv);	    
	    
	    
	   
	    
	    
	    // REMAINDER lets poruka span the whole row. gridy 14 only places it below the fields,
	    // because GridBagLayout gives empty rows no height.
	    c.gridwidth = GridBagConstraints.REMAINDER; //kraj REDA
	    c.anchor = GridBagConstraints.CENTER;
	    c.gridx = 0;
	    c.gridy = 14;	    
	    gridbag.setConstraints(poruka, c);	
	    textControlsPane.add(poruka);
	    

	    //framed - stavimo okvir
	    textControlsPane.setBorder(BorderFactory.createCompoundBorder
					   (BorderFactory.createTitledBorder(""),
					    BorderFactory.createEmptyBorder(5, //top
									    5, //left
									    5, //bottom
									    5)));//right
	    

		JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);


		JPanel p = new JPanel();
	    JButton wok = new JButton("OK");  // mogu imati sliku    
	    JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp   = new JButton(Fun.Convert("Pomo}"));

        // Keyboard mnemonics O, C and H let the three buttons be pressed without the mouse.
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
               
	    // OK validates the code, tries the insert, and asks Mp51p01 to refresh only when the
	    // insert succeeded.
	    wok.addActionListener(new ActionListener(){
	    	public void actionPerformed(ActionEvent e) 
	    	{ 
	    	  // Clear the previous message first so that an old result does not remain beside a
	    	  // new attempt.
	    	  poruka.setText(" ");
	    	  
	    	  if (ctrl_kalo()){
	    		  if (ins_kalo()) {
	    			  Mp51p01.pomrefresh();
	    		  }
	    	  }
	    	}
	    });

	    wcancel.addActionListener(new ActionListener(){
	    	public void actionPerformed(ActionEvent e) 
	    	{ 
	    	  clear_data();
	    	}
	    });
	    whelp.addActionListener(new ActionListener() {
	  		public void actionPerformed(ActionEvent event) {
	  			// For example, this builds "<helpDirectory>/Mp51p01_1.pdf" and hands it to Fun.run
	  			// as a one-element array. A failure is only printed.
	  			String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
	  			try {
	  				Fun.run(ppp);
	  			} catch (Exception e) {
	  				e.printStackTrace();
	  			}
	  		}
	  	  });
	
	    p.add(wok);
	    p.add(wcancel);
	    p.add(whelp);
	    // Setting the BoxLayout after the buttons are added keeps them and lays them out left to
	    // right.
	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);
	
	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
		
	    contentPane.add(leftPane);
	    contentPane.add(p);
	
	    setContentPane(contentPane);
	}

	/**
	 * The buttons use their own anonymous listeners, so this class-level handler is never the one
	 * they call.
	 */
	public void actionPerformed(ActionEvent e) {
		}
	
	
	   
		  /**
		   * Resets code, name and rate to their start values and moves focus to the code field.
		   * Called by Clear and after a successful insert; always returns true.
		   */
		  private boolean clear_data() 
		   {
			                
               w_sifkalo.setValue(new Integer(0));
			   w_naziv.setValue(new String(""));
			   w_stopa.setValue(new Double(0.0));
			   w_sifkalo.requestFocus();
		       return true;
		   }
	   
	      // M O J I   U P D A T E s  
	   	    private boolean ctrl_kalo() 
			   {
	   	    	// kontrola sifre grupe
	   		    		   
	   	    	if (w_sifkalo.getText().trim().length()== 0)
					{   //blank 
						// Focus goes back to the code field and the message states the problem.
						// Returning false stops the OK handler before any database access.
						w_sifkalo.requestFocus();
						poruka.setText(Fun.Convert("Unos {ifra grupe je obavezan"));
						return false;
					   
					}
				else {
					  // Checks the raw text, not the committed value. "7" and "12" pass and "123"
					  // is rejected; "-5" also passes because the minus sign counts as one
					  // character.
					  if (w_sifkalo.getText().trim().length() > 2) { 
						  w_sifkalo.requestFocus();
						  poruka.setText(Fun.Convert("[ifra grupe smije imati najvi{e 2 znamenke"));
						  return false;
					     }
					}  		   
	   	    	
	   	    	return true;
			   }
	   	
		    /**
		     * Inserts (poduzece, code, name) unless a row with the same company and code already
		     * exists. Returns false on a duplicate or on any exception. An exception is printed to
		     * the console and its message is shown in the message label.
		     */
		    private boolean ins_kalo() 
			   {                                                    
		    	try {
					// Prepared first but executed only when the duplicate check below finds no
					// row. The three values go in the table's column order.
					PreparedStatement stmt = con.prepareStatement(
					"insert into tpetgru values (?,?,?)");
					String sql = new String("select * " +
							                "from tpetgru " +
						                	"where  poduzece    = ?" + 
							                " and petgru  = ?");
					
					PreparedStatement stmt_read = con.prepareStatement(sql);
					// Both keys are parsed from text. A non-numeric code throws
					// NumberFormatException, which the catch below reports in poruka.
					stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
					stmt_read.setInt(2, Integer.parseInt(w_sifkalo.getText().trim()));
					ResultSet rs = stmt_read.executeQuery();
					// Any row with the same poduzece and petgru counts as a duplicate. For
					// example, petgru 5 already present for this poduzece stops here.
					if ( rs.next() ) { 
						       poruka.setForeground(Color.red); 
						       poruka.setText(Fun.Convert("Grupa ve} postoji !! ")); 
						       stmt_read.close();   
						       return false;
						      } 
					
					stmt.setInt(    1, Integer.parseInt(p_poduzece.trim()));
					stmt.setInt(    2, Integer.parseInt(w_sifkalo.getText())); 
					// The name is stored exactly as the masked field returns it, including any
					// placeholder padding.
					stmt.setString( 3, w_naziv.getText()); 
					
					stmt.executeUpdate();
					poruka.setForeground(Color.green.darker()); 
					poruka.setText("Podaci dodani");
					stmt_read.close();   
					// The form is reset only after a successful insert, ready for the next group.
					// Returning true is what lets the OK handler refresh.
					clear_data();
					return true;
			        } catch (Exception sqle) { sqle.printStackTrace(); 
							                   System.out.println(sqle.getMessage()); 
							                   poruka.setForeground(Color.red);
							                   poruka.setText("Podaci nisu dodani: " + sqle.getMessage());
							                   return false;
			                                  }//catch					
				}// Ins
	    	
		    
		    
    /**
     * Expects at least seven arguments; with fewer, ArrayIndexOutOfBoundsException is thrown
     * before anything is shown.
     */
    public static void main(String[] args) throws ParseException {
    	// B A C A    P A R A M E T R E       	    	
        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste= args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];     
            
       	// Odredjivanja path-eva za Db, HELP, PDF and ACROBAT        		
		try {
			// Loads the settings that the IniXml.opcije lookups below read. A failure is only
			// printed and the lookups still run.
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); 
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
		
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
		
		dbDriver   = IniXml.opcije.get("dbDriver", "N/A"); 
		dbUrl      = IniXml.opcije.get("dbUrl", "N/A"); 
		dbUser     = IniXml.opcije.get("dbUser", "N/A"); 
		dbPassword = IniXml.opcije.get("dbPassword", "N/A"); 
		
        	
		// O T V A R A M Y    D B    C O N N E C T I O N       
		
		try {
            String databaseDriverName = dbDriver;
         	// Loads the configured driver class by name so that DriverManager can serve dbUrl. If
         	// this step or the connection fails, the error is printed and con is not assigned.
         	Class.forName(databaseDriverName).newInstance(); 
	        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		    } catch (Exception sqle) { sqle.printStackTrace(); 
		    						   System.out.println(sqle.getMessage()); 
		    						  }    	
		   	
    	// Built only after con and the p_ fields are set, because the constructor reads p_poduzece
    	// and the OK handler uses con.
    	JFrame frame = new Mp51p01_1();
        
        frame.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
        	try {
				// Closes the shared connection when the user closes the window.
				con.close();
 			} catch (Exception sqle) { sqle.printStackTrace(); 
			                           System.out.println(sqle.getMessage()); 
		 	                          }
            
          }
        });

        //Display the window.
        frame.pack(); 
		// Fun.center is called after pack, so it works with the packed size.
		Fun.center(frame);		    			
    	frame.setVisible(true);
		
	}//main

}//class
