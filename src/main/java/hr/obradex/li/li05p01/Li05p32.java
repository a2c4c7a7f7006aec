/*
 * Shows a Swing form for a repeated input-tax recapitulation over a range of processing runs, then
 * passes the chosen values on to Li05p32_1. main builds one instance only to call main_1 on it.
 * main_1 loads settings through IniXml, opens a JDBC connection from them, and then creates and
 * shows a second instance as the visible window. The constructor copies the seven launch arguments
 * into the p_ fields, builds the form and wires the buttons. The Ok handler packs those fields and
 * the form values into a fixed string array and calls Li05p32_1.main with it.
 */
package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Li05p32 extends MyJFrame implements ActionListener
{
public String w_prghelp = "Li05p32";
public String     helpDirectory    = "";
public String     databaseDirectory  = "";
public String     sNameOfPdf  = "";
public String     acrobatpath    = "";
public String     pdfDirectory   = "";
public String     dbDriver       = "";
public String     dbUrl          = "";
public String     dbUser         = "";
public String     dbPassword     = "";
public Connection con;
/**
 * Used only in main_1, where sNameOfPdf becomes pdfDirectory followed by this text and ".pdf".
 */
public String     naziv_liste    = "Rekapitulacija_predporeza_od_obrade_do_obrade_";
public JFrame     frame;
public String p_poduzece = "0";
public String p_nivo = "0";
public String p_skladiste = "0";
public String p_trgovina = "0";
public String p_godina = "0";
public String p_status = "0";
public String p_operater = "";
public String w_filter = "";
public String werrmsg = "";
protected JLabel poruka;
private javax.swing.JFormattedTextField w_od;
private javax.swing.JFormattedTextField w_do;
private JRadioButton button1;
private JRadioButton button2;
private javax.swing.JFormattedTextField w_sifpart;
private Tpartner_Combo Csifpart;

/**
 * args must hold at least seven entries, copied by position into p_poduzece through p_operater;
 * with fewer, this throws ArrayIndexOutOfBoundsException before any window exists.
 */
public Li05p32(String[] args)
{
super.setTitle("Ponovljena rekapitulacija predporeza po obradama - prema Zakonu o PDV-u (NN 73/2013");
con = IniXml.getConnection();
p_poduzece = args[0];
p_nivo = args[1];
p_skladiste = args[2];
p_trgovina = args[3];
p_godina = args[4];
p_status = args[5];
p_operater = args[6];

helpDirectory = IniXml.opcije.get("helpDirectory","N/A");

// Neither pattern has a grouping separator, so getText yields plain digits such as 1234 rather
// than 1,234; the # signs do not cap the length, they only make one digit the minimum.
DecimalFormat f_mt = new DecimalFormat("###0");
DecimalFormat f_n6 = new DecimalFormat("#####0");

w_od = new JFormattedTextField(f_mt);
w_do = new JFormattedTextField(f_mt);
w_sifpart = new JFormattedTextField(f_n6);

// Placed beside w_sifpart on row 6 and given the same company code that the report receives in
// par[0].
Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);

Calendar calendar = Calendar.getInstance();
calendar.add(Calendar.DATE, -5);

// Defaults select runs 0 through 99 and supplier 0; these texts reach the report as shown unless
// the user edits them.
w_od.setValue(new Integer(0));
w_do.setValue(new Integer(99));
w_sifpart.setValue(new Integer(0));

JLabel w_odLabel = new JLabel("Od obrade");
JLabel w_doLabel = new JLabel("Do obrade");
JLabel l_sort = new JLabel("Podatke sortirati po");
JLabel l_sifpart = new JLabel("Za dobavlja\u010da");

w_odLabel.setLabelFor(w_od);
w_doLabel.setLabelFor(w_do);
l_sifpart.setLabelFor(w_sifpart);

w_od.setToolTipText("Obrada od koje se listaju podaci");
w_do.setToolTipText("Obrada do koje se listaju podaci");
w_sifpart.setToolTipText("\u0160ifra dobavlja\u010da");

w_od.setColumns(2);
w_do.setColumns(2);
w_sifpart.setColumns(6);

// The ButtonGroup keeps exactly one of the two choices selected; button1 starts selected, so by
// default the Ok handler sends "1".
button1 = new JRadioButton("datumu ra\u010duna", true);
button2 = new JRadioButton("broju UF-a", false);
ButtonGroup group = new ButtonGroup();
group.add(button1);
group.add(button2);

// The blank text gives the message line its starting width; the Ok handler empties it after each
// run.
poruka = new JLabel ("                                      ");
poruka.setHorizontalAlignment(JLabel.CENTER);
poruka.setForeground(Color.red);
poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

JPanel textControlsPane = new JPanel();
GridBagLayout gridbag = new GridBagLayout();
GridBagConstraints c = new GridBagConstraints();

// This 10-pixel left inset stays in force for every cell added below, because the same constraints
// object is reused throughout.
c.insets.left = 10;

textControlsPane.setLayout(gridbag);

c.anchor = GridBagConstraints.WEST;
c.fill = GridBagConstraints.NONE;      //reset to default
c.weightx = 0.0;                       //reset to default
c.weighty = 0.0;                       //reset to default
// Rows 2, 4, 6 and 10 leave gaps, but GridBagLayout gives rows without components no height, so
// the gaps add no space.
c.gridx = 0;
c.gridy = 2;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_odLabel, c);
textControlsPane.add(w_odLabel);

