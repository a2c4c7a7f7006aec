package hr.obradex.mpvp.vp02p01;
import hr.obradex.util.Fun;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

public class Vp02p01_1 extends MyJFrame implements ActionListener {

  public static Connection con;

  // kontrole
  protected static JLabel poruka;

  // parametri ulaza
  public static String w_poduzece ="0";
  public static String w_skladiste="0";
  public static String w_godina ="0";
  public static String w_operater ="";

  // tabela
  private static JTable jt;
  
  public static double  zap_cijena1= 0;
  public static int     zap_primka = 0;
  public static int     zap_stavka = 0;
  public static double  zap1_cijena1 = 0;
  public static int     zap1_primka = 0;
  public static int     zap1_stavka = 0;
  public static double  zap_kolicina = 0;
  public static double  tcijene_cijena1 = 0;
  public static int     tcijene_flag    = 0;
  public static int     w_y = 0;
  
  // kontrole
  public static JFormattedTextField w_datpri;
  public static JFormattedTextField w_sifpart;
  public JFormattedTextField w_total;
  
  public int tvrprom_dalicije;

  // varijable kalkulacije
  public static Double s_kalkulacija_0   = new Double(0);
  public static Double s_kalkulacija_1   = new Double(0);
  public static Double s_kalkulacija_4   = new Double(0);
  public static Double s_kalkulacija_5   = new Double(0);
  public static Double s_kalkulacija_6   = new Double(0);
  public static Double s_kalkulacija_7   = new Double(0);
  public static Double s_kalkulacija_8   = new Double(0);
  public static Double s_kalkulacija_14  = new Double(0);
  public static Double s_kalkulacija_15  = new Double(0);
  public static String s_kalkulacija_16   = new String("");
  public static String s_kalkulacija_17   = new String("");
  public static String s_kalkulacija_18   = new String("");
  public static String s_kalkulacija_19   = new String("");
  public static String s_kalkulacija_20   = new String("");
  public static int    s_kalkulacija_21   = 0;
  public static Double s_kalkulacija_22   = new Double(0);
  public static Double s_jfakvrije  = new Double(0);
  public static Double s_jnabvrije  = new Double(0);
  public static Double s_jrabat     = new Double(0);
  public static Double s_jtros1     = new Double(0);
  public static Double s_jtros2     = new Double(0);
  public static Double s_jtros3     = new Double(0);
  public static Double s_jmpmarza   = new Double(0);
  public static Double s_stopapor   = new Double(0);
  public static Double s_jmpvrije   = new Double(0);

  // varijable tartikli
  public int    tartikli_sifpor ;
  public double tartikli_kolicina;

  // varijable tzalihe
  public static double tzalihe_kolzal = 0;
  public static double tzalihe_vrizal = 0;
  public static double tzalihe_kolula = 0;
  public static double tzalihe_vriula = 0;
  public static double d_total = 0;
  public static int insert_bropri = 0;
  public static int insert_ljek = 0;

  // ostalo
  public static String ddd,dday,dmonth,dyear,novi_datum,temp_art="";




