/*
 * Builds a Swing window that collects filter ranges: a partner code, a store range, dates,
 * article, group and prom code ranges. Each range field is paired with a lookup combo, and the
 * window launches report classes with those values. The constructor does all the work. It copies
 * seven startup arguments into the p_ fields, loads settings through IniXml, opens a JDBC
 * connection, creates and lays out the fields and buttons, and wires each button to an anonymous
 * listener. Most listeners copy the session values and the current field texts into a positional
 * String array and pass it to a report class constructor. The static p_artikal is set when an
 * article field loses focus and is passed to the article browser. bcsv and outFile are set by
 * select_CSV and then read by the CSV button.
 */
package hr.obradex.mpvp.mp38p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvrprom_Combo1;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The interface method actionPerformed is left empty. Every button gets its own anonymous listener
 * in the constructor instead.
 */
public class Mp38p02 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help file. The help button opens helpDirectory + "/" + w_prghelp + ".pdf",
   * for example a directory "h" gives "h/Mp38p02.pdf".
   */
  public String w_prghelp="Mp38p02"; 
  /**
   * Each settings field below is filled in the constructor from IniXml.opcije. Each falls back to
   * "N/A" when the key is absent, except dateFormat, which falls back to "dd/MM/yyyy".
   */
  public String helpDirectory = "";
  public String databaseDirectory = "";
  /**
   * Set in the constructor to pdfDirectory + naziv_cjenika + ".pdf". At that point naziv_cjenika
   * still holds its initial empty value, so the result is pdfDirectory followed directly by
   * ".pdf".
   */
  public String sNameOfPdf = "";
  public String acrobatpath= "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String dateFormat = "";
  
  /**
   * Opened in the constructor and closed in windowClosing. It stays null when loading the driver
   * or connecting fails, because that exception is only printed.
   */
  public Connection con;
  
  public String naziv_cjenika = "";
  
  public JFrame frame;

  /**
   * Session values copied from args[0] through args[6]. The constructor always overwrites these
   * "0" defaults. p_poduzece and p_trgovina are later parsed with Integer.parseInt, so non-numeric
   * text makes the constructor throw, and main catches and reports it.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater="";
  public String w_filter=""; 
  /**
   * Red status line placed in the por panel. After launching a report, the listeners reset it to
   * blank text.
   */
  protected JLabel poruka;

  public String werrmsg = " "; //error message

  /**
   * Listeners read these fields with getText(), so the report classes receive the text as
   * displayed in the field's format, not a parsed number or Date.
   */
  public JFormattedTextField w_sifpart;
  public JFormattedTextField w_siftrgod;
  public JFormattedTextField w_siftrgdo;
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  public JFormattedTextField w_sifartod;
  public JFormattedTextField w_sifartdo;
  public JFormattedTextField w_robod;
  public JFormattedTextField w_robdo;
  
  /**
   * Declared final and assigned exactly once in the constructor. It is kept as a field, unlike the
   * other buttons, which are locals.
   */
  public final JButton wartikli;
  public Trobgrup_Combo Crobod; 
  public Trobgrup_Combo Crobdo;
  public Tpartner_Combo Csifpart;
  
  public JFormattedTextField w_sifpromod;
  public JFormattedTextField w_sifpromdo;
  public Tvrprom_Combo1 Csifpromod;
  public Tvrprom_Combo1 Csifpromdo;
  
  /**
   * Static, so one value is shared by every instance of this class. It holds whichever article
   * field (w_sifartod or w_sifartdo) last lost focus, and is null until one of them does. The
   * Artikli button passes it to Mp25p01_art.
   */
  public static JComponent p_artikal;
  
  
  /**
   * Reference to this window, used inside the anonymous listeners. It is the parent of the save
   * dialog and is passed to Mp38p02_2CSV.
   */
  Mp38p02 f1;
  
  
  /**
   * select_CSV sets bcsv and outFile together. bcsv is true and outFile holds the full chosen path
   * only after the user picked a file in the save dialog.
   */
  boolean bcsv=false;
  String outFile="";
  
  /**
   * Expects at least seven arguments, in the order of the p_ fields. Fewer makes the array reads
   * throw ArrayIndexOutOfBoundsException before any window is built.
   */
  public Mp38p02(String args[] ) 
  {
    super.setTitle("Stanje zaliha za dobavljača po artiklima");
    
    f1=this;
    setSize(800,400);
    Fun.center(f1);
    
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6]; 
    
    // If loading the settings fails, the error is only printed and construction continues with
    // whatever IniXml.opcije holds.
    try 
    {
      IniXml.IniXml();
    } 
    catch (Exception ep) 
    {
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath=IniXml.opcije.get("acrobatpath", "N/A"); 

    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

    try 
    {
      String databaseDriverName = dbDriver;
      // Loading and instantiating the driver class registers it with DriverManager before
      // getConnection is called. Any failure here is printed and leaves con null, while the form
      // is still built.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } 
    catch (Exception sqle) 
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Closes the shared connection before disposing the window. If con is null or closing fails,
    // the exception is printed and dispose still runs.
    addWindowListener(new WindowAdapter() 
    {
      public void windowClosing(WindowEvent e) 
      {
        try 
        {
          con.close();
        } 
        catch (Exception sqle) 
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        dispose();
      }
    });

//--------------------------------------
    DecimalFormat f_sifpart=new DecimalFormat("#####0");
    // The "#" and "0" patterns format whole numbers without grouping separators and always show at
    // least one digit, for example 0 shows as "0" and 1234 as "1234".
    DecimalFormat f_siftrg=new DecimalFormat("###0");
    DecimalFormat f_sifart=new DecimalFormat("#####0");
    DecimalFormat f_sifrogr=new DecimalFormat("#0");
    
    w_sifpart=new JFormattedTextField(f_sifpart);
    w_siftrgod=new JFormattedTextField(f_siftrg);
    w_siftrgdo=new JFormattedTextField(f_siftrg);
    w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo=new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sifartod=new JFormattedTextField(f_sifart);
    w_sifartdo=new JFormattedTextField(f_sifart);
    w_robod=new JFormattedTextField(f_sifrogr);
    w_robdo=new JFormattedTextField(f_sifrogr);
    
    // Default ranges are open wide: articles 0 to 999999999, groups 0 to 9999, prom codes 0 to
    // 9999 (set further down). The store values set here are replaced by p_trgovina below.
    w_sifpart.setValue(new Integer(0));
    w_siftrgod.setValue(new Integer(1));
    w_siftrgdo.setValue(new Integer(9999));
    w_datumod.setValue(new java.util.Date());
    w_datumdo.setValue(new java.util.Date());
    w_sifartod.setValue(new Integer(0));
    w_sifartdo.setValue(new Integer(999999999));
    w_robod.setValue(new Integer(0));
    w_robdo.setValue(new Integer(9999));
    
    //---- datum od: 1. siječnja tekuće godine
    GregorianCalendar dod=new GregorianCalendar();
    // Starts from the current date and time already in w_datumdo. The day is set to 1 before the
    // month is switched to January, so the day never exceeds the month's length. For example, day
    // 20 of month 7 becomes day 1 of month 1 of the same year, with the time of day kept.
    dod.setTime((java.util.Date)w_datumdo.getValue());
    dod.set(Calendar.DAY_OF_MONTH,1);
    dod.set(Calendar.MONTH,Calendar.JANUARY);
    java.util.Date odset=new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);  
 //-----------------------    
    
    Csifpart =new Tpartner_Combo(w_sifpart,15,p_poduzece);
    // Each lookup combo is built around its text field, with a width argument and the company
    // code. p_poduzece is passed as an int here and as a String to the partner and article combos.
    Crobod=new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
    Crobdo=new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));
    Ttrgovine_Combo Ctrgod=new Ttrgovine_Combo(w_siftrgod,15,Integer.parseInt(p_poduzece));  
    Ttrgovine_Combo Ctrgdo=new Ttrgovine_Combo(w_siftrgod,15,Integer.parseInt(p_poduzece));  
    TartikliN_Combo Csifartod=new TartikliN_Combo(w_sifartod,25,p_poduzece);  
    TartikliN_Combo Csifartdo=new TartikliN_Combo(w_sifartdo,25,p_poduzece);  
    //-----------------------   
    JLabel w_sifpartLabel=new JLabel(Fun.Convert("Za dobavljača "));
    JLabel w_siftrgodLabel=new JLabel(Fun.Convert("Od trgovine "));
    JLabel w_siftrgdoLabel=new JLabel(Fun.Convert("Do "));
    JLabel w_datumodLabel=new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel=new JLabel(Fun.Convert("Do "));
    JLabel w_sifartodLabel=new JLabel(Fun.Convert("Od artikla "));
    JLabel w_sifartdoLabel=new JLabel(Fun.Convert("Do ")); 
    JLabel w_robodLabel=new JLabel(Fun.Convert("Od rob.gr."));
    JLabel w_robdoLabel=new JLabel(Fun.Convert("Do"));
    
    w_sifpartLabel.setLabelFor(w_sifpart);
    w_siftrgodLabel.setLabelFor(w_siftrgod);
    w_siftrgdoLabel.setLabelFor(w_siftrgdo);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    w_sifartodLabel.setLabelFor(w_sifartod);
    w_sifartdoLabel.setLabelFor(w_sifartdo);
    w_robodLabel.setLabelFor(w_robod);
    w_robdoLabel.setLabelFor(w_robdo);
    
    w_sifpart.setToolTipText(Fun.Convert("Šifra dobavljača  "));
    w_siftrgod.setToolTipText(Fun.Convert("Od trgovine "));
    w_siftrgdo.setToolTipText(Fun.Convert("Do trgovine"));
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
    w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
    w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
    w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci")); 
    
    w_sifpart.setColumns(4);
    w_siftrgod.setColumns(3);
    w_siftrgdo.setColumns(3);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_sifartod.setColumns(5);
    w_sifartdo.setColumns(5);
    w_robod.setColumns(3);
    w_robdo.setColumns(3); 
    
    w_sifpart.setHorizontalAlignment(JTextField.RIGHT);
    w_siftrgod.setHorizontalAlignment(JTextField.RIGHT);
    w_siftrgdo.setHorizontalAlignment(JTextField.RIGHT);
    w_datumod.setHorizontalAlignment(JTextField.RIGHT);
    w_datumdo.setHorizontalAlignment(JTextField.RIGHT);
    w_sifartod.setHorizontalAlignment(JTextField.RIGHT);
    w_sifartdo.setHorizontalAlignment(JTextField.RIGHT);
    w_robod.setHorizontalAlignment(JTextField.RIGHT);
    w_robdo.setHorizontalAlignment(JTextField.RIGHT); 
    
    // Both store fields are forced to the session store and disabled together with their combos'
    // first child component. The listeners also pass p_trgovina directly as par[8] and par[9],
    // regardless of what these fields show.
    w_siftrgod.setValue(new Integer(Integer.parseInt(p_trgovina)));
    w_siftrgdo.setValue(new Integer(Integer.parseInt(p_trgovina)));
    
    w_siftrgod.setEnabled(false);
    w_siftrgdo.setEnabled(false);
    Ctrgod.getComponent(0).setEnabled(false);
    Ctrgdo.getComponent(0).setEnabled(false);
    
    // The prom code range defaults to 0 through 9999. Only the three Obr. buttons send it, in
    // par[17] and par[18].
    DecimalFormat f_sifprom=new DecimalFormat("###0");
    w_sifpromod=new JFormattedTextField(f_sifprom);
    w_sifpromod.setValue(new Integer(0));
    Csifpromod =new Tvrprom_Combo1(w_sifpromod,15,args[0]);
    JLabel l_sifpromod=new JLabel(Fun.Convert("Od vr.prom  "));
    w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
    w_sifpromod.setColumns(3);
    
    w_sifpromdo=new JFormattedTextField(f_sifprom);
    w_sifpromdo.setValue(new Integer(9999));
    Csifpromdo =new Tvrprom_Combo1(w_sifpromdo,15,args[0]);
    JLabel l_sifpromdo=new JLabel(Fun.Convert("do "));
    w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
    w_sifpromdo.setColumns(3);
    
    //  poruka korisniku-----------------------    
    poruka = new JLabel("                                       ");
    // The label starts as a run of spaces. These give it width before any message is shown, and
    // por also gets a fixed preferred size of 590 by 20.
    poruka.setHorizontalAlignment (poruka.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder (BorderFactory.createEmptyBorder (0, 0, 0, 0));
    JPanel por= new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new java.awt.Dimension(590, 20));
    //--------------------------------------

    w_sifartod.addFocusListener(new FocusAdapter() {
      // Records the last article field left by the user, so the Artikli button can tell
      // Mp25p01_art which field to work with.
      public void focusLost(FocusEvent e) {
        p_artikal=w_sifartod;      }
    });
    
    w_sifartdo.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        p_artikal=w_sifartdo;      }
    });
