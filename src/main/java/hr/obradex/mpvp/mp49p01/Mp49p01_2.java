/*
 * Edits one existing vehicle row in tvozilo, chosen by the company code and vehicle code passed in
 * args. The constructor reads settings through IniXml, opens its own JDBC connection, builds the
 * formatted fields, loads the row into them and lays the panel out with XmFormLayout. Pressing OK
 * runs ctrl_all, which checks registration, chassis number and owner against the database. It then
 * runs ins_data, whose UPDATE sits in a transaction that the button handler commits or rolls back.
 * Every query shares the one connection field, which stays open until the window-closing handler
 * closes it and asks the parent Mp49p01 to refresh.
 */
package hr.obradex.mpvp.mp49p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Each instance owns one Connection, created in the constructor and closed only by the
 * window-closing listener, so methods that use con after that get a closed connection.
 */
public class Mp49p01_2 extends MyJFrame {

/**
 * Base name of the help PDF; the help button opens helpDirectory/Mp49p01_2.pdf.
 */
public String w_prghelp = "Mp49p01_2" ;

/* fileovi */
public String helpDirectory = "" ;
/**
 * Filled from IniXml options in the constructor; a key missing there becomes the text N/A.
 */
public String databaseDirectory = "" ;
public String sNameOfPdf = "" ;
public String acrobatpath = "" ;
public String pdfDirectory = "" ;
/**
 * Driver class, URL and credentials read from IniXml and used once to open con.
 */
public String dbDriver = "";
public String dbUrl   = "";
public String dbUser  = "";
public String dbPassword = "";
public Connection con;

/* definicija datum formata */
public String dateFormat = "" ;

/**
 * Session values copied from args[0] to args[7]; p_poduzece scopes every query to one company and
 * p_sifra names the vehicle being edited. They stay strings and are parsed with Integer.parseInt
 * at each use, so a non-numeric value throws there.
 */
public String p_poduzece = "0" ;
public String p_nivo = "0" ;
public String p_skladiste = "0" ;
public String p_trgovina = "0" ;
/**
 * Used only to pick the counter row in donesi_slijedeci.
 */
public String p_godina = "0" ;
public String p_status = "0" ;
public String p_operater = "" ;
public String p_sifra = "" ;

/* porukica */
JLabel poruka;

/**
 * Calling list window, refreshed through pomrefresh when this one closes; frame lets the anonymous
 * listeners reach this window.
 */
Mp49p01 parent;
Mp49p01_2 frame;

/* string */
String werrmsg = "";

/* formated textfileds */
JFormattedTextField w_sifvoz;
JFormattedTextField w_sifpart;
JFormattedTextField w_sasija;
JFormattedTextField w_reg;
JFormattedTextField w_marka;
JFormattedTextField w_serija;
JFormattedTextField w_tip;
JFormattedTextField w_modelmot;
JFormattedTextField w_modelsas;
JFormattedTextField w_boja;
JFormattedTextField w_km;
JFormattedTextField w_godpro;
JFormattedTextField w_mjepro;
JFormattedTextField w_drzava;
JFormattedTextField w_datreg;

/* combo partnera */
public Tpartner_Combo Csifpart;

/**
 * Expects at least eight args in the order poduzece, nivo, skladiste, trgovina, godina, status,
 * operater, sifra; fewer throws ArrayIndexOutOfBoundsException before anything is shown.
 */
public Mp49p01_2 ( String[] args, Mp49p01 prnt) {

super.setTitle ("Mijenjanje vozila");

/* inicijaliziraj this */
frame = this;

parent = prnt ;

p_poduzece = args[0];
p_nivo = args[1];
p_skladiste = args[2];
p_trgovina = args[3];
p_godina = args[4];
p_status = args[5];
p_operater = args[6];
p_sifra = args[7];


/* ----------------------------------------------*/
/* definicija direktorija iz IniXml              */
/*--------------------------------------------- */
try {
// Loads the option store read below; a failure is only printed and construction goes on.
IniXml.IniXml();
}
catch (Exception ep) {
ep.printStackTrace();
}

this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
this.databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
this.pdfDirectory= IniXml.opcije.get("pdfDirectory", "N/A");
this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
this.dbUrl  = IniXml.opcije.get("dbUrl", "N/A");
this.dbUser = IniXml.opcije.get("dbUser", "N/A");
this.dbPassword= IniXml.opcije.get("dbPassword", "N/A");
// dateFormat drives how w_datreg shows and parses dates, and ins_data reads day, month and year
// back from fixed character positions that match the default dd/MM/yyyy.
this.dateFormat= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
/* ---------------------------------------------------------*/

/* create connection */
try {
// Loading the driver class by name registers it with DriverManager before getConnection. If any
// step fails, con stays null, and later queries throw; their callers print the error and treat it
// as a failed step.
String databaseDriverName = dbDriver;
/* Instantiate the  driver */
Class.forName(databaseDriverName).newInstance();

con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
} catch (Exception sqle) {
sqle.printStackTrace();
System.out.println(sqle.getMessage());
}

// Closing the window, by the title bar or by Izlaz, releases the connection and asks the parent to
// reload. Errors in either step are ignored, including the NullPointerException from a null
// parent.
addWindowListener(new WindowAdapter() {
public void windowClosing(WindowEvent e) {
try {
con.close();
} catch (Exception sqle) {
}
try {
 parent.pomrefresh();
}
catch (Exception  err) {
}
}
});

/* set size */
this.setSize(550,500);

/* center screen*/
Fun.center(this);

/* formated textfield */
DecimalFormat f_sifpart = new DecimalFormat("#####0");
// These patterns have no grouping separator, so 12345 shows as 12345 and the field text parses
// back with Integer.parseInt in the checks and the update.
DecimalFormat f_sifvoz = new DecimalFormat("#####0");
DecimalFormat f_godina = new DecimalFormat("###0");
DecimalFormat f_mjesec = new DecimalFormat("#####0");
DecimalFormat f_km = new DecimalFormat("#######0");

// Each * placeholder in the mask accepts any character, and the mask length bounds how much can be
// typed. If the pattern throws, f_naziv stays null and the text fields get no formatter.
MaskFormatter f_naziv = null;  
try{
f_naziv = new MaskFormatter("**************************************************");  
}
catch (ParseException  err) {
}  


w_sifvoz = new JFormattedTextField(f_sifvoz);
w_sifpart = new JFormattedTextField(f_sifpart);
w_sasija = new JFormattedTextField(f_naziv);
w_reg = new JFormattedTextField(f_naziv);
w_marka = new JFormattedTextField(f_naziv);
w_serija = new JFormattedTextField(f_naziv);
w_tip = new JFormattedTextField(f_naziv);
w_modelmot = new JFormattedTextField(f_naziv);
w_modelsas = new JFormattedTextField(f_naziv);
w_boja = new JFormattedTextField(f_naziv);
w_km = new JFormattedTextField(f_km);
w_godpro = new JFormattedTextField(f_godina);
w_mjepro = new JFormattedTextField(f_mjesec);
w_drzava = new JFormattedTextField(f_naziv);
// Shows and parses with the configured dateFormat and starts at today's date, which stays if the
// row has no readable datreg.
w_datreg = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
w_datreg.setValue(new Date());




// Owner combo built with the owner-code field and the company code; the layout places it beside
// that field.
Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece); 


// Start values shown before the row is loaded; if the lookup finds nothing they stay on screen,
// locked by protect_all.
w_sifvoz.setValue(new Integer(0));
w_sifpart.setValue(new Integer(0));
w_sasija.setValue(new String(""));
w_reg.setValue(new String(""));
w_marka.setValue(new String(""));
w_serija.setValue(new String(""));
w_tip.setValue(new String(""));
w_modelmot.setValue(new String(""));
w_modelsas.setValue(new String(""));
w_boja.setValue(new String(""));
w_km.setValue(new Integer(0));
w_godpro.setValue(new Integer(0));
w_mjepro.setValue(new Integer(0));
w_drzava.setValue(new String(""));

/* definiraj labele */

JLabel     l_sifvoz = new JLabel(Fun.Convert("Šifra vozila "));
JLabel     l_sifpart = new JLabel(Fun.Convert("Šifra vlasnika "));
JLabel     l_sasija = new JLabel(Fun.Convert("Broj Šasije "));
JLabel     l_reg = new JLabel(Fun.Convert("Registracija "));
JLabel     l_marka = new JLabel(Fun.Convert("Marka "));
JLabel     l_serija = new JLabel(Fun.Convert("KW/KS"));
JLabel     l_tip = new JLabel(Fun.Convert("Tip vozila "));
JLabel     l_modelmot = new JLabel(Fun.Convert("Model motora "));
JLabel     l_modelsas = new JLabel(Fun.Convert("Model šasije "));
JLabel     l_boja = new JLabel(Fun.Convert("Tip motora"));
JLabel     l_km = new JLabel(Fun.Convert("Kilometara "));
JLabel     l_godpro = new JLabel(Fun.Convert("Godina proizvodnje "));
JLabel     l_mjepro = new JLabel(Fun.Convert("Mjesec proizvodnje "));
JLabel     l_drzava = new JLabel(Fun.Convert("Država "));
JLabel     l_datreg = new JLabel(Fun.Convert("Datum registracije "));

l_sifvoz.setLabelFor(w_sifvoz);
l_sifpart.setLabelFor(w_sifpart);
l_sasija.setLabelFor(w_sasija);
l_reg.setLabelFor(w_reg);
l_marka.setLabelFor(w_marka);
l_serija.setLabelFor(w_serija);
l_tip.setLabelFor(w_tip);
l_modelmot.setLabelFor(w_modelmot);
l_modelsas.setLabelFor(w_modelsas);
l_boja.setLabelFor(w_boja);
l_km.setLabelFor(w_km);
l_godpro.setLabelFor(w_godpro);
l_mjepro.setLabelFor(w_mjepro);
l_drzava.setLabelFor(w_drzava);

w_sifvoz.setToolTipText(Fun.Convert("Šifra vozila "));
w_sifpart.setToolTipText(Fun.Convert("Šifra vlasnika "));
w_sasija.setToolTipText(Fun.Convert("Broj Šasije "));
w_reg.setToolTipText(Fun.Convert("Registracija "));
w_marka.setToolTipText(Fun.Convert("Marka "));
w_serija.setToolTipText(Fun.Convert("KW/KS"));
w_tip.setToolTipText(Fun.Convert("Tip vozila "));
w_modelmot.setToolTipText(Fun.Convert("Model motora "));
w_modelsas.setToolTipText(Fun.Convert("Model šasije "));
w_boja.setToolTipText(Fun.Convert("Tip motora - dizel, benzin, elektro ... "));
w_km.setToolTipText(Fun.Convert("Kilometara "));
w_godpro.setToolTipText(Fun.Convert("Godina proizvodnje "));
w_mjepro.setToolTipText(Fun.Convert("Mjesec proizvodnje "));
w_drzava.setToolTipText(Fun.Convert("Država "));

// Column counts only set preferred widths; for text fields the mask bounds the real input length.
w_sifvoz.setColumns(5);
w_sifpart.setColumns(5);
w_sasija.setColumns(20);
w_reg.setColumns(20);
w_marka.setColumns(20);
w_serija.setColumns(20);
w_tip.setColumns(20);
w_modelmot.setColumns(20);
w_modelsas.setColumns(20);
w_boja.setColumns(20);
w_km.setColumns(20);
w_godpro.setColumns(3);
w_mjepro.setColumns(2);
w_drzava.setColumns(20);
w_datreg.setColumns(6);


/* porukica */
poruka = new JLabel(" ");
// Status line under the fields; checks switch it to red for errors, and ins_data switches it back
// to green before reporting success.
poruka.setHorizontalAlignment(JLabel.CENTER);
poruka.setForeground(Color.green.darker()); 


/* FillTheFields sa p_sifra */
w_sifvoz.setValue(new Integer(Integer.parseInt(p_sifra)));



// Loads the vehicle named by p_sifra, which was just parsed into w_sifvoz; a non-numeric p_sifra
// throws at that parse, outside this try, and aborts the constructor.
try {                               
String sql =  "" + "select         t1.poduzece  ,        t1.sifvoz    ,        t1.sifpart   ,        t1.sasija    ,        " +
								"t1.reg       ,        t1.marka     ,        t1.serija    ,        t1.tip       ,        " +
								"t1.modelmot  ,        t1.modelsas  ,        t1.boja      ,        t1.km        ,        " +
								"t1.godpro    ,        t1.mjepro    ,        t1.drzava    ,       t1.datreg      from tvozilo t1 where      t1.poduzece = ? " +
			            "and t1.sifvoz   = ?" ;

PreparedStatement stmt_read = con.prepareStatement(sql);
stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
// The key is read back from the field text, which is the integer just set, formatted without
// grouping.
stmt_read.setInt(2, Integer.parseInt(w_sifvoz.getText().trim()));
ResultSet rs = stmt_read.executeQuery();
SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");  

// poduzece and sifvoz together select the vehicle, and only the first row is read.
if ( rs.next() ) {

w_sifpart.setValue(new Integer(Fun.myGetInt(rs, "sifpart")));
w_sasija.setValue(new String(Fun.myGetString(rs, "sasija")));
w_reg.setValue(new String(Fun.myGetString(rs, "reg")));
w_marka.setValue(new String(Fun.myGetString(rs, "marka")));
w_serija.setValue(new String(Fun.myGetString(rs, "serija")));
w_tip.setValue(new String(Fun.myGetString(rs, "tip")));
w_modelmot.setValue(new String(Fun.myGetString(rs, "modelmot")));
w_modelsas.setValue(new String(Fun.myGetString(rs, "modelsas")));
w_boja.setValue(new String(Fun.myGetString(rs, "boja")));
w_km.setValue(new Integer(Fun.myGetInt(rs, "km")));
w_godpro.setValue(new Integer(Fun.myGetInt(rs, "godpro")));
w_mjepro.setValue(new Integer(Fun.myGetInt(rs, "mjepro")));
w_drzava.setValue(new String(Fun.myGetString(rs, "drzava")));

// If datreg cannot be read as a date, the field falls back to today instead of aborting the load.
try {
w_datreg.setValue(Fun.myGetDate(rs, "datreg"));

}
catch (Exception sqlf) {
	w_datreg.setValue(new Date());
}


// The key is locked against typing; clear_data and donesi_slijedeci can still set its value in
// code, and that changes which row ins_data updates.
w_sifvoz.setEditable(false);
w_sifpart.requestFocusInWindow();

}     
else {
// Unknown vehicle: sound, red message, and every input locked so nothing can be edited.
Fun.ErrSound(); 
poruka.setForeground(Color.red);
poruka.setText("Šifra vozila ne postoji!");
protect_all();
}


}
catch (Exception sqle) { 
sqle.printStackTrace();
System.out.println(sqle.getMessage());
}

// Focus starts on the owner code because the vehicle code is not editable.
w_sifpart.requestFocusInWindow();

/* change focus */
w_sifvoz.addFocusListener( new FocusAdapter() {
public void focusGained(FocusEvent e){
w_sifpart.requestFocusInWindow();
	}
});





/* definiraj JPanel */
JPanel textControlsPane = new JPanel();

/* definiraj gumbe */

JButton wok  = new JButton("OK");
JButton wcancel = new JButton(Fun.Convert("Clear"));
JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
JButton whelp  = new JButton(Fun.Convert("Pomo}"));
wok.setMnemonic(KeyEvent.VK_O);
wcancel.setMnemonic(KeyEvent.VK_C);
wizlaz.setMnemonic(KeyEvent.VK_I);
whelp.setMnemonic(KeyEvent.VK_H);

/* dodatno */
JButton wslijedeci  = new JButton(Fun.Convert("Sljedeći"));
wslijedeci.setMnemonic(KeyEvent.VK_S);


/*  action listeners */
wok.addActionListener(new ActionListener() {
// Validation runs before the transaction opens, so a failed check changes only the message. A
// false result from ins_data is turned into an exception so that both kinds of failure take the
// same rollback path.
public void actionPerformed(ActionEvent e) {
poruka.setText(" ");

if ( ctrl_all() ) {
try {
	// With autocommit off, the UPDATE waits for the commit or rollback below.
	con.setAutoCommit(false);
if ( !ins_data() )
throw new Exception(" Greska kod dodavanja  !!");
else
con.commit();
}		
catch (Exception sqle) { 
		// Rollback undoes the UPDATE, then the error text is shown in a dialog; failures inside
		// this recovery are swallowed.
		try {
con.rollback();
con.setAutoCommit(true);
System.out.println("rollback");
Fun.ErrDialog(null, sqle.getLocalizedMessage());
}
catch (Exception err) { 
}
}
// Autocommit is switched back on after every save attempt, so later statements on the shared
// connection commit on their own again.
try {
	con.setAutoCommit(true);
}
catch (Exception err) { 
}
}

}
});  

// Clear resets the fields to their start values but leaves w_datreg and the editable flags as they
// were.
wcancel.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent e) {
clear_data();
	}
});


