/*
 * Builds the main menu window of the application. The constructor copies seven start-up arguments
 * into the static w_ fields, reads settings through IniXml, opens the shared static connection,
 * and asks Autorizacija whether the operator may see the main menu tab. That tab holds a panel
 * from getPanel: the menu bar from Mat_menuFT, a logo placed by per-company offsets, and a button
 * that reopens PoduzeceFT for another operator. A StatusBarPanel under the tabs shows the session
 * values and a progress bar, and other code reaches it through the static statusBar field. Closing
 * the window closes the connection, stops the purge thread and exits, while sendMail mails a given
 * file plus three fixed files over SMTP.
 */
package hr.obradex.test;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.PurgeThread;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Frame that acts as the action listener for the four tab-placement radio buttons and as an item
 * listener.
 */
public class GlavniMenuFT extends MyJFrame implements ActionListener, ItemListener {
	JTabbedPane tabbedpane;
	ButtonGroup group;
	JRadioButton top;
	JRadioButton bottom;
	JRadioButton left;
	JRadioButton right;
	
	
	/**
	 * Static session and configuration values that the constructor overwrites and other classes
	 * can read without a reference to this frame.
	 */
	public static String w_prghelp = "Menu";
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String logopath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Shared connection, opened in the constructor and replaced by a fresh IniXml.getConnection()
	 * each time the operator-change button is pressed.
	 */
	public static Connection con;
	public static int wbrojac = 0;
	protected JLabel poruka;
	/**
	 * Starts at 2 and is overwritten at the end of the constructor with the company's "ALog" check
	 * value, fallback 1.
	 */
	public static int dali_ALog = 2;
	public static final Color selTabColor = Color.red;
	final ImageIcon logo = new ImageIcon("resources/logo.gif");
	public static ImageIcon logo1 = new ImageIcon("resources/logo.gif");
	/**
	 * Pixel offsets read per company in the constructor and concatenated into the logo constraints
	 * in getPanel, so they must be assigned before getPanel runs.
	 */
	final String logoBottom ; 
	final String logoRight ;
	/**
	 * Twelve authorisation slots: 0 to 5 hold the session arguments, 6 the program name being
	 * checked and 10 the operator. The array is also handed to PoduzeceFT.main when the operator
	 * changes.
	 */
	String[] aut = {"", "", "", "", "", "", "", "", "", "","",""};
	public Autorizacija aprg;
	/**
	 * Program list returned by Autorizacija.initAutorizacija and consulted by each K_Autorizacija
	 * check.
	 */
	public static Vector v_programi = null;
	/**
	 * Reference to this frame for use inside the anonymous listeners.
	 */
	GlavniMenuFT f1;
    WindowEvent windowClosingEvent;

	/**
	 * When it is "1", the main tab is added only if the operator is authorised for it; any other
	 * value adds it unconditionally.
	 */
	String novi_menu = "0";
	JTextArea output;
    JScrollPane scrollPane;
	public static StatusBarPanel statusBar;
	String newline = "\n";
	PurgeThread purger;

	 public static void main(String[] args) {
		 
		 // args must hold at least seven elements, or the constructor throws
		 // ArrayIndexOutOfBoundsException.
		 GlavniMenuFT frm = new GlavniMenuFT(args);
		  frm.setVisible(true);  
		  
		  
		 
	 }
	
