/*
 * A Swing window that shows one investment and the fixed assets (OS) linked to it, and lets the
 * user link or unlink assets and close or reopen the investment. The constructor loads settings
 * through IniXml, opens its own JDBC connection, and calls read_chk to learn the account-code
 * width before it builds the masks. It then lays out the fields and, once the frame is visible,
 * loads the data through CitajInv. Adding runs ctrl_all, then ins_stavka inside a manual
 * transaction, then CitajInv again; deleting goes through del_stavka. Closing first checks totals
 * with kontrola_zat and then flips the status with zatvori_inv. The shared field p_akcija decides
 * which of close or open the button performs and whether adding and deleting are allowed.
 */
package hr.obradex.iu.iu01p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tosa_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Every database method below uses the single connection con. The transactional ones switch it to
 * manual commit and must put it back to autocommit, because the OK handler and later calls expect
 * autocommit between actions.
 */
public class Iu01p01_4 extends MyJFrame {

  /**
   * Serves two purposes: it names the help PDF (helpDirectory + "/Iu01p01_4.pdf") and it is the
   * program name written to Fun.progLog with every delete and every close or open.
   */
  public String w_prghelp = "Iu01p01_4";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";

  /**
   * Connection settings come from IniXml in the constructor; any key that is missing is read as
   * "undef".
   */
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Opened once in the constructor and closed by the window-closing handler. If connecting fails
   * it stays null and the exception is only printed, so later database calls fail inside their own
   * catch blocks.
   */
  public Connection con;
  /**
   * The config value replaces this default. It drives the w_datpiv formatter and the date column
   * of the table, while ProcitajOsa always formats w_datpro as dd.MM.yyyy.
   */
  public String dateFormat = "dd/MM/yyyy";

  /**
   * Each p_ field is overwritten from args in the constructor and turned into an int with
   * Fun.Str2Int for SQL binding. p_trgovina is what fills the oj column in every query.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String p_invest = "";
  /**
   * "Z" means the button will close the investment; any other value means it will reopen it. After
   * each successful action it toggles between "Z" and "O", and both adding and deleting are
   * refused while it is "O".
   */
  public String p_akcija = "Z";
  /**
   * Numeric investment code taken from args[7]; it is the key that CitajInv loads each time.
   */
  int i_invest = 0;

  /**
   * Row capacity of the table array. It is 100 for the empty grid built by getFileStats; CitajInv
   * resets it to the joined row count plus 200, so 3 result rows give 203 table rows with 200
   * zero-filled.
   */
  int wbrojac = 100;
  /**
   * Status line: green text for success, red for validation failures and refusals.
   */
  JLabel poruka;

  Iu01p01 parent;
  Iu01p01_4 frame;
  private JTable jt;
  public String werrmsg = "";
  /**
   * Account width switch. At 0, account codes are cut to or padded to six characters and the mask
   * has six positions; any other value keeps the full code with an eight-position mask. read_chk
   * sets it from column 5 of tchk.
   */
  int w_konto8 = 0;

  JFormattedTextField w_sifrai;
  JFormattedTextField w_nazivi;
  JFormattedTextField w_sifpla;
  JFormattedTextField w_nazpla;
  JFormattedTextField w_datpiv;
  JFormattedTextField w_iznosk;
  JFormattedTextField w_sifval;
  JFormattedTextField w_nazval;
  JFormattedTextField w_iznosd;
  JFormattedTextField w_vlasnik;
  JFormattedTextField w_nazvlas;
  JFormattedTextField w_konto;
  JFormattedTextField w_nazkon;
  JFormattedTextField w_ukiznos;

  /**
   * The detail entry row. Only w_sifosa and the combo accept input; ProcitajOsa fills the date,
   * account and amount.
   */
  JFormattedTextField w_ukupnoos;
  JFormattedTextField w_sifosa;
  Tosa_Combo Cosa;
  JFormattedTextField w_datpro;
  JFormattedTextField w_kontoos;
  JFormattedTextField w_iznosna;

  JLabel l_sifrai;
  JLabel l_nazivi;
  JLabel l_sifpla;
  JLabel l_datpiv;
  JLabel l_iznosk;
  JLabel l_sifval;
  JLabel l_iznosd;
  JLabel l_vlasnik;
  JLabel l_konto;
  JLabel l_ukiznos;

  JLabel l_sifosa;
  JLabel l_nazosa;
  JLabel l_datpro;
  JLabel l_kontoos;
  JLabel l_iznosna;
  JLabel l_ukupnoos;

  /**
   * The five column titles. Their order matches the column indexes written into results by
   * CitajInv and getFileStats.
   */
  String[] titles = {"Šifra OS-a", "Naziv OS-a", "Datum zatvaranja", "Konto OS-a", "Iznos OS-a"};
  /**
   * Reused on every reload; setDataVector in CitajInv replaces all rows at once.
   */
  DefaultTableModel _model = new DefaultTableModel();
  JButton wzatvori;

  /**
   * args must hold at least nine positional values in this order: company, level, warehouse, shop,
   * year, status, operator, investment code, action. Fewer values throw
   * ArrayIndexOutOfBoundsException before any window is built.
   */
  public Iu01p01_4(String[] args, Iu01p01 prnt) throws ParseException {

    super.setTitle("Zatvaranje / Otvaranje investicije");
    frame = this;
    parent = prnt;

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    p_invest = args[7];
    p_akcija = args[8];
    i_invest = Fun.Str2Int(p_invest);

    // reading program parameters
    try {
      // A failure to read the settings is only logged; construction continues and the getters
      // below supply their defaults.
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
    acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
    dbDriver = IniXml.opcije.get("dbDriver", "undef");
    dbUrl = IniXml.opcije.get("dbUrl", "undef");
    dbUser = IniXml.opcije.get("dbUser", "undef");
    dbPassword = IniXml.opcije.get("dbPassword", "undef");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    try {
      String databaseDriverName = dbDriver;
      // The driver class is loaded by name before DriverManager is asked for a connection. Any
      // failure here is printed, and the window still opens without a working connection.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // The shutdown order is: close the connection, ask the parent to refresh, then dispose. Each
    // step's failure is swallowed so the later steps still run. The Izlaz button dispatches
    // WINDOW_CLOSING, so it takes this same path.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        }
        catch (Exception e1) {
        }
        try {
          parent.pomrefresh();
        }
        catch (Exception e1) {
        }
        dispose();
      }
    });

    // The first three are integer patterns with no grouping. f_iznos groups thousands and always
    // shows two decimals, so 1234567.5 displays as 1,234,567.50, with separators following the
    // default locale.
    DecimalFormat f_sifra3 = new DecimalFormat("##0");
    DecimalFormat f_sifra6 = new DecimalFormat("#####0");
    DecimalFormat f_sifra9 = new DecimalFormat("########0");
    DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");

    // Must run after the connection is opened and before the account mask is built, because
    // w_konto8 picks the mask width.
    read_chk();

    //mogućnost ostalih formatera po potrebi - ispod text polja
    MaskFormatter f_konto = null;
    try {
      // In a MaskFormatter each "*" accepts any character. The mask has eight positions unless
      // read_chk left w_konto8 at 0, and on ParseException the account fields get no formatter at
      // all.
      f_konto = new MaskFormatter("********");
      if (w_konto8 == 0) {
        f_konto = new MaskFormatter("******");
      }
    }
    catch (ParseException e1) {
      f_konto = null;
    }

