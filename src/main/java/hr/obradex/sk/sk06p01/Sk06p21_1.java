/*
 * Moves a posted customer-ledger journal back into the entry table so it can be edited again. The
 * constructor reads the selectors from args, loads database settings through IniXml and parses the
 * booking date. It then runs ProknjiziTem and closes the connection that method opened.
 * ProknjiziTem works in one transaction: it copies the matching tkupci rows into tunosk with new
 * sequence numbers, and adds one suspense-account row for each oznaka group summed from tprelk. It
 * then deletes the source rows from tkupci and tprelk, sets os to 0 for the account's tkupci rows
 * and logs the action. Status text goes to parent.poruka.
 */
package hr.obradex.sk.sk06p01;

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

public class Sk06p21_1 {
  
  /**
   * Passed to Fun.progLog as the program identifier.
   */
  String w_prghelp = "Sk06p21_1";
  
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
  
  Connection con;  
  
  String w_poduzece = "0";
  String w_nivo     = "0";
  String w_skladiste= "0";
  String w_trgovina = "0";
  String w_godina   = "0";
  String w_status   = "0";
  String w_operater = "0";  
  String w_simbol = "0";
  String w_temelj = "0";
  String w_konto = "0";
  String w_datumk	= ""; 
  String w_filter = "";
  
  /**
   * Supplies the poruka label that ProknjiziTem writes to; if it is null there, the resulting
   * exception rolls the transaction back.
   */
  Sk06p21 parent = null;

  
  /**
   * Parsed from w_datumk in the constructor and bound as the datumk filter in every select and
   * delete.
   */
  Date wd_datumk;
    
  String			stdateFormat = "dd.MM.yyyy";
  /**
   * Replaced by the dateFormat setting from IniXml before it is used to parse w_datumk.
   */
  String 		dateFormat = "dd/MM/yyyy";

  public
  Sk06p21_1(String[] args, Sk06p21 frame) throws BMException {
    w_poduzece = args[0];
    w_nivo      = args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];
    
    w_status    = args[5];    
    w_operater  = args[6];
    
    w_simbol  = args[7];    
    w_temelj    = args[8];
    
    w_datumk    = args[9];
    w_konto    = args[10];
    
    parent   = frame;
    
    try {
      IniXml.IniXml();
      }
    catch(Exception ep) {
      ep.printStackTrace();
      }
    
    
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
      
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
      
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    
    SimpleDateFormat df = new SimpleDateFormat(dateFormat);
    
    // A date that does not match dateFormat throws BMException here, before any connection is
    // opened.
    try {
      wd_datumk = df.parse(w_datumk);
      } 
    catch (Exception ep) {throw new BMException(Fun.Convert("Datum knji`enja je obavezan"));}
        
