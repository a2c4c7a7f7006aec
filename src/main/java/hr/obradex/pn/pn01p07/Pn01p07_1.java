/*
 * Shows a Swing form that inserts one trip record into the p_put table, for the company and year
 * the caller passes in. The constructor reads settings through IniXml, opens its own JDBC
 * connection, builds the fields and buttons, and places them by name with XmFormLayout
 * constraints. Pressing OK runs ctrl_flds, which checks the fields and looks up the purpose code
 * through chkSvrha. It then runs ins_data inside a transaction, and after a commit the parent
 * window's pomrefresh is called. The connection in con stays open for the window's life and is
 * closed when the window closes.
 */
package hr.obradex.pn.pn01p07;

import hr.obradex.pn.pn01p05.Pn01p05_1;
import hr.obradex.pn.util.Tsvrha_Combo;
import hr.obradex.util.Autorizacija;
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
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Pn01p07_1 extends MyJFrame {

	/**
	 * Integer format with grouping turned off, shared by w_sifpt and w_sifsvh, so a code such as
	 * 1234 shows as "1234" and not with a separator; ctrl_flds counts the characters of this text
	 * and compares it with "0".
	 */
	private NumberFormat cijeli_brojevi;
	String w_prghelp = "Pn01p07_1";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String pdfDirectory = "";
	String acrobatpath = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Opened once in the constructor; if loading the driver or connecting fails, the error is only
	 * printed and con stays null, so later database calls fail inside their own catch blocks.
	 */
	Connection con;
	/**
	 * These defaults are replaced in the constructor from args[0] to args[6] in this order; only
	 * p_poduzece and p_godina are written to the database, and the first six are forwarded to the
	 * authorization check.
	 */
	String p_poduzece = "0";
	String p_nivo     = "0";
	String p_skladiste= "0";
	String p_trgovina = "0";
	String p_godina   = "0";
	String p_status   = "0";
	String p_operater = "";
	String dateFormat = "";
	/**
	 * Scratch values for turning the date field's text into the yyyy-mm-dd form that ins_data
	 * binds.
	 */
	String ddd,dday,dmonth,dyear,novi_datum;
	JLabel poruka;
	JFrame f1;
	/**
	 * Told to reload through pomrefresh after each committed insert and again when this window
	 * closes.
	 */
	Pn01p07 parent;
	Pn01p07_1 frame;
	JFormattedTextField w_sifpt;
	JFormattedTextField w_datum;
	JFormattedTextField w_opis;
	JFormattedTextField w_sifsvh;
	JFormattedTextField w_osvrh;
	Tsvrha_Combo csvrha;
	JPanel textControlsPane;  

	/**
	 * args must hold at least seven elements, ordered company, level, warehouse, shop, year,
	 * status, operator; a shorter array throws before the window is built.
	 */
	public Pn01p07_1(String args[], Pn01p07 prnt) {
// Inicijalizacije	
		super.setTitle (Fun.Convert("Unos putovanja"));
		frame = this;
		parent = prnt;
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		// A failure to load the options is only printed, and construction goes on with whatever
		// the reads below return.
		try {
			IniXml.IniXml();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}	
//Postavi datoteke	
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		// ins_data cuts the date text at fixed positions, so it relies on a two-digit day,
		// two-digit month and year layout like this default.
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	
    //Setup database
	try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name makes it available to DriverManager before
			// getConnection is called.
			Class.forName( databaseDriverName ).newInstance();         
			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword ); 
		}
		catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}  
	
    // Closing the connection and refreshing the parent are wrapped separately, so a failure in one
    // does not skip the other; the Izlaz button also ends up here.
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
        	try {con.close();}catch (Exception e1){};
        	try {parent.pomrefresh();}catch (Exception e1){};
         }
    });
    
    setSize(550, 300);
    Fun.center(this);
    DecimalFormat iznosi =    new DecimalFormat ("##,###,##0.00");
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    
// Napravi text polja
    w_sifpt      = new JFormattedTextField(cijeli_brojevi);
    // Parses and displays the date with the configured pattern; it starts at the current date,
    // whereas clear_data later sets it to null.
    w_datum      = new JFormattedTextField (new      SimpleDateFormat(dateFormat));
    w_opis       = new JFormattedTextField ();
    w_sifsvh     = new JFormattedTextField (cijeli_brojevi);
    w_osvrh      = new JFormattedTextField ();
    w_sifpt.setValue(new Integer(0));
    w_datum.setValue(new Date());
    w_opis.setValue(new String(""));
    w_sifsvh.setValue(new Integer(0));
    w_osvrh.setValue(new String(""));
   
