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

/**
 * Main application frame. It builds the menu bar and the content pane; every menu item reports to
 * this frame as its ActionListener.
 */
public class MaticniFu extends MyJFrame implements ActionListener, ItemListener {

	/**
	 * Shared settings for the whole program, held as static strings. Numeric settings such as
	 * company, level, warehouse, store, year and status default to "0" rather than null or empty.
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
	/**
	 * Connection settings are kept as plain static strings, and the single static Connection below
	 * is shared by every screen.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Static, so one connection serves all frames; nothing here opens or closes it.
	 */
	public static Connection con;
	public static int wbrojac = 0;
	protected JLabel poruka;
	/**
	 * Keeps a reference to this frame, set in the constructor.
	 */
	MaticniFu f1;
	JTextArea output;
	JScrollPane scrollPane;
	public static StatusBarPanel statusBar;
	String newline = "\n";

	/**
	 * Sets the title and an 800x600 size only. The menu bar and content pane come from the factory
	 * methods below and must be attached by the caller.
	 */
	public MaticniFu() {

		super.setTitle("Acme Data Services - Programski paket Fakturiranje Usluga");
		
		setSize(800, 600);
		
		f1 = this;
	}

	/**
	 * Builds the menu bar fresh on each call. Every item uses this frame as its listener. With no
	 * explicit action command set, Swing uses the label text as the command, so the labels
	 * themselves are what identify the chosen action. Renaming a label changes its command.
	 */
	public JMenuBar createMenuBar() {
		JMenuBar menuBar;
		JMenu menu, submenu;
		JMenuItem menuItem;

		//Create the menu bar.
		menuBar = new JMenuBar();

		//Build the first menu.
		menu = new JMenu("Matični");
		menu.setMnemonic(KeyEvent.VK_M);
		menu.getAccessibleContext()
				.setAccessibleDescription("The only menu in this program that has menu items");
		menuBar.add(menu);

		//a group of JMenuItems
		menuItem = new JMenuItem("Partneri");
		// Items that share the same label also share the same action command. For example, "Štampa
		// računa" appears under both Fakturiranje and Obrtnici, and the two cannot be told apart
		// by command alone.
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		//Submenu
		submenu = new JMenu("Objekti");
		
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

		// The submenu is attached here while items are still being added to it. Because the JMenu
		// holds a reference to it, later additions still show.
		menu.add(submenu);

		// This item goes into the Objekti submenu, not the top-level menu, even though it is added
		// after the submenu was attached.
		menuItem = new JMenuItem("Kartica objekata po partneru");
		menuItem.addActionListener(this);
		submenu.add(menuItem);
		
		// Adding a component that is already in a container moves it rather than duplicating it,
		// so Objekti appears only once.
		menu.add(submenu);
		
		
		menuItem = new JMenuItem("Artikli");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Partneri sa OIB/JMBG-om");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menu.addSeparator();

		
		submenu = new JMenu("Brojevi dokumenata");

		menuItem = new JMenuItem("Brojevi dokumenata");
		menuItem.addActionListener(this);
		submenu.add(menuItem);

		menuItem = new JMenuItem("Vrste dokumenta");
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

		submenu = new JMenu("Županije,općine,...");
		menuItem = new JMenuItem("Županije");
		menuItem.addActionListener(this);
		submenu.add(menuItem);

		menuItem = new JMenuItem("Općine");
		menuItem.addActionListener(this);
		submenu.add(menuItem);
		// Attached before "Mjesta" is added. The later add still lands in this submenu, and
		// re-adding the submenu on line 178 only moves it, which keeps a single entry.
		menu.add(submenu);


		menuItem = new JMenuItem("Mjesta");
		menuItem.addActionListener(this);
		submenu.add(menuItem);
		menu.add(submenu);

		
		
		submenu = new JMenu("Poduzeća");
		menuItem = new JMenuItem("Poduzeća");
		menuItem.addActionListener(this);
		submenu.add(menuItem);

		menuItem = new JMenuItem("Org. jedinice");
		menuItem.addActionListener(this);
		submenu.add(menuItem);
		menu.add(submenu);
		menu.addSeparator();

		
		// Alt+P opens this item from anywhere in the frame, without first opening the menu.
		menuItem = new JMenuItem("Programi", KeyEvent.VK_P);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
				ActionEvent.ALT_MASK));
		menuItem.getAccessibleContext().setAccessibleDescription("This doesn't really do anything");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Operateri");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Promjena Operatera");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menu.addSeparator();

		submenu = new JMenu("NOVI objekti");
		menuItem = new JMenuItem("Naselja");
		menuItem.addActionListener(this);
		submenu.add(menuItem);

		menuItem = new JMenuItem("Ulice");
		menuItem.addActionListener(this);
		submenu.add(menuItem);
		menu.add(submenu);

		menu.addSeparator();
		
		menuItem = new JMenuItem("Izlaz");
		// The VK_I mnemonic here belongs to this item inside the Matični menu. The Izvještaji menu
		// also uses VK_I, but at menu-bar level, so the two live in separate scopes.
		menuItem.setMnemonic(KeyEvent.VK_I);
		menuItem.addActionListener(this);
		menu.add(menuItem);

		
		//Build second menu in the menu bar.
		menu = new JMenu("Fakturiranje");
		// Menus without a mnemonic call, such as Turizam and later ones, cannot be opened with Alt
		// plus a key.
		menu.setMnemonic(KeyEvent.VK_F);
		menu.getAccessibleContext().setAccessibleDescription("");
		menuBar.add(menu);

		menuItem = new JMenuItem("Fakture po želji");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Fakture po želji - Stanovništvo");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Fakture po želji - Červar");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Fakture po želji - Odmarališta");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Fakturiranje radnih naloga");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menu.addSeparator();
		
		menuItem = new JMenuItem("Štampa računa");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Štampa računa 'po želji' od - do");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Štampa računa 'po želji' od - do datuma");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Automatsko fakturiranje");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Ažuriranje minimalih računa");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Ponovljeni izvještaj o obradi");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Posebni obračun poreza");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		
		//Build the next menu in the menu bar.
		menu = new JMenu("Izvještaji");
		// Same VK_I as the "Izlaz" item. The scopes differ, since this one applies to the menu
		// bar.
		menu.setMnemonic(KeyEvent.VK_I);
		menu.getAccessibleContext().setAccessibleDescription("Izvještaji");
		menuBar.add(menu);

		menuItem = new JMenuItem("Dnevnik faktura - po obradi, rj, općinama");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Dnevnik faktura - po obradi, rj, općinama i tipu cijene");
		menuItem.addActionListener(this);
		menu.add(menuItem);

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

		menuItem = new JMenuItem("Spisak prometa sa dugovanjima za obradu - stanovništvo");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Spisak prometa sa dugovanjima za obradu - obrtnici");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		// Only these two labels pass through Fun.Convert. Their action command is whatever that
		// call returns, not the literal text shown here.
		menuItem = new JMenuItem(Fun.Convert("Ispravak teksta za opomene uz račun - obrtnici"));
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem(Fun.Convert("Ispravak teksta za opomene uz račun - stanovništvo"));
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menu.addSeparator();

		menuItem = new JMenuItem("Pregled po artiklima");
		menuItem.addActionListener(this);
		menu.add(menuItem);


		//Build the next menu in the menu bar.
		menu = new JMenu("Turizam");
		menu.getAccessibleContext().setAccessibleDescription("");
		menuBar.add(menu);

		//Aktivno
		menuItem = new JMenuItem("Automatsko fakturiranje po volumenu (turizam) - spremnici - NOVO");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Štampa računa (turizam) - m3 - fiskalni - NOVO");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Evidencija prikupljenih spremnika");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Listanje evidencije spremnika");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menu.addSeparator();
		
		// --------------------------------------------------
		submenu = new JMenu("Obračuni prije 1.7.2018.");
		// Cyan marks the archive submenus and their archive-only items, and red marks items whose
		// label says they are no longer valid. The colour is only a visual cue; the items stay
		// enabled and still fire actions.
		submenu.setBackground(Color.CYAN);
		
		menuItem = new JMenuItem("Automatsko fakturiranje po volumenu (turizam) - spremnici - kraj važenja");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.RED);
		submenu.add(menuItem);

		menuItem = new JMenuItem("Štampa računa (turizam) - l - samo za arhivske svrhe");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.CYAN);
		submenu.add(menuItem);
		
		menuItem = new JMenuItem("Štampa računa (turizam) - m3 - samo za arhivske svrhe");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.CYAN);
		submenu.add(menuItem);
		
		// The action command for this item is this exact text, including the repeated suffix.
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
		
		menuItem = new JMenuItem("Listanje evidencije spremnika - za Rivieru - samo za arhivske svrhe");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.CYAN);
		submenu.add(menuItem);
		
		menuItem = new JMenuItem("Listanje evidencije spremnika - za sve korisnike - samo za arhivske svrhe");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.CYAN);
		submenu.add(menuItem);
		
		
		submenu.addSeparator();
		
		menuItem = new JMenuItem("Automatsko fakturiranje po volumenu (turizam) - noćenja - kraj važenja");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.RED);
		submenu.add(menuItem);

		menuItem = new JMenuItem("Štampa računa (turizam - noćenja) - m3 - samo za arhivske svrhe");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.CYAN);
		submenu.add(menuItem);
		
		menuItem = new JMenuItem("Štampa računa (turizam - noćenja) - m3 - fiskalni - samo za arhivske svrhe");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.CYAN);
		submenu.add(menuItem);
		
		menuItem = new JMenuItem("Evidencija prikupljenih podataka o noćenjima - samo za arhivske svrhe");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.CYAN);
		submenu.add(menuItem);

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
		
		menuItem = new JMenuItem("Održavanje lokacija odvoza po partnerima");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Dnevnik faktura - po općinama za turizam");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		//Build the next menu in the menu bar.
		menu = new JMenu("Obrtnici");
		menu.getAccessibleContext().setAccessibleDescription("");
		menuBar.add(menu);
		
		menuItem = new JMenuItem("Automatsko fakturiranje po volumenu (gospodarstvo) - sezonci - NOVO");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Automatsko fakturiranje po volumenu (gospodarstvo) - ostali - NOVO");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		
		menuItem = new JMenuItem("Fakture po želji - Obrtnici");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		
		menuItem = new JMenuItem("Štampa računa");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Štampa računa - fiskalni sa opomenama - NOVO");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Izvještaj o poslanim opomenama");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Pregled izjava i računa");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Pregled izjava i računa 1");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menu.addSeparator();
		
		menuItem = new JMenuItem("Unos prijedloga novih volumena kanti - kraj važenja");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Štampa izjave o načinu korištenja javne usluge - gospodarski subjekti - Poreč");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Štampa izjave o načinu korištenja javne usluge - gospodarski subjekti - Višnjan");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Unos volumena na osnovu izjava - obrtnici - kraj važenja");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Pridruživanje vrijednosti smještajni objekt - priprema hrane");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		
		menu.addSeparator();

		// --------------------------------------------------
		submenu = new JMenu("Obračuni prije 1.7.2018.");
		submenu.setBackground(Color.CYAN);
		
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

		
		menuItem = new JMenuItem("Štampa računa  - kraj važenja");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.RED);
		submenu.add(menuItem);

		menuItem = new JMenuItem("Štampa računa - fiskalni - samo za arhivske svrhe");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.CYAN);
		submenu.add(menuItem);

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

		menuItem = new JMenuItem("Automatsko fakturiranje po volumenu (stanovništvo) - NOVO");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Automatsko fakturiranje po volumenu (vikendaši) - NOVO");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Štampa uplatnica (stanovništvo) - fiskalna - NOVO");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		// This label is identical to the one on line 239 under Fakturiranje, so both items produce
		// the same action command.
		menuItem = new JMenuItem("Fakture po želji - Stanovništvo");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Traženje partnera po dijelu naziva");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Listanje partnera sa socijalnom iskaznicom");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Mijenjanje datuma obrade i DVO-a");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Pregled izjava i računa - stanovništvo - stalni");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Pregled izjava i računa - stanovništvo - stalni II");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		// Lines 639 and 643 create two items with the same label. Both are added and both fire the
		// same action command.
		menuItem = new JMenuItem("Pregled izjava i računa - stanovništvo - stalni III");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Pregled izjava i računa - stanovništvo - stalni III");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Spisak objekata sa zahtjevom za kompostere");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menu.addSeparator();
		
		menuItem = new JMenuItem("Automatsko fakturiranje po volumenu (vikendaši) - samo kreveti");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Štampa uplatnica (stanovništvo) - fiskalna - samo kreveti");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menu.addSeparator();

		menuItem = new JMenuItem("Prebacivanje studenata u redovne stanare");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Slanje cirkularnih pisama");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Štampa samo opomena (stanovništvo)");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menu.addSeparator();
		
		menuItem = new JMenuItem("Štampa izjave o načinu korištenja javne usluge - fizičke osobe - Poreč");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Štampa izjave o načinu korištenja javne usluge - fizičke osobe - Višnjan");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Unos volumena na osnovu izjava - kraj važenja");
		menuItem.addActionListener(this);
		menu.add(menuItem);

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
		
		menuItem = new JMenuItem("Štampa uplatnica (stanovništvo) - fiskalna - kraj važenja");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.RED);
		submenu.add(menuItem);

		menu.add(submenu);

		
		
		//Build the next menu in the menu bar.
		menu = new JMenu("i-Račun - za sada ne dirati / osim Ivane");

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
		
		

		return menuBar;
	}

	/**
	 * Creates a read-only output area in the centre and the status bar at the bottom.
	 */
	public Container createContentPane() {
		JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.setOpaque(true);

		// The 5 rows by 30 columns only set the preferred size. In the centre of a BorderLayout
		// the area stretches to fill the frame.
		output = new JTextArea(5, 30);
		output.setEditable(false);
		scrollPane = new JScrollPane(output);
		contentPane.add(scrollPane, BorderLayout.CENTER);

		// statusBar is static, so each call replaces the shared instance. Code that kept the old
		// reference keeps updating a panel that is no longer shown.
		statusBar = new StatusBarPanel();
		contentPane.add(statusBar, BorderLayout.SOUTH);

		return contentPane;
	}



}