    // A BMException from ProknjiziTem is printed and not rethrown, so construction still
    // completes. close is reached only when ProknjiziTem returns, which includes the early return
    // of 0.
    try{
      ProknjiziTem();
      try{ 
        con.close(); 
        } catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        }
      }catch( Exception e ) {
      e.printStackTrace();
      } 
    }
  
  private
  int ProknjiziTem()  throws BMException {
    int konto = 0;
    int ozp = 0;
    int ozv = 0;
    int ozk = 0;
    int sifpart = 0;
    int veza = 0;
    int si = 0;
    int temelj = 0;
    int sifopc = 0;
    int dev = 0;
    Date datumk = null;
    Date datumd = null;
    int bst = 0;
    int oznaka = 0;
    double iznos = 0;
    double iznosd = 0;
    String opis = "";
    String oper = "";
    String vrsta = "";
    int sifra_vt = 0;
    int broj_slogova = 0;

    int kam = 0;
    int sto = 0;

    
    // The operator text with "TEST" appended is what gets stored in the prijava column and passed
    // to the log.
    w_operater += "TEST" ;
    try{
      try{
	      String databaseDriverName = dbDriver;
       Class.forName(databaseDriverName).newInstance();
       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
       // With auto-commit off, the inserts, deletes and update below are committed together at the
       // end or rolled back together in the catch block.
       con.setAutoCommit(false);
      }catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
       } 
	
      // stavke temeljnice saldakonti kupaca za zadani datum knjizenja
      String strsql = "";
      strsql = " select  poduzece, "
        +" godina   , "
        +" oj       , "
        +" konto    , "
        +" sifpart  , "
        +" veza     , "
        +" si       , "
        +" temelj   , "
        +" bst      , "
        +" dev      , "
        +" datumk   , "
        +" datumd   , "
        +" oznaka   , "
        +" iznos    , "
        +" iznosd   , "
        +" os       , "
        +" opis     , "
        +" kam      , "
        +" ozk     , "
        +" ozp     , "
        +" ozv     , "  
        +" vrsta   , "
        +" indikator, "
        +" kamate  , "
        +" broobr  , "
        +" sifopc  , "
        +" datfak  , "
        +" brrac   , "
        +" prostor , "
        +" napl_ur  "
        +" from tkupci   "
        +" where poduzece = ?"
        +" and godina   = ?"
        +" and oj       = ?"
        +" and si   = ?"
        +" and temelj    = ?"
        +" and konto    = ?"
        +" and datumk   = ?"
        +" order by bst "; 

      // A scrollable result set is required because the probe next() below is undone with
      // beforeFirst(); a forward-only set would not allow that.
      PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
      stmt.setInt(1, Integer.parseInt(w_poduzece));
      stmt.setInt(2, Integer.parseInt(w_godina));
      stmt.setInt(3, Integer.parseInt(w_trgovina));
      stmt.setInt(4, Integer.parseInt(w_simbol));
      stmt.setInt(5, Integer.parseInt(w_temelj));
      stmt.setInt(6, Integer.parseInt(w_konto));
      stmt.setDate(7, new java.sql.Date(wd_datumk.getTime()));
      ResultSet rs = stmt.executeQuery();  
      // When no row matches, only the message is set and 0 is returned, so nothing is written.
      if (!rs.next()) {
	parent.poruka.setForeground(Color.red.darker());
	parent.poruka.setText("Ne postoji temeljnica. Provjeri datum, konto...");
  return 0;
      }
      rs.beforeFirst();

	        parent.poruka.setForeground(Color.green.darker());
	        
      // stavke se vracaju u tablicu unosa s novim rednim brojevima (bst)
      PreparedStatement stmtins = con.prepareStatement("insert into tunosk (  poduzece,  "
                                                              +"godina  ,  "
                                                              +"oj      ,  "
                                                              +"ozp     ,  "
                                                              +"si      ,  "
                                                              +"temelj  ,  "
                                                              +"bst     ,  "
                                                              +"konto   ,  "
                                                              +"sifpart ,  "
                                                              +"veza    ,  "
                                                              +"datumk  ,  "
                                                              +"datumd  , "
                                                              +"oznaka  ,  "
                                                              +"iznos   ,  "
                                                              +"iznosd  ,  "
                                                              +"opis    ,  "
                                                              +"sto     ,  "
                                                              +"ozk     ,  " 
                                                              +"ozv     ,  "
                                                              +"vrsta   ,  "
                                                              +"dev     ,  "
                                                              +"kam     ,  "
                                                              +"prijava ,  "
                                                              +"sifopc ,   "
                                                              +"datfak ,   "
                                                              +"brrac  ,   "
                                                              +"prostor,   "
                                                              +"napl_ur   "
                                                              +")  values ( ?,?,?,?,?,?,?,?,?,?,"+
                                                              "          ?,?,?,?,?,?,0,?,?,?,"+
                                                              "           ?,?,?,?,?,?,?,?)"
                                                              );

      // Each selected row becomes one tunosk row. Because the select is ordered by bst, the new
      // numbers keep the original order.
      while(rs.next()) {

        konto     =	Fun.myGetInt(rs,"konto");
        sifpart   =	Fun.myGetInt(rs,"sifpart");
        veza   =	Fun.myGetInt(rs,"veza");
        si        =	Fun.myGetInt(rs,"si");
        temelj    =	Fun.myGetInt(rs,"temelj");
        dev       =	Fun.myGetInt(rs,"dev");
        datumk    =	Fun.myGetDate(rs,"datumk");
        datumd    =	Fun.myGetDate(rs,"datumd");
        oznaka    =	Fun.myGetInt(rs,"oznaka");
        iznos     =	Fun.myGetDouble(rs,"iznos");
        iznosd    =	Fun.myGetDouble(rs,"iznosd");
        opis  =	Fun.myGetString(rs,"opis");
        kam      =	Fun.myGetInt(rs,"kam");
        ozk    =	Fun.myGetInt(rs,"ozk");
         ozp   =	Fun.myGetInt(rs,"ozp");
         ozv   =	Fun.myGetInt(rs,"ozv");
        vrsta     =	Fun.myGetString(rs,"vrsta");
        sifopc  =	Fun.myGetInt(rs,"sifopc");           
        Date datumf = Fun.myGetDate(rs,"datfak");        
        
        // bst starts at 0, so rows become 1, 2, 3 and so on, closing any gaps; original numbers 1,
        // 3, 7 become 1, 2, 3.
        bst ++;                

        // Company, year and oj come from the selectors rather than the row, although they match it
        // through the where clause.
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

        stmtins.setDate(11,new java.sql.Date(datumk.getTime()));
        stmtins.setDate(12,new java.sql.Date(datumd.getTime()));
        stmtins.setInt(13,oznaka);
        stmtins.setDouble(14, iznos );
        stmtins.setDouble(15, iznosd);
        Fun.safeSetString(stmtins,16, opis,250);

        // The sto column is a literal 0 in VALUES, so from ozk onward each parameter index is one
        // lower than its column position; ozk is parameter 17 but the eighteenth column.
        stmtins.setInt(17,ozk);
        stmtins.setInt(18,ozv);

        Fun.safeSetString(stmtins,19,vrsta,1); 
        stmtins.setInt(20,dev);
        stmtins.setInt(21,kam);
        Fun.safeSetString(stmtins,22,w_operater,20);
        stmtins.setInt(23,sifopc);       
        // When datfak is null, datumf.getTime() throws a NullPointerException, which sends control
        // to the fallback below.
        try {
          stmtins.setDate(24,new java.sql.Date(datumf.getTime()));
          }
        catch (Exception ep) { 
          // bez datuma fakture uzima se datum knjizenja
          stmtins.setDate(24,new java.sql.Date(datumk.getTime()));
          }
        stmtins.setLong(25,Fun.myGetLong(rs,"brrac"));
        stmtins.setString(26,Fun.myGetString(rs,"prostor"));
        stmtins.setInt(27,Fun.myGetInt(rs,"napl_ur"));
        stmtins.executeUpdate();
        };
      
      rs.close();      
      stmt.close();
          
      // zbroj preliminarnih knjizenja po oznaci na protukontu (prvih 5 znamenki konta + 9)
      strsql = " select  sum(iznos) as iznos ,"
           +" sum(iznosd) as iznosd ,"
           +" oznaka   "
           +" from tprelk   "
           +" where poduzece = ?"
           +" and godina   = ?"
           +" and oj       = ?"
           +" and si   = ?"
           +" and temelj    = ?"
           +" and konto    = ?"
           +" and datumk   = ? "
           +"group by oznaka" ;

      stmt = con.prepareStatement(strsql);
      stmt.setInt(1, Integer.parseInt(w_poduzece));
      stmt.setInt(2, Integer.parseInt(w_godina));
      stmt.setInt(3, Integer.parseInt(w_trgovina));
      stmt.setInt(4, Integer.parseInt(w_simbol));
      stmt.setInt(5, Integer.parseInt(w_temelj));
      // The suspense account takes the first five characters of w_konto and appends 9. For
      // example, "120000" gives "12000" + "9" = 120009. A w_konto shorter than five characters
      // throws here, which rolls everything back.
      stmt.setInt(6, Integer.parseInt(w_konto.substring(0,5)+"9"));
      stmt.setDate(7, new java.sql.Date(wd_datumk.getTime()));
      rs = stmt.executeQuery();
      
      // The query returns one row per oznaka with iznos and iznosd summed, and each becomes one
      // summary row in tunosk.
      while(rs.next()) {
        
        // Every group row is booked on the suspense account (first 5 digits of the account + 9).
        konto = Integer.parseInt(w_konto.substring(0,5)+"9");
        // The summary rows get the fixed values 999999 for partner and link and 99999 for the
        // sequence number, instead of a running number.
        sifpart = 999999;
        veza = 999999;
        bst = 99999;
        iznos = Fun.myGetDouble(rs,"iznos");
        iznosd = Fun.myGetDouble(rs,"iznosd");
        oznaka = Fun.myGetInt(rs,"oznaka");


        // ozp, si, temelj, opis, ozk, ozv, vrsta, dev, kam, datumk and datumd still hold the
        // values of the last row copied in the first loop. That loop ran at least once because of
        // the check after the first query.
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

        stmtins.setDate(11,new java.sql.Date(datumk.getTime()));
        stmtins.setDate(12,new java.sql.Date(datumd.getTime()));
        stmtins.setInt(13,oznaka);
        stmtins.setDouble(14, iznos );
        stmtins.setDouble(15, iznosd);
        Fun.safeSetString(stmtins,16, opis,250);

        stmtins.setInt(17,ozk);
        stmtins.setInt(18,ozv);

        Fun.safeSetString(stmtins,19,vrsta,1); 
        stmtins.setInt(20,dev);
        stmtins.setInt(21,kam);
        Fun.safeSetString(stmtins,22,w_operater,20); 
        // The invoice fields are zeroed or blank, and datfak takes the booking date of that last
        // copied row.
        stmtins.setInt(23,0);
        stmtins.setDate(24,new java.sql.Date(datumk.getTime()));
        stmtins.setLong(25,0);
        stmtins.setString(26," ");
        stmtins.setInt(27,0);               
        stmtins.executeUpdate();
        };    
        rs.close();      
        stmt.close();   
        // stmtins is closed only here because both loops reuse it.
        stmtins.close();

        // The delete from tkupci uses the same conditions as the select, so it removes only the
        // rows of this unit that were moved to tunosk.
        strsql = "delete from tkupci  "+
   	             "where poduzece = ?"+
   	             "   and godina   = ?"+
   	             "   and oj       = ?"+
  	             "   and si       = ?"+
  	             "   and temelj   = ?"+
  	             "   and konto    = ?"+        
   	             "   and datumk   = ?"	        	             					
		             ; 
        stmt = con.prepareStatement(strsql);
        stmt.setInt(1, Integer.parseInt(w_poduzece));
        stmt.setInt(2, Integer.parseInt(w_godina));
        stmt.setInt(3, Integer.parseInt(w_trgovina));
        stmt.setInt(4, Integer.parseInt(w_simbol));
        stmt.setInt(5, Integer.parseInt(w_temelj));
        stmt.setInt(6, Integer.parseInt(w_konto));
        stmt.setDate(7, new java.sql.Date(wd_datumk.getTime()));
        // The number of deleted tkupci rows is shown in the message and returned.
        broj_slogova = stmt.executeUpdate();
        stmt.close(); 
        
        strsql = "delete from tprelk  "+
                 "where poduzece = ?"+
                 "   and godina   = ?"+
                 "   and oj       = ?"+
                 "   and si       = ?"+
                 "   and temelj   = ?"+
                 "   and konto    = ?"+
                 "   and datumk   = ?"	        	             					
        ; 
        stmt = con.prepareStatement(strsql);
        stmt.setInt(1, Integer.parseInt(w_poduzece));
        stmt.setInt(2, Integer.parseInt(w_godina));
        stmt.setInt(3, Integer.parseInt(w_trgovina));
        stmt.setInt(4, Integer.parseInt(w_simbol));
        stmt.setInt(5, Integer.parseInt(w_temelj));
        // tprelk rows are deleted on the suspense account, matching the sum query rather than the
        // tkupci delete.
        stmt.setInt(6, Integer.parseInt(w_konto.substring(0,5)+"9"));
        stmt.setDate(7, new java.sql.Date(wd_datumk.getTime()));
        stmt.executeUpdate();
        stmt.close(); 
        
        // stavke konta ponovno se otvaraju
        strsql = "update tkupci set os = 0  "+
                 "where poduzece = ?"+
                 "   and godina   = ?"+
                 "   and konto    = ?"        
        ; 
        // This update filters only by company, year and account, so it reaches rows of every unit,
        // journal and date on that account.
        stmt = con.prepareStatement(strsql);
        stmt.setInt(1, Integer.parseInt(w_poduzece));
        stmt.setInt(2, Integer.parseInt(w_godina));
        stmt.setInt(3, Integer.parseInt(w_konto));
        stmt.executeUpdate();
        stmt.close(); 
                    
        // The log receives the same connection and runs before the commit.
        Fun.progLog(con,w_poduzece,w_nivo,w_skladiste,w_trgovina,w_godina,w_status,w_operater,w_prghelp,
          System.getProperty("user.name")+"  je vratio(la) tem. saldakonti kupaca po slijedecim uvjetima : "+       	
        	  "   poduzece = "+w_poduzece+
        	  "   godina = "+w_godina+        	              	           
        	  "   si = "+w_simbol+        	            
      	  "   nalog = "+w_temelj+        	          	           
        	  "   dknjiz = '"+w_datumk+"'"

        	  );	        
	        

	        parent.poruka.setText("Temeljnica "+w_temelj+" / "+w_simbol+" vra\u0107ena - broj slogova = "+broj_slogova+"  "+
	        "Obavezno propustite zatvaranje stavaka ");
        // Auto-commit is restored only after the commit, so every step above stays in the one
        // transaction.
        con.commit(); 
        con.setAutoCommit(true);
        return broj_slogova;
        } 
    catch(Exception e){
      e.printStackTrace(); 
      // Each cleanup call swallows its own error, so the original exception message is the one
      // rethrown.
      try{con.rollback();}catch(Exception eex) {}
      try{con.setAutoCommit(true);}catch(Exception eex) {}
      throw new BMException(e.getMessage());
      } 	 
    } 

  public static void main(String[] args)  {
    
    } 

  }
