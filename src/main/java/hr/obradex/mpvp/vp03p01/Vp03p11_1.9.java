package hr.obradex.mpvp.vp03p01;

import hr.obradex.mpvp.vp03p01v20.Vp03p01v20_31;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * This Class is for generating basic window with buttons
 */

public class Vp03p11_1 extends MyJFrame implements ActionListener {

	int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;
	int tip_racuna_6 = 0;
	Connection con;
	int wbrojac = 0;
	protected JLabel poruka;
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";
	private JTable jt;
	private JTable jsume;
	int w_y = 0;
	JFormattedTextField w_brojizd;
	JFormattedTextField w_datizd;
	JFormattedTextField w_sifskla;
	public JButton zakljuci_racun = null;
	int tvrprom_zalumin;
	double tzalihe_kolzal = 0;
	double tzalihe_vrizal = 0;
	double tzalihe_kolizl = 0;
	double tzalihe_vriizl = 0;
	String kalk_sifart = "";
	String kalk_bropri = "";
	String kalk_brstapri = "";
	String kalk_datpri = "";
	int tugovor_s_racun = 0;
	int insert_brojizd = 0;
	public String tartikli_ambalaza = "";
	int w_dali_stazal = 0;
	double temp_kolicina = 0;

	public int sk_simbol;
	public int sk_insert_brtem = 0;

	public int w_brrac = 0;

	/**
	 * check for Providing Zalihe
	 * 
	 * @param flag
	 *            0 = negative stock is only reported, otherwise it is refused
	 * @return boolean
	 */
	private boolean ctrl_zalihe(int flag) {

		// zalihe se provjeravaju samo za artikle s oznakom ambalaze "R"

		if (tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0) {
			return true;
		}

		try {

			String sql = " select kolzal ,"
					+ "             vrizal ,"
					+ "             kolizl ,"
					+ "             vriizl "
					+ "         from tzalihe_mp "
					+ "    where poduzece  = " + w_poduzece
					+ "   and siftrg    = " + w_skladiste + "   and godzal    = "
					+ w_godina + "   and sifart    = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y, 1)
					.toString().trim()));
			ResultSet rs = stmt_read.executeQuery();

			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolizl = 0;
			tzalihe_vriizl = 0;
			double jt_old_kolicina = Double.parseDouble(jt.getValueAt(w_y, 5)
					.toString().trim());

