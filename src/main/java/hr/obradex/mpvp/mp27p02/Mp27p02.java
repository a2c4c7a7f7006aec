/*
 * Builds a Swing parameter window and passes the entered ranges and sort choices to a report
 * program. The static main creates one instance only so it can call main_1. main_1 reads the XML
 * options, opens a JDBC connection and builds a second instance, which becomes the shown frame.
 * That frame's constructor reads the same options, sets defaults for the range fields, lays them
 * out with their lookup combos and sort checkboxes, and wires the buttons. On Ok or Detaljno, a
 * handler packs the field texts, the sort columns and the update flag into a 20-slot string array
 * and calls main of Mp27p02_1 or Mp27p02_1D with it.
 */
package hr.obradex.mpvp.mp27p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo1;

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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Frame holding the session parameters from the command line, the paths and database settings read
 * from the XML options, and the input components that the button handlers read when they build the
 * report arguments.
 */
public class Mp27p02 extends MyJFrame implements ActionListener {

   public String        w_prghelp         = "Mp27p02"; 
   public String        helpDirectory     = "";
   public String        databaseDirectory = "";
   public String        sNameOfPdf        = "";
   public String        acrobatpath       = "";
   public String        pdfDirectory      = "";
   public String        dbDriver          = "";
   public String        dbUrl             = "";
   public String        dbUser            = "";
   public String        dbPassword        = "";
   public Connection    con;
   /**
    * Also the base file name of sNameOfPdf, so changing this text changes that path too.
    */
   public String        naziv_cjenika     = "Rekapitulacija primki";
   /**
    * Static, so the value main_1 loads from the options is the one the next constructor call uses
    * for both date formatters; an instance built before main_1 runs gets this default.
    */
   public static String dateFormat        = "dd/MM/yyyy";

   public JFrame        frame;

   /**
    * Session parameters copied from the first seven program arguments and passed on unchanged as
    * par[0] to par[6], with p_operater going into par[6].
    */
   public String        p_poduzece        = "0";
   public String        p_nivo            = "0";
   public String        p_skladiste       = "0";
   public String        p_trgovina        = "0";
   public String        p_godina          = "0";
   public String        p_status          = "0";
   public String        p_operater        = "";
   /**
    * Rebuilt from the sort checkboxes on every Ok or Detaljno click and sent as par[15].
    */
   public String        w_filter          = "";

   /**
    * Status line under the form; the Ok handler writes the turnover-type error here and clears it
    * after a report run.
    */
   protected JLabel     poruka;
   public String        werrmsg           = ""; 
                                                
   /**
    * Range fields; their displayed text, not a parsed value, is what goes into par[7] to par[14].
    */
   public JFormattedTextField w_sifpartod;
   public JFormattedTextField w_sifpartdo;
   public JFormattedTextField w_sifpromod;
   public JFormattedTextField w_sifpromdo;
   public JFormattedTextField w_datumod;
   public JFormattedTextField w_datumdo;
   public JFormattedTextField w_bropriod;
   public JFormattedTextField w_broprido;
   
   /**
    * Lookup combos placed next to the partner and turnover-type fields; each is built with its
    * text field, 15 and p_args[0].
    */
   public Tpartner_Combo Csifpartod;
   public Tpartner_Combo Csifpartdo;
   public Tvrprom_Combo1 Csifpromod;
   public Tvrprom_Combo1 Csifpromdo;

   /**
    * Sort choices; each selected box adds one column to w_filter, while b_update instead sets
    * par[16] to 1.
    */
   public JCheckBox     b_brdost          ;
   public JCheckBox     b_datdost         ;
   public JCheckBox     b_bropri          ;
   public JCheckBox     b_datpri          ;
   public JCheckBox     b_sifpart         ;
   public JCheckBox     b_sifprom         ;
   public JCheckBox     b_update          ;
   
