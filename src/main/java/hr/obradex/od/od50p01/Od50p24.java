/*
 * Shows a small Swing dialog for choosing options of the EK-2 form and passes the choices, with
 * seven caller-supplied context values, to Od50p24_1 as a string array. The static main builds one
 * instance and calls main_1 on it. main_1 reads settings through IniXml, opens a JDBC connection
 * on that instance, then creates and shows a second instance as the visible window. The
 * constructor loads the same settings again, copies the arguments into the p_ fields and lays out
 * radio buttons, check boxes and the Ok and help buttons. Closing the visible window closes the
 * connection held by the instance that ran main_1.
 */
package hr.obradex.od.od50p01;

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
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/* ********** Program : Od50p24.java ************     */
/* ********** Title : EK-2 obrazac ******************* */
/* ******************************************************************* */

public class Od50p24 extends MyJFrame implements ActionListener {

/**
 * Base name of the help PDF; the help button opens helpDirectory/Od50p24.pdf.
 */
public String w_prghelp="Od50p24";
public String helpDirectory = "";
public String databaseDirectory = "";
/**
 * Set in main_1 as pdfDirectory + naziv_liste + ".pdf" with no separator added, so with
 * pdfDirectory "out/" it becomes out/EK-2 obrazac.pdf.
 */
public String sNameOfPdf = "";
public String acrobatpath = "";
public String pdfDirectory = "";
/**
 * Filled from the settings and used once in main_1 to load the driver and open con; each is "N/A"
 * when its setting is missing.
 */
public String dbDriver = "";
public String dbUrl    = "";
public String dbUser   = "";
public String dbPassword = "";
/**
 * Opened in main_1; stays null if loading the driver or connecting throws, and is closed when the
 * shown window closes.
 */
public Connection con;
public String naziv_liste = "EK-2 obrazac";

public JFrame frame;
/**
 * Context values taken from args[0] to args[6] in this order and passed on unchanged as par[0] to
 * par[6] when Ok is pressed.
 */
public String p_poduzece="0";
public String p_nivo="0";
public String p_skladiste="0";
public String p_trgovina="0";
public String p_godina="0";
public String p_status="0";
public String p_operater="";
public String w_filter="";
public String werrmsg="";

/**
 * Red message line under the options, emptied after a report run returns without an exception.
 */
protected JLabel poruka;
/**
 * button1 to button3 set par[8] to 1, 2 or 3 and button4 to button5 set par[9] to 1 or 2; each set
 * is its own ButtonGroup, so one per group is selected.
 */
private JRadioButton button1, button2, button3;
private JRadioButton button4, button5;
private JCheckBox b_rmjesto;
private JCheckBox b_oj; 


