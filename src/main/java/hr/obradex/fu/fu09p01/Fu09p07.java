/*
 * Shows a small Swing form for choosing a partner code range and a municipality, then launches the
 * Fu09p07_1 report with those choices. The constructor takes six positional arguments and reads
 * settings through IniXml. It opens a JDBC connection that the window's closing handler later
 * closes, and lays out the widgets with XmFormLayout using name-based constraint strings. The
 * print button packs the stored arguments and the field texts into a parameter array, checks it
 * with Autorizacija.Autorizacija, and only then calls Fu09p07_1.main. The help button opens a PDF
 * named after w_prghelp.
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

public class Fu09p07 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with digit grouping turned off, set up in the constructor.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * Used as the help file name and also passed to the report as parameter 6.
	 */
	String w_prghelp  = "Fu09p07";
	String helpDirectory = ""; 
	String databaseDirectory = ""; 
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver =""; 
	String dbUrl =""; 
	String dbUser =""; 
	String dbPassword ="";
	Connection con;
	String dateFormat  ="";	
	String p_poduzece = "0";
	String p_nivo     = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina   = "0";
	String p_status   = "0";
	String p_operater ="";		
	int p_sifpart = 0;
	JLabel poruka;
	String werrmsg = "";
	JFormattedTextField w_godina;     //Godina
	JDateChooser w_do;          //Do

	JFormattedTextField w_sifpart_od; //Od Partnera       
	JFormattedTextField w_sifpart_do; //Do Partnera       
	JFormattedTextField w_opcina; //Opcina
	Tpartner_Combo Csifpartod;
	Tpartner_Combo Csifpartdo;
	Topcine_Combo Copcine;
	JRadioButton svi_ug;
	JRadioButton otvoreni_ug;
	JButton wok;
	Fu09p07 f1;
	String tip_ugovora = "0";


	/**
	 * At least six arguments are required. args[0] is also passed to both partner combos.
	 */
	public Fu09p07(String[] args) {
		super.setTitle("Punjenje prijedloga za obrtnike");
		f1 = this;

		// otvori prozor  
		setSize(600, 300);
		Fun.center(this);

		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];


		// database parametri
		try {
			IniXml.IniXml(); 
		} catch(Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); 	
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");	
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");				
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver  = IniXml.opcije.get("dbDriver","N/A"); 		
		dbUrl     = IniXml.opcije.get("dbUrl","N/A");		
		dbUser    = IniXml.opcije.get("dbUser","N/A");			
		dbPassword= IniXml.opcije.get("dbPassword","N/A");
		dateFormat  = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		// A failed connection is only printed, leaving con null. The close in windowClosing then
		// throws, and that error is caught and printed.
		try {
			String databaseDriverName = dbDriver ; 
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl , dbUser, dbPassword);
		} catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}

		// format brojeva polja
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		DecimalFormat fiznos = new DecimalFormat("#####0.00");
		fiznos.setGroupingUsed(true);

		// Formats with no decimals, so the code fields accept and show whole numbers only.
		DecimalFormat f_sifra = new DecimalFormat("#####0");
		DecimalFormat fopcina = new DecimalFormat("###0");

		w_do = new JDateChooser(dateFormat, "####/##/##",'_');
		w_do.setDate(new java.util.Date());

		JLabel l_opcina,l_do_part,l_od_part;
		l_opcina = new JLabel("Za op\u0107inu");
		l_od_part = new JLabel("Od partnera");
		l_do_part = new JLabel("Do partnera");
		w_sifpart_od = new JFormattedTextField(f_sifra);      
		w_sifpart_do = new JFormattedTextField(f_sifra);      
		w_opcina = new JFormattedTextField(fopcina);             
		l_opcina.setLabelFor(w_opcina);
		l_od_part.setLabelFor(w_sifpart_od);
		l_do_part.setLabelFor(w_sifpart_do);

		// These start values (1, 999999, 348) match the field defaults in Fu09p06_1.
		w_sifpart_od.setValue(new Integer(1));
		w_sifpart_do.setValue(new Integer(999999));
		w_opcina.setValue(new Integer(348));
		// Each combo is built around the text field it fills, with 15 as its second argument. The
		// partner combos also receive the company code args[0].
		Csifpartod = new Tpartner_Combo(w_sifpart_od,15,args[0]);
		Csifpartdo = new Tpartner_Combo(w_sifpart_do,15,args[0]);

		Copcine    = new  Topcine_Combo(w_opcina,15);
		w_opcina.setToolTipText("Za op\u0107inu");
		w_sifpart_od.setToolTipText("Od partnera");
		w_sifpart_do.setToolTipText("Do partnera");

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		wok = new stampa3_button ();
		wok.setFocusPainted(false);     	
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_S);

		JButton whelp = new help_button ();
		whelp.setFocusPainted(false);     	
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");

				// The array has thirteen slots, of which only the first ten are filled and the
				// rest stay empty. The field texts are trimmed but not checked here.
				String par[] = {"","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2]= p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6]= w_prghelp;
				par[7] = w_sifpart_od.getText().trim();
				par[8] = w_sifpart_do.getText().trim();
				par[9] = w_opcina.getText().trim();

				// The report starts only if authorization returns true. Otherwise the user gets an
				// error dialog and nothing runs.
				if(Autorizacija.Autorizacija(par)){
					Fu09p07_1.main(par);
				}
				else Fun.ErrDialog(f1 , "Niste autorizirani");

			}});

		whelp.addActionListener( 
				new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						// For example, a help directory of "h" gives the path "h/Fu09p07.pdf".
						String ppp[] = {helpDirectory  + "/" +w_prghelp+".pdf"};
						try{
							Fun.run(ppp);}
						catch(Exception e) {e.printStackTrace();};
					}
				});



		// zatvaranje sesije kad je zatvoren prozor
		f1.addWindowListener(new WindowAdapter() {            
			public void windowClosing(WindowEvent e) {  
				try{con.close();}catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());};
			}});	

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));

		// button panel
		JPanel p = new JPanel();
		p.add(wok,"Center");
		p.add(whelp,"Center");

		// Constraints refer to the names passed as the first argument to add. For example,
		// w_od_part spans from the label's right edge +10 to +70, giving a field 60 wide. All
		// three fields share that right edge, so the combos line up one above another.
		String[] constraints = new String[]{
				"l_od_part.top=form.top+30", "l_od_part.left=form.left+60",
				"w_od_part.left=l_od_part.right+10","w_od_part.right=l_od_part.right+70","w_od_part.vcenter=l_od_part.vcenter",
				"Csifpartod.vcenter=l_od_part.vcenter","Csifpartod.left=w_od_part.right+10","Csifpartod.right=Csifpartod.left+250",

				"l_do_part.top=l_od_part.bottom+16", "l_do_part.left=l_od_part.left",
				"w_do_part.left=w_od_part.left","w_do_part.right=l_od_part.right+70","w_do_part.vcenter=l_do_part.vcenter",
				"Csifpartdo.vcenter=l_do_part.vcenter","Csifpartdo.left=w_do_part.right+10","Csifpartdo.right=Csifpartdo.left+250",

				"l_opcina.top=l_do_part.bottom+20","l_opcina.left=l_od_part.left",
				"w_opcina.left=w_od_part.left","w_opcina.right=l_od_part.right+70","w_opcina.vcenter=l_opcina.vcenter",
				"Copcine.vcenter=l_opcina.vcenter","Copcine.left=w_do_part.right+10","Copcine.right=Copcine.left+250",

				"por.top=Copcine.bottom+15","por.hcenter=form.hcenter",

				"p.left=form.left","p.right=form.right",
				"p.top=por.bottom+3"
		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm); 
		// Preferred size for the panel. The frame itself was already sized 600×300 in the
		// constructor.
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_od_part", l_od_part);
		textControlsPane.add("w_od_part",w_sifpart_od);
		textControlsPane.add("Csifpartod", Csifpartod);

		textControlsPane.add("l_do_part", l_do_part);
		textControlsPane.add("w_do_part",w_sifpart_do);
		textControlsPane.add("Csifpartdo", Csifpartdo);

		textControlsPane.add("l_opcina",l_opcina);
		textControlsPane.add("w_opcina",w_opcina);
		textControlsPane.add("Copcine", Copcine);

		textControlsPane.add("por", por);		
		textControlsPane.add("p", p);

		setContentPane(textControlsPane);
	}

	/**
	 * The buttons use their own anonymous listeners, so this interface method does nothing.
	 */
	public void actionPerformed(ActionEvent e ){
	}

	/**
	 * The whole form is built in the constructor and then made visible.
	 */
	public static void main(String[] args) {
		JFrame frame = new Fu09p07(args);
		//Display the window.
		frame.setVisible(true);

	}
}
