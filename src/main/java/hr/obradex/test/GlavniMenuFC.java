/*
 * Builds the main window from seven positional start-up arguments: it stores them in public static
 * fields, reads folder and database settings from the options loaded by IniXml, and lays out one
 * tab above a status bar. The tab holds the menu bar from Mat_menuFC, a painted logo and an
 * operator-change button. A PurgeThread starts with the window. On closing, the settings are
 * reloaded; if a debug recipient is set, the log file is closed, mailed through sendMail and
 * rotated. The connection is then closed, the purge thread stopped and the JVM exits.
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
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Serves as the ActionListener that maps the four placement radio buttons to tab positions; its
 * ItemListener method does nothing.
 */
public class GlavniMenuFC extends MyJFrame implements ActionListener, ItemListener {
	/* Variable Declaration Section */
	/*..............................................*/
        JTabbedPane tabbedpane;
        ButtonGroup group;
        JRadioButton top;
        JRadioButton bottom;
        JRadioButton left;
        JRadioButton right;
        public static String w_prghelp = "Menu";
        /**
         * These session values keep their "0" or empty defaults only until a GlavniMenuFC is
         * built, which overwrites them from args[0] to args[6].
         */
        public static String w_poduzece = "0";
        public static String w_nivo = "0";
        public static String w_skladiste = "0";
        public static String w_trgovina = "0";
        public static String w_godina = "0";
        public static String w_status = "0";
        public static String w_operater = "";
        /**
         * Filled in the constructor from the loaded options, holding "N/A" when a key is absent.
         */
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
         * Closed by the window-closing handler, which swallows any failure there, including the
         * NullPointerException a null connection would raise.
         */
        public static java.sql.Connection con;
        public static int wbrojac = 0;
        protected JLabel poruka;
        /**
         * Background painted on whichever tab TabChangeListener finds selected.
         */
        public static final Color selTabColor = Color.red;
        /**
         * Resolved against the working directory and drawn as the tab panel's background in
         * getPanel.
         */
        final ImageIcon logo = new ImageIcon("resources/logo.gif");
        public static ImageIcon logo1 = new ImageIcon("resources/logo.gif");

        /**
         * Set to this in the constructor so anonymous listeners and zatvaraj can reach the frame.
         */
        GlavniMenuFC f1;
        /**
         * Built once in the constructor; dispatching it sends the frame through the same shutdown
         * handler as a user closing the window.
         */
        WindowEvent windowClosingEvent;
        JTextArea output;
        JScrollPane scrollPane;
        /**
         * Static, so each newly built frame replaces the bar that other code reaches through the
         * class name.
         */
        public static StatusBarPanel statusBar;
        String newline = "\n";
        PurgeThread purger;

        /**
         * The command line must supply at least seven arguments, or the constructor fails with
         * ArrayIndexOutOfBoundsException.
         */
        public static void main(String[] args) {
                 GlavniMenuFC frm = new GlavniMenuFC(args);
                frm.setVisible(true);
    }
     
     /**
      * Hides the frame first, then dispatches the stored closing event, which runs the log
      * mailing, connection close and System.exit.
      */
     public void zatvaraj(){
		 f1.setVisible(false);

		 f1.dispatchEvent(windowClosingEvent);
     }
     
