package hr.obradex.mpvp.mp25p05;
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
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

public class Mp25p05_1 extends MyJFrame implements ActionListener {

	public static Connection con = null;

	// ----------------------------------------
	// Variables ...
	// ----------------------------------------
	protected static JLabel poruka;

	public static String sql_where = "";
	public static String w_error_log = "";

	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	public static String w_bropri_param = "";
	public static String dateFormat = "dd/MM/yyyy"; // Defining Date Format

	private static JTable jt;
	
	
	public static int w_y = 0;

	public static JFormattedTextField w_bropri;
	public static JFormattedTextField w_datpri;
	public static JFormattedTextField w_sifskla;

	public static int insert_bropri = 0;
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;
	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;
	public static String temp_art = "";

	public int broj_fakture_za_update = 0;
	public int broj_stavke_za_update = 0;

	public String datum_filter = "";

	public double w_citaj_fakcije = 0;
	public double w_citaj_rabat = 0;
	public double w_citaj_zavtro = 0;

	public int t_dalipdv = 0;
	
	public double primka_maloprodaja = 0;
	public double primka_veleprodaja = 0;

	
	public String sql_kalkulacija = null;
	

	public boolean procitaj_z_obracune1(String[] args) {

		try {
			String sql = "";

			// -------------------------------------------
			// Citamo glavu primku nivo 2
			// -------------------------------------------
			sql = "select " + "brdost, bropri "
					+ "      from tprigla_mp " + "      where poduzece  = "
					+ w_poduzece + "   and godpri    = " + w_godina
					+ "   and " + "siftrg    = " + w_trgovina
					+ "   and trim(komentar) =  ?";

			Fun.MyDebug("---->" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, "Dostavnica je primka u vp  Razduženje od Z = "
					+ args[17].trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				// -------------------------------------------
				// Primka je nadena
				// -------------------------------------------
				System.out.println("insert_mp_bropri = "
						+ Fun.myGetInt(rs, "bropri") + " / "
						+ Fun.myGetInt(rs, "brdost"));

				primka_maloprodaja = Fun.myGetInt(rs, "bropri");
				primka_veleprodaja = Integer.parseInt(Fun.myGetString(rs, "brdost").trim());

				w_datpri.setEditable(false);

			} else {
				// -------------------------------------------
				// Nema primke
				// -------------------------------------------
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Nema primkeeeee 111:)) "));

				return false;
			}

			w_bropri_param = primka_maloprodaja + "";

			// -------------------------------------------
			// Citamo postojecu glavu
			// -------------------------------------------
			citaj_primku_glavu();

			delete_mp();
			
			update_status_mp();
			
			delete_vp();
			

			// ------------------------------------------------------------------------------
			// Citaju se stavke izdatnice i pune se stavke u tabelu !!
			// ------------------------------------------------------------------------------

			rs.close();
			stmt_read.close();

			Fun.MyDebug("Pročitao z_obračune !! ");

			String strsql = "select t1.sifskla  , "
					+ "       t2.broobr,"
					+ "        t2.datfak as datizl   , "
					+ "       t2.brojfak as brojizd  , "
					+ "       t1.sifpart  , " + "       t1.brstaiz , "
					+ "      t1.brojizd  as brojizdatnice , "
					+ "       t3.nazpart1 , " + "\t\t t1.sifart   , "
					+ "\t\t t1.pet   , " + "\t\t t1.kolizl   , "
					+ "\t\t t1.vporez1   , " + "        "
					+ "( t1.vpcije-(t1.rabsta*t1.vpcije/100) ) as vpcije   , "
					+ "\t\t t4.nazart  ,   " + "\t\t t4.jmjere  , "
					+ "       t5.dalipdv " + "    "
					+ "from tizdsta_mp t1 "
					+ "  left join tartikli t4 on t1.poduzece  = t4.poduzece and   "
					+ " t1.sifart    = t4.sifart," + "   tizdgla_mp t2 "
					+ "  left join tpartner t3 on t2.poduzece  = t3.poduzece and  t2.sifpart   = t3.sifpart   "
					+ "left join  tobracpp t5 on  t2.poduzece  = t5.poduzece "
					+ "and        t2.obracpp   = t5.sifobrac" + "  where "
					+ "t1.poduzece  = " + w_poduzece + " and "
					+ "       t1.sifskla   = " + w_trgovina + " and "
					+ "       t1.godizd    = " + w_godina + "   and "
					+ "       t1.poduzece  = t2.poduzece and "
					+ "       t1.sifskla   = t2.sifskla  and "
					+ "       t1.godizd    = t2.godizd   and "
					+ "   t1.brojizd   = t2.brojizd  and "
					+ "       t2.brojfak > 0  and "
					+ "       t4.ambalaza = 'R'  " + sql_where; // ----->
																// Z'ovi

