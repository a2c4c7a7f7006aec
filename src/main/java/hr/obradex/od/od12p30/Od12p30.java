/*
 * Builds a Swing window that collects a year, a start and end processing number, a worker code and
 * a flag for printing zero-amount months, then passes them with seven positional start-up
 * parameters to Od12p30_1. The constructor copies the parameters from args, reads settings through
 * IniXml, and lays out the labels, fields, combos, check box and buttons by named constraints. The
 * print button calls GetParams, which checks the year and the range, normalizes the worker code
 * and packs everything into a twelve-slot string array. A failed check throws BMException, which
 * the print handler shows in an error dialog. The help button opens the PDF named by w_prghelp
 * from the help directory.
 */
package hr.obradex.od.od12p30;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr1_Combo;
import hr.obradex.util.Tradniko_Combo;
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
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Od12p30 extends MyJFrame {
	
	/**
	 * Base name of the help PDF, joined as helpDirectory + "/" + this + ".pdf".
	 */
	String w_prghelp = "Od12p30";
	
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
	Tradniko_Combo Cradniko;
	/**
	 * Range combos, each built around the range text field it is paired with; Cradniko below plays
	 * the same role for the worker code.
	 */
	Tparmobr1_Combo odCparmobr;
	Tparmobr1_Combo doCparmobr;
	JFormattedTextField w_godina;
	/**
	 * Its state sets slot 11 of GetParams: ticked gives "1", unticked leaves the default "0".
	 */
	JCheckBox b_nule;
	JFormattedTextField w_odbrobrad;
	JFormattedTextField w_dobrobrad;
	JFormattedTextField w_sifrad;
	
	/** Constructor */
	public Od12p30(String[] args) {
	// naslov prozora
	super.setTitle("Listanje IP izvještaja");	
	// Saved so the anonymous listeners can give this window as the dialog owner, since this there
	// names the listener.
	frame = this;
	
	
	//preuzimamo parametre iz main metode
	p_poduzece = args[0];
	// args needs at least seven entries, copied by position into p_poduzece through p_operater; a
	// shorter array throws ArrayIndexOutOfBoundsException at once.
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];
	
	// citamo ini.xml i setupiramo varijable
	try {
		// Errors while reading settings are only printed; construction continues with whatever the
		// reads below return.
		IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
	}	
	
	// Every read supplies a fallback: "N/A" for paths and connection settings, a day/month/year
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
	
	// Year and worker code use a four-digit-wide pattern and the range fields a six-digit-wide
	// one; none uses grouping, so 2024 shows as "2024".
	DecimalFormat f_godina = new DecimalFormat("###0");
	DecimalFormat f_brobrad = new DecimalFormat("#####0");
	DecimalFormat f_sifrad  = new DecimalFormat("###0");
    
	w_godina   = new JFormattedTextField(f_godina);
	w_odbrobrad = new JFormattedTextField(f_brobrad);
	w_dobrobrad = new JFormattedTextField(f_brobrad);
	w_sifrad   = new JFormattedTextField(f_sifrad);

	// Range combos receive the company and year parameters; the worker combo below receives only
	// the company.
	odCparmobr = new Tparmobr1_Combo(w_odbrobrad,15,p_poduzece,p_godina);
	doCparmobr = new Tparmobr1_Combo(w_dobrobrad,15,p_poduzece,p_godina);
	Cradniko = new Tradniko_Combo(w_sifrad,15,p_poduzece);
	 
	b_nule = new JCheckBox();
	
	// pocetne vrijednosti
	w_godina.setValue(new Integer(Fun.Str2Int(p_godina)));
	w_odbrobrad.setValue(new Integer(0));
	w_dobrobrad.setValue(new Integer(0));
	w_sifrad.setValue(new Integer(0));
	b_nule.setSelected(true);
	
	// labele
	JLabel l_godina = new JLabel("Za godinu");
	JLabel l_odbrobrad = new JLabel("Od obrade");
	JLabel l_dobrobrad = new JLabel("Do obrade");
	JLabel l_sifrad = new JLabel("Radnik");
	JLabel l_nule = new JLabel("Ispisivati mjesece sa iznosom 0 ?");
	
	l_godina.setLabelFor(w_godina);
	l_odbrobrad.setLabelFor(w_odbrobrad);
	l_dobrobrad.setLabelFor(w_dobrobrad);
	l_sifrad.setLabelFor(w_sifrad);
	l_nule.setLabelFor(b_nule);
	
	// tekst tooltipa
	w_godina.setToolTipText("Podaci za godinu ...");
	w_odbrobrad.setToolTipText("Od broja obrade");
	w_dobrobrad.setToolTipText("Do broja obrade");
	w_sifrad.setToolTipText("Šifra radnika - 0 za sve");
	b_nule.setToolTipText("Ispisivati mjesece sa iznosom 0 ?");
	
	// sirine polja
	w_godina.setColumns(4);
	w_odbrobrad.setColumns(6);
	w_dobrobrad.setColumns(6);
	w_sifrad.setColumns(4);
		
	
	// poruka
	poruka = new JLabel("                                       ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.green.darker());
	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	// A single-cell GridLayout lets the message label fill the 490 by 20 strip above the buttons.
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
	// Rules tie an edge or centre of a named component to another one plus an offset; the names
	// must match the keys given to add. The year row also holds the check box label, whose left
	// edge follows odCparmobr.left from the row below, and each field in the column aligns with
	// w_godina.left. Example: the worker row sits 14 pixels below the end-number row.
	String[] constraints = {
			"l_godina.top=form.top+20",
			"l_godina.left=form.left+20",
			"w_godina.vcenter=l_godina.vcenter",
			"w_godina.left=l_godina.right+8",
			"l_nule.vcenter=l_godina.vcenter",
			"l_nule.left=odCparmobr.left",
			"b_nule.vcenter=l_nule.vcenter",
			"b_nule.left=l_nule.right+8",
			"l_odbrobrad.top=l_godina.bottom+14",
			"l_odbrobrad.left=l_godina.left",
			"w_odbrobrad.vcenter=l_odbrobrad.vcenter",
			"w_odbrobrad.left=w_godina.left",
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
			"l_sifrad.top=l_dobrobrad.bottom+14",
			"l_sifrad.left=l_dobrobrad.left",
			"w_sifrad.vcenter=l_sifrad.vcenter",
			"w_sifrad.left=w_godina.left",
			"Cradniko.vcenter=l_sifrad.vcenter",
			"Cradniko.left=w_sifrad.right+8",
			"Cradniko.right=form.right-20",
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
	// Every component added below must appear under the same name in the constraint list.
	XmFormLayout mfm = new XmFormLayout(constraints);
	textControlsPane.setLayout(mfm);

	// ubacivanje komponenti u layout
    textControlsPane.add("l_godina", l_godina);
    textControlsPane.add("w_godina", w_godina);
    textControlsPane.add("l_nule", l_nule);
    textControlsPane.add("b_nule", b_nule);
    textControlsPane.add("l_odbrobrad", l_odbrobrad);
    textControlsPane.add("w_odbrobrad", w_odbrobrad);
    textControlsPane.add("odCparmobr", odCparmobr);
	textControlsPane.add("l_dobrobrad", l_dobrobrad);
    textControlsPane.add("w_dobrobrad", w_dobrobrad);
	textControlsPane.add("doCparmobr", doCparmobr);	
	textControlsPane.add("l_sifrad", l_sifrad);
    textControlsPane.add("w_sifrad", w_sifrad);
	textControlsPane.add("Cradniko", Cradniko);	
	
	textControlsPane.add("por", por);
	// Buttons share one line: Izlaz centred 8 pixels above the bottom, print 4 pixels to its left,
	// help 4 pixels to its right.
	textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
	
	// metode tipki
    // stampaj ....
	wstampa.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			try {
				// Parameters are gathered and checked first, so an input error raises BMException
				// before Od12p30_1 is created.
				Od12p30_1 myprg = new Od12p30_1(GetParams());
				try {
					myprg.wait(1);
				} catch (Exception ex){};
				poruka.setText(Fun.Convert(" "));
			} catch (BMException ep) {
				// Only BMException messages are shown to the user; any other failure goes to the
				// console.
				Fun.ErrDialog(frame, ep.getMessage());
			}  catch (Exception ex) {
				ex.printStackTrace();
			}
		}	 
	});	
	// izlaz ....
	wizlaz.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Hides the window and then releases its native resources.
			setVisible(false);
			dispose();
		}	 
	});	
	// help ...
	whelp.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ev){
			// Path is <helpDirectory>/Od12p30.pdf, handed to Fun.run as a one-element array;
			// failures are printed only.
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
    // Taller than a two-row form to fit the year and worker rows as well.
    setSize(500,220);
    Fun.center(this);
    setVisible(true);
	}
	
	// metoda iscitavanja parametara u pripremljeni niz parametara
	public String[] GetParams() throws Exception{
	// napuni vrijednosti
	String par[] = {"0","0","0","0","0","0","0","","","","","0"};
	// parametri .
	par[0]= p_poduzece;
	// Slots 0 to 6 carry the start-up parameters; 7 holds the year, 8 and 9 the range, 10 the
	// worker code and 11 the zero-months flag, which defaults to "0".
	par[1]= p_nivo;
	par[2]= p_skladiste;
	par[3]= p_trgovina;
	par[4]= p_godina;
	par[5]= p_status;
	par[6]= p_operater;
	
	// pripremi ostale parametre
	// Za godinu
	String godina = w_godina.getText().trim();
	// The year is checked first, so with a year of 0 and both range fields at 0 only the year
	// message appears.
	int igod = Fun.Str2Int(godina);
	par[7]= godina;
	if (igod==0) {
		throw new BMException("Unesi godinu!");
	}
	// Od obrade
	String odbrobrad = w_odbrobrad.getText().trim();
	// Like the year, the stored value is the trimmed text; the parsed number only decides whether
	// to throw.
	long lbro = Fun.Str2Long(odbrobrad);
	par[8]= odbrobrad;
	if (lbro==0) {
		throw new BMException("Unesi početni broj obrade!");
	}
	// Do obrade
	String dobrobrad = w_dobrobrad.getText().trim();
	lbro = Fun.Str2Long(dobrobrad);
	// The end number is checked only for zero; no comparison with the start number is made here.
	par[9]= dobrobrad;
	if (lbro==0) {
		throw new BMException("Unesi završni broj obrade!");
	}
	// Radnik
	String sifrad = w_sifrad.getText().trim();
	// Zero is accepted here, unlike the other fields, and the stored code is rebuilt from the
	// parsed int rather than taken as typed.
	int irad = Fun.Str2Int(sifrad);
	par[10]= Integer.toString(irad);
	// Ispisivati nule ?
	if (b_nule.isSelected()){
		par[11]="1";
	}
	// vrati vrijednosti
	return par;
	}
	

	/** Main */
	public static void main(String[] args) {
//		Create an instance of our class
		Od12p30 m = new Od12p30(args);
		// main forwards the command-line arguments unchanged, so the caller must supply the seven
		// positional parameters.
		m.setVisible(true);
	}
}
