/*
 * Builds the "Matični" and "Veleprodaja" menu bar for GlavniMenuMPVP and starts the programs
 * behind its items. createMenuBar adds an item only when Autorizacija.K_Autorizacija accepts its
 * program code together with v_programi, and it leaves out any submenu that ends up empty. A click
 * passes the item's label to actionPerformed(String). That method reads the session again from
 * GlavniMenuMPVP's statics, copies it into local arrays and into the par/wparm fields used by the
 * Perform_ methods, checks rights again with Autorizacija.Autorizacija and calls the program's
 * main. A refusal opens the modal Greska warning. A non-left mouse press on an item passes its
 * label to Ka18p01_1 and then refreshes the parent.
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
import hr.obradex.mpvp.vp08p01.Vp08p01;
import hr.obradex.mpvp.vp09p01.Vp09p01;
import hr.obradex.mpvp.vp09p02.Vp09p02_10;
import hr.obradex.mpvp.vp10p01.Vp10p01;
import hr.obradex.mpvp.vp10p01.Vp10p01_10;
import hr.obradex.mpvp.vp10p02.Vp10p02_4;
import hr.obradex.mpvp.vp10p03.Vp10p03_4;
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
 * Wholesale tab ("1-Veleprodaja") of GlavniMenuMPVP: the master data and wholesale menus of the mpvp
 * menu Maticni as a menu bar, in the form of the wholesale tab Vp_menu of GlavniMenu.
 */
public class VPMP_menu extends MyJFrame implements ActionListener, ItemListener, MouseListener {
	private static final long serialVersionUID = 1L;
	public String w_prghelp = "Menu";
	/**
	 * The session strings hold these defaults until the constructor copies args into them.
	 * createMenuBar and actionPerformed(String) overwrite them again, and mousePressed reads
	 * whatever they hold at that moment.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	/**
	 * Settings read from IniXml in the constructor; each falls back to "N/A" when its key is
	 * absent.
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
	/**
	 * Owner window of the Greska dialog, so the warning is placed relative to this frame.
	 */
	VPMP_menu f1;
	/**
	 * Receives zatvaraj when "Izlaz" is chosen, and refresh_main after a desktop shortcut is made.
	 */
	GlavniMenuMPVP parent;

	/**
	 * Shared 13-slot authorisation key. Slots 0-5 hold the session and slot 6 the program code
	 * being checked. createMenuBar overwrites slot 6 for each item, and the Perform_ methods
	 * overwrite it for their own program.
	 */
	public String[] par = { "" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" };
	public Autorizacija aprg;
	/**
	 * Shared 17-slot argument array passed to the programs started by the Perform_ methods. Slots
	 * 0-6 hold the session and operator; slots 7 and 8 are set only by the Perform_ methods that
	 * need them.
	 */
	public String[] wparm = { "" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"","" ,"" ,"" };
	/**
	 * Program list handed to K_Autorizacija, which decides which items appear in the menus.
	 */
	public Vector v_programi = null;
	/**
	 * Menu id taken from args[7] when args has one, and passed to Ka18p01_1 as par[7] when a
	 * shortcut is created.
	 */
	String w_menu_id = "";

	/**
	 * args needs at least seven slots, because slots 0-6 are read without a check.
	 */
	public VPMP_menu(String[] args, GlavniMenuMPVP prnt, Vector p_programi) {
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
	 * Creates menubar: the items of the "Matični" and "Veleprodaja" menus of the mpvp menu (Maticni), each shown only
	 * when its program is authorised.
	 */
	public JMenuBar createMenuBar(String args[]) {
		// The session is copied again from this method's args, replacing what the constructor
		// stored.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// Only slots 0-5 are filled here; slot 6 is rewritten before each item's K_Autorizacija
		// check.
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

		// When args has no slot 7, the exception from reading it below is swallowed and w_menu_id
		// keeps its earlier value.
		aprg = new Autorizacija();
		// id menu po kojem se utvrdjuje tko je koji
		try {	w_menu_id = args[7]; } catch (Exception ex) { };

		JMenuBar menuBar = new JMenuBar();
		JMenu menu;
		JMenu submenu = null;
		JMenuItem menuItem;


		// ------------------Matični------------------
		menu = new JMenu("Matični");
		menu.setMnemonic(KeyEvent.VK_M);

		submenu = new JMenu("Artikli");

		// Every item follows this pattern. It gets this object as action and mouse listener, its
		// name set to the program code, and it is added only if K_Autorizacija accepts par with
		// that code in slot 6. The mouse listener lets a right press create a desktop shortcut.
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
		// A submenu is attached only if at least one of its items passed the check, so an operator
		// without those rights never sees an empty submenu.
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

		// The submenu and its item share the label "Poduzeća", but only the inner item has the
		// action listener, so only that item runs Perform_Mp05p01.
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

		// As with "Poduzeća", the submenu and its first item share a label, and only the item
		// starts Mp13p01.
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

		// The separator goes in only when some program item was added, so an empty menu does not
		// start with a line.
		if (menu.getMenuComponentCount() > 0) {
			menu.addSeparator();
		}
		// "Izlaz" is added without any rights check and without the mouse listener, so it always
		// exists and cannot become a desktop shortcut.
		menuItem = new JMenuItem("Izlaz");
		menuItem.setMnemonic(KeyEvent.VK_I);
		menuItem.addActionListener(this);
		menu.add(menuItem);

		// Because "Izlaz" was just added, this count is at least one. The Matični menu therefore
		// always reaches the bar, even for an operator with no rights.
		if (menu.getMenuComponentCount() > 0) {
			menuBar.add(menu);
		}

		// ------------------Veleprodaja------------------
		menu = new JMenu("Veleprodaja");
		menu.setMnemonic(KeyEvent.VK_V);

		menuItem = new JMenuItem("Prijemni list - VP");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp02p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		submenu = new JMenu("Konfiguracija");

		menuItem = new JMenuItem("Konfiguracija unosa primke VP");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		// Several configuration items across the menus are all checked under "Mp19p01", so they
		// appear or disappear together. actionPerformed tells them apart only by label, and each
		// passes different values in slots 7 and 8.
		par[6] = "Mp19p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Konfiguracija računa");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		// Vp03p03 and Vp03p06 have their own codes, so each configuration item can be granted
		// separately.
		par[6] = "Vp03p03"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Konfiguracija glave računa");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp03p06"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Konfiguracija ponude");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp19p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Tipovi obračuna poreza");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp08p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}

