/*
 * A parameter form that collects a partner code range and a municipality code, then passes them on
 * to Fu09p12_1 after an authorization check. The constructor reads settings from IniXml, opens a
 * JDBC connection that is closed when the window closes, and lays out the fields with
 * XmFormLayout. The OK button builds a parameter array from the context values and the field
 * texts. It calls Fu09p12_1.main only if Autorizacija accepts that array.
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

public class Fu09p12 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	String w_prghelp = "Fu09p12";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	Connection con;
	
	String dateFormat = "";
	
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	int p_sifpart = 0;
	

	JLabel poruka;
	String werrmsg = "";


	JFormattedTextField w_godina;

	JDateChooser w_do;
	JFormattedTextField w_sifpart_od;
	JFormattedTextField w_sifpart_do;
	JFormattedTextField w_opcina;

	Tpartner_Combo Csifpartod;
	Tpartner_Combo Csifpartdo;
	Topcine_Combo Copcine;

	
	JRadioButton svi_ug;
	JRadioButton otvoreni_ug;
	
	
	JButton wok;
	Fu09p12 f1;
	String tip_ugovora = "0";



	/**
	 * args must carry at least six context values, company through status. args[0] is also handed
	 * to both partner combos.
	 */
	public Fu09p12(String[] args) {
		
	    super.setTitle("Punjenje polja volumen_prije");
	    f1 = this;
	    setSize(600, 300);
	    Fun.center(this);

	    
		

		 // Unlike the context values, the operator is not read from args here, so p_operater keeps
		 // its empty default.
		 p_poduzece = args[0];
		 p_nivo = args[1];
		 p_skladiste = args[2];
		 p_trgovina = args[3];
		 p_godina = args[4];
		 p_status = args[5];
		 
		 
		 try {
			 IniXml.IniXml();
		 } catch(Exception ep) {
			ep.printStackTrace();
		 }
		 helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
		 databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		 pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
		 acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
		 dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
		 dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
		 dbUser             = IniXml.opcije.get("dbUser", "N/A");
		 dbPassword         = IniXml.opcije.get("dbPassword", "N/A");

		 // Without a configured date format the chooser uses dd/MM/yyyy.
		 dateFormat		    = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	    try {

	      	String databaseDriverName = dbDriver;

            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    	 
	    }
	    catch (Exception sqle) {
	    	
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());                     
	    } 

		
	    cijeli_brojevi = NumberFormat.getIntegerInstance();
    	cijeli_brojevi.setGroupingUsed(false);

    	DecimalFormat fiznos = new DecimalFormat("#####0.00");
    	fiznos.setGroupingUsed(true);


	    DecimalFormat  f_sifra = new DecimalFormat("#####0");
	    DecimalFormat  fopcina = new DecimalFormat("###0");
	    

	    // datum do
	    
	    w_do = new JDateChooser(dateFormat, "####/##/##",'_');
	    // The date chooser starts at the current date.
	    w_do.setDate(new Date());

	    JLabel l_opcina =  new JLabel("Za op\u0107inu");
	    JLabel l_od_part =  new JLabel("Od partnera");
	    JLabel l_do_part =  new JLabel("Do partnera");
	    
		l_opcina.setLabelFor(w_opcina);

		l_od_part.setLabelFor(w_sifpart_od);

		l_do_part.setLabelFor(w_sifpart_do);

	    w_sifpart_od = new JFormattedTextField(f_sifra);
	    w_sifpart_do = new JFormattedTextField(f_sifra);
	    w_opcina   = new JFormattedTextField(fopcina);

	    // The defaults cover partner codes 1 to 999999 and municipality code 348.
	    w_sifpart_od.setValue(new Integer(1));
	    w_sifpart_do.setValue(new Integer(999999));
	    w_opcina.setValue(new Integer(348));

	    
    	// Each combo is bound to its text field, and the partner combos also receive the company
    	// from args[0].
    	Csifpartod = new Tpartner_Combo(w_sifpart_od, 15,args[0]);  
    	Csifpartdo = new Tpartner_Combo(w_sifpart_do, 15,args[0]);  
    	Copcine = new Topcine_Combo(w_opcina, 15);  


		w_opcina.setToolTipText("Za op\u0107inu");
		w_sifpart_od.setToolTipText("Od partnera");
		w_sifpart_do.setToolTipText("Do partnera");


		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());


		JPanel textControlsPane = new JPanel();
		wok = new stampa3_button();

		wok.setFocusPainted(false);
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_S);


		JButton whelp = new help_button();
		whelp.setFocusPainted(false);
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);

		
//		OBRADA FORME
		
		wok.addActionListener(new ActionListener() {
			// Clears the previous message, then forwards the current field texts as unparsed
			// strings.
			public void actionPerformed(ActionEvent e)
			{

				poruka.setText(" ");
				
				// The array has 13 slots: 0 to 5 hold the context, 6 the program name and 7 to 9
				// the partner range and municipality. The rest stay empty strings.
				String[] par ={"","","","","","","","","","","","",""};
				par[0] = p_poduzece;		    	  
				par[1] = p_nivo;		    	  
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Fu09p12";
				par[7] = w_sifpart_od.getText().trim();
				par[8] = w_sifpart_do.getText().trim();
				par[9] = w_opcina.getText().trim();

				
				
				
				// The full parameter array is checked first. Unauthorized users only get an error
				// dialog and Fu09p12_1 is not started.
				if (Autorizacija.Autorizacija(par)) {
				    Fu09p12_1.main(par); 
				} else {
			    	Fun.ErrDialog(f1,"Niste autorizirani");
			      
				}
			    	
				

			}
		});

		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				  // Opens "<helpDirectory>/Fu09p12.pdf" through Fun.run, and any exception is only
				  // printed.
				  String[] ppp = { helpDirectory +  "/" + w_prghelp + ".pdf"};
				  try {
					Fun.run(ppp);
					} catch(Exception e) {
					   e.printStackTrace();
					}

			}
		});


		
	     // Releases the JDBC connection opened in the constructor when the window is closed. A
	     // failed close is only printed.
	     f1.addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
					try {
			             con.close();
					    }  catch(Exception sqle) {

					    	 
				    	 sqle.printStackTrace();
				    	 System.out.println(sqle.getMessage());                     
					   }
			   }
			  });
	     
	    
		JPanel por = new JPanel();
		GridLayout lpor = new GridLayout();
		
		por.setLayout(lpor);
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		JPanel p =	new JPanel();
		
		p.add(wok, BorderLayout.CENTER);
		p.add(whelp, BorderLayout.CENTER);
		

		// The three input rows stack downward: each row's top is tied to the bottom of the partner
		// combo above it. The message panel sits 80 pixels below the form top, centered, and the
		// button panel spans the full width 3 pixels under it.
		String[] constraints = {"l_od_part.top=form.top","l_od_part.left=form.left"
				,"w_sifpart_od.top=form.top","w_sifpart_od.left=l_od_part.right"
				,"Csifpartod.top=form.top","Csifpartod.left=w_sifpart_od.right"
				,"l_do_part.top=Csifpartod.bottom","l_do_part.left=form.left"
				,"w_sifpart_do.top=Csifpartod.bottom","w_sifpart_do.left=l_do_part.right"
				,"Csifpartdo.top=Csifpartod.bottom","Csifpartdo.left=w_sifpart_do.right"
				,"l_opcina.top=Csifpartdo.bottom","l_opcina.left=form.left"
				,"w_opcina.top=Csifpartdo.bottom","w_opcina.left=l_opcina.right"
				,"Copcine.top=Csifpartdo.bottom","Copcine.left=w_opcina.right"
				,"por.top=form.top+80","por.hcenter=form.hcenter"
				,"p.left=form.left","p.right=form.right","p.top=por.bottom+3"};
		
		// Debug output of the layout is turned off.
		XmFormLayout mfm = new XmFormLayout(constraints);

		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		
		// Each component is added under the same name its constraint strings use.
		textControlsPane.add("l_od_part", l_od_part);
		textControlsPane.add("w_sifpart_od", w_sifpart_od);
		textControlsPane.add("Csifpartod", Csifpartod);
		textControlsPane.add("l_do_part", l_do_part);
		textControlsPane.add("w_sifpart_do", w_sifpart_do);
		textControlsPane.add("Csifpartdo", Csifpartdo);
		textControlsPane.add("l_opcina", l_opcina);
		textControlsPane.add("w_opcina", w_opcina);
		textControlsPane.add("Copcine", Copcine);
		textControlsPane.add("por", por);
		textControlsPane.add("p", p);

		setContentPane(textControlsPane);


		
	}

	public void actionPerformed(ActionEvent e) 
	{

	}



/**
 * Builds the form from the context arguments and shows it.
 */
public static void main(String[] args) {

  JFrame frame = new Fu09p12(args);
  frame.setVisible(true);
	 
	}
}
