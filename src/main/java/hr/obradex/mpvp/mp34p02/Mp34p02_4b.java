/*
 * Copies unsent prices and related master data from the main database into the database of each
 * cash register of one company and store. start runs prenossakase, which sizes the work with
 * duzina_taska, reads the store's registers from tkase, and calls prepis once per register with
 * that register's JDBC path and login. prepis opens the register database and upserts each price
 * row into k_tplu through dodaj_sifart, using the shared prepared statements stmt and stmti. It
 * then syncs goods groups, group discounts, packaging and, when enabled, customer cards. The
 * prices are marked as sent (flag 1) and committed in the main database only when every register
 * succeeds, and progress and errors go to the single listener as PropertyChangeEvents.
 */
package hr.obradex.mpvp.mp34p02;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * <p>Title: Mp34p02_4b.java</p>
 * <p>Description: Prenos cijena iz glavne lokacije u blagajne(beck-office) </p>
 */

public class Mp34p02_4b implements ProgressBean {

/**
 * The only listener. addPropertyChangeListener replaces any earlier one. Events are sent to it
 * behind a null check everywhere except the cancel branch of prenossakase.
 */
private PropertyChangeListener listener;
  /**
   * Cleared by start and set by cancel. The register loop in prenossakase and the price loop in
   * prepis check it before each next row.
   */
  private boolean cancelled;
  /**
   * Reset to 0 by start and returned by getStatus. No other shown code writes it.
   */
  private double status;

  // parametri preuzeti iz frame-a
  // PARMETRI PROCESA ......
  String w_prghelp = "Mp34p02_4b";
  String helpDirectory="";
  String databaseDirectory="";
  String sNameOfPdf="" ;
  String acrobatpath="" ;
  String pdfDirectory="" ;
  /**
   * The constructor and duzina_taska fill these connection settings from the IniXml options.
   * prepis overwrites dbUrl, dbUser and dbPassword with each register's path and login, so after a
   * run they hold the last register's values.
   */
  String dbDriver ="";
  String dbUrl    ="" ;
  String dbUser   ="" ;

  String dbPassword="" ; 

  String dateFormat="";

  String tprepPath="";

  /**
   * Register code used only for the error events of the dodaj_* methods. prenossakase and prepis
   * use a local or a parameter of the same name instead of this field.
   */
  String tekuca_kasa="";

  /**
   * Main-database connection opened by the constructor for the setting lookups. duzina_taska
   * closes and reopens it and then closes it again. prenossakase does its work on a separate local
   * connection.
   */
  Connection con = null;

  Connection dbfcon = null;

  /**
   * p_poduzece and p_trgovina are set as fields only by the constructor. dodaj_sifart,
   * dodaj_pakovanje and duzina_taska read these fields, while prenossakase and prepis read their
   * own copies taken from args.
   */
  String p_poduzece = "0";         /// matični broj poduzeća
  String p_nivo     = "0";
  String p_skladiste= "0";         /// DUMMY
  String p_trgovina = "0";
  String p_godina   = "0";         /// in god
  String p_status   = "0";
  String p_operater = "";          /// operater
  /**
   * prenossakase sets this from args[7]. The value 1 makes register connections use path_local
   * instead of path, unless args[10] is "AUTOM".
   */
  String p_local    = "0";         /// da li se uzima path ili path_local

  String infilename = null;

  // controls
  JLabel poruka;

  /**
   * prepis prepares stmti and stmt on the register connection, in one of three column layouts, and
   * dodaj_sifart binds and executes them for each price row. dodaj_pakovanje later reassigns stmt,
   * so prepis must prepare both again for every register.
   */
  PreparedStatement stmti = null;
  PreparedStatement stmt = null;
  PreparedStatement stmt_nazart = null;
  
  /**
   * Feature flags read once per instance. dali_nazart adds the nazart column, dali_akcije adds
   * nazart and sifart, dali_kartice enables dodaj_kartice, and dali_charart adds the sifartc
   * branch of the price query.
   */
  public int dali_nazart=0;
  public int dali_akcije=0;
  public int dali_kartice=0;
  public int dali_charart=0;

  static final java.util.logging.Logger logger = java.util.logging.Logger.getLogger("hr.obradex.mpvp.Mp34p02_4b");

  
  /**
   * Expects at least seven args: company, level, warehouse, store, year, status and operator, in
   * that order. A failed config load or connection is only printed. A failed connection leaves con
   * null for the flag lookups below.
   */
  public Mp34p02_4b(String[] args) {

    this.p_poduzece = args[0];
    this.p_nivo     = args[1];
    this.p_skladiste= args[2];
    this.p_trgovina = args[3];
    this.p_godina   = args[4];
    this.p_status   = args[5];
    this.p_operater = args[6];

    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      logger.throwing("Mp34p02_4b","IniXml()",ep);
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
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // ekstr da li ima tablica nazart

    try {

      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    }
    catch (Exception sqle) {
   // obavezno dodati logger
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    
    // All flag lookups run on con, so they depend on the connection opened just above.
    dali_nazart = Fun.GetChk(con, p_poduzece, "Ka01p01_1", 25);
    
    // The constructor always sets this to 1, so the ten-column k_tplu layouts are the ones prepis
    // keeps unless other code changes this public field.
    dali_akcije = 1;
    
    // The setting key is per store: the trimmed store code is appended, so store " 7" gives the
    // key "Ka01p01_1.7".
    dali_kartice = Fun.GetChk(con, p_poduzece, "Ka01p01_1."+p_trgovina.trim(), 30);
        
    try {
      // Any failure, such as a missing setting or a non-numeric value, leaves dali_charart at 0.
      // That drops the sifartc branch of the price query in prepis.
      dali_charart = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Ka01p01_1", "CHAR_SIFRA").trim() );
    }
    catch (Exception ep) {dali_charart=0;}
    
    
  }

  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    // Every ProgressBean method asserts it is off the Swing event thread. start runs the whole
    // transfer synchronously, so callers must use a worker thread.
    Assert.isNotEDT();
    this.listener = listener;
  }

  @Override
  public void start(String[] params) {
    Assert.isNotEDT();
    // start resets the cancel flag and status before each run and discards the boolean that
    // prenossakase returns.
    this.cancelled = false;
    this.status = 0;
    this.prenossakase(params);
  }

  @Override
  public void cancel() {
    Assert.isNotEDT();
    // Only sets the flag, which the loops see at their next row. Rows already written to register
    // databases stay written, because those connections use JDBC's default auto-commit. Only the
    // flag update in the main database is skipped.
    this.cancelled = true;
  }

  @Override
  public double getStatus() {
    Assert.isNotEDT();
    return status;
  }


