/*
 * Builds and runs a Swing main window whose menu items start separate program classes by calling
 * their static main methods. main copies seven session values from its arguments into static
 * fields, then builds the menu bar and the content pane, fills the status bar and shows the frame.
 * Each menu item reports to actionPerformed, which picks a branch by the item's label. The branch
 * asks Autorizacija.Autorizacija for permission using the session values plus a program code, and
 * on success calls the chosen class's main with the session values, the operator and
 * branch-specific extras. Leaving through the Izlaz item or through the window's close button
 * shuts down an HSQLDB database named in the IniXml options, and hands the log file to sendMail
 * when a debug address is configured. The session fields and statusBar are static state shared
 * with the rest of the program, and statusBar exists only after createContentPane has run.
 */
package hr.obradex.mpvp.maticni;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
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
import hr.obradex.bl.bl10p01.Bl10p08;
import hr.obradex.fu.fu01p01.Fu01p01;
import hr.obradex.fu.fu01p01.Fu01p05;
import hr.obradex.fu.fu01p01.Fu01p06;
import hr.obradex.fu.fu01p01.Fu01p07_1;
import hr.obradex.fu.fu01p01.Fu01p07_6;
import hr.obradex.fu.fu01p01.Fu01p08;
import hr.obradex.fu.fu01p01.Fu01p09;
import hr.obradex.fu.fu01p01.Fu01p12;
import hr.obradex.fu.fu02p01.Fu02p01;
import hr.obradex.fu.fu02p01.Fu02p03;
import hr.obradex.fu.fu02p01.Fu02p04;
import hr.obradex.fu.fu02p01.Fu02p06;
import hr.obradex.fu.fu02p01.Fu02p07;
import hr.obradex.fu.fu02p01.Fu02p08;
import hr.obradex.fu.fu02p01.Fu02p09;
import hr.obradex.fu.fu02p01.Fu02p13;
import hr.obradex.fu.fu02p01.Fu02p14;
import hr.obradex.fu.fu02p01.Fu02p15;
import hr.obradex.fu.fu02p01.Fu02p18;
import hr.obradex.fu.fu02p01.Fu02p19;
import hr.obradex.fu.fu02p01.Fu02p20;
import hr.obradex.fu.fu02p01.Fu02p21;
import hr.obradex.fu.fu02p01.Fu02p22;
import hr.obradex.fu.fu02p01.Fu02p23;
import hr.obradex.fu.fu02p01.Fu02p24;
import hr.obradex.fu.fu02p01.Fu02p25;
import hr.obradex.fu.fu03p01.Fu03p01;
import hr.obradex.fu.fu03p01.Fu03p02;
import hr.obradex.fu.fu03p01.Fu03p03;
import hr.obradex.fu.fu03p01.Fu03p04;
import hr.obradex.fu.fu03p01.Fu03p11;
import hr.obradex.fu.fu04p01.Fu04p01;
import hr.obradex.fu.fu05p01.Fu05p01;
import hr.obradex.fu.fu06p01.Fu06p04;
import hr.obradex.fu.fu06p01.Fu06p042;
import hr.obradex.fu.fu06p01.Fu06p043;
import hr.obradex.fu.fu06p01.Fu06p0431;
import hr.obradex.fu.fu06p01.Fu06p044;
import hr.obradex.fu.fu06p01.Fu06p0441;
import hr.obradex.fu.fu06p01.Fu06p045;
import hr.obradex.fu.fu06p01.Fu06p046;
import hr.obradex.fu.fu06p01.Fu06p0461;
import hr.obradex.fu.fu06p01.Fu06p172;
import hr.obradex.fu.fu06p01.Fu06p173;
import hr.obradex.fu.fu06p01.Fu06p175;
import hr.obradex.fu.fu06p01.Fu06p176;
import hr.obradex.fu.fu06p01.Fu06p177;
import hr.obradex.fu.fu06p01.Fu06p178;
import hr.obradex.fu.fu06p01.Fu06p20;
import hr.obradex.fu.fu06p01.Fu06p30;
import hr.obradex.fu.fu07p01.Fu07p01;
import hr.obradex.fu.fu07p01.Fu07p04;
import hr.obradex.fu.fu07p01.Fu07p11;
import hr.obradex.fu.fu07p01.Fu07p19;
import hr.obradex.fu.fu07p01.Fu07p21;
import hr.obradex.fu.fu07p01.Fu07p23;
import hr.obradex.fu.fu07p01.Fu07p33;
import hr.obradex.fu.fu07p01.Fu07p35;
import hr.obradex.fu.fu07p01.Fu07p37;
import hr.obradex.fu.fu07p01.Fu07p39;
import hr.obradex.fu.fu07p01.Fu07p96;
import hr.obradex.fu.fu08p01.Fu08p01;
import hr.obradex.fu.fu08p01.Fu08p03;
import hr.obradex.fu.fu08p01.Fu08p05;
import hr.obradex.fu.fu08p01.Fu08p06;
import hr.obradex.fu.fu09p01.Fu09p01;
import hr.obradex.fu.fu09p01.Fu09p02;
import hr.obradex.fu.fu09p01.Fu09p03;
import hr.obradex.fu.fu09p01.Fu09p05;
import hr.obradex.fu.fu09p01.Fu09p06;
import hr.obradex.fu.fu09p01.Fu09p08;
import hr.obradex.fu.fu09p01.Fu09p11;
import hr.obradex.fu.fu09p01.Fu09p13;
import hr.obradex.fu.fu09p01.Fu09p14;
import hr.obradex.fu.fu09p01.Fu09p16;
import hr.obradex.fu.fu09p01.Fu09p17;
import hr.obradex.fu.fu09p01.Fu09p18;
import hr.obradex.fu.fu09p01.Fu09p19;
import hr.obradex.fu.fu10p01.Fu10p01;
import hr.obradex.fu.fu11p01.Fu11p01;
import hr.obradex.ir.Ir01p01;
import hr.obradex.ir.Ir01p02;
import hr.obradex.ir.Ir01p04;
import hr.obradex.ir.Ir01p05;
import hr.obradex.ir.Ir06p172;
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
import hr.obradex.mpvp.mp48p02.Mp48p02;
import hr.obradex.mpvp.vp04p03.Vp04p03;
import hr.obradex.sk.sk05p02.Sk05p04;
import hr.obradex.sk.sk06p01.Sk06p16;
import hr.obradex.sk.sk06p01.Sk06p36;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.IniXml;
import hr.obradex.util.logging.LogStdStreams;
import java.sql.DriverManager;
import java.sql.Statement;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JProgressBar;

/**
 * The frame is its own ActionListener for every menu item it creates. ItemListener is implemented
 * through itemStateChanged, but createMenuBar registers this frame only through addActionListener.
 */
public class MaticniFu extends MyJFrame implements ActionListener, ItemListener {

	public static String w_prghelp = "Menu";
	/**
	 * Session values that main assigns from args[0] to args[5], in this order. Every branch of
	 * actionPerformed copies them into slots 0 to 5 of both the authorization array and the launch
	 * array. Until main assigns them they hold the string "0".
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	/**
	 * Operator from args[6]. It goes only into slot 6 of each launch array, never into the
	 * authorization array, and main shows it in the status bar. It starts empty, so a frame used
	 * before main has no operator.
	 */
	public static String w_operater = "";
	/**
	 * Paths and settings that main fills from the IniXml options, with "N/A" when an option is
	 * absent. They are public static so the launched programs can read them. sNameOfPdf is never
	 * assigned in this file and keeps its empty initial value.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String logopath = "";
	public static String pdfDirectory = "";
	/**
	 * The JDBC settings are read in main and again on each exit path. There they decide whether
	 * the embedded HSQLDB shutdown runs, and they supply driver class, URL, user and password for
	 * that one connection.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Within this file only the HSQLDB shutdown code assigns con. It stays null whenever the
	 * driver name does not pass the hsqldb test, which the window-closing code relies on its empty
	 * catch to absorb.
	 */
	public static Connection con;
	public static int wbrojac = 0;
	protected JLabel poruka;
	/**
	 * Holds this frame, set in the constructor. It is passed to Fun.Greska on every refused
	 * authorization, and the operator-change branch uses it to hide the window.
	 */
	MaticniFu f1;
	JTextArea output;
	JScrollPane scrollPane;
	/**
	 * Static although StatusBarPanel is an inner class, so each bar belongs to the frame whose
	 * createContentPane built it, and the last call wins. main reads it right after
	 * setContentPane; touching it before createContentPane has run gives a NullPointerException.
	 */
	public static StatusBarPanel statusBar;
	/**
	 * Line separator used only when itemStateChanged assembles its description text.
	 */
	String newline = "\n";

	/**
	 * Sets only the title and an 800 x 600 size. The menu bar and content pane are attached later
	 * by main, so a frame built with this constructor alone has neither.
	 */
	public MaticniFu() {

		super.setTitle("Acme Data Services - Programski paket Fakturiranje Usluga");
		
		setSize(800, 600);
		
		// Stored so the handlers can pass the frame itself to Fun.Greska and call setVisible on
		// it.
		f1 = this;
	}

