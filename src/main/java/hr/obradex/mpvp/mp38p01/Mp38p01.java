/*
 * Builds a Swing form that collects report filters (a partner code, article, group and
 * traffic-type code ranges, a date range and a checkbox) and hands them to separate report
 * classes. The constructor reads settings through IniXml, opens one JDBC connection held in con
 * until the window closes, creates and lays out the fields, and wires one anonymous listener per
 * button. Each report button copies the seven launch arguments and the field texts into a
 * fixed-position String array and passes it to a report constructor. The CSV button first asks for
 * a target file through select_CSV, which shares bcsv and outFile with it. main only constructs
 * and shows the frame.
 */
package hr.obradex.mpvp.mp38p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.Color;
import java.awt.FileDialog;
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
import javax.swing.SwingConstants;

public class Mp38p01 extends MyJFrame implements ActionListener
{
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
   */
  public String    w_prghelp      = "Mp38p01";

  /**
   * Filled from IniXml.opcije in the constructor; any key that is absent there keeps the "N/A"
   * default passed to get.
   */
  public String    helpDirectory  = "";
  public String    databaseDirectory   = "";
  public String    sNameOfPdf  = "";
  public String    acrobatpath = "";
  public String    pdfDirectory = "";

  /**
   * JDBC settings read in the constructor: dbDriver is a class name loaded by reflection, and the
   * other three go to DriverManager.getConnection.
   */
  public String    dbDriver      = "";
  public String    dbUrl         = "";
  public String    dbUser        = "";
  public String    dbPassword    = "";
  /**
   * SimpleDateFormat pattern for both date fields, "dd/MM/yyyy" when the setting is absent; the
   * report classes receive the date text in this pattern, not Date objects.
   */
  public String    dateFormat    ="";

  /**
   * Opened once in the constructor and closed by the window listener; stays null if driver loading
   * or connecting fails, and the form still opens in that case.
   */
  public Connection con;

  public String    naziv_cjenika  ="";

  public    JFrame frame;

  /**
   * Launch parameters copied from args[0] to args[6] in this order; every report array repeats
   * them in slots 0 to 6 in the same order.
   */
  public  String p_poduzece  ="0";
  public  String p_nivo      ="0";
  public  String p_skladiste ="0";
  public  String p_trgovina  ="0";
  public  String p_godina    ="0";
  public  String p_status    ="0";
  public  String p_operater  ="";

  public  String w_filter    ="";


  /**
   * Red status line under the filter grid; each report handler resets its text after launching a
   * report.
   */
  protected JLabel     poruka;

  public    String     werrmsg  =" ";

  /**
   * Formatted input fields; the combos created in the constructor are each bound to one of these
   * fields.
   */
  public JFormattedTextField w_sifpart;    // "Za dobavljaca
  public JFormattedTextField w_siftrgod;   // "Od trgovine
  public JFormattedTextField w_siftrgdo;   // "Do
  public JFormattedTextField w_datumod;   // "Od datuma
  public JFormattedTextField w_datumdo;   // "Do datuma
  public JFormattedTextField w_sifartod;   // "Od artikla
  public JFormattedTextField w_sifartdo;   // "Do artikla
  public JFormattedTextField w_robod;      // "Od robene grupe
  public JFormattedTextField w_robdo;
  public JFormattedTextField w_sifpromod;  // "Od vrste prometa
  public JFormattedTextField w_sifpromdo;  // "Do vrste prometa
  /**
   * Final, so it is assigned exactly once, in the constructor.
   */
  public final JButton          wartikli;         // "Artikli
  public Trobgrup_Combo Crobod;
  public Trobgrup_Combo Crobdo;
  public Tpartner_Combo Csifpart;
  public Tvrprom_Combo  Csifpromod;
  public Tvrprom_Combo  Csifpromdo;

  public JCheckBox           b_zalihe;

  /**
   * Static reference to whichever article field lost focus last; the article button hands it to
   * Mp25p01_art. Until one of the two fields has lost focus, this class has not assigned it.
   */
  public static JComponent p_artikal; 

  /**
   * Reference to this frame, so the anonymous listeners and select_CSV can pass the frame itself
   * as owner or argument.
   */
  Mp38p01  f1;
  /**
   * Value read from Fun.GetCheck for key "PRODAJA"; only 1 makes the checkbox start checked, and
   * any other value or a failed read leaves it at 0.
   */
  public int w_prodaja =0;
  /**
   * bcsv and outFile are written by select_CSV and read by the CSV handler, which resets bcsv to
   * false after each click.
   */
  boolean bcsv=false;
  String outFile="";

