/*
 * Shows a Swing selection window for a detailed report and turns its filter fields into an SQL
 * condition fragment. The constructor first takes seven positional arguments and loads settings
 * through IniXml. It then opens a JDBC connection that is closed when the window closes, builds
 * and lays out the fields, and wires the buttons. On Ok, the field values become a string of " and
 * ..." clauses over the aliases t1 and t2. That string, the seven start-up values and a checkbox
 * flag are passed in a String array to Vp04p09_1.main. IniXml must load before the settings are
 * read, and dateFormat must be known before the date fields are built.
 */
package hr.obradex.mpvp.vp04p09;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVp_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * This class provides the selection screen for the detailed "Rekapitulacija izdatnica" report <BR>
 */
public class Vp04p09  extends MyJFrame implements ActionListener {
	 // prg parameter
	 public String w_prghelp = "Vp04p09";
	 /**
	  * Settings filled from IniXml.opcije in the constructor; a key that is not found yields the
	  * default "N/A" (or "dd/MM/yyyy" for dateFormat).
	  */
	 public String helpDirectory = "";
	 public String databaseDirectory = "";
	 /**
	  * Built as pdfDirectory + naziv_cjenika + ".pdf", so a pdfDirectory of "/pdf/" gives
	  * "/pdf/Rek_izd_det.pdf"; no separator is inserted, so pdfDirectory must end with one.
	  */
	 public String sNameOfPdf = "";
	 public String acrobatpath = "";
	 public String pdfDirectory = "";
	 public String dbDriver = "";
	 public String dbUrl = "" ;
	 public String dbUser = "" ;
	 public String dbPassword = "" ;
	 /**
	  * Both date fields use this pattern, but the Ok handler cuts their text at fixed positions
	  * (0-2 day, 3-5 month, 6 onward year), so it only works for day-first patterns with two-digit
	  * day and month and one-character separators.
	  */
	 public String dateFormat = "" ;
	 /**
	  * Stays null if loading the driver or connecting fails; the window is still built in that
	  * case.
	  */
	 public Connection con ;
	 public String naziv_cjenika  = "Rek_izd_det";
     public  Vp04p09 f1;
     /**
      * The p_ fields hold the positional arguments 0 to 6 and are forwarded unchanged as par[0] to
      * par[6]; p_godina is also parsed as an int to set the start date, so it must be numeric.
      */
     public  String p_poduzece="0";
     public  String p_nivo="0";
     public  String p_skladiste="0";
     public  String p_trgovina="0";
     public  String p_godina="0";
     public  String p_status="0";
     public  String p_operater="";
     /**
      * Red message line; the Ok handler resets it after the report call returns without an
      * exception.
      */
     protected JLabel poruka;
     public  String werrmsg = "";
     /**
      * The Ok handler reads these through getText(), not getValue(), so whatever text is displayed
      * is what gets parsed.
      */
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
     /**
      * Each combo is tied to one of the code fields and to the company in p_poduzece.
      */
     public Tpartner_Combo Csifpartod ;
     public Tpartner_Combo Csifpartdo ;
     public TvrpromVp_Combo Csifpromod ;
     public TvrpromVp_Combo Csifpromdo ;
     /**
      * Its state goes to the report as par[9]: "1" when checked, "0" otherwise.
      */
     public JCheckBox  b_ostaje ;



