/*
 * Writes monthly plan amounts to a semicolon-separated text file in a single pass. The constructor
 * reads the connection settings and arguments, opens the connection and calls Export. Export reads
 * a grouped, sorted query and writes a line each time the row key changes. Each key gathers up to
 * 12 monthly sums in an array, and red turns a finished key into one line that ends with the
 * yearly total.
 */
package hr.obradex.gk.gk10p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Plan po mjesecima (tplangk) za radne jedinice args[7] do args[8] u CSV datoteku args[9]: jedan red
 * po rj, kontu i strani s iznosima od 1. do 12. mjeseca i zbrojem; args[10] = "1" piše naslovni red.
 */
public class Gk10p05_1 {

  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  Connection con;
  String CRLF = "\r\n";

  /**
   * w_poduzece and w_godina stay strings until Export parses them with Integer.parseInt, so a
   * non-numeric value fails there and reaches the caller as a BMException carrying the parse
   * message.
   */
  String w_poduzece = "0";
  String w_godina = "0";
  int w_rjod = 0;
  int w_rjdo = 0;
  String w_outFile = "";
  boolean naslov = false;

  public Gk10p05_1(String[] args) throws BMException {
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    w_poduzece = args[0];
    w_godina = args[4];
    w_rjod = Fun.Str2Int(args[7].trim());
    w_rjdo = Fun.Str2Int(args[8].trim());
    w_outFile = args[9];
    naslov = args[10].compareTo("1") == 0;
    // This is checked before any connection is made, so an empty path fails without touching the
    // database.
    if (w_outFile.compareTo("") == 0)
      throw new BMException(Fun.Convert("Nije odabrana datoteka"));
    try {
      Class.forName(dbDriver).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      Export();
      con.close();
    } catch (BMException ep) {
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }

  private void Export() throws Exception {
    PreparedStatement stmt = con.prepareStatement("select t1.siforgj, t1.konto, coalesce(t2.nazkon, '') as nazkon, t1.oznaka, t1.mjesec,"
        + "       sum(coalesce(t1.pliznos, 0)) as pliznos"
        + "  from tplangk t1 left join tkontpl t2 on t2.poduzece = t1.poduzece and t2.godina = t1.godina"
        + "                                    and t2.oznaka = 2 and t2.konto = t1.konto"
        + " where t1.poduzece = ? and t1.godina = ? and t1.siforgj between ? and ?"
        + " group by t1.siforgj, t1.konto, t2.nazkon, t1.oznaka, t1.mjesec"
        + " order by t1.siforgj, t1.konto, t1.oznaka, t1.mjesec");
    stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
    stmt.setInt(2, Integer.parseInt(w_godina.trim()));
    stmt.setInt(3, w_rjod);
    stmt.setInt(4, w_rjdo);
    ResultSet rs = stmt.executeQuery();
    // On an empty result the exception is thrown before the FileOutputStream is opened, so no file
    // is created or truncated.
    if (!rs.next()) {
      rs.close();
      stmt.close();
      throw new BMException(Fun.Convert("Nema podataka za listanje."));
    }
    DataOutputStream outstream = new DataOutputStream(new FileOutputStream(w_outFile));
    if (naslov)
      outstream.write(("RJ;KONTO;\"NAZIV KONTA\";\"OZNAKA 1=D 2=P\";1;2;3;4;5;6;7;8;9;10;11;12;UKUPNO" + CRLF).getBytes());
    String kljuc = null;
    double[] mjeseci = new double[12];
    // Rows arrive sorted by unit, account, side and month, so equal keys are adjacent and one pass
    // is enough; the key also holds the account name, with embedded quotes doubled for CSV.
    do {
      String novi = Fun.myGetInt(rs, "siforgj") + ";\"" + Fun.myGetString(rs, "konto").trim() + "\";\""
          + Fun.myGetString(rs, "nazkon").trim().replaceAll("\"", "\"\"") + "\";" + Fun.myGetInt(rs, "oznaka");
      // When the key changes, the finished key is written and the array is reset; kljuc is null
      // only while the first row is read.
      if (kljuc != null && novi.compareTo(kljuc) != 0) {
        outstream.write(red(kljuc, mjeseci).getBytes());
        mjeseci = new double[12];
      }
      kljuc = novi;
      int mjesec = Fun.myGetInt(rs, "mjesec");
      // A month outside 1..12 is skipped, since using it as an index would throw.
      if (mjesec >= 1 && mjesec <= 12)
        mjeseci[mjesec - 1] += Fun.myGetDouble(rs, "pliznos");
    } while (rs.next());
    // Inside the loop a key is written only when the next one differs, so the last key is written
    // here; kljuc is set because the first row was already read before the do-while.
    outstream.write(red(kljuc, mjeseci).getBytes());
    outstream.close();
    rs.close();
    stmt.close();
  }

  /**
   * Example: 100 in month 1 and 50 in month 3 give the key, then the twelve month values in order,
   * then 150 as the total, each passed through FormatDouble, with CRLF at the end.
   */
  private String red(String kljuc, double[] mjeseci) {
    String red = kljuc;
    double ukupno = 0;
    for (int i = 0; i < 12; i++) {
      red = red + ";" + FormatDouble(mjeseci[i]);
      ukupno += mjeseci[i];
    }
    return red + ";" + FormatDouble(ukupno) + CRLF;
  }

  /**
   * The output of RFormat is trimmed and every '.' is removed, so no value written contains a dot.
   */
  String FormatDouble(double val) {
    return RFormat.RFormat(val, 0, 18).trim().replaceAll("\\.", "");
  }
}
