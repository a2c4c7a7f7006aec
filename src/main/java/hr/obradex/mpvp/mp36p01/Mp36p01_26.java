/*
 * Writes one article's shop price from its newest receipt line that counts for pricing. main binds
 * company args[0], shop args[3] and article args[7], and reads only the first row of the query. It
 * then updates the article's tcijene row, or inserts one with the same values when the update
 * matched no row. With no matching receipt line nothing is written.
 */
package hr.obradex.mpvp.mp36p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Sredi artikal of Sređivanje cijena: the price (tcijene) of one article in the shop is set again
 * from its newest receipt line, as Mp36p01_25 does for the articles of a receipt: retail price,
 * price without tax and pet, receipt number, line and date. args[7] is the article.
 */
public class Mp36p01_26 {

  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public Connection con;

  public String w_poduzece = "0";
  public String w_trgovina = "0";
  public int w_sifart = 0;
  public int w_bropri = 0;
  public int w_brstapri = 0;
  public double w_mpcije = 0;
  public double w_vpcije = 0;
  public Date w_ddd = null;
  public String filter_nula = "";

  public void main(String[] args) {
    w_poduzece = args[0];
    w_trgovina = args[3];
    // The article code is parsed before the try, so a non-numeric args[7] throws out of main
    // before any connection is opened.
    w_sifart = Integer.parseInt(args[7].trim());
    try {
      // A failure to load the options is only printed, and the run goes on to read them.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    try {
      Class.forName(dbDriver).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      // The returned text is joined into the SQL as it is, right after the last condition, so it
      // must be empty or a condition that can follow "t3.dalicije = 0".
      filter_nula = Fun.GetCheck(con, w_poduzece, "Mp36p01_1", "FILTER_NULA");
      // Lines with formula 8, and receipts whose kind of traffic has dalicije other than 0, are
      // left out. Sorting by date and then receipt number, both descending, makes the
      // highest-numbered receipt win among lines of the same date.
      String sql = "select t1.sifart, t1.datpri, t1.bropri, t1.brstapri, t1.mpcije, t1.vporez, t1.pet"
          + " from tprista_mp t1, tprigla_mp t2, tvrprom t3"
          + " where t1.poduzece = ? and t1.siftrg = ? and t1.sifart = ? and t1.formula <> 8"
          + " and t1.poduzece = t2.poduzece and t1.siftrg = t2.siftrg and t1.godpri = t2.godpri and t1.bropri = t2.bropri"
          + " and t2.sifprom = t3.sifprom and t2.poduzece = t3.poduzece and t3.dalicije = 0 " + filter_nula
          + " order by datpri desc, bropri desc";
      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
      stmt.setInt(3, w_sifart);
      ResultSet rs = stmt.executeQuery();
      // the newest receipt line gives the price
      if (rs.next()) {
        w_ddd = rs.getDate("datpri");
        w_mpcije = Fun.myGetDouble(rs, "mpcije");
        w_bropri = Fun.myGetInt(rs, "bropri");
        w_brstapri = Fun.myGetInt(rs, "brstapri");
        // Price without tax and pet: mpcije 12.50, vporez 2.50 and pet 0.30 give 9.70.
        w_vpcije = w_mpcije - Fun.myGetDouble(rs, "vporez") - Fun.myGetDouble(rs, "pet");
        PreparedStatement upd = con.prepareStatement("update tcijene set bropri = ?, brstapri = ?, cijena1 = ?, cijena2 = ?, datpri = ?"
            + " where poduzece = ? and siftrg = ? and sifart = ?");
        upd.setInt(1, w_bropri);
        upd.setInt(2, w_brstapri);
        upd.setDouble(3, w_mpcije);
        upd.setDouble(4, w_vpcije);
        upd.setDate(5, w_ddd);
        upd.setInt(6, Integer.parseInt(w_poduzece.trim()));
        upd.setInt(7, Integer.parseInt(w_trgovina.trim()));
        upd.setInt(8, w_sifart);
        // executeUpdate returns the count of changed rows, so 0 means the shop has no price row
        // for the article yet. The insert sets datpri sixth, where the update set it fifth, fills
        // cijena3, flag and fc with 0, and sets prenos to today's date.
        if (upd.executeUpdate() == 0) {
          PreparedStatement ins = con.prepareStatement("insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1,"
              + " cijena2, cijena3, flag, prenos, fc) values (?, ?, ?, ?, ?, ?, ?, ?, 0, 0, current_date, 0)");
          ins.setInt(1, Integer.parseInt(w_poduzece.trim()));
          ins.setInt(2, Integer.parseInt(w_trgovina.trim()));
          ins.setInt(3, w_sifart);
          ins.setInt(4, w_bropri);
          ins.setInt(5, w_brstapri);
          ins.setDate(6, w_ddd);
          ins.setDouble(7, w_mpcije);
          ins.setDouble(8, w_vpcije);
          ins.executeUpdate();
          ins.close();
        }
        upd.close();
      }
      rs.close();
      stmt.close();
      con.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
