/*
 * Builds and runs the main window of the invoicing package. main copies seven launch arguments
 * into static fields, reads paths and database settings from IniXml.opcije, builds the menu bar
 * and a content pane with a status bar and a logo panel, and shows the frame. Every menu item
 * built here reports to this frame's actionPerformed, which picks one branch by the item's text.
 * That branch asks Autorizacija for access using the session fields plus a program code and, if
 * allowed, calls that program's static main with an argument array built from the same fields.
 * Choosing Izlaz or closing the window can shut down an HSQLDB database and hand the debug log on
 * before the process ends.
 */
package hr.obradex.mpvp.maticni;

import hr.obradex.bl.bl10p01.Bl10p08;
import hr.obradex.fo.fo01p01.Fo01p01_1;
import hr.obradex.fo.fo05p01.Fo05p01;
import hr.obradex.fu.fu01p01.Fu01p01;
import hr.obradex.fu.fu01p01.Fu01p05;
import hr.obradex.fu.fu01p01.Fu01p06;
import hr.obradex.fu.fu01p01.Fu01p07_1;
import hr.obradex.fu.fu01p01.Fu01p08;
import hr.obradex.fu.fu01p01.Fu01p09;
import hr.obradex.fu.fu02p01.Fu02p01;
import hr.obradex.fu.fu02p01.Fu02p03;
import hr.obradex.fu.fu02p01.Fu02p04;
import hr.obradex.fu.fu02p01.Fu02p07;
import hr.obradex.fu.fu02p01.Fu02p09;
import hr.obradex.fu.fu02p01.Fu02p13;
import hr.obradex.fu.fu02p01.Fu02p14;
import hr.obradex.fu.fu02p01.Fu02p18;
import hr.obradex.fu.fu02p01.Fu02p19;
import hr.obradex.fu.fu02p01.Fu02p20;
import hr.obradex.fu.fu02p01.Fu02p21;
import hr.obradex.fu.fu02p01.Fu02p22;
import hr.obradex.fu.fu02p01.Fu02p23;
import hr.obradex.fu.fu03p01.Fu03p01;
import hr.obradex.fu.fu03p01.Fu03p02;
import hr.obradex.fu.fu03p01.Fu03p03;
import hr.obradex.fu.fu04p01.Fu04p01;
import hr.obradex.fu.fu05p01.Fu05p01;
import hr.obradex.fu.fu05p01.Fu05p11;
import hr.obradex.fu.fu06p01.Fu06p04;
import hr.obradex.fu.fu06p01.Fu06p042;
import hr.obradex.fu.fu06p01.Fu06p043;
import hr.obradex.fu.fu06p01.Fu06p0431;
import hr.obradex.fu.fu06p01.Fu06p044;
import hr.obradex.fu.fu06p01.Fu06p0441;
import hr.obradex.fu.fu06p01.Fu06p045;
import hr.obradex.fu.fu06p01.Fu06p172;
import hr.obradex.fu.fu07p01.Fu07p01;
import hr.obradex.fu.fu07p01.Fu07p04;
import hr.obradex.fu.fu07p01.Fu07p11;
import hr.obradex.fu.fu07p01.Fu07p13;
import hr.obradex.fu.fu07p01.Fu07p15;
import hr.obradex.fu.fu07p01.Fu07p19;
import hr.obradex.fu.fu07p01.Fu07p21;
import hr.obradex.fu.fu07p01.Fu07p96;
import hr.obradex.fu.fu08p01.Fu08p01;
import hr.obradex.fu.fu08p01.Fu08p03;
import hr.obradex.fu.fu08p01.Fu08p05;
import hr.obradex.fu.fu08p01.Fu08p06;
import hr.obradex.li.li01p02.Li01p02;
import hr.obradex.mpvp.mp01p01.Mp01p01;
import hr.obradex.mpvp.mp02p01.Mp02p01;
import hr.obradex.mpvp.mp04p01.Mp04p01;
import hr.obradex.mpvp.mp05p01.Mp05p01;
import hr.obradex.mpvp.mp06p01.Mp06p01;
import hr.obradex.mpvp.mp08p01.Mp08p01;
import hr.obradex.mpvp.mp08p01.Mp08p01_7;
import hr.obradex.mpvp.mp08p01.Mp08p01_9;
import hr.obradex.mpvp.mp09p01.Mp09p01;
import hr.obradex.mpvp.mp10p01.Mp10p01;
import hr.obradex.mpvp.mp11p01.Mp11p01;
import hr.obradex.mpvp.mp13p01.Mp13p01;
import hr.obradex.mpvp.mp18p01.Mp18p01;
import hr.obradex.mpvp.mp20p01.Mp20p01;
import hr.obradex.sk.sk06p01.Sk06p16;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.logging.LogStdStreams;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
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
import java.sql.DriverManager;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

//------------------------------------------------------------------------------------------
//-- GLAVNI MENU
//----
public class MaticniFo extends MyJFrame implements ActionListener, ItemListener{
    /*
     --------------------------------------------------------
     Uvodni dijelovi
     --------------------------------------------------------
     */
    // Opcije preuzete iz parametara ..
    public static String w_prghelp = "Menu";		    // PrgHELP !!
    /**
     * Session context taken from args[0] to args[5] in main. Every branch of actionPerformed
     * copies w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina and w_status, in this order,
     * into slots 0 to 5 of both the array given to Autorizacija and the array given to the
     * launched program, so both arrays share the same six-slot prefix.
     */
    public static String w_poduzece = "0";
    public static String w_nivo = "0";
    public static String w_skladiste = "0";
    public static String w_trgovina = "0";
    public static String w_godina = "0";
    public static String w_status = "0";
    /**
     * Operator code from args[6]. It fills slot 6 of each launch array and is shown in the status
     * bar as the Korisnik value. It is not part of the authorisation array, whose slot 6 carries
     * the program code instead.
     */
    public static String w_operater = "";
    /**
     * These paths are read in main from IniXml.opcije with "N/A" as the fallback, so a missing
     * option leaves the literal text N/A in the field rather than an empty string.
     */
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String logopath = "";
    public static String pdfDirectory = "";

    /**
     * Database settings are read in main at start-up, and again on each exit path right after
     * IniXml.IniXml() is called. The exit paths therefore work with whatever the options hold at
     * that moment, not with the start-up copies.
     */
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    /**
     * Static connection that is assigned only on the exit paths, where it carries the SHUTDOWN
     * statement to an HSQLDB database. Until then it is null.
     */
    public static Connection con;
    public static int wbrojac = 0;

    protected JLabel poruka;
    MaticniFo mainFrame;
    JTextArea output;
    JScrollPane scrollPane;
    /**
     * Created inside createContentPane, so it stays null until that method runs; main calls the
     * status setters only after setContentPane(createContentPane()), and reversing that order
     * would throw a NullPointerException.
     */
    public static StatusBarPanel statusBar;	// Statusna linija glavnog prozora
    String newline = "\n";

    // Opisi glavnog prozora
    public MaticniFo() {
        // The title is fixed at construction; setSize gives the 800 by 600 frame that main later
        // passes to Fun.center before showing it.
        super.setTitle("Primjer Sustavi - Programski paket " +
                "Fakturiranje Primjer Komunalac d.o.o.");
        setSize(800, 600);   // Velicina glavnog prozora
        // Kept so the menu handlers can pass this frame to Fun.Greska when access is refused, and
        // so the operator-change branch can hide it.
        this.mainFrame = this;
    }

