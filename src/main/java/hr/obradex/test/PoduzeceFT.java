/*
 * Starts the application and lets the user pick the company and year to work on. The static block
 * and main read the ini options and set up logging, show a StartInfo window, then build the frame.
 * The constructor opens a JDBC connection from those options, loads the tpoduzece rows into a
 * read-only table and wires the Ok and help buttons. main then adds Enter as a forward focus key,
 * runs DBUpgrade, clears PDFs and compares database versions. Depending on that comparison it
 * opens Update001 or shows the frame. The connection con, the static frame tf and IniXml.opcije
 * are shared across these steps.
 */
package hr.obradex.test;

import hr.obradex.update.Update001;
import hr.obradex.update.Update002;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.SelectingKeyboardFocusManager;
import hr.obradex.util.db.DBStructure;
import hr.obradex.util.logging.LogStdStreams;
import hr.obradex.util.logging.LoggingSimpleFormatter;
import hr.obradex.util.logging.RobustFormatter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class PoduzeceFT extends MyJFrame {
	
    /**
     * Assigned once in the static block below, after the ini options and stream logging are set
     * up.
     */
    static final Logger logger;
    static {
        // use logger.properties as the JDK logging configuration
        System.setProperty("java.util.logging.config.file", "logger.properties");
    	// Passed to LogStdStreams together with a header naming the OS user and the current time.
    	final String logFileName = "BlueIISLog.log";
        try {
			// Static initialisation runs before main, so options are loaded here first; a failure
			// is only printed and startup continues.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
       
        // Only the exact lowercase string "true" turns on the stdout logging flag; "TRUE" or "yes"
        // counts as false.
        String  loggingStdOut= IniXml.opcije.get("loggingStdOut", "false");
        LogStdStreams.initializeErrorLogging(logFileName,
        	new StringBuilder("Log File for ").append(System.getProperty("user.name")).append(", ").append(new Date()).toString(),
                loggingStdOut.compareTo("true")==0, 512);
        logger = Logger.getLogger("hr.obradex.maticni.Poduzece");
    }

   
	/**
	 * The help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp="Poduzece"; // hlp file
	public String w_poduzece="0";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String resourcePath="";
	public String pdfDirectory="";
	
	/**
	 * The four connection settings are filled in the constructor and fall back to "N/A" when a key
	 * is absent.
	 */
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
		        
	/**
	 * Used by getFileStats, getVersion and the Ok handler; stays null when driver loading or
	 * connecting fails.
	 */
	public Connection con;   
	/**
	 * Row count from the count query, used by getFileStats to cap how many rows it copies.
	 */
	public int wbrojac=0;
	
	//---------------------------------
        protected JLabel poruka;
	   
	 
	    public static   URL url;
	
		/**
		 * The single frame built by main; the Ok handler hides it through this field, so main must
		 * assign it before Ok is clicked.
		 */
		private static PoduzeceFT tf;      
		
		static StartInfo frm;
		
		/**
		 * Builds the whole window: options, logging handlers, connection, data load, table,
		 * buttons and layout, in that order, because the data load needs con.
		 */
		public PoduzeceFT() {
			super.setTitle( Fun.Convert("Fitness - zbor aktivnog poduze}a i godine"));
			setLocation(110, 100);
			this.setSize(800, 530);
			// Wait cursor stays until main switches it back to the default once startup finishes.
			this.getRootPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		    
			this.addWindowListener(new WindowAdapter() {

				public void windowClosing(WindowEvent e) {
					// Closing this frame ends the whole JVM.
					System.exit(0);
				}
			});
			
			try {
				// Reloads the options so the fields below reflect the current ini contents.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			this.helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
			this.databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
			this.pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
			this.acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
			this.dbDriver=IniXml.opcije.get("dbDriver", "N/A");
			this.dbUrl=IniXml.opcije.get("dbUrl", "N/A");
			this.dbUser=IniXml.opcije.get("dbUser", "N/A");
			this.dbPassword=IniXml.opcije.get("dbPassword", "N/A");
		      try
		      {
		    	  Handler[] handlers = Logger.getLogger("").getHandlers();
		        boolean foundConsoleHandler = false;
		        // Every root ConsoleHandler is limited to SEVERE, so the console shows only severe
		        // records even though this logger is set to FINEST below.
		        for (int index = 0; index < handlers.length; index++)
		        {
		          if (handlers[index] instanceof ConsoleHandler)
		          {
		              handlers[index].setLevel(Level.SEVERE);
		            handlers[index].setFormatter(new LoggingSimpleFormatter());
		            foundConsoleHandler = true;
		          }
		        }
		        // If Console not found then add one.
		        if (!foundConsoleHandler)
		        {
		          System.err.println("No consoleHandler found, adding one.");
		          ConsoleHandler consoleHandler = new ConsoleHandler();
		          consoleHandler.setLevel(Level.SEVERE);
		          consoleHandler.setFormatter(new LoggingSimpleFormatter());
		          Logger.getLogger("").addHandler(consoleHandler);
		        }
		        logger.setLevel(Level.FINEST);
		        logger.info("Log started");
		      }
		      catch(Exception ep)
		      {
		    	  ep.printStackTrace();
		          System.err.println("Unexpected Error setting up logging\n"+RobustFormatter.toString(ep));
		      }
		

		      try {

			    	  
			    	  // The driver class is loaded reflectively from the ini value so that
			    	  // DriverManager can find it.
			    	  String databaseDriverName = dbDriver;
			    	  System.out.println(databaseDriverName);
			        /*
			         * Make sure driver is in classpath
			         */
			        Class.forName(databaseDriverName).newInstance();
			        
			      // On failure a dialog is shown and con stays null; getFileStats then fails and
			      // returns null.
			      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			      
			    } catch ( Exception sqle) {
			      sqle.printStackTrace();
			      System.out.println(sqle.getMessage());
			      Fun.ErrDialog(null, sqle.getMessage());
			    }			
		      
			//              punim podatke iz baze === READ()
			Vector stats= getFileStats();
			
			// Four headers match the four values getFileStats puts in each row.
			Vector vnames=new Vector();	
			vnames.add(Fun.Convert("[ifra pod."));
			vnames.add(Fun.Convert("Godina"));
			vnames.add(Fun.Convert("Naziv poduze}a "));
			vnames.add(Fun.Convert("Status "));
			
			// A null result from getFileStats gives an empty table, because DefaultTableModel
			// replaces a null data vector with an empty one.
			JTable jt = new JTable(stats,vnames) {
			         // All cells are read-only; the table is used only to select a row.
			         public boolean isCellEditable(int rowIndex, int mColIndex) {
			             return false;
			         }
			     };
			// With resizing off, the preferred widths set below apply as given: 80+80+545+80 = 785
			// pixels against an 800-pixel frame.
			jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			jt.setColumnSelectionAllowed(false);		 
		   JScrollPane jsp= new JScrollPane(jt);
		     	// The scroll pane is added again at NORTH further down; re-adding a component
		     	// moves it, so NORTH is where it ends up.
		     	this.getContentPane().add(jsp,BorderLayout.CENTER);
		   this.getContentPane().setBounds(75,90,800,800);
			Font pomfont=new Font("Dialog", Font.BOLD,15);
			jt.getTableHeader().setFont(pomfont);
			jt.getColumnModel().getColumn(0).setPreferredWidth(80);	
			jt.getColumnModel().getColumn(1).setPreferredWidth(80);	
			jt.getColumnModel().getColumn(2).setPreferredWidth(545);	
			jt.getColumnModel().getColumn(3).setPreferredWidth(80);	

			TableColumn namecol = jt.getColumnModel().getColumn(0);

			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			// One right-aligned renderer is shared by columns 0, 1 and 3.
			renderer.setHorizontalAlignment(JLabel.RIGHT);
			namecol.setCellRenderer(renderer);
			TableColumn namecol1 = jt.getColumnModel().getColumn(1);
			namecol1.setCellRenderer(renderer);
			TableColumn namecol4 = jt.getColumnModel().getColumn(3);
			namecol4.setCellRenderer(renderer);
			
			JButton JB_ok= new JButton("Ok");
			JB_ok.setMnemonic(KeyEvent.VK_O);
			jt.addMouseListener(new MouseAdapter() {
			    public void mouseClicked(MouseEvent e) {
			        // A double click selects the row under the pointer and then triggers Ok, so it
			        // behaves the same as pressing the button.
			        if (e.getClickCount() > 1) {
			            Point p = e.getPoint();
			        	int row = jt.rowAtPoint(p);
			        	jt.setRowSelectionInterval(row,row);
			        	JB_ok.doClick();
			        }
			    }
			    });      

			JButton JB_help=new JButton(Fun.Convert("Pomo}"));
			JB_help.setMnemonic(KeyEvent.VK_F1);
			//----------------------------------------------------------
			JB_ok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {

					int yk;
					// Returns -1 when no row is selected, which leads to the prompt message in the
					// else branch.
					yk = jt.getSelectedRow();
					try {
						if (yk > -1) {

							String[] wparm = { "", "","" };
							// Takes columns 0, 1 and 3, which are the first, second and fourth
							// column of tpoduzece by position.
							wparm[0] = jt.getValueAt(yk, 0).toString();
							wparm[1] = jt.getValueAt(yk, 1).toString();
							wparm[2] = jt.getValueAt(yk, 3).toString();


							// The autoexpand setting is read for the company in column 0 before
							// BlueFT is constructed.
							Fun.setautoexpand(Fun.Str2Int(Fun.GetCheck(
									con,
									wparm[0], "Poduzece",
									"AUTOEXPAND")));

							    
								BlueFT myprg = new BlueFT(wparm);
								myprg.setVisible(true);

								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));
								// Hides the selection frame through the static tf rather than
								// this.
								tf.setVisible(false);
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj poduzece za rad !"));

						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}

			}); 
			//----------------------------------------------------------
			JB_help.addActionListener(new ActionListener() 
			{ 
			      public void actionPerformed(ActionEvent event)
			      {							      		
							// Builds a one-element argument array holding the help PDF path for
							// Fun.run.
							String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};				      		
						      try {
									Fun.run(ppp);
								} catch (Exception e) {
									e.printStackTrace();
								}
			      }
			 }); 
								
			// poruka dialog area	  
				this.poruka= new JLabel(" ");
				poruka.setHorizontalAlignment(SwingConstants.CENTER);
				poruka.setForeground(Color.red);
				poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));	
				JPanel p1=new JPanel();
				p1.add(poruka,BorderLayout.CENTER);
				JPanel p = new JPanel();
				p.add(JB_ok,BorderLayout.CENTER);
				p.add(JB_help,BorderLayout.CENTER);		
				//-----------------------------
				
			Container contentPane = this.getContentPane();
				contentPane.add(jsp,BorderLayout.NORTH);
				contentPane.add(p1,BorderLayout.CENTER);
				contentPane.add(p,BorderLayout.SOUTH);

				
		}
		

		public Vector getFileStats() {
		      try  {

		      // Rows come newest year first, then by poduzece.
		      String sql="select *   from tpoduzece order by godina desc, poduzece";
		      String sql_count="select count(*) from tpoduzece" ;
			   
		      Statement stmt_read = con.createStatement();
		      ResultSet rs =  stmt_read.executeQuery(sql);
		      Statement stmt_count = con.createStatement();
		      ResultSet rs1 =  stmt_count.executeQuery(sql_count);
		      
		      rs1.next();
		      wbrojac=rs1.getInt(1) ;
		      rs1.close();
		      stmt_count.close();

		      Vector results=new Vector();
		      Vector red= null;
			int i=0;
				System.out.println(wbrojac);
		// Stops at whichever comes first, the counted total or the end of the result set.
		while ( i<wbrojac && rs.next() ) {
				red=new Vector();
				// Reads the first four columns by position, so the column order of tpoduzece
				// decides what each table column shows.
				red.add(rs.getString(1));
				red.add(rs.getString(2));
				red.add(rs.getString(3));                               
				red.add(rs.getString(4));
				results.add(red);
				i++;
			  }
		   rs.close();
		   stmt_read.close();
		   
		   return results;

		      } catch (Exception sqle) {
			      sqle.printStackTrace();
			      System.out.println(sqle.getMessage());
		      	// Any failure, including a null con, yields null instead of a vector.
		      	return null;
		      }

		}

		/**
		 * Returns the stored schema version, or -1 when tdb has no row, the value is SQL NULL, or
		 * the query throws.
		 */
		public long getVersion() {
			long version=0;
			try {
				String sql = " select version from tdb ";
				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);
				// Only the first row of tdb is read.
				if (rs.next()) {
					version = rs.getLong(1);
					if (rs.wasNull()) {
						version = -1;
					}
				} else {
					version = -1;
				}
				rs.close();
				stmt_read.close();
			} catch (Exception e) {
				version = -1;
				logger.throwing("Poduzece","getVersion", e);
			}

			return version;
		}
		
		/**
		 * Deletes files whose name ends in ".pdf" in any letter case. The count goes up even when
		 * a delete fails. A path that is not a directory does nothing, and runtime exceptions are
		 * swallowed.
		 */
		public static void CleanPdfDir(String dirname) {
			try {
				File dir = new File(dirname);
				File cld = null;
				int dltd=0;

				if (dir.isDirectory()) {
					String[] children = dir.list();
					for (int i = 0; i < children.length; i++) {
						if (children[i].toLowerCase().endsWith(".pdf")) {
							cld = new File(dir, children[i]);
							cld.delete();
							dltd++;
						}
					}
					System.out.println("Deleted "+dltd+" pdf's");
				}

			} catch (RuntimeException e) {
			
			}

		}		
		
		/**
		 * Startup order: options, look and feel, start window, locale, frame, focus keys,
		 * DBUpgrade, PDF cleanup, then the version check decides which window appears.
		 */
		public static void main(String[] args) {
			try {
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			try {
				IniXml.setLookAndFeel();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			  	try{      
			  		try {
						// If the resource is missing, url is null and no icon is created.
						url = Blue.class.getResource("/hr/obradex/test/splash.gif");
					} catch (Exception ep) {
						
						url = null;
					}
			  		ImageIcon splas_image = null;
			  		if (url != null) {
						splas_image = new ImageIcon(url);
					}
			    	}
			    catch(Exception ep){
			    	Fun.MyDebug("Exeption kod call splash !!");
			    }


				// incijalizacija
				
				String []ppp={"","","","","","","","","","","","",""};
				
				// Start window receives thirteen empty parameters; its text is changed later
				// through StartInfo.setText.
				StartInfo frm = new StartInfo(ppp); 
				frm.setVisible(true);
				

				
				 // Default locale is set to Croatian before the frame is built, so the frame's
				 // components are created under it.
				 Locale.setDefault(new Locale("hr"));
				 
				tf = new PoduzeceFT(); // instanc local class

				KeyboardFocusManager oldManager = FocusManager.getCurrentKeyboardFocusManager();

				KeyboardFocusManager newManager = new SelectingKeyboardFocusManager();

				// Copies the old traversal policy so only the manager class changes, not the focus
				// order.
				newManager.setDefaultFocusTraversalPolicy(oldManager.getDefaultFocusTraversalPolicy());

				KeyboardFocusManager.setCurrentKeyboardFocusManager(newManager);

				// The returned key set cannot be modified, so it is copied before Enter is added,
				// making Enter move focus forward like Tab.
				Set set = new HashSet(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(
						KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));

				set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));

				KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(

				KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
				try {
					// Runs DBUpgrade's main with the program arguments; a failure is shown in a
					// dialog and startup continues.
					StartInfo.invokeMain("hr.obradex.util.db.DBUpgrade", args);
				} catch (Exception e1) {
					Fun.ErrDialog(null, "gre\u0161ka kod poziva splash window"+e1.getLocalizedMessage());
				}
				
			    tf.CleanPdfDir(tf.pdfDirectory);
			   Fun.center(tf);
			   StartInfo.setText("Inicijalizacija zav\u0161ena !");
			   try {
				   // The one-second pause keeps the completion text readable before the start
				   // window is hidden.
				   Thread.sleep( 1000 );
			   } catch (InterruptedException e) {
				   e.printStackTrace();
			   }
				frm.setVisible(false);
				DBStructure sdb = new DBStructure();
				// Compares the version stored in the database with the DBStructure version. For
				// example, database 5 and structure 4 opens the update window, while 4 and 4 shows
				// the frame.
				long version=tf.getVersion();
				long newversion=sdb.getVersion();
				if(newversion<version) {
					// pali update ako je potrebno
					Spin.setDefaultOffEvaluator(new ListenerSpinOver());
					Update001 ppf=null;
					// Fourteen slots, of which only 7 to 9 are set: a remote document address, a
					// local image path and an empty string.
					String [] par={"","","","","","","","","","","","","",""};
					par[7]="http://www.update-host.example/update/N/A.doc";
					par[8]="d:/update/N/A.jpg";
					par[9]="";
					
					try {
						ProgressBean progressBean =new Update002(par);
						
						// Spin.off wraps the bean so its calls are evaluated off the event
						// dispatch thread, using the ListenerSpinOver evaluator set above.
						ppf=new Update001((ProgressBean) Spin.off(progressBean),par);
						ppf.setParent(tf);
						ppf.setVisible(true);
						ppf.getRootPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					}catch(Exception e1) {
						Fun.MyDebug(" exeption-poduzece-update");
						// If the update window cannot be built, the selection frame is shown
						// instead, so the user still gets a window.
						tf.setVisible(true);
						tf.getRootPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					}

		
				}
				else {
					   tf.setVisible(true);   
					   tf.getRootPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}

			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error in main");
				Fun.ErrDialog(null, e.getMessage());
			}

		}		
}
