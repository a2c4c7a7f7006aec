/*
 * Builds and runs the main window of a menu-driven desktop application. main copies seven session
 * values from its arguments into static fields, reads settings through IniXml, builds the menu bar
 * and a content pane with a status bar, and shows the frame. The menu items report to the single
 * actionPerformed handler. It matches the clicked item's label, copies the session values into
 * fresh argument arrays and asks Autorizacija about the program key in slot 6. It then starts the
 * chosen module's static main or shows the refusal dialog from Greska. Both exit paths, the
 * "Izlaz" item and the window-closing listener, can shut down an HSQLDB database and mail the log
 * file before the process ends.
 */
package hr.obradex.mpvp.maticni;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import hr.obradex.bl.bl01p01.Bl01p01;
import hr.obradex.bl.bl02p01.Bl02p01;
import hr.obradex.bl.bl03p01.Bl03p01;
import hr.obradex.bl.bl04p01.Bl04p01;
import hr.obradex.bl.bl10p01.Bl10p01;
import hr.obradex.bl.bl10p01.Bl10p02;
import hr.obradex.bl.bl10p01.Bl10p03;
import hr.obradex.bl.bl10p01.Bl10p05;
import hr.obradex.bl.bl10p01.Bl10p06;
import hr.obradex.bl.bl10p01.Bl10p08;
import hr.obradex.gk.gk01p01.Gk01p01;
import hr.obradex.gk.gk03p01.Gk03p01;
import hr.obradex.gk.gk04p01.Gk04p01;
import hr.obradex.gk.gk05p01.Gk05p01;
import hr.obradex.gk.gk06p01.Gk06p01;
import hr.obradex.gk.gk06p01.Gk06p01_100;
import hr.obradex.gk.gk06p01.Gk06p02;
import hr.obradex.gk.gk06p01.Gk06p03;
import hr.obradex.gk.gk07p01.Gk07p01_100;
import hr.obradex.gk.gk07p01.Gk07p01_200;
import hr.obradex.gk.gk08p01.Gk08p01;
import hr.obradex.gk.gk09p01.Gk09p01;
import hr.obradex.gk.gk10p01.Gk10p01;
import hr.obradex.gk.gk10p01.Gk10p02;
import hr.obradex.li.li01p01.Li01p01;
import hr.obradex.li.li01p02.Li01p02;
import hr.obradex.li.li01p03.Li01p03;
import hr.obradex.li.li01p04.Li01p04;
import hr.obradex.li.li02p01.Li02p01;
import hr.obradex.li.li02p01.Li02p01_8;
import hr.obradex.li.li02p02.Li02p02;
import hr.obradex.li.li03p01.Li03p01;
import hr.obradex.li.li03p01.Li03p02;
import hr.obradex.li.li03p01.Li03p03;
import hr.obradex.li.li03p01.Li03p04;
import hr.obradex.li.li04p01.Li04p01;
import hr.obradex.li.li04p01.Li04p02;
import hr.obradex.li.li04p01.Li04p03;
import hr.obradex.li.li04p01.Li04p04;
import hr.obradex.li.li04p01.Li04p05;
import hr.obradex.li.li04p01.Li04p06;
import hr.obradex.li.li04p01.Li04p07;
import hr.obradex.li.li04p01.Li04p08;
import hr.obradex.li.li04p01.Li04p09;
import hr.obradex.li.li04p01.Li04p10;
import hr.obradex.li.li04p01.Li04p11;
import hr.obradex.li.li04p01.Li04p12;
import hr.obradex.li.li04p01.Li04p13;
import hr.obradex.li.li04p01.Li04p14;
import hr.obradex.li.li04p01.Li04p15;
import hr.obradex.li.li04p01.Li04p16;
import hr.obradex.li.li05p01.Li05p01;
import hr.obradex.li.li05p01.Li05p02;
import hr.obradex.li.li05p01.Li05p03;
import hr.obradex.li.li05p01.Li05p04;
import hr.obradex.li.li05p01.Li05p05;
import hr.obradex.li.li05p01.Li05p06;
import hr.obradex.li.li05p01.Li05p07;
import hr.obradex.li.li05p01.Li05p08;
import hr.obradex.li.li05p01.Li05p09;
import hr.obradex.li.li05p01.Li05p10;
import hr.obradex.li.li05p01.Li05p11;
import hr.obradex.li.li05p01.Li05p12;
import hr.obradex.li.li05p01.Li05p13;
import hr.obradex.li.li05p01.Li05p14;
import hr.obradex.li.li05p01.Li05p15;
import hr.obradex.li.li05p01.Li05p16;
import hr.obradex.li.li06p01.Li06p01;
import hr.obradex.li.li06p01.Li06p02;
import hr.obradex.li.li06p01.Li06p03;
import hr.obradex.li.li06p01.Li06p04;
import hr.obradex.mpvp.mp04p01.Mp04p01;
import hr.obradex.mpvp.mp06p01.Mp06p01;
import hr.obradex.mpvp.mp07p01.Mp07p01;
import hr.obradex.mpvp.mp08p01.Mp08p01;
import hr.obradex.mpvp.mp08p01.Mp08p01_7;
import hr.obradex.mpvp.mp09p01.Mp09p01;
import hr.obradex.mpvp.mp10p01.Mp10p01;
import hr.obradex.mpvp.mp11p01.Mp11p01;
import hr.obradex.mpvp.mp12p01.Mp12p01;
import hr.obradex.mpvp.mp13p01.Mp13p01;
import hr.obradex.mpvp.mp14p01.Mp14p01;
import hr.obradex.mpvp.mp15p01.Mp15p01;
import hr.obradex.mpvp.mp16p01.Mp16p01;
import hr.obradex.mpvp.mp17p01.Mp17p01;
import hr.obradex.mpvp.mp19p01.Mp19p01;
import hr.obradex.mpvp.mp20p01.Mp20p01;
import hr.obradex.mpvp.mp23p01.Mp23p01;
import hr.obradex.mpvp.mp24p01.Mp24p01;
import hr.obradex.mpvp.mp25p01.Mp25p01;
import hr.obradex.mpvp.mp26p01.Mp26p01;
import hr.obradex.mpvp.mp27p01.Mp27p01;
import hr.obradex.mpvp.mp28p01.Mp28p01;
import hr.obradex.mpvp.mp29p01.Mp29p01;
import hr.obradex.mpvp.mp29p01.Mp29p01_10;
import hr.obradex.mpvp.mp29p01.Mp29p01_11;
import hr.obradex.mpvp.mp29p01.Mp29p01_12;
import hr.obradex.mpvp.mp30p01.Mp30p01;
import hr.obradex.mpvp.mp30p01.Mp30p01_10;
import hr.obradex.mpvp.mp31p01.Mp31p01;
import hr.obradex.mpvp.mp32p01.Mp32p01;
import hr.obradex.mpvp.mp32p01.Mp32p01_14;
import hr.obradex.mpvp.mp33p01.Mp33p01;
import hr.obradex.mpvp.mp34p01.Mp34p01_1b;
import hr.obradex.mpvp.mp34p01.Mp34p01_30b;
import hr.obradex.mpvp.mp34p01.Mp34p01_3b;
import hr.obradex.mpvp.mp34p01.Mp34p02_1;
import hr.obradex.mpvp.mp35p01.Mp35p01;
import hr.obradex.mpvp.mp35p01.Mp35p01_10;
import hr.obradex.mpvp.mp35p01.Mp35p01_11;
import hr.obradex.mpvp.mp35p01.Mp35p01_12;
import hr.obradex.mpvp.mp35p01.Mp35p01_13;
import hr.obradex.mpvp.mp35p01.Mp35p01_14;
import hr.obradex.mpvp.mp35p01.Mp35p01_15;
import hr.obradex.mpvp.mp35p01.Mp35p01_16;
import hr.obradex.mpvp.mp35p01.Mp35p01_17;
import hr.obradex.mpvp.mp35p01.Mp35p01_18;
import hr.obradex.mpvp.mp35p01.Mp35p01_30;
import hr.obradex.mpvp.mp36p01.Mp36p01;
import hr.obradex.mpvp.mp36p01.Mp36p01_1;
import hr.obradex.mpvp.mp37p01.Mp37p01_1;
import hr.obradex.mpvp.mp37p01.Mp37p01_3;
import hr.obradex.mpvp.mp38p01.Mp38p01;
import hr.obradex.mpvp.mp39p01.Mp39p02_4;
import hr.obradex.mpvp.pd01p01.Pd01p01;
import hr.obradex.mpvp.pd01p01.Pd01p01_99;
import hr.obradex.mpvp.pd01p01.Pd02p01;
import hr.obradex.mpvp.vp01p01.Vp01p01;
import hr.obradex.mpvp.vp01p02.Vp01p02;
import hr.obradex.mpvp.vp01p04.Vp01p04_10;
import hr.obradex.mpvp.vp01p04.Vp01p04_11;
import hr.obradex.mpvp.vp01p04.Vp01p04_12;
import hr.obradex.mpvp.vp01p04.Vp01p04_16;
import hr.obradex.mpvp.vp01p04.Vp01p04_17;
import hr.obradex.mpvp.vp01p04.Vp01p04_3;
import hr.obradex.mpvp.vp01p04.Vp01p04_4;
import hr.obradex.mpvp.vp01p04.Vp01p04_9;
import hr.obradex.mpvp.vp02p01.Vp02p01;
import hr.obradex.mpvp.vp03p01.Vp03p01;
import hr.obradex.mpvp.vp03p01.Vp03p02;
import hr.obradex.mpvp.vp03p01.Vp03p03;
import hr.obradex.mpvp.vp03p01.Vp03p04;
import hr.obradex.mpvp.vp03p01.Vp03p05;
import hr.obradex.mpvp.vp03p01.Vp03p06;
import hr.obradex.mpvp.vp03p10.Vp03p10;
import hr.obradex.mpvp.vp04p01.Vp04p01;
import hr.obradex.mpvp.vp04p01.Vp04p02;
import hr.obradex.mpvp.vp05p01.Vp05p01;
import hr.obradex.mpvp.vp06p01.Vp06p01;
import hr.obradex.mpvp.vp06p01.Vp06p01_14;
import hr.obradex.mpvp.vp06p02.Vp06p02;
import hr.obradex.mpvp.vp06p02.Vp06p02_1;
import hr.obradex.mpvp.vp07p01.Vp07p01;
import hr.obradex.mpvp.vp07p02.Vp07p02;
import hr.obradex.mpvp.vp07p03.Vp07p03_1;
import hr.obradex.mpvp.vp07p03.Vp07p03_2;
import hr.obradex.mpvp.vp07p03.Vp07p03_3;
import hr.obradex.mpvp.vp07p03.Vp07p03_4;
import hr.obradex.mpvp.vp07p03.Vp07p03_5;
import hr.obradex.mpvp.vp07p03.Vp07p03_6;
import hr.obradex.mpvp.vp07p04.Vp07p04;
import hr.obradex.mpvp.vp07p05.Vp07p05;
import hr.obradex.mpvp.vp08p01.Vp08p01;
import hr.obradex.mpvp.vp09p01.Vp09p01;
import hr.obradex.mpvp.vp09p02.Vp09p02_10;
import hr.obradex.mpvp.vp10p01.Vp10p01;
import hr.obradex.mpvp.vp10p01.Vp10p01_10;
import hr.obradex.mpvp.vp10p02.Vp10p02_4;
import hr.obradex.mpvp.vp10p03.Vp10p03_4;
import hr.obradex.od.od50p01.Od50p01;
import hr.obradex.od.od50p01.Od50p02;
import hr.obradex.od.od50p01.Od50p03;
import hr.obradex.od.od50p01.Od50p04;
import hr.obradex.od.od50p01.Od50p05;
import hr.obradex.od.od50p01.Od50p06;
import hr.obradex.od.od50p01.Od50p07;
import hr.obradex.od.od50p01.Od50p08;
import hr.obradex.od.od50p01.Od50p09;
import hr.obradex.od.od50p01.Od50p10;
import hr.obradex.od.od50p01.Od50p11;
import hr.obradex.od.od50p01.Od50p12;
import hr.obradex.od.od50p01.Od50p13;
import hr.obradex.sd.sd05p01.Sd05p01;
import hr.obradex.sd.sd05p02.Sd05p03;
import hr.obradex.sd.sd05p02.Sd05p05;
import hr.obradex.sd.sd05p02.Sd05p06;
import hr.obradex.sd.sd06p01.Sd06p01;
import hr.obradex.sd.sd06p01.Sd06p02;
import hr.obradex.sd.sd06p01.Sd06p03;
import hr.obradex.sd.sd06p01.Sd06p04;
import hr.obradex.sd.sd06p01.Sd06p05;
import hr.obradex.sd.sd06p01.Sd06p07;
import hr.obradex.sd.sd06p01.Sd06p11;
import hr.obradex.sd.sd06p01.Sd06p12;
import hr.obradex.sd.sd06p01.Sd06p13;
import hr.obradex.sd.sd06p01.Sd06p14;
import hr.obradex.sd.sd09p01.Sd09p01;
import hr.obradex.sd.sd09p02.Sd09p02;
import hr.obradex.sd.sd10p01.Sd10p01;
import hr.obradex.sk.sk01p01.Sk01p01_10;
import hr.obradex.sk.sk01p02.Sk01p02;
import hr.obradex.sk.sk01p03.Sk01p03;
import hr.obradex.sk.sk01p03.Sk01p03_2;
import hr.obradex.sk.sk01p03.Sk01p03_4;
import hr.obradex.sk.sk02p01.Sk02p01;
import hr.obradex.sk.sk03p01.Sk03p01;
import hr.obradex.sk.sk03p02.Sk03p02;
import hr.obradex.sk.sk04p01.Sk04p01;
import hr.obradex.sk.sk05p01.Sk05p01;
import hr.obradex.sk.sk05p02.Sk05p03;
import hr.obradex.sk.sk05p02.Sk05p04;
import hr.obradex.sk.sk05p02.Sk05p05;
import hr.obradex.sk.sk05p02.Sk05p06;
import hr.obradex.sk.sk05p02.Sk05p07;
import hr.obradex.sk.sk06p01.Sk06p01;
import hr.obradex.sk.sk06p01.Sk06p02;
import hr.obradex.sk.sk06p01.Sk06p03;
import hr.obradex.sk.sk06p01.Sk06p04;
import hr.obradex.sk.sk06p01.Sk06p05;
import hr.obradex.sk.sk06p01.Sk06p06;
import hr.obradex.sk.sk06p01.Sk06p07;
import hr.obradex.sk.sk06p01.Sk06p08;
import hr.obradex.sk.sk06p01.Sk06p09;
import hr.obradex.sk.sk06p01.Sk06p10;
import hr.obradex.sk.sk06p01.Sk06p11;
import hr.obradex.sk.sk06p01.Sk06p12;
import hr.obradex.sk.sk06p01.Sk06p13;
import hr.obradex.sk.sk06p01.Sk06p14;
import hr.obradex.sk.sk06p01.Sk06p15;
import hr.obradex.sk.sk06p01.Sk06p17;
import hr.obradex.sk.sk06p01.Sk06p18;
import hr.obradex.sk.sk07p01.Sk07p01;
import hr.obradex.sk.sk08p01.Sk08p01_1;
import hr.obradex.sk.sk08p01.Sk08p02_1;
import hr.obradex.sk.sk08p01.Sk08p03_1;
import hr.obradex.sk.sk08p01.Sk08p04;
import hr.obradex.sk.sk08p01.Sk08p05_1;
import hr.obradex.sk.sk09p01.Sk09p01;
import hr.obradex.sk.sk09p02.Sk09p02;
import hr.obradex.sk.sk10p01.Sk10p01;
import hr.obradex.sk.sk10p02.Sk10p02;
import hr.obradex.sk.sk10p03.Sk10p03;
import hr.obradex.sk.sk10p04.Sk10p04;
import hr.obradex.sk.sk12p01.Sk12p01;
import hr.obradex.util.IniXml;
import hr.obradex.util.logging.LogStdStreams;
import java.sql.DriverManager;
import java.sql.Statement;
import hr.obradex.mpvp.mp01p01.Mp01p01;
import hr.obradex.mpvp.mp02p01.Mp02p01;
import hr.obradex.mpvp.mp03p01.Mp03p01;
import hr.obradex.mpvp.mp05p01.Mp05p01;
import hr.obradex.mpvp.mp18p01.Mp18p01;
import hr.obradex.mpvp.mp21p01.Mp21p01;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * One frame acts as menu builder, click dispatcher and launcher. The static fields below are its
 * shared state: the session values, the database settings and the status bar reached by main and
 * by the close paths.
 */
public class Maticni extends MyJFrame implements ActionListener, ItemListener {
    
    public static String w_prghelp = "Menu";
    /**
     * main overwrites these session statics from its first seven arguments, in the order
     * w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater. createMenuBar
     * and actionPerformed copy them into slots 0 to 6 of the argument arrays given to modules. The
     * "0" defaults apply only if those copies are taken before main has assigned them.
     */
    public static String w_poduzece = "0";
    public static String w_nivo = "0";
    public static String w_skladiste = "0";
    public static String w_trgovina = "0";
    public static String w_godina = "0";
    public static String w_status = "0";
    /**
     * w_operater goes into slot 6 of the module arrays xx and wparm, but never into par, where
     * slot 6 carries the program key for Autorizacija instead.
     */
    public static String w_operater = "";
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String logopath = "";
    public static String pdfDirectory = "";
    /**
     * Connection settings are read from IniXml in main and read again on each exit path. An absent
     * key yields "N/A", which contains no "hsqldb", so the database shutdown step is skipped.
     */
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    /**
     * The static connection is used only by the exit paths shown here. Each path opens it just to
     * send SHUTDOWN to HSQLDB and then closes it. It stays null if neither path reached
     * getConnection.
     */
    public static Connection con;
    public static int wbrojac = 0;
    protected JLabel poruka;
    /**
     * Set to this in the constructor, so Greska can name the frame as its dialog owner and
     * Perform_PromjenaOp can hide and re-show it.
     */
    Maticni f1;
    /**
     * This thirteen-slot array goes to Autorizacija and is used only by the Perform_ methods.
     * createMenuBar fills slots 0 to 5 once, and each Perform_ method overwrites slot 6 with its
     * program key just before the check. actionPerformed declares a local par that shadows this
     * field.
     */
    public String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
    public Autorizacija aprg;
    /**
     * The Perform_ methods hand this seventeen-slot array to module main methods. Slots 0 to 6 are
     * a snapshot of the w_ statics taken in createMenuBar, so later changes to those statics do
     * not reach it. The arrays actionPerformed builds are refreshed on every click instead.
     */
    public String[] wparm = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    JTextArea output;
    JScrollPane scrollPane;
    /**
     * Static and assigned only in createContentPane, so it is null until that method has run. main
     * must build the content pane before it calls any setter on it.
     */
    public static StatusBarPanel statusBar;
    String newline = "\n";

    /**
     * Only titles the frame and sets its size to 800 by 600. The menus and content are attached
     * afterwards by main, through createMenuBar and createContentPane.
     */
    public Maticni() {
        super.setTitle("Acme Poslovni Programi");
        setSize(800, 600);
        f1 = this;
    }

