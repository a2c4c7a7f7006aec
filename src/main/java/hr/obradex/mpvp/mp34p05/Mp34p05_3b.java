/*
 * Moves unaccepted retail sales from cash-register databases into the central database. main hands
 * its arguments to prenos_svi, which picks registers flagged in tpluret_nofis (status 0, z 0) and
 * calls prenossakase for each one. prenossakase looks up the register's connection data in tkase
 * and calls prepis, which reads pending k_tz2 sale lines and writes them to tpluret. prepis also
 * records price changes in tpromc_prep, books stock in tzalihe_mp and marks each line as read. The
 * helpers share state through fields: con and the p_ keys set by prenossakase, and tartikli_,
 * tzalihe_, insert_zapisnik, w_pdv and w_marza, which each lookup fills just before its caller
 * reads them.
 */
package hr.obradex.mpvp.mp34p05;

import static hr.obradex.util.Fun.*;

import hr.obradex.util.BMException;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Mp34p05_3b {
    private double status;

    String w_prghelp = "Mp34p05_3b"; // isto kao i ime razreda

    //environment

    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";  // direktorij za file sa pdfovima
    /**
     * Mp34p05_2b and duzina_taska load these from IniXml, and prepis sets dbDriver from there too;
     * prepis and duzina_taska then overwrite dbUrl, dbUser and dbPassword with a register's path,
     * username and pass, so after a transfer they describe the last register reached, not the
     * central database.
     */
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "";
    String tprepPath = "";
    
    /**
     * Central database connection read by every helper (read_art, citaj_broj_zap, update_broj_zap,
     * ins_stavku_zapisnika, dodaj_zalihe, ins_zalihe, upd_zalihe, citaj_marzu, citaj_marzu_dob,
     * dodaj_error_kasa); prenossakase points it at its own new connection before prepis runs, and
     * duzina_taska and Mp34p05_2b also assign it.
     */
    Connection con;
    Connection dbfcon; 


    // String[] args
    // br poduzeca, nivo, oj, status, operater
    String p_poduzece = "0";
    /**
     * The helpers use p_poduzece, p_trgovina and p_godina as the key of every query, so these must
     * be set before any helper runs; only prenossakase (through this) and Mp34p05_2b set
     * p_poduzece and p_trgovina on the object, while prenos_svi writes the other five. p_nivo,
     * p_skladiste, p_status and p_operater are only passed on to progLog.
     */
    String p_nivo = "0";
    String p_skladiste = "0"; // oj
    String p_trgovina = "0";  // oj
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";  
    String infilename=null;
    
    // gui objekti za ispise poruka
    JLabel poruka;

  
    //tartikli

    public String  tartikli_ambalaza  = "";   // U/ ne vodim zalihe, A/ nema ambalaze  
    /**
     * Set by read_art from the tartikli row it last found; prepis reads tartikli_ambalaza right
     * after calling read_art and clears it to empty when the article is missing, and
     * ins_stavku_zapisnika writes tartikli_sifpor into the price-change record.
     */
    public int     tartikli_sifrogr       = 0;
    public int     tartikli_sifpor    = 0;

    public double  tartikli_kolicina= 0.0;
    public double  tartikli_pet       = 0.0;

    /**
     * Holds the tbroj counter for document 505 as read by citaj_broj_zap; update_broj_zap stores
     * this value plus one and ins_stavku_zapisnika writes this value as redni, so the three must
     * run in that order.
     */
    public int     insert_zapisnik  =0;   //  prethodni broj zapisnika

    // citaj iz tzalihe_mp
    public double  tzalihe_kolzal =0.0;    // stanje robe na zalihi kolicinski
    /**
     * dodaj_zalihe zeroes these four and then loads the existing tzalihe_mp row, if any;
     * ins_zalihe and upd_zalihe compute the new row from them, so their values are only meaningful
     * right after dodaj_zalihe has run for the same article.
     */
    public double  tzalihe_vrizal =0.0;    // stanje robe na zalihi vrijednosno

    public double  tzalihe_kolizl =0.0;    // izlaz robe kolicinski
    public double  tzalihe_vriizl =0.0;    // izlaz robe vrijednosno 
    
    /**
     * Output fields of citaj_marzu and citaj_marzu_dob, read by prepis straight after the lookup
     * and written into tpluret as pdv and marza.
     */
    double w_pdv=0.0;   
    double w_marza =0.0;
    double w_pet = 0.0;
    
    // db param
    public int w_dali_cijene_dob = 0;
 
    /**
     * Sent as statement_timeout on each connection before its queries; prenos_svi and prenossakase
     * never read it from the database, so it stays 100000 unless Mp34p05_2b has replaced it with
     * the PR_TIMEOUT setting.
     */
    public int w_timeout         = 100000; // statement_timeout za upite
    
    /**
     * Used only by Mp34p05_2b, to record a failed IniXml call.
     */
    static final Logger logger = Logger.getLogger("hr.obradex.mpvp.Mp34p05_2b");

    /**
     * Loads the run parameters (at least seven arguments), the IniXml options and the central
     * connection into the fields, then reads PR_TIMEOUT through GetCheck. Failures while loading
     * options or connecting are only printed, and any exception while reading, trimming or parsing
     * the timeout, such as a blank or non-numeric value, restores 100000.
     */
    public void Mp34p05_2b(String[] args) {
        // String[] args
        // br poduzeca, nivo, oj, status, operater
        p_poduzece =args[0];
        p_nivo =args[1];
        p_skladiste =args[2]; // oj
        p_trgovina =args[3];  // oj
        p_godina  =args[4];
        p_status  =args[5];
        p_operater=args[6];

        // inicijaliziraj xml
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            logger.throwing("Mp34p05_2b", "IniXml()", ep);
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

        // otvori konekciju
        try {
            String databaseDriverName = dbDriver;
            // Class.forName loads the configured JDBC driver class so DriverManager can find it
            // when the connection is requested; the instance created here is not kept.
            Class.forName(databaseDriverName).newInstance();
            con =
                    DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // The stored value is trimmed before parsing, so surrounding blanks are accepted.
        try {
            // timeout iz parametara prihvata
            w_timeout = Integer.parseInt(GetCheck(con, p_poduzece, "PRIHVAT", "PR_TIMEOUT").trim());
        } catch (Exception sqle) {
            w_timeout = 100000;
        }
        
    }


    /**
     * Exceptions not caught inside prenos_svi, such as an argument array shorter than seven
     * elements, propagate from here to main.
     */
    public void main_1(String[] args) throws ParseException
    {
       prenos_svi(args);
    }

    /**
     * params must hold company, level, two unit codes, year, status and operator at positions 0 to
     * 6, plus a slot at index 7 that prenos_svi overwrites with each register code; any exception
     * that reaches this point is printed and the program ends.
     */
    public static void main(String[] params) {
        try {
            Mp34p05_3b m = new Mp34p05_3b();
            m.main_1(params);
        } catch (Exception ep) {
            ep.printStackTrace();
        } 

    }


    //---------------------------------------------------------------------------------------------------------
    //  Prihvat prometa za sve kase koje u tpluret_nofis imaju neprihvacen promet (status 0, z 0)

    private  boolean prenos_svi(String[] args)
    {
        // Opens its own connection (the local con hides the field) and, pass after pass, hands
        // each flagged register to prenossakase with args[3] and args[7] rewritten to that row's
        // siftrg and sifkasa. Because args is the caller's array, those rewrites persist into
        // later rows and passes. Returns false only when the connection cannot be opened; an SQL
        // error is rolled back and still ends with true.
        String pdfDirectory   = "";  // direktorij za file sa pdfovima
        String dbDriver   = "";
        String dbUrl      = "";
        String dbUser     = "";
        String dbPassword = "";
        String naziv_cjenika = "Rekapitulacija primki";

        Statement stmt_read = null;

        // p_poduzece and p_trgovina here are locals, so this method leaves the field copies
        // unchanged; p_nivo through p_operater below are the fields.
        String     p_poduzece =  "0";
        String     p_trgovina = "0";
        int      current = 0;

        p_poduzece =args[0];
        p_nivo =args[1];
        p_skladiste =args[2]; // oj
        p_trgovina =args[3];  // oj
        p_godina  =args[4];
        p_status  =args[5];
        p_operater=args[6];

        // inicijaliziraj xml
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        // pdfDirectory, dbDriver, dbUrl, dbUser and dbPassword are the locals declared above, so
        // these five assignments leave the fields untouched, unlike helpDirectory,
        // databaseDirectory and acrobatpath.
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        sNameOfPdf = pdfDirectory + naziv_cjenika +".pdf";

        // otvori konekciju
        Connection con;
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con =
                    DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        long recnum = 0;
        // Read once per run into the field; citaj_marzu compares it to 1 to decide whether margin
        // and tax come from an earlier receipt.
        w_dali_cijene_dob = GetChk ( con,  p_poduzece,  "Mp25p01", 18);
        try {
            // Each pass re-runs the select from the start. Registers handled in the previous pass
            // are now at status 999999 and drop out, so the loop ends on a pass that finds no
            // rows or in which no register is transferred.
            while ( true)
            {
                // The value is concatenated into the SQL text rather than bound, which works
                // because w_timeout is an int.
                PreparedStatement stmt= con.prepareStatement("set statement_timeout= "+w_timeout);
                stmt.executeUpdate();
                stmt.close();

             // Rows with status 0 and z 0 include those dodaj_error_kasa writes for unreachable
             // registers; receipts without jir that prepis records carry their real z and are
             // picked up here only when it is 0. A register with several such rows is passed to
             // prenossakase once per row.
             String sql = "select        t1.poduzece ,        t1.siftrg   ,"
                          +"        t1.godina   ,        t1.z        ,"
                          +"        t1.sifkasa  ,        t1.status      from tpluret_nofis t1 "
                               +" where t1.poduzece = ?"
                               +"   and t1.status   =  0 "
                               +"   and t1.z = 0    "
                               +" order by poduzece,godina,sifkasa";
             
                MyDebug(sql);
                // With autocommit off, the status 999999 updates wait for the single commit below,
                // and the catch rolls all of them back together.
                con.setAutoCommit(false);
                PreparedStatement stmt_sel = con.prepareStatement(sql);
                stmt_sel.setInt(1, intArg(p_poduzece));
                stmt_read = stmt_sel;
                ResultSet rs = stmt_sel.executeQuery();
                int i = 0;
                int ok = 0;
                while (rs.next()) {
                    System.out.println(rs.getString("siftrg") + " - "+ "prihvacam promet za kasu "
                                   + rs.getString("sifkasa") +" - ");
                    

                    // Index 7 must exist in args; if it does not, this assignment throws inside
                    // the try and the run ends through the rollback in the catch.
                    args[3] = myGetString(rs, "siftrg");    // siftrg
                    args[7]= myGetString(rs, "sifkasa");   // prilagodi parametre za prenossakase()

                    // prenossakase works on a separate connection and commits its own work, so a
                    // register's sales can already be stored while the 999999 mark below is still
                    // uncommitted on this connection.
                    if( prenossakase(args) == true )
                    {
                             // status na 999999 da se ne radi ponovo ako je bio status 0
                             PreparedStatement stmt_a= con.prepareStatement( "update tpluret_nofis set status = 999999"
                                                                             + " where poduzece= ?"
                                                                             + " and status = 0"
                                                                             + " and z=0"
                                                                             + " and sifkasa = ?"
                                                                             + " and siftrg= ?" );
                             // The keys come from args because the loop has just copied siftrg and
                             // sifkasa there; the update covers every status 0, z 0 row of that
                             // register, not only the current one.
                             stmt_a.setInt(1, intArg(p_poduzece));
                             stmt_a.setInt(2, intArg(args[7]));
                             stmt_a.setInt(3, intArg(args[3]));
                             MyDebug(stmt.toString() );
                             stmt_a.executeUpdate();
                             stmt_a.close();
                             ok++;
                    }
                   
                    i++;
                } // while rs
                // The commit and the final log entry happen only on a pass that found no rows or
                // in which no register was transferred. Earlier passes leave their updates open in
                // the same transaction on con.
                if(i == 0 || ok == 0)
                {
                 // commit
                  con.commit();
                  con.setAutoCommit(true);
                  progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status,
                          p_operater, w_prghelp, System.getProperty("user.name") +
                          "  Komitirao prihvat za neprihva\u0107ene kase za sve kase - OK END OF PROGRAM ");
                 return true;
                }
              rs.close();
              stmt_read.close();
            }
       } catch (Exception sqle) {
            try {
                sqle.printStackTrace();
                con.rollback();
                con.setAutoCommit(true);

            } catch (Exception e){};
            sqle.printStackTrace();

        }

              // Reached only after an exception, which the catch has already rolled back.
              return true; 
    } // metoda prenos_svi



    //---------------------------------------------------------------------------------------------------------
    //  Prihvat prometa za jednu kasu (args[3] trgovina, args[7] kasa)

    private  boolean prenossakase(String[] args)
    {
        // Transfers one register. It opens a fresh connection and makes it, p_poduzece and
        // p_trgovina the object's fields so every helper works on them. It then finds the register
        // in tkase and runs prepis with its path and credentials. Once opened, the connection is
        // closed in finally, so con must be set again before any helper is called after return.
        // Returns false when the connection cannot be opened, prepis throws, or another SQL error
        // occurs, and true after the commit.
        String pdfDirectory   = "";  // direktorij za file sa pdfovima
        String dbDriver   = "";
        String dbUrl      = "";
        String dbUser     = "";
        String dbPassword = "";
        String naziv_cjenika = "Rekapitulacija primki";

        Statement stmt_read = null;

        String     p_poduzece =  "0";
        String     p_trgovina = "0";
        int      current = 0;

        p_poduzece =args[0];
        p_nivo =args[1];
        p_skladiste =args[2]; // oj
        p_trgovina =args[3];  // oj
        p_godina  =args[4];
        p_status  =args[5];
        p_operater=args[6];

        // inicijaliziraj xml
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
        sNameOfPdf = pdfDirectory + naziv_cjenika +".pdf";

        // otvori konekciju
        Connection con;
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con =
                    DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        long recnum = 0;
        // The helpers take the connection and keys from fields, not parameters, so these
        // assignments must happen before prepis; they also replace whatever con duzina_taska or
        // Mp34p05_2b had stored.
        this.con = con;
        this.p_poduzece = p_poduzece;
        this.p_trgovina = p_trgovina;
        w_dali_cijene_dob = GetChk ( con,  p_poduzece,  "Mp25p01", 18);
        try {
          
                 // The timeout is set on this new connection only; every connection opened in this
                 // class sets it separately.
                 PreparedStatement stmt= con.prepareStatement("set statement_timeout= "+w_timeout);
                 stmt.executeUpdate();
                 stmt.close();

             // If tkase has no row for this company, shop and register, the loop body never runs
             // and the method still commits and returns true, so prenos_svi counts the register as
             // handled.
             String sql = "select t1.poduzece   ,        t1.siftrg     ,"
                           +"        t1.sifkasa    ,        t1.naziv_kase ,"
                           +"        t1.path       ,        t1.username   ,"
                           +"        t1.pass          from tkase t1 "
                           +" where t1.poduzece = ?"
                           +"   and t1.siftrg   = ?"
                           +"   and t1.sifkasa  = ?"
                           +" order by 1,2,3";
      
                con.setAutoCommit(false);
                PreparedStatement stmt_kasa = con.prepareStatement(sql);
                stmt_kasa.setInt(1, intArg(p_poduzece));
                stmt_kasa.setInt(2, intArg(p_trgovina));
                stmt_kasa.setInt(3, intArg(args[7]));
                stmt_read = stmt_kasa;
                ResultSet rs = stmt_kasa.executeQuery();
                while (rs.next()) {
                    System.out.println( "prihvacam promet za kasu "
                                   + rs.getString("sifkasa") +" - "+ rs.getString("path"));
                    progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status,
                                                          p_operater, w_prghelp,
                                                          System.getProperty("user.name") +
                                                          "  Prihvat prometa zakasu " +
                                                          rs.getString("sifkasa"));
                

                    // prepis
                    try {
                      // prepis returns the running count of tpluret rows; current starts at 0 and
                      // is fed back in, so a second matching tkase row continues counting from the
                      // first, while a register prepis cannot connect to returns 0 and resets the
                      // count.
                      current = prepis(args, myGetString(rs,"path"), con, current, recnum,
                                   myGetString(rs,"username"), myGetString(rs,"pass"), rs.getInt("sifkasa"));
                    }
                    catch (Exception sqle) {
                        // Rolls back the writes on this connection and returns without commit.
                        try { con.rollback(); } catch (Exception e) {}
                        return false;
                     }
                } // while rs
              rs.close();
              stmt_read.close();
      
              // Commits what is still open on con after the loop; prepis commits its own transfer
              // before returning.
              con.commit();
              con.setAutoCommit(true);
              progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status,
                      p_operater, w_prghelp, System.getProperty("user.name") +
                      "  Komitirao prihvat za sve kase - OK END OF PROGRAM ");
              return true;
       } catch (Exception sqle) {
            try {
                sqle.printStackTrace();
                con.rollback();
                con.setAutoCommit(true);

            } catch (Exception e){};
            sqle.printStackTrace();
            return false;
        } finally {
            try { con.close(); } catch (Exception e) {}
        }

    } // metoda prenossakase



    /**
     * Reads the pending sale lines of one register database, connected with w_path, w_username and
     * w_pass, and books each one into the central database on con. Each line gets a tpluret row, a
     * price-change record where needed and a stock movement, and receipts without jir get a
     * tpluret_nofis row. Returns the count passed in plus the tpluret rows written. An unreachable
     * register returns 0 without throwing, after being queued through dodaj_error_kasa; any later
     * failure rolls back the register side and is rethrown as BMException.
     */
    private int prepis(String[] args,
                   String w_path, Connection con, int current, long recnum,
                   String w_username, String w_pass, int sifkasa
    ) throws BMException {
        String p_poduzece =args[0];
        String p_trgovina =args[3];
        String p_godina   =args[4];
 
        ResultSet rs1 = null;   // artikli
        ResultSet rs2 = null;   // stavke racuna s kase
 
        Statement stmt_read = null;
        Statement stmt_read_plu = null;

        String pdfDirectory   = "";  // direktorij za file sa pdfovima
        String naziv_cjenika = "AAA";
   

        // inicijaliziraj xml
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
        // The register's connection data replaces the values in the fields, so dbUrl, dbUser and
        // dbPassword describe this register afterwards.
        dbUrl = w_path.trim();
        dbUser = w_username.trim();
        dbPassword = w_pass.trim();
        sNameOfPdf = pdfDirectory + naziv_cjenika +".pdf";


 
        GregorianCalendar gc = new GregorianCalendar();
        // Start time in milliseconds, used for the duration printed and logged at the end.
        long poc = gc.getTimeInMillis();

        // otvori konekciju na kasu
        Connection con1;
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con1 =
                    DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            
             PreparedStatement stmt_timeout = con1.prepareStatement("set statement_timeout= "+w_timeout);
             stmt_timeout.executeUpdate();
             stmt_timeout.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            MyDebug("Greska kod otvaranja kase "+ w_path.trim() );
            System.out.println(sqle.getMessage());           
            // proguraj gresku u statusu tpluret_nofis
            dodaj_error_kasa(sifkasa);
            return 0;
        }
        try {

              progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status,
                      p_operater, w_prghelp, System.getProperty("user.name") +
                      "  krenuo prepis za kasu " + w_path);
              // The register side runs as one transaction, so the status 1 updates below take
              // effect only at the final commit; the catch rolls them back and the lines stay at
              // status 0.
              con1.setAutoCommit(false);

             // A sale line without a matching funkcija 28 row on the same receipt and z, or whose
             // payment code is missing from tvrplac, is dropped by the join and never transferred.
             // It keeps status 0 and is read again on the next run.
             String sql_plu =    " select   t4.poduzece   ,  t4.siftrg     , "
                                +" t4.godina     ,  t4.sifkasa    ,"
                                +" t4.brrac      ,  t4.redbr      ,"
                                +" t4.funkcija   ,  t4.plu        ,"
                                +" t4.sifart     ,  t4.kolicina   ,"
                                +" t4.cijena1    ,  t4.cijena2    ,"
                                +" t4.popust     ,  t4.vrijednost ,"
                                +" t4.datz       ,  t4.z          ,"
                                +" t4.oper       ,  t3.sifplac2 as sifplac   ,"
                                +" t4.sysdat     ,  t4.status     ,"
                                +" t4.trgok      ,  t2.sifpart    ,"
                                +" t2.jir        ,  t4.pet        ,"
                                +" t4.vrijeme       "
                                +" from  "
                                +" ( select  t1.poduzece , t1.siftrg , t1.godina , t1.sifkasa , t1.brrac , t1.redbr , t1.funkcija "
                                    +",t1.plu , t1.sifart , t1.kolicina , t1.cijena1 , t1.cijena2 , t1.popust , t1.vrijednost , t1.datz , t1.z "
                                    +",  t1.oper , t1.sifplac , t1.sysdat , t1.status , t1.trgok , t1.sifpart , t1.pet , t1.vrijeme   from k_tz2 t1  "
                                    +" where   t1.status   = 0 "
                                    +"    and t1.funkcija = 0 "
                                    +"    and  t1.poduzece = ? and "
                                    +" t1.siftrg   = ?"
                                +" ) t4 , k_tz2 t2 , tvrplac t3 "
                                +" where   " 
                                +" t4.poduzece=t2.poduzece     and "
                                +" t4.siftrg=t2.siftrg    and " 
                                +" t4.godina=t2.godina    and " 
                                +" t4.sifkasa=t2.sifkasa  and "
                                +" t4.brrac = t2.brrac    and " 
                                +" t4.z = t2.z    and "
                                +" t2.funkcija=28   and "
                                 +" t3.poduzece=t2.poduzece     and " 
                                +" t3.sifplac=t2.sifplac  " ;
                        
               
               MyDebug(sql_plu );

                    // Both placeholders belong to the subquery's company and shop; t3.sifplac2 is
                    // returned under the name sifplac, so tpluret receives the tvrplac mapping of
                    // the payment code on the receipt's funkcija 28 row.
                    PreparedStatement stmt_plu = con1.prepareStatement(sql_plu );
                    stmt_plu.setInt(1, intArg(p_poduzece));
                    stmt_plu.setInt(2, intArg(p_trgovina));
                    stmt_read_plu = stmt_plu;
                    rs2 = stmt_plu.executeQuery();
                    // Prepared once and reused for every line to set exactly that line to status
                    // 1.
                    PreparedStatement stmt_ok = con1.prepareStatement("update k_TZ2 set status = 1 where status = 0 and funkcija = 0"
                            + " and poduzece = ? and siftrg = ? and godina = ? and sifkasa = ? and z = ? and brrac = ? and redbr = ?");
                    // stmt_ok_kljuc lists the key columns in the same order as the placeholders of
                    // stmt_ok, and each row copies them from rs2 with setObject by position, so
                    // the two lists must be kept aligned.
                    String[] stmt_ok_kljuc = {"poduzece", "siftrg", "godina", "sifkasa", "z", "brrac", "redbr"};
                    // Brrac of the last receipt inserted into tpluret_nofis. Lines of one receipt
                    // add a single row only when they follow each other, and because the value
                    // starts at 0, a receipt numbered 0 with an empty jir is not inserted.
                    int w_nefiskalizirani = 0;
                    while (rs2.next()) {   // kupoprodajni slog

                        // nadi sifru artikla
                        String sql =  " select  sifart    from tbarcod      where          trim(barcode) = ?"
                                                                      +"   and  poduzece = ?";
 
                                // The barcode lookup runs on the central connection con, not on
                                // the register, and compares against the trimmed barcode column
                                // with a trimmed plu, so padding on either side does not prevent a
                                // match.
                                PreparedStatement stmt_barcode = con.prepareStatement(sql);
                                stmt_barcode.setString(1, myGetString(rs2,"plu").trim());
                                stmt_barcode.setInt(2, intArg(p_poduzece));
                                stmt_read = stmt_barcode;
                                rs1 = stmt_barcode.executeQuery();
                                long w_sifart= 0; 
                                int w_funkcija = 0;
                                // Only the first matching tbarcod row is used; the funkcija taken
                                // from rs2 is 0, because the subquery selects only funkcija 0
                                // lines.
                                if (rs1.next())
                                {
                                      w_sifart= rs1.getLong(("sifart"));
                                      w_funkcija = myGetInt(rs2,"funkcija");

                                }else{
                                     // nije nadjen PLU     
                                        try{
                                             // Example: plu "4711" with no barcode becomes article
                                             // 4711 with funkcija 0, while plu "ABC" cannot be
                                             // parsed and becomes 9999999 with funkcija 29.
                                             w_sifart= Long.parseLong(myGetString(rs2,"plu").trim());
                                             w_funkcija = 0;
                                        }catch(Exception sqle)
                                        {
                                            w_sifart= 9999999; // virtualna sifra
                                            w_funkcija = 29;
                                         } // close catch
                                } // close else nije nadjen PLU

                                // Example: an unknown 12-digit plu parses to a value above
                                // 99999999 and is replaced the same way; a barcode match above
                                // that limit is replaced too.
                                if(w_sifart > 99999999 )
                                {
                                   w_sifart= 9999999; // virtualna sifra
                                   w_funkcija = 29;
                                }

                    // Failures in this block are printed and not rethrown, so a receipt that
                    // cannot be recorded in tpluret_nofis still has its line transferred below.
                    try{

                        // nefiskalizirani racun (prazan jir) upisi jednom u tpluret_nofis

                      if ( myGetString(rs2,"jir").trim().compareTo("") == 0
                              && w_nefiskalizirani != myGetInt(rs2,"brrac"))
                       {

                                PreparedStatement stmt= con.prepareStatement(
                                    " insert into tpluret_nofis ("
                                           + "  poduzece  "
                                           + ",  siftrg    "
                                           + ",  godina    "
                                           + ",  datz      "
                                           + ",  z         "
                                           + ",  oper      "
                                           + ",  sifkasa   "
                                           + ",  brrac     "
                                           + ",  sysdat    "
                                           + ",  status    "
                                           + ",  satrac       "
                                           +  " ) values "
                                           + " ( ?,?,?,?,?, "
                                           +  "?,?,?,?,?, "
                                           +  "? )");
                                          stmt.setInt(1,Integer.parseInt(p_poduzece));
                                          stmt.setInt(2,Integer.parseInt(p_trgovina));
                                          stmt.setInt(3,Integer.parseInt(p_godina));
                                          try
                                          {
                                               // Date.valueOf accepts only the yyyy-[m]m-[d]d form;
                                               // a datz in any other form, or null, lands in the
                                               // catch and is stored as null.
                                               stmt.setDate(4,java.sql.Date.valueOf(rs2.getString("datz")));
                                          }
                                          catch(Exception sqle)
                                          {
                                               stmt.setDate(4,null);
                                          }
                                          stmt.setInt(5,myGetInt(rs2,"z"));
                                          stmt.setInt(6,0); // oper
                                          stmt.setInt(7,myGetInt(rs2,"sifkasa"));
                                          stmt.setInt(8,myGetInt(rs2,"brrac"));
                                          try
                                          {
                                               stmt.setDate(9,java.sql.Date.valueOf(rs2.getString("sysdat")));
                                          }
                                          catch(Exception sqle)
                                          {
                                               stmt.setDate(9,null);
                                          }
                                          
                                          stmt.setInt(10,0); // status

                                          try
                                           {
                                              // satrac gets vrijeme only when the trimmed text is
                                              // a whole number: "1015" stores 1015, while "10:15"
                                              // fails to parse and stores 0.
                                              stmt.setInt(11,Integer.parseInt(myGetString(rs2,"vrijeme").trim()));
                                           }
                                           catch (Exception sqle)
                                           {
                                               stmt.setInt(11,0);
                                           }

                                           stmt.executeUpdate();
                                           stmt.close();
                                          w_nefiskalizirani = myGetInt(rs2,"brrac");
                          } // close nefiskalizirani racun
                      }
                      catch(Exception sqle)
                      {
                         sqle.printStackTrace();
                         System.out.println(sqle.getMessage());
                      }
                      
                      // A sifart of 0 (a barcode mapped to 0 or a plu of "0") skips the tpluret
                      // insert, the price record and the stock change, but the line is still set
                      // to status 1 after this block.
                      if( w_sifart != 0)
                      {
                            PreparedStatement stmt= con.prepareStatement(
                                " insert into tpluret ("
                                       + "  poduzece  "
                                       + ",  siftrg    "
                                       + ",  godina    "
                                       + ",  plu       "
                                       + ",  sifart    "
                                       + ",  kolicina  "
                                       + ",  vrijednost"
                                       + ",  datz      "
                                       + ",  z         "
                                       + ",  oper      "
                                       + ",  sifkasa   "
                                       + ",  sifplac   "
                                       + ",  brrac     "
                                       + ",  sysdat    "
                                       + ",  status    "
                                       + ",  trgok     "
                                       + ",  sifpart   "
                                       + ",  oper1     "
                                       + ",  redbr     "
                                       + ",  funkcija  "
                                       + ",  cijena1   "
                                       + ",  cijena2   "
                                       + ",  popust    "
                                       + ",  pet       "
                                       + ",  pdv       "
                                       + ",  marza     "
                                       + ",  satrac       "
                                       +  " ) values "
                                       + " ( ?,?,?,?,?, "
                                       +  "?,?,?,?,?, "
                                       +  "?,?,?,?,?, "
                                       +  "?,?,?,?,?, "
                                       +  "?,?,?,?,?, "
                                       +  "?,? )");
                                      stmt.setInt(1,Integer.parseInt(p_poduzece));
                                      stmt.setInt(2,Integer.parseInt(p_trgovina));
                                      stmt.setInt(3,Integer.parseInt(p_godina));
                                      stmt.setString(4,myGetString(rs2,"plu").trim());
                                      stmt.setLong(5,w_sifart);
                                      stmt.setDouble(6,myGetDouble(rs2,"kolicina"));
                                      stmt.setDouble(7,myGetDouble(rs2,"vrijednost"));
                                      try
                                      {
                                           stmt.setDate(8,java.sql.Date.valueOf(rs2.getString("datz")));
                                      }
                                      catch(Exception sqle)
                                      {
                                           stmt.setDate(8,null);
                                      }
                                      stmt.setInt(9,myGetInt(rs2,"z"));
                                      // oper is always written as 0; the register's operator goes
                                      // to oper1 as text further down.
                                      stmt.setInt(10,0); // oper
                                      stmt.setInt(11,myGetInt(rs2,"sifkasa"));
                                      stmt.setInt(12,myGetInt(rs2,"sifplac"));
                                      stmt.setInt(13,myGetInt(rs2,"brrac"));

                                      SimpleDateFormat f_datum = new SimpleDateFormat("yyyy-MM-dd");
                                      Calendar calendar = Calendar.getInstance();
                                      f_datum.format(calendar.getTime());
                                      try
                                      {
                                           stmt.setDate(14,java.sql.Date.valueOf(rs2.getString("sysdat")));
                                      }
                                      catch(Exception sqle)
                                      {
                                           stmt.setDate(14,null);
                                      }
                                      stmt.setInt(15,100); // status
                                      stmt.setInt(16,0); // trgok
                                      stmt.setInt(17,myGetInt(rs2,"sifpart"));
                                      stmt.setString(18,myGetString(rs2,"oper").trim());
                                      stmt.setInt(19,myGetInt(rs2,"redbr"));
                                      stmt.setInt(20,w_funkcija);
                                      stmt.setDouble(21,myGetDouble(rs2,"cijena1"));
                                      stmt.setDouble(22,myGetDouble(rs2,"cijena2"));
                                      // Kept for the price-change test after the insert.
                                      double w_cijena1 = myGetDouble(rs2,"cijena1");
                                      double w_cijena2 = myGetDouble(rs2,"cijena2");
                                      stmt.setDouble(23,myGetDouble(rs2,"popust"));
                                      stmt.setDouble(24,myGetDouble(rs2,"pet"));
                                      // Reset before the lookup so a line whose article has no
                                      // price record gets 0 rather than the previous line's
                                      // values.
                                      w_pdv =0.0;
                                      w_marza = 0.0;
                                      // Fills w_pdv and w_marza from the current price record,
                                      // possibly replaced by an earlier receipt's values when
                                      // w_dali_cijene_dob is 1.
                                      citaj_marzu( w_sifart, rs2.getString("datz"));
                                      stmt.setDouble(25,w_pdv);
                                      stmt.setDouble(26,w_marza);

                                      try
                                       {
                                          stmt.setInt(27,Integer.parseInt(myGetString(rs2,"vrijeme").trim()));
                                       }
                                       catch (Exception sqle)
                                       {
                                           stmt.setInt(27,0);
                                       }

                                      stmt.executeUpdate();
                                      stmt.close();
                                      
                                      // Counts only rows inserted into tpluret, so lines skipped
                                      // for sifart 0 are not counted even though they are set to
                                      // status 1.
                                      current++ ;

                                      // Only lines still at funkcija 0 after the article lookup
                                      // are checked, so the fallback lines with funkcija 29 never
                                      // create a price record. Example: cijena1 20 with cijena2 18
                                      // gives a difference of 2 and a record, and equal prices
                                      // with popust 5 also give one.
                                      if( w_funkcija == 0)
                                      {
                                         // promjena cijene ili popust ide na zapisnik
                                         if( w_cijena1 - w_cijena2 != 0.0
                                                        || myGetDouble(rs2,"popust") !=0.0   )
                                         {
                                          // The boolean from dodaj_stavku_zapisnika is not
                                          // checked, so a failed price record does not stop the
                                          // line's transfer.
                                          dodaj_stavku_zapisnika(rs2, w_sifart);      
                                         } // promjenjena cijena ili popust
                                      } //close if za dodat na zapisnik

                                      // smanjenje zaliha za svaku liniju
                                      if( read_art(w_sifart) == false) tartikli_ambalaza = "";
                                      // read_art runs again here even when the price record
                                      // already called it, so tartikli_ambalaza refers to this
                                      // article. A missing article clears it to empty, which is
                                      // not U, so stock is still booked. Unlike in
                                      // dodaj_stavku_zapisnika, the comparison is not trimmed.
                                      if(tartikli_ambalaza.compareTo("U") != 0)  
                                      { // U - ne vodim zalihe
                                        // A failed stock update throws, which sends the whole
                                        // register into the catch below: the register side is
                                        // rolled back and the error rethrown, so none of its lines
                                        // reach status 1 in this run.
                                        if( dodaj_zalihe( rs2,w_sifart ) == false)
                                        {
                                             throw new Exception (" Greska kod zaliha!!");
                                        }
                                      }
                    } // close ako je artikl !!
                    // procitana stavka ide na status 1
                    for (int k = 0; k < stmt_ok_kljuc.length; k++) stmt_ok.setObject(k + 1, rs2.getObject(stmt_ok_kljuc[k]));
                    // Runs for every line read, including those skipped for sifart 0, so such
                    // lines are not read again on the next run.
                    stmt_ok.executeUpdate();

                     // rs1 and stmt_read belong to this line's barcode lookup and are closed on
                     // each iteration.
                     rs1.close();
                     stmt_read.close();
                    }
                   rs2.close();
                   stmt_read_plu.close();
                   // Each sale line read above was set to status 1; now the remaining status 0 rows
                   // with funkcija other than 0 are set to 1 as well. The register changes on con1
                   // are committed only after the commit on con.
                   stmt_ok.close();
                   // This update has no company or shop filter, so it covers those rows for every
                   // company and shop in the register database.
                   PreparedStatement stmt= con1.prepareStatement("update k_TZ2 set status = 1 where status = 0 and funkcija <> 0 ");
                   stmt.executeUpdate();
                   stmt.close();
                   // If the central commit throws, the catch rolls back con1 and the register
                   // lines stay at status 0 for the next run.
                   con.commit();
                   con1.commit();
                   con1.close();
                gc = new GregorianCalendar();
                long kraj = gc.getTimeInMillis();
                // Example: poc and kraj 4500 ms apart print 4500 here and log 4 sec, since the
                // division by 1000 is done on longs.
                System.out.println("Trajanje = "+ (kraj - poc));
                progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status,
                        p_operater, w_prghelp, System.getProperty("user.name") +
                        " Prihvat uredno zavrsio za " + w_path + " prihvaceno "+current+" slogova. - trajanje " +  (kraj - poc)/1000 + " sec.");
            
                return current;
       } catch (Exception sqle) {
            // Catches every exception after the register connection opened, including the one
            // thrown for a stock failure.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // proguraj gresku u statusu tpluret_nofis
            try { con1.rollback(); } catch (Exception e) {}
            try { con1.close(); } catch (Exception e) {}
            dodaj_error_kasa(sifkasa);
            try {
                progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status,
                        p_operater, w_prghelp, System.getProperty("user.name") +
                        " Greska kod prihvata za kasu "+ w_path );
            } catch (Exception sqle1) {};
            // The BMException makes prenossakase roll back con, so the central rows written for
            // this register are undone as well.
            throw new BMException("Greska kod prihvata podataka "+sqle.getMessage());
       } 

   } // metoda prepis


    /**
     * Counts the pending sale lines (status 0, funkcija 0) over all registers that tkase lists for
     * the company and shop in the fields, opening one connection per register. It stores the
     * central connection in the field con and the last register's data in dbUrl, dbUser and
     * dbPassword. A register it cannot reach is logged, queued with dodaj_error_kasa and skipped,
     * and any other error returns the sum reached so far. Example: registers with 3 and 5 pending
     * lines give 8.
     */
    private  int duzina_taska()
{

     int br_cijena =0;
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
     Connection con1 = null;


    Statement stmt_read_plu = null;
    ResultSet rs2 = null;
     // otvori konekciju
     try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            // A failed central connection is only printed, and the queries below then run on
            // whatever con held before.
            con =
                    DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        try {

            String sql = "select count(*) from tkase t1 "
                                      +" where t1.poduzece = ?"
                                      +"   and t1.siftrg   = ?";

           PreparedStatement stmt_count = con.prepareStatement(sql);
           stmt_count.setInt(1, intArg(p_poduzece));
           stmt_count.setInt(2, intArg(p_trgovina));
           Statement stmt_read = stmt_count;
           ResultSet rs = stmt_count.executeQuery();
           rs.next();
           rs.close();
           stmt_read.close();

           sql = "select t1.poduzece   ,        t1.siftrg     ,"
                           +"        t1.sifkasa    ,        t1.naziv_kase ,"
                           +"        t1.path       ,        t1.username   ,"
                           +"        t1.pass                from tkase t1 "
                           +"       where t1.poduzece = ?"
                           +"        and t1.siftrg   = ? "
                           +"order by sifkasa ";

              PreparedStatement stmt_kase = con.prepareStatement(sql);
              stmt_kase.setInt(1, intArg(p_poduzece));
              stmt_kase.setInt(2, intArg(p_trgovina));
              stmt_read = stmt_kase;
              rs = stmt_kase.executeQuery();
              while ( rs.next() ){

                  dbUrl = myGetString(rs,"path" ).trim();
                  dbUser = myGetString(rs,"username" ).trim();
                  dbPassword = myGetString(rs,"pass" ).trim();
            
                  MyDebug( "obrađujem kasu "+ myGetInt(rs,"sifkasa" )+" ("+p_trgovina
                         +") "+ dbUrl);    

            // otvori konekciju na kasu
             try {
                    String databaseDriverName = dbDriver;
                    Class.forName(databaseDriverName).newInstance();
                    con1 =
                            DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    MyDebug("Greska kod otvaranja kase "+ dbUrl );
                    System.out.println(sqle.getMessage());
                    // proguraj gresku u statusu tpluret_nofis
                    dodaj_error_kasa(myGetInt(rs,"sifkasa" ) );
                    try {
                         progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status,
                                 p_operater, w_prghelp, System.getProperty("user.name") +
                                 "  GREŠKA KOD POKUŠAKA KONEKCIJE NA KASU " + dbUrl);
                    } catch (Exception sqle1) {System.out.println(sqle.getMessage());}
                    continue;
                }

             // broj neprihvacenih stavki na kasi
             String sql_plu = "select count(*) "
                                  +"   from k_tz2  where status = 0 and funkcija = 0 ";

               // This counts all sale lines at status 0, with no company or shop filter and no
               // join, so lines that prepis's join drops are counted here too.
               stmt_read_plu = con1.createStatement();
               rs2 = stmt_read_plu.executeQuery(sql_plu );
               if(rs2.next())  br_cijena += rs2.getInt(1) ;
               rs2.close();
               stmt_read_plu.close();
               con1.close();
            }

        rs.close();
        stmt_read.close();
        return br_cijena;
    } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return br_cijena;
      }


}  // metoda za duzinu


    /**
     * Records a price change or discount for a sale line in tpromc_prep. read_art supplies
     * ambalaza and sifpor, and articles with ambalaza U, A or N are left out and count as success.
     * For every other article the document 505 counter is read, incremented and used for the new
     * row. Returns false when the article is missing or any step fails.
     */
    private boolean dodaj_stavku_zapisnika(ResultSet rs_par, long w_sifart)
    {
            if( read_art(w_sifart) == false)  // daj ambalaza, sifpor i pet
            {
                return false;
            }
            
            // ne vodim zalihe
            if(tartikli_ambalaza.trim().compareTo("U") == 0) return true;
            
            // nema ambalaze
            if(tartikli_ambalaza.trim().compareTo("A") == 0)  return true;

            if(tartikli_ambalaza.trim().compareTo("N") == 0)  return true;
            
            try {
                 // uzmi broj zapisnika i povecaj ga
                  if(citaj_broj_zap() == false )  // broj 505 zapisnik
                  {
                      return false;
                  }
                  if(update_broj_zap() == false )  // broj 505 zapisnik
                  {
                      return false;
                  }
                  if( ins_stavku_zapisnika(rs_par, w_sifart) == false)  // broj 505 zapisnik
                  {
                      return false;
                  }
            } catch (Exception sqle) {
                sqle.printStackTrace(); 
                System.out.println(sqle.getMessage());
                return false;
            }
            return true;        
     }


    /**
     * Looks up article s for the current company on con and copies pet, ambalaza and sifpor into
     * the tartikli fields. On a miss the fields keep the previous article's values and the method
     * returns false, so callers must check the result before trusting them.
     */
    private boolean read_art(long s)  // artikl
    {
   
       String sql = "";
       try {
           sql = "select t1.sifart ,    t1.nazart ,"
                + "    t1.ambalaza,    t1.jmjere  ,"
                + "    t1.pet   ,    t1.sifpor "
                 +" from tartikli t1 "
                 +" where          t1.sifart    = ?"
                 +" and     t1.poduzece  = ?";

           PreparedStatement stmt_art = con.prepareStatement(sql);
           stmt_art.setLong(1, s);
           stmt_art.setInt(2, intArg(p_poduzece));
           Statement stmt_read = stmt_art;
           ResultSet rs = stmt_art.executeQuery();
           if( rs.next() )  // upit
           {
                tartikli_pet = myGetDouble(rs,"pet");
                tartikli_ambalaza = myGetString(rs,"ambalaza");
                tartikli_sifpor = myGetInt(rs,"sifpor") ;

                 stmt_read.close();
                return true;
           }else
           {
               poruka.setForeground(Color.red);
               poruka.setText(Convert("[ifra artikla ne postoji !! "));
               stmt_read.close();
               return false;
           }
       } catch (Exception sqle) {
           System.out.println(sql);
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
       }
   }

    /**
     * Reads the current document 505 number for the company, year and shop (oj is p_trgovina) into
     * insert_zapisnik. The value is parsed from its text form, so a non-numeric broj fails into
     * the catch; a missing row sets a message on poruka and returns false.
     */
    private boolean citaj_broj_zap() {
    try {
        String sql = "select broj "
                +"         from tbroj "
                +"       where poduzece  = ?"
                +"   and godina    = ?"
                +"   and oj        = ?"
                +"   and sifdok    =  505 ";
                   
       PreparedStatement stmt_broj = con.prepareStatement(sql);
       stmt_broj.setInt(1, intArg(p_poduzece));
       stmt_broj.setInt(2, intArg(p_godina));
       stmt_broj.setInt(3, intArg(p_trgovina));
       Statement stmt_read = stmt_broj;
       ResultSet rs = stmt_broj.executeQuery();
       if (rs.next()) {
          insert_zapisnik=Integer.parseInt(rs.getString(1));
          rs.close();
          stmt_read.close();
          return true;
       } else
       {
          poruka.setForeground(Color.red);
          poruka.setText(Convert("Broj 505 misteriozno nestao :)) "));
         rs.close();
         stmt_read.close();
         return false;
       }
    } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
    }
   }

   /**
    * Writes insert_zapisnik + 1 back to the tbroj row that citaj_broj_zap read. The updated row
    * count is not checked, so true only means no exception occurred; the change shares the
    * transaction on con with the rest of the register's transfer.
    */
   private boolean update_broj_zap()
   {
    try {
            PreparedStatement stmt = con.prepareStatement(
          "update tbroj         "
              +" set broj = ?      "
              +"       where poduzece  = ?"
              +"   and godina    = ?"
              +"   and oj        = ?"
              +"   and sifdok    =  505 ");
             stmt.setInt(1, insert_zapisnik + 1);
             stmt.setInt(2, intArg(p_poduzece));
             stmt.setInt(3, intArg(p_godina));
             stmt.setInt(4, intArg(p_trgovina));
             stmt.executeUpdate();
             return true;
          }
           catch (Exception sqle)
           {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return false;
           }
    }


    /**
     * Inserts one price-change record: kolinv is the sold quantity, stcije the register's cijena2,
     * and novcije the cijena1, reduced by the discount percentage when popust is not 0. The date
     * is today's rather than the sale date, and komentar identifies z, register, receipt and line.
     */
    private boolean ins_stavku_zapisnika(ResultSet rs_par, long w_sifart)
    {

    try {
          PreparedStatement stmt= con.prepareStatement(
                  "insert into tpromc_prep ("
                  +"      poduzece  "
                  +",       siftrg    "
                  +",       godina    "
                  +",       redni     "
                  +",       status    "
                  +",       sifart    "
                  +",       datum     "
                  +",       sifpor    "
                  +",       bropri1   "
                  +",       brstapri1 "
                  +",       bropri2   "
                  +",       brstapri2 "
                  +",       kolinv    "
                  +",       stcije    "
                  +",       novcije   "
                  +",      komentar   "
                  +" ) values "
                  +" ( ?,?,?,?,?, "
                  +"  ?,?,?,?,?, "
                  +"  ?,?,?,?,?, "
                  +" ? )");

                    stmt.setInt(1,Integer.parseInt(p_poduzece));
                    stmt.setInt(2,Integer.parseInt(p_trgovina));
                    stmt.setInt(3,Integer.parseInt(p_godina));
                    stmt.setInt(4,insert_zapisnik); // svaki puta novi broj
                    stmt.setInt(5,0); // status
                    stmt.setLong(6,w_sifart); // 
                           SimpleDateFormat f_datum = new SimpleDateFormat("yyyy-MM-dd");
                           Calendar calendar = Calendar.getInstance();
                    // today is formatted and parsed back so that java.sql.Date gets the calendar
                    // day without a time part.
                    String today = f_datum.format(calendar.getTime());
                          stmt.setDate(7,java.sql.Date.valueOf(today)); // today
                    stmt.setInt(8,tartikli_sifpor); // sifpor
                    
                    stmt.setInt(9,0);  //  bropri1
                    stmt.setInt(10,0); //  brstapri1
                    stmt.setInt(11,0); //  bropri2
                    stmt.setInt(12,0); //  brstapri2
                    stmt.setDouble(13,myGetDouble(rs_par,"kolicina"));
                    stmt.setDouble(14,myGetDouble(rs_par,"cijena2"));
                    // bilo je stvarnog popusta
                    double pom_popust = myGetDouble(rs_par,"popust");
                    String popust = " ";
                    if(pom_popust != 0)
                    {   
                        double pom_cije = myGetDouble(rs_par,"cijena1") ;
                        // Example: cijena1 20.00 and popust 15 give 20 - 20 * 15 / 100 = 17.00,
                        // which is passed through round with 2, and the popust text becomes "
                        // 15.0%".
                        pom_cije = pom_cije - pom_cije *pom_popust/100;
                        pom_cije = round(pom_cije, 2); 
                        stmt.setDouble(15,pom_cije);
                        popust =" "+pom_popust+"%";
                    }else 
                    { stmt.setDouble(15,myGetDouble(rs_par,"cijena1"));
                    }
                    stmt.setString(16,myGetInt(rs_par,"z")
                                      +" -Z MP sa kase"+ myGetInt(rs_par,"sifkasa")
                                      +" Rac= "+ myGetInt(rs_par,"brrac") 
                                      +"/"+ myGetInt(rs_par,"redbr")
                                      + popust);


                stmt.executeUpdate();
                stmt.close();
                return true;
                }
                catch (Exception sqle)
                {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  return false;
                }
    }  

    /**
     * Books one sale line against stock for the company, shop and year (godzal is p_godina): the
     * four tzalihe fields are zeroed and loaded from an existing row, then upd_zalihe changes that
     * row or ins_zalihe creates it. Returns false when either fails or the lookup throws.
     */
    private boolean dodaj_zalihe( ResultSet rs_par, long w_sifart)
    {
       try {
               String sql = "select kolzal ,"
                                     + "             vrizal ,"
                                     + "             kolizl ,"
                                     + "             vriizl "
                                     + "          from tzalihe_mp "
                                     + "    where poduzece  = ?"
                                     + "   and siftrg    = ?"
                                     + "   and godzal    = ?"
                                     + "   and sifart    = ?";
                       PreparedStatement stmt_zal = con.prepareStatement(sql);
                       stmt_zal.setInt(1, intArg(p_poduzece));
                       stmt_zal.setInt(2, intArg(p_trgovina));
                       stmt_zal.setInt(3, intArg(p_godina));
                       stmt_zal.setLong(4, w_sifart);
                       Statement stmt_read = stmt_zal;
                       ResultSet rs = stmt_zal.executeQuery();
                       // Zeroing matters for ins_zalihe, which subtracts from these fields;
                       // without it a new article would start from the previous article's stock.
                       tzalihe_kolzal =0.0;
                       tzalihe_vrizal =0.0;
                       tzalihe_kolizl=0.0;
                       tzalihe_vriizl=0.0;
                       if (rs.next()) {// postoji prijasnje stanje
                            tzalihe_kolzal = myGetDouble(rs,"kolzal");
                            tzalihe_vrizal = myGetDouble(rs,"vrizal");
                            tzalihe_kolizl = myGetDouble(rs,"kolizl");
                            tzalihe_vriizl = myGetDouble(rs,"vriizl");
                            if( upd_zalihe(rs_par,w_sifart) == false)
                            {
                                return false;
                            }
                       }else {  // insertiraj prvo stanje
                           if( ins_zalihe(rs_par,w_sifart) == false)
                           {
                               return false;
                           }
                       } // close else
                   rs.close();
                   stmt_read.close();
                 }catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
         }
        return true;
    } // close dodaj_zalihe

    /**
     * Creates the first stock row for the article from zero stock. Example: a first sale of 2
     * pieces worth 10.00 gives kolzal -2, vrizal -10.00, kolizl 2 and vriizl 10.00. Inventory,
     * receipt and price-difference fields start at 0 or null, and zadizlaz gets the sale date.
     */
    private boolean ins_zalihe(ResultSet rs_par, long w_sifart) {
         try {
             PreparedStatement stmt = con
                     .prepareStatement(
                             "insert into tzalihe_mp (  "
                             +"	poduzece  , "
                             +"	sifart 	  , "
                             +"	siftrg 	  , "
                             +"	godzal 	  , "
                             +"	datinv 	  , "
                             +"	kolinv 	  , "
                             +"	vriinv 	  , "
                             +"	kolzal 	  , "
                             +"	vrizal 	  , "
                             +"	kolula 	  , "
                             +"	vriula 	  , "
                             +"	kolizl 	  , "
                             +"	vriizl 	  , "
                             +"	razlcije  , "
                             +"	zadulaz   , " 
                             +"	zadizlaz     " 
                             +")values ("
                             +"  ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?,?"
                             + ") ");

             stmt.setInt(1, Integer.parseInt(p_poduzece)); // PODUZECE
             stmt.setLong(2,w_sifart);
             stmt.setInt(3, Integer.parseInt(p_trgovina));
             stmt.setInt(4, Integer.parseInt(p_godina));
             try {
                   stmt.setDate(5, null); // datinv
                  } catch (Exception sqlf) {
                      System.out.println(sqlf);
                 }
             stmt.setInt(6,0);
             stmt.setInt(7,0);  
             stmt.setDouble(8, tzalihe_kolzal - myGetDouble(rs_par,"kolicina"));
             stmt.setDouble(9, tzalihe_vrizal - myGetDouble(rs_par,"vrijednost"));
             stmt.setDouble(10,0.0);
             stmt.setDouble(11,0.0);  
             stmt.setDouble(12,tzalihe_kolizl + myGetDouble(rs_par,"kolicina"));
             stmt.setDouble(13,tzalihe_vriizl + myGetDouble(rs_par,"vrijednost"));  
             stmt.setInt(14,0);  
             try {
                  stmt.setDate(15, null); // zadulaz
                 } catch (Exception sqlf) {
                     System.out.println(sqlf);
                }
             try {
                   stmt.setDate(16, java.sql.Date.valueOf(rs_par.getString("datz"))); // datz
                   } catch (Exception sqle){
                     stmt.setDate(16, null);
                     }

             stmt.executeUpdate();
             stmt.close();

         } catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return false;
         }
         return true;
     } //end of method

   /**
    * Applies the line to the existing row: quantity and value leave kolzal and vrizal and are
    * added to kolizl and vriizl. Example: stock 10 worth 100.00 with 4 worth 40.00 already issued,
    * after a sale of 2 worth 20.00, becomes 8 and 80.00 in stock and 6 and 60.00 issued; a return
    * with kolicina -1 raises stock by 1. zadizlaz becomes the sale date, or null when datz cannot
    * be parsed.
    */
   private boolean upd_zalihe(ResultSet rs_par, long w_sifart) {
     try {
         PreparedStatement stmt = con
                .prepareStatement( "update tzalihe_mp   "
                  + " set kolzal = ?,      "
                  + "     vrizal = ?,      "
                  + "     kolizl = ?,      "
                  + "     vriizl = ?,      "
                  + "     zadizlaz = ?   "
                  +"  where poduzece  = ?"
                  + "   and siftrg    = ?"
                  + "   and godzal    = ?"
                  + "   and sifart    = ?");

         stmt.setInt(6, intArg(p_poduzece));
         stmt.setInt(7, intArg(p_trgovina));
         stmt.setInt(8, intArg(p_godina));
         stmt.setLong(9, w_sifart);
         stmt.setDouble(1,  tzalihe_kolzal - myGetDouble(rs_par,"kolicina"));
         stmt.setDouble(2,  tzalihe_vrizal - myGetDouble(rs_par,"vrijednost"));
         stmt.setDouble(3,  tzalihe_kolizl + myGetDouble(rs_par,"kolicina"));
         stmt.setDouble(4,  tzalihe_vriizl + myGetDouble(rs_par,"vrijednost")); 
         try {
              stmt.setDate(5, java.sql.Date.valueOf(rs_par.getString("datz"))); // datz 
             } catch (Exception sqle){
              stmt.setDate(5, null);
             }
         stmt.executeUpdate();
         stmt.close();
     } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
     }
     return true;
    } //end of method

    
    /**
     * Fills w_pdv from vporez and w_marza from jmpmarza of the first row that links the article's
     * tcijene price to its receipt item (tprista_mp) and receipt header (tprigla_mp). With formula
     * 1 the margin is jmpmarza plus jrabat, for example 25 + 5 = 30; otherwise it is jmpmarza
     * alone. No row or an error leaves both fields unchanged, and the method returns true in every
     * case.
     */
    private boolean citaj_marzu(long sifart, String datum) 
    {
        try {
              String sql = "select   t3.sifart     ,   "
                          + " (case when (t4.formula=1) then ((t4.jmpmarza + t4.jrabat )  )       else (t4.jmpmarza ) end)  as jmpmarza ,  t4.vporez     ,"
                          + "  t5.brtrgok    ,  t5.datpri        from tprigla_mp t5, tcijene t3        left join tprista_mp t4  on "
                          + "             t4.poduzece  = t3.poduzece       and  t4.siftrg    = t3.siftrg       and  t4.bropri    = t3.bropri          and  t4.brstapri  = t3.brstapri        and  t4.datpri    = t3.datpri    "
                          + " where        t3.poduzece  = ?"
                          + " and  t3.siftrg    = ?"
                          + " and  t3.sifart    = ?"
                          + " and  t5.poduzece  = t4.poduzece"
                          + " and  t5.siftrg    = t4.siftrg"
                          + " and  t5.bropri    = t4.bropri   "
                          + " and  t5.datpri    = t4.datpri   ";

                PreparedStatement stmt_marza = con.prepareStatement(sql);
                stmt_marza.setInt(1, intArg(p_poduzece));
                stmt_marza.setInt(2, intArg(p_trgovina));
                stmt_marza.setLong(3, sifart);
                Statement stmt_read = stmt_marza;
               ResultSet rs = stmt_marza.executeQuery();
              if (rs.next()) {  // upit
                               w_pdv    = myGetDouble(rs, "vporez");
                               w_marza  = myGetDouble(rs, "jmpmarza");
                               // marza iz ranije primke ako je ukljucen parametar
                               if (w_dali_cijene_dob == 1 && myGetInt(rs, "brtrgok") == 0) 
                               {
                                // datpri is passed as text and must be in yyyy-MM-dd form for
                                // citaj_marzu_dob to parse it.
                                citaj_marzu_dob(sifart, myGetString(rs,"datpri"));
                               }
                      }
                     rs.close();
                     stmt_read.close();
        } catch (Exception sqle) { 
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
        
              }
           return  true;       
                             
    }   


    /**
     * Looks in v_tprista_mp for the article's receipt items strictly before datum and takes the
     * first row by datpri, then bropri, both descending. Its tax and margin, with the same formula
     * rule as citaj_marzu, go into w_pdv and w_marza. No earlier item, or a datum that cannot be
     * parsed, leaves the values from citaj_marzu in place.
     */
    private boolean citaj_marzu_dob(long sifart, String datum) 
    {
        try {
               String ddd = datum;
               // datum is cut by position: characters 0 to 3 are the year, 5 and 6 the month, and
               // 8 to the end the day. The parts are rebuilt with dashes and checked by
               // Date.valueOf, so text after the day, such as a time, makes valueOf throw and the
               // lookup is skipped.
               String dday    = ddd.substring( 8);
               String dmonth  = ddd.substring( 5, 7);
               String dyear    = ddd.substring( 0, 4);
            
             
             // The validated date goes into the SQL as a quoted literal built from Date.toString,
             // which yields yyyy-mm-dd.
             String sql =  " select  t1.sifart    ,  (case when (t1.formula=1) then ((t1.jmpmarza + t1.jrabat )  )       else (t1.jmpmarza ) end)  as jmpmarza ,  t1.vporez  "
                         +"        from v_tprista_mp t1  where t1.poduzece  = ?"
                         +"   and t1.siftrg    = ?"
                         +"   and t1.sifart    = ?"
                         +" and t1.datpri  < '"+ java.sql.Date.valueOf( dyear +"-"+ dmonth +"-"+ dday )+"' "
                         +" order by datpri desc, bropri desc ";
               PreparedStatement stmt_dob = con.prepareStatement(sql);
               stmt_dob.setInt(1, intArg(p_poduzece));
               stmt_dob.setInt(2, intArg(p_trgovina));
               stmt_dob.setLong(3, sifart);
               Statement stmt_read = stmt_dob;
               ResultSet rs = stmt_dob.executeQuery();
              if (rs.next()) {  // upit
                   w_pdv    = myGetDouble(rs, "vporez");
                   w_marza  = myGetDouble(rs, "jmpmarza");
                }
                 rs.close();
                 stmt_read.close();
        } catch (Exception sqle) { 
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
        
              }
           return  true;       
                             
    }   

   /**
    * Trims before parsing, so " 12 " gives 12; null or non-numeric text throws, and every call in
    * this class sits inside a try block that catches it.
    */
   private static int intArg(String value)
    {
        return Integer.parseInt(value.trim());
    }

   /**
    * Queues register sifkasa for another attempt by adding a tpluret_nofis row with CURRENT_DATE
    * as datz and sysdat, and z, oper, brrac, status and satrac all 0, which is exactly what
    * prenos_svi selects. Company, shop and year come from the fields. The row is written on con
    * inside whatever transaction is open, so it stays only if that transaction is committed.
    * Returns false when the insert fails.
    */
   private boolean dodaj_error_kasa(int sifkasa)
    {
     try {
            PreparedStatement stmt = con.prepareStatement(
                " insert into tpluret_nofis ("
                       + "  poduzece  "
                       + ",  siftrg    "
                       + ",  godina    "
                       + ",  datz      "
                       + ",  z         "
                       + ",  oper      "
                       + ",  sifkasa   "
                       + ",  brrac     "
                       + ",  sysdat    "
                       + ",  status    "
                       + ",  satrac       "
                       +  " ) values "
                       + " ( ?,?,?,CURRENT_DATE,?, "
                       +  "?,?,?,CURRENT_DATE,?, "
                       +  "? )");
                       stmt.setInt(1,Integer.parseInt(p_poduzece));
                       stmt.setInt(2,Integer.parseInt(p_trgovina));
                       stmt.setInt(3,Integer.parseInt(p_godina));
                       
                       stmt.setInt(4,0); // z
                       stmt.setInt(5,0); // oper
                       stmt.setInt(6,sifkasa);
                       stmt.setInt(7,0);
                       stmt.setInt(8,0); // status
                       stmt.setInt(9,0); // satrac

                        stmt.executeUpdate();
                        stmt.close();
                        return true;
        } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
           return false;
         }    
    }
 }   // close class
