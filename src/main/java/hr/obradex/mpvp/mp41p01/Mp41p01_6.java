/*
 * Search form that collects range limits and a free-text term, turns them into an SQL condition
 * string and hands it to the parent window. The constructor copies seven context codes from args
 * (p_poduzece to p_operater) and reads paths and JDBC settings through IniXml. It then opens a
 * connection, which is closed when the window is disposed, and lays out the fields with wide
 * default ranges. Pressing Ok, or leaving the text field, builds a chain of " and ..." clauses,
 * stores it in parent.sql_filter, calls parent.pomrefresh() and disposes the frame. The Help
 * button opens this screen's PDF through Fun.run.
 */
package hr.obradex.mpvp.mp41p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The window is built entirely in the constructor; its result reaches the caller only by writing
 * parent.sql_filter and calling parent.pomrefresh().
 */
public class Mp41p01_6 extends MyJFrame implements  ActionListener 
{

/**
 * Base name of the help PDF; the Help button opens helpDirectory + "/" + this + ".pdf".
 */
public String w_prghelp=""+"Mp41p01_6";	
public String helpDirectory = "";
public String databaseDirectory = "";
public String sNameOfPdf= "";
public String acrobatpath= "";
public String pdfDirectory = "";
public String dbDriver = "";
public String dbUrl = "";
public String dbUser = "";
public String dbPassword = "";
public String dateFormat = "";
public Connection con;
public String naziv_cjenika = "Porezne_stope";
/**
 * Holds this instance so the anonymous listeners can hide and dispose the window.
 */
public Mp41p01_6 frame;
/**
 * Receives the result: the Ok handler writes its sql_filter and then calls its pomrefresh().
 */
public Mp41p01 parent;
/**
 * Filled from args[0] to args[6] in that order; p_poduzece goes to the four combos and p_godina
 * sets the default start date.
 */
public String p_poduzece="0";
public String p_nivo="0";
public String p_skladiste="0";
public String  p_trgovina="0";
public String p_godina="0";
public String p_status="0";
public String p_operater = "";
/**
 * Red, centred message label; the Ok handler resets it to a single space before handing over the
 * filter.
 */
protected JLabel poruka;
public String werrmsg="";



     
/**
 * Except w_uvjet, these fields come in pairs whose trimmed text is pasted directly as the lower
 * and upper bounds of an SQL BETWEEN. w_uvjet holds free text matched against t1.komentar.
 */
public JFormattedTextField w_sifpartod;
public JFormattedTextField w_sifpartdo;
public JFormattedTextField w_sifpromod;
public JFormattedTextField w_sifpromdo;
public JFormattedTextField w_datumod;
public JFormattedTextField w_datumdo;
public JFormattedTextField w_bropriod;
public JFormattedTextField w_broprido;
public JFormattedTextField w_uvjet;
public Tpartner_Combo Csifpartod;
public Tpartner_Combo Csifpartdo;
public TvrpromVpi_Combo Csifpromod;
public TvrpromVpi_Combo Csifpromdo;
/**
 * When ticked (the default), the number range filters t1.brojfak; otherwise it filters t1.brojizd.
 */
public JCheckBox b_faktura;		



	/**
	 * Needs args with at least seven entries and p_godina holding an integer, otherwise an
	 * exception escapes. The MaskFormatter can also throw ParseException; main catches all of
	 * these and shows an error dialog.
	 */
	public Mp41p01_6 ( String[] args , Mp41p01 prnt ) throws ParseException
{
 super.setTitle(Fun.Convert("Tra`enje")); 
 setSize(750,250); 
 Fun.center(this); 
 frame=this; 
 parent=prnt; 
 p_poduzece=args[0]; 
 p_nivo=args[1]; 
 p_skladiste=args[2]; 
 p_trgovina=args[3]; 
 p_godina=args[4];
 p_status=args[5];
 p_operater=args[6];
 // A failed load is only printed and construction carries on; each lookup below names its own
 // fallback value.
 try { IniXml.IniXml();} catch (Exception ep) { ep.printStackTrace(); }
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); 
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    // No separator is inserted, so pdfDirectory must already end with one for this path to be
    // valid.
    sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
    // This pattern drives the date fields' formatter. The Ok handler, however, slices the date
    // text by fixed positions, so any configured pattern must keep the dd/MM/yyyy layout.
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");	



// Connection to the database
//============================================================
try{
    String databaseDriverName = dbDriver ; 
    // Loads the driver class named in the settings. On any failure con stays null, the error is
    // printed and the window still opens; the close listener's empty catch then absorbs the
    // failure of con.close().
    Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
}
catch(Exception sqle){
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
}
//============================================================



