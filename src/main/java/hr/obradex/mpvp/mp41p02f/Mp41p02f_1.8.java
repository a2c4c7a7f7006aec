package hr.obradex.mpvp.mp41p02f;

import hr.obradex.util.Fun;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Frame holding the stock, price and record-number steps for one issue line; fields carry values
 * between steps, so callers set w_poduzece, w_trgovina, w_godina, the text fields and the old/new
 * amounts before calling them.
 */
public class Mp41p02f_1 extends MyJFrame implements ActionListener {
	public Connection con;
	protected JLabel poruka;
	public static int w_dali_stazal = 0;
	public String w_poduzece = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public JFormattedTextField w_datizd;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_redbr;
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_kolicina;
	public int tvrprom_zalumin;
	public double old_kolicina = 0.0;
	public double old_mpcije = 0.0;
	public double new_kolicina = 0.0;
	public double new_mpcije = 0.0;
	public double tzalihe_kolzal = 0.0;
	public double tzalihe_vrizal = 0.0;
	public double tzalihe_kolizl = 0.0;
	public double tzalihe_vriizl = 0.0;
	public int insert_brojizd = 0;
	/**
	 * Static, so the record number read by citaj_broj_zap is shared by every instance of this
	 * frame in the JVM.
	 */
	public static int insert_zapisnik = 0;
	public String tartikli_ambalaza = "";
	public double tartikli_pet = 0.0;
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	/**
	 * These zap_ values are static and are overwritten by each read_art_calc call; the last
	 * article read decides what upd_stavku_zapisnika writes.
	 */
	public static double zap_cijena1 = 0.0;
	public static int zap_primka = 0;
	public static int zap_stavka = 0;
	public static double zap1_cijena1 = 0.0;
	public static double zap_kolicina = 0.0;
	public static int w_dali_knjiz = 0;
	public String kalk_sifart = "";
	public String kalk_bropri = "";
	public String kalk_brstapri = "";
	public String kalk_datpri = "";

	/**
	 * Writes zap_kolicina and zap1_cijena1 into the tpromc_prep row whose redni equals
	 * insert_zapisnik, so citaj_broj_zap must run first on the same connection.
	 */
	private boolean upd_stavku_zapisnika(){
		
			try {
				PreparedStatement stmt = con.prepareStatement(
						"update tpromc_prep " +
						"          set " +
						"           kolinv = ?  , " +
						"        novcije = ?    "+
						"    where poduzece  = " + w_poduzece +
						"   and siftrg    = " + w_trgovina +
						"   and godina    = " + w_godina   +
						"   and redni     = " + insert_zapisnik);
				// Only the two amounts are bound parameters; the key values are concatenated into
				// the SQL text above.
				stmt.setDouble(1,zap_kolicina);
				stmt.setDouble(2,zap1_cijena1);
				
				System.out.println(stmt.toString());
				
				stmt.executeUpdate();
				stmt.close();
		
				return(true);
			} catch (Exception sqle) {
				sqle.printStackTrace();			
				System.out.println(sqle.getMessage());
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(sqle.getMessage()));
				return(false);
			}
			
		
	}
	
	/**
	 * Links the issue line (brojizd from insert_brojizd, brstaiz from w_redbr) to the current
	 * record number.
	 */
	private boolean update_stavka_primke_zap(){
		
			try {
				PreparedStatement stmt = con.prepareStatement(
						"update tizdsta_mp         " +
						"set zapisnik  = ?      " +    
						"where poduzece  = " + w_poduzece +
						"   and sifskla   = " + w_trgovina +
						"   and godizd    = " + w_godina   +
						"   and brojizd   = " + insert_brojizd +
						"   and brstaiz   = " + Integer.parseInt(w_redbr.getText().trim()));
				stmt.setInt(1,insert_zapisnik);
				
				System.out.println("=======>>>"+stmt.toString());
				
				stmt.executeUpdate();
				stmt.close();
		
				return(true);
			} catch (Exception sqle) {
				sqle.printStackTrace();			
				System.out.println(sqle.getMessage());
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(sqle.getMessage()));
				return(false);
			}
			
		
	}
	
	// Reads the current record number (document 505) and locks its row.
	private boolean citaj_broj_zap(){
		
		try {
			String sql =
				"select broj          "+
				"from tbroj        "+
				"where poduzece  = "+w_poduzece+
				"   and godina    = "+w_godina+
				"   and oj        = "+w_trgovina+
				"   and sifdok    =  505 ";
		
			// The row lock holds until the surrounding transaction ends, so two users reading 505
			// in one open transaction get the number in turn, not both at once.
			sql = sql +
			"   for update ";
			Statement stmt_read = con.createStatement();
			ResultSet rs =stmt_read.executeQuery(sql);
			// Only the first row is used; a missing row leaves insert_zapisnik unchanged and
			// returns false.
			if(rs.next()) {
				insert_zapisnik = Integer.parseInt(rs.getString(1));
				System.out.println("broj zapisnika = "+insert_zapisnik);
				rs.close();
				stmt_read.close();
				return(true);
			}

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));
			rs.close();
			stmt_read.close();
			return(false);

		} catch (Exception sqle) {
			sqle.printStackTrace();			
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return(false);
		}
	}

