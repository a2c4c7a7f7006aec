/*
 * Lists the rows of the tpoduzece table in a read-only JTable and, when the user picks one with Ok
 * or a double click, opens the inner Ulozinka frame, which checks a user name and password against
 * tauthor for that poduzece. Each frame loads IniXml options and opens its own JDBC connection
 * from the dbDriver, dbUrl, dbUser and dbPassword values. The selected row's columns 0, 1 and 3 go
 * to Ulozinka as a three-element array. A matching login copies those values and three tauthor
 * columns into static fields and the status bar of GlavniMenuFC, then shows the parent frame
 * again.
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

@SuppressWarnings("static-access")
public class PromjenaOpFC extends MyJFrame  {
	/**
	 * w_prghelp names the help PDF: the help button opens helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	public String w_prghelp = "Poduzece", w_poduzece = "0", helpDirectory = "", databaseDirectory = "";
	public String sNameOfPdf = "", acrobatpath = "", resourcePath = "", pdfDirectory = "";
	public String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
	/**
	 * Opened in the constructor and used by getFileStats and the Ok handler. It is closed when
	 * this window closes.
	 */
	public java.sql.Connection con; 
	/**
	 * Set by the count(*) query in getFileStats and used there as the upper bound of the row loop.
	 */
	public int wbrojac = 0;
	protected JLabel poruka;
	/**
	 * Holds this frame so the anonymous listeners can hide it, since inside a listener this refers
	 * to the listener object.
	 */
	PromjenaOpFC frame; 
	/**
	 * Made visible again when either frame is closed and after a successful login in Ulozinka.
	 */
	GlavniMenuFC parent;

	// Objekt
	public PromjenaOpFC(GlavniMenuFC prnt) {
		// definiranje frame-a i osnovnih event-ova
		super.setTitle(Fun.Convert("Izbor aktivnog poduze}a i godine"));
	    setSize(800, 530);
	    frame = this;
	    parent = prnt;

	    addWindowListener( new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
	        	// The exception is ignored, so closing still works when the connection was never
	        	// opened and con is null.
	        	try {	con.close();} catch(Exception ignor) { };
	        	parent.setVisible(true);
	        }
	      } );

	   // Must run before IniXml.opcije is read below. A failure is only printed, and each lookup
	   // falls back to "N/A" when its key is absent.
	   try{	IniXml.IniXml();}
	   	catch(Exception ep){
	   		ep.printStackTrace();
	   }		   
      
	  helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
  	  databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
  	  pdfDirectory= IniXml.opcije.get("pdfDirectory", "N/A");
  	  acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
  	  
  	  dbDriver= IniXml.opcije.get("dbDriver", "N/A");
  	  dbUrl= IniXml.opcije.get("dbUrl", "N/A");
  	  dbUser= IniXml.opcije.get("dbUser", "N/A");
  	  dbPassword= IniXml.opcije.get("dbPassword", "N/A");
  	
       try {
          String databaseDriverName = dbDriver; 
          // Loads the driver class so DriverManager can find it. On any failure con stays null and
          // the error is only printed.
          Class.forName(databaseDriverName).newInstance(); 
          con = java.sql.DriverManager.getConnection( dbUrl, dbUser, dbPassword );
	   } catch ( Exception sqle ) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
	   };
	   
		// Runs after the connection attempt, because it queries through con.
		Vector stats = getFileStats();

		// NAppuniti nazive elemenata PTU
		Vector vnames = new Vector();
		// Header order matches the four values built per row in getFileStats. The Ok handler reads
		// columns 0, 1 and 3 by these indices.
		vnames.add(Fun.Convert("[ifra pod."));
		vnames.add(Fun.Convert("Godina"));
		vnames.add(Fun.Convert("Naziv poduze}a "));
		vnames.add(Fun.Convert("Status "));

		final JTable jt = new JTable(stats, vnames) {
			// Every cell is read-only, so a double click does not open a cell editor.
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		// With auto-resize off, the preferred widths below are kept, and the scroll pane scrolls
		// horizontally if they exceed the view.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		final JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
  	    getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
	    jt.getTableHeader().setFont(pomfont);
	
		// 80 + 80 + 545 + 80 = 785 pixels, just under the 800-pixel frame width.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(545);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		
	    TableColumn namecol = jt.getColumnModel().getColumn(0);
	    // One right-aligned renderer is shared by columns 0, 1 and 3. Column 2 keeps the default
	    // alignment.
	    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
	    renderer.setHorizontalAlignment(SwingConstants.RIGHT);
	    namecol.setCellRenderer(renderer);

	    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	    namecol1.setCellRenderer(renderer);

	    TableColumn namecol4 = jt.getColumnModel().getColumn(3);
	    namecol4.setCellRenderer(renderer);

	    final JButton JB_ok = new JButton("Ok");
		JB_ok.setMnemonic(KeyEvent.VK_O);
		  
	  	jt.addMouseListener (new MouseAdapter() {  
		    public void mouseClicked(MouseEvent e) {
		      // A double click selects the row under the pointer and fires Ok through doClick, so
		      // both ways of choosing share one handler.
		      if (e.getClickCount() > 1) {
		          Point p = e.getPoint();
		          int row = jt.rowAtPoint(p);
		          jt.setRowSelectionInterval(row,row);
		          JB_ok.doClick();
		      }
		    }
		  }); 

	  	final JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_F1);
		
		JB_ok.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent event) {
	    	  // getSelectedRow returns -1 when no row is selected, which leads to the message
	    	  // branch.
	    	  int yk = jt.getSelectedRow();
	    	  
	    	  try{
	    	  	if (yk > -1){
	    	  		// Order matters: Ulozinka reads wparm[0], [1] and [2] as w_poduzece, w_godina
	    	  		// and w_status. Column 2 is not passed.
	    	  		String [] wparm = {"", "", ""};
	    	  		wparm[0] = jt.getValueAt(yk, 0).toString();
	    	  		wparm[1] = jt.getValueAt(yk, 1).toString();
	    	  		wparm[2] = jt.getValueAt(yk, 3).toString();

	    	  		// Passes Fun.setautoexpand the integer form of what Fun.GetCheck returns for
	    	  		// this poduzece with "Poduzece" and "AUTOEXPAND". This happens before Ulozinka
	    	  		// is built.
	    	  		Fun.setautoexpand(Fun.Str2Int(Fun.GetCheck(con, 
					wparm[0], "Poduzece", 
					"AUTOEXPAND")));

	    	        // The Ulozinka constructor can throw ParseException from its MaskFormatter,
	    	        // which the catch below prints. This frame is only hidden, not disposed.
	    	        Ulozinka ul = new Ulozinka(wparm);
	    	  		frame.setVisible(false);
	    	  		ul.setVisible(true);
	    	  	}
	    	  	else{
	    	  		// poruka is assigned later in the constructor, but this handler only runs
	    	  		// after construction has finished.
	    	  		poruka.setForeground(Color.red);
	    	  		poruka.setText(Fun.Convert("Selektiraj poduzece za rad !"));
	    	  	};
	    	  }
	    	  catch(Exception ep){
	    		  ep.printStackTrace();
	    	  };
	      }
	    });
		
		JB_help.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent event) {
	    	  // For example, helpDirectory "/h" gives "/h/Poduzece.pdf", and a missing key gives
	    	  // "N/A/Poduzece.pdf".
	    	  String []ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
	    	  
	    	  try{
	    	    Fun.run(ppp);
	    	  }
	    	  catch(Exception x){
	    		x.printStackTrace();
	    	  };
	      }
	    });

		// komunikacijska poruka
	    poruka = new JLabel(" ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	    
	    // donji pane
	    JPanel p1 = new JPanel();
	    // JPanel defaults to FlowLayout, which ignores the BorderLayout constraint, so components
	    // are placed left to right.
	    p1.add(poruka, BorderLayout.CENTER);
	    
	    JPanel p = new JPanel();
	    p.add(JB_ok, BorderLayout.CENTER);
	    p.add(JB_help, BorderLayout.CENTER);
		
	    Container contentPane = getContentPane();
	    // Adding jsp again moves it from CENTER to NORTH, because a component holds one place in a
	    // container. p1 then takes CENTER.
	    contentPane.add(jsp, BorderLayout.NORTH);
	    contentPane.add(p1, BorderLayout.CENTER);
	    contentPane.add(p, BorderLayout.SOUTH);
	    setContentPane(contentPane);
		Fun.center(this);
	};

	/**
	 * Reads all rows ordered by godina descending, then poduzece, plus a row count. It returns a
	 * Vector of four-string Vectors, the shape JTable takes. The loop stops at the count or at the
	 * end of the result set, whichever comes first. An empty table gives an empty Vector, and any
	 * exception gives null.
	 */
	public Vector getFileStats() {
		try {
		      String sql ="select *" +
  	                      "   from tpoduzece"+
  	                      " order by godina desc, poduzece"; 
		      String sql_count =  "select count(*)"+
			                      " from tpoduzece";
			  
		      Statement stmt_read = con.createStatement();
	          ResultSet rs = stmt_read.executeQuery(sql);

    	      Statement stmt_count = con.createStatement();
	          ResultSet rs1 = stmt_count.executeQuery(sql_count);
			  // count(*) always yields exactly one row, so next() is called without a check.
			  rs1.next();
			  wbrojac = rs1.getInt(1);
			  rs1.close();
	    	  stmt_count.close();

			  Vector results = new Vector();
			  Vector red = null;
			  int i = 0;
			  System.out.println(wbrojac);

		      // Both bounds apply: with a count of 3 and 3 rows, the loop adds rows 0 to 2. With a
		      // count of 0 it adds nothing.
		      for(i = 0; i < wbrojac && rs.next(); i++){
		         red = new Vector();
		         red.add(rs.getString(1));
		         red.add(rs.getString(2));
		         red.add(rs.getString(3));
		         red.add(rs.getString(4));
		         results.add(red);  
		      };
		      
		      rs.close();
	    	  stmt_read.close();
		     
		      return results;
		   } catch (Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		   }
	   		return null;
	};

	/**
	 * A non-static inner class, so it reaches the outer parent field. Its own con, poruka and
	 * option fields shadow the outer ones with the same names.
	 */
	public class Ulozinka extends MyJFrame implements ActionListener{
		public String w_prghelp = "Blue", w_poduzece = "0", w_godina = "0", 
	                  w_status = "0", w_nivo = "0", w_skladiste = "0", 
	                  w_trgovina = "0", w_operater = "";
	    public String helpDirectory = "", databaseDirectory = "";
	    public String sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
	    public String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
	    public java.sql.Connection con; 
		protected JLabel poruka;
		private  NumberFormat cijeli_brojevi;
		public String werrmsg = "";
		public JFormattedTextField w_korisnik;
		public JPasswordField w_password;
	    public Tauthor_Combo Cauthor; 
		/**
		 * w_cauthor comes from read_chk. A value of 0 puts the plain w_korisnik field in the form,
		 * and any other value puts the Tauthor_Combo there.
		 */
		public int w_mjenjanje = 0, w_cauthor = 0;

		// Objekt
		public Ulozinka(String[] args) throws java.text.ParseException {
			super.setTitle("Acme Software");
			setSize(500, 200);
		    // Order fixed by the Ok handler: poduzece code, godina, then the status column.
		    w_poduzece = args[0];
		    w_godina = args[1];
		    w_status = args[2];
			
		    addWindowListener( new WindowAdapter() {
		        public void windowClosing(WindowEvent e) {
		        	try { con.close();} catch(Exception ignor) { };
		        	parent.setVisible(true);
		        }
		      } );

		    try {IniXml.IniXml();}
		   	catch(Exception ep){
		   		ep.printStackTrace();
		   	}
		      
		    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		  	databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
		  	pdfDirectory= IniXml.opcije.get("pdfDirectory", "N/A");
		  	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		  	  
		  	dbDriver= IniXml.opcije.get("dbDriver", "N/A");
		  	dbUrl= IniXml.opcije.get("dbUrl", "N/A");
		  	dbUser= IniXml.opcije.get("dbUser", "N/A");
		  	dbPassword= IniXml.opcije.get("dbPassword", "N/A");
		  	
		      try {
		          String databaseDriverName = dbDriver; 
		          Class.forName(databaseDriverName).newInstance(); 
		          con = java.sql.DriverManager.getConnection( dbUrl, dbUser, dbPassword );
			  } 
		      catch ( Exception sqle ) {
		          sqle.printStackTrace();
		          System.out.println(sqle.getMessage());
			  };
			
			read_chk();
			  
		    cijeli_brojevi = NumberFormat.getIntegerInstance();
			cijeli_brojevi.setGroupingUsed(false);
		    // Twenty '*' characters accept any character in each of 20 positions. Unfilled
		    // positions hold the placeholder, so the text is trimmed wherever it is read.
		    MaskFormatter mf_naziv = new MaskFormatter("********************");
		    
			w_korisnik   = new JFormattedTextField(mf_naziv);
			w_password   = new JPasswordField(20);
			Cauthor = new Tauthor_Combo(w_korisnik, 15, w_poduzece);

			w_password.setEchoChar('#');

			//Labels to identify the fields
			JLabel w_korisnikLabel   = new JLabel(Fun.Convert("Korisni~ko ime : "));
			JLabel w_passwordLabel   = new JLabel ("Lozinka        : ");

			w_korisnikLabel.setLabelFor(w_korisnik);
			w_passwordLabel.setLabelFor(w_password);

			w_korisnik.setToolTipText("Unosi se ime korisnika");
			w_password.setToolTipText("Unosi se lozinka");

			w_korisnikLabel.setDisplayedMnemonic('O');
			w_passwordLabel.setDisplayedMnemonic('D');

			w_korisnik.setColumns(20);
			w_password.setColumns(20);
		    
			//Pane za tekstualne kontrole
			// poruka
		    poruka = new JLabel("                                      ");
		    poruka.setHorizontalAlignment(SwingConstants.CENTER);
		    poruka.setForeground(Color.red);
		    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		    
		    JPanel textControlsPane = new JPanel();
		    GridBagLayout gridbag = new GridBagLayout();
		    GridBagConstraints c = new GridBagConstraints();
		    textControlsPane.setLayout(gridbag);
		    // Labels go in column 0 anchored EAST and fields in column 1 anchored WEST, so they
		    // meet at the column edge. Empty rows 2 and 3 take no space.
		    c.anchor = GridBagConstraints.EAST;
		    c.fill = GridBagConstraints.NONE;
		    c.weightx = 0.0;
		    c.weighty = 0.0;
		    c.gridx = 0;
		    c.gridy = 0;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    
		    gridbag.setConstraints(w_korisnikLabel, c);
		    textControlsPane.add(w_korisnikLabel);

		    c.gridx = 0;
		    c.gridy = 1;
		    c.gridwidth = 1;
		    c.gridheight = 1;
			gridbag.setConstraints(w_passwordLabel, c);
		    textControlsPane.add(w_passwordLabel);

		    c.anchor = GridBagConstraints.WEST;
		    if(w_cauthor == 0){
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
		    };

		    c.gridx = 1;
		    c.gridy = 1;
		    c.gridwidth = 1;
			c.gridheight = 1;
		    gridbag.setConstraints(w_password, c);
		    textControlsPane.add(w_password);

		    // REMAINDER makes poruka span the rest of row 4, centred under both columns.
		    c.gridwidth = GridBagConstraints.REMAINDER;
		    c.anchor = GridBagConstraints.CENTER;
		    c.gridx = 0;
		    c.gridy = 4;
		    gridbag.setConstraints(poruka, c);
		    textControlsPane.add(poruka);

		    textControlsPane.setBorder(
		    BorderFactory.createCompoundBorder(
		    BorderFactory.createTitledBorder(" Prijava korisnika"),
		    BorderFactory.createEmptyBorder(5,5,5,5)));

		    JPanel leftPane = new JPanel();
		    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		    leftPane.setLayout(leftBox);

		    leftPane.add(textControlsPane);

		    JPanel p = new JPanel();
		    final JButton wok = new JButton("OK");
			final JButton wexit = new JButton("Exit");		    

			wok.setMnemonic(KeyEvent.VK_O);
			wexit.setMnemonic(KeyEvent.VK_X);
			
		    wok.addActionListener(new ActionListener(){
		        public void actionPerformed(ActionEvent e){
		        	// ctrl_korisnik shows a message and focuses the name field when it is blank.
		        	// Its result is only printed.
		        	poruka.setText(" ");
		        	if(ctrl_korisnik())
		        	{System.out.println("sve je ok");
		        	};

		        	try {
		        		String password = new String(w_password.getPassword());
		        		
			        	// Both stored columns are trimmed of spaces, and a null pass counts as ''.
			        	// Stored 'abc  ' and typed ' abc' both become 'abc', and an empty typed
			        	// password matches a null pass. w_poduzece is placed into the text, while
			        	// name and password are bound as parameters.
			        	String sql = "select * from tauthor "+
                                     " where trim(' ' from kor_ime)  = ? and "+
                                     "       coalesce(trim(' ' from pass), '') = ? and "+	
                                     "       poduzece =  " + w_poduzece;

	    	      		PreparedStatement stmt_read = con.prepareStatement(sql);
	    	      		stmt_read.setString(1, w_korisnik.getText().trim());
	    	      		stmt_read.setString(2, password.trim());
	    	      		ResultSet rs = stmt_read.executeQuery();
	    	      		if(rs.next()){
	    	      			// Columns 5, 6 and 7 are read by position, so they depend on the
	    	      			// column order of tauthor under select *.
	    	      			w_nivo = rs.getString(5);
	    	      			w_skladiste = rs.getString(6);
	    	      			w_trgovina = rs.getString(7);
	
	    	      		// snimi podatke u glavnu formu poslije uspješnog logiranja
	    	      			try {
	    	      				// These static fields become the session values read through
	    	      				// GlavniMenuFC after login.
	    	      				GlavniMenuFC.w_poduzece = w_poduzece;
	    	      				GlavniMenuFC.w_nivo = w_nivo;
	    	      				GlavniMenuFC.w_skladiste = w_skladiste;
	    	      				GlavniMenuFC.w_trgovina = w_trgovina;
	    	      				GlavniMenuFC.w_godina = w_godina;
	    	      				GlavniMenuFC.w_status = w_status;
	    	      				GlavniMenuFC.w_operater = w_korisnik.getText().trim();
	    	      				
	    	      				//- puniti labele status bara
	    	      				GlavniMenuFC.statusBar.setPoduzece(w_poduzece);
	    	      			   	GlavniMenuFC.statusBar.setKorisnik(GlavniMenuFC.w_operater);
	    	      				GlavniMenuFC.statusBar.setGodina(w_godina);
	    	      				GlavniMenuFC.statusBar.setOj(w_trgovina);
	    	      				GlavniMenuFC.statusBar.setSkladiste(w_skladiste);
	    	      				GlavniMenuFC.statusBar.progOff();
	    	      				
	    	      				// prebaciti se natrag glavna forma
		    	  	    	  	setVisible(false);
		    	  	    	  	// Returns to the parent and closes this frame's connection. The
		    	  	    	  	// outer selection frame stays hidden, since nothing here shows it
		    	  	    	  	// again.
		    	  	    	  	parent.setVisible(true);
		    	    	  	    try{	con.close();}
		    	    	  	    catch (Exception sqle ) {
		    	    	           sqle.printStackTrace();
		    	    	           System.out.println(sqle.getMessage());
		    	    	    	};
		    	  	    	  	dispose();
	    	      			}
	    	      			catch(Exception ep) { ep.printStackTrace(); };

	    	      		} else {
	    	      			// No matching row: focus returns to the name field and the message
	    	      			// explains the failure.
	    	      			System.out.println("nema korisnika");
	    	      			w_korisnik.requestFocus(); 
	    	      			poruka.setText(Fun.Convert("Korisnik ne postoji i/ili je pogrešna lozinka !")); 
	    	      		}; 

	    	      		rs.close();
	    	      		stmt_read.close();	    	      		
		        	} catch ( Exception sqle ) {
     					   sqle.printStackTrace();
     					   System.out.println(sqle.getMessage());
		        	};
		        }
		      });
	
		    // Returns to the parent without writing any GlavniMenuFC field.
		    wexit.addActionListener(new ActionListener(){
		        public void actionPerformed(ActionEvent e){
		        	setVisible(false);
	  	    	  	parent.setVisible(true);
		  	    	dispose();
		        }
		      });
		    
		    w_password.addFocusListener(new FocusAdapter() {
	              public void focusLost(FocusEvent e) {
            	      // Leaving the password field, by Tab or by clicking elsewhere, submits the
            	      // login through the OK button.
            	      wok.doClick();
	      }
	    });
			
		    // Casts the combo's first child to JFormattedTextField. On focus loss it commits that
		    // child's edit, ignoring a ParseException, and copies the child's text into
		    // w_korisnik, so the login query reads w_korisnik even when the combo is shown.
		    Cauthor.getComponent(0).addFocusListener(new FocusAdapter() {
		            public void focusLost(FocusEvent e) {
		              try{((JFormattedTextField)Cauthor.getComponent(0)).commitEdit(); } 
		              catch (ParseException  pe) { };
		              System.out.println("fokus lost2--" + ((JFormattedTextField)Cauthor.getComponent(0)).getText());
		              w_korisnik.setValue(((JFormattedTextField)Cauthor.getComponent(0)).getText());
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
		};

		public void actionPerformed(ActionEvent e) {
		};

		/**
		 * Returns false only when the name is empty after trimming, which includes a field holding
		 * only mask padding.
		 */
		private boolean ctrl_korisnik(){ 
			if (w_korisnik.getText().trim().length() == 0)
			  {
				  w_korisnik.requestFocus();
				  poruka.setText(Fun.Convert("Unos korisnika je obavezan"));
				  return false;
			  };
			  return true;
		};

	  	/**
	  	 * Takes the first tchk row for this poduzece with program 'Tauthor', ordered by its first
	  	 * three columns, and parses the fifth column into w_cauthor. With no row it inserts
	  	 * (poduzece, 'Tauthor', 1, a text, 1) and sets w_cauthor to 1. Returns false only when
	  	 * that insert fails. A failed query is printed, true is returned, and w_cauthor stays 0.
	  	 */
	  	private boolean read_chk(){ 
	      	try{
	      		String sql = "select * from tchk "+
                             "where  poduzece     = " + w_poduzece +
                             " and program  = 'Tauthor' " + 
                             " order by 1,2,3 ";

	      		Statement stmt_read = con.createStatement();
	      		ResultSet rs = stmt_read.executeQuery(sql);
	      		if(rs.next()){
      				// A non-numeric fifth column throws NumberFormatException, which the outer
      				// catch prints, leaving w_cauthor at 0.
      				w_cauthor = Integer.parseInt(rs.getString(5));
	      		}
	  		    else {
	      			try {	 
	  	  		    	PreparedStatement stmt = con.prepareStatement("insert into tchk values (?,?,?,?,?)");

	  	  		    	// w_poduzece comes from table column 0 as a string. A non-numeric value
	  	  		    	// throws, and the method returns false.
	  	  		    	stmt.setInt (1, Integer.parseInt(w_poduzece));
	  	  		    	stmt.setString  (2, "Tauthor");
	  	  			    stmt.setInt (3, 1);
	  	  		    	stmt.setString  (4, " Da li može F9 kod unosa korisnika");
	  	      			stmt.setInt (5, 1);
	  	      		
	  	  		    	stmt.executeUpdate();
	      				w_cauthor = 1;
	      			} catch ( Exception sqle ) {
	    		          sqle.printStackTrace();
	    		          System.out.println(sqle.getMessage());
	    		          return false;
	      			};
	    		};
	    	    rs.close();
	    	    stmt_read.close();
	      	} catch ( Exception sqle ) {
	      		sqle.printStackTrace();
	      		System.out.println(sqle.getMessage());
	      	};		   
	        return true;
	    };
	};
	
	/**
	 * Takes the parent GlavniMenuFC instead of String[], so it is not a JVM launch entry point. It
	 * builds and shows the selection frame and prints any exception.
	 */
	public static void main(GlavniMenuFC prnt) {	
		try {
			PromjenaOpFC frm = new PromjenaOpFC(prnt);
			frm.setVisible(true);
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
