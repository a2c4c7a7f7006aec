package hr.obradex.mpvp.mp41p01f;
import hr.obradex.util.Fun;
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
import javax.swing.table.DefaultTableCellRenderer;

public class Mp41p01f_1t extends MyJFrame implements ActionListener {

	public Connection con;
	protected JLabel poruka;
	public static int w_dali_stazal = 0;
	
	public String w_poduzece="0";
	public String w_trgovina="0";
	public String w_godina="0";   
	public JFormattedTextField w_datizd;
	public JFormattedTextField w_redbr;
	public JFormattedTextField w_sifart; 
	public JFormattedTextField w_kolicina;
	
	public int tvrprom_zalumin;
	
	public double old_kolicina = 0;
	public double old_mpcije = 0;
	public double new_kolicina = 0;
	public double new_mpcije = 0;
	
	public double tzalihe_kolzal = 0;
	public double tzalihe_vrizal = 0;
	public double tzalihe_kolizl = 0;
	public double tzalihe_vriizl = 0;
	
	public int insert_brojizd=0;
	public static int insert_zapisnik=0;
	public String tartikli_ambalaza="";
	public int tartikli_sifpor=0;
	public String ddd, dday, dmonth, dyear;
	public String novi_datum;
	public String temp_art="";
	
	public static double zap_cijena1=0;      
	public static int    zap_primka=0;
	public static int    zap_stavka=0; 
	public static double zap1_cijena1=0;      
	public static int    zap1_primka=0;
	public static int    zap1_stavka=0; 
	public static double zap_kolicina=0;
	
	public static int w_dali_knjiz=0;
	
	
	
