/*
 * Shows a month selector and, before starting Sd06p12_1, checks table tzbird for rows of the
 * chosen month or of later months with the same poduzece, godina and oj values. The constructor
 * reads options, opens one JDBC connection kept in con for the window's lifetime, builds and lays
 * out the widgets, and wires the buttons. Pressing print calls KonMje. When it returns warning
 * text, that text goes to Fun.DaNeDialog, and the launch goes ahead only if the dialog returns
 * true or there was no warning. The connection is closed both on window closing and on the exit
 * button.
 */
package hr.obradex.sd.sd06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The class-level actionPerformed is empty; the buttons use anonymous listeners defined in the
 * constructor.
 */
public class Sd06p12 extends MyJFrame   implements  ActionListener{
	
	String w_prghelp          ="Sd06p12";
	String helpDirectory      ="";  
	String databaseDirectory  ="";
	String sNameOfPdf         ="";
	String acrobatpath        ="";
	String pdfDirectory       ="";
	String dbDriver           ="";
	String dbUrl              ="";
	String dbUser             ="";
	String dbPassword         ="";
	String dateFormat         ="";
	
	/**
	 * This single connection is opened in the constructor and used by KonMje. If opening fails it
	 * stays null, and KonMje then fails and reports the failure as a BMException.
	 */
	Connection con;   
	
	JFrame frame;
	
	// ulazni parametri 
	String p_poduzece   ="0"; 
	String p_nivo       ="0";
	String p_skladiste  ="0";	
	String p_trgovina   ="0";
	String p_godina     ="0";
	String p_status     ="0";	
	String p_operater   ="" ;
	
	JLabel  poruka;
	
	JComboBox  mjeseciCombo;

