/*
 * Builds a Swing dialog where the user picks which workers a list titled "Šifarnik radnika 2"
 * should include and how to order it, then passes that choice to Od50p18_1. The static main makes
 * one instance. Its constructor reads the seven launch arguments and the IniXml options and lays
 * out the controls. main_1 on that instance reads the same values again, opens a JDBC connection,
 * and creates and shows a second instance as the visible window. Pressing Ok packs the arguments
 * and the selections into a string array for Od50p18_1.main, and Pomoć opens the help PDF through
 * Fun.run.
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

/**
 * Serves as both the launcher (main, main_1) and the dialog window; each button gets its own
 * anonymous listener instead of going through this class's actionPerformed.
 */
public class Od50p18 extends MyJFrame implements java.awt.event.ActionListener {

  protected JLabel           poruka;

  private JRadioButton button1;
  private JRadioButton button2;
  private JRadioButton button3;
  private JRadioButton button4;
  private JRadioButton button5;
  private JCheckBox b_oj;

  /**
   * Base name of the help document; the Pomoć handler builds helpDirectory + "/" + w_prghelp +
   * ".pdf" from it.
   */
  public String w_prghelp="Od50p18"; //dokument koji je vezan na ovaj program
  public String helpDirectory="";
  public String databaseDirectory="";
  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";
  public String dbDriver="";
  public String dbUrl="";
  public String dbUser= "";
  public String dbPassword="";
  /**
   * Assigned only in main_1 on the launching instance and closed when the shown window is closing;
   * it stays null if loading the driver or connecting throws.
   */
  public java.sql.Connection con; 
  /**
   * Joined with pdfDirectory to form sNameOfPdf; the window title set in the constructor repeats
   * the same text.
   */
  public String naziv_liste ="Šifarnik radnika 2";
  //Frame
  public JFrame frame;
  
  // parametri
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
    * Expects args to hold at least seven entries, copied in order into p_poduzece through
    * p_operater; a shorter array throws ArrayIndexOutOfBoundsException before any control is
    * built.
    */
   public Od50p18(String[] args) {
      super.setTitle("Šifarnik radnika 2");
      
      //inicijalizacija prozorskih opcija 
        try { // call the static IniXml method
            // A failure here is only printed, and the option reads below still run against
            // IniXml.opcije.
            IniXml.IniXml();

        } catch (Exception ep) {
            ep.printStackTrace();
        }
  
        // Each option is read with "N/A" passed as the fallback value, so a missing key leaves
        // that literal text in the field rather than an empty string.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        //  inicijalizacija parametara
         
        p_poduzece= args[ 0 ];
        p_nivo= args[ 1 ];
        p_skladiste=args[ 2 ];
        p_trgovina=args[ 3 ];
        p_godina=args[ 4 ];
        p_status=args[ 5 ];
        p_operater=args[ 6 ];
      
      //varijable dijaloga
      b_oj = new JCheckBox();
      // Button1 and button4 start selected, so pressing Ok without changes sends par[8]="1" and
      // par[9]="1".
      button1 = new JRadioButton("Svi radnici", true);
      button2 = new JRadioButton("Aktivni", false);
      button3 = new JRadioButton("Otišli", false);
      button4 = new JRadioButton("Šifri", true);
      button5 = new JRadioButton("Prezimenu", false);
      // group radio buttons
      ButtonGroup group = new ButtonGroup();
      // Two groups make the first three buttons one exclusive choice and the last two another;
      // with the initial selections above, each group keeps one selected button when the user
      // clicks.
      group.add(button1);
      group.add(button2);
      group.add(button3);
      ButtonGroup group2 = new ButtonGroup();
      group2.add(button4);
      group2.add(button5);
    
      
       Calendar calendar = Calendar.getInstance();
       calendar.add(Calendar.DATE, -5);
      

      
      //Labeli
      JLabel bl_oj = new JLabel("Podaci po OJ");
      b_oj.setToolTipText("Radnike pokazati po OJ?");
      // The checkbox starts ticked, so par[7] defaults to "1".
      b_oj.setSelected(true);


      //poruka za error
      poruka = new JLabel("                                      ");
      // The label starts as a run of spaces so it keeps some width in the grid while no message is
      // shown; Ok later sets it to "".
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      //definicija panela
    /*--------------------------------------1.panel----------------------------------------------------*/
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      // One constraints object is reused for every component; GridBagLayout.setConstraints stores
      // a copy, so changing c after each call leaves components already placed unaffected.
      GridBagConstraints c = new GridBagConstraints();
      c.insets.left=5;
      textControlsPane.setLayout(gridbag);
      
    
      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;      //reset to default
      c.weightx = 0.0;                       //reset to default
      c.weighty = 0.0;                       //reset to default
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      // Grid indices skip values (columns 0, 2, 4; rows 1, 3, 6, 9); empty rows and columns take
      // no space in GridBagLayout, so the gaps fix only the relative order.
      gridbag.setConstraints(button1, c);
      textControlsPane.add(button1);
    
      c.gridx = 2;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(button2, c);
      textControlsPane.add(button2);
    
      c.gridx = 4;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(button3, c);
      textControlsPane.add(button3);

      c.gridx = 0;
      c.gridy = 3;
      c.gridwidth =1;
      c.gridheight = 1;
      gridbag.setConstraints(button4, c);
      textControlsPane.add(button4);
      
      c.gridx = 2;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(button5, c);
      textControlsPane.add(button5);

 
      c.gridx = 1;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(bl_oj, c);
      textControlsPane.add(bl_oj);
      c.gridx = 2;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(b_oj, c);
      textControlsPane.add(b_oj);
  

      
      //poruka
      c.gridwidth = GridBagConstraints.REMAINDER; //last
      // REMAINDER with CENTER makes the message label span the rest of row 9, centred beneath the
      // controls.
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 9;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);
      

