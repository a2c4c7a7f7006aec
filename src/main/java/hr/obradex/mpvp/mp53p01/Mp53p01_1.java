/*
 * Builds a Swing form for adding one row to the tdrzava table: a numeric code, a two-letter code,
 * a three-letter code and a name. The constructor reads settings through IniXml, opens its own
 * JDBC connection and lays the fields and buttons out with XmFormLayout. OK runs ctrl_flds, then
 * ins_data inside a manual transaction. Closing the window closes the connection and asks the
 * parent Mp53p01 to refresh.
 */
package hr.obradex.mpvp.mp53p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Frame for adding a state (tdrzava: code, two- and three-letter code, name). Closing it refreshes the Mp53p01 list.
 */
public class Mp53p01_1 extends MyJFrame
{

	/**
	 * Base name of the help PDF: the Help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Mp53p01_1";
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
	 * Opened once in the constructor, used by ins_data and the OK handler, and closed only by the
	 * windowClosing listener.
	 */
	public Connection con ; // Database objects
	
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	JLabel poruka;
	Mp53p01 parent;
	Mp53p01_1 frame;
	String werrmsg = "";
	JFormattedTextField w_sifdrz, w_kod2, w_kod3, w_nazdrz;
  
	public Mp53p01_1(String[]args, Mp53p01 prnt)
	{   
	super.setTitle("Dodavanje države");
	frame = this;
	parent = prnt;
	
	// args needs at least seven elements, in this fixed order, or the constructor throws
	// ArrayIndexOutOfBoundsException before any window exists.
	p_poduzece = args[0];
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];
	
	try
	{
	 IniXml.IniXml();
	}
	catch (Exception ep)
	{
	ep.printStackTrace();
	}
    
	// A key missing from the settings falls back to the literal "N/A", which makes the driver load
	// or connection below fail rather than stop here.
	helpDirectory = IniXml.opcije.get("helpDirectory","N/A"); // help path
	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); // database path
	pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath","N/A"); // adobe reader path
	dbDriver = IniXml.opcije.get("dbDriver","N/A");
	dbUrl = IniXml.opcije.get("dbUrl","N/A");
	dbUser = IniXml.opcije.get("dbUser","N/A");
	dbPassword = IniXml.opcije.get("dbPassword","N/A");
	try
	{

	String databaseDriverName = dbDriver;
	// If this block fails, the error is only printed and con stays null, so every later use of con
	// runs inside its own catch.
	Class.forName(databaseDriverName).newInstance() ;
	con =
	DriverManager.getConnection(dbUrl, dbUser, dbPassword) ;
	}
	catch (Exception sqle)
	{
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	}

		
	// Close and refresh sit in separate try blocks, so the parent is still refreshed when closing
	// the connection throws.
	addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e) {
	try {  con.close();} catch(Exception e1) {}
        try { parent.pomrefresh();} catch(Exception e1) {}
     
   }});   
	setSize(550,220);
	Fun.center(this);

	// "##0" gives a plain integer with no grouping separators, so Integer.parseInt in ins_data can
	// read the field text back.
	DecimalFormat f_sifra = new DecimalFormat("##0");
	MaskFormatter f_kod2 = null, f_kod3 = null, f_nazdrz = null; 
	
	// A '*' mask slot accepts any character, so these formatters limit only length: 2, 3 and 64
	// characters, the same limits ins_data passes to safeSetString.
	try { f_kod2 = new javax.swing.text.MaskFormatter("**");  } catch (java.text.ParseException e1) {}  
	try { f_kod3 = new javax.swing.text.MaskFormatter("***");  } catch (java.text.ParseException e1) {}   
	try {f_nazdrz = new javax.swing.text.MaskFormatter("****************************************************************");  } catch (java.text.ParseException e1) {}       
	
	w_sifdrz = new JFormattedTextField(f_sifra);
	w_kod2  = new JFormattedTextField (f_kod2);
	w_kod3  = new JFormattedTextField (f_kod3);
	w_nazdrz  = new JFormattedTextField (f_nazdrz);     
	
	
	// The code field starts at 0, which ctrl_flds treats the same as empty.
	w_sifdrz.setValue(new Integer(0));
	w_kod2.setValue(new String());
	w_kod3.setValue(new String());
	w_nazdrz.setValue(new String());
	
	JLabel l_sifdrz = new JLabel("Šifra države");
	JLabel l_kod2 = new JLabel("Dvoslovni kod");
	JLabel l_kod3 = new JLabel("Troslovni kod");
	JLabel l_nazdrz = new JLabel("Naziv države");
	
	l_sifdrz.setLabelFor(w_sifdrz);
	l_kod2.setLabelFor(w_kod2);
	l_kod3.setLabelFor(w_kod3);
	l_nazdrz.setLabelFor(w_nazdrz);


	w_sifdrz.setToolTipText("Šifra države po ISO-3166-1");
	w_kod2.setToolTipText("Dvoslovni kod npr. HR, SI, BA, SK");
	w_kod3.setToolTipText("Troslovni kod npr. HRV, SVN, BIH, SVK");
	w_nazdrz.setToolTipText("Naziv države");
	
	w_sifdrz.setColumns(3);
	w_kod2.setColumns(3);
	w_kod3.setColumns(3);
	w_nazdrz.setColumns(30);
	


	w_sifdrz.requestFocusInWindow();
	
	poruka = new JLabel(" ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.green.darker());

	JPanel textControlsPane = new JPanel();


	JButton wok = new JButton("OK");
	JButton wcancel = new JButton(Fun.Convert("Clear"));
	JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
	JButton whelp = new JButton(Fun.Convert("Pomo}"));
	
	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_C);
	wizlaz.setMnemonic(KeyEvent.VK_I);
	whelp.setMnemonic(KeyEvent.VK_H);
	
	// Shows nothing and inserts nothing when ctrl_flds fails; otherwise it runs ins_data and
	// commits.
	wok.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	poruka.setText(" ");
	  
        if (ctrl_flds()) 
	{	
	  try
	  {
	    // Autocommit is turned off so the duplicate check and the insert in ins_data run in one
	    // transaction. ins_data catches its own exceptions, so the rollback branch is reached
	    // mainly when the calls on con here throw.
	    con.setAutoCommit(false);
	    ins_data();
	    con.commit();
	  }
	  catch(Exception sqle)
	  {
	    try {
	    con.rollback();
	    con.setAutoCommit(true);
	    System.out.println("rollback");
	    Fun.ErrDialog(null,sqle.getLocalizedMessage());
	    } catch(Exception e1) {}  
	  }
	  // Restores autocommit on every path, so later statements on this shared connection are not
	  // left inside an open transaction.
	  try {con.setAutoCommit(true);} catch(Exception e1) {} 
	};
        }
        
    });

	wcancel.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
   
	  clear_data();
        }
    });

	wizlaz.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
        // Hides the frame, then sends a WINDOW_CLOSING event so the same listener that handles the
        // title-bar close also closes the connection and refreshes the parent.
        SwingUtilities.invokeLater(new Runnable() { public void run()
            {
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            }});  
            
        }
    });

