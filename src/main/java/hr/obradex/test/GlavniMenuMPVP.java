/*
 * Opens the main window for one operator session. The constructor copies args 0–6 into the static
 * w_* fields, loads paths and database settings through IniXml, reads colours and switches with
 * Fun.GetCheck/GetChk, and syncs the operator's tdesktop button rows before any panel is built. It
 * then checks the authorisation key chosen by args[10] and, if access is granted, adds one tab
 * built by getPanel from an MPVP_menu or VPMP_menu menu bar, a DesktopPanel button area, a logo
 * and three bottom buttons. The static connection con is reassigned from IniXml.getConnection() by
 * many methods, including a background thread that periodically queries for pending rows and shows
 * a dialog. The bottom buttons either hand control to Poduzece.main or Blue, closing frames as the
 * ALL/1 check decides, or toggle and persist the desktop buttons' visibility.
 */
package hr.obradex.test;

import hr.obradex.button2.buttonBlue;
import hr.obradex.test.about.About;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.PurgeThread;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A single window that also acts as its own action and item listener; its session values and the
 * tab pane are static, so another instance would overwrite what this one set.
 */
public class GlavniMenuMPVP extends MyJFrame implements
		ActionListener, ItemListener, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Replaced by every constructor call; refresh_main, TabChangeListener and getTabbedPane all
	 * work on whatever pane is stored here at the time.
	 */
	public static JTabbedPane tabbedpane;
	ButtonGroup group;
	JRadioButton top;
    JRadioButton bottom;
    JRadioButton left;
    JRadioButton right;
    public static String  w_prghelp         ="GlavniMenu";

    /**
     * Session context copied from args[0] to args[6] by the constructor; until then they hold "0"
     * or the empty string, and all database calls in this class filter on them.
     */
    public static String  w_poduzece        ="0";
    public static String  w_nivo            ="0";
    public static String  w_skladiste       ="0";
    public static String  w_trgovina        ="0";
    public static String  w_godina          ="0";
    public static String  w_status          ="0";
    public static String  w_operater        ="";

    /**
     * Filled from IniXml.opcije in the constructor with "N/A" as the fallback, so a missing key
     * yields that literal text rather than an empty path.
     */
    public static String  helpDirectory     ="";
    public static String  databaseDirectory ="";
    public static String  sNameOfPdf        ="";
    public static String  acrobatpath       ="";
    public static String  logopath          ="";
    public static String  pdfDirectory      ="";

    /**
     * Read from the XML options; the connection itself is obtained through IniXml.getConnection(),
     * so these copies are only kept here.
     */
    public static String  dbDriver          ="";
    public static String  dbUrl             ="";
    public static String  dbUser            ="";
    public static String  dbPassword        ="";

    /**
     * One shared connection for the whole class; the constructor, the button listeners, the helper
     * methods and the order-check thread all reassign it, so a reference read earlier may be
     * stale.
     */
    public static Connection con;
    public static int wbrojac=0;
    protected JLabel             poruka;

    /**
     * Default background colour 255,255,234 used when the database values are missing, unparsable
     * or switched off by f_ignore.
     */
    public static int w_glavni_RGB_R=255;
    public static int w_glavni_RGB_G=255;
    public static int w_glavni_RGB_B=234;
    /**
     * Set from the NE_KORISTI_BOJE check; the value 1 forces the default colour even when the
     * three colour checks parsed.
     */
    int f_ignore = 0;
    /**
     * Starts at 2 and is replaced at the end of the constructor by the ALog/1 check.
     */
    public static int dali_ALog = 2;

    String ddkmenu = "";
    boolean bddkmenu = false;

    /**
     * Background that TabChangeListener gives to the selected tab.
     */
    public static final Color selTabColor = Color.red;

    /**
     * Loaded from a relative file path, so it resolves against the working directory; the
     * constructor replaces it with a copy scaled by getScaledImage.
     */
    ImageIcon logo             = new ImageIcon("resources/logo.gif");
    public static ImageIcon logo1            = new ImageIcon("resources/logo.gif");
    /**
     * Classpath icons for the on/off, change-operator and change-OJ buttons; getResource yields
     * null for a missing resource.
     */
    URL url_tipka              = this.getClass().getResource("/hr/obradex/resources/ikone/switchOn.gif");
    URL url_tipka1             = this.getClass().getResource("/hr/obradex/resources/ikone/switchOff.gif");
    URL url_user_on            = this.getClass().getResource("/hr/obradex/resources/ikone/changeUser.gif");
    URL url_user_rol           = this.getClass().getResource("/hr/obradex/resources/ikoneOver/changeUser_over.gif");
    URL url_org_on             = this.getClass().getResource("/hr/obradex/resources/ikone/changeOrg.gif");
    URL url_org_rol            = this.getClass().getResource("/hr/obradex/resources/ikoneOver/changeOrg_over.gif");
    /**
     * Pixel offsets read as text from the Glavni checks and pasted into layout constraint strings;
     * as final fields they are assigned in the constructor before its early return.
     */
    final String logoBottom;
    final String logoRight;
    /**
     * Twelve authorisation slots: 0 to 5 hold the session values, 6 the program key that
     * K_Autorizacija checks, and 10 the operator; the same array is later handed to Poduzece.main.
     */
    String[] aut = { "", "", "", "", "", "", "", "", "", "", "", "" };
    public Autorizacija aprg;
    /**
     * Program list returned by Autorizacija.initAutorizacija; the constructor and refresh_main
     * pass it to the menu builders.
     */
    public static Vector  v_programi=null;
    /**
     * Points to this frame so that anonymous listeners can hide and dispose it.
     */
    GlavniMenuMPVP f1;
    WindowEvent windowClosingEvent;
    String  novi_menu   = "0";
    String statistika   = "0";
    String veterinaMenu = "0";
    String statistikaVP = "0";
    String spedicijaMenu = "0";
    String ugovoriMenu = "0";
    String RezervacijeMenu = "0";
    String diona = "0";

    JTextArea output;

    JScrollPane scrollPane;

    /** Status info*/
    public static StatusBarPanel statusBar;

        String newline ="\n";
    /**
     * Window size defaults, overwritten in the constructor from the screen_size_x and
     * screen_size_y options.
     */
    public static int screen_size_x = 800;
    public static int screen_size_y = 700;
    /**
     * Set from the ALL/2 check through Fun.GetChk.
     */
    public static int interne_poruka = 0;
    /**
     * One popup shared by all tabs; getPanel attaches it to the on/off button, so a right-click
     * there shows reset, about, help and exit.
     */
    final JPopupMenu popup;

    /**
     * Background worker started in the constructor and stopped through vege() by zatvaraj and by
     * the window-closing handler.
     */
    PurgeThread purger;
    /**
     * Fourteen slots: 0 to 6 copy args, 7 holds the current tab title; passed to the menu
     * builders, getPanel and the reset confirmation dialog.
     */
    String wparm[]={ "","","","","","","","","","","","","","" };

    /**
     * Control for the message-panel thread: the loop runs until this flag is true, and
     * Thread_loop_time counts its passes.
     */
    boolean zaustavite_zemlju = false;
    Thread sat;
    int Thread_loop_time = 0;

    /**
     * Built by the message thread; getPanel_m lays out whatever panel w_poruke refers to when it
     * adds the component.
     */
    PorukaPanel Porukapor;
    JPanel  w_poruke;

    /**
     * Control for the order-check thread; t1_Thread_loop_time is its sleep in milliseconds and
     * also decides whether the thread is started at all.
     */
    boolean t1_zaustavite_zemlju = false;
    Thread t1_sat;
    int t1_Thread_loop_time = 0;

    /**
     * Timestamps used by the two pisi_prolazno_vrijeme methods to print elapsed milliseconds; ti
     * counts the unlabelled calls.
     */
    long tmenut;
    long tprolazno1;
    long tprolazno2;
    long tprolazno3;
    int ti = 0;



    /**
     * args must hold at least eleven entries, because the constructor reads indexes 0 to 6 and 10.
     */
    public static void main(String[] args)
    {
    	
        // setVisible runs even when the constructor returned early because no tab was authorised.
        GlavniMenuMPVP   frm = new GlavniMenuMPVP(args);
        frm.setVisible(true);

    }
    /**
     * Hides the frame without disposing it, then stops the purger thread; a failure to stop is
     * only logged.
     */
    public void zatvaraj()
    {
    	f1.setVisible(false);
   	    try{ purger.vege();  }catch(Exception pe)
   	    {  Fun.MyDebug("zatvaraj.Vege: "+pe.getMessage());}

    }
    /**
     * Steps run in a fixed order: window size, XML parser properties, session values, options,
     * colours and switches from the database, tdesktop sync, purger, tab construction, layout, and
     * finally the order-check thread. Each later step relies on con and the w_* fields set
     * earlier.
     */
    public GlavniMenuMPVP(String args[])
    {
         super.setTitle("Example Software Suite");
         dali_ALog=2;
         GregorianCalendar gc = new GregorianCalendar();
         long tmens = gc.getTimeInMillis();
         // A non-numeric option makes parseInt throw, and the exception leaves the constructor.
         screen_size_x = Integer.parseInt(IniXml.opcije.get("screen_size_x","800"));
         screen_size_y = Integer.parseInt(IniXml.opcije.get("screen_size_y","700"));
         Fun.MyDebug("x="+screen_size_x+" y="+screen_size_y);
         setSize(screen_size_x,screen_size_y);
         Fun.center(this);
         f1 = this;
         try {
             // Pins the JAXP factories to the JDK's internal Xerces classes before IniXml parses
             // its XML.
             System.setProperty("org.xml.sax.parser","com.sun.org.apache.xerces.internal.parsers.SAXParser");
             System.setProperty("javax.xml.parsers.DocumentBuilderFactory","com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
             System.setProperty("javax.xml.parsers.SAXParserFactory","com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl");
         }catch (Exception e) {
             e.printStackTrace();
             }
         // Prepared here but not dispatched anywhere in this class.
         f1.windowClosingEvent = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
         // Argument positions: 0 poduzece, 1 nivo, 2 skladiste, 3 trgovina, 4 godina, 5 status, 6
         // operater.
         w_poduzece        =args[0];
         w_nivo=args[1];
         w_skladiste=args[2];
         w_trgovina=args[3];
         w_godina=args[4];
         w_status=args[5];
         w_operater=args[6];
         // Exposes the company value as a JVM system property for other code in the same process.
         System.setProperty("blueiis.poduzece",w_poduzece);
         try {
                 // A failure here is only printed; the option reads below then fall back to their
                 // defaults.
                 IniXml.IniXml();

         }catch(Exception ep){ep.printStackTrace();}
         helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
         databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
         pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
         acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
         dbDriver          = IniXml.opcije.get("dbDriver","N/A");
         dbUrl             = IniXml.opcije.get("dbUrl","N/A");
         dbUser            = IniXml.opcije.get("dbUser","N/A");
         dbPassword        = IniXml.opcije.get("dbPassword","N/A");
         logopath          = IniXml.opcije.get("logoFileMaticni","N/A");
         novi_menu         = IniXml.opcije.get("novi_menu","0");
         // Closing the window ends the JVM; the window listener added below runs first, logging
         // the exit and stopping the purger.
         setDefaultCloseOperation (JFrame.EXIT_ON_CLOSE);
             //Ucitavanje RGB boja
         con = IniXml.getConnection();
         try {
                 // Each check is returned as text, trimmed and parsed; any failure among the four
                 // lands in the catch below.
                 w_glavni_RGB_R = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Glavni","COLOR_R").trim());
                 w_glavni_RGB_G = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Glavni","COLOR_G").trim());
                 w_glavni_RGB_B = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Glavni","COLOR_B").trim());
                 f_ignore   = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Glavni","NE_KORISTI_BOJE").trim());
         }
         catch(Exception ep)
         {
             // Resets all three colours, even those that had already parsed before a later check
             // failed.
             w_glavni_RGB_R=255;
             w_glavni_RGB_G=255;
             w_glavni_RGB_B=234;
         }
         if(f_ignore==1) {
                            w_glavni_RGB_R = 255;
                            w_glavni_RGB_G = 255;
                            w_glavni_RGB_B = 234;
                         }
          try{
                                        // Sleep time for the order-check thread; a missing or
                                        // non-numeric value gives 0, and 0 keeps the thread from
                                        // being started.
                                        t1_Thread_loop_time = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Kljuc_001", "TASK1_TIME").trim());
                                    } catch (Exception ep) {
                                        t1_Thread_loop_time = 0;
                                    }
         // Company "-99" skips the tdesktop sync and default ON/OFF properties entirely.
         if(w_poduzece.compareTo("-99")!=0) {
                                                azuriraj_tdesktop(w_operater,0);
                                                // The default ON/OFF properties are written only
                                                // when WIN_10_TYPE parses to 0; this check runs
                                                // after azuriraj_tdesktop has set sifra to 1 on the
                                                // tcheck row ALL/WIN_10_TYPE, and a non-numeric
                                                // value throws out of the constructor.
                                                if(Integer.parseInt(Fun.GetCheck(con,w_poduzece,"ALL","WIN_10_TYPE").trim())==0) {
                                                    insert_default_onoff(w_operater);
                                                }
                                             }
         /* Pokretanje pozadinskog purger procesa */
         purger = new PurgeThread("purger");
         // Started before any window is shown, so it runs even when no tab turns out to be
         // authorised.
         purger.start();




            addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
               System.out.println("GlavniMenu windowClosing");

               try {
                 // Writes an IZLAZ entry with the OS user name, then closes the shared connection;
                 // any failure in either step is swallowed so that the purger is still stopped.
                 Autorizacija.ALog(con,w_poduzece,w_nivo,w_skladiste,w_trgovina,
                                   w_godina,"0",w_operater,"IZLAZ",
                                   System.getProperty("user.name")+" NAPUŠTAM PROGRAM BYE BYE !!!");
                  con.close();
                 } catch (Exception e1) { }
               try { purger.vege();
               }catch(Exception pe){ Fun.MyDebug("Vege: "+pe.getMessage()); };


            }
            });
      // Slot 6 is only a placeholder here; the tab branch below overwrites it with the program key
      // to check.
      aut[ 0] =w_poduzece;
      aut[ 1] =w_nivo;
      aut[ 2] =w_skladiste;
      aut[ 3] =w_trgovina;
      aut[ 4] =w_godina;
      aut[ 5] =w_status;
      aut[ 6] ="Zadnji_racun";
      aut[10] =w_operater;
      // Fun.GetChk returns an int directly, so no parsing is needed, unlike the GetCheck calls
      // above.
      interne_poruka = Fun.GetChk(con,w_poduzece,"ALL",2);
      // Takes the connection again after the colour and sync steps above.
      con = IniXml.getConnection();
      logoBottom = Fun.GetCheck(con,w_poduzece,"Glavni","LOGOBOTTOM");
      logoRight  = Fun.GetCheck(con,w_poduzece,"Glavni","LOGORIGHT");
      // Must exist before the tab branch, because the status setters further down call it.
      statusBar = new StatusBarPanel();


      // Loads the program list for this aut before K_Autorizacija consults it.
      v_programi =  Autorizacija.initAutorizacija(aut);
      popup    = new JPopupMenu();
      final JMenuItem about = new JMenuItem("     About     ");
      JMenuItem help =  new JMenuItem("     Pomoć     ");
      final JMenuItem reset =  new JMenuItem("     Reset     ");
      final JMenuItem exit  =  new JMenuItem("     Izlaz     ");
      // Reset asks for confirmation and rebuilds the operator's tdesktop rows through reset_tipke.
      popup.add(reset).
                  addActionListener(new    java.awt.event.ActionListener()
                                      {       public void actionPerformed(ActionEvent e) { reset_tipke(); }
                                      }); popup.addSeparator();
      popup.add(about).addActionListener(new java.awt.event.ActionListener()
                                      {       public void actionPerformed(ActionEvent e) {
                                          // Fifteen slots of which 0 to 6 carry the session in the
                                          // same order as the constructor's args.
                                          String[] par = {"","","","","","","","","","","","","","",""};
                                          par[0] = w_poduzece;
                                          par[1] = w_nivo;
                                          par[2] = w_skladiste;
                                          par[3] = w_trgovina;
                                          par[4] = w_godina;
                                          par[5] = w_status;
                                          par[6] = w_operater;
                                          try {About.main(par);
                                          }catch(Exception ep){ep.printStackTrace();}
                                      }});

      popup.add(help).addActionListener(new java.awt.event.ActionListener()
                                      {       public void actionPerformed(ActionEvent e) {
                                                 // The help file is helpDirectory plus
                                                 // "/Desktop.pdf"; with the default "N/A" this
                                                 // becomes "N/A/Desktop.pdf".
                                                 String[] ppp={helpDirectory+"/"+"Desktop"+".pdf"};
                                                try {  Fun.run(ppp); } catch(Exception e1) { e1.printStackTrace(); }}
                                      }); popup.addSeparator();
      // Added without an action listener.
      popup.add(exit);

      // The 500 and 120 passed here are replaced inside getScaledImage by sizes derived from the
      // image.
      ImageIcon resized_logo = getScaledImage(logo.getImage(), 500, 120);
      logo = resized_logo;
      // Only the first seven arguments are copied; slots 7 to 13 stay empty until a tab title is
      // stored in slot 7.
      wparm[ 0]=args[ 0];
      wparm[ 1]=args[ 1];
      wparm[ 2]=args[ 2];
      wparm[ 3]=args[ 3];
      wparm[ 4]=args[ 4];
      wparm[ 5]=args[ 5];
      wparm[ 6]=args[ 6];

      System.out.println("0-"+wparm[ 0]);
      System.out.println("1-"+wparm[ 1]);
      System.out.println("2-"+wparm[ 2]);
      System.out.println("3-"+wparm[ 3]);
      System.out.println("4-"+wparm[ 4]);
      System.out.println("5-"+wparm[ 5]);
      System.out.println("6-"+wparm[ 6]);
      tabbedpane = new JTabbedPane();
      // Scrolling tabs keep a single row instead of wrapping when titles do not fit.
      tabbedpane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
      tabbedpane.setFocusable(false);
      String name="";
      GregorianCalendar gc1 = new GregorianCalendar();
      // Start marks for the elapsed-time printing methods.
      tmenut = gc1.getTimeInMillis();
      tprolazno1 = gc1.getTimeInMillis();
      tprolazno2 = gc1.getTimeInMillis();
      ti=0;
      // The text "MPVP" in args[10] selects the first menu variant; any other value selects the
      // second.
      if(args[10].trim().compareTo("MPVP")==0)
      {
                aut[ 6]="MPVP";
                // The second assignment wins, so K_Autorizacija checks the key "0-Maloprodaja".
                aut[ 6]="0-Maloprodaja";
                  if (Autorizacija.K_Autorizacija(aut,v_programi))
                {
                   // The title ends with a newline and a space; refresh_main looks for exactly
                   // this title (compared through Fun.ToSPACE) to find the tab it may rebuild.
                   name="MPVP \n ";
                   wparm[7]=name;
                   MPVP_menu   mp_menu=new MPVP_menu(wparm,f1,v_programi);
                   // getPanel needs wparm[7] set first, because its on/off button derives its
                   // stored property key from this title.
                   JPanel p_mp = getPanel(wparm,mp_menu.createMenuBar(wparm),name);
                   // Overrides the white background that getPanel sets with the configured colour.
                   p_mp.setBackground(new Color(
                                             w_glavni_RGB_R,
                                             w_glavni_RGB_G,
                                             w_glavni_RGB_B));
                 tabbedpane.add(name,p_mp);

                }
      }
      else
      {
                aut[ 6]="MPVP";
                // As in the other branch, only this second value reaches K_Autorizacija.
                aut[ 6]="1-Veleprodaja";
                  if (Autorizacija.K_Autorizacija(aut,v_programi))
                {
                   name="VPMP \n ";
                   wparm[7]=name;
                   VPMP_menu   mp_menu=new VPMP_menu(wparm,f1,v_programi);
                   JPanel p_mp = getPanel(wparm,mp_menu.createMenuBar(wparm),name);
                   p_mp.setBackground(new Color(
                                             w_glavni_RGB_R,
                                             w_glavni_RGB_G,
                                             w_glavni_RGB_B));
                 tabbedpane.add(name,p_mp);

                }
      }

        gc = new GregorianCalendar();
        tmens = gc.getTimeInMillis();
        // setOj clears trgovina, so the status line shows the shop value under "Oj:" and not under
        // "Trgovina:".
        statusBar.setPoduzece(w_poduzece) ;
        statusBar.setKorisnik(w_operater) ;
        statusBar.setGodina(w_godina) ;
        statusBar.setOj(w_trgovina) ;
        statusBar.setSkladiste(w_skladiste) ;
        statusBar.progOff() ;
        // With no tab added, the user is told they have no program access.
        if(tabbedpane.getComponentCount()==0)
        {
             Fun.ErrDialog(null,"Izgleda da niste autorizirani da pristupite nijednom programu !!!");
             // Leaves the frame without its content pane, status bar layout or order thread; the
             // final fields and popup are already assigned, as Java requires on every path out of
             // the constructor.
             return;
        }
        // The status bar is an 18-pixel strip at the bottom of the form, and the tab pane fills
        // everything above it.
        String[] constraints =
        {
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
        // Layout
        JPanel contentPane = new JPanel();
        contentPane.setLayout(tfm);
        contentPane.add("tabbedpane" ,tabbedpane);
        contentPane.add("statusBar"  ,statusBar);

        setContentPane(contentPane);
        Fun.center(this);
        // Colours the newly selected tab on every selection change.
        TabChangeListener cl = new TabChangeListener();
        tabbedpane.addChangeListener(cl);
        // 2 is the value of SwingConstants.LEFT, so the tabs sit down the left side.
        tabbedpane.setTabPlacement(2);
        dali_ALog = Fun.GetChk(con,w_poduzece,"ALog",1);
        // Runs only when a loop time was configured and the shop number is not 500; a non-numeric
        // w_trgovina throws here.
        if( (t1_Thread_loop_time>0)  && (Integer.parseInt(w_trgovina.trim())!=500) ) {
                                                                                        try {
                                                                                            // On the first call t1_sat is still null, so
                                                                                            // isAlive() throws and the catch creates the thread
                                                                                            // instead.
                                                                                            if( !t1_sat.isAlive() ) {
                                                                                                pokreni_Narudzbe(args);
                                                                                            }
                                                                                        }catch(Exception e) {
                                                                                                               pokreni_Narudzbe(args);
                                                                                                           }
                                                                                        Fun.MyDebug(" GM-m  "+t1_sat.isAlive());
                                                                                        // pokreni_Narudzbe only creates the thread; it is
                                                                                        // started here.
                                                                                        if( !t1_sat.isAlive() ) {
                                                                                            t1_sat.start();
                                                                                        }
                                                                                      }
    }


  /**
   * Maps each placement radio button to the matching JTabbedPane constant; events from any other
   * source are ignored.
   */
  public void actionPerformed(ActionEvent e)
  {
      if (e.getSource()==top)
      {
        tabbedpane.setTabPlacement(JTabbedPane.TOP);
      }
      else if (e.getSource()==left)
      {
        tabbedpane.setTabPlacement(JTabbedPane.LEFT);
      }
      else if (e.getSource()==bottom)
      {
        tabbedpane.setTabPlacement(JTabbedPane.BOTTOM);
      }
      else if (e.getSource()==right)
      {
        tabbedpane.setTabPlacement(JTabbedPane.RIGHT);
      }
}
/**
 * Reads the background of the newly selected tab, which is still the normal colour because only
 * the previously selected tab carries red. It then gives that colour to every tab and paints the
 * selected one red.
 */