 //-----------------------------------------------------------------------------------------
 //-  glavni konstruktor
 //- par:  p_poduzece;
 //-        p_nivo;
 //-        p_skladiste
 //-        p_trgovina
 //-        p_godina;
 //-        p_status;
 //-        p_operater;
 //=========================================================================================
  public Mp38p01(String[] args) {

         // Needs at least seven arguments; with fewer, args[n] throws
         // ArrayIndexOutOfBoundsException, which aborts construction and reaches the catch in
         // main.
         super.setTitle("Kumulativ za dobavljača");
         p_poduzece      = (args[0]);
         p_nivo          = (args[1]);
         p_skladiste     = (args[2]);
         p_trgovina      = (args[3]);
         p_godina        = (args[4]);
         p_status        = (args[5]);
         p_operater      = (args[6]);
         try {
              // Loads the settings read just below; a failure is only printed, and construction
              // still goes on to read IniXml.opcije.
              IniXml.IniXml();
        } catch (Exception ep) {
              ep.printStackTrace();
         }
         f1=this;

         helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
         databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
         pdfDirectory   = IniXml.opcije.get("pdfDirectory","N/A");
         acrobatpath    = IniXml.opcije.get("acrobatpath","N/A");
         dbDriver       = IniXml.opcije.get("dbDriver","N/A");
         dbUrl          = IniXml.opcije.get("dbUrl","N/A");
         dbUser         = IniXml.opcije.get("dbUser","N/A");
         dbPassword     = IniXml.opcije.get("dbPassword","N/A");
         dateFormat     = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

         sNameOfPdf        =   pdfDirectory+naziv_cjenika+".pdf";

         //---------------------------------------------
         //-  spajanje na bazu
         //---------------------------------------------
        try {
                 String  databaseDriverName =    dbDriver;
                 // Loads and instantiates the driver class named in the settings before
                 // connecting; on any failure the stack trace and message are printed and con
                 // keeps its null value.
                 Class.forName (databaseDriverName).newInstance ();
                 con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
                 sqle.printStackTrace ();
                 System.out.println (sqle.getMessage());
        }

        //-------------------------------------------------------------------------
        //- window listener - zatvara connection na bazu u slucaju ugasenja forme 
        //-------------------------------------------------------------------------
        addWindowListener(new WindowAdapter() {
            // Closes the connection before disposing. If con is null, close throws a
            // NullPointerException that the catch absorbs, so dispose still runs and the window
            // always goes away.
            public void windowClosing(WindowEvent e) {

                try {
                       con.close();
                } catch (Exception sqle) {
                     sqle.printStackTrace ();
                     System.out.println (sqle.getMessage());
                }
                dispose();
            }
        });


        // Integer patterns without grouping: "#" is an optional digit and "0" a required one, so 0
        // shows as "0" and 999999999 as "999999999". The count of "#" signs does not cap how many
        // digits a user may type.
        DecimalFormat f_sifpart =new DecimalFormat( "#####0" );
        DecimalFormat f_siftrg  =new DecimalFormat( "###0" ); 
        DecimalFormat f_sifart  =new DecimalFormat( "#####0" );
        DecimalFormat f_sifrogr =new DecimalFormat( "#0" );
        DecimalFormat f_sifprom =new DecimalFormat( "###0" );

        w_sifpart   = new JFormattedTextField(f_sifpart);
        w_siftrgod  = new JFormattedTextField(f_siftrg);
        w_siftrgdo  = new JFormattedTextField(f_siftrg);
        w_datumod   = new JFormattedTextField( new  SimpleDateFormat(dateFormat));
        w_datumdo   = new JFormattedTextField( new  SimpleDateFormat(dateFormat));
        w_sifartod  = new JFormattedTextField(f_sifart);
        w_sifartdo  = new JFormattedTextField(f_sifart); 
        w_robod     = new JFormattedTextField(f_sifrogr); 
        w_robdo     = new JFormattedTextField(f_sifrogr); 
        w_sifpromod = new JFormattedTextField(f_sifprom);
        w_sifpromdo = new JFormattedTextField(f_sifprom);
        b_zalihe    = new JCheckBox();

        // Initial values make each range as wide as the defaults allow: partner 0, stores 1 to
        // 9999, articles 0 to 999999999, traffic types and groups 0 to 9999, both dates today.
        w_sifpart.setValue(new Integer(0));
        w_siftrgod.setValue(new Integer(1));
        w_siftrgdo.setValue(new Integer(9999));
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());
        w_sifartod.setValue(new Integer(0));
        w_sifartdo.setValue(new Integer(999999999)); 
        w_sifpromod.setValue(new Integer(0));
        w_sifpromdo.setValue(new Integer(9999));
        w_robod.setValue(new Integer(0));
        w_robdo.setValue(new Integer(9999));
        //------------------------------------------------
        //- default datum od do - od 01-01 do-tekuci 
        //------------------------------------------------
       GregorianCalendar dod = new GregorianCalendar(); 

