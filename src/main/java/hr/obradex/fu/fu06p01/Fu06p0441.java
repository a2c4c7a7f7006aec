/*
 * Shows a small Swing form for choosing a range of invoice numbers and processing numbers, then
 * checks authorization, logs the request and passes the parameters to Fu06p191.main for printing.
 * The constructor copies six context values from its arguments, loads settings through IniXml,
 * opens one JDBC connection kept in con, builds the fields and wires their listeners. Pressing OK
 * runs ctrl_unos, then Autorizacija, then Fun.progLog, then the print call, in that order. Closing
 * the window closes the shared connection.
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

public class Fu06p0441 extends MyJFrame implements ActionListener  {
    /**
     * One integer formatter without grouping separators is shared by all four range fields, so
     * their text holds plain digits such as "999999" that the "0" comparisons and the passed
     * parameters rely on.
     */
    private NumberFormat cijeli_brojevi;
    String w_prghelp ="Fu06p0441";
    String helpDirectory ="";
    String databaseDirectory ="";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory="";

    String dbDriver =""; 
    String dbUrl =""; 
    String dbUser =""; 
    String dbPassword =""; 
    Connection con;
    String dateFormat=""; 

	String p_poduzece="0"; 
	String p_nivo="0"; 
	String p_skladiste="0"; 
	String p_trgovina="0"; 
	String p_godina="0"; 
	String p_status="0"; 
	String p_operater=""; 
	int p_sifpart=0; 

	 JLabel poruka;
 	String werrmsg="";
	JFormattedTextField  w_broobr, w_broobrdo, w_od, w_do;
 
	JButton wok;
 	private JRadioButton button1;
 	
 
 	/**
 	 * Holds this frame so the anonymous listeners can use it as the parent of the error dialog.
 	 */
 	Fu06p0441 f1;
 	public Fu06p0441(String[] args) {
 		super.setTitle("Štampa računa (po volumenu - noćenja) - m3");
 		f1=this;
 		setSize(650, 300);
 		Fun.center(this);
		
 		// args must hold at least six entries, copied by index 0 to 5; fewer entries throw here,
 		// before the window is shown.
 		p_poduzece=args[0];
 		p_nivo=args[1];
 		p_skladiste=args[2];
 		p_trgovina=args[3];
 		p_godina=args[4];
 		p_status=args[5];
 		
 		
 		 
 		// A load failure is only printed and construction carries on with whatever the option
 		// lookups below return.
 		try {
 			IniXml.IniXml();
 		}
 		catch (Exception ep) {
 			ep.printStackTrace();
 		}
 		
 		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
 		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
 		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
 		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");

 		dbDriver=IniXml.opcije.get("dbDriver", "N/A");
 		dbUrl=IniXml.opcije.get("dbUrl", "N/A");
 		dbUser=IniXml.opcije.get("dbUser", "N/A");
 		dbPassword=IniXml.opcije.get("dbPassword", "N/A");
 		// dateFormat falls back to "dd/MM/yyyy" when the option is absent; the other settings fall
 		// back to "N/A".
 		dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

 		
 		// Connect to the database		
 		
 	     try {
 	          
 	    	    String databaseDriverName = dbDriver;
                // The driver class is loaded by name before asking DriverManager for a connection;
                // if either step fails, con stays null and the form still opens.
                Class.forName(databaseDriverName).newInstance();
                
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

 	     }
 	     catch ( Exception sqle ) {
 	    	 sqle.printStackTrace();
 	         System.out.println(sqle.getMessage());
 	     }
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        DecimalFormat fiznos = new DecimalFormat("#####0.00");
        fiznos.setGroupingUsed(true);
        w_broobr = new JFormattedTextField(cijeli_brojevi);
        w_broobrdo = new JFormattedTextField(cijeli_brojevi);
 		w_od = new JFormattedTextField(cijeli_brojevi);
 		w_do = new JFormattedTextField(cijeli_brojevi);

 		// Starting values give processing range 0 to 0 and invoice range 1 to 999999.
 		w_broobr.setValue(new Integer(0));
         w_broobrdo.setValue(new Integer(0));
         w_od.setValue(new Integer(1));
        w_do.setValue(new Integer(999999));
 		
       
 		// create the components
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

         button1 = new JRadioButton("prema prikupljenim spremnicima", true);
          // Group the radio buttons.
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
 
   	   
  	  
 
         // add event listeners
         
         w_od.addFocusListener(new FocusAdapter() {
             // When the lower invoice field loses focus and the upper one reads exactly "0", the
             // upper bound copies the lower one, so from 15 and to 0 becomes 15 to 15. Because
             // w_do starts at 999999, this only happens after the user has typed 0 there.
             public void focusLost(FocusEvent fe)
             {
           	  if (w_do.getText().compareTo("0") == 0) w_do.setText(w_od.getText());
             }
         });        
         
         w_broobr.addFocusListener(new FocusAdapter() {
             public void focusLost(FocusEvent fe)
             {
           	  // Same copying rule for the processing range: from 3 with to 0 becomes 3 to 3.
           	  if (w_broobrdo.getText().compareTo("0") == 0) w_broobrdo.setText(w_broobr.getText());
             }
         });        
         
        
 
         wok.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e)
             {
           	  // Clears any earlier validation message before the new check.
           	  poruka.setText(" ");

           	  	if ( ctrl_unos() ) {
           	  		
                 // Twelve slots: 0 to 5 repeat the context values, 6 is a fixed program code, 7 to
                 // 10 carry the trimmed invoice and processing bounds, and 11 stays empty.
                 String[] par = {"","","","","","","","","","","",""};
                 par[0]=p_poduzece;
                 par[1]=p_nivo;
                 par[2]=p_skladiste;
                 par[3]=p_trgovina;
                 par[4]=p_godina;
                 par[5]=p_status;
                 par[6]="Fu06p01";
                 par[7]=w_od.getText().trim();
                 par[8]=w_do.getText().trim();
                 par[9]=w_broobr.getText().trim();
                 par[10]=w_broobrdo.getText().trim();
                 // Authorization receives the same array that later goes to printing, so it sees
                 // the program code and the chosen ranges.
                 if ( Autorizacija.Autorizacija(par)) {

                 try {
              	   // The log entry records the OS user, the host address and the chosen ranges; an
              	   // SQLException is swallowed, so a failed log write does not stop printing.
              	   Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina,p_status, p_operater, "FU06p0441: Štampa računa turizam - noćenja - m3",(System.getProperty("user.name")+"@"+Fun.getIP()+"  je štampao/la sa slijedećim parametrima od "+w_od.getText()+" do "+w_do.getText()+" od obrade "+w_broobr.getText()+" do obrade "+w_broobrdo.getText()));
                 } catch (SQLException e1) {
                  	}

                 // button1 is created selected and is the only member of its group, so this call
                 // runs whenever authorization passes.
                 if (button1.isSelected())Fu06p191.main(par);

                 }
                 else 
                 {
                	Fun.ErrDialog(f1, "Niste autorizirani");
                 }
           	  	}
             }

         });
 
         whelp.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt)
             {
            	 // The help document is expected as a PDF named after w_prghelp inside the
            	 // configured help directory.
            	 String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        		try {
        			Fun.run(ppp);
        		} catch (Exception e) {
        			e.printStackTrace();
        	         
        		}
             }

         });
         
         f1.addWindowListener(new WindowAdapter() {
             public void windowClosing(WindowEvent e)
             {
          	   // Any exception, including one from a connection that was never opened, is printed
          	   // and the window still closes.
          	   try { con.close(); } catch ( Exception sqle )
          	   {
   	    	    sqle.printStackTrace();
   	    	    System.out.println(sqle.getMessage());
          	   }

             }
         });        
         
         // oblikuj komponente
         
         JPanel por = new JPanel();
         por.setLayout(new GridLayout());
         por.add(poruka);
         por.setPreferredSize(new Dimension(590,20));



          
         // Constraints refer to components by the names passed to add below, so a renamed key must
         // change in both places; por sits just above wok, and whelp is aligned to wok's top and
         // bottom.
         String[] constraints = {
            	 "l_broobr.top=form.top+50","l_broobr.left=form.left+60",
                 "w_broobr.left=l_broobr.right+15","w_broobr.vcenter=l_broobr.vcenter",
                 "l_broobrdo.top=l_broobr.top","l_broobrdo.left=w_broobr.right+20",
                 "w_broobrdo.left=l_broobrdo.right+20","w_broobrdo.vcenter=l_broobrdo.vcenter",
                 "l_od.top=l_broobr.bottom+30","l_od.left=l_broobr.left",                 
                 "w_od.left=w_broobr.left","w_od.vcenter=l_od.vcenter",
                 "l_do.top=l_od.top","l_do.left=w_od.right+20", 
                 "w_do.left=l_do.right+20","w_do.vcenter=l_od.vcenter",
                 "l_vrsta.bottom=form.bottom-100", "l_vrsta.hcenter=form.hcenter",
                 "button1.bottom=form.bottom-65", "button1.hcenter=form.hcenter",
                 "por.bottom=wok.top-4","por.hcenter=form.hcenter",
                 "wok.bottom=form.bottom-8", "wok.right=form.hcenter-20", 
                 "whelp.bottom=wok.bottom","whelp.top=wok.top","whelp.left=wok.right+10"
         };

        XmFormLayout mfm = new XmFormLayout(constraints);

        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        // This preferred size is superseded by the 650 by 300 frame size set earlier once the pane
        // becomes the content pane.
        textControlsPane.setPreferredSize(new Dimension(300, 300));
      
        textControlsPane.add("l_broobr", l_broobr);
        textControlsPane.add("w_broobr", w_broobr);
        textControlsPane.add("l_broobrdo", l_broobrdo);
        textControlsPane.add("w_broobrdo", w_broobrdo);
        textControlsPane.add("l_od", l_od);
        textControlsPane.add("w_od", w_od);
        textControlsPane.add("l_do", l_do);
        textControlsPane.add("w_do", w_do);
        textControlsPane.add("l_vrsta", l_vrsta);
        textControlsPane.add("button1", button1);
        textControlsPane.add("por", por);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
  

         
         this.setContentPane(textControlsPane);
 	
     } // konstruktor

   
	public void actionPerformed (ActionEvent e) {
        
    }

    /**
     * Checks only the invoice bounds, lower first, so only the first problem is reported: empty
     * text or exactly "0" moves focus to that field, shows a message and returns false. The
     * processing range is not validated, so 0 to 0 passes through.
     */
    private boolean ctrl_unos () {

    	 // provjeri da nisi ostavio prazno
    	 if ( (w_od.getText().length() == 0) || w_od.getText().compareTo("0")==0) { 
    				 w_od.requestFocus();  
    				 poruka.setText(Fun.Convert("Unos obavezan"));  
    				 return false; }
    	 
    	 if ( (w_do.getText().length() == 0) || w_do.getText().compareTo("0")==0) { 
				 w_do.requestFocus();  
				 poruka.setText(Fun.Convert("Unos obavezan"));  
				 return false; }
    	 

    	 return true;
             
    }
    
    /**
     * Entry point: the arguments become the six context values, and the frame is shown after all
     * components are laid out.
     */
    public static void main(String[] args) {

    	    JFrame frame = new Fu06p0441(args);
            
    	    frame.setVisible(true);
    	   

        }    
    
     
   
    }