	public Sd06p12(String[] args) {
		
		// super
        super.setTitle("Listanje dnevnika");
        frame = this;

        // Positional copy of the seven startup arguments, so fewer than seven throws
        // ArrayIndexOutOfBoundsException.
        p_poduzece  =args[0];
        p_nivo      =args[1];
        p_skladiste =args[2];        
        p_trgovina  =args[3];
        p_godina    =args[4];
        p_status    =args[5];            
        p_operater  =args[6];

        // hvatanje konfiguracije
		try {
		   // A failed config load is only printed and construction continues.
		   IniXml.IniXml();
		} catch (Exception ep) {
		    ep.printStackTrace();
		}

	    helpDirectory     = IniXml.opcije.get("helpDirectory"    ,"N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"N/A");
		dbDriver          = IniXml.opcije.get("dbDriver"         ,"N/A");
		dbUrl             = IniXml.opcije.get("dbUrl"            ,"N/A");
		dbUser            = IniXml.opcije.get("dbUser"           ,"N/A");
		dbPassword        = IniXml.opcije.get("dbPassword"       ,"N/A");
		dateFormat        = IniXml.opcije.get("dateFormat"       ,"dd/MM/yyyy");
        
		// konekcija
		try {
		    String databaseDriverName = dbDriver;
		    // The driver class named by dbDriver is loaded before DriverManager is asked for a
		    // connection; any failure is printed and con is left unset.
		    Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}
      
		// jFrame listener        
        this.addWindowListener(new WindowAdapter() {
            // Closing the window releases the connection; an exception, including the one raised
            // when con was never opened, is caught and printed.
            public void windowClosing(WindowEvent e) {
        		try {
		      		con.close();		      		
		    	} catch (Exception sqle) {
		        	sqle.printStackTrace();
		        	System.out.println(sqle.getMessage());
		    	}    
            }
        });

		mjeseciCombo   = new JComboBox();
		// The twelve entries are in month order, so index 0 to 11 lines up with Calendar.MONTH and
		// index + 1 gives the month number.
		mjeseciCombo.addItem(Fun.Convert(" 1 - Sije~anj"));
		mjeseciCombo.addItem(Fun.Convert(" 2 - Velja~a"));
		mjeseciCombo.addItem(Fun.Convert(" 3 - O`ujak"));
		mjeseciCombo.addItem(Fun.Convert(" 4 - Travanj"));
		mjeseciCombo.addItem(Fun.Convert(" 5 - Svibanj"));
		mjeseciCombo.addItem(Fun.Convert(" 6 - Lipanj"));
		mjeseciCombo.addItem(Fun.Convert(" 7 - Srpanj"));
		mjeseciCombo.addItem(Fun.Convert(" 8 - Kolovoz"));
		mjeseciCombo.addItem(Fun.Convert(" 9 - Rujan"));
		mjeseciCombo.addItem(Fun.Convert("10 - Listopad"));
		mjeseciCombo.addItem(Fun.Convert("11 - Studeni"));
		mjeseciCombo.addItem(Fun.Convert("12 - Prosinac"));
	
		GregorianCalendar dd = new GregorianCalendar();
		dd.setTime(new java.util.Date());
		// Calendar.MONTH is zero-based, so in the fifth month it returns 4 and the entry " 5 -
		// Svibanj" is preselected.
		mjeseciCombo.setSelectedIndex(dd.get(Calendar.MONTH));

        JLabel    l_mjesec   = new JLabel(Fun.Convert("Dnevnik za mjesec"));
        l_mjesec.setLabelFor(mjeseciCombo);   
        mjeseciCombo  .setToolTipText(Fun.Convert("Mjesec za koji listamo dnevnik"));        
		
		// The run of spaces gives the status label an initial width inside panel por.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(360,20));
		    
        JButton wstampa   = new JButton(Fun.Convert("\u0160tampa"));
	    JButton wizlaz    = new JButton(Fun.Convert("Izlaz"));
	    JButton whelp     = new JButton(Fun.Convert("Pomo\u0107"));

	    whelp   .setMnemonic(KeyEvent.VK_P);
	    wizlaz  .setMnemonic(KeyEvent.VK_I);
	    wstampa .setMnemonic(KeyEvent.VK_T);

		// layout
	    JPanel textControlsPane = new JPanel();
        // The names are the keys passed to add below. The month label is right-aligned to the
        // centre line with the combo just right of it, and the button row hangs off wizlaz at the
        // bottom.
        String[] constraints = {
                "l_mjesec.top=form.top+20",
                "l_mjesec.right=form.hcenter-8",
                "mjeseciCombo.vcenter=l_mjesec.vcenter",                
                "mjeseciCombo.left=l_mjesec.right+8",
                
                "por.bottom=wizlaz.top-4",
                "por.hcenter=form.hcenter",                
                
                "wizlaz.bottom=form.bottom-8",
                "wizlaz.hcenter=form.hcenter",
                "wstampa.bottom=wizlaz.bottom",
                "wstampa.top=wizlaz.top",
                "wstampa.right=wizlaz.left-4",
                "whelp.bottom=wizlaz.bottom",
                "whelp.top=wizlaz.top",
                "whelp.left=wizlaz.right+4",
                
        };
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        textControlsPane.add("l_mjesec", l_mjesec);
        textControlsPane.add("mjeseciCombo", mjeseciCombo);
        textControlsPane.add("por", por);
        textControlsPane.add("wstampa", wstampa);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        
        // akcije
        
		wstampa.addActionListener(new ActionListener(){

		// Validates the chosen month against existing data, then starts Sd06p12_1 on the event
		// thread.
		public void actionPerformed(ActionEvent e){

           // parametri            
            String [] par = {"0","0","0","0","0","0","0",""};  
            par[0]=p_poduzece;
            par[1]=p_nivo;
            par[2]=p_skladiste;
            par[3]=p_trgovina;
            par[4]=p_godina;
            par[5]=p_status;
            try {
	            par[6]=p_operater;

	            par[7]="";
	            String smj = "";
	            try {
	            	// The month number is a string without a leading zero; for example, the third
	            	// entry gives "3". If this step fails, smj stays empty and is still passed on.
	            	smj = "" + (1+mjeseciCombo.getSelectedIndex());
	            } catch (Exception  e1) {
	            	Fun.ErrDialog(frame,e1.getMessage());
	            }	            

	            par[7]=smj;
	            // p_trgovina is passed as the oj argument of KonMje.
	            String kms = KonMje(p_poduzece,p_godina,p_trgovina,smj);
	            // An empty result means no conflict. Otherwise the warning is shown, and a true
	            // answer clears kms so the launch below proceeds.
	            if (kms.compareTo("") != 0) {
	            	if (Fun.DaNeDialog(frame,kms)){	            	
		            	kms="";		            	
		            }	            	
	            }
	            // A non-empty kms at this point means the dialog returned false, so nothing is
	            // launched.
	            if (kms.compareTo("") == 0){ 		            	
		            // instanca programa
		            Sd06p12_1 myprg =new Sd06p12_1(par);
			    	try {
			    		myprg.wait(100);
			    	} catch(Exception e1) {
			    	}				    
	            }	            
	            // The status line is reset whether or not a launch happened.
	            poruka.setText(Fun.Convert(" "));			    				    
	        } catch (BMException ep) {
	           Fun.ErrDialog(frame,ep.getMessage());
		    } catch (Exception ex) {
		        ex.printStackTrace();
		    }	
		}	
		});

        wizlaz.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
        		try {
		      		// Closing here as well releases the connection when the user leaves via the
		      		// exit button rather than the window frame.
		      		con.close();
		    	} catch (Exception sqle) {
		        	sqle.printStackTrace();
		        	System.out.println(sqle.getMessage());
		    	}
        	    setVisible(false);
        		dispose();
		}
		});

        whelp.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent event){
           String ppp[] ={helpDirectory+"/"+w_prghelp+".pdf"};
           try {
		       Fun.run(ppp);		
		   } catch (Exception e) {
		       e.printStackTrace();
		   }
		}
		});

	    setContentPane(textControlsPane);
	    setSize(380, 160);
	    Fun.center(this);
	    setVisible(true); 			
		
		
		
		
		
		
	}
	
	/**
	 * Builds a warning text from two lookups on tzbird filtered by poduzece, godina and oj. One
	 * lookup finds rows whose mzbir equals mjesec and the other finds rows with a larger mzbir.
	 * Each hit appends its own message, so the result is empty, one message, or both joined. Any
	 * exception is printed and rethrown as BMException.
	 */
	public String KonMje (String poduzece, String godina, String oj, String mjesec) throws BMException {
		String	res ="";
		try{
			// postoji li vec dnevnik za trazeni mjesec
			String sql ="select konto   from tzbird "
						+" where        poduzece = ?" 
						+"   and godina   = ?"
						+"   and oj       = ?"
						+"   and mzbir    = ?";
	
			// All four values are bound as strings, in the order of the placeholders in the SQL.
			PreparedStatement 	stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, godina);
			stmt_read.setString(3, oj);
			stmt_read.setString(4, mjesec);
			ResultSet 	rs = stmt_read.executeQuery();
			// Only existence matters, so the first row is enough and the rest are not read.
			if (rs.next()){
				res = res+Fun.Convert("Dnevnik ve} postoji. @eli{ li ga ponoviti?\n\n");
			};
	
			// The first result set and statement are closed before the variables are reused for
			// the second query.
			rs.close();
			stmt_read.close();
			// postoje li dnevnici za kasnije mjesece
			sql ="select konto   from tzbird "
				+" where        poduzece = ?"
				+"   and godina   = ?"
				+"   and oj       = ?"
				+"   and mzbir    > ?";
	
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, godina);
			stmt_read.setString(3, oj);
			stmt_read.setString(4, mjesec);
			rs = stmt_read.executeQuery();
			if (rs.next()){
				res = res+Fun.Convert("Postoje dnevnici za mjesece nakon tra`enog.\n@eli{ li nastaviti?");
			};
			rs.close();
			stmt_read.close();
	
		} catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    // The original message is carried into the BMException, which the print handler shows
		    // in an error dialog.
		    throw(new BMException(sqle.getMessage()));
		}    
	
		// Empty means neither lookup found a row.
		return res;

	}
	

	public void actionPerformed(ActionEvent e) {
		
	}

	/**
	 * Started directly, args must carry the seven values the constructor reads by position.
	 */
	public static void main(String[] args) {
        Sd06p12 m =  new Sd06p12(args);
        m.show();
	}

}