// Combo  
    csvrha = new Tsvrha_Combo(w_sifsvh,75,Fun.Str2Int(p_poduzece));
    
// Napravi labele
    JLabel l_sifpt    = new JLabel(Fun.Convert("Šifra *"));
    JLabel l_datum    = new JLabel(Fun.Convert("Datum *"));
    JLabel l_opis     = new JLabel(Fun.Convert("Opis"));
    JLabel l_sifsvh   = new JLabel(Fun.Convert("Svrha putovanja *"));
    JLabel l_datform  = new JLabel(Fun.Convert("(dd/mm/yyyy)"));
    
// postavi labele za polja
    l_sifpt.setLabelFor(w_sifpt);
    l_datum.setLabelFor(w_datum);
    l_opis.setLabelFor(w_opis);
    l_sifsvh.setLabelFor(w_sifsvh);
    
// postavi tooltips
    w_sifpt.setToolTipText(Fun.Convert("Šifra putovanja"));
    w_datum.setToolTipText(Fun.Convert("Datum putovanja"));
    w_opis.setToolTipText(Fun.Convert("Opis putovanja"));
    w_sifsvh.setToolTipText(Fun.Convert("Šifra svrhe putovanja"));
    csvrha.setToolTipText(Fun.Convert("Opis svrhe putovanja"));
       
// Velicine polja
    w_sifpt.setColumns(5);
    w_datum.setColumns(10);
    w_opis.setColumns(30);
    w_sifsvh.setColumns(5);
    w_datum.setHorizontalAlignment(JTextField.RIGHT);
    w_sifpt.requestFocusInWindow();
 
// Message label
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    // Green marks success messages; every error path in this class sets the label to red before
    // writing its text.
    poruka.setForeground(Color.green.darker());

// Napravi pane, layout
    textControlsPane = new JPanel();
    JButton wok =      new JButton("OK");
    JButton wcancel =  new JButton(Fun.Convert("Clear"));
    JButton wizlaz =   new JButton(Fun.Convert("Izlaz"));
    JButton whelp =    new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic (KeyEvent.VK_O);   
    wcancel.setMnemonic (KeyEvent.VK_C);  
    wizlaz.setMnemonic (KeyEvent.VK_I); 
    whelp.setMnemonic (KeyEvent.VK_H);  
    JButton wsvh =     new JButton("Dodaj novu svrhu");
    JButton wrefresh = new JButton("Osvježi");
  
//Activate Dodaj novu svrhu
 
    wsvh.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
   	   // Eight slots: par[6] first holds the program name for the authorization check, then is
   	   // overwritten with the operator, and par[7] names this form before the array is passed to
   	   // Pn01p05_1.main with no parent.
   	   String[] par = {"","","","","","","",""}; 
  		   par[0] = p_poduzece;
 		   par[1] = p_nivo;   
 		   par[2] = p_skladiste;
 		   par[3] = p_trgovina;
 		   par[4] = p_godina;
 		   par[5] = p_status;
 		   par[6] = "Pn01p05_1"; // program za autorizaciju
 		   if (Autorizacija.Autorizacija(par) ) {
 		   	try {
 		   		par[6] = p_operater;
 		   		par[7] = "Pn01p07_1";	
 		   		Pn01p05_1.main(par,null);
 		   		poruka.setForeground(Color.red);
 		   		poruka.setText(Fun.Convert(""));
 		   	} //try
			catch (Exception ep) {
				ep.printStackTrace();
			}
       	} //if autor
		else {
			// A refused authorization is reported through Fun.Greska and nothing is opened.
			Fun.Greska(f1);
		} //else
     } //actionPerformed
   } //actionListener
 );
    