wizlaz.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent e) {
// Deferred to the event queue; hiding the window and then dispatching WINDOW_CLOSING runs the same
// listener as a title-bar close, so the connection is closed and the parent refreshed.
SwingUtilities.invokeLater(new Runnable() {

public void run() {
frame.setVisible(false);
frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
}
});
		}
});

whelp.addActionListener( new ActionListener() {

public void actionPerformed( ActionEvent event )
{
// Path is helpDirectory plus the fixed base name and .pdf; errors from Fun.run are only printed.
String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
try{
  Fun.run(ppp);
	}
catch(Exception e)
			{
e.printStackTrace();
}

		}
});

// Sljedeći fills w_sifvoz with the next number from the counter table.
wslijedeci.addActionListener(new ActionListener() {
	 	 	public void actionPerformed(ActionEvent e) {
	 	 		donesi_slijedeci();
	 	 	}
});					


/* dodaj poruku u jpanel */
JPanel por = new JPanel();
// GridLayout makes the single label fill the strip, so its centred text stays centred across the
// panel.
por.setLayout(new GridLayout());
por.add(poruka);
por.setPreferredSize(new Dimension(590,20));                          


/* definicja XmFormLayout */
String[] constraints = new String[] { 
"l_sifvoz.top=form.top+20"        ,   
"l_sifvoz.left=form.left+50"      ,
"w_sifvoz.top=l_sifvoz.top"      ,
"w_sifvoz.left=w_mjepro.left"   ,

"l_sifpart.top=l_sifvoz.bottom+10"        ,   
"l_sifpart.left=form.left+50"      ,
"w_sifpart.top=l_sifpart.top"      ,
"w_sifpart.left=w_mjepro.left"   ,
"Csifpart.top=l_sifpart.top"      ,
"Csifpart.left=w_sifpart.right+20"   ,

"l_sasija.top=l_sifpart.bottom+10"        ,   
"l_sasija.left=form.left+50"      ,
"w_sasija.top=l_sasija.top"      ,
"w_sasija.left=w_mjepro.left"   ,

"l_reg.top=l_sasija.bottom+10"        ,   
"l_reg.left=form.left+50"      ,
"w_reg.top=l_reg.top"      ,
"w_reg.left=w_mjepro.left"   ,	

"l_marka.top=l_reg.bottom+10"        ,   
"l_marka.left=form.left+50"      ,
"w_marka.top=l_marka.top"      ,
"w_marka.left=w_mjepro.left"   ,	

"l_serija.top=l_marka.bottom+10"        ,   
"l_serija.left=form.left+50"      ,
"w_serija.top=l_serija.top"      ,
"w_serija.left=w_mjepro.left"   ,	

"l_tip.top=l_serija.bottom+10"        ,   
"l_tip.left=form.left+50"      ,
"w_tip.top=l_tip.top"      ,
"w_tip.left=w_mjepro.left"   ,
	
"l_modelmot.top=l_tip.bottom+10"        ,   
"l_modelmot.left=form.left+50"      ,
"w_modelmot.top=l_modelmot.top"      ,
"w_modelmot.left=w_mjepro.left"   ,

"l_modelsas.top=l_modelmot.bottom+10"        ,   
"l_modelsas.left=form.left+50"      ,
"w_modelsas.top=l_modelsas.top"      ,
"w_modelsas.left=w_mjepro.left"   ,

"l_boja.top=l_modelsas.bottom+10"        ,   
"l_boja.left=form.left+50"      ,
"w_boja.top=l_boja.top"      ,
"w_boja.left=w_mjepro.left"   ,

"l_km.top=l_boja.bottom+10"        ,   
"l_km.left=form.left+50"      ,
"w_km.top=l_km.top"      ,
"w_km.left=w_mjepro.left"   ,

"l_godpro.top=l_km.bottom+10"        ,   
"l_godpro.left=form.left+50"      ,
"w_godpro.top=l_godpro.top"      ,
"w_godpro.left=w_mjepro.left"   ,

"l_mjepro.top=l_godpro.bottom+10"        ,   
"l_mjepro.left=form.left+50"      ,
"w_mjepro.top=l_mjepro.top"      ,
"w_mjepro.left=l_mjepro.right+20"   ,

"l_drzava.top=l_mjepro.bottom+10"        ,   
"l_drzava.left=form.left+50"      ,
"w_drzava.top=l_drzava.top"      ,
"w_drzava.left=w_mjepro.left"   ,

"l_datreg.top=l_drzava.bottom+10"        ,   
"l_datreg.left=form.left+50"      ,
"w_datreg.top=l_datreg.top"      ,
"w_datreg.left=w_mjepro.left"   ,	




"por.bottom=wcancel.top-4" ,
"por.hcenter=form.hcenter-2" ,

"wok.bottom=form.bottom-8" ,
"wok.right=wcancel.left-4" ,
"wcancel.bottom=wok.bottom"   ,
"wcancel.top=wok.top" ,
"wcancel.right=form.hcenter-50" ,	
"wizlaz.bottom=wok.bottom"   ,
"wizlaz.top=wok.top" ,
"wizlaz.left=wcancel.right+4" ,
"whelp.bottom=wok.bottom"   ,
"whelp.top=wok.top" ,
"whelp.left=wizlaz.right+4" ,
"wslijedeci.bottom=wok.bottom"   ,
"wslijedeci.top=wok.top" ,
"wslijedeci.left=whelp.right+4" 
}; 