  /**
   * args must hold at least seven elements, or an ArrayIndexOutOfBoundsException is thrown before
   * any component exists.
   */
  public Vp04p09( String[] args) throws ParseException{   // constructor

    // initialize main window
    super.setTitle("Rekapitulacija izdatnica - detaljna");
    f1 = this;
    setSize(850, 340);
    Fun.center(this);


   p_poduzece=args[0];
   p_nivo=args[1];
   p_skladiste=args[2];
   p_trgovina=args[3];
   p_godina=args[4];
   p_status=args[5];
   p_operater=args[6];

   // Must run before the opcije reads below; a failure is only printed, and the reads then fall
   // back to their defaults.
   try   { IniXml.IniXml()  ;

   }   catch (     Exception ep)
    { ep.printStackTrace();
    };

  // extract initial parameters

   helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
   dbDriver = IniXml.opcije.get("dbDriver","N/A");
   dbUrl = IniXml.opcije.get("dbUrl","N/A");
   dbUser = IniXml.opcije.get("dbUser","N/A");
   dbPassword = IniXml.opcije.get("dbPassword","N/A");
   dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


   sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
   try {

         String databaseDriverName = dbDriver;


         // Loads the driver class named in the settings; any failure here or in getConnection is
         // printed and con stays null.
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);


      }
      catch (Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         }

    // setup listener for closing connection
    addWindowListener(new WindowAdapter(){public void windowClosing(WindowEvent e) {
       // Any exception is swallowed, including the NullPointerException raised when con was never
       // opened.
       try { con.close(); } catch ( Exception e1 ) { };
    }}

    );

	// These patterns have no grouping separator, so a field shows plain digits such as "99999999"
	// that Long.parseLong in the Ok handler accepts.
	DecimalFormat f_bropri     = new DecimalFormat("#####0");
	DecimalFormat f_sifpart    = new DecimalFormat("#######0");
	DecimalFormat f_sifprom    = new DecimalFormat("###0");
   	SimpleDateFormat  f_datum = new SimpleDateFormat (dateFormat);
	// Thirty '*' positions, each accepting any character; the handlers trim the padded text before
	// use.
	MaskFormatter f_naziv = new MaskFormatter("******************************");


    w_sifpartod = new JFormattedTextField(f_sifpart);
    w_sifpartdo = new JFormattedTextField(f_sifpart);
    w_sifpromod = new JFormattedTextField(f_sifprom);
    w_sifpromdo = new JFormattedTextField(f_sifprom);
    w_datumod   = new JFormattedTextField(f_datum);
    // The end-date field gets its own SimpleDateFormat instance instead of sharing f_datum with
    // the start-date field.
    w_datumdo   = new JFormattedTextField( new SimpleDateFormat  (dateFormat));
    w_bropriod  = new JFormattedTextField(f_bropri);
    w_broprido  = new JFormattedTextField(f_bropri);
    w_uvjet     = new JFormattedTextField(f_naziv);
    w_fakod     = new JFormattedTextField(f_bropri);
    w_fakdo     = new JFormattedTextField(f_bropri);
    w_korisnik  = new JFormattedTextField(f_naziv);
    w_sifart  = new JFormattedTextField(f_sifpart);



   java.util.Calendar calendar;
   calendar = java.util.Calendar.getInstance();
   // This five-days-back value is shown only briefly, because the start date is replaced by the
   // first of January further down.
   calendar.add(java.util.Calendar.DATE, -5);
   // The defaults cover each code's full range (for example 0 to 99999999 for partners), so an
   // untouched form filters nothing out by code; an article code of 0 means all articles.
   w_sifpartod.setValue(new Integer(0));
   w_sifpartdo.setValue(new Integer(99999999));
   w_sifpromod.setValue(new Integer(0));
   w_sifpromdo.setValue(new Integer(9999));
   w_datumod.setValue(calendar.getTime());
   w_datumdo.setValue(new java.util.Date());
   w_bropriod.setValue(new Integer(0));
   w_broprido.setValue(new Integer(999999));
   // A single space trims to an empty string in the Ok handler, so by default no text or operator
   // clause is added.
   w_uvjet.setValue(new String(" "));
   w_fakod.setValue(new Integer(0));
   w_fakdo.setValue(new Integer(999999));
   w_korisnik.setValue(new String(" "));
   w_sifart.setValue(new Integer(0));

