/*
 * Posts balanced general-ledger vouchers. The constructor takes ten filter arguments, reads
 * connection settings through IniXml and opens a connection with auto-commit off. main shows the
 * frame, asks for confirmation and calls Proknjizi. Proknjizi selects each tnalog group (nalog,
 * si, dknjiz) whose debit sum equals its credit sum and passes each one to ProknjiziTem, which
 * copies that voucher's rows into tdnev and deletes them from tnalog; a commit follows each
 * voucher. Every step shares the connection con, which the window-closing handler closes; main
 * dispatches that closing event in its finally block whenever the frame was created.
 */
package hr.obradex.gk.gk04p01;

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
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

// ==========================================================================
public class Gk04p01_2 extends MyJFrame implements ActionListener {
	//Declarations

	///////////////////////////////////////////////////////////////////
	// Declarations of program database constants - settings from .INI file
	///////////////////////////////////////////////////////////////////
	String w_prghelp = "Sk05p02";
	/**
	 * Filled from IniXml.opcije in the constructor; a missing key gives "N/A", except dateFormat,
	 * which falls back to "dd/MM/yyyy" and is used to parse w_dknjiz.
	 */
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	
	///////////////////////////////////////////////////////////////////
	// Database connection
	///////////////////////////////////////////////////////////////////
	Connection con;
	
	///////////////////////////////////////////////////////////////////
	//LOCAL VARIABLES
	///////////////////////////////////////////////////////////////////
	//OVO JE SVE ČUVANJE IZBORA Za filtriranje PODATAKA-ZADNJI IZBOR
	String w_poduzece = "0";
	/**
	 * Overwritten in the constructor from args; w_poduzece and w_godina must parse as integers,
	 * because Proknjizi and ProknjiziTem bind them with Integer.parseInt.
	 */
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";
	String w_temelj = "";
	String w_si = "";
	String w_dknjiz = "";
	
	/////////////////////////////////
	// ref na Gk04p01
	/////////////////////////////////
	Gk04p01 parent;
	/**
	 * Set to this in the constructor.
	 */
	Gk04p01_2     f1;
	
