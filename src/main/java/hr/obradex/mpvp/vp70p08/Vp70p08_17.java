/*
 * Builds a Swing form that collects an article code, a date range, a warehouse, a partner and two
 * options, and passes them as strings to the report program Vp70p08_14. The static main creates an
 * instance and calls main_1 on it. main_1 reads the settings through IniXml, opens a JDBC
 * connection into con, and then constructs and shows a second instance as the visible window. The
 * constructor reads the seven startup arguments, fills in defaults, lays out the fields and wires
 * the buttons: print checks the article code and sends an eighteen-slot array to the report,
 * Artikli opens Mp25p01_art, and help opens a PDF. The article field stores itself in the static
 * p_artikal when it loses focus, so the article list gets the field to fill.
 */
package hr.obradex.mpvp.vp70p08;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;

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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The frame is registered as an ActionListener type, but its own actionPerformed does nothing;
 * each button has its own anonymous listener.
 */
public class Vp70p08_17 extends MyJFrame implements ActionListener
{
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
   */
  public String  w_prghelp       = "Vp70p08_17";
  public String  helpDirectory   = "";
  public String  databaseDirectory  = "";
  public String  sNameOfPdf      = "";
  public String  acrobatpath     = "";
  public String  pdfDirectory    = "";
  public String  dbDriver        = "";
  public String  dbUrl           = "";
  public String  dbUser          = "";
  public String  dbPassword      = "";
  /**
   * Opened only by main_1 and closed when the window shown by main_1 closes; it stays null if
   * loading the driver or connecting fails, and the constructor never sets it.
   */
  public Connection con          = null;
  
  /**
   * Joined with pdfDirectory and ".pdf" into sNameOfPdf, so a pdfDirectory of "out/" gives
   * "out/RobKar_kr.pdf".
   */
  public String naziv_cjenika    = "RobKar_kr";

  public String  dateFormat      = "dd/MM/yyyy";
  public JFrame  frame;

  /**
   * Startup values kept as the strings received in args[0] to args[6] and copied into the first
   * slots of the arrays sent to the report and the article list; p_poduzece and p_skladiste must
   * also parse as integers, or the constructor throws NumberFormatException.
   */
  public  String p_poduzece  = "0";
  public  String p_nivo      = "0";
  public  String p_skladiste = "0";
  public  String p_trgovina  = "0";
  public  String p_godina    = "0";
  public  String p_status    = "0";
  public  String p_operater  = "";

  public String  w_filter    = "";
  protected JLabel poruka;
  public String werrmsg            = " ";

  public JFormattedTextField w_sifart;
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  public JFormattedTextField w_sifskla;
  public JFormattedTextField w_sifpart;       //   partner

  public Tskladis_Combo Csifskla;             //  - skladiste
  public Tpartner_Combo    Csifpart;             //  - partner            
  
  public final JButton wartikli;

  public JCheckBox b_donos;
  public JCheckBox b_vise_godina;

  // polje artikla koje se puni iz liste artikala
  public static JComponent  p_artikal;