       // Starts from today's value in w_datumdo, then sets day 1, month January and the year
       // parsed from p_godina, so the start date becomes 1 January of the working year with the
       // current time of day kept. A non-numeric p_godina throws NumberFormatException here and
       // aborts construction.
       dod.setTime((Date)w_datumdo.getValue());
       dod.set(Calendar.DATE,1);
       dod.set(Calendar.MONTH,Calendar.JANUARY);
       dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
       // Copies the calendar's millisecond value into a fresh Date so the field gets a plain Date,
       // matching the SimpleDateFormat used by w_datumod.
       Date odset=new Date();
       odset.setTime(dod.getTimeInMillis());
       w_datumod.setValue(odset);


        // Each combo is tied to one text field with width 15; the partner and traffic-type combos
        // take the company code as a String, the group combos as a parsed int, so a non-numeric
        // p_poduzece fails here.
        Csifpart     =new Tpartner_Combo(w_sifpart   ,15,p_poduzece);
        Crobod       =new Trobgrup_Combo(w_robod     ,15,Integer.parseInt(p_poduzece));
        Crobdo       =new Trobgrup_Combo(w_robdo     ,15,Integer.parseInt(p_poduzece));
        Csifpromod   =new Tvrprom_Combo(w_sifpromod ,15,args[0]);
        Csifpromdo   =new Tvrprom_Combo(w_sifpromdo ,15,args[0]);

        // All visible texts go through Fun.Convert before being shown.
        JLabel w_sifpartLabel    = new JLabel(Fun.Convert("Za dobavljača ") );
        JLabel w_siftrgodLabel   = new JLabel(Fun.Convert("Od trgovine ")   );
        JLabel w_siftrgdoLabel   = new JLabel(Fun.Convert("Do ")   );
        JLabel w_datumodLabel    = new JLabel(Fun.Convert("Od datuma")   );
        JLabel w_datumdoLabel    = new JLabel(Fun.Convert("Do ")   );
        JLabel w_sifartodLabel   = new JLabel(Fun.Convert("Od artikla ")  );
        JLabel w_sifartdoLabel   = new JLabel(Fun.Convert("Do artikla")  );
        JLabel w_robodLabel      = new JLabel(Fun.Convert("Od rob.gr.")  );
        JLabel w_robdoLabel      = new JLabel(Fun.Convert("Do")  );
        JLabel b_zaliheLabel     = new JLabel(Fun.Convert("Sa prodajom ") );
        JLabel w_sifpromodLabel  = new JLabel(Fun.Convert("Od vr.prom  ")  );
        JLabel w_sifpromdoLabel  = new JLabel(Fun.Convert("do ")  );

        w_sifpartLabel.setLabelFor(w_sifpart     );
        w_siftrgodLabel.setLabelFor(w_siftrgod   );
        w_siftrgdoLabel.setLabelFor(w_siftrgdo   );
        w_datumodLabel.setLabelFor(w_datumod     );
        w_datumdoLabel.setLabelFor(w_datumdo     );
        w_sifartodLabel.setLabelFor(w_sifartod   );
        w_sifartdoLabel.setLabelFor(w_sifartdo   );
        w_robodLabel.setLabelFor(w_robod         );
        w_robdoLabel.setLabelFor(w_robdo         );
        b_zaliheLabel.setLabelFor(b_zalihe       );

        w_sifpart.setToolTipText(Fun.Convert("Šifra dobavljača  ")          );
        w_siftrgod.setToolTipText(Fun.Convert("Od trgovine ")               );
        w_siftrgdo.setToolTipText(Fun.Convert("Do trgovine")                );
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista ")    );
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista ")    );
        w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci")         );
        w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci")         );
        w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci")        );
        w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci")        );
        w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci")          );
        w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci")          );
        b_zalihe.setToolTipText(Fun.Convert("Da li da donese i prodaju za taj artikal ")           );