    w_sifrai = new JFormattedTextField(f_sifra6);
    w_nazivi = new JFormattedTextField();
    w_sifpla = new JFormattedTextField(f_sifra3);
    w_nazpla = new JFormattedTextField();
    w_datpiv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_iznosk = new JFormattedTextField(f_iznos);
    w_sifval = new JFormattedTextField(f_sifra3);
    w_nazval = new JFormattedTextField();
    w_iznosd = new JFormattedTextField(f_iznos);
    w_vlasnik = new JFormattedTextField(f_sifra6);
    w_nazvlas = new JFormattedTextField();
    w_konto = new JFormattedTextField(f_konto);
    w_nazkon = new JFormattedTextField();
    w_ukiznos = new JFormattedTextField(f_iznos);
    w_ukupnoos = new JFormattedTextField(f_iznos);

    w_sifosa = new JFormattedTextField(f_sifra9);
    Cosa = new Tosa_Combo(w_sifosa, 15, p_poduzece); // definicija Combo komponente
    w_datpro = new JFormattedTextField();
    w_kontoos = new JFormattedTextField(f_konto);
    w_iznosna = new JFormattedTextField(f_iznos);

    w_sifrai.setHorizontalAlignment(JTextField.RIGHT);
    w_sifpla.setHorizontalAlignment(JTextField.RIGHT);
    w_iznosk.setHorizontalAlignment(JTextField.RIGHT);
    w_sifval.setHorizontalAlignment(JTextField.RIGHT);
    w_iznosd.setHorizontalAlignment(JTextField.RIGHT);
    w_vlasnik.setHorizontalAlignment(JTextField.RIGHT);
    w_konto.setHorizontalAlignment(JTextField.RIGHT);
    w_ukiznos.setHorizontalAlignment(JTextField.RIGHT);
    w_sifosa.setHorizontalAlignment(JTextField.RIGHT);
    w_datpro.setHorizontalAlignment(JTextField.CENTER);
    w_kontoos.setHorizontalAlignment(JTextField.RIGHT);
    w_iznosna.setHorizontalAlignment(JTextField.RIGHT);
    w_ukupnoos.setHorizontalAlignment(JTextField.RIGHT);

    // Every header field and every derived detail field is read-only; the only input points are
    // w_sifosa and the Cosa combo.
    w_sifrai.setEditable(false);
    w_nazivi.setEditable(false);
    w_sifpla.setEditable(false);
    w_nazpla.setEditable(false);
    w_datpiv.setEditable(false);
    w_iznosk.setEditable(false);
    w_sifval.setEditable(false);
    w_nazval.setEditable(false);
    w_iznosd.setEditable(false);
    w_vlasnik.setEditable(false);
    w_nazvlas.setEditable(false);
    w_konto.setEditable(false);
    w_nazkon.setEditable(false);
    w_ukiznos.setEditable(false);

    w_ukupnoos.setEditable(false);
    w_datpro.setEditable(false);
    w_kontoos.setEditable(false);
    w_iznosna.setEditable(false);

    l_sifrai = new JLabel("Šifra investicije");
    l_nazivi = new JLabel("Naziv investicije");
    l_sifpla = new JLabel("Šifra plana");
    l_datpiv = new JLabel("Datum početka investicije");
    l_iznosk = new JLabel("Planirani trošak");
    l_sifval = new JLabel("Šifra valute");
    l_iznosd = new JLabel("Devizni iznos");
    l_vlasnik = new JLabel("Vlasnik investicije");
    l_konto = new JLabel("Šifra konta");
    l_ukiznos = new JLabel("Ukupan iznos zaduženja");
    l_ukupnoos = new JLabel("Ukupno");

    l_sifosa = new JLabel("Šifra OS-a");
    l_nazosa = new JLabel("Naziv OS-a");
    l_datpro = new JLabel("Datum zatvaranja");
    l_kontoos = new JLabel("Konto OS-a");
    l_iznosna = new JLabel("Iznos OS-a");

    l_sifrai.setLabelFor(w_sifrai);
    l_nazivi.setLabelFor(w_nazivi);
    l_sifpla.setLabelFor(w_sifpla);
    l_datpiv.setLabelFor(w_datpiv);
    l_iznosk.setLabelFor(w_iznosk);
    l_sifval.setLabelFor(w_sifval);
    l_iznosd.setLabelFor(w_iznosd);
    l_vlasnik.setLabelFor(w_vlasnik);
    l_konto.setLabelFor(w_konto);
    l_ukiznos.setLabelFor(w_ukiznos);
    l_sifosa.setLabelFor(w_sifosa);
    l_nazosa.setLabelFor(Cosa);

    l_datpro.setLabelFor(w_datpro);
    l_kontoos.setLabelFor(w_kontoos);
    l_ukupnoos.setLabelFor(w_ukupnoos);

    w_sifosa.setToolTipText("Šifra osnovnog sredstva");
    Cosa.setToolTipText("Ukucajte dio naziva i pritisnite F9");

    w_sifrai.setColumns(4);
    w_sifpla.setColumns(4);
    w_datpiv.setColumns(8);
    w_iznosk.setColumns(12);
    w_sifval.setColumns(4);
    w_iznosd.setColumns(12);
    w_vlasnik.setColumns(6);
    w_konto.setColumns(6);
    w_ukiznos.setColumns(12);
    w_sifosa.setColumns(8);
    w_datpro.setColumns(10);
    w_kontoos.setColumns(8);
    w_iznosna.setColumns(12);
    w_ukupnoos.setColumns(12);

