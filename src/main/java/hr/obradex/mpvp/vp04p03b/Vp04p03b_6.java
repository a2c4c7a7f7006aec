/*
 * Shows a search dialog whose fields hold ranges for partner, movement code, date, document number
 * and invoice number, plus free text, operator, status list and article code. The Ok handler turns
 * these values into a chain of SQL conditions, stores it in the parent's sql_filter, calls the
 * parent's pomrefresh() and then disposes the dialog. The constructor first copies the session
 * arguments, then reads settings from IniXml and opens a JDBC connection. After that it builds the
 * formatted fields with wide default ranges and lays them out with GridBagLayout. The article
 * button passes the shared static p_artikal field to Mp25p01_art, and the static main creates and
 * shows the frame.
 */
package hr.obradex.mpvp.vp04p03b;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Frame opened by a Vp04p03b parent; it writes its result back into that parent instead of
 * returning a value.
 */
public class	 Vp04p03b_6  extends  MyJFrame  implements   ActionListener{



   /**
    * Base name of the help PDF; the help button builds helpDirectory + "/" + this value + ".pdf".
    */
   public   String      w_prghelp   =   "Vp04p03b_6" ;


    /**
     * Filled from IniXml.opcije in the constructor, with "N/A" when a key is missing; only
     * dateFormat has a usable fallback, "dd/MM/yyyy".
     */
    public   String    helpDirectory   =   "" ;
    public   String    databaseDirectory   =   "" ;
    public   String    sNameOfPdf  =   ""  ;
    public   String    acrobatpath  =   ""  ;
    public   String    pdfDirectory   =   ""  ;
    public   String    dbDriver   =   ""  ;
    public   String    dbUrl   =   ""  ;
    public   String    dbUser   =   ""  ;
    public   String    dbPassword   =   ""  ;
    /**
     * Pattern of both date fields; the Ok handler slices the date text at fixed positions, so the
     * layout must put day, month and year where dd/MM/yyyy does.
     */
    public   String    dateFormat   =   "" ;
    /**
     * Opened in the constructor and closed by the windowClosed listener, which runs when the Ok
     * handler disposes the frame.
     */
    public   Connection    con ;



    /**
     * Joined with pdfDirectory into sNameOfPdf.
     */
    public   String    naziv_cjenika    =      "Porezne_stope"  ;

    /**
     * Self reference so the anonymous listeners can hide and dispose this frame.
     */
    public   Vp04p03b_6    f1  ;
    /**
     * Receives sql_filter and the pomrefresh() call when Ok is pressed.
     */
    public   Vp04p03b    parent  ;

    /**
     * Session values overwritten from args[0] to args[6] in the constructor; p_poduzece, p_godina
     * and p_skladiste are also concatenated into the article subquery, and p_godina sets the year
     * of the start date.
     */
    public   String   p_poduzece    =      "0"   ;
    public   String   p_nivo        =      "0"   ;
    public   String   p_skladiste   =      "0"   ;
    public   String   p_trgovina    =      "0"   ;
    public   String   p_godina      =      "0"   ;
    public   String   p_status      =      "0"   ;
    public   String   p_operater      =        ""   ;



    /**
     * Red, centred message line on the last grid row, reset to a blank after Ok and after an
     * article lookup.
     */
    protected    JLabel    poruka ;
    public       String   werrmsg  =   "";

    /**
     * Each field's text is read back in the Ok handler, numeric ones through broj(), so their
     * formatters decide what text reaches the SQL.
     */
    public   JFormattedTextField    w_sifpartod  ;
    public   JFormattedTextField    w_sifpartdo ;
    public   JFormattedTextField    w_sifpromod  ;
    public   JFormattedTextField    w_sifpromdo ;
    public   JFormattedTextField    w_datumod  ;
    public   JFormattedTextField    w_datumdo  ;
    public   JFormattedTextField    w_bropriod  ;
    public   JFormattedTextField    w_broprido  ;
    public   JFormattedTextField    w_uvjet  ;
    public   JFormattedTextField    w_fakod  ;
    public   JFormattedTextField    w_fakdo  ;
    public   JFormattedTextField    w_korisnik  ;
    public   JFormattedTextField    w_fakturirati  ;

