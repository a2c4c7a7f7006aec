/*
 * Edits the header of one pre-invoice style document whose rows live in table tpredp, keyed by
 * company, year, document number and link number. The constructor reads settings through IniXml
 * and opens the JDBC connection kept in con. It builds the input fields, the lookup combos and a
 * 999-row read-only grid, then loads the document with citaj_podatke when a document number above
 * zero was passed. OK runs ctrl_all and then upd_stavka inside one manual transaction. Ispravak
 * loads a grid row so that Brisanje can delete it and renumber the rest. The grid, w_broj_stavke
 * and w_ispravak are shared by all these steps, and closing the window refreshes Ok25p04 and
 * closes con.
 */
package hr.obradex.ok.ok25p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TipOkrac_Combo;
import hr.obradex.util.Tjelo_Combo;
import hr.obradex.util.Tkis_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrplac_Combo;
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
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Every button gets its own anonymous listener in the constructor; the frame's own actionPerformed
 * has an empty body.
 */
public class Ok25p04_2 extends MyJFrame implements ActionListener {

  /**
   * Integer format with grouping switched off, so 12345 is formatted as 12345 with no thousands
   * separator.
   */
  private NumberFormat cijeli_brojevi;

  /**
   * Base name of the help file; the help button opens helpDirectory + "/" + this value + ".pdf".
   */
  public String w_prghelp = "Ok25p04_2";

  // init podaci
  public String helpDirectory = "";
  /**
   * These settings are filled in the constructor from IniXml.opcije, each falling back to "N/A"
   * when the key is absent.
   */
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Pattern used to build the date field; the constructor overwrites the hard-coded value with the
   * dateFormat setting, which also defaults to dd/MM/yyyy.
   */
  String dateFormat = "";
  
  /**
   * Single connection opened in the constructor and used by every query here. Auto-commit is
   * switched off only around OK and Brisanje, and the connection is closed in windowClosing. If
   * opening it fails, con stays null, so each later query throws and lands in that method's own
   * catch.
   */
  public Connection con;

  // parametri
  public String p_poduzece = "0";
  /**
   * The p_ fields are filled from args[0] to args[8] in the constructor and passed on unchanged to
   * the print and comment windows.
   */
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  /**
   * Key of the document being edited. citaj_podatke and citaj_stavku query with these two fields,
   * while upd_stavka and brisi_stavku read the key back from the w_brodok and w_veza texts.
   */
  public int p_brodok = 0;
  public int p_veza = 0;

  // pomocne zone
  public int w_stavka = 0;
  public int wmjezad = 0;
  public String p_datumk = "";

  String stdateFormat = "dd.MM.yyyy";

  public static JComponent p_artikal;

  // prikaz poruka
  JLabel poruka;
  JLabel linija;
  JLabel linija1;
  public String werrmsg = "";

  // input polja
  JFormattedTextField w_brodok;
  JFormattedTextField w_datdok;
  JFormattedTextField w_veza;
  JFormattedTextField w_sifpart;
  JFormattedTextField w_sifkis;
  JFormattedTextField w_redbr;
  JFormattedTextField w_sifart;
  JFormattedTextField w_kolicina;
  JFormattedTextField w_cijena;
  JFormattedTextField w_prenos;
  JFormattedTextField w_dokument;
  public final JFormattedTextField w_tip;
  JFormattedTextField w_izjava;
  JFormattedTextField w_dvo;
  JFormattedTextField w_virman;
  JFormattedTextField w_jm;
  JTextArea w_komentar;
  JFrame frame;
  final JButton wkomentar;

  // combo polja
  Tpartner_Combo Csifpart;
  Tjelo_Combo Tsifart;
  Tkis_Combo Csifkis;
  Tvrplac_Combo Cvrplac;
  TipOkrac_Combo Ctip;

  Ok25p04 parent;
  Ok25p04_2 f1;
  private JTable jt;

  /**
   * Row count of the grid and the loop bound in getFileStats, citaj_broj_stavke and clear_table.
   * citaj_podatke writes each item into row redbr-1, so item numbers must stay between 1 and 999.
   */
  int wbrojac = 999; // broj stavki
  String w_nazart = "";
  /**
   * Current item number. citaj_broj_stavke sets it to the first empty grid row plus one,
   * citaj_podatke to the last redbr read plus one, and citaj_stavku to the redbr of the selected
   * row. brisi_stavku deletes the row with this number.
   */
  int w_broj_stavke = 0;
  int insert_brojobr = 0;
  /**
   * Set to 1 once citaj_stavku has loaded an item, and back to 0 by clear_table and brisi_stavku.
   */
  int w_ispravak = 0;
  /**
   * Taken from the fifth column of the first matching tchk row in read_chk; stays 0 when there is
   * no row or the value does not parse.
   */
  int w_dali_konsum = 0;
  final JButton wok;
  final JButton wbrisanje;

  /**
   * The grid shows only these five columns; the extra slots that getFileStats allocates in each
   * data row are not displayed.
   */
  String[] titles = { "Red.br", "Šifra", "Naziv artikla", "Količina", "Cijena" };