  /**
   * Needs at least eleven args: positions 0 to 7 as read below, plus args[10], which is compared
   * with "AUTOM". It returns false only when the main connection cannot be opened. Every other
   * outcome, including failure, returns true and is reported through listener events.
   */
  private boolean prenossakase(String[] args){

  // These locals shadow the fields of the same name and hold the config used only for the
  // connection opened below.
  String pdfDirectory="";
  String dbDriver ="";
  String dbUrl    ="";
  String dbUser   ="";
  String dbPassword="";
  

  String naziv_cjenika = "Rekapitulacija primki";

    PreparedStatement stmt_read = null;

    String p_poduzece = "0";
    String p_trgovina = "0";

    int current=0;

    // The local p_poduzece and p_trgovina shadow the fields. duzina_taska and dodaj_sifart still
    // read the field values that the constructor set.
    p_poduzece = args[0];
    this.p_nivo     = args[1];
    this.p_skladiste= args[2];
    p_trgovina = args[3];
    this.p_godina   = args[4];
    this.p_status   = args[5];
    this.p_operater = args[6];
    this.p_local    = args[7];

    // PARMETRI PROCESA ......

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

    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

    // This connection reads tkase and the prices and receives the final flag update. It is passed
    // to prepis as the source for every register.
    Connection con;
        try {

        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();

        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

         } catch (Exception sqle) {

        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;

        }

        // UPUTA U IZVOZ

        long recnum = 0;

        // duzina_taska returns registers × price rows and uses the field con, not the local
        // connection opened above.
        recnum = duzina_taska();

        // With no registers or no unsent prices, a single "inserted" event with value 0 is sent.
        // The method then returns without reading tkase or changing any flag.
        if (recnum == 0) {
            // nema blagajni ili cijena za prenos
           if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(current)));
            // trebalo bi report() napraviti iz taba msg
           try { con.close(); } catch (Exception e) {}
           return true;
        }

     try {

        // proci sve kase i za svaku prenijeti cijene

        String pom_path = "       t1.path       , " ;

        // The path column is chosen by args[10] and p_local. With args[10] "AUTOM", t1.path is
        // always used. Otherwise p_local " 1" selects t1.path_local aliased as path. A non-numeric
        // p_local keeps t1.path.
        if (args[10].compareTo("AUTOM") != 0) {
            try {
            if (Integer.parseInt(this.p_local.trim()) == 1) pom_path = "       t1.path_local as path    , " ;
            }
            catch (Exception e) {
            // do nothing
            }
        }

        // Rows are ordered by company, store and register code, so registers are processed in code
        // order.
        String sql= " select t1.poduzece   ,        " +
                    "        t1.siftrg     ,        " +
                    "        t1.sifkasa    ,        " +
                    "        t1.naziv_kase , " +
                    pom_path                  +
                    "       t1.username   , "         +
                    "       t1.pass       , "     +
                    "       t1.master       " +
           " from tkase t1 "
           + " where t1.poduzece = ? " +
          "   and t1.siftrg   = ? " + " order by 1,2,3";

        // Auto-commit is off so that the flag update below is committed once, after all registers.
        // The catch rolls it back on any failure.
        con.setAutoCommit(false);

        stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
        ResultSet rs = stmt_read.executeQuery();

        boolean greska_kase = false;
        // Cancellation is checked before each register. A register already in prepis stops at its
        // own next price row.
        while (!cancelled && rs.next()) {

          System.out.println("saljem cijene za kasu " + rs.getString("sifkasa"));
          String tekuca_kasa = rs.getString("sifkasa");

            // A failure for one cashier is caught here and the loop moves on to the next one.
            // current keeps the value it had before that cashier, and prices are then not flagged
            // as sent at the end.
            try {
            current = prepis(args,Fun.myGetString(rs,"path") , con , current , recnum ,
            Fun.myGetString(rs,"username") , Fun.myGetString(rs,"pass"),tekuca_kasa);
            }
            catch (Exception en) {
            Fun.MyDebug("exeption u obradi !!");
            greska_kase = true;
            }

        } // while

        // After cancellation an "inserted" event with 0 is sent, and the throw lands in the catch
        // below, which rolls back and sends "greska". This event call has no null check on
        // listener.
        if (cancelled) {
        listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(0)));
        throw new BMException("Operacija poništena");
        }

        // A failure on any register leaves every price flag at 0, so the next run sends all of
        // them again, including to the registers that succeeded.
        if (greska_kase) throw new BMException("Greska kod prenosa na blagajnu");

        // Final progress event, with recnum as its new value.
        if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(recnum)));

        rs.close();
        stmt_read.close();

        // Flags every row of the store still at 0 when this runs, not only the rows that prepis
        // read for each register.
        PreparedStatement stmt = con.prepareStatement("update tcijene           set  flag    = 1"                                    +
                                    "  where poduzece = ? " +
                                    "   and siftrg   = ? " +
                                    "   and flag   = 0         ");
        stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt.setInt(2, Integer.parseInt(p_trgovina.trim()));

        stmt.executeUpdate();

        con.commit();

        con.setAutoCommit(true);

        con.close();

        } catch (Exception sqle) {

         // Rollback and auto-commit errors are ignored, so the original failure is the one
         // reported.
         try {
            con.rollback();
            con.setAutoCommit(true);
         }
         catch (Exception e) {



         }

        sqle.printStackTrace();

        // The "greska" event carries the exception message as its new value. The method still
        // returns true.
        if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "greska", new Long(0), new String(sqle.getMessage())));
        // trebalo bi report() napraviti iz taba msg

       try { con.close(); } catch (Exception e) {}
       return true;

       }

     return true;

  }

  // prepis je ideja da bude jedna funkcija.
  // koja se poziva iz spk petlje nekoliko puta
  // za svaki put ce je drugaciji path i user
  private int prepis(String[] args, String w_path , Connection con , int current , long recnum , String w_username , String w_pass , String tekuca_kasa) throws BMException {

   // current is the running row count across registers. It is returned increased by the rows sent
   // to this register.
   String p_poduzece = args[0];
   String p_trgovina = args[3];

   ResultSet rs1 = null;

   PreparedStatement stmt_read = null;

   String pdfDirectory="";

  String naziv_cjenika = "Rekapitulacija primki";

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

   // The register's tkase path is the JDBC URL for its database. It is trimmed together with the
   // login.
   dbUrl    = w_path.trim();
   dbUser   = w_username.trim();
   dbPassword = w_pass.trim();
   
   sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

   // parametrima se daju vrijednosti na lice mjesta

   Connection con1;
        try {

        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con1 = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

         } catch (Exception sqle) {

        sqle.printStackTrace();
        System.out.println(sqle.getMessage());

         Fun.MyDebug("greska prije lisnerea");

         // ERROR001 carries the register code as both old and new value. A code that does not
         // parse as a number is sent as 0.
         if (listener != null) {
         Fun.MyDebug("greska u lisneru-" + tekuca_kasa);
         long pom = 0;
         try {
         pom = Long.parseLong(tekuca_kasa.trim());
         }
         catch (Exception ex)  {pom=0;}
         listener.propertyChange(new PropertyChangeEvent(this, "ERROR001", new Long(pom), new Long(pom)));
         }
       
        throw new BMException("Greska kod spajanja na blagajnu");

        }

        // Announces the total recnum before each register's rows, so the listener gets this event
        // once per register.
        if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));

       try {

        // Three layouts are prepared in turn, and each later one replaces the earlier. The active
        // layout fixes the parameter positions that dodaj_sifart binds.
        stmt = con1.prepareStatement("update k_tplu           set  OPIS    = ? ," +
                                    "      CIJENA  = ? ,"           +
                                    "      CIJENA2 = ? ,"           +
                                    "      SIFODJ  = ? ,"               +
                                    "      SIFPOR  = ? ,"               +
                                    "      AMBALAZA= ? ,"             +
                                    "      PET     = ? ,"              +
                                    "      PETGRU  = ? " +
                                    " where plu        = ? " +
                                    "  and  poduzece   = ? " +
                                    "  and  siftrg     = ? "
                                  );

       if (dali_nazart == 1) {
       stmt = con1.prepareStatement("update k_tplu           set  OPIS    = ? ," +
                                    "      CIJENA  = ? ,"           +
                                    "      CIJENA2 = ? ,"           +
                                    "      SIFODJ  = ? ,"               +
                                    "      SIFPOR  = ? ,"               +
                                    "      AMBALAZA= ? ,"             +
                                    "      PET     = ? ,"              +
                                    "      PETGRU  = ? ,"                   +
                                    "      nazart  = ? " +
                                    " where plu        = ? " +
                                    "  and  poduzece   = ? " +
                                    "  and  siftrg     = ? "
                                  );
       }

       if (dali_akcije == 1) {
       stmt = con1.prepareStatement("update k_tplu           set  OPIS    = ? ," +
                                    "      CIJENA  = ? ,"           +
                                    "      CIJENA2 = ? ,"           +
                                    "      SIFODJ  = ? ,"               +
                                    "      SIFPOR  = ? ,"               +
                                    "      AMBALAZA= ? ,"             +
                                    "      PET     = ? ,"              +
                                    "      PETGRU  = ? ,"                   +
                                    "      nazart  = ? ,"                   +
                                    "      sifart  = ? " +
                                    " where plu        = ? " +
                                    "  and  poduzece   = ? " +
                                    "  and  siftrg     = ? "
                                  );
       }

       // Company and store are the last two parameters and stay bound for every later execute.
       // With dali_akcije 1 there are 11 earlier parameters (10 SET plus plu), so they go to
       // positions 12 and 13. The nine-SET nazart layout gives 11 and 12, and the base layout
       // gives 10 and 11.
       int stmtParams = (dali_akcije == 1) ? 11 : (dali_nazart == 1) ? 10 : 9;
       stmt.setInt(stmtParams + 1, Integer.parseInt(p_poduzece.trim()));
       stmt.setInt(stmtParams + 2, Integer.parseInt(p_trgovina.trim()));

        // The insert layouts follow the same flags: 11 columns, 12 with nazart, 13 with nazart and
        // sifart.
        stmti = con1.prepareStatement("insert into k_tplu ( poduzece  ,  siftrg    ,  plu       ,  opis      ,  cijena    ,  cijena2   ,  sifodj    ,  sifpor    ,  ambalaza  ,  pet       ,  petgru      )" +
                                      " values ( ?,?,?,?,?,?,?,?,?,?,? )"
                        );

         if (dali_nazart == 1) {
        stmti = con1.prepareStatement("insert into k_tplu ( poduzece  ,  siftrg    ,  plu       ,  opis      ,  cijena    ,  cijena2   ,  sifodj    ,  sifpor    ,  ambalaza  ,  pet       ,  petgru    , nazart )" +
                                      " values ( ?,?,?,?,?,?,?,?,?,?,?,? )"
                        );
         }

    if (dali_akcije == 1) {
        stmti = con1.prepareStatement("insert into k_tplu ( poduzece  ,  siftrg    ,  plu       ,  opis      ,  cijena    ,  cijena2   ,  sifodj    ,  sifpor    ,  ambalaza  ,  pet       ,  petgru    ,  nazart    ,  sifart )" +
                                      " values ( ?,?,?,?,?,?,?,?,?,?,?,?,? )"
                        );
    }

                        // Trims every stored plu so that the equality lookup in dodaj_sifart
                        // matches the trimmed codes that the price query produces.
                        PreparedStatement stmtd = con1.prepareStatement(" update k_tplu set plu = trim(plu)");

      // A failure here is only reported as ERROR003, and the transfer continues.
      try {
       stmtd.executeUpdate();
              stmtd.close();
            }
            catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       if (listener != null){
         Fun.MyDebug("greska u lisneru-" + tekuca_kasa);
         long pom = 0;
         try {
         pom = Long.parseLong(tekuca_kasa.trim());
         }
         catch (Exception ex)  {pom=0;}
         listener.propertyChange(new PropertyChangeEvent(this, "ERROR003", new Long(pom), new Long(pom)));
         }
      }


       // The UNION reads every unsent price (flag 0) of non-'P' articles once under the article
       // code, here trimmed from to_char so 1234 becomes "1234". It reads the price again under
       // each non-blank barcode. Each row becomes one register PLU, and UNION drops rows that are
       // identical in all columns.
       String sql = " select "                    +
                    "                      t1.cijena1  ," +
                    "       t1.cijena2  ,"               +
                    "       t1.cijena3  ,"               +
                    "       trim(to_char(t2.sifart,'99999999')) as sifart, "               +
                    "        t2.sifart as tpluart,"      +
                    "       t2.nazart1  ,"               +
                    "       t2.nazart   ,"               +
                    "       t2.sifartc   ,"               +
                    "       t2.sifpor   ,"               +
                    "       t2.sifrogr  ,"               +
                    "       t2.ambalaza ,"               +
                    "       t2.pet      ,"               +
                    "       t2.petgru   ,"               +
                    "       t1.datpri      from tartikli t2  , tcijene t1  " +
                    " where   t1.poduzece = ? " +
                    "   and   t2.poduzece = ? " +
                    "   and   t1.siftrg   = ? " +
                    "   and   t2.sifart   = t1.sifart "                  +
                    "   and   t1.flag     = 0         "                  +
                    "   and   t2.ambalaza not in ( 'P' ) "                    +
                    " union "                  +
                    " select               " +
                    "       t1.cijena1  ,"               +
                    "       t1.cijena2  ,"               +
                    "       t1.cijena3  ,"               +
                    "       trim(t3.barcode) as sifart ,"               +
                    "       t2.sifart as tpluart,"      +
                    "       t2.nazart1  ,"               +
                    "       t2.nazart   ,"               +
                    "       t2.sifartc  ,"               +
                    "       t2.sifpor   ,"               +
                    "       t2.sifrogr  ,"               +
                    "       t2.ambalaza ,"               +
                    "       t2.pet      ,"               +
                    "       t2.petgru   ,"               +
                    "       t1.datpri " +
                    "  from tartikli t2  , tcijene t1, tbarcod t3 " +
                    " where   t1.poduzece = ? " +
                    "   and   t2.poduzece = ? " +
                    "   and   t3.poduzece = ? " +
                    "   and   t1.siftrg   = ? " +
                    "   and   t2.sifart   = t1.sifart "                  +
                    "   and   t3.sifart   = t1.sifart "                  +
                    "   and   trim(t3.barcode) <> '' "                   +
                    "   and   t2.ambalaza not in ( 'P' ) "                    +
                    "   and   t1.flag     = 0         "                  ;

       // With dali_charart 1, a third branch also sends each price under the article's non-blank
       // sifartc code.
       if (dali_charart == 1) {
       sql = sql + " union "                  +
                    "select               " +
                    "       t1.cijena1  ,"               +
                    "       t1.cijena2  ,"               +
                    "       t1.cijena3  ,"               +
                    "       trim(t2.sifartc) as sifart, "               +
                    "        t2.sifart as tpluart,"      +
                    "       t2.nazart1  ,"               +
                    "       t2.nazart   ,"               +
                    "       t2.sifartc   ,"               +
                    "       t2.sifpor   ,"               +
                    "       t2.sifrogr  ,"               +
                    "       t2.ambalaza ,"               +
                    "       t2.pet      ,"               +
                    "       t2.petgru   ,"               +
                    "       t1.datpri    " +
                    "  from tartikli t2  , tcijene t1  " +
                    " where   t1.poduzece = ? " +
                    "   and   t2.poduzece = ? " +
                    "   and   t1.siftrg   = ? " +
                    "   and   t2.sifart   = t1.sifart "                  +
                    "   and   trim(t2.sifartc) <> '' "                   +
                    "   and   t1.flag     = 0         "                  +
                    "   and   t2.ambalaza not in ( 'P' ) "                    ;
       }

       // The source query runs on the main connection con. Only the writes go to the register
       // connection con1.
       stmt_read = con.prepareStatement(sql);
       int n_poduzece = Integer.parseInt(p_poduzece.trim());
       int n_trgovina = Integer.parseInt(p_trgovina.trim());
       // Placeholders are bound in text order: 3 for the first branch (company, company, store), 4
       // for the barcode branch, and 3 more for the sifartc branch. That makes 7 or 10 in total.
       stmt_read.setInt(1, n_poduzece);
       stmt_read.setInt(2, n_poduzece);
       stmt_read.setInt(3, n_trgovina);
       stmt_read.setInt(4, n_poduzece);
       stmt_read.setInt(5, n_poduzece);
       stmt_read.setInt(6, n_poduzece);
       stmt_read.setInt(7, n_trgovina);
       if (dali_charart == 1) {
       stmt_read.setInt(8, n_poduzece);
       stmt_read.setInt(9, n_poduzece);
       stmt_read.setInt(10, n_trgovina);
       }
       rs1 = stmt_read.executeQuery();

       while (!cancelled && rs1.next()) {
        // dodaj_sifart reports its own error event. Its false result aborts this register through
        // the catch below.
        if ( dodaj_sifart(con1, rs1) ) {
          current = current+1;
          // A "value" event is sent per row, with old and new values one apart, e.g. 41 → 42.
          if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1), new Long(current)));
        } else throw new BMException("Gredka kod dodavanja sifart");

       }

        // After the PLUs, the steps run in a fixed order: goods groups (failure aborts), group
        // discounts (result ignored), packaging (failure aborts), then customer cards when
        // dali_kartice is 1. dodaj_pakovanje reassigns stmt, so it must follow the PLU loop.
        if ( !dodaj_odjel(args, con1 , con) ) {
        throw new BMException("Greska kod dodavanja odjela");
        }

        // popust na grupe
        dodaj_odjel_popust(args, con1 , con);

        if ( !dodaj_pakovanje(args, con1 , con) ) {
        throw new BMException("Greska kod dodavanja pakovanja");
        }

       if (dali_kartice == 1) {

        if ( !dodaj_kartice(args, con1 , con) ) {
        throw new BMException("Greska kod dodavanja kartica kupaca");
        }

       }


        rs1.close();
        stmt_read.close();

        con1.close();

        // A cancel noticed here still fails this register. The exception is turned into the
        // generic one below, and prenossakase counts it as a register error.
        if (cancelled) throw new BMException("Operacija poništena");

        if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(current)));

        } catch (Exception sqle) {

        // Every exception in the block ends here, including the BMExceptions thrown above. The
        // caller only sees this generic message.
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        try { con1.close(); } catch (Exception e) { }
       throw new BMException("Greska kod prenosa !! ponovi");
        }

        // ERROR002 is sent only after the register finished without an exception, carrying the
        // register code.
        if (listener != null) {
         Fun.MyDebug("prenos za kasu gotov lisneru-" + tekuca_kasa);
         long pom = 0;
         try {
         pom = Long.parseLong(tekuca_kasa.trim());
         }
         catch (Exception ex)  {pom=0;}
         listener.propertyChange(new PropertyChangeEvent(this, "ERROR002", new Long(pom), new Long(pom)));
         }
        

   return current;

  } // prepis

  // ***************************************************************************
  // razmisliti o upodave insert ispod
  // ***************************************************************************

  private boolean dodaj_sifart(Connection con1, ResultSet rs1) {

            // Takes one row of the prepis price query and writes it to k_tplu on con1 through the
            // shared stmt or stmti. It returns false after sending ERROR004, ERROR005 or ERROR006,
            // and true otherwise.
            ResultSet rs2 = null;
            PreparedStatement stmt_read_plu = null;

            try

            {
            // An existing PLU for the company, store and code selects an update, and a missing one
            // selects an insert.
            String sql_plu =  " select        poduzece  ,  siftrg    ,  plu       ,  opis      ,  cijena    ,  cijena2   ,  sifodj    ,  sifpor    ,  ambalaza  ,  pet       ,  petgru       " +
                              "  from k_tplu "+
                              "  where        poduzece   = ? "     +
                              "  and  siftrg     = ? "     +
                              "  and  plu        = ? "
                         ;
            stmt_read_plu = con1.prepareStatement(sql_plu);
            // Uses the company and store fields set by the constructor, not the args copies used
            // by prepis.
            stmt_read_plu.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read_plu.setInt(2, Integer.parseInt(p_trgovina.trim()));
            stmt_read_plu.setString(3, rs1.getString("sifart"));
            rs2 = stmt_read_plu.executeQuery();

            String d_dat = "";
            try {
            // datpri is taken as text in year-month-day order. The year is characters 0–3, the
            // month is 5–6, and the day is from 8 to the end. They are rebuilt as day-month-year.
            String ddd = Fun.myGetString(rs1,"datpri");

            String dday  = ddd.substring(8);
            String dmonth = ddd.substring(5,7);
            String dyear = ddd.substring(0,4);

            String novi_datum = dday + "-" + dmonth + "-" + dyear;
            d_dat = novi_datum;
            }
            catch (Exception e) {

            }

            // Both prices go through Iznosi_old together with the price date and the p_godina year
            // before they are written. Price 3 is not sent.
            double x_cijena1 = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs1,"cijena1"),
            Fun.myTo_Date(d_dat) ,
            Integer.parseInt(this.p_godina));

            double x_cijena2 = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs1,"cijena2"),
           Fun.myTo_Date(d_dat) ,
           Integer.parseInt(this.p_godina));

            if (rs2.next()) {

             // update

             try {

             // Parameters 1–8 follow the SET order of all three update layouts: name, two prices,
             // group, tax code, packaging, and the pet values.
             stmt.setString(1, rs1.getString("nazart1"));
             stmt.setDouble(2, x_cijena1);
             stmt.setDouble(3, x_cijena2);
             stmt.setInt(4, rs1.getInt("sifrogr"));
             stmt.setInt(5, rs1.getInt("sifpor"));
             stmt.setString(6, rs1.getString("ambalaza"));
             stmt.setDouble(7, rs1.getDouble("pet"));
             stmt.setDouble(8, rs1.getDouble("petgru"));

             // With nazart in the layout, parameter 9 is the name. When sifartc is set, the
             // trimmed name (cut to 200 characters) gets the suffix, so "MILK" with sifartc "A12"
             // gives "MILK-(A12)".
             if (dali_nazart == 1 || dali_akcije == 1) {

             String nazart = "";

            if (Fun.myGetString(rs1,"sifartc").trim().compareTo("") != 0) {
              String pom =   Fun.myGetString(rs1,"nazart").trim();
              if ( pom.length() > 200 ) pom = pom.substring(0,200);

              nazart = pom + "-(" +
              Fun.myGetString(rs1,"sifartc").trim() +")";
            }
            else {
              nazart = Fun.myGetString(rs1,"nazart").trim();
            }

              stmt.setString(9, nazart);
            }
            else {
            // In the base layout, parameter 9 is the plu in the WHERE clause, so the trimmed code
            // goes there.
            stmt.setString(9, rs1.getString("sifart").trim());
            }
           
            // In the akcije layout, 10 is the numeric article code for the sifart column and 11 is
            // the plu. In the nazart-only layout, 10 is the plu.
            if (dali_akcije == 1) {
            stmt.setInt(10, Fun.myGetInt(rs1,"tpluart"));
            stmt.setString(11, rs1.getString("sifart").trim());
            }
            else if (dali_nazart == 1) {
            stmt.setString(10, rs1.getString("sifart").trim());
            }
            
            stmt.executeUpdate();

           }
            catch (Exception sqle) {
            // ERROR004 marks a failed PLU update. The update text is logged for diagnosis.
            sqle.printStackTrace();
            Fun.MyDebug(sql_plu);
            if (listener != null) {
            long pom=0;
            try {
            pom = Long.parseLong(tekuca_kasa.trim());
            }
            catch (Exception ex)  {pom=0;}
            listener.propertyChange(new PropertyChangeEvent(this, "ERROR004", new Long(pom), new Long(pom)));
            }
            Fun.MyDebug(stmt.toString());
            System.out.println(sqle.getMessage());
            return false;
            }

            }
            else {
            //insert

            try {
            stmti.setInt(   1,Integer.parseInt(p_poduzece.toString()));
            stmti.setInt(   2,Integer.parseInt(p_trgovina.toString()));
            // Column 4 of the source query is the trimmed code (article code, barcode or sifartc),
            // which becomes the plu.
            stmti.setString(3,rs1.getString(4));
            stmti.setString(4,rs1.getString("nazart1"));

            stmti.setDouble(5, x_cijena1);
            stmti.setDouble(6, x_cijena2);

            stmti.setInt(7, rs1.getInt("sifrogr"));
            stmti.setInt(8, rs1.getInt("sifpor"));
            stmti.setString(9,rs1.getString("ambalaza"));
            stmti.setDouble(10, rs1.getDouble("pet"));
            stmti.setDouble(11, rs1.getDouble("petgru"));

             // Builds the name the same way as the update path, with the name cut to 200
             // characters.
             if (dali_nazart == 1) {

             String nazart = "";

            if (Fun.myGetString(rs1,"sifartc").trim().compareTo("") != 0 ) {
                String pom =   Fun.myGetString(rs1,"nazart").trim();
                if ( pom.length() > 200 ) pom = pom.substring(0,200);
                nazart = pom + "-(" +
                Fun.myGetString(rs1,"sifartc").trim() +")";
            }
            else {
                nazart = Fun.myGetString(rs1,"nazart").trim();
            }

              stmti.setString(12, nazart);
            }
            
            // In the akcije layout, parameter 12 is bound again, without the 200-character cut.
            // When dali_nazart is also 1, this binding replaces the one above. 13 is the numeric
            // article code.
            if (dali_akcije == 1) {
            String nazart = "";

            if (Fun.myGetString(rs1,"sifartc").trim().compareTo("") != 0 ) {
                nazart = Fun.myGetString(rs1,"nazart").trim() + "-(" +
                Fun.myGetString(rs1,"sifartc").trim() +")";
            }
            else {
                nazart = Fun.myGetString(rs1,"nazart").trim();
            }
            
            stmti.setString(12, nazart);
            stmti.setInt(13, Fun.myGetInt(rs1,"tpluart"));
            }
            
            stmti.executeUpdate();
            }
            catch (Exception sqle) {
            // ERROR005 marks a failed PLU insert.
            sqle.printStackTrace();
            Fun.MyDebug(sql_plu);
            Fun.MyDebug(stmti.toString());
            if (listener != null) {
            long pom=0;
            try {
            pom = Long.parseLong(tekuca_kasa.trim());
            }
            catch (Exception ex)  {pom=0;}
            listener.propertyChange(new PropertyChangeEvent(this, "ERROR005", new Long(pom), new Long(pom)));
            }

            System.out.println(sqle.getMessage());
            return false;
            }

            }


        }
        catch (Exception sqle) {
            // ERROR006 covers failures before the update or insert, such as the PLU lookup or the
            // price conversion.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            if (listener != null) {
            long pom=0;
            try {
            pom = Long.parseLong(tekuca_kasa.trim());
            }
            catch (Exception ex)  {pom=0;}
            listener.propertyChange(new PropertyChangeEvent(this, "ERROR006", new Long(pom), new Long(pom)));
            }


            return false;
        }
        return true;
  } //dodaj_sifart

  private boolean dodaj_odjel(String[] args, Connection con1 , Connection con) {

            // Copies every goods group of the company from the main trobgrup to the register's
            // trobgrup, updating existing groups and inserting missing ones. It returns false on
            // the first failure and true otherwise.
            String p_poduzece = args[0];

            ResultSet rs2 = null;
            ResultSet rs3 = null;

            PreparedStatement stmt_read_odjel = null;

             try

            {
            String sql_odjel =  " select *        " +
                                "        from trobgrup        " +
                                "        where poduzece =   ? " ;

            stmt_read_odjel = con.prepareStatement(sql_odjel);
            stmt_read_odjel.setInt(1, Integer.parseInt(p_poduzece.trim()));
            rs2 = stmt_read_odjel.executeQuery();

            while (rs2.next())
            {

            String sql_odjeldbf =  " select *           " +
                                   " from trobgrup   " +
                                   " where        poduzece =   ? " +
                                   " and  sifrogr   =   ? ";

            // The register-side lookup reuses stmt_read_odjel, so after the loop only the last
            // statement prepared is closed.
            stmt_read_odjel = con1.prepareStatement(sql_odjeldbf);
            stmt_read_odjel.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read_odjel.setInt(2, rs2.getInt("sifrogr"));
            rs3 = stmt_read_odjel.executeQuery();

            if (rs3.next()) {
            // update odjela
           try {
        // The WHERE keys are the integer group keys written into the SQL text. The other values
        // are bound as parameters.
        PreparedStatement stmt = con1.prepareStatement("update trobgrup set   nazrogr  = ?," +
                                    "     sifkalo  = ?,"           +
                                    "     zalihe   = ?,"            +
                                    "     rabat    = ?,"            +
                                    "     sifgr    = ?  "               +
                                    "  where " +
                                    "     poduzece = " + rs2.getInt("poduzece") +
                                    " and sifrogr  = " + rs2.getInt("sifrogr")
                          );

             stmt.setString(1, rs2.getString("nazrogr"))   ;
             stmt.setInt(2, rs2.getInt("sifkalo"));
             stmt.setInt(3, rs2.getInt("zalihe"));
             stmt.setDouble(4, rs2.getDouble("rabat"));
             stmt.setInt(5, rs2.getInt("sifgr"));

            stmt.executeUpdate();
            stmt.close();
           }
            catch (Exception sqle) {
            // ERROR005 is the same event name that dodaj_sifart uses for a failed PLU insert.
            System.out.println(this.stmt.toString());
            sqle.printStackTrace();
            if (listener != null) {
            long pom=0;
            try {
            pom = Long.parseLong(tekuca_kasa.trim());
            }
            catch (Exception ex)  {pom=0;}
            listener.propertyChange(new PropertyChangeEvent(this, "ERROR005", new Long(pom), new Long(pom)));
            }
            System.out.println(sqle.getMessage());
            return false;
            }

            }
            else {

            //insert
            try {
            PreparedStatement stmt = con1.prepareStatement("insert into trobgrup (" +
                                         "  poduzece " +
                                         ",   sifrogr  " +
                                         ",   nazrogr  " +
                                         ",   sifkalo  " +
                                         ",   zalihe   " +
                                         ",   rabat    " +
                                         ",   sifgr       " +
                                         ") values ( " +
                                         " ?,?,?,?,?,?,? ) "
                        );
            stmt.setInt(1, rs2.getInt("poduzece"));
            stmt.setInt(2, rs2.getInt("sifrogr"));
            stmt.setString(3, rs2.getString("nazrogr"));
            stmt.setInt(4, rs2.getInt("sifkalo"));
            stmt.setInt(5, rs2.getInt("zalihe"));
            stmt.setDouble(6, rs2.getDouble("rabat"));
            stmt.setInt(7, rs2.getInt("sifgr"));

            stmt.executeUpdate();
            stmt.close();
            }
            catch (Exception sqle) {
            System.out.println(this.stmt.toString());
            sqle.printStackTrace();
            if (listener != null) {
            long pom=0;
            try {
            pom = Long.parseLong(tekuca_kasa.trim());
            }
            catch (Exception ex)  {pom=0;}
            listener.propertyChange(new PropertyChangeEvent(this, "ERROR005", new Long(pom), new Long(pom)));
            }

            System.out.println(sqle.getMessage());
            return false;
            }

            }

            }

        // Reached only when every group was written, so true means the register has all of the
        // company's groups.
        rs2.close();

        stmt_read_odjel.close();

        return true;

        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            if (listener != null) {
            long pom=0;
            try {
            pom = Long.parseLong(tekuca_kasa.trim());
            }
            catch (Exception ex)  {pom=0;}
            // ERROR007 is also the event name for an outer failure in dodaj_kartice.
            listener.propertyChange(new PropertyChangeEvent(this, "ERROR007", new Long(pom), new Long(pom)));
            }
            return false;
        }

  } // dodaj_odjel


  // greske se ovdje ne prijavljuju, uvijek vraca true
  private boolean dodaj_odjel_popust(String[] args, Connection con1 , Connection con) {

            // Repeats dodaj_odjel's sync with the extra discount columns rabat1–rabat5. When it
            // runs after a successful dodaj_odjel, each group already exists on the register, so
            // the update branch runs.
            String p_poduzece = args[0];

            ResultSet rs2 = null;
            ResultSet rs3 = null;

            PreparedStatement stmt_read_odjel = null;

             try

            {
            String sql_odjel =  " select *        " +
                                "        from trobgrup        " +
                                "        where poduzece =   ? " ;

            stmt_read_odjel = con.prepareStatement(sql_odjel);
            stmt_read_odjel.setInt(1, Integer.parseInt(p_poduzece.trim()));
            rs2 = stmt_read_odjel.executeQuery();

            while (rs2.next())
            {

            String sql_odjeldbf =  " select *           " +
                                   " from trobgrup   " +
                                   " where        poduzece =   ? " +
                                   " and  sifrogr   =   ? ";

            stmt_read_odjel = con1.prepareStatement(sql_odjeldbf);
            stmt_read_odjel.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read_odjel.setInt(2, rs2.getInt("sifrogr"));
            rs3 = stmt_read_odjel.executeQuery();

            if (rs3.next()) {
            // update odjela
           try {
        PreparedStatement stmt = con1.prepareStatement("update trobgrup set   nazrogr  = ?," +
                                    "     sifkalo  = ?,"           +
                                    "     zalihe   = ?,"            +
                                    "     rabat    = ?,"            +
                                    "     rabat1    = ?,"            +
                                    "     rabat2    = ?,"            +
                                    "     rabat3    = ?,"            +
                                    "     rabat4    = ?,"            +
                                    "     rabat5    = ?,"            +
                                    "     sifgr    = ?  "               +
                                    "  where " +
                                    "     poduzece = " + rs2.getInt("poduzece") +
                                    " and sifrogr  = " + rs2.getInt("sifrogr")
                          );

             stmt.setString(1, rs2.getString("nazrogr"))   ;
             stmt.setInt(2, rs2.getInt("sifkalo"));
             stmt.setInt(3, rs2.getInt("zalihe"));
             stmt.setDouble(4, rs2.getDouble("rabat"));
             stmt.setDouble(5, rs2.getDouble("rabat1"));
             stmt.setDouble(6, rs2.getDouble("rabat2"));
             stmt.setDouble(7, rs2.getDouble("rabat3"));
             stmt.setDouble(8, rs2.getDouble("rabat4"));
             stmt.setDouble(9, rs2.getDouble("rabat5"));
             stmt.setInt(10, rs2.getInt("sifgr"));

            stmt.executeUpdate();
            stmt.close();
           }
            catch (Exception sqle) {
            // The first failed group ends the whole method, so later groups keep their old
            // discounts and nothing reports it beyond the debug line.
            System.out.println(this.stmt.toString());
            Fun.MyDebug("exeprion-0 robne grupe popust");

            return true;
            }

            }
            else {

            //insert
            try {
            PreparedStatement stmt = con1.prepareStatement("insert into trobgrup (" +
                                         "  poduzece " +
                                         ",   sifrogr  " +
                                         ",   nazrogr  " +
                                         ",   sifkalo  " +
                                         ",   zalihe   " +
                                         ",   rabat    " +
                                         ",   rabat1   " +
                                         ",   rabat2   " +
                                         ",   rabat3   " +
                                         ",   rabat4   " +
                                         ",   rabat5   " +
                                         ",   sifgr       " +
                                         ") values ( " +
                                         " ?,?,?,?,?,?,?,?,?,?,?,? ) "
                        );
            stmt.setInt(1, rs2.getInt("poduzece"));
            stmt.setInt(2, rs2.getInt("sifrogr"));
            stmt.setString(3, rs2.getString("nazrogr"));
            stmt.setInt(4, rs2.getInt("sifkalo"));
            stmt.setInt(5, rs2.getInt("zalihe"));
            stmt.setDouble(6, rs2.getDouble("rabat"));
            stmt.setDouble(7, rs2.getDouble("rabat1"));
            stmt.setDouble(8, rs2.getDouble("rabat2"));
            stmt.setDouble(9, rs2.getDouble("rabat3"));
            stmt.setDouble(10, rs2.getDouble("rabat4"));
            stmt.setDouble(11, rs2.getDouble("rabat5"));
            stmt.setInt(12, rs2.getInt("sifgr"));

            stmt.executeUpdate();
            stmt.close();
            }
            catch (Exception sqle) {
            Fun.MyDebug("exeprion-1 robne grupe popust");
            return true;

            }

            }

            }

        rs2.close();

        stmt_read_odjel.close();

        return true;

        }
        catch (Exception sqle) {
            Fun.MyDebug("exeprion-2 robne grupe popust");
            return true;
        }

  } // dodaj_odjel_popust


  private boolean dodaj_pakovanje(String[] args, Connection con1 , Connection con) {

            // Syncs k_tpakovanje on the register for package articles (ambalaza 'P', which the
            // price query leaves out). It uses each barcode as the plu and stores the quantity
            // from pakoart.
            String p_poduzece = args[0];

            ResultSet rs2 = null;
            ResultSet rs3 = null;

            PreparedStatement stmt_read_pako = null;
            PreparedStatement stmt_read_pakovanje = null;

             try

            {
            // Each package article is joined to the price of the article named by its sifartc
            // (cast to integer) in this store, and to every barcode of the package itself. A
            // non-numeric sifartc makes the query fail, which ends in ERROR008.
            String sql_pako = " select       t1.sifart   , t1.sifartc  ," +
                              "              t1.pakoart  ," +
                              "              t2.cijena1  ," +
                              "              t3.barcode   " +
                              " from     tartikli t1 , tcijene t2, tbarcod t3 " +
                              " where        t1.poduzece = ? " +
                              " and   t1.ambalaza = 'P' " +
                              " and t1.poduzece = t2.poduzece" +
                              " and CAST(t1.sifartc as integer )   = t2.sifart " +
                              " and t2.siftrg   = ? " +
                              " and t1.poduzece = t3.poduzece " +
                              " and t1.sifart = t3.sifart "
                              ;

            Fun.MyDebug("obradi pak-"+sql_pako);

            stmt_read_pako = con.prepareStatement(sql_pako);
            stmt_read_pako.setInt(1, Integer.parseInt(p_poduzece.trim()));
            // The store is the field set by the constructor, not args[3].
            stmt_read_pako.setInt(2, Integer.parseInt(p_trgovina.trim()));
            rs2 = stmt_read_pako.executeQuery();

            while (rs2.next())
            {

            try {
            String sql_pakovanje =  " select *           " +
                                    " from k_tpakovanje   " +
                                    " where        poduzece =   ? " +
                                    " and  siftrg   =   ? " +
                                    " and  trim(plu)   =   ? ";

            Fun.MyDebug(sql_pakovanje);

            stmt_read_pakovanje = con1.prepareStatement(sql_pakovanje);
            stmt_read_pakovanje.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read_pakovanje.setInt(2, Integer.parseInt(p_trgovina.trim()));
            // Matching uses trimmed barcodes on both sides.
            stmt_read_pakovanje.setString(3, rs2.getString("barcode").trim());
            rs3 = stmt_read_pakovanje.executeQuery();

            if (rs3.next()) {
            // update pakovanja
           try {
           // The quantity is written into the SQL text as a Java double, e.g. 6.0. This reassigns
           // the shared stmt, which prepis prepares again for the next register.
           this.stmt = con1.prepareStatement("update k_tpakovanje     set  pakovanje  =  "+ rs2.getDouble("pakoart") +
                                         " where poduzece = ? " +
                                         "   and siftrg   = ? " +
                                         "  and  trim(plu)   =   ? "
                        );
            this.stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
            this.stmt.setInt(2, Integer.parseInt(p_trgovina.trim()));
            this.stmt.setString(3, rs2.getString("barcode").trim());

            this.stmt.executeUpdate();
           } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

            if (listener != null) {
                long pom=0;
                try {
                pom = Long.parseLong(tekuca_kasa.trim());
                }
                catch (Exception ex)  {pom=0;}
                listener.propertyChange(new PropertyChangeEvent(this, "ERROR010-\u010ditaj pakovanje", new Long(pom), new Long(pom)));
            }

            // A failed update sends an event whose name carries the text suffix, and it returns
            // false, which aborts the register.
            return false;
           }

        } else {

            try {
             PreparedStatement stmt = con1.prepareStatement("insert into k_tpakovanje (" +
                                         "  poduzece  " +
                                         ",   siftrg    " +
                                         ",   plu       " +
                                         ",   pakovanje " +
                                         ",   sifart    " +
                                         ",   pak_sifart   " +
                                         ") values ( " +
                                         " ?,?,?,?,?,? ) "
                        );
            // The insert stores the package's own code as pak_sifart and the sifartc article as
            // sifart.
            stmt.setInt(1, Integer.parseInt(p_poduzece));
            stmt.setInt(2, Integer.parseInt(p_trgovina));
            stmt.setString(3, rs2.getString("barcode"));
            stmt.setDouble(4, rs2.getDouble("pakoart"));
            stmt.setInt(5, Integer.parseInt(rs2.getString("sifartc").trim()));
            stmt.setInt(6, rs2.getInt("sifart"));

            System.out.println(stmt.toString());

            stmt.executeUpdate();
            stmt.close();
            }
            catch (Exception sqle) {
            System.out.println(this.stmt.toString());
            sqle.printStackTrace();
            if (listener != null) {
            long pom=0;
            try {
            pom = Long.parseLong(tekuca_kasa.trim());
            }
            catch (Exception ex)  {pom=0;}
            listener.propertyChange(new PropertyChangeEvent(this, "greska", new Long(pom), new Long(pom)));
            }

            System.out.println(sqle.getMessage());
            // A failed insert sends "greska" and returns false.
            return false;
            }


            }

            } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            if (listener != null) {
                long pom=0;
                try {
                pom = Long.parseLong(tekuca_kasa.trim());
                }
                catch (Exception ex)  {pom=0;}
                // A failed lookup for one row sends ERROR009 and returns true, skipping the
                // remaining rows without aborting the register.
                listener.propertyChange(new PropertyChangeEvent(this, "ERROR009", new Long(pom), new Long(pom)));
            }

            return true;
            }
            }
            rs2.close();
            stmt_read_pako.close();

        return true;

        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            if (listener != null) {
            long pom=0;
            try {
            pom = Long.parseLong(tekuca_kasa.trim());
            }
            catch (Exception ex)  {pom=0;}
            // ERROR008 marks a failure of the package query itself.
            listener.propertyChange(new PropertyChangeEvent(this, "ERROR008", new Long(pom), new Long(pom)));
            }

            return false;
        }

  } // dodaj_pakovanje

  private boolean dodaj_kartice(String[] args, Connection con1 , Connection con) {

            // Replaces the register's k_tpartner rows for the company with the main database's
            // partners of type KK or KB. It writes 14 of the columns it reads.
            String p_poduzece = args[0];

            ResultSet rs2 = null;
            ResultSet rs3 = null;

            PreparedStatement stmt_read_odjel = null;

             try

            {
            String sql_odjel =  " select        poduzece ," +
                                "  sifpart ," +
                                "  nazpart1 ," +
                                "  nazpart2 ," +
                                "  ulpart ," +
                                "  sifmje ," +
                                "  zirorac ," +
                                "  kontakt ," +
                                "  telefon ," +
                                "  fax ," +
                                "  napomena ," +
                                "  email ," +
                                "  url ," +
                                "  pdvbroj ," +
                                "  tipira ," +
                                "  vlapart ," +
                                "  tippart ," +
                                "  sifdrz ," +
                                "  oib ," +
                                "  iban ," +
                                "  bic " +
                                "    from tpartner    where poduzece =   ? "
                                    + " and tippart in ('KK', 'KB' )  ";

            Fun.MyDebug(sql_odjel.toString());

            stmt_read_odjel = con.prepareStatement(sql_odjel);
            stmt_read_odjel.setInt(1, Integer.parseInt(p_poduzece.trim()));
            rs2 = stmt_read_odjel.executeQuery();

            // Every company row is deleted before any insert. Since the register connection
            // commits each statement, a failure partway leaves only the partners inserted so far.
            PreparedStatement stmt_del = con1.prepareStatement(
                                         " delete      from k_tpartner" +
                                         "   where        poduzece =   ? ");
            stmt_del.setInt(1, Integer.parseInt(p_poduzece.trim()));

             stmt_del.executeUpdate();

            while (rs2.next())
            {

            try {
            PreparedStatement stmt = con1.prepareStatement("insert into k_tpartner (" +
                                         " poduzece  " +
                                         ",  sifpart  " +
                                         ",  nazpart1 " +
                                         ",  nazpart2 " +
                                         ",  ulpart   " +
                                         ",  sifmje   " +
                                         ",  telefon  " +
                                         ",  napomena " +
                                         ",  email    " +
                                         ",  tipira   " +
                                         ",  vlapart  " +
                                         ",  tippart  " +
                                         ",  sifdrz   " +
                                         ",  oib         " +
                                         ") values ( " +
                                         "  ?,?,?,?,?, ?,?,?,?,?, ?,?,?,? )"
                        );

            // Values are bound in the insert's column order. Other fields that are read, such as
            // fax, iban and bic, are not written.
            stmt.setInt(1, rs2.getInt("poduzece"));
            stmt.setInt(2, rs2.getInt("sifpart"));
            stmt.setString(3, rs2.getString("nazpart1"));
            stmt.setString(4, rs2.getString("nazpart2"));
            stmt.setString(5, rs2.getString("ulpart"));
            stmt.setInt(6, rs2.getInt("sifmje"));
            stmt.setString(7, rs2.getString("telefon"));
            stmt.setString(8, rs2.getString("napomena"));
            stmt.setString(9, rs2.getString("email"));
            stmt.setInt(10, rs2.getInt("tipira"));
            stmt.setInt(11, rs2.getInt("vlapart"));
            stmt.setString(12, rs2.getString("tippart"));
            stmt.setInt(13, rs2.getInt("sifdrz"));
            stmt.setString(14, rs2.getString("oib"));

            stmt.executeUpdate();
            stmt.close();
            }
            catch (Exception sqle) {
            System.out.println(this.stmt.toString());
            sqle.printStackTrace();
            if (listener != null) {
            long pom=0;
            try {
            pom = Long.parseLong(tekuca_kasa.trim());
            }
            catch (Exception ex)  {pom=0;}
            listener.propertyChange(new PropertyChangeEvent(this, "ERROR010", new Long(pom), new Long(pom)));
            }

            System.out.println(sqle.getMessage());
            // The first failed insert sends ERROR010 and stops, so later partners are missing on
            // the register.
            return false;
            }

            }

        rs2.close();

        stmt_read_odjel.close();

        return true;

        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            if (listener != null) {
            long pom=0;
            try {
            pom = Long.parseLong(tekuca_kasa.trim());
            }
            catch (Exception ex)  {pom=0;}
            listener.propertyChange(new PropertyChangeEvent(this, "ERROR007", new Long(pom), new Long(pom)));
            }
            return false;
        }

  } // dodaj_kartice


  private int duzina_taska() {


     // Returns the expected number of rows for the whole run: registers × price rows. prenossakase
     // uses it as the progress total and as the test for whether there is anything to send.
     int br_kasa=0;
     int br_cijena=0;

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

    try {

      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      // Closes the connection the constructor opened before opening a fresh one in the same field.
      if (con != null) con.close();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);


    }
    catch (Exception sqle) {
      // obavezno dodati logger
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());

    }

    try {

        // Counts the store's registers, using the company and store fields set by the constructor.
        String sql= " select count(*) from tkase t1  " +
        " where t1.poduzece = ? " +
        "   and t1.siftrg   = ? " ;

        int n_poduzece = Integer.parseInt(p_poduzece.trim());
        int n_trgovina = Integer.parseInt(p_trgovina.trim());

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, n_poduzece);
        stmt_read.setInt(2, n_trgovina);
        ResultSet rs = stmt_read.executeQuery();

        if (rs.next()) br_kasa = rs.getInt(1);

        rs.close();
        stmt_read.close();

        // prebrojati i cijene


        sql = " select count(*)  from tcijene      " +
            " where   poduzece = ? " +
            "   and   siftrg   = ? " +
            "   and   flag     = 0  ";

       // Counts the store's unsent prices (flag 0), one per article code.
       stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, n_poduzece);
       stmt_read.setInt(2, n_trgovina);
       rs = stmt_read.executeQuery();


       if (rs.next()) br_cijena = rs.getInt(1);

       rs.close();
       stmt_read.close();


       // Adds the price-barcode pairs, matching the barcode branch of the prepis query without its
       // ambalaza filter. The sifartc branch is not counted.
       sql= " select count(*)  from tartikli t2  , tcijene t1, tbarcod t3 " +
                    " where   t1.poduzece = ? " +
                    "   and   t2.poduzece = ? " +
                    "   and   t3.poduzece = ? " +
                    "   and   t1.siftrg   = ? " +
                    "   and   t2.sifart   = t1.sifart "                  +
                    "   and   t3.sifart   = t1.sifart "                  +
                    "   and   trim(t3.barcode) <> '' "                   +
                    "   and   t1.flag     = 0         "                  ;

       stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, n_poduzece);
       stmt_read.setInt(2, n_poduzece);
       stmt_read.setInt(3, n_poduzece);
       stmt_read.setInt(4, n_trgovina);
       rs = stmt_read.executeQuery();


       if (rs.next()) br_cijena = br_cijena + rs.getInt(1);

       rs.close();

       stmt_read.close();

    }
        catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        }
    System.out.println("ukupno slogova :" + br_kasa*br_cijena);
    // Closes con, so the field is left closed after this call.
    try { if (con != null) con.close(); } catch (Exception e) {}
    // For example, 3 registers, 40 unsent prices and 25 barcode pairs give 3 × (40 + 25) = 195.
    return br_kasa*br_cijena;
}

} // public class
