/*
 * Edits one existing membership row in f_tclan. The constructor reads the row that matches the
 * company, member, service and status codes passed in args and fills the form with it. The OK
 * button then writes the changed dates, description and status back. ctrl_flds first checks that
 * the member code exists in tpartner and the service code in f_tsprave, and then ins_data runs the
 * UPDATE inside a transaction that the OK handler opens. The row is found through p_sifpart,
 * p_sifsp and p_stat rather than through the on-screen key fields, and p_stat is replaced after
 * each update so that later saves still find the row.
 */
package hr.obradex.ft.ft02p01;

import hr.obradex.util.F_Tsprave_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Frame for changing one membership. It keeps the key of the edited row in the p_ fields for its
 * whole life and uses the connection taken from IniXml.
 */
public class Ft02p01_2 extends MyJFrame {
  
	private static final long serialVersionUID = 1L;
	/**
	 * Base name of the help PDF that the help button opens.
	 */
	public  String w_prghelp     = "Ft02p01_2"; // naziv modula
    public  String helpDirectory = "";    // url help direktorija
  public  String databaseDirectory = "";  
  public  String sNameOfPdf = "";
  public  String acrobatpath = "";
  public  String pdfDirectory = "";
  public  String dbDriver = ""; 
  public  String dbUrl = ""; 
  public  String dbUser = ""; 
  public  String dbPassword = "";
  /**
   * Connection obtained from IniXml. The OK handler turns its auto-commit off around each update
   * and then turns it back on.
   */
  public  Connection con;
  String dateFormat    = "";
  public  String p_poduzece  = "0";    
  public  String p_nivo      = "0";
  public  String p_skladiste = "0";
  public  String p_trgovina  = "0";
  public  String p_godina    = "0";
  public  String p_status    = "0";
  public  String p_operater  = "";
  /**
   * Key of the edited row as received. These three values plus p_poduzece form the WHERE clause of
   * both the read and the update.
   */
  public  String p_sifpart = "0";
  public  String p_sifsp  = "0";
  public  String p_stat    = "0";
  JLabel poruka;
  Ft02p01 parent;
  Ft02p01_2 frame;
  String werrmsg = "";
  JFormattedTextField w_sifpart;
  JFormattedTextField w_sifsp;
  JFormattedTextField w_datumod;
  JFormattedTextField w_datumdo;
  JFormattedTextField w_opis;
  JFormattedTextField w_status;
  public Tpartner_Combo Csifpart;
  public F_Tsprave_Combo Csifsp;
  /**
   * Scratch strings for turning a displayed date into the yyyy-MM-dd form. ins_data reuses them
   * for both dates, one after the other.
   */
  public String ddd;
  public String dday;
  public String dmonth;
  public String dyear;
  public String novi_datum;
    /**
     * args must hold at least ten entries in a fixed order, with the company first and the row
     * status last. Fewer entries throw ArrayIndexOutOfBoundsException, and a non-numeric args[0]
     * fails later in Integer.parseInt.
     */
    public Ft02p01_2(String[] args, Ft02p01 prnt) { 
	  super.setTitle("Mijenjanje članarina");

  frame = this;
  parent      = prnt;
  p_poduzece  = args[0];    
  p_nivo      = args[1];
  p_skladiste = args[2];
  p_trgovina  = args[3];
  p_godina    = args[4];
  p_status    = args[5];
  p_operater  = args[6];
  p_sifpart    = args[7];
  p_sifsp     = args[8];
  p_stat       = args[9];

  // Configuration load errors are only printed, and construction carries on.
  try {IniXml.IniXml();}
  catch(Exception ep){ep.printStackTrace();}
  
  helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
  pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
  acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
  dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

  con = IniXml.getConnection();	

  // Closing the window, by the title bar or by the Izlaz button, asks the parent list to refresh.
  // Any exception thrown there is ignored.
  addWindowListener(new WindowAdapter() {
	  public void windowClosing(WindowEvent e) {
		  try {
			  if (!parent.equals(null))
				  parent.pomrefresh();
		  } catch (Exception e2) {}
	  }
  });

  setSize(600,300);
  Fun.center(this);
  
  MaskFormatter f_opis = null;
  // Integer formats with no grouping and at least one digit, so an empty code shows as 0 rather
  // than as a blank field.
  DecimalFormat f_sifpart    = new DecimalFormat( "#####0"); 
  DecimalFormat f_sifsp     = new DecimalFormat( "#####0"); 
  DecimalFormat f_status    = new DecimalFormat( "#####0"); 
  try {
    // Each * in a MaskFormatter mask accepts any character, so the description can be no longer
    // than the mask.
    f_opis = new MaskFormatter("************************************************************************************************************************");
  } catch (java.text.ParseException exc) { }
  // ---
    w_sifpart = new JFormattedTextField(f_sifpart);
    w_sifpart.setValue(new Integer(0));
    w_sifpart.setHorizontalAlignment(JTextField.RIGHT);
    JLabel l_sifpart = new JLabel("Korisnik");
    l_sifpart.setLabelFor(w_sifpart);
    w_sifpart.setToolTipText("Šifra korisnika");
    w_sifpart.setColumns(6);
    Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
 // ---
    w_sifsp = new JFormattedTextField(f_sifsp);
    w_sifsp.setValue(new Integer(0));
    w_sifsp.setHorizontalAlignment(JTextField.RIGHT);
    JLabel l_sifsp = new JLabel("Sprava-usluga");
    l_sifsp.setLabelFor(w_sifsp);
    w_sifsp.setToolTipText("Usluga ili sprava za koju se koristi članarina");
    w_sifsp.setColumns(6);
    Csifsp = new F_Tsprave_Combo(w_sifsp, 15, Integer.parseInt(p_poduzece));
  // ---
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumod.setValue(new java.util.Date());
    w_datumod.setHorizontalAlignment(JTextField.LEFT);
    JLabel l_datumod = new JLabel("Početak");
    l_datumod.setLabelFor(w_datumod);
    w_datumod.setToolTipText("Od datuma");
    w_datumod.setColumns(6);
  // ---
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo.setValue(new java.util.Date());
    w_datumdo.setHorizontalAlignment(JTextField.LEFT);
    JLabel l_datumdo = new JLabel("Kraj");
    l_datumdo.setLabelFor(w_datumdo);
    w_datumdo.setToolTipText("Kraj važenja članarine");
    w_datumdo.setColumns(6);
  // --- 
    w_opis = new JFormattedTextField(f_opis);
    w_opis.setValue(new String(""));
    JLabel l_opis = new JLabel("Opis");
    l_opis.setLabelFor(w_opis);
    w_opis.setToolTipText("Opis");
    w_opis.setColumns(30);
  // ---
    w_status = new JFormattedTextField(f_status);
    w_status.setValue(new Integer(0));
    w_status.setHorizontalAlignment(JTextField.RIGHT);
    JLabel l_status = new JLabel("Status");
    l_status.setLabelFor(w_status);
    w_status.setToolTipText("Status članarine 0-aktivna");
    w_status.setColumns(6);
  // ---
    w_sifpart.setEnabled(false);
    w_sifsp.setEnabled(false);
    Csifpart.getComponent(0).setEnabled(false);
    Csifsp.getComponent(0).setEnabled(false);
   //--- 
   w_datumod.requestFocusInWindow();
	poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    //******************
  
    try {
     // Loads the row by company, member, service and status, with all four bound as strings.
     String sql = 
       "select   sifpart    ,  datumod    ,  datumdo    ,  opis       ,  status     ,  sifsp    " +
       "     from  f_tclan  where poduzece = ? and   sifpart  = ? " + 
       " and   sifsp    = ? and   status   = ?";
       
       Fun.MyDebug("ispravak-" + sql);
     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setString(1, p_poduzece);
     stmt_read.setString(2, p_sifpart.trim());
     stmt_read.setString(3, p_sifsp.trim());
     stmt_read.setString(4, p_stat);
     ResultSet rs = stmt_read.executeQuery();
     // Only the first matching row is used. Dates come back as yyyy-MM-dd text, and if one cannot
     // be parsed, its field keeps the current date set above.
     if (rs.next()) { 
       w_sifpart.setValue(new Integer(Fun.myGetInt(rs,"sifpart")));
       w_sifsp.setValue(new Integer(Fun.myGetInt(rs,"sifsp")));
       w_opis.setValue(Fun.myGetString(rs,"opis"));
       w_status.setValue(new Integer(Fun.myGetInt(rs,"status")));
       try {
		      SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
		      w_datumod.setValue(datpom.parse(rs.getString("datumod")));}
	       catch(Exception ed){}
	       try {
		      SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
		      w_datumdo.setValue(datpom.parse(rs.getString("datumdo")));}
	       catch(Exception ed){}
     } else {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Podaci misteriozno nestali "));      
     }
     rs.close();
     stmt_read.close();     
    } catch( Exception sqle )
    {sqle.printStackTrace();
    // On a database error the constructor returns here, before the buttons, the layout and the
    // content pane are set up.
    System.out.println( sqle.getMessage() );return;}
  // *************************************************************************************************************
  
/**   Ubacivanje svih elemenata  **/
    JPanel textControlsPane = new JPanel();
    JButton wok        = new JButton("OK");
    JButton wcancel    = new JButton(Fun.Convert("Clear"));
    JButton wizlaz     = new JButton(Fun.Convert("Izlaz"));
    JButton whelp      = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);
// ** setUp the ActionListeners  
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
    	  