 addWindowListener(new WindowAdapter() { public void windowClosed(WindowEvent e) { try { con.close(); } catch (Exception e1) { ; } } });

// These patterns have no grouping separators, so getText() yields plain digits that can be pasted
// straight into the SQL text; "1,234" there would break the BETWEEN.
DecimalFormat f_bropri = new DecimalFormat("#####0");
DecimalFormat f_sifpart = new DecimalFormat("#######0");
DecimalFormat f_sifprom = new DecimalFormat("###0");;
SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
// Thirty '*' positions accept any character; unfilled positions show as blanks, which trim()
// removes in the Ok handler.
MaskFormatter f_naziv =  new MaskFormatter("******************************");



w_sifpartod = new JFormattedTextField(f_sifpart);
w_sifpartdo = new JFormattedTextField(f_sifpart);
w_sifpromod = new JFormattedTextField(f_sifprom);
w_sifpromdo = new JFormattedTextField(f_sifprom);
w_datumod = new JFormattedTextField(f_datum);
w_datumdo = new JFormattedTextField(f_datum);
w_bropriod = new JFormattedTextField(f_bropri);
w_broprido = new JFormattedTextField(f_bropri);
w_uvjet = new JFormattedTextField(f_naziv);


// Sets a start date five days back, but that value is replaced below by 1 January of p_godina.
java.util.Calendar calendar = java.util.Calendar.getInstance();
calendar.add(java.util.Calendar.DATE,-5);

// The defaults span the full ranges, so an untouched form narrows the list only by date, and by
// komentar once text is typed.
w_sifpartod.setValue(new Integer(0));
w_sifpartdo.setValue(new Integer(99999999));
w_sifpromod.setValue(new Integer(0));
w_sifpromdo.setValue(new Integer(9999));
w_datumod.setValue(calendar.getTime());
w_datumdo.setValue(new Date());
w_bropriod.setValue(new Integer(0));
w_broprido.setValue(new Integer(999999));
// A single blank trims to empty, so no komentar clause is added unless the user types something.
w_uvjet.setValue(new String(" "));

// Starts from today's value in w_datumdo and moves it to day 1 of month 0 (January) in year
// p_godina, keeping the current time of day. With p_godina holding year Y, the start field shows 1
// January of Y. Integer.parseInt throws if the year is not numeric.
GregorianCalendar dod = new GregorianCalendar();
dod.setTime((java.util.Date)w_datumdo.getValue());
dod.set(java.util.Calendar.DAY_OF_MONTH, 1 );
dod.set(java.util.Calendar.MONTH, 0 );
dod.set(java.util.Calendar.YEAR, Integer.parseInt(p_godina) );
Date odset = new Date(); 
odset.setTime(dod.getTimeInMillis());
w_datumod.setValue(odset);

// Each combo is given the code field it sits beside and the company code p_poduzece.
Csifpartod = new  Tpartner_Combo(w_sifpartod,15,p_poduzece);
Csifpartdo = new  Tpartner_Combo(w_sifpartdo,15,p_poduzece);
Csifpromod = new  TvrpromVpi_Combo(w_sifpromod,15,p_poduzece);
Csifpromdo = new  TvrpromVpi_Combo(w_sifpromdo,15,p_poduzece);

b_faktura = new JCheckBox();



JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
JLabel w_datumodLabel = new JLabel(Fun.Convert("Od ra\u010duna "));
JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od ra\u010duna "));
JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst : "));
JLabel bl_faktura = new JLabel(Fun.Convert("Faktura"));



w_sifpartodLabel.setLabelFor(w_sifpartod);
w_sifpartdoLabel.setLabelFor(w_sifpartdo);
w_sifpromodLabel.setLabelFor(w_sifpromod);
w_sifpromdoLabel.setLabelFor(w_sifpromdo);
w_datumodLabel.setLabelFor(w_datumod);
w_datumdoLabel.setLabelFor(w_datumdo);
w_bropriodLabel.setLabelFor(w_bropriod);
w_bropridoLabel.setLabelFor(w_broprido);
w_uvjetLabel.setLabelFor(w_uvjet);
bl_faktura.setLabelFor(b_faktura);


w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci"));
w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci"));
w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));
b_faktura.setToolTipText(Fun.Convert("Da li da tra\u017ei po izdatnici ili fakturi ?"));