  /**
   * Needs at least seven arguments, otherwise ArrayIndexOutOfBoundsException is thrown before any
   * component is built.
   */
  public Vp70p08_17(String[] args)
  {
    super.setTitle("Robna kartica - KRATKA - kroz sva skladi\u0161ta ");
    p_poduzece    = args[0];
    p_nivo        = args[1];
    p_skladiste   = args[2];
    p_trgovina    = args[3];
    p_godina      = args[4];
    p_status      = args[5];
    p_operater    = args[6];
    try
    {
      // A failure to load the settings is only printed; the lookups below then fall back to "N/A"
      // or the default date pattern for missing keys.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory  = IniXml.opcije.get("helpDirectory" , "N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory" , "N/A");
    pdfDirectory   = IniXml.opcije.get("pdfDirectory"  , "N/A");
    acrobatpath    = IniXml.opcije.get("acrobatpath"   , "N/A");
    dateFormat     = IniXml.opcije.get("dateFormat"    , "dd/MM/yyyy");
    sNameOfPdf     = pdfDirectory + naziv_cjenika + ".pdf";

    // None of these patterns has a grouping separator, so getText yields plain digits that
    // Integer.parseInt in the print handler can read; a code of 1234 shows as "1234", not "1,234".
    DecimalFormat f_sifart   = new DecimalFormat("########0");
    DecimalFormat f_sifskla  = new DecimalFormat("###0");
    DecimalFormat f_sifpart  = new DecimalFormat("#####0");

    w_sifart    = new JFormattedTextField(f_sifart);
    // Both date fields use the configured pattern, so the dates sent to the report as text follow
    // it, for example "dd/MM/yyyy".
    w_datumod   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sifskla   = new JFormattedTextField(f_sifskla);
    w_sifpart   = new JFormattedTextField(f_sifpart);

    b_donos       = new JCheckBox();
    b_vise_godina = new JCheckBox();
    JLabel l_vise_godina = new JLabel(Fun.Convert("Kroz vi\u0161e godina "));
    b_vise_godina.setToolTipText(Fun.Convert("Da li da \u0161tampa kroz vi\u0161e godina a ne samo iz teku\u0107e ? "));

    w_sifart.setValue(new Integer(0));
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());
    w_sifskla.setValue(new Integer(0));
    w_sifpart.setValue(new Integer(0));

    JLabel w_sifartLabel = new JLabel(Fun.Convert("Za artikal "));
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
    JLabel b_donosLabel   = new JLabel(Fun.Convert("Sa donosom "));
    JLabel w_sifsklaLabel = new JLabel(Fun.Convert("Skladi\u0161te "));
    JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za partnera "));

    w_sifartLabel.setLabelFor(w_sifart);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    b_donosLabel.setLabelFor(b_donos);
    w_sifsklaLabel.setLabelFor(w_sifskla);

    // datum od je 1. januar tekuce godine
    w_datumdo.setValue(new Date());
    // Derives the from-date from the to-date by setting the day of month to 1 and the month to 0
    // (January), keeping the year and time of day; a to-date in mid-June becomes the first of
    // January of the same year.
    GregorianCalendar dod = new GregorianCalendar();
    dod.setTime( (Date) w_datumdo.getValue() );
    dod.set(Calendar.DAY_OF_MONTH, 1);
    dod.set(Calendar.MONTH, 0);
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis() );
    w_datumod.setValue(odset);

