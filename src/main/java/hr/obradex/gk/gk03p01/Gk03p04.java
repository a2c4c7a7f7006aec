/*
 * Collects a from/to date range and, when the print button is pressed, passes it with the session
 * values to Gk03p04_1. The constructor does all the work: it copies args 0–6, reads ini settings,
 * opens its own connection, builds two date fields defaulted by PostaviDatume, lays them out,
 * wires the buttons and shows the window. State is per instance, unlike the static fields of the
 * delete window. Disposing the frame, through the close box or Izlaz, fires windowClosed, which
 * closes the connection.
 */
package hr.obradex.gk.gk03p01;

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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Gk03p04 extends MyJFrame implements ActionListener{
	
	String w_prghelp =       "Gk03p04";
	String helpDirectory =    "";
	String  databaseDirectory =     "";
	String  sNameOfPdf = "";
	String acrobatpath = "";
	String  pdfDirectory = "";
	String dbDriver =         ""; 
	String dbUrl =         ""; 
	String dbUser =         ""; 
	String dbPassword =         ""; 
	String dateFormat =         ""; 
	/**
	 * Opened in the constructor; if opening fails the error is only printed and this stays null,
	 * which windowClosed checks before closing.
	 */
	Connection con;
	/**
	 * Set to this so the anonymous window listener can dispose the frame.
	 */
	JFrame frame;
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater ="";
	String w_filter = "";
	WindowEvent windowClosingEvent;
	protected JLabel poruka;  
	String werrmsg      = " ";  
	JFormattedTextField w_datumod; 
	JFormattedTextField w_datumdo;
	JFormattedTextField w_sifpart;
	Tpartner_Combo Csifpart;	
	private JCheckBox   b_godina;
      
public Gk03p04(final String args[]) {
    super.setTitle(Fun.Convert("Listanje obra\u010duna poreza"));
frame = this;      
p_poduzece = args[0];
p_nivo = args[1];
p_skladiste = args[2];
p_trgovina = args[3]; 
p_godina = args[4];
p_status = args[5];
p_operater = args[6];

try {       
	IniXml.IniXml();                  //Ucitavamo ini parametre
}       
catch(Exception ep) {
	ep.printStackTrace(); 
}
helpDirectory = IniXml.opcije.get("helpDirectory","N/A");                 
databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");  
pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");                 
acrobatpath = IniXml.opcije.get("acrobatpath","N/A");                 

dbDriver = IniXml.opcije.get("dbDriver","N/A");                 
dbUrl = IniXml.opcije.get("dbUrl","N/A");                 
dbUser = IniXml.opcije.get("dbUser","N/A");                 
dbPassword = IniXml.opcije.get("dbPassword","N/A");                 
// Unlike the other keys this one defaults to "dd/MM/yyyy". It sets both how the date fields
// display and parse and the text later passed to Gk03p04_1.
dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");                 
  // Registered before the connection is opened; windowClosed fires only after dispose, so closing
  // the window releases the connection.
  addWindowListener(new WindowAdapter(){
     @Override
	public void windowClosing(WindowEvent e){
            // Only disposes this frame; the connection opened below is closed in windowClosed.
            frame.dispose();
    }
     @Override
	public void windowClosed(WindowEvent e){
            try { if (con != null) con.close(); } catch (Exception ex) { ex.printStackTrace(); }
    }
  });
    // Replaced by 400x200 before the window is shown.
    this.setSize(400, 150);
    Fun.center(this);

try {
	String databaseDriverName = dbDriver;                         
	
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
	}
		catch(Exception sqle){  sqle.printStackTrace(); System.out.println(sqle.getMessage());  }

DecimalFormat             f_sifpart = new DecimalFormat("#####0");
w_sifpart              = new JFormattedTextField(f_sifpart);
w_datumod                  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
w_datumdo                  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
b_godina               = new JCheckBox();
// Must run after both fields exist and after p_godina has been copied from args[4], since the
// start date is built from it.
PostaviDatume(w_datumod,w_datumdo);
JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
l_datumod.setLabelFor(w_datumod);
l_datumdo.setLabelFor(w_datumdo);
w_datumod.setToolTipText(Fun.Convert("Datum DVO od kojeg se lista "));
w_datumdo.setToolTipText(Fun.Convert("Datum DVO do kojeg se lista "));
b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
w_datumod.setColumns(6);
w_datumdo.setColumns(6);
b_godina.setSelected(true);

poruka          = new JLabel("                                       "); 
poruka.setHorizontalAlignment(JLabel.CENTER);
poruka.setForeground(Color.green.darker());
poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
JPanel por = new JPanel();
por.setLayout(new GridLayout());
por.add(poruka);
por.setPreferredSize(new Dimension(360, 20));
JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
whelp.setMnemonic(KeyEvent.VK_P);
wizlaz.setMnemonic(KeyEvent.VK_I);
wstampa.setMnemonic(KeyEvent.VK_T);

JPanel textControlsPane = new JPanel();                         // Panel za unos

String[] constraints = {
"l_datumod.top=form.top+40",
"l_datumod.left=form.left+40",
"w_datumod.vcenter=l_datumod.vcenter",
"w_datumod.left=l_datumod.right+8",
"l_datumdo.vcenter=l_datumod.vcenter",
"l_datumdo.left=form.hcenter+20",
"w_datumdo.vcenter=l_datumdo.vcenter",
"w_datumdo.left=l_datumdo.right+8",
"por.bottom=wizlaz.top-4"  ,	  
"por.hcenter=form.hcenter",
"wizlaz.bottom=form.bottom-8",
"wizlaz.hcenter=form.hcenter",
"wstampa.bottom=wizlaz.bottom",
"wstampa.top=wizlaz.top",
"wstampa.right=wizlaz.left-4",
"whelp.bottom=wizlaz.bottom",
"whelp.top=wizlaz.top",
"whelp.left=wizlaz.right+4",
}         ;  

XmFormLayout mfm = new XmFormLayout(constraints) ;
textControlsPane.setLayout(mfm) ;
textControlsPane.add("l_datumod",l_datumod);
textControlsPane.add("w_datumod",w_datumod);
textControlsPane.add("l_datumdo",l_datumdo);
textControlsPane.add("w_datumdo",w_datumdo) ;
textControlsPane.add("por",por);
textControlsPane.add("wstampa",wstampa);
textControlsPane.add("wizlaz",wizlaz);
textControlsPane.add("whelp",whelp);
////////////////  Okidaci akcija /////////////////////////////////////////////////////////

wstampa.addActionListener(new ActionListener() {			      	  //  u anonymous klasama
    @Override
	public void actionPerformed(final ActionEvent e) {
          // 14 slots, of which only 0–9 are filled and the rest stay "". Slot 6 carries the
          // program name "Gk03p04", so the operator moves from its args position 6 to slot 7.
          String[] par = {"","","","","","","","","","","","","",""};
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Gk03p04";
          try {
              par[7] = p_operater;  
              // The dates are passed as displayed text in the ini dateFormat, so the receiver has
              // to parse them with the same pattern.
              par[8] = w_datumod.getText();
              par[9] = w_datumdo.getText();
    	   // Any exception thrown while Gk03p04_1 is built is shown in an error dialog, and the
    	   // message reset below is skipped.
    	   new Gk03p04_1(par);
    	   poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("          "));
          }
          catch(Exception ex) {
     			  ex.printStackTrace();
     			  Fun.ErrDialog(null, ex.getLocalizedMessage()); }
     }                                                                                                             
  });

  wizlaz.addActionListener(new ActionListener() {			      	  //  u anonymous klasama
      @Override
	public void actionPerformed(ActionEvent e) {
	            // dispose fires windowClosed, which closes this window's connection.
	            setVisible(false) ;
	            dispose() ;
      }
  });
  
whelp.addActionListener(new ActionListener() {
    @Override
	public void actionPerformed(final ActionEvent event) {
      String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
    try{
    	Fun.run(ppp);
    } catch (Exception e) {
       e.printStackTrace();
     }
   }
  });
setContentPane(textControlsPane);
this.setSize(400, 200);
Fun.center(this);
this.setVisible(true);
}  

