package hr.obradex.mpvp.mp25p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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

public class Mp25p01_1 extends MyJFrame implements ActionListener{

	public static Connection con;
	protected static JLabel poruka;
	public static String w_poduzece="0",w_trgovina="0",w_godina="0",w_operater="";
  public static int w_y=0;
	public  static JFormattedTextField w_datpri;
	public static JFormattedTextField w_sifpart;
	public JFormattedTextField w_nazpart1,w_sifprom,w_brdost;

  public static Double s_kalkulacija_0 =  new Double(0.00);
  public static Double s_kalkulacija_1 =  new Double(0.00);
  public static Double s_kalkulacija_4 =  new Double(0.00);
  public static Double s_kalkulacija_5 =  new Double(0.00);
  public static Double s_kalkulacija_6 =  new Double(0.00);
  public static Double s_kalkulacija_7 =  new Double(0.00);
  public static Double s_kalkulacija_8 =  new Double(0.00);
  public static Double s_kalkulacija_14 =  new Double(0.00);
  public static Double s_kalkulacija_15 =  new Double(0.00);
  public static String  s_kalkulacija_16 =  new String("");
  public static String  s_kalkulacija_17 =  new String("");
  public static String  s_kalkulacija_18 =  new String("");
  public static String  s_kalkulacija_19 =  new String("");
  public static String  s_kalkulacija_20 =  new String("");

  public static int s_kalkulacija_21=0;
  public static Double  s_kalkulacija_22 =  new Double(0.00);
  public static String  s_serija =  "";//serija lijeka
  public static String  s_rok_trajanja =  "";
  public static Double  s_jfakvrije =  new Double(0.00);
  public static Double  s_jnabvrije =  new Double(0.00);
  public static Double  s_jrabat =  new Double(0.00);
  public static Double  s_jtros1 =  new Double(0.00);
  public static Double  s_jtros2 =  new Double(0.00);
  public static Double  s_jtros3 =  new Double(0.00);
  public static Double  s_jmpmarza =  new Double(0.00);
  public static Double  s_stopapor =  new Double(0.00);
  public static Double  s_jmpvrije =  new Double(0.00);

	public static double tcijene_cijena1 = 0.0;
	public static int    tcijene_flag = 0;
	public static double zap_cijena1 = 0.0;
	public static int    zap_primka = 0;
	public static int    zap_stavka = 0;
	public static double zap1_cijena1 = 0.0;
	public static int    zap1_primka = 0;//zapamti broj primke
	public static int    zap1_stavka = 0;//zapamti broj stavke primke

	public static int insert_bropri = 0;//broj primke
	public static int insert_brojtk = 0;//broj trg.knjige
	public static int insert_ljek = 0;//broj za evidenciju ljekova

	public int tartikli_sifpor;
	public double tartikli_kolicina;
	public double tartikli_cijena;
  private static JTable jt;

	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;
	public static String temp_art = "";
  
