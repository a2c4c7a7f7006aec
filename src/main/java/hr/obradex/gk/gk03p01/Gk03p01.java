/*
 * Swing form that collects the settings for an account report (date range, sort order, account and
 * unit bounds or explicit lists, and layout flags) and passes them as a 23-element string array to
 * Gk03p01_1 or Gk03p01_1OLD. The constructor first loads settings through IniXml, then opens one
 * JDBC connection in con, then calls read_chk to choose between 6- and 8-character account codes.
 * Only after that does it build the controls, lay them out with XmFormLayout and attach the
 * listeners. GetNazkon, NapuniInterval and GetNazRJ share con and fill the two list models behind
 * the +/- buttons. The print button reads every control into the array. The export button records
 * an output file, sets bcsv and then triggers the print button on the same thread.
 */
package hr.obradex.gk.gk03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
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
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Top-level frame for the form; the anonymous listeners created in the constructor keep all their
 * state in the fields below.
 */
public class Gk03p01 extends MyJFrame{


  /**
   * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  String w_prghelp = "Gk03p01";
  String helpDirectory = "";   /* path za help file */
  String databaseDirectory = ""; /* path do baze podataka */
  String sNameOfPdf = "";      /* filename za printano izvjesce*/
  String acrobatpath = "";     /* path za acrobat adobe reader */
  String pdfDirectory = "";    /* path za pdf izvjesce */
  String dbDriver = "";        /* driver za database */
  String dbUrl = "";           /* url za database */
  String dbUser = "";          /* username */
  String dbPassword = "";      /* password */
  String dateFormat = "";      /* format za Date */
  /**
   * The single connection opened in the constructor and used by read_chk, GetNazRJ, NapuniInterval
   * and GetNazkon; it is closed in windowClosing. If opening fails it stays null, and each lookup
   * then throws inside its own try, prints the error and returns its default.
   */
  Connection con;
  /**
   * Reference to this frame for use inside anonymous listeners, as the owner of the save dialog
   * and as the second argument to the report programs.
   */
  Gk03p01 frame;

  /** Ulazni parametri funkcije */

  String p_poduzece  = "0";
  String p_nivo      = "0";
  String p_skladiste = "0";
  String p_trgovina  = "0";
  String p_godina    = "0";
  String p_status    = "0";
  String p_operater  = "";
  /**
   * Account-code mode from read_chk: 0 means users enter 6 characters and "00" is appended before
   * matching database codes, while 1 means full 8-character codes are used as typed.
   */
  int w_konto8 = 0;

  /** Kontrole */

  JLabel poruka; 
  
  /**
   * Holds four captions; the print listener compares the selected caption text with the same
   * Fun.Convert strings to choose the ORDER BY list in par[9].
   */
  JComboBox<String> sortCombo;
  /**
   * Each lookup combo is constructed around the text field it serves, so choosing in the combo and
   * typing in the field act on the same value.
   */
  Tkontpl_Combo Ckontpl;
  Tkontpl_Combo Ckontpldo;
  Torgjed_Combo Corgjed;
  Torgjed_Combo Corgjeddo;

  /**
   * Both date fields parse and display with the configured dateFormat, the same pattern used when
   * the dates are written into par[7] and par[8].
   */
  JFormattedTextField w_datumod;        
  JFormattedTextField w_datumdo;
  JCheckBox b_novastr;
  JCheckBox b_donos;
  JCheckBox b_opis;
  JCheckBox b_sumrj;
  JCheckBox b_nazpart;
  JCheckBox b_nazivrj;
  JFormattedTextField w_kontpl; 
  JFormattedTextField w_kontpldo; 
  JFormattedTextField w_orgjed; 
  JFormattedTextField w_orgjeddo; 

  /**
   * Entries have the form "code - name"; the print listener relies on the code being the leading 8
   * or 6 characters of each entry.
   */
  DefaultListModel<String> klistModel; 
  /**
   * Entries start with the unit code, and the print listener takes the first four characters of
   * each.
   */
  DefaultListModel<String> olistModel; 
  JList<String> klist; 
  JList<String> olist; 
  JScrollPane kpane;
  JScrollPane opane;
  JButton wkplus;
  JButton wkminus;
  JButton woplus;
  JButton wominus;
  
  /**
   * Set by the export listener just before it clicks the print button; the print listener copies
   * outFile into par[21] while it is true and then resets it to false.
   */
  boolean bcsv = false; /* bexport u csv */
  /**
   * The export listener sets this to false before running the print action and shows its success
   * message only when the flag is true afterwards.
   */
  boolean bok = false;
  
  /**
   * Full path chosen in the save dialog (directory + file name); it is used only while bcsv is
   * set.
   */
  String outFile = "";

