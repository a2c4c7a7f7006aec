/*
 * Shows a Swing form that collects a range of processing numbers, a range of OJ codes and a per-OJ
 * flag, then hands them to Ug20p12_1 as a string array. Configuration is read through IniXml, and
 * each instance opens its own JDBC connection in con. GetBroj uses that connection to prefill both
 * processing fields with the highest brobrad for the company. Static main builds one instance, and
 * main_1 on it rebuilds that connection and constructs a second instance, which is the window
 * actually shown. Closing that window closes the connections of both instances.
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
 * Each instance owns the connection in con, which the constructor opens before GetBroj needs it to
 * build the form.
 */
public class Ug20p12 extends MyJFrame implements ActionListener {
  
  /**
   * Base name of the help PDF: with helpDirectory "/help" the Pomoć button opens
   * "/help/Ug20p12.pdf".
   */
  public String w_prghelp    = "Ug20p12";

  public String  helpDirectory = "";
  public String  databaseDirectory = "";
  public String  sNameOfPdf = "";
  public String  acrobatpath = "";
  public String  pdfDirectory = "";
  public String  dbDriver = "";
  public String  dbUrl = "";
  public String  dbUser = "";
  public String  dbPassword = "";
  public  Connection con;
  /**
   * Used only by main_1, which builds sNameOfPdf as pdfDirectory + naziv_liste + ".pdf" with no
   * separator inserted between the directory and the name.
   */
  public String naziv_liste   = "Plaća za ";
  public JFrame frame;
  public String p_poduzece = "0";
  public String p_nivo     = "0";
  public String p_skladiste     = "0";
  public String p_trgovina     = "0";
  public String p_godina     = "0";
  public String p_status     = "0";
  public String p_operater     = "";
  public String w_filter     = "";
  public String werrmsg     = "";
  protected JLabel poruka = new JLabel(" ");
  /**
   * Each combo receives the matching OJ code field and the company code at construction.
   */
  public Torgjed_Combo Csifojod;
  public Torgjed_Combo Csifojdo;
  private JCheckBox b_oj;
  private JFormattedTextField  w_brobradod;
  private JFormattedTextField  w_brobraddo;
  private JFormattedTextField  w_sifojod;
  private JFormattedTextField  w_sifojdo;

  
 
  //****************************************************************************
  public Ug20p12(String[] args) {
   super.setTitle("Plaća za suradnike po OJ");
   // args must hold at least seven entries, else an ArrayIndexOutOfBoundsException stops
   // construction; the values are later copied into par[0..6] unchanged.
   this.p_poduzece  = args[0];
   this.p_nivo  = args[1];
   this.p_skladiste  = args[2];
   this.p_trgovina = args[3];
   this.p_godina  = args[4];
   this.p_status  = args[5];
   this.p_operater = args[6];

   // Inicijalizacija privatnih varijabli i polja
   try{
      // A failure here is only printed, and the get calls below still run; any key that is not
      // found becomes "N/A".
      IniXml.IniXml();
   } catch(Exception ep){
      ep.printStackTrace();
   }
   this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
   this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
   this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
   this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
   this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
   this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
   this.dbUser = IniXml.opcije.get("dbUser", "N/A");
   this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");

   // If the driver class or the connection fails, con stays null, GetBroj's prepareStatement
   // throws inside its own try, and both processing fields start at 0.
   try {
      String databaseDriverName = dbDriver;
    Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
   } catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
   }       
 
  // The pattern has no grouping, so 1234 shows as "1234". Both fields get the same maximum, so the
  // default range is one run, e.g. 37 to 37; GetBroj queries the database once per call.
  DecimalFormat f_brobrad = new DecimalFormat("######");
  w_brobradod        = new JFormattedTextField(f_brobrad);
  w_brobraddo        = new JFormattedTextField(f_brobrad);  
  w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
  w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
  w_sifojod           = new JFormattedTextField(f_brobrad);  
  w_sifojdo           = new JFormattedTextField(f_brobrad);  
  // The default OJ range of 1 to 9999 includes every code of up to four digits.
  w_sifojod.setValue(new Integer(1));
  w_sifojdo.setValue(new Integer(9999));
  Csifojod             = new Torgjed_Combo(w_sifojod,15,p_poduzece,40);
  Csifojdo             = new Torgjed_Combo(w_sifojdo,15,p_poduzece,40);

