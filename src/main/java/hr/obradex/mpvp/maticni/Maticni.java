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

/**
 * Main application frame. It builds the whole menu tree and the content pane, and it receives
 * every menu selection itself, because each item registers this frame as its ActionListener. The
 * static fields below act as session state shared across the program. They are read when the menu
 * bar is built, so they must be set before createMenuBar is called.
 */
public class Maticni extends MyJFrame implements ActionListener, ItemListener {
    
    /**
     * Starts as "Menu" and is public and static, so any class can change it.
     */
    public static String w_prghelp = "Menu";
    /**
     * Numeric codes for the selected company, level, warehouse, shop, year and status, all kept as
     * strings. "0" is the starting value until something else assigns them.
     */
    public static String w_poduzece = "0";
    public static String w_nivo = "0";
    public static String w_skladiste = "0";
    public static String w_trgovina = "0";
    public static String w_godina = "0";
    public static String w_status = "0";
    /**
     * Empty until an operator is set. The value is copied into wparm[6] when the menu bar is
     * built.
     */
    public static String w_operater = "";
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String logopath = "";
    public static String pdfDirectory = "";
    /**
     * JDBC connection settings and the single shared Connection. Being static, one connection
     * serves the whole program.
     */
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    public static Connection con;
    /**
     * Shared counter. It starts at 0 and is public, so other classes can read and change it.
     */
    public static int wbrojac = 0;
    protected JLabel poruka;
    /**
     * Holds a reference to this frame, assigned in the constructor.
     */
    Maticni f1;
    /**
     * Thirteen slots. createMenuBar fills only indexes 0 to 5, and the rest stay "".
     */
    public String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
    public Autorizacija aprg;
    /**
     * Seventeen slots. createMenuBar fills only indexes 0 to 6, and the rest stay "".
     */
    public String[] wparm = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    JTextArea output;
    JScrollPane scrollPane;
    /**
     * Static, so every caller shares the status bar of whichever frame last ran createContentPane.
     */
    public static StatusBarPanel statusBar;
    String newline = "\n";

    /**
     * Sets only the title and the 800x600 size. The menu bar and content pane are built
     * separately, through createMenuBar and createContentPane.
     */
    public Maticni() {
        super.setTitle("Acme Poslovni Programi");
        setSize(800, 600);
        f1 = this;
    }

