/*
 * Copies the itemised sales of one cash register, for one Z number, from that register's DBF
 * tables into the tpluret table of the main database, reporting progress through the ProgressBean
 * contract. The constructor stores the first seven parameters and opens a main-database
 * connection, and start then runs prenossakase. prenossakase first calls duzina_taska to count the
 * source rows for the progress total, then looks up the register's DBF directory in tkase and
 * hands each match to prepis. prepis deletes the earlier import for the same key and inserts one
 * tpluret row per tz3 row. All deletes and inserts share one transaction that is committed at the
 * end or rolled back on failure or cancellation.
 */
package hr.obradex.mpvp.mp34p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.logging.Logger;

import javax.swing.JLabel;

/*
Ova klasa prenosi itemizirane promete iz DBF datoteka kase u bazu podataka
 */

public class Mp34p04_2b implements ProgressBean{

  /**
   * Single receiver of the "records", "value" and "inserted" property events; a second
   * registration replaces the first.
   */
  private PropertyChangeListener listener;
  /**
   * Set by cancel from another thread and polled by the read loops in prenossakase and prepis, so
   * a cancel takes effect at the next source row.
   */
  private boolean cancelled;
  /**
   * Reset to 0 by start and returned by getStatus.
   */
  private double status;

  String w_prghelp = "Mp34p04_2b";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath ="";
  String pdfDirectory = "";

  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";
  String tprepPath = "";

  /**
   * Opened by the constructor and closed and reopened by duzina_taska, which closes it again
   * before returning; prenossakase and prepis work on their own local connection.
   */
  Connection con;
  Connection dbfcon;

  String p_poduzece  = (String)"0";
  String p_nivo      = (String)"0";
  String p_skladiste = (String)"0";
  String p_trgovina  = (String)"0";
  String p_godina    = (String)"0";
  String p_status    = (String)"0";
  String p_operater  = (String)"";
  /**
   * Register code and Z number, taken from params[7] and params[8] by prenossakase; they select
   * the tkase row, the tz3 rows and the tpluret rows that are deleted.
   */
  String w_sifkasa   = (String)"0";
  String w_brojz     = (String)"0";
  String infilename = null;
  JLabel poruka;
  