			 Fun.MyDebug( strsql );

			PreparedStatement stmt = con.prepareStatement(strsql);
			rs = stmt.executeQuery();

		
			w_y = -1;

			while (rs.next()) {
				Fun.MyDebug("obrađujem= " + Fun.myGetInt(rs, "sifart"));

				int t_sifart = Fun.myGetInt(rs, "sifart");
				double t_kolicina = Fun.myGetDouble(rs, "kolizl");
				double t_mpcije = Fun.myGetDouble(rs, "vpcije");
				double t_mpcije_pdv = t_mpcije - Fun.myGetDouble(rs, "vporez1");
				t_mpcije_pdv = Fun.round(t_mpcije_pdv, 2);
				double t_pet = Fun.myGetDouble(rs, "pet");
				

				if (t_sifart == 504047) {
					Fun.MyDebug("debug");
				}

				try {

					SimpleDateFormat datpom = new SimpleDateFormat(
							"yyyy-MM-dd");

					w_datpri
							.setValue(datpom.parse(Fun.myGetString(rs, "datizl")));

				} catch (Exception sqlf) {
					w_datpri = new JFormattedTextField(
							new SimpleDateFormat(dateFormat));
				}
				
				
				t_dalipdv = Fun.myGetInt(rs, "dalipdv");

				broj_fakture_za_update = Fun.myGetInt(rs, "brojizdatnice");
				broj_stavke_za_update = Fun.myGetInt(rs, "brstaiz");

				tartikli_kolicina = t_kolicina;

				temp_art = t_sifart + "";

				if (t_sifart == 200246) {
					Fun.MyDebug("debugiram");
				}

				// ------------------------------------------------------
				// Čitamo info o umjetnoj ambalazi
				// ------------------------------------------------------
				read_art_automatika(temp_art);

				// ------------------------------------------------------
				// Čitamo zadnju kalkulaciju
				// ------------------------------------------------------
				double t_fakcije = citaj_zadnju_kalkulaciju(temp_art,
						Fun.myGetString(rs, "datizl"));

				// ------------------------------------------------------
				// Pripremamo parametre za poziv frame-a Kalk
				// ------------------------------------------------------

				w_y++;

				String par[] = { "", "", "", "", "", "", "", "", "", "", "",
						"", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_sifskla.getText().trim();
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				try {
					par[6] = w_operater;
					par[7] = temp_art;
					par[8] = w_bropri.getText();
					par[9] = w_y + "";
					par[10] = w_datpri.getText();

					Mp25p05_Kalk Kalkulacija = new Mp25p05_Kalk(par);

					Kalkulacija.pack();
					Kalkulacija.setVisible(false);

					Kalkulacija.tvrkalk_decimale = 2;
					Kalkulacija.k_vrkalk.setValue(3);
					Mp25p05_Kalk.tvrkalk_sifkalk = 3;

					Kalkulacija.k_fakcije.setValue(t_fakcije);
					Kalkulacija.k_fakrab.setValue(w_citaj_rabat);
					Kalkulacija.k_ozrab.setValue('P');
					Kalkulacija.k_zavtro1.setValue(w_citaj_zavtro);
					Kalkulacija.k_oztros1.setValue('P');
					Kalkulacija.k_fakcije.setValue(w_citaj_fakcije);

					// Obracun bez PDV-a: stope poreza na nulu
					if ( t_dalipdv == 0 ) {
						
						 Kalkulacija.k_pdv.setValue( 0 );
							
						 	Kalkulacija.tporstop_stopa1 = 0;
							Kalkulacija.tporstop_oznaka1 = "P";
							Kalkulacija.tporstop_stopa2 = 0;
							Kalkulacija.tporstop_oznaka2 = "P";
							Kalkulacija.tporstop_stopa3 = 0;
							Kalkulacija.tporstop_oznaka3 = "P";
							Kalkulacija.tporstop_stopa4 = 0;
							Kalkulacija.tporstop_oznaka4 = "P";
					}
					 

					Kalkulacija.refresh_kalk();

					// ------------------------------------
					// Punimo MPCIJE
					// ------------------------------------

					Kalkulacija.k_mpcije.setValue(new Double(t_mpcije - t_pet));

					Kalkulacija.ctrl_mpcije();

					// ------------------------------------
					// Punimo MPCIJE --- KRAJ
					// ------------------------------------

					Kalkulacija.refresh_kalk();

					Kalkulacija.wok.doClick();

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

				insert_all();

				jt.setValueAt(t_sifart, w_y, 1);
				jt.setValueAt(t_sifart, w_y, 2);
				jt.setValueAt(Fun.myGetString(rs, "nazart"), w_y, 3);
				jt.setValueAt(Fun.myGetString(rs, "nazart"), w_y, 4);
				jt.setValueAt(t_kolicina, w_y, 5);

			}

			rs.close();
			stmt.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// ------------------------------------------------------------------------------
	// delete_mp
	// ------------------------------------------------------------------------------
	private boolean delete_mp() {
		try {
			
			 

			PreparedStatement stmt = con.prepareStatement(
					  "delete from tprista_mp "
					+ "       where poduzece  = "   + w_poduzece
					+ "   and godpri     = "    + w_godina
					+ "   and siftrg    = "     + w_trgovina
					+ "   and bropri    =  "    + primka_maloprodaja
					);
			
			
			stmt.executeUpdate();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	private boolean update_status_mp () {

		try {
			
			PreparedStatement stmt = con.prepareStatement(
					  "update tprigla_mp"
							+ "  set status = 0 "
					  		+ " where poduzece  = "   + w_poduzece
					  		+ "   and godpri     = "    + w_godina
					  		+ "   and siftrg    = "     + w_trgovina
					  		+ "   and bropri    =  "    + primka_maloprodaja
					);
			
			
			stmt.executeUpdate();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		
	}
	
	// ------------------------------------------------------------------------------
	// delete_vp
	// ------------------------------------------------------------------------------
	private boolean delete_vp() {
		try {
			
			 

			PreparedStatement stmt = con.prepareStatement(
					  "delete from tprista_vp "
					+ "       where poduzece  = "   + w_poduzece
					+ "   and godpri     = "    + w_godina
					+ "   and sifskla    = "     + w_skladiste
					+ "   and bropri    =  "    + primka_veleprodaja
					);
			
			
			stmt.executeUpdate();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	// ------------------------------------------------------------------------------
	// kontroliraj_z_obracune
	// ------------------------------------------------------------------------------

	public boolean kontroliraj_z_obracune() {

		try {
			w_error_log = "";

			Fun.MyDebug("Pročitao z_obračune !! ");

			String strsql = "select t1.sifskla  , "
					+ "       t2.broobr,"
					+ "        t2.datfak as datizl   , "
					+ "       t2.brojfak as brojizd  , "
					+ "       t1.sifpart  , " + "       t3.nazpart1 , "
					+ "\t\t t1.sifart   , " + "\t\t t1.kolizl   , "
					+ "        t1.vpcije   , " + "\t\t t4.nazart  ,   "
					+ "\t\t t4.jmjere "
					+ "      from tizdsta_mp t1, tizdgla_mp t2, tpartner t3, tartikli t4 "
					+ "where t1.poduzece  = " + w_poduzece + " and "
					+ "       t1.sifskla   = " + w_trgovina + " and "
					+ "       t1.poduzece  = t2.poduzece and "
					+ "       t1.sifskla   = t2.sifskla  and "
					+ "       t1.godizd    = t2.godizd   and "
					+ "       t1.godizd    = " + w_godina + "   and "
					+ "       t1.brojizd   = t2.brojizd  and "
					+ "       t1.poduzece  = t3.poduzece and "
					+ "       t1.poduzece  = t4.poduzece and "
					+ "       t1.sifart    = t4.sifart   and "
					+ "       t4.ambalaza    = 'R'  and   "
					+ "       t2.brojfak > 0  and "
					+ "       t1.sifpart   = t3.sifpart      " + sql_where
					+ datum_filter; // ----->
									// Z'ovi

			PreparedStatement stmt = con.prepareStatement(strsql);
			ResultSet rs = stmt.executeQuery();

			w_y = -1;

			while (rs.next()) {
				int t_sifart = Fun.myGetInt(rs, "sifart");
				double t_kolicina = Fun.myGetDouble(rs, "kolizl");
				@SuppressWarnings("unused")
				double t_mpcije = Fun.myGetDouble(rs, "vpcije");

				tartikli_kolicina = t_kolicina;

				temp_art = t_sifart + "";

				// ------------------------------------------------------
				// Čitamo info o umjetnoj ambalazi
				// ------------------------------------------------------
				read_art_automatika(temp_art);

				// ------------------------------------------------------
				// Čitamo zadnju kalkulaciju
				// ------------------------------------------------------
				@SuppressWarnings("unused")
				double t_fakcije = citaj_zadnju_kalkulaciju(
						temp_art, Fun.myGetString(rs, "datizl"));

				w_y++;

			}

			if (w_y < 0) {
				w_error_log = "";

				Fun
						.MyDebug(" NEMA PODATAKA ZA OBRADU !! MOŽDA SU VEĆ OBRAĐENI ! >>>> "
								+ sql_where);
			}

			rs.close();
			stmt.close();

			if (w_error_log.compareTo("") != 0) {
				return false;
			} else {
				return true;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	private double citaj_zadnju_kalkulaciju(String p_sifart, String p_datpri) {
		double w_result = 0;

		try {

			w_citaj_zavtro = 0;
			w_citaj_rabat = 0;
			w_citaj_fakcije = 0;

			String sql = "select " + "      t1.* "
					+ "   from tprista_vp t1, tprigla_vp t2, tvrprom t3 "
					+ " where t1.poduzece = " + w_poduzece.trim() + " and "
					+ " t1.sifskla = " + w_skladiste + " and "
					+ " t1.formula <> 8" + " and "
					+ " t1.mpcije > 0 "
					+ " and " + " t1.poduzece = t2.poduzece "
					+ " and " + " t1.sifart =  " + p_sifart + " and "
					+ " t1.datpri <=  '" + java.sql.Date.valueOf(p_datpri) + "'"
					+ " and " + " t1.sifskla = t2.sifskla "
									+ " and " + " t1.godpri = t2.godpri "
					+ " and " + " t1.bropri = t2.bropri " 
					+ " and " + " t3.poduzece = t2.poduzece " 
					+ " and " + " t2.sifprom = t3.sifprom " + " and t3.dalicije = 0 "
					+ " order by sifart asc , datpri desc, bropri desc";

			Fun.MyDebug("marža-mp="+sql);
			
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			
			this.sql_kalkulacija = sql;

			if (rs.next()) {

				String d_dat = "";
				double x_euro;

				try {

					String ddd = Fun.myGetString(rs, "datpri");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					String novi_datum = dday + "-" + dmonth + "-" + dyear;

					d_dat = novi_datum;

				} catch (Exception e) {
				}

				if (Fun.myGetInt(rs, "formula") == 1) {
					// --------------------------------------------------------
					// Fakturna cijena umanjena za rabat
					// --------------------------------------------------------

					x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "fakcije")
							- Fun.myGetDouble(rs, "jrabat"), Fun
							.myTo_Date(d_dat), Integer
							.parseInt(w_godina));

					w_result = x_euro;

				} else {
					// --------------------------------------------------------
					// Fakturna cijena
					// --------------------------------------------------------

					x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "fakcije"),
							Fun.myTo_Date(d_dat), Integer
									.parseInt(w_godina));

					w_citaj_fakcije = x_euro;

					x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "fakcije"),
							Fun.myTo_Date(d_dat), Integer
									.parseInt(w_godina));

					w_result = x_euro;

				}

				x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "mpcije"),
						Fun.myTo_Date(d_dat), Integer
								.parseInt(w_godina));

				w_result = x_euro;

				w_citaj_zavtro = Fun.myGetDouble(rs, "zavtro1")
						+ Fun.myGetDouble(rs, "zavtro2")
						+ Fun.myGetDouble(rs, "zavtro3");
				w_citaj_rabat = Fun.myGetDouble(rs, "fakrab");

				x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "fakcije"),
						Fun.myTo_Date(d_dat), Integer
								.parseInt(w_godina));

				w_citaj_fakcije = x_euro;

			} else {
				w_error_log = w_error_log + "ARTIKAL " + p_sifart
						+ " NEMA CIJENE U VP ERROR - ISPRAVI " + "\n ";
			}
			rs.close();
			stmt.close();

			

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return w_result;
	}

	// ------------------------------------------------------------------------------
	// read_art_automatika
	// ------------------------------------------------------------------------------
	private boolean read_art_automatika(String sifart) {

		String sql = "";

		try {

			sql = "select * from tartikli where "
					+ "        sifart    = "
					+ sifart.trim() + "   and " + " poduzece  = "
					+ w_poduzece;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				tartikli_ambalaza = rs.getString("ambalaza").trim();
				tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
				tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));

				stmt_read.close();
				return true;
			} else {
				// -------------------------------------------
				// Nema artikla
				// -------------------------------------------

				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("[ifra artikla ne postoji !! "));

				stmt_read.close();
				return false;

			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// ------------------------------------------------------------------------------
	// update_tizdsta_mp
	// ------------------------------------------------------------------------------
	private boolean update_tizdsta_mp() {
		try {
			PreparedStatement stmt = con.prepareStatement(
							"update tizdsta_mp" 
									+ "   set broobr   =  "  
									+ insert_bropri + " , "
									+ "    automok2 =   "
									+  Integer.parseInt( jt.getValueAt(w_y, 0).toString() )
									+ "  " 
									+ "where poduzece   = " 
									+ w_poduzece + "   and " 
									+ "sifskla   = " 
									+ w_trgovina + "   and " 
									+ "godizd    = " 
									+ w_godina + "   and " 
									+ "brojizd   = " 
									+ broj_fakture_za_update + "   and " 
									+ "brstaiz   = " 
									+ broj_stavke_za_update );

			stmt.executeUpdate();
			stmt.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

}
