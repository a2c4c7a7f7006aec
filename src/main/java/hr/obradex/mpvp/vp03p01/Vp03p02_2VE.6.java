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
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Screen for wholesale issue notes (VP izdatnice). It numbers documents from tbroj and writes the
 * issue note header. It also removes an item from the issue note and from the wholesale and retail
 * receipts linked to it.
 */
public class Vp03p02_2VE extends MyJFrame implements ActionListener {
	// ----------------------------------
	// |VP- izdatnice                   |
	// ----------------------------------

	public Connection con;

	int w_vrplac = 0;

	protected JLabel poruka;
	public int w_dali_300 = 0;
	public int w_dali_310 = 0;
	public String w_poduzece = "0";
	public String w_godina = "0";
	public String w_operater = "";
	public String w_tipizda = "0";
	public JTable jt;
	public int w_y = 0;
	public JFormattedTextField w_brojizd;
	public JFormattedTextField w_datizd, w_sifpart, w_sifskla, w_rabgla, w_sifprom, w_siftrg, w_primka, w_obracpp, w_dvo,
			w_nacin_otp;
	public JTextArea w_komentar;
	JFormattedTextField w_zki;
	public JFormattedTextField w_sysdat, w_zirorac;
	public double old_kolicina = 0;
	public double old_mpcije = 0;
	public double old_kolicina_vp = 0;
	public double old_mpcije_vp = 0;
	public double old_kolicina_mp = 0;
	public double old_mpcije_mp = 0;
	public double old_artikal_mp = 0;
	public int insert_bropri = 0;
	public int insert_brojizd = 0;
	public int insert_brojfak = 0;
	public int insert_mp_bropri = 0;
	public int insert_redbri = 0;
	public String w_vlapart;
	public String ddd, dday, dmonth, dyear, novi_datum;
	int w_salji_mail_mje = 0;

