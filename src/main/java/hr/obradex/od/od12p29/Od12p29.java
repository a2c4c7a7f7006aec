/*
 * Builds a small Swing window that collects a start and end processing number and hands them, with
 * seven positional start-up parameters, to Od12p29_1 for printing. The constructor copies the
 * parameters from args, reads settings through IniXml, then builds the fields, combos, buttons and
 * form layout. The print button calls GetParams, which checks both numbers and packs everything
 * into a twelve-slot string array. Validation failures come back as BMException and are shown in
 * an error dialog. The help button opens a PDF from the configured help directory.
 */
package hr.obradex.od.od12p29;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Od12p29 extends MyJFrame {
	
	/**
	 * Base name of the PDF the help button opens, as helpDirectory + "/" + this + ".pdf".
	 */
	String w_prghelp = "Od12p19";
	
	// podaci iz ini.xml datoteke
	String helpDirectory = "";       
	String databaseDirectory = "";   
	String sNameOfPdf = "";          
	String acrobatpath = "";
	String pdfDirectory = "";        
	String dbDriver = "";            
	String dbUrl = "";               
	String dbUser = "";              
	String dbPassword = "";
	String dateFormat = "";
	
	// varijable vezane za formu
	JFrame frame;
	// parametri .
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	// sistemski
	JLabel poruka;
	// programski
	Tparmobr_Combo odCparmobr;
	Tparmobr_Combo doCparmobr;
	JFormattedTextField w_odbrobrad;
	JFormattedTextField w_dobrobrad;
	
	/** Constructor */
	public Od12p29(String[] args) {
	// naslov prozora
	super.setTitle("Listanje ID obrasca");	
	// Kept so the anonymous listeners below can name this window as the dialog owner; inside them,
	// this refers to the listener.
	frame = this;
	
	
	//preuzimamo parametre iz main metode
	p_poduzece = args[0];
	// args must hold at least seven entries, copied by position into p_poduzece through
	// p_operater; fewer entries throw ArrayIndexOutOfBoundsException before any part of the window
	// is built.
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];
	
	// citamo ini.xml i setupiramo varijable
	try {
		// A failure here is only printed and construction goes on, so the reads below are what the
		// window uses.
		IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
	}	
	
	// Each read passes a fallback, "N/A" for paths and connection settings and a day/month/year
	// pattern for dateFormat.
	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	// zatvaranje prozora ne radi nista
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		}
	});
	
	// One integer format serves both fields: "#####0" shows at least one digit and no grouping
	// separator, so 1234 is shown as "1234".
	DecimalFormat brobrad = new DecimalFormat("#####0");
	w_odbrobrad = new JFormattedTextField(brobrad);
	w_dobrobrad = new JFormattedTextField(brobrad);

	// Each combo is built with its own text field, 15, and the company and year parameters; the
	// start combo and the end combo share no state here.
	odCparmobr = new Tparmobr_Combo(w_odbrobrad,15,p_poduzece,p_godina);
	doCparmobr = new Tparmobr_Combo(w_dobrobrad,15,p_poduzece,p_godina);
	
	// Both fields start at 0, which GetParams rejects, so the user must enter or pick a nonzero
	// number before printing works.
	w_odbrobrad.setValue(new Integer(0));
	w_dobrobrad.setValue(new Integer(0));
	
	// labele
	JLabel l_odbrobrad = new JLabel("Od obrade");
	JLabel l_dobrobrad = new JLabel("Do obrade");
	
	l_odbrobrad.setLabelFor(w_odbrobrad);
	l_dobrobrad.setLabelFor(w_dobrobrad);
	
	// tekst tooltipa
	w_odbrobrad.setToolTipText(Fun.Convert("Od broja obrade"));
	w_dobrobrad.setToolTipText(Fun.Convert("Do broja obrade"));
	
	// sirine polja
	w_odbrobrad.setColumns(6);
	w_dobrobrad.setColumns(6);
		
	// poruka
	poruka = new JLabel("                                       ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.green.darker());
	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	// A one-cell GridLayout makes the message label fill the whole 490 by 20 strip above the
	// buttons.
	JPanel por = new JPanel();
	por.setLayout(new GridLayout());
	por.add(poruka);
	por.setPreferredSize(new Dimension(490, 20));
	
	// gumbi
	JButton wstampa = new JButton(Fun.Convert("Štampa"));
	JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
	JButton whelp = new JButton(Fun.Convert("Pomoć"));
	
	whelp.setMnemonic('P');
	wizlaz.setMnemonic('I');
	wstampa.setMnemonic('T');
	
	// layout pane
	JPanel textControlsPane = new JPanel();
	// Each rule ties an edge or centre of a named component to another component or to the form,
	// plus an offset; the names must match the keys passed to add below. Example: the second row's
	// label top sits 14 pixels below the first label's bottom, and both combos stretch to 20
	// pixels from the right edge.
	String[] constraints = {
			"l_odbrobrad.top=form.top+20",
			"l_odbrobrad.left=form.left+20",
			"w_odbrobrad.vcenter=l_odbrobrad.vcenter",
			"w_odbrobrad.left=l_odbrobrad.right+8",
			"odCparmobr.vcenter=l_odbrobrad.vcenter", 
			"odCparmobr.left=w_odbrobrad.right+8", 
			"odCparmobr.right=form.right-20",                          		
			"l_dobrobrad.top=l_odbrobrad.bottom+14",
			"l_dobrobrad.left=l_odbrobrad.left",
			"w_dobrobrad.vcenter=l_dobrobrad.vcenter",
			"w_dobrobrad.left=w_odbrobrad.left",
			"doCparmobr.vcenter=l_dobrobrad.vcenter", 
			"doCparmobr.left=odCparmobr.left", 
			"doCparmobr.right=odCparmobr.right", 	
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

	// ubacivanje komponenti u layout
    textControlsPane.add("l_odbrobrad", l_odbrobrad);
    textControlsPane.add("w_odbrobrad", w_odbrobrad);
	textControlsPane.add("odCparmobr", odCparmobr);	
	
    textControlsPane.add("l_dobrobrad", l_dobrobrad);
    textControlsPane.add("w_dobrobrad", w_dobrobrad);
	textControlsPane.add("doCparmobr", doCparmobr);	
	
	// The buttons sit on one line: Izlaz centred 8 pixels above the bottom, print 4 pixels to its
	// left, help 4 pixels to its right, with the message strip 4 pixels above.
	textControlsPane.add("por", por);
	textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
	
	// metode tipki
    // stampaj ....
	wstampa.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			try {
				// GetParams runs first, so invalid input stops here with a BMException before
				// Od12p29_1 is ever created.
				Od12p29_1 myprg = new Od12p29_1(GetParams());
				try {
					myprg.wait(1);
				} catch (Exception ex){};
				poruka.setText(Fun.Convert(" "));
			} catch (BMException ep) {
				// Validation messages from GetParams reach the user only through this dialog; any
				// other exception is printed to the console.
				Fun.ErrDialog(frame, ep.getMessage());
			}  catch (Exception ex) {
				ex.printStackTrace();
			}
		}	 
	});	
	// izlaz ....
	wizlaz.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Hides and then releases the window's native resources.
			setVisible(false);
			dispose();
		}	 
	});	
	// help ...
	whelp.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ev){
			// The help file path is built as <helpDirectory>/Od12p19.pdf and passed to Fun.run as
			// a one-element array; a failure is printed only.
			String[] ppp = { helpDirectory + "/" + w_prghelp+ ".pdf" };
			try {
				Fun.run(ppp);			
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	});
	
	
	// podesavanja prozora
	setContentPane(textControlsPane);
    // Fixed size fits the two input rows, the message strip and the button row.
    setSize(500,170);
    Fun.center(this);
    setVisible(true);
	}
	
	// metoda iscitavanja parametara u pripremljeni niz parametara
	public String[] GetParams() throws Exception{
	// napuni vrijednosti
	String par[] = {"0","0","0","0","0","0","0","","","","",""};
	// parametri .
	par[0]= p_poduzece;
	// Slots 0 to 6 carry the start-up parameters unchanged, 7 and 8 get the range, and 9 to 11
	// stay empty strings.
	par[1]= p_nivo;
	par[2]= p_skladiste;
	par[3]= p_trgovina;
	par[4]= p_godina;
	par[5]= p_status;
	par[6]= p_operater;
	
	// pripremi ostale parametre
	// Od obrade
	String odbrobrad = w_odbrobrad.getText().trim();
	// The trimmed text, not the parsed number, is what goes into the array; Str2Long is used only
	// to reject a zero value.
	long lbro = Fun.Str2Long(odbrobrad);
	par[7]= odbrobrad;
	// Example: a start field left at 0 gives lbro 0, so the start message is thrown and the end
	// field is never checked.
	if (lbro==0) {
		throw new BMException("Unesi početni broj obrade!");
	}
	// Do obrade
	String dobrobrad = w_dobrobrad.getText().trim();
	lbro = Fun.Str2Long(dobrobrad);
	// The end number is only checked for zero; nothing here compares it with the start number.
	par[8]= dobrobrad;
	if (lbro==0) {
		throw new BMException("Unesi završni broj obrade!");
	}
	// vrati vrijednosti
	return par;
	}
	

	/** Main */
	public static void main(String[] args) {
//		Create an instance of our class
		Od12p29 m = new Od12p29(args);
		// main passes the command-line arguments straight through, so the launcher must supply the
		// seven positional parameters.
		m.setVisible(true);
	}
}
