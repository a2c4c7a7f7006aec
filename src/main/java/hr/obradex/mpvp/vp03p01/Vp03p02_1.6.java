package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Vp03p02_1 extends MyJFrame implements ActionListener {

  // Vars
	public Connection con;
	int w_vrplac= 0;
  // Components
  protected JLabel poruka;
  
  // Ostale vars
  public int w_dali_300 = 0;
  public int w_dali_310 = 0;
  public String w_poduzece = "0";
  public String w_godina = "0";
  public String w_operater = "";
  public String w_tipizda = "0";
  public JTable jt;
  public int w_y = 0;
  public JFormattedTextField w_brojizd,w_datizd,w_sifpart,w_sifskla,w_rabgla,w_sifprom,w_siftrg,w_primka,w_obracpp;
  public JFormattedTextField w_dvo, w_nacin_otp;
  public JTextArea w_komentar;
  		JFormattedTextField w_zki;
  public JFormattedTextField w_sysdat, w_zirorac;
  public double old_kolicina = 0, old_mpcije = 0, old_kolicina_vp = 0, old_mpcije_vp = 0, old_kolicina_mp = 0, old_mpcije_mp = 0, old_artikal_mp = 0;
  public int insert_bropri = 0, insert_brojizd = 0, insert_brojfak = 0, insert_mp_bropri = 0, insert_redbri = 0;
  public String w_vlapart;
  public String ddd;
  public String dday;
  public String dmonth;
  public String dyear;
  public String novi_datum;


  /**
   * Reads the current number of document type 310 and locks the row with "for update", so no other
   * session can take the same number before it is written back. When w_dali_310 is 1 the counter
   * is kept per oj (the value of w_sifskla); otherwise there is one counter per poduzece and year.
   */
  private boolean citaj_broj_fakture() {
    try {
      String sql;
      sql = "select broj " +
            "         from tbroj " +
            "       where poduzece  = ? " +
            "   and godina    = ? " +
            "   and sifdok    = 310 ";
      
      if (w_dali_310 == 1)
        sql += "   and oj        = ? ";
        
     sql += "   for update ";
    
      /* Creating a Statement object */
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
      if (w_dali_310 == 1)
        stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
      /* Creating a ResultSet object */
      ResultSet rs = stmt_read.executeQuery();
        // Only the first row is used. The result set and statement are closed only on this path.
        while (rs.next()) {
           insert_brojfak = Integer.parseInt(rs.getString(1));
           System.out.println("broj fakture = "+insert_brojfak);
           rs.close();
           stmt_read.close();
           return true;
        }
      // Ako nije pronadjen, nestao je broj stavke za preuzet???
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
      return false;
    }
    catch( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  } // private boolean citaj_broj_fakture()


  /**
   * Sets counter 300 to insert_brojizd + 1, so insert_brojizd must already hold the number being
   * used. The oj filter must follow the same w_dali_300 rule used when the number was read, or a
   * different row is updated.
   */
  private boolean update_broj_izdatnice() {
    try {
      // Update broja
      String pom = "";
      if (w_dali_300 == 1)
        pom = "   and oj        = ? ";
          
      PreparedStatement stmt = con.prepareStatement(
          "update tbroj " +
          "        set broj = ? " +
          "     where poduzece  = ? " +
          "   and godina    = ? " +
          "   and sifdok    =  " + "300 "
          + pom);
      stmt.setInt(1,insert_brojizd+1);
      stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(3,Integer.parseInt(w_godina.trim()));
      if (w_dali_300 == 1)
        stmt.setInt(4,Integer.parseInt(w_sifskla.getText().trim()));
      stmt.executeUpdate();
      return true;
     }
    catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
    }
  } // private boolean update_broj_izdatnice()


  /**
   * Sets counter 310 to insert_brojfak + 1, the number read by citaj_broj_fakture. The oj filter
   * follows w_dali_310, as in that read.
   */
  private boolean update_broj_fakture() {
  try {
        // Update broja
        String pom = "";
        if (w_dali_310 == 1)
          pom = "   and oj        = ? ";

        PreparedStatement stmt = con.prepareStatement(
              "update tbroj " +
              "        set broj = ? " +
              "     where poduzece  = ? " +
              "   and godina    = ? " +
              "   and sifdok    =  " + "310 "
              + pom);
        stmt.setInt(1,insert_brojfak+1);
        stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
        stmt.setInt(3,Integer.parseInt(w_godina.trim()));
        if (w_dali_310 == 1)
          stmt.setInt(4,Integer.parseInt(w_sifskla.getText().trim()));
        stmt.executeUpdate();
        return true;
       }
      catch( Exception sqle ) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
      }
  } // private boolean update_broj_fakture()

  /**
   * The receipt counter (200) is always kept per oj, so there is no flag check here.
   */
  private boolean update_broj_primke() {
  try {
        // Update broja
        PreparedStatement stmt = con.prepareStatement(
              "update tbroj " +
              "        set broj = ? " +
              "     where poduzece  = ? " +
              "   and godina    = ? " +
              "   and oj        = ? " +
              "   and sifdok    =  " + "200 ");
        stmt.setInt(1,insert_bropri+1);
        stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
        stmt.setInt(3,Integer.parseInt(w_godina.trim()));
        stmt.setInt(4,Integer.parseInt(w_sifskla.getText().trim()));
        stmt.executeUpdate();
        return true;
       }
      catch( Exception sqle ) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
      }
  } // private boolean update_broj_primke()

  /**
   * Writes the header row. The values list holds 36 entries: 34 placeholders and two literal
   * nulls, for datobr and autom. Those nulls make the placeholder numbers differ from the column
   * positions after punidat, so parameter 17 is sysdat and parameter 18 is kamion.
   */
  private boolean dodaj_glavu_izdatnice() {
    try {
    	
      PreparedStatement stmt = con.prepareStatement(
          "insert into tizdgla_vp (" +
          "  poduzece  " +
          "," +
          "  brojizd \t" +
          "," +
          "  godizd \t" +
          "," +
          "  datizd \t" +
          "," +
          "  sifpart \t" +
          "," +
          "  vlapart \t" +
          "," +
          "  sifprom \t" +
          "," +
          "  datfak \t" +
          "," +
          "  brojfak \t" +
          "," +
          "  sifskla \t" +
          "," +
          "  statusdo \t" +
          "," +
          "  obracpp \t" +
          "," +
          "  tippart \t" +
          "," +
          "  siftipk \t" +
          "," +
          "  rabgla \t" +
          "," +
          "  tipizda \t" +
          "," +
          "  punidat \t" +
          "," +
          "  sysdat \t" +
          "," +
          "  datobr \t" +
          "," +
          "  kamion \t" +
          "," +
          "  autom \t" +
          "," +
          "  rokdvo \t" +
          "," +
          "  nacotp \t" +
          "," +
          "  izdat \t" +
          "," +
          "  komentar \t" +
          "," +
          "  sifval \t" +
          "," +
          "  siftrg \t" +
          "," +
          "  bropri \t" +
          "," +
          "  broobr \t" +
          "," +
          "  pronal    " +
          "," +
          "  zirorac   " +
          "," +
          "  autom_sk  " +
          "," +
          "  sat_fak   " +
          "," +
          "  vrplac    " +
          "," +
          "  kor_ime   " +
          "," +
          "   zki           " +
          ") values ( " +
          "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, " +
          "?,null,?,null,?,?,?,?,?,?,?,?,?,?,?," +
          "?,?,?,?,?,? " +
          ")");
      stmt.setInt(1,Integer.parseInt(w_poduzece));
      stmt.setInt(2,insert_brojizd);
      stmt.setInt(3,Integer.parseInt(w_godina));
      // Turns dd.mm.yyyy into yyyy-mm-dd for Date.valueOf. For example, "05.03.2021" becomes
      // "2021-03-05". If the text is shorter or badly formed, the error is only printed and the
      // parameter stays unset, so executeUpdate fails.
      try {
      		ddd=w_datizd.getText();
      		dday=ddd.substring(0,2);
      		dmonth=ddd.substring(3,5);
      		dyear=ddd.substring(6);
    		novi_datum=dyear+"-"+dmonth+"-"+dday;
    		stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
		}
			catch (Exception sqlf ) {
				System.out.println(sqlf);}
      stmt.setInt(5,Integer.parseInt(w_sifpart.getText()));
      stmt.setInt(6,Integer.parseInt(w_vlapart));
      stmt.setInt(7,Integer.parseInt(w_sifprom.getText()));
      // datfak is filled from the issue date, not from a separate invoice date.
      try {
      		ddd=w_datizd.getText();
      		dday=ddd.substring(0,2);
      		dmonth=ddd.substring(3,5);
      		dyear=ddd.substring(6);
    		novi_datum=dyear+"-"+dmonth+"-"+dday;
    		stmt.setDate(8,java.sql.Date.valueOf(novi_datum));
		}
			catch (Exception sqlf ) {
				System.out.println(sqlf);}
      stmt.setInt(9,insert_brojfak);
      stmt.setInt(10,Integer.parseInt(w_sifskla.getText()));
      stmt.setInt(11,0);
      stmt.setInt(12,Integer.parseInt(w_obracpp.getText()));
      stmt.setString(13," ");
      stmt.setInt(14,0);
      stmt.setDouble(15,(MyDouble.parseDouble(w_rabgla.getText())));
      stmt.setInt(16,Integer.parseInt(w_tipizda));
      try {
      		ddd=w_sysdat.getText();
      		dday=ddd.substring(0,2);
      		dmonth=ddd.substring(3,5);
      		dyear=ddd.substring(6);
    		novi_datum=dyear+"-"+dmonth+"-"+dday;
    		stmt.setDate(17,java.sql.Date.valueOf(novi_datum));
			}
			catch (Exception sqlf ) {
				System.out.println(sqlf);}
      stmt.setString(18," ");
      stmt.setInt(19,0);
      stmt.setInt(20,Integer.parseInt(w_dvo.getText()));
      stmt.setString(21,w_nacin_otp.getText());
      // The izdat column receives insert_redbri as text.
      stmt.setString(22,""+insert_redbri);
      stmt.setString(23,w_komentar.getText());
      stmt.setInt(24,0);
      stmt.setInt(25,Integer.parseInt(w_siftrg.getText()));
      stmt.setInt(26,insert_bropri);
      stmt.setInt(27,0);
      stmt.setInt(28,0);
      stmt.setString(29,w_zirorac.getText().trim());
      stmt.setInt(30,0);
      stmt.setInt(31,Fun.MyTime());
      stmt.setInt(32,w_vrplac);
      stmt.setString(33,w_operater);
      // zki is "0" only when the field text is exactly "Račun otvoren"; any other text gives "1".
      if (w_zki.getText().trim().compareTo("Račun otvoren") == 0)
    	  stmt.setString(34,"0");
      else
    	  stmt.setString(34,"1");

      // The success message is set before executeUpdate. If the insert fails, the message stays on
      // screen while the method returns false.
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");
      Fun.MyDebug("---------->"+stmt.toString());
      stmt.executeUpdate();
      stmt.close();
      
      // Shows the numbers used, so the form displays what was written.
      w_primka.setValue(new Integer(insert_bropri));
	  w_brojizd.setValue(new Integer(insert_brojizd));
	  	      
      return true;
     }
    catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
    }
  } // private boolean dodaj_glavu_izdatnice()

  // Pamti stare vrijednosti stavke i brise je iz izdatnice, VP primke i MP primke
  private boolean ctrl_stavku_izdatnice() {
  
    // Clears every "old" value before the three lookups, so a lookup that finds nothing leaves
    // zero rather than figures from the previous row. old_mpcije is cleared twice; the other seven
    // fields once each.
    old_kolicina = 0; old_mpcije = 0; old_kolicina_mp = 0; old_mpcije_mp = 0; old_mpcije = 0; old_artikal_mp = 0; old_kolicina_vp = 0; old_mpcije_vp = 0;
    
    System.out.println("-ctrl stavku izdatnice-tizdsta_vp---"+w_y);
    try {
      String sql;
      sql = "select *          from tizdsta_vp   where          poduzece  = ? " +
            " and     sifskla   = ? " +
            " and     godizd    = ? " +
            " and     brojizd   = ? " +
            " and     brstaiz   = ? ";
                        
      /* Creating a Statement object */
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
      stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(4, insert_brojizd);
      // The line number is taken from column 0 of row w_y of the table. w_y must be a valid row,
      // and the cell must hold an integer, or the parse fails and the method returns false.
      stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
      /* Creating a ResultSet object */
      ResultSet rs = stmt_read.executeQuery();
      
       // Ako je pronadjen, zapamti stare vrijednosti
       if (rs.next()) {
          // Stores the line value net of discount, rounded to 2 places. Example: vpcije 12.5,
          // kolizl 3, vrabat 1.25 gives 37.5 - 1.25 = 36.25.
          old_kolicina = Double.parseDouble(rs.getString("kolizl"));
          old_mpcije = ((Double.parseDouble(rs.getString("vpcije"))) * (Double.parseDouble(rs.getString("kolizl")))) - Double.parseDouble(rs.getString("vrabat"));
          double rounded = round(old_mpcije,2);
          old_mpcije = rounded;
          stmt_read.close();
        } else {
           old_kolicina = 0;
           old_mpcije = 0;
           stmt_read.close();
           return true;
        }
     }
    catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
    }
   System.out.println("-ctrl stavku izdatnice-delete tizdsta_vp---");
   try {
      PreparedStatement stmt;
      stmt = con.prepareStatement(
             "delete from  tizdsta_vp " +
             "  where          poduzece  = ? " +
             " and     sifskla   = ? " +
             " and     godizd    = ? " +
             " and     brojizd   = ? " +
             " and     brstaiz   = ? ");
      stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
      stmt.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt.setInt(4, insert_brojizd);
      stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
      System.out.println(stmt);
      stmt.executeUpdate();
      stmt.close();

  } catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
  }
  
   try {
      System.out.println("-ctrl stavku primke-tprista_vp---");
      String sql;
      sql = "select *          from tprista_vp   where          poduzece  = ? " +
            " and     sifskla   = ? " +
            " and     godpri    = ? " +
            " and     bropri    = ? " +
            " and     brstapri  = ? ";
            
      /* Creating a Statement object */
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
      stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(4, insert_bropri);
      stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
      /* Creating a ResultSet object */
      ResultSet rs = stmt_read.executeQuery();
      
       // Ako je pronadjen, zapamti stare vrijednosti
       if (rs.next()) {
          old_kolicina_vp = Double.parseDouble(rs.getString("kolicina"));
          // old_mpcije_vp is kept unrounded; the rounding step below works on old_mpcije, not on
          // this value.
          old_mpcije_vp = ((Double.parseDouble(rs.getString("mpcije"))) * (Double.parseDouble(rs.getString("kolicina"))));
          // Rounds old_mpcije, which was already rounded by the tizdsta_vp step, so the value does
          // not change here.
          double rounded = round(old_mpcije,2);
          old_mpcije = rounded;
          stmt_read.close();
        } else {
           old_kolicina_vp = 0;
           old_mpcije_vp = 0;
           stmt_read.close();
           return true;
        }
     }
    catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
    }
   System.out.println("-delete stavku primke-tprista_vp---");
   try {
      PreparedStatement stmt;
      stmt = con.prepareStatement(
             "delete from  tprista_vp " +
             "  where          poduzece  = ? " +
             " and     sifskla   = ? " +
             " and     godpri    = ? " +
             " and     bropri   = ? " +
             " and     brstapri   = ? ");
      stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
      stmt.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt.setInt(4, insert_bropri);
      stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
      System.out.println(stmt);
      stmt.executeUpdate();
      stmt.close();

  } catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
  }
  
   try {
      System.out.println("-ctrl stavku primke-tprista_mp---");
      String sql;
      sql = "select *          from tprista_mp   where          poduzece  = ? " +
            " and     siftrg    = ? " +
            " and     godpri    = ? " +
            " and     bropri    = ? " +
            " and     brstapri  = ? ";
            
      /* Creating a Statement object */
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      // MP lines are keyed by siftrg and insert_mp_bropri, while the VP lines above use sifskla
      // and insert_bropri.
      stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
      stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(4, insert_mp_bropri);
      stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
      /* Creating a ResultSet object */
      ResultSet rs = stmt_read.executeQuery();
      
       // Ako je pronadjen, zapamti stare vrijednosti
       if (rs.next()) {
    	   System.out.println("---------ima mp primkeeee"+sql);
          old_kolicina_mp = Double.parseDouble(rs.getString("kolicina"));
          // Stored negated. Example: mpcije 10, kolicina 2 gives -20.
          old_mpcije_mp = ((Double.parseDouble(rs.getString("mpcije"))) * (Double.parseDouble(rs.getString("kolicina")))) * (-1);
          // As in the VP step, this rounds old_mpcije, not old_mpcije_mp.
          double rounded = round(old_mpcije,2);
          old_mpcije = rounded;
          // Keeps the article code of the MP line, so the caller can tell which article the saved
          // quantity belongs to after the row is deleted.
          old_artikal_mp = Fun.myGetInt(rs,"sifart");
          
          stmt_read.close();
        } else {
           old_kolicina_mp = 0;
           old_mpcije_mp = 0;
           old_artikal_mp = 0;
           System.out.println("---------nema mp primkeeee"+sql);
           stmt_read.close();
           return true;
        }
     }
    catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
    }
   try {
      System.out.println("-delete stavku primke-tprista_mp---");
      PreparedStatement stmt;
      stmt = con.prepareStatement(
             "delete from  tprista_mp " +
             "  where          poduzece  = ? " +
             " and     siftrg    = ? " +
             " and     godpri    = ? " +
             " and     bropri    = ? " +
             " and     brstapri  = ? ");
      stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
      stmt.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt.setInt(4, insert_mp_bropri);
      stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
      System.out.println(stmt);
      stmt.executeUpdate();
      stmt.close();
      return true;
  } catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
  }
  }
}
