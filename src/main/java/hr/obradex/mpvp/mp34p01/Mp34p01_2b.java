package hr.obradex.mpvp.mp34p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * Transfers cash register sales from each register's DBF tables (tz2 and tzt1) into the database
 * tables tpluret and tret, and reports progress to a single listener. The methods must not be
 * called on the Swing event thread.
 */
public class Mp34p01_2b implements ProgressBean {

  private PropertyChangeListener  listener;
  private boolean                 cancelled;
  private double                  status;
  
  // globalni parametri
  // INI parametri
  String w_prghelp     = "Mp34p01_2b";                             // help interne forme
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf    = "";
  String acrobatpath   = "";
  String pdfDirectory  = "";
  String dbDriver      = "";
  String dbUrl         = "";
  String dbUser        = "";
  String dbPassword    = "";
  String dateFormat    = "";
  String tprepPath     = "";
  // konekcija prema bazi
  Connection con;
  Connection dbfcon;

  // local data
  String p_poduzece     = "0";      // poduzece
  String p_nivo         = "0";      // razina sigurnosti
  String p_skladiste    = "0";      // skladiste
  String p_trgovina     = "0";      // trgovina
  String p_godina       = "0";      // godina
  String p_status       = "0";      // status
  String p_operater     = "";

  // box za poruke
  String infilename  = null;
  JLabel poruka;
  double  w_pdv=0;
  double  w_marza=0;
  double  w_pet=0;

  static final Logger logger = Logger.getLogger("hr.obradex.mpvp.Mp34p01_2b");

  /**
   * The array needs at least seven entries, in order: company, level, warehouse, shop, year,
   * status and operator. A connection failure is only printed and leaves con null.
   */
  public Mp34p01_2b(String parms[]) {

    // dohvat parametara
    p_poduzece    = parms[0];
    p_nivo        = parms[1];
    p_skladiste   = parms[2];
    p_trgovina    = parms[3];
    p_godina      = parms[4];
    p_status      = parms[5];
    p_operater    = parms[6];
    
    // podaci iz inija

    try{
    IniXml.IniXml();
    } catch (Exception ep) {
    logger.throwing("Mp34p01_2b", "IniXml()", ep);
    ep.printStackTrace();
    }
    
    helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver        = IniXml.opcije.get("dbDriver","N/A");
    dbUrl           = IniXml.opcije.get("dbUrl","N/A");
    dbUser          = IniXml.opcije.get("dbUser","N/A");
    dbPassword      = IniXml.opcije.get("dbPassword","N/A");
    dateFormat      = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    // konekcija prema bazi
    try {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }



  } // konstruktor

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    Assert.isNotEDT();
    this.listener = listener;
  }

  /**
   * Resets the cancel flag, so one instance can be run again.
   */
  public void start(String[] params) {
    Assert.isNotEDT();
    cancelled = false;
    status    = 0;
    prenossakase(params);
  }
  
  public void cancel() {
    Assert.isNotEDT();
    cancelled = true;
  }

  public double getStatus() {
    Assert.isNotEDT();
    return status;
  }
  
  // =====================
  
  private boolean prenossakase(String[] parms) {

    // prenosi promet iz dbf tabela svih kasa u bazu
  
   String pdfDirectory      = "";
   String dbDriver          = "";
   String dbUrl             = "";
   String dbUser            = "";
   String dbPassword        = "";
   String naziv_cjenika     = "Rekapitulacija primki";
   
   PreparedStatement stmt_read = null;
   ResultSet rs1 = null;

  String p_poduzece    = "0";      // poduzece
  String p_trgovina    = "0";      // trgovina
  int current = 0; // brojac prenesenih redaka


  // dohvat parametara
    p_poduzece    = parms[0];
    p_nivo        = parms[1];
    p_skladiste   = parms[2];
    p_trgovina    = parms[3];
    p_godina      = parms[4];
    p_status      = parms[5];
    p_operater    = parms[6];

    // podaci iz inija

    try{
    IniXml.IniXml();
  } catch (Exception ep) {
    ep.printStackTrace();
  }
  
    helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver        = IniXml.opcije.get("dbDriver","N/A");
    dbUrl           = IniXml.opcije.get("dbUrl","N/A");
    dbUser          = IniXml.opcije.get("dbUser","N/A");
    dbPassword      = IniXml.opcije.get("dbPassword","N/A");

   sNameOfPdf       = pdfDirectory + naziv_cjenika + ".pdf";
    
   Connection con;
       
       try {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
       }
       catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
       }

    // koliko ima slogova ukupno za prenijeti?
    long recnum = 0;
    // The total is the count of tz2 rows over all registers of the shop and is the "records"
    // maximum for progress. tzt1 rows are not counted.
    recnum = duzina_taska();
