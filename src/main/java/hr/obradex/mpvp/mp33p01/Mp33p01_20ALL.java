/*
 * Exports the year's stock of every shop of the company to a ';'-separated file, one line per shop
 * and article. Each line holds the quantities and values for inventory, inflow, outflow and stock,
 * plus razlcije. The filters come from fixed argument slots and args[14] is added to the end of
 * the where clause. args[13] "1" keeps only rows with stock, and args[19] names the file. main
 * returns true once the file is written and false on any exception.
 */
package hr.obradex.mpvp.mp33p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Export u CSV sve trg.: the stock (tzalihe_mp) of the year in every shop of the company, with the
 * filters of Mp33p01_20 (its slots; [19] is the file the user picked), written as ';'-separated
 * lines, one per shop and article. Returns whether the file was written.
 */
public class Mp33p01_20ALL {

  Connection con;
  /**
   * The platform's line separator ends every line, header included.
   */
  String CRLF = System.getProperty("line.separator");

  public boolean main(String[] args) {
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    try {
      con = IniXml.getConnection();
      // Because the where clause tests t2 columns, stock rows without a tartikli row fail those
      // conditions and are not exported.
      String sql = "select t1.siftrg, t1.sifart, t1.kolinv, t1.vriinv, t1.kolula, t1.vriula, t1.kolizl, t1.vriizl,"
          + " t1.kolzal, t1.vrizal, t1.razlcije, t2.nazart"
          + " from tzalihe_mp t1 left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart"
          + " where t1.poduzece = ? and t1.godzal = ?"
          + " and t1.sifart between ? and ? and t1.vrizal between ? and ? and t1.kolzal between ? and ?"
          + " and t2.sifpor between ? and ? and t2.sifrogr between ? and ?"
          + " and t2.sifrogr1 between ? and ? and t2.sifrogr2 between ? and ? and t2.sifrogr3 between ? and ? "
          + args[14];
      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setInt(1, Integer.parseInt(args[0].trim()));
      stmt.setInt(2, Integer.parseInt(args[4].trim()));
      stmt.setInt(3, Integer.parseInt(args[7].trim()));
      stmt.setInt(4, Integer.parseInt(args[8].trim()));
      stmt.setDouble(5, Double.parseDouble(args[15].trim()));
      stmt.setDouble(6, Double.parseDouble(args[16].trim()));
      stmt.setDouble(7, Double.parseDouble(args[17].trim()));
      stmt.setDouble(8, Double.parseDouble(args[18].trim()));
      stmt.setInt(9, Integer.parseInt(args[9].trim()));
      stmt.setInt(10, Integer.parseInt(args[10].trim()));
      stmt.setInt(11, Integer.parseInt(args[11].trim()));
      stmt.setInt(12, Integer.parseInt(args[12].trim()));
      // Binds placeholders 13 to 18, the ranges of sifrogr1, sifrogr2 and sifrogr3, from args[21]
      // to args[26].
      for (int i = 0; i < 6; i++)
        stmt.setInt(13 + i, Integer.parseInt(args[21 + i].trim()));
      ResultSet rs = stmt.executeQuery();
      // With "1" the rows whose kolzal is 0 are skipped in the loop below rather than in the SQL.
      boolean samo_kol = args[13].trim().equals("1");
      // No grouping, two decimals: 1234.5 becomes 1234.50, with the decimal mark of the default
      // locale.
      DecimalFormat f_cijena = new DecimalFormat("#####0.00");
      BufferedWriter out = new BufferedWriter(new FileWriter(args[19]));
      out.write("Trgovina;Artikal;Naziv artikla;Inv. kol.;Ulaz kol.;Izlaz kol.;Stanje kol.;Zapisnik;Inv. vr.;Ulaz. vr.;Izlaz vr.;Stanje vr." + CRLF);
      // The order must match the header: four quantities, razlcije under Zapisnik, then four
      // values.
      String[] kolone = {"kolinv", "kolula", "kolizl", "kolzal", "razlcije", "vriinv", "vriula", "vriizl", "vrizal"};
      while (rs.next()) {
        // skip the articles without stock when only those with a quantity are asked for
        if (samo_kol && Fun.myGetDouble(rs, "kolzal") == 0)
          continue;
        String rec = rs.getInt("siftrg") + ";" + rs.getInt("sifart") + ";" + Fun.myGetString(rs, "nazart").trim();
        for (String k : kolone)
          rec = rec + ";" + f_cijena.format(Fun.myGetDouble(rs, k));
        out.write(rec + CRLF);
      }
      out.close();
      rs.close();
      stmt.close();
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }
}
