/*
 * Lets the user pick a company and year from the rows of the tpoduzece table, then log in as an
 * operator of that company. PromjenaOp opens its own JDBC connection from the IniXml options and
 * shows the rows in a read-only table ordered by year, newest first. A double-click or Ok passes
 * the selected row's code, year and status to the inner Ulozinka frame and hides the chooser.
 * Ulozinka opens a second connection, reads or creates its tchk setting, and checks the name and
 * password against tauthor for that company. On a match it copies the values into GlavniMenu's
 * static fields and status bar, shows the parent, closes its connection and disposes itself.
 */
package hr.obradex.test;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tauthor_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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

/**
 * The chooser frame. It owns one connection, the table built in the constructor, and the message
 * label that the Ok handler writes to.
 */
public class PromjenaOp extends MyJFrame {

	/**
	 * Base name of the help PDF. The help button builds helpDirectory + "/" + w_prghelp + ".pdf",
	 * so with helpDirectory "help" it opens "help/PromjenaOp.pdf".
	 */
	public String		w_prghelp=  "PromjenaOp";
	public String w_poduzece  = "0";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String resourcePath="";
	public String pdfDirectory="";

	/**
	 * JDBC settings read from IniXml in the constructor; each one is "N/A" when its key is absent.
	 */
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";

	// veza na bazu
	public Connection con;
	 
	/**
	 * Row count taken from select count(*) in getFileStats; it caps how many result rows are
	 * copied.
	 */
	public int wbrojac=0;

    /**
     * Assigned near the end of the constructor, after the Ok listener is registered; the listener
     * reads the field only when it fires, by which time it is set.
     */
    protected JLabel poruka;
    
    /**
     * Holds this frame so the anonymous Ok listener can hide the outer window.
     */
    PromjenaOp frame;
    /**
     * Window shown again when this frame or the login frame closes.
     */
    GlavniMenu parent;

