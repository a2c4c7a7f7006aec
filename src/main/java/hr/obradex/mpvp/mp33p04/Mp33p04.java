/*
 * Shows a small Swing window that collects a from/to range of goods-group codes and hands it, with
 * the caller's context options, to Mp33p04_1.main. The constructor copies seven positional
 * arguments into static fields, loads settings through IniXml and opens a JDBC connection that
 * stays in con until the window closes. It then builds the two code fields, each paired with a
 * Trobgrup_Combo, and places every component by name with XmFormLayout. The OK listener builds a
 * twenty-slot String array from the static options and the two field texts, and the help button
 * opens a PDF whose path is built from helpDirectory and w_prghelp.
 */
package hr.obradex.mpvp.mp33p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tvrprom_Combo1;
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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings({"serial"})



public class Mp33p04 extends MyJFrame implements ActionListener {

	// Base name of the help PDF; the help listener puts it after helpDirectory and a slash and
	// adds .pdf.
	public  String w_prghelp = "Mp33p04";                                      //help
	                                                                         
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public  String sNameOfPdf = "",
               acrobatpath = "",
	           pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";
	
	public  Connection con;
	public  String naziv_liste = "";              //naziv liste
	public JFrame frame;
	
//	opcije poziva
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	
//	pocetne opcije
	public String w_filter = "";

//  varijable za poruke
	protected JLabel poruka;
	public String werrmsg = " ";

//  elementi koji se traze
	public  JFormattedTextField 
		w_sifpart ,
		w_siftrgod, 
		w_siftrgdo, 
		w_datumod,
		w_datumdo,
		w_sifartod,
		w_sifartdo,
		w_robod,
		w_robdo;

	public final JButton wartikli = null;
	public Trobgrup_Combo Crobod;
	public Trobgrup_Combo Crobdo;
	public Tpartner_Combo Csifpart;

	public JFormattedTextField w_sifpromod, w_sifpromdo;
	public Tvrprom_Combo1 Csifpromod;
	public Tvrprom_Combo1 Csifpromdo;
   
//	za TextControl
	public static JComponent p_artikal; 

// Alias of this, used for sizing and centering.
Mp33p04 thisFrame;
boolean bcsv = false;
String outFile = "";

//======================================================================


public Mp33p04 (String args[]) {

	super.setTitle("promet artikala za grupu");

	thisFrame = this;
	thisFrame.setSize(800,200);

	// centriranje forme na ekranu
	Fun.center(thisFrame);

	// Okvir prima vise argumenata
	// koriste se 0-6
   
	p_poduzece = args[0];
	// Fewer than seven arguments throws ArrayIndexOutOfBoundsException here, and main catches it
	// and reports it through Fun.ErrDialog.
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];

	
	try {
		// A load failure is only printed and construction continues to the lookups below.
		IniXml.IniXml();
	} catch (Exception ep)
	{
	ep.printStackTrace();
	}		
/*
 *  konstrukcija opcija iz ini.xml	
 */		

	
	helpDirectory 	 = IniXml.opcije.get("helpDirectory","N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory 	 = IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath 	 = IniXml.opcije.get("acrobatpath","N/A");
	dbDriver 		 = IniXml.opcije.get("dbDriver","N/A");
	dbUrl 			 = IniXml.opcije.get("dbUrl","N/A");
	dbUser 			 = IniXml.opcije.get("dbUser","N/A");
	dbPassword 		 = IniXml.opcije.get("dbPassword","N/A");
	dateFormat 		 = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

	sNameOfPdf = pdfDirectory +naziv_liste + ".pdf";

	try{
		String databaseDriverName = dbDriver;
		// The driver class named in settings is loaded before DriverManager connects; any failure
		// is printed and leaves con null.
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	}catch( Exception sqle){
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	} 

	
/*	Window closer */
	addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e) {
		try{
			// If the constructor could not connect, con is null and this throws; the catch prints
			// it and dispose still runs.
			con.close();
		}catch( Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 
		dispose();
		}
	});

	// Pattern ###0 has no grouping separator, so 1234 is shown as 1234, not 1,234.
	DecimalFormat  f_sifrogr = new DecimalFormat("###0");

	w_robod   = new JFormattedTextField(f_sifrogr);
	w_robdo   = new JFormattedTextField(f_sifrogr);

	// Starts with the widest range, 0 to 9999, which fits the four-column fields.
	w_robod.setValue(new Integer(      0));
	w_robdo.setValue(new Integer(   9999));
	

	// Each combo is bound to its text field and gets the company number parsed from p_poduzece, so
	// a non-numeric first argument throws NumberFormatException here.
	Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
	Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));

	JLabel w_robodLabel = new JLabel(Fun.Convert("Od rob.gr."));
	JLabel w_robdoLabel = new JLabel(Fun.Convert("Do"));
	
	w_robodLabel.setLabelFor(w_robod);
	w_robdoLabel.setLabelFor(w_robdo);

	w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
	w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));

	w_robod.setColumns(4);
	w_robdo.setColumns(4);

	w_robod.setHorizontalAlignment(JFormattedTextField.RIGHT);
	w_robdo.setHorizontalAlignment(JFormattedTextField.RIGHT);
	
	// The blank text gives the message label a width before any message is set.
	poruka = new JLabel("                                       ");
	poruka.setHorizontalAlignment(JLabel.CENTER); 
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));	

	JPanel por = new JPanel(); 
	por.setLayout(new GridLayout());
	por.add(poruka);
	por.setPreferredSize(new Dimension(590,20));