System.out.println(" evo me u prenosu");
    try{

       String sql;
       sql = "select t1.poduzece"
              +"   ,        t1.siftrg     "
              +"   ,        t1.sifkasa    "
              +"   ,        t1.naziv_kase "
              +"   ,        t1.path          "
              +"from tkase t1 "
              +" where t1.poduzece = ?"
              + "   and t1.siftrg   = ?"
              + " order by 1,2,3";

    // Inserts into tpluret and tret run in this transaction. Each register file's inserts are
    // committed just before that file is cleared, and the rest are committed at the end, or
    // rolled back if any exception reaches the outer catch below.
    con.setAutoCommit(false);


        stmt_read               = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
        rs1                     = stmt_read.executeQuery();

        
        // Cancellation is checked only between registers and between rows, so a register whose
        // file is already being read completes its current row.
        while (!cancelled && rs1.next() ){ // petlja za db
                System.out.println("prihvacam promet za kasu "+rs1.getString("sifkasa"));
                Fun.progLog( con,p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina,
                         p_status, p_operater, w_prghelp,
                       (System.getProperty("user.name") + "  Prihvat prometa za"
                       +"kasu "+rs1.getString("sifkasa"))
                       );

                // The count from prepis is passed on so that progress keeps climbing across
                // registers. prepis1 handles the tzt1 table of the same register path, and its
                // result is not kept.
                current = prepis( parms,rs1.getString("path"),con,current,recnum );
                prepis1( parms,rs1.getString("path"),con,current,recnum );

        }

        // A cancel throws into the catch below, which rolls back the inserts not yet committed,
        // yet the method still returns true.
        if( cancelled ) {
        if (listener != null) {
        // An "inserted" value of 0 tells the listener that the run did not finish.
        listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(0)));
        }
        throw new BMException("Operacija poni\u0161tena");
        }
        // javi da si gotov
        if (listener != null) {
        listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(recnum)));
        }
        rs1.close();
        stmt_read.close();
        con.commit();
        con.setAutoCommit(true);

        Fun.progLog( con,p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina,
                   p_status, p_operater, w_prghelp,
                 (System.getProperty("user.name") + "  Komitirao prihvat"
                  +" za sve kase - OK END OF PROGRAM " )
                 );

        System.out.println(" prenos zavrsen");

      }
      catch (Exception sqle) {
      try {
       con.rollback();
       con.setAutoCommit(true);
      } catch (Exception e) {
       // nastavi dalje
      }

      sqle.printStackTrace();
      }

    try { con.close(); } catch (Exception e) {}
    // Returns true even after a rollback. Only a failed connection yields false.
    return true;
  } //prenossakase

   
   //========================
   
  private int prepis(String[] parms,String w_path,Connection con, int current,
          long recnum) {

      
  String p_poduzece    = parms[0];      // poduzece
  String p_trgovina    = parms[3];      // trgovina
  String p_godina      = parms[4];      // godina

  // parametri za rad s dbf tabelama
  String databaseDriverName_dbf = "";
  String url_dbf = "";

  // objekti za rad sa tabelama
  ResultSet rs1 = null;
  ResultSet rs2 = null;

  PreparedStatement stmt_read = null;
  Statement stmt_read_plu = null;

   String pdfDirectory      = "";
   String naziv_cjenika     = "AAA";

  
   // podaci o konekciji na bazu iz inija
   try{
   IniXml.IniXml();
   } catch (Exception ep) {
    ep.printStackTrace();
   }
    helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver        = IniXml.opcije.get("dbDriver","N/A");
    dbUrl           = IniXml.opcije.get("dbUrl","N/A");
    dbUser          = IniXml.opcije.get("dbUser","N/A");
    dbPassword      = IniXml.opcije.get("dbPassword","N/A");

   sNameOfPdf       = pdfDirectory + naziv_cjenika + ".pdf";

   // konekcija prema dbf tabelama
   Connection con1;       
   try{
    databaseDriverName_dbf = "com.hxtt.sql.dbf.DBFDriver";
    Class.forName(databaseDriverName_dbf).newInstance();
    url_dbf = "jdbc:DBF:/"+w_path.trim();
    con1=DriverManager.getConnection(url_dbf.trim(),"","");
   }
   catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    return 0;
   }

  // javi pocetak rada
  if (listener != null) {
   listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
  }
  
  try{

     //tz2
     // sad citaj dbf tabelu za ovu stranu
     Fun.progLog( con,p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina,
                  p_status, p_operater, w_prghelp,
            (System.getProperty("user.name") + "  krenuo prepis za kasu "
             +w_path)
            );

        String sql_plu ="select *"
        +"   from tz2  ";

        stmt_read_plu = con1.createStatement();
        rs2 = stmt_read_plu.executeQuery(sql_plu);

        long w_sifart    = 0;

        while (!cancelled && rs2.next() ) { //petlja tz2

            // nadji sifru artikla iz maticnog sifarnika po barcodu
            String sql     = "select  sifart"
                             +"    from tbarcod      "
                             +" where  ( barcode = ?"
                             +" or barcode = ? ) "
                             +"   and  poduzece = ?";

                             
            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, rs2.getString(1).trim());
            stmt_read.setString(2, "0" + rs2.getString(1).trim());
            stmt_read.setInt(3, Integer.parseInt(p_poduzece.trim()));
            rs1 = stmt_read.executeQuery();

            // sifra artikla
            w_sifart    = 0;

            // The lookup matches the scanned code either as stored or with one leading zero
            // prefixed, so a code saved in the barcode table with an extra leading zero is still
            // found. Only the first matching row is used; if several articles share a barcode, the
            // pick depends on the database's row order.
            if ( rs1.next() ) {
                // nasao barkod kao takav u arhivi
                w_sifart = rs1.getLong("sifart");
            } else {
               // nije nasao barcod u arhivi:
               // ako je kratak, to je sifra artikla, a inace
               // stavi poznati magicni broj 999999

              if ( rs2.getString(1).trim().length() < 9 ) {
                // stavi je u vrijednost jer je normalna sifra a ne barcode
                w_sifart =   rs2.getLong(1);
                
              } else {
                // stavi specificni magicni broj
                w_sifart =   999999; 
              }

            } // if
            rs1.close();
            stmt_read.close();

            //citaj marzu
            w_pdv=0;
            w_marza=0;
            w_pet=0;
            // citaj_marzu writes w_pdv, w_marza and w_pet as fields. All three are cleared just
            // above, so an article with no price row gets zero values.
            citaj_marzu(w_sifart);

            // prihvati slog u tpluret samo ukolko sifra nije 0
            if (w_sifart != 0) {
            // snimi novi slog u tpluret ove db
            PreparedStatement stmt = con.prepareStatement(
            " insert into tpluret (  poduzece "
            +",  siftrg   "
            +",  godina   "
            +",  plu      "
            +",  sifart   "
            +",  kolicina "
            +" ,  vrijednost "
            +" ,  datz    "
            +" ,  z     "
            +" ,  oper  "
            +" ,  sifkasa "
            +" ,  sifplac "
            +" ,  brrac   "
            +" ,  sysdat  "
            +" ,  status  "
            +" ,  trgok   "
            +" ,  sifpart "
            +" ,  pet     "
            +" ,  pdv     "
            +" ,  marza   "
            +"     ) values "
            +"( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"
            +" ,?,?,? )"
            );
            stmt.setInt(1, Integer.parseInt(p_poduzece));
            stmt.setInt(2, Integer.parseInt(p_trgovina));
            stmt.setInt(3, Integer.parseInt(p_godina));
            stmt.setString(4, rs2.getString(1));
            stmt.setLong(5, w_sifart);
            stmt.setDouble(6, rs2.getDouble(2));
            stmt.setDouble(7,rs2.getDouble(3));
            // Column 5 of the register file must be text in yyyy-MM-dd form, because Date.valueOf
            // throws on any other layout and ends processing of this file.
            stmt.setDate(8,java.sql.Date.valueOf(rs2.getString(5)));
            stmt.setInt(9,rs2.getInt(11));
            stmt.setInt(10,rs2.getInt(7));
            stmt.setInt(11,rs2.getInt( 8));
            stmt.setInt(12,0);
            stmt.setInt(13,rs2.getInt( 4));

            // The system date is formatted and then parsed back, which drops the time of day, so
            // sysdat holds only the date.
            SimpleDateFormat f_datum = new SimpleDateFormat ("yyyy-MM-dd");
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            String today = f_datum.format(calendar.getTime());
            java.sql.Date dana = java.sql.Date.valueOf(today);

            stmt.setDate(14,dana);
            // Every row inserted into tpluret gets status 100 and trgok 0.
            stmt.setInt(15,100);
            stmt.setInt(16,0);

            stmt.setInt(17,rs2.getInt(12));
            stmt.setDouble(18,w_pet);
            stmt.setDouble(19,w_pdv);
            stmt.setDouble(20,w_marza);


            stmt.executeUpdate();
            stmt.close();

            current++;
          } // if
          if (listener != null) {
          // Progress is reported once per row read, using current as the running total carried
          // across all registers. Old value current-1 and new value current describe a step of
          // one.
          listener.propertyChange(new PropertyChangeEvent(this, "value",new Long(current-1),new Long(current)));
          }
       } // petlja tz2

       //zatvori bazu
       try { rs2.close(); } catch (Exception e) {}
       stmt_read_plu.close();
       
       // Deleting TZ2 happens only after the read loop finishes without cancellation. The delete
       // goes through the register's own DBF connection, so it is not covered by the rollback in
       // prenossakase. The inserts of this file are therefore committed just before the delete.
       if( cancelled ) {
          throw new BMException("Operacija poni\u0161tena");
       }
       // obrisi recorde i zatvori tabelu
       con.commit();
       PreparedStatement stmt = con1.prepareStatement("DELETE FROM "+"TZ2 ");
       stmt.executeUpdate();
       stmt.close();
       con1.close();
       // javi da si gotov

       if( cancelled )
       {
          throw new BMException("Operacija poni\u0161tena");
       }

       if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(current)));
       }

       // ispisi u log file za ovu dbf
       Fun.progLog( con,p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina,
              p_status, p_operater, w_prghelp,
              (System.getProperty("user.name") + " Prihvat uredno zavrsio za "
                     +w_path+" prihvaceno "+current+" slogova.")
             );
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      try { con.rollback(); } catch (Exception erb) {}
      try { con1.close(); } catch (Exception erb) {}
      try{
       Fun.progLog( con,p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina,
              p_status, p_operater, w_prghelp,
              (System.getProperty("user.name") + " Greska kod prihvata za kasu "
              +w_path)
              );
      } catch( Exception epa1 ) {}
      
    }

   // Returns the running row count passed in plus the rows this file inserted, so the caller can
   // thread it through every register.
   return current;
  } //prepis

  