    // nasa inicijalizacija
    public PromjenaOp(GlavniMenu prnt) {

    	super.setTitle(Fun.Convert("Izbor aktivnog poduze}a i godine"));

    	setSize(800,530);
    	
    	frame=this;
    	parent=prnt;
    		
		// On closing, the connection is closed with any error ignored, including the exception
		// thrown when con was never set, and then the parent menu is shown.
		this.addWindowListener(
			new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						con.close();
					} catch (Exception ex) { }
						parent.setVisible(true);
				}
			});


		// dohvati opcije iz inicijalne datoteke....
		try {
			// Loads the options that the get calls below read. A failure is only printed, and
			// construction goes on with whatever IniXml.opcije then holds.
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}
		
		// definicija diretorija za database i sl.....   
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");			

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Connect to database
		try {
			String databaseDriverName = dbDriver;
			// Instantiating the driver class lets it register with DriverManager before
			// getConnection. If connecting fails, con stays null and the later queries fail inside
			// their own catch blocks.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch(Exception sqle) {		
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


    // Needs con to be set already; each element is a Vector of the four column strings of one row.
    Vector stats = this.getFileStats();
 
        
    // Create a Vector of column names.
    Vector vnames = new Vector(); 
    vnames.add(Fun.Convert("[ifra pod.")); 
    vnames.add(Fun.Convert("Godina")); 
    vnames.add(Fun.Convert("Naziv poduze}a ")); 
    vnames.add(Fun.Convert("Status ")); 
 
    // The cell-editing override keeps every cell read-only, so a double-click selects a row
    // instead of starting an edit.
    JTable jt = new JTable(stats, vnames) {
      // Override to make table cell non-editable. 
        public boolean isCellEditable(int rowIndex, int mColIndex) { 
          return false; 
        }
  	};
  	
  	// With auto-resize off, the preferred widths below (80+80+545+80 = 785 px) are used as given,
  	// and the scroll pane scrolls when the window is narrower.
  	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  	jt.setColumnSelectionAllowed(false);
  	
  	JScrollPane jsp = new JScrollPane(jt);

  	getContentPane().add(jsp, "Center");
  	
  	getContentPane().setBounds(75,90,800,800);
  	
  	Font pomfont = new Font("Dialog", Font.BOLD, 15);  	
  	jt.getTableHeader().setFont(pomfont);
  	
  	jt.getColumnModel().getColumn(0).setPreferredWidth(80);
	jt.getColumnModel().getColumn(1).setPreferredWidth(80);
	jt.getColumnModel().getColumn(2).setPreferredWidth(545);
	jt.getColumnModel().getColumn(3).setPreferredWidth(80);

  	// One right-aligned renderer is shared by columns 0, 1 and 3; the name column keeps the
  	// default renderer.
  	TableColumn namecol = jt.getColumnModel().getColumn(0);
    DefaultTableCellRenderer renderer =  new DefaultTableCellRenderer();
    renderer.setHorizontalAlignment(SwingConstants.RIGHT);
    namecol.setCellRenderer(renderer);

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer);
    
    TableColumn namecol4 = jt.getColumnModel().getColumn(3);
    namecol4.setCellRenderer(renderer);

    JButton JB_ok=new JButton("Ok");
    JB_ok.setMnemonic('O');
    
	      // A double-click selects the row under the pointer and then runs the same code as
	      // pressing Ok.
	      jt.addMouseListener(new MouseAdapter() {
	          public void mouseClicked(MouseEvent e) {
		            if (e.getClickCount() > 1) {
			              Point p = e.getPoint();
			              int row = jt.rowAtPoint(p);
			              jt.setRowSelectionInterval(row, row);
			              JB_ok.doClick();
			         }
	           }
			});


	    JButton JB_help=new JButton(Fun.Convert("Pomo}"));
	    JB_help.setMnemonic(112);
	    
	    
	    JB_ok.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent e) {
	     		  	// getSelectedRow gives -1 when nothing is selected, which leads to the red
	     		  	// message in the else branch.
	     		  	int yk= jt.getSelectedRow(); 
	     		  try {
			    		  if (yk > -1) {
			    			  String wparm[] = {"","",""};			     
			    		  	  // Takes the first, second and fourth table columns, which Ulozinka
			    		  	  // receives as company, year and status, in that order.
			    		  	  wparm[0] = jt.getValueAt( yk, 0).toString();
			    		  	  wparm[1] = jt.getValueAt(yk, 1).toString();
			    		  	  wparm[2] = jt.getValueAt(yk, 3).toString();
			    		      // Before the login frame opens, the company's AUTOEXPAND check value
			    		      // is fetched through Fun.GetCheck, converted by Fun.Str2Int and
			    		      // handed to Fun.setautoexpand.
			    		      Fun.setautoexpand(Fun.Str2Int(Fun.GetCheck(con, wparm[0], "Poduzece", "AUTOEXPAND")));
			    		      Ulozinka ul= new Ulozinka(wparm);				  	
			    		            	  
		    		  		  // The chooser stays hidden afterwards; closing or finishing the
		    		  		  // login frame shows parent, not this frame.
		    		  		  frame.setVisible(false);
		    		       	  ul.setVisible(true);			    		       
			    		  }else {
			    			poruka.setForeground(Color.red);
			     			poruka.setText(Fun.Convert( "Selektiraj poduzece za rad !" ));			    		    				   			    		   			    
			    		  }
	     		  } catch(Exception ep) {
	     		    		  ep.printStackTrace();
	     		    }
	          }
	        });
        
        JB_help.addActionListener(new ActionListener() {
			 	 public void actionPerformed(ActionEvent e) {
			 	    String [] ppp = new String [1];			 	    
			 	    // A one-element argument array holding the help PDF path is passed to Fun.run.
			 	    ppp[0] = helpDirectory +"/"+w_prghelp+".pdf";
			        try {
			              Fun.run(ppp); 
			        } catch (Exception e1) {
			        	e1.printStackTrace();
			        }			 		
			 	   }
			 	  });
		

			 poruka = new JLabel(" ");

			 poruka.setHorizontalAlignment(SwingConstants.CENTER);
			 poruka.setForeground(Color.red);
			 poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
			 
			 JPanel p1 = new JPanel();
			 // A JPanel's default FlowLayout ignores the constraint string, so the label is simply
			 // added to the panel.
			 p1.add(poruka,"Center"); 

			 JPanel p = new JPanel();
			 p.add(JB_ok,"Center");   
			 p.add(JB_help,"Center");			 

			 Container contentPane = getContentPane();
			 // Final layout: the table's scroll pane at the top, the message in the middle, the
			 // buttons at the bottom.
			 contentPane.add(jsp, "North");
			 contentPane.add(p1, "Center");
			 contentPane.add(p, "South");
		
			 setContentPane(contentPane);			 
			 // Fun.center is called once the content is in place.
			 Fun.center(this);

    	
    }
    
 
  /**
   * Reads every tpoduzece row into a Vector of row Vectors for the JTable; uses the connection
   * opened in the constructor.
   */
  public Vector getFileStats() {
    Vector results = new Vector();
    Vector red= null;

    try {

      // read tpoduzece records
      String sql = new String("select * "+
  			"  from tpoduzece "+ 
  			" order by godina desc, poduzece"); 
      
      // The row count is fetched first and used as an upper bound on the copy loop below.
      String sql_count = new String("select count(*) from tpoduzece"); 
          
 			Statement stmt_read = con.createStatement();
 			ResultSet rs = stmt_read.executeQuery(sql);

       Statement stmt_count = con.createStatement();
       ResultSet rs1= stmt_count.executeQuery(sql_count);
 			
 			rs1.next();
  	  	wbrojac = rs1.getInt(1);
  	  	rs1.close();
  	  	stmt_count.close();     
      // append rows to results.
       
       int i = 0;
       
       // The count is only printed to standard output.
       System.out.println (wbrojac);
       
       // Stops at whichever comes first, the counted total or the end of the result set; with 3
       // rows in the table, 3 row vectors are added.
       for (i = 0; (i < wbrojac) && (rs.next()); i++) {
      	 red= new Vector();
           // Columns are read by position, so the table's column order decides what fills each of
           // the four cells.
           red.add(rs.getString(1));
           red.add(rs.getString(2));
           red.add(rs.getString(3));
           red.add(rs.getString(4));
           
           results.add(red);
       }
       
       rs.close();
       stmt_read.close();     

    } 	 catch(Exception sqle) {		
  		sqle.printStackTrace();
  		System.out.println(sqle.getMessage());
  		// Any failure returns null rather than a partial list.
  		return null;
   	}     
    return results;
   }


	/**
	 * Inner (non-static) class, so its handlers can reach the outer frame's parent to show the
	 * menu again.
	 */
	public class Ulozinka extends MyJFrame implements ActionListener {

		private NumberFormat cijeli_brojevi;

		public String w_prghelp = "Blue";
		public String w_poduzece = "0";
		public String w_godina = "0";
		public String w_status = "0";
		public String w_nivo = "0";
		public String w_skladiste = "0";
		public String w_trgovina = "0";
		public String w_operater = "";
		public String helpDirectory = "";
		public String databaseDirectory = "";
		public String sNameOfPdf = "";
		public String acrobatpath = "";
		public String pdfDirectory = "";

		public String dbDriver = "";
		public String dbUrl = "";
		public String dbUser = "";
		public String dbPassword = "";

		// veza na bazu
		public Connection con;

	    protected JLabel poruka;
		// poruka 
		public String werrmsg = "";

		// JTextFields
		public JFormattedTextField w_korisnik;
		public JPasswordField w_password;

		// combo 
	  public Tauthor_Combo  Cauthor;

		// konfiguracija
		public int w_mjenjanje = 0;
		/**
		 * Set by read_chk to the fifth column of the tchk row, or to 1 when that row is created.
		 */
		public int w_cauthor = 0;

		// nasa inicijalizacija
		public Ulozinka(String[] args) throws ParseException {
			super.setTitle("Primjer Software d.o.o.");
			setSize(500, 200);
			
			// The array order matches what the chooser builds: company code, year, status.
			w_poduzece = args[0];
			w_godina = args[1];
			w_status = args[2];			  						

			// Same closing behaviour as the chooser: close the connection, ignore errors, show
			// parent.
			this.addWindowListener(
					new WindowAdapter() {
						public void windowClosing(WindowEvent e) {
									try {
										con.close();
									} catch (Exception ex) { }
										parent.setVisible(true);
							}
					});

			// dohvati opcije iz inicijalne datoteke....
			try {
				// Reads the same options and opens a separate connection; read_chk, called right
				// after, needs that connection.
				IniXml.IniXml();
			} catch(Exception ep) {
				ep.printStackTrace();
			}
			
			// definicija diretorija za database i sl.....   
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");			

			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");

			// Connect to database
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch(Exception sqle) {		
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// dohvati check podatke....
			read_chk(); 

			// Each '*' accepts any character. The field text is padded to 20 positions with the
			// formatter's default space placeholder, which is why every read of it calls trim().
			MaskFormatter mf_naziv = new MaskFormatter("********************");
			w_korisnik = new JFormattedTextField(mf_naziv);
			
			JLabel w_korisnikLabel = new JLabel(Fun.Convert("Korisni~ko ime : "));
			w_korisnikLabel.setLabelFor(w_korisnik);
			w_korisnik.setToolTipText("Unosi se ime korisnika");
			w_korisnikLabel.setDisplayedMnemonic('O');
			w_korisnik.setColumns(20);
			
			// Typed characters are echoed as '#'.
			w_password = new JPasswordField(20);
			w_password.setEchoChar('#');
			JLabel w_passwordLabel = new JLabel("Lozinka        : ");
			w_passwordLabel.setLabelFor(w_password);
			w_password.setToolTipText("Unosi se lozinka");
			w_passwordLabel.setDisplayedMnemonic('D');
			w_password.setColumns(20);
			
			
			// Combo !!!			
			Cauthor = new Tauthor_Combo(w_korisnik,15,w_poduzece);
			
			// The long blank text gives the label width before any message is shown.
			poruka = new JLabel("                                      ");
		 	poruka.setHorizontalAlignment(SwingConstants.CENTER);
		 	poruka.setForeground(Color.red);
		 	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 

			JPanel por = new JPanel();
		 	por.setLayout(new GridLayout());
		 	por.add(poruka);
		 	por.setPreferredSize(new Dimension(590,20));
	 	
		 	// Mnemonics O and X for the OK and Exit buttons.
		 	JButton wok = new JButton("OK");
		 	JButton wexit = new JButton("Exit");
		 	wok.setMnemonic('O');
		 	wexit.setMnemonic('X');
		 	
		 	wok.addActionListener(new ActionListener() {
		          public void actionPerformed(ActionEvent e) {
		        	  	poruka.setText(" ");
		        	  	// ctrl_korisnik only sets the message and focus for an empty name; the
		        	  	// lookup below runs whatever it returns.
		        	  	if (ctrl_korisnik()) {
		        	  		System.out.println("sve je ok");
		        	  	}
				
		    		try {
		    			
		    			// Both sides of the password check are trimmed, and coalesce turns a null
		    			// stored password into '', so an empty entry matches a null password.
		    			String lozinka= new String(w_password.getPassword());
		     			String sql = new String("select * from tauthor " + 
		     					" where trim(' ' from kor_ime)  = ? and " +
		     					"       coalesce(trim(' ' from pass), '') = ? and " +
		     			        "       poduzece =  " + 
		     							w_poduzece);
	
		    			// The name and password are bound as parameters 1 and 2; the company code
		    			// is joined into the SQL text.
		    			PreparedStatement stmt_read =  con.prepareStatement(sql);
		    			stmt_read.setString(1, w_korisnik.getText().trim());
		    			stmt_read.setString(2, lozinka.trim());
		    			ResultSet rs = stmt_read.executeQuery();
		    			
		    			// Only the first matching row is used. Its fifth to seventh columns give
		    			// the level, warehouse and shop values.
		    			if (rs.next()) {
		    			
		      				w_nivo = rs.getString(5);
		      				w_skladiste = rs.getString(6);
		      				w_trgovina = rs.getString(7);		      	 			
    	    				
    	    				// setiraj parametre u izbornik		      				
		      				try {
		      					// Publishes the session to GlavniMenu's static fields and status
		      					// bar first; only then is this frame hidden, the parent shown, the
		      					// connection closed and the frame disposed.
		      					GlavniMenu.w_poduzece= w_poduzece;
		      					GlavniMenu.w_nivo=w_nivo;
		      					GlavniMenu.w_skladiste=w_skladiste;
		      					GlavniMenu.w_trgovina=w_trgovina;
		      					GlavniMenu.w_godina=w_godina;
		      					GlavniMenu.w_status=w_status;	
		      					GlavniMenu.w_operater = w_korisnik.getText().trim();
		      					GlavniMenu.statusBar.setPoduzece(w_poduzece);
		      					GlavniMenu.statusBar.setKorisnik(GlavniMenu.w_operater);
		      					GlavniMenu.statusBar.setGodina(w_godina);	
		      					GlavniMenu.statusBar.setOj(w_trgovina);
		      					GlavniMenu.statusBar.setSkladiste(w_skladiste);
		                        GlavniMenu.statusBar.progOff();
		     					setVisible(false);
		     					parent.setVisible(true);
		     					
								try {
									con.close();
								} catch (Exception sqle) {
									sqle.printStackTrace();
									System.out.println(sqle.getMessage());
								}						
								dispose();
			      				
		            	    } catch(Exception ep) {
		        				ep.printStackTrace();
		    	    	      }    	        

		  	      	  } else {
		    		 			// No matching row: focus goes back to the name field and the error
		    		 			// text appears.
		    		 			System.out.println("nema korisnika");
		    		 			w_korisnik.requestFocus();
		    		 			poruka.setText(Fun.Convert("Korisnik ne postoji i/ili je pogrešna lozinka !"));			    		    				    						    			  
		    			  }
		 
		    			rs.close();
		    			stmt_read.close();     

		    		} 	 catch(Exception sqle) {		
		    			sqle.printStackTrace();
		    			System.out.println(sqle.getMessage());
		    	 	}	
		         }
		        });
	 
		 	// Exit hides this frame, shows the parent menu and disposes without logging in.
		 	wexit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					parent.setVisible(true);
					dispose();
				}
			});
	 	
	 	// Leaving the password field clicks OK, so tabbing out of it starts a login attempt.
	 	w_password.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {

		        		    wok.doClick();
					}
	
	    	});

	 	
	 	// The first child of Tauthor_Combo is treated as a JFormattedTextField. When it loses
	 	// focus, its edit is committed, with parse errors ignored, and its text is copied into
	 	// w_korisnik, which the OK lookup reads.
	 	Cauthor.getComponent(0).addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				try {
					((JFormattedTextField) Cauthor.getComponent(0)).commitEdit();
				} catch (ParseException e1) {
				}
				System.out.println("fokus lost2--" + ((JFormattedTextField) Cauthor.getComponent(0)).getText());
					w_korisnik.setValue(((JFormattedTextField) Cauthor.getComponent(0)).getText());
			}
		});
		 	
		JPanel textControlsPane = new JPanel();
        // Constraints for XmFormLayout. They refer to components by the names given in the add
        // calls below, so those names must match.
        String[] constraints = {
    		   /*  0 */  "w_korisnikLabel.top=form.top+40",
    		   /*  1 */  "w_korisnikLabel.left=form.left+60",
    		   /*  2 */  "Cauthor.top=w_korisnikLabel.top",
    		   /*  3 */  "Cauthor.left=w_korisnikLabel.right+20",   
    		   
    		   /*  4 */  "w_passwordLabel.top=w_korisnikLabel.bottom+10",
    		   /*  5 */  "w_passwordLabel.left=form.left+60",
    		   /*  6 */  "w_password.top=w_passwordLabel.top",
    		   /*  7 */  "w_password.left=Cauthor.left",   			   
    		   
    		   /*  8 */  "poruka.bottom=wok.top-4",
    		   /*  9 */  "poruka.hcenter=form.hcenter",
    		   
    		   
    		   /* 10 */ "wok.bottom=form.bottom-8",
    	       /* 11 */ "wok.left=form.left+200",
				 	 
    		   /* 12 */ "wexit.bottom=form.bottom-8",
	       /* 13 */ "wexit.left=wok.right+20"
		   
 		};

 
        // setDebug(false) is set before the layout is installed on the panel.
        XmFormLayout mfm = new XmFormLayout(constraints);

        mfm.setDebug(false);
     		textControlsPane.setLayout(mfm);
     		textControlsPane.setPreferredSize(new Dimension(300, 270));

     		// Each add registers a component under the name the constraints use.
     		textControlsPane.add("w_korisnikLabel", w_korisnikLabel);
     		textControlsPane.add("Cauthor", Cauthor);
     		
     		textControlsPane.add("w_passwordLabel", w_passwordLabel);
     		textControlsPane.add("w_password", w_password);

		 	
     		textControlsPane.add("poruka", poruka);
     		textControlsPane.add("wok", wok);
     		textControlsPane.add("wexit", wexit);
		 	
     		
			// The form panel replaces the content pane.
			setContentPane(textControlsPane);
     	

		}

		/**
		 * Required by ActionListener; the buttons use their own anonymous listeners.
		 */
		public void actionPerformed(ActionEvent e) {

	       
	    }
 
       // Ctrl procedure
        private boolean ctrl_korisnik() {
			
            // Korisnik je obavezan
			if (w_korisnik.getText().trim().length() == 0) {
				// A name that is empty after trimming moves focus back to the field and shows the
				// required-field message.
				w_korisnik.requestFocus();
	 			poruka.setText(Fun.Convert("Unos korisnika je obavezan"));
				return false;
			}

		       
	        return true;
	    } 


        // read tchk settings
	    private boolean read_chk() { 
	    	    // Loads this company's 'Tauthor' tchk setting into w_cauthor. If no row exists, it
	    	    // inserts one with default values.
	    	    try {
	    				    	
	    			// Rows are sorted by their first three columns, and only the first row is
	    			// read.
	    			String sql = new String("select * from tchk"+ 
		                     " where  poduzece     = " + w_poduzece +
		                     " and program  = 'Tauthor' "+
	                           " order by 1,2,3 "); 
	    			PreparedStatement stmt;	    	
	    	
	 	   			Statement stmt_read =  con.createStatement();
		   		    ResultSet rs = stmt_read.executeQuery(sql);

		   		
	                 if (rs.next()) {  	
	                	// nadjen
	                	w_cauthor= Integer.parseInt(rs.getString(5));
	                	 
	                 } else {
	                	// ako ne postoji rekord, upisi ga
	                	// 1. tchk

	                	try {
	                	   // new record
							stmt = con.prepareStatement("insert into tchk values (?,?,?,?,?)");
							// Default row: company, 'Tauthor', mjenjanje 1, a description, and
							// cauthor 1, which is also stored in w_cauthor.
							stmt.setInt( 1, Integer.parseInt(w_poduzece));  // poduzece
							stmt.setString( 2, "Tauthor");  // 
							stmt.setInt( 3, 1);  // mjenjanje
							stmt.setString( 4, " Da li može F9 kod unosa korisnika" );  // opis
							stmt.setInt( 5, 1);  // cauthor
							stmt.executeUpdate();
							w_cauthor=1;
								   
						} catch(Exception sqle) {						
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
							// Only a failed insert returns false.
							return false;
						}							   

					}			  	        
		    			
		    			rs.close();
		    			stmt_read.close();     

		    		} 	 catch(Exception sqle) {		
		    			sqle.printStackTrace();
		    			System.out.println(sqle.getMessage());
		    	 	}	
		    	 
	    	 
	       // A failed select is printed and still returns true; the constructor ignores the result
	       // anyway.
	       return true;
	    }
        
	  }

	 
	 /**
	  * Takes the parent menu rather than a String array, so it is called from the menu code and is
	  * not a JVM entry point; construction errors are printed.
	  */
	 public static void main(GlavniMenu prnt) 
	 {
	   try {	   	   	   
	       PromjenaOp frm = new PromjenaOp(prnt);
	       frm.setVisible(true);
	   }
	   catch (Exception e) {
	   	  e.printStackTrace();
	   	  System.out.println("Error in main");
	   }  
	 }	
 		
}
