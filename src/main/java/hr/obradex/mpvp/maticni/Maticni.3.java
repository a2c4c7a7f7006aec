package hr.obradex.mpvp.maticni;
import hr.obradex.mpvp.mp01p01.Mp01p01;
import hr.obradex.mpvp.mp02p01.Mp02p01;
import hr.obradex.mpvp.mp03p01.Mp03p01;
import hr.obradex.mpvp.mp05p01.Mp05p01;
import hr.obradex.mpvp.mp18p01.Mp18p01;
import hr.obradex.mpvp.mp19p01.Mp19p01;
import hr.obradex.mpvp.mp21p01.Mp21p01;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.IniXml;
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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class Maticni extends hr.obradex.util.MyJFrame implements ActionListener, ItemListener  {

    public static String w_poduzece="0"; // 1 - Debug poduzece
    public static String w_nivo="0";     // 1 - Trgovina
    public static String w_skladiste="0";// 0=default skladiste
    public static String w_trgovina="0";
    public static String w_godina="0";   // 0=ova godina
    public static String w_status="0";   // 0=bez nadjacanja ; 1=sa nadjacanjem
    public static String w_operater="";  // operater za audit

    public static String helpDirectory="";
    public static String databaseDirectory="";
    public static String acrobatpath ="";
    public static String logopath="";
    public static String pdfDirectory="";
    public static String dbDriver="";
    public static String dbUrl="";
    public static String dbUser="";
    public static String dbPassword="";
    public static java.sql.Connection con;

    Maticni f1;  // self
    public String par[] = { "", "","","","" , "", "" , "" , "", "" , "", "" , "" };
    public String wparm[] = { "", "","","","" , "", "" , "", "" , "", "" , "", "" , "" , "", "" , "" };

    /**
     * Every Perform_ method follows the same pattern: set par[6] to the program name, check it
     * with Autorizacija, then run that program's main with wparm or show Greska. They always
     * return true, and exceptions from the child program are only printed.
     */
    public boolean Perform_Mp21p01() {
        par[6]="Mp21p01";
        if ( Autorizacija.Autorizacija(par) ) {
            try {
                // wparm[7] and wparm[8] are written before the call and kept afterwards, so later
                // Perform_ calls that pass wparm also carry these values.
                wparm[7]="Mp21p01"; wparm[8]="unosa artikala ";
                Mp21p01.main(wparm);
            }
            catch (Exception ep) {
                ep.printStackTrace();
            }
        } else {
            Greska();
        }
        return true;
    } // end of Mp21p01
    
    /**
     * Authorization is checked against "Mp19p01", yet wparm[7] is set to "Mp21p01" before Mp19p01
     * runs.
     */
    public boolean Perform_Mp19p01_Mp21p01() {
        par[6]="Mp19p01";
        if ( Autorizacija.Autorizacija(par) ) {
            try {
                wparm[7]="Mp21p01"; wparm[8]="unosa artikala ";
                Mp19p01.main(wparm);
            }
            catch (Exception ep) {
                ep.printStackTrace();
            }
        } else {
            Greska();
        }
        return true;
    }
    
    public boolean Perform_Mp18p01() {
        par[6]="Mp18p01";
        if ( Autorizacija.Autorizacija(par) ) {
            try { 
                Mp18p01.main(wparm);
            }
            catch (Exception ep) {
                ep.printStackTrace();
            }
        } else {
            Greska();
        }
        return true;
    } // end of Perform_Mp18p01
    
    public boolean Perform_Mp01p01() {
        par[6]="Mp01p01";
        if ( Autorizacija.Autorizacija(par) ) {
            try { 
                Mp01p01.main(wparm);
            }
            catch (Exception ep) {
                ep.printStackTrace();
            }
        } else {
            Greska();
        };
        return true ;
    };
    
    public boolean Perform_Mp02p01() {
        par[6]="Mp02p01";
        if ( Autorizacija.Autorizacija(par) ) {
            try { 
                Mp02p01.main(wparm);
            }
            catch (Exception ep) {
                ep.printStackTrace();
            }
        } else {
            Greska();
        };
        return true ;
    };
    
    public boolean Perform_PromjenaOp() {
        //
        // Promjena Operater-a
        //
        par[6]="PromjenaOp";
        if ( Autorizacija.Autorizacija(par) ) {
            try { 
                // The main frame is hidden while PromjenaOp runs and is shown again here only if
                // PromjenaOp.main throws; otherwise making it visible again is up to PromjenaOp,
                // which is given f1.
                f1.setVisible(false);
                PromjenaOp.main(f1);
            }
            catch (Exception ep) {
                ep.printStackTrace();
                f1.setVisible(true);
            }
        } else {
            Greska();
        };
        return true ;
    };
    
    public boolean Perform_Mp03p01() {
        par[6]="Mp03p01";
        if ( Autorizacija.Autorizacija(par) ) {
            try { 
                Mp03p01.main(wparm);
            }
            catch (Exception ep) {
                ep.printStackTrace();
            }
        } else {
            Greska();
        };
        return true ;
    };
    
    public boolean Perform_Mp05p01() {
        par[6]="Mp05p01";
        if ( Autorizacija.Autorizacija(par) ) {
            try { 
                Mp05p01.main(wparm);
            }
            catch (Exception ep) {
                ep.printStackTrace();
            }
        } else {
            Greska();
        }
        return true ;
    }

    public static StatusBarPanel statusBar;

    @Override
    public void itemStateChanged(ItemEvent e) 
    {
    }
    
    protected String getClassName(Object o) 
    {
        String classString = o.getClass().getName();
        int dotIndex = classString.lastIndexOf(".");
        return classString.substring(dotIndex + 1);
    }

    private void Greska()
    {
        JOptionPane optionPane = new JOptionPane( "Niste autorizirani da \npristupite programu!\n", JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION ); 
        optionPane.setIcon(new ImageIcon("resources/STOP.gif"));
        // The dialog is modal, so Greska blocks the calling Perform_ method until the user
        // answers.
        final JDialog dialog = new JDialog(f1,hr.obradex.util.Fun.Convert("Gre{ka!!!"), true); 
        optionPane.addPropertyChangeListener( new PropertyChangeListener() {
            public void propertyChange( PropertyChangeEvent e ) 
            {
                String prop = e.getPropertyName();
                // The dialog closes only when the option pane's value changes while the dialog is
                // showing. With DO_NOTHING_ON_CLOSE the window's close button does nothing, so the
                // user has to press the option button.
                if ( dialog.isVisible() && ( e.getSource() == optionPane ) && (JOptionPane.VALUE_PROPERTY.equals(prop))) 
                {
                    dialog.setVisible(false);
                }
            }
        } ); 
        dialog.setContentPane(optionPane);
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.pack();
        dialog.setLocationRelativeTo(f1);
        dialog.setVisible(true);
    }

    //
    // StatusBar panel
    //
	/**
	 * Statusbar Panel.
	 */
	public class StatusBarPanel extends JPanel {
		/**
		 * Left label.
		 */
		private JLabel left;
		/**
		 * Center (error) label.
		 */
		private JLabel center;
		/**
		 * Progress bar.
		 */
		private JProgressBar progress;
		private String poduzece;
		private String korisnik;
		private String godina;
		private String trgovina;
		private String oj;
		private String skladiste;
		/**
		 * Creates new StatusBarPanel.
		 */
		public StatusBarPanel() {
			// layout:
			setBorder(BorderFactory.createLoweredBevelBorder());
			// left label
			left=new JLabel(" ");
			center=new JLabel(" ");
			// progress bar
			progress=new JProgressBar(0,32768);
			progress.setValue(0);
			progress.setStringPainted(false); 
			// self
			setLayout(new BorderLayout());
			this.add(left,BorderLayout.WEST);
			
			JPanel pnlCen = new JPanel();
			pnlCen.setLayout (new GridLayout (1, 1, 0, 0));
			center.setHorizontalAlignment(SwingConstants.CENTER);
			center.setBackground(java.awt.Color.lightGray);
			pnlCen.add (center);
			this.add(pnlCen,BorderLayout.CENTER);

			this.add(progress, BorderLayout.EAST);
			poduzece="";
			// The user name comes from the system until setKorisnik overrides it; main replaces it
			// with w_operater.
			korisnik=System.getProperty("user.name");
			godina="";
			trgovina="";
			oj="";
			skladiste="";
		}
		/** Status progres bar on */
		public void progOn(){
			// Indeterminate mode is for work of unknown length; progOff and progBegin both turn it
			// off again.
			progress.setIndeterminate(true);
		}
		/** Status progress bar off */
		public void progOff(){
			progress.setIndeterminate(false);
			progress.setValue(0);
		}
		/** Status progress bar begin with max val */
		public void progBegin(int val){
			progress.setIndeterminate(false);
			progress.setValue(0);
			progress.setMaximum(val);
		}
		/** Status progress bar set */
		public void progSet(int val){
			progress.setValue(val);
		}
		/** Clear status */
		public void clear(){
			left.setText(" ");
		}
		/** Clear error label */
		public void errclear(){
			center.setText(" ");
		}
		/** Set poduzece */
		public void setPoduzece(String v){
			poduzece=v;
			srefresh();
		}
		/** Set korisnik */
		public void setKorisnik(String v){
			korisnik=v;
			srefresh();
		}
		/** Set godina */
		public void setGodina(String v){
			godina=v;
			srefresh();
		}
		/** Set trgovina */
		public void setTrgovina(String v){
			// Trgovina and OJ exclude each other: setting one clears the other, so srefresh shows
			// at most one of them.
			trgovina=v;
			oj="";
			srefresh();
		}
		/** set OJ */
		public void setOj(String v){
			oj=v;
			trgovina="";
			srefresh();
		}
		/** set skladiste */
		public void setSkladiste(String v){
			skladiste=v;
			srefresh();
		}
		/** Sets left label */
		public void srefresh(){
			// Fields that are empty are left out of the label. Every field other than poduzece
			// begins with a space and ends with one, so adjacent parts are separated by two
			// spaces. For example, korisnik "ana" and godina "2" give " Korisnik: ana  Godina: 2
			// ".
			String lf="";
			if ( poduzece.compareTo("") != 0) lf=lf+"Poduze\u0107e: "+poduzece.trim()+" ";
			if ( korisnik.compareTo("") != 0) lf=lf+" Korisnik: "+korisnik.trim()+" ";
			if ( godina.compareTo("") != 0) lf=lf+" Godina: "+godina.trim()+" ";
			if ( trgovina.compareTo("") != 0) lf=lf+" Trgovina: "+trgovina.trim()+" ";
			if ( oj.compareTo("") != 0) lf=lf+" Oj: "+oj.trim()+" ";
			if ( skladiste.compareTo("") != 0) lf=lf+" Skladi\u0161te: "+skladiste.trim()+" ";
			left.setText(lf);
		}
		/** Info message */
		public void info(String msg){
            center.setForeground(Color.black);
            center.setText(msg);
		}
		/** Warning message */
		public void warning(String msg){
			center.setForeground(java.awt.Color.magenta);
			center.setText(msg);
		}
		/** Error message */
		public void error(String msg){
			center.setForeground(java.awt.Color.red);
			center.setText(msg);
		}
	}
    //
    // Mail funkcija 
    //
    private static void sendMail(String smtpMailSrv, String debugMailTo, String fileattach )
    {
        try
        {
            Date now = new Date();
            Properties fMailServerConfig = new Properties();
            fMailServerConfig.put("mail.host",smtpMailSrv);
            // The sender address is made up from the SMTP host name, so no separate sender setting
            // is read.
            fMailServerConfig.put("mail.from","eclipse@"+smtpMailSrv);
    
            // Get a Session object 
            Session session = Session.getDefaultInstance(fMailServerConfig, null); 

            // create a message 
            MimeMessage message = new MimeMessage(session);
            // set the from and to address 
            InternetAddress addressFrom = new InternetAddress((String)fMailServerConfig.get("mail.from"));
            message.setFrom(addressFrom);

            // To
            InternetAddress addressTo = new InternetAddress(debugMailTo);
            message.addRecipient(Message.RecipientType.TO, addressTo);

            // Setting the Subject and Content Type 
            String subjectline="Eclipse pum pum at "+hr.obradex.util.Fun.FormatDate(now, "dd.MM.yyyy  kk:mm:ss")+" from "+System.getProperty("user.name");
            message.setSubject(subjectline);

            // Create the message part 
            BodyPart messageBodyPart = new MimeBodyPart();
            // Fill the message 
            messageBodyPart.setText("Evo log files");

            Multipart multipart = new MimeMultipart();
            multipart.addBodyPart(messageBodyPart);

            // Part two is attachment
            messageBodyPart = new MimeBodyPart();
            DataSource source = new FileDataSource(fileattach);
            messageBodyPart.setDataHandler(new DataHandler(source));
            // The file name is passed as-is, so a path in lfn becomes part of the attachment name.
            messageBodyPart.setFileName(fileattach);
            multipart.addBodyPart(messageBodyPart);
          
            // Part Three is BlueIIS
            messageBodyPart = new MimeBodyPart();
            // These attachments are resolved relative to the working directory. If any file is
            // missing, send fails and the exception is only printed, so no mail goes out.
            source = new FileDataSource("BlueIIS.xml");
            messageBodyPart.setDataHandler(new DataHandler(source));
            messageBodyPart.setFileName("BlueIIS.xml");
            multipart.addBodyPart(messageBodyPart);

            // Part Four is log dtd
            messageBodyPart = new MimeBodyPart();
            source = new FileDataSource("logger.dtd");
            messageBodyPart.setDataHandler(new DataHandler(source));
            messageBodyPart.setFileName("logger.dtd");
            multipart.addBodyPart(messageBodyPart);
          
            // Part Five is log xsl
            messageBodyPart = new MimeBodyPart();
            source = new FileDataSource("logger.xsl");
            messageBodyPart.setDataHandler(new DataHandler(source));
            messageBodyPart.setFileName("logger.xsl");
            multipart.addBodyPart(messageBodyPart);
          
            // Put parts in message
            message.setContent(multipart);

            // Send the message 
            Transport.send(message);
        }
        catch(Exception e)
        {
            e.printStackTrace(); 
        }
    }
    
    //
    // Glavno okno
    //
	public static void main(String args[]) {
		// Kopiranje parametara
		w_poduzece=args[0];  // 1 - Debug poduzece
		w_nivo=args[1];      // 1 - Trgovina
		w_skladiste=args[2]; // 0=default skladiste
		w_trgovina=args[3];  // id trgovine-oj za nivo=1
		w_godina=args[4];    // 0=ova godina
		w_status=args[5];    // 0=bez nadjacanja ; 1=sa nadjacanjem
		w_operater=args[6];  // operater za audit
        System.out.println("---------------");
        System.out.println(w_poduzece);
        System.out.println(w_nivo);
        System.out.println(w_skladiste);
        System.out.println(w_trgovina);
        System.out.println(w_godina);
        System.out.println(w_status);
        System.out.println(w_operater);
        System.out.println("---------------");
        try { 
            IniXml.IniXml();
        }
		catch (Exception ep) {
            ep.printStackTrace();
		}
        // If IniXml.IniXml() failed above, these reads still run against IniXml.opcije; an option
        // that isn't found falls back to "N/A".
        helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
        dbDriver=IniXml.opcije.get("dbDriver","N/A");
        dbUrl=IniXml.opcije.get("dbUrl","N/A");
        dbUser=IniXml.opcije.get("dbUser","N/A");
        dbPassword=IniXml.opcije.get("dbPassword","N/A");
        logopath=IniXml.opcije.get("logoFileMaticni","N/A");
        ImageIcon logo = new ImageIcon(logopath);
        
        hr.obradex.mpvp.maticni.Maticni frame = new hr.obradex.mpvp.maticni.Maticni();
        JPanel panel = new JPanel() {
            public void paintComponent(Graphics g) {
                // background logo image
                g.drawImage(logo.getImage(), 300, 400, new Color(255, 255, 234), null); // day
                setOpaque(false);
                // call paint for rest of components
                super.paintComponent(g);
            }
        };
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.addWindowListener( new WindowAdapter ()
        {
            public void windowClosing(WindowEvent evt)
            {
                System.out.println("Maticni windowClosing");
                try
                {
                    try { 
                        IniXml.IniXml();
                    }
    		        catch (Exception ep) {
                        ep.printStackTrace();
    		        }
                    dbDriver=IniXml.opcije.get("dbDriver","N/A");
                    dbUrl=IniXml.opcije.get("dbUrl","N/A");
                    dbUser=IniXml.opcije.get("dbUser","N/A");
                    dbPassword=IniXml.opcije.get("dbPassword","N/A");
                    // Settings are read again at close instead of reusing the fields loaded in
                    // main, so the values used for shutdown are the ones IniXml holds at exit.
                    if (dbDriver.indexOf("hsqldb")>0) {
                        // Shutdown HSQLDB
                        try
                        {
                            // Load the HSQL Database Engine JDBC driver 
                            String databaseDriverName = dbDriver;
                            // Only the driver string is tested: a value containing "hsqldb" at an
                            // index above 0 triggers the SHUTDOWN, so a driver name starting with
                            // "hsqldb" is skipped.
                            System.out.println(databaseDriverName);
                            Class.forName(databaseDriverName).newInstance(); 
                            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
                            Statement stmt = con.createStatement();
                            // SHUTDOWN is sent so the embedded HSQLDB engine flushes and closes
                            // its files before the JVM exits; EXIT_ON_CLOSE ends the process right
                            // after this listener returns.
                            stmt.executeQuery("SHUTDOWN");
                            con.close();
                        }
				        catch (Exception sqle) 
				        {
					        // A failed shutdown is reported in a dialog but does not stop the
					        // exit; the rest of windowClosing still runs.
					        hr.obradex.util.Fun.ErrDialog(null,hr.obradex.util.Fun.Convert("Gre{ka pri spu{tanju HSQLDB baze: "+sqle.getLocalizedMessage()));
				        }
                    }
                }
				catch (Exception sqleh) 
				{
                }
                //
                // Mail transfer of log files - protokol
                //
                String debugMailTo=IniXml.opcije.get("debugMailTo","");
                if ( debugMailTo.compareTo("") != 0 )
                {
                    String lfn="";
                    try
                    {
                        String smtpMailSrv=IniXml.opcije.get("smtpMailSrv","mail.example");
                        lfn=LogStdStreams.getLogFileName();
                        // The log stream is closed before sending so the attached log file holds
                        // everything written so far; nothing more is logged through it after this
                        // point.
                        LogStdStreams.getLogStream().close();
                        // Sending messages
                        sendMail(smtpMailSrv,debugMailTo,lfn);
                        // Rotacija datoteka
                        LogStdStreams.rotate( lfn, 0);
                    }
                    catch (Exception ec)
                    {
                    }
                }
                try
                {
                    // con is the static field last set by the HSQLDB block; it is already closed
                    // there, and if that block never ran it may be null. Either way the exception
                    // is swallowed.
                    con.close();
                }
                catch (Exception sqeh) 
                {
                }
                //
                // Mail transfer of log files - protokol
                //
                debugMailTo=IniXml.opcije.get("debugMailTo","");
                // This repeats the mail and rotation step above. Since the log stream was already
                // closed and rotated, this second pass works on whatever LogStdStreams reports
                // now.
                if ( debugMailTo.compareTo("") != 0 )
                {
                    String lfn="";
                    try
                    {
                        String smtpMailSrv=IniXml.opcije.get("smtpMailSrv","mail.example");
                        lfn=LogStdStreams.getLogFileName();
                        LogStdStreams.getLogStream().close();
                        // Sending messages
                        sendMail(smtpMailSrv,debugMailTo,lfn);
                        // Rotacija datoteka
                        LogStdStreams.rotate( lfn, 0);
                    }
                    catch (Exception ec)
                    {
                    }
                }
            } 
        } );
        // The menu bar and content pane have to be created before the status bar calls below.
        // Those calls use the static statusBar, which is not assigned anywhere in this class, so
        // it is presumably set while the content pane is built.
        frame.setJMenuBar(frame.createMenuBar());
        frame.setContentPane(frame.createContentPane());
        frame.getContentPane().add(panel);

        /* Set the status area. */
        statusBar.setPoduzece(w_poduzece);
        statusBar.setKorisnik(w_operater);
        statusBar.setGodina(w_godina);
        // w_trgovina is shown as OJ here, not as trgovina.
        statusBar.setOj(w_trgovina);
        statusBar.setSkladiste(w_skladiste);
        statusBar.progOff();

        // day
        frame.getContentPane().setBackground(new Color(255, 255, 234));

        // The frame is centred only after packing and layout are done, right before it is made
        // visible.
        hr.obradex.util.Fun.center(frame);
        frame.setVisible(true);
    }

}
