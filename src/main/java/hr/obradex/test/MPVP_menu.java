/*
 * Builds one tab's menu bar of master-data and retail programs, and starts the chosen program when
 * an item is used. createMenuBar adds each item only when K_Autorizacija finds its program code in
 * the rights list given to the constructor, and it drops submenus left empty. A click reaches
 * actionPerformed(String), which reloads the session from GlavniMenuMPVP's static fields and
 * checks the right again with Autorizacija.Autorizacija. It then runs the program's main with the
 * session array, or shows a modal warning. Pressing an item with a mouse button other than the
 * left passes the item text to Ka18p01_1 and refreshes the parent window.
 */
package hr.obradex.test;

import hr.obradex.li.li01p02.Li01p02;
import hr.obradex.li.li01p03.Li01p03;
import hr.obradex.li.li01p04.Li01p04;
import hr.obradex.mpvp.mp01p01.Mp01p01;
import hr.obradex.mpvp.mp02p01.Mp02p01;
import hr.obradex.mpvp.mp03p01.Mp03p01;
import hr.obradex.mpvp.mp05p01.Mp05p01;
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
import hr.obradex.mpvp.mp17p01.Mp17p01;
import hr.obradex.mpvp.mp18p01.Mp18p01;
import hr.obradex.mpvp.mp19p01.Mp19p01;
import hr.obradex.mpvp.mp20p01.Mp20p01;
import hr.obradex.mpvp.mp21p01.Mp21p01;
import hr.obradex.mpvp.mp23p01.Mp23p01;
import hr.obradex.mpvp.mp24p01.Mp24p01;
import hr.obradex.mpvp.mp25p01.Mp25p01;
import hr.obradex.mpvp.mp26p01.Mp26p01;
import hr.obradex.mpvp.mp27p01.Mp27p01;
import hr.obradex.mpvp.mp30p01.Mp30p01;
import hr.obradex.mpvp.mp30p01.Mp30p01_10;
import hr.obradex.mpvp.mp31p01.Mp31p01;
import hr.obradex.mpvp.mp32p01.Mp32p01;
import hr.obradex.mpvp.mp32p01.Mp32p01_14;
import hr.obradex.mpvp.mp34p01.Mp34p01_1b;
import hr.obradex.mpvp.mp34p01.Mp34p01_30b;
import hr.obradex.mpvp.mp34p01.Mp34p01_3b;
import hr.obradex.mpvp.mp34p01.Mp34p02_1;
import hr.obradex.mpvp.mp35p01.Mp35p01_30;
import hr.obradex.mpvp.mp36p01.Mp36p01;
import hr.obradex.mpvp.mp37p01.Mp37p01_1;
import hr.obradex.mpvp.mp37p01.Mp37p01_3;
import hr.obradex.mpvp.mp39p01.Mp39p02_4;
import hr.obradex.mpvp.vp01p01.Vp01p01;
import hr.obradex.mpvp.vp01p02.Vp01p02;
import hr.obradex.mpvp.vp03p10.Vp03p10;
import hr.obradex.test.desktop.Ka18p01_1;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Retail tab ("0-Maloprodaja") of GlavniMenuMPVP: the master data and retail menus of the mpvp menu
 * Maticni as a menu bar, in the form of the wholesale tab Vp_menu of GlavniMenu.
 */
public class MPVP_menu extends MyJFrame implements ActionListener, ItemListener, MouseListener {
	private static final long serialVersionUID = 1L;
	public String w_prghelp = "Menu";
	/**
	 * Session values, set from args by the constructor and by createMenuBar, then reloaded from
	 * GlavniMenuMPVP on every action.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	/**
	 * Settings read from IniXml in the constructor; each is "N/A" when its key is absent.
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
	public Connection con;
	public int wbrojac = 0;
	protected JLabel poruka;
	MPVP_menu f1;
	/**
	 * Main window that receives zatvaraj on Izlaz and refresh_main after a mouse press; it must be
	 * non-null for both.
	 */
	GlavniMenuMPVP parent;