    // Definicija MENU BAR-a
    public JMenuBar createMenuBar() {
        // Builds three top-level menus: Matični, Fakturiranje and Izvještaji. Each leaf item
        // registers this frame as its ActionListener, so the item's text is the only thing
        // actionPerformed uses to decide what to open; renaming an item here means changing the
        // matching literal there as well.
        JMenuItem menuItem = null;
        JMenuBar menuBar = new JMenuBar();

        // Menu Maticni .
        JMenu menu = new JMenu("Matični");
        // Alt+M opens this menu from the keyboard.
        menu.setMnemonic(KeyEvent.VK_M);
        menu.getAccessibleContext().setAccessibleDescription(
                "The only menu in this program that has menu items");
        // Menus appear on the bar in the order they are added, so Matični comes first, then
        // Fakturiranje, then Izvještaji.
        menuBar.add(menu);

        // -----------------------------------------------------
        // Postava pomocnih i specijalnih izbornika
        menuItem = new JMenuItem("Partneri");
        // Passing this frame as listener routes the click to actionPerformed, where the text
        // "Partneri" selects the Mp08p01 branch.
        menuItem.addActionListener(this);
        menu.add(menuItem);

        menuItem = new JMenuItem("Artikli");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        
        menuItem = new JMenuItem("Partneri sa OIB/JMBG-om");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        
        // actionPerformed tests this label with compareTo against Fun.Convert of the same words,
        // not with ==, so the item is handled only when Fun.Convert returns text equal to the
        // label set here.
        menuItem = new JMenuItem("Spisak slijedećih slobodnih šifara partnera");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        
        // Separator -------------------------------
        menu.addSeparator();

        // Only the two items inside this submenu get the listener; the submenu itself only opens
        // them, so its own text never reaches actionPerformed.
        JMenu submenu0 = new JMenu("Brojevi dokumenata");
        menuItem = new JMenuItem("Brojevi dokumenata");
        menuItem.addActionListener(this);
        submenu0.add(menuItem);

        menuItem = new JMenuItem("Vrste dokumenta");
        menuItem.addActionListener(this);
        submenu0.add(menuItem);

        // The submenu is attached after its items are added; the order of these calls does not
        // change what is shown, only where the submenu sits among its siblings.
        menu.add(submenu0);
        JMenu submenu = new JMenu("Porezi");
        // Alt is not needed here: a submenu's mnemonic S works while the Matični menu is open.
        submenu.setMnemonic(KeyEvent.VK_S);

        menuItem = new JMenuItem("Porezi");
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem("Porezne stope");
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menu.add(submenu);


        // The variable submenu is reused for a new JMenu, so the Porezi submenu added above keeps
        // its items and is not affected.
        submenu = new JMenu("Županije,općine,...");
        menuItem = new JMenuItem("Županije");
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem("Općine");
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menu.add(submenu);

        // Mjesta is added after the submenu was already placed in the menu. A Swing container
        // shows its current children, so the item still appears in the open submenu.
        menuItem = new JMenuItem("Mjesta");
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        // Adding the same JMenu a second time removes it from its current parent first and adds it
        // back at the end, which is the place it already had, so it is listed once.
        menu.add(submenu);

        submenu = new JMenu("Poduzeća");
        menuItem = new JMenuItem("Poduzeća");
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem("Org. jedinice");
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menu.add(submenu);


        // Separator -------------------------------
        menu.addSeparator();

        // -----------------------------------------------------
        // Postava pomocnih i specijalnih izbornika
        menuItem = new JMenuItem("Programi", KeyEvent.VK_P);
        // Alt+P fires the Programi item directly, without opening the menu, and goes through the
        // same actionPerformed branch as a mouse click.
        menuItem.setAccelerator(KeyStroke.getKeyStroke(
                KeyEvent.VK_P, ActionEvent.ALT_MASK));
        menuItem.getAccessibleContext().setAccessibleDescription(
                "This doesn't really do anything");
        menuItem.addActionListener(this);
        menu.add(menuItem);

        // Opens the operator maintenance program Mp02p01 after authorisation.
        menuItem = new JMenuItem("Operateri");
        menuItem.addActionListener(this);
        menu.add(menuItem);

        // Its branch hides this window instead of launching a program.
        menuItem = new JMenuItem("Promjena Operatera");
        menuItem.addActionListener(this);
        menu.add(menuItem);

        // Separator -------------------------------
        menu.addSeparator();
        // Iza separatora logicki se zavrsava
        menuItem = new JMenuItem("Izlaz");
        menuItem.setMnemonic(KeyEvent.VK_I);
        menuItem.addActionListener(this);
        menu.add(menuItem);

        // ------------------------------------
        // Menu Fakturiranje !
        menu = new JMenu("Fakturiranje");
        // Alt+F opens the Fakturiranje menu.
        menu.setMnemonic(KeyEvent.VK_F);
        menu.getAccessibleContext().setAccessibleDescription("");
        // Only the single item Fakture is added here; its branch opens Fo05p01 with series 1.
        menuBar.add(menu);

        // Postava pomocnih i specijalnih izbornika
        menuItem = new JMenuItem("Fakture");
        menuItem.addActionListener(this);
        menu.add(menuItem);


        menu = new JMenu("Izvještaji");
        menu.setMnemonic(KeyEvent.VK_I);
        menu.getAccessibleContext().setAccessibleDescription("Izvještaji");
        menuBar.add(menu);

        // Its branch launches Fu03p02 with series "2" and passes this same text as the window
        // title in slot 8.
        menuItem = new JMenuItem("Dnevnik faktura - po rj, računima");
        menuItem.addActionListener(this);
        menu.add(menuItem);


        // Its branch authorises and launches Fu08p01.
        menuItem = new JMenuItem("Pregled faktura po partneru");
        menuItem.addActionListener(this);
        menu.add(menuItem);

        // The caller installs the result with setJMenuBar; building a second bar would register
        // this frame again on new items without removing anything from the old bar.
        return menuBar;
    }


