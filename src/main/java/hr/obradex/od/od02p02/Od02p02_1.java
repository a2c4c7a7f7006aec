/*
 * Swing frame for entering or editing the tsatfo formula text of one sifvrsat code within company
 * p_poduzece. The constructor reads settings through IniXml, opens its own JDBC connection and
 * builds the form. Typing a code or picking one in the combo loads the stored formula through
 * GetFormula. OK validates the code with ctrl_sifvrsat, then runs ins_data in a manual transaction
 * and clears the form after a commit. Closing the window closes the connection and calls
 * parent.pomrefresh.
 */
package hr.obradex.od.od02p02;

import hr.obradex.util.DBSN_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrsat_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class Od02p02_1 extends MyJFrame {

public String w_prghelp = "Od02p02_1";
public String helpDirectory = "";
public String databaseDirectory = "";
public String sNameOfPdf = "";
public String acrobatpath = "";
public String pdfDirectory = "";
public String dbDriver = "";
public String dbUrl = "";
public String dbUser = "";
public String dbPassword = "";
/**
 * Connection used by every query in this frame, opened in the constructor; it stays null if
 * opening fails, and the later calls that use it then throw and are caught.
 */
public Connection con;
public String p_poduzece = "0";
public String p_nivo = "0";
public String p_skladiste = "0";
public String p_trgovina = "0";
public String p_godina = "0";
public String p_status = "0";
public String p_operater = "";
public String p_sifra = "";
JLabel poruka;
Od02p02 parent;
Od02p02_1 frame;
public String werrmsg = "";
public  JFormattedTextField w_sifvrsat;
public  JBTextArea w_satfo;
public  Tvrsat_Combo Cvrsat;

public  Od02p02_1(String[] args,Od02p02 prnt)  {
super.setTitle("Unos/ispravak formula za OD");

frame=this;
parent=prnt;
// args is positional and needs at least eight entries: company, nivo, skladiste, trgovina, year,
// status, operator and code, in that order.
p_poduzece=args[0];
p_nivo=args[1];
p_skladiste=args[2];
p_trgovina=args[3];
p_godina=args[4];
p_status=args[5];
p_operater=args[6];
p_sifra=args[7];
try{
	IniXml.IniXml();
}catch(Exception ep){
	ep.printStackTrace();
}
helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
dbUser           = IniXml.opcije.get("dbUser", "N/A");
dbPassword       = IniXml.opcije.get("dbPassword", "N/A");

try
{
String databaseDriverName = dbDriver;
// Loading the driver class by name lets DriverManager find it; any failure here or in
// getConnection is only printed.
Class.forName(databaseDriverName).newInstance();
con =DriverManager.getConnection(dbUrl, dbUser, dbPassword);
}catch (Exception sqle){
 sqle.printStackTrace();
 System.out.println(sqle.getMessage());
}
 
// The close and the refresh are in separate try blocks, so a failing close still lets the parent
// refresh.
addWindowListener(new WindowAdapter() {
public void windowClosing(WindowEvent e) {
  try{
   con.close();
   }catch(Exception  e1){}
  try{
  parent.pomrefresh();
  }catch(Exception  e1){}
}
});
setSize(550, 250);
Fun.center(this);


DecimalFormat f_sifra  = new DecimalFormat("##0");
w_sifvrsat    = new JFormattedTextField(f_sifra);
w_satfo       = new JBTextArea(5,50);

// The field starts at 0, which ctrl_sifvrsat rejects, so OK does nothing until a real code is
// entered.
w_sifvrsat.setValue(new Integer(0));
w_satfo.setLineWrap(true);
w_satfo.setText(" ");
final JScrollPane satfo_pane = new JScrollPane(w_satfo);
// This local, not the field of the same name, is the combo that the listener and the layout use;
// it is bound to w_sifvrsat and filtered by company.
final Tvrsat_Combo Cvrsat=new Tvrsat_Combo(w_sifvrsat,15,p_poduzece);
 ((DBSN_Combo)Cvrsat.getComponent(0)).addActionListener(new ActionListener(){
   public void actionPerformed(ActionEvent e){
   int pp1;
   String keyv;   
   // The selected index is mapped to its key through the combo's model, and that key is the code
   // whose formula gets loaded.
   pp1=((JComboBox)e.getSource()).getSelectedIndex();
   keyv=((DBSN_Combo.DBComboBoxModel)((DBSN_Combo)Cvrsat.getComponent(0)).getModel()).getKeyAt(pp1).toString();
    w_satfo.setText(GetFormula(keyv));
    w_satfo.requestFocus();
   }
});
// Fires when the code field commits a new value. A parse error from commitEdit is ignored, and any
// other failure leaves the formula text unchanged.
w_sifvrsat.addPropertyChangeListener("value",new PropertyChangeListener() {
public void propertyChange(PropertyChangeEvent e) {
  Object tf = e.getSource();
   try{
   ((JFormattedTextField)tf).commitEdit();
   }catch(ParseException e1){}
   try{
     String tv = ((JFormattedTextField)tf).getValue().toString();
     w_satfo.setText(GetFormula(tv)); 
     w_satfo.requestFocus();
    }catch (Exception e1){}
}
});
JLabel l_sifvrsat      = new JLabel(Fun.Convert("Vrsta sati "));
JLabel l_satfo         = new JLabel(Fun.Convert("Formula "));
l_sifvrsat.setLabelFor(w_sifvrsat);
l_satfo.setLabelFor(w_satfo);     
w_sifvrsat.setToolTipText(Fun.Convert("\u0160ifra vrste sati"));
w_satfo.setToolTipText(Fun.Convert("Formula"));
w_sifvrsat.setColumns(2);
// "0" in args[7] means a new entry, so focus goes to the code field; any other value preloads that
// code and its formula, and a non-numeric one makes parseInt throw out of the constructor.
if (args[7].compareTo("0")!=0) {
   w_sifvrsat.setValue(new Integer(Integer.parseInt(p_sifra)));
   w_satfo.setText(GetFormula(p_sifra));
   w_satfo.requestFocusInWindow();
    }else{
   w_sifvrsat.requestFocusInWindow();         
    }
 
// Status line: dark green for success messages, red when ins_data fails.
poruka=new JLabel(" ");
poruka.setHorizontalAlignment(JTextField.CENTER);
poruka.setForeground(Color.green.darker());


JPanel textControlsPane = new JPanel();
JButton wok = new JButton("OK");
JButton wcancel = new JButton(Fun.Convert("Clear"));
JButton whelp = new JButton(Fun.Convert("Pomo}"));
wok.setMnemonic(KeyEvent.VK_O);
wcancel.setMnemonic(KeyEvent.VK_C);
whelp.setMnemonic(KeyEvent.VK_H);
wok.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
		// Validation runs before any database work, so an invalid code never opens a transaction.
		if (ctrl_sifvrsat()) {
       try{	
       // ins_data is run as one transaction. It returns false instead of throwing, so a failed
       // insert or update is rolled back here and the form is kept. Exceptions from the
       // commit calls themselves also lead to rollback.
       con.setAutoCommit(false);
       if (ins_data()) {
       con.commit();
       // Clearing after the commit resets the code to 0, ready for the next entry.
       clear_data();
       } else {
       con.rollback();
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Podaci nisu spremljeni ! "));
       }
       }catch(Exception sqle){
       try{
       con.rollback();
       con.setAutoCommit(true);
       System.out.println("rollback");
       Fun.ErrDialog(null,sqle.getLocalizedMessage());
       }catch(Exception e1){}
    }
    // Auto-commit is restored on every path, so later reads in GetFormula are not left inside an
    // open transaction.
    try{
       con.setAutoCommit(true);
    } catch (Exception e1){}
  }
}
});
// Clear only resets the form; nothing is written to the database.
wcancel.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
     clear_data();
	}
});
whelp.addActionListener (new ActionListener() {
public void actionPerformed(ActionEvent event) {
	String[] ppp=new String[1];
	// The help file is helpDirectory/Od02p02_1.pdf, handed to Fun.run.
	ppp[0]=(helpDirectory+"/"+w_prghelp+".pdf"); 
try{
         Fun.run(ppp);
         }catch (Exception e){
                e.printStackTrace();
               }
}
});

