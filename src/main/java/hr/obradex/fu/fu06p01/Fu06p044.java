/*
 * Shows a small Swing form for printing invoices, where the user enters a range of processing
 * numbers, a range of invoice numbers and one of three print variants, then hands these on to
 * another program. The constructor takes six positional arguments, loads options through IniXml,
 * opens the JDBC connection kept in con, builds the fields and wires the listeners. On OK,
 * ctrl_unos validates the invoice range and a twelve-slot parameter array is built. Autorizacija
 * then checks that array, the run is logged through Fun.progLog with con, and the array goes to
 * the main method of the chosen program. Closing the window closes con.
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
import javax.swing.SwingConstants;

public class Fu06p044 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF; the help button joins it with helpDirectory and the ".pdf"
	 * suffix.
	 */
	String w_prghelp = "Fu06p044";         // Program za pomoć
	String helpDirectory = ""; // Direktorij za help
  String databaseDirectory = ""; // Direktorij za privremene baze
  String sNameOfPdf = "";         // Ime PDF dokumenta
  String acrobatpath = "";        // Putanja do Acrobat Reader
  String pdfDirectory = "";       // Direktorij za generiranje PDF dokumenta
  String dbDriver = "";           // Database driver
  String dbUrl = "";              // Putanja do baze podataka
  String dbUser = "";             // Korisnik baze podataka
  String dbPassword = "";         // Sifra baze podataka
  Connection con;						// Connection
  String dateFormat = "";         // Format datuma
  String p_poduzece = "0";        // Tvrtka
  String p_nivo = "0";            // Nivo
  String p_skladiste = "0";       // Skladiste
  String p_trgovina = "0";        // Oznaka trgovine
  String p_godina   = "0";        // Oznaka godine
  String p_status = "0";          // Status Fakture
  String p_operater = "";         // Operater koji je unio fakturu
  int p_sifpart = 0;              // Sifra partnera
  JLabel poruka;                  // Labela za poruku
  String werrmsg = "";
  JFormattedTextField w_broobr;      // Od broja obrade
  JFormattedTextField w_broobrdo;    // Do broja obrade
  JFormattedTextField w_od;          // Od dokumenta
  JFormattedTextField w_do;          // Do dokumenta
  JButton wok;
//--------------------------
    private JRadioButton button1;
    private JRadioButton button2;
    private JRadioButton button3;
    Fu06p044 f1;
