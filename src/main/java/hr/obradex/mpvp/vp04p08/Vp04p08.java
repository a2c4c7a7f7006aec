/*
 * Builds a Swing filter form for a detailed offer summary. It collects ranges of partner,
 * transaction type, issue date, issue number and invoice number, plus optional text, operator and
 * article filters, and turns them into an SQL condition fragment that it passes to Vp04p08_1.main.
 * The constructor reads seven positional arguments and IniXml settings and opens one JDBC
 * connection in con. That connection serves the Kljuc_001/CHAR_SIFRA check and the article lookups
 * in read_art_4 and read_art_1. When that check gives 1, a barcode field appears, and leaving it
 * resolves the code to an article number.
 */
package hr.obradex.mpvp.vp04p08;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliC_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVp_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.text.MaskFormatter;

/**
 * The frame registers as ActionListener, but its own actionPerformed is empty; every button gets
 * its own anonymous listener.
 */
public class Vp04p08 extends MyJFrame implements ActionListener {
  /**
   * Base name of the help PDF; the help button builds helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public String w_prghelp = "Vp04p08";

  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * The pattern for both date fields. The Ok handler slices the field text by fixed positions, so
   * any pattern set here must keep a two-digit day at 0-1, a two-digit month at 3-4 and the year
   * from 6.
   */
  public String dateFormat = "";

  /**
   * The only connection, opened in the constructor. It stays null if loading the driver or
   * connecting fails; the lookups then throw NullPointerException inside their try blocks and
   * return 0.
   */
  public Connection con;
  /**
   * Used only to compose sNameOfPdf.
   */
  public String naziv_cjenika = "Rek_rad_nal";
  public Vp04p08 f1 = null;
  /**
   * The p_ fields are filled from args[0] to args[6] in the constructor and passed on in the same
   * order to Vp04p08_1 through par. p_godina must parse as an int because it sets the start year.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";

  /**
   * Red status label; the Ok handler blanks it once Vp04p08_1.main returns without throwing.
   */
  protected JLabel poruka;
  public String werrmsg = "";
  public JFormattedTextField w_sifpartod;
  public JFormattedTextField w_sifpartdo;

  public JFormattedTextField w_sifpromod;
  public JFormattedTextField w_sifpromdo;

  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  public JFormattedTextField w_bropriod;
  public JFormattedTextField w_broprido;
  public JFormattedTextField w_uvjet;

  public JFormattedTextField w_fakod;
  public JFormattedTextField w_fakdo;
  public JFormattedTextField w_korisnik;
  public JFormattedTextField w_sifart;

  public JFormattedTextField w_barcod;

  public Tpartner_Combo Csifpartod;
  public Tpartner_Combo Csifpartdo;
  public TvrpromVp_Combo Csifpromod;
  public TvrpromVp_Combo Csifpromdo;

  /**
   * Parsed CHAR_SIFRA setting, or 0 on any failure. A value of 1 shows the barcode field and
   * enables its focus lookup. The field is static, so every instance of this class shares the last
   * value read.
   */
  public static int w_kljuc001_char_sifra = 0;