//--------------------------------------
    JButton wcancel=new JButton (Fun.Convert ("Clear"));
    // The button captions are Croatian text passed through Fun.Convert. wcsv1 is hidden right
    // after creation but still added to the layout, and other constraints anchor to it.
    JButton whelp=new JButton (Fun.Convert ("Pomoć"));
    JButton wstampa1=new JButton (Fun.Convert ("Štampa"));
    JButton wstampa2=new JButton (Fun.Convert ("Štampa+vrijednost"));
    JButton wstampa3=new JButton (Fun.Convert ("Štampa+vrizal"));
    JButton wkomisija=new JButton (Fun.Convert ("Obr. Komisije"));
    JButton wkomisijaBC=new JButton (Fun.Convert ("Obr.Kom. BC"));
    JButton wcsv1=new JButton (Fun.Convert ("CSV"));
    JButton wcsv2=new JButton (Fun.Convert ("CSV"));
    JButton wkomisija_N=new JButton (Fun.Convert ("Obr.Kom.Nabcije"));
    
    wcsv1.setVisible(false);
    wartikli=new JButton ("Artikli");
    whelp.setMnemonic(KeyEvent.VK_H);
    wstampa1.setMnemonic(KeyEvent.VK_P);
    
    // This listener runs Mp38p02_101, but only after the user confirms the yes/no dialog. It
    // passes the same parameters as wkomisija, with par[16] = "0".
    wkomisija_N.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        // Positional contract shared by the report launchers. Slots 0 to 5 hold the session values
        // and slot 6 the operator (the class name written there first is overwritten). Slot 7
        // holds the partner, 8 and 9 the store, 10 and 11 the dates, 12 and 13 the articles, 14
        // and 15 the groups, 16 a flag and 17 and 18 the prom codes. The remaining slots stay
        // empty strings.
        String[] par = {"", "", "", "", "", "", "", "", "", "","", "", "", "", "","", "", "", "", "","", "", "", "", "","", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp38p02_11";
        try
        {
          par[6] = p_operater;
          par[7] = w_sifpart.getText();
          par[8] = p_trgovina;
          par[9] = p_trgovina;
          par[10] = w_datumod.getText();
          par[11] = w_datumdo.getText();
          par[12] = w_sifartod.getText();
          par[13] = w_sifartdo.getText();
          par[14] = w_robod.getText();
          par[15] = w_robdo.getText();
          par[16] = "0";
          par[17] = w_sifpromod.getText();
          par[18] = w_sifpromdo.getText();
          
          // Fun.DaNeDialog returns true only when the user confirms. On refusal nothing is
          // launched and the status label is left unchanged.
          if ( Fun.DaNeDialog(null,"PRIJE PROPUŠTANJA OVOG PROGRAMA OBAVEZNO SREDITE ZALIHE S DATUMOM ODJAVE!!") )
          {
            Mp38p02_101 myprg = new Mp38p02_101(par);
            try
            {
              myprg.wait(100);
            } catch (Exception e1){};
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("   "));    
          }
        } catch (Exception ep)
        {
          ep.printStackTrace();
        }
      }
    });
