/*
 * Builds a Swing form that collects a range of processing runs, a range of worker codes, bank
 * details, a due date, a note and an e-mail header, then hands them to a background ProgressBean
 * task and shows its progress. The constructor reads global settings through IniXml, opens a JDBC
 * connection, lays out the widgets with XmFormLayout and fills the e-mail fields from the
 * operator's saved profile. When the send button is clicked, the e-mail fields are saved back to
 * that profile, GetParams packs and checks the inputs, and progressBean.start receives them. The
 * bean reports back through propertyChange, which moves the progress bar, appends log lines, shows
 * the result or an error, and clears the working flag that the exit button reads.
 */
package hr.obradex.od.od12p28;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Od12p28 extends MyJFrame
        implements PropertyChangeListener {

  /**
   * Program key used both as the profile section for the saved e-mail fields and as the base name
   * of the help PDF.
   */
  String w_prghelp = "Od12p28";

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
   * Opened once in the constructor and shared by CitajZiro and every Fun.getUserProp/setUserProp
   * call; it stays null if opening fails.
   */
  Connection con;
  /**
   * Holds this window so the anonymous listeners, where this means the listener, can pass it as
   * the dialog parent.
   */
  Od12p28 frame;

  static final Logger logger = Logger.getLogger("hr.obradex.od.od12p28");

  /**
   * Placeholders only; the constructor overwrites all seven from args[0] to args[6], and GetParams
   * copies them unchanged into par[0] to par[6].
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";

  JLabel poruka;

  JFormattedTextField w_odbrobrad;
  JFormattedTextField w_dobrobrad;
  Tparmobr_Combo odCparmobr;
  Tparmobr_Combo doCparmobr;
  JFormattedTextField w_odsifrad;
  JFormattedTextField w_dosifrad;
  Tradniko_Combo Codradniko;
  Tradniko_Combo Cdoradniko;
  JCheckBox b_datum;
  JCheckBox b_noviop;
  JCheckBox b_go;
  JFormattedTextField w_bziro;
  JFormattedTextField w_bnaziv;
  JFormattedTextField w_cdatisp;
  JTextArea w_napomena;
  JFormattedTextField w_from;
  JFormattedTextField w_subject;
  JTextArea w_tekst;
  JTextArea w_opis;
  private JProgressBar progressBar;
  private ProgressBean progressBean;
  /**
   * True from the bean's "records" event until its "inserted" or "greska" event; the exit button
   * cancels the task while it is true and closes the window otherwise.
   */
  boolean working = false;

  /**
   * Kept as a field so that the click handler, the exit handler and propertyChange can each
   * disable it or enable it again.
   */
  final JButton wobrada = new JButton("Pošalji");

  /**
   * args must have at least seven elements, or the indexing below throws, and main catches that.
   * The order of setup matters: the listener is registered before any task can start, and the
   * connection is opened before CitajZiro and the profile reads use it.
   */
  public Od12p28(String[] args, ProgressBean progress) {
    // Konstruktor
    super.setTitle("Liste radnicima");
    frame = this;
    progressBean = progress;

    // Positions 0 to 6 are company, level, warehouse, shop, year, status and operator, the same
    // order GetParams writes back.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // Property listener
    // ----------------
    progressBean.addPropertyChangeListener(this);

    // Ucitaj Globalne Parametre
    // -------------------------
    try {
      // Loads IniXml.opcije; if the load fails, each lookup below falls back to its default,
      // "undef" or "dd/MM/yyyy".
      IniXml.IniXml();
    } catch (Exception ep) { ep.printStackTrace(); }
    helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
    acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
    dbDriver = IniXml.opcije.get("dbDriver", "undef");
    dbUrl = IniXml.opcije.get("dbUrl", "undef");
    dbUser = IniXml.opcije.get("dbUser", "undef");
    dbPassword = IniXml.opcije.get("dbPassword", "undef");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // Baza
    // ----
    try {
      String databaseDriverName = dbDriver + "";
      // Loads the driver class named in the settings before DriverManager looks up a driver for
      // dbUrl; any failure is only printed, which leaves con null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }


    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
      	// Closing the window cancels a running task rather than leaving it working with no window
      	// to report to.
      	progressBean.cancel();
      }
    });

    // --------------------------------------------------------------------------------------
    // Inicijalizacija objekata na zaslonu
    // --------------------------------------------------------------------------------------
    DecimalFormat f_brobrad = new DecimalFormat("#####0");
    // Patterns with no grouping separator, so codes show as plain integers; run numbers take up to
    // six digits and worker codes up to four.
    DecimalFormat f_sifrad = new DecimalFormat("###0");
    MaskFormatter f_datisp = null;
    MaskFormatter f_email = null;
    try {
      // The '*' mask character accepts any character, so these masks only fix the length, 40
      // characters for the e-mail fields and a dd/MM/yyyy shape for the date.
      f_email = new MaskFormatter("****************************************");
      f_datisp = new MaskFormatter("**/**/****");
    } catch (ParseException e1) { }

    w_odbrobrad = new JFormattedTextField(f_brobrad);
    w_dobrobrad = new JFormattedTextField(f_brobrad);
    w_odsifrad = new JFormattedTextField(f_sifrad);
    w_dosifrad = new JFormattedTextField(f_sifrad);
    // Each combo is tied to the text field it is given; run combos are scoped to company and year,
    // worker combos to the company only.
    odCparmobr = new Tparmobr_Combo(w_odbrobrad, 15, p_poduzece, p_godina);
    doCparmobr = new Tparmobr_Combo(w_dobrobrad, 15, p_poduzece, p_godina);
    Codradniko = new Tradniko_Combo(w_odsifrad, 15, p_poduzece);
    Cdoradniko = new Tradniko_Combo(w_dosifrad, 15, p_poduzece);
    b_datum = new JCheckBox();
    b_noviop = new JCheckBox();
    b_go = new JCheckBox();
    w_bziro = new JFormattedTextField();
    w_bnaziv = new JFormattedTextField();
    w_cdatisp = new JFormattedTextField(f_datisp);
    w_napomena = new JTextArea(3, 50);
    w_napomena.setLineWrap(false);
    w_napomena.setText("");
    w_from = new JFormattedTextField(f_email);
    w_subject = new JFormattedTextField(f_email);
    w_tekst = new JTextArea(3, 50);
    w_tekst.setLineWrap(false);
    w_tekst.setText("");
    w_opis = new JTextArea(6, 50);
    w_opis.setLineWrap(true);
    w_opis.setEditable(false);
    w_opis.setAutoscrolls(true);
    w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
    w_opis.setText("");

    // Zero is the "not entered" value; GetParams rejects any range bound that still parses to 0.
    w_odbrobrad.setValue(new Integer(0));
    w_dobrobrad.setValue(new Integer(0));
    w_odsifrad.setValue(new Integer(0));
    w_dosifrad.setValue(new Integer(0));
    b_datum.setSelected(true);
    b_noviop.setSelected(true);
    b_go.setSelected(true);
    // Needs con already open; it pre-fills the bank account with the company's account record, or
    // leaves it empty if none is found.
    w_bziro.setValue(CitajZiro());
    w_bnaziv.setValue(new String());
    // Blank date that matches the mask, meaning no due date until the user types one.
    w_cdatisp.setValue("  /  /    ");


    JLabel l_odbrobrad = new JLabel("Od obrade");
    JLabel l_dobrobrad = new JLabel("Do obrade");
    JLabel l_odsifrad = new JLabel("Od radnika");
    JLabel l_dosifrad = new JLabel("Do radnika");
    JLabel l_datum = new JLabel("Datum isplate  na listi");
    JLabel l_noviop = new JLabel("Dali novi OP obrazac ?");
    JLabel l_go = new JLabel("Ispisivati stanje GO?");
    JLabel l_bziro = new JLabel("Žiro račun banke");
    JLabel l_bnaziv = new JLabel("Naziv banke");
    JLabel l_cdatisp = new JLabel("Datum dospijeća plaća koja nije isplaćena ili nije isplaćena u cijelosti");
    JLabel l_napomena = new JLabel("Napomena");
    JLabel l_from = new JLabel("From");
    JLabel l_subject = new JLabel("Subject");
    JLabel l_tekst = new JLabel("Tekst");
    JLabel l_opis = new JLabel("Log");

    l_odbrobrad.setLabelFor(w_odbrobrad);                            // Labele
    l_dobrobrad.setLabelFor(w_dobrobrad);
    l_odsifrad.setLabelFor(w_odsifrad);
    l_dosifrad.setLabelFor(w_dosifrad);
    l_datum.setLabelFor(b_datum);
    l_bziro.setLabelFor(w_bziro);
    l_bnaziv.setLabelFor(w_bnaziv);
    l_go.setLabelFor(b_go);
    l_cdatisp.setLabelFor(w_cdatisp);
    l_napomena.setLabelFor(w_napomena);
    l_from.setLabelFor(w_from);
    l_subject.setLabelFor(w_subject);
    l_tekst.setLabelFor(w_tekst);
    l_opis.setLabelFor(w_opis);

    w_odbrobrad.setToolTipText("Od broja obrade");
    w_dobrobrad.setToolTipText("Do broja obrade");
    w_odsifrad.setToolTipText("Od šifre radnika");
    w_dosifrad.setToolTipText("Do šifre radnika");
    b_datum.setToolTipText("Datum isplate na listi");
    b_noviop.setToolTipText("Dali želimo novi ili stari OP");
    b_go.setToolTipText("Ispisivati stanje godišnjeg odmora?");
    w_bziro.setToolTipText("Žiro račun banke za isplatu plaća");
    w_bnaziv.setToolTipText("Naziv banke za isplatu plaća");
    w_cdatisp.setToolTipText("Datum isplate zaostalih plaća (ili prazno)");
    w_napomena.setToolTipText("Napomene");
    w_from.setToolTipText(Fun.Convert("Po{iljatelj"));
    w_subject.setToolTipText(Fun.Convert("Naslov poruke"));
    w_tekst.setToolTipText(Fun.Convert("Tekst poruke"));

    w_odbrobrad.setColumns(6);
    w_dobrobrad.setColumns(6);
    w_odsifrad.setColumns(4);
    w_dosifrad.setColumns(4);
    w_bziro.setColumns(20);
    w_bnaziv.setColumns(20);
    w_cdatisp.setColumns(8);
    w_from.setColumns(30);
    w_subject.setColumns(30);


    // Spaces give the status label a width before any message arrives; propertyChange later sets
    // green text for success and red for errors.
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(800, 20));


    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));
    whelp.setMnemonic('P');
    wizlaz.setMnemonic('I');
    wobrada.setMnemonic('T');

    JPanel textControlsPane = new JPanel();
    JScrollPane tekst_pane = new JScrollPane(w_tekst);
    JScrollPane opis_pane = new JScrollPane(w_opis);

    progressBar = new JProgressBar();
    progressBar.setValue(0);
    progressBar.setStringPainted(true);

    JSeparator linijal = new JSeparator();
    JSeparator linijar = new JSeparator();
    JLabel l_etitle = new JLabel("E-mail zaglavlje");

    // Each rule places one edge or centre of a named component relative to another component or to
    // the form, and the names are the same strings passed to add below. Rows run top to bottom:
    // run range, worker range, check boxes, bank, due date, note, e-mail header, log, progress
    // bar, status line and buttons. Rules may point forward, for example
    // w_odbrobrad.left=w_odsifrad.left, which lines up the run and worker fields.
    String constraints[] = {
      "l_odbrobrad.top=form.top+20", "l_odbrobrad.left=form.left+20",
      "w_odbrobrad.vcenter=l_odbrobrad.vcenter", "w_odbrobrad.left=w_odsifrad.left",
      "odCparmobr.vcenter=l_odbrobrad.vcenter", "odCparmobr.left=w_odbrobrad.right+8",
      "odCparmobr.right=form.hcenter-20",

      "l_dobrobrad.vcenter=l_odbrobrad.vcenter", "l_dobrobrad.left=l_dosifrad.left",
      "w_dobrobrad.vcenter=l_dobrobrad.vcenter", "w_dobrobrad.left=w_dosifrad.left",
      "doCparmobr.vcenter=l_dobrobrad.vcenter", "doCparmobr.left=w_dobrobrad.right+8", "doCparmobr.right=Cdoradniko.right",

      "l_odsifrad.top=l_odbrobrad.bottom+14", "l_odsifrad.left=l_odbrobrad.left",
      "w_odsifrad.vcenter=l_odsifrad.vcenter", "w_odsifrad.left=l_odsifrad.right+8",
      "Codradniko.vcenter=l_odsifrad.vcenter", "Codradniko.left=w_odsifrad.right+8", "Codradniko.right=form.hcenter-20",

      "l_dosifrad.vcenter=l_odsifrad.vcenter", "l_dosifrad.left=form.hcenter+10",
      "w_dosifrad.vcenter=l_dosifrad.vcenter", "w_dosifrad.left=l_dosifrad.right+8",
      "Cdoradniko.vcenter=l_dosifrad.vcenter", "Cdoradniko.left=w_dosifrad.right+8", "Cdoradniko.right=form.right-20",

      "l_datum.top=l_odsifrad.bottom+12", "l_datum.left=l_odbrobrad.left",
      "b_datum.vcenter=l_datum.vcenter", "b_datum.left=odCparmobr.left",

      "l_noviop.vcenter=l_datum.vcenter", "l_noviop.right=b_noviop.left-8",
      "b_noviop.vcenter=l_noviop.vcenter", "b_noviop.right=w_bziro.right",


      "l_go.vcenter=l_datum.vcenter", "l_go.left=l_dosifrad.left",
      "b_go.vcenter=l_go.vcenter", "b_go.left=Cdoradniko.left",



      "l_bziro.top=l_datum.bottom+12", "l_bziro.left=l_odbrobrad.left",
      "w_bziro.vcenter=l_bziro.vcenter", "w_bziro.left=l_bziro.right+8",
      "w_bziro.right=Codradniko.right",

      "l_bnaziv.vcenter=l_bziro.vcenter", "l_bnaziv.left=l_dosifrad.left",
      "w_bnaziv.vcenter=l_bnaziv.vcenter", "w_bnaziv.left=l_bnaziv.right+8", "w_bnaziv.right=Cdoradniko.right",

      "l_cdatisp.top=l_bziro.bottom+14", "l_cdatisp.left=l_odbrobrad.left",
      "w_cdatisp.vcenter=l_cdatisp.vcenter", "w_cdatisp.left=l_cdatisp.right+8",


      "l_napomena.top=l_cdatisp.bottom+14", "l_napomena.left=l_odbrobrad.left",
      "w_napomena.top=l_napomena.top", "w_napomena.left=l_napomena.right+8", "w_napomena.right=form.right-20",


      "l_etitle.top=l_napomena.bottom+44", "l_etitle.hcenter=form.hcenter",
      "linijal.vcenter=l_etitle.vcenter", "linijal.left=l_odbrobrad.left", "linijal.right=l_etitle.left-8",
      "linijar.vcenter=l_etitle.vcenter", "linijar.left=l_etitle.right+8", "linijar.right=doCparmobr.right",

      "l_from.top=l_etitle.bottom+8", "l_from.left=l_odbrobrad.left",
      "w_from.vcenter=l_from.vcenter", "w_from.left=w_subject.left", "w_from.right=form.right-20",

      "l_subject.top=l_from.bottom+8", "l_subject.left=l_from.left",
      "w_subject.vcenter=l_subject.vcenter", "w_subject.left=l_subject.right+8",
      "w_subject.right=form.right-20",

      "l_tekst.top=l_subject.bottom+8", "l_tekst.left=l_from.left",
      "w_tekst.top=l_tekst.top", "w_tekst.left=w_from.left", "w_tekst.right=form.right-20", "w_tekst.bottom=l_tekst.bottom+36",


      "l_opis.top=w_tekst.bottom+2", "l_opis.left=l_odbrobrad.left",
      "opis_pane.top=l_opis.bottom+4", "opis_pane.left=l_opis.left",
      "opis_pane.right=form.right-20", "opis_pane.bottom=progressBar.top-6",

      "progressBar.top=progressBar.bottom-18",
      "progressBar.left=form.left+20",
      "progressBar.right=form.right-20",
      "progressBar.bottom=por.top-10",

      "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",


      "wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
      "wobrada.bottom=wizlaz.bottom", "wobrada.top=wizlaz.top",
      "wobrada.right=wizlaz.left-4",
      "whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top",
      "whelp.left=wizlaz.right+4"
    };


    // The constraint strings are handed to the layout as built; renaming a component in add
    // without updating its rules would break them.
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);


    textControlsPane.add("l_odbrobrad", l_odbrobrad);
    textControlsPane.add("w_odbrobrad", w_odbrobrad);
    textControlsPane.add("odCparmobr", odCparmobr);

    textControlsPane.add("l_dobrobrad", l_dobrobrad);
    textControlsPane.add("w_dobrobrad", w_dobrobrad);
    textControlsPane.add("doCparmobr", doCparmobr);

    textControlsPane.add("l_odsifrad", l_odsifrad);
    textControlsPane.add("w_odsifrad", w_odsifrad);
    textControlsPane.add("Codradniko", Codradniko);

    textControlsPane.add("l_dosifrad", l_dosifrad);
    textControlsPane.add("w_dosifrad", w_dosifrad);
    textControlsPane.add("Cdoradniko", Cdoradniko);

    textControlsPane.add("l_datum", l_datum);
    textControlsPane.add("b_datum", b_datum);

    textControlsPane.add("l_noviop", l_noviop);
    textControlsPane.add("b_noviop", b_noviop);

    textControlsPane.add("l_go", l_go);
    textControlsPane.add("b_go", b_go);

    textControlsPane.add("l_bziro", l_bziro);
    textControlsPane.add("l_bnaziv", l_bnaziv);
    textControlsPane.add("l_cdatisp", l_cdatisp);
    textControlsPane.add("l_napomena", l_napomena);

    textControlsPane.add("w_bziro", w_bziro);
    textControlsPane.add("w_bnaziv", w_bnaziv);
    textControlsPane.add("w_cdatisp", w_cdatisp);
    textControlsPane.add("w_napomena", w_napomena);

    textControlsPane.add("linijal", linijal);
    textControlsPane.add("l_etitle", l_etitle);
    textControlsPane.add("linijar", linijar);

    textControlsPane.add("l_from", l_from);
    textControlsPane.add("w_from", w_from);

    textControlsPane.add("l_subject", l_subject);
    textControlsPane.add("w_subject", w_subject);

    textControlsPane.add("l_tekst", l_tekst);
    // The name w_tekst is given to the scroll pane, not the text area, so the w_tekst rules size
    // the scroll pane.
    textControlsPane.add("w_tekst", tekst_pane);

    textControlsPane.add("l_opis", l_opis);
    textControlsPane.add("opis_pane", opis_pane);

    textControlsPane.add("progressBar", progressBar);
    textControlsPane.add("por", por);


    textControlsPane.add("wobrada", wobrada);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);

    // The three e-mail fields are saved to the operator profile before GetParams runs, so they are
    // kept even when validation then fails. The button stays disabled until propertyChange sees
    // "inserted" or "greska"; if anything here throws, the catch blocks enable it again.
    wobrada.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        try {
      	  wobrada.setEnabled(false);
      	  progressBar.setValue(0);
          poruka.setText("");
          w_opis.setText("");
          Fun.setUserProp(con, p_operater, w_prghelp, "FROM:", w_from.getText().trim());
          Fun.setUserProp(con, p_operater, w_prghelp, "SUBJECT:", w_subject.getText().trim());
          Fun.setUserProp(con, p_operater, w_prghelp, "TEKST:", w_tekst.getText().trim());
          String[] par = GetParams();
          // Passes the 28-element array from GetParams to the background task; progress then
          // arrives through propertyChange.
          progressBean.start(par);
        } catch (BMException ep) {
          // Validation messages from GetParams come as BMException and are shown to the user;
          // other exceptions are only printed.
          wobrada.setEnabled(true);
          Fun.ErrDialog(frame, ep.getMessage());
        } catch (Exception ex) {
          wobrada.setEnabled(true);
          ex.printStackTrace();
        }
      }  // end actionPerformed
    });  // end addActionListener

    wizlaz.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
    	// While a task is running, exit acts as cancel and keeps the window open; only when idle
    	// does it close the frame.
    	if (working) {
          progressBean.cancel();
          wobrada.setEnabled(true);
    	} else  {
          setVisible(false);
          dispose();
        }
      }
    });



    whelp.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent event) {
        // Help is the PDF named after w_prghelp in the configured help directory, opened through
        // Fun.run.
        String[] ppp = {
          helpDirectory + "/" + w_prghelp + ".pdf"
        };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }  // end actionPerformed
    });  // end addActionListener

    setContentPane(textControlsPane);

    // U private PROFILE dohvati parametre
    // -----------------------------------
    String from = Fun.getUserProp(con, p_operater, w_prghelp, "FROM:").trim();
    if (from.compareTo("") != 0) {
      w_from.setText(from);
    }
    String subject = Fun.getUserProp(con, p_operater, w_prghelp, "SUBJECT:").trim();
    if (subject.compareTo("") != 0) {
      w_subject.setText(subject);
    }
    String tekst = Fun.getUserProp(con, p_operater, w_prghelp, "TEKST:").trim();
    if (tekst.compareTo("") != 0) {
      w_tekst.setText(tekst);
    }

    // Fixed 800x600 size to match the 800-pixel preferred width of the status panel.
    setSize(800, 600);
    Fun.center(this);
    setVisible(true);
  }

  /**
   * Sastavlja parametre obrade iz polja na zaslonu.
   */
  public String[] GetParams()
        throws Exception {

    // Builds the 28-slot array the task receives; slots 0 to 20 are filled below and 21 to 27 keep
    // their empty strings. Slots 7 to 10 hold the trimmed range texts, not parsed numbers; they
    // are parsed only to reject a value of 0, for example an untouched "0" in the start run field
    // throws "Unesi početni broj obrade!" before later fields are read.
    String par[] = {
      "0", "0", "0", "0", "0", "0", "0", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", ""
    };

    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = p_operater;
    // The checks run in field order, so the first empty bound found is the one reported.
    String odbrobrad = w_odbrobrad.getText().trim();
    long lbro = Fun.Str2Long(odbrobrad);
    par[7] = odbrobrad;
    if (lbro == 0) {
      throw new BMException("Unesi početni broj obrade!");
    }
    String dobrobrad = w_dobrobrad.getText().trim();
    lbro = Fun.Str2Long(dobrobrad);
    par[8] = dobrobrad;
    if (lbro == 0) {
      throw new BMException("Unesi završni broj obrade!");
    }

    String odsifrad = w_odsifrad.getText().trim();
    lbro = Fun.Str2Long(odsifrad);
    par[9] = odsifrad;
    if (lbro == 0) {
      throw new BMException("Unesi početnu šifru radnika!");
    }

    String dosifrad = w_dosifrad.getText().trim();
    lbro = Fun.Str2Long(dosifrad);
    par[10] = dosifrad;
    if (lbro == 0) {
      throw new BMException("Unesi završnu šifru radnika!");
    }

    par[11] = w_bziro.getText().trim();

    par[12] = w_bnaziv.getText().trim();

    // The date is read without trim and parsed with the fixed pattern dd/MM/yyyy, not the
    // configured dateFormat; if Str2Date returns null, for example for the blank mask, slot 13 is
    // sent as an empty string.
    String datisp = w_cdatisp.getText();
    Date ddat = Fun.Str2Date(datisp, "dd/MM/yyyy");
    if (ddat == null) {
      datisp = "";
      par[13] = datisp;
    } else {
      par[13] = datisp;
    }

    par[14] = w_napomena.getText().trim();

    // Check boxes travel as "1" or "0": slot 15 is the payout date on the list, 19 the new OP form
    // and 20 the leave balance.
    if (b_datum.isSelected()) {
      par[15] = "1";
    } else {
      par[15] = "0";
    }
    par[16] = w_from.getText().trim();
    par[17] = w_subject.getText().trim();
    par[18] = w_tekst.getText().trim();
    if (b_noviop.isSelected()) {
      par[19] = "1";
    } else {
      par[19] = "0";
    }
    if (b_go.isSelected()) {
      par[20] = "1";
    } else {
      par[20] = "0";
    }

    return (par);
  }

  /**
   * Returns the zirovl column of the first tmatvir row for this company with sifzir = 1, trimmed;
   * it returns "" when there is no row or when any error occurs, including a null con.
   */
  public String CitajZiro() {

    String ziro = "";
    try {
      String sql = "select zirovl " +
              "  from tmatvir " +
              " where        poduzece = ?" +
              "   and sifzir   = 1";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        ziro = Fun.myGetString(rs, "zirovl").trim();
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
    return (ziro);
  }   // end CitajZiro



  /**
   * Handles each event the bean reports by property name: "records" sets the bar maximum and marks
   * work as started, "value" moves the bar, "list" adds a log line, and "inserted" or "greska"
   * ends the run. Assert.isEDT requires these callbacks to arrive on the event dispatch thread,
   * since they touch Swing components directly.
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {

	Assert.isEDT();

    String evname = evt.getPropertyName();
    if ("records".equals(evname)) {
      Long rec = (Long) evt.getNewValue();
      progressBar.setMaximum(rec.intValue());
      working = true;
    }
    if ("value".equals(evname)) {
      Long status = (Long) evt.getNewValue();
      progressBar.setValue(status.intValue());
    }
    // Final event of a successful run: the count fills the bar and is turned into a message by
    // Padez.
    if ("inserted".equals(evname)) {
      Long ins = (Long) evt.getNewValue();
      progressBar.setValue(ins.intValue());
      poruka.setForeground(Color.green.darker());
      poruka.setText(Fun.Convert(Padez(ins.intValue())));
      working = false;
      // The button is enabled again in a later event-queue task, not inside this callback.
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          wobrada.setEnabled(true);
        }
      });
    }
    if ("list".equals(evname)) {
      // Lines are appended as sent, so any line break has to come from the task.
      String line = ((String) evt.getNewValue()).toString();
      w_opis.append(line);
    }
    // Error event: the status label turns red with the task's message and the frame returns to
    // idle so another send is allowed.
    if ("greska".equals(evname)) {
      String opis = ((String) evt.getNewValue()).toString();
      poruka.setForeground(Color.red);
      poruka.setText(opis);
      working = false;
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          wobrada.setEnabled(true);
        }
      });
    }
  }

   /**
    * Picks the grammatical form of the count message from the last one and two digits. Endings 2,
    * 3 or 4 use the second form, except 12 to 14, which use the third form: 3 gives the second
    * form and 13 the third. Ending 1 uses the singular form except 11: 21 gives the singular and
    * 11 falls to the third form. Every other count, 0 included, uses the third form.
    */
   public String Padez(int sta) {
    String res = "";
    int mod = sta % 10;
    if ((mod == 2) || (mod == 3) || (mod == 4)) {
      if ((sta % 100 >= 12) && (sta % 100 <= 14)) {
        res = "Obra|eno " + sta + " radnika.";
      } else {
        res = "Obra|ena " + sta + " radnika.";
      }
    } else if (mod == 1 && sta % 100 != 11) {
      res = "Obra|en " + sta + " radnik.";
    } else {
      res = "Obra|eno " + sta + " radnika.";
    }
    return (res);
  }



  /**
   * Entry point; args carries the same seven leading values the constructor reads, and they are
   * also passed to the task.
   */
  public static void main(String[] args) {

	// Sets the Spin evaluator used for calls through the Spin.off proxy created below.
	Spin.setDefaultOffEvaluator(new ListenerSpinOver());

    Od12p28 m = null;

    try {

      // Task
      //------------------------
      ProgressBean progressBean = new Od12p28_1(args);
      // The frame receives the Spin.off proxy rather than the task itself, so its start and cancel
      // calls go through Spin.
      m = new Od12p28(args, (ProgressBean) Spin.off(progressBean));
      m.setVisible(true);

    } catch (Exception ex) {
    	logger.throwing("Od12p28", "main", ex);
    	ex.printStackTrace();
      // If the constructor threw, m is still null, so the error dialog has no parent window.
      Fun.ErrDialog(m, ex.getMessage());
    }
  }
}
