/*
 * Collects a range of run numbers, a range of unit codes and an ordering choice, then on Ok packs
 * the seven launch arguments and these values into a twenty-slot string array and passes it to
 * Ug20p10_1.main. Settings are read through IniXml.opcije. The constructor opens a JDBC connection
 * and uses it once, to prefill both run-number fields with the highest brobrad stored in
 * tparmobr_ug for the company. main builds one instance and then calls main_1 on it. main_1
 * re-reads the settings, composes sNameOfPdf and creates the separate instance that is actually
 * sized, centred and shown.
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public  class Ug20p10 extends MyJFrame  implements ActionListener {  
  public String  w_prghelp        = "Ug20p10" ;  
  public String  helpDirectory    = ""          ;
  public String  databaseDirectory= ""          ;
  public String  sNameOfPdf       = ""          ;
  public String   acrobatpath     = ""          ;
  public String   pdfDirectory    = ""          ;
  public String  dbDriver         = ""          ;
  public String  dbUrl            = ""          ;
  public String  dbUser           = ""          ;
  public String  dbPassword       = ""          ;
  
  public Connection  con                        ;
  /**
   * Used only in main_1, where it is placed between pdfDirectory and ".pdf" with no separator
   * added, so the configured directory must already end with one.
   */
  public String   naziv_liste     = "Pois pla\u0107a suradnika ";
  public JFrame   frame        ;
  public String   p_poduzece      = "0"         ;
  public String   p_nivo          = "0"         ;
  public String   p_skladiste     = "0"         ;
  public String   p_trgovina      = "0"         ;
  public String   p_godina        = "0"         ;
  public String   p_status        = "0"         ;
  public String   p_operater      = ""          ;
  public String   w_filter        = ""          ;
  public String   werrmsg         = ""          ;
  
  protected JLabel poruka = new JLabel(" ");	
  
  public Torgjed_Combo    Csifojod = null ;
  public Torgjed_Combo    Csifojdo = null ;
  private JCheckBox             b_oj            ;
  private JFormattedTextField   w_brobradod ;
  private JFormattedTextField   w_brobraddo ;
  private JFormattedTextField   w_sifojod   ;
  private JFormattedTextField   w_sifojdo   ;
  private JRadioButton          button4         ;
  private JRadioButton          button5         ;
  
  
  /**
   * args must hold at least seven entries, because indexes 0 to 6 are read before anything else is
   * built. Fewer entries throw ArrayIndexOutOfBoundsException.
   */
  public Ug20p10(String [] args) {
        super.setTitle("Popis pla\u0107a suradnika po OJ");
        p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];
    try{        	
      // A failure here is only printed. The lookups below still run, and each one passes a default
      // ("N/A" here) for a missing key.
      IniXml.IniXml();
    } catch (Exception ep){  ep.printStackTrace(); } 
    
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory  = IniXml.opcije.get("pdfDirectory"  , "N/A");
    acrobatpath   = IniXml.opcije.get("acrobatpath"   , "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    
    try {
      String databaseDriverName = dbDriver ;
      // Both the constructor and main_1 load the driver; main_1 opens a connection only if the
      // constructor's attempt left con null. Because main_1 also builds a second frame, a launch
      // through main opens two connections, and both are closed when the frame closes.
      Class.forName(databaseDriverName).newInstance();
      // If the driver or the connection fails, con stays null. GetBroj then fails on
      // con.prepareStatement, prints the error and returns 0, so both run fields start at 0.
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }	
 
    // The pattern has no grouping and no decimals, so values show as plain digits; for example,
    // 1234 displays as "1234" rather than "1,234".
    DecimalFormat f_brobrad = new DecimalFormat("######")  ;
    
    w_brobradod   = new JFormattedTextField(f_brobrad)       ;
    w_brobraddo   = new JFormattedTextField(f_brobrad)       ;
    // Both ends of the run range start at the same latest run, so by default one run is selected;
    // if the highest brobrad is 42, both fields show 42. GetBroj runs its query once for each
    // field.
    w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
    w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
    
    w_sifojod    = new JFormattedTextField(f_brobrad)       ;
    w_sifojdo    = new JFormattedTextField(f_brobrad)       ;
    // The default unit range from 1 to 9999 is wide, so no unit is excluded unless the user
    // narrows it.
    w_sifojod.setValue   (new Integer(1)   );
    w_sifojdo.setValue   (new Integer(9999));
    
    // Each combo is built around the code field it sits beside, together with the company code.
    // The layout below places it to the right of that field on the same row.
    Csifojod  = new Torgjed_Combo(w_sifojod,15,p_poduzece,40);    
    Csifojdo  = new Torgjed_Combo(w_sifojdo,15,p_poduzece,40);
    b_oj   = new JCheckBox() ;
    button4   = new javax.swing.JRadioButton("\u0160ifri"      , true) ;
    button5   = new javax.swing.JRadioButton("Prezimenu"  , false) ;
   
    JLabel w_brobradodLabel   = new JLabel("Od obrade");       
    JLabel w_brobraddoLabel   = new JLabel("Do obrade");       
    JLabel w_sifojodLabel     = new JLabel("Od OJ")          ;
    JLabel w_sifojdoLabel     = new JLabel("Do OJ")          ;
    
    w_brobradodLabel.setLabelFor(w_brobradod);   
    w_brobraddoLabel.setLabelFor(w_brobraddo);   
    w_sifojodLabel  .setLabelFor(w_sifojod)  ;
    w_sifojdoLabel  .setLabelFor(w_sifojdo)  ;
    
    // The group makes the two radio buttons mutually exclusive. Because button4 starts selected,
    // exactly one of the two checks in the Ok handler sets par[12].
    ButtonGroup group2 = new ButtonGroup();   
    group2.add(button4);
    group2.add(button5);
    
    
    Calendar  calendar = Calendar.getInstance()   ;
    
    calendar.add(Calendar.DATE, -5);
    
   
    
    w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));    
    w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));    
    w_sifojod   .setToolTipText(Fun.Convert("/u0160ifra oj"));    
    w_sifojdo   .setToolTipText(Fun.Convert("/u0160ifra oj"));      
    b_oj        .setToolTipText(""); 
    b_oj        .setSelected(true);
   
    w_brobradod.setColumns   (6);
    w_brobraddo.setColumns   (6);
    w_sifojod.setColumns     (6)  ;
    w_sifojdo.setColumns     (6)  ;
    
 
    
    JPanel   textControlsPane = new JPanel()    ;
    JButton  wok            = new JButton("Ok")   ;
    JButton  wcancel        = new JButton("Clear") ; 
    JButton  whelp          = new JButton("Pomo\u0107") ;
    wok.setMnemonic(java.awt.event.KeyEvent.VK_O);
    wcancel.setMnemonic(java.awt.event.KeyEvent.VK_O);
    whelp.setMnemonic(java.awt.event.KeyEvent.VK_H);
    
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.setPreferredSize(new Dimension(590, 20));
    
      // Each entry ties an edge or centre of a named component to another component or to the
      // form, with a pixel offset. The names must match the keys used in the add calls below. Rows
      // run 16 px apart: run range, from-unit, to-unit, radio buttons. The three buttons sit 8 px
      // above the form bottom, grouped around the horizontal centre, and por sits just above them.
      String[]   constraints = new String[] {
      "w_brobradodLabel.top=form.top+20"   ,"w_brobradodLabel.left=form.left+20"  
      ,"w_brobradod.top=w_brobradodLabel.top","w_brobradod.left=w_brobradodLabel.right+25"  
      
      ,"w_brobraddoLabel.top=w_brobradodLabel.top","w_brobraddoLabel.left=w_brobradod.right+20" 
      ,"w_brobraddo.top=w_brobraddoLabel.top","w_brobraddo.left=w_brobraddoLabel.right+20"  
      
      ,"w_sifojodLabel.top=w_brobradodLabel.bottom+16", "w_sifojodLabel.left=w_brobradodLabel.left"  
      ,"w_sifojod.top=w_sifojodLabel.top","w_sifojod.left=w_brobradod.left"  
      ,"Csifojod.vcenter=w_sifojodLabel.vcenter", "Csifojod.left=w_brobraddoLabel.left"  
      
      
      ,"w_sifojdoLabel.top=w_sifojodLabel.bottom+16", "w_sifojdoLabel.left=w_sifojodLabel.left"  
      ,"w_sifojdo.top=w_sifojdoLabel.top","w_sifojdo.left=w_sifojod.left"  
      ,"Csifojdo.vcenter=w_sifojdoLabel.vcenter", "Csifojdo.left=Csifojod.left"  
      
      ,"button4.top=w_sifojdo.bottom+16"   ,"button4.left=w_sifojdo.left"  
      ,"button5.top=button4.top", "button5.left=w_brobraddo.left"          
      
      ,"por.bottom=wcancel.top-4"  ,"por.hcenter=form.hcenter" 
      ,"wok.bottom=form.bottom-8"  ,"wok.right=form.hcenter-20"
      ,"wcancel.bottom=wok.bottom" ,"wcancel.top=wok.top","wcancel.left=wok.right+4"
      ,"whelp.bottom=wcancel.bottom" ,"whelp.top=wcancel.top","whelp.left=wcancel.right+4"
      };       
    
     XmFormLayout mfm = new XmFormLayout(constraints);
     mfm.setDebug(false);
     textControlsPane.setLayout(mfm);

     textControlsPane.setPreferredSize(new Dimension(300, 300));
     
     textControlsPane.add("w_brobradodLabel",w_brobradodLabel)  ; 
     textControlsPane.add("w_brobradod",w_brobradod)            ;
     
     textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel) ; 
     textControlsPane.add("w_brobraddo", w_brobraddo)           ;
    
    textControlsPane.add("w_sifojodLabel",w_sifojodLabel)  ; 
    textControlsPane.add("w_sifojod",w_sifojod)            ;
    textControlsPane.add("Csifojod",Csifojod)              ;
    
    textControlsPane.add("w_sifojdoLabel", w_sifojdoLabel) ; 
    textControlsPane.add("w_sifojdo", w_sifojdo)           ;
    textControlsPane.add("Csifojdo",Csifojdo)              ;
    
    textControlsPane.add("button4", button4); 
    textControlsPane.add("button5", button5);
    textControlsPane.add("por",  por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    
    this.setContentPane(textControlsPane);
    
    wok.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        // Slots 13 to 19 are never assigned, so the receiver sees empty strings there.
        String [] par = {"","","","","","","","","","","","","","","","","","","",""};
        par[0]  =  p_poduzece  ;
        par[1]  =  p_nivo      ;
        par[2]  =  p_skladiste ;
        par[3]  =  p_trgovina  ;
        par[4]  =  p_godina    ;
        par[5]  =  p_status    ;
        par[6]  =  "Ug20p10_1" ;
        
        try {
          // This replaces the "Ug20p10_1" assigned above, so par[6] always reaches the receiver as
          // the operator.
          par[6]  =  p_operater  ;
          if (b_oj.isSelected()) par[7] = "1"; else par[7] = "0"; 
          // The range values are passed as the raw field text, without parsing. An empty field is
          // sent as "".
          par[8]  =  w_brobradod.getText() ;
          par[9]  =  w_brobraddo.getText() ;
          par[10] =  w_sifojod.getText()   ;
          par[11] =  w_sifojdo.getText()   ;
          
          if (button4.isSelected()) {
            par[12] = "1";}
          if (button5.isSelected()) {
            par[12] = "2";}
          
          // The report call runs on the event thread, so the form does not respond until it
          // returns. Any exception it throws is only printed, and the form stays open.
          Ug20p10_1 myprg =  new Ug20p10_1();  
          myprg.main(par);
          
          poruka.setForeground(Color.red);
          poruka.setText("");
        } 
          catch (Exception ep){
            ep.printStackTrace(); 
            
          }   		   
      }	   
    });
    wcancel.addActionListener(new ActionListener(){
      public  void actionPerformed(ActionEvent e) {
      }	   
    });
    
    whelp.addActionListener(new ActionListener(){
      public void actionPerformed(  ActionEvent event){
        // The help file path is the help directory, a slash, w_prghelp and ".pdf"; for example,
        // directory "h" gives "h/Ug20p10.pdf". It is passed to Fun.run as a one-element array.
        String [] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"} ;
        try {                                             
             Fun.run(ppp);
      } catch (Exception e) {  e.printStackTrace();  }
      }
    });
    
 }
 
 /**
  * The company code is bound as a parameter. An aggregate without GROUP BY returns one row, and
  * its first column is read through Fun.myGetInt. Any exception, including a null con, is printed
  * and the method returns 0.
  */
 private int GetBroj( String w_poduzece  ){
    int res = 0 ; 
    try {
      String sql =   " select max(brobrad)  "+  
               "  from  tparmobr_ug " +   
       " where poduzece = ? " ;
      
      PreparedStatement stmt_read = con.prepareStatement(sql);   
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
    if (rs.next()){
      res =  Fun.myGetInt(rs,1);
    }    
         
    rs.close();   
    stmt_read.close();
   } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
   }	
    return res;
  }
  
  
  
  public  void actionPerformed(ActionEvent e){
  } 
   /**
    * Expects the same seven-argument layout as the constructor. The frame shown to the user is the
    * new instance created below, not this one.
    */
   public void main_1(String [] args) {    	
        
	p_poduzece  = args[0];
	p_nivo      = args[1];
	p_skladiste = args[2];
	p_trgovina  = args[3];
	p_godina    = args[4];
	p_status    = args[5];
	p_operater  = args[6];
	    
   try{        	
   
      IniXml.IniXml();
    } catch (Exception ep){  ep.printStackTrace(); } 
    
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory  = IniXml.opcije.get("pdfDirectory"  , "N/A");
    acrobatpath   = IniXml.opcije.get("acrobatpath"   , "N/A");
    
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    
    // For example, if pdfDirectory is "out/", the result is "out/" followed by naziv_liste and
    // then ".pdf".
    sNameOfPdf     = pdfDirectory  + naziv_liste +  ".pdf";
    
    try {
      String databaseDriverName = dbDriver ;
      Class.forName(databaseDriverName).newInstance();
      // The null check reuses the connection this instance opened in its constructor, so a second
      // connection is opened here only if that attempt failed.
      if (con == null) con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }	
 	
    // This builds a separate frame. The window listener below closes both the connection opened by
    // the new frame and this instance's con.
    frame = new Ug20p10(args);
    
    
    // The new frame's connection is closed first. If that call throws, for example because its con
    // is null, the catch is entered and this instance's con is not closed.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing( WindowEvent e){
        try {
          ((Ug20p10) frame).con.close();
          con.close();
        } catch(Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
        }
      
      }
    });
    // The fixed 500x230 size has to hold the 300x300 preferred panel laid out by the constraints
    // above; the window is then centred by Fun.center.
    frame.setSize(500,230);
    
    Fun.center(frame);
    frame.setVisible(true);
     
  
  }
  
  public static void main(String [] args) { 
    Ug20p10 m = new  Ug20p10(args); 	
  	m.main_1(args);
  }	
}
