/*
 * Shows a small window where the user picks an end date and starts a second report program with
 * the company context received on the command line. The constructor reads settings from IniXml,
 * opens a database connection held until the window closes, and lays out a date chooser, a message
 * label and two buttons with XmFormLayout. The print button packs the context and the date into an
 * argument array, checks it with Autorizacija and runs Uu01p06_1.main only when that check returns
 * true. The help button passes this program's help PDF path to Fun.run.
 */
package hr.obradex.uu.uu01p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.help.help_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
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
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Uu01p06 extends MyJFrame implements ActionListener {
	
	

	/**
	 * Base name of the help PDF opened by the help button.
	 */
	String w_prghelp = "Uu01p06";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";	
	String acrobatpath = "";	
	String pdfDirectory = "";
	String dbDriver = "" ;
	String dbUrl = ""; 
	String dbUser = "";    
	String dbPassword = "";
	Connection con;
  	String dateFormat = "";
 	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina  = "0";
	String p_godina    = "0";
	String p_status    = "0";
	String p_operater    = "";
	int p_sifpart = 0;
	JLabel poruka;
	String werrmsg="";

	JDateChooser w_do;
	
	JButton wok;
	Uu01p06 f1;
	
	/**
	 * Expects at least six arguments, kept in order as company, level, warehouse, shop, year and
	 * status; p_operater and p_sifpart keep their initial values.
	 */
	public Uu01p06(String[] args) {
		
		super.setTitle("Štampa nepovezanih rata ugovora");
		f1 = this;
		setSize(400,190);
		
		Fun.center(this);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina = args[4];
		p_status = args[5];

		try{ IniXml.IniXml();
		} catch (Exception ep) { ep.printStackTrace(); }
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath   = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		// Connection errors are only printed, which leaves con null; the close in windowClosing
		// then fails inside its own catch.
		try{
			String databaseDriverName = dbDriver;
			Class.forName( databaseDriverName).newInstance();
			con =DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}
		
		
      	// Shows dates in the configured dateFormat with the given edit mask and underscore
      	// placeholder.
      	w_do = new JDateChooser(dateFormat,"####/##/##",'_');
		w_do.setDate(new Date());
		// Both setDate calls set the current date and time, so the chooser opens on today.
		Date pom = new Date();
		GregorianCalendar gc = new GregorianCalendar();
		pom.setTime(gc.getTimeInMillis());
		w_do.setDate(pom);
        JLabel l_do = new JLabel("Do datuma");
            l_do.setLabelFor(w_do);	
			w_do.setToolTipText("Do datuma");

		// Poruka korisniku
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());


 		/* JPanel for text field */
        final JPanel textControlsPane = new JPanel();

		 /* JPanel for buttons */

		wok = new stampa3_button();
		wok.setFocusPainted(false);
		wok.setBorderPainted(false);
		
		wok.setMnemonic(KeyEvent.VK_S);
	    
	     JButton whelp = new help_button(); 
		 whelp.setFocusPainted(false);
		 whelp.setBorderPainted(false);
		 whelp.setMnemonic(KeyEvent.VK_H);

		 wok.addActionListener(new ActionListener() {

	    		public void actionPerformed(ActionEvent e) {

					poruka.setText(" ");

					// Thirteen slots are created and only the first eight are filled; the rest
					// stay empty strings.
					String[] par = {"","","","","","","","","","","","",""};

					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					// Slot 6 carries this program's fixed name, not an operator value.
					par[6] = "Uu01p06";
					// The chosen date is always passed as dd-MM-yyyy, whatever display format the
					// chooser uses.
					par[7] = Fun.FormatDate(w_do.getDate(),"dd-MM-yyyy");
	
             		if ( Autorizacija.Autorizacija(par)) Uu01p06_1.main(par);
					else Fun.ErrDialog(f1,"Niste autorizirani");

				   }
	      		});
		
		 whelp.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent event) {
									// With helpDirectory set to /help this gives
									// /help/Uu01p06.pdf.
									String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                              try {Fun.run(ppp);
                                  } catch (Exception e){e.printStackTrace();}
													}});

	    // Closes the shared connection when the window is closed.
	    f1.addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) {
					try{ con.close();
			    	}catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}
			   							} } );		

		 /* Kreiraj glavni panel slagati komponente  */
		 JPanel por = new JPanel();
		 por.setLayout(new GridLayout());
		 por.add(poruka);
			por.setPreferredSize(new Dimension(590, 20));
  
 		 JPanel p=new JPanel();
	
		 p.add(wok,BorderLayout.CENTER);
		 p.add(whelp,BorderLayout.CENTER);

		 /* Define constraints */
	   
		 final String constraints[] = 
			 {
			 "l_do.top=form.top+30",			// l_do.top     top edge of form + inset
	     	 "l_do.left=form.left+80",
			 "w_do.left=l_do.right+20",
			 "w_do.right=w_do.left+90",
			 "w_do.vcenter=l_do.vcenter",
			 "por.top=l_do.bottom+20",
 			 "por.hcenter=form.hcenter",
			 "p.left=form.left",
			 "p.right=form.right",
			 "p.top=por.bottom+3"
			 };
  			XmFormLayout mfm = new XmFormLayout(constraints); 
			mfm.setDebug(false);
	   
  			textControlsPane.setLayout(mfm);
			textControlsPane.setPreferredSize(new Dimension(300, 300));
			// Each component is registered under the name its constraints use.
			textControlsPane.add("l_do", l_do);
			textControlsPane.add("w_do", w_do);
			textControlsPane.add("por", por);
			textControlsPane.add("p", p);
			setContentPane(textControlsPane);
				  
	    	} 
			

public void actionPerformed(ActionEvent e) {
}



public static void main(String[] args) {
	
	 JFrame frame = new Uu01p06(args);
     frame.setVisible(true);
}

}