  final static Logger logger = Logger.getLogger("hr.obradex.mpvp.Mp34p04_2b");

//konstruktor
  public Mp34p04_2b(String[] args){
    // args must hold at least seven elements (company, level, warehouse, store, year, status,
    // operator); the register and Z number come later through start.
    p_poduzece  =args[0] ;
    p_nivo      =args[1] ;
    p_skladiste =args[2] ;
    p_trgovina  =args[3] ;
    p_godina    =args[4] ;
    p_status    =args[5] ;
    p_operater  =args[6] ;

  //Koristimo    klasu IniXml
    try{ IniXml.IniXml(); }
    catch (Exception ep) {
      logger.throwing("Mp34p04_2b","IniXml()",ep);
      ep.printStackTrace();
    }
    // Options missing from IniXml fall back to "N/A", so a missing driver name makes Class.forName
    // below fail.
    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

//    connecting to the database
    try {
      String databaseDriverName = this.dbDriver;
      Class.forName(databaseDriverName).newInstance();
      // A failed connection is only printed, leaving con null; duzina_taska still opens its own
      // connection later.
      this.con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

  }

  /**
   * Assert.isNotEDT requires this call, like the other ProgressBean methods, to run off the Swing
   * event thread.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    Assert.isNotEDT();
    this.listener=listener;
  }

  public void start(String[] params){
    Assert.isNotEDT();
    // Clearing the flag lets the same instance run again after an earlier cancel.
    cancelled=false;
    status=0;
    // params needs at least nine elements, because prenossakase reads indexes 0 to 8; its boolean
    // result is discarded.
    prenossakase(params);
  }

  /**
   * Only raises the flag; the running loops check it and end the transaction through rollback.
   */
  public void cancel(){
    Assert.isNotEDT();
    cancelled=true;
  }

  public double getStatus(){
    Assert.isNotEDT();
    return status;
  }

    /*
    Metoda  prenossakase dohvata odabranu kasu trgovine i
     prenosi njezine podatke u tpluret
      */
      private boolean prenossakase(String[] args) {

        String pdfDirectory = "";
        String dbDriver = "";
        String dbUrl = "";
        String dbUser = "";
        String dbPassword = "";
        String naziv_cjenika  = "Rekapitulacija primki";
        PreparedStatement stmt_read = null;
        String p_poduzece  = (String)"0";

        String p_trgovina = (String)"0";
        int current = 0;
        // The parameters overwrite the fields set by the constructor, so prepis and duzina_taska
        // see the values of this run.
        p_poduzece =args[0] ;
        p_nivo     =args[1] ;
        p_skladiste=args[2] ;
        p_trgovina =args[3] ;
        p_godina   =args[4] ;
        p_status   =args[5] ;
        p_operater =args[6] ;
        w_sifkasa  =args[7] ;
        w_brojz    =args[8] ;

//  Koristimo klasu IniXml

        try{ IniXml.IniXml(); }
        catch (Exception ep) {
          ep.printStackTrace();
        }
        this.helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
        this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
        this.acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        // Local copies of the connection settings shadow the fields, so they affect only the
        // connection opened below.
        this.sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf" ;

//    connecting to the database
        Connection con ;
        try {
          String databaseDriverName = dbDriver;
          Class.forName(databaseDriverName).newInstance();
          // If the driver or connection fails, the method returns false before any count or
          // transfer.
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
        }
        long recnum = 0;
        // duzina_taska replaces and then closes the field con, not this local con, so the transfer
        // connection stays open.
        recnum = duzina_taska();

        System.out.println(" evo me u prenosu");

// Prenosi podatke kase -- preko tkase

        try  {
//          1. slog kase

          String sql = "select t1.poduzece   ,        "+
                  "t1.siftrg     ,        "+
                  "t1.sifkasa    ,        "+
                  "t1.naziv_kase ,        "+
                  "t1.path          "+
                  "from tkase t1  "+
                  "where t1.poduzece = ?"+
                  "   and t1.siftrg   = ?"+
                  "   and t1.sifkasa  = ?"+
                  " order by 1,2,3" ;

          // Turning off auto-commit makes the deletes and inserts of every prepis call one unit
          // that the commit or rollback below ends.
          con.setAutoCommit(false);

          stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, p_poduzece);
          stmt_read.setString(2, p_trgovina);
          stmt_read.setString(3, w_sifkasa);
          ResultSet rs = stmt_read.executeQuery();
          // The tkase query is keyed by company, store and register, so one row per matching DBF
          // directory; current carries the insert count from one prepis call into the next.
          while ((cancelled==false) &&  (rs.next()) ){
            System.out.println("prihvacam promet za kasu "+rs.getString("sifkasa")+" i Z = "+w_brojz);
            // A failed DBF connection inside prepis makes it return 0, which replaces the running
            // count.
            current = prepis(args,rs.getString("path"),con, current,recnum) ;
          }
          // On cancel the listener gets an "inserted" event of 0, and the BMException sends
          // control to the rollback below.
          if(cancelled==true) {
            listener.propertyChange(new PropertyChangeEvent(this,"inserted",new Long(0),new Long(0)));
            throw new BMException("Operacija poni\u0161tena");
          }

          // Reports the precounted source total from duzina_taska, not the number actually
          // inserted.
          if(listener!=null) {
            listener.propertyChange(new PropertyChangeEvent(this,"inserted",new Long(0),new Long(recnum)));
          }

          rs.close();
          stmt_read.close();

          con.commit();
          con.setAutoCommit(true);
          System.out.println(" prenos zavrsen");
        }

        catch (Exception sqle) {
          try {
            // Errors while rolling back are ignored so that the original exception is still
            // printed.
            con.rollback();
            con.setAutoCommit(true);
          } catch (Exception e) {
          }

          sqle.printStackTrace();
        }
      try { con.close(); } catch (Exception e) {}
      // Returns true whether the transfer committed or rolled back; false is returned only when
      // the first connection fails.
      return true;
      }

