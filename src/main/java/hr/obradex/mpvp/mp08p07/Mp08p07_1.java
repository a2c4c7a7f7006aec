/*
 * Opens a Swing window for adding one brand row, a numeric id and a name, to the tbrand table over
 * its own JDBC connection, which is built from IniXml options. The constructor copies eight
 * positional arguments, loads the settings, connects and builds the form with XmFormLayout. OK
 * runs ctrl_flds and then, inside a manual transaction, ins_data; the handler commits or rolls
 * back depending on the flag that ins_data returns. ins_data rejects an id that already exists,
 * and on success it clears the form and asks the parent Mp08p07 to refresh at the new id. Closing
 * the window closes the connection and calls the parent's refresh without an argument.
 */
package hr.obradex.mpvp.mp08p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class Mp08p07_1 extends MyJFrame {

	/**
	 * Names the help PDF that the Pomoć button opens as helpDirectory/<w_prghelp>.pdf.
	 */
	public String w_prghelp    = "Mp08p07_1";
	
	public String helpDirectory  = "";
	public String databaseDirectory  = "";
    public  String sNameOfPdf   = "";
    public  String acrobatpath      ="";	
	public String pdfDirectory  = "";

	public String dbDriver   = "";
	public String dbUrl      = "";
	public String dbUser     = "";
	public String dbPassword = "";

	public Connection con;

	/**
	 * These are overwritten in order from args[0] to args[7] in the constructor, so args needs at
	 * least eight elements or construction throws ArrayIndexOutOfBoundsException.
	 */
	public String p_poduzece= "0";
	public String p_nivo= "0";
	public String p_skladiste= "0";
	public String p_trgovina= "0";
	public String p_godina= "0";
	public String p_status= "0";
	public String p_operater=  "";
	public String p_sifra=  "";
	
	JLabel poruka;	
	Mp08p07 parent;
	/**
	 * Holds this window so the anonymous listener classes can hide it and send it a closing event.
	 */
	Mp08p07_1 frame;
	String werrmsg = "";
	/**
	 * Set by ins_data just before the insert and read later by the deferred parent refresh, so
	 * that refresh gets the inserted id even though the text field has been reset by then.
	 */
	int i_brandid = 0; 	
	JFormattedTextField w_brandid;
	JFormattedTextField w_brandname;
	
	public Mp08p07_1( String[] args,Mp08p07 prnt ) {
		super.setTitle("Unos proizvođača (branda)");
		frame = this;
		parent = prnt;
	    p_poduzece   = args[0];
	    p_nivo   = args[1];
	    p_skladiste   = args[2]; 
	    p_trgovina   = args[3];
	    p_godina   = args[4];
	    p_status   = args[5];
	    p_operater   = args[6];   
	    p_sifra   = args[7];   

	    // A failure to load the options is only printed, and each lookup below passes "N/A" as its
	    // fallback value.
	    try { IniXml.IniXml(); } catch ( Exception ep) {ep.printStackTrace(); } 

	    helpDirectory  =  IniXml.opcije.get("helpDirectory",  "N/A");
	    databaseDirectory  =  IniXml.opcije.get("databaseDirectory",  "N/A");
	    pdfDirectory  =  IniXml.opcije.get("pdfDirectory",  "N/A");
	    acrobatpath  =  IniXml.opcije.get("acrobatpath",  "N/A");
	    dbDriver     =  IniXml.opcije.get("dbDriver",     "N/A");
	    dbUrl        =  IniXml.opcije.get("dbUrl",        "N/A");
	    dbUser       =  IniXml.opcije.get("dbUser",       "N/A");
	    dbPassword   =  IniXml.opcije.get("dbPassword",   "N/A");
	    // If the driver or connection fails, the error is shown to the user and con stays null.
	    // Later calls to con then throw, and the OK handler swallows that.
	    try {
	        String databaseDriverName = dbDriver;
	        // Loads the driver class whose name comes from the configuration, so DriverManager can
	        // resolve dbUrl.
	        Class.forName (databaseDriverName).newInstance ();
	        con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
	    } catch( Exception sqle ) {
	    	sqle.printStackTrace();
	    	System.out.println( sqle.getMessage() );
	    	Fun.ErrDialog(null, sqle.getLocalizedMessage());
	    }

	    // Each step has its own try, so a failed close still lets the parent refresh run.
	    addWindowListener(new WindowAdapter() {
			  public void windowClosing(WindowEvent e) {
				  	try {
				  		con.close();
				  	} catch( Exception  e1) { }
				  	try {
				    	parent.pomrefresh();
				    } catch( Exception  e1) { }
			  }
			});

	    setSize(550, 160);
	    Fun.center(this);
        // The "###0" pattern has no grouping separator, so an id such as 1234 is shown and parsed
        // as 1234 rather than as a grouped number.
        DecimalFormat f_brandid = new DecimalFormat("###0"); 
        w_brandid = new JFormattedTextField(f_brandid);
        w_brandname   = new JFormattedTextField();
        // The id starts at 0, which ctrl_flds rejects, so the user has to type a nonzero id before
        // OK will insert.
        w_brandid.setValue          (new Integer(0));
        w_brandname.setValue     (new String  ());

	      JLabel l_brandid       = new JLabel("Šifra proizvođača");
	      JLabel l_brandname   = new JLabel("Naziv proizvođača");

	      // Tie labels to the text fields
	      l_brandid.setLabelFor(w_brandid);
	      l_brandname.setLabelFor(w_brandname);

	    	w_brandid.setToolTipText("Šifra proizvođača (branda)");
	    	w_brandname.setToolTipText("Naziv proizvođača (branda)");
	      w_brandid.setColumns(3);
	      w_brandname.setColumns(30);
	      		      
        
	      w_brandid.requestFocusInWindow();
	      poruka = new JLabel(" ");
	      poruka.setHorizontalAlignment(JLabel.CENTER);
	      // Green is the normal colour; ins_data turns the label red on a duplicate id and sets it
	      // back to green on every attempt.
	      poruka.setForeground(Color.green.darker());

	      JPanel textControlsPane = new JPanel();
	     	JButton wok = new JButton("OK");
	     	JButton wcancel = new JButton("Clear");
	     	JButton wizlaz = new JButton("Izlaz");
	     	JButton whelp = new JButton("Pomoć");
	      wok.setMnemonic(KeyEvent.VK_O);
	      wcancel.setMnemonic(KeyEvent.VK_C);
	      wizlaz.setMnemonic(KeyEvent.VK_I);
	      whelp.setMnemonic(KeyEvent.VK_H);

	      // Clears the old message and validates first, then turns autocommit off so the duplicate
	      // lookup and the insert share one transaction; the final setAutoCommit(true) runs on
	      // every path and restores the default.
	      wok.addActionListener(
				  new java.awt.event.ActionListener() {
				   	public void actionPerformed( ActionEvent e) {	
				   		poruka.setText(" ");
				   		
				   		if(ctrl_flds()) {
				   			
						    try {
						        con.setAutoCommit (false);  //***started transaction
								if (ins_data()) con.commit();
								else con.rollback();
						    } catch( Exception sqle ) {
							    	try {
						              con.rollback();
						              con.setAutoCommit (true);
							               System.out.println("rollback");
								             Fun.ErrDialog(null, sqle.getLocalizedMessage());   	      
								 } catch(Exception e1) {} 
						    }		      
						    try { con.setAutoCommit (true); 
						     } catch( Exception  e1) { }
						    
				   		}
				   		
				   	} }
	          );

	      wcancel.addActionListener(
					  new java.awt.event.ActionListener() { 
					   	public void actionPerformed( ActionEvent e) { 
					   		
					    	clear_data();
					   	} }
		          );



	      wizlaz.addActionListener(
					  new java.awt.event.ActionListener() { 
					   	public void actionPerformed( ActionEvent e) {
					   		// Deferred with invokeLater; it hides the window and then sends
					   		// WINDOW_CLOSING, so the close listener above still runs, closing the
					   		// connection and refreshing the parent.
					   		SwingUtilities.invokeLater(new Runnable() { public void run() {
					   			
					   		  frame.setVisible(false); 
					   		  frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					   		  
					   		}});					    	
					   	} }
		          );

	       whelp.addActionListener(
			  new java.awt.event.ActionListener() { 
			   	public void actionPerformed( ActionEvent event) {	
			    	// Builds a one-element argument array, the help file path, for Fun.run;
			    	// failures are only printed.
			    	String[] ppp= { helpDirectory + "/" + w_prghelp + ".pdf"};
					try {		
						Fun.run(ppp);
					} catch( Exception e ) {
						e.printStackTrace();
					}
			   	} }
	         );
	      
	      
	      JPanel por = new JPanel();
	      por.setLayout(new GridLayout());
	      por.add(poruka);
	      por.setPreferredSize(new Dimension(590,20));

	     // Each name matches a key passed to add below, and "form" is the panel itself; the button
	     // row sits 8 px above the bottom, with wcancel's right edge 2 px left of the centre, wok
	     // to its left, wizlaz and whelp to its right, and the message strip 4 px above the
	     // buttons.
	     String[] constraints = new String[] {           
				"l_brandid.top=form.top+20",               
				"l_brandid.left=form.left+20",               
				"w_brandid.vcenter=l_brandid.vcenter",  
				"w_brandid.left=l_brandid.right+8",               
				"l_brandname.top=l_brandid.bottom+12",
				"l_brandname.left=l_brandid.left",
				"w_brandname.vcenter=l_brandname.vcenter",  
				"w_brandname.left=w_brandid.left",               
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
	    
        // The string keys must match the names used in the constraints, or XmFormLayout cannot
        // place the component.
        textControlsPane.add("l_brandid",l_brandid);
        textControlsPane.add("w_brandid",w_brandid);
        textControlsPane.add("l_brandname",l_brandname);
        textControlsPane.add("w_brandname",w_brandname);
	    textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
	    textControlsPane.add("wok", wok);

		this.setContentPane(textControlsPane);
	}
	
	/**
	 * Resets the id to 0 and the name to empty and puts focus back on the id; the result is always
	 * true.
	 */
	private boolean clear_data() {
    	w_brandid.setValue          (new Integer(0));
    	w_brandname.setValue     (new String  ());
    	w_brandid.requestFocusInWindow();

    	return true;
	}
	
	/**
	 * Checks run in order and stop at the first failure, which focuses the field and sets the
	 * message: blank id, id longer than 4 characters, id that Str2Int turns into 0, then blank
	 * name. For example "12345" fails the length check, and "0" passes the first two checks but
	 * fails the third.
	 */
	private boolean ctrl_flds() {
		
		if( w_brandid.getText().trim().length() == 0) {
			w_brandid.requestFocus();
			poruka.setText("Unos šifre je obavezan ! ");	      
			return false;
		}
		if( w_brandid.getText().trim().length() > 4) {
			w_brandid.requestFocus();
			poruka.setText("Šifra ne može biti duža od 4 mjesta ! ");	      
			return false;
		}
		if ( Fun.Str2Int(w_brandid.getText().trim()) == 0 ) {
			w_brandid.requestFocus();
			poruka.setText("Unos šifre je obavezan ! ");	      
			return false;
		}
		if( w_brandname.getText().trim().length() == 0) {
			w_brandname.requestFocus();
			poruka.setText("Unos naziva je obavezan !");	      
			return false;		}
		return true;
	}
	
	/**
	 * Looks up the id in tbrand, and only if there is no row does it bind the name and id and
	 * insert. Any exception shows a dialog and returns false, which makes the OK handler roll
	 * back.
	 */
	private boolean ins_data() {

		try{
		    PreparedStatement stmt = con.prepareStatement(  "insert into tbrand "
	      	  +" ( brandname "
	      	  +" , brandid" 
	      	  +") values (?,?)");
		    	String sql =  "select * from tbrand where "
		    	         +" brandid "  +" = ?" ;
			    PreparedStatement  stmt_read = con.prepareStatement (sql);
			    stmt_read.setInt(1, Fun.Str2Int(w_brandid.getText().trim()));
			    ResultSet rs = stmt_read.executeQuery ();
				// Put the colour back to green, since an earlier duplicate attempt may have left
				// the label red.
				poruka.setForeground(Color.green.darker());
				// On a duplicate, the statements are closed and the method returns before the
				// insert. The outer handler then rolls back the empty transaction.
				if(rs.next()) {
					stmt.close ();
					stmt_read.close ();
					Fun.ErrSound();
					poruka.setForeground(Color.red);
					poruka.setText("Šifra već postoji!");
			    	return false;
				}  
					// The id is read here, before clear_data resets the field to 0 at the end of
					// this method.
					i_brandid = Fun.Str2Int(w_brandid.getText().trim());
					// Binds the trimmed name with a limit of 250 passed to Fun.safeSetString.
					Fun.safeSetString(stmt,  1,w_brandname.getText().trim() ,250);
					stmt.setInt(2, i_brandid);
				 	stmt.executeUpdate ();  
				 	stmt.close ();
				 	stmt_read.close ();
				 	clear_data();

					poruka.setText("Podaci dodani");
				  	// invokeLater runs after the current event finishes, which is after the OK
				  	// handler has committed, so the parent refresh happens once the insert is
				  	// committed.
				  	SwingUtilities.invokeLater(new Runnable() { public void run() {
						 	parent.pomrefresh(i_brandid);
						}});
			    	return true;
		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
			return false;
		}	
		
	}

	  /**
	   * The extra parameter means this is not a JVM entry point; it only creates the window for
	   * the given parent and shows it.
	   */
	  public static void main(String args[],Mp08p07 prnt ) {
		    Mp08p07_1 frm = new Mp08p07_1( args, prnt );
		    frm.setVisible(true); 
		  }	

}
