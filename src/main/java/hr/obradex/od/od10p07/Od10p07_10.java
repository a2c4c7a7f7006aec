/*
 * Collects a date range and a worker code range in a window and, on Štampa, passes them with the
 * caller's parameters to Od10p07_11. The constructor stores the seven incoming parameters and
 * reads settings through IniXml. It then builds the fields with defaults (today for both dates,
 * workers 0 to 9999, partners 0 to 999999), lays them out with XmFormLayout and shows the window.
 * The print listener turns the field texts into an SQL filter fragment and an 18-slot parameter
 * array, using numeric to reject anything that is not a whole number. Izlaz disposes the window
 * and Pomoć passes the help PDF path to Fun.run.
 */
package hr.obradex.od.od10p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od10p07_10 extends MyJFrame{
/**
 * Base name of the PDF that the help button opens.
 */
String w_prghelp      = "Od10p07_10";
String helpDirectory = "";
String databaseDirectory = "";
String sNameOfPdf  = "";
String acrobatpath  = "";
String pdfDirectory = "";
String dbDriver = "";
String dbUrl = "";
String dbUser = "";
String dbPassword = "";
/**
 * Pattern for both date fields. The print listener reads day, month and year from fixed positions
 * in the field text, so it only works with a two-digit day, separator, two-digit month, separator
 * and year.
 */
String dateFormat = "";
JFrame frame;

String p_poduzece = "0";
String p_nivo = "0";
String p_skladiste = "0";
String p_trgovina = "0";
String p_godina = "0";
String p_status = "0";
String p_operater = "";

/**
 * Scratch values overwritten on each print; they hold the last date parsed.
 */
public String ddd;
public String dday;
public String dmonth;
public String dyear;
public String novi_datum;
JLabel poruka;

Tradniko_Combo Codsifrad;
Tradniko_Combo Cdosifrad;

public Tpartner_Combo Codsifpart;
public Tpartner_Combo Cdosifpart;

JFormattedTextField w_oddatum;        // Od datuma
JFormattedTextField w_dodatum;        // Do datuma
JFormattedTextField w_odsifrad;        // Od radnika
JFormattedTextField w_dosifrad;        // Do radnika
JFormattedTextField w_odsifpart;        // Od partnera
JFormattedTextField w_dosifpart;        // Do partnera
///////////////////////////////////////////////////////////////////////////////
public Od10p07_10 (String[] args){
	// Needs at least seven arguments in the same order as the fields below; fewer throws
	// ArrayIndexOutOfBoundsException.
	super.setTitle("Rekapitulacija radnik - vrsta sati za period - za rukovditelje");
	frame = this;

	///////////////////////////////////////
	// u parametrima su inicijalni parametri...
	///////////////////////////////////////
	p_poduzece 	= args[0];
	p_nivo 		= args[1];
	p_skladiste = args[2];
	p_trgovina  = args[3];
	p_godina    = args[4];
	p_status 	= args[5];
	p_operater 	= args[6];

	///////////////////////////////////////
	// Dolazni parametri u IniXml....
	///////////////////////////////////////
	try{IniXml.IniXml();} catch(Exception ep){ep.printStackTrace();}

	helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
	dbDriver          = IniXml.opcije.get("dbDriver","N/A");
	dbUrl             = IniXml.opcije.get("dbUrl","N/A");
	dbUser            = IniXml.opcije.get("dbUser","N/A");
	dbPassword        = IniXml.opcije.get("dbPassword","N/A");
	dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

	   addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
	   }});

	DecimalFormat f_sifrad = new DecimalFormat("###0");  // sifra
	DecimalFormat f_sifpart = new DecimalFormat("#####0");  // sifra
	// Each date field gets its own SimpleDateFormat on dateFormat and starts at the current date.
	w_oddatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_oddatum.setValue(new java.util.Date());
	w_dodatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_dodatum.setValue(new java.util.Date());
	w_odsifrad = new JFormattedTextField(f_sifrad);
	w_dosifrad = new JFormattedTextField(f_sifrad);
	w_odsifpart = new JFormattedTextField(f_sifpart);
	w_dosifpart = new JFormattedTextField(f_sifpart);

	Codsifrad = new Tradniko_Combo(w_odsifrad,15,p_poduzece);
	Cdosifrad = new Tradniko_Combo(w_dosifrad,15,p_poduzece);
	Codsifpart = new Tpartner_Combo(w_odsifpart,15,p_poduzece);
	Cdosifpart = new Tpartner_Combo(w_dosifpart,15,p_poduzece);

	// The defaults span the widest range each format shows: four digits for workers, six for
	// partners.
	w_odsifrad.setValue(new Integer(0));
	w_dosifrad.setValue(new Integer(9999));
	w_odsifpart.setValue(new Integer(0));
	w_dosifpart.setValue(new Integer(999999));

	JLabel l_odsifrad = new JLabel(Fun.Convert("Od radnika"));
	JLabel l_dosifrad = new JLabel(Fun.Convert("Do radnika"));
	JLabel l_oddatum = new JLabel(Fun.Convert("Od datuma"));
	JLabel l_dodatum = new JLabel(Fun.Convert("Do datuma"));

	w_oddatum.setToolTipText(Fun.Convert("Od datuma"));
	w_dodatum.setToolTipText(Fun.Convert("Do datuma"));
	w_odsifrad.setToolTipText(Fun.Convert("Od {ifre radnika"));
	w_dosifrad.setToolTipText(Fun.Convert("Do {ifre radnika"));
	w_odsifpart.setToolTipText(Fun.Convert("Od partnera"));
	w_dosifpart.setToolTipText(Fun.Convert("Do partnera"));

	w_oddatum.setColumns(6);
	w_dodatum.setColumns(6);
	w_odsifrad.setColumns(4);
	w_dosifrad.setColumns(4);
	w_odsifpart.setColumns(5);
	w_dosifpart.setColumns(5);

	poruka = new JLabel("                                       ");
	poruka.setHorizontalAlignment(0); //center the text
	poruka.setForeground(Color.green.darker());
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	JPanel por = new JPanel();
	por.setLayout(new GridLayout());
	por.add(poruka);
	por.setPreferredSize(new Dimension(490,20));

	///////////////////////////////////////
	// Gumbi...
	///////////////////////////////////////
	final JButton wstampa = new JButton(Fun.Convert("Štampa"));
	final JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
	final JButton whelp  = new JButton(Fun.Convert("Pomo\u0107"));
	whelp.setMnemonic('H');
	wizlaz.setMnemonic('I');
	wstampa.setMnemonic('P');

	///////////////////////////////////////
	// Crtam kontrolnu ploču...
	///////////////////////////////////////
	JPanel textControlsPane = new JPanel();

	// Component names in these strings must match the keys passed to textControlsPane.add below,
	// so renaming one means renaming the other.
	String constraints[] = {
	"l_oddatum.top=form.top+20",
	"l_oddatum.left=form.left+20",
	"w_oddatum.top=l_oddatum.top",
	"w_oddatum.left=l_oddatum.right+30",

	"l_dodatum.top=l_oddatum.bottom+15",
	"l_dodatum.left=form.left+20",
	"w_dodatum.top=l_dodatum.top",
	"w_dodatum.left=w_oddatum.left",

	"l_odsifrad.top=l_dodatum.bottom+15",
	"l_odsifrad.left=form.left+20",
	"w_odsifrad.top=l_odsifrad.top",
	"w_odsifrad.left=w_oddatum.left",
	"Codsifrad.top=l_odsifrad.top",
	"Codsifrad.left=w_oddatum.right+20",

	"l_dosifrad.top=l_odsifrad.bottom+15",
	"l_dosifrad.left=form.left+20",
	"w_dosifrad.top=l_dosifrad.top",
	"w_dosifrad.left=w_dodatum.left",
	"Cdosifrad.top=l_dosifrad.top",
	"Cdosifrad.left=w_oddatum.right+20",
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
	textControlsPane.add("l_oddatum",  l_oddatum);
	textControlsPane.add("w_oddatum",  w_oddatum);
	textControlsPane.add("l_dodatum", l_dodatum);
	textControlsPane.add("w_dodatum",  w_dodatum);

	textControlsPane.add("l_odsifrad", l_odsifrad);
	textControlsPane.add("w_odsifrad", w_odsifrad);
	textControlsPane.add("Codsifrad", Codsifrad);

	textControlsPane.add("l_dosifrad", l_dosifrad);
	textControlsPane.add("w_dosifrad", w_dosifrad);
	textControlsPane.add("Cdosifrad", Cdosifrad);

	textControlsPane.add("por", por);

	textControlsPane.add("wstampa", wstampa);
	textControlsPane.add("wizlaz", wizlaz);
	textControlsPane.add("whelp", whelp);

	///////////////////////////////////////
	// Štampa...
	///////////////////////////////////////
	wstampa.addActionListener(new ActionListener(){
	public void actionPerformed(ActionEvent e){
		try{
		// filter po datumu i radniku
		String filter = "";
		// If either date fails to parse, the catch empties the whole filter, so a half-built
		// between clause is never kept and the report gets no date condition.
		try{
		   // Takes characters 0-1 as day, 3-4 as month and 6 onward as year, so text of the form
		   // DD/MM/YYYY becomes YYYY-MM-DD for the SQL comparison; numeric rejects any non-digit
		   // part.
		   ddd = w_oddatum.getText(); dday = numeric(ddd.substring(0,2)); dmonth = numeric(ddd.substring(3,5)); dyear = numeric(ddd.substring(6));
		   novi_datum = dyear +"-"+ dmonth +"-"+ dday;
		   filter = filter + " and t1.datum between '"+ novi_datum +"' ";

		   ddd = w_dodatum.getText(); dday = numeric(ddd.substring(0,2)); dmonth = numeric(ddd.substring(3,5)); dyear = numeric(ddd.substring(6));
		   novi_datum = dyear +"-"+ dmonth +"-"+ dday;
		   filter = filter + " and '"+ novi_datum +"' ";
		} catch (Exception sqlf){ filter="";}

		// Sits outside the inner try, so a non-numeric worker code throws to the outer catch,
		// which prints the trace and skips the report. With valid input the filter reads " and
		// t1.datum between 'A' and 'B'  and t1.sifrad between 0  and  9999 ".
		filter = filter + " and t1.sifrad between "+ numeric(w_odsifrad.getText().trim()) +" ";
		filter = filter + " and  "+ numeric(w_dosifrad.getText().trim()) +" ";
		// Slots 0-6 carry the incoming parameters with the operator in 6, 7-8 the dates as
		// DD-MM-YYYY, 9-12 the worker and partner ranges, 13 the filter; 14 and above stay empty.
		String par[] = {"","","","","","","","","","","","","","","","","",""};
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = "Od10p07_11";
		try{
			 par[6]  = p_operater;
	 	   try{
		   // The dates are parsed again for display form; on failure slots 7 and 8 stay empty
		   // while the report still starts.
		   ddd = w_oddatum.getText(); dday = numeric(ddd.substring(0,2)); dmonth = numeric(ddd.substring(3,5)); dyear = numeric(ddd.substring(6));
		   novi_datum = dyear +"-"+ dmonth +"-"+ dday;
		   par[7] = ""+dday+"-"+dmonth+"-"+dyear;

		   ddd = w_dodatum.getText(); dday = numeric(ddd.substring(0,2)); dmonth = numeric(ddd.substring(3,5)); dyear = numeric(ddd.substring(6));
		   novi_datum = dyear +"-"+ dmonth +"-"+ dday;
		   par[8] = ""+dday+"-"+dmonth+"-"+dyear;
		   } catch (Exception sqlf){ }
		   par[9]  = numeric(w_odsifrad.getText().trim());
		   par[10]  = numeric(w_dosifrad.getText().trim());
		   // Partner codes also go through numeric, so non-numeric partner text throws to the
		   // catch below and Od10p07_11 is not started.
		   par[11]  = numeric(w_odsifpart.getText().trim());
		   par[12]  = numeric(w_dosifpart.getText().trim());
	       par[13] = filter;
	       par[14] = "";
		   Od10p07_11 myprg = new Od10p07_11(); myprg.main(par);
		   poruka.setForeground(Color.red); poruka.setText(Fun.Convert(""));
		} catch(Exception ep) {ep.printStackTrace();}

		// Runs even when the inner try failed, so the message line is blanked after every press.
		poruka.setText(Fun.Convert(" "));
		} catch(Exception ex) {ex.printStackTrace();}
	}});
	///////////////////////////////////////
	// Manji exit...
	///////////////////////////////////////
	wizlaz.addActionListener(new ActionListener(){
	public void actionPerformed(ActionEvent e){
		setVisible(false); dispose();
	}});

	/////////
	// HELP
	/////////
	whelp.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent event){
			// Built as helpDirectory, a slash and "Od10p07_10.pdf"; the path is not checked before
			// Fun.run gets it.
			String[] ppp = {helpDirectory +"/"+ w_prghelp +".pdf"};
			try{Fun.run(ppp);} catch (Exception e ) {e.printStackTrace();}
	}});

	///////////////////////////////////////
	// Postavljam sve komponente u prozor...
	///////////////////////////////////////
	setContentPane(textControlsPane);
	// The window gets a fixed 540x250 size and is centered by Fun.center before it is shown.
	setSize(540,250);
	Fun.center(this);
	setVisible(true);
}

// Provjerava da je vrijednost cijeli broj.
private static String numeric(String s) {
	// Accepts an optional leading minus followed by one or more digits; null, "", " 12" and
	// "1,000" throw NumberFormatException, so callers trim first.
	if (s == null || !s.matches("-?\\d+")) throw new NumberFormatException(s);
	return s;
}

// Vraća inicijalne parametre programa.
public String[] GetParams() throws Exception {
	// Thirteen slots: the first seven hold the initial parameters and the rest are empty.
	String par[] = {"0","0","0","0","0","0","0","","","","","",""};
	par[0]  = p_poduzece;
	par[1]  = p_nivo;
	par[2]  = p_skladiste;
	par[3]  = p_trgovina;
	par[4]  = p_godina;
	par[5]  = p_status;
	par[6]  = p_operater;

	return par;
}

public static void main(String[] args) {
	// The constructor has already shown the window, so this setVisible only repeats it.
	Od10p07_10 m = new Od10p07_10(args);
	m.setVisible(true);
}

}
