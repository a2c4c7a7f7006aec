/*
 * Shows a Swing window listing the rows of table tpoduzece, newest godina first, and opens BlueFD
 * for the row the user confirms. The static block loads IniXml options and sets up file logging
 * before anything else runs. The constructor reads the connection settings, opens the JDBC
 * connection in con, and then fills the table through getFileStats, which needs that connection.
 * main builds the single instance in tf, changes keyboard focus handling, runs a database upgrade
 * class, empties the PDF directory and shows the window. The OK handler hides the window through
 * tf, so tf must be set before a row is confirmed.
 */
package hr.obradex.mpvp.maticni;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.SelectingKeyboardFocusManager;
import hr.obradex.util.SplashWindow;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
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
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

@SuppressWarnings("serial")
public class PoduzeceFD extends MyJFrame {
	final static Logger logger;
	static {
  	// The logging config file path is set before any logger is fetched in this block.
  	System.setProperty("java.util.logging.config.file", "logger.properties");
    String logFileName = "BlueIISLogFD.log";
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
    	ep.printStackTrace();
    }
    // Only the exact, case-sensitive value "true" turns on stdout logging, because compareTo must
    // return 0; "TRUE" or "yes" leave it off.
    String loggingStdOut  =  IniXml.opcije.get("loggingStdOut"  ,"false"); 
    LogStdStreams.initializeErrorLogging(logFileName, "Log File for " +
    		System.getProperty("user.name") + ", "+ new Date(),
        loggingStdOut.compareTo("true")==0,
        512);
    logger = Logger.getLogger("hr.obradex.maticni.PoduzeceFD");
  }
	/**
	 * Used as the help PDF base name, giving helpDirectory + "/PoduzeceFD.pdf".
	 */
	public String w_prghelp = "PoduzeceFD"; 
	public String w_poduzece = "0";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String resourcePath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Stays null if the driver or connection step in the constructor fails.
	 */
	public Connection con;
	/**
	 * Row count from the count query; getFileStats reads at most this many rows.
	 */
	public int wbrojac = 0;
	protected JLabel poruka;
	/**
	 * Assigned only in main; the OK handler hides the window through this field.
	 */
	private static PoduzeceFD tf;

	public PoduzeceFD() {
		super.setTitle(Fun.Convert("Izbor aktivnog poduze}a i godine"));
		this.setLocation(110, 100);
		super.setSize(800, 530);
		// The wait cursor stays until main resets it after the window is shown.
		getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		super.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Any key missing from the options falls back to the literal "N/A".
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver=IniXml.opcije.get("dbDriver", "N/A");
		dbUrl=IniXml.opcije.get("dbUrl", "N/A");
		dbUser=IniXml.opcije.get("dbUser", "N/A");
		dbPassword=IniXml.opcije.get("dbPassword", "N/A");
		try {
		  Handler handlers[] = Logger.getLogger("").getHandlers();
		  boolean foundConsoleHandler = false;
		  for(int index=0;index<handlers.length;index++){
		      if(handlers[index] instanceof ConsoleHandler){
		          // The console only gets SEVERE records, while the FINEST logger level still
		          // passes every record on to the other handlers.
		          handlers[index].setLevel(Level.SEVERE);
		          handlers[index].setFormatter(new LoggingSimpleFormatter());
		          foundConsoleHandler=true;
		      }
		  }
		  // A console handler is added only when the root logger has none, so repeated setup does
		  // not create duplicates.
		  if(!foundConsoleHandler){
		      System.err.println("No consoleHandler found, adding one.");
		      ConsoleHandler consoleHandler = new ConsoleHandler();
		      consoleHandler.setLevel(Level.SEVERE);
		      consoleHandler.setFormatter(new LoggingSimpleFormatter());
		      Logger.getLogger("").addHandler(consoleHandler);
		  }
		  logger.setLevel(Level.FINEST);
		  logger.info("Log started");
		} catch (Exception ep) {
			ep.printStackTrace();
		  System.err.println("Unexpected Error setting up logging\n"+
		  		RobustFormatter.toString(ep));
		}
		try {
			String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);
			// The driver class is loaded by name before DriverManager is asked for a connection;
			// on failure an error dialog is shown and construction goes on with con unset.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.toString());
		}

		// Must run after the connection step, since getFileStats queries through con.
		final Vector stats = getFileStats();
		Vector vnames = new Vector();
		vnames.add(Fun.Convert("[ifra pod."));
		vnames.add(Fun.Convert("Godina"));
		vnames.add(Fun.Convert("Naziv poduze}a "));
		vnames.add(Fun.Convert("Status "));

		final JTable jt = new JTable(stats, vnames) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);

		getContentPane().add(jsp, BorderLayout.CENTER);

		getContentPane().setBounds(75, 90, 800, 800);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		// Preferred widths add up to 785, which fits inside the 800-pixel frame width.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(545);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);

		TableColumn namecol = jt.getColumnModel().getColumn(0);
		// One right-aligned renderer is shared by columns 0, 1 and 3; the name column keeps the
		// default.
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		namecol.setCellRenderer(renderer);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer);

		TableColumn namecol4 = jt.getColumnModel().getColumn(3);
		namecol4.setCellRenderer(renderer);

		// ovdje ide logika gumba
		final JButton JB_ok = new JButton("Ok");
		JB_ok.setMnemonic('O');
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double click selects the row under the pointer and then acts as if OK had been
				// pressed.
				if (e.getClickCount() > 1) {
					Point p = e.getPoint();
					int row = jt.rowAtPoint(p);
					jt.setRowSelectionInterval(row, row);
					JB_ok.doClick();
				}
			}
		});
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(112);
		JB_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// getSelectedRow returns -1 when nothing is selected, which leads to the else
				// branch and its message.
				int yk = jt.getSelectedRow();
				try {
					if (yk > -1) {
						// BlueFD gets the company code (column 0), the year (column 1) and the
						// status (column 3), in that order.
						String wparm[] = { "", "", "" };
						wparm[0] = jt.getValueAt(yk, 0).toString();
						wparm[1] = jt.getValueAt(yk, 1).toString();
						wparm[2] = jt.getValueAt(yk, 3).toString();
						// The AUTOEXPAND check for the chosen company is read through con and set
						// before BlueFD is created.
						Fun.setautoexpand(Fun.Str2Int(Fun.GetCheck(con,
								wparm[0], "Poduzece", "AUTOEXPAND")));
						final BlueFD myprg = new BlueFD(wparm);
						myprg.setVisible(true);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
						tf.setVisible(false);
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun
								.Convert("Selektiraj poduzece za rad !"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help PDF path is built when the button is pressed, so it uses the current
				// helpDirectory and w_prghelp.
				final String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
				  e.printStackTrace();
				}
			}
	  });

		// The label is created after the listeners that use it; they only run on user actions,
		// after construction has finished.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JTextField.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		final JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		final JPanel p = new JPanel();
		p.add(JB_ok, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER to NORTH, because a component has only one place
		// in its container; the message panel then takes CENTER.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}
	/**
	 * Runs the count query first and then reads at most wbrojac rows from the ordered query,
	 * stopping early if there are fewer. For example, a count of 3 gives at most three rows. Each
	 * row holds the first four columns, in the order that select * returns them, as strings. Any
	 * exception makes it return null.
	 */
	public Vector getFileStats() {
    try {
      final String sql = "select *   from tpoduzece order by godina desc, poduzece";
      final String sql_count = "select count(*) from tpoduzece";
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
      int i = 0;
      System.out.println(wbrojac);
      for (i = 0; i < wbrojac; i++) {
        if (rs.next()) {
          red = new Vector();
          red.add(rs.getString(1));
          red.add(rs.getString(2));
          red.add(rs.getString(3));
          red.add(rs.getString(4));
          results.add(red);
        } else {
        	break;
        }
      }
      rs.close();
      stmt_read.close();
      return results;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
    }
  }
	/**
	 * Deletes every entry whose name ends in ".pdf" in any letter case, so "A.PDF" is removed too.
	 * The count includes failed deletes, because the result of delete is not checked. A path that
	 * is not a directory does nothing, and runtime exceptions are swallowed.
	 */
	public static void CleanPdfDir(String dirname) {
	  try {
	    File dir = new File(dirname);
	    File cld = null;
	    int dltd = 0;
	    if (dir.isDirectory()) {
	      String[] children = dir.list();
	      for (int i = 0; i < children.length; i++) {
	        if (children[i].toLowerCase().endsWith(".pdf")) {
	          cld = new File(dir, children[i]);
	          cld.delete();
	          dltd++;
	        }
	      }
	      System.out.println("Deleted " + dltd + " pdf's");
	    }
	  } catch (RuntimeException e) {
	  }
	}

	/**
	 * The order matters: options and look and feel first, then the splash, the Croatian default
	 * locale and the frame. After that come focus handling, the database upgrade and PDF cleanup,
	 * and only then is the frame shown.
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
		  SplashWindow.splash(PoduzeceFD.class.getResource("/splash.gif"));
	  	Locale.setDefault(new Locale("hr"));
      tf = new PoduzeceFD();
      KeyboardFocusManager oldManager = FocusManager
          .getCurrentKeyboardFocusManager();

      // The replacement manager takes over the previous default traversal policy, so tab order
      // does not change.
      KeyboardFocusManager newManager = new SelectingKeyboardFocusManager();

      newManager.setDefaultFocusTraversalPolicy(oldManager
          .getDefaultFocusTraversalPolicy());

      KeyboardFocusManager.setCurrentKeyboardFocusManager(newManager);
      
      // The existing forward keys are copied into a new set and ENTER is added, so ENTER moves
      // focus forward just as Tab does.
      Set set = new HashSet(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
      set.add(KeyStroke.getKeyStroke("ENTER"));
      KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);

      
      try {
        // The upgrade class is started by name with the same arguments. A failure only shows a
        // dialog, and startup continues.
        SplashWindow.invokeMain("hr.obradex.util.db.DBUpgrade", args);
      } catch (Exception e1) {
        Fun.ErrDialog(null, e1.getMessage());
      }

      // pdfDirectory was read in the constructor; the "N/A" default is not a directory, so it
      // causes no deletions.
      CleanPdfDir(tf.pdfDirectory);
			Fun.center(tf);
			SplashWindow.disposeSplash();
			tf.setVisible(true);
			// Puts back the default cursor that replaced the wait cursor set in the constructor.
			tf.getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		} catch (Exception e) {
		  e.printStackTrace();
		  System.out.println("Error in main");
		}
	}
}
