/*
 * Builds a window for sending payroll lists to employees by e-mail. The user picks a range of
 * processing numbers, a range of employee codes, two print options and an e-mail sender, subject
 * and body. The start button saves the e-mail fields per operator, packs everything into a
 * positional string array with GetParams and hands it to the ProgressBean, which runs the work.
 * The bean reports back through property events ("records", "value", "inserted", "list",
 * "greska"). propertyChange turns those events into progress bar updates, log lines and a status
 * message, and the shared working flag decides whether the exit button cancels the job or closes
 * the window.
 */
package hr.obradex.od.od12p43;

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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Od12p43 extends MyJFrame implements PropertyChangeListener {
  /**
   * Serves both as the namespace for the operator's saved settings in Fun.getUserProp/setUserProp
   * and as the base name of the help PDF opened by the help button.
   */
  String w_prghelp = "Od12p43";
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
  Connection con;
  /**
   * Holds this frame so the anonymous listeners, where this means the listener, can pass the frame
   * as the parent of error dialogs.
   */
  Od12p43 frame;
  static final Logger logger = Logger.getLogger("hr.obradex.od.od12p43");

  // Parametri
  String p_poduzece = "0";
  /**
   * Filled from args[1]..args[6] in the constructor and copied unchanged into slots 1..6 of the
   * GetParams array.
   */
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";

  // Ekran
  JLabel poruka;

  JFormattedTextField w_odbrobrad, w_dobrobrad;
  Tparmobr_Combo odCparmobr, doCparmobr;

  JFormattedTextField w_odsifrad, w_dosifrad;
  Tradniko_Combo Codradniko, Cdoradniko;

  JCheckBox b_datum, b_go;
  JFormattedTextField w_from, w_subject;
  JTextArea w_tekst, w_opis;

  private JProgressBar progressBar;
  private ProgressBean progressBean;
  /**
   * Set true when the bean reports its record count and false on "inserted" or "greska"; while
   * true the exit button cancels the job instead of closing.
   */
  boolean working = false;

  // Buttons
  final JButton wobrada = new JButton("Po"+'\u0161'+"alji");
  
  // Constructor
  @SuppressWarnings("deprecation")
public Od12p43(String[] args, ProgressBean progress) {
    // Naslov
    super.setTitle("Liste radnicima");
    
    // args must hold at least seven entries, since indexes 0..6 are read here and a shorter array
    // throws ArrayIndexOutOfBoundsException.
    frame = this;
    progressBean = progress;
    // Inicijalizacija parametara
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // Add property listener on ProgressBean
    progressBean.addPropertyChangeListener(this);

    // Init
    try {
      // A failure here is only printed, so the option lookups below still run and fall back to
      // their defaults ("undef", or dd/MM/yyyy for the date format).
      IniXml.IniXml();
    } catch (Exception ep) {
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
      String databaseDriverName = dbDriver; // classname of driver
      // Loading and instantiating the driver class lets the JDBC driver register itself before
      // DriverManager is asked for a connection; any failure is only printed, so con can stay
      // null.
      Class.forName(databaseDriverName).newInstance();

      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    
    // Closing the window with the title bar cancels a running job through the bean but does not
    // dispose the frame itself.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        progressBean.cancel();
      }
    });

    // Formatteri
    DecimalFormat f_brobrad = new DecimalFormat("#####0");
    // Both range fields accept whole numbers only; the pattern has no decimal part and no
    // grouping.
    DecimalFormat f_sifrad = new DecimalFormat("#####0");
    new DecimalFormat("###,###,##0.00");

    MaskFormatter f_datisp = null, f_email=null;

    try {
      // In a MaskFormatter each '*' accepts any character, so the From and Subject fields take up
      // to 40 free characters.
      f_email = new MaskFormatter("****************************************");
      f_datisp = new MaskFormatter("**/**/****");
    } catch (ParseException e) {
    }

    // Ekran - inicijalizacija
    w_odbrobrad = new JFormattedTextField(f_brobrad);
    w_dobrobrad = new JFormattedTextField(f_brobrad);
    w_odsifrad = new JFormattedTextField(f_sifrad);
    w_dosifrad = new JFormattedTextField(f_sifrad);

    // Each combo is bound to the text field passed in, and the processing-number combos also get
    // the company and year to scope their lookups.
    odCparmobr = new Tparmobr_Combo(w_odbrobrad, 15, p_poduzece, p_godina);
    doCparmobr = new Tparmobr_Combo(w_dobrobrad, 15, p_poduzece, p_godina);
    Codradniko = new Tradniko_Combo(w_odsifrad , 15, p_poduzece);
    Cdoradniko = new Tradniko_Combo(w_dosifrad, 15, p_poduzece);

    b_datum = new JCheckBox();
    b_go = new JCheckBox();
    
    w_from = new JFormattedTextField(f_email);
    w_subject =new JFormattedTextField(f_email);
    w_tekst = new JTextArea(3, 50);
    w_tekst.setLineWrap(false);
    w_tekst.setText("");

    w_opis = new JTextArea(6, 50);

    w_opis.setLineWrap(true);
    w_opis.setEditable(false);
    w_opis.setAutoscrolls(true);
    w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
    w_opis.setText("");

    // Inicijalna poruka i default vrijednosti
    w_odbrobrad.setValue(new Integer(0));
    // All four ranges start at 0, which GetParams rejects, so the user must enter every range
    // before a run can start.
    w_dobrobrad.setValue(new Integer(0));
    w_odsifrad.setValue(new Integer(0));
    w_dosifrad.setValue(new Integer(0));
    b_datum.setSelected(true);
    b_go.setSelected(true);
    
    Fun.getUserProp(con,p_operater, w_prghelp, "NAZIVBANKE").trim();
    Fun.getUserProp(con,p_operater, w_prghelp, "ODGOVORNAOSOBA").trim();
    
    // Labels
    JLabel l_odbrobrad, l_dobrobrad, l_odsifrad, l_dosifrad, l_datum, l_go; 
    JLabel l_from, l_subject, l_tekst, l_opis;

    l_odbrobrad    = new JLabel("Od obrade");
    l_dobrobrad    = new JLabel("Do obrade");
    l_odsifrad     = new JLabel("Od radnika");
    l_dosifrad     = new JLabel("Do radnika");
    l_datum        = new JLabel("Datum isplate  na listi");
    l_go           = new JLabel("Ispisivati stanje GO?");
    l_from         = new JLabel("From");
    l_subject      = new JLabel("Subject");
    l_tekst        = new JLabel("Tekst");
    l_opis         = new JLabel("Log");
    

    // Labels
    l_odbrobrad.setLabelFor(w_odbrobrad);
    l_dobrobrad.setLabelFor(w_dobrobrad);
    l_odsifrad.setLabelFor(w_odsifrad);
    l_dosifrad.setLabelFor(w_dosifrad);
    l_datum.setLabelFor(b_datum);
    l_go.setLabelFor(b_go);
    l_from.setLabelFor(w_from);
    l_subject.setLabelFor(w_subject);
    l_tekst.setLabelFor(w_tekst);
    l_opis.setLabelFor(w_opis);
        
    // Tool tips
    w_odbrobrad.setToolTipText("Od broja obrade");
    w_dobrobrad.setToolTipText("Do broja obrade");
    w_odsifrad.setToolTipText("Od šifre radnika");
    w_dosifrad.setToolTipText("Do šifre radnika");
    b_datum.setToolTipText("Datum isplate na listi");
    b_go.setToolTipText("Ispisivati stanje godi"+'\u0161'+"njeg odmora?");
    w_from.setToolTipText(Fun.Convert("Po{iljatelj"));
    w_subject.setToolTipText(Fun.Convert("Naslov poruke"));
    w_tekst.setToolTipText(Fun.Convert("Tekst poruke"));
    
        
    // Text width
    w_odbrobrad.setColumns(6);
    w_dobrobrad.setColumns(6);
    w_odsifrad.setColumns(6);
    w_dosifrad.setColumns(6);
    w_from.setColumns(30);
    w_subject.setColumns(30);
    
    // Poruka
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(800,20));

    // Buttons
    final JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    final JButton whelp = new JButton(Fun.Convert("Pomo"+'\u0107'));
    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wobrada.setMnemonic(KeyEvent.VK_T);
    
    JPanel textControlsPane = new JPanel();

    JScrollPane tekst_pane = new JScrollPane(w_tekst);
    JScrollPane opis_pane = new JScrollPane(w_opis);

    progressBar = new JProgressBar();
    progressBar.setValue(0);
    progressBar.setStringPainted(true);

    JSeparator linijal = new JSeparator();
    JSeparator linijar = new JSeparator();
    JLabel l_etitle = new JLabel("E-mail zaglavlje");
    
    // Each rule names a component by the same string later passed to textControlsPane.add, so
    // renaming a component means changing both places. The layout is anchored from the bottom up:
    // the exit button sits on the form bottom, the message panel above it, then the progress bar,
    // and opis_pane stretches to fill what is left.
    String[] constraints = {
      "l_odbrobrad.top=form.top+20",
      "l_odbrobrad.left=form.left+20",
      "w_odbrobrad.vcenter=l_odbrobrad.vcenter",
      "w_odbrobrad.left=w_odsifrad.left",
      "odCparmobr.vcenter=l_odbrobrad.vcenter",
      "odCparmobr.left=w_odbrobrad.right+8",
      "odCparmobr.right=form.hcenter-20",
      "l_dobrobrad.vcenter=l_odbrobrad.vcenter",
      "l_dobrobrad.left=l_dosifrad.left",
      "w_dobrobrad.vcenter=l_dobrobrad.vcenter",
      "w_dobrobrad.left=w_dosifrad.left",
      "doCparmobr.vcenter=l_dobrobrad.vcenter",
      "doCparmobr.left=w_dobrobrad.right+8",
      "doCparmobr.right=Cdoradniko.right",
      "l_odsifrad.top=l_odbrobrad.bottom+14",
      "l_odsifrad.left=l_odbrobrad.left",
      "w_odsifrad.vcenter=l_odsifrad.vcenter",
      "w_odsifrad.left=l_odsifrad.right+8",
      "Codradniko.vcenter=l_odsifrad.vcenter",
      "Codradniko.left=odCparmobr.left",
      "Codradniko.right=form.hcenter-20",
      "l_dosifrad.vcenter=l_odsifrad.vcenter",
      "l_dosifrad.left=form.hcenter+10",
      "w_dosifrad.vcenter=l_dosifrad.vcenter",
      "w_dosifrad.left=l_dosifrad.right+8",
      "Cdoradniko.vcenter=l_dosifrad.vcenter",
      "Cdoradniko.left=doCparmobr.left",
      "Cdoradniko.right=form.right-20",
      
      // l_datum on
      "l_datum.top=l_odsifrad.bottom+12",
      "l_datum.left=l_odbrobrad.left",
      "b_datum.vcenter=l_datum.vcenter",
      "b_datum.left=odCparmobr.left-2",
      
      "l_go.vcenter=l_datum.vcenter",
      "l_go.left=l_dosifrad.left",
      "b_go.vcenter=l_go.vcenter",
      "b_go.left=doCparmobr.left-2",

      // Email zaglavlje
      "l_etitle.top=l_go.bottom+14",
      "l_etitle.hcenter=form.hcenter",
      "linijal.vcenter=l_etitle.vcenter",
      "linijal.left=l_odbrobrad.left",
      "linijal.right=l_etitle.left-8",
      "linijar.vcenter=l_etitle.vcenter",
      "linijar.left=l_etitle.right+8",
      "linijar.right=doCparmobr.right",
      // From
      "l_from.top=l_etitle.bottom+8",
      "l_from.left=l_odbrobrad.left",
      "w_from.vcenter=l_from.vcenter",
      "w_from.left=w_subject.left",
      "w_from.right=form.right-20",
      // Subject
      "l_subject.top=l_from.bottom+8",
      "l_subject.left=l_from.left",
      "w_subject.vcenter=l_subject.vcenter",
      "w_subject.left=l_subject.right+8",
      "w_subject.right=form.right-20",
      // Tekst
      "l_tekst.top=l_subject.bottom+8",
      "l_tekst.left=l_from.left",
      "w_tekst.top=l_tekst.top",
      "w_tekst.left=w_from.left",
      "w_tekst.right=form.right-20",
      "w_tekst.bottom=l_tekst.bottom+36",
      
      // Povratna lista
      "l_opis.top=w_tekst.bottom+2",
      "l_opis.left=l_odbrobrad.left",
      "opis_pane.top=l_opis.bottom+4",
      "opis_pane.left=l_opis.left",
      "opis_pane.right=form.right-20",
      "opis_pane.bottom=progressBar.top-6",

      // Porgress bar
      "progressBar.top=progressBar.bottom-18",
      "progressBar.left=form.left+20",
      "progressBar.right=form.right-20",
      "progressBar.bottom=por.top-10",

      // Informacije
      "por.bottom=wizlaz.top-4",
      "por.hcenter=form.hcenter",
      // Izlaz
      "wizlaz.bottom=form.bottom-8",
      "wizlaz.hcenter=form.hcenter",
      // Obrada
      "wobrada.bottom=wizlaz.bottom",
      "wobrada.top=wizlaz.top",
      "wobrada.right=wizlaz.left-4",
      // Help
      "whelp.bottom=wizlaz.bottom",
      "whelp.top=wizlaz.top",
      "whelp.left=wizlaz.right+4"
    };
    // Raspored komponenti
    XmFormLayout mfm = new XmFormLayout(constraints);
    // w_tekst is registered under its own name but the component added is its scroll pane, so the
    // w_tekst rules position the scroll pane.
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
    textControlsPane.add("l_go", l_go);
    textControlsPane.add("b_go", b_go);
    textControlsPane.add("linijal", linijal);
    textControlsPane.add("l_etitle", l_etitle);
    textControlsPane.add("linijar", linijar);
    textControlsPane.add("l_from", l_from);
    textControlsPane.add("w_from", w_from);
    textControlsPane.add("l_subject", l_subject);
    textControlsPane.add("w_subject", w_subject);
    textControlsPane.add("l_tekst", l_tekst);
    textControlsPane.add("w_tekst", tekst_pane);
    textControlsPane.add("l_opis", l_opis);
    textControlsPane.add("opis_pane", opis_pane);
    textControlsPane.add("progressBar", progressBar);
    textControlsPane.add("por", por);
    textControlsPane.add("wobrada", wobrada);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);

    // Akcije
    // Pokretanje obrade
    wobrada.addActionListener(new ActionListener() {
      // The button is disabled first so a second click cannot start a parallel run; every failure
      // path below turns it back on, and on success it is re-enabled only by the "inserted" or
      // "greska" event.
      public void actionPerformed(ActionEvent e) {
        try {
          wobrada.setEnabled(false);
          progressBar.setValue(0);
          poruka.setText("");
          w_opis.setText(""); //ocisti log window

          // Zapamti form. vrijednosti
          Fun.setUserProp(con, p_operater, w_prghelp, "FROM:", w_from.getText().trim());
          // The e-mail fields are saved before validation, so they are remembered even when
          // GetParams then rejects a missing range.
          Fun.setUserProp(con, p_operater, w_prghelp, "SUBJECT:", w_subject.getText().trim());
          Fun.setUserProp(con, p_operater, w_prghelp, "TEKST:", w_tekst.getText().trim());

          String par[] = GetParams();

          // The whole positional array is handed to the bean; slot meanings are fixed by
          // GetParams.
          progressBean.start(par);

        } catch (BMException ep) {
          // A BMException carries a validation message for the user, while any other exception is
          // only printed.
          wobrada.setEnabled(true);
          Fun.ErrDialog(frame, ep.getMessage());
        } catch (Exception ex) {
          wobrada.setEnabled(true);
          ex.printStackTrace();
        }
      }
    });

    // Izlaz
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // While a job runs this button acts as cancel and leaves the window open; otherwise it
        // hides and disposes the frame.
        if (working) {
          progressBean.cancel();
          wobrada.setEnabled(true);
        }
        else {
          setVisible(false);
          dispose();
        }
      }
    });

    // On-line help
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        // Run pdf
        String ppp[] = { helpDirectory + "/"+w_prghelp+".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    // Display the window
    setContentPane(textControlsPane);

    // Pokupi zadnje parametre
    String from = Fun.getUserProp(con, p_operater, w_prghelp, "FROM:").trim();
    // Saved values are applied only when non-empty, and the keys, including the trailing colon,
    // must match the ones written by the start button.
    if (from.compareTo("") != 0) w_from.setText(from);

    String subject = Fun.getUserProp(con, p_operater, w_prghelp, "SUBJECT:").trim();
    if (subject.compareTo("") != 0) w_subject.setText(subject);

    String tekst = Fun.getUserProp(con, p_operater, w_prghelp, "TEKST:").trim();
    if (tekst.compareTo("") != 0) w_tekst.setText(tekst);

    // Velicina i prikaz prozora
    setSize(1000, 800);
    Fun.center(this);
    setVisible(true);
  }

  // dohvati parametre
  public String[] GetParams() throws Exception {
    // Holds 28 slots: 0..6 get the "0" defaults and are overwritten from the startup parameters,
    // while slots 11..15 and 21..27 are never filled here and stay empty strings.
    String[] par = {"0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "","","", "", "","","", "", "","","", "", "","","", ""};

    // Copy params
    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = p_operater;
    
    // Pocetni broj obrade
    String odbrobrad = w_odbrobrad.getText().trim();
    // A value of 0 from Str2Long counts as missing: the text is still stored in slot 7, but the
    // run is aborted with a BMException. Slots 8..10 are checked the same way.
    long lbro = Fun.Str2Long(odbrobrad);
    par[7] = odbrobrad;
    if (lbro == 0) throw new BMException("Unesi po"+'\u010D'+"etni broj obrade!");
    
    // Zavrsni broj obrade
    String dobrobrad = w_dobrobrad.getText().trim();
    lbro = Fun.Str2Long(dobrobrad);
    par[8] = dobrobrad;
    if (lbro == 0) throw new BMException("Unesi zavr"+'\u0161'+"ni broj obrade!");

    // Pocetna sifra radnika
    String odsifrad = w_odsifrad.getText().trim();
    lbro = Fun.Str2Long(odsifrad);
    par[9] = odsifrad;
    if (lbro == 0) throw new BMException("Unesi po"+'\u010D'+"etnu "+'\u0161'+"ifru radnika!");

    // Zavrsna sifra radnika
    String dosifrad = w_dosifrad.getText().trim();
    lbro = Fun.Str2Long(dosifrad);
    par[10] = dosifrad;
    if (lbro == 0) throw new BMException("Unesi zavr"+'\u0161'+"nu "+'\u0161'+"ifru radnika!");

    
    // Email poruka
    // datum na listici
    if(b_datum.isSelected()) par[16] = "1"; else par[16] = "0";
    par[17] = w_from.getText().trim();
    par[18] = w_subject.getText().trim();
    par[19] = w_tekst.getText().trim();
    if(b_go.isSelected()) par[20] = "1"; else par[20] = "0";

    return par;
  }

  public void propertyChange(PropertyChangeEvent evt) {
    // Listener calls must arrive on the Swing event thread because they touch components directly;
    // the bean proxy set up in main is what delivers them there.
    Assert.isEDT();

    String evname = evt.getPropertyName();

    // Progresbar
    if ("records".equals(evname)) {
      // The count arrives as a Long, so any other value type throws ClassCastException. It is
      // narrowed to int for the progress bar maximum, and this first event is also what marks the
      // job as running.
      long rec = ((Long) evt.getNewValue()).longValue();
      progressBar.setMaximum((int) rec);
      working = true;
    }

    if ("value".equals(evname)) {
      long status = ((Long) evt.getNewValue()).longValue();
      progressBar.setValue((int) status);
    }

    if ("inserted".equals(evname)) {
      long ins = ((Long) evt.getNewValue()).longValue();
      // "inserted" is the final event of a successful run: the bar is set to the processed count
      // and a green summary message is shown.
      progressBar.setValue((int) ins);
      poruka.setForeground(Color.green.darker());
      poruka.setText(Fun.Convert(Padez((int) ins)));
      working = false;
      // Re-enabling the start button is queued behind the current event instead of done inline.
      SwingUtilities.invokeLater(new Runnable() {
		public void run() {
	    	  wobrada.setEnabled(true);
	      }
		});
    }

    if ("list".equals(evname)) {
      String line = ((String) evt.getNewValue()).toString();
      // Log lines are appended as received, so the bean must supply its own line breaks.
      w_opis.append(line);
    }

    if ("greska".equals(evname)) {
      String opis = ((String) evt.getNewValue()).toString();
      // "greska" ends the run with the bean's message shown in red and, like "inserted", clears
      // working and re-enables the start button.
      poruka.setForeground(Color.red);
      poruka.setText(opis);
      working = false;
      SwingUtilities.invokeLater(new Runnable() {
		public void run() {
	        wobrada.setEnabled(true);
	      }
		});
    }
  }

  public  String Padez(int sta) {
    String res = "";
    // Picks one of three message forms from the last digit and the teens. A last digit of 1
    // outside 11 uses the first form, e.g. 1 or 21. A last digit of 2..4 outside 12..14 uses the
    // third form, e.g. 3 or 22. Everything else uses the second form, e.g. 5, 11, 12 or 20.
    int mod = sta%10;
    if ((mod != 2 && mod != 3 && mod != 4) || (sta >= 12 && sta <= 14)) {
      if (mod == 1 && sta != 11)
        res =  "Obra|en "+sta+" radnik.";
      else
        res =  "Obra|eno "+sta+" radnika.";
    } else
        res =  "Obra|ena "+sta+" radnika.";
	return res;
  }

  public static void main(String[] args) {
    // Listener calls made by the off-thread bean are delivered back through ListenerSpinOver,
    // which matches the event-thread check in propertyChange.
    Spin.setDefaultOffEvaluator(new ListenerSpinOver());
    
    Od12p43 m = null;
    try {
      ProgressBean progressBean = new Od12p43_1(args);
      // The bean gets the same args as the frame, and Spin.off wraps it in a proxy so calls such
      // as start and cancel made from the window do not run on the event thread.
      m = new Od12p43(args, (ProgressBean) Spin.off(progressBean));
      m.setVisible(true);
    } catch (Exception ex) {
      logger.throwing("Od12p43", "main", ex);
      ex.printStackTrace();
      // If construction itself failed, m is still null here, so the error dialog has no parent
      // frame.
      Fun.ErrDialog(m, ex.getMessage());
    }
  }
}