   /**
    * Switch read from the database at start-up; 1 makes Ok run Mp27p02_1D, and any other value
    * makes it run Mp27p02_1.
    */
   public int           w_primka_vetura   = 0 ;
   /****************************************/
   /* inicijalizacija matičnog prozora     */
   /****************************************/
   public Mp27p02 (String[] p_args)  {
    
        super.setTitle("Rekapitulacija primki po vrstama prometa sa maržom");
              // Needs at least seven arguments; with fewer, an ArrayIndexOutOfBoundsException is
              // thrown and no frame is built.
              p_poduzece  = p_args[0] ;       
              p_nivo      = p_args[1] ;       
              p_skladiste = p_args[2] ;       
              p_trgovina  = p_args[3] ;       
              p_godina    = p_args[4] ;       
              p_status    = p_args[5] ;       
              p_operater  = p_args[6] ;       
              
   /* Pocetak inicijalizacije XML file-a              */    
   /*-------------------------------------------------*/ 
      try {
            // A failure here is only printed, and construction goes on with whatever the gets
            // below return.
            IniXml.IniXml();
          } catch (Exception ep) {
            ep.printStackTrace();
          }

     // A missing key yields N/A; a missing helpDirectory, for example, makes the help button ask
     // for N/A/Mp27p02.pdf.
     helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
     databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
     pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
     acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
     dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
     dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
     dbUser            = IniXml.opcije.get("dbUser", "N/A");
     dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

     // No separator is inserted, so pdfDirectory must end with one for this to name a file inside
     // that directory.
     sNameOfPdf      = pdfDirectory + naziv_cjenika + ".pdf";
   /* Kraj inicijalizacije XML file-a              */  
   /*----------------------------------------------*/ 
   
     DecimalFormat f_bropri         = new DecimalFormat("#####0"); 
     // The patterns show whole numbers without grouping; the number of # signs sets no limit on
     // digits.
     DecimalFormat f_sifpart        = new DecimalFormat("#######0"); 
     DecimalFormat f_sifprom        = new DecimalFormat("###0"); 
     
     
     try {
         // Any exception, from the lookup or from parseInt on a missing or non-numeric value, is
         // swallowed and leaves the switch at 0, the Mp27p02_1 path.
         w_primka_vetura = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Kljuc_001","PRIMKA_VETURA").trim()) ;
     } catch (Exception ep) {
         w_primka_vetura = 0 ;
     }

     w_sifpartod        = new JFormattedTextField(f_sifpart);
     w_sifpartdo        = new JFormattedTextField(f_sifpart);
     w_sifpromod        = new JFormattedTextField(f_sifprom);
     w_sifpromdo        = new JFormattedTextField(f_sifprom);
     w_datumod          = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_datumdo          = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_bropriod         = new JFormattedTextField(f_bropri);
     w_broprido         = new JFormattedTextField(f_bropri);
     b_brdost           = new JCheckBox();
     b_datdost          = new JCheckBox();
     b_bropri           = new JCheckBox();
     b_datpri           = new JCheckBox();
     b_sifpart          = new JCheckBox();
     b_sifprom          = new JCheckBox();
     b_update           = new JCheckBox();
     
     // The default ranges are open wide: partners 0 to 99999999, turnover types 0 to 9999,
     // receipts 0 to 999999.
     w_sifpartod.setValue(new Integer(0));
     w_sifpartdo.setValue(new Integer(99999999));
     w_sifpromod.setValue(new Integer(0));
     w_sifpromdo.setValue(new Integer(9999));
     w_datumod.setValue(new Date());
     w_datumdo.setValue(new Date());
     w_bropriod.setValue(new Integer(0));
     w_broprido.setValue(new Integer(999999));
   
     // Both dates start as the current moment; the steps below move the start date to the first of
     // January of the session year.
     w_datumdo.setValue(new Date());
     GregorianCalendar dod = new GregorianCalendar();
     // The start date is derived from the to-date just set, so both keep the same time of day and
     // differ only in day, month and year.
     dod.setTime((Date)w_datumdo.getValue());
     dod.set(Calendar.DAY_OF_MONTH,1);
     dod.set(Calendar.MONTH,Calendar.JANUARY);
     // p_godina must be numeric, or parseInt throws and construction fails.
     dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
     // Copies the computed millis into a Date so the field gets a Date value matching its
     // SimpleDateFormat.
     Date    odset = new Date();
     odset.setTime(dod.getTimeInMillis());
     w_datumod.setValue(odset);

     Csifpartod     = new Tpartner_Combo(w_sifpartod, 15, p_args[0]);
     Csifpartdo     = new Tpartner_Combo(w_sifpartdo, 15, p_args[0]);
     Csifpromod     = new Tvrprom_Combo1(w_sifpromod, 15, p_args[0]);
     Csifpromdo     = new Tvrprom_Combo1(w_sifpromdo, 15, p_args[0]);

     // labele
     JLabel w_sifpartodLabel            = new JLabel(Fun.Convert("Od partnera "));
     JLabel w_sifpartdoLabel            = new JLabel(Fun.Convert("do "));
     JLabel w_sifpromodLabel            = new JLabel(Fun.Convert("Od vr.prom  "));
     JLabel w_sifpromdoLabel            = new JLabel(Fun.Convert("do "));
     JLabel w_datumodLabel              = new JLabel(Fun.Convert("Od datuma "));
     JLabel w_datumdoLabel              = new JLabel(Fun.Convert("do "));
     JLabel w_bropriodLabel             = new JLabel(Fun.Convert("Od primke "));
     JLabel w_bropridoLabel             = new JLabel(Fun.Convert("do "));
     
     JLabel bl_brdost         = new JLabel(Fun.Convert("Sort po broju dostavnice  "));
     JLabel bl_datdost        = new JLabel(Fun.Convert("Sort po datumu dostavnice "));
     JLabel bl_bropri         = new JLabel(Fun.Convert("Sort po broju primke      "));
     JLabel bl_datpri         = new JLabel(Fun.Convert("Sort po datumu primke     "));
     JLabel bl_sifpart        = new JLabel(Fun.Convert("Sort po partneru          "));
     JLabel bl_sifprom        = new JLabel(Fun.Convert("Sort po vrsti prometa     "));
     // The label and its box are painted red; selecting the box turns par[16] from 0 into 1.
     JLabel bl_update         = new JLabel(Fun.Convert("Napraviti ispravak VP-MP ?"));
            bl_update.setForeground(java.awt.Color.red);
            b_update.setForeground(java.awt.Color.red);


     // Links each label to the component it names, for accessibility.
     w_sifpartodLabel.setLabelFor(w_sifpartod);
     w_sifpartdoLabel.setLabelFor(w_sifpartdo);
     w_sifpromodLabel.setLabelFor(w_sifpromod);
     w_sifpromdoLabel.setLabelFor(w_sifpromdo);
     w_datumodLabel.setLabelFor(w_datumod);
     w_datumdoLabel.setLabelFor(w_datumdo);
     w_bropriodLabel.setLabelFor(w_bropriod);
     w_bropridoLabel.setLabelFor(w_broprido);
     
     bl_brdost.setLabelFor(b_brdost);
     bl_datdost.setLabelFor(b_datdost);
     bl_bropri.setLabelFor(b_bropri);
     bl_datpri.setLabelFor(b_datpri);
     bl_sifpart.setLabelFor(b_sifpart);
     bl_sifprom.setLabelFor(b_sifprom);
     bl_update.setLabelFor(b_update);

     w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
     w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
     w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
     w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
     w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
     w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
     w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));
     w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));

     b_brdost.setToolTipText(Fun.Convert("Da li da sortira po broju dostavnice"));
     b_datdost.setToolTipText(Fun.Convert("Da li da sortira po datumu dostavnice"));
     b_bropri.setToolTipText(Fun.Convert("Da li da sortira po broju primke"));
     b_datpri.setToolTipText(Fun.Convert("Da li da sortira po datumu primke"));
     b_sifpart.setToolTipText(Fun.Convert("Da li da sortira po {ifri partnera"));
     b_sifprom.setToolTipText(Fun.Convert("Da li da sortira po {ifri prometa"));
     b_update.setToolTipText(Fun.Convert("Da li da ispravi eventualne razlike VP MP"));

    // Column counts only set preferred widths; they do not limit how many characters can be typed.
    w_sifpartod.setColumns(5);
    w_sifpartdo.setColumns(5);
    w_sifpromod.setColumns(3);
    w_sifpromdo.setColumns(3);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_bropriod.setColumns(5);
    w_broprido.setColumns(5);

    // Only sort by receipt number starts selected, so with no changes w_filter becomes ,t1.bropri.
    b_brdost.setSelected(false);
    b_datdost.setSelected(false);
    b_bropri.setSelected(true);
    b_datpri.setSelected(false);
    b_sifpart.setSelected(false);
    b_sifprom.setSelected(false);
    b_update.setSelected(false);