  b_oj                = new JCheckBox();
  JLabel  w_brobradodLabel = new JLabel("Od obrade");
  JLabel  w_brobraddoLabel = new JLabel("Do obrade");
  JLabel  w_sifojodLabel = new JLabel("Od OJ");
  JLabel  w_sifojdoLabel = new JLabel("Do OJ");
  
  w_brobradodLabel.setLabelFor(w_brobradod);
  w_brobraddoLabel.setLabelFor(w_brobraddo);
  w_sifojodLabel.setLabelFor(w_sifojod);
  w_sifojdoLabel.setLabelFor(w_sifojdo);
  Calendar calendar = Calendar.getInstance();
  calendar.add(Calendar.DATE, -5);  
  w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
  w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
  w_sifojod.setToolTipText(Fun.Convert("/u0160ifra radnika"));
  w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra radnika"));

  b_oj.setToolTipText("Suradnike pokazati po OJ?");

  // Selected by default, so par[7] is "1" unless the user clears the box.
  b_oj.setSelected(true);

  w_brobradod.setColumns(6);
  w_brobraddo.setColumns(6);
  w_sifojod.setColumns(6);
  w_sifojdo.setColumns(6);
  JPanel textControlsPane = new JPanel();
  JButton  wok = new JButton("Ok");
  JButton  wcancel = new JButton("Clear");
  JButton  whelp = new JButton("Pomoć");
  wok.setMnemonic(KeyEvent.VK_O);
  wcancel.setMnemonic(KeyEvent.VK_O);
  whelp.setMnemonic(KeyEvent.VK_H);
            
  JPanel por    = new JPanel();
  por.setLayout(new GridLayout());
  por.setPreferredSize(new Dimension(590,20));  
    
