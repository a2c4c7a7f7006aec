package hr.obradex.mpvp.vp03p20;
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

/**
 * Wholesale goods issue note frame. Reads and checks existing lines of an
 * issue note, and inserts new line items into the domestic and foreign
 * currency issue tables.
 */
public class Vp03p20_1 extends MyJFrame implements ActionListener {

	public Connection con;

	public String p_poduzece = "0";
	public String p_godina = "0";
	String w_tipizda = "5";

	JLabel poruka;

	public JFormattedTextField w_datizd;
	public final JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_tecaj;
	public JFormattedTextField w_redbr;
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_nazartd;
	public JFormattedTextField w_kolicina;

	public JFormattedTextField w_komada;
	public JFormattedTextField w_tezina;
	public JFormattedTextField w_bruto;

	public JFormattedTextField w_cijena;
	public JFormattedTextField w_cijenad;
	public JFormattedTextField w_rabat;

	String ddd;
	String dday;
	String dmonth;
	String dyear;
	String novi_datum;
	int insert_brojizd = 0;
	int tobracpp_dalipdv = 1;

	public String tartikli_ambalaza = "";
	public String tartikli_nazart = "";
	public String tartikli_jm = "";
	public int tartikli_sifpor = 0;
	public double tartikli_pet = 0;
	public double tvaluta_jedinica = 0;
	
	double tporstop_stopa1;
	String tporstop_oznaka1;
	double tporstop_stopa2;
	String tporstop_oznaka2;
	double tporstop_stopa3;
	String tporstop_oznaka3;
	double tporstop_stopa4;
	String tporstop_oznaka4;

	double old_kolicina = 0;
	double old_mpcije = 0;
	double old_dmpcije = 0;

	double new_kolicina = 0;
	double new_mpcije = 0;
	double new_dmpcije = 0;

