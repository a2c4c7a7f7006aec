/*
 * Shows a form for entering one trip (code, date, description and purpose code) and inserts it as
 * a row of p_put for the company and year passed in args. The constructor reads settings through
 * IniXml, opens a JDBC connection kept in con for the frame's lifetime, and builds the fields in
 * an XmFormLayout panel. OK first runs ctrl_flds, which checks each field and looks the purpose
 * code up in p_putsvh through chkSvrha. It then runs ins_data inside a transaction that the OK
 * handler commits or rolls back. Messages go to the poruka label; the parent's pomrefresh is
 * called after each commit and when the window closes, which also closes con.
 */
package hr.obradex.pn.pn01p07;

import hr.obradex.pn.util.Tsvrha_Combo;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class Pn01p07_2 extends MyJFrame {
	/**
	 * Integer format with grouping turned off, so 1234 shows as "1234" rather than "1,234"; the
	 * four-character length checks in ctrl_flds rely on this.
	 */
	private NumberFormat cijeli_brojevi;
	String w_prghelp="Pn01p07_2";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Opened once in the constructor and shared by ins_data and chkSvrha; closed only by the
	 * window-closing listener. If connecting fails it stays null and the frame still opens.
	 */
	Connection con;
	String p_poduzece="0";
	String p_nivo="0";
	String p_skladiste="0";
	String p_trgovina="0";
	String p_godina="0";
	String p_status="0";
	String p_operater="";
	String dateFormat = "";
	/**
	 * Scratch fields filled by ins_data while it rebuilds the date text in the year-month-day form
	 * that java.sql.Date.valueOf accepts.
	 */
	String ddd;
	String dday;
	String dmonth;
	String dyear;
	String novi_datum;
			
	JLabel poruka;
	Pn01p07 parent;
	Pn01p07_2 frame;
	
	JFormattedTextField w_sifpt;
	JFormattedTextField w_datum;
	JFormattedTextField w_opis;
	JFormattedTextField w_sifsvh;
	JFormattedTextField w_osvrh;
	Tsvrha_Combo csvrha;
	
	/**
	 * args must hold at least seven entries: company, level, warehouse, shop, year, status and
	 * operator, in that order. Only company and year reach the insert.
	 */
	public Pn01p07_2(String[] args, Pn01p07 prnt) {
		super.setTitle(Fun.Convert("Unos putovanja"));
		
		frame=this;
		parent=prnt;
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}	
		// Every missing key falls back to "N/A" except dateFormat, whose default is dd/MM/yyyy,
		// the layout that ins_data's substring positions expect.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	
      	try {
      		String databaseDriverName;
    		databaseDriverName = dbDriver;        
    		// Loads the configured driver class by name before DriverManager is asked for a
    		// connection; any failure is only printed.
    		Class.forName(databaseDriverName).newInstance();        
      		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);	
      		
      		} catch (Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
      	  }
      	
		// Both steps swallow their own exceptions, so a null or already closed connection does not
		// stop the parent refresh.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try{
					con.close();
				}
				catch(Exception e1) {}
				try{
					parent.pomrefresh();
				} catch(Exception e1){}
			}});
       	
		
		this.setSize(550,300);
		Fun.center(this);		
		new DecimalFormat("##,###,##0.00");
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		w_sifpt = new JFormattedTextField(cijeli_brojevi);
		// The date field parses and shows text with the configured pattern, while the hint label
		// further down always reads dd/mm/yyyy.
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_opis = new JFormattedTextField();
		w_sifsvh = new JFormattedTextField(cijeli_brojevi);
		w_osvrh = new JFormattedTextField();
		w_sifpt.setValue(new Integer(0));
		w_datum.setValue(new Date());
		w_opis.setValue(new String(""));
		w_sifsvh.setValue(new Integer(0));
		w_osvrh.setValue(new String(""));
		// The combo is tied to w_sifsvh, the purpose-code field, and receives the company number
		// parsed from p_poduzece.
		csvrha = new Tsvrha_Combo(w_sifsvh, 75, Fun.Str2Int(p_poduzece));

		JLabel l_sifpt = new JLabel(Fun.Convert("Šifra *"));
		JLabel l_datum = new JLabel(Fun.Convert("Datum *"));
		JLabel l_opis = new JLabel(Fun.Convert("Opis"));
		JLabel l_sifsvh = new JLabel(Fun.Convert("Svrha putovanja *"));
		JLabel l_datform = new JLabel(Fun.Convert("(dd/mm/yyyy)"));

		l_sifpt.setLabelFor(w_sifpt);
		l_datum.setLabelFor(w_datum);
		l_opis.setLabelFor(w_opis);
		l_sifsvh.setLabelFor(w_sifsvh);
				
		w_sifpt.setToolTipText(Fun.Convert("Šifra putovanja"));
		w_datum.setToolTipText(Fun.Convert("Datum putovanja"));
		w_opis.setToolTipText(Fun.Convert("Opis putovanja"));
		w_sifsvh.setToolTipText(Fun.Convert("Šifra svrhe putovanja"));
		csvrha.setToolTipText(Fun.Convert("Opis svrhe putovanja"));

		w_sifpt.setColumns(5);
		w_datum.setColumns(10);
		w_opis.setColumns(30);
		w_sifsvh.setColumns(5);
		
		w_datum.setHorizontalAlignment(JTextField.RIGHT);
		w_sifpt.requestFocusInWindow();
 		
 		poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());	
		// Panel s XmFormLayout rasporedom
 		JPanel textControlsPane = new JPanel();
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));        
        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_H);
        // The insert runs in one manual transaction. ins_data catches its own exceptions and
        // returns false, which is raised here so a failed or duplicate insert is rolled back.
        wok.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent e) {		    	
				// Clears the old message before validating; ctrl_flds or ins_data write the new
				// one.
				poruka.setText(" ");
				if (ctrl_flds()) {
			     	try {
			     		con.setAutoCommit(false);  
			     		// ins_data has already put its failure reason in poruka, so that text
			     		// becomes the exception message shown in the error dialog.
			     		if (!ins_data()) throw new Exception(poruka.getText());
			     		con.commit();
			     		// The parent is refreshed only after a successful commit.
			     		parent.pomrefresh();			     		
			     	} catch (Exception sqle) {
			     		try {
			     			con.rollback();
			     			con.setAutoCommit(true);
			     			System.out.println("rollback");
			     			Fun.ErrDialog(null,sqle.getLocalizedMessage());
			     		} catch (Exception e1) {}
			     	}
			     	// Restores auto-commit on both paths, so later calls such as chkSvrha run
			     	// outside a manual transaction.
			     	try {
			     		con.setAutoCommit(true);	     		
			     	} catch (Exception e1) {}
				} 
			}} );
        wcancel.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent e) {		    	
				clear_data();
			}});
        wizlaz.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable(){
					public void run() {
						// Hides the frame, then sends WINDOW_CLOSING so the listener registered
						// above closes con and refreshes the parent, just as closing by the title
						// bar does.
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}});
			}} );
        whelp.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent A) {     					
	        	// otvaranje help-a (pdf)
        		String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
        		try{
        			Fun.run(ppp);
        		} catch( Exception e){ 
        			e.printStackTrace();
        		}
			}} );
   		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));
	
 		// Every input field's left edge is tied to l_sifsvh.right+20, so the inputs line up in one
 		// column after the purpose label. wcancel's right edge sits 2 pixels left of the form's
 		// horizontal center, with wok to its left and wizlaz and whelp chained to its right.
 		String[] constraints = {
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
		// Components are added under the same names the constraint strings use; a name left out
		// here would match no component.
		XmFormLayout mfm = new XmFormLayout(constraints); 
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm); 
 		textControlsPane.setPreferredSize(new Dimension(300,300));
		textControlsPane.add("l_sifpt",l_sifpt);
		textControlsPane.add("w_sifpt",w_sifpt);
		textControlsPane.add("l_datum",l_datum);
		textControlsPane.add("l_datform",l_datform);
		textControlsPane.add("w_datum",w_datum);
		textControlsPane.add("l_opis",l_opis);
		textControlsPane.add("w_opis",w_opis);
		textControlsPane.add("l_sifsvh",l_sifsvh);
		textControlsPane.add("w_sifsvh",w_sifsvh);
		textControlsPane.add("csvrha",csvrha);
		textControlsPane.add("por",por);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);
		setContentPane(textControlsPane);

	}

	/**
	 * Resets the fields for the next entry, but the date becomes empty rather than today's date as
	 * in the constructor; w_osvrh is left unchanged.
	 */
	private boolean clear_data() {
		w_sifpt.setValue(new Integer(0));
		w_datum.setValue(null);
		w_opis.setValue(new String(""));
		w_sifsvh.setValue(new Integer(0));
		w_sifpt.requestFocus();
		return true;
	}
	/**
	 * Checks run in order and stop at the first failure, which moves focus to the offending field
	 * and writes a red message. For example "12345" fails the four-character limit and "0" fails
	 * the non-zero rule. The last check asks the database, so the purpose code must exist in
	 * p_putsvh.
	 */
	private boolean ctrl_flds(){
		if (w_sifpt.getText().trim().length()==0) {
			w_sifpt.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos šifre putovanja je obavezan! "));
			return false;
		} else
		if (w_sifpt.getText().trim().length()>4) {
			w_sifpt.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Šifra putovanja smije imati najviše 4 znamenke! "));
			return false;
		} else
		if (w_sifpt.getText().trim().compareTo("0")==0) {
			w_sifpt.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Šifra putovanja ne može biti 0!"));
			poruka.setForeground(Color.red);
			return false;
		}else
		if (w_sifsvh.getText().trim().length()==0) {
			w_sifsvh.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos šifre svrhe je obavezan! "));
			return false;
		} else
		if (w_sifsvh.getText().trim().length()>4) {
			w_sifsvh.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Šifra svrhe smije imati najviše 4 znamenke! "));
			return false;
		} else
		if (w_sifsvh.getText().trim().compareTo("0")==0) {
			w_sifsvh.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Šifra svrhe ne može biti 0!"));
			poruka.setForeground(Color.red);
			return false;
		}else
		if (chkSvrha(Fun.Str2Int(w_sifsvh.getText().trim()))==0) {
			w_sifsvh.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Šifra svrhe ne postoji u bazi podataka!"));
			poruka.setForeground(Color.red);
			return false;
		}			
		
		return true;
	}

	/**
	 * Inserts one trip, returning false for a duplicate code or any error. The message label
	 * carries the reason on failure.
	 */
	private boolean ins_data() {
      	try {
    		PreparedStatement stmt = con.prepareStatement
    				   ("insert into p_put (  poduzece,    godina,      sifpt,       datum,       opis,        sifsvh       ) "+
    					"values (?,?,?,?,?,?)");

    		String sql="select   sifpt     from   p_put      where  sifpt = ?";
	    	PreparedStatement stmt_read = con.prepareStatement(sql);
	    	stmt_read.setInt(1, Fun.Str2Int(w_sifpt.getText().trim()));
    		ResultSet rs = stmt_read.executeQuery ();
    		// Sets the colour to green in advance so the success message after the insert shows
    		// green; the error branches switch it back to red.
    		poruka.setForeground(Color.green.darker());
    		if (rs.next()) {
    	       	stmt.close();
        		stmt_read.close();
        		Fun.ErrSound();
				poruka.setForeground(Color.red);
				poruka.setText("Šifra putovanja već postoji!");
				return false;
    		}
    		            
    		stmt.setInt    (1, Fun.Str2Int(p_poduzece));	// poduzece
    		stmt.setInt    (2, Fun.Str2Int(p_godina));	// godina
    		stmt.setInt    (3, Fun.Str2Int(w_sifpt.getText().trim()));	// sifpt

    		try{
    			// dd/MM/yyyy -> yyyy-MM-dd
    			ddd=w_datum.getText();
    			// Takes day from characters 0-1, month from 3-4 and the year from 6 on, which is
    			// the dd/MM/yyyy layout. Any other configured pattern fails here and drops into
    			// the catch.
    			dday=ddd.substring(0,2);
    			dmonth=ddd.substring(3,5);
    			dyear=ddd.substring(6);
    			novi_datum=dyear+"-"+dmonth+"-"+dday;
    			stmt.setDate  (4, java.sql.Date.valueOf(novi_datum));	// datum          
    		}catch(Exception sqlf){
    			novi_datum=null;
    			stmt.setDate  (4, java.sql.Date.valueOf(novi_datum));	// datum          
    			System.out.println("date exception");
    		}
    		// The description is trimmed and passed to Fun.safeSetString together with the number
    		// 30.
    		Fun.safeSetString(stmt, 5, w_opis.getText().trim(), 30);  
    		stmt.setInt    (6, Fun.Str2Int(w_sifsvh.getText()));

    		System.out.println(stmt);
    		stmt.executeUpdate();
    		stmt.close();
    		stmt_read.close();
    		// On success the form is cleared and the message is set before the caller commits; a
    		// failed commit in the OK handler still triggers the rollback there.
    		clear_data();
    		poruka.setText("Podaci dodani");
    		return true;
    	} catch (Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    		poruka.setForeground(Color.red);
    		poruka.setText(Fun.Convert("Greška pri unosu podataka!"));
    		return false;
    	}
    }	
	/**
	 * Returns how many p_putsvh rows have this purpose code. A query error also returns 0, which
	 * ctrl_flds reports the same way as an unknown code.
	 */
	int chkSvrha(int sifra){
		int val=0;
    	try {
		    	// The integer code is joined straight into the SQL text rather than bound as a
		    	// parameter.
		    	String sql="select                      count(sifsvh)  as count    "+
		    			   "from p_putsvh              where  sifsvh  =          "+sifra;
		        
		    	System.out.println(sql);
		    	Statement stmt = con.createStatement();		
		    	ResultSet rs = stmt.executeQuery (sql);
		    		    	
		    	if (rs.next()) {
		    		val=rs.getInt("count");
		    	}
		    	rs.close();
		    	
		    	stmt.close();  	      	
		        return(val);
		    } catch (Exception sqle) {
		    	sqle.printStackTrace();
		    	System.out.println(sqle.getMessage());
		    	return(0);        
		    }
    }
	/**
	 * Builds the form for the given arguments and parent and makes it visible.
	 */
	public static void main(String[] args, Pn01p07 prnt) {
 		Pn01p07_2 frm = new Pn01p07_2(args,prnt);
		frm.setVisible(true);
	}
}