 public Od50p24 (String args[])
  {
   super.setTitle("EK-2 obrazac");
// A failure while reading settings is only printed; the lookups below still run and fall back to
// "N/A".
try {
         IniXml.IniXml();
    } catch (Exception ep) {  
    ep.printStackTrace();
       }
   helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");
   dbDriver     = IniXml.opcije.get("dbDriver","N/A");
   dbUrl        = IniXml.opcije.get("dbUrl","N/A");
   dbUser       = IniXml.opcije.get("dbUser","N/A");
   dbPassword   = IniXml.opcije.get("dbPassword","N/A");

   // args must hold at least seven entries, otherwise this throws ArrayIndexOutOfBoundsException
   // before any GUI is built.
   p_poduzece=args[0];
   p_nivo=args[1];
   p_skladiste=args[2];
   p_trgovina=args[3];
   p_godina=args[4];
   p_status=args[5];
   p_operater=args[6];

//**  GUI  ********
 
 b_rmjesto = new JCheckBox();
 b_oj = new JCheckBox();
 button1 = new JRadioButton("Svi radnici", false);
 // Aktivni and Šifri start selected, so an untouched form sends par[8]="2" and par[9]="1".
 button2 = new JRadioButton("Aktivni",   true);
 button3 = new JRadioButton("Otišli",   false);
 button4 = new JRadioButton("Šifri",   true);
 button5 = new JRadioButton("Prezimenu",  false);

 //Group the radio buttons.
 ButtonGroup group = new ButtonGroup();
 group.add(button1);
 group.add(button2);
 group.add(button3);

 ButtonGroup group2 = new ButtonGroup();
 group2.add(button4);
 group2.add(button5);

 //defined default date
 Calendar cal = Calendar.getInstance(); 		
 cal.add(Calendar.DATE, -5);  		
 

 JLabel bl_rmjesto = new JLabel("Podaci po radnom mjestu");  
 b_rmjesto.setToolTipText("Radnike pokazati po radnim mjestima");
 b_rmjesto.setSelected(true);

 JLabel bl_oj = new JLabel("Podaci po OJ");  
 b_oj.setToolTipText("Radnike pokazati po OJ?");
 b_oj.setSelected(true);

 poruka = new JLabel("                                      ");
 poruka.setHorizontalAlignment(SwingConstants.CENTER);
 poruka.setForeground(Color.red);
 poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
  
  JPanel textControlsPane = new JPanel();
  GridBagLayout gridbag = new GridBagLayout();
  // One constraints object is reused for every component; setConstraints stores a copy, so later
  // changes leave components already placed unaffected.
  GridBagConstraints c = new GridBagConstraints();
  c.insets.left=5;


 textControlsPane.setLayout(gridbag);

   c.anchor=GridBagConstraints.WEST;
   c.fill = GridBagConstraints.NONE;  
   c.weightx = 0.0;
   c.weighty = 0.0;
   // Radio buttons go on rows 1 and 3 at columns 0, 2 and 4, and the labelled check boxes on rows
   // 5 and 7 in columns 1 and 2.
   c.gridx = 0;
   c.gridy = 1;
   c.gridwidth=1;
   c.gridheight=1;
   gridbag.setConstraints(button1, c);
   textControlsPane.add(button1);
   c.gridx = 2;
   c.gridy = 1;
   c.gridwidth=1;
   c.gridheight=1;
   gridbag.setConstraints(button2, c);
   textControlsPane.add(button2);
   c.gridx = 4;
   c.gridy = 1;
   c.gridwidth=1;
   c.gridheight=1;
   gridbag.setConstraints(button3, c);
   textControlsPane.add(button3);

   c.gridx = 0;
   c.gridy = 3;
   c.gridwidth=1;
   c.gridheight=1;
   gridbag.setConstraints(button4, c);
   textControlsPane.add(button4);
   c.gridx = 2;
   c.gridy = 3;
   c.gridwidth=1;
   c.gridheight=1;
   gridbag.setConstraints(button5, c);
   textControlsPane.add(button5);


   c.gridx = 1;
   c.gridy = 5;
   c.gridwidth=1;
   c.gridheight=1;
   gridbag.setConstraints(bl_rmjesto, c);
   textControlsPane.add(bl_rmjesto);
   c.gridx = 2;
   c.gridy = 5;
   c.gridwidth=1;
   c.gridheight=1;
   gridbag.setConstraints(b_rmjesto, c);
   textControlsPane.add(b_rmjesto);
   c.gridx = 1;
   c.gridy = 7;
   c.gridwidth=1;
   c.gridheight=1;
   gridbag.setConstraints(bl_oj, c);
   textControlsPane.add(bl_oj);
   c.gridx = 2;
   c.gridy = 7;
   c.gridwidth=1;
   c.gridheight=1;
   gridbag.setConstraints(b_oj, c);
   textControlsPane.add(b_oj);
   // REMAINDER lets the message label span the rest of row 9, so CENTER places it across the whole
   // panel.
   c.gridwidth = GridBagConstraints.REMAINDER; 
   c.anchor = GridBagConstraints.CENTER;
   c.gridx = 0;
   c.gridy = 9;
   gridbag.setConstraints(poruka,c);
   textControlsPane.add(poruka);
   textControlsPane.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5,5,5,5)));


   JPanel leftPane=new JPanel();
   BoxLayout leftBox=new BoxLayout(leftPane, BoxLayout.Y_AXIS);
   leftPane.setLayout(leftBox);
   leftPane.add(textControlsPane);

   JPanel p=new JPanel();
   JButton wok=new JButton("Ok");
   JButton wcancel=new JButton("Clear");
   JButton whelp=new JButton("Pomoć");
   wok.setMnemonic(KeyEvent.VK_O);
   wcancel.setMnemonic(KeyEvent.VK_O);
   whelp.setMnemonic(KeyEvent.VK_H);

   wok.addActionListener(new ActionListener()
    {
    public void actionPerformed(ActionEvent e)
    {
    // Eighteen slots; only 0 to 10 are filled below and the rest stay empty strings.
    String par[]={"","","","","","","","","","","","","","","","","",""};
    par[0]=p_poduzece;
    par[1]=p_nivo;
    par[2]=p_skladiste;
    par[3]=p_trgovina;
    par[4]=p_godina;
    par[5]=p_status;
    par[6]="Od50p24_1"; 
try {
    par[6]=p_operater;  
    // Example with all defaults: OJ checked gives par[7]="1", Aktivni gives par[8]="2", Šifri
    // gives par[9]="1" and workplace checked gives par[10]="1".
    if (b_oj.isSelected()) {
      par[7]="1";
    } else { par[7]="0"; }
    if (button1.isSelected()) { par[8]="1"; }
    if (button2.isSelected()) { par[8]="2"; }
    if (button3.isSelected()) { par[8]="3"; }
    if (button4.isSelected()) { par[9]="1"; }
    if (button5.isSelected()) { par[9]="2"; }
    if (b_rmjesto.isSelected()) {
      par[10]="1"; 
    }  else par[10]="0";

     // Runs the report through its main with the assembled array on the event thread; if it
     // throws, the exception is printed and the message label keeps its text.
     Od50p24_1 myprg = new Od50p24_1();
     myprg.main(par);
     poruka.setForeground(Color.red);
     poruka.setText("");  
   } catch (Exception ep) {
    ep.printStackTrace();
        }
    }
    } );

   wcancel.addActionListener(new ActionListener()
    {
     public void actionPerformed(ActionEvent e)
     {
     }
    } );

    whelp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
          // Joins directory and name with a forward slash, e.g. help/Od50p24.pdf for helpDirectory
          // "help", and hands that single path to Fun.run.
          String[] ppp={helpDirectory + "/" + w_prghelp + ".pdf"};
          try {
                Fun.run(ppp);
          } catch(Exception ep) { ep.printStackTrace();}
       }
    });

   p.add(wok);
   p.add(whelp);
   BoxLayout leftBox1=new BoxLayout(p, BoxLayout.X_AXIS);
   p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
 }

