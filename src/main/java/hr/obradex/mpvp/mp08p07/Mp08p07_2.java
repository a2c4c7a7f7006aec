/*
 * Opens a Swing window for renaming one existing brand in tbrand, selected by the id passed as
 * args[7], over its own JDBC connection built from IniXml options. The constructor shows that id
 * in a disabled field and loads the current name through popuni_polja before the buttons are
 * wired. OK checks that the name is not blank and runs upd_data inside a manual transaction,
 * committing or rolling back by the returned flag. A successful update disables the name field and
 * refreshes the parent Mp08p07 list. Closing the window closes the connection and refreshes the
 * parent again.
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

public class Mp08p07_2 extends MyJFrame {

	/**
	 * Names the help PDF that the Pomoć button opens as helpDirectory/<w_prghelp>.pdf.
	 */
	public String w_prghelp    = "Mp08p07_2";
	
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
	 * Overwritten from args[0] to args[7]; p_sifra (args[7]) is the only one read afterwards, as
	 * the id of the brand to edit.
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
	 * Holds this window for the exit handler inside the anonymous listener.
	 */
	Mp08p07_2 frame;
	String werrmsg = "";
	JFormattedTextField w_brandid;
	JFormattedTextField w_brandname;
	
	public Mp08p07_2( String[] args, Mp08p07 prnt) {
		super.setTitle("Mijenjanje proizvođača (branda)");
		frame = this;
		parent= prnt;
	    p_poduzece   = args[0];
	    p_nivo   = args[1];
	    p_skladiste   = args[2]; 
	    p_trgovina   = args[3];
	    p_godina   = args[4];
	    p_status   = args[5];
	    p_operater   = args[6];   
	    p_sifra   = args[7];   

	    try { IniXml.IniXml(); } catch ( Exception ep) {ep.printStackTrace(); } 

	    helpDirectory  =  IniXml.opcije.get("helpDirectory",  "N/A");
	    databaseDirectory  =  IniXml.opcije.get("databaseDirectory",  "N/A");
	    pdfDirectory  =  IniXml.opcije.get("pdfDirectory",  "N/A");
	    acrobatpath  =  IniXml.opcije.get("acrobatpath",  "N/A");

	    dbDriver     =  IniXml.opcije.get("dbDriver",     "N/A");
	    dbUrl        =  IniXml.opcije.get("dbUrl",        "N/A");
	    dbUser       =  IniXml.opcije.get("dbUser",       "N/A");
	    dbPassword   =  IniXml.opcije.get("dbPassword",   "N/A");
	    try {
	        String databaseDriverName = dbDriver;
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
        // The "###0" pattern has no grouping separator, so the text upd_data reads back, for
        // example "1234", converts straight to the same int.
        DecimalFormat f_sifra = new DecimalFormat("###0");
        w_brandid = new JFormattedTextField(f_sifra);
        w_brandname   = new JFormattedTextField();
        // The key is disabled so it cannot be changed, yet upd_data still reads the id from this
        // field's text for the WHERE clause.
        w_brandid.setValue          (new Integer(Fun.Str2Int(p_sifra)));
        w_brandid.setEnabled(false);
        w_brandname.setValue     (new String  ());

	      JLabel l_brandid       = new JLabel("Šifra proizvođača");
	      JLabel l_brandname   = new JLabel("Naziv proizvođača");
	      

	      // Tie labels to the text fields
	      l_brandid.setLabelFor(w_brandid);
	      l_brandname.setLabelFor(w_brandname);

	    	w_brandid.setToolTipText("Šifra proizvođača (branda)");
	    	w_brandname.setToolTipText("Naziv proizvođača (branda)");
	      w_brandid.setColumns(4);
	      w_brandname.setColumns(30);
	      		      
          // This has to run after the connection is opened and after w_brandname exists; if no row
          // matches, the name stays empty and OK will refuse it.
          popuni_polja();
	      w_brandname.requestFocusInWindow();
	      poruka = new JLabel(" ");
	      poruka.setHorizontalAlignment(JLabel.CENTER);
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

	      // Same transaction pattern as for insert: autocommit off, commit on true, otherwise roll
	      // back, and the final setAutoCommit(true) runs on every path.
	      wok.addActionListener(
				  new java.awt.event.ActionListener() {
				   	public void actionPerformed( ActionEvent e) {	
				   		poruka.setText(" ");
				   		
				   		if(ctrl_flds()) {
				   			
						    try {
						        con.setAutoCommit (false);  //***started transaction
								if (upd_data()) con.commit();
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
					   		// Hides the window and then sends WINDOW_CLOSING, so the close
					   		// listener closes the connection and refreshes the parent.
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

	     // Each name matches a key passed to add below, and "form" is the panel itself; the layout
	     // is the same as the insert window.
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
	 * Clears only the name, because the id is fixed for this window.
	 */
	private boolean clear_data() {
    	w_brandname.setValue     (new String  ());
    	w_brandname.requestFocusInWindow();

    	return true;
	}
	
	/**
	 * Called after a successful update so the saved name can no longer be edited in this window.
	 */
	private void protect_flds() {
	    
		w_brandname.setEnabled(false);
		
	}
	
	/**
	 * The name is the only editable value, so a non-blank name is the only check.
	 */
	private boolean ctrl_flds() {
		
		if( w_brandname.getText().trim().length() == 0) {
			w_brandname.requestFocus();
			poruka.setText("Unos naziva je obavezan !");	      
			return false;
		}
		
		return true;
	}
	
   /**
    * Selects the name for the id in p_sifra and copies it into the name field; only the first row
    * is used, and errors are shown in a dialog.
    */
   private void popuni_polja() {
	    try{
			String  sql = "select "
			 +" brandname "
			 +" from tbrand "
			 +" where brandid " +" = ?";

		    PreparedStatement  stmt_read = con.prepareStatement (sql);
		    stmt_read.setInt(1, Fun.Str2Int(p_sifra));
		    ResultSet rs = stmt_read.executeQuery ();
			    if (rs.next()) {
					    w_brandname.setValue(Fun.myGetString (rs, "brandname"));
			    } 
			    rs.close ();
			    stmt_read.close ();
		} catch( Exception sqle ) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getLocalizedMessage());			
		}	

  }

	
	/**
	 * Binds the trimmed name with a limit of 250 and the id parsed from the disabled field, then
	 * executes the update. It returns true whenever no exception is thrown, and false after
	 * showing a dialog, which makes the OK handler roll back.
	 */
	private boolean upd_data() {

		try{
		    PreparedStatement stmt = con.prepareStatement(  "update tbrand "
			  +"set "
		 	  +" brandname = ? "
		 	  +" where "
		 	  +" brandid"  +" = ?");
			    
			    Fun.safeSetString(stmt,  1,w_brandname.getText().trim() ,250);
				stmt.setInt(2, Fun.Str2Int(w_brandid.getText()));

				stmt.executeUpdate ();  
				 	stmt.close ();
				 	protect_flds();

					poruka.setText("Podaci ažurirani");
				  	// Deferred so that it runs after the OK handler has committed; the refresh
				  	// here takes no id, unlike the insert window.
				  	SwingUtilities.invokeLater(new Runnable() { public void run() {
						 	 parent.pomrefresh();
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
	  public static void main(String args[],Mp08p07 prnt) {
		    Mp08p07_2 frm = new Mp08p07_2( args, prnt );
		    frm.setVisible(true); 
      } 

}