//Activate Osvježi    
    wrefresh.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent event) {
       } //actionPerformed inner
    } //actionListener Anonimous inner
    );
    
//Activate OK
    wok.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent e) {
    	 // Clears any earlier message so that a failed check shows only its own text.
    	 poruka.setText(" "); 
       if (ctrl_flds ()) {   // kontroliraj unesene podatke
         try {
        	 // Autocommit is turned off so the duplicate check and the insert in ins_data run
        	 // inside one transaction. ins_data reports its own failures through the message label
        	 // and its return value, so commit is reached only when it succeeds.
        	 con.setAutoCommit(false);
        	 if (ins_data ()) {
        	 con.commit();
        	 // The parent reloads only after the commit, so the rows it reads include the new one.
        	 parent.pomrefresh();
        	 } else {
        	 con.rollback();
        	 }
      	   }
        	catch( Exception sqle ) {
        			// When an exception escapes, the handler rolls back, restores autocommit and
        			// shows the message in a dialog; failures of these steps are swallowed by the
        			// inner catch.
        			try {
        	       con.rollback();
        	       con.setAutoCommit(true);
                System.out.println("rollback");
                Fun.ErrDialog(null,sqle.getLocalizedMessage());
        			} catch (Exception e1){};
        		}
        		// Runs after every OK press that passed the checks, whether it succeeded or not,
        		// so the connection returns to autocommit before the next query.
        		try {con.setAutoCommit(true);}catch (Exception e1){};
        } //if
      } //actionPerformed
    }); //actionListener
    
//Activate Clear
    wcancel.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent e) {
        // clear_data always returns true, so the empty branch has no effect.
        if (clear_data ()) {}; // init polja    
      } //actionPerformed
    }); //actionListener
    
//Activate Izlaz
    wizlaz.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent e) {
   		  // Hides the frame, then sends WINDOW_CLOSING so that the same windowClosing handler
   		  // closes the connection and refreshes the parent.
   		  SwingUtilities.invokeLater(new Runnable() {
   			  public void run() {
   				  frame.setVisible(false);
   				  frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
	  }}); 		
      } //actionPerformed
    }); //actionListener

//Activate Pomoć    
    whelp.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent event) {   
 		   // The help file path is helpDirectory, a slash, then w_prghelp plus ".pdf", passed to
 		   // Fun.run as a one-element array.
 		   String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
 		   try {
 		   	Fun.run(ppp);
 		   } //try
			catch (Exception e) {
				e.printStackTrace();
			} //catch
       } //actionPerformed
     } //actionListener
    ); //addActionListener

//Panel za poruke
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