			if (rs.next()) {

				tzalihe_kolzal = Double.parseDouble(rs.getString(1));
				tzalihe_vrizal = Double.parseDouble(rs.getString(2));
				tzalihe_kolizl = Double.parseDouble(rs.getString(3));
				tzalihe_vriizl = Double.parseDouble(rs.getString(4));

				rs.close();
				stmt_read.close();

				if (w_dali_stazal == 1) {

					poruka
							.setText(Fun
									.Convert("Količina na zalihi = "
											+ tzalihe_kolzal
											+ "  Nova količina = "
											+ (tzalihe_kolzal + jt_old_kolicina - temp_kolicina)));
					// This compares stock with temp_kolicina alone, while the message shows kolzal
					// + old row quantity - temp_kolicina, so the red/green colour and the
					// displayed new quantity can disagree (stock 10, old 4, new 12: shows 2 but
					// turns red).
					if (tzalihe_kolzal - temp_kolicina < 0) {
						poruka.setForeground(Color.red);
					} else {
						poruka.setForeground(Color.green.darker());
					}
				}

				// Fun.ctrl_zalihe_mpvp is checked first, and its refusal returns false whatever
				// flag is; only after it passes does tvrprom_zalumin == 1 decide whether going
				// below zero matters.
				if (!Fun.ctrl_zalihe_mpvp(con, Integer.parseInt(w_poduzece), Integer
						.parseInt(w_godina), Integer.parseInt(w_skladiste),
						Integer.parseInt(jt.getValueAt(w_y, 1).toString()
								.trim()), w_datizd.getText().trim())) {
					return false;

				} else {
					if (tvrprom_zalumin == 1) {
						if (tzalihe_kolzal - temp_kolicina < 0) { // jel ce artikl
																	// postati
																	// manji od
																	// 0
							poruka.setText(Fun
									.Convert("Količina na zalihi = "
											+ tzalihe_kolzal
											+ "  Nova količina = "
											+ (tzalihe_kolzal + jt_old_kolicina - temp_kolicina)));
							poruka.setForeground(Color.red);
							Fun.ErrSound();

							// With flag 0 the shortage is only shown and sounded, and the caller
							// may still continue.
							if (flag == 0) {
								return true;
							} else {
								return false;
							}

						} else {
							return true;
						}
					} else {
						return true;
					}
				}

			} else { // ako ne postoji u zalihama

				// upozorenje da ne postoji u zalihama
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Artikal "
						+ jt.getValueAt(w_y, 1).toString().trim()
						+ " ne postoji u zalihama !!!"));
				Fun.ErrSound();
				rs.close();
				stmt_read.close();
			}

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Call kalk Frame
	 * 
	 * @return boolean
	 */

	private boolean call_kalk() {

		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;

		try {
			par[6] = w_operater;

			par[7] = kalk_sifart;
			par[8] = kalk_bropri;
			par[9] = kalk_brstapri;
			par[10] = kalk_datpri;

			Vp03p01_Kalk.main(par);

		} catch (Exception ep) {
			ep.printStackTrace();
		}
		return true;
	}

	/**
	 * Refresh sume at the end of table
	 * 
	 * @return boolean
	 */


	private boolean refresh_sume() {

		wbrojac = 999;
		int i = 0;
		double ukupno = 0;
		double suma = 0;
		int pom = 0;
		// Walks the rows from the top and stops at the first row whose column 1 is not a positive
		// integer, so the total covers only the leading filled rows; at most 999 rows are summed.
		for (i = 0; i < wbrojac; i++) {

			try {
				pom = Integer.parseInt(jt.getValueAt(i, 1).toString());
			} catch (java.lang.NumberFormatException e) {
				pom = 0;
			}

			// A blank or non-numeric article code counts as 0 here and ends the sum.
			if (pom > 0) {

				ukupno = Double.parseDouble(jt.getValueAt(i, 8).toString());
				suma = suma + ukupno;

			} else {
				break;
			}
		}

		// The total goes into column 8 of the single-row sums table, the same column that is
		// summed from the item table.
		jsume.setValueAt(new Double(suma), 0, 8);

		return true;

	}

	/**
	 * Citaj broj temeljnice
	 * 
	 * @return boolean
	 */

	private boolean citaj_broj_temeljnice() {

		try {

			String sql = "select broj "
					+ "         from tbroj "
					+ "    where poduzece  = "
					+ w_poduzece
					+ "   and godina    = "
					+ w_godina
					+ "   and sifdok    = 660 " // put 660-temeljnica
					+ "   and oj        = " + this.sk_simbol;

			// FOR UPDATE locks the counter row until the transaction ends, so the read here and
			// update_broj_temeljnice must run on the same connection within one transaction, or
			// two users can get the same number.
			sql = sql + "   for update ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {

				// The value read is the number to use now; update_broj_temeljnice stores this
				// value + 1 for the next document.
				sk_insert_brtem = Fun.myGetInt(rs, "broj");

				System.out.println("broj temeljnice = " + sk_insert_brtem);

				rs.close();
				stmt_read.close();

				return true;

			} else {

				poruka.setForeground(Color.red);
				poruka
						.setText(Fun
								.Convert("Broj temeljnice 660 misteriozno nestao :)) "));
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

	/**
	 * update broj temeljnice u bazi
	 * 
	 * @return boolean
	 */

	private boolean update_broj_temeljnice() {

		try {

			PreparedStatement stmt = con
					.prepareStatement("update tbroj "
							+ "        set broj = ? "
							+

							"     where poduzece  = " + w_poduzece
							+ "   and godina    = " + w_godina
							+ "   and sifdok    =  660 " // put 660-temeljnica
							+ "   and oj        = " + this.sk_simbol);

			// Example: if broj was 41, this document uses 41 and the table is left at 42.
			stmt.setInt(1, this.sk_insert_brtem + 1);
			stmt.executeUpdate();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * stampanje izdatnice
	 * 
	 * @param par
	 *            parametri ispisa
	 * @return boolean
	 */

	private boolean stampaj_izdatnicu(String[] par) {
		try {

			// When par[11] is "1", only Vp03p01_35SL is printed, and the tip_racuna flags are
			// ignored.
			if (par[11].compareTo("1") == 0) { // poseban ispis Vp03p01_35SL

				Fun.MyDebug("štampa  Vp03p01_35SL ");
				new Vp03p01_35SL(par);
				return true;
			}

			// The two branches differ only for tip_racuna_6: without a contract it prints
			// Vp03p01v20_31, with one it prints Vp03p01_35SL.
			if (this.tugovor_s_racun == 0) { // ako nepostoji ugovor kupoprodaji

				// Every flag set to 1 prints its own form, so several can print for one call;
				// types 1 and 2 use the same form.
				if (this.tip_racuna_1 == 1) {
					Vp03p01_31 ppp = new Vp03p01_31();
					ppp.main(par);
				}
				if (this.tip_racuna_2 == 1) {
					Vp03p01_31 ppp = new Vp03p01_31();
					ppp.main(par);
				}
				if (this.tip_racuna_4 == 1) {
					Vp03p01_33 ppp = new Vp03p01_33();
					ppp.main(par);
				}
				if (this.tip_racuna_5 == 1) {
					Vp03p01_34 ppp = new Vp03p01_34();
					ppp.main(par);
				}
				if (this.tip_racuna_6 == 1) {
					Fun.MyDebug("štampa  Vp03p01v20_31 ");
					Vp03p01v20_31 ppp = new Vp03p01v20_31();
					ppp.main(par);
				}
			} else {

				if (this.tip_racuna_1 == 1) {
					Vp03p01_31 ppp = new Vp03p01_31();
					ppp.main(par);
				}
				if (this.tip_racuna_2 == 1) {
					Vp03p01_31 ppp = new Vp03p01_31();
					ppp.main(par);
				}
				if (this.tip_racuna_4 == 1) {
					Vp03p01_33 ppp = new Vp03p01_33();
					ppp.main(par);
				}
				if (this.tip_racuna_5 == 1) {
					Vp03p01_34 ppp = new Vp03p01_34();
					ppp.main(par);
				}
				if (this.tip_racuna_6 == 1) {
					Fun.MyDebug("štampa  Vp03p01_35SL ");
					new Vp03p01_35SL(par);
					Vp03p01_35SL.main(par);
				}
			}

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}


	/**
	 * check if the item exists for this.insert_brojizd in database
	 * 
	 * @param redni
	 *            redni broj stavke
	 * @return boolean
	 */

	private boolean ctrl_dali_postoji(String redni) {
		try {

			int ppp = 0;

			// ako još ne postoji broj izdatnice, nova je -> add

			if (this.insert_brojizd == 0) {
				return false;
			}

			// This replaces the connection field with a new one from IniXml, and other methods go
			// on using that new connection afterwards.
			con = IniXml.getConnection();

			String sql = "select kolizl "
					+ "   from tizdsta_vp " + "    where poduzece    = "
					+ w_poduzece.trim() + " and   sifskla     = "
					+ w_skladiste.trim() + " and   godizd      = " + w_godina
					+ " and   brojizd     = " + this.insert_brojizd
					+ " and   brstaiz     = " + redni
					+ " order by  poduzece,sifskla,godizd,brojizd,brstaiz ";

			Fun.MyDebug("dali_postoji=" + sql);

			Statement stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);

			// Only a missing item returns false; an existing item, and also any exception, falls
			// through to the warning and returns true, so the item is treated as unchangeable.
			if (!rs.next()) {
				return false;
			}

			rs.close();
			stmt_read.close();
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		poruka.setForeground(Color.red);
		poruka.setText("Ne može se mijenjati artikal - stavi stavku na 0 !");
		return true;

	}

	
	/**
	 * zakljuci racun
	 * 
	 * @return boolean
	 */

	private boolean zakljuci_racun() {

		try {

			// The flag zki is stored as the character '1'; the warehouse code and document number
			// are taken from the form fields, not from w_skladiste or insert_brojizd.
			PreparedStatement stmt = con.prepareStatement("update tizdgla_vp " +

			"         set zki  = " + "'"+"1"+"'" +

			"  where poduzece   = " + w_poduzece
					+ "   and sifskla   = ? "
					+ "   and godizd    = " + w_godina + "   and brojizd   = ? ");
			stmt.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(2, Integer.parseInt(w_brojizd.getText().trim()));

			// The success message and the log entry are written before executeUpdate, so they
			// appear even if the update then throws and false is returned.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina,
					w_godina, w_status, w_operater, "Vp03p11_1",
					" Zaključena izdatnica  - " + w_brojizd.getText().trim()
							+ " - " + stmt.toString() + Fun.MyTime() + " \n log2 = ");

			stmt.executeUpdate();
			stmt.close();
		} // end try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * check whether the document has been invoiced
	 * 
	 * @return false -invoice not exists
	 */
	private boolean ctrl_racun() {
		try {

			int ppp = 0;
			// ako još ne postoji broj izdatnice, nova je -> add
			if (this.insert_brojizd == 0) {
				return false;
			}

			con = IniXml.getConnection();
			String sql = "select brojfak "
					+ "   from tizdgla_vp " + "    where poduzece    = "
					+ w_poduzece.trim() + " and   sifskla     = "
					+ w_skladiste.trim() + " and   godizd      = " + w_godina
					+ " and   brojizd     = " + this.insert_brojizd
					+ " order by  poduzece,sifskla,godizd,brojizd ";
			Fun.MyDebug("ctrl_racun=" + sql);

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// Any header row counts as invoiced here, and its brojfak, even 0, is copied to
			// w_brrac.
			if (rs.next()) {
				this.w_brrac = Fun.myGetInt(rs, "brojfak");
				rs.close();
				stmt_read.close();
				return true;
			} else {
				this.w_brrac = 0;
				poruka.setForeground(Color.red);
				poruka
						.setText("Dokument još nije fakturiran !!!! - ne možete ga poslati kao e-račun");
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

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(java.lang.String[] args, Vp03p11 prnt) {

		try {
			Vp03p11_1 tf = new Vp03p11_1(args, prnt);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
