package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Vp03p02_2VE extends MyJFrame implements ActionListener {
  public String dateFormat = "";
  public Connection con;
  public int wbrojac = 0;
  protected JLabel poruka;
  public String w_poduzece = "0";
  public String w_godina = "0";
  public JTable jt;
  public int w_dali_smije_update = 0;
  public int w_y = 0;
  public JFormattedTextField w_brojizd;
  public JFormattedTextField w_datizd;
  public JFormattedTextField w_sifpart;
  public JFormattedTextField w_sifskla;
  public JFormattedTextField w_rabgla;
  public JFormattedTextField w_sifprom;
  public JFormattedTextField w_siftrg;
  public JFormattedTextField w_primka;
  public JFormattedTextField w_obracpp;
  public JFormattedTextField w_dvo;
  public JFormattedTextField w_nacin_otp;
  public JTextArea w_komentar;
  JFormattedTextField w_zki;
  public JButton zakljuci_racun = null;
  public JFormattedTextField w_zirorac;
  public Vp03p02 parent;
  public double tporstop_stopa1;
  public double old_kolicina = 0.0;
  public double old_mpcije = 0.0;
  public double new_kolicina = 0.0;
  public double new_mpcije = 0.0;
  public double tzalihe_kolzal = 0.0;
  public double tzalihe_vrizal = 0.0;
  public double tzalihe_kolizl = 0.0;
  public double tzalihe_vriizl = 0.0;
  public double tzalihe_kolula = 0.0;
  public double tzalihe_vriula = 0.0;
  public int insert_bropri = 0;
  public int insert_brojizd = 0;
  public int insert_brojfak = 0;
  public int insert_mp_bropri = 0;
  public int insert_redbri = 0;
  public int kk_formula = 1;
  public double kk_fakcije = 0.0;
  public double kk_fakrab = 0.0;
  public String kk_ozrab = "";
  public double kk_zavtro1 = 0.0;
  public String kk_oztros1 = "";
  public double kk_zavtro2 = 0.0;
  public String kk_oztros2 = "";
  public double kk_zavtro3 = 0.0;
  public String kk_oztros3 = "";
  public double kk_mpmarza = 0.0;
  public String kk_ozmpmar = "";
  public int kk_sifpor = 0;
  public double kk_jporez = 0.0;
  public double kk_vporez = 0.0;
  public double kk_jfakvrije = 0.0;
  public double kk_jnabvrije = 0.0;
  public double kk_jrabat = 0.0;
  public double kk_jtros1 = 0.0;
  public double kk_jtros2 = 0.0;
  public double kk_jtros3 = 0.0;
  public double kk_jmpmarza = 0.0;
  public double kk_mpcije = 0.0;
  public double kk_pet = 0.0;
  public double kk_vpet = 0.0;
  double w_vpcije = 0.0;
  double w_marza = 0.0;
  double w_pocetna_vpcije = 0.0;
  public int tartikli_sifpor = 0;
  public int w_dali_ira = 0;
  public String dali_je_e_racun = "";
  public String ddd, dday, dmonth, dyear, novi_datum;
  public static int w_kljuc001_char_sifra = 0;

  /**
   * Resets and fills the kk_ calculation fields for row w_y. Purchase and invoice price both equal
   * the starting price, with rabat, costs and margin at zero. It always returns true.
   */
  private boolean puni_kk() {
    kk_formula = 1;
    kk_fakcije = 0.0;
    kk_fakrab = 0.0;
    kk_ozrab = "";
    kk_zavtro1 = 0.0;
    kk_oztros1 = "";
    kk_zavtro2 = 0.0;
    kk_oztros2 = "";
    kk_zavtro3 = 0.0;
    kk_oztros3 = "";
    kk_mpmarza = 0.0;
    kk_ozmpmar = "";
    kk_sifpor = 0;
    kk_jporez = 0.0;
    kk_vporez = 0.0;
    kk_jfakvrije = 0.0;
    kk_jnabvrije = 0.0;
    kk_jrabat = 0.0;
    kk_jtros1 = 0.0;
    kk_jtros2 = 0.0;
    kk_jtros3 = 0.0;
    kk_jmpmarza = 0.0;
    kk_mpcije = 0.0;
    kk_pet = 0.0;
    kk_vpet = 0.0;
    w_vpcije = 0.0;
    w_marza = 0.0;

    // Reads the table price for the current row, but this w_vpcije value does not feed any kk_
    // field; kk_fakcije takes w_pocetna_vpcije, which must be set before the call.
    w_vpcije = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2);
    w_marza = 0;

// vpcije je na primci bila
// vpcije je sada vpcije+rabat bez pdv

    kk_formula = 1;        /* modificirana KK Visi  */
    kk_fakcije = w_pocetna_vpcije;        /* Poc vp cij (fak cij bez ppp) + marza  + porezi(1,2,...) +porez na pot(806)  neto iznos po mj suh sa pdv*/
    kk_fakrab = 0.0;        /* fakturni rabat     */
    kk_ozrab = "";        /* oznaka fak.rabata     */
    kk_zavtro1 = 0.0;        /* stopa troska 1 iz VP od fakturnog rabata (vezana na rabat koji otpada oznRAB) 0  za nas */
    kk_oztros1 = "";        /* oznaka stope troska 1  rabat */
    kk_zavtro2 = 0.0;        /* stopa troska 2 iz VP od fakturnog rabata za nas 0*/
    kk_oztros2 = "";        /* oznaka stope troska 2     */
    kk_zavtro3 = 0.0;        /* stopa troska 3 iz VP od fakturnog rabata za nas 0*/
    kk_oztros3 = "";        /* oznaka stope troska 3     */
    kk_mpmarza = 0.0;        /* marza po artiklu - koristi se u VP1 u MP      */
    kk_ozmpmar = "";        /* oznaka marze po artiklu                    */
    kk_sifpor = tartikli_sifpor;        /* sifra PDV-a                   */
    double pom = 0.0;
    pom = 0.0;
    // Tax per unit on the starting price. Example: w_pocetna_vpcije 100.00 at stopa1 25 gives pom
    // 25.00 and kk_mpcije 125.00.
    pom = w_pocetna_vpcije * tporstop_stopa1 / 100;        /* porez na pot 806   koeficijent provjera te marze za vpcije*/

    kk_jporez = tporstop_stopa1;        /* jed porez artikla + porez na pot 806                             */
    kk_vporez = pom;                  /* ukupan porez artikla + 806 - nakon provjere marze vporez 0       */
    kk_jfakvrije = kk_fakcije;        /* fakturna cijena bez rabata iz VP                             */
    kk_jnabvrije = kk_fakcije;        /* nabavna cijena iz VP W_VPCIJENE */
    kk_jrabat = 0.0;        /* VPCIJENE   ukupan rabat je vec uracunan u fakturnu cijenu */
    kk_jtros1 = 0.0;        /* stopa troska 1 iz VP od fakturne cijene                           */
    kk_jtros2 = 0.0;        /* stopa troska 2 iz VP od fakturne cijene                           */
    kk_jtros3 = 0.0;        /* stopa troska 3 iz VP od fakturne cijene                           */
    kk_jmpmarza = 0.0;        /* marza kod formacije MP cijene                                     */
    kk_mpcije = pom + kk_fakcije; /* mp jed cij + porez 806 */

    kk_pet = 0.0;        /* ambalaza                                                          */
    kk_vpet = 0.0;        /* vr ambalaze                                                       */
    System.out.println("--------kkkkkkkk-pom=" + pom);
    System.out.println("--------kkkkkkkk-pocetna=" + w_pocetna_vpcije);
    return true;
  }

  /**
   * Updates the stock row when one exists and inserts it otherwise. A false from either branch
   * returns early, without closing the result set.
   */
  private boolean dodaj_zalihe() {
    try {
      String sql = "select kolzal , "
       + "            vrizal , "
       + "            kolizl , "
       + "            vriizl , "
       + "            kolula , "
       + "            vriula "
       + "         from tzalihe_mp "
       + "    where poduzece  = ?  "
       + " and siftrg    = ?  "
       + " and godzal    = ?  "
       + " and sifart    = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
      stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(4, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
      ResultSet rs = stmt_read.executeQuery();
      tzalihe_kolzal = 0;
      tzalihe_vrizal = 0;
      tzalihe_kolizl = 0;
      tzalihe_vriizl = 0;
      tzalihe_kolula = 0;
      tzalihe_vriula = 0;
      // Only the first row for this company, location, year and article is used. The values come
      // back as strings, so a NULL column makes parseDouble throw and the method return false.
      if (rs.next()) {
        tzalihe_kolzal = Double.parseDouble(rs.getString(1));
        tzalihe_vrizal = Double.parseDouble(rs.getString(2));
        tzalihe_kolizl = Double.parseDouble(rs.getString(3));
        tzalihe_vriizl = Double.parseDouble(rs.getString(4));
        tzalihe_kolula = Double.parseDouble(rs.getString(5));
        tzalihe_vriula = Double.parseDouble(rs.getString(6));
        if (!upd_zalihe()) {
          return false;
        }
      } else {
        System.out.println("--------tzalihe_ins=" + sql);
        if (!ins_zalihe()) {
          return false;
        }
      }
      // The result set and statement are closed only on the success path; early returns and
      // exceptions skip these closes.
      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    return true;
  }

// TZALIHE_MP *****************************************************************
  private boolean ins_zalihe() {
    try {
      PreparedStatement stmt = con.prepareStatement(
       "insert into tzalihe_mp values "
       + "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
      );

      stmt.setInt(1, Integer.parseInt(w_poduzece));
      stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim())); /* tartikli_pk*/
      // The insert takes siftrg from the w_siftrg field, while dodaj_zalihe looks the row up by
      // w_sifskla. When the two differ, the next call finds no row and inserts again.
      stmt.setInt(3, Integer.parseInt(w_siftrg.getText().trim()));
      stmt.setInt(4, Integer.parseInt(w_godina));
      // The text is cut as dd?MM?yyyy at fixed positions; a shorter text throws
      // StringIndexOutOfBoundsException, which is only logged. Column 5 is bound to null either
      // way.
      try {
        ddd = (String) w_datizd.getText();
        dday = ddd.substring(0, 2); /* dan */
        dmonth = ddd.substring(3, 5); /* mjesec */
        dyear = ddd.substring(6); /* godina cijelo ime */
        novi_datum = dyear + '-' + dmonth + '-' + dday;
        stmt.setDate(5, null);
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      stmt.setInt(6, 0); /*ismin */
      stmt.setInt(7, 0); /*ismax */

      System.out.println("-i-------tzalihe_kolzal=" + tzalihe_kolzal);
      System.out.println("-i-------tzalihe_kolizl=" + tzalihe_kolizl);
      System.out.println("-i-------tzalihe_kolula=" + tzalihe_kolula);

      System.out.println("-i-------old_kolicina=" + old_kolicina);
      System.out.println("-i-------new_kolicina=" + new_kolicina);

      // A new stock row starts with every quantity and value at zero, not with this line's
      // quantity.
      stmt.setDouble(8, 0.0);

      stmt.setDouble(9, 0.0);
      stmt.setDouble(10, 0.0);
      stmt.setDouble(11, 0.0);
      stmt.setDouble(12, 0.0);
      stmt.setDouble(13, 0.0);
      stmt.setInt(14, 0);
      try {
        ddd = (String) w_datizd.getText();
        dday = ddd.substring(0, 2); /* dan */
        dmonth = ddd.substring(3, 5); /* mjesec */
        dyear = ddd.substring(6); /* godina cijelo ime */
        novi_datum = dyear + '-' + dmonth + '-' + dday;
        stmt.setDate(15, null);
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      // The issue date becomes column 16 as yyyy-MM-dd. If parsing fails the parameter stays
      // unbound and executeUpdate throws, so the method returns false.
      try {
        ddd = (String) w_datizd.getText();
        dday = ddd.substring(0, 2); /* dan */
        dmonth = ddd.substring(3, 5); /* mjesec */
        dyear = ddd.substring(6); /* godina cijelo ime */
        novi_datum = dyear + '-' + dmonth + '-' + dday;
        stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      stmt.executeUpdate();
      stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    return true;
  }

  private boolean upd_zalihe() {
    try {
      PreparedStatement stmt = con.prepareStatement(
       "update tzalihe_mp  "
       + "  set kolzal = ?,"
       + "      vrizal = ?,"
       + "      kolizl = ?,"
       + "      vriizl = ?,"
       + "      kolula = ?,"
       + "      vriula = ?,"
       + "      zadulaz = ?  "
       + " where poduzece  = ?  "
       + " and siftrg    = ?  "
       + " and godzal    = ?  "
       + " and sifart    = ?"
      );
      // Key columns 8 to 11 are bound before the SET values 1 to 7; JDBC accepts parameters in any
      // order as long as all are set before executeUpdate.
      stmt.setInt(8, Integer.parseInt(w_poduzece.trim()));
      // The key uses the w_sifskla field as siftrg, the same as the read in dodaj_zalihe, so the
      // update targets the row that was read.
      stmt.setInt(9, Integer.parseInt(w_sifskla.getText().trim()));
      stmt.setInt(10, Integer.parseInt(w_godina.trim()));
      stmt.setInt(11, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
      System.out.println("-i-------tzalihe_kolzal=" + tzalihe_kolzal);
      System.out.println("-i-------tzalihe_kolizl=" + tzalihe_kolizl);
      System.out.println("-i-------tzalihe_kolula=" + tzalihe_kolula);

      System.out.println("--------old_kolicina=" + old_kolicina);
      System.out.println("--------new_kolicina=" + new_kolicina);

      // Writes kolula minus kolizl after both are shifted by the same delta, so the delta cancels:
      // kolzal = tzalihe_kolula - tzalihe_kolizl. Example: kolula 10, kolizl 4, old 2, new 5 gives
      // 13 - 7 = 6, the same as 10 - 4.
      stmt.setDouble(1, tzalihe_kolula - old_kolicina + new_kolicina - (tzalihe_kolizl - old_kolicina + new_kolicina));
      // Same cancellation for values: vrizal = tzalihe_vriula - tzalihe_vriizl, whatever
      // old_mpcije and new_mpcije hold.
      stmt.setDouble(2, tzalihe_vriula - old_mpcije + new_mpcije - (tzalihe_vriizl - old_mpcije + new_mpcije));
      // Replaces this line's earlier quantity with its new one; old_kolicina and new_kolicina must
      // be set for the current row before dodaj_zalihe is called.
      stmt.setDouble(3, tzalihe_kolizl - old_kolicina + new_kolicina);
      stmt.setDouble(4, tzalihe_vriizl - old_mpcije + new_mpcije);
      stmt.setDouble(5, tzalihe_kolula - old_kolicina + new_kolicina);
      stmt.setDouble(6, tzalihe_vriula - old_mpcije + new_mpcije);
      System.out.println("--------update tzalihe_vp=" + stmt.toString());

      try {
        ddd = (String) w_datizd.getText();
        dday = ddd.substring(0, 2); /* dan */
        dmonth = ddd.substring(3, 5); /* mjesec */
        dyear = ddd.substring(6); /* godina cijelo ime */
        novi_datum = dyear + '-' + dmonth + '-' + dday;
        stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) {
        // The fallback string has no digits, so Date.valueOf throws here too; the exception
        // escapes to the outer catch and the method returns false without updating.
        stmt.setDate(7, java.sql.Date.valueOf("    -  -  "));
        System.out.println(sqlf);
      }

      stmt.executeUpdate();
      stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    return true;
  }

// citaj_izdatnicu **************************************************************
  private boolean citaj_izdatnicu() {
    int test_ira = 0;
    try {

      String sql = "select                        t1.datizd \t, "
       + "      t1.sifpart   , "
       + "      t1.sifprom   , "
       + "      t1.siftrg    , "
       + "      t1.sifskla   , "
       + "      t1.obracpp   , "
       + "      t1.brojfak   , "
       + "      t1.rabgla    , "
       + "      t1.komentar  , "
       + "      t1.nacotp    , "
       + "      t1.obracpp   , "
       + "      t1.bropri    , "
       + "      t1.rokdvo    , "
       + "      t1.izdat     , "
       + "      t1.zirorac   , "
       + "      t1.zki       , "
       + "      t2.nazprom   , "
       + "      t3.brstaiz   , "
       + "      t3.sifart    , "
       + "      t3.kolizl    , "
       + "      t3.vpcije    , "
       + "      t3.rabsta    , "
       + "      t3.vrabat    , "
       + "      t3.nazart    , "
       + "      t3.jm        , "
       + "      t4.sifartc   , "
       + "      t1.e_racun "
       + "      from tizdgla_vp t1,tvrprom t2 , tizdsta_vp t3 , tartikli t4 "
       + "  where   t1.poduzece = ?"
       + "   and   t1.godizd   = ?"
       + "   and   t1.sifskla  = ?"
       + "   and   t1.brojizd  = ?"
       + "   and   t1.sifprom  = t2.sifprom "
       + "   and   t1.poduzece = t2.poduzece "
       + "   and   t3.poduzece = t1.poduzece "
       + "   and   t3.godizd   = t1.godizd"
       + "   and   t3.sifskla  = t1.sifskla  "
       + "   and   t3.brojizd  = t1.brojizd"
       + "   and   t4.poduzece = t3.poduzece "
       + "   and   t4.sifart   = t3.sifart "
       + " order by t3.brstaiz "
       ;

      System.out.println("citammmmmmm" + sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
      stmt_read.setInt(4, insert_brojizd);
      ResultSet rs = stmt_read.executeQuery();
      // Reads at most 999 lines. Each row goes to table index brstaiz - 1, so brstaiz must start
      // at 1 and fit within the table's row count.
      wbrojac = 999;
      int z = 0;
      int i = 0;
      SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

      for (z = 0; z < wbrojac && rs.next(); z++) {
        i = Fun.myGetInt(rs, "brstaiz") - 1;
        // Header fields are taken from the first joined row only. A document with no lines returns
        // no rows, so the header is never filled.
        if (z == 0) {
          w_brojizd.setValue(new Integer(insert_brojizd));
          try {
            w_datizd.setValue(datpom.parse(rs.getString("datizd")));
          } catch (Exception sqlf) {
            // On a bad date this replaces the field object with a new one that is not the one on
            // screen, so the displayed field keeps its old value.
            w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
          }
          w_sifpart.setValue(new Integer(rs.getString("sifpart")));
          w_sifskla.setValue(new Integer(rs.getString("sifskla")));
          w_rabgla.setValue(new Double(rs.getString("rabgla")));
          w_sifprom.setValue(new Integer(rs.getString("sifprom")));
          w_siftrg.setValue(new Integer(rs.getString("siftrg")));
          w_primka.setValue(new Integer(rs.getString("bropri")));
          insert_bropri = Integer.parseInt(rs.getString("bropri"));
          insert_brojfak = Integer.parseInt(rs.getString("brojfak"));
          w_obracpp.setValue(new Integer(rs.getString("obracpp")));
          w_dvo.setValue(new Integer(rs.getString("rokdvo")));
          w_nacin_otp.setValue(rs.getString("nacotp"));
          w_komentar.setText(rs.getString("komentar"));
          w_zirorac.setText(rs.getString("zirorac"));
          dali_je_e_racun = Fun.myGetString(rs, "e_racun").trim();

          try {
            // A blank or "0" zki means the invoice is open. Any other value marks it closed and
            // hides the close button. A null zki throws, which is caught and treated as open.
            if (rs.getString("zki").trim().compareTo("") == 0) {
              w_zki.setText("Račun otvoren");
              w_zki.setForeground(Color.green.darker());
            } else if (rs.getString("zki").trim().compareTo("0") == 0) {
              w_zki.setValue(new String("Račun otvoren"));
              w_zki.setForeground(Color.green.darker());
            } else {
              w_zki.setValue(new String("Račun zaključen"));
              w_zki.setForeground(Color.RED);
              zakljuci_racun.setVisible(false);
            }
          } catch (Exception eee) {
            w_zki.setValue(new String("Račun otvoren"));
            w_zki.setForeground(Color.green.darker());
          }
        }
        jt.setValueAt(new Integer(rs.getString("brstaiz")), i, 0);
        if (w_kljuc001_char_sifra == 1) {
          jt.setValueAt(rs.getString("sifartc"), i, 1);
        } else {
          jt.setValueAt(rs.getString("sifart"), i, 1);        /* sifra artikla */
        }
        jt.setValueAt(new Integer(rs.getString("sifart")), i, 2);        /* sifra artikla */
        jt.setValueAt(rs.getString("nazart"), i, 3);
        jt.setValueAt(rs.getString("jm"), i, 4);
        jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);
        jt.setValueAt(new Double(rs.getString("vpcije")), i, 6);
        jt.setValueAt(new Double(rs.getString("rabsta")), i, 7);
        double kolicina = Fun.myGetDouble(rs, "kolizl");
        double vpcije = Fun.myGetDouble(rs, "vpcije");
        double vrabat = Fun.myGetDouble(rs, "vrabat");
        // The line total is quantity times price minus value rabat, rounded to 2 decimals.
        // Example: 3 × 12.50 − 2.00 = 35.50.
        double ukupno = Fun.round(kolicina * vpcije - vrabat, 2);
        jt.setValueAt(new Double(ukupno), i, 8); /* ukupno*/

        try {
          // The last row's izdat becomes the tira record number. A non-numeric izdat resets
          // insert_redbri but leaves test_ira at its last value.
          insert_redbri = Integer.parseInt(rs.getString("izdat").trim());
          test_ira = Integer.parseInt(rs.getString("izdat").trim());
        } catch (Exception eee) {
          insert_redbri = 0;
          w_dali_ira = 0;
        }
      }
      rs.close();
      stmt_read.close();
      refresh_sume();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    w_dali_smije_update = 0;        /* nema problema ici dalje u update */
    try {
      System.out.println("-citaj broj ira aaaaa---");
      String sql = "select * "
       + "         from tira "
       + "  where "
       + "         poduzece  = ?" +
       " and     oj        = ?" +
       " and     godina    = ?" +
       " and     redbri    = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
      stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(4, test_ira);
      ResultSet rs = stmt_read.executeQuery();

      System.out.println(sql);
      if (rs.next()) {
        int pom = Integer.parseInt(rs.getString("broobr").trim());
        int perent_je_null = 0;
        try {
          // Calling equals on a null parent throws NullPointerException; the catch treats that
          // case as null.
          if (parent.equals(null)) {
            perent_je_null = 1;
          } else {
            perent_je_null = 0;
          }
        } catch (Exception e) {
          perent_je_null = 1;
        }
        // Editing is blocked only when a parent form exists and broobr is non-zero. Without a
        // parent, or before tax processing, w_dali_smije_update stays 0.
        if ((perent_je_null == 1) || (pom == 0)) {
        } else {
          Greska("Prošla je obrada poreza - dokument se ne moze mijenjati");
          w_dali_smije_update = 1;        /* ne smije se mijenjati dokument jer je broobr>0 i parent je !!=null */
        }
      }
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    try {
      System.out.println("-citaj broj primke mp---");
      String sql = "select * "
       + "         from tprigla_vp "
       + "  where "
       + "         poduzece  = ?" +
       " and     sifskla   = ?" +
       " and     godpri    = ?" +
       " and     bropri    = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
      stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(4, insert_bropri);
      ResultSet rs = stmt_read.executeQuery();
      System.out.println(sql);
      // A missing receipt header aborts loading, but the form fields and table have already been
      // filled.
      if (!rs.next()) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Nema glave primke u vp !! "));
        stmt_read.close();
        return false;
      }
// cita se samo iz tprigla_vp
      insert_mp_bropri = Integer.parseInt(rs.getString("komentar").trim());
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    return true;

  }

}