//--------------------------------------------------------------------------------------------

    poruka =   new JLabel("                                      ");
    // The run of spaces in the initial text gives the label a preferred size, so the message row
    // takes space before any message is set.
    poruka.setHorizontalAlignment(JTextField.CENTER);
    poruka.setForeground(java.awt.Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 

 /***********************************************************/
 // ubacivanje komponenti u window
 /***********************************************************/
    JPanel textControlsPane = new JPanel();
    
    // One GridBagConstraints object is reused for every cell, so any field not reset, such as
    // anchor, fill, insets and weights, carries over to later components.
    GridBagLayout gridbag    = new GridBagLayout();
    GridBagConstraints c     = new GridBagConstraints();
    // This left inset applies to every cell, since c is never reset.
    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);

    // datum od - do 
    c.anchor = GridBagConstraints.WEST ;
    c.fill   = GridBagConstraints.NONE;
    // Zero weights keep the grid at its preferred size; extra window space goes around it, not
    // into the cells.
    c.weightx   = 0.0 ;
    c.weighty   = 0.0 ;
    // Rows run from 1 to 12. In the range rows, column 0 holds the label, 1 the from field, 2 its
    // combo, 3 the 'do' label, 4 the to field and 5 its combo.
    c.gridx     = 0 ;
    c.gridy     = 1 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);

    c.gridx     = 1 ;
    c.gridy     = 1 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);

    c.gridx     = 3 ;
    c.gridy     = 1 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);

    c.gridx     = 4 ;
    c.gridy     = 1 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);

    // partneri od - do 
    c.anchor = GridBagConstraints.WEST ;
    c.fill   = GridBagConstraints.NONE;
    c.gridx     = 0 ;
    c.gridy     = 2 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(w_sifpartodLabel, c);
    textControlsPane.add(w_sifpartodLabel);

    c.gridx     = 1 ;
    c.gridy     = 2 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(w_sifpartod, c);
    textControlsPane.add(w_sifpartod);

    c.gridx     = 2 ;
    c.gridy     = 2 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(Csifpartod, c);
    textControlsPane.add(Csifpartod);

    c.gridx     = 3 ;
    c.gridy     = 2 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(w_sifpartdoLabel, c);
    textControlsPane.add(w_sifpartdoLabel);

    c.gridx     = 4 ;
    c.gridy     = 2 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(w_sifpartdo, c);
    textControlsPane.add(w_sifpartdo);

    c.gridx     = 5 ;
    c.gridy     = 2 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(Csifpartdo, c);
    textControlsPane.add(Csifpartdo);

    // vrste prometa od - do 
    c.anchor = GridBagConstraints.WEST ;
    c.fill   = GridBagConstraints.NONE;
    c.gridx     = 0 ;
    c.gridy     = 3 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(w_sifpromodLabel, c);
    textControlsPane.add(w_sifpromodLabel);

    c.gridx     = 1 ;
    c.gridy     = 3 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(w_sifpromod, c);
    textControlsPane.add(w_sifpromod);

    c.gridx     = 2 ;
    c.gridy     = 3 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(Csifpromod, c);
    textControlsPane.add(Csifpromod);

    c.gridx     = 3 ;
    c.gridy     = 3 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(w_sifpromdoLabel, c);
    textControlsPane.add(w_sifpromdoLabel);

    c.gridx     = 4 ;
    c.gridy     = 3 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(w_sifpromdo, c);
    textControlsPane.add(w_sifpromdo);

    c.gridx     = 5 ;
    c.gridy     = 3 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(Csifpromdo, c);
    textControlsPane.add(Csifpromdo);

    // brojevi primaka od - do 
    c.anchor = GridBagConstraints.WEST ;
    c.fill   = GridBagConstraints.NONE;
    // Receipt numbers have no lookup combos, so columns 2 and 5 of row 4 stay empty.
    c.gridx     = 0 ;
    c.gridy     = 4 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(w_bropriodLabel, c);
    textControlsPane.add(w_bropriodLabel);

    c.gridx     = 1 ;
    c.gridy     = 4 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(w_bropriod, c);
    textControlsPane.add(w_bropriod);

    c.gridx     = 3 ;
    c.gridy     = 4 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(w_bropridoLabel, c);
    textControlsPane.add(w_bropridoLabel);

    c.gridx     = 4 ;
    c.gridy     = 4 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(w_broprido, c);
    textControlsPane.add(w_broprido);


    //Label i datumi za sort

    c.gridx     = 2 ;
    // Sort rows 5 to 11 put a label spanning columns 2 and 3 and its checkbox in column 4, so the
    // boxes line up under the to fields.
    c.gridy     = 5 ;
    c.gridwidth = 2 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(bl_brdost, c);
    textControlsPane.add(bl_brdost);

    c.gridx     = 4 ;
    c.gridy     = 5 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(b_brdost, c);
    textControlsPane.add(b_brdost);

    c.gridx     = 2 ;
    c.gridy     = 6 ;
    c.gridwidth = 2 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(bl_datdost, c);
    textControlsPane.add(bl_datdost);

    c.gridx     = 4 ;
    c.gridy     = 6 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(b_datdost, c);
    textControlsPane.add(b_datdost);


    c.gridx     = 2 ;
    c.gridy     = 7 ;
    c.gridwidth = 2 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(bl_bropri, c);
    textControlsPane.add(bl_bropri);

    c.gridx     = 4 ;
    c.gridy     = 7 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(b_bropri, c);
    textControlsPane.add(b_bropri);

    c.gridx     = 2 ;
    c.gridy     = 8 ;
    c.gridwidth = 2 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(bl_datpri, c);
    textControlsPane.add(bl_datpri);

    c.gridx     = 4 ;
    c.gridy     = 8 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(b_datpri, c);
    textControlsPane.add(b_datpri);


    c.gridx     = 2 ;
    c.gridy     = 9 ;
    c.gridwidth = 2 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(bl_sifpart, c);
    textControlsPane.add(bl_sifpart);

    c.gridx     = 4 ;
    c.gridy     = 9 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(b_sifpart, c);
    textControlsPane.add(b_sifpart);

    c.gridx     = 2 ;
    c.gridy     = 10 ;
    c.gridwidth = 2 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(bl_sifprom, c);
    textControlsPane.add(bl_sifprom);

    c.gridx     = 4 ;
    c.gridy     = 10 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(b_sifprom, c);
    textControlsPane.add(b_sifprom);

    c.gridx     = 2 ;
    c.gridy     = 11 ;
    c.gridwidth = 2 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(bl_update, c);
    textControlsPane.add(bl_update);

    c.gridx     = 4 ;
    c.gridy     = 11 ;
    c.gridwidth = 1 ;
    c.gridheight= 1 ;
    gridbag.setConstraints(b_update, c);
    textControlsPane.add(b_update);
    
    // poruke 
    c.gridwidth = GridBagConstraints.REMAINDER; 
    // REMAINDER lets the message span the rest of row 12, and CENTER replaces the WEST anchor used
    // so far; this is the last cell, so nothing inherits these values.
    c.anchor    = GridBagConstraints.CENTER ;
    c.gridx     = 0 ;
    c.gridy     = 12 ;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                               BorderFactory.createTitledBorder(""),
                               BorderFactory.createEmptyBorder(5,5,5,5)));
    //Put the field panes in the top area
    JPanel leftPane  = new JPanel();
    // Vertical box that wraps only the form panel.
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    
    //Ok Detaljno Help
    JPanel p = new JPanel();
    JButton wok         = new JButton("Ok");
    JButton wcancel     = new JButton(Fun.Convert("Clear"));
    JButton whelp       = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O); 
    wcancel.setMnemonic(KeyEvent.VK_O); 
    whelp.setMnemonic(KeyEvent.VK_H); 
    // Detaljno has its own handler below, which skips the turnover-type check.
    JButton wok_detaljno         = new JButton("Detaljno");
    wok_detaljno.setMnemonic(KeyEvent.VK_D); 


    /****************************************************************************/
    /*  akcija: 'stisnut je ok na osnovnom prozoru'                             */
    /****************************************************************************/
    wok.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
    
    // filter 
    w_filter = "";
    
    // The boxes are tested in this fixed order, so column order in w_filter follows this order,
    // not the order of clicking. For example, receipt number plus partner gives
    // ,t1.bropri,t2.sifpart, and no box selected gives an empty string.
    if (b_brdost.isSelected())
       w_filter = w_filter + ",t2.brdost";
    if (b_datdost.isSelected())
       w_filter = w_filter + ",t2.datdost";
    if (b_bropri.isSelected())
       w_filter = w_filter + ",t1.bropri";
    if (b_datpri.isSelected())
       w_filter = w_filter + ",t1.datpri";
    if (b_sifpart.isSelected())
       w_filter = w_filter + ",t2.sifpart";
    if (b_sifprom.isSelected())
       w_filter = w_filter + ",t2.sifprom";

    // Twenty slots, all starting as empty strings; indices 0 to 16 are filled below and 17 to 19
    // stay empty.
    String []par = {"","","","","","","","","","","","","","","","","","","","" };
            
    par[0] = p_poduzece;  // poduzece
    par[1] = p_nivo;      // nivo  
    par[2] = p_skladiste; // oj    
    par[3] = p_trgovina;  // trgovina 
    par[4] = p_godina;    // godina 
    par[5] = p_status;    // status
    // Overwritten with p_operater at the start of the try, before par is used anywhere.
    par[6] = "Mp27p02_1";
    
    // Any exception from reading the fields or from the report run is printed, and the click ends
    // with poruka unchanged.
    try {
    par[6] = p_operater;  // operater 
    
    par[7] = w_sifpartod.getText();  // partner od
    par[8] = w_sifpartdo.getText();  // partner do
    par[9] = w_sifpromod.getText();  // vrsta prometa od 
    par[10] = w_sifpromdo.getText();  // vrsta prometa do
    // Dates travel as their displayed text in the dateFormat pattern, not as Date values.
    par[11] = w_datumod.getText();   // datum primke od 
    par[12] = w_datumdo.getText();   // datum primke do 
    par[13] = w_bropriod.getText();  // mpbroj = broj primke od
    par[14] = w_broprido.getText();  // mpbroj = broj primke do
    par[15] = w_filter;                 //  filter
    // Text flag, 0 or 1, taken from the update checkbox.
    par[16] = "0";                 //  Init update VP MP
    if (b_update.isSelected())
       par[16] = "1";                 //  Init update VP MP
    
    /* provjera sadrzaja polja vrsta prometa od - do  */
    
    if (b_update.isSelected()) {
       // Da li imaju istu vrstu prometa. A , mora biti iz VP MP izdatnice
       if (w_sifpromod.getText().compareTo(w_sifpromdo.getText()) == 0) {
           // Reached only when the from and to turnover-type texts are identical. With the
           // defaults 0 and 9999 the error is shown instead, so the user must enter the same type
           // in both fields.
           if (w_primka_vetura == 1) {
               // Chosen by the w_primka_vetura switch read at start-up; both report classes get
               // the same par.
               Mp27p02_1D myprg = new Mp27p02_1D();
                        myprg.main(par);
           } else {
               Mp27p02_1 myprg = new Mp27p02_1();
                        myprg.main(par);
           }
           // Clears any earlier error once the report call has returned.
           poruka.setForeground(java.awt.Color.red);
           poruka.setText(Fun.Convert(""));
       } else {
         // Shown when the two turnover-type texts differ; no report runs.
         poruka.setForeground(java.awt.Color.red);
         poruka.setText(Fun.Convert("Vrste prometa moraju biti iste i može samo izdatnica iz VP_MP !!!"));
       }
    } else {
       // Same test and dispatch as the update branch above; the checkbox's only effect is the 0 or
       // 1 already stored in par[16].
       if (w_sifpromod.getText().compareTo(w_sifpromdo.getText()) == 0) {
           if (w_primka_vetura == 1) {
               Mp27p02_1D myprg = new Mp27p02_1D();
                        myprg.main(par);
           } else {
               Mp27p02_1 myprg = new Mp27p02_1();
                        myprg.main(par);
           }
           poruka.setForeground(java.awt.Color.red);
           poruka.setText(Fun.Convert(""));
       } else {
         poruka.setForeground(java.awt.Color.red);
         poruka.setText(Fun.Convert("Vrste prometa moraju biti iste i može samo izdatnica iz VP_MP !!!"));
       }
    } 
    } catch(Exception ep) {
         // Only printed; the status line keeps its previous text.
         ep.printStackTrace();
    }



            }
        });

    /****************************************************************************/
    /*  akcija: 'stisnut je Detaljno na osnovnom prozoru'                       */
    /****************************************************************************/
    wok_detaljno.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
    
    // filter 
    w_filter = "";
    
    // Builds w_filter exactly as the Ok handler does, in the same column order.
    if (b_brdost.isSelected())
       w_filter = w_filter + ",t2.brdost";
    if (b_datdost.isSelected())
       w_filter = w_filter + ",t2.datdost";
    if (b_bropri.isSelected())
       w_filter = w_filter + ",t1.bropri";
    if (b_datpri.isSelected())
       w_filter = w_filter + ",t1.datpri";
    if (b_sifpart.isSelected())
       w_filter = w_filter + ",t2.sifpart";
    if (b_sifprom.isSelected())
       w_filter = w_filter + ",t2.sifprom";

    // Same slot layout as the Ok handler, so both report classes read the same indices.
    String []par = {"","","","","","","","","","","","","","","","","","","","" };
            
    par[0] = p_poduzece;  // poduzece
    par[1] = p_nivo;      // nivo  
    par[2] = p_skladiste; // oj    
    par[3] = p_trgovina;  // trgovina 
    par[4] = p_godina;    // godina 
    par[5] = p_status;    // status
    par[6] = "Mp27p02_1";
    
    try {
    par[6] = p_operater;  // operater 
    
    par[7] = w_sifpartod.getText();  // partner od
    par[8] = w_sifpartdo.getText();  // partner do
    par[9] = w_sifpromod.getText();  // vrsta prometa od 
    par[10] = w_sifpromdo.getText();  // vrsta prometa do
    par[11] = w_datumod.getText();   // datum primke od 
    par[12] = w_datumdo.getText();   // datum primke do 
    par[13] = w_bropriod.getText();  // mpbroj = broj primke od
    par[14] = w_broprido.getText();  // mpbroj = broj primke do
    par[15] = w_filter;                 //  filter
    par[16] = "0";                 //  Init update VP MP
    if (b_update.isSelected())
       par[16] = "1";                 //  Init update VP MP
    
    
           // No turnover-type comparison and no switch here: Detaljno always runs Mp27p02_1D, even
           // when the two types differ.
           Mp27p02_1D myprg = new Mp27p02_1D();
                     myprg.main(par);
           
           poruka.setForeground(java.awt.Color.red);
           poruka.setText(Fun.Convert(""));

    } catch(Exception ep) {
         ep.printStackTrace();
    }

            }
        });


    /****************************************************************************/
    /*  akcija: 'stisnut je Clear na osnovnom prozoru'                          */
    /****************************************************************************/
    wcancel.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
   
 
            }
        });
    /***********************************************************************************/
    /* akcija whelp-pomo}: stisnut je pomo} na osnovnom prozoru --> pomoc (pdf)        */
    /***************************************************************************************/
    whelp.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event) {
      // Fun.run gets a one-element array holding the help PDF path, built as helpDirectory, a
      // slash, w_prghelp and .pdf.
      String ppp[] = new String[1];
             ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

             try {
                // A failure to open the help file is only printed.
                Fun.run(ppp); 
             } catch(Exception e){
               e.printStackTrace();
             }
          }
       });
       // Ok, Detaljno and help are placed in this row. The layout is set after adding them, which
       // BoxLayout allows because it arranges whatever the panel holds when laid out.
       p.add(wok);
       p.add(wok_detaljno);
       p.add(whelp);
       BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
       p.setLayout(leftBox1);
      

    // Add the panes to this window.
    JPanel contentPane = new JPanel();
    // Form panel on top, button row below it.
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    // Replaces the frame's content pane; size, position and visibility are set later by main_1.
    setContentPane(contentPane);
  }
  /**************************************************************************/
  /*  Ozn:  ActionListener's actionPerformed method ()                      */
  /*        u ovoj se aplikaciji ne koristi                                 */
  /**************************************************************************/
  public void actionPerformed(ActionEvent e) {
  }
  
   
   /**********************************************/
   /** glavno **/
   /**********************************************/
   public void main_1(String[] p_args) {
        // Same seven arguments as the constructor, stored on the instance that runs main_1.
        p_poduzece  = p_args[0] ;       
        p_nivo      = p_args[1] ;       
        p_skladiste = p_args[2] ;       
        p_trgovina  = p_args[3] ;       
        p_godina    = p_args[4] ;       
        p_status    = p_args[5] ;       
        p_operater  = p_args[6] ;       
   
   /* Pocetak inicijalizacije XML file-a              */    
   /*-------------------------------------------------*/ 
      try {
            IniXml.IniXml();
          } catch (Exception ep) {
            ep.printStackTrace();
          }

     helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
     databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
     pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
     acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
     dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
     dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
     dbUser            = IniXml.opcije.get("dbUser", "N/A");
     dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
     // Only here is dateFormat read from the options; because it is static, it reaches the frame
     // built at the end of this method, whose constructor creates the date formatters.
     dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

     sNameOfPdf      = pdfDirectory + naziv_cjenika + ".pdf";
 /* Kraj inicijalizacije XML file-a                 */ 
 /*-------------------------------------------------*/ 

      try { 
             String databaseDriverName="";
                    databaseDriverName  = dbDriver;
                    // Loads the configured JDBC driver class by name and instantiates it before
                    // asking DriverManager for a connection.
                    Class.forName(databaseDriverName).newInstance();
                    // The connection is stored in this instance's con. On any failure it stays
                    // null, the error is printed, and the window is still built.
                    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword) ;
           }
           catch(Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
           }
 
         // Builds the shown frame; its constructor reads the options again and holds its own p_
         // fields and con.
         frame = new Mp27p02(p_args);
    
        /************************************************/
        /* Zatvaranje veze s bazom pri zatvaranju prozora */
        /************************************************/
        frame.addWindowListener(new WindowAdapter(){
                  // Uses con of the instance running main_1, the one that opened it. If the
                  // connection failed, the null con throws here and the exception is only printed.
                  public void windowClosing(WindowEvent e){
                      try {
                           con.close();
                          } catch(Exception sqle) {
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                          }
                  }
        });
        // Fixed size first, so Fun.center can position the frame before it is shown.
        frame.setSize(1000,350);
        Fun.center(frame);
        frame.setVisible(true);
   }     
   public static void main(String[] args) {
    // This first instance is built with the default dateFormat and is not made visible here; it
    // only runs main_1, which creates the displayed frame.
    Mp27p02 m = new Mp27p02(args);
    m.main_1(args) ;
   }
}