  /** Konstruktor */
  public Gk03p01(String[] args) {
    
    super.setTitle("Listanje konto kartica");
    
    frame = this;

    // args needs at least seven elements; fewer throws ArrayIndexOutOfBoundsException before any
    // window is built.
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
   
    /** Pozovi citanje inicijalizacijskog fajla */

    try {
      // A failure to load the initialization data is only printed; the reads below still run.
      IniXml.IniXml();
    } catch (Exception ep) { ep.printStackTrace();}

    /** Preuzmi parametre inicijalizacijskog fajla */

    helpDirectory       = IniXml.opcije.get     ("helpDirectory",  "N/A");
    databaseDirectory   = IniXml.opcije.get     ("databaseDirectory", "N/A");
    pdfDirectory          = IniXml.opcije.get     ("pdfDirectory",  "N/A");
    acrobatpath         = IniXml.opcije.get     ("acrobatpath",  "N/A");
    dbDriver            = IniXml.opcije.get     ("dbDriver", "N/A");
    dbUrl               = IniXml.opcije.get     ("dbUrl", "N/A");
    dbUser              = IniXml.opcije.get     ("dbUser", "N/A");
    dbPassword          = IniXml.opcije.get     ("dbPassword", "N/A");
    dateFormat          = IniXml.opcije.get     ("dateFormat", "dd/MM/yyyy");

    /** Otvori bazu podataka */

    try {
      // Instantiating the driver class through reflection loads it so it can register with
      // DriverManager before getConnection is called.
      String databaseDriverName = dbDriver;
      (Class.forName(databaseDriverName)).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch(Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    /** Definiraj dogadjaj zatvaranja prozora */

    this.addWindowListener(new WindowAdapter() {
      // Closing the window releases the shared connection; when con is null the resulting
      // exception is caught and printed.
      public void windowClosing(WindowEvent e) {
       
        /** Zatvori bazu podataka */
        
        try {
          con.close();
        } catch(Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    /** Procitaj podatak o CHK vodjenju konta */
    
    w_konto8 = read_chk();
    
    /** Inicijalizacija kontrola */

    /** Postavi formate i veze na kontrole */

    DecimalFormat orgjed = new DecimalFormat("###0");
    // If a mask constructor throws ParseException, the formatter stays null and the field is
    // created without a mask.
    MaskFormatter kontpl = null;
    MaskFormatter kontpldo = null;
    try {
      kontpl = new MaskFormatter("********");
      // w_konto8 comes from read_chk. A value of 0 means 6-character account codes; any other
      // value keeps the 8-character mask. Each bound field gets its own formatter with this mask.
      if (w_konto8==0) kontpl = new MaskFormatter("******");
      kontpldo = new MaskFormatter(kontpl.getMask());
    } catch(ParseException e) {e.printStackTrace();}
    // Each date field gets its own SimpleDateFormat instance built from the configured pattern.
    w_datumod      = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo      = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    b_novastr      = new JCheckBox();
    b_donos        = new JCheckBox();
    b_opis         = new JCheckBox();
    b_sumrj        = new JCheckBox();
    b_nazpart      = new JCheckBox();
    b_nazivrj      = new JCheckBox();
    // Both unit fields share one DecimalFormat "###0", which shows plain digits without grouping,
    // e.g. 1234 rather than 1,234.
    w_orgjed       = new JFormattedTextField(orgjed);
    w_orgjeddo     = new JFormattedTextField(orgjed);
    w_kontpl       = new JFormattedTextField(kontpl);
    w_kontpldo     = new JFormattedTextField(kontpldo);
    sortCombo      = new JComboBox<String>();
    // The print listener matches against exactly these converted captions, so any caption changed
    // here must also be changed there, or the sort falls back to the default order.
    sortCombo.addItem(Fun.Convert("Datum knji`enja, Simbol"));
    sortCombo.addItem(Fun.Convert("Simbol, Datum knji`enja"));
    sortCombo.addItem(Fun.Convert("Opis"));
    sortCombo.addItem(Fun.Convert("Datum knji\u017eenja, Opis"));
    Ckontpl        = new Tkontpl_Combo(w_kontpl, p_poduzece, p_godina,"2");
    Ckontpldo      = new Tkontpl_Combo(w_kontpldo, p_poduzece, p_godina,"2");
    // The unit combos get their field, a width of 15, the company and the value 50; the unit
    // lookup in GetNazRJ likewise filters on nivoorg = 50.
    Corgjed        = new Torgjed_Combo(w_orgjed, 15, p_poduzece, 50);
    Corgjeddo      = new Torgjed_Combo(w_orgjeddo, 15, p_poduzece, 50);

   /** Postavi datume od pocetka godine do danas ili do kraja godine */

    GregorianCalendar danas = new GregorianCalendar();      
    GregorianCalendar ddo  = new GregorianCalendar();      
    // The end date is today when p_godina is the current year, otherwise 31 December of p_godina.
    // A non-numeric p_godina throws NumberFormatException out of the constructor.
    if (danas.get(Calendar.YEAR) == 
                     Integer.parseInt(p_godina)) {
      w_datumdo.setValue(new Date());   
    } else {
      // All three fields are set before getTimeInMillis recomputes the date, so starting from a
      // short month does not roll over; the current time of day is kept.
      ddo.set(Calendar.DAY_OF_MONTH,31);
      ddo.set(Calendar.MONTH,11);
      ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
      Date doset = new Date();
      doset.setTime(ddo.getTimeInMillis());
      w_datumdo.setValue(doset);   
    }       

    // The start date is 1 January of p_godina, built the same way from a calendar initialised to
    // now.
    GregorianCalendar dod = new GregorianCalendar();      
    dod.set(Calendar.DAY_OF_MONTH,1);
    dod.set(Calendar.MONTH,0);
    dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset); 
       
    // Default options: only the description checkbox is on.
    b_novastr.setSelected(false);
    b_donos.setSelected(false);
    b_opis.setSelected(true);
    b_sumrj.setSelected(false);
    b_nazpart.setSelected(false);
    b_nazivrj.setSelected(false);

    // The account bounds start empty and the unit bounds start at 0; the print listener treats
    // both "" and "0" as no bound.
    w_kontpl.setValue(new String());
    w_kontpldo.setValue(new String());
    w_orgjed.setValue(new Integer(0));
    w_orgjeddo.setValue(new Integer(0));

    // Each +/- pair adds the current field value to, or removes the selected entry from, the list
    // below it.
    wkplus  = new JButton("+");
    wkminus = new JButton("-");
    woplus  = new JButton("+");
    wominus = new JButton("-");

    klistModel = new DefaultListModel<String>();
    olistModel = new DefaultListModel<String>();

    klist = new JList<String>(klistModel);
    olist = new JList<String>(olistModel);

    kpane = new JScrollPane(klist);
    opane = new JScrollPane(olist);

    /** Definiraj labele */

    JLabel l_datumod     = new JLabel  (Fun.Convert("Od datuma"));
    JLabel l_datumdo     = new JLabel  (Fun.Convert("Do datuma"));
    JLabel  l_sort       = new JLabel  (Fun.Convert("Sort"));
    JLabel l_kontpl      = new JLabel  (Fun.Convert("Od Konta"));
    JLabel l_kontpldo    = new JLabel  (Fun.Convert("Do Konta"));
    JLabel l_orgjed      = new JLabel  (Fun.Convert("Od RJ"));
    JLabel l_orgjeddo    = new JLabel  (Fun.Convert("Do RJ"));
    JLabel l_novastr     = new JLabel  (Fun.Convert("Konto na novu stranu"));
    JLabel l_donos       = new JLabel  (Fun.Convert("Sa donosom"));
    JLabel l_opis        = new JLabel  (Fun.Convert("Sa opisom"));
    JLabel l_sumrj       = new JLabel  (Fun.Convert("Podsuma po RJ"));
    JLabel l_nazpart     = new JLabel  (Fun.Convert("Naziv u opisu"));
    JLabel l_nazivrj     = new JLabel  (Fun.Convert("Naziv RJ"));

    l_datumod.setLabelFor   (w_datumod);
    l_datumdo.setLabelFor   (w_datumdo);
    l_sort.setLabelFor      (sortCombo);
    l_kontpl.setLabelFor    (w_kontpl);
    l_kontpldo.setLabelFor  (w_kontpldo);
    l_orgjed.setLabelFor    (w_orgjed);
    l_orgjeddo.setLabelFor  (w_orgjeddo);
    l_novastr.setLabelFor   (b_novastr);
    l_donos.setLabelFor     (b_donos);
    l_opis.setLabelFor      (b_opis);
    l_sumrj.setLabelFor     (b_sumrj);
    l_nazpart.setLabelFor   (b_nazpart);
    l_nazivrj.setLabelFor   (b_nazivrj);

    /** Postavi tooltip texstove */

    w_datumod.setToolTipText(Fun.Convert("Od datuma knji`enja"));
    w_datumdo.setToolTipText(Fun.Convert("Do datuma knji`enja"));
    sortCombo.setToolTipText(Fun.Convert("Sort podataka na listi"));
    b_novastr.setToolTipText(Fun.Convert(""));
    w_kontpl.setToolTipText(Fun.Convert("Od {ifre konta"));
    w_kontpldo.setToolTipText(Fun.Convert("Do {ifre konta"));
    w_orgjed.setToolTipText(Fun.Convert("Od {ifre radne jedinice"));
    w_orgjeddo.setToolTipText(Fun.Convert("Do {ifre radne jedinice"));
    wkplus.setToolTipText(Fun.Convert("Dodaj konto"));
    wkminus.setToolTipText(Fun.Convert("Obri{i konto"));
    woplus.setToolTipText(Fun.Convert("Dodaj radnu jedinicu"));
    wominus.setToolTipText(Fun.Convert("Obri{i radnu jedinicu"));
    b_nazpart.setToolTipText(Fun.Convert("Da li da ispisuje naziv partnera u opisu"));
    b_nazivrj.setToolTipText(Fun.Convert("Da li da ispisuje naziv RJ"));

    /** Postavi velicine tekstualnih kontrola */

    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_kontpl.setColumns(6);
    w_kontpldo.setColumns(6);
    w_orgjed.setColumns(4);
    w_orgjeddo.setColumns(4);

    // Status line: export writes its success message here, and every print run resets it to a
    // single space.
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490,20));
       
    /**Definiraj pushbuttone*/

    final JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
    JButton wexport       = new JButton(Fun.Convert("Export u CSV"));
    JButton wizlaz        = new JButton(Fun.Convert("Izlaz"));
    JButton whelp         = new JButton(Fun.Convert("Pomo\u0107"));

    /** Postavi mnemonike - kratice (alt...) */
    
    whelp.setMnemonic(KeyEvent.VK_P);
    wexport.setMnemonic(KeyEvent.VK_E);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);    
     
    /** Definiraj panel s rasporedom XmFormLayout */

    JPanel textControlsPane = new JPanel();

    /**
    * Veži labele i rubove kontrola
    */
                 
    String[] constraints = {
         "l_datumod.top=form.top+20",
         "l_datumod.left=form.left+20",
         "w_datumod.vcenter=l_datumod.vcenter", 
         "w_datumod.left=l_datumod.right+8",
         "l_datumdo.vcenter=l_datumod.vcenter",
         "l_datumdo.left=form.hcenter+20",
         "w_datumdo.vcenter=l_datumdo.vcenter", 
         "w_datumdo.left=l_datumdo.right+8",

         "l_sort.top=l_datumod.bottom+12",
         "l_sort.left=l_datumod.left",
         "sortCombo.vcenter=l_sort.vcenter", 
         "sortCombo.left=w_datumod.left",
         "l_nazpart.vcenter=l_sort.vcenter",
         "l_nazpart.left=l_opis.left",
         "b_nazpart.vcenter=l_nazpart.vcenter",
         "b_nazpart.right=Ckontpl.right",

         "l_novastr.top=l_sort.bottom+12",
         "l_novastr.left=l_sort.left",
         "b_novastr.vcenter=l_novastr.vcenter", 
         "b_novastr.left=Ckontpl.left", 
         
         "l_donos.top=l_novastr.bottom+12",
         "l_donos.left=l_sort.left",
         "b_donos.vcenter=l_donos.vcenter", 
         "b_donos.left=Ckontpl.left", 

         "l_nazivrj.top=l_donos.bottom+12",
         "l_nazivrj.left=l_sort.left",
         "b_nazivrj.vcenter=l_nazivrj.vcenter", 
         "b_nazivrj.left=Ckontpl.left", 

         "l_opis.vcenter=l_novastr.vcenter",
         "l_opis.left=l_datumdo.left",
         "b_opis.vcenter=l_opis.vcenter",
         "b_opis.right=Ckontpl.right",

         "l_sumrj.top=l_opis.bottom+12",
         "l_sumrj.left=l_opis.left",
         "b_sumrj.vcenter=l_sumrj.vcenter",
         "b_sumrj.right=Ckontpl.right",

         "l_kontpl.top=l_nazivrj.bottom+12",
         "l_kontpl.left=l_sort.left",
         "w_kontpl.vcenter=l_kontpl.vcenter", 
         "w_kontpl.left=w_datumod.left", 
         "Ckontpl.vcenter=l_kontpl.vcenter",
         "Ckontpl.left=w_kontpl.right+8",
         "Ckontpl.right=wkplus.left-16",

         "l_kontpldo.top=l_kontpl.bottom+12",
         "l_kontpldo.left=l_kontpl.left",
         "w_kontpldo.vcenter=l_kontpldo.vcenter", 
         "w_kontpldo.left=w_datumod.left", 
         "Ckontpldo.vcenter=l_kontpldo.vcenter",
         "Ckontpldo.left=w_kontpldo.right+8",
         "Ckontpldo.right=Ckontpl.right",

         "wkminus.right=form.right-20",
         "wkminus.vcenter=Ckontpl.vcenter",
         "wkplus.right=wkminus.left-4",
         "wkplus.vcenter=Ckontpl.vcenter",
         
         "l_orgjed.top=form.vcenter+40",
         "l_orgjed.left=l_kontpl.left",
         "w_orgjed.vcenter=l_orgjed.vcenter", 
         "w_orgjed.left=w_kontpl.left", 
         "Corgjed.vcenter=l_orgjed.vcenter",
         "Corgjed.left=w_orgjed.right+8",
         "Corgjed.right=woplus.left-16",

         "l_orgjeddo.top=l_orgjed.bottom+12",
         "l_orgjeddo.left=l_orgjed.left",
         "w_orgjeddo.vcenter=l_orgjeddo.vcenter", 
         "w_orgjeddo.left=w_kontpl.left", 
         "Corgjeddo.vcenter=l_orgjeddo.vcenter",
         "Corgjeddo.left=w_orgjeddo.right+8",
         "Corgjeddo.right=Corgjed.right",

         "wominus.right=form.right-20",
         "wominus.vcenter=Corgjed.vcenter",
         "woplus.right=wominus.left-4",
         "woplus.vcenter=Corgjed.vcenter",
         
         "kpane.top=l_kontpldo.bottom+12",
         "kpane.left=l_kontpldo.left",
         "kpane.right=Ckontpl.right",
         "kpane.bottom=l_orgjed.top-12",
         "opane.top=l_orgjeddo.bottom+12",
         "opane.left=l_orgjed.left",
         "opane.right=Corgjed.right",
         "opane.bottom=por.top-12",
         "por.bottom=wizlaz.top-4",
         "por.hcenter=form.hcenter",
         "wizlaz.bottom=form.bottom-8",
         "wizlaz.left=form.hcenter+2",
         "wexport.bottom=wizlaz.bottom",
         "wexport.top=wizlaz.top",
         "wexport.right=form.hcenter-2",
         "wstampa.bottom=wizlaz.bottom",
         "wstampa.top=wizlaz.top",
         "wstampa.right=wexport.left-4",
         "whelp.bottom=wizlaz.bottom",
         "whelp.top=wizlaz.top",
         "whelp.left=wizlaz.right+4",};
               
    // The layout resolves each constraint by component name, so the names given to add() below
    // must match the names used in the constraint strings exactly.
    XmFormLayout mfm = new XmFormLayout(constraints);   
    textControlsPane.setLayout(mfm);   

    // First argument is the layout name referred to by the constraints; adding a control without a
    // matching name leaves it unplaced by those rules.
    textControlsPane.add("l_datumod"     , l_datumod);
    textControlsPane.add("w_datumod"     , w_datumod);
    textControlsPane.add("l_datumdo"     , l_datumdo);
    textControlsPane.add("w_datumdo"     , w_datumdo);
    textControlsPane.add("l_sort"        , l_sort);
    textControlsPane.add("sortCombo"     , sortCombo);
    textControlsPane.add("l_novastr"     , l_novastr);
    textControlsPane.add("b_novastr"     , b_novastr);
    textControlsPane.add("l_donos"       , l_donos);
    textControlsPane.add("b_donos"       , b_donos);
    textControlsPane.add("l_nazivrj"     , l_nazivrj);
    textControlsPane.add("b_nazivrj"     , b_nazivrj);
    textControlsPane.add("l_opis"        , l_opis);
    textControlsPane.add("b_opis"        , b_opis);
    textControlsPane.add("l_sumrj"       , l_sumrj);
    textControlsPane.add("b_sumrj"       , b_sumrj);
    textControlsPane.add("l_nazpart"     , l_nazpart);
    textControlsPane.add("b_nazpart"     , b_nazpart);
    textControlsPane.add("l_kontpl"      , l_kontpl);
    textControlsPane.add("w_kontpl"      , w_kontpl);
    textControlsPane.add("Ckontpl"       , Ckontpl);
    textControlsPane.add("wkplus"        , wkplus);
    textControlsPane.add("wkminus"       , wkminus);
    textControlsPane.add("l_kontpldo"    , l_kontpldo);
    textControlsPane.add("w_kontpldo"    , w_kontpldo);
    textControlsPane.add("Ckontpldo"     , Ckontpldo);
    textControlsPane.add("l_orgjed"      , l_orgjed);
    textControlsPane.add("w_orgjed"      , w_orgjed);
    textControlsPane.add("Corgjed"       , Corgjed);
    textControlsPane.add("woplus"        , woplus);
    textControlsPane.add("wominus"       , wominus);
    textControlsPane.add("l_orgjeddo"    , l_orgjeddo);
    textControlsPane.add("w_orgjeddo"    , w_orgjeddo);
    textControlsPane.add("Corgjeddo"     , Corgjeddo);
    textControlsPane.add("kpane"         , kpane);
    textControlsPane.add("opane"         , opane);
    textControlsPane.add("por"           , por);
    textControlsPane.add("wstampa"       , wstampa);
    textControlsPane.add("wexport"       , wexport);
    textControlsPane.add("wizlaz"        , wizlaz);
    textControlsPane.add("whelp"         , whelp);

    // Typing '+' or '-' in the from-account field clicks the add or remove button instead of
    // entering the character. consume() keeps the character out of the masked field, and focus and
    // caret are restored for the next entry. For key-typed events getKeyCode() is VK_UNDEFINED
    // (0), so only the character decides.
    w_kontpl.addKeyListener(new KeyListener(){
      public void keyTyped(KeyEvent e){
        if ( (e.getKeyCode() == 0) & (e.getKeyChar() == '-')){
          wkminus.doClick();
          w_kontpl.requestFocus();
          w_kontpl.setCaretPosition(w_kontpl.getText().length());
          e.consume();
        } else if ( (e.getKeyCode() == 0) & (e.getKeyChar() == '+')){
          wkplus.doClick();
          w_kontpl.requestFocus();
          w_kontpl.setCaretPosition(w_kontpl.getText().length());
          e.consume();
        }
      }
      public void keyPressed(KeyEvent e){}
      public void keyReleased(KeyEvent e){}
    });

    // Same shortcut for the from-unit field, wired to the unit list buttons.
    w_orgjed.addKeyListener(new KeyListener(){
      public void keyTyped(KeyEvent e){
        if ( (e.getKeyCode() == 0) & (e.getKeyChar() == '-')){
          wominus.doClick();
          w_orgjed.requestFocus();
          w_orgjed.setCaretPosition(w_orgjed.getText().length());
          e.consume();
        } else if ( (e.getKeyCode() == 0) & (e.getKeyChar() == '+')){
          woplus.doClick();
          w_orgjed.requestFocus();
          w_orgjed.setCaretPosition(w_orgjed.getText().length());
          e.consume();
        }
      }
      public void keyPressed(KeyEvent e){}
      public void keyReleased(KeyEvent e){}
    });

    // When both account bounds are filled, NapuniInterval first inserts every matching account in
    // the range. The from-account alone is then looked up and added. An empty result (wrong
    // length, not found or lookup error), "0", or an entry already in the list produces a beep and
    // nothing is inserted.
    wkplus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String kontpl = w_kontpl.getText().trim();
        String kontpldo = w_kontpldo.getText().trim();
        if (!kontpl.equals("")  &&  !kontpldo.equals("")) {
          NapuniInterval(p_poduzece, p_godina, kontpl, kontpldo);
        }
        kontpl =  GetNazkon(p_poduzece, p_godina, kontpl);
        if (kontpl.equals("") || kontpl.equals("0") ||
                        alreadyInList(klistModel, kontpl)) {
          Toolkit.getDefaultToolkit().beep();
          Ckontpl.requestFocusInWindow();
        } else {
          // The new entry goes directly after the current selection, or at the top when nothing is
          // selected, and is then selected so the next add follows it. Example: selection 2
          // inserts at 3.
          int index = klist.getSelectedIndex();
          if (index == -1) { 
            index = 0;
          } else {
            index++;
          }
          klistModel.insertElementAt(kontpl, index);
          wkminus.setEnabled(true);
          Ckontpl.requestFocusInWindow(); 
          klist.setSelectedIndex(index);
          klist.ensureIndexIsVisible(index);
        }
      }
    });

