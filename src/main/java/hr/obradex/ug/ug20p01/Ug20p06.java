/*
 * Shows a dialog for printing a payroll list by organisational unit (OJ), taking a range of
 * processing numbers, a range of OJ codes and a per-OJ checkbox. It then passes them with the
 * seven startup arguments to Ug20p06_1.main. The constructor reads settings through IniXml, opens
 * the JDBC connection held in con, and uses it in GetBroj to preset both processing-number fields.
 * main builds one instance and calls main_1, which reloads settings, reopens con and builds the
 * visible frame. That frame's window listener closes both connections.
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ug20p06 extends MyJFrame implements ActionListener{

  public String    w_prghelp = "Ug20p06";
  public String    helpDirectory= ""; 
  public String    databaseDirectory=""; 
  public String    sNameOfPdf=""; 
  public String    acrobatpath="";
  public String    pdfDirectory="";
  public String    dbDriver="";
  public String    dbUrl="";
  public String    dbUser="";
  public String    dbPassword="";
   
  /**
   * Shared with GetBroj. It stays null if loading the driver or connecting fails; GetBroj then
   * throws inside its own try and returns 0.
   */
  public Connection con;
   
  /**
   * Used only in main_1 to build sNameOfPdf as pdfDirectory + "Plaća za " + ".pdf", with no
   * separator added between directory and name.
   */
  public String naziv_liste = "Plaća za ";
  public JFrame        frame; 

  public String  p_poduzece="0";
  public String  p_nivo="0";
  public String  p_skladiste="0";
  public String  p_trgovina="0";
  public String  p_godina="0";
  public String  p_status="0";
  public String  p_operater="";

  public String  w_filter="";
  public String  werrmsg="";

  protected JLabel poruka = new JLabel(" ");

 public Torgjed_Combo Csifojod;
 public Torgjed_Combo Csifojdo;

 private JCheckBox  b_oj;
 private   JFormattedTextField w_brobradod;
 private   JFormattedTextField w_brobraddo;
 private   JFormattedTextField w_sifojod;
 private   JFormattedTextField w_sifojdo;

 /**
  * args must hold at least seven elements, otherwise an ArrayIndexOutOfBoundsException is thrown
  * before any window is built.
  */
 public  Ug20p06(String[] args) {

  super.setTitle("Platna lista po OJ");

//---------------------------------- parametri---------------------------------  
  p_poduzece = args[0];
  p_nivo = args[1];
  p_skladiste = args[2];
  p_trgovina = args[3];
  p_godina    = args[4];
  p_status    = args[5];
  p_operater = args[6];
  
  try{
    IniXml.IniXml();
  } catch(Exception ep) {ep.printStackTrace(); }

  // Each lookup falls back to "N/A" when the key is absent, so a missing setting shows up as that
  // literal in later paths and connection calls.
  helpDirectory =  IniXml.opcije.get("helpDirectory", "N/A");
  databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
  pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A");
  acrobatpath =  IniXml.opcije.get("acrobatpath", "N/A");
  dbDriver =  IniXml.opcije.get("dbDriver", "N/A");
  dbUrl =  IniXml.opcije.get("dbUrl", "N/A");
  dbUser =  IniXml.opcije.get("dbUser", "N/A");
  dbPassword =  IniXml.opcije.get("dbPassword", "N/A");

    try{
      String databaseDriverName = dbDriver;
      // Loading the class by name lets older JDBC drivers register themselves with DriverManager
      // before getConnection is called.
      Class.forName (databaseDriverName).newInstance ();
      con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
     } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage() );}

 	// The pattern has no grouping separators, so values such as 1234 display without a thousands
 	// mark; all four fields share this one format object.
 	DecimalFormat f_brobrad = new DecimalFormat("######");
 	w_brobradod    = new JFormattedTextField(f_brobrad);
 	w_brobraddo    = new JFormattedTextField(f_brobrad);
 	// Both ends of the processing range start at the company's highest brobrad, so pressing Ok
 	// unchanged covers only the latest run. With no rows or a failed query the fields show 0.
 	w_brobradod.setValue(Integer.valueOf(GetBroj(p_poduzece)));
 	w_brobraddo.setValue(Integer.valueOf(GetBroj(p_poduzece)));
 	w_sifojod    = new JFormattedTextField(f_brobrad);
 	w_sifojdo    = new JFormattedTextField(f_brobrad);
	// Defaults of 1 and 9999 span every OJ code of up to four digits.
	w_sifojod.setValue(Integer.valueOf(1));
	w_sifojdo.setValue(Integer.valueOf(9999));
    Csifojod=new Torgjed_Combo(w_sifojod,15,p_poduzece,40);
    Csifojdo=new Torgjed_Combo(w_sifojdo,15,p_poduzece,40);
            
 	b_oj           = new JCheckBox();
	
   final JLabel w_brobradodLabel = new JLabel("Od obrade");
   final JLabel w_brobraddoLabel = new JLabel("Do obrade");
   final JLabel w_sifojodLabel = new JLabel("Od OJ");
   final JLabel w_sifojdoLabel = new JLabel("Do OJ");
   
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
 
    // Checked by default, so par[7] is "1" unless the user clears it.
    b_oj.setSelected(true);
 
 	w_brobradod.setColumns(6);
 	w_brobraddo.setColumns(6);
 	w_sifojod.setColumns(6);
 	w_sifojdo.setColumns(6);

	JPanel textControlsPane = new JPanel();
    JButton wok                 = new JButton("Ok");
    JButton wcancel             = new JButton("Clear");
    JButton whelp               = new JButton("Pomoć");
 
  wok.setMnemonic(java.awt.event.KeyEvent.VK_O); 
  wcancel.setMnemonic(java.awt.event.KeyEvent.VK_O); 
  whelp.setMnemonic(java.awt.event.KeyEvent.VK_H); 

  JPanel por = new JPanel(); por.setLayout(new GridLayout()); 
    Dimension d = new Dimension();
    d.setSize(590, 20);
    por.setPreferredSize(d);