    /**
     * Returns a BorderLayout panel with a read-only text area in the centre and the status bar at
     * the bottom. It also assigns the fields output, scrollPane and the static statusBar, so
     * calling it again replaces the shared statusBar with one that belongs only to the new pane.
     */
    public Container createContentPane() {
        //Create the content-pane-to-be.
        JPanel contentPane = new JPanel(new BorderLayout());
        // The pane is opaque, so it fills itself with its background colour; main relies on this
        // when it sets the cream colour that shows around the logo.
        contentPane.setOpaque(true);

        //Create a scrolled text area.
        output = new JTextArea(5, 30);
        // Read-only, so the user cannot type into it; the 5 rows and 30 columns only set its
        // preferred size.
        output.setEditable(false);
        // Wrapping in a scroll pane lets the text area grow past its preferred size without
        // pushing the status bar off the window.
        scrollPane = new JScrollPane(output);

        //Add the text area to the content pane.
        contentPane.add(scrollPane, BorderLayout.CENTER);

        //Create the status bar panel and shove it down
        // the bottom of the frame

        statusBar = new StatusBarPanel();
        // SOUTH keeps the status bar at its preferred height along the bottom edge while the
        // centre takes the remaining space.
        contentPane.add(statusBar, BorderLayout.SOUTH);

        // The caller passes this to setContentPane; the logo panel is added to it afterwards in
        // main.
        return contentPane;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Each listener in this class is registered on a JMenuItem, so the cast holds for events
        // from the menu built here; a source of any other type would throw ClassCastException.
        JMenuItem source = (JMenuItem) (e.getSource());

        // The == test compares references, so it matches only when the item was built from the
        // identical literal, which Java interns, as createMenuBar does. The tests below are not
        // chained with else, so each event is checked against every label in turn; this branch
        // ends with System.exit, so for Izlaz none of the later tests run.
        if ((source.getText() ==  "Izlaz")) {		// Izlaz
            try {
                try {
                    // Reloads the options before reading the database settings. A failure is only
                    // printed, and the reads below then use whatever IniXml.opcije already holds.
                    IniXml.IniXml();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Each value falls back to "N/A"; a driver name of N/A does not contain hsqldb, so
                // the shutdown step is skipped.
                dbDriver = IniXml.opcije.get("dbDriver","N/A");
                dbUrl = IniXml.opcije.get("dbUrl","N/A");
                dbUser = IniXml.opcije.get("dbUser","N/A");
                dbPassword = IniXml.opcije.get("dbPassword","N/A");
                // indexOf must be greater than 0, so hsqldb has to appear after the first
                // character of the driver name. For example org.hsqldb.jdbcDriver gives index 4
                // and passes, while a name starting with hsqldb gives 0 and skips the shutdown.
                if (dbDriver.indexOf("hsqldb") > 0) {
                    try {
                        String databaseDriverName = dbDriver;
                        System.out.println(databaseDriverName);
                        // Loading the driver class lets it register with DriverManager under the
                        // JDBC pattern, before getConnection asks for it.
                        Class.forName(databaseDriverName).newInstance();
                        // The connection is stored in the static con, so windowClosing can later
                        // refer to the same object.
                        con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
                        Statement stmt=con.createStatement();
                        // SHUTDOWN tells the HSQLDB engine to close the database before the
                        // process exits. The connection is closed right after, and any failure in
                        // these steps goes to the dialog below instead of stopping the exit.
                        stmt.executeQuery("SHUTDOWN");
                        con.close();
                    } catch(Exception sqle) {
                        // The message is built from the exception's localized text and passed
                        // through Fun.Convert before being shown. Once the call returns, the exit
                        // path carries on to the log handling and System.exit.
                        Fun.ErrDialog(null,Fun.Convert("Gre{ka pri spu{tanju HSQLDB baze: " + sqle.getLocalizedMessage()));
                    }
                }
            } catch (Exception ex0) {
            }
            // An empty debugMailTo, which is also the fallback when the option is missing, skips
            // the log handling entirely.
            String debugMailTo = IniXml.opcije.get("debugMailTo","");
            if (debugMailTo.compareTo("")!=0) {
                String lfn ="";
                try {
                    // The SMTP server falls back to mail.example when the option is missing.
                    String smtpMailSrv = IniXml.opcije.get("smtpMailSrv","mail.example");
                    // The log file name is read before the stream is closed, because the name is
                    // needed for both sendMail and rotate.
                    lfn = LogStdStreams.getLogFileName();
                    // Closing the stream flushes its buffered output to the file before the file
                    // is handed to sendMail and then rotated.
                    LogStdStreams.getLogStream().close();
                    sendMail(smtpMailSrv,debugMailTo,lfn);
                    // Any exception in this block is caught and ignored, so a failure in the log
                    // handling still lets the process exit.
                    LogStdStreams.rotate(lfn,0);
                } catch (Exception ex) {
                }
            }
            // Ends the whole JVM, including every window the launched programs opened, since they
            // were started in this process through their main methods.
            System.exit(0);
        }

        // --------------------------------
        // Programi
        // --------------------------------
        if ((source.getText() ==  "Artikli")) {
            // First of the launch branches, all built the same way. par is the 7-slot
            // authorisation request: slots 0 to 5 hold the session context and slot 6 the program
            // code, here Fu04p01. Autorizacija returns true to allow the launch; otherwise
            // Fun.Greska is called with this frame and nothing opens.
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu04p01";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                // The launch array has 9 slots: 0 to 5 are the context, 6 the operator, 7 the
	                // program code, and 8 stays an empty string. The launched program reads its
	                // arguments by position, so the slot order must not change.
	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                wparm[7] = "Fu04p01";
	                // The program's main runs on the event thread inside this handler, so the menu
	                // waits until that call returns. Any exception it throws is printed and the
	                // main window stays usable.
	                Fu04p01.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    // Reached only when Autorizacija returns false; no launch array is built in
                    // that case.
                    Fun.Greska(mainFrame);
            }
        }

        // Authorises and launches Fu03p01 with its own code in slot 7.
        if ((source.getText() ==  "Dnevnik faktura - po obradi, rj, općinama")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu03p01";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                wparm[7] = "Fu03p01";
	                Fu03p01.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Opens Fu03p02 for series "1". The same program serves the branch at 463 with series "2",
        // and both check access under code Fu03p02, so one decision covers both items.
        if ((source.getText() ==  "Dnevnik faktura za najam")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu03p02";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                // Slot 7 carries a series number here rather than the program code, and slot 8
	                // carries the window title, which is the only other difference between the two
	                // Fu03p02 branches.
	                wparm[7] = "1";      // serija najma
	                wparm[8] = "Dnevnik faktura za najam";      // title
	                Fu03p02.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Same program and same authorisation code as the branch above; only series "2" in slot 7
        // and this label as the title in slot 8 differ.
        if ((source.getText() ==  "Dnevnik faktura - po rj, računima")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu03p02";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                wparm[7] = "2";      // serija
	                wparm[8] = "Dnevnik faktura - po rj, računima";      // title
	                Fu03p02.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Authorises and launches Fu08p01, the target of the Pregled faktura po partneru item on
        // the Izvještaji menu.
        if ((source.getText() ==  "Pregled faktura po partneru")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu08p01";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                wparm[7] = "Fu08p01";
	                Fu08p01.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }


        // Authorises and launches Fu08p03, with its code in slot 7.
        if ((source.getText() ==  "Pregled obrada")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu08p03";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                wparm[7] = "Fu08p03";
	                Fu08p03.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }


        // Authorises and launches Fu08p05, with its code in slot 7.
        if ((source.getText() ==  "Pregled broja poslanih pošiljaka iz fakturiranja")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu08p05";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                wparm[7] = "Fu08p05";
	                Fu08p05.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }


        // Authorises and launches Fu08p06, with its code in slot 7.
        if ((source.getText() ==  "Pregled računa po standardnom/fiskalnom broju")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu08p06";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                wparm[7] = "Fu08p06";
	                Fu08p06.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }


        // Authorises and launches Fu01p01, with its code in slot 7.
        if ((source.getText() ==  "Pregled uplata po općinama")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu01p01";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                wparm[7] = "Fu01p01";
	                Fu01p01.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Authorises and launches Fu01p06, with its code in slot 7.
        if ((source.getText() ==  "Pregled uplata po općinama - stanovništvo")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu01p06";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                wparm[7] = "Fu01p06";
	                Fu01p06.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Authorises and launches Fu01p08, with its code in slot 7.
        if ((source.getText() ==  "Broj korisnika po općinama")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu01p08";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                wparm[7] = "Fu01p08";
	                Fu01p08.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Authorises and launches Fu01p09, with its code in slot 7.
        if ((source.getText() ==  "Broj korisnika po općinama na dan")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu01p09";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                wparm[7] = "Fu01p09";
	                Fu01p09.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Authorises and launches Fu01p05, with its code in slot 7.
        if ((source.getText() ==  "Pregled broja korisnika i njihove kvadrature po veličinama objekta")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu01p05";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                wparm[7] = "Fu01p05";
	                Fu01p05.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // - - - - - - - - - - - - - - - - -
        //  Fakture za razlicite korisnike
        // - - - - - - - - - - - - - - - - -

        if ((source.getText() ==  "Fakture")) {
            // Authorises Fo05p01 and opens it with an 11-slot array that adds series, invoice type
            // and a maximum code after the program code.
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fo05p01";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                // 11 slots: 0 to 7 as in the other branches, then 8 the series, 9 the invoice
	                // type and 10 the upper code limit. This branch gives no lower limit, unlike
	                // the Fu05p01 branches, where slot 9 holds a minimum instead of a type.
	                String[] wparm = {"", "", "", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                wparm[7] = "Fo05p01";
	                wparm[8] = "1";       // serija fakture
	                wparm[9] = "1";       // Tip fakture
	                // With 49999 as the upper limit, this range ends just below 50000, where the
	                // range of series 5 in the next branch starts.
	                wparm[10] = "49999";  // Max. sifra
	                Fo05p01.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Fu05p01 with series 5 and codes 50000 to 69999. The branches that open Fu05p01 give
        // series 5, 7, 6 and 2 the ranges 50000–69999, 70000–79999, 80000–89999 and 200000–999999,
        // which do not overlap.
        if ((source.getText() ==  "Fakture po želji - Obrtnici")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu05p01";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                wparm[7] = "Fu05p01";
	                // In Fu05p01 calls, slot 8 is the series, slot 9 the lowest code and slot 10
	                // the highest.
	                wparm[8] = "5";      // serija obrtnici
	                wparm[9] = "50000";  // Min. sifra
	                wparm[10] = "69999";  // Max. sifra
	                Fu05p01.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Same program as the branch above, with series 2 and the range 200000 to 999999.
        if ((source.getText() ==  "Fakture po želji - Stanovništvo")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu05p01";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                wparm[7] = "Fu05p01";
	                wparm[8] = "2";      // serija stanovništvo
	                wparm[9] = "200000";  // Min. sifra
	                wparm[10] = "999999";  // Max. sifra
	                Fu05p01.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Fu05p11 takes a 12-slot array: the same series 2 and range 200000 to 999999 as the
        // Fu05p01 call above, plus a payment-slip type in slot 11, here 212.
        if ((source.getText() ==  "Fakture po želji - Stanovništvo - 6 mjeseci - tip 212")) {
                String[] par = {"", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Fu05p11";
                //Autorizacija
                boolean ispis = Autorizacija.Autorizacija(par);
                //Ako je dozvoljen pristup, otvara se forma
                if (ispis) {
    	    		try {
    	                // 12 slots, one more than the Fu05p01 arrays, to hold the type in slot 11.
    	                String[] wparm = {"", "", "", "", "", "", "", "", "", "", "", ""};
    	                wparm[0] = w_poduzece;
    	                wparm[1] = w_nivo;
    	                wparm[2] = w_skladiste;
    	                wparm[3] = w_trgovina;
    	                wparm[4] = w_godina;
    	                wparm[5] = w_status;
    	                wparm[6] = w_operater;
    	                wparm[7] = "Fu05p11";
    	                wparm[8] = "2";       // serija stanovništvo
    	                wparm[9] = "200000";   // Min. sifra
    	                wparm[10] = "999999";  // Max. sifra
    	                wparm[11] = "212";    // tip uplatnice
    	                Fu05p11.main(wparm);
    	    	    } catch (Exception ex) {
    	    	    	ex.printStackTrace();
    	    		}
                } else {
                        Fun.Greska(mainFrame);
                }
        }

        // Identical to the 212 branch except for type 222 in slot 11; both check access under
        // Fu05p11.
        if ((source.getText() ==  "Fakture po želji - Stanovništvo - 6 mjeseci - tip 222")) {
                String[] par = {"", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Fu05p11";
                //Autorizacija
                boolean ispis = Autorizacija.Autorizacija(par);
                //Ako je dozvoljen pristup, otvara se forma
                if (ispis) {
    	    		try {
    	                String[] wparm = {"", "", "", "", "", "", "", "", "", "", "", ""};
    	                wparm[0] = w_poduzece;
    	                wparm[1] = w_nivo;
    	                wparm[2] = w_skladiste;
    	                wparm[3] = w_trgovina;
    	                wparm[4] = w_godina;
    	                wparm[5] = w_status;
    	                wparm[6] = w_operater;
    	                wparm[7] = "Fu05p11";
    	                wparm[8] = "2";       // serija stanovništvo
    	                wparm[9] = "200000";   // Min. sifra
    	                wparm[10] = "999999";  // Max. sifra
    	                wparm[11] = "222";    // tip uplatnice
    	                Fu05p11.main(wparm);
    	    	    } catch (Exception ex) {
    	    	    	ex.printStackTrace();
    	    		}
                } else {
                        Fun.Greska(mainFrame);
                }
        }

        // Identical to the 212 branch except for type 223 in slot 11.
        if ((source.getText() ==  "Fakture po želji - Stanovništvo - 6 mjeseci - tip 223")) {
                String[] par = {"", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Fu05p11";
                //Autorizacija
                boolean ispis = Autorizacija.Autorizacija(par);
                //Ako je dozvoljen pristup, otvara se forma
                if (ispis) {
    	    		try {
    	                String[] wparm = {"", "", "", "", "", "", "", "", "", "", "", ""};
    	                wparm[0] = w_poduzece;
    	                wparm[1] = w_nivo;
    	                wparm[2] = w_skladiste;
    	                wparm[3] = w_trgovina;
    	                wparm[4] = w_godina;
    	                wparm[5] = w_status;
    	                wparm[6] = w_operater;
    	                wparm[7] = "Fu05p11";
    	                wparm[8] = "2";       // serija stanovništvo
    	                wparm[9] = "200000";   // Min. sifra
    	                wparm[10] = "999999";  // Max. sifra
    	                wparm[11] = "223";    // tip uplatnice
    	                Fu05p11.main(wparm);
    	    	    } catch (Exception ex) {
    	    	    	ex.printStackTrace();
    	    		}
                } else {
                        Fun.Greska(mainFrame);
                }
        }

        // Fu05p01 with series 7 and codes 70000 to 79999.
        if ((source.getText() ==  "Fakture po želji - Červar")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu05p01";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
    	    		try {
    	                String[] wparm = {"", "", "", "", "", "", "", "", "", "", ""};
    	                wparm[0] = w_poduzece;
    	                wparm[1] = w_nivo;
    	                wparm[2] = w_skladiste;
    	                wparm[3] = w_trgovina;
    	                wparm[4] = w_godina;
    	                wparm[5] = w_status;
    	                wparm[6] = w_operater;
    	                wparm[7] = "Fu05p01";
    	                wparm[8] = "7";      // serija Červar
    	                wparm[9] = "70000";  // Min. sifra
    	                wparm[10] = "79999";  // Max. sifra
    	                Fu05p01.main(wparm);
    	    	    } catch (Exception ex) {
    	    	    	ex.printStackTrace();
    	    		}
                } else {
                        Fun.Greska(mainFrame);
                }
        }

        // Fu05p01 with series 6 and codes 80000 to 89999. Series numbers and code ranges are set
        // independently: series 6 gets the range above that of series 7.
        if ((source.getText() ==  "Fakture po želji - Odmarališta")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu05p01";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
    	    		try {
    	                String[] wparm = {"", "", "", "", "", "", "", "", "", "", ""};
    	                wparm[0] = w_poduzece;
    	                wparm[1] = w_nivo;
    	                wparm[2] = w_skladiste;
    	                wparm[3] = w_trgovina;
    	                wparm[4] = w_godina;
    	                wparm[5] = w_status;
    	                wparm[6] = w_operater;
    	                wparm[7] = "Fu05p01";
    	                wparm[8] = "6";      // serija Odmarališta
    	                wparm[9] = "80000";  // Min. sifra
    	                wparm[10] = "89999";  // Max. sifra
    	                Fu05p01.main(wparm);
    	    	    } catch (Exception ex) {
    	    	    	ex.printStackTrace();
    	    		}
                } else {
                        Fun.Greska(mainFrame);
                }
        }

        // - - - - - - - - - - - - - - - - -
        //  Automatsko fakturiranje
        // - - - - - - - - - - - - - - - - -

        if ((source.getText() ==  "Automatsko fakturiranje")) {
            // Authorises Fu07p01 and passes "1" in slot 7 rather than the program code.
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu07p01";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
    	    		try {
    	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
    	                wparm[0] = w_poduzece;
    	                wparm[1] = w_nivo;
    	                wparm[2] = w_skladiste;
    	                wparm[3] = w_trgovina;
    	                wparm[4] = w_godina;
    	                wparm[5] = w_status;
    	                wparm[6] = w_operater;
    	                wparm[7] = "1";
    	                Fu07p01.main(wparm);
    	    	    } catch (Exception ex) {
    	    	    	ex.printStackTrace();
    	    		}
                } else {
                        Fun.Greska(mainFrame);
                }
        }

        // Fu07p13 with "1" in slot 7. The next branch opens the same program with "0", and both
        // check access under Fu07p13, so that flag is the only difference between the two items.
        if ((source.getText() ==  "Automatsko fakturiranje po volumenu (gospodarstvo) - sezonci")) {
                String[] par = {"", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Fu07p13";
                //Autorizacija
                boolean ispis = Autorizacija.Autorizacija(par);
                //Ako je dozvoljen pristup, otvara se forma
                if (ispis) {
    	    		try {
    	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
    	                wparm[0] = w_poduzece;
    	                wparm[1] = w_nivo;
    	                wparm[2] = w_skladiste;
    	                wparm[3] = w_trgovina;
    	                wparm[4] = w_godina;
    	                wparm[5] = w_status;
    	                wparm[6] = w_operater;
    	                wparm[7] = "1";
    	                Fu07p13.main(wparm);
    	    	    } catch (Exception ex) {
    	    	    	ex.printStackTrace();
    	    		}
                } else {
                        Fun.Greska(mainFrame);
                }
        }

        // Same as the branch above but with "0" in slot 7.
        if ((source.getText() ==  "Automatsko fakturiranje po volumenu (gospodarstvo) - ostali")) {
                String[] par = {"", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Fu07p13";
                //Autorizacija
                boolean ispis = Autorizacija.Autorizacija(par);
                //Ako je dozvoljen pristup, otvara se forma
                if (ispis) {
    	    		try {
    	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
    	                wparm[0] = w_poduzece;
    	                wparm[1] = w_nivo;
    	                wparm[2] = w_skladiste;
    	                wparm[3] = w_trgovina;
    	                wparm[4] = w_godina;
    	                wparm[5] = w_status;
    	                wparm[6] = w_operater;
    	                wparm[7] = "0";
    	                Fu07p13.main(wparm);
    	    	    } catch (Exception ex) {
    	    	    	ex.printStackTrace();
    	    		}
                } else {
                        Fun.Greska(mainFrame);
                }
        }

        // Authorises Fu07p15 and passes "1" in slot 7.
        if ((source.getText() ==  "Automatsko fakturiranje po volumenu (turizam) - spremnici")) {
                String[] par = {"", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Fu07p15";
                //Autorizacija
                boolean ispis = Autorizacija.Autorizacija(par);
                //Ako je dozvoljen pristup, otvara se forma
                if (ispis) {
    	    		try {
    	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
    	                wparm[0] = w_poduzece;
    	                wparm[1] = w_nivo;
    	                wparm[2] = w_skladiste;
    	                wparm[3] = w_trgovina;
    	                wparm[4] = w_godina;
    	                wparm[5] = w_status;
    	                wparm[6] = w_operater;
    	                wparm[7] = "1";
    	                Fu07p15.main(wparm);
    	    	    } catch (Exception ex) {
    	    	    	ex.printStackTrace();
    	    		}
                } else {
                        Fun.Greska(mainFrame);
                }
        }

        // --------------------------

        if ((source.getText() ==  "Automatsko fakturiranje po volumenu (stanovništvo)")) {
                // Authorises Fu07p11 and passes "1" in slot 7.
                String[] par = {"", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Fu07p11";
                //Autorizacija
                boolean ispis = Autorizacija.Autorizacija(par);
                //Ako je dozvoljen pristup, otvara se forma
                if (ispis) {
    	    		try {
    	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
    	                wparm[0] = w_poduzece;
    	                wparm[1] = w_nivo;
    	                wparm[2] = w_skladiste;
    	                wparm[3] = w_trgovina;
    	                wparm[4] = w_godina;
    	                wparm[5] = w_status;
    	                wparm[6] = w_operater;
    	                wparm[7] = "1";
    	                Fu07p11.main(wparm);
    	    	    } catch (Exception ex) {
    	    	    	ex.printStackTrace();
    	    		}
                } else {
                        Fun.Greska(mainFrame);
                }
        }

        // --------------------------

        if ((source.getText() ==  "Automatsko fakturiranje po volumenu (vikendaši)")) {
                // Authorises Fu07p21 and passes "1" in slot 7.
                String[] par = {"", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Fu07p21";
                //Autorizacija
                boolean ispis = Autorizacija.Autorizacija(par);
                //Ako je dozvoljen pristup, otvara se forma
                if (ispis) {
    	    		try {
    	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
    	                wparm[0] = w_poduzece;
    	                wparm[1] = w_nivo;
    	                wparm[2] = w_skladiste;
    	                wparm[3] = w_trgovina;
    	                wparm[4] = w_godina;
    	                wparm[5] = w_status;
    	                wparm[6] = w_operater;
    	                wparm[7] = "1";
    	                Fu07p21.main(wparm);
    	    	    } catch (Exception ex) {
    	    	    	ex.printStackTrace();
    	    		}
                } else {
                        Fun.Greska(mainFrame);
                }
        }

        // Authorises and launches Fu06p042, with its code in slot 7.
        if ((source.getText() ==  "Štampa računa (turizam) - l")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu06p042";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
                    try {
                        String[] wparm = {"", "", "", "", "", "", "", "", ""};
                        wparm[0] = w_poduzece;
                        wparm[1] = w_nivo;
                        wparm[2] = w_skladiste;
                        wparm[3] = w_trgovina;
                        wparm[4] = w_godina;
                        wparm[5] = w_status;
                        wparm[6] = w_operater;
                        wparm[7] = "Fu06p042";
                        Fu06p042.main(wparm);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
            } else {
                    Fun.Greska(mainFrame);
            }
        }


        // Authorises and launches Fu06p043, with its code in slot 7.
        if ((source.getText() ==  "Štampa računa (turizam) - m3")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu06p043";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
                    try {
                        String[] wparm = {"", "", "", "", "", "", "", "", ""};
                        wparm[0] = w_poduzece;
                        wparm[1] = w_nivo;
                        wparm[2] = w_skladiste;
                        wparm[3] = w_trgovina;
                        wparm[4] = w_godina;
                        wparm[5] = w_status;
                        wparm[6] = w_operater;
                        wparm[7] = "Fu06p043";
                        Fu06p043.main(wparm);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Authorises and launches Fu06p0431, with its code in slot 7; it has a code separate from
        // Fu06p043, so access to the two items can differ.
        if ((source.getText() ==  "Štampa računa (turizam) - m3 - fiskalni")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu06p0431";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
                    try {
                        String[] wparm = {"", "", "", "", "", "", "", "", ""};
                        wparm[0] = w_poduzece;
                        wparm[1] = w_nivo;
                        wparm[2] = w_skladiste;
                        wparm[3] = w_trgovina;
                        wparm[4] = w_godina;
                        wparm[5] = w_status;
                        wparm[6] = w_operater;
                        wparm[7] = "Fu06p0431";
                        Fu06p0431.main(wparm);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Authorises and launches Fu06p044, with its code in slot 7.
        if ((source.getText() ==  "Štampa računa (turizam - noćenja) - m3")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu06p044";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
                    try {
                        String[] wparm = {"", "", "", "", "", "", "", "", ""};
                        wparm[0] = w_poduzece;
                        wparm[1] = w_nivo;
                        wparm[2] = w_skladiste;
                        wparm[3] = w_trgovina;
                        wparm[4] = w_godina;
                        wparm[5] = w_status;
                        wparm[6] = w_operater;
                        wparm[7] = "Fu06p044";
                        Fu06p044.main(wparm);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Authorises and launches Fu06p0441, with its code in slot 7.
        if ((source.getText() ==  "Štampa računa (turizam - noćenja) - m3 - fiskalni")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu06p0441";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
                    try {
                        String[] wparm = {"", "", "", "", "", "", "", "", ""};
                        wparm[0] = w_poduzece;
                        wparm[1] = w_nivo;
                        wparm[2] = w_skladiste;
                        wparm[3] = w_trgovina;
                        wparm[4] = w_godina;
                        wparm[5] = w_status;
                        wparm[6] = w_operater;
                        wparm[7] = "Fu06p0441";
                        Fu06p0441.main(wparm);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Authorises and launches Fu06p172, with its code in slot 7.
        if ((source.getText() ==  "Štampa uplatnica (stanovništvo) - fiskalna")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu06p172";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                wparm[7] = "Fu06p172";
	                Fu06p172.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }




        // Authorises and launches Fu02p13. Nothing is written into slot 7, so slots 7 and 8 reach
        // the program as empty strings.
        if ((source.getText() ==  "Evidencija prikupljenih spremnika")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu02p13";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                Fu02p13.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // The launch array leaves slots 7 and 8 empty, as in the branch above.
        if ((source.getText() ==  "Evidencija prikupljenih podataka o noćenjima")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu02p13";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                Fu02p18.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }


        // Authorises Fu07p19 and passes "1" in slot 7.
        if ((source.getText() ==  "Automatsko fakturiranje po volumenu (turizam) - noćenja")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu07p19";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                wparm[7] = "1";
	                Fu07p19.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Authorises and launches Fu02p14, leaving slots 7 and 8 empty.
        if ((source.getText() ==  "Listanje evidencije spremnika")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu02p14";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                Fu02p14.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Authorises and launches Fu02p20, leaving slots 7 and 8 empty.
        if ((source.getText() ==  "Listanje evidencije spremnika - za Rivieru")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu02p20";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                Fu02p20.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        if ((source.getText() ==  "Listanje evidencije spremnika - za sve korisnike")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu02p20";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                Fu02p21.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }


        // Authorises and launches Fu02p19, leaving slots 7 and 8 empty.
        if ((source.getText() ==  "Listanje evidencije prikupljenih podataka o noćenjima")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu02p19";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                Fu02p19.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Authorises and launches Fu02p22, leaving slots 7 and 8 empty.
        if ((source.getText() ==  "Listanje evidencije prikupljenih podataka o noćenjima - za sve korisnike")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu02p22";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                Fu02p22.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }


        if ((source.getText() ==  "Ažuriranje minimalih računa")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu06p06";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }


        // Authorises and launches Fu06p04, with its code in slot 7.
        if ((source.getText() ==  "Štampa računa")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu06p04";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	              String[] wparm = {"", "", "", "", "", "", "", "", ""};
	            	wparm[0]=w_poduzece;
	            	wparm[1]=w_nivo;
	            	wparm[2]=w_skladiste;
	            	wparm[3]=w_trgovina;
	            	wparm[4]=w_godina;
	            	wparm[5]=w_status;
	            	wparm[6]=w_operater;
	            	wparm[7]="Fu06p04";
	                Fu06p04.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }


        // Authorises and launches Fu06p045, with its code in slot 7.
        if ((source.getText() ==  "Štampa računa - fiskalni")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Fu06p045";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	              String[] wparm = {"", "", "", "", "", "", "", "", ""};
	            	wparm[0]=w_poduzece;
	            	wparm[1]=w_nivo;
	            	wparm[2]=w_skladiste;
	            	wparm[3]=w_trgovina;
	            	wparm[4]=w_godina;
	            	wparm[5]=w_status;
	            	wparm[6]=w_operater;
	            	wparm[7]="Fu06p045";
	                Fu06p045.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }


        // Authorises Mp18p01. Like the other Mp and Li launches below, it uses a 7-slot launch
        // array ending with the operator in slot 6, with no program code slot.
        if ((source.getText() ==  "Robne grupe")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Mp18p01";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                // Seven slots only; any index above 6 would throw
	                // ArrayIndexOutOfBoundsException if this array were extended by assignment
	                // without resizing the initializer.
	                String[] wparm = {"", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                Mp18p01.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Authorises Mp01p01, the target of the Programi item and of its Alt+P accelerator.
        if ((source.getText() ==  "Programi")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Mp01p01";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                Mp01p01.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
	                    Fun.Greska(mainFrame);
            }
        }

        // Authorises Mp02p01 and launches it with the 7-slot array.
        if ((source.getText() ==  "Operateri")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Mp02p01";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                Mp02p01.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Checks access under PromjenaOp and, when allowed, only hides this window; no program is
        // launched here.
        if ((source.getText() ==  "Promjena Operatera")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "PromjenaOp";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            // Ako je dozvoljen pristup, glavni prozor se skriva
            if (ispis) {
	    		try {
	                // Hiding does not dispose the frame or stop the process. In this class the
	                // frame is made visible again only in the catch below.
	                mainFrame.setVisible(false);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    	    	// If hiding throws, the frame is shown again so the user is not left without a
	    	    	// window.
	    	    	mainFrame.setVisible(true);
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Authorises Mp05p01 and launches it with the 7-slot array.
        if ((source.getText() ==  "Poduzeća")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Mp05p01";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                Mp05p01.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Authorises Li01p02 and launches it with the 7-slot array.
        if ((source.getText() ==  "Org. jedinice")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Li01p02";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                Li01p02.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Authorises Mp04p01. The label Porezi is also the text of the submenu, but the submenu
        // has no listener, so only the inner item reaches this branch.
        if ((source.getText() ==  "Porezi")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Mp04p01";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                Mp04p01.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Authorises Mp06p01 and launches it with the 7-slot array.
        if ((source.getText() ==  "Porezne stope")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Mp06p01";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                Mp06p01.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Authorises Mp09p01 and launches it with the 7-slot array.
        if ((source.getText() ==  "Županije")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Mp09p01";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                Mp09p01.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Authorises Mp10p01 and launches it with the 7-slot array.
        if ((source.getText() ==  "Općine")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Mp10p01";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                Mp10p01.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Authorises Mp11p01 and launches it with the 7-slot array.
        if ((source.getText() ==  "Mjesta")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Mp11p01";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                Mp11p01.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Authorises Mp08p01 and launches it with the 7-slot array.
        if ((source.getText() ==  "Partneri")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Mp08p01";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                Mp08p01.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }
        
        // Checks access with the same code as the Partneri branch, Mp08p01, so one authorisation
        // decision governs both items, while the program launched is Mp08p01_9.
        if ((source.getText() ==  "Partneri sa OIB/JMBG-om")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Mp08p01";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                Mp08p01_9.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Authorises Mp13p01. Brojevi dokumenata is also the submenu's text, but only the inner
        // item has a listener.
        if ((source.getText() ==  "Brojevi dokumenata")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Mp13p01";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                Mp13p01.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Authorises Mp20p01 and launches it with the 7-slot array.
        if ((source.getText() ==  "Unos CHK-ova")) {
            String[] par = {"", "", "", "", "", "", ""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Mp20p01";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	                String[] wparm = {"", "", "", "", "", "", ""};
	                wparm[0] = w_poduzece;
	                wparm[1] = w_nivo;
	                wparm[2] = w_skladiste;
	                wparm[3] = w_trgovina;
	                wparm[4] = w_godina;
	                wparm[5] = w_status;
	                wparm[6] = w_operater;
	                Mp20p01.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // - - - - - - - - - - - - - - - - -
        //  Korekcija šifre partnera
        // - - - - - - - - - - - - - - - - -

        if ((source.getText() ==  "Promjena šifre partnera")) {
                // Authorises Mp08p01_7 and launches it with the 7-slot array.
                String[] par = {"", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Mp08p01_7";
                //Autorizacija
                boolean ispis = Autorizacija.Autorizacija(par);
                //Ako je dozvoljen pristup, otvara se forma
                if (ispis) {
    	    		try {
    	                String[] wparm = {"", "", "", "", "", "", ""};
    	                wparm[0] = w_poduzece;
    	                wparm[1] = w_nivo;
    	                wparm[2] = w_skladiste;
    	                wparm[3] = w_trgovina;
    	                wparm[4] = w_godina;
    	                wparm[5] = w_status;
    	                wparm[6] = w_operater;
    	                Mp08p01_7.main(wparm);
    	    	    } catch (Exception ex) {
    	    	    	ex.printStackTrace();
    	    		}
                } else {
                        Fun.Greska(mainFrame);
                }
        }


        // From here on the labels are compared by content with compareTo against Fun.Convert of a
        // literal, so a match depends on the item's text equalling Fun.Convert's output rather
        // than on literal identity.
        if (source.getText().compareTo(Fun.Convert("Storno blagajničkog izvještaja"))==0) {
            String[] par = {"","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Bl10p08";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
	            String[] wparm = {"","","","","","","","",""};
	            wparm[0]=w_poduzece;
	            wparm[1]=w_nivo;
	            wparm[2]=w_skladiste;
	            wparm[3]=w_trgovina;
	            wparm[4]=w_godina;
	            wparm[5]=w_status;
	            wparm[6]=w_operater;
	          Bl10p08.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // Authorises Sk06p16 and launches it with a 9-slot array whose slots 7 and 8 stay empty.
        if (source.getText().compareTo(Fun.Convert("Spisak prometa sa dugovanjima za obradu"))==0) {
            String[] par = {"","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Sk06p16";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
	    		try {
            String[] wparm = {"","","","","","","","",""};
            wparm[0]=w_poduzece;
            wparm[1]=w_nivo;
            wparm[2]=w_skladiste;
            wparm[3]=w_trgovina;
            wparm[4]=w_godina;
            wparm[5]=w_status;
            wparm[6]=w_operater;
            Sk06p16.main(wparm);
	    	    } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    		}
            } else {
                    Fun.Greska(mainFrame);
            }
        }

        // - - - - - - - - - - - - - - -
        // Evidencija objekata
        // - - - - - - - - - - - - - - -
        if (source.getText().compareTo(Fun.Convert("Ažuriranje objekata")) == 0) {
            // The trailing comma in the initializer is allowed in Java and adds no element, so par
            // still has 7 slots.
            String[] par = {"","","","","","","",};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Fu02p01";

            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if (ispis) {
                try {
			        String[] wparm = {"","","","","","","","",""};
			        wparm[0]=w_poduzece;
			        wparm[1]=w_nivo;
			        wparm[2]=w_skladiste;
			        wparm[3]=w_trgovina;
			        wparm[4]=w_godina;
			        wparm[5]=w_status;
			        wparm[6]=w_operater;
                                    Fu02p01.main(wparm);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
              Fun.Greska(mainFrame);
            }
        }

        // Authorises Fu02p04; slots 7 and 8 of the launch array stay empty.
        if (source.getText().compareTo(Fun.Convert("Ažuriranje spremnika"))==0) {
            String  [] par = {"","","","","","","",};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Fu02p04";

            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if(ispis) {
                try {
			String[] wparm = {"","","","","","","","",""};
			wparm[0]=w_poduzece;
			wparm[1]=w_nivo;
			wparm[2]=w_skladiste;
			wparm[3]=w_trgovina;
			wparm[4]=w_godina;
			wparm[5]=w_status;
			wparm[6]=w_operater;
                        Fu02p04.main(wparm);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
              Fun.Greska(mainFrame);
            }
        }

        // Authorises Fu02p23; slots 7 and 8 of the launch array stay empty.
        if (source.getText().compareTo(Fun.Convert("Kartica objekata po partneru"))==0) {
            String[] par = {"","","","","","","",};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Fu02p23";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if(ispis) {
                try {
			        String[] wparm = {"","","","","","","","",""};
			        wparm[0]=w_poduzece;
			        wparm[1]=w_nivo;
			        wparm[2]=w_skladiste;
			        wparm[3]=w_trgovina;
			        wparm[4]=w_godina;
			        wparm[5]=w_status;
			        wparm[6]=w_operater;
	                Fu02p23.main(wparm);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
              Fun.Greska(mainFrame);
            }
        }

        // Authorises Fu02p07; slots 7 and 8 of the launch array stay empty.
        if (source.getText().compareTo(Fun.Convert("Ažuriranje tipa cijene"))==0) {
            String[] par = {"","","","","","","",};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Fu02p07";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if(ispis) {
                try {
			        String[] wparm = {"","","","","","","","",""};
			        wparm[0]=w_poduzece;
			        wparm[1]=w_nivo;
			        wparm[2]=w_skladiste;
			        wparm[3]=w_trgovina;
			        wparm[4]=w_godina;
			        wparm[5]=w_status;
			        wparm[6]=w_operater;
	                Fu02p07.main(wparm);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
              Fun.Greska(mainFrame);
            }
        }

        if (source.getText().compareTo(Fun.Convert("Posebni obračun poreza"))==0) {
            String[] par = {"","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Fu07p97";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if(ispis) {
              try {
			            String[] wparm = {"","","","","","","","",""};
			            wparm[0]=w_poduzece;
			            wparm[1]=w_nivo;
			            wparm[2]=w_skladiste;
			            wparm[3]=w_trgovina;
			            wparm[4]=w_godina;
			            wparm[5]=w_status;
			            wparm[6]=w_operater;
                  Fu07p96.main(wparm);
              } catch (Exception ex) {
                ex.printStackTrace();
              }
            } else {
              Fun.Greska(mainFrame);
            }
        }

        // Authorises Fu07p04; slots 7 and 8 of the launch array stay empty.
        if (source.getText().compareTo(Fun.Convert("Ponovljeni izvještaj o obradi"))==0) {
            String[] par = {"","","","","","","",};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Fu07p04";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if(ispis) {
                try {
	            String[] wparm = {"","","","","","","","",""};
		    wparm[0]=w_poduzece;
		    wparm[1]=w_nivo;
		    wparm[2]=w_skladiste;
		    wparm[3]=w_trgovina;
		    wparm[4]=w_godina;
		    wparm[5]=w_status;
		    wparm[6]=w_operater;
	        Fu07p04.main(wparm);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
              Fun.Greska(mainFrame);
            }
        }


        if (source.getText().compareTo(Fun.Convert("Listanje objekata - površina"))==0) {
            String[] par = {"","","","","","","",};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Fu02p031";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if(ispis) {
              try {
	              String[] wparm = {"","","","","","","","",""};
                wparm[0]=w_poduzece;
                wparm[1]=w_nivo;
                wparm[2]=w_skladiste;
                wparm[3]=w_trgovina;
                wparm[4]=w_godina;
                wparm[5]=w_status;
                wparm[6]=w_operater;
                Fu02p03.main(wparm);// lista objekata
              } catch (Exception ex) {
                ex.printStackTrace();
              }
            } else {
              Fun.Greska(mainFrame);
            }
        }

        // Authorises Fu02p09; slots 7 and 8 of the launch array stay empty.
        if (source.getText().compareTo(Fun.Convert("Listanje objekata - prema spremnicima"))==0) {
            String[] par = {"","","","","","","",};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Fu02p09";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if(ispis) {
              try {
	              String[] wparm = {"","","","","","","","",""};
                wparm[0]=w_poduzece;
                wparm[1]=w_nivo;
                wparm[2]=w_skladiste;
                wparm[3]=w_trgovina;
                wparm[4]=w_godina;
                wparm[5]=w_status;
                wparm[6]=w_operater;
                Fu02p09.main(wparm);// lista objekata
              } catch (Exception ex) {
                ex.printStackTrace();
              }
            } else {
              Fun.Greska(mainFrame);
            }
        }

        // Authorises Fu03p03; slots 7 and 8 of the launch array stay empty.
        if(source.getText().compareTo(Fun.Convert("Dnevnik faktura - po općinama za turizam"))==0) {
          String[] par = {"","","","","","",""};
          par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          par[6]="Fu03p03";
          //Autorizacija
          boolean ispis = Autorizacija.Autorizacija(par);
          //Ako je dozvoljen pristup, otvara se forma
          if(ispis) {
              try {
			    String[] wparm = {"","","","","","","","",""};
                wparm[0]=w_poduzece;
                wparm[1]=w_nivo;
                wparm[2]=w_skladiste;
                wparm[3]=w_trgovina;
                wparm[4]=w_godina;
                wparm[5]=w_status;
                wparm[6]=w_operater;

                Fu03p03.main(wparm);
              } catch (Exception ex) {
                ex.printStackTrace();
              }
          } else {
            Fun.Greska(mainFrame);
          }
        }

        if(source.getText().compareTo(Fun.Convert("Traženje partnera po dijelu naziva"))==0) {
            String[] par = {"","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Fu01p07";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if(ispis) {
              try {
				String[] wparm = {"","","","","","","","",""};
				wparm[0]=w_poduzece;
				wparm[1]=w_nivo;
				wparm[2]=w_skladiste;
				wparm[3]=w_trgovina;
				wparm[4]=w_godina;
				wparm[5]=w_status;
				wparm[6]=w_operater;
                Fu01p07_1.main(wparm);
              } catch (Exception ex) {
                ex.printStackTrace();
              }
            } else {
              Fun.Greska(mainFrame);
            }
        }
       
        // This label is the one createMenuBar builds from a plain literal, while the test here
        // goes through Fun.Convert, so the item reaches this branch only when that conversion
        // leaves the text equal. It authorises and launches Fo01p01_1.
        if(source.getText().compareTo(Fun.Convert("Spisak slijedećih slobodnih šifara partnera"))==0) {
            String[] par = {"","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Fo01p01_1";
            //Autorizacija
            boolean ispis = Autorizacija.Autorizacija(par);
            //Ako je dozvoljen pristup, otvara se forma
            if(ispis) {
              try {
				String[] wparm = {"","","","","","","","",""};
				wparm[0]=w_poduzece;
				wparm[1]=w_nivo;
				wparm[2]=w_skladiste;
				wparm[3]=w_trgovina;
				wparm[4]=w_godina;
				wparm[5]=w_status;
				wparm[6]=w_operater;
                Fo01p01_1.main(wparm);
              } catch (Exception ex) {
                ex.printStackTrace();
              }
            } else {
              Fun.Greska(mainFrame);
            }
        }
    }

    //Nesto je promijenjeno ? ItemState trigering
    @Override
    public void itemStateChanged(ItemEvent e) {
        // The cast expects a JMenuItem source, so an ItemEvent from any other component type would
        // throw ClassCastException.
        JMenuItem source = (JMenuItem) (e.getSource());
        String s = "Item event detected."
                + newline
                + "    Event source: " + source.getText()
                + " (an instance of " + getClassName(source) + ")"
                + newline
                + "    New state: "
                + ((e.getStateChange() == ItemEvent.SELECTED) ?
                  "selected":"unselected");
        s = String.valueOf(s);
    }

    // Vraca ime klase objekta bez paketa
    protected String getClassName(Object o) {
        // getName returns the fully qualified binary name, for example javax.swing.JMenuItem.
        String classString = o.getClass().getName();
        // For javax.swing.JMenuItem the last dot is at index 11. With no dot at all, lastIndexOf
        // returns -1.
        int dotIndex = classString.lastIndexOf(".");
        // Index 11 plus one gives JMenuItem; with -1 plus one, substring(0) returns the whole name
        // unchanged, so classes in the default package also work.
        return classString.substring(dotIndex+1);
    }


    // Statusna linija glavnog prozora

    public class StatusBarPanel extends JPanel{
        /**
         * Left side of the bar: holds the context line rebuilt by srefresh, and is emptied by
         * clear.
         */
        private JLabel left;
        /**
         * Centre of the bar: holds the messages set by info, warning and error, and is emptied by
         * errclear.
         */
        private JLabel center;

        /**
         * Progress indicator on the right edge, driven by the prog methods.
         */
        private JProgressBar progress;
        /**
         * Context values that srefresh joins into the left label; each starts as an empty string,
         * and an empty value is left out of the line.
         */
        private String poduzece;
        private String korisnik;
        private String godina;
        private String trgovina;
        private String oj;
        private String skladiste;

        /**
         * Lays out the bar in a BorderLayout with context on the left, messages in the centre and
         * progress on the right.
         */
        public StatusBarPanel() {
            setBorder(BorderFactory.createLoweredBevelBorder());

            left = new JLabel(" ");
            center = new JLabel(" ");
            // The range 0 to 32768 holds until progBegin sets a new maximum; the minimum stays 0.
            progress = new JProgressBar(0, 32768);
            progress.setValue(0);
            // No percentage text is painted, only the bar itself.
            progress.setStringPainted(false);

            //Layout the status bar's components.
            setLayout(new BorderLayout());
            add(left, BorderLayout.WEST);

            JPanel pnlCen = new JPanel();
            // A 1 by 1 grid stretches the label over the whole centre cell, so its centred text
            // sits in the middle of the status bar.
            pnlCen.setLayout(new GridLayout(1, 1, 0, 0));
            center.setHorizontalAlignment(SwingConstants.CENTER);
            center.setBackground(Color.lightGray);
            pnlCen.add(center);
            add(pnlCen,BorderLayout.CENTER);

            add(progress, BorderLayout.EAST);

            poduzece = "";
            // The default user is the operating-system account name from the user.name property;
            // main replaces it with the operator code through setKorisnik.
            korisnik = System.getProperty("user.name");  // korisnik sustava
            godina = "";
            trgovina = "";
            oj = "";
            skladiste = "";

        }

        /**
         * Indeterminate mode animates without a value, for work whose length is unknown.
         */
        public void progOn() {
            progress.setIndeterminate(true);
        }

        /**
         * Leaves indeterminate mode and empties the bar; main calls this once at start-up so the
         * bar starts empty.
         */
        public void progOff() {
            progress.setIndeterminate(false);
            progress.setValue(0);
        }

        /**
         * Sets the maximum before later progSet calls. For example, progBegin(200) then
         * progSet(50) fills a quarter of the bar.
         */
        public void progBegin(int val) {
            progress.setIndeterminate(false);
            progress.setValue(0);
            progress.setMaximum(val);
        }

        /**
         * The value is measured against the current maximum; JProgressBar keeps it within the
         * model's range.
         */
        public void progSet(int val) {
            progress.setValue(val);
        }

        // Isprazni liniju s informacijama
        public void clear(){
            // Only the label is emptied; the stored fields remain, so the next setter call
            // rebuilds the full line through srefresh.
            left.setText(" ");
        }

        // Isprazni liniju s porukama o greskama
        public void errclear(){
            // Empties the message area without touching its colour, so the next message keeps
            // whichever colour was set by info, warning or error.
            center.setText(" ");
        }

        // Podesava u bitna polja podatke ..
        public void setPoduzece(String v){
            // Each setter stores its value and rebuilds the line at once. A null value makes
            // srefresh throw NullPointerException at its compareTo test.
            poduzece = v;
            srefresh();
        }

        /**
         * main passes the operator code here, replacing the operating-system user name.
         */
        public void setKorisnik(String v){
            korisnik = v;
            srefresh();
        }

        public void setGodina(String v){
            godina = v;
            srefresh();
        }

        public void setTrgovina(String v){
            // Trgovina and oj are kept exclusive: setting one empties the other, so the line shows
            // at most one of the two.
            trgovina = v;
            oj = "";
            srefresh();
        }

        public void setOj(String v){
            oj = v;
            // main calls this with w_trgovina, so the start-up store value appears under the Oj
            // caption and the Trgovina entry stays empty.
            trgovina = "";
            srefresh();
        }

        public void setSkladiste(String v){
            skladiste = v;
            srefresh();
        }

        // osvjezava statusnu liniju za info ..
        public void srefresh() {
            // Builds the line from the non-empty fields in fixed order, each value trimmed. For
            // example, poduzece "1 ", korisnik "7" and the rest empty give "Poduzeće: 1  Korisnik:
            // 7 ", with a double space because each part ends in a space and the next begins with
            // one.
            String lf = "";
            // compareTo with "" is 0 only for an empty string, so a value made only of spaces
            // still passes this test and shows a caption with a blank value after trim.
            if(poduzece.compareTo("")!=0)
                lf = lf + "Poduzeće: " + poduzece.trim()+" ";
            if(korisnik.compareTo("")!=0)
                lf = lf + " Korisnik: " + korisnik.trim()+" ";
            if(godina.compareTo("")!=0)
                lf = lf + " Godina: " + godina.trim()+" ";
            if(trgovina.compareTo("")!=0)
                lf = lf + " Trgovina: " + trgovina.trim()+" ";
            if(oj.compareTo("")!=0)
                lf = lf + " Oj: " + oj.trim()+" ";
            if(skladiste.compareTo("")!=0)
                lf = lf + " Skladište: " + skladiste.trim()+" ";
            // The text replaces the whole left label, so anything set there by another path is
            // overwritten on the next setter call.
            left.setText(lf);
        }



        // Komunikacija prema statusnoj liniji - info poruke
        public void info(String msg){
            // Black text for ordinary messages; it replaces any earlier message in the centre.
            center.setForeground(Color.black);
            center.setText(msg);
        }

        // Komunikacija prema statusnoj liniji - warning poruke
        public void warning(String msg){
            // Magenta text marks warnings; it replaces the current message.
            center.setForeground(Color.magenta);
            center.setText(msg);
        }

        // Komunikacija prema statusnoj liniji - greška
        public void error(String msg){
            // Red text marks errors; it stays until another message or errclear replaces it.
            center.setForeground(Color.red);
            center.setText(msg);
        }
    } // public class StatusBarPanel extends JPanel


    // Slanje loga e-mailom nije implementirano
    private static void sendMail(String smtpMailSrv,String debugMailTo,String fileattach) {
    }

    /**
     * Expects at least seven arguments in the order shown; fewer throw
     * ArrayIndexOutOfBoundsException before any window is built.
     */
    public static void main(String[] args) {
        w_poduzece = args[0]; //Poduzeće
        w_nivo = args [1]; //Nivo pristupa
        w_skladiste = args[2]; //Skladište
        w_trgovina = args[3]; //Trgovina
        w_godina = args[4]; //Godina
        w_status = args[5]; //Status
        // Slot 6 is the operator code, which later fills slot 6 of each launch array.
        w_operater = args[6];	//Šifra operatera

        // main reads IniXml.opcije here without calling IniXml.IniXml() first, unlike the two exit
        // paths, which call it before reading.
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");

        // The logo path comes from the option logoFileMaticni, falling back to "N/A" when it is
        // missing.
        logopath  = IniXml.opcije.get("logoFileMaticni","N/A");
        // The icon is loaded once here and captured by the anonymous panel below, which draws it
        // on every repaint.
        ImageIcon logo = new ImageIcon(logopath);
        final MaticniFo frame = new MaticniFo();

        // Napravi objekt za panel u prozoru
        // i uredi objekt logo - za prikaz
        JPanel panel = new JPanel(){
            @Override
            public void paintComponent(Graphics g){
                // Draws the logo at the fixed point 375, 400, regardless of the window size.
                // Transparent pixels are filled with the colour 255,255,234, which is the same
                // cream main gives the content pane, so the logo blends into it.
                g.drawImage(logo.getImage(), 375, 400, new Color(255,255,234), null);
                // Turning opacity off before calling super stops the panel from filling its
                // background over the logo just drawn, and lets the content pane's colour show
                // around it.
                setOpaque(false);
                super.paintComponent(g);
            }
        };


        //Specify what happens when the frame closes:
        frame.setDefaultCloseOperation(EXIT_ON_CLOSE);
        // With EXIT_ON_CLOSE, JFrame notifies its window listeners first and then calls
        // System.exit, so this cleanup runs before the process ends.
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Written to standard output, which LogStdStreams may be capturing into the log
                // file handled further down.
                System.out.println("Maticni windowClosing");
                try {
                    try {
                        // Reloads the options so the shutdown below uses the current settings; a
                        // failure is only printed.
                        IniXml.IniXml();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    dbDriver = IniXml.opcije.get("dbDriver","N/A");
                    dbUrl = IniXml.opcije.get("dbUrl","N/A");
                    dbUser = IniXml.opcije.get("dbUser","N/A");
                    dbPassword = IniXml.opcije.get("dbPassword","N/A");
                    // Same hsqldb test as the Izlaz branch: the substring must start after index
                    // 0.
                    if (dbDriver.indexOf("hsqldb") > 0) {
                        try {
                            String databaseDriverName = dbDriver;
                            System.out.println(databaseDriverName);
                            Class.forName(databaseDriverName).newInstance();
                            con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
                            Statement stmt=con.createStatement();
                            stmt.executeQuery("SHUTDOWN");
                            con.close();
                        } catch(Exception sqle) {
                            Fun.ErrDialog(null,Fun.Convert("Gre{ka pri spu{tanju HSQLDB baze: " + sqle.getLocalizedMessage()));
                        }
                    }
                } catch (Exception ex0) {
                }
                // Same log handling as in the Izlaz branch: an empty debugMailTo skips it, and the
                // stream is closed before sendMail and rotate are called.
                String debugMailTo = IniXml.opcije.get("debugMailTo","");
                if (debugMailTo.compareTo("")!=0) {
                    String lfn ="";
                    try {
                        String smtpMailSrv = IniXml.opcije.get("smtpMailSrv","mail.example");
                        lfn = LogStdStreams.getLogFileName();
                        LogStdStreams.getLogStream().close();
                        sendMail(smtpMailSrv,debugMailTo,lfn);
                        LogStdStreams.rotate(lfn,0);
                    } catch (Exception ex) {
                    }
                }
                // When no connection was opened, con is null and the resulting exception is
                // caught; closing a connection that is already closed is a no-op under JDBC.
                try {
                    con.close();
                } catch (Exception ex) {
                }
                debugMailTo = IniXml.opcije.get("debugMailTo","");
                if (debugMailTo.compareTo("")!=0) {
                    String lfn ="";
                    try {
                        String smtpMailSrv = IniXml.opcije.get("smtpMailSrv","mail.example");
                        lfn = LogStdStreams.getLogFileName();
                        LogStdStreams.getLogStream().close();
                        sendMail(smtpMailSrv,debugMailTo,lfn);
                        LogStdStreams.rotate(lfn,0);
                    } catch (Exception ex) {
                    }
                }
            }

        }
        );
        //Set up the menu bar and the content pane, where the "main GUI" lives.
        frame.setJMenuBar(frame.createMenuBar());
        // createContentPane must run before the statusBar calls below, because it is the place
        // where the static statusBar is created.
        frame.setContentPane(frame.createContentPane());
        // BorderLayout puts a component added without a constraint in the centre, so the logo
        // panel takes the centre slot that the scroll pane held.
        frame.getContentPane().add(panel);

        // Each setter calls srefresh, so the left label is rebuilt five times here and ends with
        // all of the start-up values.
        statusBar.setPoduzece(w_poduzece);
        statusBar.setKorisnik(w_operater);
        statusBar.setGodina(w_godina);
        // The store value goes in as Oj, which empties trgovina, so the line shows it under the Oj
        // caption.
        statusBar.setOj(w_trgovina);
        statusBar.setSkladiste(w_skladiste);
        // Resets the bar to empty, out of indeterminate mode.
        statusBar.progOff();

        // The cream colour shows around the non-opaque logo panel and matches the background
        // colour that paintComponent uses behind the logo's transparent pixels.
        frame.getContentPane().setBackground(new Color(255,255,234));

        //Finish setting up the frame, and show it.
        Fun.center(frame);
        // Showing the frame last means the menu bar, content pane and status line are all in place
        // before it is first painted.
        frame.setVisible(true);
    }

}