    /**
     * Combos bound to the partner and movement code fields; all four are built with p_poduzece.
     */
    public   Tpartner_Combo    Csifpartod   ;
    public   Tpartner_Combo    Csifpartdo   ;
    public   TvrpromVp_Combo    Csifpromod   ;
    public   TvrpromVp_Combo    Csifpromdo   ;

    public   JFormattedTextField    w_sifart ;
    /**
     * Static, so every instance of this frame shares it: opening a second dialog points it at the
     * newest article field, and the focus listener points it back at this frame's field when that
     * field loses focus.
     */
    public  static JComponent p_artikal;



   /**
    * Needs at least seven arguments; a shorter array throws ArrayIndexOutOfBoundsException before
    * any field exists, and main only prints it.
    */
   public Vp04p03b_6( String[] args ,Vp04p03b prnt) throws ParseException{

    super.setTitle(Fun.Convert("Tra`enje"));
    f1  = this;
    this.parent = prnt  ;

    this.setSize(750, 300);

    Fun.center(this);  // centrira prozor na sredinu ekrana


    // Arguments are copied first because later steps, the start date year and the combos, read
    // these fields.
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3] ;
    p_godina  = args[4] ;
    p_status  =args[5] ;
    p_operater  =args[6] ;

    try{
       // A failed settings load is only printed, so the opcije reads below may return their
       // defaults.
       IniXml.IniXml() ;
       }
    catch ( Exception ep ) {
        ep.printStackTrace();
        }

         helpDirectory  =  IniXml.opcije.get("helpDirectory", "N/A") ;
         databaseDirectory  =  IniXml.opcije.get("databaseDirectory", "N/A") ;
         pdfDirectory  =  IniXml.opcije.get("pdfDirectory", "N/A") ;
         acrobatpath   =  IniXml.opcije.get("acrobatpath", "N/A") ;
         dbDriver   =  IniXml.opcije.get("dbDriver", "N/A") ;
         dbUrl   =  IniXml.opcije.get("dbUrl", "N/A") ;
         dbUser   =  IniXml.opcije.get("dbUser", "N/A") ;
         dbPassword   =  IniXml.opcije.get("dbPassword", "N/A") ;
         dateFormat   =  IniXml.opcije.get("dateFormat", "dd/MM/yyyy") ;

         // No separator is inserted, so pdfDirectory must end with one; "/out/" gives
         // "/out/Porezne_stope.pdf".
         sNameOfPdf = pdfDirectory  +   naziv_cjenika +  ".pdf" ;


   // A connection failure is only printed, which leaves con null. The close when the window is closed then
   // throws a NullPointerException, which the empty catch swallows.
   try{
        String databaseDriverName  =  dbDriver ;
        // Loading and instantiating the driver class by name registers it with DriverManager
        // before the connection is requested.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
         }  // end of try
      catch ( Exception sqle ) {
        sqle.printStackTrace();
	    System.out.println( sqle.getMessage() );

 	    } //end of catch


    // dispose() in the Ok handler fires windowClosed, so the connection is released when the
    // search is applied.
    this.addWindowListener(new WindowAdapter() {

        @Override
public  void windowClosed(WindowEvent e) {
        try {
            con.close();
            }
        catch (Exception ignored)  {  }
        }


        });


   // These patterns contain no grouping separator, so a value such as 99999999 is shown without
   // separators, which BigDecimal in broj() could not parse.
   DecimalFormat       f_bropri  = new      DecimalFormat("#####0"    );
   DecimalFormat       f_sifpart    = new   DecimalFormat("#######0"    );
   DecimalFormat       f_sifprom    = new   DecimalFormat("###0"    );
   // w_datumod uses this instance while w_datumdo gets its own with the same pattern.
   SimpleDateFormat    f_datum  = new      SimpleDateFormat(dateFormat);
   // Thirty '*' positions accept any character, and the text is padded to the mask length, which
   // is why the Ok handler trims these fields before use.
   MaskFormatter       f_naziv   = new      MaskFormatter("******************************");


