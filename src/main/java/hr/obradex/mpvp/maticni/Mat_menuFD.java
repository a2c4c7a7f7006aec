/*
 * Builds a menu frame whose items each open another program after an authorization check. The
 * constructor copies seven session values from its argument array, loads settings through IniXml,
 * adds a panel that paints a logo, and installs the menu bar built by createMenuBar. Every menu
 * item sends its event to actionPerformed. That method rereads the session values from
 * GlavniMenuFD's static fields, puts the target's program key in slot 6 of one array and asks
 * Autorizacija.Autorizacija whether that key is allowed. If it is, the target's main is called
 * with a second array of session values; if not, Fun.Greska is called. The Izlaz and
 * operator-change items call back into the owning GlavniMenuFD instead of opening a program.
 */
package hr.obradex.mpvp.maticni;

import hr.obradex.fd.fd01p01.Fd01p01;
import hr.obradex.fd.fd01p01.Fd01p02;
import hr.obradex.fd.fd01p01.Fd01p04;
import hr.obradex.fd.fd01p01.Fd01p05;
import hr.obradex.fd.fd01p01.Fd01p051;
import hr.obradex.fd.fd01p01.Fd01p97;
import hr.obradex.fd.fd01p01.Fd02p01;
import hr.obradex.fd.fd01p01.Fd04p01;
import hr.obradex.fd.fd05p01.Fd05p02;
import hr.obradex.fu.fu03p01.Fu03p02;
import hr.obradex.fu.fu04p01.Fu04p01;
import hr.obradex.fu.fu05p01.Fu05p02;
import hr.obradex.mpvp.mp01p01.Mp01p01;
import hr.obradex.mpvp.mp02p01.Mp02p01;
import hr.obradex.mpvp.mp05p01.Mp05p01;
import hr.obradex.mpvp.mp08p01.Mp08p01;
import hr.obradex.mpvp.mp12p01.Mp12p01;
import hr.obradex.mpvp.mp13p01.Mp13p01;
import hr.obradex.sk.sk09p02.Sk09p02_5;
import hr.obradex.test.GlavniMenuFD;
import hr.obradex.test.PromjenaOpFD;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * A frame that is the action listener for all of its own menu items. It keeps the session values
 * as public string fields so other code holding the frame can read them.
 */