// Each constraint pins an edge of a named component to another component or to the form, and the
// names must match the keys passed to add below. Every input field shares w_mjepro.left, which
// sits 20 pixels right of the month label, so that label's width sets the column for all fields.
// The button row hangs from form.bottom-8, with Clear ending 50 pixels left of centre and the
// other buttons chained from it.
XmFormLayout mfm = new XmFormLayout(constraints ); 

/* turn on/off debug informacija */
mfm.setDebug(false);

textControlsPane.setLayout( mfm );

/* setPreferedSize */
textControlsPane.setPreferredSize(new Dimension(300,300));

/* u textControlsPane dodaj poruku u panel*/
textControlsPane.add("l_sifvoz", l_sifvoz);
// Keys here are the names used in the constraint strings; renaming a component means changing both
// places.
textControlsPane.add("w_sifvoz", w_sifvoz);

textControlsPane.add("l_sifpart", l_sifpart);
textControlsPane.add("w_sifpart", w_sifpart);
textControlsPane.add("Csifpart", Csifpart);

textControlsPane.add("l_sasija", l_sasija);
textControlsPane.add("w_sasija", w_sasija);

textControlsPane.add("l_reg", l_reg);
textControlsPane.add("w_reg", w_reg);

textControlsPane.add("l_marka", l_marka);
textControlsPane.add("w_marka", w_marka);

