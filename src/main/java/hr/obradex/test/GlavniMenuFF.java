/*
 * Builds and runs the main window of a client program that receives its company, level, warehouse,
 * shop, year, status and operator in a seven-item argument array and reads paths and database
 * settings from IniXml. The constructor stores these in static fields, starts a PurgeThread, fills
 * one tab with a panel holding the menu bar from Mat_menuFF and a button for changing the
 * operator, and puts a status bar below it. Closing the window reloads the settings, may mail the
 * log file, closes the connection, stops the purger and exits. The inner StatusBarPanel shows the
 * session values and messages, and sendMail with MyAuthenticator builds the log mail.
 */
package hr.obradex.test;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.PurgeThread;
import hr.obradex.util.XmFormLayout;
import hr.obradex.util.logging.LogStdStreams;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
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
import java.util.Properties;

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

public class GlavniMenuFF extends MyJFrame implements ActionListener,ItemListener{
	JTabbedPane          tabbedpane;  
	ButtonGroup          group;
	JRadioButton         top,bottom,left,right;  
	/**
	 * Session values are static so other classes can read them without a reference to the frame;
	 * the constructor overwrites them from args and IniXml.
	 */
	public static String w_prghelp   = "Menu";    
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina ="0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";    
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath ="";
	public static String logopath ="";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = ""; 
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Closed in the window-closing handler; any failure there, including the field never having
	 * been set, is ignored so shutdown goes on.
	 */
	public static Connection con;
	public static int wbrojac=0;
	protected JLabel poruka;
	public static final Color selTabColor = Color.red;
	final ImageIcon logo = new ImageIcon("resources/logo.gif");
	public static ImageIcon logo1 = new ImageIcon("resources/logo.gif");
	GlavniMenuFF f1;
	WindowEvent windowClosingEvent;
	JTextArea output;
	JScrollPane scrollPane;
	/**
	 * Static although it is an inner-class instance, so each new frame replaces the bar other code
	 * reaches through this field.
	 */
	public static StatusBarPanel statusBar;
	String newline = "\n";
	PurgeThread purger;
	
	public static void main(String[] args) {
		GlavniMenuFF frm = new GlavniMenuFF(args);
		frm.setVisible(true);
	}
	
	/**
	 * Hides the frame, then sends it a WINDOW_CLOSING event, which runs the same shutdown path
	 * (log mail, close, System.exit) as the user closing the window.
	 */
	public void zatvaraj()
	{
		f1.setVisible(false);
		f1.dispatchEvent(windowClosingEvent);
	}
	