	// Get the content of the given item as contained in the current issue note
	private boolean ctrl_stavku_izdatnice() {
		try {
			Fun.MyDebug("ctrl_stavku_izdatnice");
			// This is an inner join, so a line found only in tizdsta_vp and not in tizdstad_vp
			// counts as missing. In that case nothing is deleted.
			String sql = "select  t1.kolizl " +
						 ",  t1.vpcije " +
						 ",  t1.vrabat " +
						 ",  t2.vpcije as vpcijed " +
						 ",  t2.vrabat as vrabatd " +
					   "   from tizdsta_vp t1, tizdstad_vp t2 " +
					   "   where " + 
					   "         t1.poduzece  = " + this.p_poduzece + 
					   " and     t1.sifskla   = ?" +
					   " and     t1.godizd    = " + this.p_godina + 
					   " and     t1.brojizd   = " + this.insert_brojizd + 
					   " and     t1.brstaiz   = ?" +
					   " and     t2.poduzece  = t1.poduzece " + 
					   " and     t2.sifskla   = t1.sifskla  " + 
					   " and     t2.godizd    = t1.godizd   " + 
					   " and     t2.brojizd   = t1.brojizd  " + 
					   " and     t2.brstaiz   = t1.brstaiz  ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt((w_sifskla.getText()).trim()));
			stmt_read.setInt(2, Integer.parseInt((w_redbr.getText()).trim()));

			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				old_kolicina = Double.parseDouble(rs.getString("kolizl"));
				// The old domestic amount is price times quantity minus the discount amount,
				// rounded to 2 decimals. For example, vpcije 10, kolizl 3 and vrabat 1.5 give
				// 28.5.
				old_mpcije = Double.parseDouble(rs.getString("vpcije")) * 
						     Double.parseDouble(rs.getString("kolizl")) - 
						     Double.parseDouble(rs.getString("vrabat"));
				old_mpcije = Fun.round(old_mpcije, 2);
				// The foreign amount uses the foreign price and discount with the same quantity,
				// because both tables share the same key.
				old_dmpcije = Double.parseDouble(rs.getString("vpcijed")) *
						      Double.parseDouble(rs.getString("kolizl")) - 
						      Double.parseDouble(rs.getString("vrabatd"));
				old_dmpcije = Fun.round(old_dmpcije, 2);
			} else {
				old_kolicina = 0;
				old_mpcije = 0;
				old_dmpcije = 0;
				stmt_read.close();
				return true;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// Delete the item - in the case it exists
		try {
			// The domestic and foreign lines are deleted in two separate statements. If the second
			// one fails, the first deletion has already run.
			PreparedStatement stmt = con.prepareStatement("delete from  tizdsta_vp " + 
					  "  where " + 
					  "         poduzece  = " + this.p_poduzece + 
					  " and     sifskla   = ?" +
					  " and     godizd    = " + this.p_godina + 
					  " and     brojizd   = " + this.insert_brojizd + 
					  " and     brstaiz   = ?");
			stmt.setInt(1, Integer.parseInt((w_sifskla.getText()).trim()));
			stmt.setInt(2, Integer.parseInt((w_redbr.getText()).trim()));
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// Delete the foreign currency item - in the case it exists
		try {
			PreparedStatement stmt = con.prepareStatement("delete from  tizdstad_vp " + 
					  "  where " + 
					  "         poduzece  = " + this.p_poduzece + 
					  " and     sifskla   = ?" +
					  " and     godizd    = " + this.p_godina + 
					  " and     brojizd   = " + this.insert_brojizd + 
					  " and     brstaiz   = ?");
			stmt.setInt(1, Integer.parseInt((w_sifskla.getText()).trim()));
			stmt.setInt(2, Integer.parseInt((w_redbr.getText()).trim()));
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	// New item to be inserted: fetch the item data from the item master data
	// and price masters, then the tax rates
	private boolean read_art_za_insert(String w_sifart) {
		System.out.println("Artikal artikal");
		try {

			// This is a left join on price, with siftrg taken from the warehouse code. An article
			// with no price row for this warehouse is still found.
			String sql = "select t1.sifart " +
						 ",    t1.nazart " +
						 ",    t1.ambalaza " +
						 ",    t1.sifpor " +
						 ",    t2.cijena1" +
						 ",     t1.pet  " +
					  "       from tartikli t1 left join tcijene t2 on " +
						 "                        t1.sifart   =  t2.sifart " +
						 "   and                        t1.poduzece =  t2.poduzece " +
						 "                            and     t2.siftrg    = ?" + "  " +
					  "   where " + "         t1.sifart    = ?" + 
					  " and     t1.poduzece  = " + p_poduzece;

			Fun.MyDebug("art za insert"+sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifart.trim()));

			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				System.out.println("Artikallllllllll");
				tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
				tartikli_ambalaza = rs.getString("ambalaza");
				tartikli_pet = rs.getDouble("pet");
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! - za insert "));
				stmt_read.close();
				return false;
			}
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		try {

			// Only the first matching rate row is read. Later steps use only stopa1.
			String sql = "select * from tporstop where  sifpor = "
					+ tartikli_sifpor + " and " + " status =  0 "
					+ " and  poduzece  = " + p_poduzece;
			Statement stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);
			System.out.println("art za insert-porez-" + sql);
			if (rs.next()) {
				System.out.println("Naso porezzzz");
				tporstop_stopa1 = Double.parseDouble((rs.getString("stopa1"))
						.trim());
				tporstop_oznaka1 = (rs.getString("oznaka1")).trim();
				tporstop_stopa2 = Double.parseDouble((rs.getString("stopa2"))
						.trim());
				tporstop_oznaka2 = (rs.getString("oznaka2")).trim();
				tporstop_stopa3 = Double.parseDouble((rs.getString("stopa3"))
						.trim());
				tporstop_oznaka3 = (rs.getString("oznaka3")).trim();
				tporstop_stopa4 = Double.parseDouble((rs.getString("stopa4"))
						.trim());
				tporstop_oznaka4 = (rs.getString("oznaka4")).trim();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Za {ifru poreza " + tartikli_sifpor
								+ " ne  postoje prijavljene stope !"));
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	// Insert to tizdsta_vp
	private boolean dodaj_stavku_izdatnice() {
		try {
			Fun.MyDebug("dodaj_stavku_izdatnice");
			if (!read_art_za_insert((w_sifart.getText()).trim())) {
				return false;
			}
			int w_bropri = 0;
			int w_brstapri = 0;
			String w_datpri = "";
			double w_vpcije = 0;
			double w_marza = 0;
			double w_calc_rabat = 0;

			// LOV za nabavne cijene, mozda nije definirana
			try {
				String sql = "select "
						+ "bropri   "
						+ ",    brstapri "
						+ ",    cijena1  "
						+ ",    datpri     "
						+ "from tcijene "
						+ "  where "
						+ "         sifart    = ?"
						+ " and     poduzece  = "
						+ p_poduzece
						+ " and     siftrg    = ?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt((w_sifart.getText()).trim()));
				stmt_read.setInt(2, Integer.parseInt((w_sifskla.getText()).trim()));

				ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
					w_bropri = Integer.parseInt(rs.getString("bropri"));
					w_brstapri = Integer.parseInt(rs.getString("brstapri"));
					w_datpri = rs.getString("datpri");
					w_vpcije = Double.parseDouble(rs.getString("cijena1"));
				} else {
					w_bropri = 0;
					w_brstapri = 0;
					poruka.setForeground(Color.red);
					poruka
							.setText(Fun
									.Convert("Nema cijene u cijenama  ERROR !! - nastavljam dalje "));
					Fun
							.MyDebug("Nema cijene u cijenama  ERROR !! - nastavljam dalje ");
				}
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Greška kod čitanja cijena u cijenama !!"));
				return false;
			}
			// LOV za prijem - ako postoji
			if (w_bropri > 0) {
				try {
					String sql = "select *" + "   from tprista_vp "
							+ "  where " + "       poduzece    = "
							+ p_poduzece + " and     sifskla   = ?"
							+ " and     bropri    = "
							+ w_bropri + " and     brstapri  = " + w_brstapri
							+ " and     datpri    ='" + w_datpri + "'";
					System.out.println(sql);
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));

					ResultSet rs = stmt_read.executeQuery();
					if (rs.next()) {
						w_vpcije = Double.parseDouble(rs.getString("mpcije"));
						w_marza = Double.parseDouble(rs.getString("jmpmarza"));
					} else {
						w_marza = 0;
					}
					stmt_read.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}
			}

			double pom = 0;
			new_kolicina = 0;
			new_mpcije = 0;

			PreparedStatement stmt = con
					.prepareStatement("insert into tizdsta_vp ("
							+ "  poduzece  " + ",  brojizd   "
							+ ",  godizd 	" + ",  brstaiz   "
							+ ",  sifart    " + ",  datizl    "
							+ ",  sifpart   " + ",  sifprom   "
							+ ",  sifskla   " + ",  kolizl 	"
							+ ",  vpmarz    " + ",  vpcije    "
							+ ",  vtroizvo  " + ",  vporez1   "
							+ ",  vporez2   " + ",  vporez3   "
							+ ",  stopapos  " + ",  stopafix  "
							+ ",  sifpor    " + ",  vrabat    "
							+ ",  rabsta    " + ",  nazart    "
							+ ",  jm        " + ",  broobr    "
							+ ",  tip       " + ",  pet         "
							+ ") values ( " + "?,?,?,?,?," + "?,?,?,?,?,"
							+ "?,?,?,?,?," + "?,?,?,?,?,"
							+ "?,?,?,?,?," + "? ) ");

			// Set elements of the new insert
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.setInt(4, Integer.parseInt((w_redbr.getText()).trim()));
			stmt.setInt(5, Integer.parseInt((w_sifart.getText()).trim()));

			try {
				// The date text must be dd.mm.yyyy by position. For example, 05.03.2024 becomes
				// 2024-03-05. If it fails to parse, only the error is printed and parameter 6
				// stays unset.
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// These fields are parsed without trim, so surrounding spaces make the insert fail.
			stmt.setInt(7, Integer.parseInt((w_sifpart.getText())));
			stmt.setInt(8, Integer.parseInt((w_sifprom.getText())));
			stmt.setInt(9, Integer.parseInt((w_sifskla.getText())));
			Fun.MyDebug("cijennnnnnaaaa="+w_cijena.getText().trim());
			stmt.setDouble(10, MyDouble.parseDouble(w_kolicina.getText().trim()));

			pom = 0;
			// Margin is (w_marza + selling price - cost) times quantity. For example, (2 + 12 -
			// 10) * 5 = 20.
			pom = (w_marza + (MyDouble.parseDouble(w_cijena.getText().trim()) - w_vpcije)) *
			      MyDouble.parseDouble(w_kolicina.getText().trim());
			pom = Fun.round(pom, 2);
			stmt.setDouble(11, pom);
			stmt.setDouble(12, MyDouble.parseDouble(w_cijena.getText().trim()));
			stmt.setDouble(13, 0d);
			stmt.setDouble(15, 0d);
			stmt.setDouble(16, 0d);

			// Porez samo za obveznike PDV-a
			if (tobracpp_dalipdv == 1) {
				// Only the first tax rate is stored, and only when tobracpp_dalipdv is 1.
				stmt.setDouble(17, tporstop_stopa1);
			} else {
				stmt.setDouble(17, 0d);
			}
			stmt.setDouble(18, 0d);
			stmt.setInt(19, tartikli_sifpor);

			pom = 0;
			// The discount percent goes through Integer.parseInt, so a decimal percent such as 2.5
			// throws and the method returns false. Amount = percent * price / 100 * quantity. For
			// example, 10 * 12 / 100 * 5 = 6.
			pom = (Integer.parseInt(w_rabat.getText().trim()) * MyDouble.parseDouble(w_cijena
					.getText().trim()) )/ 100;
			pom = pom * MyDouble.parseDouble(w_kolicina.getText().trim());
			pom = Fun.round(pom, 2);

			stmt.setDouble(20, pom);
			w_calc_rabat = pom;
			
			pom = 0;
			// Tax is computed on the net after discount, so this must follow the discount step.
			// For example, (12 * 5 - 6) * 25 / 100 = 13.5.
			pom = (MyDouble.parseDouble(w_cijena.getText().trim()) * 
					MyDouble.parseDouble(w_kolicina.getText().trim()) - w_calc_rabat);
			pom = pom * tporstop_stopa1 / 100;
			pom = Fun.round(pom, 2);
			
			// Porez samo za obveznike PDV-a
			if (tobracpp_dalipdv == 1) {
				stmt.setDouble(14, pom);
			} else {
				stmt.setDouble(14, 0d);
			}
			stmt.setDouble(21, MyDouble.parseDouble(w_rabat.getText().trim()));
			stmt.setString(22, tartikli_nazart);
			stmt.setString(23, tartikli_jm);
			stmt.setInt(24, 0);
			stmt.setString(25, w_tipizda);
			stmt.setDouble(26, tartikli_pet);

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();

			// Ukupno za obracunsku ispravu
			new_kolicina = MyDouble.parseDouble(w_kolicina.getText().trim());

			pom = 0;
			pom = MyDouble.parseDouble(w_cijena.getText().trim()) * 
					MyDouble.parseDouble(w_kolicina.getText().trim());
			new_mpcije = Fun.round(pom, 2);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// Insert to tizdstad_vp
	private boolean dodaj_stavkud_izdatnice() {
		try {
			Fun.MyDebug("dodaj _stavku_izdatnice deviznu");
			if (!read_art_za_insert((w_sifart.getText()).trim())) {
				return false;

			}
			double w_vpcije = 0;
			double w_marza = 0;
			double w_calc_rabat = 0;

			double pom = 0;
			new_kolicina = 0;
			new_dmpcije = 0;

			PreparedStatement stmt = con
					.prepareStatement("insert into tizdstad_vp ("
							+ "  poduzece  " + ",  brojizd   "
							+ ",  godizd 	" + ",  brstaiz   "
							+ ",  sifart    " + ",  datizl    "
							+ ",  sifpart   " + ",  sifprom   "
							+ ",  sifskla   " + ",  kolizl 	"
							+ ",  vpmarz    " + ",  vpcije    "
							+ ",  vtroizvo  " + ",  vporez1   "
							+ ",  vporez2   " + ",  vporez3   "
							+ ",  stopapos  " + ",  stopafix  "
							+ ",  sifpor    " + ",  vrabat    "
							+ ",  rabsta    " + ",  nazart    "
							+ ",  jm        " + ",  broobr    "
							+ ",  tip       " + ",  pet       "
							+ ", komada    " + ", netto     "
							+ ", bruto       "
							+ ") values ( " + "?,?,?,?,?," + "?,?,?,?,?,"
							+ "?,?,?,?,?," + "?,?,?,?,?,"
							+ "?,?,?,?,?," + "?,?,?,? ) ");

			// Set elements of the new insert
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.setInt(4, Integer.parseInt((w_redbr.getText()).trim()));
			stmt.setInt(5, Integer.parseInt((w_sifart.getText()).trim()));

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(7, Integer.parseInt((w_sifpart.getText())));
			stmt.setInt(8, Integer.parseInt((w_sifprom.getText())));
			stmt.setInt(9, Integer.parseInt((w_sifskla.getText())));
			stmt.setDouble(10, MyDouble.parseDouble(w_kolicina.getText().trim()));

			pom = 0;
			pom = (w_marza + (MyDouble.parseDouble(w_cijena.getText().trim()) - w_vpcije)) 
			      * MyDouble.parseDouble(w_kolicina.getText().trim());
			// The domestic margin is converted as amount / rate * unit. For example, 20 / 7.5 * 1
			// = 2.67. While tvaluta_jedinica is still 0, the stored margin is 0.
			pom = pom / MyDouble.parseDouble(w_tecaj.getText().trim())
					* tvaluta_jedinica;
			pom = Fun.round(pom, 2);
			stmt.setDouble(11, pom);
			stmt.setDouble(12, MyDouble.parseDouble(w_cijenad.getText().trim()));
			stmt.setDouble(13, 0d);
			stmt.setDouble(15, 0d);
			stmt.setDouble(16, 0d);

			// Porez samo za obveznike PDV-a
			if (tobracpp_dalipdv == 1) {
				stmt.setDouble(17, tporstop_stopa1);
			} else {
				stmt.setDouble(17, 0d);
			}
			stmt.setDouble(18, 0d);
			stmt.setInt(19, tartikli_sifpor);

			pom = 0;
			// The discount and tax use the foreign price w_cijenad, not the domestic one.
			pom = (Integer.parseInt(w_rabat.getText().trim()) * MyDouble.parseDouble(w_cijenad
					.getText().trim()))
					/ 100;
			pom = pom * MyDouble.parseDouble(w_kolicina.getText().trim());
			pom = Fun.round(pom, 2);

			stmt.setDouble(20, pom);
			w_calc_rabat = pom;
			
			pom = 0;
			pom = (MyDouble.parseDouble(w_cijenad.getText().trim()) *
			       MyDouble.parseDouble(w_kolicina.getText().trim()) - w_calc_rabat);
			pom = pom * tporstop_stopa1 / 100;
			pom = Fun.round(pom, 2);
			// Porez samo za obveznike PDV-a
			if (tobracpp_dalipdv == 1) {
				stmt.setDouble(14, pom);
			} else {
				stmt.setDouble(14, 0d);
			}

			stmt.setDouble(21, MyDouble.parseDouble(w_rabat.getText().trim()));
			// The article name here comes from the form field, not from tartikli_nazart.
			stmt.setString(22, w_nazartd.getText());
			stmt.setString(23, tartikli_jm);
			stmt.setInt(24, 0);
			stmt.setString(25, w_tipizda);
			stmt.setDouble(26, tartikli_pet);
			// Pieces, net weight and gross weight are stored only in the foreign table.
			stmt.setDouble(27, MyDouble.parseDouble(w_komada.getText().trim()));
			stmt.setDouble(28, MyDouble.parseDouble(w_tezina.getText().trim()));
			stmt.setDouble(29, MyDouble.parseDouble(w_bruto.getText().trim()));

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();

			// Ukupno u devizama
			new_kolicina = MyDouble.parseDouble(w_kolicina.getText().trim());

			pom = 0;
			pom = MyDouble.parseDouble(w_cijenad.getText().trim()) * MyDouble
					.parseDouble(w_kolicina.getText().trim());
			new_dmpcije = Fun.round(pom, 2);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
}