	private boolean ins_stavku_zapisnika_old(ResultSet rs) {
		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tpromc_prep "
					+"(      poduzece  "
					+",       siftrg    "
					+",       godina    "
					+",       redni     "
					+",       status    "
					+",       sifart    "
					+",       datum     "
					+",       sifpor    "
					+",       bropri1   "
					+",       brstapri1 "
					+",       bropri2   "
					+",       brstapri2 "
					+",       kolinv    "
					+",       stcije    "
					+",       novcije   "
					+",       komentar     "
							+") values     "
							+"( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
			stmt.setInt(1, rs.getInt("poduzece"));
			stmt.setInt(2, rs.getInt("siftrg"));
			stmt.setInt(3, rs.getInt("godina"));
			stmt.setInt(4, insert_zapisnik);        
			stmt.setInt(5, 0);
			stmt.setInt(6, rs.getInt("sifart"));
			// datum
			try {
				
			// The database date arrives as yyyy-mm-dd and is split and joined back into the same
			// form that java.sql.Date.valueOf expects.
			ddd=rs.getString("datum");
			dyear=ddd.substring(0,4);
			dmonth=ddd.substring(5,7);             
			dday=ddd.substring(8);
			novi_datum=dyear+"-"+dmonth+"-"+dday;
			stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			
				}catch (Exception sqlf) {
					System.out.println(sqlf);
				}
			stmt.setInt(8,    rs.getInt("sifpor"));
			stmt.setInt(9,    rs.getInt("bropri1"));
			stmt.setInt(10,   rs.getInt("brstapri1"));
			stmt.setInt(11,   rs.getInt("bropri2"));
			stmt.setInt(12,   rs.getInt("brstapri2"));
			// The stored quantity is negated so this row cancels the earlier one for the same
			// item.
			stmt.setDouble(13,rs.getDouble("kolinv")*-1);
			stmt.setDouble(14,rs.getDouble("stcije"));
			stmt.setDouble(15,rs.getDouble("novcije"));
			// The comment column ties the row to the invoice number, and the "ispravak" suffix
			// marks it as a correction.
			stmt.setString(16, insert_brojizd+"/"+"racun MP - ispravak");
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	private boolean ins_stavku_zapisnika() {
		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tpromc_prep "
					+"(      poduzece  "
					+",       siftrg    "
					+",       godina    "
					+",       redni     "
					+",       status    "
					+",       sifart    "
					+",       datum     "
					+",       sifpor    "
					+",       bropri1   "
					+",       brstapri1 "
					+",       bropri2   "
					+",       brstapri2 "
					+",       kolinv    "
					+",       stcije    "
					+",       novcije   "
					+",      komentar    "
							+") values     "
							+"( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2,    Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			// insert_zapisnik must already hold the number read by citaj_broj_zap.
			stmt.setInt(4, insert_zapisnik);        
			stmt.setInt(5, 0);
			stmt.setInt(6, Integer.parseInt(temp_art));
			// datum
			try {
				// The field text is read as dd.mm.yyyy and rearranged into yyyy-mm-dd for
				// java.sql.Date.valueOf. Any other layout throws, and parameter 7 stays unbound.
				ddd=w_datizd.getText(); 
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);             
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
				}catch (Exception sqlf) {
					System.out.println(sqlf);
				}
			// A tax code of 0 rejects the row before anything is written.
			if(tartikli_sifpor==0){
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Porez 0 PONOVI UNOS !! "));
				return false;
			}
			stmt.setInt(8,    tartikli_sifpor);
			stmt.setInt(9,    zap_primka);
			stmt.setInt(10,   zap_stavka);
			stmt.setInt(11,   zap1_primka);
			stmt.setInt(12,   zap1_stavka);
			stmt.setDouble(13,zap_kolicina);
			stmt.setDouble(14,zap_cijena1);
			stmt.setDouble(15,zap1_cijena1);
			stmt.setString(16, insert_brojizd+"/"+"racun MP");
			System.out.println(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	private boolean upd_stavku_zapisnika() {
		try {
			PreparedStatement stmt = con.prepareStatement(
					"update tpromc_prep "
							+"set      kolinv = ?  "   
							+",        novcije = ?   "    
							
							+" where poduzece  = "+w_poduzece    
							+"   and siftrg    = "+w_trgovina 
							+"   and godina    = "+w_godina   
							+"   and redni     = "+insert_zapisnik 
					       );
			stmt.setDouble(1,zap_kolicina);
			stmt.setDouble(2,zap1_cijena1);
			System.out.println(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}
	private boolean update_stavka_primke_zap() {
		try {
			PreparedStatement stmt = con.prepareStatement(
					"update tizdsta_mp "
							+"        set zapisnik  = ?  "
							+" where poduzece  = "+w_poduzece    
							+"   and sifskla   = "+w_trgovina 
							+"   and godizd    = "+w_godina   
							+"   and brojizd   = "+insert_brojizd 
							+"   and brstaiz   = ?"
					);
			// Stores the record number on the invoice line. brstaiz is taken from w_redbr, so that
			// field must hold the line being edited.
			stmt.setInt(1, insert_zapisnik);
			stmt.setString(2, w_redbr.getText().trim());
			System.out.println("=======>>>"+stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	/**
	 * Reads the running number for document type 505 of this company, year and shop into
	 * insert_zapisnik. A missing row returns false, and nothing is written.
	 */
	private boolean citaj_broj_zap() {
		String sql="";
		try {
			sql="select broj          "
					+"from tbroj        "
					+"where poduzece  = "+w_poduzece 
					+"   and godina    = "+w_godina   
					+"   and oj        = "+w_trgovina 
					+"   and sifdok    =  505 ";                                               
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				insert_zapisnik=Integer.parseInt(rs.getString(1));
				System.out.println("broj zapisnika = "+insert_zapisnik);

				rs.close();
				stmt_read.close();
				return true;
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));
			rs.close();
			stmt_read.close();
			return false;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}


	}

	private boolean update_broj_zap() {
		try {
			PreparedStatement stmt = con.prepareStatement(
					"update tbroj "
							+"        set broj = ?  "
							+"where poduzece  = "+w_poduzece 
							+"   and godina    = "+w_godina   
							+"   and oj        = "+w_trgovina 
							+"   and sifdok    =  505 "      
					    );
			// Stores the next free number, so citaj_broj_zap must run before this call and the
			// rows must use insert_zapisnik before it is advanced.
			stmt.setInt(1,insert_zapisnik+1);
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	/**
	 * Reads the current stock row for the item, then updates it if it exists or inserts it if not.
	 * The four totals are reset to 0 first, so the insert path starts from zero and not from
	 * values left by an earlier item.
	 */
	private boolean dodaj_zalihe() {
		String sql = "";
		try {
			sql = "select kolzal ,             "
				+ "vrizal ,             "
				+ "kolizl ,             "
				+ "vriizl          "
				+ "from tzalihe_mp     "
				+ "where poduzece  = "+w_poduzece   
				+"   and siftrg    = "+w_trgovina  
				+"   and godzal    = "+w_godina    
				+"   and sifart    = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setString(1, w_sifart.getText().trim());
					ResultSet rs = stmt_read.executeQuery();
					tzalihe_kolzal=0.00;
					tzalihe_vrizal=0.00;
					tzalihe_kolizl=0.00;
					tzalihe_vriizl=0.00;
					if (rs.next()) {
						tzalihe_kolzal=Double.parseDouble((rs.getString("kolzal")));
						tzalihe_vrizal=Double.parseDouble((rs.getString("vrizal")));
						tzalihe_kolizl=Double.parseDouble((rs.getString("kolizl")));
						tzalihe_vriizl=Double.parseDouble((rs.getString("vriizl")));
                        if(!upd_zalihe()){
                        	return false;
                        }
					}else {
                        if(!ins_zalihe()){
                        	return false;
                        }
						
					}
					rs.close();
					stmt_read.close();
			        return true;




		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	private boolean ins_zalihe() {
		// The insert is positional, so the sixteen values must follow the column order of
		// tzalihe_mp. The item is new to stock here, so the tzalihe_* fields are still 0 from
		// dodaj_zalihe and each total is just the change.
		try {
			        PreparedStatement stmt = con
					.prepareStatement("insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_trgovina));
			stmt.setInt(4, Integer.parseInt(w_godina));
			// datum
			try {
			ddd=w_datizd.getText(); 
			dday=ddd.substring(0,2);
			dmonth=ddd.substring(3,5);             
			dyear=ddd.substring(6);
			novi_datum=dyear+"-"+dmonth+"-"+dday;
			stmt.setDate(5, null);
			}catch (Exception sqlf) {
				    System.out.println(sqlf);
			                }
			
			stmt.setInt(6,    0);
			stmt.setInt(7,    0);
			// Stock on hand rises by what the old entry took out and falls by what the new one
			// takes. Example: on hand 10, old quantity 2, new 5 gives 10 + 2 - 5 = 7.
			stmt.setDouble(8, tzalihe_kolzal + old_kolicina - new_kolicina);  // kolzal
			stmt.setDouble(9, tzalihe_vrizal + old_mpcije - new_mpcije); // vrizal
			stmt.setDouble(10, 0 );
			stmt.setDouble(11, 0 );
			// Issued totals move the other way from stock on hand. Example: issued 3, old 2, new 5
			// gives 3 - 2 + 5 = 6.
			stmt.setDouble(12, tzalihe_kolizl - old_kolicina + new_kolicina);   //kolizl
			stmt.setDouble(13, tzalihe_vriizl - old_mpcije + new_mpcije);   //vriizl
			stmt.setInt(14,    0);
			try {
				ddd=w_datizd.getText(); 
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);             
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(15, null);
					}catch (Exception sqlf) {
						System.out.println(sqlf);
					}
			
			try {
				ddd=w_datizd.getText(); 
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);             
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
					}catch (Exception sqlf) {
						System.out.println(sqlf);
					}
			
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	private boolean upd_zalihe() {
		try {
			PreparedStatement stmt = con.prepareStatement(
					               "update tzalihe_mp "+
                                   "   set kolzal = ?," +
								   "      vrizal = ?," + 
								   "      kolizl = ?," + 
								   "      vriizl = ?," + 
								   "      zadizlaz = ? "  +   
							       " where poduzece  = "+w_poduzece+ 
							       "   and siftrg    = "+w_trgovina+
							       "   and godzal    = "+w_godina+
							       "   and sifart    = ?" );
			// Same change as in ins_zalihe, applied to the row just read. With old_kolicina 0, the
			// whole new quantity is booked as a fresh issue.
			stmt.setDouble(1, tzalihe_kolzal + old_kolicina - new_kolicina );   // kol_zal 
			stmt.setDouble(2, tzalihe_vrizal + old_mpcije - new_mpcije);   // vri_zal 
			stmt.setDouble(3, tzalihe_kolizl - old_kolicina + new_kolicina);   // kol_izl 
			stmt.setDouble(4, tzalihe_vriizl - old_mpcije + new_mpcije);   //vri_izl
			// JDBC parameters are bound by index, so setting 6 before 5 has no effect on the
			// result.
			stmt.setString(6, w_sifart.getText().trim());
			// If the date text cannot be parsed, the error is only printed. Parameter 5 then stays
			// unbound and executeUpdate throws, which the outer catch reports.
			try {
				ddd=w_datizd.getText(); 
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);             
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
					}catch (Exception sqlf) {
						System.out.println(sqlf);
					}
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}
//--------------------------------------------------------------------------------------------
private boolean ctrl_zalihe(int flag) {
	
	// kolicina mora biti broj i ne smije biti 0
	double temp_kolicina=0;
	try {
		temp_kolicina=MyDouble.parseDouble(w_kolicina.getText().trim());
	}catch (Exception sqlf) {
		poruka.setText(Fun.Convert("nešto je čudno s ovom Količinom  !!"));
		poruka.setForeground(Color.red);
		Fun.ErrSound();
		return false;
	}

		// A quantity of 0 is accepted only while w_dali_knjiz is not 0.
		if(temp_kolicina==0 && w_dali_knjiz== 0){
			poruka.setText(Fun.Convert("Količina ne može biti 0 !!"));
			poruka.setForeground(Color.red);
			Fun.ErrSound();
			return false;
		}
	
	// zaliha se provjerava samo za artikle s oznakom "R"
	if(tartikli_ambalaza.trim().toUpperCase().compareTo("R")!=0){
		return true;
	}
	
	String sql = "";
	try {
		sql = "select kolzal ,             "
			+ "vrizal ,             "
			+ "kolizl ,             "
			+ "vriizl          "
			+ "from tzalihe_mp     "
			+ "where poduzece  = "+w_poduzece   
			+"   and siftrg    = "+w_trgovina  
			+"   and godzal    = "+w_godina    
			+"   and sifart    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_sifart.getText().trim());
				ResultSet rs = stmt_read.executeQuery();
				tzalihe_kolzal=0.00;
				tzalihe_vrizal=0.00;
				tzalihe_kolizl=0.00;
				tzalihe_vriizl=0.00;
				if (rs.next()) {
					tzalihe_kolzal=Double.parseDouble((rs.getString("kolzal")));
					tzalihe_vrizal=Double.parseDouble((rs.getString("vrizal")));
					tzalihe_kolizl=Double.parseDouble((rs.getString("kolizl")));
					tzalihe_vriizl=Double.parseDouble((rs.getString("vriizl")));
					rs.close();
					stmt_read.close();
					
					// w_dali_stazal 1 shows a preview of stock after the entry, in red if it would
					// go below zero. Example: 4 on hand, quantity 6 shows -2.
					if(w_dali_stazal==1 ){
						poruka.setText(Fun.Convert("Količina na zalihi = "+tzalihe_kolzal+"  Nova količina = "+Fun.round((tzalihe_kolzal-temp_kolicina),3)));
						if((tzalihe_kolzal-temp_kolicina)<0){
							poruka.setForeground(Color.red);
						}else{
							poruka.setForeground(Color.green.darker());
						}
					}
					// A negative result is an error only when tvrprom_zalumin is 1. Otherwise the
					// preview message stays and the check passes.
					if(tvrprom_zalumin==1 && (tzalihe_kolzal-temp_kolicina)<0){
						poruka.setText(Fun.Convert("Količina na zalihi = "+tzalihe_kolzal+"  Nova količina = "+(tzalihe_kolzal-temp_kolicina)));
						poruka.setForeground(Color.red);
						Fun.ErrSound();
						if(flag==0){
							return true;
						}else{
							return false;
						}
					}else{
						return true;
					}
				}
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Artikla "+w_sifart.getText().trim()+" ne postoji u zalihama !!!"));
				Fun.ErrSound();
				rs.close();
				stmt_read.close();
				// ako je tvrda provjera ....
				if(tvrprom_zalumin != 1){
					return true;
				}else{
					if(flag==0){
						return true;
					}else{
						return false;
					}
				}
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(sqle.getMessage()));
		return false;
	}

	} // end ctrl_zalihe
//--------------------------------------------------------------------------
class ColorCellRenderer extends DefaultTableCellRenderer {
	public ColorCellRenderer() {
		super();
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		Component pt = super.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);

		if (isSelected) {
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		} else {
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}

		// The focused cell gets a near-white background over the selection or normal colour.
		if (hasFocus) {
			setBackground(new Color(251, 251, 251));
		}
		return pt;
	}
}

	class DecimalRenderer extends ColorCellRenderer {
		DecimalFormat formatter;

		/**
		 * The pattern follows DecimalFormat syntax, and numbers are right-aligned.
		 */
		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}
		DecimalRenderer(DecimalFormat formatter) {
			super();
			this.formatter = formatter;
			setHorizontalAlignment(JLabel.RIGHT);
		}

		/**
		 * A null value renders as empty text. Any other value must be a Double, or the cast
		 * throws.
		 */
		public void setValue(Object value) {

			setText((value == null) ? "" : formatter
				.format(((Double) value).doubleValue()));
		}

	}
}
