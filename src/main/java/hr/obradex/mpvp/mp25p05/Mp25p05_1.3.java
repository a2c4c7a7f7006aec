package hr.obradex.mpvp.mp25p05;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Mp25p05_1 extends MyJFrame implements ActionListener {

	// common data
	public static Connection con;
	protected static javax.swing.JLabel poruka;
	public static String w_poduzece = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_operater = "";
	private static javax.swing.JTable jt;
	public static int w_dalizapisnik = 0;
	public static int w_y = 0;
	public static int w_editor = 0;
	public static int w_editor1 = 0;
	public static javax.swing.JFormattedTextField w_bropri;
	public javax.swing.JFormattedTextField w_bropri1;
	public static javax.swing.JFormattedTextField w_datpri;
	public static javax.swing.JFormattedTextField w_sifpart;
	public javax.swing.JFormattedTextField w_sifprom;
	public javax.swing.JFormattedTextField w_komentar;
	public javax.swing.JFormattedTextField w_brdost;
	public javax.swing.JFormattedTextField w_datdost;
	public javax.swing.JFormattedTextField w_datrac;
	public javax.swing.JFormattedTextField w_transdoc;
	public javax.swing.JFormattedTextField w_dattrans;
	public javax.swing.JFormattedTextField w_sysdat;
	public static javax.swing.JFormattedTextField w_sifskla;
	public static Double s_kalkulacija_0 = new Double(0);
	public static Double s_kalkulacija_1 = new Double(0);
	public static Double s_kalkulacija_4 = new Double(0);
	public static Double s_kalkulacija_5 = new Double(0);
	public static Double s_kalkulacija_6 = new Double(0);
	public static Double s_kalkulacija_7 = new Double(0);
	public static Double s_kalkulacija_8 = new Double(0);
	public static Double s_kalkulacija_14 = new Double(0);
	public static Double s_kalkulacija_15 = new Double(0);
	public static String s_kalkulacija_16 = new String("");
	public static String s_kalkulacija_17 = new String("");
	public static String s_kalkulacija_18 = new String("");
	public static String s_kalkulacija_19 = new String("");
	public static String s_kalkulacija_20 = new String("");
	public static int s_kalkulacija_21 = 0;
	public static Double s_kalkulacija_22 = new Double(0);
	public static Double s_jfakvrije = new Double(0);
	public static Double s_jnabvrije = new Double(0);
	public static Double s_jrabat    = new Double(0);
	public static Double s_jtros1    = new Double(0);
	public static Double s_jtros2    = new Double(0);
	public static Double s_jtros3    = new Double(0);
	public static Double s_jmpmarza  = new Double(0);
	public static Double s_stopapor  = new Double(0);
	public static Double s_jmpvrije  = new Double(0);
	public static double old_kolicina = 0;
	public static double old_mpcije = 0;
	public static double zap1_cijena1 = 0;
	public static int zap1_primka = 0;
	public static int zap1_stavka = 0;
	public static int insert_bropri = 0;
	public static int insert_bropri_vp = 0;
	public static int insert_brojtk = 0;
	// stavka data
	public int tartikli_sifpor;
	public double tartikli_kolicina;
	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;
	public static String temp_art = "";
	public static int win_calc = 0;
	public int t_dalipdv = 0;


	/**
	 * Writes the whole receipt as one transaction: any step returning false throws, which rolls
	 * back everything written so far and restores auto-commit. The editor flags and win_calc are
	 * cleared on both the success and the failure path.
	 */
	private boolean insert_all() {
		try {
			con.setAutoCommit(false);
			
			// DALIJETAB
			if (!citaj_dalioj()) {
				throw new Exception  (" Greska citaj_dalioj() !!");
			}	
			//ako datum nije zablokiran novi red u tablici GLAVA
			if (w_datpri.isEditable()) {
				// BROJ PRIMKE
				if (!citaj_broj()) {
					throw new Exception  (" Greska citaj_broj !!");
				}
				//BROJ TK
				if (!citaj_broj_tk()) {
					throw new Exception  (" Greska  citaj_broj_tk !!");
				}
				// Broj PRIMKE_VP
				if (!citaj_broj_vp()) {
					throw new Exception  (" Greska citaj_broj_vp !!");
				}
				//GLAVA object
				if (!dodaj_glavu_primke()) {
					throw new Exception  (" Greska dodaj_glavu_primke !!");}
				// add TK
				if (!dodaj_tk()) {
					throw new Exception  (" Greska dodaj_tk !!");
				}				
				// The head is protected straight after it is inserted, so the next call on this
				// form skips this whole block.
				protect_glava();
				// update TK Broja
				if (!update_broj_tk()) {
					throw new Exception  (" Greska update_broj_tk !!");
				}
				// update PRIMKA Broja
				if (!update_broj()) {
					throw new Exception  (" Greska update_broj !!");
				}
				// GLAVA object
				if (!dodaj_glavu_primke_vp()) {
					throw new Exception  (" Greska dodaj_glavu_primke_vp !!");}
				// update VP Broja 
				if (!update_broj_vp()) {
					throw new Exception  (" Greska update_broj_vp !!");
				}	
			}
			//STAVKA object
			if (!dodaj_stavku()) {
				throw new Exception  (" Greska dodaj_stavku !!");
			}
			// ubaci/update cijene
			if (!dodaj_cijenu()) {
				throw new Exception  (" Greska  dodaj_cijenu !!");
			}
			// STANJE object
			if (!dodaj_zalihe()) {
				throw new Exception  (" Greska dodaj_zalihe !!");
			}
			// ZAPISNIK object
			if (w_dalizapisnik == 1) {
				if (!dodaj_zapisnik()) {
					throw new Exception  (" Greska kod dodavanja zapisnika !!");
				}			
			}
			// STAVKA_VP object
			if (!dodaj_stavku_vp()) {
				throw new Exception  (" Greska dodaj_stavku_vp !!");
			}
			// STANJE_VP object	
			if (!dodaj_zalihe_vp()) {
				throw new Exception  (" Greska dodaj_zalihe_vp !!");
			}
			// update primljenog
			if (!update_tizdsta_mp()) {
				throw new Exception  (" Greska update_tizdsta_mp !!");
			}
			
			w_editor = 0;
			w_editor1 = 0;
			win_calc = 0;
			con.commit();


		} catch (Exception sqle) {
			try {
				w_editor = 0;
				w_editor1 = 0;
				win_calc = 0;
				// The exception text is shown through Greska() only after the rollback. Exceptions
				// thrown during cleanup are swallowed, so the method still returns false.
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
			    Greska(sqle.getLocalizedMessage());			
			} catch (Exception e) {
			}
			return false;
		}
		try {
			con.setAutoCommit(true);
		} catch (Exception e) {
		}
		return true;
	}
	
////////////////////////////// BROJ ///////////////////////////////////////////////////////////////////////
	private boolean citaj_broj() {
		try {
			String sql = "select broj "
					+ "          from tbroj "
					+ "       where poduzece  = ? "
					+ "       and godina    = ? "
					+ "       and oj        = ? "
					+ "       and sifdok    =  500 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// The column is read as a string and parsed, so a non-integer value throws and
				// this returns false.
				insert_bropri = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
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
	
	
	private boolean update_broj() {
		try {
			PreparedStatement stmt = con
					.prepareStatement("update tbroj "
							+ "        set broj = ?     "
							+ "     where poduzece  = ? "
							+ "       and godina    = ? "
							+ "       and oj        = ? "
							+ "       and sifdok    =  500 ");

			// fill the parameters
			stmt.setInt(1, insert_bropri + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, Integer.parseInt(w_trgovina));
			stmt.executeUpdate();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	
		return true;
	}

	
////////////////////////////// BROJ  TK_TK_TK_TK_TK_TK_TK_TK_TK_TK///////////////////////////////////////////////////////////////////////
	private boolean citaj_broj_tk() {
		try {
			String sql = "select broj "
					+ "          from tbroj "
					+ "       where poduzece  = ? "
					+ "       and godina    = ? "
					+ "       and oj        = ? "
					+ "       and sifdok    =  550 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_brojtk = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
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
	
	private boolean update_broj_tk() {
		try {
			PreparedStatement stmt = con
					.prepareStatement("update tbroj "
							+ "        set broj = ?     "
							+ "     where poduzece  = ? "
							+ "       and godina    = ? "
							+ "       and oj        = ? "
							+ "       and sifdok    =  550 ");

			// fill the parameters
			stmt.setInt(1, insert_brojtk + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, Integer.parseInt(w_trgovina));
			stmt.executeUpdate();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}
	
	/////////////////////////   dodaj_glavu_primke()   DODAJ_DODAJ_DODAJ_DODAJ_DODAJ_DODAJ_DODAJ  //////////////////////////////////////////////////////
	
	private boolean dodaj_glavu_primke() {
		try {
			PreparedStatement stmt = con
					.prepareStatement(" insert into tprigla_mp "
							+ " values ( "
							+ " ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_bropri);
			stmt.setInt(5, 0);
			stmt.setInt(6, insert_brojtk);

			
			// Date fields are read as day, month and year at characters 0-1, 3-4 and 6 onward,
			// then rebuilt as yyyy-mm-dd for java.sql.Date.valueOf. For example, "05.03.2019"
			// becomes "2019-03-05". A parse failure is only printed, and that date parameter is
			// left unset.
			try
			 {ddd = w_datpri.getText();
			  dday = ddd.substring(0, 2);
			  dmonth= ddd.substring(3, 5);
			  dyear = ddd.substring(6);
			  novi_datum = dyear+ "-" + dmonth + "-" + dday ;
			  stmt.setDate(7, java.sql.Date.valueOf(novi_datum));}
			 catch (Exception sqlf){System.out.println(sqlf) ;}	
			
			
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setString(9, "Dostavnica je primka u vp " + w_komentar.getText() );
			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
			// Parameters 11 and 17 both carry the wholesale receipt number as text. The same
			// number is also shown in the delivery-note field.
			stmt.setString(11,insert_bropri_vp + "");
			w_brdost.setValue(new String(insert_bropri_vp + ""));
			
			
			try
			 {ddd = w_datdost.getText();
			  dday = ddd.substring(0, 2);
			  dmonth= ddd.substring(3, 5);
			  dyear = ddd.substring(6);
			  novi_datum = dyear+ "-" + dmonth + "-" + dday ;
			  stmt.setDate(12, java.sql.Date.valueOf(novi_datum));}
			 catch (Exception sqlf){System.out.println(sqlf) ;}	
			
			
			stmt.setString(13, w_sifskla.getText());
			
			
			try
			 {ddd = w_datrac.getText();
			  dday = ddd.substring(0, 2);
			  dmonth= ddd.substring(3, 5);
			  dyear = ddd.substring(6);
			  novi_datum = dyear+ "-" + dmonth + "-" + dday ;
			  stmt.setDate(14, java.sql.Date.valueOf(novi_datum));}
			 catch (Exception sqlf){System.out.println(sqlf) ;}	
			
			
			stmt.setString(15,w_transdoc.getText());
			
			
			try
			 {ddd = w_dattrans.getText();
			  dday = ddd.substring(0, 2);
			  dmonth= ddd.substring(3, 5);
			  dyear = ddd.substring(6);
			  novi_datum = dyear+ "-" + dmonth + "-" + dday ;
			  stmt.setDate(16, java.sql.Date.valueOf(novi_datum));}
			 catch (Exception sqlf){System.out.println(sqlf) ;}	
			
			
			stmt.setString(17,insert_bropri_vp + "");
			
			
			try
			 {ddd = w_sysdat.getText();
			  dday = ddd.substring(0, 2);
			  dmonth= ddd.substring(3, 5);
			  dyear = ddd.substring(6);
			  novi_datum = dyear+ "-" + dmonth + "-" + dday ;
			  stmt.setDate(18, java.sql.Date.valueOf(novi_datum));}
			 catch (Exception sqlf){System.out.println(sqlf) ;}
			 
			
			stmt.setInt(19, 0);
			stmt.setString(20, w_operater);
			// The success message is set before executeUpdate runs. The catch below returns false
			// without changing the message.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt.executeUpdate();
			stmt.close();
			
			w_bropri.setValue(new Integer(insert_bropri));
			// Shows the receipt as "receipt/tk". For example, numbers 17 and 4 display as "17/4".
			w_bropri1.setValue(new String(String.valueOf(insert_bropri) + '/' + String.valueOf(insert_brojtk)));
	
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}
	

	/////////////////////////////   dodaj_stavku     DODAJ_DODAJ_DODAJ_DODAJ_DODAJ_DODAJ_DODAJ////////////////////////////////
	
	private boolean dodaj_stavku() {
		
		// Only the parts of the date are kept here, in the shared static fields. Bad input is only
		// printed.
		try
		 {ddd = w_datpri.getText();
		  dday = ddd.substring(0, 2);
		  dmonth= ddd.substring(3, 5);
		  dyear = ddd.substring(6);}
		 catch (Exception sqlf){System.out.println(sqlf) ;}	
		
		// Looks up the item row at column 0 of table row w_y. If that item already exists on this
		// receipt, it is updated; otherwise a new row is inserted.
		try {
			String sql = "select kolicina,mpcije  "
					+ "  from tprista_mp "
					+ " where poduzece  = ?   and siftrg    = ?"
					+ "   and godpri    = ?"
					+ "   and bropri    = ?   and brstapri  = ?";
				
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina));
			stmt_read.setInt(3, Integer.parseInt(w_godina));
			stmt_read.setInt(4, insert_bropri);
			stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			ResultSet rs = stmt_read.executeQuery(); 
			// These values are cleared before every lookup, so a new item never keeps the previous
			// item's old quantity, price or key.
			zap1_cijena1 = 0;
			zap1_primka = 0;
			zap1_stavka = 0;
			old_kolicina = 0;
			old_mpcije = 0;

			if (rs.next()) { // *** update
				// The quantity and price found before the update are kept in old_kolicina and
				// old_mpcije.
				old_kolicina = Double
						.parseDouble(rs.getString(1));
				old_mpcije = Double
				.parseDouble(rs.getString(2));
				
				update_stavka_primke();
			} else { // ** insert
				dodaj_stavku_primke();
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

	private boolean update_stavka_primke() {
		try {
			PreparedStatement stmt = con
					.prepareStatement(" update tprista_mp "
							+ "        set kolicina  = ? , "
							+ "        formula   = ? , " + "        fakcije   = ? , "
							+ "        fakrab    = ? , " + "        ozrab     = ? , "
							+ "        zavtro1   = ? , " + "        oztros1   = ? , "
							+ "        zavtro2   = ? , " + "        oztros2   = ? , "
							+ "        zavtro3   = ? , " + "        oztros3   = ? , "
							+ "        mpmarza   = ? , " + "        ozmpmar   = ? , "
							+ "        sifpor    = ? , " + "        jporez    = ? , "
							+ "        vporez    = ? , " + "        mpcije    = ? , "
							+ "        sifoper   = ? , "

							+ "        jfakvrije = ? , "
							+ "        jnabvrije = ? , "
							+ "        jrabat    = ? , "
							+ "        jtros1    = ? , "
							+ "        jtros2    = ? , "
							+ "        jtros3    = ? , "
							+ "        jmpmarza  = ? , "
							+ "        stopapor  = ? , "
							+ "        jmpvrije  = ? , " 
							+ "        pet       = ? , "
							+ "        vpet      = ? "

							+ "     where poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and godpri    = ?"
							+ "   and bropri    = ?"
							+ "   and brstapri  = ?");

			// fill the parameters
			zap1_cijena1 = s_jmpvrije;
			zap1_primka = insert_bropri;
			zap1_stavka = Integer.parseInt(jt.getValueAt(w_y, 0).toString());

			stmt.setDouble(1, tartikli_kolicina);
			stmt.setInt(2, s_kalkulacija_21);
			stmt.setDouble(3, s_kalkulacija_0);
			stmt.setDouble(4, s_kalkulacija_1);
			stmt.setString(5, s_kalkulacija_16);
			stmt.setDouble(6, s_kalkulacija_4);
			stmt.setString(7, s_kalkulacija_17);
			stmt.setDouble(8, s_kalkulacija_5);
			stmt.setString(9, s_kalkulacija_18);
			stmt.setDouble(10, s_kalkulacija_6);
			stmt.setString(11, s_kalkulacija_19);
			stmt.setDouble(12, s_kalkulacija_7);
			stmt.setString(13, s_kalkulacija_20);
			stmt.setInt(14, tartikli_sifpor);
			// When t_dalipdv is 0, the article's tax code in parameter 14 is replaced by the
			// company's FIS/FISOSLOBODJENO setting. That setting must parse as an integer, or the
			// update fails.
			if(t_dalipdv==0){
				int oslobodjeno =Integer.parseInt(Fun.GetCheck(con,w_poduzece.trim(), "FIS", "FISOSLOBODJENO"));
				stmt.setInt(14, oslobodjeno);
			}
			stmt.setDouble(15, s_kalkulacija_14);
			stmt.setDouble(16, s_kalkulacija_15);
			stmt.setDouble(17, s_kalkulacija_8);
			stmt.setString(18, w_operater);

			//////////////////////////////////// update FIN ///////////
			stmt.setDouble(19,s_jfakvrije); // jfakvrije
			stmt.setDouble(20,s_jnabvrije); // jnabvrije
			stmt.setDouble(21,s_jrabat); // jrabat
			stmt.setDouble(22,s_jtros1); // jtros1
			stmt.setDouble(23,s_jtros2); // jtros2
			stmt.setDouble(24,s_jtros3); // jtros3
			stmt.setDouble(25,s_jmpmarza); // jmpmarza 
			stmt.setDouble(26,s_stopapor); // stopapor
			stmt.setDouble(27,s_jmpvrije); // jmpvrije
			
			double pom1 = s_kalkulacija_22;
			double pom2 = tartikli_kolicina;
			// VPET is PET multiplied by quantity. For example, PET 2.5 with quantity 4 gives 10.0.
			double pom = pom1 * pom2;
 
			stmt.setDouble(28,s_kalkulacija_22);	  //PET
			stmt.setDouble(29,pom);	  // VPET

			stmt.setInt(30, Integer.parseInt(w_poduzece));
			stmt.setInt(31, Integer.parseInt(w_trgovina));
			stmt.setInt(32, Integer.parseInt(w_godina));
			stmt.setInt(33, insert_bropri);
			stmt.setInt(34, zap1_stavka);

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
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
	 * Inserts a new item row. The 37 positional parameters must match the table's column order,
	 * because the insert names no columns.
	 */
	private boolean dodaj_stavku_primke() {

		
		try {
			PreparedStatement stmt = con
					.prepareStatement(" insert into tprista_mp "
							+ " values ( "
							+ " ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?  )");
			zap1_cijena1 = s_jmpvrije;
			zap1_primka = insert_bropri;
			zap1_stavka = Integer.parseInt(jt.getValueAt(w_y, 0).toString());

			
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			
			
			try
			 {ddd = w_datpri.getText();
			  dday = ddd.substring(0, 2);
			  dmonth= ddd.substring(3, 5);
			  dyear = ddd.substring(6);
			  novi_datum = dyear+ "-" + dmonth + "-" + dday ;
			  stmt.setDate(4, java.sql.Date.valueOf(novi_datum));}
			 catch (Exception sqlf){System.out.println(sqlf) ;}		
			 
			
			stmt.setInt(5, insert_bropri);
			stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			// temp_art must hold the article code as an integer string. An empty or non-numeric
			// value throws, and the insert returns false.
			stmt.setInt(7, Integer.parseInt(temp_art));
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			
			
			stmt.setDouble(9, tartikli_kolicina);
			stmt.setInt(10, s_kalkulacija_21);
			stmt.setDouble(11, s_kalkulacija_0);
			stmt.setDouble(12, s_kalkulacija_1);
			stmt.setString(13, s_kalkulacija_16);
			stmt.setDouble(14, s_kalkulacija_4);
			stmt.setString(15,s_kalkulacija_17);
			stmt.setDouble(16,s_kalkulacija_5);
			stmt.setString(17,s_kalkulacija_18);
			stmt.setDouble(18,s_kalkulacija_6);
			stmt.setString(19, s_kalkulacija_19);
			stmt.setDouble(20,s_kalkulacija_7);
			stmt.setString(21, s_kalkulacija_20);
			stmt.setInt(22,tartikli_sifpor);
			// Same tax-code override as in update_stavka_primke(), here applied to parameter 22.
			if(t_dalipdv==0){
				int oslobodjeno =Integer.parseInt(Fun.GetCheck(con,w_poduzece.trim(), "FIS", "FISOSLOBODJENO"));
				stmt.setInt(22, oslobodjeno);
			}
			stmt.setDouble(23,s_kalkulacija_14);
			stmt.setDouble(24,s_kalkulacija_15);
			stmt.setDouble(25,s_kalkulacija_8);
			stmt.setString(26, w_operater);

			//////////////////////////////////// update FIN ///////////
			stmt.setDouble(27,s_jfakvrije); // jfakvrije
			stmt.setDouble(28,s_jnabvrije); // jnabvrije
			stmt.setDouble(29,s_jrabat); // jrabat
			stmt.setDouble(30,s_jtros1); // jtros1
			stmt.setDouble(31,s_jtros2); // jtros2
			stmt.setDouble(32,s_jtros3); // jtros3
			stmt.setDouble(33,s_jmpmarza); // jmpmarza 
			stmt.setDouble(34,s_stopapor); // stopapor
			stmt.setDouble(35,s_jmpvrije); // jmpvrije
			
			
				
			double pom1 = s_kalkulacija_22;
			double pom2 = tartikli_kolicina;
			double pom = pom1 * pom2;
 
			stmt.setDouble(36,s_kalkulacija_22);	  //PET
			stmt.setDouble(37,pom);	  // VPET
			
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt.executeUpdate();
			stmt.close();
	
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}


}
