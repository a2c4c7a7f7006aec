/*
 * Builds a Swing window that collects a date range and two flags, then runs one of six listing
 * programs, handing each the same twelve-slot string array. The constructor reads settings through
 * IniXml, opens a JDBC connection, reads two option values and a tcheck entry through it, prefills
 * both dates from the tobrada table and attaches an anonymous listener to each button. Each launch
 * listener fills slots 0–5 from the startup arguments, slot 6 with its target program name, slot 7
 * with the operator, 8 and 9 with the date texts, and 10 and 11 with checkbox states as "1"/"0" or
 * a fixed "0". Two launches write a log entry through Fun.progLog before running. The shared
 * connection is closed by the window-closing handler, which the exit button reaches through the
 * event that main creates.
 */
package hr.obradex.mpvp.vp07p12;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The frame is registered as its own ActionListener type, but its override below is empty; every
 * button gets its own anonymous listener instead.
 */
public class Vp07p12 extends MyJFrame implements ActionListener{

    
 /**
  * Used both as the program key for the tcheck lookup in GetCheck and as the base name of the help
  * PDF opened from helpDirectory.
  */
 public String w_prghelp      	= "Vp07p12";	 	
 public String helpDirectory  	= "";
 public String databaseDirectory= "";
 public String sNameOfPdf				= ""; 			// Name of the pdf-file for help.
 public String acrobatpath			= ""; 			// Where we have installed the Adobe acrobat executable.
 public String pdfDirectory			= ""; 		 	// The directory where we store the pdf-files.
 	
 public String dbDriver			= "";		
 public String dbUrl 			= "";
 public String dbUser 			= "";
 public String dbPassword 		= "";		
 public String dateFormat  	= ""; 	

 
 /**
  * Shared by the constructor's lookups, PostaviDatume, GetCheck and the two logging listeners; it
  * is closed only in the windowClosing handler.
  */
 public Connection con;	
 public JFrame frame; 
 
 /**
  * These defaults are overwritten from arg[0] through arg[6] in the constructor, so the argument
  * array needs at least seven elements or the constructor throws ArrayIndexOutOfBoundsException.
  */
 public String p_poduzece = "0"; 
 public String p_nivo = "0"; 
 public String p_skladiste = "0"; 
 public String p_trgovina = "0"; 
 public String p_godina = "0";
 public String p_operater = "";
 public String p_status = "0";
 
 /**
  * Holds the tcheck sifra for this company, program and the OBRTNIK id, or an empty string when no
  * row exists or the lookup fails.
  */
 String w_podobrt = "";
 final String OBRTNIK = "OBRTNIK";

 
  public String w_filter = "";
  
  
  /**
   * Static so that main can create it after the frame exists; the exit button dispatches it so
   * that leaving goes through the same handler as the window's close box.
   */
  private static WindowEvent windowClosingEvent;


 public  String       	werrmsg       		= " "; 
 
 public JFormattedTextField w_datumod; 
 public JFormattedTextField w_datumdo; 

 public JCheckBox b_svetrg;
 public JCheckBox b_propmt;
 /**
  * Zero or nonzero results of Fun.GetChk, used only to preset the two checkboxes.
  */
 int w_dali_pdvPoDatUnosa = 0;
 int w_dali_prop          = 0;
 

 /**
  * Status line under the form; each launch listener sets it to a red warning or to blanks after
  * the launched program returns.
  */
 protected JLabel             poruka   ;  