  /*
  Metoda  prepis prepisuje podatke -- slog po slog u datoteku tpluret
  */


  private int prepis(String[] args,String w_path,Connection con,int current,long recnum) {
     // Company, store and year come from args, while level, warehouse, status, operator, register
     // and Z are read from the fields that prenossakase filled.
     String p_poduzece  = (String)args[0];
     String p_trgovina  = (String)args[3];
     String p_godina    = (String)args[4];
     String databaseDriverName_dbf ="";
     String url_dbf ="";
     ResultSet rs1 = null;
     ResultSet rs2 = null;
     PreparedStatement stmt_read = null;
     PreparedStatement stmt_read_plu = null;
     String pdfDirectory = "";
     String naziv_cjenika  = "aaa";

//  Koristimo klasu  IniXml

     try{ IniXml.IniXml(); }
     catch (Exception ep) {
        ep.printStackTrace();
     }
     this.helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
     this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
     pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
     this.acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
     this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
     this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
     this.dbUser = IniXml.opcije.get("dbUser", "N/A");
     this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");

     this.sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf" ;

  // I connect to the database

  Connection con1 ;
  try   {
      databaseDriverName_dbf = "com.hxtt.sql.dbf.DBFDriver";
      Class.forName(databaseDriverName_dbf).newInstance();
      // The register's directory from tkase becomes the URL of the DBF driver; for example a path
      // of " C:\kasa1 " gives "jdbc:DBF:/C:\kasa1".
      url_dbf = "jdbc:DBF:/"+w_path.trim();
      con1 = DriverManager.getConnection(url_dbf.trim() ,"","");

    }catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return 0;
    }
    // Sends the expected total so the listener can size its progress display before rows arrive.
    if(listener!=null) {
      listener.propertyChange(new PropertyChangeEvent(this,"records",new Long(0),new Long(recnum)));
    }