       try {
           // Reads the stored "PRODAJA" setting for this company and program through the open
           // connection. Any exception, such as a null con, a missing value or non-numeric text,
           // is swallowed and w_prodaja stays 0.
           w_prodaja =Integer.parseInt(Fun.GetCheck(con,args[0],"Mp38p01", "PRODAJA").trim());
       } catch(Exception  e1) { 
       }

       // Checkbox starts from the stored setting: checked only when w_prodaja is exactly 1.
       b_zalihe.setSelected(false);
       if( w_prodaja ==1 ) {
           b_zalihe.setSelected(true);
        }

        // setColumns sets only the preferred display width, not the number of characters accepted.
        w_sifpart.setColumns(4);
        w_siftrgod.setColumns(3);
        w_siftrgdo.setColumns(3);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_sifartod.setColumns(5); 
        w_sifartdo.setColumns(5); 
        w_robod.setColumns(3); 
        w_robdo.setColumns(3);
        w_sifpromod.setColumns(3);
        w_sifpromdo.setColumns(3);

        // The run of spaces gives the empty label a starting width in the layout.
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        // Remembers the last article field the user left, so the article picker opened by wartikli
        // knows which field it was started from.
        w_sifartod.addFocusListener(new FocusAdapter() {
              public void focusLost(FocusEvent e) {
                   p_artikal=w_sifartod;
              }
        }); 

        w_sifartdo.addFocusListener(new FocusAdapter() {
              public void focusLost(FocusEvent e) {
                   p_artikal=w_sifartdo;
              }
        }); 