JPanel por=new JPanel();
por.setLayout(new GridLayout());
por.add(poruka);
por.setPreferredSize(new Dimension(590,20));

// Each name in these rules must match a name passed to textControlsPane.add below. For example,
// l_sifvrsat sits 20 px from the top and left, and the OK button's right edge lies 20 px left of
// the form's centre.
String[] constraints={
	  "l_sifvrsat.top=form.top+20",
	  "l_sifvrsat.left=form.left+20",	
	  "w_sifvrsat.vcenter=l_sifvrsat.vcenter",
	  "w_sifvrsat.left=l_sifvrsat.right+8",
	  "Cvrsat.vcenter=l_sifvrsat.vcenter",
	  "Cvrsat.left=w_sifvrsat.right+20",
	  "Cvrsat.right=form.right-20",
	  "l_satfo.top=l_sifvrsat.bottom+10",
	  "l_satfo.left=l_sifvrsat.left",
	  "satfo_pane.top=l_satfo.bottom+10",
	  "satfo_pane.left=l_satfo.left",
	  "satfo_pane.right=Cvrsat.right",
	  "por.bottom=wcancel.top-4",
	  "por.hcenter=form.hcenter",
	  "wok.bottom=form.bottom-8",
	  "wok.right=form.hcenter-20",
	  "wcancel.bottom=wok.bottom",
	  "wcancel.top=wok.top",
	  "wcancel.left=wok.right+4",
	  "whelp.bottom=wcancel.bottom",
	  "whelp.top=wcancel.top",
	  "whelp.left=wcancel.right+4"
	  };
 XmFormLayout mfm = new XmFormLayout(constraints);
 mfm.setDebug(false);     
 textControlsPane.setLayout(mfm);
 textControlsPane.setPreferredSize(new Dimension(300, 300));
       
 textControlsPane.add("l_sifvrsat",l_sifvrsat);
 textControlsPane.add("w_sifvrsat",w_sifvrsat);

 textControlsPane.add("Cvrsat",Cvrsat);

 textControlsPane.add("l_satfo",l_satfo);
 textControlsPane.add("satfo_pane",satfo_pane);
 
 textControlsPane.add("por",por);
 textControlsPane.add("wcancel",wcancel);
 textControlsPane.add("whelp",whelp);
 textControlsPane.add("wok",wok);