w_sifpartod.setColumns(5);
w_sifpartdo.setColumns(5);
w_sifpromod.setColumns(3);
w_sifpromdo.setColumns(3);
w_datumod.setColumns(6);
w_datumdo.setColumns(6);
w_bropriod.setColumns(5);
w_broprido.setColumns(5);
w_uvjet.setColumns(15);
b_faktura.setSelected(true);


poruka = new JLabel("                                      ");
poruka.setHorizontalAlignment(SwingConstants.CENTER); 
poruka.setForeground(Color.red);
poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));	


JPanel textControlsPane = new JPanel();

GridBagLayout gridbag = new GridBagLayout();
// One constraints object is reused for every cell. This works because GridBagLayout.setConstraints
// stores a copy, so later edits to c do not move components already added.
GridBagConstraints c = new GridBagConstraints();
c.insets.left=5;

textControlsPane.setLayout(gridbag);

c.anchor = GridBagConstraints.WEST;
c.fill = GridBagConstraints.NONE;

c.weightx = 0.0;
c.weighty = 0.0;


// Grid rows: 1 dates, 2 partner codes, 3 sifprom codes, 4 document numbers, 6 text. Columns 0 and
// 3 hold labels, 1 and 4 hold fields, and 2 and 5 hold combos.
c.gridx = 0;
c.gridy = 1;
c.gridwidth = 1;
c.gridheight=1;
gridbag.setConstraints(w_datumodLabel, c);
textControlsPane.add(w_datumodLabel);

c.gridx = 1;
c.gridy = 1;
c.gridwidth = 1;
c.gridheight=1;
gridbag.setConstraints(w_datumod, c);
textControlsPane.add(w_datumod);

c.gridx = 3;
c.gridy = 1;
c.gridwidth = 1;
c.gridheight=1;
gridbag.setConstraints(w_datumdoLabel, c);
textControlsPane.add(w_datumdoLabel);

c.gridx = 4;
c.gridy = 1;
c.gridwidth = 1;
c.gridheight=1;
gridbag.setConstraints(w_datumdo, c);
textControlsPane.add(w_datumdo);

c.gridx = 0;
c.gridy = 2;
c.gridwidth = 1;
c.gridheight=1;
gridbag.setConstraints(w_sifpartodLabel, c);
textControlsPane.add(w_sifpartodLabel);

c.gridx = 1;
c.gridy = 2;
c.gridwidth = 1;
c.gridheight=1;
gridbag.setConstraints(w_sifpartod, c);
textControlsPane.add(w_sifpartod);

c.gridx = 2;
c.gridy = 2;
c.gridwidth = 1;
c.gridheight=1;
gridbag.setConstraints(Csifpartod, c);
textControlsPane.add(Csifpartod);

c.gridx = 3;
c.gridy = 2;
c.gridwidth = 1;
c.gridheight=1;
gridbag.setConstraints(w_sifpartdoLabel, c);
textControlsPane.add(w_sifpartdoLabel);

c.gridx = 4;
c.gridy = 2;
c.gridwidth = 1;
c.gridheight=1;
gridbag.setConstraints(w_sifpartdo, c);
textControlsPane.add(w_sifpartdo);

c.gridx = 5;
c.gridy = 2;
c.gridwidth = 1;
c.gridheight=1;
gridbag.setConstraints(Csifpartdo, c);
textControlsPane.add(Csifpartdo);