// ========================================

  private int prepis1(String[] parms,String w_path,Connection con, int current,
          long recnum) {

  String p_poduzece    = parms[0];      // poduzece
  String p_trgovina    = parms[3];      // trgovina
  String p_godina      = parms[4];      // godina

  // objekti za rad sa tabelama
  ResultSet rs1 = null;
  ResultSet rs2 = null;

  PreparedStatement stmt_read = null;
  Statement stmt_read_plu = null;

   String pdfDirectory      = "";
   String naziv_cjenika     = "AAA";

  
   // podaci o konekciji na bazu iz inija
   try{
   IniXml.IniXml();
   } catch (Exception ep) {
    ep.printStackTrace();
   }
    helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver        = IniXml.opcije.get("dbDriver","N/A");
    dbUrl           = IniXml.opcije.get("dbUrl","N/A");
    dbUser          = IniXml.opcije.get("dbUser","N/A");
    dbPassword      = IniXml.opcije.get("dbPassword","N/A");

   sNameOfPdf       = pdfDirectory + naziv_cjenika + ".pdf";
   
   // parametri za rad s dbf tabelama
   String databaseDriverName_dbf = "";
   String url_dbf = "";

   // konekcija prema dbf tabelama
   Connection con1;       
   try{
    databaseDriverName_dbf = "com.hxtt.sql.dbf.DBFDriver";
    Class.forName(databaseDriverName_dbf).newInstance();
    url_dbf = "jdbc:DBF:/"+w_path.trim();
    con1=DriverManager.getConnection(url_dbf.trim(),"","");
   }
   catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    return 0;
   }

  // javi pocetak rada
  if (listener != null) {
   listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
  }
  
  try{

     //tzt1
     // sad citaj dbf tabelu za ovu stranu
     Fun.progLog( con,p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina,
                  p_status, p_operater, w_prghelp,
            (System.getProperty("user.name") + "  krenuo. prepis za kasu "
             +w_path)
            );

        String sql_plu ="select *"
        +"   from tzt1  ";

        stmt_read_plu = con1.createStatement();
        rs2 = stmt_read_plu.executeQuery(sql_plu);

        long w_sifart    = 0;

        while (!cancelled && rs2.next() ) { // petlja

            // nadji sifru artikla iz maticnog sifarnika po barcodu
            String sql     = 
                             "select  sifart"
                             +"   from tbarcod      "
                             +" where  barcode = ?"
                             +"   and  poduzece = ?";

            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, rs2.getString(1).trim());
            stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
            rs1 = stmt_read.executeQuery();

            // sifra artikla
            w_sifart    = 0;

            if ( rs1.next() ) {
                // nasao barkod kao takav u arhivi
                w_sifart = rs1.getLong("sifart");
            } else {
               // nije nasao barcod u arhivi:
               // ako je kratak, to je sifra artikla, a inace
               // stavi poznati magicni broj 999999

              if ( rs2.getString(1).trim().length() < 9 ) {
                // stavi je u vrijednost jer je normalna sifra a ne barcode
                w_sifart =   rs2.getLong(1);
              } else {
                // stavi specificni magicni broj
                w_sifart =   999999; 
              }

            } // if
            rs1.close();
            stmt_read.close();

            // prihvati slog u tret samo ukolko sifra nije 0
            if (w_sifart != 0) {
            // snimi novi slog u tret ove db
            PreparedStatement stmt = con.prepareStatement(
            "insert into tret values "
            +"  ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
            stmt.setInt(1, Integer.parseInt(p_poduzece));
            stmt.setInt(2, Integer.parseInt(p_trgovina));
            stmt.setInt(3, Integer.parseInt(p_godina));
            stmt.setString(4, rs2.getString(1));
            stmt.setLong(5, w_sifart);
            stmt.setDouble(6, rs2.getDouble(2));
            stmt.setDouble(7,rs2.getDouble(3));
            stmt.setDate(8,java.sql.Date.valueOf(rs2.getString(5)));
            stmt.setInt(9,0);
            stmt.setInt(10,rs2.getInt(7));
            stmt.setInt(11,rs2.getInt( 8));
            
            stmt.setInt(12,0);
            stmt.setInt(13,rs2.getInt( 4));

            SimpleDateFormat f_datum = new SimpleDateFormat ("yyyy-MM-dd");
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            String today = f_datum.format(calendar.getTime());
            java.sql.Date dana = java.sql.Date.valueOf(today);

            stmt.setDate(14,dana);
            stmt.setInt(15,0);
            stmt.setInt(16,0);
            stmt.setInt(17,0);


            stmt.executeUpdate();
            stmt.close();

          } // if
          if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "value",new Long(current-1),new Long(current)));
          }
       } // petlja tzt1

       //zatvori bazu
       try { rs2.close(); } catch (Exception e) {}
       stmt_read_plu.close();
       
       // TZT1 is cleared only when the loop was not cancelled, through the DBF connection, outside
       // the main transaction.
       if( cancelled ) {
          throw new BMException("Operacija poni\u0161tena");
       }
       // obrisi recorde i zatvori tabelu
       con.commit();
       PreparedStatement stmt = con1.prepareStatement("DELETE FROM "+"TZT1 ");
       stmt.executeUpdate();
       stmt.close();
       con1.close();
       // javi da si gotov

       if( cancelled )
       {
          throw new BMException("Operacija poni\u0161tena");
       }

       if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(current)));
       }

       // ispisi u log file za ovu dbf
       Fun.progLog( con,p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina,
              p_status, p_operater, w_prghelp,
              (System.getProperty("user.name") + " Prihvat. uredno zavrsio za "
                     +w_path+" prihvaceno "+current+" slogova.")
             );
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      try { con.rollback(); } catch (Exception erb) {}
      try { con1.close(); } catch (Exception erb) {}
      try{
      Fun.progLog( con,p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina,
              p_status, p_operater, w_prghelp,
              (System.getProperty("user.name") + " Greska. kod prihvata za kasu "
              +w_path)
              );
      } catch( Exception epa1 ) {}
    }

   return current;
  } //prepis1

  