	/**
	 * Builds the whole menu bar. The only thing tying an item to its action is its label:
	 * actionPerformed tests getText against literal strings, so changing a label here without
	 * changing the matching branch leaves the item doing nothing when clicked. JMenu submenus are
	 * never given the listener. That lets a submenu share a label with an item inside it, as with
	 * Porezi, Poduzeća and Brojevi dokumenata, without the branch running twice.
	 */
	public JMenuBar createMenuBar() {
		JMenuBar menuBar;
		JMenu menu, submenu;
		JMenuItem menuItem;

		//Create the menu bar.
		menuBar = new JMenuBar();

		//Build the first menu.
		menu = new JMenu("Matični");
		// The menu opens with Alt+M. The Izvještaji menu further down is given VK_I, the same key
		// set as the mnemonic of the Izlaz item inside this menu.
		menu.setMnemonic(KeyEvent.VK_M);
		menu.getAccessibleContext()
				.setAccessibleDescription("The only menu in this program that has menu items");
		menuBar.add(menu);

		//a group of JMenuItems
		menuItem = new JMenuItem("Partneri");
		// The Partneri item leads to the branch that authorizes and launches Mp08p01 with a
		// seven-slot argument array.
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		//Submenu
		submenu = new JMenu("Objekti");
		
		// The object submenu's items are matched in actionPerformed with compareTo against
		// Fun.Convert of the same text, not with ==. They run only when the converted text has
		// exactly the characters of the label given here.
		menuItem = new JMenuItem("Ažuriranje objekata");
		menuItem.addActionListener(this);
		submenu.add(menuItem);
		
		menuItem = new JMenuItem("Listanje objekata - površina");
		menuItem.addActionListener(this);
		submenu.add(menuItem);

		menuItem = new JMenuItem("Listanje objekata - volumen");
		menuItem.addActionListener(this);
		submenu.add(menuItem);

		menuItem = new JMenuItem("Listanje objekata - broj osoba");
		menuItem.addActionListener(this);
		submenu.add(menuItem);

		menuItem = new JMenuItem("Listanje objekata - prema spremnicima");
		menuItem.addActionListener(this);
		submenu.add(menuItem);

		
		menuItem = new JMenuItem("Ažuriranje spremnika");
		menuItem.addActionListener(this);
		submenu.add(menuItem);

		
		menuItem = new JMenuItem("Ažuriranje tipa cijene");
		menuItem.addActionListener(this);
		submenu.add(menuItem);

		menuItem = new JMenuItem("Ažuriranje RJ u artiklima za radne naloge");
		menuItem.addActionListener(this);
		submenu.add(menuItem);

		menu.add(submenu);

		// Added to the Objekti submenu after that submenu was already placed in the Matični menu.
		// A JMenu lists its current children when opened, so this item still shows, as the last
		// entry of Objekti.
		menuItem = new JMenuItem("Kartica objekata po partneru");
		menuItem.addActionListener(this);
		submenu.add(menuItem);
		
		menu.add(submenu);
		
		
		menuItem = new JMenuItem("Artikli");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		// Authorized under the same code as Partneri, Mp08p01, but launches Mp08p01_9. Any
		// operator cleared for Partneri can therefore open this one too.
		menuItem = new JMenuItem("Partneri sa OIB/JMBG-om");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menu.addSeparator();

		
		// The submenu and its first item share the label Brojevi dokumenata. Only the item carries
		// the listener, so only the item reaches the Mp13p01 branch.
		submenu = new JMenu("Brojevi dokumenata");

		menuItem = new JMenuItem("Brojevi dokumenata");
		menuItem.addActionListener(this);
		submenu.add(menuItem);

		menuItem = new JMenuItem("Vrste dokumenta");
		menuItem.addActionListener(this);
		submenu.add(menuItem);

		menu.add(submenu);

		
		submenu = new JMenu("Porezi");
		// Alt+S selects this submenu while the Matični menu is open.
		submenu.setMnemonic(KeyEvent.VK_S);

		menuItem = new JMenuItem("Porezi");
		menuItem.addActionListener(this);
		submenu.add(menuItem);

		menuItem = new JMenuItem("Porezne stope");
		menuItem.addActionListener(this);
		submenu.add(menuItem);

		menu.add(submenu);

		submenu = new JMenu("Županije,općine,...");
		// Županije and Općine lead to Mp09p01 and Mp10p01, each authorized under its own code and
		// given a seven-slot argument array.
		menuItem = new JMenuItem("Županije");
		menuItem.addActionListener(this);
		submenu.add(menuItem);

		menuItem = new JMenuItem("Općine");
		menuItem.addActionListener(this);
		submenu.add(menuItem);
		menu.add(submenu);


		// Mjesta is added to the Županije,općine submenu, not directly to Matični, because submenu
		// still points at that submenu here. The add call on the next line puts the same submenu
		// into the menu again.
		menuItem = new JMenuItem("Mjesta");
		menuItem.addActionListener(this);
		submenu.add(menuItem);
		menu.add(submenu);

		
		
		submenu = new JMenu("Poduzeća");
		// Poduzeća and Org. jedinice lead to Mp05p01 and Li01p02. The submenu titled Poduzeća has
		// no listener, so only the item with that label runs the branch.
		menuItem = new JMenuItem("Poduzeća");
		menuItem.addActionListener(this);
		submenu.add(menuItem);

		menuItem = new JMenuItem("Org. jedinice");
		menuItem.addActionListener(this);
		submenu.add(menuItem);
		menu.add(submenu);
		menu.addSeparator();

		
		// Programi is the only item here with an accelerator. Alt+P fires actionPerformed without
		// opening the menu, and the click still passes through the Mp01p01 authorization before
		// Mp01p01 starts.
		menuItem = new JMenuItem("Programi", KeyEvent.VK_P);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
				ActionEvent.ALT_MASK));
		menuItem.getAccessibleContext().setAccessibleDescription("This doesn't really do anything");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Operateri");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		// This item is authorized under the code PromjenaOp and, on success, only hides the frame.
		// See the branch in actionPerformed.
		menuItem = new JMenuItem("Promjena Operatera");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menu.addSeparator();

		submenu = new JMenu("NOVI objekti");
		// Naselja and Ulice lead to Fu10p01 and Fu11p01 with seven-slot argument arrays, each
		// authorized under the code of the program it starts.
		menuItem = new JMenuItem("Naselja");
		menuItem.addActionListener(this);
		submenu.add(menuItem);

		menuItem = new JMenuItem("Ulice");
		menuItem.addActionListener(this);
		submenu.add(menuItem);
		menu.add(submenu);

		menu.addSeparator();
		
		// The label must stay exactly Izlaz. Its branch is the one that skips authorization, shuts
		// down the embedded database and ends the JVM with System.exit.
		menuItem = new JMenuItem("Izlaz");
		menuItem.setMnemonic(KeyEvent.VK_I);
		menuItem.addActionListener(this);
		menu.add(menuItem);

		
		//Build second menu in the menu bar.
		menu = new JMenu("Fakturiranje");
		// Fakturiranje opens with Alt+F.
		menu.setMnemonic(KeyEvent.VK_F);
		menu.getAccessibleContext().setAccessibleDescription("");
		menuBar.add(menu);

		// Fakture po želji and its three variants on the following lines all launch Fu05p01 under
		// the authorization code Fu05p01. They differ only in the values put into slots 8 to 10 of
		// an eleven-slot array.
		menuItem = new JMenuItem("Fakture po želji");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		// The same label appears again in the Stanovništvo menu. Because dispatch is by text, both
		// items run the same branch with the same arguments.
		menuItem = new JMenuItem("Fakture po želji - Stanovništvo");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Fakture po želji - Červar");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Fakture po želji - Odmarališta");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		// Fakturiranje radnih naloga starts Vp04p03, though its permission is checked under
		// Fu05p01, the code of the Fakture po želji items.
		menuItem = new JMenuItem("Fakturiranje radnih naloga");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menu.addSeparator();
		
		// The Obrtnici menu has an item with this same label, so both run the Fu06p04 branch. A
		// third, expired label with two spaces before its dash also reaches that branch.
		menuItem = new JMenuItem("Štampa računa");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		// The two ranged printing items start Fu06p046 and Fu06p0461, each authorized under its
		// own code and given that code in slot 7.
		menuItem = new JMenuItem("Štampa računa 'po želji' od - do");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Štampa računa 'po želji' od - do datuma");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		// Starts Fu07p01 with "1" in slot 7 of a nine-slot array.
		menuItem = new JMenuItem("Automatsko fakturiranje");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Ažuriranje minimalih računa");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		// Ponovljeni izvještaj o obradi starts Fu07p04, and Posebni obračun poreza below starts
		// Fu07p96. Both labels are matched in actionPerformed with compareTo against Fun.Convert
		// of the text.
		menuItem = new JMenuItem("Ponovljeni izvještaj o obradi");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Posebni obračun poreza");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		
		//Build the next menu in the menu bar.
		menu = new JMenu("Izvještaji");
		// The Izvještaji menu collects the report items. Most of them start one program each,
		// authorized under that program's code, with the code again in slot 7.
		menu.setMnemonic(KeyEvent.VK_I);
		menu.getAccessibleContext().setAccessibleDescription("Izvještaji");
		menuBar.add(menu);

		menuItem = new JMenuItem("Dnevnik faktura - po obradi, rj, općinama");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		// Differs from the item above only by the added words i tipu cijene. Its branch starts
		// Fu03p11 instead of Fu03p01.
		menuItem = new JMenuItem("Dnevnik faktura - po obradi, rj, općinama i tipu cijene");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		// This item and Dnevnik faktura - po rj, računima both start Fu03p02. The branch passes
		// "1" or "2" in slot 7 and the item's own label in slot 8.
		menuItem = new JMenuItem("Dnevnik faktura za najam");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Dnevnik faktura - po rj, računima");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Pregled faktura po partneru");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Pregled obrada");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Pregled uplata po općinama");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Pregled uplata po općinama - stanovništvo");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Broj objekata po općinama");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Broj objekata po općinama na dan");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Broj osoba po općinama na dan");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Pregled broja korisnika i njihove kvadrature po veličinama objekta");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Pregled broja poslanih pošiljaka iz fakturiranja");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Pregled računa po standardnom/fiskalnom broju");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menu.addSeparator();

		// The two Spisak prometa items start Sk06p16 and Sk06p36. Their branches compare the label
		// with compareTo against Fun.Convert of the same text.
		menuItem = new JMenuItem("Spisak prometa sa dugovanjima za obradu - stanovništvo");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Spisak prometa sa dugovanjima za obradu - obrtnici");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem(Fun.Convert("Ispravak teksta za opomene uz račun - obrtnici"));
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem(Fun.Convert("Ispravak teksta za opomene uz račun - stanovništvo"));
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menu.addSeparator();

		// Pregled po artiklima starts Fu03p04, with the code in slot 7 and a single space in slot
		// 8 of a ten-slot array.
		menuItem = new JMenuItem("Pregled po artiklima");
		menuItem.addActionListener(this);
		menu.add(menuItem);


		//Build the next menu in the menu bar.
		menu = new JMenu("Turizam");
		// The Turizam menu has no mnemonic, unlike Matični, Fakturiranje and Izvještaji.
		menu.getAccessibleContext().setAccessibleDescription("");
		menuBar.add(menu);

		//Aktivno
		menuItem = new JMenuItem("Automatsko fakturiranje po volumenu (turizam) - spremnici - NOVO");
		// Starts Fu07p35 with "1" in slot 7, authorized under Fu07p35.
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		// The current fiscal print item and the archive one further down run two separate branches
		// that build identical arrays for Fu06p0431. The program cannot tell from its arguments
		// which item started it.
		menuItem = new JMenuItem("Štampa računa (turizam) - m3 - fiskalni - NOVO");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		// Reaches the Fu02p13 branch. The archive label in the submenu below is the second
		// alternative of that same branch.
		menuItem = new JMenuItem("Evidencija prikupljenih spremnika");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		// Listanje evidencije spremnika starts Fu02p14. Its archive twin in the submenu below runs
		// the same branch.
		menuItem = new JMenuItem("Listanje evidencije spremnika");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menu.addSeparator();
		
		// --------------------------------------------------
		submenu = new JMenu("Obračuni prije 1.7.2018.");
		// The Turizam, Obrtnici and Stanovništvo menus each end with a submenu of this title. Its
		// items are colored, red for labels ending in kraj važenja and cyan for the archive ones,
		// but color plays no part in dispatch: each item still goes through actionPerformed by its
		// label.
		submenu.setBackground(Color.CYAN);
		
		menuItem = new JMenuItem("Automatsko fakturiranje po volumenu (turizam) - spremnici - kraj važenja");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.RED);
		submenu.add(menuItem);

		// Archive labels are usually matched as the second alternative of a branch whose first
		// alternative is the plain label, so they start the same program with the same arguments.
		menuItem = new JMenuItem("Štampa računa (turizam) - l - samo za arhivske svrhe");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.CYAN);
		submenu.add(menuItem);
		
		menuItem = new JMenuItem("Štampa računa (turizam) - m3 - samo za arhivske svrhe");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.CYAN);
		submenu.add(menuItem);
		
		// The Fu06p0431 archive branch matches this label character for character, including the
		// repeated suffix. Shortening it here alone would leave the item without an action.
		menuItem = new JMenuItem("Štampa računa (turizam) - m3 - fiskalni - samo za arhivske svrhe - samo za arhivske svrhe");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.CYAN);
		submenu.add(menuItem);
		
		menuItem = new JMenuItem("Evidencija prikupljenih spremnika - samo za arhivske svrhe");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.CYAN);
		submenu.add(menuItem);
		
		menuItem = new JMenuItem("Listanje evidencije spremnika - samo za arhivske svrhe");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.CYAN);
		submenu.add(menuItem);
		
		// Starts Fu02p20, authorized under Fu02p20, with the standard nine-slot array holding
		// nothing past the operator.
		menuItem = new JMenuItem("Listanje evidencije spremnika - za Rivieru - samo za arhivske svrhe");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.CYAN);
		submenu.add(menuItem);
		
		menuItem = new JMenuItem("Listanje evidencije spremnika - za sve korisnike - samo za arhivske svrhe");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.CYAN);
		submenu.add(menuItem);
		
		
		submenu.addSeparator();
		
		// The noćenja billing item starts Fu07p19 with "1" in slot 7. Its branch also accepts a
		// second label that no item in this menu carries.
		menuItem = new JMenuItem("Automatsko fakturiranje po volumenu (turizam) - noćenja - kraj važenja");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.RED);
		submenu.add(menuItem);

		// Starts Fu06p044, authorized under its own code, with that code in slot 7.
		menuItem = new JMenuItem("Štampa računa (turizam - noćenja) - m3 - samo za arhivske svrhe");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.CYAN);
		submenu.add(menuItem);
		
		// Starts Fu06p0441, authorized under its own code, with that code in slot 7.
		menuItem = new JMenuItem("Štampa računa (turizam - noćenja) - m3 - fiskalni - samo za arhivske svrhe");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.CYAN);
		submenu.add(menuItem);
		
		menuItem = new JMenuItem("Evidencija prikupljenih podataka o noćenjima - samo za arhivske svrhe");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.CYAN);
		submenu.add(menuItem);

		// The two noćenja listing items start Fu02p19 and Fu02p22, each authorized under the code
		// of the program it starts.
		menuItem = new JMenuItem("Listanje evidencije prikupljenih podataka o noćenjima - samo za arhivske svrhe");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.CYAN);
		submenu.add(menuItem);

		menuItem = new JMenuItem("Listanje evidencije prikupljenih podataka o noćenjima - za sve korisnike - samo za arhivske svrhe");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.CYAN);
		submenu.add(menuItem);

		menu.add(submenu);
		
		// --------------------------------------------------

		menu.addSeparator();
		
		// Matched with compareTo against Fun.Convert of this text; its branch starts Fu02p15 under
		// the code Fu02p15.
		menuItem = new JMenuItem("Održavanje lokacija odvoza po partnerima");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		// Starts Fu03p03 under the code Fu03p03. Its branch compares the label with compareTo
		// against Fun.Convert of the same text.
		menuItem = new JMenuItem("Dnevnik faktura - po općinama za turizam");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		//Build the next menu in the menu bar.
		menu = new JMenu("Obrtnici");
		menu.getAccessibleContext().setAccessibleDescription("");
		menuBar.add(menu);
		
		// This item and the next both start Fu07p33 under the same authorization code. The only
		// difference the program sees is slot 7: "1" for this item, "0" for the ostali item.
		menuItem = new JMenuItem("Automatsko fakturiranje po volumenu (gospodarstvo) - sezonci - NOVO");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Automatsko fakturiranje po volumenu (gospodarstvo) - ostali - NOVO");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		
		// Starts Fu05p01 with slot 8 "5" and the pair 50000 and 69999 in slots 9 and 10. The red
		// kraj važenja twin in the submenu below runs the same branch.
		menuItem = new JMenuItem("Fakture po želji - Obrtnici");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		
		menuItem = new JMenuItem("Štampa računa");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		// The current fiscal print with reminders starts Fu06p177. The archive item in the submenu
		// below starts Fu06p175 through a separate branch.
		menuItem = new JMenuItem("Štampa računa - fiskalni sa opomenama - NOVO");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		// Izvještaj o poslanim opomenama has no branch of its own with this exact text. The branch
		// that starts Fu06p30 matches only the archive label in the submenu below.
		menuItem = new JMenuItem("Izvještaj o poslanim opomenama");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		// The two Pregled izjava i računa items start Fu09p13 and Fu09p14 respectively, each
		// authorized under the code of the program it starts.
		menuItem = new JMenuItem("Pregled izjava i računa");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Pregled izjava i računa 1");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menu.addSeparator();
		
		// Starts Fu09p03. The branch lists this label as the second alternative of a condition
		// whose first alternative has no item in the menu bar.
		menuItem = new JMenuItem("Unos prijedloga novih volumena kanti - kraj važenja");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		// The two izjava items in this menu both start Fu09p02 under one authorization code. Slot
		// 8 gets "0" for this item and "1" for the next, and that value alone tells the program
		// which item was used.
		menuItem = new JMenuItem("Štampa izjave o načinu korištenja javne usluge - gospodarski subjekti - Poreč");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Štampa izjave o načinu korištenja javne usluge - gospodarski subjekti - Višnjan");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		// Starts Fu09p08, authorized under Fu09p08, with that code in slot 7.
		menuItem = new JMenuItem("Unos volumena na osnovu izjava - obrtnici - kraj važenja");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		// Starts Fu09p11, authorized under Fu09p11, with that code in slot 7.
		menuItem = new JMenuItem("Pridruživanje vrijednosti smještajni objekt - priprema hrane");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		
		menu.addSeparator();

		// --------------------------------------------------
		submenu = new JMenu("Obračuni prije 1.7.2018.");
		submenu.setBackground(Color.CYAN);
		
		// Both red gospodarstvo items here have labels that differ from the NOVO items above. No
		// branch of actionPerformed tests these two exact texts.
		menuItem = new JMenuItem("Automatsko fakturiranje po volumenu (gospodarstvo) - sezonci - kraj važenja");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.RED);
		submenu.add(menuItem);

		menuItem = new JMenuItem("Automatsko fakturiranje po volumenu (gospodarstvo) - ostali - kraj važenja");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.RED);
		submenu.add(menuItem);

		
		menuItem = new JMenuItem("Fakture po želji - Obrtnici - kraj važenja");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.RED);
		submenu.add(menuItem);

		
		// The label has two spaces before the dash. The Fu06p04 branch matches exactly that
		// spelling, so both must change together.
		menuItem = new JMenuItem("Štampa računa  - kraj važenja");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.RED);
		submenu.add(menuItem);

		// Starts Fu06p045, authorized under its own code.
		menuItem = new JMenuItem("Štampa računa - fiskalni - samo za arhivske svrhe");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.CYAN);
		submenu.add(menuItem);

		// Starts Fu06p175, authorized under its own code, with that code in slot 7.
		menuItem = new JMenuItem("Štampa računa - fiskalni sa opomenama - samo za arhivske svrhe");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.CYAN);
		submenu.add(menuItem);

		menuItem = new JMenuItem("Izvještaj o poslanim opomenama - samo za arhivske svrhe");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.CYAN);
		submenu.add(menuItem);

		menu.add(submenu);
		
		// --------------------------------------------------

		
		//Build the next menu in the menu bar.
		menu = new JMenu("Stanovništvo");
		menu.getAccessibleContext().setAccessibleDescription("");
		menuBar.add(menu);

		// Starts Fu07p37 with "1" in slot 7 and slot 8 explicitly set to an empty string, which is
		// already its initial value.
		menuItem = new JMenuItem("Automatsko fakturiranje po volumenu (stanovništvo) - NOVO");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		// Starts Fu07p39 with the same slot 7 and slot 8 values as the stanovništvo item above.
		menuItem = new JMenuItem("Automatsko fakturiranje po volumenu (vikendaši) - NOVO");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		// The current fiscal payment-slip item starts Fu06p178. The red expired item in the
		// submenu below starts a different program, Fu06p172, each under its own authorization
		// code.
		menuItem = new JMenuItem("Štampa uplatnica (stanovništvo) - fiskalna - NOVO");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Fakture po želji - Stanovništvo");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		// The two partner searches start Fu01p07_1 and Fu01p07_6. Both are authorized under the
		// single code Fu01p07.
		menuItem = new JMenuItem("Traženje partnera po dijelu naziva");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Listanje partnera sa socijalnom iskaznicom");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		// Starts Fu06p20 under the code Fu06p20. Its branch compares with compareTo against
		// Fun.Convert of the text.
		menuItem = new JMenuItem("Mijenjanje datuma obrade i DVO-a");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		// The three stalni review items start Fu09p16, Fu09p17 and Fu09p18 respectively.
		menuItem = new JMenuItem("Pregled izjava i računa - stanovništvo - stalni");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Pregled izjava i računa - stanovništvo - stalni II");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Pregled izjava i računa - stanovništvo - stalni III");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		// Carries the same label as the item just above, so either of the two runs the Fu09p18
		// branch.
		menuItem = new JMenuItem("Pregled izjava i računa - stanovništvo - stalni III");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		// Starts Fu09p19, authorized under Fu09p19, with that code in slot 7.
		menuItem = new JMenuItem("Spisak objekata sa zahtjevom za kompostere");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menu.addSeparator();
		
		// The beds-only pair starts Fu07p23, with "1" in slot 7, and Fu06p176, each authorized
		// under its own code.
		menuItem = new JMenuItem("Automatsko fakturiranje po volumenu (vikendaši) - samo kreveti");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Štampa uplatnica (stanovništvo) - fiskalna - samo kreveti");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menu.addSeparator();

		// Starts Fu02p24 with a ten-slot array. Slots 7 to 9 stay empty strings, and no program
		// code is passed.
		menuItem = new JMenuItem("Prebacivanje studenata u redovne stanare");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		// Starts Mp48p02, authorized under Mp48p02, with a ten-slot array holding nothing after
		// the operator.
		menuItem = new JMenuItem("Slanje cirkularnih pisama");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		// Starts Fu06p173, authorized under its own code, with that code in slot 7.
		menuItem = new JMenuItem("Štampa samo opomena (stanovništvo)");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menu.addSeparator();
		
		// The two izjava items for fizičke osobe both start Fu09p01 under one authorization code,
		// with "0" for this item and "1" for the next in slot 8.
		menuItem = new JMenuItem("Štampa izjave o načinu korištenja javne usluge - fizičke osobe - Poreč");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Štampa izjave o načinu korištenja javne usluge - fizičke osobe - Višnjan");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		// Starts Fu09p05, authorized under Fu09p05.
		menuItem = new JMenuItem("Unos volumena na osnovu izjava - kraj važenja");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		// Besides the normal authorization, its branch also requires one fixed operator name
		// before Fu09p06 starts.
		menuItem = new JMenuItem("Statistika unosa izjava");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menu.addSeparator();

		// --------------------------------------------------
		submenu = new JMenu("Obračuni prije 1.7.2018.");
		submenu.setBackground(Color.CYAN);
		menuItem = new JMenuItem("Automatsko fakturiranje po volumenu (stanovništvo) - kraj važenja");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.RED);
		submenu.add(menuItem);
		
		menuItem = new JMenuItem("Automatsko fakturiranje po volumenu (vikendaši) - kraj važenja");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.RED);
		submenu.add(menuItem);
		
		// Starts Fu06p172, a different program from the NOVO payment-slip item in the main part of
		// this menu.
		menuItem = new JMenuItem("Štampa uplatnica (stanovništvo) - fiskalna - kraj važenja");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.RED);
		submenu.add(menuItem);

		menu.add(submenu);

		
		
		//Build the next menu in the menu bar.
		menu = new JMenu("i-Račun - za sada ne dirati / osim Ivane");

		// The i-Račun items start Ir01p01, Ir01p02, Ir01p04, Ir06p172 and Ir01p05. Their launch
		// arrays have ten slots, except Ir06p172, which gets nine with its code in slot 7.
		menu.getAccessibleContext().setAccessibleDescription("");
		menuBar.add(menu);
		
		menuItem = new JMenuItem("Preuzimanje zahtijeva");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Odobravanje/odbijanje zahtijeva");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Slanje potvrda");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Štampa uplatnica (stanovništvo) - fiskalna - iračun");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Slanje računa");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		

		// The bar is returned but not installed; main passes it to setJMenuBar.
		return menuBar;
	}

	/**
	 * Builds the frame's content: a BorderLayout panel with a read-only 5 by 30 text area in a
	 * scroll pane at CENTER and a fresh StatusBarPanel at SOUTH. Each call replaces the static
	 * statusBar, so only the bar from the latest call is reachable through it.
	 */
	public Container createContentPane() {
		JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.setOpaque(true);

		output = new JTextArea(5, 30);
		// The text area is never written to in this file, and setEditable(false) keeps the user
		// from typing into it.
		output.setEditable(false);
		scrollPane = new JScrollPane(output);
		contentPane.add(scrollPane, BorderLayout.CENTER);

		// Created here, before main's calls to setPoduzece and the other setters, which need
		// statusBar to be set.
		statusBar = new StatusBarPanel();
		contentPane.add(statusBar, BorderLayout.SOUTH);

		return contentPane;
	}




	/**
	 * Dispatches every menu click. Each branch is a separate if with no else, so every condition
	 * is tested for each event, and normally only the branch with the matching label does
	 * anything. A typical branch builds a seven-slot authorization array (six session values plus
	 * a program code) and calls Autorizacija.Autorizacija. If that returns true, it builds a
	 * launch array of seven to eleven slots and calls the program's static main on the event
	 * thread. Exceptions from that main are printed, and a refusal calls Fun.Greska with this
	 * frame.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
	
		// In createMenuBar only JMenuItems register this listener, so the cast holds for every
		// event it receives from those menus. Registering this frame on another kind of component
		// would make this line throw ClassCastException. Most conditions below use ==, which
		// compares references. It matches because getText returns the string the item was built
		// with, and equal string literals in Java are interned to one object. Branches that use
		// compareTo or equals compare characters instead.
		JMenuItem source = (JMenuItem)(e.getSource());
		
		// izlaz - ne raditi autorizaciju - potrebno kao end session
		if ( source.getText() == "Izlaz" ) {
			
			// The whole shutdown sequence sits in a try with an empty catch. Any failure in it,
			// including unreadable options, is ignored, and the mail step and System.exit still
			// run.
			try {
				try {
					// If IniXml.IniXml() throws, its stack trace is printed and the reads below go
					// ahead anyway.
					IniXml.IniXml();
				} catch (Exception ep) {
					ep.printStackTrace();
				}	
				
				// The connection settings are read again here instead of taken from the values
				// main stored, with "N/A" as the value given for a missing key.
				dbDriver = IniXml.opcije.get("dbDriver","N/A");
				dbUrl = IniXml.opcije.get("dbUrl","N/A");
				dbUser = IniXml.opcije.get("dbUser","N/A");
				dbPassword = IniXml.opcije.get("dbPassword","N/A");
				// HSQLDB - zatvaranje baze
				if (dbDriver.indexOf("hsqldb")>0) {
					// indexOf(...) > 0 accepts only a driver name in which hsqldb appears after
					// the first character. For org.hsqldb.jdbc.JDBCDriver the index is 4 and the
					// shutdown runs. A name starting with hsqldb gives 0 and skips it, as does
					// "N/A", which gives -1.
					try {  
						String databaseDriverName = dbDriver;
						System.out.println(databaseDriverName);
						// java.sql.Driver -- has to be in the classpath
						Class c;
						// Loading and instantiating the driver class makes it known to
						// DriverManager before getConnection below. If the class is not on the
						// classpath, the catch shows an error dialog and the exit continues.
						c = Class.forName ( databaseDriverName );
						c.newInstance();
						// Opens a connection only to send the HSQLDB SHUTDOWN statement, which
						// closes the database. The connection is then closed, but its reference
						// stays in the static con.
						con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
						Statement stmt = con.createStatement();
						stmt.executeQuery("SHUTDOWN");
						con.close();
					} catch (Exception sqle) {
						// The message is passed through Fun.Convert before display, and the dialog
						// gets a null parent, so it does not depend on this frame.
						String txtporuka = "Gre{ka pri spu{tanju HSQLDB baze: " + sqle.getLocalizedMessage();
						Fun.ErrDialog(null, Fun.Convert(txtporuka));
					}
				} 								
			}catch (Exception i){}
			
			// slanje log datoteke e-mailom
			String debugMailTo = IniXml.opcije.get("debugMailTo","");
			// An empty or absent debugMailTo option skips the mailing block entirely.
			if (debugMailTo.compareTo("") != 0) {
				String lfn="";
				try {
					String smtpMailSrv = IniXml.opcije.get("smtpMailSrv", "mail.firma.example" );
					// The log file name is taken before the log stream is closed. The closed
					// file's name then goes to sendMail and to LogStdStreams.rotate with 0. An
					// exception anywhere in this chain is swallowed and the exit proceeds.
					lfn = LogStdStreams.getLogFileName();
					LogStdStreams.getLogStream().close();
					sendMail(smtpMailSrv, debugMailTo, lfn);
					LogStdStreams.rotate(lfn, 0);
				} catch (Exception ep) {
				} 
			}
			
			// Ends the JVM, so none of the later branches are tested for this event. System.exit
			// does not send windowClosing, so the window listener's shutdown code does not also
			// run.
			System.exit(0);
		} 

		// artikli
		if ( source.getText()  == "Artikli" ) {
			
			// Authorization array: slots 0 to 5 hold the session values and slot 6 holds the
			// program code. The operator is not part of it, so the same check runs whoever is
			// logged on.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu04p01";
			
			// The branch continues only when this returns true. Otherwise Fun.Greska is called on
			// this frame and nothing is launched.
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					// Nine-slot launch array: the session values and the operator in slots 0 to 6,
					// the program code again in slot 7, and slot 8 left as an empty string rather
					// than null.
					String[] wparm = {"","","","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					wparm[7]="Fu04p01";
					// Called synchronously on the event dispatch thread, so this handler returns
					// only after Fu04p01.main does. Any Exception it throws is printed and
					// otherwise ignored.
					Fu04p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}	
		
		// dnevnik faktura - po obradi, rj, opcinama
		if ( source.getText()  == "Dnevnik faktura - po obradi, rj, općinama" ) {
			
			// Authorized and launched under the same code, Fu03p01, which is also repeated in slot
			// 7.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu03p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					wparm[7]="Fu03p01";
					Fu03p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		// dnevnik faktura - po obradi, rj, opcinama i tipu cijene
		if ( source.getText()  == "Dnevnik faktura - po obradi, rj, općinama i tipu cijene" ) {
			
			// Starts Fu03p11 under its own code. Its label is the label of the branch above plus i
			// tipu cijene, and the two are told apart only by that suffix.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu03p11";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					wparm[7]="Fu03p11";
					Fu03p11.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}		
		
		// dnevnik faktura - za najam
		if ( source.getText()  == "Dnevnik faktura za najam" ) {
			
			// This branch and the next both authorize under Fu03p02 and both start Fu03p02.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu03p02";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					// Slot 7 carries a mode and slot 8 the menu label as a title. Here they are
					// "1" and this item's text; the next branch passes "2" and its own text.
					wparm[7]="1";
					wparm[8]="Dnevnik faktura za najam"; 
					Fu03p02.main(wparm);
						
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}		
				
		// dnevnik faktura - po rj, racunima
		if ( source.getText()  == "Dnevnik faktura - po rj, računima" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu03p02";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					// The second Fu03p02 call: mode "2" with the label Dnevnik faktura - po rj,
					// računima.
					wparm[7]="2";
					wparm[8]="Dnevnik faktura - po rj, računima";
					Fu03p02.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}						
		
		// pregled faktura po partneru
		if ( source.getText()  == "Pregled faktura po partneru" ) {
			
			// Authorized and launched under Fu08p01, with the code in slot 7.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu08p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu08p01";
					Fu08p01.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		// pregled obrada
		if ( source.getText()  == "Pregled obrada" ) {
			
			// Authorized and launched under Fu08p03, with the code in slot 7.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu08p03";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu08p03";
					Fu08p03.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}		
		
		// pregled broja poslanih posiljaka iz fakturiranja
		if ( source.getText()  == "Pregled broja poslanih pošiljaka iz fakturiranja" ) {
			
			// Authorized and launched under Fu08p05, with the code in slot 7.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu08p05";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu08p05";
					Fu08p05.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}	
		
		// pregled racuna
		if ( source.getText()  == "Pregled računa po standardnom/fiskalnom broju" ) {
			
			// Authorized and launched under Fu08p06, with the code in slot 7.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu08p06";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu08p06";
					Fu08p06.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}	
		
		// pregled uplata po opcinama
		if ( source.getText()  == "Pregled uplata po općinama" ) {
			
			// Authorized and launched under Fu01p01, with the code in slot 7.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu01p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu01p01";
					Fu01p01.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}		
		
		// pregledi za stanovnistvo
		if ( source.getText()  == "Pregled uplata po općinama - stanovništvo" ) {
			
			// Starts Fu01p06. Its label extends the label above with - stanovništvo, so only an
			// exact match picks this branch rather than the Fu01p01 one.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu01p06";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu01p06";
					Fu01p06.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}

		// Starts Fu01p08. The two labels that follow add na dan and lead to Fu01p09 and Fu01p12,
		// so exact matching keeps the three apart.
		if ( source.getText()  == "Broj objekata po općinama" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu01p08";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu01p08";
					Fu01p08.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		// broj objekata po opcinama na dan
		if ( source.getText()  == "Broj objekata po općinama na dan" ) {
			
			// Authorized and launched under Fu01p09, with the code in slot 7.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu01p09";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu01p09";
					Fu01p09.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}			
		
		// broj osoba po opcinama na dan
		if ( source.getText()  == "Broj osoba po općinama na dan" ) {
			
			// Authorized and launched under Fu01p12, with the code in slot 7.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu01p12";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu01p12";
					Fu01p12.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}		
		
		
		// pregled korisnika i kvadrature po velicinama objekata
		if ( source.getText()  == "Pregled broja korisnika i njihove kvadrature po veličinama objekta" ) {
			
			// Authorized and launched under Fu01p05, with the code in slot 7.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu01p05";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu01p05";
					Fu01p05.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}		
																								
		// fakture po zelji
		if ( source.getText()  == "Fakture po želji" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu05p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					// Eleven-slot launch array. After the code in slot 7, slot 8 gets a value and
					// slots 9 and 10 a pair of numbers. The five Fu05p01 branches use the pairs 1
					// to 49999, 50000 to 69999, 200000 to 999999, 70000 to 79999 and 80000 to
					// 89999, which do not overlap, with slot 8 values 999, 5, 2, 7 and 6.
					String[] wparm = {"","","","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu05p01";
					wparm[8] = "999";
					wparm[9] = "1";
					wparm[10] = "49999";
					Fu05p01.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}						

		// fakturiranje radnih naloga
		if ( source.getText()  == "Fakturiranje radnih naloga" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			// The permission checked is Fu05p01's even though Vp04p03 is what starts, so access to
			// this item follows the Fu05p01 right.
			par[6]="Fu05p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					// Vp04p03 receives "2" in slot 7 and empty strings in slots 8 to 10 of its
					// eleven-slot array, without any program code.
					wparm[7] = "2";
					Vp04p03.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}							
																								
		// fakture po zelji - Obrtnici
		if ( source.getText()  == "Fakture po želji - Obrtnici" || source.getText() == "Fakture po želji - Obrtnici - kraj važenja" ) {
			
			// Reached both from the Obrtnici item and from its red kraj važenja twin in the
			// submenu, and both run identically.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu05p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu05p01";
					wparm[8] = "5";
					wparm[9] = "50000";
					wparm[10] = "69999";
					Fu05p01.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}			
				
		// fakture po zelji - stanovnistvo
		if ( source.getText()  == "Fakture po želji - Stanovništvo" ) {
			
			// Reached from the item in Fakturiranje and from the one in Stanovništvo, which share
			// this exact label.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu05p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu05p01";
					wparm[8] = "2";
					wparm[9] = "200000";
					wparm[10] = "999999";
					Fu05p01.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}							
		
		// fakture po zelji - Cervar
		if ( source.getText()  == "Fakture po želji - Červar" ) {
			
			// Same Fu05p01 call pattern, with slot 8 "7" and the pair 70000 and 79999.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu05p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu05p01";
					wparm[8] = "7";
					wparm[9] = "70000";
					wparm[10] = "79999";
					Fu05p01.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}								
		
		// fakture po zelji - odmaralista
		if ( source.getText()  == "Fakture po želji - Odmarališta" ) {
			
			// Same Fu05p01 call pattern, with slot 8 "6" and the pair 80000 and 89999.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu05p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu05p01";
					wparm[8] = "6";
					wparm[9] = "80000";
					wparm[10] = "89999";
					Fu05p01.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}			
		
		// automatsko fakturiranje
		if ( source.getText()  == "Automatsko fakturiranje" ) {
			
			// Starts Fu07p01 with "1" in slot 7, and no program code in the launch array.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu07p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "1";
					Fu07p01.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		// automatsko fakturiranje po volumenu (gospodarstvo)
		// NOVO
		if ( source.getText()  == "Automatsko fakturiranje po volumenu (gospodarstvo) - sezonci - NOVO" ) {
			
			// Both gospodarstvo branches check the same code Fu07p33, so one right covers both
			// items.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu07p33";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					// "1" here and "0" in the next branch is the only argument that differs
					// between the sezonci and ostali runs.
					wparm[7] = "1";
					Fu07p33.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}

		// The ostali variant: same code, same program, slot 7 "0".
		if ( source.getText()  == "Automatsko fakturiranje po volumenu (gospodarstvo) - ostali - NOVO" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu07p33";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "0";
					Fu07p33.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}																
		
		// automatsko fakturiranje po volumenu (turizam, spremnici)
		// NOVO
		if ( source.getText()  == "Automatsko fakturiranje po volumenu (turizam) - spremnici - NOVO" ) {
			
			// Starts Fu07p35 with "1" in slot 7. Only the NOVO label leads here.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu07p35";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "1";
					Fu07p35.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}		
																
		// automatsko fakturiranje po volumenu (stanovnistvo)
		// NOVO
		if ( source.getText()  == "Automatsko fakturiranje po volumenu (stanovništvo) - NOVO" ) {
			
			// Starts Fu07p37 under its own code. Slot 8 is explicitly set to an empty string, the
			// value it already had.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu07p37";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "1";
					wparm[8] = "";
					Fu07p37.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		// automatsko fakturiranje po volumenu (vikendasi)
		// NOVO
		if ( source.getText()  == "Automatsko fakturiranje po volumenu (vikendaši) - NOVO" ) {
			
			// Starts Fu07p39 with the same slot 7 and slot 8 values as the stanovništvo branch
			// above.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu07p39";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "1";
					wparm[8] = "";
					Fu07p39.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
				
		// posebna obrada (XW)
		if ( source.getText()  == "Automatsko fakturiranje po volumenu posebna obrada (XW)" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu07p21";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "1";
					wparm[8] = "XW";
					Fu07p21.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}	
				
		// posebna obrada (XY)
		if ( source.getText()  == "Automatsko fakturiranje po volumenu posebna obrada (XY)" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu07p11";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "1";
					wparm[8] = "XY";
					Fu07p21.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}		

		// prebacivanje studenata u redovne stanare
		if ( source.getText()  == "Prebacivanje studenata u redovne stanare" ) {
			
			// Ten-slot launch array with nothing after the operator. Fu02p24 gets empty strings in
			// slots 7 to 9.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu02p24";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					Fu02p24.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}	
				
		// cirkularna pisma
		if ( source.getText()  == "Slanje cirkularnih pisama" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			// Mp48p02 - cirkularna pisma ( sifra za autorizaciju)
			par[6]="Mp48p02";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					// Ten slots with nothing past the operator, the same shape as the Fu02p24 call
					// above.
					String[] wparm = {"","","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					Mp48p02.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}	
					
		// posebna obrada (XZ)
		if ( source.getText()  == "Automatsko fakturiranje po volumenu posebna obrada (XZ)" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu07p11";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "1";
					wparm[8] = "XS";
					Fu07p11.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}		

		// automatsko fakturiranje po volumenu (vikendasi, samo kreveti)
		if ( source.getText()  == "Automatsko fakturiranje po volumenu (vikendaši) - samo kreveti" ) {
			
			// Starts Fu07p23 with "1" in slot 7.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu07p23";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "1";
					Fu07p23.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}					
							
		// turizam - standardni racun
		if ( source.getText()  == "Štampa računa (turizam) - l" || source.getText() == "Štampa računa (turizam) - l - samo za arhivske svrhe" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu06p042";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu06p042";
					Fu06p042.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}	
		
		// turizam - standardni racun
		if ( source.getText()  == "Štampa računa (turizam) - m3" || source.getText() == "Štampa računa (turizam) - m3 - samo za arhivske svrhe" ) {
			
			// Starts Fu06p043 with its own code in slot 7, the pattern shared by the Fu06 printing
			// branches.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu06p043";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu06p043";
					Fu06p043.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}	
		
		// turizam - fiskalni racun
		if ( source.getText()  == "Štampa računa (turizam) - m3 - fiskalni - NOVO" ) {
			
			// The current fiscal item: authorized and launched under Fu06p0431, with the code in
			// slot 7.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu06p0431";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu06p0431";
					Fu06p0431.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}

		// turizam - fiskalni racun - samo za arhivske svrhe
		if ( source.getText()  == "Štampa računa (turizam) - m3 - fiskalni - samo za arhivske svrhe" || source.getText() == "Štampa računa (turizam) - m3 - fiskalni - samo za arhivske svrhe - samo za arhivske svrhe" ) {
			
			// The archive branch builds exactly the same arrays as the branch above. Either label
			// reaches Fu06p0431 with no argument telling them apart.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu06p0431";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu06p0431";
					Fu06p0431.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		// Starts Fu06p044 under its own code. The label must match exactly, including the
		// parenthesis around turizam - noćenja.
		if ( source.getText()  == "Štampa računa (turizam - noćenja) - m3 - samo za arhivske svrhe" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu06p044";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu06p044";
					Fu06p044.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}		
		
		// turizam - fiskalni racun - samo za arhivske svrhe
		if ( source.getText()  == "Štampa računa (turizam - noćenja) - m3 - fiskalni - samo za arhivske svrhe" ) {
			
			// Starts Fu06p0441 under its own code, the fiscal counterpart of the branch above.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu06p0441";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu06p0441";
					Fu06p0441.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
				
		// stampa uplatnica - stanovnistvo - fiskalna
		if ( source.getText()  == "Štampa uplatnica (stanovništvo) - fiskalna - NOVO" ) {
			
			// The current payment-slip item: authorized and launched under Fu06p178.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu06p178";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu06p178";
					Fu06p178.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}		
										
		// stampa uplatnica - stanovnistvo - fiskalna - kraj vazenja
		if ( source.getText()  == "Štampa uplatnica (stanovništvo) - fiskalna - kraj važenja" ) {
			
			// The expired payment-slip item starts Fu06p172, a different program from the NOVO
			// item, each with its own authorization code.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu06p172";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu06p172";
					Fu06p172.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}		
		
		// stampa uplatnica - kreveti
		if ( source.getText()  == "Štampa uplatnica (stanovništvo) - fiskalna - samo kreveti" ) {
			
			// Authorized and launched under Fu06p176, with the code in slot 7.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu06p176";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu06p176";
					Fu06p176.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		// opomene za stanovnistvo bez uplatnice
		if ( source.getText()  == "Štampa samo opomena (stanovništvo)" ) {
			
			// Authorized and launched under Fu06p173, with the code in slot 7.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu06p173";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu06p173";
					Fu06p173.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}						
		
		// izjave - fizicke osobe
		if ( source.getText()  == "Štampa izjave o načinu korištenja javne usluge - fizičke osobe - Poreč" ) {
			
			// This branch and the next both start Fu09p01 under the code Fu09p01. Slot 8 is "0"
			// here and "1" there, and that value alone separates the two items.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu09p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu09p01";
					wparm[8] = "0";
					Fu09p01.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		// Second Fu09p01 variant, with slot 8 "1".
		if ( source.getText()  == "Štampa izjave o načinu korištenja javne usluge - fizičke osobe - Višnjan" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu09p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu09p01";
					wparm[8] = "1";
					Fu09p01.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		// izjave - gospodarski subjekti
		if ( source.getText()  == "Štampa izjave o načinu korištenja javne usluge - gospodarski subjekti - Poreč" ) {
			
			// This branch and the next start Fu09p02 with slot 8 "0" and "1", mirroring the
			// Fu09p01 pair.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu09p02";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu09p02";
					wparm[8] = "0";
					Fu09p02.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		// Second Fu09p02 variant, with slot 8 "1".
		if ( source.getText()  == "Štampa izjave o načinu korištenja javne usluge - gospodarski subjekti - Višnjan" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu09p02";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu09p02";
					wparm[8] = "1";
					Fu09p02.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		// prijedlozi novih volumena kanti
		if ( source.getText()  == "Unos prijedloga novih volumena kanti" || source.getText() == "Unos prijedloga novih volumena kanti - kraj važenja" ) {
			
			// Runs for either of two labels. Only the kraj važenja one is an item in
			// createMenuBar.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu09p03";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu09p03";
					Fu09p03.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		// Authorized and launched under Fu09p11, with the code in slot 7.
		if ( source.getText()  == "Pridruživanje vrijednosti smještajni objekt - priprema hrane" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu09p11";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu09p11";
					Fu09p11.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		// unos volumena na osnovu izjava
		if ( source.getText()  == "Unos volumena na osnovu izjava - kraj važenja" ) {
			
			// Authorized and launched under Fu09p05, with the code in slot 7.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu09p05";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu09p05";
					Fu09p05.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		// Authorized and launched under Fu09p08, with the code in slot 7.
		if ( source.getText()  == "Unos volumena na osnovu izjava - obrtnici - kraj važenja" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu09p08";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu09p08";
					Fu09p08.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		// statistika unosa izjava
		if ( source.getText()  == "Statistika unosa izjava" ) {
			
			// Authorized under Fu09p06 like any other branch, then narrowed further inside the
			// try.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu09p06";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu09p06";
					// dozvoljeno samo jednom operateru
					if (w_operater.trim().compareTo("usr") == 0) {
						Fu09p06.main(wparm);
					} else {
						Fun.Greska(f1);
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		// stampa uplatnica - stanovnistvo - fiskalna - iracun
		if ( source.getText()  == "Štampa uplatnica (stanovništvo) - fiskalna - iračun" ) {
			
			// Authorized and launched under Ir06p172, with the code in slot 7 of a nine-slot
			// array.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Ir06p172";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Ir06p172";
					Ir06p172.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		// evidencija prikupljenih spremnika
		if ( source.getText()  == "Evidencija prikupljenih spremnika" || source.getText() == "Evidencija prikupljenih spremnika - samo za arhivske svrhe" ) {
			
			// Runs for the current and the archive label alike. Fu02p13 receives nothing past the
			// operator.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu02p13";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					Fu02p13.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		// evidencija nocenja
		if ( source.getText()  == "Evidencija prikupljenih podataka o noćenjima - samo za arhivske svrhe" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu02p13";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					Fu02p18.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		// automatsko fakturiranje po volumenu (turizam, nocenja)
		if ( source.getText()  == "Automatsko fakturiranje po volumenu (turizam) - noćenja - samo za arhivske svrhe" || source.getText() == "Automatsko fakturiranje po volumenu (turizam) - noćenja - kraj važenja" ) {
			
			// Starts Fu07p19 with "1" in slot 7. Of its two labels, only the kraj važenja one is
			// an item in createMenuBar.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu07p19";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "1";
					Fu07p19.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		// listanje evidencije spremnika
		if ( source.getText()  == "Listanje evidencije spremnika" || source.getText() == "Listanje evidencije spremnika - samo za arhivske svrhe" ) {
			
			// Runs for the current and the archive label alike. Fu02p14 receives nothing past the
			// operator.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu02p14";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					Fu02p14.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		// Starts Fu02p20 under the code Fu02p20, with nothing past the operator.
		if ( source.getText()  == "Listanje evidencije spremnika - za Rivieru" || source.getText() == "Listanje evidencije spremnika - za Rivieru - samo za arhivske svrhe" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu02p20";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					Fu02p20.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		if ( source.getText()  == "Listanje evidencije spremnika - za sve korisnike" || source.getText() == "Listanje evidencije spremnika - za sve korisnike - samo za arhivske svrhe" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu02p20";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					Fu02p21.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		// listanje evidencije nocenja
		if ( source.getText()  == "Listanje evidencije prikupljenih podataka o noćenjima - samo za arhivske svrhe" ) {
			
			// Starts Fu02p19 under its own code, with nothing past the operator.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu02p19";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					Fu02p19.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		// Starts Fu02p22 under its own code, with nothing past the operator.
		if ( source.getText()  == "Listanje evidencije prikupljenih podataka o noćenjima - za sve korisnike - samo za arhivske svrhe" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu02p22";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					Fu02p22.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		// azuriranje minimalnih racuna - nema programa za pokretanje
		if ( source.getText()  == "Ažuriranje minimalih računa" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu06p06";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
										
		// standardni racun
		if ( source.getText()  == "Štampa računa" || source.getText() == "Štampa računa  - kraj važenja" ) {
			
			// Runs for both items labelled Štampa računa, the one in Fakturiranje and the one in
			// Obrtnici, and for the expired label whose two spaces before the dash must match
			// exactly.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu06p04";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu06p04";
					Fu06p04.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}		
		
		
		// standardni racun u zadanom razdoblju
		if ( source.getText()  == "Štampa računa 'po želji' od - do" ) {
			
			// Authorized and launched under Fu06p046, with the code in slot 7.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu06p046";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu06p046";
					Fu06p046.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}					
		
		// standardni racun od - do datuma
		if ( source.getText()  == "Štampa računa 'po želji' od - do datuma" ) {
			
			// Authorized and launched under Fu06p0461. The label differs from the one above only
			// by the trailing datuma.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu06p0461";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu06p0461";
					Fu06p0461.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}							

		// fiskalni racun
		if ( source.getText()  == "Štampa računa - fiskalni - samo za arhivske svrhe" ) {
			
			// Starts Fu06p045. Only the archive label exists in the menu bar, inside the Obrtnici
			// submenu.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu06p045";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu06p045";
					Fu06p045.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}					

		// stampa fiskalnog racuna sa opomenama - samo za arhivske svrhe
		if ( source.getText()  == "Štampa računa - fiskalni sa opomenama - samo za arhivske svrhe" ) {
			
			// The archive counterpart of the NOVO branch below. It starts Fu06p175, not Fu06p177.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu06p175";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu06p175";
					Fu06p175.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}											
		
		// stampa fiskalnog racuna sa opomenama
		if ( source.getText()  == "Štampa računa - fiskalni sa opomenama - NOVO" ) {
			
			// Authorized and launched under Fu06p177, with the code in slot 7.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu06p177";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu06p177";
					Fu06p177.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}

		
		// izvjestaj o poslanim opomenama
		if ( source.getText()  == "Izvještaj o poslanim opomenama - samo za arhivske svrhe" ) {
			
			// Starts Fu06p30, reached only through the archive label in the Obrtnici submenu.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu06p30";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu06p30";
					Fu06p30.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}				
		
		// pregled izjava racuna
		if ( source.getText()  == "Pregled izjava i računa" ) {
			
			// Authorized and launched under Fu09p13, with the code in slot 7.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu09p13";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu09p13";
					Fu09p13.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}		

		if ( source.getText()  == "Pregled izjava i računa 1" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu09p14";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu09p13";
					Fu09p14.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}
		
		// pregled izjava i racuna za stanovnistvo
		if ( source.getText()  == "Pregled izjava i računa - stanovništvo - stalni" ) {
			
			// Authorized and launched under Fu09p16, with the code in slot 7.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu09p16";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu09p16";
					Fu09p16.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}		
		
		if ( source.getText()  == "Pregled izjava i računa - stanovništvo - stalni II" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu09p17";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu09p16";
					Fu09p17.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}		
			
		// Both items labelled stalni III in the Stanovništvo menu land here. Fu09p18 gets its own
		// code in slot 7.
		if ( source.getText()  == "Pregled izjava i računa - stanovništvo - stalni III" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu09p18";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu09p18";
					Fu09p18.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}		
		
		// Authorized and launched under Fu09p19, with the code in slot 7.
		if ( source.getText()  == "Spisak objekata sa zahtjevom za kompostere" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu09p19";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					wparm[7] = "Fu09p19";
					Fu09p19.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}		
		}				

		// sifrarnici
		
		//robne grupe
		if ( source.getText()  == "Robne grupe" ) {
		
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Mp18p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Mp18p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}
		
		if ( source.getText() == "Programi") {
			
			// Seven-slot launch array, the size used by the master-data branches: session values
			// and operator only, with no program code.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Mp01p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Mp01p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}
		
		// naselja
		if ( source.getText()  == "Naselja" ) {
			
			// Authorized and launched under Fu10p01 with a seven-slot array.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu10p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Fu10p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}

		// ulice
		if ( source.getText()  == "Ulice" ) {
			
			// Authorized and launched under Fu11p01 with a seven-slot array.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu11p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Fu11p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}
		
		// operateri				
		if ( source.getText()  == "Operateri" ) {
			
			// Authorized and launched under Mp02p01 with a seven-slot array.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Mp02p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Mp02p01.main(wparm);					
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}
		
		// promjena operatera	
		if ( source.getText()  == "Promjena Operatera" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			// The only branch whose authorization code is not a program class name. It launches
			// nothing.
			par[6]="PromjenaOp";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					// On success the frame is only hidden. Apart from the catch below, nothing in
					// this class makes it visible again. If hiding throws, the trace is printed
					// and the frame is shown again.
					f1.setVisible(false);
				} catch (Exception ep) {
					ep.printStackTrace();
					f1.setVisible(true);
				}

			} else {
				Fun.Greska(f1);				
			}

		}
		

		// poduzeca
		if ( source.getText()  == "Poduzeća" ) {
			
			// Authorized and launched under Mp05p01 with a seven-slot array.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Mp05p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Mp05p01.main(wparm);					
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}
		

		// org. jedinice
		if ( source.getText()  == "Org. jedinice" ) {
			
			// Authorized and launched under Li01p02 with a seven-slot array.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Li01p02";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Li01p02.main(wparm);					
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}
		
		// porezi
		if ( source.getText()  == "Porezi" ) {
			
			// Authorized and launched under Mp04p01. The Porezi submenu carries the same label but
			// no listener, so only the item reaches this branch.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Mp04p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Mp04p01.main(wparm);					
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}
		
		
		// porezne stope
		if ( source.getText()  == "Porezne stope" ) {
			
			// Authorized and launched under Mp06p01 with a seven-slot array.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Mp06p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Mp06p01.main(wparm);					
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}

		// zupanije				
		if ( source.getText()  == "Županije" ) {
			
			// Authorized and launched under Mp09p01 with a seven-slot array.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Mp09p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Mp09p01.main(wparm);					
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}
		
		// opcine
		if ( source.getText()  == "Općine" ) {
			
			// Authorized and launched under Mp10p01 with a seven-slot array.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Mp10p01";
			
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Mp10p01.main(wparm);					
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}
						
		// mjesta				
		if ( source.getText()  == "Mjesta" ) {
			
			// Authorized and launched under Mp11p01. The Mjesta item sits in the Županije,općine
			// submenu.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Mp11p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Mp11p01.main(wparm);					
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}
		
		// partneri				
		if ( source.getText()  == "Partneri" ) {
			
			// Authorized and launched under Mp08p01 with a seven-slot array.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Mp08p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Mp08p01.main(wparm);					
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}
		
		// partneri sa OIB/JMBG				
		if ( source.getText()  == "Partneri sa OIB/JMBG-om" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			// Uses the Partneri code Mp08p01, so the same right opens both partner programs, while
			// Mp08p01_9 is what starts.
			par[6]="Mp08p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Mp08p01_9.main(wparm);					
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}
		
		// brojevi dokumenata				
		if ( source.getText()  == "Brojevi dokumenata" ) {
			
			// Authorized and launched under Mp13p01. Only the item inside the Brojevi dokumenata
			// submenu, not the submenu itself, triggers it.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Mp13p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Mp13p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}
						
		// unos CHK				
		if ( source.getText()  == "Unos CHK-ova" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Mp20p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Mp20p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}
												
		// promjena sifre partnera
		if ( source.getText()  == "Promjena šifre partnera" ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Mp08p01_7";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Mp08p01_7.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}				
		
		// storno blagajnickog izvjestaja	
		if ( source.getText().compareTo (Fun.Convert("Storno blagajničkog izvještaja")) == 0 ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Bl10p08";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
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
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}								
		
		// sk6 - spisak prometa
		if ( source.getText().compareTo (Fun.Convert("Spisak prometa sa dugovanjima za obradu - stanovništvo")) == 0 ) {
			
			// compareTo returns 0 only for equal character sequences, so this runs when the item
			// label equals Fun.Convert of the text. Sk06p16 gets a nine-slot array with nothing
			// past the operator.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Sk06p16";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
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
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}
		
		// sk6 - spisak prometa
		if ( source.getText().compareTo (Fun.Convert("Spisak prometa sa dugovanjima za obradu - obrtnici")) == 0 ) {
			
			// Same compareTo matching as the branch above, for Sk06p36.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Sk06p36";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Sk06p36.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}		
	
		// FU02P01
		if ( source.getText().compareTo (Fun.Convert("Ažuriranje objekata")) == 0 ) {
			
			// Authorized and launched under Fu02p01 with nine slots, nothing past the operator.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu02p01";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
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
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}					
		
		// FU02P04
		if ( source.getText().compareTo (Fun.Convert("Ažuriranje spremnika")) == 0 ) {
			
			// Authorized and launched under Fu02p04 with nine slots, nothing past the operator.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu02p04";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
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
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}									

		// kartica objekata
		if ( source.getText().compareTo (Fun.Convert("Kartica objekata po partneru")) == 0 ) {
			
			// Authorized and launched under Fu02p23. The item was added to the Objekti submenu
			// last.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu02p23";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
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
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}					
		
		// FU02P25
		if ( source.getText().compareTo (Fun.Convert("Ažuriranje RJ u artiklima za radne naloge")) == 0 ) {
			
			// Authorized and launched under Fu02p25 with nine slots, nothing past the operator.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu02p25";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Fu02p25.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}					

		
		// FU02P07
		if ( source.getText().compareTo (Fun.Convert("Ažuriranje tipa cijene")) == 0 ) {
			
			// Authorized and launched under Fu02p07 with nine slots, nothing past the operator.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu02p07";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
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
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}									
		
		// posebni obracun poreza
		if ( source.getText().compareTo (Fun.Convert("Posebni obračun poreza")) == 0 ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu07p97";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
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
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}									
		
		
		// ponovljeni izvjestaj o obradi
		if ( source.getText().compareTo (Fun.Convert("Ponovljeni izvještaj o obradi")) == 0 ) {
			
			// Authorized and launched under Fu07p04 with nine slots, nothing past the operator.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu07p04";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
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
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}							
		
		//FU02P03
		if ( source.getText().compareTo (Fun.Convert("Listanje objekata - površina")) == 0 ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu02p031";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Fu02p03.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}
		
		//FU02P09
		if ( source.getText().compareTo (Fun.Convert("Listanje objekata - prema spremnicima")) == 0 ) {
			
			// Authorized and launched under Fu02p09 with nine slots, nothing past the operator.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu02p09";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Fu02p09.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}					
		
		// dnevnik faktura - turizam
		if ( source.getText().compareTo (Fun.Convert("Dnevnik faktura - po općinama za turizam")) == 0 ) {
			
			// Authorized and launched under Fu03p03 with nine slots, nothing past the operator.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu03p03";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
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
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}
		

		
		// FU02P15
		if ( source.getText().compareTo (Fun.Convert("Održavanje lokacija odvoza po partnerima")) == 0 ) {
			
			// Authorized and launched under Fu02p15 with nine slots, nothing past the operator.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu02p15";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Fu02p15.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}	
		
		// FU02P06
		if ( source.getText().compareTo (Fun.Convert("Listanje objekata - volumen")) == 0 ) {
			
			// Authorized and launched under Fu02p06 with nine slots, nothing past the operator.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu02p06";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Fu02p06.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}	
		
		// FU02P08
		if ( source.getText().compareTo (Fun.Convert("Listanje objekata - broj osoba")) == 0 ) {
			
			// Authorized and launched under Fu02p08 with nine slots, nothing past the operator.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu02p08";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Fu02p08.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}
		
		// FU01P07
		if ( source.getText().compareTo (Fun.Convert("Traženje partnera po dijelu naziva")) == 0 ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			// This branch and the next share the authorization code Fu01p07 but start different
			// classes, Fu01p07_1 here and Fu01p07_6 below.
			par[6]="Fu01p07";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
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
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}
		
		// FU01P07
		if ( source.getText().compareTo (Fun.Convert("Listanje partnera sa socijalnom iskaznicom")) == 0 ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			// Same Fu01p07 right as the partner search above, starting Fu01p07_6 instead.
			par[6]="Fu01p07";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Fu01p07_6.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}					
				
		// Authorized and launched under Fu06p20 with nine slots, nothing past the operator.
		if ( source.getText().compareTo (Fun.Convert("Mijenjanje datuma obrade i DVO-a")) == 0 ) {
			
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu06p20";
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
				
				try {
					String[] wparm = {"","","","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Fu06p20.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}		
		
		// preuzimanje zahtijeva
		if ( source.getText()  == "Preuzimanje zahtijeva" ) {
				
			// Authorized and launched under Ir01p01, with a ten-slot array holding nothing past
			// the operator.
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Ir01p01";	
				
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
					
				try {
					String[] wparm = {"","","","","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Ir01p01.main(wparm);	
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}											
			
		// odobravanje/odbijanje zahtijeva
		if ( source.getText()  == "Odobravanje/odbijanje zahtijeva" ) {
				
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu07p11";
				
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
					
				try {
					String[] wparm = {"","","","","","","","","",""};
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater;
					Ir01p02.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}						
		
		// slanje potvrda
		if ( source.getText()  == "Slanje potvrda" ) {
				
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Fu07p11";	
				
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
					
				try {
					String[] wparm = {"","","","","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Ir01p04.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}							
		
		// slanje racuna
		if ( source.getText()  == "Slanje računa" ) { 
				
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			// Authorized and launched under Ir01p05, with a ten-slot array holding nothing past
			// the operator.
			par[6]="Ir01p05";
				
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
					
				try {
					String[] wparm = {"","","","","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					Ir01p05.main(wparm);	
					
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} else {
				Fun.Greska(f1);				
			}
		}									
			
		//# ispravak teksta za obrtnike
		if ( source.getText().equals("Ispravak teksta za opomene uz račun - obrtnici") ) {
	
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
						
				try {
					String[] wparm = {"","","","","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					wparm[7]="Fu06p175";
					wparm[8]=" ";
					Sk05p04.main(wparm);	
						
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			
			} else {
				Fun.Greska(f1);				
			}
		}	
		
		//# ispravak teksta za stanovnistvo
		if ( source.getText().equals("Ispravak teksta za opomene uz račun - stanovništvo") ) {
	
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
						
				try {
					String[] wparm = {"","","","","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					wparm[7]="Fu06p088";
					wparm[8]=" ";
					Sk05p04.main(wparm);	
						
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			
			} else {
				Fun.Greska(f1);				
			}
		}												
			
		//# pregled po artiklima
		if ( source.getText()  == "Pregled po artiklima" ) {
	
			String[] par = {"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			
			boolean sac = Autorizacija.Autorizacija(par);			
			if (sac == true) {
						
				try {
					String[] wparm = {"","","","","","","","","",""};
					wparm[0]=w_poduzece;
					wparm[1]=w_nivo;
					wparm[2]=w_skladiste;
					wparm[3]=w_trgovina;
					wparm[4]=w_godina;
					wparm[5]=w_status;
					wparm[6]=w_operater;
					// Fu03p04 gets its own code in slot 7 and a single space, not an empty string,
					// in slot 8.
					wparm[7]="Fu03p04";
					wparm[8]=" ";
					Fu03p04.main(wparm);	
						
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			
			} else {
				Fun.Greska(f1);				
			}
		}																
			
	} // actionPerformed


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
     * Returns the class name after the last dot. For javax.swing.JMenuItem, lastIndexOf gives 11
     * and substring(12) yields JMenuItem. For a class in the default package lastIndexOf is -1, so
     * substring(0) returns the whole name. An inner class keeps its dollar form, for example
     * MaticniFu$StatusBarPanel.
     */
    protected String getClassName(Object o) {
        String classString = o.getClass().getName();
        int dotIndex = classString.lastIndexOf(".");
        return classString.substring(dotIndex+1);
    }

    /**
     * Status strip at the bottom of the frame: session details on the left, a message in the
     * centre, and a progress bar on the right. As an inner class, each instance belongs to one
     * MaticniFu frame.
     */
    public class StatusBarPanel extends JPanel {
    	private JLabel left;
    	private JLabel center;
    	/**
    	 * Runs either in indeterminate mode (progOn) or as a counted bar (progBegin then progSet),
    	 * and progOff returns it to an empty determinate state.
    	 */
    	private JProgressBar progress;
		/**
		 * The six parts of the left-hand text. srefresh rebuilds the whole label from them after
		 * every setter.
		 */
		private String poduzece;
		private String korisnik;
		private String godina;
		private String trgovina;
		private String oj;
		private String skladiste;

    	/**
    	 * Every label starts as a single space. The left text stays at that space until a setter
    	 * calls srefresh, even though korisnik is filled here.
    	 */
    	public StatusBarPanel() {
    		setBorder(BorderFactory.createLoweredBevelBorder());

    		
    		left = new JLabel(" ");
            
    		
    		center = new JLabel(" ");
    		// Starts with a range of 0 to 32768, no painted text and value 0, until progBegin sets
    		// a real maximum.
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
    		// Defaults to the operating-system user name, which main replaces with the session
    		// operator through setKorisnik.
    		korisnik = System.getProperty("user.name");
    		godina = ""; 
    		trgovina = "";
    		oj = "";
    		skladiste = "";
    	}
    
    	/**
    	 * Switches to an animation without a value, for work whose length is unknown. progOff or
    	 * progBegin switch it back.
    	 */
    	public void progOn() {
			progress.setIndeterminate(true);
    	}
    	
    	/**
    	 * Leaves indeterminate mode and empties the bar. The maximum from an earlier progBegin is
    	 * kept.
    	 */
    	public void progOff() {
			progress.setIndeterminate(false);
    		progress.setValue(0);
    	}
    	    	
    	/**
    	 * Sets the value to 0 before the new maximum, so a smaller maximum never has to clamp a
    	 * leftover value. For example, progBegin(200) followed by progSet(50) shows one quarter.
    	 */
    	public void progBegin(int val) {
			progress.setIndeterminate(false);
    		progress.setValue(0);
    		progress.setMaximum(val);
    	}

    	/**
    	 * No range check here: the progress bar's model clamps a value outside 0 to the maximum to
    	 * the nearest bound.
    	 */
    	public void progSet(int val) {
    		progress.setValue(val);
    	}
    	
    	/**
    	 * Resets the left text to a single space. The stored fields are kept, so the next setter
    	 * call brings the full text back.
    	 */
    	public void clear() { // finalni cistac
    		left.setText(" ");
    	}
    	
    	/**
    	 * Clears only the centre message written by info, warning or error. The message color
    	 * stays until the next of those calls.
    	 */
    	public void errclear() { // finalni cistac
    		center.setText(" ");
    	}
    	
    	/**
    	 * Each setter stores its value and rebuilds the left text at once. A null value makes
    	 * srefresh throw NullPointerException at its compareTo.
    	 */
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
    	 * Trgovina and Oj exclude each other: setting one clears the other, so at most one of them
    	 * appears in the left text.
    	 */
    	public void setTrgovina(String v) {
    		trgovina = v;
    		oj = "";
    		srefresh();
    	}
    	
    	/**
    	 * Clears trgovina so only the Oj part is shown. main passes the session w_trgovina value
    	 * through this setter, so it appears under the Oj label.
    	 */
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
		 * Appends a labelled, trimmed part for each non-empty field, in a fixed order. For
		 * example, with poduzece "3", korisnik "op1", godina "2", oj "5", skladiste "0" and
		 * trgovina empty, the text reads Poduzeće: 3, Korisnik: op1, Godina: 2, Oj: 5, Skladište:
		 * 0, with each part ending in one space and the parts after the first starting with
		 * another. Fields holding "0" are non-empty, so the session defaults do show.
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
    	
    	/**
    	 * info, warning and error differ only in the centre text color: black, magenta or red.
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

	/**
	 * Both exit paths call this with the SMTP server option, the debug address and the log file
	 * name, after the log stream has been closed.
	 */
	private static void sendMail(String smtpMailSrv, String debugMailTo, String fileattach) {
	}

    /**
     * Expects at least seven arguments in the order company, level, warehouse, shop, year, status
     * and operator, as stored in the static fields. Fewer throw ArrayIndexOutOfBoundsException
     * before any window is built.
     */
    public static void main(String[] args) {	
        w_poduzece = args[0];
        w_nivo = args[1];  
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        

        
        // Echoes the seven session values between dashed lines on standard output, in argument
        // order.
        System.out.println("---------------");
        System.out.println(w_poduzece);
        System.out.println(w_nivo);  
        System.out.println(w_skladiste);
        System.out.println(w_trgovina);
        System.out.println(w_godina);
        System.out.println(w_status);
        System.out.println(w_operater);

        System.out.println("---------------");
        
        // main does not call IniXml.IniXml() before these reads, unlike both exit paths. Every key
        // is read with "N/A" given for a missing value.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        // The logo path comes from the option logoFileMaticni, and the ImageIcon below is built
        // from it.
        logopath = IniXml.opcije.get("logoFileMaticni", "N/A");
        
        // create logo and MaticniFu instance
        final ImageIcon logo = new ImageIcon(logopath);
        // The frame has only its title and size at this point. Listener, menu bar, content and
        // status values are added below, before setVisible.
        MaticniFu frame = new MaticniFu();

        // Panel that draws the logo behind its own painting. It is added to the content pane
        // without a constraint, so BorderLayout puts it in the CENTER slot that createContentPane
        // gave to the scroll pane.
        JPanel panel = new JPanel() {
            public void paintComponent(Graphics g) {
                // Draws the logo at the fixed panel position 375, 400, filling transparent pixels
                // with the same cream color that main sets as the content pane background. The
                // position does not move when the window is resized.
                g.drawImage(logo.getImage(),375, 400,
						new Color(255, 255, 234), null);
                // Marked non-opaque before super.paintComponent, so the superclass does not fill
                // the background over the logo just drawn.
                setOpaque(false);
                super.paintComponent(g);
            }
        };
        
        // With EXIT_ON_CLOSE, Swing first notifies the window listeners, including the one below,
        // and then ends the JVM. The listener's shutdown steps therefore finish before exit.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Add a window listener for close button
        frame.addWindowListener(new WindowAdapter() {
                // Repeats the Izlaz shutdown for the close button: reload options, shut down
                // HSQLDB when the driver name passes the same indexOf > 0 test, then hand the log
                // to sendMail when debugMailTo is set. The outer try has an empty catch, so
                // failures do not stop the close.
                public void windowClosing(WindowEvent e) {
                	System.out.println("Maticni windowClosing");
                	
                	try {
                		try {
                			IniXml.IniXml();
                		} catch (Exception ep) { 
                			ep.printStackTrace(); 
                		}

                		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
                		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
                		dbUser = IniXml.opcije.get("dbUser", "N/A");
                		dbPassword= IniXml.opcije.get("dbPassword", "N/A");

                		// Same test as in the Izlaz branch: hsqldb must appear after the first
                		// character of the driver name, so "N/A" (index -1) skips the shutdown.
                		if (dbDriver.indexOf("hsqldb") > 0) // shutdown embedded db
                		{
                			try {
                				String databaseDriverName = dbDriver;
                				System.out.println(databaseDriverName);
                				// Registers the driver by loading and instantiating it before
                				// DriverManager is asked for a connection.
                				Class.forName(databaseDriverName).newInstance();	            
                				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
                				Statement stmt = con.createStatement();
				
                				// SHUTDOWN closes the HSQLDB database. A failure shows an error
                				// dialog without a parent frame and the close continues.
                				stmt.executeQuery("SHUTDOWN");
                				con.close();	           	

                			} catch (Exception sqle) {
                				Fun.ErrDialog(null, Fun.Convert("Gre{ka pri spu{tanju HSQLDB baze: " + sqle.getLocalizedMessage()));
                			}

                		}
                	} catch (Exception ep) {
                	}

                	// Empty or missing debugMailTo skips mailing. Exceptions from closing, sending
                	// or rotating are swallowed, as the inline comment says.
                	String debugMailTo = IniXml.opcije.get("debugMailTo", "");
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

                	try {
	                	// con is non-null only if a shutdown connection was opened, and then it is
	                	// already closed; closing a closed JDBC connection has no effect. When con
	                	// is null, the NullPointerException is absorbed by the empty catch.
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
        
        // The menu bar is built and installed once. Its items all point to this frame's
        // actionPerformed.
        frame.setJMenuBar(frame.createMenuBar());
        // Must come before the statusBar calls below, because createContentPane is what assigns
        // the static statusBar.
        frame.setContentPane(frame.createContentPane());
        (frame.getContentPane()).add(panel);
        
        // Each setter triggers srefresh, so the left text is rebuilt five times and ends with all
        // five values present.
        statusBar.setPoduzece(w_poduzece);
        statusBar.setKorisnik(w_operater);
        statusBar.setGodina(w_godina);
        // The shop value is shown through setOj, so it is labelled Oj and the trgovina field stays
        // empty.
        statusBar.setOj(w_trgovina);
        statusBar.setSkladiste(w_skladiste);
        // Leaves the progress bar determinate and at 0 when the window first appears.
        statusBar.progOff();
        // Same cream color as the logo's fill, so the non-opaque logo panel blends into the
        // content pane.
        frame.getContentPane().setBackground(new Color(255, 255, 234)); 
        
        //Display the window.
        Fun.center(frame);
        // Shown after Fun.center has positioned it, so the window appears at its final place with
        // menus and status bar already filled.
        frame.setVisible(true); 
        
    }

}
