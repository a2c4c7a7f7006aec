package hr.obradex.od.od12p37;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

/**
 * Form for one row of tjoppdru_sta, keyed by poduzece, redbr and rbstavke; the fields hold the
 * row's columns and sporuka shows the result of the last save.
 */
public class Od12p37_11 extends MyJFrame {
  String dateFormat = "";
  Connection con;
  String p_poduzece = "0";

  JLabel sporuka = new JLabel(" ");

  JFormattedTextField w_vrizvn;
  JFormattedTextField w_rbstavke;
  JFormattedTextField w_sifrad;
  JFormattedTextField w_opcinas;
  JFormattedTextField w_opcinar;

  JFormattedTextField joppd_j_6_1;
  JFormattedTextField joppd_j_6_2;
  JFormattedTextField joppd_j_2;
  JFormattedTextField joppd_j_7_1;
  JFormattedTextField joppd_j_7_2;
  JFormattedTextField joppd_j_8;
  JFormattedTextField joppd_j_9;
  JFormattedTextField joppd_j_10;
  JFormattedTextField joppd_j_10_0;
  JFormattedTextField joppd_j_10_1;
  JFormattedTextField joppd_j_10_2;
  JFormattedTextField joppd_j_11;
  JFormattedTextField joppd_j_12;
  JFormattedTextField joppd_j_12_1;
  JFormattedTextField joppd_j_12_2;
  JFormattedTextField joppd_j_12_3;
  JFormattedTextField joppd_j_12_4;
  JFormattedTextField joppd_j_12_5;
  JFormattedTextField joppd_j_12_6;
  JFormattedTextField joppd_j_12_7;
  JFormattedTextField joppd_j_12_8;
  JFormattedTextField joppd_j_12_9;
  JFormattedTextField joppd_j_13_1;
  JFormattedTextField joppd_j_13_2;
  JFormattedTextField joppd_j_13_3;
  JFormattedTextField joppd_j_13_4;
  JFormattedTextField joppd_j_13_5;
  JFormattedTextField joppd_j_14_1;
  JFormattedTextField joppd_j_14_2;
  JFormattedTextField joppd_j_15_1;
  JFormattedTextField joppd_j_15_2;
  JFormattedTextField joppd_j_16_1;
  JFormattedTextField joppd_j_16_2;
  JFormattedTextField joppd_j_17;

  /**
   * Defaults to ubaci = false, so a new row always goes through the numbering check.
   */
  private void AzurirajStavku(String redbr, String rbsta) throws Exception {
    AzurirajStavku(redbr, rbsta, false);
  }