    	// Clears any earlier message before validation starts.
    	poruka.setText(" ");
    	
    	// Stops before touching the transaction when the member or service code is not found.
    	// ctrl_flds has already shown the reason in the message label.
    	if(! ctrl_flds()) return; // kontrola partnera i sprave
    	
    	// Auto-commit is off so that the update can be rolled back when ins_data reports failure;
    	// the commit that follows then has nothing left to write. Any exception rolls back,
    	// restores auto-commit and shows the error in a dialog.
    	try { con.setAutoCommit(false);
    	
        if (!ins_data()) con.rollback();
                
        con.commit();         
    	} catch( Exception sqle ) { try{con.rollback();con.setAutoCommit(true);System.out.println("rollback");Fun.ErrDialog(null,sqle.getLocalizedMessage());}catch(Exception e2){}
      }
    	
    	// Restored on every path, so the connection is back in auto-commit mode after each save
    	// attempt.
    	try { con.setAutoCommit(true); } 
    	catch (Exception e2) {}

    	// The parent list is refreshed after every save attempt that passed validation, whether or
    	// not the update succeeded.
    	try
  		{ if (!parent.equals(null))
  			parent.pomrefresh();
  		} catch (Exception e2) {}
      };  
    });
    
    // Resets every field to its default, the locked key fields included. The p_ key values do not
    // change, so a later OK still targets the same row.
    wcancel.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
    		clear_data();}});
    
    wizlaz.addActionListener(new ActionListener() {
       public void actionPerformed(final ActionEvent e) {         
         // Runs later on the event thread. It hides the frame and then sends WINDOW_CLOSING, so
         // the listener added in the constructor refreshes the parent.
         SwingUtilities.invokeLater(new Runnable() {
           public void run() {
        	   frame.setVisible(false);  
        	   frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
           }
         });
       }
     });
    whelp.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent A) {
			// The PDF path is built from the configured help directory and w_prghelp, then handed
			// to Fun.run.
			String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };									
			try {Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
		}
    });
 // ****************************************************   
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));
  // --- 
    String[] constraints = {
    	       "l_sifpart.top=form.top+20",
    	       "l_sifpart.left=form.left+20",

    	       "w_sifpart.vcenter=l_sifpart.vcenter",
    	       "w_sifpart.left=form.left+120",
    	       
    	       "Csifpart.vcenter=l_sifpart.vcenter",
    	       "Csifpart.left=form.left+220",
    	       
    	       "l_sifsp.top=l_sifpart.bottom+12",
    	       "l_sifsp.left=form.left+20",
    	       
    	       "w_sifsp.vcenter=l_sifsp.vcenter",
    	       "w_sifsp.left=form.left+120",
    	       
    	       "Csifsp.vcenter=l_sifsp.vcenter",
    	       "Csifsp.left=form.left+220",
    	       
    	       "l_datumod.top=l_sifsp.bottom+12",
    	       "l_datumod.left=form.left+20",
    	       
    	       "w_datumod.vcenter=l_datumod.vcenter",
    	       "w_datumod.left=form.left+120", 
    			
    	       "l_datumdo.top=l_datumod.bottom+12",
    	       "l_datumdo.left=form.left+20",
    	       
    	       "w_datumdo.vcenter=l_datumdo.vcenter",
    	       "w_datumdo.left=form.left+120", 
    	       
    	       "l_opis.top=l_datumdo.bottom+12",
    	       "l_opis.left=form.left+20",
    	       
    	       "w_opis.vcenter=l_opis.vcenter",
    	       "w_opis.left=w_sifpart.left",
    	       
    	       "l_status.top=l_opis.bottom+12",
    	       "l_status.left=form.left+20",
    	       
    	       "w_status.vcenter=l_status.vcenter",
    	       "w_status.left=form.left+120",
// ************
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
   
    // Each constraint places a component, by the name later passed to add, relative to the form or
    // to another named component. Labels sit 20 pixels from the left edge, fields at 120 and
    // combos at 220, with rows 12 pixels apart. The buttons are centred along the bottom, with the
    // message strip just above them.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300,300));
    textControlsPane.add("l_sifpart",l_sifpart);
    textControlsPane.add("w_sifpart",w_sifpart);
    textControlsPane.add("Csifpart",Csifpart);
    textControlsPane.add("l_sifsp",l_sifsp);
    textControlsPane.add("w_sifsp",w_sifsp);
    textControlsPane.add("Csifsp",Csifsp);
    textControlsPane.add("l_opis",l_opis);
    textControlsPane.add("w_opis",w_opis);
    textControlsPane.add("l_status",l_status);
    textControlsPane.add("w_status",w_status);
    textControlsPane.add("l_datumod",l_datumod);
    textControlsPane.add("w_datumod",w_datumod);
    textControlsPane.add("l_datumdo",l_datumdo);
    textControlsPane.add("w_datumdo",w_datumdo);
    textControlsPane.add("por",por);
    textControlsPane.add("wcancel",wcancel);
    textControlsPane.add("wizlaz",wizlaz);
    textControlsPane.add("whelp",whelp);
    textControlsPane.add("wok",wok);
    setContentPane(textControlsPane);
//************************************************************************    
} // konstruktor
// -----------------------------------------------------------------------
// -----------------------------------------------------------------------
private boolean clear_data() {
	    // Date fields go back to the current date, numbers to 0 and the description to empty. The
	    // returned true is not used by the caller.
	    w_sifpart.setValue(new Integer(0));
	    w_sifsp.setValue(new Integer(0));
	    w_datumod.setValue(new java.util.Date());
	    w_datumdo.setValue(new java.util.Date());
	    w_opis.setValue(new String(""));
	    w_status.setValue(new Integer(0));
	    w_sifpart.requestFocusInWindow();	

  return true;  
  }