whelp.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent e) {
// Example: with helpDirectory "/help" this opens "/help/Mp53p01_1.pdf".
String[]ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
try {Fun.run(ppp);} catch (Exception ex) {ex.printStackTrace();} 
}});


	JPanel por = new JPanel();
	por.setLayout(new GridLayout());
	por.add(poruka);
	por.setPreferredSize(new Dimension(590, 20));
	// The names in these rules must match the strings passed to add() below. Labels stack 12
	// pixels apart. All fields line up on w_kod2.left, which is 8 pixels right of the "Dvoslovni
	// kod" label. The button row is centred on the form: the right edge of wcancel sits 2 pixels
	// left of centre, wok goes to its left, and wizlaz and whelp follow to its right.
	String[] constraints = {
	      "l_sifdrz.top=form.top+20",
	      "l_sifdrz.left=form.left+20",
	      
		"w_sifdrz.vcenter=l_sifdrz.vcenter",
	        "w_sifdrz.left=w_kod2.left",
		
	      "l_kod2.top=l_sifdrz.bottom+12",
	      "l_kod2.left=l_sifdrz.left",
	      
		"w_kod2.vcenter=l_kod2.vcenter",
	        "w_kod2.left=l_kod2.right+8",        

	      "l_kod3.top=l_kod2.bottom+12",
	      "l_kod3.left=l_sifdrz.left",
	      
		"w_kod3.vcenter=l_kod3.vcenter",
	        "w_kod3.left=w_sifdrz.left",
	        
	      "l_nazdrz.top=l_kod3.bottom+12",
	      "l_nazdrz.left=l_sifdrz.left",
	      
		"w_nazdrz.vcenter=l_nazdrz.vcenter",
	        "w_nazdrz.left=w_sifdrz.left",
	        
	      "por.bottom=wcancel.top-4",
	      "por.hcenter=form.hcenter",
		
	      "wok.bottom=form.bottom-8",
	      "wok.right=wcancel.left-4",
		
	      "wcancel.bottom=wok.bottom",
	      "wcancel.top=wok.top",
	      "wcancel.right=form.hcenter-2",
		
	      "wizlaz.bottom=wok.bottom",
	      "wizlaz.top=wok.top",
	      "wizlaz.left=wcancel.right+4",
	      
	      "whelp.bottom=wok.bottom",
	      "whelp.top=wok.top",
	      "whelp.left=wizlaz.right+4"};


	XmFormLayout mfm = new XmFormLayout(constraints);

	mfm.setDebug(false);

	textControlsPane.setLayout(mfm);
        
       	textControlsPane.setPreferredSize(new Dimension(300, 300));        
        
       
        

	textControlsPane.add("l_sifdrz", l_sifdrz);
	textControlsPane.add("w_sifdrz", w_sifdrz);

	textControlsPane.add("l_kod2", l_kod2);
	textControlsPane.add("w_kod2", w_kod2);        

	textControlsPane.add("l_kod3", l_kod3);
	textControlsPane.add("w_kod3", w_kod3);

	textControlsPane.add("l_nazdrz", l_nazdrz);
	textControlsPane.add("w_nazdrz", w_nazdrz);
	textControlsPane.add("por", por);
	textControlsPane.add("wcancel", wcancel); 
	textControlsPane.add("wizlaz", wizlaz);
	textControlsPane.add("whelp", whelp);
	textControlsPane.add("wok", wok);	

	setContentPane(textControlsPane);
      
     
} // konstruktor   

	/**
	 * Resets every field to its starting value and returns focus to the code field. It leaves
	 * poruka untouched, so a message shown before the reset stays visible. Always returns true.
	 */
	private boolean clear_data() 
	{
	  w_sifdrz.setValue(new Integer(0));
	  w_kod2.setValue(new String());
	  w_kod3.setValue(new String());
	  w_nazdrz.setValue(new String());
	  w_sifdrz.requestFocusInWindow();
	  return true;
	}	

	/**
	 * Checks run in order: code, then name, then two-letter code. The first failure moves focus to
	 * that field, shows a message and returns false. Example: code "0" is rejected before the name
	 * is looked at. A two-letter code "H " trims to length 1 and is rejected. The three-letter
	 * code is never checked.
	 */
	private boolean ctrl_flds() 
	{
	  if(w_sifdrz.getText().trim().length() == 0 || w_sifdrz.getText().trim().compareTo("0") == 0)
	  {
	  w_sifdrz.requestFocus();
	  poruka.setText(Fun.Convert("Unos {ifre dr`ave je obavezan ! "));
	  return false;
	  }
	  
	  if(w_nazdrz.getText().trim().length() == 0)
	  {
	  w_nazdrz.requestFocus();
	  poruka.setText(Fun.Convert("Unos nazdrza je obavezan ! ")); 
	  return false;
	  }	  

	  if(w_kod2.getText().trim().length() != 2)
	  {
	  w_kod2.requestFocus();
	  poruka.setText("Unos kratice je obavezan ! ");
	  return false;
	  }	  
	return true;  
	}	

        /**
         * Looks up sifdrz first and only inserts when no row has that code. Returns true after an
         * insert and false on a duplicate or any exception. Every exception is shown in an error
         * dialog here and is not passed back to the caller.
         */
        private boolean ins_data()
        {

	try {
	PreparedStatement stmt_read = con.prepareStatement("select sifdrz from tdrzava where sifdrz = ?");
	stmt_read.setInt(1,Integer.parseInt(w_sifdrz.getText()));
	ResultSet rs = stmt_read.executeQuery();
	// A matching row means the code already exists: a message is shown and nothing is inserted.
	if (rs.next())
	{
	  rs.close();
	  stmt_read.close();
	  poruka.setText(Fun.Convert("Dr`ava ve} postoji !"));
	  return false;
	}
	rs.close();
	stmt_read.close();

	PreparedStatement stmt = con.prepareStatement (
	"insert into tdrzava (sifdrz, kod2, kod3, nazdrz) values (?,?,?,?)"
	);

	stmt.setInt(1,Integer.parseInt(w_sifdrz.getText()));
	// The length limits 2, 3 and 64 match the field masks. The text is trimmed, so mask padding
	// spaces are not stored.
	Fun.safeSetString(stmt,2,w_kod2.getText().trim(),2);
	Fun.safeSetString(stmt,3,w_kod3.getText().trim(),3);
	Fun.safeSetString(stmt,4,w_nazdrz.getText().trim(),64);

	stmt.executeUpdate();
	stmt.close();
	poruka.setText("Podaci dodani");
	// Clears the form so the next country can be entered while "Podaci dodani" stays on screen.
	clear_data();
	return true;
	} 
	  catch(Exception sqle)
	  {
	  sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	  Fun.ErrDialog(null,sqle.getLocalizedMessage());
	  return false; 
	  }

        }



/**
 * This two-argument overload is not the JVM entry point. It is called with the parent list frame,
 * which the new form refreshes when it closes.
 */
public static void main(String []args,Mp53p01 prnt)
{
        Mp53p01_1 frm = new Mp53p01_1(args, prnt);
        frm.setVisible(true);
}
    

}
