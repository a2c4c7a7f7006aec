/*
 * Loads one tnalgla_vp header and its tnalsta_vp lines, then copies them into a new
 * tizdgla_vp/tizdsta_vp document inside a single JDBC transaction. The form fields are never added
 * to the panel and only carry header values. The 999-row JTable is the only carrier of line data.
 * The helpers take no parameters: they read fields set by earlier helpers and the grid row under
 * the shared cursor w_y, so their call order matters. Document numbers come from tbroj counters
 * and stock changes go to tzalihe_mp. When w_dali_ira is 1, a tira row is also written, and the
 * source header is marked with statusdo 1.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.mpvp.vp03p01.Vp03p99_11;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Vp04p03_11 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
   */
  public String w_prghelp = "Vp04p03_4";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String dateFormat = "";
  public Connection con;
  public Connection con1;
  public String naziv_cjenika = "Rekapitulacija primki";

  /**
   * Value written to tira.sifosl by dodaj_glavu_fakture; citaj_obracpp replaces this default of 8
   * only when the tobracpp row of the header's obracpp has a sifosl that is not 0.
   */
  int tira_sifosl = 8;

  public String url_dbf = "";

  public ResultSet rs1 = null;
  public ResultSet rs2 = null;
  public ResultSet rs3 = null;
  public ResultSet rs4 = null;
  public Statement stmt_read = null;
  public Statement stmt_read_plu = null;
  public Statement stmt_read_barcode = null;

  public String databaseDriverName_dbf = "";

  /**
   * Row limit shared by getFileStats, citaj_izdatnicu and both conversion loops; each sets it to
   * 999 before use, so the grid always has 999 rows and at most 999 source lines are loaded.
   */
  public int wbrojac = 0;
  public int wbrojac_por = 0;

  protected JLabel poruka1;

  protected JLabel poruka2;

  protected JLabel poruka3;

  public String sql_where = "";

  /**
   * Set by citaj_dalioj from tvrdokum.oj for sifdok 300, 310 and 600; a value of 1 adds "and oj =
   * warehouse code" to the matching tbroj read and update (for 600 also the oj of tira), any other
   * value keys the counter by company and year only.
   */
  public int w_dali_300 = 0;
  public int w_dali_310 = 0;
  public int w_dali_600 = 0;
  public int w_dali_datdoc = 0;

  /**
   * Set to 1 when loading the source throws or ctrl_nalog refuses it; the constructor then leaves
   * the three conversion buttons off the panel and skips the automatic click.
   */
  public int w_error = 0;

  /**
   * Reference to this frame, used by Greska as the parent of the error dialog when called from
   * inside the anonymous listeners.
   */
  public Vp04p03_11 f1;

  // line 1 label and textfield
  public JFormattedTextField w_datum; // NIKAD SE NE VIDI

  /**
   * These fields carry values from citaj_izdatnicu and the lookups to the insert methods, which
   * read them back through getText() and Integer.parseInt, so the formatters' patterns decide what
   * text gets parsed.
   */
  public JFormattedTextField w_brojizd, w_datizd, w_datdvo;

  public JFormattedTextField w_sifpart, w_nazpart1;

  public JFormattedTextField w_sifskla, w_rabgla, w_nazskla;

  public JFormattedTextField w_sifprom, w_nazprom, w_siftrg, w_naztrg;

  public JFormattedTextField w_primka;

  public JFormattedTextField w_obracpp, w_nazobracpp, w_dvo, w_nacin_otp;

  public JTextArea w_komentar;

  public JFormattedTextField w_sysdat;

  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";

  /**
   * w_poduzece and w_godina are parsed with Integer.parseInt in nearly every query, so args[0] and
   * args[4] must be integers or each database step fails.
   */
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";
  public String w_tipizda = "0";
  public String w_bropri_param = "";

  /**
   * Number of the source document from args[8]. It stays fixed, unlike insert_brojizd, which
   * starts with the same number but is replaced by the tbroj 300 counter during conversion;
   * ctrl_nalog and update_nalog therefore key on this field.
   */
  public String w_nalog = "0";

  public Object[][] porezi;

  private JTable jt;

  public int w_mijenjanje = 0;

  /**
   * Index of the grid row being converted; the loops set it and dodaj_stavku_izdatnice,
   * dodaj_zalihe, ins_zalihe, upd_zalihe, dodaj_glavu_fakture and mijenjaj_glavu_fakture read jt
   * at this row instead of taking a parameter.
   */
  public int w_y = 0;

  public int w_editor = 0;
  public int w_editor1 = 0;

  public String w_filter = "";

  protected JLabel poruka;

  protected JLabel dummy;

  public String werrmsg = " ";

  public JFormattedTextField w_sifartod;

  public final JButton wartikli;

  public JComponent p_artikal;

  /**
   * Values of tvrprom columns 4 to 7 for the header's sifprom, filled by citaj_sifprom, which
   * reads them by column position.
   */
  public int tvrprom_oznaka;
  public int tvrprom_dalicije;
  public int tvrprom_zalumin;
  public int tvrprom_vpcije;

  /**
   * Rates and labels of the tporstop row that applies to the current article on the document date,
   * refilled for every line by read_art_za_insert; only tporstop_stopa1 enters the tax
   * calculations.
   */
  public double tporstop_stopa1;
  public String tporstop_oznaka1;
  public double tporstop_stopa2;
  public String tporstop_oznaka2;
  public double tporstop_stopa3;
  public String tporstop_oznaka3;
  public double tporstop_stopa4;
  public String tporstop_oznaka4;

  /**
   * Quantity and value of a line before and after conversion: old_* come from a tizdsta_vp line
   * that ctrl_stavku_izdatnice deletes (0 when there is none), new_* from the grid row via
   * dodaj_stavku_izdatnice. dodaj_zalihe applies their difference to stock and
   * mijenjaj_glavu_fakture to the tira totals.
   */
  public double old_kolicina = 0;
  public double old_mpcije = 0;
  public double new_kolicina = 0;
  public double new_mpcije = 0;
  /**
   * Stock figures read by dodaj_zalihe; they are reset to 0 before each read, so ins_zalihe starts
   * from zero for an article that has no stock row yet.
   */
  public double tzalihe_kolzal = 0;
  public double tzalihe_vrizal = 0;
  public double tzalihe_kolizl = 0;
  public double tzalihe_vriizl = 0;
  public double tzalihe_razlcije = 0;
  public double w_kolicna = 0;
  public double w_stcije = 0;
  public double w_mpcije = 0;
  public double w_pstp = 0;
  public double c_pom = 0;
  public double c_pom1 = 0;

  public double w_ukupno = 0;
  public double w_ukupno_por = 0;
  /**
   * Numbers of the document being written: insert_brojizd from counter 300, insert_brojfak from
   * counter 310 or from the button that started the conversion, insert_redbri from counter 600.
   */
  public int insert_bropri = 0;
  public int insert_brojizd = 0;
  public int insert_brojfak = 0;
  public int insert_mp_bropri = 0;
  public int insert_mp_brtrgok = 0;
  public int insert_redbri = 0;
  /**
   * Line counter for tizdsta_vp; reset to 0 before each conversion loop and raised by one per
   * inserted line, so new lines are numbered 1, 2, 3 in grid order whatever brstaiz the source
   * lines had in column 0.
   */
  public int insert_brstaiz = 0;

  public String tartikli_ambalaza;
  public int tartikli_sifrogr;
  public int tartikli_sifpor;
  public double tartikli_kolicina;
  public double temp_rabsta;
  public String w_vlapart;

  public String ddd;
  public String dday;
  public String dmonth;
  public String dyear;
  public String novi_datum;

  public String temp_art = "";
  public int temp_calc = 0;
  public int win_calc = 0;

  /**
   * Set by read_chk from the tchk row for program Vp03p01_1. A value of 1 makes pretvorba also
   * take a 600 number, write tira and call Vp03p99_11.proknjizi_fakturu_u_iru.
   */
  public int w_dali_ira = 0;
  public String w_sifpor = "";

  /**
   * Eight headings for the eight columns getFileStats fills: column 1 holds the article code as
   * text, 2 the same code as Integer, 5 the quantity, 6 the price and 7 the discount percent.
   */
  String[] titles = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena",
      "Rabat" };

  /**
   * dalipdv of the header's obracpp. Only 1 writes tax amounts to tizdsta_vp and the rate buckets
   * of tira; any other value writes tax 0 and sends the net amount to neoporez.
   */
  public int tobracpp_dalipdv = 1;

  public String w_pdvbroj = "";

  /**
   * Totals of an existing tira row loaded by dodaj_ira; mijenjaj_glavu_fakture adds the line's
   * difference to the pair matching its rate (22 to cl15osnov/cl15porez, 0 to neoporez, 10, 23, 25
   * and 5 to the t10, t23, t25 and t5 columns).
   */
  public double w_ira_ukupno = 0;
  public double w_ira_osnovica22 = 0;
  public double w_ira_porez22 = 0;
  public double w_ira_osnovica0 = 0;
  public double w_ira_osnovica10 = 0;
  public double w_ira_porez10 = 0;
  public double w_ira_osnovica23 = 0;
  public double w_ira_porez23 = 0;
  public double w_ira_osnovica25 = 0;
  public double w_ira_porez25 = 0;
  public double w_ira_osnovica5 = 0;
  public double w_ira_porez5 = 0;

  /**
   * Read once through Fun.GetCheck for Vp03p01/VRPLAC; stays 0 if that throws or the text is not
   * numeric, and is written to tizdgla_vp.vrplac.
   */
  public int w_vrplac = 0;

  // VP04P03_11 - Pretvorba radnog naloga u fakturu
  public Vp04p03_11(String[] args) throws ParseException {// ------------args: pod, nivo, skl, trgo, god, status,
                                                          // operater, tipizda, nalog, ..., sifskla (args[10])
    super.setTitle("Pretvorba radnog naloga u fakturu 999999");
    f1 = this;
    this.setSize(500, 150);
    Fun.center(this);

    // args must hold at least 11 entries: 0 to 6 fill both the p_ and w_ copies, 7 is tipizda, 8
    // the source number and 10 the warehouse code; args[10] is also printed outside any try below,
    // so a shorter array ends the constructor with an exception that main prints.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_tipizda = args[7];
    w_nalog = args[8];

    try {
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
    // dateFormat drives every date field, but the insert methods cut the field text at fixed
    // positions (day 0-2, month 3-5, year from 6), so the format must give a two-digit day, a
    // separator, a two-digit month, a separator and the year, as dd/MM/yyyy does.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

    try {
      String databaseDriverName = dbDriver;
      // Loads the configured JDBC driver class and opens the single connection every method uses;
      // if this throws, the error is printed and con stays null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Closing the window closes the connection; any error on close, including a null connection,
    // is swallowed by the empty catch.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception e1) {
        }
      }
    });

    w_dali_datdoc = Fun.GetChk(con, w_poduzece, "Vp04p03_4", 1);

    // ------------------------------------------------------------------------------------------
    Fun.MyDebug("datum dokumenta =" + w_dali_datdoc);

    // dodajemo Double formater za za prikaz man broja
    try {
      w_vrplac = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01", "VRPLAC"));
    } catch (Exception e1) {
    }

    DecimalFormat posto = new DecimalFormat("##0.00");

    // ----------------------------------------------------------------------------

    // JFormattedTextField za kodove i riječi
    DecimalFormat f_sifra = new DecimalFormat("###0");
    // Thirty '*' mask characters accept any character, and the same formatter instance serves all
    // the name fields.
    MaskFormatter f_naziv = new MaskFormatter("******************************");

    // JFormattedTextField za brojeve i datum (maski?ra)
    DecimalFormat f_brdok = new DecimalFormat("#####0");
    MaskFormatter f_dost = new MaskFormatter("***************");
    DecimalFormat f_sifart = new DecimalFormat("########0");

    // dodajemo ˝ifra artikla selectiranja
    w_sifartod = new JFormattedTextField(f_sifart);
    w_sifartod.setValue(new Integer(0));

    w_brojizd = new JFormattedTextField(f_brdok);
    w_brojizd.setValue(new Integer(0));

    w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datdvo.setValue(new Date());

    w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datizd.setValue(new Date());

    w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sysdat.setValue(new Date());

    w_sifpart = new JFormattedTextField(f_sifra);
    w_sifpart.setValue(new Integer(0));

    w_nazpart1 = new JFormattedTextField(f_naziv);
    w_nazpart1.setValue(new String(""));

    w_sifskla = new JFormattedTextField(f_sifra);
    w_sifskla.setValue(new Integer(0));

    w_rabgla = new JFormattedTextField(posto);
    w_rabgla.setValue(new Double(0));

    w_nazskla = new JFormattedTextField(f_naziv);
    w_nazskla.setValue(new String(""));

    w_sifprom = new JFormattedTextField(f_sifra);
    w_sifprom.setValue(new Integer(0));

    w_nazprom = new JFormattedTextField(f_naziv);
    w_nazprom.setValue(new String(""));

    w_siftrg = new JFormattedTextField(f_sifra);
    w_siftrg.setValue(new Integer(0));

    w_naztrg = new JFormattedTextField(f_naziv);
    w_naztrg.setValue(new String(""));

    w_primka = new JFormattedTextField(f_brdok);
    w_primka.setValue(new Integer(0));

    w_obracpp = new JFormattedTextField(f_sifra);
    w_obracpp.setValue(new Integer(0));

    w_nazobracpp = new JFormattedTextField(f_naziv);
    w_nazobracpp.setValue(new String(""));

    w_dvo = new JFormattedTextField(f_sifra);
    w_dvo.setValue(new Integer(0));

    w_nacin_otp = new JFormattedTextField(f_dost);
    w_nacin_otp.setValue(new String(""));

    // JTextArea - komentar
    w_komentar = new JTextArea(2, 50);
    w_komentar.setLineWrap(false);
    w_komentar.setText(" ");

    final JLabel w_sifartodLabel = new JLabel(Fun.Convert("@elite li stvarno pretvoriti radni nalog "));

    final JLabel w_sifartod1Label = new JLabel(Fun.Convert(" u fakturu? "));

    w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datum.setValue(new Date());

    w_sifartodLabel.setLabelFor(w_sifartod);
    w_sifartod.setToolTipText(Fun.Convert(" Sve je jasno ???"));
    w_sifartod.setColumns(5);

    dummy = new JLabel("                                     ");
    dummy.setHorizontalAlignment(SwingConstants.CENTER);
    dummy.setForeground(Color.red);
    dummy.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    poruka = new JLabel("                                  ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // aktivira se PRG=Vp03p01_1
    read_chk();

    // Grupiramo podatke

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    c.insets.left = 5;

    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.CENTER;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    c.weighty = 0;

    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1; // 1 column
    c.gridheight = 1; // 1 row
    gridbag.setConstraints(w_sifartodLabel, c);
    textControlsPane.add(w_sifartodLabel);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1; // 1 column
    c.gridheight = 1; // 1 row
    gridbag.setConstraints(w_sifartod1Label, c);
    textControlsPane.add(w_sifartod1Label);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1; // 1 column
    c.gridheight = 1; // 1 row
    gridbag.setConstraints(dummy, c);
    textControlsPane.add(dummy);

    c.gridwidth = GridBagConstraints.REMAINDER;

    c.anchor = GridBagConstraints.CENTER;

    c.gridx = 0;
    c.gridy = 3;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    // The table model is built from getFileStats' 999 blank rows; citaj_izdatnicu then overwrites
    // the first rows with setValueAt, and the conversion loops skip rows whose column 1 is still
    // empty.
    Object[][] stats = getFileStats();

    jt = new JTable(stats, titles);

    System.out.println("args8" + args[8]);
    System.out.println("args10" + args[10]);

    try {

      // Order matters: citaj_izdatnicu replaces w_sifskla and fills w_obracpp, w_sifprom and
      // w_sifpart, which the next four lookups use as keys. A false result from those four lookups
      // only leaves a message in poruka; w_error is set only by an exception (here or inside
      // citaj_izdatnicu) or by ctrl_nalog refusing the source.
      insert_brojizd = Integer.parseInt(args[8]);
      w_sifskla.setValue(new Integer(args[10]));

      System.out.println("procitao parametre");

      this.citaj_izdatnicu();
      System.out.println("procitao izdatnicu");

      this.citaj_skladiste();
      System.out.println("procitao skladiste");

      this.citaj_obracpp();
      System.out.println("procitao obracpp");

      this.citaj_sifprom();
      System.out.println("procitao sifprom");

      this.citaj_sifpart();
      System.out.println("procitao partneraaaa");

      if (!this.ctrl_nalog()) {
        w_error = 1;
      }
    } catch (Exception e1) {
      System.out.println(e1);
      w_error = 1;
      poruka.setForeground(Color.red);
      // This text appears only for exceptions that reach this catch, for example a non-numeric
      // args[8] or args[10].
      poruka.setText(Fun.Convert("Nema radnog naloga !!!! "));
    }

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    // ----------------------------------------------------------------------
    JPanel p = new JPanel();
    final JButton wok = new JButton("Faktura");
    final JButton wok1 = new JButton("Izdatnica");
    final JButton wok2 = new JButton("Izdatnica 999999");
    wartikli = new JButton("Artikli");
    final JButton wcancel = new JButton(Fun.Convert("Clear"));
    final JButton whelp = new JButton(Fun.Convert("Pomo}"));

    whelp.setMnemonic(KeyEvent.VK_H);
    wartikli.setMnemonic(KeyEvent.VK_A);
    wok.setMnemonic(KeyEvent.VK_F);
    wok1.setMnemonic(KeyEvent.VK_I);

    // osluškuje button - tj. ako je pritisnut
    // sprema transakciju u bazu
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        String[] par = { "", "", "", "", "", "", "", "", "" };
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Vp04p03_4";
        try {
          par[6] = p_operater;
          par[7] = "0";
          par[8] = "0";

          // Runs the full conversion; on success it shows the number taken from counter 310 and
          // disables all three conversion buttons, so this window cannot convert the same source
          // twice.
          if (pretvorba()) {

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Radni nalog je pretvoren u fakturu broj " + insert_brojfak));
            wok.setEnabled(false);
            wok1.setEnabled(false);
            wok2.setEnabled(false);
          }

        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    // osluškuje button - tj. ako je pritisnut
    // sprema transakciju u bazu
    wok1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String[] par = { "", "", "", "", "", "", "", "", "" };
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Vp04p03_4";
        try {
          par[6] = p_operater;
          par[7] = "0";
          par[8] = "0";
          // Clearing insert_brojfak before pretvorba_i makes the new tizdgla_vp header carry
          // brojfak 0; this path takes no 310 or 600 number and writes no tira row.
          insert_brojfak = 0;

          if (pretvorba_i()) {

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Radni nalog je pretvoren u izdatnicu broj " + insert_brojizd));
            wok.setEnabled(false);
            wok1.setEnabled(false);
            wok2.setEnabled(false);
          }

        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    // osluškuje button - tj. ako je pritisnut
    // sprema transakciju u bazu
    wok2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String[] par = { "", "", "", "", "", "", "", "", "" };
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Vp04p03_4";
        try {
          par[6] = p_operater;
          par[7] = "0";
          par[8] = "0";
          // Same path as the Izdatnica button except that 999999 is written to the header's
          // brojfak.
          insert_brojfak = 999999;

          Fun.MyDebug("pretvorba 999999");

          if (pretvorba_i()) {

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Radni nalog je pretvoren u izdatnicu broj " + insert_brojizd));
            wok.setEnabled(false);
            wok1.setEnabled(false);
            wok2.setEnabled(false);
          }

        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    // osluškuje button - tj. ako je pritisnut
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

      }
    });

    // osluškuje button - tj. ako je pritisnut
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {

        // Builds the help file path from helpDirectory and w_prghelp and hands it to Fun.run; any
        // failure is only printed.
        String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
        System.out.println(ppp);

        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    // Adding the conversion buttons depends on w_error, so a source that failed to load or was
    // already converted only offers help.
    if (w_error == 0) {
      p.add(wok);
      p.add(wok1);
      p.add(wok2);
    }
    p.add(whelp);

    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    // --Glavni panel------------------------------------------------------
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
    // Runs the 999999 issue conversion as soon as the frame is built, on the constructor's thread,
    // only when w_error is 0. The button does not need to be in the panel for doClick to
    // fire its listener.
    if (w_error == 0) {
      wok2.doClick();
    }
  }// ---------------------------------------------------------------------

  /**
   * Required by the ActionListener interface the class implements; each button uses its own
   * anonymous listener instead.
   */
  public void actionPerformed(ActionEvent e) {

  }

  /**
   * Builds the 999 × 8 starting grid: row number text in column 0, empty text in 1, 3 and 4,
   * Integer 0 in 2, Double 0.0 in 5 to 7. The empty column 1 and zero quantity make both
   * conversion loops skip a row, so untouched rows are never written.
   */
  private Object[][] getFileStats() {
    wbrojac = 999;

    int i = 0;
    double a = 0.0;

    Object[][] results = new Object[wbrojac][8];

    for (i = 0; i < wbrojac; i++) {
      results[i][0] = (i + 1) + "";
      results[i][1] = "";
      results[i][2] = (Integer) 0;
      results[i][3] = "";
      results[i][4] = "";
      results[i][5] = (Double) a;
      results[i][6] = (Double) a;
      results[i][7] = (Double) a;
    }

    return results;
  }

  /**
   * Loads the work order header into the fields and its lines into jt, one row per tnalsta_vp
   * line, up to 999 lines. Errors are printed, set w_error and make it return false.
   */
  private boolean citaj_izdatnicu() {
    try {
      // Joins each tnalsta_vp line to its tnalgla_vp header and to tvrprom on sifprom, so a header
      // whose sifprom has no tvrprom row for the company returns no rows and the grid stays blank.
      // ORDER BY 1,7 refers to t1.datizd and t1.rabgla, both header columns, so line order inside
      // one document is left to the database.
      String sql = "select                        "

          + "t1.datizd \t" + "," + "       t1.sifpart   "
          + "," + "       t1.sifprom   " + ","
          + "       t1.siftrg    " + ","
          + "       t1.sifskla   " + ","
          + "       t1.obracpp   " + ","
          + "       t1.rabgla    " + ","
          + "       t1.komentar  " + ","
          + "       t1.nacotp    " + ","
          + "       t1.obracpp   " + ","
          + "       t1.bropri    " + ","
          + "       t1.rokdvo    " + ","
          + "       t2.nazprom   " + ","
          + "       t3.brstaiz   " + ","
          + "       t3.sifart    " + ","
          + "       t3.kolizl    " + ","
          + "       t3.vpcije    " + ","
          + "       t3.rabsta    " + ","
          + "       t3.nazart    " + ","
          + "       t3.jm           "

          + " from tnalgla_vp t1,tvrprom t2 "
          + ", tnalsta_vp t3  "

          + " where   t1.poduzece = ?"
          + "   and   t1.godizd   = ?"
          + "   and   t1.sifskla  = ?"
          + "   and   t1.brojizd  = ?"
          + "   and   t1.sifprom  = t2.sifprom "
          + "   and   t1.poduzece = t2.poduzece "
          + "   and   t3.poduzece = t1.poduzece "
          + "   and   t3.godizd   = t1.godizd"
          + "   and   t3.sifskla  = t1.sifskla  "
          + "   and   t3.brojizd  = t1.brojizd" + " order by 1,7 ";

      System.out.println("citammmmmmm" + sql);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
      // insert_brojizd still holds args[8] here; citaj_broj_izdatnice replaces it with the tbroj
      // 300 counter during conversion.
      stmt_read.setInt(4, insert_brojizd);
      ResultSet rs = stmt_read.executeQuery();

      wbrojac = 999;

      int i = 0;

      for (i = 0; i < wbrojac; i++) {
        if (!rs.next())
          break;
        // Header values are copied from the first row only, because every row repeats the same t1
        // columns. t1.datizd is not copied, so w_datizd keeps the current date set by the
        // constructor and the new documents carry that date. A null or non-numeric value in any of
        // these columns throws, which the catch turns into w_error = 1.
        if (i == 0) {
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
          w_brojizd.setValue(new Integer(insert_brojizd));
          w_sifpart.setValue(new Integer(rs.getString("sifpart")));
          w_sifskla.setValue(new Integer(rs.getString("sifskla")));
          w_rabgla.setValue(new Double(rs.getString("rabgla")));
          w_sifprom.setValue(new Integer(rs.getString("sifprom")));
          w_siftrg.setValue(new Integer(rs.getString("siftrg")));
          w_primka.setValue(new Integer(rs.getString("bropri")));
          w_obracpp.setValue(new Integer(rs.getString("obracpp")));
          w_dvo.setValue(new Integer(rs.getString("rokdvo")));
          w_nacin_otp.setValue(rs.getString("nacotp"));
          w_komentar.setText(rs.getString("komentar"));
        }

        System.out.println("-------->" + rs.getString("brstaiz"));

        // Column 1 gets the article code as text and column 2 the same code as Integer. The
        // non-empty text marks the row as used for the conversion loops, and the later queries
        // parse the code from column 2.
        jt.setValueAt(new Integer(rs.getString("brstaiz")), i, 0);
        jt.setValueAt(rs.getString("sifart"), i, 1);
        jt.setValueAt(new Integer(rs.getString("sifart")), i, 2);
        jt.setValueAt(rs.getString("nazart"), i, 3);
        jt.setValueAt(rs.getString("jm"), i, 4);
        jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);
        jt.setValueAt(new Double(rs.getString("vpcije")), i, 6);
        jt.setValueAt(new Double(rs.getString("rabsta")), i, 7);

      } // for

      rs.close();
      stmt_read.close();
      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      w_error = 1;
    }

    return false;
  }

  /**
   * Reads the warehouse name for the company and w_sifskla. When no row matches, it writes an
   * error text into both poruka and w_nazskla, moves focus to the warehouse field and returns
   * false.
   */
  private boolean citaj_skladiste() {

    try {

      String sql = "select " + "sifskla, " + "        nazskla  "
          + " from tskladis " + " where poduzece = ?"
          + " and   sifskla   = ?"
          + " order by 1,2";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        w_nazskla.setValue(rs.getString("nazskla"));
        rs.close();
        stmt_read.close();
        return true;

      }

      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
      w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
      w_sifskla.requestFocus();
      rs.close();
      stmt_read.close();

      return false;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return true;
  }

  /**
   * Accepts only tvrprom rows with oznaka 2, so a sifprom whose row has another oznaka gets the
   * missing-type message. Columns are read by position (3 the name, 4 to 7 the tvrprom_ fields),
   * so the result depends on the table's column order.
   */
  private boolean citaj_sifprom() {

    try {

      String sql = "select * from tvrprom where      poduzece = ? " + "and  oznaka   =  2 "
          + "and  sifprom  = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        w_nazprom.setValue(rs.getString(3));
        tvrprom_oznaka = Integer.parseInt(rs.getString(4));
        tvrprom_dalicije = Integer.parseInt(rs.getString(5));
        tvrprom_zalumin = Integer.parseInt(rs.getString(6));
        tvrprom_vpcije = Integer.parseInt(rs.getString(7));
        rs.close();
        stmt_read.close();

        return true;

      }
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
      rs.close();
      stmt_read.close();
      w_sifprom.requestFocus();

      return false;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return true;
  }

  /**
   * Fills the partner name, w_vlapart and w_pdvbroj. w_vlapart is later parsed with
   * Integer.parseInt for the tizdgla_vp header and w_pdvbroj becomes tira.maticni, so an unknown
   * partner leaves w_vlapart null and makes the header insert throw.
   */
  private boolean citaj_sifpart() {

    try {

      String sql = " select * from tpartner "
          + " where sifpart  = ?"
          + "   and poduzece = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
      stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        w_nazpart1.setValue(rs.getString("nazpart1"));
        w_vlapart = rs.getString("vlapart");
        w_pdvbroj = rs.getString("pdvbroj");
        rs.close();
        stmt_read.close();
        return true;
      }
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Partner ne postoji ! "));
      w_sifpart.requestFocus();
      rs.close();
      stmt_read.close();

      return false;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  /**
   * Sets tobracpp_dalipdv and possibly tira_sifosl from the tobracpp row of the header's obracpp;
   * with no row they keep their defaults 1 and 8, and an error text goes into poruka and
   * w_nazobracpp.
   */
  private boolean citaj_obracpp() {

    try {

      String sql = "select "
          + "sifobrac, "
          + "        nazobrac, "
          + "        dalipdv , "
          + "        sifosl   "
          + " from tobracpp "
          + " where poduzece = ?"
          + "   and sifobrac = ?"
          + " order by 1,2";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_obracpp.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        w_nazobracpp.setValue(rs.getString("nazobrac"));
        tobracpp_dalipdv = rs.getInt("dalipdv");
        if (Fun.myGetInt(rs, "sifosl") != 0) {
          tira_sifosl = Fun.myGetInt(rs, "sifosl");

        }
        rs.close();
        stmt_read.close();

      } else {

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
        w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
        w_obracpp.requestFocus();
        rs.close();
        stmt_read.close();
        return false;
      }

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return true;
  }

  /**
   * Each helper below returns false on failure, and the throw turns that into one rollback path
   * that also restores autocommit and shows the message through Greska. Counters are read and
   * raised before any document row is written, and all of it is in one transaction, so a failure
   * at any later line also undoes the counter updates.
   */
  private boolean pretvorba() {

    try {
      con.setAutoCommit(false);

      System.out.println("INSERTISEM");

      // citaj_dalioj must come first: the counter reads and updates below add the oj condition
      // according to the w_dali_ flags it sets.
      if (!this.citaj_dalioj()) {
        throw new Exception(" Greska kod fakturiranja !!");

      }

      // The read must precede the update, since the update writes the value read plus one: a
      // counter holding 57 gives the new document number 57 and is left at 58.
      if (!this.citaj_broj_izdatnice()) {
        throw new Exception(" Greska kod fakturiranja !!");

      }

      if (!this.update_broj_izdatnice()) {
        throw new Exception(" Greska kod fakturiranja !!");

      }

      if (!this.citaj_broj_fakture()) {
        throw new Exception(" Greska kod fakturiranja !!");

      }

      if (!this.update_broj_fakture()) {
        throw new Exception(" Greska kod fakturiranja !!");

      }

      // The 600 counter is only taken when w_dali_ira is 1; otherwise insert_redbri keeps its
      // earlier value and nothing is written to tira.
      if (w_dali_ira == 1) {
        if (!this.citaj_broj()) {
          throw new Exception(" Greska !!");

        }

        if (!this.update_broj()) {
          throw new Exception(" Greska !!");

        }
      }

      // The header goes in before the lines, after insert_brojizd and insert_brojfak have their
      // new values, because it stores both.
      if (!this.dodaj_glavu_izdatnice()) {
        throw new Exception(" Greska kod fakturiranja !!");

      }

      wbrojac = 999;
      int i = 0;
      insert_brstaiz = 0;
      boolean prvi_prolaz = true;

      for (i = 0; i < wbrojac; i++) {

        w_y = i;

        // A row is converted only if column 1 is non-empty and its column 5 quantity is not 0; the
        // blank rows from getFileStats fail the first test, which lets the loop walk all 999 rows.
        if (jt.getValueAt(w_y, 1).toString().compareTo("") != 0
            && Double.parseDouble(jt.getValueAt(w_y, 5).toString()) != 0) {

          // ctrl_stavku_izdatnice has to run before the insert, because the old_* values it leaves
          // are what dodaj_zalihe subtracts and what mijenjaj_glavu_fakture takes out of the tira
          // totals.
          if (!this.ctrl_stavku_izdatnice()) {
            throw new Exception(" Greska kod fakturiranja !!");

          }

          if (!this.dodaj_stavku_izdatnice()) {
            throw new Exception(" Greska kod fakturiranja !!");

          }

          // tartikli_ambalaza was set for this article by read_art_za_insert inside
          // dodaj_stavku_izdatnice; a row whose ambalaza is "U" is written to tizdsta_vp but
          // changes no stock.
          if (tartikli_ambalaza.compareTo("U") != 0)
            if (!this.dodaj_zalihe()) {
              throw new Exception(" Greska kod fakturiranja !!");
            }

          if (w_dali_ira == 1) {
            // dodaj_ira runs for the first converted row only and reads that row through w_y,
            // temp_rabsta and tporstop_stopa1, so the tira amounts come from that row's price,
            // quantity, discount and rate.
            if (prvi_prolaz) {
              if (!this.dodaj_ira()) {
                throw new Exception(" Greska !!");
              }

              prvi_prolaz = false;
            }

          }

        }
      }

      // update_nalog keys on w_nalog and marks the source with statusdo 1 inside the same
      // transaction, so the mark and the new document are committed together or not at all.
      if (!this.update_nalog()) {
        throw new Exception(" Greska kod fakturiranja !!");

      }

      con.commit();
      // dodajemo za IRA
      if (w_dali_ira == 1) {
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = w_operater;
        par[7] = insert_brojfak + "";

        // This call runs after commit with the 310 number in par[7]; if it throws, the catch below
        // still shows the error and returns false, but the rows written above are already
        // committed.
        Vp03p99_11.proknjizi_fakturu_u_iru(par);
      }

    } catch (Exception sqle) {
      try {
        con.rollback();
        con.setAutoCommit(true);
        System.out.println("rollback");
        // For helper failures the message shown is the text of the throw above; citaj_broj,
        // update_broj and the tira inserts throw their own texts.
        Greska(sqle.getLocalizedMessage());
      } catch (Exception e) {
      }

      return false;
    }

    try {
      con.setAutoCommit(true);
    } catch (Exception e) {
    }
    return true;
  }

  /**
   * Same transaction and row loop as pretvorba but without counters 310 and 600 and without tira;
   * insert_brojfak is whatever the calling button set. citaj_dalioj still requires tvrdokum rows
   * for 300, 310 and 600.
   */
  private boolean pretvorba_i() {
    try {

      con.setAutoCommit(false);

      Fun.MyDebug("INSERTISEM");

      if (!this.citaj_dalioj()) {
        throw new Exception(" Greska kod pretvorbe u izdatnicu - citaj_dalioj !!");

      }

      if (!this.citaj_broj_izdatnice()) {
        throw new Exception(" Greska kod pretvorbe u izdatnicu - citaj_broj_izdatnice!!");

      }

      if (!this.update_broj_izdatnice()) {
        throw new Exception(" Greska kod pretvorbe u izdatnicu - update_broj_izdatnice!!");

      }

      if (!this.dodaj_glavu_izdatnice()) {
        throw new Exception(" Greska kod pretvorbe u izdatnicu - dodaj_glavu_izdatnice!!");

      }

      wbrojac = 999;
      int i = 0;
      insert_brstaiz = 0;

      for (i = 0; i < wbrojac; i++) {

        w_y = i;

        if (jt.getValueAt(w_y, 1).toString().compareTo("") != 0
            && Double.parseDouble(jt.getValueAt(w_y, 5).toString()) != 0) {

          if (!this.ctrl_stavku_izdatnice()) {
            throw new Exception(" Greska kod pretvorbe u izdatnicu - ctrl_stavku_izdatnice !!");

          }

          if (!this.dodaj_stavku_izdatnice()) {
            throw new Exception(" Greska kod pretvorbe u izdatnicu - dodaj_stavku_izdatnice!!");

          }

          if (tartikli_ambalaza.compareTo("U") != 0)
            if (!this.dodaj_zalihe()) {
              throw new Exception(" Greska kod pretvorbe u izdatnicu - dodaj_zalihe!!");
            }

        }
      }

      if (!this.update_nalog()) {
        throw new Exception(" Greska kod pretvorbe u izdatnicu - update_nalog !!");

      }

      con.commit();

    } catch (Exception sqle) {
      try {
        con.rollback();
        con.setAutoCommit(true);
        System.out.println("rollback");
        Greska(sqle.getLocalizedMessage());
      } catch (Exception e) {
      }

      return false;
    }

    try {
      con.setAutoCommit(true);
    } catch (Exception e) {
    }
    return true;
  }

  /**
   * Loads what one line needs about article s: sifpor and ambalaza from tartikli, joined to
   * tcijene for the same article, company and siftrg equal to the warehouse code, so an article
   * without a tcijene row there counts as missing. It then picks the tporstop row valid on the
   * document date. Its locals ddd, dday, dmonth, dyear and novi_datum hide the same-named fields,
   * which keep their values.
   */
  private boolean read_art_za_insert(String s) {
    String ddd, dday, dmonth, dyear, novi_datum;
    System.out.println("Artikal artikal");

    try {

      String sql = "select t1.sifart " + " ,    t1.nazart  "
          + " ,    t1.ambalaza  "
          + " ,    t1.sifpor  "
          + " ,    t2.cijena1  "
          + " from tartikli t1 "
          + " , tcijene t2  "
          + " where          t1.sifart    = ?"
          + " and     t2.sifart    = ?"
          + " and     t2.poduzece  = ?"
          + " and     t1.poduzece  = ?"
          + " and     t2.siftrg    = ?";

      System.out.println(sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(s.trim()));
      stmt_read.setInt(2, Integer.parseInt(s.trim()));
      stmt_read.setInt(3, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(4, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(5, Integer.parseInt(w_sifskla.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        System.out.println("Artikallllllllll");
        tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
        tartikli_ambalaza = rs.getString("ambalaza");
        stmt_read.close();
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
        stmt_read.close();
        return false;
      }
      ddd = " ";
      dday = " ";
      dmonth = " ";
      dyear = " ";
      novi_datum = " ";

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    try {
      try {

        // The w_datizd text is cut at fixed positions and rebuilt as yyyy-MM-dd for
        // java.sql.Date.valueOf. If the text is too short, the substring error is only printed,
        // the pieces keep their blank values, valueOf then throws, and the method returns false.
        ddd = w_datizd.getText().trim();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }

      novi_datum = dyear + "-" + dmonth + "-" + dday;

      // datum_vazenja <= document date with descending order makes the first row the newest rate
      // already in force on that date; with no such row the line fails with a message naming the
      // sifpor.
      String sql = "select * from tporstop where        sifpor   = ?"
          + "  and  poduzece =    ?"
          + "  and  datum_vazenja <=  ?"
          + " order by datum_vazenja desc";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, tartikli_sifpor);
      stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setDate(3, java.sql.Date.valueOf(novi_datum));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        System.out.println("Naso porezzzz");
        tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
        tporstop_oznaka1 = rs.getString("oznaka1").trim();
        tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
        tporstop_oznaka2 = rs.getString("oznaka2").trim();
        tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
        tporstop_oznaka3 = rs.getString("oznaka3").trim();
        tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4").trim());
        tporstop_oznaka4 = rs.getString("oznaka4").trim();

        stmt_read.close();

      } else {

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne "
            + " postoje prijavljene stope !"));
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

  /**
   * Sets statusdo to 1, which ctrl_nalog refuses on a later run, and stores insert_brojizd, the
   * number this run took from counter 300, in brojfak. The key uses w_nalog because insert_brojizd
   * no longer holds the source number here. An update that matches no row still returns true.
   */
  private boolean update_nalog() {
    try {

      PreparedStatement stmt = con.prepareStatement("update tnalgla_vp  "
          + "  set statusdo = ?,   " + "   brojfak  = ?  " + "  where    "
          + "        poduzece  = ?"
          + " and     sifskla   = ?"
          + " and     godizd    = ?"
          + " and     brojizd   = ?");

      stmt.setInt(1, 1);
      stmt.setInt(2, insert_brojizd);
      stmt.setInt(3, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
      stmt.setInt(5, Integer.parseInt(w_godina.trim()));
      stmt.setInt(6, Integer.parseInt(w_nalog.trim()));

      stmt.executeUpdate();
      stmt.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    return true;
  }

  /**
   * Called once from the constructor, where false sets w_error. It returns false, with a message,
   * only when the source header exists and its statusdo is 1; a missing header returns true.
   */
  private boolean ctrl_nalog() {
    int w_statusdo = 0;
    try {

      String sql = "select statusdo"
          + "  from tnalgla_vp  "
          + " where    " + "         poduzece  = ?"
          + " and     sifskla   = ?"
          + " and     godizd    = ?"
          + " and     brojizd   = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
      stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(4, Integer.parseInt(w_nalog.trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        w_statusdo = Integer.parseInt(rs.getString("statusdo"));
        stmt_read.close();

      } else {

        w_statusdo = 1;
        stmt_read.close();

        return true;
      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    if (w_statusdo == 1) {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Dokument je ve\u0107 pretvoren u izdatnicu! "));
      return false;
    }
    return true;
  }

  /**
   * Looks up an issue line with the number the next inserted line gets. If one is found, it keeps its
   * quantity and value (vpcije × kolizl, rounded half-up to 2 places) and deletes the line. With
   * no match, old_* become 0.
   */
  private boolean ctrl_stavku_izdatnice() {

    try {

      String sql = "select *"
          + "  from tizdsta_vp  "
          + " where    " + "         poduzece  = ?"
          + " and     sifskla   = ?"
          + " and     godizd    = ?"
          + " and     brojizd   = ?"
          + " and     brstaiz   = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
      stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(4, insert_brojizd);
      stmt_read.setInt(5, insert_brstaiz + 1);
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        old_kolicina = Double.parseDouble(rs.getString("kolizl"));
        old_mpcije = Double.parseDouble(rs.getString("vpcije"))
            * Double.parseDouble(rs.getString("kolizl"));
        double pom = 0;
        BigDecimal b = new BigDecimal(0);
        BigDecimal a = new BigDecimal(0);
        pom = old_mpcije;
        // new BigDecimal(double) takes the exact binary value, and half-up applies to that: vpcije
        // 0.125 times kolizl 3 is exactly 0.375 and becomes 0.38.
        a = new BigDecimal(pom);
        b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
        old_mpcije = b.doubleValue();
        stmt_read.close();

      } else {

        old_kolicina = 0;
        old_mpcije = 0;
        stmt_read.close();

        return true;
      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    try {

      // Removing the found line lets dodaj_stavku_izdatnice insert its replacement under the same
      // brojizd and brstaiz; the delete belongs to the caller's transaction, so a later failure
      // restores it.
      PreparedStatement stmt = con.prepareStatement("delete from  tizdsta_vp  "
          + " where    " + "         poduzece  = ?"
          + " and     sifskla   = ?"
          + " and     godizd    = ?"
          + " and     brojizd   = ?"
          + " and     brstaiz   = ?");
      stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
      stmt.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt.setInt(4, insert_brojizd);
      stmt.setInt(5, insert_brstaiz + 1);

      System.out.println(stmt);
      stmt.executeUpdate();
      stmt.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    return true;
  }

  /**
   * Writes tizdsta_vp line insert_brstaiz + 1 from grid row w_y and leaves new_kolicina and
   * new_mpcije for dodaj_zalihe. The source price and margin are found through tcijene, whose
   * bropri, brstapri, datpri and fc select a row in tprista_vp or, for fc 1 and 2, in other
   * tables.
   */
  private boolean dodaj_stavku_izdatnice() {
    try {

      // Sets tartikli_sifpor, tartikli_ambalaza and tporstop_* for this line; the line fails if
      // they cannot be read.
      if (!read_art_za_insert(jt.getValueAt(w_y, 2).toString().trim())) {
        return false;
      }

      int w_bropri = 0;
      int w_brstapri = 0;
      String w_datpri = "";
      int tip_cijene = 0;

      try {

        String sql = "select bropri "
            + "  ,    brstapri "
            + "  ,    datpri  "
            + "  ,     fc "
            + "     from tcijene  "
            + " where          sifart    = ?"
            + " and     poduzece  = ?"
            + " and     siftrg    = ?";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
        stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
        stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
        ResultSet rs = stmt_read.executeQuery();
        Fun.MyDebug("insert brojizd--" + sql);

        // With no tcijene row the keys stay 0 and fc is treated as 0, so the tprista_vp query
        // below is used.
        if (!rs.next()) {

          w_bropri = 0;
          w_brstapri = 0;
          tip_cijene = 0;

        } else {

          w_bropri = Integer.parseInt(rs.getString("bropri"));
          w_brstapri = Integer.parseInt(rs.getString("brstapri"));
          w_datpri = rs.getString("datpri");
          tip_cijene = Fun.myGetInt(rs, "fc");

        }
        stmt_read.close();

      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }

      double w_vpcije = 0;
      double w_marza = 0;
      double w_calc_rabat = 0;

      if (jt.getValueAt(w_y, 2).toString().trim().compareTo("900067") == 0) {
        Fun.MyDebug("debugirrammmmm");
      }

      try {

        // All three queries alias their results to mpcije, jmpmarza and jrabsta, so the reading
        // code below is shared; any fc other than 1 or 2 reads tprista_vp. The year key is the
        // first four characters of datpri.
        String sql = "select     " + "mpcije   as mpcije , "
            + "jmpmarza as jmpmarza, "
            + "jrabat as jrabsta "
            + "  from tprista_vp  "

            + " where        poduzece    = ?"
            + " and     sifskla   = ?"
            + " and     bropri    = ?"
            + " and     brstapri  = ?"
            + " and     godpri    = ?";

        if (tip_cijene == 1)
          sql = "select     " + "vpcije   as mpcije , "
              + "0        as jmpmarza, "
              + "0        as jrabsta "
              + "from tprelsta_vp t1 "
              + "    left join tprelgla_vp t2 on t1.poduzece = t2.poduzece and t1.godprel = t2.godprel and t1.brojprel= t2.brojprel and t1.sifsklaiz = t2.sifsklaiz "

              + " where        t1.poduzece    = ?"
              + " and   t2.sifsklau  = ?"
              + " and   t1.brojprel    = ?"
              + " and   t1.brstaprel   = ?"
              + " and   t1.godprel   = ?";

        if (tip_cijene == 2)
          sql = "select     " + "cijena   as mpcije , "
              + "0        as jmpmarza, "
              + "0        as jrabsta "
              + "from tinv_mp "

              + " where        t1.poduzece    = ?"
              + " and   t2.siftrg      = ?"
              + " and   t1.godina      = ?"
              + " and   t1.datinv      = ?";

        System.out.println(sql);

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
        // The fc 2 query has four parameters and the other two have five, hence the two binding
        // branches.
        if (tip_cijene == 2) {
          stmt_read.setInt(3, Integer.parseInt(w_datpri.substring(0, 4)));
          stmt_read.setString(4, w_datpri);
        } else {
          stmt_read.setInt(3, w_bropri);
          stmt_read.setInt(4, w_brstapri);
          stmt_read.setInt(5, Integer.parseInt(w_datpri.substring(0, 4)));
        }
        ResultSet rs = stmt_read.executeQuery();

        // With no matching source row the source price and margin are 0, so parameter 11 becomes
        // the full grid price times quantity.
        if (!rs.next()) {

          System.out.println("Ne postojiiiii");
          w_vpcije = 0;
          w_marza = 0;
          temp_rabsta = 0;

        } else {

          w_vpcije = Fun.myGetDouble(rs, "mpcije");
          w_marza = Fun.myGetDouble(rs, "jmpmarza");
          temp_rabsta = Fun.myGetDouble(rs, "jrabsta");

        }
        stmt_read.close();

      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }

      double pom = 0;
      BigDecimal b = new BigDecimal(0);
      BigDecimal a = new BigDecimal(0);
      new_kolicina = 0;
      new_mpcije = 0;
      // insert_brstaiz is raised before it is bound, so lines are numbered from 1 and this number
      // equals the brstaiz + 1 that ctrl_stavku_izdatnice looked up and deleted.
      insert_brstaiz++;

      // The discount percent used for the line is the grid's column 7; it replaces the jrabsta
      // value read above, and dodaj_ira later reads temp_rabsta as set here.
      temp_rabsta = Double.parseDouble(jt.getValueAt(w_y, 7).toString());

      // Values are bound by position without a column list, so the 25 placeholders must follow
      // tizdsta_vp's column order.
      PreparedStatement stmt = con.prepareStatement("insert into tizdsta_vp values ( "
          + " ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
          + " ?,?,?,?,?,?,?,?,?,?"
          + ")");

      stmt.setInt(1, Integer.parseInt(w_poduzece));
      stmt.setInt(2, insert_brojizd);
      stmt.setInt(3, Integer.parseInt(w_godina));
      stmt.setInt(4, insert_brstaiz);
      stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 2).toString()));
      try {
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      stmt.setInt(7, Integer.parseInt(w_sifpart.getText()));
      stmt.setInt(8, Integer.parseInt(w_sifprom.getText()));
      stmt.setInt(9, Integer.parseInt(w_sifskla.getText()));
      stmt.setDouble(10, Double.parseDouble(jt.getValueAt(w_y, 5).toString()));

      System.out.println("------kolicina--------");
      System.out.println("------kolicina--------" + Double.parseDouble(jt.getValueAt(w_y, 5).toString()));

      pom = 0;
      // Parameter 11 is (margin + grid price - source price) × quantity, unrounded: margin 2,
      // price 10, source price 8 and quantity 3 give 12.
      pom = (w_marza + (Double.parseDouble(jt.getValueAt(w_y, 6).toString())
          - w_vpcije))
          * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
      b = new BigDecimal(0);
      a = new BigDecimal(pom);
      b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

      stmt.setDouble(11, pom);
      stmt.setDouble(12, Double.parseDouble(jt.getValueAt(w_y, 6).toString()));
      stmt.setDouble(13, 0);
      stmt.setDouble(15, 0);
      stmt.setDouble(16, 0);

      // The rate is stored in parameter 17 only when dalipdv is 1; otherwise 0 is stored.
      if (tobracpp_dalipdv == 1) {
        stmt.setDouble(17, tporstop_stopa1);
      } else {
        stmt.setDouble(17, 0);
      }
      stmt.setDouble(18, 0);
      stmt.setInt(19, tartikli_sifpor);

      pom = 0;
      // Discount amount is percent × price / 100 × quantity, stored unrounded: 10 % on price 20
      // for quantity 2 gives 4.
      pom = temp_rabsta *
          Double.parseDouble(jt.getValueAt(w_y, 6).toString()) / 100.00
          * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
      b = new BigDecimal(0);
      a = new BigDecimal(pom);
      b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
      stmt.setDouble(20, pom);
      w_calc_rabat = pom;

      pom = 0;
      // Tax is (price × quantity - discount) × stopa1 / 100, rounded half-up to 2 places:
      // continuing the example at rate 25, (40 - 4) × 0.25 = 9.00.
      pom = (Double.parseDouble(jt.getValueAt(w_y, 6).toString()) *
          Double.parseDouble(jt.getValueAt(w_y, 5).toString()) -
          w_calc_rabat) *
          tporstop_stopa1 /
          100.00;
      b = new BigDecimal(0);
      a = new BigDecimal(pom);
      b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
      if (tobracpp_dalipdv == 1) {
        stmt.setDouble(14, b.doubleValue());
      } else {
        stmt.setDouble(14, 0);
      }
      stmt.setDouble(21, temp_rabsta);

      System.out.println("rabsta =" + temp_rabsta);

      stmt.setString(22, jt.getValueAt(w_y, 3).toString());
      stmt.setString(23, jt.getValueAt(w_y, 4).toString());
      stmt.setInt(24, 0);
      stmt.setString(25, "1");

      // prikazuj dodane podatke
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");
      System.out.println(stmt.toString());
      // execute insert SQL statement
      stmt.executeUpdate();
      stmt.close();

      // new_mpcije is price × quantity rounded to 2 places, without the discount (40.00 in the
      // example); this is the value dodaj_zalihe moves, while dodaj_glavu_fakture and
      // mijenjaj_glavu_fakture recompute new_mpcije net of discount.
      new_kolicina = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
      pom = 0;
      pom = Double.parseDouble(jt.getValueAt(w_y, 6).toString())
          * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
      b = new BigDecimal(0);
      a = new BigDecimal(pom);
      b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
      new_mpcije = b.doubleValue();
      w_brojizd.setValue(new Integer(insert_brojizd));

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    return true;
  }

  /**
   * Keys the stock row by company, siftrg equal to the warehouse code, year and article. Both
   * branches set stock to kolzal + old - new and vrizal + old - new, and issues to kolizl - old +
   * new and vriizl - old + new: stock 10/100 with issues 2/20, old 0 and new 3/30 becomes 7/70 and
   * 5/50. With no row the start is 0, giving -3/-30 and 3/30.
   */
  private boolean dodaj_zalihe() {

    try {

      String sql = "select kolzal , "
          + "            vrizal , "
          + "            kolizl , "
          + "            vriizl "
          + "  from tzalihe_mp   "
          + "  where poduzece  = ?"
          + "   and siftrg    = ?"
          + "   and godzal    = ?"
          + "   and sifart    = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
      stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(4, Integer.parseInt((jt.getValueAt(w_y, 2).toString()).trim()));
      ResultSet rs = stmt_read.executeQuery();

      tzalihe_kolzal = 0;
      tzalihe_vrizal = 0;
      tzalihe_kolizl = 0;
      tzalihe_vriizl = 0;

      if (rs.next()) {
        tzalihe_kolzal = Double.parseDouble(rs.getString(1));
        tzalihe_vrizal = Double.parseDouble(rs.getString(2));
        tzalihe_kolizl = Double.parseDouble(rs.getString(3));
        tzalihe_vriizl = Double.parseDouble(rs.getString(4));
        if (!upd_zalihe()) {
          return false;

        }
      } else {

        if (!ins_zalihe()) {
          return false;

        }

      }

      rs.close();
      stmt_read.close();
      // dobar je podatak
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    return true;
  }

  /**
   * Inserts the article's first stock row for this warehouse and year, bound by position to 16
   * columns: the computed stock and issue figures go to 8, 9, 12 and 13, the document date to 16,
   * null to 5 and 15, and zeros elsewhere.
   */
  private boolean ins_zalihe() {

    try {

      PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp values ( "
          + " ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"
          + ")");

      stmt.setInt(1, Integer.parseInt(w_poduzece));
      stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
      stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
      stmt.setInt(4, Integer.parseInt(w_godina));
      try {
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(5, null);
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      stmt.setInt(6, 0);
      stmt.setInt(7, 0);
      stmt.setDouble(8, tzalihe_kolzal + old_kolicina - new_kolicina);
      stmt.setDouble(9, tzalihe_vrizal + old_mpcije - new_mpcije);
      stmt.setDouble(10, 0);
      stmt.setDouble(11, 0);
      stmt.setDouble(12, tzalihe_kolizl - old_kolicina + new_kolicina);
      stmt.setDouble(13, tzalihe_vriizl - old_mpcije + new_mpcije);
      // ---------------------------------------------------
      stmt.setInt(14, 0);
      try {
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(15, null);
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      try {
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }

      // execute insert SQL statement
      stmt.executeUpdate();
      stmt.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    return true;
  }

  /**
   * Overwrites the four figures with the values computed from the row just read plus this line's
   * difference, and sets zadizlaz to the document date; parameter 5 is bound last because it
   * depends on parsing the date text.
   */
  private boolean upd_zalihe() {
    try {

      PreparedStatement stmt = con
          .prepareStatement(
              "update tzalihe_mp   "
                  + " set kolzal = ?,   "
                  + "     vrizal = ?,    "
                  + "     kolizl = ?,  "
                  + "     vriizl = ?,     "
                  + "     zadizlaz = ?  "
                  + "   where poduzece  = ?"
                  + "   and siftrg    = ?"
                  + "   and godzal    = ?"
                  + "   and sifart    = ?");

      stmt.setDouble(1, tzalihe_kolzal + old_kolicina - new_kolicina);
      stmt.setDouble(2, tzalihe_vrizal + old_mpcije - new_mpcije);
      stmt.setDouble(3, tzalihe_kolizl - old_kolicina + new_kolicina);
      stmt.setDouble(4, tzalihe_vriizl - old_mpcije + new_mpcije);
      stmt.setInt(6, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(7, Integer.parseInt(w_sifskla.getText().trim()));
      stmt.setInt(8, Integer.parseInt(w_godina.trim()));
      stmt.setInt(9, Integer.parseInt((jt.getValueAt(w_y, 2).toString()).trim()));
      try {
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }

      // execute update SQL stetement
      stmt.executeUpdate();
      stmt.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;
  }

  /**
   * Inserts the new header with number insert_brojizd. The column list names 35 columns but there
   * are 33 placeholders, because punidat and datobr get a literal null, so parameters from sysdat
   * on are one lower than their column position and from kamion on two lower; for example, kamion
   * is parameter 18.
   */
  private boolean dodaj_glavu_izdatnice() {
    try {
      // dodajemo tizdgla_vp - glavu dokumenta
      PreparedStatement stmt = con.prepareStatement("insert into tizdgla_vp ( "

          + " poduzece  "
          + "," + " brojizd   "
          + "," + " godizd    "
          + "," + " datizd    "
          + "," + " sifpart   "
          + "," + " vlapart   "

          + "," + " sifprom   "
          + "," + " datfak    "
          + "," + " brojfak   "
          + "," + " sifskla   "
          + "," + " statusdo  "
          + "," + " obracpp   "

          + "," + " tippart   "
          + "," + " siftipk   "
          + "," + " rabgla    "
          + "," + " tipizda   "
          + "," + " punidat   "

          + "," + " sysdat    "

          + "," + " datobr    "

          + "," + " kamion    "
          + "," + " autom     "
          + "," + " rokdvo    "
          + "," + " nacotp    "

          + "," + " izdat     "
          + "," + " komentar  "
          + "," + " sifval    "
          + "," + " siftrg    "
          + "," + " bropri    "
          + "," + " broobr    "
          + "," + " pronal    "
          + "," + " zirorac   "
          + "," + " autom_sk  "
          + "," + " sat_fak   "
          + "," + " vrplac    "
          + "," + " kor_ime      "

          + ") values ("
          + "   ?"
          + ",?"
          + ",?"
          + ",?"
          + ",?"
          + ",?"

          + ",?"
          + ",?"
          + ",?"
          + ",?"
          + ",?"
          + ",?"

          + ",?"
          + ",?"
          + ",?"
          + ",?"

          + ",null"
          + ",?"

          + ",null"
          + ",?"

          + ",?"
          + ",?"
          + ",?"
          + ",?"
          + ",?"

          + ",?"
          + ",?"
          + ",?"
          + ",?"
          + ",?"

          + ",?"
          + ",?"
          + ",?"
          + ",?"
          + ",?"

          + ")");

      stmt.setInt(1, Integer.parseInt(w_poduzece));
      stmt.setInt(2, insert_brojizd);
      stmt.setInt(3, Integer.parseInt(w_godina));
      try {
        // datizd and datfak (parameter 8) are both built from the w_datizd text, so they always
        // carry the same date.
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }

      stmt.setInt(5, Integer.parseInt(w_sifpart.getText()));
      stmt.setInt(6, Integer.parseInt(w_vlapart));
      stmt.setInt(7, Integer.parseInt(w_sifprom.getText()));

      try {
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }

      // brojfak is the counter 310 value under pretvorba, and 0 or 999999 under pretvorba_i,
      // depending on the button.
      stmt.setInt(9, insert_brojfak);

      stmt.setInt(10, Integer.parseInt(w_sifskla.getText()));
      stmt.setInt(11, 0);
      stmt.setInt(12, Integer.parseInt(w_obracpp.getText()));

      stmt.setString(13, " "); // TIPPART NOVO
      stmt.setInt(14, 0);
      stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText()));
      stmt.setInt(16, 1);

      // sysdat
      try {
        ddd = w_sysdat.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(17, java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }

      // kamion and the komentar prefix use w_brojizd, which still holds the source number here
      // because it is set to insert_brojizd only after the insert; komentar becomes "Radni nalog:
      // " plus that number, a newline and the source comment.
      stmt.setString(18, w_brojizd.getText().trim());
      stmt.setInt(19, 0);
      stmt.setInt(20, Integer.parseInt(w_dvo.getText()));
      stmt.setString(21, w_nacin_otp.getText());
      // izdat gets insert_redbri, the 600 counter value, which stays 0 unless citaj_broj ran in
      // this or an earlier attempt.
      stmt.setString(22, insert_redbri + "");
      Fun.safeSetString(stmt,23,"Radni nalog: "+w_brojizd.getText().trim()+"\n"+w_komentar.getText(),4096);
      stmt.setInt(24, 0);
      stmt.setInt(25, Integer.parseInt(w_siftrg.getText()));
      stmt.setInt(26, Integer.parseInt(w_primka.getText()));
      stmt.setInt(27, 0);
      stmt.setInt(28, 0);
      stmt.setString(29, "");
      stmt.setInt(30, 0);
      stmt.setInt(31, Fun.MyTime());
      stmt.setInt(32, w_vrplac);
      stmt.setString(33, w_operater);

      // prikazuj dodane podatke
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani-" + "-" + stmt.toString());
      // execute insert SQL statement
      stmt.executeUpdate();
      stmt.close();

      w_brojizd.setValue(new Integer(insert_brojizd));
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;
  }

  /**
   * Writes insert_brojfak + 1 to the sifdok 310 counter, limited to the warehouse when w_dali_310
   * is 1; it must follow citaj_broj_fakture in the same transaction, and it returns true even when
   * no row matches.
   */
  private boolean update_broj_fakture() {

    try {

      String pom = "";

      if (w_dali_310 == 1) {
        pom = "   and oj        = ?";
      }

      PreparedStatement stmt = con.prepareStatement("update tbroj         "
          + "set broj = ?   " + "where poduzece  = ?"
          + "   and godina    = ?"
          + "   and sifdok    =  310 " + pom);

      stmt.setInt(1, insert_brojfak + 1);
      stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(3, Integer.parseInt(w_godina.trim()));
      if (w_dali_310 == 1) {
        stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
      }

      // execute update SQL stetement
      stmt.executeUpdate();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    return true;
  }

  /**
   * Reads the sifdok 310 counter into insert_brojfak, with the warehouse condition when w_dali_310
   * is 1. With no counter row it shows poruka and a Greska dialog and returns false, and pretvorba
   * then rolls back and shows its own dialog too.
   */
  private boolean citaj_broj_fakture() {
    try {

      String sql = "select broj "
          + " from tbroj        "
          + "where poduzece  = ?"
          + "   and godina    = ?"
          + "   and sifdok    = 310 ";

      if (w_dali_310 == 1) {
        sql += "   and oj        = ?";
      }

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
      if (w_dali_310 == 1) {
        stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
      }
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        insert_brojfak = Integer.parseInt(rs.getString(1));
        System.out.println("broj fakture = " + insert_brojfak);
        rs.close();
        stmt_read.close();
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();

        this.Greska("Fale brojevi dokumenta !!!! - fatal error !");
        return false;
      }

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    return true;
  }

  /**
   * Writes insert_brojizd + 1 to the sifdok 300 counter, with the warehouse condition when
   * w_dali_300 is 1; it must run after citaj_broj_izdatnice so the stored number is the one after
   * the number just used.
   */
  private boolean update_broj_izdatnice() {

    try {

      String pom = "";

      if (w_dali_300 == 1) {
        pom = "   and oj        = ?";
      }

      PreparedStatement stmt = con.prepareStatement("update tbroj         "
          + "set broj = ?   "
          + "where poduzece  = ?"
          + "   and godina    = ?"
          + "   and sifdok    =  300 " + pom);

      stmt.setInt(1, insert_brojizd + 1);
      stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(3, Integer.parseInt(w_godina.trim()));
      if (w_dali_300 == 1) {
        stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
      }

      stmt.executeUpdate();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    return true;
  }

  /**
   * Reads the sifdok 300 counter, with the warehouse condition when w_dali_300 is 1; with no row
   * it shows poruka and a Greska dialog and returns false.
   */
  private boolean citaj_broj_izdatnice() {

    try {

      String sql = "select broj "
          + " from tbroj        "
          + "where poduzece  = ?"
          + "   and godina    = ?"
          + "   and sifdok    = 300 ";

      if (w_dali_300 == 1) {
        sql += "   and oj        = ?";
      }

      System.out.println("Citam iydatnicuuuuu");

      System.out.println(sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
      if (w_dali_300 == 1) {
        stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
      }
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        // This overwrites the source number loaded from args[8]; from here on insert_brojizd is
        // the new document's number, and line lookups and inserts use it.
        insert_brojizd = Integer.parseInt(rs.getString(1));
        System.out.println("broj izdatnice = " + insert_brojizd);
        rs.close();
        stmt_read.close();
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();

        this.Greska("Fale brojevi dokumenta !!!! - fatal error !");
        return false;
      }

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    return true;
  }

  /**
   * Reads tvrdokum.oj for sifdok 300, 310 and 600 into the w_dali_ flags. A missing row for any of
   * the three returns false with a message, so both conversion paths need all three, and each oj
   * must parse as an integer.
   */
  private boolean citaj_dalioj() {

    try {

      String sql = " select oj "
          + " from tvrdokum "
          + " where       poduzece = ?"
          + " and    sifdok =  300 ";

      System.out.println(sql);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (!rs.next()) {

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));

        rs.close();
        stmt_read.close();

        return false;

      } else {

        w_dali_300 = Integer.parseInt(rs.getString("oj"));
        System.out.println("broj izdatnice = " + insert_brojizd);

        rs.close();
        stmt_read.close();

      }

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    try {
      String sql = " select oj from tvrdokum where       poduzece = ?"
          + " and    sifdok =  310 ";

      System.out.println(sql);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (!rs.next()) {

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));

        rs.close();
        stmt_read.close();

        return false;

      } else {

        w_dali_310 = Integer.parseInt(rs.getString("oj"));
        System.out.println("broj izdatnice = " + insert_brojizd);

      }

      sql = " select oj from tvrdokum where       poduzece = ?"
          + " and    sifdok =  600 ";

      System.out.println(sql);

      stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      rs = stmt_read.executeQuery();

      if (!rs.next()) {

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));

        rs.close();
        stmt_read.close();

        return false;

      } else {

        w_dali_600 = Integer.parseInt(rs.getString("oj"));
        System.out.println("broj izdatnice = " + insert_brojizd);

        rs.close();
        stmt_read.close();

      }

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return true;
    }

    return true;
  }

  /**
   * Must run before any conversion because pretvorba branches on the w_dali_ira it sets. It takes
   * the fifth column of the first tchk row for program Vp03p01_1 in the 1,2,3 sort order; with no
   * row or an error w_dali_ira stays 0, and the method always returns true.
   */
  private boolean read_chk() {
    try {

      // citamo da li je aktivican program
      String sql = "select * from tchk where  poduzece     = ?"
          + " and program  = 'Vp03p01_1' " + " order by 1,2,3 ";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {

        w_dali_ira = Integer.parseInt(rs.getString(5));
      }
      rs.next();
      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());

    }
    return true;
  }

  /**
   * Reads the sifdok 600 counter into insert_redbri, with the warehouse condition when w_dali_600
   * is 1. Unlike the 300 and 310 readers it reports failure by throwing; the exception thrown for
   * a missing row is caught by its own catch and replaced with the general read message.
   */
  private boolean citaj_broj() throws Exception {
    String pom = "   ";
    if (w_dali_600 == 1)
      pom = "   and oj        = ?";
    try {

      String sql =
          "select broj "
              + " from tbroj        "
              + "where poduzece  = ?"
              + "   and godina    = ?"
              + "   and sifdok    =  600 "
              + pom;

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
      if (w_dali_600 == 1)
        stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        insert_redbri = rs.getInt(1);
        System.out.println("broj ira = " + insert_redbri);
        rs.close();
        stmt_read.close();

      } else {

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
        throw new Exception(Fun.Convert("(600) !"));
      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
    }

    return true;
  }

  /**
   * Writes insert_redbri + 1 to the 600 counter under the same oj rule as citaj_broj; any failure
   * is rethrown with the driver's message appended.
   */
  private boolean update_broj() throws Exception {

    try {
      String pom = "   ";
      if (w_dali_600 == 1)
        pom = "   and oj        = ?";

      PreparedStatement stmt = con.prepareStatement("update tbroj         "
          + "set broj = ?   "
          + "where poduzece  = ?"
          + "   and godina    = ?"
          + "   and sifdok    =  600 "
          + pom);

      stmt.setInt(1, insert_redbri + 1);
      stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(3, Integer.parseInt(w_godina.trim()));
      if (w_dali_600 == 1)
        stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));

      // execute update SQL stetement
      stmt.executeUpdate();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n"
          + sqle.getMessage()));
    }

    return true;
  }

  private boolean dodaj_ira() {
    System.out.println("-----------------------------stopapor za iru ");

    try {

      // The smallest sifpor among tporstop rows with status 0 becomes tira.sifpor. An aggregate
      // without GROUP BY returns one row even when nothing matches, holding NULL, so w_sifpor is
      // then null and the Integer.parseInt in the tira insert or update throws, rolling back the
      // conversion.
      String sql = "select min(sifpor) from "
          + "tporstop where         status =  0  "
          + "and  poduzece  = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      System.out.println("stopapor za iru " + sql);

      if (rs.next()) {
        w_sifpor = rs.getString(1);
      } else {
        poruka.setForeground(Color.red);
        poruka.setText("Nema pdv-a !!!");
        stmt_read.close();

        return false;
      }
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    // oj is w_trgovina (args[3]) unless w_dali_600 is 1, in which case it is the warehouse code;
    // the insert and update of tira use the same rule.
    String pom = "   and oj        = ?";
    String w_oj = w_trgovina;
    if (w_dali_600 == 1)
      w_oj = w_sifskla.getText();

    try {
      String sql = " select    poduzece "
          + " ,  oj       "
          + " ,  godina   "
          + " ,  redbri   "
          + " ,  brofak   "

          + " ,  datfak   "
          + " ,  datdvo   "

          + " ,  sifpart  "
          + " ,  maticni  "

          + " ,  sifpor   "
          + " ,  iznos    "
          + " ,  neoporez "
          + " ,  neizvoz  "
          + " ,  neostalo "
          + " ,  cl15osnov "
          + " ,  cl15porez "
          + " ,  kposnov   "
          + " ,  kpporez   "
          + " ,  rjeseno   "

          + " ,  autom     "
          + " ,  broobr    "
          + " ,  opisfak   "
          + " ,  automsk   "

          + " ,  nulaosn   "

          + " ,  autosk    "
          + " ,  autook    "

          + " ,  t10osnov  "
          + " ,  t10porez  "
          + " ,  dev       "
          + " ,  iznosd    "
          + " ,  netuzem   "
          + " ,  t23osnov  "
          + " ,  t23porez  "
          + " ,   t25osnov  "
          + " ,   t25porez  "

          + " ,   t5osnov   "
          + " ,   t5porez   "

          + "     from tira           "
          + "where poduzece  = ?"
          + "   and godina    = ?"
          + "   and redbri    = ?"
          + pom;

      System.out.println("Citam ira old" + sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(3, insert_redbri);
      stmt_read.setInt(4, Integer.parseInt(w_oj.trim()));
      ResultSet rs = stmt_read.executeQuery();

      w_ira_ukupno = 0;
      w_ira_osnovica22 = 0;
      w_ira_porez22 = 0;
      w_ira_osnovica0 = 0;
      w_ira_osnovica10 = 0;
      w_ira_porez10 = 0;
      w_ira_osnovica23 = 0;
      w_ira_porez23 = 0;
      w_ira_osnovica25 = 0;
      w_ira_porez25 = 0;
      w_ira_osnovica5 = 0;
      w_ira_porez5 = 0;

      // An existing tira row with this redbri and oj gets the line added to its totals; otherwise
      // a new row is inserted. The w_ira_ totals are zeroed before the read, so the update only
      // ever starts from the row just read.
      if (rs.next()) {
        w_ira_ukupno = Double.parseDouble(rs.getString("iznos"));
        w_ira_osnovica22 = Double.parseDouble(rs.getString("cl15osnov"));
        w_ira_porez22 = Double.parseDouble(rs.getString("cl15porez"));
        w_ira_osnovica0 = Double.parseDouble(rs.getString("neoporez"));
        w_ira_osnovica10 = Double.parseDouble(rs.getString("t10osnov"));
        w_ira_porez10 = Double.parseDouble(rs.getString("t10porez"));
        w_ira_osnovica23 = Double.parseDouble(rs.getString("t23osnov"));
        w_ira_porez23 = Double.parseDouble(rs.getString("t23porez"));
        w_ira_osnovica25 = Double.parseDouble(rs.getString("t25osnov"));
        w_ira_porez25 = Double.parseDouble(rs.getString("t25porez"));

        w_ira_osnovica5 = Double.parseDouble(rs.getString("t5osnov"));
        w_ira_porez5 = Double.parseDouble(rs.getString("t5porez"));

        if (!this.mijenjaj_glavu_fakture()) {
          return false;
        }

      } else {

        if (!this.dodaj_glavu_fakture()) {
          return false;
        }

      }

      rs.close();
      stmt_read.close();
      // dobar je podatak
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    return true;
  }

  /**
   * Inserts the tira row for insert_redbri from grid row w_y; 41 values are bound by position to
   * the listed columns, and any failure is rethrown with a message prefix.
   */
  private boolean dodaj_glavu_fakture() throws Exception {
    try {

      PreparedStatement stmt = con.prepareStatement("insert into tira ("

          + "  poduzece " + ",  oj" + ",  godina   "
          + ",  redbri   " + ",  brofak   " + ",  datfak   " + ",  datdvo   "
          + ",  sifpart  " + ",  maticni  " + ",  sifpor   " + ",  iznos    "
          + ",  neoporez " + ",  neizvoz  " + ",  neostalo " + ",  cl15osnov"
          + ",  cl15porez" + ",  kposnov  " + ",  kpporez  " + ",  rjeseno  "
          + ",  autom    " + ",  broobr   " + ",  opisfak  " + ",  automsk  "
          + ",  nulaosn  " + ",  autosk   " + ",  autook   " + ",  t10osnov "
          + ",  t10porez " + ",  dev      " + ",  iznosd   " + ",  netuzem  "
          + ",  t23osnov " + ",  t23porez " + ",  t25osnov " + ",  t25porez "
          + ",  sifras   " + ",  autogk   " + ",  rj       "

          + ",  t5osnov  " + ",  t5porez  "

          + ",  sifosl      "

          + ")  values (?,?,?,?,?,?,?,?,?,?"
          + ",?,?,?,?,?,?,?,?,?,?"
          + ",?,?,?,?,?,?,?,?,?,?"
          + ",?,?,?,?,?,?,?,?,?,?"
          + ",? "
          + ")");

      stmt.setInt(1, Integer.parseInt(w_poduzece));
      // The oj value here is the warehouse field, as in the lookup in dodaj_ira.
      if (w_dali_600 == 1)
        stmt.setInt(2, Integer.parseInt(w_sifskla.getText()));
      else
        stmt.setInt(2, Integer.parseInt(w_trgovina));
      stmt.setInt(3, Integer.parseInt(w_godina));
      stmt.setInt(4, insert_redbri);
      stmt.setInt(5, insert_brojfak);

      // datfak, datdvo
      stmt.setDate(6, new java.sql.Date(((java.util.Date) w_datizd.getValue())
          .getTime()));
      // datfak is the w_datizd value; datdvo is that date plus w_dvo days through Calendar.add, so
      // rokdvo 15 gives a date 15 days later. The computed date is also written back into
      // w_datdvo.
      ddd = w_datizd.getText();
      dday = ddd.substring(0, 2);
      dmonth = ddd.substring(3, 5);
      dyear = ddd.substring(6);

      Calendar calendar = Calendar.getInstance();
      calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer
          .parseInt(dday));
      calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));
      w_datdvo.setValue(calendar.getTime());

      stmt.setDate(7, new java.sql.Date(((java.util.Date) w_datdvo.getValue())
          .getTime()));

      stmt.setInt(8, Integer.parseInt(w_sifpart.getText().trim()));
      // ponovo PDV broj
      stmt.setString(9, w_pdvbroj);
      stmt.setInt(10, Integer.parseInt(w_sifpor));

      // za iru -iznos
      // nova art. cijena
      double pom = 0;
      double w_calc_rabat = 0;
      double w_calc_por = 0;

      // racuna cijenu na osnovu kolic
      pom = Double.parseDouble(jt.getValueAt(w_y, 6).toString())
          * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
      // Net = Fun.round(price × quantity, 2) - Fun.round(discount, 2); tax = Fun.round(net ×
      // stopa1 / 100, 2) when dalipdv is 1; iznos = net + tax. Price 20, quantity 2, 10 % discount
      // and rate 25 give 40 - 4 = 36 net, 9 tax and iznos 45.
      new_mpcije = Fun.round(pom, 2);

      // racuna rabat
      pom = 0;
      pom = temp_rabsta
          * Double.parseDouble(jt.getValueAt(w_y, 6).toString()) / 100.00
          * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
      w_calc_rabat = Fun.round(pom, 2);
      new_mpcije = Fun.round(new_mpcije - w_calc_rabat, 2);

      // proracun poreza
      pom = 0;

      pom = new_mpcije *
          tporstop_stopa1 /
          100.00;

      if (tobracpp_dalipdv == 1) {
        w_calc_por = Fun.round(pom, 2);
      } else {
        w_calc_por = 0;
      }

      stmt.setDouble(11, new_mpcije + w_calc_por);
      // za iru-osnov
      stmt.setDouble(12, MyDouble.parseDouble("0"));
      stmt.setDouble(13, MyDouble.parseDouble("0"));
      stmt.setDouble(14, MyDouble.parseDouble("0"));
      // Net and tax go to the column pair for the exact rate: 22 to cl15osnov/cl15porez, 10 to
      // t10, 23 to t23, 25 to t25, 5 to t5, and 0 to neoporez; any other rate leaves every pair at
      // 0 and shows only in iznos. Rates are compared with ==, so stopa1 must hold exactly one of
      // these values.
      if (tobracpp_dalipdv == 1) {
        if (tporstop_stopa1 == 22.00) {
          stmt.setDouble(15, new_mpcije);
        } else {
          stmt.setDouble(15, 0);
        }
        if (tporstop_stopa1 == 22.00) {
          stmt.setDouble(16, w_calc_por);
        } else {
          stmt.setDouble(16, 0);
        }
      } else {
        stmt.setDouble(15, 0);
        stmt.setDouble(16, 0);
      }
      stmt.setDouble(17, MyDouble.parseDouble("0"));
      stmt.setDouble(18, MyDouble.parseDouble("0"));
      stmt.setInt(19, 0);
      stmt.setInt(20, 0);
      stmt.setInt(21, 0);
      stmt.setString(22, "   ");
      stmt.setInt(23, 0);
      if (tobracpp_dalipdv == 1) {
        if (tporstop_stopa1 == 00) {
          stmt.setDouble(24, 0);
          stmt.setDouble(12, new_mpcije);
        } else {
          stmt.setDouble(24, 0);
        }
      } else {
        stmt.setDouble(24, 0);
        stmt.setDouble(12, new_mpcije);
      }
      stmt.setInt(25, 0);
      stmt.setInt(26, 0);
      if (tobracpp_dalipdv == 1) {
        if (tporstop_stopa1 == 10.00) {
          stmt.setDouble(27, new_mpcije);
        } else {
          stmt.setDouble(27, 0);
        }
        if (tporstop_stopa1 == 10.00) {
          stmt.setDouble(28, w_calc_por);
        } else {
          stmt.setDouble(28, 0);
        }
      } else {
        stmt.setDouble(27, 0);
        stmt.setDouble(28, 0);
      }
      stmt.setInt(29, 0);
      stmt.setDouble(30, 0);
      stmt.setDouble(31, 0);
      if (tobracpp_dalipdv == 1) {
        if (tporstop_stopa1 == 23.00) {
          stmt.setDouble(32, new_mpcije);
        } else {
          stmt.setDouble(32, 0);
        }
        if (tporstop_stopa1 == 23.00) {
          stmt.setDouble(33, w_calc_por);
        } else {
          stmt.setDouble(33, 0);
        }
      } else {
        stmt.setDouble(32, 0);
        stmt.setDouble(33, 0);
      }

      if (tobracpp_dalipdv == 1) {
        if (tporstop_stopa1 == 25.00) {
          stmt.setDouble(34, new_mpcije);
        } else {
          stmt.setDouble(34, 0);
        }
        if (tporstop_stopa1 == 25.00) {
          stmt.setDouble(35, w_calc_por);
        } else {
          stmt.setDouble(35, 0);
        }
      } else {
        stmt.setDouble(34, 0);
        stmt.setDouble(35, 0);
      }

      stmt.setInt(36, Integer.parseInt(w_sifprom.getText()));

      stmt.setDouble(37, 0);
      stmt.setDouble(38, 0);

      if (tobracpp_dalipdv == 1) {
        if (tporstop_stopa1 == 5.00) {
          stmt.setDouble(39, new_mpcije);
        } else {
          stmt.setDouble(39, 0);
        }
        if (tporstop_stopa1 == 5.00) {
          stmt.setDouble(40, w_calc_por);
        } else {
          stmt.setDouble(40, 0);
        }
      } else {
        stmt.setDouble(39, 0);
        stmt.setDouble(40, 0);
      }

      stmt.setDouble(41, tira_sifosl);

      System.out.println(stmt.toString());
      stmt.executeUpdate();
      stmt.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"
          + sqle.getLocalizedMessage()));
    }

    return true;
  }

  /**
   * Updates the tira row found by dodaj_ira by adding this line's new net and tax and subtracting
   * old_mpcije and its tax, old_mpcije being the value of the tizdsta_vp line
   * ctrl_stavku_izdatnice deleted (0 when none).
   */
  private boolean mijenjaj_glavu_fakture() throws Exception {
    try {

      String pom_oj = w_trgovina;
      if (w_dali_600 == 1)
        pom_oj = w_sifskla.getText();

      PreparedStatement stmt = con
          .prepareStatement("update tira set "

              + "             datfak    = ?"
              + ",  datdvo    = ?" + ",  sifpart   = ?" + ",  maticni   = ?"
              + ",  sifpor    = ?" + ",  iznos     = ?" + ",  neoporez  = ?"
              + ",  neizvoz   = ?" + ",  neostalo  = ?" + ",  cl15osnov = ?"
              + ",  cl15porez = ?" + ",  kposnov   = ?" + ",  kpporez   = ?"
              + ",  nulaosn   = ?" + ",  t10osnov  = ?" + ",  t10porez  = ?"
              + ",  t23osnov  = ?" + ",  t23porez  = ?" + ",  t25osnov  = ?"
              + ",  t25porez  = ?" + ",  t5osnov  = ?" + ",  t5porez  = ?"

              + "   where poduzece  = ?"
              + "   and godina    = ?"
              + "   and redbri    = ?"
              + "   and oj        = ?");
      stmt.setInt(23, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(24, Integer.parseInt(w_godina.trim()));
      stmt.setInt(25, insert_redbri);
      stmt.setInt(26, Integer.parseInt(pom_oj.trim()));

      // datfak, datdvo
      stmt.setDate(1, new java.sql.Date(((java.util.Date) w_datizd.getValue())
          .getTime()));
      ddd = w_datizd.getText();
      dday = ddd.substring(0, 2);
      dmonth = ddd.substring(3, 5);
      dyear = ddd.substring(6);

      Calendar calendar = Calendar.getInstance();
      calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer
          .parseInt(dday));
      calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));
      w_datdvo.setValue(calendar.getTime());

      stmt.setDate(2, new java.sql.Date(((java.util.Date) w_datdvo.getValue())
          .getTime()));
      stmt.setInt(3, Integer.parseInt(w_sifpart.getText().trim()));
      stmt.setString(4, w_pdvbroj);
      stmt.setInt(5, Integer.parseInt(w_sifpor));

      // za iru pdv
      // nova art. cijena
      double pom = 0;
      double w_calc_rabat = 0;
      double w_calc_por = 0;
      double old_por = 0;

      // racuna cijenu na osnovu kolic
      pom = Double.parseDouble(jt.getValueAt(w_y, 6).toString())
          * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
      new_mpcije = Fun.round(pom, 2);

      // racuna rabat
      pom = 0;
      pom = temp_rabsta
          * Double.parseDouble(jt.getValueAt(w_y, 6).toString()) / 100.00
          * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
      w_calc_rabat = Fun.round(pom, 2);
      new_mpcije = Fun.round(new_mpcije - w_calc_rabat, 1);

      // proracun poreza
      pom = 0;

      pom = new_mpcije * tporstop_stopa1 / 100.00;

      if (tobracpp_dalipdv == 1) {
        w_calc_por = Fun.round(pom, 2);
      }

      // Old tax uses the current rate on old_mpcije. iznos then becomes stored total + net + tax -
      // old tax - old value: a stored 100 with net 36, tax 9 and no old line gives 145.
      if (tobracpp_dalipdv == 1) {
        old_por = old_mpcije * tporstop_stopa1 / 100.00;
      } else {
        old_por = 0;
      }
      old_por = Fun.round(old_por, 2);

      // iznos fakture uvecava za novu cijenu
      stmt.setDouble(6, w_ira_ukupno + new_mpcije + w_calc_por - old_por - old_mpcije);
      // za iru-osnov
      stmt.setDouble(7, MyDouble.parseDouble("0"));
      stmt.setDouble(8, MyDouble.parseDouble("0"));
      stmt.setDouble(9, MyDouble.parseDouble("0"));
      // Only the pair for the exact rate changes and the others are written back as read; when
      // dalipdv is not 1 every rated pair is written as 0, replacing whatever amounts were stored.
      if (tobracpp_dalipdv == 1) {
        if (tporstop_stopa1 == 22.00) {
          stmt.setDouble(10, w_ira_osnovica22 + new_mpcije - old_mpcije);
        } else {
          stmt.setDouble(10, w_ira_osnovica22);
        }
        if (tporstop_stopa1 == 22.00) {
          stmt.setDouble(11, w_ira_porez22 + w_calc_por - old_por);
        } else {
          stmt.setDouble(11, w_ira_porez22);
        }
      } else {
        stmt.setDouble(10, 0);
        stmt.setDouble(11, 0);
      }
      stmt.setDouble(12, MyDouble.parseDouble("0"));
      stmt.setDouble(13, MyDouble.parseDouble("0"));
      if (tobracpp_dalipdv == 1) {
        if (tporstop_stopa1 == 00) {
          stmt.setDouble(14, 0);
          stmt.setDouble(7, w_ira_osnovica0 + new_mpcije - old_mpcije);
        } else {
          stmt.setDouble(14, 0);
          stmt.setDouble(7, w_ira_osnovica0);
        }
      } else {
        // When dalipdv is not 1, the net difference goes to neoporez (parameter 7), as on insert.
        stmt.setDouble(14, 0);
        stmt.setDouble(7, w_ira_osnovica0 + new_mpcije - old_mpcije);
      }
      if (tobracpp_dalipdv == 1) {
        if (tporstop_stopa1 == 10.00) {
          stmt.setDouble(15, w_ira_osnovica10 + new_mpcije - old_mpcije);
        } else {
          stmt.setDouble(15, w_ira_osnovica10);
        }
        if (tporstop_stopa1 == 10.00) {
          stmt.setDouble(16, w_ira_porez10 + w_calc_por - old_por);
        } else {
          stmt.setDouble(16, w_ira_porez10);
        }
      } else {
        stmt.setDouble(15, 0);
        stmt.setDouble(16, 0);
      }
      if (tobracpp_dalipdv == 1) {
        if (tporstop_stopa1 == 23.00) {
          stmt.setDouble(17, w_ira_osnovica23 + new_mpcije - old_mpcije);
        } else {
          stmt.setDouble(17, w_ira_osnovica23);
        }
        if (tporstop_stopa1 == 23.00) {
          stmt.setDouble(18, w_ira_porez23 + w_calc_por - old_por);
        } else {
          stmt.setDouble(18, w_ira_porez23);
        }
      } else {
        stmt.setDouble(17, 0);
        stmt.setDouble(18, 0);
      }

      if (tobracpp_dalipdv == 1) {
        if (tporstop_stopa1 == 25.00) {
          stmt.setDouble(19, w_ira_osnovica25 + new_mpcije - old_mpcije);
        } else {
          stmt.setDouble(19, w_ira_osnovica25);
        }
        if (tporstop_stopa1 == 25.00) {
          stmt.setDouble(20, w_ira_porez25 + w_calc_por - old_por);
        } else {
          stmt.setDouble(20, w_ira_porez25);
        }
      } else {
        stmt.setDouble(19, 0);
        stmt.setDouble(20, 0);
      }

      if (tobracpp_dalipdv == 1) {
        if (tporstop_stopa1 == 5.00) {
          stmt.setDouble(21, w_ira_osnovica5 + new_mpcije - old_mpcije);
        } else {
          stmt.setDouble(21, w_ira_osnovica5);
        }
        if (tporstop_stopa1 == 5.00) {
          stmt.setDouble(22, w_ira_porez5 + w_calc_por - old_por);
        } else {
          stmt.setDouble(22, w_ira_porez5);
        }
      } else {
        stmt.setDouble(21, 0);
        stmt.setDouble(22, 0);
      }

      stmt.executeUpdate();
      stmt.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"
          + sqle.getLocalizedMessage()));

    }
    return true;
  }

  // prikazuje poruku o gresci u dijalogu
  private void Greska(String errmsg) {

    Fun.ErrDialog(f1, errmsg);

  }

  /**
   * Builds the frame from the command-line arguments; any exception from the constructor is
   * printed and nothing else happens.
   */
  public static void main(String[] args) {

    try {

      new Vp04p03_11(args);
    } catch (Exception ep) {
      ep.printStackTrace();
      System.out.println("Error in main");
    }
  }

}