   w_sifpartod    = new JFormattedTextField(f_sifpart    );
   w_sifpartdo    = new JFormattedTextField(f_sifpart    );
   w_sifpromod    = new JFormattedTextField(f_sifprom    );
   w_sifpromdo    = new JFormattedTextField(f_sifprom    );
   w_datumod  = new JFormattedTextField(f_datum  );
   w_datumdo  = new JFormattedTextField( new      SimpleDateFormat(dateFormat));
   w_bropriod  = new JFormattedTextField(f_bropri  );
   w_broprido  = new JFormattedTextField(f_bropri  );
   w_uvjet   = new JFormattedTextField(f_naziv   );
   w_fakod  = new JFormattedTextField(f_bropri  );
   w_fakdo  = new JFormattedTextField(f_bropri  );
   w_korisnik   = new JFormattedTextField(f_naziv   );
   w_fakturirati   = new JFormattedTextField(f_naziv   );

   Calendar   gc    =    Calendar.getInstance();
   gc.add(Calendar.DAY_OF_MONTH, -5);

   // The defaults span the full ranges (partner 0 to 99999999, movement 0 to 9999, documents and
   // invoices 0 to 999999), so a field left untouched does not narrow the search.
   w_sifpartod.setValue( new      Integer( 0   )  );
   w_sifpartdo.setValue( new      Integer( 99999999  )  );
   w_sifpromod.setValue( new      Integer( 0   )  );
   w_sifpromdo.setValue( new      Integer( 9999 )  );
   w_datumod.setValue( gc.getTime()  );
   w_datumdo.setValue( new      Date()  );
   w_bropriod.setValue( new      Integer( 0 )  );
   w_broprido.setValue( new      Integer ( 999999 )  );
   w_uvjet.setValue( new      String(" ")  );
   w_fakod.setValue( new      Integer( 0 )  );
   w_fakdo.setValue( new      Integer( 999999 )  );
   w_korisnik.setValue( new      String(" ")  );
   // The default "0,1" is three characters long, so the Ok handler takes the list branch and adds
   // "t1.autom in (0,1 )".
   w_fakturirati.setValue( new      String("0,1")  );


   // The start date becomes January 1 of the year in p_godina, keeping today's time of day, and
   // replaces the five-days-back value set above; a non-numeric p_godina throws
   // NumberFormatException out of the constructor.
   GregorianCalendar    dod   =   new  GregorianCalendar();
   dod.setTime((Date)  this.w_datumdo.getValue())  ;
   dod.set(Calendar.DATE,  1) ;
   dod.set(Calendar.MONTH, 0) ;
   dod.set(Calendar.YEAR,  Integer.parseInt(this.p_godina)) ;
   java.util.Date     odset     =   new  java.util.Date();
   odset.setTime(dod.getTimeInMillis());
   w_datumod.setValue(odset);  //   podesim datum od



   // The combos receive the fields they are built for.
   Csifpartod     =    new Tpartner_Combo(w_sifpartod,15,p_poduzece);
   Csifpartdo     =    new Tpartner_Combo(w_sifpartdo,15,p_poduzece);
   Csifpromod     =    new TvrpromVp_Combo(w_sifpromod,15,p_poduzece);
   Csifpromdo     =    new TvrpromVp_Combo(w_sifpromdo,15,p_poduzece);