	/*-------------------------------------------------------------------*/
	/* Start Frame's Constructor */ 
	/*--------------------------*/
        public GlavniMenuFC(String args[]) {
                super.setTitle("Northwind Information Systems - Programski paket Fakturiranje"  );
		this.setSize(800,600);
		Fun.center(this);
                f1 = this;
                f1.windowClosingEvent = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
                statusBar = new StatusBarPanel();
                // Copies the arguments by position; the same args array is also handed to
                // Mat_menuFC and to getPanel.
                w_poduzece = args[0];
                w_nivo     = args[1];
                w_skladiste= args[2];
                w_trgovina = args[3];
                w_godina   = args[4];
                w_status   = args[5];
                w_operater = args[6];
                
        // A failed options load is only printed, so the reads below still go ahead.
        try {
                IniXml.IniXml();
        } catch (Exception ep) {
        ep.printStackTrace();        
        }
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
        dbDriver=IniXml.opcije.get("dbDriver","N/A");
        dbUrl=IniXml.opcije.get("dbUrl","N/A");
        dbUser=IniXml.opcije.get("dbUser","N/A");
        dbPassword=IniXml.opcije.get("dbPassword","N/A");
        logopath=IniXml.opcije.get("logoFileMaticni","N/A");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                
                // Runs for the life of the window and is stopped through vege in the closing
                // handler.
                purger = new PurgeThread("purger");
                purger.start();

            // The shutdown runs in a fixed order: reload the database settings, mail and rotate
            // the log, close the connection, stop the purger, then exit. Each step has its own
            // catch, so one failure does not stop the later steps.
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                System.out.println("Maticni windowClosing");  
                try {
                try {
                IniXml.IniXml();
                } catch (Exception ep) {
                ep.printStackTrace();        
                }
                dbDriver=IniXml.opcije.get("dbDriver","N/A");
                dbUrl=IniXml.opcije.get("dbUrl","N/A");
                dbUser=IniXml.opcije.get("dbUser","N/A");
                dbPassword=IniXml.opcije.get("dbPassword","N/A");
                } catch (Exception e1){}
                String debugMailTo = IniXml.opcije.get("debugMailTo","");
                // An empty or missing debugMailTo skips mailing and rotation entirely.
                if(debugMailTo.compareTo("") != 0){
                        String lfn = "";
                        try {
                                String debugMailFrom = IniXml.opcije.get("debugMailFrom","debug@company.example");
                                String smtpMailSrv = IniXml.opcije.get("smtpMailSrv","mail.company.example");
                                lfn = LogStdStreams.getLogFileName();
                                // The log stream is closed before the file is attached, so the
                                // file is not still being written while it is sent.
                                LogStdStreams.getLogStream().close();
                                sendMail(smtpMailSrv,
                                         debugMailFrom,
                                         debugMailTo,
                                         lfn);
                                // sendMail catches its own exceptions, so rotation still happens
                                // when sending fails; an exception from getLogFileName or close
                                // skips both sendMail and rotate.
                                LogStdStreams.rotate(lfn,0);
                        } catch (Exception e1) {
                        }
                }
                try {
                con.close();
                }
                catch(Exception e1){}
                try {
                purger.vege();
                }
                catch(Exception e1){}
                // Exits here, so the EXIT_ON_CLOSE default set earlier is never what ends the
                // program.
                System.exit(0);
                }
                });

                Mat_menuFC mat_menu = new Mat_menuFC(args,f1);
                // Holds eight slots, but only the first seven are filled; they are used only to
                // echo each argument with its index to standard output.
                String[] wparm = {"","","","","","","",""};
                wparm[0] = (String) args[0];
                wparm[1] = (String) args[1];
                wparm[2] = (String) args[2];
                wparm[3] = (String) args[3];
                wparm[4] = (String) args[4];
                wparm[5] = (String) args[5];
                wparm[6] = (String) args[6];
                System.out.println("0-"+wparm[0]); 
                System.out.println("1-"+wparm[1]); 
                System.out.println("2-"+wparm[2]); 
                System.out.println("3-"+wparm[3]); 
                System.out.println("4-"+wparm[4]); 
                System.out.println("5-"+wparm[5]); 
                System.out.println("6-"+wparm[6]);

                tabbedpane = new JTabbedPane();
                String name = "";
                            
                // Only one tab is created, with an empty title; its cream background matches the
                // colour the logo is drawn over.
                JPanel p_maticni = getPanel(args,mat_menu.createMenuBar(args));
                name = "";
                p_maticni.setBackground(new Color(255,255,234));    
                tabbedpane.add(name, p_maticni);
           
                statusBar.setPoduzece(w_poduzece);
                statusBar.setKorisnik(w_operater);
                statusBar.setGodina(w_godina);
                // w_trgovina is passed to setOj, and setOj clears trgovina, so the bar shows it
                // under the "Oj" label.
                statusBar.setOj(w_trgovina);
                statusBar.setSkladiste(w_skladiste);
                statusBar.progOff();
                
                // Pins the status bar to an 18-pixel strip at the bottom of the form; the tabbed
                // pane fills everything above it.
                String[] constraints = new String[] {
                "tabbedpane.top=form.top",
                "tabbedpane.left=form.left",
                "tabbedpane.right=form.right",
                "tabbedpane.bottom=statusBar.top",
                "statusBar.top=form.bottom-18",
                "statusBar.left=form.left",
                "statusBar.right=form.right"
                };
                XmFormLayout tfm = new XmFormLayout(constraints);
                tfm.setDebug(false);
                JPanel contentPane = new JPanel();
                contentPane.setLayout(tfm);
                contentPane.add("tabbedpane",tabbedpane);
                contentPane.add("statusBar",statusBar);
                setContentPane(contentPane); 
		// Centred again because the content pane has just been replaced.
		Fun.center(this);
                
                // Only selection changes recolour tabs.
                tabbedpane.addChangeListener(new TabChangeListener());
                tabbedpane.setSelectedIndex(0);
                tabbedpane.setTabPlacement(JTabbedPane.LEFT);

    }

    /**
     * Events from any other source leave the placement unchanged.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == top) {
                tabbedpane.setTabPlacement(JTabbedPane.TOP);
        } else if (e.getSource() == left) {
                tabbedpane.setTabPlacement(JTabbedPane.LEFT);
        } else if (e.getSource() == bottom) {
                tabbedpane.setTabPlacement(JTabbedPane.BOTTOM);
        } else if (e.getSource() == right) {
        tabbedpane.setTabPlacement(JTabbedPane.RIGHT);
        }
    }

    /**
     * Suppose tab 1 is selected after tab 0. The listener reads tab 1's current, plain colour,
     * paints every tab that colour, including the previously red tab 0, and then paints tab 1 red.
     * This works because the newly selected tab was never left red.
     */
    private class TabChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent ce){
            int iSelTab = tabbedpane.getSelectedIndex();
            Color unSelectedBackground = tabbedpane.getBackgroundAt(iSelTab);
            for (int i = 0; i < tabbedpane.getTabCount(); i++){
                tabbedpane.setBackgroundAt(i, unSelectedBackground);
            }
            tabbedpane.setBackgroundAt(iSelTab, selTabColor);
        }
    }


    public void itemStateChanged(ItemEvent e) {
    }
    
    /**
     * The west label shows the session summary built by srefresh, the centre label shows coloured
     * messages, and the east progress bar reports work.
     */
    public class StatusBarPanel extends JPanel {

    private JLabel left, center;
    private JProgressBar progress;
    private String poduzece,korisnik,godina,trgovina,oj,skladiste;

    public StatusBarPanel() {

        setBorder( BorderFactory.createLoweredBevelBorder());

        left = new JLabel(" ");

        center = new JLabel(" ");
        // The initial maximum of 32768 lasts only until progBegin replaces it.
        progress = new JProgressBar(0, 32768 );
        progress.setValue(0);
        progress.setStringPainted(false);
        
        setLayout(new BorderLayout());

        add(left, BorderLayout.WEST);
        JPanel pnlCen = new JPanel();
        pnlCen.setLayout(new GridLayout(1,1,0,0));
        center.setHorizontalAlignment(JLabel.CENTER);
        center.setBackground(java.awt.Color.lightGray);
        pnlCen.add(center);
        
        add(pnlCen, BorderLayout.CENTER);
        
        add(progress, BorderLayout.EAST);
        poduzece="";
        // Defaults to the operating-system user name until setKorisnik overwrites it.
        korisnik=System.getProperty("user.name");
        godina="";
        trgovina="";
        oj="";
        skladiste="";
    }

    /**
     * Switches to an animated bar with no value, for work whose length is not known.
     */
    public void progOn() {progress.setIndeterminate(true);}
    public void progOff() {
        progress.setIndeterminate(false);
        progress.setValue(0);        
    }
    /**
     * The value is reset before the maximum is set, so a new run starts empty; callers then
     * advance it with progSet.
     */
    public void progBegin(int val) {
        progress.setIndeterminate(false);
        progress.setValue(0);
        progress.setMaximum(val);
    }
    public void progSet(int val) {
        progress.setValue(val);        
    }

    /**
     * clear empties the session summary and errclear the message area; both keep a single space so
     * the labels keep their height.
     */
    public void clear() {left.setText( " " );}
    public void errclear() {center.setText( " " );}

    public void setPoduzece(String v) {poduzece = v;srefresh();}
    public void setKorisnik(String v) {korisnik = v;srefresh();}
    public void setGodina(String v) {godina = v;srefresh();}
    /**
     * Store and organisational unit exclude each other: setting one blanks the other before the
     * label is rebuilt.
     */
    public void setTrgovina(String v) {trgovina = v;oj="";srefresh();}
    public void setOj(String v) {oj = v;trgovina="";srefresh();}
    public void setSkladiste(String v) {skladiste = v;srefresh();}
    
    /**
     * Skips empty fields and trims the rest. For example, company " 12" with every other field
     * empty yields "Poduzeće: 12 ". Each later field adds a leading space, so adjacent items are
     * separated by two spaces.
     */
    public void srefresh() {
        String lf = "";
        if(poduzece.compareTo("")!=0)
        lf = lf + "Poduze\u0107e: " + poduzece.trim() + " ";
        if(korisnik.compareTo("")!=0)
        lf = lf + " Korisnik: " + korisnik.trim() + " ";
        if(godina.compareTo("")!=0)
        lf = lf + " Godina: " + godina.trim() + " ";
        if(trgovina.compareTo("")!=0)
        lf = lf + " Trgovina: " + trgovina.trim() + " ";
        if(oj.compareTo("")!=0)
        lf = lf + " Oj: " + oj.trim() + " ";
        if(skladiste.compareTo("")!=0)
        lf = lf + " Skladi\u0161te: " + skladiste.trim() + " ";
        this.left.setText( lf);
    }
    
    /**
     * info, warning and error differ only in text colour: black, magenta and red.
     */
    public void info(String msg) {
      	center.setForeground(Color.black); 
        center.setText( msg );
    } 

    public void warning(String msg) {
        center.setForeground(Color.magenta); 
        center.setText( msg );
    } 

    public void error(String msg) {
      	center.setForeground(Color.red); 
       	center.setText( msg );
    }

}//end status bar class
        
        /**
         * args is final because the button listener writes args[6]. The returned panel holds a
         * 700-by-22 menu strip at the top and the button 50 pixels above the bottom.
         */
        private JPanel getPanel(final String args[], JMenuBar m1) {
         JPanel w_panel = new JPanel(){
                public void paintComponent(Graphics g) {
                    // Transparent logo pixels are filled with the same cream colour the tab panel
                    // uses, at a fixed offset of (200, 400).
                    g.drawImage(logo.getImage(), 200, 400, new Color(255,255,234), null);
                    // With the panel non-opaque, the super call does not fill the background over
                    // the logo just drawn; the children are painted afterwards.
                    setOpaque(false); //Make sure we can see what's drawn
                    super.paintComponent(g);
                }//paintComponent
         };//JPanel
        JPanel textControlsPane1 = new JPanel();
        String[] constraints0 = new String[] {"m1.top=form.top","m1.left=form.left"};
        XmFormLayout mfm0 = new XmFormLayout(constraints0);
        mfm0.setDebug(false);
        textControlsPane1.setLayout(mfm0);
        textControlsPane1.add("m1",m1);
        textControlsPane1.setPreferredSize(new Dimension(700, 22));
        JButton JB_ok = new JButton("Promijena operatera");
        JB_ok.setMnemonic(java.awt.event.KeyEvent.VK_O);
        JB_ok.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent event) {  
                  try {
                  System.out.println("Prije promjene op - 001");
                  // Writes into the array the constructor received; w_operater and the status bar
                  // keep the earlier operator.
                  args[6]="PromjenaOpFD";
                  // The frame is hidden and handed to PromjenaOpFC only when authorisation returns
                  // true. If that hand-off throws, the frame is shown again.
                  if (Autorizacija.Autorizacija(args)) {
                  try {
                  f1.setVisible(false);
                  System.out.println("Prije promjene op");
                  PromjenaOpFC.main(f1);
                  } catch (Exception ep) {
                  ep.printStackTrace();  
                  f1.setVisible(true);
                  }
                  }
                  } catch (Exception ep) {
                  ep.printStackTrace();           
                  }
                }  
        
        });
        String[] constraints1 = new String[] {
                "textControlsPane1.top=form.top",
                "textControlsPane1.left=form.left",
                "textControlsPane1.right=form.right",
                "JB_ok.top=form.bottom-50",
                "JB_ok.left=form.left+10"};
        XmFormLayout mfm1 = new XmFormLayout(constraints1);
        mfm1.setDebug(false);
        w_panel.setLayout(mfm1);
        w_panel.add("textControlsPane1",textControlsPane1);
        w_panel.add("JB_ok",JB_ok);
        return w_panel;
        }

        /**
         * Failures anywhere are printed and not rethrown, so the closing handler carries on to
         * rotation and exit. The message carries a short text part, the given log file and three
         * fixed files read from the working directory.
         */
        public void sendMail(String smtpMailSrv,
                             String debugMailFrom,
                             String debugMailTo,
                             String fileattach) {
                try {
                Date now = new Date();                
                Properties fMailServerConfig = new Properties();
                fMailServerConfig.put("mail.host", smtpMailSrv);
                fMailServerConfig.put("mail.from", debugMailFrom);
                fMailServerConfig.put("mail.transport.protocol", "smtp");
                fMailServerConfig.put("mail.smtp.host" , smtpMailSrv);
                // Port 25 with authentication and STARTTLS enabled.
                fMailServerConfig.put("mail.smtp.port" , "25");
                //standardni smtp port
                fMailServerConfig.put("mail.smtp.auth" , "true");
                fMailServerConfig.put("mail.smtp.starttls.enable" , "true");
                // The session's authenticator answers with debugMailFrom as the user name and an
                // empty password.
                Session session = Session.getInstance(fMailServerConfig, new MyAuthenticator(debugMailFrom,""));
                Transport trans = null;
                trans = session.getTransport("smtp");	
                trans.connect(smtpMailSrv, debugMailFrom, "" );
                MimeMessage message = new MimeMessage(session);
                message.setFrom(new InternetAddress((String)(fMailServerConfig.get("mail.from"))));
                message.addRecipient(Message.RecipientType.TO, new InternetAddress(debugMailTo));
                message.setSubject("Eclipse pum pum at " + Fun.FormatDate(now,"dd.MM.yyyy  kk:mm:ss") +
                                   " from " + System.getProperty("user.name"));


                /* 1st attached log files */             
                MimeBodyPart mbp1 = new MimeBodyPart();
                mbp1.setText("Evo log files");
                MimeBodyPart attachment = new MimeBodyPart();
                FileDataSource fds = new FileDataSource(fileattach);
                attachment.setDataHandler(new DataHandler(fds));
                // The attachment name is the path exactly as passed in, directories included.
                attachment.setFileName(fileattach);  
                
                /* 2nd attached BlueIIS.xml */
                MimeBodyPart attachment1 = new MimeBodyPart();
                FileDataSource fds1 = new FileDataSource("BlueIIS.xml");
                attachment1.setDataHandler(new DataHandler(fds1));
                attachment1.setFileName("BlueIIS.xml");  
                
                /* 3rd attached logger.dtd */
                MimeBodyPart attachment2 = new MimeBodyPart();
                FileDataSource fds2 = new FileDataSource("logger.dtd");
                attachment2.setDataHandler(new DataHandler(fds2));
                attachment2.setFileName("logger.dtd");  
                
                /* 4th attached logger.xsl */
                MimeBodyPart attachment3 = new MimeBodyPart();
                FileDataSource fds3 = new FileDataSource("logger.xsl");
                attachment3.setDataHandler(new DataHandler(fds3));
                attachment3.setFileName("logger.xsl");  
                
                // Parts are added in order: body text, log file, then the three fixed files.
                Multipart mp = new MimeMultipart();
                mp.addBodyPart(mbp1);
                mp.addBodyPart(attachment);
                mp.addBodyPart(attachment1);
                mp.addBodyPart(attachment2);
                mp.addBodyPart(attachment3);
                message.setContent(mp);
                // The static send opens its own connection from the session properties.
                Transport.send(message);
                } catch(Exception e){
                e.printStackTrace();    
                }
                }
    //    inner class MyAuthenticator
    public class MyAuthenticator extends Authenticator{
                String user=null;
                String pass=null;
                /**
                 * Stores the credentials unchanged for getPasswordAuthentication to return on each
                 * request.
                 */
                public MyAuthenticator(String user, String pass){
                super();
                this.user=user;
                this.pass=pass;
                }
                public PasswordAuthentication getPasswordAuthentication(){
                return new PasswordAuthentication(user,pass);
                }
                }
        
       
}
