/*
 * Read-only frame that shows the formula and name of code p_sifra and deletes its tsatfo row when
 * OK is pressed. The constructor repeats the settings and connection setup, then fills the
 * disabled fields from GetNazsat (table tvrsat) and GetFormula (table tsatfo). OK runs del_data
 * inside a manual transaction. Izlaz refreshes the parent, closes the connection and disposes the
 * frame, while the window's close box does the same through windowClosing. args[7] is always used
 * as the code, so it must parse as an integer.
 */
package hr.obradex.od.od02p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyJFrame;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Od02p02_3 extends MyJFrame {

public String w_prghelp = "Od02p02_3";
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
 * Connection shared by the lookups and the delete; it stays null if opening fails, and each use of
 * it is inside a try block.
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
Od02p02_3 frame;
public String werrmsg = "";
public  JFormattedTextField w_sifvrsat;
public  JFormattedTextField w_nazsat;
public  JBTextArea w_satfo;

/**
 * ParseException can only come from building the MaskFormatter; main catches it.
 */
public  Od02p02_3(String[] args,Od02p02 prnt)  throws ParseException {
super.setTitle("Brisanje formule za vrstu sati");

frame=this;
parent=prnt;
// Same eight positional args as the edit frame; here args[7] selects the record to delete.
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
Class.forName(databaseDriverName).newInstance();
// A failure is printed only; the lookups then return "" and the fields show empty text.
con =DriverManager.getConnection(dbUrl, dbUser, dbPassword);
}catch (Exception sqle){
 sqle.printStackTrace();
 System.out.println(sqle.getMessage());
}
 
// Each step has its own try, so a failing close still lets the parent refresh its list.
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
// Each '*' in a MaskFormatter mask accepts any character, so the name field holds at most 50
// characters.
MaskFormatter f_naziv = new MaskFormatter("**************************************************");
w_sifvrsat    = new JFormattedTextField(f_sifra);
w_nazsat      = new JFormattedTextField(f_naziv);
w_satfo       = new JBTextArea(5,50);
w_sifvrsat.setValue(new Integer(0));
w_satfo.setLineWrap(true);
w_satfo.setText(" ");
final JScrollPane satfo_pane = new JScrollPane(w_satfo);

JLabel l_sifvrsat      = new JLabel(Fun.Convert("Vrsta sati "));
JLabel l_satfo         = new JLabel(Fun.Convert("Formula "));
l_sifvrsat.setLabelFor(w_sifvrsat);
l_satfo.setLabelFor(w_satfo);     
w_sifvrsat.setToolTipText(Fun.Convert("\u0160ifra vrste sati"));
w_satfo.setToolTipText(Fun.Convert("Formula"));
w_sifvrsat.setColumns(2);
w_nazsat.setColumns(30);
// The code must parse as an integer here; a NumberFormatException is not one of the exceptions
// main catches.
w_sifvrsat.setValue(new Integer(Integer.parseInt(p_sifra)));
w_nazsat.setValue(GetNazsat(p_sifra));
w_satfo.setText(GetFormula(p_sifra));
// All three fields are disabled, so the user only confirms; the key that is deleted comes from
// p_sifra, not from these fields.
w_sifvrsat.setEnabled(false);
w_nazsat.setEnabled(false);
w_satfo.setEnabled(false);
poruka=new JLabel(" ");
poruka.setHorizontalAlignment(JTextField.CENTER);
poruka.setForeground(Color.green.darker());


JPanel textControlsPane = new JPanel();
JButton wok = new JButton("OK");
JButton wcancel = new JButton(Fun.Convert("Izlaz"));
JButton whelp = new JButton(Fun.Convert("Pomo}"));
wok.setMnemonic(KeyEvent.VK_O);
wcancel.setMnemonic(KeyEvent.VK_C);
whelp.setMnemonic(KeyEvent.VK_H);
wok.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        // del_data catches its own errors, shows them and returns a flag that this handler does
        // not read, so commit follows it either way; the outer catch handles failures of
        // setAutoCommit or commit.
        try{	
        con.setAutoCommit(false);
        del_data();
        con.commit();
        }catch(Exception sqle){
        try{
        con.rollback();
        con.setAutoCommit(true);
        System.out.println("rollback");
        Fun.ErrDialog(null,sqle.getLocalizedMessage());
        }catch(Exception e1){}
     }
     try{
        // Auto-commit is restored on every path.
        con.setAutoCommit(true);
     } catch (Exception e1){}
}});
wcancel.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	// Refresh and dispose are queued on the event thread, after the current event finishes. The
	// connection is closed here, because dispose does not fire windowClosing.
	Runnable doUpdateGUI = new Runnable() {
	public void run() {
	parent.pomrefresh();
	try{
	 con.close();
	}catch(Exception  e1){}
	frame.dispose();
	}};
	SwingUtilities.invokeLater(doUpdateGUI);	
	}
});
whelp.addActionListener (new ActionListener() {
public void actionPerformed(ActionEvent event) {
	String[] ppp=new String[1];
	// The help file is helpDirectory/Od02p02_3.pdf, handed to Fun.run.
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

// Same layout as the edit frame, with the disabled name field in the place of the combo.
String[] constraints={
	  "l_sifvrsat.top=form.top+20",
	  "l_sifvrsat.left=form.left+20",	
	  "w_sifvrsat.vcenter=l_sifvrsat.vcenter",
	  "w_sifvrsat.left=l_sifvrsat.right+8",
	  "w_nazsat.vcenter=l_sifvrsat.vcenter",
	  "w_nazsat.left=w_sifvrsat.right+20",
	  "w_nazsat.right=form.right-20",
	  "l_satfo.top=l_sifvrsat.bottom+10",
	  "l_satfo.left=l_sifvrsat.left",
	  "satfo_pane.top=l_satfo.bottom+10",
	  "satfo_pane.left=l_satfo.left",
	  "satfo_pane.right=w_nazsat.right",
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
 textControlsPane.add("w_nazsat",w_nazsat);
 textControlsPane.add("l_satfo",l_satfo);
 textControlsPane.add("satfo_pane",satfo_pane);
 
 textControlsPane.add("por",por);
 textControlsPane.add("wcancel",wcancel);
 textControlsPane.add("whelp",whelp);
 textControlsPane.add("wok",wok);

setContentPane(textControlsPane); 

}

/**
 * Deletes the tsatfo row for the company and the code loaded from p_sifra, so a second OK
 * targets the same record even after clear_data resets the field to 0.
 */
private boolean del_data() 
{
  try
	{ 
            PreparedStatement stmt  = 
	    con.prepareStatement("delete from tsatfo where " +
              "     poduzece = ?" + 
            " and sifvrsat   = ?");
            stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt.setInt(2, Integer.parseInt(p_sifra.trim()));
            stmt.executeUpdate();
            stmt.close();
	   clear_data();
      poruka.setForeground(Color.green.darker());
	  poruka.setText("Podaci brisani");	
	  return true;
	} 
catch (Exception sqle)
	{
		 sqle.printStackTrace();
		 System.out.println(sqle.getMessage());
		 Fun.ErrDialog(null,sqle.getLocalizedMessage());
         return false;
	}
}

  /**
   * Blanks the display after a delete; the code field goes back to 0 and the text fields to " ".
   */
  private boolean clear_data() { 
          w_sifvrsat.setValue(new Integer(0));
          w_nazsat.setText(new String(" "));
          w_satfo.setText(new String(" "));
          return true;	
  }


  /**
   * Returns "" when there is no row, when the code does not parse, or when the query fails.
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
   * Looks up the code's name in tvrsat the same way; a missing row or any error gives "".
   */
  private String GetNazsat(String sifra){
  String ret="";
  try{
     PreparedStatement stmt_read = con.prepareStatement("select nazsat from tvrsat where " +
               "      poduzece = ?" +  
            " and sifvrsat   = ?");
     stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
     stmt_read.setInt(2, Integer.parseInt(sifra.trim()));
       ResultSet rs = stmt_read.executeQuery();
         if (rs.next()){
           ret =Fun.myGetString(rs,"nazsat");
         }
      stmt_read.close();
   return ret;
   }catch (Exception e){
    return ret;
     }
   }
   
 /**
  * Takes a second parameter, so it is not a JVM entry point; a mask error is printed and shown in
  * an error dialog, and no frame is shown.
  */
 public static void main(String[] args,Od02p02 prnt) {
 Od02p02_3 frm=null;
 try{
	frm=new Od02p02_3(args,prnt);
    frm.setVisible(true);
 }catch(ParseException e) {
     e.printStackTrace();
     Fun.ErrDialog(null,e.getLocalizedMessage());
 }
  }
    
}
