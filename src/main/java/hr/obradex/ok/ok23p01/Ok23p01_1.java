/*
 * Shows a window for adding one article row to tartikli_ok for the company and year passed in
 * through args. The constructor loads options through IniXml, opens one JDBC connection, builds
 * seven formatted input fields with their combos and places them with XmFormLayout. Pressing OK
 * first runs ctrl_all, which checks required fields and ranges and looks up the drink type, tax
 * group and goods group in the database. Only if that passes does ins_data run, inside a
 * transaction that is committed on success and rolled back on failure. Closing the window closes
 * the connection and asks the parent to refresh.
 */
package hr.obradex.ok.ok23p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.PiceHrana_Combo;
import hr.obradex.util.Tpica_Combo;
import hr.obradex.util.Tporgru_Combo;
import hr.obradex.util.TrobgrupOk_Combo;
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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 *    Ok23p01_1  : Dodavanje artikala OK
 *
 */

public class Ok23p01_1 extends MyJFrame {
	/**
	 * Points to this window so the anonymous Izlaz listener can hide it and send it the closing
	 * event.
	 */
	Ok23p01_1 frame ;
	String werrmsg = "";
	/**
	 * The seven input fields. Checks and the insert read their text with Integer.parseInt, so the
	 * numeric fields depend on their DecimalFormat formatters to hold digits only.
	 */
	JFormattedTextField w_sifart,w_nazart,w_jmjere,w_vrsta,w_tippica,w_sifpor,w_robgru;
	public PiceHrana_Combo  Chrana;
	public Tpica_Combo      Ctippica;
	public Tporgru_Combo    Cporgru;
	public TrobgrupOk_Combo  Crobgrup;
	
	/**
	 * Session values, all overwritten from args in the constructor. p_poduzece and p_godina scope
	 * the lookups and the insert and must hold integer text.
	 */
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste= "0";
	public String p_trgovina = "0";
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater = "";
	public String p_sifra    = "";

	
	/////////////////////////////////////////////////////////////////////////
	//  clear_data : vraca sva polja na pocetne vrijednosti 
	/////////////////////////////////////////////////////////////////////////

	private boolean clear_data() {
		// Same start values as the constructor: code 0, so ctrl_all rejects it until a code is
		// typed, and kind 1.
		w_sifart.setValue(new Integer(0));
		w_nazart.setValue(new String(""));
		w_jmjere.setValue(new String(""));
		w_vrsta.setValue(new Integer(1));
		w_tippica.setValue(new Integer(0));
		w_sifpor.setValue( new Integer(0));
		w_robgru.setValue( new Integer(0));
    // Puts focus back on the code field so the next article can be typed straight away.
    w_sifart.requestFocusInWindow();

		return true;
	}

	/////////////////////////////////////////////////////////////////////////
	//  ctrl_all : cjelovita kontrola 
	/////////////////////////////////////////////////////////////////////////

