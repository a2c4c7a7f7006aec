package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Vp03p01_1 extends MyJFrame implements ActionListener {

  String dateFormat = "";

  int tip_racuna_1 = 0;
  int tip_racuna_2 = 0;
  int tip_racuna_3 = 0;
  int tip_racuna_4 = 0;
  int tip_racuna_5 = 0;

  // Global variables
  Connection con;

  int wbrojac = 0;
  protected JLabel poruka;

  String w_poduzece = "0";
  String w_skladiste = "0";
  String w_godina = "0";

  private JTable jt;

  // ako je '1' onda ne dozvoli update Izdatnice - tu je prosla obrada poreza

  int w_dali_smije_update = 0;

  int w_y = 0;

  // global variables-ovi

  JFormattedTextField w_brojizd;
  JFormattedTextField w_datizd;
  JFormattedTextField w_sifpart;
  JFormattedTextField w_sifskla;
  JFormattedTextField w_rabgla;
  JFormattedTextField w_nazskla;
  JFormattedTextField w_sifprom;
  JFormattedTextField w_siftrg;
  JFormattedTextField w_primka;
  JFormattedTextField w_obracpp;
  JFormattedTextField w_dvo;
  JFormattedTextField w_nacin_otp;
  JTextArea w_komentar;
  JFormattedTextField w_zki;
  
  public JButton zakljuci_racun = null;

  JFormattedTextField w_zirorac;

  Vp03p01_1 f1;

  // potrebno za zalihe

  int oj_za_iru = 0;
  double old_kolicina = 0.0;
  double old_mpcije = 0.0;
  double new_kolicina = 0.0;
  double new_mpcije = 0.0;
  double tzalihe_kolzal = 0.0;
  double tzalihe_vrizal = 0.0;
  double tzalihe_kolizl = 0.0;
  double tzalihe_vriizl = 0.0;

  int insert_brojizd = 0;
  int insert_redbri = 0;

  int w_dali_ira = 0;
  int w_dali_stazal = 0;
  public int w_dali_force = 0;
  int w_dali_sk = 0;
  int w_dali_ziro = 0;
  public int w_dali_blok_siftrg = 0;
  public int w_dali_blok_sifskla = 0;
  public int w_dali_kontrola_dupli = 0;

  String ddd;
  String dday;
  String dmonth;
  String dyear;
  String novi_datum;

  public int w_dali_poziv_kalk = 0;

  public static int w_cijena_decimala = 2;
  
  public int sk_insert_brtem = 0;

  public String dali_je_e_racun = "";

  private boolean ins_zalihe() {
    try {

      PreparedStatement stmt = con
          .prepareStatement("insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

      stmt.setInt(1, Integer.parseInt(w_poduzece));
      stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
      stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
      stmt.setInt(4, Integer.parseInt(w_godina));
      try {
        ddd = w_datizd.getText();
        // The field text must be dd?MM?yyyy. For example "05.03.2024" becomes "2024-03-05", the
        // only form java.sql.Date.valueOf accepts. If the text is shorter, substring throws, the
        // error is only printed, and the parameter stays unbound.
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(5, null);
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      stmt.setInt(6, 0);
      stmt.setInt(7, 0);
      // Stock is adjusted by the difference between the old and new line. For example kolzal 100,
      // old 5 and new 8 stores 97 as stock and raises the issued total by 3. Columns 12 and 13
      // mirror this, so stock plus issued stays constant.
      stmt.setDouble(8, tzalihe_kolzal + old_kolicina - new_kolicina);
      stmt.setDouble(9, tzalihe_vrizal + old_mpcije - new_mpcije);
      stmt.setDouble(10, 0.0);
      stmt.setDouble(11, 0.0);
      stmt.setDouble(12, tzalihe_kolizl - old_kolicina + new_kolicina);
      stmt.setDouble(13, tzalihe_vriizl - old_mpcije + new_mpcije);
      stmt.setInt(14, 0);

      try {
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(15, null);
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      try {
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
        // Column 16 is the only date column that gets a value; columns 5 and 15 are always bound
        // to SQL NULL, and the reformatting before them only fills the shared
        // ddd/dday/dmonth/dyear/novi_datum fields.
        stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }

      stmt.executeUpdate();
      stmt.close();
      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  private boolean upd_zalihe() {
    try {

      // poduzece and godzal are concatenated into the SQL while siftrg and sifart are bound. Both
      // string fields must hold plain integers.
      PreparedStatement stmt = con.prepareStatement("update tzalihe_mp "
          + "   set kolzal = ?, " + "       vrizal = ?, " + "       kolizl = ?, "
          + "       vriizl = ?, " + "       zadizlaz = ?  " + " where poduzece  = " + w_poduzece
          + "   and siftrg    = ?" + "   and godzal    = "
          + w_godina + "   and sifart    = ?");

      // These are the same delta formulas as in ins_zalihe. Both methods must stay in step, or
      // insert and update paths give different stock.
      stmt.setDouble(1, tzalihe_kolzal + old_kolicina - new_kolicina);
      stmt.setDouble(2, tzalihe_vrizal + old_mpcije - new_mpcije);
      stmt.setDouble(3, tzalihe_kolizl - old_kolicina + new_kolicina);
      stmt.setDouble(4, tzalihe_vriizl - old_mpcije + new_mpcije);
      // Parameter 5 (zadizlaz) is bound later, from the issue date. If that date cannot be parsed,
      // only a print happens, and executeUpdate then fails on the unbound parameter and returns
      // false.
      stmt.setInt(6, Integer.parseInt(w_sifskla.getText().trim()));
      stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));

      try {
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }

      stmt.executeUpdate();
      stmt.close();
      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Loads one issue document with its lines into the header fields and the table. It returns false
   * on any SQL error, and also when tira shows a finished tax run (broobr != 0); in that case
   * w_dali_smije_update is set to 1.
   */
  private boolean citaj_izdatnicu() {
    int test_ira = 0;

    try {

      // select izdatnice sa stavkama

      String sql = "" +

          "select "
          + "                       t1.datizd " + "	,       t1.sifpart   "
          + ",       t1.sifprom   " + ",       t1.siftrg    " + ",       t1.sifskla   "
          + ",       t1.obracpp   " + ",       t1.rabgla    " + ",       t1.komentar  "
          + ",       t1.nacotp    " + ",       t1.izdat     " + ",       t1.obracpp   "
          + ",       t1.bropri    " + ",       t1.rokdvo    " + ",       t1.zirorac   "
          + ",       t1.autom_sk  " + ",       t1.zki       " + ",       t2.nazprom   "
          + ",       t3.brstaiz   " + ",       t3.sifart    " + ",       t3.kolizl    "
          + ",       t3.vpcije    " + ",       t3.rabsta    " + ",       t3.vrabat    "
          + ",       t3.nazart    " + ",       t3.jm        " + ",      t1.e_racun      "
          + " from tizdgla_vp t1,tvrprom t2 , tizdsta_vp t3  " + " where  "
          + " t1.poduzece = " + w_poduzece + "  " + " and   t1.godizd   = " + w_godina + "  "
          + " and   t1.sifskla  = ?  " + " and   t1.brojizd  = "
          + insert_brojizd + "  " + " and   t1.sifprom  = t2.sifprom " +
          "  and   t1.poduzece = t2.poduzece " + "  and   t3.poduzece = t1.poduzece "
          + "  and   t3.godizd   = t1.godizd" + "  and   t3.sifskla  = t1.sifskla  "
          + "  and   t3.brojizd  = t1.brojizd" + " order by t3.brstaiz " +

          "";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
      java.sql.ResultSet rs = stmt_read.executeQuery();
      wbrojac = 999;
      int i = 0;
      SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
      // The table has 999 prepared rows (see getFileStats), so at most 999 lines are loaded. Any
      // further lines are silently ignored.
      for (i = 0; i < wbrojac; i++) {
        if (rs.next()) {
          // The header columns repeat on every joined row, so they are copied only from the first
          // one.
          if (i == 0) {
            w_brojizd.setValue(new Integer(insert_brojizd));
            try {
              w_datizd.setValue(datpom.parse(rs.getString("datizd")));
            } catch (Exception sqlf) {
              // A failed date parse replaces the field object itself. The new field is not placed
              // on the form, so later reads of w_datizd see this detached field.
              w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
            }
            ;
            w_sifpart.setValue(new Integer(rs.getString("sifpart")));
            w_sifskla.setValue(new Integer(rs.getString("sifskla")));
            w_rabgla.setValue(new Double(rs.getString("rabgla")));
            w_sifprom.setValue(new Integer(rs.getString("sifprom")));
            w_siftrg.setValue(new Integer(rs.getString("siftrg")));
            w_primka.setValue(new Integer(rs.getString("bropri")));
            w_obracpp.setValue(new Integer(rs.getString("obracpp")));
            w_dvo.setValue(new Integer(rs.getString("rokdvo")));
            w_nacin_otp.setValue(rs.getString("nacotp"));
            w_komentar.setText(rs.getString("komentar"));
            w_zirorac.setText(rs.getString("zirorac"));
            
            dali_je_e_racun = Fun.myGetString(rs, "e_racun").trim();
            
            // An empty zki or "0" means the invoice is still open. Any other value means it is
            // closed and hides the close button. A null zki throws, which counts as open.
            try {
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
          ;
          // Column 1 holds sifart as text and column 2 holds it as an Integer. ins_zalihe and
          // upd_zalihe read the article from column 2.
          jt.setValueAt(new Integer(rs.getString("brstaiz")), i, 0);
          jt.setValueAt(rs.getString("sifart"), i, 1);
          jt.setValueAt(new Integer(rs.getString("sifart")), i, 2);
          try {
            jt.setValueAt(rs.getString("nazart").trim(), i, 3);
          } catch (Exception eee) {
            jt.setValueAt("   ", i, 3);
          }
          ;
          jt.setValueAt(rs.getString("jm"), i, 4);
          jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);

          // convert date

          String d_dat = "";
          try {
            String ddd = Fun.myGetString(rs, "datizd");
            // The database date arrives as yyyy-MM-dd and is turned into dd-MM-yyyy for
            // Fun.myTo_Date. If it cannot be converted, d_dat stays "".
            String dday = ddd.substring(8);
            String dmonth = ddd.substring(5, 7);
            String dyear = ddd.substring(0, 4);

            String novi_datum = dday + "-" + dmonth + "-" + dyear;

            d_dat = novi_datum;
          } catch (Exception e) {
          }
          ;
          double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "vpcije"),
              Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));

          jt.setValueAt(new Double(x_euro), i, 6);

          jt.setValueAt(new Double(rs.getString("rabsta")), i, 7);
          double kolicina = Fun.myGetDouble(rs, "kolizl");
          double vpcije = x_euro;
          double vrabat = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "vrabat"),
              Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
          ;

          // The line total is quantity times converted price minus converted discount, rounded to
          // w_cijena_decimala places. For example 3 × 10.00 − 1.50 = 28.50.
          double ukupno = Fun.round(((kolicina * vpcije) - vrabat), w_cijena_decimala);
          jt.setValueAt(new Double(ukupno), i, 8);

          sk_insert_brtem = Fun.myGetInt(rs, "autom_sk");

          try {
            // izdat links the document to the tira record checked below. If every row fails to
            // parse, test_ira stays 0 and the lookup uses redbri = 0.
            insert_redbri = Integer.parseInt(rs.getString("izdat").trim());
            test_ira = Integer.parseInt(rs.getString("izdat").trim());
          } catch (Exception eee) {
            insert_redbri = 0;
            w_dali_ira = 0;
          }
          ;

        } else {
          break;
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

    // saznaj za "w_izdat" dali je "neka" obrada
    // koja je vec usla u VP - ako jeste ne dozvoli
    // promjene u izdatnicama !!!
    try {

      String sql = "" +

          "select *        " + " from tira " + " where        "
          + " poduzece  = " + w_poduzece + " and     oj        = ?"
          + " and     godina    = " + w_godina + " and     redbri    = " + test_ira +

          "";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
      java.sql.ResultSet rs = stmt_read.executeQuery();
      // Only the first tira row is checked. If none is found, editing is allowed.
      if (rs.next()) {
        int pom = Integer.parseInt(rs.getString("broobr").trim());
        if (pom != 0) {
          Greska("Prošla je obrada poreza - dokument se ne moze mijenjati");
          w_dali_smije_update = 1;
          return false;
        }
      }

      // On the early return above, this statement and its result set are not closed.
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    w_dali_smije_update = 0;
    return true;
  }

  /**
   * Reads the same joined query only to return the sifprom of the first line. It returns 0 when
   * there are no rows or when an error occurs.
   */
  private int citaj_izdatnicu_before() {

    int result = 0;

    try {

      // select izdatnice sa stavkama

      String sql = "" +

          "select "
          + "                       t1.datizd " + "	,       t1.sifpart   "
          + ",       t1.sifprom   " + ",       t1.siftrg    " + ",       t1.sifskla   "
          + ",       t1.obracpp   " + ",       t1.rabgla    " + ",       t1.komentar  "
          + ",       t1.nacotp    " + ",       t1.izdat     " + ",       t1.obracpp   "
          + ",       t1.bropri    " + ",       t1.rokdvo    " + ",       t1.zirorac   "
          + ",       t1.autom_sk  " + ",       t1.zki       " + ",       t2.nazprom   "
          + ",       t3.brstaiz   " + ",       t3.sifart    " + ",       t3.kolizl    "
          + ",       t3.vpcije    " + ",       t3.rabsta    " + ",       t3.vrabat    "
          + ",       t3.nazart    " + ",       t3.jm        " + ",      t1.e_racun      "
          + " from tizdgla_vp t1,tvrprom t2 , tizdsta_vp t3  " + " where  "
          + " t1.poduzece = " + w_poduzece + "  " + " and   t1.godizd   = " + w_godina + "  "
          + " and   t1.sifskla  = " + w_skladiste + "  " + " and   t1.brojizd  = "
          + insert_brojizd + "  " + " and   t1.sifprom  = t2.sifprom " +
          "  and   t1.poduzece = t2.poduzece " + "  and   t3.poduzece = t1.poduzece "
          + "  and   t3.godizd   = t1.godizd" + "  and   t3.sifskla  = t1.sifskla  "
          + "  and   t3.brojizd  = t1.brojizd" + " order by t3.brstaiz " +

          "";
      java.sql.Statement stmt_read = con.createStatement();
      java.sql.ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        result = Fun.myGetInt(rs, "sifprom");
      }
      rs.close();
      stmt_read.close();

      return result;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return result;
    }

  }

  private void Greska(String errmsg) {
    Fun.ErrDialog(f1, errmsg);
  }

  /**
   * Provides 999 empty table rows numbered "1".."999". citaj_izdatnicu fills them by index, which
   * is why both use 999.
   */
  public Object[][] getFileStats() {
    wbrojac = 999;
    Object[][] results = new Object[wbrojac][9];
    int i = 0;
    double a = 0.0;
    for (i = 0; i < wbrojac; i++) {
      results[i][0] = i + 1 + "";
      results[i][1] = "";
      results[i][2] = new Integer(0);
      results[i][3] = "";
      results[i][4] = "";
      results[i][5] = new Double(a);
      results[i][6] = new Double(a);
      results[i][7] = new Double(a);
      results[i][8] = new Double(a);
    }
    return results;
  }

  public Object[][] getFileStatsSume() {
    Object[][] results = new Object[1][9];
    results[0][0] = "";
    results[0][1] = "";
    results[0][2] = "";
    results[0][3] = "UKUPNO";
    results[0][4] = "";
    results[0][5] = new Double(0.0);
    results[0][6] = new Double(0.0);
    results[0][7] = new Double(0.0);
    results[0][8] = new Double(0.0);

    return results;
  }

  /**
   * The tchk rows for 'Vp03p02_1' are read purely by position in the order by 1,2,3. Row n sets
   * the nth flag, so reordering or removing a row shifts every later flag. Flags with no matching
   * row keep their earlier values.
   */
  private boolean read_chk() {
    try {

      String sql = "" +

          "select * " + " from tchk " + " where  " + " poduzece     = " + w_poduzece + "  "
          + " and program  = 'Vp03p02_1' " + " order by 1,2,3 " +

          "";
      java.sql.Statement stmt_read = con.createStatement();
      java.sql.ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        w_dali_ira = Integer.parseInt(rs.getString(5));
      }
      ;

      if (rs.next()) {
        w_dali_stazal = Integer.parseInt(rs.getString(5));
      }
      ;

      if (rs.next()) {
        w_dali_force = Integer.parseInt(rs.getString(5));
      }
      ;

      if (rs.next()) {
        w_dali_poziv_kalk = Integer.parseInt(rs.getString(5));
      }
      ;

      if (rs.next()) {
        w_dali_sk = Integer.parseInt(rs.getString(5));
      }
      ;

      if (rs.next()) {
        w_dali_ziro = Integer.parseInt(rs.getString(5));
      }
      ;

      if (rs.next()) {
        w_dali_blok_siftrg = Integer.parseInt(rs.getString(5));
      }
      ;

      if (rs.next()) {
        w_dali_blok_sifskla = Integer.parseInt(rs.getString(5));
      }
      ;

      if (rs.next()) {
        w_dali_kontrola_dupli = Integer.parseInt(rs.getString(5));
      }
      ;

      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;
  }

  /**
   * Same positional reading, for the five tip_racuna values. Errors are only printed, and the
   * method always returns true.
   */
  private boolean read_chk_1() {
    try {

      String sql = "" +

          "select * " + " from tchk " + " where  " + " poduzece     = " + w_poduzece + "  "
          + " and program  = 'Vp03p01_6' " + " order by 1,2,3 " +

          "";
      java.sql.Statement stmt_read = con.createStatement();
      java.sql.ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        tip_racuna_1 = Integer.parseInt(rs.getString(5));
      }
      ;

      if (rs.next()) {
        tip_racuna_2 = Integer.parseInt(rs.getString(5));
      }
      ;

      if (rs.next()) {
        tip_racuna_3 = Integer.parseInt(rs.getString(5));
      }
      ;

      if (rs.next()) {
        tip_racuna_4 = Integer.parseInt(rs.getString(5));
      }
      ;

      if (rs.next()) {
        tip_racuna_5 = Integer.parseInt(rs.getString(5));
      }
      ;

      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  /**
   * Looks up the warehouse name and its ira unit. If there is no row, the method shows a message
   * in red, puts focus back on the warehouse field and returns false.
   */
  private boolean citaj_skladiste() {
    try {

      // select skladiste

      String sql = ""
          +

          "select "
          + "sifskla,         "
          + "nazskla ,      "
          + "ira       "
          + "from tskladis  "
          + "where poduzece = "
          + w_poduzece.trim()
          + " and   "
          + "sifskla   = ?" + " order by 1,2" +

          "";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
      java.sql.ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_nazskla.setValue(rs.getString("nazskla"));

        oj_za_iru = Fun.myGetInt(rs, "ira");

        rs.close();
        stmt_read.close();
        return true;
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
        w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
        w_sifskla.requestFocus();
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

}