	/**
	 * Reads the last invoice number (sifdok 310) into insert_brojfak. Returns false when no row
	 * matches or any exception occurs.
	 */
	private boolean citaj_broj_fakture() {
		// citaj zadnji broj fakture

		try {
			// The oj filter is added only when w_dali_310 is 1, so the third parameter must be
			// bound under the same condition.
			String sql = "select broj          from tbroj        where poduzece  = ?"
					+ "   and godina    = ?   and sifdok    = 310 ";
			if (w_dali_310 == 1) {
				sql = sql + "   and oj        = ?";
			}
			// "for update" locks the counter row until the transaction ends, so two users cannot
			// read the same number before update_broj_fakture writes the next one.
			sql = sql + "   for update ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			if (w_dali_310 == 1) {
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			}
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_brojfak = Integer.parseInt(rs.getString(1));
				System.out.println("broj fakture = " + insert_brojfak);
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Stores insert_brojizd + 1 as the next issue note number (sifdok 300). The oj filter is used
	 * only when w_dali_300 is 1.
	 */
	private boolean update_broj_izdatnice() {
		try {
			String pom;
			pom = "";
			if (w_dali_300 == 1)
				pom = "   and oj        = ?";
			PreparedStatement stmt = con
					.prepareStatement("update tbroj         set broj = ?      where poduzece  = ?"
							+ "   and godina    = ?   and sifdok    =  300 "
							+ pom);
			// Writes the number after the one in use, so insert_brojizd must already hold the
			// number given to this document.
			stmt.setInt(1, insert_brojizd + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			if (w_dali_300 == 1)
				stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Stores insert_brojfak + 1 for sifdok 310. The oj filter must follow w_dali_310, the same as
	 * in citaj_broj_fakture.
	 */
	private boolean update_broj_fakture() {
		// upisi sljedeci broj fakture

		try {
			String pom;
			pom = "";
			if (w_dali_310 == 1)
				pom = "   and oj        = ?";
			PreparedStatement stmt = con
					.prepareStatement("update tbroj         set broj = ?      where poduzece  = ?"
							+ "   and godina    = ?   and sifdok    =  310 "
							+ pom);
			stmt.setInt(1, insert_brojfak + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			if (w_dali_310 == 1)
				stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Unlike the 300 and 310 counters, the receipt counter (sifdok 200) is always filtered by oj,
	 * taken from the warehouse field.
	 */
	private boolean update_broj_primke() {
		// upisi sljedeci broj primke

		try {
			PreparedStatement stmt = con
					.prepareStatement("update tbroj         set broj = ?      where poduzece  = ?"
							+ "   and godina    = ?   and oj        = ?"
							+ "   and sifdok    =  200 ");
			stmt.setInt(1, insert_bropri + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Inserts the issue note header into tizdgla_vp, using the numbers already reserved in
	 * insert_brojizd, insert_brojfak, insert_bropri and insert_redbri.
	 */
	private boolean dodaj_glavu_izdatnice() {
		try {
			// punidat and datobr are literal nulls in VALUES, so parameter indexes stop matching
			// column order after tipizda. Parameter 17 is sysdat and 18 is kamion.
			PreparedStatement stmt = con
					.prepareStatement("insert into tizdgla_vp (  poduzece  ,  brojizd "
							+ "\t,  godizd " + "\t,  datizd " + "\t,  sifpart " + "\t,  vlapart " + "\t,  sifprom "
							+ "\t,  datfak " + "\t,  brojfak " + "\t,  sifskla " + "\t,  statusdo " + "\t,  obracpp "
							+ "\t,  tippart " + "\t,  siftipk " + "\t,  rabgla " + "\t,  tipizda " + "\t,  punidat "
							+ "\t,  sysdat " + "\t,  datobr " + "\t,  kamion " + "\t,  autom " + "\t,  rokdvo "
							+ "\t,  nacotp " + "\t,  izdat " + "\t,  komentar " + "\t,  sifval " + "\t,  siftrg "
							+ "\t,  bropri " + "\t,  broobr " + "\t,  pronal    " + ",  zirorac   "
							+ ",  autom_sk  "
							+ ",  sat_fak   " + ",  vrplac    " + ",  kor_ime   " + ",   zki           "
							+ ") values ( "
							+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,null,?,null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, Integer.parseInt(w_poduzece)); // poduzece
			stmt.setInt(2, insert_brojizd); // brojizd
			stmt.setInt(3, Integer.parseInt(w_godina)); // godizd
			// Date fields are entered as dd.mm.yyyy. Characters 0-1 give the day, 3-4 the month,
			// and 6 onward the year. They are rebuilt as yyyy-mm-dd because java.sql.Date.valueOf
			// accepts only that form.
			try {
				// dd.mm.yyyy -> yyyy-mm-dd
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum)); // datizd
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(5, Integer.parseInt(w_sifpart.getText())); // sifpart
			stmt.setInt(6, Integer.parseInt(w_vlapart)); // vlapart
			stmt.setInt(7, Integer.parseInt(w_sifprom.getText())); // sifprom
			// The invoice date (datfak) is always taken from the issue date field.
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(8, java.sql.Date.valueOf(novi_datum)); // datfak
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(9, insert_brojfak); // brojfak
			stmt.setInt(10, Integer.parseInt(w_sifskla.getText())); // sifskla
			stmt.setInt(11, 0); // statudo
			stmt.setInt(12, Integer.parseInt(w_obracpp.getText())); // obracpp
			stmt.setString(13, " "); // tippart

			stmt.setInt(14, 0); // siftipk
			stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText())); // rabatg

			stmt.setInt(16, Integer.parseInt(w_tipizda)); // tipizd

			// Parameter 17 is sysdat, because punidat before it is a literal null.
			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(17, java.sql.Date.valueOf(novi_datum)); // sysdate
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(18, " "); // kamion
			stmt.setInt(19, 0); // automobil
			stmt.setInt(20, Integer.parseInt(w_dvo.getText())); // rokdvo;
			stmt.setString(21, w_nacin_otp.getText()); // nacin otpreme
			// izdat is stored as text and holds the row number insert_redbri.
			stmt.setString(22, insert_redbri + ""); // izdat=red;
			stmt.setString(23, w_komentar.getText()); // komentar
			stmt.setInt(24, 0); // sifval
			stmt.setInt(25, Integer.parseInt(w_siftrg.getText())); // siftrg
			stmt.setInt(26, insert_bropri); // bropri
			stmt.setInt(27, 0); // broobr
			stmt.setInt(28, 0); // pronal
			stmt.setString(29, w_zirorac.getText().trim());
			stmt.setInt(30, 0); // autom_sk
			stmt.setInt(31, Fun.MyTime()); // sat fakture

			stmt.setInt(32, w_vrplac); // vrstaplacanja
			
			stmt.setString(33, w_operater);

			// The zki column gets "0" only when the field reads exactly "Račun otvoren" after
			// trimming, and "1" otherwise.
			if (w_zki.getText().trim().compareTo("Račun otvoren") == 0)
				stmt.setString(34, "0");
			else
				stmt.setString(34, "1");
			
				
			poruka.setForeground(Color.green.darker());poruka.setText("Podaci dodani");
			Fun.MyDebug("---------->" + stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			// After the insert, the form shows the receipt and issue note numbers that were used.
			w_primka.setValue(new Integer(insert_bropri));
			w_brojizd.setValue(new Integer(insert_brojizd));
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	

	/**
	 * Removes one item, whose number is taken from column 0 of table row w_y, in three stages.
	 * First the issue note item is removed from tizdsta_vp, then the wholesale receipt item from
	 * tprista_vp, then the retail receipt item from tprista_mp. Before each delete, the item is
	 * read to remember its old quantity and value.
	 */
	private boolean ctrl_stavku_izdatnice() {
		// stavka izdatnice
		old_kolicina = 0;
		old_mpcije = 0;
		old_mpcije = 0;

		// stavka maloprodajna primka
		old_kolicina_mp = 0;
		old_mpcije_mp = 0;
		old_mpcije = 0;
		old_artikal_mp = 0;

		// stavka veleprodajna primka
		old_kolicina_vp = 0;
		old_mpcije_vp = 0;

		// If a stage finds no row, the method returns true at once and skips all later stages. An
		// exception returns false, but deletes from earlier stages have already run.
		try {
			System.out.println("-ctrl stavku izdatnice-tizdsta_vp---" + w_y);

			// citaj stavku
			String sql = "select *          from tizdsta_vp   where          poduzece  = ?"
					+ " and     sifskla   = ? and     godizd    = ?"
					+ " and     brojizd   = ? and     brstaiz   = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_brojizd);
			stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				old_kolicina = Double.parseDouble(rs.getString("kolizl"));

				// The value is the price times the quantity minus the discount, rounded to 2
				// decimals. For example, 12.5 * 3 - 1.25 = 36.25.
				old_mpcije = Double.parseDouble(rs.getString("vpcije")) * Double.parseDouble(rs.getString("kolizl"))
						- Double.parseDouble(rs.getString("vrabat"));
				double ccc0 = round(old_mpcije, 2);
				old_mpcije = ccc0;
			} else {
				old_kolicina = 0;
				old_mpcije = 0;
				// The flag is set to 1 whether or not the issue note item existed.
				w_salji_mail_mje = 1;
				stmt_read.close();
				return true;
			}
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		try {
			System.out.println("-ctrl stavku izdatnice-delete tizdsta_vp---");

			// delete stavka izdatnice

			PreparedStatement stmt = con
					.prepareStatement("delete from  tizdsta_vp   where          poduzece  = ?"
							+ " and     sifskla   = ? and     godizd    = ?"
							+ " and     brojizd   = ? and     brstaiz   = ?");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, insert_brojizd);
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
			System.out.println(stmt);
			stmt.executeUpdate();
			w_salji_mail_mje = 1;

			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// stavka primke veleprodaje

		try {
			System.out.println("-ctrl stavku primke-tprista_vp---");

			// citaj stavku primke veleprodaje
			String sql = "select *          from tprista_vp   where          poduzece  = ?"
					+ " and     sifskla   = ? and     godpri    = ?"
					+ " and     bropri    = ? and     brstapri  = ?";
			// The wholesale receipt is found by warehouse (sifskla) and insert_bropri.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_bropri);
			stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				old_kolicina_vp = Double.parseDouble(rs.getString("kolicina"));
				// Wholesale receipt value is mpcije * kolicina, with no discount taken off.
				old_mpcije_vp = Double.parseDouble(rs.getString("mpcije")) * Double.parseDouble(rs.getString("kolicina"));
				double ccc0 = round(old_mpcije, 2);
				old_mpcije = ccc0;
			} else {
				old_kolicina_vp = 0;
				old_mpcije_vp = 0;
				stmt_read.close();
				return true;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		try {
			System.out.println("-delete stavku primke-tprista_vp---");

			// delete stavka primke veleprodaje
			PreparedStatement stmt = con
					.prepareStatement("delete from  tprista_vp   where          poduzece  = ?"
							+ " and     sifskla   = ? and     godpri    = ?"
							+ " and     bropri   = ? and     brstapri   = ?");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, insert_bropri);
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
			System.out.println(stmt);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// stavka primke maloprodaje
		try {
			System.out.println("-ctrl stavku primke-tprista_mp---");

			// citaj stavku primke maloprodaje
			String sql = "select *          from tprista_mp   where          poduzece  = ?"
					+ " and     siftrg    = ? and     godpri    = ?"
					+ " and     bropri    = ? and     brstapri  = ?";
			// The retail receipt is found by store (siftrg) and insert_mp_bropri, not by
			// warehouse.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_mp_bropri);
			stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				System.out.println("---------ima mp primkeeee" + sql);
				old_kolicina_mp = Double.parseDouble(rs.getString("kolicina"));
				// The retail value is stored negated. For example, price 2.00 and quantity 5 gives
				// -10.00.
				old_mpcije_mp = Double.parseDouble(rs.getString("mpcije")) * Double.parseDouble(rs.getString("kolicina"))
						* -1;
				double ccc0 = round(old_mpcije, 2);
				old_mpcije = ccc0;
				// Remembers the article of the removed retail item so callers can work with it
				// after the delete.
				old_artikal_mp = Fun.myGetInt(rs, "sifart");
			} else {
				old_kolicina_mp = 0;
				old_mpcije_mp = 0;
				old_artikal_mp = 0;
				System.out.println("---------nema mp primkeeee" + sql);
				stmt_read.close();
				return true;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		try {
			System.out.println("-delete stavku primke-tprista_mp---");

			// delete stavka primke maloprodaje
			PreparedStatement stmt = con
					.prepareStatement("delete from  tprista_mp   where          poduzece  = ?"
							+ " and     siftrg    = ? and     godpri    = ?"
							+ " and     bropri    = ? and     brstapri  = ?");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, insert_mp_bropri);
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));

			System.out.println(stmt);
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