    /**
     * Builds seven top-level menus. Each JMenuItem here registers this frame as its
     * ActionListener, and the item's label is the only key actionPerformed uses to pick a module.
     * Renaming a label here without changing the matching test in actionPerformed leaves that item
     * doing nothing when clicked.
     */
    public JMenuBar createMenuBar() {
        // This snapshot runs once, when main builds the menu bar. The Perform_ methods keep seeing
        // these values even if the w_ statics change afterwards.
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        // wparm gets the operator in slot 6. par keeps slot 6 free for the program key that each
        // Perform_ method writes before asking Autorizacija.
        wparm[0] = w_poduzece;
        wparm[1] = w_nivo;
        wparm[2] = w_skladiste;
        wparm[3] = w_trgovina;
        wparm[4] = w_godina;
        wparm[5] = w_status;
        wparm[6] = w_operater;
        aprg = new Autorizacija();
        JMenuBar menuBar = new JMenuBar();
        JMenu menu = new JMenu("Matični");
        // Alt+M opens this menu. Mnemonics only move focus and open menus; the items still
        // dispatch through actionPerformed.
        menu.setMnemonic(KeyEvent.VK_M);
        menu.getAccessibleContext().setAccessibleDescription(
                "The only menu in this program that has menu items");
        menuBar.add(menu);
        // Submenus are plain JMenu objects with no listener, so only the leaf JMenuItems reach
        // actionPerformed. That is why a submenu can share a leaf's label, as "Artikli" does here,
        // without triggering anything itself.
        JMenu submenu = new JMenu("Artikli");
        submenu.setMnemonic(KeyEvent.VK_S);
        // Routed by actionPerformed to Perform_Mp21p01, which uses the field arrays rather than
        // the per-click ones.
        JMenuItem menuItem = new JMenuItem("Artikli");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Robne grupe");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Stope otpisa");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        // Opens Mp19p01 through Perform_Mp19p01_Mp21p01, with Mp21p01 named as the target in wparm
        // slot 7.
        menuItem = new JMenuItem("Konfiguracija unosa artikala");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
        // Built with mnemonic P and also given Alt+P as an accelerator. The shortcut fires
        // actionPerformed with this item as its source even while the menu is closed.
        menuItem = new JMenuItem("Programi", KeyEvent.VK_P);
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.ALT_MASK));
        menuItem.getAccessibleContext().setAccessibleDescription("This doesn't really do anything");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menuItem = new JMenuItem("Operateri");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        // The handler for this item hides the whole frame before starting the operator change. See
        // Perform_PromjenaOp.
        menuItem = new JMenuItem("Promjena Operatera");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menuItem = new JMenuItem("Skladišta");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        // This submenu and its first item share the label "Poduzeća". Only the item dispatches, to
        // Perform_Mp05p01.
        submenu = new JMenu("Poduzeća");
        menuItem = new JMenuItem("Poduzeća");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Org. jedinice");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
        submenu = new JMenu("Porezi");
        submenu.setMnemonic(KeyEvent.VK_S);
        menuItem = new JMenuItem("Porezi");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Porezne stope");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
        menuItem = new JMenuItem("Vrste plaćanja");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        submenu = new JMenu("Županije,općine,...");
        menuItem = new JMenuItem("Županije");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Općine");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
        menuItem = new JMenuItem("Mjesta");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
        // Checked against the Mp08p01 key. The "Promjena šifre partnera" item below uses its own
        // key, Mp08p01_7, so rights to the two are granted separately.
        menuItem = new JMenuItem("Partneri");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        // The submenu and its first item share the label "Brojevi dokumenata". The item opens
        // Mp13p01, and "Vrste dokumenta" opens Mp12p01.
        submenu = new JMenu("Brojevi dokumenata");
        menuItem = new JMenuItem("Brojevi dokumenata");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Vrste dokumenta");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
        menuItem = new JMenuItem("Trgovine");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menuItem = new JMenuItem("Kase");
        menuItem.addActionListener(this);
        menu.add(menuItem);

        // actionPerformed handles this label in its own branch; nothing else in the menu shares
        // it.
        menuItem = new JMenuItem("Vrste prometa");
        menuItem.addActionListener(this);
        menu.add(menuItem);

        // Both "Unos CHK-ova" and "Promjena šifre partnera" end up inside this submenu. Adding the
        // same JMenu to menu a second time leaves a single entry.
        submenu = new JMenu("Konfiguracija");
        submenu.setMnemonic(KeyEvent.VK_S);
        menuItem = new JMenuItem("Unos CHK-ova");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
        menuItem = new JMenuItem("Promjena šifre partnera");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
        menuItem = new JMenuItem("Valute");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menuItem = new JMenuItem("Tečajna lista");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menuItem = new JMenuItem("Matični o virmanima");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menuItem = new JMenuItem("Tipovi virmana");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menuItem = new JMenuItem("Ugovori VP");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        // The separator keeps "Izlaz", the item that ends the process, apart from the data entries
        // above it.
        menu.addSeparator();
        // actionPerformed tests this label first. That branch ends in System.exit(0), so none of
        // the later tests run for it.
        menuItem = new JMenuItem("Izlaz");
        menuItem.setMnemonic(KeyEvent.VK_I);
        menuItem.addActionListener(this);
        menu.add(menuItem);



        // The Maloprodaja menu uses mnemonic N, since M is already taken by "Matični" on the same
        // menu bar.
        menu = new JMenu("Maloprodaja");
        menu.setMnemonic(KeyEvent.VK_N);
        menu.getAccessibleContext().setAccessibleDescription(
                "This menu does nothing");
        menuBar.add(menu);
        // Opens Mp25p01. Two configuration items below pass that same name to Mp19p01 as their
        // target.
        menuItem = new JMenuItem("Prijemni list");
        menuItem.addActionListener(this);
        menu.add(menuItem);



        // "Konfiguracija unosa primke" and "Konfiguracija štampe primke" both open Mp19p01 and
        // differ only in what they pass in slots 7 and 8. "Konfiguracija kalkulacija" and "Vrste
        // kalkulacija" open modules of their own.
        submenu = new JMenu("Konfiguracija primke");
        submenu.setMnemonic(KeyEvent.VK_S);
        menuItem = new JMenuItem("Konfiguracija unosa primke");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Konfiguracija kalkulacija");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Vrste kalkulacija");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Konfiguracija štampe primke");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);


        // Three report items, each checked under its own key: Mp26p01, Mp27p01 and Mp28p01.
        submenu = new JMenu("Rekapitulacije");
        submenu.setMnemonic(KeyEvent.VK_R);
        menuItem = new JMenuItem("Rekapitulacija primki");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Rekapitulacija primki po vr.prom");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Rekapitulacija ulaza po robnim grupama");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
        // Four of these five items are checked against the single key Mp29p01, so one grant opens
        // the book and its three day and type summaries. The configuration item is checked against
        // Mp19p01.
        submenu = new JMenu("Knjiga popisa");
        submenu.setMnemonic(KeyEvent.VK_K);
        menuItem = new JMenuItem("Održavanje knjige popisa");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Rekapitulacija prometa po danima");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Rekapitulacija prometa po danima - detaljno");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Rekapitulacija prometa po vrstama prometa");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Konfiguracija knjige popisa");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
        // The submenu and its first item are both labelled "Inventura". Only the item dispatches,
        // to Mp30p01; "Inventura VP" in Veleprodaja is a different label and so a different
        // branch.
        submenu = new JMenu("Inventura");
        submenu.setMnemonic(KeyEvent.VK_I);
        menuItem = new JMenuItem("Inventura");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Inventurni elaborat MP");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Konfiguracija unosa inventure");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        // Opens Mp30p01_10 under its own key, separate from the Mp30p01 key of the stock-count
        // item.
        menuItem = new JMenuItem("Punjenje inventure u stanje zaliha");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
        submenu = new JMenu("Zalihe");
        submenu.setMnemonic(KeyEvent.VK_I);
        // Opens Mp33p01; the handler also passes the module name in slot 7 and a label fragment in
        // slot 8.
        menuItem = new JMenuItem("Stanje zaliha");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
        submenu = new JMenu("Zapisnik o promijeni cijena");
        submenu.setMnemonic(KeyEvent.VK_I);
        menuItem = new JMenuItem("Zapisnik o promijeni cijena");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
        // Cijenik and "Kartica cijene" open different classes under different keys, Mp32p01 and
        // Mp32p01_14.
        submenu = new JMenu("Cijenici");
        submenu.setMnemonic(KeyEvent.VK_I);
        menuItem = new JMenuItem("Cijenik");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Kartica cijene");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
        // Each of these four items is checked under a key equal to the class it starts:
        // Mp34p01_3b, Mp34p01_30b, Mp34p02_1 and Mp34p01_1b.
        submenu = new JMenu("Prijenosi");
        submenu.setMnemonic(KeyEvent.VK_I);
        menuItem = new JMenuItem("Prijenos cijena na kase");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Prijenos cijena na kase - karakter");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Zapisnik sa kase");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Prihvat Z-obračuna");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
        // Eleven items. "Kontrolna traka" opens Mp35p01, the others open Mp35p01_10 to Mp35p01_18
        // or Mp35p01_30, each under a key equal to its class name.
        submenu = new JMenu("Rekapitulacije prometa");
        submenu.setMnemonic(KeyEvent.VK_I);
        menuItem = new JMenuItem("Kontrolna traka");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        // Matching compares whole labels, so "Promet po danima" stays apart from "Promet po danima
        // - SK" and "Promet po danima - SD" in Knjigovodstvo.
        menuItem = new JMenuItem("Promet po danima");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Promet po kasama");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Rekapitulacija prometa po intervalima za artikle");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Rekapitulacija prometa po artiklima za interval");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Rekapitulacija prometa po intervalima za PLU-ove");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Rekapitulacija prometa po PLU-ovima za intervale");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Rekapitulacija poreza za promet");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Rekapitulacija prometa po dobavljaču");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Rekapitulacija prometa po robnim grupama za interval");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Unos dnevnog prometa po artiklima");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
        // Stock and price tidy-up items open Mp36p01 and Mp36p01_1, each under its own key.
        submenu = new JMenu("Sređivanje podataka");
        submenu.setMnemonic(KeyEvent.VK_I);
        menuItem = new JMenuItem("Sređivanje cijena");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Sređivanje zaliha");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
        // The two card items open Mp37p01_1 and Mp37p01_3. The supplier cumulative item opens
        // Mp38p01.
        submenu = new JMenu("Razne liste");
        submenu.setMnemonic(KeyEvent.VK_I);
        menuItem = new JMenuItem("Robna kartica");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Robna kartica za partnera");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Kumulativ dobavljača - MP");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);

        // The Veleprodaja menu is given mnemonic V; the "Obračun PDV-a" menu built later is given
        // V as well.
        menu = new JMenu("Veleprodaja");
        menu.setMnemonic(KeyEvent.VK_V);
        menu.getAccessibleContext().setAccessibleDescription(
                "Veleprodaja");
        menuBar.add(menu);
        // The " - VP" suffix keeps this label different from "Prijemni list" in Maloprodaja,
        // because routing is by exact label text.
        menuItem = new JMenuItem("Prijemni list - VP");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        // The trailing space makes this submenu label differ from "Konfiguracija" in the first
        // menu. JMenus do not dispatch, so the space has no effect on routing.
        submenu = new JMenu("Konfiguracija ");
        submenu.setMnemonic(KeyEvent.VK_S);
        menuItem = new JMenuItem("Konfiguracija unosa primke VP");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Konfiguracija računa");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Konfiguracija glave računa");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Konfiguracija ponude");
        menuItem.addActionListener(this);
        submenu.add(menuItem);



        // Opens Vp08p01 under its own key, although it sits among the Mp19p01 configuration items.
        menuItem = new JMenuItem("Tipovi obračuna poreza");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);



        // "Izdatnica/Faktura" and "Izdatnica" both start Vp03p01. The handler tells them apart by
        // putting "1" or "2" in slot 7 and checks them under different keys, Vp03p01_f and
        // Vp03p01.
        menuItem = new JMenuItem("Izdatnica/Faktura");
        menuItem.setMnemonic(KeyEvent.VK_I);
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menuItem = new JMenuItem("Izdatnica");
        menuItem.setMnemonic(KeyEvent.VK_Z);
        menuItem.addActionListener(this);
        menu.add(menuItem);
        // The same pairing for Vp03p02: this item sends "3" and is checked under Vp03p02_f, while
        // "Izdatnica iz Mp" sends "4" under Vp03p02.
        menuItem = new JMenuItem("Izdatnica iz Mp / Faktura");
        menuItem.setMnemonic(KeyEvent.VK_M);
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menuItem = new JMenuItem("Izdatnica iz Mp");
        menuItem.setMnemonic(KeyEvent.VK_M);
        menuItem.addActionListener(this);
        menu.add(menuItem);
        // "Ponuda" and "Ponuda MP" open Vp04p01 and Vp04p02. The handler puts "2" in slot 7 for
        // both.
        menuItem = new JMenuItem("Ponuda");
        menuItem.setMnemonic(KeyEvent.VK_M);
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menuItem = new JMenuItem("Ponuda MP");
        menuItem.setMnemonic(KeyEvent.VK_M);
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menuItem = new JMenuItem("Prelaznica");
        menuItem.setMnemonic(KeyEvent.VK_M);
        menuItem.addActionListener(this);
        menu.add(menuItem);
        // The submenu and its first item share the label "Fakturiranje"; only the item dispatches,
        // to Vp03p04.
        submenu = new JMenu("Fakturiranje");
        menuItem = new JMenuItem("Fakturiranje");
        menuItem.setMnemonic(KeyEvent.VK_M);
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Štampa faktura od do broja");
        menuItem.setMnemonic(KeyEvent.VK_M);
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
        menuItem = new JMenuItem("Zalihe Vp");
        menuItem.setMnemonic(KeyEvent.VK_M);
        menuItem.addActionListener(this);
        menu.add(menuItem);
        // A second submenu labelled "Cijenici", next to the one in Maloprodaja. The two never
        // clash because only their items, whose labels end in "Vp", are matched.
        submenu = new JMenu("Cijenici");
        submenu.setMnemonic(KeyEvent.VK_I);
        menuItem = new JMenuItem("Cijenik Vp");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Kartica cijene Vp");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
        // Nine report items. Most open a Vp01p04 variant under a key of the same name.
        submenu = new JMenu("Izvještaji");
        menuItem = new JMenuItem("Kumulativi dobavljača");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Kumulativi kupaca");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Rekapitulacija primki VP");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Dnevnik faktura");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Dnevnik faktura sa maržom");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Promet skladišta");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Robna kartica - kratka");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Robna kartica - duga");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Rekapitulacija prelaznica");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
        submenu = new JMenu("Sređivanje podataka vp");
        submenu.setMnemonic(KeyEvent.VK_I);
        menuItem = new JMenuItem("Sređivanje cijena vp");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Sređivanje zaliha vp");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
        // Kept in its own variable, so the name submenu still points at "Sređivanje podataka vp"
        // after this block.
        JMenu submenu_invp = new JMenu("Inventura VP");
        submenu_invp.setMnemonic(KeyEvent.VK_I);
        menuItem = new JMenuItem("Inventura VP");
        menuItem.addActionListener(this);
        submenu_invp.add(menuItem);
        menuItem = new JMenuItem("Inventurni elaborat VP");
        menuItem.addActionListener(this);
        submenu_invp.add(menuItem);
        menuItem = new JMenuItem("Poravnanje viškova");
        menuItem.addActionListener(this);
        submenu_invp.add(menuItem);
        menuItem = new JMenuItem("Konfiguracija unosa inventure VP");
        menuItem.addActionListener(this);
        submenu_invp.add(menuItem);
        menuItem = new JMenuItem("Punjenje inventure u stanje zaliha VP");
        menuItem.addActionListener(this);
        submenu_invp.add(menuItem);
        menu.add(submenu_invp);

        // Mnemonic L. Most labels added to this menu go through Fun.Convert, and the handler
        // converts its test literal the same way.
        menu = new JMenu("Knjiga URA - Likvidatura");
        menu.setMnemonic(KeyEvent.VK_L);
        menu.getAccessibleContext().setAccessibleDescription(
                "Knjiga Ulaznih Računa");
        menuBar.add(menu);
        menuItem = new JMenuItem("Unos u knjigu URA");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        // Built with mnemonic U and given Alt+U as an accelerator, so the shortcut reaches the
        // handler's "Unos uplata" branch directly.
        menuItem = new JMenuItem("Unos uplata", KeyEvent.VK_U);
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, ActionEvent.ALT_MASK));
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menuItem = new JMenuItem("Unos vrsta naplate");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menuItem = new JMenuItem("Unos akontacija");
        menuItem.addActionListener(this);
        menu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Lista nerije\u0161enih ulaznih faktura"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        // The handler matches these labels with compareTo(...)==0 against Fun.Convert of the same
        // literal, so both sides go through the same conversion. A label added here needs the
        // identical literal in the handler.
        submenu = new JMenu("Izvještaji");

        menuItem = new JMenuItem(Fun.Convert("Lista nerije\u0161enih ulaznih faktura"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Lista nerije\u0161enih ulaznih faktura po partneru"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Lista ulaznih faktura po partneru"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Lista ulaznih faktura za koje nisu napravljeni virmani"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Li - Kartica partnera"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Kartica partnera po DVO-u"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija faktura i uplata"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Li - Rekapitulacija faktura po datumu knji\u017eenja"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija ulaznih faktura sa ulaznom kalkulacijom"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija ulaznih faktura po mjestima tro\u0161ka"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija po primkama"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Listanje uplata po izvodima"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Listanje uplata po izvodima_analitika"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Listanje UFA po indikatorima"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Listanje akontacija po partneru"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        // This label starts with the text of the "po partneru" item above it. Whole-string
        // equality in the handler still routes the two to different modules, Li04p16 and Li04p02.
        menuItem = new JMenuItem(Fun.Convert("Lista nerije\u0161enih ulaznih faktura po partneru - sve knjige"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Listanje faktura od - do"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija prenesenih faktura"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija prenesenih uplata"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija prenesenih uplata po datumu"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menu.add(submenu);

        // Trial and final tax runs, each also in a variant for tradespeople, use six distinct
        // keys: Li05p01, Li05p03, Li05p04, Li05p05, Li05p06 and Li05p07.
        submenu = new JMenu("Obračun poreza");

        menuItem = new JMenuItem(Fun.Convert("Probni obra\u010dun poreza"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Obračun poreza"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Probni obra\u010dun poreza za obrtnike"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Obračun poreza za obrtnike"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Ponovljena Rekapitulacija predporeza po obradama"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Ponovljena Rekapitulacija predporeza po obradama za obrtnike"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Listanje faktura sa pogre\u0161nom godinom"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        // The "- Li" suffix keeps this label different from the similar undo item in the Knjiga
        // IRA menu, which the handler sends to Vp07p04 instead.
        menuItem = new JMenuItem(Fun.Convert("Poni\u0161tavanje zadnje obrade - Li"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Listanje knjige UR-a sa PDV-om"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija za povrat poreza po obradama"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija po ra\u010dunima R2"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija za povrat poreza po indikatorima"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menu.add(submenu);

        // These labels are stored in the form Fun.Convert takes as input. The handler repeats each
        // raw literal exactly, so both copies must stay character for character identical.
        submenu = new JMenu("Virmani");

        menuItem = new JMenuItem(Fun.Convert("Odabir faktura za likvidiranje"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("[tampa virmana"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Ponovljena {tampa virmana"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Virmani pisa}a ma{ina"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menu.add(submenu);

        // The four transfer items route to Li06p01 through Li06p04, each under a key equal to its
        // class.
        submenu = new JMenu("Prijenosi");

        menuItem = new JMenuItem(Fun.Convert("Prihvat podataka iz FINE"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Automatski prijenos uplata"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija proknji`enih uplata"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Prikaz neproknji`enih uplata"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menu.add(submenu);

        // Mnemonic R. This menu's items open Vp07 modules, each under a key equal to its class
        // name.
        menu = new JMenu("Knjiga IRA");
        menu.setMnemonic(KeyEvent.VK_R);
        menu.getAccessibleContext().setAccessibleDescription(
                "Knjiga Izlaznih Računa");
        menuBar.add(menu);

        menuItem = new JMenuItem("Unos faktura u knjigu IRA");
        menuItem.addActionListener(this);
        menu.add(menuItem);

        // Holds one item, which the handler sends to Vp07p05. Its label differs from the
        // saldakonti "Prihvat faktura" item, which goes to Sk10p02.
        submenu = new JMenu("Automatski prenosi");
        submenu.setMnemonic(KeyEvent.VK_A);

        menuItem = new JMenuItem(Fun.Convert("Prihvat faktura u Knjigu IRA"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menu.add(submenu);

        menuItem = new JMenuItem("Listanje knjige IRA");
        menuItem.addActionListener(this);
        menu.add(menuItem);

        // "Kartica partnera" here and "Li - Kartica partnera" in the URA menu are different
        // labels. They open Vp07p03_4 and Li04p05 respectively.
        submenu = new JMenu("Izvještaji");

        menuItem = new JMenuItem(Fun.Convert("Lista nerije{enih faktura"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Lista nerije{enih faktura po partneru"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Lista izlaznih faktura za partnera"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Kartica partnera"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija faktura po datumu knji`enja"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija uplata po izvodima i vrsti pla}anja"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menu.add(submenu);

        menuItem = new JMenuItem(Fun.Convert("Poni{tavanje zadnje obrade"));
        menuItem.addActionListener(this);
        menu.add(menuItem);

        // "Glava porezne prijave", "PDV obrazac" and "Stavke PDV obrasca" each open their own
        // module. The print-configuration item opens Mp19p01 with Pd01p01 named as the target.
        menu = new JMenu("Obračun PDV-a");

        menu.setMnemonic(KeyEvent.VK_V);
        menu.getAccessibleContext().setAccessibleDescription(
                "Knjiga Izlaznih Računa");
        menuBar.add(menu);

        menuItem = new JMenuItem("PDV obrazac");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menuItem = new JMenuItem("Stavke PDV obrasca");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menuItem = new JMenuItem("Glava porezne prijave");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menuItem = new JMenuItem("Konfiguracija štampe PDV obrazca");
        menuItem.addActionListener(this);
        menu.add(menuItem);

        // Mnemonic K. This menu nests up to three levels deep: general ledger, customer and
        // supplier accounts, staff records and the cash desk.
        menu = new JMenu("Knjigovodstvo");
        menu.setMnemonic(KeyEvent.VK_K);
        menu.getAccessibleContext().setAccessibleDescription(
                "Knjigovodstvo - glavna knjiga, saldakonti, ...");
        menuBar.add(menu);

        menuItem = new JMenuItem(Fun.Convert("Kontni plan saldakonti"));
        menuItem.addActionListener(this);
        menu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Simboli"));
        menuItem.addActionListener(this);
        menu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Indikatori"));
        menuItem.addActionListener(this);
        menu.add(menuItem);

        // A Swing menu shows its children only when it pops up, so this submenu can be attached to
        // its parent before any items are added.
        submenu = new JMenu("Glavna knjiga");
        submenu.setMnemonic(KeyEvent.VK_G);
        menu.add(submenu);

        menuItem = new JMenuItem(Fun.Convert("Temeljnica GK"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        // The submenu and its first item share the label "Dnevnik prometa". Only the item
        // dispatches, to Gk05p01.
        JMenu sgkmenu3 = new JMenu("Dnevnik prometa");
        sgkmenu3.setMnemonic(KeyEvent.VK_L);
        submenu.add(sgkmenu3);

        menuItem = new JMenuItem(Fun.Convert("Dnevnik prometa"));
        menuItem.addActionListener(this);
        sgkmenu3.add(menuItem);

        menuItem = new JMenuItem("Listanje temeljnice GK");
        menuItem.addActionListener(this);
        sgkmenu3.add(menuItem);

        menuItem = new JMenuItem("Vra\u0107anje temeljnice GK");
        menuItem.addActionListener(this);
        sgkmenu3.add(menuItem);

        menuItem = new JMenuItem("Brisanje temeljnice GK");
        menuItem.addActionListener(this);
        sgkmenu3.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Konto kartice GK"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Brutobilanca"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        // Three listing items. The two "po RJ" items both start Gk07p01_200, told apart by "1" or
        // "2" in slot 8.
        JMenu sgkmenup2 = new JMenu("Listanja prometa");
        sgkmenup2.setMnemonic(KeyEvent.VK_L);
        submenu.add(sgkmenup2);

        menuItem = new JMenuItem(Fun.Convert("Listanje prometa"));
        menuItem.addActionListener(this);
        sgkmenup2.add(menuItem);

        menuItem = new JMenuItem("Listanje prometa po RJ");
        menuItem.addActionListener(this);
        sgkmenup2.add(menuItem);

        menuItem = new JMenuItem("Listanje prometa po RJ bez donosa");
        menuItem.addActionListener(this);
        sgkmenup2.add(menuItem);

        // The last two labels in this submenu are not converted, and the handler compares them raw
        // with compareTo.
        JMenu sgkmenu2 = new JMenu("Pogonsko");
        sgkmenu2.setMnemonic(KeyEvent.VK_L);
        submenu.add(sgkmenu2);

        menuItem = new JMenuItem(Fun.Convert("Tipovi listi za pogonsko"));
        menuItem.addActionListener(this);
        sgkmenu2.add(menuItem);

        menuItem = new JMenuItem("Unos formula za pogonsko");
        menuItem.addActionListener(this);
        sgkmenu2.add(menuItem);

        menuItem = new JMenuItem("Pogonsko za poduze\u0107e");
        menuItem.addActionListener(this);
        sgkmenu2.add(menuItem);

        menuItem = new JMenuItem("Pogonsko po OJ");
        menuItem.addActionListener(this);
        sgkmenu2.add(menuItem);

        // Both items here are checked under the key Gk01p01. The second opens Mp19p01 rather than
        // Gk01p01.
        JMenu sgkmenu1 = new JMenu("Kontni plan GK");
        sgkmenu1.setMnemonic(KeyEvent.VK_K);
        submenu.add(sgkmenu1);

        menuItem = new JMenuItem(Fun.Convert("Kontni plan glavne knjige"));
        menuItem.addActionListener(this);
        sgkmenu1.add(menuItem);

        menuItem = new JMenuItem("Konfiguracija konta GK");
        menuItem.addActionListener(this);
        sgkmenu1.add(menuItem);

        // The variables s2menu1, s3menu2 and s3menu3 are reused for several nested menus below.
        // Each reassignment starts a new JMenu, and the earlier one stays attached to the parent
        // it was already added to.
        submenu = new JMenu("Saldakonti kupaca");
        submenu.setMnemonic(KeyEvent.VK_K);
        menu.add(submenu);

        JMenu s2menu1 = new JMenu("Temeljnica");
        s2menu1.setMnemonic(KeyEvent.VK_T);
        menuItem = new JMenuItem(Fun.Convert("Unos temeljnice"));
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        // Filled now and attached at 1215, after the "Unos temeljnice" item, so it appears second
        // in the "Temeljnica" submenu.
        JMenu s3menu2 = new JMenu("Automatski prenosi");
        s3menu2.setMnemonic(KeyEvent.VK_A);
        menuItem = new JMenuItem(Fun.Convert("Prihvat podataka iz po{te"));
        menuItem.addActionListener(this);
        s3menu2.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Prihvat uplata iz blagajne"));
        menuItem.addActionListener(this);
        s3menu2.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Prihvat uplata iz knjige IR-a"));
        menuItem.addActionListener(this);
        s3menu2.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Prijenos uplata"));
        menuItem.addActionListener(this);
        s3menu2.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Prihvat faktura"));
        menuItem.addActionListener(this);
        s3menu2.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Prijenos faktura"));
        menuItem.addActionListener(this);
        s3menu2.add(menuItem);

        // The submenu label equals its first item's label. Only the item dispatches, to Sk06p12;
        // the supplier-side copy carries a " - SD" suffix.
        JMenu s3menu3 = new JMenu(Fun.Convert("Dnevnik knji`enja"));
        s3menu3.setMnemonic(KeyEvent.VK_K);
        menuItem = new JMenuItem(Fun.Convert("Dnevnik knji`enja"));
        menuItem.addActionListener(this);
        s3menu3.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Temeljnice iz dnevnika"));
        menuItem.addActionListener(this);
        s3menu3.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Temeljnice po danima"));
        menuItem.addActionListener(this);
        s3menu3.add(menuItem);

        // The order of add calls is the display order: these two submenus come after "Unos
        // temeljnice" and before the two plain items that follow.
        s2menu1.add(s3menu2);
        s2menu1.add(s3menu3);

        menuItem = new JMenuItem(Fun.Convert("Promet po danima - SK"));
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Lista prelaznih konta"));
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        submenu.add(s2menu1);


        s2menu1 = new JMenu("Otvorene stavke");
        s2menu1.setMnemonic(KeyEvent.VK_S);

        menuItem = new JMenuItem(Fun.Convert("Zatvaranje stavaka"));      //SK
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Listanje otvorenih stavaka"));
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Listanje otvorenih stavaka po dosp."));   //SK
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        // Text editing and the listing for this group run on different keys. The edit item opens
        // Sk05p04 and passes Sk06p06, the listing module's name, in slot 7.
        s3menu2 = new JMenu(Fun.Convert("Listanje opomena pred tu`bu"));
        s3menu2.setMnemonic(KeyEvent.VK_T);
        menuItem = new JMenuItem(Fun.Convert("Ispravak teksta opomene"));
        menuItem.addActionListener(this);
        s3menu2.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Listanje/rekapitulacija opomena"));
        menuItem.addActionListener(this);
        s3menu2.add(menuItem);

        // Same pairing as the group above: the text item opens Sk05p04 with Sk06p07 in slot 7, and
        // the listing item opens Sk06p07.
        s3menu3 = new JMenu(Fun.Convert("Listanje IOS-a"));
        s3menu3.setMnemonic(KeyEvent.VK_I);
        menuItem = new JMenuItem(Fun.Convert("Ispravak teksta za IOS-e"));
        menuItem.addActionListener(this);
        s3menu3.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Listanje IOS-a"));
        menuItem.addActionListener(this);
        s3menu3.add(menuItem);

        s2menu1.add(s3menu2);
        s2menu1.add(s3menu3);


        menuItem = new JMenuItem(Fun.Convert("Spisak neplati{a"));   //SK
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Popis obaveza potra`ivanja"));  //SK
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Spisak potra`ivanja po datumu dospije}a"));
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Otvaranje stavaka po vezi"));
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        submenu.add(s2menu1);

        s2menu1 = new JMenu("Liste");
        s2menu1.setMnemonic(KeyEvent.VK_L);

        menuItem = new JMenuItem(Fun.Convert("Konto kartice"));  //  SK
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Spisak prometa poslovnih partnera"));  // SK
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Listanje izvoda"));  //  SK
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Dani ka{njenja"));  // SK
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Graf ka{njenja"));
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        submenu.add(s2menu1);

        s2menu1 = new JMenu("Ispravci");
        s2menu1.setMnemonic(KeyEvent.VK_I);

        menuItem = new JMenuItem(Fun.Convert("Ispravak veze, datuma DVO-a, kamate"));  //SK
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);


        menuItem = new JMenuItem(Fun.Convert("Ispravak kamata po partneru"));  //SK
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Presifriranje partnera"));   //SK
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);


        submenu.add(s2menu1);

        // Five items, routed to Sk01p02, Sk01p01_10, Sk01p03_2, Sk01p03 and Sk01p03_4.
        JMenu subsubmenu = new JMenu("Ovrhe");
        subsubmenu.setMnemonic(KeyEvent.VK_O);

        menuItem = new JMenuItem(Fun.Convert("Odabir kupaca koje treba utu`iti"));  //SK
        menuItem.addActionListener(this);
        subsubmenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Tipovi ovrha sa tekstovima"));  //SK
        menuItem.addActionListener(this);
        subsubmenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Listanje obrade"));   //SK
        menuItem.addActionListener(this);
        subsubmenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Listanje prijedloga za ovrhu - putem suda"));    //SK
        menuItem.addActionListener(this);
        subsubmenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Listanje prijedloga za ovrhu - putem javnog bilje\u017enika"));    //SK
        menuItem.addActionListener(this);
        subsubmenu.add(menuItem);

        submenu.add(subsubmenu);

        // Eight items. "Ispravak teksta za kamate" reuses Sk05p04 with "Kamate" in slot 7, the
        // same editor the notice and statement texts use.
        JMenu kamsubsubmenu = new JMenu("Kamate");
        subsubmenu.setMnemonic(KeyEvent.VK_K);

        menuItem = new JMenuItem(Fun.Convert("Vrste kamata"));     //SK
        menuItem.addActionListener(this);
        kamsubsubmenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Kamatne stope"));   //SK
        menuItem.addActionListener(this);
        kamsubsubmenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Komforni brojevi"));    //SK
        menuItem.addActionListener(this);
        kamsubsubmenu.add(menuItem);


        menuItem = new JMenuItem(Fun.Convert("Ispravak teksta za kamate"));    //SK
        menuItem.addActionListener(this);
        kamsubsubmenu.add(menuItem);

        // This label contains two consecutive spaces. The handler's literal has them too, and both
        // copies must stay identical for the click to match.
        menuItem = new JMenuItem(Fun.Convert("Obra\u010d kamata po ra\u010dunu  sa \u0161tampom")); //SK
        menuItem.addActionListener(this);
        kamsubsubmenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Obra\u010dun kamata")); //SK
        menuItem.addActionListener(this);
        kamsubsubmenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("\u0160tampa kamata")); //SK
        menuItem.addActionListener(this);
        kamsubsubmenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Obra\u010dun kamata na otvorene stavke"));
        menuItem.addActionListener(this);
        kamsubsubmenu.add(menuItem);

        submenu.add(kamsubsubmenu);


        menu.add(submenu);

        // Most labels in this supplier branch end in " - SD" so that they differ from the
        // customer-side labels, because routing is by label alone. "Ispravak veze, datuma DVO-a"
        // is told apart from the customer "…, kamate" item by whole-string equality.
        submenu = new JMenu(Fun.Convert("Saldakonti dobavlja~a"));
        submenu.setMnemonic(KeyEvent.VK_D);

        s2menu1 = new JMenu("Temeljnica");
        s2menu1.setMnemonic(KeyEvent.VK_T);
        menuItem = new JMenuItem(Fun.Convert("Unos temeljnice - SD"));
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        s3menu2 = new JMenu("Automatski prenosi");
        s3menu2.setMnemonic(KeyEvent.VK_A);

        menuItem = new JMenuItem(Fun.Convert("Prihvat zadu`enja/uplata"));
        menuItem.addActionListener(this);
        s3menu2.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Prijenos zadu`enja - SD"));
        menuItem.addActionListener(this);
        s3menu2.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Prijenos uplata - SD"));
        menuItem.addActionListener(this);
        s3menu2.add(menuItem);

        s3menu3 = new JMenu(Fun.Convert("Dnevnik knji`enja"));
        s3menu3.setMnemonic(KeyEvent.VK_K);

        menuItem = new JMenuItem(Fun.Convert("Dnevnik knji`enja - SD"));
        menuItem.addActionListener(this);
        s3menu3.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Temeljnice iz dnevnika - SD"));
        menuItem.addActionListener(this);
        s3menu3.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Temeljnice po danima - SD"));
        menuItem.addActionListener(this);
        s3menu3.add(menuItem);

        s2menu1.add(s3menu2);
        s2menu1.add(s3menu3);

        menuItem = new JMenuItem(Fun.Convert("Promet po danima - SD"));
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Lista prelaznih konta - SD"));
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        submenu.add(s2menu1);

        s2menu1 = new JMenu("Otvorene stavke");
        s2menu1.setMnemonic(KeyEvent.VK_S);

        menuItem = new JMenuItem(Fun.Convert("Zatvaranje stavaka - SD"));
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);
        menuItem = new JMenuItem(Fun.Convert("Listanje otvorenih stavaka - SD"));
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        s3menu3 = new JMenu(Fun.Convert("Listanje IOS-a"));
        s3menu3.setMnemonic(KeyEvent.VK_I);
        menuItem = new JMenuItem(Fun.Convert("Ispravak teksta za IOS-e - SD"));
        menuItem.addActionListener(this);
        s3menu3.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Listanje IOS-a - SD"));
        menuItem.addActionListener(this);
        s3menu3.add(menuItem);

        s2menu1.add(s3menu3);

        menuItem = new JMenuItem(Fun.Convert("Popis obaveza potra`ivanja - SD"));
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Otvaranje stavaka po vezi - SD"));
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        submenu.add(s2menu1);

        s2menu1 = new JMenu("Liste");
        s2menu1.setMnemonic(KeyEvent.VK_L);

        menuItem = new JMenuItem(Fun.Convert("Konto kartice - SD"));
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Spisak prometa poslovnih partnera - SD"));
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        submenu.add(s2menu1);

        s2menu1 = new JMenu("Ispravci");
        s2menu1.setMnemonic(KeyEvent.VK_I);

        menuItem = new JMenuItem(Fun.Convert("Ispravak veze, datuma DVO-a"));
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        submenu.add(s2menu1);

        menu.add(submenu);

        // Every Od50 item here sits in the "Šifarnici" submenu. The handler routes them to Od50p01
        // through Od50p13.
        submenu = new JMenu(Fun.Convert("Kadrovska evidencija"));
        submenu.setMnemonic(KeyEvent.VK_E);

        JMenu subsubmenu2 = new JMenu("\u0160ifarnici");
        subsubmenu2.setMnemonic(KeyEvent.VK_K);

        menuItem = new JMenuItem(Fun.Convert("\u0160ifarnik op\u0107i podaci"));
        menuItem.addActionListener(this);
        subsubmenu2.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("\u0160ifarnik str. sprema"));
        menuItem.addActionListener(this);
        subsubmenu2.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("\u0160ifarnik po zanimanju"));
        menuItem.addActionListener(this);
        subsubmenu2.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("\u0160ifarnik po radnim mjestima"));
        menuItem.addActionListener(this);
        subsubmenu2.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("\u0160ifarnik po dolasku/odlasku"));
        menuItem.addActionListener(this);
        subsubmenu2.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija po radnom sta\u017eu"));
        menuItem.addActionListener(this);
        subsubmenu2.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Popis \u017eena"));
        menuItem.addActionListener(this);
        subsubmenu2.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Godine starosti"));
        menuItem.addActionListener(this);
        subsubmenu2.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija str. sprema"));
        menuItem.addActionListener(this);
        subsubmenu2.add(menuItem);

        submenu.add(subsubmenu2);

        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija str. sprema po oj"));
        menuItem.addActionListener(this);
        subsubmenu2.add(menuItem);

        submenu.add(subsubmenu2);

        menuItem = new JMenuItem(Fun.Convert("Pregled zaposlenika po oj"));
        menuItem.addActionListener(this);
        subsubmenu2.add(menuItem);

        submenu.add(subsubmenu2);

        menuItem = new JMenuItem(Fun.Convert("Pregled zaposlenika po starosnim skupinama"));
        menuItem.addActionListener(this);
        subsubmenu2.add(menuItem);

        submenu.add(subsubmenu2);

        menuItem = new JMenuItem(Fun.Convert("Zaposlenici po starosnim skupinama i po OJ"));
        menuItem.addActionListener(this);
        subsubmenu2.add(menuItem);

        submenu.add(subsubmenu2);

        menu.add(submenu);

        // The cash desk has three groups: entry of receipts and payouts, listings, and master
        // data.
        submenu = new JMenu("Blagajna");
        submenu.setMnemonic(KeyEvent.VK_G);
        menu.add(submenu);

        JMenu sgkmenub3 = new JMenu("Blagajna");
        sgkmenub3.setMnemonic(KeyEvent.VK_B);
        submenu.add(sgkmenub3);

        // "Uplatnice" and "Isplatnice" both start Bl04p01 under the same key. The handler tells
        // them apart with "1" or "2" in slot 7 and a word in slot 8.
        menuItem = new JMenuItem(Fun.Convert("Uplatnice"));
        menuItem.addActionListener(this);
        sgkmenub3.add(menuItem);

        menuItem = new JMenuItem("Isplatnice");
        menuItem.addActionListener(this);
        sgkmenub3.add(menuItem);

        JMenu sgkmenub2 = new JMenu("Listanja");
        sgkmenub2.setMnemonic(KeyEvent.VK_L);
        submenu.add(sgkmenub2);

        menuItem = new JMenuItem(Fun.Convert("Prikaz uplata"));
        menuItem.addActionListener(this);
        sgkmenub2.add(menuItem);

        menuItem = new JMenuItem("Prikaz isplata");
        menuItem.addActionListener(this);
        sgkmenub2.add(menuItem);

        menuItem = new JMenuItem("Prikaz poreza");
        menuItem.addActionListener(this);
        sgkmenub2.add(menuItem);
        menuItem = new JMenuItem("Blagajni\u010dki izvje\u0161taj");
        menuItem.addActionListener(this);
        sgkmenub2.add(menuItem);

        menuItem = new JMenuItem("Ponovljano listanje blag. izvje\u0161taja");
        menuItem.addActionListener(this);
        sgkmenub2.add(menuItem);

        menuItem = new JMenuItem("Storno blagajni\u010dkog izvje\u0161taja");
        menuItem.addActionListener(this);
        sgkmenub2.add(menuItem);

        // This submenu shares the label "Matični" with the first top-level menu. JMenus never
        // dispatch, so the repeat has no effect.
        JMenu sgkmenub1 = new JMenu("Matični");
        sgkmenub1.setMnemonic(KeyEvent.VK_K);
        submenu.add(sgkmenub1);

        menuItem = new JMenuItem(Fun.Convert("Vrste blagajni"));
        menuItem.addActionListener(this);
        sgkmenub1.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Vrste dokumenta za blagajnu"));
        menuItem.addActionListener(this);
        sgkmenub1.add(menuItem);

        menuItem = new JMenuItem("Brojevi Uplatnica/Isplatnica");
        menuItem.addActionListener(this);
        sgkmenub1.add(menuItem);

        // Checked under the key Bl04p01, the same key as "Uplatnice" and "Isplatnice", so one
        // grant opens all three.
        menuItem = new JMenuItem("Konfiguracija unosa Uplatnice/Isplatnica");
        menuItem.addActionListener(this);
        sgkmenub1.add(menuItem);
        return menuBar;
    }

    /**
     * Builds the frame's content: a read-only text area in a scroll pane in the center and a new
     * StatusBarPanel at the bottom. The new panel is also published through the static statusBar.
     * Each call creates a new status bar and replaces the static reference.
     */
    public Container createContentPane() {
        //Create a content pane, set layout
        JPanel contentPane = new JPanel(new BorderLayout());
        contentPane.setOpaque(true);
        // Five rows by thirty columns only sets the preferred size; the BorderLayout center
        // stretches it to the available space.
        output = new JTextArea(5, 30);
        output.setEditable(false);
        scrollPane = new JScrollPane(output);
        // Add the text area to the content pane.
        contentPane.add(scrollPane, BorderLayout.CENTER);
        // Assigning the static here is what makes the status bar reachable from main and from any
        // code that names Maticni.statusBar.
        statusBar = new StatusBarPanel();
        contentPane.add(statusBar, BorderLayout.SOUTH);
        return contentPane;
    }

	// Each menu item opens its module only after the operator's rights for that module are checked.
	@Override
	public void actionPerformed(final ActionEvent e) {
		// The cast holds because createMenuBar registers this listener only on JMenuItem objects.
		// Registering it on any other kind of component would make this line throw
		// ClassCastException.
		JMenuItem source = (JMenuItem) (e.getSource());

		// Both arrays are rebuilt on every click. par has 13 slots, shadows the field and carries
		// the session values plus the program key in slot 6 for Autorizacija. xx has 17 slots and
		// carries the session values, the operator in slot 6 and per-branch extras in slots 7 and
		// 8 to the module. Because both are local, an extra set by one branch never carries over
		// into a later click.
		String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
		String[] xx = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

		// Slots 0 to 5 follow the same order in both arrays, so Autorizacija and the modules see
		// each session value at the same position.
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;

		xx[0] = w_poduzece;
		xx[1] = w_nivo;
		xx[2] = w_skladiste;
		xx[3] = w_trgovina;
		xx[4] = w_godina;
		xx[5] = w_status;
		xx[6] = w_operater;

		aprg = new Autorizacija();

		// == compares references. It matches because the label here and the label in createMenuBar
		// are the same string constant, and getText returns the object the item was built with.
		// Keep both sides as plain literals, or switch to compareTo as later branches do.
		if (source.getText() == "Izlaz") {
			// An embedded HSQLDB is shut down and the log mailed before exiting
			try {
				try
				{
					// Settings are reloaded so that values changed on disk since startup apply. An
					// exception from the reload is printed and the reads below still run. Anything
					// thrown later in this block is swallowed by the outer catch.
					IniXml.IniXml();
				}
				catch(Exception ep)
				{
					ep.printStackTrace();
				}
				
				Maticni.dbDriver   	   = IniXml.opcije.get("dbDriver","N/A");
				Maticni.dbUrl          = IniXml.opcije.get("dbUrl","N/A");
				Maticni.dbUser         = IniXml.opcije.get("dbUser","N/A");
				Maticni.dbPassword     = IniXml.opcije.get("dbPassword","N/A");
				// The test needs "hsqldb" after position 0. For example "org.hsqldb.jdbcDriver"
				// gives index 4 and the shutdown runs, while the "N/A" default gives -1 and skips
				// it.
				if (Maticni.dbDriver.indexOf("hsqldb")>0)
			           try {
			                String databaseDriverName = Maticni.dbDriver;
			                System.out.println(databaseDriverName);
			                // Loading the driver class by name lets DriverManager find it for the
			                // URL in the next line.
			                Class.forName(databaseDriverName).newInstance();

			                Maticni.con = DriverManager.getConnection(Maticni.dbUrl,Maticni.dbUser,Maticni.dbPassword);
			                Statement st = Maticni.con.createStatement();
			                // SHUTDOWN makes HSQLDB close its database before the JVM ends. If it
			                // fails, the error dialog below appears, but the exit still goes
			                // ahead.
			                st.executeQuery("SHUTDOWN");
			                Maticni.con.close();
			          } 
			           catch(Exception sqle)
			            {
			        	   // The dialog has no parent window. Its text is the localized exception
			        	   // message passed through Fun.Convert.
			        	   Fun.ErrDialog(null,Fun.Convert("Gre{ka pri spu{tanju HSQLDB baze: "+sqle.getLocalizedMessage()));
			            }
			} catch(Exception e1) { }
			// An empty or absent debugMailTo turns off the log mail, because the default for this
			// read is "".
			String debugMailTo = IniXml.opcije.get("debugMailTo","");
			if(debugMailTo.compareTo("")!=0) {
				try {
					// Used when the settings name no mail server.
					String smtpMailSrv = IniXml.opcije.get("smtpMailSrv","mail.example");
					String lfn = LogStdStreams.getLogFileName();
					// The log stream is closed before sending, so the attached file is complete
					// and nothing else is written to it during the send.
					LogStdStreams.getLogStream().close();
					// sendMail catches its own exceptions, so a failed send still reaches the
					// rotate call. Only an exception from getLogFileName, close or rotate itself
					// skips the rest of this block.
					sendMail(smtpMailSrv, debugMailTo, lfn);
					LogStdStreams.rotate(lfn, 0);
				} catch(Exception eio) { }
			}	
			// Ends the JVM with status 0 whatever happened above. The later label tests never run
			// for "Izlaz".
			System.exit(0);
		}

		// This branch and the next six hand off to Perform_ methods. Those use the field arrays
		// filled in createMenuBar, not the per-click par and xx built above.
		if (source.getText() == "Artikli") {
			Perform_Mp21p01();
		}
		
		if (source.getText() == "Konfiguracija unosa artikala") {
			Perform_Mp19p01_Mp21p01();
		}

		if (source.getText() == "Robne grupe") {
			Perform_Mp18p01();
		}

		// Also reached through the Alt+P accelerator set on this item.
		if (source.getText() == "Programi") {
			Perform_Mp01p01();
		}

		if (source.getText() == "Operateri") {
			Perform_Mp02p01();
		}

		// This branch hides the frame itself; see Perform_PromjenaOp.
		if (source.getText() == "Promjena Operatera") {
			Perform_PromjenaOp();
		}

		// The escape sequence produces the same constant as the "Skladišta" literal in
		// createMenuBar, so the == test matches.
		if (source.getText() == "Skladi\u0161ta") {
			Perform_Mp03p01();
		}

		if (source.getText() == "Poduze\u0107a") {
			Perform_Mp05p01();
		}

		if (source.getText() == "Org. jedinice") {
			// Most branches from here on follow the pattern shown here. They write the module's
			// key into par[6], ask Autorizacija.Autorizacija, and then either call the module's
			// static main with xx or show Greska.
			par[6] = "Li01p02";
			if (Autorizacija.Autorizacija(par)) {			
				try {
					// This runs on the Swing event thread, so the menu stays unresponsive until
					// the module's main returns. Any exception from main is printed and the frame
					// stays open.
					Li01p02.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "Porezi") {
			// Slots 7 and 8 of xx stay empty for this module, because this branch does not fill
			// them.
			par[6] = "Mp04p01";
			if (Autorizacija.Autorizacija(par)) {			
				try {
					Mp04p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "Porezne stope") {
			// Tax rates are checked under their own key, Mp06p01, separate from the Mp04p01 key of
			// the tax item above.
			par[6] = "Mp06p01";
			if (Autorizacija.Autorizacija(par)) {			
				try {
					Mp06p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "Vrste pla\u0107anja") {
			// Slots 7 and 8 are left empty for Mp07p01.
			par[6] = "Mp07p01";
			if (Autorizacija.Autorizacija(par)) {			
				try {
					Mp07p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "\u017dupanije") {
			// The escape makes this test the same constant as the "Županije" literal used when the
			// item was built.
			par[6] = "Mp09p01";
			if (Autorizacija.Autorizacija(par)) {		
				try {
					Mp09p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "Op\u0107ine") {
			// Mp10p01 is checked under its own key, like the county and place items next to it.
			par[6] = "Mp10p01";
			if (Autorizacija.Autorizacija(par)) {			
				try {
					Mp10p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "Mjesta") {
			// "Mjesta" is checked under Mp11p01.
			par[6] = "Mp11p01";
			if (Autorizacija.Autorizacija(par)) {			
				try {
					Mp11p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "Partneri") {
			// The partner register is checked under Mp08p01. The code-change item further down
			// uses Mp08p01_7.
			par[6] = "Mp08p01";
			if (Autorizacija.Autorizacija(par)) {			
				try {
					Mp08p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "Vrste dokumenta") {
			// Document types go to Mp12p01. Document numbering, in the next branch, goes to
			// Mp13p01.
			par[6] = "Mp12p01";
			if (Autorizacija.Autorizacija(par)) {			
				try {
					Mp12p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "Brojevi dokumenata") {
			par[6] = "Mp13p01";
			if (Autorizacija.Autorizacija(par)) {			
				try {
					Mp13p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "Trgovine") {
			// Stores are checked under Mp14p01.
			par[6] = "Mp14p01";
			if (Autorizacija.Autorizacija(par)) {			
				try {
					Mp14p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "Kase") {
			// Tills are checked under Mp15p01.
			par[6] = "Mp15p01";
			if (Autorizacija.Autorizacija(par)) {			
				try {
					Mp15p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "Stope otpisa") {
			// Mp16p01 is both the key checked and the class started here.
			par[6] = "Mp16p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Mp16p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "Vrste prometa") {
			par[6] = "Mp16p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Mp17p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "Valute") {
			// Currencies are checked under Vp01p01. The exchange-rate item next uses Vp01p02.
			par[6] = "Vp01p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Vp01p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Te\u010dajna lista") {
			// The escaped "č" gives the same constant as the label in createMenuBar.
			par[6] = "Vp01p02";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Vp01p02.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		
		if (source.getText() == "Unos CHK-ova") {
			// Opens Mp20p01 with slots 7 and 8 left empty.
			par[6] = "Mp20p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Mp20p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Promjena \u0161ifre partnera") {
			// Uses its own key, so operators can be allowed the partner register without being
			// allowed to change partner codes.
			par[6] = "Mp08p01_7";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Mp08p01_7.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		////////////Li///////////////////////////////////////
		
		////virmani///////////////////////////
		if (source.getText() == "Mati\u010dni o virmanima") {
			// Checked under Li01p03, although the item sits in the Matični menu rather than in
			// Knjiga URA.
			par[6] = "Li01p03";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Li01p03.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Tipovi virmana") {
			// Checked under Li01p04.
			par[6] = "Li01p04";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Li01p04.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		

		////////VP///////////////////////////////

		if (source.getText() == "Ugovori VP") {
			// Checked under Vp03p10, although the item sits in the Matični menu.
			par[6] = "Vp03p10";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Vp03p10.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		
		/////////////Mp////////////////////////////////
		if (source.getText() == "Konfiguracija unosa primke") {
			// Checked under the configuration key Mp19p01. xx[7] names Mp25p01, the program the
			// "Prijemni list" item opens, and xx[8] holds a label fragment. The same Mp19p01 class
			// serves every configuration item in this handler; each one passes a different program
			// name in slot 7.
			par[6] = "Mp19p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Mp25p01";
					xx[8] = "unosa artikala ";

					Mp19p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		if (source.getText() == "Konfiguracija \u0161tampe primke") {
			// Same class and key as the branch above. Only slots 7 and 8 change, here naming
			// Mp25p01_4 and a print-configuration fragment.
			par[6] = "Mp19p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Mp25p01_4";
					xx[8] = "\u0161tampe primke ";
					Mp19p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "Vrste kalkulacija") {
			// Opens Mp23p01, checked under its own key.
			par[6] = "Mp23p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Mp23p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "Konfiguracija kalkulacija") {
			// Opens Mp24p01, not Mp19p01, even though the item sits next to the Mp19p01
			// configuration items.
			par[6] = "Mp24p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Mp24p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}

		if (source.getText() == "Prijemni list") {
			// Opens Mp25p01 with slots 7 and 8 left empty.
			par[6] = "Mp25p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Mp25p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}


		if (source.getText() == "Rekapitulacija primki") {
			// This branch and the two after it each open a module under a key equal to its class
			// name.
			par[6] = "Mp26p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Mp26p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "Rekapitulacija primki po vr.prom") {
			par[6] = "Mp27p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Mp27p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "Rekapitulacija ulaza po robnim grupama") {
			par[6] = "Mp28p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Mp28p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "Odr\u017eavanje knjige popisa") {
			// Mp29p01 also guards the three summaries below, so a grant for this key opens all
			// four entries.
			par[6] = "Mp29p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Mp29p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "Rekapitulacija prometa po danima") {
			// Checked under the book's key Mp29p01 but starts Mp29p01_10.
			par[6] = "Mp29p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Mp29p01_10.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		if (source.getText() == "Rekapitulacija prometa po danima - detaljno") {
			// Same key, Mp29p01, for the detailed variant Mp29p01_11.
			par[6] = "Mp29p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Mp29p01_11.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		if (source.getText() == "Rekapitulacija prometa po vrstama prometa") {
			// Same key again, starting Mp29p01_12.
			par[6] = "Mp29p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Mp29p01_12.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "Konfiguracija knjige popisa") {
			// Opens the configuration module with the inventory book, Mp29p01, named as the target
			// in slot 7.
			par[6] = "Mp19p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Mp29p01";
					xx[8] = "knjige popisa";
					Mp19p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		if (source.getText() == "Inventura") {
			// The "Inventura" label is shared with its submenu, but only the item dispatches, so
			// this branch runs only for the item.
			par[6] = "Mp30p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Mp30p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "Inventurni elaborat MP") {
			// Checked under Mp39p02 while starting Mp39p02_4.
			par[6] = "Mp39p02";
			
			if (Autorizacija.Autorizacija(par)) {
				try {
					Mp39p02_4.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		
		if (source.getText() == "Konfiguracija unosa inventure") {
			// Opens the configuration module with Mp30p01, the stock-count module, named as the
			// target.
			par[6] = "Mp19p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Mp30p01";
					xx[8] = "unosa inventure ";
					
					
					Mp19p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		if (source.getText() == "Punjenje inventure u stanje zaliha") {
			// Slot 8 is set to "" rather than the single space most branches use.
			par[6] = "Mp30p01_10";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Mp30p01_10";
					xx[8] = "";
					
					
					Mp30p01_10.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		if (source.getText() == "Zapisnik o promijeni cijena") {//Mp31p01
			// Opens Mp31p01 and passes the same name in slot 7.
			par[6] = "Mp31p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Mp31p01";
					xx[8] = "unosa inventure ";
					
					Mp31p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		if (source.getText() == "Cijenik") {//cijenik
			
			// The price list is checked under Mp32p01. The price-card branch below uses
			// Mp32p01_14.
			par[6] = "Mp32p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Mp32p01";
					xx[8] = "unosa inventure ";
					
					Mp32p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Kartica cijene") {
			// Opens Mp32p01_14 under a key of the same name.
			par[6] = "Mp32p01_14";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Mp32p01_14";
					xx[8] = "unosa inventure ";
					
					Mp32p01_14.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
			
		
		if (source.getText() == "Stanje zaliha") {//stanje zaliha
			// Opens Mp33p01 with its name in slot 7.
			par[6] = "Mp33p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Mp33p01";
					xx[8] = "Stanje zaliha ";
					
					Mp33p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Prijenos cijena na kase") {
			// From here through the register items, slot 8 holds a single space " " rather than
			// staying empty.
			par[6] = "Mp34p01_3b";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Mp34p01_3b";
					xx[8] = " ";
					
					Mp34p01_3b.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Prijenos cijena na kase - karakter") {
			// Opens Mp34p01_30b under its own key, separate from the Mp34p01_3b price transfer
			// above.
			par[6] = "Mp34p01_30b";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Mp34p01_30b";
					xx[8] = " ";
					
					Mp34p01_30b.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Zapisnik sa kase") {
			// Opens Mp34p02_1 under a key of the same name.
			par[6] = "Mp34p02_1";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Mp34p02_1";
					xx[8] = " ";
					
					Mp34p02_1.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Prihvat Z-obra\u010duna") {
			// The escaped "č" matches the label built in createMenuBar. Opens Mp34p01_1b.
			par[6] = "Mp34p01_1b";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Mp34p01_1b";
					xx[8] = " ";
					
					Mp34p01_1b.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Kontrolna traka") {//Mp35p01
			// Opens Mp35p01. The summaries that follow each use their own Mp35p01_NN key, so each
			// needs a separate grant.
			par[6] = "Mp35p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Mp35p01";
					xx[8] = " ";
					
					Mp35p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Promet po kasama") {
			// Opens Mp35p01_11 under a key of the same name.
			par[6] = "Mp35p01_11";
			
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Mp35p01_11";
					xx[8] = " ";
										
					Mp35p01_11.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
				
		if (source.getText() == "Promet po danima") {//Mp35p01
			// Matched by reference against the Maloprodaja label only. The "- SK" and "- SD"
			// variants are compared by content in their own branches further down.
			par[6] = "Mp35p01_10";
			
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Mp35p01_10";
					xx[8] = " ";
					
					Mp35p01_10.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Rekapitulacija prometa po intervalima za artikle") {//Mp35p01
			// Opens Mp35p01_12, passing the same name in slot 7.
			par[6] = "Mp35p01_12";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Mp35p01_12";
					xx[8] = " ";
					
					Mp35p01_12.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Rekapitulacija prometa po artiklima za interval") {//Mp35p01
			// Opens Mp35p01_13 under a key of the same name.
			par[6] = "Mp35p01_13";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Mp35p01_13";
					xx[8] = " ";
					
					Mp35p01_13.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Rekapitulacija prometa po intervalima za PLU-ove") {//Mp35p01
			// Opens Mp35p01_14 under a key of the same name.
			par[6] = "Mp35p01_14";
			
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Mp35p01_14";
					xx[8] = " ";
					
					Mp35p01_14.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Rekapitulacija prometa po PLU-ovima za intervale") {//Mp35p01
			
			// Opens Mp35p01_15 under a key of the same name.
			par[6] = "Mp35p01_15";
			if (Autorizacija.Autorizacija(par)) {
				try {
										
					xx[7] = "Mp35p01_15";
					xx[8] = " ";
					Mp35p01_15.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Rekapitulacija poreza za promet") {//Mp35p01
			
			// Opens Mp35p01_16 under a key of the same name.
			par[6] = "Mp35p01_16";
			if (Autorizacija.Autorizacija(par)) {
				try {
										
					xx[7] = "Mp35p01_16";
					xx[8] = " ";
					Mp35p01_16.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Rekapitulacija prometa po dobavlja\u010du") {//Mp35p01
			
			// The escaped "č" matches the label built in createMenuBar; the branch opens
			// Mp35p01_17.
			par[6] = "Mp35p01_17";
			if (Autorizacija.Autorizacija(par)) {
				try {
										
					xx[7] = "Mp35p01_17";
					xx[8] = " ";
					Mp35p01_17.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Rekapitulacija prometa po robnim grupama za interval") {//Mp35p01
			
			// Opens Mp35p01_18 under a key of the same name.
			par[6] = "Mp35p01_18";
			if (Autorizacija.Autorizacija(par)) {
				try {
										
					xx[7] = "Mp35p01_18";
					xx[8] = " ";
					Mp35p01_18.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
			
		if (source.getText() == "Unos dnevnog prometa po artiklima") {//Mp35p01_30
			
			// Slots 7 and 8 are left empty for Mp35p01_30.
			par[6] = "Mp35p01_30";
			if (Autorizacija.Autorizacija(par)) {
				try {										
					Mp35p01_30.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		if (source.getText() == "Sre\u0111ivanje zaliha") {//Mp36p01
			// The stock tidy-up and the price tidy-up below use separate keys, Mp36p01 and
			// Mp36p01_1.
			par[6] = "Mp36p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Mp36p01";
					xx[8] = " ";
					
					Mp36p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		if (source.getText() == "Sre\u0111ivanje cijena") {//Mp36p01
			par[6] = "Mp36p01_1";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Mp36p01_1";
					xx[8] = " ";
					
					Mp36p01_1.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Robna kartica") {//Mp37p01_1
			// The goods card and the partner goods card below use separate keys, Mp37p01_1 and
			// Mp37p01_3.
			par[6] = "Mp37p01_1";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Mp37p01_1";
					xx[8] = " ";
					
					Mp37p01_1.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Robna kartica za partnera") {//Mp37p01_3
			par[6] = "Mp37p01_3";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Mp37p01_3";
					xx[8] = " ";
					
					Mp37p01_3.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Kumulativ dobavlja\u010da - MP") {
			// Checked under Mp38p01 and starts Mp38p01, but passes Mp38p01_1 in slot 7.
			par[6] = "Mp38p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Mp38p01_1";
					xx[8] = " ";
					
					Mp38p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
	
		//_________________VP_________________________________
		if (source.getText() == "Prijemni list - VP") {
			// Opens Vp02p01. The VP receipt configuration item below names this same module as its
			// target.
			par[6] = "Vp02p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Vp02p01";
					xx[8] = " ";

					Vp02p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		if (source.getText() == "Konfiguracija unosa primke VP") {
			// Opens the configuration module under the Mp19p01 key with Vp02p01 named as the
			// target.
			par[6] = "Mp19p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Vp02p01";
					xx[8] = "unosa primke VP ";

					Mp19p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		if (source.getText() == "Konfiguracija ponude") {
			// Opens the configuration module with Vp04p01, the "Ponuda" module, named as the
			// target.
			par[6] = "Mp19p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Vp04p01";
					xx[8] = " ponude";
					Mp19p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		if (source.getText() == "Tipovi obra\u010duna poreza") {
			// Opens Vp08p01 directly under its own key.
			par[6] = "Vp08p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Vp08p01";
					xx[8] = " ponude";
					Vp08p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		if (source.getText() == "Izdatnica/Faktura") {
			// Vp03p01 gets "1" in slot 7 here and "2" in the next branch. The separate keys
			// Vp03p01_f and Vp03p01 let the two entries be granted independently.
			par[6] = "Vp03p01_f";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "1";
					Vp03p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		if (source.getText() == "Izdatnica") {
			par[6] = "Vp03p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "2";
					Vp03p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		// Vp03p02 gets "3" here and "4" in the next branch, each under its own key.
		if (source.getText() == "Izdatnica iz Mp / Faktura") {
			par[6] = "Vp03p02_f";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "3";
					xx[8] = "  ";

					Vp03p02.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		if (source.getText() == "Izdatnica iz Mp") {
			par[6] = "Vp03p02";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "4";
					xx[8] = "  ";

					Vp03p02.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Fakturiranje") {
			// Opens Vp03p04 with "4" in slot 7.
			par[6] = "Vp03p04";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "4";
					xx[8] = "  ";

					Vp03p04.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Ponuda") {
			// "Ponuda" and "Ponuda MP" both put "2" in slot 7 but start different classes under
			// different keys.
			par[6] = "Vp04p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "2";

					Vp04p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		if (source.getText() == "Ponuda MP") {
			par[6] = "Vp04p02";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "2";

					Vp04p02.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		if (source.getText() == "Prelaznica") {
			// Opens Vp09p01 with "2" in slot 7.
			par[6] = "Vp09p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "2";

					Vp09p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "\u0160tampa faktura od do broja") {
			// The escaped "Š" matches the label built in createMenuBar. Opens Vp03p05 with "4" in
			// slot 7.
			par[6] = "Vp03p05";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "4";
					xx[8] = "  ";

					Vp03p05.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		

		if (source.getText() == "Zalihe Vp") {
			// Opens Vp05p01 with its name in slot 7 and two spaces in slot 8.
			par[6] = "Vp05p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Vp05p01";
					xx[8] = "  ";

					Vp05p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "Cijenik Vp") {
			// The VP price list is checked under Vp06p01. Its price card has a separate key.
			par[6] = "Vp06p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Vp06p01";
					xx[8] = "  ";

					Vp06p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Kartica cijene Vp") {
			// Checked under Vp06p01_14, separate from the Vp06p01 key of the VP price list.
			par[6] = "Vp06p01_14";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Vp06p01_14";
					xx[8] = "  ";

					Vp06p01_14 myprg = new Vp06p01_14(xx);
					Vp06p01_14.main(xx);
					try
					{
						myprg.wait(100);
					}
					catch(Exception ep)
					{
						
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "Kumulativi dobavlja\u010da") {
			// The report branches from here to "Rekapitulacija prelaznica" each put a Vp01p04 or
			// Vp09p02 name in slot 7.
			par[6] = "Vp01p04_4";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Vp01p04_4";
					xx[8] = "  ";

					Vp01p04_4.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Kumulativi kupaca") {
			par[6] = "Vp01p04_3";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Vp01p04_3";
					xx[8] = "  ";

					Vp01p04_3.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Rekapitulacija primki VP") {
			par[6] = "Vp01p04_9";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Vp01p04_9";
					xx[8] = "  ";

					Vp01p04_9.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Dnevnik faktura") {
			par[6] = "Vp01p04_10";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Vp01p04_10";
					xx[8] = "  ";

					Vp01p04_10.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Dnevnik faktura sa mar\u017eom") {
			par[6] = "Vp01p04_11";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Vp01p04_11";
					xx[8] = "  ";

					Vp01p04_11.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Promet skladi\u0161ta") {
			// Opens Vp01p04_12 with slots 7 and 8 left empty.
			par[6] = "Vp01p04_12";
			if (Autorizacija.Autorizacija(par)) {
				try {
					
					Vp01p04_12.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Robna kartica - kratka") {
			par[6] = "Vp01p04_16";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Vp01p04_16";
					xx[8] = " ";
					Vp01p04_17.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText() == "Robna kartica - duga") {
			par[6] = "Vp01p04_17";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Vp01p04_17";
					xx[8] = " ";
					Vp01p04_16.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText() == "Rekapitulacija prelaznica") {
			// Opens Vp09p02_10 under a key of the same name.
			par[6] = "Vp09p02_10";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Vp09p02_10";
					xx[8] = " ";
					Vp09p02_10.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
			//Vp06p02
			if (source.getText() == "Sre\u0111ivanje zaliha vp") {
				par[6] = "Vp06p02";
				if (Autorizacija.Autorizacija(par)) {
					try {
						xx[7] = "Vp06p02";
						xx[8] = " ";
						
						Vp06p02 myprg = new Vp06p02(xx);
						Vp06p02.main(xx);
						try
						{
							myprg.wait(100);
						}
						catch(Exception ep)
						{
							
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
				else
					Greska();
			}
			if (source.getText() == "Sre\u0111ivanje cijena vp") {
				par[6] = "Vp06p02_1";
				if (Autorizacija.Autorizacija(par)) {
					try {
						xx[7] = "Vp06p02_1";
						xx[8] = " ";
						
						Vp06p02_1 myprg = new Vp06p02_1(xx);
						Vp06p02_1.main(xx);
						try
						{
							myprg.wait(100);
						}
						catch(Exception ep)
						{
							
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
				else
					Greska();
			}
		if (source.getText() == "Inventura VP") {
			// Opens Vp10p01 with slots 7 and 8 left empty.
			par[6] = "Vp10p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					
					
					Vp10p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Inventurni elaborat VP") {
			// Checked under Vp10p02 while starting Vp10p02_4.
			par[6] = "Vp10p02";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Vp10p02_4.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Poravnanje vi\u0161kova") {
			// Checked under Vp10p03 while starting Vp10p03_4.
			par[6] = "Vp10p03";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Vp10p03_4.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Konfiguracija unosa inventure VP") {
			// Opens the configuration module with Vp10p01, the VP stock-count module, named as the
			// target.
			par[6] = "Mp19p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Vp10p01";
					xx[8] = "unosa inventure VP ";
					Mp19p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "Punjenje inventure u stanje zaliha VP") {
			// Slot 8 is set to "" here, as in the Maloprodaja counterpart of this item.
			par[6] = "Vp10p01_10";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Vp10p01_10";
					xx[8] = "";
					
					
					Vp10p01_10.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText() == "Inventurne liste prazne") {
			par[6] = "Vp10p02_10";
			if (Autorizacija.Autorizacija(par)) {
			}
			else
				Greska();
		}
		
		/////li//////////////////////////////////////
		if (source.getText() == "Unos u knjigu URA") {
			// Opens Li02p01 with its name in slot 7.
			par[6] = "Li02p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li02p01";
					xx[8] = " ";
					Li02p01.main(xx);
					
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		
		if (source.getText() == "Unos uplata") {
			// Also reached through Alt+U. Checked under Li02p01_4 while starting Li02p01_8.
			par[6] = "Li02p01_4";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li02p01_4";
					xx[8] = " ";
					Li02p01_8.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		if (source.getText() == "Unos vrsta naplate") {
			par[6] = "Li01p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li01p01";
					xx[8] = " ";
					Li01p01 myprg = new Li01p01(xx);
					Li01p01.main(xx);
					try
					{
						myprg.wait(100);
					}
					catch(Exception ep)
					{
						
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		if (source.getText() == "Unos akontacija") {
			// Opens Li02p02 under a key of the same name.
			par[6] = "Li02p02";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li02p02";
					xx[8] = " ";
					Li02p02.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}
		//////Li04////////////////////////////
		if(source.getText().compareTo(Fun.Convert("Lista nerije\u0161enih ulaznih faktura"))==0) {
			// From here on most tests use compareTo(...)==0, which compares content, against
			// Fun.Convert of the literal used when the item was built. Unlike ==, this still
			// matches if Fun.Convert returns a new String on each call. Two menu items carry this
			// label, and both land in this branch.
			par[6] = "Li04p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li04p01";
					xx[8] = " ";
					
					Li04p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if(source.getText().compareTo(Fun.Convert("Lista nerije\u0161enih ulaznih faktura po partneru"))==0) {
			// Opens Li04p02. Its label is a prefix of the "sve knjige" label, which whole-string
			// equality routes separately.
			par[6] = "Li04p02";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li04p02";
					xx[8] = " ";
					
					Li04p02.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if(source.getText().compareTo(Fun.Convert("Lista nerije\u0161enih ulaznih faktura po partneru - sve knjige"))==0) {
			// Opens Li04p16 under its own key, even though it sits among the Li04 reports.
			par[6] = "Li04p16";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li04p16";
					xx[8] = " ";
					
					Li04p16.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if(source.getText().compareTo(Fun.Convert("Lista ulaznih faktura po partneru"))==0) {
			// Opens Li04p03 under a key of the same name.
			par[6] = "Li04p03";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li04p03";
					xx[8] = " ";
					
					Li04p03.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if(source.getText().compareTo(Fun.Convert("Lista ulaznih faktura za koje nisu napravljeni virmani"))==0) {
			// Opens Li04p04 under a key of the same name.
			par[6] = "Li04p04";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li04p04";
					xx[8] = " ";
					
					Li04p04.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if(source.getText().compareTo(Fun.Convert("Li - Kartica partnera"))==0) {
			// The "Li - " prefix keeps this label apart from the IRA "Kartica partnera" branch,
			// which opens Vp07p03_4.
			par[6] = "Li04p05";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li04p05";
					xx[8] = " ";
					Li04p05.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if(source.getText().compareTo(Fun.Convert("Kartica partnera po DVO-u"))==0) {
			// Opens Li04p06 under a key of the same name.
			par[6] = "Li04p06";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li04p06";
					xx[8] = " ";
					
					Li04p06.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if(source.getText().compareTo(Fun.Convert("Rekapitulacija faktura i uplata"))==0) {
			// Opens Li04p07 under a key of the same name.
			par[6] = "Li04p07";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li04p07";
					xx[8] = " ";
					Li04p07.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if(source.getText().compareTo(Fun.Convert("Li - Rekapitulacija faktura po datumu knji\u017eenja"))==0) {
			// The "Li - " prefix separates this label from the IRA summary by posting date, which
			// opens Vp07p03_5.
			par[6] = "Li04p08";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li04p08";
					xx[8] = " ";
					
					Li04p08.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if(source.getText().compareTo(Fun.Convert("Rekapitulacija ulaznih faktura sa ulaznom kalkulacijom"))==0) {//Li04p09
			// Opens Li04p09 under a key of the same name.
			par[6] = "Li04p09";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li04p09";
					xx[8] = " ";
					
					Li04p09.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if(source.getText().compareTo(Fun.Convert("Rekapitulacija ulaznih faktura po mjestima tro\u0161ka"))==0) {
			// Opens Li04p10 under a key of the same name.
			par[6] = "Li04p10";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li04p10";
					xx[8] = " ";
					
					Li04p10.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if(source.getText().compareTo(Fun.Convert("Rekapitulacija po primkama"))==0) {
			// Opens Li04p11 under a key of the same name.
			par[6] = "Li04p11";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li04p11";
					xx[8] = " ";
					Li04p11.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if(source.getText().compareTo(Fun.Convert("Listanje uplata po izvodima"))==0) {
			// This label is a prefix of the "_analitika" label below; equality keeps the two
			// apart.
			par[6] = "Li04p12";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li04p12";
					xx[8] = " ";
					
					Li04p12.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if(source.getText().compareTo(Fun.Convert("Listanje uplata po izvodima_analitika"))==0) {
			// Opens Li04p13 under a key of the same name.
			par[6] = "Li04p13";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li04p13";
					xx[8] = " ";
					
					Li04p13.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}	
		
		if(source.getText().compareTo(Fun.Convert("Listanje UFA po indikatorima"))==0) {
			// Opens Li04p14 under a key of the same name.
			par[6] = "Li04p14";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li04p14";
					xx[8] = " ";
					
					Li04p14.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}	
		
		if(source.getText().compareTo(Fun.Convert("Listanje akontacija po partneru"))==0) {
			// Opens Li04p15 under a key of the same name.
			par[6] = "Li04p15";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li04p15";
					xx[8] = " ";
					
					Li04p15.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}	

		
		//////Li05//////////////////////
		if(source.getText().compareTo(Fun.Convert("Probni obra\u010dun poreza"))==0) {
			// The trial run and the final run below use separate keys, Li05p01 and Li05p03, so
			// rights to them can be granted separately.
			par[6] = "Li05p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li05p01";
					xx[8] = " ";
					
					Li05p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if(source.getText().compareTo(Fun.Convert("Obra\u010dun poreza"))==0) {
			par[6] = "Li05p03";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li05p03";
					xx[8] = " ";
					
					Li05p03.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
	
		if(source.getText().compareTo(Fun.Convert("Probni obra\u010dun poreza za obrtnike"))==0) {
			// The tradespeople variant of the trial run, under Li05p04.
			par[6] = "Li05p04";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li05p04";
					xx[8] = " ";
					
					Li05p04.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if(source.getText().compareTo(Fun.Convert("Obra\u010dun poreza za obrtnike"))==0) {
			// The tradespeople variant of the final run, under Li05p05.
			par[6] = "Li05p05";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li05p05";
					xx[8] = " ";
					
					Li05p05.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if(source.getText().compareTo(Fun.Convert("Ponovljena Rekapitulacija predporeza po obradama"))==0) {
			// Opens Li05p06 under a key of the same name.
			par[6] = "Li05p06";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li05p06";
					xx[8] = " ";
					Li05p06.main(xx);
									} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if(source.getText().compareTo(Fun.Convert("Ponovljena Rekapitulacija predporeza po obradama za obrtnike"))==0) {
			// The tradespeople variant, under Li05p07.
			par[6] = "Li05p07";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li05p07";
					xx[8] = " ";
					Li05p07.main(xx);
					
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if(source.getText().compareTo(Fun.Convert("Listanje faktura sa pogre\u0161nom godinom"))==0) {
			// Opens Li05p02, checked under that key.
			par[6] = "Li05p02";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li05p02";
					xx[8] = " ";
					Li05p02.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if(source.getText().compareTo(Fun.Convert("Poni\u0161tavanje zadnje obrade - Li"))==0) {
			// The "- Li" suffix is part of the label that equality checks. The IRA undo branch
			// uses the label without it.
			par[6] = "Li05p08";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li05p08";
					xx[8] = " ";
					
					Li05p08.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if(source.getText().compareTo(Fun.Convert("Listanje knjige UR-a sa PDV-om"))==0) {
			// Opens Li05p09 under a key of the same name.
			par[6] = "Li05p09";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li05p09";
					xx[8] = " ";
					Li05p09.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if(source.getText().compareTo(Fun.Convert("Rekapitulacija za povrat poreza po obradama"))==0) {
			// Opens Li05p10 under a key of the same name.
			par[6] = "Li05p10";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li05p10";
					xx[8] = " ";
					
					Li05p10.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if(source.getText().compareTo(Fun.Convert("Rekapitulacija po ra\u010dunima R2"))==0) {//Li05p11
			// Opens Li05p11 under a key of the same name.
			par[6] = "Li05p11";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li05p11";
					xx[8] = " ";
					
					Li05p11.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if(source.getText().compareTo(Fun.Convert("Rekapitulacija za povrat poreza po indikatorima"))==0) {//Li05p12
			// Opens Li05p12 under a key of the same name.
			par[6] = "Li05p12";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li05p12";
					xx[8] = " ";
					
					Li05p12.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
	
		if(source.getText().compareTo(Fun.Convert("Listanje faktura od - do"))==0) {
			// Opens Li05p13, although the item sits in the URA report submenu.
			par[6] = "Li05p13";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li05p13";
					xx[8] = " ";
					Li05p13.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if(source.getText().compareTo(Fun.Convert("Rekapitulacija prenesenih faktura"))==0) {
			// Opens Li05p14 under a key of the same name.
			par[6] = "Li05p14";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li05p14";
					xx[8] = " ";
					Li05p14.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if(source.getText().compareTo(Fun.Convert("Rekapitulacija prenesenih uplata"))==0) {//Li05p15
			// This label is a prefix of the "po datumu" label handled in the next branch.
			par[6] = "Li05p15";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li05p15";
					xx[8] = " ";
					Li05p15.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if(source.getText().compareTo(Fun.Convert("Rekapitulacija prenesenih uplata po datumu"))==0) {//Li05p16
			// Opens Li05p16 under a key of the same name.
			par[6] = "Li05p16";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li05p16";
					xx[8] = " ";
					Li05p16.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		/////li03////////////////
		if(source.getText().compareTo(Fun.Convert("Odabir faktura za likvidiranje"))==0) {
			// Opens Li03p01 under a key of the same name.
			par[6] = "Li03p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li03p01";
					xx[8] = " ";
					Li03p01.main(xx);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if(source.getText().compareTo(Fun.Convert("[tampa virmana"))==0) {
			// This literal and its copy in createMenuBar must match exactly, since Fun.Convert is
			// applied to both.
			par[6] = "Li03p02";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li03p02";
					xx[8] = " ";
					Li03p02.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if(source.getText().compareTo(Fun.Convert("Ponovljena {tampa virmana"))==0) {
			// Opens Li03p03 under a key of the same name.
			par[6] = "Li03p03";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li03p03";
					xx[8] = " ";
					
					Li03p03.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if(source.getText().compareTo(Fun.Convert("Virmani pisa}a ma{ina"))==0) {
			// Opens Li03p04 under a key of the same name.
			par[6] = "Li03p04";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li03p04";
					xx[8] = " ";
					
					Li03p04.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		/////li06///////////////////////
		if(source.getText().compareTo(Fun.Convert("Prihvat podataka iz FINE"))==0) {//Li06p01
			// Opens Li06p01 under a key of the same name.
			par[6] = "Li06p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li06p01";
					xx[8] = " ";
					Li06p01.main(xx);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}

		if(source.getText().compareTo(Fun.Convert("Automatski prijenos uplata"))==0) {//Li06p02
			// Opens Li06p02 under a key of the same name.
			par[6] = "Li06p02";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li06p02";
					xx[8] = " ";
					Li06p02.main(xx);
					
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if(source.getText().compareTo(Fun.Convert("Rekapitulacija proknji`enih uplata"))==0) {//Li06p03
			// Opens Li06p03 under a key of the same name.
			par[6] = "Li06p03";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li06p03";
					xx[8] = " ";
					Li06p03.main(xx);
					
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if(source.getText().compareTo(Fun.Convert("Prikaz neproknji`enih uplata"))==0) {//Li06p04
			// Opens Li06p04 under a key of the same name.
			par[6] = "Li06p04";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Li06p04";
					xx[8] = " ";
					
					Li06p04.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		/////////Vp07//////////////
		if (source.getText() == "Unos faktura u knjigu IRA") {
	        // Opens Vp07p01 with its name in slot 7.
	        par[6] = "Vp07p01";
	        if (Autorizacija.Autorizacija(par)) {
	          try {
	            xx[7] = "Vp07p01";
	            xx[8] = " ";

	            Vp07p01.main(xx);
	          }
	          catch (Exception ep) {
	            ep.printStackTrace();
	          }
	        }
	        else
	          Greska();
	      }
		
		if (source.getText().compareTo(Fun.Convert("Prihvat faktura u Knjigu IRA"))==0) {
	        // The label ends in "Knjigu IRA", so equality keeps it apart from the saldakonti
	        // "Prihvat faktura" branch.
	        par[6] = "Vp07p05";
	        if (Autorizacija.Autorizacija(par)) {
	          try {
	            xx[7] = "Vp07p05";
	            xx[8] = " ";

	            Vp07p05.main(xx);
	          }
	          catch (Exception ep) {
	            ep.printStackTrace();
	          }
	        }
	        else
	          Greska();
	      }

	      if (source.getText() == "Listanje knjige IRA") {
	        // Opens Vp07p02 under a key of the same name.
	        par[6] = "Vp07p02";
	        if (Autorizacija.Autorizacija(par)) {
	          try {
	            xx[7] = "Vp07p02";
	            xx[8] = " ";

	            Vp07p02.main(xx);
	          }
	          catch (Exception ep) {
	            ep.printStackTrace();
	          }
	        }
	        else
	          Greska();
	      }
	      if(source.getText().compareTo(Fun.Convert("Lista nerije{enih faktura"))==0) {
				// The six IRA reports from here open Vp07p03_1 to Vp07p03_6, each under a key
				// equal to its class name.
				par[6] = "Vp07p03_1";
				if (Autorizacija.Autorizacija(par)) {
					try {
						xx[7] = "Vp07p03_1";
						xx[8] = " ";
						
						Vp07p03_1.main(xx);
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Greska();
			}
	      if(source.getText().compareTo(Fun.Convert("Lista nerije{enih faktura po partneru"))==0) {
				par[6] = "Vp07p03_2";
				if (Autorizacija.Autorizacija(par)) {
					try {
						xx[7] = "Vp07p03_2";
						xx[8] = " ";
						
						Vp07p03_2.main(xx);
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Greska();
			}		
	      if(source.getText().compareTo(Fun.Convert("Lista izlaznih faktura za partnera"))==0) {
				par[6] = "Vp07p03_3";
				if (Autorizacija.Autorizacija(par)) {
					try {
						xx[7] = "Vp07p03_3";
						xx[8] = " ";
						
						Vp07p03_3.main(xx);
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Greska();
			}
	      if(source.getText().compareTo(Fun.Convert("Kartica partnera"))==0) {
				// Matches only the exact label "Kartica partnera"; the URA item with the "Li - "
				// prefix is handled earlier.
				par[6] = "Vp07p03_4";
				if (Autorizacija.Autorizacija(par)) {
					try {
						xx[7] = "Vp07p03_4";
						xx[8] = " ";
						
						Vp07p03_4.main(xx);
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Greska();
			}
	      if(source.getText().compareTo(Fun.Convert("Rekapitulacija faktura po datumu knji`enja"))==0) {
				par[6] = "Vp07p03_5";
				if (Autorizacija.Autorizacija(par)) {
					try {
						xx[7] = "Vp07p03_5";
						xx[8] = " ";
						Vp07p03_5.main(xx);
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Greska();
			}
	      if(source.getText().compareTo(Fun.Convert("Rekapitulacija uplata po izvodima i vrsti pla}anja"))==0) {
				par[6] = "Vp07p03_6";
				if (Autorizacija.Autorizacija(par)) {
					try {
						xx[7] = "Vp07p03_6";
						xx[8] = " ";
						
						Vp07p03_6.main(xx);
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Greska();
			}
	      if(source.getText().compareTo(Fun.Convert("Poni{tavanje zadnje obrade"))==0) {
				// The IRA undo, without the "- Li" suffix, goes to Vp07p04.
				par[6] = "Vp07p04";
				if (Autorizacija.Autorizacija(par)) {
					try {
						xx[7] = "Vp07p04";
						xx[8] = " ";
						Vp07p04.main(xx);
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Greska();
			}
  	////////////////////VP/////////////////
		if (source.getText() == "Konfiguracija ra\u010duna") {
			// The invoice configuration is checked under Vp03p03.
			par[6] = "Vp03p03";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Vp03p03";
					xx[8] = " ";
					Vp03p03 myprg = new Vp03p03(xx);
					Vp03p03.main(xx);
					try
					{
						myprg.wait(100);
					}
					catch(Exception ep)
					{
						
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText() == "Konfiguracija glave ra\u010duna") {
			// The invoice header configuration is checked under Vp03p06.
			par[6] = "Vp03p06";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Vp03p06";
					xx[8] = " ";
					Vp03p06 myprg = new Vp03p06(xx);
					Vp03p06.main(xx);
					try
					{
						myprg.wait(100);
					}
					catch(Exception ep)
					{
						
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText() == "Glava porezne prijave") {
			// Checked under Pd01p01_99.
			par[6] = "Pd01p01_99";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Pd01p01_99";
					xx[8] = " ";
					Pd01p01_99 myprg = new Pd01p01_99(xx);
					Pd01p01_99.main(xx);
					try
					{
						myprg.wait(100);
					}
					catch(Exception ep)
					{
						
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText() == "PDV obrazac") {
			// Checked under Pd02p01.
			par[6] = "Pd02p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Pd02p01";
					xx[8] = " ";
					Pd02p01 myprg = new Pd02p01(xx);
					Pd02p01.main(xx);
					try
					{
						myprg.wait(100);
					}
					catch(Exception ep)
					{
						
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText() == "Stavke PDV obrasca") {
			// Pd01p01 also guards the print-configuration item below, so one grant covers both.
			par[6] = "Pd01p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Pd01p01";
					xx[8] = " ";
					Pd01p01 myprg = new Pd01p01(xx);
					Pd01p01.main(xx);
					try
					{
						myprg.wait(100);
					}
					catch(Exception ep)
					{
						
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}

		if (source.getText() == "Konfiguracija \u0161tampe PDV obrazca") {
			// Checked under Pd01p01 but opens the configuration module, with Pd01p01 in slot 7.
			par[6] = "Pd01p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Pd01p01";
					xx[8] = "\u0161tampe PDV obrazca ";

					Mp19p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
	
		////////////////////SK/////////////////////////////////
		if (source.getText().compareTo(Fun.Convert("Unos temeljnice"))==0) {
			// Opens Sk05p01. The supplier-side entry uses the label with the " - SD" suffix.
			par[6] = "Sk05p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk05p01";
					xx[8] = " ";
					Sk05p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}

		if (source.getText().compareTo(Fun.Convert("Prihvat podataka iz po{te"))==0) {
			// Opens Sk10p01 under a key of the same name.
			par[6] = "Sk10p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk10p01";
					xx[8] = " ";
					Sk10p01.main(xx);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Prihvat uplata iz blagajne"))==0) {
			// Opens Sk10p03 under a key of the same name.
			par[6] = "Sk10p03";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk10p03";
					xx[8] = " ";
					Sk10p03.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Prihvat uplata iz knjige IR-a"))==0) {
			// Opens Sk10p04 under a key of the same name.
			par[6] = "Sk10p04";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk10p04";
					xx[8] = " ";
					Sk10p04.main(xx);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Prijenos uplata"))==0) {
			// Matches only the exact label. The "- SD" label is a different string and goes to
			// Sd09p01.
			par[6] = "Sk09p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk09p01";
					xx[8] = " ";

					Sk09p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Prihvat faktura"))==0) {
			// Exact equality separates this label from the IRA "Prihvat faktura u Knjigu IRA"
			// item.
			par[6] = "Sk10p02";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk10p02";
					xx[8] = " ";

					Sk10p02.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Prijenos faktura"))==0) {
			// Opens Sk09p02 under a key of the same name.
			par[6] = "Sk09p02";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk09p02";
					xx[8] = " ";
					Sk09p02.main(xx);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Dnevnik knji`enja"))==0) {
			// Two JMenus also carry this label, but they do not dispatch, so only the item opens
			// Sk06p12.
			par[6] = "Sk06p12";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk06p12";
					xx[8] = " ";
					Sk06p12.main(xx);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Temeljnice iz dnevnika"))==0) {
			// Opens Sk06p03 under a key of the same name.
			par[6] = "Sk06p03";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk06p03";
					xx[8] = " ";
					Sk06p03.main(xx);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Temeljnice po danima"))==0) {
			// Opens Sk06p11 under a key of the same name.
			par[6] = "Sk06p11";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk06p11";
					xx[8] = " ";
					Sk06p11.main(xx);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText().compareTo(Fun.Convert("Promet po danima - SK"))==0) {
			// Opens Sk06p04 under a key of the same name.
			par[6] = "Sk06p04";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk06p04";
					xx[8] = " ";
					Sk06p04.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Lista prelaznih konta"))==0) {
			// Opens Sk06p14 under a key of the same name.
			par[6] = "Sk06p14";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk06p14";
					xx[8] = " ";
					Sk06p14.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Zatvaranje stavaka"))==0) {
			// Opens Sk05p03 under a key of the same name.
			par[6] = "Sk05p03";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk05p03";
					xx[8] = " ";
					
					Sk05p03.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Listanje otvorenih stavaka"))==0) {
			// This label is a prefix of the "po dosp." label below and of the "- SD" label;
			// equality keeps all three apart.
			par[6] = "Sk06p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk06p01";
					xx[8] = " ";
					Sk06p01.main(xx);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Listanje otvorenih stavaka po dosp."))==0) {
			// Opens Sk06p18 under a key of the same name.
			par[6] = "Sk06p18";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk06p18";
					xx[8] = " ";
					Sk06p18.main(xx);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Ispravak teksta opomene"))==0) {
			// Checked under the editor's key Sk05p04, while slot 7 names Sk06p06, the module the
			// notice-listing branch below opens.
			par[6] = "Sk05p04";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk06p06";
					xx[8] = " ";
					
					Sk05p04.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Listanje/rekapitulacija opomena"))==0) {
			// Opens Sk06p06 under a key of the same name.
			par[6] = "Sk06p06";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk06p06";
					xx[8] = " ";
					Sk06p06.main(xx);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Ispravak teksta za IOS-e"))==0) {
			// The same editor, Sk05p04, is opened here with Sk06p07 in slot 7, the name the
			// statement listing below uses.
			par[6] = "Sk05p04";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk06p07";
					xx[8] = " ";
					
					Sk05p04.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Listanje IOS-a"))==0) {
			// A JMenu shares this label but does not dispatch; only the item opens Sk06p07.
			par[6] = "Sk06p07";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk06p07";
					xx[8] = " ";
					
					Sk06p07.main(xx);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Spisak neplati{a"))==0) {
			// Opens Sk06p09 under a key of the same name.
			par[6] = "Sk06p09";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk06p09";
					xx[8] = " ";
					
					Sk06p09.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Popis obaveza potra`ivanja"))==0) {
			// Opens Sk06p05 under a key of the same name.
			par[6] = "Sk06p05";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk06p05";
					xx[8] = " ";
					
					Sk06p05.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Spisak potra`ivanja po datumu dospije}a"))==0) {
			// Opens Sk06p10 under a key of the same name.
			par[6] = "Sk06p10";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk06p10";
					xx[8] = " ";
					Sk06p10.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Otvaranje stavaka po vezi"))==0) {
			// Opens Sk05p06 under a key of the same name.
			par[6] = "Sk05p06";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk05p06";
					xx[8] = " ";
					Sk05p06.main(xx);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Konto kartice"))==0) {
			// Matches neither "Konto kartice GK" nor "Konto kartice - SD", since those are
			// different whole strings.
			par[6] = "Sk06p02";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk06p02";
					xx[8] = " ";
					
					Sk06p02.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText().compareTo(Fun.Convert("Spisak prometa poslovnih partnera"))==0) {
			// Opens Sk06p13 under a key of the same name.
			par[6] = "Sk06p13";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk06p13";
					xx[8] = " ";
					
					Sk06p13.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}

		if (source.getText().compareTo(Fun.Convert("Listanje izvoda"))==0) {
			// Opens Sk06p17 under a key of the same name.
			par[6] = "Sk06p17";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk06p17";
					xx[8] = " ";
					Sk06p17.main(xx);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Dani ka{njenja"))==0) {
			// Opens Sk06p08 under a key of the same name.
			par[6] = "Sk06p08";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk06p08";
					xx[8] = " ";
					Sk06p08.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Graf ka{njenja"))==0) {
			// Opens Sk06p15 under a key of the same name.
			par[6] = "Sk06p15";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk06p15";
					xx[8] = " ";
					Sk06p15.main(xx);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}

		if (source.getText().compareTo(Fun.Convert("Ispravak veze, datuma DVO-a, kamate"))==0) {
			// Opens Sk05p05 under a key of the same name.
			par[6] = "Sk05p05";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk05p05";
					xx[8] = " ";
					Sk05p05.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Ispravak kamata po partneru"))==0) {
			// Opens Sk05p07 under a key of the same name.
			par[6] = "Sk05p07";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk05p07";
					xx[8] = " ";
					
					Sk05p07.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Presifriranje partnera"))==0) {
			// Opens Sk12p01 under a key of the same name.
			par[6] = "Sk12p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk12p01";
					xx[8] = " ";
					Sk12p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText().compareTo(Fun.Convert("Listanje obrade"))==0) {
			// Opens Sk01p03_2 under a key of the same name.
			par[6] = "Sk01p03_2";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk01p03_2";
					xx[8] = " ";
					Sk01p03_2.main(xx);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Listanje prijedloga za ovrhu - putem suda"))==0) {
			// The court route opens Sk01p03. The route in the next branch opens Sk01p03_4 under a
			// separate key.
			par[6] = "Sk01p03";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk01p03";
					xx[8] = " ";

					Sk01p03.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Listanje prijedloga za ovrhu - putem javnog bilje\u017enika"))==0) {
			// Opens Sk01p03_4 under a key of the same name.
			par[6] = "Sk01p03_4";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk01p03_4";
					xx[8] = " ";
					Sk01p03_4.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}

		if (source.getText().compareTo(Fun.Convert("Odabir kupaca koje treba utu`iti"))==0) {
			// Opens Sk01p02 under a key of the same name.
			par[6] = "Sk01p02";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk01p02";
					xx[8] = " ";
					Sk01p02.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}

		if (source.getText().compareTo(Fun.Convert("Tipovi ovrha sa tekstovima"))==0) {
			// Opens Sk01p01_10 under a key of the same name.
			par[6] = "Sk01p01_10";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk01p01_10";
					xx[8] = " ";
					Sk01p01_10.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}

		if (source.getText().compareTo(Fun.Convert("Kontni plan saldakonti"))==0) {
			// Opens Sk02p01 under a key of the same name.
			par[6] = "Sk02p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk02p01";
					xx[8] = " ";
					Sk02p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Simboli"))==0) {
			// Opens Sk03p01 under a key of the same name.
			par[6] = "Sk03p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk03p01";
					xx[8] = " ";
					Sk03p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Indikatori"))==0) {
			// Opens Sk03p02 under a key of the same name.
			par[6] = "Sk03p02";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk03p02";
					xx[8] = " ";
					Sk03p02.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}

	///////////////////GK///////////////////
		if (source.getText().compareTo(Fun.Convert("Temeljnica GK"))==0) {
          // Opens Gk04p01 with its name in slot 7.
          par[6] = "Gk04p01";
          if (Autorizacija.Autorizacija(par)) {
            try {
              xx[7] = "Gk04p01";
              xx[8] = " ";
              
              Gk04p01.main(xx);
            }
            catch (Exception ep) {
              ep.printStackTrace();
            }
          }
          else
            Greska();
        }

		if (source.getText().compareTo(Fun.Convert("Dnevnik prometa"))==0) {
          // Only the item dispatches here; the submenu of the same name does not.
          par[6] = "Gk05p01";
          if (Autorizacija.Autorizacija(par)) {
            try {
              xx[7] = "Gk05p01";
              xx[8] = " ";
              Gk05p01.main(xx);
            }
            catch (Exception ep) {
              ep.printStackTrace();
            }
          }
          else
            Greska();
        }

		if (source.getText().compareTo(Fun.Convert("Listanje temeljnice GK"))==0) {
          // Opens Gk06p01. The return and delete branches below use Gk06p03 and Gk06p02.
          par[6] = "Gk06p01";
          if (Autorizacija.Autorizacija(par)) {
            try {
              xx[7] = "Gk06p01";
              xx[8] = " ";
              Gk06p01.main(xx);
            }
            catch (Exception ep) {
              ep.printStackTrace();
            }
          }
          else
            Greska();
        }
		if (source.getText().compareTo(Fun.Convert("Vra\u0107anje temeljnice GK"))==0) {
		          // Opens Gk06p03 under a key of the same name.
		          par[6] = "Gk06p03";
		          if (Autorizacija.Autorizacija(par)) {
		            try {
		              xx[7] = "Gk06p03";
		              xx[8] = " ";
		              Gk06p03.main(xx);
		            }
		            catch (Exception ep) {
		              ep.printStackTrace();
		            }
		          }
		          else
		            Greska();
		        }
		if (source.getText().compareTo(Fun.Convert("Brisanje temeljnice GK"))==0) {
	          // Opens Gk06p02 under a key of the same name.
	          par[6] = "Gk06p02";
	          if (Autorizacija.Autorizacija(par)) {
	            try {
	              xx[7] = "Gk06p02";
	              xx[8] = " ";
	              Gk06p02.main(xx);
	            }
	            catch (Exception ep) {
	              ep.printStackTrace();
	            }
	          }
	          else
	            Greska();
	        }
	        if (source.getText().compareTo(Fun.Convert("Konto kartice GK"))==0) {
			          // Opens Gk03p01 under a key of the same name.
			          par[6] = "Gk03p01";
			          if (Autorizacija.Autorizacija(par)) {
			            try {
			              xx[7] = "Gk03p01";
			              xx[8] = " ";
			              Gk03p01.main(xx);
			            }
			            catch (Exception ep) {
			              ep.printStackTrace();
			            }
			          }
			          else
			            Greska();
			        }
	        if (source.getText().compareTo(Fun.Convert("Brutobilanca"))==0) {
		          // Uses its own key Gk06p01_100, separate from the Gk06p01 key of the voucher
		          // listing.
		          par[6] = "Gk06p01_100";
		          if (Autorizacija.Autorizacija(par)) {
		            try {
		              xx[7] = "Gk06p01_100";
		              xx[8] = " ";
		              Gk06p01_100.main(xx);
		            }
		            catch (Exception ep) {
		              ep.printStackTrace();
		            }
		          }
		          else
		            Greska();
		        }
		if (source.getText().compareTo(Fun.Convert("Listanje prometa"))==0) {
		          // Gk07p01 guards this branch and both "po RJ" branches below, though this one
		          // starts Gk07p01_100.
		          par[6] = "Gk07p01";
		          if (Autorizacija.Autorizacija(par)) {
		            try {
		              xx[7] = "Gk07p01";
		              xx[8] = " ";
		              Gk07p01_100.main(xx);
		            }
		            catch (Exception ep) {
		              ep.printStackTrace();
		            }
		          }
		          else
		            Greska();
		        }
		if (source.getText().compareTo(Fun.Convert("Listanje prometa po RJ"))==0) {
		          // Gk07p01_200 gets "1" in slot 8 here and "2" in the next branch.
		          par[6] = "Gk07p01";
		          if (Autorizacija.Autorizacija(par)) {
		            try {
		              xx[7] = "Gk07p01";
		              xx[8] = "1";
		              Gk07p01_200.main(xx);
		            }
		            catch (Exception ep) {
		              ep.printStackTrace();
		            }
		          }
		          else
		            Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Listanje prometa po RJ bez donosa"))==0) {
	          // Opens Gk07p01_200 with "2" in slot 8.
	          par[6] = "Gk07p01";
	          if (Autorizacija.Autorizacija(par)) {
	            try {
	              xx[7] = "Gk07p01";
	              xx[8] = "2";
	              Gk07p01_200.main(xx);
	            }
	            catch (Exception ep) {
	              ep.printStackTrace();
	            }
	          }
	          else
	            Greska();
	     }
	if (source.getText().compareTo(Fun.Convert("Tipovi listi za pogonsko"))==0) {
          // Opens Gk08p01 under a key of the same name.
          par[6] = "Gk08p01";
          if (Autorizacija.Autorizacija(par)) {
            try {
              xx[7] = "Gk08p01";
              xx[8] = " ";
              Gk08p01.main(xx);
            }
            catch (Exception ep) {
              ep.printStackTrace();
            }
          }
          else
            Greska();
        }
	if (source.getText().compareTo(Fun.Convert("Unos formula za pogonsko"))==0) {
          // Opens Gk09p01 under a key of the same name.
          par[6] = "Gk09p01";
          if (Autorizacija.Autorizacija(par)) {
            try {
              xx[7] = "Gk09p01";
              xx[8] = " ";
              Gk09p01.main(xx);
            }
            catch (Exception ep) {
              ep.printStackTrace();
            }
          }
          else
            Greska();
        }
	if (source.getText().compareTo("Pogonsko za poduze\u0107e")==0) {
          // The label was built without Fun.Convert, so it is compared raw here too.
          par[6] = "Gk10p01";
          if (Autorizacija.Autorizacija(par)) {
            try {
              xx[7] = "Gk10p01";
              xx[8] = " ";
              
              Gk10p01.main(xx);
            }
            catch (Exception ep) {
              ep.printStackTrace();
            }
          }
          else
            Greska();
        }
	if (source.getText().compareTo("Pogonsko po OJ")==0) {
          // Compared raw, like the label built in createMenuBar.
          par[6] = "Gk10p02";
          if (Autorizacija.Autorizacija(par)) {
            try {
              xx[7] = "Gk10p02";
              xx[8] = " ";
              Gk10p02.main(xx);
            }
            catch (Exception ep) {
              ep.printStackTrace();
            }
          }
          else
            Greska();
        }
	
	
	if (source.getText().compareTo(Fun.Convert("Kontni plan glavne knjige"))==0) {
		// Gk01p01 also guards the account configuration branch below.
		par[6] = "Gk01p01";
        if (Autorizacija.Autorizacija(par)) {
          try {
            xx[7] = "Gk01p01";
            xx[8] = " ";
            Gk01p01.main(xx);
          }
          catch (Exception ep) {
            ep.printStackTrace();
          }
        }
        else
          Greska();
      }
	
	if (source.getText() == "Konfiguracija konta GK") {
		// Checked under Gk01p01 but opens the configuration module, with Gk01p01 named as the
		// target.
		par[6] = "Gk01p01";
        if (Autorizacija.Autorizacija(par)) {
          try {
            xx[7] = "Gk01p01";
            xx[8] = "unosa konta GK ";
            Mp19p01.main(xx);
          }
          catch (Exception ep) {
            ep.printStackTrace();
          }
        }
        else
          Greska();
      }
	
	   if (source.getText().compareTo(Fun.Convert("Vrste kamata"))==0) {
			// Opens Sk04p01 under a key of the same name.
			par[6] = "Sk04p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk04p01";
					xx[8] = " ";
					Sk04p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Kamatne stope"))==0) {
			// Opens Sk07p01 under a key of the same name.
			par[6] = "Sk07p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk07p01";
					xx[8] = " ";
					Sk07p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Komforni brojevi"))==0) {
			// Opens Sk08p01_1 under a key of the same name.
			par[6] = "Sk08p01_1";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk08p01_1";
					xx[8] = " ";
					Sk08p01_1.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Ispravak teksta za kamate"))==0) {
			// The same Sk05p04 editor, this time with "Kamate" rather than a module name in slot
			// 7.
			par[6] = "Sk05p04";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Kamate";
					xx[8] = " ";
					
					Sk05p04.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Obra\u010d kamata po ra\u010dunu  sa \u0161tampom"))==0) {
			// The literal contains two consecutive spaces, as the label in createMenuBar does.
			par[6] = "Sk08p02_1";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk08p02_1";
					xx[8] = " ";

					Sk08p02_1.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Obra\u010dun kamata"))==0) {
			// This label is a prefix of the "na otvorene stavke" label, which equality routes to
			// Sk08p05_1.
			par[6] = "Sk08p03_1";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk08p03_1";
					xx[8] = " ";
					Sk08p03_1.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("\u0160tampa kamata"))==0) {
			// Opens Sk08p04 under a key of the same name.
			par[6] = "Sk08p04";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk08p04";
					xx[8] = " ";
					Sk08p04.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Obra\u010dun kamata na otvorene stavke"))==0) {
			// Opens Sk08p05_1 under a key of the same name.
			par[6] = "Sk08p05_1";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sk08p05_1";
					xx[8] = " ";
					Sk08p05_1.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
/////////SD/////////////////////////
		if (source.getText().compareTo(Fun.Convert("Unos temeljnice - SD"))==0) {
			// Opens Sd05p01 with its name in slot 7.
			par[6] = "Sd05p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sd05p01";
					xx[8] = " ";
					Sd05p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Prihvat zadu`enja/uplata"))==0) {
			par[6] = "";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "";
					xx[8] = " ";
					Sd10p01.main(xx);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Prijenos zadu`enja - SD"))==0) {
			par[6] = "";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "";
					xx[8] = " ";
					Sd09p02.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Prijenos uplata - SD"))==0) {
			par[6] = "";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "";
					xx[8] = " ";

					Sd09p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Dnevnik knji`enja - SD"))==0) {
			// The " - SD" suffix separates this label from the customer-side branch that opens
			// Sk06p12.
			par[6] = "Sd06p12";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sd06p12";
					xx[8] = " ";
					Sd06p12.main(xx);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Temeljnice iz dnevnika - SD"))==0) {
			// Opens Sd06p03 under a key of the same name.
			par[6] = "Sd06p03";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sd06p03";
					xx[8] = " ";
					Sd06p03.main(xx);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Temeljnice po danima - SD"))==0) {
			// Opens Sd06p11 under a key of the same name.
			par[6] = "Sd06p11";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sd06p11";
					xx[8] = " ";
					Sd06p11.main(xx);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Promet po danima - SD"))==0) {
			// Opens Sd06p04 under a key of the same name.
			par[6] = "Sd06p04";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sd06p04";
					xx[8] = " ";
					Sd06p04.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Lista prelaznih konta - SD"))==0) {
			// Opens Sd06p14 under a key of the same name.
			par[6] = "Sd06p14";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sd06p14";
					xx[8] = " ";
					Sd06p14.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Zatvaranje stavaka - SD"))==0) {
			// Opens Sd05p03 under a key of the same name.
			par[6] = "Sd05p03";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sd05p03";
					xx[8] = " ";
					
					Sd05p03.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Listanje otvorenih stavaka - SD"))==0) {
			// Opens Sd06p01 under a key of the same name.
			par[6] = "Sd06p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sd06p01";
					xx[8] = " ";
					Sd06p01.main(xx);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Ispravak teksta za IOS-e - SD"))==0) {
			// The supplier branch reuses the customer-side editor Sk05p04 under its key, with
			// Sd06p07 in slot 7.
			par[6] = "Sk05p04";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sd06p07";
					xx[8] = " ";
					
					Sk05p04.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Listanje IOS-a - SD"))==0) {
			// Opens Sd06p07 under a key of the same name.
			par[6] = "Sd06p07";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sd06p07";
					xx[8] = " ";
					
					Sd06p07.main(xx);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Popis obaveza potra`ivanja - SD"))==0) {
			// Opens Sd06p05 under a key of the same name.
			par[6] = "Sd06p05";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sd06p05";
					xx[8] = " ";
					
					Sd06p05.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Otvaranje stavaka po vezi - SD"))==0) {
			// Opens Sd05p06 under a key of the same name.
			par[6] = "Sd05p06";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sd05p06";
					xx[8] = " ";
					Sd05p06.main(xx);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Konto kartice - SD"))==0) {
			// Opens Sd06p02 under a key of the same name.
			par[6] = "Sd06p02";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sd06p02";
					xx[8] = " ";
					
					Sd06p02.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Spisak prometa poslovnih partnera - SD"))==0) {
			// Opens Sd06p13 under a key of the same name.
			par[6] = "Sd06p13";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sd06p13";
					xx[8] = " ";
					
					Sd06p13.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		if (source.getText().compareTo(Fun.Convert("Ispravak veze, datuma DVO-a"))==0) {
			// Equality needs the whole string, so this label never matches the customer-side "…,
			// kamate" label.
			par[6] = "Sd05p05";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Sd05p05";
					xx[8] = " ";
					Sd05p05.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		/////////OD//////////////////
		if (source.getText().compareTo(Fun.Convert("\u0160ifarnik op\u0107i podaci"))==0) {
			// The thirteen staff-record branches from here each open an Od50 class under a key
			// equal to its name.
			par[6] = "Od50p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Od50p01";
					xx[8] = " ";
					Od50p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText().compareTo(Fun.Convert("\u0160ifarnik str. sprema"))==0) {
			// Opens Od50p02 under a key of the same name.
			par[6] = "Od50p02";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Od50p02";
					xx[8] = " ";
					Od50p02.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText().compareTo(Fun.Convert("\u0160ifarnik po zanimanju"))==0) {
			// Opens Od50p03 under a key of the same name.
			par[6] = "Od50p03";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Od50p03";
					xx[8] = " ";
					Od50p03.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText().compareTo(Fun.Convert("\u0160ifarnik po radnim mjestima"))==0) {
			// Opens Od50p04 under a key of the same name.
			par[6] = "Od50p04";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Od50p04";
					xx[8] = " ";
					Od50p04.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText().compareTo(Fun.Convert("\u0160ifarnik po dolasku/odlasku"))==0) {
			// Opens Od50p05 under a key of the same name.
			par[6] = "Od50p05";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Od50p05";
					xx[8] = " ";
					Od50p05.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText().compareTo(Fun.Convert("Rekapitulacija po radnom sta\u017eu"))==0) {//Od50p06
			// Opens Od50p06 under a key of the same name.
			par[6] = "Od50p06";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Od50p06";
					xx[8] = " ";
					Od50p06.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText().compareTo(Fun.Convert("Popis \u017eena"))==0) {//Od50p07
			// Opens Od50p07 under a key of the same name.
			par[6] = "Od50p07";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Od50p07";
					xx[8] = " ";
					Od50p07.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText().compareTo(Fun.Convert("Godine starosti"))==0) {//Od50p08
			// Opens Od50p08 under a key of the same name.
			par[6] = "Od50p08";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Od50p08";
					xx[8] = " ";
					Od50p08.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText().compareTo(Fun.Convert("Rekapitulacija str. sprema"))==0) {//Od50p09
			// This label is a prefix of the "po oj" label in the next branch.
			par[6] = "Od50p09";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Od50p09";
					xx[8] = " ";
					Od50p09.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText().compareTo(Fun.Convert("Rekapitulacija str. sprema po oj"))==0) {//Od50p10
			// Opens Od50p10 under a key of the same name.
			par[6] = "Od50p10";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Od50p10";
					xx[8] = " ";
					Od50p10.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText().compareTo(Fun.Convert("Pregled zaposlenika po oj"))==0) {//Od50p11
			// Opens Od50p11 under a key of the same name.
			par[6] = "Od50p11";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Od50p11";
					xx[8] = " ";
					Od50p11.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText().compareTo(Fun.Convert("Pregled zaposlenika po starosnim skupinama"))==0) {//Od50p12
			// Opens Od50p12 under a key of the same name.
			par[6] = "Od50p12";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Od50p12";
					xx[8] = " ";
					Od50p12.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText().compareTo(Fun.Convert("Zaposlenici po starosnim skupinama i po OJ"))==0) {//Od50p13
			// Opens Od50p13 under a key of the same name.
			par[6] = "Od50p13";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Od50p13";
					xx[8] = " ";
					Od50p13.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		////_________________Blagajna__________________
		
		if (source.getText().compareTo(Fun.Convert("Vrste dokumenta za blagajnu"))==0) {
			// Opens Bl01p01 under a key of the same name.
			par[6] = "Bl01p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Bl01p01";
					xx[8] = " ";
					Bl01p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText().compareTo(Fun.Convert("Vrste blagajni"))==0) {
			// Checked under Bl02p01.
			par[6] = "Bl02p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Bl0201";
					xx[8] = " ";
					Bl02p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText().compareTo(Fun.Convert("Brojevi Uplatnica/Isplatnica"))==0) {
			// Checked under Bl03p01.
			par[6] = "Bl03p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Bl0301";
					xx[8] = " ";
					Bl03p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}

		if (source.getText() == "Konfiguracija unosa Uplatnice/Isplatnica") {
			// Shares the key Bl04p01 with the two branches below, but opens the configuration
			// module with Bl04p01 as the target.
			par[6] = "Bl04p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Bl04p01";
					xx[8] = "unosa Uplatnice/Isplatnica";

					Mp19p01.main(xx);
					
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText().compareTo(Fun.Convert("Uplatnice"))==0) {
			// Bl04p01 gets "1" and "Uplatnice" here, and "2" and "Isplatnice" in the next branch.
			par[6] = "Bl04p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "1";
					xx[8] = "Uplatnice";

					Bl04p01.main(xx);
					
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText().compareTo(Fun.Convert("Isplatnice"))==0) {
			// Opens Bl04p01 in the payout mode, "2" in slot 7.
			par[6] = "Bl04p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "2";
					xx[8] = "Isplatnice";

					Bl04p01.main(xx);
					
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText().compareTo(Fun.Convert("Prikaz uplata"))==0) {
			// The Bl10 listings get xx with slots 7 and 8 left empty.
			par[6] = "Bl10p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Bl10p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText().compareTo(Fun.Convert("Prikaz isplata"))==0) {
			// Opens Bl10p02 under a key of the same name.
			par[6] = "Bl10p02";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Bl10p02.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText().compareTo(Fun.Convert("Prikaz poreza"))==0) {
			// Opens Bl10p03 under a key of the same name.
			par[6] = "Bl10p03";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Bl10p03.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}

		if (source.getText().compareTo(Fun.Convert("Blagajni\u010dki izvje\u0161taj"))==0) {
			// The report, its reprint and its reversal below use three separate keys: Bl10p05,
			// Bl10p06 and Bl10p08.
			par[6] = "Bl10p05";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Bl10p05.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText().compareTo(Fun.Convert("Ponovljano listanje blag. izvje\u0161taja"))==0) {
			// Opens Bl10p06 under a key of the same name.
			par[6] = "Bl10p06";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Bl10p06.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}
		
		if (source.getText().compareTo(Fun.Convert("Storno blagajni\u010dkog izvje\u0161taja"))==0) {
			// Opens Bl10p08 under a key of the same name.
			par[6] = "Bl10p08";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Bl10p08.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else
				Greska();
		}	
		
		
	}


    /**
     * Uses the field arrays par and wparm, so createMenuBar must have run first. Otherwise slots 0
     * to 6 hold only the initial empty strings. Returns true on every path, refusal and failure
     * included, so the result carries no outcome.
     */
    public boolean Perform_Mp21p01() {
        par[6]="Mp21p01";
        if ( Autorizacija.Autorizacija(par) ) {
            try {
                // These two slots stay set in the field wparm after this call, and any later
                // Perform_ method that passes wparm carries them along.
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

    public boolean Perform_Mp19p01_Mp21p01() {
        // Checked under the configuration key, but names Mp21p01 as the target, just as the branch
        // for "Konfiguracija unosa primke" names Mp25p01.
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

    /**
     * Passes wparm unchanged. Slots 7 and 8 hold whatever an earlier Perform_Mp21p01 or
     * Perform_Mp19p01_Mp21p01 call left, or the initial empty strings.
     */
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

    /**
     * Like the other Perform_ methods, it checks the key in the field par and passes the snapshot
     * array wparm.
     */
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
    }

    /**
     * Opens Mp02p01 with the snapshot wparm.
     */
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
    }

    /**
     * Hands the frame itself, not an argument array, to PromjenaOp.main. On success this method
     * leaves the frame hidden; only the exception path makes it visible again.
     */
    public boolean Perform_PromjenaOp() {
        //
        // Promjena Operater-a
        //
        par[6]="PromjenaOp";
        if ( Autorizacija.Autorizacija(par) ) {
            try { 
                // The frame is hidden before the call, so it is already invisible while
                // PromjenaOp.main runs.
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
    }

    /**
     * Opens Mp03p01 with the snapshot wparm.
     */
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
    }

    /**
     * Opens Mp05p01 with the snapshot wparm.
     */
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

    /**
     * Required by the ItemListener interface; it does nothing.
     */
    @Override
    public void itemStateChanged(ItemEvent e) 
    {
    }

    /**
     * Returns the simple part of the runtime class name. For example
     * "hr.obradex.mpvp.maticni.Maticni" has its last dot at index 23, so the result is "Maticni".
     * A nested class keeps its "$" part, giving "Maticni$StatusBarPanel". A name with no dot gives
     * lastIndexOf -1 and substring(0) returns it whole.
     */
    protected String getClassName(Object o) 
    {
        String classString = o.getClass().getName();
        int dotIndex = classString.lastIndexOf(".");
        return classString.substring(dotIndex + 1);
    }

    /**
     * Shows the refusal notice as a modal dialog owned by the frame. Because the dialog is modal,
     * setVisible(true) at the end blocks the calling branch until the user confirms.
     */
    private void Greska()
    {
        JOptionPane optionPane = new JOptionPane( "Niste autorizirani da \npristupite programu!\n", JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION ); 
        // The path is relative to the working directory. A missing file gives an icon with no
        // image rather than an exception.
        optionPane.setIcon(new ImageIcon("resources/STOP.gif"));
        // The modal flag true is what makes the final setVisible call wait for the user.
        final JDialog dialog = new JDialog(f1,hr.obradex.util.Fun.Convert("Gre{ka!!!"), true); 
        // A JOptionPane placed in a hand-made JDialog does not close it by itself. This listener
        // hides the dialog once the pane's value changes, that is, when its button is pressed.
        optionPane.addPropertyChangeListener( new PropertyChangeListener() {
            public void propertyChange( PropertyChangeEvent e ) 
            {
                String prop = e.getPropertyName();
                // The isVisible and source checks keep value changes arriving before the dialog is
                // shown, or from other sources, from acting on it.
                if ( dialog.isVisible() && ( e.getSource() == optionPane ) && (JOptionPane.VALUE_PROPERTY.equals(prop))) 
                {
                    dialog.setVisible(false);
                }
            }
        } ); 
        dialog.setContentPane(optionPane);
        // The window close button is disabled, so the option button is the only way out of the
        // dialog.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.pack();
        // Centers the dialog over the main frame; f1 is set in the constructor, so it is never
        // null here.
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
		/**
		 * Text fragments that srefresh joins into the left label. All start empty except korisnik,
		 * which starts as the system user name until setKorisnik replaces it.
		 */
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
			// The center label holds the message shown by info, warning and error; errclear resets
			// it to a single space.
			center=new JLabel(" ");
			// progress bar
			progress=new JProgressBar(0,32768);
			// The bar starts at 0 of a 0 to 32768 range; progBegin later replaces the maximum.
			progress.setValue(0);
			// Only the bar is drawn, with no percentage text on it.
			progress.setStringPainted(false); 
			// self
			setLayout(new BorderLayout());
			this.add(left,BorderLayout.WEST);
			
			// A 1 by 1 GridLayout stretches the label over the whole center region, so CENTER
			// alignment centers the message across the bar's width.
			JPanel pnlCen = new JPanel();
			pnlCen.setLayout (new GridLayout (1, 1, 0, 0));
			center.setHorizontalAlignment(SwingConstants.CENTER);
			center.setBackground(java.awt.Color.lightGray);
			pnlCen.add (center);
			this.add(pnlCen,BorderLayout.CENTER);

			this.add(progress, BorderLayout.EAST);
			poduzece="";
			// main replaces this value through setKorisnik(w_operater) right after building the
			// window.
			korisnik=System.getProperty("user.name");
			godina="";
			trgovina="";
			oj="";
			skladiste="";
		}
		/** Status progres bar on */
		public void progOn(){
			// Indeterminate mode shows activity without a known amount of work; progOff or
			// progBegin leaves it.
			progress.setIndeterminate(true);
		}
		/** Status progress bar off */
		public void progOff(){
			// Leaves indeterminate mode and empties the bar.
			progress.setIndeterminate(false);
			progress.setValue(0);
		}
		/** Status progress bar begin with max val */
		public void progBegin(int val){
			// For example progBegin(200) followed by progSet(50) shows a quarter-full bar. The
			// value is reset before the maximum changes, so the bar never appears full during the
			// switch.
			progress.setIndeterminate(false);
			progress.setValue(0);
			progress.setMaximum(val);
		}
		/** Status progress bar set */
		public void progSet(int val){
			// The bar's model clamps to its range, so with a maximum of 200, progSet(250) shows
			// 200.
			progress.setValue(val);
		}
		/** Clear status */
		public void clear(){
			// Blanks only the label. The stored fragments remain, so the next setter brings the
			// full text back through srefresh.
			left.setText(" ");
		}
		/** Clear error label */
		public void errclear(){
			center.setText(" ");
		}
		/** Set poduzece */
		public void setPoduzece(String v){
			// Each setter stores its value and at once rebuilds the left label through srefresh.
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
			trgovina=v;
			// Store and org unit exclude each other: setting one blanks the other, so the label
			// shows at most one of them.
			oj="";
			srefresh();
		}
		/** set OJ */
		public void setOj(String v){
			oj=v;
			// main calls setOj with w_trgovina, so the value appears after "Oj:" and the Trgovina
			// field is blank.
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
			// Adds one fragment per non-empty field, each wrapped in spaces. For example poduzece
			// "1", korisnik "op1", godina "0", oj "5" and skladiste "0" give "Poduzeće: 1
			// Korisnik: op1  Godina: 0  Oj: 5  Skladište: 0 ", with double spaces between parts.
			// trim removes padding from the values only.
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
            // info, warning and error share one label, so the last call wins, drawn in black,
            // magenta or red.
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
        // Sends the log file and three fixed files as attachments of one message. Every exception
        // is caught and printed, so callers always return normally, whether or not anything was
        // sent.
        try
        {
            Date now = new Date();
            Properties fMailServerConfig = new Properties();
            // The server name doubles as the host part of the sender address on the next line.
            fMailServerConfig.put("mail.host",smtpMailSrv);
            // The sender address uses a fixed local part plus the server name.
            // Session.getDefaultInstance caches the first Properties it receives, so later calls
            // in the same JVM keep the first server and sender.
            fMailServerConfig.put("mail.from","eclipse@"+smtpMailSrv);
    
            // Get a Session object 
            Session session = Session.getDefaultInstance(fMailServerConfig, null); 

            // create a message 
            MimeMessage message = new MimeMessage(session);
            // set the from and to address 
            InternetAddress addressFrom = new InternetAddress((String)fMailServerConfig.get("mail.from"));
            // The sender comes from the mail.from property set above.
            message.setFrom(addressFrom);

            // To
            InternetAddress addressTo = new InternetAddress(debugMailTo);
            // A malformed debugMailTo makes the InternetAddress constructor throw; the catch below
            // prints it, and no mail is sent.
            message.addRecipient(Message.RecipientType.TO, addressTo);

            // Setting the Subject and Content Type 
            String subjectline="Eclipse pum pum at "+hr.obradex.util.Fun.FormatDate(now, "dd.MM.yyyy  kk:mm:ss")+" from "+System.getProperty("user.name");
            // The subject carries the send time, formatted by Fun.FormatDate, and the system user
            // name, so separate mails can be told apart.
            message.setSubject(subjectline);

            // Create the message part 
            BodyPart messageBodyPart = new MimeBodyPart();
            // Fill the message 
            messageBodyPart.setText("Evo log files");

            // The multipart holds a short text body plus four attachments: the log file and three
            // fixed files.
            Multipart multipart = new MimeMultipart();
            multipart.addBodyPart(messageBodyPart);

            // Part two is attachment
            messageBodyPart = new MimeBodyPart();
            // FileDataSource opens the file only when the message is written during
            // Transport.send. A missing file therefore fails the whole send at that point, not at
            // this line.
            DataSource source = new FileDataSource(fileattach);
            messageBodyPart.setDataHandler(new DataHandler(source));
            // The attachment is named with the full path given by the caller.
            messageBodyPart.setFileName(fileattach);
            multipart.addBodyPart(messageBodyPart);
          
            // Part Three is BlueIIS
            messageBodyPart = new MimeBodyPart();
            // The next three attachments are fixed relative names, resolved against the working
            // directory.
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
            // Send failures are printed and otherwise ignored; the caller still rotates the log.
            e.printStackTrace(); 
        }
    }

    //
    // Glavno okno
    //
	public static void main(String args[]) {
		// Kopiranje parametara
		w_poduzece=args[0];  // 1 - Debug poduzece
		// args must hold at least seven entries, used in the order w_poduzece to w_operater. With
		// fewer, the first missing index throws ArrayIndexOutOfBoundsException and main ends
		// before any window exists.
		w_nivo=args[1];      // 1 - Trgovina
		w_skladiste=args[2]; // 0=default skladiste
		w_trgovina=args[3];  // id trgovine-oj za nivo=1
		w_godina=args[4];    // 0=ova godina
		w_status=args[5];    // 0=bez nadjacanja ; 1=sa nadjacanjem
		w_operater=args[6];  // operater za audit
        // Prints the seven session values between dashed lines on standard output.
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
            // Loads the settings that the reads below use. If loading throws, the trace is printed
            // and main goes on to read IniXml.opcije anyway.
            IniXml.IniXml();
        }
		catch (Exception ep) {
            ep.printStackTrace();
		}
        // Each read falls back to "N/A" when the key is absent. For dbDriver that default turns
        // the HSQLDB shutdown off on both exit paths.
        helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
        dbDriver=IniXml.opcije.get("dbDriver","N/A");
        dbUrl=IniXml.opcije.get("dbUrl","N/A");
        dbUser=IniXml.opcije.get("dbUser","N/A");
        dbPassword=IniXml.opcije.get("dbPassword","N/A");
        logopath=IniXml.opcije.get("logoFileMaticni","N/A");
        // A logo path that does not lead to an image file gives an icon whose image never loads,
        // so the panel draws nothing for it.
        ImageIcon logo = new ImageIcon(logopath);
        
        hr.obradex.mpvp.maticni.Maticni frame = new hr.obradex.mpvp.maticni.Maticni();
        // An anonymous panel that paints the logo behind its other content. It captures logo,
        // which is never reassigned, as the inner class requires.
        JPanel panel = new JPanel() {
            public void paintComponent(Graphics g) {
                // background logo image
                g.drawImage(logo.getImage(), 300, 400, new Color(255, 255, 234), null); // day
                // Turning opacity off before super.paintComponent stops the panel from filling its
                // background over the logo just drawn. The setting is made inside the first paint
                // call, so even that call keeps the logo.
                setOpaque(false);
                // call paint for rest of components
                super.paintComponent(g);
            }
        };
        // JFrame runs its window listeners before applying the default close operation. The
        // listener below therefore finishes its shutdown and mail before EXIT_ON_CLOSE ends the
        // JVM.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.addWindowListener( new WindowAdapter ()
        {
            // Closing the window runs the same steps as the "Izlaz" item: reload settings, shut
            // down HSQLDB if configured, and mail and rotate the log.
            public void windowClosing(WindowEvent evt)
            {
                System.out.println("Maticni windowClosing");
                try
                {
                    try { 
                        // Settings are reloaded so that changes made on disk since startup apply
                        // at close.
                        IniXml.IniXml();
                    }
    		        catch (Exception ep) {
                        ep.printStackTrace();
    		        }
                    dbDriver=IniXml.opcije.get("dbDriver","N/A");
                    dbUrl=IniXml.opcije.get("dbUrl","N/A");
                    dbUser=IniXml.opcije.get("dbUser","N/A");
                    dbPassword=IniXml.opcije.get("dbPassword","N/A");
                    // Needs "hsqldb" after position 0, as on the "Izlaz" path; the "N/A" default
                    // skips the shutdown.
                    if (dbDriver.indexOf("hsqldb")>0) {
                        // Shutdown HSQLDB
                        try
                        {
                            // Load the HSQL Database Engine JDBC driver 
                            String databaseDriverName = dbDriver;
                            System.out.println(databaseDriverName);
                            Class.forName(databaseDriverName).newInstance(); 
                            // Stored in the static con, which the later close call reuses.
                            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
                            Statement stmt = con.createStatement();
                            stmt.executeQuery("SHUTDOWN");
                            con.close();
                        }
				        catch (Exception sqle) 
				        {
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
                // Mail and rotation run only when debugMailTo is non-empty. Exceptions here are
                // swallowed, and the window still closes.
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
                try
                {
                    // After the shutdown path, con is already closed, and closing it again is a
                    // no-op under JDBC. If no shutdown connection was opened, con is null and the
                    // resulting exception is swallowed.
                    con.close();
                }
                catch (Exception sqeh) 
                {
                }
                //
                // Mail transfer of log files - protokol
                //
                debugMailTo=IniXml.opcije.get("debugMailTo","");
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
        // The menu bar and content pane must be installed before the status-bar setters below,
        // because createContentPane is what assigns the static statusBar.
        frame.setJMenuBar(frame.createMenuBar());
        frame.setContentPane(frame.createContentPane());
        // Added without a constraint, so BorderLayout puts the logo panel in CENTER, the region
        // the scroll pane was given. The layout keeps one component per region and so lays out
        // this panel there.
        frame.getContentPane().add(panel);

        /* Set the status area. */
        statusBar.setPoduzece(w_poduzece);
        // Together with the setPoduzece call above, these setters each rebuild the left label.
        // Afterwards it shows the company, operator, year, w_trgovina under "Oj:", and the
        // warehouse.
        statusBar.setKorisnik(w_operater);
        statusBar.setGodina(w_godina);
        statusBar.setOj(w_trgovina);
        statusBar.setSkladiste(w_skladiste);
        // Resets the bar to not indeterminate at value 0 before the window first appears.
        statusBar.progOff();

        // day
        frame.getContentPane().setBackground(new Color(255, 255, 234));

        // Fun.center positions the frame while it is still hidden, before the next line makes it
        // visible.
        hr.obradex.util.Fun.center(frame);
        frame.setVisible(true);
    }

}