/**
 * Stores insert_zapisnik + 1 as the next free number, e.g. read 17, write 18; call it after the
 * record with number 17 is written, while the row lock from citaj_broj_zap is still held.
 */
private boolean update_broj_zap(){

	try {
		PreparedStatement stmt = con.prepareStatement(
				"update tbroj         "+
				"set broj = ?      "+
				"where poduzece  = "+w_poduzece+
				"   and godina    = "+w_godina+
				"   and oj        = "+w_trgovina+
				"   and sifdok    =  505 ");
		stmt.setInt(1,insert_zapisnik+1);
		// The statement is not closed here, unlike the other updates.
		stmt.executeUpdate();

		return(true);
	} catch (Exception sqle) {
		sqle.printStackTrace();			
		System.out.println(sqle.getMessage());
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(sqle.getMessage()));
		return(false);
	}	

}
	// Updates the stock row of the article, or inserts it when it does not exist yet.
	private boolean dodaj_zalihe() {
		try {
			String sql =
				"select kolzal ,             "+
				"       vrizal ,             "+
				"       kolizl ,             "+
				"       vriizl          "+
				"from tzalihe_mp     "+    
				"where poduzece  = "+w_poduzece+
				"   and siftrg    = "+w_trgovina+
				"   and godzal    = "+w_godina+
				"   and sifart    = "+Integer.parseInt(w_sifart.getText().trim());

			Statement stmt_read = con.createStatement();
			ResultSet rs =stmt_read.executeQuery(sql);
			tzalihe_kolzal = 0.0;
			tzalihe_vrizal = 0.0;
			tzalihe_kolizl = 0.0;
			tzalihe_vriizl = 0.0;
            
			// Stock totals start at zero, so an article with no stock row is inserted as if its
			// totals were zero.
			if(rs.next()) {
				tzalihe_kolzal = Double.parseDouble(rs.getString("kolzal"));
				tzalihe_vrizal = Double.parseDouble(rs.getString("vrizal"));
				tzalihe_kolizl = Double.parseDouble(rs.getString("kolizl"));
				tzalihe_vriizl = Double.parseDouble(rs.getString("vriizl"));
				
				// On failure the method returns before rs and stmt_read are closed.
				if(!upd_zalihe()) {
					return(false);
				};
			}
			else {
				if(!ins_zalihe()) {
					return(false);
				};
				
			};

			rs.close();
			stmt_read.close();
		
		return(true);
		} catch (Exception sqle) {
			sqle.printStackTrace();			
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return(false);
		}
	}	
	
	/**
	 * Insert relies on the column order of tzalihe_mp: 16 values, positions matter, not names.
	 */
	private boolean ins_zalihe(){
		
		try {
			PreparedStatement stmt = con.prepareStatement(
			"insert into tzalihe_mp values "+
				"( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
			stmt.setInt(3,Integer.parseInt(w_trgovina));
			stmt.setInt(4,Integer.parseInt(w_godina));
			try{
				ddd = w_datizd.getText();
				// w_datizd is read as dd.mm.yyyy; for "05.03.2024" this builds "2024-03-05", the
				// form java.sql.Date.valueOf expects.
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				// Column 5 is always set to null; the parsed date is not used for it.
				stmt.setDate(5,null);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			};
			stmt.setInt(6,0);
			stmt.setInt(7,0);
			// Stock moves by the difference between old and new line: old 5, new 8 on stock 20
			// gives 20 + 5 - 8 = 17, and issued moves up by 3.
			stmt.setDouble(8,tzalihe_kolzal + old_kolicina - new_kolicina);
			stmt.setDouble(9,tzalihe_vrizal + old_mpcije - new_mpcije);
			stmt.setDouble(10,0);
			stmt.setDouble(11,0);
			stmt.setDouble(12,tzalihe_kolizl - old_kolicina + new_kolicina);
			stmt.setDouble(13,tzalihe_vriizl - old_mpcije + new_mpcije);
			stmt.setInt(14,0);
			try{
				ddd = w_datizd.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(15,null);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			};
			
			try{
				ddd = w_datizd.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16,java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			};
		
			stmt.executeUpdate();
			stmt.close();
		
			return(true);
		} catch (Exception sqle) {
			sqle.printStackTrace();			
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return(false);
		}
	}
 
	/**
	 * Same arithmetic as ins_zalihe, applied to the existing row; zadizlaz gets the issue date.
	 */
	private boolean upd_zalihe(){

		try {
			PreparedStatement stmt = con.prepareStatement(
					"update tzalihe_mp    "+
					"set kolzal = ?,      "+
					"    vrizal = ?,      "+
					"    kolizl = ?,      "+
					"    vriizl = ?,      "+
					"    zadizlaz = ?   "+
					"where poduzece  = "+w_poduzece+
					"   and siftrg    = "+w_trgovina+
					"   and godzal    = "+w_godina+
					"   and sifart    = "+Integer.parseInt(w_sifart.getText().trim()));
			// Uses the tzalihe_ totals loaded just before by dodaj_zalihe; calling this alone
			// would apply the change to stale or zeroed totals.
			stmt.setDouble(1,  tzalihe_kolzal + old_kolicina - new_kolicina);
			stmt.setDouble(2,  tzalihe_vrizal + old_mpcije - new_mpcije);
			stmt.setDouble(3,  tzalihe_kolizl - old_kolicina + new_kolicina);
			stmt.setDouble(4,  tzalihe_vriizl - old_mpcije + new_mpcije);
			try{
				ddd = w_datizd.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			;
			
			stmt.executeUpdate();
			stmt.close();
		
			return(true);
			} catch (Exception sqle) {
				sqle.printStackTrace();			
				System.out.println(sqle.getMessage());
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(sqle.getMessage()));
				return(false);
			}

 	}
	
	// Checks the entered quantity against stock; with flag == 0 a shortage is only reported.
	private boolean ctrl_zalihe(int flag){
		double temp_kolicina = 0.0;
		try {
		temp_kolicina = MyDouble.parseDouble(w_kolicina.getText().trim());
	} catch (Exception sqlf) {
		poruka.setText(
			Fun.Convert("nešto je čudno s ovom Količinom  !!"));
			poruka.setForeground(Color.red);
		Fun.ErrSound();
		return(false);
	};
	if (temp_kolicina ==0 && w_dali_knjiz ==0) {
		poruka.setText(
			Fun.Convert("Količina ne može biti 0 !!"));
		poruka.setForeground(Color.red);
		Fun.ErrSound();
		return(false);
	};
	// Stock is checked only for articles whose ambalaza is "R"; all others pass here.
	if (tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0)return(true);
		try {
			String sql =
				"select kolzal ,             "+
				"       vrizal ,             "+
				"       kolizl ,             "+
				"       vriizl          "+
				"from tzalihe_mp     "+    
				"where poduzece  = "+w_poduzece+
				"   and siftrg    = "+w_trgovina+
				"   and godzal    = "+w_godina+
				"   and sifart    = "+Integer.parseInt(w_sifart.getText().trim());

			Statement stmt_read = con.createStatement();
			ResultSet rs =stmt_read.executeQuery(sql);
			tzalihe_kolzal = 0.0;
			tzalihe_vrizal = 0.0;
			tzalihe_kolizl = 0.0;
			tzalihe_vriizl = 0.0;
			if(rs.next()) {
				tzalihe_kolzal = Double.parseDouble(rs.getString("kolzal"));
				tzalihe_vrizal = Double.parseDouble(rs.getString("vrizal"));
				tzalihe_kolizl = Double.parseDouble(rs.getString("kolizl"));
				tzalihe_vriizl = Double.parseDouble(rs.getString("vriizl"));
				rs.close();
				stmt_read.close();
				// With w_dali_stazal set, the expected stock is shown, green when it stays at or
				// above zero, red when it goes below.
				if(w_dali_stazal ==1){
				poruka.setText(
					Fun.Convert("Količina na zalihi = "+tzalihe_kolzal
					+"  Nova količina = "+Fun.round(tzalihe_kolzal - temp_kolicina,3)));
				if((tzalihe_kolzal - temp_kolicina) <0) {	
					poruka.setForeground(Color.red);
				} else {
					poruka.setForeground(Color.green.darker());			
				};
				};
				// A negative result blocks the entry only when tvrprom_zalumin is 1; otherwise the
				// warning stays and true is returned.
				if (tvrprom_zalumin ==1 && (tzalihe_kolzal - temp_kolicina) <0) {
				poruka.setText(
					Fun.Convert("Količina na zalihi = "+tzalihe_kolzal
					+"  Nova količina = "+(tzalihe_kolzal - temp_kolicina)));
					poruka.setForeground(Color.red);
					Fun.ErrSound();
				if(flag==0)
					return(true);
				else
					return(false);
				  };
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Artikla "+w_sifart.getText().trim()+" ne postoji u zalihama !!!"));
				Fun.ErrSound();
				rs.close();
				stmt_read.close();
				
				// A missing stock row is always reported, but it only blocks when tvrprom_zalumin
				// is 1 and flag is not 0.
				if (tvrprom_zalumin ==1){
					if(flag==0)
						return(true);
					else
							return(false);
				};
			};

		return(true);
		} catch (Exception sqle) {
			sqle.printStackTrace();			
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return(false);
		}	
		
	}
 
	/**
	 * Right-aligns numbers in the given pattern; a non-Double value raises a ClassCastException.
	 */
	class DecimalRenderer extends ColorCellRenderer {
  DecimalFormat formatter;
  DecimalRenderer(String pattern) { this(new DecimalFormat(pattern)); }
  DecimalRenderer(DecimalFormat formatter) {
    this.formatter = formatter;
    setHorizontalAlignment(SwingConstants.RIGHT);
  }
  public void setValue(Object value) {
    setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
  }
}
	class ColorCellRenderer extends DefaultTableCellRenderer{
	  public ColorCellRenderer() { super(); }

	  public Component getTableCellRendererComponent(JTable table, Object value,
	                                                 boolean isSelected, boolean hasFocus,
	                                                 int row, int column) {

	    Component pt = super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
	    if	(isSelected ) {
	      setForeground( table.getSelectionForeground() );
	      setBackground( table.getSelectionBackground() );
	    } else {
	      setForeground( table.getForeground() );
	      setBackground( table.getBackground() );
	    }		
	    // The focused cell gets a near-white background, so focus stays visible over the selection
	    // colour.
	    if (hasFocus ) setBackground(new Color(251,251,251));
	    return pt;
	  }
	}

	// Reads the article data and its last purchase price for the store.
	private boolean read_art_calc(String s) {
		System.out.println("Artikal artikal");
		
		try {
		String sql =
			"select t1.sifart ,    "+
			"       t1.nazart ,    "+
			"       t1.ambalaza,    "+
			"       t1.jmjere  ,    "+
			"       t1.pet       "+
			"from tartikli t1    "+
			"where          t1.sifart    = "+Integer.parseInt(s.trim()) +
			" and     t1.poduzece  = "+w_poduzece;

		
		System.out.println(sql);
		Statement stmt_read = con.createStatement();
		ResultSet rs =stmt_read.executeQuery(sql);
			// When the article is missing, the price fields keep their previous values, because
			// the reset below is not reached.
			if(!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return(false);
			};
			tartikli_pet = rs.getDouble("pet");
			tartikli_ambalaza = rs.getString("ambalaza");
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();			
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return(false);			
			}
		try {
			zap_cijena1 =0;
			zap_primka =0;
			zap_stavka =0;
			String sql =
				"select cijena1  ,       "+
				"       bropri   ,       "+
				"       datpri   ,        "+
				"       brstapri    "+
				"from tcijene    "+
			"where         sifart    = "+Integer.parseInt(s.trim())+
				" and    poduzece  = "+w_poduzece +
				" and    siftrg    = "+Integer.parseInt(w_sifskla.getText().trim());
			System.out.println(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs =stmt_read.executeQuery(sql);
			// No price row leaves price, receipt and line at zero; the call still succeeds.
			if(!rs.next()) {
				zap_cijena1 =0;
				zap_primka =0;
				zap_stavka =0;
			}
			else{			
				String d_dat ="";
				try {
				// datpri arrives as yyyy-mm-dd, e.g. "2024-03-05" becomes "05-03-2024"; a bad
				// value leaves d_dat empty.
				String ddd = Fun.myGetString(rs, "datpri");
				String dday = ddd.substring(8);
				String dmonth = ddd.substring(5,7);
				String dyear = ddd.substring(0,4);
				String novi_datum = dday + "-" + dmonth + "-" + dyear;					
				d_dat = novi_datum;
				} catch (Exception e) {
				};
				// The stored price goes through Iznosi_old with the receipt date and working year
				// before it is kept as zap_cijena1.
				double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"),
						Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
				kalk_sifart = s.trim();
				kalk_bropri = rs.getString("bropri");
				kalk_brstapri = rs.getString("brstapri");
				kalk_datpri = rs.getString("datpri");
				
				zap_cijena1 = x_euro;
				zap_primka = rs.getInt("bropri");
				zap_stavka = rs.getInt("brstapri");
			};		
			stmt_read.close();
		
			return(true);
			} catch (Exception sqle) {
				sqle.printStackTrace();			
				System.out.println(sqle.getMessage());
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(sqle.getMessage()));
				return(false);			
				}
		}
	
}
