/*
 * Shows a Swing form for a repeated recap of pre-tax by processing runs for craftsmen. The form
 * collects a run-number range and a sort choice and passes them, with the system parameters, to
 * Li05p35_1. The constructor only copies the parameters and builds the form; it reads no settings
 * and opens no connection. main_1 does both, builds a second window, gives that window its
 * helpDirectory, and closes its own connection when the window closes.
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
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * rekapitulacija predporeza po obradama za obrtnike
 */
public class Li05p35 extends MyJFrame implements ActionListener  {

  // help
  public String w_prghelp = "Li05p35";

  // database, pdf
  public String helpDirectory   = "";
  public String databaseDirectory = "";
  public String sNameOfPdf      = "";
  public String acrobatpath     = "";
  public String pdfDirectory    = "";

  // database connection
  public String dbDriver        = "";
  public String dbUrl           = "";
  public String dbUser          = "";
  public String dbPassword      = "";
  /**
   * Opened in main_1 and closed by the window listener set up there.
   */
  public  Connection con;

  // Lista
  public String   naziv_liste     = "Rekapitulacija_predporeza_od_obrade_do_obrade_za_obrtnike_";

  public  JFrame  frame;

  // System variables
  public String   p_poduzece    = "0";
  public String   p_nivo        = "0";
  public String   p_skladiste   = "0";
  public String   p_trgovina    = "0";
  public String   p_godina      = "0";
  public String   p_status      = "0";
  public String   p_operater    = "";
  public String   w_filter      = "";
  public String werrmsg = "";

  protected JLabel poruka;

  private JFormattedTextField w_od;
  private JFormattedTextField w_do;

  private JRadioButton button1;
  private JRadioButton button2;
  private JRadioButton button3;


  public Li05p35 (String p[]) {

    // title
    super.setTitle("Ponovljena rekapitulacija predporeza po obradama za obrtnike");

    // SYSTEM parameter
    p_poduzece = p[0];
    p_nivo     = p[1];
    p_skladiste= p[2];
    p_trgovina = p[3];
    p_godina   = p[4];
    p_status   = p[5];
    p_operater = p[6];

    // The ###0 pattern gives whole numbers without grouping, so the text passed on is plain digits
    // such as "12".
    DecimalFormat f_mt = new DecimalFormat("###0");
    w_od = new JFormattedTextField(f_mt);
    w_do = new JFormattedTextField(f_mt);

    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, -5);

    // The default range covers runs 0 to 99.
    w_od.setValue(new Integer (0));
    w_do.setValue(new Integer (99));

    //Create some labels for the fields.
    JLabel w_odLabel = new JLabel("Od obrade");
    JLabel w_doLabel = new JLabel("Do obrade");
    JLabel l_sort = new JLabel("Podatke sortirati po");

    w_odLabel.setLabelFor(w_od);
    w_doLabel.setLabelFor(w_do);
    w_od.setToolTipText("Obrada od koje se listaju podaci");
    w_do.setToolTipText("Obrada do koje se listaju podaci");

    w_od.setColumns(2);
    w_do.setColumns(2);