 public Vp07p12(String[] arg)
  {
    super.setTitle("Listanje knjige IRA - EU");
    frame      = this;

    // Positions map to the p_ fields in declaration order, with the operator at arg[6] after the
    // status at arg[5].
    p_poduzece  = arg[0];
    p_nivo      = arg[1];
    p_skladiste = arg[2];
    p_trgovina  = arg[3];  
    p_godina  = arg[4];  
    p_status  = arg[5];    
    p_operater     = arg[6];     
    
    try
    {
      // Must run first because every option read below comes from IniXml.opcije; a failure is only
      // printed and construction continues.
      IniXml.IniXml();
    } catch (Exception ep)
    {
      ep.printStackTrace();
    }

 
      // Retrieve the database settings and directories from the ini options.
      // If an option does not exist, return the string 'undef'.
    helpDirectory   = IniXml.opcije.get("helpDirectory", "undef");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
    
    pdfDirectory    = IniXml.opcije.get("pdfDirectory", "undef");
    acrobatpath   = IniXml.opcije.get("acrobatpath","undef");
    
    dbDriver  		= IniXml.opcije.get("dbDriver", "undef");
    dbUrl	 		= IniXml.opcije.get("dbUrl", "undef");
    dbUser 			= IniXml.opcije.get("dbUser", "undef");
    dbPassword 		= IniXml.opcije.get("dbPassword", "undef");	
	
    // The dd/MM/yyyy default applies when the option is absent; the same pattern formats both date
    // fields, so the strings passed in par[8] and par[9] follow it.
    dateFormat      = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    //
    // Vytvoreni connectiona do db
    //
    try {
        String databaseDriverName = dbDriver; 
        // Loads the driver class named by dbDriver before DriverManager opens the connection; any
        // failure is printed and con is left unassigned.
        Class.forName(databaseDriverName).newInstance (); 
        con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println (sqle.getMessage());
    }
 	    
  //
  // Zatvaranje prozora (Close window) 
  //

     addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
		    try {
                 // The frame is disposed after this even when close throws, because the exception
                 // is caught inside the handler.
                 con.close ();
	         } catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println (sqle.getMessage());
    		 }
              frame.dispose();
         }
     });

   	 // Has to come after the connection is opened, since GetCheck queries through con; its result
   	 // later decides whether the R1 buttons are enabled.
   	 w_podobrt =  GetCheck(p_poduzece,w_prghelp,OBRTNIK);
   	 
     // A nonzero result for key "Li02p03" preselects b_svetrg and one for "Li05p39" preselects
     // b_propmt, as the if/else blocks below show.
     w_dali_pdvPoDatUnosa   =  Fun.GetChk(con,p_poduzece,"Li02p03",2);	
     w_dali_prop            =  Fun.GetChk(con,p_poduzece,"Li05p39",1,0);	 
   	 
   	 
     w_datumod    = new JFormattedTextField(new SimpleDateFormat(dateFormat));	 
     w_datumdo    = new JFormattedTextField(new SimpleDateFormat(dateFormat));	 

     b_svetrg     = new JCheckBox();
     b_propmt     = new JCheckBox();

    
     // Called after both fields exist and the connection is open, because it sets the fields'
     // values from a query.
     PostaviDatume(w_datumod,w_datumdo);
     
     if(w_dali_pdvPoDatUnosa != 0)
 	 	b_svetrg.setSelected(true);
 	 else
	    b_svetrg.setSelected(false);
	    
     if(w_dali_prop != 0)
 	 	b_propmt.setSelected(true);
	 else
	    b_propmt.setSelected(false);

     
 	  		    		    		
     JLabel w_datumodLabel = new JLabel("Od datuma"); 
     JLabel w_datumdoLabel = new JLabel("Do datuma"); 

     JLabel l_svetrg = new JLabel("Obradi sve trgovine MP/VP"); 
     JLabel l_propmt = new JLabel("Proporcionalna metoda"); 
     

     
     w_datumodLabel.setLabelFor    (w_datumod);
     w_datumdoLabel.setLabelFor    (w_datumdo);

     l_svetrg.setLabelFor(b_svetrg);    
     l_propmt.setLabelFor(b_propmt);    

     w_datumod.setToolTipText  (Fun.Convert("Datum od kojeg se lista "));   
     w_datumdo.setToolTipText  (Fun.Convert("Datum do kojeg se lista "));    
     b_propmt.setToolTipText  ("Listanje prema naplaćenim naknadama (proporcionalna metoda)");    


     // Eight columns keep both date fields the same width, which the layout relies on when it
     // aligns w_datumod to w_datumdo's left edge.
     w_datumod.setColumns(8);
     w_datumdo.setColumns(8);

     
  		 
   // The run of spaces gives the label its initial preferred width before any message is shown.
   poruka = new JLabel("                                       ");
   poruka.setHorizontalAlignment(SwingConstants.CENTER);
   poruka.setForeground(java.awt.Color.red);                
   poruka.setBorder ( BorderFactory.createEmptyBorder(0,0,0,0) ) ;  

    JPanel textControlsPane = new JPanel();       
    JPanel por = new JPanel();

      por.add( poruka,BorderLayout.CENTER) ;  
      

   	  JButton  wstam_pr1 = new JButton(Fun.Convert("Probno listanje knjige IRA-a (R1)"));
      JButton  wstam_r1  = new JButton(Fun.Convert("Listanje knjige IRA (R1)"));
   	  JButton  wstam_pob = new JButton(Fun.Convert("Probno listanje za obrtnike"));
      JButton  wstam_ob  = new JButton(Fun.Convert("Listanje knj. IRA za obrtnike"));
      JButton  wstam_pon = new JButton(Fun.Convert("Ponovljeno listanje knjige IRA"));
      JButton  wstam_god = new JButton(Fun.Convert("Godi{nje listanje knjige IRA"));

      
      JButton  wcancel = new JButton(Fun.Convert("Izlaz"));
      JButton  whelp   = new JButton(Fun.Convert("Pomoć"));
     
      
      // Both R1 buttons are disabled only when the tcheck entry equals OBRTNIK and the trimmed
      // shop argument is "5"; for example a shop value of " 5" trims to "5" and disables them.
      if (  w_podobrt.equals(OBRTNIK) && p_trgovina.trim().equals("5"))
      {
       wstam_pr1.setEnabled(false);
       wstam_r1.setEnabled(false);
      }
      
        
      whelp.setMnemonic(KeyEvent.VK_H);
      wstam_pr1.setMnemonic(KeyEvent.VK_P);
      wstam_r1.setMnemonic(KeyEvent.VK_1);
      wstam_pob.setMnemonic(KeyEvent.VK_T);
      wstam_ob.setMnemonic(KeyEvent.VK_O);
      wstam_pon.setMnemonic(KeyEvent.VK_K);
      wstam_god.setMnemonic(KeyEvent.VK_G);
      
 	 // Each string ties an edge or center of a named component to the form or to another
 	 // component, with a pixel offset. The buttons stack in one column 2 pixels apart, starting 4
 	 // from the top with their right edge at a third of the form width plus 40; the date labels
 	 // start at a third plus 80, so a form 600 wide gives 240 and 280.
 	 String[] constraints = {
 	 	 "wstam_pr1.top=form.top+4"					 				, "wstam_pr1.left=form.left+4"				 						, "wstam_pr1.right=form.right/3+40"	 ,
 		 "wstam_r1.top=wstam_pr1.bottom+2"					 		, "wstam_r1.left=wstam_pr1.left"							, "wstam_r1.right=wstam_pr1.right"	 ,
 		 "wstam_pob.top=wstam_r1.bottom+2"				            , "wstam_pob.left=wstam_pr1.left"							, "wstam_pob.right=wstam_pr1.right"	 ,
 		 "wstam_ob.top=wstam_pob.bottom+2"			                , "wstam_ob.left=wstam_pr1.left"							, "wstam_ob.right=wstam_pr1.right"	 ,
 		 "wstam_pon.top=wstam_ob.bottom+2"			                , "wstam_pon.left=wstam_pr1.left"							, "wstam_pon.right=wstam_pr1.right"	 ,
 		 "wstam_god.top=wstam_pon.bottom+2"			                , "wstam_god.left=wstam_pr1.left"							, "wstam_god.right=wstam_pr1.right"	 ,
 		 "wcancel.top=wstam_god.bottom+2"			 					, "wcancel.left=wstam_pr1.left"			  					, "wcancel.right=wstam_pr1.right"	 ,
 		 "whelp.top=wcancel.bottom+2"				 					, "whelp.left=wstam_pr1.left"			  					, "whelp.right=wstam_pr1.right"	 ,
 	 	 
 	 	 "w_datumdoLabel.vcenter=form.vcenter-20"					 ,	"w_datumdoLabel.left=form.right/3+80" 			  			        ,
 	 	 "w_datumdo.vcenter=w_datumdoLabel.vcenter"	                 , 	"w_datumdo.left=w_datumdoLabel.right+10" 	   				,
 	 	 "w_datumodLabel.bottom=w_datumdoLabel.top-8"	             ,  "w_datumodLabel.left=w_datumdoLabel.left"  			        ,
 	 	 "w_datumod.vcenter=w_datumodLabel.vcenter"	                 , 	"w_datumod.left=w_datumdo.left" 	   			,
 	 	 "l_svetrg.top=w_datumdoLabel.bottom+8"	                     ,  "l_svetrg.left=w_datumdoLabel.left"  			        ,
 	 	 "b_svetrg.vcenter=l_svetrg.vcenter"	                     , 	"b_svetrg.right=w_datumod.right+40"   					,
 	 	 "l_propmt.top=l_svetrg.bottom+8"	                         ,  "l_propmt.left=w_datumdoLabel.left"  			        ,
  	 	 "b_propmt.vcenter=l_propmt.vcenter"	                     , 	"b_propmt.left=b_svetrg.left"  							,
 	
 	 "por.bottom=form.bottom-4",      "por.hcenter=form.hcenter" ,"por.left=form.left" 		,"por.right=form.right"

 	 };

    // Every name used in the constraints must match a name passed to textControlsPane.add below,
    // so renaming one means renaming both.
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);

     textControlsPane.add("wstam_pr1",wstam_pr1 );  
     textControlsPane.add("wstam_r1",wstam_r1   );  
     textControlsPane.add("wstam_pob",wstam_pob    );  
     textControlsPane.add("wstam_ob",wstam_ob    );  
     textControlsPane.add("wstam_pon",wstam_pon    );  
     textControlsPane.add("wstam_god",wstam_god );  
     textControlsPane.add("wcancel",wcancel );  
     textControlsPane.add("whelp",whelp     );  
     textControlsPane.add("w_datumodLabel",w_datumodLabel);            
     textControlsPane.add("w_datumdoLabel",w_datumdoLabel);           
     textControlsPane.add("l_svetrg",l_svetrg);            
     textControlsPane.add("w_datumod",w_datumod   );             
     textControlsPane.add("w_datumdo",w_datumdo  );             	
     textControlsPane.add("b_svetrg",b_svetrg  );             	
     textControlsPane.add("l_propmt",l_propmt);            
     textControlsPane.add("b_propmt",b_propmt  );                    	
     textControlsPane.add("por",por);


 	     wstam_pr1.addActionListener(new ActionListener() {	
	     public void actionPerformed(ActionEvent e) {
	     // Twelve slots for the launched program; here par[11] is fixed to "0", so the
	     // proportional flag never reaches the trial R1 listing and the message line warns instead
	     // when it is ticked.
	     String[] par = {"","","","","","","","","","","",""};
	 	     	par[0] = p_poduzece;
	 	     	par[1] = p_nivo;	 	     		 	     	 	     	 	     	
	 	     	par[2] = p_skladiste ; 
	 	     	par[3] = p_trgovina;
	 	     	par[4] = p_godina;  
	 	     	par[5] = p_status;  	
	 	     	par[6] = "Vp07p12_1";	 	     	
	 	     	// Proslijedi operatera
    			try {
	 	     		
	 	            par[7] = p_operater;
	 	            // The dates travel as raw field text, not as parsed values, so the launched
	 	            // program receives exactly what is displayed or typed.
	 	            par[8] = w_datumod.getText();  
	 	            par[9] = w_datumdo.getText();  	 	     	 						
   	                par[10] = b_svetrg.isSelected()  == true ? "1" : "0";  
	 	            par[11] =  "0";	 	            
		            
	 	            Vp07p12_1  myprg = new Vp07p12_1(); 				  
		            // The listener waits for main to return before updating the message; a
		            // BMException from it is shown in an error dialog, other exceptions are only
		            // printed.
		            myprg.main(par) ;  		 
		            
			          poruka.setForeground(Color.red) ;
                     if( b_propmt.isSelected()  == true )
                  	    poruka.setText("Proporcionalna metoda se ne koristi kod R1") ;
                     else 
		                 poruka.setText("           ") ;	           			                 		                                     		    
          	 	} catch (BMException ep) 
    	 	    {
                    Fun.ErrDialog(frame,ep.getMessage());                                    
    	 	    }	catch (Exception ex) {
	                   ex.printStackTrace();
	                }
          	 	
            }
            } );
            

 	     wstam_r1.addActionListener(new ActionListener() {	
 	     public void actionPerformed(ActionEvent e) {
              String[] par = {"", "", "", "", "", "","", "", "", "", "", ""}; 	 
	 	     	par[0] = p_poduzece;
	 	     	par[1] = p_nivo;	 	     		 	     	 	     	 	     	
	 	     	par[2] = p_skladiste ; 
	 	     	par[3] = p_trgovina;
	 	     	par[4] = p_godina;  
	 	     	par[5] = p_status; 
	 	     	par[6] = "Vp07p12_2"; 
    			try {	 	     	 						
	 	            par[7] = p_operater;
 	                par[8] = w_datumod.getText();  
	 	            par[9] = w_datumdo.getText();   	 	     	 						
  	                par[10] = b_svetrg.isSelected() == true ? "1" : "0";  
  	 	            par[11] =  "0" ;
 	 
                            // This local pattern shadows the configured dateFormat field, so the
                            // run date written to the log is always dd/MM/yyyy; w_dat exists only
                            // to format today's date.
                            String             dateFormat	 	= "dd/MM/yyyy"; 
                            JFormattedTextField w_dat = new JFormattedTextField(new SimpleDateFormat(dateFormat));                                       
                            w_dat.setValue(new Date());                                                          
                           
                              // The log entry is written before Vp07p12_2 runs, so it exists even
                              // when the listing then throws; the text carries the entered range,
                              // today's date and Fun.MyTime().
                              Fun.progLog(con,par[0],par[1],par[2],par[3],par[4],par[5],p_operater,
                                          "Obračun poreza IRA "+ "Vp07p12_2 " ,
                            "Obračun poreza IRA poduzece od "+par[8]+" do "+par[9]+" rađeno dana " + w_dat.getText().trim() +" - " 
                                   +Fun.MyTime() + " \n log2 = " );
                                          
	                 Vp07p12_2 myprg = new Vp07p12_2();
		            myprg.main(par);  
		         
	  	            poruka.setForeground(Color.red) ;
		            if( b_propmt.isSelected()  == true )
                  	   poruka.setText("Proporcionalna metoda se ne koristi kod R1") ;
                    else 
		              poruka.setText("           ") ;	           			                 		                                     	 						          	                 
          	 	} catch (BMException ep) 
          	 	{
                   Fun.ErrDialog(frame,ep.getMessage());                                    
          	 	}	catch (Exception ex) {
	                   ex.printStackTrace();
	                }
          	 	
            }
            } );
       
               
 	     // Unlike the R1 listings, this one passes the proportional checkbox in par[11] and clears
 	     // the message without a warning.
 	     wstam_pob.addActionListener(new ActionListener() {	
	     public void actionPerformed(ActionEvent e) {
  	     String[] par = {"", "", "", "", "", "","", "", "", "", "", ""};

	 	     	par[0] = p_poduzece;
	 	     	par[1] = p_nivo;	 	     		 	     	 	     	 	     	
	 	     	par[2] = p_skladiste ; 
	 	     	par[3] = p_trgovina;
	 	     	par[4] = p_godina;    
	 	     	par[5] = p_status;
	 	     	par[6] = "Vp07p12_3";	 	     	
    			try {	 	     	 						
	 	            par[7] = p_operater;
 	                par[8] = w_datumod.getText();  
	 	            par[9] = w_datumdo.getText();  	 	     	 						
 	                par[10] = b_svetrg.isSelected() == true ? "1" : "0";  	 	     	 						
  	 	            par[11] =  b_propmt.isSelected() == true ? "1" : "0";
                    Vp07p12_3 myprg = new Vp07p12_3(); 				  
		            myprg.main(par) ;   	           			                 		                                     	 						
	  	            poruka.setForeground(Color.red) ;
                    poruka.setText(Fun.Convert("           ")) ;
                  			                 		                                     		    		                
          	 	} catch (BMException ep) 
          	 	{
                    Fun.ErrDialog(frame,ep.getMessage());                                    
          	 	}	catch (Exception ex) {
	                 ex.printStackTrace();
	                }

          	 	
            }
            } );
            

 	     // Follows the R1 listener's pattern of logging before the run, but passes the
 	     // proportional checkbox in par[11] and never shows the R1 warning.
 	     wstam_ob.addActionListener(new ActionListener() {	
	     public void actionPerformed(ActionEvent e) {
	     String[] par = {"", "", "", "", "", "","", "", "", "", "", ""};

  	     	par[0] = p_poduzece;
	 	    par[1] = p_nivo;	 	     		 	     	 	     	 	     	
	 	    par[2] = p_skladiste ; 
	 	    par[3] = p_trgovina;
	 	    par[4] = p_godina;  
	 	     	par[5] = p_status;  	
	 	    par[6] = "Vp07p12_4";	 	     	
    			try {	 	     	 						
	 	           par[7] = p_operater;
 	               par[8] = w_datumod.getText();  
	 	           par[9] = w_datumdo.getText();    	 	     	 						
 	               par[10] = b_svetrg.isSelected() == true ? "1" : "0";  	 	     	 						
  	 	           par[11] =  b_propmt.isSelected() == true ? "1" : "0";
                   
                     String             dateFormat	 	= "dd/MM/yyyy"; 
                     JFormattedTextField w_dat = new JFormattedTextField(new SimpleDateFormat(dateFormat));                                       
                     w_dat.setValue(new Date());                                                          
                           
                    
                      Fun.progLog(con,par[0],par[1],par[2],par[3],par[4],par[5],p_operater,
                                          "Obračun poreza IRA "+ "Vp07p12_4 " ,
                            "Obračun poreza IRA obrtnici  od "+par[8]+" do "+par[9]+" rađeno dana " + w_dat.getText().trim() +" - " 
                                   +Fun.MyTime() + " \n log2 = " );
                   
	               Vp07p12_4 myprg = new Vp07p12_4();
		           myprg.main(par);  
	 	          poruka.setForeground(Color.red) ;
		          poruka.setText(Fun.Convert("           ")) ;
   		                 		                                     	 						
          	 	} catch (BMException ep) 
          	 	{
                    Fun.ErrDialog(frame,ep.getMessage());                                    
          	 	}	catch (Exception ex) {
	                 ex.printStackTrace();
	                }

          	 	
            }
            } );
 	        
               
 	     // Passes both checkbox states, so this is the listing the annual button's message points
 	     // to when the proportional method is ticked.
 	     wstam_pon.addActionListener(new ActionListener() {	
	     public void actionPerformed(ActionEvent e) {
  	     String[] par = {"", "", "", "", "", "","", "", "", "", "", ""};
	 	     	par[0] = p_poduzece;
	 	     	par[1] = p_nivo;	 	     		 	     	 	     	 	     	
	 	     	par[2] = p_skladiste ; 
	 	     	par[3] = p_trgovina;
	 	     	par[4] = p_godina;  
	 	     	par[5] = p_status;     	
	 	     	par[6] = "Vp07p12_5";	 	     		     	
    			try {	 	     	 						
	 	            par[7] = p_operater;
 	                par[8] = w_datumod.getText();  
	 	            par[9] = w_datumdo.getText();  	 	     	 						
                    par[10] = b_svetrg.isSelected() == true ? "1" : "0";  	 	     	 						
  	 	            par[11] =  b_propmt.isSelected() == true ? "1" : "0";
	 	            Vp07p12_5 myprg = new Vp07p12_5(); 				  
		            myprg.main(par) ;   	           			                 		                                     	 						
 	                poruka.setForeground(Color.red) ;
		            poruka.setText(Fun.Convert("           ")) ;
          	 	} catch (BMException ep) 
          	 	{
                    Fun.ErrDialog(frame,ep.getMessage());                                    
          	 	}	catch (Exception ex) {
	                 ex.printStackTrace();
	                }

          	 	
            }
            } );
               
 	     // par[11] is fixed to "0" for Vp07p12_6; when the proportional box is ticked the message
 	     // redirects the user to the repeated listing.
 	     wstam_god.addActionListener(new ActionListener() {	
	     public void actionPerformed(ActionEvent e) {
	     String[] par = {"", "", "", "", "", "","", "", "", "", "", ""};
	 	     	par[0] = p_poduzece;
	 	     	par[1] = p_nivo;	 	     		 	     	 	     	 	     	
	 	     	par[2] = p_skladiste ; 
	 	     	par[3] = p_trgovina;
	 	     	par[4] = p_godina;
	 	     	par[5] = p_status;    	
	 	     	par[6] = "Vp07p12_6";	 	     	
    			try {	 	     	 						
	 	            par[7] = p_operater;
 	                par[8] = w_datumod.getText();  
	 	            par[9] = w_datumdo.getText();   	 	     	 						
 	                par[10] = b_svetrg.isSelected() == true ? "1" : "0";  	 	     	 						
  	                par[11] =  "0" ;
	 	            Vp07p12_6 myprg = new Vp07p12_6(); 				  
		            myprg.main(par) ;   	           			                 		                                     	 						
		            poruka.setForeground(Color.red) ;
		           if( b_propmt.isSelected()  == true )
                  	   poruka.setText("Kod proporcionalne metode koristi ponovljeno listanje") ;
                       else 
		                 poruka.setText("           ") ;	           			                 		                                     		    
          	 	} catch (BMException ep) 
          	 	{
                   Fun.ErrDialog(frame,ep.getMessage());                                    
          	 	}	catch (Exception ex) {
	                   ex.printStackTrace();
	                }
          	 	
            }
            } );
 	 
               
 	     wcancel.addActionListener(new ActionListener() {	
          public void actionPerformed(ActionEvent e) {
              // Goes through the shared closing event so that the windowClosing handler closes con
              // and disposes the frame, exactly as the close box does.
              frame.dispatchEvent(windowClosingEvent) ;
            }
            } );
            
 	     whelp.addActionListener(new ActionListener() {	
         public void actionPerformed(ActionEvent A) {
	      // With helpDirectory "/help" this gives "/help/Vp07p12.pdf"; when the option is missing
	      // the path becomes "undef/Vp07p12.pdf". Fun.run receives it as a one-element array.
	      String[] ppp = {	       	 String.valueOf(helpDirectory) + "/" + w_prghelp + ".pdf" };
		      try {
		           Fun.run(ppp);
		        }
		      catch (Exception e) {
				   e.printStackTrace();
			 } 
          }
            } );
            

           this.setContentPane(textControlsPane);
           // The fixed 600 by 300 size is what the form/3 offsets in the constraints are computed
           // against; Fun.center is called after sizing.
           this.setSize(new Dimension(600, 300)) ;
		   Fun.center(this);  

   }
		 
 	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
	
    /**
     * Proposes the next range: reads the latest datumdo for the company, shop and year, starts one
     * day later and ends one month minus one day after that start. A stored 31/03 gives 01/04 to
     * 30/04, and 15/03 gives 16/03 to 15/04. With no row the range starts on 1 January of the
     * current calendar year, not of p_godina, and ends on 31 January.
     */
    public void PostaviDatume( JFormattedTextField dod,  JFormattedTextField ddo)
    {
    	java.util.Date o_do = new Date();
    	GregorianCalendar gc = new GregorianCalendar();	
    	 try {    		 
	                String             sql = null; 
		  		 	sql =  "select datumdo  "  +
		                 		  " from tobrada        "  +
		                 		  " where poduzece    = ? " +            		  		  
		                 		  " and   oj          = ? " +          		  		  
		                 		  " and   godina      = ? " + " order by broobr desc" ;         		  		
 		  		 	System.out.println(sql);
  		  		 	PreparedStatement stmt_read	 = con.prepareStatement(sql);
  		  		 	stmt_read.setString(1, p_poduzece.trim());
  		  		 	stmt_read.setString(2, p_trgovina.trim());
  		  		 	stmt_read.setString(3, p_godina);
  		  		 	
  		  		 	ResultSet rs = stmt_read.executeQuery ();          
        		    // Only the first row is read; ordering by broobr descending makes it the row
        		    // with the highest broobr.
        		    if(rs.next()) 
      				{
      				   try
                       {
      				      
      				      // Povuci zadnji datum koj je ostao
      				        o_do = rs.getDate(1);
  		                    gc.setTime(o_do); 
  		                    gc.add(Calendar.DATE, 1);
  		                    // The shifted start is written back into o_do, and gc keeps it so that
  		                    // the end-date steps below count from the start date.
  		                    o_do.setTime(gc.getTimeInMillis()); 
                        }catch (Exception e) {}

                        
      				}
        		    else
          			{
         			    // Nema jos izlistanih brojeva, datum od je prvi dan u godini
        			    gc.setTime(o_do);
  		                gc.set(Calendar.DAY_OF_MONTH, 1);
  		                gc.set(Calendar.MONTH, 0);
  		                // Only day and month are reset, so the year and the time of day come from
  		                // the current moment.
  		                o_do.setTime(gc.getTimeInMillis());
           			}
                    
                    // A fresh Date is stored because o_do is modified again below; giving the
                    // field o_do itself would let the end-date step change the value already set.
                    dod.setValue(new Date(o_do.getTime()));
                    
          		    // Povuci zadnji datum u mjesecu
		            gc.add(Calendar.MONTH, 1);
		            // Combined with the month step above, an end date like this follows: a start
		            // of 31/01 becomes 28/02 (or 29/02) because Calendar clamps the day, and minus
		            // one day gives 27/02 (or 28/02).
		            gc.add(Calendar.DATE, -1);
                    o_do.setTime(gc.getTimeInMillis());  
                    ddo.setValue(new Date(o_do.getTime()));
         
                 rs.close      ();
                 stmt_read.close();		
         } catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println (sqle.getMessage());
         }
    	 
    }
 
  /**
   * Returns sifra from the first tcheck row matching company, program and id; it returns an empty
   * string when no row matches or any exception occurs. The program and id are trimmed, but the
   * company value is bound as given.
   */
  private String GetCheck(String pod,String prog,String id) {
              String            val   = ""  ; 
	           try {
		                 String             sql = 
		                 " select sifra from tcheck "  +
		                 " where poduzece = ? " + 
		                 "   and program  = ? " +
		                 "   and id  = ? " ;		                 
		  		 	    PreparedStatement stmt_read	 = con.prepareStatement(sql);
		  		 	    stmt_read.setString(1, pod);
		  		 	    stmt_read.setString(2, prog.trim());
		  		 	    stmt_read.setString(3, id.trim());
  		  		 	    ResultSet rs = stmt_read.executeQuery ();
      				 	if(rs.next()) 
      					  val = rs.getString("sifra");   	
                 rs.close      ();
                 stmt_read.close();		
         } catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println (sqle.getMessage());
         }
       
              return val;
  }
   
  
 
/**
 * Builds the frame first because the closing event needs it as its source, and creates the event
 * before setVisible, so it already exists once the exit button can be clicked.
 */
public static void main(String[] arg)
{
  try
  {
    Vp07p12 tf = new  Vp07p12(arg);

    windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
    tf.setVisible(true); 
  } catch (Exception e)
  {
    e.printStackTrace();
    System.out.println("Error in main");
  }
}

}