// =======================
  private int duzina_taska() {

      int br_cijena    = 0;

      // podaci o konekciji na bazu iz inija
   try{
   IniXml.IniXml();
   } catch (Exception ep) {
    ep.printStackTrace();
   }
    helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver        = IniXml.opcije.get("dbDriver","N/A");
    dbUrl           = IniXml.opcije.get("dbUrl","N/A");
    dbUser          = IniXml.opcije.get("dbUser","N/A");
    dbPassword      = IniXml.opcije.get("dbPassword","N/A");

    // parametri za rad s dbf tabelama
    String databaseDriverName_dbf = "";
    String url_dbf = "";

    // konekcija prema dbf tabelama
    Connection con1 = null;

    // statementi za rad s dbf tabelama
    Statement stmt_read_plu = null;

    // resultset za rad s dbf tabelama
    ResultSet rs2 = null;

    // konekcija prema bazi
       try {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        // This replaces the field con that the constructor opened, after closing it. citaj_marzu
        // later uses this field connection, not the transactional one held locally in
        // prenossakase.
        if (con != null) con.close();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

  try{
    // ukupan broj slogova u tz2 svih kasa zadane trgovine
    String sql     = "select count(*)"
                             +"    from tkase t1 "
                             +" where t1.poduzece = ?"
                             + "   and t1.siftrg   = ?";


       // izvrsi sql1
       PreparedStatement stmt_read               = con.prepareStatement(sql);
       stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
       stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
       ResultSet rs                     = stmt_read.executeQuery();
       // The count from this first query is read but never used.
       rs.next();

       rs.close();
       stmt_read.close();

       // sad uzmi svaku kasu
       sql     = "select *       from tkase t1 "
                             +" where t1.poduzece = ?"
                             + "   and t1.siftrg   = ?";


       stmt_read               = con.prepareStatement(sql);
       stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
       stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
       rs                     = stmt_read.executeQuery();

       // sve dok ima nesto da cita
       while (rs.next() ){ // petlja0

                // spoji se na dbf ove kase
                try{
                    databaseDriverName_dbf = "com.hxtt.sql.dbf.DBFDriver";
                    Class.forName(databaseDriverName_dbf).newInstance();
                    url_dbf = "jdbc:DBF:/"+rs.getString("path").trim();
                    con1=DriverManager.getConnection(url_dbf.trim(),"","");
                }catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }

                // prebroj slogove u tz2
                String sql_plu ="select count(*)"
                +"    from tz2       ";

                stmt_read_plu = con1.createStatement();
                rs2           = stmt_read_plu.executeQuery(sql_plu);

                if ( rs2.next() ) {
                    br_cijena =  br_cijena + rs2.getInt(1);
                }

                // zatvori recordset i statement za ovaj dbf
                rs2.close();
                stmt_read_plu.close();
                con1.close();

       }// petlja0
       //zatvori io sve iza sebe

       rs.close();
       stmt_read.close();

    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
System.out.println("ukupno slogova 1 :"+br_cijena);
    return br_cijena;
  }

  // ==========================
  private boolean citaj_marzu(long sifart) {

    try {
      // nadi marzu za artikl za zadanu trgovinu
      String  sql = "select "
       + "  t3.sifart     "
       + ",   (case when (t4.formula=1) then ((t4.jmpmarza + t4.jrabat )  ) "
       + "      else (t4.jmpmarza ) end)  as jmpmarza  "
       + ",  t4.pet        "
       + ",   t4.vporez         "
       + " from tcijene t3       "
       + "  left join tprista_mp t4  "
       + " on             t4.poduzece  = t3.poduzece "
       + "  and  t4.siftrg    = t3.siftrg   "
       + "  and  t4.bropri    = t3.bropri      "
       + "  and  t4.brstapri  = t3.brstapri    "
       + "  and  t4.datpri    = t3.datpri  "
       + " where        t3.poduzece  = ?"
       + " and  t3.siftrg    = ?"
       + " and  t3.sifart    = ?" ;


      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
      stmt_read.setLong(3, sifart);
      ResultSet rs1 = stmt_read.executeQuery();

        // Only the first price row is used, and with several receipts the choice is not defined by
        // the query.
        if( rs1.next() ){
           w_pdv = Fun.myGetDouble(rs1,"vporez");
           w_marza = Fun.myGetDouble(rs1,"jmpmarza");
           w_pet = Fun.myGetDouble(rs1,"pet");
        }
        // zatvori sve iza sebe
        rs1.close();
        stmt_read.close();

    } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }
    // Always returns true, and errors are only printed.
    return true;
  }


  // ================================================
}
