/*
 * A Swing form collects a range of processing numbers (brobrad), a range of OJ codes and one
 * checkbox, then passes them with the seven start-up arguments to Ug20p13_1's main. Settings come
 * from IniXml.opcije, and a JDBC connection is opened from them; that connection supplies the
 * default processing number. main builds one instance, and main_1 on that instance reopens its
 * connection and builds a second instance, which is the only window shown. Closing that window
 * closes the connections of both instances.
 */
package hr.obradex.ug.ug20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The buttons are wired through their own anonymous listeners, so the class's own actionPerformed
 * receives none of their events.
 */
public class Ug20p13 extends MyJFrame implements  ActionListener {

  public String w_prghelp           = "Ug20p13";
  public String helpDirectory       = "";
  public String databaseDirectory   = "";
  public String sNameOfPdf          = "";
  public String acrobatpath         = "";
  public String pdfDirectory        = "";
  public String dbDriver            = "";
  public String dbUrl               = "";
  public String dbUser              = "";
  public String dbPassword          = "";
  /**
   * The constructor opens this connection, and GetBroj uses it while the constructor is still
   * building the fields; main_1 closes it and opens a new one.
   */
  public Connection con;
  public String naziv_liste = "Rekapitulacija naknada po OJ ";
  public JFrame frame;
  /**
   * These hold "0" only until the constructor copies args[0] to args[5] into them; p_operater
   * comes from args[6].
   */
  public String p_poduzece = "0";
  public String p_nivo     = "0";
  public String p_skladiste= "0";
  public String p_trgovina = "0";
  public String p_godina   = "0";
  public String p_status   = "0";
  public String p_operater ="";
  public String w_filter = ""; 
  public String werrmsg = "";           
  protected JLabel poruka = new JLabel(" ");
  //komponente forme .............................................................................
  public Torgjed_Combo	Csifojod;
  public Torgjed_Combo	Csifojdo;
  private JCheckBox b_oj;
  private JFormattedTextField w_brobradod; 
  private JFormattedTextField w_brobraddo;
  private JFormattedTextField w_sifojod; 
  private JFormattedTextField w_sifojdo;