	private boolean ctrl_all() {
		// Checks stop at the first failure; each one focuses the bad field, writes the message
		// into poruka and returns false. Code 0, the cleared value, means nothing was entered.
		if ( (Integer.parseInt(w_sifart.getText().trim())) == 0) { w_sifart.requestFocus();  poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));return false;}
		// Allows at most six digits: 999999 passes, 1000000 is rejected.
		if ( (Integer.parseInt(w_sifart.getText().trim())) > 999999) { w_sifart.requestFocus();  poruka.setText(Fun.Convert("Šifre smije maksimalno imati 6 znamenki"));return false;}
		if ( (w_nazart.getText().trim().length()) == 0) { w_nazart.requestFocus();  poruka.setText(Fun.Convert("Unos naziva je obavezan !!! "));return false;}
		if ( (w_jmjere.getText().trim().length()) == 0) { w_jmjere.requestFocus();  poruka.setText(Fun.Convert("Unos jedinice mjere je obavezan !!! "));return false;}
		// Article kind is 1, 2 or 3, as the tooltip lists (drink, food, other); any other number
		// stops here.
		int ppp = Integer.parseInt(w_vrsta.getText().trim());
		if ( ppp  !=1 && ppp != 2 && ppp != 3) {w_vrsta.requestFocus();  poruka.setText(Fun.Convert("Može samo 1-Piće, 2-Hrana ili 3-Ostalo !!! "));return false;}
		
		// Only a drink needs a drink type that exists in tpica. For kinds 2 and 3 the type must
		// stay 0; for example, kind 2 with type 3 is rejected.
		if ( ppp == 1) {
			if ( ! ctrl_tippica()) return false;
		} else
		{
			if ( Integer.parseInt(w_tippica.getText()) != 0) { w_tippica.requestFocus();  poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Unos vrsti pića dozvoljen samo za vrstu artikla koje je piće"));return false;}
		}
		// Tax group and goods group are checked for every kind, after the drink rule.
		if ( ! ctrl_tporgru()) return false;
		if ( ! ctrl_trobgru()) return false;

		return true;
	}

	/////////////////////////////////////////////////////////////////////////
	//  ctrl_tippica : provjera postoji li tip pica 
	/////////////////////////////////////////////////////////////////////////

	private boolean ctrl_tippica() {
		
		try {
    	// Looks the drink type up by code alone, with no company filter, unlike the two lookups
    	// below.
    	String sql = " select sifpic from tpica  " ;
              sql += " where sifpic  = ?";
        PreparedStatement stmt_read  = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(w_tippica.getText().trim()));
		 		ResultSet rs = stmt_read.executeQuery();
			  // An empty result means the code is not in tpica. The failure branch closes the
			  // result set and statement itself before returning false.
			  if ( rs.next() ) {
			  } else {w_tippica.requestFocus();  poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Tip pića  ne postoji ! "));rs.close(); stmt_read.close();return false;}
		    rs.close();
		    stmt_read.close();
		    return true;
      }
      catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
      return false;}			
	}

	/////////////////////////////////////////////////////////////////////////
	//  ctrl_tporgru : provjera postoji li porezna grupa 
	/////////////////////////////////////////////////////////////////////////

	private boolean ctrl_tporgru() {
		
		try {
    	String sql = " select sifpor from tporgru  " ;
              sql += " where sifpor  = ?";
              // Tax groups are looked up per company, so the same code can exist for one company
              // and be missing for another.
              sql += "  and  poduzece = ?";
        PreparedStatement stmt_read  = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(w_sifpor.getText().trim()));
        stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
		 		ResultSet rs = stmt_read.executeQuery();
			  if ( rs.next() ) {
			  } else {w_sifpor.requestFocus();  poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Porez  ne postoji ! "));rs.close(); stmt_read.close();return false;}
		    rs.close();
		    stmt_read.close();
		    return true;
      }
      catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
      return false;}			
	}

	/////////////////////////////////////////////////////////////////////////
	//  ctrl_trobgru : provjera postoji li robna grupa 
	/////////////////////////////////////////////////////////////////////////

	private boolean ctrl_trobgru() {
		
		try {
    	// Only whether a row is found matters; the selected column is never read. Goods groups are
    	// matched on sifrogr and company.
    	String sql = " select poduzece from trobgrup_ok  " ;
              sql += " where sifrogr  = ?";
              sql += "  and  poduzece = ?";
        PreparedStatement stmt_read  = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(w_robgru.getText().trim()));
        stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
		 		ResultSet rs = stmt_read.executeQuery();
			  if ( rs.next() ) {
			  } else {w_robgru.requestFocus();  poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Robna grupa ne postoji ! "));rs.close(); stmt_read.close();return false;}
		    rs.close();
		    stmt_read.close();
		    return true;
      }
      catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
      return false;}			
	}

	/////////////////////////////////////////////////////////////////////////
	//  ins_data : upis novog artikla ako sifra jos ne postoji 
	/////////////////////////////////////////////////////////////////////////

	private boolean ins_data() {
		
		try {
			
			// Both statements are prepared before the duplicate check, so the duplicate branch and
			// the normal path each close both of them.
			PreparedStatement stmt = con.prepareStatement
			("insert into tartikli_ok (   poduzece "
			+ " ,   godina   ,   sifart   "
			+ " ,   nazart   ,   jmjere   "
			+ " ,   vrsta    ,   tippica  "
			+ " ,   sifpor   ,   robgru   "
			+ "  ) values (?,?,?,?,?"
			+ " ,?,?,?,?)");	
    	// Duplicate check on the same three key columns that the insert fills: company, year and
    	// article code.
    	String sql = " select sifart from tartikli_ok where "  ;
    	      sql += "      poduzece = ?" ;
            sql += " and godina   = ?" ;
            sql += " and sifart   = ?" ;
    
        PreparedStatement stmt_read  = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
        stmt_read.setInt(3, Integer.parseInt(w_sifart.getText().trim()));
		 		ResultSet rs = stmt_read.executeQuery();
			  // Starts the message colour as green, for success; the duplicate branch turns it
			  // red.
			  poruka.setForeground(Color.green.darker());
			  if ( rs.next() ) {
			  	stmt.close();
			  	stmt_read.close();
			  	// Returning false here makes the OK listener throw, so the transaction is rolled
			  	// back and an error dialog is shown on top of this red message.
			  	Fun.ErrSound();
			  	poruka.setForeground(Color.red); poruka.setText("Šifra artikla već postoji!");
				  return false;
			  }
			  stmt.setInt(1, Integer.parseInt(p_poduzece));
				stmt.setInt(2,   Integer.parseInt(p_godina));
				stmt.setInt(3,   Integer.parseInt(w_sifart.getText()));
			  // Length limits 100 and 3 match the 100-character and 3-character masks of the name
			  // and unit fields.
			  Fun.safeSetString(stmt,4,w_nazart.getText().trim(),100);
			  Fun.safeSetString(stmt,5,w_jmjere.getText().trim(),3);
				stmt.setInt(6,   Integer.parseInt(w_vrsta.getText()));
				stmt.setInt(7,   Integer.parseInt(w_tippica.getText()));
				stmt.setInt(8,   Integer.parseInt(w_sifpor.getText()));
				stmt.setInt(9,   Integer.parseInt(w_robgru.getText()));
				stmt.executeUpdate();
			  
    		stmt.close();
    		stmt_read.close();
    		// clear_data runs before the success text is set, so the message stays visible on the
    		// empty form.
    		clear_data();
    		poruka.setText("Podaci dodani");
        w_sifart.requestFocus();
				return true;}
		  catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
		  }
	}

	/////////////////////////////////////////////////////////////////////////
	//  main : otvara prozor za dodavanje artikala 
	/////////////////////////////////////////////////////////////////////////
	
  public static void main(String[] args, Ok23p01 prnt) {
  	Ok23p01_1 frm = new Ok23p01_1(args, prnt);
    frm.setVisible(true);
   }

	/**
	 * Calling window; its pomrefresh runs when this window closes.
	 */
	Ok23p01 parent;
	public String w_prghelp = "Ok23p01_1";	
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath="";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * The single connection used by every check and by the insert. It is opened in the constructor
	 * and closed in windowClosing.
	 */
	public Connection con;

	/////////////////////////////////////////////////////////////////////////
	//  Ok23p01_1 : konstruktor za pozive iz drugih programa
	/////////////////////////////////////////////////////////////////////////

	public Ok23p01_1(String[] args, Ok23p01 prnt) {
		super.setTitle("Dodavanje artikala OK");
		frame = this;
		parent = prnt;
		
		// args must hold at least seven entries in this order: company, level, warehouse, shop,
		// year, status, operator.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		
		 // A failure to load the options is printed only; the lookups below then fall back to
		 // "N/A".
		 try {IniXml.IniXml();}catch (Exception ep) {ep.printStackTrace();}
	   helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
	   databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	   pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
	   acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
	   dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
	   dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
       dbUser            = IniXml.opcije.get("dbUser", "N/A");
       dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
       
      try {
        String databaseDriverName = dbDriver;
        // Loads the driver class by name, then connects. If this fails, con stays null and later
        // database calls fail inside their own catch blocks.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
        
      }
      catch (Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
		
		addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
	        	// Each step has its own try so a failed close still lets the parent refresh.
	        	try {con.close();}catch (Exception e1) {};
	        	try {parent.pomrefresh();}catch (Exception e1) {};
	        }
	      });  
	      	
		setSize(550,330);
    	Fun.center(this);
    	
		// Digit patterns only: # digits are optional, so the value 0 is shown as "0".
		DecimalFormat f_sifart = new DecimalFormat("#####0");
		DecimalFormat f_vrsta  = new DecimalFormat("0");
		DecimalFormat f_tippica  = new DecimalFormat("#0");
		DecimalFormat f_sifpor  = new DecimalFormat("##0");
		DecimalFormat f_robgru  = new DecimalFormat("##0");
		
		MaskFormatter f_nazart = null;
		MaskFormatter f_jmjere = null;
		try {
			 // One asterisk per allowed character of any kind: 100 for the name and 3 for the
			 // unit. If parsing fails, the formatters stay null and the fields get no mask.
			 f_nazart = new MaskFormatter("****************************************************************************************************");
			 f_jmjere = new MaskFormatter("***");
		} catch (ParseException e) {
		}
		
		w_sifart = new JFormattedTextField(f_sifart);
		w_nazart = new JFormattedTextField(f_nazart);
		w_jmjere = new JFormattedTextField(f_jmjere);
		w_vrsta  = new JFormattedTextField(f_vrsta);
		w_tippica  = new JFormattedTextField(f_tippica);
		w_sifpor   = new JFormattedTextField(f_sifpor);
		w_robgru   = new JFormattedTextField(f_robgru);
		
		// Each combo is bound to its text field with width 25; three are filtered by company, and
		// the goods-group combo also by year.
		PiceHrana_Combo Chrana = new PiceHrana_Combo(w_vrsta,25,Integer.parseInt(p_poduzece));
		Tpica_Combo      Ctippica = new Tpica_Combo(w_tippica,25);
		Tporgru_Combo    Cporgru = new Tporgru_Combo(w_sifpor,25,Integer.parseInt(p_poduzece));
		TrobgrupOk_Combo  Crobgrup = new TrobgrupOk_Combo(w_robgru,25,Integer.parseInt(p_poduzece),Integer.parseInt(p_godina));
		
		// Same initial values that clear_data restores.
		w_sifart.setValue(new Integer(0));
		w_nazart.setValue(new String(""));
		w_jmjere.setValue(new String(""));
		w_vrsta.setValue( new Integer(1));
		w_tippica.setValue(new Integer(0));
		w_sifpor.setValue( new Integer(0));
		w_robgru.setValue( new Integer(0));
	

		
    JLabel l_sifart = new JLabel(Fun.Convert("Šifra artikla "));
    JLabel l_nazart = new JLabel(Fun.Convert("Naziv artikla "));
    JLabel l_jmjere = new JLabel(Fun.Convert("Jedinica mjere "));
    JLabel l_vrsta  = new JLabel(Fun.Convert("Vrsta artikla "));
    JLabel l_tippica  = new JLabel(Fun.Convert("Vrsta pića "));
    JLabel l_sifpor   = new JLabel(Fun.Convert("Šifra poreza"));
    JLabel l_robgru   = new JLabel(Fun.Convert("Robna grupa "));
    
    l_sifart.setLabelFor(w_sifart);
    l_nazart.setLabelFor(w_nazart);
    l_jmjere.setLabelFor(w_jmjere);
    l_vrsta.setLabelFor( w_vrsta);
    l_tippica.setLabelFor( w_tippica);
    l_sifpor.setLabelFor( w_sifpor);
    l_robgru.setLabelFor( w_robgru);
    
    w_sifart.setToolTipText(Fun.Convert("Šifra artikla"));
    w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
    w_jmjere.setToolTipText(Fun.Convert("Jedinica mjere"));
    w_vrsta.setToolTipText(Fun.Convert("Vrsta 1-Piće , 2-Hrana , 3-Ostalo"));
    w_tippica.setToolTipText(Fun.Convert("Tip pića"));
    w_sifpor.setToolTipText(Fun.Convert("Šifra porezne grupe"));
    w_robgru.setToolTipText(Fun.Convert("Šifra robne grupe"));
    
    w_sifart.setColumns(5);
    w_nazart.setColumns(30);
    w_jmjere.setColumns(3);
    w_vrsta.setColumns(1);
    w_tippica.setColumns(2);
    w_sifpor.setColumns(2);
    w_robgru.setColumns(2);
    
    w_sifart.requestFocusInWindow();

    
    // Status line shared by all checks and by ins_data for their messages.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker()); 
    JPanel textControlsPane = new JPanel();
    
    JButton wok  		= new JButton("OK");
    JButton wcancel  	= new JButton(Fun.Convert("Clear"));
    JButton wizlaz  	= new JButton(Fun.Convert("Izlaz"));
    JButton whelp  		= new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O); 
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I); 
    whelp.setMnemonic(KeyEvent.VK_H); 
    // Clears the old message and validates; the insert runs only when every check passes.
    wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {	
	      	poruka.setText(" ");
	      	boolean ok = ctrl_all();
	      	if ( ok ) {
	      		try {
	      			    // Auto-commit is switched off so the insert stays uncommitted until
	      			    // con.commit; any failure, including ins_data returning false, goes to
	      			    // rollback.
	      			    con.setAutoCommit(false); 
	      			    if ( ! ins_data() ) throw new Exception (" Greska kod dodavanja  !!");
	      			    con.commit();
	      		} catch (Exception sqle) {
	      				try {
	      					con.rollback();
	      					con.setAutoCommit(true); 
	      					System.out.println("rollback");
	      					// Shows the exception text; for a refused insert this is " Greska kod
	      					// dodavanja  !!".
	      					Fun.ErrDialog(null,sqle.getLocalizedMessage());
	      				} catch (Exception e1) {};
	      		}
	      		// Auto-commit is turned back on after every attempt, whether it succeeded or
	      		// failed.
	      		try {con.setAutoCommit(true);} catch (Exception e1) {};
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
	        // Hides the window, then sends WINDOW_CLOSING so the windowClosing listener closes the
	        // connection and refreshes the parent, the same as closing by the frame button.
	        SwingUtilities.invokeLater(new Runnable() {
	                public void run() {
	                	frame.setVisible(false);
	                	frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
	                }});
	      }});
    whelp.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {	
			// The help file is named after w_prghelp, giving helpDirectory/Ok23p01_1.pdf, and is
			// opened through Fun.run.
			String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
			try {Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
		}
    });

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));
        
    
  // Labels sit at form.left+50 in one column, and every field lines up with w_sifart.left. Combos
  // sit 20 pixels right of their field, except Chrana, which aligns with Ctippica. The buttons
  // form a bottom row split at form.hcenter, with the status panel just above it.
  String[] p_constraints =  {
  		 "l_sifart.top=form.top+20","l_sifart.left=form.left+50"
  		,"w_sifart.top=l_sifart.top","w_sifart.left=l_sifart.right+70"
  		,"l_nazart.top=l_sifart.bottom+10","l_nazart.left=l_sifart.left"
  		,"w_nazart.top=l_nazart.top","w_nazart.left=w_sifart.left"
  		,"l_jmjere.top=l_nazart.bottom+10","l_jmjere.left=form.left+50"
  		,"w_jmjere.top=l_jmjere.top","w_jmjere.left=w_sifart.left"
  		,"l_vrsta.top=l_jmjere.bottom+10","l_vrsta.left=form.left+50"
  		,"w_vrsta.top=l_vrsta.top","w_vrsta.left=w_sifart.left"
  		,"Chrana.top=l_vrsta.top","Chrana.left=Ctippica.left"
  		,"l_tippica.top=l_vrsta.bottom+10","l_tippica.left=form.left+50"
  		,"w_tippica.top=l_tippica.top","w_tippica.left=w_sifart.left"
  		,"Ctippica.vcenter=w_tippica.vcenter","Ctippica.left=w_tippica.right+20"
  		,"l_sifpor.top=l_tippica.bottom+10","l_sifpor.left=form.left+50"
  		,"w_sifpor.top=l_sifpor.top","w_sifpor.left=w_sifart.left"
  		,"Cporgru.top=l_sifpor.top","Cporgru.left=w_sifpor.right+20"
  		,"l_robgru.top=l_sifpor.bottom+10","l_robgru.left=form.left+50"
  		,"w_robgru.top=l_robgru.top","w_robgru.left=w_sifart.left"
  		,"Crobgrup.top=l_robgru.top","Crobgrup.left=w_robgru.right+20"
  		,"por.bottom=wcancel.top-4","por.hcenter=form.hcenter"
  	  ,"wok.bottom=form.bottom-8","wok.right=wcancel.left-4"
  	  ,"wcancel.bottom=wok.bottom","wcancel.top=wok.top"
  	  ,"wcancel.right=form.hcenter-2"
  	  ,"wizlaz.bottom=wok.bottom","wizlaz.top=wok.top"
  	  ,"wizlaz.left=wcancel.right+4"
  	  ,"whelp.bottom=wok.bottom","whelp.top=wok.top"
  	  ,"whelp.left=wizlaz.right+4"
  	  };

  // Debug output of the form layout is turned off.
  XmFormLayout mfm = new XmFormLayout(p_constraints);
  mfm.setDebug(false);
  textControlsPane.setLayout(mfm);
  textControlsPane.setPreferredSize(new Dimension(300,300));

  // Each name passed to add must match a name used in p_constraints; that is how the layout ties
  // rules to components.
  textControlsPane.add("l_sifart", l_sifart);
  textControlsPane.add("w_sifart", w_sifart);
  textControlsPane.add("l_nazart", l_nazart);
  textControlsPane.add("w_nazart", w_nazart);
  textControlsPane.add("l_jmjere", l_jmjere);
  textControlsPane.add("w_jmjere", w_jmjere);
  textControlsPane.add("l_vrsta",  l_vrsta);
  textControlsPane.add("w_vrsta",  w_vrsta);
  textControlsPane.add("Chrana",  Chrana);
  textControlsPane.add("l_tippica",  l_tippica);
  textControlsPane.add("w_tippica",  w_tippica);
  textControlsPane.add("Ctippica",  Ctippica);
  textControlsPane.add("l_sifpor",  l_sifpor);
  textControlsPane.add("w_sifpor",  w_sifpor);
  textControlsPane.add("Cporgru",  Cporgru);
  textControlsPane.add("l_robgru",  l_robgru);
  textControlsPane.add("w_robgru",  w_robgru);
  textControlsPane.add("Crobgrup",  Crobgrup);
  
  textControlsPane.add("por",   por);
  textControlsPane.add("wcancel", wcancel);
  textControlsPane.add("wizlaz",  wizlaz);
  textControlsPane.add("whelp",  whelp);
  textControlsPane.add("wok",     wok);

  setContentPane(textControlsPane);
	
  }
	
	JLabel poruka;
}