// Postavi layout   
    String constraints[] = {
        "l_sifpt.top=form.top+20",
        "l_sifpt.left=form.left+20",    
        "w_sifpt.vcenter=l_sifpt.vcenter",
        "w_sifpt.left=l_sifsvh.right+20",
        
        "l_datum.top=l_sifpt.bottom+12",
        "l_datum.left=l_sifpt.left",
        "w_datum.vcenter=l_datum.vcenter",
        "w_datum.left=l_sifsvh.right+20",
        
        "l_datform.top=l_sifpt.bottom+12",
        "l_datform.left=w_datum.right+20",
        
        "l_opis.top=l_datum.bottom+12",
        "l_opis.left=l_datum.left",
        "w_opis.vcenter=l_opis.vcenter",
        "w_opis.left=l_sifsvh.right+20",        
        
        "l_sifsvh.top=l_opis.bottom+12",
        "l_sifsvh.left=l_opis.left",     
        "w_sifsvh.vcenter=l_sifsvh.vcenter",
        "w_sifsvh.left=l_sifsvh.right+20",
        "csvrha.vcenter=l_sifsvh.vcenter",
        "csvrha.left=w_sifsvh.right+20",
        "wsvh.vcenter=l_sifsvh.vcenter",
        "wsvh.left=csvrha.right+20",
        
        "wrefresh.top=w_sifsvh.bottom+12",
        "wrefresh.left=l_sifsvh.right+20",
        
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
        "whelp.left=wizlaz.right+4"
        };

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300,300));
    textControlsPane.add("l_sifpt", l_sifpt);
    textControlsPane.add("w_sifpt", w_sifpt);   
    textControlsPane.add("l_datum", l_datum);
    textControlsPane.add("l_datform", l_datform);
    textControlsPane.add("w_datum", w_datum);
    textControlsPane.add("l_opis", l_opis);
    textControlsPane.add("w_opis", w_opis);
    textControlsPane.add("l_sifsvh", l_sifsvh);
    textControlsPane.add("w_sifsvh", w_sifsvh);
    textControlsPane.add("csvrha", csvrha);
    textControlsPane.add("wsvh", wsvh);
    textControlsPane.add("wrefresh", wrefresh);
    textControlsPane.add("por",por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    
//  Nacrtaj pane    
    setContentPane(textControlsPane);
    
    
  } //Pn01p07_1 constructor 
  

  
// Metoda za inicijalizaciju podataka u formi
  private boolean clear_data () {
    // Resets the code fields to 0, the description to empty and the date to null; w_osvrh is not
    // touched, and the method always returns true.
    w_sifpt.setValue(new Integer(0));                   //šifra putovanja
    w_datum.setValue(null);                             //datum putovanja  
    w_opis.setValue(new String(""));                    //opis putovanja
    w_sifsvh.setValue(new Integer(0));                    //šifra svrhe putovanja
    w_sifpt.requestFocus();                            
    return true;	
  } // clear_data     
  
  
// Metoda za kontrolu ulaznih podataka  
   private boolean ctrl_flds () {
// Šifra putovanja
    if (w_sifpt.getText().trim().length() == 0) {
        // Checks run in order and stop at the first failure, which moves focus to that field and
        // shows a red message.
        w_sifpt.requestFocus();                            
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Unos šifre putovanja je obavezan! ")); 
        return false;
    }     
    // The limit counts characters of the shown text, so with grouping off 9999 passes (4
    // characters) and 10000 fails (5 characters).
    if (w_sifpt.getText().trim().length() > 4) {
        w_sifpt.requestFocus();                            
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Šifra putovanja smije imati najviše 4 znamenke! ")); 
        return false;
    }     
    if (w_sifpt.getText().trim().compareTo("0") == 0) {
        w_sifpt.requestFocus();                            
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Šifra putovanja ne može biti 0!"));
        poruka.setForeground(Color.red);
        return false;
    }   
// Šifra svrhe
    if (w_sifsvh.getText().trim().length() == 0) {
        w_sifsvh.requestFocus();                            
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Unos šifre svrhe je obavezan! ")); 
        return false;
    }     
    if (w_sifsvh.getText().trim().length() > 4) {
        w_sifsvh.requestFocus();                            
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Šifra svrhe smije imati najviše 4 znamenke! ")); 
        return false;
    }    
    if (w_sifsvh.getText().trim().compareTo("0") == 0) {
        w_sifsvh.requestFocus();                            
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Šifra svrhe ne može biti 0!"));
        poruka.setForeground(Color.red);
        return false;
    } 
    // chkSvrha returns the number of matching purpose rows, and it also returns 0 when its query
    // fails, so both cases get this message; for example, a code with one row in p_putsvh gives 1
    // and passes.
    if (chkSvrha(Fun.Str2Int (w_sifsvh.getText().trim())) == 0 ) {
          w_sifsvh.requestFocus();                            
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Šifra svrhe ne postoji u bazi podataka!"));
        poruka.setForeground(Color.red);
        return false;
    } 
    return true;
  } // ctrl_flds   
  
