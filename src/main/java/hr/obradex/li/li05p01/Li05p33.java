/*
 * Shows a form for a trial tax calculation whose start date follows on from the last stored
 * processing run, then passes the chosen dates to Li05p33_1. The constructor itself loads IniXml
 * settings and opens its own JDBC connection. It then reads tobrada_li for p_poduzece, p_godina
 * and p_trgovina to fix the start date and to propose an end date at the close of that month. main
 * builds one hidden instance to call main_1, which replaces that instance's connection and then
 * creates and shows a second instance. Closing the window closes both connections.
 */
package hr.obradex.li.li05p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Li05p33 extends MyJFrame  implements ActionListener
{
public String w_prghelp = "Li05p33";
public String	  helpDirectory				= "";
public String	  databaseDirectory		= "";
public String	  sNameOfPdf 				= "";
public String	  acrobatpath 				= "";
public String	  pdfDirectory  			= "";
public String	  dbDriver 				= "";
public String	  dbUrl 					= "";
public String	  dbUser 					= "";
public String	  dbPassword	 			= "";
public Connection con = null;
Statement stmt = null;
ResultSet rs = null;
/**
 * Left empty, so sNameOfPdf ends up as pdfDirectory followed by ".pdf".
 */
public String	  naziv_liste 			= "";
public JFrame 	  frame;
public String p_poduzece = "0";
public String p_nivo = "0";
public String p_skladiste = "0";
public String p_trgovina = "0";
public String p_godina = "0";
public String p_status = "0";
public String p_operater = "";
public String w_filter = "";
protected JLabel poruka;
public String werrmsg 		= " ";
public javax.swing.JFormattedTextField w_sifpart;
public javax.swing.JFormattedTextField w_sifsklaod;
public javax.swing.JFormattedTextField w_sifsklado;
public  javax.swing.JFormattedTextField w_datumod;
public  javax.swing.JFormattedTextField w_datumdo;

/**
 * Every construction opens a database connection and runs a query, including the hidden instance
 * made in main; args needs at least seven entries.
 */
public Li05p33(String[] args)
{
super.setTitle("Probni obra\u010dun poreza za obrtnike - prema Zakonu o PDV-u (NN 73/2013");

p_poduzece = args[0];
p_nivo = args[1];
p_skladiste = args[2];
p_trgovina = args[3];
p_godina = args[4];
p_status = args[5];
p_operater = args[6];

Calendar calendar = null;
String ddd="";
String dday="";
String dmonth="";
String dyear="";
// Both fields parse and display dates in the dd.MM.yyyy pattern, and that displayed text is what
// the print handler sends.
w_datumod = new javax.swing.JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
w_datumdo = new javax.swing.JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));

try {
IniXml.IniXml();
}
catch(Exception ep){
ep.printStackTrace();
}

helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
pdfDirectory   = IniXml.opcije.get("pdfDirectory","N/A");
acrobatpath    = IniXml.opcije.get("acrobatpath","N/A");
dbDriver       = IniXml.opcije.get("dbDriver","N/A");
dbUrl          = IniXml.opcije.get("dbUrl","N/A");
dbUser         = IniXml.opcije.get("dbUser","N/A");
dbPassword     = IniXml.opcije.get("dbPassword","N/A");
sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

try {
String databaseDriverName = dbDriver;
Class.forName(databaseDriverName).newInstance();
con = DriverManager.getConnection(dbUrl, dbUser,
dbPassword);
stmt = con.createStatement();
} catch (Exception sqle) {
sqle.printStackTrace();
System.out.println(sqle.getMessage());
}

// Sorted by broobr descending, so the first row is the latest processing run for this company,
// year and oj.
String strsql = "select datumdo " +
"     , broobr " +
"          from tobrada_li " +
"     where poduzece  = ? and "+
"           godina    = ? and "+
"           oj        = ? order by broobr desc ";

