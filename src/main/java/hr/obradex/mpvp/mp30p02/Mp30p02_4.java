/*
 * Builds a Swing parameter form for printing inventory lists and passes the chosen values on to
 * separate report programs. The constructor and main_1 both read settings through IniXml and open
 * a JDBC connection in con. The constructor also reads per-company flags through Fun.GetCheck to
 * preset the checkboxes, then lays out the controls with XmFormLayout. The Print and CSV buttons
 * pack the program arguments and the form values into one positional String array. Print passes it
 * to Mp30p02_7, Mp30p02_6 or Mp30p02_5, depending on the checkboxes; CSV passes it to
 * Mp30p02_6_csv. ctrl_inv queries tinv_mp first, so that an inventory is filled only for a date
 * that has none yet.
 */
package hr.obradex.mpvp.mp30p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

//*********************************************************************
//********** Tampa inventurnih listi praznih 
//*********************************************************************
public class Mp30p02_4 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help document: the help button opens helpDirectory + "/" + this value +
   * ".pdf".
   */
  public String          w_prghelp="Mp30p02_4";                                                                   // za potrebe help-a
  /**
   * These settings are filled from IniXml.opcije with "N/A" as the default, so a missing key
   * leaves the literal text "N/A" in the field, for example as the driver class name or as a path
   * prefix.
   */
  public String          helpDirectory="";
  public String          databaseDirectory="";
  public String          sNameOfPdf="";
  public String          acrobatpath="";
  public String          pdfDirectory="";
  public String          dbDriver="";
  public String          dbUrl="";
  public String          dbUser="";
  public String          dbPassword="";
  /**
   * Shared by the Fun.GetCheck flag reads and by ctrl_inv, and closed by the window listener added
   * in main_1; it stays null if the driver load or the connect call fails.
   */
  public Connection      con;

  /**
   * Used only to build sNameOfPdf.
   */
  public String          naziv_cjenika="Rekapitulacija primki";
  /**
   * Static, so every instance shares the value that was loaded last; ctrl_inv cuts the date text
   * by fixed positions that fit this default layout.
   */
  public static String    dateFormat="dd/MM/yyyy";

  // parametri programa
  public JFrame           frame;
  /**
   * Program arguments 0 to 6, in this order; both the constructor and main_1 read them without a
   * length check, so fewer than seven arguments throws ArrayIndexOutOfBoundsException.
   */
  public String p_poduzece ="0";
  public String p_nivo ="0";
  public String p_skladiste ="0";
  public String p_trgovina ="0";
  public String p_godina ="0";
  public String p_status ="0";
  public String p_operater ="";
  public String w_filter="";

  // objekti
  protected   JLabel       poruka;
  public      String       werrmsg="";
  /**
   * Form inputs whose getText values are copied into the argument array as par[12], par[7],
   * par[8], par[9], par[10], par[15], par[11] and par[16], in the order declared here.
   */
  public      JFormattedTextField   w_datumod;
  public      JFormattedTextField   w_sifartod;
  public      JFormattedTextField   w_sifartdo;
  public      JFormattedTextField   w_robod;
  public      JFormattedTextField   w_robdo;
  public      JFormattedTextField   w_brojst;
  public      JFormattedTextField   w_sifpart;
  public      JFormattedTextField   w_strana;

  /**
   * Final, so it must be assigned exactly once in the constructor, which it is, before its
   * listener is added.
   */
  public      final JButton            wartikli;
  public      JCheckBox                b_random;
  public      JCheckBox                b_sumirati;
  public      JCheckBox                b_marza;
  public      JCheckBox                b_napuni_inv;
  public      JCheckBox                b_zalihe_0;
  public      JCheckBox                b_sort;
  public      JCheckBox                b_sort1;

  /**
   * Static and null until a code field loses focus; after that it holds whichever of w_sifartod or
   * w_sifartdo lost focus most recently, and it is handed to Mp25p01_art.
   */
  public      static JComponent        p_artikal;
  public      Trobgrup_Combo           Crobod;
  public      Trobgrup_Combo           Crobdo;
  public      Tpartner_Combo           Csifpart;

  /**
   * Flags read from the database per company in the constructor; the value 1 preselects a
   * checkbox, and any read or parse failure falls back to 0.
   */
  public      static int               w_kljuc001_char_sifra = 0;
  public      static int               W_SA_ZALIHAMA = 0;
  public      static int               W_BEZ_0 = 0;
  public      static int               W_NAPUNI_INV = 0;

  /**
   * Output of select_CSV: bcsv says whether a file was chosen and outFile holds the directory plus
   * the file name.
   */
  boolean                              bcsv=false;
  String                               outFile="";

  //----------------------------------------------------------------------------
  public Mp30p02_4(String[] args) {
    super();
    // Fun.Convert is applied to every visible text in this form, including titles, labels,
    // tooltips and messages.
    super.setTitle(Fun.Convert("[tampa inventurnih lista praznih"));
    setSize(800,440);


    // The same seven arguments are stored again by main_1 on the instance it runs in; each
    // instance keeps its own copy.
    p_poduzece     = args[0];
    p_nivo         = args[1];
    p_skladiste    = args[2];
    p_trgovina     = args[3];
    p_godina       = args[4];
    p_status       = args[5];
    p_operater     = args[6];

    // Settings must be loaded before the opcije lookups below; a load failure is only printed and
    // construction continues.
    try { IniXml.IniXml(); } catch ( Exception ep) { ep.printStackTrace(); }
    helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver         = IniXml.opcije.get("dbDriver","N/A");
    dbUrl            = IniXml.opcije.get("dbUrl","N/A");
    dbUser           = IniXml.opcije.get("dbUser","N/A");
    dbPassword       = IniXml.opcije.get("dbPassword","N/A");
    dateFormat       = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    // The directory and the name are joined with no separator added, so pdfDirectory must carry
    // its own trailing separator.
    sNameOfPdf       = pdfDirectory+naziv_cjenika+".pdf";

    try {
      String databaseDriverName = dbDriver;
      // Loading the driver class by name makes it available to DriverManager; any failure,
      // including the "N/A" default, is printed and con stays null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage()) ;   }

    // punjenje char sifre - char_sifra= 1 da radi sa charsifrom
    try  { w_kljuc001_char_sifra  = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Kljuc_001","CHAR_SIFRA").trim()); }
    catch ( Exception ep) {  w_kljuc001_char_sifra =0; }
    // Each flag string is trimmed and parsed; a null result, a non-numeric value or a null con all
    // throw inside the try and leave the flag at 0.
    try  { W_SA_ZALIHAMA  = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp30p02_4","SA_ZALIHAMA").trim()); }
    catch ( Exception ep) {  W_SA_ZALIHAMA =0; }
    try  { W_BEZ_0  = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp30p02_4","BEZ_0").trim()); }
    catch ( Exception ep) {  W_BEZ_0 =0; }
    try  { W_NAPUNI_INV  = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp30p02_4","NAPUNI_INV")
                          .trim()); }
    catch ( Exception ep) {  W_NAPUNI_INV =0; }

    //*** kreira objekte ********************************************************************************************************

    DecimalFormat  f_sifart       = new DecimalFormat ("########0");
    // Both formats allow whole numbers only; f_sifart fits the nine-digit upper default 999999999
    // and f_sifrogr fits the four-digit default 9999.
    DecimalFormat  f_sifrogr      = new DecimalFormat ("###0");

    w_datumod       = new  JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sifartod      = new  JFormattedTextField(f_sifart);
    w_sifartdo      = new  JFormattedTextField(f_sifart);
    b_sumirati      = new  JCheckBox();
    b_marza         = new  JCheckBox();

    // The defaults select everything: today as the date, article codes 0 to 999999999, and further
    // down product groups 0 to 9999 and supplier 0.
    w_datumod.setValue(new Date());
    w_sifartod.setValue(new Integer(0));
    w_sifartdo.setValue(new Integer(999999999));
    w_sifartod.setHorizontalAlignment(JTextField.RIGHT);
    w_sifartdo.setHorizontalAlignment(JTextField.RIGHT);

    // labele ******************************************************************************************************

    JLabel  w_datumodLabel      = new JLabel(Fun.Convert("Datum inventure"));
    JLabel  w_sifartodLabel     = new JLabel(Fun.Convert("Od artikla "));
    JLabel  w_sifartdoLabel     = new JLabel(Fun.Convert("Do artikla"));
    new JLabel(Fun.Convert("Od strane "));
    new JLabel(Fun.Convert("Do strane "));
    new JLabel(Fun.Convert("Svaka strana na novu stranu"));
    JLabel  b_sumiratiLabel     = new JLabel(Fun.Convert("Karakter šifra "));
    JLabel  b_marzaLabel        = new JLabel(Fun.Convert("Štampati sa zalihama "));

    // labele ********************************************************************************************************
    w_datumodLabel.setLabelFor(w_datumod);
    w_sifartodLabel.setLabelFor(w_sifartod);
    w_sifartdoLabel.setLabelFor(w_sifartdo);
    b_sumiratiLabel.setLabelFor(b_sumirati);
    b_marzaLabel.setLabelFor(b_marza);

    // toolTipText
    w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se {tampa inventura"));
    w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se {tampa inventura"));
    b_sumirati.setToolTipText(Fun.Convert("Da li prikazati i karakter šifru artikla  "));
    b_marza.setToolTipText(Fun.Convert("Da li stampati listu sa zalihama "));

    w_datumod.setColumns(6);
    w_sifartod.setColumns(5);
    w_sifartdo.setColumns(5);

    b_marza.setSelected(false);

    b_sumirati.setSelected(false);
    // The label calls this checkbox the character code option; it starts checked when the
    // company's CHAR_SIFRA flag is 1 and is sent as par[13].
    if  ( w_kljuc001_char_sifra == 1 ) { b_sumirati.setSelected(true); }

    // Preselects the stock option when SA_ZALIHAMA is 1; this checkbox decides which report
    // program the Print button runs.
    if  ( W_SA_ZALIHAMA == 1 ) { b_marza.setSelected(true); }

    // TGlob_combo ********************************************************************************************************
    TartikliN_Combo     Csifartod = new TartikliN_Combo(w_sifartod,25,p_poduzece);
    TartikliN_Combo     Csifartdo = new TartikliN_Combo(w_sifartdo,25,p_poduzece);
    w_robod      = new  JFormattedTextField(f_sifrogr);
    w_robod.setValue(new Integer(0));
    w_robod.setHorizontalAlignment(JTextField.RIGHT);
    JLabel  l_robod     = new JLabel(Fun.Convert("Od robne grupa "));
    w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
    // Integer.parseInt on the company code means a non-numeric args[0] throws
    // NumberFormatException out of the constructor.
    Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
    w_robod.setColumns(3);

    w_robdo      = new  JFormattedTextField(f_sifrogr);
    w_robdo.setValue(new Integer(9999));
    w_robdo.setHorizontalAlignment(JTextField.RIGHT);
    w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
    JLabel  l_robdo     = new JLabel(Fun.Convert("Do grupe "));
    Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));
    w_robdo.setColumns(3);

    DecimalFormat    f_brojst = new DecimalFormat ("#####0");
    w_brojst    = new  JFormattedTextField(f_brojst);
    // Default 0; the value goes to the report programs as par[15], next to the random-selection
    // flag in par[14].
    w_brojst.setValue(new Integer(0));
    w_brojst.setHorizontalAlignment(JTextField.RIGHT);
    JLabel  l_brojst     = new JLabel(Fun.Convert("Stavke"));
    w_brojst.setToolTipText(Fun.Convert("Koliko stavaka izabrati random 0 idu sve stavke ?"));
    w_brojst.setColumns(5);

    b_random        = new  JCheckBox();
    b_random.setSelected(false);
    JLabel  l_random     = new JLabel(Fun.Convert("Slučajni odabir "));

    b_sort        = new  JCheckBox();
    b_sort.setSelected(true);
    b_sort1        = new  JCheckBox();
    b_sort1.setSelected(false);
    JLabel  l_sort0 = new JLabel(Fun.Convert("Sortirati : "));
    JLabel  l_sort  = new JLabel(Fun.Convert("Artikal,rob.grup ")) ;
    JLabel  l_sort1  = new JLabel(Fun.Convert("Rob.grup,Artikal ")) ;

    // The ButtonGroup makes the two sort boxes mutually exclusive, so exactly one stays selected;
    // Print sends par[17] as "1" for b_sort and "2" for b_sort1.
    ButtonGroup g_sort = new ButtonGroup();
    g_sort.add(b_sort);
    g_sort.add(b_sort1);

    DecimalFormat f_sifpart   = new DecimalFormat ("#####0");
    w_sifpart     = new  JFormattedTextField(f_sifpart);
    w_sifpart.setValue(new Integer(0));
    JLabel  l_sifpart     = new JLabel(Fun.Convert("Za dobavljača "));
    w_sifpart.setToolTipText(Fun.Convert("Šifra dobavljača  "));
    w_sifpart.setHorizontalAlignment(JTextField.RIGHT);
    w_sifpart.setColumns(4);
    Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);

    DecimalFormat    f_strana = new DecimalFormat ("#####0");
    w_strana    = new  JFormattedTextField(f_strana);
    // Starting page number, default 1, sent as par[16].
    w_strana.setValue(new Integer(1));
    w_strana.setHorizontalAlignment(JTextField.RIGHT);
    JLabel  l_strana     = new JLabel(Fun.Convert("Strana"));
    w_strana.setToolTipText(Fun.Convert("S kojom stranom da počne inventura ?"));
    w_strana.setColumns(5);

    b_napuni_inv        = new  JCheckBox();
    b_napuni_inv.setSelected(false);
    JLabel  l_napuni_inv     = new JLabel(Fun.Convert("Napuni inventuru po stranicama !!  "));
    b_napuni_inv.setForeground(Color.red);
    l_napuni_inv.setForeground(Color.red);
    // Preselected when NAPUNI_INV is 1; with the stock option unchecked, Print refuses to run
    // while this box is checked.
    if  ( W_NAPUNI_INV == 1 ) { b_napuni_inv.setSelected(true); }

    b_zalihe_0        = new  JCheckBox();
    b_zalihe_0.setSelected(false);
    JLabel  l_zalihe_0     = new JLabel(Fun.Convert("Bez zaliha = 0 !!  "));
    // Preselected when BEZ_0 is 1; sent as par[19].
    if  ( W_BEZ_0 == 1 ) { b_zalihe_0.setSelected(true); }

    // poruka **********************************************************************************************************
    poruka         = new JLabel("                                    ");
    poruka.setHorizontalAlignment(JTextField.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

    // Records which code field the user last left, so the Artikli button knows which field the
    // picker should work with.
    w_sifartod.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
               p_artikal = w_sifartod;
      }});
    w_sifartdo.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
               p_artikal = w_sifartdo;
      }});

    // buttons ******************************************************************************************************
    JButton wok        = new JButton("Ok");
    wartikli           = new JButton("Artikli");
    JButton wcancel    = new JButton(Fun.Convert("Clear"));
    JButton whelp      = new JButton(Fun.Convert("Pomo}"));
    JButton wstampa1   = new JButton(Fun.Convert("[tampa"));
    JButton wstampa2   = new JButton(Fun.Convert("Export u CSV"));

    wok.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    wartikli.setMnemonic(KeyEvent.VK_A);
    wstampa1.setMnemonic(KeyEvent.VK_P);


    // Print builds a 30-slot array in which slots 0 to 19 are used and the rest stay empty
    // strings; the downstream programs read these slots by position.
    wstampa1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String[] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
        par[0]        = p_poduzece;
        par[1]        = p_nivo;
        par[2]        = p_skladiste;
        par[3]        = p_trgovina;
        par[4]        = p_godina;
        par[5]        = p_status;
        // par[6] is set twice, and the assignment inside the try overwrites this one, so par[6]
        // always ends up holding p_operater.
        par[6]        = "Mp30p02_4";
        try {
        par[6]        = p_operater;
            par[7]    = w_sifartod.getText();
            par[8]    = w_sifartdo.getText();
            par[9]    = w_robod.getText();
            par[10]   = w_robdo.getText();
            par[11]   = w_sifpart.getText();
            // getText returns the date as it is shown in the field, in the configured dateFormat,
            // not a parsed Date.
            par[12]   = w_datumod.getText();


            if ( b_sumirati.isSelected()) { par[13]="1"; } else {  par[13]="0"; }
            if ( b_random.isSelected())   { par[14]="1"; } else {  par[14]="0"; }
            par[15]   = w_brojst.getText();
            par[16]   = w_strana.getText();
            // If b_sort1 is selected, b_sort is not, so the result is "2".
            if ( b_sort.isSelected())     {  par[17]="1"; } else {  par[17]="2"; }
            if ( b_napuni_inv.isSelected())     {  par[18]="1"; } else {  par[18]="0"; }
            if ( b_zalihe_0.isSelected())     {  par[19]="1"; } else {  par[19]="0"; }




            // ne štampa po artiklima - random ide
            // stampa p.o. sa zalihamaa
            if ( b_random.isSelected()) {
               Mp30p02_7  myprg = new Mp30p02_7();
               myprg.main(par);

            } else if ( b_marza.isSelected()) {
               if ( b_napuni_inv.isSelected()) {
                  // When ctrl_inv returns false, nothing runs and its message stays in poruka.
                  if ( ctrl_inv() ) {
                     // može napuniti inventuru
                     Mp30p02_6  myprg = new Mp30p02_6();
                     myprg.main(par);
                  }
               } else {
                   Mp30p02_6  myprg = new Mp30p02_6();
                   myprg.main(par);
               }
            } else {
                if ( b_napuni_inv.isSelected()) {  // ne može napuniti ako nisu odabrane zalihe
                    // nemoguće
                   Fun.MsgDialog(null,Fun.Convert("Ne možete napuniti inventuru ako ne odaberete štampu sa zalihama !!!! "));
                } else {
                  Mp30p02_5   myprg = new Mp30p02_5();
                  myprg.main(par);
                }
            }
            // Clears the status label only after a program has been started; if an exception is
            // thrown earlier, it is printed and the label keeps its old text.
            poruka.setForeground(Color.red);
            poruka.setText( Fun.Convert(" "));
            } catch ( Exception ep) { ep.printStackTrace(); }
      }});

    // CSV export fills slots 0 to 19 exactly as Print does and adds the chosen file path in
    // par[20]; it always uses Mp30p02_6_csv, whatever the random, stock or fill checkboxes say.
    wstampa2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String[] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
        par[0]        = p_poduzece;
        par[1]        = p_nivo;
        par[2]        = p_skladiste;
        par[3]        = p_trgovina;
        par[4]        = p_godina;
        par[5]        = p_status;
        par[6]        = "Mp30p02_4";
        try {
            par[6]        = p_operater;
            par[7]    = w_sifartod.getText();
            par[8]    = w_sifartdo.getText();
            par[9]    = w_robod.getText();
            par[10]   = w_robdo.getText();
            par[11]   = w_sifpart.getText();
            par[12]   = w_datumod.getText();

            if ( b_sumirati.isSelected()) { par[13]="1"; } else {  par[13]="0"; }
            if ( b_random.isSelected())   { par[14]="1"; } else {  par[14]="0"; }
            par[15]   = w_brojst.getText();
            par[16]   = w_strana.getText();
            if ( b_sort.isSelected())     {  par[17]="1"; } else {  par[17]="2"; }
            if ( b_napuni_inv.isSelected())     {  par[18]="1"; } else {  par[18]="0"; }
            if ( b_zalihe_0.isSelected())     {  par[19]="1"; } else {  par[19]="0"; }

            // Gives select_CSV the name stem, so the dialog suggests "CSV-Inv_liste_prazne_.csv".
            String ppp="Inv_liste_prazne_";
            // A cancelled save dialog returns false, so no export runs, but the status label below
            // is still cleared.
            if ( select_CSV(ppp)) {
               par[20]   = outFile;
               Mp30p02_6_csv  myprg = new Mp30p02_6_csv();
               myprg.main(par);
            }
            poruka.setForeground(Color.red);
            poruka.setText( Fun.Convert(" "));
        } catch ( Exception ep) { ep.printStackTrace(); }
      }});

      wartikli.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The article picker gets a shorter 9-slot array; slots 7 and 8 are fixed at "0", and
        // p_artikal is passed along, which is null if no code field has lost focus yet.
        String[] par={"","","","","","","","",""};
        par[0]        = p_poduzece;
        par[1]        = p_nivo;
        par[2]        = p_skladiste;
        par[3]        = p_trgovina;
        par[4]        = p_godina;
        par[5]        = p_status;
        par[6]        = "Mp30p02_1";
        try {
            par[6]        = p_operater;
            par[7]        = "0";
            par[8]        = "0";
            // Both the constructor and the static main of Mp25p01_art receive the same array and
            // field.
            new Mp25p01_art(par,p_artikal);
            Mp25p01_art.main(par,p_artikal);
            poruka.setForeground(Color.red);
            poruka.setText( Fun.Convert(" "));
        } catch ( Exception ep) { ep.printStackTrace(); }
      }});

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

      }});

    whelp.addActionListener( new ActionListener(){
        public void actionPerformed(ActionEvent event) {
          // With helpDirectory unset, the path becomes "N/A/Mp30p02_4.pdf"; any failure in Fun.run
          // is only printed.
          String[] ppp = new String[]{helpDirectory+"/"+w_prghelp+".pdf"};
          try {  Fun.run ( ppp  ); } catch ( Exception ep ) { ep.printStackTrace(); }
        }
    });

    // textControlsPane ******************************************************************************************************
    JPanel  textControlsPane  = new JPanel();
    // Each constraint names a component by the string key it is given in textControlsPane.add
    // below, so a key renamed in one place must be renamed in the other; positions are offsets
    // from the form edges or from other named components, for example "to" fields at form.left+500
    // with their combos from 580 to 780 inside the 800-pixel frame.
    String  []  constraints  = {
        "w_datumodLabel.top=form.top+20",            "w_datumodLabel.left=form.left+20",
        "w_datumod.top=form.top+20",                 "w_datumod.left=form.left+120",

        "w_sifartodLabel.top=w_datumodLabel.bottom+15",   "w_sifartodLabel.left=form.left+20",
        "w_sifartod.top=w_sifartodLabel.top",        "w_sifartod.left=form.left+120",
        "Csifartod.top=w_sifartodLabel.top",         "Csifartod.left=form.left+200",
        "Csifartod.right=form.left+400",

        "w_sifartdoLabel.top=w_datumodLabel.bottom+15",   "w_sifartdoLabel.left=form.left+420",
        "w_sifartdo.top=w_sifartodLabel.top",           "w_sifartdo.left=form.left+500",
        "Csifartdo.top=w_sifartodLabel.top",             "Csifartdo.left=form.left+580",
        "Csifartdo.right=form.left+780",

        "l_robod.top=w_sifartodLabel.bottom+15",           "l_robod.left=form.left+20",
        "w_robod.top=l_robod.top",                 "w_robod.left=form.left+120",
        "Crobod.top=l_robod.top",             "Crobod.left=form.left+200",
        "Crobod.right=form.left+400",

        "l_robdo.top=w_sifartodLabel.bottom+15",           "l_robdo.left=form.left+420",
        "w_robdo.top=l_robod.top",                 "w_robdo.left=form.left+500",
        "Crobdo.top=l_robod.top",             "Crobdo.left=form.left+580",
        "Crobdo.right=form.left+780",

        "l_sifpart.top=l_robdo.bottom+20",          "l_sifpart.left=form.left+20",
        "w_sifpart.top=l_sifpart.top",        "w_sifpart.left=form.left+120",
        "Csifpart.top=l_sifpart.top",        "Csifpart.left=form.left+200",
        "Csifpart.right=form.left+400",

        "l_strana.top=l_sifpart.bottom+20",          "l_strana.left=form.left+20",
        "w_strana.top=l_strana.top",        "w_strana.left=form.left+120",

        "l_random.top=l_strana.bottom+25",             "l_random.left=form.left+20",
        "b_random.top=l_random.top",         "b_random.left=form.left+180",
        "l_brojst.top=l_random.top",         "l_brojst.left=b_random.right+20",
        "w_brojst.top=l_brojst.top",         "w_brojst.left=l_brojst.right+20",

        "b_sumiratiLabel.top=l_random.bottom+15",      "b_sumiratiLabel.left=form.left+20",
        "b_sumirati.top=b_sumiratiLabel.top",                 "b_sumirati.left=form.left+180",
        "b_marzaLabel.top=b_sumiratiLabel.bottom+15",               "b_marzaLabel.left=form.left+20",
        "b_marza.top=b_marzaLabel.top",                   "b_marza.left=form.left+180",

        "l_zalihe_0.top=b_sumiratiLabel.bottom+15",               "l_zalihe_0.left=l_sort.left",
        "b_zalihe_0.top=l_zalihe_0.top",                   "b_zalihe_0.left=b_sort1.left",


        "l_sort0.top=b_marzaLabel.bottom+15",              "l_sort0.left=form.left+20",
        "b_sort.top=l_sort0.top",                         "b_sort.left=form.left+180",
        "l_sort.top=l_sort0.top",                         "l_sort.left=b_sort.right+20",
        "b_sort1.top=l_sort0.top",                         "b_sort1.left=l_sort.right+50",
        "l_sort1.top=l_sort0.top",                         "l_sort1.left=b_sort1.right+20",


        "l_napuni_inv.top=l_sort0.bottom+15",               "l_napuni_inv.left=form.left+20",
        "b_napuni_inv.top=l_napuni_inv.top",                   "b_napuni_inv.left=form.left+220",

        "por.bottom=form.bottom-50",            "por.hcenter=form.hcenter",

        "wstampa1.bottom=form.bottom-8",        "wstampa1.left=form.left+250",
        "whelp.bottom=wstampa1.bottom",         "whelp.top=wstampa1.top",        "whelp.left=wstampa1.right+20",
        "wcancel.bottom=wstampa1.bottom",       "wcancel.top=wstampa1.top",      "wcancel.left=whelp.right+20",
        "wstampa2.bottom=wstampa1.bottom",      "wstampa2.top=wstampa1.top",     "wstampa2.left=wcancel.right+20"
    };
    // The layout is built from the constraint strings before any component is added; debug output
    // is switched off.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);

    textControlsPane.setLayout(mfm);
    // This preferred size is smaller than the 800 by 440 frame size, and the constraints place
    // components out to form.left+780.
    textControlsPane.setPreferredSize(new Dimension(300,300));
    //***************************************************************************************************************
    textControlsPane.add("w_datumodLabel", w_datumodLabel);  textControlsPane.add("w_datumod", w_datumod);
    textControlsPane.add("w_sifartodLabel", w_sifartodLabel); textControlsPane.add("w_sifartod", w_sifartod);
    textControlsPane.add("Csifartod", Csifartod);
    textControlsPane.add("w_sifartdoLabel", w_sifartdoLabel); textControlsPane.add("w_sifartdo", w_sifartdo);
    textControlsPane.add("Csifartdo", Csifartdo);
    textControlsPane.add("l_robod", l_robod);   textControlsPane.add("w_robod", w_robod);
    textControlsPane.add("Crobod", Crobod);
    textControlsPane.add("l_robdo", l_robdo);   textControlsPane.add("w_robdo", w_robdo);
    textControlsPane.add("Crobdo", Crobdo);

    textControlsPane.add("l_sifpart", l_sifpart);   textControlsPane.add("w_sifpart", w_sifpart);
    textControlsPane.add("Csifpart", Csifpart);
    textControlsPane.add("l_strana", l_strana);   textControlsPane.add("w_strana", w_strana);

    textControlsPane.add("l_random", l_random);   textControlsPane.add("b_random", b_random);
    textControlsPane.add("l_brojst", l_brojst);   textControlsPane.add("w_brojst", w_brojst);

    textControlsPane.add("b_sumiratiLabel", b_sumiratiLabel); textControlsPane.add("b_sumirati", b_sumirati);
    textControlsPane.add("b_marzaLabel", b_marzaLabel);      textControlsPane.add("b_marza", b_marza);
    textControlsPane.add("l_zalihe_0", l_zalihe_0);      textControlsPane.add("b_zalihe_0", b_zalihe_0);

    textControlsPane.add("l_sort0", l_sort0); textControlsPane.add("b_sort", b_sort);
    textControlsPane.add("l_sort", l_sort);
    textControlsPane.add("b_sort1", b_sort1);
    textControlsPane.add("l_sort1", l_sort1);

    textControlsPane.add("l_napuni_inv", l_napuni_inv); textControlsPane.add("b_napuni_inv", b_napuni_inv);

    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wstampa1", wstampa1);
    textControlsPane.add("wstampa2", wstampa2);
    //***************************************************************************************************************

    setContentPane(textControlsPane);

  }
  /**
   * Required by ActionListener; no control here registers the frame itself, because every button
   * uses its own anonymous listener.
   */
  public void actionPerformed(ActionEvent e) {
  }

  //------------------------------------------------------------------------------------------------------------------------
  // true ako za zadani datum nema inventure, false ako inventura već postoji ili je greška
  //------------------------------------------------------------------------------------------------------------------------
  private boolean ctrl_inv() {
    try  {

      // datum se rastavlja kao dd?MM?yyyy
      String  ddd    = w_datumod.getText();
      // Characters 0-1 are taken as the day, 3-4 as the month and 6 onward as the year, so this
      // works for any format that keeps that day/month/year layout with one-character separators,
      // such as the default dd/MM/yyyy.
      String  dday   = ddd.substring(0,2);
      String  dmonth = ddd.substring(3,5);
      String  dyear  = ddd.substring(6) ;
      // Any row in tinv_mp for this company, shop, year and inventory date counts as an existing
      // inventory.
      String sql="select *"+
                 "          from  tinv_mp t1"+
                 "    where t1.poduzece = "  +p_poduzece.trim() +
                 " and   t1.siftrg   = " +p_trgovina.trim() +
                 " and  t1.godina    = "+p_godina.trim() +
                 " and  t1.datinv  = '"+ java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'" +
                 " order by  t1.sifart" ;
      Statement stmt  = con.createStatement();
      ResultSet rs    = stmt.executeQuery(sql);
      // Only the first row matters; on a match the user sees both the red status text and a
      // dialog, and false blocks Mp30p02_6.
      if (rs.next()) {
         poruka.setForeground(Color.red);
         poruka.setText( Fun.Convert(" Postoji inventura za zadani datum !!! "));
         Fun.MsgDialog(null,Fun.Convert("Invenure već postoji - obrišite je ako je  mislite napraviti s današnjim datumom !! ?")); return false;
      } else {
        // No rows means the fill may go ahead.
        rs.close(); stmt.close(); return true;
      }
    } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()) ;   return false;
    } // end catch
  }     // end ctrl_inv()

  //-----------------------------------------------------------------------------------------------------
  private boolean select_CSV(String par) {
    try {
        // Reset first, so a cancel or an error leaves bcsv false.
        bcsv=false;
        FileDialog saveFile = new FileDialog(this,Fun.Convert("Export u CSV"),FileDialog.SAVE);
        saveFile.setDirectory("c:\\");
        // The suggested file name is "CSV-" followed by the trimmed stem and ".csv".
        saveFile.setFile("CSV-"+par.trim()+".csv");
        // An AWT FileDialog is modal, so this call returns only after the user confirms or
        // cancels.
        saveFile.show();            // Show Save file dialog
        saveFile.hide();
        // getFile is null when the dialog was cancelled.
        if ( saveFile.getFile() == null ) return false;
        // The directory string from the dialog is joined directly to the file name to make the
        // path used as par[20].
        outFile = saveFile.getDirectory()+saveFile.getFile();

          bcsv=true;
          return true;
    } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()) ;  return false; }
  }

  //----------------------------------------------------------------------------------------------------
  public void main_1(String[] args ) {
    // Stores the arguments and repeats the settings load and the connection setup on this instance
    // before the form is built.
    p_poduzece     = args[0];
    p_nivo         = args[1];
    p_skladiste    = args[2];
    p_trgovina     = args[3];
    p_godina       = args[4];
    p_status       = args[5];
    p_operater     = args[6];

    try { IniXml.IniXml(); } catch ( Exception ep) { ep.printStackTrace(); }
    helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver         = IniXml.opcije.get("dbDriver","N/A");
    dbUrl            = IniXml.opcije.get("dbUrl","N/A");
    dbUser           = IniXml.opcije.get("dbUser","N/A");
    dbPassword       = IniXml.opcije.get("dbPassword","N/A");
    dateFormat       = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    sNameOfPdf       = pdfDirectory+naziv_cjenika+".pdf";

    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage()) ;   }

    // Building the frame runs the constructor again with the same args; that new instance opens
    // its own connection and reads the flags to build the visible form.
    frame =  new Mp30p02_4(args);
    frame.addWindowListener( new WindowAdapter() {
      public void windowClosing( WindowEvent e ) {
        try {
              // Runs when the window starts closing; a failure, including a null con, is printed
              // and not rethrown.
              con.close();
        } catch ( Exception sqle ) {
          sqle.printStackTrace(); System.out.println(sqle.getMessage()) ;
        }
      }
    });

    // Fun.center is called after the size is set so that centering uses the final dimensions.
    frame.setSize(800,440);
    Fun.center(frame);
    frame.setVisible( true );
  }

  //----------------------------------------------------------------------------------------------------
  public static void main(String[] args ) {
    // main_1 is then called on this instance; it builds and shows the frame the user sees.
    Mp30p02_4    m = new Mp30p02_4(args);
    m.main_1(args);
  }
}