    // Removes the selected entry and keeps a selection at the same position. Example: in a list of
    // 3, removing index 2 leaves size 2, so index equals size and selection moves to 1. An empty
    // list disables the button; with no selection nothing happens.
    wkminus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int index = klist.getSelectedIndex();
        if (index == -1) {
          return;
        }
        klistModel.remove(index);
        int size = klistModel.getSize(); 
        if (size == 0) {
          wkminus.setEnabled(false);
        } else {
          if (index == klistModel.getSize()) {
            index--;
          }
          klist.setSelectedIndex(index);
          klist.ensureIndexIsVisible(index);
        }
      }
    });

    woplus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The raw text is passed on untrimmed; GetNazRJ trims it, and non-numeric input yields ""
        // there, which leads to the beep branch.
        String orgjed = w_orgjed.getText();
        orgjed  = GetNazRJ(p_poduzece, orgjed);
        if (orgjed.equals("") || orgjed.equals("0") ||
                        alreadyInList(olistModel, orgjed)) {
          Toolkit.getDefaultToolkit().beep();
          Corgjed.requestFocusInWindow(); 
        } else {
          int index = olist.getSelectedIndex();
          if (index == -1) { 
            index = 0;
          } else {
            index++;
          }
          olistModel.insertElementAt(orgjed, index);
          wominus.setEnabled(true);
          Corgjed.requestFocusInWindow(); 
          olist.setSelectedIndex(index);
          olist.ensureIndexIsVisible(index);
        }
      }
    });

    wominus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int index = olist.getSelectedIndex();
        if (index == -1) {
          return;
        }
        olistModel.remove(index);
        int size = olistModel.getSize(); 
        if (size == 0) {
          wominus.setEnabled(false);
        } else {
          if (index == olistModel.getSize()) {
            index--;
          }
          olist.setSelectedIndex(index);
          olist.ensureIndexIsVisible(index);
        }
      }
    });

    // The save dialog is modal, so setVisible(true) returns only after the user closes it;
    // getFile() is null when the user cancels, and then nothing is exported.
    wexport.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
       
        FileDialog saveFile = new FileDialog(
                frame, Fun.Convert("Konto kartica na disketu"), FileDialog.SAVE);
        saveFile.setDirectory("c:\\");
        // Suggested file name is "kk" followed by today's date as ddMMyy and ".csv".
        saveFile.setFile("kk"+Fun.FormatDate(new java.util.Date(),"ddMMyy")+".csv");
        saveFile.setVisible(true);
        saveFile.setVisible(false);
        if(saveFile.getFile() == null) return;
        outFile = saveFile.getDirectory()+saveFile.getFile();
      
        // doClick runs the print listener synchronously on this thread, so the listener sees bcsv
        // and outFile as set here before export continues.
        bcsv = true;
        bok = false;
        wstampa.doClick();
        if (!bok) return;

        poruka.setForeground(Color.green.darker());
        poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
        
      }
    }); 

    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        
        // par layout: 0-6 caller parameters, 7-8 dates, 9 ORDER BY list, 10 account list, 11 unit
        // list, 12-15 account and unit bounds, 16-20 option flags, 21 CSV path, 22 unit-name flag.
        String[] par = {"0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", "", "", "", "", "", "", "",
                        "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;

        try {
          par[6]  = p_operater;
          par[7]  = Fun.FormatDate((Date) w_datumod.getValue(), dateFormat );
          par[8]  = Fun.FormatDate((Date) w_datumdo.getValue(), dateFormat );
          // Default order, kept when the selected caption matches none of the four comparisons
          // below.
          par[9]  = "t1.dknjiz, t1.simbol, t1.nalog, t1.redni";

          /* sort */
          String ssort = "";
          try {
            ssort =  sortCombo.getModel().getSelectedItem().toString();
          } catch (RuntimeException e1) {}
          if (ssort.compareTo(Fun.Convert("Datum knji`enja, Simbol"))   == 0)
          par[9]  = "t1.dknjiz, t1.simbol, t1.nalog, t1.redni";
          if (ssort.compareTo(Fun.Convert("Simbol, Datum knji`enja"))   == 0)
          par[9]  = "t1.simbol, t1.dknjiz, t1.nalog, t1.redni";
          if (ssort.compareTo(Fun.Convert("Opis"))               == 0)
          par[9]  = "t1.opis, t1.redni";
          if (ssort.compareTo(Fun.Convert("Datum knji\u017eenja, Opis"))  == 0)
          par[9]  = "t1.dknjiz, t1.opis, t1.redni";
        
          /* konta */
          String kontpls = "";
          // Joins the account codes with the three characters ',' between them, without outer
          // quotes. Example in 6-character mode: entries starting "123456" and "654321" give
          // 12345600','65432100. An entry shorter than the taken prefix throws, and the outer
          // catch then skips the report.
          for (int i = 0; i < klistModel.getSize(); i++) {
            if ( i > 0 ) kontpls += "','";
            if ( w_konto8 == 1 ) 
            kontpls += klistModel.get(i).toString().substring(0,8);
            else
            kontpls += (klistModel.get(i).toString().substring(0,6)+"00");
          }
          par[10] = kontpls;
        
          /* RJ */
          String rjs = "";
          // Unit codes are the first four characters of each entry, joined with ", ".
          for (int i = 0; i < olistModel.getSize(); i++) {
            if ( i > 0 ) rjs += ", ";
            rjs += olistModel.get(i).toString().substring(0,4);
          }
          par[11] = rjs;
         
          /* Od konta */
          try {
            // An empty or "0" from-account leaves par[12] as ""; in 6-character mode "00" is
            // appended to match stored codes, e.g. 123456 becomes 12345600.
            String kontpl = w_kontpl.getText().trim();
            if (!kontpl.equals("") && !kontpl.equals("0")) {
              if ( w_konto8 == 1 )
              par[12] = kontpl;
              else
              par[12] = kontpl + "00";
            }
          } catch (Exception e1) {}
         
          /* Do konta */
          try {
            // The to-account is handled the same way, going into par[13].
            String kontpl = w_kontpldo.getText().trim();
            if (!kontpl.equals("") && !kontpl.equals("0")) {
              if ( w_konto8 == 1 )
              par[13] = kontpl;
              else
              par[13] = kontpl + "00";
            }
          } catch (Exception e1) {}

          /* Od RJ */
          try {
            // Unit bounds are passed as typed; the default "0" leaves par[14] and par[15] empty.
            String orgjed = w_orgjed.getText().trim();
            if (!orgjed.equals("") && !orgjed.equals("0")) {
              par[14] = orgjed;
            }
          } catch (Exception e1) {}
         
          /* Do RJ */
          try {
            String orgjed = w_orgjeddo.getText().trim();
            if (!orgjed.equals("") && !orgjed.equals("0")) {
              par[15] = orgjed;
            }
          } catch (Exception e1) {}

          /* Nova strana */
          if (b_novastr.isSelected()) {
            par[16] = "1";
          } else {
            par[16] = "0";
          }

          /* donos */
          if (b_donos.isSelected()) {
            par[17] = "1";
          } else {
            par[17] = "0";
          }
          
          /* opis */
          if (b_opis.isSelected()) {
            par[18] = "1";
          } else {
            par[18] = "0";
          }

          /* subtotal po RJ */
          if (b_sumrj.isSelected()) {
            par[19] = "1";
          } else {
            par[19] = "0";
          }

          /* naziv partnera u opisu */
          if (b_nazpart.isSelected()) {
            par[20] = "1";
          } else {
            par[20] = "0";
          }

          /* output file za CSV export */
          if (bcsv)
            par[21] = outFile;
          else
            par[21] = "";
              
          /* naziv RJ */
          if (b_nazivrj.isSelected()) {
            par[22] = "1";
          } else {
            par[22] = "0";
          }

          /* vrati bexport u CSV u initu */
          bcsv = false;

          /*** odaberi stari ili novi program **/
          int old_prg = 0;
          try {
            old_prg = Integer.parseInt(Fun.GetCheck(IniXml.getConnection(),
                              p_poduzece+"", "ALL", "STARI_PRG"));
          } catch (Exception ep) {ep.printStackTrace();}

          if (old_prg == 1) {
            Gk03p01_1OLD.main(par, frame);
          } else {
            Gk03p01_1.main(par, frame);
          }

          poruka.setText(Fun.Convert(" "));
        } catch (Exception ex) {ex.printStackTrace();}
      }
    });
    
    // Hides and disposes only this frame; it does not call System.exit.
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        
        /** Zatvori samo ovu formu */
        
        setVisible(false);              
        dispose();
      }
    }); 
   

    /* otvori help pdf */
    
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
      
        // The help document path is passed to Fun.run as a one-element array.
        String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        try { 
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    /** Postavi contentPane formu */

    setContentPane(textControlsPane); 
    
    /** Postavi pocetnu velicinu prozora */

    setSize(630,540);

    // center the application window
    Fun.center(this);

    // show it
    setVisible(true);
  }
  
  /**
   * DefaultListModel.contains compares with equals, so a duplicate is detected only when the whole
   * "code - name" string matches.
   */
  protected boolean alreadyInList(DefaultListModel<String> listModel, String name) { 
    return listModel.contains(name); 
  }
  
  /* vrati naziv RJ */
  public String GetNazRJ(String poduzece, String oj) {

    // Returns "code - name" for a unit at nivoorg 50 of the company, or "" when none is found or
    // the lookup fails.
    String res = "";
    try {
      String sql = "select siforgj, nazorgj   " +
        "from torgjed  where poduzece = "+poduzece+
        "   and nivoorg  = 50 " +
        "   and siforgj  = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      // Blank or non-numeric input throws NumberFormatException here; the catch below then returns
      // "".
      stmt_read.setInt(1, Integer.parseInt(oj.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        int sifra      = Fun.myGetInt(rs, "siforgj");
        String naz     = Fun.myGetString(rs, "nazorgj").trim();
        res = RFormat.RFormat(sifra ,0,4)+" - "+naz;
      }
      rs.close();
      stmt_read.close();

      } catch(Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return res;
  }
  
  /* napuni interval kontima */
  public void NapuniInterval(String poduzece, String godina,
                         String kontpl, String kontpldo) {

    // Both bounds must have exactly the mode's length (6 or 8 characters), otherwise the method
    // returns without touching the list. In 6-character mode "100000".."100099" is queried as
    // "10000000".."10009900". Codes are compared as strings, so the range is lexicographic.
    String res = "";
    try {
      int lenght_konto = 8;
      String w_sufiks = "";
      if ( w_konto8 == 0 ) {
        lenght_konto = 6;
        w_sufiks = "00";
      }
      
      if ( kontpl.trim().length()   != lenght_konto ||
           kontpldo.trim().length() != lenght_konto) return;
      
      String sql = "select konto, nazkon  from tkontpl  where poduzece = "+poduzece+
       "   and godina   = "+godina+
       "   and konto    >= ? "+ 
       "   and konto    <= ? "+ 
       "   and oznaka   = 2"+
       " order by 1" ;
                      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, kontpl+w_sufiks);
      stmt_read.setString(2, kontpldo+w_sufiks);
      ResultSet rs = stmt_read.executeQuery();
      
      String sifra = "";
      String naz1 = "";
      // Rows are inserted after the current selection, or at the top when nothing is selected, and
      // the index advances per row, so the inserted block keeps the query's ascending code order.
      int index = klist.getSelectedIndex();
      if (index == -1) { 
        index = 0;
      } else {
        index++;
      }
      
      while (rs.next()) {
        sifra  = Fun.myGetString(rs, "konto");
        naz1   = Fun.myGetString(rs, "nazkon").trim();
        res    = RFormat.RFormat(sifra, 1, lenght_konto)+" - "+naz1;
        klistModel.insertElementAt(res, index);
        index++;
      }
      
      /* omoguci brisanje i ocisti polje do konta */
      if ( index > 0 ) {
        wkminus.setEnabled(true);
        w_kontpldo.setText("");
      }
      
      rs.close();
      stmt_read.close();

    } catch(Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return ;
  }

  
  /* vrati naziv konta */
  public String GetNazkon(String poduzece, String godina,
                         String kontpl) {

    // Returns "code - name" only when the input has the mode's exact length and an account with
    // oznaka 2 exists for the company and year; in every other case it returns "". Example in
    // 6-character mode: "123456" is looked up as "12345600".
    String res = "";
    try {
      int lenght_konto = 8;
      String w_sufiks = "";
      if ( w_konto8 == 0 ) {
        lenght_konto = 6;
        w_sufiks = "00";
      }
      // Length is checked before any query, so partially typed codes never reach the database.
      if ( kontpl.trim().length() != lenght_konto) return res;
      String sql = "select konto, nazkon   from tkontpl  where poduzece = "+poduzece+
            "   and godina   = "+godina+
            "   and konto    = ? "+ 
            "   and oznaka   = 2" ;
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, kontpl+w_sufiks);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        String sifra   = Fun.myGetString(rs, "konto");
        String naz1    = Fun.myGetString(rs, "nazkon").trim();
        res = RFormat.RFormat(sifra, 1, lenght_konto)+" - "+naz1;
      }
      rs.close();
      stmt_read.close();
    } catch(Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return res;
  }

  /** Procitaj CHK tabelu i podatak o vođenju konta */

  private int read_chk() {

    // Reads the status of tchk row redni 1 for program 'Gk01p01' and company p_poduzece. When
    // there is no row or the query fails, it returns 0, which selects 6-character account codes.
    int w8 = 0;
    try {
      String sql = "select status from tchk where " +
        " poduzece     = "+p_poduzece+
        " and program  = 'Gk01p01' " +
        " and redni    = 1";

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        w8      = Fun.myGetInt(rs, "status");
      }
      rs.close();
      stmt_read.close();
    } catch(Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return w8;
  }

  /** Glavni program */
  public static void main (String[] args) {
    // The constructor already makes the frame visible, so this second call only repeats that
    // state.
    Gk03p01 m = new Gk03p01(args);
    m.setVisible(true);
  }

}
