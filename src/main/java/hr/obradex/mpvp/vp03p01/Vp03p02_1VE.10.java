package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

public class Vp03p02_1VE extends MyJFrame implements ActionListener {

	public Connection con;

	protected JLabel poruka;

	public int w_dali_600 = 0;
	public String w_poduzece = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_operater = "";
	public JTable jt;
	public int w_y = 0;
	int oj_za_iru = 0;
	public JFormattedTextField w_datizd, w_sifpart, w_nazpart1, w_sifskla,
			w_sifprom, w_siftrg;
	public JFormattedTextField w_sysdat;
	public double w_ira_ukupno = 0;
	public double w_ira_osnovica22 = 0;
	public double w_ira_porez22 = 0;
	public double w_ira_osnovica0 = 0;
	public double w_ira_pet = 0;
	public double w_ira_osnovica10 = 0;
	public double w_ira_porez10 = 0;
	public double w_ira_osnovica23 = 0;
	public double w_ira_porez23 = 0;
	public double w_ira_osnovica25 = 0;
	public double w_ira_porez25 = 0;
	public double w_ira_osnovica5 = 0;
	public double w_ira_porez5 = 0;
	public double w_ira_osnovica13 = 0;
	public double w_ira_porez13 = 0;

	public int insert_bropri = 0;
	public int insert_brojizd = 0;
	public int  insert_brojfak = 0;
	public int  insert_mp_bropri = 0;
	public int  insert_mp_brtrgok = 0;
	public int  insert_redbri = 0;
	public String w_sifpor = "";
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;

