/*
 * Edits one row of table tpridop, chosen by the code passed as the eighth start-up argument. The
 * constructor reads settings through IniXml, opens a JDBC connection into con, builds the form and
 * fills it with popuni_polja before the window is shown. OK runs ctrl_flds and then upd_data
 * inside a manual transaction that is committed or rolled back. Clear resets the two editable
 * fields, and Izlaz closes the window. Closing the window closes con and asks the parent Od02p10
 * to refresh. Every database step shares the one connection held in con, which lives until the
 * window closes.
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

public class Od02p10_2 extends MyJFrame {
  public String w_prghelp    = "Od02p10_2"; 
  public String helpDirectory= "";

  // iz XML-a
  public String databaseDirectory = "";
  public String sNameOfPdf   = ""; 
  public String acrobatpath  = "";
  public String pdfDirectory = "";
  public String dbDriver  = "";
  public String dbUrl     = "";
  public String dbUser    = "";
  public String dbPassword= "";
  /**
   * Opened once in the constructor and closed by the window listener; stays null if the driver or
   * connection fails, so later database calls then fail inside their own try blocks.
   */
  public Connection  con;
  public String p_poduzece   = "0";
  public String p_nivo       = "0";
  public String p_skladiste  = "0";
  public String p_trgovina   = "0";
  public String p_godina     = "0";
  public String p_status     = "0";
  public String p_operater   = "";
  /**
   * Code of the edited row; it is parsed as an int for the read-only field and pasted into the
   * select text, so it must be integer text.
   */
  public String p_sifra      = "";

  // poruka
  JLabel  poruka; 

  // roditeljski prozor
  Od02p10 parent;
  Od02p10_2 frame;

  // definition of fields/widgets
  String werrmsg = "";
  JFormattedTextField w_sifpri;
  JFormattedTextField w_oznakapri;
  public JBTextArea w_nazivpri;

  // constructor-klase
  public Od02p10_2
  ( String [] args,
	          Od02p10 prnt
  )     { 
	  super.setTitle(Fun.Convert("Unos šifri primitka prema obavezama doprinosa"));

    this.frame  = this;
    this.parent = prnt;

    // prepoznavanje parametara
    this.p_poduzece  = args[0];  
    // args must hold at least eight entries or the constructor throws; only indexes 0 to 7 are
    // read.
    this.p_nivo      = args[1];   
    this.p_skladiste = args[2];  
    this.p_trgovina  = args[3];  
    this.p_godina    = args[4];
    this.p_status    = args[5];
    this.p_operater  = args[6];
    this.p_sifra     = args[7];

    // A load failure is only printed; the reads below still run and pass "N/A" as their fallback
    // value.
    try    { IniXml.IniXml(); }
    catch(Exception ep) { ep.printStackTrace(); }
    this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    this.dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
    this.dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
    this.dbUser     = IniXml.opcije.get("dbUser", "N/A");
    this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    
    // inicijaliziranje
	try {
		String databaseDriverName=this.dbDriver;
	    // The driver class is loaded by name from settings before DriverManager is asked for the
	    // connection.
	    Class.forName(databaseDriverName).newInstance();
	    this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword );
	} catch(Exception sqle){
		sqle.printStackTrace(); 
		System.out.println(sqle.getMessage());
	}

	  // clean-up
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // Each step has its own try, so a null or broken connection does not stop the parent's
        // pomrefresh from running.
        try {con.close();} catch (Exception ex) {} 
        try {parent.pomrefresh();} catch (Exception ex) {} 
      }
    });

    // size and position
    setSize(750, 350) ;
    Fun.center(this);

    // create formaters
    DecimalFormat f_sifra = new DecimalFormat("###0");
    MaskFormatter f_nazivpri = null;  
    MaskFormatter f_oznaka   = null;     
    try {
      // A mask of four '*' places accepts any four characters; the ParseException is only declared
      // and is ignored.
      f_oznaka   = new MaskFormatter("****");
    } catch (ParseException p) {}

    // create widgets - components
    this.w_sifpri    = new JFormattedTextField(f_sifra); 
    this.w_oznakapri = new JFormattedTextField(f_oznaka);
    // Integer.parseInt throws on non-numeric p_sifra, and this is not caught, so the window is
    // never built; the "###0" format shows the value without grouping, e.g. 1234 as "1234".
    this.w_sifpri.setValue(new Integer(Integer.parseInt(this.p_sifra)));     
    this.w_sifpri.setEnabled(false);

    //Create a ScrollPane and add the JTextArea to it:
    this.w_nazivpri = new JBTextArea(10,50);
    this.w_nazivpri.setLineWrap(true); 
    // The name starts as a single space; upd_data trims it, so an untouched name is written as an
    // empty string.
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
    this.w_sifpri.setToolTipText(Fun.Convert("Šifra prmitka"));
    this.w_oznakapri.setToolTipText(Fun.Convert("Oznaka za JOPPD"));
    this.w_nazivpri.setToolTipText(Fun.Convert("Naziv")); 

    // define standard editable field size
    this.w_sifpri.setColumns(4); 
    this.w_oznakapri.setColumns(4);

    // popuni polja
    this.popuni_polja();
    
    // set focus
    this.w_oznakapri.requestFocusInWindow(); 

    // create poruka - message for errors
    this.poruka = new JLabel(" ");
    this.poruka.setHorizontalAlignment(JLabel.CENTER);
    this.poruka.setForeground(Color.green.darker());   

    // create buttons
    JPanel textControlsPane = new JPanel();
    JButton wok     = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear")); 
    JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
    // ---------------------------------
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);

    // button action listeners
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Clears the previous status text so only this attempt's outcome is shown.
        poruka.setText(" ");
        if ( ctrl_flds() ) {
          try {
  	        // Autocommit is switched off so the update only lands on commit; both the success and
  	        // failure paths switch it back on afterwards.
  	        con.setAutoCommit(false); 
	        // upd_data reports failure by returning false and leaving the SQL message in werrmsg;
	        // rethrowing it sends control to the rollback branch, which shows that message in a
	        // dialog.
	        if (!upd_data()) throw new Exception(werrmsg);
		    con.commit(); // commit transakcije
	      }catch(Exception sqle){
	        try {
	          con.rollback(); // rollback transakcije
	          con.setAutoCommit(true);
	          System.out.println("rollback");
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
            // Hiding first and then dispatching WINDOW_CLOSING makes Izlaz run the same cleanup as
            // the title-bar close button.
            frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
          }
        });
      }
    });
    whelp.addActionListener(new ActionListener() {
    	  public void actionPerformed(ActionEvent evt) {
    	    // Help file path is built from helpDirectory, e.g. "N/A/Od02p10_2.pdf" when the
    	    // setting is missing.
    	    String [] ppp = {helpDirectory + "/" + w_prghelp + ".pdf" };
   	    	try {
 	          hr.obradex.util.Fun.run(ppp);	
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
    // Each name in the constraints must match a name given to textControlsPane.add below; the
    // button row hangs off wcancel, whose right edge sits 2 pixels left of the form's centre.
    XmFormLayout mfm  = new XmFormLayout(constraints);
    mfm.setDebug(false);       // set debug line - crvene linije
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
    // Only the label code and name are reset; the read-only row code is kept so OK still targets
    // the same row.
    this.w_oznakapri.setValue(new String()); 
    this.w_nazivpri.setText(new String(" ")); 
    this.w_oznakapri.requestFocusInWindow(); 
	return true;
  }

  // --------------------------------------------------------------------------
  private void protect_flds(){
    // Runs after a successful save, leaving both fields disabled; Clear empties them but does not
    // enable them again.
    this.w_oznakapri.setEnabled(false);
    this.w_nazivpri.setEnabled(false);
  }

  // --------------------------------------------------------------------------
  private boolean ctrl_flds() {  
    // An empty mask shows placeholder spaces, so the trim is what lets a blank entry count as
    // length 0 and be rejected.
    if (this.w_oznakapri.getText().trim().length()==0) {
    	this.w_oznakapri.requestFocus();
    	this.poruka.setText(Fun.Convert("Unos oznake je obavezan ! ")); 
    	return false;
    }
	return true;
  }

  // --------------------------------------------------------------------------
  private void popuni_polja(){
	// sql
    String w_oznakapom = "";
	try {
	  String sql;	
	  // Only the first returned row is used; if none matches, the fields keep their start values.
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
      w_oznakapom = Fun.myGetString(rs,"oznakapri");
      rs.close();
      stmt_read.close();
  	}catch(Exception sqle) {
		sqle.printStackTrace();
		Fun.ErrDialog(null, sqle.getLocalizedMessage());
	} 
  }
    
  // --------------------------------------------------------------------------
  private boolean upd_data() {
	try{
		String sql;
	    // Both text columns and the key are bound as parameters; every row with this sifpri is
	    // updated.
	    sql="update tpridop set "
	        + " oznakapri = ?"
	        + " , nazivpri = ? "
	        + " where  sifpri= ?";
	    PreparedStatement stmt=con.prepareStatement(sql);
	    // napuni sql statement
	    hr.obradex.util.Fun.safeSetString(stmt, 1, this.w_oznakapri.getText().trim(), 4);
	    hr.obradex.util.Fun.safeSetString(stmt, 2, this.w_nazivpri.getText().trim(),500);
	    // Reads the key back from the disabled field, which shows p_sifra in the "###0" format.
	    stmt.setInt(3, Integer.parseInt(this.w_sifpri.getText()));
	    stmt.executeUpdate();
	    stmt.close();
	    protect_flds();
	    this.poruka.setText("Podaci ažurirani");
	    return true;
	  } catch(Exception sqle){
	     sqle.printStackTrace(); 
	     System.out.println(sqle.getMessage());
	     // Kept for the OK handler, which rethrows it so the caller can roll back and show it.
	     werrmsg = sqle.getLocalizedMessage();
	     return false;
	  }
  }
  
  // main
  public static void main( String[] args, 
		                   Od02p10 prnt  
                         ) {
	// Not a standard entry point: the second parameter lets the parent list window pass itself for
	// the refresh on close.
	Od02p10_2 frm = new Od02p10_2( args,
		                           prnt
		                         );
    frm.setVisible(true);
  }
}
