/*
 * Runs a one-shot check of depreciation status. main shows an empty frame and asks a yes/no
 * question; on yes it calls UskladiObradu over the connection opened in the constructor. For each
 * asset with status 0 and vrpro below 2, UskladiObradu compares the acquisition amount with the
 * summed depreciation. Where they match, it sets the tosa status to 2 and sets inamo to 1 on the
 * entry with the highest brobrad. The constructor turns auto-commit off, so one run's updates are
 * committed together or rolled back together.
 */
package hr.obradex.os.os90p01;

import hr.obradex.test.GlavniMenu;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class Os90p01 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Os90p01";

	// Vrijednosti iz inixml
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";;
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Opened with auto-commit off; UskladiObradu commits or rolls back on it, and the window
	 * listener closes it.
	 */
	public Connection con;
	public String naziv_liste = "";
	public JFrame Os90p01;

	/**
	 * Positional startup values. w_poduzece and w_trgovina filter every query as poduzece and oj,
	 * and w_godina is bound twice as the year argument of iznosi_old.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_filter = "";
	public String werrmsg="";
	
	// poruka
	protected JLabel poruka = new JLabel(" ");

	public Os90p01 (String  args[]) {

		super.setTitle("Kontrola statusa amortizacije");
		Os90p01 = this;
		
		// Fewer than seven arguments throws ArrayIndexOutOfBoundsException here.
		w_poduzece= args[0];  
		w_nivo    = args[1];  
		w_skladiste=args[2]; 
		w_trgovina= args[3];
		w_godina  = args[4]; 
		w_status  = args[5]; 
		w_operater= args[6]; 

		// OTVORI IN FILE
		try {			
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");		

		// OTVORI BAZU
    	try {
			String databaseDriverName = dbDriver;			
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			// With auto-commit off, all status and inamo updates of one run form a single
			// transaction.
			con.setAutoCommit(false);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {

				// ZATVORI BAZU
		    	try {
					// If connecting failed, con is null and this throws. The exception is only
					// printed, and the frame is still disposed.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				
				Os90p01.dispose();
			}
		});

		setLocation(270, 210);
		setSize(600, 250);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.X_AXIS);
		contentPane.setLayout(box);

		setContentPane(contentPane);
	
	}

	public void actionPerformed(ActionEvent e) {

	}

	
	/**
	 * Returns the confirmation question that main shows. The text is fixed; any exception from
	 * Fun.Convert is printed and rethrown as BMException.
	 */
	private String GetObrada() throws BMException {
		String sta = "";
		
		try {

		     sta = Fun.Convert("Želite li stvarno propustiti kontrolu statusa amortizacije ");
			
			return sta;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	/**
	 * Groups each asset's acquisition amount and summed depreciation per sifosa, both converted
	 * through iznosi_old with w_godina. When the two doubles are exactly equal, for example 1000.0
	 * and 1000.0, the asset gets status 2 and its tstavka_os entry with the highest brobrad gets
	 * inamo 1. By contrast, 999.5 against 1000.0 leaves the asset untouched. Everything is
	 * committed once at the end; any failure rolls back and is rethrown as BMException with the
	 * original message.
	 */
	private void UskladiObradu() throws BMException {

		try {
       			
			String sql = "";
			PreparedStatement stmtr = null;
			PreparedStatement stmtr1 = null;
			PreparedStatement stmt = null;
	    	ResultSet rs;
	    	ResultSet rs1;
		    int w_sifosa = 0; 
		    double w_iznosna = 0.0;
		    double w_iznosam = 0.0;
		    int w_brobrad = 0;
		    
	    	// nabavni iznos i ukupna amortizacija po osnovnom sredstvu
	    	
			sql = "select t1.sifosa  ,        iznosi_old(t1.iznosna, extract(year from t1.datnab)::numeric, ?::numeric ) as iznosna, " +
		    	  "       sum( iznosi_old( coalesce(t2.iznosam,0), coalesce(t2.ggamo,0)::numeric, ?::numeric ) ) as izamo "+ 
		    	  "  from tosa t1 left join tstavka_os t2 on"+
		          "                    t1.poduzece = t2.poduzece"+
		          "          and t1.oj = t2.oj"+
		          "          and t1.sifosa = t2.sifosa"+
		          " where t1.poduzece  = ?::numeric" +
		          "       and  t1.oj = ?::numeric" +    
		          "       and t2.statsav <>9"+
		          "       and t1.sifosa between 1 and  999999999"+
		          "       and t1.vrpro < 2 "+
		          "       and t1.status = 0" +
		          "       group by 1,2 "+
		          "  order by t1.sifosa";
		    
			// Binding order follows the placeholders: the two year arguments in the select list,
			// then company and oj. COALESCE turns a missing iznosam or ggamo into 0 before
			// conversion.
			stmtr = con.prepareStatement(sql);
			stmtr.setString(1, w_godina);
			stmtr.setString(2, w_godina);
			stmtr.setString(3, w_poduzece);
			stmtr.setString(4, w_trgovina);
			rs = stmtr.executeQuery();

			// Prepared once before the loop and rebound for each fully depreciated asset.
			stmtr1 = con.prepareStatement(" select max(brobrad) as brobrad " +
		            "  from  tstavka_os " +
		    		"   where poduzece = ?::numeric" +
		    		"   and sifosa = ?" +
		    		"   and oj = ?::numeric");
		    	
			while (rs.next()) {
  
				 w_sifosa =  Fun.myGetInt(rs, "sifosa");
				 w_iznosna =  Fun.myGetDouble(rs, "iznosna");
				 w_iznosam =  Fun.myGetDouble(rs, "izamo");
				
				 // potpuno amortizirano sredstvo dobiva status 2
				 if (w_iznosna == w_iznosam) {
					 sql = "update tosa " + 
				       "       set status =  2 " + 
		  		       "  where poduzece  = ?::numeric" +
		    		   "  and sifosa = ?" +
		    		   "  and oj = ?::numeric"; 
		    // A new statement is prepared and closed for every matching asset.
		    stmt = con.prepareStatement(sql);
		    stmt.setString(1, w_poduzece);
		    stmt.setInt(2, w_sifosa);
		    stmt.setString(3, w_trgovina);
		    stmt.executeUpdate();
		    stmt.close();
		   
		    // Finds the highest brobrad for this asset. It is filtered by OJ, as the main
		    // query is.
		    stmtr1.setString(1, w_poduzece);
		    stmtr1.setInt(2, w_sifosa);
		    stmtr1.setString(3, w_trgovina);
		    
			rs1 = stmtr1.executeQuery();
			while (rs1.next()) {
				// max() yields a single row, so this loop runs once and w_brobrad ends up as that
				// asset's highest processing number.
				w_brobrad =  Fun.myGetInt(rs1, "brobrad");
			}
			rs1.close();
		    
		    
				 // Flags only the entry with that brobrad; the asset's earlier entries keep their
				 // inamo value.
				 sql = "update tstavka_os" + 
			       "       set inamo =  1 " + 
	  		       " where poduzece  = ?::numeric" +
	    		   "  and sifosa = ?" +
	    		   "  and brobrad = ?" +
	    		   "  and oj = ?::numeric"; 
	    stmt = con.prepareStatement(sql);
	    stmt.setString(1, w_poduzece);
	    stmt.setInt(2, w_sifosa);
	    stmt.setInt(3, w_brobrad);
	    stmt.setString(4, w_trgovina);
	    stmt.executeUpdate();
	    stmt.close();
		    
				 }
			
			} // while
			rs.close();
			stmtr.close();
			stmtr1.close();

		    // The commit covers every update made in the loop; auto-commit is switched back on
		    // afterwards.
		    con.commit();
		    con.setAutoCommit(true);

	} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try{
			   // A rollback failure is ignored, so the original error still reaches the caller as
			   // BMException.
			   con.rollback();
			} catch(Exception e1){
			   
			}
			throw new BMException(sqle.getMessage());
		}
	   
	}    // UskladiObradu

	public static void main(String[] args) {

		Os90p01 tf = new Os90p01(args);
		
		try {

			tf.setVisible(true);

			String upit = tf.GetObrada();
			// Only a yes answer runs the check; a no leaves the frame open with nothing changed.
			if (Fun.DaNeDialog(tf, upit)) {
				
				try {
					// Any exception from the status bar is ignored, so the check still runs.
					GlavniMenu.statusBar.progOn();
				} catch (Exception e) {
				}
				
				tf.UskladiObradu();
				
				try {
					GlavniMenu.statusBar.progOff();
				} catch (Exception e) {
				}

				// Shown only when UskladiObradu returns without throwing. A BMException skips this
				// and shows its message in an error dialog instead.
				Fun.MsgDialog(tf, Fun.Convert("Kontrola statusa amortizacije"));
			}

		} catch (BMException ep) {
			Fun.ErrDialog(tf, ep.getMessage());
			} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(tf, e.getMessage());
		}

	}
}
