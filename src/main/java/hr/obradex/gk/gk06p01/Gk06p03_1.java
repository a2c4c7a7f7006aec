/*
 * Moves one voucher (temeljnica) from the journal table tdnev back into tnalog in a single
 * transaction. The constructor copies ten positional arguments, reads the connection settings and
 * date format from IniXml, parses the booking date and then calls ProknjiziTem, which opens its
 * own connection. ProknjiziTem copies each matching tdnev row into tnalog. It then re-marks those
 * tdnev rows with a negative poduzece value so they no longer match the same key, writes a log
 * entry and commits. Results are shown through the parent frame's poruka label.
 */
package hr.obradex.gk.gk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;

                       /**
 * Gk06p03_1.java  <b>
 * 
 *  Vracanje temeljnice iz dnevnika (tdnev) u tnalog
 * 
     */

public class Gk06p03_1 
{
  /**
   * Passed to Fun.progLog as the program identifier of the log entry.
   */
  String w_prghelp  = "Gk06p03_1";
  String databaseDirectory = "";
  String sNameOfPdf        = "";
  String acrobatpath       = "";
  String pdfDirectory      = "";
  String dbDriver          = "";
  String dbUrl             = "";
  String dbUser            = "";
  String dbPassword        = "";
  String logoFile          = "";
  String logoX             = "";
  String logoY             = "";
  String logoposX          = "";
  String logoposY          = "";
  String logoposXr         = "";
  String logoposYr         = "";
  String logoOfset         = "";
  String fontpath          = "" ;  
  String fontpathb         = "" ;  
  Connection con;
  
  String  w_poduzece   = "0";
  String  w_nivo       = "0";     
  String  w_skladiste  = "0";     
  String  w_trgovina   = "0";     
  String  w_godina     = "0";     
  String  w_status     = "0";     
  String  w_operater   = "0";     
  String  w_simbol     = "0";
  String  w_temelj     = "0";
  String  w_datumk     = "";
  String  w_filter     = "";
  /**
   * Only its poruka label is used here, to show a red not-found message or a green result message.
   */
  Gk06p03 parent       = null;
  /**
   * Parsed form of w_datumk, bound to every date parameter as a java.sql.Date.
   */
  Date wd_datumk;
  String             stdateFormat = "dd.MM.yyyy";
  String             dateFormat   = "dd/MM/yyyy";
 	
  /**
   * Konstruktor koji preuzima parametre i vraca temeljnicu iz dnevnika
   */   
	public Gk06p03_1(String[] args, Gk06p03 frame)  throws BMException 
    { 
	   // args needs at least ten entries, in this order: company, level, warehouse, shop, year,
	   // status, operator, symbol, voucher number and booking date text.
	   w_poduzece  = args[0];
	   w_nivo      = args[1];    
	   w_skladiste = args[2];    
	   w_trgovina  = args[3];    
	   w_godina    = args[4];    
	   w_status    = args[5];    
	   w_operater  = args[6];
	   w_simbol    = args[7];
	   w_temelj    = args[8];
	   w_datumk    = args[9];
	   parent      = frame;
       
       try
       { 
         // A failure to load the settings is only printed, and construction continues.
         IniXml.IniXml(); 
       }
       catch (Exception ep)
       {
         ep.printStackTrace();
       }
       databaseDirectory	 = IniXml.opcije.get("databaseDirectory",  "N/A");
       pdfDirectory		     = IniXml.opcije.get("pdfDirectory","N/A");
       acrobatpath		     = IniXml.opcije.get("acrobatpath","N/A");
       dbDriver			     = IniXml.opcije.get("dbDriver","N/A");
       dbUrl			     = IniXml.opcije.get("dbUrl","N/A");
       dbUser			     = IniXml.opcije.get("dbUser","N/A");
       dbPassword		     = IniXml.opcije.get("dbPassword","N/A");
       // The booking date text in args[9] must match this configured pattern, which defaults to
       // dd/MM/yyyy, or parsing fails.
       dateFormat            = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
       SimpleDateFormat df = new SimpleDateFormat(dateFormat);
       // A missing or unparsable date stops construction with a BMException before any database
       // work.
       try { wd_datumk = df.parse(w_datumk);
       }catch (Exception ep) {throw new BMException(Fun.Convert("Datum knji`enja je obavezan"));}

       try
       {
		// Exceptions from ProknjiziTem, including its BMException, are printed here and not passed
		// to the caller.
		ProknjiziTem();
		// Runs only when ProknjiziTem returns normally, which includes the not-found case.
		try { con.close(); }
            catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
        }
        catch (Exception e)
        {
        	 e.printStackTrace();
        }

    }