c.gridx = 0;
c.gridy = 3;
c.gridwidth = 1;
c.gridheight=1;
gridbag.setConstraints(w_sifpromodLabel, c);
textControlsPane.add(w_sifpromodLabel);

c.gridx = 1;
c.gridy = 3;
c.gridwidth = 1;
c.gridheight=1;
gridbag.setConstraints(w_sifpromod, c);
textControlsPane.add(w_sifpromod);

c.gridx = 2;
c.gridy = 3;
c.gridwidth = 1;
c.gridheight=1;
gridbag.setConstraints(Csifpromod, c);
textControlsPane.add(Csifpromod);

c.gridx = 3;
c.gridy = 3;
c.gridwidth = 1;
c.gridheight=1;
gridbag.setConstraints(w_sifpromdoLabel, c);
textControlsPane.add(w_sifpromdoLabel);

c.gridx = 4;
c.gridy = 3;
c.gridwidth = 1;
c.gridheight=1;
gridbag.setConstraints(w_sifpromdo, c);
textControlsPane.add(w_sifpromdo);

c.gridx = 5;
c.gridy = 3;
c.gridwidth = 1;
c.gridheight=1;
gridbag.setConstraints(Csifpromdo, c);
textControlsPane.add(Csifpromdo);


c.gridx = 0;
c.gridy = 4;
c.gridwidth = 1;
c.gridheight=1;
gridbag.setConstraints(w_bropriodLabel, c);
textControlsPane.add(w_bropriodLabel);

c.gridx = 1;
c.gridy = 4;
c.gridwidth = 1;
c.gridheight=1;
gridbag.setConstraints(w_bropriod, c);
textControlsPane.add(w_bropriod);

c.gridx = 3;
c.gridy = 4;
c.gridwidth = 1;
c.gridheight=1;
gridbag.setConstraints(w_bropridoLabel, c);
textControlsPane.add(w_bropridoLabel);

c.gridx = 4;
c.gridy = 4;
c.gridwidth = 1;
c.gridheight=1;
gridbag.setConstraints(w_broprido, c);
textControlsPane.add(w_broprido);

c.gridx = 0;
c.gridy = 6;
c.gridwidth = 1;
c.gridheight=1;
gridbag.setConstraints(w_uvjetLabel, c);
textControlsPane.add(w_uvjetLabel);

c.gridx = 1;
c.gridy = 6;
c.gridwidth = 2;
c.gridheight=1;
gridbag.setConstraints(w_uvjet, c);
textControlsPane.add(w_uvjet);

// REMAINDER lets the message label span from column 0 to the end of its row, centred.
c.gridwidth=GridBagConstraints.REMAINDER; 	
c.anchor = GridBagConstraints.CENTER;
c.gridx = 0;
c.gridy = 2;
gridbag.setConstraints(poruka, c);
textControlsPane.add(poruka);

textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                        BorderFactory.createTitledBorder(""),
                                        BorderFactory.createEmptyBorder(5,5,5,5)));

JPanel leftPane = new JPanel();
javax.swing.BoxLayout leftBox = new javax.swing.BoxLayout(leftPane,
                                            javax.swing.BoxLayout.Y_AXIS);
                                            
leftPane.setLayout(leftBox);
leftPane.add(textControlsPane);


JPanel p = new JPanel();

// Declared final so the focus listener on w_uvjet can call doClick() on it.
final JButton wok = new JButton("Ok");
JButton wcancel = new JButton(Fun.Convert("Clear"));
JButton whelp = new JButton(Fun.Convert("Pomo}"));

wok.setMnemonic(KeyEvent.VK_O);
wcancel.setMnemonic(KeyEvent.VK_O);
whelp.setMnemonic(KeyEvent.VK_H);

