/*
 * Startup window that lets the user pick an active company and year from the tpoduzece table. main
 * loads settings and a splash, builds the frame, installs a focus manager that treats Enter as
 * Tab, runs a database upgrade step, empties the PDF directory, then swaps the splash for the
 * frame. The constructor reads paths and JDBC settings from IniXml, sets up console logging, opens
 * the shared static connection and fills a read-only table through getFileStats. Choosing a row
 * passes company code, year and status to BlueFo.main and hides this frame. The static block runs
 * first, on class load, and routes standard streams into a rolling log file.
 */
package hr.obradex.mpvp.maticni;

import hr.obradex.test.StartInfo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.SelectingKeyboardFocusManager;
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
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * FORMA PODUZECE MAIN
 */
public class PoduzeceFo extends MyJFrame {
	
	/**
	 * Assigned once in the static block, after the standard streams are redirected.
	 */
	static final Logger logger;
	/**
	 * Base name of the help PDF opened by the help button.
	 */
	public static  String w_prghelp = "PoduzeceFo";
	public static String w_poduzece = "0";
	public static  String helpDirectory = "";
	public static  String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String resourcePath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = ""; 
	public static String dbUrl = ""; 
	public static String dbUser = ""; 
	public static String dbPassword = ""; 
	/**
	 * Shared connection opened by the constructor; getFileStats reads through it, so it must be
	 * opened before the table is built.
	 */
	public static Connection con;
	/**
	 * Row count from the count query, used as the upper bound of the read loop in getFileStats.
	 */
	public static int wbrojac = 0;

	protected JLabel poruka;
	public static URL url;
    /**
     * The one frame main creates; the Ok listener hides the window through this field, so it
     * relies on main having assigned it.
     */
    private static PoduzeceFo tf;
    
	static StartInfo frm;

	static {
		//constructors are not synchronized but static block is
		//load the logger properties file
	      System.setProperty("java.util.logging.config.file", "logger.properties");
		   String logFileName = "BlueIISLog.log";
		   try {
			   IniXml.IniXml();
		   } catch (Exception ep) {
			   ep.printStackTrace();
		   }
		   // Only the exact text "true" enables copying to standard output; a missing key or any
		   // other spelling gives false.
		   String loggingStdOut = IniXml.opcije.get("loggingStdOut", "false");     
		   //initialise the System.out and System.err pipes to the rolling file logger
		   LogStdStreams.initializeErrorLogging(logFileName, "Log File for Blue IIS " + (new Date()), loggingStdOut.compareTo("true") == 0, 512);
	    logger = Logger.getLogger("hr.obradex.maticni.PoduzeceFo");
	}
    