//Metoda za unos podataka
  private boolean ins_data () {
  	try {
  		 // The insert is prepared first but runs only after the duplicate check; if a duplicate is
  		 // found, both statements are closed and false is returned, so the OK handler rolls back.
  		 PreparedStatement    stmt = con.prepareStatement("insert into p_put (  poduzece,    godina,      sifpt,       datum,       opis,        sifsvh       ) "
                                                       + "values (?,?,?,?,?,?)");
  		// The duplicate check filters on sifpt alone, so a code already used under any company or
  		// year counts as taken.
  		String sql = "select   sifpt     from   p_put      where  sifpt = ?";
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1,Fun.Str2Int(w_sifpt.getText().trim()));
  		ResultSet rs = stmt_read.executeQuery();	
  		poruka.setForeground(Color.green.darker());
  		if (rs.next()) {
  			stmt.close(); 
  			stmt_read.close();
  			Fun.ErrSound();
    		poruka.setForeground(Color.red);
  			poruka.setText("Šifra putovanja već postoji!");
  			return false;
  		}
  		// Parameters follow the column list by position: company, year, trip code, date,
  		// description, purpose code.
  		stmt.setInt(1,Fun.Str2Int(p_poduzece));                                                   //poduzeće u polje stmt 
  		stmt.setInt(2,Fun.Str2Int(p_godina));                                                     //godina u polje stmt
      stmt.setInt(3,Fun.Str2Int(w_sifpt.getText().trim()));                                     //šifra putovanja u polje stmt
      try {                                                                                  //datum u polje stmt
       	// Text in day/month/year form is cut into characters 0-1, 3-4 and 6 onward and rejoined as
       	// year-month-day, the form java.sql.Date.valueOf accepts.
       	ddd = w_datum.getText();
       	dday = ddd.substring(0, 2);
       	dmonth = ddd.substring(3, 5);
       	dyear = ddd.substring(6);
       	novi_datum = dyear + "-" + dmonth + "-" + dday;       	
   		  stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) {     
       		novi_datum = null;
       		stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
        	System.out.println("date exception");
        	};
    	Fun.safeSetString(stmt,5,w_opis.getText().trim(),30);                                   //opis putovanja u polje stmt
  		stmt.setInt(6,Fun.Str2Int(w_sifsvh.getText()));                                         //šifra svrhe putovanja u polje stmt
  		System.out.println(stmt);		
  		stmt.executeUpdate();														//unos putovanja
  		stmt.close(); 
  		stmt_read.close();
  		// The commit happens in the caller; here the fields are cleared and the success text is
  		// shown in the green set earlier, ready for the next entry.
  		clear_data (); 
		poruka.setText("Podaci dodani");
		return true;
  	}	//try
		catch (Exception sqle) {
  		sqle.printStackTrace();
  		System.out.println(sqle.getMessage());
  		poruka.setForeground(Color.red);
  		// Any failure becomes a red message and a false result, so the OK handler rolls back and
  		// does not see an exception.
  		poruka.setText(String.valueOf(sqle.getLocalizedMessage()));
  		return false;
		}
  } //ins_data
  
  
// Provjeri šifru svrhe  
	 int  chkSvrha (int sifra) {
		 // Stays 0 if the query returns no row.
		 int val = 0;
	 	try {
		 	// The count query returns a single row, so rs.next succeeds and val becomes the number
		 	// of purpose rows with this code.
		 	String sql = "select                      count(sifsvh)  as count    " + 
		               "from p_putsvh              where  sifsvh  =          " + sifra;
		 	System.out.println(sql);
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);	
            if (rs.next()) {
            	val = rs.getInt("count");
			} 
			rs.close();
			stmt.close();
			System.out.println("Svrha postoji: " + val);
			return val;
				}	//try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return 0;
		}
	}   
	
void refreshCombo() {
 }
  
  /**
   * Takes the parent window as a second argument, so it is called by other forms rather than used
   * as a program entry point; args follow the constructor's order.
   */
  public static void main(String[] args,Pn01p07 prnt) {
    Pn01p07_1 frm = new Pn01p07_1(args,prnt);
    frm.setVisible(true);
  } //main
} // Pn01p07_1 class
