/*
 * Creates or edits one invoice header in table tira, together with the payments recorded against
 * it in tirup, for the context values passed in the argument array. The constructor loads settings
 * through IniXml and opens its own JDBC connection, which is closed when the window closes. It
 * then builds every field and button and, when a redbri argument is given, loads that header and
 * its payments. Saving goes through the OK button: ctrl_all validates the header and splits the
 * amounts (provjeri_iznose or provjeri_iznose_kp), insert_glava writes the header and advances the
 * counter, and insert_all adds the pending payment line. insert_redbri is the key of the invoice
 * in work and every query uses it; the d_ fields hold the current amounts and the od_ fields the
 * amounts seen at the previous check, which decides whether a tax is recalculated.
 */
package hr.obradex.mpvp.vp81p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.TshemaGki_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.Tvrplac_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * All form state lives in instance fields and the methods talk to each other through them rather
 * than through parameters. The order of calls therefore matters: for example, insert_redbri must
 * be set before any payment query, and w_datfak must hold a valid date before ctrl_por or
 * provjeri_iznose run.
 */
public class Vp81p01_1 extends MyJFrame {
  /**
   * Serves three purposes: the name of the help PDF, the program key read by read_chk from tchk,
   * and the program name written by Fun.progLog.
   */
  String w_prghelp = "Vp81p01_1";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";
  /**
   * The single connection used by every method of this window, including the nested Vp81p01_4
   * dialog through unos.con. Methods that need a transaction switch autocommit off and back on
   * themselves.
   */
  Connection con;
  /**
   * Row count of the payments table model, set to 100 by getFileStats and clear_all.
   * citaj_fakturu_stavke uses its own local variable of the same name.
   */
  int wbrojac = 0;
  JLabel poruka;
  String werrmsg = "     ";
  String sql_where = "";
  /**
   * The context values from args[0] to args[6] are kept as strings and spliced directly into SQL
   * text. Several are also passed to Integer.parseInt, so they must hold plain numbers.
   */
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "";
  /**
   * Raw args[7]. It is parsed into i_redbri_param, and text that does not parse counts as 0, which
   * means a new invoice.
   */
  String w_redbri_param = "";
  String w_akcija= "I"; //I-insert, U-update

  private JTable jt;
  /**
   * Nonzero when the window was opened for an existing invoice. insert_glava then updates that
   * header instead of inserting a new one and reading the counter.
   */
  int i_redbri_param = 0;
  /**
   * Becomes true only when focus leaves ws_iznosd, just before OK is clicked programmatically.
   * insert_glava then keeps the form instead of clearing it, and insert_all adds the payment line.
   * insert_all resets it once the line is stored.
   */
  boolean b_izstavke = false;
  /**
   * Initial 100 by 7 data array of the payments table, built by getFileStats. Later loads write
   * into the table cells rather than replacing this array.
   */
  Object[][] stats;
  JFormattedTextField w_sifraoj;
  JFormattedTextField w_nazivoj;
  JFormattedTextField w_redbri;
  JFormattedTextField w_brofak;
  JFormattedTextField w_datfak;
  JFormattedTextField w_datdvo;
  JFormattedTextField w_opisfak;
  JFormattedTextField w_sifpart;
  JFormattedTextField w_pdvbroj;
  JFormattedTextField w_sifpor;
  JFormattedTextField w_iznos;
  JFormattedTextField w_neoporez;
  JFormattedTextField w_neizvoz;
  JFormattedTextField w_neostalo;
  JFormattedTextField w_nulaosn;
  JFormattedTextField w_cl15osnov;
  JFormattedTextField w_cl15porez;
  JFormattedTextField w_kposnov;
  JFormattedTextField w_kpporez;
  JFormattedTextField w_t10osnov;
  JFormattedTextField w_t10porez;
  JFormattedTextField w_dev;
  JFormattedTextField w_iznosd;
  JFormattedTextField w_netuzem;
  JFormattedTextField w_t23osnov;
  JFormattedTextField w_t23porez;
  JFormattedTextField w_t25osnov;
  JFormattedTextField w_t25porez;
  JFormattedTextField w_t5osnov;
  JFormattedTextField w_t5porez;
  JFormattedTextField w_placeno;
  JFormattedTextField w_razlika;
  JFormattedTextField ws_redni;
  JFormattedTextField ws_broizv;
  JFormattedTextField ws_sifplac;
  JFormattedTextField ws_datupl;
  JFormattedTextField ws_placeno;
  JFormattedTextField ws_iznosd;
  JFormattedTextField w_sifras;
  JFormattedTextField w_rj;

  JLabel l_placeno;
  JLabel l_razlika;
  JLabel l_stopa;
  JLabel l_osnovica;
  JLabel l_porez;
  JLabel l_stopa0;
  JLabel l_stopa5;
  JLabel l_stopa10;
  JLabel l_stopa22;
  JLabel l_stopa23;
  JLabel l_stopa25;
  JLabel l_stopaKP;
  JLabel ls_redni = new JLabel("Rb.");
  JLabel ls_broizv = new JLabel("Izvod");
  JLabel ls_sifplac = new JLabel("Šifra");
  JLabel ls_datupl = new JLabel("Datum");
  JButton wok = new JButton("OK");
  JButton wnovi = new JButton("Nova uplata");
  JButton wreseno = new JButton("Riješeno");
  JButton wispravak = new JButton("Ispravak");
  JButton wrenum = new JButton("Renum.");

  /**
   * Receives pomrefresh calls after every database write, so its list follows the changes made
   * here.
   */
  Vp81p01 parent;
  /**
   * Alias of this, so anonymous listeners and the inner dialog can reach the window.
   */
  Vp81p01_1 f1;
  /**
   * Kept whole so the Faktura button can pass the same context to Vp81p01_4.
   */
  String[] f1args;
  Tpartner_Combo Csifpart;
  Tporez_Combo Csifpor;
  Tvrplac_Combo Csifplac;
  Tvalute_Combo Cdev;
  //
  Double s_jiznos = new Double(0);
  Double s_jneoporez = new Double(0);
  Double s_jneizvoz = new Double(0);
  Double s_jneostalo = new Double(0);
  Double s_jnulaosn = new Double(0);
  Double s_jcl15osnov = new Double(0);
  Double s_jcl15porez = new Double(0);
  Double s_jkposnov = new Double(0);
  Double s_jkpporez = new Double(0);
  Double s_jt10osnov = new Double(0);
  Double s_jt10porez = new Double(0);
  Double s_jiznosd = new Double(0);
  Double s_stopapor = new Double(0);
  //
  double w_stopapor = 0;
  /**
   * redbri of the invoice in work, where 0 means nothing has been saved yet. It is set from the
   * argument, from the counter in citaj_broj, and reset to 0 by clear_all and by Nova faktura.
   */
  int insert_redbri = 0;
  double old_placeno = 0;
  double new_placeno = 0;
  /**
   * Sum of placeno over the invoice's payments. d_razlika is always derived as d_iznos minus this
   * value.
   */
  double d_placeno = 0;
  double d_razlika = 0;
  double d_iznos = 0;
  double d_neoporez = 0;
  double d_neizvoz = 0;
  double d_neostalo = 0;
  double d_nulaosn = 0;
  double d_cl15osnov = 0;
  double d_cl15porez = 0;
  double d_kposnov = 0;
  double d_kpporez = 0;
  double d_t10osnov = 0;
  double d_t10porez = 0;
  double d_iznosd = 0;
  double d_netuzem = 0;
  double d_t23osnov = 0;
  double d_t23porez = 0;
  double d_t25osnov = 0;
  double d_t25porez = 0;
  double d_t5osnov = 0;
  double d_t5porez = 0;
  //
  double od_iznos = 0;
  double od_neoporez = 0;
  double od_neizvoz = 0;
  double od_neostalo = 0;
  double od_nulaosn = 0;
  double od_cl15osnov = 0;
  double od_cl15porez = 0;
  double od_kposnov = 0;
  double od_kpporez = 0;
  double od_t10osnov = 0;
  double od_t10porez = 0;
  double od_iznosd = 0;
  double od_netuzem = 0;
  double od_t23osnov = 0;
  double od_t23porez = 0;
  double od_t25osnov = 0;
  double od_t25porez = 0;
  double od_t5osnov = 0;
  double od_t5porez = 0;
  //
  int w_broobr;
  /**
   * 8 after OznaciRijeseno(true) and 0 otherwise. While it is 8 the OK button skips the header
   * save, and the Riješeno button offers to reopen the invoice instead.
   */
  int w_rjeseno;
  /**
   * Read from tira.autosk with getInt into a long. When nonzero, the header is locked at open
   * unless w_dali_ispravak_sk allows editing.
   */
  long w_autosk;
  /**
   * When 1, ctrl_all accepts brofak 0 and uses provjeri_iznose_kp instead of provjeri_iznose.
   * Focus changes then trigger no recheck, and the header is not protected after a save. It comes
   * from read_chk(1) and is forced to 1 in retail mode.
   */
  int w_specmp;
  /**
   * Flag from Fun.read_chk, keyed by the program name plus the trimmed org unit. When it is 1 most
   * amount fields are disabled and provjeri_iznose splits the remainder into the K.P. base and tax
   * only.
   */
  int w_dali_ira_mp = 0;
  String ddd;
  String dday;
  String dmonth;
  String dyear;
  String novi_datum;
  String pom1 = "";
  /**
   * Flag from Fun.read_chk slot 2. When it is nonzero, an invoice with autosk set is not locked at
   * open; only broobr still locks it.
   */
  int w_dali_ispravak_sk = 0;
  /**
   * The embedded line breaks become two-line column headers through MultiLineHeaderRenderer, which
   * is set on every column.
   */
  String titles[] = { "Redni\n" + "broj", "Broj\n" + "izvoda", "Vrsta\n" + "plaćanja", "Naziv", "Datum\n" + "uplate",
      "Plaćeno", "Devizna\n" + "uplata" };
  /**
   * The oj value of the tvrdokum row with sifdok 600, read by citaj_broj. A value of 1 selects a
   * counter row per org unit; anything else selects the shared row with oj 0.
   */
  int w_dali_600 = 0;
  /**
   * Text form of the loaded or newly assigned redbri. When the posting scheme is 9999, it is
   * handed to Vp81p01_20.
   */
  String pom_redbru = "";

