/*
 * Shows a Swing form that collects a sequence-number range, a posting-date range and a sort
 * choice, then passes them with the seven start-up arguments to Li05p28_1.main as one string
 * array. main builds an instance and calls main_1 on it. main_1 reads the IniXml settings, opens a
 * JDBC connection kept in con, then builds and shows a second frame from the same arguments,
 * closing con when that window closes. The constructor derives the default date range from the
 * year argument. The Ok listener reads the fields at click time, so whatever the user last
 * committed goes to the report.
 */
package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Li05p28 extends MyJFrame implements ActionListener
{ public String w_prghelp = "Li05p28";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  String dateFormat = "";
  
  /**
   * Opened in main_1 on the instance that calls it, not on the frame it shows; the window listener
   * added there closes it.
   */
  public Connection con;
  public String naziv_liste = "Listanje_knjige_URa_";
  public JFrame frame;
  /**
   * Hold args[0] to args[6] in that order; the constructor and main_1 both need at least seven
   * arguments, or they throw ArrayIndexOutOfBoundsException.
   */
  public String p_poduzece="0"
                      , p_nivo="0"
                      , p_skladiste="0"
                      , p_trgovina="0"
                      , p_godina="0"
                      , p_status="0"
                      , p_operater="";
  public String    w_filter="";
  public String    werrmsg="";
  
  
  protected JLabel poruka;

  JFormattedTextField w_datumod,w_datumdo;
  JFormattedTextField w_od, w_do;
  JRadioButton button1,button2,button3;

  // Kreiranje ekrana *****************************************************************
  public Li05p28(String[] args)
  { super.setTitle("Listanje knjige UR-a sa PDV-om");
    // Dohvat parametara
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    // p_godina must parse as an integer, because the date defaults below call Integer.parseInt on
    // it; otherwise a NumberFormatException aborts construction.
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // The pattern prints whole numbers with no grouping separators and at least one digit, so
    // 999999 shows as 999999 rather than 999,999.
    DecimalFormat f_mt = new DecimalFormat("#####0");

    // A failed load is only printed, and construction goes on to the get calls below, whose second
    // argument is the fallback when a key is absent.
    try { IniXml.IniXml(); } 
    catch(Exception ep){ ep.printStackTrace(); }
    helpDirectory      = IniXml.opcije.get("helpDirectory"     ,"N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory" ,"N/A");
    pdfDirectory       = IniXml.opcije.get("pdfDirectory"      ,"N/A");
    acrobatpath        = IniXml.opcije.get("acrobatpath"       ,"N/A");
    dbDriver           = IniXml.opcije.get("dbDriver"    ,"N/A");
    dbUrl              = IniXml.opcije.get("dbUrl"       ,"N/A");
    dbUser             = IniXml.opcije.get("dbUser"      ,"N/A");
    dbPassword         = IniXml.opcije.get("dbPassword"  ,"N/A");
    dateFormat         = IniXml.opcije.get("dateFormat"  ,"dd/MM/yyyy");

    // Both date fields parse and display with the configured pattern, and the Ok listener formats
    // their values with the same pattern for par[10] and par[11].
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_od = new JFormattedTextField(f_mt);
    w_do = new JFormattedTextField(f_mt);
    
    Calendar c = Calendar.getInstance(); // Uzima trenutno vrijeme
    c.add(Calendar.DAY_OF_MONTH,-5);     // i oduzima mu pet dana
    
    GregorianCalendar danas = new GregorianCalendar();
    GregorianCalendar ddo = new GregorianCalendar();
    // The end date is today when the year argument is the current year; for any other year it is
    // 31 December of that year, keeping the current time of day because only the date fields are
    // set.
    if (danas.get(Calendar.YEAR)==Integer.parseInt(p_godina)) w_datumdo.setValue(new java.util.Date());
    else
    { ddo.set(Calendar.DATE, 31);
      // Calendar months are zero-based, so 11 is December and the 0 below is January.
      ddo.set(Calendar.MONTH, 11);
      ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
      java.util.Date doset = new java.util.Date();
      doset.setTime(ddo.getTimeInMillis());
      w_datumdo.setValue(doset);
    }
    // The start date is always 1 January of the year argument, again with the current time of day.
    GregorianCalendar dod = new GregorianCalendar();
    dod.set(Calendar.DATE, 1);
    dod.set(Calendar.MONTH, 0);
    dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
    java.util.Date odset = new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);
    // The default sequence-number range runs from 1 to 999999.
    w_od.setValue(new Integer(1));
    w_do.setValue(new Integer(999999));

    JLabel w_odLabel = new JLabel("Od UF-a");
    JLabel w_doLabel = new JLabel("Do UF-a");
    JLabel  l_datumod = new JLabel (Fun.Convert("Od datuma"));
    JLabel  l_datumdo = new JLabel (Fun.Convert("Do datuma"));
    JLabel  l_sort    = new JLabel ("Podatke sortirati po");

    w_odLabel.setLabelFor(w_od);
    w_doLabel.setLabelFor(w_do);
    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    
    w_od.setToolTipText("Redni broj knjige UF-a od kojega se listaju podaci");
    w_do.setToolTipText("Redni broj knjige UF-a do kojega se listaju podaci");
    w_datumod.setToolTipText(Fun.Convert("Od datuma knji`enja"));
    w_datumdo.setToolTipText(Fun.Convert("Do datuma knji`enja"));
    
    w_od.setColumns(5);
    w_do.setColumns(5);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    
    button1 = new JRadioButton("datumu ra\u010duna", true);
    button2 = new JRadioButton("broju UF-a", false);
    button3 = new JRadioButton("datumu uplate", true);

    // The group makes the choices exclusive. Adding an already selected button to a group that has
    // a selection deselects the newcomer, so button1 stays the initial choice and button3 starts
    // unselected.
    ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);
    group.add(button3);
    
    // The blank text gives the message line width in the layout before any message is shown.
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


    // GridBagLayout copies the constraints on each setConstraints call, so reusing and changing c2
    // afterwards does not move components already placed. The unused rows between gridy values 2,
    // 6, 10 and 12 have zero height.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c2 = new GridBagConstraints();
    c2.insets.left = 10;
    textControlsPane.setLayout(gridbag);
    
    c2.anchor = GridBagConstraints.WEST;
    c2.fill = GridBagConstraints.NONE;
    c2.weightx = 0.0;
    c2.weighty = 0.0;

    c2.gridx = 0;
    c2.gridy = 2;
    c2.gridwidth = 1;
    c2.gridheight = 1;
    gridbag.setConstraints(w_odLabel, c2);
    textControlsPane.add(w_odLabel);

    c2.gridx = 1;
    c2.gridy = 2;
    c2.gridwidth = 1;
    c2.gridheight = 1;
    gridbag.setConstraints(w_od, c2);
    textControlsPane.add(w_od);

    c2.gridx = 2;
    c2.gridy = 2;
    c2.gridwidth = 1;
    c2.gridheight = 1;
    gridbag.setConstraints(w_doLabel, c2);
    textControlsPane.add(w_doLabel);

    c2.gridx = 3;
    c2.gridy = 2;
    c2.gridwidth = 1;
    c2.gridheight = 1;
    gridbag.setConstraints(w_do, c2);
    textControlsPane.add(w_do);
    
    c2.gridx = 0;
    c2.gridy = 6;
    c2.gridwidth = 1;
    c2.gridheight = 1;
    gridbag.setConstraints(l_datumod , c2);
    textControlsPane.add(l_datumod );

    c2.gridx = 1;
    c2.gridy = 6;
    c2.gridwidth = 1;
    c2.gridheight = 1;
    gridbag.setConstraints(w_datumod, c2);
    textControlsPane.add(w_datumod);

    c2.gridx = 2;
    c2.gridy = 6;
    c2.gridwidth = 1;
    c2.gridheight = 1;
    gridbag.setConstraints(l_datumdo , c2);
    textControlsPane.add(l_datumdo );

    c2.gridx = 3;
    c2.gridy = 6;
    c2.gridwidth = 1;
    c2.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c2);
    textControlsPane.add(w_datumdo);

    c2.gridx = 0;
    c2.gridy = 10;
    c2.gridwidth = 1;
    c2.gridheight = 1;
    gridbag.setConstraints(l_sort, c2);
    textControlsPane.add(l_sort);

    c2.gridx = 1;
    c2.gridy = 10;
    c2.gridwidth = 1;
    c2.gridheight = 1;
    gridbag.setConstraints(button1, c2);
    textControlsPane.add(button1);

    c2.gridx = 2;
    c2.gridy = 10;
    c2.gridwidth = 1;
    c2.gridheight = 1;
    gridbag.setConstraints(button2, c2);
    textControlsPane.add(button2);

    c2.gridx = 3;
    c2.gridy = 10;
    c2.gridwidth = 1;
    c2.gridheight = 1;
    gridbag.setConstraints(button3, c2);
    textControlsPane.add(button3);

    // Poruka  
    c2.gridwidth = GridBagConstraints.REMAINDER; //end row
    // With REMAINDER width and CENTER anchor, the message spans the whole last row and sits
    // centred under the four columns.
    c2.anchor = GridBagConstraints.CENTER;
    c2.gridx=0;
    c2.gridy=12;
    gridbag.setConstraints(poruka, c2);
    textControlsPane.add(poruka);


    textControlsPane.setBorder(
    BorderFactory.createCompoundBorder(
                                    BorderFactory.createTitledBorder(""),
                                    BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();        
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton("Clear");
    JButton whelp = new JButton("Pomo\u0107");
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);




// The listener builds an 18-element array in which only indexes 0 to 11 are filled and the rest
// stay empty strings. Index 7 and index 8 carry the field text as displayed, index 9 carries the
// sort code 1, 2 or 3, and index 10 and index 11 carry the formatted dates.
wok.addActionListener
(new ActionListener() 
 { public void actionPerformed(ActionEvent e) 
   { String par[] = { "","","","","","","","","","","","","","","","","","" };
     par[0] = p_poduzece;
     par[1] = p_nivo;
     par[2] = p_skladiste;
     par[3] = p_trgovina;
     par[4] = p_godina;
     par[5] = p_status;
     par[6] = "Li05p28_1";
     try
     { par[6] = p_operater;
       par[7] = w_od.getText();
       par[8] = w_do.getText();
       if (button1.isSelected()) par[9]="1"; else
       if (button2.isSelected()) par[9]="2";
       else par[9]="3";
       // getValue returns the last committed value, so text that does not parse under dateFormat
       // is not sent, and the previous valid date is used instead.
       par[10] = Fun.FormatDate((java.util.Date) w_datumod.getValue(), dateFormat);
       par[11] = Fun.FormatDate((java.util.Date) w_datumdo.getValue(), dateFormat);

       // The report runs on the event thread, so the form does not respond until Li05p28_1.main
       // returns.
       Li05p28_1 myprg = new Li05p28_1();
       myprg.main(par);
       // The message is cleared only when the report call returns normally; any exception is
       // printed and the message is left as it was.
       poruka.setForeground(Color.red);        
       poruka.setText("");
     } catch (Exception ep)
       {ep.printStackTrace();}
   }
 });        

wcancel.addActionListener
( new ActionListener() { public void actionPerformed(ActionEvent e) { } });        

// The help listener opens helpDirectory/Li05p28.pdf through Fun.run. When the helpDirectory key is
// absent the path becomes N/A/Li05p28.pdf.
whelp.addActionListener(new ActionListener() 
{ public void actionPerformed(ActionEvent event) 
  {  String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
      try
      { Fun.run(ppp);}
      catch (Exception e)
      { e.printStackTrace();}
  }
});



p.add(wok);
p.add(whelp);
BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
p.setLayout(leftBox1);
    JPanel contentPane  = new JPanel();
    BoxLayout box = new BoxLayout(contentPane , BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
  }


// Klasa koja obraduje aktivnosti *************************************************************************
  public void actionPerformed(ActionEvent e) 
  {
  }     

  /**
   * Repeats the argument and settings loading on this instance, opens the database connection, and
   * then creates and shows the visible frame.
   */
  public void main_1(String args[])
  { p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater=args[6];
    
    try { IniXml.IniXml(); }
    catch(Exception ep){ep.printStackTrace();}
    
    helpDirectory      = IniXml.opcije.get("helpDirectory"     ,"N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory" ,"N/A");
    pdfDirectory       = IniXml.opcije.get("pdfDirectory"      ,"N/A");
    acrobatpath        = IniXml.opcije.get("acrobatpath"       ,"N/A");
    dbDriver           = IniXml.opcije.get("dbDriver"    ,"N/A");
    dbUrl              = IniXml.opcije.get("dbUrl"       ,"N/A");
    dbUser             = IniXml.opcije.get("dbUser"      ,"N/A");
    dbPassword         = IniXml.opcije.get("dbPassword"  ,"N/A");

    // No separator is inserted, so pdfDirectory must end with one: a value of /pdf/ gives
    // /pdf/Listanje_knjige_URa_.pdf.
    sNameOfPdf = new StringBuilder(String.valueOf(pdfDirectory)).append(naziv_liste).append(".pdf").toString();

    try
    { String databaseDriverName = dbDriver;
      // Loading and instantiating the driver class lets it register with DriverManager before
      // getConnection. On any failure the message is printed and con stays null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch( Exception sqle )
    { sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // The shown frame is a separate Li05p28 built by the constructor, so its fields are
    // independent of this instance, which keeps con.
    frame = new Li05p28(args);
    // Closing the window closes con. If the connection failed, con is null, and the resulting
    // exception is caught and printed.
    frame.addWindowListener
    (new WindowAdapter()
     { public void windowClosing(WindowEvent e)
       { try
         { con.close();
         } catch( Exception sqle )
           { sqle.printStackTrace();
             System.out.println(sqle.getMessage());
           }
       }
     });

     // The size is set before centring so that Fun.center works from the final dimensions, and the
     // frame becomes visible only afterwards.
     frame.setSize(600,300);
     Fun.center(frame); 
     frame.setVisible(true);
  }

  /**
   * The instance built here also lays out a full form, but only the frame created inside main_1 is
   * made visible.
   */
  public static void main(String[] args)
  { Li05p28 m = new Li05p28(args);
    m.main_1 (args);
  }
}
