package hr.obradex.mpvp.vp07p11;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Oslobodjenje_Combo;
import hr.obradex.util.Redbru_Search;
import hr.obradex.util.Transakcija_Combo;
import hr.obradex.util.Transakcijaostaliira_Combo;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

public class Vp07p11_1 extends MyJFrame {

	// deklaracije
	String w_prghelp = "Vp07p11_1";
	Connection con;
	int wbrojac = 0; // broj zapisa u tabeli
	JLabel poruka;
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";
	private JTable jt; // tabela
	// editbox
	JFormattedTextField w_redbri;
	JFormattedTextField w_brofak;
	JFormattedTextField w_datfak;
	JFormattedTextField w_datdvo;
	JFormattedTextField w_opisfak;
	JFormattedTextField w_sifpart;
	JFormattedTextField w_pdvbroj;
	JFormattedTextField w_sifpor;
	JFormattedTextField w_iznos;
	JFormattedTextField w_placeno;
	JFormattedTextField w_razlika;
	JFormattedTextField w_neoporez;
	JFormattedTextField w_sifosl;
	JFormattedTextField w_siftran;
	JFormattedTextField w_siftranostali;
	JFormattedTextField w_nulaosn;
	JFormattedTextField w_t5osnov, w_t5porez;
	JFormattedTextField w_t10osnov, w_t10porez;
	JFormattedTextField w_t25osnov, w_t25porez;
	JFormattedTextField w_kposnov, w_kpporez;
	JFormattedTextField w_dev, w_iznosd;
	// za stavke
	JFormattedTextField ws_redni;
	JFormattedTextField ws_broizv;
	JFormattedTextField ws_sifplac;
	JFormattedTextField ws_datupl;
	JFormattedTextField ws_placeno;
	JFormattedTextField ws_iznosd;
	// proizvoljne informacije
	public JFormattedTextField w_brrac;
	public JFormattedTextField w_prostor;
	public JFormattedTextField w_napl_ur;
	Redbru_Search w_redbru;
	JLabel l_razlika;
	JLabel l_stopa10;
	Oslobodjenje_Combo Coslob;
	Transakcija_Combo Ctrans;
	Transakcijaostaliira_Combo Ctransostali;
	int insert_redbri = 0;
	double d_placeno = 0, d_razlika = 0, d_iznos = 0, d_neoporez = 0, d_kposnov = 0, d_kpporez = 0,
			d_nulaosn = 0;
	double d_t5osnov = 0, d_t5porez = 0, d_t10osnov = 0, d_t10porez = 0;
	double d_t13osnov = 0, d_t13porez = 0, d_t25osnov = 0, d_t25porez = 0;
	double d_iznosd = 0;
	double od_iznos = 0, od_neoporez = 0, od_kposnov = 0, od_kpporez = 0, od_nulaosn = 0;
	double od_t5osnov = 0, od_t5porez = 0, od_t10osnov = 0, od_t10porez = 0;
	double od_t13osnov = 0, od_t13porez = 0, od_t25osnov = 0, od_t25porez = 0;
	double od_iznosd = 0;
	int w_broobr;
	int w_rjeseno;
	long w_autosk;