// Each rule names components by the same strings passed to textControlsPane.add below. For
// example, "w_brobradod.left=w_brobradodLabel.right+25" places the field 25 pixels right of its
// label. A rule naming a component not added under that string has nothing to attach to.
XmFormLayout mfm = new XmFormLayout
  ( new String[]
	{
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
      "whelp.left=wcancel.right+4",
   } 
  );
  
  mfm.setDebug(false);
  textControlsPane.setLayout(mfm);
  d = new Dimension();
  d.setSize(300,300);
  textControlsPane.setPreferredSize(d);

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

   wok.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
	// Twenty slots: 0–5 repeat the startup parameters, 6 ends up holding the operator, 7 the
	// checkbox flag and 8–11 the four field texts; 12–19 stay empty strings.
	String[] par={ "","","","","","" ,"","","","","",""   ,"","","","","","" ,"","" };
	par[0] = p_poduzece;
	par[1] = p_nivo;
	par[2] = p_skladiste;
	par[3] = p_trgovina;
	par[4] = p_godina;
	par[5] = p_status;
	par[6] = "Ug20p06_1";
       try{
        par[6] = p_operater;
		
  if (b_oj.isSelected()) {
     par[7] = "1";
  } else {
     par[7] = "0";
  }
        // getText returns the text as currently displayed, so a value typed but not yet committed
        // is passed exactly as typed.
        par[8] = w_brobradod.getText();
        par[9] = w_brobraddo.getText();
        par[10] = w_sifojod.getText();
        par[11] = w_sifojdo.getText();
	  
 	  Ug20p06_1 myprg = new Ug20p06_1();
	  myprg.main(par);

  // Clearing the message label after the run leaves the red colour set for any later text.
  poruka.setForeground(Color.red);
  poruka.setText("");
          
      }catch(Exception ep) {ep.printStackTrace(); }
      }
     });

   wcancel.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
    }});

   whelp.addActionListener(new ActionListener() {   
     public void actionPerformed(ActionEvent event) {
        // With the default w_prghelp the path is helpDirectory + "/Ug20p06.pdf"; if helpDirectory
        // was missing from settings it becomes "N/A/Ug20p06.pdf".
        String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" }  ;
	    try {
          Fun.run(ppp);
        } catch (Exception e) {e.printStackTrace();} 
	    }}); 

}

