/*
 * Builds a Swing filter form for a price card report ("Kartica cijene"). It takes seven context
 * values from the argument array, reads paths, JDBC settings and a date pattern from the ini
 * options, opens a database connection, and lays out from/to fields for article, tax and goods
 * group codes and dates. wstampa1 packs the context values and field texts into an array for
 * Vp06p01_24.main. wartikli opens Mp25p01_art for the article field that last lost focus, and
 * whelp opens a help PDF. main builds one instance and calls main_1 on it, which reloads the
 * settings, reconnects, then builds and shows a second instance as the window.
 */
package hr.obradex.mpvp.vp06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Implements ActionListener only through the empty actionPerformed below; each of the four buttons
 * gets its own anonymous listener in the constructor instead, and this object is never registered
 * as a listener.
 */
public class Vp06p01_14  extends MyJFrame implements ActionListener
{

   public String                    w_prghelp=         "Vp06p01_14"     ; // naziv pdf datoteke
   /**
    * Set from the ini options in the constructor and again in main_1; the help button joins it
    * with "/", w_prghelp and ".pdf".
    */
   public String                    helpDirectory="";
   public String                    databaseDirectory="";
   public String                    sNameOfPdf="";
   public String                    acrobatpath="" ;
   /**
    * Used as a bare prefix of sNameOfPdf with no separator added, so its value has to end with
    * one.
    */
   public String                    pdfDirectory =  "" ;
   /**
    * Driver class name loaded by reflection before DriverManager.getConnection, so the driver can
    * register itself first.
    */
   public String                    dbDriver =      "" ;
   public String                    dbUrl =         "" ;
   public String                    dbUser =        "" ;
   public String                    dbPassword =    "" ;

   /**
    * Stays null if loading the driver or connecting fails; main_1 assigns it again on the instance
    * it runs on, and its window-closing handler closes that instance's connection.
    */
   public Connection con;

   public String                    naziv_cjenika  =  "Kartica_cije_vp" ;
      public String  dateFormat =  "dd/MM/yyyy"; /* format prikaza datuma na ekranu */
   /**
    * Holds the second form instance that main_1 creates and shows; it stays null on any instance
    * where main_1 was not called.
    */
   public JFrame frame;

   //===============================
   //                parametri ekrno forme
   //                p<ar1> -  Id_poduzeca
   //                p<ar2> -  Id_nivo
   //                p<ar3> -  Id_skladiste
   //                p<ar4> -  Id_trgovina
   //                p<ar5> -  Id_godina
   //                p<ar6> -  Id_status
   //                p<ar7> -  operater
   //===============================
   public String    p_poduzece =   "0"; // get(0)
   public String    p_nivo =       "0"; // get(1)
   public String    p_skladiste =  "0"; // get(2)
   public String    p_trgovina =   "0"; // get(3)
   public String    p_godina =     "0"; // get(4)
   public String    p_status  =    "0"; // get(5)
   public String    p_operater   = ""; // get(6)



   //===============================
   //       ulazni parmateri forme
   //===============================
   public String w_filter =     "";

 //===============================
 //         komponente
 //===============================
 protected JLabel poruka ;
 public String werrmsg =    " ";
 /**
  * Each pair is a from/to range whose displayed text, not its parsed value, is what the print
  * button passes on.
  */
 public JFormattedTextField w_sifartod,   w_sifartdo;
 public JFormattedTextField w_sifporod,   w_sifpordo;
 public JFormattedTextField w_robod,   w_robdo;
 public JFormattedTextField w_datumod,   w_datumdo;


 /**
  * Declared final, so the constructor has to assign it exactly once, which it does while building
  * the button row.
  */
 public final JButton   wartikli;


 /**
  * Each combo is built with the text field it belongs to, a width argument of 15 and the company
  * id; the tax combos take the id as a string, the goods group combos as an int.
  */
 public Tporez_Combo Csifporod;
 public Tporez_Combo Csifpordo;
 public Trobgrup_Combo Crobod;
 public Trobgrup_Combo Crobdo;




