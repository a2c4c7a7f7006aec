/*
 * Shows one article row from TFARTIKLI read-only and, when OK is pressed, either deletes it or
 * moves it to a new article code. The constructor loads settings through IniXml, opens the JDBC
 * connection con, fills the fields from the row chosen by the constructor parameters and lays out
 * the form. On OK, ctrl_unos looks in TRACUN for invoice lines with the same company, unit, code
 * and name that have a nonzero quantity or price. A result of 0 leads to del_data and any other
 * valid result to upd_data, each inside one transaction on con. The parent's list is then
 * refreshed, and con is closed when the window closes.
 */
package hr.obradex.fu.fu04p01;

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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The class is registered as its own ActionListener type, but its actionPerformed is empty, so
 * both buttons use anonymous listeners.
 */
@SuppressWarnings("serial")
public class Fu04p01_31 extends MyJFrame implements ActionListener {
	
	/**
	 * Integer format without grouping, so a code such as 12345 is shown as 12345 and not 12,345.
	 */
	private NumberFormat cijeli_brojevi;
	
	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	String w_prghelp=  "Fu04p01_3";
	String helpDirectory="";
	String databaseDirectory="";
	String sNameOfPdf ="";
    String acrobatpath = "";
	String pdfDirectory="";
	/**
	 * Connection settings are filled from IniXml in the constructor and fall back to "N/A" when a
	 * key is absent.
	 */
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Single connection shared by every query and update method; it is opened in the constructor
	 * and closed by the window-closing listener.
	 */
	Connection con ;
	
	String dateFormat = "";
	
	/**
	 * p_poduzece and p_trgovina are bound to the PODUZECE and OJ columns in every statement of
	 * this class.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	/**
	 * p_sifart and p_redbr together select one TFARTIKLI row, while p_nazart matches TRACUN lines
	 * by trimmed upper-case name.
	 */
	int    p_sifart = 0;
	int    p_redbr = 0; 
	String p_nazart = "";
		
	JLabel poruka;
	String werrmsg = "";
    
	// DP za unos
    JFormattedTextField w_sifart;
	JFormattedTextField w_nazart;
	JFormattedTextField w_jm;
	JFormattedTextField w_cijena;
	JFormattedTextField w_cijenaz;
	JFormattedTextField w_cijenal;
	JFormattedTextField w_porez;
    // dugmad
    JButton wok; 
    
