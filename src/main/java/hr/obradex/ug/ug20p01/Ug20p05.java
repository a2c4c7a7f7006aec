/*
 * Builds a Swing window where the user picks a range of processing numbers and a range of worker
 * codes, plus a checkbox for showing workers by OJ, then passes them to Ug20p05_1. Paths and
 * database settings come from IniXml.opcije, and each instance opens its own JDBC connection.
 * GetBroj uses that connection so that both processing-number fields start at the company's
 * highest brobrad. Ok packs the session arguments and the field texts into one string array for
 * Ug20p05_1.main. main builds one instance, then main_1 reloads settings, reopens that instance's
 * connection and builds a second instance, which is the frame shown.
 */
package hr.obradex.ug.ug20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tradniko_ComboUg;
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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ug20p05 extends MyJFrame implements ActionListener  {

	 /**
	  * Base name of the help PDF; the help button turns it into helpDirectory/Ug20p05.pdf.
	  */
	 public String w_prghelp  = "Ug20p05"; 
	 public  String helpDirectory = ""; 
	 public  String databaseDirectory = ""; 
	 public  String sNameOfPdf = "";
	 public  String  acrobatpath = ""; 
	 public String pdfDirectory = ""; 
	 public String dbDriver  = "";
	 public 	 String dbUrl  = "";
	 public String dbUser  = "";
	 public String dbPassword   =  ""; 
	 /**
	  * Stays null if the driver class or the connection fails, because the constructor only prints
	  * the exception; GetBroj then catches the NullPointerException and returns 0.
	  */
	 public  Connection con ;
	 public String naziv_liste  = "Plaća za ";    

	 public JFrame frame;
	 /**
	  * These "0" and "" defaults are always replaced from args[0] to args[6] by the constructor
	  * and by main_1.
	  */
	 public String p_poduzece     = "0"; 
	 public String p_nivo         = "0";
	 public String p_skladiste    = "0";
	 public String p_trgovina     = "0";
	 public String p_godina       = "0";
	 public String p_status       = "0";
	 public String p_operater       = "";

	 public String w_filter       = "";
	 public 	 String    werrmsg       = "";

	 protected JLabel poruka = new JLabel(" ");

	 public Tradniko_ComboUg Csifradod;
	 public Tradniko_ComboUg Csifraddo;
	 private  JCheckBox b_oj;	
	 private JFormattedTextField w_brobradod;
	 private JFormattedTextField w_brobraddo;
	 private JFormattedTextField w_sifradod;
	 private JFormattedTextField w_sifraddo;

	 public Ug20p05 (String[] args )  {

		 super.setTitle("Plaća za radnike");
		 
		 // args must hold at least seven elements, or this block throws
		 // ArrayIndexOutOfBoundsException before the window exists.
		 this.p_poduzece   = args[0];
		 this.p_nivo       = args[1];
		 this.p_skladiste  = args[2];
		 this.p_trgovina   = args[3];
		 this.p_godina     = args[4];
		 this.p_status     = args[5];  
		 this.p_operater   = args[6];  


		 try {  IniXml.IniXml();    }	catch (Exception ep) {	 ep.printStackTrace(); }
		 // A key missing from the ini gives "N/A"; for dbDriver, Class.forName("N/A") then throws,
		 // which is caught, so con stays null.
		 this.helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");				
		 this.databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");		
		 this.pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");				
		 this.acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");				 
		 this.dbDriver           = IniXml.opcije.get("dbDriver","N/A");				
		 this.dbUrl              = IniXml.opcije.get("dbUrl","N/A");					
		 this.dbUser             = IniXml.opcije.get("dbUser","N/A");					
		 this.dbPassword         = IniXml.opcije.get("dbPassword","N/A");				


		 try {
			 String databaseDriverName = dbDriver;
			 // Loading the driver class by name registers it with DriverManager before
			 // getConnection is called.
			 Class.forName(databaseDriverName).newInstance();
			 con =  DriverManager.getConnection( this.dbUrl,this.dbUser,this.dbPassword );
		 } catch (Exception sqle) {
			 sqle.printStackTrace(); System.out.println(sqle.getMessage());
		 }

 

		 // With no fraction digits and no grouping, the pattern shows whole numbers as plain
		 // digits, for example 9999 as "9999".
		 DecimalFormat f_brobrad = new DecimalFormat("######");

		 w_brobradod = new JFormattedTextField(f_brobrad);
		 w_brobraddo = new JFormattedTextField(f_brobrad);
		 // Both ends start at the company's latest processing number, so the default range covers
		 // one run; with no data or a database error both show 0.
		 w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
		 w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
		 w_sifradod = new JFormattedTextField(f_brobrad);
		 w_sifraddo = new JFormattedTextField(f_brobrad);
		 // The default worker range is 1 to 9999.
		 w_sifradod.setValue(new Integer(1));
		 w_sifraddo.setValue(new Integer(9999));
		 // Each combo is built around one of the worker-code fields, so the From and To pickers
		 // stay tied to w_sifradod and w_sifraddo.
		 Csifradod = new Tradniko_ComboUg (w_sifradod, 15,p_poduzece);
		 Csifraddo = new Tradniko_ComboUg (w_sifraddo, 15,p_poduzece);

		 b_oj  = new  JCheckBox();

		 JLabel w_brobradodLabel = new JLabel("Od obrade");
		 JLabel w_brobraddoLabel = new JLabel("Do obrade");
		 JLabel w_sifradodLabel = new JLabel("Od radnika");
		 JLabel w_sifraddoLabel = new JLabel("Do radnika");

		 w_brobradodLabel.setLabelFor(w_brobradod);
		 w_brobraddoLabel.setLabelFor(w_brobraddo);
		 w_sifradodLabel.setLabelFor(w_sifradod);
		 w_sifraddoLabel.setLabelFor(w_sifraddo);

		 Calendar calendar = Calendar.getInstance();
		 calendar.add(Calendar.DAY_OF_MONTH, -5);
 
		 w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		 w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
		 w_sifradod.setToolTipText(Fun.Convert("/u0160ifra radnika"));
		 w_sifraddo.setToolTipText(Fun.Convert("/u0160ifra radnika"));
		 b_oj.setToolTipText("Radnike pokazati po OJ?");
		
		 // Checked by default, so unless the user changes it par[7] is "1".
		 b_oj.setSelected(true);
		 w_brobradod.setColumns(6);
		 w_brobraddo.setColumns(6);
		 w_sifradod.setColumns(6);
		 w_sifraddo.setColumns(6);
		
		 JPanel textControlsPane = new JPanel();

		 JButton wok      = new JButton("Ok");
		 JButton wcancel = new JButton("Clear");
		 JButton whelp   = new JButton("Pomoć");
		 wok.setMnemonic(KeyEvent.VK_O);
		 wcancel.setMnemonic(KeyEvent.VK_O);
		 whelp.setMnemonic(KeyEvent.VK_H);

		 JPanel por = new JPanel();
		 por.setLayout(new GridLayout());
		 por.setPreferredSize(new Dimension( 590, 20 ) );      

		 // Every name used in these constraints matches a key passed to textControlsPane.add
		 // below; a component added under another key would not match its constraints.
		 String[]  constraints = { 
				 "w_brobradodLabel.top=form.top+20" ,"w_brobradodLabel.left=form.left+20", 
				 "w_brobradod.top=w_brobradodLabel.top","w_brobradod.left=w_brobradodLabel.right+25",
				 "w_brobraddoLabel.top=w_brobradodLabel.top","w_brobraddoLabel.left=w_brobradod.right+20", 
				 "w_brobraddo.top=w_brobraddoLabel.top","w_brobraddo.left=w_brobraddoLabel.right+20",
				 "w_sifradodLabel.top=w_brobradodLabel.bottom+16" ,"w_sifradodLabel.left=w_brobradodLabel.left", 
				 "w_sifradod.top=w_sifradodLabel.top","w_sifradod.left=w_brobradod.left",
				 "Csifradod.vcenter=w_sifradodLabel.vcenter","Csifradod.left=w_brobraddoLabel.left",
				 "w_sifraddoLabel.top=w_sifradodLabel.bottom+16" ,"w_sifraddoLabel.left=w_sifradodLabel.left", 
				 "w_sifraddo.top=w_sifraddoLabel.top","w_sifraddo.left=w_sifradod.left",
				 "Csifraddo.vcenter=w_sifraddoLabel.vcenter","Csifraddo.left=Csifradod.left",
				 "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter", 
				 "wok.bottom=form.bottom-8" , "wok.right=form.hcenter-20",
				 "wcancel.bottom=wok.bottom" , "wcancel.top=wok.top",   "wcancel.left=wok.right+4",
				 "whelp.bottom=wcancel.bottom" , "whelp.top=wcancel.top",   "whelp.left=wcancel.right+4"
		 };

		 XmFormLayout mfm = new   XmFormLayout(constraints);  
		 mfm.setDebug(false);
		 textControlsPane.setLayout(mfm);
		 textControlsPane.setPreferredSize(new Dimension( 300, 300 ) );   

		 textControlsPane.add("w_brobradodLabel",w_brobradodLabel);
		 textControlsPane.add("w_brobradod",w_brobradod);
		 textControlsPane.add("w_brobraddoLabel",w_brobraddoLabel);
		 textControlsPane.add("w_brobraddo",w_brobraddo);
		 textControlsPane.add("w_sifradodLabel",w_sifradodLabel);
		 textControlsPane.add("w_sifradod",w_sifradod);
		 textControlsPane.add("Csifradod",Csifradod);
		 textControlsPane.add("w_sifraddoLabel",w_sifraddoLabel);
		 textControlsPane.add("w_sifraddo",w_sifraddo);
		 textControlsPane.add("Csifraddo",Csifraddo);
		 textControlsPane.add("por",por);
		 textControlsPane.add("wcancel",wcancel);
		 textControlsPane.add("whelp",whelp);
		 textControlsPane.add("wok",wok);
		
		 setContentPane(textControlsPane);

		 wok.addActionListener( new ActionListener() {
			 public   void   actionPerformed( ActionEvent e ) {
				
			 	
				// Slots 0 to 11 are filled below; the remaining slots are passed on as empty
				// strings.
				String[]  par = {"","","","","","","","","","","","","","","","","","","","",} ;
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ug20p05_1";
				
				try {
					// This replaces the earlier "Ug20p05_1" in par[6], so Ug20p05_1 receives the
					// operator in that slot.
					par[6] = p_operater;
					if (b_oj.isSelected()) { par[7] = "1"; } else { par[7] = "0"; };
					// getText returns the text as shown, not the parsed value, so the range bounds
					// reach Ug20p05_1 as strings.
					par[8] = w_brobradod.getText(); 
					par[9] = w_brobraddo.getText(); 
					par[10] = w_sifradod.getText(); 
					par[11] = w_sifraddo.getText();
					
		            // The report runs synchronously on the Swing event thread; an exception from
		            // it is printed and the message label is left as it was.
		            Ug20p05_1 myprg =new Ug20p05_1();
					myprg.main(par);
													 	 
					poruka.setForeground(Color.red);
					poruka.setText("");								
					
				} catch (Exception ep) {
					ep.printStackTrace();
				} 						
			 }
		 });

		 wcancel.addActionListener( new ActionListener() {
			 public   void   actionPerformed( ActionEvent e ) {	}	} );
		 
		 
		 whelp.addActionListener( new ActionListener() {
			 public void actionPerformed(ActionEvent event) { 
				 // For example, a helpDirectory of "help" gives "help/Ug20p05.pdf", handed to
				 // Fun.run as a one-element array.
				 String[] ppp = new String[1];  ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";									 
				 try 	{  Fun.run(ppp); }
				 catch (Exception e) { e.printStackTrace();} 					  
			 }
		 });




	 }

	 
	 
	
	 // zadnji broj obrade za poduzeće, 0 ako ga nema
	 private int  GetBroj (String w_poduzece) {  
		 int res = 0;
		 try {
			 String sql = "";		     
			 sql =" select max(brobrad)    from  tparmobr_ug "
					 +" where poduzece = ?";

			 PreparedStatement stmt_read = con.prepareStatement(sql);	
			 // The company argument is trimmed before parsing, so " 12 " becomes 12; a non-numeric
			 // value throws NumberFormatException, which is caught, so the result stays 0.
			 stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			 ResultSet rs = stmt_read.executeQuery();	
			 // An aggregate query without GROUP BY returns one row even when nothing matches, so
			 // the value read here comes from Fun.myGetInt.
			 if (rs.next()) { 
                 res   = Fun.myGetInt(rs,1);   			 
			            } 
			 rs.close();
			 stmt_read.close();
		 } catch (Exception sqle) {
			 sqle.printStackTrace(); System.out.println(sqle.getMessage());
		 }
		 return res ;
	 }

	 
	 
    /**
     * Required by the ActionListener interface, but the buttons use their own anonymous listeners,
     * so this body does nothing.
     */
    public void   actionPerformed( ActionEvent e ) {	}
	
	@SuppressWarnings("rawtypes")
	public  void main_1(String[] args) {
		  	
 	
		 p_poduzece   = args[0];
		 p_nivo       = args[1];
		 p_skladiste  = args[2];
		 p_trgovina   = args[3];
		 p_godina     = args[4];
		 p_status     = args[5];  
		 p_operater   = args[6];  
	 
		 try {  IniXml.IniXml();    }	catch (Exception ep) {	 ep.printStackTrace(); }
		 this.helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");				
		 this.databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");		
		 this.pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A"); 
		 this.acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");				
		 this.dbDriver           = IniXml.opcije.get("dbDriver","N/A");				
		 this.dbUrl              = IniXml.opcije.get("dbUrl","N/A");					
		 this.dbUser             = IniXml.opcije.get("dbUser","N/A");					
		 this.dbPassword         = IniXml.opcije.get("dbPassword","N/A");				
		
	  
		 // No separator is added, so a pdfDirectory of "out/" gives "out/Plaća za .pdf".
		 sNameOfPdf     =   this.pdfDirectory      + naziv_liste+".pdf";
		 
		 try {
			 String databaseDriverName = this.dbDriver;
			 Class driverClass = Class.forName(databaseDriverName) ;
			 Object driver = driverClass.newInstance();
			 // The instance built in main already opened a connection in its constructor; closing
			 // it here before reconnecting leaves this instance with one open connection.
			 if (con != null) con.close();
			 con =  DriverManager.getConnection( this.dbUrl,this.dbUser,this.dbPassword );
		 } catch (Exception sqle) {
			 sqle.printStackTrace(); System.out.println(sqle.getMessage());
		 }

		 // The shown frame is a separate instance: it reads args and the ini again, opens its own
		 // connection and takes its default processing numbers from that connection.
		 frame = new Ug20p05 (args);

		 // Closing the window closes the shown frame's connection and this instance's; a null con is caught and
		 // printed.
		 frame.addWindowListener(new WindowAdapter() {
			 public void windowClosing(WindowEvent e) {
				 try { 
					  // The frame's connection is closed first, so it is still released when this
					  // instance's con is null and the next line throws.
					  if (((Ug20p05) frame).con != null) ((Ug20p05) frame).con.close();
					  con.close(); 
				 }  catch (Exception sqle) {
					 sqle.printStackTrace(); System.out.println(sqle.getMessage());
				 }
			 }
		 });

		 // Sets the window size directly, so the frame opens at 500 by 230 before Fun.center
		 // positions it.
		 frame.setSize(500,230);

		 Fun.center(frame);
		 frame.setVisible(true);

	 }

	 /**
	  * The instance built here only supplies main_1; its constructor also opens a connection and
	  * builds widgets, but the window made visible is the one created inside main_1.
	  */
	 public static void main(String[] args) {
		 Ug20p05  m = new Ug20p05 (args);   m.main_1(args);  	

	 }


}