textControlsPane.add("l_serija", l_serija);
textControlsPane.add("w_serija", w_serija);

textControlsPane.add("l_tip", l_tip);
textControlsPane.add("w_tip", w_tip);

textControlsPane.add("l_modelmot", l_modelmot);
textControlsPane.add("w_modelmot", w_modelmot);

textControlsPane.add("l_modelsas", l_modelsas);
textControlsPane.add("w_modelsas", w_modelsas);
		
textControlsPane.add("l_boja", l_boja);
textControlsPane.add("w_boja", w_boja);

textControlsPane.add("l_km", l_km);
textControlsPane.add("w_km", w_km);

textControlsPane.add("l_godpro", l_godpro);
textControlsPane.add("w_godpro", w_godpro);

textControlsPane.add("l_mjepro", l_mjepro);
textControlsPane.add("w_mjepro", w_mjepro);

textControlsPane.add("l_drzava", l_drzava);
textControlsPane.add("w_drzava", w_drzava);

textControlsPane.add("l_datreg", l_datreg);
textControlsPane.add("w_datreg", w_datreg);



textControlsPane.add("por", por);

textControlsPane.add("wcancel", wcancel);
textControlsPane.add("wizlaz", wizlaz);
textControlsPane.add("whelp", whelp);
textControlsPane.add("wok", wok);
textControlsPane.add("wslijedeci", wslijedeci);


