/*
 * Builds and shows a Swing form for a partner code range and a municipality code. On the print
 * button it passes these, with the company context from the command line, to Fu09p01_1 in a
 * 13-slot array. The constructor runs everything once: it copies args[0] to args[5] into the p_
 * fields, loads settings through IniXml, opens the JDBC connection held in con, creates the fields
 * with defaults, wires the listeners and places the widgets by named constraints. The print
 * listener reads field text at click time and calls Fu09p01_1 only after Autorizacija accepts the
 * array; closing the window closes con.
 */
package hr.obradex.fu.fu09p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.help.help_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Fu09p01v extends MyJFrame implements ActionListener {
	private java.text.NumberFormat cijeli_brojevi;
	String w_prghelp = "Fu09p01";
	String helpDirectory        = "";
	String databaseDirectory    = "";
  String sNameOfPdf           = "";
  String acrobatpath          = ""; 	
	String pdfDirectory         = "";
//Database
  String dbDriver             = "";
  String dbUrl                = "";
  String dbUser               = "";
  String dbPassword           = "";

  /**
   * Set once in the constructor and closed when the window closes; it remains null if loading the
   * driver or connecting threw, since that failure is only printed.
   */
  Connection con;

  String dateFormat         = "";
  
  /**
   * Filled from args[0] to args[5] without checks and sent on as par[0] to par[5]; the "0" initial
   * values never survive construction.
   */
  String p_poduzece         = "0";
  String p_nivo             = "0";
  String p_skladiste        = "0";
  String p_trgovina         = "0";
  String p_godina           = "0";
  String p_status           = "0";
  String p_operater         = "";
  int    p_sifpart          = 0;

  JLabel poruka;
  String werrmsg = "";
  JFormattedTextField w_godina;
  JDateChooser w_do;
  JFormattedTextField w_sifpart_od;
  JFormattedTextField w_sifpart_do;
  JFormattedTextField w_opcina;
  Tpartner_Combo Csifpartod;
  Tpartner_Combo Csifpartdo;
  Topcine_Combo  Copcine;
  JRadioButton svi_ug;
  JRadioButton otvoreni_ug;
  
  JButton wok;
  /**
   * Refers to this frame so the anonymous listeners can use it as dialog parent and as the window
   * to watch.
   */
  Fu09p01v f1;
  String tip_ugovora = "0";

  public Fu09p01v(String[] args) {
    // The title has no suffix, and only args[0] to args[5] are read, so six entries are enough;
    // fewer throws ArrayIndexOutOfBoundsException at the first missing slot.
    super.setTitle("Štampa izjave o načinu korištenja javne usluge - fizičke osobe");
    f1 = this;
    setSize(600, 300);
    Fun.center(this);
				
		 p_poduzece         = args[0];
		 p_nivo             = args[1];
		 p_skladiste        = args[2];
		 p_trgovina         = args[3];
		 p_godina           = args[4];
		 p_status           = args[5];
					
		//Read IniXml
		try {
			// Settings must be loaded before the reads below; an exception here is only printed,
			// and each read falls back to the value given next to its key.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		//Directories
		helpDirectory         = IniXml.opcije.get("helpDirectory", "N/A");
	  databaseDirectory     = IniXml.opcije.get("databaseDirectory", "N/A");
	  pdfDirectory          = IniXml.opcije.get("pdfDirectory", "N/A");
	  acrobatpath           = IniXml.opcije.get("acrobatpath","N/A");

		  //Database
	  dbDriver              = IniXml.opcije.get("dbDriver", "N/A");
	  dbUrl                 = IniXml.opcije.get("dbUrl", "N/A");
	  dbUser                = IniXml.opcije.get("dbUser", "N/A");
	  dbPassword            = IniXml.opcije.get("dbPassword", "N/A");

    dateFormat            = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		//Get connection
    try {
        String databaseDriverName = dbDriver;
        // Creating an instance of the configured driver class lets DriverManager resolve dbUrl; if
        // the key is missing, "N/A" is not a loadable class, so the exception is printed and con
        // is left unset.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      //Connection failed
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
					
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    DecimalFormat fiznos     = new DecimalFormat("#####0.00");
    fiznos.setGroupingUsed(true);

    // Integer patterns without grouping, so the defaults display as 1, 999999 and 348 and
    // getText() returns those plain digits.
    DecimalFormat f_sifra    = new DecimalFormat("#####0");
    DecimalFormat f_godina   = new DecimalFormat("#####0");
    DecimalFormat fopcina   = new DecimalFormat("###0");

    w_do  = new JDateChooser(dateFormat,
	                     "####/##/##",
	                     '_');
    
    w_do.setDate(new Date());
		
		JLabel  l_opcina     = new JLabel("Za općinu"); 
		JLabel  l_od_part     = new JLabel("Od partnera"); 
		JLabel  l_do_part     = new JLabel("Do partnera"); 
    l_opcina.setLabelFor(w_opcina);
		l_od_part.setLabelFor(w_sifpart_od);
		l_do_part.setLabelFor(w_sifpart_do);

		w_sifpart_od   = new JFormattedTextField(f_sifra);  
		w_sifpart_do   = new JFormattedTextField(f_sifra);  
		w_opcina       = new JFormattedTextField(fopcina);  
		// Until edited, the form asks for partners 1 to 999999 in municipality 348, which become
		// par[7], par[8] and par[9].
		w_sifpart_od.setValue(new Integer(1));
		w_sifpart_do.setValue(new Integer(999999));
		w_opcina.setValue(new Integer(348));
    
		// Both partner combos get their code field, 15 and the company code args[0]; the
		// municipality combo gets only its field and 15.
		Csifpartod     = new Tpartner_Combo(w_sifpart_od,15,args[0]);
		Csifpartdo     = new Tpartner_Combo(w_sifpart_do,15,args[0]);
    Copcine        = new Topcine_Combo(w_opcina,15);
    
		//Set Tool Tips
    w_opcina.setToolTipText("Za općinu");
		w_sifpart_od.setToolTipText("Od partnera");
		w_sifpart_do.setToolTipText("Do partnera");
		
		//Message
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());

    //Create content pane, then customize it.
    JPanel textControlsPane = new JPanel();
		
		wok  = new stampa3_button();
    wok.setFocusPainted(false);
    wok.setBorderPainted(false);
    wok.setMnemonic(KeyEvent.VK_S);

    JButton whelp    = new help_button();
    whelp.setFocusPainted(false);
    whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		//Authorizacija
		wok.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
		  	poruka.setText(" ");
		  	
		  	// Slots 11 and 12 stay empty strings. The next step receives the same layout as from
		  	// the other frame, with Fu09p01's default municipality flag "0" in par[10].
		  	String[] par = {"", "", "", "", "", "", "", "", "", "", "", "",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Fu09p01";
				// The current field text is trimmed and sent as is; nothing checks that it is
				// numeric or that the lower code is not above the upper one.
				par[7] = w_sifpart_od.getText().trim();
				par[8] = w_sifpart_do.getText().trim();
				par[9] = w_opcina.getText().trim();
				par[10] = "0";
	      // The whole array goes to Autorizacija first, and only a true result starts Fu09p01_1; a
	      // false result shows "Niste autorizirani" in a dialog over this frame.
	      if (Autorizacija.Autorizacija(par)) {
	     	  hr.obradex.fu.fu09p01.Fu09p01_1.main(par);
	      }
	      else {
	    	  Fun.ErrDialog(f1,"Niste autorizirani");
	      }
		  }
		});
    		
		//Help
		whelp.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
		    // Help opens helpDirectory plus /Fu09p01.pdf, for example "N/A/Fu09p01.pdf" when the
		    // setting is missing; Fun.run failures are printed.
		    String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
		    try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
		  }
		});
    		
		//Closing Window
		f1.addWindowListener(new WindowAdapter() {
		  public void windowClosing(WindowEvent e) {
			  try {
		        // Any exception from closing, a NullPointerException included when con was never
		        // set, is caught and printed.
		        con.close();
		      } catch (Exception sqle) {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
			  }
	    }
		});

    JPanel por  = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));
  
		JPanel p = new JPanel();
		p.add(wok,     BorderLayout.CENTER);
		p.add(whelp,   BorderLayout.CENTER);

		// Constraint names match the names passed to add() below, where w_od_part and w_do_part
		// stand for the two partner code fields. Code fields end 70 px past their label's right
		// edge, combos start 10 px after them with a width of 250, rows are 30 px from the top
		// then 16 and 20 px apart, and the message and buttons follow 15 px and 3 px lower.
		String[] constraints = {"l_od_part.top=form.top+30", "l_od_part.left=form.left+60", 
				                    "w_od_part.left=l_od_part.right+10","w_od_part.right=l_od_part.right+70","w_od_part.vcenter=l_od_part.vcenter",
				                    "Csifpartod.vcenter=l_od_part.vcenter","Csifpartod.left=w_od_part.right+10","Csifpartod.right=Csifpartod.left+250",
				                    "l_do_part.top=l_od_part.bottom+16","l_do_part.left=l_od_part.left", 
				                    "w_do_part.left=w_od_part.left","w_do_part.right=l_od_part.right+70","w_do_part.vcenter=l_do_part.vcenter",
				                    "Csifpartdo.vcenter=l_do_part.vcenter","Csifpartdo.left=w_do_part.right+10","Csifpartdo.right=Csifpartdo.left+250",
				                    "l_opcina.top=l_do_part.bottom+20","l_opcina.left=l_od_part.left", 
				                    "w_opcina.left=w_od_part.left","w_opcina.right=l_od_part.right+70","w_opcina.vcenter=l_opcina.vcenter",
				                    "Copcine.vcenter=l_opcina.vcenter","Copcine.left=w_do_part.right+10","Copcine.right=Copcine.left+250",
				                    "por.top=Copcine.bottom+15","por.hcenter=form.hcenter",
				                    "p.left=form.left","p.right=form.right","p.top=por.bottom+3"
		                       };
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false); //XmFormLayout helpful debugging messages
		textControlsPane.setLayout(mfm);    
    textControlsPane.setPreferredSize(new Dimension(300, 300));
		
		//Add the widgets to the content pane.
		textControlsPane.add("l_od_part",    l_od_part);
		textControlsPane.add("w_od_part",    w_sifpart_od);        
		textControlsPane.add("Csifpartod",   Csifpartod); 
		textControlsPane.add("l_do_part",    l_do_part);
		textControlsPane.add("w_do_part",    w_sifpart_do);        
		textControlsPane.add("Csifpartdo",   Csifpartdo); 
		textControlsPane.add("l_opcina",     l_opcina);
		textControlsPane.add("w_opcina",     w_opcina);        
		textControlsPane.add("Copcine",      Copcine); 
		textControlsPane.add("por",          por);
		textControlsPane.add("p",            p);

		setContentPane(textControlsPane);

   	}
  /**
   * Left empty; the buttons are served by the anonymous listeners added in the constructor.
   */
  public void actionPerformed(java.awt.event.ActionEvent e) {
  }

  public static void main(String[] args) {
		JFrame frame = new Fu09p01v(args);
		frame.setVisible(true);
  }
}