    // start date is the first of January of the selected year
   GregorianCalendar dod = new GregorianCalendar();
   // Starts from the end date (now), sets day 1 and month 0 (January), then sets the year from
   // p_godina; the current time of day is kept.
   dod.setTime((Date) w_datumdo.getValue());
   dod.set(dod.DATE,1);
   dod.set(dod.MONTH,0);
   dod.set(dod.YEAR,Integer.parseInt(p_godina));
   Date odset = new Date();
   odset.setTime(dod.getTimeInMillis());
   w_datumod.setValue(odset);
     // The width argument 15 and the company are passed to each combo together with the field it
     // is tied to.
     Csifpartod   =  new Tpartner_Combo(w_sifpartod,15,p_poduzece);
     Csifpartdo   =  new Tpartner_Combo(w_sifpartdo,15,p_poduzece);
     Csifpromod   =  new TvrpromVp_Combo(w_sifpromod,15,p_poduzece);
     Csifpromdo   =  new TvrpromVp_Combo(w_sifpromdo,15,p_poduzece);


   //Create the labels.
   JLabel w_sifpartodLabel    = new JLabel(Fun.Convert("Od partnera "));
   JLabel w_sifpartdoLabel    = new JLabel(Fun.Convert("do "));
   JLabel w_sifpromodLabel    = new JLabel(Fun.Convert("Od vr.prom  "));
   JLabel w_sifpromdoLabel    = new JLabel(Fun.Convert("do "));
   JLabel w_datumodLabel      = new JLabel(Fun.Convert("Od datuma "));
   JLabel w_datumdoLabel      = new JLabel(Fun.Convert("do "));
   JLabel w_bropriodLabel     = new JLabel(Fun.Convert("Od izdatnice "));
   JLabel w_bropridoLabel     = new JLabel(Fun.Convert("do "));
   JLabel w_uvjetLabel        = new JLabel(Fun.Convert("Tekst : "));
   JLabel w_fakodLabel        = new JLabel(Fun.Convert("Od fakture "));
   JLabel w_fakdoLabel        = new JLabel(Fun.Convert("do "));
   JLabel w_korisnikLabel     = new JLabel(Fun.Convert("Oper : "));
   JLabel w_sifartLabel       = new JLabel(Fun.Convert("Za artikal"));


   //Associate the labels with the text fields.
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


  //Add tool tips.
   w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
   w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
   w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
   w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
   w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
   w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
   w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci"));
   w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci"));
   w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,"+"ra\u010dun ili dostavnica"));
   w_fakod.setToolTipText(Fun.Convert("Faktura od koje se listaju podaci"));
   w_fakdo.setToolTipText(Fun.Convert("Faktura do kojeg se listaju podaci"));
   w_korisnik.setToolTipText(Fun.Convert("Ime operatera koji je uneso izdatnicu"));
   w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koju se prikazuju podaci (0-sve)"));

    // Column counts only size each field's preferred width in characters; they do not limit input
    // length.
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

    // Starts unchecked, so by default par[9] is "0".
    b_ostaje = new JCheckBox();
    JLabel l_ostaje  = new JLabel(Fun.Convert("Ostaje za naplatu"));
    b_ostaje.setToolTipText(Fun.Convert("Samo dokumenti sa iznosom ?"));
    b_ostaje.setSelected(false);



   // create message field

    poruka = new JLabel
                 ("                                      "); //get some space
    // The run of spaces in the initial text reserves width, so the panel does not resize when a
    // message is later set.
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    // pack stuff
    JPanel textControlsPane = new JPanel();
    // One GridBagConstraints object is reused for every cell; setConstraints stores a copy, so
    // changing c afterwards does not move components already added.
    GridBagLayout gridbag   = new GridBagLayout();
    GridBagConstraints c    = new GridBagConstraints();


    // Left inset, west anchor, no fill and zero weights keep every cell at its preferred size,
    // aligned to the left.
    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill   = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
   
    // -----------------------------------