  /**
   * args must hold at least nine entries: company, level, warehouse, shop, year, status, operator,
   * document number and link number. The last two are parsed as integers and reset together to 0
   * if either fails.
   */
  public Ok25p04_2(String[] args, Ok25p04 prnt) throws java.text.ParseException { // konstruktor
    super(); // Call the frame's constructor.

    super.setTitle(Fun.Convert("Ispravak glave predračuna"));

    // parametri
    p_poduzece = args[0]; // Poduzece
    p_nivo = args[1]; // Tip nivoa
    p_skladiste = args[2]; // Skladiste
    p_trgovina = args[3]; // trgovina
    p_godina = args[4]; // Godina
    p_status = args[5]; // Status
    p_operater = args[6]; // Operater
    // Only a placeholder: the value read from IniXml below replaces it before any field is built.
    dateFormat = "dd/MM/yyyy";
    f1 = this;
    parent = prnt;
    try {
      p_brodok = Integer.parseInt(args[7]);
      p_veza = Integer.parseInt(args[8]);
    } catch (Exception ep) {
      p_brodok = 0;
      p_veza = 0;
    }

    // konekcija na bazu
    try {
      // Loads the settings read by the get calls below; an exception here is only printed and
      // construction goes on.
      IniXml.IniXml();
    } catch (Exception ep) {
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
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    try {

      String databaseDriverName = dbDriver;
      // Loads the JDBC driver class named in the settings before asking DriverManager for a
      // connection with the configured URL, user and password.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Runs before any field exists because it needs only con and p_poduzece.
    read_chk();

    setSize(800, 600); // Set the window size.
    Fun.center(this); // Center the window.

    // Closing the window first asks the parent list to refresh through the static
    // Ok25p04.pomrefresh, then closes the shared connection.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        Ok25p04.pomrefresh();
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // Display and parse patterns for the numeric fields. For example, "#####0" shows 0 rather than
    // an empty field, and the quantity and price pattern shows 1234.5 as 1,234.50 using the
    // locale's symbols.
    DecimalFormat f_brdok = new DecimalFormat("#####0");
    DecimalFormat f_veza = new DecimalFormat("#######0");
    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    DecimalFormat f_sifkis = new DecimalFormat("###0");
    DecimalFormat f_redbr = new DecimalFormat("##0");
    DecimalFormat f_sifart = new DecimalFormat("#####0");
    DecimalFormat f_kolicina = new DecimalFormat(",###,###,##0.00");
    DecimalFormat f_cijena = new DecimalFormat(",###,###,##0.00");
    // Mask of ten free characters for the document number; the unit mask below allows three.
    MaskFormatter f_dokument = new MaskFormatter("**********");
    DecimalFormat f_tip = new DecimalFormat("0");
    MaskFormatter f_jm = new MaskFormatter("***");

    w_brodok = new JFormattedTextField(f_brdok);
    // The date field follows dateFormat. upd_stavka later cuts its text at fixed positions, so the
    // pattern must give a two-digit day, a separator, a two-digit month, a separator, then the
    // year.
    w_datdok = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_veza = new JFormattedTextField(f_veza);
    w_sifpart = new JFormattedTextField(f_sifpart);
    w_sifkis = new JFormattedTextField(f_sifkis);
    w_redbr = new JFormattedTextField(f_redbr);
    w_sifart = new JFormattedTextField(f_sifart);
    w_kolicina = new JFormattedTextField(f_kolicina);
    w_cijena = new JFormattedTextField(f_cijena);
    w_dokument = new JFormattedTextField(f_dokument);
    w_tip = new JFormattedTextField(f_tip);
    w_izjava = new JFormattedTextField(w_izjava);
    w_dvo = new JFormattedTextField(w_dokument);
    w_virman = new JFormattedTextField(w_virman);
    w_jm = new JFormattedTextField(f_jm);

    // Start values give every field a typed value, so the parseInt calls in the checks see 0
    // rather than an empty string on a new form.
    w_brodok.setValue(new Integer(0));
    w_datdok.setValue(new Date());
    w_veza.setValue(new Integer(0));
    w_sifpart.setValue(new Integer(0));
    w_sifkis.setValue(new Integer(0));
    w_redbr.setValue(new Integer(0));
    w_sifart.setValue(new Integer(0));
    w_kolicina.setValue(new Double(0.00));
    w_cijena.setValue(new Double(0.00));
    w_dokument.setValue(new String(""));
    w_tip.setValue(new Integer(0));
    w_izjava.setValue(new String(""));
    w_dvo.setValue(new Integer(0));
    w_virman.setValue(new String(""));
    w_jm.setValue(new String(""));

    // Two-row, fifty-column comment area. It is saved as the komentar column by upd_stavka and
    // filled from the first item row by citaj_podatke.
    w_komentar = new JTextArea(2, 50); // rows, columns
    w_komentar.setLineWrap(false);
    w_komentar.setText(" ");

    // combo polja
    Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
    Tsifart = new Tjelo_Combo(w_sifart, 25, p_poduzece, p_godina);
    Csifkis = new Tkis_Combo(w_sifkis, 15, Integer.parseInt(p_poduzece));
    Cvrplac = new Tvrplac_Combo(w_virman, 15, args[0]);
    Ctip = new TipOkrac_Combo(w_tip, 15);

    JLabel l_brodok = new JLabel(Fun.Convert("Redni broj"));
    JLabel l_datdok = new JLabel(Fun.Convert("Datum dokumenta"));
    JLabel l_veza = new JLabel(Fun.Convert("Veza"));
    JLabel l_sifpart = new JLabel(Fun.Convert("Kupac"));
    JLabel l_sifkis = new JLabel(Fun.Convert("K. isprava"));
    JLabel l_redbr = new JLabel(Fun.Convert("Red.br."));
    JLabel l_sifart = new JLabel(Fun.Convert("Artikal"));
    JLabel l_kolicina = new JLabel(Fun.Convert("Količina"));
    JLabel l_cijena = new JLabel(Fun.Convert("Cijena"));
    JLabel l_dokument = new JLabel(Fun.Convert("Broj dokumenta"));
    JLabel l_tip = new JLabel(Fun.Convert("Tip"));
    JLabel l_izjava = new JLabel(Fun.Convert("Izjava"));
    JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
    JLabel l_virman = new JLabel(Fun.Convert("Način plaćanja"));

    l_brodok.setLabelFor(w_brodok);
    l_datdok.setLabelFor(w_datdok);
    l_veza.setLabelFor(w_veza);
    l_sifpart.setLabelFor(w_sifpart);
    l_sifkis.setLabelFor(w_sifkis);
    l_redbr.setLabelFor(w_redbr);
    l_sifart.setLabelFor(w_sifart);
    l_kolicina.setLabelFor(w_kolicina);
    l_cijena.setLabelFor(w_cijena);
    l_dokument.setLabelFor(w_dokument);
    l_tip.setLabelFor(w_tip);
    l_izjava.setLabelFor(w_dokument);
    l_dvo.setLabelFor(w_dokument);
    l_virman.setLabelFor(w_dokument);

    w_brodok.setToolTipText(Fun.Convert("Redni broj"));
    w_datdok.setToolTipText(Fun.Convert("Datum dokumenta"));
    w_veza.setToolTipText(Fun.Convert("Veza"));
    w_sifpart.setToolTipText(Fun.Convert("Kupac"));
    w_sifkis.setToolTipText(Fun.Convert("K. isprava"));
    w_redbr.setToolTipText(Fun.Convert("Red.br."));
    w_sifart.setToolTipText(Fun.Convert("Artikal"));
    w_kolicina.setToolTipText(Fun.Convert("Količina"));
    w_cijena.setToolTipText(Fun.Convert("Cijena"));
    w_dokument.setToolTipText(Fun.Convert("Broj dokumenta"));
    w_tip.setToolTipText(Fun.Convert("Tip"));
    w_izjava.setToolTipText(Fun.Convert("Izjava"));
    w_dvo.setToolTipText(Fun.Convert("Rok plaćanja"));
    w_virman.setToolTipText(Fun.Convert("Način plaćanja"));

    Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));

    // The unit, document number and link fields only display values. The key fields are filled
    // from p_brodok and p_veza at the end of the constructor.
    w_jm.setEditable(false);

    w_brodok.setEditable(false);
    w_veza.setEditable(false);

    w_brodok.setColumns(5);
    w_datdok.setColumns(6);
    w_veza.setColumns(6);
    w_sifpart.setColumns(5);
    w_sifkis.setColumns(3);

    w_redbr.setColumns(3);
    w_sifart.setColumns(5);
    w_kolicina.setColumns(5);
    w_cijena.setColumns(7);
    w_dokument.setColumns(8);
    w_tip.setColumns(1);
    w_izjava.setColumns(42);
    w_dvo.setColumns(3);
    w_virman.setColumns(8);
    w_jm.setColumns(3);

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());

