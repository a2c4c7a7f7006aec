/*
 * Collects the parameters for a bank payroll specification and passes them to Od20p26_1. main
 * builds a launcher instance and calls main_1, which reads settings through IniXml, reconnects to
 * the database and opens a second, visible instance of this class. That instance's constructor
 * reads the settings again, opens its own connection and lays out the form with XmFormLayout. It
 * prefills both processing-number fields from GetBroj, which needs the connection opened just
 * before it. Ok packs the context arguments and the form values into a string array for
 * Od20p26_1.main, and Pomoć opens a PDF from the help directory through Fun.run.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Od20p26 extends MyJFrame implements ActionListener { 	

/**
 * The help button joins this base name to the help directory, e.g. helpDirectory "help" gives
 * "help/Od20p26.pdf".
 */
public  String w_prghelp    													  	= "Od20p26";    // Naziv datoteke pomoći 
public  String helpDirectory  													= "";           // Direktorij  
public  String databaseDirectory 												= "";           // Direktorij  
public  String sNameOfPdf																= "";           // Znakovni lanac - puni naziv pdf datoteke
public  String acrobatpath    													= "";    // Direktorij  
public  String pdfDirectory    													= "";    // Direktorij  

 /**
  * Filled from the ini options in the constructor and again in main_1, with "N/A" passed to get as
  * the fallback; a driver left at "N/A" makes Class.forName throw, which is caught and printed and
  * leaves con null.
  */
 public  String dbDriver          												= ""; 			
 public  String dbUrl             												= ""; 			
 public  String dbUser            												= ""; 			
 public  String dbPassword        												= ""; 			
 /**
  * Used by GetBroj and closed by the window listener set up in main_1; it stays null when
  * connecting fails.
  */
 public  Connection con;
 public  String naziv_liste 						= "Specifikacija pla/u0107a radnika za banku- IBAN" ;
 public  JFrame frame; 			 
	/**
	 * Copied from the first seven program arguments in this order, then forwarded in par[0] to
	 * par[6] when Ok is pressed.
	 */
	public String p_poduzece     					= "0"       ;	 
	public String p_nivo         					= "0"	    ;	
	public String p_skladiste    					= "0"    ;	 
	public String p_trgovina    					= "0"    ;	 
	public String p_godina  	 	    		        = "0"		;	
	public String p_status						    = "0"		;	  
	public String p_operater			    		    = "" ;	
	public String w_filter						    = "" ;	
	public String werrmsg                          = "" ;	
	
	protected JLabel poruka      = new JLabel (" "); //Message area
     public  Tpartner_Combo            Cpartner;
   public  Tpartner_Combo            Cpartnerdo;

    private JRadioButton button1;
    private JRadioButton button2;
    private JFormattedTextField w_bankaod;
    private JFormattedTextField w_bankado;
    private JFormattedTextField w_brobradod;
    private JFormattedTextField w_brobraddo;
  
	public Od20p26 (String args[]){
	       super .setTitle ("Specifikacija plaća radnika za banku");	


     // Needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException before any
     // window is built.
     p_poduzece      =   args[0];	
     p_nivo          =   args[1]; 
     p_skladiste     =   args[2];	
     p_trgovina      =   args[3];	
     p_godina  	 	 =   args[4];	
     p_status	     =   args[5];	
     p_operater		 =   args[6];   
     
    // Pročitaj ini i dohvati parametre 
    try {
      	 // A failure here is only printed, and the option lookups below still run.
      	 IniXml.IniXml();
        } catch (Exception ep) {   
    	ep.printStackTrace();  	
    } 
    helpDirectory       = IniXml.opcije.get("helpDirectory"       , "N/A");  
    databaseDirectory   = IniXml.opcije.get("databaseDirectory"       , "N/A");   
    pdfDirectory        = IniXml.opcije.get("pdfDirectory"        , "N/A");
    acrobatpath         = IniXml.opcije.get("acrobatpath"        , "N/A");  
    dbDriver            = IniXml.opcije.get("dbDriver"        , "N/A");  
    dbUrl               = IniXml.opcije.get("dbUrl"        , "N/A");    
    dbUser              = IniXml.opcije.get("dbUser"        , "N/A"); 
    dbPassword          = IniXml.opcije.get("dbPassword"        , "N/A");    
    
   // Spoji se na bazu 
      	  try {
      	         
      	   String databaseDriverName = dbDriver;
      	   // Loading the driver class by name makes it available to DriverManager; a failure here
      	   // or in getConnection is caught, so the form is still built without a connection.
      	   Class.forName(databaseDriverName).newInstance();
      	   con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      	  } catch (Exception sqle) {
      	   sqle.printStackTrace();  
      	   System.out.println(sqle.getMessage());
      	  }
       //Create a formatted text field
       DecimalFormat f_banka = new DecimalFormat("####");
       DecimalFormat f_brobrad = new DecimalFormat("######");
       w_brobradod  = new JFormattedTextField(f_brobrad);
       w_brobraddo  = new JFormattedTextField(f_brobrad);
    
       w_bankaod  = new JFormattedTextField(f_banka);
       w_bankado  = new JFormattedTextField(f_banka);
       // Each combo is built with one bank field and the company, so the from and to bank fields
       // each have their own combo.
       Cpartner    = new Tpartner_Combo(w_bankaod,15, p_poduzece);
       Cpartnerdo    = new Tpartner_Combo(w_bankado,15, p_poduzece);

       // Must run after the connection step above: both processing fields start at the company's
       // highest processing number, e.g. 57 to 57, so the default range covers one processing.
       // GetBroj runs once for each field.
       w_brobradod.setValue( new Integer(GetBroj(p_poduzece)));	
       w_brobraddo.setValue( new Integer(GetBroj(p_poduzece)));	
       // The bank range starts at 0 to 0.
       w_bankaod.setValue( new Integer(0));	
       w_bankado.setValue( new Integer(0));	
       // The group below makes the two choices exclusive, and button1 starts selected, so Ok sets
       // par[7] to "1" or "2".
       button1 = new JRadioButton("Šifri", true);
       button2 = new JRadioButton("Prezimenu",false);	
  	  JLabel w_brobradodLabel= new JLabel("Od obrade" );		  	 
      JLabel w_brobraddoLabel= new JLabel("Do obrade" );		
  	  JLabel w_bankaodLabel= new JLabel("Od banke" );		
  	  JLabel w_bankadoLabel= new JLabel("Do banke" );		
        
  		w_brobradodLabel.setLabelFor(w_brobradod);		
  		w_brobraddoLabel.setLabelFor(w_brobraddo);	
  		w_bankaodLabel.setLabelFor(w_bankaod);			
  		w_bankadoLabel.setLabelFor(w_bankado);		
  	
  		
  		ButtonGroup group2 = new ButtonGroup(); 
        group2.add(button1);
        group2.add(button2);
  		Calendar calendar = Calendar.getInstance();
  		 calendar.add(Calendar.DATE, -5);
 		
 		w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
 		w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
 		w_bankaod.setToolTipText(Fun.Convert("/u0160ifra banke od "));
 		w_bankado.setToolTipText(Fun.Convert("/u0160ifra banke do "));
   		
 		w_brobradod.setColumns(6);
 		w_brobraddo.setColumns(6);
 		w_bankaod.setColumns(4); 
 		w_bankado.setColumns(4);
      //Create a button
       JPanel textControlsPane      = new JPanel();
       final JButton wok    = new JButton ("Ok");
       final JButton wcancel    = new JButton ("Clear");
       final JButton whelp  = new JButton ("Pomoć");
       
       wok    .setMnemonic(KeyEvent.VK_O);
       wcancel.setMnemonic(KeyEvent.VK_O);
       whelp  .setMnemonic(KeyEvent.VK_H);

    
       final JPanel por = new JPanel();
       	 por.setLayout(new GridLayout());
		 por.setPreferredSize(new Dimension(590,20) ) ;
     // Each entry ties an edge or centre of a named component to another component or to the form,
     // with a pixel offset. The names are the same ones passed to textControlsPane.add below. For
     // example, w_brobradod sits 25 px to the right of its label, and each bank row sits 16 px
     // below the row above it.
     String[] constraints = {
          "w_brobradodLabel.top=form.top+20"           , "w_brobradodLabel.left=form.left+20"       	
          , "w_brobradod.top=w_brobradodLabel.top"     , "w_brobradod.left=w_brobradodLabel.right+25"     
          , "w_brobraddoLabel.top=w_brobradodLabel.top"     , "w_brobraddoLabel.left=w_brobradod.right+20"       	
          , "w_brobraddo.top=w_brobraddoLabel.top"     , "w_brobraddo.left=w_brobraddoLabel.right+20"     
          
          , "w_bankaodLabel.top=w_brobradodLabel.bottom+16"           , "w_bankaodLabel.left=w_brobradodLabel.left"       	
          , "w_bankaod.top=w_bankaodLabel.top"     , "w_bankaod.left=w_brobradod.left"       	
          , "Cpartner.vcenter=w_bankaodLabel.vcenter"   , "Cpartner.left=w_brobraddoLabel.left"       	 
          
          , "w_bankadoLabel.top=w_bankaodLabel.bottom+16"           , "w_bankadoLabel.left=w_brobradodLabel.left"       	
          , "w_bankado.top=w_bankadoLabel.top"     , "w_bankado.left=w_brobradod.left"       	
          , "Cpartnerdo.vcenter=w_bankadoLabel.vcenter"   , "Cpartnerdo.left=w_brobraddoLabel.left"       	
     
          , "button2.top=w_bankadoLabel.bottom+16"   , "button2.hcenter=form.hcenter"      
          , "button1.vcenter=button2.vcenter"      , "button1.right=button2.left-20"    
          , "por.bottom=wcancel.top-4" , "por.hcenter=form.hcenter"  
          , "wok.bottom=form.bottom-8" 	, "wok.right=form.hcenter-20"       	
          , "wcancel.bottom=wok.bottom" , "wcancel.top=wok.top"       	
          , "wcancel.left=wok.right+4"	,"whelp.bottom=wcancel.bottom"
          ,"whelp.top=wcancel.top","whelp.left=wcancel.right+4"
     };  
     XmFormLayout mfm= new XmFormLayout(constraints);	     
     
     mfm.setDebug(false);
     textControlsPane.setLayout(mfm);
     textControlsPane.setPreferredSize(new Dimension(300, 300));

     textControlsPane.add("w_brobradodLabel"  , w_brobradodLabel  );	 
     textControlsPane.add("w_brobradod"   , w_brobradod   );	
     
     
     textControlsPane.add("w_brobraddoLabel"  , w_brobraddoLabel  );	 
     textControlsPane.add("w_brobraddo"   , w_brobraddo   );	
     
     textControlsPane.add("w_bankaodLabel"  , w_bankaodLabel  );	      	
     textControlsPane.add("w_bankaod"   , w_bankaod   );	
     textControlsPane.add("Cpartner", Cpartner);
     
     textControlsPane.add("w_bankadoLabel"  , w_bankadoLabel  );	      	
     textControlsPane.add("w_bankado"   , w_bankado   );	
     textControlsPane.add("Cpartnerdo", Cpartnerdo);
     
     
     
     textControlsPane.add("button1", button1);
     textControlsPane.add("button2", button2);
     textControlsPane.add("por"     , por);
     textControlsPane.add("wcancel", wcancel );
     textControlsPane.add("whelp"  , whelp  );
     textControlsPane.add("wok"   , wok   );
        
     wok.addActionListener(new ActionListener(){
     public void actionPerformed( ActionEvent e ) {
    
 	   // Fourteen slots; indices 12 and 13 stay empty.
 	   String[] par =   {"","","","","","","","","","","","","",""};
 	   // trzi parametre poduzece, nivo i login
 	   par[0] = p_poduzece  ;
 	   par[1] = p_nivo  ;
 	   par[2] = p_skladiste  ;
 	   par[3] = p_trgovina  ;
 	   par[4] = p_godina  ;
 	   par[5] = p_status  ;
 	   par[6] = "Od20p26_1";        //Ime programa
 	   try {
 	     // The operator goes in slot 6, after the context values in slots 0 to 5.
 	     par[6] = p_operater ;


 	     if (button1.isSelected()) par[7]  = "1" ;
	  	 if (button2.isSelected()) par[7]  = "2" ;
 	   	 // getText returns the field text as displayed, e.g. "0" for the initial bank values, so
 	   	 // text that has been typed but not committed is passed as typed.
 	   	 par[8]  = w_bankaod.getText() ;
	     par[9]  = w_bankado.getText()   ;
	     par[10]  = w_brobradod.getText() ;
	     par[11]  = w_brobraddo.getText()   ;
	     
	     
         // Runs on the event thread; an exception from it is caught and printed, and the form
         // stays open.
         Od20p26_1 myprg = new Od20p26_1( );
         myprg.main(par);
         poruka.setForeground(Color.red);
         poruka.setText("");
 	   } catch (Exception ep) {   
        	    ep.printStackTrace();  	
        } 
      
      }
      });  

    wcancel.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
    	}
    });	
    
   
    whelp.addActionListener(new ActionListener(){
          public void actionPerformed( ActionEvent event ) {
        	  
        	  // With the "N/A" fallback the path becomes "N/A/Od20p26.pdf".
        	  String[] ppp  = {helpDirectory +"/"+w_prghelp+".pdf"};
        	  try {
        	  Fun.run(ppp);
        	  } catch (Exception e) {
        	  e.printStackTrace();
        	  }  
          }
    });    
      //Add contents
      setContentPane(textControlsPane);
  
  }
	 // Najveći broj obrade za poduzeće
	 private int GetBroj(String w_poduzece)  {
		 // res stays 0 when no row comes back or when anything throws, including a call on a null
		 // con.
		 int res   = 0;
		 try{
		 String sql_mt = " select max(brobrad)"
		 +"    from  tparmobr "
		 +"  where poduzece = ?";
	      PreparedStatement stmt_read = con.prepareStatement(sql_mt) ;
	      stmt_read.setString(1, w_poduzece);
	      ResultSet rs = stmt_read.executeQuery();
	      // max() yields one row even when no rows match; Fun.myGetInt reads its first column.
	      if (rs.next()) res = Fun.myGetInt(rs, 1);
	      rs.close(); 
	      stmt_read.close();
		 } catch (Exception sqle) {
				   sqle.printStackTrace();  
				   System.out.println(sqle.getMessage());
				  }  
	      return res;
	 }
	    
	 /**
	  * The buttons use their own anonymous listeners from the constructor, so nothing reaches this
	  * method from them.
	  */
	 public void actionPerformed( ActionEvent e ) {
		     
    }   	

   /**
    * Repeats the constructor's argument and settings reading on this launcher instance, adds the
    * PDF name, and then shows a new instance as the form.
    */
   public void main_1(String args[]) {
        p_poduzece      =   args[0];	
        p_nivo          =   args[1]; 
        p_skladiste     =   args[2];	
        p_trgovina      =   args[3];	
        p_godina  	 	 =   args[4];	
        p_status	      =   args[5];	
        p_operater		  =   args[6];   
       // Pročitaj ini i dohvati parametre 
       try {
         	 IniXml.IniXml();
           } catch (Exception ep) {   
       	ep.printStackTrace();  	
       } 
       helpDirectory       = IniXml.opcije.get("helpDirectory"       , "N/A");  
       databaseDirectory   = IniXml.opcije.get("databaseDirectory"       , "N/A");   
       pdfDirectory        = IniXml.opcije.get("pdfDirectory"        , "N/A");    
       acrobatpath        = IniXml.opcije.get("acrobatpath"        , "N/A");    
      // Spoji se na bazu 
       dbDriver            = IniXml.opcije.get("dbDriver"        , "N/A");  
       dbUrl               = IniXml.opcije.get("dbUrl"        , "N/A");    
       dbUser              = IniXml.opcije.get("dbUser"        , "N/A"); 
       dbPassword          = IniXml.opcije.get("dbPassword"        , "N/A");    

           // No separator is inserted, so pdfDirectory "out/" gives "out/" + naziv_liste + ".pdf";
           // without a trailing separator the name runs into the directory.
           sNameOfPdf = pdfDirectory + naziv_liste + ".pdf"  ;         
      	  try {
    	         
    	   String databaseDriverName = dbDriver;
    	   Class.forName(databaseDriverName).newInstance();
    	   // Closes the connection this instance's constructor opened before replacing it.
    	   if (con != null) con.close();
    	   con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    	  } catch (Exception sqle) {
    	   sqle.printStackTrace();  
    	   System.out.println(sqle.getMessage());
    	  }
       // The new frame opens its own connection in its constructor. The close handler below closes
       // the frame's con and con of this instance.
       frame  = new Od20p26(args);
       // Closes the shown frame's connection first, then the launcher's; if the first close
       // throws, the second is skipped.
       frame.addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
 	              try {
          	       ((Od20p26) frame).con.close();
          	       con.close();
          		      } catch (Exception sqle) {
        			   sqle.printStackTrace();  
        			   System.out.println(sqle.getMessage());
        			  }
	      }
		});
       
       // The frame is sized before Fun.center is called on it and before it is shown.
       frame.setSize(500,220);
       Fun.center(frame);
       frame.setVisible(true);	
   }		 
   /**
    * The instance built here only runs main_1 and is never made visible; main_1 builds the window
    * the user sees.
    */
   public static void main(String args[]) {    
 	  Od20p26 m = new Od20p26(args);
 	  m.main_1(args);
	}
	
}