public class Mat_menuFD extends MyJFrame
    implements ActionListener, ItemListener { 
  
  /** Naziv programa za help */
  public String w_prghelp="Menu";
  /** Poduzece sa osnovnim podacima */
  public String w_poduzece="0";
  /** Nivo prava za program*/
  public String w_nivo="0";
  /** Kljuc operativnog skladista*/
  public String w_skladiste="0";
  /** Kljuc prodajne trgovine*/
  public String w_trgovina="0";
  /** Godina */
  public String w_godina="0";
  /** Status programa*/
  public String w_status="0";
  /** Sifra operatera*/
  public String w_operater="";
  /**Direktorij za help stranice
   */
  public String helpDirectory="";
  /**Direktorij baza
   */
  public String databaseDirectory="";
  public String sNameOfPdf="";
  /**putanja i naziv programa acrobat.exe
   */
  public String acrobatpath="";
  /**putanja i naziv logoFileMaticni
   * sa slikom koja se crta na pozadini forme
   */
  public String logopath="";
  /**Direktorij za smjestanje PDF-ova
   */
  public String pdfDirectory="";
  /** Database driverName */
  public String dbDriver = "";
  /** Database dbUrl */
  public String dbUrl = "";
  /** Database dbUser */
  public String dbUser = "";
  /** Database dbPassword */
  public String dbPassword = "";
  /** Connection con*/
  public Connection con;
  /** Pomocni counter */
  public int wbrojac=0;
  /** JLabel poruka u formi Statusbar */
  protected JLabel poruka;
  // variable declarations
  Mat_menuFD     f1;
  /**
   * The owning main menu window. Izlaz calls its zatvaraj, and the operator-change item hides it
   * and hands it to PromjenaOpFD.
   */
  GlavniMenuFD parent;
  //pom para
  public String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
  //autorizacija
  public Autorizacija aprg;
  /**
   * Field copy of the 17-slot parameter array, filled in slots 0 to 6 by createMenuBar.
   * actionPerformed declares a local array of the same name, so its branches never touch this one.
   */
  public String[] wparm = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

  JTextArea output;
  JScrollPane scrollPane;
  String newline = "\n";

  /**
   * args must hold at least seven entries: company, level, warehouse, shop, year, status and
   * operator in slots 0 to 6. A shorter array throws ArrayIndexOutOfBoundsException before the
   * frame is built.
   */
  public Mat_menuFD(String[] args, GlavniMenuFD prnt) {
    super();

    super.setTitle("Northwind Software");
    setSize(800,600); 
    f1 = this;
    parent = prnt;

    w_poduzece=args[0];
    w_nivo=args[1];
    w_skladiste=args[2];
    w_trgovina=args[3];
    w_godina=args[4];
    w_status=args[5];
    w_operater=args[6];
    //ucitavanje ini file-a
    try {
      // Loads the settings before any option is read. If loading throws, the trace is printed and
      // construction goes on with whatever IniXml.opcije then holds.
      hr.obradex.util.IniXml.IniXml();
    }
    catch (Exception ep) {ep.printStackTrace();
    }
    // Each option is looked up with "N/A" passed as the default argument of get.
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    logopath= IniXml.opcije.get("logoFileMaticni", "N/A");
    ImageIcon logo = new ImageIcon(logopath);
    // Draws the logo with its top-left corner at x 300, y 400, filling transparent pixels with the
    // same pale yellow used as the content pane background. The panel is then marked non-opaque,
    // so super.paintComponent skips filling the background and does not paint over the logo.
    JPanel panel = new JPanel() {
      public void paintComponent(Graphics g) {
        g.drawImage(logo.getImage(), 300, 400,
                    new Color(255,255,234), null);
        setOpaque(false);
        super.paintComponent(g);
      }
    };
    // Closing this frame ends the JVM. JFrame delivers the closing event to the window listeners
    // before applying this operation, so the connection close below runs first.
    setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.out.println("Maticni windowClosing");
        // Any exception from closing is swallowed, including a NullPointerException when con was
        // never assigned, so the exit still proceeds.
        try {con.close();}
        catch(Exception ex){;}
      }
    });

    // createMenuBar is given the same args and writes the session fields a second time. It also
    // fills the field arrays par and wparm.
    setJMenuBar(createMenuBar(args));
    // The content pane is replaced by the BorderLayout panel from createContentPane, and the logo
    // panel is then added to that new pane.
    setContentPane(createContentPane());
    getContentPane().add(panel);
    getContentPane().setBackground(new Color(255,255,234));
    Fun.center(this);
  }

  //----------------
  public JMenuBar createMenuBar(String[] args) {
    // Slots 0 to 5 of the field par and slots 0 to 6 of the field wparm come from args.
    // actionPerformed builds its own local arrays, so among the shown methods only
    // Perform_PromjenaOp reads the field par. That method therefore sees the values given at
    // construction, not the current ones in GlavniMenuFD.
    w_poduzece=args[0];
    w_nivo=args[1];
    w_skladiste=args[2];
    w_trgovina=args[3];
    w_godina=args[4];
    w_status=args[5];
    w_operater=args[6];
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
    JMenuBar menuBar;
    JMenu menu, submenu;
    JMenuItem menuItem;

    //Create the menu bar.
    menuBar = new JMenuBar();
    //-------
    //Build the first menu.
    menu = new JMenu("Matični");
    // Alt+M opens this menu.
    menu.setMnemonic(KeyEvent.VK_M);
    menu.getAccessibleContext().setAccessibleDescription(
        "The only menu in this program that has menu items");
    menuBar.add(menu);
    //------- 1
    menuItem = new JMenuItem("Partneri");
    // Every item registers this frame as its listener, and actionPerformed picks the action by
    // comparing the item's text. Renaming a label here means changing the matching branch there as
    // well.
    menuItem.addActionListener(this);
    menu.add(menuItem);
    //------- 2 Podmenu
    submenu = new JMenu("Artikli / Usluge");
    //----------- 2a
    menuItem = new JMenuItem("Artikli / Usluge");
    // The submenu and this item share the text "Artikli / Usluge". Only the item gets a listener,
    // so only the item reaches actionPerformed.
    menuItem.addActionListener(this);
    submenu.add(menuItem);
    //----------- 2b
    menuItem = new JMenuItem("Ažuriranje oznake smještaj/ostalo");
    menuItem.addActionListener(this);
    submenu.add(menuItem);
    // add submenu to menu
    menu.add(submenu);
    menu.addSeparator();
    //------- 3 Podmenu
    submenu = new JMenu("Brojevi dokumenata");
    //----------- 3a
    menuItem = new JMenuItem("Brojevi dokumenata");
    // Same label sharing as above: only this item, not the submenu titled "Brojevi dokumenata",
    // sends events.
    menuItem.addActionListener(this);
    submenu.add(menuItem);
    //----------- 3b
    menuItem = new JMenuItem("Vrste dokumenta");
    menuItem.addActionListener(this);
    submenu.add(menuItem);
    // add submenu to menu
    menu.add(submenu);
    menuItem = new JMenuItem("Poduzeća");
    menuItem.addActionListener(this);
    menu.add(menuItem);
    menu.addSeparator();
    //----------------
    menuItem = new JMenuItem("Programi", KeyEvent.VK_P);
    // The accelerator fires this item with Alt+P without opening the menu first.
    menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.ALT_MASK));
    menuItem.getAccessibleContext().setAccessibleDescription("This doesn't really do anything");
    menuItem.addActionListener(this);
    menu.add(menuItem);