	    /**
	     * Hides the frame, then sends it a WINDOW_CLOSING event so the listener registered in the
	     * constructor closes the connection, stops the purger and exits the VM.
	     */
	    public void zatvaraj() {
	        f1.setVisible(false);
	        f1.dispatchEvent(windowClosingEvent);
		  }

public GlavniMenuFT(String[] args) {
	 super.setTitle("Northwind Data Services Riverton");
     dali_ALog = 2;
     setSize(800, 700);
	 Fun.center(this);
	 f1 = this;
	 f1.windowClosingEvent = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
	 
		w_poduzece = args[0];
		w_nivo = args[1];
	    w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		  // A failure to load the settings is only printed, and the lookups below still run.
		  try {
			  IniXml.IniXml();
			 } catch (Exception ep) {
			  ep.printStackTrace();
			 }
			 // The second argument is the fallback passed for each key, "N/A" for paths and
			 // database values and "0" for novi_menu.
			 helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			 pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			 acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			 dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			 dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			 dbUser = IniXml.opcije.get("dbUser", "N/A");
			 dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		 logopath=IniXml.opcije.get("logoFileMaticni", "N/A");
		 novi_menu=IniXml.opcije.get("novi_menu", "0");
		 // The closing listener below calls System.exit itself, so the exit happens after its
		 // cleanup whatever this setting does.
		 setDefaultCloseOperation(EXIT_ON_CLOSE);
	      purger = new PurgeThread("purger");
	      purger.start();

	       addWindowListener(
	            new WindowAdapter() {
				   public void windowClosing(WindowEvent e) {
                      System.out.println("Maticni windowClosing");
					  try {
						  // Any exception, including a connection that was never opened, is
						  // swallowed so the purger is still stopped and the exit still happens.
						  con.close();
					   }
					  catch (Exception e1) { 
						 }
					  try {
						  purger.vege();
					   }
					  catch (Exception e1) { 
						 }
					  System.exit(0);
	                }
	            }
	        );

	  // Fills the authorisation slots. Slot 6 gets a placeholder here and is set to the real
	  // program name just before the check.
	  aut[0] = w_poduzece;
	  aut[1] = w_nivo;
	  aut[2] = w_skladiste;
	  aut[3] = w_trgovina;
	  aut[4] = w_godina;
	  aut[5] = w_status;
	  aut[6] = "Zadnji_racun";   
	  aut[10] = w_operater;   

		 // Start time for the startup duration printed in milliseconds further down.
		 GregorianCalendar gc = new GregorianCalendar();
		 long poc = gc.getTimeInMillis();

		 // The connection must exist before the logo offsets are read and before getPanel uses
		 // them.
		 con = IniXml.getConnection();
		 logoBottom = Fun.GetCheck(con, w_poduzece, "Glavni", "LOGOBOTTOM");
		 logoRight = Fun.GetCheck(con, w_poduzece, "Glavni",  "LOGORIGHT");

		 // Creates the bar before the setters further down fill it. Each new frame replaces the
		 // static reference with its own bar.
		 statusBar = new StatusBarPanel(  );

		 v_programi = Autorizacija.initAutorizacija(aut);
		 
		 // Copy of the first seven arguments, used only for the console printout below.
		 String[] wparm = { "", "", "", "", "", "", "", "" };
		 wparm[0] = args[0];
		 wparm[1] = args[1];
		 wparm[2] = args[2];
		 wparm[3] = args[3];
		 wparm[4] = args[4];
		 wparm[5] = args[5];
		 wparm[6] = args[6];
		 
		 System.out.println("0-"+wparm[0]);
		 System.out.println("1-"+wparm[1]);
		 System.out.println("2-"+wparm[2]);
		 System.out.println("3-"+wparm[3]);
		 System.out.println("4-"+wparm[4]);
		 System.out.println("5-"+wparm[5]);
		 System.out.println("6-"+wparm[6]);
		 tabbedpane = new JTabbedPane(); 
		 // Tabs that do not fit scroll instead of wrapping into extra rows.
		 tabbedpane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);	
		 String name = "";
		 boolean B_old_menu = true;
		 if (novi_menu.trim().compareTo("1") == 0) {
			 B_old_menu = false;
		 }
		 Mat_menuFT mat_menu = new Mat_menuFT(args, f1);
		 JPanel p_maticni = getPanel(args, mat_menu.createMenuBar(args));
		 name = "Glavni \nmenu ";
		  p_maticni.setBackground(new Color(255, 255, 234));
		   
		 // Example: with novi_menu "0", B_old_menu is true and the tab is added even when
		 // K_Autorizacija returns false. With "1", the tab appears only when it returns true.
		 aut[6] = "0-Fitness";
			if ((Autorizacija.K_Autorizacija(aut, v_programi)
					== true) || B_old_menu) {
				tabbedpane.add(name, p_maticni );
			 }

