/*
 * Moves one posted batch of tdobav rows back into tunosd and removes it from tdobav and tpreld.
 * The constructor takes the selection from its argument array, loads database settings through
 * IniXml and parses the posting date. It then calls ProknjiziTem, which does all database work in
 * one transaction on the shared field con. That work copies the matching tdobav rows, adds one
 * summary row per oznaka from tpreld sums of a derived account, deletes the source rows, clears os
 * for the account's year and writes a log entry. The outcome and any error reach the caller only
 * through the parent's poruka label.
 */
package hr.obradex.sd.sd06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Sd06p15_1 {

/**
 * Program identifier passed to Fun.progLog with the log entry.
 */
String w_prghelp = "Sd06p15_1";

	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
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
	String fontpath = "";
	String fontpathb = "";
	
	/**
	 * Opened by ProknjiziTem with auto-commit off; the constructor closes it only after
	 * ProknjiziTem returns normally.
	 */
	Connection con;
	
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_simbol =    "0";
	String w_temelj =    "0";
	String w_konto =     "0";
	String w_datumk = ""; 
	String w_filter = ""; 
	/**
	 * Its poruka label receives every status and error text, with red for failures and green once
	 * the batch is found.
	 */
	Sd06p15 parent = null;
	
	
	/**
	 * Posting date parsed from w_datumk; bound as the datumk filter in the batch select and the
	 * tdobav and tpreld deletes.
	 */
	Date wd_datumk;

	String stdateFormat = "dd.MM.yyyy";
	/**
	 * Default only; the constructor replaces it with the dateFormat setting before parsing, so
	 * ap[9] must match that pattern.
	 */
	String dateFormat = "dd/MM/yyyy";
	
	/**
	 * ap must hold at least 11 entries, with the date at index 9 and the account at index 10.
	 * Company, year, oj, si, temelj and account entries are later parsed with Integer.parseInt, so
	 * they must be numeric.
	 */
	public Sd06p15_1 (String ap[], Sd06p15 f ) throws BMException {
			
		w_poduzece =  ap[0];
		w_nivo =      ap[1];  
		w_skladiste = ap[2];
		w_trgovina =  ap[3];
		w_godina =    ap[4];
		w_status =    ap[5];
		w_operater =  ap[6];
		w_simbol =    ap[7];
		w_temelj =    ap[8];
		w_datumk =    ap[9];
		w_konto =     ap[10];

		parent = f;


		try {
			// A configuration load failure is only printed, and construction continues with the
			// lookups below.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
			try {
				// A missing or unparsable date stops construction with BMException before any
				// connection is opened.
				wd_datumk = df.parse(w_datumk);
			} catch (Exception ep) {
				throw new BMException(Fun.Convert("Datum knji`enja je obavezan"));
			}

			// Errors from the transfer are printed here and shown in parent.poruka, through which
			// the caller learns of a failure.
			try {
				this.ProknjiziTem();
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			} catch (Exception e0) {
				e0.printStackTrace();
				parent.poruka.setForeground(Color.red.darker());
				parent.poruka.setText("Greška: " + e0.getMessage());
			}

		return;

	}

	/**
	 * Returns the number of tdobav rows deleted, or 0 when no rows match. Any failure after the
	 * connection is open rolls back every insert, delete and update, and is rethrown as
	 * BMException with the original message.
	 */
	private int ProknjiziTem() throws BMException {
		int konto = 0;          
		int ozp = 0;
		int ozv = 0;          
		int ozk = 0;          
		int sifpart = 0; 
		int veza = 0;
		int si = 0;      
		int temelj = 0;  
		int dev = 0;     
		Date datumk = null;  
		Date datumd = null;  
		int bst = 0;     
		int oznaka = 0;  
		double iznos = 0;  
		double iznosd = 0; 
		String opis = "";  
		String vrsta = ""; 
		int broj_slogova = 0;           

		int kam = 0;          
		
		// The suffix is appended to the field itself, so the suffixed value goes into the prijava
		// column and the log entry; operator 17 is written as 17TEST.
		w_operater = w_operater + "TEST";
		
       try {
		String strsql= "";
		
		try {
			String databaseDriverName = dbDriver;
		Class.forName(databaseDriverName).newInstance();
			
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		// Auto-commit is off so the copies, deletes and os reset below are committed together at
		// the end.
		con.setAutoCommit(false);
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			
		}
       
 		strsql = "";
 		// Selects the batch by company, year, oj (from w_trgovina), si (from w_simbol), temelj,
 		// account and posting date.
 		strsql = "select  poduzece,  godina  ,  oj      ," +
		         "  konto   ,  sifpart ,  veza    ,  si      ," +
		         "  temelj  ,  bst     , dev     ,  datumk  ," +
		         "  datumd  ,  oznaka  ,  iznos   ,  iznosd  ," +
		         "  os      ,  opis    ,  kam     ,  ozk    ," +
		         "  ozp    ,  ozv    ,  vrsta  ,  indikator , kamate ,  broobr   " +
        		 "from tdobav   where poduzece = ?" +
        		 " and godina   = ? and oj       = ?" +
        		 " and si   = ? and temelj    = ?" +
        		 " and konto    = ? and datumk   = ?" +
        		 " order by bst";
 		// A scrollable result set is needed because the first row is read as an existence check
 		// and the cursor is then rewound with beforeFirst.
 		PreparedStatement stmt =
 			con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,
        		  ResultSet.CONCUR_READ_ONLY);

		stmt.setInt(1, Integer.parseInt(w_poduzece));
		stmt.setInt(2, Integer.parseInt(w_godina));
		stmt.setInt(3, Integer.parseInt(w_trgovina));
		stmt.setInt(4, Integer.parseInt(w_simbol));
		stmt.setInt(5, Integer.parseInt(w_temelj));
		stmt.setInt(6, Integer.parseInt(w_konto));
		stmt.setDate(7, new java.sql.Date( wd_datumk.getTime()   ));

        ResultSet rs = stmt.executeQuery();

        if (!rs.next()) {
	        parent.poruka.setForeground(Color.red.darker());
	        parent.poruka.setText("Ne postoji temeljnica. Provjeri datum, konto...");
	    	return 0;
        } 
        
        parent.poruka.setForeground(Color.green.darker());
        rs.beforeFirst();
        
		// There are 22 placeholders for 23 columns: sto is the literal 0, so parameter 17 binds
		// ozk and parameter 22 binds prijava.
		PreparedStatement stmtins = 
			con.prepareStatement("insert into tunosd (  poduzece,  godina  ,  oj      ," +
					             "  ozp     ,  si      ,  temelj  ,  bst     ," +
					             "  konto   ,  sifpart ,  veza    ,  datumk  ," + 
					             "  datumd  , oznaka  ,  iznos   ,  iznosd  ," + 
					             "  opis    ,  sto     ,  ozk     ,  ozv     ," + 
					             "  vrsta   ,  dev     ,  kam     ,  prijava   )" + 
					             " values ( ?,?,?,?,?,?,?,?,?,?," + 
					                     "  ?,?,?,?,?,?,0,?,?,?," + 
					                     "  ?,?,?)");

		while ( rs.next() ) {
		    konto        = Fun.myGetInt(rs,"konto");          
		    sifpart      = Fun.myGetInt(rs,"sifpart"); 
	        veza         = Fun.myGetInt(rs,"veza");
		    si           = Fun.myGetInt(rs,"si");      
		    temelj       = Fun.myGetInt(rs,"temelj");  
		    dev          = Fun.myGetInt(rs,"dev");     
		    datumk       = Fun.myGetDate(rs,"datumk");  
		    datumd       = Fun.myGetDate(rs,"datumd");  
		    oznaka       = Fun.myGetInt(rs,"oznaka");  
		    iznos        = Fun.myGetDouble(rs,"iznos");  
		    iznosd       = Fun.myGetDouble(rs,"iznosd"); 
		    opis         = Fun.myGetString(rs,"opis");  
            kam          = Fun.myGetInt(rs,"kam");          
            ozk          = Fun.myGetInt(rs,"ozk");          
		    ozp          = Fun.myGetInt(rs,"ozp");          
            ozv          = Fun.myGetInt(rs,"ozv");          
            vrsta        = Fun.myGetString(rs,"vrsta");  
            // bst is renumbered from 1 rather than copied. Three source rows with bst 4, 7 and 9
            // are written as 1, 2 and 3, following the order by bst.
            bst = bst + 1;
            
			stmtins.setInt(1,Integer.parseInt(w_poduzece));
			stmtins.setInt(2,Integer.parseInt(w_godina));
			stmtins.setInt(3,Integer.parseInt(w_trgovina));
			stmtins.setInt(4,ozp);
			stmtins.setInt(5,si);
			stmtins.setInt(6,temelj);
			stmtins.setInt(7,bst);
			stmtins.setInt(8,konto);
			stmtins.setInt(9,sifpart);
			stmtins.setInt(10,veza);
			stmtins.setDate(11, new java.sql.Date(datumk.getTime()));
			stmtins.setDate(12, new java.sql.Date(datumd.getTime()));
			stmtins.setInt(13,oznaka);
			stmtins.setDouble(14,iznos);
			stmtins.setDouble(15,iznosd);
			Fun.safeSetString(stmtins, 16, opis,250);
			stmtins.setInt(17,ozk);
			stmtins.setInt(18,ozv);
			Fun.safeSetString(stmtins, 19, vrsta,1);
			stmtins.setInt(20,dev);
			stmtins.setInt(21,kam);
			Fun.safeSetString(stmtins, 22, w_operater,20);
			    stmtins.executeUpdate();
		    }
		rs.close();
		stmt.close();	

 		strsql = "";
		strsql = "select  sum(iznos) as iznos ,  sum(iznosd) as iznosd ,  oznaka " +
        "  from tpreld   where poduzece = ?" +
        " and godina   = ? and oj       = ?" +
        " and si   = ? and temelj    = ?" +
        " and konto    = ? and datumk   = ? " +
        "group by oznaka";
		stmt =
 			con.prepareStatement(strsql);

		stmt.setInt(1, Integer.parseInt(w_poduzece));
		stmt.setInt(2, Integer.parseInt(w_godina));
		stmt.setInt(3, Integer.parseInt(w_trgovina));
		stmt.setInt(4, Integer.parseInt(w_simbol));
		stmt.setInt(5, Integer.parseInt(w_temelj));
		// w_konto must have at least five characters. A shorter value throws here, and the copies
		// already inserted are rolled back.
		stmt.setInt(6, Integer.parseInt(w_konto.substring(0,5) + "9"));
		stmt.setDate(7, new java.sql.Date( wd_datumk.getTime()   ));

        rs = stmt.executeQuery();
        while ( rs.next() ) {
        	
        	// konto is the derived tpreld account used for the sum above, for example "123450"
        	// gives 123459 for every group.
        	konto = Integer.parseInt(w_konto.substring(0,5) + "9");
        	// Summary rows are marked with 999999 in sifpart and veza and 99999 in bst.
        	sifpart = 999999;
        	veza = 999999;
        	bst = 99999;
        	iznos = Fun.myGetDouble(rs,"iznos");
        	iznosd = Fun.myGetDouble(rs,"iznosd");
        	oznaka = Fun.myGetInt(rs,"oznaka");
        	// Fields not set in this loop (ozp, si, temelj, both dates, opis, ozk, ozv, vrsta,
        	// dev, kam) keep the values of the last tdobav row copied above. That row exists
        	// because an empty batch already returned.
        	stmtins.setInt(1,Integer.parseInt(w_poduzece));
        	stmtins.setInt(2,Integer.parseInt(w_godina));
        	stmtins.setInt(3,Integer.parseInt(w_trgovina));
        	stmtins.setInt(4,ozp);
        	stmtins.setInt(5,si);
        	stmtins.setInt(6,temelj);
        	stmtins.setInt(7,bst);
        	stmtins.setInt(8,konto);
        	stmtins.setInt(9,sifpart);
        	stmtins.setInt(10,veza);
        	stmtins.setDate(11, new java.sql.Date(datumk.getTime()));
        	stmtins.setDate(12, new java.sql.Date(datumd.getTime()));
        	stmtins.setInt(13,oznaka);
        	stmtins.setDouble(14,iznos);
        	stmtins.setDouble(15,iznosd);
        	Fun.safeSetString(stmtins, 16, opis,250);
        	stmtins.setInt(17,ozk);
        	stmtins.setInt(18,ozv);
        	Fun.safeSetString(stmtins, 19, vrsta,1);
        	stmtins.setInt(20,dev);
        	stmtins.setInt(21,kam);
        	Fun.safeSetString(stmtins, 22, w_operater,20);
        	stmtins.executeUpdate();

        }            
        rs.close();
        
        stmt.close();
        stmtins.close();
        
         
        // Deletes run only after both copies, so within the transaction the rows are in tunosd
        // before they leave tdobav and tpreld.
        strsql = "" +
     	"delete from tdobav " +
     	" where poduzece = ?" +
     	"   and godina   = ?" +
     	"   and si       = ?" +
     	"   and temelj   = ?" +
     	"   and konto    = ?" +
     	"   and datumk   = ?" +
     	"   and oj       = ?";
        stmt = con.prepareStatement(strsql);
        
		stmt.setInt(1, Integer.parseInt(w_poduzece));
		stmt.setInt(2, Integer.parseInt(w_godina));
		stmt.setInt(3, Integer.parseInt(w_simbol));
		stmt.setInt(4, Integer.parseInt(w_temelj));
		stmt.setInt(5, Integer.parseInt(w_konto));
		stmt.setDate(6, new java.sql.Date(wd_datumk.getTime()   ));
		stmt.setInt(7, Integer.parseInt(w_trgovina));
        // Only this count is returned and reported; the tpreld delete count is discarded.
        broj_slogova = stmt.executeUpdate();
	    stmt.close();
    
		strsql = "" +
	   	"delete from tpreld " +
	   	" where poduzece = ?" +
	   	"   and godina   = ?" +
	   	"   and si       = ?" +
	   	"   and temelj   = ?" +
	   	"   and konto    = ?" +
	   	"   and datumk   = ?" +
	   	"   and oj       = ?";
	    stmt = con.prepareStatement(strsql);
      
		stmt.setInt(1, Integer.parseInt(w_poduzece));
		stmt.setInt(2, Integer.parseInt(w_godina));
		stmt.setInt(3, Integer.parseInt(w_simbol));
		stmt.setInt(4, Integer.parseInt(w_temelj));
		stmt.setInt(5, Integer.parseInt(w_konto.substring(0,5) + "9"));
		stmt.setDate(6, new java.sql.Date(wd_datumk.getTime()   ));
		stmt.setInt(7, Integer.parseInt(w_trgovina));
	    stmt.executeUpdate();
	    stmt.close();

		// poništi oznaku os za sve slogove konta u godini
    	strsql = "" +
		"update tdobav  set os = 0 " +
		" where poduzece = ?" +
		"   and godina   = ?" +
		"   and konto    = ?";
		
		// Unlike the deletes, this reset is not limited by si, temelj, date or oj; it covers every
		// row of the account in the year.
		stmt = con.prepareStatement(strsql);
		stmt.setInt(1, Integer.parseInt(w_poduzece));
		stmt.setInt(2, Integer.parseInt(w_godina));
		stmt.setInt(3, Integer.parseInt(w_konto));
		stmt.executeUpdate();
	    stmt.close();

	    Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina,
	  		      w_godina, w_status, w_operater, w_prghelp,
	  		      System.getProperty("user.name") +
	  		      "  je vratio(la) tem. saldakonti dobavljaca po slijedecim uvjetima : " + 
	  		      "   poduzece = " + w_poduzece + 
	  		      "   godina = " + w_godina +
	  		      "   si = " + w_simbol + 
	  		      "   nalog = " + w_temelj +
	  		      "   dknjiz = '" + w_datumk +
	  		      "'"
	  		     );

	    // Replaces the text but keeps the green colour set when the batch was found.
	    parent.poruka.setText("Tem. " + w_temelj + " / " + w_simbol + " vraćena - broj slogova = " +
	    broj_slogova + "  " +
	    "Obavezno propustite zatvaranje stavaka ");

         System.out.println("izbrisao/la sam " + broj_slogova + " slogova");

        // If the commit fails, the catch below rethrows, and the constructor replaces the success
        // text with the error.
        con.commit();
		con.setAutoCommit(true);
    	   return broj_slogova;
       } catch (Exception e) {
    	   e.printStackTrace();
    	   try {
			// Failures in rollback and in restoring auto-commit are ignored, so the original error
			// is the one rethrown.
			con.rollback();
    	   } catch (Exception e0) { }
    	   try {
			con.setAutoCommit(true);
		   } catch (Exception e0) { }
	       throw new BMException(e.getMessage());
       }

	}

	public static void main(String[] args) {

	}

}
