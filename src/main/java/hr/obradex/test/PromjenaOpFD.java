/*
 * Lets the user pick a company and year from the tpoduzece table and then log in as an operator of
 * that company before control returns to the main menu. The outer frame reads connection settings
 * from the ini file, opens its own JDBC connection and loads the table rows into a read-only
 * table. On OK or a double-click it passes the selected row's code, year and status to the inner
 * Ulozinka frame. Ulozinka opens a second connection and reads or creates the tchk flag that
 * chooses between a plain text field and a Tauthor_Combo for the user name. When a tauthor row
 * matches, it copies the session values into GlavniMenuFD's static fields and status bar; main
 * builds and shows the selection frame.
 */
package hr.obradex.test;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tauthor_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class PromjenaOpFD extends MyJFrame {


/**
 * Base name of the help PDF: the Help button opens helpDirectory + "/" + "Poduzece" + ".pdf".
 */
public String w_prghelp = "Poduzece";
public String w_poduzece ="0"; 

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
    public String resourcePath = "";
    public String pdfDirectory = "";
    
    public String dbDriver = "";  
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    
	public Connection con;
	/**
	 * Row count from the count(*) query in getFileStats, used there as the upper bound of the read
	 * loop.
	 */
	public int wbrojac = 0;  
 	protected  JLabel poruka;
	/**
	 * Holds this frame so the anonymous OK listener can hide the outer window rather than itself.
	 */
	PromjenaOpFD frame;
	/**
	 * The menu frame shown again when either window closes, when login succeeds, or when Exit is
	 * pressed in Ulozinka.
	 */
	GlavniMenuFD parent;
public PromjenaOpFD (GlavniMenuFD prnt)  {


  //---- constructor ----
	super.setTitle(Fun.Convert("Izbor aktivnog poduze}a i godine"));
    setSize(800,530);
    frame = this; 
    parent = prnt;
    
    // Closing closes the connection and swallows any error, including the case where con is still
    // null because connecting failed, then shows the parent menu again.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
  	    try {
  	      con.close();
  	    } catch( Exception ignore) {}
      parent.setVisible(true); 
      }   
      });
    // get the properties from the inifile
		try {
			// A load failure is only printed, so the get calls below then fall back to their "N/A"
			// default for each key.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
	dbUrl = IniXml.opcije.get("dbUrl","N/A");
	dbUser = IniXml.opcije.get("dbUser","N/A");
	dbPassword = IniXml.opcije.get("dbPassword","N/A");

    
    try {
		    	   
	    // Instantiate the driver and make a connection to the database
	    
	       String databaseDriverName = dbDriver;
	       // If loading the driver or connecting fails, the error is printed and con stays null,
	       // so getFileStats below fails inside its own catch.
	       Class.forName(databaseDriverName).newInstance();
	       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	   
	 	}

    catch( Exception sqle) {
	     sqle.printStackTrace();
	     System.out.println(sqle.getMessage()); 
	}      

    // Must run after the connection is opened, because getFileStats reads through con.
    Vector stats = getFileStats();  // get table body
    //---  table head
    Vector vnames = new Vector();
    vnames.add(Fun.Convert("[ifra pod."));
    vnames.add(Fun.Convert("Godina"));
    vnames.add(Fun.Convert("Naziv poduze}a "));
    vnames.add(Fun.Convert("Status "));
    //--- create table
	JTable jt = new JTable(stats, vnames) {
	public boolean isCellEditable(int rowIndex, int mColIndex) {
		return false;
	}};
	// With auto-resize off, the preferred widths set below are kept as given: 80 + 80 + 545 + 80 =
	// 785 pixels, inside the 800-pixel frame.
	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add (jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75,90,800,800);
 
    //--- update the table head font
    
	Font pomfont = new Font("Dialog",Font.BOLD,15);
    
    jt.getTableHeader().setFont (pomfont); 
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(545);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    // One right-aligning renderer is shared by columns 0, 1 and 3 (code, year, status); the name
    // column keeps the default left alignment.
    DefaultTableCellRenderer renderer = 
       new DefaultTableCellRenderer();
    renderer.setHorizontalAlignment(
       DefaultTableCellRenderer.RIGHT);
    namecol.setCellRenderer(renderer);
    
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer);
    
    TableColumn namecol4 = jt.getColumnModel().getColumn(3);
    namecol4.setCellRenderer(renderer);
    
	final JButton JB_ok = new JButton("Ok");
	JB_ok.setMnemonic(KeyEvent.VK_O);
	// A double-click selects the row under the pointer and fires OK through doClick, so both paths
	// run the same handler.
	jt.addMouseListener(new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
		      if (e.getClickCount() > 1) {
			      Point p = e.getPoint();
			      int row = jt.rowAtPoint(p);
			      jt.setRowSelectionInterval( row , row );
			      JB_ok.doClick();
		      }
		}
		});
    final JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_F1);
	JB_ok.addActionListener( new ActionListener() {
		 
		 public void actionPerformed(ActionEvent evt) { 
     
	     	// getSelectedRow returns -1 when nothing is selected, which leads to the red prompt
	     	// instead of opening the login.
	     	int yk = jt.getSelectedRow();
			try {
				if (yk > -1) {
					// Order matters: the Ulozinka constructor reads args[0] as company code,
					// args[1] as year and args[2] as status, taken here from table columns 0, 1
					// and 3.
					String wparm[] = {"","",""};
					wparm[0] = jt.getValueAt(yk,0).toString();
			        wparm[1] = jt.getValueAt(yk,1).toString();
			        wparm[2] = jt.getValueAt(yk,3).toString();
			        // Reads the AUTOEXPAND value for program "Poduzece" of the chosen company
			        // through this frame's connection and hands it to Fun.setautoexpand before the
			        // login window opens.
			        Fun.setautoexpand(Fun.Str2Int(Fun.GetCheck(con,wparm[0],"Poduzece","AUTOEXPAND")));
			         		               
			          // Ulozinka is a non-static inner class, so it uses this frame's parent
			          // field; its ParseException lands in the catch below.
			          Ulozinka ul = new Ulozinka(wparm); 
			          frame.setVisible(false);           
					  ul.setVisible(true);
			    } else {
					// poruka is assigned further down the constructor, before the frame can be
					// shown, so it is already set whenever this handler runs.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj poduzece za rad !"));
				}
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			} });	
	JB_help.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
		 		String ppp[] = new String[1];
		 		// Fun.run receives a one-element array holding only the PDF path.
		 		ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}});		
    poruka = new JLabel(" "); 
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	//--- label panel       
    JPanel p1 = new JPanel();
    p1.add(poruka,"Center");
	//--- button panel       
    JPanel p = new JPanel();
    p.add(JB_ok, "Center");
    p.add(JB_help, "Center");
    Container contentPane = getContentPane();
	// Re-adding the scroll pane moves it from CENTER to NORTH, because BorderLayout keeps a
	// component in one region, leaving CENTER for the message panel.
	contentPane.add(jsp, BorderLayout.NORTH);
	contentPane.add(p1, BorderLayout.CENTER);
	contentPane.add(p, BorderLayout.SOUTH);
	setContentPane(contentPane); 
	Fun.center(this);

} 
 


 public Vector getFileStats() {

   
 	try
    {
		// Newest year first, then by company code within a year.
		String sql = "select *   from tpoduzece order by godina desc, poduzece";  
		// Counted separately so the read loop below has a fixed bound.
		String sql_count = "select count(*) from tpoduzece";
	     
     	Statement stmt_read = con.createStatement();
     	ResultSet rs = stmt_read.executeQuery(sql);
     	
     	Statement stmt_count = con.createStatement();
     	ResultSet rs1 = stmt_count.executeQuery(sql_count);
     	rs1.next();
     	wbrojac = rs1.getInt(1);
     	rs1.close();
     	stmt_count.close();
      // getting the records
		  Vector results = new Vector();                    
           
		  Vector red = null;
		  int i = 0;
		  System.out.println(wbrojac);
		  // Stops at wbrojac rows or at the end of the result set, whichever comes first; with a
		  // count of 3, at most 3 rows are shown, even if more exist by the time they are read.
		  for ( i = 0 ; i < wbrojac; i++)  {  
		      if (!rs.next()){break; }
		      red = new Vector();
		      // Only the first four columns are read, by position, matching the header order:
		      // code, year, name, status.
		      red.add(rs.getString(1));
              red.add(rs.getString(2));
              red.add(rs.getString(3));
              red.add(rs.getString(4));
		      results.add(red);
		   } 
		   rs.close();
		   stmt_read.close();
		   return results;
    		}
    
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // Any failure returns null instead of a row list.
      return null;}
    }

 
 