		 gc = new GregorianCalendar();
		 long kraj = gc.getTimeInMillis();
		 System.out.println("Trajanje = "+(kraj-poc));

		   statusBar.setPoduzece(w_poduzece);
		   statusBar.setKorisnik(w_operater);
		   statusBar.setGodina(w_godina);
		   // Passes w_trgovina to setOj, which clears trgovina, so the status bar shows this value
		   // under the "Oj" label.
		   statusBar.setOj(w_trgovina);
		   statusBar.setSkladiste(w_skladiste);
		   // Leaves the progress bar determinate and at zero.
		   statusBar.progOff();

		   // The main tab is the only tab this constructor can add, so a count of zero means the
		   // operator failed the check. The error dialog is shown and then the VM exits.
		   if (tabbedpane.getComponentCount()==0) {
			   Fun.ErrDialog(null, "Izgleda da niste autorizirani da pristupite nijednom programu !!!");
			   System.exit(0);
		   }
		   
		   
		   
		   // The tabbed pane fills the form down to the status bar, and the status bar takes the
		   // bottom 18 pixels across the full width.
		   String[] constraints = {
				   "tabbedpane.top=form.top",
				   "tabbedpane.left=form.left",
				   "tabbedpane.right=form.right",

				   "tabbedpane.bottom=statusBar.top",
				   "statusBar.top=form.bottom-18",
				   "statusBar.left=form.left",
				   "statusBar.right=form.right",
				   
				   };
				   // create your FormLayout specifying above constraints
				   XmFormLayout tfm = new XmFormLayout(constraints);
				   tfm.setDebug(false);

		    		JPanel contentPane = new JPanel(); 
		    		contentPane.setLayout(tfm);
		    		// The names passed to add must match the component names used in the
		    		// constraints, or the layout cannot place them.
		    		contentPane.add("tabbedpane",tabbedpane);
		    		contentPane.add("statusBar",statusBar);
					setContentPane(contentPane);
			Fun.center(this);
			
