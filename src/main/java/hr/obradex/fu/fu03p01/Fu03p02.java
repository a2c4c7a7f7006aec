/*
 * Collects report bounds from the user (a date range, an invoice-number range and an RJ range) and
 * passes them, together with the launch arguments, to Fu03p02_1.main as one string array. The
 * constructor first reads settings from IniXml.opcije, then opens a JDBC connection stored in con.
 * Next it builds and fills the fields and lays them out with named XmFormLayout constraints.
 * Finally it wires the three buttons. The connection is shared by the window and the buttons and
 * is closed either by the window-closing listener or by the Exit button.
 */
package hr.obradex.fu.fu03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TobradaFU_Combo;
import hr.obradex.util.Torgjed_Search;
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
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Fu03p02 extends MyJFrame {
/**
 * Base name of the help PDF; the Help button appends ".pdf" to it under helpDirectory.
 */
String w_prghelp="Fu03p02";
String helpDirectory="";
String databaseDirectory="";
String sNameOfPdf="";
String acrobatpath="";
String pdfDirectory="";
String dbDriver="";
String dbUrl="";
String dbUser="";
String dbPassword="";
String dateFormat="";
/**
 * Opened in the constructor; if opening fails it is never assigned, and both close calls swallow
 * any exception.
 */
Connection con;
JFrame frame;
/**
 * Defaults used until the constructor copies args[0] to args[8] into these fields.
 */
String p_poduzece="0";
String p_nivo="0";
String p_skladiste="0";
String p_trgovina="0";
String p_godina="0";
String p_status="0";
String p_operater="";
String p_tip="";
String p_naziv ="";

JLabel poruka;
TobradaFU_Combo Cbroobr;
JFormattedTextField w_datumod;
JFormattedTextField w_datumdo;
JFormattedTextField w_racunod;
JFormattedTextField w_racundo;

Torgjed_Search w_rjod;
JFormattedTextField w_nazorgjod;

Torgjed_Search w_rjdo;       
JFormattedTextField w_nazorgjdo;       

/**
 * args must hold at least nine elements; args[8] serves both as the window title and as p_naziv,
 * which the print action forwards.
 */
public Fu03p02(String[] args){
super.setTitle(args[8]);
frame = this;

p_poduzece = args[0];
p_nivo = args[1];
p_skladiste = args[2];
p_trgovina = args[3];
p_godina = args[4];
p_status = args[5];
p_operater = args[6];
p_tip = args[7];
p_naziv = args[8];

// uzmi parametre aplikacije
    
    try {
    	// Loads the settings that opcije serves; a failure is only printed, and each get below
    	// supplies its own default for a missing key.
    	IniXml.IniXml();
    }catch(Exception ep){ep.printStackTrace();}
    
 helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
 databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
 pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
 acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
 dbDriver=IniXml.opcije.get("dbDriver", "N/A");
 dbUrl=IniXml.opcije.get("dbUrl", "N/A");
 dbUser=IniXml.opcije.get("dbUser", "N/A");
 dbPassword=IniXml.opcije.get("dbPassword", "N/A");
 // One pattern drives both date fields' parsing and the formatting of par[7] and par[8], so what
 // the user sees matches what is sent.
 dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
  
    // otvori vezu na bazu
    try {
    String databaseDriverName = dbDriver;
    // Loading the driver class by name before DriverManager.getConnection makes the configured
    // driver available; any failure is printed and construction goes on without a connection.
    Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

    }
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

	// Closes the connection when the user closes the window from its frame.
	addWindowListener(new WindowAdapter(){
		public void windowClosing(WindowEvent e){
		try{
			con.close();
		}catch(Exception ex){}
		}
	});

w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

// With grouping off, 12345 shows as "12345" rather than "12,345", so getText yields plain digits
// for par[9] and par[10].
NumberFormat cijeli_brojevi = NumberFormat.getIntegerInstance();
cijeli_brojevi.setGroupingUsed(false);

// In a MaskFormatter each '*' accepts any character in that position; one formatter instance
// serves both name fields, and it stays null if its constructor throws.
MaskFormatter f_naziv = null;
  try{
    f_naziv= new MaskFormatter("********************************");
  }catch(Exception e){};


w_racunod = new JFormattedTextField(cijeli_brojevi);
w_racundo = new JFormattedTextField(cijeli_brojevi);

w_nazorgjod = new JFormattedTextField(f_naziv);
// Each search field is bound to the name field beside it and gets p_poduzece and "40".
w_rjod = new Torgjed_Search(w_nazorgjod,p_poduzece,"40");

w_nazorgjdo = new JFormattedTextField(f_naziv);
w_rjdo = new Torgjed_Search(w_nazorgjdo,p_poduzece,"40");


// The default range runs from January 1 of the current year to today.
w_datumdo.setValue(new java.util.Date());
// od datuma = 1. siječnja tekuće godine
GregorianCalendar dod= new GregorianCalendar();
dod.setTime((java.util.Date) w_datumdo.getValue());
// Setting DATE to 1 and then MONTH to 0 turns a day such as 15 March into 1 January of the same
// year; the time of day is left as is, and the date pattern does not print it.
dod.set(Calendar.DATE,1);
dod.set(Calendar.MONTH,0);

java.util.Date odset = new java.util.Date();
odset.setTime(dod.getTimeInMillis());
w_datumod.setValue(odset);

w_racunod.setValue(new Integer(1));
// The default upper invoice bound depends on p_tip: "1" gives 9999, and any other value gives
// 99999.
if (p_tip.compareTo("1") == 0){
w_racundo.setValue(new Integer(9999));
}else{
w_racundo.setValue(new Integer(99999));
}
// The default RJ range covers 1 to 9999.
w_rjod.setValue(new Integer(1));
w_rjdo.setValue(new Integer(9999));

w_nazorgjod.setValue(new String());
w_nazorgjdo.setValue(new String());

 
JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
JLabel l_racunod = new JLabel(Fun.Convert("Od računa"));
JLabel l_racundo = new JLabel(Fun.Convert("Do računa"));
JLabel l_rjod = new JLabel(Fun.Convert("Od RJ"));
JLabel l_rjdo = new JLabel(Fun.Convert("Do RJ"));

// Ties each label to its field, so the label's mnemonic or accessibility lookup reaches that
// field.
l_datumod.setLabelFor(w_datumod);
l_datumdo.setLabelFor(w_datumdo);
l_racunod.setLabelFor(w_racunod);
l_racundo.setLabelFor(w_racundo);
l_rjod.setLabelFor(w_rjod);
l_rjdo.setLabelFor(w_rjdo);

w_datumod.setToolTipText(Fun.Convert("Od datuma računa"));
w_datumdo.setToolTipText(Fun.Convert("Do datuma računa"));
w_racunod.setToolTipText(Fun.Convert("Od broj računa"));
w_racundo.setToolTipText(Fun.Convert("Do broj računa"));
w_rjod.setToolTipText(Fun.Convert("Od RJ - utipkaj dio naziva i pritisni F9"));
w_rjdo.setToolTipText(Fun.Convert("Do RJ - utipkaj dio naziva i pritisni F9"));

w_datumod.setColumns(6);
w_datumdo.setColumns(6);
w_racunod.setColumns(6);
w_racundo.setColumns(6);

w_rjod.setColumns(4);
w_rjdo.setColumns(4);

w_nazorgjod.setColumns(20);
w_nazorgjdo.setColumns(20);

// The spaces give the status label its starting width; the print action resets it after a run.
poruka= new JLabel("                                       ");
poruka.setHorizontalAlignment(JLabel.CENTER);
poruka.setForeground(Color.green.darker());
poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
JPanel por = new JPanel();
por.setLayout(new GridLayout());
por.add(poruka);
por.setPreferredSize(new Dimension(500, 20));

JButton wstampa = new JButton(Fun.Convert("Štampa"));
JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
JButton whelp = new JButton(Fun.Convert("Pomoć"));

whelp.setMnemonic(KeyEvent.VK_P);
wizlaz.setMnemonic(KeyEvent.VK_I);
wstampa.setMnemonic(KeyEvent.VK_T);

JPanel textControlsPane = new JPanel();

// Each string places one named edge or center relative to the form or to another component. For
// example, the rows start 30 px below the top, and each following row sits 12 px below the
// previous label's bottom.
String[] constraints = {
        "l_datumod.top=form.top+30",
        "l_datumod.left=form.left+100",
        "w_datumod.vcenter=l_datumod.vcenter",
        "w_datumod.left=l_datumod.right+8",

        "l_datumdo.vcenter=l_datumod.vcenter",
        "l_datumdo.left=form.hcenter+20",
        "w_datumdo.vcenter=l_datumdo.vcenter",
        "w_datumdo.left=l_datumdo.right+8",

        "l_racunod.top=l_datumod.bottom+12",
        "l_racunod.left=l_datumod.left",
        "w_racunod.top=l_racunod.top",
        "w_racunod.left=w_datumod.left",

        "l_racundo.vcenter=l_racunod.vcenter",
        "l_racundo.left=l_datumdo.left",
        "w_racundo.vcenter=l_racunod.vcenter",
        "w_racundo.left=w_datumdo.left",
        
        "l_rjod.top=l_racunod.bottom+12",
        "l_rjod.left=l_racunod.left",
        "w_rjod.top=l_rjod.top",
        "w_rjod.left=w_racunod.left",
        "w_rjod.right=w_racunod.right",
        
        "w_nazorgjod.top=l_rjod.top",
        "w_nazorgjod.left=w_rjod.right+8",
        "w_nazorgjod.right=form.right-20",
        
        "l_rjdo.top=l_rjod.bottom+12",
        "l_rjdo.left=l_racunod.left",
        "w_rjdo.top=l_rjdo.top",
        "w_rjdo.left=w_racunod.left",
        "w_rjdo.right=w_racunod.right",
        
        "w_nazorgjdo.top=l_rjdo.top",
        "w_nazorgjdo.left=w_rjdo.right+8",
        "w_nazorgjdo.right=form.right-20",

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

// The names passed to add are the same identifiers used in the constraint strings, and that is how
// each component finds its constraints.
textControlsPane.add("l_datumod", l_datumod);
textControlsPane.add("w_datumod", w_datumod);
textControlsPane.add("l_datumdo", l_datumdo);
textControlsPane.add("w_datumdo", w_datumdo);

textControlsPane.add("l_racunod", l_racunod);
textControlsPane.add("w_racunod", w_racunod);
textControlsPane.add("l_racundo", l_racundo);
textControlsPane.add("w_racundo", w_racundo);

textControlsPane.add("l_rjod", l_rjod);
textControlsPane.add("w_rjod", w_rjod);
textControlsPane.add("w_nazorgjod", w_nazorgjod);

textControlsPane.add("l_rjdo", l_rjdo);
textControlsPane.add("w_rjdo", w_rjdo);
textControlsPane.add("w_nazorgjdo", w_nazorgjdo);

textControlsPane.add("por", por);

textControlsPane.add("wstampa", wstampa);
textControlsPane.add("wizlaz", wizlaz);
textControlsPane.add("whelp", whelp);

wstampa.addActionListener(new ActionListener() {
                          public void actionPerformed(ActionEvent e) {
                    	
                    	// Fifteen positional slots in a fixed order, read by index by Fu03p02_1;
                    	// any slot not filled below stays "0".
                    	String[] par={"0","0","0","0","0","0","0","0","0","0","0","0","0","0","0"};
                        par[0] = p_poduzece; 
                        par[1] = p_nivo; 
                        par[2] = p_skladiste; 
                        par[3] = p_trgovina; 
                        par[4] = p_godina; 
                        par[5] = p_status; 
						
		try{	
			par[6] = p_operater; 
                        // The casts rely on the fields holding Date values, which they were given
                        // at startup and which the date formatter produces on valid entry.
                        par[7] = Fun.FormatDate(((java.util.Date) w_datumod.getValue()),dateFormat); 
                        par[8] = Fun.FormatDate(((java.util.Date) w_datumdo.getValue()),dateFormat); 
                        // Raw text is sent, trimmed of spaces, rather than the parsed Integer
                        // value.
                        par[9] = w_racunod.getText().trim(); 
                        par[10] = w_racundo.getText().trim();
                        par[11] = p_tip;
                        par[12] = p_naziv;
                        par[13] = w_rjod.getText().trim(); 
                        par[14] = w_rjdo.getText().trim(); 
                        // Any exception here or in the formatting above is printed, and the status
                        // text is then left as it was.
                        Fu03p02_1.main(par);
                        poruka.setText(Fun.Convert(" "));
		}catch(Exception ex){ex.printStackTrace();} // Try end
                    } });

wizlaz.addActionListener(new java.awt.event.ActionListener() {
                          public void actionPerformed(ActionEvent e) {
                      // Exit closes the connection here, since dispose does not fire the
                      // window listener's windowClosing.
                      try{
                        con.close();
                      }catch(Exception ex){}
                      setVisible(false);                      
                      dispose();

                    } });
whelp.addActionListener(new java.awt.event.ActionListener() {
                          public void actionPerformed(ActionEvent e) {
                    	// Builds the path helpDirectory + "/Fu03p02.pdf" as the single argument
                    	// for Fun.run.
                    	String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                    	try{
                    	Fun.run(ppp);
                    	}catch(java.lang.Exception ex){
                    		ex.printStackTrace();
                    	}
                   } });

//Content pane.
setContentPane(textControlsPane);

// Show it.
setSize(520,240);
Fun.center(this);
setVisible(true);

}
   /**
    * Entry point; passes the launch arguments straight to the constructor, which needs at least
    * nine of them.
    */
   public static void main(String[] args) {
  Fu03p02 m = new Fu03p02(args);
  m.setVisible(true);
    } 
}