//----------------
    menuItem = new JMenuItem("Operateri");
    menuItem.addActionListener(this);
    menu.add(menuItem);
//----------------
    menuItem = new JMenuItem("Promjena Operatera");
    menuItem.addActionListener(this);
    menu.add(menuItem);
    menu.addSeparator();
    //-----
    menuItem = new JMenuItem("Izlaz");
    menuItem.setMnemonic(KeyEvent.VK_I);
    menuItem.addActionListener(this);
    menu.add(menuItem);
//-------
    menu = new JMenu("Fakturiranje");
    // Alt+F opens the Fakturiranje menu.
    menu.setMnemonic(KeyEvent.VK_F);
    menu.getAccessibleContext().setAccessibleDescription(
        "");

    menuBar.add(menu);
//---------------
    menuItem = new JMenuItem("Izlazna faktura");
    menuItem.addActionListener(this);
    menu.add(menuItem);
    menuItem = new JMenuItem("Štampa računa");
    menuItem.addActionListener(this);
    menu.add(menuItem);
    menuItem = new JMenuItem("Štampa računa - 'starih'");
    menuItem.addActionListener(this);
    menu.add(menuItem);
    menuItem = new JMenuItem("Automatsko fakturiranje");
    menuItem.addActionListener(this);
    menu.add(menuItem);
    //-------
    menuItem = new JMenuItem("Ponovljeni izvještaj o obradi");
    menuItem.addActionListener(this);
    menu.add(menuItem);
    //-------
    menuItem = new JMenuItem("Predračun");
    menuItem.addActionListener(this);
    menu.add(menuItem);
    menu.addSeparator();
    //-------
    menuItem = new JMenuItem("Redovne usluge");
    menuItem.addActionListener(this);
    menu.add(menuItem);
    //-------
    menuItem = new JMenuItem("Povremene usluge");
    menuItem.addActionListener(this);
    menu.add(menuItem);


    //----------izvjestaji
    menu = new JMenu("Izvještaji");
    menu.setMnemonic(KeyEvent.VK_I);
    menu.getAccessibleContext().setAccessibleDescription(
        "Izvještaji");

    menuBar.add(menu);
    menuItem = new JMenuItem("Dnevnik faktura");

    menuItem.addActionListener(this);
    menu.add(menuItem);
    //-------
    menuItem = new JMenuItem("Dnevnik faktura sa rekapitulacijom usluga");
    menuItem.addActionListener(this);
    menu.add(menuItem);

    menuBar.add(menu);
    //----------prijenosi
    menu = new JMenu("Prijenosi");
    menu.setMnemonic(KeyEvent.VK_P);
    menu.getAccessibleContext().setAccessibleDescription(
        "Prijenosi");

    menuBar.add(menu);
    menuItem = new JMenuItem("Prijenos faktura u saldakonte kupaca");

    menuItem.addActionListener(this);
    menu.add(menuItem);
    //-------
    menuItem = new JMenuItem("Prebacivanje artikala");
    menuItem.addActionListener(this);
    menu.add(menuItem);

    menuBar.add(menu);

    return menuBar;
  }
  /**
   * Returns a new BorderLayout panel whose center holds a read-only text area of 5 rows and 30
   * columns inside a scroll pane. As a side effect it sets the output and scrollPane fields.
   */
  public Container createContentPane() {

    JPanel contentPane = new JPanel(new BorderLayout());
    // The panel is opaque, so the background colour set on it by the constructor is painted.
    contentPane.setOpaque(true);
    output = new JTextArea(5, 30);
    output.setEditable(false);
    scrollPane = new JScrollPane(output);
    contentPane.add(scrollPane, BorderLayout.CENTER);

    return contentPane;
  }
  /**
   * Handles every menu item. The cast of the source to JMenuItem holds because only menu items
   * register this listener. Each label is tested by a separate if rather than an else-if chain, so
   * the tests after a match still run but none of them match the same label.
   */
  public void actionPerformed(ActionEvent e) {
    //source je odabrana stavka menija
    JMenuItem source = (JMenuItem) (e.getSource());

    // These locals shadow the fields par and wparm. Each event starts from blank arrays of 13 and
    // 17 slots, and nothing carries over from an earlier event.
    String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
    String[] wparm = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    // Session values are reread from GlavniMenuFD's static fields on every event, so changes made
    // there after construction are used. This also overwrites this frame's own w_ fields.
    w_poduzece=GlavniMenuFD.w_poduzece;
    w_nivo=GlavniMenuFD.w_nivo;
    w_skladiste=GlavniMenuFD.w_skladiste;
    w_trgovina=GlavniMenuFD.w_trgovina;
    w_godina=GlavniMenuFD.w_godina;
    w_status=GlavniMenuFD.w_status;
    w_operater=GlavniMenuFD.w_operater;
    // par holds the six session values without the operator, and slot 6 receives the program key
    // in each branch. wparm adds the operator in slot 6, and slots 7 onward carry program-specific
    // arguments.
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
    aprg = new Autorizacija();
    // There is no return after this call, so the remaining label tests still run and match
    // nothing.
    if (source.getText() == "Izlaz") {
      parent.zatvaraj();

    }

    // Most branches follow this pattern. The program key goes into par[6] and
    // Autorizacija.Autorizacija decides. On true, the target's main is called with wparm, and any
    // exception it throws is printed while this menu stays open. On false, Fun.Greska is called
    // with null.
    if (source.getText() == "Artikli / Usluge") {
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      par[6] = "Fu04p01";
      if (Autorizacija.Autorizacija(par)) {

        try {
          wparm[0] = w_poduzece;
          wparm[1] = w_nivo;
          wparm[2] = w_skladiste;
          wparm[3] = w_trgovina;
          wparm[4] = w_godina;
          wparm[5] = w_status;
          wparm[6] = w_operater;
          // This target receives its own key in slot 7 and the fixed value "FD" in slot 8.
          wparm[7] = "Fu04p01";
          wparm[8] = "FD";
          Fu04p01.main(wparm);
        }
        catch (Exception ep) {ep.printStackTrace();
        }
      }

      else {
        Fun.Greska(null);
      }
    }

    if (source.getText() == "Ažuriranje oznake smještaj/ostalo") {
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      par[6] = "Fu04p01";
      if (Autorizacija.Autorizacija(par)) {

        try {
          wparm[0] = w_poduzece;
          wparm[1] = w_nivo;
          wparm[2] = w_skladiste;
          wparm[3] = w_trgovina;
          wparm[4] = w_godina;
          wparm[5] = w_status;
          wparm[6] = w_operater;
          wparm[7] = "Fd04p01";
          wparm[8] = "oznake smještaj/ostalo u artiklima";
          Fd04p01.main(wparm);
        }
        catch (Exception ep) {ep.printStackTrace();
        }
      }

      else {
        Fun.Greska(null);
      }
    }

    // This branch and the four after it reuse slots 0 to 6 filled above and set only the key in
    // par[6]. wparm reaches main without any program-specific slots.
    if (source.getText() == "Programi") {
      par[6] = "Mp01p01";
      if (Autorizacija.Autorizacija(par)) {

        try {
          Mp01p01.main(wparm);
        }
        catch (Exception ep) {ep.printStackTrace();
        }
      }

      else {
        Fun.Greska(null);
      }
    }
    if (source.getText() == "Operateri") {
      par[6] = "Mp02p01";
      if (Autorizacija.Autorizacija(par)) {

        try {
          Mp02p01.main(wparm);
        }
        catch (Exception ep) {ep.printStackTrace();
        }
      }

      else {
        Fun.Greska(null);
      }
    }
    // Delegates to Perform_PromjenaOp, which checks the field par, not the local one built in this
    // method.
    if (source.getText() == "Promjena Operatera") {
      Perform_PromjenaOp();
    }
    if (source.getText() == "Poduzeća") {
      par[6] = "Mp05p01";
      if (Autorizacija.Autorizacija(par)) {

        try {
          Mp05p01.main(wparm);
        }
        catch (Exception ep) {ep.printStackTrace();
        }
      }

      else {
        Fun.Greska(null);
      }
    }
    if (source.getText() == "Partneri") {
      par[6] = "Mp08p01";
      if (Autorizacija.Autorizacija(par)) {

        try {
          Mp08p01.main(wparm);
        }
        catch (Exception ep) {ep.printStackTrace();
        }
      }

      else {
        Fun.Greska(null);
      }
    }
    if (source.getText() == "Vrste dokumenta") {
      par[6] = "Mp12p01";
      if (Autorizacija.Autorizacija(par)) {

        try {
          Mp12p01.main(wparm);
        }
        catch (Exception ep) {ep.printStackTrace();
        }
      }

      else {
        Fun.Greska(null);
      }
    }
    if (source.getText() == "Brojevi dokumenata") {
      par[6] = "Mp13p01";
      if (Autorizacija.Autorizacija(par)) {

        try {
          Mp13p01.main(wparm);
        }
        catch (Exception ep) {ep.printStackTrace();
        }
      }

      else {
        Fun.Greska(null);
      }
    }
    if (source.getText() == "Izlazna faktura") {
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      par[6] = "Fu05p02";
      if (Autorizacija.Autorizacija(par)) {

        try {
          wparm[0] = w_poduzece;
          wparm[1] = w_nivo;
          wparm[2] = w_skladiste;
          wparm[3] = w_trgovina;
          wparm[4] = w_godina;
          wparm[5] = w_status;
          wparm[6] = w_operater;
          wparm[7] = "Fu05p02";
          // Slots 8 to 10 carry the fixed values "1", "1" and "49999", passed along with the key
          // in slot 7.
          wparm[8] = "1";
          wparm[9] = "1";
          wparm[10] = "49999";
          Fu05p02.main(wparm);
        }
        catch (Exception ep) {ep.printStackTrace();
        }
      }

      else {
        Fun.Greska(null);
      }
    }
    if (source.getText() == "Redovne usluge") {
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      par[6] = "Fd01p01";
      if (Autorizacija.Autorizacija(par)) {

        try {
          wparm[0] = w_poduzece;
          wparm[1] = w_nivo;
          wparm[2] = w_skladiste;
          wparm[3] = w_trgovina;
          wparm[4] = w_godina;
          wparm[5] = w_status;
          wparm[6] = w_operater;
          // "STD" in slot 7 is the only difference from the Povremene usluge branch, which passes
          // "SPE".
          wparm[7] = "STD";
          Fd01p01.main(wparm);
        }
        catch (Exception ep) {ep.printStackTrace();
        }
      }

      else {
        Fun.Greska(null);
      }
    }

    if (source.getText() == "Povremene usluge") {
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      par[6] = "Fd01p01";
      if (Autorizacija.Autorizacija(par)) {

        try {
          wparm[0] = w_poduzece;
          wparm[1] = w_nivo;
          wparm[2] = w_skladiste;
          wparm[3] = w_trgovina;
          wparm[4] = w_godina;
          wparm[5] = w_status;
          wparm[6] = w_operater;
          // Same program and key as Redovne usluge, with "SPE" in slot 7 instead of "STD".
          wparm[7] = "SPE";
          Fd01p01.main(wparm);
        }
        catch (Exception ep) {ep.printStackTrace();
        }
      }

      else {
        Fun.Greska(null);
      }
    }
    if (source.getText() == "Automatsko fakturiranje") {
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      par[6] = "Fd01p02";
      if (Autorizacija.Autorizacija(par)) {

        try {
          wparm[0] = w_poduzece;
          wparm[1] = w_nivo;
          wparm[2] = w_skladiste;
          wparm[3] = w_trgovina;
          wparm[4] = w_godina;
          wparm[5] = w_status;
          wparm[6] = w_operater;
          // Only slots 0 to 6 are filled; slots 7 to 16 stay empty strings.
          Fd01p02.main(wparm);
        }
        catch (Exception ep) {ep.printStackTrace();
        }
      }

      else {
        Fun.Greska(null);
      }
    }
    if (source.getText() == "Ponovljeni izvještaj o obradi") {
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      par[6] = "Fd01p04";
      if (Autorizacija.Autorizacija(par)) {

        try {
          wparm[0] = w_poduzece;
          wparm[1] = w_nivo;
          wparm[2] = w_skladiste;
          wparm[3] = w_trgovina;
          wparm[4] = w_godina;
          wparm[5] = w_status;
          wparm[6] = w_operater;
          Fd01p04.main(wparm);
        }
        catch (Exception ep) {ep.printStackTrace();
        }
      }

      else {
        Fun.Greska(null);
      }
    }
    if (source.getText() == "Predračun") {
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      par[6] = "Fd05p02";
      if (Autorizacija.Autorizacija(par)) {

        try {
          wparm[0] = w_poduzece;
          wparm[1] = w_nivo;
          wparm[2] = w_skladiste;
          wparm[3] = w_trgovina;
          wparm[4] = w_godina;
          wparm[5] = w_status;
          wparm[6] = w_operater;
          wparm[7] = "Fd05p02";
          wparm[8] = "1";
          wparm[9] = "1";
          // Same slot layout as Izlazna faktura, with "999999" in slot 10 instead of "49999".
          wparm[10] = "999999";
          Fd05p02.main(wparm);
        }
        catch (Exception ep) {ep.printStackTrace();
        }
      }

      else {
        Fun.Greska(null);
      }
    }
    if (source.getText() == "Štampa računa") {
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      par[6] = "Fd01p05";
      if (Autorizacija.Autorizacija(par)) {

        try {
          wparm[0] = w_poduzece;
          wparm[1] = w_nivo;
          wparm[2] = w_skladiste;
          wparm[3] = w_trgovina;
          wparm[4] = w_godina;
          wparm[5] = w_status;
          wparm[6] = w_operater;
          // Only the session slots 0 to 6 are passed; the key checked above is not put into wparm.
          Fd01p05.main(wparm);
        }
        catch (Exception ep) {ep.printStackTrace();
        }
      }
      else {
        Fun.Greska(null);
      }
    }
    if (source.getText() == "Štampa računa - 'starih'") {
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      par[6] = "Fd01p051";
      if (Autorizacija.Autorizacija(par)) {

        try {
          wparm[0] = w_poduzece;
          wparm[1] = w_nivo;
          wparm[2] = w_skladiste;
          wparm[3] = w_trgovina;
          wparm[4] = w_godina;
          wparm[5] = w_status;
          wparm[6] = w_operater;
          Fd01p051.main(wparm);
        }
        catch (Exception ep) {ep.printStackTrace();
        }
      }
      else {
        Fun.Greska(null);
      }
    }
    if (source.getText() == "Dnevnik faktura") {
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      par[6] = "Fu03p02";
      if (Autorizacija.Autorizacija(par)) {

        try {
          wparm[0] = w_poduzece;
          wparm[1] = w_nivo;
          wparm[2] = w_skladiste;
          wparm[3] = w_trgovina;
          wparm[4] = w_godina;
          wparm[5] = w_status;
          wparm[6] = w_operater;
          // As with printing, the target receives only slots 0 to 6.
          Fu03p02.main(wparm);
        }
        catch (Exception ep) {ep.printStackTrace();
        }
      }
      else {
        Fun.Greska(null);
      }
    }
    if (source.getText() == "Dnevnik faktura sa rekapitulacijom usluga") {
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      par[6] = "Fd02p01";
      if (Autorizacija.Autorizacija(par)) {

        try {
          wparm[0] = w_poduzece;
          wparm[1] = w_nivo;
          wparm[2] = w_skladiste;
          wparm[3] = w_trgovina;
          wparm[4] = w_godina;
          wparm[5] = w_status;
          wparm[6] = w_operater;
          Fd02p01.main(wparm);
        }
        catch (Exception ep) {ep.printStackTrace();
        }
      }
      else {
        Fun.Greska(null);
      }
    }
    if (source.getText() == "Prijenos faktura u saldakonte kupaca") {
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      par[6] = "Sk09p02_5";
      if (Autorizacija.Autorizacija(par)) {

        try {
          wparm[0] = w_poduzece;
          wparm[1] = w_nivo;
          wparm[2] = w_skladiste;
          wparm[3] = w_trgovina;
          wparm[4] = w_godina;
          wparm[5] = w_status;
          wparm[6] = w_operater;
          // Sk09p02_5 reads the operator from slot 6, as Sk09p02 passes it; no parent list here.
          Sk09p02_5.main(wparm,null);
        }
        catch (Exception ep) {ep.printStackTrace();
        }
      }
      else {
        Fun.Greska(null);
      }
    }
    if(source.getText() == "Prebacivanje artikala") {
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      par[6] = "Sk09p02_5";
      if (Autorizacija.Autorizacija(par)) {

        try {
          wparm[0] = w_poduzece;
          wparm[1] = w_nivo;
          wparm[2] = w_skladiste;
          wparm[3] = w_trgovina;
          wparm[4] = w_godina;
          wparm[5] = w_status;
          wparm[6] = w_operater;
          Fd01p97.main(wparm);
        }
        catch (Exception ep) {ep.printStackTrace();
        }
      }
      else {
        Fun.Greska(null);
      }
      
    }
  } // actionPerformed

  //--------------
  public boolean Perform_PromjenaOp() {
    // Checks "PromjenaOp" against the field par filled in createMenuBar, so the session values
    // used are those given at construction.
    par[6] = "PromjenaOp";
    if (Autorizacija.Autorizacija(par)) {
      try {
        // The parent is hidden before PromjenaOpFD.main receives it. It is shown again here only
        // if that call throws; on success it stays hidden as far as this method goes.
        parent.setVisible(false);
        PromjenaOpFD.main(parent);
      }

      catch (Exception ep) {
        ep.printStackTrace();
        parent.setVisible(true);
      }
    }
    else {
      Fun.Greska(null);
    }

    // Returns true whether the check passed, failed or threw.
    return true;
  }
  // Required by ItemListener.
  public void itemStateChanged(ItemEvent e) {

  }
  //-----------------
  protected String getClassName(Object o) {
    // Strips the package from the runtime class name. "a.b.C" has its last dot at index 3, so
    // substring(4) gives "C". A name with no dot gives -1 + 1 = 0 and is returned whole. A nested
    // class such as "a.B$C" comes back as "B$C".
    String classString = o.getClass().getName();
    int dotIndex = classString.lastIndexOf(".");
    return classString.substring(dotIndex + 1);
  }

  /**
   * Main method, frame construction etc.
   * @param args
   */
  public static void main(final String[] args, final GlavniMenuFD prnt) {
    // With two parameters this main is not a JVM entry point. It builds the frame with the given
    // session values and owner and shows it.
    Mat_menuFD fr = new Mat_menuFD(args, prnt);
    fr.setVisible(true);
  } // main

}