try {
PreparedStatement pstmt = con.prepareStatement(strsql);
pstmt.setString(1, p_poduzece);
pstmt.setString(2, p_godina);
pstmt.setString(3, p_trgovina);
rs = pstmt.executeQuery();

// The day is read from position 8 to the end, the month from positions 5-6 and the year from 0-3,
// so the separators may be any character.
if (rs.next()){
//Uzimam datum iz zadnje obrade i uve\u0107avam za 1
ddd = rs.getString("datumdo");
dday = ddd.substring(8);
dmonth = ddd.substring(5,7);
dyear = ddd.substring(0,4);
calendar = Calendar.getInstance();
// Calendar months are zero-based, hence the -1: month 03 becomes index 2. The add that follows
// rolls over month and year ends, so a run ending on day 31 of month 03 starts the new range on
// day 1 of month 04, and one ending on 12-31 moves into the next year.
calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
calendar.add(Calendar.DATE , + 1);
}
else {
// With no run stored yet, the range starts on 1 January of p_godina; the slashes keep the
// substring positions the same as in the database branch.
ddd = p_godina+"/01/01";
dday = ddd.substring(8);
dmonth = ddd.substring(5,7);
dyear = ddd.substring(0,4);
calendar = Calendar.getInstance();
calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
}
}
catch (SQLException e1) {
e1.printStackTrace();
}
// The start date is fixed, and only the end date can be changed by the user.
w_datumod.setValue(new java.util.Date(calendar.getTimeInMillis()));
w_datumod.setEditable(false);

// Proposes the last day of the start month: a start in month 04 gives day 30, and a start in month
// 02 gives 28 or 29 depending on the year.
Calendar calendardo = new GregorianCalendar(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
w_datumdo.setValue(new java.util.Date(calendardo.getTimeInMillis()));

JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));

w_datumodLabel.setLabelFor(w_datumod);
w_datumdoLabel.setLabelFor(w_datumdo);

w_datumod.setToolTipText(Fun.Convert("od datuma"));
w_datumdo.setToolTipText(Fun.Convert("do datuma"));

w_datumod.setColumns(6);
w_datumdo.setColumns(6);

poruka = new JLabel ("                                       ");
poruka.setHorizontalAlignment(JLabel.CENTER);
poruka.setForeground(Color.red);
poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

JPanel textControlsPane = new JPanel();
GridBagLayout gridbag = new GridBagLayout();
GridBagConstraints c = new GridBagConstraints();

// The 5-pixel left inset carries into every cell below, because one constraints object is reused.
c.insets.left = 5;

textControlsPane.setLayout(gridbag);

c.anchor = GridBagConstraints.WEST;
c.fill = GridBagConstraints.NONE;      //reset to default
c.weightx = 0.0;                       //reset to default
c.weighty = 0.0;                       //reset to default
c.gridx = 0;
c.gridy = 3;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_datumodLabel, c);
textControlsPane.add(w_datumodLabel);

c.gridx = 1;
c.gridy = 3;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_datumod, c);
textControlsPane.add(w_datumod);

c.gridx = 2;
c.gridy = 3;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_datumdoLabel, c);
textControlsPane.add(w_datumdoLabel);

c.gridx = 3;
c.gridy = 3;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_datumdo, c);
textControlsPane.add(w_datumdo);

// Modifies the shared constraints, so later cells would inherit REMAINDER and CENTER.
c.gridwidth = GridBagConstraints.REMAINDER;     //end row
c.anchor = GridBagConstraints.CENTER;
c.gridx = 0;
c.gridy = 5;
gridbag.setConstraints(poruka, c);
textControlsPane.add(poruka);
textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5, 5, 5, 5)));

JPanel leftPane = new JPanel();
BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
leftPane.setLayout(leftBox);
leftPane.add(textControlsPane);

JPanel p  = new JPanel();
JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));
whelp.setMnemonic(KeyEvent.VK_H);
wstampa1.setMnemonic(KeyEvent.VK_P);

