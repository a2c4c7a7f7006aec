/*
 * Shows a small edit window for one row of the tdrzava table, picked by the key passed in args[7],
 * and writes the edited codes and name back to that row. The constructor reads options through
 * IniXml, opens the JDBC connection held in con, builds the masked fields, loads the row with
 * popuni_polja and lays out the form. OK runs ctrl_flds and then upd_data inside a manual
 * transaction. Every method uses con, so the connection must be opened before popuni_polja runs.
 * Closing the window closes con and calls pomrefresh on the parent.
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

public class Mp53p01_2 extends MyJFrame
{

	/**
	 * The help button builds its path from this value as helpDirectory + "/" + "Mp53p01_2" +
	 * ".pdf".
	 */
	public String w_prghelp = "Mp53p01_2";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";	
	public String dbDriver = "";
	public String dbUrl = "";     
	public String dbUser = "";
	public String dbPassword = "";
	
	public Connection con ; // Database objects
	
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Concatenated into the select and parsed into w_sifdrz, so it must be integer text, or the
	 * constructor's parseInt throws.
	 */
	public String p_sifra = "";  // primarni kljuc retka u tablici

	JLabel poruka;
	Mp53p01 parent;
	Mp53p01_2 frame;
	String werrmsg = "";
	JFormattedTextField w_sifdrz, w_kod2, w_kod3, w_nazdrz;
  
	/**
	 * args needs at least eight entries: indexes 0 to 6 are context values and 7 is the row key.
	 * prnt is refreshed when the window closes.
	 */
	public Mp53p01_2(String[]args, Mp53p01 prnt)
	{   
	super.setTitle("Mijenjanje države");
	frame = this;
	parent = prnt;
	
	// Parametri koje dobijamo iz pozivnog programa
	p_poduzece = args[0];
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];
	
	// dodatni parametri
	p_sifra = args[7];
	// A failure here is only printed, and the option lookups below still run, each with "N/A" as
	// the default passed in.
	try
	{
	 IniXml.IniXml();
	}
	catch (Exception ep)
	{
	ep.printStackTrace();
	}
    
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
	// Loads the driver class by name before DriverManager is asked for a connection. If anything
	// fails, con stays null and later database calls throw.
	Class.forName(databaseDriverName).newInstance() ;
	con =
	DriverManager.getConnection(dbUrl, dbUser, dbPassword) ;
	}
	catch (Exception sqle)
	{
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	}

		
	// Each step has its own try, so a failed close still lets the parent refresh.
	addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e) {
	try {  con.close();} catch(Exception e1) {}
        try { parent.pomrefresh();} catch(Exception e1) {}
     
   }});   
	setSize(550,220);
	Fun.center(this);

	// "##0" shows the key as a plain integer with no grouping, e.g. 191.
	DecimalFormat f_sifra = new DecimalFormat("##0");
	MaskFormatter f_kod2 = null, f_kod3 = null, f_nazdrz = null; 
	
	// In a MaskFormatter '*' accepts any character, so the fields hold exactly 2, 3 and 64
	// characters, padded when typed short.
	try { f_kod2 = new javax.swing.text.MaskFormatter("**");  } catch (java.text.ParseException e1) {}  
	try { f_kod3 = new javax.swing.text.MaskFormatter("***");  } catch (java.text.ParseException e1) {}   
	try {f_nazdrz = new javax.swing.text.MaskFormatter("****************************************************************");  } catch (java.text.ParseException e1) {}       
	
	// create fields
	w_sifdrz = new JFormattedTextField(f_sifra);
	w_kod2  = new JFormattedTextField (f_kod2);
	w_kod3  = new JFormattedTextField (f_kod3);
	w_nazdrz  = new JFormattedTextField (f_nazdrz);     
	
	// set initial values
	
	w_sifdrz.setValue(new Integer(Integer.parseInt(p_sifra)));
	w_kod2.setValue(new String());
	w_kod3.setValue(new String());
	w_nazdrz.setValue(new String());
	
	// The key is read-only because upd_data uses it in the WHERE clause.
	w_sifdrz.setEnabled(false);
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
	


	// Needs con and the fields created above. Only the editable fields are filled from the row.
	popuni_polja();
	w_nazdrz.requestFocusInWindow();
	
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
	
	// Auto-commit is switched off so the update is committed explicitly. If setAutoCommit or
	// commit throws, the catch rolls back. The final setAutoCommit(true) restores the mode on both
	// paths.
	wok.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	poruka.setText(" ");
	  
        if (ctrl_flds()) 
	{	
	  try
	  {
	    con.setAutoCommit(false);
	    upd_data();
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
	  try {con.setAutoCommit(true);} catch(Exception e1) {} 
	};
        }
        
    });

	// Resets only the three editable fields and keeps the key.
	wcancel.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
   
	  clear_data();
        }
    });

	// Hides the frame, then posts WINDOW_CLOSING, so the window listener closes con and refreshes
	// the parent. Both run later on the event thread through invokeLater.
	wizlaz.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(new Runnable() { public void run()
            {
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            }});  
            
        }
    });