private class TabChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent ce)
    {
       int iSelTab = tabbedpane.getSelectedIndex();
       Color unSelectedBackground = tabbedpane.getBackgroundAt(iSelTab);
       for(int i=0; i<tabbedpane.getTabCount(); i++)
       {
             tabbedpane.setBackgroundAt(i, unSelectedBackground);
       }
       tabbedpane.setBackgroundAt(iSelTab, selTabColor);
    }
 }
/**
 * Declared by ItemListener and left empty.
 */
public void itemStateChanged(ItemEvent e)
  {}
  /**
   * Status bar with the session line on the left, a centred message label, and a progress bar on
   * the right.
   */
  public class StatusBarPanel extends JPanel{
      private JLabel left, center;
      private JProgressBar progress;
      private String poduzece,godina,korisnik,trgovina,oj,skladiste;
      public StatusBarPanel(){
        setBorder (BorderFactory.createLoweredBevelBorder());
          left = new JLabel(" ");
          center = new JLabel(" ");
        // Range 0 to 32768 until progBegin sets a different maximum.
        progress = new JProgressBar(0, 32768);
        progress.setValue(0);
        progress.setStringPainted(false);
        this.setLayout (new BorderLayout ());
        add (left, BorderLayout.WEST);

        JPanel pnlCen = new JPanel();
        pnlCen.setLayout(new GridLayout(1,1,0,0));

        center.setHorizontalAlignment(SwingConstants.CENTER);
        center.setBackground(Color.lightGray);
        pnlCen.add(center);
        add(pnlCen, BorderLayout.CENTER);
        add(progress, BorderLayout.EAST);
        poduzece="";
        // The user field starts from the OS user name; the constructor then replaces it with
        // w_operater.
        korisnik = System.getProperty("user.name");
        godina="";
        trgovina ="";
        oj="";
        skladiste="";
    }
      /**
       * Indeterminate mode for work of unknown length; progOff leaves it and returns the bar to 0.
       */
      public void progOn(){progress.setIndeterminate(true);}
      public void progOff(){progress.setIndeterminate(false); progress.setValue(0);}
      /**
       * Sets up a determinate bar of val steps; follow it with progSet calls for values between 0
       * and val.
       */
      public void progBegin(int val){progress.setIndeterminate(false);progress.setValue(0);progress.setMaximum(val);}
      public void progSet(int val){progress.setValue(val);}
      public void clear(){left.setText(" ");}
      public void errclear(){center.setText(" ");}
      /**
       * Every setter redraws the left label at once through srefresh.
       */
      public void setPoduzece(String v){poduzece=v  ;srefresh();}
      public void setKorisnik(String v){korisnik=v  ;srefresh();}
      public void setGodina(String v)  {godina=v    ;srefresh();}
      /**
       * trgovina and oj exclude each other: setting one clears the other, so only the last one set
       * is shown.
       */
      public void setTrgovina(String v){trgovina=v  ;oj="";srefresh();}
      public void setOj(String v)      {oj=v        ;trgovina="";srefresh();}
      public void setSkladiste(String v){skladiste=v;srefresh();}
      /**
       * Adds only the non-empty fields, each trimmed and labelled; for example poduzece "12 " and
       * godina "5" give "Poduzeće: 12  Godina: 5 ".
       */
      public void srefresh(){String lf="";
                             if(poduzece.compareTo("")!=0) lf=lf+"Poduzeće: "+poduzece.trim()+" ";
                             if(korisnik.compareTo("")!=0) lf=lf+" Korisnik: "+korisnik.trim()+" ";
                             if(godina.compareTo("")!=0)   lf=lf+" Godina: "+godina.trim()+" ";
                             if(trgovina.compareTo("")!=0) lf=lf+" Trgovina: "+trgovina.trim()+" ";
                             if(oj.compareTo("")!=0)       lf=lf+" Oj: "+oj.trim()+" ";
                             if(skladiste.compareTo("")!=0)lf=lf+" Skladište: "+skladiste.trim()+" ";
                             left.setText(lf);
                            }
      /**
       * The three message methods differ only in text colour: black, magenta or red.
       */
      public void info(String msg){center.setForeground(Color.black);center.setText(msg);}
      public void warning(String msg){center.setForeground(Color.magenta);center.setText(msg);}
      public void error(String msg){center.setForeground(Color.red);center.setText(msg);}
  }
  /**
   * Builds one tab's content: the menu bar strip, the DesktopPanel button area, the logo, and a
   * bottom row of three buttons, all placed by named XmFormLayout constraints.
   */
  JPanel  getPanel(String[] args,JMenuBar m1,String w_name)
  {

      // The menu bar takes the tab title as its component name.
      m1.setName(w_name);
      JPanel    w_panel          = new JPanel();
      JPanel    textControlsPane1= new JPanel();
      String[]  constraints0 ={
                             "m1.top=form.top",
                             "m1.left=form.left"
                              };

      XmFormLayout   mfm0= new XmFormLayout( constraints0 );
      mfm0.setDebug(false);
      textControlsPane1.setLayout(mfm0);
      textControlsPane1.add("m1",m1);
      // A fixed 770 by 22 pixel strip that holds the menu bar.
      textControlsPane1.setPreferredSize(new Dimension(770, 22));

      // Change-operator button; what happens on click depends on the ALL/1 check read at that
      // moment.
      buttonBlue JB_ok = new buttonBlue("JB_ok","Promjena operatera","","","",1,180,100,-10,3,79,195,247,12,  new ImageIcon(url_user_on),new ImageIcon(url_user_rol),20,10);
      JB_ok.addActionListener(new ActionListener()
                             {
                                 public void actionPerformed(ActionEvent A)
                                 {
                                     // The connection is fetched again at click time rather than
                                     // reusing the one seen at build time.
                                     con = IniXml.getConnection();
                                     int dali_close_all = Fun.GetChk(con,w_poduzece,"ALL",1);

                                     // A setting of 1 for ALL/1 hides and disposes every open
                                     // frame, including this one, before the next screen opens.
                                     // Frames from getFrames that are not JFrames are left as
                                     // they are.
                                     if(dali_close_all==1)
                                     {
	                                     try
	                                     {
	                                         Object[] otvoreni_frames = JFrame.getFrames();
	                                         int i=0;
                                             for(i=0;i<otvoreni_frames.length;i++)
                                             {
                                               // Frames that are not JFrames are skipped, so
                                               // getFrames results of other kinds stay open.
                                               if(!(otvoreni_frames[i] instanceof JFrame)) continue;
                                               JFrame j1 = (JFrame)otvoreni_frames[i];
                                               j1.setVisible(false);
                                               j1.dispose();
                                             }

	                                    } catch (Exception ep) { ep.printStackTrace(); }
                                     }

                                     // Replaces slot 1 of the shared aut array with "MPVP" before
                                     // handing the array to Poduzece.main.
                                     aut[ 1] ="MPVP";
                                     if(dali_close_all==1)
                                     {
                                         Poduzece.main(aut);
                                     }
                                     else
                                     {
                                         // Hides this frame first, opens the next screen, and only
                                         // then disposes this frame.
                                         f1.setVisible(false);
                                         Poduzece.main(aut);
                                         f1.dispose();
                                     }

                                  }
                          });
      // Change-OJ button; it is hidden unless ctrl_novi returns a non-zero value for the operator.
      buttonBlue JB_ok1 = new buttonBlue("JB_ok1","Promjena OJ","","","",1,180,100,-10,3,79,195,247,12,  new ImageIcon(url_org_on),new ImageIcon(url_org_rol),20,10);
      JB_ok1.setMnemonic(KeyEvent.VK_J);
      if(ctrl_novi(w_operater)==0)
         JB_ok1.setVisible(false);
      JB_ok1.addActionListener(new ActionListener()
                             {
                                 public void actionPerformed(ActionEvent A)
                                 {
                                     con = IniXml.getConnection();
                                     int     dali_close_all =  Fun.GetChk(con,w_poduzece,"ALL",1);
                                     // A local thirteen-slot array that hides the wparm field;
                                     // Blue gets the session values in a different order: 0
                                     // poduzece, 1 godina, 2 status, 3 skladiste, 4 trgovina, 6
                                     // operater, with a fixed text in slot 5.
                                     String[]wparm = { "","","","","","","","","","","","","" };
                                     wparm[ 0]     = w_poduzece;
                                     wparm[ 1]     = w_godina;
                                     wparm[ 2]     = w_status;
                                     wparm[ 3]     = w_skladiste;
                                     wparm[ 4]     = w_trgovina;
                                     wparm[ 5]     = "solaris74251";
                                     wparm[ 6]     = w_operater;

                                     if(dali_close_all==1)
                                     {
	                                     try
	                                     {
	                                         Object[] otvoreni_frames = JFrame.getFrames();
	                                         int i=0;
                                             for(i=0;i<otvoreni_frames.length;i++)
                                             {
                                               if(!(otvoreni_frames[i] instanceof JFrame)) continue;
                                               JFrame j1 = (JFrame)otvoreni_frames[i];
                                               j1.setVisible(false);
                                               j1.dispose();
                                             }

	                                    } catch (Exception ep) { ep.printStackTrace(); }
                                     }

                                     try
                                     {
                                         // Any failure while building Blue is printed, and in the
                                         // else branch that can leave this frame hidden without
                                         // being disposed.
                                         if(dali_close_all==1)
                                         {
                                             Blue   myprg = new Blue(wparm);
                                             myprg.setVisible(true);
                                         }
                                         else
                                         {
                                             f1.setVisible(false);
                                             Blue   myprg = new Blue(wparm);
                                             myprg.setVisible(true);
                                             f1.dispose();
                                         }
                                     }
                                     catch (Exception ep) { ep.printStackTrace(); }
                                  }
                          });

      buttonBlue w_on_off ;
      // The stored ON/OFF property is keyed by the tab title passed through Fun.ToSPACE; an unset
      // property counts as "1".
      String pom_visible=  Fun.getUserProp(con,w_operater,Fun.ToSPACE(w_name.trim()),"ONOFF");
      if(pom_visible.compareTo("")==0) pom_visible="1";
      // "1" shows the switch-off icon with the "Ugasi" label; any other value shows the switch-on
      // icon.
      if(pom_visible.compareTo("1")==0)
                                         w_on_off = new buttonBlue("on_off","Ugasi brze tipke","","","",1,180,100,-10,3,79,195,247,12,  new ImageIcon(url_tipka1),new ImageIcon(url_tipka1),20,10);
      else
                                         w_on_off = new buttonBlue("on_off","Upali brze tipke","","","",1,180,100,-10,3,79,195,247,12,  new ImageIcon(url_tipka),new ImageIcon(url_tipka),20,10);

      // Right-clicking the on/off button opens the shared popup menu.
      w_on_off.setComponentPopupMenu(popup);
      JLabel photographLabel = new JLabel();
      photographLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
      photographLabel.setHorizontalTextPosition(SwingConstants.CENTER);
      photographLabel.setHorizontalAlignment(SwingConstants.CENTER);
      photographLabel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5)); // top,left,bottom,right
      photographLabel.setIcon(logo);



      // The current frame size is passed to DesktopPanel as the area available for the buttons.
      int w = this.f1.getWidth();
      int h = this.f1.getHeight();
      int x_panel = 710;
      int y_panel = h-250;
      int x_panel1 = w;
      int y_panel1 = h;
      DesktopPanel    w_desktopPanel = new DesktopPanel();
      // Final so that the on/off listener below can reach the button panel.
      final JPanel    w_desktop      = w_desktopPanel.Desktop_panel(con,args,x_panel1,y_panel1,m1);
      w_on_off.addActionListener(new ActionListener()
                                          {
                                              public void actionPerformed(ActionEvent e)
                                              {
                                                try {
                                                        // Flips each component's visibility separately,
                                                        // starting at index 1.
                                                        int aaa = w_desktop.getComponents().length;
                                                        int iii =0;
                                                        // prva komponenta ostaje uvijek vidljiva
                                                        for (iii=1;iii<aaa;iii++)
                                                        {
                                                               if(w_desktop.getComponent(iii).isVisible())
                                                                w_desktop.getComponent(iii).setVisible(false);
                                                               else
                                                                w_desktop.getComponent(iii).setVisible(true);
                                                        }
                                                        // An ImageIcon built from a URL takes the URL's text
                                                        // as its description, so comparing descriptions
                                                        // tells which of the two icons the button shows now.
                                                        if(w_on_off.MygetIcon().getDescription().equals((new ImageIcon(url_tipka1)).getDescription()))
                                                        {
                                                            w_on_off.change_ikon("on_off","UGASI brze tipke","","","",1,180,100,100,50,79,195,247,12,  new ImageIcon(url_tipka),new ImageIcon(url_tipka),20,10);
                                                            w_on_off.chanege_opis("Upali- brze tipke","","","");
                                                            // After the buttons have been hidden, the switch-on
                                                            // icon is shown and "0" is stored for this tab.
                                                            Fun.setUserProp(con,w_operater,
                                                                                           Fun.ToSPACE(w_name.trim()),"ONOFF","0");

                                                        }
                                                       else
                                                       {
                                                            // The other direction: the buttons have been shown,
                                                            // the switch-off icon returns, and "1" is stored.
                                                            w_on_off.change_ikon("on_off","UPALI brze tipke","","","",1,180,100,100,50,79,195,247,12,  new ImageIcon(url_tipka1),new ImageIcon(url_tipka1),20,10);
                                                            w_on_off.chanege_opis("Ugasi- brze tipke","","","");
                                                            Fun.setUserProp(con,w_operater,
                                                                                           Fun.ToSPACE(w_name.trim()),"ONOFF","1");

                                                       }
                                                } catch (Exception ex) { ex.printStackTrace(); }

                                              }});


      // The desktop stops 100 pixels above the bottom, leaving room for the button row. The logo
      // is pinned by the text offsets, so logoRight "30" becomes
      // "photographLabel.right=form.right-30".
      String[] constraints1 =
      {
              "textControlsPane1.top=form.top",
              "textControlsPane1.left=form.left",
              "textControlsPane1.right=form.right",
              "w_desktop.top=textControlsPane1.bottom",
              "w_desktop.left=form.left",
              "w_desktop.right=form.right",
              "w_desktop.bottom=form.bottom-100",
              "photographLabel.right=form.right-"+logoRight,
              "photographLabel.bottom=form.bottom-"+logoBottom,
              "JB_ok.bottom=form.bottom-5",
              "JB_ok.left=form.left+5",
              "JB_ok1.bottom=form.bottom-5",
              "JB_ok1.left=JB_ok.right+5",
              "w_on_off.bottom=form.bottom-5",
              "w_on_off.left=JB_ok1.right+5"

      };
      XmFormLayout   mfm1 = new XmFormLayout( constraints1 );
      mfm1.setDebug(false);
      w_panel.setLayout(mfm1);
      w_panel.add("textControlsPane1",textControlsPane1);
      w_panel.add("photographLabel",photographLabel);
      w_panel.add("w_desktop",w_desktop);
      w_panel.add("JB_ok",JB_ok);
      w_panel.add("JB_ok1",JB_ok1);
      w_panel.add("w_on_off",w_on_off);
      Component[] cmp = w_panel.getComponents();
      // White here; the constructor and refresh_main then set the tab's own colour on the returned
      // panel.
      w_panel.setBackground(new Color(255,255,255));
  return w_panel;
  }
  public JTabbedPane getTabbedPane() { return  tabbedpane; }
  /**
   * Same layout as getPanel, but it also runs the message thread and centres the message panel it
   * produces; the on/off button also writes a property under the wparm[7] key.
   */
  JPanel getPanel_m(String[] args,JMenuBar m1,String w_name)
  {

      m1.setName(w_name);
      Fun.MyDebug("==mmm========================================================"+m1.getName());
      JPanel    w_panel          = new JPanel();
      JPanel    textControlsPane1= new JPanel();
      String[]  constraints0 ={
                             "m1.top=form.top",
                             "m1.left=form.left"
                              };

      XmFormLayout   mfm0= new XmFormLayout( constraints0 );
      mfm0.setDebug(false);
      textControlsPane1.setLayout(mfm0);
      textControlsPane1.add("m1",m1);
      // The menu bar strip is 700 pixels wide here, compared with 770 in getPanel.
      textControlsPane1.setPreferredSize(new Dimension(700, 22));

      buttonBlue JB_ok = new buttonBlue("JB_ok","Promjena operatera","","","",1,180,100,-10,3,79,195,247,12,  new ImageIcon(url_user_on),new ImageIcon(url_user_rol),20,10);
      JB_ok.addActionListener(new ActionListener()
                             {
                                 public void actionPerformed(ActionEvent A)
                                 {
                                     con = IniXml.getConnection();
                                     int dali_close_all = Fun.GetChk(con,w_poduzece,"ALL",1);

                                     if(dali_close_all==1)
                                     {
	                                     try
	                                     {
	                                         Object[] otvoreni_frames = JFrame.getFrames();
	                                         int i=0;
                                             for(i=0;i<otvoreni_frames.length;i++)
                                             {
                                               if(!(otvoreni_frames[i] instanceof JFrame)) continue;
                                               JFrame j1 = (JFrame)otvoreni_frames[i];
                                               j1.setVisible(false);
                                               j1.dispose();
                                             }

	                                    } catch (Exception ep) { ep.printStackTrace(); }
                                     }

                                     // Unlike getPanel, slot 1 of aut is left unchanged before
                                     // Poduzece.main receives it.
                                     if(dali_close_all==1)
                                     {
                                         Poduzece.main(aut);
                                     }
                                     else
                                     {
                                         f1.setVisible(false);
                                         Poduzece.main(aut);
                                         f1.dispose();
                                     }

                                  }
                          });
      buttonBlue JB_ok1 = new buttonBlue("JB_ok1","Promjena OJ","","","",1,180,100,-10,3,79,195,247,12,  new ImageIcon(url_org_on),new ImageIcon(url_org_rol),20,10);
      JB_ok1.setMnemonic(KeyEvent.VK_J);
      if(ctrl_novi(w_operater)==0)
         JB_ok1.setVisible(false);

      JB_ok1.addActionListener(new ActionListener()
                             {
                                 public void actionPerformed(ActionEvent A)
                                 {
                                     con = IniXml.getConnection();
                                     int     dali_close_all =  Fun.GetChk(con,w_poduzece,"ALL",1);
                                     String[]wparm = { "","","","","","","","","","","","","" };
                                     wparm[ 0]     = w_poduzece;
                                     wparm[ 1]     = w_godina;
                                     wparm[ 2]     = w_status;
                                     wparm[ 3]     = w_skladiste;
                                     wparm[ 4]     = w_trgovina;
                                     wparm[ 5]     = "solaris74251";
                                     wparm[ 6]     = w_operater;

                                     if(dali_close_all==1)
                                     {
	                                     try
	                                     {
	                                         Object[] otvoreni_frames = JFrame.getFrames();
	                                         int i=0;
                                             for(i=0;i<otvoreni_frames.length;i++)
                                             {
                                               if(!(otvoreni_frames[i] instanceof JFrame)) continue;
                                               JFrame j1 = (JFrame)otvoreni_frames[i];
                                               j1.setVisible(false);
                                               j1.dispose();
                                             }

	                                    } catch (Exception ep) { ep.printStackTrace(); }
                                     }

                                     try
                                     {
                                         if(dali_close_all==1)
                                         {
                                             Blue   myprg = new Blue(wparm);
                                             myprg.setVisible(true);
                                         }
                                         else
                                         {
                                             f1.setVisible(false);
                                             Blue   myprg = new Blue(wparm);
                                             myprg.setVisible(true);
                                             f1.dispose();
                                         }
                                     }
                                     catch (Exception ep) { ep.printStackTrace(); }
                                  }
                          });

      JLabel photographLabel = new JLabel();
      photographLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
      photographLabel.setHorizontalTextPosition(SwingConstants.CENTER);
      photographLabel.setHorizontalAlignment(SwingConstants.CENTER);
      photographLabel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5)); // top,left,bottom,right
      photographLabel.setIcon(logo);


      GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
      Point gcp = ge.getCenterPoint();
      Rectangle rg = ge.getMaximumWindowBounds();

      int w = this.f1.getWidth();
      int h = this.f1.getHeight();
      int x_panel = 710;
      int y_panel = h-250;
      int x_panel1 = w;
      int y_panel1 = h;

       // Placeholder that the message thread replaces with the panel from
       // PorukaPanel.Poruka_panel.
       w_poruke   = new  JPanel();
       // Only creates the thread; sat must be started here before the pause below does anything.
       pokreni_PorukaPanel(con,args,x_panel,y_panel);
       Fun.MyDebug(" GM-m  "+sat.isAlive());
       // Starts the newly created thread; isAlive() is false for a thread that has not started.
       if( !sat.isAlive() ) {  sat.start();  }

       String pom_visible=  Fun.getUserProp(con,w_operater,Fun.ToSPACE(w_name.trim()),"ONOFF");
       if(pom_visible.compareTo("")==0) pom_visible="1";
       buttonBlue w_on_off;
       if(pom_visible.compareTo("1")==0)
                                             w_on_off = new buttonBlue("on_off","Ugasi brze tipke","","","",1,180,100,-10,3,79,195,247,12,  new ImageIcon(url_tipka1),new ImageIcon(url_tipka1),20,10);
       else
                                             w_on_off = new buttonBlue("on_off","Upali brze tipke","","","",1,180,100,-10,3,79,195,247,12,  new ImageIcon(url_tipka),new ImageIcon(url_tipka),20,10);

      DesktopPanel    w_desktopPanel = new DesktopPanel();
      final JPanel    w_desktop      = w_desktopPanel.Desktop_panel(con,args,x_panel1,y_panel1,m1);
      try {
              Fun.MyDebug(" sad će 2s pauza  ");
              // The two-second pause gives the thread, which builds its panel before its own 2100
              // ms sleep, time to replace w_poruke before the panel is added at the end.
              if( (sat.isAlive())) { Thread.sleep(2000);  }
              Fun.MyDebug(" gotova pauza ");
          }
          catch(InterruptedException e) {  }
      w_on_off.addActionListener(new ActionListener()
                                          {
                                              public void actionPerformed(ActionEvent e)
                                              {
                                                try {
                                                        int aaa = w_desktop.getComponents().length;
                                                        int iii =0;
                                                        // prva komponenta ostaje uvijek vidljiva
                                                        for (iii=1;iii<aaa;iii++)
                                                        {
                                                               if(w_desktop.getComponent(iii).isVisible())
                                                               {

                                                                w_desktop.getComponent(iii).setVisible(false);
                                                                // Each component's flip writes "0" or "1" under the
                                                                // wparm[7] key, so the value written for the last
                                                                // component is the one that remains.
                                                                Fun.setUserProp(con,w_operater,wparm[7] ,"ONOFF","0");

                                                               }
                                                               else
                                                               {
                                                                w_desktop.getComponent(iii).setVisible(true);
                                                                Fun.setUserProp(con,w_operater,wparm[7] ,"ONOFF","1");
                                                               }
                                                        }
                                                        // As in getPanel, the icon shown decides the
                                                        // direction, and the final value is stored under the
                                                        // key derived from the tab title.
                                                        if(w_on_off.MygetIcon().getDescription().equals((new ImageIcon(url_tipka1)).getDescription()))
                                                        {
                                                            w_on_off.change_ikon("on_off","Upali brze tipke","","","",1,180,100,100,50,79,195,247,12,  new ImageIcon(url_tipka),new ImageIcon(url_tipka),20,10);
                                                            w_on_off.chanege_opis("Upali brze tipke","","","");
                                                            Fun.setUserProp(con,w_operater,
                                                                                           Fun.ToSPACE(w_name.trim()),"ONOFF","0");

                                                        }
                                                       else
                                                       {
                                                            w_on_off.change_ikon("on_off","Ugasi brze tipke","","","",1,180,100,100,50,79,195,247,12,  new ImageIcon(url_tipka1),new ImageIcon(url_tipka1),10,10);
                                                            w_on_off.chanege_opis("Ugasi brze tipke","","","");
                                                            Fun.setUserProp(con,w_operater,
                                                                                           Fun.ToSPACE(w_name.trim()),"ONOFF","1");

                                                       }
                                                } catch (Exception ex) { ex.printStackTrace(); }

                                              }});


      // The message panel is centred horizontally, 50 pixels above the vertical centre of the
      // form.
      String[] constraints1 =
      {
              "textControlsPane1.top=form.top",
              "textControlsPane1.left=form.left",
              "textControlsPane1.right=form.right",
              "w_desktop.top=textControlsPane1.bottom",
              "w_desktop.left=form.left",
              "w_desktop.right=form.right",
              "w_desktop.bottom=form.bottom-100",
              "w_poruke.vcenter=form.vcenter-50",
              "w_poruke.hcenter=form.hcenter",
              "photographLabel.right=form.right-"+logoRight,
              "photographLabel.bottom=form.bottom-"+logoBottom,
              "JB_ok.bottom=form.bottom-5",
              "JB_ok.left=form.left+5",
              "JB_ok1.bottom=form.bottom-5",
              "JB_ok1.left=JB_ok.right+5",
              "w_on_off.bottom=form.bottom-5",
              "w_on_off.left=JB_ok1.right+5"

      };
      XmFormLayout   mfm1 = new XmFormLayout( constraints1 );
      mfm1.setDebug(false);
      w_panel.setLayout(mfm1);
      w_panel.add("textControlsPane1",textControlsPane1);
      w_panel.add("photographLabel",photographLabel);
      w_panel.add("w_poruke",w_poruke);
      w_panel.add("w_desktop",w_desktop);
      w_panel.add("JB_ok",JB_ok);
      w_panel.add("JB_ok1",JB_ok1);
      w_panel.add("w_on_off",w_on_off);
  return w_panel;
}
    /**
     * Creates, but does not start, the thread that builds the message panel; the caller must call
     * sat.start().
     */
    public void pokreni_PorukaPanel( final Connection con,
                                     final String[]   args,
                                     final int x_panel,
                                     final int y_panel   ) {
                                                  // Resets the pass counter before the thread is
                                                  // created.
                                                  Thread_loop_time = 0;
                                                  Fun.MyDebug("thread  GM inicijalizacija");
                                                  sat = new Thread() {
                                                          public void run() {
                                                              // Because the counter reaches 1 after the first pass
                                                              // and the flag is then set, the loop body runs once.
                                                              while (!zaustavite_zemlju) {
                                                                  try {
                                                                      Porukapor = new PorukaPanel();
                                                                      // Assigns the field from a background thread;
                                                                      // getPanel_m depends on the pause above to observe
                                                                      // the new panel.
                                                                      w_poruke = Porukapor.Poruka_panel(con, args, x_panel, y_panel);
                                                                      Fun.MyDebug("thread GM working-"+Thread_loop_time);
                                                                      sleep(2100);
                                                                      Thread_loop_time++;
                                                                      if (Thread_loop_time > 0) {
                                                                          zaustavite_zemlju = true;
                                                                          Fun.MyDebug("trebo bi izletiti van");
                                                                      }
                                                                  } catch (InterruptedException e) {
                                                                      // An interrupt during the sleep also ends the loop.
                                                                      zaustavite_zemlju = true;
                                                                      System.out.println("sat  GM  interupted ==================");
                                                                  }
                                                              }
                                                          }
                                                  };
                                            }

    /**
     * Sends one message from debugMailFrom to debugMailTo with a short text part, the given file,
     * and three fixed files from the working directory as attachments. Any failure is printed and
     * not passed to the caller.
     */
    public void sendMail(String  smtpMailSrv,
                         String  debugMailFrom,
                         String   debugMailTo, String fileattach )
            {

              try
              {
                  Date now = new Date();

                  Properties fMailServerConfig = new Properties();

                  fMailServerConfig.put("mail.host", smtpMailSrv);
                  fMailServerConfig.put("mail.from", debugMailFrom);
                  fMailServerConfig.put("mail.transport.protocol", "smtp");
                  fMailServerConfig.put("mail.smtp.host",smtpMailSrv);
                  // SMTP on port 25 with authentication required and STARTTLS enabled.
                  fMailServerConfig.put("mail.smtp.port","25");
                  fMailServerConfig.put("mail.smtp.auth","true");
                  fMailServerConfig.put("mail.smtp.starttls.enable","true");

                  // Transport.send below authenticates through this authenticator's credentials.
                  Session session = Session.getInstance(fMailServerConfig,new MyAuthenticator(debugMailFrom,""));


                  Transport trans = null;
                  trans = session.getTransport("smtp");
                  // This explicit connection is not used to send; Transport.send opens its own
                  // connection from the session.
                  trans.connect(smtpMailSrv,debugMailFrom,"");

                  MimeMessage message = new MimeMessage(session);
                  message.setFrom(new InternetAddress((String)fMailServerConfig.get("mail.from")));
                  message.addRecipient(Message.RecipientType.TO, new InternetAddress(debugMailTo));

                  // The subject carries the send time as dd.MM.yyyy kk:mm:ss, with kk counting
                  // hours 1 to 24, and the OS user name.
                  message.setSubject("Eclipse pum pum at " + Fun.FormatDate(now,"dd.MM.yyyy  kk:mm:ss") + " from " + System.getProperty("user.name"));

                  // create the message part
                  MimeBodyPart mbp1 = new MimeBodyPart();
                  // fill message
                  mbp1.setText("Evo log files");

                  // create the attachment
                  MimeBodyPart attachment = new MimeBodyPart();
                  // FileDataSource reads the file only when the message is written, so a missing
                  // file fails at send time and is caught below.
                  FileDataSource fds = new FileDataSource(fileattach);
                  attachment.setDataHandler(new DataHandler(fds));
                  attachment.setFileName(fileattach);

                  MimeBodyPart attachment1 = new MimeBodyPart();
                  // Relative names resolve against the working directory.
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


                  // build the Multipart Message
                  Multipart mp = new MimeMultipart();
                  // The order of the parts: text, the given file, then the three fixed files.
                  mp.addBodyPart(mbp1);
                  mp.addBodyPart(attachment);
                  mp.addBodyPart(attachment1);
                  mp.addBodyPart(attachment2);
                  mp.addBodyPart(attachment3);

                  // set message contents
                  message.setContent(mp);

                  Transport.send(message);
              }
              catch(Exception e)
              {
                  e.printStackTrace();
              }
            }
    /**
     * Prints milliseconds since the last unlabelled call and moves both marks forward. For
     * example, with tprolazno1 at 1000 and the current time 1500 it prints 500, and both marks
     * become 1500.
     */
    private void pisi_prolazno_vrijeme()
    {
          GregorianCalendar gc = new GregorianCalendar();
          tprolazno2 = gc.getTimeInMillis();
          System.out.println("Trajanje prolazno vrijeme "+(++ti)+" = "+(tprolazno2-tprolazno1));
          tprolazno1 = tprolazno2;
    }
    /**
     * Prints milliseconds since tprolazno2 and moves only that mark, so a labelled call at 1700
     * after the example above prints 200.
     */
    private void pisi_prolazno_vrijeme(String opis)
    {
          GregorianCalendar gc = new GregorianCalendar();
          tprolazno3 = gc.getTimeInMillis();
          System.out.println("Trajanje "+opis+" = "+(tprolazno3-tprolazno2));
          tprolazno2 = tprolazno3;
    }
    /**
     * Returns the novi column of the operator's tauthor row, or 0 when the ALL/3 check is 0, no
     * row matches, or the query fails.
     */
    private int ctrl_novi(String oper)
    {
        int result=0;
        con = IniXml.getConnection();
        int w_novi_nacin_rada = Fun.GetChk(con,w_poduzece,"ALL",3);
        if(w_novi_nacin_rada==0)   return 0;
      	try
    	{
    	      // Matches on kor_ime with spaces trimmed in SQL, and on the company number.
    	      String sql="select   poduzece,"+
    	      "  kor_ime ,  "+
    	      "  pass    ,  "+
    	      "  ime     ,  "+
    	      "  nivo    ,  "+
    	      "  skladiste ,  "+
    	      "  trgovina  ,  "+
    	      "  oib       ,  "+
    	      "  filepotpis,  "+
    	      "  novi         "+
    	      "from tauthor  "+
    	      "where     "+
    	      " trim(' ' from kor_ime)  = ? "+
    	      " and poduzece =  ? ";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, oper.trim());
            // w_poduzece must parse as an integer; otherwise the catch below returns 0.
            stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();
            // Only the first matching row counts.
            while(rs.next())
            {
                result = Fun.myGetInt(rs,"novi");
                break;
                }
            rs.close();
            stmt_read.close();

        }
        catch(Exception sqle)
        {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }
        return result;
    }


    /**
     * Hands JavaMail the user and password given to its constructor whenever the session asks for
     * them.
     */
    public class MyAuthenticator extends Authenticator {

              String user = null;
              String pass = null;

              //konstruktor klase MyAuthenticator
              //parametri: username korisnika i lozinka
              public MyAuthenticator(String user, String pass)   {
                  this.user = user;
                  this.pass = pass;
              }
              //funkcija koja vraća objekt PasswordAuthentication za unesene
              //korisnicko ime i lozinku
              public PasswordAuthentication getPasswordAuthentication() {
                  return new PasswordAuthentication(user, pass);
              }
          }
    /**
     * Rebuilds the selected tab in place so that newly authorised or changed menu entries appear.
     */
    public  void refresh_main()
          {
              ////// REFRESH SAMO APLIKACIJA KOJA JE U FOKUSU //////
              String name="";
              int i = tabbedpane.getSelectedIndex();
              name = "MPVP \n ";
              // Only the selected tab is rebuilt, and only when its title, compared through
              // Fun.ToSPACE, equals "MPVP \n ". Any other tab is left unchanged.
              if(Fun.ToSPACE(tabbedpane.getTitleAt(i)).compareTo(Fun.ToSPACE(name))==0)
              {
                    // The tab is removed and a new one is inserted at the same index, which keeps
                    // the tab order and the selection unchanged.
                    tabbedpane.removeTabAt(i);
                    wparm[7]=name;
                    MPVP_menu   mp_menu=new MPVP_menu(wparm,f1,v_programi);
                    JPanel p_mp = getPanel(wparm,mp_menu.createMenuBar(wparm),name);
                    // Uses the fixed default colour, not the configured w_glavni_RGB values that
                    // the constructor applies.
                    p_mp.setBackground(new Color(255,255,234));
                    aut[ 6]="0-Maloprodaja";
                    // insertTab with a null icon and tooltip keeps the original title, so a later
                    // refresh finds it again.
                    tabbedpane.insertTab(name,null,p_mp,null,i);
                    tabbedpane.setSelectedIndex(i);
                    tabbedpane.updateUI();
              return;
              }


   }
    /**
     * Copies any missing desktop buttons from the template table tdesktop_t into the operator's
     * tdesktop rows, then refreshes their icons from the template. Any failure is printed, and the
     * result is true in all cases.
     */
    private boolean azuriraj_tdesktop(String oper  ,
                                      int    dali_hide)
    {
        try
        {
            con = IniXml.getConnection();
            // Sets the WIN_10_TYPE check to 1 for all companies before any desktop rows are
            // copied.
            PreparedStatement stmt = con.prepareStatement(" update tcheck set sifra = 1 where trim(program)='ALL' and trim(id)='WIN_10_TYPE' ");
            stmt.executeUpdate();
            stmt.close();
            // With dali_hide 1 the copied buttons start hidden (visibility 0); otherwise they take
            // the template's vidljiv value.
            if(dali_hide==1)
            {
                // Only template rows with look = 1 are copied, and a row is skipped when the
                // operator already has the same menu_id and tipka, so running it again adds
                // nothing twice.
                stmt = con.prepareStatement(
                    "insert into tdesktop select  ?, "+
                " t1.menu_id ,  "+
                " ? , "+
                " t1.tipka ,  "+
                " t1.opis1 ,  "+
                " t1.opis2 ,  "+
                " t1.opis3 ,  "+
                " t1.opis4 , "+
                " 0 ,  "+
                " t1.size_x ,  "+
                " t1.size_y , "+
                " t1.pozicija_x , "+
                " t1.pozicija_y , "+
                " t1.boja_r , "+
                " t1.boja_g , "+
                " t1.boja_b , "+
                " t1.font_size , "+
                " t1.ikon , "+
                " t1.ikon_over , "+
                " t1.ofset_gif_x , "+
                " t1.ofset_gif_y "+
                " from tdesktop_t t1  "+
                " where "+
                " t1.look= 1  "+
                " and t1.tipka not in (select t2.tipka from tdesktop t2 where "+
                " t1.menu_id=t2.menu_id and "+
                " t1.tipka=t2.tipka and "+
                " t2.kor_ime = ?)");
                // Placeholders: 1 is the company number written into each row, 2 the operator
                // written as kor_ime, 3 the operator matched in the NOT IN subquery.
                stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
                stmt.setString(2, oper);
                stmt.setString(3, oper);
                stmt.executeUpdate();
                stmt.close();
        }
        else
        {
           stmt = con.prepareStatement(
                    "insert into tdesktop select  ?, "+
                " t1.menu_id ,  "+
                " ? , "+
                " t1.tipka ,  "+
                " t1.opis1 ,  "+
                " t1.opis2 ,  "+
                " t1.opis3 ,  "+
                " t1.opis4 , "+
                " t1.vidljiv ,  "+
                " t1.size_x ,  "+
                " t1.size_y , "+
                " t1.pozicija_x , "+
                " t1.pozicija_y , "+
                " t1.boja_r , "+
                " t1.boja_g , "+
                " t1.boja_b , "+
                " t1.font_size , "+
                " t1.ikon , "+
                " t1.ikon_over , "+
                " t1.ofset_gif_x , "+
                " t1.ofset_gif_y "+
                " from tdesktop_t t1  "+
                " where "+
                " t1.look= 1  "+
                " and t1.tipka not in (select t2.tipka from tdesktop t2 where "+
                " t1.menu_id=t2.menu_id and "+
                " t1.tipka=t2.tipka and "+
                " t2.kor_ime = ?) ");
                stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
                stmt.setString(2, oper);
                stmt.setString(3, oper);
                Fun.MyDebug(stmt.toString());
                stmt.executeUpdate();
                stmt.close();
        }
        // UPDATE ... FROM re-reads ikon and ikon_over from the look = 1 template for every button
        // of this operator and company, so changed icons reach existing rows too.
        PreparedStatement stmt1 = con.prepareStatement(
         " update tdesktop "+
         " set "+
         " ikon       = tdt.ikon,     "+
         " ikon_over  = tdt.ikon_over "+
         " from "+
         "	(  "+
         "		SELECT  "+
         "			t1.menu_id,    "+
         "			t1.tipka,      "+
         "			t1.ikon,       "+
         "			t1.ikon_over   "+
         "		FROM tdesktop_t t1 "+
         "		WHERE t1.look= 1   "+
         "	 ) tdt  where          "+
         " tdesktop.poduzece = ? and                                        "+
         " tdesktop.menu_id  = tdt.menu_id and                                           "+
         " tdesktop.kor_ime  = ? and  "+
         " tdesktop.tipka    = tdt.tipka                                                 ");
        stmt1.setInt(1, Integer.parseInt(w_poduzece.trim()));
        stmt1.setString(2, oper);
        Fun.MyDebug("==++=>"+stmt1.toString());
        stmt1.executeUpdate();
        stmt1.close();
        }
        catch(Exception sqle)
        {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }

        return true;
    }
    /**
     * Gives each menu that appears in the operator's tdesktop rows an ON/OFF property of "1" when
     * it has none; existing values are left as they are.
     */
    private boolean insert_default_onoff(String oper)
    {
        try
        {
            con = IniXml.getConnection();
            String sql="select   distinct(menu_id) as menu_id "+
            " from tdesktop  where "+
            " kor_ime  = ? "+
            " and poduzece =  ? ";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, oper.trim());
            stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();
            while(rs.next())
            {
                 // menu_id is trimmed before it is used as the property key.
                 String menu = Fun.myGetString(rs,"menu_id").trim();
                 String uprop = Fun.getUserProp(con,oper,menu,"ONOFF");
                 // An empty string counts as "not set".
                 if(uprop.compareTo("")==0)
                 {
                    Fun.setUserProp(con,oper,menu,"ONOFF","1");
                 }
            }
            rs.close();
            stmt_read.close();
            return true;
        }
        catch(Exception sqle)
        {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }

        return true;
    }
    /**
     * Deletes all of the operator's desktop buttons in this company and copies the template set
     * again, but only after the confirmation dialog returns true.
     */
    private boolean reset_tipke()
    {
        try
        {
            String poruka = "OVA OPCIJE BRIŠE SVE TIPKE SA EKRANA I ONDA \nPONOVO DODAJE STANDARDNE TIPKE  \n";
            con = IniXml.getConnection();
            // wparm gives the dialog the session context.
            if(FunDialog.DaNe_Kontrola_Dialog(null,poruka,con,wparm))
            {
                PreparedStatement stmt1 = con.prepareStatement(
                 " delete from tdesktop  where  "+
                 " poduzece = ? and                                        "+
                 " kor_ime = ?  ");
                stmt1.setInt(1, Integer.parseInt(w_poduzece.trim()));
                stmt1.setString(2, w_operater);
                stmt1.executeUpdate();
                stmt1.close();
                // dali_hide 0 keeps the template's visibility flags on the new rows.
                azuriraj_tdesktop(w_operater,0);
            }
        }
        catch(Exception sqle)
        {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }

        return true;
    }

  /**
   * The w and h arguments are overwritten on every path; the output size comes from the source
   * image.
   */
  private ImageIcon getScaledImage(Image srcImg, int w, int h){
      // siroke slike se smanjuju na najvise 500 piksela sirine
      double size_w = srcImg.getHeight(null);
      double size_h = srcImg.getWidth(null);
      // size_w holds the height and size_h the width. Only images wider than tall and over 500
      // pixels wide shrink: 1000 by 300 gives a ratio of 0.5 and a result of 500 by 150, while 400
      // by 300 keeps its size.
      if(size_h>size_w)
      {
          if(size_h>500)
          {
             // 500 is an int divided by a double, so the ratio is fractional and not truncated to
             // 0.
             double posto = 500/size_h;
             h = (int)(size_w*posto);
             w = (int)(size_h*posto);
          }
          else
          {
             h = (int)size_w;
             w = (int)size_h;
          }
      }
      else
      {
           // Images at least as tall as they are wide keep their original size.
           h = (int)size_w;
           w = (int)size_h;
      }
            // The buffer uses the computed size. An unloaded image with no size is returned
            // unscaled.
            if(w<=0 || h<=0) return new ImageIcon(srcImg);
            // The ARGB buffer keeps transparency from a GIF source.
            BufferedImage resizedImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2 = resizedImg.createGraphics();

            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                    RenderingHints.VALUE_INTERPOLATION_BILINEAR);

            // The paint is set, but drawImage copies pixels and does not use it.
            g2.setPaint(new Color(0,0,0,125));
            g2.drawImage(srcImg, 0, 0, w, h, null);
            g2.dispose();

            return new ImageIcon(resizedImg);
   }
   // Periodicka provjera narudzbi i povrata koje treba prihvatiti
   public  void pokreni_Narudzbe( final String[]   args ) {
                                                  // Creates, but does not start, the order-check
                                                  // thread; the constructor starts it. Each pass
                                                  // sleeps t1_Thread_loop_time milliseconds and then
                                                  // runs two independent checks, each in its own try.
                                                  Fun.MyDebug("thread  narudzbe inicijalizacija");
                                                  t1_sat = new Thread() {
                                                          public void run() {
                                                              while (!t1_zaustavite_zemlju) {
                                                                  try {

                                                                      // The sleep comes before the first check, so nothing
                                                                      // is queried until one full interval has passed
                                                                      // after start.
                                                                      sleep(t1_Thread_loop_time);

                                                                      Fun.MyDebug("porvjeravam narudzbe !! ");
                                                                      try
                                                                      {
                                                                              String res="";
                                                                              // Rows for this company and year marked e_racun '1'
                                                                              // whose sifpart equals this shop number, newest
                                                                              // number first.
                                                                              String sql="select    datizd   , "+
                                                                              " brojizd  , "+
                                                                              " sifskla    "+
                                                                              "from tizdgla_vp t2  "+
                                                                              "where         "+
                                                                              " t2.poduzece  = ? and "+
                                                                              " t2.godizd    = ? and "+
                                                                              " trim(t2.e_racun)   = '1' "+
                                                                              " and     t2.sifpart   = ? order by brojizd desc ";


                                                                              System.out.println(sql);
                                                                              con = IniXml.getConnection();
                                                                              PreparedStatement stmt = con.prepareStatement(sql);
                                                                              // w_poduzece, w_godina and w_trgovina must be
                                                                              // numeric, or the check fails into its catch and the
                                                                              // next pass tries again.
                                                                              stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
                                                                              stmt.setInt(2, Integer.parseInt(w_godina.trim()));
                                                                              stmt.setInt(3, Integer.parseInt(w_trgovina.trim()));
                                                                              ResultSet rs = stmt.executeQuery();
                                                                              // Each dialog text starts with a three-line header;
                                                                              // one line is appended per row.
                                                                              String w_tekst   ="=====================================\n";
                                                                              w_tekst   =w_tekst+"SKLADISTE        DATUM     BROJ IZDAT.\n";
                                                                              w_tekst   =w_tekst+"=====================================\n";
                                                                              res=w_tekst;
                                                                              int brojac=0;

                                                                              while(rs.next())
                                                                              {
                                                                                  String novi_datum="";
                                                                                  try {
                                                                                      String ddd = rs.getString("datizd");

                                                                                      // A text value laid out as year-month-day
                                                                                      // (characters 0–3, 5–6, 8 onward) is rearranged to
                                                                                      // day.month.year.
                                                                                      String dday   = ddd.substring(8);
                                                                                      String dmonth = ddd.substring(5,7);
                                                                                      String dyear  = ddd.substring(0,4);



                                                                                      novi_datum = dday+"."+dmonth+"."+dyear;

                                                                                  }
                                                                                  catch(Exception sqlf)
                                                                                  {
                                                                                       // A null or too-short date, which throws inside the
                                                                                       // try, is shown as XX.XX.XXXX instead of stopping
                                                                                       // the listing.
                                                                                       novi_datum = "XX.XX.XXXX";
                                                                                  }
                                                                                  res=res+"    "+Fun.myGetInt(rs,"sifskla");
                                                                                  res=res+"    "+novi_datum;
                                                                                  res=res+"          "+Fun.myGetInt(rs,"brojizd")+"\n";
                                                                                  brojac++;
                                                                              }
                                                                              rs.close();
                                                                              stmt.close();
                                                                              // The dialog appears only when at least one row was
                                                                              // found; when nothing matches, nothing is shown.
                                                                              if(brojac>0)
                                                                              {
                                                                                  res = "           POSTOJE NARUĐBE   \n"+
                                                                                  "         KOJE MORAŠ PRIHVATITI  !!!!    \n"
                                                                                  +res;
                                                                                  // Overwrites slot 10 of the constructor's args with
                                                                                  // a marker for the dialog: "2" here and "3" for the
                                                                                  // second check.
                                                                                  args[10] = "2";
                                                                                  FunDialog.DaNe_Kontrola_DialogS_mono(null,res,con,args);
                                                                              }
                                                                      }
                                                                      catch(Exception sqle)
                                                                      {
                                                                         sqle.printStackTrace();
                                                                         System.out.println(sqle.getMessage());
                                                                      }
                                                                      // PLAVI
                                                                      try
                                                                      {
                                                                              String res="";
                                                                              // Second check: lists with status 0 for this company
                                                                              // and shop, newest number first, with no year
                                                                              // filter.
                                                                              String sql="select    t2.datum   , "+
                                                                              " t2.broj_liste   "+
                                                                              "from t_tliste_gla t2  "+
                                                                              "where         "+
                                                                              " t2.poduzece  = ? and t2.status = 0 "+
                                                                              " and     t2.siftrg   = ? order by t2.broj_liste desc  ";

                                                                              System.out.println(sql);
                                                                              con = IniXml.getConnection();
                                                                              PreparedStatement stmt = con.prepareStatement(sql);
                                                                              // Only two placeholders here: company and shop.
                                                                              stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
                                                                              stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
                                                                              ResultSet rs = stmt.executeQuery();
                                                                              String w_tekst   ="=====================================\n";
                                                                              w_tekst   =w_tekst+"       DATUM     BROJ IZDAT.\n";
                                                                              w_tekst   =w_tekst+"=====================================\n";
                                                                              res=w_tekst;
                                                                              int brojac=0;

                                                                              while(rs.next())
                                                                              {
                                                                                  String novi_datum="";
                                                                                  try {
                                                                                      String ddd = rs.getString("datum");

                                                                                      String dday   = ddd.substring(8);
                                                                                      String dmonth = ddd.substring(5,7);
                                                                                      String dyear  = ddd.substring(0,4);



                                                                                      novi_datum = dday+"."+dmonth+"."+dyear;

                                                                                  }
                                                                                  catch(Exception sqlf)
                                                                                  {
                                                                                       novi_datum = "XX.XX.XXXX";
                                                                                  }
                                                                                  res=res+"    "+novi_datum;
                                                                                  res=res+"          "+Fun.myGetInt(rs,"broj_liste")+"\n";
                                                                                  brojac++;
                                                                              }
                                                                              rs.close();
                                                                              stmt.close();
                                                                              if(brojac>0)
                                                                              {
                                                                                  res = "           POSTOJE POVRATI PLAVI   \n"+
                                                                                  "         KOJE MORAŠ PRIHVATITI  !!!!    \n"
                                                                                  +res;
                                                                                  // The same args array is reused, so slot 10 keeps
                                                                                  // whichever marker was set last.
                                                                                  args[10] = "3";
                                                                                  FunDialog.DaNe_Kontrola_DialogS_mono(null,res,con,args);
                                                                              }
                                                                      }
                                                                      catch(Exception sqle)
                                                                      {
                                                                         sqle.printStackTrace();
                                                                         System.out.println(sqle.getMessage());
                                                                      }
                                                                  } catch (InterruptedException e) {
                                                                      // An interrupt during the sleep sets the message
                                                                      // thread's flag and is printed; the loop condition
                                                                      // tests t1_zaustavite_zemlju.
                                                                      zaustavite_zemlju = true;
                                                                      System.out.println("sat  GM  interupted ==================");
                                                                  }
                                                              }
                                                          }
                                                  };
    }


  }