			// The listener is registered after the tab was added, so the selection made when the
			// first tab is added is not coloured.
			tabbedpane.addChangeListener(new TabChangeListener());
			tabbedpane.setTabPlacement(SwingConstants.LEFT);
			dali_ALog = Fun.GetChk(con,w_poduzece,"ALog", 1);
	}

	/**
	 * Maps the event source to a tab placement. Any other source leaves the placement unchanged.
	 */
	public void actionPerformed(ActionEvent e) {
		   if (e.getSource() == top) {
			  tabbedpane.setTabPlacement(SwingConstants.TOP);
		   } else if (e.getSource() == left) {
		      tabbedpane.setTabPlacement(SwingConstants.LEFT);
		   } else if (e.getSource() == bottom) {
		      tabbedpane.setTabPlacement(SwingConstants.BOTTOM);
		   } else if (e.getSource() == right) {
		      tabbedpane.setTabPlacement(SwingConstants.RIGHT);
		   }
	   }

	   /**
	    * On each selection change, the new tab's background is taken as the plain colour and
	    * applied to every tab, which clears the previous red. The selected tab is then set to red.
	    * Example: moving from tab 0 to tab 1 gives tab 0 the colour tab 1 had, and tab 1 becomes
	    * red.
	    */
	   private class TabChangeListener implements ChangeListener {
		   //This method is called whenever the selected tab changes
		   public void stateChanged(ChangeEvent ce) {
		      int iSelTab = tabbedpane.getSelectedIndex();
		      Color unSelectedBackground = tabbedpane.getBackgroundAt(iSelTab);
		      for(int i = 0; i < tabbedpane.getTabCount(); i++){
		    	  tabbedpane.setBackgroundAt(i, unSelectedBackground);
		      }
		      tabbedpane.setBackgroundAt(iSelTab, Color.red);
		   }
		}

		public void itemStateChanged(ItemEvent e) {
			
		}

	    /**
	     * Bar with three regions: session text on the left, a message in the centre coloured by
	     * info, warning or error, and a progress bar on the right.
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
	          setBorder(BorderFactory.createLoweredBevelBorder() );
	          left = new JLabel(" ");
	          center = new JLabel(" ");
	          // The range starts at 0 to 32768 and is replaced by progBegin.
	          progress = new JProgressBar(0, 32768);
	          progress.setValue(0);
	          progress.setStringPainted(false);
	          setLayout(new BorderLayout() );
	          add(left, BorderLayout.WEST);
	          JPanel pnlCen = new JPanel();
	          pnlCen.setLayout(new GridLayout(1,1,0,0));
	          center.setHorizontalAlignment(SwingConstants.CENTER);
	          center.setBackground(Color.lightGray);
	          pnlCen.add(center);
	          add(pnlCen, BorderLayout.CENTER);
	          add(progress, BorderLayout.EAST);
			  poduzece = "";
			  // The default user is the system login, and setKorisnik replaces it.
			  korisnik = System.getProperty("user.name");
			  godina = "";
			  trgovina = "";
			  oj = "";
			  skladiste = "";
	                        
	        }
	
	        /**
	         * Switches to indeterminate mode for work of unknown length. progOff or progBegin ends
	         * it.
	         */
	        public void progOn() {
	           progress.setIndeterminate(true);
	        }
	
	        public void progOff() {
	           progress.setIndeterminate(false);
		       progress.setValue(0);
	        }

	    
	       /**
	        * Resets the bar and sets the maximum, so later progSet values are read against 0 to
	        * val.
	        */
	       public void progBegin(int val) {
	        progress.setIndeterminate(false);
		    progress.setValue(0);
		    progress.setMaximum(val);
	       }
		
	        public void progSet(int val) {
		     progress.setValue(val);
	        }
		
	        public void clear() {
	            left.setText(" ");
	        }
		
		public void errclear() {
		     center.setText(" ");
		}
		
		public void setPoduzece(String v){
		     poduzece = v;
		     srefresh();
		}
		public void setKorisnik(String v){
		     korisnik = v;
		     srefresh();
		}
		public void setGodina(String v){
		     godina = v;
		     srefresh();
		}
		/**
		 * setTrgovina and setOj clear each other, so at most one of the two appears in the text.
		 */
		public void setTrgovina(String v){
		     trgovina = v;
		     oj = "";
		     srefresh();
		}
		
		public void setOj(String v){
		     oj = v;
		     trgovina = "";
		     srefresh();
		}
		public void setSkladiste(String v){
		     skladiste = v;
		     srefresh();
		}
		
		/**
		 * Joins the non-empty fields, trimmed, into the left label. Example: poduzece "1",
		 * korisnik "op1" and godina "2" with the rest empty gives "Poduzeće: 1  Korisnik: op1
		 * Godina: 2 ". A null passed to any setter makes the compareTo calls here throw.
		 */
		public void srefresh(){
			String lf = "";
			if(poduzece.compareTo("") != 0) lf = lf + "Poduzeće: " + poduzece.trim() + " ";
			if(korisnik.compareTo("") != 0) lf = lf + " Korisnik: " + korisnik.trim() + " ";
			if(godina.compareTo("") != 0) lf = lf + " Godina: " + godina.trim() + " ";
			if(trgovina.compareTo("") != 0) lf = lf + " Trgovina: " + trgovina.trim() + " ";
			if(oj.compareTo("") != 0) lf = lf + " Oj: " + oj.trim() + " ";
			if(skladiste.compareTo("") != 0) lf = lf + " Skladište: " + skladiste.trim() + " ";
			left.setText(lf);
		}
	
	       /**
	        * Black text for information. warning uses magenta and error uses red, and all three
	        * replace the centre text that errclear blanks.
	        */
	       public void info(final String msg) {	
	           center.setForeground(Color.black);
		   
	           center.setText(msg);
	       }
	
	        public void warning(final String msg) {	
	            center.setForeground(Color.magenta);
	            center.setText(msg);
	        }

	        public void error(String msg) {
	           center.setForeground(Color.red);
	           center.setText(msg);
	        }

	    }
	
	/**
	 * Builds the main tab. The menu bar is pinned top-left in a 700 by 22 strip, the logo sits at
	 * the bottom-right inset by logoRight and logoBottom, and the operator-change button sits near
	 * the bottom-left.
	 */
	JPanel getPanel(String[] args, JMenuBar m1) {

        JPanel w_panel = new JPanel();

        
        JPanel textControlsPane1 = new JPanel();

    
      String[] constraints0 = {

              "m1.top=form.top",
              "m1.left=form.left",
              };
        
      XmFormLayout mfm0 = new XmFormLayout(constraints0);
	  mfm0.setDebug(false);  // just set this to see debug info of forms		
      textControlsPane1.setLayout(mfm0);
      textControlsPane1.add("m1",m1);
      
      textControlsPane1.setPreferredSize(new Dimension(700,22));
      
     final JButton JB_ok = new JButton("Promjena operatera");
	 JB_ok.setMnemonic(KeyEvent.VK_O);

	 
		 
	// Reads the company's "ALL" check, fallback 1. When it is 1, every open JFrame including this
	// one is hidden and disposed before PoduzeceFT.main(aut) runs. Otherwise only this frame is
	// hidden, PoduzeceFT is started, and this frame is then disposed.
	JB_ok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent A) 	
		{
			     // Replaces the shared static connection, which is the one read by the closing
			     // listener and by other classes.
			     con = IniXml.getConnection();
		         int dali_close_all = Fun.GetChk(con,w_poduzece,"ALL",1);
		         
		         if (dali_close_all == 1){
				 		try {
						   Object[] otvoreni_frames = Frame.getFrames();
						   int i = 0;
						   for (i=0;i<otvoreni_frames.length;i++) {
				 			   // Frames that are not JFrames are left as they are.
				 			   if (!(otvoreni_frames[i] instanceof JFrame)) continue;
				 			   JFrame j1 = (JFrame)otvoreni_frames[i];
							   j1.setVisible(false);
							   j1.dispose();
				 			   }
				 		} catch (Exception ep) {
				 		  ep.printStackTrace();
				 		}
		         }
		         if (dali_close_all == 1) {
						PoduzeceFT.main(aut);
		         } else {
						// dispose fires windowClosed, not windowClosing, so the exit listener does
						// not run and the process stays alive for the newly opened window.
						f1.setVisible(false);							   
		         	    PoduzeceFT.main(aut);
						f1.dispose();							   
			   }
       }
	});  

	
     // The logo is centred in the label with a 5-pixel empty border on every side.
     JLabel photographLabel = new JLabel();
     photographLabel.setVerticalTextPosition(JLabel.BOTTOM);
     photographLabel.setHorizontalTextPosition(JLabel.CENTER);
	 photographLabel.setHorizontalAlignment(JLabel.CENTER);
     photographLabel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
	 photographLabel.setIcon(logo);
    
      String[] constraints1 = {

                "textControlsPane1.top=form.top",
                "textControlsPane1.left=form.left",
                "textControlsPane1.right=form.right",

                "photographLabel.right=form.right-" + logoRight,
   			    "photographLabel.bottom=form.bottom-" + logoBottom,

                "JB_ok.top=form.bottom-50",
                "JB_ok.left=form.left+10",
                
      };
      
    //create your FormLayout specifying above constraints
      XmFormLayout mfm1 = new XmFormLayout(constraints1);
      mfm1.setDebug(false);
      w_panel.setLayout(mfm1);
      w_panel.add("textControlsPane1",textControlsPane1);
      w_panel.add("photographLabel",photographLabel);
      w_panel.add("JB_ok",JB_ok);
      return w_panel;
	}
	
	/**
	 * Builds SMTP properties for port 25 with authentication and STARTTLS on, and logs in as the
	 * sender through MyAuthenticator. It then sends one message holding a text part, the given
	 * file and three fixed files. Any failure is only printed, including an unreadable attachment
	 * or a refused connection.
	 */
	public void sendMail(String smtpMailSrv,String debugMailFrom,String debugMailTo,String fileattach) {
        try {
            Date now = new Date();
            // Setup the Mail Server Properties
            Properties fMailServerConfig = new Properties();
            fMailServerConfig.put("mail.host", smtpMailSrv);
            fMailServerConfig.put("mail.from", debugMailFrom);
            fMailServerConfig.put("mail.transport.protocol", "smtp");
            fMailServerConfig.put("mail.smtp.host", smtpMailSrv);
            fMailServerConfig.put("mail.smtp.port","25");
            fMailServerConfig.put("mail.smtp.auth","true");
            fMailServerConfig.put("mail.smtp.starttls.enable","true");
            // Get the Session object.
            Session session =
                         Session.getInstance(fMailServerConfig,  new MyAuthenticator(debugMailFrom,""));
            // Get a Transport object and connect it
            Transport trans = null;
            trans = session.getTransport("smtp");
            trans.connect(smtpMailSrv, debugMailFrom,"");
            
            // Create a message
            MimeMessage message = new MimeMessage(session);
            // The sender is read back from the properties, so it equals debugMailFrom.
            message.setFrom(new InternetAddress((String)fMailServerConfig.get("mail.from")));
            message.addRecipient(Message.RecipientType.TO, new InternetAddress(debugMailTo));
            // The subject carries the current date and time in dd.MM.yyyy kk:mm:ss form and the
            // system user name.
            message.setSubject("Eclipse pum pum at " +
                                 Fun.FormatDate(now, "dd.MM.yyyy  kk:mm:ss") +
                                 " from " + System.getProperty("user.name") );
            // create the message part
            MimeBodyPart mbp1 = new MimeBodyPart();
            mbp1.setText("Evo log files");
            // create another MimeBodyPart to attach the log
            MimeBodyPart attachment = new MimeBodyPart();
            FileDataSource fds = new FileDataSource(fileattach);
            attachment.setDataHandler(new DataHandler(fds));
            // The attachment name is the fileattach string exactly as given, including any
            // directories.
            attachment.setFileName(fileattach);
            MimeBodyPart attachment1 = new MimeBodyPart();
            // The three fixed files are resolved against the working directory, and their contents
            // are read only when the message is sent.
            FileDataSource fds1 = new FileDataSource("BlueIIS.xml");
            attachment1.setDataHandler(new DataHandler(fds1));
            attachment1.setFileName("BlueIIS.xml");
            MimeBodyPart attachment2 = new MimeBodyPart();
            FileDataSource fds2 = new FileDataSource("logger.dtd");
            attachment2.setDataHandler(new DataHandler(fds2));
            attachment2.setFileName("logger.dtd");
            MimeBodyPart attachment3 = new MimeBodyPart();
            FileDataSource fds3 = new FileDataSource("logger.xsl");
            attachment3.setDataHandler(new DataHandler(fds3));
            attachment3.setFileName("logger.xsl");
            Multipart mp = new MimeMultipart();
            mp.addBodyPart(mbp1);
            mp.addBodyPart(attachment);
            mp.addBodyPart(attachment1);
            mp.addBodyPart(attachment2);
            mp.addBodyPart(attachment3);
            // add the Multipart to the message
            message.setContent(mp);
            // The static send opens its own connection from the session's properties and
            // authenticator, separate from trans.
            Transport.send(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Returns the user and password pair it was built with whenever the mail session asks for
	 * credentials.
	 */
	public class MyAuthenticator extends Authenticator {
		String user = null;
	    String pass = null;

	    public MyAuthenticator(String user,String pass) {
	       this.user = user;
	       this.pass = pass;
	    }

	    public PasswordAuthentication getPasswordAuthentication() {
	        return new PasswordAuthentication(user,pass);
	    }
	}	




	}