// Fun.run receives a one-element array holding the help PDF path.
whelp.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent e) {
String[]ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
try {Fun.run(ppp);} catch (Exception ex) {ex.printStackTrace();} 
}});


	JPanel por = new JPanel();
	por.setLayout(new GridLayout());
	por.add(poruka);
	por.setPreferredSize(new Dimension(590, 20));
	// Each name refers to the string a component is added under below. Labels stack 12 pixels
	// apart, and the fields share w_kod2.left, which sits 8 pixels right of l_kod2. The button row
	// is anchored to the bottom around form.hcenter, with the message panel just above it.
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
        
       
        

	// These names must match the constraint names exactly, or the layout cannot place the
	// component.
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
	 * Refocuses the name field so typing can start again at once.
	 */
	private boolean clear_data() 
	{
	  w_kod2.setValue(new String());
	  w_kod3.setValue(new String());
	  w_nazdrz.setValue(new String());
	  w_nazdrz.requestFocusInWindow();
	  return true;
	}	

	/**
	 * Runs after a successful update, so the saved values cannot be edited again in this window.
	 * Clear resets the values but does not re-enable the fields.
	 */
	private void protect_flds() 
	{
	  w_kod2.setEnabled(false);
	  w_kod3.setEnabled(false);
	  w_nazdrz.setEnabled(false);
	  return ;
	}	

	
	/**
	 * Checks run in order and stop at the first failure, which gets focus and a message in poruka.
	 * The name must be non-blank. The trimmed two-letter code must be exactly 2 characters: "HR"
	 * passes, while "H" padded by the mask trims to length 1 and is rejected. kod3 is not checked.
	 */
	private boolean ctrl_flds() 
	{
	  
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
	 * Reads the row whose sifdrz equals p_sifra and uses only the first result. Errors are printed
	 * and shown in a dialog, leaving the fields as they were.
	 */
	private void popuni_polja()
	{
	try {
	String sql = "select "+
	" kod2 "+
	", kod3 "+
	", nazdrz "+
	" from tdrzava "+
	" where sifdrz = "+p_sifra;
	
	    Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);
	    if(rs.next())
	    {
	      w_kod2.setValue(Fun.myGetString(rs,"kod2"));
	      w_kod3.setValue(Fun.myGetString(rs,"kod3"));
	      w_nazdrz.setValue(Fun.myGetString(rs,"nazdrz"));
	    } 
	rs.close();
	stmt_read.close();   

	}
	  catch(Exception sqle)
	  {
	  sqle.printStackTrace();
	  Fun.ErrDialog(null,sqle.getLocalizedMessage());
	  } 
	return;  
	}
	
        /**
         * Binds the trimmed field texts, passing 2, 3 and 64, the mask widths, to
         * Fun.safeSetString, and takes the key from the disabled field's text. On success it
         * protects the fields and shows a message. Its own catch reports SQL errors and returns
         * false, so such errors do not reach the caller's rollback.
         */
        private boolean upd_data()
        {

	try {
	PreparedStatement stmt = con.prepareStatement (
	"update tdrzava set "+
	" kod2   = ? "+
	", kod3   = ? "+
	", nazdrz = ? "+	
	" where sifdrz= ? "
	);

	Fun.safeSetString(stmt,1,w_kod2.getText().trim(),2);
	Fun.safeSetString(stmt,2,w_kod3.getText().trim(),3);
	Fun.safeSetString(stmt,3,w_nazdrz.getText().trim(),64);
	stmt.setInt(4,Integer.parseInt(w_sifdrz.getText()));

	stmt.executeUpdate();
	stmt.close();
	protect_flds();
	poruka.setText("Podaci ažurirani");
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

// end upd_data	

public static void main(String []args,Mp53p01 prnt)
{
        // This main takes a second parameter, so the JVM cannot use it as a program entry point.
        // Callers pass the parent so the window can refresh it on close.
        Mp53p01_2 frm = new Mp53p01_2(args, prnt);
        frm.setVisible(true);
}
    

}
