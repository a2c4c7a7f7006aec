package hr.obradex.mpvp.mp60p04;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class Mp60p04 extends MyJFrame implements ActionListener {
  
	public static Connection con;
	protected static JLabel poruka;

	public static String w_poduzece = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";


	private static JTable jt;
	public static int w_y = 0;
	
	public static JFormattedTextField w_datpri;
	public static JFormattedTextField w_sifpart;
			
	public int tvrprom_dalicije;
	public static double zap_cijena1 = 0.00;
	public static int zap_primka = 0;
	public static int zap_stavka = 0;
	public static double zap1_cijena1 = 0.00;
	public static int zap1_primka = 0;
	public static int zap1_stavka = 0;
	public static double zap_kolicina = 0.00;
	public static int insert_bropri = 0;
	public static int insert_zapisnik = 0;
	public  int tartikli_sifpor;
	public  double tartikli_pet;
	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public static String temp_art = "";
	public int nep_art = 0;

	private boolean dodaj_zapisnik() {

		// When tvrprom_dalicije is 1 no price-change record is touched at all and the receipt line
		// is treated as done.
		if (tvrprom_dalicije == 1) {
			return (true);
		}
		
		try {
			String sql  = "select zapisnik    ";
			sql += "   from tprista_mp ";
			sql += " where poduzece  = " + w_poduzece;
			sql += "   and siftrg    = " + w_trgovina;
			sql += "   and godpri    = " + w_godina; 
			sql += "   and bropri    = " + insert_bropri; 
			sql += "   and brstapri  = " + zap1_stavka; 
			
		
			Fun.MyDebug("misteriozni zapisnik=" + sql);
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// Only the first matching receipt line is used; if none matches, the status label
			// shows an error and false is returned.
			if (rs.next()) {
				int pom = rs.getInt("zapisnik");      
				// A stored zapisnik of 0, or a line number zap1_stavka of 0, both mean the line
				// has no linked record; insert_zapisnik is then 0 and the lookup below finds no
				// record under redni 0 unless one exists.
				if (pom == 0 || zap1_stavka == 0) {
					insert_zapisnik = 0;
				}else{
					insert_zapisnik = pom;
				}
				
				dodaj_stavku_zapisnika();
				
				rs.close();
				stmt_read.close();
			} else {
				// Stavka primke nije nadena
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Stavka primke misteriozno nestala kod zapisnika !!!))" + " "));
				return false;
			}
			

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return (true);
	}
	private boolean dodaj_stavku_zapisnika() {
		
		try {
			
			String sql;
			sql = "select "  ;
			sql += "                 poduzece  ,       ";
			sql += "                 siftrg    ,       ";
			sql += "                 godina    ,       ";
			sql += "                 redni     ,       ";
			sql += "                 status    ,       ";
			sql += "                 sifart    ,       ";
			sql += "                 datum     ,       ";
			sql += "                 sifpor    ,       ";
			sql += "                 bropri1   ,       ";
			sql += "                 brstapri1 ,       ";
			sql += "                 bropri2   ,       ";
			sql += "                 brstapri2 ,       ";
			sql += "                 kolinv    ,       ";
			sql += "                 stcije    ,       ";
			sql += "                 novcije    ";
			sql += "       from tpromc_prep     ";
			sql += " where poduzece  = " + w_poduzece;
			sql += "   and siftrg    = " + w_trgovina;
			sql += "   and godina    = " + w_godina;
			sql += "   and redni     = " + insert_zapisnik;
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			
			if (rs.next()) {
				
				int w_status =  rs.getInt("status");
				// A linked record with status above 0 is not edited in place: a new record with
				// the new price is added, the receipt line is relinked to it, and a second record
				// with negated quantity is added under a further number.
				if (w_status > 0) {
					
					// Each new record takes its own number from the 505 counter, so the read and
					// bump run twice, once before each insert; reusing one number would give both
					// records the same redni.
					if (!citaj_broj_zap())
						return false;
					if (!update_broj_zap())
						return false;
					
					// Ovo je dupla
					if (!ins_stavku_zapisnika1(rs))
						return false;
					// stavka primke je povezana uz zapisnik
					if (!update_stavka_primke_zap())
						return false;
					
					// ova je uvijek nagativna
					if (!citaj_broj_zap())
						return false;
					if (!update_broj_zap())
						return false;
					
					if (!ins_stavku_zapisnika_old(rs))
						return false;
					
				}else{
					// A linked record with status 0 is only repriced in place and keeps its
					// number.
					if (!upd_stavku_zapisnika())
						return false;
				}
			}else{
				// With no linked record, one is made only when the price changed; an unchanged
				// price leaves the receipt line unlinked.
				if( zap_cijena1 != zap1_cijena1 ){
						
					if (!citaj_broj_zap())
						return false;
					if (!update_broj_zap())
						return false;
					
					if (!ins_stavku_zapisnika())
						return false;
					
					if (!update_stavka_primke_zap())
						return false;
				}
			}
			
			rs.close();
			stmt_read.close();
			
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
			
		return true;
		
	}
	
	
	/**
	 * Copies the linked record under the newly taken number, with status 0 and zap1_cijena1 as the
	 * new price; every other field comes from the old record.
	 */
	private boolean ins_stavku_zapisnika1(ResultSet rs) {
		
		try {
			PreparedStatement stmt = con
			.prepareStatement("insert into tpromc_prep "
					+ "(      poduzece  ,  "
					+ "       siftrg    ,  "
					+ "       godina    ,  "
					+ "       redni     ,  "
					+ "       status    ,  "
					+ "       sifart    ,  "
					+ "       datum     ,  "
					+ "       sifpor    ,  "
					+ "       bropri1   ,  "
					+ "       brstapri1 ,  "
					+ "       bropri2   ,  "
					+ "       brstapri2 ,  "
					+ "       kolinv    ,  "
					+ "       stcije    ,  "
					+ "       novcije   ,  "
					+ "       komentar   )  "
					+ "values     "
					+ "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, rs.getInt("poduzece"));
			stmt.setInt(2, rs.getInt("siftrg"));
			stmt.setInt(3, rs.getInt("godina"));
			stmt.setInt(4, insert_zapisnik);
			stmt.setInt(5, 0);
			stmt.setInt(6, rs.getInt("sifart"));
			try {
				// The stored date is read as yyyy-mm-dd, for example "2019-03-07" giving year
				// 2019, month 03, day 07. If parsing fails, only the error is printed and
				// parameter 7 stays unset, so the insert below then fails.
				ddd = rs.getString("datum");
				dyear = ddd.substring(0, 4);
				dmonth = ddd.substring(5, 7);
				dday = ddd.substring(8);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			}
			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(8, rs.getInt("sifpor"));
			stmt.setInt(9, rs.getInt("bropri1"));
			stmt.setInt(10, rs.getInt("brstapri1"));
			stmt.setInt(11, rs.getInt("bropri2"));
			stmt.setInt(12, rs.getInt("brstapri2"));
			stmt.setDouble(13, rs.getDouble("kolinv"));
			stmt.setDouble(14, rs.getDouble("stcije"));
			stmt.setDouble(15, zap1_cijena1 );
			stmt.setString(16, insert_bropri + "/primka MP ");
			
			stmt.executeUpdate();
			stmt.close();
			return (true);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
		
	}
	/**
	 * Adds the reversal record: same article and prices as the old record, but kolinv is negated,
	 * for example 12.5 becomes -12.5.
	 */
	private boolean ins_stavku_zapisnika_old(ResultSet rs) {
		
		try {
			PreparedStatement stmt = con
			.prepareStatement("insert into tpromc_prep "
					+ "(      poduzece  ,  "
					+ "       siftrg    ,  "
					+ "       godina    ,  "
					+ "       redni     ,  "
					+ "       status    ,  "
					+ "       sifart    ,  "
					+ "       datum     ,  "
					+ "       sifpor    ,  "
					+ "       bropri1   ,  "
					+ "       brstapri1 ,  "
					+ "       bropri2   ,  "
					+ "       brstapri2 ,  "
					+ "       kolinv    ,  "
					+ "       stcije    ,  "
					+ "       novcije   ,  "
					+ "       komentar    )  "
					+ "values     "
					+ "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, rs.getInt("poduzece"));
			stmt.setInt(2, rs.getInt("siftrg"));
			stmt.setInt(3, rs.getInt("godina"));
			stmt.setInt(4, insert_zapisnik);
			stmt.setInt(5, 0);
			stmt.setInt(6, rs.getInt("sifart"));
			try {
				ddd = rs.getString("datum");
				dyear = ddd.substring(0, 4);
				dmonth = ddd.substring(5, 7);
				dday = ddd.substring(8);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			}
			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(8, rs.getInt("sifpor"));
			stmt.setInt(9, rs.getInt("bropri1"));
			stmt.setInt(10, rs.getInt("brstapri1"));
			stmt.setInt(11, rs.getInt("bropri2"));
			stmt.setInt(12, rs.getInt("brstapri2"));
			stmt.setDouble(13, rs.getDouble("kolinv") *-1);
			stmt.setDouble(14, rs.getDouble("stcije") );
			stmt.setDouble(15, rs.getDouble("novcije") );
			stmt.setString(16, insert_bropri + "/primka MP - ispravak");
			
			stmt.executeUpdate();
			stmt.close();
			return (true);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
		
	}
	
	
	/**
	 * Builds a new record from the current form and row values. temp_art must hold a numeric
	 * article code and tartikli_sifpor must already be set.
	 */
	private boolean ins_stavku_zapisnika() {

		try {

			PreparedStatement stmt = con
			.prepareStatement("insert into tpromc_prep "
					+ "(      poduzece  ,  "
					+ "       siftrg    ,  "
					+ "       godina    ,  "
					+ "       redni     ,  "
					+ "       status    ,  "
					+ "       sifart    ,  "
					+ "       datum     ,  "
					+ "       sifpor    ,  "
					+ "       bropri1   ,  "
					+ "       brstapri1 ,  "
					+ "       bropri2   ,  "
					+ "       brstapri2 ,  "
					+ "       kolinv    ,  "
					+ "       stcije    ,  "
					+ "       novcije   ,  "
					+ "       komentar ) "
					+ "values     "
					+ "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");


			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_zapisnik);
			stmt.setInt(5, 0);
			stmt.setInt(6, Integer.parseInt(temp_art));
			try{
				// ******************** datum
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}  
			
			stmt.setInt(8, tartikli_sifpor);
			
			stmt.setInt(9, zap_primka);
			stmt.setInt(10, zap_stavka);
			stmt.setInt(11, zap1_primka);
			stmt.setInt(12, zap1_stavka);
			stmt.setDouble(13, zap_kolicina);
			stmt.setDouble(14, zap_cijena1);
			stmt.setDouble(15, zap1_cijena1 );
			stmt.setString(16, insert_bropri + "/primka MP ");
			
			stmt.executeUpdate();
			stmt.close();
			return (true);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
	}
	
	/**
	 * Only novcije is changed; all other fields of the record keep their values.
	 */
	private boolean upd_stavku_zapisnika() {

		try {
			PreparedStatement stmt = con
			.prepareStatement("update tpromc_prep "  
					+ "set           novcije = ? "
					+ "   where poduzece  = " + w_poduzece 
					+ "   and siftrg    = " + w_trgovina
					+ "   and godina    = " + w_godina 
					+ "   and redni     = " + insert_zapisnik );

			stmt.setDouble(1, zap1_cijena1);
			stmt.executeUpdate();
			stmt.close();
			return (true);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
	}
	
	
	/**
	 * Links the receipt line chosen by table row w_y, whose column 0 is its line number, to the
	 * current insert_zapisnik. Row w_y must exist in jt.
	 */
	private boolean update_stavka_primke_zap() {
		
		try {
			PreparedStatement stmt = con
			.prepareStatement("update tprista_mp  "
					+ "       set zapisnik  = ? "
					+ "   where poduzece  = " + w_poduzece 
					+ "   and siftrg    = " + w_trgovina
					+ "   and godpri    = " + w_godina 
					+ "   and bropri    = " + insert_bropri
					+ "   and brstapri  = " + jt.getValueAt(w_y, 0).toString());
			
			stmt.setInt(1, insert_zapisnik);
			stmt.executeUpdate();
			stmt.close();
			return (true);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
	}
	
	
	/**
	 * Reads the next free record number, the 505 counter for this company, year and shop, into
	 * insert_zapisnik. A missing counter row shows an error and returns false.
	 */
	private boolean citaj_broj_zap() {
		try {
			String sql;
			
			sql = "select broj   ";
			sql += "   from tbroj ";
			sql += " where poduzece  = " + w_poduzece;
			sql += "   and godina    = " + w_godina;
			sql += "   and oj        = " + w_trgovina;
			sql += "   and sifdok    =  505 ";
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				
				insert_zapisnik = Integer.parseInt(rs.getString(1));
				
				rs.close();
				stmt_read.close();
				
			} else {
				// misteriozno nestalo
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :))" + " "));
				rs.close();
				stmt_read.close();
				return false;
			}

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return (true);
	}
	
	/**
	 * Stores insert_zapisnik + 1 as the next free number, so it must run right after
	 * citaj_broj_zap. The read and the write are two separate statements with nothing locking
	 * between them.
	 */
	private boolean update_broj_zap() {
		try {
			PreparedStatement stmt = con
			.prepareStatement("update tbroj " 
					+ "        set broj = ? " 
					+ "   where poduzece  = "
					+ w_poduzece 
					+ "   and godina    = " 
					+ w_godina
					+ "   and oj        = " 
					+ w_trgovina
					+ "   and sifdok    =  505 ");

			stmt.setInt(1, insert_zapisnik + 1) ;
			stmt.executeUpdate();
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		} 
		return (true);
		
	}

	
    class DateRenderer extends ColorCellRenderer {
	private static final long serialVersionUID = 1L;
	DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
	public DateRenderer() { super(); }

	/**
	 * The formatter is set on construction, so the null branch only runs if it is cleared later. A
	 * null value shows as an empty cell.
	 */
	public void setValue(Object value) {
	    if (formatter == null) {
		formatter = DateFormat.getDateInstance();
		setHorizontalAlignment(SwingConstants.RIGHT);
	    }
	    setText((value == null) ? "" : formatter.format(value));
	    setHorizontalAlignment(SwingConstants.RIGHT);
	}
    }

    class ColorCellRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	public ColorCellRenderer() {
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
		boolean isSelected, boolean hasFocus, int row, int column) {
	    Component pt = super.getTableCellRendererComponent(table, value,
		    isSelected, hasFocus, row, column);

	    return pt;
	}

    }
    class ColorDecimalRenderer extends ColorCellRenderer {
    	private static final long serialVersionUID = 1L;
    	DecimalFormat formatter;

    	ColorDecimalRenderer(String pattern) {
    		this(new DecimalFormat(pattern));
    	}

    	ColorDecimalRenderer(DecimalFormat formatter) {
    		super();
    		this.formatter = formatter;
    		setHorizontalAlignment(SwingConstants.RIGHT);
    	}

    	/**
    	 * Only Double values use the pattern; other types show their toString text, and null shows
    	 * as empty.
    	 */
    	public void setValue(Object value) {
    		if (value == null) {
    			setText("");
    		} else {
    			if (value instanceof Double) {
    				setText(formatter.format(((Double) value).doubleValue()));
    			} else {
    				setText(value.toString());
    			}
    		}
    	}
    }

    /**
     * Inserts a receipt line for an article from rs1. A positive redbr overrides the line number
     * taken from rs1. The method also sets temp_art, which ins_stavku_zapisnika reads later.
     */
    private boolean dodaj_stavku_primke_nepoznatu(ResultSet rs1,int redbr) {
    	double pom_mpcije = 0.00;
    	double pom_vpcije = 0.00;
    	try {
    		
    		// con is replaced by a fresh connection, and the record methods above use it
    		// afterwards.
    		con = IniXml.getConnection();
    		PreparedStatement stmt = con
    		.prepareStatement("insert into tprista_mp ("
    				+ "  poduzece ,  "
    				+ "  siftrg   ,  "
    				+ "  godpri   ,  "
    				+ "  datpri   ,  "
    				+ "  bropri   ,  "
    				+ "  brstapri ,  "
    				+ "  sifart   ,  "
    				+ "  sifpart  ,  "
    				+ "  kolicina ,  "
    				+ "  formula  ,  "
    				+ "  fakcije  ,  "
    				+ "  fakrab   ,  "
    				+ "  ozrab    ,  "
    				+ "  zavtro1  ,  "
    				+ "  oztros1  ,  "
    				+ "  zavtro2  ,  "
    				+ "  oztros2  ,  "
    				+ "  zavtro3  ,  "
    				+ "  oztros3  ,  "
    				+ "  mpmarza  ,  "
    				+ "  ozmpmar  ,  "
    				+ "  sifpor  ,  "
    				+ "  jporez   ,  "
    				+ "  vporez   ,  "
    				+ "  mpcije   ,  "
    				+ "  sifoper  ,  "
    				+ "  jfakvrije ,  "
    				+ "  jnabvrije ,  "
    				+ "  jrabat    ,  "
    				+ "  jtros1    ,  "
    				+ "  jtros2    ,  "
    				+ "  jtros3    ,  "
    				+ "  jmpmarza  ,  "
    				+ "  stopapor  ,  "
    				+ "  jmpvrije  ,  "
    				+ "  pet       ,  "
    				+ "  vpet      ,  "
    				+ "  zapisnik    "
    				+ ") values "
    				+ "(  ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
    		
    		stmt.setInt(1, Integer.parseInt(w_poduzece));
    		stmt.setInt(2, Integer.parseInt(w_trgovina));
    		stmt.setInt(3, Integer.parseInt(w_godina));
    		try {
    			// ******************** datum
    			ddd = w_datpri.getText();
    			dday = ddd.substring(0, 2);
    			dmonth = ddd.substring(3, 5);
    			dyear = ddd.substring(6);
    			novi_datum = dyear + "-" + dmonth + "-" + dday;
    			stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
    		}
    		catch (Exception sqlf) {
    			System.out.println(sqlf);
    		}
    		
    		stmt.setInt(5, insert_bropri);
    		if( redbr > 0 ) { 
    			stmt.setInt(6, redbr);
    		}else {
    			stmt.setInt(6, rs1.getInt("redbr"));
    		}
    		
    		stmt.setInt(7, rs1.getInt("sifart"));
    		temp_art = rs1.getString("sifart");
    		stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
    		stmt.setDouble(9, rs1.getDouble("kolicina") );
    		
    		// Must run before the tax math, because it fills tporstop_oznaka1 and tporstop_stopa1.
    		read_por_1() ;
    		
    		double n_kolicina =  rs1.getDouble("kolicina");
			double n_fakcije =    rs1.getDouble("cijena");

			pom_mpcije = 0.00;
			pom_vpcije = 0.00;

			double n_nabcije = n_fakcije;
			double n_jpdv = 0.00;

			// Rate mark "P" means a percentage, so at price 100 and rate 25 the tax is 25. Any
			// other mark means the rate is a fixed amount added as is.
			if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 ) {
				n_jpdv = n_nabcije * tporstop_stopa1 / 100;
			} else {
				n_jpdv = tporstop_stopa1;
			}
			double n_mpcije = n_nabcije + n_jpdv;
			
			double pom = 0.00;
			BigDecimal b = new BigDecimal(0);
			BigDecimal a = new BigDecimal(0);
			pom = n_mpcije;
			a = new BigDecimal(pom);
			// The retail price is rounded half-up to 2 decimals, for example 12.345 becomes 12.35.
			// The tax n_jpdv itself is stored unrounded.
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			n_mpcije = b.doubleValue();
			
			double n_vpet = n_kolicina * tartikli_pet;
			// tartikli_pet is added once per unit to the price and multiplied by quantity for
			// vpet, so with quantity 4 and pet 0.50 vpet is 2.00.
			double n_mpcijepet = n_mpcije + tartikli_pet;
    		
    		stmt.setInt(10, 3);
    		stmt.setDouble(11, n_fakcije );
    		stmt.setDouble(12, 0 );
    		stmt.setString(13, "P" );
    		stmt.setDouble(14, 0 );
    		stmt.setString(15, "P" );
    		stmt.setDouble(16, 0 );
    		stmt.setString(17, "P" );
    		stmt.setDouble(18, 0 );
    		stmt.setString(19, "P" );
    		stmt.setDouble(20, 0 );
    		stmt.setString(21, "P" );
    		stmt.setInt(22, rs1.getInt("sifpor"));
    		stmt.setDouble(23, tporstop_stopa1 );
    		stmt.setDouble(24, n_jpdv );
    		stmt.setDouble(25, n_mpcijepet );
    		// The operator field is reused as a marker: NOVA_CIJENA is written when the row's
    		// novacij flag is set.
    		if( Fun.myGetInt(rs1,"novacij") == 0 ) {
    			stmt.setString(26, w_operater);
    		}else {
    			stmt.setString(26, "NOVA_CIJENA");
    		}

    		// barcode ... 
    		if ( Integer.parseInt(temp_art.trim()) == nep_art ) {
    			String pom_bar = Fun.myGetString(rs1,"barcode").trim() + "                    " + "                    ";
    			pom_bar = pom_bar.substring(1,18);
    			stmt.setString(26, pom_bar);
    		}

    		
    		stmt.setDouble(27, n_fakcije );
    		stmt.setDouble(28, n_fakcije );
    		stmt.setDouble(29, 0 );
    		stmt.setDouble(30, 0 );
    		stmt.setDouble(31, 0 );
    		stmt.setDouble(32, 0 );
    		stmt.setDouble(33, 0 );
    		stmt.setDouble(34, tporstop_stopa1 );
    		stmt.setDouble(35, n_mpcijepet );
    		stmt.setDouble(36, tartikli_pet );
    		stmt.setDouble(37, n_vpet );
    		stmt.setDouble(38, 0 );
    		
    		Fun.MyDebug("--leti,leti....=" + stmt.toString());
    		
    		// The success message is set before executeUpdate, so it already shows if the insert
    		// then fails.
    		poruka.setForeground(Color.green.darker());
    		poruka.setText("Podaci dodani");
    		stmt.executeUpdate();
    		stmt.close();
    		return (true);
    	}
    	catch (Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    		return (false);
    	}
    }

}