 public JCheckBox b_sifart;
 public JCheckBox b_nazart;


 // polje artikla koje je zadnje izgubilo fokus, puni ga lista artikala
 public static   JComponent   p_artikal;

 /**
  * Expects args to hold at least seven entries in the order of the p_ fields, otherwise an
  * ArrayIndexOutOfBoundsException ends construction. Setup runs in this order: parameters, ini
  * options, connection, fields and defaults, combos, labels, layout, buttons. Ini and connection
  * failures are only printed, so the form is still built.
  */
 public Vp06p01_14(String[] args)
 {
  // naslov forme
  super.setTitle("Vp Kartica cijene");

  //===============================
  //         provjera parametara
  //===============================
  //param1 = poduzece  |
  //param2 = nivo      |
  //param3 = skladiste |
  //param4 = trgovina  |
  //param5 = godina    |
  //param6 = status    |
  //param7 = operater  |
  //===============================
    p_poduzece =  args[0] ;
    p_nivo =      args[1];
    p_skladiste = args[2];
    p_trgovina =  args[3];
    p_godina   =  args[4];
    p_status   =  args[5];
    p_operater =  args[6];

  //===============================
  //          ucitavanje inia
  //===============================
  try
  {

        // The ini data is loaded before any option is read; if loading throws, the trace is
        // printed and the reads below still run.
        IniXml.IniXml();

  } catch (Exception ep ) {ep.printStackTrace(); }


  // Each option is read with an explicit fallback argument: N/A for paths and JDBC settings,
  // dd/MM/yyyy for the date pattern.
  helpDirectory   =  IniXml.opcije.get("helpDirectory", "N/A");
  databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
  pdfDirectory =  IniXml.opcije.get   ("pdfDirectory",  "N/A" );

  acrobatpath =  IniXml.opcije.get    ("acrobatpath",   "N/A" );

  dbDriver =  IniXml.opcije.get       ("dbDriver",  "N/A" );
  dbUrl =  IniXml.opcije.get          ("dbUrl",  "N/A" );
  dbUser =  IniXml.opcije.get         ("dbUser",  "N/A" );
  dbPassword =  IniXml.opcije.get     ("dbPassword",  "N/A" );
  // This pattern is the one the two date fields format and parse with, so the date text sent to
  // the report follows it.
  dateFormat =  IniXml.opcije.get     ("dateFormat",  "dd/MM/yyyy" );
  // No separator is inserted: a pdfDirectory of /pdf/ gives /pdf/Kartica_cije_vp.pdf, while /pdf
  // would give /pdfKartica_cije_vp.pdf.
  sNameOfPdf =  pdfDirectory  +naziv_cjenika +".pdf";


  //===============================
  //           konekcija
  //===============================
  try
  {
        //load the driver
         String databaseDriverName = dbDriver ;
        // Loading and instantiating the driver class lets a JDBC driver register with
        // DriverManager before getConnection looks for one that accepts dbUrl.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
   }
   catch (Exception sqle) {  sqle.printStackTrace();
                             System.out.println(sqle.getMessage());
                          }



  //================================
  //          ekranska forma
  //================================
  DecimalFormat f_sifart = new DecimalFormat("########0");
  // Neither pattern contains a comma, so DecimalFormat shows codes with no grouping separators,
  // and the final 0 makes zero show as "0" rather than empty.
  DecimalFormat f_sifrogr = new DecimalFormat("###0");

  w_sifartod= new JFormattedTextField(f_sifart);
  w_sifartdo= new JFormattedTextField(f_sifart);
  w_sifporod= new JFormattedTextField(f_sifrogr);
  w_sifpordo= new JFormattedTextField(f_sifrogr);
  w_robod= new JFormattedTextField(f_sifrogr);
  w_robdo= new JFormattedTextField(f_sifrogr);
  // Text that does not parse with the ini pattern is not committed, and by default reverts to the
  // last valid value when focus leaves the field.
  w_datumod= new JFormattedTextField(new SimpleDateFormat(dateFormat));
  w_datumdo= new JFormattedTextField(new SimpleDateFormat(dateFormat));

  // The defaults give an untouched form the widest ranges: articles 0 to 999999999, tax and goods
  // group codes 0 to 9999.
  w_sifartod.setValue(new Integer(0));
  w_sifartdo.setValue(new Integer(999999999));
  w_sifporod.setValue(new Integer(0));
  w_sifpordo.setValue(new Integer(9999));
  w_robod.setValue(new Integer(0));
  w_robdo.setValue(new Integer(9999));
  // inicijalizacija datuma na danasnji

  // uzmi danasnji dan i vrati datum prvog dana u godini
  w_datumod.setValue(   new Date() );
  w_datumdo.setValue(   new Date() );

  // The start date is derived from the end date. A calendar holding today's date and time gets day
  // 1 and month January, so a form opened on any day of year Y starts on 1 January of Y, keeping
  // the current time of day because hour, minute and second are not reset.
  GregorianCalendar dod= new GregorianCalendar();
  dod.setTime((Date) w_datumdo.getValue());
  dod.set(Calendar.DAY_OF_MONTH,1);
  dod.set(Calendar.MONTH,Calendar.JANUARY);
  // A fresh Date receives the calendar's millis, so the two date fields hold separate Date
  // objects.
  Date odset= new Date() ;
  odset.setTime(dod.getTimeInMillis());

  w_datumod.setValue(   odset );



  //===============================
  //          combo liste
  //===============================
  Csifporod     = new Tporez_Combo(w_sifporod,15,p_poduzece);
  Csifpordo     = new Tporez_Combo(w_sifpordo,15,p_poduzece);
  // Integer.parseInt throws NumberFormatException when the company parameter is not numeric, which
  // aborts construction.
  Crobod        = new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
  Crobdo        = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));

  //===============================
  //             labele
  //===============================
  JLabel   w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
  JLabel   w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
  JLabel   w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
  JLabel   w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
  JLabel   w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));
  JLabel   w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));
  JLabel   w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
  JLabel   w_datumdoLabel = new JLabel(Fun.Convert("Do "));
  // Linking each label to its field lets assistive tools and label mnemonics move focus to the
  // right input.
  w_sifartodLabel.setLabelFor(w_sifartod);
  w_sifartdoLabel.setLabelFor(w_sifartdo);
  w_sifporodLabel.setLabelFor(w_sifporod);
  w_sifpordoLabel.setLabelFor(w_sifpordo);
  w_robodLabel.setLabelFor(w_robod);
  w_robdoLabel.setLabelFor(w_robdo);
  w_datumodLabel.setLabelFor(w_datumod);
  w_datumdoLabel.setLabelFor(w_datumdo);


  //================================
  //           tooltipsevi
  //================================
  w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
  w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
  w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
  w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
  w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
  w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
  w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
  w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));

  // Column counts only set the preferred width; they do not limit how many digits can be typed.
  w_sifartod.setColumns(5);
  w_sifartdo.setColumns(5);
  w_sifporod.setColumns(3);
  w_sifpordo.setColumns(3);
  w_robod.setColumns(3);
  w_robdo.setColumns(3);
  w_datumod.setColumns(6);
  w_datumdo.setColumns(6);
  // Starts as spaces so the message label already takes up width in the layout before any text is
  // set.
  poruka= new JLabel("                                       ");
  poruka.setHorizontalAlignment(JTextField.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0,  0,  0,  0));


  //================================
  //           listeneri
  //================================
  w_sifartod.addFocusListener(new FocusAdapter()
  {

    // Records this field as the target the article list fills. Because p_artikal is static, the
    // last article field to lose focus in any instance of this form is the one used.
    public void focusLost(FocusEvent e)
    {
      p_artikal= w_sifartod;
    }
  });

  w_sifartdo.addFocusListener(new FocusAdapter()
  {

    public void focusLost(FocusEvent e)
    {
      // Same as above for the upper article bound, so whichever of the two fields lost focus last
      // is filled.
      p_artikal= w_sifartdo;
    }
  });




  //================================
  //         panel artikla
  //================================

    JPanel textControlsPane = new JPanel();
    // One GridBagConstraints object is reused for every cell. setConstraints copies it, so each
    // cell only needs gridx/gridy changed, while insets.left = 5, WEST anchor and NONE fill carry
    // over to every cell until changed.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    c.insets.left=5;
    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty=0;

    // Rows 0 to 7 each hold a label in column 0 and a field in column 1; the tax and goods group
    // rows add their combo in column 2.
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;

    gridbag.setConstraints(w_sifartodLabel, c);
    textControlsPane.add(w_sifartodLabel);

    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartod, c);
    textControlsPane.add(w_sifartod);


    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartdoLabel, c);
    textControlsPane.add(w_sifartdoLabel);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartdo, c);
    textControlsPane.add(w_sifartdo);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifporodLabel, c);
    textControlsPane.add(w_sifporodLabel);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifporod, c);
    textControlsPane.add(w_sifporod);

    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifporod, c);
    textControlsPane.add(Csifporod);

     c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpordoLabel, c);
    textControlsPane.add(w_sifpordoLabel);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpordo, c);
    textControlsPane.add(w_sifpordo);

    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpordo, c);
    textControlsPane.add(Csifpordo);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_robodLabel, c);
    textControlsPane.add(w_robodLabel);

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_robod, c);
    textControlsPane.add(w_robod);

    c.gridx = 2;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Crobod, c);
    textControlsPane.add(Crobod);


    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_robdoLabel, c);
    textControlsPane.add(w_robdoLabel);

    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_robdo, c);
    textControlsPane.add(w_robdo);

    c.gridx = 2;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Crobdo, c);
    textControlsPane.add(Crobdo);


    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);

    c.gridx = 1;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);

    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);

    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);



    // These two settings change last, so they affect only the message cell, which spans all
    // remaining columns and is centred.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;

    c.gridx = 0;
    // Rows 8 to 12 hold no components and GridBagLayout gives empty rows no height, so the message
    // sits directly under the date rows.
    c.gridy = 13;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
    BorderFactory.createTitledBorder(""),
    BorderFactory.createEmptyBorder(5, 5, 5, 5)));

  //=============================
  //      panel s kontrolama
  //=============================
   JPanel leftPane = new JPanel();
   // A vertical box wraps the field panel so it stacks above the button row in the content pane.
   BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
   leftPane.setLayout(leftBox);

  leftPane.add(textControlsPane);
  //==============================
  //        stampa listi
  //==============================

  JPanel    p =  new JPanel();
  wartikli=    new JButton("Artikli");
  JButton  wcancel=    new JButton(Fun.Convert("Clear"));
  JButton  whelp=    new JButton(Fun.Convert("Pomo}"));
  JButton  wstampa1 =    new JButton(Fun.Convert("Štampa"));
  // Mnemonics tie H, A and P to help, Artikli and print.
  whelp.setMnemonic(KeyEvent.VK_H);
  wartikli.setMnemonic(KeyEvent.VK_A);
  wstampa1.setMnemonic(KeyEvent.VK_P);


  wstampa1.addActionListener(new ActionListener()
  {

   public void actionPerformed(ActionEvent  e)
   {
    // The report gets 18 slots; indexes 0 to 14 are filled below and 15 to 17 stay empty strings.
    // Slot 3 repeats the warehouse value.
    String par[]= { "","","","","","","","","","","","","","","","","",""};
    //==============================
    //        param01 - poduzece
    //==============================
    par[0]=p_poduzece ;
    //==============================
    //        param02 - nivo
    //==============================
    par[1]=p_nivo ;
    //==============================
    //        param03 - skladiste
    //==============================
    par[2]=p_skladiste ;
    //==============================
    //        param04 - knjizeno skladiste
    //==============================
    par[3]=p_skladiste ;

    //==============================
    //        param05 - godina
    //==============================
    par[4]=p_godina ;
    //==============================
    //        param06 - status / za dodatane parametre
    //==============================
    par[5]=p_status ;

    //==============================
    //        param07 - program
    //==============================
    par[6]="Vp06p01_14" ;
    // Inside the try, slot 6 ends up holding the operator, and slots 7 to 14 take the field texts
    // as displayed. An untouched form sends "0" and "999999999" for articles, "0" and "9999" for
    // tax and goods groups, and the dates in the ini pattern.
    try
    {
     //==============================
     //        param07 - operater
     //==============================
     par[6]=p_operater ;

     //==============================
     //        param08 - artikl od
     //==============================
     par[7]=w_sifartod.getText() ;
     //==============================
     //        param09 - artikl do
     //==============================
     par[8]=w_sifartdo.getText() ;
     //==============================
     //        param10 - porez od
     //==============================
     par[9]=w_sifporod.getText() ;
     //==============================
     //        param11 - porez do
     //==============================
     par[10]=w_sifpordo.getText() ;
     //==============================
     //        param12 - robna grupa od
     //==============================
     par[11]=w_robod.getText() ;
     //==============================
     //        param13 - robna grupa do
     //==============================
     par[12]=w_robdo.getText() ;
     //==============================
     //        param14 - datum od
     //==============================
     par[13]=w_datumod.getText() ;
     //==============================
     //        param15 - datum do
     //==============================
     par[14]=w_datumdo.getText() ;



     // A new Vp06p01_24 is created on every press and its main gets the array; any exception is
     // printed and the form stays open.
     Vp06p01_24 myprg =  new  Vp06p01_24();

     //================================
     //             sadrzaj
     //================================
     myprg.main(par);
     // After the report call returns, the message label is reset to blank red text.
     poruka.setForeground(Color.red);

     poruka.setText(Fun.Convert("   "));



   } catch (Exception ep ) {      ep.printStackTrace();   }




  }} );


  wartikli.addActionListener(new ActionListener()
  {
   public void actionPerformed(ActionEvent  e)
   {

    //==============================
    //        param01 - poduzece
    //==============================
    String par[]= { "","","","","","","","","",};
    // Nine slots: context values in 0 to 5, the operator in 6 and "0" in 7 and 8. Unlike the print
    // array, slot 3 carries p_trgovina.
    par[0]=p_poduzece ;
    //==============================
    //        param02 - nivo
    //==============================
    par[1]=p_nivo ;
    //==============================
    //        param03 - skladiste
    //==============================
    par[2]=p_skladiste ;
    //==============================
    //        param04 - trgovina
    //==============================
    par[3]=p_trgovina ;
    //==============================
    //        param05 - godina
    //==============================
    par[4]=p_godina ;
    //==============================
    //        param06 - status
    //==============================
    par[5]=p_status ;
    //==============================
    //        param07 - program
    //==============================
    par[6]="Mp30p01_1" ;

    try
    {
     //==============================
     //        param07 - operater
     //==============================
     par[6]=p_operater ;
     //==============================
     //        param08
     //==============================
     par[7]="0" ;
     //==============================
     //        param09
     //==============================
     par[8]="0";




    // Both the constructor and the static main get the same array and p_artikal, which is null
    // until one of the article fields has lost focus.
    new Mp25p01_art(par,p_artikal);


    Mp25p01_art.main(par,p_artikal);

    // The message label is cleared after the article list has been started.
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(" "));

   } catch (Exception ep ) { ep.printStackTrace(); }

   }} );


  wcancel.addActionListener( new ActionListener()
  {
   public void actionPerformed(ActionEvent  e)
   {
    }} );


  whelp.addActionListener( new ActionListener()
  {
    public void actionPerformed(ActionEvent event)
    {

      // The path is helpDirectory + "/" + w_prghelp + ".pdf", so with the default name it points
      // to Vp06p01_14.pdf in the help directory; Fun.run gets it as a one-element array.
      String[] ppp=
      { helpDirectory +"/"+w_prghelp +".pdf",  };

      try {   Fun.run(ppp);  }  catch  (Exception e)   {   e.printStackTrace(); }


     }
  });



  // The button row shows Artikli, help and print from left to right.
  p.add(wartikli);
  p.add(whelp);
  p.add(wstampa1);


  // Setting the BoxLayout after the buttons are added still works, because the layout is applied
  // when the panel is validated.
  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
  p.setLayout(leftBox1);

  //-------------------------------

    JPanel contentPane = new JPanel();
    BoxLayout    box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    // The content pane stacks the field panel above the button row.
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(  contentPane);
 }

 // poziv za dogadjaje, ne radi nista

 public void actionPerformed(ActionEvent e)
 {
  }

 //======================================================
 //                      main
 //======================================================

 public void  main_1  (String[] args)
 {

  //===============================
  //         parametri
  //===============================
  p_poduzece =  args[0] ;
  p_nivo =      args[1];
  p_skladiste = args[2];
  p_trgovina =  args[3];
  p_godina   =  args[4];
  p_status   =  args[5];
  p_operater =  args[6];

  //===============================
    //          ucitavanje inia
    //===============================
    try
    {

          IniXml.IniXml();

    } catch (Exception ep ) {ep.printStackTrace(); }


    helpDirectory   =  IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory =  IniXml.opcije.get   ("pdfDirectory",  "N/A" );

    acrobatpath =  IniXml.opcije.get    ("acrobatpath",   "N/A" );

    dbDriver =  IniXml.opcije.get       ("dbDriver",  "N/A" );
    dbUrl =  IniXml.opcije.get          ("dbUrl",  "N/A" );
    dbUser =  IniXml.opcije.get         ("dbUser",  "N/A" );
    dbPassword =  IniXml.opcije.get     ("dbPassword",  "N/A" );
    dateFormat =  IniXml.opcije.get     ("dateFormat",  "dd/MM/yyyy" );
    sNameOfPdf =  pdfDirectory  +naziv_cjenika +".pdf";


    //===============================
    //           konekcija
    //===============================
    try
    {
          //load the driver
           String databaseDriverName = dbDriver ;
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
     }
     catch (Exception sqle) {  sqle.printStackTrace();
                               System.out.println(sqle.getMessage());
                             }





  //===============================
  //          definicija forme
  //===============================
  frame = new Vp06p01_14( args);


  // The closing handler refers to this instance's con. Any exception from close is printed,
  // including a NullPointerException when no connection was opened.
  frame.addWindowListener(new WindowAdapter()
                          {
                            public void windowClosing(WindowEvent e)
                            {
                            //=============================================
                            //            konekcije
                            //=============================================
                             try
                              {
                                con.close();
                              }
                              catch (Exception sqle) {  sqle.printStackTrace();
                              System.out.println(sqle.getMessage());     }
                            }
                        }
  );

  //===============================
  //     ovo je default size
  //===============================
  frame.setSize(700, 300);

  // The size is set before Fun.center, so it works with the final 700 by 300 window, and the
  // window is made visible last.
  Fun.center(frame);

  frame.setVisible(true);



 }

 /**
  * m is not made visible here; the window shown is the frame that main_1 creates. args goes
  * through the constructor's preconditions twice, once for m and once for that frame.
  */
 public static void main(String args[])
 {
   Vp06p01_14 m =  new Vp06p01_14(args);

   m.main_1(args);
 }

}