  /**
   * args must have at least seven entries, or indexing throws ArrayIndexOutOfBoundsException. The
   * order matters: settings are read before the connection is opened, and the connection is opened
   * before GetBroj runs.
   */
  public Ug20p13(String[] args) {
    setTitle("Rekapitulacija naknada po OJ");
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5]; 
    p_operater = args[6];   
    try {
        // A failure here is only printed; each lookup below passes "N/A" as its second argument.
        IniXml.IniXml(); 
    } catch (Exception ep) { ep.printStackTrace(); } 
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    try {
        String databaseDriverName = dbDriver;                              
        // The driver class is loaded by name before getConnection. If anything fails, con stays
        // null, GetBroj then fails inside its own try, and both processing fields start at 0.
        Class.forName(databaseDriverName).newInstance();                   
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);   
    } catch(Exception sqle) {                                          
        sqle.printStackTrace();                                             
        System.out.println(sqle.getMessage());                            
    }

    // The pattern has digits only and no grouping, so 1234 is shown as "1234", not "1,234".
    DecimalFormat f_brobrad = new DecimalFormat("######");
    w_brobradod =  new JFormattedTextField(f_brobrad);
    w_brobraddo =  new JFormattedTextField(f_brobrad);
    // Both ends of the processing range start at the company's highest brobrad, so by default only
    // one processing is selected; for example, a maximum of 57 gives 57 to 57.
    w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
    w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
    w_sifojod =  new JFormattedTextField(f_brobrad);
    w_sifojdo =  new JFormattedTextField(f_brobrad);
    // The default range of 1 to 9999 covers every OJ code of up to four digits.
    w_sifojod.setValue(new Integer(1));
    w_sifojdo.setValue(new Integer(9999));
    // Each combo gets the text field for its own end of the range, the company code and the
    // numbers 15 and 40.
    Csifojod = new Torgjed_Combo(w_sifojod,15,p_poduzece,40);
    Csifojdo = new Torgjed_Combo(w_sifojdo,15,p_poduzece,40);
    b_oj = new JCheckBox();
    
    JLabel w_brobradodLabel = new JLabel("Od obrade");
    JLabel w_brobraddoLabel = new JLabel("Do obrade");
    JLabel w_sifojodLabel = new JLabel("Od OJ");
    JLabel w_sifojdoLabel = new JLabel("Do OJ");

    w_brobradodLabel.setLabelFor(w_brobradod);
    w_brobraddoLabel.setLabelFor(w_brobraddo);
    w_sifojodLabel.setLabelFor(w_sifojod);
    w_sifojdoLabel.setLabelFor(w_sifojdo);
    
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, -5);

    w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
    w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
    w_sifojod.setToolTipText(Fun.Convert("/u0160ifra oj"));		
    w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra oj"));		
    b_oj.setToolTipText("Radnike pokazati po OJ?");
    b_oj.setSelected(true);
    
    w_brobradod.setColumns(6);
    w_brobraddo.setColumns(6);
    w_sifojod.setColumns(6);
    w_sifojdo.setColumns(6);

    JPanel textControlsPane = new JPanel();
    final JButton wok = new JButton("Ok");   
    final JButton wcancel = new JButton("Clear");   
    final JButton whelp = new JButton("Pomo\u0107") ;  

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);


    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.setPreferredSize(new Dimension(590,20));

  // rasporeivanje komponenti na formi (treba pripaziti navodjenje komponente prije reference na nju)
  String[] constraints = {"w_brobradodLabel.top=form.top+20",                "w_brobradodLabel.left=form.left+20",	                "w_brobradod.top=w_brobradodLabel.top",                   "w_brobradod.left=w_brobradodLabel.right+25",
                           "w_brobraddoLabel.top=w_brobradodLabel.top",      "w_brobraddoLabel.left=w_brobradod.right+20",	             "w_brobraddo.top=w_brobraddoLabel.top",                   "w_brobraddo.left=w_brobraddoLabel.right+20",     
 
                            "w_sifojodLabel.top=w_brobradodLabel.bottom+16",  "w_sifojodLabel.left=w_brobradodLabel.left",	             "w_sifojod.top=w_sifojodLabel.top",                       "w_sifojod.left=w_brobradod.left",
                                                                              "Csifojod.vcenter=w_sifojodLabel.vcenter",                "Csifojod.left=w_brobraddoLabel.left",  
                            "w_sifojdoLabel.top=w_sifojodLabel.bottom+16",    "w_sifojdoLabel.left=w_sifojodLabel.left",	             "w_sifojdo.top=w_sifojdoLabel.top",                       "w_sifojdo.left=w_sifojod.left",
                                                                              "Csifojdo.vcenter=w_sifojdoLabel.vcenter",                "Csifojdo.left=Csifojod.left",
 

                            "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
                            "wok.bottom=form.bottom-8",                  "wok.right=form.hcenter-20",
                            "wcancel.bottom=wok.bottom",                "wcancel.top=wok.top",                    "wcancel.left=wok.right+4",
                            "whelp.bottom=wcancel.bottom",              "whelp.top=wcancel.top",                 "whelp.left=wcancel.right+4"};
                            
  // Each constraint places a named component against the form or against a component named
  // earlier; for example, w_brobradod's left edge is w_brobradodLabel's right edge plus 25. The
  // names must match the keys used in add below.
  XmFormLayout mfm = new XmFormLayout(constraints);
  mfm.setDebug(false); // set to true to get debug output
  textControlsPane.setLayout(mfm);
  textControlsPane.setPreferredSize(new Dimension (300,300));

  // These string keys are the names the layout constraints refer to, so renaming a key without
  // changing the constraints breaks the placement.
  textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
  textControlsPane.add("w_brobradod", w_brobradod);

  textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
  textControlsPane.add("w_brobraddo", w_brobraddo);

  textControlsPane.add("w_sifojodLabel", w_sifojodLabel);
  textControlsPane.add("w_sifojod", w_sifojod);
  textControlsPane.add("Csifojod", Csifojod);

  textControlsPane.add("w_sifojdoLabel", w_sifojdoLabel);
  textControlsPane.add("w_sifojdo", w_sifojdo);
  textControlsPane.add("Csifojdo", Csifojdo);

  textControlsPane.add("por", por);

  textControlsPane.add("wcancel", wcancel);
  textControlsPane.add("whelp", whelp);
  textControlsPane.add("wok", wok);


  setContentPane(textControlsPane);
  
 // hvatanje akcija

    wok.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        // pripremi parametre i pozovi Ug20p13_1
        String[] par = {"","","","","","","","","","","","","","","","","","","",""}; 
        par[0] = p_poduzece; 
        par[1] = p_nivo;                    
        par[2] = p_skladiste;                    
        par[3] = p_trgovina;                     
        par[4] = p_godina;
        par[5] = p_status;             
        par[6] = "Ug20p13_1";
        try
        {
          // Index 6 ends up holding the operator, the same position it has in this program's own
          // arguments.
          par[6] =  p_operater;
          // The checkbox starts selected, so unless the user clears it the flag passed on is "1".
          if (b_oj.isSelected())par[7] = "1"; 
          else par[7] = "0"; 
          // getText returns the text as currently displayed, so an edit the formatter has not
          // committed is passed on exactly as typed.
          par[8] =  w_brobradod.getText();
          par[9] =  w_brobraddo.getText();
          par[10] = w_sifojod.getText();
          par[11] = w_sifojdo.getText();
          
          // Any exception from the report program is caught below and only printed, and the form
          // stays open.
          Ug20p13_1 myprg = new Ug20p13_1();
          myprg.main(par);
          poruka.setForeground(Color.red);
          poruka.setText("");

        }
        catch(Exception ep)
        {
          ep.printStackTrace();
        }
        }
        });
    
    wcancel.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        }
        });

    whelp.addActionListener(
       new ActionListener() {
           public void actionPerformed(ActionEvent event) {
          // The help file name is built as helpDirectory + "/Ug20p13.pdf"; if the setting is
          // absent, the lookup default makes it "N/A/Ug20p13.pdf". It is handed to Fun.run as a
          // one-element array.
          String[] ppp = {helpDirectory +"/"+ w_prghelp + ".pdf"};
          try {
            Fun.run(ppp);
          } catch (Exception e) {
            e.printStackTrace(); 
          }
           }  
      });
  } 
  
  /**
   * Returns the highest brobrad in tparmobr_ug for the given company, or 0 if the query throws.
   * MAX over no matching rows still returns one row, and its NULL value is handed to Fun.myGetInt.
   */
  private int GetBroj(String w_poduzece){
      int res=0;
      try{
        String sql =  " select max(brobrad) " +
                      "   from  tparmobr_ug " +
                      " where poduzece = ? "   ;
        PreparedStatement stmt_read  = con.prepareStatement(sql);
        // The company code is bound as a parameter, not joined into the SQL text.
        stmt_read.setString(1, w_poduzece);
        ResultSet rs = stmt_read.executeQuery();
        if(rs.next()){ 
          res  = Fun.myGetInt(rs, 1);       
        }
        rs.close();
        stmt_read.close();
      }
      catch(Exception sqle) {                                           
        sqle.printStackTrace();                                             
        System.out.println(sqle.getMessage());                            
      }
      return res;
 }
  /**
   * ActionListener requires this method, but no component is registered with this object as its
   * listener.
   */
  public void actionPerformed(ActionEvent e) {} 

  /**
   * Repeats the constructor's setup on this instance, reusing the same argument array, and then
   * creates the visible frame as a separate instance.
   */
  public void main_1(String[] args) {
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];  
    p_operater = args[6];
    try {
        IniXml.IniXml();
       } catch (Exception ep) {ep.printStackTrace();}
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    // The file name is built with no separator of its own, and naziv_liste ends with a space; with
    // pdfDirectory "/p/", for example, the result is "/p/Rekapitulacija naknada po OJ .pdf".
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    // connection na DB ...........................................................................................
    try {
        // The connection opened by the constructor is closed first, so this instance never holds
        // two open connections.
        if (con != null) con.close();
        String databaseDriverName = dbDriver;                              
        Class.forName(databaseDriverName).newInstance();                   
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);   
    } catch(Exception sqle) {                                          
        sqle.printStackTrace();                                             
        System.out.println(sqle.getMessage());                            
    }
  
    // The new frame opens its own connection in its constructor; the closing handler below
    // closes both the frame's connection and this object's connection.
    frame = new Ug20p13(args);
    // The two connections are closed in separate try blocks, so a failure closing the frame's
    // connection still lets this instance's connection close.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
            ((Ug20p13) frame).con.close();
        } catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }
        try {
            con.close();                                                  
        } catch(Exception sqle) {                                         
           sqle.printStackTrace();                                          
           System.out.println(sqle.getMessage());                         
        }   
      }
    });
    // This explicit size replaces the pane's preferred size of 300 by 300. It is set before
    // centring and before the window is shown.
    frame.setSize(500, 230);

    Fun.center(frame);   
    frame.setVisible(true);
  }

  /**
   * m itself is never made visible; its only role is to run main_1, which creates and shows the
   * frame.
   */
  public static void main(String[] args) {
    Ug20p13 m = new Ug20p13(args);
    m.main_1(args);
  }

}