	/**
	 * Authorization key for both kinds of check: slots 0-5 hold the session, and slot 6 holds a
	 * program code that each item or action overwrites before its check.
	 */
	public String[] par = { "" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" };
	public Autorizacija aprg;
	/**
	 * Arguments for programs started by the Perform_ methods. Slots 0-6 hold the session, and
	 * slots 7 and 8 hold extra values for Mp19p01 and Mp21p01 that stay set after such a call.
	 */
	public String[] wparm = { "" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"","" ,"" ,"" };
	/**
	 * Rights list from the main window, read only by the K_Autorizacija checks while the menu is
	 * built.
	 */
	public Vector v_programi = null;
	/**
	 * Identifier from args[7], sent along with the item text on a mouse press. It stays empty when
	 * args has no eighth element, since that failure is swallowed.
	 */
	String w_menu_id = "";

	/**
	 * Requires args to have at least seven elements. It also reloads the settings and keeps the
	 * rights list that createMenuBar checks against.
	 */
	public MPVP_menu(String[] args, GlavniMenuMPVP prnt, Vector p_programi) {
		super.setTitle("Primjer Softver d.o.o.");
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

		// procitaj path od xml file-a
		try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
		// Read after IniXml.IniXml(), whose failure is only printed, so these reads happen even
		// when loading failed.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		logopath = IniXml.opcije.get("logoFileMaticni", "N/A");

		v_programi = p_programi;
	}

	/**
	 * Creates menubar: the items of the "Matični" and "Maloprodaja" menus of the mpvp menu (Maticni), each shown only
	 * when its program is authorised.
	 */
	public JMenuBar createMenuBar(String args[]) {
		// The session from args replaces the constructor's values. par gets only slots 0-5,
		// because slot 6 is set for each item below.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		par[0] = args[0];
		par[1] = args[1];
		par[2] = args[2];
		par[3] = args[3];
		par[4] = args[4];
		par[5] = args[5];

		wparm[0] = args[0];
		wparm[1] = args[1];
		wparm[2] = args[2];
		wparm[3] = args[3];
		wparm[4] = args[4];
		wparm[5] = args[5];
		wparm[6] = args[6];

		aprg = new Autorizacija();
		// id menu po kojem se utvrdjuje tko je koji
		try {	w_menu_id = args[7]; } catch (Exception ex) { };

		// The bar holds at most two menus, Matični and Maloprodaja. submenu is reused for each
		// group and is attached only when it ends up non-empty.
		JMenuBar menuBar = new JMenuBar();
		JMenu menu;
		JMenu submenu = null;
		JMenuItem menuItem;


		// ------------------Matični------------------
		menu = new JMenu("Matični");
		menu.setMnemonic(KeyEvent.VK_M);

		submenu = new JMenu("Artikli");

		// Each item listens for clicks and mouse presses and carries its program code as its
		// component name. It is added only if K_Autorizacija approves par with that code against
		// v_programi.
		menuItem = new JMenuItem("Artikli");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp21p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Robne grupe");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp18p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Konfiguracija unosa artikala");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp19p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		// A submenu is attached only when at least one of its items passed, so a user without
		// those rights sees no empty group.
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}

		menuItem = new JMenuItem("Programi");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp01p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		menuItem = new JMenuItem("Operateri");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp02p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		menuItem = new JMenuItem("Skladišta");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp03p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		// The submenu and its first item share the text Poduzeća. Only the item has an action
		// listener, so actionPerformed matches the item.
		submenu = new JMenu("Poduzeća");

