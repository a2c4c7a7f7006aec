package hr.obradex.mpvp.mp41p01f;
import hr.obradex.util.Fun;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

/**
 * Form for entering lines of an issue document. The w_ fields are the input fields and context
 * values the insert methods read. Total and total1 hold the running document total.
 */
public class Mp41p01f_1t extends MyJFrame implements ActionListener
{
  public Connection con;
  protected JLabel poruka;
  protected JLabel total1;
  
  public String w_poduzece = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public int w_y = 0;
  public JFormattedTextField w_brojizd;
  public JFormattedTextField w_datizd;
  public JFormattedTextField w_sifpart;
  public JFormattedTextField w_sifskla;
  public JFormattedTextField w_sifprom;
  public JFormattedTextField w_sifval;
  public JFormattedTextField w_tecaj;
  
  public JFormattedTextField w_redbr;
  public JFormattedTextField w_sifart;
  
  public JFormattedTextField w_jm;
  public JFormattedTextField w_kolicina;
  public JFormattedTextField w_cijena;
  public JFormattedTextField w_rabat;
  
  /**
   * Tax rate in percent, used both as stopapos and to derive the tax share in w_pstp.
   */
  public double tporstop_stopa1;
  
  /**
   * The previous value and discount of the line being entered. They are subtracted and added back
   * when Total is recomputed.
   */
  public double old_mpcije = 0.0D;
  public double old_vrabat = 0.0D;
  
  public double new_kolicina = 0.0D;
  public double new_mpcije = 0.0D;
  
  public double w_pstp = 0.0D;
  public double Total = 0.0D;
  public int insert_brojizd = 0;
  public int tartikli_sifpor = 0;
  public double tartikli_pet = 0.0D;
  public double temp_rabsta = 0.0D;
  
  public String ddd;
  public String dday;
  public String dmonth;
  public String dyear;
  public String novi_datum;
  public static double zap_cijena1 = 0.0D;
  public static int zap_primka = 0;
  public static int zap_stavka = 0;
  public static double zap1_cijena1 = 0.0D;
  public static int zap1_primka = 0;
  public static int zap1_stavka = 0;
  public static double zap_kolicina = 0.0D;
  public static int zap_redni = 0;
  