  JLabel  w_sifpartodLabel =  new JLabel(Fun.Convert  ("Od partnera "));
  JLabel  w_sifpartdoLabel =  new JLabel(Fun.Convert  ("do "));
  JLabel  w_sifpromodLabel =  new JLabel(Fun.Convert  ("Od vr.prom  "));
  JLabel  w_sifpromdoLabel =  new JLabel(Fun.Convert  ("do "));
  JLabel  w_datumodLabel =  new JLabel(Fun.Convert  ("Od izdatnice "));
  JLabel  w_datumdoLabel =  new JLabel(Fun.Convert  ("do "));
  JLabel  w_bropriodLabel =  new JLabel(Fun.Convert  ("Od izdatnice "));
  JLabel  w_bropridoLabel =  new JLabel(Fun.Convert  ("do "));
  JLabel  w_uvjetLabel =  new JLabel(Fun.Convert  ("Tekst : "));
  JLabel  w_fakodLabel =  new JLabel(Fun.Convert  ("Od fakture "));
  JLabel  w_fakdoLabel =  new JLabel(Fun.Convert  ("do "));
  JLabel  w_korisnikLabel =  new JLabel(Fun.Convert  ("Oper : "));
  JLabel  l_fakturirati =  new JLabel(Fun.Convert  ("Za fakturirati ="));


    // setLabelFor links each label to its field for accessibility and label mnemonics.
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
    w_fakturirati.setToolTipText(Fun.Convert("Da li prikazati sve za fakturirati ili samo odre\u0111eni status (1 ne fakturirati , 0 da "));


   // Column counts set only the preferred widths; they do not limit how many characters can be
   // typed.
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
   w_fakturirati.setColumns(15);


   // pretraživanje po artiklu
   // ---------------------------------------------------
    DecimalFormat      f_sifart    =    new   DecimalFormat("########0"    );

    // A value of 0 means no article filter; the Ok handler only adds the article subquery when the
    // trimmed text is not "0".
    w_sifart    = new JFormattedTextField(f_sifart    );  // sifart
    w_sifart.setValue( new      Integer( 0   )  );


    // Points the shared static field at this frame's article field before the article button can
    // hand it to Mp25p01_art.
    this.p_artikal  =  w_sifart  ;

    JLabel l_sifart  = new JLabel(Fun.Convert  ("Za artikal "));

    w_sifart.setColumns(5);