/* Buttons */

	JButton wcancel = new JButton(Fun.Convert("Clear"));
	JButton whelp = new JButton(Fun.Convert("Pomoć"));
	JButton wstampa1 = new JButton(Fun.Convert("OK"));
	
	whelp.setMnemonic(KeyEvent.VK_H);
	wstampa1.setMnemonic(KeyEvent.VK_P);
		
/*	OK  */

	// dobivanjem fokusa tipkovnicom gumb se odmah aktivira (klik miša ga aktivira sam)
	wstampa1.addFocusListener(
		    new FocusAdapter( )
		    {
		      public void focusGained( FocusEvent e )
		      {
		        // Only keyboard traversal fires the click here, so a mouse press, which already
		        // clicks the button, does not start a second run.
		        if (e.getCause() == FocusEvent.Cause.TRAVERSAL_FORWARD || e.getCause() == FocusEvent.Cause.TRAVERSAL_BACKWARD)
		          wstampa1.doClick( );
		      }
	});

	wstampa1.addActionListener(new ActionListener(){	     
			 public void actionPerformed (ActionEvent e) {
				 // Slots that are not filled below stay empty strings rather than null.
				 String par[] = new String[]
				{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

				 par[0] = p_poduzece;
				 par[1] = p_nivo;
				 par[2] = p_skladiste;
				 par[3] = p_trgovina;
				 par[4] = p_godina;
				 par[5] = p_status;
				 // Slot 6 gets the fixed text Mp38p02_1, not p_operater.
				 par[6] = "Mp38p02_1";
				 
				 try {
					 // getText returns the text as shown, so a typed value that has not been
					 // committed is still sent as typed.
					 par[7] =w_robod.getText();
					 par[8] =w_robdo.getText();
					 
					 // Focus returns to the first code field, ready for the next range.
					 w_robod.requestFocus();

					 Mp33p04_1.main(par);
					 poruka.setForeground(Color.red);
					 // Clears the message line once Mp33p04_1.main returns without an exception.
					 poruka.setText(Fun.Convert(""));
					} catch (Exception ep) 
					{
						ep.printStackTrace();
					}
				}
				}
			    );
	
	
/*	Cancel  */
wcancel.addActionListener(new ActionListener(){
		public void actionPerformed (ActionEvent e) {
		}
	});

/*	Help  */
whelp.addActionListener(new ActionListener() {
	
	public void actionPerformed(ActionEvent event) {
		
		String ppp[] = new String[1];
		// With helpDirectory set to help, this gives help/Mp33p04.pdf.
		ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";			  
		
		try {
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	});


//--------------------------------------------------------------------------------------------
    JPanel textControlsPane = new JPanel();


// Each rule ties a named edge of a component to an edge of another component or of the form, plus
// an offset. For example, w_robod.left=form.left+120 puts the field 120 from the form's left edge.
// The names must match the keys passed to add below.
String [] constraints = new String[]{	

		"w_robodLabel.top=form.top+30", 
		"w_robodLabel.left=form.left+10",
		"w_robod.top=w_robodLabel.top",
		"w_robod.left=form.left+120",
		"Crobod.top=w_robodLabel.top",
		"Crobod.left=form.left+200",
		"Crobod.right=Crobod.left+200",

		"w_robdoLabel.top=w_robodLabel.top",
		"w_robdoLabel.left=form.left+430",
		"w_robdo.top=w_robdoLabel.top",
		"w_robdo.left=form.left+480",
		"Crobdo.top=w_robdoLabel.top",
		"Crobdo.left=form.left+550",
		"Crobdo.right=Crobdo.left+200",


		"por.bottom=form.bottom-30",
		"por.hcenter=form.hcenter",


		"wstampa1.bottom=form.bottom-50", 
		"wstampa1.left=form.hcenter-100",
		"whelp.bottom=form.bottom-50",
		"whelp.left=wstampa1.right+30"
};

// Debug output of the layout is turned off.
XmFormLayout mfm = new XmFormLayout(constraints);

mfm.setDebug(false);
textControlsPane.setLayout(mfm);

textControlsPane.setPreferredSize(new Dimension(300,300));

// The first argument is the name the constraints refer to; a component added under another name
// would not match any rule.
textControlsPane.add("w_robodLabel",w_robodLabel);
textControlsPane.add("w_robod",w_robod);
textControlsPane.add("Crobod",Crobod);

textControlsPane.add("w_robdoLabel",w_robdoLabel);
textControlsPane.add("w_robdo",w_robdo);
textControlsPane.add("Crobdo",Crobdo);

textControlsPane.add("por",por);

textControlsPane.add("wstampa1", wstampa1);
textControlsPane.add("whelp",whelp);

setContentPane(textControlsPane);
}	
	
public void actionPerformed(ActionEvent e) {
	
	}

// Any exception from the constructor, such as missing arguments, is printed and shown in an error
// dialog, and no window is opened.
public static void main(String args[]){
	try{
		Mp33p04 m = new Mp33p04(args);
		m.setVisible(true);
	} catch (Exception e) {
	e.printStackTrace();
	Fun.ErrDialog(null,e.getMessage());
	}
}
}