  /**
   * Adds one line to tizdstad_mp. It looks up the store price and receipt margin, computes margin,
   * discount and tax, inserts the row and updates the running Total. It returns false, without
   * inserting, when the article lookup fails or any read or parse throws.
   */
  private boolean dodaj_stavku_izdatniced()
  { 
    try {
      // A false result here stops the method before anything is read or written.
      if (!read_art_za_insert(this.w_sifart.getText().trim()))
        return false;
      int w_bropri = 0;
      int w_brstapri = 0;
      String w_datpri = "";
      
      double w_vpcije = 0.0D;
      double w_marza = 0.0D;
      double w_calc_rabat = 0.0D;
      
      // Static fields are shared by every instance of this class. They are reset before each
      // lookup so values from a previous line are not carried over when no price row is found.
      zap_cijena1 = 0.0D;
      zap_primka = 0;
      zap_stavka = 0;
      try {
        String sql = "select bropri   ,    brstapri ,    cijena1  ,    datpri     from tcijene   where          sifart    = ?" + 
          " and     poduzece  = ?" + 
          " and     siftrg    = ?";
        PreparedStatement stmt_read = this.con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(this.w_sifart.getText().trim()));
        stmt_read.setInt(2, Integer.parseInt(this.w_poduzece));
        stmt_read.setInt(3, Integer.parseInt(this.w_sifskla.getText().trim()));
        ResultSet rs = stmt_read.executeQuery();
        // No price row for this article, company and store. Receipt number, item and price stay 0,
        // and tprista_mp is not queried.
        if (!rs.next()) {
          w_bropri = 0;
          w_brstapri = 0;
        }
        else
        {
          String d_dat = "";
          try
          {
            String ddd = Fun.myGetString(rs, "datpri");
            // datpri is expected to start as yyyy-mm-dd. It is rearranged to dd-mm-yyyy for
            // Fun.myTo_Date, and everything from index 8 on is kept as the day. If it is shorter
            // or null, the empty catch leaves d_dat as "".
            String dday = ddd.substring(8);
            String dmonth = ddd.substring(5, 7);
            String dyear = ddd.substring(0, 4);
            String novi_datum = String.valueOf(dday) + "-" + dmonth + "-" + 
              dyear;
            d_dat = novi_datum;
          }
          catch (Exception e) {}
          
          // The price from tcijene is passed through Iznosi_old with the receipt date and the
          // working year before it is used as the reference price.
          double x_euro = Iznosi_old.Iznosi_old(
            Fun.myGetDouble(rs, "cijena1"), 
            Fun.myTo_Date(d_dat), Integer.parseInt(this.w_godina));
          w_bropri = Integer.parseInt(rs.getString("bropri"));
          w_brstapri = Integer.parseInt(rs.getString("brstapri"));
          w_datpri = rs.getString("datpri");
          w_vpcije = x_euro;
          zap_cijena1 = x_euro;
          zap_primka = rs.getInt("bropri");
          zap_stavka = rs.getInt("brstapri");
          
          try
          {
            String sql1 = "select jmpmarza,     mpcije    from tprista_mp   where        poduzece    = ?" + 
              " and     siftrg    = ?" + 
              " and     bropri    = ?" + 
              " and     brstapri  = ?" + 
              " and     datpri    = ?";
            

            System.out.println(sql1);
            PreparedStatement stmt_read1 = this.con.prepareStatement(sql1);
            stmt_read1.setInt(1, Integer.parseInt(this.w_poduzece));
            stmt_read1.setInt(2, Integer.parseInt(this.w_sifskla.getText().trim()));
            stmt_read1.setInt(3, w_bropri);
            stmt_read1.setInt(4, w_brstapri);
            stmt_read1.setString(5, w_datpri);
            ResultSet rs1 = stmt_read1.executeQuery();
            
            // A missing receipt row is only logged, and the margin stays 0. The insert still goes
            // ahead.
            if (!rs1.next()) {
              System.out.println("Ne postojiiiii primka iz cijena");
            } else {
              // The margin from the receipt gets the same Iznosi_old treatment with the same date
              // and year as the price.
              x_euro = Iznosi_old.Iznosi_old(
                Fun.myGetDouble(rs1, "jmpmarza"), 
                Fun.myTo_Date(d_dat), Integer.parseInt(this.w_godina));
              w_marza = x_euro;
              System.out.println("Cijena u primki = " + w_vpcije);
            }
            stmt_read1.close();

          }
          catch (Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // A failure reading tprista_mp returns false without setting the status label. tcijene
            // failures do set it.
            return false;
          }
        }
        stmt_read.close();
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(sqle.getMessage()));
        return false;
      }
      double pom = 0.0D;
      BigDecimal b = new BigDecimal(0);
      BigDecimal a = new BigDecimal(0);
      