        // One GridBagConstraints object is reused for every cell; setConstraints copies it, so
        // later changes do not affect components already added, but anchor, fill and insets carry
        // over to each following add.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag   = new GridBagLayout();
        GridBagConstraints c    = new GridBagConstraints();
    	c.insets.left =5;
	textControlsPane.setLayout(gridbag);
	c.anchor = GridBagConstraints.WEST;
	c.insets.top = 10;
        c.fill=GridBagConstraints.NONE;
        c.weightx=0.0;
        c.weighty=0.0;
	// Row 0: label, partner field and partner combo, the combo spanning two columns.
	c.gridx = 0;c.gridy = 0; c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_sifpartLabel   ,c);       textControlsPane.add(w_sifpartLabel);
	c.gridx = 1;c.gridy = 0; c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_sifpart   ,c);            textControlsPane.add(w_sifpart);
	c.gridx = 2;c.gridy = 0; c.gridwidth = 2;c.gridheight = 1; gridbag.setConstraints(Csifpart ,c);              textControlsPane.add(Csifpart);
	c.gridx = 0;c.gridy = 1; c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_sifartodLabel   ,c);      textControlsPane.add(w_sifartodLabel);
	c.gridx = 1;c.gridy = 1; c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_sifartod   ,c);           textControlsPane.add(w_sifartod);
	c.gridx = 2;c.gridy = 1; c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_sifartdoLabel   ,c);      textControlsPane.add(w_sifartdoLabel);
	// w_sifartdo goes into the same cell (2,1) as its label; the EAST anchor pushes the field to
	// the right edge of that cell while the label stays at the left.
	c.anchor = GridBagConstraints.EAST;
	c.gridx = 2;c.gridy = 1; c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_sifartdo   ,c);           textControlsPane.add(w_sifartdo);

        // Anchor has to be set back to WEST, or every later cell would inherit EAST.
        c.anchor = GridBagConstraints.WEST;
	// Rows 2 and 3 hold the two code ranges, each as label, field, combo for the start and the
	// same three for the end, in columns 0 to 5.
	c.gridx = 0;c.gridy = 2; c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_robodLabel   ,c);             textControlsPane.add(w_robodLabel);
	c.gridx = 1;c.gridy = 2; c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_robod   ,c);                  textControlsPane.add(w_robod);
	c.gridx = 2;c.gridy = 2; c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(Crobod   ,c);                   textControlsPane.add(Crobod);
	c.gridx = 3;c.gridy = 2; c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_robdoLabel   ,c);             textControlsPane.add(w_robdoLabel);
	c.gridx = 4;c.gridy = 2; c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_robdo   ,c);                  textControlsPane.add(w_robdo);
	c.gridx = 5;c.gridy = 2; c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(Crobdo   ,c);                   textControlsPane.add(Crobdo);

	c.gridx = 0;c.gridy = 3; c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_sifpromodLabel   ,c);         textControlsPane.add(w_sifpromodLabel);
	c.gridx = 1;c.gridy = 3; c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_sifpromod   ,c);              textControlsPane.add(w_sifpromod);
	c.gridx = 2;c.gridy = 3; c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(Csifpromod   ,c);               textControlsPane.add(Csifpromod);
	c.gridx = 3;c.gridy = 3; c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_sifpromdoLabel   ,c);         textControlsPane.add(w_sifpromdoLabel);
	c.gridx = 4;c.gridy = 3; c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_sifpromdo   ,c);              textControlsPane.add(w_sifpromdo);
	c.gridx = 5;c.gridy = 3; c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(Csifpromdo   ,c);               textControlsPane.add(Csifpromdo);

        c.anchor = GridBagConstraints.WEST;
	c.gridx = 0;c.gridy = 4; c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_datumodLabel   ,c);           textControlsPane.add(w_datumodLabel);
	c.gridx = 1;c.gridy = 4; c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_datumod   ,c);                textControlsPane.add(w_datumod);
	c.gridx = 2;c.gridy = 4; c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_datumdoLabel   ,c);           textControlsPane.add(w_datumdoLabel);
	// Same shared-cell arrangement as the article range: the end date sits at the east edge of
	// cell (2,4) beside its label.
	c.anchor = GridBagConstraints.EAST;
	c.gridx = 2;c.gridy = 4; c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_datumdo   ,c);                textControlsPane.add(w_datumdo);

        c.anchor = GridBagConstraints.WEST;
	c.gridx = 0;c.gridy = 5; c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(b_zaliheLabel   ,c);            textControlsPane.add(b_zaliheLabel);
	c.gridx = 1;c.gridy = 5; c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(b_zalihe   ,c);                 textControlsPane.add(b_zalihe);
    	// The message label spans all remaining columns at row 13; rows 6 to 12 contain nothing,
    	// so GridBagLayout gives them no height and the label sits just below the checkbox row.
    	c.gridwidth = GridBagConstraints.REMAINDER; c.anchor    =GridBagConstraints.CENTER;  c.gridx = 0;c.gridy = 13; gridbag.setConstraints(poruka   ,c);   textControlsPane.add(poruka);

	textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

        // Vertical box holding the bordered filter grid, stacked above the button rows in the
        // content pane.
        JPanel leftPane=new JPanel();
        BoxLayout leftBox=new BoxLayout(leftPane, BoxLayout.Y_AXIS);

        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p=new JPanel();

        // Every button gets its own anonymous listener below; the frame's own actionPerformed is
        // not used for them.
        JButton wcancel     =new JButton(Fun.Convert("Clear") );
        JButton whelp       =new JButton(Fun.Convert("Pomoć"));
        JButton wstampa1    =new JButton(Fun.Convert("Štampa") );
        wartikli            =new JButton("Artikli");
        JButton wstampa2    =new JButton(Fun.Convert("Za naručiti"));
        JButton wstampa2_1  =new JButton(Fun.Convert("Za naručiti+ulaz"));
        JButton wcsv1       =new JButton(Fun.Convert("Za naručiti CSV"));
        JButton wstampa3    =new JButton(Fun.Convert("Kroz više godina"));
        JButton wstampa5    =new JButton(Fun.Convert("Povrat"));

        // Mnemonics make Alt+H open help and Alt+P start the main report.
        whelp.setMnemonic(KeyEvent.VK_H);
        wstampa1.setMnemonic(KeyEvent.VK_P);

        //---------------------------------------------
        //-  ( 1 ) za sve
        //---------------------------------------------
        wstampa1.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                    // Array of 20 slots; this handler fills slots 0 to 17 and leaves 18 and 19
                    // empty. The layout is 0-5 launch parameters, 6 operator, 7 partner, 8-9 store
                    // range, 10-11 dates, 12-13 articles, 14-15 groups, 16-17 traffic types.
                    String[] par = { "", "","", "","",    "","", "", "","","", "","","", "","", "", "","",""};

                    par[0] = p_poduzece;
                    par[1] = p_nivo;
                    par[2] = p_skladiste ;
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status    ;
                    // Slot 6 ends up holding p_operater, assigned at the start of the try block
                    // below.
                    par[6] = "Mp38p01_1";

                    try {
                           par[6] = p_operater;
                           par[7] = w_sifpart.getText();
                           // Both ends of the store range are the store passed at launch, so the
                           // report is limited to that one store.
                           par[8] = p_trgovina;
                           par[9] = p_trgovina;
                           // getText returns the displayed text, so dates arrive in the dateFormat
                           // pattern and codes as formatted digits, e.g. "0" for the default
                           // partner.
                           par[10]= w_datumod.getText();
                           par[11]= w_datumdo.getText();
                           par[12]= w_sifartod.getText();
                           par[13]= w_sifartdo.getText();
                           par[14]= w_robod.getText();
                           par[15]= w_robdo.getText();
                           par[16]= w_sifpromod.getText();
                           par[17]= w_sifpromdo.getText();

                           // The checkbox picks the report class: with the box checked Mp38p01_2
                           // is constructed, otherwise Mp38p01_1, both with the same array.
                           if( b_zalihe.isSelected() ) {
                               Mp38p01_2 myprg =new Mp38p01_2(par);
                               try { myprg.wait(100);} catch (Exception e1) {}
                           } else {
                               Mp38p01_1 myprg =new Mp38p01_1(par);
                               try { myprg.wait(100);} catch (Exception e1) {}
                           }
                            // Resets the status line once the report object has been constructed.
                            poruka.setForeground(Color.red);  
                             poruka.setText(Fun.Convert("   "));
                    } catch (Exception ep) {
                          ep.printStackTrace();
                    }
              }
        });

        //---------------------------------------------
        //-  ( 2 ) kroz vise godina
        //---------------------------------------------
        wstampa3.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                    // Same 20-slot layout as the main report, handed to Mp38p01_4.
                    String[] par = { "", "","", "","",    "","", "", "","","", "","","", "","", "", "","",""};

                    par[0] = p_poduzece;
                    par[1] = p_nivo;
                    par[2] = p_skladiste ;
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status    ;
                    par[6] = "Mp38p01_4";

                    try {
                           par[6] = p_operater;
                           par[7] = w_sifpart.getText();
                           par[8] = p_trgovina;
                           par[9] = p_trgovina;
                           par[10]= w_datumod.getText();
                           par[11]= w_datumdo.getText();
                           par[12]= w_sifartod.getText();
                           par[13]= w_sifartdo.getText();
                           par[14]= w_robod.getText();
                           par[15]= w_robdo.getText();
                           par[16]= w_sifpromod.getText();
                           par[17]= w_sifpromdo.getText();

                           Mp38p01_4 myprg =new Mp38p01_4(par);
                           try { 
                                myprg.wait(100); 
                           } catch (Exception e1) {
                           }

                           poruka.setForeground(Color.red);  
                           poruka.setText(Fun.Convert("   "));
                    } catch (Exception ep) {
                          ep.printStackTrace();
                    }
              }
        });


        //---------------------------------------------
        //-  ( 3 ) za naručivanje
        //---------------------------------------------
        wstampa2.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                    // Array of 25 slots; besides slots 0 to 17 this handler sets slot 18 to "1"
                    // when the checkbox is checked and "0" otherwise, and Mp38p01_3 receives it.
                    String[] par = { "", "","","","", "", "","","", "",
                                     "","", "", "","","", "", "","","", "",
                                     "","", "",""};

                    par[0] = p_poduzece;
                    par[1] = p_nivo;
                    par[2] = p_skladiste ;
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status    ;
                    par[6] = "Mp38p01_3";

                    try {
                           par[6] = p_operater;
                           par[7] = w_sifpart.getText();
                           par[8] = p_trgovina;
                           par[9] = p_trgovina;
                           par[10]= w_datumod.getText();
                           par[11]= w_datumdo.getText();
                           par[12]= w_sifartod.getText();
                           par[13]= w_sifartdo.getText();
                           par[14]= w_robod.getText();
                           par[15]= w_robdo.getText();
                           par[16]= w_sifpromod.getText();
                           par[17]= w_sifpromdo.getText();
                           if( b_zalihe.isSelected() ) {
                               par[18]="1";
                           } else {
                               par[18]="0";
                           }
                           // Constructing the report object is the whole launch; nothing else is
                           // called on it here.
                           Mp38p01_3 myprg =new Mp38p01_3(par);

                           poruka.setForeground(Color.red);  
                           poruka.setText(Fun.Convert("   "));
                    } catch (Exception ep) {
                          ep.printStackTrace();
                    }
              }
        });

       //---------------------------------------------
        //-  ( 3 ) za naručivanje
        //---------------------------------------------
        wstampa2_1.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                    // Same 20-slot layout without the checkbox flag, handed to Mp38p01_31; this
                    // button sits alone in the second button row.
                    String[] par = { "", "","", "","",    "","", "", "","","", "","","", "","", "", "","",""};

                    par[0] = p_poduzece;
                    par[1] = p_nivo;
                    par[2] = p_skladiste ;
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status    ;
                    par[6] = "Mp38p01_3";

                    try {
                           par[6] = p_operater;
                           par[7] = w_sifpart.getText();
                           par[8] = p_trgovina;
                           par[9] = p_trgovina;
                           par[10]= w_datumod.getText();
                           par[11]= w_datumdo.getText();
                           par[12]= w_sifartod.getText();
                           par[13]= w_sifartdo.getText();
                           par[14]= w_robod.getText();
                           par[15]= w_robdo.getText();
                           par[16]= w_sifpromod.getText();
                           par[17]= w_sifpromdo.getText();
                           Mp38p01_31 myprg =new Mp38p01_31(par);

                           poruka.setForeground(Color.red);  
                           poruka.setText(Fun.Convert("   "));
                    } catch (Exception ep) {
                          ep.printStackTrace();
                    }
              }
        });


        //--------------------------------------------------------------
        //- ( 4 ) Za vratiti      
        //--------------------------------------------------------------
        wstampa5.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                    // Same 20-slot layout, handed to Mp38p01_5.
                    String[] par = { "", "","", "","",    "","", "", "","","", "","","", "","", "", "","",""};

                    par[0] = p_poduzece;
                    par[1] = p_nivo;
                    par[2] = p_skladiste ;
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status    ;
                    par[6] = "Mp38p01_3";

                    try {
                           par[6] = p_operater;
                           par[7] = w_sifpart.getText();
                           par[8] = p_trgovina;
                           par[9] = p_trgovina;
                           par[10]= w_datumod.getText();
                           par[11]= w_datumdo.getText();
                           par[12]= w_sifartod.getText();
                           par[13]= w_sifartdo.getText();
                           par[14]= w_robod.getText();
                           par[15]= w_robdo.getText();
                           par[16]= w_sifpromod.getText();
                           par[17]= w_sifpromdo.getText();
                           Mp38p01_5 myprg =new Mp38p01_5(par);

                           poruka.setForeground(Color.red);  
                           poruka.setText(Fun.Convert("   "));
                    } catch (Exception ep) {
                          ep.printStackTrace();
                    }
              }
        });

       //--------------------------------------------------------------
       //-  CLEAR
       //--------------------------------------------------------------
       wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

            }
       });


       //--------------------------------------------------------------
       //-  HELP
       //--------------------------------------------------------------
       whelp.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent event) {

                 // Builds the help file path from the configured directory and w_prghelp, giving a
                 // one-element array for Fun.run; a failure is only printed.
                 String[] ppp = { helpDirectory + "/"+w_prghelp+".pdf"};
                 try {
                     Fun.run(ppp);
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
             }
       });


       //--------------------------------------------------------------
       //-  artikli       
       //--------------------------------------------------------------
       wartikli.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                  // Nine slots: the six launch parameters, the operator in slot 6 and "0" in slots
                  // 7 and 8.
                  String [] par = {"","","","","","","","",""};
                  par[0] = p_poduzece;
                  par[1] = p_nivo;
                  par[2] = p_skladiste ;
                  par[3] = p_trgovina;
                  par[4] = p_godina;
                  par[5] = p_status;
                  par[6] = "Mp38p01";

                  try {
                         par[6]  = p_operater;
                         par[7]  = "0";
                         par[8]  = "0";
                         // Passes the array and the last article field left by the user;
                         // Mp25p01_art is both constructed and then started through its static
                         // main with the same arguments.
                         new Mp25p01_art(par,p_artikal);
                         Mp25p01_art.main(par,p_artikal);

                         poruka.setForeground(Color.red);
                         poruka.setText(Fun.Convert(" "));
                 } catch (Exception ep) {
                        ep.printStackTrace();
                 }
            }
       });

       //---------------------------------------------
        //-  za naručivanje CSV
        //---------------------------------------------
        wcsv1.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                    // Array of 27 slots; slots 0 to 17 follow the usual layout and slot 18
                    // receives the chosen CSV path.
                    String[] par = { "", "","","","", "", "","","", "",
                                     "","", "", "","","", "", "","","", "",
                                     "","", "","","",""};

                    par[0] = p_poduzece;
                    par[1] = p_nivo;
                    par[2] = p_skladiste ;
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status    ;
                    par[6] = "Mp38p02_1";

                    try {
                           par[6] = p_operater;
                           par[7] = w_sifpart.getText();
                           par[8] = p_trgovina;
                           par[9] = p_trgovina;
                           par[10]= w_datumod.getText();
                           par[11]= w_datumdo.getText();
                           par[12]= w_sifartod.getText();
                           par[13]= w_sifartdo.getText();
                           par[14]= w_robod.getText();
                           par[15]= w_robdo.getText();
                           par[16]= w_sifpromod.getText();
                           par[17]= w_sifpromdo.getText();


                           String ppp ="KumDob_naruci";
                           // Asks for a target file first, with "CSV-KumDob_naruci.csv" offered as
                           // name. The export runs only if select_CSV returns true and bcsv is
                           // set; a cancelled dialog skips it and shows no message.
                           if (select_CSV(ppp) && bcsv ) {

                               par[18]=outFile;
                               Fun.MyDebug("-csv file ="+outFile);
                               // The export class receives the array and the frame itself through
                               // f1.
                               new Mp38p01_3CSV(par,f1);
                           }
                           // Resetting bcsv means the next click cannot reuse the previous choice
                           // without going through the dialog again.
                           bcsv=false;
                           poruka.setForeground(Color.red);
                    } catch (Exception ep) {
                          ep.printStackTrace();
                    }

              }
        });




       // First button row, laid out left to right by the box layout set just below.
       p.add(wartikli);
       p.add(wstampa1);
       p.add(wstampa3);
       p.add(wstampa2);
       p.add(wcsv1);
       p.add(wstampa5);
       p.add(whelp);

       BoxLayout leftBox1=new BoxLayout(p, BoxLayout.X_AXIS);
       p.setLayout(leftBox1);

       // Second row holding only the "Za naručiti+ulaz" button.
       JPanel p1=new JPanel();
       BoxLayout leftBox2=new BoxLayout(p1, BoxLayout.X_AXIS);
       p1.setLayout(leftBox2);
       p1.add(wstampa2_1);

       // Content pane stacks the filter grid, the first button row and the second button row from
       // top to bottom.
       JPanel contentPane = new JPanel();
       BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
       contentPane.setLayout(box);
       contentPane.add(leftPane);
       contentPane.add(p);
       contentPane.add(p1);

       setContentPane(contentPane);
       // Fixed size of 800 by 350 pixels, then Fun.center positions the frame.
       setSize(800, 350);
       Fun.center(this);

  }

  /**
   * Satisfies the ActionListener interface; every button in the constructor is wired to its own
   * anonymous listener instead.
   */
  public void actionPerformed(ActionEvent e) {  }