  //
  // Start of Vp81p01_1
  //
  public Vp81p01_1(String[] args, Vp81p01 prnt) throws ParseException {
    super.setTitle("Unos dokumenata u knjigu izlaznih računa");
    this.setSize(850, 700);

    f1 = this;
    parent = prnt;
    f1.f1args = args;
    //
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_redbri_param = args[7];
    w_akcija = args[8];
    //
    if (w_akcija.compareTo("I") == 0)
      f1.setTitle("Unos dokumenta u knjigu izlaznih računa");
    if (w_akcija.compareTo("U") == 0)
      f1.setTitle("Ispravak dokumenta u knjizi izlaznih računa");
    //
    try {
      // A failed load is only printed, so every lookup below falls back to its default: "N/A", or
      // dd/MM/yyyy for the date format.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    ;
    helpDirectory = (IniXml.opcije.get("helpDirectory", "N/A"));
    databaseDirectory = (IniXml.opcije.get("databaseDirectory", "N/A"));
    pdfDirectory = (IniXml.opcije.get("pdfDirectory", "N/A"));
    acrobatpath = (IniXml.opcije.get("acrobatpath", "N/A"));
    dbDriver = (IniXml.opcije.get("dbDriver", "N/A"));
    dbUrl = (IniXml.opcije.get("dbUrl", "N/A"));
    dbUser = (IniXml.opcije.get("dbUser", "N/A"));
    dbPassword = (IniXml.opcije.get("dbPassword", "N/A"));
    // Used by all three date fields and by DateRenderer, so typed dates and table dates follow the
    // same pattern.
    dateFormat = (IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
    try {
      String databaseDriverName = dbDriver;
      System.out.println(databaseDriverName);
      // The driver is loaded reflectively. If that or the connect fails, con stays null and every
      // later query fails inside its own catch block.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    //
    this.addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        System.out.println("Vp81p01_1 izlaz");
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

      }
    });
    //
    //
    w_dali_ira_mp = (Fun.read_chk(Integer.parseInt(w_poduzece), "Vp81p01_1." + w_trgovina.trim(), 1, con));
    Fun.MyDebug("w_dali_ira_mp = " + w_dali_ira_mp);
    w_dali_ispravak_sk = (Fun.read_chk(Integer.parseInt(w_poduzece), "Vp81p01_1", 2, con));
    //
    // Formatters
    //
    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    DecimalFormat f_redbri = new DecimalFormat("#####0");
    DecimalFormat f_redni = new DecimalFormat("###0");
    DecimalFormat f_sifra = new DecimalFormat("###0");
    MaskFormatter f_nazivoj = new MaskFormatter("******************************");
    MaskFormatter f_opisfak = new MaskFormatter(
        "**********************************************************************************************************************************************************************************************************************************************************");

    // labels
    poruka = new JLabel("  ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    //
    w_sifraoj = new JFormattedTextField(f_sifra);
    w_sifraoj.setValue(new Integer(0));
    w_nazivoj = new JFormattedTextField(f_nazivoj);
    w_nazivoj.setValue(new String(""));
    w_redbri = new JFormattedTextField(f_redbri);
    w_redbri.setValue(new Integer(0));
    w_brofak = new JFormattedTextField(f_redbri);
    // GetNextFakt needs the open connection, so this must come after the connect above. With no
    // invoices yet for the unit and year, it proposes 1.
    w_brofak.setValue(new Integer(GetNextFakt()));
    w_datfak = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datfak.setValue(new Date());
    w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    // The DVO date defaults to today plus 15 days; clear_all repeats the same rule for each new
    // invoice.
    GregorianCalendar dvo = new GregorianCalendar();
    dvo.add(Calendar.DAY_OF_MONTH, 15);
    w_datdvo.setValue(new Date(dvo.getTimeInMillis()));
    w_opisfak = new JFormattedTextField(f_opisfak);
    w_opisfak.setValue(new String(""));
    w_sifpart = new JFormattedTextField(f_redbri);
    w_sifpart.setValue(new Integer(0));
    w_pdvbroj = new JFormattedTextField(f_nazivoj);
    w_pdvbroj.setValue(new String(""));
    w_sifpor = new JFormattedTextField(f_sifra);
    w_sifpor.setValue(new Integer(0));
    w_iznos = new JFormattedTextField(kune);
    w_iznos.setValue(new Double(0));
    w_neoporez = new JFormattedTextField(kune);
    w_neoporez.setValue(new Double(0));
    w_neizvoz = new JFormattedTextField(kune);
    w_neizvoz.setValue(new Double(0));
    w_neostalo = new JFormattedTextField(kune);
    w_neostalo.setValue(new Double(0));
    w_nulaosn = new JFormattedTextField(kune);
    w_nulaosn.setValue(new Double(0));
    w_cl15osnov = new JFormattedTextField(kune);
    w_cl15osnov.setValue(new Double(0));
    w_cl15porez = new JFormattedTextField(kune);
    w_cl15porez.setValue(new Double(0));
    w_kposnov = new JFormattedTextField(kune);
    w_kposnov.setValue(new Double(0));
    w_t10osnov = new JFormattedTextField(kune);
    w_t10osnov.setValue(new Double(0));
    w_t10porez = new JFormattedTextField(kune);
    w_t10porez.setValue(new Double(0));
    w_kpporez = new JFormattedTextField(kune);
    w_kpporez.setValue(new Double(0));
    //
    w_placeno = new JFormattedTextField(kune);
    w_placeno.setValue(new Double(0));
    w_razlika = new JFormattedTextField(kune);
    w_razlika.setValue(new Double(0));
    //
    w_dev = new JFormattedTextField(f_sifra);
    w_dev.setValue(new Integer(0));
    w_iznosd = new JFormattedTextField(kune);
    w_iznosd.setValue(new Double(0));
    w_netuzem = new JFormattedTextField(kune);
    w_netuzem.setValue(new Double(0));
    //
    ws_redni = new JFormattedTextField(f_redni);
    ws_redni.setValue(new Integer(0));
    ws_broizv = new JFormattedTextField(f_sifra);
    ws_broizv.setValue(new Integer(0));
    ws_sifplac = new JFormattedTextField(f_sifra);
    ws_sifplac.setValue(new Integer(0));
    ws_datupl = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    ws_datupl.setValue(new Date());
    ws_placeno = new JFormattedTextField(kune);
    ws_placeno.setValue(new Double(0));
    ws_iznosd = new JFormattedTextField(kune);
    ws_iznosd.setValue(new Double(0));
    //
    w_t23osnov = new JFormattedTextField(kune);
    w_t23osnov.setValue(new Double(0));
    w_t23porez = new JFormattedTextField(kune);
    w_t23porez.setValue(new Double(0));
    w_t25osnov = new JFormattedTextField(kune);
    w_t25osnov.setValue(new Double(0));
    w_t25porez = new JFormattedTextField(kune);
    w_t25porez.setValue(new Double(0));
    w_t5osnov = new JFormattedTextField(kune);
    w_t5osnov.setValue(new Double(0));
    w_t5porez = new JFormattedTextField(kune);
    w_t5porez.setValue(new Double(0));
    w_sifras = new JFormattedTextField(f_sifra);
    w_sifras.setValue(new Integer(0));
    //
    w_rj = new JFormattedTextField(f_sifra);
    w_rj.setValue(new Integer(0));
    //
    Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
    Csifpor = new Tporez_Combo(w_sifpor, 15, w_poduzece);
    Csifplac = new Tvrplac_Combo(ws_sifplac, 15, w_poduzece);
    Cdev = new Tvalute_Combo(w_dev, 15, Fun.Str2Int(w_poduzece));
    Torgjed_Combo Corgjed = new Torgjed_Combo(w_rj, 15, w_poduzece, 50);
    TshemaGki_Combo Cshema = new TshemaGki_Combo(w_sifras, 25, w_poduzece, w_godina);
    //
    JLabel l_sifraoj = new JLabel(Fun.Convert("Org. jedinica"));
    JLabel l_redbri = new JLabel(Fun.Convert("Redni broj"));
    JLabel l_brofak = new JLabel(Fun.Convert("Broj fakture"));
    JLabel l_datfak = new JLabel(Fun.Convert("Datum fakture"));
    JLabel l_datdvo = new JLabel(Fun.Convert("Datum DVO"));
    JLabel l_opisfak = new JLabel(Fun.Convert("Opis fakture"));
    JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
    JLabel l_sifpor = new JLabel(Fun.Convert("[ifra poreza"));
    JLabel l_iznos = new JLabel(Fun.Convert("Ukupni iznos"));
    JLabel l_neoporez = new JLabel(Fun.Convert("Ne podlije`e op."));
    JLabel l_neizvoz = new JLabel(Fun.Convert("Oslobo|eno (izv)"));
    JLabel l_neostalo = new JLabel(Fun.Convert("Oslobo|eno (ost)"));
    l_stopa = new JLabel("Stopa");
    l_osnovica = new JLabel("Osnovica");
    l_porez = new JLabel("Porez");
    l_stopa0 = new JLabel("0%");
    l_stopa5 = new JLabel("5%");
    l_stopa10 = new JLabel("10%");
    l_stopa22 = new JLabel("22%");
    l_stopa23 = new JLabel("23%");
    l_stopa25 = new JLabel("25%");
    l_stopaKP = new JLabel("K.P.");
    JLabel l_dev = new JLabel(Fun.Convert("Deviza"));
    JLabel l_iznosd = new JLabel(Fun.Convert("Devizni iznos"));
    JLabel l_netuzem = new JLabel(Fun.Convert("Oslob. (tuzemstvo)"));
    l_placeno = new JLabel(Fun.Convert("Pla}eno"));
    l_razlika = new JLabel(Fun.Convert("Razlika"));
    //
    JLabel ls_nazplac = new JLabel("Naziv vrste plaćanja");
    JLabel ls_placeno = new JLabel("Plaćeno");
    JLabel ls_iznosd = new JLabel("Devizni Iznos");
    //
    JLabel l_sifras = new JLabel(Fun.Convert("Shema knjiženja GK"));
    JLabel l_rj = new JLabel(Fun.Convert("Rj"));

    //
    // labelFor:
    //
    l_sifraoj.setLabelFor(w_sifraoj);
    l_redbri.setLabelFor(w_redbri);
    l_brofak.setLabelFor(w_brofak);
    l_datfak.setLabelFor(w_datfak);
    l_datdvo.setLabelFor(w_datdvo);
    l_opisfak.setLabelFor(w_opisfak);
    l_sifpart.setLabelFor(w_sifpart);
    l_sifpor.setLabelFor(w_sifpor);
    l_iznos.setLabelFor(w_iznos);
    l_neoporez.setLabelFor(w_neoporez);
    l_neizvoz.setLabelFor(w_neizvoz);
    l_neostalo.setLabelFor(w_neostalo);
    l_placeno.setLabelFor(w_placeno);
    l_razlika.setLabelFor(w_razlika);
    l_dev.setLabelFor(w_dev);
    l_iznosd.setLabelFor(w_iznosd);
    l_netuzem.setLabelFor(w_netuzem);
    l_stopa0.setLabelFor(w_nulaosn);
    l_stopa10.setLabelFor(w_t10osnov);
    l_stopa22.setLabelFor(w_cl15osnov);
    l_stopa23.setLabelFor(w_t23osnov);
    l_stopa25.setLabelFor(w_t25osnov);
    l_stopa5.setLabelFor(w_t5osnov);
    l_stopaKP.setLabelFor(w_kposnov);
    l_sifras.setLabelFor(w_sifras);
    l_rj.setLabelFor(w_rj);
    //
    ls_redni.setLabelFor(ws_redni);
    ls_broizv.setLabelFor(ws_broizv);
    ls_sifplac.setLabelFor(ws_sifplac);
    ls_datupl.setLabelFor(ws_datupl);
    ls_placeno.setLabelFor(ws_placeno);
    ls_iznosd.setLabelFor(ws_iznosd);
    ls_nazplac.setLabelFor(Csifplac);
    //
    // Tooltips:
    //
    w_brofak.setToolTipText(Fun.Convert("Broj fakture"));
    w_datfak.setToolTipText(Fun.Convert("Datum fakture"));
    w_sifpart.setToolTipText(Fun.Convert("[ifra partnera"));
    w_sifpor.setToolTipText(Fun.Convert("[ifra poreza"));
    w_opisfak.setToolTipText(Fun.Convert("Opis fakture"));
    w_dev.setToolTipText(Fun.Convert("[ifra devize"));
    w_sifras.setToolTipText(Fun.Convert("Shema knjiženja GK"));
    w_rj.setToolTipText(Fun.Convert("Rj"));
    Csifpart.setToolTipText(Fun.Convert("Izaberi partnera kome je prodana roba"));
    Csifpor.setToolTipText(Fun.Convert("Izaberi {ifru poreza"));
    Csifplac.setToolTipText(Fun.Convert("Izaberi vrstu pla}anja"));
    ws_redni.setToolTipText("Redni broj stavke");
    ws_broizv.setToolTipText("Broj izvoda");
    ws_sifplac.setToolTipText("Šifra plaćanja");
    ws_datupl.setToolTipText("Datum uplate");
    ws_placeno.setToolTipText("Plaćeni iznos");
    ws_iznosd.setToolTipText("Devizni iznos");
    //
    // Edit/enable
    //
    l_datfak.setDisplayedMnemonic('D');
    w_sifraoj.setEditable(false);
    w_nazivoj.setEditable(false);
    w_redbri.setEditable(false);
    w_brofak.setEditable(true);
    w_datfak.setEditable(true);
    w_datdvo.setEditable(true);
    w_opisfak.setEditable(true);
    w_sifpart.setEditable(true);
    w_pdvbroj.setEditable(false);

    w_sifpor.setEditable(true);
    w_iznos.setEditable(true);
    w_neoporez.setEditable(true);
    w_neizvoz.setEditable(true);
    w_neostalo.setEditable(true);
    w_nulaosn.setEditable(true);
    w_cl15osnov.setEditable(true);
    w_cl15porez.setEditable(true);
    w_kposnov.setEditable(true);
    w_kpporez.setEditable(true);
    w_t10osnov.setEditable(true);
    w_t10porez.setEditable(true);
    w_dev.setEditable(true);
    w_iznosd.setEditable(true);
    w_netuzem.setEditable(true);
    w_t23osnov.setEditable(true);
    w_t23porez.setEditable(true);
    w_t25osnov.setEditable(true);
    w_t25porez.setEditable(true);
    w_t5osnov.setEditable(true);
    w_t5porez.setEditable(true);
    w_placeno.setEditable(false);
    w_razlika.setEditable(false);

    w_sifraoj.setEnabled(false);
    w_nazivoj.setEnabled(false);
    w_redbri.setEnabled(false);
    //
    w_pdvbroj.setEnabled(false);
    //
    w_placeno.setEnabled(false);
    w_razlika.setEnabled(false);
    w_rj.setEnabled(true);
    w_sifras.setEnabled(true);

    //
    //
    w_sifraoj.setColumns(6);
    w_nazivoj.setColumns(20);
    w_redbri.setColumns(6);
    w_brofak.setColumns(6);
    w_datfak.setColumns(8);
    w_datdvo.setColumns(8);
    w_opisfak.setColumns(40);
    w_sifpart.setColumns(6);
    w_pdvbroj.setColumns(8);
    w_sifpor.setColumns(4);
    w_iznos.setColumns(8);
    w_neoporez.setColumns(8);
    w_neizvoz.setColumns(8);
    w_neostalo.setColumns(8);
    w_nulaosn.setColumns(8);
    w_cl15osnov.setColumns(8);
    w_cl15porez.setColumns(8);
    w_kposnov.setColumns(8);
    w_kpporez.setColumns(8);
    w_t10osnov.setColumns(8);
    w_t10porez.setColumns(8);
    w_placeno.setColumns(8);
    w_razlika.setColumns(8);
    w_dev.setColumns(3);
    w_iznosd.setColumns(8);
    w_netuzem.setColumns(8);
    w_t23osnov.setColumns(8);
    w_t23porez.setColumns(8);
    w_t25osnov.setColumns(8);
    w_t25porez.setColumns(8);
    w_t5osnov.setColumns(8);
    w_t5porez.setColumns(8);
    w_sifras.setColumns(4);
    w_rj.setColumns(4);
    //
    ws_redni.setColumns(3);
    ws_broizv.setColumns(4);
    ws_sifplac.setColumns(3);
    ws_datupl.setColumns(8);
    ws_placeno.setColumns(10);
    ws_iznosd.setColumns(10);
    //
    ws_redni.setEnabled(false);
    //
    //
    if (w_dali_ira_mp == 1) {
      w_neoporez.setEnabled(false);
      w_neizvoz.setEnabled(false);
      w_neostalo.setEnabled(false);
      w_cl15osnov.setEnabled(false);
      w_cl15porez.setEnabled(false);
      w_t10osnov.setEnabled(false);
      w_t10porez.setEnabled(false);
      w_placeno.setEnabled(false);
      w_razlika.setEnabled(false);
      w_dev.setEnabled(false);
      w_iznosd.setEnabled(false);
      w_netuzem.setEnabled(false);
      w_t23osnov.setEnabled(false);
      w_t23porez.setEnabled(false);
      w_t25osnov.setEnabled(false);
      w_t25porez.setEnabled(false);
      w_t5osnov.setEnabled(false);
      w_t5porez.setEnabled(false);
      w_specmp = 1;
    }
    //
    //
    w_redbri.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_brofak.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_sifpart.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_sifpor.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_iznos.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_neoporez.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_neizvoz.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_neostalo.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_nulaosn.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_cl15osnov.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_cl15porez.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_kposnov.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_kpporez.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_t10osnov.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_t10porez.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_dev.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_iznosd.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_netuzem.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_placeno.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_razlika.setHorizontalAlignment(JTextField.RIGHT); // desno
    //
    ws_redni.setHorizontalAlignment(JTextField.RIGHT); // desno
    ws_broizv.setHorizontalAlignment(JTextField.RIGHT); // desno
    ws_sifplac.setHorizontalAlignment(JTextField.RIGHT); // desno
    ws_placeno.setHorizontalAlignment(JTextField.RIGHT); // desno
    ws_iznosd.setHorizontalAlignment(JTextField.RIGHT); // desno
    //
    w_t23osnov.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_t23porez.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_t25osnov.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_t25porez.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_t5osnov.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_t5porez.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_sifras.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_rj.setHorizontalAlignment(JTextField.RIGHT); // desno
    w_sifraoj.setValue(new Integer(Integer.parseInt(w_trgovina)));

    try {
      // Slot 1 of tchk for this program gives the mode. A retail flag of 1 overrides it, so retail
      // always implies the K.P.-only check.
      w_specmp = read_chk(1);
      if (w_dali_ira_mp == 1)
        w_specmp = 1;
      // The org unit name is looked up at nivoorg 10. A missing row is reported both in the status
      // line and inside the name field, and clear_all repeats the same lookup.
      String sql = "select nazorgj "//
          + "  from  torgjed "//
          + "  where poduzece = " + w_poduzece.trim() //
          + "   and nivoorg = 10"
          + "   and siforgj = " + w_trgovina.trim();
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        w_nazivoj.setValue(rs.getString(1));
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Ne postoji Oj sa {ifrom " + w_trgovina.trim() + " !"));
        w_nazivoj.setValue(Fun.Convert("Ne postoji Oj sa {ifrom " + w_trgovina.trim() + " !"));
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    //
    // Ako u parametrima dođe redbr. dokumenta, odmah pročitati glavu fakture
    //
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // A nonzero redbri argument loads the header now, so w_broobr, w_autosk and w_rjeseno are
    // known before the locking logic further down runs.
    try {
      i_redbri_param = Integer.parseInt(w_redbri_param);
    } catch (Exception e) {
      i_redbri_param = 0;
    }
    if (i_redbri_param != 0) {
      insert_redbri = i_redbri_param;
      citaj_fakturu_glavu();
    }

    //
    // Na gubitak fokusa, provjerimo da li su svi iznosi ok
    //
    FocusAdapter pi = new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        if (w_specmp == 0)
          provjeri_iznose();
      }
    };
    w_iznos.addFocusListener(pi);
    w_neoporez.addFocusListener(pi);
    w_neizvoz.addFocusListener(pi);
    w_neostalo.addFocusListener(pi);
    w_nulaosn.addFocusListener(pi);
    w_cl15osnov.addFocusListener(pi);
    w_cl15porez.addFocusListener(pi);
    w_kposnov.addFocusListener(pi);
    w_kpporez.addFocusListener(pi);
    w_t10osnov.addFocusListener(pi);
    w_t10porez.addFocusListener(pi);
    w_netuzem.addFocusListener(pi);
    w_t23osnov.addFocusListener(pi);
    w_t23porez.addFocusListener(pi);
    w_t25osnov.addFocusListener(pi);
    w_t25porez.addFocusListener(pi);
    w_t5osnov.addFocusListener(pi);
    w_t5porez.addFocusListener(pi);

    //
    // Na gubitak fokusa, provjeri stopu poreza
    //
    w_sifpor.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        ctrl_por();
      }
    });
    //
    Csifpor.getComponent(0).addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        ctrl_por();
      }
    });

    //
    // Automatski klik na OK nakon unosa deviznog iznosa uplate
    //
    ws_iznosd.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            b_izstavke = true;
            wok.doClick();
          }
        });
      }
    });
    //
    JPanel textControlsPane = new JPanel();
    final JSeparator linija = new JSeparator();
    final JSeparator linija1 = new JSeparator();
    final JButton wbrisifak = new JButton("Nova faktura");
    final JButton wbrisanje = new JButton("Brisanje");
    final JButton whelp = new JButton("Pomoć");
    final JButton wizlaz = new JButton("Izlaz");
    final JButton wdirekt = new JButton("Faktura");
    //
    wbrisifak.setMnemonic(KeyEvent.VK_A);
    wok.setMnemonic(KeyEvent.VK_O);
    wnovi.setMnemonic(KeyEvent.VK_N);
    wbrisanje.setMnemonic(KeyEvent.VK_B);
    wispravak.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_Z);
    wreseno.setMnemonic(KeyEvent.VK_R);
    wdirekt.setMnemonic(KeyEvent.VK_F);

    //
    // Gumbi
    //
    wreseno.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          if (i_redbri_param == 0 && insert_redbri == 0) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Faktura jo{ nije snimljena!"));
            return;
          }
          // Marking needs confirmation when the paid sum misses the total by a cent or more. For
          // example, a total of 100.00 against 60.00 paid asks first, while 100.00 against 100.00
          // marks directly.
          if (w_rjeseno != 8) {
            if ((Math.abs(d_iznos - d_placeno)) >= 0.01)
              if (!Fun.DaNeDialog(f1, Fun.Convert("Faktura nije do kraja pla}ena !\nSvejedno ozna~iti kao rije{enu?")))
                return;
            if (OznaciRijeseno(true)) {
              protect_rjeseno(false);
              wreseno.setText("Otvori");
              poruka.setForeground(Color.green);
              poruka.setText(Fun.Convert("Faktura ozna~ena"));
            }
          } else {
            if (Fun.DaNeDialog(f1, Fun.Convert("Faktura zatvorena, `elite li je ponovno otvoriti?"))) {
              if (OznaciRijeseno(false)) {
                protect_rjeseno(true);
                wreseno.setText(Fun.Convert("Rije{eno"));
                poruka.setForeground(Color.green);
                poruka.setText(Fun.Convert("Faktura otvorena"));
              }
            }
            return;
          }
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });
    //
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        if (ctrl_all()) {
          pom1 = w_sifras.getText();
          // For an already saved invoice with posting scheme 9999, Vp81p01_20 is called with its
          // redbri before saving. For a new invoice, insert_glava makes this call once the counter
          // has given the number.
          if (Integer.parseInt(pom1) == 9999) {
            if (pom_redbru != "") {
              Call_Vp81p01_20(pom_redbru);
            }
          }

          try {
            // The header is written only while its date field is editable, that is for a new or
            // unlocked invoice, and not while it is marked solved. In normal mode protect_glava
            // then makes later clicks go straight to the payment step.
            if (w_datfak.isEditable() && w_rjeseno != 8) {
              if (insert_glava()) {
                if (w_specmp == 0)
                  protect_glava();
                parent.pomrefresh();
              }
            }
            // insert_all stores the pending payment, if any, and recomputes the paid amount and
            // the difference. The table is then reloaded and the payment line cleared for the next
            // entry.
            if (insert_all()) {
              citaj_fakturu_stavke();
              wnovi.doClick();
            }
          } catch (Exception sqle) {
            try {
              System.out.println("rollback");
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              Fun.ErrDialog(null, sqle.getLocalizedMessage());
            } catch (Exception e1) {
            }
          }
        }
      }
    });
    //
    wnovi.addActionListener(new ActionListener() {
      // Clears the payment fields and proposes the next redni, which is the largest for this
      // invoice plus one. Focus moves to the statement field after the event completes.
      public void actionPerformed(ActionEvent e) {
        // Pozicioniraj se na unos stavke
        clear_data();
        ws_redni.setValue(new Integer(GetNRedni()));
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            ws_broizv.requestFocusInWindow();
          } // run()
        } // Runnable ()
        );
      }
    });
    //
    wispravak.addActionListener(new ActionListener() {
      // A row with redni 0 is one of the blank padding rows and is refused. Otherwise the payment
      // is loaded into the entry fields; saving it later updates the same row, because
      // dodaj_stavku matches existing rows by redni.
      public void actionPerformed(ActionEvent e) {
        try {
          int yk = jt.getSelectedRow();
          if (yk > -1) { // nije headline
            String redni = jt.getValueAt(yk, 0).toString().trim();
            String izvod = jt.getValueAt(yk, 1).toString().trim();
            if (Fun.Str2Int(redni) == 0) {
              poruka.setForeground(Color.red);
              poruka.setText("E ne može :)");
            } else {
              CitajUplatu(izvod, redni);
            }
            jt.clearSelection();
            ws_broizv.requestFocusInWindow();
            poruka.setText("");
          } else {
            poruka.setForeground(Color.red);
            poruka.setText("Selektiraj stavku za ispravak");
          }
        } catch (Exception ep) {
          ep.printStackTrace();
          Fun.ErrDialog(f1, ep.getMessage());
        }
      }
    });
    //
    wrenum.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          renum();
        } catch (Exception ep) {
          ep.printStackTrace();
          Fun.ErrDialog(f1, ep.getMessage());
        }
      }
    });
