package hr.obradex.mpvp.maticni;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.logging.LogStdStreams;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Main window of the application. Session values live in public static fields so other classes can
 * read them without a reference to the frame.
 */
public class MaticniFu extends MyJFrame
                         implements ActionListener, ItemListener {
	

    /**
     * Each w_ field starts as "0" (operator as "") and main overwrites all of them from the
     * command line.
     */
    public static String  w_poduzece = "0";
    public static String  w_nivo = "0";
    public static String  w_skladiste = "0";
    public static String  w_trgovina = "0";
    public static String  w_godina = "0";
    public static String  w_status = "0";
    public static String  w_operater = "";
    
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String acrobatpath = "";


    public static String logopath = "";

	public static String pdfDirectory = "";

	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	public static Connection con;

	public static StatusBarPanel statusBar;  

	String newline = "\n";
	
    public void itemStateChanged(ItemEvent e) {	
        JMenuItem           source = (JMenuItem)(e.getSource());
        String             s = "Item event detected."
                                + newline
                                + "    Event source: " + source.getText() 
                                + " (an instance of " + getClassName(source) + ")"
                                + newline
                                + "    New state: " 
                                + ((e.getStateChange() == ItemEvent.SELECTED) ?
                                  "selected":"unselected");
        s  = String.valueOf(s);
    }
    
    /**
     * Returns the simple name. With no dot, lastIndexOf gives -1 and substring(0) returns the
     * whole name. A nested class keeps its "$" part, e.g. "a.b.Outer$Inner" gives "Outer$Inner".
     */
    protected String getClassName(Object o) {
        String classString = o.getClass().getName();
        int dotIndex = classString.lastIndexOf(".");
        return classString.substring(dotIndex+1);
    }

    /**
     * Status bar with session details on the left, a coloured message in the centre and a progress
     * bar on the right.
     */
    public class StatusBarPanel extends JPanel {
    	private JLabel left;
    	private JLabel center;
    	private JProgressBar progress;
		private String poduzece;
		private String korisnik;
		private String godina;
		private String trgovina;
		private String oj;
		private String skladiste;

    	public StatusBarPanel() {
    		setBorder(BorderFactory.createLoweredBevelBorder());

    		
    		left = new JLabel(" ");
            
    		
    		center = new JLabel(" ");
    		// The default maximum is 32768. progBegin replaces it for counted work.
    		progress = new JProgressBar(0, 32768);
    		progress.setValue(0);
    		progress.setStringPainted(false);
    		
    		setLayout(new BorderLayout());
    		add(left, BorderLayout.WEST);
    		JPanel pnlCen = new JPanel();
    		pnlCen.setLayout(new GridLayout(1 ,1, 0, 0));
    		center.setHorizontalAlignment(JLabel.CENTER);
    		center.setBackground(Color.lightGray);
    		pnlCen.add(center); 
    		add(pnlCen, BorderLayout.CENTER);
    		add(progress, BorderLayout.EAST);

    		poduzece = "";
    		// The operator starts as the OS login name, so something shows before setKorisnik is
    		// called.
    		korisnik = System.getProperty("user.name");
    		godina = ""; 
    		trgovina = "";
    		oj = "";
    		skladiste = "";
    	}
    
    	public void progOn() {
			progress.setIndeterminate(true);
    	}
    	
    	public void progOff() {
			progress.setIndeterminate(false);
    		progress.setValue(0);
    	}
    	    	
    	/**
    	 * Resets to 0 before setting the maximum, so a leftover value never shows against the new
    	 * range.
    	 */
    	public void progBegin(int val) {
			progress.setIndeterminate(false);
    		progress.setValue(0);
    		progress.setMaximum(val);
    	}

    	public void progSet(int val) {
    		progress.setValue(val);
    	}
    	
    	public void clear() { // finalni cistac
    		left.setText(" ");
    	}
    	
    	public void errclear() { // finalni cistac
    		center.setText(" ");
    	}
    	
    	public void setPoduzece(String v) {
    		poduzece = v;
    		srefresh();
    	}
    	
    	public void setKorisnik(String v) {
    		korisnik = v;
    		srefresh();
    	}
    	
    	public void setGodina(String v) {
    		godina = v;
    		srefresh();
    	}
    	
    	/**
    	 * Trgovina and oj never both hold a value. Setting one clears the other, so the bar shows
    	 * at most one of them.
    	 */
    	public void setTrgovina(String v) {
    		trgovina = v;
    		oj = "";
    		srefresh();
    	}
    	
    	public void setOj(String v) {
    		oj = v;
    		trgovina = "";
    		srefresh();
    	}
    	
    	public void setSkladiste(String v) {
    		skladiste = v;
    		srefresh();
    	}

		/**
		 * Rebuilds the left text from every non-empty field, in a fixed order. All fields must be
		 * non-null, because compareTo on null throws. Each value is trimmed, e.g. poduzece "12 "
		 * shows as "Poduzeće: 12 ".
		 */
		public void srefresh() {
			String lf = "";
			if (poduzece.compareTo("") != 0) {
				lf = lf + "Poduze\u0107e: " + poduzece.trim() + " ";
			}
			if (korisnik.compareTo("") != 0) {
				lf = lf + " Korisnik: " + korisnik.trim() + " ";
			}
			if (godina.compareTo("") != 0) {
				lf = lf + " Godina: " + godina.trim() + " ";
			}
			if (trgovina.compareTo("") != 0) {
				lf = lf + " Trgovina: " + trgovina.trim() + " ";
			}
			if (oj.compareTo("") != 0) {
				lf = lf + " Oj: " + oj.trim() + " ";
			}
			if (skladiste.compareTo("") != 0) {
				lf = lf + " Skladi\u0161te: " + skladiste.trim() + " ";
			}
			left.setText(lf);
		}
    	
    	public void info(String msg) {
    		center.setForeground(Color.black);
    		center.setText(msg);
    	}
    	
    	public void warning(String msg) {
    		center.setForeground(Color.magenta);
    		center.setText(msg);
    	}
    	
    	public void error(String msg) {
    		center.setForeground(Color.red);
    		center.setText(msg);
    	}
    };

	private static void sendMail(String smtpMailSrv, String debugMailTo, String fileattach) {
	}
	
    /**
     * Expects at least seven arguments in this order: poduzece, nivo, skladiste, trgovina, godina,
     * status, operater. Fewer throws ArrayIndexOutOfBoundsException before any window appears.
     */
    public static void main(String[] args) {	
        w_poduzece = args[0];
        w_nivo = args[1];  
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        

        
        System.out.println("---------------");
        System.out.println(w_poduzece);
        System.out.println(w_nivo);  
        System.out.println(w_skladiste);
        System.out.println(w_trgovina);
        System.out.println(w_godina);
        System.out.println(w_status);
        System.out.println(w_operater);

        System.out.println("---------------");
        
        // Any option missing from IniXml.opcije becomes the literal "N/A".
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        logopath = IniXml.opcije.get("logoFileMaticni", "N/A");
        
        // create logo and MaticniFu instance
        final ImageIcon logo = new ImageIcon(logopath);
        MaticniFu frame = new MaticniFu();

        // Paints the logo at fixed pixel offset 375,400. Transparent logo pixels are filled with
        // the same cream colour as the content pane. The panel is non-opaque so that background
        // shows around it.
        JPanel panel = new JPanel() {
            public void paintComponent(Graphics g) {
                g.drawImage(logo.getImage(),375, 400,
						new Color(255, 255, 234), null);
                setOpaque(false);
                super.paintComponent(g);
            }
        };
        
        // EXIT_ON_CLOSE ends the JVM only after windowClosing listeners have run, so the shutdown
        // work below completes first.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Add a window listener for close button
        frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                	System.out.println("Maticni windowClosing");
                	
                	try {
                		try {
                			// Reloads the options before reading the database settings, so closing
                			// uses the current file contents. A failed reload falls back to the
                			// values already in opcije.
                			IniXml.IniXml();
                		} catch (Exception ep) { 
                			ep.printStackTrace(); 
                		}

                		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
                		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
                		dbUser = IniXml.opcije.get("dbUser", "N/A");
                		dbPassword= IniXml.opcije.get("dbPassword", "N/A");

                		// Requires "hsqldb" past position 0, e.g. "org.hsqldb.jdbcDriver" has it
                		// at index 4. A driver name starting with "hsqldb" would not match.
                		if (dbDriver.indexOf("hsqldb") > 0) // shutdown embedded db
                		{
                			try {
                				String databaseDriverName = dbDriver;
                				System.out.println(databaseDriverName);
                				Class.forName(databaseDriverName).newInstance();	            
                				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
                				Statement stmt = con.createStatement();
				
                				// SHUTDOWN makes the embedded database write and close its files.
                				// A new connection is opened for it, independent of any earlier
                				// con.
                				stmt.executeQuery("SHUTDOWN");
                				con.close();	           	

                			} catch (Exception sqle) {
                				Fun.ErrDialog(null, Fun.Convert("Gre{ka pri spu{tanju HSQLDB baze: " + sqle.getLocalizedMessage()));
                			}

                		}
                	} catch (Exception ep) {
                	}

                	String debugMailTo = IniXml.opcije.get("debugMailTo", "");
                	if (debugMailTo.compareTo("") != 0) {
                		String lfn = "";
                		try {
                			String smtpMailSrv = IniXml.opcije.get("smtpMailSrv", "smtp.mailhost.example");
                			// The log stream is closed before mailing so the attached file is
                			// complete. The file is rotated afterwards so the next run starts a
                			// fresh log.
                			lfn = LogStdStreams.getLogFileName();
                			LogStdStreams.getLogStream().close();
                			sendMail(smtpMailSrv,  debugMailTo, lfn);
                			LogStdStreams.rotate(lfn, 0);
                		} catch (Exception sme) { // greska u slanju maila nista ne moze
                		}
                	}

                	try {
	                	con.close();
                	} catch (Exception sme) {
                	}
                	
                	debugMailTo = IniXml.opcije.get("debugMailTo", "");
                	if (debugMailTo.compareTo("") != 0) {
                		String lfn = "";
                		try {
                			String smtpMailSrv = IniXml.opcije.get("smtpMailSrv", "smtp.mailhost.example");
                			lfn = LogStdStreams.getLogFileName();
                			LogStdStreams.getLogStream().close();
                			sendMail(smtpMailSrv,  debugMailTo, lfn);
                			LogStdStreams.rotate(lfn, 0);
	                	} catch (Exception sme) { // greska u slanju maila nista ne moze
	                	}
                	}
                	
                }
            });
        
        frame.setJMenuBar(frame.createMenuBar());
        frame.setContentPane(frame.createContentPane());
        (frame.getContentPane()).add(panel);
        
        // statusBar is static and must be non-null here. The content pane is created and set on
        // the line above these calls.
        statusBar.setPoduzece(w_poduzece);
        statusBar.setKorisnik(w_operater);
        statusBar.setGodina(w_godina);
        // The trgovina argument is shown under the Oj label. setOj clears trgovina, so only Oj
        // appears.
        statusBar.setOj(w_trgovina);
        statusBar.setSkladiste(w_skladiste);
        statusBar.progOff();
        frame.getContentPane().setBackground(new Color(255, 255, 234)); 
        
        //Display the window.
        Fun.center(frame);
        frame.setVisible(true); 
        
    }

}
