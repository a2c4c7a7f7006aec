/*
 * Startup window that reads INI settings, sets up logging, opens a JDBC connection and lists the
 * rows of tpoduzece so the user can pick a company and year. main shows a StartInfo splash, builds
 * the frame, makes Enter move focus forward like Tab, runs the DBUpgrade class, deletes leftover
 * PDFs, and then swaps the splash for this frame. Choosing a row by double click or Ok passes its
 * code, year and status to BlueFu.main and hides the frame. The static fields hold the
 * configuration and the connection that the constructor, getFileStats and the window-closing
 * handler all share.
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
 * Built only through main, which keeps the instance in tf so the Ok listener can hide it after a
 * selection.
 */
public class PoduzeceFu extends MyJFrame {
	
    /**
     * Assigned only in the static initializer, after the standard streams have been redirected to
     * the log file.
     */
    static final  Logger logger;

    static {
		    // Runs when the class loads, before main; the property is set before the Logger lookup
		    // below so the log manager can still use logger.properties if it has not yet read its
		    // configuration.
		    System.setProperty("java.util.logging.config.file", "logger.properties");
		    String logFileName = "BlueIISLog.log";
		
		    /* Read ini */
		    try { 
		        // A read failure is only printed, and execution continues with whatever
		        // IniXml.opcije already holds.
		        IniXml.IniXml(); 
		    } catch (Exception ep) {
		        ep.printStackTrace();
		    }
		
		    // The flag below is true only for the exact, case-sensitive value "true"; a missing
		    // key gives "false".
		    String loggingStdOut = IniXml.opcije.get("loggingStdOut", "false");
		
		    /* initialize std error and std out logging */
		    LogStdStreams.initializeErrorLogging(logFileName, "Log File for Blue IIS "+new Date(),(loggingStdOut.compareTo("true")==0), 0x200);
		    logger = Logger.getLogger("hr.obradex.maticni.PoduzeceFu");
    }
    
    
    /**
     * Joined into the help path helpDirectory + "/" + w_prghelp + ".pdf", so with helpDirectory
     * "help" the help button opens help/PoduzeceFu.pdf.
     */
    public static String w_prghelp = "PoduzeceFu";		/* naziv programa, koristi se kao ime help datoteke */

    public static String w_poduzece = "0";   /* identifikacija poduzeca kojim se raspolaže */

    public static String helpDirectory   = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = ""; /* komanda u stringu sa in/out file */
    public static String acrobatpath =""; /* putanja pdf viewera*/
    public static String resourcePath =""; /* putanja resource */

    public static String pdfDirectory  = "";
    
    public static  String dbDriver = ""; /* JDBC driver */
    public static  String dbUrl    = ""; /* JDBC url */
    public static  String dbUser   = ""; /* korisnik baze */
    public static  String dbPassword   = ""; /* lozinka baze */
    /**
     * Opened in the constructor and used by getFileStats and the shutdown handler; it stays null
     * on a first start whose driver load or connect fails, and getFileStats then returns null.
     */
    public static Connection con;    
    /**
     * Row count from select count(*); it caps the read loop in getFileStats.
     */
    public static int wbrojac =0;


    /**
     * Message line below the table; it is created at the end of the constructor, and the listeners
     * read it only when an event fires.
     */
    protected JLabel poruka;
    
    public static URL url=null;
    private static PoduzeceFu tf;
    static StartInfo frm;