		menuItem = new JMenuItem("Poduzeća");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp05p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Org. jedinice");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Li01p02"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}

		// A group with a single item; it still disappears when Mp06p01 is not granted.
		submenu = new JMenu("Porezi");

		menuItem = new JMenuItem("Porezne stope");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp06p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}

		menuItem = new JMenuItem("Vrste plaćanja");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp07p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		// Three levels of regional data (Mp09p01, Mp10p01, Mp11p01), each gated on its own code.
		submenu = new JMenu("Županije,općine,...");

		menuItem = new JMenuItem("Županije");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp09p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Općine");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp10p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Mjesta");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp11p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}

		menuItem = new JMenuItem("Partneri");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp08p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		// The two items check Mp13p01 and Mp12p01 in that order, so a user may see only one of
		// them.
		submenu = new JMenu("Brojevi dokumenata");

		menuItem = new JMenuItem("Brojevi dokumenata");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp13p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Vrste dokumenta");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp12p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}

		menuItem = new JMenuItem("Trgovine");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp14p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		menuItem = new JMenuItem("Vrste prometa");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp16p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		// Groups Mp20p01 with Mp08p01_7. The latter's text, "Promjena šifre partnera", is what
		// actionPerformed matches to start it.
		submenu = new JMenu("Konfiguracija");

		menuItem = new JMenuItem("Unos CHK-ova");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp20p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Promjena šifre partnera");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp08p01_7"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}

		// The items from here to Ugovori VP use Vp and Li program codes but are gated like the
		// rest, by par[6] against v_programi.
		menuItem = new JMenuItem("Valute");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp01p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		menuItem = new JMenuItem("Tečajna lista");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp01p02"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		menuItem = new JMenuItem("Matični o virmanima");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Li01p03"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		menuItem = new JMenuItem("Tipovi virmana");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Li01p04"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		menuItem = new JMenuItem("Ugovori VP");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp03p10"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		// A separator is added only when other items precede it, so it never opens an otherwise
		// empty menu.
		if (menu.getMenuComponentCount() > 0) {
			menu.addSeparator();
		}
		// Izlaz is added without a rights check or the mouse listener. The Matični menu is
		// therefore never empty and is always added to the bar.
		menuItem = new JMenuItem("Izlaz");
		menuItem.setMnemonic(KeyEvent.VK_I);
		menuItem.addActionListener(this);
		menu.add(menuItem);

		if (menu.getMenuComponentCount() > 0) {
			menuBar.add(menu);
		}

		// ------------------Maloprodaja------------------
		menu = new JMenu("Maloprodaja");
		menu.setMnemonic(KeyEvent.VK_N);

		menuItem = new JMenuItem("Prijemni list");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp25p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		submenu = new JMenu("Konfiguracija primke");

		// Mp19p01 is gated for four items here and in other groups under different labels.
		// actionPerformed tells them apart by their text and passes a different target in xx[7]
		// and xx[8].
		menuItem = new JMenuItem("Konfiguracija unosa primke");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp19p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Konfiguracija kalkulacija");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp24p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Vrste kalkulacija");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp23p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Konfiguracija štampe primke");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp19p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}

		// Mp26p01 and Mp27p01 are each checked on their own code, so either may appear alone.
		submenu = new JMenu("Rekapitulacije");

		menuItem = new JMenuItem("Rekapitulacija primki");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp26p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Rekapitulacija primki po vr.prom");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp27p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}

		// The only item in this group is gated on Mp19p01, so the group shows exactly when the
		// other Mp19p01 items do.
		submenu = new JMenu("Knjiga popisa");

		menuItem = new JMenuItem("Konfiguracija knjige popisa");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp19p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}

		submenu = new JMenu("Inventura");

		menuItem = new JMenuItem("Inventura");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp30p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		// The check and the component name use Mp39p02, while the action branch starts Mp39p02_4
		// under that same right.
		menuItem = new JMenuItem("Inventurni elaborat MP");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp39p02"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Konfiguracija unosa inventure");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp19p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Punjenje inventure u stanje zaliha");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp30p01_10"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}

		submenu = new JMenu("Zapisnik o promijeni cijena");

		menuItem = new JMenuItem("Zapisnik o promijeni cijena");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp31p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}

		// Mp32p01 and Mp32p01_14 are separate rights, so the price list and its card can be
		// granted independently.
		submenu = new JMenu("Cijenici");

		menuItem = new JMenuItem("Cijenik");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp32p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Kartica cijene");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp32p01_14"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}

		// Four transfer programs, each gated on its own code ending in b or _1.
		submenu = new JMenu("Prijenosi");

		menuItem = new JMenuItem("Prijenos cijena na kase");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp34p01_3b"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Prijenos cijena na kase - karakter");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp34p01_30b"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Zapisnik sa kase");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp34p02_1"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Prihvat Z-obračuna");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp34p01_1b"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}

		// A single item group for Mp35p01_30.
		submenu = new JMenu("Rekapitulacije prometa");

		menuItem = new JMenuItem("Unos dnevnog prometa po artiklima");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp35p01_30"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}

		submenu = new JMenu("Sređivanje podataka");

		menuItem = new JMenuItem("Sređivanje zaliha");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp36p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}

		// Two stock cards, Mp37p01_1 and Mp37p01_3, each gated on its own code.
		submenu = new JMenu("Razne liste");

		menuItem = new JMenuItem("Robna kartica");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp37p01_1"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Robna kartica za partnera");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp37p01_3"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}

		// Unlike Matični, Maloprodaja has no unconditional item, so it is left off the bar when
		// the user holds none of its rights.
		if (menu.getMenuComponentCount() > 0) {
			menuBar.add(menu);
		}

		return menuBar;
	}

	// Listen to events from the menu items.
	public void actionPerformed(ActionEvent e) {
		// Only menu items register this listener, so the cast holds. The visible text is the key
		// for the dispatch below, so every label in createMenuBar must match its string there
		// exactly.
		JMenuItem source = (JMenuItem) e.getSource();
		String pom = source.getText();
		actionPerformed(pom);
	}

	/**
	 * Starts the program of the menu item with this text, with the session of GlavniMenuMPVP
	 * (as the mpvp menu Maticni starts it).
	 */
	public void actionPerformed(String pom_menu) {
		// A temporary item only carries the text, so the comparisons below read from it as from
		// the real source.
		JMenuItem source = new JMenuItem(pom_menu);

		// The local par and xx shadow the fields. par takes each branch's program code for the
		// check, and xx is passed to main as its arguments.
		String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
		String[] xx = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

		// The session is re-read from GlavniMenuMPVP at click time, so programs get its current
		// values rather than those given to createMenuBar.
		w_poduzece = GlavniMenuMPVP.w_poduzece;
		w_nivo = GlavniMenuMPVP.w_nivo;
		w_skladiste = GlavniMenuMPVP.w_skladiste;
		w_trgovina = GlavniMenuMPVP.w_trgovina;
		w_godina = GlavniMenuMPVP.w_godina;
		w_status = GlavniMenuMPVP.w_status;
		w_operater = GlavniMenuMPVP.w_operater;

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
		// the Perform_ methods use the fields
		for (int i = 0; i < 6; i++) { this.par[i] = par[i]; this.wparm[i] = xx[i]; }
		// this.par[6] is not copied and keeps the code of the last Perform_ check, which each
		// Perform_ method overwrites anyway.
		this.wparm[6] = w_operater;

		aprg = new Autorizacija();

		// The branches are separate ifs, but each text matches exactly one, so at most one program
		// starts per call. Izlaz skips every check and only calls parent.zatvaraj.
		if (source.getText().equals("Izlaz")) {
			parent.zatvaraj();
		}

		// These six items go through Perform_ methods, which use the fields this.par and
		// this.wparm set just above, not the local arrays.
		if (source.getText().equals("Artikli")) {
			Perform_Mp21p01();
		}

		if (source.getText().equals("Robne grupe")) {
			Perform_Mp18p01();
		}

		if (source.getText().equals("Konfiguracija unosa artikala")) {
			Perform_Mp19p01_Mp21p01();
		}

		if (source.getText().equals("Programi")) {
			Perform_Mp01p01();
		}

		if (source.getText().equals("Operateri")) {
			Perform_Mp02p01();
		}

		if (source.getText().equals("Skladišta")) {
			Perform_Mp03p01();
		}

		if (source.getText().equals("Poduzeća")) {
			Perform_Mp05p01();
		}

		// The pattern for the remaining branches: put the code in par[6] and check again with
		// Autorizacija.Autorizacija, since rights may differ from when the menu was built. If
		// allowed, run main with xx, printing any exception so the menu stays usable; if refused,
		// show Greska.
		if (source.getText().equals("Org. jedinice")) {
			par[6] = "Li01p02";
			if (Autorizacija.Autorizacija(par)) {			
				try {
					Li01p02.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText().equals("Porezne stope")) {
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

		if (source.getText().equals("Vrste plaćanja")) {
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

		if (source.getText().equals("Županije")) {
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

		if (source.getText().equals("Općine")) {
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

		if (source.getText().equals("Mjesta")) {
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

		if (source.getText().equals("Partneri")) {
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

		if (source.getText().equals("Brojevi dokumenata")) {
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

		if (source.getText().equals("Vrste dokumenta")) {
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

		if (source.getText().equals("Trgovine")) {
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

		if (source.getText().equals("Vrste prometa")) {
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

		if (source.getText().equals("Unos CHK-ova")) {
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

		// The rights code and the started class are both Mp08p01_7, separate from the Partneri
		// right Mp08p01.
		if (source.getText().equals("Promjena šifre partnera")) {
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

		// Valute and Tečajna lista check and start Vp01p01 and Vp01p02 with the same session array
		// as the retail programs.
		if (source.getText().equals("Valute")) {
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

		if (source.getText().equals("Tečajna lista")) {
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

		if (source.getText().equals("Matični o virmanima")) {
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

		if (source.getText().equals("Tipovi virmana")) {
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

		if (source.getText().equals("Ugovori VP")) {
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

		// Mp25p01 gets only the session; xx[7] and xx[8] stay empty.
		if (source.getText().equals("Prijemni list")) {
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

		// xx[7] and xx[8] tell Mp19p01 which program's configuration to edit and give it a label
		// text; here the target is Mp25p01.
		if (source.getText().equals("Konfiguracija unosa primke")) {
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

		if (source.getText().equals("Konfiguracija kalkulacija")) {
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

		if (source.getText().equals("Vrste kalkulacija")) {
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

		if (source.getText().equals("Konfiguracija štampe primke")) {
			par[6] = "Mp19p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					// The same program as the previous configuration branch, with target
					// Mp25p01_4. The label uses a Unicode escape for š, so the text is independent
					// of the file encoding.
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

		// The two summaries are checked and started under the same code each.
		if (source.getText().equals("Rekapitulacija primki")) {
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

		if (source.getText().equals("Rekapitulacija primki po vr.prom")) {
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

		if (source.getText().equals("Konfiguracija knjige popisa")) {
			par[6] = "Mp19p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					// Target Mp29p01, with a label that has no trailing space, unlike the other
					// Mp19p01 labels.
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

		if (source.getText().equals("Inventura")) {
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

		if (source.getText().equals("Inventurni elaborat MP")) {
			par[6] = "Mp39p02";
			
			// The check uses Mp39p02, but the class started is Mp39p02_4.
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

		if (source.getText().equals("Konfiguracija unosa inventure")) {
			par[6] = "Mp19p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					// Target Mp30p01, the program started by the Inventura branch.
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

		if (source.getText().equals("Punjenje inventure u stanje zaliha")) {
			par[6] = "Mp30p01_10";
			if (Autorizacija.Autorizacija(par)) {
				try {
					// The program gets its own code in xx[7] and an empty xx[8].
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

		if (source.getText().equals("Zapisnik o promijeni cijena")) {//Mp31p01
			par[6] = "Mp31p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					// From here on, most programs receive their own code in xx[7] and a filler
					// text in xx[8].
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

		if (source.getText().equals("Cijenik")) {//cijenik
			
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

		if (source.getText().equals("Kartica cijene")) {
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

		// The four transfer branches each pass their own code in xx[7] and a single space in
		// xx[8].
		if (source.getText().equals("Prijenos cijena na kase")) {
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

		if (source.getText().equals("Prijenos cijena na kase - karakter")) {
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

		if (source.getText().equals("Zapisnik sa kase")) {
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

		if (source.getText().equals("Prihvat Z-obračuna")) {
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

		if (source.getText().equals("Unos dnevnog prometa po artiklima")) {//Mp35p01_30
			
			par[6] = "Mp35p01_30";
			if (Autorizacija.Autorizacija(par)) {
				try {										
					// No extra arguments are set, so xx[7] and xx[8] stay empty for Mp35p01_30.
					Mp35p01_30.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		// Same pattern as the transfers: the program's own code in xx[7] and a space in xx[8].
		if (source.getText().equals("Sređivanje zaliha")) {//Mp36p01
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

		// Both stock-card branches pass their own code in xx[7], so the two programs can tell
		// which entry started them.
		if (source.getText().equals("Robna kartica")) {//Mp37p01_1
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

		if (source.getText().equals("Robna kartica za partnera")) {//Mp37p01_3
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

	}

	/**
	 * Checks this.par with code Mp01p01 and runs Mp01p01.main with this.wparm. Slots 7 and 8 of
	 * wparm may still hold values from an earlier Mp21p01 or Mp19p01 call. Returns true whatever
	 * the outcome.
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
	 * Like Perform_Mp01p01, for the Operateri item and code Mp02p01.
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
	 * Like Perform_Mp01p01, for the Skladišta item and code Mp03p01.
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
	 * Started for the Poduzeća item; the Org. jedinice item in the same submenu goes through its
	 * own branch instead.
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
	 * Like Perform_Mp01p01, for Robne grupe and code Mp18p01.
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
	}

	/**
	 * Checks the right for Mp19p01 but puts target Mp21p01 and its label in wparm[7] and wparm[8]
	 * before starting Mp19p01. These values stay in wparm for later Perform_ calls.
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

	/**
	 * Sets the same wparm[7] and wparm[8] as the configuration call before starting Mp21p01.
	 */
	public boolean Perform_Mp21p01() {
	    par[6]="Mp21p01";
	    if ( Autorizacija.Autorizacija(par) ) {
	        try {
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
	}

	/**
	 * Shows a modal warning with the icon from resources/STOP.gif, a path resolved against the
	 * working directory, and a title passed through Fun.Convert. It blocks at setVisible(true)
	 * until the dialog is hidden.
	 */
	private void Greska() {
		JOptionPane optionPane = new JOptionPane(
		"Niste autorizirani da \npristupite programu!\n", JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
		optionPane.setIcon(new ImageIcon( "resources/STOP.gif" ));

		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);

		// Hides the dialog once the option pane's value changes, which happens when its button is
		// pressed.
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {

		public void propertyChange(PropertyChangeEvent e) {
			String prop = e.getPropertyName();

			if (dialog.isVisible()
					&& (e.getSource() == optionPane)
					&& (JOptionPane.VALUE_PROPERTY.equals(prop))) {

				dialog.setVisible(false);
			}
		}
		});
		dialog.setContentPane(optionPane);

		// The window's close button does nothing, so the pane's button is the only way to dismiss
		// the dialog.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		dialog.pack();
		dialog.setLocationRelativeTo(f1);	
		dialog.setVisible(true);

	}

	/**
	 * Empty listener methods that the interfaces require; only mousePressed does any work.
	 */
	public void itemStateChanged(ItemEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	// desna tipka na stavci menija dodaje brzu tipku na desktop (Ka18p01_1)
	public void mousePressed(MouseEvent e) {  
		// A getButton value above 1 means middle (2) or right (3); a left press (1) or NOBUTTON
		// (0) does nothing.
		if (e.getButton() > 1) { 
			// ljeva 1; sredina 2, desna 3
			JMenuItem source = (JMenuItem) e.getSource();
			String pom = source.getText();
			Fun.MyDebug("----desna tipka ="+pom);
			// Final contents of the key: slots 0-5 hold the session as last stored in the fields,
			// slots 6 and 10 the operator, slot 7 the menu id and slot 8 the item text.
			String[] par = { "" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,""};
			par[10] = w_operater;
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Ka18p01_1";
			try {
				par[6] = w_operater;
				par[7] = w_menu_id;
				par[8] = pom;
				// Ka18p01_1 is built with this key and disposed at once, then parent.refresh_main
				// is called. Any exception is printed and the menu stays usable.
				Ka18p01_1 m = new Ka18p01_1(par, null, null);
				m.dispose();
				parent.refresh_main();
			} catch (Exception ep) {
				ep.printStackTrace();
			}    
			
		}
	}
}