/* stavi panel u JFrame */
setContentPane(textControlsPane);

} /* ----- end of controler -----*/

/*------------- clear_data() -------------------*/
private boolean clear_data() {

// Resets every field except w_datreg to its start value. Setting w_sifvoz to 0 means a following
// OK updates the vehicle with code 0 or reports that it does not exist.
w_sifvoz.setValue(new Integer(0));
w_sifpart.setValue(new Integer(0));
w_sasija.setValue(new String(""));
w_reg.setValue(new String(""));
w_marka.setValue(new String(""));
w_serija.setValue(new String(""));
w_tip.setValue(new String(""));
w_modelmot.setValue(new String(""));
w_modelsas.setValue(new String(""));
w_boja.setValue(new String(""));
w_km.setValue(new Integer(0));
w_godpro.setValue(new Integer(0));
w_mjepro.setValue(new Integer(0));
w_drzava.setValue(new String(""));

w_sifvoz.requestFocusInWindow();

return true;
}

/*------------- protect_all() -------------------*/
private boolean protect_all() {

// Locks every input, the date included; the buttons stay enabled.
w_sifvoz.setEditable(false);
w_sifpart.setEditable(false);
w_sasija.setEditable(false);
w_reg.setEditable(false);
w_marka.setEditable(false);
w_serija.setEditable(false);
w_tip.setEditable(false);
w_modelmot.setEditable(false);
w_modelsas.setEditable(false);
w_boja.setEditable(false);
w_km.setEditable(false);
w_godpro.setEditable(false);
w_mjepro.setEditable(false);
w_drzava.setEditable(false);
w_datreg.setEditable(false);

return true;
}