	/**
	 * Needs args with at least seven items (indexes 0 to 6), or the assignments below throw before
	 * the window is built.
	 */
	public GlavniMenuFF(String [] args ) {
		super.setTitle("Primjer Softver - Programski paket Fakturiranje Klijent");
		setSize(800,600);
		Fun.center(this);
		f1 = this;
		f1.windowClosingEvent = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
		statusBar = new StatusBarPanel();
		GlavniMenuFF.w_poduzece = args[0];
		GlavniMenuFF.w_nivo = args[1];
		GlavniMenuFF.w_skladiste = args[2];
		GlavniMenuFF.w_trgovina = args[3];
		GlavniMenuFF.w_godina = args[4];
		GlavniMenuFF.w_status = args[5];
		GlavniMenuFF.w_operater = args[6];
		// If loading fails, the stack trace is printed and the reads below still run against
		// whatever IniXml.opcije holds, with "N/A" for missing keys.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();;
		}
		GlavniMenuFF.helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		GlavniMenuFF.databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		GlavniMenuFF.pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		GlavniMenuFF.acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		GlavniMenuFF.dbDriver = IniXml.opcije.get("dbDriver","N/A");
		GlavniMenuFF.dbUrl = IniXml.opcije.get("dbUrl","N/A");
		GlavniMenuFF.dbUser = IniXml.opcije.get("dbUser","N/A");
		GlavniMenuFF.dbPassword = IniXml.opcije.get("dbPassword","N/A");
		GlavniMenuFF.logopath = IniXml.opcije.get("logoFileMaticni","N/A");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);	
		purger = new PurgeThread("purger");
		purger.start();
		
		// This listener ends the process itself with System.exit(0), so its steps run in this
		// order: refresh settings, mail and rotate the log, close the connection, stop the purger.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.out.println("Maticni windowClosing");
				// Settings are loaded again so the database values reflect the current file at
				// close time; failures here are swallowed.
				try {
					try {
						IniXml.IniXml();
					} catch (Exception ep) {
						ep.printStackTrace();;
					}
					GlavniMenuFF.dbDriver = IniXml.opcije.get("dbDriver","N/A");
					GlavniMenuFF.dbUrl = IniXml.opcije.get("dbUrl","N/A");
					GlavniMenuFF.dbUser = IniXml.opcije.get("dbUser","N/A");	
					GlavniMenuFF.dbPassword = IniXml.opcije.get("dbPassword","N/A");
				} catch (Exception ep) {}
				String debugMailTo = IniXml.opcije.get("debugMailTo","");       
				// Mail is sent only when debugMailTo is configured; an empty value skips straight
				// to the cleanup.
				if (debugMailTo.compareTo("") != 0) {
                	String lfn = "";
                	try {
                        String debugMailFrom = IniXml.opcije.get("debugMailFrom","debug@mailer.example");       
                        String smtpMailSrv = IniXml.opcije.get("smtpMailSrv","smtp.mailer.example");
                        lfn = LogStdStreams.getLogFileName();
                		// The log stream is closed before mailing so the attached file is
                		// complete, and it is rotated only after sendMail returns; sendMail
                		// catches its own errors, so rotation still runs if the send fails.
                		LogStdStreams.getLogStream().close();
                        sendMail(smtpMailSrv, debugMailFrom, debugMailTo, lfn);
                        LogStdStreams.rotate(lfn,0);
                	} catch (Exception ep) { /* ignore send mail exceptions */ }
				}
                try { con.close(); } catch (Exception ep) { /* ignore close con exceptions */ }
                try { purger.vege(); } catch (Exception ep) { /* ignore end purger thread exceptions */ }
				System.exit(0);
			}
		});
		// The same args array is passed on here and to getPanel, so a later change to one of its
		// slots is seen by every holder of the array.
		Mat_menuFF mat_menu = new Mat_menuFF (args,f1);
		String wparm[] = { "", "", "", "", "", "", "", "" };
		wparm[0]= args[0];
		wparm[1]= args[1];
		wparm[2]= args[2];
		wparm[3]= args[3];
		wparm[4]= args[4];
		wparm[5]= args[5];
		wparm[6]= args[6];
		System.out.println("0-"+wparm[0]);
		System.out.println("1-"+wparm[1]);
		System.out.println("2-"+wparm[2]);
		System.out.println("3-"+wparm[3]);
		System.out.println("4-"+wparm[4]);
		System.out.println("5-"+wparm[5]);
		System.out.println("6-"+wparm[6]);
		tabbedpane = new JTabbedPane();
		String name = "";       
		// The panel's background matches the colour the logo painter in getPanel uses, so the logo
		// blends into it.
		JPanel p_maticni = getPanel(args,mat_menu.createMenuBar(args));
		name = "";    	        
		p_maticni.setBackground(new Color(255,255,234));
		tabbedpane.add(name, p_maticni);
		statusBar.setPoduzece(GlavniMenuFF.w_poduzece);
		statusBar.setKorisnik(GlavniMenuFF.w_operater);
		statusBar.setGodina(GlavniMenuFF.w_godina);
		// Shows the shop value under the "Oj" label, because setOj clears the separate shop field.
		statusBar.setOj(GlavniMenuFF.w_trgovina);
		statusBar.setSkladiste(GlavniMenuFF.w_skladiste);
		statusBar.progOff();	
		// The status bar is pinned 18 pixels above the form bottom and the tabbed pane fills
		// everything above it.
		String constraints[] = {
				/* Tabbed pane above the status bar */                           
				"tabbedpane.top=form.top", 
				"tabbedpane.left=form.left", 
				"tabbedpane.right=form.right",
				"tabbedpane.bottom=statusBar.top",
				"statusBar.top=form.bottom-18",
				"statusBar.left=form.left",
				"statusBar.right=form.right"                                     
		};                                                                          
		XmFormLayout   tfm = new XmFormLayout (constraints);                    
		tfm.setDebug  (false);                                             

		// Add the components to a panel, using those constraints
		JPanel contentPane = new JPanel();
		contentPane.setLayout(tfm); 
		contentPane.add("tabbedpane", tabbedpane);
		contentPane.add("statusBar", statusBar);
		setContentPane(contentPane);
		Fun.center(this);
		tabbedpane.addChangeListener(new TabChangeListener());    
		tabbedpane.setSelectedIndex(0);
		tabbedpane.setTabPlacement(JTabbedPane.LEFT);
	}
	/**
	 * Maps each placement radio button to the matching tab side; any other event source leaves the
	 * placement unchanged.
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == top) {
			tabbedpane.setTabPlacement(JTabbedPane.TOP);
		} else if(e.getSource() == left) {
			tabbedpane.setTabPlacement(JTabbedPane.LEFT);
		} else if(e.getSource() == bottom) {
			tabbedpane.setTabPlacement(JTabbedPane.BOTTOM);
		} else if(e.getSource() == right) {
			tabbedpane.setTabPlacement(JTabbedPane.RIGHT);
		}
	}

	/**
	 * Marks the selected tab red and resets all others to the colour the newly selected tab had
	 * before the switch, which is the plain colour; e.g. with tab 0 red and tab 1 chosen, tab 1's
	 * plain colour is copied to tabs 0 and 1, then tab 1 becomes red.
	 */
	private class TabChangeListener implements ChangeListener{
		public void stateChanged(ChangeEvent ce) {
			int	iSelTab = tabbedpane.getSelectedIndex();
			// save the unselected tab background color
			Color unSelectedBackground = tabbedpane.getBackgroundAt(iSelTab);
			for(int  i = 0;  i < tabbedpane.getTabCount(); i++) {
				tabbedpane.setBackgroundAt(i, unSelectedBackground);
			}
			tabbedpane.setBackgroundAt(iSelTab, selTabColor);
		}
	}
	
	public void itemStateChanged(ItemEvent e) {
  }
	/**
	 * Bottom bar with session values on the left, a coloured message in the centre and a progress
	 * bar on the right.
	 */
	public class StatusBarPanel extends JPanel {
	    private JLabel   left;
	    private JLabel   center;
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
			// Range starts at 0 to 32768; progBegin replaces the maximum for a counted run.
			progress = new JProgressBar(0, 32768);
			progress.setValue(0);
			progress.setStringPainted(false);
			setLayout(new BorderLayout());
			add(left, BorderLayout.WEST);
			JPanel pnlCen = new JPanel();
			pnlCen.setLayout(new GridLayout(1,1,0,0));
			center.setHorizontalAlignment(SwingConstants.CENTER);
			center.setBackground(Color.LIGHT_GRAY);
			pnlCen.add(center);
			add(pnlCen, BorderLayout.CENTER);
			add(progress, BorderLayout.EAST);
			poduzece = "";
			// Starts with the system user name until setKorisnik is called.
			korisnik = System.getProperty("user.name");
			godina = "";
			trgovina = "";
			oj = "";
			skladiste = "";
		}

	    /**
	     * Indeterminate mode for work with no known length; progOff stops it and resets the value
	     * to 0.
	     */
	    public void progOn() { progress.setIndeterminate(true); }
	    public void progOff() { progress.setIndeterminate(false); progress.setValue(0); }
	    public void progBegin(int val) { progress.setIndeterminate(false); progress.setValue(0); progress.setMaximum(val); }
	    public void progSet(int val) { progress.setValue(val); }
	    public void clear() { left.setText(" "); }
	    public void errclear() { center.setText(" "); }
	    public void setPoduzece(String v) { poduzece = v; srefresh(); }
	    public void setKorisnik(String v) { korisnik = v; srefresh(); }
	    public void setGodina(String v) { godina = v; srefresh(); }
	    /**
	     * Shop and organisational unit exclude each other: setting one blanks the other, so at
	     * most one of them appears in the text.
	     */
	    public void setTrgovina(String v) { trgovina = v;  oj = ""; srefresh(); }
	    public void setOj(String v) { oj = v;  trgovina = ""; srefresh(); }
	    public void setSkladiste(String v) { skladiste = v; srefresh(); }
	    /**
	     * Rebuilds the left label from every non-empty value, trimming each; e.g. company "1",
	     * user "op1" and year "2" give "Poduzeće: 1  Korisnik: op1  Godina: 2 ", with doubled
	     * spaces between parts.
	     */
	    public void srefresh() {
	    	String lf = "";
	    	if (poduzece.compareTo("") != 0) { lf = lf + "Poduzeće: " + poduzece.trim() + " "; }
	    	if (korisnik.compareTo("") != 0) { lf = lf + " Korisnik: " + korisnik.trim() + " "; }
	    	if (godina.compareTo("") != 0) { lf = lf + " Godina: " + godina.trim() + " "; }
	    	if (trgovina.compareTo("") != 0) { lf = lf + " Trgovina: " + trgovina.trim() + " "; }
	    	if (oj.compareTo("") != 0) { lf = lf + " Oj: " + oj.trim() + " "; }
	    	if (skladiste.compareTo("") != 0) { lf = lf + " Skladište: " + skladiste.trim() + " "; }
	    	left.setText(lf);
	    }
	    /**
	     * Each message call sets both colour and text, so a later info after an error turns the
	     * text black again.
	     */
	    public void info(String msg) { center.setForeground(Color.black); center.setText(msg); }
	    public void warning(String msg) { center.setForeground(Color.magenta); center.setText(msg); }
	    public void error(String msg) { center.setForeground(Color.red); center.setText(msg); }
	} /* StatusBarPanel */
	
	/**
	 * Returns a panel that paints the logo behind a menu bar strip and the operator change button.
	 */
	private JPanel getPanel(final String[] args, JMenuBar m1) {
		//picture panel (logo)

		JPanel w_panel = new JPanel()	{
			public void paintComponent(Graphics g)
			{
				int x = 200;
				int y = 400;
				// The logo is drawn at a fixed point (200, 400) regardless of panel size.
				g.drawImage(logo.getImage(), x, y,new Color(255,255,234),null);
				// Non-opaque before the super call so the default painting does not fill the
				// background over the logo just drawn.
				setOpaque(false);

				super.paintComponent(g);
			}
		};
		//work panel
		JPanel textControlsPane1 = new JPanel();
		String[] constraints0 = {                                    
				/* Menu Bar */
				"m1.top=form.top", 
				"m1.left=form.left"                                 

		};
		XmFormLayout mfm0 = new XmFormLayout (constraints0);
		mfm0.setDebug  (false);
		textControlsPane1.setLayout(mfm0);
		textControlsPane1.add("m1"   , m1);
		// Fixes the menu strip at 700 by 22 so the form layout has a size for a container whose
		// only constraints are top and left.
		textControlsPane1.setPreferredSize( new Dimension( 700, 22 ) );

		JButton JB_ok = new JButton("Promijena operatera");
		JB_ok.setMnemonic(KeyEvent.VK_O);

		JB_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				try {
					System.out.println("Prije promjene op - 001");
					// Overwrites the operator slot of the shared args array before authorisation,
					// so the change stays in the array after this click.
					args[6] = "PromjenaOpFF";
					// Only on a successful check is the main frame hidden and the change dialog
					// opened with this frame; if opening throws, the frame is shown again.
					if (Autorizacija.Autorizacija(args)) {
			        	try {
			        		f1.setVisible(false);
			        		System.out.println("Prije promjene op");
			        		PromjenaOpFF.main(f1);
			        	} catch(Exception ep) {
			        		ep.printStackTrace();
			        		f1.setVisible(true);
			        	}
			        }
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		// Put the controls panels and the picture in the record panel, using those constraints
		String constraints1[] = {
				/* Menu bar panel at the top */                           
				"textControlsPane1.top=form.top", 
				"textControlsPane1.left=form.left",             
				"textControlsPane1.right=form.right",              
				/* JB_ok Component */                                        
				"JB_ok.top=form.bottom-50",                         
				"JB_ok.left=form.left+10"                           


		};                                                                          
		XmFormLayout   mfm1 = new XmFormLayout (constraints1);                    
		mfm1.setDebug  (false);                                             
		w_panel.setLayout(mfm1);                           
		w_panel.add("textControlsPane1", textControlsPane1);
		w_panel.add("JB_ok", JB_ok);
		return w_panel;
	}      

	/**
	 * Builds and sends one message with the log file and three fixed files from the working
	 * directory as attachments; every exception is printed and swallowed, so the caller never sees
	 * a failure.
	 */
	public void sendMail(String smtpMailSrv, String debugMailFrom, String debugMailTo, String fileattach) {
    	try {
    		Date now = new Date();
    		Properties fMailServerConfig = new Properties();
    		fMailServerConfig.put("mail.host", smtpMailSrv);
    		fMailServerConfig.put("mail.from", debugMailFrom);
    		fMailServerConfig.put("mail.transport.protocol", "smtp");
    		fMailServerConfig.put("mail.smtp.host", smtpMailSrv);
    		// SMTP on port 25 with authentication and STARTTLS; the credentials come from
    		// MyAuthenticator built with the sender address.
    		fMailServerConfig.put("mail.smtp.port", "25");
    		// These turn on SMTP authentication and STARTTLS for the session.
    		fMailServerConfig.put("mail.smtp.auth","true");
    		fMailServerConfig.put("mail.smtp.starttls.enable", "true");
    		Session session = Session.getInstance(fMailServerConfig, new MyAuthenticator(debugMailFrom,""));
    		
    		Transport trans = null;
    		trans = session.getTransport("smtp");
    		// Transport.send below opens its own connection from the session, so the message does
    		// not go through this connected transport.
    		trans.connect(smtpMailSrv, debugMailFrom, "");
    		
    		MimeMessage message = new MimeMessage(session);
    		message.setFrom(new InternetAddress((String) fMailServerConfig.get("mail.from")));
    		message.addRecipient(Message.RecipientType.TO, new InternetAddress(debugMailTo));
    		// The subject holds the current time (kk is the 1 to 24 hour) and the local user name.
    		message.setSubject("Eclipse pum pum at " + Fun.FormatDate(now,"dd.MM.yyyy  kk:mm:ss") + " from " + System.getProperty("user.name"));
    		
    		// create the first part of the email
    		MimeBodyPart mbp1 = new MimeBodyPart();
    		mbp1.setText("Evo log files");
    		// attach the file to the message
    		MimeBodyPart attachment = new MimeBodyPart();
    		FileDataSource fds = new FileDataSource(fileattach);
    		attachment.setDataHandler(new DataHandler(fds));
    		// The attachment keeps the file name exactly as passed in, including any directory
    		// part.
    		attachment.setFileName(fileattach);
    		MimeBodyPart attachment1 = new MimeBodyPart();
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
    		message.setContent(mp);
			Transport.send(message);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

	/**
	 * Hands the stored user and password to JavaMail whenever the session asks for authentication.
	 */
	public class MyAuthenticator extends Authenticator {
		String user = null;
		String pass = null;
		public MyAuthenticator(String user, String pass) {
			this.user = user; 
			this.pass = pass;	
		}
		public PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication(user,pass);
		}
	}
	
}