  /**
   * Updates the row with this key if it exists, otherwise inserts it. When ubaci is false, a new
   * row's rbstavke must be the next number after the current highest; when true, the given number
   * is inserted unchecked. Any failure is rethrown as a BMException that carries only the original
   * message.
   */
  private void AzurirajStavku(String redbr, String rbsta, boolean ubaci) throws Exception {
    try {
      // A worker code that parses to 0 is refused before any database work, so nothing is locked
      // or written.
      if (Fun.Str2Int(w_sifrad.getText()) == 0)
        throw new BMException("Obavezan unos šifre radnika.");

      int iredbr = Fun.Str2Int(redbr);
      int irbsta = Fun.Str2Int(rbsta);

      PreparedStatement stmtu = null;
      // "for update" locks the matching row for the rest of the transaction, so the existence
      // check and the following write see the same row.
      String sql = " select"
          + "   sifrad "
          + " from tjoppdru_sta "
          + " where poduzece = "
          + p_poduzece
          + "   and redbr    = "
          + iredbr
          + "   and rbstavke = "
          + irbsta
          + " for update";

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        // Placeholders 1-38 are the data columns and 39-41 the key. The insert below lists its
        // columns in this same order, so one block of setXxx calls binds both statements.
        stmtu = con
            .prepareStatement("update tjoppdru_sta set "
                + "  sifrad = ? ,"
                + "  j_6_1  = ? ,"
                + "  j_6_2  = ? ,"
                + "  j_2    = ? ,"
                + "  j_7_1  = ? ,"
                + "  j_7_2  = ? ,"
                + "  j_8    = ? ,"
                + "  j_9    = ? ,"
                + "  j_10   = ? ,"
                + "  j_10_0 = ? ,"
                + "  j_10_1 = ? ,"
                + "  j_10_2 = ? ,"
                + "  j_11   = ? ,"
                + "  j_12   = ? ,"
                + "  j_12_1 = ? ,"
                + "  j_12_2 = ? ,"
                + "  j_12_3 = ? ,"
                + "  j_12_4 = ? ,"
                + "  j_12_5 = ? ,"
                + "  j_12_6 = ? ,"
                + "  j_12_7 = ? ,"
                + "  j_12_8 = ? ,"
                + "  j_12_9 = ? ,"
                + "  j_13_1 = ? ,"
                + "  j_13_2 = ? ,"
                + "  j_13_3 = ? ,"
                + "  j_13_4 = ? ,"
                + "  j_13_5 = ? ,"
                + "  j_14_1 = ? ,"
                + "  j_14_2 = ? ,"
                + "  j_15_1 = ? ,"
                + "  j_15_2 = ? ,"
                + "  j_16_1 = ? ,"
                + "  j_16_2 = ? ,"
                + "  j_17   = ? ,"
                + "  opcinas= ? ,"
                + "  opcinar= ? ,"
                + "  vrizvn = ? "
                + "    where "
                + "         poduzece= ? "
                + "     and redbr   = ? "
                + "     and rbstavke= ?");

        sporuka.setText("Podaci ažurirani");
      }
      else {
        // The first query's resources are closed before the same variables are reused for the
        // second query.
        rs.close();
        stmt_read.close();
        stmt_read = null;
        rs = null;

        // Numbering rule: the new number is the highest rbstavke in this redbr plus one, and no
        // gaps are allowed. For example, if the highest is 4, the next is 5. An entry of 0 takes 5
        // and an entry of 5 is accepted. An entry of 7 is refused with a message naming 5. With no
        // rows yet, the next number is 1.
        if (!ubaci) {
          sql = " select"
              + "   coalesce(rbstavke,0) as rbstavke "
              + " from tjoppdru_sta "
              + " where poduzece = "
              + p_poduzece
              + "   and redbr    = "
              + iredbr
              + " order by rbstavke desc limit 1"
              + " for update";

          stmt_read = con.createStatement();
          rs = stmt_read.executeQuery(sql);
          int imaxrb = 0;
          if (rs.next())
            imaxrb = Fun.myGetInt(rs, "rbstavke");

          imaxrb++; // povecaj za 1

          // A refused number returns normally, with no exception, so the caller must not treat a
          // return as a save. The rollback ends the transaction and releases the locks taken by
          // "for update". Errors from it and from setAutoCommit are ignored so the red message is
          // still shown.
          if (irbsta != 0 && imaxrb != irbsta) {
            try {
              con.rollback();
            }
            catch (Exception ee) {
            }
            try {
              con.setAutoCommit(true);
            }
            catch (Exception ee) {
            }

            rs.close();
            stmt_read.close();
            stmt_read = null;
            rs = null;

            sporuka.setForeground(Color.red);
            sporuka.setText("Prvi slobodni broj stavke je "
                + imaxrb
                + ". Praznine nisu dozvoljene.");

            return;
          }
          else {
            // Writes the assigned number back to the field, so the form then shows the key the row
            // was stored under.
            if (irbsta == 0)
              w_rbstavke.setValue(new Integer(imaxrb));
          }

          // When ubaci is true this is skipped and the caller's rbstavke is used as typed, even 0.
          irbsta = imaxrb;
        }

        // The column order must stay identical to the update's SET list followed by its WHERE
        // keys. The shared binding below depends on it.
        stmtu = con
            .prepareStatement("insert into tjoppdru_sta "
                + " ("
                + "  sifrad , "
                + "  j_6_1  , "
                + "  j_6_2  , "
                + "  j_2    , "
                + "  j_7_1  , "
                + "  j_7_2  , "
                + "  j_8    , "
                + "  j_9    , "
                + "  j_10   , "
                + "  j_10_0 , "
                + "  j_10_1 , "
                + "  j_10_2 , "
                + "  j_11   , "
                + "  j_12   , "
                + "  j_12_1 , "
                + "  j_12_2 , "
                + "  j_12_3 , "
                + "  j_12_4 , "
                + "  j_12_5 , "
                + "  j_12_6 , "
                + "  j_12_7 , "
                + "  j_12_8 , "
                + "  j_12_9 , "
                + "  j_13_1 , "
                + "  j_13_2 , "
                + "  j_13_3 , "
                + "  j_13_4 , "
                + "  j_13_5 , "
                + "  j_14_1 , "
                + "  j_14_2 , "
                + "  j_15_1 , "
                + "  j_15_2 , "
                + "  j_16_1 , "
                + "  j_16_2 , "
                + "  j_17   , "
                + "  opcinas,"
                + "  opcinar,"
                + "  vrizvn , "
                + "   poduzece,"
                + "  redbr   , "
                + "  rbstavke"
                + ") values "
                + "("
                + "?,?,?,?,?,?,?,?,?,?," // 10
                + "?,?,?,?,?,?,?,?,?,?," // 20
                + "?,?,?,?,?,?,?,?,?,?," // 30
                + "?,?,?,?,?,?,?,?,?,?,?)"); // 41

        sporuka.setText("Podaci dodani");
      }

      // Positions here must stay in step with both statements above and with the comparison in
      // UsporediStavku. Reordering a column in one place silently stores values in the wrong
      // column.
      stmtu.setInt(1, Fun.Str2Int(w_sifrad.getText()));
      stmtu.setInt(2, Fun.Str2Int(joppd_j_6_1.getText()));
      stmtu.setInt(3, Fun.Str2Int(joppd_j_6_2.getText()));
      stmtu.setInt(4, Fun.Str2Int(joppd_j_2.getText()));
      stmtu.setInt(5, Fun.Str2Int(joppd_j_7_1.getText()));
      stmtu.setInt(6, Fun.Str2Int(joppd_j_7_2.getText()));
      stmtu.setInt(7, Fun.Str2Int(joppd_j_8.getText()));
      stmtu.setInt(8, Fun.Str2Int(joppd_j_9.getText()));
      stmtu.setDouble(9, MyDouble.parseDouble(joppd_j_10.getText().trim()));
      stmtu.setDouble(10, MyDouble.parseDouble(joppd_j_10_0.getText().trim()));
      // Dates are parsed with the dateFormat field; the result is converted to java.sql.Date,
      // which keeps only the day.
      stmtu.setDate(11, new java.sql.Date(Fun.Str2Date(
          joppd_j_10_1.getText(),
          dateFormat).getTime()));
      stmtu.setDate(12, new java.sql.Date(Fun.Str2Date(
          joppd_j_10_2.getText(),
          dateFormat).getTime()));
      stmtu.setDouble(13, MyDouble.parseDouble(joppd_j_11.getText().trim()));
      stmtu.setDouble(14, MyDouble.parseDouble(joppd_j_12.getText().trim()));
      stmtu.setDouble(15, MyDouble.parseDouble(joppd_j_12_1.getText().trim()));
      stmtu.setDouble(16, MyDouble.parseDouble(joppd_j_12_2.getText().trim()));
      stmtu.setDouble(17, MyDouble.parseDouble(joppd_j_12_3.getText().trim()));
      stmtu.setDouble(18, MyDouble.parseDouble(joppd_j_12_4.getText().trim()));
      stmtu.setDouble(19, MyDouble.parseDouble(joppd_j_12_5.getText().trim()));
      stmtu.setDouble(20, MyDouble.parseDouble(joppd_j_12_6.getText().trim()));
      stmtu.setDouble(21, MyDouble.parseDouble(joppd_j_12_7.getText().trim()));
      stmtu.setDouble(22, MyDouble.parseDouble(joppd_j_12_8.getText().trim()));
      stmtu.setDouble(23, MyDouble.parseDouble(joppd_j_12_9.getText().trim()));
      stmtu.setDouble(24, MyDouble.parseDouble(joppd_j_13_1.getText().trim()));
      stmtu.setDouble(25, MyDouble.parseDouble(joppd_j_13_2.getText().trim()));
      stmtu.setDouble(26, MyDouble.parseDouble(joppd_j_13_3.getText().trim()));
      stmtu.setDouble(27, MyDouble.parseDouble(joppd_j_13_4.getText().trim()));
      stmtu.setDouble(28, MyDouble.parseDouble(joppd_j_13_5.getText().trim()));
      stmtu.setDouble(29, MyDouble.parseDouble(joppd_j_14_1.getText().trim()));
      stmtu.setDouble(30, MyDouble.parseDouble(joppd_j_14_2.getText().trim()));
      stmtu.setInt(31, Fun.Str2Int(joppd_j_15_1.getText()));
      stmtu.setDouble(32, MyDouble.parseDouble(joppd_j_15_2.getText().trim()));
      stmtu.setInt(33, Fun.Str2Int(joppd_j_16_1.getText()));
      stmtu.setDouble(34, MyDouble.parseDouble(joppd_j_16_2.getText().trim()));
      stmtu.setDouble(35, MyDouble.parseDouble(joppd_j_17.getText().trim()));
      stmtu.setInt(36, Fun.Str2Int(w_opcinas.getText()));
      stmtu.setInt(37, Fun.Str2Int(w_opcinar.getText()));
      stmtu.setInt(38, Fun.Str2Int(w_vrizvn.getText()));
      stmtu.setInt(39, Fun.Str2Int(p_poduzece));
      stmtu.setInt(40, iredbr);
      stmtu.setInt(41, irbsta);

      stmtu.executeUpdate();
      stmtu.close();
      stmtu = null;

    }
    catch (Exception sqle) {
      try {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      catch (Exception e) {
      }
      throw new BMException(sqle.getMessage());
    }
  }

