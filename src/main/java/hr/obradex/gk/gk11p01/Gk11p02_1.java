/*
 * Transfers opening balances. For the company and source year it sums tdnev amounts per account
 * and RJ, splitting oznaka 1 from all other values, and inserts one tnalog row per non-zero
 * balance into the following year. Each row uses the chosen symbol, voucher number and posting
 * date. The constructor copies the eleven arguments built by Gk11p02, reads settings, checks that
 * the date parses, then calls ProknjiziTem and closes the connection. All inserts run in one
 * transaction, committed after the loop and rolled back on any exception, with the outcome written
 * into the parent's poruka.
 */
package hr.obradex.gk.gk11p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Gk11p02_1  {
  String databaseDirectory = "";
  String sNameOfPdf        = "";
  String acrobatpath       = "";	  
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String logoFile = "";
  String logoX = "";
  String logoY = "";
  String logoposX = "";
  String logoposY = "";
  String logoposXr = "";
  String logoposYr = "";  
  String logoOfset = "";
  String fontpath  = "";
  String fontpathb = "";
  
	Connection con;
	
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_simbol = "0";
	String w_temelj = "0";
	String w_datumk = "";
	String w_opis        = "";
	String w_filter = "";
	Gk11p02 parent = null;

	/**
	 * Divisor applied to balances only when the source year is 2022.
	 */
	private static double tecaj_eu_kn = 7.5345;		
	Date wd_datumk;
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";


	/**
	 * Only an unparsable date escapes as BMException; errors from ProknjiziTem are caught and
	 * printed below.
	 */
	public Gk11p02_1(String[] args, Gk11p02 frame) throws BMException  {
	w_poduzece     = args[0];
	w_nivo         = args[1];
	w_skladiste    = args[2];
	w_trgovina     = args[3];
	w_godina       = args[4];
	w_status       = args[5];
	w_operater     = args[6];
	w_simbol       = args[7];
	w_temelj       = args[8];
	w_datumk       = args[9];
	w_opis         = args[10];	
	parent        = frame;
	
	
	try {
		IniXml.IniXml();
	}
	catch (Exception ep) {ep.printStackTrace();
	}

	databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");		
	pdfDirectory         = IniXml.opcije.get("pdfDirectory", "N/A");		
	acrobatpath          = IniXml.opcije.get("acrobatpath", "N/A");		

	dbDriver              = IniXml.opcije.get("dbDriver", "N/A");		
	dbUrl                 = IniXml.opcije.get("dbUrl", "N/A");  
	dbUser                = IniXml.opcije.get("dbUser", "N/A");		
	dbPassword            = IniXml.opcije.get("dbPassword", "N/A");	
	dateFormat            = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


    SimpleDateFormat df     = new SimpleDateFormat (dateFormat);
     
    try {
	// Parsing here only validates the date before any database work; the insert converts w_datumk
	// separately with Fun.myTo_Date.
	wd_datumk        = df.parse    (w_datumk);
   	} catch(Exception ep){throw new BMException(Fun.Convert("Datum knji`enja je obavezan"));}


	try {
	ProknjiziTem();	
		try {
		con.close();
		} catch( Exception sqle ) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage() );
		}
	}
	catch (Exception e) {e.printStackTrace();}
	
	}

	
		private int ProknjiziTem() throws BMException{
		double w_dug = 0.00;
		double w_pot = 0.00;
		double wk_saldo = 0.00;
		String konto = "";
		int   w_rj = 0;
		int   w_oznaka = 0;
		String opis         =  "";
		// Fixed values written on every inserted row: oper, kontrol and sto.
		String w_oper         =  "AUTOM";
		// Line counter for redni, advanced only for rows actually inserted, so the numbers run 1,
		// 2, 3 without gaps.
		int    w_bst             =  1 ;		
		int    w_kontrola        =  0;
		int    w_sto             =  8;
		int broj_slogova=0;
		try {
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}	

		// Autocommit is off so either all the inserts commit together or none do.
		con.setAutoCommit(false);	
		
		String strsql = "";

		// Example: debits of 1000 and other entries of 400 for one account and RJ give iznosd 1000
		// and iznosp 400.
		strsql = 
		"select " +
		" konto "+ " , " + 
		" rj "+    " , "+
		
		" sum(case when oznaka=1 then iznos else 0.00 end) as iznosd"+  " , " +
		" sum(case when oznaka!=1 then iznos else 0.00 end) as iznosp"+ " " +

		
		" from tdnev "+
		" where poduzece = ? and" +
	    " godina   = ? "+
		" group by konto, rj "+		
		" order by konto, rj ";
				 
		
		PreparedStatement  stmt      = con.prepareStatement(strsql);
		stmt.setInt(1, Integer.parseInt(w_poduzece));
		stmt.setInt(2, Integer.parseInt(w_godina));
		ResultSet          rs        = stmt.executeQuery();
			 
		
		PreparedStatement stmtins = con.prepareStatement(
		"insert into tnalog " +
		"(  poduzece,  godina  ,  si      ,  nalog   ,  redni   ,  dknjiz  ,  konto   ,  rj      ,  oznaka  ,  iznos   ," +
		"   opis    ,  oper    ,  kontrol ,  sto       )" +
		" values " +
		"( ?,?,?,?,?,?,?,?,?,?," +
		"  ?,?,?,? )" );

		
		while (rs.next())       {

		konto = Fun.myGetString(rs, "konto");
		w_rj  = Fun.myGetInt   (rs, "rj");
		w_dug =  Fun.myGetDouble(rs, "iznosd");
		w_pot =  Fun.myGetDouble(rs, "iznosp");
		opis         =  "P.S. iz "+w_godina;


		wk_saldo = w_dug - w_pot;
		
		//treba u evre
		 if (Integer.parseInt(w_godina)==2022) {	
			// Rounded to two places; for example, 753.45 / 7.5345 gives 100.00.
			wk_saldo = Fun.round(wk_saldo / tecaj_eu_kn,2); 
		}
				
		stmtins.setInt    (1,Integer.parseInt(w_poduzece));
		stmtins.setInt    (2,Integer.parseInt(w_godina)+1);
		stmtins.setInt    (3,Integer.parseInt(w_simbol));
		stmtins.setInt    (4,Integer.parseInt(w_temelj));	
		stmtins.setDate   (6,Fun.myTo_Date(w_datumk));
		Fun.safeSetString (stmtins, 7,konto, 8);
		stmtins.setInt    (8,w_rj);
		
	

		//postavi stranu
		if (wk_saldo>0.00) {
		w_oznaka   = 1;
		stmtins.setInt   (9,w_oznaka);
		stmtins.setDouble(10,wk_saldo);                                                                                                                                                  
		}

		else  {
		w_oznaka   = 2;
		stmtins.setInt   (9,w_oznaka);
		stmtins.setDouble(10,Math.abs(wk_saldo));
		}
		
		Fun.safeSetString (stmtins, 11,opis, 250);
		Fun.safeSetString (stmtins, 12, w_oper,20);
		stmtins.setInt    (13,w_kontrola);
		stmtins.setInt    (14,w_sto);

			
		// Balances under 0.01 in absolute value, such as 0.004, are not inserted and use no line
		// number.
		if (Math.abs(wk_saldo)>=0.01) //ako je veci od 1 centa onda ide
		{
			stmtins.setInt    (5,w_bst++);//numerator  
			stmtins.executeUpdate();	
			broj_slogova = broj_slogova+1;
		}

		}// data loop
		w_bst = 1;
		
		
			
		con.commit();
		con.setAutoCommit(true);     
		rs.close();
  		stmt.close(); 
		stmtins.close();		
		
		// Reports the inserted row count in the parent window.
		parent.poruka.setText("Prenešeno  "+broj_slogova+" slogova");
		
  		System.out.println("Prenio sam "+ broj_slogova+" slogova");
		return broj_slogova;

		}
 		catch( Exception e ) {
  		try {
		// Undoes every insert from this run; the message suggests the same voucher may already
		// exist in the next year.
		con.rollback();
		}catch (Exception e1) {};
		e.printStackTrace();
		parent.poruka.setText("Prijenos nije uspjeo. Provjerite u slijedećoj godini dali ste već napravili istu temeljnicu!");
		throw new BMException(e.getMessage());
		}
		}
		
		
	
	/**
	 * Empty; the class runs only through its constructor.
	 */
	public static void main (String args[]) {
	
	
	
	}
	}