/*--------------  donesi_slijedeci() --------------------------*/
private void donesi_slijedeci() { 
		
try {               
// Reads the counter row for document type 102 in this company and year; 102 is part of the SQL
// text, and the other two values are bound parameters.
String sql =  "" + "select * from tbroj where      poduzece  = ?" +
			 						" and   godina  = ?" +
			 						" and   sifdok  = " +  "102";

PreparedStatement stmt_read = con.prepareStatement(sql);
stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
ResultSet rs = stmt_read.executeQuery();
int ppp = 0;

if(rs.next())  {

// Column 5 of select * is taken as the last used number, so the result depends on tbroj's column
// order; a stored 41 gives 42. Nothing here writes the counter back.
ppp = Integer.parseInt(rs.getString(5));
ppp = ppp + 1;
w_sifvoz.setValue(new Integer(ppp));
w_sifpart.requestFocus();

}
else {
// No counter row: focus goes to w_sifvoz, which the focus listener forwards to w_sifpart.
w_sifvoz.requestFocus();
poruka.setText(Fun.Convert("Nije prijavljen brojač vozila 102 !!! "));
}     

stmt_read.close();

}
catch (Exception sqle) { 
sqle.printStackTrace();
System.out.println(sqle.getMessage());
}

}

/* -----------------ctrl_all------------------------ */