wok.addActionListener(new ActionListener()
{public void actionPerformed(ActionEvent e)  
 {
	
  // Every clause begins with " and ", so the result extends an existing condition rather than
  // forming a full WHERE clause. With the defaults, the first clause reads " and t1.sifpart
  // between 0 and 99999999".
  String where="";

  where = where + 
  		  " and t1.sifpart between "+w_sifpartod.getText().trim()  
  		  + " and "+w_sifpartdo.getText().trim();

  where = where + 
  		  " and t1.sifprom between "+w_sifpromod.getText().trim()  
  		  + " and "+w_sifpromdo.getText().trim();

  
  // Fixed-position slicing: characters 0-1 are the day, 3-4 the month and 6 onward the year. These
  // are rebuilt as yyyy-MM-dd for java.sql.Date.valueOf, whose string form is the quoted SQL
  // literal. Text of another shape makes substring or valueOf throw, and then the filter is never
  // stored and the window stays open.
  String ddd1 = w_datumod.getText().trim();
  
  String dday = ddd1.substring(0,2);
  String dmonth = ddd1.substring(3,5);
  String dyear = ddd1.substring(6);
  
  
  where = where +    " and t1.datizd between '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
  
  // Same slicing for the upper date, which closes the BETWEEN opened above.
  ddd1 = w_datumdo.getText().trim();
  
  dday = ddd1.substring(0,2);
  dmonth = ddd1.substring(3,5);
  dyear = ddd1.substring(6);
  
  
  where = where +    " and '"+ java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
  
  // The single pair of number fields applies to t1.brojfak when the box is ticked, otherwise to
  // t1.brojizd.
  if (b_faktura.isSelected())
  	where = where + " and t1.brojfak between "+w_bropriod.getText().trim()  
  		  + " and "+w_broprido.getText().trim();
  	else
  	where = where + " and t1.brojizd between "+w_bropriod.getText().trim()  
  		  + " and "+w_broprido.getText().trim();
  
  
  
  // quotes in the search text are doubled so they stay inside the SQL literal
  if (w_uvjet.getText().trim().compareTo("")==0)
    		where = where ;
  	else
   	where = where  + " and (    upper(t1.komentar)   like '%"+
  		   w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%')";
  		  

  
  // The filter must be stored before pomrefresh() so the refresh uses it; the parent's previous
  // filter is replaced, not combined.
  parent.sql_filter = where;
 
  poruka.setText(" ");
	
  parent.pomrefresh();
  // dispose() fires windowClosed, whose listener closes this window's connection.
  frame.setVisible(false); 
  frame.dispose();

 }
});

wcancel.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e)  
{ 

}
});  


// Passes the help PDF path to Fun.run as a one-element array; failures are only printed.
whelp.addActionListener(new ActionListener() 
{	public void actionPerformed(ActionEvent event) {
		String ppp[] = new String[1]; 
		ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
		try { Fun.run(ppp);
		} catch (Exception e1) { e1.printStackTrace(); }

	}});
		

// Leaving the text field triggers Ok, so tabbing out of it runs the search and closes the window.
w_uvjet.addFocusListener(new FocusAdapter() {
public void focusLost(FocusEvent e) {
	
	wok.doClick();
	
}
});


p.add(wok);
p.add(whelp);
javax.swing.BoxLayout leftBox1 =  new  javax.swing.BoxLayout(p,
                                            javax.swing.BoxLayout.X_AXIS);
p.setLayout(leftBox1);


// A vertical box stacks the bordered field panel above the horizontal button row.
JPanel contentPane = new JPanel();
javax.swing.BoxLayout box = new javax.swing.BoxLayout(contentPane,
                                            javax.swing.BoxLayout.Y_AXIS);
contentPane.setLayout(box);

contentPane.add(leftPane);
contentPane.add(p);

this.setContentPane(contentPane);

    
        
}
//*****************
//end of constructor
//*****************



public void actionPerformed(ActionEvent e) 
 {  
  
  
 }



/**
 * Takes a parent argument, so this is not the JVM launch signature but an ordinary static method
 * that builds and shows the form. Any construction error is printed and shown in a dialog instead
 * of propagating.
 */
public static void main(String[] args,Mp41p01 prnt ) 
{
try
{
 Mp41p01_6 tf=new Mp41p01_6(args,prnt);	 
 tf.setVisible(true);    
}
catch(Exception ep){ep.printStackTrace();Fun.ErrDialog(null,ep.getMessage());}}

}