      //*****--- definicija praznog bordera oko composite panela ---*****

      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
      BorderFactory.createTitledBorder(""),
      BorderFactory.createEmptyBorder(5,5,5,5)));
      /*--------------------------------------lijevi panel----------------------------------------------------*/
      
      //definiraj pane u kojeg stavljas panele i kontrole
      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS); 
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);
      /*----------------------------donji panel, button panel ----------------------------------------------------*/
      JPanel p = new JPanel();
      JButton wok = new JButton("Ok");
      JButton wcancel = new JButton("Clear");
      JButton whelp = new JButton("Pomoć");
  
      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_O); 
      whelp.setMnemonic(KeyEvent.VK_H);
      wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Eighteen slots, all starting as ""; only indexes 0 to 9 are filled below, and the rest
        // are passed on as empty strings.
        String[] par={"","","","","","","","","","","","","","","","","",""};
        par[0]=p_poduzece;
        par[1]=p_nivo;
        par[2]=p_skladiste;
        par[3]=p_trgovina;
        par[4]=p_godina;
        par[5]=p_status;
        par[6]="Od50p18_1";

        try{
          // Replaces the value assigned just before the try, so slot 6 reaches Od50p18_1 as the
          // operator from the launch arguments.
          par[6]=p_operater;
          
          if(b_oj.isSelected())  par[7]="1"; else par[7]="0";
          
          // Separate ifs, not else-if; because the group allows one selection, one of them assigns
          // par[8]. Example: Otišli and Prezimenu selected with the checkbox cleared gives
          // par[7]="0", par[8]="3", par[9]="2".
          if(button1.isSelected())  {
             par[8]="1";
          }
          if(button2.isSelected())  {
             par[8]="2";
          }
          if(button3.isSelected())  {
             par[8]="3";
          }
          if(button4.isSelected())  {
             
             par[9]="1";
          }
           if(button5.isSelected())  {
             
             par[9]="2";
          }
          
          // The whole array goes to the next program's main. An exception from that call lands in
          // the catch below and is only printed, and the message label is left unchanged.
          Od50p18_1 myprg=new Od50p18_1();
          myprg.main(par);
          // Reached only when the call above returns normally; it resets the message label to red
          // with no text.
          poruka.setForeground(Color.red);
          poruka.setText(""); 
        }catch (Exception ep){ ep.printStackTrace();
        }
        }
      });
      wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e){
      
        
        }
      });
      whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent A){
          // otvori pdf pomoci za ovaj program
             String []ppp= {helpDirectory + "/" + w_prghelp + ".pdf"};      
          // Fun.run receives a one-element array holding the PDF path, and any exception is only
          // printed.
          try{
                    Fun.run(ppp);
                 } catch (Exception e){
                e.printStackTrace();
                 }
          }
      });
      p.add(wok);
      p.add(whelp);
      // Only Ok and Pomoć are added to the button row, laid out left to right.
      BoxLayout leftBox1 =  new BoxLayout(p, BoxLayout.X_AXIS); 
      p.setLayout(leftBox1);
      /*-------------------------------------------Content panel----------------------------------------------------*/
           
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
      // The outer panel stacks the controls panel above the button row.
      setContentPane(contentPane);
         
   }
 
/**
 * Present because the class implements ActionListener; no component in this class registers the
 * frame itself, so the buttons never reach this method.
 */
public void actionPerformed(ActionEvent e) {
           
                
}
      

 // main call
  public void main_1(String[] args) {
 //inicijalizacija parametara
        
        p_poduzece= args[ 0 ];
        p_nivo= args[ 1 ];
        p_skladiste=args[ 2 ];
        p_trgovina=args[ 3 ];
        p_godina=args[ 4 ];
        p_status=args[ 5 ];
        p_operater=args[ 6 ];


     // Repeats the argument and option reads the constructor already made for this instance; the
     // values feed sNameOfPdf and the connection step below.
     try { // call the static IniXml method
      IniXml.IniXml();
     } catch (Exception ep) {
            ep.printStackTrace();
     }
// inicijalizacija varijabli na osnovu ini.xml 
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

   //inicijalizacija generalnih parametara 
    
    sNameOfPdf= pdfDirectory + naziv_liste + ".pdf";
    
    // sNameOfPdf, just above, joins the parts with no separator, so pdfDirectory must end with
    // one: "/pdf/" gives "/pdf/Šifarnik radnika 2.pdf".
    try {
        String databaseDriverName=dbDriver;
        // Loading the driver class by name registers it with DriverManager before getConnection. A
        // failure in either step is printed, and con stays null.
        Class.forName (databaseDriverName).newInstance ();
        con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
   
       }catch(Exception sqle){ 
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          }
      // kreiranje prozora -------------------------------------------------------------------------------
       frame= new Od50p18(args);
  
       // The listener is attached to the second, visible window but closes the connection held by
       // this launching instance; any exception, including one from a null con, is only printed.
       frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
          try{
        con.close();
             }catch(Exception sqle){ 
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
                   }
         }
    });
  
  //namjesti velicinu prozora i centriraj
   
   frame.setSize(500, 200);

   // The size is set first, so Fun.center receives the frame at 500 by 200.
   Fun.center(frame);
     
   
   //pokazi prozor
    frame.setVisible(true);
  
  }

  
  
 /**
  * The instance built here is never made visible; it holds con and the parameter fields, and its
  * main_1 creates the displayed window.
  */
 public static void main(String[] args) {
    Od50p18 m = new Od50p18(args);
    m.main_1(args);
 }
}