    /**
     * Postavlja cjelobrojni parametar upita; null vrijednost postavlja kao SQL NULL
     */
    private static void setIntParam(PreparedStatement stmt, int index, String value) throws SQLException
    {
      // A null value becomes SQL NULL; otherwise spaces are trimmed, and a non-numeric value
      // throws NumberFormatException.
      if (value == null) stmt.setNull(index, Types.INTEGER);
      else stmt.setInt(index, Integer.parseInt(value.trim()));
    }

	/**
     * ProknjiziTem() - prepisuje slogove temeljnice iz dnevnika u tnalog
     *                  i oznacava ih u dnevniku negativnim poduzecem
     */	 
    private int  ProknjiziTem()  throws BMException    
    {
    String konto  = "";
	int    rj     = 0;
	int    redni  = 0; 
	int    simbol = 0; 
	int    nalog  = 0; 
	Date   dknjiz = null;
	int    oznaka = 0; 
	double iznos  = 0.0; 
	String opis   = "";
    String oper   = "";
    int    sifra_vt = 0;
    int    sifra1   = 0;
    int    w_sifizvor   = 0;
    
    
    // Number of tdnev rows re-marked; this is the return value, or 0 when nothing matched.
    int broj_slogova = 0;
    try
    {
       try
       {
	      String databaseDriverName = dbDriver;
          // Loading the class registers the driver with DriverManager. If loading or connecting
          // fails, the error is printed and con is not assigned, so the next line throws and the
          // outer catch turns that into a BMException.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       }
       catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

       // Auto-commit is off so the inserts, the re-marking update and the log entry are committed
       // together at the end or all rolled back.
       con.setAutoCommit(false);


         String strsql   = "";
         strsql = "select  poduzece,  godina  ,  konto   ,  rj      ,  redni   ,  simbol      ,  nalog   ,  dknjiz  ,  oznaka  ,  iznos   ,  opis    ,  oper    ,  sifra_vt,  sifra1  ,  sif_nab , sifizvor   " +
                  " from tdnev " + 
                  " where poduzece = ?" +
                  " and godina   = ?" +
                  " and oj       = ?" +
                  " and simbol   = ?" +
                  " and nalog    = ?" + 
                  " and dknjiz   = ?" + 
                  " order by redni"; 


         // A scrollable result set is needed because the first row is read to test for emptiness
         // and the cursor is then rewound with beforeFirst.
         PreparedStatement  stmt  = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
         setIntParam(stmt, 1, w_poduzece);
         setIntParam(stmt, 2, w_godina);
         // The oj column is matched against the shop argument, w_trgovina.
         setIntParam(stmt, 3, w_trgovina);
         setIntParam(stmt, 4, w_simbol);
         setIntParam(stmt, 5, w_temelj);
         stmt.setDate(6, new java.sql.Date(wd_datumk.getTime()));
         ResultSet rs = stmt.executeQuery(); 

         // When no rows match, nothing is written: the label turns red and 0 is returned.
         if (!rs.next()) {parent.poruka.setForeground(Color.red.darker());
                          parent.poruka.setText("Ne postoji temeljnica. Provjeri datum, konto...");
                          return 0;}
         parent.poruka.setForeground(Color.green.darker());
         rs.beforeFirst();
         // Sixteen placeholders; kontrol and sto are always inserted as 0.
         PreparedStatement  stmtins  = con.prepareStatement("insert into tnalog (  poduzece,  godina  ,  si      ,  nalog   ,  redni   ,  dknjiz  ,  konto   ,  rj      ,  oznaka  ,  iznos   ,  opis    ,  oper    ,  kontrol ,  sto      , sifra_vt , sifra1   , sif_nab, sifizvor  )  values ( ?,?,?,?,?,?,?,?,?,?,          ?,?,0,0,?,?,?,? )");   
      while (rs.next())
      {
       konto  = Fun.myGetString(rs,"konto");
       rj     = Fun.myGetInt(rs,"rj"); 
       redni  = Fun.myGetInt(rs,"redni");  
       simbol = Fun.myGetInt(rs,"simbol");  
       nalog  = Fun.myGetInt(rs,"nalog");  
       dknjiz = Fun.myGetDate(rs,"dknjiz");  
       oznaka = Fun.myGetInt(rs,"oznaka");  
       iznos  = Fun.myGetDouble(rs,"iznos");  
       opis   = Fun.myGetString(rs,"opis");
       oper   = Fun.myGetString(rs,"oper");
       sifra_vt = Fun.myGetInt(rs,"sifra_vt");
       sifra1   = Fun.myGetInt(rs,"sifra1");
       w_sifizvor = Fun.myGetInt(rs,"sifizvor");
       
       // poduzece and godina come from the arguments; they equal the row's values because the
       // select filtered on them.
       stmtins.setInt(1,Integer.parseInt(w_poduzece));
       stmtins.setInt(2,Integer.parseInt(w_godina));
       stmtins.setInt(3,simbol);
       stmtins.setInt(4,nalog);
       stmtins.setInt(5,redni);
       stmtins.setDate(6,new java.sql.Date(dknjiz.getTime()));
       stmtins.setString(7,konto);
       stmtins.setInt(8,rj);
       stmtins.setInt(9,oznaka);
       stmtins.setDouble(10,iznos);
       Fun.safeSetString(stmtins,11,opis,250);
       Fun.safeSetString(stmtins,12,oper,20);
       stmtins.setInt(13,sifra_vt);
       stmtins.setInt(14,sifra1);
       stmtins.setInt(15,Fun.myGetInt(rs,"sif_nab"));
       stmtins.setInt(16,w_sifizvor);
       stmtins.executeUpdate();
	    
      } /* end while */
      
      rs.close();
      stmt.close();
      stmtins.close();
      
       int updpod = 0;
       // This query has no poduzece filter. The minimum therefore covers rows of every company
       // with the same year, shop, symbol, voucher and date, including rows already marked
       // negative by earlier returns.
       String strq = "select coalesce(min(poduzece),0) as poduzece " + 
        " from tdnev " + 
        " where        godina   = ?" +
        " and oj       = ?" +
        " and simbol   = ?" +
        " and nalog    = ?" + 
        " and dknjiz   = ?";
         
       strsql  = "Update tdnev set " + 
         " poduzece = ?" +
         " where poduzece = ?" +
         " and godina   = ?" +
         " and oj       = ?" +
         " and simbol   = ?" +
         " and nalog    = ?" + 
  	     " and dknjiz   = ?";

       stmt  = con.prepareStatement(strq,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
       setIntParam(stmt, 1, w_godina);
       setIntParam(stmt, 2, w_trgovina);
       setIntParam(stmt, 3, w_simbol);
       setIntParam(stmt, 4, w_temelj);
       stmt.setDate(5, new java.sql.Date(wd_datumk.getTime())); 
       rs = stmt.executeQuery(); 
       if (rs.next())
          {
           updpod = Fun.myGetInt(rs,"poduzece");
          }
       // oznaka vracenih slogova: negativno poduzece manje od postojecih
       if (updpod > 0) updpod = 0;
       // Example: if the smallest poduzece is 3 (nothing marked yet), the marker becomes 0 - 1 =
       // -1; if an earlier return left -1, it becomes -2. Each return therefore gets a value below
       // every existing one.
       updpod = updpod - 1;
        rs.close();
        stmt.close();
       // Only rows still holding the real company number are re-marked, so rows marked by earlier
       // returns keep their markers.
       stmt  = con.prepareStatement(strsql);
       stmt.setInt(1,updpod);
       setIntParam(stmt, 2, w_poduzece);
       setIntParam(stmt, 3, w_godina);
       setIntParam(stmt, 4, w_trgovina);
       setIntParam(stmt, 5, w_simbol);
       setIntParam(stmt, 6, w_temelj);
       stmt.setDate(7, new java.sql.Date(wd_datumk.getTime())); 
       // The count of re-marked rows is shown in the label and returned.
       broj_slogova = stmt.executeUpdate();
       stmt.close();
      
      // The log entry uses the same connection, so it belongs to the transaction committed next.
      Fun.progLog(con, w_poduzece, w_nivo, w_skladiste,  w_trgovina,  w_godina,  w_status,  w_operater, w_prghelp, 
                  System.getProperty("user.name") + "  je vratio(la) tem. gk iz dnevnika po slijedecim uvjetima : " +
                  "   poduzece = " + w_poduzece +
                  "   godina = " + w_godina + 
                  "   si = " + w_simbol + 
                  "   nalog = " + w_temelj + 
                  "   dknjiz = '" + w_datumk + "'");

      con.commit();
      con.setAutoCommit(true);

      // Reports the voucher number and symbol together with the number of re-marked rows.
      parent.poruka.setText("Temeljnica " + w_temelj + " / " + w_simbol + " vra\u0107ena - broj slogova = " + broj_slogova);
      System.out.println("izbrisao/la sam " + broj_slogova + " slogova");
     return broj_slogova;
              
     } catch (Exception e) {e.printStackTrace(); try {con.rollback();}catch (Exception f) {}
       // The catch is reached from any failure after the connection opens. The rollback undoes the
       // inserts and the update, errors from rolling back or restoring auto-commit are ignored,
       // and the original message is rethrown as a BMException.
       try {con.setAutoCommit(true);}catch (Exception f) {}
       throw new BMException(e.getMessage());}

  }
/**
 * main
 */
   public static void main(String[] args) 
   {
     
   }
};