//       ------------------------------------------------------------
public class Ulozinka extends MyJFrame implements ActionListener   {


    /**
     * Integer-only format with grouping off, so for example 12345 formats as "12345" rather than
     * with separators.
     */
    private NumberFormat  cijeli_brojevi;
    
    // main window variables definition
public String w_prghelp = "Blue";
/**
 * These three fields are filled from the constructor arguments; the rest of the session values
 * come from the matched tauthor row.
 */
public String w_poduzece ="0"; 
public String w_godina ="0";
public String w_status ="0";
public String w_nivo ="0";
public String w_skladiste ="0";
public String w_trgovina ="0";
public String w_operater="";    
    
public String helpDirectory = "";
public String databaseDirectory = "";
public String sNameOfPdf = "";
public String acrobatpath = "";
public String pdfDirectory = "";

public String dbDriver = "";  
public String dbUrl = "";
public String dbUser = "";
public String dbPassword = "";

public Connection con;

protected  JLabel poruka;

	public String werrmsg = "";
    public javax.swing.JFormattedTextField w_korisnik;     
    public JPasswordField   w_password;  
    public Tauthor_Combo Cauthor; 
 
    public int w_mjenjanje = 0 ;
    /**
     * Set by read_chk: 0 places the plain w_korisnik field in the form, any other value places the
     * Cauthor combo.
     */
    public int w_cauthor = 0 ;