    /**
     * Builds the full menu bar. It first snapshots the static session fields into par and wparm.
     * The arrays hold copies of the references taken at this moment, so later changes to the
     * statics are not reflected until this method runs again. Each call also creates a new
     * Autorizacija in aprg. Every item uses this frame as its listener. A JMenuItem's default
     * action command is its label text, so renaming or rewording any label changes the command
     * string that actionPerformed receives.
     */
    public JMenuBar createMenuBar() {
        // par takes indexes 0 to 5 in the order company, level, warehouse, shop, year, status.
        // wparm uses the same order and adds the operator at index 6.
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
        wparm[6] = w_operater;
        // Replaced on every call, so an Autorizacija held from an earlier build is no longer the
        // one in aprg.
        aprg = new Autorizacija();
        JMenuBar menuBar = new JMenuBar();
        // First top-level menu, holding master data and settings. Its items end with a separator
        // and "Izlaz".
        JMenu menu = new JMenu("Matični");
        menu.setMnemonic(KeyEvent.VK_M);
        menu.getAccessibleContext().setAccessibleDescription(
                "The only menu in this program that has menu items");
        menuBar.add(menu);
        JMenu submenu = new JMenu("Artikli");
        submenu.setMnemonic(KeyEvent.VK_S);
        JMenuItem menuItem = new JMenuItem("Artikli");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Robne grupe");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Stope otpisa");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Konfiguracija unosa artikala");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
        // Alt+P triggers this item even when the menu is closed. The accessible description is set
        // explicitly because the key binding is not visible from the label.
        menuItem = new JMenuItem("Programi", KeyEvent.VK_P);
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.ALT_MASK));
        menuItem.getAccessibleContext().setAccessibleDescription("This doesn't really do anything");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menuItem = new JMenuItem("Operateri");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menuItem = new JMenuItem("Promjena Operatera");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menuItem = new JMenuItem("Skladišta");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        // "Poduzeća" is used both as the submenu title and as the label of its first item.
        // Identical labels give identical action commands.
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
        // "Mjesta" is added to this same submenu after it has already been placed in the menu. A
        // Swing component has only one parent, so adding it again leaves it in the same menu.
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
        menuItem = new JMenuItem("Partneri");
        menuItem.addActionListener(this);
        menu.add(menuItem);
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

        menuItem = new JMenuItem("Vrste prometa");
        menuItem.addActionListener(this);
        menu.add(menuItem);

        // Holds the "CHK" entry configuration and the partner code change. The submenu is added to
        // the menu twice, and it ends up there once.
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
        menu.addSeparator();
        // Exit item. The label "Izlaz" is the command text that reaches actionPerformed.
        menuItem = new JMenuItem("Izlaz");
        menuItem.setMnemonic(KeyEvent.VK_I);
        menuItem.addActionListener(this);
        menu.add(menuItem);



        // Second top-level menu, for retail. It is built the same way: plain items plus nested
        // submenus, all handled by this frame.
        menu = new JMenu("Maloprodaja");
        menu.setMnemonic(KeyEvent.VK_N);
        menu.getAccessibleContext().setAccessibleDescription(
                "This menu does nothing");
        menuBar.add(menu);
        menuItem = new JMenuItem("Prijemni list");
        menuItem.addActionListener(this);
        menu.add(menuItem);



        // Retail receipt configuration. Item order here is the display order.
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
        menuItem = new JMenuItem("Punjenje inventure u stanje zaliha");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
        submenu = new JMenu("Zalihe");
        submenu.setMnemonic(KeyEvent.VK_I);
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
        submenu = new JMenu("Cijenici");
        submenu.setMnemonic(KeyEvent.VK_I);
        // The label "Cijenik" differs from the wholesale "Cijenik Vp", which keeps the two action
        // commands distinct.
        menuItem = new JMenuItem("Cijenik");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Kartica cijene");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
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
        submenu = new JMenu("Rekapitulacije prometa");
        submenu.setMnemonic(KeyEvent.VK_I);
        menuItem = new JMenuItem("Kontrolna traka");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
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
        submenu = new JMenu("Sređivanje podataka");
        submenu.setMnemonic(KeyEvent.VK_I);
        menuItem = new JMenuItem("Sređivanje cijena");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Sređivanje zaliha");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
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

        // Third top-level menu, for wholesale. Wholesale labels carry "VP" or "Vp" so their action
        // commands differ from the similar retail items.
        menu = new JMenu("Veleprodaja");
        menu.setMnemonic(KeyEvent.VK_V);
        menu.getAccessibleContext().setAccessibleDescription(
                "Veleprodaja");
        menuBar.add(menu);
        menuItem = new JMenuItem("Prijemni list - VP");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        // The trailing space in "Konfiguracija " is part of the title text.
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



        menuItem = new JMenuItem("Tipovi obračuna poreza");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);



        // Several items below share mnemonic M. Where letters repeat within one menu, the keyboard
        // cycles through the matching items instead of choosing one directly.
        menuItem = new JMenuItem("Izdatnica/Faktura");
        menuItem.setMnemonic(KeyEvent.VK_I);
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menuItem = new JMenuItem("Izdatnica");
        menuItem.setMnemonic(KeyEvent.VK_Z);
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menuItem = new JMenuItem("Izdatnica iz Mp / Faktura");
        menuItem.setMnemonic(KeyEvent.VK_M);
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menuItem = new JMenuItem("Izdatnica iz Mp");
        menuItem.setMnemonic(KeyEvent.VK_M);
        menuItem.addActionListener(this);
        menu.add(menuItem);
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
        // The submenu title and its first item share the label "Fakturiranje".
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
        submenu = new JMenu("Cijenici");
        submenu.setMnemonic(KeyEvent.VK_I);
        menuItem = new JMenuItem("Cijenik Vp");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menuItem = new JMenuItem("Kartica cijene Vp");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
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
        // Kept in a separate variable, so the earlier "submenu" still refers to the "Sređivanje
        // podataka vp" submenu when the next top-level menu starts.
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

        // Fourth top-level menu, for the incoming invoice book and payment settlement. From here
        // on, most labels pass through Fun.Convert before display, so the action command is the
        // converted text, not the literal shown in the source.
        menu = new JMenu("Knjiga URA - Likvidatura");
        menu.setMnemonic(KeyEvent.VK_L);
        menu.getAccessibleContext().setAccessibleDescription(
                "Knjiga Ulaznih Računa");
        menuBar.add(menu);
        menuItem = new JMenuItem("Unos u knjigu URA");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        // Alt+U triggers this item directly.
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

        // "submenu" still refers to the last wholesale submenu at this point, because it is
        // reassigned only on the line after this.
        menuItem = new JMenuItem(Fun.Convert("Lista nerije\u0161enih ulaznih faktura"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        // A new "Izvještaji" submenu. It shares its title with the wholesale reports submenu, but
        // it is a separate object.
        submenu = new JMenu("Izvještaji");

        // Same label as the item added just above. Both therefore deliver the same action command.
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

        // Tax calculation entries. The trial ("Probni") and final runs are separate items with
        // separate commands. Each appears once in a general and once in a craftsman ("za
        // obrtnike") variant.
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

        // Labels in this group contain the characters [, {, } and `. They are passed to
        // Fun.Convert unchanged, so what appears on screen depends on that method.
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

        // Fifth top-level menu, for the outgoing invoice book.
        menu = new JMenu("Knjiga IRA");
        menu.setMnemonic(KeyEvent.VK_R);
        menu.getAccessibleContext().setAccessibleDescription(
                "Knjiga Izlaznih Računa");
        menuBar.add(menu);

        menuItem = new JMenuItem("Unos faktura u knjigu IRA");
        menuItem.addActionListener(this);
        menu.add(menuItem);

        submenu = new JMenu("Automatski prenosi");
        submenu.setMnemonic(KeyEvent.VK_A);

        menuItem = new JMenuItem(Fun.Convert("Prihvat faktura u Knjigu IRA"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menu.add(submenu);

        menuItem = new JMenuItem("Listanje knjige IRA");
        menuItem.addActionListener(this);
        menu.add(menuItem);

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

        // Sixth top-level menu, for the VAT return. It uses mnemonic V, the same as "Veleprodaja",
        // so Alt+V cycles between the two menus.
        menu = new JMenu("Obračun PDV-a");

        menu.setMnemonic(KeyEvent.VK_V);
        // Same accessible description as the "Knjiga IRA" menu.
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

        // Seventh top-level menu, for accounting. It holds the general ledger, the customer and
        // supplier ledgers, HR records and the cash desk, each as a nested submenu.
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

        // The general ledger submenu is attached to the menu before its items are added. Swing
        // shows children added later as well, so the order of attachment does not matter here.
        submenu = new JMenu("Glavna knjiga");
        submenu.setMnemonic(KeyEvent.VK_G);
        menu.add(submenu);

        menuItem = new JMenuItem(Fun.Convert("Temeljnica GK"));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        // Nested third-level menus under the general ledger. Their mnemonics (L, L, L, K) repeat,
        // so keyboard access cycles between them.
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

        JMenu sgkmenu1 = new JMenu("Kontni plan GK");
        sgkmenu1.setMnemonic(KeyEvent.VK_K);
        submenu.add(sgkmenu1);

        menuItem = new JMenuItem(Fun.Convert("Kontni plan glavne knjige"));
        menuItem.addActionListener(this);
        sgkmenu1.add(menuItem);

        menuItem = new JMenuItem("Konfiguracija konta GK");
        menuItem.addActionListener(this);
        sgkmenu1.add(menuItem);

        // Customer ledger. The nested menus are filled first and attached at the end, using the
        // reused variables s2menu1, s3menu2 and s3menu3.
        submenu = new JMenu("Saldakonti kupaca");
        submenu.setMnemonic(KeyEvent.VK_K);
        menu.add(submenu);

        JMenu s2menu1 = new JMenu("Temeljnica");
        s2menu1.setMnemonic(KeyEvent.VK_T);
        menuItem = new JMenuItem(Fun.Convert("Unos temeljnice"));
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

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

        // Both nested menus are attached before the two plain items below, so they appear above
        // them.
        s2menu1.add(s3menu2);
        s2menu1.add(s3menu3);

        menuItem = new JMenuItem(Fun.Convert("Promet po danima - SK"));
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Lista prelaznih konta"));
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        submenu.add(s2menu1);


        // s2menu1 is reassigned here. The previous "Temeljnica" menu is already attached, so it is
        // unaffected.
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

        s3menu2 = new JMenu(Fun.Convert("Listanje opomena pred tu`bu"));
        s3menu2.setMnemonic(KeyEvent.VK_T);
        menuItem = new JMenuItem(Fun.Convert("Ispravak teksta opomene"));
        menuItem.addActionListener(this);
        s3menu2.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Listanje/rekapitulacija opomena"));
        menuItem.addActionListener(this);
        s3menu2.add(menuItem);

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

        // Enforcement entries. This menu is attached to the customer ledger only.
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

        // Interest entries. The next line sets the mnemonic on the enforcement menu, so this menu
        // has none of its own.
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

        // Supplier ledger. It mirrors the customer ledger structure, and each label is suffixed
        // with " - SD" so its action command differs from the customer equivalent.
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

        // No " - SD" suffix here. Its text differs from the customer item only because that one
        // ends with ", kamate".
        menuItem = new JMenuItem(Fun.Convert("Ispravak veze, datuma DVO-a"));
        menuItem.addActionListener(this);
        s2menu1.add(menuItem);

        submenu.add(s2menu1);

        menu.add(submenu);

        // HR records. Every item goes into the single "Šifarnici" menu. Each repeated add of that
        // menu to the same parent keeps one entry.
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

        // Cash desk, with three nested menus for documents, listings and master data.
        submenu = new JMenu("Blagajna");
        submenu.setMnemonic(KeyEvent.VK_G);
        menu.add(submenu);

        JMenu sgkmenub3 = new JMenu("Blagajna");
        sgkmenub3.setMnemonic(KeyEvent.VK_B);
        submenu.add(sgkmenub3);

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

        // Same title as the first top-level menu, "Matični", but a separate menu holding cash desk
        // master data.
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

        menuItem = new JMenuItem("Konfiguracija unosa Uplatnice/Isplatnica");
        menuItem.addActionListener(this);
        sgkmenub1.add(menuItem);
        // The caller attaches the returned bar to the frame. This method does not install it.
        return menuBar;
    }

    /**
     * Builds a BorderLayout panel with a read-only text area in the center and the status bar
     * along the bottom. Each call creates new output, scrollPane and statusBar objects and
     * replaces the earlier references.
     */
    public Container createContentPane() {
        //Create a content pane, set layout
        JPanel contentPane = new JPanel(new BorderLayout());
        // Swing content panes are expected to be opaque, or the frame background can show through.
        contentPane.setOpaque(true);
        // Preferred size is 5 rows by 30 columns. BorderLayout.CENTER stretches it to fill the
        // available space anyway.
        output = new JTextArea(5, 30);
        // Display only. The user cannot type into the output area.
        output.setEditable(false);
        scrollPane = new JScrollPane(output);
        // Add the text area to the content pane.
        contentPane.add(scrollPane, BorderLayout.CENTER);
        // Assigned to the static field, so other classes reach this status bar through
        // Maticni.statusBar.
        statusBar = new StatusBarPanel();
        contentPane.add(statusBar, BorderLayout.SOUTH);
        return contentPane;
    }
}