/**
 * Required by ActionListener; nothing in this class registers this object as a listener, since
 * each button has its own anonymous listener.
 */
public void actionPerformed(ActionEvent e) {
} 

/**
 * Expects the same seven arguments as the constructor and stores them on this instance, which is
 * not the window it shows.
 */
public void main_1(String args[])
{
   p_poduzece=args[0];
   p_nivo=args[1];
   p_skladiste=args[2];
   p_trgovina=args[3];
   p_godina=args[4];
   p_status=args[5];
   p_operater=args[6];

try {
         IniXml.IniXml();
    } catch (Exception ep) {  
    ep.printStackTrace();
       }
   helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");
   dbDriver     = IniXml.opcije.get("dbDriver","N/A");
   dbUrl        = IniXml.opcije.get("dbUrl","N/A");
   dbUser       = IniXml.opcije.get("dbUser","N/A");
   dbPassword   = IniXml.opcije.get("dbPassword","N/A");
// assign filename 
     sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

// database initialization 
try 
  {
      String databaseDriverName = dbDriver;
      // Instantiating the driver class makes it known to DriverManager before getConnection; any
      // failure is printed and con stays null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

  }
catch (Exception sqle)
  {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
   }

  // The visible window is a new instance built from the same args; the listener below closes this
  // instance's con, not one on the new frame.
  frame = new Od50p24(args);

   frame.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
          try {
                // If the connection never opened, the resulting exception is caught and printed
                // here.
                con.close();
         } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            }
        }});

   // Fixed 500 by 200 size, centred by Fun.center before the window becomes visible.
   frame.setSize(500,200); 
   Fun.center(frame);
   frame.setVisible(true);

   }


 public static void main(String[] args)
 {
   // m's constructor builds a full GUI that is not made visible here; m only serves to run main_1
   // and hold the connection.
   Od50p24 m = new Od50p24(args);
   m.main_1(args);
 }

  }