    try {

      Fun.progLog(con,
                  p_poduzece,
                  p_nivo,
                  p_skladiste,
                  p_trgovina,
                  p_godina,
                  p_status,
                  p_operater,
                  this.w_prghelp,
                  System.getProperty("user.name")+
                  " Prihvat krenuo "
                  );

//      početno briši prethodno učitane slogove

      PreparedStatement stmt1 = con.prepareStatement(
              "delete from  tpluret  "+
              "where poduzece = ?"+
              "   and godina   = ?"+
              "   and siftrg   = ?"+
              "   and sifkasa  = ?"+
              "   and z        = ?");
       // Deleting the rows already stored for the same company, year, store, register and Z lets a
       // repeated import replace the earlier one instead of duplicating it.
       stmt1.setString(1, p_poduzece);
       stmt1.setString(2, p_godina);
       stmt1.setString(3, p_trgovina);
       stmt1.setString(4, w_sifkasa);
       stmt1.setString(5, w_brojz);

       stmt1.executeUpdate();
       stmt1.close();

        String sql_plu =  "select *   from tz3 "+
                        "where z = ?"  ;
                        // The Z value is bound as a string, matching the string w_brojz field.
                        stmt_read_plu = con1.prepareStatement(sql_plu);
                        stmt_read_plu.setString(1, w_brojz);
 // usklađujem poziciono sve elemente sa SQL naredbech
                 
          rs2 = stmt_read_plu.executeQuery();

          // A fresh tbarcod lookup is prepared and closed for every source row; column 1 of tz3 is
          // the barcode that is looked up.
          while ((cancelled==false) && (rs2.next()) ){

              String sql = "select  *    "+
                       "from tbarcod      "+
                       "where  barcode = ?"+
                       "   and  poduzece = ?" ;
              stmt_read = con.prepareStatement(sql);
              stmt_read.setString(1,rs2.getString(1).trim());
              stmt_read.setString(2,p_poduzece);
              rs1 = stmt_read.executeQuery();
              long w_sifart = 0;
              // A barcode found in tbarcod gives that row's sifart.
              if (rs1.next()){
                   w_sifart = rs1.getLong("sifart");
              }
              else{
                   // An unknown barcode shorter than nine characters is read as the article number
                   // itself, and a longer one maps to 999999; for example "4711" gives 4711, while
                   // a 13-character code gives 999999.
                   if (rs2.getString(1).trim().length() < 9) {
                        w_sifart = (long) rs2.getLong(1);
                   }
                   else{
                        w_sifart = 999999;
                   }

              }
              rs1.close();
              stmt_read.close();

              // A sifart of 0, from tbarcod or from the numeric barcode, skips the insert but
              // still sends a progress event.
              if (w_sifart != 0){

                   PreparedStatement stmt = con.prepareStatement(
                                                         "insert into tpluret values  ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )"); 

              // The insert relies on the column order of tpluret, binding 17 values; company,
              // store and year must be numeric strings or parseInt throws.
              stmt.setInt(1,Integer.parseInt(p_poduzece)) ;
              stmt.setInt(2,Integer.parseInt(p_trgovina)) ; 
              stmt.setInt(3,Integer.parseInt(p_godina)) ;
              stmt.setString(4,rs2.getString(1));
              stmt.setLong(5,w_sifart);
              stmt.setDouble(6,rs2.getDouble(2));
              stmt.setDouble(7,rs2.getDouble(3));
              // tz3 column 5 must be text in yyyy-mm-dd form, or Date.valueOf throws
              // IllegalArgumentException and the whole transfer rolls back.
              stmt.setDate(8,java.sql.Date.valueOf(rs2.getString(5)));
              stmt.setInt(9,rs2.getInt(11)) ;

              stmt.setInt(10,rs2.getInt(7));     
              stmt.setInt(11,rs2.getInt(8));     
              stmt.setInt(12,0);                  
              stmt.setInt(13,rs2.getInt(4));
              // Column 14 gets today's date; formatting and then parsing the date drops the time
              // of day.
              SimpleDateFormat f_datum = new SimpleDateFormat("yyyy-MM-dd");
              Calendar calendar = Calendar.getInstance();
              String today=f_datum.format(calendar.getTime());
              stmt.setDate(14,java.sql.Date.valueOf(today));
              stmt.setInt(15,0);
              stmt.setInt(16,0);
              stmt.setInt(17,rs2.getInt(12));

              stmt.executeUpdate();
              stmt.close();

              // Counts only inserted rows, so current can stay below recnum.
              current++;
              
            }
              // Fires once per source row; when the row was skipped, old and new values are both
              // based on an unchanged count.
              if(listener!=null) {
                  listener.propertyChange(new PropertyChangeEvent(this,"value",new Long(current-1),new Long(current)));
               }
         }
          rs2.close();
          stmt_read_plu.close();
          con1.close();

          // The BMException is caught by this method's own handler, which logs the error and,
          // since cancelled is set, returns current without rethrowing.
          if(cancelled==true) {
              throw new BMException("Operacija poni\u0161tena");
          }

          if(cancelled==true) {
              throw new BMException("Operacija poni\u0161tena");
          }

          // Reports the total inserted so far, including rows from earlier prepis calls.
          if(listener!=null) {
              listener.propertyChange(new PropertyChangeEvent(this,"inserted",new Long(0),new Long(current)));
          }

          Fun.progLog(con,
                  p_poduzece,
                  p_nivo,
                  p_skladiste,
                  p_trgovina,
                  p_godina,
                  p_status,
                  p_operater,
                  this.w_prghelp,
                  System.getProperty("user.name")+
                           " Prihvat uredno zavrsio za "+
                           current+
                           " slogova."
                 );

    } catch (Exception sqle) {
          // Other failures are wrapped in a RuntimeException, which the handler in prenossakase
          // catches and answers with a rollback.
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          try{
         Fun.progLog(con,
                  p_poduzece,
                  p_nivo,
                  p_skladiste,
                  p_trgovina,
                  p_godina,
                  p_status,
                  p_operater,
                  this.w_prghelp,
                  System.getProperty("user.name")+
                           " Greska kod prihvata za kasu "+w_sifkasa+"i Z "+w_brojz
                   );}
          catch ( Exception e) {}
          try { con1.close(); } catch (Exception e) {}
          if (cancelled == false) {
              throw new RuntimeException(sqle);
          }
    }
    return current ;
  }


  /*
  Metoda  duzina_taska računa dužinu taska: broj slogova za zadani Z
   u datotekama odabrane kase
  */

  private int duzina_taska() {

  // Counts the tz3 rows with the current Z in every DBF directory of the selected register and
  // returns the sum; errors only print and return the partial sum.
  int br_cijena =0;

  try{ IniXml.IniXml(); }
  catch (Exception ep) {
     ep.printStackTrace();
  }
  this.helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
  this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
  this.pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
  this.acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
  this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
  this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
  this.dbUser = IniXml.opcije.get("dbUser", "N/A");
  this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");

  String databaseDriverName_dbf ="";
  String url_dbf ="";
  Connection con1 = null;
  PreparedStatement stmt_read_plu = null;
  ResultSet rs2 = null;
// I connect to the database

  try   {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        // Replaces the field connection opened by the constructor, closing the old one first.
        if (con != null) con.close();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

  }catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }

  try {


// 1. Idem ispočetka

    String sql = "select count(*) "+
                 "from tkase t1  "+
                 "where t1.poduzece = ?"+
                 "   and t1.siftrg   = ?" ;

    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, p_poduzece);
    stmt_read.setString(2, p_trgovina);
    ResultSet rs = stmt_read.executeQuery();
    rs.next();
    rs.close();
    stmt_read.close();