private boolean ctrl_all() {

// Checks run in order and stop at the first failure, which has already set focus and message.
// Registration must be non-empty before ctrl_reg runs, because ctrl_reg looks up whatever text is
// there.
if ( w_reg.getText().trim().length() == 0   ) {
w_reg.requestFocus();
poruka.setText(Fun.Convert("Unos registracije je obavezan !!! "));
return false;
}

if ( !ctrl_sasija() ) {
return false;
}

if ( !ctrl_reg() ) {
return false;
}

if ( !ctrl_sifpart() ) {

return false;
}


return true;

}

/* --------------------------ctrl_sasija() ----------------------------------------*/

private boolean ctrl_sasija() {

/* vrati true ako nema */
if(w_sasija.getText().trim().compareTo("") == 0){
// An empty chassis number is allowed and skips the uniqueness lookup.
return true;
}

try {               
 String sql = " select * from tvozilo  where poduzece  = ?" +
 	             "  and   sasija  = ?";
                                                                  

PreparedStatement stmt_read = con.prepareStatement(sql);
stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
stmt_read.setString(2, w_sasija.getText().trim());
ResultSet rs = stmt_read.executeQuery();            

// The first matching row decides, and a match on the vehicle being edited is no conflict. For
// example, while editing vehicle 12, a row with sifvoz 12 passes, and a row with sifvoz 7 fails
// with a message naming 7.
if (rs.next()) {                  
String pom  = "";
pom = rs.getString("sifvoz");	
if(pom.trim().compareTo(w_sifvoz.getText().trim()) == 0) {
return true;
}
w_sasija.requestFocus();
poruka.setForeground(Color.red);
poruka.setText(Fun.Convert("Brioj šasije već postoji na vozilu " + rs.getString("sifvoz")) );
rs.close();
stmt_read.close();
return false; 
}

rs.close();
stmt_read.close();

return true; 

}
catch (Exception sqle) { 
// Database errors count as a failed check, so the save is blocked.
sqle.printStackTrace();
System.out.println(sqle.getMessage());
return false; 
}
}

/* --------------------------ctrl_reg() ----------------------------------------*/


private boolean ctrl_reg() {

// Same rule as ctrl_sasija, applied to registration, without an empty-text shortcut because
// ctrl_all has already required a value.
try {               
 String sql = " select * from tvozilo  where poduzece  = ?" +
 	             "  and   reg  = ?";
                                                                  

PreparedStatement stmt_read = con.prepareStatement(sql);
stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
stmt_read.setString(2, w_reg.getText().trim());
ResultSet rs = stmt_read.executeQuery();            

if (rs.next()) {                  
String pom  = "";
pom = rs.getString("sifvoz");	
if(pom.trim().compareTo(w_sifvoz.getText().trim()) == 0) {
return true;
}
w_reg.requestFocus();
poruka.setForeground(Color.red);
poruka.setText(Fun.Convert("Registracija već postoji na vozilu " + rs.getString("sifvoz")) );
rs.close();
stmt_read.close();
return false; 
}

rs.close();
stmt_read.close();

return true; 

}
catch (Exception sqle) { 
sqle.printStackTrace();
System.out.println(sqle.getMessage());
return false; 
}
}

/* --------------------- ctrl_sifpart() -----------------------*/


private boolean ctrl_sifpart() {

int i = 0;
// The field text is parsed as an integer; 0 means no owner and is accepted without a lookup.
i = Integer.parseInt(w_sifpart.getText().trim());

if(i == 0) {
return true;
}

try {               
 String sql = " select * from tpartner  where poduzece  = ?" +
 	             "  and   sifpart  = ?" ;
                                                                  

PreparedStatement stmt_read = con.prepareStatement(sql);
stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
stmt_read.setInt(2, i);
ResultSet rs = stmt_read.executeQuery();

// A non-zero owner code must exist in tpartner for the same company.
if (! rs.next() ) {                  
w_sifpart.requestFocus();
poruka.setForeground(Color.red);
poruka.setText(Fun.Convert("Vlasnik ne postoji ") );
rs.close();
stmt_read.close();
return false; 
}

rs.close();
stmt_read.close();

return true; 

}
catch (Exception sqle) { 
sqle.printStackTrace();
System.out.println(sqle.getMessage());
return false; 
}

}