    JPanel textControlsPane = new JPanel();

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());

    JButton wok = new JButton("OK");
    JButton wbrisanje = new JButton("Brisanje");
    // The button label follows the action passed in args[8], and the close/open handler changes it
    // after each success.
    if (p_akcija.compareTo("Z") == 0) {
      wzatvori = new JButton("Zatvori investiciju");
    }
    else {
      wzatvori = new JButton("Otvori investiciju");
    }
    JButton wcancel = new JButton("Clear");
    JButton wizlaz = new JButton("Izlaz");
    JButton whelp = new JButton("Pomoć");

    wok.setMnemonic(KeyEvent.VK_O);
    wbrisanje.setMnemonic(KeyEvent.VK_B);
    wzatvori.setMnemonic(KeyEvent.VK_T);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_Z);
    whelp.setMnemonic(KeyEvent.VK_P);

    // Resets the detail row right away. Focus and the message are cleared later through
    // invokeLater, so they apply after the current event finishes.
    wcancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            w_sifosa.requestFocusInWindow();
            poruka.setText("");
          }
        });
      }
    });

    // Adds the asset typed in w_sifosa. Validation comes first; then ins_stavka and commit run as
    // one transaction. The reload, the deselect and the Clear click are deferred to the event
    // queue.
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        if (ctrl_all()) {
          try {
            con.setAutoCommit(false);
            ins_stavka();
            con.commit();
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                jt.clearSelection();
                CitajInv(i_invest);
                wcancel.doClick();
              }
            });
          }
          catch (Exception sqle) {
            // On any failure the insert is rolled back, autocommit is restored, and the cause is
            // shown in an error dialog.
            try {
              con.rollback();
              con.setAutoCommit(true);
              System.out.println("rollback");
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              Fun.ErrDialog(null, sqle.getLocalizedMessage());
            }
            catch (Exception e2) {
            }
          }
          // Restores autocommit on the success path as well, because the commit above leaves
          // manual mode on.
          try {
            con.setAutoCommit(true);
          }
          catch (Exception e2) {
          }
        }
      }
    });

    // Unlinks the asset in the selected row. Padding rows hold 0 in column 0, so selecting an
    // empty row produces the red prompt instead of a delete. del_stavka runs its own transaction.
    wbrisanje.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          int yk = jt.getSelectedRow();
          if (yk <= -1) {
            poruka.setForeground(Color.red);
            poruka.setText("Selektiraj stavku za brisanje");
            return;
          }
          String sifosa = jt.getValueAt(yk, 0).toString().trim();
          if (Fun.Str2Int(sifosa) == 0) {
            poruka.setForeground(Color.red);
            poruka.setText("Najprije selektiraj stavku za brisanje");
            return;
          }
          // Deleting is allowed only while p_akcija is not "O"; otherwise the user is told to
          // reopen the investment first.
          if (p_akcija.compareTo("O") != 0) {
            del_stavka(w_sifrai.getText().trim(), sifosa);
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                jt.clearSelection();
                CitajInv(i_invest);
                wcancel.doClick();
              }
            });
          }
          else {
            poruka.setForeground(Color.red);
            poruka.setText("Prije brisanja treba otvoriti investiciju!");
            return;
          }
        }
        catch (Exception ep) {
          ep.printStackTrace();
          Fun.ErrDialog(frame, ep.getMessage());
        }
      }
    });

    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
      }
    });

    // Performs the action named on the button. Closing must pass kontrola_zat first, then the user
    // confirms. After zatvori_inv succeeds, p_akcija and the label flip so the same button offers
    // the reverse action, and the parent list is refreshed afterwards.
    wzatvori.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        try {

          // Only closing checks the totals; reopening goes straight to the confirmation.
          if (p_akcija.compareTo("Z") == 0 && ! kontrola_zat(w_sifrai.getText().trim())) return; //kod zatvaranja investicije radi kontrole

          if (Fun.DaNeDialog(frame, "Jeste li sigurni da želite " + (p_akcija.compareTo("Z") == 0 ? "zatvoriti" : "otvoriti") + " investiciju")) {
            zatvori_inv(w_sifrai.getText().trim());
            poruka.setForeground(Color.GREEN.darker());
            poruka.setText("Investicija " + (p_akcija.compareTo("Z") == 0 ? "zatvorena." : "otvorena."));
            if (p_akcija.compareTo("Z") == 0) {
              p_akcija = "O";
              wzatvori.setText("Otvori investiciju");
            }
            else {
              p_akcija = "Z";
              wzatvori.setText("Zatvori investiciju");
            }
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                parent.pomrefresh();
              }
            });
          }
        }
        catch (BMException eb) {
          Fun.MsgDialog(frame, eb.getMessage());
        }
        catch (Exception ep) {
          ep.printStackTrace();
          Fun.ErrDialog(frame, ep.getMessage());
        }
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The help file path is built from the configured directory and w_prghelp, for example
        // helpDirectory/Iu01p01_4.pdf.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(720, 20));

    // Gives the table its five-column shape with 100 empty rows before CitajInv fills the real
    // data.
    Object[][] stats = getFileStats();

    // Every cell is read-only; rows change only through the model that CitajInv replaces.
    jt = new JTable(stats, titles) {
      public boolean isCellEditable(int rowIndex, int mColIndex) {
        return false;
      }

    };
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setSelectionBackground(new Color(221, 255, 242));
    // Only cell selection is on, but jt.getSelectedRow still reports the row of the selected cell,
    // which the delete handler relies on.
    jt.setRowSelectionAllowed(false);
    jt.setColumnSelectionAllowed(false);
    jt.setCellSelectionEnabled(true);

    Font pomfont = new Font("Dialog", Font.BOLD, 12);
    jt.getTableHeader().setFont(pomfont);

    // One multi-line header renderer instance is shared by all columns.
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration columns = jt.getColumnModel().getColumns();
    while (columns.hasMoreElements()) {
      ( (TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
    }
    // These widths and renderers cover only the first display. JTable.setModel rebuilds the
    // columns from the new model, so CitajInv applies them again.
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(360);
    jt.getColumnModel().getColumn(2).setPreferredWidth(120);
    jt.getColumnModel().getColumn(3).setPreferredWidth(100);
    jt.getColumnModel().getColumn(4).setPreferredWidth(100);

    DefaultTableCellRenderer right = new DefaultTableCellRenderer();
    right.setHorizontalAlignment(SwingConstants.RIGHT);
    DefaultTableCellRenderer left = new DefaultTableCellRenderer();
    left.setHorizontalAlignment(SwingConstants.LEFT);
    DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
    centar.setHorizontalAlignment(SwingConstants.CENTER);

    TableColumn c0 = jt.getColumnModel().getColumn(0);
    c0.setCellRenderer(right);
    TableColumn c1 = jt.getColumnModel().getColumn(1);
    c1.setCellRenderer(left);
    TableColumn c2 = jt.getColumnModel().getColumn(2);
    c2.setCellRenderer(centar);
    TableColumn c3 = jt.getColumnModel().getColumn(3);
    c3.setCellRenderer(right);
    TableColumn c4 = jt.getColumnModel().getColumn(4);
    c4.setCellRenderer(right);

    JScrollPane jsp = new JScrollPane(jt);

    // Leaving the code field looks up that asset and fills the date, account and amount.
    w_sifosa.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        ProcitajOsa();
      }
    });

    // The listener sits on the combo's first child component. After the lookup, a non-zero code
    // triggers OK, so choosing an asset by name adds it at once without a separate click.
    Cosa.getComponent(0).addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        ProcitajOsa();
        SwingUtilities.invokeLater(new Runnable() {
          public void run() { // ako je odabrano OS, odmah ga dodajemo
            if (Fun.Str2Int(w_sifosa.getText().trim()) != 0) wok.doClick();
          }
        });
      }

    });

    JSeparator linija = new JSeparator();
    JSeparator linija1 = new JSeparator();

    // Each entry ties one edge or center of a component to another component's edge plus or minus
    // a pixel offset. The names used here must match the names given to textControlsPane.add
    // below.
    String[] cons = {"l_sifrai.top=form.top+20", //form.top+20 - 20 je visina gornjeg ruba
      "l_sifrai.left=form.left+20", //form.left+20 - 20 je širina lijevog ruba
      "w_sifrai.vcenter=l_sifrai.vcenter",
      "w_sifrai.left=w_datpiv.left",
      "l_nazivi.top=l_sifrai.bottom+12", //12 je razmak u pikselima između kontrolnih labela sifrai i nazivi
      "l_nazivi.left=l_sifrai.left",
      "w_nazivi.vcenter=l_nazivi.vcenter",
      "w_nazivi.left=w_sifrai.left",
      "w_nazivi.right=form.right-20",
      "l_sifpla.top=l_nazivi.bottom+12", //(kontrolni redak) 12 je razmak u pikselima izmedju nazivi i šifre plana
      "l_sifpla.left=l_sifrai.left", //nivo lijevog ruba (kontrolni stupac)
      "w_sifpla.vcenter=l_sifpla.vcenter", //centriranje kontroline labele
      "w_sifpla.left=w_sifrai.left",
      "w_nazpla.vcenter=l_sifpla.vcenter", //centriranje kontroline labele
      "w_nazpla.left=w_nazvlas.left",
      "w_nazpla.right=w_nazivi.right",
      "l_datpiv.top=l_sifpla.bottom+12", //(kontrolni redak) 12 je razmak u pikselima izmedju sifre plana i datuma početka investicije
      "l_datpiv.left=l_sifrai.left",
      "w_datpiv.vcenter=l_datpiv.vcenter",
      "w_datpiv.left=l_datpiv.right+8", //8 je razmak u pikselima od labele
      "l_iznosk.top=l_datpiv.bottom+12", //(kontrolni redak) 12 je razmak u pikselima izmeju datuma pocetka investicije i planiranog troška
      "l_iznosk.left=l_sifrai.left",
      "w_iznosk.vcenter=l_iznosk.vcenter",
      "w_iznosk.left=w_sifrai.left",
      "l_sifval.top=l_iznosk.bottom+12", //(kontrolni redak) 12 je razmak u pikselima izmedju planiranog troska i sifre valute
      "l_sifval.left=l_sifrai.left",
      "w_sifval.vcenter=l_sifval.vcenter",
      "w_sifval.left=w_sifrai.left",
      "w_nazval.vcenter=l_sifval.vcenter",
      "w_nazval.left=w_nazpla.left",
      "w_nazval.right=w_nazpla.right+w_nazpla.left/2",
      "l_iznosd.top=l_sifval.bottom+12", //(kontrolni redak) 12 je razmak u pikselima izmedju šifre valute i deviznog iznosa
      "l_iznosd.left=l_sifrai.left",
      "w_iznosd.vcenter=l_iznosd.vcenter",
      "w_iznosd.left=w_sifrai.left",
      "l_vlasnik.top=l_iznosd.bottom+12", //(kontrolni redak) 12 je razmak u pikselima izmedju deviznog iznosa i vlasnika investicije (šifra)
      "l_vlasnik.left=l_sifrai.left",
      "w_vlasnik.vcenter=l_vlasnik.vcenter",
      "w_vlasnik.left=w_sifrai.left",
      "w_nazvlas.vcenter=l_vlasnik.vcenter",
      "w_nazvlas.left=w_vlasnik.right+12",
      "w_nazvlas.right=w_nazpla.right",
      "l_konto.top=l_vlasnik.bottom+12", //(kontrolni redak) 12 je razmak u pikselima izmedju vlasnika investicije i šifre konta
      "l_konto.left=l_sifrai.left",
      "w_konto.vcenter=l_konto.vcenter",
      "w_konto.left=w_sifrai.left",
      "w_nazkon.vcenter=l_konto.vcenter",
      "w_nazkon.left=w_nazpla.left",
      "w_nazkon.right=w_nazpla.right",
      "l_ukiznos.top=l_konto.bottom+12", //(kontrolni redak) 12 je razmak u pikselima izmedju šifre konta i ukupnog iznosa zaduženja
      "l_ukiznos.left=l_sifrai.left",
      "w_ukiznos.vcenter=l_ukiznos.vcenter",
      "w_ukiznos.left=w_sifrai.left", //kraj zaglavlja 1
      "linija.top=w_ukiznos.bottom+6",
      "linija.left=form.left+10", //10 je odmak od lijevog ruba
      "linija.right=form.right-10",
      "l_sifosa.top=linija.bottom+6",
      "l_sifosa.right=w_sifosa.right",
      "l_nazosa.top=l_sifosa.top",
      "l_nazosa.left=Cosa.left",
      "l_datpro.top=l_sifosa.top",
      "l_datpro.hcenter=w_datpro.hcenter",
      "l_kontoos.top=l_sifosa.top",
      "l_kontoos.right=w_kontoos.right",
      "l_iznosna.top=l_sifosa.top",
      "l_iznosna.right=w_iznosna.right",
      "w_sifosa.top=l_sifosa.bottom+12", //12 je razmak u pikselima izmedju zaglavlja i sifre osnovnog sredstva
      "w_sifosa.left=form.left+10", //10 je razmak od lijevog ruba u pikselima
      "Cosa.vcenter=w_sifosa.vcenter",
      "Cosa.left=w_sifosa.right+6", //6 je razmak u pikselima između sifre osnovnog sredstva i naziva
      "Cosa.right=w_datpro.left-6",
      "w_datpro.top=w_sifosa.top",
      "w_datpro.right=w_kontoos.left-6",
      "w_kontoos.top=w_sifosa.top",
      "w_kontoos.right=w_iznosna.left-6",
      "w_iznosna.top=w_sifosa.top",
      "w_iznosna.right=form.right-10", //10 je razmak u pikselima od desnog ruba
      "linija1.top=w_sifosa.bottom+4",
      "linija1.left=form.left+10",
      "linija1.right=form.right-10",
      "jsp.top=linija1.bottom+8",
      "jsp.left=form.left",
      "jsp.right=form.right",
      "jsp.bottom=l_ukupnoos.top-8",
      "l_ukupnoos.vcenter=w_ukupnoos.vcenter",
      "l_ukupnoos.right=w_ukupnoos.left-20",
      "w_ukupnoos.bottom=por.top-8",
      "w_ukupnoos.right=w_iznosna.right",
      "por.bottom=wok.top-4",
      "por.hcenter=form.hcenter",
      "wok.top=wbrisanje.top",
      "wok.right=wbrisanje.left-4",
      "wbrisanje.top=wzatvori.top",
      "wbrisanje.right=wzatvori.left-4",
      "wzatvori.bottom=form.bottom-2",
      "wzatvori.right=form.hcenter",
      "wcancel.top=wzatvori.top",
      "wcancel.left=wzatvori.right+4",
      "wizlaz.top=wcancel.top",
      "wizlaz.left=wcancel.right+4",
      "whelp.top=wcancel.top",
      "whelp.left=wizlaz.right+4"
    };
    // The form layout is built from the constraint list, with debug output turned off.
    XmFormLayout mfm = new XmFormLayout(cons);
    mfm.setDebug(false); // postavi false za produkcijsku verziju
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(720, 370));

    textControlsPane.add("l_sifrai", l_sifrai);
    textControlsPane.add("l_nazivi", l_nazivi);
    textControlsPane.add("l_sifpla", l_sifpla);
    textControlsPane.add("l_datpiv", l_datpiv);
    textControlsPane.add("l_iznosk", l_iznosk);
    textControlsPane.add("l_sifval", l_sifval);
    textControlsPane.add("l_iznosd", l_iznosd);
    textControlsPane.add("l_vlasnik", l_vlasnik);
    textControlsPane.add("l_konto", l_konto);
    textControlsPane.add("l_ukiznos", l_ukiznos);
    textControlsPane.add("l_sifosa", l_sifosa);
    textControlsPane.add("l_nazosa", l_nazosa);
    textControlsPane.add("l_datpro", l_datpro);
    textControlsPane.add("l_kontoos", l_kontoos);
    textControlsPane.add("l_iznosna", l_iznosna);
    textControlsPane.add("l_ukupnoos", l_ukupnoos);

    textControlsPane.add("w_sifrai", w_sifrai);
    textControlsPane.add("w_nazivi", w_nazivi);
    textControlsPane.add("w_sifpla", w_sifpla);
    textControlsPane.add("w_nazpla", w_nazpla);
    textControlsPane.add("w_datpiv", w_datpiv);
    textControlsPane.add("w_iznosk", w_iznosk);
    textControlsPane.add("w_sifval", w_sifval);
    textControlsPane.add("w_nazval", w_nazval);
    textControlsPane.add("w_iznosd", w_iznosd);
    textControlsPane.add("w_vlasnik", w_vlasnik);
    textControlsPane.add("w_nazvlas", w_nazvlas);
    textControlsPane.add("w_konto", w_konto);
    textControlsPane.add("w_nazkon", w_nazkon);
    textControlsPane.add("w_ukiznos", w_ukiznos);
    textControlsPane.add("w_ukupnoos", w_ukupnoos);

    textControlsPane.add("w_sifosa", w_sifosa);
    textControlsPane.add("Cosa", Cosa);
    textControlsPane.add("w_datpro", w_datpro);
    textControlsPane.add("w_kontoos", w_kontoos);
    textControlsPane.add("w_iznosna", w_iznosna);

    textControlsPane.add("linija", linija);
    textControlsPane.add("linija1", linija1);
    textControlsPane.add("jsp", jsp);
    textControlsPane.add("por", por);
    textControlsPane.add("wok", wok);
    textControlsPane.add("wbrisanje", wbrisanje);
    textControlsPane.add("wzatvori", wzatvori);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    setContentPane(textControlsPane);

    // The detail row is cleared before the frame is shown. Showing, loading the investment and
    // focusing the code field are queued together so the data arrives after the window is on
    // screen.
    clear_data();
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        frame.setVisible(true);
        CitajInv(i_invest);
        w_sifosa.requestFocusInWindow();
      }
    });
    // Size is fixed after the content is set, and centering runs last so it uses this final size.
    setSize(850, 744);
    Fun.center(this); // mora krajnje dolje, jer inače dimenzije ne dođu do izražaja
  } //konstruktor

  /**
   * Resets only the detail entry row; the header fields and the table keep their values.
   */
  private void clear_data() {
    w_sifosa.setValue(new Integer(0));
    Cosa.setValue(new String());
    w_datpro.setValue(new String());
    w_kontoos.setValue(new String());
    w_iznosna.setValue(new Double(0.0));
  }

  /**
   * Returns true only when Fun.ctrl_Unos_Ob accepts w_sifosa and p_akcija is not "O". When
   * p_akcija is "O", it shows the red reopen prompt and returns false.
   */
  private boolean ctrl_all() {

    try {
      if (! Fun.ctrl_Unos_Ob(poruka, w_sifosa, l_sifosa, 9)) return false;

      if (p_akcija.compareTo("O") != 0) return true;

      poruka.setForeground(Color.red);
      poruka.setText("Prije dodavanja treba otvoriti investiciju!");
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println(e.getMessage());
      poruka.setText(e.getMessage());
      return true;
    }
    return false;
  }

  /**
   * Deletes one link row, matched on company, oj (p_trgovina), investment and asset, writes a log
   * entry, and commits. Any failure rolls back, restores autocommit, and is rethrown as
   * BMException with the database message on a second line.
   */
  private void del_stavka(String ssifrai, String ssifosa) throws BMException {

    try {
      int sifrai = Fun.Str2Int(ssifrai);
      int sifosa = Fun.Str2Int(ssifosa);
      con.setAutoCommit(false);
      PreparedStatement stmt = con.prepareStatement(
          "delete from"+
          " i_tinv_osa "+
          " where"+
          " poduzece  = ?"+
          "   and"+
          " oj        = ?"+
          "   and"+
          " sifrai    = ?"+
          "   and"+
          " sifosa    = ?"
      );
      stmt.setInt(1, Fun.Str2Int(p_poduzece));
      stmt.setInt(2, Fun.Str2Int(p_trgovina));
      stmt.setInt(3, sifrai);
      stmt.setInt(4, sifosa);
      stmt.executeUpdate();
      stmt.close();

      // The log row is written on the same connection before commit, so the deletion and its log
      // entry commit or roll back together.
      Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, w_prghelp, System.getProperty("user.name") + "@" + Fun.getIP() + "  je obrisao/la OS " + sifosa + " iz investicije br. " + sifrai + ".");
      con.commit();
      clear_data();
      poruka.setText("Stavka obrisana");
    }
    catch (Exception sqle) {
      try {
        con.rollback();
      }
      catch (Exception e) {
      }
      try {
        con.setAutoCommit(true);
      }
      catch (Exception e) {
      }
      throw new BMException("Greška kod brisanja stavke" + "\n" + sqle.getMessage());
    }

  }

  /**
   * Runs inside the transaction opened by the OK handler, which also commits. It locks any
   * existing link row with for update and inserts only when none is found, so adding an asset that
   * is already linked changes nothing and leaves the message blank.
   */
  private void ins_stavka() throws BMException {

    try {
      int sifrai = Fun.Str2Int(w_sifrai.getText());
      int sifosa = Fun.Str2Int(w_sifosa.getText());

      PreparedStatement stmt = con.prepareStatement("insert into i_tinv_osa ( poduzece,  oj,        sifrai,    sifosa    ) values (?,?,?,?)"
      );

      String sql =
          "select"+
          "     sifosa" +
          "  from i_tinv_osa" +
          "  where" +
          " poduzece  = ?" +
          "   and" +
          " oj        = ?" +
          "   and" +
          " sifrai    = ?" +
          "   and" +
          " sifosa    = ?"
          + " for update"
          ;
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
      stmt_read.setInt(2, Fun.Str2Int(p_trgovina));
      stmt_read.setInt(3, sifrai);
      stmt_read.setInt(4, sifosa);
      ResultSet rs = stmt_read.executeQuery();

      poruka.setForeground(Color.green.darker());
      // For example, adding asset 12 twice: the second read finds the row, no insert runs, and
      // "Podaci dodani" is not shown.
      if (!rs.next()) { // dodaje se samo ako OS još nije u investiciji
        stmt.setInt(1,Fun.Str2Int(p_poduzece));
        stmt.setInt(2,Fun.Str2Int(p_trgovina));
        stmt.setInt(3,sifrai);
        stmt.setInt(4,sifosa);

        stmt.executeUpdate();
        poruka.setText("Podaci dodani");
      }
      stmt.close();
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      String excs = sqle.getMessage();
      throw new BMException("Greška kod ažuriranja stavke" + "\n" + excs);
    }

  }

  /**
   * Looks up the asset code in tosa for the company and fills the date, account and amount. If no
   * row matches, those fields keep their previous values; errors are only printed.
   */
  private void ProcitajOsa() {

    try {
      String sql =
          "select"+
          "      nazosa,"+
          "      datpro,"+
          "      konto,"+
          "       iznosna"+
          "  from tosa"+
          " where"+
          " poduzece  = ?"+
          "   and"+
          " sifosa    = ?"
          ;
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
      stmt_read.setInt(2, Fun.Str2Int(w_sifosa.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        w_datpro.setValue(Fun.FormatDate(Fun.myGetDate(rs, "datpro"), "dd.MM.yyyy"));
        // With six-character accounts only the first six characters of the trimmed code are shown.
        if (w_konto8 == 0) {
          w_kontoos.setValue(new String(Fun.myGetString(rs, "konto").trim().substring(0, 6)));
        }
        else {
          w_kontoos.setValue(new String(Fun.myGetString(rs, "konto").trim()));
        }
        w_iznosna.setValue(new Double(Fun.myGetDouble(rs, "iznosna")));
      }

      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      System.out.println(sqle.getMessage());
      sqle.printStackTrace();
    }
  }

  /**
   * Loads the investment header and its linked assets with one left-joined query. That query
   * returns one row per linked asset, ordered by asset code. It then totals the charges, colors
   * the total label by whether they match the asset sum, and replaces the table model.
   */
  private void CitajInv(int sifrai) {

    try {
      String sql =
          "select "+
          "     t0.nazivi, "+
          "      t0.sifpla, "+
          "      t2.nazplan,"+
          "      t0.datpiv, "+
          "      t0.iznosk, "+
          "      t0.sifval, "+
          "      t3.nazval, "+
          "      t0.iznosd, "+
          "      t0.vlainv, "+
          "      t4.nazpart1,"+
          "      t0.konto,"+
          "       t5.nazkon,"+
          "       t1.sifosa,"+
          "      t6.nazosa,"+
          "      t6.datpro,"+
          "      t6.konto as kontoos,"+
          "      t6.iznosna"+
          "  from"+
          "   i_tinvest t0"+
          "  left join i_tinv_osa t1 on" +
          "      t1.poduzece = t0.poduzece and" +
          "      t1.oj       = t0.oj       and" +
          "      t1.sifrai   = t0.sifrai" +
          "         "+

          "   left join i_tvrplan t2 on "+
          "             t2.poduzece = t0.poduzece and "+
          "      t2.sifplan  = t0.sifpla"+

          "          left join tvalute t3 on "+
          "               t3.poduzece = t0.poduzece and "+
          "      t3.sifval   = t0.sifval"+

          "         left join tpartner t4 on "+
          "              t4.poduzece = t0.poduzece and "+
          "      t4.sifpart  = t0.vlainv"+

          "         left join tkontpl t5 on "+
          "               t5.poduzece = t0.poduzece and "+
          "      t5.godina   = ? and "+
          "      t5.oznaka   = 2           and "+
          "      t5.konto    = t0.konto        "+

          "   left join tosa t6 on "+
          "      t6.poduzece = t0.poduzece and "+
          "      t6.sifosa   = t1.sifosa       "+

          " where t0.poduzece  = ?"+
          "   and t0.oj        = ?"+
          "   and t0.sifrai    = ?"+
          " order by t1.sifosa"+""
          ;
      // A scrollable result set is requested so the rows can be counted with last() and getRow()
      // before the array is sized. The year parameter comes first because the tkontpl join
      // condition precedes the WHERE clause in the SQL text.
      PreparedStatement stmt_read = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
      stmt_read.setInt(1, Fun.Str2Int(p_godina));
      stmt_read.setInt(2, Fun.Str2Int(p_poduzece));
      stmt_read.setInt(3, Fun.Str2Int(p_trgovina));
      stmt_read.setInt(4, sifrai);
      ResultSet rs = stmt_read.executeQuery();

      rs.last();
      // For example, 4 joined rows give wbrojac = 204, which also becomes the row count of the
      // table.
      wbrojac = rs.getRow() + 200;
      rs.beforeFirst();
      Object[][] results = new Object[wbrojac][5];

      double ukupnozad = 0.0;
      double ukupnoos = 0.0;
      int it = 0;
      int sifo = 0;
      while (rs.next()) {
        // The header columns repeat in every joined row, so they are read once from the first row.
        if (it == 0) {
          w_sifrai.setValue(new Integer(sifrai));
          w_nazivi.setValue(Fun.myGetString(rs, "nazivi").trim());
          w_sifpla.setValue(new Integer(Fun.myGetInt(rs, "sifpla")));
          w_nazpla.setValue(Fun.myGetString(rs, "nazplan").trim());
          w_datpiv.setValue(Fun.myGetDate(rs, "datpiv"));
          w_iznosk.setValue(new Double(Fun.myGetDouble(rs, "iznosk")));
          w_sifval.setValue(new Integer(Fun.myGetInt(rs, "sifval")));
          w_nazval.setValue(Fun.myGetString(rs, "nazval").trim());
          w_iznosd.setValue(new Double(Fun.myGetDouble(rs, "iznosd")));
          w_vlasnik.setValue(new Integer(Fun.myGetInt(rs, "vlainv")));
          w_nazvlas.setValue(Fun.myGetString(rs, "nazpart1").trim());
          if (w_konto8 == 0) {
            String konto = Fun.myGetString(rs, "konto").trim();
            // With six-character accounts a longer code is cut to its first six characters; a
            // shorter one is kept as it is.
            w_konto.setValue(konto.length() > 6 ? konto.substring(0, 6) : konto);
          }
          else {
            w_konto.setValue(Fun.myGetString(rs, "konto").trim());
          }
          w_nazkon.setValue(Fun.myGetString(rs, "nazkon").trim());
        }

        sifo = Fun.myGetInt(rs,"sifosa");
        // Stops at the first row whose asset code reads as 0. The header fields above have already
        // been filled from that row.
        if (sifo == 0) break;

        results[it][0] = new Integer(sifo);
        results[it][1] = Fun.myGetString(rs, "nazosa").trim();
        Date isp = rs.getDate("datpro");
        if (isp == null) {
         results[it][2] = "";
        } else {
         results[it][2] = Fun.FormatDate(isp, dateFormat);
        }
        if (w_konto8 == 0) {
          // The code is padded with zeros and cut to six characters, so "0221" becomes
          // "0221000000" and then "022100".
          results[it][3] = new StringBuilder().append(Fun.myGetString(rs, "kontoos").trim()).append("000000").toString().substring(0, 6);
        }
        else {
          results[it][3] = Fun.myGetString(rs, "kontoos").trim();
        }
        results[it][4] = new Double(Fun.myGetDouble(rs, "iznosna"));
        // The running asset total covers only the rows listed in the table.
        ukupnoos += Fun.myGetDouble(rs, "iznosna");
        ++it;
      }
      w_ukupnoos.setValue(new Double(ukupnoos));

      // Fills the remaining rows with zero and empty values so every row of the array has a value
      // in each column.
      for(;it < wbrojac;++it) { // popunjavam matricu do kraja
        results[it][0] = new Integer(0);
        results[it][1] = new String();
        results[it][2] = new String();
        results[it][3] = new String();
        results[it][4] = new Double(0.);
      }

      rs.close();
      stmt_read.close();

      // čitam sumu zaduženja iz tufa i i_tufainv ,a znači kontroliram ukupno zaduženje i sumu OS-a
      sql =
          "select  " +
          " sum(coalesce(neoporez,0) + " +
          "      coalesce(osnov   ,0) + " +
          "      coalesce(osnov0  ,0) + " +
          "      coalesce(osnov5  ,0) + " +
          "      coalesce(osnov10 ,0) + " +
          "      coalesce(osnov13 ,0) + " +
          "      coalesce(osnov23 ,0) + " +
          "      coalesce(osnov25 ,0) " +
          "       ) from tufa where " +
          "       poduzece  = ?" +
          "   and" +
          " godina   <= ?" +
          "   and" +
          " oj        = ?" +
          "   and" +
          " sifrai    = ?"
          ;
      // The charged total is the sum of the non-taxable amount and every osnov column in tufa for
      // this investment, for all years up to and including p_godina. The i_tufainv amounts are
      // added to it below.
      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setInt(1, Fun.Str2Int(p_poduzece));
      stmt.setInt(2, Fun.Str2Int(p_godina));
      stmt.setInt(3, Fun.Str2Int(p_trgovina));
      stmt.setInt(4, sifrai);
      rs = stmt.executeQuery();
      if (rs.next()) {
        ukupnozad = Fun.myGetDouble(rs, 1);
      }
      rs.close();
      stmt.close();
      sql =
          "select  " +
          " sum(coalesce(iznos,0)) from i_tufainv where " +
          "       poduzece  = ?" +
          "   and" +
          " godina   <= ?" +
          "   and" +
          " oj        = ?" +
          "   and" +
          " sifrai    = ?"
          ;
      stmt = con.prepareStatement(sql);
      stmt.setInt(1, Fun.Str2Int(p_poduzece));
      stmt.setInt(2, Fun.Str2Int(p_godina));
      stmt.setInt(3, Fun.Str2Int(p_trgovina));
      stmt.setInt(4, sifrai);
      rs = stmt.executeQuery();
      if (rs.next()) {
        ukupnozad += Fun.myGetDouble(rs, 1);
      }
      rs.close();
      stmt.close();
      w_ukiznos.setValue(new Double(ukupnozad));
      // Amounts count as equal when they differ by less than 0.01. For example, 1500.00 against
      // 1499.995 differs by 0.005, so the label turns green.
      if (Math.abs(ukupnozad - ukupnoos) < 0.01) {
        l_ukiznos.setForeground(Color.GREEN.darker());
      }
      else {
        l_ukiznos.setForeground(Color.RED.brighter());
      }
      // setModel recreates the table columns, which drops the earlier widths and renderers; that
      // is why the code below sets them again.
      _model.setDataVector(results, titles);
      jt.setModel(_model);

      jt.getColumnModel().getColumn(0).setPreferredWidth(100);
      jt.getColumnModel().getColumn(1).setPreferredWidth(365);
      jt.getColumnModel().getColumn(2).setPreferredWidth(120);
      jt.getColumnModel().getColumn(3).setPreferredWidth(100);
      jt.getColumnModel().getColumn(4).setPreferredWidth(130);

      DecimalFormat iznos = new DecimalFormat("###,###,###,##0.00");
      // The amount column uses the decimal renderer, so Double values show grouped with two
      // decimals.
      DefaultTableCellRenderer decimalright = new DecimalCellRenderer(iznos);
      decimalright.setHorizontalAlignment(SwingConstants.RIGHT);
      DefaultTableCellRenderer right = new DefaultTableCellRenderer();
      right.setHorizontalAlignment(SwingConstants.RIGHT);
      DefaultTableCellRenderer left = new DefaultTableCellRenderer();
      left.setHorizontalAlignment(SwingConstants.LEFT);
      DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
      centar.setHorizontalAlignment(SwingConstants.CENTER);

      TableColumn c0 = jt.getColumnModel().getColumn(0);
      c0.setCellRenderer(right);
      TableColumn c1 = jt.getColumnModel().getColumn(1);
      c1.setCellRenderer(left);
      TableColumn c2 = jt.getColumnModel().getColumn(2);
      c2.setCellRenderer(centar);
      TableColumn c3 = jt.getColumnModel().getColumn(3);
      c3.setCellRenderer(right);
      TableColumn c4 = jt.getColumnModel().getColumn(4);
      c4.setCellRenderer(decimalright);

    }
    catch (Exception sqle) {
      System.out.println(sqle.getMessage());
      sqle.printStackTrace();
    }
  }

  /**
   * Right-aligned cell renderer that formats Double values with the given DecimalFormat and shows
   * "0,00" for a null cell.
   */
  class DecimalCellRenderer extends DefaultTableCellRenderer {
    DecimalFormat formatter;
    DecimalCellRenderer(String pattern) {
      this(new DecimalFormat(pattern));
    }
    DecimalCellRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
    public void setValue(Object value) {
      if (value == null) {
        setText("0,00");
      }
      else {
        if (value instanceof Double) {
          setText(formatter.format(((Double) value).doubleValue()));
        }
        else {
          setText(value.toString() + "0,00");
        }
      }
    }
  }

  /**
   * Closes or reopens the investment inside a transaction. It locks the row with select for update
   * and reads its status together with the server time. It then sets status 1 and datziv to that
   * time when closing, or status 0 and a null date when reopening, writes a log entry and commits.
   * Any failure rolls back, restores autocommit, and rethrows as BMException.
   */
  private void zatvori_inv(String ssifrai) throws BMException {

    try {

      int sifrai = Fun.Str2Int(ssifrai);
      int status = 0;
      Date srvdate = null;
      con.setAutoCommit(false);
      String sql =
        "select"+
        "  status, now() as srvdate"+
        "  from i_tinvest"+
        " where"+
        "  poduzece = ?"+
        " and"+
        "    sifrai   = ?"+" for update";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
        stmt_read.setInt(2, sifrai);
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()) {
          status = Fun.myGetInt(rs, "status");
          srvdate = Fun.myGetDate(rs, "srvdate");
          // Status 0 means open and 1 means closed, matching the values written below. Finding the
          // state already changed means another session did it first, so the action is refused.
          if (status == 0 && p_akcija.compareTo("O") == 0) {
            con.setAutoCommit(true);
            rs.close();
            stmt_read.close();
            // The catch below also catches these BMExceptions, so the user sees the generic prefix
            // followed by this specific text.
            throw new BMException("Netko je već otvorio investiciju ?");
          }
          if (status == 1 && p_akcija.compareTo("Z") == 0) {
            con.setAutoCommit(true);
            rs.close();
            stmt_read.close();
            throw new BMException("Netko je već zatvorio investiciju ?");
          }
        }
        else { // netko je obrisao investiciju
          con.setAutoCommit(true);
          rs.close();
          stmt_read.close();
          throw new BMException("Netko je obrisao investiciju br. "+sifrai+" ???");
        }

      PreparedStatement stmt = con.prepareStatement(
          "update"+
          " i_tinvest"+
          "  set"+
          "     status=?,"+
          "     datziv=?"+
          "   where poduzece  = ?"+
          "   and"+
          " oj        = ?"+
          "   and"+
          " sifrai    = ?"
         );
      stmt.setInt(3, Fun.Str2Int(p_poduzece));
      stmt.setInt(4, Fun.Str2Int(p_trgovina));
      stmt.setInt(5, sifrai);
      if  (p_akcija.compareTo("Z") == 0) {
        stmt.setInt(1,1);
        // The closing date comes from the database's now(), read in the same locked select, not
        // from the client clock.
        stmt.setDate(2, new java.sql.Date(srvdate.getTime()));
      }
      else {
        stmt.setInt(1,0);
        stmt.setNull(2, java.sql.Types.DATE);
      }
      stmt.executeUpdate();
      stmt.close();

      // The log entry is written before commit, so the status change and its log entry commit or
      // roll back together.
      Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, w_prghelp, System.getProperty("user.name") + "@" + Fun.getIP() + "  je " + (p_akcija.compareTo("Z") == 0 ? "zatvorio" : "otvorio") + " investiciju br. " + sifrai + ".");

      rs.close();
      stmt_read.close();
      con.commit();
      clear_data();
    }
    catch (Exception sqle) {
      try {
        con.rollback();
      }
      catch (Exception e) {
      }
      try {
        con.setAutoCommit(true);
      }
      catch (Exception e) {
      }
      throw new BMException("Greška kod " + (p_akcija.compareTo("Z") == 0 ? "zatvaranja" : "otvaranja") + " investicije" + " \n" + sqle.getMessage());
    }
  }

  /**
   * Allows closing only when the charged total, from tufa plus i_tufainv up to p_godina, is not
   * zero and matches the sum of linked asset amounts within 0.01. Each refusal sets a red message
   * and plays a sound; an exception shows its message and also returns false.
   */
  private boolean kontrola_zat(String sifrai) {

    try {
      double ukupnozad = 0.0;
      double ukupnoos = 0.0;

      // čitam sumu zaduženja iz tufa i i_tufainv ,a znači kontroliram ukupno zaduženje i sumu OS-a
      String sql =
          "select  " +
          " sum(coalesce(neoporez,0) + " +
          "      coalesce(osnov   ,0) + " +
          "      coalesce(osnov0  ,0) + " +
          "      coalesce(osnov5  ,0) + " +
          "      coalesce(osnov10 ,0) + " +
          "      coalesce(osnov13 ,0) + " +
          "      coalesce(osnov23 ,0) + " +
          "      coalesce(osnov25 ,0) " +
          "       ) from tufa where " +
          "       poduzece  = ?" +
          "   and" +
          " godina   <= ?" +
          "   and" +
          " oj        = ?" +
          "   and" +
          " sifrai    = ?"
          ;
      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setInt(1, Fun.Str2Int(p_poduzece));
      stmt.setInt(2, Fun.Str2Int(p_godina));
      stmt.setInt(3, Fun.Str2Int(p_trgovina));
      stmt.setInt(4, Fun.Str2Int(sifrai));
      ResultSet rs = stmt.executeQuery();
      if (rs.next()) {
        ukupnozad = Fun.myGetDouble(rs, 1);
      }
      rs.close();
      stmt.close();
      sql =
          "select  " +
          " sum(coalesce(iznos,0)) from i_tufainv where " +
          "       poduzece  = ?" +
          "   and" +
          " godina   <= ?" +
          "   and" +
          " oj        = ?" +
          "   and" +
          " sifrai    = ?"
          ;
      stmt = con.prepareStatement(sql);
      stmt.setInt(1, Fun.Str2Int(p_poduzece));
      stmt.setInt(2, Fun.Str2Int(p_godina));
      stmt.setInt(3, Fun.Str2Int(p_trgovina));
      stmt.setInt(4, Fun.Str2Int(sifrai));
      rs = stmt.executeQuery();
      if (rs.next()) {
        ukupnozad += Fun.myGetDouble(rs, 1);
      }
      rs.close();
      stmt.close();
      // Totals the asset amounts from tosa for every link of this investment. A link without a
      // matching tosa row adds nothing, because of the coalesce.
      sql =
          "select   sum(coalesce(t1.iznosna,0))  "+
          " from i_tinv_osa t0 left join tosa t1 on "+
          "        t1.poduzece=t0.poduzece and "+
          "        t1.sifosa=t0.sifosa "+
          " where"+
          "       t0.poduzece  = ?"+
          "   and"+
          " t0.oj        = ?"+
          "   and"+
          " t0.sifrai    = ?";
      stmt = con.prepareStatement(sql);
      stmt.setInt(1, Fun.Str2Int(p_poduzece));
      stmt.setInt(2, Fun.Str2Int(p_trgovina));
      stmt.setInt(3, Fun.Str2Int(sifrai));
      rs = stmt.executeQuery();
      if (rs.next()) {
        ukupnoos = Fun.myGetDouble(rs, 1);
      }
      rs.close();
      stmt.close();
      // An investment with nothing charged cannot be closed, even when the asset sum is also zero.
      if (Math.abs(ukupnozad) < 0.01) {
        poruka.setForeground(Color.red);
        poruka.setText("Ne može se zatvoriti investicija koja ima zaduženje 0!");
        Fun.MsgSound();
        return false;
      }

      // For example, charged 10000.00 against assets of 9999.50 differs by 0.50, so closing is
      // refused with the mismatch message.
      if (Math.abs(ukupnozad - ukupnoos) < 0.01) return true;

      poruka.setForeground(Color.red);
      poruka.setText("Iznos zaduženja ne odgovara sumi OS-a!");
      Fun.MsgSound();
      return false;

    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println(e.getMessage());
      poruka.setText(e.getMessage());

    }
    return false;
  }

  /**
   * Builds a grid of wbrojac empty rows whose value types match the five columns, so the table can
   * be created before any data is read.
   */
  public Object[][] getFileStats() {
    Object[][] results = new Object[wbrojac][5];
    int i=0;
    for (i = 0; i < wbrojac; i++) { // popunjavam matricu do kraja
      results[i][0] = new Integer(0);
      results[i][1] = new String();
      results[i][2] = new String();
      results[i][3] = new String();
      results[i][4] = new Double(0);
    }
    return results;
  }

  /**
   * Reads the first tchk row for this company under program 'Gk01p01', ordered by the first three
   * columns, and parses column 5 into w_konto8. When there is no row or parsing fails, w_konto8
   * stays 0, which means six-character accounts. The method returns true either way.
   */
  private boolean read_chk() {

    try {

      String sql = "select * from tchk where  poduzece     = ? and program  = 'Gk01p01' "+" order by 1,2,3 ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
      ResultSet rs = stmt_read.executeQuery();

      //-- Kontrolirati širinu konta
      if (rs.next()) {
        w_konto8 = Integer.parseInt(rs.getString(5));
      }

      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return true;
  }

  /**
   * Because it takes a second parameter, this is not a JVM entry point; it is an ordinary static
   * method that builds the window for the given argument array and parent and shows it.
   */
  public static void main(String[] args, Iu01p01 prnt) {
    try {
      Iu01p01_4 frm = new Iu01p01_4(args, prnt);
      frm.setVisible(true);
    }
    catch (ParseException e) {
      e.printStackTrace();
      System.out.println("Error in main");
      Fun.ErrDialog(null, e.getLocalizedMessage());
    }

  }

}