	public PoduzeceFo() {
		
		super.setTitle(Fun.Convert("Izbor aktivnog poduze}a i godine"));
		setLocation(110, 100);
		setSize(800, 530);
		// Wait cursor stays until main shows the frame and restores the default cursor.
		getRootPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));		
		addWindowListener(new WindowAdapter(){
		  public void windowClosing(WindowEvent e) {
		     // Closing this window ends the whole program, not just the frame.
		     System.exit(0);
		  }
	    });
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Keys missing from the settings become "N/A", which later code uses as a real path or
		// value.
		helpDirectory= IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver= IniXml.opcije.get("dbDriver", "N/A");
		dbUrl= IniXml.opcije.get("dbUrl", "N/A");
		dbUser= IniXml.opcije.get("dbUser", "N/A");
		dbPassword= IniXml.opcije.get("dbPassword", "N/A");
		//****************************************************************
		//configure the console handlers of the root logger, adding one if there is none.
	      try {
	         // Every ConsoleHandler on the root logger is set to SEVERE with the simple formatter;
	         // if none exists one is added, so severe messages still reach the console.
	         Handler handlers[] = Logger.getLogger("").getHandlers();
	         boolean foundConsoleHandler = false;
	         //see if there is a console handler
	         for (int i = 0; i < handlers.length; i++) {
	            if (handlers[i] instanceof ConsoleHandler) {
	               //if there is - set its level and formatter.
	               handlers[i].setLevel(Level.SEVERE);
	               handlers[i].setFormatter(new LoggingSimpleFormatter());
	               foundConsoleHandler = true;
	            }
	         }
	         if (!foundConsoleHandler) {
	            //if not then add one.
	            System.err.println("No consoleHandler found, adding one.");
	            ConsoleHandler consoleHandler = new ConsoleHandler();
	            consoleHandler.setLevel(Level.SEVERE);
	            consoleHandler.setFormatter(new LoggingSimpleFormatter());
	            Logger.getLogger("").addHandler(consoleHandler);
	         }
	         
	         //Set the level of this logger to FINEST to
	         //allow all its messages to be passed to the handlers.
	         logger.setLevel(Level.FINEST);
	         logger.info("Log started");
	      } catch (Exception ep) {
	    	  ep.printStackTrace();
	    	  System.err.println("Unexpected Error setting up logging\n"+RobustFormatter.toString(ep));
	            
	      }
		
		//*****************************************************************
		try { 
		   String databaseDriverName = dbDriver; 
		   System.out.println(databaseDriverName);
		   // A failure here or in getConnection only prints and shows a dialog; construction goes
		   // on with con as it was before.
		   Class.forName(databaseDriverName).newInstance();
		   con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		} catch(Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.toString());
		} 
	
		// Each element is a Vector of four strings in the order of the headers below.
		Vector stats = getFileStats();
		Vector vnames = new Vector();
		vnames.add(Fun.Convert("[ifra pod."));
		vnames.add(Fun.Convert("Godina"));
		vnames.add(Fun.Convert("Naziv poduze}a "));
		vnames.add(Fun.Convert("Status "));
		
		final JTable jt = new JTable(stats, vnames) {
			// Every cell is read-only, so a double click selects the row instead of starting an
			// edit.
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
			 
		// With auto-resize off the preferred widths below are kept; 80+80+545+80 = 785 pixels fits
		// the 800-pixel frame.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90,  800, 800);
		
		 Font pomfont = new Font("Dialog", Font.BOLD, 15);
		 jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(545);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);

		// One right-aligning renderer is shared by columns 0, 1 and 3; column 2, the name, keeps
		// the default.
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		namecol.setCellRenderer(renderer);
			
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer);
		
		TableColumn namecol4 = jt.getColumnModel().getColumn(3);
		namecol4.setCellRenderer(renderer);

		final JButton JB_ok = new JButton("Ok");
		JB_ok.setMnemonic(KeyEvent.VK_O);
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double click selects the row under the pointer and runs the Ok action as if
				// the button were pressed.
				if(e.getClickCount() > 1) {
					Point p = e.getPoint();
					int row = jt.rowAtPoint(p);
					jt.setRowSelectionInterval(row, row);
					JB_ok.doClick();
				}
			}
		});		
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		// VK_F1 as mnemonic makes the shortcut Alt+F1.
		JB_help.setMnemonic(KeyEvent.VK_F1);

		JB_ok.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent event) {

				// getSelectedRow gives -1 when nothing is selected, which leads to the prompt
				// message instead of opening the company.
				int yk = jt.getSelectedRow();
		        try {
			        if(yk  > -1) {
					    String[] wparm = { "", "", ""};
					    // Fetchanje vrijednosti iz tabele : poduzece, godina, status
					    wparm[0] = jt.getValueAt(yk, 0).toString();
					    wparm[1] = jt.getValueAt(yk, 1).toString();
					    wparm[2] = jt.getValueAt(yk, 3).toString();
					    BlueFo.main(wparm);
					    poruka.setForeground(Color.red);
					    poruka.setText(Fun.Convert(""));
					    tf.setVisible(false);
					}else{
					    poruka.setForeground(Color.red);
					    poruka.setText(Fun.Convert("Selektiraj poduzece za rad !"));
					}
			    } catch (Exception ep){
			    	ep.printStackTrace();
				}		
			}
		});
		JB_help.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event) {
				 // With no helpDirectory in the settings this becomes "N/A/PoduzeceFo.pdf".
				 String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" }; 
			      try {
			         Fun.run(ppp );
			      } catch(Exception e) {
	      				e.printStackTrace();
			      }
			}
		});

		// Created after the listeners are registered; they read poruka only when clicked, by which
		// time it exists.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));			

		JPanel p1 = new JPanel();
		// These panels keep their default FlowLayout, so the BorderLayout constraint has no effect
		// and the two buttons sit side by side.
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_ok, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER, where it was placed earlier, to NORTH, making
		// room for the message panel in the centre.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);	
	}
   /*
    * NABAVI PODUZECA 
    */
    private Vector getFileStats() {
		// Sorts by the first column ascending, then the second descending, and reads columns 1 to
		// 4, so their order in the table must match the headers. The loop stops at the counted
		// total or when the result set runs out, whichever comes first: a count of 3 with only 2
		// rows read gives 2 rows. Any exception returns null.
		try {
		   String sql = "select *   from tpoduzece order by 1,2 desc";
	       String sql_count = "select count(*) from tpoduzece";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			Statement stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count);

			rs1.next();

			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			Vector results = new Vector();
			Vector red = null;
			int i=0;
			System.out.println(wbrojac);
		    for (i=0;i < wbrojac;    i++ )  {
				if(!rs.next()) break;
				red = new Vector();
				red.add(rs.getString(1));
				red.add(rs.getString(2));
				red.add(rs.getString(3));
				red.add(rs.getString(4));
				results.add(red);
			}
		    rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());			
			return null;
		}

	}
	public static void CleanPdfDir(String dirname) 
	{
      try {
         File dir = new File(dirname);
         File cld = null;
         int dltd = 0;
         // A missing path or a non-directory, such as the "N/A" default, returns without doing
         // anything.
         if(dir.isDirectory() == false) return; 
         String children[] = dir.list();  
         for(int i = 0; i < children.length; i++) {
            // The extension test ignores case, so both a.pdf and B.PDF match; only direct entries
            // of the directory are checked.
            if(children[i].toLowerCase().endsWith(".pdf")) {
         	   cld = new File(dir,children[i]);
         	   cld.delete();
         	   // Counts attempts, since the result of delete is not checked.
         	   dltd++;
            }
         }
         System.out.println("Deleted "+dltd+" pdf's");
      } catch(RuntimeException er) {
   	  }
	}

	/**
	 * Order matters: settings and look and feel first, then the splash, the locale, the frame
	 * (which sets pdfDirectory and opens con), the focus setup, the upgrade step and the PDF
	 * cleanup, and only then the frame is shown.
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
			try {
				url = null;
			} catch(Exception ep) {
				Fun.MyDebug("Exeption kod call splash !!");
			}
		    // StartInfo receives thirteen empty strings.
		    String[] ppp = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
		    StartInfo frm = new StartInfo(ppp);
		    frm.setVisible(true);

		   // Set before the frame is built, so its components are created under the Croatian
		   // locale.
		   Locale.setDefault(new Locale("hr"));
	
		   tf = new PoduzeceFo();
		   /*
		    * Set Custom Focus and SelectAll om enter
		    */
		    KeyboardFocusManager oldManager = FocusManager.getCurrentKeyboardFocusManager();
		    KeyboardFocusManager newManager = new SelectingKeyboardFocusManager();
		    // The replacement manager keeps the old default traversal policy, so focus order is
		    // unchanged.
		    newManager.setDefaultFocusTraversalPolicy(oldManager.getDefaultFocusTraversalPolicy());
		    KeyboardFocusManager.setCurrentKeyboardFocusManager(newManager);
		    
		    // The key set is copied into a HashSet before Enter is added, so the manager gets a
		    // new set and the one it returned is not changed in place; Enter then moves focus
		    // forward like Tab.
		    Set set = new HashSet(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
		    set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		    KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);

			try {
				// Runs after the frame is constructed, so the connection settings have already
				// been read; a failure only shows a dialog and startup goes on.
				StartInfo.invokeMain("hr.obradex.util.db.DBUpgrade", args);
			} catch (Exception e1) {
				Fun.ErrDialog(null,e1.getMessage());
			}
			
			// pdfDirectory is assigned in the constructor, so this call must follow it.
			CleanPdfDir(PoduzeceFo.pdfDirectory);
			
			Fun.center(tf);

			StartInfo.setText("Inicijalizacija zav\u0161ena !");
			try {
				// Pauses one second so the finished message on the splash can be read.
				Thread.sleep(1000); // da se vidi da je inicijalizacija zavrsila
			} catch (InterruptedException e) {
				e.printStackTrace();
			} 
			frm.setVisible(false);
			
			tf.setVisible(true);
			// Restores the cursor the constructor set to waiting.
			tf.getRootPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
		
	}
	
} //ZAVRSETAK PoduzeceFo