/* ----------------------- ins_data() ------------------------*/

private boolean ins_data() {

/* UPDATE kroz prepare statement */

try {  


	// Rewrites every column except the keys; parameters 1 to 13 follow the SET list, 14 is datreg,
	// and 15 and 16 are the WHERE keys.
	String up = "update tvozilo set "  +

			"sifpart  = ? , " +
			 "sasija   = ? , " +
			 "reg      = ? , " +
			 "marka    = ? , " +
			 "serija   = ? , " +
			 "tip      = ? , " +
			 "modelmot = ? , " +
			 "modelsas = ? , " +
			 "boja     = ? , " +
			 "km       = ? , " +
			 "godpro   = ? , " +
			 "mjepro   = ? , " +
			 "drzava   = ? , " +
			 "datreg   = ?  " +
			" where      poduzece = ? " +
			" and sifvoz   = ?";

PreparedStatement stmt = con.prepareStatement(up);	

// Reset to green so the success text is not shown in red left over from an earlier failed check.
poruka.setForeground(Color.green.darker());


/* parameter */
stmt.setInt(1, Integer.parseInt(w_sifpart.getText()) );   
// Text values are trimmed and passed to Fun.safeSetString with a limit of 50.
Fun.safeSetString(stmt,2,w_sasija.getText().trim(),50 );
Fun.safeSetString(stmt,3,w_reg.getText().trim(),50 );
Fun.safeSetString(stmt,4,w_marka.getText().trim(),50 );
Fun.safeSetString(stmt,5,w_serija.getText().trim(),50 );
Fun.safeSetString(stmt,6,w_tip.getText().trim(),50 );
Fun.safeSetString(stmt,7,w_modelmot.getText().trim(),50 );
Fun.safeSetString(stmt,8,w_modelsas.getText().trim(),50 );
Fun.safeSetString(stmt,9,w_boja.getText().trim(),50 );
stmt.setInt(10, Integer.parseInt(w_km.getText().trim()) );  
stmt.setInt(11, Integer.parseInt(w_godpro.getText().trim()) ); 
stmt.setInt(12, Integer.parseInt(w_mjepro.getText().trim()) ); 

Fun.safeSetString(stmt,13,w_drzava.getText().trim(),50 );
// The WHERE keys come from p_poduzece and the current text of w_sifvoz, so the row updated is
// whichever vehicle code the field holds now.
stmt.setInt(15, Integer.parseInt(p_poduzece.trim()) );
stmt.setInt(16, Integer.parseInt(w_sifvoz.getText().trim()) );



/* datum */
if (w_datreg.getText().trim().compareTo("") == 0) {
try {

	String novi_datum = "1980-01-01" ;
  stmt.setDate(14, java.sql.Date.valueOf(novi_datum));   
} 
catch (Exception sqlf) {
System.out.println(sqlf);
}
}
else {

// Rearranges the shown text into the yyyy-MM-dd form that java.sql.Date.valueOf needs, taking the
// day from positions 0 to 1, the month from 3 to 4 and the year from 6 on. With dd/MM/yyyy,
// 25/03/2021 becomes 2021-03-25.
try {

String ddd  = w_datreg.getText();

String dday = ddd.substring(0,2);
String dmonth =ddd.substring(3,5);
String dyear = ddd.substring(6);

String novi_datum = dyear + "-" + dmonth + "-" + dday ;

stmt.setDate(14, java.sql.Date.valueOf(novi_datum));   


}
catch (Exception sqlf) {
System.out.println(sqlf);
}
}


// Zero rows updated means there is no vehicle with this company and code; returning false makes
// the OK handler roll back.
if ( stmt.executeUpdate() == 0 ) {
stmt.close();
poruka.setForeground(Color.red);
poruka.setText("Šifra vozila ne postoji!");
return false;
}

stmt.close();

poruka.setText("Podaci promijenjeni");

w_sifvoz.requestFocus();

return true; 
}
catch (Exception sqle) {
// Any exception, including a parse error in a numeric field, returns false and leads to rollback.
sqle.printStackTrace();
System.out.println(sqle.getMessage());           
return false; 
}


}

/*--------------------main()------------------------------ */
public static void main(String[] args, Mp49p01 prnt) {
 	 
// This main takes a second parameter, so the JVM does not use it as a launch method; callers use
// it to build and show the window.
Mp49p01_2 frm = new Mp49p01_2 (args, prnt);
frm.setVisible(true);
	
  	}  /*----------end  of main---------------------*/

}; /* --- end of class --- */