//--------------------------------------    
    wkomisija.addActionListener(new ActionListener()
    {
      // This listener launches Mp38p02_10 after the same confirmation dialog, with flag par[16] =
      // "0".
      public void actionPerformed(ActionEvent e)
      {
        String[] par = {"", "", "", "", "", "", "", "", "", "","", "", "", "", "","", "", "", "", "","", "", "", "", "","", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp38p02_11";
        try
        {
          par[6] = p_operater;
          par[7] = w_sifpart.getText();
          par[8] = p_trgovina;
          par[9] = p_trgovina;
          par[10] = w_datumod.getText();
          par[11] = w_datumdo.getText();
          par[12] = w_sifartod.getText();
          par[13] = w_sifartdo.getText();
          par[14] = w_robod.getText();
          par[15] = w_robdo.getText();
          par[16] = "0";
          par[17] = w_sifpromod.getText();
          par[18] = w_sifpromdo.getText();
          
          if ( Fun.DaNeDialog(null,"PRIJE PROPUŠTANJA OVOG PROGRAMA OBAVEZNO SREDITE ZALIHE S DATUMOM ODJAVE!!") )
          {
            Mp38p02_10 myprg = new Mp38p02_10(par);
            try
            {
              myprg.wait(100);
            } catch (Exception e1){};
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("   "));    
          }
        } catch (Exception ep)
        {
          ep.printStackTrace();
        }
      }
    });
