/*
 * Builds the supplier subledger menu frame and starts its programs. The constructor loads settings
 * through IniXml, stores the seven context values from args, and calls createMenuBar.
 * createMenuBar adds an item only when Autorizacija.K_Autorizacija accepts its program code
 * against v_programi, and adds a menu only when it ended up non-empty. Choosing an item runs
 * actionPerformed, which reloads the context from GlavniMenu's static fields and matches the item
 * text. It then checks Autorizacija.Autorizacija again and calls that program's static main with
 * wparm; a refused check opens a modal warning. A mouse press with a button above 1 opens
 * Ka18p01_1 for that item instead and then calls the parent's refresh_main.
 */
package hr.obradex.test;

import hr.obradex.li.li01p05.Li01p05;
import hr.obradex.mpvp.mp19p01.Mp19p01;
import hr.obradex.sd.sd05p01.Sd05p01;
import hr.obradex.sd.sd05p02.Sd05p03;
import hr.obradex.sd.sd05p02.Sd05p05;
import hr.obradex.sd.sd05p02.Sd05p06;
import hr.obradex.sd.sd05p02.Sd05p08;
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
import hr.obradex.sd.sd06p01.Sd06p15;
import hr.obradex.sd.sd06p01.Sd06p16;
import hr.obradex.sd.sd06p01.Sd06p17;
import hr.obradex.sd.sd06p01.Sd06p18;
import hr.obradex.sd.sd06p01.Sd06p19;
import hr.obradex.sd.sd06p01.Sd06p20;
import hr.obradex.sd.sd06p01.Sd06p21;
import hr.obradex.sd.sd07p02.Sd07p02;
import hr.obradex.sd.sd09p01.Sd09p01;
import hr.obradex.sd.sd09p02.Sd09p02;
import hr.obradex.sd.sd10p01.Sd10p01;
import hr.obradex.sd.sd10p02.Sd10p02;
import hr.obradex.sd.sd10p03.Sd10p03;
import hr.obradex.sd.sd11p01.Sd11p01;
import hr.obradex.sd.sd12p01.Sd12p01;
import hr.obradex.sk.sk02p01.Sk02p01;
import hr.obradex.sk.sk03p01.Sk03p01;
import hr.obradex.sk.sk03p02.Sk03p02;
import hr.obradex.sk.sk03p03.Sk03p03;
import hr.obradex.sk.sk05p02.Sk05p04;
import hr.obradex.test.desktop.Ka18p01_1;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Menu saldakonti dobavljača (SD). Stavke menija prikazuju se samo ako je
 * operater autoriziran za pripadni program (par[6]).
 */

public class Sd_menu extends MyJFrame implements ActionListener, ItemListener, MouseListener
{

	/**
	 * Context fields start as "0" (the operator as empty). The constructor args overwrite them
	 * first, and every menu action overwrites them again from GlavniMenu's static fields;
	 * mousePressed reads them as they stand at that moment.
	 */
	public String w_prghelp = "Menu";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	/**
	 * Settings read from IniXml in the constructor, each with "N/A" given as the fallback argument
	 * to get.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String logopath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Database connection that the windowClosing handler closes, ignoring any failure.
	 */
	public Connection con;

	public int wbrojac = 0;
	protected JLabel poruka;
	int usluga_odv = 0;
	String in_out = null;
	Sd_menu f1; // za potrebe
    // pozicioniranja
    // dialog boxa
    // greski
  GlavniMenu parent;

  /**
   * Authorization array used while the menu is built and by Perform_PromjenaOp. Slots 0 to 5 hold
   * the context from args, and slot 6 is rewritten with each program code just before its check.
   * After createMenuBar it therefore holds the last code checked, "Sd11p01".
   */
  public String[] par =
      { "", "", "", "", "", "", "", "", "", "", "", "", "" };
	public Autorizacija aprg;
	/**
	 * Field copy of the launch parameters filled in createMenuBar; actionPerformed(String) builds
	 * its own local wparm and par, which shadow these fields.
	 */
	public String[] wparm =
	{ "", "", "", "", "", "", "", "", "", "", "", "", "", "", "","", "" };
	/**
	 * Program list handed in by the caller; K_Autorizacija reads it for every menu item, so it
	 * must be set before createMenuBar runs.
	 */
	public Vector v_programi = null;
    /**
     * Filled in the constructor with the context in slots 0 to 5, "Zadnji_racun" in slot 6 and the
     * operator in slot 10, the same slot mousePressed uses for the operator.
     */
    public String[] aut =
        { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "" };
	JTextArea output;
	JScrollPane scrollPane;
	String newline = "\n";
	String w_menu_id = "";
 