//
    wbrisanje.addActionListener(new ActionListener() {
      // Deletes the selected payment and renumbers the later ones in the same statement. It then
      // reloads the table and opens a fresh payment line.
      public void actionPerformed(ActionEvent e) {
        try {
          int yk = jt.getSelectedRow();
          if (yk > -1) { // nije headline
            String redni = jt.getValueAt(yk, 0).toString().trim();
            String izvod = jt.getValueAt(yk, 1).toString().trim();
            if (Fun.Str2Int(redni) == 0) {
              poruka.setForeground(Color.red);
              poruka.setText("E ne može :)");
            } else {
              BrisiUplatu(izvod, redni);
              citaj_fakturu_stavke();
              jt.clearSelection();
              wnovi.doClick();
            }
          } else {
            poruka.setForeground(Color.red);
            poruka.setText("Selektiraj stavku za brisanje");
          }
        } catch (Exception ep) {
          ep.printStackTrace();
          Fun.ErrDialog(f1, ep.getMessage());
        }
      }
    });
    // Resets the header state flags, the amount fields and the button text, so the next OK inserts
    // a new header through the counter.
    wbrisifak.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        w_akcija = "I";
        f1.setTitle("Unos dokumenta u knjigu izlaznih računa");
        w_broobr = 0;
        w_rjeseno = 0;
        w_autosk = 0;
        // Runs after w_broobr and w_autosk are cleared, so the guard in protect_rjeseno lets it
        // re-enable the amount fields.
        protect_rjeseno(true);
        clear_all();
        b_izstavke = false;
        insert_redbri = 0;
        //
        old_placeno = 0;
        new_placeno = 0;
        d_placeno = 0;
        d_razlika = 0;
        d_iznos = 0;
        d_neoporez = 0;
        d_neizvoz = 0;
        d_neostalo = 0;
        d_nulaosn = 0;
        d_cl15osnov = 0;
        d_cl15porez = 0;
        d_kposnov = 0;
        d_kpporez = 0;
        d_t10osnov = 0;
        d_t10porez = 0;
        d_iznosd = 0;
        d_netuzem = 0;
        d_t23osnov = 0;
        d_t23porez = 0;
        d_t25osnov = 0;
        d_t25porez = 0;
        d_t5osnov = 0;
        d_t5porez = 0;
        od_iznos = 0;
        od_neoporez = 0;
        od_neizvoz = 0;
        od_neostalo = 0;
        od_nulaosn = 0;
        od_cl15osnov = 0;
        od_cl15porez = 0;
        od_kposnov = 0;
        od_kpporez = 0;
        od_t10osnov = 0;
        od_iznosd = 0;
        od_netuzem = 0;
        od_t23osnov = 0;
        od_t23porez = 0;
        od_t25osnov = 0;
        od_t25porez = 0;
        od_t5osnov = 0;
        od_t5porez = 0;
        //
        wreseno.setText(Fun.Convert("Rije{eno"));
        //
        w_redbri.setEditable(true);
        w_brofak.setEditable(true);
        w_datfak.setEditable(true);
        w_datdvo.setEditable(true);
        w_opisfak.setEditable(true);
        w_sifpart.setEditable(true);

        w_brofak.setEnabled(true);
        w_datfak.setEnabled(true);
        w_datdvo.setEnabled(true);
        w_opisfak.setEnabled(true);
        w_sifpart.setEnabled(true);

        //
        werrmsg = " ";
        poruka.setForeground(Color.green);
        poruka.setText(werrmsg);
      }
    });
    //
    whelp.addActionListener(new ActionListener() {
      // Opens the PDF named after w_prghelp in the configured help directory through Fun.run.
      public void actionPerformed(ActionEvent ev) {
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    //
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        f1.setVisible(false);
        f1.dispose();
      }
    });
    //
    wdirekt.addActionListener(new ActionListener() {
      // Opens the Vp81p01_4 dialog, which closes this window and reopens it for another invoice
      // chosen by its number.
      public void actionPerformed(ActionEvent e) {
        JDialog frame = new Vp81p01_4(f1args, parent, f1);
        frame.setSize(200, 120);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
      }
    });
    //
    // podizloga sa porukom
    //
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(720, 20));
    //
    // Tablica
    //
    stats = getFileStats();
    // Cells are read-only; payments are edited only through the entry fields.
    jt = new JTable(stats, titles) {
      public boolean isCellEditable(int rowIndex, int mColIndex) {
        return false;
      }
    };
    // A double click runs Ispravak for the row under the selection.
    jt.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() > 1) {
          poruka.setText(" ");
          wispravak.doClick();
        }
      } // end mouseClicked
    });
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setRowSelectionAllowed(true);
    jt.setColumnSelectionAllowed(false);
    //
    Font pomfont = new Font("Dialog", Font.BOLD, 12);
    jt.getTableHeader().setFont(pomfont);
    //
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration columns = jt.getColumnModel().getColumns();
    while (columns.hasMoreElements()) {
      ((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
    }
    //
    jt.getColumnModel().getColumn(0).setPreferredWidth(60);
    jt.getColumnModel().getColumn(1).setPreferredWidth(60);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(210);
    jt.getColumnModel().getColumn(4).setPreferredWidth(100);
    jt.getColumnModel().getColumn(5).setPreferredWidth(130);
    jt.getColumnModel().getColumn(6).setPreferredWidth(130);
    //
    DefaultTableCellRenderer desnoba = new DefaultTableCellRenderer();
    desnoba.setHorizontalAlignment(SwingConstants.RIGHT);
    DefaultTableCellRenderer levoba = new DefaultTableCellRenderer();
    levoba.setHorizontalAlignment(SwingConstants.LEFT);
    //
    TableColumn col1 = jt.getColumnModel().getColumn(0);
    col1.setCellRenderer(desnoba);
    TableColumn col2 = jt.getColumnModel().getColumn(1);
    col2.setCellRenderer(desnoba);
    TableColumn col3 = jt.getColumnModel().getColumn(2);
    col3.setCellRenderer(desnoba);
    //
    TableColumn col4 = jt.getColumnModel().getColumn(3);
    col4.setCellRenderer(levoba);
    //
    TableColumn col5 = jt.getColumnModel().getColumn(4);
    // The date column holds null in fresh rows and empty strings after clear_all; DateRenderer
    // shows both as blank.
    col5.setCellRenderer(new DateRenderer());
    TableColumn col6 = jt.getColumnModel().getColumn(5);
    col6.setCellRenderer(new DecimalRenderer(kune));
    TableColumn col7 = jt.getColumnModel().getColumn(6);
    col7.setCellRenderer(new DecimalRenderer(kune));
    //
    // ako je zadan redni broj fakture, učitaj uplate
    //
    if (i_redbri_param != 0)
      citaj_fakturu_stavke();
    //
    JScrollPane jsp = new JScrollPane(jt);
    //
    // Ako je fakt vec obradjena, ne aa ispravljati
    //
    if (w_broobr != 0 || w_autosk != 0 && w_dali_ispravak_sk == 0) {
      protect_glava();
      String mchunk = "već prošla obradu poreza";
      if (w_autosk != 0)
        mchunk = "prebačena u saldakonte";
      // A solved invoice is described as unchangeable; otherwise the message says that payments
      // can still be changed.
      if (w_rjeseno != 0)
        werrmsg = "Faktura je " + mchunk + " i ne može se mijenjati!";
      else
        werrmsg = "Faktura je " + mchunk + ", mogu se mijenjati samo stavke.";
      poruka.setForeground(Color.red);
      poruka.setText(werrmsg);
      //
      try {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            ws_broizv.requestFocus();
          } // run()
        } // Runnable ()
        );
      } catch (Exception e1) {
      }
      ;
    }
    ;
    //
    // Auto riješeno
    //
    if (w_rjeseno != 0) {
      protect_rjeseno(false);
      wreseno.setText("Otvori");
    }
    //
    // Layout
    //
    String cons[] = { //
        "l_sifraoj.top=form.top+20",//
        "l_sifraoj.left=form.left+20",//
        "w_sifraoj.vcenter=l_sifraoj.vcenter",//
        "w_sifraoj.left=w_sifpart.left",//
        "w_nazivoj.vcenter=l_sifraoj.vcenter",//
        "w_nazivoj.left=w_sifraoj.right+8",//
        "w_nazivoj.right=form.hcenter",//
        "l_redbri.vcenter=l_sifraoj.vcenter",//
        "l_redbri.left=form.hcenter+20",//
        "w_redbri.vcenter=l_redbri.vcenter",//
        "w_redbri.left=w_datdvo.left",//
        "l_brofak.top=l_sifraoj.bottom+10",//
        "l_brofak.left=l_sifraoj.left",//
        "w_brofak.vcenter=l_brofak.vcenter",//
        "w_brofak.left=w_sifraoj.left",//
        "l_datfak.vcenter=l_brofak.vcenter",//
        "l_datfak.left=w_nazivoj.left",//
        "w_datfak.vcenter=l_datfak.vcenter",//
        "w_datfak.left=l_datfak.right+8",//
        "l_datdvo.vcenter=l_brofak.vcenter",//
        "l_datdvo.left=l_redbri.left",//
        "w_datdvo.vcenter=l_datdvo.vcenter",//
        "w_datdvo.left=l_datdvo.right+8",//
        //
        "wbrisifak.top=w_redbri.top",//
        "wbrisifak.bottom=w_datdvo.bottom",//
        "wbrisifak.left=w_datdvo.right+8",//
        "wbrisifak.right=w_opisfak.right",//
        //
        "l_opisfak.top=l_brofak.bottom+10",//
        "l_opisfak.left=l_sifraoj.left",//
        "w_opisfak.vcenter=l_opisfak.vcenter",//
        "w_opisfak.left=w_sifraoj.left",//
        "w_opisfak.right=form.right-20",//
        "l_sifpart.top=l_opisfak.bottom+10",//
        "l_sifpart.left=l_sifraoj.left",//
        "w_sifpart.vcenter=l_sifpart.vcenter",//
        "w_sifpart.left=l_sifpart.right+8",//
        "Csifpart.vcenter=l_sifpart.vcenter",//
        "Csifpart.left=w_sifpart.right+8",//
        "Csifpart.right=w_nazivoj.right",//
        "l_sifpor.vcenter=l_sifpart.vcenter",//
        "l_sifpor.left=l_redbri.left",//
        "w_sifpor.vcenter=l_sifpor.vcenter",//
        "w_sifpor.left=l_sifpor.right+8",//
        "Csifpor.vcenter=l_sifpor.vcenter",//
        "Csifpor.left=w_sifpor.right+8",//
        "Csifpor.right=form.right-20",//
        //
        "l_stopa.top=l_sifpart.bottom+10",//
        "l_stopa.left=w_nulaosn.left-60",//
        "l_osnovica.vcenter=l_stopa.vcenter",//
        "l_osnovica.right=w_nulaosn.right",//
        "l_porez.vcenter=l_stopa.vcenter",//
        "l_porez.right=w_t10porez.right",//
        //
        "l_iznos.top=l_stopa.bottom+10",//
        "l_iznos.left=l_sifraoj.left",//
        "w_iznos.vcenter=l_iznos.vcenter",//
        "w_iznos.left=w_netuzem.left",//
        "w_iznos.right=form.right/3",//
        "l_stopa0.vcenter=l_iznos.vcenter",//
        "l_stopa0.left=l_stopa.left",//
        "w_nulaosn.vcenter=l_iznos.vcenter",//
        "w_nulaosn.left=w_iznos.right+80",//
        "w_nulaosn.right=form.right*2/3",//
        //
        "l_placeno.top=l_iznos.bottom+10",//
        "l_placeno.left=l_iznos.left",//
        "w_placeno.vcenter=l_placeno.vcenter",//
        "w_placeno.left=w_iznos.left",//
        "w_placeno.right=w_iznos.right",//
        "l_stopa5.vcenter=l_placeno.vcenter",//
        "l_stopa5.left=l_stopa.left",//
        "w_t5osnov.vcenter=l_placeno.vcenter",//
        "w_t5osnov.left=w_nulaosn.left",//
        "w_t5osnov.right=w_nulaosn.right",//
        "w_t5porez.vcenter=l_placeno.vcenter",//
        "w_t5porez.left=w_t5osnov.right+20",//
        "w_t5porez.right=form.right-20",//

        //
        "l_razlika.top=l_placeno.bottom+10",//
        "l_razlika.left=l_iznos.left",//
        "w_razlika.vcenter=l_razlika.vcenter",//
        "w_razlika.left=w_iznos.left",//
        "w_razlika.right=w_iznos.right",//
        "l_stopa10.vcenter=l_razlika.vcenter",//
        "l_stopa10.left=l_stopa.left",//
        "w_t10osnov.vcenter=l_razlika.vcenter",//
        "w_t10osnov.left=w_nulaosn.left",//
        "w_t10osnov.right=w_nulaosn.right",//
        "w_t10porez.vcenter=l_razlika.vcenter",//
        "w_t10porez.left=w_t10osnov.right+20",//
        "w_t10porez.right=form.right-20",//

        //
        "l_neoporez.top=l_razlika.bottom+10",//
        "l_neoporez.left=l_iznos.left",//
        "w_neoporez.vcenter=l_neoporez.vcenter",//
        "w_neoporez.left=w_iznos.left",//
        "w_neoporez.right=w_iznos.right",//
        "l_stopa22.vcenter=l_neoporez.vcenter",//
        "l_stopa22.left=l_stopa.left",//
        "w_cl15osnov.vcenter=l_neoporez.vcenter",//
        "w_cl15osnov.left=w_t10osnov.left",//
        "w_cl15osnov.right=w_t10osnov.right",//
        "w_cl15porez.vcenter=l_neoporez.vcenter",//
        "w_cl15porez.left=w_t10porez.left",//
        "w_cl15porez.right=w_t10porez.right",//
        //
        "l_neizvoz.top=l_neoporez.bottom+10",//
        "l_neizvoz.left=l_iznos.left",//
        "w_neizvoz.vcenter=l_neizvoz.vcenter",//
        "w_neizvoz.left=w_iznos.left",//
        "w_neizvoz.right=w_iznos.right",//
        "l_stopa23.vcenter=l_neizvoz.vcenter",//
        "l_stopa23.left=l_stopa.left",//
        "w_t23osnov.vcenter=l_neizvoz.vcenter",//
        "w_t23osnov.left=w_t10osnov.left",//
        "w_t23osnov.right=w_t10osnov.right",//
        "w_t23porez.vcenter=l_neizvoz.vcenter",//
        "w_t23porez.left=w_t10porez.left",//
        "w_t23porez.right=w_t10porez.right",//
        //
        "l_neostalo.top=l_neizvoz.bottom+10",//
        "l_neostalo.left=l_iznos.left",//
        "w_neostalo.vcenter=l_neostalo.vcenter",//
        "w_neostalo.left=w_iznos.left",//
        "w_neostalo.right=w_iznos.right",//
        "l_stopa25.vcenter=l_neostalo.vcenter",//
        "l_stopa25.left=l_stopa.left",//
        "w_t25osnov.vcenter=l_neostalo.vcenter",//
        "w_t25osnov.left=w_t10osnov.left",//
        "w_t25osnov.right=w_t10osnov.right",//
        "w_t25porez.vcenter=l_neostalo.vcenter",//
        "w_t25porez.left=w_t10porez.left",//
        "w_t25porez.right=w_t10porez.right",//
        //
        "l_netuzem.top=l_neostalo.bottom+10",//
        "l_netuzem.left=l_iznos.left",//
        "w_netuzem.vcenter=l_netuzem.vcenter",//
        "w_netuzem.left=l_netuzem.right+8",//
        "w_netuzem.right=w_iznos.right",//
        "l_stopaKP.vcenter=l_netuzem.vcenter",//
        "l_stopaKP.left=l_stopa.left",//
        "w_kposnov.vcenter=l_netuzem.vcenter",//
        "w_kposnov.left=w_t10osnov.left",//
        "w_kposnov.right=w_t10osnov.right",//
        "w_kpporez.vcenter=l_netuzem.vcenter",//
        "w_kpporez.left=w_t10porez.left",//
        "w_kpporez.right=w_t10porez.right",//
        //
        "l_dev.top=l_netuzem.bottom+10",//
        "l_dev.left=l_iznos.left",//
        "w_dev.vcenter=l_dev.vcenter",//
        "w_dev.left=w_iznos.left",//
        "w_dev.right=w_iznos.right",//
        "Cdev.vcenter=l_dev.vcenter",//
        "Cdev.left=l_stopa.left",//
        "Cdev.right=w_t10osnov.right",//
        "l_iznosd.vcenter=l_dev.vcenter",//
        "l_iznosd.left=Csifpor.left",//
        "w_iznosd.vcenter=l_dev.vcenter",//
        "w_iznosd.left=l_iznosd.right+8",//
        "w_iznosd.right=Csifpor.right",//
        "l_iznosd.vcenter=l_dev.vcenter",//
        //
        "l_sifras.top=l_dev.bottom+10",//
        "l_sifras.left=l_iznos.left",//
        "w_sifras.vcenter=l_sifras.vcenter",//
        "w_sifras.left=w_iznos.left",//
        "w_sifras.right=w_iznos.right",//
        "Cshema.vcenter=l_sifras.vcenter",//
        "Cshema.left=l_stopa.left",//
        "Cshema.right=w_t10osnov.right",//
        //
        "l_rj.top=l_sifras.bottom+10",//
        "l_rj.left=l_iznos.left",//
        "w_rj.vcenter=l_rj.vcenter",//
        "w_rj.left=w_iznos.left",//
        "w_rj.right=w_iznos.right",//
        "Corgjed.vcenter=l_rj.vcenter",//
        "Corgjed.left=l_stopa.left",//
        "Corgjed.right=w_t10osnov.right",//
        //
        "linija.top=Corgjed.bottom+4",//
        "linija.left=form.left+20",//
        "linija.right=form.right-20",//
        //
        "ls_redni.top=linija.bottom+2",//
        "ls_redni.right=ws_redni.right",//
        "ls_broizv.top=ls_redni.top",//
        "ls_broizv.right=ws_broizv.right",//
        "ls_sifplac.top=ls_redni.top",//
        "ls_sifplac.right=ws_sifplac.right",//
        "ls_nazplac.top=ls_redni.top",//
        "ls_nazplac.left=Csifplac.left",//
        "ls_datupl.top=ls_redni.top",//
        "ls_datupl.left=ws_datupl.left",//
        "ls_placeno.top=ls_redni.top",//
        "ls_placeno.right=ws_placeno.right",//
        "ls_iznosd.top=ls_redni.top",//
        "ls_iznosd.right=ws_iznosd.right",//
        //
        "ws_redni.top=ls_redni.bottom+8",//
        "ws_redni.left=form.left+20",//
        "ws_broizv.vcenter=ws_redni.vcenter",//
        "ws_broizv.left=ws_redni.right+4",//
        "ws_sifplac.vcenter=ws_redni.vcenter",//
        "ws_sifplac.left=ws_broizv.right+4",//
        "Csifplac.vcenter=ws_redni.vcenter",//
        "Csifplac.left=ws_sifplac.right+4",//
        "Csifplac.right=ws_datupl.left-4",//
        "ws_datupl.vcenter=ws_redni.vcenter",//
        "ws_datupl.right=ws_placeno.left-4",//
        "ws_placeno.vcenter=ws_redni.vcenter",//
        "ws_placeno.right=ws_iznosd.left-4",//
        "ws_iznosd.vcenter=ws_redni.vcenter",//
        "ws_iznosd.right=form.right-20",//
        //
        "linija1.top=Csifplac.bottom+4",//
        "linija1.left=form.left+20",//
        "linija1.right=form.right-20",//
        //
        "por.top=linija1.bottom+4", //
        "por.hcenter=form.hcenter", //
        //
        "wok.top=wispravak.top", //
        "wok.right=wnovi.left-4", //
        //
        "wnovi.top=wispravak.top", //
        "wnovi.right=wispravak.left-4", //
        //
        "wispravak.top=wbrisanje.top", //
        "wispravak.right=wbrisanje.left-4", //
        //
        "wbrisanje.top=por.bottom+4", //
        "wbrisanje.right=form.hcenter-10", //
        //
        "wreseno.top=wispravak.top", //
        "wreseno.left=wbrisanje.right+4", //
        //
        "whelp.top=wispravak.top", //
        "whelp.left=wreseno.right+4", //
        //
        "wizlaz.top=wispravak.top", //
        "wizlaz.left=whelp.right+4", //
        //
        "wdirekt.top=wispravak.top", //
        "wdirekt.left=wizlaz.right+4", //
        //
        "wrenum.top=wispravak.top", //
        "wrenum.left=wdirekt.right+4", //
        //
        "jsp.top=wizlaz.bottom+4", //
        "jsp.left=form.left", //
        "jsp.right=form.right", //
        "jsp.bottom=form.bottom",//
    };
    // The layout resolves the string constraints once the components have been added under their
    // names.
    XmFormLayout mfm = new XmFormLayout(cons);
    //
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(800, 600));
    //
    textControlsPane.add("l_sifraoj", l_sifraoj);
    textControlsPane.add("l_redbri", l_redbri);
    textControlsPane.add("l_brofak", l_brofak);
    textControlsPane.add("l_datfak", l_datfak);
    textControlsPane.add("l_datdvo", l_datdvo);
    textControlsPane.add("l_opisfak", l_opisfak);
    textControlsPane.add("l_sifpart", l_sifpart);
    textControlsPane.add("l_sifpor", l_sifpor);
    textControlsPane.add("l_iznos", l_iznos);
    textControlsPane.add("l_neoporez", l_neoporez);
    textControlsPane.add("l_neizvoz", l_neizvoz);
    textControlsPane.add("l_neostalo", l_neostalo);
    textControlsPane.add("l_stopa", l_stopa);
    textControlsPane.add("l_osnovica", l_osnovica);
    textControlsPane.add("l_porez", l_porez);
    textControlsPane.add("l_stopa0", l_stopa0);
    textControlsPane.add("l_stopa5", l_stopa5);
    textControlsPane.add("l_stopa10", l_stopa10);
    textControlsPane.add("l_stopa22", l_stopa22);
    textControlsPane.add("l_stopa23", l_stopa23);
    textControlsPane.add("l_stopa25", l_stopa25);
    textControlsPane.add("l_stopaKP", l_stopaKP);
    textControlsPane.add("l_dev", l_dev);
    textControlsPane.add("l_iznosd", l_iznosd);
    textControlsPane.add("l_netuzem", l_netuzem);
    textControlsPane.add("l_placeno", l_placeno);
    textControlsPane.add("l_razlika", l_razlika);
    //
    textControlsPane.add("ls_redni", ls_redni);
    textControlsPane.add("ls_broizv", ls_broizv);
    textControlsPane.add("ls_sifplac", ls_sifplac);
    textControlsPane.add("ls_nazplac", ls_nazplac);
    textControlsPane.add("ls_datupl", ls_datupl);
    textControlsPane.add("ls_placeno", ls_placeno);
    textControlsPane.add("ls_iznosd", ls_iznosd);
    //
    textControlsPane.add("l_rj", l_rj);
    textControlsPane.add("l_sifras", l_sifras);
    //
    textControlsPane.add("linija", linija);
    textControlsPane.add("linija1", linija1);
    //
    textControlsPane.add("w_sifraoj", w_sifraoj);
    textControlsPane.add("w_nazivoj", w_nazivoj);
    textControlsPane.add("w_redbri", w_redbri);
    textControlsPane.add("w_brofak", w_brofak);
    textControlsPane.add("w_datfak", w_datfak);
    textControlsPane.add("w_datdvo", w_datdvo);
    textControlsPane.add("w_opisfak", w_opisfak);
    textControlsPane.add("w_sifpart", w_sifpart);
    textControlsPane.add("w_sifpor", w_sifpor);
    textControlsPane.add("w_iznos", w_iznos);
    textControlsPane.add("w_neoporez", w_neoporez);
    textControlsPane.add("w_neizvoz", w_neizvoz);
    textControlsPane.add("w_neostalo", w_neostalo);
    textControlsPane.add("w_nulaosn", w_nulaosn);
    textControlsPane.add("w_cl15osnov", w_cl15osnov);
    textControlsPane.add("w_cl15porez", w_cl15porez);
    textControlsPane.add("w_kposnov", w_kposnov);
    textControlsPane.add("w_kpporez", w_kpporez);
    textControlsPane.add("w_t5osnov", w_t5osnov);
    textControlsPane.add("w_t5porez", w_t5porez);
    textControlsPane.add("w_t10osnov", w_t10osnov);
    textControlsPane.add("w_t10porez", w_t10porez);
    textControlsPane.add("w_t23osnov", w_t23osnov);
    textControlsPane.add("w_t23porez", w_t23porez);
    textControlsPane.add("w_t25osnov", w_t25osnov);
    textControlsPane.add("w_t25porez", w_t25porez);
    textControlsPane.add("w_dev", w_dev);
    textControlsPane.add("w_iznosd", w_iznosd);
    textControlsPane.add("w_netuzem", w_netuzem);
    textControlsPane.add("w_placeno", w_placeno);
    textControlsPane.add("w_razlika", w_razlika);
    //
    textControlsPane.add("ws_redni", ws_redni);
    textControlsPane.add("ws_broizv", ws_broizv);
    textControlsPane.add("ws_sifplac", ws_sifplac);
    textControlsPane.add("ws_datupl", ws_datupl);
    textControlsPane.add("ws_placeno", ws_placeno);
    textControlsPane.add("ws_iznosd", ws_iznosd);
    //
    textControlsPane.add("w_rj", w_rj);
    textControlsPane.add("w_sifras", w_sifras);
    //
    textControlsPane.add("Csifpart", Csifpart);
    textControlsPane.add("Csifpor", Csifpor);
    textControlsPane.add("Csifplac", Csifplac);
    textControlsPane.add("Cdev", Cdev);
    textControlsPane.add("Corgjed", Corgjed);
    textControlsPane.add("Cshema", Cshema);
    //
    textControlsPane.add("jsp", jsp);
    //
    textControlsPane.add("por", por);
    //
    textControlsPane.add("wbrisifak", wbrisifak);
    textControlsPane.add("wok", wok);
    textControlsPane.add("wnovi", wnovi);
    textControlsPane.add("wispravak", wispravak);
    textControlsPane.add("wbrisanje", wbrisanje);
    textControlsPane.add("wreseno", wreseno);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("wdirekt", wdirekt);
    textControlsPane.add("wrenum", wrenum);

    //
    this.setContentPane(textControlsPane);
    //
    Fun.center(this);
    //
    // kad je sve postavljeno, uzmemo sljedeci INSERT_REDNI

    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        ws_redni.setValue(new Integer(GetNRedni()));
        if (w_brofak.isEditable())
          w_brofak.requestFocus();
      } // run()
    } // Runnable ()
    );
  }

  /**
   * Loads the header for insert_redbri, with the partner and tax names joined in. It fills the
   * fields and copies every amount into both d_ and od_, so the first check sees no changed base
   * and keeps the stored taxes. The state columns fall back to 0 when they cannot be read, and
   * ctrl_por then sets the rate for the loaded date and code. The method always returns true; a
   * missing row is only reported.
   */
  private boolean citaj_fakturu_glavu() {
    try {
      //
      String sql = "select t1.*, t2.nazpart1, t3.nazpor "//
          + " from tira t1 left join  tpartner t2 on "//
          + "             t2.poduzece=t1.poduzece and "//
          + "              t2.sifpart =t1.sifpart  "//
          + " "//
          + "                    left join tporez t3 on "//
          + "               t3.poduzece=t1.poduzece and "//
          + "             t3.sifpor  =t1.sifpor  "//
          + " "//
          + " where t1.poduzece    = " + w_poduzece.trim() //
          + " and   t1.oj          = " + w_trgovina.trim() //
          + " and   t1.godina      = " + w_godina //
          + " and   t1.redbri      = " + insert_redbri;
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        w_redbri.setValue(new Integer(Fun.myGetInt(rs, "redbri")));
        w_brofak.setValue(new Integer(Fun.myGetInt(rs, "brofak")));
        try {
          w_datfak.setValue(rs.getDate("datfak"));
        } catch (Exception sqlf) {
          w_datfak.setValue(new Date());
        }
        try {
          w_datdvo.setValue(rs.getDate("datdvo"));
        } catch (Exception sqlf) {
          w_datdvo.setValue(new Date());
        }
        w_opisfak.setValue(new String(Fun.myGetString(rs, "opisfak").trim()));
        // sifpart is read as a string and parsed, so a null value throws and falls into the outer
        // catch, leaving the remaining fields unchanged.
        w_sifpart.setValue(new Integer(rs.getString("sifpart")));
        w_pdvbroj.setValue(new String(Fun.myGetString(rs, "maticni").trim()));
        w_sifpor.setValue(new Integer(Fun.myGetInt(rs, "sifpor")));
        w_rj.setValue(new Integer(Fun.myGetInt(rs, "rj")));
        w_sifras.setValue(new Integer(Fun.myGetInt(rs, "sifras")));
        //
        d_iznos = rs.getDouble("iznos");
        d_neoporez = rs.getDouble("neoporez");
        d_neizvoz = rs.getDouble("neizvoz");
        d_neostalo = rs.getDouble("neostalo");
        d_nulaosn = rs.getDouble("nulaosn");
        d_cl15osnov = rs.getDouble("cl15osnov");
        d_t23osnov = rs.getDouble("t23osnov");
        d_t25osnov = rs.getDouble("t25osnov");
        d_cl15porez = rs.getDouble("cl15porez");
        d_t23porez = rs.getDouble("t23porez");
        d_t25porez = rs.getDouble("t25porez");
        d_kposnov = rs.getDouble("kposnov");
        d_kpporez = rs.getDouble("kpporez");
        d_t10osnov = rs.getDouble("t10osnov");
        d_t10porez = rs.getDouble("t10porez");
        d_t5osnov = rs.getDouble("t5osnov");
        d_t5porez = rs.getDouble("t5porez");
        //
        w_dev.setValue(new Integer(rs.getInt("dev")));
        d_iznosd = rs.getDouble("iznosd");
        d_netuzem = rs.getDouble("netuzem");
        //
        od_iznos = d_iznos;
        od_neoporez = d_neoporez;
        od_neizvoz = d_neizvoz;
        od_neostalo = d_neostalo;
        od_nulaosn = d_nulaosn;
        od_cl15osnov = d_cl15osnov;
        od_cl15porez = d_cl15porez;
        od_kposnov = d_kposnov;
        od_kpporez = d_kpporez;
        od_t10osnov = d_t10osnov;
        od_t10porez = d_t10porez;
        od_iznosd = d_iznosd;
        od_netuzem = d_netuzem;
        od_t23osnov = d_t23osnov;
        od_t23porez = d_t23porez;
        od_t25osnov = d_t25osnov;
        od_t25porez = d_t25porez;
        od_t5osnov = d_t5osnov;
        od_t5porez = d_t5porez;
        //
        w_iznos.setValue(new Double(d_iznos));
        w_neoporez.setValue(new Double(d_neoporez));
        w_neizvoz.setValue(new Double(d_neizvoz));
        w_neostalo.setValue(new Double(d_neostalo));
        w_nulaosn.setValue(new Double(d_nulaosn));
        w_cl15osnov.setValue(new Double(d_cl15osnov));
        w_cl15porez.setValue(new Double(d_cl15porez));
        w_kposnov.setValue(new Double(d_kposnov));
        w_kpporez.setValue(new Double(d_kpporez));
        w_t10osnov.setValue(new Double(d_t10osnov));
        w_t10porez.setValue(new Double(d_t10porez));
        w_iznosd.setValue(new Double(d_iznosd));
        w_netuzem.setValue(new Double(d_netuzem));
        //
        w_t23osnov.setValue(new Double(d_t23osnov));
        w_t23porez.setValue(new Double(d_t23porez));
        w_t25osnov.setValue(new Double(d_t25osnov));
        w_t25porez.setValue(new Double(d_t25porez));
        w_t5osnov.setValue(new Double(d_t5osnov));
        w_t5porez.setValue(new Double(d_t5porez));
        //
        //
        try {
          w_broobr = rs.getInt("broobr");
        } catch (Exception sqlf) {
          w_broobr = 0;
        }
        try {
          w_rjeseno = rs.getInt("rjeseno");
        } catch (Exception sqlf) {
          w_rjeseno = 0;
        }
        try {
          w_autosk = rs.getInt("autosk");
        } catch (Exception sqlf) {
          w_autosk = 0;
        }
        //
        //
        ctrl_por();
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Faktura misteriozno nestala !! "));
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    //
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    // Captured for the posting-scheme 9999 call from the OK button.
    pom_redbru = w_redbri.getText().trim();
    return true;
  }

  /**
   * Reloads the payments into the table and recomputes the paid sum. At the same time it repairs
   * the numbering so that redni runs 1..n in the order of redni and broizv, all inside one
   * transaction.
   */
  private boolean citaj_fakturu_stavke() {
    // check redne brojeve
    boolean renumber = false;
    int iRedni = 0;
    int iBroizv = 0;
    int it = 0;
    //
    try {
      con.setAutoCommit(false);
      //
      String sql = "select max(redni), count(redni) "//
          + " from tirup "//
          + " where poduzece    = " + w_poduzece.trim() //
          + " and   oj          = " + w_trgovina.trim() //
          + " and   godina      = " + w_godina //
          + " and   redbri      = " + insert_redbri;
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        // Comparing the maximum with the count predicts a gap. For example, redni 1, 2 and 4 give
        // a maximum of 4 against a count of 3, so renumber becomes true.
        iRedni = Fun.myGetInt(rs, 1);
        it = Fun.myGetInt(rs, 2);
      }
      if (it != iRedni)
        renumber = true;
      rs.close();
      //
      sql = "select t1.*, t2.nazplac "//
          + " from tirup t1 left join tvrplac t2 on   "//
          + "      t2.poduzece = t1.poduzece and   "//
          + "      t2.sifplac  = t1.sifplac   "//
          + " where t1.poduzece    = " + w_poduzece.trim()//
          + " and   t1.oj          = " + w_trgovina.trim()//
          + " and   t1.godina      = " + w_godina//
          + " and   t1.redbri      = " + insert_redbri//
          + " order by t1.redni, t1.broizv ";

      rs = stmt_read.executeQuery(sql);
      Statement stmt_upd = con.createStatement();
      //
      // ispravi stvari
      //
      it = 0;
      int wbrojac = 100;
      double wkolicina = 0;
      d_placeno = 0;
      //
      while (rs.next()) {
        iRedni = Fun.myGetInt(rs, "redni");
        iBroizv = Fun.myGetInt(rs, "broizv");
        //
        if (iRedni != it + 1) {
          stmt_upd.executeUpdate(" update tirup set redni = " + (it + 1) + " where poduzece    = "
              + w_poduzece.trim() + " and   oj          = " + w_trgovina.trim() + " and   godina      = "
              + w_godina + " and   redbri      = " + insert_redbri + " and   redni       = " + iRedni
              + " and   broizv      = " + iBroizv);
          if (!renumber)
            Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, w_prghelp,
                "TIRUP: rupa u rednim brojevima?!\n ira.br. " + //
                    insert_redbri + ", izvod " + //
                    iBroizv + ", redni " + iRedni + " a treba biti " + (it + 1));
          iRedni = it + 1;
        }
        //
        try {
          wkolicina = Fun.myGetDouble(rs, "placeno");
        } catch (Exception e) {
          wkolicina = 0;
        }
        // A placeno value that cannot be read counts as 0 both in the sum and in the table.
        d_placeno += wkolicina;
        //
        jt.setValueAt(new Integer(iRedni), it, 0);
        jt.setValueAt(new Integer(Fun.myGetInt(rs, "broizv")), it, 1);
        jt.setValueAt(new Integer(Fun.myGetInt(rs, "sifplac")), it, 2);
        jt.setValueAt(Fun.myGetString(rs, "nazplac").trim(), it, 3);
        jt.setValueAt(Fun.myGetDate(rs, "datupl"), it, 4);
        jt.setValueAt(new Double(wkolicina), it, 5);
        jt.setValueAt(new Double(Fun.myGetDouble(rs, "iznosd")), it, 6);
        //
        it++;
      }
      //
      for (; it < wbrojac; it++) {
        jt.setValueAt(new Integer(0), it, 0);
        jt.setValueAt(new Integer(0), it, 1);
        jt.setValueAt(new Integer(0), it, 2);
        jt.setValueAt(new String(), it, 3);
        jt.setValueAt(new String(), it, 4);
        jt.setValueAt(new Double(0), it, 5);
        jt.setValueAt(new Double(0), it, 6);
      }
      con.commit();
      rs.close();
      stmt_read.close();
      stmt_upd.close();
      con.setAutoCommit(true);
    } catch (Exception sqle) {
      try {
        con.rollback();
      } catch (Exception e) {
      }
      ;
      try {
        con.setAutoCommit(true);
      } catch (Exception e) {
      }
      ;
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // A positive difference means still owed and shows red, an overpayment shows green, and zero
    // shows black. For example, a total of 100.00 with 60.00 paid shows 40.00 in red.
    d_razlika = d_iznos - d_placeno;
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

  /**
   * Sums placeno straight from the database. With no payment rows the SQL sum is null, and
   * getDouble returns 0 for it.
   */
  private double GetPlaceno() {
    double dpl = 0;
    try {
      String sql = "select sum(placeno) "//
          + " from tirup "//
          + " where poduzece    = " + w_poduzece.trim()//
          + " and   oj          = " + w_trgovina.trim()//
          + " and   godina      = " + w_godina//
          + " and   redbri      = " + insert_redbri;

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        try {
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
   * Reads one payment, selected by statement number and redni, into the entry fields. When no row
   * matches, the fields keep their previous content.
   */
  private void CitajUplatu(String izvod, String redni) {
    try {
      String sql = "select * "//
          + " from tirup "//
          + " where poduzece = " + w_poduzece.trim()//
          + " and   oj       = " + w_trgovina.trim()//
          + " and   godina   = " + w_godina//
          + " and   redbri   = " + insert_redbri//
          + " and   broizv   = " + izvod //
          + " and   redni    = " + redni;
      //
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        ws_redni.setValue(new Integer(Fun.myGetInt(rs, "redni")));
        ws_broizv.setValue(new Integer(Fun.myGetInt(rs, "broizv")));
        ws_sifplac.setValue(new Integer(Fun.myGetInt(rs, "sifplac")));
        ws_datupl.setValue(Fun.myGetDate(rs, "datupl"));
        ws_placeno.setValue(new Double(Fun.myGetDouble(rs, "placeno")));
        ws_iznosd.setValue(new Double(Fun.myGetDouble(rs, "iznosd")));
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
  }

  /**
   * Deletes one payment and closes the gap among payments with a larger redni on the same
   * statement, in one transaction. Rows above the deleted one are first raised by 100 and then
   * lowered by 101, a net shift of one: deleting 3 from 1 to 5 turns 4 and 5 into 104 and 105,
   * then into 3 and 4.
   */
  private void BrisiUplatu(String izvod, String redni) {
    try {
      con.setAutoCommit(false);
      Statement stmt = con.createStatement();
      //
      stmt.executeUpdate(" delete from tirup "//
          + " where poduzece = " + w_poduzece.trim()//
          + " and   oj       = " + w_trgovina.trim()//
          + " and   godina   = " + w_godina//
          + " and   redbri   = " + insert_redbri//
          + " and   broizv   = " + izvod //
          + " and   redni    = " + redni);
      //
      stmt.executeUpdate(" update tirup "//
          + " set redni = redni + 100"//
          + " where poduzece = " + w_poduzece.trim()//
          + " and   oj       = " + w_trgovina.trim()//
          + " and   godina   = " + w_godina//
          + " and   redbri   = " + insert_redbri//
          + " and   broizv   = " + izvod //
          + " and   redni    > " + redni);
      //
      stmt.executeUpdate(" update tirup "//
          + " set redni = redni - 101"//
          + " where poduzece = " + w_poduzece.trim()//
          + " and   oj       = " + w_trgovina.trim()//
          + " and   godina   = " + w_godina//
          + " and   redbri   = " + insert_redbri//
          + " and   broizv   = " + izvod //
          + " and   redni    > " + redni);
      //
      con.commit();
      stmt.close();
      con.setAutoCommit(true);
    } catch (Exception sqle) {
      try {
        con.rollback();
      } catch (Exception e) {
      }
      ;
      try {
        con.setAutoCommit(true);
      } catch (Exception e) {
      }
      ;
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
  }

  /**
   * Proposes the largest brofak for the unit and year plus one, so the first invoice of a year
   * gets 1. On any error it also returns 1.
   */
  private int GetNextFakt() {
    int brfak = 1;
    try {
      String sql = "select coalesce(max(brofak),0) + 1 "//
          + " from tira "//
          + " where poduzece    = " + w_poduzece.trim()//
          + " and   oj          = " + w_trgovina.trim()//
          + " and   godina      = " + w_godina; //

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        try {
          brfak = Fun.myGetInt(rs, 1);
        } catch (Exception e) {
        }
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return brfak;
  }

  /**
   * Same rule as GetNextFakt, applied to redni within insert_redbri. After clear_all this counts
   * the rows stored under redbri 0.
   */
  private int GetNRedni() {
    int redni = 1;
    try {
      String sql = "select coalesce(max(redni),0) + 1 "//
          + " from tirup "//
          + " where poduzece    = " + w_poduzece.trim() //
          + " and   oj          = " + w_trgovina.trim() //
          + " and   godina      = " + w_godina//
          + " and   redbri      = " + insert_redbri; //

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        try {
          redni = Fun.myGetInt(rs, 1);
        } catch (Exception e) {
        }
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return redni;
  }

  /**
   * Finds the rate of the entered tax code that is valid on the invoice date and stores it in
   * w_stopapor. It returns false only when the date cannot be committed, the code is not numeric,
   * or the query fails; a missing rate still returns true.
   */
  private boolean ctrl_por() {
    try {
      String sql = "select t1.*, t2.nazpor "//
          + " from tporstop t1 "//
          + " left join tporez t2 on "//
          + "                t2.poduzece=t1.poduzece and "//
          + "                t2.sifpor  =t1.sifpor "//
          + "        where       t1.poduzece = " + w_poduzece//
          + " and  t1.sifpor  = ?"//
          + " and  t2.poduzece  = t1.poduzece"//
          + " and  t2.sifpor    = t1.sifpor"//
          + " and  ((? BETWEEN t1.datum_vazenja and t1.datum_vazenja_kraj) "//
          + "       or  (t1.datum_vazenja<=? and t1.datum_vazenja_kraj is NULL))"//
          + " order by t1.datum_vazenja desc";//
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // Pushes the typed date into the field value. Invalid text throws here, the method returns
      // false, and ctrl_all stops.
      w_datfak.commitEdit();
      stmt_read.setInt(1, Integer.parseInt(w_sifpor.getText().trim()));
      stmt_read.setDate(2, new java.sql.Date(((Date) w_datfak.getValue()).getTime()));
      stmt_read.setDate(3, new java.sql.Date(((Date) w_datfak.getValue()).getTime()));
      //
      ResultSet rs = stmt_read.executeQuery();
      // A period matches either when the date falls inside a closed range or when the period is
      // open-ended and has already started. Descending order of start date makes the most recently
      // started period win when several match.
      if (rs.next()) {
        w_stopapor = rs.getDouble("stopa1");
        poruka.setForeground(Color.green.darker());
        poruka.setText(" ");
      } else {
        // With no matching period, 25 is used and the message says so.
        w_stopapor = 25;
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Stopa poreza ne postoji (ra~una se po stopi " + (int) w_stopapor + "%) !"));
      }
      rs.close();
      stmt_read.close();
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return false;
  }

  /**
   * The checks run in a fixed order and stop at the first failure, which moves focus to the
   * offending field: invoice number, partner, partner length, partner existence, tax code, code
   * length, rate, then the amounts.
   */
  private boolean ctrl_all() {
    int pom = 0;
    //
    pom = Integer.parseInt(w_brofak.getText());
    // In special mode a zero invoice number is allowed; dodaj_glavu_fakture then stores redbri as
    // the number.
    if (pom == 0 && w_specmp == 0) {
      w_brofak.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Broj fakture je obavezan !!"));
      return false;
    }
    //
    pom = Integer.parseInt(w_sifpart.getText());
    if (pom == 0) {
      w_sifpart.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
      return false;
    }
    //
    if (w_sifpart.getText().trim().length() > 6) {
      w_sifpart.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
      return false;
    }
    //
    // Provjeri partnera i postavi PDV broj
    //
    try {
      String sql = " select * from tpartner "//
          + " where sifpart  = " + pom//
          + "   and poduzece = " + w_poduzece.trim();
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        w_pdvbroj.setValue(Fun.myGetString(rs, "pdvbroj").trim());
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Partner ne postoji ! "));
        rs.close();
        stmt_read.close();
        return false;
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    //
    pom = Integer.parseInt(w_sifpor.getText());
    if (pom == 0) {
      w_sifpor.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos {ifre poreza je obavezan !!"));
      return false;
    }
    //
    if (w_sifpor.getText().trim().length() > 4) {
      w_sifpor.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("[ifra poreza smije imati najvi{e 4 znamenke !!"));
      return false;
    }
    //
    if (!ctrl_por())
      return false;
    //
    Fun.MyDebug("-----spec MP------" + w_specmp);
    // Normal mode splits and checks all components; special mode only checks the K.P. equation.
    if (w_specmp == 0 && !provjeri_iznose())
      return false;
    //
    if (w_specmp == 1 && !provjeri_iznose_kp())
      return false;
    //
    d_placeno = GetPlaceno();
    d_razlika = d_iznos - d_placeno;
    w_placeno.setValue(new Double(d_placeno));
    w_razlika.setValue(new Double(d_razlika));
    if (d_razlika > 0)
      l_razlika.setForeground(Color.red);
    else if (d_razlika < 0)
      l_razlika.setForeground(Color.green);
    else
      l_razlika.setForeground(Color.black);
    //
    poruka.setForeground(Color.green);
    poruka.setText(Fun.Convert("  "));
    return true;
  }

  /**
   * Negates every amount that takes part in the split, leaving the paid amount and the difference
   * alone. Applying it twice restores the values, which lets a negative invoice reuse the positive
   * logic.
   */
  private void swapsign() {
    d_iznos = -d_iznos;
    d_neoporez = -d_neoporez;
    d_neizvoz = -d_neizvoz;
    d_neostalo = -d_neostalo;
    d_nulaosn = -d_nulaosn;
    d_cl15osnov = -d_cl15osnov;
    d_cl15porez = -d_cl15porez;
    d_kposnov = -d_kposnov;
    d_kpporez = -d_kpporez;
    d_t10osnov = -d_t10osnov;
    d_t10porez = -d_t10porez;
    d_iznosd = -d_iznosd;
    d_netuzem = -d_netuzem;
    d_t23osnov = -d_t23osnov;
    d_t23porez = -d_t23porez;
    d_t25osnov = -d_t25osnov;
    d_t25porez = -d_t25porez;
    d_t5osnov = -d_t5osnov;
    d_t5porez = -d_t5porez;
  }

  /**
   * Parses every amount field and splits the total into bases and taxes per rate. It recalculates
   * taxes whose base has changed, absorbs a rounding residue of up to 0.05, and writes the result
   * back to the fields. It returns false with a status message when the components cannot add up
   * to the total.
   */
  private boolean provjeri_iznose() {
    //
    double d_neosnp = 0;
    boolean minus = false;
    //
    d_iznos = MyDouble.parseDouble(w_iznos.getText());
    d_neoporez = MyDouble.parseDouble(w_neoporez.getText());
    d_neizvoz = MyDouble.parseDouble(w_neizvoz.getText());
    d_neostalo = MyDouble.parseDouble(w_neostalo.getText());
    d_nulaosn = MyDouble.parseDouble(w_nulaosn.getText());
    d_cl15osnov = MyDouble.parseDouble(w_cl15osnov.getText());
    d_cl15porez = MyDouble.parseDouble(w_cl15porez.getText());
    d_kposnov = MyDouble.parseDouble(w_kposnov.getText());
    d_kpporez = MyDouble.parseDouble(w_kpporez.getText());
    d_t10osnov = MyDouble.parseDouble(w_t10osnov.getText());
    d_t10porez = MyDouble.parseDouble(w_t10porez.getText());
    d_iznosd = MyDouble.parseDouble(w_iznosd.getText());
    d_netuzem = MyDouble.parseDouble(w_netuzem.getText());
    d_t23osnov = MyDouble.parseDouble(w_t23osnov.getText());
    d_t23porez = MyDouble.parseDouble(w_t23porez.getText());
    d_t25osnov = MyDouble.parseDouble(w_t25osnov.getText());
    d_t25porez = MyDouble.parseDouble(w_t25porez.getText());
    d_t5osnov = MyDouble.parseDouble(w_t5osnov.getText());
    d_t5porez = MyDouble.parseDouble(w_t5porez.getText());
    // lets go
    //
    if (Fun.FormatDate((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo("2013-01-01") < 0
        && Math.abs(d_t5osnov) >= 0.01f) {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Stopa 5% se počinje koristiti tek u 2013 god. !"));
      return false;
    }
    //
    if (d_iznos < 0) {
      minus = true;
      swapsign();
    }
    //
    if (Fun.FormatDate((Date) w_datfak.getValue(), "yyyy-MM-dd")
        .compareTo(Fun.GetCheck(con, w_poduzece, "ALL", "RDHARAC")) >= 0)
      w_stopapor = Fun.Str2Int(Fun.GetCheck(con, w_poduzece, "ALL", "RSHARAC"));
    else {
      if (Fun.FormatDate((Date) w_datfak.getValue(), "yyyy-MM-dd")
          .compareTo(Fun.GetCheck(con, w_poduzece, "ALL", "DHARAC")) >= 0)
        w_stopapor = Fun.Str2Int(Fun.GetCheck(con, w_poduzece, "ALL", "SHARAC"));
      else
        w_stopapor = Fun.Str2Int(Fun.GetCheck(con, w_poduzece, "ALL", "SHARACPRE"));
    }
    //
    d_neosnp = d_iznos - d_neoporez - d_neizvoz - d_netuzem - d_neostalo - d_nulaosn;
    //
    if (w_dali_ira_mp == 1) {
      if (!(d_kposnov != 0 || d_kpporez != 0)) {
        d_kposnov = round(d_neosnp * 100 / (100 + w_stopapor), 2);
        d_kpporez = d_neosnp - d_kposnov;
      }
      if (minus)
        swapsign();
      w_kposnov.setValue(new Double(d_kposnov));
      w_kpporez.setValue(new Double(d_kpporez));
      return true;
    }
    //
    if (d_neosnp < 0 && d_iznos >= 0) {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Neoporezivi iznos je prevelik !"));
      if (minus)
        swapsign();
      return false;
    }
    //
    if (Math.abs(d_t5osnov - od_t5osnov) > 0.02f)
      d_t5porez = round(d_t5osnov * 0.05f, 2);

    d_neosnp = d_iznos - d_neoporez - d_neizvoz - d_netuzem - d_neostalo - d_nulaosn - d_t5osnov - d_t5porez;

    // The 10% pair follows the same rule, for example 150.00 giving 15.00.
    if (Math.abs(d_t10osnov - od_t10osnov) > 0.02f)
      d_t10porez = round(d_t10osnov * 0.10f, 2);
    //
    d_neosnp = d_iznos - d_neoporez - d_neizvoz - d_netuzem - d_neostalo - d_nulaosn - d_t5osnov - d_t5porez
        - d_t10osnov - d_t10porez;
    //
    if (w_stopapor == 22 && d_neosnp > 0.01) {
      // nema CL15
      if (d_cl15osnov == 0 && od_cl15osnov != 0) {
        d_kposnov = od_cl15osnov;
        d_kpporez = od_cl15porez;
        d_cl15osnov = 0;
        d_cl15porez = 0;
      }
      // nema KP
      if (d_kposnov == 0 && od_kposnov != 0) {
        d_cl15osnov = od_kposnov;
        d_cl15porez = od_kpporez;
        d_kposnov = 0;
        d_kpporez = 0;
      }
      // ako nema cl15 osnovice ili je ostatak, a nema KP, izračunaj iz ostatka
      if ((Math.abs(d_cl15osnov) < 0.01f || d_neosnp >= 0.01) && Math.abs(d_kposnov) < 0.01f) {
        d_cl15osnov = round(d_neosnp / 1.22f, 2);
        d_cl15porez = round(d_cl15osnov * 0.22f, 2);
      }
    }
    //
    // Ako se popravila osnovica, automatski updatej i porez
    //
    if (Math.abs(d_cl15osnov - od_cl15osnov) > 0.02f)
      d_cl15porez = round(d_cl15osnov * 0.22f, 2);
    //
    d_neosnp = d_iznos - d_neoporez - d_neizvoz - d_netuzem - d_neostalo - d_nulaosn - d_t5osnov - d_t5porez
        - d_t10osnov - d_t10porez - d_cl15osnov - d_cl15porez;
    //
    if (w_stopapor == 23 && d_neosnp > 0.01) {
      // nema T23
      if (d_t23osnov == 0 && od_t23osnov != 0) {
        d_kposnov = od_t23osnov;
        d_kpporez = od_t23porez;
        d_t23osnov = 0;
        d_t23porez = 0;
      }
      // nema KP
      if (d_kposnov == 0 && od_kposnov != 0) {
        d_t23osnov = od_kposnov;
        d_t23porez = od_kpporez;
        d_kposnov = 0;
        d_kpporez = 0;
      }
      // ako nema T23 osnovice ili je ostatak, a nema KP, izračunaj iz ostatka
      if ((Math.abs(d_t23osnov) < 0.01f || d_neosnp >= 0.01) && Math.abs(d_kposnov) < 0.01f) {
        d_t23osnov = round(d_neosnp / 1.23f, 2);
        d_t23porez = round(d_t23osnov * 0.23f, 2);
      }
    }
    //
    // Ako se popravila osnovica, automatski updatej i porez
    //
    if (Math.abs(d_t23osnov - od_t23osnov) > 0.02f)
      d_t23porez = round(d_t23osnov * 0.23f, 2);
    //
    d_neosnp = d_iznos - d_neoporez - d_neizvoz - d_netuzem - d_neostalo - d_nulaosn - d_t5osnov - d_t5porez
        - d_t10osnov - d_t10porez - d_cl15osnov - d_cl15porez - d_t23osnov - d_t23porez;
    //
    if (w_stopapor == 25 && d_neosnp > 0.01) {
      // nema T25
      if (d_t25osnov == 0 && od_t25osnov != 0) {
        d_kposnov = od_t25osnov;
        d_kpporez = od_t25porez;
        d_t25osnov = 0;
        d_t25porez = 0;
      }
      // nema KP
      if (d_kposnov == 0 && od_kposnov != 0) {
        d_t25osnov = od_kposnov;
        d_t25porez = od_kpporez;
        d_kposnov = 0;
        d_kpporez = 0;
      }
      // ako nema T25 osnovice ili je ostatak, a nema KP, izračunaj iz ostatka
      if ((Math.abs(d_t25osnov) < 0.01f || d_neosnp >= 0.01) && Math.abs(d_kposnov) < 0.01f) {
        d_t25osnov = round(d_neosnp / 1.25, 2);
        d_t25porez = round(d_t25osnov * 0.25, 2);
      }
    }
    //
    // Ako se popravila osnovica, automatski updatej i porez
    //
    if (Math.abs(d_t25osnov - od_t25osnov) > 0.02f)
      d_t25porez = round(d_t25osnov * 0.25, 2);
    //
    // Imamo sve komponente, zbrojimo ih.
    // Ako je razlika do 5 lipa, dodaj je osnovici
    // (ili K.P. ako osnovice nema)
    //
    double dt = d_neoporez + d_neizvoz + d_netuzem + d_neostalo + d_nulaosn + d_t23osnov + d_t23porez + d_t25osnov
        + d_t25porez + d_cl15osnov + d_cl15porez + d_kposnov + d_kpporez + d_t5osnov + d_t5porez + d_t10osnov
        + d_t10porez;
    //
    if (Math.abs(d_iznos - dt) >= 0.01f && Math.abs(d_iznos - dt) <= 0.05f) {
      double dosnov = d_iznos - dt;
      //
      if (w_stopapor == 22) { // T22
        if (Math.abs(d_cl15osnov) < 0.01f) // nema T22 u tablici
          d_kposnov += dosnov;
        else
          d_cl15osnov += dosnov;
      }
      if (w_stopapor == 23) { // T23
        if (Math.abs(d_t23osnov) < 0.01f) // nema T23 u tablici
          d_kposnov += dosnov;
        else
          d_t23osnov += dosnov;
      }
      if (w_stopapor == 25) { // T25
        if (Math.abs(d_t25osnov) < 0.01f) // nema T25 u tablici
          d_kposnov += dosnov;
        else
          d_t25osnov += dosnov;
      }
    }
    // Signs are restored before the fields are written and before the od_ values are remembered.
    if (minus)
      swapsign();
    w_neoporez.setValue(new Double(d_neoporez));
    w_neizvoz.setValue(new Double(d_neizvoz));
    w_neostalo.setValue(new Double(d_neostalo));
    w_nulaosn.setValue(new Double(d_nulaosn));
    w_cl15osnov.setValue(new Double(d_cl15osnov));
    w_cl15porez.setValue(new Double(d_cl15porez));
    w_kposnov.setValue(new Double(d_kposnov));
    w_kpporez.setValue(new Double(d_kpporez));
    w_t10osnov.setValue(new Double(d_t10osnov));
    w_t10porez.setValue(new Double(d_t10porez));
    w_netuzem.setValue(new Double(d_netuzem));
    w_t23osnov.setValue(new Double(d_t23osnov));
    w_t23porez.setValue(new Double(d_t23porez));
    w_t25osnov.setValue(new Double(d_t25osnov));
    w_t25porez.setValue(new Double(d_t25porez));
    w_t5osnov.setValue(new Double(d_t5osnov));
    w_t5porez.setValue(new Double(d_t5porez));
    //
    // zapamti trenutne iznose za sljedeću provjeru
    //
    od_neoporez = d_neoporez;
    od_neizvoz = d_neizvoz;
    od_neostalo = d_neostalo;
    od_nulaosn = d_nulaosn;
    od_cl15osnov = d_cl15osnov;
    od_cl15porez = d_cl15porez;
    od_kposnov = d_kposnov;
    od_kpporez = d_kpporez;
    od_t10osnov = d_t10osnov;
    od_t10porez = d_t10porez;
    od_iznosd = d_iznosd;
    od_netuzem = d_netuzem;
    od_t23osnov = d_t23osnov;
    od_t23porez = d_t23porez;
    od_t25osnov = d_t25osnov;
    od_t25porez = d_t25porez;
    od_t5osnov = d_t5osnov;
    od_t5porez = d_t5porez;
    //
    // ponovno zbroji sve komponente
    //
    dt = d_neoporez + d_neizvoz + d_netuzem + d_neostalo + d_nulaosn + d_t23osnov + d_t23porez + d_t25osnov
        + d_t25porez + d_cl15osnov + d_cl15porez + d_kposnov + d_kpporez + d_t5osnov + d_t5porez + d_t10osnov
        + d_t10porez;
    //
    if (Math.abs(d_iznos - dt) >= 0.01f) {
      poruka.setForeground(Color.red);
      poruka.setText(
          Fun.Convert("Iznos ne odagovara sumi za " + Fun.FormatDouble(d_iznos - dt, "###,###,###,##0.00").trim() + " kn!"));
      return false;
    }
    poruka.setForeground(Color.green);
    poruka.setText(Fun.Convert(" "));
    return true;
  }

  /**
   * Special-mode check. It parses all amount fields and requires the total to equal the K.P. base
   * plus the K.P. tax plus the zero-rate base, whenever either K.P. value is positive.
   */
  private boolean provjeri_iznose_kp() {
    d_iznos = MyDouble.parseDouble(w_iznos.getText());
    d_neoporez = MyDouble.parseDouble(w_neoporez.getText());
    d_neizvoz = MyDouble.parseDouble(w_neizvoz.getText());
    d_neostalo = MyDouble.parseDouble(w_neostalo.getText());
    d_nulaosn = MyDouble.parseDouble(w_nulaosn.getText());
    d_cl15osnov = MyDouble.parseDouble(w_cl15osnov.getText());
    d_cl15porez = MyDouble.parseDouble(w_cl15porez.getText());
    d_kposnov = MyDouble.parseDouble(w_kposnov.getText());
    d_kpporez = MyDouble.parseDouble(w_kpporez.getText());
    d_t10osnov = MyDouble.parseDouble(w_t10osnov.getText());
    d_t10porez = MyDouble.parseDouble(w_t10porez.getText());
    d_iznosd = MyDouble.parseDouble(w_iznosd.getText());
    d_netuzem = MyDouble.parseDouble(w_netuzem.getText());
    d_t23osnov = MyDouble.parseDouble(w_t23osnov.getText());
    d_t23porez = MyDouble.parseDouble(w_t23porez.getText());
    d_t25osnov = MyDouble.parseDouble(w_t25osnov.getText());
    d_t25porez = MyDouble.parseDouble(w_t25porez.getText());
    d_t5osnov = MyDouble.parseDouble(w_t5osnov.getText());
    d_t5porez = MyDouble.parseDouble(w_t5porez.getText());

    DecimalFormat f_iznos = new DecimalFormat("###,##0.00");
    // For example, 125.00 = 100.00 + 25.00 + 0.00 passes, while 125.00 against 100.00 + 20.00 +
    // 0.00 opens a dialog showing both sides. When neither K.P. value is positive, nothing is
    // checked.
    if ((d_kposnov > 0 || d_kpporez > 0) && (Math.abs((d_iznos - d_kposnov) - d_kpporez - d_nulaosn) >= 0.01f)) {
      poruka.setForeground(Color.red);
      Fun.ErrDialog(null, Fun.Convert("Ukupni iznos = Osnovica K.P. + Iznos poreza K.P. + osnovica 0 \n "//
          + f_iznos.format(d_iznos) + " <> " + f_iznos.format(d_kposnov) + " + " + f_iznos.format(d_kpporez) + " + "
          + f_iznos.format(d_nulaosn) + "\n PAZIIIIIIII !!!!"));
      poruka.setText(Fun.Convert("Ukupni iznos = Osnovica K.P. + Iznos poreza K.P. + osnovica 0% !!!"));
      poruka.setForeground(Color.red);
      return false;
    }
    // ok ..joooj
    poruka.setForeground(Color.green);
    poruka.setText(Fun.Convert(" "));
    return true;
  }

  /**
   * Writes the header inside one transaction. A new invoice reads the counter, inserts the header
   * and advances the counter; an existing one is updated while it is still editable. It returns
   * false after a rollback, so the OK handler skips protect_glava and the parent refresh.
   */
  private boolean insert_glava() {
    try {
      con.setAutoCommit(false);
      //
      //
      if (i_redbri_param == 0) { // ubaci novu
        // Sets insert_redbri from the counter row that matches w_dali_600.
        citaj_broj();
        // The posting-scheme 9999 call happens once the number is known but before the header row
        // is inserted.
        if (Integer.parseInt(pom1) == 9999) {
          pom_redbru = insert_redbri + "";
          Call_Vp81p01_20(pom_redbru);
        }
        // The insert and the counter update are committed together, so a failed insert leaves the
        // counter where it was.
        dodaj_glavu_fakture();
        update_broj();
        //
        if (!b_izstavke)
          clear_all();
        //
        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci dodani");
      } else {
        // An existing invoice is updated and then protected, so it is written only once per
        // opening unless something makes it editable again.
        if (w_datfak.isEditable()) {
          update_glavu_fakture(); // promijeni glavu i reci gotovo s njom
          protect_glava();
          poruka.setForeground(Color.green.darker());
          poruka.setText(Fun.Convert("Podaci a`urirani"));
        }
        //
      }
      con.commit();
    } catch (Exception sqle) {
      try {
        try {
          con.rollback();
        } catch (Exception e1) {
        }
        ;
        try {
          con.setAutoCommit(true);
        } catch (Exception e1) {
        }
        ;
        System.err.println("rollback");
        System.err.println(sqle.getLocalizedMessage());
        Fun.ErrDialog(this, sqle.getLocalizedMessage());
      } catch (Exception e1) {
      }
      return false;
    }
    // Autocommit is restored only after the commit has succeeded; the failure path restores it
    // itself.
    try {
      con.setAutoCommit(true);
    } catch (Exception e1) {
    }
    //
    // reci parentu da se osvježi :)
    //
    try {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          parent.pomrefresh();
        } // run()
      } // Runnable ()
      );
    } catch (Exception e1) {
    }
    return true;
  }

  /**
   * When a payment line is pending, its fields are checked with the limits given to
   * Fun.ctrl_Unos_Ob and then stored through dodaj_stavku. In every case the paid sum and the
   * difference are refreshed from the database.
   */
  private boolean insert_all() {
    try {
      //
      if (b_izstavke) { // dodaj uplatu
        if (!Fun.ctrl_Unos_Ob(poruka, ws_redni, ls_redni, 4))
          return false;
        if (!Fun.ctrl_Unos_Ob(poruka, ws_broizv, ls_broizv, 4))
          return false;
        if (!Fun.ctrl_Unos_Ob(poruka, ws_sifplac, ls_sifplac, 2))
          return false;
        if (!Fun.ctrl_Unos_Ob(poruka, ws_datupl, ls_datupl))
          return false;
        //
        dodaj_stavku();
        b_izstavke = false;
      }
      //
      d_placeno = GetPlaceno();
      d_razlika = d_iznos - d_placeno;
      w_placeno.setValue(new Double(d_placeno));
      w_razlika.setValue(new Double(d_razlika));
      if (d_razlika > 0)
        l_razlika.setForeground(Color.red);
      else if (d_razlika < 0)
        l_razlika.setForeground(Color.green);
      else
        l_razlika.setForeground(Color.black);
      return true;
    } catch (Exception sqle) {
      try {
        Fun.ErrDialog(this, sqle.getLocalizedMessage());
      } catch (Exception e) {
      }
      ;
      return false;
    }
  }

  /**
   * Decides which counter row applies and reads the next free redbri into insert_redbri. A missing
   * counter, or any failure while reading it, throws, so insert_glava rolls back.
   */
  private boolean citaj_broj() throws Exception {
    //
    // da li uopče broji za ovu trgovinu ? (oj = 1)
    //
    try {
      String sql = " select oj from tvrdokum "//
          + " where       poduzece = " + w_poduzece//
          + " and    sifdok =  600 ";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      // The oj column is read as a string and parsed; it chooses between a counter per org unit
      // and a shared one.
      if (rs.next()) {
        w_dali_600 = Integer.parseInt(rs.getString("oj"));
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();
        return false;
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    ;
    //
    // Read broj ira
    //
    try {
      String pom = "  ";
      // The same condition is repeated in update_broj, so the row that is read and the row that is
      // updated are the same one.
      if (w_dali_600 == 1)
        pom = "   and oj        = " + w_trgovina;//
      else
        pom = "   and oj        =  0"; //
      String sql = "select broj "
          + "         from tbroj "
          + "       where poduzece  = " + w_poduzece //
          + "   and godina    = " + w_godina //
          + "   and sifdok    =  600 " + pom;
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      // The message is set here, but the catch below replaces the thrown exception with its own
      // generic one.
      if (!rs.next()) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
        throw (new Exception(Fun.Convert("(600) !")));
      }
      insert_redbri = rs.getInt(1);
      System.out.println("broj ira = " + insert_redbri);
      rs.close();
      stmt_read.close();
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw (new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !")));
    }
  }

  /**
   * Stores insert_redbri + 1, so the counter always holds the next free number: reading 57 gives
   * invoice 57 and leaves 58. It must run after citaj_broj, which sets w_dali_600.
   */
  private boolean update_broj() throws Exception {
    try {
      String pom = "  ";
      if (w_dali_600 == 1)
        pom = "   and oj        = " + w_trgovina;//
      else
        pom = "   and oj        =  0"; //
      PreparedStatement stmt = con.prepareStatement("update tbroj "
          + "         set broj = ? " //
          + "     where poduzece  = " + w_poduzece //
          + "     and godina    = " + w_godina //
          + "     and sifdok    =  600 " + pom);
      stmt.setInt(1, (insert_redbri + 1));
      stmt.executeUpdate();
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw (new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n" + sqle.getMessage())));
    }
  }

  /**
   * Inserts the header with 37 placeholders for its 37 columns. The state columns start at 0, and
   * every amount is taken from the field text, so it reflects what the split wrote back.
   */
  private boolean dodaj_glavu_fakture() throws Exception {
    try {
      PreparedStatement stmt = con.prepareStatement("insert into tira ("//
          + "  poduzece "//
          + ",  oj      "//
          + ",  godina  "//
          + ",  redbri  "//
          + ",  brofak  "//
          + ",  datfak  "//
          + ",  datdvo  "//
          + ",  sifpart "//
          + ",  maticni "//
          + ",  sifpor  "//
          + ",  iznos   "//
          + ",  neoporez"//
          + ",  neizvoz "//
          + ",  neostalo"//
          + ",  cl15osnov"//
          + ",  cl15porez"//
          + ",  kposnov "//
          + ",  kpporez "//
          + ",  rjeseno "//
          + ",  autom   "//
          + ",  broobr  "//
          + ",  opisfak "//
          + ",  automsk "//
          + ",  nulaosn "//
          + ",  t10osnov"//
          + ",  t10porez"//
          + ",  dev     "//
          + ",  iznosd  "//
          + ",  netuzem "//
          + ",  t23osnov"//
          + ",  t23porez"//
          + ",  t25osnov"//
          + ",  t25porez"//
          + ",  sifras  "//
          + ",  rj      "//
          + ",  t5osnov "//
          + ",  t5porez    "//
          + ")"//
          + " values ( " + "?,?,?,?,?" + ",?,?,?,?,?" + ",?,?,?,?,?" + ",?,?,?,?,?" + ",?,?,?,?,?" + ",?,?,?,?,?"
          + ",?,?,?,?,?" + ",?,?" + ")");
      stmt.setInt(1, Integer.parseInt(w_poduzece));
      stmt.setInt(2, Integer.parseInt(w_trgovina));
      stmt.setInt(3, Integer.parseInt(w_godina));
      stmt.setInt(4, insert_redbri);
      //
      int brf = Integer.parseInt(w_brofak.getText());
      // In special mode an empty invoice number becomes the redbri, for example 57.
      if (brf == 0 && w_specmp == 1)
        brf = insert_redbri;
      stmt.setInt(5, brf);
      stmt.setDate(6, new java.sql.Date(((Date) w_datfak.getValue()).getTime()));
      stmt.setDate(7, new java.sql.Date(((Date) w_datdvo.getValue()).getTime()));

      stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
      stmt.setString(9, w_pdvbroj.getText().trim());
      stmt.setInt(10, Integer.parseInt(w_sifpor.getText()));
      stmt.setDouble(11, MyDouble.parseDouble(w_iznos.getText()));
      stmt.setDouble(12, MyDouble.parseDouble(w_neoporez.getText()));
      stmt.setDouble(13, MyDouble.parseDouble(w_neizvoz.getText()));
      stmt.setDouble(14, MyDouble.parseDouble(w_neostalo.getText()));
      stmt.setDouble(15, MyDouble.parseDouble(w_cl15osnov.getText()));
      stmt.setDouble(16, MyDouble.parseDouble(w_cl15porez.getText()));
      stmt.setDouble(17, MyDouble.parseDouble(w_kposnov.getText()));
      stmt.setDouble(18, MyDouble.parseDouble(w_kpporez.getText()));
      stmt.setInt(19, 0); //w_rjeseno
      stmt.setInt(20, 0); //w_automat
      stmt.setInt(21, 0); //w_broobr
      stmt.setString(22, w_opisfak.getText().trim());
      stmt.setInt(23, 0); //w_automsk
      stmt.setDouble(24, MyDouble.parseDouble(w_nulaosn.getText()));
      stmt.setDouble(25, MyDouble.parseDouble(w_t10osnov.getText()));
      stmt.setDouble(26, MyDouble.parseDouble(w_t10porez.getText()));
      stmt.setInt(27, Integer.parseInt(w_dev.getText()));
      stmt.setDouble(28, MyDouble.parseDouble(w_iznosd.getText()));
      stmt.setDouble(29, MyDouble.parseDouble(w_netuzem.getText()));
      stmt.setDouble(30, MyDouble.parseDouble(w_t23osnov.getText()));
      stmt.setDouble(31, MyDouble.parseDouble(w_t23porez.getText()));
      stmt.setDouble(32, MyDouble.parseDouble(w_t25osnov.getText()));
      stmt.setDouble(33, MyDouble.parseDouble(w_t25porez.getText()));
      //
      stmt.setDouble(34, MyDouble.parseDouble(w_sifras.getText()));
      stmt.setDouble(35, MyDouble.parseDouble(w_rj.getText()));
      //
      stmt.setDouble(36, MyDouble.parseDouble(w_t5osnov.getText()));
      stmt.setDouble(37, MyDouble.parseDouble(w_t5porez.getText()));

      //
      stmt.executeUpdate();
      stmt.close();
      //
      w_redbri.setValue(new Integer(insert_redbri));
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw (new Exception(Fun.Convert("Gre{ka kod dodavanja fakture !\n\n" + sqle.getLocalizedMessage())));
    }
    return true;
  }

  /**
   * Sets rjeseno to 8 to mark the invoice or to 0 to reopen it, then mirrors that value in
   * w_rjeseno. It returns false without changing the field when the update fails.
   */
  private boolean OznaciRijeseno(boolean akcija) throws Exception {
    // wreseno
    try {
      PreparedStatement stmt = con.prepareStatement("update tira set "//
          + "  rjeseno  = ?"//
          + "  where poduzece  = " + w_poduzece //
          + "   and oj        = " + w_trgovina //
          + "   and godina    = " + w_godina //
          + "   and redbri    = " + insert_redbri);
      if (akcija)
        stmt.setInt(1, 8); // rijeseno
      else
        stmt.setInt(1, 0); // nije rijeseno
      stmt.executeUpdate();
      stmt.close();
      if (akcija)
        w_rjeseno = 8;
      else
        w_rjeseno = 0;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    //
    // reci parentu da se osvježi :)
    //
    try {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          parent.pomrefresh();
        } // run()
      } // Runnable ()
      );
    } catch (Exception e1) {
    }
    return true;
  }

  /**
   * Rewrites every header column from the fields with 33 placeholders. rjeseno, autom, broobr and
   * automsk are reset to 0 on every update.
   */
  private boolean update_glavu_fakture() throws Exception {
    try {
      PreparedStatement stmt = con.prepareStatement("update tira set "
          + "  brofak   = ?" + ",  datfak   = ?" + ",  datdvo   = ?" + ",  sifpart  = ?" + ",  maticni  = ?"
          + ",  sifpor   = ?" + ",  iznos    = ?" + ",  neoporez = ?" + ",  neizvoz  = ?" + ",  neostalo = ?"
          + ",  cl15osnov= ?" + ",  cl15porez= ?" + ",  kposnov  = ?" + ",  kpporez  = ?" + ",  rjeseno  = ?"
          + ",  autom    = ?" + ",  broobr   = ?" + ",  opisfak  = ?" + ",  automsk  = ?" + ",  nulaosn  = ?"
          + ",  t10osnov = ?" + ",  t10porez = ?" + ",  dev      = ?" + ",  iznosd   = ?" + ",  netuzem  = ?"
          + ",  t23osnov = ?" + ",  t23porez = ?" + ",  t25osnov = ?" + ",  t25porez = ?" + ",  sifras   = ?"
          + ",  rj       = ?" + ",  t5osnov  = ?" + ",  t5porez  = ? " + "  where poduzece  = " + w_poduzece //
          + "   and oj        = " + w_trgovina //
          + "   and godina    = " + w_godina //
          + "   and redbri    = " + insert_redbri);
      stmt.setInt(1, Integer.parseInt(w_brofak.getText()));
      stmt.setDate(2, new java.sql.Date(((Date) w_datfak.getValue()).getTime()));
      stmt.setDate(3, new java.sql.Date(((Date) w_datdvo.getValue()).getTime()));
      stmt.setInt(4, Integer.parseInt(w_sifpart.getText()));
      stmt.setString(5, w_pdvbroj.getText().trim());
      stmt.setInt(6, Integer.parseInt(w_sifpor.getText()));
      stmt.setDouble(7, MyDouble.parseDouble(w_iznos.getText()));
      stmt.setDouble(8, MyDouble.parseDouble(w_neoporez.getText()));
      stmt.setDouble(9, MyDouble.parseDouble(w_neizvoz.getText()));
      stmt.setDouble(10, MyDouble.parseDouble(w_neostalo.getText()));
      stmt.setDouble(11, MyDouble.parseDouble(w_cl15osnov.getText()));
      stmt.setDouble(12, MyDouble.parseDouble(w_cl15porez.getText()));
      stmt.setDouble(13, MyDouble.parseDouble(w_kposnov.getText()));
      stmt.setDouble(14, MyDouble.parseDouble(w_kpporez.getText()));
      stmt.setInt(15, 0); //w_rjeseno
      stmt.setInt(16, 0); //w_automat
      stmt.setInt(17, 0); //w_broobr
      stmt.setString(18, w_opisfak.getText().trim());
      stmt.setInt(19, 0); //w_automsk
      stmt.setDouble(20, MyDouble.parseDouble(w_nulaosn.getText()));
      stmt.setDouble(21, MyDouble.parseDouble(w_t10osnov.getText()));
      stmt.setDouble(22, MyDouble.parseDouble(w_t10porez.getText()));
      stmt.setInt(23, Integer.parseInt(w_dev.getText()));
      stmt.setDouble(24, MyDouble.parseDouble(w_iznosd.getText()));
      stmt.setDouble(25, MyDouble.parseDouble(w_netuzem.getText()));
      stmt.setDouble(26, MyDouble.parseDouble(w_t23osnov.getText()));
      stmt.setDouble(27, MyDouble.parseDouble(w_t23porez.getText()));
      stmt.setDouble(28, MyDouble.parseDouble(w_t25osnov.getText()));
      stmt.setDouble(29, MyDouble.parseDouble(w_t25porez.getText()));
      //
      stmt.setDouble(30, MyDouble.parseDouble(w_sifras.getText()));
      stmt.setDouble(31, MyDouble.parseDouble(w_rj.getText()));
      //
      stmt.setDouble(32, MyDouble.parseDouble(w_t5osnov.getText()));
      stmt.setDouble(33, MyDouble.parseDouble(w_t5porez.getText()));

      //
      stmt.executeUpdate();
      stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw (new Exception(Fun.Convert("Gre{ka kod a`uriranja fakture !")));
    }
    //
    // reci parentu da se osvježi :)
    //
    try {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          parent.pomrefresh();
        } // run()
      } // Runnable ()
      );
    } catch (Exception e1) {
    }
    return true;
  }

  //
  private boolean dodaj_stavku() throws Exception {
    try {
      con.setAutoCommit(false);
      //
      String sql = "select redni "//
          + " from tirup "//
          + " where poduzece    = " + w_poduzece.trim() //
          + " and   oj          = " + w_trgovina.trim() //
          + " and   godina      = " + w_godina//
          + " and   redbri      = " + insert_redbri//
          + " and   redni       = ?";
      //
      int i_redni = Integer.parseInt(ws_redni.getText().trim());
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, i_redni);
      ResultSet rs = stmt_read.executeQuery();

      //
      PreparedStatement stmt;
      poruka.setForeground(Color.green.darker());
      // An existing redni keeps its key and gets the new statement number, code, date, amount and
      // foreign amount.
      if (rs.next()) {
        // stavka postoji, updatej
        stmt = con.prepareStatement("update tirup  "// 
            + " set broizv  = ? "// 
            + ",       sifplac = ? "// 
            + ",       datupl  = ? "// 
            + ",       placeno = ? "// 
            + ",       iznosd  = ?  "// 
            + "  where poduzece = " + w_poduzece// 
            + "   and oj       = " + w_trgovina //
            + "   and godina   = " + w_godina//
            + "   and redbri   = " + insert_redbri//
            + "   and redni    = ?"//
        );
        stmt.setInt(1, Fun.Str2Int(ws_broizv.getText().trim()));
        stmt.setInt(2, Fun.Str2Int(ws_sifplac.getText().trim()));
        stmt.setDate(3, new java.sql.Date(((Date) ws_datupl.getValue()).getTime()));
        stmt.setDouble(4, MyDouble.parseDouble(ws_placeno.getText().trim()));
        stmt.setDouble(5, MyDouble.parseDouble(ws_iznosd.getText().trim()));
        stmt.setInt(6, i_redni);
        poruka.setText("Podaci promijenjeni");
      } else {
        // stavka ne postoji, dodaj novu
        if (insert_redbri == 0)
          throw (new Exception("Uplata: nije zauzeo redni broj !?"));
        //
        stmt = con.prepareStatement("insert into tirup ("//
            + "  poduzece"//
            + ",  oj      "//
            + ",  godina  "//
            + ",  redbri  "//
            + ",  broizv  "//
            + ",  datupl  "//
            + ",  placeno "//
            + ",  tip     "//
            + ",  obrppak "//
            + ",  autom   "//
            + ",  automsk "//
            + ",  sifplac "//
            + ",  autosk  "//
            + ",  autook  "//
            + ",  redni   "//
            + ",  iznosd  "//
            + ")"//
            + " values ( " + "?,?,?,?,?" //
            + ",?,?,?,?,?" //
            + ",?,?,0,0,?" //
            + ",? )" //
        );
        stmt.setInt(1, Integer.parseInt(w_poduzece));
        stmt.setInt(2, Integer.parseInt(w_trgovina));
        stmt.setInt(3, Integer.parseInt(w_godina));
        stmt.setInt(4, insert_redbri);
        stmt.setInt(5, Fun.Str2Int(ws_broizv.getText().trim()));
        //
        stmt.setDate(6, new java.sql.Date(((Date) ws_datupl.getValue()).getTime()));
        stmt.setDouble(7, MyDouble.parseDouble(ws_placeno.getText().trim()));
        stmt.setInt(8, 0); //w_tip
        stmt.setInt(9, 0); //w_obrppak
        stmt.setInt(10, 0); //w_autom
        stmt.setInt(11, 0); //w_automsk
        stmt.setInt(12, Fun.Str2Int(ws_sifplac.getText().trim()));
        stmt.setInt(13, Fun.Str2Int(ws_redni.getText().trim()));
        stmt.setDouble(14, MyDouble.parseDouble(ws_iznosd.getText().trim()));
        poruka.setText("Podaci dodani");
      }
      stmt.executeUpdate();
      //
      con.commit();
      stmt.close();
      rs.close();
      stmt_read.close();
      con.setAutoCommit(true);
    } catch (Exception sqle) {
      try {
        con.rollback();
      } catch (Exception e1) {
      }
      ;
      try {
        con.setAutoCommit(true);
      } catch (Exception e1) {
      }
      ;
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw (new Exception(sqle.getMessage()));
    }
    //
    // reci parentu da se osvježi :)
    //
    try {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          parent.pomrefresh();
        } // run()
      } // Runnable ()
      );
    } catch (Exception e1) {
    }
    return true;
  }

  /**
   * If redni 1 is missing but redni 2 exists, every payment of the invoice moves down by one. The
   * window then closes, and its connection closes with it.
   */
  private boolean renum() throws Exception {
    try {
      // provjeri treba li renumerirati (nema rednog broja 1, a ima 2)
      String sql = " select redni   from tirup "//
          + "          where poduzece    = " + w_poduzece.trim()//
          + "   and oj          = " + w_trgovina.trim()//
          + "   and godina      = " + w_godina//
          + "   and redbri      = " + insert_redbri//
          + "   and redni       = 1";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      //
      poruka.setForeground(Color.green.darker());
      if (!rs.next()) {
        sql = " select redni   from tirup "//
            + "          where poduzece    = " + w_poduzece.trim()//
            + "   and oj          = " + w_trgovina.trim()//
            + "   and godina      = " + w_godina//
            + "   and redbri      = " + insert_redbri//
            + "   and redni       = 2";
        rs.close();
        rs = stmt_read.executeQuery(sql);
        if (rs.next()) {
          con.setAutoCommit(false);
          sql = "update tirup "//
              + "   set redni = redni - 1"//
              + "  where poduzece = " + w_poduzece//
              + "    and oj       = " + w_trgovina//
              + "    and godina   = " + w_godina//
              + "    and redbri   = " + insert_redbri;
          stmt_read.executeUpdate(sql);
          // Switching autocommit back on commits the pending update, as JDBC requires.
          con.setAutoCommit(true);
        }
      }
      //
      rs.close();
      stmt_read.close();
      //
      setVisible(false);
      dispose();
      //
      return true;
    } catch (Exception sqle) {
      try {
        con.rollback();
      } catch (Exception e1) {
      }
      ;
      try {
        con.setAutoCommit(true);
      } catch (Exception e1) {
      }
      ;
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw (new Exception(sqle.getMessage()));
    }
  }

  /**
   * Makes the header read-only and disabled, including the first child of the partner, tax and
   * currency combos. It is used after a normal-mode save, after an update, and at open for
   * processed invoices; clear_all and protect_rjeseno undo parts of it.
   */
  private boolean protect_glava() {
    w_sifraoj.setEditable(false);
    w_nazivoj.setEditable(false);
    w_redbri.setEditable(false);
    w_brofak.setEditable(false);
    w_datfak.setEditable(false);
    w_datdvo.setEditable(false);
    w_opisfak.setEditable(false);
    w_sifpart.setEditable(false);
    w_pdvbroj.setEditable(false);
    w_sifpor.setEditable(false);
    w_iznos.setEditable(false);
    w_neoporez.setEditable(false);
    w_neizvoz.setEditable(false);
    w_neostalo.setEditable(false);
    w_nulaosn.setEditable(false);
    w_cl15osnov.setEditable(false);
    w_cl15porez.setEditable(false);
    w_kposnov.setEditable(false);
    w_kpporez.setEditable(false);
    w_t10osnov.setEditable(false);
    w_t10porez.setEditable(false);
    w_dev.setEditable(false);
    w_iznosd.setEditable(false);
    w_netuzem.setEditable(false);
    w_redbri.setEnabled(false);
    w_brofak.setEnabled(false);
    w_datfak.setEnabled(false);
    w_datdvo.setEnabled(false);
    w_opisfak.setEnabled(false);
    w_sifpart.setEnabled(false);
    w_pdvbroj.setEnabled(false);
    w_sifpor.setEnabled(false);
    w_iznos.setEnabled(false);
    w_neoporez.setEnabled(false);
    w_neizvoz.setEnabled(false);
    w_neostalo.setEnabled(false);
    w_nulaosn.setEnabled(false);
    w_cl15osnov.setEnabled(false);
    w_cl15porez.setEnabled(false);
    w_kposnov.setEnabled(false);
    w_kpporez.setEnabled(false);
    w_t10osnov.setEnabled(false);
    w_t10porez.setEnabled(false);
    w_dev.setEnabled(false);
    w_iznosd.setEnabled(false);
    w_netuzem.setEnabled(false);
    w_t23osnov.setEnabled(false);
    w_t23porez.setEnabled(false);
    w_t25osnov.setEnabled(false);
    w_t25porez.setEnabled(false);
    w_t5osnov.setEnabled(false);
    w_t5porez.setEnabled(false);
    w_sifras.setEnabled(false);
    w_rj.setEnabled(false);
    Csifpart.getComponent(0).setEnabled(false);
    Csifpor.getComponent(0).setEnabled(false);
    Cdev.getComponent(0).setEnabled(false);
    return true;
  }

  /**
   * false locks the amounts and shows the solved message; true clears the message and unlocks
   * them.
   */
  private void protect_rjeseno(boolean rj) {
    if (rj == false)
      werrmsg = Fun.Convert("Faktura je pla}ena / rijesena");
    else
      werrmsg = "";
    poruka.setForeground(Color.red);
    poruka.setText(werrmsg);
    //
    if (w_broobr == 0 && w_autosk == 0 || rj == false) {
      w_sifpor.setEditable(rj);
      w_iznos.setEditable(rj);
      w_neoporez.setEditable(rj);
      w_neizvoz.setEditable(rj);
      w_netuzem.setEditable(rj);
      w_neostalo.setEditable(rj);
      w_nulaosn.setEditable(rj);
      w_cl15osnov.setEditable(rj);
      w_cl15porez.setEditable(rj);
      w_kposnov.setEditable(rj);
      w_kpporez.setEditable(rj);
      w_t10osnov.setEditable(rj);
      w_t10porez.setEditable(rj);
      w_dev.setEditable(rj);
      w_iznosd.setEditable(rj);
      w_rj.setEditable(rj);
      w_sifras.setEditable(rj);
      //
      w_sifpor.setEnabled(rj);
      w_iznos.setEnabled(rj);
      w_neoporez.setEnabled(rj);
      w_neizvoz.setEnabled(rj);
      w_netuzem.setEnabled(rj);
      w_neostalo.setEnabled(rj);
      w_nulaosn.setEnabled(rj);
      w_cl15osnov.setEnabled(rj);
      w_cl15porez.setEnabled(rj);
      w_kposnov.setEnabled(rj);
      w_kpporez.setEnabled(rj);
      w_t10osnov.setEnabled(rj);
      w_t10porez.setEnabled(rj);
      w_dev.setEnabled(rj);
      w_iznosd.setEnabled(rj);
      w_t23osnov.setEnabled(rj);
      w_t23porez.setEnabled(rj);
      w_t25osnov.setEnabled(rj);
      w_t25porez.setEnabled(rj);
      w_t5osnov.setEnabled(rj);
      w_t5porez.setEnabled(rj);
      //
      w_sifras.setEnabled(rj);
      w_rj.setEnabled(rj);
      Csifpart.getComponent(0).setEnabled(rj);
      Csifpor.getComponent(0).setEnabled(rj);
      Cdev.getComponent(0).setEnabled(rj);
    }
  }

  /**
   * Resets the payment line; redni stays 0 until GetNRedni fills it.
   */
  private void clear_data() {
    ws_redni.setValue(new Integer(0));
    ws_broizv.setValue(new Integer(0));
    ws_sifplac.setValue(new Integer(0));
    ws_datupl.setValue(new Date());
    ws_placeno.setValue(new Double(0));
    ws_iznosd.setValue(new Double(0));
  }

  /**
   * Prepares a blank new invoice. It makes the header editable, re-reads the org unit name,
   * proposes the next invoice number and the DVO date, and zeroes all amounts. insert_redbri is
   * reset to 0 before GetNRedni and before the 100 table rows are blanked.
   */
  private boolean clear_all() {

    w_sifraoj.setEditable(false);
    w_nazivoj.setEditable(false);
    w_datfak.setEditable(true);
    w_datdvo.setEditable(true);
    w_opisfak.setEditable(true);
    w_sifpart.setEditable(true);
    w_pdvbroj.setEditable(false);
    w_sifpor.setEditable(true);
    w_iznos.setEditable(true);
    w_neoporez.setEditable(true);
    w_neizvoz.setEditable(true);
    w_netuzem.setEditable(true);
    w_neostalo.setEditable(true);
    w_nulaosn.setEditable(true);
    w_cl15osnov.setEditable(true);
    w_cl15porez.setEditable(true);
    w_kposnov.setEditable(true);
    w_kpporez.setEditable(true);
    w_t10osnov.setEditable(true);
    w_t10porez.setEditable(true);
    w_dev.setEditable(true);
    w_iznosd.setEditable(true);
    w_t23osnov.setEditable(true);
    w_t23porez.setEditable(true);
    w_t25osnov.setEditable(true);
    w_t25porez.setEditable(true);
    w_t5osnov.setEditable(true);
    w_t5porez.setEditable(true);
    w_sifras.setEditable(true);
    w_rj.setEditable(true);
    //
    clear_data();
    w_sifraoj.setValue(new Integer(Integer.parseInt(w_trgovina)));
    //
    try {
      String sql = "select nazorgj "//
          + "  from  torgjed "//
          + "  where poduzece = " + w_poduzece.trim() //
          + "   and nivoorg = 10" //
          + "   and siforgj = " + w_trgovina.trim();
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        w_nazivoj.setValue(rs.getString(1));
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Ne postoji Oj sa {ifrom " + w_trgovina.trim() + " !"));
        w_nazivoj.setValue(Fun.Convert("Ne postoji Oj sa {ifrom " + w_trgovina.trim() + " !"));
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    //
    //
    w_redbri.setValue(new Integer(0));
    w_brofak.setValue(new Integer(GetNextFakt()));
    w_datfak.setValue(new Date());
    GregorianCalendar dvo = new GregorianCalendar();
    dvo.add(Calendar.DAY_OF_MONTH, 15);
    w_datdvo.setValue(new Date(dvo.getTimeInMillis()));
    w_opisfak.setValue(new String(""));
    w_sifpart.setValue(new Integer(0));

    //
    w_sifpor.setValue(new Integer(0));
    w_iznos.setValue(new Double(0));
    w_neoporez.setValue(new Double(0));
    w_neizvoz.setValue(new Double(0));
    w_netuzem.setValue(new Double(0));
    w_neostalo.setValue(new Double(0));
    w_nulaosn.setValue(new Double(0));
    w_cl15osnov.setValue(new Double(0));
    w_cl15porez.setValue(new Double(0));
    w_kposnov.setValue(new Double(0));
    w_kpporez.setValue(new Double(0));
    w_t10osnov.setValue(new Double(0));
    w_t10porez.setValue(new Double(0));
    w_dev.setValue(new Integer(0));
    w_iznosd.setValue(new Double(0));
    w_t23osnov.setValue(new Double(0));
    w_t23porez.setValue(new Double(0));
    w_t25osnov.setValue(new Double(0));
    w_t25porez.setValue(new Double(0));
    w_t5osnov.setValue(new Double(0));
    w_t5porez.setValue(new Double(0));
    //
    w_sifras.setValue(new Integer(0));
    w_rj.setValue(new Integer(0));
    w_placeno.setValue(new Double(0));
    w_razlika.setValue(new Double(0));

    // cursor na brofak
    try {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          w_brofak.requestFocus();
        } // run()
      } // Runnable ()
      );
    } catch (Exception e1) {
    }
    //
    insert_redbri = 0;
    ws_redni.setValue(new Integer(GetNRedni()));
    wbrojac = 100;
    int i = 0;
    for (i = 0; i < wbrojac; i++) {
      jt.setValueAt(new Integer(0), i, 0);
      jt.setValueAt(new Integer(0), i, 1);
      jt.setValueAt(new Integer(0), i, 2);
      jt.setValueAt(new String(), i, 3);
      jt.setValueAt(new String(), i, 4);
      jt.setValueAt(new Double(0), i, 5);
      jt.setValueAt(new Double(0), i, 6);
    }
    return true;
  }

  /**
   * Returns the tchk status for this program and the given slot, or 0 when there is no row or an
   * error occurs.
   */
  private int read_chk(int redni) {
    int rr = 0;
    try {
      String sql = "select status " //
          + "from tchk" //
          + " where  poduzece     = " + w_poduzece//
          + " and program  = '" + w_prghelp + "'" //
          + " and redni    = " + redni;
      //
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        rr = Fun.myGetInt(rs, "status");
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return rr;
  }

  /**
   * Builds the BigDecimal from the decimal text of the double, then rounds half up. round(2.675,
   * 2) therefore gives 2.68, because the text is "2.675".
   */
  private double round(double value, int scale) {
    return new BigDecimal(value + "").setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  @SuppressWarnings("deprecation")

  Object[][] getFileStats() {
    wbrojac = 100;
    Object[][] rstats = new Object[wbrojac][7];
    int i = 0;
    for (i = 0; i < wbrojac; i++) {
      rstats[i][0] = new Integer(0);
      rstats[i][1] = new Integer(0);
      rstats[i][2] = new Integer(0);
      rstats[i][3] = new String();
      rstats[i][4] = null;
      rstats[i][5] = new Double(0);
      rstats[i][6] = new Double(0);
    }
    return rstats;
  }

  /**
   * Formats a Double cell with the given pattern; the blank rows hold 0 and show 0.00.
   */
  class DecimalRenderer extends DefaultTableCellRenderer {
    DecimalFormat formatter;

    DecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
    }

    DecimalRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      // align to the right
      setHorizontalAlignment(JLabel.RIGHT);
    }

    protected void setValue(Object value) {
      // Non-null values are cast to Double, so only doubles may be placed in these columns.
      setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
    }
  }

  /**
   * Shows dates in the configured format. Empty strings and null, used by the blank rows, appear
   * as blank text.
   */
  class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter;

    public DateRenderer() {
      formatter = new SimpleDateFormat(dateFormat);
    }

    protected void setValue(Object value) {
      // Falls back to the locale's default date format if the formatter is missing.
      if (formatter == null) {
        formatter = DateFormat.getDateInstance();
      }
      setHorizontalAlignment(JLabel.LEFT);
      if (value == null)
        setText("");
      if (value instanceof Date)
        setText((value == null) ? "" : formatter.format(value));
      if (value instanceof String)
        setText(value.toString());
      setHorizontalAlignment(JLabel.LEFT);
    }
  }

  /**
   * Small dialog that takes an invoice number, looks up its redbri and reopens the entry window on
   * that invoice after an authorization check.
   */
  class Vp81p01_4 extends JDialog {
    String w_prghelp = "Vp81p01_4";
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    //
    // ulaz
    //
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "";
    //
    protected JLabel poruka;
    String werrmsg = "";
    //
    JFormattedTextField w_redbri;
    //
    Vp81p01 parent;
    Vp81p01_1 unos;

    //
    // constructor ...
    //
    Vp81p01_4(String[] args, Vp81p01 prnt, Vp81p01_1 un) {
      setTitle(Fun.Convert("Broj fakture"));
      parent = prnt;
      unos = un;
      //
      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];
      //
      // Enter ne smije prebacivati fokus: makni ga iz zadanih tipki za
      // prelazak fokusa (vraća se u restorefwd)
      //
      Set set = new HashSet<>(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(
          KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
      set.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
      KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(
          KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
      //
      // Formatteri i equivalenti
      //

      DecimalFormat f_sifra6 = new DecimalFormat("#####0");
      //
      w_redbri = new JFormattedTextField(f_sifra6);
      w_redbri.setValue(new Integer(0));
      //
      JLabel l_redbri = new JLabel(Fun.Convert("Broj fakture : "));
      //
      w_redbri.setToolTipText(Fun.Convert("Broj fakture"));
      w_redbri.setColumns(5);
      //
      // ostali labeli
      //
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          restorefwd();
        }
      });
      //
      // Ok gumb
      //
      JButton cancelButton = new JButton("Izlaz");
      JButton setButton = new JButton("Ok");
      //
      //
      //
      cancelButton.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          restorefwd();
          setVisible(false);
          dispose();
        }
      });
      //
      //
      //
      setButton.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          // The array is sized for ten entries. par[6] first names the program to authorize and is
          // then replaced by the operator.
          String par[] = { "", "", "", "", "", "", "", "", "", "" };
          par[0] = w_poduzece; // poduzece
          par[1] = w_nivo; // nivo
          par[2] = w_skladiste; // skladište
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status; // status
          par[6] = "Vp81p01_1"; // program za autorizaciju
          //
          restorefwd();
          // The authorization is checked against Vp81p01_1, the window being reopened.
          if (Autorizacija.Autorizacija(par)) {
            try {
              par[6] = w_operater; // operater
              //
              // daj redbri
              //
              par[7] = GetRedByFak(w_redbri.getText().trim());
              //
              // zatvori trenutni unos
              //
              unos.setVisible(false);
              unos.dispose();
              //
              // otvori unos za odabranu fakturu
              //
              SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  try {
                    // par[8] stays empty, so the new window sets neither action-specific title.
                    Vp81p01_1.main(par, parent);
                  } catch (Exception ep) {
                    ep.printStackTrace();
                    Fun.ErrDialog(null, ep.getLocalizedMessage());
                  }
                } // run()
              } // Runnable ()
              );
            } catch (Exception ep) {
              ep.printStackTrace();
            }
            ;
          } else
            Fun.ErrDialog(null, Fun.Convert("Niste autorizirani!"));
          //
          setVisible(false);
          dispose();
        }
      });
      //
      // Na Enter, klik na ok
      //
      w_redbri.addKeyListener(new KeyListener() {

        @Override
        public void keyTyped(KeyEvent e) {
        }

        @Override
        public void keyPressed(KeyEvent e) {

          // Start by checking for navigation keys.
          if (!isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e) && e.getKeyCode() == (KeyEvent.VK_ENTER)) {

            SwingUtilities.invokeLater(new Runnable() {

              public void run() {
                setButton.doClick();
              }

            });
            e.consume();
          }
        }

        @Override
        public void keyReleased(KeyEvent e) {
        }

        boolean isTypeAheadKey(KeyEvent e) {
          return !e.isAltDown() && !e.isControlDown() && !e.isMetaDown();
        }

        protected boolean isNavigationKey(int keyCode) {
          if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN ||
              keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() ||
              keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()) {
            return true;
          }
          return false;
        }

      });
      //
      KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
      ActionListener[] cancact = cancelButton.getActionListeners();
      if (cancact.length > 0) {
        getRootPane().registerKeyboardAction(cancact[cancact.length - 1], stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
      }
      //
      //
      //
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      //
      textControlsPane.setLayout(gridbag);
      c.anchor = GridBagConstraints.EAST;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;
      //
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_redbri, c);
      textControlsPane.add(l_redbri);
      //
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_redbri, c);
      textControlsPane.add(w_redbri);
      //
      JPanel listPane = new JPanel();
      listPane.setLayout(new BoxLayout(listPane, BoxLayout.Y_AXIS));
      listPane.add(Box.createRigidArea(new Dimension(0, 5)));
      listPane.add(textControlsPane);
      listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

      //
      JPanel buttonPane = new JPanel();
      buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
      buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
      buttonPane.add(Box.createHorizontalGlue());
      buttonPane.add(setButton);
      buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPane.add(cancelButton);
      //
      Container contentPane = getContentPane();
      contentPane.add(listPane, BorderLayout.CENTER);
      contentPane.add(buttonPane, BorderLayout.SOUTH);
      // Enter also reaches OK through the default button when focus is outside the field.
      getRootPane().setDefaultButton(setButton);
      pack();
      //

    }

    //
    // End of constructor
    //

    private void restorefwd() {
      // vrati natrag default tipkovničke evente
      Set set = new HashSet<>(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(
          KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
      set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
      KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(
          KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
    }

    /**
     * Looks up redbri by invoice number through the outer window's connection. A non-numeric
     * number or a missing row returns "0".
     */
    private String GetRedByFak(String brfak) {
      String redni = "0";
      try {
        String sql = "select redbri from tira "//
            + "  where poduzece    = " + w_poduzece.trim()//
            + " and   oj          = " + w_trgovina.trim()//
            + " and   godina      = " + w_godina //
            + " and   brofak      = ?";
        //
        PreparedStatement stmt_read = unos.con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(brfak));
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()) {
          redni = Fun.myGetString(rs, "redbri");
        }
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      return redni;
    }
  }

  //
  // Zovni Vp81p01_20
  private boolean Call_Vp81p01_20(final String redbr) {
    try {
      String par[] = { "", "", "", "", "", "", "", "", "", "" };
      par[0] = w_poduzece; // poduzece
      par[1] = w_nivo; // nivo
      par[2] = w_skladiste; // skladište
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status; // status
      par[6] = "Vp81p01_20";
      //
      // Provjeri autorizaciju
      //
      if (Autorizacija.Autorizacija(par)) {
        try {
          par[6] = w_operater; // operater
          par[7] = redbr;
          Vp81p01_20.main(par);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));
        } catch (Exception ep) {
          ep.printStackTrace();
        }
        ;
      } else {
        Fun.Greska(f1);
      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  //
  //
  static void main(final String[] args, //
                   final Vp81p01 vp) throws Exception {
    try {
      final Vp81p01_1 tf = new Vp81p01_1(args, vp);
      tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
  //
  //
}// end of Vp81p01_1
