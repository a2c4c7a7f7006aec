/*
 * Shows one tufa invoice header as read-only fields above a 100-row grid of its tufup payment
 * lines, and writes each edited grid row back to the database. The constructor reads the launch
 * arguments and IniXml settings and opens one JDBC connection. It then loads the header with
 * citaj_fakturu_glavu, builds the grid, fills it with citaj_fakturu_stavke and installs one cell
 * editor per column. Edits pass through the table's isCellEditable override and the editors'
 * stopCellEditing into insert_all, which compares the row with the last saved copy kept in stats
 * columns 5 to 10. When the row has changed, insert_all calls ctrl_akon and then dodaj_stavku,
 * which inserts or updates the tufup row and shifts potros/ostatak on the linked takonl row in one
 * transaction. The shared fields w_y, w_editor, redniakon and popped carry the current row and
 * dialog state between the editors and these methods.
 */
package hr.obradex.in.in82p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.HcTableModel;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.ListDialog;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrnap_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**************************************************************************
 * Class Name  : In82p01_4
 * Description : Unos uplata za ulaznu fakturu investicije
 **************************************************************************/
public class In82p01_4 extends MyJFrame implements ActionListener {

  /**
   * Used both as the program key in the tcheck lookup for SIFAKON and as the base name of the PDF
   * that the help button opens from helpDirectory.
   */
  String w_prghelp = "In82p01_4";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  /**
   * The four connection settings are filled from IniXml options in the constructor and used once,
   * to load the driver and open con.
   */
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  /**
   * The IniXml option replaces this default. The date fields, DateRenderer, Cell_2_Editor and the
   * list rows in dlg_akon all use it, and dlg_akon reads the date back from characters 8 to 18, so
   * it needs a pattern that prints exactly ten characters, as dd/MM/yyyy does.
   */
  String dateFormat = "dd/MM/yyyy";
  /**
   * The single connection that every query, update and the dodaj_stavku transaction share; it is
   * opened in the constructor and closed by the window-closing handler.
   */
  Connection con;
  /**
   * Each of these launch parameters is overwritten from args in the constructor and passed to the
   * SQL parameters as ints after trim, so each must hold a plain integer; w_trgovina is used as
   * the oj key.
   */
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "";
  /**
   * getFileStats sets this to 100, which fixes the number of grid rows.
   */
  int wbrojac = 0;
  String w_pdv = "";
  JFrame f1;
  String ddd, dday, dmonth, dyear, novi_datum;
  /**
   * The id key looked up in tcheck for this program; the sifra found is the tipnap code that marks
   * a payment as drawn from an akontacija.
   */
  final String SIFAKON = "SIFAKON";
  DefaultTableModel _model = new DefaultTableModel();
  private NumberFormat cijeli_brojevi;
  protected JLabel poruka;
  /**
   * Text put into poruka when a cell becomes editable. ctrl_tipnap and ctrl_sifizf set it to the
   * name they find, and the editors set it to blanks or to an error text.
   */
  String werrmsg = "";
  /**
   * The tipnap code for akontacija payments, read from tcheck; it is compared as a string with the
   * Integer in grid column 0, for example code 5 matches when the cell holds Integer 5.
   */
  String w_sifakon = "";
  /**
   * Keeps dlg_akon from opening more than once for the same row. isCellEditable and Cell_1_Editor
   * set it before opening the dialog, and a successful stop in Cell_0_Editor or Cell_4_Editor
   * clears it.
   */
  boolean popped = false;
  In82p01 parent;
  In82p01_4 frame;
  JTable jt;
  /**
   * Index of the grid row that the row-level methods work on. They read it instead of taking a row
   * parameter, so it must point at the row being saved before insert_all, ctrl_akon, dodaj_stavku
   * or fetch_datupl run.
   */
  int w_y = 0;
  /**
   * While this is 1 and a different row asks for an edit, isCellEditable first saves row w_y
   * through insert_all.
   */
  int w_editor = 0; // 1 - stavka se ureduje, 0 - stavka spremljena
  /**
   * The array handed to HcTableModel. Columns 0 to 4 hold tipnap, broizv, datupl, sifizf and
   * placeno for the grid. Columns 5 to 8 keep the last saved tipnap, broizv, datupl and placeno,
   * column 9 the tufup redbr, and column 10 the takonl redni linked to the row.
   */
  Object[][] stats;
  public JFormattedTextField w_oj;
  public JFormattedTextField w_nazoj;
  public JFormattedTextField w_redbru;
  public JFormattedTextField w_datknj;
  public JFormattedTextField w_datfak;
  public JFormattedTextField w_datdvo;
  public JFormattedTextField w_sifpart;
  public JFormattedTextField w_nazpart;
  public JBTextArea w_opis;
  public JFormattedTextField w_iznospl;
  public JFormattedTextField w_iznosak;
  public JFormattedTextField w_placeno;
  public JFormattedTextField w_razlika;
  JLabel l_iznosak;
  JLabel l_placeno;
  JLabel l_razlika;
  public JFormattedTextField w_tipnap;
  public Tvrnap_Combo Ctipnap;
  int w_broobr;
  /**
   * Copied from tufa.rjeseno; 8 means the invoice is marked closed and the grid is disabled, and 0
   * means open, as OznaciRijeseno writes it.
   */
  int w_rjeseno;
  /**
   * The invoice redbru, taken from args[7]. It is the key of the tufa row and the veza value of
   * its tufup lines; when it is 0 the header is not read.
   */
  int insert_ura = 0;
  /**
   * The redbr that GetRedbr allocated for the last inserted tufup row; dodaj_stavku copies it into
   * stats column 9 after commit.
   */
  int insert_redbr = 0;
  /**
   * It is set by dlg_akon and fetch_datupl, and dodaj_stavku reloads it from stats column 10
   * before an update. The insert writes it to tufup.redniakon, and
   * skini_akontaciju/vrati_akontaciju use it to find the takonl row to adjust.
   */
  long redniakon; // redni broj uplate sa dialoga
  /**
   * The invoice total taken from tufa.iznospl; insert_all and citaj_fakturu_stavke set d_razlika
   * to this minus d_placeno.
   */
  double d_iznospl;
  double old_placeno = 0; // vrijednost prije edita za dano iid
  double new_placeno = 0; // vrijednost poslije edita za dano iid
  double d_iznosak = 0; // raspolozivi iznos akontacije za partnera
  double d_placeno = 0; // ukupno placeno do sada
  /**
   * Kept equal to d_iznospl minus d_placeno after loading and after each save; fetch_datupl caps a
   * proposed akontacija amount at this value.
   */
  double d_razlika = 0; // preostali iznos neplacen
  int p_nivoorg=0;
  String porezi[];
  String sporezi[];

  /**
   * The titles that carry a "\n" get two-line headers; the four trailing empty titles pad the
   * array.
   */
  String titles[] = { Fun.Convert("Tip\npla}anja"), "Broj\nizvoda",
      "Datum\nuplate", "Izvor fin.", Fun.Convert("Pla}eno"), "", "", "", "" };
  String i_investicija = "";
  String i_nazinv = "";
  String i_ugovor = "";
  String i_partner = "";