setContentPane(textControlsPane); 
 }
  /**
   * Always returns true; callers ignore the result.
   */
  private boolean clear_data() { 
          w_sifvrsat.setValue(new Integer(0));
          w_satfo.setText(new String(" "));
          w_sifvrsat.requestFocus(); 
          return true;	
          }
  /**
   * Checks run in order: empty text, then more than three characters, then a value of 0. For
   * example, "" fails the first check, "1234" fails the second, "0" fails the third and "12"
   * passes.
   */
  private boolean ctrl_sifvrsat(){
   if(w_sifvrsat.getText().trim().length()==0){
   w_sifvrsat.requestFocus();
   poruka.setText(Fun.Convert("Unos \u0161ifre je obavezan ! "));
   return false;
   } else if (w_sifvrsat.getText().trim().length()>3){
   w_sifvrsat.requestFocus();
   poruka.setText(Fun.Convert("\u0160ifra ne mo\u017ee biti du\u017ea od 3 mjesta ! "));
   return false;
   } else if (Integer.parseInt(w_sifvrsat.getText().trim())==0) {
   w_sifvrsat.requestFocus();  
   poruka.setText(Fun.Convert("Unos \u0161ifre je obavezan ! "));
   return false;
   } else {
   return true;
   }
   }
/**
 * The insert and the update bind satfo, poduzece and sifvrsat in the same order, so one set of
 * bindings serves whichever statement is chosen. Any exception makes it return false, and the OK
 * handler then rolls back and shows a red message in place of the one set here.
 */
private boolean ins_data() 
{ 
  try
	{ 
	  PreparedStatement stmt  = con.prepareStatement("insert into tsatfo (satfo,poduzece,sifvrsat) values (?,?,?)");
	  PreparedStatement stmt_read = con.prepareStatement("select * from tsatfo where " +
               "     poduzece = ?" + 
            " and sifvrsat   = ?");
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifvrsat.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      poruka.setForeground(Color.green.darker());
      // An existing row for this company and code means the record is updated instead of inserted,
      // so a code never gets a second row from this form.
      if (rs.next()){
      stmt.close();
      stmt  = con.prepareStatement("update tsatfo " + 
      "  set satfo = ?  where poduzece = ?" +
      "    and sifvrsat = ?");
      poruka.setText("Podaci a\u017eurirani");	
      } else {
      poruka.setText("Podaci dodani");	
      }
            Fun.safeSetString(stmt, 1, w_satfo.getText().trim(),1024);
            stmt.setInt(    2, Integer.parseInt(p_poduzece)); 
            stmt.setInt(    3, Integer.parseInt(w_sifvrsat.getText())); 
            stmt.executeUpdate();
            stmt.close();
            stmt_read.close();
           
	  return true;
	} 
        catch (Exception sqle)
	{
		 sqle.printStackTrace();
		 System.out.println(sqle.getMessage());
         return false;
	}
}

/**
 * Returns "" when there is no row, when the code does not parse, or when any query step fails, so
 * callers simply blank the text area in those cases.
 */
private String GetFormula(String sifra){
String ret="";
try{
PreparedStatement stmt_read = con.prepareStatement("select satfo from tsatfo where " +
               "      poduzece = ?" +  
            " and sifvrsat   = ?");
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(sifra.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()){
      ret =Fun.myGetString(rs,"satfo");
      }
      stmt_read.close();
return ret;
}catch (Exception e){
 return ret;
 }
 }
 /**
  * Takes a second parameter, so it is not a JVM entry point; it builds the frame for the given
  * parent and shows it.
  */
 public static void main(String[] args,Od02p02 prnt) {
	Od02p02_1 frm=new Od02p02_1(args,prnt);
    frm.setVisible(true);
  }
    
}
