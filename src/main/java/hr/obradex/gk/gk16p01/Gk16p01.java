/*
 * Builds a Swing filter form whose Ok button sends the entered ranges and seven startup arguments
 * to Gk16p01_1.main as one string array. The constructor runs in a fixed order. It loads settings
 * from IniXml, opens a JDBC connection, copies args into the p_ fields, and only then calls
 * read_chk, which queries table tchk to set w_konto8. That value picks an 8- or 6-character mask
 * for the account field. Default values, a 1 January start date, the grid layout and the button
 * handlers follow. main makes one instance only to call main_1, which reconnects and then builds
 * and shows a second instance as the window.
 */
package hr.obradex.gk.gk16p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Gk16p01 extends MyJFrame
implements ActionListener {
    
    /**
     * Base name of the help document; the help button builds helpDirectory + "/" + this + ".pdf"
     * from it.
     */
    public String w_prghelp    = "Gk16p01";
    /**
     * The constructor fills this and the settings below from IniXml, and main_1 fills them again;
     * any key missing from the settings yields the text "N/A" instead.
     */
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    /**
     * dbDriver, dbUrl, dbUser and dbPassword feed Class.forName and DriverManager.getConnection;
     * with "N/A" values the connection attempt fails and con keeps null.
     */
    public String dbDriver     = "";
    public String dbUrl        = "";
    public String dbUser       = "";
    public String dbPassword   = "";
    
    /**
     * Used by read_chk and by the close handler in main_1; null whenever the connect step failed,
     * in which case read_chk quietly leaves w_konto8 at 0.
     */
    public Connection         con;
    /**
     * Joined directly to pdfDirectory with no separator to form sNameOfPdf, so any path separator
     * has to come from the pdfDirectory setting itself.
     */
    public String naziv_cjenika = "Primke_mp_gk";
    public JFrame frame ;
    /* parametri za submit*/
    public String p_poduzece         = "0"  ;
    /**
     * These and p_poduzece keep their "0" or "" defaults only until the constructor copies args[0]
     * to args[6] into them; Ok then forwards them unchanged in par[0] to par[6].
     */
    public String p_nivo             = "0"  ;
    public String p_skladiste        = "0"  ;
    public String p_trgovina         = "0"  ;
    public String p_godina           = "0"  ;
    public String p_status           = "0"  ;
    public String p_operater         = ""   ;
    /**
     * Reset to "" on every Ok press and sent as par[15].
     */
    public String w_filter           = ""   ;
    
    /**
     * Red message line in the bottom row of the form; Ok sets it to a single space after launching
     * the next window.
     */
    protected JLabel  poruka;
    public String werrmsg        = "";
    
    /* deklarirano zbog baze */
    public JFormattedTextField w_sifpartod;
    /**
     * Each od/do pair bounds one range filter; Ok forwards their getText output, the displayed
     * formatted text, not the committed value.
     */
    public JFormattedTextField w_sifpartdo;
    public JFormattedTextField w_sifpromod;
    public JFormattedTextField w_sifpromdo;
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;
    public JFormattedTextField w_bropriod;
    public JFormattedTextField w_broprido;
    public JFormattedTextField w_siftrg;
    public JFormattedTextField w_rj;
    public JFormattedTextField w_konto;
    public JFormattedTextField w_oznaka;
    
    /* liste combo */
    public Tpartner_Combo     Csifpartod ;
    /**
     * Each combo receives the text field it serves, plus the company code, in its constructor, and
     * sits in the grid cell to the right of that field.
     */
    public Tpartner_Combo     Csifpartdo ;    
    public Tvrprom_Combo      Csifpromod ;
    public Tvrprom_Combo      Csifpromdo ;
    public Torgjed_Combo      Corgjed ;
    public Ttrgovine_Combo    Csiftrg ;
    public Tkontpl_Combo      Ckontpl ;
    public JCheckBox b_brdost;
    public JCheckBox b_datdost;
    public JCheckBox b_bropri;
    public JCheckBox b_datpri;
    public JCheckBox b_sifpart;
    public JCheckBox b_sifprom;
    
    /* za provjeru duljine sifri*/
    public int                         w_konto8 = 0;

    
    /**
     * Needs args with at least seven entries, copied into the p_ fields. Fewer entries throw
     * ArrayIndexOutOfBoundsException at the copy step, and a non-numeric args[4] or args[0] throws
     * NumberFormatException in the date or store-combo setup.
     */
    public Gk16p01(String[] args) {
        /* procitaj ini.xml za direktorije i konekciju */
        super.setTitle("Usporedba primki MP => GK");
        try {
            // Loads the settings store that the opcije lookups below read; a failure is only
            // printed, after which every lookup falls back to "N/A".
            IniXml.IniXml();
         } catch(Exception ep) {ep.printStackTrace(); }
         helpDirectory     = IniXml.opcije.get("helpDirectory"       , "N/A");
         databaseDirectory = IniXml.opcije.get("databaseDirectory"   , "N/A");
         pdfDirectory      = IniXml.opcije.get("pdfDirectory"        , "N/A");
         acrobatpath       = IniXml.opcije.get("acrobatpath"         , "N/A");
         dbDriver          = IniXml.opcije.get("dbDriver"            , "N/A");
         dbUrl             = IniXml.opcije.get("dbUrl"               , "N/A");
         dbUser            = IniXml.opcije.get("dbUser"              , "N/A");
         dbPassword        = IniXml.opcije.get("dbPassword"          , "N/A");
         
         // Example: pdfDirectory "out/" gives "out/Primke_mp_gk.pdf".
         sNameOfPdf        = pdfDirectory + naziv_cjenika + ".pdf"; 
        /* connect to database */
        try{
            String databaseDriverName = dbDriver; 
            // Loading the driver class lets it register with DriverManager before getConnection
            // looks for a driver matching dbUrl; any failure here or in connecting is printed and
            // con stays null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
         }
        catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }
        /* inicijalizacija parametara za pretragu*/
       p_poduzece = args[0];
       p_nivo     = args[1];
       p_skladiste= args[2];
       p_trgovina = args[3];
       p_godina   = args[4];
       p_status   = args[5];
       p_operater = args[6];
       // Must run after con is opened and p_poduzece is set, because its query uses both, and
       // before the account formatter is chosen, because that choice reads w_konto8.
       read_chk();
       // None of these patterns has a grouping separator, so a code such as 12345 shows as 12345,
       // not 12,345; the trailing 0 digit keeps zero visible as 0 instead of an empty field.
       DecimalFormat     f_bropri  = new DecimalFormat("#####0");
       DecimalFormat     f_sifpart = new DecimalFormat("#######0");
       DecimalFormat     f_sifprom = new DecimalFormat("###0");
       SimpleDateFormat  f_datum   = new SimpleDateFormat("dd.MM.yyyy");
       DecimalFormat     f_rj      = new DecimalFormat("###0");
       DecimalFormat     f_oznaka  = new DecimalFormat("0");
       MaskFormatter     f_konto   = null; 
       try {
        // Each '*' in a MaskFormatter accepts any single character. The account field is laid out
        // for 8 characters, and the mask is replaced by a 6-character one when w_konto8 is 0. If
        // either constructor throws, only a message is printed.
        f_konto   = new MaskFormatter("********");
        if (w_konto8==0){
           f_konto   = new MaskFormatter("******");
        }
       }
       catch (Exception sqle){
           System.out.println("greska mask formater za konto");
       }
       
        /* inicijalizacija text field*/
       w_sifpartod    = new JFormattedTextField(f_sifpart);
       w_sifpartdo    = new JFormattedTextField(f_sifpart);
      
       w_sifpromod   = new JFormattedTextField(f_sifprom);
       w_sifpromdo   = new JFormattedTextField(f_sifprom);
       
       w_datumod     = new JFormattedTextField(f_datum);
       w_datumdo     = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
       
       w_bropriod     = new JFormattedTextField(f_bropri);
       w_broprido     = new JFormattedTextField(f_bropri);
      
       w_siftrg       = new JFormattedTextField(w_siftrg);
       
       w_rj           = new JFormattedTextField(f_rj);
       
       w_konto       = new JFormattedTextField(f_konto);
       
       w_oznaka      = new JFormattedTextField(f_oznaka);
       
       // These defaults open each code range as wide as its pattern's digits: partners 0 to
       // 99999999, traffic codes 0 to 9999, receipts 0 to 999999, so an untouched form sends the
       // widest ranges.
       w_sifpartod.setValue(new Integer(0));
       w_sifpartdo.setValue(new Integer(99999999));
       
       w_sifpromod.setValue(new Integer(0));
       w_sifpromdo.setValue(new Integer(9999));
       
       w_datumod.setValue(new Date());
       w_datumdo.setValue(new Date());
       
       w_bropriod.setValue(new Integer(0));
       w_broprido.setValue(new Integer(999999));
       
       w_siftrg.setValue(new Integer(0));
       
       w_rj.setValue(new Integer(0));
       
       w_konto.setValue(new String(""));
       
       w_oznaka.setValue(new Integer(0));
       
      /* inicijaliziraj datume prema trenutnom datumu */
       w_datumdo.setValue(new Date());
       // The calendar starts from today, including the current clock time. Setting day 1, month 0
       // (January) and the year from p_godina moves w_datumod to 1 January of the working year,
       // while w_datumdo stays today. For example, p_godina "Y" shows 01.01.Y. A non-numeric
       // p_godina throws NumberFormatException here.
       GregorianCalendar  dod = new GregorianCalendar();
       dod.setTime((Date)w_datumdo.getValue());
       dod.set(dod.DAY_OF_MONTH ,1);
       dod.set(dod.MONTH        ,0);
       dod.set(dod.YEAR, Integer.parseInt(p_godina));
       Date                       odset = new Date();
       // The calendar's instant is copied into a Date because the field's formatter is a
       // SimpleDateFormat and works on Date values.
       odset.setTime(dod.getTimeInMillis());
       w_datumod.setValue(odset);
       
       /* kombo listbox */
       Csifpartod     = new Tpartner_Combo  (w_sifpartod, 15,args[0]);
       Csifpartdo     = new Tpartner_Combo  (w_sifpartdo, 15,args[0]);
        
       Csifpromod     = new Tvrprom_Combo   (w_sifpromod, 15,args[0]);
       Csifpromdo     = new Tvrprom_Combo   (w_sifpromdo, 15,args[0]);
       
       // Unlike the other combos, the store combo takes the company as an int, so p_poduzece must
       // parse as a number here.
       Csiftrg        = new Ttrgovine_Combo (w_siftrg, 25,Integer.parseInt(p_poduzece));
       
       Corgjed        = new Torgjed_Combo   (w_rj,15,p_poduzece ,50);
       
       // The account combo also receives the working year and the constant "2", and it gets no
       // width argument.
       Ckontpl        = new Tkontpl_Combo   (w_konto ,p_poduzece,p_godina,"2");
       
       
       
       /* Create the JLabel control */
        JLabel w_sifpartodLabel  =  new JLabel(Fun.Convert("Od partnera "));
        JLabel w_sifpartdoLabel  =  new JLabel(Fun.Convert("do "));
        JLabel w_sifpromodLabel  =  new JLabel(Fun.Convert("Od vr.prom  "));
        JLabel w_sifpromdoLabel  =  new JLabel(Fun.Convert("do "));
        JLabel w_datumodLabel    =  new JLabel(Fun.Convert("Od datuma "));
        JLabel w_datumdoLabel    =  new JLabel(Fun.Convert("do "));
        JLabel w_bropriodLabel   =  new JLabel(Fun.Convert("Od primke "));
        JLabel w_bropridoLabel   =  new JLabel(Fun.Convert("do "));
        JLabel w_siftrgLabel     =  new JLabel(Fun.Convert("[ifra trgovine : "));
                                  
        JLabel w_rjLabel         =  new JLabel(Fun.Convert("Rj"));
        JLabel w_kontoLabel      =  new JLabel(Fun.Convert("Konto"));
        JLabel w_oznakaLabel     =  new JLabel(Fun.Convert("Oznaka"));
        
       /*  Associate the labels with the text fields     */
        w_sifpartodLabel .setLabelFor(w_sifpartod);
        // setLabelFor links each label to its field, so label mnemonics and accessibility tools
        // point at that field.
        w_sifpartdoLabel .setLabelFor(w_sifpartdo);
        w_sifpromodLabel .setLabelFor(w_sifpromod);
        w_sifpromdoLabel .setLabelFor(w_sifpromdo);
        w_datumodLabel   .setLabelFor(w_datumod);
        w_datumdoLabel   .setLabelFor(w_datumdo);
        w_bropriodLabel  .setLabelFor(w_bropriod);
        w_bropridoLabel  .setLabelFor(w_broprido);
        w_siftrgLabel    .setLabelFor(w_siftrg);
        
        w_rjLabel        .setLabelFor(w_rj);
        w_kontoLabel     .setLabelFor(w_konto);
        w_oznakaLabel    .setLabelFor(w_oznaka);
        
        /* tooltip text */
        w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
        w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
        w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
        w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
        w_datumod  .setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
        w_datumdo  .setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
        w_bropriod .setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));
        w_broprido .setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));
        w_siftrg   .setToolTipText(Fun.Convert("[ifra trgovine"));
        w_rj       .setToolTipText(Fun.Convert("Organizacijska jedinica koja odgovara trgovinai!"));
        w_konto    .setToolTipText(Fun.Convert("Konto"));
        w_oznaka   .setToolTipText(Fun.Convert("Oznaka 1-dugovno 2-potra\u017eno"));
       
        
        // Preferred widths in character columns; because fill stays NONE, these are the widths the
        // fields keep inside the grid.
        w_sifpartod.setColumns(5);
        w_sifpartdo.setColumns(5);
        w_sifpromod.setColumns(3);
        w_sifpromdo.setColumns(3);
        w_datumod  .setColumns(6);
        w_datumdo  .setColumns(6);
        w_bropriod .setColumns(5);
        w_broprido .setColumns(5);
        w_siftrg   .setColumns(5);
        w_rj       .setColumns(3);
        w_konto    .setColumns(6);
        w_oznaka   .setColumns(1);
        
        // The run of spaces gives the empty label a preferred width, so its row keeps space before
        // any message is shown.
        poruka           = new JLabel("                                      ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER); 
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
       
     /* Create a container (textControlsPane) for the fields, with a border around it. */

        JPanel    textControlsPane = new JPanel();
        // The grid uses columns 0 to 5 for label, from-field, from-combo, the do label, to-field
        // and to-combo, with one filter per row from gridy 1 to 8. Rows without a combo leave
        // those columns empty.
        GridBagLayout      gridbag = new GridBagLayout();
        GridBagConstraints     c2 = new GridBagConstraints();

        // The insets set here, and the anchor WEST and fill NONE set below, carry over to every
        // later component because the same constraints object is reused for all of them.
        c2.insets.left              = 5;
        c2.insets.top               = 5;

        textControlsPane.setLayout(gridbag);

    /* Add labels to the grid. */
                                    c2.anchor     = GridBagConstraints.WEST;
                                    c2.fill       = GridBagConstraints.NONE;
                                    c2.weightx    = 0;
                                    c2.weighty    = 0;
                                    c2.gridx      = 0;
                                    c2.gridy      = 1;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        // GridBagLayout.setConstraints stores a copy of c2, so changing gridx and gridy afterwards
        // for the next component does not move this one.
        gridbag.setConstraints(w_datumodLabel, c2);
        textControlsPane.add(w_datumodLabel);
        
                                    c2.gridx      = 1;
                                    c2.gridy      = 1;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(w_datumod, c2);
        textControlsPane.add(w_datumod);
        
                                    // Column 2 is skipped in the date row because the dates have
                                    // no combo beside them.
                                    c2.gridx      = 3;
                                    c2.gridy      = 1;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c2);
        textControlsPane.add(w_datumdoLabel);
        
                                    c2.gridx      = 4;
                                    c2.gridy      = 1;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(w_datumdo, c2);
        textControlsPane.add(w_datumdo);
        
        
                                    c2.gridx      = 0;
                                    c2.gridy      = 2;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(w_sifpartodLabel, c2);
        textControlsPane.add(w_sifpartodLabel);
        
                                    c2.gridx      = 1;
                                    c2.gridy      = 2;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(w_sifpartod, c2);
        textControlsPane.add(w_sifpartod);
        
                                    c2.gridx      = 2;
                                    c2.gridy      = 2;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(Csifpartod, c2);
        textControlsPane.add(Csifpartod);
        
                                    c2.gridx      = 3;
                                    c2.gridy      = 2;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(w_sifpartdoLabel, c2);
        textControlsPane.add(w_sifpartdoLabel);
        
                                    c2.gridx      = 4;
                                    c2.gridy      = 2;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(w_sifpartdo, c2);
        textControlsPane.add(w_sifpartdo);
        
                                    c2.gridx      = 5;
                                    c2.gridy      = 2;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(Csifpartdo, c2);
        textControlsPane.add(Csifpartdo);
        
        
                                    c2.gridx      = 0;
                                    c2.gridy      = 3;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(w_sifpromodLabel, c2);
        textControlsPane.add(w_sifpromodLabel);
        
                                    c2.gridx      = 1;
                                    c2.gridy      = 3;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(w_sifpromod, c2);
        textControlsPane.add(w_sifpromod);
        
                                    c2.gridx      = 2;
                                    c2.gridy      = 3;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(Csifpromod, c2);
        textControlsPane.add(Csifpromod);
        

                                    c2.gridx      = 3;
                                    c2.gridy      = 3;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(w_sifpromdoLabel, c2);
        textControlsPane.add(w_sifpromdoLabel);
        
                                    c2.gridx      = 4;
                                    c2.gridy      = 3;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(w_sifpromdo, c2);
        textControlsPane.add(w_sifpromdo);
        
                                    c2.gridx      = 5;
                                    c2.gridy      = 3;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(Csifpromdo, c2);
        textControlsPane.add(Csifpromdo);
        
        
                                    c2.gridx      = 0;
                                    c2.gridy      = 4;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(w_bropriodLabel, c2);
        textControlsPane.add(w_bropriodLabel);
        
                                    c2.gridx      = 1;
                                    c2.gridy      = 4;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(w_bropriod, c2);
        textControlsPane.add(w_bropriod);
        
                                    c2.gridx      = 3;
                                    c2.gridy      = 4;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(w_bropridoLabel, c2);
        textControlsPane.add(w_bropridoLabel);
        
        
                                    c2.gridx      = 4;
                                    c2.gridy      = 4;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(w_broprido, c2);
        textControlsPane.add(w_broprido);
        
        
                                    c2.gridx      = 0;
                                    c2.gridy      = 5;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(w_siftrgLabel, c2);
        textControlsPane.add(w_siftrgLabel);
        
                                    c2.gridx      = 1;
                                    c2.gridy      = 5;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(w_siftrg, c2);
        textControlsPane.add(w_siftrg);
        
                                    c2.gridx      = 2;
                                    c2.gridy      = 5;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(Csiftrg, c2);
        textControlsPane.add(Csiftrg);
        
        
                                    c2.gridx      = 0;
                                    c2.gridy      = 6;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(w_rjLabel, c2);
        textControlsPane.add(w_rjLabel);
        
                                    c2.gridx      = 1;
                                    c2.gridy      = 6;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(w_rj, c2);
        textControlsPane.add(w_rj);
        
                                    c2.gridx      = 2;
                                    c2.gridy      = 6;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(Corgjed, c2);
        textControlsPane.add(Corgjed);        
        
                                   
                                    c2.gridx      = 0;
                                    c2.gridy      = 7;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(w_kontoLabel, c2);
        textControlsPane.add(w_kontoLabel);
        
                                    c2.gridx      = 1;
                                    c2.gridy      = 7;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(w_konto, c2);
        textControlsPane.add(w_konto);
        
                                    c2.gridx      = 2;
                                    c2.gridy      = 7;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(Ckontpl, c2);
        textControlsPane.add(Ckontpl);        
        
                                    c2.gridx      = 0;
                                    c2.gridy      = 8;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(w_oznakaLabel, c2);
        textControlsPane.add(w_oznakaLabel);
        
                                    c2.gridx      = 1;
                                    c2.gridy      = 8;
                                    c2.gridwidth  = 1;
                                    c2.gridheight = 1;
        gridbag.setConstraints(w_oznaka, c2);
        textControlsPane.add(w_oznaka);        
        
        
        
        
                                     // REMAINDER makes the message label take every column left in
                                     // row 10, and CENTER centres it there; rows 0 and 9 hold
                                     // nothing, so they collapse and row 10 sits directly under
                                     // the oznaka row.
                                     c2.gridwidth   = GridBagConstraints.REMAINDER; 
                                     c2.anchor      = GridBagConstraints.CENTER;
                                     c2.gridx       = 0;
                                     c2.gridy       = 10;
        gridbag.setConstraints(poruka , c2);
        textControlsPane.add(poruka);        
      
        // A titled border with an empty title, plus a 5-pixel inner margin around the whole form
        // grid.
        textControlsPane.setBorder(
                        BorderFactory.createCompoundBorder(
                                   BorderFactory.createTitledBorder(""),
                                   BorderFactory.createEmptyBorder(5,5,5,5)));
        JPanel leftPane = new JPanel();
       // A vertical box holding only the bordered form, so the form keeps its preferred height
       // above the buttons.
       BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
       leftPane.setLayout(leftBox);
       
       leftPane.add(textControlsPane);
       
       /* Make a place for the bottons*/
       JPanel p = new JPanel();
       JButton wok = new JButton("Ok");
       JButton wcancel = new JButton(Fun.Convert("Clear"));
       JButton whelp = new JButton(Fun.Convert("Pomo}"));
       
       /* mnemonics */    
       wok.setMnemonic('O');
       wcancel.setMnemonic('O');
       whelp.setMnemonic('H');
       /* OK starts the listing, help opens the help pdf. */      
       wok.addActionListener(new ActionListener() {
       					public void actionPerformed (ActionEvent e) {
							  // Everything the next window receives travels as strings in par,
							  // read by index, so the position of each value here is what
							  // Gk16p01_1 relies on.
							  w_filter = "";
							  // Slots beyond index 20 are never filled and stay empty strings.
							  String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","",""};
							  par[0]       = p_poduzece       ;
        					  par[1]       = p_nivo           ;
 							  par[2]       = p_skladiste      ;
							  par[3]       = p_trgovina       ;
							  par[4]       = p_godina         ;
							  par[5]       = p_status         ;
							  par[6]       = "Gk16p01_1"       ;
							  try{
                              par[6]       = p_operater         ;
							  // getText returns the field text as shown, so dates go as dd.MM.yyyy
							  // strings and numbers go without grouping; an edit not yet committed
							  // is sent exactly as typed.
							  par[7]       = w_sifpartod.getText();
							  par[8]       = w_sifpartdo.getText();
							  par[9]       = w_sifpromod.getText();
							  par[10]      = w_sifpromdo.getText();
							  par[11]      = w_datumod.getText()  ;
							  par[12]      = w_datumdo.getText()  ;
							  par[13]      = w_bropriod.getText() ;
							  par[14]      = w_broprido.getText() ;
							  par[15]      = w_filter             ;
							  par[16]      = w_siftrg.getText()   ;
							  par[17]      = w_rj.getText()       ;
							  par[18]      = w_konto.getText()    ;
							  par[19]      = w_oznaka.getText()   ;
							  // Sent as its decimal string, for example "0" when no tchk row was
							  // found.
							  par[20]      = w_konto8+""          ;
                              Gk16p01_1  myprg = new Gk16p01_1();
                              // Any exception while building or starting the next window is only
                              // printed, and the message line below is then left unchanged,
                              // because the jump skips the next two statements.
                              myprg.main(par);
							  // Clears the message line to a single space once the launch call has
							  // returned.
							  poruka.setForeground(Color.red);
							  poruka.setText(Fun.Convert (" "));
							  
                              }
								catch(Exception ep) {ep.printStackTrace(); }
						      
                                   }
				});
       wcancel.addActionListener(new ActionListener() {
       					public void actionPerformed (ActionEvent e) {
						  }
				});
       whelp.addActionListener(new ActionListener() {
       						public void actionPerformed(ActionEvent event) {
        					// Fun.run receives the help path as its only argument. For example,
        					// helpDirectory "help" gives "help/Gk16p01.pdf", and a missing setting
        					// gives "N/A/Gk16p01.pdf".
        					String[] ppp    = new String[1];
         		              ppp[0]         = helpDirectory + "/"+ w_prghelp + ".pdf";
                              try {
                               Fun.run (ppp);
                              } catch (Exception e) { e.printStackTrace(); }
                              }
       });              
       p.add(wok);
       p.add(whelp);                  
       // Places the Ok and help buttons side by side in one row.
       BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
       p.setLayout(leftBox1);
       // The content pane stacks the bordered form above the button row and replaces the frame's
       // default content.
       JPanel contentPane = new JPanel();
       BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
       contentPane.setLayout(box);
       contentPane.add(leftPane);
       contentPane.add(p);
       setContentPane(contentPane);
      
       
    }	


        /**
     *handles action performed on this one..  
     */

    public void actionPerformed (ActionEvent e) {}
  
   /**read_chk-provjera koliko cheff znakova imamo u konto
    */    
    private boolean read_chk() {
       try {
       // Reads the tchk rows for this company and program 'Gk01p01', ordered by columns 1 to 3;
       // only the first row is used, and its fifth column must hold integer text.
       String sql = (""
           				+ "select * from tchk where  "
           				+ " poduzece     = ? "	
        				+ " and program  = 'Gk01p01' " 
     				    + " order by 1,2,3 "
               ); 
       PreparedStatement stmt_read = con.prepareStatement (sql);
       stmt_read.setString(1, p_poduzece);
       ResultSet rs = stmt_read.executeQuery() ; 
       if (rs.next ()) {
           // Example: a column 5 value of "8" makes w_konto8 8 and selects the 8-character mask. A
           // value of "0", no row, a null or non-numeric value, or a null con all leave it 0,
           // because every exception is swallowed.
           w_konto8 = Integer.parseInt(rs.getString(5));
       }
       rs.close ();
       stmt_read.close ();
       } catch (Exception e) {
        }
        // Returns true in every case, so the result does not say whether a row was found.
        return (true);
   }     
    
    public void main_1 (String args[]) {
        // Copies args into the p_ fields in the same way as the constructor; main_1 then repeats
        // the settings load and the connect step for this instance.
        p_poduzece         = args[0]                                              ;
        p_nivo             = args[1]                                              ;
        p_skladiste        = args[2]                                              ;
        p_trgovina         = args[3]                                              ;
        p_godina           = args[4]                                              ;
        p_status           = args[5]                                              ;
        p_operater         = args[6]                                              ;
        /* procitaj ini.xml za direktorije i konekciju */
         try {
            IniXml.IniXml();
         } catch(Exception ep) {ep.printStackTrace(); }
         helpDirectory     = IniXml.opcije.get("helpDirectory"       , "N/A");
         databaseDirectory = IniXml.opcije.get("databaseDirectory"   , "N/A");
         pdfDirectory      = IniXml.opcije.get("pdfDirectory"        , "N/A");
         acrobatpath       = IniXml.opcije.get("acrobatpath"         , "N/A");
         dbDriver          = IniXml.opcije.get("dbDriver"            , "N/A");
         dbUrl             = IniXml.opcije.get("dbUrl"               , "N/A");
         dbUser            = IniXml.opcije.get("dbUser"              , "N/A");
         dbPassword        = IniXml.opcije.get("dbPassword"          , "N/A");
         sNameOfPdf        = pdfDirectory + naziv_cjenika + ".pdf"; 
        /* connect to database */
        try{
            String databaseDriverName = dbDriver; 
            Class.forName(databaseDriverName).newInstance();
            // This connection belongs to the instance running main_1; the frame built next opens
            // its own connection in its constructor.
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         }
        catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }
        /* Create and set up the window. */    
        frame    = new Gk16p01(args);           
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                           try{
                            // con here is the field of the instance running main_1, so closing the
                            // window closes the connection opened just above; failures are
                            // printed.
                            con.close();
                            }
                              catch (Exception sqle){
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                            }
                            }
        });
        /* Display the window. */
        frame.setSize(800,350); 
        Fun.center(frame);
        // Made visible only after size and position are set, so the window first appears at 800 by
        // 350 in its final place.
        frame.setVisible(true);
        
    }
        
        
   public static void main (String args[]) {
       // Builds an instance, which runs the full constructor with its connection and read_chk,
       // only to call main_1, which builds and shows the visible window.
       hr.obradex.gk.gk16p01.Gk16p01 m=new hr.obradex.gk.gk16p01.Gk16p01(args);
       m.main_1(args);
    }

}