	/**
	 * args must have at least seven entries, because indexes 0 to 6 are read here with no length
	 * check; an eighth entry, read in createMenuBar, is optional.
	 */
	public Sd_menu(String[] args, GlavniMenu prnt, Vector p_programi)
	{
		super.setTitle("Example Soft d.o.o.");
		setSize(800, 600);
		f1 = this;
		parent = prnt;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// A failure to load the settings is only printed; the option reads below still run
		// afterwards.
		try {
	            	IniXml.IniXml();
	        }
	        catch (Exception ep) {
	            	ep.printStackTrace();
	        }  
        	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	       	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	       	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	       	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		logopath = IniXml.opcije.get("logoFileSd_menu", "N/A");

		// compareTo is called on the result, so GetCheck must return a non-null string. "USLUGA"
		// or "ODVODNJA" sets usluga_odv to 2; any other value leaves it 0.
		in_out = Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE");
		if (in_out.compareTo("USLUGA") == 0
				|| in_out.compareTo("ODVODNJA") == 0)
			usluga_odv = 2;

		// The logo location comes from the logoFileSd_menu setting and is passed to ImageIcon as a
		// file name.
		ImageIcon logo = new ImageIcon(logopath);
		JPanel panel = new JPanel()
		{
			// Draws the logo at x 300, y 400, with the cream background color filling its
			// transparent pixels. It then clears opacity so that super.paintComponent does not
			// paint the panel background over the image.
			public void paintComponent(Graphics g)
			{
				g.drawImage(logo.getImage(), 300, 400, new Color(255, 255, 234), null);
				setOpaque(false);
				super.paintComponent(g);
			}
		};

		// EXIT_ON_CLOSE ends the whole JVM when this frame closes. Window listeners are notified
		// before that default action, so the handler below still gets to close the connection.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
                System.out.println("Sd_menu windowClosing");
                // Any exception from closing, including one from a missing connection, is
                // swallowed so that the exit still goes ahead.
                try {
                    con.close();
                }
                catch (Exception ep) {
                }

            }
		}
		);
		aut[0] = w_poduzece;
		aut[1] = w_nivo;
		aut[2] = w_skladiste;
		aut[3] = w_trgovina;
		aut[4] = w_godina;
		aut[5] = w_status;
		aut[6] = "Zadnji_racun";
		aut[10] = w_operater;
		// v_programi is assigned before createMenuBar because every item's K_Autorizacija check
		// reads it.
		v_programi = p_programi;
		setJMenuBar(createMenuBar(args));
		// createContentPane's BorderLayout panel becomes the content pane. The logo panel is then
		// added with no constraint, which BorderLayout treats as CENTER, the slot the text area
		// was given.
		setContentPane(createContentPane());
		getContentPane().add(panel);
		getContentPane().setBackground(new Color(255, 255, 234));
		Fun.center(this);
	}

	/**
	 * Stores the context from args again, fills par and wparm, then builds six top-level menus.
	 * Every item follows one pattern: this object listens for both its actions and its mouse
	 * presses, and the item's name is set to the program code in par[6]. The item joins its menu
	 * only if K_Autorizacija(par, v_programi) accepts that code. A submenu or menu is attached
	 * only when it holds at least one component, so a section with no authorized items adds no
	 * header.
	 */
	public JMenuBar createMenuBar(String[] args)
	{
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		//argumenti
		par[0] = args[0];
		par[1] = args[1];
		par[2] = args[2];
		par[3] = args[3];
		par[4] = args[4];
		par[5] = args[5];
		// wparm also carries the operator in slot 6, the slot that par keeps for the program code.
		wparm[0] = args[0];
		wparm[1] = args[1];
		wparm[2] = args[2];
		wparm[3] = args[3];
		wparm[4] = args[4];
		wparm[5] = args[5];
		wparm[6] = args[6];
		aprg = new Autorizacija();
		// args[7] is an optional menu id. When args has only seven entries, the
		// ArrayIndexOutOfBoundsException is swallowed and w_menu_id stays "", which mousePressed
		// then passes on as par[7].
		try
		{
			w_menu_id = args[7];
		} catch (Exception e)
		{
		}

		JMenuBar menuBar = new JMenuBar();

		JMenu menu = new JMenu("Matični Sd.");
		menu.setMnemonic(KeyEvent.VK_K);
		menu.getAccessibleContext().setAccessibleDescription(
				"Saldakonti dobavljača  ...");
		JMenuItem menuItem =
			new JMenuItem(Fun.Convert("Kontni plan saldakonti"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		// Each item reuses slot 6, so the code must be written before setName and the check. For
		// this item, K_Autorizacija sees par with slots 0 to 5 from args and "Sk02p01" in slot 6.
		par[6] = "Sk02p01";
        menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem(Fun.Convert("Simboli"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sk03p01";
		menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem(Fun.Convert("Indikatori"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sk03p02";
		menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem =
			new JMenuItem(Fun.Convert("Podaci za automatiku SK-SD za OJ"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Li01p05";
		menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem =
			new JMenuItem(Fun.Convert("Indikatori knjiženja VP/URA u SK "));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sk03p03";
		menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		// If none of the five items passed its check, this menu is left off the bar.
		if (menu.getMenuComponentCount() > 0)
			menuBar.add(menu);

		//Unos podataka o knjizenu <TEMELJNICA>
		menu = new JMenu("Temeljnica");
		menu.setMnemonic(KeyEvent.VK_K);
		menu.getAccessibleContext().setAccessibleDescription("Temeljnica ...");

		menuItem = new JMenuItem(Fun.Convert("Unos temeljnice - SD"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sd05p01";
		menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		// Submenu for the transfer programs. It is added to Temeljnica only if at least one of its
		// five items passed, and it then sits after Unos temeljnice.
		JMenu submenu = new JMenu("Automatski prenosi");
		submenu.setMnemonic(KeyEvent.VK_A);

		menuItem =
			new JMenuItem(Fun.Convert("Fleksibilan prihvat zadu`enja"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sd10p01";
        menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			submenu.add(menuItem);

		menuItem =
			new JMenuItem(Fun.Convert("Fleksibilan prihvat zadu\u017eenja po broju Uf-e"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sd10p03";
		menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			submenu.add(menuItem);

		menuItem = new JMenuItem(Fun.Convert("Fleksibilan prihvat uplata"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sd10p02";
        menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			submenu.add(menuItem);
		
		menuItem =
			new JMenuItem(Fun.Convert("Prijenos zadu`enja - SD"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sd09p02";
		menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			submenu.add(menuItem);

		menuItem = new JMenuItem(Fun.Convert("Prijenos uplata - SD"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sd09p01";
        menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			submenu.add(menuItem);

		//add only if there s soemthing
		if (submenu.getMenuComponentCount() > 0)
			menu.add(submenu);


		submenu = new JMenu(Fun.Convert("Dnevnik knji`enja"));
		submenu.setMnemonic(KeyEvent.VK_K);

		menuItem = new JMenuItem(Fun.Convert("Dnevnik knji`enja - SD"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sd06p12";
        menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			submenu.add(menuItem);

		menuItem =
			new JMenuItem(Fun.Convert("Temeljnice iz dnevnika - SD"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sd06p03";
        menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			submenu.add(menuItem);

		menuItem =
			new JMenuItem(Fun.Convert("Temeljnice po danima - SD"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sd06p11";
		menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			submenu.add(menuItem);

		//add only if there s soemthing
		if (submenu.getMenuComponentCount() > 0)
			menu.add(submenu);

		menuItem = new JMenuItem(Fun.Convert("Promet po danima - SD"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sd06p04";
        menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem(Fun.Convert("Lista prelaznih konta - SD"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sd06p14";
        menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem(Fun.Convert("Vra\u0107anje temeljnice"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sd06p15";
        menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		// This label is built without Fun.Convert, and actionPerformed compares against the same
		// unconverted text, so both sides stay equal.
		menuItem = new JMenuItem("Preknji\u017eenje");
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sd06p18";
        menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		//config ispisa
		menuItem =
			new JMenuItem(Fun.Convert("Konfiguracija ispisa temeljnice"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		// The item is shown when the code Sd05p01_101 passes here, but actionPerformed checks the
		// code Mp19p01 when it is chosen, so both checks must pass for the program to open.
		par[6] = "Sd05p01_101";
        menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu.add(menuItem);
		
		if (menu.getMenuComponentCount() > 0)
			menuBar.add(menu);

		//-----------------------otvorene stavke
		menu = new JMenu("Otvorene stavke");
		menu.setMnemonic(KeyEvent.VK_K);
		menu.getAccessibleContext().setAccessibleDescription(
				"Otvorene stavke ...");
		menuItem = new JMenuItem(Fun.Convert("Zatvaranje stavaka - SD"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sd05p03";
        menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem =
			new JMenuItem(Fun.Convert("Listanje otvorenih stavaka - SD"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sd06p01";
        menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		//--- IOS-a
		submenu = new JMenu(Fun.Convert("Listanje IOS-a"));
		submenu.setMnemonic(KeyEvent.VK_I);

		menuItem =
			new JMenuItem(Fun.Convert("Ispravak teksta za IOS-e - SD"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sk05p04";
        menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			submenu.add(menuItem);

		menuItem = new JMenuItem(Fun.Convert("Listanje IOS-a - SD"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sd06p07";
        menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			submenu.add(menuItem);

		menuItem = new JMenuItem(Fun.Convert("Listanje IOS-a - II"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sd06p16";
        menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			submenu.add(menuItem);

		menuItem = new JMenuItem(Fun.Convert("Listanje IOS-a - III"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sd06p21";
        menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			submenu.add(menuItem);
             
		//add only if there s soemthing
		if (submenu.getMenuComponentCount() > 0)
			menu.add(submenu);

		menuItem = new JMenuItem(Fun.Convert("Popis obaveza potra`ivanja - SD"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sd06p05";
        menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menu.addSeparator();	

		menuItem = new JMenuItem(Fun.Convert("Otvaranje stavaka po vezi - SD"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sd05p06";
        menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem(Fun.Convert("Otvaranje stavaka po partneru - SD"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sd05p08";
        menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		if (menu.getMenuComponentCount() > 0)
			menuBar.add(menu);

		//-----------------------liste
		
		menu = new JMenu("Liste");
		menu.setMnemonic(KeyEvent.VK_L);
		menu.getAccessibleContext().setAccessibleDescription(
				"Razne liste ...");
		menuItem = new JMenuItem(Fun.Convert("Konto kartice - SD"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sd06p02";
        menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem(Fun.Convert("Konto kartice - SD skraćena"));
		menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
		par[6] = "Sd07p02";        
		menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		// The Liste menu is attached here, and the variable menu still points at it. The next
		// three items (Sd06p13, Sd06p20 and Sd06p19) therefore also go into Liste. Each later add
		// of the same menu to the bar moves it to the end rather than duplicating it, because a
		// Swing component has only one parent.
		if (menu.getMenuComponentCount() > 0)
			menuBar.add(menu);
        
        menuItem = new JMenuItem(Fun.Convert("Spisak prometa poslovnih partnera - SD"));
        menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
        par[6] = "Sd06p13";
        menuItem.setName(par[6]);
        if (Autorizacija.K_Autorizacija(par, v_programi))
            menu.add(menuItem);
        
		if (menu.getMenuComponentCount() > 0)
			menuBar.add(menu);
        
        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija potraživanja od dobavljača"));
        menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
        par[6] = "Sd06p20";
        menuItem.setName(par[6]);
        if (Autorizacija.K_Autorizacija(par, v_programi))
            menu.add(menuItem);
        
		if (menu.getMenuComponentCount() > 0)
			menuBar.add(menu);
		
		
		//----------------------- Brojač
        
        menuItem = new JMenuItem(Fun.Convert("Brojač stavaka"));
        menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
        par[6] = "Sd06p19";
        menuItem.setName(par[6]);
        if (Autorizacija.K_Autorizacija(par, v_programi))
            menu.add(menuItem);
        
        if (menu.getMenuComponentCount() > 0)
            menuBar.add(menu);                
        //-----------------------Ispravci
 		menu = new JMenu("Ispravci");
 		menu.setMnemonic(KeyEvent.VK_I);
 		menu.getAccessibleContext().setAccessibleDescription("Ispravci ...");

 		menuItem = new JMenuItem(Fun.Convert("Ispravak veze, datuma DVO-a"));
 		menuItem.addActionListener(this);
         menuItem.addMouseListener(this);
 		par[6] = "Sd05p05";
 		menuItem.setName(par[6]);
 		if (Autorizacija.K_Autorizacija(par, v_programi))
 			menu.add(menuItem);
         
 		menuItem = new JMenuItem(Fun.Convert("Ispravak datuma knji\u017eenja"));
 		menuItem.addActionListener(this);
         menuItem.addMouseListener(this);
		par[6] = "Sd06p17";
 		menuItem.setName(par[6]);
 		if (Autorizacija.K_Autorizacija(par, v_programi))
 			menu.add(menuItem);
 		
 		menuItem = new JMenuItem(Fun.Convert("Presifriranje partnera"));
 		menuItem.addActionListener(this);
         menuItem.addMouseListener(this);
 		par[6] = "Sd12p01";
 		menuItem.setName(par[6]);
 		if (Autorizacija.K_Autorizacija(par, v_programi))
 			menu.add(menuItem);
 		
 		if (menu.getMenuComponentCount() > 0)
 			menuBar.add(menu);
        
        menu = new JMenu("Obrade");
        menu.setMnemonic(KeyEvent.VK_D);
        menu.getAccessibleContext().setAccessibleDescription("Godišnje obrade ...");

        menuItem = new JMenuItem(Fun.Convert("Prenos po~etnog stanja SD"));
        menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
        par[6] = "Sd11p01";
        menuItem.setName(par[6]);
        if (Autorizacija.K_Autorizacija(par, v_programi))
            menu.add(menuItem);
        
        if (menu.getMenuComponentCount() > 0)
            menuBar.add(menu);
        
		// The bar is returned even if every menu was dropped, in which case it holds no menus.
		return menuBar;
	}

	/**
	 * Returns an opaque BorderLayout panel with a read-only text area of 5 rows by 30 columns,
	 * wrapped in a scroll pane at CENTER; output and scrollPane keep references to both.
	 */
	public Container createContentPane()
	{
		//Create a content pane
		JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.setOpaque(true);

		//Create a scrolled text area
		output = new JTextArea(5, 30);
		output.setEditable(false);
		scrollPane = new JScrollPane(output);
		//Add the text area to the content pane
		contentPane.add(scrollPane, BorderLayout.CENTER);

		return contentPane;
	}

	//---------------ActionListener
	public void actionPerformed(ActionEvent e)
	{
		// Only the JMenuItems built in createMenuBar register this listener, so the cast holds.
		// The item's visible text is handed to the String overload, which picks the program by
		// that text alone.
		JMenuItem source = (JMenuItem) e.getSource();
        String pom = source.getText();
        actionPerformed(pom);
        
	}
	/**
	 * Tests the text in a chain of separate if statements rather than else-if, so every test is
	 * evaluated on each call. On a match it writes the program code into par[6] and runs
	 * Autorizacija.Autorizacija(par). On success it sets wparm[7] to the code and wparm[8] to a
	 * blank, then calls that program's static main; any exception from main is only printed. A
	 * refusal calls Greska, except for the print configuration, which calls Fun.Greska(f1).
	 */
	public void actionPerformed(String pom_menu)
	{
        // A new JMenuItem is created only to carry the text; source.getText() below returns
        // pom_menu unchanged.
        JMenuItem source = new JMenuItem(pom_menu);
        
        // This local par has 25 slots and shadows the field of the same name, so the field par
        // from menu building is left untouched; slot 20 receives the menu text.
        String[] par =
			{
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
					  ""};
        
        par[20] = source.getText();
        
        // Local 17-slot wparm that also shadows the field. It is rebuilt on each call, so slots 7
        // and 8 from an earlier launch never carry over.
        String[] wparm =
			{
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
					  ""};
        
        // The context is reloaded from GlavniMenu's static fields rather than the constructor
        // args. A change made in the main menu after this frame opened therefore reaches the next
        // program launched, and also mousePressed, which reads these same fields.
        w_poduzece = GlavniMenu.w_poduzece;
        w_nivo = GlavniMenu.w_nivo;
        w_skladiste = GlavniMenu.w_skladiste;
        w_trgovina = GlavniMenu.w_trgovina;
        w_godina = GlavniMenu.w_godina;
        w_status = GlavniMenu.w_status;
        w_operater = GlavniMenu.w_operater;
               
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        
        wparm[0] = w_poduzece;
        wparm[1] = w_nivo;
        wparm[2] = w_skladiste;
        wparm[3] = w_trgovina;
        wparm[4] = w_godina;
        wparm[5] = w_status;

        // Worked example for Konto kartice - SD: wparm becomes the six context values, the
        // operator, "Sd06p02", " " and eight empty strings, and Sd06p02.main receives that array.
        wparm[6] = w_operater;

		aprg = new Autorizacija();

		// After parent.zatvaraj() the method does not return, so the remaining tests still run
		// against the same text.
		if (source.getText().equals("Izlaz"))
		{	
			parent.zatvaraj();
		}
		if (source.getText().equals(Fun.Convert("Kontni plan saldakonti")))
		{
			par[6] = "Sk02p01";
			// A visible item can still be refused here, because this call makes its own check,
			// separate from the K_Autorizacija check that decided whether the item was shown.
			if (Autorizacija.Autorizacija(par))
				try
				{
					wparm[7] = "Sk02p01";
					wparm[8] = " ";
					Sk02p01.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Greska();
		}
		
		if (source.getText().equals(Fun.Convert("Simboli")))
		{
			par[6] = "Sk03p01";
			if (Autorizacija.Autorizacija(par))
				try
				{
					wparm[7] = "Sk03p01";
					wparm[8] = " ";
					Sk03p01.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Greska();
		}

		if (source.getText().equals(Fun.Convert("Indikatori")))
		{
			par[6] = "Sk03p02";
			if (Autorizacija.Autorizacija(par))
				try
				{
					wparm[7] = "Sk03p02";
					wparm[8] = " ";
					Sk03p02.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Greska();
		}
		
		if (source.getText().equals(Fun.Convert("Podaci za automatiku SK-SD za OJ")))
		{
			par[6] = "Li01p05";
			if (Autorizacija.Autorizacija(par))
				try
				{
					wparm[7] = "Li01p05";
					wparm[8] = " ";
					Li01p05.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Greska();
		}
		
		if (source.getText().equals(Fun.Convert("Indikatori knjiženja VP/URA u SK ")))
		{
			par[6] = "Sk03p03";
			if (Autorizacija.Autorizacija(par))				
			try
				{
					wparm[7] = "Sk03p03";
					wparm[8] = " ";
					Sk03p03.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Greska();
		}
		//------------temeljnica
		if (source.getText().equals(Fun.Convert("Unos temeljnice - SD")))
		{
			par[6] = "Sd05p01";
			if (Autorizacija.Autorizacija(par))
				try
				{
					wparm[7] = "Sd05p01";
					wparm[8] = " ";
					Sd05p01.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Greska();
		}
		
		if (source.getText().equals(Fun.Convert("Fleksibilan prihvat zadu`enja")))
		{
			par[6] = "Sd10p01";
			if (Autorizacija.Autorizacija(par))
				try
				{
					wparm[7] = "Sd10p01";
					wparm[8] = " ";
					Sd10p01.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Greska();
		}

		if (source.getText().equals(Fun.Convert("Fleksibilan prihvat zadu\u017eenja po broju Uf-e")))
		{
			par[6] = "Sd10p03";
			if (Autorizacija.Autorizacija(par))
				try
				{
					wparm[7] = "Sd10p03";
					wparm[8] = " ";
					Sd10p03.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Greska();
		}
		
		if (source.getText().equals(Fun.Convert("Fleksibilan prihvat uplata")))
		{
			par[6] = "Sd10p02";
			if (Autorizacija.Autorizacija(par))
				try
				{
					wparm[7] = "Sd10p02";
					wparm[8] = " ";
					Sd10p02.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Greska();
		}
		
		if (source.getText().equals(Fun.Convert("Prijenos zadu`enja - SD")))
		{
			par[6] = "Sd09p02";
			if (Autorizacija.Autorizacija(par))
				try
				{
					wparm[7] = "Sd09p02";
					wparm[8] = " ";
					Sd09p02.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Greska();
		}

		if (source.getText().equals(Fun.Convert("Prijenos uplata - SD")))
		{
			par[6] = "Sd09p01";
			if (Autorizacija.Autorizacija(par))
				try
				{
					wparm[7] = "Sd09p01";
					wparm[8] = " ";
					Sd09p01.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Greska();
		}

		if (source.getText().equals(Fun.Convert("Dnevnik knji`enja - SD")))
		{
			par[6] = "Sd06p12";
			if (Autorizacija.Autorizacija(par))				
			try
				{
					wparm[7] = "Sd06p12";
					wparm[8] = " ";
					Sd06p12.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Greska();
		}
				

		if (source.getText().equals(Fun.Convert("Temeljnice iz dnevnika - SD")))
		{
			par[6] = "Sd06p03";
			if (Autorizacija.Autorizacija(par))
				try
				{
					wparm[7] = "Sd06p03";
					wparm[8] = " ";
					Sd06p03.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else 
                Greska();
		}

		if (source.getText().equals(Fun.Convert("Temeljnice po danima - SD")))
		{
			par[6] = "Sd06p11";
			if (Autorizacija.Autorizacija(par))
				try
				{
					wparm[7] = "Sd06p11";
					wparm[8] = " ";
					Sd06p11.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Greska();
		}
		
		if (source.getText().equals(Fun.Convert("Promet po danima - SD")))
		{
			par[6] = "Sd06p04";
			if (Autorizacija.Autorizacija(par))
				try
				{
					wparm[7] = "Sd06p04";
					wparm[8] = " ";
					Sd06p04.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Greska();
		}
		if (source.getText().equals(Fun.Convert("Lista prelaznih konta - SD")))
		{
			par[6] = "Sd06p14";
			if (Autorizacija.Autorizacija(par))
				try
				{
					wparm[7] = "Sd06p14";
					wparm[8] = " ";
					Sd06p14.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Greska();
		}
		if (source.getText().equals(Fun.Convert("Vra\u0107anje temeljnice")))
		{
			par[6] = "Sd06p15";
			if (Autorizacija.Autorizacija(par))
				try
				{
					wparm[7] = "Sd06p15";
					wparm[8] = " ";
					Sd06p15.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Greska();
		}
		if (source.getText().equals("Preknji\u017eenje"))
		{
			par[6] = "Sd06p18";
			if (Autorizacija.Autorizacija(par))
				try
				{
					wparm[7] = "Sd06p18";
					wparm[8] = " ";
					Sd06p18.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Greska();
		}
		
		// This branch matches the literal label without Fun.Convert. Authorization uses the code
		// Mp19p01, and Mp19p01.main receives "Sd05p01_101" in wparm[7] and "unosa temeljnice" in
		// wparm[8] instead of the blank the other branches pass.
		if (source.getText().equals("Konfiguracija ispisa temeljnice"))
		{			
			par[6] = "Mp19p01";
			if (Autorizacija.Autorizacija(par))
				try
				{
					wparm[7] = "Sd05p01_101";
					wparm[8] = "unosa temeljnice";
					Mp19p01.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Fun.Greska(f1);
		}		

		//zatvaranje
		if (source.getText().equals(Fun.Convert("Zatvaranje stavaka - SD")))
		{
			par[6] = "Sd05p03";
			if (Autorizacija.Autorizacija(par))
				try
				{
					wparm[7] = "Sd05p03";
					wparm[8] = " ";
					Sd05p03.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Greska();
		}
		
		if (source.getText().equals(Fun.Convert("Listanje otvorenih stavaka - SD")))
		{
			par[6] = "Sd06p01";
			if (Autorizacija.Autorizacija(par))
				try
				{
					wparm[7] = "Sd06p01";
					wparm[8] = " ";
					Sd06p01.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Greska();
		}

		if (source.getText().equals(Fun.Convert("Ispravak teksta za IOS-e - SD")))
		{
			// Authorization is checked for Sk05p04, while the program receives "Sd06p07", the code
			// of the IOS listing, in wparm[7].
			par[6] = "Sk05p04";
			if (Autorizacija.Autorizacija(par))
				try
				{
					wparm[7] = "Sd06p07";
					wparm[8] = " ";
					Sk05p04.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Greska();
		}
		
		if (source.getText().equals(Fun.Convert("Listanje IOS-a - SD")))
		{
			par[6] = "Sd06p07";
			if (Autorizacija.Autorizacija(par))
				try
				{
					wparm[7] = "Sd06p07";
					wparm[8] = " ";
					Sd06p07.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Greska();
		}
		
		if (source.getText().equals(Fun.Convert("Listanje IOS-a - II")))
        {
            par[6] = "Sd06p16"; 
            if (Autorizacija.Autorizacija(par))
                try
                {
                    wparm[7] = "Sd06p16";
                    wparm[8] = " ";
                    Sd06p16.main(wparm);
                } catch (Exception ep)
            {
                ep.printStackTrace();
            }
            else 
                Greska();
        }
        
		if (source.getText().equals(Fun.Convert("Ispravak teksta za IOS-e - SD III")))
        {
            par[6] = "Sk05p04";
            if (Autorizacija.Autorizacija(par))
                try
                {
                    wparm[7] = "Sd06p21";
                    wparm[8] = " ";
                    Sk05p04.main(wparm);
                } catch (Exception ep)
            {
                ep.printStackTrace();
            }
            else Greska();
        }
        
		if (source.getText().equals(Fun.Convert("Listanje IOS-a - III")))
        {
            par[6] = "Sd06p21"; 
            if (Autorizacija.Autorizacija(par))
                try
                {
                    wparm[7] = "Sd06p21";
                    wparm[8] = " ";
                    Sd06p21.main(wparm);
                } catch (Exception ep)
            {
                ep.printStackTrace();
            }
            else 
                Greska();
        }               
        
		if (source.getText().equals(Fun.Convert("Popis obaveza potra`ivanja - SD")))
		{
			par[6] = "Sd06p05";
			if (Autorizacija.Autorizacija(par))				
			try
				{
					wparm[7] = "Sd06p05";
					wparm[8] = " ";
					Sd06p05.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else 
                Greska();
		}
        
		if (source.getText().equals(Fun.Convert("Otvaranje stavaka po vezi - SD")))
		{
			par[6] = "Sd05p06";
			if (Autorizacija.Autorizacija(par))
				try
				{
					wparm[7] = "Sd05p06";
					wparm[8] = " ";
					Sd05p06.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Greska();
		}

		if (source.getText().equals(Fun.Convert("Otvaranje stavaka po partneru - SD")))
		{
			par[6] = "Sd05p08";
			if (Autorizacija.Autorizacija(par))				
			try
				{
					wparm[7] = "Sd05p08";
					wparm[8] = " ";
					Sd05p08.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Greska();
		}		
		if (source.getText().equals(Fun.Convert("Konto kartice - SD")))
		{
			par[6] = "Sd06p02";
			if (Autorizacija.Autorizacija(par))
				try
				{
					wparm[7] = "Sd06p02";
					wparm[8] = " ";
					Sd06p02.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Greska();
		}
		if (source.getText().equals(Fun.Convert("Konto kartice - SD skra\u0107ena")))
		{
			par[6] = "Sd07p02";
			if (Autorizacija.Autorizacija(par))				
			try
				{
					wparm[7] = "Sd07p02";
					wparm[8] = " ";
					Sd07p02.main(wparm);
				} catch (Exception ep)
			{
				ep.printStackTrace();
			}
			else Greska();
		}
       
        if (source.getText().equals(Fun.Convert("Spisak prometa poslovnih partnera - SD")))
        {
            par[6] = "Sd06p13";
            if (Autorizacija.Autorizacija(par))
                try
                {
                    wparm[7] = "Sd06p13";
                    wparm[8] = " ";
                    Sd06p13.main(wparm);
                } catch (Exception ep)
            {
                ep.printStackTrace();
            }
            else Greska();
        }
        
        if (source.getText().equals(Fun.Convert("Rekapitulacija potraživanja od dobavljača")))
        {
            par[6] = "Sd06p20";
            if (Autorizacija.Autorizacija(par))
                try
                {
                    wparm[7] = "Sd06p20";
                    wparm[8] = " ";
                    Sd06p20.main(wparm);
                } catch (Exception ep)
            {
                ep.printStackTrace();
            }
            else Greska();
        }
        
        if (source.getText().equals(Fun.Convert("Brojač stavaka")))
        {
            par[6] = "Sd06p19";
            if (Autorizacija.Autorizacija(par))
                try
                {
                    wparm[7] = "Sd06p19";
                    wparm[8] = " ";
                    Sd06p19.main(wparm);
                } catch (Exception ep)
            {
                ep.printStackTrace();
            }
            else Greska();
        }
        
        if (source.getText().equals(Fun.Convert("Ispravak veze, datuma DVO-a")))
 		{
 			par[6] = "Sd05p05";
 			if (Autorizacija.Autorizacija(par))
 				try
 				{
 					wparm[7] = "Sd05p05";
 					wparm[8] = " ";
 					Sd05p05.main(wparm);
 				} catch (Exception ep)
 			{
 				ep.printStackTrace();
 			}
 			else Greska();
 		}
        if (source.getText().equals(Fun.Convert("Ispravak datuma knji\u017eenja")))
 		{
 			par[6] = "Sd06p17";
 			if (Autorizacija.Autorizacija(par))
 				try
 				{
 					wparm[7] = "Sd06p17";
 					wparm[8] = " ";
 					Sd06p17.main(wparm);
 				} catch (Exception ep)
 			{
 				ep.printStackTrace();
 			}
 			else Greska();
 		}
 		
        if (source.getText().equals(Fun.Convert("Presifriranje partnera")))
 		{
 			par[6] = "Sd12p01";
 			if (Autorizacija.Autorizacija(par))
 				try
 				{
 					wparm[7] = "Sd12p01";
 					wparm[8] = " ";
 					Sd12p01.main(wparm);
 				} catch (Exception ep)
 			{
 				ep.printStackTrace();
 			}
 			else Greska();
 		}
        if (source.getText().equals(Fun.Convert("Prenos po~etnog stanja SD")))
        {
            par[6] = "Sd11p01";
            if (Autorizacija.Autorizacija(par))
                try
                {
                    wparm[7] = "Sd11p01";
                    wparm[8] = " ";
                    Sd11p01.main(wparm);
                } catch (Exception ep)
            {
                ep.printStackTrace();
            }
            else Greska();
        }   
}
	
	//---------------------------------------------------------------promjena operatera
	public boolean Perform_PromjenaOp()
	{
		// Uses the field par, whose slots 0 to 5 were filled by createMenuBar; slot 6 is set to
		// "PromjenaOp", replacing the last menu code left there.
		par[6] = "PromjenaOp";
		if (Autorizacija.Autorizacija(par))
		{
			try
			{
				// The parent menu is hidden before PromjenaOp.main receives it, and it is shown
				// again here only if that call throws; after a normal return this method leaves it
				// hidden.
				parent.setVisible(false);
				PromjenaOp.main(parent);

			} catch (Exception ep)
			{
				ep.printStackTrace();
				parent.setVisible(true);
			}
		} else
		{
			Greska();
		}

		// Returns true whether the change was allowed, refused or failed.
		return true;

	}

	//---------------ItemListener
	public void itemStateChanged(ItemEvent e)

	{
	}
	/**
	 * The class name is returned without its package, for example "hr.obradex.test.Sd_menu"
	 * gives "Sd_menu". A name with no dot gives lastIndexOf -1, so the full name is returned
	 * unchanged.
	 */
	protected String getClassName(Object o)
	{
		String classString = o.getClass().getName();
		int dotIndex = classString.lastIndexOf(".");
		return classString.substring(dotIndex + 1);
	}
	 
	/**
	 * Shows a modal warning that the operator is not authorized. The option pane sits inside a
	 * JDialog owned by f1, and a property listener hides the dialog once the pane's value changes,
	 * which happens when its button is pressed. The setVisible(true) call at the end blocks until
	 * then.
	 */
	private void Greska()
	{
		//Create the JOptionPane.
		JOptionPane optionPane =
					  new JOptionPane(
						  "Niste autorizirani da \n"
						  + "pristupite programu!\n",
						  JOptionPane.WARNING_MESSAGE,
						  JOptionPane.DEFAULT_OPTION);
		// The icon path is relative, so ImageIcon resolves it against the working directory.
		optionPane.setIcon(new ImageIcon("resources/STOP.gif"));

		//Create the JDialog with that JOptionPane.
		final JDialog dialog =
						 new JDialog(
							 f1,
							 Fun.Convert("Gre{ka!!!"),
							 true);
		
		optionPane.addPropertyChangeListener(new PropertyChangeListener()
		{

			public void propertyChange(PropertyChangeEvent e)
			{
				String prop = e.getPropertyName();

				// Reacts only to the value property of this pane, and only while the dialog is
				// showing, so other property changes and late events leave the dialog alone.
				if (dialog.isVisible()
								&& (e.getSource() == optionPane)
								&& (JOptionPane.VALUE_PROPERTY.equals(prop)))
				{
					dialog.setVisible(false);
				}

			}
		}
		);
		dialog.setContentPane(optionPane);
		// The window's close button does nothing, so only the pane's own button, through the
		// listener above, can dismiss the dialog.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
	}
    
    /**
     * Empty MouseListener methods; only mousePressed has behavior.
     */
    public void mouseClicked(MouseEvent e) {

    }

    @Override
    public void mouseEntered(MouseEvent arg0) {
        
    }

    @Override
    public void mouseExited(MouseEvent arg0) {
        
    }

    @Override
    public void mouseReleased(MouseEvent arg0) {
        
    }
    
    @Override
    public void mousePressed(MouseEvent e)
    {
        
       // getButton() returns 1 for the left button, so this branch takes the middle button (2),
       // the right button (3) and any higher-numbered ones.
       if(e.getButton()> 1)
       {
       //---------------desna tipka         
           JMenuItem source = (JMenuItem)(e.getSource());
           // Every item built in createMenuBar registered this listener, so the source is a
           // JMenuItem, and its text identifies the pressed entry.
           String pom = source.getText();
           Fun.MyDebug("----desna tipka =" + pom);

           // A 14-slot local par, separate from the field; slots 0 to 5 carry the context and slot
           // 10 the operator.
           String[] par =
           {
                   "",
                   "",
                   "",
                   "",
                   "",
                   "",
                   "",
                   "",
                   "",
                   "",
                   "",
                   "",
                   "",
                   "",
                      };
           
           par[10] = w_operater;
           par[0] = w_poduzece;
           par[1] = w_nivo;
           par[2] = w_skladiste;
           par[3] = w_trgovina;
           par[4] = w_godina;
           par[5] = w_status;

           par[6] = "Ka18p01_1";
           try
           {           
            // Slot 6 ends up holding the operator rather than a program code; slot 7 gets the menu
            // id from args[7], or "" if there was none, and slot 8 gets the item text.
            par[6] = w_operater; 
            
            par[7] = w_menu_id;
            par[8] = pom;

            // Ka18p01_1 is built with two null arguments and disposed as soon as its constructor
            // returns; the parent's refresh_main runs next.
            Ka18p01_1 m = new Ka18p01_1(par, null, null); 
            m.dispose();
            // osvježavanje glavne forme
            parent.refresh_main();
               

           } catch (Exception ep)
           {
               // A failure in Ka18p01_1 or in the refresh is only printed, and this frame stays
               // open.
               ep.printStackTrace();
           }
           
                  
       }
       else
       if(e.getButton()==1)
       {
       //---------------lijeva tipka 
           Fun.MyDebug("----ljeva tipka ");
       }
      
        
    }

	/**
	 * Not a JVM entry point, since it takes three parameters. Callers pass the context args, the
	 * parent GlavniMenu and the program list, and the frame is made visible right after
	 * construction.
	 */
	public static void main(String[] args, GlavniMenu prnt, Vector p_programi)
	{
		Sd_menu frame = new Sd_menu(args, prnt, p_programi);
		frame.setVisible(true);

	}
}
