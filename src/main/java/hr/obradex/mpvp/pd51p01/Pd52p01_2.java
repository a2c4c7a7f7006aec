/*
 * Shows a frame with only a date range and passes it, with the seven context values from args and
 * fixed filler values, to Pd52p01_1.main. The constructor loads settings through IniXml, opens one
 * JDBC connection held in con, builds the two date fields and places them, a message line and the
 * OK and help buttons by named XmFormLayout constraints. After Pd52p01_1.main returns, OK hides
 * and disposes the frame, and disposal fires the window listener that closes con. The help button
 * passes the PDF path built from w_prghelp to Fun.run.
 */
package hr.obradex.mpvp.pd51p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Pd52p01_2 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Pd52p01_2";
	public String helpDirectory = ""; 
	public String databaseDirectory = ""; 
	public String sNameOfPdf = ""; 
	public String acrobatpath = ""; 
	public String pdfDirectory = ""; 
	public String dbDriver = "";
	public String dbUrl ="";  
	public String dbUser ="";
	public String dbPassword ="";
	public String dateFormat = "";
	public Connection con;
	public String naziv_cjenika = "Rekapitulacija primki";

	/**
	 * Lets the anonymous OK listener reach this frame, since this inside that listener means the
	 * listener.
	 */
	public Pd52p01_2 f1;
	public Pd52p01 parent; 
	
	/**
	 * Replaced from args[0] through args[6] in the constructor and copied into par[0] through
	 * par[6] on OK.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg = " "; 

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;


	 
	/**
	 * args needs at least seven entries; fewer makes args[n] throw ArrayIndexOutOfBoundsException,
	 * which main catches and prints as "Error in main".
	 */
	public Pd52p01_2(String[] args, Pd52p01 prnt) {
		
		super.setTitle("2014 - Prijava PDV-a za razdoblje");
	    f1 = this;
		parent = prnt; 
	    this.setSize(550, 250);
	    Fun.center(this); 
    
	    p_poduzece = args[0];
	    p_nivo = args[1];
	    p_skladiste = args[2];
	    p_trgovina = args[3];
	    p_godina = args[4];
	    p_status = args[5];
	    p_operater = args[6];
	    // Settings must be loaded before the gets below; a load failure is only printed, and each
	    // get supplies its own fallback, "N/A" or the dd/MM/yyyy pattern.
	    try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
	    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf"; 
	    
	    // If the driver class cannot be loaded or the connect fails, the exception is printed and
	    // con stays null.
	    try {String databaseDriverName = dbDriver; Class.forName(databaseDriverName).newInstance(); con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);}
	    catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
	 
	    //-----------quit-----------------------------------------------------------------------
	    addWindowListener(new WindowAdapter() { public void windowClosed(WindowEvent e) {try { con.close();} catch (Exception ep) { }  } }); 
	    // Both fields show and parse text with the configured date pattern, and OK sends their
	    // text.
	    w_datumod  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datumdo  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	
	    // Both ends start at the current date, so an unedited form asks for a single day.
	    w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());

	    /*----labelice------*/
	    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
	    JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
 
	    w_datumodLabel.setLabelFor(w_datumod);
	    w_datumdoLabel.setLabelFor(w_datumdo);
	   
	    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
	    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
	    
	    w_datumod.setColumns(7);
	    w_datumdo.setColumns(7);
	 
	    poruka = new JLabel("      ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	    
	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(590, 20));
 
	    JButton wok  = new ok_button(); 
	    wok.setBorderPainted(false);
	    wok.setMnemonic(KeyEvent.VK_O);
	    JButton whelp  = new help_button(); 
	    whelp.setBorderPainted(false);
	    whelp.setMnemonic(KeyEvent.VK_H);
	    
	    wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        	w_filter = "order by barcode";
        	// Eighteen slots, of which 0 to 13 are set below and 14 to 17 stay empty strings.
        	String[] par= new String[] {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    	    par[0] = p_poduzece;
    	    par[1] = p_nivo;
    	    par[2] = p_skladiste;
    	    par[3] = p_trgovina;
    	    par[4] = p_godina;
    	    par[5] = p_status;
    	    par[6] = "Pd41p01_2";
    		try {    
    			par[6] = p_operater;
    			par[7] = w_datumod.getText();
    			par[8] = w_datumdo.getText();
    			// This frame has no Oj or comment inputs, so slot 9 always gets "0" and slot 10 a
    			// single space.
    			par[9] = "0";
    			par[10] = " ";
    			par[11] = "0";
    			par[12] = "";
    			par[13] = "";
    			// The frame is hidden and disposed only when this call returns normally; an
    			// exception is printed and leaves the frame and con open.
    			Pd52p01_1.main(par, parent);  
    		    poruka.setForeground(Color.red);
    		    poruka.setText(Fun.Convert("   "));
    			f1.setVisible(false);
    			f1.dispose();
    			} catch(Exception ep) { ep.printStackTrace(); }
        	 
        }
      });
	    
	    whelp.addActionListener(new java.awt.event.ActionListener() { public void actionPerformed(java.awt.event.ActionEvent A) { 
	    	String[] ppp= new String[] {" "}; 
	    	// With helpDirectory "help" this gives "help/Pd52p01_2.pdf", passed as the only
	    	// element of the array.
	    	ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf"; try {Fun.run(ppp);  } catch (Exception e) { e.printStackTrace(); } }  });
	    
	    JPanel textControlsPane = new JPanel();
	    int w_x_koord = 30;
	    int w_x_koord1 = 150;
		// Edges refer to the names given to add below. The date row sits 50 below the top,
		// starting 100 from the left, and both date fields share the label's top. por sits 10
		// above OK, centred, and the buttons sit 8 above the bottom either side of the centre.
		String[] constraints = {
				"w_datumodLabel.top=form.top+50",
   				"w_datumodLabel.left=form.left+100",
				"w_datumod.top=w_datumodLabel.top",
   				"w_datumod.left=w_datumodLabel.right+30" ,
				
				"w_datumdoLabel.top=w_datumodLabel.top",
   				"w_datumdoLabel.left=w_datumod.right+30",
				"w_datumdo.top=w_datumdoLabel.top",
   				"w_datumdo.left=w_datumdoLabel.left+30" ,
   				
				"por.bottom=wok.top-10",
   				"por.hcenter=form.hcenter" ,
 
   				"wok.bottom=form.bottom-8",
				"wok.right=whelp.left-10",
				
				"whelp.bottom=form.bottom-8",
				"whelp.left=form.hcenter+5"  };
		
		XmFormLayout mfm = new XmFormLayout(constraints); mfm.setDebug(false);
		    textControlsPane.setLayout(mfm);
			textControlsPane.setPreferredSize(new Dimension(800, 570));	    
      
			textControlsPane.add("w_datumodLabel",   w_datumodLabel);
		    textControlsPane.add("w_datumod",        w_datumod);
		    textControlsPane.add("w_datumdoLabel",   w_datumdoLabel);
		    textControlsPane.add("w_datumdo",        w_datumdo);
		    
			textControlsPane.add("por",              por); 
			textControlsPane.add("wok",              wok); 
			textControlsPane.add("whelp",            whelp ); 
		    
			this.setContentPane(textControlsPane);
	  
	  }
	   
	/**
	 * No component built here registers the frame as its listener; the buttons have their own
	 * anonymous listeners.
	 */
	public void actionPerformed(ActionEvent e) {
		
	  }
	 
	/**
	 * Called from code with the parent frame, which OK later hands to Pd52p01_1.main; construction
	 * errors are printed here rather than thrown.
	 */
	public static void main(String[] args, Pd52p01 prnt) {
	    try {
	      Pd52p01_2 m = new Pd52p01_2(args, prnt);
	      m.setVisible(true);
	    } catch (Exception e) { e.printStackTrace(); System.out.println("Error in main"); }
	  }

}