// -----------------------------------------------------------------------
// -----------------------------------------------------------------------
private boolean ctrl_flds() {	
// Looks up the member code in tpartner for this company. When no row is found, it shows a red
// message, moves focus to the field and returns false. Only existence is checked; the name column
// is not read.
try
    {   /* uzmi podatke   */    
      String sql =
       " select    nazpart1  from tpartner  where sifpart  = ? " +
       "   and poduzece = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_sifpart.getText().trim());
      stmt_read.setString(2, p_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        
      } else {  poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Partner ne postoji ! ")); w_sifpart.requestFocus();
         rs.close(); stmt_read.close();
         return false;      }       
      rs.close(); stmt_read.close();
    }
    catch( Exception sqle ) { sqle.printStackTrace(); System.out.println( sqle.getMessage() ); }
// Applies the same existence check to the service code against f_tsprave.
try
    {   /* uzmi podatke   */    
      String sql =
       " select    naziv  from f_tsprave  where sifsp  = ? " +
       "   and poduzece = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_sifsp.getText().trim());
      stmt_read.setString(2, p_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        
      } else {  poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Sprava ne postoji ! ")); w_sifsp.requestFocus();
         rs.close(); stmt_read.close();
         return false;      }       
      rs.close(); stmt_read.close();
    }
    catch( Exception sqle ) { sqle.printStackTrace(); System.out.println( sqle.getMessage() ); }
 
  // Reached after both codes have been checked.
  return true;   
}
// -----------------------------------------------------------------------
// -----------------------------------------------------------------------
private boolean ins_data() {
  
    // The WHERE clause uses the key exactly as the frame received it, including the old status
    // held in p_stat. Saving a new status therefore moves the row off its old key.
    try
    { PreparedStatement stmt = con.prepareStatement(
       "update f_tclan set  datumod = ?   ,  datumdo = ?   , " + 
       " opis    = ?   ,  status  = ?    " +
       " where poduzece = ? and   sifpart  = ? " + 
       " and   sifsp    = ? and   status   = ?");

        try                         {  
          // The displayed text is split by position: characters 0-1 give the day, 3-4 the month
          // and 6 onward the year. These are joined as yyyy-MM-dd for java.sql.Date.valueOf, which
          // suits a dd?MM?yyyy display format such as the default. A failure is only printed.
          ddd = w_datumod.getText();       
          dday = ddd.substring(0,2); dmonth = ddd.substring(3,5);
          dyear = ddd.substring(6);  novi_datum = dyear +"-"+dmonth+"-"+dday; 
          stmt.setDate(1, java.sql.Date.valueOf(novi_datum));  
        } catch (Exception sqlf) {System.out.println(sqlf);}
        
        try                         {  
          ddd = w_datumdo.getText();       
          dday = ddd.substring(0,2); dmonth = ddd.substring(3,5);
          dyear = ddd.substring(6);  novi_datum = dyear +"-"+dmonth+"-"+dday; 
          stmt.setDate(2, java.sql.Date.valueOf(novi_datum));  
        } catch (Exception sqlf) {System.out.println(sqlf);}
                
        stmt.setString(3,   w_opis.getText().trim());
        // Status must parse as an integer. A parse failure drops into the catch below, which shows
        // a dialog and returns false.
        stmt.setInt   (4,   Integer.parseInt(w_status.getText().trim()));
        stmt.setString(5,   p_poduzece);
        stmt.setString(6,   p_sifpart.trim());
        stmt.setString(7,   p_sifsp.trim());
        stmt.setString(8,   p_stat);
        stmt.executeUpdate();
        stmt.close();
        // The new status becomes part of the key for the next update from this frame, because the
        // row is now stored under it.
        p_stat = w_status.getText().trim();

      poruka.setText("Podaci promijenjeni");
      return true;
       
      } catch( Exception sqle )
      { sqle.printStackTrace(); System.out.println( sqle.getMessage() ); Fun.ErrDialog(null,sqle.getLocalizedMessage());}   
     
  return false;  
  }
// -----------------------------------------------------------------------
// -----------------------------------------------------------------------
public static void main(String[] args, Ft02p01 prnt) {
  
   // Takes the parent frame as a second argument, so it is called from code rather than serving as
   // the JVM entry point.
   Ft02p01_2 frm = new Ft02p01_2(args, prnt);
   frm.setVisible(true);    
  }

}