	private boolean dodaj_glavu_primke_vp() {

		try {

			PreparedStatement stmt = con.prepareStatement(
					"insert into tprigla_vp values (" + " ?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?)"
							);

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));

			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_bropri);
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setInt(6, 0);

			// dd.mm.yyyy -> yyyy-mm-dd
			try {

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));

			stmt.setString(9, insert_mp_bropri + "");

			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
			stmt.setInt(11, insert_brojizd);

			try {

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(12, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setString(13, "0");
			try {

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(14, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(15, "  ");
			try {

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setString(17, "   ");

			try {

				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(18, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(19, 0);
			stmt.setString(20, w_operater);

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

	private boolean dodaj_glavu_primke_mp() {

		try {

			PreparedStatement stmt = con.prepareStatement(
					"insert into tprigla_mp values (" + " ?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?)"
							);

			stmt.setInt(1, Integer.parseInt(w_poduzece));

			stmt.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));

			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_mp_bropri);
			stmt.setInt(5, 0);
			stmt.setInt(6, insert_mp_brtrgok);

			try {

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));

			stmt.setString(9, " " + "bropri-" + Integer.toString(insert_bropri)
					+ " " + "brojizd-" + Integer.toString(insert_brojizd) + " "
					+ "brojfak-" + Integer.toString(insert_brojfak) + " "
					+ "mp_bropri-" + Integer.toString(insert_mp_bropri) + " "
					+ "mp_brtrgok-" + Integer.toString(insert_mp_brtrgok));

			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
			stmt.setString(11, Integer.toString(insert_bropri));
			try {

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(12, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(13, "    ");
			try {

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(14, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(15, "       ");
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(17, "  ");

			try {

				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(18, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(19, 0);
			stmt.setString(20, w_operater);

			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	private boolean dodaj_tk() {

		try {

			PreparedStatement stmt = con.prepareStatement(
					"insert into trgok values (" + " ?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?)"
							);

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			stmt.setInt(3, Integer.parseInt(w_siftrg.getText()));
			stmt.setInt(4, insert_mp_brtrgok);

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(6, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(7, insert_mp_bropri);
			// cut to 30 characters; a shorter text is used whole
			try {
				stmt.setString(
						8,
						("izdatnica vp-mp/" + w_sifprom.getText().trim() + '-'
								+ w_nazpart1.getText().trim()).substring(0,
										30));
			} catch (Exception sqlf) {
				stmt.setString(
						8,
						"izdatnica vp-mp/" + w_sifprom.getText().trim() + '-'
								+ w_nazpart1.getText().trim());
			}

			stmt.setDouble(9, 0);
			stmt.setDouble(10, 0);
			stmt.setDouble(11, 0);
			stmt.setDouble(12, 0);
			stmt.setInt(13, 1);
			stmt.setInt(14, 0);
			stmt.setInt(15, 0);

			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	private boolean citaj_broj() throws Exception {
		// baca izuzetak u komuniciranju sa bazom

		Statement stmt_read;
		ResultSet rs;
		String sql;

		try {

			String pom = " ";
			if (w_dali_600 == 1) {
				if (oj_za_iru == 0) {
					pom = "   and oj        = " + Integer.parseInt(w_sifskla.getText().trim());
				} else {
					pom = "   and oj        = " + oj_za_iru;
				}
			}

			sql = "select broj          "
					+

					"from tbroj        " + "where poduzece  = " + w_poduzece
					+

					"   and godina    = " + w_godina + "   and sifdok    =  600 "
					+

					"" + pom
			;

			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(hr.obradex.util.Fun
						.Convert("TBroj 600 ne postoji "));
				throw new Exception(hr.obradex.util.Fun.Convert("(600) !"));
			}

			insert_redbri = rs.getInt(1);

			System.out.println("broj ira = " + insert_redbri);

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(hr.obradex.util.Fun.Convert(
					"Gre{ka kod ~itanja tbroj (600) !")
					+ "");

		}
		return true;
	}

	private boolean update_broj() throws Exception {
		// baca izuzetak u komuniciranju sa bazom

		try {

			String pom = "  ";
			if (w_dali_600 == 1) {
				if (oj_za_iru == 0) {
					pom = "   and oj        = " + Integer.parseInt(w_sifskla.getText().trim());
				} else {
					pom = "   and oj        = " + oj_za_iru;
				}
			}

			PreparedStatement stmt = con.prepareStatement(
					"update tbroj         " + "set"
							+ " broj = ?      " + "where poduzece  = " + w_poduzece
							+ "   and godina    = " + w_godina
							+ "   and sifdok    =  600 " + "" + pom
			);

			stmt.setInt(1, insert_redbri + 1);
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(
					hr.obradex.util.Fun
							.Convert("Gre{ka kod a`uriranja tbroj (600) !\n"
									+ sqle.getMessage()) + "");
		}

		return true;
	}

	private boolean dodaj_ira() {

		try {
			String sql = "select min(sifpor) "
					+

					"from tporstop " + "where         status =  0 " + " and  poduzece  = " + w_poduzece
					+

					"";

			Statement stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);
			System.out.println("stopapor za iru " + sql);
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText("Nema pdv-a !!!");
				stmt_read.close();
				return false;
			} else {
				w_sifpor = rs.getString(1);

			}
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		try {
			String pom = "   and oj        = " + w_trgovina;
			if (w_dali_600 == 1) {
				if (oj_za_iru == 0) {
					pom = "   and oj        = " + Integer.parseInt(w_sifskla.getText().trim());
				} else {
					pom = "   and oj        = " + oj_za_iru;
				}
			}

			String sql = "select       poduzece "
					+

					",  oj       "
					+

					",  godina   "
					+

					",  redbri   " + ",  brofak   " + ",  datfak   "
					+

					",  datdvo   " + ",  sifpart  " + ",  maticni  "
					+ ",  sifpor   " + ",  iznos    " + ",  neoporez "
					+ ",  neizvoz  " + ",  neostalo " + ",  cl15osnov "
					+ ",  cl15porez " + ",  kposnov   " + ",  kpporez   "
					+ ",  rjeseno   " + ",  autom     " + ",  broobr    "
					+ ",  opisfak   " + ",  automsk   " + ",  nulaosn   "
					+ ",  autosk    " + ",  autook    " + ",  t10osnov  "
					+ ",  t10porez  " + ",  dev       " + ",  iznosd    "
					+ ",  netuzem   " + ",  t23osnov  " + ",  t23porez  "
					+ ",   t25osnov  " + ",   t25porez  " + ",   t5osnov   "
					+ ",   t5porez   " + ",  t13osnov  " + ",  t13porez "

					+ "     " + "from tira           " + "where poduzece  = "
					+ w_poduzece + "   and godina    = " + w_godina
					+ "   and redbri    = " + insert_redbri +

					"" + pom
			;
			System.out.println("Citam ira old" + sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			w_ira_ukupno = 0;
			w_ira_osnovica22 = 0;
			w_ira_porez22 = 0;
			w_ira_osnovica0 = 0;
			w_ira_pet = 0;
			w_ira_osnovica10 = 0;
			w_ira_porez10 = 0;
			w_ira_osnovica23 = 0;
			w_ira_porez23 = 0;
			w_ira_porez25 = 0;
			w_ira_pet = 0;
			w_ira_osnovica5 = 0;
			w_ira_porez5 = 0;
			w_ira_osnovica13 = 0;
			w_ira_porez13 = 0;

			if (rs.next()) {

				w_ira_ukupno = Double.parseDouble(rs.getString("iznos"));
				w_ira_osnovica22 = Double.parseDouble(rs.getString("cl15osnov"));
				w_ira_porez22 = Double.parseDouble(rs.getString("cl15porez"));
				w_ira_osnovica0 = Double.parseDouble(rs.getString("neoporez"));
				w_ira_pet = Double.parseDouble(rs.getString("neostalo"));
				w_ira_osnovica10 = Double.parseDouble(rs.getString("t10osnov"));
				w_ira_porez10 = Double.parseDouble(rs.getString("t10porez"));
				w_ira_osnovica23 = Double.parseDouble(rs.getString("t23osnov"));
				w_ira_porez23 = Double.parseDouble(rs.getString("t23porez"));
				w_ira_osnovica25 = Double
						.parseDouble(rs.getString("t25osnov"));
				w_ira_porez25 = Double.parseDouble(rs.getString("t25porez"));
				w_ira_osnovica5 = Double.parseDouble(rs.getString("t5osnov"));
				w_ira_porez5 = Double.parseDouble(rs.getString("t5porez"));
				w_ira_osnovica13 = Double.parseDouble(rs.getString("t13osnov"));
				w_ira_porez13 = Double.parseDouble(rs.getString("t13porez"));

				if (!mijenjaj_glavu_fakture()) {
					return false;
				}
			} else {
				if (!dodaj_glavu_fakture()) {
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