    // The group of radio buttons
    button1 = new JRadioButton("datumu računa",true);
    button2 = new JRadioButton("broju UF-a",false);
    button3 = new JRadioButton("datumu uplate",true);
    ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);
    group.add(button3);

    // The blank text reserves the label's width before any message is set.
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


    //Lay out the text controls and the labels.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag   = new GridBagLayout();
    GridBagConstraints c    = new GridBagConstraints();
    c.insets.left           = 10;
    textControlsPane.setLayout(gridbag);

    c.anchor   = GridBagConstraints.WEST;
    c.fill     = GridBagConstraints.NONE;      //reset to default
    c.weightx  = 0.0;                          //reset to default
    c.weighty  = 0.0;                          //reset to default
    c.gridx    = 0;
    c.gridy    = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_odLabel, c);
    textControlsPane.add(w_odLabel);

    c.gridx    = 1;
    c.gridy    = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_od, c);
    textControlsPane.add(w_od);
    c.gridx    = 2;
    c.gridy    = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_doLabel, c);
    textControlsPane.add(w_doLabel);

    c.gridx    = 3;
    c.gridy    = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_do, c);
    textControlsPane.add(w_do);

    c.gridx    = 0;
    c.gridy    = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sort, c);
    textControlsPane.add(l_sort);
    c.gridx    = 1;
    c.gridy    = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button1, c);
    textControlsPane.add(button1);
    c.gridx    = 2;
    c.gridy    = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button2, c);
    textControlsPane.add(button2);
    c.gridx    = 3;
    c.gridy    = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button3, c);
    textControlsPane.add(button3);

    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor    = GridBagConstraints.CENTER;
    c.gridx     = 0;
    c.gridy     = 10;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(
      BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);


    // create button panel
    JPanel p1 = new JPanel();
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton("Clear");
    JButton whelp = new JButton("Pomoć");

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The 18 slots hold the system parameters in 0-5, the operator in 6, the range text in 7
        // and 8, and the sort code in 9; the rest stay empty strings.
        String par[] = {"","","","","","","","","","","","","","","","","",""};
	    
        par[0]=p_poduzece;
        par[1]=p_nivo;
        par[2]=p_skladiste;
        par[3]=p_trgovina;
        par[4]=p_godina;
        par[5]=p_status;
  
        par[6] = "Li05p35_1";
      
        try {

          par[6]=p_operater;
          par[7]=w_od.getText();
          par[8]=w_do.getText();
          // The sort code is 1 for invoice date and 2 for UF number; 3, for payment date, is the
          // fallback when neither of the others is selected.
          if (button1.isSelected()) par[9]="1";
          else if (button2.isSelected()) par[9]="2";
          else par[9]="3";

          // After main returns, the message is cleared; an exception is only printed.
          Li05p35_1 myprg = new Li05p35_1();
          myprg.main(par);
          
          poruka.setForeground(Color.red);
          poruka.setText("");
          
        }catch (Exception ep){
	      ep.printStackTrace();
        };	
      }	
    });
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }	
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The help file path is helpDirectory followed by "/Li05p35.pdf", passed to Fun.run.
        String  ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try{
          Fun.run(ppp);
        }catch(Exception e){e.printStackTrace();}
      }
    });



    p1.add(wok);
    p1.add(whelp);

    BoxLayout leftBox1 = new BoxLayout(p1,BoxLayout.X_AXIS);
    p1.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p1);

    setContentPane(contentPane);

  }


  /**
   * Empty, because the buttons use their own anonymous listeners.
   */
  public void actionPerformed(ActionEvent e) {

  }


  public void main_1(String p[]) {

    // SYSTEM parameter
    p_poduzece = p[0];
    p_nivo     = p[1];
    p_skladiste= p[2];
    p_trgovina = p[3];
    p_godina   = p[4];
    p_status   = p[5];
    p_operater = p[6];

    // INI file
    try {
      IniXml.IniXml();
    } catch (Exception ep) {ep.printStackTrace();}
    helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver        = IniXml.opcije.get("dbDriver","N/A");
    dbUrl           = IniXml.opcije.get("dbUrl","N/A");
    dbUser          = IniXml.opcije.get("dbUser","N/A");
    dbPassword      = IniXml.opcije.get("dbPassword","N/A");

    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    // database connection
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // The new window's constructor does not read the settings, so the next line copies this
    // instance's helpDirectory into it for its help button.
    frame = new Li05p35(p);
    ((Li05p35) frame).helpDirectory = helpDirectory;

    // Only this instance's connection is closed here, since the shown window opens none of its
    // own.
    frame.addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e) {
	  try {
            con.close();
          } catch (Exception sqle){
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
        }
      }
    });

    frame.setSize(600, 300);
    Fun.center(frame);

    frame.setVisible(true);
  }

  /**
   * m is never made visible itself; its main_1 builds and shows the working window.
   */
  public static void main(String p[]) {
    Li05p35 m = new Li05p35(p);
    m.main_1(p);
  }
}