  /**
   * Rewrites every computed field of receipt item (poduzece, siftrg, godpri, bropri, brstapri)
   * from the shared static results. Returns false on any exception. An update that matches no row
   * still returns true.
   */
  private boolean update_stavka_primke(){
        try {
            con = IniXml.getConnection();
            PreparedStatement stmt = con.prepareStatement (
                "update tprista_mp " +                             
                "        set kolicina  = ? , " +
                "        formula   = ? , " +
                "        fakcije   = ? , " +
                "        fakrab    = ? , " +
                "        ozrab     = ? , " +
                "        zavtro1   = ? , " +
                "        oztros1   = ? , " +
                "        zavtro2   = ? , " +
                "        oztros2   = ? , " +
                "        zavtro3   = ? , " +
                "        oztros3   = ? , " +
                "        mpmarza   = ? , " +
                "        ozmpmar   = ? , " +
                "        sifpor    = ? , " +
                "        jporez    = ? , " +
                "        vporez    = ? , " +
                "        mpcije    = ? , " +
                "        sifoper   = ? , " +
                "        jfakvrije = ? , " +
                "        jnabvrije = ? , " +
                "        jrabat    = ? , " +
                "        jtros1    = ? , " +
                "        jtros2    = ? , " +
                "        jtros3    = ? , " +
                "        jmpmarza  = ? , " +
                "        stopapor  = ? , " +
                "        jmpvrije  = ? , " +
                "        pet       = ? , " +
                "        vpet      = ?  " + 
                "     where poduzece  = ?" +
                "   and siftrg    = ?" +
                "   and godpri    = ?" +
                "   and bropri    = ?" +
                "   and brstapri  = ?" );

        zap1_cijena1 = s_jmpvrije;
        zap1_primka = insert_bropri;
        // The item number comes from column 0 of table row w_y. A non-numeric cell throws, and the
        // method returns false.
        zap1_stavka = Integer.parseInt(jt.getValueAt(w_y , 0).toString());
        
        stmt.setDouble (1, tartikli_kolicina);
        stmt.setInt (2, s_kalkulacija_21);
        stmt.setDouble (3, s_kalkulacija_0);
        stmt.setDouble (4, s_kalkulacija_1);
        stmt.setString (5,s_kalkulacija_16);
        stmt.setDouble (6, s_kalkulacija_4);
        stmt.setString (7,s_kalkulacija_17);
        stmt.setDouble (8, s_kalkulacija_5);
        stmt.setString (9,s_kalkulacija_18);
        stmt.setDouble (10, s_kalkulacija_6);
        stmt.setString (11,s_kalkulacija_19);
        stmt.setDouble (12, s_kalkulacija_7);
        stmt.setString (13,s_kalkulacija_20);
        stmt.setInt (14, tartikli_sifpor);
        stmt.setDouble (15,s_kalkulacija_14);
        stmt.setDouble (16, s_kalkulacija_15);
        stmt.setDouble (17,s_kalkulacija_8);
        stmt.setString (18,w_operater);
        stmt.setDouble (19, s_jfakvrije);
        stmt.setDouble (20, s_jnabvrije);
        stmt.setDouble (21, s_jrabat);
        stmt.setDouble (22, s_jtros1);
        stmt.setDouble (23, s_jtros2);
        stmt.setDouble (24, s_jtros3);
        stmt.setDouble (25, s_jmpmarza);
        stmt.setDouble (26, s_stopapor);
        stmt.setDouble (27, s_jmpvrije);
        double  pom1= s_kalkulacija_22;
        double  pom2= tartikli_kolicina;
        double  pom = pom1*pom2;
        stmt.setDouble (28,s_kalkulacija_22);
        stmt.setDouble (29, pom);
        stmt.setInt (30, Integer.parseInt(w_poduzece));
        stmt.setInt (31, Integer.parseInt(w_trgovina));
        stmt.setInt (32, Integer.parseInt(w_godina));
        stmt.setInt (33, insert_bropri);
        stmt.setInt (34, Integer.parseInt(jt.getValueAt(w_y , 0).toString()));
        // The success message is shown before executeUpdate. If the update throws, the label still
        // says the data changed.
        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci promijenjeni");
        stmt.executeUpdate();
        stmt.close();
        return true;
        }catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
            }
        }

	private boolean dodaj_stavku_primke(){
		try {
			con = IniXml.getConnection();
			// This is a positional insert with 40 values, so the setter order must match the
			// table's column order exactly.
			PreparedStatement stmt = 
				con.prepareStatement ("insert into tprista_mp values ( ?," +
						"?,?,?,?,?,?,?," +
						"?,?,?,?,?,?,?," +
						"?,?,?,?,?,?,?," +
						"?,?,?,?,?,?,?," +
						"?,?,?,?,?,?,?," +
						"?,?,?" +
						" )");

      // The last saved price, receipt and item are remembered before the statement runs. They stay
      // set even if the insert later fails.
      zap1_cijena1 = s_jmpvrije;
      zap1_primka = insert_bropri;
      zap1_stavka = Integer.parseInt(jt.getValueAt(w_y , 0).toString());

			stmt.setInt (1, Integer.parseInt(w_poduzece));
			stmt.setInt (2, Integer.parseInt(w_trgovina));
			stmt.setInt (3, Integer.parseInt(w_godina));
			try{
				ddd = w_datpri.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum= dyear + "-" + dmonth + "-" + dday;
				stmt.setDate (4, java.sql.Date.valueOf(novi_datum));
			}catch (Exception sqlf){
				System.out.println(sqlf);
			}			
			stmt.setInt (5, insert_bropri);
			stmt.setInt (6, Integer.parseInt(jt.getValueAt(w_y , 0).toString()));
			stmt.setInt (7, Integer.parseInt(temp_art));
			stmt.setInt (8, Integer.parseInt(w_sifpart.getText()));
			stmt.setDouble (9, tartikli_kolicina);
			stmt.setInt (10, s_kalkulacija_21);
			stmt.setDouble (11, s_kalkulacija_0);
			stmt.setDouble (12, s_kalkulacija_1);
			stmt.setString (13,s_kalkulacija_16);
			stmt.setDouble (14, s_kalkulacija_4);
			stmt.setString (15,s_kalkulacija_17);
			stmt.setDouble (16, s_kalkulacija_5);
			stmt.setString (17,s_kalkulacija_18);
			stmt.setDouble (18, s_kalkulacija_6);
			stmt.setString (19,s_kalkulacija_19);
			stmt.setDouble (20, s_kalkulacija_7);
			stmt.setString (21,s_kalkulacija_20);
			stmt.setInt (22, tartikli_sifpor);
			stmt.setDouble (23,s_kalkulacija_14);
			stmt.setDouble (24, s_kalkulacija_15);
			stmt.setDouble (25, s_kalkulacija_8);
			stmt.setString (26,w_operater);
			stmt.setDouble (27, s_jfakvrije);
			stmt.setDouble (28, s_jnabvrije);
			stmt.setDouble (29, s_jrabat);
			stmt.setDouble (30, s_jtros1);
			stmt.setDouble (31, s_jtros2);
			stmt.setDouble (32, s_jtros3);
			stmt.setDouble (33, s_jmpmarza);
			stmt.setDouble (34, s_stopapor);
			stmt.setDouble (35, s_jmpvrije);
      // vpet is the per-unit pet value times the quantity. For example, 0.50 * 12 gives 6.00.
      double  pom1 = s_kalkulacija_22;
      double  pom2 = tartikli_kolicina;
      double  pom = pom1*pom2;
			stmt.setDouble (36, s_kalkulacija_22);
			stmt.setDouble (37, pom);
			stmt.setInt (38, insert_ljek);
			stmt.setString (39, jt.getValueAt(w_y , 1).toString().trim());
			// The flag is 1 when the computed retail price (s_kalkulacija_8) differs from the
			// article's current price, and 0 otherwise. The check is an exact double comparison.
			if (tartikli_cijena != s_kalkulacija_8.doubleValue()){
				stmt.setInt (40,1);//cijena promijenjena 1-Da
			}else{
				stmt.setInt (40,0);//cijena ista 0-Ne
			}
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt.executeUpdate();
			stmt.close();
			return true;
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

  
	/**
	 * Adds a medicine record with redbr insert_ljek and oznaka 1 for the current receipt item. The
	 * prescription date, prescriber and animal are left blank.
	 */
	private boolean dodaj_stavku_evidencije(){
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = 
				con.prepareStatement ("insert into tev_ljek "+
						" ( "+
						" poduzece  , "+
						" godina    , "+
						" siftrg    , "+
						" redbr     , "+
						" oznaka    , "+
						" bropri    , "+
						" brstapri  , "+
						" datknjiz  , "+
						" serija    , "+
						" rok_trajanja  , "+
						" dat_recept    , "+
						" ljek_propisao , "+
						" zivotinja     , "+
						" opis "+
						") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
			
			//poduz,god,sif trgovine,red br, oznaka, broj primke
			//broj stavke primke, datum knjizenja, serija, rok trajanja
			//datum recepta, ljek propisao, zivotinja, opis

			stmt.setInt (1, Integer.parseInt(w_poduzece));
			stmt.setInt (2, Integer.parseInt(w_godina));
			stmt.setInt (3, Integer.parseInt(w_trgovina));
			stmt.setInt (4, insert_ljek);
			stmt.setInt (5, 1);
			stmt.setInt (6, insert_bropri);
			stmt.setInt (7, Integer.parseInt(jt.getValueAt(w_y , 0).toString()));
			try{
				ddd = w_datpri.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum= dyear + "-" + dmonth + "-" + dday;
				stmt.setDate (8, java.sql.Date.valueOf(novi_datum));
			}catch (Exception sqlf){
				System.out.println(sqlf);
			}
			stmt.setString (9, s_serija);
			try{
				// s_rok_trajanja must be dd.mm.yyyy. If it is empty or malformed, parameter 10
				// stays unset and the insert fails with false.
				ddd = s_rok_trajanja;
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum= dyear + "-" + dmonth + "-" + dday;
				stmt.setDate (10, java.sql.Date.valueOf(novi_datum));
			}catch (Exception sqlf){
				System.out.println(sqlf);
			}
			stmt.setDate (11,null);
			stmt.setString (12, " ");
			stmt.setString (13, " ");

			//opis: artikl-kolicina operater

			stmt.setString (14," "+ temp_art+"-"+ tartikli_kolicina +" "+ w_operater);
			stmt.executeUpdate();
			stmt.close();
			return true;
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Changes only the posting date, batch and expiry of the record keyed by poduzece, godina,
	 * siftrg and insert_ljek. The receipt and item stay as they were.
	 */
	private boolean mjenjaj_stavku_evidencije(){
    try {
            con = IniXml.getConnection();
            PreparedStatement stmt = 
                con.prepareStatement (
                    "update tev_ljek "+
                    "  set  "+
                    "  datknjiz     = ?, "+
                    "  serija       = ?, "+
                    "  rok_trajanja = ? "+                           
                    "  where      "+
                    "  poduzece =  ?" + 
                    " and godina   =  ?" + 
                    " and siftrg   =  ?" + 
                    " and redbr    =  ?");

            //mjenja se : datknjiz, serija, rok_trajanja

            try{
                ddd = w_datpri.getText();
                dday=ddd.substring(0,2);
                dmonth=ddd.substring(3,5);
                dyear=ddd.substring(6);
                novi_datum= dyear + "-" + dmonth + "-" + dday;
                stmt.setDate (1, java.sql.Date.valueOf(novi_datum));
            }catch (Exception sqlf){
                System.out.println(sqlf);
            }
            stmt.setString (2, s_serija);
            try{
                ddd = s_rok_trajanja;
                dday=ddd.substring(0,2);
                dmonth=ddd.substring(3,5);
                dyear=ddd.substring(6);
                novi_datum= dyear + "-" + dmonth + "-" + dday;
                stmt.setDate (3, java.sql.Date.valueOf(novi_datum));
            }catch (Exception sqlf){
                System.out.println(sqlf);
            }
            stmt.setInt (4, Integer.parseInt(w_poduzece));
            stmt.setInt (5, Integer.parseInt(w_godina));
            stmt.setInt (6, Integer.parseInt(w_trgovina));
            stmt.setInt (7, insert_ljek);
            // The full statement goes to the debug output before it runs.
            Fun.MyDebug("ev---"+stmt.toString());
            stmt.executeUpdate();
            stmt.close();
            return true;
        }catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
            }     
	}

	/**
	 * Adds a trade-book row numbered insert_brojtk for receipt insert_bropri. The amounts are
	 * stored as 0.
	 */
	private boolean dodaj_tk(){
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = 
				con.prepareStatement ("insert into trgok values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt (1, Integer.parseInt(w_poduzece));
			stmt.setInt (2, Integer.parseInt(w_godina));
			stmt.setInt (3, Integer.parseInt(w_trgovina));
			stmt.setInt (4, insert_brojtk);
			// The receipt field holds dd.mm.yyyy (positions 0-2, 3-5, 6-). This is rebuilt as
			// yyyy-mm-dd for Date.valueOf. If parsing fails, parameter 5 stays unset and
			// executeUpdate fails.
			try{
				ddd = w_datpri.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum= dyear + "-" + dmonth + "-" + dday;
				stmt.setDate (5, java.sql.Date.valueOf(novi_datum));
			}catch (Exception sqlf){
				System.out.println(sqlf);
			}
			stmt.setInt (6, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt (7, insert_bropri);
			try{
				//opis se skracuje na 30 znakova; kraci opis ide cijeli
				stmt.setString (8, (w_brdost.getText().trim()+ '/'+w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim()).substring(0,30));
			}catch(Exception sqlf){
				stmt.setString (8, (w_brdost.getText().trim()+ '/'+w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim()));
			}
			stmt.setDouble (9, 0);
			stmt.setDouble (10, 0);
			stmt.setDouble (11, 0);
			stmt.setDouble (12, 0);
			stmt.setInt (13, 1);
			stmt.setInt (14, 0);
      stmt.setInt (15, 0);
			stmt.executeUpdate();
			stmt.close();
			return true;
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

  /**
   * Keeps tcijene in line with the current receipt item for temp_art. Returns false if a parse,
   * the query, upd_cije or ins_cije fails. The result set and statement are closed only on the
   * success path.
   */
  private boolean dodaj_cijenu(){
    try {
			con = IniXml.getConnection();
			//1.procitati cijenu za dati artikl
			//2.postaviti cijenu i primku iz tcijene
			//3.usporediti datum cijene sa datumom primke
			//4.dodati zapis ako nije postojao

      String sql ="select datpri" +
      ",cijena1 ,flag" +
      ", bropri, brstapri"+
      ",prenos"+
			"   from tcijene " +
			"      where poduzece  = ?" +
			"   and siftrg    = ?" +
			"   and sifart    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina));
			stmt_read.setInt(3, Integer.parseInt(temp_art));
			ResultSet rs = stmt_read.executeQuery();

			//zanullati varijable
			tcijene_cijena1 = 0.0;
			tcijene_flag = 0;
			zap_cijena1 = 0.0;
      zap_primka = 0;
      zap_stavka = 0;

			try{
				ddd = w_datpri.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
			}catch (Exception sqlf){
				System.out.println(sqlf);
			}

      //datumi kao broj yyyymmdd: i1 datum primke, i2 datum zapisa cijene
      int i1=0,i2=0;
      // Both dates become yyyymmdd integers so they compare as numbers, e.g. 05.03.2024 gives
      // 2024*10000 + 3*100 + 5 = 20240305. If the receipt date could not be split above, dyear
      // still holds its previous value, so parseInt may fail or use a stale date, and the outer
      // catch then returns false.
      i1 = Integer.parseInt(dyear)*10000 + Integer.parseInt(dmonth)*100 + Integer.parseInt(dday);
      
			if (rs.next()){
				try{
					novi_datum= rs.getString("datpri");
					dyear=novi_datum.substring(0,4);
					dmonth=novi_datum.substring(5,7);
					dday=novi_datum.substring(8);
          // If datpri is null or shorter than yyyy-mm-dd, i2 stays 0 and is never greater than i1,
          // so the price gets updated.
          i2 = Integer.parseInt(dyear)*10000 + Integer.parseInt(dmonth)*100 + Integer.parseInt(dday);
				}catch(Exception e){}        
        String d_dat="";
        try{
          String ddd  = Fun.myGetString(rs,"datpri");
          String dday = ddd.substring(8);
          String dmonth = ddd.substring(5, 7);
          String dyear = ddd.substring(0, 4);
          // datpri is turned back into dd-mm-yyyy for Iznosi_old. This uses local variables so the
          // shared date fields are not changed. On failure d_dat stays empty.
          String novi_datum = dday + "-" + dmonth + "-" + dyear;
          d_dat = novi_datum;
        }catch(Exception ef){}

        // The stored cijena1 is converted with the price record's date and the working year. Both
        // tcijene_cijena1 and zap_cijena1 take the converted value, not the raw column.
        double x_euro =Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
        tcijene_cijena1 = x_euro;
        tcijene_flag = rs.getInt("flag");
        zap_cijena1 = x_euro;
        zap_primka = rs.getInt("bropri");
        zap_stavka = rs.getInt("brstapri");

	      String c_novi_datum=" ", c_dyear="0",c_dmonth="0",c_dday="0" ;
				try{
	          c_novi_datum= rs.getString("prenos");
	          c_dyear=c_novi_datum.substring(0,4);
	          c_dmonth=c_novi_datum.substring(5,7);
	          c_dday=c_novi_datum.substring(8);
          }catch(Exception e){}

        // A transfer year before the working year resets the flag to 0. If prenos is null or too
        // short, c_dyear stays "0", which is less than any real year, so the flag is also reset.
        if ( Integer.parseInt(c_dyear) < Integer.parseInt(w_godina)){
          tcijene_flag = 0; //prenos iz starije godine
        }
 
        // The price record is updated only when its date is on or before the receipt date; equal
        // dates count as not newer. A record dated after the receipt is left as it is, and the
        // remembered price and receipt are cleared.
        if ( i2 <= i1 ){
          //datum primke nije stariji od datuma zapisa cijene - azuriraj cijenu
          if (!upd_cije()) return false;
        }else{
          //zapis cijene je noviji od primke - ne pamti ga
          zap_cijena1 = 0;
          zap_primka = 0;
          zap_stavka = 0;
        }
			}else//cijena ne postoji, dodaj novi zapis
        if ( !ins_cije() ) return false;
			rs.close();
			stmt_read.close();
			return true;
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

  
}