  /**
   * Expects at least seven arguments; fewer throw ArrayIndexOutOfBoundsException before any window
   * is built. The ParseException can come from the MaskFormatter constructor.
   */
  public Vp04p08(String[] args) throws java.text.ParseException {
    super.setTitle("Rekapitulacija ponuda detaljna");

    f1 = this;
    setSize(850, 350);

    Fun.center(this);

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    try {
      // A failure here is only printed, and construction goes on to read the options.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    // Each option falls back to "N/A" when absent, except dateFormat, whose fallback is a usable
    // pattern.
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // No separator is inserted, so pdfDirectory must end with one: "pdf/" gives
    // "pdf/Rek_rad_nal.pdf".
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

    try {
      String databaseDriverName = (String) dbDriver;
      // Creates an instance of the driver class named in the configuration, so DriverManager can
      // resolve dbUrl in the next call.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });

    try {
      // Any exception, including a non-numeric or blank setting, leaves the flag at 0 and the
      // barcode feature off.
      w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
    } catch (Exception ep) {
      w_kljuc001_char_sifra = 0;
    }

    // None of these patterns uses grouping, so the field text holds bare digits (99999999 shows as
    // "99999999"). That lets broj parse getText directly with Long.parseLong.
    DecimalFormat f_bropri = new DecimalFormat("#####0");
    DecimalFormat f_sifpart = new DecimalFormat("#######0");
    DecimalFormat f_sifprom = new DecimalFormat("###0");
    SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
    // Thirty '*' positions accept any character. The mask pads with placeholder characters, which
    // is why the Ok handler trims the text and uvjet and korisnik need trim.
    MaskFormatter f_naziv = new javax.swing.text.MaskFormatter("******************************");

    w_sifpartod = new JFormattedTextField(f_sifpart);
    w_sifpartdo = new JFormattedTextField(f_sifpart);
    w_sifpromod = new JFormattedTextField(f_sifprom);
    w_sifpromdo = new JFormattedTextField(f_sifprom);
    w_datumod = new JFormattedTextField(f_datum);
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_bropriod = new JFormattedTextField(f_bropri);
    w_broprido = new JFormattedTextField(f_bropri);
    w_uvjet = new JFormattedTextField(f_naziv);

    w_fakod = new JFormattedTextField(f_bropri);
    w_fakdo = new JFormattedTextField(f_bropri);
    w_korisnik = new JFormattedTextField(f_naziv);
    w_sifart = new JFormattedTextField(f_sifpart);

    // This five-days-back value is written into w_datumod below and then replaced by January 1 of
    // p_godina.
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DAY_OF_MONTH, -5);

    // The defaults span each field's full width, so filters the user leaves alone match every row:
    // partners 0 to 99999999, transaction types 0 to 9999, issue and invoice numbers 0 to 999999.
    w_sifpartod.setValue(new Integer(0));
    w_sifpartdo.setValue(new Integer(99999999));
    w_sifpromod.setValue(new Integer(0));
    w_sifpromdo.setValue(new Integer(9999));
    w_datumod.setValue(calendar.getTime());
    w_datumdo.setValue(new java.util.Date());
    w_bropriod.setValue(new Integer(0));
    w_broprido.setValue(new Integer(999999));
    // A single space trims to empty, so by default no text condition is added.
    w_uvjet.setValue(new String(" "));

    w_fakod.setValue(new Integer(0));
    w_fakdo.setValue(new Integer(999999));
    w_korisnik.setValue(new String(" "));
    // Article 0 means no article filter in the Ok handler.
    w_sifart.setValue(new Integer(0));

    // datum od 1.1.godine
    GregorianCalendar dod = new GregorianCalendar();
    // Starts from today's date in w_datumdo and keeps the current time of day. It then forces day
    // 1, January and year p_godina, so for year Y the start date becomes January 1 of Y.
    dod.setTime((Date) w_datumdo.getValue()); // inicijalno do tekuci dan
    dod.set(Calendar.DAY_OF_MONTH, 1);
    dod.set(Calendar.MONTH, Calendar.JANUARY);
    dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
    java.util.Date odset = new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    // Each combo is tied to its text field with width 15 and scoped to the company in p_poduzece.
    Csifpartod = new Tpartner_Combo(w_sifpartod, 15, p_poduzece);
    Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, p_poduzece);
    Csifpromod = new TvrpromVp_Combo(w_sifpromod, 15, p_poduzece);
    Csifpromdo = new TvrpromVp_Combo(w_sifpromdo, 15, p_poduzece);

    JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
    JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
    JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od izdatnice "));
    JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst : "));
    JLabel w_fakodLabel = new JLabel(Fun.Convert("Od fakture "));
    JLabel w_fakdoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_korisnikLabel = new JLabel(Fun.Convert("Oper : "));
    JLabel w_sifartLabel = new JLabel(Fun.Convert("Za artikal"));

    w_sifpartodLabel.setLabelFor(w_sifpartod);
    w_sifpartdoLabel.setLabelFor(w_sifpartdo);
    w_sifpromodLabel.setLabelFor(w_sifpromod);
    w_sifpromdoLabel.setLabelFor(w_sifpromdo);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    w_bropriodLabel.setLabelFor(w_bropriod);
    w_bropridoLabel.setLabelFor(w_broprido);
    w_uvjetLabel.setLabelFor(w_uvjet);
    w_fakodLabel.setLabelFor(w_fakod);
    w_fakdoLabel.setLabelFor(w_fakdo);
    w_korisnikLabel.setLabelFor(w_korisnik);

    /* Add Tool Tips */
    w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
    w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
    w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
    w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
    w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci"));
    w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci"));
    w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));
    w_fakod.setToolTipText(Fun.Convert("Faktura od koje se listaju podaci"));
    w_fakdo.setToolTipText(Fun.Convert("Faktura do kojeg se listaju podaci"));
    w_korisnik.setToolTipText(Fun.Convert("Ime operatera koji je uneso izdatnicu"));
    w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koju se prikazuju podaci (0-sve)"));

    /* Add Text Size */
    w_sifpartod.setColumns(5);
    w_sifpartdo.setColumns(5);
    w_sifpromod.setColumns(3);
    w_sifpromdo.setColumns(3);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_bropriod.setColumns(5);
    w_broprido.setColumns(5);
    w_uvjet.setColumns(15);
    w_fakod.setColumns(5);
    w_fakdo.setColumns(5);
    w_korisnik.setColumns(15);
    w_sifart.setColumns(5);

    // Uses the same 30-character mask. The barcode label and field are always added to the grid;
    // with the flag off they are only hidden.
    w_barcod = new JFormattedTextField(f_naziv);
    JLabel l_barcod = new JLabel(Fun.Convert("Barcod "));
    w_barcod.setToolTipText(Fun.Convert("Barcod koji tra\u017eimo"));
    w_barcod.setColumns(15);
    if (w_kljuc001_char_sifra == 1) {
      w_barcod.setBackground(Color.ORANGE);
    } else {
      l_barcod.setVisible(false);
      w_barcod.setVisible(false);
    }

    // initialise error message
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);

    Border bchip1 = BorderFactory.createEmptyBorder(0, 0, 0, 0);
    poruka.setBorder(bchip1);

    /* Create a container so that we can add a title around ta text panel. */
    JPanel textControlsPane = new JPanel();
    // Grid columns: 0 holds the label, 1 the lower-bound field, 2 its combo, 3 the "do" label, 4
    // the upper-bound field and 5 its combo. Rows run from 1 to 9, and the text and operator
    // fields span two columns.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);

    /* Lay out the text controls and the labels. */
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;

    c.gridx = 0;
    c.gridy = 1; // RED I STUPAC
    c.gridwidth = 1; // COLSPAN
    c.gridheight = 1; // ROWSPAN
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);

    c.gridx = 3;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);

    c.gridx = 4;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartodLabel, c);
    textControlsPane.add(w_sifpartodLabel);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartod, c);
    textControlsPane.add(w_sifpartod);

    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpartod, c);
    textControlsPane.add(Csifpartod);

    c.gridx = 3;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartdoLabel, c);
    textControlsPane.add(w_sifpartdoLabel);

    c.gridx = 4;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartdo, c);
    textControlsPane.add(w_sifpartdo);

    c.gridx = 5;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpartdo, c);
    textControlsPane.add(Csifpartdo);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromodLabel, c);
    textControlsPane.add(w_sifpromodLabel);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromod, c);
    textControlsPane.add(w_sifpromod);

    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpromod, c);
    textControlsPane.add(Csifpromod);

    c.gridx = 3;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromdoLabel, c);
    textControlsPane.add(w_sifpromdoLabel);

    c.gridx = 4;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromdo, c);
    textControlsPane.add(w_sifpromdo);

    c.gridx = 5;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpromdo, c);
    textControlsPane.add(Csifpromdo);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_bropriodLabel, c);
    textControlsPane.add(w_bropriodLabel);

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_bropriod, c);
    textControlsPane.add(w_bropriod);

    c.gridx = 3;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_bropridoLabel, c);
    textControlsPane.add(w_bropridoLabel);

    c.gridx = 4;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_broprido, c);
    textControlsPane.add(w_broprido);

    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_fakodLabel, c);
    textControlsPane.add(w_fakodLabel);

    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_fakod, c);
    textControlsPane.add(w_fakod);

    c.gridx = 3;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_fakdoLabel, c);
    textControlsPane.add(w_fakdoLabel);

    c.gridx = 4;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_fakdo, c);
    textControlsPane.add(w_fakdo);

    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_uvjetLabel, c);
    textControlsPane.add(w_uvjetLabel);

    c.gridx = 1;
    c.gridy = 6;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(w_uvjet, c);
    textControlsPane.add(w_uvjet);

    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_korisnikLabel, c);
    textControlsPane.add(w_korisnikLabel);

    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(w_korisnik, c);
    textControlsPane.add(w_korisnik);

    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartLabel, c);
    textControlsPane.add(w_sifartLabel);

    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifart, c);
    textControlsPane.add(w_sifart);

    c.gridx = 0;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_barcod, c);
    textControlsPane.add(l_barcod);

    c.gridx = 1;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_barcod, c);
    textControlsPane.add(w_barcod);

    // REMAINDER stretches the message label to the end of row 8, centred.
    c.gridwidth = GridBagConstraints.REMAINDER; // END ROW
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 8;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    /* Put everything together. */
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    // BUTONI
    JPanel p = new JPanel();
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    // Runs each time focus leaves the barcode field. With the flag at 1 it turns the typed code
    // into an article number in w_sifart.
    w_barcod.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        String ccc = w_barcod.getText().trim();

        if (w_kljuc001_char_sifra == 1) {
          // Returns 0 both when no article has this code and when the lookup fails, so either case
          // opens the selection dialog.
          int sifra = read_art_4(ccc);
          if (sifra != 0) { // pronasao
            w_sifart.setValue(sifra);
          } else { // nije pronasao
            sifra = 0;
            String sifartc = "";
            // The dialog's result goes into w_sifart. read_art_1 then writes that article's own
            // code back into the barcode field, so both fields show the same article.
            TartikliC_Combo Tartiklic = new TartikliC_Combo(w_barcod, 25, p_poduzece, p_trgovina, p_godina, 0);
            sifra = Tartiklic.dlg_part(p_poduzece, w_barcod, p_trgovina, p_godina, 0);
            w_sifart.setValue(new Integer(sifra));

            Fun.MyDebug("aaaaaaaaaaa");

            read_art_1(w_sifart.getText());

          }
        }
      }
    });

    // Builds the condition string. Every clause starts with " and ", so the report query must
    // already have a condition for it to follow.
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String where = "";

        // ALL
        where += " and t1.sifpart between " + broj(w_sifpartod) + " and " + broj(w_sifpartdo);
        where += " and t1.sifprom between " + broj(w_sifpromod) + " and " + broj(w_sifpromdo);

        // DATUM OD DO
        String ddd1 = w_datumod.getText().trim(); // datum od
        // For dd/MM/yyyy text this takes the day from characters 0-1, the month from 3-4 and the
        // year from 6 onward. It rearranges them as yyyy-mm-dd for java.sql.Date.valueOf, whose
        // string form becomes the quoted literal. Malformed text throws IllegalArgumentException
        // before the report starts.
        String dday = ddd1.substring(0, 2);
        String dmonth = ddd1.substring(3, 5);
        String dyear = ddd1.substring(6);

        where += " and t1.datizd between '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";

        // The upper date bound closes the "between" opened by the lower bound.
        ddd1 = w_datumdo.getText().trim(); // datum do
        dday = ddd1.substring(0, 2);
        dmonth = ddd1.substring(3, 5);
        dyear = ddd1.substring(6);

        where += " and '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";

        // BROJ IZDATNICE OD-DO
        where += " and t1.brojizd between " + broj(w_bropriod) + " and " + broj(w_broprido);

        // BROJ fAKTURA OD-DO
        where += " and t1.brojfak between " + broj(w_fakod) + " and " + broj(w_fakdo);

        // UVJET
        if (w_uvjet.getText().trim().compareTo("") == 0)
          where += "";
        else
          where += " and (    upper(t1.komentar)   like '%" + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%')";

        // UVJET
        if (w_korisnik.getText().trim().compareTo("") == 0)
          where += "";
        else
          where += " and t1.kor_ime  = '" + w_korisnik.getText().trim().replace("'", "''") + "'";

        // CILJANI ARTIKAL
        if (Integer.parseInt(w_sifart.getText().trim()) == 0)
          where += "";
        else
          where += " and t2.sifart  = " + broj(w_sifart) + " ";

        // par[0] to par[5] carry the session values, par[6] ends up holding the operator, par[7]
        // the condition, par[8] a single space and par[9] stays empty.
        String[] par = { "", "", "", "", "", "", "", "", "", "" };
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Vp04p08_1";
        try {
          par[6] = p_operater;
          par[7] = where;
          par[8] = " ";

          // Runs the report class's main directly in this JVM. The message label is blanked only
          // after main returns without throwing.
          Vp04p08_1.main(par);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));

        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // A single-element argument array holding the help PDF path.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    p.add(wok);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    /* Put everything together. */
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
  }

  /**
   * Present to satisfy ActionListener; no component is registered with this frame as its listener.
   */
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Parses the trimmed field text as a long and prints it back, so " 00123 " becomes "123". The
   * value placed in SQL is therefore always a decimal integer literal; empty or non-numeric text
   * throws NumberFormatException.
   */
  private static String broj(JFormattedTextField f) {
    return String.valueOf(Long.parseLong(f.getText().trim()));
  }

  /**
   * Strips one leading '*', then looks up the article whose trimmed sifartc equals the trimmed,
   * upper-cased input within p_poduzece. It returns that sifart, or 0 when there is no match or
   * any step throws. An empty input fails at substring(0, 1) and gives 0 through the catch.
   */
  private int read_art_4(String s) {
    int result = 0;
    try {
      if (s.substring(0, 1).equals("*")) {
        s = s.substring(1);
      }
      String sql = " select sifart from tartikli where           ";
      sql += " trim(sifartc) = ?";
      // The company number goes into the SQL text directly, while the code is bound as a
      // parameter.
      sql += "           and poduzece = " + p_poduzece.trim();

      Fun.MyDebug("charart=" + sql);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, s.trim().toUpperCase());
      ResultSet rs = stmt_read.executeQuery();
      // Only the first row is read, and there is no ORDER BY, so duplicate codes give an arbitrary
      // match.
      if (rs.next()) {
        result = rs.getInt("sifart");

      } else {
        // Whatever this read returns is overwritten with 0 two lines later.
        result = Fun.myGetInt(rs, "sifart");
        stmt_read.close();
        result = 0;
      }
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      result = 0;
    }

    return result;

  }

  /**
   * The reverse of read_art_4: takes an article number as text and writes that article's sifartc
   * into w_barcod. It returns 0 on every path; the focus handler ignores the result.
   */
  private int read_art_1(String s) {
    int result = 0;
    try {
      String sql = " select sifartc from tartikli where           ";
      sql += " sifart = ?";
      sql += "           and poduzece = " + p_poduzece.trim();

      Fun.MyDebug("charart=" + sql);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      // Non-numeric text throws NumberFormatException, which the catch prints, and the barcode
      // field is left unchanged.
      stmt_read.setInt(1, Integer.parseInt(s.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_barcod.setValue(Fun.myGetString(rs, "sifartc"));
      } else {
        stmt_read.close();
        result = 0;

      }
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      result = 0;
    }
    return result;
  }

  /**
   * Builds the frame from the positional arguments and shows it. Any failure, such as too few
   * arguments, is printed together with "Error in main".
   */
  public static void main(String[] args) {
    try {
      Vp04p08 frm = new Vp04p08(args);
      frm.setVisible(true);
    } catch (Exception ep) {
      ep.printStackTrace();
      System.out.println("Error in main");
    }
  }

}