      this.new_kolicina = 0.0D;this.new_mpcije = 0.0D;
      PreparedStatement stmt = this.con.prepareStatement("insert into tizdstad_mp ( poduzece   ,  brojizd    ,  godizd     ,  brstaiz    ,  sifart     ,  datizl     ,  sifpart    ,  sifprom    ,  sifskla    ,  kolizl     ,  vpmarz     ,  vpcije     ,  vtroizvo   ,  vporez1    ,  vporez2    ,  vporez3    ,  stopapos   ,  stopafix   ,  sifpor     ,  vrabat     ,  rabsta     ,  nazart     ,  jm         ,  broobr     ,  tip        ,  zapisnik   ,  pet          )values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
      
      // Per-unit discount rounded to 2 decimals. Example: 10% of 12.50 is 1.25. zap1_cijena1 then
      // holds the net unit price, 11.25.
      double ccc_rabat = MyDouble.parseDouble(this.w_rabat.getText().trim()) * MyDouble.parseDouble(this.w_cijena.getText().trim()) / 100.0D;
      ccc_rabat = Fun.round(ccc_rabat, 2);
      
      zap1_cijena1 = MyDouble.parseDouble(this.w_cijena.getText().trim()) - ccc_rabat;
      zap1_primka = 0;
      zap1_stavka = Integer.parseInt(this.w_redbr.getText().trim());
      zap_kolicina = MyDouble.parseDouble(this.w_kolicina.getText().trim());
      stmt.setInt(1, Integer.parseInt(this.w_poduzece));
      stmt.setInt(2, this.insert_brojizd);
      stmt.setInt(3, Integer.parseInt(this.w_godina));
      stmt.setInt(4, Integer.parseInt(this.w_redbr.getText().trim()));
      stmt.setInt(5, Integer.parseInt(this.w_sifart.getText().trim()));
      
      try {
        // w_datizd is expected as dd?mm?yyyy with separators at positions 2 and 5. It is
        // rearranged to yyyy-mm-dd, which java.sql.Date.valueOf requires. If parsing fails, only
        // the exception is printed and parameter 6 is left unbound.
        this.ddd = this.w_datizd.getText();
        this.dday = this.ddd.substring(0, 2);
        this.dmonth = this.ddd.substring(3, 5);
        this.dyear = this.ddd.substring(6);
        this.novi_datum = (String.valueOf(this.dyear) + "-" + this.dmonth + 
          "-" + this.dday);
        stmt.setDate(6, java.sql.Date.valueOf(this.novi_datum));
      }
      catch (Exception sqlf)
      {
        System.out.println(sqlf);
      }
      // These two fields are not trimmed, unlike the others, so surrounding spaces make parseInt
      // throw.
      stmt.setInt(7, Integer.parseInt(this.w_sifpart.getText()));
      stmt.setInt(8, Integer.parseInt(this.w_sifprom.getText()));
      // The store column is filled from w_trgovina, while both lookups above filter by w_sifskla.
      stmt.setInt(9, Integer.parseInt(this.w_trgovina));
      stmt.setDouble(10, MyDouble.parseDouble(this.w_kolicina.getText().trim()));
      pom = 0.0D;
      // Margin for the line: the stored margin plus the difference between the entered price and
      // the price from tcijene, times the quantity. When no tcijene row exists, both w_marza and
      // w_vpcije stay 0, so the whole price times quantity is stored as margin.
      pom = (w_marza + (MyDouble.parseDouble(this.w_cijena.getText().trim()) - w_vpcije)) * MyDouble.parseDouble(this.w_kolicina.getText().trim());
      b = new BigDecimal(0);
      a = new BigDecimal(pom);
      // setScale(2, 4) uses half-up rounding to 2 decimals. Parameter 11 is bound from Fun.round
      // instead.
      b = a.setScale(2, 4);
      
      stmt.setDouble(11, Fun.round(pom, 2));
      stmt.setDouble(12, Fun.round(MyDouble.parseDouble(this.w_cijena.getText().trim()), 2));
      stmt.setDouble(13, 0.0D);  // vtroizvo
      stmt.setDouble(15, 0.0D);  // vporez2
      stmt.setDouble(16, 0.0D);  // vporez3
      stmt.setDouble(17, this.tporstop_stopa1);
      stmt.setDouble(18, 0.0D);
      stmt.setInt(19, this.tartikli_sifpor);
      
      pom = 0.0D;
      // Line discount as percent of price times quantity. Example: 10% of 12.50 times 4 gives
      // 5.00. It is bound unrounded and kept in w_pom_vrabat for the total.
      pom = MyDouble.parseDouble(this.w_rabat.getText().trim()) * MyDouble.parseDouble(this.w_cijena.getText().trim()) / 100.0D * MyDouble.parseDouble(this.w_kolicina.getText().trim());
      
      b = new BigDecimal(0);
      a = new BigDecimal(pom);
      b = a.setScale(2, 4);
      double w_pom_vrabat = pom;
      stmt.setDouble(20, pom);
      w_calc_rabat = pom;
      // Share of tax contained in a tax-inclusive amount. With tporstop_stopa1 = 25 this is 100 *
      // 25 / 125 = 20, so 20% of the gross amount is tax.
      double w_pstp = 100.0D * this.tporstop_stopa1 / (100.0D + this.tporstop_stopa1);
      pom = 0.0D;
      // Tax (vporez1) is taken from the line's gross value after the discount and after quantity
      // times tartikli_pet. Example: price 10, quantity 3, rabat 10% gives a discount of 3, and
      // pet 0.5 removes 1.5, so 30 - 3 - 1.5 = 25.5. With rate 25 this gives 25.5 * 20 / 100 =
      // 5.10.
      pom = (MyDouble.parseDouble(this.w_cijena.getText().trim()) * MyDouble.parseDouble(this.w_kolicina.getText().trim()) - w_calc_rabat - MyDouble.parseDouble(this.w_kolicina.getText().trim()) * this.tartikli_pet) * w_pstp / 100.0D;
      pom = Fun.round(pom, 2);
      // Parameter 14 is bound only here because it needs w_calc_rabat, which is computed after
      // parameters 13 and 15 to 19.
      stmt.setDouble(14, pom);
      stmt.setDouble(21, MyDouble.parseDouble(this.w_rabat.getText().trim()));
      System.out.println("rabsta =" + this.temp_rabsta);
      stmt.setString(22, slozi_nazart());
      stmt.setString(23, this.w_jm.getText().trim());
      stmt.setInt(24, 0);
      // Every line inserted here gets tip "2" and broobr 0. zapisnik comes from the static
      // zap_redni.
      stmt.setString(25, "2");
      stmt.setInt(26, zap_redni);
      stmt.setDouble(27, this.tartikli_pet);
      // The success text is set before executeUpdate. If the insert throws, the outer catch
      // replaces it with the error in red.
      this.poruka.setForeground(Color.green.darker());
      this.poruka.setText("Podaci dodani");
      System.out.println();
      stmt.executeUpdate();
      stmt.close();
      // new_kolicina and new_mpcije are reset to 0 before the insert and only get the line's
      // values after it succeeds.
      this.new_kolicina = MyDouble.parseDouble(this.w_kolicina.getText().trim());
      
      pom = 0.0D;
      pom = MyDouble.parseDouble(this.w_cijena.getText().trim()) * 
        MyDouble.parseDouble(this.w_kolicina.getText().trim());
      b = new BigDecimal(0);
      a = new BigDecimal(pom);
      b = a.setScale(2, 4);
      
      // Gross line value, price times quantity, rounded half-up to 2 decimals.
      this.new_mpcije = b.doubleValue();
      
      System.out.println("===insert tprista====" + pom + "/" + this.w_y);
      
      // Replaces this line's old contribution to the running total with the new one. The old gross
      // amount is taken out and its discount added back, then the new gross amount is added and
      // its discount taken off. Example: Total 100, old 20 with 2 discount, new 30 with 3 discount
      // gives 100 - 20 + 2 + 30 - 3 = 109.
      this.Total = (this.Total - this.old_mpcije + this.old_vrabat + this.new_mpcije - w_pom_vrabat);
      
      DecimalFormat kune = new DecimalFormat("##,###,##0.00");
      
      // Total is shown with grouping and exactly two decimals, for example 1234.5 becomes 1,234.50
      // in the default locale.
      this.total1.setText(new String(kune.format(this.Total)));
      
      // The issue number used for the insert is shown back in the form.
      this.w_brojizd.setValue(new Integer(this.insert_brojizd));
      
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert(sqle.getMessage()));
    }
    return false;
  }
  
  /**
   * Same steps as dodaj_stavku_izdatniced, but it writes to tizdsta_mp, first converts a
   * foreign-currency price, and does not update Total or total1.
   */
  private boolean dodaj_stavku_izdatnice() {
    double d_tecaj = MyDouble.parseDouble(this.w_tecaj.getText().trim());
    double d_cijena = MyDouble.parseDouble(this.w_cijena.getText().trim());
    int i_sifval = Integer.parseInt(this.w_sifval.getText().trim());
    // For any currency code other than 191, the entered price is multiplied by the exchange rate
    // and written back into w_cijena. Every later read of w_cijena in this method sees the
    // converted price. Example: 10.00 at rate 7.5 gives 75.00.
    if (i_sifval != 191) {
      double p99 = Fun.round(d_cijena * d_tecaj, 2);
      this.w_cijena.setValue(new Double(p99));
    }
    
    try
    {
      if (!read_art_za_insert(this.w_sifart.getText().trim()))
        return false;
      int w_bropri = 0;
      int w_brstapri = 0;
      String w_datpri = "";
      
      double w_vpcije = 0.0D;
      double w_marza = 0.0D;
      double w_calc_rabat = 0.0D;
      
      zap_cijena1 = 0.0D;
      zap_primka = 0;
      zap_stavka = 0;
      try
      {
        String sql = "select bropri   ,    brstapri ,    cijena1  ,    datpri     from tcijene   where          sifart    = ?" + 
          " and     poduzece  = ?" + 
          " and     siftrg    = ?";
        PreparedStatement stmt_read = this.con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(this.w_sifart.getText().trim()));
        stmt_read.setInt(2, Integer.parseInt(this.w_poduzece));
        stmt_read.setInt(3, Integer.parseInt(this.w_sifskla.getText().trim()));
        ResultSet rs = stmt_read.executeQuery();
        if (!rs.next())
        {
          w_bropri = 0;
          w_brstapri = 0;
        }
        else
        {
          String d_dat = ""; 
          try
          { 
            String ddd = Fun.myGetString(rs, "datpri");
            String dday = ddd.substring(8);
            String dmonth = ddd.substring(5, 7);
            String dyear = ddd.substring(0, 4);
            String novi_datum = String.valueOf(dday) + "-" + dmonth + 
              "-" + dyear;
            d_dat = novi_datum;
          } catch (Exception e) {}
          
          double x_euro = Iznosi_old.Iznosi_old(
            Fun.myGetDouble(rs, "cijena1"), 
            Fun.myTo_Date(d_dat), Integer.parseInt(this.w_godina));
          w_bropri = Integer.parseInt(rs.getString("bropri"));
          w_brstapri = Integer.parseInt(rs.getString("brstapri"));
          w_datpri = rs.getString("datpri");
          w_vpcije = x_euro;
          zap_cijena1 = x_euro;
          zap_primka = rs.getInt("bropri");
          zap_stavka = rs.getInt("brstapri");
          
          try
          {
            String sql1 = "select jmpmarza,     mpcije    from tprista_mp   where        poduzece    = ?" + 
              " and     siftrg    = ?" + 
              " and     bropri    = ?" + 
              " and     brstapri  = ?" + 
              " and     datpri    = ?";
            

            System.out.println(sql1);
            PreparedStatement stmt_read1 = this.con.prepareStatement(sql1);
            stmt_read1.setInt(1, Integer.parseInt(this.w_poduzece));
            stmt_read1.setInt(2, Integer.parseInt(this.w_sifskla.getText().trim()));
            stmt_read1.setInt(3, w_bropri);
            stmt_read1.setInt(4, w_brstapri);
            stmt_read1.setString(5, w_datpri);
            ResultSet rs1 = stmt_read1.executeQuery();
            if (!rs1.next()) {
              System.out.println("Ne postojiiiii primka iz cijena");
            } else {
              x_euro = Iznosi_old.Iznosi_old(
                Fun.myGetDouble(rs1, "jmpmarza"), 
                Fun.myTo_Date(d_dat), Integer.parseInt(this.w_godina));
              w_marza = x_euro;
              System.out.println("Cijena u primki = " + w_vpcije);
            }
            
            stmt_read1.close();
          } catch (Exception sqle) { sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            
            // A failure reading tprista_mp returns false without setting the status label.
            return false; }
        }
        stmt_read.close();
      } catch (Exception sqle) { sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        this.poruka.setForeground(Color.red);
        this.poruka.setText(Fun.Convert(sqle.getMessage()));
        return false;
      }
      
      double pom = 0.0D;
      BigDecimal b = new BigDecimal(0);
      BigDecimal a = new BigDecimal(0);
      
      this.new_kolicina = 0.0D;this.new_mpcije = 0.0D;
      // Same 27 columns in the same order as the tizdstad_mp insert, so parameter indexes match
      // between the two methods.
      PreparedStatement stmt = this.con.prepareStatement("insert into tizdsta_mp ( poduzece   ,  brojizd    ,  godizd     ,  brstaiz    ,  sifart     ,  datizl     ,  sifpart    ,  sifprom    ,  sifskla    ,  kolizl     ,  vpmarz     ,  vpcije     ,  vtroizvo   ,  vporez1    ,  vporez2    ,  vporez3    ,  stopapos   ,  stopafix   ,  sifpor     ,  vrabat     ,  rabsta     ,  nazart     ,  jm         ,  broobr     ,  tip        ,  zapisnik   ,  pet          )values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
      
      double ccc_rabat = MyDouble.parseDouble(this.w_rabat.getText().trim()) * MyDouble.parseDouble(this.w_cijena.getText().trim()) / 100.0D;
      ccc_rabat = Fun.round(ccc_rabat, 2);
      
      zap1_cijena1 = MyDouble.parseDouble(this.w_cijena.getText().trim()) - ccc_rabat;
      zap1_primka = 0;
      zap1_stavka = Integer.parseInt(this.w_redbr.getText().trim());
      zap_kolicina = MyDouble.parseDouble(this.w_kolicina.getText().trim());
      stmt.setInt(1, Integer.parseInt(this.w_poduzece));
      stmt.setInt(2, this.insert_brojizd);
      stmt.setInt(3, Integer.parseInt(this.w_godina));
      stmt.setInt(4, Integer.parseInt(this.w_redbr.getText().trim()));
      stmt.setInt(5, Integer.parseInt(this.w_sifart.getText().trim()));
      
      try {
        this.ddd = this.w_datizd.getText();
        this.dday = this.ddd.substring(0, 2);
        this.dmonth = this.ddd.substring(3, 5);
        this.dyear = this.ddd.substring(6);
        this.novi_datum = (String.valueOf(this.dyear) + "-" + this.dmonth + 
          "-" + this.dday);
        stmt.setDate(6, java.sql.Date.valueOf(this.novi_datum));
      }
      catch (Exception sqlf)
      {
        System.out.println(sqlf);
      }
      stmt.setInt(7, Integer.parseInt(this.w_sifpart.getText()));
      stmt.setInt(8, Integer.parseInt(this.w_sifprom.getText()));
      stmt.setInt(9, Integer.parseInt(this.w_trgovina));
      stmt.setDouble(10, MyDouble.parseDouble(this.w_kolicina.getText().trim()));
      pom = 0.0D;
      pom = (w_marza + (MyDouble.parseDouble(this.w_cijena.getText().trim()) - w_vpcije)) * MyDouble.parseDouble(this.w_kolicina.getText().trim());
      b = new BigDecimal(0);
      a = new BigDecimal(pom);
      b = a.setScale(2, 4);
      
      stmt.setDouble(11, Fun.round(pom, 2));
      stmt.setDouble(12, Fun.round(MyDouble.parseDouble(this.w_cijena.getText().trim()), 2));
      stmt.setDouble(13, 0.0D);  // vtroizvo
      stmt.setDouble(15, 0.0D);  // vporez2
      stmt.setDouble(16, 0.0D);  // vporez3
      stmt.setDouble(17, this.tporstop_stopa1);
      stmt.setDouble(18, 0.0D);
      stmt.setInt(19, this.tartikli_sifpor);
      
      pom = 0.0D;
      pom = MyDouble.parseDouble(this.w_rabat.getText().trim()) * MyDouble.parseDouble(this.w_cijena.getText().trim()) / 100.0D * MyDouble.parseDouble(this.w_kolicina.getText().trim());
      
      b = new BigDecimal(0);
      a = new BigDecimal(pom);
      b = a.setScale(2, 4);
      double w_pom_vrabat = pom;
      stmt.setDouble(20, pom);
      w_calc_rabat = pom;
      double w_pstp = 100.0D * this.tporstop_stopa1 / (100.0D + this.tporstop_stopa1);
      pom = 0.0D;
      // Same tax base as in dodaj_stavku_izdatniced, but computed on the already converted price.
      pom = (MyDouble.parseDouble(this.w_cijena.getText().trim()) * MyDouble.parseDouble(this.w_kolicina.getText().trim()) - w_calc_rabat - MyDouble.parseDouble(this.w_kolicina.getText().trim()) * this.tartikli_pet) * w_pstp / 100.0D;
      pom = Fun.round(pom, 2);
      stmt.setDouble(14, pom);
      stmt.setDouble(21, MyDouble.parseDouble(this.w_rabat.getText().trim()));
      System.out.println("rabsta =" + this.temp_rabsta);
      stmt.setString(22, slozi_nazart());
      stmt.setString(23, this.w_jm.getText().trim());
      stmt.setInt(24, 0);
      stmt.setString(25, "2");
      stmt.setInt(26, zap_redni);
      stmt.setDouble(27, this.tartikli_pet);
      
      this.poruka.setForeground(Color.green.darker());
      this.poruka.setText("Podaci dodani");
      System.out.println();
      stmt.executeUpdate();
      stmt.close();
      this.new_kolicina = MyDouble.parseDouble(this.w_kolicina.getText().trim());
      
      pom = 0.0D;
      pom = MyDouble.parseDouble(this.w_cijena.getText().trim()) * 
        MyDouble.parseDouble(this.w_kolicina.getText().trim());
      b = new BigDecimal(0);
      a = new BigDecimal(pom);
      b = a.setScale(2, 4);
      
      this.new_mpcije = b.doubleValue();
      
      System.out.println("===insert tprista====" + pom + "/" + this.w_y);
      
      this.w_brojizd.setValue(new Integer(this.insert_brojizd));
      
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert(sqle.getMessage()));
    }
    return false;
  }
}