//--------------------------------------
    wkomisijaBC.addActionListener(new ActionListener()
    {
      // This listener is identical to wkomisija except that par[16] is "1". That value is the only
      // thing that distinguishes this run of Mp38p02_10.
      public void actionPerformed(ActionEvent e)
      {
        String[] par = {"", "", "", "", "", "", "", "", "", "","", "", "", "", "","", "", "", "", "","", "", "", "", "","", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp38p02_11";
        try
        {
          par[6] = p_operater;
          par[7] = w_sifpart.getText();
          par[8] = p_trgovina;
          par[9] = p_trgovina;
          par[10] = w_datumod.getText();
          par[11] = w_datumdo.getText();
          par[12] = w_sifartod.getText();
          par[13] = w_sifartdo.getText();
          par[14] = w_robod.getText();
          par[15] = w_robdo.getText();
          par[16] = "1";
          par[17] = w_sifpromod.getText();
          par[18] = w_sifpromdo.getText();
          
          if ( Fun.DaNeDialog(null, "PRIJE PROPUŠTANJA OVOG PROGRAMA OBAVEZNO SREDITE ZALIHE S DATUMOM ODJAVE!!") )
          {
            Mp38p02_10 myprg = new Mp38p02_10(par);
            try
            {
              myprg.wait(100);
            } catch (Exception e1){};
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("   "));    
          }
        } catch (Exception ep)
        {
          ep.printStackTrace();
        }
      }
    });