    linija = new JLabel("_______________________________________________________________________________________________________");
    linija.setHorizontalAlignment(JLabel.CENTER);
    linija.setForeground(Color.black.darker());

    linija1 = new JLabel("_______________________________________________________________________________________________________");
    linija1.setHorizontalAlignment(JLabel.CENTER);
    linija1.setForeground(Color.black.darker());

    // When an existing document was opened, focus entering the number field is sent straight on to
    // the document number field.
    w_brodok.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        if (p_brodok > 0) {
          w_dokument.requestFocus();
        }
      }
    });

    // The link field never keeps focus; it always passes focus to the document number field.
    w_veza.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        w_dokument.requestFocus();
      }
    });

    w_jm.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
      }
    });

    // tabela za prikaz rn
    Object[][] stats = getFileStats();

    // Cells cannot be edited by the user; they change only through setValueAt in this class.
    jt = new JTable(stats, titles) {
      public boolean isCellEditable(int rowIndex, int mColIndex) {
        return false;
      }
    };

    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    jt.setSelectionBackground(new java.awt.Color(221, 255, 242));
    jt.setRowSelectionAllowed(false);
    jt.setColumnSelectionAllowed(false);
    // Single cells are selectable, and getSelectedRow still returns the row of the selected cell,
    // which Ispravak relies on.
    jt.setCellSelectionEnabled(true);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    // The same multi-line renderer is set on every column header.
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
      ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
    }

    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
    jt.getColumnModel().getColumn(1).setPreferredWidth(100);
    jt.getColumnModel().getColumn(2).setPreferredWidth(370);
    jt.getColumnModel().getColumn(3).setPreferredWidth(100);
    jt.getColumnModel().getColumn(4).setPreferredWidth(100);

    // Two-decimal format with grouping, used for the quantity and price columns through
    // DecimalRenderer.
    DecimalFormat kune = new DecimalFormat("##,###,##0.00");

    // Make and set a table cell renderer
    DefaultTableCellRenderer right = new DefaultTableCellRenderer();
    right.setHorizontalAlignment(JLabel.RIGHT);
    DefaultTableCellRenderer left = new DefaultTableCellRenderer();
    left.setHorizontalAlignment(JLabel.LEFT);
    DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
    centar.setHorizontalAlignment(JLabel.CENTER);

    TableColumn c0 = jt.getColumnModel().getColumn(0);
    c0.setCellRenderer(right);
    TableColumn c1 = jt.getColumnModel().getColumn(1);
    c1.setCellRenderer(right);
    TableColumn c2 = jt.getColumnModel().getColumn(2);
    c2.setCellRenderer(left);
    TableColumn c3 = jt.getColumnModel().getColumn(3);
    // DecimalRenderer casts each value to Double, so columns 3 and 4 must always hold Double
    // values; getFileStats and clear_table put Double zeros there for that reason.
    c3.setCellRenderer(new DecimalRenderer(kune));
    TableColumn c4 = jt.getColumnModel().getColumn(4);
    c4.setCellRenderer(new DecimalRenderer(kune));

    JScrollPane jsp = new JScrollPane(jt);

    // Create a panel.
    JPanel textControlsPane = new JPanel();

    wok = new JButton("OK");
    final JButton wispravak = new JButton("Ispravak");
    wbrisanje = new JButton("Brisanje");
    final JButton wstampa = new JButton("Štampa Mem.");
    final JButton wstampa2 = new JButton("Štampa Ob.");
    final JButton wcancel = new JButton(Fun.Convert("Clear"));
    final JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wkomentar = new JButton(Fun.Convert("Unos komentara"));

    wok.setMnemonic(KeyEvent.VK_O);
    wispravak.setMnemonic(KeyEvent.VK_I);
    wbrisanje.setMnemonic(KeyEvent.VK_B);
    wstampa.setMnemonic(KeyEvent.VK_P);
    wstampa2.setMnemonic(KeyEvent.VK_A);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
    wkomentar.setMnemonic(KeyEvent.VK_K);

    // OK validates the header first and writes nothing if ctrl_all fails. Otherwise it runs the
    // update inside a transaction, commits on success, and on any exception rolls back and shows
    // the error text. Auto-commit is switched back on in both cases.
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        poruka.setText(" ");
        if (ctrl_all()) {
          poruka.setText(" ");
          try {
            con.setAutoCommit(false);
            // A false result is turned into an exception so that the single catch below handles
            // the rollback.
            if (ins_data() == false) {
              throw new Exception(" Greska kod dodavanja  !!");
            }
            con.commit();
          } catch (Exception sqle) {
            try {
              con.rollback();
              con.setAutoCommit(true);
              System.out.println("rollback");
              Fun.ErrDialog(null, sqle.getLocalizedMessage());
            } catch (Exception e1) {
            }
          }
          try {
            con.setAutoCommit(true);
          } catch (Exception e1) {
          }
        }
      }
    });

    // getSelectedRow returns -1 when nothing is selected, in which case only a red hint is shown;
    // otherwise the chosen row is loaded by citaj_stavku.
    wispravak.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");

        int yk = jt.getSelectedRow();
        try {
          if (yk > -1) {
            citaj_stavku(yk);
          } else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
          }
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    // Deletion needs a non-zero article code, which only citaj_stavku puts into w_sifart because
    // citaj_podatke resets it to 0. The user must confirm before the delete and renumbering run as
    // one transaction. Non-numeric text in w_sifart throws and is only printed by the outer catch.
    wbrisanje.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");

        try {
          if (Integer.parseInt(w_sifart.getText().trim()) == 0) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
          } else {
            if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku ?")) == true) {
              try {
                con.setAutoCommit(false);
                if (brisi_stavku() == false) {
                  throw new Exception(" Greska kod brisanje  !!");
                }
                con.commit();
                // The parent list is refreshed only after a successful commit and only when a
                // parent window was given.
                if (parent != null) {
                  Ok25p04.pomrefresh();
                }
              } catch (Exception sqle) {
                try {
                  con.rollback();
                  con.setAutoCommit(true);
                  System.out.println("rollback");
                  Fun.ErrDialog(null, sqle.getLocalizedMessage());
                } catch (Exception e1) {
                }
              }
              try {
                con.setAutoCommit(true);
              } catch (Exception e1) {
              }
            }
          }
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    // Prints through Ok25p04_31 with a 13-entry argument array. par[8] and par[10] both carry the
    // displayed document number and par[9] is "1". The first value put in par[6] is replaced by
    // the operator inside the try, and nothing is printed while the document number is 0.
    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };

        par[0] = p_poduzece; // Poduzece
        par[1] = p_nivo; // Tip nivoa
        par[2] = p_skladiste; // Skladiste
        par[3] = p_trgovina; // trgovina
        par[4] = p_godina; // Godina
        par[5] = p_status; // Status  
        par[6] = "Ok25p04_2";

        try {
          par[6] = p_operater; // Operater
          par[7] = "0";
          par[8] = w_brodok.getText().trim();
          par[9] = "1";
          par[10] = w_brodok.getText().trim();
          if (Integer.parseInt(w_brodok.getText().trim()) == 0) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("A da prvo napravimo dokument??"));
          } else {
            Ok25p04_31.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          }
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    // Same argument layout as the other print button, but the array is passed to Ok25p04_33.main.
    wstampa2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {

        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };

        par[0] = p_poduzece; // Poduzece
        par[1] = p_nivo; // Tip nivoa
        par[2] = p_skladiste; // Skladiste
        par[3] = p_trgovina; // trgovina
        par[4] = p_godina; // Godina
        par[5] = p_status; // Status  
        par[6] = "Ok25p04_33";

        try {
          par[6] = p_operater; // Operater
          par[7] = "0";
          par[8] = w_brodok.getText().trim();
          par[9] = "1";
          par[10] = w_brodok.getText().trim();
          if (Integer.parseInt(w_brodok.getText().trim()) == 0) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("A da prvo napravimo dokument??"));
          } else {
            Ok25p04_33.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          }
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });

    // The path built from helpDirectory and w_prghelp is handed to Fun.run; failures are only
    // printed.
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {

        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    // Opens the comment window with a nine-entry argument array and hands it the w_komentar area
    // itself, along with the shared parameters.
    wkomentar.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        String[] par = { "", "", "", "", "", "", "", "", "" };

        par[0] = p_poduzece; // Poduzece
        par[1] = p_nivo; // Tip nivoa
        par[2] = p_skladiste; // Skladiste
        par[3] = p_trgovina; // trgovina
        par[4] = p_godina; // Godina
        par[5] = p_status; // Status  
        par[6] = "Vp04p01_komentar";

        try {
          par[6] = p_operater; // Operater
          par[7] = "0";
          par[8] = "0";
          Ok25p04_komentar.main(par, w_komentar);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("  "));
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    // Leaving the price field clicks OK, so moving focus out of it runs the same validation and
    // save path as the button.
    w_cijena.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        wok.doClick();
      }
    });

    // Add some components

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // Each rule ties one edge or centre of a component to another. The names in the rules are the
    // same strings used as keys in the add calls below, so renaming a component means changing
    // both places.
    String[] constraints = { "l_brodok.top=form.top+15", "l_brodok.left=linija.left", "w_brodok.top=l_brodok.top", "w_brodok.left=w_dokument.left",

        "l_veza.top=l_brodok.top", "l_veza.left=l_datdok.left", "w_veza.top=l_veza.top", "w_veza.left=w_datdok.left",

        "linija1.top=l_brodok.bottom", "linija1.hcenter=form.hcenter",

        "l_dokument.top=linija1.bottom+10", "l_dokument.left=linija1.left", "w_dokument.top=l_dokument.top", "w_dokument.left=l_dokument.right+20",

        "l_datdok.top=l_dokument.top", "l_datdok.left=w_dokument.right+20", "w_datdok.top=l_dokument.top", "w_datdok.left=l_datdok.right+20",

        "l_sifpart.top=l_datdok.bottom+10", "l_sifpart.left=linija1.left", "w_sifpart.top=l_sifpart.top", "w_sifpart.left=w_dokument.left",

        "Csifpart.top=l_sifpart.top", "Csifpart.right=w_datdok.right",

        "l_sifkis.top=l_sifpart.bottom+10", "l_sifkis.left=linija1.left", "w_sifkis.top=l_sifkis.top", "w_sifkis.left=w_dokument.left",

        "Csifkis.top=l_sifkis.top", "Csifkis.right=w_datdok.right",

        "l_virman.top=l_sifkis.bottom+10", "l_virman.left=linija1.left", "w_virman.top=l_virman.top", "w_virman.left=w_dokument.left",

        "Cvrplac.top=l_virman.top", "Cvrplac.left=w_virman.right+20",

        "l_dvo.top=l_sifkis.bottom+10", "l_dvo.left=Cvrplac.right+20", "w_dvo.top=l_virman.top", "w_dvo.left=l_dvo.right+20",

        "l_izjava.top=l_virman.bottom+10", "l_izjava.left=linija1.left", "w_izjava.top=l_izjava.top", "w_izjava.left=w_dokument.left",

        "wkomentar.top=l_izjava.top", "wkomentar.right=linija.right",

        "linija.top=l_izjava.bottom", "linija.hcenter=form.hcenter",

        "l_sifart.top=linija.top+30", "l_sifart.left=linija.left",

        "w_sifart.top=l_sifart.bottom+10", "w_sifart.left=linija.left", "Tsifart.top=w_sifart.top", "Tsifart.left=w_sifart.right+5",

        "w_jm.top=w_sifart.top", "w_jm.left=Tsifart.right+5",

        "l_tip.top=l_sifart.top", "l_tip.left=Ctip.left", "Ctip.top=w_sifart.top", "Ctip.left=w_jm.right+10",

        "l_kolicina.top=l_sifart.top", "l_kolicina.left=w_kolicina.left", "w_kolicina.top=w_sifart.top", "w_kolicina.left=Ctip.right+10",

        "l_cijena.top=l_sifart.top", "l_cijena.left=w_kolicina.right+10", "w_cijena.top=w_sifart.top", "w_cijena.left=l_cijena.left",

        "jsp.top=w_sifart.bottom+20", "jsp.left=form.left", "jsp.right=form.right", "jsp.bottom=por.top-10",
        "por.bottom=wcancel.top-4",

        "por.hcenter=form.hcenter", "wok.bottom=form.bottom-8", "wok.left=form.left+125",

        "wispravak.bottom=form.bottom-8", "wispravak.top=wok.top", "wispravak.left=wok.right+4",

        "wbrisanje.bottom=form.bottom-8", "wbrisanje.top=wok.top", "wbrisanje.left=wispravak.right+4",

        "wstampa.bottom=form.bottom-8", "wstampa.top=wbrisanje.top", "wstampa.left=wbrisanje.right+4",

        "wstampa2.bottom=form.bottom-8", "wstampa2.top=wstampa.top", "wstampa2.left=wstampa.right+4",

        "wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.left=wstampa2.right+4",

        "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+4" };

    // Debug output of the form layout is switched off.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    textControlsPane.add("l_brodok", l_brodok);
    textControlsPane.add("w_brodok", w_brodok);
    textControlsPane.add("l_veza", l_veza);
    textControlsPane.add("w_veza", w_veza);

    textControlsPane.add("l_dokument", l_dokument);
    textControlsPane.add("w_dokument", w_dokument);
    textControlsPane.add("l_datdok", l_datdok);
    textControlsPane.add("w_datdok", w_datdok);

    textControlsPane.add("l_sifpart", l_sifpart);
    textControlsPane.add("w_sifpart", w_sifpart);
    textControlsPane.add("Csifpart", Csifpart);
    textControlsPane.add("l_sifkis", l_sifkis);
    textControlsPane.add("w_sifkis", w_sifkis);
    textControlsPane.add("Csifkis", Csifkis);

    textControlsPane.add("l_virman", l_virman);
    textControlsPane.add("w_virman", w_virman);
    textControlsPane.add("Cvrplac", Cvrplac);
    textControlsPane.add("l_dvo", l_dvo);
    textControlsPane.add("w_dvo", w_dvo);
    textControlsPane.add("l_izjava", l_izjava);
    textControlsPane.add("w_izjava", w_izjava);

    textControlsPane.add("l_tip", l_tip);
    textControlsPane.add("Ctip", Ctip);

    textControlsPane.add("wkomentar", wkomentar);

    textControlsPane.add("linija", linija);
    textControlsPane.add("linija1", linija1);

    textControlsPane.add("l_sifart", l_sifart);
    textControlsPane.add("w_sifart", w_sifart);
    textControlsPane.add("Tsifart", Tsifart);
    textControlsPane.add("w_jm", w_jm);

    textControlsPane.add("l_kolicina", l_kolicina);
    textControlsPane.add("w_kolicina", w_kolicina);
    textControlsPane.add("l_cijena", l_cijena);
    textControlsPane.add("w_cijena", w_cijena);

    textControlsPane.add("jsp", jsp);

    textControlsPane.add("por", por);

    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wstampa2", wstampa2);
    textControlsPane.add("wispravak", wispravak);
    textControlsPane.add("wbrisanje", wbrisanje);

    setContentPane(textControlsPane);

    // Runs on the still-empty grid: cell (0,0) holds "", which does not parse, so w_broj_stavke
    // becomes 1 before any document is loaded.
    citaj_broj_stavke();
    // Only a positive document number fills the key fields and loads the rows; with 0 the form
    // stays at its start values.
    if (p_brodok > 0) {
      w_brodok.setValue(new Integer(p_brodok));
      w_veza.setValue(new Integer(p_veza));
      citaj_podatke();
    }
  }

  public void actionPerformed(ActionEvent e) {
  }

  // ctrl dokumenta   
  private boolean ctrl_all() {

    // ima li važećih šifara
    if (w_dokument.getText().trim().compareTo("") == 0) {
      // The checks run in a fixed order and stop at the first failure: document number present,
      // partner exists, accounting document exists, then payment method if one is given. Each
      // failure moves focus to the field at fault and writes the message.
      w_dokument.requestFocus();
      poruka.setText(Fun.Convert("Unos  je obavezan ! "));
      return false;
    }

    if (ctrl_partner() == false) {
      return false;
    }

    if (ctrl_kis() == false) {
      return false;
    }

    // The payment method is looked up only when its text parses to a positive integer. For
    // example, "3" is checked in tvrplac, while a name already placed there by read_sifplac fails
    // parseInt, stays 0 and skips the lookup.
    int ppp = w_virman.getText().trim().length();
    if (ppp > 0) {
      int ppp1 = 0;
      try {
        ppp1 = (Integer.parseInt(w_virman.getText().trim()));
      } catch (Exception e) {
      }
      
      if(ppp1 > 0) {      
        if (read_sifplac() == false) {
          return false;
        }
      }
      
    }

    return true;
  }

  // postoji li vrsta plaćanja
  private boolean read_sifplac() {
    // Looks up the payment code for this company. When found, it replaces the field's value with
    // the method's name, and that name is what upd_stavka saves.
    try {
      String sql = " select * from tvrplac" + "  where         poduzece = ?" + "   and  sifplac  = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_virman.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (!rs.next()) {
        w_virman.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Vrsta plaćanja ne postoji ! "));
        rs.close();
        stmt_read.close();
        return false;
      }

      w_virman.setValue(rs.getString("nazplac"));

      rs.close();
      stmt_read.close();
      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  // provjeri partnera
  private boolean ctrl_partner() {
   
    // Checks only that the partner code exists for this company. A non-numeric code makes parseInt
    // throw, which lands in the catch and returns false without setting a message.
    try {
      String sql = " select * from tpartner " + "  where sifpart  = ?" + "  and  poduzece = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
      stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (!rs.next()) {
        w_sifpart.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Partner ne postoji ! "));
        rs.close();
        stmt_read.close();
        return false;
      }

      rs.close();
      stmt_read.close();
      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  // provjeri knjigovodstvenu ispravu
  private boolean ctrl_kis() {
    // Same existence check as ctrl_partner, applied to the accounting document code in tkis.
    try {
      String sql = " select * from tkis " + "  where sifkis = ?" + "  and  poduzece = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifkis.getText().trim()));
      stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (!rs.next()) {
        w_sifkis.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Knjigovodstvena isprava ne postoji ! "));
        rs.close();
        stmt_read.close();
        return false;
      }

      rs.close();
      stmt_read.close();
      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  // proknjizi
  private boolean ins_data() {

    // Wraps upd_stavka. On success focus returns to the document number field; the caller commits
    // or rolls back.
    try {

      if (upd_stavka() == false) {
        return false;
      }

      w_dokument.requestFocus();
      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

  }

  // snimi glavu dokumenta
  private boolean upd_stavka() {
    // The WHERE clause has no redbr condition, so the header columns are written to every tpredp
    // row of the document. The key is read from the w_brodok and w_veza texts, not from p_brodok
    // and p_veza.
    try {

      PreparedStatement stmt = con
          .prepareStatement("update  tpredp "
              + "set  sifpart  =? , sifkis   =? , dokument =? , datdok   =? , izjava   =? , dvo      =? , virman   =? , komentar =? "
              + "  where                poduzece =  ?" + "  and   godina   =  ?" + "  AND   brodok   =  ?"
              + "  AND   veza     =  ?");

      stmt.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
      stmt.setInt(2, Integer.parseInt(w_sifkis.getText().trim()));
      stmt.setString(3, w_dokument.getText());

      try {
        // Rebuilds the date as year-month-day for java.sql.Date.valueOf. With text DD/MM/YYYY,
        // characters 0-1 become the day, 3-4 the month and 6 onward the year, giving YYYY-MM-DD. A
        // bad date returns false, which makes OK roll back.
        String ddd = w_datdok.getText();
        String dday = ddd.substring(0, 2);
        String dmonth = ddd.substring(3, 5);
        String dyear = ddd.substring(6);
        String novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) {
        System.out.println(sqlf);
        return false;
      }

      stmt.setString(5, w_izjava.getText());
      // The payment term must parse as an integer, otherwise the whole update fails through the
      // catch.
      stmt.setInt(6, Integer.parseInt(w_dvo.getText().trim()));
      String ws_virman = w_virman.getText();
      // The payment text is cut to its first 15 characters before it is stored.
      if (ws_virman.length() > 15) {
        ws_virman = ws_virman.substring(0, 15);
      }
      stmt.setString(7, ws_virman);
      stmt.setString(8, w_komentar.getText());
      stmt.setInt(9, Integer.parseInt(p_poduzece.trim()));
      stmt.setInt(10, Integer.parseInt(p_godina.trim()));
      stmt.setInt(11, Integer.parseInt(w_brodok.getText().trim()));
      stmt.setInt(12, Integer.parseInt(w_veza.getText().trim()));

      stmt.executeUpdate();
      stmt.close();

      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci promijenjeni");
      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  // brisi stavku i prenumeriraj ostale
  private boolean brisi_stavku() {

    // Deletes the item whose redbr equals w_broj_stavke, then moves every higher item down by one.
    // For example, deleting 3 of items 1 to 5 turns 4 and 5 into 3 and 4. The delete must come
    // first, or the renumbering would create a second item 3 that the delete would also remove.
    try {

      int i_poduzece = Integer.parseInt(p_poduzece.trim());
      int i_godina = Integer.parseInt(p_godina.trim());
      int i_brodok = Integer.parseInt(w_brodok.getText().trim());
      int i_veza = Integer.parseInt(w_veza.getText().trim());

      PreparedStatement stmt = con.prepareStatement("delete from tpredp " + "   where             poduzece =  ?" + "  and   godina   =  ?"
          + "  AND   brodok   =  ?" + "  AND   veza     =  ?" + "  AND   redbr    =  ?");
      stmt.setInt(1, i_poduzece);
      stmt.setInt(2, i_godina);
      stmt.setInt(3, i_brodok);
      stmt.setInt(4, i_veza);
      stmt.setInt(5, w_broj_stavke);

      stmt.executeUpdate();
      stmt.close();

      stmt = con.prepareStatement("update tpredp " + "   set redbr = redbr - 1 " + "   where             poduzece =  ?" + "  and   godina   =  ?"
          + "  AND   brodok   =  ?" + "  AND   veza     =  ?" + "  AND   redbr    >  ?");
      stmt.setInt(1, i_poduzece);
      stmt.setInt(2, i_godina);
      stmt.setInt(3, i_brodok);
      stmt.setInt(4, i_veza);
      stmt.setInt(5, w_broj_stavke);

      stmt.executeUpdate();
      stmt.close();

      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci brisani");

      // The grid is cleared before reloading because citaj_podatke writes only rows that still
      // exist, so the old last row would otherwise stay visible.
      clear_table();

      w_dokument.setEditable(false);
      w_datdok.setEditable(false);
      w_sifpart.setEditable(false);
      w_sifkis.setEditable(false);
      Csifpart.getComponent(0).setEnabled(false);
      Csifkis.getComponent(0).setEnabled(false);

      // The entry fields are reset so that Brisanje again requires a row loaded through Ispravak.
      w_sifart.setValue(new Integer(0));
      w_kolicina.setValue(new Double(0));
      w_cijena.setValue(new Double(0));
      w_nazart = "";
      w_sifart.setEditable(true);
      Tsifart.getComponent(0).setEnabled(true);

      w_ispravak = 0;

      // Reloads using p_brodok and p_veza, so the grid shows the renumbered items.
      citaj_podatke();

      w_sifart.requestFocus();

      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  // napuni table sa stavkama
  private boolean citaj_podatke() {
    // Reads all items of the document in redbr order. The left join to tjelo on company, article
    // code and year supplies the article name and unit, and items without a match still appear.
    // Header fields come from item 1, every item is written to grid row redbr-1, and afterwards
    // the item entry fields are locked and cleared.
    try {
      // Create a statement
      String sql = " select    t1.datdok   ,   t1.sifpart  ,   t1.sifkis   ,   t1.redbr    ,   t1.sifart   ,   t1.kolicina ,   t1.cijena   ,   t1.prenos   ,   t1.dokument ,   t1.virman   ,   t1.dvo      ,   t1.izjava   ,   t1.komentar ,   t1.dokument ,   t1.tip      ,   t2.nazjel as nazart   ,   t2.jm     as jmjere      from tpredp t1  left join tjelo t2 on              t1.poduzece =  t2.poduzece         and  t1.sifart   =  t2.sifjel          and  t1.godina   =  t2.godina   where         t1.poduzece =  "
          + "?" + "  and   t1.godina   =  ?" + "  and   t1.brodok   =  ?" + "  and   t1.veza     =  ?"
          + " order by t1.redbr asc";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
      stmt_read.setInt(3, p_brodok);
      stmt_read.setInt(4, p_veza);
      ResultSet rs = stmt_read.executeQuery();
      int p_prenos = 0;
      double pom_sum = 0;
      while (rs.next()) {
        // After the loop this holds the last, highest redbr, and the increment below makes it the
        // next free item number.
        w_broj_stavke = rs.getInt("redbr");

        // Only the row with redbr 1 fills the header fields, so a document without item 1 leaves
        // them at their current values.
        if (w_broj_stavke == 1) {

          w_dokument.setValue(new String(rs.getString("dokument")));
          try {
            SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
            // The stored date is read as text in yyyy-MM-dd form and parsed into the field's Date
            // value.
            w_datdok.setValue(datpom.parse(rs.getString("datdok")));
          } catch (Exception sqlf) {
            w_datdok = new JFormattedTextField(new SimpleDateFormat(dateFormat));
          }

          w_sifpart.setValue(new Integer(rs.getInt("sifpart")));
          w_sifkis.setValue(new Integer(rs.getInt("sifkis")));
          w_dvo.setValue(new Integer(rs.getInt("dvo")));
          w_virman.setValue(new String(rs.getString("virman")));
          w_izjava.setValue(new String(rs.getString("izjava")));
          w_komentar.setText(new String(rs.getString("komentar")));
        }

        // Rows are addressed by redbr-1, so item numbers must be contiguous from 1 for the grid to
        // have no gaps.
        jt.setValueAt(new Integer(w_broj_stavke), (w_broj_stavke - 1), 0);
        jt.setValueAt(new Integer(rs.getInt("sifart")), (w_broj_stavke - 1), 1);
        jt.setValueAt(new String(rs.getString("nazart")), (w_broj_stavke - 1), 2);

        jt.setValueAt(new Double(rs.getDouble("kolicina")), (w_broj_stavke - 1), 3);
        jt.setValueAt(new Double(rs.getDouble("cijena")), (w_broj_stavke - 1), 4);

        pom_sum += Fun.round(rs.getDouble("cijena") * rs.getDouble("kolicina"), 2);

        // Keeps the transfer flag of the last row read; a positive value locks the whole form
        // below.
        p_prenos = rs.getInt("prenos");
      }

      // This window edits only the header, so the item fields and the article and type combos are
      // disabled after loading.
      w_sifart.setEditable(false);
      w_kolicina.setEditable(false);
      w_cijena.setEditable(false);
      Ctip.getComponent(0).setEnabled(false);
      Tsifart.getComponent(0).setEnabled(false);

      w_sifart.setValue(new Integer(0));
      w_kolicina.setValue(new Double(0));
      w_cijena.setValue(new Double(0));
      w_nazart = "";

      w_broj_stavke++;

      w_dokument.requestFocus();
      // preneseni dokument se vise ne smije mijenjati
      if (p_prenos > 0) {
        w_dokument.setEditable(false);
        w_datdok.setEditable(false);
        w_sifpart.setEditable(false);
        w_sifkis.setEditable(false);
        w_virman.setEditable(false);
        w_izjava.setEditable(false);
        w_komentar.setEditable(false);
        w_dvo.setEditable(false);
        w_sifart.setEditable(false);
        w_kolicina.setEditable(false);
        w_cijena.setEditable(false);

        poruka.setForeground(Color.red);
        wok.setEnabled(false);
        wbrisanje.setEnabled(false);
        poruka.setText("Dokument je prošo obradu i ne može se mijenjati !!!");
        return false;
      }

      rs.close();
      stmt_read.close();
      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  // ucitaj stavku za ispravak 
  private boolean citaj_stavku(int p_bst) {
    // p_bst is a grid row index. Its redbr is read from column 0, and an empty row makes parseInt
    // throw into the outer catch, which returns false with nothing changed. Otherwise that item's
    // article, quantity, price and type are loaded, and edit mode is set so Brisanje can act on
    // it.
    try {

      int i = 0;
      i = Integer.parseInt(jt.getValueAt(p_bst, 0).toString());
      w_broj_stavke = i;

      // Create a statement
      try {
        String sql = " select    t1.sifart   ,   t1.kolicina ,   t1.cijena   ,   t1.tip      ,   t2.nazjel as nazart   ,   t2.jm     as jmjere      from tpredp t1  left join tjelo t2 on              t1.poduzece =  t2.poduzece         and  t1.godina   =  t2.godina           and  t1.sifart   =  t2.sifjel    where         t1.poduzece =  "
            + "?" + "  and   t1.godina   =  ?" + "  and   t1.brodok   =  ?" + "  and   t1.veza     =  ?"
            + "  and   t1.redbr    =  ?";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
        stmt_read.setInt(3, p_brodok);
        stmt_read.setInt(4, p_veza);
        stmt_read.setInt(5, w_broj_stavke);
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()) {

          i = Integer.parseInt(jt.getValueAt(p_bst, 1).toString());
          w_sifart.setValue(new Integer(rs.getInt("sifart")));
          w_kolicina.setValue(new Double(rs.getDouble("kolicina")));
          w_cijena.setValue(new Double(rs.getDouble("cijena")));
          w_tip.setValue(new Integer(rs.getInt("tip")));

        }

        rs.close();
        stmt_read.close();
      } catch (Exception sqle) {
        // After a read failure the fields are locked and a message is shown, yet the code below
        // still sets w_ispravak to 1 and returns true.
        w_sifart.setEditable(false);
        w_kolicina.setEditable(false);
        w_cijena.setEditable(false);
        poruka.setForeground(Color.red);
        poruka.setText("Greška kod čitanja stavke !!!");
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      w_sifart.setEditable(false);
      // Focus goes to the first child of the type combo, since the article code itself is made
      // read-only.
      Ctip.getComponent(0).requestFocus();
      w_ispravak = 1;

      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  // prazni redovi za tabelu
  private Object[][] getFileStats() {
    // Each of the 999 rows gets empty strings in columns 0 to 2 and Double zeros in columns 3 and
    // 4, which DecimalRenderer needs. The last three slots of each row stay null and are not
    // displayed.
    Object[][] results = new Object[wbrojac][8];
    int i = 0;
    double a = 0;
    for (i = 0; i < wbrojac; i++) {
      results[i][0] = "";
      results[i][1] = "";
      results[i][2] = "";
      results[i][3] = new Double(a);
      results[i][4] = new Double(a);
    }
    return results;
  } // end getFileStats

  // flagovi za promjenjivi rn
  private boolean read_chk() {

    // Reads the first tchk row for this company and program name; the order by the first three
    // columns decides which row comes first. Column 5 must parse as an integer, any failure is
    // only printed, and the method returns true either way.
    try {
      String sql = "select * from tchk" + " where  poduzece     = ?" + " and program  = 'Ok25p04_2' " + " order by 1,2,3 ";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_dali_konsum = Integer.parseInt(rs.getString(5));
      }

      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;

  }

  // učitaj broj stavke
  private boolean citaj_broj_stavke() {
    // Finds the first grid row whose column 0 does not hold a non-zero number and sets
    // w_broj_stavke to that index plus one. For example, if rows 0 to 2 hold 1, 2 and 3 and row 3
    // is empty, the result is 4. If all 999 rows are filled it stays 0.
    int i = 0;
    int ipart = 0;
    w_broj_stavke = 0;
    for (i = 0; i < wbrojac; i++) {
      try {
        ipart = Integer.parseInt(jt.getValueAt(i, 0).toString());
      } catch (Exception sqle) {
        ipart = 0;
      }
      if (ipart == 0) {
        w_broj_stavke = i + 1;
        break;
      }
    }
    poruka.setText(Fun.Convert(" "));
    return true;

  }

  // clear rn
  private boolean clear_table() {
    // Resets the item counters and blanks columns 0 to 3 of every row. Column 3 gets a Double
    // zero, not a string, so the renderer's cast still works.
    int i = 0;
    w_broj_stavke = 0;
    w_ispravak = 0;
    for (i = 0; i < wbrojac; i++) {
      jt.setValueAt("", i, 0);
      jt.setValueAt("", i, 1);
      jt.setValueAt("", i, 2);
      jt.setValueAt(new Double(0.00), i, 3);
    }
    return true;
  }

  /**
   * Right-aligned cell renderer that formats Double values with the given DecimalFormat, showing
   * null as an empty cell; any non-Double value would fail the cast in setValue.
   */
  class DecimalRenderer extends DefaultTableCellRenderer {
    DecimalFormat formatter;

    /**
     * Convenience constructor that builds the formatter from a pattern string.
     */
    DecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
    }

    DecimalRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      this.setHorizontalAlignment(JLabel.RIGHT);
    }

    /**
     * Called for each cell before painting; with the "##,###,##0.00" format, 1234.5 is shown as
     * 1,234.50 in the locale's symbols.
     */
    public void setValue(Object value) {
      setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
    }
  }

  /**
   * Builds a separate window instance, keeps it in frame and shows it; the instance this is called
   * on is not the one displayed.
   */
  public void main_1(String[] args, Ok25p04 prnt) throws java.text.ParseException {
    frame = new Ok25p04_2(args, prnt);
    frame.setVisible(true);
  }
  
  /**
   * Builds the form once and shows it.
   */
  public static void main(String[] args, Ok25p04 prnt) throws java.text.ParseException {
    // Because it takes a second parameter, this is not a JVM entry point; a caller must pass the
    // argument array and the parent list window.
    Ok25p04_2 m = new Ok25p04_2(args, prnt);
    m.setVisible(true);
  }
}