	///////////////////////////////////
	//PUBLIC
	///////////////////////////////////
	WindowEvent windowClosingEvent;
	///////////////////////////////////////////////////////////////////
	// Constructor
	///////////////////////////////////////////////////////////////////
	public Gk04p01_2(String[] args, Gk04p01 prnt) {
		super.setTitle(Fun.Convert("Knji`enje temeljnica GK"));
		//ref
		f1 = this;
		//samo za refresh nakon knjiženja
		parent = prnt;	

		///////////////////////////////////////////////////////////////////
		// Capture input values
		///////////////////////////////////////////////////////////////////
		w_poduzece 	= args[0];
		// args is read by position from index 0 to 9, so it must hold at least ten elements or an
		// ArrayIndexOutOfBoundsException ends construction.
		w_nivo 		= args[1];
		w_skladiste = args[2];
		w_trgovina 	= args[3];
		w_godina 	= args[4];
		w_status 	= args[5];
		w_operater 	= args[6];
		w_temelj 	= args[7];
		w_si 		= args[8];	
		w_dknjiz	= args[9];	
	
		
		///////////////////////////////////////////////////////////////////
		// Read INI file to get database parameters
		///////////////////////////////////////////////////////////////////
		try {
			// A failure here is only printed; the settings below are still read.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace(); 
		}		
		helpDirectory		= 	IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory	= 	IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory		= 	IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath			= 	IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver			= 	IniXml.opcije.get("dbDriver", "N/A");
		dbUrl				= 	IniXml.opcije.get("dbUrl", "N/A");
		dbUser				= 	IniXml.opcije.get("dbUser", "N/A");
		dbPassword			= 	IniXml.opcije.get("dbPassword", "N/A");
		dateFormat			= 	IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		///////////////////////////////////////////////////////////////////
		// Establish connection
		///////////////////////////////////////////////////////////////////		
		try {
			//Setup the connection with the DB
			String databaseDriverName = dbDriver;
			// The driver class name comes from the settings; if loading or connecting fails, the
			// error is only printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			//Transakcijski COMMIT
			con.setAutoCommit(false);
		}
		//Catch any errors!
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		///////////////////////////////////////////////////////////////////
		// Handle windowClosing event
		///////////////////////////////////////////////////////////////////
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				//zatvaranje veze na X zatvaranje
				try {
					// Closes the shared connection when the frame closes; main reaches this by
					// dispatching windowClosingEvent.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}				
				dispose();
			}
		});
		this.setLocation(270,210);
		this.setSize(600, 250);
		Fun.center(this);
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.X_AXIS);
		contentPane.setLayout(box);	
		this.setContentPane(contentPane);
	} // End of constructor

	// -------------------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
	}
	// -------------------------------------------------------------------
		
	// -------------------------------------------------------------------
	public int Proknjizi() throws BMException { 
		// Counts the vouchers posted and returns that count to main for the message.
		int ntem = 0;
		try {   
		  	String strsql="";
		  	
	  	//tnaloga
		  	strsql =
		  					   "select t1.nalog,"+
		  					"        t1.si     ,"+
		  					"        t1.dknjiz ,"+
		  					"   sum(case when t1.oznaka=1 then t1.iznos"+
		  					"                                     else 0.0 end) as dug,"+
		  					"    sum(case when t1.oznaka!=1 then t1.iznos"+
		  					"                                     else 0.0 end) as pot"+
		  					"   from tnalog t1"+
		  					"                                     where t1.poduzece = ?"+
		  					"   and t1.godina   = ?"+
		  					"";
		  					
		  					  			// Each optional filter is appended only when its value is
		  					  			// non-empty; numbers pass through Fun.Str2Int and are
		  					  			// written into the SQL text rather than bound.
		  					  			if(w_temelj.compareTo("") != 0)
		  				strsql=strsql+" and t1.nalog="+Fun.Str2Int(w_temelj);
		  					
		  					if(w_si.compareTo("") != 0)
		  				strsql=strsql+" and t1.si="+Fun.Str2Int(w_si);
		  				
		  					// w_dknjiz is parsed with dateFormat and rewritten as a yyyy-MM-dd
		  					// literal for the comparison.
		  					if(w_dknjiz.compareTo("") != 0)
		  				strsql=strsql+" and t1.dknjiz='"+Fun.FormatDate(Fun.Str2Date(w_dknjiz,dateFormat), "yyyy-MM-dd")+"'";
		  				
		  					// Only balanced groups remain. For example, a debit row of 100 (oznaka
		  					// 1) with credit rows of 60 and 40 gives dug 100 and pot 100, so the
		  					// group is posted; credits of 60 and 30 give pot 90, so it is skipped.
		  					// Any oznaka other than 1 counts as credit.
		  					strsql=strsql+" group by t1.nalog, t1.si, t1.dknjiz having "+
		   					"sum(case when t1.oznaka=1 then t1.iznos else 0.0 end)"+
		   					"       = sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end)";

		  					// The result set is scroll-insensitive so that rs.beforeFirst can
		  					// rewind it after the emptiness check.
		  					PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		  					stmt.setInt(1, Integer.parseInt(w_poduzece));
		  					stmt.setInt(2, Integer.parseInt(w_godina));
					  		ResultSet rs = stmt.executeQuery();
		  			
						  	// With no balanced voucher, the BMException thrown here is caught
						  	// below, followed by a rollback, and rethrown with the same message.
						  	if(!rs.next()) {
								throw	new BMException(Fun.Convert("Nema podataka za knji`enje."));
							} 
				 		  	rs.beforeFirst();
				 		 
				 		while (rs.next())  {
				 			// Each voucher is committed on its own, so a failure on a later
				 			// voucher leaves the earlier ones posted; the rollback undoes only the
				 			// current one.
				 			ProknjiziTem(rs);
				 			con.commit();
				 			ntem++;
				 		}
				 		rs.close();
					  	stmt.close();
					  	con.commit();
		  				// Auto-commit is switched back on only on this success path.
		  				con.setAutoCommit(true);
		  				if(parent != null){
				  			// Asks the calling screen to refresh after posting.
				  			parent.pomrefresh();
		  				}
		  			return ntem;
		  			
		} catch (Exception sqle) {
			// A failing rollback is ignored; any exception leaves as a BMException carrying the
			// original message.
			try {con.rollback();} catch (Exception p){}
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	} // End of Proknjizi()
	// -------------------------------------------------------------------

	//Proknjižavanje temeljnice---------------------------------------------------------------------
	 private void ProknjiziTem(ResultSet rsp) throws BMException {
		 
		 	/////////////////////////////////////////////////////////////////////
			//LOCAL VARIABLE
			///////////////////////////////////////////////////////////////////
		   	int temelj = 0;
		   	int si = 0;
		   	String konto = "";
		   	int rj = 0;
		   	int sifra_vt = 0;
		   	int redni = 0;
		   	int simbol = 0;
		   	int nalog = 0;
		   	Date dknjiz = null;
		   	int oznaka = 0;
		   	double iznos = 0.0;
		   	String opis = "";
		   	int mjesec = 0;
		   	int pogonsko = 0;
		   	int pogonskod = 0;
		   	int podbil = 0;
		   	int sifra1 = 0;
		   	int sifizvor = 0;
		   	
		   	
			try {
				String strsql = "";
				
				// The current row of Proknjizi's grouped result supplies the voucher key (nalog,
				// si) used by both the select and the delete.
				temelj = Fun.myGetInt(rsp, "nalog");
				si = Fun.myGetInt(rsp, "si");
				
				//month iz dknjiz
				String ddd = "";
				String dmonth = ""; 
				try {
				// The month is taken from characters 5 to 7 of the dknjiz text, which matches
				// yyyy-MM-dd text. If this fails, dmonth stays "", and the first
				// Integer.parseInt(dmonth) in the loop throws, aborting this voucher.
				ddd = rsp.getString("dknjiz");     //mjesec
				dmonth = ddd.substring(5, 7);    //mjesec
				} catch (Exception sqlf) {
					System.out.println(sqlf);
				}
				//tnaloga
			  	strsql =
	  					"select  "+
	  					"t1.poduzece ,"+     
	  					"t1.godina   ,"+     
	  					"t1.konto    ,"+     
	  					"t1.rj       ,"+     
	  					"t1.redni    ,"+     
	  					"t1.si       ,     "+		  					"t1.nalog    ,     "+		  					"t1.dknjiz   ,     "+		  					"t1.oznaka   ,     "+		  					"t1.iznos    ,     "+		  					"t1.opis     ,     "+		  					"t1.oper     ,     "+		  					"t1.sifra_vt ,     "+		  					"t1.sifra1   ,     "+		  					"t1.sif_nab  ,     "+		  					"t1.sifizvor ,     "+		  					"t3.pogonsko ,     "+		  					"t3.pogonskod,     "+		  					"t3.podbil     "+		  					"from tnalog t1 left join tkontpl t3 on"+		  					"               t3.poduzece = t1.poduzece and"+		  					"        t3.godina   = t1.godina   and"+		  					"        t3.konto  = t1.konto and"+		  					"             t3.oznaka   =  2"+		  					"          where t1.poduzece = ?"+     	  									"   and t1.godina   = ?"+		  														 "   and t1.si       = "+si   +		  					"   and t1.nalog    = "+temelj+		  					" order by t1.redni"+		  					"";

						// Lines are chosen by si and nalog only, so every line of that voucher in
						// the year is copied, whatever its dknjiz. The left join with tkontpl
						// (oznaka 2) keeps lines whose konto has no match; the t3 columns are then
						// null.
						PreparedStatement stmt = con.prepareStatement(strsql);        
						stmt.setInt(1, Integer.parseInt(w_poduzece));
						stmt.setInt(2, Integer.parseInt(w_godina));
						ResultSet rs=stmt.executeQuery(); 
						
						// The insert has 21 placeholders, bound in the same order as the column
						// list: oj receives w_trgovina, oper receives w_operater and mjesec
						// receives the month from dmonth.
						PreparedStatement stmtins = con.prepareStatement("insert into tdnev ("+
								"  poduzece,           "+										"  godina  ,           "+
										"  oj      ,           "+
								"  konto   ,           "+
								"  rj      ,           "+
								"  redni   ,           "+
								"  simbol  ,           "+     
								"  nalog   ,           "+     
								"  dknjiz  ,           "+     
								"  oznaka  ,           "+     
								"  iznos   ,           "+     
								"  opis    ,           "+     
								"  oper    ,           "+     
								"  mjesec  ,           "+     
								"  pogonsko,           "+     
								"  podbil  ,           "+     
								"  sifra_vt,           "+     
								"  sifra1  ,           "+     
								"  sif_nab ,           "+
								"  sifizvor,           "+
								"  pogonskod"+																		")  values ("+																		" ?,?,?,?,?,?,?,?,?,?,"+																		"          ?,?,?,?,?,?,?,?,?,?,? )"+																		"");
						
						while (rs.next())  {
							
							////////////////////////////////////////////////
							//////over tnaloga
							/////////////////////////////////////////////////
						   	
				   	       	
				   	      temelj = Fun.myGetInt(rs, "nalog");
					   	  // simbol is read from the same si column, and nalog repeats the voucher
					   	  // number already in temelj.
					   	  si = Fun.myGetInt(rs, "si");
					   	  konto = Fun.myGetString(rs, "konto");
					   	  rj = Fun.myGetInt(rs, "rj");
					   	  sifra_vt = Fun.myGetInt(rs, "sifra_vt");
					   	  redni = Fun.myGetInt(rs, "redni");
					   	  simbol = Fun.myGetInt(rs, "si");
					   	  nalog = Fun.myGetInt(rs, "nalog");
					   	  dknjiz = Fun.myGetDate(rs, "dknjiz");
					   	  oznaka = Fun.myGetInt(rs, "oznaka");
					   	  iznos = Fun.myGetDouble(rs, "iznos");
					   	  opis = Fun.myGetString(rs, "opis");
					   	  mjesec = Integer.parseInt(dmonth);
					   	  pogonsko = Fun.myGetInt(rs, "pogonsko");
					   	  pogonskod = Fun.myGetInt(rs, "pogonskod");
					   	  podbil = Fun.myGetInt(rs, "podbil");
					   	  sifra1 = Fun.myGetInt(rs, "sifra1");
					   	  sifizvor = Fun.myGetInt(rs, "sifizvor");				   								
							stmtins.setInt(       1 , Integer.parseInt(w_poduzece)); 
							stmtins.setInt(       2 , Integer.parseInt(w_godina));
							stmtins.setInt(       3 , Integer.parseInt(w_trgovina));
							   	stmtins.setString(       4 , konto); 
							   	stmtins.setInt(       5 , rj); 
							   	stmtins.setInt(       6 , redni); 
							   	stmtins.setInt(       7 , simbol); 
							   	stmtins.setInt(       8 , nalog); 
							   	// dknjiz must be non-null here, since getTime is called on it
							   	// directly.
							   	stmtins.setDate( 9,         new java.sql.Date(dknjiz.getTime())); 
							   	stmtins.setInt(       10 , oznaka); 
							   	stmtins.setDouble( 11 , iznos); 
							   			Fun.safeSetString(stmtins, 12, opis, 250);
										Fun.safeSetString(stmtins, 13, w_operater, 20);
							   	stmtins.setInt(       14 , mjesec); 
							   	stmtins.setInt(       15 , pogonsko); 
							   	stmtins.setInt(       16 , podbil); 
							   	stmtins.setInt(       17 , sifra_vt); 
							   	stmtins.setInt(       18 , sifra1); 
							   	// sif_nab is read straight from the row instead of through a local
							   	// variable.
							   	stmtins.setInt(       19 , Fun.myGetInt(rs, "sif_nab")); 
							   	stmtins.setInt(       20 , sifizvor); 
							   	stmtins.setInt(       21 , pogonskod); 
							stmtins.executeUpdate();
				   	}////rs tnalog
						rs.close();
						stmt.close();
						
						//delete nalog
						String sql =
					"delete from tnalog "+
					" where poduzece = ?"+
					"   and godina   = ?"+
					"   and si       = "+si+
					"   and nalog    = "+temelj+
				   			"";
					// The source lines are deleted in the same pending transaction as the inserts,
					// so the caller's commit or rollback covers the whole move.
					stmt = con.prepareStatement(sql);
					stmt.setInt(1, Integer.parseInt(w_poduzece));
					stmt.setInt(2, Integer.parseInt(w_godina));
					stmt.executeUpdate();          
					stmt.close();   			
			} catch (Exception e) {
 							// The error is wrapped so that Proknjizi's catch rolls back this
 							// voucher's uncommitted work.
 							e.printStackTrace();
 							throw new BMException(e.getMessage());
 				  	} 
	}
	//Proknjižavanje temeljnice END---------------------------------------------------------------------
   
	// --------------------------------------------------------------------------------
	// Opens the frame, asks for confirmation and posts all balanced vouchers
	// --------------------------------------------------------------------------------
	public static void main(String[] args, Gk04p01 prnt) {
		// tf stays null if the constructor throws, so the error dialog then gets a null owner and
		// the finally block skips the close.
		Gk04p01_2 tf = null;
		try {
			tf = new Gk04p01_2(args,prnt);
			// The stored WINDOW_CLOSING event lets the finally block run the handler that closes
			// the connection and disposes the frame.
			tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);
			// Posting runs only when the user answers yes; otherwise the frame simply closes.
			if(Fun.DaNeDialog(tf, Fun.Convert("@elite li stvarno proknji`iti sve to~ne temeljnice?"))){
				int ntem = tf.Proknjizi();
				Fun.MsgDialog(tf, Fun.Convert("Proknji`eno "+ntem+" temeljnica."));
			}
		} catch (BMException ep) {
			Fun.ErrDialog(tf, ep.getMessage());
			return;
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(tf, e.getMessage());
			return;
		} finally{
			if(tf != null){
				// This runs on every path, including the returns in both catch blocks, so the
				// connection is closed after success, refusal or error.
				tf.dispatchEvent(tf.windowClosingEvent);
			}
		}
	} // End of main()
	
	// -------------------------------------------------------------------------------
} // End of class Gk04p01_2