		menuItem = new JMenuItem("Izdatnica/Faktura");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		// "Izdatnica/Faktura" and "Izdatnica" are checked under separate codes (with and without
		// "_f"), although both start Vp03p01.
		par[6] = "Vp03p01_f"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		menuItem = new JMenuItem("Izdatnica");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp03p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		menuItem = new JMenuItem("Izdatnica iz Mp / Faktura");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp03p02_f"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		menuItem = new JMenuItem("Izdatnica iz Mp");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp03p02"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		menuItem = new JMenuItem("Ponuda");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp04p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		menuItem = new JMenuItem("Ponuda MP");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp04p02"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		menuItem = new JMenuItem("Prelaznica");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp09p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		submenu = new JMenu("Fakturiranje");

		menuItem = new JMenuItem("Fakturiranje");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp03p04"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Štampa faktura od do broja");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp03p05"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}

		menuItem = new JMenuItem("Zalihe Vp");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp05p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		submenu = new JMenu("Cijenici");

		menuItem = new JMenuItem("Cijenik Vp");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp06p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Kartica cijene Vp");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp06p01_14"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}

		submenu = new JMenu("Izvještaji");

		menuItem = new JMenuItem("Kumulativi dobavljača");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp01p04_4"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Kumulativi kupaca");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp01p04_3"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Rekapitulacija primki VP");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp01p04_9"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Dnevnik faktura");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp01p04_10"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Dnevnik faktura sa maržom");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp01p04_11"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Promet skladišta");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp01p04_12"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Robna kartica - kratka");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp01p04_16"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Robna kartica - duga");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp01p04_17"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Rekapitulacija prelaznica");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp09p02_10"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}

		submenu = new JMenu("Sređivanje podataka vp");

		menuItem = new JMenuItem("Sređivanje cijena vp");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp06p02_1"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Sređivanje zaliha vp");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp06p02"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}

		submenu = new JMenu("Inventura VP");

		menuItem = new JMenuItem("Inventura VP");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp10p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Inventurni elaborat VP");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp10p02"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Poravnanje viškova");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp10p03"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Konfiguracija unosa inventure VP");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Mp19p01"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		menuItem = new JMenuItem("Punjenje inventure u stanje zaliha VP");
		menuItem.addActionListener(this);
		menuItem.addMouseListener(this);
		par[6] = "Vp10p01_10"; menuItem.setName(par[6]);
		if (Autorizacija.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}

		// Unlike Matični, this menu has no item that is always added, so an operator with no
		// wholesale rights gets a bar without "Veleprodaja".
		if (menu.getMenuComponentCount() > 0) {
			menuBar.add(menu);
		}

		return menuBar;
	}

	// Listen to events from the menu items.
	public void actionPerformed(ActionEvent e) {
		// The cast holds because only JMenuItem objects register this listener. The label text is
		// the only data passed on.
		JMenuItem source = (JMenuItem) e.getSource();
		String pom = source.getText();
		actionPerformed(pom);
	}

	/**
	 * Starts the program of the menu item with this text, with the session of GlavniMenuMPVP
	 * (as the mpvp menu Maticni starts it).
	 */
	public void actionPerformed(String pom_menu) {
		// This item is never shown; it only carries the label so that every test below reads it
		// through getText.
		JMenuItem source = new JMenuItem(pom_menu);

		// These local arrays hide the fields of the same name. The branches written out below use
		// the locals, and the Perform_ methods use the fields.
		String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
		String[] xx = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

		// Reading GlavniMenuMPVP's statics on every click means that an operator or company change
		// made there applies at once, even though the menu was built from older args.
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
		this.wparm[6] = w_operater;

		aprg = new Autorizacija();

		// The tests are independent ifs, not an else chain, so every one is evaluated. A label
		// matches at most one branch, and an unmatched label does nothing.
		if (source.getText().equals("Izlaz")) {
			parent.zatvaraj();
		}

		// The first Matični items go through the Perform_ methods, which work on the fields. The
		// rest are handled inline with the local par and xx.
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

		if (source.getText().equals("Org. jedinice")) {
			// Inline pattern used from here on: set the code in par[6], check Autorizacija, call
			// the program's main with xx, and on refusal show Greska. An exception thrown by the
			// program is printed and swallowed, so the menu keeps working.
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

		if (source.getText().equals("Prijemni list - VP")) {
			par[6] = "Vp02p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					// Slots 7 and 8 of xx carry extra arguments to the program. Here they are its
					// own code and a blank.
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

		if (source.getText().equals("Konfiguracija unosa primke VP")) {
			par[6] = "Mp19p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					// Mp19p01 gets in slot 7 the program whose input it configures and in slot 8 a
					// caption fragment. Examples: this item passes "Vp02p01" with "unosa primke VP
					// ", "Konfiguracija ponude" passes "Vp04p01" with " ponude", and the inventory
					// item passes "Vp10p01" with "unosa inventure VP ".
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

		if (source.getText().equals("Konfiguracija računa")) {
			par[6] = "Vp03p03";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Vp03p03";
					xx[8] = " ";
					// Here an instance is built from xx in addition to the main(xx) call. Whatever
					// the wait on it throws is dropped by the inner catch and never reaches the
					// outer handler.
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

		if (source.getText().equals("Konfiguracija glave računa")) {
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

		if (source.getText().equals("Konfiguracija ponude")) {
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

		if (source.getText().equals("Tipovi obračuna poreza")) {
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

		if (source.getText().equals("Izdatnica/Faktura")) {
			par[6] = "Vp03p01_f";
			if (Autorizacija.Autorizacija(par)) {
				try {
					// Vp03p01 serves two menu items, told apart by slot 7: "1" for
					// "Izdatnica/Faktura", checked as Vp03p01_f, and "2" for "Izdatnica", checked
					// as Vp03p01.
					xx[7] = "1";
					Vp03p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText().equals("Izdatnica")) {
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

		if (source.getText().equals("Izdatnica iz Mp / Faktura")) {
			par[6] = "Vp03p02_f";
			if (Autorizacija.Autorizacija(par)) {
				try {
					// Vp03p02 follows the same scheme: "3" for the "_f" invoice variant here and
					// "4" for plain "Izdatnica iz Mp" below. Both put two spaces in slot 8.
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

		if (source.getText().equals("Izdatnica iz Mp")) {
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

		if (source.getText().equals("Ponuda")) {
			par[6] = "Vp04p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					// "Ponuda", "Ponuda MP" and "Prelaznica" all pass "2" in slot 7 to their own
					// programs.
					xx[7] = "2";

					Vp04p01.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText().equals("Ponuda MP")) {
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

		if (source.getText().equals("Prelaznica")) {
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

		if (source.getText().equals("Fakturiranje")) {
			par[6] = "Vp03p04";
			if (Autorizacija.Autorizacija(par)) {
				try {
					// "Fakturiranje" and "Štampa faktura od do broja" both pass "4" and two spaces
					// to their programs.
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

		if (source.getText().equals("Štampa faktura od do broja")) {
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

		if (source.getText().equals("Zalihe Vp")) {
			par[6] = "Vp05p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					// Stock, price list and report items put their own program code in slot 7 and
					// blanks in slot 8.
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

		if (source.getText().equals("Cijenik Vp")) {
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

		if (source.getText().equals("Kartica cijene Vp")) {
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

		if (source.getText().equals("Kumulativi dobavljača")) {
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

		if (source.getText().equals("Kumulativi kupaca")) {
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

		if (source.getText().equals("Rekapitulacija primki VP")) {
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

		if (source.getText().equals("Dnevnik faktura")) {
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

		if (source.getText().equals("Dnevnik faktura sa maržom")) {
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

		if (source.getText().equals("Promet skladišta")) {
			par[6] = "Vp01p04_12";
			if (Autorizacija.Autorizacija(par)) {
				try {
					
					// No extra slots are set here, so slots 7 and 8 of the fresh local xx stay as
					// initialised.
					Vp01p04_12.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

		if (source.getText().equals("Robna kartica - kratka")) {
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

		if (source.getText().equals("Robna kartica - duga")) {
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

		if (source.getText().equals("Rekapitulacija prelaznica")) {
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

		if (source.getText().equals("Sređivanje cijena vp")) {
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

		if (source.getText().equals("Sređivanje zaliha vp")) {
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

		if (source.getText().equals("Inventura VP")) {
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

		if (source.getText().equals("Inventurni elaborat VP")) {
			// Rights are checked under the base code Vp10p02, while the class started is
			// Vp10p02_4. "Poravnanje viškova" does the same with Vp10p03 and Vp10p03_4.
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

		if (source.getText().equals("Poravnanje viškova")) {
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

		if (source.getText().equals("Konfiguracija unosa inventure VP")) {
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

		if (source.getText().equals("Punjenje inventure u stanje zaliha VP")) {
			par[6] = "Vp10p01_10";
			if (Autorizacija.Autorizacija(par)) {
				try {
					xx[7] = "Vp10p01_10";
					// Slot 8 is set to the empty string here, unlike the blanks used by most other
					// items.
					xx[8] = "";
					
					
					Vp10p01_10.main(xx);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else
				Greska();
		}

	}

	/**
	 * Every Perform_ method checks the shared par after actionPerformed(String) has refreshed
	 * slots 0-5, and starts the program with the shared wparm. The method returns true whether the
	 * program ran, threw or was refused, so the result tells nothing about the outcome.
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
	 * Rights are checked as Mp19p01 (the configuration program). Slots 7 and 8 then point it at
	 * article entry before main is called.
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
	 * Article entry gets the same slot 7 and 8 values as its configuration, so both programs
	 * receive matching arguments.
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
	 * Shows the modal "not authorised" warning over f1. The dialog can be closed only through the
	 * option pane's button, because the window's close button is disabled. The listener hides the
	 * dialog once the pane's value changes.
	 */
	private void Greska() {
		JOptionPane optionPane = new JOptionPane(
		"Niste autorizirani da \npristupite programu!\n", JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
		// The icon is loaded from a path relative to the working directory.
		optionPane.setIcon(new ImageIcon( "resources/STOP.gif" ));

		// The title string is passed through Fun.Convert before use.
		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);

		optionPane.addPropertyChangeListener(new PropertyChangeListener() {

		public void propertyChange(PropertyChangeEvent e) {
			String prop = e.getPropertyName();

			// The dialog hides only on a value change of this option pane while it is showing, so
			// other property events leave it open.
			if (dialog.isVisible()
					&& (e.getSource() == optionPane)
					&& (JOptionPane.VALUE_PROPERTY.equals(prop))) {

				dialog.setVisible(false);
			}
		}
		});
		dialog.setContentPane(optionPane);

		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		dialog.pack();
		dialog.setLocationRelativeTo(f1);	
		// Because the dialog is modal, this call blocks the caller until the listener hides it.
		dialog.setVisible(true);

	}

	/**
	 * Empty bodies required by the listener interfaces; only mousePressed does any work.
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
		// Any button other than the first, so the middle button also triggers this, not only the
		// right one.
		if (e.getButton() > 1) { 
			// ljeva 1; sredina 2, desna 3
			JMenuItem source = (JMenuItem) e.getSource();
			String pom = source.getText();
			Fun.MyDebug("----desna tipka ="+pom);
			// Final contents: slots 0-5 hold the session, slots 6 and 10 the operator, slot 7 the
			// menu id and slot 8 the item label. The value "Ka18p01_1" first put in slot 6 is
			// overwritten inside the try.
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
				// These fields come from the last createMenuBar or click, so a shortcut made
				// before any click uses the session given to createMenuBar.
				par[6] = w_operater;
				par[7] = w_menu_id;
				par[8] = pom;
				// The Ka18p01_1 frame is disposed as soon as it is constructed, so its work
				// happens in the constructor. refresh_main then updates the parent, and any
				// exception is printed and ignored.
				Ka18p01_1 m = new Ka18p01_1(par, null, null);
				m.dispose();
				parent.refresh_main();
			} catch (Exception ep) {
				ep.printStackTrace();
			}    
			
		}
	}
}