	// citaj fakturu
	private boolean citaj_fakturu_glavu() {
		try {
			String sql = "select t1.*, t2.nazpart1, t3.nazpor  " + " from tira t1 left join  tpartner t2 on "
					+ "             t2.poduzece=t1.poduzece and "
					+ "              t2.sifpart =t1.sifpart " + "                     "
					+ " left join tporez t3 on " + "               t3.poduzece=t1.poduzece and "
					+ "               t3.sifpor  =t1.sifpor " + " where t1.poduzece    = "
					+ w_poduzece.trim() + " and " + "   t1.oj          = " + w_trgovina.trim()
					+ " and " + "   t1.godina      = " + w_godina + " and "
					+ "   t1.redbri      = " + insert_redbri;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				// polja
				w_redbri.setValue(new Integer(Fun.Str2Int(rs.getString("redbri"))));
				w_brofak.setValue(new Integer(Fun.Str2Int(rs.getString("brofak"))));
				// If the date cannot be read, today's date is shown instead, so the later date
				// formatting always has a value.
				try {
					w_datfak.setValue(rs.getDate("datfak"));
				} catch (Exception sqlf) {
					w_datfak.setValue(new Date());
				}
				try {
					w_datdvo.setValue(rs.getDate("datdvo"));
				} catch (Exception sqlf) {
					w_datdvo.setValue(new Date());
				}

				w_opisfak.setValue(new String(Fun.myGetString(rs, "opisfak").trim()));
				w_sifpart.setValue(new Integer(rs.getString("sifpart")));
				w_pdvbroj.setValue(new String(Fun.myGetString(rs, "maticni").trim()));
				w_sifpor.setValue(new Integer(rs.getString("sifpor")));

				int osl = Fun.myGetInt(rs, "sifosl");
				int tran = Fun.myGetInt(rs, "siftran");
				int tranost = Fun.myGetInt(rs, "siftranost");

				w_sifosl.setValue(new Integer(osl));
				w_siftran.setValue(new Integer(tran));
				w_siftranostali.setValue(new Integer(tranost));

				((JComboBox) Coslob.getComponent(0)).setSelectedIndex(osl - 1);
				((JComboBox) Ctrans.getComponent(0)).setSelectedIndex(tran - 1);
				((JComboBox) Ctransostali.getComponent(0)).setSelectedIndex(tranost);

				w_brrac.setValue(new Integer(Fun.myGetInt(rs, "brrac")));
				w_prostor.setValue(new String(Fun.myGetString(rs, "prostor").trim()));
				w_napl_ur.setValue(new Integer(Fun.myGetInt(rs, "napl_ur")));
				w_redbru.setValue(new String(Fun.myGetInt(rs, "redbru") + ""));

				// iznosi
				d_iznos = rs.getDouble("iznos");
				d_neoporez = rs.getDouble("neoporez");
				d_t25osnov = rs.getDouble("t25osnov");
				d_t25porez = rs.getDouble("t25porez");
				d_kposnov = rs.getDouble("kposnov");
				d_kpporez = rs.getDouble("kpporez");
				d_nulaosn = rs.getDouble("nulaosn");

				d_t5osnov = rs.getDouble("t5osnov");
				d_t5porez = rs.getDouble("t5porez");

				// 2014-01-01
				String ddf = Fun.FormatDate((Date) w_datfak.getValue(), "yyyy-MM-dd");
				// The yyyy-MM-dd form makes string comparison match date order. Before the cut-off
				// only the 10 columns are used and 13 is zeroed; from the cut-off the 13 amounts
				// include whatever is still stored in the 10 columns, so rows written under the
				// old scheme are still counted.
				if (ddf.compareTo("2014-01-01") < 0) {
					d_t10osnov = rs.getDouble("t10osnov");
					d_t10porez = rs.getDouble("t10porez");
					d_t13osnov = 0;
					d_t13porez = 0;
				} else {
					// do 2014-01-01 je bilo upisano u 10
					d_t10osnov = rs.getDouble("t10osnov");
					d_t10porez = rs.getDouble("t10porez");
					// od 2014-01-01 se upisuje 13 ali se radi zbroja
					d_t13osnov = rs.getDouble("t13osnov") + d_t10osnov;
					d_t13porez = rs.getDouble("t13porez") + d_t10porez;
				}
				w_dev.setValue(new Integer(rs.getInt("dev")));
				d_iznosd = rs.getDouble("iznosd");

				// stare vrijednosti
				od_iznos = d_iznos;
				od_neoporez = d_neoporez;
				od_kposnov = d_kposnov;
				od_kpporez = d_kpporez;
				od_iznosd = d_iznosd;
				od_t25osnov = d_t25osnov;
				od_t25porez = d_t25porez;
				od_nulaosn = d_nulaosn;
				od_t5osnov = d_t5osnov;
				od_t5porez = d_t5porez;
				od_t10osnov = d_t10osnov;
				od_t10porez = d_t10porez;
				od_t13osnov = d_t13osnov;
				od_t13porez = d_t13porez;

				w_iznos.setValue(new Double(d_iznos));
				w_neoporez.setValue(new Double(d_neoporez));
				w_kposnov.setValue(new Double(d_kposnov));
				w_kpporez.setValue(new Double(d_kpporez));
				w_iznosd.setValue(new Double(d_iznosd));

				w_t25osnov.setValue(new Double(d_t25osnov));
				w_t25porez.setValue(new Double(d_t25porez));

				w_nulaosn.setValue(new Double(d_nulaosn));

				w_t5osnov.setValue(new Double(d_t5osnov));
				w_t5porez.setValue(new Double(d_t5porez));

				// The same screen fields show the 10 rate before the cut-off and the summed 13
				// values after it; the label is switched to match.
				if (ddf.compareTo("2014-01-01") < 0) {
					w_t10osnov.setValue(new Double(d_t10osnov));
					w_t10porez.setValue(new Double(d_t10porez));
					l_stopa10.setText("10%");
				} else {
					w_t10osnov.setValue(new Double(d_t13osnov));
					w_t10porez.setValue(new Double(d_t13porez));
					l_stopa10.setText("13%");
				}

				// Each of these columns falls back to 0 if it cannot be read.
				try {
					w_broobr = rs.getInt("broobr");
				} catch (Exception sqlf) {
					w_broobr = 0;
				}
				try {
					w_rjeseno = rs.getInt("rjeseno");
				} catch (Exception sqlf) {
					w_rjeseno = 0;
				}
				try {
					w_autosk = rs.getInt("autosk");
				} catch (Exception sqlf) {
					w_autosk = 0;
				}

				// kontrola karakteristika poreza
				ctrl_por();

			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Faktura misteriozno nestala !! "));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// This runs on every path, so any message set above is cleared again straight away, and
		// the method always returns true, even after an error.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Reads the stavke (uplate) of the current faktura into the table, sums placeno and shows the
	 * difference against the faktura amount.
	 */
	private boolean citaj_fakturu_stavke() { // citaj stavke za fakturu

		// stvarni slucaj
		int iRedni = 0;
		int iBroizv = 0;

		// interni brojevi
		int it = 0; // interni pomocni brojac
		int iSumSta = 0;

		try {
			// najveci, broj i zbroj rednih brojeva stavki
			String sql = "select max(redni), count(redni), sum(redni) " + " from tirup "
					+ "         where poduzece    = " + w_poduzece.trim() + " and "
					+ "   oj          = " + w_trgovina.trim() + " and " + "   godina      = "
					+ w_godina + " and " + "   redbri      = " + insert_redbri;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				// spremi u f-iju
				iRedni = Fun.myGetInt(rs, 1);
				it = Fun.myGetInt(rs, 2);
				iSumSta = Fun.myGetInt(rs, 3);
			}

			rs.close();

			// provjera da nema rupa u rednim brojevima
			if ((it != iRedni) || (((it * (it + 1)) / 2) != (iSumSta))) {
				// napravi renum
				try {
					renum();
					System.out.println("TIRUP: uspješno napravljen renum() na " + w_poduzece
							+ " / " + w_trgovina + " / " + w_godina + " / " + insert_redbri);
				} catch (Exception e) {
					System.out.println(
							"TIRUP: renum()" + " ira.br. " + w_poduzece + " / " + w_trgovina
									+ " / " + w_godina + " / " + insert_redbri + " throws "
									+ e.getMessage());
				}
			}

			sql = "select t1.*, t2.nazplac " + " from tirup t1 left join tvrplac t2 on "
					+ "      t2.poduzece = t1.poduzece and " + "      t2.sifplac  = t1.sifplac "
					+ "  where t1.poduzece    = " + w_poduzece.trim() + " and "
					+ "   t1.oj          = " + w_trgovina.trim() + " and "
					+ "   t1.godina      = " + w_godina + " and "
					+ "   t1.redbri      = " + insert_redbri + " " + " order by t1.redni, t1.broizv ";

			rs = stmt_read.executeQuery(sql);
			it = 0;
			// This local hides the field of the same name; the table is taken to have 100 rows,
			// and every row after the last stavka is cleared so stavke of a previously shown
			// faktura do not remain.
			int wbrojac = 100;
			double wkolicina = 0.00;
			d_placeno = 0;
			while (rs.next()) {

				// glave
				iRedni = Fun.myGetInt(rs, "redni");
				iBroizv = Fun.myGetInt(rs, "broizv");

				// provjera da nema rupa u rednim brojevima
				if (iRedni != (it + 1)) {
					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina,
							w_status, w_operater, w_prghelp,
							"TIRUP: rupa u rednim brojevima?!\n" + " ira.br. " + insert_redbri
									+ ", izvod " + iBroizv + ", redni " + iRedni
									+ " a treba biti " + (it + 1));

					// nastavi nakljucnim rednim brojem
					iRedni = it + 1;
				}

				// A placeno that cannot be read counts as 0 both in the row and in the total.
				try {
					wkolicina = Fun.myGetDouble(rs, "placeno");
				} catch (Exception e) {
					wkolicina = 0;
				}
				d_placeno += wkolicina;
				jt.setValueAt(new Integer(iRedni), it, 0);
				jt.setValueAt(new Integer(Fun.myGetInt(rs, "broizv")), it, 1);
				jt.setValueAt(new Integer(Fun.myGetInt(rs, "sifplac")), it, 2);
				jt.setValueAt(Fun.myGetString(rs, "nazplac").trim(), it, 3);
				jt.setValueAt(Fun.myGetDate(rs, "datupl"), it, 4);
				jt.setValueAt(new Double(wkolicina), it, 5);
				jt.setValueAt(new Double(Fun.myGetDouble(rs, "iznosd")), it, 6);

				it++;
			}
			// ostatak tabele isprazni
			while (it < wbrojac) {

				jt.setValueAt(new Integer(0), it, 0);
				jt.setValueAt(new Integer(0), it, 1);
				jt.setValueAt(new Integer(0), it, 2);
				jt.setValueAt(new String(), it, 3);
				jt.setValueAt(new String(), it, 4);
				jt.setValueAt(new Double(0), it, 5);
				jt.setValueAt(new Double(0), it, 6);

				it++;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// razlika izmedu iznosa fakture i placenog
		d_razlika = d_iznos - d_placeno;
		w_placeno.setValue(new Double(d_placeno));
		w_razlika.setValue(new Double(d_razlika));
		if (d_razlika > 0.00) {
			l_razlika.setForeground(Color.red);
		} else if (d_razlika < 0.00) {
			l_razlika.setForeground(Color.green);
		} else {
			l_razlika.setForeground(Color.black);
		}

		return true;
	}

	// zbroji uplate po stavkama
	private double GetPlaceno() {
		double dpl = 0;
		try {
			String sql = "select sum(placeno) " + " from tirup " + "         where poduzece    = "
					+ w_poduzece.trim() + " and " + "   oj          = " + w_trgovina.trim()
					+ " and " + "   godina      = " + w_godina + " and "
					+ "   redbri      = " + insert_redbri;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				// spremi u f-iju
				try {
					dpl = rs.getDouble(1);
				} catch (Exception e) {
					dpl = 0;
				}
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return dpl;
	}

	// citaj podatke o uplati
	private void CitajUplatu(String izvod, String redni) {
		try {
			String sql = "select * " + " from tirup " + "         where poduzece = "
					+ w_poduzece.trim() + " and " + "   oj       = " + w_trgovina.trim() + " and "
					+ "   godina   = " + w_godina + " and " + "   redbri   = " + insert_redbri
					+ " and " + "   broizv   = ? and " + "   redni    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, izvod);
			stmt_read.setString(2, redni);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// spremi u f-iju
				ws_redni.setValue(new Integer(Fun.myGetInt(rs, "redni")));
				ws_broizv.setValue(new Integer(Fun.myGetInt(rs, "broizv")));
				ws_sifplac.setValue(new Integer(Fun.myGetInt(rs, "sifplac")));
				ws_datupl.setValue(Fun.myGetDate(rs, "datupl"));
				ws_placeno.setValue(new Double(Fun.myGetDouble(rs, "placeno")));
				ws_iznosd.setValue(new Double(Fun.myGetDouble(rs, "iznosd")));
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	// brisanje jedne uplate
	private void BrisiUplatu(String izvod, String redni) {
		PreparedStatement st = null;
		try {
			// transakcija
			con.setAutoCommit(false);

			st = con.prepareStatement(" delete from tirup  " + " where poduzece = " + w_poduzece.trim()
					+ " and " + "   oj       = " + w_trgovina.trim() + " and "
					+ "   godina   = " + w_godina + " and " + "   redbri   = " + insert_redbri
					+ " and " + "   broizv   = ? and " + "   redni    = ?");
			st.setString(1, izvod);
			st.setString(2, redni);
			st.executeUpdate();
			st.close();

			// pomakni ostale redne za jedan niže da nema rupa
			st = con.prepareStatement(" update tirup set redni = redni + 100 " + " where poduzece = "
					+ w_poduzece.trim() + " and " + "   oj       = " + w_trgovina.trim() + " and "
					+ "   godina   = " + w_godina + " and " + "   redbri   = " + insert_redbri
					+ " and " + "   broizv   = ? and " + "   redni    > ?");
			st.setString(1, izvod);
			st.setString(2, redni);
			st.executeUpdate();
			st.close();

			// Shift in two passes so no intermediate row collides on (broizv, redni): first every
			// later row of the same izvod moves up by 100, then down by 101, a net shift of minus
			// one. Example: after deleting redni 2 of 1,2,3,4, rows 3 and 4 become 103 and 104,
			// then 2 and 3. This assumes an izvod never has 100 or more stavke.
			st = con.prepareStatement(" update tirup set redni = redni - 101 " + " where poduzece = "
					+ w_poduzece.trim() + " and " + "   oj       = " + w_trgovina.trim() + " and "
					+ "   godina   = " + w_godina + " and " + "   redbri   = " + insert_redbri
					+ " and " + "   broizv   = ? and " + "   redni    > ?");
			st.setString(1, izvod);
			st.setString(2, redni);
			st.executeUpdate();

			// zakljuci transakciju
			con.commit();
			st.close();
			con.setAutoCommit(true);
		} catch (Exception sqle) {
			try {
				con.rollback();
			} catch (Exception e) {
			}
			try {
				con.setAutoCommit(true);
			} catch (Exception e) {
			}
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	// sljedeci broj fakture
	private int GetNextFakt() {
		int brfak = 1;
		try {
			String sql = "select coalesce(max(brofak),0) + 1 " + " from tira "
					+ "         where poduzece    = " + w_poduzece.trim() + " and "
					+ "   oj          = " + w_trgovina.trim() + " and " + "   godina      = "
					+ w_godina;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				// spremi u f-iju
				try {
					brfak = Fun.myGetInt(rs, 1);
				} catch (Exception e) {
				}
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return brfak;
	}

	// sljedeci redni broj stavke
	private int GetNRedni() {
		int redni = 1;
		try {
			String sql = "select coalesce(max(redni),0) + 1 " + " from tirup "
					+ "         where poduzece    = " + w_poduzece.trim() + " and "
					+ "   oj          = " + w_trgovina.trim() + " and " + "   godina      = "
					+ w_godina + " and " + "   redbri      = " + insert_redbri;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				// spremi u f-iju
				try {
					redni = Fun.myGetInt(rs, 1);
				} catch (Exception e) {
				}
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return redni;
	}
}