   //       ---------------------------------------------
    public Ulozinka (String args[]) throws ParseException    {
        
           //---- constructor ----
         
          super.setTitle("Northwind Data Works");
          setSize(500,200);
          // args must hold at least three elements, in the order code, year, status.
          w_poduzece = args[0];
          w_godina = args[1];
          w_status = args[2];

          addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
        	    try {
          	      con.close();
        	    } catch( Exception ignore) {}
            parent.setVisible(true);
            }
            });
          // get the properties from the inifile
      		try {
      			IniXml.IniXml();
      		} catch (Exception ep) {
      			ep.printStackTrace();
      		}
      		
          helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
          databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
          pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
          acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
          dbDriver = IniXml.opcije.get("dbDriver","N/A");
         dbUrl = IniXml.opcije.get("dbUrl","N/A");
         dbUser = IniXml.opcije.get("dbUser","N/A");
      	 dbPassword = IniXml.opcije.get("dbPassword","N/A");
          
          try {
      	    
      	    // Instantiate the driver and make a connection to the database

      	       String databaseDriverName = dbDriver;
      	       Class.forName(databaseDriverName).newInstance();

      	       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      	       
   
      	 
      	 	}

          catch( Exception sqle) {
      	     sqle.printStackTrace();
      	     System.out.println(sqle.getMessage()); 
      	    
      	}  
          
          // Has to run before the layout code, because the branch that chooses between the text
          // field and the combo reads w_cauthor.
          read_chk();
          
		  cijeli_brojevi = NumberFormat.getIntegerInstance ();
		  cijeli_brojevi.setGroupingUsed(false);

		  // Twenty '*' positions, each accepting any character; the mask's unused positions make
		  // the field text padded, which is why the name is trimmed before use.
		  MaskFormatter mf_naziv = new MaskFormatter ("********************");
		          		  
		  w_korisnik = new JFormattedTextField(mf_naziv); 
          w_password = new JPasswordField(20); 

          // The combo is built around the same w_korisnik field, with width 15 and the selected
          // company code.
          Cauthor = new Tauthor_Combo (w_korisnik,15,w_poduzece); 
          w_password.setEchoChar('#');
          
           
           // Create a label to accompany each text field.
          JLabel w_korisnikLabel = new JLabel(Fun.Convert("Korisni~ko ime : "));
          JLabel w_passwordLabel = new JLabel("Lozinka        : ");

          // Associate each label with a text field using setLabelFor.
          w_korisnikLabel.setLabelFor(w_korisnik);
          w_passwordLabel.setLabelFor(w_password);

          // Set tool tip text for both text fields.
          w_korisnik.setToolTipText("Unosi se ime korisnika");
          w_password.setToolTipText("Unosi se lozinka");

     
          w_korisnikLabel.setDisplayedMnemonic('O');
          w_passwordLabel.setDisplayedMnemonic('D');
      
          //width of the text field.
          w_korisnik.setColumns(20);
          w_password.setColumns(20);

          // -------------------    poruka
          poruka = new JLabel("                                      ");
          poruka.setHorizontalAlignment(SwingConstants.CENTER);
          poruka.setForeground(Color.red);
          poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
          //---- text panel  northwest -----
          JPanel textControlsPane = new JPanel();
          GridBagLayout gridbag = new GridBagLayout();
          GridBagConstraints c = new GridBagConstraints();
          textControlsPane.setLayout(gridbag);

          // Labels go in column 0 aligned right, while the fields placed after the anchor change
          // go in column 1 aligned left.
          c.anchor = GridBagConstraints.EAST;
          c.fill = GridBagConstraints.NONE;     //reset to default
          c.weightx = 0.0;                      //reset to default
          c.weighty = 0.0;                      //reset to default
          c.gridx = 0;
          c.gridy = 0;
          c.gridwidth = 1;                      //reset to default
          c.gridheight = 1;                     //reset to default
          gridbag.setConstraints(w_korisnikLabel, c);
          textControlsPane.add(w_korisnikLabel);
           
          c.gridx = 0;
          c.gridy = 1;
          c.gridwidth = 1;                      //reset to default
          c.gridheight = 1;                     //reset to default
          gridbag.setConstraints(w_passwordLabel, c);
          textControlsPane.add(w_passwordLabel);
           
          c.anchor = GridBagConstraints.WEST;          
		
          // Only one of w_korisnik and Cauthor is placed at cell (1,0), depending on the tchk
          // flag.
          if (w_cauthor == 0) {
	          c.gridx = 1;
	          c.gridy = 0;
	          c.gridwidth = 1;
	          c.gridheight = 1;
	          gridbag.setConstraints(w_korisnik, c);
	          textControlsPane.add(w_korisnik);
          } else {
		          c.gridx = 1;
		          c.gridy = 0;
		          c.gridwidth = 1;
		          c.gridheight = 1;
		          gridbag.setConstraints(Cauthor, c);
		          textControlsPane.add(Cauthor);  		  
          }
          
          c.gridx = 1;
          c.gridy = 1;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(w_password, c);
          textControlsPane.add(w_password);

   	    // The message label spans all remaining columns on its own row below the inputs.
   	    c.gridwidth = GridBagConstraints.REMAINDER;   //end row
        c.anchor = GridBagConstraints.CENTER;    
        c.gridx = 0;
        c.gridy = 4;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);                    
           
          textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" Prijava korisnika"),BorderFactory.createEmptyBorder(5,5,5,5)));           

          //---- text panel west -----
          JPanel leftPane = new JPanel();
          BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
          leftPane.setLayout(leftBox);
          leftPane.add(textControlsPane);     

          //---- south panel -----
          JPanel p = new JPanel();
          JButton wok = new JButton("OK");
          JButton wexit = new JButton("Exit");
          wok.setMnemonic(KeyEvent.VK_O);
          wexit.setMnemonic(KeyEvent.VK_X);
          wok.addActionListener(new ActionListener() {
        	    public void actionPerformed(ActionEvent e) {
        	        
        	        	// Clears any message from the previous attempt.
        	        	poruka.setText(" ");
        	    		// ctrl_korisnik only sets focus and a message for an empty name; the
        	    		// lookup below runs whichever value it returns.
        	    		if (ctrl_korisnik()){
        	    			// ispunjeni su potrebni uvjeti za pristup      
        	    			System.out.println("sve je ok");
        	    		}
	                    try {
         	        		String a = new String(w_password.getPassword());
	        		    	// Name and password are bound as parameters and compared trimmed on
	        		    	// both sides; coalesce makes a null stored password match an empty
	        		    	// entry.
	        		    	String sql = "select * from tauthor " +
	        		            		" where trim(' ' from kor_ime)  = ? and " +
	        		            		"       coalesce(trim(' ' from pass), '') = ? and " + 
							            "       poduzece =  " + w_poduzece ;  
	        		    	PreparedStatement stmt_read = con.prepareStatement(sql);
	        		    	stmt_read.setString(1, w_korisnik.getText().trim());
	        		    	stmt_read.setString(2, a.trim());
	        		    	ResultSet rs = stmt_read.executeQuery();
	        		    	if(rs.next()) {
							    	// Columns 5, 6 and 7 of tauthor are read by position as level,
							    	// warehouse and shop.
							    	w_nivo = rs.getString(5);
							    	w_skladiste = rs.getString(6);
							    	w_trgovina = rs.getString(7);
	        		    		try {
									// These static fields and the status bar below carry the
									// session into GlavniMenuFD after this window is gone.
									GlavniMenuFD.w_poduzece = w_poduzece;
							    	GlavniMenuFD.w_nivo = w_nivo; 
							     	GlavniMenuFD.w_skladiste = w_skladiste; 
							    	GlavniMenuFD.w_trgovina = w_trgovina; 
							        GlavniMenuFD.w_godina = w_godina; 
							        GlavniMenuFD.w_status = w_status;
							  		GlavniMenuFD.w_operater = w_korisnik.getText().trim();
	
							    	GlavniMenuFD.statusBar.setPoduzece(w_poduzece);
									GlavniMenuFD.statusBar.setKorisnik(GlavniMenuFD.w_operater);
									GlavniMenuFD.statusBar.setGodina(w_godina);
									GlavniMenuFD.statusBar.setOj(w_trgovina);
									GlavniMenuFD.statusBar.setSkladiste(w_skladiste);
									GlavniMenuFD.statusBar.progOff();
									setVisible(false);									
									parent.setVisible(true);
	        		    	        // On success the login connection is closed here before
	        		    	        // dispose; otherwise it stays open until the window's closing
	        		    	        // handler runs.
	        		    	        try {
	        		                	  con.close();
	        		        	    } catch( Exception sqle) {
	        		        	      sqle.printStackTrace();
	        		        	      System.out.println(sqle.getMessage());
	        		        	     }
	        		    	        dispose();
	        		        	} catch (Exception ep) {
									ep.printStackTrace();
								}
	        		                	     
	        		    	} else {
	        		    		System.out.println("nema korisnika");
	        		    		// A failed match returns focus to the user name and shows the
	        		    		// not-found message.
	        		    		w_korisnik.requestFocus();
	        		    		poruka.setText(Fun.Convert("Korisnik ne postoji i/ili je pogrešna lozinka !"));
	        		    	}
	                	    // Reached only when the query and the success branch throw nothing
	                	    // past their own catches.
	                	    rs.close();
	        		    	stmt_read.close();

	        		    	}
	        		    catch(Exception sqle) {
	        		    	  sqle.printStackTrace();
	        		    	  System.out.println(sqle.getMessage());
	        		    	  }
	        		    	 
	        	           }
        	});
          
          wexit.addActionListener(new ActionListener() {
      	    public void actionPerformed(ActionEvent e) {
          	    	// Exit returns to the menu without touching GlavniMenuFD's session fields.
          	    	setVisible(false);
					parent.setVisible(true);
      	    	    
      	    	    dispose();
	           }
    	  });
          
          // Leaving the password field clicks OK, so tabbing out of it submits the login.
          w_password.addFocusListener(new FocusAdapter() {
        	  public void focusLost(FocusEvent e){
        			wok.doClick();
        		}
         });
          
          // Cauthor's first child is treated as a JFormattedTextField; its committed text is
          // copied into w_korisnik so the lookup reads the name chosen in the combo. A
          // ParseException is ignored and the text is copied anyway.
          Cauthor.getComponent(0).addFocusListener(new FocusAdapter() {
          	  public void focusLost(FocusEvent e){
        		try {
  					((JFormattedTextField) Cauthor.getComponent(0)).commitEdit();
  				  } catch (ParseException e1) {}
  	    		  System.out.println("fokus lost2--" + ((JFormattedTextField) Cauthor.getComponent(0)).getText());
  	    		  w_korisnik.setValue(((JFormattedTextField) Cauthor.getComponent(0)).getText());
        		}
           });
          
          p.add(wok);
          p.add(wexit);
          BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
          p.setLayout(leftBox1);

          JPanel contentPane = new JPanel();
          BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
          contentPane.setLayout(box);

          contentPane.add(leftPane);
          contentPane.add(p);
          setContentPane(contentPane);
          Fun.center(this);
     
     } 
     /**
      * Empty body required by the ActionListener interface; the buttons use their own anonymous
      * listeners.
      */
     public void actionPerformed(ActionEvent e){}
     
     private boolean ctrl_korisnik(){
    		// Trimmed first, so a field holding only mask padding or spaces counts as empty.
    		if (w_korisnik.getText().trim().length() == 0) {
                w_korisnik.requestFocus();
                poruka.setText(Fun.Convert("Unos korisnika je obavezan"));
                return false;
    		    	}
    		return true;  		   
    }

  private boolean read_chk()
 {
 	try
    {
		// Looks up the tchk row for this company and program 'Tauthor'; column 5 holds the flag
		// parsed into w_cauthor.
		String sql = "select * from tchk where  poduzece     = " + w_poduzece +
		            " and program  = 'Tauthor' " +
				    " order by 1,2,3 ";  
     	Statement stmt_read = con.createStatement();
     	ResultSet rs = stmt_read.executeQuery(sql);
    	if(rs.next()) {
	    	w_cauthor = Integer.parseInt(rs.getString(5));
    	} else {
    		// With no row found, a default row is inserted with 1 in columns 3 and 5, and
    		// w_cauthor becomes 1, so the combo is shown.
    		try {
    			PreparedStatement stmt = con.prepareStatement("insert into tchk values (?,?,?,?,?)");
    			stmt.setInt(1,Integer.parseInt(w_poduzece));
    			stmt.setString(2,"Tauthor");
    			stmt.setInt(3,1);
    			stmt.setString(4," Da li može F9 kod unosa korisnika");
    			stmt.setInt(5,1);
    			stmt.executeUpdate();
    	    	w_cauthor = 1;
       		}
        
	       catch(Exception sqle) {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	          // Returns false only when that insert fails; the query-failure path below still
	          // returns true, leaving w_cauthor at 0.
	          return false;}
	    	  }
	 rs.close();
	 stmt_read.close();
    
   return true;
    
	}
  		catch(Exception sqle) {
  		   sqle.printStackTrace();
  		    System.out.println(sqle.getMessage());
  		  }
    	return true;
	}
	}		

   
    //------ main -----------------------------------------
public static void main(GlavniMenuFD prnt)   {
  
  try  {

	PromjenaOpFD frm = new PromjenaOpFD (prnt);
    frm.setVisible(true);
     }
        catch  (Exception e)  {e.printStackTrace();
        System.out.println("Error in main");}} 
}
