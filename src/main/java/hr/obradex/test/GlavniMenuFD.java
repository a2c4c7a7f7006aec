/*
 * Builds the main application window from seven command-line arguments, copying them into static
 * fields that other screens can read, loading settings through IniXml and starting a PurgeThread
 * before any layout is done. The window holds a tabbed pane with one menu panel above a status
 * bar, and the static statusBar field lets other code show a session summary, colored messages and
 * progress. Closing the window reloads settings, optionally mails the current log file plus three
 * fixed files through sendMail, rotates the log, closes the shared connection, stops the purger
 * and exits. The operator-change button hides this frame and passes it to PromjenaOpFD once
 * Autorizacija approves.
 */
package hr.obradex.test;

import hr.obradex.mpvp.maticni.Mat_menuFD;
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
 * Main frame that also serves as its own ActionListener, so actionPerformed here decides tab
 * placement from the event source.
 */
public class GlavniMenuFD extends MyJFrame
    implements ActionListener, ItemListener {

    /**
     * Reference to this frame itself, set in the constructor, so anonymous listeners and zatvaraj
     * can hide it or dispatch events to it.
     */
    GlavniMenuFD f1;
    JTabbedPane tabbedpane;
    ButtonGroup group;
    JRadioButton top;
    JRadioButton bottom;
    JRadioButton left;
    JRadioButton right;

    /**
     * Session values shared as static fields: each constructed GlavniMenuFD overwrites them from
     * its args and from IniXml, so the most recent frame wins.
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
     * Opened outside this class; windowClosing closes it and swallows any exception, including the
     * one raised when it is still null.
     */
    public static Connection con;
    public static int wbrojac = 0;
    protected JLabel poruka;

    /**
     * Painted by TabChangeListener behind the selected tab, while all other tabs get the
     * unselected background.
     */
    static public final Color selTabColor = Color.red;

    /**
     * Loaded from a path relative to the working directory and drawn by the anonymous panel in
     * getPanel as the background image.
     */
    final ImageIcon logo = new ImageIcon(
        "resources/logo.gif");

    public static ImageIcon logo1 = new ImageIcon(
        "resources/logo.gif");

    /**
     * Prebuilt WINDOW_CLOSING event aimed at this frame, so zatvaraj can trigger the same shutdown
     * sequence as the close button.
     */
    WindowEvent windowClosingEvent;
    JTextArea output;
    JScrollPane scrollPane;
    public static StatusBarPanel statusBar;
    String newline = "\n";

    /**
     * The constructor reads args[0] through args[6], so starting with fewer than seven arguments
     * throws ArrayIndexOutOfBoundsException before the frame is shown.
     */
    static public void main (String args[]) {
        GlavniMenuFD frm = new GlavniMenuFD(args);
        frm.setVisible(true);
    }

    /**
     * Hiding first and then dispatching the closing event runs the windowClosing listener, which
     * mails logs, closes the connection and ends with System.exit(0), so this call does not return
     * to normal work.
     */
    public void zatvaraj() {
        f1.setVisible(false);
        f1.dispatchEvent(windowClosingEvent);
    }

    /**
     * Order matters here: settings must be loaded before the option fields are read, and the close
     * listener must be installed before the menu, whose screens may call zatvaraj.
     */
    public GlavniMenuFD(String[] args) {
        super.setTitle("Example Soft - " +
                       "Programski paket Fakturiranje");

        setSize(800, 600);
        // Centered at the 800x600 size now, and centered again after the content pane is set.
        Fun.center(this);

        f1 = this;
        f1.windowClosingEvent = new WindowEvent(this,
            WindowEvent.WINDOW_CLOSING);

        // A new status bar replaces the static one each time a frame is built, so code reading
        // statusBar always reaches the latest frame's bar.
        statusBar = new StatusBarPanel();

        // Fixed argument order: company, level, warehouse, store, year, status, operator.
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        // A failed load is only printed, and the option lookups below still run against whatever
        // IniXml.opcije then holds.
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        // Each missing key yields the literal "N/A" instead of null, so later string use does not
        // fail on absent settings.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        logopath = IniXml.opcije.get("logoFileMaticni", "N/A");

        // Swing runs window listeners before the default close operation, and the listener below
        // calls System.exit(0) itself after its cleanup.
        setDefaultCloseOperation(EXIT_ON_CLOSE);

        // Started once per frame and stopped with vege() in windowClosing.
        purger = new PurgeThread("purger");
        purger.start();


        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                System.out.println("Maticni windowClosing");

                // Settings are read again at close so database values reflect the current
                // configuration file; any failure here is swallowed and shutdown continues.
                try {
                    try {
                        IniXml.IniXml();
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }

                    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
                    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
                    dbUser = IniXml.opcije.get("dbUser", "N/A");
                    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
                }

                catch (Exception e1) {}
                // An empty default means no mail is sent unless debugMailTo is configured.
                String debugMailTo = IniXml.opcije.get("debugMailTo",
                    "");

                // Mail the log files before exiting if a recipient is configured
                if (debugMailTo.compareTo("") != 0) {
                    String lfn = "";
                    try {
                        String debugMailFrom = IniXml.opcije.get(
                            "debugMailFrom", "sender@mail.example");

                        String smtpMailSrv = IniXml.opcije.get(
                            "smtpMailSrv", "mail.example");

                        // The log stream is closed before sending so the file attached is
                        // complete, and rotation follows only after sendMail returns; since
                        // sendMail catches its own errors, rotation still happens when sending
                        // fails.
                        lfn = LogStdStreams.getLogFileName();
                        LogStdStreams.getLogStream().close();
                        sendMail(smtpMailSrv, debugMailFrom, debugMailTo,
                                 lfn);
                        LogStdStreams.rotate(lfn, 0);
                    }

                    catch (Exception e1) {}
                }

                // Each cleanup step has its own empty catch so one failure, such as a null
                // connection, does not keep the purger from stopping or the process from exiting.
                try {
                    con.close();
                }

                catch (Exception e1) {}

                try {
                    purger.vege();
                }

                catch (Exception e1) {}

                System.exit(0);
            }
        });

        // The menu object receives the arguments and this frame; its createMenuBar result becomes
        // the menu bar at the top of the single tab.
        Mat_menuFD mat_menu = new Mat_menuFD(args, f1);

        // Eight slots, of which only the first seven are filled from args; the array is used only
        // for the console trace below.
        String[] wparm = new String[] {
                         "", "", "", "", "", "", "", ""};
        wparm[0] = args[0];
        wparm[1] = args[1];
        wparm[2] = args[2];
        wparm[3] = args[3];
        wparm[4] = args[4];
        wparm[5] = args[5];
        wparm[6] = args[6];

        System.out.println("0-" + wparm[0]);
        System.out.println("1-" + wparm[1]);
        System.out.println("2-" + wparm[2]);
        System.out.println("3-" + wparm[3]);
        System.out.println("4-" + wparm[4]);
        System.out.println("5-" + wparm[5]);
        System.out.println("6-" + wparm[6]);

        tabbedpane = new JTabbedPane();

        // The only tab has an empty title, so with left placement it shows as a narrow unlabeled
        // tab.
        String name = "";
        JPanel p_maticni = getPanel(args, mat_menu.createMenuBar(args));
        name = "";
        // Same color the logo is drawn over in getPanel, so the image blends with the panel.
        p_maticni.setBackground(new Color(255, 255, 234));
        tabbedpane.add(name, p_maticni);

        // Postavi podatke na status bar
        statusBar.setPoduzece(w_poduzece);
        // Each setter rebuilds the summary line; setOj receives args[3] and clears the store
        // field, so that value shows under the Oj label.
        statusBar.setKorisnik(w_operater);
        statusBar.setGodina(w_godina);
        statusBar.setOj(w_trgovina);
        statusBar.setSkladiste(w_skladiste);
        // Leaves the bar empty and determinate until some task calls progOn or progBegin.
        statusBar.progOff();

        // Names in these constraints must match the keys used in contentPane.add below; the status
        // bar takes the bottom 18 pixels and the tabbed pane fills everything above it.
        String constraints[] = {"tabbedpane.top=form.top",
                               "tabbedpane.left=form.left",
                               "tabbedpane.right=form.right",
                               "tabbedpane.bottom=statusBar.top",
                               "statusBar.top=form.bottom-18",
                               "statusBar.left=form.left",
                               "statusBar.right=form.right"};

        XmFormLayout tfm = new XmFormLayout(constraints);
        tfm.setDebug(false);
        JPanel contentPane = new JPanel();
        contentPane.setLayout(tfm);
        contentPane.add("tabbedpane", tabbedpane);
        contentPane.add("statusBar", statusBar);
        this.setContentPane(contentPane);

        Fun.center(this);

        tabbedpane.addChangeListener(new TabChangeListener());
        tabbedpane.setSelectedIndex(0);

        tabbedpane.setTabPlacement(JTabbedPane.LEFT);
    }

    /**
     * Requires at least one tab, since getBackgroundAt(-1) would throw. Example: with tab 0 red
     * and tab 1 chosen, it reads tab 1's plain color, paints every tab with it, then paints tab 1
     * red.
     */
    private class TabChangeListener
        implements ChangeListener {

        public void stateChanged(ChangeEvent ce) {
            int iSelTab = tabbedpane.getSelectedIndex();
            Color unSelectedBackground = tabbedpane.getBackgroundAt(iSelTab);

            for (int i = 0; i < tabbedpane.getTabCount(); i++) {
                tabbedpane.setBackgroundAt(i, unSelectedBackground);
            }

            tabbedpane.setBackgroundAt(iSelTab, selTabColor);
        }
    }

    /**
     * Maps the source to a tab side; events from any other source leave the placement unchanged.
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

    public void itemStateChanged(ItemEvent e) {}

    /**
     * Status line with three regions: the session summary on the left, a colored message in the
     * center and a progress bar on the right.
     */
    public class StatusBarPanel extends JPanel {
        private JLabel left, center;
        private JProgressBar progress;
        /**
         * trgovina and oj are kept mutually exclusive by their setters, so at most one of them
         * appears in the summary.
         */
        private String poduzece, korisnik, godina, trgovina, oj, skladiste;

        public StatusBarPanel() {
            setBorder(BorderFactory.createLoweredBevelBorder());
            left = new JLabel(" ");
            center = new JLabel(" ");
            // The initial maximum of 32768 applies until progBegin sets a task-specific maximum.
            progress = new JProgressBar(0, 32768);
            progress.setValue(0);
            progress.setStringPainted(false);
            setLayout(new BorderLayout());
            add(left, BorderLayout.WEST);
            JPanel pnlCen = new JPanel();
            pnlCen.setLayout(new GridLayout(1, 1, 0, 0));
            center.setHorizontalAlignment(SwingConstants.CENTER);
            center.setBackground(Color.lightGray);
            pnlCen.add(center);
            add(pnlCen,
                BorderLayout.CENTER);
            add(progress,
                BorderLayout.EAST);

            poduzece = "";
            // Defaults to the operating system user until setKorisnik replaces it.
            korisnik = System.getProperty("user.name");
            godina = "";
            trgovina = "";
            oj = "";
            skladiste = "";
        }

        /**
         * Indeterminate mode suits work of unknown length; progOff or progBegin switches it back.
         */
        public void progOn() {
            progress.setIndeterminate(true);
        }

        public void progOff() {
            progress.setIndeterminate(false);
            progress.setValue(0);
        }

        /**
         * Call before progSet; for example progBegin(200) followed by progSet(50) fills a quarter
         * of the bar.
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
         * Blanks only the summary; the next setter call rebuilds it from the stored fields.
         */
        public void clear() {
            left.setText(" ");
        }

        public void errclear() {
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
         * Fields must not be null, since compareTo would throw. Example: company "12", user "op1"
         * and all others empty give "Poduzeće: 12  Korisnik: op1 ", with two spaces because each
         * part ends with a space and the next starts with one.
         */
        public void srefresh() {
            String lf = "";
            if (poduzece.compareTo("") != 0) {
                lf = lf + "Poduzeće: " + poduzece.trim() + " ";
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
                lf = lf + " Skladište: " + skladiste.trim() + " ";

            }
            left.setText(lf);
        }

        /**
         * info, warning and error share the center label and differ only in text color: black,
         * magenta and red; errclear blanks it.
         */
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
    }

    PurgeThread purger;

    /**
     * args is final because the button listener writes into it; the write changes the caller's
     * array, though the operator was already copied to w_operater.
     */
    private JPanel getPanel(final String[] args, JMenuBar m1) {
        JPanel w_panel = new JPanel() {
                             // The logo is drawn first at (200,400) over the panel color, and the
                             // panel is then marked non-opaque so super.paintComponent does not
                             // fill the background over it.
                             public void paintComponent(Graphics g) {
                                 g.drawImage(logo.getImage(),
                                             200,
                                             400,
                                             new Color(255, 255, 234)
                                             , null);
                                 setOpaque(false);
                                 super.paintComponent(g);
                             }
                         };
        JPanel textControlsPane1 = new JPanel();
        // Pins the menu bar to the top-left corner of a 700 by 22 pixel strip.
        String wconstraints0[] = {
                                 "m1.top=form.top",
                                 "m1.left=form.left"
        };
        XmFormLayout mfm0 = new XmFormLayout(wconstraints0);
        mfm0.setDebug(false);
        textControlsPane1.setLayout(mfm0);

        textControlsPane1.add("m1",
                              m1);

        textControlsPane1.setPreferredSize(new Dimension(700,
            22));

        JButton JB_ok = new JButton("Promijena operatera");
        JB_ok.setMnemonic(KeyEvent.VK_O);
        JB_ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
                try {
                    System.out.println("Prije promjene op - 001");
                    // The seventh argument is replaced with the target screen name before the
                    // authorization check.
                    args[6] = "PromjenaOpFD";
                    // When authorization fails nothing happens; when PromjenaOpFD.main throws, the
                    // frame is shown again so the user is not left without a window.
                    if (Autorizacija.Autorizacija(args)) {
                        try {
                            f1.setVisible(false);
                            System.out.println("Prije promjene op");
                            PromjenaOpFD.main(f1);
                        }

                        catch (Exception ep) {
                            ep.printStackTrace();
                            f1.setVisible(true);
                        }
                    }
                }

                catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        // Places the button 50 pixels above the bottom edge and 10 pixels from the left, below the
        // menu strip.
        String constraints1[] = {
                                "textControlsPane1.top=form.top",
                                "textControlsPane1.left=form.left",
                                "textControlsPane1.right=form.right",
                                "JB_ok.top=form.bottom-50",
                                "JB_ok.left=form.left+10"
        };
        XmFormLayout mfm1 = new XmFormLayout(constraints1);
        mfm1.setDebug(false);
        w_panel.setLayout(mfm1);
        w_panel.add("textControlsPane1",
                    textControlsPane1);
        w_panel.add("JB_ok", JB_ok);

        return w_panel;
    }

    /**
     * Builds a session using SMTP on port 25 with authentication and STARTTLS, then sends a text
     * part with four attachments: the given log file and three fixed files from the working
     * directory. Any failure, including a missing file, is printed and swallowed, so the caller
     * cannot tell whether mail was sent.
     */
    public void sendMail(String smtpMailSrv, String debugMailFrom,
                         String debugMailTo, String fileattach) {
        try {
            Date now = new Date();

            Properties fMailServerConfig = new Properties();
            fMailServerConfig.put("mail.host", smtpMailSrv);
            fMailServerConfig.put("mail.from", debugMailFrom);
            fMailServerConfig.put("mail.transport.protocol", "smtp");
            fMailServerConfig.put("mail.smtp.host", smtpMailSrv);
            fMailServerConfig.put("mail.smtp.port", "25");

            // These turn on SMTP authentication and STARTTLS for the session.
            fMailServerConfig.put("mail.smtp.auth", "true");
            fMailServerConfig.put("mail.smtp.starttls.enable", "true");
            Session session = Session.getInstance(fMailServerConfig,
                new MyAuthenticator(debugMailFrom, ""));

            Transport trans = null;

            trans = session.getTransport("smtp");
            trans.connect(smtpMailSrv, debugMailFrom, "");
            // create a message
            MimeMessage message = new MimeMessage(session);

            // set the from and to address
            message.setFrom(new
                            InternetAddress((String) fMailServerConfig.get(
                "mail.from")));
            message.addRecipient(Message.RecipientType.TO,
                                 new
                                 InternetAddress(debugMailTo));

            // Setting the Subject
            message.setSubject("Eclipse pum pum at " +
                               Fun.FormatDate(now, "dd.MM.yyyy  kk:mm:ss") +
                               " from " +
                               System.getProperty("user.name"));

            MimeBodyPart mbp1 = new MimeBodyPart();
            mbp1.setText("Evo log files");

            MimeBodyPart attachment = new MimeBodyPart();

            // The path is used both to read the file and as the attachment name, so the name
            // includes any directory part.
            FileDataSource fds = new FileDataSource(fileattach);
            attachment.setDataHandler(new DataHandler(fds));
            attachment.setFileName(fileattach);

            MimeBodyPart attachment1 = new MimeBodyPart();

            // Resolved relative to the working directory; if the file is absent, reading it during
            // send raises an exception and no message goes out.
            FileDataSource fds1 = new
                FileDataSource("BlueIIS.xml");
            attachment1.setDataHandler(new DataHandler(fds1));
            attachment1.setFileName(
                "BlueIIS.xml");

            MimeBodyPart attachment2 = new MimeBodyPart();

            FileDataSource fds2 = new
                FileDataSource("logger.dtd");
            attachment2.setDataHandler(new DataHandler(fds2));
            attachment2.setFileName(
                "logger.dtd");

            MimeBodyPart attachment3 = new MimeBodyPart();

            FileDataSource fds3 = new
                FileDataSource("logger.xsl");
            attachment3.setDataHandler(new DataHandler(fds3));
            attachment3.setFileName("logger.xsl");

            // set the multipart

            Multipart mp = new MimeMultipart();

            mp.addBodyPart(mbp1);
            mp.addBodyPart(attachment);
            mp.addBodyPart(attachment1);
            mp.addBodyPart(attachment2);
            mp.addBodyPart(attachment3);

            // add the multipart to the message
            message.setContent(mp);

            // Send the message.

            Transport.send(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same user and password every time the mail session asks for credentials.
     */
    public class MyAuthenticator
        extends javax.mail.Authenticator {
        String user = null;
        String pass = null;

        public MyAuthenticator(String user, String pass) {
            this.user = user;
            this.pass = pass;
        }

        public PasswordAuthentication getPasswordAuthentication() {
            return new PasswordAuthentication(user, pass);
        }
    }
}