c.gridx = 1;
c.gridy = 2;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_od, c);
textControlsPane.add(w_od);

c.gridx = 2;
c.gridy = 2;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_doLabel, c);
textControlsPane.add(w_doLabel);

c.gridx = 3;
c.gridy = 2;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_do, c);
textControlsPane.add(w_do);

c.gridx = 0;
c.gridy = 4;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(l_sort, c);
textControlsPane.add(l_sort);

c.gridx = 1;
c.gridy = 4;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(button1, c);
textControlsPane.add(button1);

c.gridx = 2;
c.gridy = 4;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(button2, c);
textControlsPane.add(button2);

c.gridx = 0;
c.gridy = 6;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(l_sifpart, c);
textControlsPane.add(l_sifpart);

c.gridx = 1;
c.gridy = 6;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_sifpart, c);
textControlsPane.add(w_sifpart);


c.gridx = 2;
c.gridy = 6;
// Spanning three columns lets the combo reach past the right edge of the range fields on row 2.
c.gridwidth = 3;
c.gridheight = 1;
gridbag.setConstraints(Csifpart, c);
textControlsPane.add(Csifpart);


// These changes stay on the shared constraints, so any cell added after this one would inherit
// REMAINDER and CENTER.
c.gridwidth = GridBagConstraints.REMAINDER;     //end row
c.anchor = GridBagConstraints.CENTER;
c.gridx = 0;
c.gridy = 10;
gridbag.setConstraints(poruka, c);
textControlsPane.add(poruka);
textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5, 5, 5, 5)));

JPanel leftPane = new JPanel();
BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
leftPane.setLayout(leftBox);
leftPane.add(textControlsPane);

JPanel p = new JPanel();
JButton wok = new JButton("Ok");
JButton wcancel = new JButton("Clear");
JButton whelp = new JButton("Pomo\u0107");

wok.setMnemonic(KeyEvent.VK_O);
wcancel.setMnemonic(KeyEvent.VK_O);
whelp.setMnemonic(KeyEvent.VK_H);

wok.addActionListener(new ActionListener(){
public void actionPerformed(ActionEvent e){
// Eighteen slots: 0-5 hold the launch values, 6 the operator, 7 and 8 the run range as typed, 9
// the sort flag and 10 the supplier code; the rest stay empty strings.
String[] par = {"","","","","","","","","","","","","","","","","",""};
par[0] = p_poduzece;
par[1] = p_nivo;
par[2] = p_skladiste;
par[3] = p_trgovina;
par[4] = p_godina;
par[5] = p_status;
par[6]="Li05p32_1";
try {
par[6] = p_operater;
par[7] = w_od.getText();
par[8] = w_do.getText();
// Sends "1" when button1 is selected and "0" when button2 is.
if(button1.isSelected())
par[9] = "1";
else
par[9] = "0";
// Trimmed so that padding in the field does not reach the report; with the default value this
// sends "0".
par[10] = w_sifpart.getText().trim();
Li05p32_1 myprg = new Li05p32_1();
myprg.main(par);
poruka.setForeground(Color.red);
poruka.setText("");
}
catch(Exception ep){
ep.printStackTrace();
}
}
});

wcancel.addActionListener(new ActionListener(){
public void actionPerformed(ActionEvent e){
}
});
whelp.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent A) {
// If the helpDirectory option is missing, the path becomes N/A/Li05p32.pdf.
String ppp[] = { helpDirectory+"/"+w_prghelp+".pdf"};
try {
Fun.run(ppp);
}
catch(Exception e){
e.printStackTrace();
}
}
});


p.add(wok);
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

/**
 * The buttons use their own anonymous listeners, so this method does nothing.
 */
public void actionPerformed(ActionEvent e)
{
}

/**
 * Reloads IniXml, reads every option with N/A as the default, and opens a JDBC connection into
 * this instance's con; only then does it build and show a separate Li05p32 as the window.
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
// Loads the configured driver class so DriverManager can find it; any failure is only printed, and
// con keeps its earlier value.
Class.forName(databaseDriverName).newInstance();
con = DriverManager.getConnection(dbUrl, dbUser ,
dbPassword);

} catch (Exception sqle) {
sqle.printStackTrace();
System.out.println(sqle.getMessage());
}

// The new frame builds its own form from the same args, while this instance stays hidden and only
// holds con.
frame = new Li05p32(args);
frame.addWindowListener(new WindowAdapter() {
public void windowClosing(WindowEvent e) {
try{
// This is the con of the instance running main_1, not a field of the new frame.
con.close();
}catch(Exception sqle){
sqle.printStackTrace();
System.out.println(sqle.getMessage());
}
}
});

frame.setSize(600,300);
Fun.center(frame);
frame.setVisible(true);
}

public static void main(String[] args) {
// This instance exists only to run main_1; its constructor already reads args, so both steps need
// the same seven entries.
Li05p32 m = new Li05p32(args);
m.main_1(args);
}
}
