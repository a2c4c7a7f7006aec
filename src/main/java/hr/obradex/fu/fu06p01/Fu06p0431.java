/*
 * Builds a Swing window that collects a range of processing numbers and a range of invoice
 * numbers, then, once the operator passes an authorization check, logs the request and hands the
 * parameters to Fu06p151.main for printing. The constructor takes six context values from its
 * arguments, reads settings through IniXml, opens a JDBC connection kept in con, and places the
 * components with XmFormLayout by name. The OK handler validates input with ctrl_unos, fills a
 * twelve-slot parameter array and passes that same array to Autorizacija and then to the printing
 * program. The connection is used for the log write and is closed when the window closes.
 */
package hr.obradex.fu.fu06p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Fu06p0431 extends MyJFrame implements ActionListener   {
	/**
	 * Integer-only format with grouping turned off, shared by all four input fields, so their text
	 * holds plain digits such as "999999", which ctrl_unos and the parameter array read directly.
	 */
	private NumberFormat cijeli_brojevi;
	 String      w_prghelp        = "Fu06p0431";
	 String      helpDirectory    = "";
     String      databaseDirectory= ""; 
     String      sNameOfPdf       = "";
     String      acrobatpath      = ""; 
     String      pdfDirectory     = "";
     String      dbDriver         = ""; 
     String      dbUrl            = "";
     String      dbUser           = "";
     String      dbPassword       = "";
     Connection  con; 
   
   	 String      dateFormat  = "";//parametar
     
     String p_poduzece ="0";
 	 String p_nivo     ="0";
 	 String p_skladiste="0";
 	 String p_trgovina ="0";
 	 String p_godina   ="0";
 	 String p_status   ="0";
 	 String p_operater ="";
 	 int    p_sifpart  =0;
 	
 	JLabel poruka;
 	
 	String werrmsg   ="";
 	 
 	
 	JFormattedTextField w_broobr;
 	JFormattedTextField w_broobrdo;
 	JFormattedTextField w_od;
 	
    JFormattedTextField w_do;
    JButton             wok;
    private JRadioButton    button1;
    /**
     * Holds this window so the anonymous listeners can pass it as the parent of the error dialog.
     */
    Fu06p0431 frame ;
    
    public Fu06p0431(String[] args){
    	super.setTitle("Štampa računa (po volumenu) - m3");
    	frame             = this;
    	setSize(650,300);
    	Fun.center(this);
       
    	// The first six entries of args fill p_poduzece through p_status in this order, and later
    	// become par[0] to par[5] unchanged; fewer than six entries throws
    	// ArrayIndexOutOfBoundsException before any component is built.
    	p_poduzece = args[0];
    	p_nivo     = args[1];
    	p_skladiste= args[2];
    	p_trgovina = args[3];
    	p_godina   = args[4];
    	p_status   = args[5];
    	// Ini xml dio  	 
        
        try {
			// A failure here is only printed, and the constructor still goes on to read the
			// options below.
			IniXml.IniXml();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");	
    	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");	 
    	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); 
    	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");	 
    	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    	dbUser =  IniXml.opcije.get("dbUser", "N/A");	 
    	dbPassword =  IniXml.opcije.get("dbPassword", "N/A");	  
    	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 
    	 
        try {
        	String databaseDriverName= dbDriver; 
			// Loads the driver class named in the settings before DriverManager connects; any
			// failure is printed and construction continues, so the window still opens.
			Class.forName(databaseDriverName).newInstance();
			con        = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } 
		catch (Exception sqle) {
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		
    	DecimalFormat fiznos = new DecimalFormat("#####0.00");
    	fiznos.setGroupingUsed(true);
    	
    	w_broobr         = new JFormattedTextField(cijeli_brojevi);
    	w_broobrdo       = new JFormattedTextField(cijeli_brojevi);
               w_od      = new JFormattedTextField(cijeli_brojevi);
               w_do      = new JFormattedTextField(cijeli_brojevi);
    		   
    		   // With these defaults an untouched form passes ctrl_unos, because only the invoice
    		   // bounds are required to be non-empty and not "0", and the invoice range starts as
    		   // 1 to 999999.
    		   w_broobr.setValue((int)0);
    		   w_broobrdo.setValue((int)0);
    		   w_od.setValue((int)1);
    		   w_do.setValue((int)999999);
    	 
    	JLabel l_broobr = new JLabel("Od broja obrade");
    	JLabel l_broobrdo = new JLabel("do broja obrade");
    	JLabel l_od = new JLabel("Od računa");
    	JLabel l_do = new JLabel("do računa");
    	JLabel l_vrsta = new JLabel("Vrsta računa");
    	
    	l_broobr.setLabelFor(w_broobr);
    	l_broobrdo.setLabelFor(w_broobrdo);
    	l_od.setLabelFor(w_od);
    	l_do.setLabelFor(w_do); 
    	               
    	w_broobr.setToolTipText("Od broja obrade");
    	w_broobrdo.setToolTipText("Do broja obrade");
   	    w_od.setToolTipText("Od računa");
    	w_do.setToolTipText("Do računa"); 
    	     	  
    	w_broobr.setColumns(3);
    	w_broobrdo.setColumns(3);
    	w_od.setColumns(5);
    	w_do.setColumns(5);
    	
    	// The only button in its group, selected from the start; the OK handler starts Fu06p151
    	// only while it is selected.
    	button1 = new JRadioButton("prema prikupljenim spremnicima", true);

        ButtonGroup group = new ButtonGroup();
        group.add(button1);
    	
    	
    	poruka = new JLabel(" ");
    	poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());
    	 
    	JPanel textControlsPane = new JPanel();
    	   wok = new JButton("OK");
    	JButton whelp = new JButton(Fun.Convert("Pomo}"));
    	   wok.setMnemonic(KeyEvent.VK_O);
    	   whelp.setMnemonic(KeyEvent.VK_H);
    	   
    	   // On leaving w_od, if w_do reads exactly "0" it takes the same text, so typing 150 with
    	   // w_do at 0 gives the range 150 to 150; since w_do starts at 999999 this fires only
    	   // after the user has set it to 0.
    	   w_od.addFocusListener(new FocusAdapter() {
    			public void focusLost(FocusEvent fe) {
    				 if (w_do.getText().compareTo("0")==0) 
    				 w_do.setText(w_od.getText());
    			}
    		});
    	  
    	   // Same rule for processing numbers: w_broobrdo starts at 0, so leaving w_broobr with 12
    	   // makes the upper bound 12 as well; the comparison is on text, so "00" would not match.
    	   w_broobr.addFocusListener(new FocusAdapter() {
   			public void focusLost(FocusEvent fe) {
   				 if (w_broobrdo.getText().compareTo("0")==0) 
   					w_broobrdo.setText(w_broobr.getText());
   			}
   		});
    		
    	   wok.addActionListener(
                 new ActionListener(){
                    public void actionPerformed(ActionEvent e){
					   poruka.setText(" ");	
					   boolean ind;
					   // Twelve slots, of which indexes 0 to 10 are filled below and 11 stays
					   // empty; index 6 always carries "Fu06p01".
					   String[] par ={"","","","","","","","","","","",""}; 
						     			    				
					    if (ctrl_unos()){
					        par[0] = p_poduzece;
					        par[1] = p_nivo;
                            par[2] = p_skladiste;
                            par[3] = p_trgovina; 
                            par[4] = p_godina;
                            par[5] = p_status;
                            par[6] = "Fu06p01";
                            // Bounds are taken as trimmed display text rather than the formatter's
                            // committed value, so exactly what the user sees is sent.
                            par[7] = w_od.getText().trim();
                            par[8] = w_do.getText().trim();
                            par[9] = w_broobr.getText().trim();
                            par[10] = w_broobrdo.getText().trim();
                            
                            // Authorization sees the same array that the print program receives
                            // when access is granted.
                            ind = Autorizacija.Autorizacija(par);
                            
                            if (ind) {
                            	try {
   		                        	// The log entry records the operating-system user name, the
   		                        	// address from Fun.getIP and the four bounds as displayed; an
   		                        	// SQLException is caught here, so the print step below runs
   		                        	// whether or not the log write succeeds.
   		                        	Fun.progLog(
   		                            con,  
   		                            p_poduzece, 
   		                            p_nivo, 
   		                            p_skladiste, 
   		                            p_trgovina, 
   		                            p_godina, 
   		                            p_status, 
   		                            p_operater, 
   		                            "FU06P0431: Štampa računa turizam - m3 - fiskalni " , 
   		                             System.getProperty("user.name") +"@"+Fun.getIP()+
   		                             "  je štampao/la sa slijedećim parametrima od "+ w_od.getText() +
   		  					                                              " do "      +w_do.getText()  + 
   		  					                                              " od obrade "+w_broobr.getText()+ 
   		  					                                              " do obrade "+w_broobrdo.getText());	
                            		
                        					} 
                               	 	    catch (SQLException e1) {
                            	 	    }
                            	 if (button1.isSelected()) 	
                            		Fu06p151.main(par);  
                       				
                     		      }
                                  else 
                                  Fun.ErrDialog(frame, "Niste autorizirani"); 
					   }
                   }
               });
             
             whelp.addActionListener(
                 new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                       // Builds the help path from helpDirectory, w_prghelp and ".pdf", for
                       // example "<helpDirectory>/Fu06p0431.pdf", and hands it to Fun.run as a
                       // one-element array.
                       String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                         try{  
                             Fun.run(ppp);
                         } catch (Exception ex) {ex.printStackTrace();}
                    }
                 }
             );
              
    	     
    	// Listeners
    	frame.addWindowListener(new WindowAdapter() {
    	   // Closes the connection opened in the constructor; if none was opened, the resulting
    	   // exception is caught and printed, so closing the window does not fail.
    	   public void windowClosing(WindowEvent e) {
    		try {	
              	con.close();
			} catch (Exception sqle) {
				 sqle.printStackTrace();
			     System.out.println(sqle.getMessage());
			}	
    	   }
    	    
    	});
    
    	// Fixed 590 by 20 row for poruka, so validation text has a stable place just above the OK
    	// button.
    	JPanel por =new JPanel();
         por.setLayout(new GridLayout());
         por.add(poruka);
         por.setPreferredSize(new Dimension(590, 20));
 
       //XMFORMLAYOUT
 		String[] constraints = {  
 				"l_broobr.top=form.top+50",
 				"l_broobr.left=form.left+60",
 				
 				"w_broobr.left=l_broobr.right+15",
 				"w_broobr.vcenter=l_broobr.vcenter",
 				
 				"l_broobrdo.top=l_broobr.top",
 				"l_broobrdo.left=w_broobr.right+20",
 				
 				"w_broobrdo.left=l_broobrdo.right+20",
 				"w_broobrdo.vcenter=l_broobrdo.vcenter",
 				
 				"l_od.top=l_broobr.bottom+30",
 				"l_od.left=l_broobr.left",
 				
 				"w_od.left=w_broobr.left",
 				"w_od.vcenter=l_od.vcenter",
 				
 				
 				"l_do.top=l_od.top",
 				"l_do.left=w_od.right+20",
 				
 				"w_do.left=l_do.right+20",
 				"w_do.vcenter=l_od.vcenter",
 				 				
 				"l_vrsta.bottom=form.bottom-100",
 				"l_vrsta.hcenter=form.hcenter",
 				 				
 				"button1.bottom=form.bottom-65",
 				"button1.hcenter=form.hcenter",
 							    
 				"por.bottom=wok.top-4" ,
 				"por.hcenter=form.hcenter", 
 				
 				"wok.bottom=form.bottom-8",
 				"wok.right=form.hcenter-20",
 				
 				"whelp.bottom=wok.bottom",
 				"whelp.top=wok.top",
 				"whelp.left=wok.right+10"};
 		 
 		// The keys passed to add below are the same names the constraints use, which is how each
 		// rule is tied to its component.
 		XmFormLayout mfm = new XmFormLayout(constraints);
 	   		 mfm.setDebug(false);
 		
 		// Set the new layout manager
 		// and specify the containers's size.
 		//*******************************************************************
 	   		 
 		textControlsPane.setLayout(mfm);
 		textControlsPane.setPreferredSize(new Dimension(300,300));
 		  
 		textControlsPane.add("l_broobr",l_broobr);
 		textControlsPane.add("w_broobr",w_broobr);
 		
 		textControlsPane.add("l_broobrdo",l_broobrdo);
 		textControlsPane.add("w_broobrdo",w_broobrdo);

 	 	textControlsPane.add("l_od",l_od);
 		textControlsPane.add("w_od",w_od);
 		
 		textControlsPane.add("l_do",l_do);
 		textControlsPane.add("w_do",w_do);
 		
 		textControlsPane.add("l_vrsta",l_vrsta);
 		textControlsPane.add("button1",button1); 		
 		
 		textControlsPane.add("por",por);
 		
 		textControlsPane.add("whelp",whelp);
 		textControlsPane.add("wok",wok); 
 		  

 		setContentPane(textControlsPane);

          
  }
  /**
   * Required by the ActionListener interface; the buttons use their own anonymous listeners, so
   * this one does nothing.
   */
  public void actionPerformed(ActionEvent e)  { }  
 
  /**
   * Checks only the invoice bounds, each of which must be non-empty and not exactly "0"; on the
   * first failure it moves focus to that field, shows the message in poruka and returns false,
   * which stops the OK handler before authorization.
   */
  private boolean ctrl_unos(){
  	  if (w_od.getText().length()==0 || w_od.getText().compareTo("0")==0) {w_od.requestFocus();poruka.setText(Fun.Convert("Unos obavezan"));return false;}
  	  if (w_do.getText().length()==0 || w_do.getText().compareTo("0")==0) {w_do.requestFocus();poruka.setText(Fun.Convert("Unos obavezan"));return false;}
   	  return true;
    }
    
  /**
   * Passes the command-line arguments straight to the constructor, which needs at least six of
   * them.
   */
  public static void main(String[] args) {
          JFrame frame = new Fu06p0431(args);
          frame.setVisible(true); 
      }
  
}