wstampa1.addActionListener(new ActionListener(){
public void actionPerformed(ActionEvent e){
// Twenty slots: 0-5 hold the launch values, 6 the operator, and 7 and 8 the start and end dates as
// shown in the fields; the rest stay empty strings.
String[] par = {"","","","","","","","","","","","","","","","","","","",""};
par[0] = p_poduzece;
par[1] = p_nivo;
par[2] = p_skladiste;
par[3] = p_trgovina;
par[4] = p_godina;
par[5] = p_status;
par[6]="Li05p33_1";
try {
par[6] = p_operater;
par[7] = w_datumod.getText();
par[8] = w_datumdo.getText();
Li05p33_1 myprg = new Li05p33_1();
myprg.main(par);
poruka.setForeground(Color.red);
poruka.setText(Fun.Convert(" "));
}
catch(BMException em){
poruka.setForeground(Color.red);
poruka.setText(Fun.Convert(em.getMessage()));
}
catch(Exception ep){
ep.printStackTrace();
}
}
});

whelp.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent A) {
String ppp[] = { helpDirectory+"/"+w_prghelp+".pdf"};
try {
Fun.run(ppp);
}
catch(Exception e){
e.printStackTrace();
}
}
});

p.add(wstampa1);
p.add(whelp);

BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
p.setLayout(leftBox1);


JPanel contentPane = new JPanel();
BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
contentPane.setLayout(box);
contentPane.add(leftPane);
contentPane.add(p);
setContentPane(contentPane);
}

public void actionPerformed(ActionEvent e){
}

/**
 * Reloads IniXml and the options with N/A as the default, swaps this instance's connection for a
 * fresh one, then builds and shows a separate Li05p33 as the window.
 */
public void main_1(String[] args) {

p_poduzece = args[0];
p_nivo = args[1];
p_skladiste = args[2];
p_trgovina = args[3];
p_godina = args[4];
p_status = args[5];
p_operater = args[6];

//Connect to the database
try {
IniXml.IniXml();
}
catch(Exception ep){
ep.printStackTrace();
}


helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
pdfDirectory   = IniXml.opcije.get("pdfDirectory","N/A");
acrobatpath    = IniXml.opcije.get("acrobatpath","N/A");
dbDriver       = IniXml.opcije.get("dbDriver","N/A");
dbUrl          = IniXml.opcije.get("dbUrl","N/A");
dbUser         = IniXml.opcije.get("dbUser","N/A");
dbPassword     = IniXml.opcije.get("dbPassword","N/A");
sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

try {
String databaseDriverName = dbDriver;
Class.forName(databaseDriverName).newInstance();
// Closes the connection this instance's constructor opened before replacing it, so this instance
// keeps only one connection open.
if (con != null) con.close();
con = DriverManager.getConnection(dbUrl, dbUser ,
dbPassword);

} catch (Exception sqle) {
sqle.printStackTrace();
System.out.println(sqle.getMessage());
}

// The shown frame opens yet another connection and repeats the date query in its own constructor.
frame = new Li05p33(args);
// On close, the frame's own connection and this instance's con are each closed in a separate try,
// so a failure on the first does not skip the second.
frame.addWindowListener(new WindowAdapter() {
public void windowClosing(WindowEvent e) {
try{
((Li05p33) frame).con.close();
}catch(Exception sqle){
sqle.printStackTrace();
}
try{
// The connection opened in main_1 is closed too.
con.close();
}catch(Exception sqle){
sqle.printStackTrace();
System.out.println(sqle.getMessage());
}
}
});


// Sizes the window, centres it through Fun.center and only then makes it visible.
frame.setSize(500,200);

Fun.center(frame);
frame.setVisible(true);
}

public static void main(String[] args) {
// This instance exists only to run main_1, but its constructor still connects and queries; both
// steps need the same seven args.
Li05p33 m = new Li05p33(args);
m.main_1(args);
}
}