// highest processing number (brobrad) of the given company
private int GetBroj(String w_poduzece){
   String sql = "";
   PreparedStatement   stmt_read ;
   ResultSet   rs;
   int res= 0;
 
   try {
     // An aggregate without GROUP BY always yields exactly one row, so rs.next() is true even for
     // a company with no rows; in that case the column holds SQL NULL.
     sql = " select max(brobrad)    from  tparmobr_ug  where poduzece = ?";

     stmt_read = con.prepareStatement (sql);
     stmt_read.setString (1, w_poduzece);
     rs = stmt_read.executeQuery ();
       if (rs.next()) {
           res = Fun.myGetInt(rs, 1);
       }  

     rs.close();
     stmt_read.close();
     
  } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage() );}
       
  // res keeps its initial 0 when the query throws, since the catch only prints the error.
  return  res ; 

} // private int GetBroj(String w_poduzece){ 

/**
 * Required by implements ActionListener; the buttons use their own anonymous listeners, so nothing
 * reaches this method from them.
 */
public void actionPerformed(ActionEvent e) {
    
} // public void actionPerformed(ActionEvent e)

   /**
    * Repeats the constructor's parameter and settings loading on this instance, then creates and
    * shows the frame the user works with.
    */
   public void main_1(String[] args){

  p_poduzece = args[0];
  p_nivo = args[1];
  p_skladiste = args[2];
  p_trgovina = args[3];
  p_godina    = args[4];
  p_status    = args[5];
  p_operater = args[6];

  try{
    IniXml.IniXml();
  } catch(Exception ep) {ep.printStackTrace(); }

  helpDirectory =  IniXml.opcije.get("helpDirectory", "N/A");
  databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
  pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A");
  acrobatpath =  IniXml.opcije.get("acrobatpath", "N/A");
  dbDriver =  IniXml.opcije.get("dbDriver", "N/A");
  dbUrl =  IniXml.opcije.get("dbUrl", "N/A");
  dbUser =  IniXml.opcije.get("dbUser", "N/A");
  dbPassword =  IniXml.opcije.get("dbPassword", "N/A");

  // With pdfDirectory "out/" this gives "out/Plaća za .pdf".
  sNameOfPdf=pdfDirectory+naziv_liste+".pdf";

    try{
      String databaseDriverName = dbDriver;
      Class.forName (databaseDriverName).newInstance ();
      // Closing first means this instance keeps at most one open connection after reconnecting.
      if (con != null) con.close();
      con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
     } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage() );}

	// This constructor call opens a further connection of its own and runs GetBroj on it, so the
	// frame's fields are filled independently of this instance's con.
	frame = new Ug20p06(args);
	// Closing the window closes this instance's con and the connection opened by the frame's own
	// constructor.
	frame.addWindowListener(new WindowAdapter()   {
		public void windowClosing(WindowEvent e)  {
	   	 try{
		   // The cast is needed because frame is typed as JFrame, while con belongs to Ug20p06.
		   if (((Ug20p06) frame).con != null) ((Ug20p06) frame).con.close();
		   con.close();
        } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage() );}
		}});

	// The window size is set directly here, which takes precedence over the 300 by 300 preferred
	// size given to the content panel.
	frame.setSize(500, 230);
	Fun.center(frame);
	frame.setVisible(true);
} // public void main_1(String[] args)

 /**
  * Builds one hidden instance and calls main_1 on it, which closes the connection opened by this
  * first constructor and then creates and shows a further frame.
  */
 public static void main(String args[]) {
  // This instance is never made visible; it only serves as the object main_1 runs on.
  final Ug20p06 m = new Ug20p06(args);
 m.main_1(args);
  
} 

}
