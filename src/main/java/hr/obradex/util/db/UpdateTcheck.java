/*
 * Synchronises two pairs of tables from the command line: main loads settings through IniXml into
 * the static fields, opens the shared connection, then runs the two copy routines in order.
 * Uptate_tchk reads every tchk_t row whose kontrola is 4 and writes its status into the tchk row
 * with the same program and redni. Uptate_tcheck does the same from tcheck_t into tcheck, copying
 * sifra and matching program and id. Each updated target row also gets kontrola set to 4, and both
 * routines read and write through the static conn.
 */
package hr.obradex.util.db;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class UpdateTcheck {
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    public static String dbDriver   = "";
    public static String dbUrl      = "";
    public static String dbUser     = "";
    public static String dbPassword = "";
    public static String logoFile   = "";
    public static String logoX = "";   // velicina logotipa x:y
    public static String logoY = "";
    public static String logoposX = ""; // pocetna pozicija logotipa
    public static String logoposY = "";
    public static String logoOfset = "";
    public static String fontpath = "";
    public static String potpisfontpath = "";
    /**
     * Shared by both copy routines and assigned only in main; if either routine runs while it is
     * still null, the failure is caught inside its try block and the routine returns false.
     */
    public static Connection conn;
    public static String p_poduzece = "0";
    public static String p_nivo = "0";
    public static String p_skladiste = "0";
    public static String p_trgovina = "0";
    public static String p_godina = "0";
    public static String p_status = "0";
    public static String p_operater = "";
    public String w_filter = "";

    protected JLabel   poruka;
    public String      werrmsg = "";

    public JFormattedTextField w_datum;


  public static void main(String[] args) {

      try {
        // Must run before the option reads below, which take their values from IniXml.opcije; a
        // failure here is only printed, so the reads still happen.
        IniXml.IniXml();
      } catch (Exception ep) {
        ep.printStackTrace();
      }

      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory",  "N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");

      dbDriver   = IniXml.opcije.get("dbDriver",   "N/A");
      dbUrl      = IniXml.opcije.get("dbUrl",      "N/A");
      dbUser     = IniXml.opcije.get("dbUser",     "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");     

      fontpath   = IniXml.opcije.get("fontpath",  "N/A");
      potpisfontpath   = IniXml.opcije.get("potpisfontpath",  "N/A");
      try {
        // The connection is opened before the routines because both use conn; if getConnection
        // throws, the empty catch skips both silently. The boolean results are ignored, so the
        // tcheck copy runs even when the tchk copy returned false.
        conn = IniXml.getConnection();
        Uptate_tchk(args);
        Uptate_tcheck(args);
      } catch (Exception e) {}
  }

   private static boolean Uptate_tchk(String[] args)  {

      try {
           // The filter applies to the source table only, so every source row with kontrola 4 is
           // copied again on each run.
           String sql = "select         " +
                      "t1.program  "  + "," +
                      "t1.redni    "  + "," +
                      "t1.opis     "  + "," +
                      "t1.status   "  + "," +
                      "t1.kontrola  " +
                      "from tchk_t t1 " +
                      "where  t1.kontrola =  4  ";
           Statement stmt_read = conn.createStatement();
           ResultSet rs = stmt_read.executeQuery(sql);
           while (rs.next()) {
              try  {
                 // One statement is prepared per source row and closed after its update; a source
                 // row with no match in tchk changes nothing and raises no error.
                 PreparedStatement stmt = conn.prepareStatement("update  tchk "  +
                 " set  status  = ? "                                                          +
                 " , kontrola = 4"  +
                 " where "                                      +
                 "       program   = ? " +
           "   and redni     = ? ");
                 stmt.setString(1, Fun.myGetString(rs,"status"));
                 // Only program is trimmed before matching; status and redni are passed as read.
                 stmt.setString(2, Fun.myGetString(rs,"program").trim());
                 stmt.setString(3, Fun.myGetString(rs,"redni"));
                 stmt.executeUpdate();
                 stmt.close();
                }
              catch (Exception sqle)
               {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                 // The first failing row ends the loop and the method with false, so later rows
                 // are not copied.
                 return false;
               }
            }
           rs.close();
           stmt_read.close();
           Fun.MyDebug("Tchk update ok");
           return true;
          }
        catch (Exception sqle)
         {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
         }
   }

   private static boolean Uptate_tcheck(String[] args) {

      try {
           String sql = "select         " +
                      "t1.program  "  + "," +
                      "t1.id       "  + "," +
                      "t1.sifra    "  + "," +
                      "t1.naziv    "  + "," +
                      "t1.kontrola   " +
                      "from tcheck_t t1  " +
                      "where  t1.kontrola =  4  ";
           Statement stmt_read = conn.createStatement();
           ResultSet rs = stmt_read.executeQuery(sql);
           while (rs.next()) {
              try  {
                 // Same pattern as the tchk copy: sifra is copied, program is trimmed, id is
                 // matched as read, and kontrola 4 is written to the target.
                 PreparedStatement stmt = conn.prepareStatement("update  tcheck "  +
                 " set  sifra  = ? "                                                          +
                 " , kontrola = 4" +
                 " where "                                      +
                 "       program   =  ? " +
                 "  and id       = ? ");
                 stmt.setString(1, Fun.myGetString(rs,"sifra"));
                 stmt.setString(2, Fun.myGetString(rs,"program").trim());
                 stmt.setString(3, Fun.myGetString(rs,"id"));
                 stmt.executeUpdate();
                 stmt.close();
                }
              catch (Exception sqle)
               {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                 // As in Uptate_tchk, one failing row stops the copy of all remaining rows.
                 return false;
               }
            }

           rs.close();
           stmt_read.close();
           Fun.MyDebug("Tcheck update ok");
           return true;
          }
        catch (Exception sqle)
         {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
         }
   }
}