//--------------------------------------    
    wstampa3.addActionListener(new ActionListener()
    {
      // This listener launches Mp38p02_11 without any confirmation. Only slots 0 to 15 are filled,
      // so the prom range and flag are not sent and slots 16 to 19 stay empty strings.
      public void actionPerformed(ActionEvent e)
      {
        String[] par = {"", "", "", "", "", "", "", "", "", "","", "", "", "", "","", "", "", "", "",};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp38p02_11";
        try
        {
          par[6] = p_operater;
          par[7] = w_sifpart.getText();
          par[8] = p_trgovina;
          par[9] = p_trgovina;
          par[10] = w_datumod.getText();
          par[11] = w_datumdo.getText();
          par[12] = w_sifartod.getText();
          par[13] = w_sifartdo.getText();
          par[14] = w_robod.getText();
          par[15] = w_robdo.getText();
          
          Mp38p02_11 myprg = new Mp38p02_11(par);
          try
          {
            myprg.wait(100);
          } catch (Exception e1){};
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("   "));    
        } catch (Exception ep)
        {
          ep.printStackTrace();
        }
      }
    });
//--------------------------------------
    wstampa1.addActionListener(new ActionListener()
    {
      // This listener launches Mp38p02_1 with the same slots 0 to 15 as wstampa3, also without
      // confirmation.
      public void actionPerformed(ActionEvent e)
      {
        String[] par = {"", "", "", "", "", "", "", "", "", "","", "", "", "", "","", "", "", "", "",};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp38p02_1";
        try
        {
          par[6] = p_operater;
          par[7] = w_sifpart.getText();
          par[8] = p_trgovina;
          par[9] = p_trgovina;
          par[10] = w_datumod.getText();
          par[11] = w_datumdo.getText();
          par[12] = w_sifartod.getText();
          par[13] = w_sifartdo.getText();
          par[14] = w_robod.getText();
          par[15] = w_robdo.getText();
            Mp38p02_1 myprg = new Mp38p02_1(par);
            try
            {
              myprg.wait(100);
            } catch (Exception e1){};
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("   "));    
        } catch (Exception ep)
        {
          ep.printStackTrace();
        }
      }
    });
//--------------------------------------
    wstampa2.addActionListener(new ActionListener()
    {
      // This listener launches Mp38p02_2 with the same slots 0 to 15 as wstampa1.
      public void actionPerformed(ActionEvent e)
      {
        String[] par = {"", "", "", "", "", "", "", "", "", "","", "", "", "", "","", "", "", "", "",};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp38p02_2";
        try
        {
          par[6] = p_operater;
          par[7] = w_sifpart.getText();
          par[8] = p_trgovina;
          par[9] = p_trgovina;
          par[10] = w_datumod.getText();
          par[11] = w_datumdo.getText();
          par[12] = w_sifartod.getText();
          par[13] = w_sifartdo.getText();
          par[14] = w_robod.getText();
          par[15] = w_robdo.getText();
          
          Mp38p02_2 myprg = new Mp38p02_2(par);
          try
          {
            myprg.wait(100);
          } catch (Exception e1){};
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("   "));    
        } catch (Exception ep)
        {
          ep.printStackTrace();
        }
      }
    });