    /**
     * Rewrites the current receipt line (row w_y of the table) from the calculation fields. The
     * line is keyed by company, warehouse, year, receipt number and the line number in column 0.
     * Returns false on any exception.
     */
    private boolean update_stavka_primke() {

		try {
			PreparedStatement stmt = con.prepareStatement(
				"update tprista_vp         set kolicina  = ? , "+
				"        formula   = ? , "+
				"        fakcije   = ? , "+
				"        fakrab    = ? , "+
				"        ozrab     = ? , "+
				"        zavtro1   = ? , "+
				"        oztros1   = ? , "+
				"        zavtro2   = ? , "+
				"        oztros2   = ? , "+
				"        zavtro3   = ? , "+
				"        oztros3   = ? , "+
				"        mpmarza   = ? , "+
				"        ozmpmar   = ? , "+
				"        sifpor    = ? , "+
				"        jporez    = ? , "+
				"        vporez    = ? , "+
				"        mpcije    = ? , "+
				"        sifoper   = ? , "+
				"        jfakvrije = ? , "+
				"        jnabvrije = ? , "+
				"        jrabat    = ? , "+
				"        jtros1    = ? , "+
				"        jtros2    = ? , "+
				"        jtros3    = ? , "+
				"        jmpmarza  = ? , "+
				"        stopapor  = ? , "+
				"        jmpvrije  = ? , "+
				"        vpcije    = ? , "+
				"        pet       = ? , "+
				"        vpet      = ? "+
				"     where poduzece  = ? "+
				"   and sifskla    = ? "+
				"   and godpri    = ? "+
				"   and bropri    = ? "+
				"   and brstapri  = ?"
				);

      // zap1_* record the price, receipt and line just written, before the statement runs.
      zap1_cijena1  = s_jmpvrije;
      zap1_primka   = insert_bropri;
      zap1_stavka   = Integer.parseInt(jt.getValueAt(w_y,0).toString());
      	stmt.setDouble(1, tartikli_kolicina);
			  stmt.setInt   (2, s_kalkulacija_21);
			  stmt.setDouble(3, s_kalkulacija_0);
			  stmt.setDouble(4, s_kalkulacija_1);
			  stmt.setString(5, s_kalkulacija_16);
			  stmt.setDouble(6, s_kalkulacija_4);
			  stmt.setString(7, s_kalkulacija_17);
			  stmt.setDouble(8, s_kalkulacija_5);
			  stmt.setString(9, s_kalkulacija_18);
			  stmt.setDouble(10,s_kalkulacija_6);
			  stmt.setString(11,s_kalkulacija_19);
			  stmt.setDouble(12,s_kalkulacija_7);
			  stmt.setString(13,s_kalkulacija_20);
			  stmt.setInt   (14,tartikli_sifpor);
			  stmt.setDouble(15,s_kalkulacija_14);
			  stmt.setDouble(16,s_kalkulacija_15);
			  stmt.setDouble(17,s_kalkulacija_8);
			  stmt.setString(18,w_operater);
			  stmt.setDouble(19,s_jfakvrije);
			  stmt.setDouble(20,s_jnabvrije);
			  stmt.setDouble(21,s_jrabat);
			  stmt.setDouble(22,s_jtros1);
			  stmt.setDouble(23,s_jtros2);
			  stmt.setDouble(24,s_jtros3);
			  stmt.setDouble(25,s_jmpmarza);
			  stmt.setDouble(26,s_stopapor);
			  stmt.setDouble(27,s_jmpvrije);
			  // Parameters 27 and 28 both receive s_jmpvrije, so jmpvrije and vpcije end up equal.
			  stmt.setDouble(28,s_jmpvrije);
        double pom1 = s_kalkulacija_22;
        double pom2 = tartikli_kolicina;
        // vpet is the per-unit pet times the quantity, for example 1.5 * 4 = 6.0. Unlike the
        // totals below, it is not rounded.
        double pom  = pom1 *pom2;
			  stmt.setDouble(29,s_kalkulacija_22);
			  stmt.setDouble(30,pom);
			  stmt.setInt   (31,Integer.parseInt(w_poduzece));
			  stmt.setInt   (32,Integer.parseInt(w_skladiste));
			  stmt.setInt   (33,Integer.parseInt(w_godina));
			  stmt.setInt   (34,insert_bropri);
			  stmt.setInt   (35,zap1_stavka);

      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci promijenjeni");
			stmt.executeUpdate();
			stmt.close();

    double kolicina = tartikli_kolicina;
    double nabcije = s_jnabvrije;
    // The running total adds each line's quantity times unit purchase value, rounded to 2 places.
    // For example, 3 * 2.5 = 7.5 is added to d_total.
    d_total += Fun.round(kolicina * nabcije,2);
    w_total.setValue(new Double(d_total));
    
    double cijena = s_jmpvrije;
    double vrijednost = Fun.round(kolicina * cijena,2);
    // Columns 6 and 7 of the table show the unit price and the rounded line value.
    jt.setValueAt(new Double(cijena),w_y,6);
    jt.setValueAt(new Double(vrijednost),w_y,7);

     return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}



    /**
     * Inserts a new receipt line with all 42 columns given by position, so the parameter order
     * must match the column order of tprista_vp.
     */
    private boolean dodaj_stavku_primke() {

		try {
      PreparedStatement stmt = con.prepareStatement("insert into tprista_vp values ( " +
        "?,?,?,?,?,?,?,?,?,?"+
        ",?,?,?,?,?,?,?,?,?,?"+
        ",?,?,?,?,?,?,?,?,?,?"+
        ",?,?,?,?,?,?,?,?,?,?"+
        ",?,?  )");
        zap1_cijena1  = s_jmpvrije;
        zap1_primka   = insert_bropri;
        zap1_stavka   = Integer.parseInt(jt.getValueAt(w_y,0).toString());
        stmt.setInt   (1,Integer.parseInt(w_poduzece));
        stmt.setInt   (2,Integer.parseInt(w_skladiste));
        stmt.setInt   (3,Integer.parseInt(w_godina));
        try {
          // The entry date is turned from day-month-year text into yyyy-mm-dd for
          // java.sql.Date.valueOf. If that fails, parameter 4 is left unbound and only the message
          // is printed.
          ddd   = w_datpri.getText();
          dday  = ddd.substring(0,2);
          dmonth= ddd.substring(3,5);
          dyear = ddd.substring(6);
          novi_datum = dyear+"-"+dmonth+"-"+dday;
          stmt.setDate  (4,java.sql.Date.valueOf(novi_datum));
        }catch(Exception sqlf) {System.out.println(sqlf);}
			  stmt.setInt   (5,insert_bropri);
			  stmt.setInt   (6,Integer.parseInt(jt.getValueAt(w_y,0).toString()));
			  // temp_art holds the article code. If it is empty or not numeric, the parse throws
			  // and the whole insert returns false.
			  stmt.setInt   (7,Integer.parseInt(temp_art));
			  stmt.setInt   (8,Integer.parseInt(w_sifpart.getText()));
			  stmt.setDouble(9,tartikli_kolicina);

			  stmt.setInt   (10,s_kalkulacija_21);
			  stmt.setDouble(11,s_kalkulacija_0);
			  stmt.setDouble(12,s_kalkulacija_1);
			  stmt.setString(13,s_kalkulacija_16);
			  stmt.setDouble(14,s_kalkulacija_4);
			  stmt.setString(15,s_kalkulacija_17);
			  stmt.setDouble(16,s_kalkulacija_5);
			  stmt.setString(17,s_kalkulacija_18);
			  stmt.setDouble(18,s_kalkulacija_6);
			  stmt.setString(19,s_kalkulacija_19);
			  stmt.setDouble(20,s_kalkulacija_7);
			  stmt.setString(21,s_kalkulacija_20);
			  stmt.setInt   (22,tartikli_sifpor);
			  stmt.setDouble(23,s_kalkulacija_14);
			  stmt.setDouble(24,s_kalkulacija_15);
			  stmt.setDouble(25,s_kalkulacija_8);
			  stmt.setString(26,w_operater);
			  stmt.setDouble(27,s_jfakvrije);
			  stmt.setDouble(28,s_jnabvrije);
			  stmt.setDouble(29,s_jrabat);
			  stmt.setDouble(30,s_jtros1);
			  stmt.setDouble(31,s_jtros2);
			  stmt.setDouble(32,s_jtros3);
			  stmt.setDouble(33,s_jmpmarza);
			  stmt.setDouble(34,s_stopapor);
			  stmt.setDouble(35,s_jmpvrije);
			  // Parameters 36 to 38 are inserted as 0, an empty string and 0.
			  stmt.setDouble(36,0);
			  stmt.setString(37,"");
			  stmt.setDouble(38,0);
			  stmt.setDouble(39,s_jmpvrije);
        double pom1 = s_kalkulacija_22;
        double pom2 = tartikli_kolicina;
        double pom  = pom1 *pom2;
			  stmt.setDouble(40,s_kalkulacija_22);
			  stmt.setDouble(41,pom);
			  // insert_ljek is an int bound with setDouble.
			  stmt.setDouble(42,insert_ljek);

        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci dodani");
        stmt.executeUpdate();
			  stmt.close();

    double kolicina = tartikli_kolicina;
    double nabcije = s_jnabvrije;
    d_total += Fun.round(kolicina * nabcije,2);
    w_total.setValue(new Double(d_total));
    
    double cijena = s_jmpvrije;
    double vrijednost = Fun.round(kolicina * cijena,2);
    jt.setValueAt(new Double(cijena),w_y,6);
    jt.setValueAt(new Double(vrijednost),w_y,7);
    
    return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
    
	}

    private boolean dodaj_cijenu() {

      // When tvrprom_dalicije is 1, the price table is left untouched and the step counts as
      // successful.
      if( tvrprom_dalicije == 1)
        return true;

      try {
        
        String sql= "select datpri ,"+
                    "cijena1 ,"+
                    "flag, "+
                    "bropri, "+
                    "brstapri "+

                    "      from tcijene "+

                    "      where poduzece  = ? "+
                    "  and siftrg    = ? "+
                    "  and sifart    = ?";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(w_poduzece));
        stmt_read.setInt(2, Integer.parseInt(w_skladiste));
        stmt_read.setInt(3, Integer.parseInt(temp_art));
        ResultSet rs = stmt_read.executeQuery();

        tcijene_cijena1 = 0;
        // Reset before the lookup so that, when no row exists for the article, the zap_* and
        // tcijene_* fields do not keep values from the previous item.
        tcijene_flag    = 0;
        zap_cijena1     = 0;
        zap_primka      = 0;
        zap_stavka      = 0;
        try {
        	// The entry date is read as day, month and year at fixed positions 0-2, 3-5 and 6
        	// onward. If the text is shorter, the exception is only printed and the parse on the
        	// next lines fails instead.
        	ddd   = w_datpri.getText();
	        dday  = ddd.substring(0,2);
	        dmonth= ddd.substring(3,5);
	        dyear = ddd.substring(6);
        } catch(Exception sqlf){System.out.println(sqlf);}
       
        // datumi kao yyyymmdd za usporedbu
        int dateKeyNew = 0;
        int dateKeyOld = 0;
        // Dates are packed as year*10000 + month*100 + day so a plain integer comparison orders
        // them; any later year outranks any month or day, and a later month outranks any day.
        dateKeyNew = Integer.parseInt(dyear) * 10000 + Integer.parseInt(dmonth) * 100 + Integer.parseInt(dday); 
        if(rs.next()) {
            
            try {
            	novi_datum   = rs.getString(1);
                dyear = novi_datum.substring(0, 4);
            	dmonth = novi_datum.substring(5, 7);
            	dday = novi_datum.substring(8);
            	dateKeyOld = Integer.parseInt(dyear) * 10000 + Integer.parseInt(dmonth) * 100 + Integer.parseInt(dday);  
            }
            catch(Exception sqlf){};
            String d_dat="";
            try {
            	// The stored datpri is reversed into day-month-year order for Fun.myTo_Date. On a
            	// parse failure d_dat stays empty.
            	String ddd= Fun.myGetString(rs, "datpri");
	            String dday= ddd.substring(8);
	            String dmonth= ddd.substring(5,7);
	            String dyear= ddd.substring(0,4);
	            String novi_datum = dday+"-"+dmonth+"-"+dyear;
	            d_dat =  novi_datum;
            }
            catch(Exception ex){};
           
            // The stored cijena1 is passed through Iznosi_old together with the stored date and
            // the working year before it is kept in tcijene_cijena1 and zap_cijena1.
            double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
            tcijene_cijena1  = x_euro;
            tcijene_flag     = rs.getInt("flag");
            zap_cijena1      = x_euro;
            zap_primka       = rs.getInt("bropri");
            zap_stavka       = rs.getInt("brstapri");

			// The stored price is overwritten only when its date is not later than this entry's
			// date. If the stored date could not be parsed, dateKeyOld stays 0 and the update
			// always happens.
			if (dateKeyOld <= dateKeyNew) {
				if (!upd_cije()) {
					rs.close();
					stmt_read.close();
					return false;
				}
			}
        } else {
            // No price row exists yet for this company, warehouse and article, so one is inserted.
            if(!ins_cije()) {
            rs.close();
            stmt_read.close();
            return false;
            }
        }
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
     * Creates the price row for the article on this receipt line. Both date columns, 6 and 11, get
     * the entry date.
     */
    private boolean ins_cije() {
      try {
        PreparedStatement stmt = con.prepareStatement("insert into tcijene values ( " +
          "?,?,?,?,?,?,?,?,?,?"+
          ",?,?)");
        stmt.setInt   (1,Integer.parseInt(w_poduzece));
        stmt.setInt   (2,Integer.parseInt(w_skladiste));
        stmt.setInt   (3,Integer.parseInt(temp_art));
        stmt.setInt   (4,insert_bropri);
        stmt.setInt   (5,Integer.parseInt(jt.getValueAt(w_y,0).toString()));
        
        try {
        	ddd   = w_datpri.getText();
	        dday  = ddd.substring(0,2);
	        dmonth= ddd.substring(3,5);
	        dyear = ddd.substring(6);
	        novi_datum = dyear+"-"+dmonth+"-"+dday;
	        stmt.setDate  (6,java.sql.Date.valueOf(novi_datum));
        } catch(Exception sqlf) {System.out.println(sqlf);}
        
        // The second price is s_kalkulacija_8 minus s_kalkulacija_15. For example, 12.5 - 2.5 =
        // 10.0.
        double pom = s_kalkulacija_8 - s_kalkulacija_15;
        stmt.setDouble(7,s_kalkulacija_8);
        stmt.setDouble(8,pom);
        // The third price and the integer columns 10 and 12 start at 0.
        stmt.setDouble(9,0);
        stmt.setInt   (10,0);
        
	    try {
			ddd   = w_datpri.getText();
		    dday  = ddd.substring(0,2);
		    dmonth= ddd.substring(3,5);
		    dyear = ddd.substring(6);
		    novi_datum = dyear+"-"+dmonth+"-"+dday;
		    stmt.setDate  (11,java.sql.Date.valueOf(novi_datum));
	    } catch(Exception sqlf) {System.out.println(sqlf);}
		  
	    stmt.setInt   (12,0);
        
        stmt.executeUpdate();
        stmt.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }
      return true;
  }
    
    
    /**
     * Replaces the receipt reference, date and three prices of the existing price row for this
     * company, warehouse and article. The third price is reset to 0.
     */
    private boolean upd_cije() {
      try {
        PreparedStatement stmt = con.prepareStatement("update tcijene "+
        "        set bropri   = ?  , "+
        "     brstapri = ?  , "+
        "     datpri   = ?  , "+
        "     cijena1  = ?  , "+
        "     cijena2  = ?  , "+
        "     cijena3  = ?  "+
        "  where poduzece  = ? "+
        "  and siftrg    = ? "+
        "  and sifart    = ?");
        stmt.setInt   (1,insert_bropri);
        stmt.setInt   (2,Integer.parseInt(jt.getValueAt(w_y,0).toString()));
        try {
        	ddd   = w_datpri.getText();
	        dday  = ddd.substring(0,2);
	        dmonth= ddd.substring(3,5);
	        dyear = ddd.substring(6);
	        novi_datum = dyear+"-"+dmonth+"-"+dday;
	        stmt.setDate  (3,java.sql.Date.valueOf(novi_datum));
        } catch(Exception sqlf) {System.out.println(sqlf);}
        double pom = s_kalkulacija_8 - s_kalkulacija_15;
        stmt.setDouble(4,s_kalkulacija_8);
        stmt.setDouble(5,pom);
        stmt.setDouble(6,0);
        stmt.setInt   (7,Integer.parseInt(w_poduzece));
        stmt.setInt   (8,Integer.parseInt(w_skladiste));
        stmt.setInt   (9,Integer.parseInt(temp_art));
        stmt.executeUpdate();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }
      return true;
  }




    /**
     * Looks up the stock row for this company, warehouse, year and article. It then updates the
     * row when found and inserts one when missing, and returns false if either step fails.
     */
    private boolean dodaj_zalihe() {

      try { 
        String sql="select kolzal , "+
                   "            vrizal , "+
                   "            kolula , "+
                   "            vriula "+
                   "         from tzalihe_mp "+
                   "    where poduzece  = ? "+
                   "  and siftrg    = ? "+
                   "  and godzal    = ? "+
                   "  and sifart    = ?";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(w_poduzece));
        stmt_read.setInt(2, Integer.parseInt(w_skladiste));
        stmt_read.setInt(3, Integer.parseInt(w_godina));
        stmt_read.setInt(4, Integer.parseInt(temp_art));
        ResultSet rs = stmt_read.executeQuery();
        // Zeroed first so that, on the insert path, no quantities from a previous article remain.
        tzalihe_kolzal = 0;
        tzalihe_vrizal = 0;
        tzalihe_kolula = 0;
        tzalihe_vriula = 0;
        zap_kolicina   = 0;

        if(rs.next()) {
          // The values are read as strings and parsed. A NULL column makes Double.parseDouble
          // throw, and the method returns false.
          tzalihe_kolzal = Double.parseDouble(rs.getString(1));
          tzalihe_vrizal = Double.parseDouble(rs.getString(2));
          tzalihe_kolula = Double.parseDouble(rs.getString(3));
          tzalihe_vriula = Double.parseDouble(rs.getString(4));
          // zap_kolicina keeps the stock quantity as it was before this entry.
          zap_kolicina   = tzalihe_kolzal;
          if(!upd_zalihe()) {
           
            rs.close();
            stmt_read.close();
            return false;
          }
        } else {
          if(!ins_zalihe()) {
            rs.close();
            stmt_read.close();
            return false;
          }
        }
        rs.close();
        stmt_read.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }
     return true;
  }
    

}