/**
 * Shows a save dialog and, if the user picks a file, stores the full path in outFile and sets
 * bcsv; returns false with bcsv false on cancel or on any exception.
 */
private boolean select_CSV (String par) {
    try {
         // Cleared first so that an early return or an exception always leaves bcsv false.
         bcsv=false;
         // FileDialog is modal by default, so setVisible(true) blocks until the user confirms or
         // cancels.
         FileDialog  saveFile = new FileDialog (f1,Fun.Convert("Export u CSV"), FileDialog.SAVE);
         saveFile.setDirectory("c:\\");
         saveFile.setFile("CSV-"+par.trim()+".csv");
         saveFile.setVisible(true);

         // getFile is null when the dialog is cancelled or closed without a choice.
         if( saveFile.getFile() == null ) {
             return(false);
         }
         // Full path is the dialog's directory and file name joined as returned, e.g. a directory
         // ending in a separator plus "CSV-KumDob_naruci.csv".
         outFile=saveFile.getDirectory()+saveFile.getFile();
         bcsv=true;
         return(true);
     } catch (Exception sqle) {
         sqle.printStackTrace ();
         System.out.println (sqle.getMessage());
         return(false);
     }
}
  //------------------------------------------------------------------------
  //- Main program   javna metoda
  //------------------------------------------------------------------------
  public static void main(String[] args)
  {
      try {
            // Any exception from the constructor, such as too few arguments or a non-numeric year,
            // is printed and its message shown in an error dialog instead of opening the form.
            Mp38p01 m=new Mp38p01(args);
            m.setVisible(true);
      } catch ( Exception  e  ) {
            e.printStackTrace();
            Fun.ErrDialog(null,  e.getMessage());
      }
  }


}
