/*
 * Copies the rows of tdobav for one poduzece, godina and oj into tunosd as postings for the
 * following year, under the chosen simbol and temelj. After each group of rows with the same konto
 * it adds a summary row. All work runs inside the constructor: it stores the eleven arguments,
 * reloads the settings, checks the date, runs ProknjiziTem and closes that method's connection.
 * ProknjiziTem writes in one transaction and reports the row count, or a failure, through
 * parent.poruka.
 */
package hr.obradex.sd.sd11p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Sd11p01_1 {

  	// -------direktoriji ---------------------------
	String databaseDirectory= "";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	String dbDriver= "" ;
	String dbUrl= "";
	String dbUser= "";
	String dbPassword= "";	
	String logoFile= ""; 
	String logoX= "";
	String logoY= "";
	String logoposX= "";
	String logoposY= "";
	String logoposXr= "";
	String logoposYr= "";
	String logoOfset= ""; 
	String fontpath= "";
	String fontpathb= "";
	Connection con;
	String w_poduzece = "0";	 
	String w_nivo     = "0";	 
	String w_skladiste= "0";	 
	String w_trgovina = "0";	 
	String w_godina   = "0";	 
	String w_status   = "0";	 
	String w_operater = "0";	 
	String w_simbol   = "0";	 
	String w_temelj   = "0";
	String w_datumk   = "";
	String w_opis     = "";
	String w_filter   = ""; 
	Sd11p01 parent=null;	
	/**
	 * Divisor applied to iznos only when w_godina equals the year tested in ProknjiziTem.
	 */
	private static double tecaj_eu_kn = 7.5345;
	/**
	 * Parsed only to check the entered date; the inserts convert w_datumk again through
	 * Fun.myTo_Date.
	 */
	Date wd_datumk;
	// =============  Varijable za deskriptore datuma   dd.mm.rrrr (10 Pos)  ================
	String stdateFormat="dd.MM.yyyy" ;    // Standard za zapis datuma u tabele
	String dateFormat="dd/MM/yyyy" ; 	   // Format u kojem se unosi ili ispisuje datum
/**
 * Konstruktor
 */ 
	public Sd11p01_1(String arg[], Sd11p01 frame) throws BMException {
		w_poduzece = arg[0];
		w_nivo     = arg[1];
		w_skladiste= arg[2];
		w_trgovina = arg[3];
		w_godina   = arg[4];
		w_status   = arg[5];
		w_operater = arg[6];
		w_simbol   = arg[7];
		w_temelj   = arg[8];
		w_datumk   = arg[9];
		w_opis     = arg[10];
	
		parent=frame;
		
		// -----iz IniXml.java -------
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// ======= PARAMETRI IZ XML DATOTEKE ============
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat =IniXml.opcije.get("dateFormat", "dd/MM/yyyy") ;
		// =============================================
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);  // Formatiraj datum od EKRANA
		// An empty or unparsable date throws BMException before any database work is done.
		try {
			wd_datumk=df.parse(w_datumk); 
		} catch (Exception ep) {
			throw new BMException (Fun.Convert("Datum knji`enja je obavezan"));
		}
		
        // Exceptions from ProknjiziTem are printed here and not passed on; by then it has already
        // set the failure text on the parent.
        try {
        	   this.ProknjiziTem(); 
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
        	    } catch(Exception e) {
			       e.printStackTrace();
		                      }			
			    }	
	
	
	/**
	 * Returns the number of inserted rows, summaries included, and commits them all at once; on
	 * any exception it rolls back and throws BMException.
	 */
	private int ProknjiziTem () throws BMException {
		// ==============================================================
        double wk_dug    = 0;
        double wk_pot    = 0;
        double wk_dugd    = 0;
        double wk_potd    = 0;
        // The o_ values hold the last posted row, so the summary written on a konto change still
        // carries the previous konto's data.
        int    o_konto    = 0;    // previous
        int    o_ozp=0, o_ozk=0, o_ozv=0, o_dev=0;
        String o_vrsta="", o_opis="";
		int konto=0,sifpart=0,veza=0,dev=0,oznaka=0,kam=0,ozk=0,ozp=0,ozv=0;
		// Row number within the current konto; it restarts at 1 after each summary.
		int w_bst=1;
		int broj_slogova=0;
        int indikator=0;
		double iznos=0,iznosd=0;
		String opis=""; 
        String vrsta=""; 
        Date datumd;
        String w_prijava="AUTOM";
		// ==============================================================
		try {
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// Opens its own connection, separate from the one held by the parent frame.
				con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			// With auto-commit off, every insert becomes visible only at the commit below, or none
			// does after a rollback.
			con.setAutoCommit(false);
			String strsql = "";
			// coalesce gives indikator 0 when no tindik row matches. The ordering keeps rows of
			// the same konto together, which the konto-change check in the loop depends on.
			strsql = "select  t1.konto   ,  "+
					"t1.sifpart ,  "+
					"t1.veza    ,  "+
					"t1.dev     ,  "+
					"t1.datumd  ,  "+
					"t1.oznaka  ,  "+
					"t1.iznos   ,  "+
					"t1.iznosd  ,  "+
					"t1.opis    ,  "+
					"t1.kam     ,  "+
					"t1.ozk     ,  "+
					"t1.ozp     ,  "+
					"t1.ozv     ,  "+
					"t1.vrsta   ,  "+
					"coalesce(t2.indik,0) as indikator  "+
					"from tdobav t1 left join tindik t2 on "+
					"                  t2.poduzece=t1.poduzece and "+
					"                 t2.godina=t1.godina and "+
					"                 t2.oj=t1.oj and "+
					"                 t2.konto=t1.konto and "+
					"                 t2.dugpot=t1.oznaka and "+
					"                 t2.kupdob='D' "+
					" where t1.poduzece = ? "+
						" and t1.godina   = ? "+
						" and t1.oj       = ? "+
						" and t1.os   = 0 "+
						" order by t1.konto, t1.sifpart, t1.veza ";
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			// The oj column is bound from w_trgovina, not w_skladiste.
			stmt.setInt(3, Integer.parseInt(w_trgovina));
			ResultSet rs = stmt.executeQuery();
			PreparedStatement stmtins = con
			.prepareStatement("insert into tunosd (  "+
					                   "poduzece,  "+
					                   "godina  ,  "+ 
					                   "oj      ,  "+
					                   "ozp     ,  "+
					                   "si      ,  "+
					                   "temelj  ,  "+
					                   "bst     ,  "+
					                   "konto   ,  "+
					                   "sifpart ,  "+
					                   "veza    ,  "+
					                   "datumk  ,  "+
					                   "datumd  ,  "+
					                   "oznaka  ,  "+
					                   "iznos   ,  "+
					                   "iznosd  ,  "+
					                   "opis    ,  "+
					                   "sto     ,  "+
					                   "ozk     ,  "+
					                   "ozv     ,  "+
					                   "vrsta   ,  "+
					                   "dev     ,  "+
					                   "kam     ,  "+
					                   "prijava   )  "+
					                   "values ( "+
					                   "?,?,?,?,?,?,?,?,?,?,"+
					                   "          ?,?,?,?,?,?,?,?,?,?,?,?,? "+
					                   ")");			
			while (rs.next()) {
				konto=Fun.myGetInt(rs, "konto");
				sifpart=Fun.myGetInt(rs, "sifpart");
				veza=Fun.myGetInt(rs, "veza");
				dev=Fun.myGetInt(rs, "dev");
				datumd=Fun.myGetDate(rs, "datumd");
				oznaka=Fun.myGetInt(rs, "oznaka");
				iznos=Fun.myGetDouble(rs, "iznos");
				iznosd=Fun.myGetDouble(rs, "iznosd");
				opis=Fun.myGetString(rs, "opis");
				kam=Fun.myGetInt(rs, "kam");
				ozk=Fun.myGetInt(rs, "ozk");
				ozp=Fun.myGetInt(rs, "ozp");
				ozv=Fun.myGetInt(rs, "ozv");
				vrsta=Fun.myGetString(rs, "vrsta");
				indikator=Fun.myGetInt(rs,"indikator");			
				// ===========================	Promijeni devizne konverzije  =======================================
				if ( Integer.parseInt(w_godina) == 2022 ) {
					iznos = Fun.round(iznos/tecaj_eu_kn, 2);    
					if ( indikator == 11 || indikator == 22 ) {
						iznos=iznosd ;
						iznosd=0;
					} 
				}
				// ============================================================================================
				if (iznos==0 && iznosd==0)
					continue;
				// Any flag other than 1 replaces each description with "P.S. iz " followed by the
				// source year; a non-numeric flag throws NumberFormatException.
				if (Integer.parseInt(w_opis) != 1 )
					opis="P.S. iz "+w_godina;
				// The o_konto != 0 test stops a summary from being written before the first row
				// has been seen.
				if (o_konto != konto && o_konto != 0) {
					// ------------- Spremi sumu na 999999.99.99999999  -----------------------------
					stmtins.setInt(    1 , Integer.parseInt(w_poduzece));
					stmtins.setInt(    2 , Integer.parseInt(w_godina) + 1 ); 
					stmtins.setInt(    3 , Integer.parseInt(w_trgovina) );
					// The summary takes ozp, ozk, ozv, vrsta, dev and opis from the last posted
					// row of the account being closed.
					stmtins.setInt(    4 , o_ozp);
					stmtins.setInt(    5 , Integer.parseInt(w_simbol));
					stmtins.setInt(    6 , Integer.parseInt(w_temelj));
					stmtins.setInt(    7 , 99999);
					// The summary row goes to konto o_konto + 9 with fixed sifpart, veza and bst
					// values. Example: dug 100 and pot 30 give an iznos of 70 with oznaka 2.
					stmtins.setInt(    8 , o_konto + 9 );
					stmtins.setInt(    9 , 999999);
					stmtins.setInt(   10 , 99999999);
					stmtins.setDate( 11 , Fun.myTo_Date(w_datumk));
					stmtins.setDate( 12 , Fun.myTo_Date(w_datumk));
					stmtins.setInt(   13 , 2 );
					stmtins.setDouble(  14 , (wk_dug-wk_pot));
					stmtins.setDouble(  15 , (wk_dugd-wk_potd));
					Fun.safeSetString(stmtins,16,o_opis,250);
					stmtins.setInt(   17 , 0 );
					stmtins.setInt(   18 , o_ozk);
					stmtins.setInt(   19 , o_ozv);
					Fun.safeSetString(stmtins,20,o_vrsta,1);
					stmtins.setInt(   21 , o_dev);
					stmtins.setInt(   22 , 1 );
					Fun.safeSetString(stmtins,23,w_prijava,20);
					stmtins.executeUpdate();
					broj_slogova++;
					// ----------------------------------------------------------------------------
					wk_potd=0;
					wk_dugd=0;
					wk_pot=0;
					wk_dug=0;
					w_bst=1;
				}
				o_konto = konto;
				o_ozp=ozp; o_ozk=ozk; o_ozv=ozv; o_dev=dev; o_vrsta=vrsta; o_opis=opis;
				// Only oznaka 1 counts as dug; every other value adds to pot.
				if ( oznaka == 1 ) {
					wk_dug  = wk_dug  + iznos;
					wk_dugd = wk_dugd + iznosd;
				} else {
					wk_pot  = wk_pot  + iznos;
					wk_potd = wk_potd + iznosd;
				}
				// ------------------------------------------------------------
				// ----------- spremi stavku (slog) ---------------------------
				// ------------------------------------------------------------
					stmtins.setInt(    1 , Integer.parseInt(w_poduzece));
					stmtins.setInt(    2 , Integer.parseInt(w_godina) + 1 ); 
					stmtins.setInt(    3 , Integer.parseInt(w_trgovina) );
					stmtins.setInt(    4 , ozp);
					stmtins.setInt(    5 , Integer.parseInt(w_simbol));
					stmtins.setInt(    6 , Integer.parseInt(w_temelj));
					// Post-increment, so the first row of each konto gets bst 1.
					stmtins.setInt(    7 , w_bst++);
					stmtins.setInt(    8 , konto);
					stmtins.setInt(    9 , sifpart);
					stmtins.setInt(   10 , veza);
					stmtins.setDate( 11 , Fun.myTo_Date(w_datumk));
					// A null datumd throws here, which rolls back the whole transfer.
					stmtins.setDate( 12 , new java.sql.Date( datumd.getTime()));
					stmtins.setInt(   13 , oznaka );
					stmtins.setDouble(  14 , iznos);
					stmtins.setDouble(  15 , iznosd);
					Fun.safeSetString(stmtins,16,opis,250);
					stmtins.setInt(   17 , 0 );
					stmtins.setInt(   18 , ozk);
					stmtins.setInt(   19 , ozv);
					Fun.safeSetString(stmtins,20,vrsta,1);
					stmtins.setInt(   21 , dev);
					// kam is copied from the source row.
					stmtins.setInt(   22 , kam );
					Fun.safeSetString(stmtins,23,w_prijava,20);
					stmtins.executeUpdate();
					broj_slogova++;
			}
			// ---------------------- Spremi sumu posljednjeg konta -------------------------------------------------
			if (broj_slogova > 0) {
				stmtins.setInt(    1 , Integer.parseInt(w_poduzece));
				stmtins.setInt(    2 , Integer.parseInt(w_godina) + 1 ); 
				stmtins.setInt(    3 , Integer.parseInt(w_trgovina) );
				stmtins.setInt(    4 , o_ozp);
				stmtins.setInt(    5 , Integer.parseInt(w_simbol));
				stmtins.setInt(    6 , Integer.parseInt(w_temelj));
				stmtins.setInt(    7 , 99999);
				stmtins.setInt(    8 , (o_konto + 9));
				stmtins.setInt(    9 , 999999);
				stmtins.setInt(   10 , 99999999);
				stmtins.setDate( 11 , Fun.myTo_Date(w_datumk));
				stmtins.setDate( 12 , Fun.myTo_Date(w_datumk));
				stmtins.setInt(   13 , 1 );           // oznaka Duguje
				stmtins.setDouble(  14 , (wk_pot-wk_dug));
				stmtins.setDouble(  15 , (wk_potd-wk_dugd));
				Fun.safeSetString(stmtins,16,o_opis,250);
				stmtins.setInt(   17 , 0 );
				stmtins.setInt(   18 , o_ozk);
				stmtins.setInt(   19 , o_ozv);
				Fun.safeSetString(stmtins,20,o_vrsta,1);
				stmtins.setInt(   21 , o_dev);
				stmtins.setInt(   22 , 1 );
				Fun.safeSetString(stmtins,23,w_prijava,20);
				stmtins.executeUpdate();
				broj_slogova++;
			}
				// ----------------------------------------------------------------------------
				wk_potd=0;
				wk_dugd=0;
				wk_pot=0;
				wk_dug=0;
				w_bst=1;
			// -----------------------------------------------------------------------------------------------------	
			// ======== COMMIT ==========
			con.commit();
			con.setAutoCommit(true);
			rs.close();
			stmt.close();
			stmtins.close();			
			// Example: two konto groups with 3 and 2 rows report 5 + 2 summaries = 7.
			parent.poruka.setText("Prene\u0161eno  "+broj_slogova+" slogova");
			System.out.println("Prene\u0161eno  "+broj_slogova+" slogova");
			return broj_slogova;
		} catch(Exception e) {
			try {
					// If con is null or the rollback fails, that exception is swallowed so the
					// original cause is still reported.
					con.rollback();
				} catch(Exception e1) {
				}
			e.printStackTrace();
			parent.poruka.setText("Prenos nije uspio");
		    throw new BMException(e.getMessage());			
		}		
	}
	// ============================  MAIN   =========================================
	public static void main(String[] args) {
	
	}
}
