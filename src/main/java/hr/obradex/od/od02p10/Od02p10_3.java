/*
 * Shows one row of table tpridop, chosen by the code in the eighth start-up argument, and deletes
 * it when OK is pressed. The constructor loads settings through IniXml, opens a JDBC connection
 * into con, builds the form, and fills it with popuni_polja. It then disables every input so the
 * row can only be viewed. OK checks that a label code is present and calls del_data inside a
 * manual transaction, committing on true and rolling back on false or on an exception. Closing the
 * window, either directly or through Izlaz, closes con and asks the parent Od02p10 to refresh.
 */
package hr.obradex.od.od02p10;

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
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Od02p10_3 extends MyJFrame {
	public String w_prghelp = "Od02p10_3";
	public String helpDirectory = "";

    // iz XML-a
	public String databaseDirectory = "";
    public String sNameOfPdf = "";  
    public String acrobatpath  = "";
    public String pdfDirectory = "";
    public String dbDriver  = "";
    public String dbUrl     = "";
    public String dbUser    = "";
    public String dbPassword= "";
	/**
	 * Shared by the read and the delete; stays null when the driver or connection fails, so both
	 * steps then fail inside their own try blocks.
	 */
	public Connection  con;
	
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifra = "";
	
	// poruka
	JLabel poruka;

	// roditeljski prozor
	Od02p10 parent;
	Od02p10_3 frame;
	
	// definition of fields/widgets
	String werrmsg = "";
	JFormattedTextField w_sifpri;
	JFormattedTextField w_oznakapri;
    public JBTextArea w_nazivpri;

	// constructor-klase
	public Od02p10_3(String[] args,
			Od02p10 prnt
	) {
		super.setTitle("Brisanje primitka po osnovi dop.");
		this.frame = this;
		this.parent = prnt;

		// prepoznavanje parametara
		this.p_poduzece  = args[0];  
	    this.p_nivo      = args[1];  
	    this.p_skladiste = args[2];  
	    this.p_trgovina  = args[3];  
	    this.p_godina    = args[4];
	    this.p_status    = args[5];
	    this.p_operater  = args[6];
	    // args needs at least eight entries; index 7 is the row code that both the select and the
	    // delete use.
	    this.p_sifra     = args[7];

	    // inicijaliziranje
	    try    { IniXml.IniXml(); }
	    catch(Exception ep) { ep.printStackTrace();}
	    // "N/A" is passed as the fallback when a setting is absent, and a failed IniXml load is
	    // only printed.
	    this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	    this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	    this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	    this.dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
	    this.dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
	    this.dbUser     = IniXml.opcije.get("dbUser", "N/A");
	    this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try {
		String databaseDriverName=this.dbDriver;
	    // The driver class named in the settings is loaded before the connection is requested.
	    Class.forName(databaseDriverName).newInstance();
	    this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword );
		} catch(Exception sqle){
		  sqle.printStackTrace(); 
		  System.out.println(sqle.getMessage());
		}

		// clean-up
	    addWindowListener(new WindowAdapter() {
	      public void windowClosing(WindowEvent e) {
	        // Separate tries let pomrefresh run even when con is null or already closed.
	        try {con.close();} catch (Exception ex) {} 
	        try {parent.pomrefresh();} catch (Exception ex) {} 
	      }
	    });
		
		// size and position
		setSize(750, 350);
		Fun.center(this);

		// create formaters
	    DecimalFormat f_sifra = new DecimalFormat("###0");
	    MaskFormatter f_nazivpri = null;  
	    MaskFormatter f_oznaka   = null;     
	    try {
	      // Four '*' places accept any character; the ignored ParseException is only declared by
	      // the constructor.
	      f_oznaka   = new MaskFormatter("****");
	    } catch (ParseException p) {}

	    // create widgets - components
	    this.w_sifpri    = new JFormattedTextField(f_sifra); 
	    this.w_oznakapri = new JFormattedTextField(f_oznaka);
	    // An uncaught NumberFormatException from a non-numeric p_sifra stops construction here.
	    this.w_sifpri.setValue(new Integer(Integer.parseInt(this.p_sifra)));
	    this.w_sifpri.setEnabled(false);

	    //Create a ScrollPane and add the JTextArea to it:
	    this.w_nazivpri = new JBTextArea(10,50);
	    this.w_nazivpri.setLineWrap(true); 
	    this.w_nazivpri.setText(" ");
	    JScrollPane nazivpri_pane = new JScrollPane(this.w_nazivpri);

	    // create labels
	    JLabel l_sifpri = new JLabel(Fun.Convert("Šifra primitka"));
	    JLabel l_oznakapri = new JLabel(Fun.Convert("Oznaka za JOPPD"));
	    JLabel l_nazivpri = new JLabel(Fun.Convert("Naziv"));
	    l_sifpri.setLabelFor(this.w_sifpri);
	    l_oznakapri.setLabelFor(this.w_oznakapri);
	    l_nazivpri.setLabelFor(this.w_nazivpri);

	    // create tooltips
	    this.w_sifpri.setToolTipText(Fun.Convert("Šifra primitka"));
	    this.w_oznakapri.setToolTipText(Fun.Convert("Oznaka za JOPPD"));
	    this.w_nazivpri.setToolTipText(Fun.Convert("Naziv")); 
 
	    // define standard editable field size
	    this.w_sifpri.setColumns(4); 
	    this.w_oznakapri.setColumns(4);

	    // popuni polja
	    this.popuni_polja(); 

	    // input disabled
	    this.w_sifpri.setEnabled(false);
	    // Fields are disabled after popuni_polja so the loaded values are shown but cannot be
	    // edited before deletion.
	    this.w_oznakapri.setEnabled(false);
	    this.w_nazivpri.setEnabled(false);
	    
	    // create poruka - message for errors
	    this.poruka = new JLabel(" ");
	    this.poruka.setHorizontalAlignment(JLabel.CENTER);
	    this.poruka.setForeground(Color.green.darker());   

		
		// create buttons
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));	
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
	    // ---------------------------------
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// button action listeners
	    wok.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        // Clears the prior status text so the label reflects only this press.
	        poruka.setText(" ");
	        if ( ctrl_flds() ) {
	          try {
     	        // With autocommit off, the delete is kept only on commit; del_data returning false
     	        // leads to rollback, and autocommit is turned back on in every path.
     	        con.setAutoCommit(false); 
		        if (del_data()) {
			      con.commit(); // commit transakcije
		        } else {
		          con.rollback(); // rollback transakcije
		        }
		      }catch(Exception sqle){
		        try {
		          con.rollback(); // rollback transakcije
		          con.setAutoCommit(true);
		          System.out.println("rollback");
		          // Dialog for exceptions from commit, rollback or autocommit; del_data already
		          // shows its own dialog for SQL failures.
		          Fun.ErrDialog(null, sqle.getLocalizedMessage());
		        } catch (Exception ex) {}
	    	  }
		      try {con.setAutoCommit(true);} catch (Exception ex) {}
	        }
	      }
	    }); 
	    wcancel.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        clear_data();
	      }
	    });
	    wizlaz.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        SwingUtilities.invokeLater(new Runnable() {
	          public void run() {
	            frame.setVisible(false);
	            // Hiding and then sending WINDOW_CLOSING routes Izlaz through the listener that
	            // closes con and refreshes the parent.
	            frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
	          }
	        });
	      }
	    });
	    whelp.addActionListener(new ActionListener() {
	    	  public void actionPerformed(ActionEvent evt) {
	    	    // Help path joins helpDirectory with the class name, e.g. "N/A/Od02p10_3.pdf" when
	    	    // the directory setting is missing.
	    	    String [] ppp = {helpDirectory + "/" + w_prghelp + ".pdf" };
 	    	    try {
     	          Fun.run(ppp);	
     		    } catch (Exception ex) { ex.printStackTrace();}
	    	  }
	    	}); 

	    // panel ispod tipki - poruka
	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(this.poruka);
	    por.setPreferredSize(new Dimension(600,20));

	    // form layout
	    String [] constraints = {
                 //form attachments
                 "l_sifpri.top=form.top+20"                 
                 ,"l_sifpri.left=form.left+20"
                 ,"w_sifpri.vcenter=l_sifpri.vcenter"
                 ,"w_sifpri.left=l_sifpri.right+50"
                 ,"l_oznakapri.top=l_sifpri.bottom+12"
                 ,"l_oznakapri.left=l_sifpri.left"
                 ,"w_oznakapri.vcenter=l_oznakapri.vcenter"
                 ,"w_oznakapri.left=l_oznakapri.right+20"
                 ,"l_nazivpri.top=l_oznakapri.bottom+12"
                 ,"l_nazivpri.left=l_oznakapri.left"                
                 ,"nazivpri_pane.top=l_nazivpri.bottom"                
                 ,"nazivpri_pane.left=l_nazivpri.left+50"   
                 ,"por.bottom=wcancel.top-4"
                 ,"por.hcenter=form.hcenter"
                 ,"wok.bottom=form.bottom-8"
                 ,"wok.right=wcancel.left-4"
                 ,"wcancel.bottom=wok.bottom"
                 ,"wcancel.top=wok.top"
                 ,"wcancel.right=form.hcenter-2"
                 ,"wizlaz.bottom=wok.bottom"
                 ,"wizlaz.top=wok.top"
                 ,"wizlaz.left=wcancel.right+4"
                 ,"whelp.bottom=wok.bottom"
                 ,"whelp.top=wok.top"
                 ,"whelp.left=wizlaz.right+4"                 
	    };
	    // Each constraint refers to a name used in textControlsPane.add; the button row is
	    // anchored on wcancel's right edge at 2 pixels left of centre.
	    XmFormLayout mfm = new XmFormLayout(constraints);
	    mfm.setDebug(false); // set debug line - crvene linije
	    textControlsPane.setLayout(mfm);

	    // text controls pane
	    textControlsPane.setPreferredSize(new Dimension(300,300));
	    textControlsPane.add("l_sifpri", l_sifpri);
	    textControlsPane.add("w_sifpri", this.w_sifpri);
	    textControlsPane.add("l_oznakapri", l_oznakapri);
	    textControlsPane.add("w_oznakapri", this.w_oznakapri);
	    textControlsPane.add("l_nazivpri", l_nazivpri);
	    textControlsPane.add("nazivpri_pane", nazivpri_pane);
	    textControlsPane.add("por", por);	    
	    textControlsPane.add("wcancel",wcancel);
	    textControlsPane.add("wizlaz",wizlaz);
	    textControlsPane.add("whelp",whelp);
	    textControlsPane.add("wok",wok);
	    setContentPane(textControlsPane);
	}

	// --------------------------------------------------------------------------
	private boolean clear_data() {
	    // After a delete this empties the label code, so a second OK stops in ctrl_flds with the
	    // required-entry message instead of deleting again.
	    this.w_oznakapri.setValue(new String()); 
	    this.w_nazivpri.setText(new String(" ")); 
	    this.w_oznakapri.requestFocusInWindow(); 
		return true;
	}

	// --------------------------------------------------------------------------
	private boolean ctrl_flds() {
		// A blank mask holds placeholder spaces, which the trim turns into length 0; on this form
		// the field is disabled, so only a row loaded without a code, or a cleared form, fails
		// here.
		if (this.w_oznakapri.getText().trim().length()==0) {
	    	this.w_oznakapri.requestFocus();
	    	this.poruka.setText(Fun.Convert("Unos oznake je obavezan ! ")); 
	    	return false;
		}
		return true;
	}

	// --------------------------------------------------------------------------
	private void popuni_polja() {
		// read sql
		String w_oznakapom = "";
		try {
		  String sql;	
		  // p_sifra is placed directly into the query text, and only the first row returned fills
		  // the form.
		  sql = "select oznakapri, nazivpri "
			     + " from tpridop "
			     + " where "
			     + " sifpri = " + this.p_sifra;
	      Statement stmt_read = this.con.createStatement();
		  ResultSet rs = stmt_read.executeQuery(sql);
		  // napuni formu
          if ( rs.next() ) {
            this.w_oznakapri.setValue(Fun.myGetString(rs,"oznakapri")); 
            this.w_nazivpri.setText(rs.getString("nazivpri")); 
          }  
          // The value copied here is not used afterwards in this method.
          w_oznakapom = Fun.myGetString(rs,"oznakapri");
          rs.close();
    	  stmt_read.close();
      }catch(Exception sqle) {
		  sqle.printStackTrace();
		  Fun.ErrDialog(null, sqle.getLocalizedMessage());
      } 
     }

	// --------------------------------------------------------------------------
	private boolean del_data() {
	  try {
	    String sql;
	    // Removes every row with this sifpri; nothing is bound, since the code is already in the
	    // text.
	    sql="delete from tpridop where "
	        +" sifpri   = " + this.p_sifra;
	    PreparedStatement stmt=con.prepareStatement(sql);
        stmt.executeUpdate();
        stmt.close();
        // Clearing the form after the delete shows that the row is gone while the transaction is
        // still open.
        this.clear_data();
        // The colour is set again alongside the success text so the message appears in dark green.
        this.poruka.setForeground(Color.green.darker());
        this.poruka.setText("Podaci brisani");
	    return true;
	  } catch(Exception sqle){
	     sqle.printStackTrace(); 
	     System.out.println(sqle.getMessage());
	     Fun.ErrDialog(null, sqle.getLocalizedMessage());
	     // Returning false, after the dialog, makes the OK handler roll back instead of commit.
	     return false;
	  }
	}
  
	// main
	public static void main(String[] args, Od02p10 prnt) {
		// Takes the parent window alongside args so that closing this window can refresh the
		// parent through pomrefresh.
		Od02p10_3 frm = new Od02p10_3(args, prnt);
		frm.setVisible(true);
	}
}