  /**
   * Usporedi staru stavku sa podacima u poljima te vraca broj stavke ako su
   * podaci isti
   */
  private int UsporediStavku(String redbr, String rbsta) throws Exception {
    PreparedStatement stmt;
    ResultSet rs;
    int ista = 0;

    try {
      String sql;

      int iredbr = Fun.Str2Int(redbr);
      int irbsta = Fun.Str2Int(rbsta);

      sql = " select"
          + "   rbstavke "
          + " from tjoppdru_sta "
          + " where poduzece = "
          + p_poduzece
          + "   and redbr    = "
          + iredbr
          + "   and sifrad  = ? "
          + "   and j_6_1   = ? "
          + "   and j_6_2   = ? "
          + "   and j_2     = ? "
          + "   and j_7_1   = ? "
          + "   and j_7_2   = ? "
          + "   and j_8     = ? "
          + "   and j_9     = ? "
          + "   and j_10    = ? "
          + "   and j_10_0  = ? "
          + "   and j_10_1  = ? "
          + "   and j_10_2  = ? "
          + "   and j_11    = ? "
          + "   and j_12    = ? "
          + "   and j_12_1  = ? "
          + "   and j_12_2  = ? "
          + "   and j_12_3  = ? "
          + "   and j_12_4  = ? "
          + "   and j_12_5  = ? "
          + "   and j_12_6  = ? "
          + "   and j_12_7  = ? "
          + "   and j_12_8  = ? "
          + "   and j_12_9  = ? "
          + "   and j_13_1  = ? "
          + "   and j_13_2  = ? "
          + "   and j_13_3  = ? "
          + "   and j_13_4  = ? "
          + "   and j_13_5  = ? "
          + "   and j_14_1  = ? "
          + "   and j_14_2  = ? "
          + "   and j_15_1  = ? "
          + "   and j_15_2  = ? "
          + "   and j_16_1  = ? "
          + "   and j_16_2  = ? "
          + "   and j_17    = ? "
          + "   and opcinas = ? "
          + "   and opcinar = ? "
          + "   and vrizvn  = ? ";

      stmt = con.prepareStatement(sql);

      // Same value order and parsing as positions 1-38 in AzurirajStavku, so a save and this
      // comparison read the fields identically.
      stmt.setInt(1, Fun.Str2Int(w_sifrad.getText()));
      stmt.setInt(2, Fun.Str2Int(joppd_j_6_1.getText()));
      stmt.setInt(3, Fun.Str2Int(joppd_j_6_2.getText()));
      stmt.setInt(4, Fun.Str2Int(joppd_j_2.getText()));
      stmt.setInt(5, Fun.Str2Int(joppd_j_7_1.getText()));
      stmt.setInt(6, Fun.Str2Int(joppd_j_7_2.getText()));
      stmt.setInt(7, Fun.Str2Int(joppd_j_8.getText()));
      stmt.setInt(8, Fun.Str2Int(joppd_j_9.getText()));
      // Amounts are compared with SQL "=", so they match only when equal to the stored values
      // exactly.
      stmt.setDouble(9, MyDouble.parseDouble(joppd_j_10.getText().trim()));
      stmt.setDouble(10, MyDouble.parseDouble(joppd_j_10_0.getText().trim()));
      stmt.setDate(11, new java.sql.Date(Fun.Str2Date(
          joppd_j_10_1.getText(),
          dateFormat).getTime()));
      stmt.setDate(12, new java.sql.Date(Fun.Str2Date(
          joppd_j_10_2.getText(),
          dateFormat).getTime()));
      stmt.setDouble(13, MyDouble.parseDouble(joppd_j_11.getText().trim()));
      stmt.setDouble(14, MyDouble.parseDouble(joppd_j_12.getText().trim()));
      stmt.setDouble(15, MyDouble.parseDouble(joppd_j_12_1.getText().trim()));
      stmt.setDouble(16, MyDouble.parseDouble(joppd_j_12_2.getText().trim()));
      stmt.setDouble(17, MyDouble.parseDouble(joppd_j_12_3.getText().trim()));
      stmt.setDouble(18, MyDouble.parseDouble(joppd_j_12_4.getText().trim()));
      stmt.setDouble(19, MyDouble.parseDouble(joppd_j_12_5.getText().trim()));
      stmt.setDouble(20, MyDouble.parseDouble(joppd_j_12_6.getText().trim()));
      stmt.setDouble(21, MyDouble.parseDouble(joppd_j_12_7.getText().trim()));
      stmt.setDouble(22, MyDouble.parseDouble(joppd_j_12_8.getText().trim()));
      stmt.setDouble(23, MyDouble.parseDouble(joppd_j_12_9.getText().trim()));
      stmt.setDouble(24, MyDouble.parseDouble(joppd_j_13_1.getText().trim()));
      stmt.setDouble(25, MyDouble.parseDouble(joppd_j_13_2.getText().trim()));
      stmt.setDouble(26, MyDouble.parseDouble(joppd_j_13_3.getText().trim()));
      stmt.setDouble(27, MyDouble.parseDouble(joppd_j_13_4.getText().trim()));
      stmt.setDouble(28, MyDouble.parseDouble(joppd_j_13_5.getText().trim()));
      stmt.setDouble(29, MyDouble.parseDouble(joppd_j_14_1.getText().trim()));
      stmt.setDouble(30, MyDouble.parseDouble(joppd_j_14_2.getText().trim()));
      stmt.setInt(31, Fun.Str2Int(joppd_j_15_1.getText()));
      stmt.setDouble(32, MyDouble.parseDouble(joppd_j_15_2.getText().trim()));
      stmt.setInt(33, Fun.Str2Int(joppd_j_16_1.getText()));
      stmt.setDouble(34, MyDouble.parseDouble(joppd_j_16_2.getText().trim()));
      stmt.setDouble(35, MyDouble.parseDouble(joppd_j_17.getText().trim()));
      stmt.setInt(36, Fun.Str2Int(w_opcinas.getText()));
      stmt.setInt(37, Fun.Str2Int(w_opcinar.getText()));
      stmt.setInt(38, Fun.Str2Int(w_vrizvn.getText()));

      rs = stmt.executeQuery();

      // With no matching row, ista stays 0.
      if (rs.next())
        ista = Fun.myGetInt(rs, "rbstavke");

      rs.close();
      rs = null;
      stmt.close();
      stmt = null;

      return ista;
    }
    catch (Exception sqle) {
      try {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      catch (Exception e) {
      }
      throw new BMException(sqle.getMessage());
    }
  }
}