@Override
public void actionPerformed(ActionEvent e) {

}

// Od datuma je 1. sijecnja prijavljene godine, do datuma je danasnji dan
private void PostaviDatume (JFormattedTextField dod, JFormattedTextField ddo) {
java.util.Date o_od = new java.util.Date();
java.util.Date o_do = new java.util.Date();
GregorianCalendar gc = new GregorianCalendar();
try{  
	gc.setTime(o_od);
	// Keeps today's time of day and changes only the day, month and year, so for year Y the start
	// becomes 1 January Y at the current clock time.
	gc.set(Calendar.DAY_OF_MONTH,1);
	gc.set(Calendar.MONTH,0);  // mjeseci u gc pocinju od 0 !
	// A non-numeric p_godina makes parseInt throw; the catch only prints it, and both fields keep
	// no value.
	gc.set(Calendar.YEAR,(Integer.parseInt(p_godina)));                                              	
	o_od.setTime(gc.getTimeInMillis());
	dod.setValue(new Date(o_od.getTime()));
	ddo.setValue(new Date(o_do.getTime()));                                           	

} catch(Exception sqle) {
sqle.printStackTrace(); System.out.println(sqle.getMessage()); 
}    
} 

public static void main(String[] args) {
    try {
    	// The constructor already shows the window, so the setVisible call below repeats it.
    	Gk03p04 tf = new Gk03p04(args);
        tf.windowClosingEvent =
            new WindowEvent(tf,WindowEvent.WINDOW_CLOSING);

        tf.setVisible(true);

    }
    catch (Exception e) { e.printStackTrace(); System.out.println("Error in main"); }
}

}