//  2. KASA NA PROVJERU

     sql = "select *       "+
            "from tkase t1  "+
            "where t1.poduzece = ?"+
            "   and t1.siftrg   = ?"+
            "   and t1.sifkasa  = ?" ;

    stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, p_poduzece);
    stmt_read.setString(2, p_trgovina);
    stmt_read.setString(3, w_sifkasa);
    rs = stmt_read.executeQuery();

    // Normally one tkase row, but each matching row adds its DBF count to br_cijena.
    while (rs.next()){

     try  {
      databaseDriverName_dbf = "com.hxtt.sql.dbf.DBFDriver";
      Class.forName(databaseDriverName_dbf).newInstance();
      // If this connection fails, con1 keeps its previous value, which after the first row is
      // already closed, so the prepareStatement below fails and the outer handler ends the count.
      url_dbf = "jdbc:DBF:/"+rs.getString("path").trim();
      con1 = DriverManager.getConnection(url_dbf.trim() ,"","");

      }catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      String sql_plu =  "select count(*)    "+
                        "from tz3 where z = ?"  ;

      stmt_read_plu = con1.prepareStatement(sql_plu);
      stmt_read_plu.setString(1, w_brojz);
      rs2 = stmt_read_plu.executeQuery();
 //                usklađujem poziciono sve elemente sa SQL naredbech
      if (rs2.next()){
          // For example counts of 120 and 35 from two directories give 155.
          br_cijena = br_cijena + rs2.getInt(1);
      }

      rs2.close();
      stmt_read_plu.close();
      con1.close();

    }  // 3. rezultat

      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }

    System.out.println("ukupno slogova 1 :" + br_cijena);

    // The field connection is closed here, so after a run con holds a closed connection.
    try { if (con != null) con.close(); } catch (Exception e) {}
    return br_cijena;
  }
}
