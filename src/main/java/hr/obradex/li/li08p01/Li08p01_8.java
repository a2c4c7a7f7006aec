/*
 * A Swing window for maintaining one numbered posting scheme, stored as rows of tshema_gk that
 * each pair an account from tkontpl with a 1/2 flag (the "Dug/Pot" field) and a formula text. New
 * rows are written for both the year passed in and the following year. The constructor reads
 * settings through IniXml, opens a JDBC connection and reads the account-length flag. It then
 * builds the form and a fixed 999-row read-only JTable, loads the scheme's rows into that table
 * and works out the next item number. OK runs ctrl_all and then ins_data in one transaction;
 * ins_data either inserts through ins_sat or updates through upd_sat, depending on w_ispravak,
 * which citaj_stavku sets when Ispravak loads a row. Brisanje runs brisi_stavku and reloads the
 * table. The table cells double as the in-memory list of item numbers that citaj_broj_stavke
 * scans.
 */
package hr.obradex.li.li08p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.LiShema_Combo;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;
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
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Li08p01_8 extends MyJFrame implements ActionListener {
  /**
   * Integer format with grouping separators turned off; it is configured in the constructor.
   */
  private NumberFormat cijeli_brojevi;
  /**
   * Base name of the help PDF: the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public String w_prghelp = "Li08p01_8";
  /**
   * Filled from IniXml; holds "N/A" when the key is absent, and the help path is then built from
   * that text.
   */
  public String helpDirectory = "";
  public String databaseDirectory = ""; // p.c. direktorij baze
  public String sNameOfPdf = "";
  public String acrobatpath = ""; // (wi) putanja do acroread-a
  public String pdfDirectory = ""; // (wi) p.c. direktorij pdf-ova

  public String dbDriver = ""; // (wi) naziv driver-a
  public String dbUrl = ""; // (wi) adresa baze
  public String dbUser = ""; // (wi) user
  public String dbPassword = ""; // (wi) password

  public Connection con; // konekcija na bazu

  /**
   * The p_ values come from args[0..6] and stay strings; p_poduzece and p_godina are concatenated
   * unquoted into SQL text, so they must hold plain numbers.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  /**
   * Scheme code from args[7]. It is 0 when that entry is missing or not a number, which means a
   * new scheme; above 0 it opens that scheme, locks its code and name, and skips citaj_broj_sheme.
   */
  public int p_shema = 0;
  public int w_stavka = 0;
  public int wmjezad = 0;
  /**
   * Every query here filters on ozkni equal to this value, while ins_sat writes the literal 1 into
   * ozkni, so the two agree only while this stays 1.
   */
  int w_ozkni = 1;

  public String p_datumk = "";
  public String dateFormat = "dd/MM/yyyy";
  String stdateFormat = "dd.MM.yyyy";


  /**
   * Set by read_chk_konto. At 0, accounts are typed with 6 digits and stored with "00" appended (8
   * characters); any other value means 8 digits are typed and stored as entered.
   */
  public int w_konto8 = 0;
  /**
   * Account name found by ctrl_konto; ins_data copies it into table column 2.
   */
  public String w_konto_naziv = "";
  /**
   * Status line: green text for success, red for validation and lookup errors.
   */
  JLabel poruka;
  JLabel linija;
  JLabel linija1;
  public String werrmsg = "";

  public JFormattedTextField w_poduzece;
  public JFormattedTextField w_nazpod;
  public JFormattedTextField w_sifras;
  public JFormattedTextField w_nazivs;
  public JFormattedTextField w_redbr;
  public JFormattedTextField w_konto;
  public JFormattedTextField w_dali_rj;
  public JFormattedTextField w_oznaka;
  public JFormattedTextField w_formula;
  public JFormattedTextField w_shema;
  public JFrame frame;
  public LiShema_Combo Cshema;
  public Tkontpl_Combo Ckontpl;
  /**
   * Calling window; its pomrefresh is called after a committed delete and when this window closes.
   */
  Li08p01 parent;
  /**
   * Reference to this window, for use inside the anonymous listeners, where this would mean the
   * listener.
   */
  Li08p01_8 f1;

  private JTable jt;
  /**
   * Row count of the fixed table. Rows are never added, and citaj_broj_stavke and clear_table loop
   * from 0 up to this count.
   */
  public int wbrojac = 999;
  /**
   * 1-based item number, either the next free one or the one being edited. ins_data writes table
   * row w_broj_stavke - 1.
   */
  public int w_broj_stavke = 0;
  public int i_ozv = 0;
  public int insert_brojobr = 0;
  /**
   * 0 for a new item and 1 while a row loaded by citaj_stavku is being edited. It decides insert
   * versus update in ins_data and makes citaj_broj_stavke stop at the edited row.
   */
  public int w_ispravak = 0;
  /**
   * Final field assigned once in the constructor; the other buttons are locals.
   */
  final JButton wok;
  /**
   * The JTable takes its six columns from these headers; every setValueAt here uses indices 0..5
   * in this order.
   */
  String[] titles = {"Red.br", "Konto", "Naziv konta", "Da li rj", "Strana", "Formula"};

  // ===========================================================================================================
  public Li08p01_8(String[] args, Li08p01 prnt) throws ParseException {
    // args must hold at least seven entries, because indices 0..6 are read without a guard; only
    // index 7 is optional.
    super.setTitle(Fun.Convert("Unos formula za autom. knji\u017eenje u GK u teku\u0107u i idu\u0107u god."));
    // ---------------------------------
    this.p_poduzece = args[0];
    this.p_nivo = args[1];
    this.p_skladiste = args[2];
    this.p_trgovina = args[3];
    // Each open instance of this window keeps the year passed in to it.
    this.p_godina = args[4];
    this.p_status = args[5];
    this.p_operater = args[6];
    f1 = this;
    parent = prnt;
    try {
      // The broad catch turns both a missing args[7] and a non-numeric one into 0.
      this.p_shema = Integer.parseInt(args[7]);
    } catch (Exception ep) {
      this.p_shema = 0;
    }
    System.out.println("p_shema=" + this.p_shema);
    try {
      // If loading the settings fails the stack trace is only printed, and every get below falls
      // back to its given default.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    this.dbUser = IniXml.opcije.get("dbUser", "N/A");
    this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    this.dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    // -------------------------------
    try {
      String databaseDriverName = dbDriver;
      // Loads the JDBC driver class by name, then connects. On failure the error is only printed
      // and con stays null, so each later query fails inside its own catch block and the window
      // still opens.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // ---------------------------------
    read_chk_konto();
    // ---------------------------------
    setSize(800, 600);
    Fun.center(this);
    // ============= Pomocne varijable
    this.cijeli_brojevi = NumberFormat.getIntegerInstance();
    this.cijeli_brojevi.setGroupingUsed(false);
    // =============================
    DecimalFormat f_poduzece = new DecimalFormat("###0");
    // A mask of 40 "*" accepts any character in each position, so the field holds at most 40
    // characters.
    MaskFormatter f_nazpod = new MaskFormatter("****************************************");
    DecimalFormat f_sifras = new DecimalFormat("###0");
    MaskFormatter f_nazivs = new MaskFormatter("****************************************");
    DecimalFormat f_redbr = new DecimalFormat("##0");
    DecimalFormat f_dali_rj = new DecimalFormat("0");
    DecimalFormat f_oznaka = new DecimalFormat("0");
    // The formula mask allows at most 80 characters; ins_sat and upd_sat store the trimmed text.
    MaskFormatter f_formula = new MaskFormatter("********************************************************************************");
    MaskFormatter f_konto = new MaskFormatter("********");
    // w_konto8 was already loaded by read_chk_konto above, so the account mask is six positions
    // when it is 0 and eight otherwise.
    if (w_konto8 == 0)
      f_konto = new MaskFormatter("******");
    MaskFormatter f_shema = new MaskFormatter("****************************************");
    // -----------------
    this.w_poduzece = new JFormattedTextField(f_poduzece);
    this.w_nazpod = new JFormattedTextField(f_nazpod);
    this.w_sifras = new JFormattedTextField(f_sifras);
    this.w_nazivs = new JFormattedTextField(f_nazivs);
    this.w_redbr = new JFormattedTextField(f_redbr);
    this.w_konto = new JFormattedTextField(f_konto);
    this.w_dali_rj = new JFormattedTextField(f_dali_rj);
    this.w_oznaka = new JFormattedTextField(f_oznaka);
    this.w_formula = new JFormattedTextField(f_formula);
    this.w_shema = new JFormattedTextField(f_shema);
    // -----------------
    w_poduzece.setValue(new Integer(p_poduzece));
    w_nazpod.setValue(new String(""));
    w_sifras.setValue(new Integer(0));
    w_nazivs.setValue(new String(""));
    w_redbr.setValue(new Integer(0));
    w_konto.setValue(new String(""));
    w_dali_rj.setValue(new Integer(0));
    w_oznaka.setValue(new Integer(0));
    w_formula.setValue(new String(""));
    w_shema.setValue(new String(""));
    // -----------------
    Ckontpl = new Tkontpl_Combo(w_konto, p_poduzece, p_godina, "2");
    // The scheme combo is built on w_formula, not on the scheme-code field.
    Cshema = new LiShema_Combo(w_formula, 15, Integer.parseInt(p_poduzece));
    // -----------------
    JLabel l_poduzece = new JLabel(Fun.Convert("Poduze\u0107e"));
    JLabel l_nazpod = new JLabel(Fun.Convert(""));
    JLabel l_sifras = new JLabel(Fun.Convert("\u0160ifra sheme "));
    JLabel l_nazivs = new JLabel(Fun.Convert("Naziv sheme"));
    JLabel l_redbr = new JLabel(Fun.Convert("Red.br"));
    JLabel l_konto = new JLabel(Fun.Convert("Konto"));
    JLabel l_dali_rj = new JLabel(Fun.Convert("Da li RJ"));
    JLabel l_oznaka = new JLabel(Fun.Convert("Dug/Pot"));
    JLabel l_formula = new JLabel(Fun.Convert("Formula"));
    l_poduzece.setLabelFor(w_poduzece);
    l_nazpod.setLabelFor(w_poduzece);
    l_sifras.setLabelFor(w_sifras);
    l_nazivs.setLabelFor(w_nazivs);
    l_redbr.setLabelFor(w_redbr);
    l_konto.setLabelFor(w_konto);
    l_dali_rj.setLabelFor(w_dali_rj);
    l_oznaka.setLabelFor(w_oznaka);
    l_formula.setLabelFor(w_formula);
    // -------------------
    w_poduzece.setToolTipText(Fun.Convert("Poduze\u0107e"));
    w_nazpod.setToolTipText(Fun.Convert(""));
    w_sifras.setToolTipText(Fun.Convert("\u0160ifra sheme knji\u017eenja"));
    w_nazivs.setToolTipText(Fun.Convert("Naziv sheme knji\u017eenja"));
    w_redbr.setToolTipText(Fun.Convert("Redni broj unutar sheme"));
    w_konto.setToolTipText(Fun.Convert("Konto"));
    w_dali_rj.setToolTipText(Fun.Convert("Da li se unosi RJ za shemu (ovisi o kontnom planu)"));
    w_oznaka.setToolTipText(Fun.Convert("Ozanak dugovno/potra\u017eno"));
    w_formula.setToolTipText(Fun.Convert("Formula"));
    // -------------------
    w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
    w_sifras.setValue(new Integer(p_shema));
    // Locking w_nazivs also matters to ctrl_sifras, which rejects an existing code only while
    // w_nazivs is editable, so an opened scheme passes that check.
    if (p_shema > 0) {
      w_sifras.setEditable(false);
      w_nazivs.setEditable(false);
    }
    // -------------------
    w_poduzece.setEditable(false);
    w_nazpod.setEditable(false);
    w_redbr.setEditable(false);
    // -------------
    w_dali_rj.setEditable(false);
    // -------------
    w_poduzece.setColumns(2);
    w_nazpod.setColumns(20);
    w_sifras.setColumns(3);
    w_nazivs.setColumns(40);
    w_redbr.setColumns(2);
    w_konto.setColumns(5);
    w_dali_rj.setColumns(1);
    w_oznaka.setColumns(1);
    w_formula.setColumns(20);
    // -------------
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    linija = new JLabel("_______________________________________________________________________________________________________");
    linija.setHorizontalAlignment(SwingConstants.CENTER);
    linija.setForeground(Color.black.darker());
    linija1 = new JLabel("_______________________________________________________________________________________________________");
    linija1.setHorizontalAlignment(SwingConstants.CENTER);
    linija1.setForeground(Color.black.darker());
    // ---------------
    w_poduzece.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        if (p_shema > 0)
          w_konto.requestFocus();
        else
          w_sifras.requestFocus();
      }
    });
    // Leaving the code field runs the check, and a failure pulls focus back, so the user cannot
    // move on with a code of 0 or a code already taken.
    w_sifras.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        System.out.println("-sifra sheme lost");
        if (ctrl_sifras()) {
        } else
          w_sifras.requestFocus();
      }
    });
    // Re-checks the code when focus reaches the name field by any route, for example by a mouse
    // click.
    w_nazivs.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        System.out.println("-nazivs gained");
        if (ctrl_sifras()) {
        } else
          w_sifras.requestFocus();
      }
    });
    // On leaving the name field the code is checked first, then the name; focus returns to
    // whichever field failed.
    w_nazivs.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        System.out.println("-sifra sheme");
        if (ctrl_sifras()) {
          if (ctrl_nazivs()) {
          } else
            w_nazivs.requestFocus();
        } else
          w_sifras.requestFocus();
      }
    });
    // The read-only item-number field passes focus straight on to the account.
    w_redbr.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        w_konto.requestFocus();
      }
    });
    // Reaching the read-only w_dali_rj validates the account, and that lookup is what fills
    // w_dali_rj. Focus then goes to the flag on success or back to the account on failure.
    w_dali_rj.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        System.out.println("-sifra sheme");
        if (ctrl_konto()) {
          w_oznaka.requestFocus();
        } else
          w_konto.requestFocus();
      }
    });
    /* ------ jtable -----------------------------------*/
    Object[][] stats = getFileStats();
    // All cells are read-only; changes go through the form fields and the buttons.
    jt = new JTable(stats, titles) {
      public boolean isCellEditable(int rowIndex, int mColIndex) {
        return false;
      }
    };
    // Auto-resize is off, so the preferred widths below hold and a horizontal scrollbar appears
    // when they exceed the view.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setSelectionBackground(new Color(221, 255, 242));
    jt.setRowSelectionAllowed(false);
    jt.setColumnSelectionAllowed(false);
    // Cell selection is on; getSelectedRow still reports the row of the selected cell, which is
    // what Ispravak reads.
    jt.setCellSelectionEnabled(true);
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    // ----------------------------------
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration columns = jt.getColumnModel().getColumns();
    while (columns.hasMoreElements())
      ((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
    // ----------------------------------
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(300);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
    jt.getColumnModel().getColumn(5).setPreferredWidth(400);
    // ----------------------------------
    DefaultTableCellRenderer right = new DefaultTableCellRenderer();
    right.setHorizontalAlignment(SwingConstants.RIGHT);
    DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
    centar.setHorizontalAlignment(SwingConstants.CENTER);
    // ----------------------------------------------------------------------------
    TableColumn c0 = jt.getColumnModel().getColumn(0);
    c0.setCellRenderer(right);
    TableColumn c1 = jt.getColumnModel().getColumn(1);
    c1.setCellRenderer(right);
    TableColumn c3 = jt.getColumnModel().getColumn(3);
    c3.setCellRenderer(centar);
    TableColumn c4 = jt.getColumnModel().getColumn(4);
    c4.setCellRenderer(centar);
    // ----------------------------------------------------------------------------
    JScrollPane jsp = new JScrollPane(jt);
    // ----------------------
    JPanel textControlsPane = new JPanel();
    wok = new JButton("OK");
    JButton wispravak = new JButton("Ispravak");
    JButton wbrisanje = new JButton("Brisanje");
    JButton wstavka = new JButton("Stavka");
    JButton wstampa = new JButton("\u0160tampa");
    JButton wcancel = new JButton (Fun.Convert("Clear"));
    JButton whelp = new JButton (Fun.Convert("Pomo}"));
    JButton wtest = new JButton (Fun.Convert("Test"));
    JButton wkopiraj = new JButton (Fun.Convert("Kopiraj iz"));
    JButton wkopirajp = new JButton (Fun.Convert(""));
    // Mnemonics let each button be pressed with Alt plus the letter.
    wok.setMnemonic(KeyEvent.VK_O);
    wispravak.setMnemonic(KeyEvent.VK_I);
    wbrisanje.setMnemonic(KeyEvent.VK_B);
    wstampa.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
    wtest.setMnemonic(KeyEvent.VK_T);
    wkopiraj.setMnemonic(KeyEvent.VK_K);
    wkopirajp.setMnemonic(KeyEvent.VK_G);
    // ------------------
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        System.out.println("ok-1");
        if (ctrl_all()) {
          poruka.setText(" ");
          System.out.println("ok-2");
          try {
            con.setAutoCommit(false);
            if (ins_data()) {
            } else
              throw new Exception(" Greska kod dodavanja  !!");
            con.commit();
          } catch (Exception sqle) {
            try {
              con.rollback();
              con.setAutoCommit(true);
              System.out.println("rollback");
              Fun.ErrDialog(null, sqle.getLocalizedMessage());
            } catch (Exception e2) {
            }
            System.out.println("-------izlazima");
          }
          // Auto-commit is switched back on after both the commit path and the rollback path.
          try {
            con.setAutoCommit(true);
          } catch (Exception e1) {
          }
        }
      }
    });
    // ---------------------
    wispravak.addActionListener(new ActionListener() {
      // Only copies the selected table row into the fields and enters edit mode; nothing is read
      // from the database. With no selection, getSelectedRow returns -1.
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        int yk = jt.getSelectedRow();
        try {
          if (yk > -1)
            citaj_stavku(yk);
          else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
          }
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });
    // ---------------------------------------------------------------
    wbrisanje.addActionListener(new ActionListener() {
      // The item to delete is the one whose code and number are in the form fields, not the
      // selected row. A non-empty account is taken as the sign that an item was loaded. The delete
      // and both renumbering updates share one transaction.
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        try {
          if (w_konto.getText().trim().compareTo("") == 0) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
          } else {
            if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku  !!! "))) {
              try {
                con.setAutoCommit(false);
                if (brisi_stavku()) {
                } else
                  throw new Exception(" Greska kod brisanje  !!");
                con.commit();
                // The parent is refreshed only after a successful commit, and only when a parent
                // was given.
                if (parent != null)
                  parent.pomrefresh();
              } catch (Exception sqle) {
                try {
                  con.rollback();
                  con.setAutoCommit(true);
                  System.out.println("rollback");
                  Fun.ErrDialog(null, sqle.getLocalizedMessage());
                } catch (Exception e2) {
                }
                System.out.println("-------izlazima");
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
    // ------------------
    wstavka.addActionListener(new ActionListener() {
      // The branch is chosen by whether w_poduzece is editable; the constructor always makes it
      // read-only.
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        if (w_poduzece.isEditable() == false) {
          String[] par = { "", "", "", "", "", "", "", "", "" };
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Li08p01_3";
          try {
            par[6] = p_operater;
            par[7] = "0";
            par[8] = "";
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
          } catch (Exception ep) {
            ep.printStackTrace();
          }
          poruka.setText(" ");
        } else {
          poruka.setText(" Prije ispravka bilo bi po\u017eeljno unesti temeljnicu ! ");
        }
      }
    });
    // --------------------------------------------------------------
    // ------------------
    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Li08p01_2";
        try {
          par[6] = p_operater;
          par[7] = "4";
          par[8] = "1";
          poruka.setForeground(Color.green.darker());
          poruka.setText(Fun.Convert(" "));
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });
    // ------------------
    wtest.addActionListener(new ActionListener() {
      // par[6] is assigned twice and ends up holding the operator; par[7] carries the current
      // scheme code to Li08p01_5.main.
      public void actionPerformed(ActionEvent e) {
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Li08p01_5";
        try {
          par[6] = p_operater ;
          par[7] = w_sifras.getText().trim();
          Li08p01_5.main(par);
          poruka.setForeground(Color.green.darker());
          poruka.setText(Fun.Convert(" "));
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });
    // ------------------
    wkopiraj.addActionListener(new ActionListener() {
      // Passes the scheme code and name, plus this window as f1, to Li08p01_9.main.
      public void actionPerformed(ActionEvent e) {
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Li08p01_";
        try {
          par[6] = p_operater ;
          par[7] = w_sifras.getText().trim();
          par[8] = w_nazivs.getText().trim();
          Li08p01_9.main(par, f1);
          poruka.setForeground(Color.green.darker());
          poruka.setText(Fun.Convert(" "));
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });
    // ------------------
    wkopirajp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Li08p01_7";
        try {
          par[6] = p_operater ;
          par[7] = w_sifras.getText().trim();
          par[8] = w_nazivs.getText().trim();
          poruka.setForeground(Color.green.darker());
          poruka.setText(Fun.Convert(" "));
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });
    // --------------------------------------------------------------
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });
    // --------------------------------------------------------------
    whelp.addActionListener(new ActionListener() {
      // Fun.run receives a one-element array holding the help PDF path.
      public void actionPerformed(ActionEvent e) {
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
       try {
        Fun.run(ppp);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      }
    });
    // ------------
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));
    // A missing company/year row in tpoduzece leaves the name blank and shows a red message
    // instead of stopping the window.
    try {
      w_nazpod.setValue(new String(GetNazpod(p_poduzece, p_godina)));
    } catch (Exception sqle) {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Poduze} ne postji u TPODUZECE - Fatall error !!!"));
    }
    // --------------------
    citaj_broj_sheme();
    // citaj_broj_sheme, just above, has set w_sifras. The table is still blank here, so this
    // yields item number 1, and it is recomputed after citaj_podatke below.
    citaj_broj_stavke();
    w_redbr.setValue(new Integer(w_broj_stavke));
    // --------------------
    String[] constraints = { "l_poduzece.top=form.top+15"
        , "l_poduzece.left=linija.left"
        , "w_poduzece.top=l_poduzece.top"
        , "w_poduzece.left=w_sifras.left"

        , "w_nazpod.top=l_poduzece.top"
        , "w_nazpod.left=w_poduzece.right+50"

        , "l_sifras.top=l_poduzece.bottom+10"
        , "l_sifras.left=linija.left"
        , "w_sifras.top=l_sifras.top"
        , "w_sifras.left=l_sifras.right+20"

        , "w_nazivs.top=l_sifras.top"
        , "w_nazivs.left=w_nazpod.left"

        , "linija.top=l_sifras.bottom+10"
        , "linija.hcenter=form.hcenter"

        , "l_redbr.top=linija.bottom+10"
        , "l_redbr.left=linija.left"
        , "l_konto.top=linija.bottom+10"
        , "l_konto.left=l_redbr.right+20"
        , "l_dali_rj.top=linija.bottom+10"
        , "l_dali_rj.left=Ckontpl.right+20"
        , "l_oznaka.top=linija.bottom+10"
        , "l_oznaka.left=l_dali_rj.right+10"

        , "w_redbr.top=l_redbr.bottom+10"
        , "w_redbr.left=linija.left"

        , "w_konto.top=l_redbr.bottom+10"
        , "w_konto.left=w_redbr.right+10"

        , "Ckontpl.top=l_redbr.bottom+10"
        , "Ckontpl.left=w_konto.right+10"
        , "Ckontpl.right=Ckontpl.left+300"

        , "w_dali_rj.top=l_redbr.bottom+10"
        , "w_dali_rj.left=Ckontpl.right+35"

        , "w_oznaka.top=l_redbr.bottom+10"
        , "w_oznaka.left=w_dali_rj.right+35"

        , "w_formula.top=w_redbr.bottom+10"
        , "w_formula.left=linija.left"
        , "w_formula.right=Ckontpl.right"
        , "Cshema.top=w_redbr.bottom+10"
        , "Cshema.left=w_formula.right+20"

        , "jsp.top=linija.bottom+100"
        , "jsp.left=form.left"
        , "jsp.right=form.right"
        , "jsp.bottom=por.top-10"

        , "por.bottom=wcancel.top-4"
        , "por.hcenter=form.hcenter"
        // =========================
        , "wok.bottom=form.bottom-8"
        , "wok.left=form.left+100"
        , "wispravak.bottom=form.bottom-8"
        , "wispravak.top=wok.top"
        , "wispravak.left=wok.right+4"
        , "wbrisanje.bottom=form.bottom-8"
        , "wbrisanje.top=wok.top"
        , "wbrisanje.left=wispravak.right+4"
        , "wstampa.bottom=form.bottom-8"
        , "wstampa.top=wbrisanje.top"
        , "wstampa.left=wbrisanje.right+4"
        , "wcancel.bottom=wok.bottom"
        , "wcancel.top=wok.top"
        , "wcancel.left=wstampa.right+4"
        , "whelp.bottom=wcancel.bottom"
        , "whelp.top=wcancel.top"
        , "whelp.left=wcancel.right+4"
        , "wtest.bottom=wcancel.bottom"
        , "wtest.top=wcancel.top"
        , "wtest.left=whelp.right+4"
        , "wkopiraj.bottom=wcancel.bottom"
        , "wkopiraj.top=wcancel.top"
        , "wkopiraj.left=wtest.right+4"
        , "wkopirajp.bottom=wkopiraj.bottom"
        , "wkopirajp.top=wkopiraj.top"
        , "wkopirajp.left=wkopiraj.right+4"
    };
    // Each constraint string names components by the keys passed to add below, so a renamed key
    // has to change in both places.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    // Preferred size of the form panel.
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    // =====================================================================
    textControlsPane.add("l_poduzece", l_poduzece);
    textControlsPane.add("w_poduzece", w_poduzece);
    textControlsPane.add("w_nazpod", w_nazpod);
    textControlsPane.add("l_sifras", l_sifras);
    textControlsPane.add("w_sifras", w_sifras);
    textControlsPane.add("w_nazivs", w_nazivs);
    textControlsPane.add("linija", linija);
    textControlsPane.add("l_redbr", l_redbr);
    textControlsPane.add("l_konto", l_konto);
    textControlsPane.add("l_dali_rj", l_dali_rj);
    textControlsPane.add("l_oznaka", l_oznaka);
    textControlsPane.add("w_redbr", w_redbr);
    textControlsPane.add("w_konto", w_konto);
    textControlsPane.add("Ckontpl", Ckontpl);
    textControlsPane.add("w_dali_rj", w_dali_rj);
    textControlsPane.add("w_oznaka", w_oznaka);
    textControlsPane.add("w_formula", w_formula);
    textControlsPane.add("Cshema", Cshema);
    textControlsPane.add("jsp", jsp);
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wispravak", wispravak);
    textControlsPane.add("wbrisanje", wbrisanje);
    textControlsPane.add("wtest", wtest);
    textControlsPane.add("wkopiraj", wkopiraj);
    textControlsPane.add("wkopirajp", wkopirajp);
    // The form panel replaces the frame's content pane.
    setContentPane(textControlsPane);
    // Loads the rows of the scheme in w_sifras. This has to run after the code is final, and the
    // next item number is then counted from the filled table.
    citaj_podatke();
    citaj_broj_stavke();
    w_redbr.setValue(new Integer(w_broj_stavke));
    // ==========================================================================
  }

  /**
   * Required by the ActionListener interface and left empty; each button has its own anonymous
   * listener.
   */
  public void actionPerformed(ActionEvent e) {
  }

  // =========================================================================
  private boolean ctrl_all() {
    // Checks run in a fixed order: code, name, account, flag, formula. The first failure returns
    // false, and the check that failed has already set focus and a red message.
    if (ctrl_sifras()) {
    } else
      return false;
    if (ctrl_nazivs()) {
    } else
      return false;
    if (ctrl_konto()) {
    } else
      return false;
    // The flag must be 1 or 2; the 0 left in the field after clearing fails here.
    if (Integer.parseInt(w_oznaka.getText().trim()) == 1 || Integer.parseInt(w_oznaka.getText().trim()) == 2) {
    } else {
      w_oznaka.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Oznaka knji\u017eenja mo\u017ee biti samo 1 ili 2 (dugovno/potra\u017eno) ! "));
      return false;
    }
    // Formula text is required; a field left all blank fails after trim.
    if (w_formula.getText().trim().length() == 0) {
      w_formula.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos formule je obavezan !!!"));
      return false;
    }
    return true;
  }

  /**
   * Validates the account by length and then by a tkontpl lookup. On success it stores the account
   * name and copies the row's dali_rj into w_dali_rj.
   */
  private boolean ctrl_konto() {
    System.out.println("ctrl-konto-" + w_konto.getText());
    int lenght_konto = 8;
    String w_sufiks = "";
    // For 6-digit accounts, "00" is appended before the lookup, so 120000 is looked up as
    // 12000000.
    if (w_konto8 == 0) {
      lenght_konto = 6;
      w_sufiks = "00";
    }
    System.out.println("kontooooooo-" + w_konto.getText().trim().length() + "-" + lenght_konto);

    // ====================================================
    if (w_konto.getText().trim().length() == lenght_konto) {
      try {
        // The company and year are concatenated into the SQL text; only the account is bound, and
        // only tkontpl rows with oznaka 2 match.
        String sql = "select * from tkontpl where       poduzece = " + p_poduzece + " and  godina   = " + p_godina + " and  konto    = ? "
            + " and  oznaka   =  2 ";
        System.out.println(sql);
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_konto.getText() + w_sufiks);
        ResultSet rs = stmt_read.executeQuery();
        // Without a match the red message is set here, and control goes on to the read below, so
        // the method ends through the catch with false.
        if (rs.next() == false) {
          w_konto_naziv = "";
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Konto ne postoji !! "));
          w_konto.requestFocus();
          stmt_read.close();
        }
        w_konto_naziv = rs.getString("nazkon");
        w_dali_rj.setValue(new Integer(rs.getInt("dali_rj")));
        System.out.println("Konto-oj-" + w_dali_rj.getText());
        stmt_read.close();
        return true;
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }
      // ---------------------------
    } else {
      w_konto.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Konto ima " + lenght_konto + " mjesta."));
      return false;
    }
  }

  private boolean ctrl_sifras() {
    System.out.println("ctrl shema");
    // A code of 0 is rejected without a query.
    if (Integer.parseInt(w_sifras.getText().trim()) != 0) {
      try {
        // Looks in both years at once: between Y and Y+1, where Y is p_godina.
        String sql = "select * from tshema_gk " + "where       poduzece = " + p_poduzece + " and ozkni = " + w_ozkni + "  and godina   between  " + p_godina
            + " and " + (Integer.parseInt(p_godina) + 1) + " and  sifras   = ?";
        System.out.println(sql);
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(w_sifras.getText().trim()));
        ResultSet rs = stmt_read.executeQuery();
        // When the code exists, its stored name is always copied into w_nazivs. It counts as an
        // error only while w_nazivs is editable, that is, while a brand-new scheme is being
        // started.
        if (rs.next()) {
          w_nazivs.setValue(new String(rs.getString("nazivs")));
          if (w_nazivs.isEditable()) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Shema ve\u0107 postoji u jednoj od godina ili u obe idi  kroz mijenjanje !! "));
            w_sifras.requestFocus();
            stmt_read.close();
            return false;
          }
        }
        stmt_read.close();
        return true;
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }
    } else {
      w_sifras.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos \u0161ifre sheme knji\u017eenja je obavezan ! "));
      return false;
    }
  }

  /**
   * The name only has to be non-blank after trim.
   */
  private boolean ctrl_nazivs() {
    System.out.println("ctrl naziv shema-" + w_nazivs.getText() + "-");
    if (w_nazivs.getText().trim().compareTo("") != 0) {
      return true;
    } else {
      w_nazivs.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos naziva sheme knji\u017eenja je obavezan ! "));
      return false;
    }
  }

  /**
   * Decides between insert and update, runs the chosen write, mirrors the item into its table row
   * and resets the form for the next item.
   */
  private boolean ins_data() {
    /* ---- dodaje ili mijenja stavku sheme --------------------------- */
    try {
      System.out.println("dodajem polja u tabeli-" + w_broj_stavke);
      // The counter is recomputed from the table. In edit mode it becomes the edited row's number;
      // otherwise it is the first empty row, so with rows 1..3 filled it is 4.
      w_broj_stavke = 0;
      // ----------- Upit na postojanje sheme ili idu na update
      citaj_broj_stavke();
      // Checks whether this code and item number exist in the current year only.
      String sql = "select * from tshema_gk where         poduzece =  " + p_poduzece + "  AND   godina   =  " + p_godina + "  and   ozkni = " + w_ozkni
          + "   AND   sifras   =  ?  AND   redbr    =  ?";
      System.out.println("N/A=" + sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifras.getText().trim()));
      stmt_read.setInt(2, Integer.parseInt(w_redbr.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      // If no row exists and this is a new item it is inserted; if a row exists and this is an
      // edit it is updated. An existing row for a new item returns false.
      if (rs.next() == false) {
        if (w_ispravak == 0) {
          if (ins_sat()) {
          } else
            return false;
        } else {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Shema misteriozno nestala !"));
        }
      } else {
        if (w_ispravak == 1) {
          if (upd_sat()) {
          } else
            return false;
          w_ispravak = 0;
        } else {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Shema je ve\u0107 unesena idi kroz mijenjanje !"));
          stmt_read.close();
          return false;
        }
      }
      System.out.println("zavrsavam insert");
      stmt_read.close();
      // Writes into row w_broj_stavke - 1; after an edit of item 2 that is row index 1,
      // overwriting the old values.
      jt.setValueAt(w_redbr.getText(), w_broj_stavke - 1, 0);
      jt.setValueAt(w_konto.getText(), w_broj_stavke - 1, 1);
      jt.setValueAt(w_konto_naziv, w_broj_stavke - 1, 2);
      jt.setValueAt(w_dali_rj.getText(), w_broj_stavke - 1, 3);
      jt.setValueAt(w_oznaka.getText(), w_broj_stavke - 1, 4);
      jt.setValueAt(w_formula.getText().trim(), w_broj_stavke - 1, 5);
      // After the first item is saved, code and name are locked, so ctrl_sifras accepts the code
      // that now exists.
      w_sifras.setEditable(false);
      w_nazivs.setEditable(false);
      // Recounts the next free number; in edit mode, w_ispravak was reset by upd_sat, so this
      // scans to the first empty row.
      citaj_broj_stavke();
      w_redbr.setValue(new Integer(w_broj_stavke));
      w_konto.setValue(new String(""));
      w_dali_rj.setValue(new Integer(0));
      w_oznaka.setValue(new Integer(0));
      w_formula.setValue(new String(""));
      w_shema.setValue(new String(""));
      w_konto.requestFocus();
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Inserts one item for the current year and the next one; it runs inside the caller's
   * transaction when called from OK.
   */
  private boolean ins_sat() {
    /* ---- dodaje stavku u bazu podataka --------------------------- */
    // ---------------------------------------------------------------------------------------
    try {
      PreparedStatement stmt = null;
      // The same statement is executed twice; every parameter stays bound between the two runs.
      stmt = con.prepareStatement("insert into tshema_gk ( poduzece , godina   , sifras   , nazivs   , redbr    , konto    , dali_rj  , oznaka   , formula  ,  ozkni ) values (?,?,?,?,?,?,?,?,?,?)");
      stmt.setInt(1, Integer.parseInt(p_poduzece));
      stmt.setInt(2, Integer.parseInt(p_godina));
      stmt.setInt(3, Integer.parseInt(w_sifras.getText().trim()));
      stmt.setString(4, w_nazivs.getText().trim());
      stmt.setInt(5, Integer.parseInt(w_redbr.getText().trim()));
      // The stored account is always 8 characters: with 6-digit entry, "00" is appended.
      if (w_konto8 == 0) {
        stmt.setString(6, w_konto.getText().trim() + "00");
      } else {
        stmt.setString(6, w_konto.getText());
      }
      stmt.setInt(7, Integer.parseInt(w_dali_rj.getText().trim()));
      stmt.setInt(8, Integer.parseInt(w_oznaka.getText().trim()));
      stmt.setString(9, w_formula.getText().trim());
      // ozkni is written as 1 here, not taken from w_ozkni.
      stmt.setInt(10, 1);
      stmt.executeUpdate();
      // Only the year parameter is changed, to Y+1, before the second insert, so both rows share
      // all other values.
      stmt.setInt(2, Integer.parseInt(p_godina) + 1);
      stmt.executeUpdate();
      stmt.close();
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");
      // ---------------------------------------------------------------------------------------
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Changes account, dali_rj, flag and formula for one item. It updates the current-year row only;
   * the scheme name and item number are left as they are.
   */
  private boolean upd_sat() {
    /* ---- modifikuje stavku u tabeli tshema_gk --------------------------- */
    try {
      PreparedStatement stmt = null;
      // The company, year and ozkni go into the SQL text, while the code and item number are bound
      // as parameters 5 and 6.
      stmt = con.prepareStatement("update  tshema_gk set  konto    = ? , dali_rj  = ? , oznaka   = ? , formula  = ?   where             poduzece =  " + p_poduzece
          + "  AND   godina   =  " + p_godina + "  and   ozkni    = " + w_ozkni + "  AND   sifras   =  ?  AND   redbr    =  ?");
      if (w_konto8 == 0) {
        stmt.setString(1, w_konto.getText().trim() + "00");
      } else {
        stmt.setString(1, w_konto.getText());
      }
      stmt.setInt(2, Integer.parseInt(w_dali_rj.getText().trim()));
      stmt.setInt(3, Integer.parseInt(w_oznaka.getText().trim()));
      stmt.setString(4, w_formula.getText().trim());
      stmt.setInt(5, Integer.parseInt(w_sifras.getText().trim()));
      stmt.setInt(6, Integer.parseInt(w_redbr.getText().trim()));
      stmt.executeUpdate();
      stmt.close();
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci promijenjeni");
      // Leaves edit mode, so the next OK inserts a new item.
      w_ispravak = 0;
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Deletes one item from the scheme for the current and the next year and closes the gap so the item numbers
   * stay 1..n. The shift is done in two passes: all later items move up by 500, then down by 501.
   * No row is ever moved onto a number still held by an unshifted row. Example: deleting 3 from
   * 1..5 turns 4 and 5 into 504 and 505, then into 3 and 4.
   */
  private boolean brisi_stavku() {
    /* ---- brisanje ----------------------------- */
    try {
      PreparedStatement stmt = null;
      // The item is identified by the form fields, not by the selected table row.
      int sifras = Integer.parseInt(w_sifras.getText().trim());
      int redbr = Integer.parseInt(w_redbr.getText().trim());
      int godina = Integer.parseInt(p_godina);
      stmt = con.prepareStatement("delete from tshema_gk   where             poduzece =  " + p_poduzece + "  AND   godina   between  ? and ?  and   ozkni = " + w_ozkni
          + "   AND   sifras   =  ?  AND   redbr    =  ?");
      // The delete and both renumbering updates cover years Y and Y+1, so the two copies keep the
      // same numbering.
      stmt.setInt(1, godina);
      stmt.setInt(2, godina + 1);
      stmt.setInt(3, sifras);
      stmt.setInt(4, redbr);
      stmt.executeUpdate();
      stmt.close();
      // ===============================================================================================================
      // = prebaciti redbr +500
      // ===============================================================================================================
      stmt = con.prepareStatement("update  tshema_gk set  redbr = redbr+500  where             poduzece =  " + p_poduzece + "  AND   godina   between  ? and ?"
          + "  and   ozkni = " + w_ozkni + "   AND   sifras   =  ?  AND   redbr    >  ?");
      // With every item number at most 500, each shifted number lands above all numbers that are
      // still unshifted.
      stmt.setInt(1, godina);
      stmt.setInt(2, godina + 1);
      stmt.setInt(3, sifras);
      stmt.setInt(4, redbr);
      stmt.executeUpdate();
      stmt.close();
      // = vratitis ih za 501
      stmt = con.prepareStatement("update  tshema_gk set  redbr = redbr-501  where             poduzece =  " + p_poduzece + "  AND   godina   between  ? and ?"
          + "  and   ozkni = " + w_ozkni + "   AND   sifras   =  ?  AND   redbr    >  ?");
      stmt.setInt(1, godina);
      stmt.setInt(2, godina + 1);
      stmt.setInt(3, sifras);
      stmt.setInt(4, redbr);
      stmt.executeUpdate();
      stmt.close();
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci brisani");
      // This value is stale; the final item number is set again after the table is reloaded below.
      w_redbr.setValue(new Integer(w_broj_stavke));
      w_konto.setValue(new String(""));
      w_dali_rj.setValue(new Integer(0));
      w_oznaka.setValue(new Integer(0));
      w_formula.setValue(new String(""));
      w_shema.setValue(new String(""));
      // ============
      clear_table();
      // clear_table also resets w_ispravak, so edit mode ends. Reloading shows the renumbered
      // items.
      citaj_podatke();
      citaj_broj_stavke();
      w_redbr.setValue(new Integer(w_broj_stavke));
      w_konto.requestFocus();
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Fills the table from row 0, in the order the query returns, with the items of the current year
   * for the code in w_sifras, together with the account names.
   */
  private boolean citaj_podatke() {
    /* ---- punjenje podataka u tabelu ------------------------- */
    try {
      int lenght_konto = 8;
      if (w_konto8 == 0) {
        lenght_konto = 6;
      }
      // The left join keeps items whose account has no tkontpl row, showing a null name. The where
      // clause keeps rows with no name or with tkontpl oznaka 2.
      String sql = "select   t1.poduzece ,  t1.godina   ,  t1.sifras   ,  t1.nazivs   ,  t1.redbr    ,  t1.konto    ,  t1.dali_rj  ,  t1.oznaka"
          + "   ,  t1.formula  ,  t2.nazkon "
          + "     from tshema_gk t1 "
          + "      left join  tkontpl t2 on  t1.poduzece  = t2.poduzece  and t2.konto = t1.konto  and t1.godina   = t2.godina"
          + " where   t1.poduzece =  " + p_poduzece + "  AND   t1.godina   =  " + p_godina + "  and   t1.ozkni = " + w_ozkni + "   AND   t1.sifras   =  "
          + "?  AND (t2.nazkon is null or t2.oznaka= 2) ";
      System.out.println("citaj_podatke=" + sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifras.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      int i = 0;
      while (rs.next()) {
        if (i == 1)
          w_nazivs.setValue(new String(rs.getString("nazivs")));
        jt.setValueAt(rs.getString("redbr"), i, 0);
        // Cuts the stored account to 6 or 8 characters, so the "00" suffix is hidden in 6-digit
        // mode, and the value then fits the account mask when loaded for editing.
        jt.setValueAt(rs.getString("konto").substring(0, lenght_konto), i, 1);
        jt.setValueAt(rs.getString("nazkon"), i, 2);
        jt.setValueAt(rs.getString("dali_rj"), i, 3);
        jt.setValueAt(rs.getString("oznaka"), i, 4);
        jt.setValueAt(rs.getString("formula"), i, 5);
        i++;
      }
      stmt_read.close();
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Copies one table row into the form fields and enters edit mode. A blank row makes parseInt
   * throw, so the method returns false and edit mode is not entered.
   */
  private boolean citaj_stavku(int p_bst) {
    /* ---- citanje stavke iz tabele u polja -------------------------- */
    try {
      System.out.println("citam stavku-" + p_bst);
      int i = 0;
      i = Integer.parseInt(jt.getValueAt(p_bst, 0).toString());
      w_redbr.setValue(new Integer(i));
      w_konto.setValue(new String(jt.getValueAt(p_bst, 1).toString()));
      w_dali_rj.setValue(new Integer(Integer.parseInt(jt.getValueAt(p_bst, 3).toString())));
      w_oznaka.setValue(new Integer(Integer.parseInt(jt.getValueAt(p_bst, 4).toString())));
      w_formula.setValue(new String(jt.getValueAt(p_bst, 5).toString()));
      // Edit mode makes ins_data update rather than insert, and makes citaj_broj_stavke stop at
      // this item's row.
      w_ispravak = 1;
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Builds the initial blank cell data, wbrojac rows of empty strings; an empty first cell is what
   * citaj_broj_stavke reads as the end of the data.
   */
  private Object[][] getFileStats() {
    // -------- popunjavanje prilagodjenog arraya (podataka za JTable)
    int i = 0;
    System.out.println("w_brojac------->>>>" + wbrojac);
    Object[][] results = new Object[wbrojac][8];
    for (i = 0; i < wbrojac; i++) {
      results[i][0] = "";
      results[i][1] = "";
      results[i][2] = "";
      results[i][3] = "";
      results[i][4] = "";
      results[i][5] = "";
    }
    return results;
  }

  /**
   * Returns the trimmed company name for the company and year from tpoduzece. A missing row or any
   * query failure is rethrown as BMException with the message.
   */
  private String GetNazpod(String poduzece, String godina) throws BMException {
    String naziv = "";
    try {
      String sql = "select naziv   from tpoduzece  where        poduzece = " + poduzece + "   and godina   = " + godina;
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next() == false) {
        naziv = "";
        throw new BMException("Poduze} ne postji u TPODUZECE - Fatall error !!!");
      }
      naziv = Fun.myGetString(rs, "naziv").trim();
      rs.close();
      stmt_read.close();
      return naziv;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }// -------------------- end of GetNazpod ------------------

  /**
   * Proposes a code for a new scheme as the highest code in the current year plus one; it does
   * nothing for an opened scheme.
   */
  private boolean citaj_broj_sheme() {
    if (p_shema > 0)
      return true;
    // -------------------------------------------
    try {
      // max over no rows returns one row holding NULL, and getInt reads that as 0. So an empty
      // table proposes 1, and codes 1..4 propose 5.
      String sql = "select  max(sifras)   from tshema_gk        where poduzece  = " + p_poduzece + " and   godina    = " + p_godina + " and   ozkni = " + w_ozkni
          + " ";
      System.out.println(sql);
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        w_sifras.setValue(new Integer(rs.getInt(1) + 1));
      } else {
        w_sifras.setValue(new Integer(1));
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

  /**
   * Works out the 1-based item number by scanning column 0 of the table from the top.
   */
  private boolean citaj_broj_stavke() {
    /* ---- odredjivanje broja sljedece stavke ------------------------- */
    int i = 0;
    int ipart = 0;
    w_broj_stavke = 0;
    for (i = 0; i < wbrojac; i++) {
      try {
        // Blank or non-numeric cells count as 0, which marks the first free row.
        ipart = Integer.parseInt(jt.getValueAt(i, 0).toString());
      } catch (Exception sqle) {
        ipart = 0;
      }
      if (ipart == 0) {
        w_broj_stavke = i;
        break;
      }
      // In edit mode the scan stops at the row whose number equals w_redbr; for item 2 that is
      // index 1, giving 2 after the increment.
      if ((ipart == Integer.parseInt(w_redbr.getText())) && (w_ispravak == 1)) {
        w_broj_stavke = i;
        break;
      }
    }
    // Turns the 0-based row index into an item number: stopping at index 3 gives 4.
    w_broj_stavke++;
    System.out.println("citam broj end-" + i + "-" + ipart + "-" + w_broj_stavke + "-" + jt.getValueAt(i, 0).toString());
    // Blanks the status line, so any message set before a call is gone afterwards.
    poruka.setText(Fun.Convert(" "));
    // ===========================================================
    return true;
  }

  /**
   * Blanks every cell and resets the counter and edit mode; citaj_podatke normally follows to
   * refill the table.
   */
  private boolean clear_table() {
    int i = 0;
    w_broj_stavke = 0;
    w_ispravak = 0;
    for (i = 0; i < wbrojac; i++) {
      jt.setValueAt("", i, 0);
      jt.setValueAt("", i, 1);
      jt.setValueAt("", i, 2);
      jt.setValueAt("", i, 3);
      jt.setValueAt("", i, 4);
      jt.setValueAt("", i, 5);
    }
    return true;
  }

  /**
   * Reads the account-length setting for the company from the tchk rows of program 'Gk01p01'.
   */
  private boolean read_chk_konto() {
    try {
      // Ordered by the first three columns; only the first row's fifth column is used.
      String sql = "select * from tchk where  poduzece     = " + p_poduzece + " and program  = 'Gk01p01' " + " order by 1,2,3 ";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        // With no row, or a value that is not a number, w_konto8 stays 0, which means 6-digit
        // accounts.
        w_konto8 = Integer.parseInt(rs.getString(5));
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  // =========================================================================================
  public boolean refresh() {
    // Public reload: it clears the entry fields, refills the table for the current code, recounts
    // the item number and locks the scheme name.
    try {
      w_redbr.setValue(new Integer(w_broj_stavke));
      w_konto.setValue(new String(""));
      w_dali_rj.setValue(new Integer(0));
      w_oznaka.setValue(new Integer(0));
      w_formula.setValue(new String(""));
      w_shema.setValue(new String(""));
      // ============
      clear_table();
      citaj_podatke();
      citaj_broj_stavke();
      w_redbr.setValue(new Integer(w_broj_stavke));
      w_konto.requestFocus();
      w_nazivs.setEditable(false);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  // ===========================================================================
  class DecimalRenderer extends DefaultTableCellRenderer {
    /**
     * Right-aligned renderer that formats Double cell values with a DecimalFormat pattern.
     */
    DecimalFormat formatter;

    DecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
    }

    DecimalRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      setHorizontalAlignment(JLabel.RIGHT);
    }

    /**
     * A null value shows as empty text; any other value is cast to Double, so other types throw
     * ClassCastException.
     */
    public void setValue(Object value) {
      setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
    }
  }// -------------------- end of DecimalRenderer ----------------------

  // ===========================================================================
  public void main_1(String[] args, Li08p01 prnt) throws ParseException {
    // Attaches the close handling and shows the window; it is called once, after construction.
    frame = this;
    // On closing, the parent is refreshed first and then the connection is closed; a failure to
    // close is only printed.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        parent.pomrefresh();
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });
    frame.setVisible(true);
  }

  // ===========================================================================
  public static void main(String[] args, Li08p01 prnt) throws ParseException {
    // Static entry point: builds the window with the same args as the constructor, then shows it
    // through main_1.
    System.out.println("Eto mainnnnnnnn");
    Li08p01_8 m = new Li08p01_8(args, prnt);
    m.main_1(args, prnt);
  }

  // =======================================================================
}