  /***************************************************************************
   * Constructor
   ***************************************************************************/
  public In82p01_4(String args[], In82p01 prnt) throws ParseException {
    // The build order matters. The connection must exist before any lookup, and w_oj must be set
    // before citaj_fakturu_glavu reads its text. jt and stats must both exist before
    // citaj_fakturu_stavke writes into the grid.
    super.setTitle("Unos uplata u knjigu ulaznih faktura za Investicije ");
    setLocation(110, 130);
    setSize(800, 500);
    parent = prnt;
    frame = this;
    

    // Add a window listener for close button
    addWindowListener(new WindowAdapter() {
      // Closing the window queues parent.pomrefresh on the event thread and closes the connection
      // at once; failures of either are swallowed.
      public void windowClosing(WindowEvent e) {
        try {
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              try {
                parent.pomrefresh();
              } catch (Exception e) {
              }
            }
          });
        } catch (Exception e1) {
        }
        try {
          con.close();
        } catch (Exception e1) {
        }
      }
    });
    

    /* Pocetak - Definicija parametara */
    w_poduzece = args[0].trim();
    w_nivo = args[1].trim();
    w_skladiste = args[2].trim();
    w_trgovina = args[3].trim();
    w_godina = args[4].trim();
    w_status = args[5].trim();
    w_operater = args[6].trim();
    insert_ura = Integer.parseInt(args[7].trim());
    i_investicija = args[8];
    i_nazinv = args[9];
    i_ugovor = args[10];
    i_partner = args[11];

    /* Konec - Definicija parametara */

    // Read initialisation setting from configuration file
    try {
      // If the configuration load fails, only the stack trace is printed, and the lookups below
      // fall back to their "N/A" or dd/MM/yyyy defaults.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    ;
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // Establish connection
    try {
      // Loads the driver class by name before asking DriverManager for a connection. On failure
      // con stays null, and every later query ends in its method's catch block.
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    // Each asterisk accepts any character, so the name fields hold up to thirty characters.
    MaskFormatter f_naziv30 = new MaskFormatter("******************************");
    DecimalFormat f_sifra2 = new DecimalFormat("#0");
    DecimalFormat f_sifra4 = new DecimalFormat("###0");
    DecimalFormat f_sifra6 = new DecimalFormat("#####0");
    // Grouped amount format with exactly two decimals, so 1234.5 is shown with a thousands
    // separator and two decimal places, in the separators of the default locale.
    DecimalFormat kune = new DecimalFormat("###,###,##0.00");

    // The code fields use patterns without grouping, so their getText() returns plain digits that
    // the lookups can pass to Integer.parseInt.
    w_oj = new JFormattedTextField(f_sifra4);
    w_nazoj = new JFormattedTextField(f_naziv30);
    w_redbru = new JFormattedTextField(f_sifra6);
    w_datknj = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datfak = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sifpart = new JFormattedTextField(f_sifra6);
    w_nazpart = new JFormattedTextField(f_naziv30);
    w_opis = new JBTextArea(3, 50);
    w_opis.setLineWrap(false);
    w_opis.setText(" ");
    JScrollPane opis_pane = new JScrollPane(w_opis);

    w_iznospl = new JFormattedTextField(kune);
    w_iznosak = new JFormattedTextField(kune);
    w_placeno = new JFormattedTextField(kune);
    w_razlika = new JFormattedTextField(kune);
    w_tipnap = new JFormattedTextField(f_sifra2);
    poruka = new JLabel(" ");

    // default values
    w_nazoj.setValue(new String(""));
    // Every field starts with a typed value, so later getText() and getValue() calls see 0, today
    // or an empty string rather than null.
    w_redbru.setValue(new Integer(0));
    w_datknj.setValue(new Date());
    w_datfak.setValue(new Date());
    w_datdvo.setValue(new Date());
    w_sifpart.setValue(new Integer(0));
    w_nazpart.setValue(new String(""));
    w_iznospl.setValue(new Double(0));
    w_iznosak.setValue(new Double(0));
    w_placeno.setValue(new Double(0));
    w_razlika.setValue(new Double(0));
    w_iznospl.setHorizontalAlignment(SwingConstants.RIGHT);
    w_iznosak.setHorizontalAlignment(SwingConstants.RIGHT);
    w_placeno.setHorizontalAlignment(SwingConstants.RIGHT);
    w_razlika.setHorizontalAlignment(SwingConstants.RIGHT);
    JLabel l_oj = new JLabel(Fun.Convert("Org. jedinica"));
    JLabel l_redbru = new JLabel(Fun.Convert("Redni broj"));
    JLabel l_datknj = new JLabel(Fun.Convert("Datum knji\u017eenja"));
    JLabel l_datfak = new JLabel(Fun.Convert("Datum fakture "));
    JLabel l_datdvo = new JLabel(Fun.Convert("Datum dospije\u0107a"));
    JLabel l_sifpart = new JLabel(Fun.Convert("\u0160ifra partnera"));
    JLabel l_opis = new JLabel(Fun.Convert("Opis"));
    JLabel l_iznospl = new JLabel(Fun.Convert("Ukupno"));
    JLabel l_iznosak = new JLabel(Fun.Convert("Akontacija"));
    l_placeno = new JLabel(Fun.Convert("Pla}eno"));
    l_razlika = new JLabel(Fun.Convert("Razlika"));

    l_oj.setLabelFor(w_oj);
    l_redbru.setLabelFor(w_redbru);
    l_datknj.setLabelFor(w_datknj);
    l_datfak.setLabelFor(w_datfak);
    l_datdvo.setLabelFor(w_datdvo);
    l_sifpart.setLabelFor(w_sifpart);
    l_opis.setLabelFor(w_opis);
    l_iznospl.setLabelFor(w_iznospl);
    l_placeno.setLabelFor(w_placeno);
    l_razlika.setLabelFor(w_razlika);

    w_oj.setToolTipText(Fun.Convert("Org. jedinica"));
    w_redbru.setToolTipText(Fun.Convert("Redni broj"));
    w_datknj.setToolTipText(Fun.Convert("Datum knji\u017eenja"));
    w_datfak.setToolTipText(Fun.Convert("Datum fakture "));
    w_datdvo.setToolTipText(Fun.Convert("Datum dospije\u0107a"));
    w_sifpart.setToolTipText(Fun.Convert("\u0160ifra partnera"));
    w_opis.setToolTipText(Fun.Convert("Opis"));
    w_iznospl.setToolTipText(Fun.Convert("Ukupno"));

    // w_oj must be filled here, because citaj_fakturu_glavu reads the org unit from this field's
    // text and not from w_trgovina.
    w_oj.setValue(new Integer(Integer.parseInt(w_trgovina)));
    w_redbru.setValue(new Integer(insert_ura));
    // Fills w_nazoj from torgjed. The boolean result is ignored; a missing unit only shows a
    // message.
    ctrl_oj();

    // Must run before the grid is built, because isCellEditable and all the akontacija logic
    // compare tipnap against this value.
    w_sifakon = GetCheck(w_poduzece, w_prghelp, SIFAKON);
    // Without an invoice number the header stays at its defaults: partner 0, total 0 and rjeseno
    // 0.
    if (insert_ura != 0) {
      citaj_fakturu_glavu();
    }

    // Runs after the header has set w_sifpart, so the partner name and the available akontacija
    // sum are those of the invoice's partner.
    ctrl_sifpart();
    // The partner-wide sum of ostatak in takonl, shown in w_iznosak.
    d_iznosak = get_akonall();
    w_iznosak.setValue(new Double(d_iznosak));
    // Every header field is read-only and disabled, so the grid is the only place where the user
    // enters data.
    w_oj.setEditable(false);
    w_nazoj.setEditable(false);
    w_redbru.setEditable(false);
    w_datknj.setEditable(false);
    w_datfak.setEditable(false);
    w_datdvo.setEditable(false);
    w_sifpart.setEditable(false);
    w_nazpart.setEditable(false);
    w_iznospl.setEditable(false);
    w_iznosak.setEditable(false);
    w_placeno.setEditable(false);
    w_razlika.setEditable(false);
    w_opis.setEditable(false);
    w_oj.setEnabled(false);
    w_nazoj.setEnabled(false);
    w_redbru.setEnabled(false);
    w_datknj.setEnabled(false);
    w_datfak.setEnabled(false);
    w_datdvo.setEnabled(false);
    w_sifpart.setEnabled(false);
    w_nazpart.setEnabled(false);
    w_iznospl.setEnabled(false);
    w_iznosak.setEnabled(false);
    w_placeno.setEnabled(false);
    w_razlika.setEnabled(false);
    w_opis.setEnabled(false);
    w_oj.setColumns(3);
    w_nazoj.setColumns(20);
    w_redbru.setColumns(5);
    w_datknj.setColumns(6);
    w_datfak.setColumns(6);
    w_datdvo.setColumns(6);
    w_sifpart.setColumns(5);
    w_nazpart.setColumns(20);
    w_iznospl.setColumns(15);
    w_iznosak.setColumns(15);
    w_placeno.setColumns(15);
    w_razlika.setColumns(15);
    // Replaces the JLabel made earlier; only this instance is placed in the panel, and all later
    // messages go to it.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);

    // XmFormLayout places each component by the name it was added with, so every name here must
    // match an add call below, and constraints may refer to components added later.
    String constraints[] = 
      {
            "l_oj.top=form.top+10",
            "l_oj.right=l_datfak.right",
            "w_oj.vcenter=l_oj.vcenter",
            "w_oj.left=l_oj.right+8",
            "w_oj.right=w_datfak.right",
            "w_nazoj.vcenter=l_oj.vcenter",
            "w_nazoj.left=w_oj.right+8",
            "w_nazoj.right=form.right-40",
            "l_redbru.top=l_oj.bottom+8",
            "l_redbru.right=l_oj.right",
            "w_redbru.vcenter=l_redbru.vcenter",
            "w_redbru.left=w_oj.left",
            "w_redbru.right=w_datfak.right",
            "l_datknj.vcenter=l_redbru.vcenter",
            "l_datknj.left=w_nazoj.left",
            "w_datknj.vcenter=l_redbru.vcenter",
            "w_datknj.left=l_datknj.right+8",
            "l_datfak.top=l_redbru.bottom+8",
            "l_datfak.left=form.left+20",
            "w_datfak.vcenter=l_datfak.vcenter",
            "w_datfak.left=l_datfak.right+8",
            "l_datdvo.vcenter=l_datfak.vcenter",
            "l_datdvo.left=l_datknj.left",
            "w_datdvo.vcenter=l_datfak.vcenter",
            "w_datdvo.left=w_datknj.left",
            "l_sifpart.top=l_datfak.bottom+8",
            "l_sifpart.left=form.left+20",
            "w_sifpart.vcenter=l_sifpart.vcenter",
            "w_sifpart.left=w_oj.left",
            "w_sifpart.right=w_datfak.right",
            "w_nazpart.vcenter=l_sifpart.vcenter",
            "w_nazpart.left=w_nazoj.left",
            "w_nazpart.right=w_nazoj.right",
            "l_opis.top=l_sifpart.bottom+8",
            "l_opis.right=l_datfak.right",
            "opis_pane.top=l_opis.top",
            "opis_pane.left=w_oj.left",
            "opis_pane.right=w_nazoj.right",
            "l_iznospl.top=opis_pane.bottom+8",
            "l_iznospl.right=l_datfak.right",
            "w_iznospl.vcenter=l_iznospl.vcenter",
            "w_iznospl.left=w_oj.left",
            "l_placeno.top=l_iznospl.top",
            "l_placeno.left=w_iznospl.right+40",
            "w_placeno.vcenter=l_placeno.vcenter",
            "w_placeno.left=l_placeno.right+8",
            "w_placeno.right=w_placeno.left+160",
            "l_iznosak.top=l_iznospl.bottom+8",
            "l_iznosak.right=l_datfak.right",
            "w_iznosak.vcenter=l_iznosak.vcenter",
            "w_iznosak.left=w_iznospl.left",
            "w_iznosak.right=w_iznospl.right",
            "l_razlika.top=l_iznosak.top",
            "l_razlika.right=l_placeno.right",
            "w_razlika.vcenter=l_razlika.vcenter",
            "w_razlika.left=w_placeno.left",
            "w_razlika.right=w_placeno.right"};

    JPanel textControlsPane = new JPanel();
    // The layout is built from the constraint strings; the preferred size fixes the header panel
    // at 790 by 200.
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(790, 200));

    // Add the buddy labels and text fields to the pane.
    textControlsPane.add("l_oj", l_oj);
    textControlsPane.add("w_oj", w_oj);
    textControlsPane.add("w_nazoj", w_nazoj);
    textControlsPane.add("l_redbru", l_redbru);
    textControlsPane.add("w_redbru", w_redbru);
    textControlsPane.add("l_datknj", l_datknj);
    textControlsPane.add("w_datknj", w_datknj);
    textControlsPane.add("l_datfak", l_datfak);
    textControlsPane.add("w_datfak", w_datfak);
    textControlsPane.add("l_datdvo", l_datdvo);
    textControlsPane.add("w_datdvo", w_datdvo);
    textControlsPane.add("l_sifpart", l_sifpart);
    textControlsPane.add("w_sifpart", w_sifpart);
    textControlsPane.add("w_nazpart", w_nazpart);
    textControlsPane.add("l_opis", l_opis);
    textControlsPane.add("opis_pane", opis_pane);
    textControlsPane.add("l_iznospl", l_iznospl);
    textControlsPane.add("w_iznospl", w_iznospl);
    textControlsPane.add("l_placeno", l_placeno);
    textControlsPane.add("w_placeno", w_placeno);
    textControlsPane.add("l_iznosak", l_iznosak);
    textControlsPane.add("w_iznosak", w_iznosak);
    textControlsPane.add("l_razlika", l_razlika);
    textControlsPane.add("w_razlika", w_razlika);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
        .createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    // - Poruka ---
    JPanel por = new JPanel();
    // A one-row strip that holds the message label poruka between the header and the buttons.
    BoxLayout porBox1 = new BoxLayout(por, BoxLayout.X_AXIS);
    por.setLayout(porBox1);
    por.add(poruka);
    por.setPreferredSize(new Dimension(790, 20));

    // -Botuni ---
    JPanel p = new JPanel();
    // The button row; mnemonics let each button be pressed with Alt plus its letter.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    p.setPreferredSize(new Dimension(790, 24));

    // Create a button using mnemonics. The mnemonic must be within the button
    // label.

    JButton wexit = new JButton("Izlaz");
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    JButton wreseno = new JButton(Fun.Convert("Rije{eno"));
    wexit.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_P);
    wreseno.setMnemonic(KeyEvent.VK_R);

    // Toggles the invoice between closed (rjeseno 8) and open (0). Each path changes the database
    // first through OznaciRijeseno and only then changes the grid and button state, and any
    // exception is shown in an error dialog.
    wreseno.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          if (w_rjeseno == 8) { // rijesen je, znaci da neka zeli otvoriti
                                // (odznaciti)
            if (Fun
                .DaNeDialog(f1, Fun
                    .Convert("Faktura zatvorena, `elite li je ponovno otvoriti?"))) {
              // OznaciRijeseno either returns true or throws, so the grid is unlocked only after
              // the update has run.
              if (OznaciRijeseno(false) == true) {
                protect_rjeseno(true); // omoguci unos
                wreseno.setText(Fun.Convert("Rije{eno"));
                wreseno.setMnemonic(KeyEvent.VK_R);
                poruka.setForeground(Color.green);
                poruka.setText(Fun.Convert("Faktura otvorena"));
              }
            }
          } else {
            // Any nonzero difference between the total and the paid sum asks for confirmation
            // before the invoice can be closed; declining leaves everything unchanged.
            if (d_iznospl != d_placeno) {
              if (Fun
                  .DaNeDialog(f1, Fun
                      .Convert("Faktura nije do kraja pla}ena !\nSvejedno ozna~iti kao rije{enu?")) == false)
                return;
            }
            // After closing, protect_rjeseno(false) disables the grid and the button switches to
            // its reopen label and mnemonic.
            if (OznaciRijeseno(true) == true) {
              protect_rjeseno(false);
              wreseno.setText("Otvori");
              wreseno.setMnemonic(KeyEvent.VK_O);
              poruka.setForeground(Color.green);
              poruka.setText(Fun.Convert("Faktura ozna~ena"));
            }
          }

          return;
        } catch (Exception ep) {
          ep.printStackTrace();
          Fun.ErrDialog(null, ep.getLocalizedMessage());
        }

      }
    });

    // Hides the frame and fires WINDOW_CLOSING itself, so the same handler refreshes the parent
    // and closes the connection.
    wexit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
        dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
      }
    });
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // The help file path is helpDirectory, a slash, w_prghelp and ".pdf"; Fun.run receives it
        // as a one-element argument array.
        String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    // Buttons are added left to right in this order.
    p.add(wexit);
    p.add(whelp);
    p.add(wreseno);

    // The content pane stacks the header panel, the message strip, the button row and then the
    // grid vertically.
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(textControlsPane);
    contentPane.add(por); // poruka
    contentPane.add(p); // botuni
    // ----------------------------------------------------
    // Order screen layout
    // ----------------------------------------------------
    // Step 1- Get formatted data sets
    stats = getFileStats();

    // These locals refer to the same arrays as the fields; the anonymous table subclass below
    // reads stats through them.
    Object[][] stats = this.stats;
    String[] titles = this.titles;
    // Only the first five flags are set, so editing is allowed for the five data columns.
    boolean[] zs = new boolean[11];
    zs[0] = true;
    zs[1] = true;
    zs[2] = true;
    zs[3] = true;
    zs[4] = true;

    // Step 2 - Create the table model and the table.
    HcTableModel htm = new HcTableModel(stats, titles, zs); // columnEditable
    // isCellEditable also acts as the row-change hook. A click on another row saves or reverts the
    // pending row, and the rules below force rows and columns to be filled in order.
    jt = new JTable(htm) {
      public boolean isCellEditable(int rowIndex, int mColIndex) {
        // Leaving an unsaved row saves it first. If insert_all fails, tipnap, broizv, datupl and
        // placeno go back to the saved copy in stats columns 5 to 8 and the new edit is refused.
        if (rowIndex != w_y && w_editor != 0) {
          w_editor = 0;
          if (insert_all())
            w_y = 0;
          else {
            jt.setValueAt(stats[w_y][5], w_y, 0); // tipnap
            jt.setValueAt(stats[w_y][6], w_y, 1); // broizv
            jt.setValueAt(stats[w_y][7], w_y, 2); // datupl
            jt.setValueAt(stats[w_y][8], w_y, 4); // placeno
            return false;
          }
        }

        // Column 0 holding 0 marks an unused row; until a tipnap is set there, only column 0 of
        // that row can be edited.
        int pppp = Integer.parseInt(jt.getValueAt(rowIndex, 0).toString());
        if (mColIndex > 0 && pppp == 0) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unesi vrstu pla}anja za po~etak"));
          return false;
        }
        // For an akontacija payment on the current row, the date comes from takonl, so the date
        // cell is locked.
        if (mColIndex == 2 && w_sifakon.compareTo(((Integer) jt.getValueAt(w_y, 0)).toString()) == 0)
          return false;
        // From here pppp holds the row's broizv. An akontacija row that already has a statement
        // number and a linked takonl redni in stats column 10 keeps its number locked.
        pppp = Integer.parseInt(jt.getValueAt(rowIndex, 1).toString());
        if (mColIndex == 1 && pppp != 0 && ((Long) stats[rowIndex][10]).longValue() != 0
            && w_sifakon.compareTo(((Integer) jt.getValueAt(rowIndex, 0)).toString()) == 0)
          return false;
        // An akontacija row without a statement number opens the selection dialog, at most once
        // per row because of popped, and only if the partner has at least 0.01 left across takonl.
        // Otherwise it sounds an error and refuses.
        if (mColIndex == 1 && pppp == 0 && w_sifakon.compareTo(((Integer) jt.getValueAt(rowIndex, 0)).toString()) == 0) {
          if (get_akonall() >= 0.01) {
            if (!popped) {
              popped = true;
              // w_y is switched to rowIndex for the dialog, because dlg_akon writes the chosen
              // date and amount into row w_y; the old value is restored afterwards.
              int aaa = w_y;
              w_y = rowIndex;
              Integer broizv = dlg_akon(null);
              jt.setValueAt(broizv, rowIndex, 1);
              w_y = aaa;
            }
          } else {
            Fun.ErrSound();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Nema akontacije za partnera"));
            return false;
          }
        }
        // The date, source and amount columns stay locked until the row has a statement number.
        if (mColIndex > 1 && pppp == 0) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unesi broj izvoda za po~etak"));
          return false;
        }
        // Rows must be filled top to bottom: a row can be edited only when the row above has a
        // nonzero statement number.
        if (rowIndex > 0 && Integer.parseInt(jt.getValueAt(rowIndex - 1, 1).toString()) == 0) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unesi prije stavku broj " + rowIndex));
          return false;
        }
        // Granting the edit marks the row as pending and makes it current; the message line then
        // shows the name set by the last tipnap or sifizf lookup.
        w_editor = 1;
        w_y = rowIndex;
        poruka.setText(werrmsg);
        poruka.setForeground(Color.green.darker());
        return true;
      }
    };

    // Enter is bound to selectNextColumnCell in all three input maps, so it moves across the row
    // toward the amount column instead of down.
    jt.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
        KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
    jt.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"),
        "selectNextColumnCell");
    jt.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"),
        "selectNextColumnCell");

    // With auto-resize off, the preferred widths set below are used as they are, and the grid
    // scrolls sideways if it is wider than the pane.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setRowSelectionAllowed(false);
    jt.setColumnSelectionAllowed(false);
    jt.setCellSelectionEnabled(false);
    java.awt.Font pomfont = new java.awt.Font("Dialog", Font.BOLD, 12);
    jt.getTableHeader().setFont(pomfont);
    // The same header renderer instance is set on every column.
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration columns = jt.getColumnModel().getColumns();
    while (columns.hasMoreElements()) {
      ((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
    }

    // Widths in pixels for tipnap, statement number, date, source and amount.
    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
    jt.getColumnModel().getColumn(1).setPreferredWidth(120);
    jt.getColumnModel().getColumn(2).setPreferredWidth(140);
    jt.getColumnModel().getColumn(3).setPreferredWidth(100);
    jt.getColumnModel().getColumn(4).setPreferredWidth(280);
    // One right-aligned renderer is shared by the three integer columns.
    DefaultTableCellRenderer desnoba = new DefaultTableCellRenderer();
    desnoba.setHorizontalAlignment(SwingConstants.RIGHT);
    TableColumn tipnap = jt.getColumnModel().getColumn(0);
    tipnap.setCellRenderer(desnoba);
    TableColumn izvod = jt.getColumnModel().getColumn(1);
    izvod.setCellRenderer(desnoba);
    TableColumn datupl = jt.getColumnModel().getColumn(2);
    datupl.setCellRenderer(new DateRenderer());
    TableColumn tizfin = jt.getColumnModel().getColumn(3);
    tizfin.setCellRenderer(desnoba);
    TableColumn placeno = jt.getColumnModel().getColumn(4);
    // The amount column uses the same grouped two-decimal format as the header totals.
    placeno.setCellRenderer(new DecimalRenderer(kune));

    // Loads the saved tufup lines into the grid and into the stats snapshot columns, and computes
    // the paid and remaining totals.
    citaj_fakturu_stavke();

    // Specijalne postavke
    tipnap.setCellEditor(new Cell_0_Editor());
    // Editor class numbers do not follow column indices: Cell_3_Editor edits amount column 4 and
    // Cell_4_Editor edits source column 3.
    izvod.setCellEditor(new Cell_1_Editor());
    datupl.setCellEditor(new Cell_2_Editor());
    placeno.setCellEditor(new Cell_3_Editor());
    tizfin.setCellEditor(new Cell_4_Editor());

    // Pripremljen ScrollPane sa tablicom
    JScrollPane jsp = new JScrollPane(jt);
    // The grid area is 790 by 170 and scrolls over the 100 rows.
    jsp.setPreferredSize(new Dimension(790, 170));

    contentPane.add(jsp);
    // An invoice that was already closed when loaded opens with the grid disabled.
    if (w_rjeseno != 0)
      protect_rjeseno(false);
    setContentPane(contentPane);

    // Fun.center positions the frame after its content has been set.
    Fun.center(this);

  }

  /**************************************************************************
   * actionPerformed
   **************************************************************************/
  public void actionPerformed(ActionEvent e) {

  }

  /**************************************************************************
   * ctrl_oj - this method checks orgjed value
   **************************************************************************/
  private boolean ctrl_oj() {
    // Looks up the org unit in torgjed at nivoorg 10 and shows its nazorgj in w_nazoj. Only a
    // missing row returns false; success and a caught exception both end by blanking the message
    // and returning true.
    try {
      String sql = " select * from torgjed " + " where poduzece = ?"
          + "   and siforgj  = ?" + "   and nivoorg  = 10 ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
      ResultSet rs = stmt_read.executeQuery();
      // On a missing row the error text stays in poruka and in the name field.
      if (rs.next() == false) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Org. jed ne postoji ! "));
        w_nazoj.setValue(Fun.Convert("Org. jed ne postoji !"));
        rs.close();
        stmt_read.close();
        return false;
      }
      w_nazoj.setValue(rs.getString("nazorgj"));
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    return true;
  }

  /**************************************************************************
   * ctrl_sifpart - this method checks if partner exists
   **************************************************************************/
  private boolean ctrl_sifpart() {
    // Checks that the partner exists for this company and shows its nazpart1. It returns false on
    // a missing row or on any exception, including a partner field that is not a plain integer.
    try {
      String sql = " select * from tpartner " + " where sifpart  = ?"
          + "   and poduzece = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
      stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_nazpart.setValue(rs.getString("nazpart1"));
        rs.close();
        stmt_read.close();
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Partner ne postoji ! "));
        w_sifpart.requestFocus();
        rs.close();
        stmt_read.close();
        return false;
      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;
  }

  /**************************************************************************
   * GetCheck - check value from tcheck file.
   **************************************************************************/
  private String GetCheck(String pod, String prog, String id) {
    // Returns the sifra column of the tcheck row for the company, program and id. If there is no
    // row or the query fails, the initial empty value is returned.
    String val = "";
    try {
      String sql = " select sifra from tcheck " + " where poduzece = ?" + "   and program  = ?"
          + "   and id  = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(pod.trim()));
      stmt_read.setString(2, prog.trim());
      stmt_read.setString(3, id.trim());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
        val = rs.getString("sifra");
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return val;
  }

  /**************************************************************************
   * get_akonall - get available akontacije for partner
   **************************************************************************/
  private double get_akonall() {
    // Sums ostatak over all takonl rows of the partner, with coalesce treating null as 0. With
    // rows of 100 and null the result is 100, and when there are no rows the SQL sum is null,
    // which getDouble reads as 0.
    double av = 0;
    try {
      String sql = "select sum(coalesce(ostatak,0)) " + "from takonl "
          + "where      poduzece = ?" + " and sifpart  = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        av = rs.getDouble(1);
      }
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return av;
  }

  /**************************************************************************
   * dlg_akon - dlg with available akontacije
   **************************************************************************/
  private Integer dlg_akon(Component cbroizv) {
    // Lists the partner's takonl rows that still have ostatak above 0 in a ListDialog and returns
    // the chosen broizv, or Integer 0 when nothing is chosen or the query fails. On a pick it also
    // writes the date into grid column 2 and the amount into column 4 of row w_y, and stores the
    // row's redni in redniakon.
    String sql;
    String lista[] = {};
    Vector popak = new Vector();
    String selectedName = null;
    Integer selection = new Integer(0);
    int izv;
    Date dup;
    String opis;
    double ost = 0;
    long redni;
    String srow;

    try {
      DateFormat dform = new SimpleDateFormat(dateFormat);
      DecimalFormat f_sifra6 = new DecimalFormat("000000");
      DecimalFormat f_sifra12 = new DecimalFormat("000000000000");
      DecimalFormat kune = new DecimalFormat("###,###,##0.00");

      // Only takonl rows with ostatak above 0 are offered, so spent entries never appear in the
      // list.
      sql = "select broizv, datupl, opis, ostatak, redni " + "from takonl "
          + "where      poduzece = ?" + " and ostatak > 0" + " and sifpart  = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      // Null columns are replaced with 0, today or an empty text, so each list row can always be
      // formatted.
      while (rs.next()) {
        izv = rs.getInt(1);
        if (rs.wasNull())
          izv = 0;
        dup = rs.getDate(2);
        if (rs.wasNull())
          dup = new Date();
        opis = rs.getString(3);
        if (rs.wasNull())
          opis = "";
        // Padding with fifteen spaces makes substring(0, 15) safe for short text; longer text is
        // cut to fifteen characters.
        opis = opis + "               ";
        ost = rs.getDouble(4);
        if (rs.wasNull())
          ost = 0;
        redni = rs.getLong(5);
        if (rs.wasNull())
          redni = 0;
        // Builds a fixed-width row: broizv as six digits, two spaces, the date, two spaces, the
        // text, two spaces, the amount, two spaces and redni as twelve digits. Statement 42 with
        // redni 7 starts "000042" and ends "000000000007".
        srow = f_sifra6.format(izv) + "  " + dform.format(dup) + "  "
            + opis.substring(0, 15) + "  " + kune.format(ost) + "  "
            + f_sifra12.format(redni);
        popak.add(srow);
      }
      stmt_read.close();
      // toArray with the empty array returns a new String array sized to the vector.
      lista = (String[]) popak.toArray(lista);
      // The list dialog is set up with cbroizv as its owner component; the call from
      // isCellEditable passes null.
      ListDialog.initialize(cbroizv, lista, "Odaberi akontaciju",
          "Lista akontacija za partnera:", 350);
      selectedName = ListDialog.showDialog(cbroizv, "");
      // A cancelled dialog returns null, and the method then returns Integer 0, which the cell
      // editors treat as no statement number.
      if (selectedName != null) {
        try {
          // The first six characters hold the zero-padded statement number, so "000042" gives
          // Integer 42.
          selection = new Integer(selectedName.substring(0, 6).trim());
        } catch (Exception sqle) {
        }
        ;
        try {
          // Each field is parsed back from its fixed offset in its own try block, so one failed
          // parse leaves only that cell or value as it was.
          dup = (Date) dform.parse(selectedName.substring(8, 18));
          jt.setValueAt(dup, w_y, 2);
        } catch (Exception sqle) {
        }
        ;
        try {
          ost = MyDouble.parseDouble(selectedName.substring(37, 51)
              .trim());
          jt.setValueAt(new Double(ost), w_y, 4);
        } catch (Exception sqle) {
        }
        ;
        try {
          // Sets redniakon to the chosen row's redni, which the later save links to this payment.
          redniakon = Long.parseLong(selectedName.substring(52).trim());
        } catch (Exception sqle) {
        }
        ;
        return selection;
      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Reached on error or cancel and returns the initial Integer 0.
    return selection;
  }

  /**************************************************************************
   * fetch_datupl - get datupl and ostatak of the akontacija with given redni
   **************************************************************************/
  private boolean fetch_datupl(String redni) {
    // Fills the date and amount of akontacija row w_y from the takonl row that has the typed
    // statement number. It returns true at once for rows of other payment types, true after
    // filling, and false when no row matches or the query fails.
    double ost = 0;
    Date dup;
    try {
      // Rows whose tipnap is not the akontacija code need no takonl row and always pass.
      if (w_sifakon.compareTo(((Integer) jt.getValueAt(w_y, 0)).toString()) != 0)
        return true;
      GregorianCalendar dupl = new GregorianCalendar();
      try {
        dupl.setTime((Date) jt.getValueAt(w_y, 2));
      } catch (RuntimeException e) {
        dupl.setTime(new Date());
      }
      String sql = "select datupl, ostatak, redni " + "from takonl "
          + "where   poduzece = ?" + " and sifpart  = ?" + " and broizv   = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // The statement-number cell text is looked up as the takonl broizv of this partner's
      // akontacije. If none has that number, the editor rejects the number.
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
      stmt_read.setInt(3, Integer.parseInt(redni.trim()));
      ResultSet rs = stmt_read.executeQuery();
      // found and r hold the first candidate row; a later row replaces them only when its redni
      // equals the current redniakon.
      boolean found = false;
      long r = redniakon;
      dup = null;
      while (rs.next()) {
        // The result is the row whose redni matches redniakon if there is one, otherwise the first
        // row. For rows with redni 5 and 9, redniakon 9 picks 9 and redniakon 3 picks 5.
        if (!found || rs.getLong(3) == redniakon) {
          dup = rs.getDate(1);
          ost = rs.getDouble(2);
          r = rs.getLong(3);
          found = true;
        }
      }
      if (found) {
        redniakon = r;
        // The proposed amount never exceeds what is still unpaid: ostatak 500 with d_razlika 300
        // puts 300 in the amount cell.
        if (ost > d_razlika)
          ost = d_razlika;
        jt.setValueAt(dup, w_y, 2);
        jt.setValueAt(new Double(ost), w_y, 4);
        stmt_read.close();
        return true;
      }
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return false;
  }

  /**************************************************************************
   * get_akon - get remaining akontacija for given redni
   **************************************************************************/
  private double get_akon(Long redni) {
    // Returns the summed ostatak of the takonl row with this redni, or 0 when there is none or the
    // query fails.
    double av = 0;
    try {
      GregorianCalendar dupl = new GregorianCalendar();
      dupl.setTime((Date) jt.getValueAt(w_y, 2));
      // The lookup uses only redni, without company or partner.
      String sql = "select sum(coalesce(ostatak,0)) " + "from takonl "
          + "where    redni   = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, redni.longValue());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        av = rs.getDouble(1);
      }
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return av;
  }

  /**************************************************************************
   * ctrl_akon - check value If it is higher than if available akontacija
   **************************************************************************/
  private boolean ctrl_akon() {

    // Checks, before saving, that an akontacija payment does not take more than its takonl row has
    // left. It returns false only in that case; an overpayment of the invoice shows a warning but
    // still returns true.
    double akupd;
    try {
      // This local keeps the ostatak of the one takonl row in redniakon and leaves the
      // partner-wide field shown on screen unchanged.
      double d_iznosak = get_akon(new Long(redniakon));
      d_placeno = GetPlaceno();
      // The old amount comes from the saved snapshot column 8 and the new one from grid column 4,
      // so the difference is what this save adds.
      old_placeno = ((Double) stats[w_y][8]).doubleValue();
      new_placeno = ((Double) stats[w_y][4]).doubleValue();
      if (w_sifakon.compareTo(((Integer) jt.getValueAt(w_y, 0)).toString()) == 0) {
        // If the row has just become an akontacija payment, the whole new amount must be covered;
        // otherwise only the increase must be. With old 200 and new 350 under the same tipnap, the
        // takonl row needs at least 150.
        if (((Integer) jt.getValueAt(w_y, 0)).intValue() != ((Integer) stats[w_y][5])
            .intValue()) {
          akupd = new_placeno;
        } else {
          akupd = new_placeno - old_placeno;
        }

        // A decrease makes akupd negative, so it always passes this check.
        if (d_iznosak - akupd < 0) {
          Fun.ErrSound();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Iznos je ve}i od raspolo`ive akontacije"));
          return false;
        }
      }
      // Warns when the saved sum plus this change goes more than 0.005 over the invoice total.
      // With total 1000, 800 already saved, old 0 and new 250 the excess is 50, so the warning
      // shows, but the save goes ahead.
      if ((new_placeno - old_placeno + d_placeno - d_iznospl) > 0.005) {
        poruka.setForeground(Color.red);
        poruka
            .setText(Fun.Convert("Upla}eno je vi{e nego {to je iznos fakture"));
      }
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println(e.getMessage());
    }
    // Exceptions are only printed, and the check still passes.
    return true;
  }

  /**************************************************************************
   * ctrl_tipnap - check if tipnap value exists and assign it's name in warning
   * message (bad style?)
   **************************************************************************/
  private boolean ctrl_tipnap(String sif) {
    // Checks that tipnap exists in tnap for the company and puts its naznap into werrmsg, which
    // isCellEditable later shows. It returns false on a missing row or an error, and an error
    // shows its message in poruka.
    boolean ima = false;

    try {
      String sql = "select * from tnap" + " where  tipnap = ?" + " and "
          + "poduzece = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(sif.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        werrmsg = Fun.myGetString(rs, "naznap");
        ima = true;
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Vrsta prometa ne postoji !! "));
      }
      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText(sqle.getMessage());
    }
    return ima;
  }

  /**************************************************************************
   * ctrl_sifizf - check if sifizf value exists and show its name in
   * warning message (bad style?)
   **************************************************************************/
  private boolean ctrl_sifizf(String sif) {
    // Checks that sifizf exists in i_tizfin for the company and puts its nazfin into werrmsg. It
    // returns false on a missing row or an error.
    boolean ima = false;

    try {
      String sql = "select * from i_tizfin" + "         where sifizf = ?"
          + "        and poduzece  = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(sif.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        werrmsg = Fun.myGetString(rs, "nazfin");
        ima = true;
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Izvor financiranja ne postoji !! "));
      }
      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText(sqle.getMessage());
    }
    return ima;
  }

  /**************************************************************************
   * oznaci_statvir - check / uncheck Virman flag
   **************************************************************************/
  private boolean oznaci_statvir(Integer br, boolean statvir) {
    // Sets tufa.statvir of the invoice to 1 or 0. Only an SQLException is caught here and turned
    // into false, so inside dodaj_stavku's transaction a failed statvir update does not roll
    // anything back.
    try {

      PreparedStatement stmt = con
          .prepareStatement("update tufa set  statvir  = ?  "
              + "where poduzece  = ?" + "   and oj        = ?"
              + "   and godina    = ?"
              + "   and redbru    = ?");
      // The flag is stored as 1 for true and 0 for false.
      if (statvir)
        stmt.setInt(1, 1); // statvir
      else
        stmt.setInt(1, 0); // statvir
      stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(3, Integer.parseInt(w_trgovina.trim()));
      stmt.setInt(4, Integer.parseInt(w_godina.trim()));
      stmt.setInt(5, br.intValue());
      stmt.executeUpdate();
      stmt.close();
    } catch (SQLException e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**************************************************************************
   * dodaj_stavku - insert or update uplata and update akontacija
   **************************************************************************/
  private boolean dodaj_stavku() throws Exception {
    // Saves row w_y as one transaction: insert or update the tufup line, then adjust takonl.
    // Everything is committed together, or rolled back and rethrown with the original message, so
    // a takonl shortage also undoes the tufup change.
    boolean doda = false;
    try {
      // Auto-commit is turned off so the tufup write and the takonl adjustments commit or roll
      // back together.
      con.setAutoCommit(false);
      // UPLATE
      {
        // ovo je dodavanje uplate
        if (stats[w_y][6].toString().trim().compareTo("0") == 0) {
          // A saved broizv of 0 in stats column 6 means the row was never stored, so it is
          // inserted and the invoice's statvir flag is cleared.
          dodaj_stavku_uplate();
          oznaci_statvir(new Integer(insert_ura), false); // u
                                                                  // svakom
                                                                  // slucaju
                                                                  // skini
                                                                  // !!!
          doda = true;
        } else {
          // Existing rows are updated using the takonl redni recorded when they were saved.
          redniakon = ((Long) stats[w_y][10]).longValue();
          update_stavka_uplate();
        }
      }
      // Runs after the tufup write inside the same transaction, so GetPlaceno in it already sees
      // the new amount.
      update_akontacija();
      con.commit();
      con.setAutoCommit(true);
      // Only after a successful commit does a new row get its redbr and redni in the snapshot, so
      // the next save of this row takes the update path.
      if (doda) {
        stats[w_y][9] = new Integer(insert_redbr);
        stats[w_y][10] = new Long(redniakon);
      }
      return true;
    } catch (Exception sqle) {
      try {
        // Rollback and the restore of auto-commit are attempted before the exception is rethrown,
        // and their own failures are ignored.
        con.rollback();
        con.setAutoCommit(true);
      } catch (Exception p) {
      }
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new Exception(sqle.getMessage());
    }
  }

  /**
   * Moves amounts between potros and ostatak of the linked takonl row to match this save. A row
   * that is now akontacija but had another tipnap takes the full new amount. A changed statement
   * number returns the old amount, dated from the snapshot, and takes the new one. A changed
   * amount only takes or returns the difference. A row that stopped being akontacija returns its
   * old amount to the redni in stats column 10.
   */
  private void update_akontacija() throws Exception {
    double akupd = 0;

    // skini koliko treba sa akontacije
    d_placeno = GetPlaceno();
    old_placeno = ((Double) stats[w_y][8]).doubleValue();
    new_placeno = ((Double) stats[w_y][4]).doubleValue();
    if (w_sifakon.compareTo(((Integer) jt.getValueAt(w_y, 0)).toString()) == 0) {
      if (((Integer) jt.getValueAt(w_y, 0)).intValue() != ((Integer) stats[w_y][5])
          .intValue()) { // promijenjen
        // tipnap

        skini_akontaciju(new_placeno, new Long(redniakon), (Date) jt.getValueAt(
            w_y, 2));

      } else if (((Integer) jt.getValueAt(w_y, 1)).intValue() != ((Integer) stats[w_y][6])
          .intValue()) { // promijenjen izvod
        vrati_akontaciju(old_placeno, new Long(redniakon), (Date) stats[w_y][7]);

        skini_akontaciju(new_placeno, new Long(redniakon), (Date) jt.getValueAt(
            w_y, 2));

      } else { // promijenjen samo iznos
        // With old 200 and new 150 the difference is -50, so 50 is returned to the takonl row; a
        // difference of 0 changes nothing.
        akupd = new_placeno - old_placeno;
        if (akupd != 0) {
          if (akupd > 0)
            skini_akontaciju(akupd, new Long(redniakon), (Date) jt.getValueAt(
                w_y, 2));
          else
            vrati_akontaciju(-akupd, new Long(redniakon), (Date) jt.getValueAt(
                w_y, 2));
        }
      }
    }// tipnap== akon.
    else if (w_sifakon.compareTo(((Integer) stats[w_y][5]).toString()) == 0) {// promijenjen
                                                                               // iz
                                                                               // akon
      vrati_akontaciju(old_placeno, ((Long) stats[w_y][10]).longValue(),
          (Date) stats[w_y][7]);
    }
  }

  /**************************************************************************
   * skini_akontaciju - take the amount off the akontacija
   **************************************************************************/
  private void skini_akontaciju(double iznos, Long redni, Date datupl)
      throws Exception {
    // Moves iznos from ostatak to potros on the takonl row with this redni. With potros 50,
    // ostatak 100 and iznos 30 the row becomes 80 and 70. Any part that cannot be covered, because
    // the amount is larger, the row is missing or ostatak is 0, makes it throw BMException, so the
    // transaction rolls back.
    double potros = 0;
    double ostatak = 0;

    GregorianCalendar dupl = new GregorianCalendar();
    dupl.setTime(datupl);

    // The row is read by redni alone, within the open transaction.
    String sql = "select potros, ostatak " + "from takonl " + "where  redni = ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setLong(1, redni.longValue());
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next()) {
      potros = rs.getDouble("potros");
      if (rs.wasNull())
        potros = 0;
      ostatak = rs.getDouble("ostatak");
      if (rs.wasNull())
        ostatak = 0;

      if (ostatak > 0) {
        // Iznos 130 against ostatak 100 uses up all 100, and the 30 left over triggers the
        // exception below.
        if (iznos > ostatak) {
          potros = potros + ostatak;
          iznos = iznos - ostatak;
          ostatak = 0;
        } else {
          potros = potros + iznos;
          ostatak = ostatak - iznos;
          iznos = 0;
        }

        // The takonl row is written only when it had something left to take from.
        upd_akon(redni, potros, ostatak);
      }
    }
    // The 0.005 tolerance absorbs rounding left over from double subtraction.
    if (iznos > 0.005) { // ovo ne bi trebalo biti nikako!
      throw new BMException(Fun
          .Convert("Akontacija za partnera " + w_sifpart.getText()
              + "\n ne pokriva iznos (nedostaje " + iznos + " kn)!"));
    }
  }

  /**************************************************************************
   * vrati_akontaciju - give the amount back to the akontacija
   **************************************************************************/
  private void vrati_akontaciju(double iznos, Long redni, Date datupl)
      throws Exception {
    // The reverse of skini_akontaciju: moves iznos from potros back to ostatak. With potros 80,
    // ostatak 70 and iznos 30 the row becomes 50 and 100. Any amount larger than potros, or a
    // missing row, throws BMException.
    double potros = 0;
    double ostatak = 0;
    GregorianCalendar dupl = new GregorianCalendar();
    dupl.setTime(datupl);
    // Looked up by redni only, like skini_akontaciju.
    String sql = "select potros, ostatak " + "from takonl " + "where  redni = ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setLong(1, redni.longValue());
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next()) {
      potros = rs.getDouble("potros");
      if (rs.wasNull())
        potros = 0;
      ostatak = rs.getDouble("ostatak");
      if (rs.wasNull())
        ostatak = 0;

      if (potros > 0) {
        // The returned amount cannot exceed what was spent, so ostatak grows by at most potros.
        if (iznos > potros) {
          ostatak = ostatak + potros;
          iznos = iznos - potros;
          potros = 0;
        } else {
          potros = potros - iznos;
          ostatak = ostatak + iznos;
          iznos = 0;
        }
        // Only a row with spent money is written; otherwise iznos stays unchanged and the check
        // below throws if it is above 0.005.
        upd_akon(redni, potros, ostatak);
      }
    }
    // Uses the same 0.005 tolerance as skini_akontaciju.
    if (iznos > 0.005) { // ovo ne bi trebalo biti nikako!
      throw new BMException(Fun
          .Convert("Smanjeni iznos za partnera " + w_sifpart.getText()
              + "\n ve}i od upla}ene akontacije (prevelik za " + iznos
              + " kn)!"));
    }
  }

  /**
   * Writes both potros and ostatak of one takonl row by redni, overwriting both with the values
   * computed by the caller.
   */
  private void upd_akon(Long redni, double potros, double ostatak)
      throws Exception {
    PreparedStatement stmt = con
        .prepareStatement("update takonl             set       potros    = ? ,         ostatak   = ?      where redni    = ?");

    stmt.setDouble(1, potros);
    stmt.setDouble(2, ostatak);
    stmt.setLong(3, redni.longValue());

    stmt.executeUpdate();
    stmt.close();

  }

  /**
   * Updates the stored tufup line of row w_y with the grid's tipnap, broizv, date, new amount and
   * sifizf. Any failure is rethrown with a fixed message so that dodaj_stavku rolls back.
   */
  private boolean update_stavka_uplate() throws Exception {
    try {
      // The WHERE clause uses the saved redbr (stats column 9) and the saved broizv (stats column
      // 6), so the line is still found when its statement number is changed.
      PreparedStatement stmt = con
          .prepareStatement("update tufup              set broizv    = ? ,         tipnap    = ? ,         datupl    = ? ,         placeno   = ? ,         sifizf    = ?      where poduzece  = ?"
              + "   and oj        = ?"
              + "   and godina    = ?"
              + "   and veza      = ?"
              + "   and redbr     = ?"
              + "   and broizv    = ?");

      stmt.setInt(1, Integer.parseInt(jt.getValueAt(w_y, 1).toString()));// broizv
      stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));// tipnap
      stmt.setDate(3, new
              java.sql.Date(((java.util.Date)jt.getValueAt(w_y, 2)).getTime()));// datupl
      // Uses new_placeno, which ctrl_akon set just before from stats column 4, rather than reading
      // the cell again.
      stmt.setDouble(4, new_placeno);
      stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 3).toString()));// sifizf
      stmt.setInt(6, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(7, Integer.parseInt(w_trgovina.trim()));
      stmt.setInt(8, Integer.parseInt(w_godina.trim()));
      stmt.setInt(9, insert_ura);
      stmt.setInt(10, Integer.parseInt(stats[w_y][9].toString()));
      stmt.setInt(11, Integer.parseInt(stats[w_y][6].toString()));

      stmt.executeUpdate();
      stmt.close();
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci promijenjeni");

      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new Exception(Fun.Convert("Gre{ka kod a`uriranja uplate !"));
    }
  }

  /**
   * Inserts row w_y as a new tufup line under this invoice with the next redbr, the operator and
   * the current redniakon. On failure it throws with the driver's message added, so dodaj_stavku
   * rolls back.
   */
  private boolean dodaj_stavku_uplate() throws Exception {
    try {
      PreparedStatement stmt = con
          .prepareStatement(
              "insert into tufup (  poduzece,  oj      ,  godina  ,  veza    ,  redbr   ,"
                  + "  broizv  ,  datupl  ,  placeno ,  tipnap  ,  oper    ,  redniakon,sifizf    "
                  + ")  values ( ?,?,?,?,?,?,?,?,?,?,?,? )");

      // Must run before the insert; GetRedbr takes max(redbr)+1 within the same transaction, and
      // the value stays in insert_redbr for dodaj_stavku.
      insert_redbr = GetRedbr();
      stmt.setInt(1, Integer.parseInt(w_poduzece)); // poduzece
      stmt.setInt(2, Integer.parseInt(w_trgovina)); // oj
      stmt.setInt(3, Integer.parseInt(w_godina));// godina
      stmt.setInt(4, insert_ura);// veza
      stmt.setInt(5, insert_redbr); // redbr
      stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 1).toString()));// broizv
      stmt.setDate(7, new
    		  java.sql.Date(((java.util.Date)jt.getValueAt(w_y, 2)).getTime()));// datupl
      stmt.setDouble(8, new_placeno);// placeno
      stmt.setInt(9, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));// tipnap
      stmt.setString(10, w_operater);// oper
      // Every new line stores the current redniakon, which links akontacija payments to their
      // takonl row.
      stmt.setLong(11, redniakon);// redniakon
      stmt.setInt(12, Integer.parseInt(jt.getValueAt(w_y, 3).toString()));// sifizf

      stmt.executeUpdate();
      stmt.close();
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");

      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new Exception(Fun.Convert("Gre{ka kod dodavanja uplate !"
          + sqle.getLocalizedMessage()));
    }
  }

  /**
   * Enables or disables the grid together with its child components, such as an open cell editor.
   * The closed-invoice message is shown either way; when reopening, the button listener replaces
   * it right afterwards.
   */
  private void protect_rjeseno(boolean rj) {
    jt.setEnabled(rj);
    Component[] comps = jt.getComponents();
    for (int i = 0; i < comps.length; i++) {
      comps[i].setEnabled(rj);
    }
    werrmsg = Fun.Convert("Faktura je pla}ena / rijesena");
    poruka.setForeground(Color.red);
    poruka.setText(werrmsg);
  }

  // Returns the initial, empty grid data.
  public Object[][] getFileStats() {

    // The grid has a fixed 100 rows; citaj_fakturu_stavke also stops loading after 100 lines.
    wbrojac = 100; // grid extent
    // Eleven columns: five shown in the grid and six of saved state that insert_all and the save
    // methods read.
    Object[][] results = new Object[wbrojac][11];
    int i = 0;

    for (i = 0; i < wbrojac; i++) {
      results[i][0] = new Integer(0);
      results[i][1] = new Integer(0);
      // Date columns start as null, which insert_all treats as a missing payment date.
      results[i][2] = null;
      results[i][3] = new Integer(0);
      results[i][4] = new Double(0);
      results[i][5] = new Integer(0);
      results[i][6] = new Integer(0);
      results[i][7] = null;
      results[i][8] = new Double(0);
      results[i][9] = new Integer(0);
      results[i][10] = new Long(0);
    }
    return results;
  }

  /**
   * Renders amounts with a DecimalFormat, right-aligned; values must be Double or null, and null
   * shows as blank.
   */
  class DecimalRenderer extends DefaultTableCellRenderer {
    DecimalFormat formatter;

    /**
     * The pattern constructor builds a DecimalFormat and hands it to the other constructor.
     */
    DecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
      this.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    DecimalRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      this.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public void setValue(Object value) {

      // A Double 1234.5 with the kune format shows as the grouped value with two decimals.
      setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
    }
  }

  /**
   * Right-aligned date renderer using the configured dateFormat. Date values are formatted, String
   * values are shown as they are, and null shows as blank.
   */
  class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter;

    /**
     * The inner class reads dateFormat from the enclosing frame when it is created, which happens
     * after IniXml has been read.
     */
    public DateRenderer() {
      formatter = new SimpleDateFormat(dateFormat);
    }

    public void setValue(Object value) {
      if (formatter == null) {
        formatter = DateFormat.getDateInstance();
      }
      this.setHorizontalAlignment(SwingConstants.RIGHT);
      if (value == null)
        setText("");
      // java.sql.Date from the database is also a java.util.Date, so loaded and typed dates use
      // the same format.
      if (value instanceof Date)
        setText((value == null) ? "" : formatter.format(value));
      if (value instanceof String)
        setText(value.toString());
    }
  }

  /*
   * EDITORS for cells
   */

  public class Cell_0_Editor extends AbstractCellEditor implements
      TableCellEditor {
    /**
     * Editor for tipnap in column 0: an integer field whose value must exist in tnap before
     * editing can stop.
     */
    DecimalFormat f_sifra = new DecimalFormat("#0");
    JComponent component = new JFormattedTextField(f_sifra);

    /**
     * A null cell starts the editor at 1, and the whole text is selected so that typing replaces
     * it.
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
        boolean isSelected, int rowIndex, int vColIndex) {

      Fun.registerEnter(component);
      if (value != null)
        ((JFormattedTextField) component).setValue(new Integer(value.toString()));
      else
        ((JFormattedTextField) component).setValue(new Integer(1));

      ((JFormattedTextField) component).setSelectionStart(0);
      ((JFormattedTextField) component).setSelectionEnd(((JFormattedTextField) component)
          .getText().length());
      return component;
    }

    public Object getCellEditorValue() {

      // The trimmed text must be an integer; anything else makes new Integer throw.
      return new Integer(((JFormattedTextField) component).getText().trim());

    }

    /**
     * The value must pass ctrl_tipnap, and a pass clears popped so the akontacija dialog can open
     * again for the new payment type.
     */
    public boolean stopCellEditing() {
      String s = ((Integer) getCellEditorValue()).toString();
      if (s.compareTo("") == 0) {
        werrmsg = Fun.Convert("Unos vrste pla}anja je obavezan !");
        poruka.setForeground(Color.red);
        poruka.setText(werrmsg);
        return false;
      } else {
        werrmsg = "          ";
        poruka.setText(werrmsg);
        poruka.setForeground(Color.green.darker());
      }
      // On a failed lookup ctrl_tipnap has already put the error into poruka, and the editor stays
      // open.
      if (ctrl_tipnap(s) == false) {
        return false;
      } else
        popped = false;
      return super.stopCellEditing();
    }
  }

  /**
   * Editor for the statement number in column 1. For an akontacija row it opens the selection
   * dialog, and it checks the typed number against takonl.
   */
  public class Cell_1_Editor extends AbstractCellEditor implements
      TableCellEditor {
    DecimalFormat f_sifra = new DecimalFormat("#####0");
    JComponent component = new JFormattedTextField(f_sifra);

    /**
     * If the current row w_y has the akontacija tipnap and no number yet, dlg_akon opens once,
     * with this field as owner, and its choice is put into the field.
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
        boolean isSelected, int rowIndex, int vColIndex) {

      Fun.registerEnter(component);
      if (value != null)
        ((JFormattedTextField) component).setValue(new Integer(value.toString()));
      if (w_sifakon.compareTo(((Integer) jt.getValueAt(w_y, 0)).toString()) == 0
          && ((JFormattedTextField) component).getValue().equals(
              new Integer(0))) {
        if (!popped) {
          popped = true;
          Integer broizv = dlg_akon(component);
          ((JFormattedTextField) component).setValue(broizv);
        }
      }

      ((JFormattedTextField) component).setSelectionStart(0);
      ((JFormattedTextField) component).setSelectionEnd(((JFormattedTextField) component)
          .getText().length());

      return component;
    }

    public Object getCellEditorValue() {
      // A leading "0" is added so an empty field reads as 0 and "15" becomes "015", which is 15.
      return new Integer("0"
          + ((JFormattedTextField) component).getText().trim());
    }

    /**
     * Rejects 0, then lets fetch_datupl check the number against the partner's takonl rows and
     * fill the date and amount. On success w_y follows the edited row.
     */
    public boolean stopCellEditing() {
      String s = getCellEditorValue().toString();

      if (s.compareTo("0") == 0) {
        werrmsg = Fun.Convert("Broj izvoda je obavezan !");
        poruka.setForeground(Color.red);
        poruka.setText(werrmsg);
        return false;
      } else if (fetch_datupl(s) == false) { // nema akontacije za taj broj
                                             // izvoda
        Fun.ErrSound();
        werrmsg = Fun
            .Convert("Ne postoji akontacija za ovaj broj izvoda!");
        poruka.setForeground(Color.red);
        poruka.setText(werrmsg);
        return false;
      } else {
        werrmsg = "          ";
        poruka.setText(werrmsg);
        poruka.setForeground(Color.green.darker());
      }
      // getEditingRow is still valid here, because super.stopCellEditing, which ends the edit,
      // runs only after this.
      w_y = jt.getEditingRow();
      return super.stopCellEditing();
    }
  }

  /**
   * Date editor for column 2, using the configured dateFormat both for display and for parsing.
   */
  public class Cell_2_Editor extends AbstractCellEditor implements
      TableCellEditor {
    JComponent component;

    public Cell_2_Editor() {
      component = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
        boolean isSelected, int rowIndex, int vColIndex) {
      Fun.registerEnter(component);
      if (value != null)
        ((JFormattedTextField) component).setValue(value);
      ((JFormattedTextField) component).setSelectionStart(0);
      ((JFormattedTextField) component).setSelectionEnd(((JFormattedTextField) component)
          .getText().length());

      return component;
    }

    /**
     * parse with a ParsePosition returns null instead of throwing when the text does not match.
     * With dd/MM/yyyy, "31/12" has no year and gives null.
     */
    public Object getCellEditorValue() {
      SimpleDateFormat sf = new SimpleDateFormat(dateFormat);
      ParsePosition pos = new ParsePosition(0);
      Date dv = new Date();
      try {
        dv = sf.parse(((JFormattedTextField) component).getText(), pos);
      } catch (Exception e) {
        System.out.println(e.getMessage());
      }
      ;
      return dv;
    }

    /**
     * A null date keeps the editor open with a required-date message; a parsed date clears the
     * message, and w_y follows the edited row.
     */
    public boolean stopCellEditing() {
      Object du = getCellEditorValue();

      if (du == null) {
        werrmsg = Fun.Convert("Unos datuma uplate je obavezan !");
        poruka.setForeground(Color.red);
        poruka.setText(werrmsg);
        return false;
      } else {
        String s = du.toString();
        if (s.compareTo("") == 0) {
          werrmsg = Fun.Convert("Unos datuma uplate je obavezan !");
          poruka.setForeground(Color.red);
          poruka.setText(werrmsg);
          return false;
        } else {
          werrmsg = "          ";
          poruka.setText(werrmsg);
          poruka.setForeground(Color.green.darker());
        }
      }
      w_y = jt.getEditingRow();
      return super.stopCellEditing();
    }
  }

  /**
   * Editor for the amount in column 4. Stopping it saves the whole row, so this is where a row is
   * stored.
   */
  public class Cell_3_Editor extends AbstractCellEditor implements
      TableCellEditor {
    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    JComponent component = new JFormattedTextField(kune);

    /**
     * A zero amount opens as an empty field, so the user types a fresh number instead of editing
     * 0.00.
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
        boolean isSelected, int rowIndex, int vColIndex) {
      Fun.registerEnter(component);
      if (((Double) value).doubleValue() == 0) {
        ((JFormattedTextField) component).setValue(null);
      } else {
        ((JFormattedTextField) component).setValue(value);
      }
      ((JFormattedTextField) component).setSelectionStart(0);
      ((JFormattedTextField) component).setSelectionEnd(((JFormattedTextField) component)
          .getText().length());

      return component;
    }

    public Object getCellEditorValue() {
      String ppp = ((JTextField) component).getText();
      // The text is turned into a Double by MyDouble.parseDouble, so grouped input in the display
      // format is accepted as that helper allows.
      Double ppd = new Double(MyDouble.parseDouble(ppp));
      return ppd;
    }

    /**
     * Writes the amount into row w_y and saves through insert_all. On success w_y moves to the
     * next row and w_editor goes back to 0. On failure the row reverts to its snapshot and the
     * editor stays open.
     */
    public boolean stopCellEditing() {
      new_placeno = ((Double) getCellEditorValue()).doubleValue();
      jt.setValueAt(new Double(new_placeno), w_y, 4);
      if (insert_all()) {
        // Entering 250 on row 2 saves it and makes row 3 the current row for the next entry.
        w_y++;
        w_editor = 0;
      } else {
        jt.setValueAt(stats[w_y][5], w_y, 0); // tipnap
        jt.setValueAt(stats[w_y][6], w_y, 1); // broizv
        jt.setValueAt(stats[w_y][7], w_y, 2); // datupl
        jt.setValueAt(stats[w_y][8], w_y, 4); // placeno
        return false;
      }
      return super.stopCellEditing();
    }
  }

  /**
   * Editor for sifizf in column 3: an integer field whose value must exist in i_tizfin.
   */
  public class Cell_4_Editor extends AbstractCellEditor implements
      TableCellEditor {
    DecimalFormat f_sifra = new DecimalFormat("###0");
    JComponent component = new JFormattedTextField(f_sifra);

    /**
     * A null cell starts at 1, and the text is selected so that typing replaces it.
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
        boolean isSelected, int rowIndex, int vColIndex) {

      Fun.registerEnter(component);
      if (value != null)
        ((JFormattedTextField) component).setValue(new Integer(value.toString()));
      else
        ((JFormattedTextField) component).setValue(new Integer(1));

      ((JFormattedTextField) component).setSelectionStart(0);
      ((JFormattedTextField) component).setSelectionEnd(((JFormattedTextField) component)
          .getText().length());
      return component;
    }

    public Object getCellEditorValue() {

      return new Integer(((JFormattedTextField) component).getText().trim());

    }

    /**
     * Stops only after ctrl_sifizf finds the code; popped is then cleared as well.
     */
    public boolean stopCellEditing() {
      String s = ((Integer) getCellEditorValue()).toString();
      if (s.compareTo("") == 0) {
        werrmsg = Fun.Convert("Unos vrste pla}anja je obavezan !");
        poruka.setForeground(Color.red);
        poruka.setText(werrmsg);
        return false;
      } else {
        werrmsg = "          ";
        poruka.setText(werrmsg);
        poruka.setForeground(Color.green.darker());
      }
      if (ctrl_sifizf(s) == false) {
        return false;
      } else
        popped = false; // da bi znove popapio u svakoj sifizf
      return super.stopCellEditing();
    }
  }

  // ---------------------------------------------------------------------------------------
  private boolean insert_all() {
    // Saves row w_y if it differs from its snapshot and returns whether the row is now consistent.
    // Each cell is cast to its expected type, and a failed cast becomes a message asking for that
    // value.
    Integer tipnap;
    try {
      tipnap = (Integer) jt.getValueAt(w_y, 0);
    } catch (Exception e) {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Ukucajte tip naplate!"));
      return false;
    }
    Integer broizv;
    try {
      broizv = (Integer) jt.getValueAt(w_y, 1);
    } catch (Exception e) {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Ukucajte broj izvoda!"));
      return false;
    }
    // A statement number of 0 means the row cannot be stored, so saving stops here.
    if (broizv.intValue() == 0) { // ne smije ostati 0!!
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Ukucajte broj izvoda!"));
      return false;
    }
    Date tupl;
    try {
      tupl = (Date) jt.getValueAt(w_y, 2);
    } catch (Exception e) {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Ukucajte datum pla}anja!"));
      return false;
    }
    // The date cell starts as null on empty rows, so a missing date is caught here.
    if (tupl == null) {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Ukucajte datum pla}anja!"));
      return false;
    }
    ;
    Double pl;
    try {
      pl = (Double) jt.getValueAt(w_y, 4);
    } catch (Exception e) {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Ukucajte iznos!"));
      return false;
    }
    // Tipnap, broizv, date and amount are compared with snapshot columns 5 to 8, and an unchanged
    // row returns true without touching the database. The date test also accepts both values being
    // null.
    ;

    // provjeri jel se nesto promijenilo, ako nije sve je ok, inace
    // nastavi
    if (tipnap.equals(stats[w_y][5]) && broizv.equals(stats[w_y][6])
        && (tupl == stats[w_y][7] || tupl.equals(stats[w_y][7]))
        && pl.equals(stats[w_y][8]))
      return true;

    else {
      // ctrl_akon must pass before anything is written; dodaj_stavku then saves or throws.
      try {
        if (ctrl_akon()) {
          dodaj_stavku();
          // After the save the snapshot takes the grid values, so the next comparison and the next
          // akontacija difference start from what is now stored.
          stats[w_y][5] = jt.getValueAt(w_y, 0); // refresh grid
          stats[w_y][6] = jt.getValueAt(w_y, 1);
          stats[w_y][7] = jt.getValueAt(w_y, 2);
          stats[w_y][8] = jt.getValueAt(w_y, 4);
          // The header totals are read again from takonl and tufup, so they show the committed
          // state.
          d_iznosak = get_akonall();
          w_iznosak.setValue(new Double(d_iznosak));
          d_placeno = GetPlaceno();
          d_razlika = d_iznospl - d_placeno;
          w_placeno.setValue(new Double(d_placeno));
          w_razlika.setValue(new Double(d_razlika));

          // The label is red while something is still owed, green when overpaid and black when
          // exact; with total 1000 and paid 800, 200 remains and the label is red.
          if (d_razlika > 0)
            l_razlika.setForeground(Color.red);
          else if (d_razlika < 0) {
            l_razlika.setForeground(Color.green);
          } else
            l_razlika.setForeground(Color.black);

          return true;
        } else
          return false;
      } catch (Exception sqle) {
        // A failed save shows the exception text in a dialog, and poruka tells the user to press
        // Escape to cancel the entry; returning false makes the caller revert the row.
        try {
          Fun.ErrDialog(this, sqle.getLocalizedMessage());
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Pritisni ESC za poni{titi unos"));
        } catch (Exception p) {
        }
        return false;
      }

    }
  }

  /**************************************************************************
   * citaj_fakturu_glavu
   **************************************************************************/
  private boolean citaj_fakturu_glavu() {
    // Reads the tufa row of this invoice into the header fields, d_iznospl, w_rjeseno and
    // w_broobr. Errors are shown in a dialog, and the method always returns true.
    try {
      String sql = "select  *              " + "from  tufa          "
          + "where poduzece =    ?" + "   and oj       =    ?"
          + "   and godina   =    ?"
          + "   and redbru   =    ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      // The org unit is read from w_oj's text, which the constructor set from w_trgovina before
      // calling this.
      stmt_read.setInt(2, Integer.parseInt(w_oj.getText().trim()));
      stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(4, insert_ura);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {

        try {
          // The stored date is read as text and parsed as yyyy-MM-dd, so it depends on the driver
          // returning that text form.
          SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
          w_datknj.setValue(datpom.parse(rs.getString("datknj")));
        } catch (Exception sqlf) {
          // On a parse failure the field is replaced with a new empty one. This runs before the
          // fields are added to the panel, so the empty replacement is the one shown.
          w_datknj = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        }
        try {
          SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
          w_datfak.setValue(datpom.parse(rs.getString("datfak")));
        } catch (Exception sqlf) {
          w_datfak = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        }
        try {
          SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
          w_datdvo.setValue(datpom.parse(rs.getString("datdvo")));
        } catch (Exception sqlf) {
          w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        }
        w_opis.setText(rs.getString("opis"));
        // Setting the partner here is what makes the later ctrl_sifpart and get_akonall work on
        // the invoice's partner.
        w_sifpart.setValue(new Integer(rs.getString("sifpart")));
        d_iznospl = rs.getDouble("iznospl");
        w_iznospl.setValue(new Double(d_iznospl));
        d_iznosak = get_akonall();
        w_iznosak.setValue(new Double(d_iznosak));
        try {
          // If either column cannot be read it counts as 0; w_rjeseno then reads as open.
          w_broobr = rs.getInt("broobr");
        } catch (Exception sqlf) {
          w_broobr = 0;
        }
        try {
          w_rjeseno = rs.getInt("rjeseno");
        } catch (Exception sqlf) {
          w_rjeseno = 0;
        }
        stmt_read.close();
      }
      stmt_read.close();
    } catch (Exception sqle) {
      try {
        Fun.ErrDialog(null, sqle.getLocalizedMessage());
      } catch (Exception p) {
      }
    }

    return true;
  }

  /**************************************************************************
   * citaj_fakturu_stavke
   **************************************************************************/
  private boolean citaj_fakturu_stavke() {

    // Loads the invoice's tufup lines, ordered by broizv, into the first rows of the grid and into
    // the snapshot columns, then sets the paid total, the remainder and the remainder label
    // colour.
    try {
      String sql = "select *        " + "from tufup          "
          + "where poduzece    = ?" + " and   oj          = ?"
          + " and   godina      = ?"
          + " and   veza        = ?"
          + " order by  broizv ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
      stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(4, insert_ura);
      ResultSet rs = stmt_read.executeQuery();

      int i = 0;
      // At most 100 lines are loaded, matching the grid size; further rows are not read.
      int wbrojac = 100;
      double wplaceno = 0;
      d_placeno = 0;
      for (i = 0; i < wbrojac; i++) {
        if (rs.next() == false)
          break;

        // Each field goes into the grid cell and into the matching snapshot column, so a loaded
        // row counts as unchanged until it is edited.
        jt.setValueAt(new Integer(rs.getInt("tipnap")), i, 0);
        jt.setValueAt(new Integer(rs.getInt("broizv")), i, 1);
        stats[i][5] = new Integer(rs.getInt("tipnap"));
        stats[i][6] = new Integer(rs.getInt("broizv"));
        // A missing or unreadable date leaves the cell and the snapshot null.
        try {
          jt.setValueAt(rs.getDate("datupl"), i, 2);
          stats[i][7] = rs.getDate("datupl");
        } catch (Exception sqlf) {
          jt.setValueAt(null, i, 2);
          stats[i][7] = null;
        }
        try {
          wplaceno = rs.getDouble("placeno");
        } catch (Exception e) {
          wplaceno = 0;
        }
        jt.setValueAt(new Integer(rs.getInt("sifizf")), i, 3);
        jt.setValueAt(new Double(wplaceno), i, 4);
        stats[i][8] = new Double(wplaceno);
        // d_placeno is summed from the loaded amounts, not queried with SUM as GetPlaceno does.
        d_placeno = d_placeno + wplaceno;
        // Keeping redbr and redniakon lets a later save update this exact tufup line and its
        // takonl row.
        stats[i][9] = new Integer(rs.getInt("redbr"));
        stats[i][10] = new Long(rs.getLong("redniakon"));

      }
      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Runs even if loading failed, using whatever was summed before the failure.
    d_razlika = d_iznospl - d_placeno;
    w_placeno.setValue(new Double(d_placeno));
    w_razlika.setValue(new Double(d_razlika));
    if (d_razlika > 0)
      l_razlika.setForeground(Color.red);
    else if (d_razlika < 0)
      l_razlika.setForeground(Color.green);
    else
      l_razlika.setForeground(Color.black);
    return true;
  }

  /**************************************************************************
   * OznaciRijeseno - set rjeseno to 8 (placeno/rijeseno) or back to 0
   **************************************************************************/
  private boolean OznaciRijeseno(boolean akcija) throws Exception {
    {
      // Sets tufa.rjeseno of the invoice to 8 to close it or to 0 to reopen it, and throws on
      // failure. w_rjeseno changes only after the update succeeds.
      PreparedStatement stmt = con
          .prepareStatement("update tufa set  rjeseno  = ?  "
              + "where poduzece  = ?"
              + "   and oj        = ?"
              + "   and godina    = ?"
              + "   and redbru    = ?");
      if (akcija)
        stmt.setInt(1, 8);
      else
        stmt.setInt(1, 0);
      stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(3, Integer.parseInt(w_trgovina.trim()));
      stmt.setInt(4, Integer.parseInt(w_godina.trim()));
      stmt.setInt(5, insert_ura);
      stmt.executeUpdate();
      stmt.close();
    }
    if (akcija)
      w_rjeseno = 8;
    else
      w_rjeseno = 0;
    // The result is always true when the method returns normally; failure shows up only as an
    // exception.
    return true;
  }

  /**************************************************************************
   * GetPlaceno - sum up placeno from tufup
   **************************************************************************/
  private double GetPlaceno() {
    // Sums the placeno of all tufup lines of this invoice through con, so inside dodaj_stavku's
    // transaction it includes the line just written. With no lines the SQL sum is null and
    // getDouble gives 0.
    double dpl = 0;
    try {
      String sql = "select sum(placeno) " + "from tufup           "
          + "where poduzece    = ?" + " and   oj          = ?"
          + " and   godina      = ?"
          + " and   veza        = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
      stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(4, insert_ura);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {

        try {
          // A failed read counts as 0 paid.
          dpl = rs.getDouble(1);
        } catch (Exception e) {
          dpl = 0;
        }
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return dpl;
  }

  /**
   * Returns one more than the largest redbr among the invoice's tufup lines, for example 4 when
   * the largest is 3. A query failure is rethrown as BMException so the insert and its transaction
   * stop.
   */
  private int GetRedbr() throws BMException {
    int red = 0;

    try {
      String sql = "select max(redbr) from tufup where      poduzece = ?"
          + " and godina   = ?" + " and oj       = ?"
          + " and veza     = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
      stmt_read.setInt(4, insert_ura);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        red = Fun.myGetInt(rs, 1);
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException("GetRedbr: " + sqle.getMessage());
    }
    ;
    // The +1 is added to the read value, so each call gives the next free number after the lines
    // already stored.
    return red + 1;
  }

  /**************************************************************************
   * Main routine.
   **************************************************************************/

  public static void main(String[] args, In82p01 prnt) {

    // This two-argument main is not a JVM entry point; it is called like an ordinary static method
    // with the launch arguments and the parent frame, and it shows the frame.
    try {
      // Any exception from the constructor, such as a bad argument, is printed, and no frame is
      // shown.
      In82p01_4 tf = new In82p01_4(args, prnt);
      tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }

}