  // In the layout, the processing range fills the first row, and the OJ from and to rows sit 16
  // pixels apart below it, each combo starting under the Do obrade label. The buttons sit at the
  // bottom, left of and after form.hcenter, with por just above them.
  String[] constraints = {
  "w_brobradodLabel.top=form.top+20",
  "w_brobradodLabel.left=form.left+20",
  "w_brobradod.top=w_brobradodLabel.top",
  "w_brobradod.left=w_brobradodLabel.right+25",
  "w_brobraddoLabel.top=w_brobradodLabel.top",
  "w_brobraddoLabel.left=w_brobradod.right+20",
  "w_brobraddo.top=w_brobraddoLabel.top",
  "w_brobraddo.left=w_brobraddoLabel.right+20",
  "w_sifojodLabel.top=w_brobradodLabel.bottom+16",
  "w_sifojodLabel.left=w_brobradodLabel.left",
  "w_sifojod.top=w_sifojodLabel.top",
  "w_sifojod.left=w_brobradod.left",
  "Csifojod.vcenter=w_sifojodLabel.vcenter",
  "Csifojod.left=w_brobraddoLabel.left",
  "w_sifojdoLabel.top=w_sifojodLabel.bottom+16",
  "w_sifojdoLabel.left=w_sifojodLabel.left",
  "w_sifojdo.top=w_sifojdoLabel.top",
  "w_sifojdo.left=w_sifojod.left",
  "Csifojdo.vcenter=w_sifojdoLabel.vcenter",
  "Csifojdo.left=Csifojod.left",
  "por.bottom=wcancel.top-4",
  "por.hcenter=form.hcenter",
  "wok.bottom=form.bottom-8",
  "wok.right=form.hcenter-20",
  "wcancel.bottom=wok.bottom",
  "wcancel.top=wok.top",
  "wcancel.left=wok.right+4",
  "whelp.bottom=wcancel.bottom",
  "whelp.top=wcancel.top",
  "whelp.left=wcancel.right+4"
       };
  XmFormLayout mfm = new XmFormLayout(constraints);
  // za debug  
  mfm.setDebug(false);      
  textControlsPane.setLayout(mfm); 
  textControlsPane.setPreferredSize(new Dimension(300,300)); 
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
  // listener..
  wok.addActionListener(new ActionListener()
  {public void actionPerformed(ActionEvent e){  
   // par holds 20 slots, of which only 0 to 11 are filled here; the rest reach Ug20p12_1 as empty
   // strings.
   String[] par  = {"","","","","","","","","","","","","","","","","","","",""};
   par[0]  = p_poduzece;
   par[1]  = p_nivo;
   par[2]  = p_skladiste;
   par[3]  = p_trgovina;
   par[4]  = p_godina;
   par[5]  = p_status;
   par[6]  = "Ug20p12_1"; 
   
   try { 
    // This overwrites the "Ug20p12_1" set just above, so slot 6 always carries the operator.
    par[6]  = p_operater;
    
    if (Ug20p12.this.b_oj.isSelected()){
        par[7] = "1";
       }
    else{
         par[7] = "0"; 
        }
    // getText sends the text as currently displayed, so an entry the user typed but has not
    // committed is passed as typed.
    par[8]= Ug20p12.this.w_brobradod.getText();
    par[9]= Ug20p12.this.w_brobraddo.getText();
    par[10]= Ug20p12.this.w_sifojod.getText();
    par[11]= Ug20p12.this.w_sifojdo.getText();

    // The report is run directly inside the listener, so the handler waits for main to return
    // before resetting poruka; an exception skips the reset and is only printed.
    Ug20p12_1 myprg = new Ug20p12_1();
    myprg.main(par);
    
    poruka.setForeground(Color.red);
    poruka.setText("");
   } 
   catch(Exception ep){
    ep.printStackTrace();
   }}});
   wcancel.addActionListener(new ActionListener()
   {public void actionPerformed(ActionEvent e){
   }});
   whelp.addActionListener(new ActionListener()
   {public void actionPerformed(ActionEvent A)
    {String[] ppp = {helpDirectory
                     +"/"
                     +w_prghelp
                     +".pdf"}; 
     try{Fun.run(ppp);}
           catch(Exception e){
            e.printStackTrace();
           }  
    }});             
   }
   //***************************************************************************************************************
   
   private int GetBroj(String w_poduzece){
      // res stays 0 when the query throws or yields no row.
      int res = 0;
      try {        
          // MAX returns a single row even when no row matches the company; in that case the column
          // is SQL NULL, and the result depends on how Fun.myGetInt reads it.
          String sql  = 
                    " select max(brobrad)    "
                  + "   from  tparmobr_ug  "
                  + "  where poduzece = ? ";
      PreparedStatement stmt_read  = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
          res = Fun.myGetInt(rs,1);
      }
      rs.close();
      stmt_read.close(); 
    }
     catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
          } 
    return res;
    }
   public void actionPerformed(ActionEvent e) {    
   }

  /**
   * Repeats the constructor's configuration load for this instance, adds sNameOfPdf, replaces this
   * instance's connection, and then creates and shows a new frame.
   */
  public void main_1(String[] args) {
   this.p_poduzece  = args[0];
   this.p_nivo  = args[1];
   this.p_skladiste  = args[2];
   this.p_trgovina = args[3];
   this.p_godina  = args[4];
   this.p_status  = args[5];
   this.p_operater = args[6];

   // Inicijalizacija privatnih varijabli i polja
   try{
      IniXml.IniXml();
   } catch(Exception ep){
      ep.printStackTrace();
   }
   this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
   this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
   this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
   this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
   this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
   this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
   this.dbUser = IniXml.opcije.get("dbUser", "N/A");
   this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
  // ime liste
   this.sNameOfPdf = this.pdfDirectory+this.naziv_liste+".pdf";
  try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      // The connection the constructor opened is closed first, so replacing it does not leave it
      // open.
      if (con != null) con.close();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
  } catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }
  // The new instance runs the constructor again: it reloads the configuration, opens a third
  // connection and queries the maximum brobrad for the fields it displays.
  frame    = new Ug20p12(args);
  // Closing
  frame.addWindowListener( new WindowAdapter() {
   public void windowClosing(WindowEvent e) {
   try {
     // This closes the connection held by the displayed frame and the con of the instance that
     // ran main_1.
     if (((Ug20p12) frame).con != null) ((Ug20p12) frame).con.close();
     // If this instance's reconnect failed, con is null and the resulting exception is caught and
     // printed.
     con.close();
   } catch (Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
   }
   }
  });
  // The window size set here overrides the panel's preferred 300 by 300.
  frame.setSize(500, 230);
  Fun.center(frame);
  frame.setVisible(true);
 }

 // G L A V N I   P R O G R A M
 public static void main(String[] args){
  // The first instance builds the full form but is never made visible; main_1 on it produces the
  // displayed window.
  Ug20p12 m = new Ug20p12(args);
  m.main_1(args);
 }
 
}
//Class