    // The spaces give the empty label a preferred size, so its grid row keeps its height before
    // any message appears.
    poruka =  new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground (Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));




    // One constraints object is reused for every cell; GridBagLayout.setConstraints stores a copy,
    // so changing c afterwards does not move components already placed.
    JPanel textControlsPane =  new JPanel();
        GridBagLayout    gridbag =  new GridBagLayout();
        GridBagConstraints   c =  new  GridBagConstraints();
        c.insets.left=5 ;
       // Restores p_artikal to this frame's field whenever the field loses focus, since another
       // instance may have repointed the static field.
       w_sifart.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
          p_artikal  =  w_sifart   ;
            }
        });



                        textControlsPane.setLayout(gridbag);


                              // Cells keep their preferred size and sit at the left edge; with
                              // zero weights the grid does not stretch when the window is resized.
                              c.anchor = GridBagConstraints.WEST;
                              c.fill = GridBagConstraints.NONE;
                              c.weightx = 0.0;
                              c.weighty = 0.0;

                              // Grid columns: 0 for the "from" label, 1 for the from field, 2 for
                              // its combo, 3 for the "to" label, 4 for the to field and 5 for its
                              // combo; rows run from 1 to 10.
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
                              // The wider text fields span columns 1 and 2.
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
                              gridbag.setConstraints(l_fakturirati, c);
                              textControlsPane.add(l_fakturirati);
                              c.gridx = 1;
                              c.gridy = 8;
                              c.gridwidth = 2;
                              c.gridheight = 1;
                              gridbag.setConstraints(w_fakturirati, c);
                              textControlsPane.add(w_fakturirati);

                              c.gridx = 0;
                              c.gridy = 9;
                              c.gridwidth = 1;
                              c.gridheight = 1;
                              gridbag.setConstraints(l_sifart, c);
                              textControlsPane.add(l_sifart);
                              c.gridx = 1;
                              c.gridy = 9;
                              c.gridwidth = 1;
                              c.gridheight = 1;
                              gridbag.setConstraints(w_sifart, c);
                              textControlsPane.add(w_sifart);


                              // REMAINDER makes the message cell take the rest of row 10, and
                              // CENTER keeps the text in the middle.
                              c.gridwidth = GridBagConstraints.REMAINDER;
                              c.anchor = GridBagConstraints.CENTER;
                              c.gridx = 0;
                              c.gridy = 10;
                              gridbag.setConstraints(poruka, c);
                              textControlsPane.add(poruka);

  textControlsPane.setBorder(BorderFactory.createCompoundBorder
                                  (BorderFactory.createTitledBorder(""
                                  ), BorderFactory.createEmptyBorder(5,5,5,5)));




  // Vertical box holding the bordered field grid above the button row.
  JPanel  leftPane = new JPanel();
  BoxLayout leftBox = new   BoxLayout(leftPane, BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox);
  leftPane.add(textControlsPane);


    // Horizontal button row; only the article, Ok and help buttons are added to it.
    JPanel  p = new JPanel();


    JButton  wok = new JButton("Ok");
    JButton  wcancel = new JButton(Fun.Convert("Clear"));
    JButton  whelp = new JButton(Fun.Convert("Pomo}"));


    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);


      // botun za artikle
    JButton  wartikli = new JButton("Artikli");
    wartikli.setMnemonic(KeyEvent.VK_A);

           // Builds a nine-element parameter array (company, level, warehouse twice, year, status,
           // operator, then "0" and "0") and hands it, with the shared p_artikal field, to both
           // the Mp25p01_art constructor and its static main; any exception is only printed.
           wartikli.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
              String []par = {"","","","","","","","",""};
              par[0] =  p_poduzece  ;
              par[1]  =  p_nivo   ;
              par[2]  =  p_skladiste  ;
              par[3]  =  p_skladiste  ;
              par[4]  =  p_godina  ;
              par[5]  =  p_status  ;
              par[6]  =  "Mp30p01_1"  ;
              try{
                par[6]  =  p_operater  ;
                par[7]  =  "0"  ;
                par[8]  =  "0"  ;



                 new    Mp25p01_art(par,p_artikal);
                 Mp25p01_art.main(par,p_artikal);

                 poruka.setForeground (Color.red);
                 poruka.setText(Fun.Convert(" "))    ;
                }
           catch ( Exception ep ) {
                ep.printStackTrace();
                }
              } });


           // Every condition starts with " and ", so the fragment only makes sense appended after
           // an existing WHERE condition in the parent's query.
           wok.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {



    String where = "" ;
    where  =  where   +   " and t1.sifpart between " +   broj(w_sifpartod)+ " and " +   broj(w_sifpartdo) ;
    where  =  where   +   " and t1.sifprom between "   +   broj(w_sifpromod)+ " and " +   broj(w_sifpromdo) ;

    // Characters 0-1 are read as day, 3-4 as month and 6 onward as year, then rebuilt as
    // year-month-day for java.sql.Date.valueOf, whose toString gives the quoted literal; text in
    // another layout makes valueOf throw IllegalArgumentException.
    String ddd1  =  w_datumod.getText().trim();
    String dday   = ddd1.substring(0,2);
    String dmonth = ddd1.substring(3,5);
    String dyear   = ddd1.substring(6);
     where = where   + " and t1.datizd between '" +    java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)  +"' " ;

    ddd1  =  w_datumdo.getText().trim();
    dday   = ddd1.substring(0,2);
    dmonth = ddd1.substring(3,5);
    dyear   = ddd1.substring(6);
    where = where   +  " and '" +    java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) +"' " ;



    where  =  where   +   " and t1.brojizd between " +   broj(w_bropriod)+ " and " +   broj(w_broprido) ;
    where  =  where   +   " and t1.brojfak between " +   broj(w_fakod)  + " and " +   broj(w_fakdo)  ;

    // A single character maps inversely: "1" adds autom = 0 and "0" adds autom = 1, and any other
    // single character adds nothing. Longer text is stripped to digits and commas and used as an
    // IN list, so "0, 1x" becomes "in (0,1 )". Text with no digits or commas adds no condition.
    if (w_fakturirati.getText().trim().length() == 1)  {
       if (w_fakturirati.getText().trim().compareTo("1") == 0)   {
          where  =  where   +   " and t1.autom  =  0  "  ;
        }
       if (w_fakturirati.getText().trim().compareTo("0") == 0)   {
          where  =  where   +   " and t1.autom  =  1  "  ;
        }
    } else if (w_fakturirati.getText().replaceAll("[^0-9,]", "").length() > 0) {
       // u listu statusa propuštaju se samo znamenke i zarezi
       where  =  where   +   " and t1.autom in ("  +  w_fakturirati.getText().replaceAll("[^0-9,]", "")  + " ) "  ;
    }


    // The match is case-insensitive because both sides are upper-cased, and single quotes are
    // doubled to stay inside the literal, so ab'c becomes '%AB''C%'.
    if (w_uvjet.getText().trim().compareTo("") == 0)   {
       where  =  where   ;
    } else  {
       where  =  where   +    " and (    upper(t1.komentar)   like '%" +   w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%')"  ;
    }
    // Operator name must match exactly after trimming, with quotes doubled as above.
    if (w_korisnik.getText().trim().compareTo("") == 0)   {
       where  =  where  ;
    } else  {
       where  =  where   +   " and t1.kor_ime"   +   "  = '"   +   w_korisnik.getText().trim().replace("'", "''")+"'" ;
    }



      // pretraživanje po artiklu
      // ---------------------------------------------------

      if (w_sifart.getText().trim().compareTo("0") != 0) {



        where =  where
               + "and t3.brojizd in ( select t9.brojizd from tnalgla_vp t9 where " +

                                  " sifart = " +  broj(w_sifart)

                                  + "   and  t9.poduzece = " +  p_poduzece
                                  + "   and   t9.godizd   = "  +  p_godina
                                  + "   and   t9.sifskla  = "  +  p_skladiste  + " ) " ;
      }



    // The filter must be stored before pomrefresh() runs, since that call is the parent's chance
    // to use it.
    parent.sql_filter  = where  ;

    poruka.setText(" ");
    parent.pomrefresh()  ;
    // Disposing the frame also fires windowClosed, which closes the connection.
    f1.setVisible(false) ;
    f1.dispose();



        }   });






    wcancel.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
              } });


     // The path is passed as a one-element array to Fun.run; a failure is only printed.
     whelp.addActionListener(new ActionListener() {
     public void actionPerformed (ActionEvent event) {


      String []ppp ={helpDirectory + "/" + w_prghelp + ".pdf"  };
      try{
       Fun.run(ppp);
          }
      catch ( Exception e ) {
       e.printStackTrace();
       }              }  });


    // Buttons run left to right in the order they are added.
    p.add(wartikli);
    p.add(wok);
    p.add(whelp);
    BoxLayout leftBox1 = new  BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);


//Create control panel and give it a box layout
            JPanel contentPane = new JPanel();
    // Stacks the field panel above the button row.
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

     contentPane.add(leftPane);

    contentPane.add(p);
     this.setContentPane(contentPane);


    }


    /**
     * No component here registers the frame itself as its listener; each button uses its own
     * anonymous listener.
     */
    public void actionPerformed(ActionEvent g) {
          }


    /**
     * Trims the field text and normalises it through BigDecimal, so "007" becomes "7" and "1E3"
     * becomes "1000"; empty or non-numeric text throws NumberFormatException.
     */
    private static String broj(JFormattedTextField polje) {
        return new java.math.BigDecimal(polje.getText().trim()).toPlainString();
    }


   /**
    * Takes the parent as a second parameter, so the JVM cannot use it as a program entry point; a
    * constructor failure is printed with "Error in main" and no window is shown.
    */
   public  static   void   main(String[] args,Vp04p03b prnt) {


   try {
        Vp04p03b_6 frm =new Vp04p03b_6(args,prnt);
        frm.setVisible(true);
        }
   catch ( Exception ep ) {
        ep.printStackTrace();
        System.out.println("Error in main");
        }

   }

}