    // Ties each combo to its code field; p_poduzece is parsed here, so a non-numeric company
    // argument stops construction with an uncaught exception.
    Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(p_poduzece));   //  - skladiste
    Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);                  //  - partner 

    w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koju se prikazuju podaci"));
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
    b_donos.setToolTipText(Fun.Convert("Da li da od}tampa donos na pocetku stranice "));
    w_sifskla.setToolTipText(Fun.Convert("\u0160ifra skladi\u0161ta za koje se lista "));
    w_sifpart.setToolTipText(Fun.Convert("[ifra partnera za kojeg se prikazuju podaci"));

    Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));

    // Replaces the zero set earlier with the warehouse from args[2], so the form opens on the
    // caller's warehouse.
    w_sifskla.setValue(new Integer(Integer.parseInt(p_skladiste)));      //  magacin iz parametara
 
    w_sifart.setColumns(5);                     
    w_datumod.setColumns(6);                   
    w_datumdo.setColumns(6);                   
    w_sifskla.setColumns(6);                   
    w_sifpart.setColumns(5);                    
    b_donos.setSelected(true);

    // A label of spaces, so the message row has width before any message appears; the print
    // handler writes its error here in red.
    poruka =   new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // One ButtonGroup makes the two check boxes mutually exclusive, so selecting one clears the
    // other; the carry-over box starts selected.
    ButtonGroup g_buton = new ButtonGroup();
    g_buton.add(b_donos);
    g_buton.add(b_vise_godina);

    // Each time the article field loses focus it is stored in the static p_artikal, which the
    // Artikli handler passes to the article list. Until the field has lost focus once, p_artikal
    // is null, and because it is static it is shared by every instance.
    w_sifart.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        p_artikal = w_sifart;
      }
    });

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    // One constraints object is reused for every cell; GridBagLayout.setConstraints stores a copy,
    // so later changes to c do not move components already added.
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 10;
    c.insets.top = 10;

    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;      //  reset to default
    c.weightx = 0.0;                       //  reset to default
    c.weighty = 0.0;                       //  reset to default

    c.gridx = 0;     // kolona
    c.gridy = 0;     // red    
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartLabel, c);
    textControlsPane.add(w_sifartLabel);

    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifart, c);
    textControlsPane.add(w_sifart);

    // Row 1 holds no component, and GridBagLayout gives empty rows no height, so the date row sits
    // directly below the article row.
    c.gridx = 0;     //  kolona
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);

    c.gridx = 1;     //  kolona
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);

    c.gridx = 2;     //  kolona
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);

    c.gridx = 3;     //  kolona
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);

    c.gridx = 0;     // kolona
    c.gridy = 3;     //  to da bi spustio ispod 
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifsklaLabel, c);
    textControlsPane.add(w_sifsklaLabel);
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifskla, c);
    textControlsPane.add(w_sifskla);

    c.gridx = 2;     // kolona
    c.gridy = 3;     //  red 
    c.gridwidth = 2;
    c.gridheight = 1;
    // The combo spans columns 2 and 3, so it lines up under the to-date label and field.
    gridbag.setConstraints(Csifskla, c);
    textControlsPane.add(Csifskla);

    c.gridx = 0;     // kolona
    c.gridy = 4;     //  red (to da bi spustio ispod) 
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartLabel, c);
    textControlsPane.add(w_sifpartLabel);
    c.gridx = 1;
    c.gridy = 4;    //   red sifpart 
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpart, c);
    textControlsPane.add(w_sifpart);

    c.gridx = 2;     // kolona
    c.gridy = 4;     //  red - partner naziv 
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpart, c);
    textControlsPane.add(Csifpart);

    //  Da li lista donos na pocetku ? (sa donosom ili bez donosa)   1 / 0    b_donos
    c.gridx = 0;     //  kolona
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_donosLabel, c);
    textControlsPane.add(b_donosLabel);

    //  Lista sa donosom na vrhu strane 
    c.gridx = 1;   
    c.gridy = 5;   
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_donos, c);
    textControlsPane.add(b_donos);

    c.gridx = 0;     // kolona
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_vise_godina, c);
    textControlsPane.add(l_vise_godina);

    //  checkbox 1/0  b_vise_godina  -  Da li da lista kroz vise godina ili ne
    c.gridx = 1;   
    c.gridy = 6;   
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_vise_godina, c);
    textControlsPane.add(b_vise_godina);
    
    // Message area
    c.gridwidth = GridBagConstraints.REMAINDER;     //  end Row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 7;
    
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5, 5, 5, 5)));

      JPanel leftPane = new JPanel();
     
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);

      leftPane.add(textControlsPane);
      JPanel p;
      p = new JPanel();
      wartikli = new JButton("Artikli");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton   whelp = new JButton(Fun.Convert("Pomo}"));
      JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));
      // Alt+H, Alt+A and Alt+P trigger help, Artikli and print.
      whelp.setMnemonic(KeyEvent.VK_H);
      wartikli.setMnemonic(KeyEvent.VK_A);
      wstampa1.setMnemonic(KeyEvent.VK_P);
      wstampa1.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // Eighteen slots: 0 to 13 are filled below and 14 to 17 stay empty strings.
            String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" , "", ""};
            par[0] = p_poduzece;    // poduzece
            par[1] = p_nivo;
            par[2] = p_skladiste;   // magacin (skladiste glavno)  
            par[3] = p_trgovina;    // trgovina
            par[4] = p_godina;
            par[5] = p_status;
            // This value is replaced by the operator code inside the try, so slot 6 reaches the
            // report as p_operater.
            par[6] = "Vp01p04_13";
            try
            {
              par[6] = p_operater;    //   operater 
              // Fields are sent as their displayed text rather than their committed values, so an
              // edit that has not yet been committed is passed as typed.
              par[7] = w_sifart.getText();
              par[8] = w_sifskla.getText();
              par[9] = w_datumod.getText();    //    datum od
              par[10] = w_datumdo.getText();    //    datum do
              
              // The check box states become "1" or "0" in slots 11 and 13.
              if  (b_donos.isSelected())
              {
                par[11] = "1";     //   Lista sa donosom (s vrha prikaze donos skladista)
              } 
              else 
              {
                par[11] = "0";     //  Lista bez donosa na vrhu 
              }
              
              par[12] = w_sifpart.getText();     //    Sifra partnera (od kojeg se nabavlja roba)

              if  (b_vise_godina.isSelected())
              {
                par[13] = "1";     //   Lista kroz vise godina
              } 
              else 
              {
                par[13] = "0";     //  Lista samo iz tekuce godine 
              }

              // The article code is required. Blank or non-numeric text throws
              // NumberFormatException, which the catch only prints. A value of 0 or less shows the
              // red message and returns focus to the field instead of running the report.
              int pom_art = Integer.parseInt(w_sifart.getText().trim());
              if (pom_art > 0)
              {
                Vp70p08_14 myprg = new Vp70p08_14();
                myprg.main(par);
                poruka.setForeground(Color.red);
                // Clears any earlier error message after the report call returns.
                poruka.setText(Fun.Convert("   "));             
              }
              else 
              {
                w_sifart.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Unos \u0161ifre artikla je obavezan !! "));               
              }

            } catch (Exception ep) {
                ep.printStackTrace();
            }
          }
      });

      wartikli.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
             // Nine slots for the article list; slot 3 carries p_skladiste rather than p_trgovina,
             // and slots 7 and 8 are fixed at "0".
             String[] par = {"", "", "", "", "", "", "", "", "" };
             par[0] = p_poduzece;    // poduzece
             par[1] = p_nivo;
             par[2] = p_skladiste;   // magacin (skladiste glavno)    
             par[3] = p_skladiste;   // magacin (skladiste glavno)    
             par[4] = p_godina;
             par[5] = p_status;
             par[6] = "Mp30p01_1";
             try
             {
                 par[6] = p_operater;    //   operater 
                 par[7] = "0";
                 par[8] = "0";
                 // The list receives p_artikal, the field it should fill: the article field once
                 // that field has lost focus, or null before then.
                 new Mp25p01_art(par,p_artikal);
                 Mp25p01_art.main(par,p_artikal);

                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert(" "));             
            } catch (Exception ep) {
                 ep.printStackTrace();
            }
         }
      });


      wcancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
         }
      });

      whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              String[] ppp = new String[1];
              // With helpDirectory "help" this gives "help/Vp70p08_17.pdf"; if the key is missing,
              // it becomes "N/A/Vp70p08_17.pdf".
              ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
              try {
                  Fun.run(ppp);
              } catch (Exception ex) {
                  ex.printStackTrace();
              }
          }
      });

      p.add(wartikli);
      p.add(whelp);
      p.add(wstampa1);
    
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);
     
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
      setContentPane(contentPane);
  }


  /**
   * Satisfies the ActionListener interface; no component registers the frame itself as a listener,
   * so the method is empty.
   */
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Repeats the constructor's argument and settings load, adds the four database keys, opens con,
   * then builds and shows a new Vp70p08_17 as the window.
   */
  public void main_1(String args[]) {

    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];

    try
    {
      IniXml.IniXml();  
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    helpDirectory  = IniXml.opcije.get("helpDirectory" , "N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory" , "N/A");
    pdfDirectory   = IniXml.opcije.get("pdfDirectory"  , "N/A");
    acrobatpath    = IniXml.opcije.get("acrobatpath"   , "N/A");
    dbDriver       = IniXml.opcije.get("dbDriver"      , "N/A");
    dbUrl          = IniXml.opcije.get("dbUrl"         , "N/A");
    dbUser         = IniXml.opcije.get("dbUser"        , "N/A");
    dbPassword     = IniXml.opcije.get("dbPassword"    , "N/A");
    dateFormat     = IniXml.opcije.get("dateFormat"    , "dd/MM/yyyy");
    sNameOfPdf     = pdfDirectory + naziv_cjenika + ".pdf";
    try {
        String databaseDriverName = dbDriver;
        // Loads the driver class named in the settings before asking DriverManager for a
        // connection; any failure is printed and con stays null, but the window still opens.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

    // The new frame is a separate instance with its own fields; con stays on the instance running
    // main_1, and the close listener below refers to that instance.
    frame = new Vp70p08_17(args);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
            // If the connection was never opened, con is null and the resulting
            // NullPointerException is caught and printed.
            con.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
      }
    });
    // Sized to 600 by 300 pixels and centred by Fun.center before it becomes visible.
    frame.setSize(600, 300);
    Fun.center(frame);
    frame.setVisible(true);
  }
 
  public static void main(String args[]) {
    // The instance built here also lays out a full form but is never shown; it is the object
    // main_1 runs on and the one that keeps con.
    Vp70p08_17 m = new Vp70p08_17(args);
    m.main_1(args);
  }
}