	Fu04p01_31 f1;
	Fu04p01    parent=null;
	
    
    /**
     * args must hold at least ten entries; index 6 is not read, and indexes 7 and 8 must parse as
     * integers or a NumberFormatException ends construction.
     */
    public Fu04p01_31(String args[], Fu04p01 prnt) throws ParseException  {
    	 
        super.setTitle("Brisanje dvojnih artikala");
		
		// parent forma
        parent = prnt;
		f1 = this;
		
	    // resize frame
	    setSize(750,300);
	    
	    // locate center of screen
	    Fun.center(this);
		
		// asign parameters
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
        
		p_sifart    = Integer.parseInt(args[7]);
		p_redbr     = Integer.parseInt(args[8]);
		p_nazart    = args[9];
        
		// Settings must be loaded before opcije is read; a load failure is only printed, and the
		// lookups below then return their defaults.
		try {IniXml.IniXml();
		} catch(Exception ep) {ep.printStackTrace();}
		helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver   = IniXml.opcije.get("dbDriver",   "N/A");       
		dbUrl      = IniXml.opcije.get("dbUrl",      "N/A");        
		dbUser     = IniXml.opcije.get("dbUser",     "N/A");        
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");        
		
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
				
		try {
		    // open connection to database
		    // load database driver
		    String databaseDriverName = dbDriver;
		    // Loading the driver class by name registers it with DriverManager before
		    // getConnection is called.
		    Class.forName(databaseDriverName).newInstance();
		    // get connection to the database
		         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	   
    	// formati
    	cijeli_brojevi = NumberFormat.getIntegerInstance();
    	cijeli_brojevi.setGroupingUsed(false);
    	
		// maska za jedinicu mjere
		MaskFormatter   naziv3 = new MaskFormatter("***");
		// Six fixed decimals, so a price of 12.5 is shown as 12.500000.
		DecimalFormat fiznos  = new DecimalFormat("#####0.000000");
		fiznos.setGroupingUsed(true);

		w_sifart   = new JFormattedTextField(cijeli_brojevi);
		w_nazart   = new JFormattedTextField();
		w_jm       = new JFormattedTextField(naziv3);
		w_cijena   = new JFormattedTextField(fiznos);
		w_cijenaz  = new JFormattedTextField(fiznos);
		w_cijenal  = new JFormattedTextField(fiznos);
		w_porez    = new JFormattedTextField(fiznos);
		
		// Placeholder values that procitaj_podatke_iz_baze replaces once the row is read.
		w_sifart.setValue(new Integer(0));
		w_nazart.setValue(new String(""));
		w_jm.setValue(new String(""));
		w_cijena.setValue(new Integer(0));
		w_cijenaz.setValue(new Integer(0));
		w_cijenal.setValue(new Integer(0));
		
		// porez u zavisnosti od datuma za dan 
		GregorianCalendar gc = new GregorianCalendar(2009, 8-1, 1);
	    Date date_harac = new Date();	
  	    date_harac.setTime(gc.getTimeInMillis());
		// danasnji datum
	    Date danas = new Date();
  	    // datum reducirane stope	    
		gc = new GregorianCalendar(2012, 3-1, 1);
	    Date date_red_harac = new Date();	
	    date_red_harac.setTime(gc.getTimeInMillis());
	    // The comparisons are strict: after both cut-overs the rate is 25.0, after only the first
	    // it is 23.0, and otherwise it is 22.0. The POREZ column read afterwards replaces this
	    // value when the query succeeds.
	    if (danas.compareTo(date_harac)>0) {
	    	if (danas.compareTo(date_red_harac)>0) {
	    		w_porez.setValue(new Double(25.0));
	    	}
	    	else {
	    		w_porez.setValue(new Double(23.0));
			}
	    }
	    else {
		    	w_porez.setValue(new Double(22.0));
	    }
		

	    // Runs after all fields exist, because it sets their values.
	    procitaj_podatke_iz_baze();		
		
		// labels
		JLabel l_sifart = new JLabel("Šifra artikla");
		JLabel l_nazart = new JLabel("Naziv artikla");
		JLabel l_jm = new JLabel("Jedinica mjere");
		JLabel l_cijena = new JLabel("Cijena");
		JLabel l_cijenaz = new JLabel("Zimska cijena");
		JLabel l_cijenal = new JLabel("Ljetna cijena");
		JLabel l_porez = new JLabel("Porez");
		JLabel l_posto = new JLabel("%");
		
		// Link labels to components.
		l_sifart.setLabelFor(w_sifart);
		l_nazart.setLabelFor(w_nazart);
		l_jm.setLabelFor(w_jm);
		l_cijena.setLabelFor(w_cijena);
		l_cijenaz.setLabelFor(w_cijenaz);
		l_cijenal.setLabelFor(w_cijenal);
		l_porez.setLabelFor(w_porez);
		
		w_sifart.setToolTipText  ("[ifra artikla");
		w_nazart.setToolTipText  ("Naziv artikla");
		w_jm.setToolTipText      ("Jedinica mjere");
		w_cijena.setToolTipText  ("Cijena");
		w_cijenaz.setToolTipText ("Zimska cijena");
		w_cijenal.setToolTipText ("Ljetna cijena");
		w_porez.setToolTipText   ("Porez");

		// protect all input fields 
		protect_all_input_fields();
		
        // setColumns
		w_sifart.setColumns(5);
		w_nazart.setColumns(40);
		w_jm.setColumns(3);
		w_cijena.setColumns(6);
		w_cijenaz.setColumns(6);
		w_cijenal.setColumns(6);
		w_porez.setColumns(4);
		
		// label za poruke
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

	    // panel za unos podataka
		JPanel textControlsPane = new JPanel();
        
		// dugmad
		wok      = new JButton("OK");
        JButton whelp    = new JButton(Fun.Convert("Pomo}"));
		
        // mnemonics
        wok.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
        
		// tekst label
		poruka.setForeground(Color.green.darker());
		poruka.setText("Prije brisanja biti će izvršena kontrola da li postoje postoje računi sa tim artiklom.");
        
		// wok 
        wok.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
					int ctr = ctrl_unos();
					if (ctr == Integer.MIN_VALUE) return;
					if (ctr==0) {
					     try {
					        	// start transaction
							    con.setAutoCommit(false);
					     		// del data 
					     		if (!del_data()) throw new Exception("Brisanje nije uspjelo");
					     		// comit
					     		con.commit();
					     } catch (Exception sqle){
					     try {
					    	 	// rollback	 
					    	 	con.rollback();
					    	 	con.setAutoCommit(true);
					    	 	System.out.println("rollback u prg Fu04p01_31 zbog ");
					    	 	Fun.ErrDialog(null, sqle.getLocalizedMessage());
					     } catch (Exception e1) {}
					     }
					     // Auto-commit is restored on both the success and the failure path, so
					     // later work on con is not left inside an open transaction.
					     try { con.setAutoCommit(true); } catch (Exception e1) {}
					     // The parent list is reloaded whatever the outcome, so it reflects the
					     // committed or rolled-back state.
					     parent.pomrefresh();
					     // refresh parent Form
					     parent.pomrefresh();
					}
					else {
					     try {
					        	// start transaction
							    con.setAutoCommit(false);
					     		// update data 
					     		if (!upd_data()) throw new Exception("Ažuriranje nije uspjelo");
					     		// comit
					     		con.commit();
					     } catch (Exception sqle){
					     try {
					    	 	// rollback	 
					    	 	con.rollback();
					    	 	con.setAutoCommit(true);
					    	 	System.out.println("rollback u prg Fu04p01_31 zbog ");
					    	 	Fun.ErrDialog(null, sqle.getLocalizedMessage());
					     } catch (Exception e1) {}
					     }
					     try { con.setAutoCommit(true); } catch (Exception e1) {}
						     parent.pomrefresh();
						     // refresh parent Form
						     parent.pomrefresh();
					}
				    
					// OK is disabled after any attempt, including a failed one, so the action runs
					// at most once per window.
					wok.setEnabled(false);
			 		}
		});
		
	    // Opens helpDirectory/Fu04p01_3.pdf through Fun.run; errors are only printed.
	    whelp.addActionListener(new ActionListener() {
		 public void actionPerformed(ActionEvent A) {
		 	// prg
		 	String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
              try {Fun.run(ppp); } 
		      catch(Exception ee) {ee.printStackTrace();}
		 	}
		});
        //end addActionListener

	    // Register listener:
	    f1.addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
				try{
					// close connection
					con.close();
				} 
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				
		    }
		});


		// prepare message panel
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		
		// cstring zza formu specifikaciju
		String constraints[] = {
				// labels
				 "l_sifart.top=form.top+30"		,"l_sifart.left=form.left+60"
				,"w_sifart.left=w_jm.left"		,"w_sifart.vcenter=l_sifart.vcenter"
				,"l_nazart.top=l_sifart.bottom+10","l_nazart.left=l_sifart.left"
				,"w_nazart.left=w_jm.left"		,"w_nazart.vcenter=l_nazart.vcenter"
				,"l_jm.top=l_nazart.bottom+10"	,"l_jm.left=l_nazart.left"
				,"w_jm.left=l_jm.right+16"		,"w_jm.vcenter=l_jm.vcenter"
				,"l_cijena.top=l_jm.bottom+10"	,"l_cijena.left=l_jm.left"
				,"w_cijena.left=w_jm.left"		,"w_cijena.vcenter=l_cijena.vcenter"
				,"l_cijenaz.top=l_jm.bottom+10"	,"l_cijenaz.left=w_cijena.right+30"
				,"w_cijenaz.left=l_cijenaz.right+16","w_cijenaz.vcenter=l_cijena.vcenter"
				,"l_cijenal.top=l_jm.bottom+10"	,"l_cijenal.left=w_cijenaz.right+30"
				,"w_cijenal.left=l_cijenal.right+16","w_cijenal.vcenter=l_cijena.vcenter"
				,"l_porez.top=l_cijena.bottom+10","l_porez.left=l_cijena.left"
				,"w_porez.left=w_jm.left"		,"w_porez.vcenter=l_porez.vcenter"
				,"l_posto.left=w_porez.right+8","l_posto.vcenter=l_porez.vcenter"
                ,"por.bottom=wok.top-4"			,"por.hcenter=form.hcenter"
				,"wok.bottom=form.bottom-8"		,"wok.right=form.hcenter-20"
				,"whelp.bottom=wok.bottom"		,"whelp.top=wok.top"		  	,"whelp.left=wok.right+10"
		};
	
		// layout manager
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300,300));
		
		// Add labels and textcontrols to formagrid.
		textControlsPane.add("l_sifart",    l_sifart);          textControlsPane.add("w_sifart",  w_sifart);
		textControlsPane.add("l_nazart",    l_nazart);          textControlsPane.add("w_nazart",  w_nazart);
		textControlsPane.add("l_jm",        l_jm);              textControlsPane.add("w_jm",      w_jm);
		textControlsPane.add("l_cijena",    l_cijena);          textControlsPane.add("w_cijena",  w_cijena);
		textControlsPane.add("l_cijenaz",   l_cijenaz);         textControlsPane.add("w_cijenaz", w_cijenaz);
		textControlsPane.add("l_cijenal",   l_cijenal);         textControlsPane.add("w_cijenal", w_cijenal);
		textControlsPane.add("l_porez",     l_porez);           textControlsPane.add("w_porez",   w_porez);
		textControlsPane.add("l_posto",     l_posto);
		textControlsPane.add("por",         por);	
		textControlsPane.add("whelp",       whelp);             
		textControlsPane.add("wok",         wok);	
		
		
		setContentPane(textControlsPane);
		
		
    }
    
    public void actionPerformed(ActionEvent e) { }

    /**
     * Always returns true; it is called again after a successful delete or update to keep the
     * fields locked.
     */
    private boolean protect_all_input_fields()
    {

    	w_sifart.setEditable(false);
    	w_nazart.setEditable(false);
    	w_jm.setEditable(false);
    	w_cijena.setEditable(false);
    	w_cijenaz.setEditable(false);
    	w_cijenal.setEditable(false);
    	w_porez.setEditable(false);
    	return true;
     }
    
    
    
    
    // kontrola unosa
	private int ctrl_unos() {
		
		// variables
		int result = 0;
		// Returns the first matching BRODOK, 0 when no line matches, or Integer.MIN_VALUE when
		// the query fails, so a failed check leads to neither deletion nor update.
		String sqlstr =  " SELECT BRODOK "
				       + "     FROM TRACUN "
				       + "    WHERE PODUZECE = ?"
					   + "    AND OJ       = ?"
					   + "    AND SIFART   = " +        p_sifart
					   + "    AND TRIM(UPPER(NAZART)) = ?"
					   + "    AND (KOLICINA <> 0 or CIJENA <> 0)";
		// ctr
		try  {
			// select if exists
			PreparedStatement  st = con.prepareStatement(sqlstr);
			// Only company, unit and name are bound; the article code is concatenated into the SQL
			// text.
			st.setString(1, p_poduzece);
			st.setString(2, p_trgovina);
			// The name is normalised in the same way as TRIM(UPPER(NAZART)) in the SQL, so " sok "
			// matches a stored "Sok".
			st.setString(3, p_nazart.toUpperCase().trim());
			ResultSet  rs = st.executeQuery();
			// Only the first matching line's BRODOK is used; no match gives 0, which selects
			// deletion.
			if (rs.next()) {
				result = Fun.myGetInt(rs, "BRODOK");
			}
			else {
				result = 0;
			}
			rs.close();
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
			// The sentinel makes the OK handler do nothing, and the error is shown in a dialog.
			result = Integer.MIN_VALUE;
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
		// return
		return result;
	}
    
    
    // azuriranje 
	private boolean upd_data() {
		try {
			// get max(sifra artikla) + 1
		    String sqlstr = "select (max(sifart) + 1) as broj "
			             +  "  from tfartikli "
			             +  " where poduzece =  ?"
			             +  "   and oj       =  ?";
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setString(1, p_poduzece);
			st.setString(2, p_trgovina);
			// run query
			ResultSet rs = null;
			rs = st.executeQuery();
		     rs.next();
			 // broj je 
			 int novi_broj = Fun.myGetInt(rs, "broj");
			// UPDATE SIFART in TFARTIKLI
			 PreparedStatement stmt = con.prepareStatement(  " UPDATE TFARTIKLI "
					                     + "    SET SIFART =     " + novi_broj 
								         + "  WHERE PODUZECE  = ?"
										 + "    AND OJ        = ?"
										 + "    AND SIFART    = " +        p_sifart
										 + "    AND REDBR     = " +        p_redbr );
			stmt.setString(1, p_poduzece);
			stmt.setString(2, p_trgovina);
			int num_rec_1 = stmt.executeUpdate();
			System.out.println("Ukupno azurirano : " + num_rec_1 + " slogova artikala.");
			stmt.close();
			 
			// UPDATE SIFART in TRACUN
			 stmt = con.prepareStatement(  " UPDATE TRACUN "
					                     + "    SET SIFART =     " + novi_broj 
								         + "  WHERE PODUZECE  = ?"
										 + "    AND OJ        = ?"
										 + "    AND SIFART    = " +        p_sifart
										 + "    AND TRIM(UPPER(NAZART)) = ?" );
			stmt.setString(1, p_poduzece);
			stmt.setString(2, p_trgovina);
			stmt.setString(3, p_nazart.toUpperCase().trim());
			int num_rec_2 = stmt.executeUpdate();
			System.out.println("Ukupno azurirano : " + num_rec_2 + " slogova racuna.");
			stmt.close();
		    
			// poruka
		    poruka.setForeground(Color.green.darker());
		    poruka.setText("Podaci ažurirani");
		    // protect input fields
		    protect_all_input_fields();
		    // Returning false on any exception lets the caller roll back both updates.
		    return true;
		}
	    catch (Exception sqle){
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
		}
	}
	
    // read data
    private void procitaj_podatke_iz_baze() {
    	// Reads the one article row chosen by company, unit, code and REDBR.
    	String sqlstr =  " SELECT NAZART  "
  	                  +",         JM      "
  	                  +",         CIJENA  "
  	                  +",         CIJENAZ "
  	                  +",         CIJENAL "
  	                  +",         POREZ   "
  	                  +"     FROM TFARTIKLI "
  		              +"     WHERE PODUZECE = ?"
  					  +"    AND OJ       = ?"
  					  +"    AND SIFART   = " +        p_sifart
  					  +"    AND REDBR    = " +        p_redbr;
		try {
			// select if exists
			PreparedStatement  st = con.prepareStatement(sqlstr);
			st.setString(1, p_poduzece);
			st.setString(2, p_trgovina);
			 ResultSet  rs = st.executeQuery();
			 // there is at least "0" record
			 rs.next();
 		     // The code shown is the parameter itself and not a column from the result.
 		     w_sifart.setValue(new Integer(p_sifart));
			 w_nazart.setValue(new String (Fun.myGetString(rs, "nazart")));
			 w_jm.setValue(new String (Fun.myGetString(rs, "jm")));
			 w_cijena.setValue(new Double (Fun.myGetDouble(rs, "cijena")));
			 w_cijenaz.setValue(new Double (Fun.myGetDouble(rs, "cijenaz")));
			 w_cijenal.setValue(new Double (Fun.myGetDouble(rs, "cijenal")));
			 w_porez.setValue(new Double (Fun.myGetDouble(rs, "porez")));
			rs.close();
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
		}
	}
	
	// delete data
	private boolean del_data() {
		try {
			PreparedStatement stmt;
			// delete row from tfartikli
			stmt = con.prepareStatement(  "DELETE FROM TFARTIKLI "
					                    + "  WHERE PODUZECE  = ?"
										+ "    AND OJ        = ?"
										+ "    AND SIFART    = " +        p_sifart
										+ "    AND REDBR     = " +        p_redbr
					                    );
			stmt.setString(1, p_poduzece);
			stmt.setString(2, p_trgovina);
			stmt.executeUpdate();
			stmt.close();
			
			// delete row from tracun
			stmt = con.prepareStatement(  "DELETE FROM TRACUN "
					                    + "  WHERE PODUZECE  = ?"
										+ "    AND OJ        = ?"
										+ "    AND SIFART    = "       +        p_sifart
										+ "    AND TRIM(UPPER(NAZART)) = ?"
									    + "    AND KOLICINA  = 0"
									    + "    AND CIJENA    = 0"
					                    );
			stmt.setString(1, p_poduzece);
			stmt.setString(2, p_trgovina);
			stmt.setString(3, p_nazart.toUpperCase().trim());
			stmt.executeUpdate();
			stmt.close();
		    
			// poruka
		    poruka.setForeground(Color.green.darker());
		    poruka.setText("Podaci obrisani");
		    // protect input fields
		    protect_all_input_fields();
		    // true lets the caller commit; any exception returns false, and the caller then rolls
		    // back the article delete as well.
		    return true;
		}
	    catch (Exception sqle){
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
		}
	}

    // main method
    public static void main(String args[]
                           ,Fu04p01 prnt
                            ) throws ParseException{
      // instantiate the application GUI
      final JFrame frame = new Fu04p01_31(args, prnt);
      // main takes a parent frame as a second parameter, so it is called from the parent form and
      // is not a launcher entry point; the row is already loaded when the frame becomes visible.
      frame.setVisible(true);
    }
}
