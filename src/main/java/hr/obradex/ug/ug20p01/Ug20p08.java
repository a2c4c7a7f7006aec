/*
 * Shows a Swing form for a processing-number range and an OJ code range, then passes them,
 * together with the seven startup arguments, to Ug20p08_1.main. The constructor reads the
 * arguments and the IniXml settings and opens a JDBC connection. It uses that connection once,
 * through GetBroj, to preset both processing-number fields to the company's highest brobrad. The
 * Ok listener copies the field texts into a 20-slot argument array, and the Pomoć listener opens
 * the help PDF. main builds one instance and calls main_1 on it, which reconnects, builds and
 * shows a second instance, and closes both connections when that window closes.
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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ug20p08 extends MyJFrame implements ActionListener {
  
  /**
   * Base name of the help PDF; the Pomoć listener appends ".pdf" to it.
   */
  public  String w_prghelp       ="Ug20p08"; 
  public  String helpDirectory   ="";//Pathname to directory for HELP
  public  String databaseDirectory="";
  public  String sNameOfPdf      ="";
  public  String acrobatpath    ="";//Path to the PDF reader
 
  public  String pdfDirectory    ="";//Pathname to directory for PDF files
  public  String dbDriver        ="";//dbDriver
  public  String dbUrl           ="";//dbUrl
  public  String dbUser          ="";//dbUser
  public  String dbPassword      ="";//dbPassword
  /**
   * Opened in the constructor and used by GetBroj; stays null if the driver or URL fails, and
   * GetBroj then falls back to 0.
   */
  public  Connection con;
	public  String naziv_liste ="Rekapitulacija doprinosa na po OJ ";
	public  JFrame frame;
	public	String p_poduzece = "0";
	public	String p_nivo = "0";
	public	String p_skladiste = "0";
	public	String p_trgovina = "0";
	public	String p_godina = "0";
	public	String p_status = "0";
	public	String p_operater = "";
	public	String w_filter = "";
	public	String werrmsg = "";
  
	protected JLabel poruka = new JLabel(" ");
  /**
   * Lower and upper processing numbers; their text goes to par[8] and par[9].
   */
  private  JFormattedTextField w_brobradod;
  private  JFormattedTextField w_brobraddo;
  /**
   * Lower and upper OJ codes, defaulting to 1 and 9999; their text goes to par[10] and par[11].
   */
  private  JFormattedTextField w_sifojod;
  private  JFormattedTextField w_sifojdo;
  /**
   * Combos bound to the OJ fields and to the company; passing the text field lets the combo show
   * or set the chosen code.
   */
  public   Torgjed_Combo Csifojod;
  public   Torgjed_Combo Csifojdo;
  private  JCheckBox b_oj;
	/**
	 * Needs at least seven arguments in the order company, level, warehouse, shop, year, status,
	 * operator; fewer throw ArrayIndexOutOfBoundsException before any UI is built.
	 */
	public Ug20p08( String[] args ) {
		super.setTitle("Doprinosi na po OJ");
	    p_poduzece = args[0];
	    p_nivo = args[1];
	    p_skladiste = args[2];
	    p_trgovina = args[3];
	    p_godina = args[4];
	    p_status = args[5];
	    p_operater = args[6];
	    try {IniXml.IniXml();}
	    catch(Exception ep){ep.printStackTrace();}//catch

	    // A key missing from the settings yields "N/A", which then flows into paths and the JDBC
	    // call unchanged.
	    helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
	    databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");
	    dbDriver         = IniXml.opcije.get("dbDriver","N/A");
	    dbUrl            = IniXml.opcije.get("dbUrl","N/A");
	    dbUser           = IniXml.opcije.get("dbUser","N/A");
	    dbPassword       = IniXml.opcije.get("dbPassword","N/A");
	    

	    try {
	      String databaseDriverName = dbDriver;
	      // Loads the driver class by name from the settings; any failure is only printed, so
	      // construction continues with con null.
	      Class.forName( databaseDriverName ).newInstance();
	      con = DriverManager.getConnection( dbUrl,dbUser,dbPassword );
	    }
	    catch( Exception sqle ){
	      sqle.printStackTrace();
	      System.out.println( sqle.getMessage() );
	    }
	//--------------------------------------------------------------------
	    // Formater za "brobrad"

	    DecimalFormat f_brobrad = new DecimalFormat("######"); 
      w_brobradod  = new JFormattedTextField(f_brobrad);
      w_brobraddo  = new JFormattedTextField(f_brobrad);
      // Both ends default to the same latest run, so Ok reports one processing run unless the user
      // widens the range; if the company's maximum brobrad is 42, both fields show 42.
      w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
      w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));

    
	    // Formater za "sifojod"
	    w_sifojod  = new JFormattedTextField(f_brobrad);
	    w_sifojdo  = new JFormattedTextField(f_brobrad);
	    // The default 1 to 9999 covers every code of up to four digits.
	    w_sifojod.setValue(new Integer(1));
	    w_sifojdo.setValue(new Integer(9999));
    

   Csifojod  =new Torgjed_Combo(w_sifojod,15,p_poduzece,40);
   Csifojdo  =new Torgjed_Combo(w_sifojdo,15,p_poduzece,40);

     b_oj = new JCheckBox();

     //	 Create the labels.
	JLabel w_brobradodLabel                  = new JLabel("Od obrade");
	JLabel w_brobraddoLabel                  = new JLabel("Do obrade");
	JLabel w_sifojodLabel                    = new JLabel("Od OJ");
	JLabel w_sifojdoLabel                    = new JLabel("Do OJ");

	 //	 Associate the labels with the text fields.
    w_brobradodLabel.setLabelFor(w_brobradod);
    w_brobraddoLabel.setLabelFor(w_brobraddo);
    w_sifojodLabel.setLabelFor(w_sifojod);
    w_sifojdoLabel.setLabelFor(w_sifojdo);
	//--------------------------------------------------------------
		Calendar calendar = Calendar.getInstance();
	    calendar.add(Calendar.DAY_OF_MONTH,-5); 
		
		w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
		w_sifojod.setToolTipText(Fun.Convert("/u0160ifra oj"));
		w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra oj"));
	    b_oj.setToolTipText("");
	    // par[7] is "1" while this stays selected and "0" otherwise.
	    b_oj.setSelected(true);

	   	w_brobradod.setColumns(6);
	   	w_brobraddo.setColumns(6);
	   	w_sifojod.setColumns(6);
	   	w_sifojdo.setColumns(6);

	   	 JPanel textControlsPane = new JPanel();
	 	   	 
	 	     JButton wok = new JButton("Ok");
	 	     JButton wcancel = new JButton("Clear");
	 	     JButton whelp = new JButton( "Pomoć" );
	 	     wok.setMnemonic((int)'O');
	 	     wcancel.setMnemonic((int)'O');
	 	     whelp.setMnemonic((int)'H');
	 	     //--------------------------------------------------------------------
	 	 
	      //status bar
	   	 JPanel por= new JPanel();
	      por.setLayout(new GridLayout());
	      por.setPreferredSize(new Dimension(590, 20));
	 	     
	 	     // Each name on the left side is the key passed to textControlsPane.add below;
	 	     // renaming a component means changing both the constraint and the add key.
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

	 	    		 //--------------------------------------------------------------------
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
	 	     };
	 	     
	 	     XmFormLayout mfm = new XmFormLayout(constraints);
	 	     mfm.setDebug(false);
	 	     textControlsPane.setLayout(mfm);
	 	    
	 	     
	 	     textControlsPane.setPreferredSize(new Dimension(300, 300));
	 	     textControlsPane.add("w_brobradodLabel", w_brobradodLabel );
	 	     textControlsPane.add("w_brobradod", w_brobradod );

	 	    textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel );
	 	    textControlsPane.add("w_brobraddo", w_brobraddo );
	 	    
          textControlsPane.add("w_sifojodLabel", w_sifojodLabel );
	 	    textControlsPane.add("w_sifojod", w_sifojod );
	 	    textControlsPane.add("Csifojod", Csifojod );

	 	    textControlsPane.add("w_sifojdoLabel", w_sifojdoLabel );
	 	    textControlsPane.add("w_sifojdo", w_sifojdo );
	 	    textControlsPane.add("Csifojdo", Csifojdo );	 	    


	 	    
	 	    textControlsPane.add("por", por); 	     
	 	     
	 	    textControlsPane.add("wcancel", wcancel );
	 	    textControlsPane.add("whelp", whelp );
	 	    textControlsPane.add("wok", wok );
	 	     setContentPane(textControlsPane);
	   	     
	 	   //listeners
	 	      
	 	      wok.addActionListener(new ActionListener() {
	 				public void actionPerformed(ActionEvent e) {
	 					Ug20p08_1 myprg;
	 					// Twenty empty slots; only 0 to 11 are filled here, and the rest reach
	 					// Ug20p08_1 as empty strings.
	 					String[] par ={"","","","","","","","","","","","","","","","","","","",""};
	 					par[0] = p_poduzece;
	 					par[1] = p_nivo;
	 					par[2] = p_skladiste;
	 					par[3] = p_trgovina;
	 					par[4] = p_godina;
	 					par[5] = p_status ;
	 					par[6] = "Ug20p08_1";
	 					try{
	 					// Slot 6 ends up holding the operator code from the startup arguments.
	 					par[6] = p_operater;
	 	 				if (b_oj.isSelected() ){ par[7]="1"; }else{ par[7]="0"; }
	 	 				// getText passes the formatted text, so a value the user typed but did not
	 	 				// commit is sent as shown in the field.
	 	 				par[8] = w_brobradod.getText();
	 	 				par[9] = w_brobraddo.getText();
	 	 				par[10] = w_sifojod.getText();
	 	 				par[11] = w_sifojdo.getText();

	 					myprg  = new Ug20p08_1();
	 					// Runs on the event thread, so the form stays busy until Ug20p08_1.main
	 					// returns; an exception is printed and the message label is left
	 					// unchanged.
	 					myprg.main(par);
	 					poruka.setForeground(Color.red);
	 					poruka.setText("");
	   					}catch (Exception ep){ ep.printStackTrace(); } //catch
	 	   			}//actionPerformed
	 			});//ActionListener
	 		      
				wcancel.addActionListener(new ActionListener() {
	 				public void actionPerformed(ActionEvent e) {}
	 			});//ActionListener

	 			whelp.addActionListener(new ActionListener() {
	 				public void actionPerformed(ActionEvent event) { 
	 					// With helpDirectory set to "N/A" because the key is missing, this becomes
	 					// "N/A/Ug20p08.pdf".
	 					String[] ppp  = {helpDirectory + "/" + w_prghelp + ".pdf"};
	 					try {Fun.run(ppp);}
	 					catch (Exception e){e.printStackTrace();}//catch
	 				}});//ActionListener
   }
  /**
   * Returns the highest brobrad stored for the given company, or 0 when there is no row or
   * anything fails, for example a company code that is not an integer or a null connection.
   */
  private int GetBroj(String w_poduzece){

				int res = 0 ;
				try {

					String sql = " select max(brobrad)    from  tparmobr_ug  where poduzece = ?"; 
					
					PreparedStatement stmt_read = con.prepareStatement(sql);
					// The company arrives as text and is bound as an integer, so "003" and "3"
					// select the same rows.
					stmt_read.setInt(1, Integer.parseInt(w_poduzece));
				      ResultSet rs = stmt_read.executeQuery();
					 if( rs.next() ){
						 res =  Fun.myGetInt(rs,1 );  
					 }
					 rs.close();
					 stmt_read.close();

				    }
				    catch( Exception sqle ){
				      sqle.printStackTrace();
				      System.out.println( sqle.getMessage() );
				    }//catch

				return res; 
		
	}//GetBroj
	
	/**
	 * Required by the ActionListener interface; the buttons use their own anonymous listeners
	 * instead.
	 */
	public void actionPerformed(ActionEvent e) {}
	/**
	 * Takes the same seven arguments as the constructor, refreshes the settings on this instance,
	 * and then builds and shows the window the user works in.
	 */
	public void main_1( String[] args ) {
 
	       	  
	    p_poduzece = args[0];
	    p_nivo = args[1];
	    p_skladiste = args[2];
	    p_trgovina = args[3];
	    p_godina = args[4];
	    p_status = args[5];
	    p_operater = args[6];
	    
	    
	    try {IniXml.IniXml();}
	    catch(Exception ep){ep.printStackTrace();}//catch

	    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	    dbDriver = IniXml.opcije.get("dbDriver","N/A");
	    dbUrl = IniXml.opcije.get("dbUrl","N/A");
	    dbUser = IniXml.opcije.get("dbUser","N/A");
	    dbPassword = IniXml.opcije.get("dbPassword","N/A");
	    
	    // Joined without a separator, so pdfDirectory "/pdf/" gives "/pdf/Rekapitulacija doprinosa
	    // na po OJ .pdf", including the space before the dot.
	    sNameOfPdf  = pdfDirectory + naziv_liste + ".pdf"; 

	    try {
	      // Closes the connection this instance's constructor opened before replacing it, so only
	      // the new one stays open.
	      if( con != null ) con.close();
	      String databaseDriverName = dbDriver;
	      Class.forName( databaseDriverName ).newInstance();
	      con = DriverManager.getConnection( dbUrl,dbUser,dbPassword );
	    }
	    catch( Exception sqle ){
	      sqle.printStackTrace();
	      System.out.println( sqle.getMessage() );
	    }
		//-----------------------------------------------------------------------
		frame = new Ug20p08( args );
		frame.addWindowListener(new WindowAdapter() {
		  public void windowClosing(WindowEvent e) {
			  try{
				// Closes the shown frame's connection and this instance's one; both checks skip a
				// connection that was never opened.
				if( ((Ug20p08) frame).con != null ) ((Ug20p08) frame).con.close();
				if( con != null ) con.close();
				} catch( Exception sqle ){
			      sqle.printStackTrace();
			      System.out.println( sqle.getMessage() );
			    }//catch			  
			  
		  }});  //WindowListener
		//---------------------------------------------------------------------	    

	    frame.setSize(500, 230);
	    Fun.center(frame);
	    frame.setVisible( true );
		  	  
	  }//main_1

	public static void main( String[] args )  {
			// This instance is never made visible; its constructor still connects and queries
			// GetBroj, and main_1 then shows a second instance.
			Ug20p08 m = new Ug20p08( args );
			m.main_1( args );
		  
	}//main
  
}//Ug20p08