//--------------------------------------
    wcsv1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String[] par = {"", "", "", "", "", "", "", "", "", "","", "", "", "", "","", "", "", "", "",};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp38p02_1";
        try {
          par[6] = p_operater;
          par[7] = w_sifpart.getText();
          par[8] = p_trgovina;
          par[9] = p_trgovina;
          par[10] = w_datumod.getText();
          par[11] = w_datumdo.getText();
          par[12] = w_sifartod.getText();
          par[13] = w_sifartdo.getText();
          par[14] = w_robod.getText();
          par[15] = w_robdo.getText();

          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" U IZRADI  "));
         
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });
//--------------------------------------
    wcsv2.addActionListener(new ActionListener() {
      // Asks for an output file first. select_CSV builds the suggested name as "CSV-" + the
      // trimmed argument + ".csv", so "Zal_dob-.csv" is offered as "CSV-Zal_dob-.csv.csv".
      public void actionPerformed(ActionEvent e) {
        String[] par = {"", "", "", "", "", "", "", "", "", "","", "", "", "", "","", "", "", "", "",};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp38p02_1";
        try {
          par[6] = p_operater;
          par[7] = w_sifpart.getText();
          par[8] = p_trgovina;
          par[9] = p_trgovina;
          par[10] = w_datumod.getText();
          par[11] = w_datumdo.getText();
          par[12] = w_sifartod.getText();
          par[13] = w_sifartdo.getText();
          par[14] = w_robod.getText();
          par[15] = w_robdo.getText();
          String ppp="Zal_dob-.csv";
          // Both conditions must hold: the dialog returned true and bcsv was set. When they do,
          // the chosen path goes into par[16] and this window is passed along as well.
          if (select_CSV(ppp) && bcsv){
            par[16]=outFile;
            
            Fun.MyDebug("-csv file ="+outFile);
            
            Mp38p02_2CSV myprg = new Mp38p02_2CSV(par,f1);
          }
          // Cleared after every click, so a later click cannot act on an earlier selection unless
          // select_CSV sets it again.
          bcsv=false;
          poruka.setForeground(Color.red);
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });
//--------------------------------------
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });
//---------------------
    whelp.addActionListener(new ActionListener()
    {
      // Fun.run receives a one-element array holding the help PDF path. Any failure is only
      // printed.
      public void actionPerformed (java.awt.event.ActionEvent event)
      {
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try
        {
          Fun.run(ppp);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });
//---------------------    
    wartikli.addActionListener(new ActionListener()
    {
      // This array has only nine slots. Slots 7 and 8 are fixed at "0", and p_artikal is passed
      // alongside it. The code both constructs Mp25p01_art and calls its static main with the same
      // arguments.
      public void actionPerformed(ActionEvent e)
      {
        String[] par = {"", "", "", "", "", "", "", "", "",};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp30p01_1";
        try
        {
          par[6] = p_operater;
          par[7] = "0";
          par[8] = "0";
          
          Mp25p01_art mmp25 = new Mp25p01_art(par, p_artikal);
          Mp25p01_art.main(par, p_artikal);

          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
        } catch (Exception ep)
        {
          ep.printStackTrace();
        }
      }
    });
    
//--------------------------------------    
    //   panel  work area
    JPanel textControlsPane = new JPanel();

//--------------------------------------   
    String constraints[]={
     
    "w_sifpartLabel.top=form.top+30",
    "w_sifpartLabel.left=form.left+10",
    "w_sifpart.top=w_sifpartLabel.top",
    "w_sifpart.left=form.left+120",
    "Csifpart.top=w_sifpartLabel.top",
    "Csifpart.left=form.left+200",
    "Csifpart.right=Csifpart.left+200",
    
    "w_siftrgodLabel.top=w_sifpartLabel.bottom+20",
    "w_siftrgodLabel.left=w_sifpartLabel.left",
    "w_siftrgod.top=w_siftrgodLabel.top",
    "w_siftrgod.left=form.left+120",
    "Ctrgod.top=w_siftrgodLabel.top",
    "Ctrgod.left=form.left+200",
    "Ctrgod.right=Ctrgod.left+200",
    
    "w_siftrgdoLabel.top=w_sifpartLabel.bottom+20",
    "w_siftrgdoLabel.left=form.left+430",
    "w_siftrgdo.top=w_siftrgdoLabel.top",
    "w_siftrgdo.left=form.left+480",
    "Ctrgdo.top=w_siftrgdoLabel.top",
    "Ctrgdo.left=form.left+550",
    "Ctrgdo.right=Ctrgdo.left+200",
    
    "w_sifartodLabel.top=w_siftrgodLabel.bottom+20",
    "w_sifartodLabel.left=w_sifpartLabel.left",
    "w_sifartod.top=w_sifartodLabel.top",
    "w_sifartod.left=form.left+120",
    "Csifartod.top=w_sifartodLabel.top",
    "Csifartod.left=form.left+200",
    "Csifartod.right=Csifartod.left+200",
    
    "w_sifartdoLabel.top=w_siftrgodLabel.bottom+20",
    "w_sifartdoLabel.left=form.left+430",
    "w_sifartdo.top=w_sifartdoLabel.top",
    "w_sifartdo.left=form.left+480",
    "Csifartdo.top=w_sifartdoLabel.top",
    "Csifartdo.left=form.left+550",
    "Csifartdo.right=Ctrgdo.left+200",
    
    "w_robodLabel.top=w_sifartodLabel.bottom+20",
    "w_robodLabel.left=w_sifpartLabel.left",
    "w_robod.top=w_robodLabel.top",
    "w_robod.left=form.left+120",
    "Crobod.top=w_robodLabel.top",
    "Crobod.left=form.left+200",
    "Crobod.right=Crobod.left+200",
    
    "w_robdoLabel.top=w_sifartodLabel.bottom+20",
    "w_robdoLabel.left=form.left+430",
    "w_robdo.top=w_robdoLabel.top",
    "w_robdo.left=form.left+480",
    "Crobdo.top=w_robdoLabel.top",
    "Crobdo.left=form.left+550",
    "Crobdo.right=Crobdo.left+200",

    "l_sifpromod.top=w_robodLabel.bottom+20",
    "l_sifpromod.left=w_sifpartLabel.left",
    "w_sifpromod.top=l_sifpromod.top",
    "w_sifpromod.left=form.left+120",
    "Csifpromod.top=l_sifpromod.top",
    "Csifpromod.left=form.left+200",
    "Csifpromod.right=Csifpromod.left+200",

    "l_sifpromdo.top=l_sifpromod.top",
    "l_sifpromdo.left=form.left+430",
    "w_sifpromdo.top=l_sifpromdo.top",
    "w_sifpromdo.left=form.left+480",
    "Csifpromdo.top=l_sifpromdo.top",
    "Csifpromdo.left=form.left+550",
    "Csifpromdo.right=Csifpromdo.left+200",

    "w_datumodLabel.top=l_sifpromod.bottom+20",
    "w_datumodLabel.left=w_sifpartLabel.left",
    "w_datumod.top=w_datumodLabel.top",
    "w_datumod.left=form.left+120",
    
    "w_datumdoLabel.top=w_robodLabel.bottom+20",
    "w_datumdoLabel.left=form.left+250",
    "w_datumdo.top=w_datumodLabel.top",
    "w_datumdo.left=form.left+300",
  
    "por.bottom=form.bottom-80",
    "por.hcenter=form.hcenter",
    
    "wartikli.bottom=wcsv1.top-8",
    "wartikli.left=form.left+100",

    "wstampa1.bottom=wartikli.bottom",
    "wstampa1.left=wartikli.right+30",
    "wstampa3.bottom=wstampa1.bottom",
    "wstampa3.left=wstampa1.right+30",
    "wstampa2.bottom=wstampa3.bottom",
    "wstampa2.left=wstampa3.right+30",
    "whelp.bottom=wstampa2.bottom",
    "whelp.left=wstampa2.right+30",
    
    "wcsv1.bottom=form.bottom-8",
    "wcsv1.left=wstampa1.left",
    "wcsv1.right=wstampa1.right",
    "wcsv2.bottom=form.bottom-8",
    "wcsv2.left=wstampa2.left",
    "wcsv2.right=wstampa2.right",
    
    "wkomisija.bottom=form.bottom-8",
    "wkomisija.left=wartikli.left",
    "wkomisija.right=wstampa1.right",
    "wkomisijaBC.bottom=form.bottom-8",
    "wkomisijaBC.left=wstampa3.left",
    "wkomisija_N.bottom=form.bottom-8",
    "wkomisija_N.left=whelp.left",
    };
    
    // Each constraint string has the form name.edge=reference.edge+offset, and "form" refers to
    // the panel itself. Labels sit at left+10, fields at +120 and combos at +200, each 200 wide.
    // Right-hand "Do" columns sit at +430, +480 and +550, and rows are spaced 20 below the
    // previous label. The button rows are anchored to the bottom: wcsv1 and the Obr. buttons sit 8
    // above the form bottom, and wartikli sits 8 above wcsv1. The print and help buttons then
    // chain to the right with gaps of 30.
    XmFormLayout mfm= new XmFormLayout(constraints);
    mfm.setDebug(false);
    
//--------------------------------------    
    textControlsPane.setLayout(mfm);
    // The preferred size only sets the panel's initial request. The frame size of 800 by 400 was
    // set earlier in the constructor.
    textControlsPane.setPreferredSize(new Dimension(300,300)); 
    
    //           ime u constraints, komponenta
    textControlsPane.add("w_sifpartLabel",w_sifpartLabel);       
    // The name given to add must match the names used in the constraint strings, otherwise the
    // layout has nothing to place for that component.
    textControlsPane.add("w_sifpart",w_sifpart);
    textControlsPane.add("Csifpart",Csifpart);
    
    textControlsPane.add("w_siftrgodLabel", w_siftrgodLabel);
    textControlsPane.add("w_siftrgod", w_siftrgod);
    textControlsPane.add("Ctrgod",Ctrgod);
    
    textControlsPane.add("w_siftrgdoLabel",w_siftrgdoLabel);
    textControlsPane.add("w_siftrgdo", w_siftrgdo);
    textControlsPane.add("Ctrgdo",Ctrgdo );
    
    textControlsPane.add("w_sifartodLabel",w_sifartodLabel);
    textControlsPane.add("w_sifartod",w_sifartod);
    textControlsPane.add("Csifartod",Csifartod);
    
    textControlsPane.add("w_sifartdoLabel",w_sifartdoLabel);
    textControlsPane.add("w_sifartdo",w_sifartdo);
    textControlsPane.add("Csifartdo",Csifartdo);
    
    textControlsPane.add("w_robodLabel",w_robodLabel);
    textControlsPane.add("w_robod",w_robod);
    textControlsPane.add("Crobod",Crobod);
    
    textControlsPane.add("w_robdoLabel",w_robdoLabel);
    textControlsPane.add("w_robdo",w_robdo);
    textControlsPane.add("Crobdo",Crobdo);
    
    textControlsPane.add("w_sifpromod",w_sifpromod);
    textControlsPane.add("l_sifpromod",l_sifpromod);
    textControlsPane.add("Csifpromod",Csifpromod);
  
    textControlsPane.add("w_sifpromdo",w_sifpromdo);
    textControlsPane.add("l_sifpromdo",l_sifpromdo);
    textControlsPane.add("Csifpromdo",Csifpromdo);
    
    textControlsPane.add("w_datumodLabel",w_datumodLabel);
    textControlsPane.add("w_datumod",w_datumod);
    textControlsPane.add("w_datumdoLabel",w_datumdoLabel);
    textControlsPane.add("w_datumdo",w_datumdo);
    
    textControlsPane.add("por",por);
    
    textControlsPane.add("wartikli",wartikli);

    textControlsPane.add("wstampa1",wstampa1);
    textControlsPane.add("wstampa3",wstampa3);
    textControlsPane.add("wstampa2",wstampa2);
    textControlsPane.add("whelp",whelp);  
    
    textControlsPane.add("wkomisija",wkomisija);
    textControlsPane.add("wkomisijaBC",wkomisijaBC);
    textControlsPane.add("wcsv1",wcsv1);
    textControlsPane.add("wcsv2",wcsv2);
    textControlsPane.add("wkomisija_N",wkomisija_N);
    
    // The panel replaces the frame's content pane, so it holds every component of the window.
    setContentPane(textControlsPane); 
   }//konstruktor
  
  
  /**
   * Opens a modal save dialog titled through Fun.Convert, starting in "c:\\". bcsv is cleared
   * first, so a cancelled dialog or an exception leaves it false and the method returns false.
   */
  private boolean select_CSV(String par)
  {
    try
    {
      bcsv=false;
      FileDialog saveFile = new FileDialog(f1,
            Fun.Convert("Export u CSV"), FileDialog.SAVE);
      saveFile.setDirectory("c:\\");
      saveFile.setFile("CSV-"+par.trim()+".csv");
      saveFile.setVisible(true);
      // FileDialog.getFile() returns null when the user cancels. Returning here leaves outFile
      // holding its previous value.
      if (saveFile.getFile() == null)
      {
        return false;
      }
      // getDirectory() returns the directory with its trailing separator, so plain concatenation
      // gives the full path.
      outFile = saveFile.getDirectory() + saveFile.getFile();
      
      bcsv=true;
      
      return true;
    } 
    catch (Exception sqle) 
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return false;
  }
  
  public void actionPerformed(ActionEvent e ) {
  }
  
  /**
   * Builds and shows the window. Any exception from the constructor is printed and shown to the
   * user through Fun.ErrDialog.
   */
  public static void main(String args[]) 
  {
    Mp38p02 m;
    try
    {
      m = new Mp38p02(args);
      m.setVisible(true);
    } 
    catch (Exception e)
    {
      e.printStackTrace();
      Fun.ErrDialog(null, e.getMessage());
    }
  } 
}