//--------------------------
	 public Fu06p044(String[] args) {
		 super.setTitle("Štampa računa (po volumenu - noćenja) - m3");
		 f1 = this;
     setSize(650,300);
     Fun.center(this);
     
     p_poduzece = args[0];
     p_nivo = args[1];
     p_skladiste = args[2];
     p_trgovina = args[3];
     p_godina = args[4];
     p_status = args[5];
     
     try {
			// A failure to load the options is only printed, and construction goes on to read them
			// anyway.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}   
			
			helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		  pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		  acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		  
		  dbDriver = IniXml.opcije.get("dbDriver","N/A");
		  dbUrl = IniXml.opcije.get("dbUrl","N/A");
		  dbUser = IniXml.opcije.get("dbUser","N/A");
		  dbPassword = IniXml.opcije.get("dbPassword","N/A");
			dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
  
		  // Connect to an database
      try {
      	  String databaseDriverName = dbDriver;
      	  // The driver class comes from the configuration; if loading it or connecting fails, con
      	  // stays null and the error is only printed.
      	  Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception SQLe) {
      	SQLe.printStackTrace();
      	System.out.println(SQLe.getMessage());
      }
	 
	  // An integer format without grouping keeps the field text as, for example, "1234" rather
	  // than "1,234", so the comparisons with "0" and the trimmed texts put into par see plain
	  // digits.
	  cijeli_brojevi = NumberFormat.getIntegerInstance();
	  cijeli_brojevi.setGroupingUsed(false);
	  DecimalFormat fiznos = new DecimalFormat("#####0.00");
	  fiznos.setGroupingUsed(true);
      
	  w_broobr   = new JFormattedTextField(cijeli_brojevi);
	  w_broobrdo  = new JFormattedTextField(cijeli_brojevi);
	  w_od = new JFormattedTextField(cijeli_brojevi);
	  w_do = new JFormattedTextField(cijeli_brojevi);
	    
	  // Start values give a processing range of 0 to 0 and an invoice range of 1 to 999999.
	  w_broobr.setValue(new Integer(0));
	  w_broobrdo.setValue(new Integer(0));
	  w_od.setValue(new Integer(1));
	  w_do.setValue(new Integer(999999));
	    
	  JLabel l_broobr   = new JLabel("Od broja obrade");
	  JLabel       l_broobrdo   = new JLabel("do broja obrade");
	  JLabel       l_od = new JLabel("Od računa");
	  JLabel       l_do = new JLabel("do računa");
	  JLabel       l_vrsta = new JLabel("Vrsta računa");
	  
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
      button2 = new JRadioButton("'normalni'", false);
      button3 = new JRadioButton("po prijevoznicama", false);

      //Group the radio buttons.
      ButtonGroup group = new ButtonGroup();
      group.add(button1);
      group.add(button2);
      group.add(button3);
	  
	  poruka = new JLabel(" ");
	  poruka.setHorizontalAlignment(SwingConstants.CENTER);;
	  poruka.setForeground(Color.green.darker());
	  
	  JPanel textControlsPane = new JPanel();
	  wok = new JButton("OK");
	  JButton whelp = new JButton(Fun.Convert("Pomo}"));
	  
	  wok.setMnemonic(KeyEvent.VK_O); 
      whelp.setMnemonic(KeyEvent.VK_H);
	  
	  // When "od" loses focus and "do" reads "0", "do" takes the same number; for example, with
	  // "do" set to 0 and "od" typed as 15, leaving "od" makes "do" 15.
	  w_od.addFocusListener(new FocusAdapter() {
          public void focusLost(FocusEvent fe) {
       	   if (w_do.getText().compareTo("0") == 0)
       		   w_do.setText(w_od.getText());
          }
       });
	  
	  // Same rule for the processing range, which starts at 0, so typing 7 in the first field and
	  // leaving it fills the second with 7.
	  w_broobr.addFocusListener(new FocusAdapter() {
		  public void focusLost(FocusEvent fe) {
	       	   if (w_broobrdo.getText().compareTo("0") == 0)
	       		   w_broobrdo.setText(w_broobr.getText());
	          }
	     });
	  
	wok.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Clears any earlier validation message before checking again.
			poruka.setText(" ");
			if (ctrl_unos()) {
				// Twelve slots, where index 6 holds the fixed program code and indexes 7 to 10
				// hold the trimmed ranges; index 11 stays an empty string.
				String [] par = {"","","","","","","","","","","",""};
					par[0] = p_poduzece;
			        par[1] = p_nivo;
			        par[2] = p_skladiste;
			        par[3] = p_trgovina;
			        par[4] = p_godina;
			        par[5] = p_status;
					par[6] = "Fu06p01";
					par[7] = w_od.getText().trim();
					par[8] = w_do.getText().trim();
					par[9] = w_broobr.getText().trim();
					par[10] = w_broobrdo.getText().trim();
			        // Logging and printing happen only when Autorizacija accepts the parameter
			        // array.
			        if (Autorizacija.Autorizacija(par)) {
			        	try {
			        		// The log line records the OS user name, the IP from Fun.getIP and
			        		// both ranges as typed, with p_operater still at its initial empty
			        		// string. An SQLException from logging is caught, so printing still
			        		// goes ahead.
			        		Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,
			        				"FU06P044: Štampa računa turizam - noćenja - m3",(System.getProperty("user.name") +
			        						"@" + Fun.getIP() +"  je štampao/la sa slijedećim parametrima od "+w_od.getText()+" do "+w_do.getText()+" od obrade "+w_broobr.getText()+" do obrade "+w_broobrdo.getText()));
			        	} catch (SQLException e1) {
			        	}
			        	// The button group lets only one variant be selected, starting with
			        	// button1, and the selected one picks which program's main gets par.
			        	if (button1.isSelected()) 
					Fu06p19.main(par);
			        else if (button2.isSelected())
				    Fu06p05.main(par);
			        else if (button3.isSelected())
				    Fu06p02.main(par);
			        }
			        else {
			        	// A refusal shows an error dialog over this frame and nothing is printed.
			        	Fun.ErrDialog(f1,"Niste autorizirani");
			        }
				
			}
		}
	});

	  whelp.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent A) {
				     String[] ppp = new String[1];
				     // Builds the path as helpDirectory, a slash and "Fu06p044.pdf", then passes
				     // it to Fun.run; any exception is only printed.
				     ppp[0] = helpDirectory + "/"+w_prghelp + ".pdf";
					  try {
						 Fun.run(ppp);
					  } catch (Exception e) {
						 e.printStackTrace();
					  }
				  }
		    });
		    
		    
	  f1.addWindowListener(
		       new WindowAdapter() {
		           public void windowClosing(WindowEvent e) {
		               try {
		                   // If the connection never opened, con is null, and the resulting
		                   // exception is caught and printed like an SQL error.
		                   con.close();
		               } catch (Exception SQLe) {
		               	SQLe.printStackTrace();
		               	System.out.println(SQLe.getMessage());
		               }
		           }
		       }
		   );

	  
	  JPanel por = new JPanel();
	     por.setLayout(new GridLayout());
	     por.add(poruka);
	     por.setPreferredSize(new Dimension(590, 20));

	 // Each constraint refers to components by the names used in the add calls below, so renaming
	 // a component means changing both places.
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
			 "button1.right=button2.left-20",
			 "button2.bottom=form.bottom-65",
			 "button2.hcenter=form.hcenter",
			 "button3.bottom=form.bottom-65",
			 "button3.left=button2.right+20",
			 "por.bottom=wok.top-4",
			 "por.hcenter=form.hcenter",
			 "wok.bottom=form.bottom-8", 
			 "wok.right=form.hcenter-20", 
			 "whelp.bottom=wok.bottom", 
			 "whelp.top=wok.top", 
			 "whelp.left=wok.right+10" };
	 
	     XmFormLayout mfm = new XmFormLayout(constraints);
	     mfm.setDebug(false);
	     textControlsPane.setLayout(mfm); 
	     textControlsPane.setPreferredSize(new Dimension(300,300));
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
	     textControlsPane.add("button2", button2);
	     textControlsPane.add("button3", button3);
	     textControlsPane.add("por", por);
	     textControlsPane.add("whelp", whelp);
	     textControlsPane.add("wok", wok);
	    
	     setContentPane(textControlsPane);

	 }
	 
	 /**
	  * Required by ActionListener; the OK and help buttons use their own anonymous listeners
	  * instead.
	  */
	 public void actionPerformed(ActionEvent e) {
	 }
	 
	 /**
	  * Checks only the invoice range and stops at the first field that is empty or reads exactly
	  * "0". It puts focus on that field, shows the message and returns false. The processing range
	  * is not checked, and neither is whether "od" is greater than "do".
	  */
	 private boolean ctrl_unos() {
			 if (w_od.getText().length() == 0 || w_od.getText().compareTo("0") == 0) {
				 w_od.requestFocus();
					poruka.setText(Fun.Convert("Unos obavezan"));
					return false;
			 }		
			 if (w_do.getText().length() == 0 || w_do.getText().compareTo("0") == 0) {
				 w_do.requestFocus();
					poruka.setText(Fun.Convert("Unos obavezan"));
					return false;
			 }		
    	return true;
		}

	 /**
	  * Passes the caller's arguments straight to the constructor, so the six positional values
	  * must come from the command line or the calling program.
	  */
	 public static void main(String args[]) {
		 JFrame frame = new Fu06p044(args);
	     frame.setVisible(true);
	 }

}