    /**
     * The steps depend on their order: settings must be read before the connection is opened, and
     * the connection must exist before getFileStats runs.
     */
    public PoduzeceFu() {
        /*---inicijalizacija stvari za izgled panela   -------------------------------------------------------------------------*/
        
       	  super.setTitle(Fun.Convert("Izbor aktivnog poduze}a i godine"));
        
          setLocation(110, 100);
          setSize(800, 530);
          // The wait cursor stays on until main resets it after the frame is shown.
          this.getRootPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

          addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    /* when a hsqldb is used we need to be 
                       certain that the hsql server is
                       requested to shutdown.
                       */
                    if (dbDriver.indexOf("hsqldb") > 0) {
                        // Only a driver name holding "hsqldb" past index 0 takes this path
                        // (org.hsqldb.jdbcDriver gives 4); the server is asked to SHUTDOWN, and
                        // any error is ignored so the exit below still runs.
                        try {
                            Statement stmt = PoduzeceFu.con.createStatement();
                            stmt.executeQuery("SHUTDOWN SQL");
                        } catch (Exception lep) {
                            /* nothing to report */
                        }
                    }
                    // Closing this window ends the whole JVM, including any frames opened later by
                    // BlueFu.
                    System.exit(0);
                }
            });
        
          try { 
          IniXml.IniXml(); 
          } catch (Exception ep) {
          ep.printStackTrace();
          }
          // Each missing key falls back to "N/A"; a driver of "N/A" makes Class.forName fail and
          // ends up in the error dialog below.
          helpDirectory    = (String)IniXml.opcije.get("helpDirectory", "N/A");
          databaseDirectory= (String)IniXml.opcije.get("databaseDirectory", "N/A");
          pdfDirectory     = (String)IniXml.opcije.get("pdfDirectory", "N/A"); 
          acrobatpath      = (String)IniXml.opcije.get("acrobatpath", "N/A");
            
          dbDriver         = (String)IniXml.opcije.get("dbDriver", "N/A");
          dbUrl            = (String)IniXml.opcije.get("dbUrl", "N/A");
          dbUser           = (String)IniXml.opcije.get("dbUser", "N/A");
          dbPassword       = (String)IniXml.opcije.get("dbPassword", "N/A");
          
          /* initialize logging: console handlers of the root logger
             get our own format and only severe errors */
          try {
              // Handlers of the root logger, which named loggers such as logger pass their records
              // up to.
              Handler[] handlers = Logger.getLogger("").getHandlers();
              boolean foundConsoleHandler = false;
              for (int index = 0; index < handlers.length; index++) {
                  if (handlers[index] instanceof ConsoleHandler) {
                      handlers[index].setLevel(Level.SEVERE); /* log to console only for really
                      severe errors */
                      handlers[index].setFormatter(new LoggingSimpleFormatter());
                      foundConsoleHandler = true;
                  }
              }
              if (!foundConsoleHandler) {
                  System.err.println("No consoleHandler found, adding one.");
                  ConsoleHandler consoleHandler = new ConsoleHandler();
                  consoleHandler.setLevel(Level.SEVERE); /* log to console only for
                  really severe errors */
                  consoleHandler.setFormatter(new LoggingSimpleFormatter());
                  /*
                   * Add the console handler to the root logger
                   */
                  Logger.getLogger("").addHandler(consoleHandler);
              }
    
              // FINEST lets every record through this logger, but the console handlers above still
              // drop anything below SEVERE.
              logger.setLevel(java.util.logging.Level.FINEST);
              logger.info("Log started");

          } catch (Exception ep) {
              ep.printStackTrace();
              System.err.println(
                      "Unexpected Error setting up logging\n" +
                      RobustFormatter.toString(ep));
          }
          
          try {
              String databaseDriverName = dbDriver;
              System.out.println(databaseDriverName);
              // Loading the driver class lets DriverManager find a driver for dbUrl.
              Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
          } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              // After the dialog, construction continues without a working connection.
              Fun.ErrDialog(null, sqle.toString());
          }
          // Each element of stats is a Vector of four strings in column order: code, year, name
          // and status, matching the four headers below.
          Vector stats = getFileStats();
          Vector vnames = new Vector();
          vnames.add(Fun.Convert("[ifra pod."));
          vnames.add(Fun.Convert("Godina"));
          vnames.add(Fun.Convert("Naziv poduze}a "));
          vnames.add(Fun.Convert("Status "));
          
          // Cells are read-only so a double click selects a row instead of starting an edit.
          final JTable jt = new JTable(stats, vnames) {
        	  @Override
        	  	public boolean isCellEditable(int rowIndex, int mColIndex) {
        		  return false;
        	  }
          };
          // With auto-resize off the preferred widths hold: 80+80+545+80 = 785 pixels, which fits
          // the 800-pixel frame.
          jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
          jt.setColumnSelectionAllowed(false);
          JScrollPane jsp = new JScrollPane(jt);
          getContentPane().add(jsp, "Center");
          getContentPane().setBounds(75, 90, 800, 800);
          
          Font pomfont=new Font("Dialog",Font.BOLD,15);
          jt.getTableHeader().setFont(pomfont);
          jt.getColumnModel().getColumn(0).setPreferredWidth(80);
          jt.getColumnModel().getColumn(1).setPreferredWidth(80);
          jt.getColumnModel().getColumn(2).setPreferredWidth(545);
          jt.getColumnModel().getColumn(3).setPreferredWidth(80);
          
            /* desno poravnanje stupaca sifre, godine i statusa */
          TableColumn namecol = jt.getColumnModel().getColumn(0);
          // One right-aligned renderer is shared by columns 0, 1 and 3, while the name column
          // keeps the default alignment.
          DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
          renderer.setHorizontalAlignment(SwingConstants.RIGHT);
          namecol.setCellRenderer(renderer);
          
          TableColumn namecol1 = jt.getColumnModel().getColumn(1);
          namecol1.setCellRenderer(renderer);
          
          TableColumn namecol4 = jt.getColumnModel().getColumn(3);
          namecol4.setCellRenderer(renderer);

          final JButton JB_ok = new JButton("Ok");
          JB_ok.setMnemonic('O');

          jt.addMouseListener(new MouseAdapter(){
        	  public void mouseClicked(MouseEvent e) {
        		  // A click count above one selects the row under the pointer and then presses Ok
        		  // through doClick, so both paths run the same code.
        		  if(e.getClickCount()>1){
        			  Point p=e.getPoint();
        			  int row=jt.rowAtPoint(p);
        			  jt.setRowSelectionInterval(row,row);
        			  JB_ok.doClick();
        		  }
        	  }
          });         
          
          final JButton JB_help = new JButton(Fun.Convert("Pomo}"));
          JB_help.setMnemonic(112);
          
          JB_ok.addActionListener (new ActionListener() {
        	  public void actionPerformed(ActionEvent e) {
        		  // getSelectedRow gives -1 when no row is selected, which leads to the prompt in
        		  // the else branch.
        		  int yk=jt.getSelectedRow();
        		  try{
        			  if(yk>-1){
		            	// The name column is skipped, so a row with code "12" and status "A" gives
		            	// wparm[0]="12" and wparm[2]="A", with the year in wparm[1].
		            	String wparm[]={"","","",};
		            	wparm[0]=jt.getValueAt(yk,0).toString();
		            	wparm[1]=jt.getValueAt(yk,1).toString();
		            	wparm[2]=jt.getValueAt(yk,3).toString();
	         
		            /*      ulazni parametri za sub   0--sifra 1 godina 2 status */
	                    BlueFu.main(wparm);
		            // The label is cleared and the frame hidden only after BlueFu.main returns; if
		            // BlueFu.main throws, the exception is printed and the frame stays visible.
		            poruka.setForeground(Color.red);
		            poruka.setText(Fun.Convert(""));
               	 tf.setVisible(false);
               }
               else{
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Selektiraj poduzece za rad !"));
               }
            } catch(Exception ep){
	                ep.printStackTrace();
               }
           }
            });
          
          JB_help.addActionListener(
               new ActionListener(){
                  public void actionPerformed(ActionEvent e){
                    // One-element argument array holding the help PDF path that Fun.run receives.
                    String[] ppp = {
                        helpDirectory+"/"+w_prghelp+".pdf"};
                    try {
                        Fun.run(ppp);
                    } catch (Exception e1){
                        e1.printStackTrace();
                    }
                  }
              }
            );
            
            poruka = new JLabel(" ");
            poruka.setHorizontalAlignment(SwingConstants.CENTER);
            poruka.setForeground(Color.red);
            poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));           
            JPanel p1 = new JPanel();
            // JPanel uses FlowLayout by default, which ignores the BorderLayout constraint, so the
            // components sit side by side.
            p1.add(poruka, BorderLayout.CENTER);
           JPanel p = new JPanel();
           p.add(JB_ok, BorderLayout.CENTER);
           p.add(JB_help,BorderLayout.CENTER);
           Container contentPane = getContentPane();
           // Adding jsp again removes it from the center and places it north, which frees the
           // center for the message panel.
           contentPane.add(jsp, BorderLayout.NORTH);
           contentPane.add(p1, BorderLayout.CENTER);
           contentPane.add(p,BorderLayout.SOUTH);
       }

       /*---  metode  -------------------------------------------------------------------------*/

    private Vector getFileStats() {
        try {
            // Ordering by poduzece, then status, then godina descending lists the newest year
            // first within each company and status.
            String sql = "select *   from tpoduzece order by poduzece,status,godina desc";
            // The count comes from a separate query; the loop below stops at the count or at the
            // end of the result set, whichever comes first.
            String sql_count = "select count(*) from tpoduzece";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            Statement stmt_count = con.createStatement();
            ResultSet rs1 = stmt_count.executeQuery(sql_count);
            rs1.next();
            wbrojac= rs1.getInt(1);
            rs1.close();
            stmt_count.close();
            Vector results = new Vector();
            Vector red=null;
            int i=0;
            System.out.println(wbrojac);
            // Columns 1 to 4 are read by position, so the first four columns of tpoduzece must be
            // code, year, name and status in that order.
            for ( i=0; i<wbrojac && rs.next(); i++)  {
	            red= new Vector();
	            red.add(rs.getString(1));
	            red.add(rs.getString(2));
	            red.add(rs.getString(3));
	            red.add(rs.getString(4));
	            results.add(red);
            }
            rs.close();
            stmt_read.close();
            return results;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // On any error the method prints the message and returns null instead of a partial
            // list.
            return null;
        }
    }
    
   
    /**
     * Clean directory of *.pdf files. We clean these files at program start.
     */
    public static void CleanPdfDir (String dirname){
        // A missing path or one that is not a directory, such as the "N/A" default, returns at
        // once, and a RuntimeException is swallowed without a message.
        try{
            File dir = new File (dirname);
            File cld = null;
            int dltd = 0;

            if (dir.isDirectory()){
                String [] children = dir.list();
                for (int i=0;i<children.length;i++){
                    /* process all names ending with .pdf*/
                    if (children[i].toLowerCase().endsWith(".pdf")){
                        cld = new File (dir,children[i]);
                        // The boolean result of delete is not checked, so dltd counts attempted
                        // deletions rather than confirmed ones.
                        cld.delete();
                        dltd++;
                    }
                }
            }else{
                /* given dirname is not really a directory. */
                return; 
            }
            // This line prints only when the path was a directory.
            System.out.println("Deleted "+dltd+" pdf's");
        } catch (RuntimeException roar){
        }
    }
    
     /*----   MAIN   --------------------------------------------------------------------------*/

    public static void main(String[] args) {
       // Startup order: read settings, apply the look and feel, show the splash, build the frame,
       // set up focus keys, run the upgrade, clean the PDF directory, then show the frame.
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
            
             try
	    		{
	    		try
	    		{
	    		// url stays null when the splash image cannot be found or the lookup throws.
	    		url=Blue.class.getResource("/hr/obradex/test/splash.gif");}
	    		catch(Exception ep)
	    		{url=null;}
  				}
	    		catch(Exception ep)
	    		{Fun.MyDebug("Exeption kod call splash !!");}

                    String[] ppp = {"","","","","","","","","","","","",""};  
                
                    // This local frm is the splash that is hidden later, and it is a separate
                    // variable from the static field of the same name.
                    StartInfo frm= new StartInfo(ppp);
                        frm.setVisible(true);
                    
                    // The Croatian default locale is set before the frame is built, so the
                    // components created next pick it up.
                    Locale.setDefault( new Locale( "hr" ) );
       	            // The constructor connects and loads the table rows but does not show the
       	            // frame.
       	            tf = new PoduzeceFu();
                    
                    /* focus manager setup: Enter also moves focus forward */
                    
    		            KeyboardFocusManager oldManager = FocusManager.getCurrentKeyboardFocusManager();
    		            KeyboardFocusManager newManager = new SelectingKeyboardFocusManager();
    		          
                        // The new manager copies the old default traversal policy, so the Tab
                        // order stays the same.
                        newManager.setDefaultFocusTraversalPolicy(oldManager.getDefaultFocusTraversalPolicy());
    		            KeyboardFocusManager.setCurrentKeyboardFocusManager(newManager);
    		            
        		        // The default key set is copied because the returned set cannot be
        		        // modified; adding Enter to the copy makes Enter move focus forward like
        		        // Tab.
        		        Set set = new HashSet( KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys( KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS ) );
                        set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
                        KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys( KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set );
                    
        				try {
        					// The upgrade class is started by name with the program arguments; a
        					// failure shows a dialog, and startup continues.
        					StartInfo.invokeMain("hr.obradex.util.db.DBUpgrade", args);
                        } catch (Exception lep) {
                            Fun.ErrDialog(null,lep.getMessage());
                        }    
						            
                        /**
                        * clean pdf dir from *.pdf files. We run
                        * this here before any printing can 
                        * possibly have taken place.
                        * */
                        CleanPdfDir(pdfDirectory);
    
                	Fun.center(tf);
        			// The one-second pause keeps the final splash message on screen before the
        			// splash is hidden.
        			StartInfo.setText("Inicijalizacija zav\u0161ena !");
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					frm.setVisible(false);
                    tf.setVisible(true);
                    // Restores the normal cursor that the constructor replaced with the wait
                    // cursor.
                    tf.getRootPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        } catch (Exception e) {
       	e.printStackTrace();
        System.out.println("Error in main");
       }
      }
}