	c.insets.top = 5;

    // Row 1 holds the date range in columns 0, 1, 3 and 4; column 2 is left free here because rows
    // 2 and 3 put their combos there.
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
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

 // -----------------------------------


    c.gridx = 0;
    // Row 2 is the partner range: label, field and combo for the start in columns 0 to 2, the same
    // for the end in columns 3 to 5.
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
 
// ---------

    c.gridx = 0;
    // Row 3 is the transaction-type range, with the same column layout as the partner row.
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
// ----

    c.gridx = 0;
    // Row 4 is the issue-document number range, without combos.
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

 // ----

    c.gridx = 0;
    // Row 5 is the invoice number range.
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

 // ---------

    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_uvjetLabel, c);
    textControlsPane.add(w_uvjetLabel);

    c.gridx = 1;
    c.gridy = 6;
    // A width of 2 lets the text field span columns 1 and 2.
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(w_uvjet, c);
    textControlsPane.add(w_uvjet);
 // --------

    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_korisnikLabel, c);
    textControlsPane.add(w_korisnikLabel);

    c.gridx = 1;
    c.gridy = 7;
    // The operator field likewise spans columns 1 and 2.
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(w_korisnik, c);
    textControlsPane.add(w_korisnik);

 // --------

    c.gridx = 0;
    // Row 8 holds the single article code; 0 in this field means no article filter.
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
 
  // --------
    c.gridx = 0;
    // Row 9 holds the checkbox and its label.
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_ostaje, c);
    textControlsPane.add(l_ostaje);

    c.gridx = 1;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_ostaje, c);
    textControlsPane.add(b_ostaje);

  // --------------------------------

    c.gridwidth = GridBagConstraints.REMAINDER;

    // Width REMAINDER, set just above, makes the message label span the rest of its row, centred.
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 8;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);


    // set border for the panel

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                            BorderFactory.createTitledBorder(""),
                            BorderFactory.createEmptyBorder(5,5,5,5)));

    // Put everything together.
    JPanel leftPane = new JPanel();

    // Vertical box wrapping the controls panel so it can be stacked above the buttons.
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);

    // --------------------

    JPanel p  = new JPanel();  // button panel

    JButton wok         =   new JButton("Ok");
    JButton wcancel     =   new JButton(Fun.Convert("Clear"));
    JButton whelp       =   new JButton(Fun.Convert("Pomo}"));

    // Sets keyboard mnemonics (Alt+O, Alt+H); only wok and whelp are added to the button panel
    // below.
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    // Builds the WHERE fragment so that each clause starts with " and ", ready to append after a
    // condition the caller already has. With the defaults it begins " and t1.sifpart between 0 and
    // 99999999 and t1.sifprom between 0 and 9999". The parsing before the try block is uncaught,
    // so non-numeric or empty text ends the handler before the report is called.
    wok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {


      String where = "";

       where = where +
                    " and t1.sifpart between " + Long.parseLong(w_sifpartod.getText().trim()) +
                    " and " + Long.parseLong(w_sifpartdo.getText().trim());
       where = where +
                    " and t1.sifprom between " + Long.parseLong(w_sifpromod.getText().trim()) +
                    " and " + Long.parseLong(w_sifpromdo.getText().trim());
     // Reorders dd/MM/yyyy text into yyyy-mm-dd for java.sql.Date.valueOf, whose string form is
     // then quoted into the SQL. For example, "07/03/" plus a four-digit year becomes that year
     // followed by "-03-07". Text in any other layout makes valueOf throw
     // IllegalArgumentException.
     String  ddd1 = w_datumod.getText().trim();
     String dday = ddd1.substring(0,2);
     String dmonth = ddd1.substring(3,5);
     String dyear = ddd1.substring(6);
      where = where + " and t1.datizd between '"+ java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "' " ;
      // The end date is converted the same way and completes "t1.datizd between 'start' and
      // 'end'", so both ends are inclusive.
      ddd1 = w_datumdo.getText().trim();
      dday = ddd1.substring(0,2);
      dmonth = ddd1.substring(3,5);
      dyear = ddd1.substring(6);
      where = where +" and '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "' ";

      where = where +
                    " and t1.brojizd between " + Long.parseLong(w_bropriod.getText().trim()) +
                    " and " + Long.parseLong(w_broprido.getText().trim());
      where = where +
                    " and t1.brojfak between " + Long.parseLong(w_fakod.getText().trim()) +
                    " and " + Long.parseLong(w_fakdo.getText().trim());
      // Upper-cases the text, doubles single quotes and wraps it in % so it matches anywhere in
      // upper(t1.komentar); for example ab'c becomes '%AB''C%'.
      if (w_uvjet.getText().trim().compareTo("") == 0)
        {where = where ;}
      else
        {where = where + " and (    upper(t1.komentar)   like " + "'%" +
                                     w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%')";}

      // Exact, case-sensitive match on t1.kor_ime, with single quotes doubled.
      if (w_korisnik.getText().trim().compareTo("") == 0)
          {where = where ;}
      else
        {where = where + " and t1.kor_ime  = " + "'" +
                                       w_korisnik.getText().trim().replace("'", "''") + "'";}

      // Only a non-zero article code adds a clause on t2.sifart.
      if (Integer.parseInt(w_sifart.getText().trim()) == 0)
          {where = where ;}
      else
        {where = where + " and t2.sifart  = " +
                                       Long.parseLong(w_sifart.getText().trim()) +" ";}

      // Twenty-eight slots, all starting as empty strings; this handler fills only positions 0 to
      // 9.
      String [] par = {"", "", "", "",  "", "", "", "", "","", "", "", "", "","","","","","","","","","","","","","","" };
      par[0] = p_poduzece;
      par[1] = p_nivo;
      par[2] = p_skladiste;
      par[3] = p_trgovina;
      par[4] = p_godina;
      par[5] = p_status;
      par[6] = "Vp04p09_1";
      // par[6] ends up holding the operator, par[7] the fragment, par[8] a single space and par[9]
      // the checkbox flag. Vp04p09_1.main runs directly on the calling event thread, and any
      // exception it throws is printed, leaving the message line unchanged.
      try {par[6] = p_operater;
           par[7] = where;
           par[8] = " ";
           if (b_ostaje.isSelected()) {par[9] = "1";} else {par[9] = "0";};
           Vp04p09_1.main(par);
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert(" "));
       }
        catch ( Exception ep)
        { ep.printStackTrace();
        };

			}});

  wcancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {

			}});

  // Opens helpDirectory + "/" + w_prghelp + ".pdf" through Fun.run with a one-element array;
  // failures are only printed.
  whelp.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {

                     String [] ppp =
                       {helpDirectory+"/"+w_prghelp+".pdf"};

                       try {Fun.run(ppp);}
                       catch(Exception ex){ex.printStackTrace();};


			}});

    p.add(wok);
    p.add(whelp);
    // Setting the BoxLayout after the adds still lays out the children already in the panel, from
    // left to right.
    BoxLayout  leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);


    // Put everything together.
    JPanel contentPane = new JPanel();
    // Stacks the controls panel above the button panel.
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane );

  } // end constructor

   /**
    * Required by the ActionListener interface; each button uses its own anonymous listener
    * instead.
    */
   public void actionPerformed(ActionEvent e) {
		};


   /**
    * Passes args straight to the constructor; any construction failure, such as too few arguments
    * or a ParseException from the mask, is printed with "Error in main" and no window is shown.
    */
   public static void main(String[] args) {
        try {
             Vp04p09 frm = new  Vp04p09(args);
             frm.setVisible(true);

                      }

        catch ( Exception ep)
        { ep.printStackTrace();
          System.out.println("Error in main");
        };

}
}
