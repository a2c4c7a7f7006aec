package hr.obradex.mpvp.vp03p01;

import hr.obradex.mpvp.vp03p01v20.Vp03p01v20_31;
import hr.obradex.mpvp.vp03p01v21.Vp03p01v21_21;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.fito.Fito;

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
import javax.swing.JTextArea;

public class Vp03p02_1VE extends MyJFrame implements ActionListener {

	public Connection con;
	int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;
	int tip_racuna_6 = 0;
	protected JLabel poruka;

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	public Object[] t_ugovori;

	public JTable jt;

	public JFormattedTextField w_brojizd;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_siftrg;
	public JTextArea w_komentar;
	public JButton zakljuci_racun = null;
	public JFormattedTextField w_sysdat;

	public String kalk_bropri = "";
	public String kalk_brstapri = "";
	public String kalk_datpri = "";

	int tugovor_s_racun = 0;
	public int insert_brojizd = 0;

	public String ddd, dday, dmonth, dyear, novi_datum;

	public static int w_kljuc001_char_sifra = 0;
	public static int BEZ_POR_PO_ST = 0;

	public StringBuffer soibkupca = new StringBuffer();

	public Fito fito = null;

	double jt_old_kolicina = 0;

	/**
	 * Prints the document once for each tip_racuna_N flag that equals 1, so several layouts can
	 * print in one call. When tugovor_s_racun is non-zero only the single layout it names prints.
	 * Returns false if any printer throws.
	 */
	private boolean stampaj_izdatnicu(String[] par) {

		try {

			// Element 11 of par is always reset to "0" before any layout receives the array, so
			// par needs at least 12 elements.
			par[11] = "0";

			if (this.tugovor_s_racun == 0) {

				if (tip_racuna_1 == 1) {
					Fun.MyDebug("štampa normal  Vp03p01_3");
					Vp03p01_31 ppp = new Vp03p01_31();
					ppp.main(par);
				}

				if (tip_racuna_2 == 1) {
					Fun.MyDebug("štampa normal  Vp03p01_31");
					Vp03p01_31 ppp = new Vp03p01_31();
					ppp.main(par);
				}

				if (tip_racuna_3 == 1) {
					Fun.MyDebug("štampa normal  Vp03p01_32");
					Vp03p01_32.main(par);
				}

				if (tip_racuna_4 == 1) {
					Fun.MyDebug("štampa normal  Vp03p01_33");
					Vp03p01_33 ppp = new Vp03p01_33();
					ppp.main(par);
				}

				if (tip_racuna_5 == 1) {
					Fun.MyDebug("štampa normal Vp03p01_34 ");
					Vp03p01_34 ppp = new Vp03p01_34();
					ppp.main(par);
				}

				if (tip_racuna_6 == 1) {
					Fun.MyDebug("štampa  Vp03p01v20_31 ");

					// BEZ_POR_PO_ST picks between the two layouts only here; contract type 6 below
					// always uses Vp03p01v20_31.
					if (BEZ_POR_PO_ST == 0) {
						Vp03p01v20_31 ppp = new Vp03p01v20_31();
						ppp.main(par);
					} else {
						Vp03p01v21_21 ppp = new Vp03p01v21_21();
						ppp.main(par);
					}

				}

			} else {
				if (this.tugovor_s_racun == 1) {
					Fun.MyDebug("štampa ugovor  Vp03p01_3");
					Vp03p01_31 ppp = new Vp03p01_31();
					ppp.main(par);
				}
				if (this.tugovor_s_racun == 2) {
					Fun.MyDebug("štampa ugovor  Vp03p01_31");
					Vp03p01_31 ppp = new Vp03p01_31();
					ppp.main(par);
				}
				if (this.tugovor_s_racun == 3) {
					Fun.MyDebug("štampa ugovor  Vp03p01_32");
					Vp03p01_32.main(par);
				}
				if (this.tugovor_s_racun == 4) {
					Fun.MyDebug("štampa ugovor  Vp03p01_33");
					Vp03p01_33 ppp = new Vp03p01_33();
					ppp.main(par);
				}
				if (this.tugovor_s_racun == 5) {
					Fun.MyDebug("štampa ugovor Vp03p01_34 ");
					Vp03p01_34 ppp = new Vp03p01_34();
					ppp.main(par);
				}
				if (this.tugovor_s_racun == 6) {
					Fun.MyDebug("štampa  Vp03p01v20_31 ");
					Vp03p01v20_31 ppp = new Vp03p01v20_31();
					ppp.main(par);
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
	 * Returns false only when no document number exists yet or the line is not stored. Otherwise,
	 * including after any exception, it shows the warning and returns true.
	 */
	private boolean ctrl_dali_postoji(String redni) {

		try {
			int ppp = 0;
			// A zero insert_brojizd means the document has not been saved, so no stored line can
			// exist.
			if (insert_brojizd == 0) {
				return false;
			}
			con = IniXml.getConnection();
			String sql = "select kolizl, sifart   from tizdsta_vp "
					+ "    where poduzece    = ? and"
					+ "   sifskla     = ? and"
					+ "   godizd      = ? and"
					+ "   brojizd     = ? and"
					+ "   brstaiz     = ?"
					+ " order by  poduzece,sifskla,godizd,brojizd,brstaiz ";
			Fun.MyDebug("dali_postoji=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_brojizd);
			stmt_read.setInt(5, Integer.parseInt(redni.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				// Reset so a new line starts from a previous quantity of 0.
				jt_old_kolicina = 0;
				return false;
			}

			// redni is 1-based, while the table row is redni - 1. Column 1 holds the article.
			refresh_jtz(jt.getValueAt(Integer.parseInt(redni) - 1, 1)
					.toString(), Integer.parseInt(redni));
			jt_old_kolicina = Fun.myGetDouble(rs, "kolizl");
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		poruka.setForeground(Color.red);
		poruka.setText("Ne može se mijenjati artikal - stavi stavku na 0 !");

		return true;
	}

	/**
	 * Marks the document as closed (zki = '1') and then, for FITO, stores the customer OIB as a
	 * partner contact. Returns false on the first exception, so the contact step can be skipped
	 * after a successful close.
	 */
	private boolean zakljuci_racun() {
		try {

			PreparedStatement stmt = con.prepareStatement("update tizdgla_vp "
					+ "         set zki  = '1' "
					+ " where poduzece   = ?"
					+ "   and sifskla   = ?"
					+ "   and godizd    = ?"
					+ "   and brojizd   = ?");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, Integer.parseInt(w_brojizd.getText().trim()));
			// The message and the log entry are written before executeUpdate runs, so they appear
			// even if the update then fails.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			Fun.progLog(con, w_poduzece, w_nivo, w_skladiste,
					w_trgovina, w_godina, w_status, w_operater,
					"Vp03p02_1", " Zaključena izdatnica  - "
							+ w_brojizd.getText().trim() + " - "
							+ stmt.toString() + Fun.MyTime() + " \n"
							+ " log2 = ");
			stmt.executeUpdate();
			stmt.close();

			// remember the customer's OIB as a partner contact
			if (fito.isFito()) {
				int PAMTISZBOIB;
				PAMTISZBOIB = Fun.Str2Int(Fun.GetCheck(con, w_poduzece,
						"FITO", "PAMTISZBOIB", "0"));
				// A check value of 0, which is also the default, turns off storing the OIB.
				if (PAMTISZBOIB != 0) {
					String sql = " select t2.redbr, t2.email as szboib";
					sql = sql + " from tpartner_tel t2 ";
					sql = sql + " where t2.sifpart  = ?";
					sql = sql + "   and t2.kontakt  = '@SZBOIB'  ";
					sql = sql + "   and t2.poduzece = ?";
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
					stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
					ResultSet rs = stmt_read.executeQuery();
					int rbins;
					if (rs.next()) {
						int rbupd = Fun.myGetInt(rs, "redbr");
						String w_szboib = Fun.myGetString(rs, "szboib").trim();
						// The existing @SZBOIB contact is overwritten only when the new OIB passes
						// KontrolaOIB and differs from the stored one.
						if (Fun.KontrolaOIB(soibkupca.toString()) && w_szboib.compareTo(soibkupca.toString())!=0) {
							stmt = con
							.prepareStatement("update tpartner_tel set  email    = ? "
									+ "   where        poduzece = ? "
									+ "   and sifpart  = ? "
									+ "   and redbr    = ? ");
							stmt.setString(1, soibkupca.toString());
							stmt.setInt(2, Integer.parseInt(w_poduzece));
							stmt.setInt(3, Integer.parseInt(w_sifpart.getText()));
							stmt.setInt(4, rbupd);
							stmt.executeUpdate();
							stmt.close();
						}
					} else {
						sql = " select coalesce(max(redbr),0) from tpartner_tel ";
						sql = sql + " where sifpart  = ?";
						sql = sql + "   and poduzece = ?";
						stmt_read = con.prepareStatement(sql);
						stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
						stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
						rs = stmt_read.executeQuery();
						if (rs.next()) {
							// The new contact takes the next free redbr for this partner. For
							// example, a stored maximum of 4 gives 5, and a partner with no
							// contacts gets 1 via coalesce.
							rbins=1 + (Fun.myGetInt(rs, 1));
							if (Fun.KontrolaOIB(soibkupca.toString())) {
								stmt.close();
								stmt = con
										.prepareStatement("insert into  tpartner_tel ("
												+ "  poduzece  "
												+ ",  sifpart   "
												+ ",  redbr     "
												+ ",  kontakt   "
												+ ",  telefon   "
												+ ",  napomena  "
												+ ",  email     "
												+ ") values ("
												+ "  "
												+ "?,?,?,?,?,?,?"
												+ " "
												+ ")");

								stmt.setInt(1, Integer.parseInt(w_poduzece));
								stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
								stmt.setInt(3, rbins);
								stmt.setString(4, "@SZBOIB");
								stmt.setString(5, "");
								stmt.setString(6, "");
								stmt.setString(7, soibkupca.toString());
								stmt.executeUpdate();
								stmt.close();
							}
						}
					}
					rs.close();
					stmt_read.close();
				}
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Returns the price from the newest issue (highest year, then highest number) of this article
	 * to this partner with a positive quantity. It also writes that price to column 6 and rabsta
	 * to column 7 of row red. Returns 0 when there is no such issue or on error.
	 */
	private double citaj_zadnju_cijenu(String p_artikal, int red) {

		try {
			con = IniXml.getConnection();
			String sql = "select vpcije, vrabat, rabsta   from tizdsta_vp "
					+ "    where poduzece    = ? and"
					+ "   sifskla     = ? and"
					+ "   sifart      = ? and"
					+ "   sifpart     = ? and"
					+ "   godizd      = ? and"
					+ "   kolizl > 0  "
					+ " order by  poduzece,sifskla,godizd desc , brojizd desc ";
			Fun.MyDebug("citaj_zadnju_cijenu=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_artikal.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_sifpart.getText().trim()));
			stmt_read.setInt(5, Integer.parseInt(w_godina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				rs.close();
				stmt_read.close();
				return 0;
			}

			double result = Fun.myGetDouble(rs, "vpcije");
			jt.setValueAt(new Double(Fun.myGetDouble(rs, "vpcije")), red, 6);
			jt.setValueAt(new Double(Fun.myGetDouble(rs, "rabsta")), red, 7);

			rs.close();
			stmt_read.close();
			return result;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return 0;
		}
	}

	/**
	 * Resets check row 3 of this program to status 0, then appends a forced-correction note to the
	 * document's greska text.
	 */
	private boolean blokiraj_forsirani_ispravak() {
		try {

			PreparedStatement stmt = con.prepareStatement("update tchk"
					+ "        set                   status  = 0 "
					+ "   where poduzece   = ?"
					+ "   and trim(program)  = 'Vp03p02_1' "
					+ "   and redni    =  3 ");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.executeUpdate();
			stmt.close();

			stmt = con.prepareStatement("update tizdgla_vp "
					+ "         set      greska  = greska ||  ? "
					+ " where poduzece   = ?"
					+ "   and sifskla   = ?"
					+ "   and godizd    = ?"
					+ "   and brojizd   = ?");
			// Parameter 1, the note text, is bound later because it needs the parsed date.
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(4, Integer.parseInt(w_godina.trim()));
			stmt.setInt(5, Integer.parseInt(w_brojizd.getText().trim()));
			try {
				// Expects w_sysdat as DD?MM?YYYY with single separator characters and builds
				// YYYY-MM-DD. If parsing throws, the fields keep their earlier values and the note
				// uses them.
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			String opis = "FORSIRANI ISPRAVAK  dana " + dyear + "-" + dmonth
					+ "-" + dday + " od strane operatera: " + w_operater;
			stmt.setString(1, opis);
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

	/**
	 * Returns the receipt line's invoice price minus rebate, plus rounded costs when NAB_TROSKOVI
	 * is 1, converted by Iznosi_old. Returns 0 when the line is missing or on any error.
	 */
	public double citaj_fakcije() {
		String sql = "";
		try {
			con = IniXml.getConnection();

			int w_nab_troskovi = 0;
			try {
				w_nab_troskovi = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
						"Kljuc_001", "NAB_TROSKOVI").trim());
			} catch (Exception ep) {
				w_kljuc001_char_sifra = 0;
			}

			System.out.println("-ctrl vpcije > fakcije ");
			if (kalk_bropri.trim().compareTo("0") == 0) {
				System.out.println("-debug");
			}
			try {
				// only reports a receipt date that is too short
				kalk_datpri.substring(0, 4);
			} 
			
			catch (Exception sqlf) {
				System.out.println("-datum exeption kod citaj fakcije debug");
			}

			sql = "select *          from tprista_mp  "
					+ " where          poduzece  = ? and "
					+ "    siftrg   = ? and "
					+ "    godpri    = ? and "
					+ "    bropri    = ? and "
					+ "    brstapri  = ?";
			Fun.MyDebug("ctrl vpcije > fakcije =" + sql + "==" + kalk_datpri);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
			// The receipt year is taken from the first four characters of kalk_datpri, so
			// kalk_datpri must begin with YYYY.
			stmt_read.setInt(3, Integer.parseInt(kalk_datpri.substring(0, 4).trim()));
			stmt_read.setInt(4, Integer.parseInt(kalk_bropri.trim()));
			stmt_read.setInt(5, Integer.parseInt(kalk_brstapri.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				rs.close();
				stmt_read.close();
				return 0;
			}

			String ddd;
			String d_dat = "";
			try {
				// datpri YYYY-MM-DD becomes DD-MM-YYYY for myTo_Date. If parsing fails, d_dat
				// stays empty.
				ddd = Fun.myGetString(rs, "datpri");
				String dday = ddd.substring(8);
				String dmonth = ddd.substring(5, 7);
				String dyear = ddd.substring(0, 4);
				String novi_datum = dday + "-" + dmonth + "-" + dyear;
				d_dat = novi_datum;
			} catch (Exception e) {
			}

			double result = Fun.myGetDouble(rs, "fakcije")
					- Fun.myGetDouble(rs, "jrabat");
			if (w_nab_troskovi == 1) {
				// Example: costs of 0.333, 0.333 and 0.334 round to 1.00, so 10.00 minus a rebate
				// of 1.00 plus 1.00 gives 10.00.
				double zavtro = Fun.myGetDouble(rs, "jtros1")
						+ Fun.myGetDouble(rs, "jtros2")
						+ Fun.myGetDouble(rs, "jtros3");
				zavtro = Fun.round(zavtro, 2);
				result = result + zavtro;
			}

			double x_euro = Iznosi_old.Iznosi_old(
					result, Fun.myTo_Date(d_dat), Integer
							.parseInt(w_godina));

			result = x_euro;

			rs.close();
			stmt_read.close();
			return result;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(sql);
			return 0;
		}
	}

	private Object[] get_t_ugovori() {
		// Thirty slots are allocated, but the contract helpers only read and write the first 10.
		Object[] results = (Object[]) new Object[30];
		int i = 0;
		try {
			for (i = 0; i < 30; i++) {
				results[i] = "";
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	/**
	 * Puts the contract into the first empty slot of t_ugovori, then rebuilds the comment and
	 * saves it on the document. If the contract is already present, or all 10 slots are taken,
	 * nothing changes.
	 */
	private void puni_ugovore(String tugovor_komentar) {
		int i = 0;
		try {
			for (i = 0; i < 10; i++) {
				// stop if this contract is already listed
				if (t_ugovori[i].toString().compareTo(tugovor_komentar.trim()) == 0) {
					break;
				} else {
					if (t_ugovori[i].toString().compareTo("") != 0
							|| t_ugovori[i].toString().compareTo(tugovor_komentar.trim()) == 0) {
						continue;
					} else {
						t_ugovori[i] = tugovor_komentar.trim();
						String pom_komentar = Napuni_komentar();
						w_komentar.setText(pom_komentar);
						Fun.MyDebug("Komentar=" + pom_komentar);
						try {
							PreparedStatement stmt = con
									.prepareStatement("update  tizdgla_vp set komentar " + "=? "
											+ " where poduzece    = ? and"
											+ "   sifskla     = ? and"
											+ "   godizd      = ? and" + "   brojizd     = ?");
							stmt.setString(1, pom_komentar);
							stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
							// The key here uses w_skladiste and insert_brojizd, not the w_sifskla
							// and w_brojizd fields used by zakljuci_racun.
							stmt.setInt(3, Integer.parseInt(w_skladiste.trim()));
							stmt.setInt(4, Integer.parseInt(w_godina.trim()));
							stmt.setInt(5, insert_brojizd);
							System.out.println(stmt);
							stmt.executeUpdate();
							stmt.close();
						} catch (Exception sqle) {
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
							return;
						}
						break;
					}
				}
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Joins the non-empty slots among the first 10 with " , ". The separator is skipped only for
	 * slot 0, so an empty slot 0 makes the result start with " , ".
	 */
	private String Napuni_komentar() {
		String results = "";
		int i = 0;
		try {
			for (i = 0; i < 10; i++) {
				if (t_ugovori[i].toString().compareTo("") != 0) {
					if (i == 0)
						results = t_ugovori[i].toString().trim();
					else {
						results = results + " , " + t_ugovori[i].toString().trim();
					}
				}
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;

	}

	/**
	 * Splits the comment on commas into the first 10 slots. Slots past the last piece keep their
	 * old values.
	 */
	private void komentar_u_t_ugovori() {
		int i = 0;
		try {
			String PoljeKomentar = w_komentar.getText().toString().trim();
			for (i = 0; i < 10; i++) {

				int pozicija = PoljeKomentar.indexOf(",");
				String w_right = "";
				String w_left = "";
				// A comma at position 0, or no comma at all, stores the whole remaining text in
				// one slot.
				if (pozicija <= 0) {
					t_ugovori[i] = PoljeKomentar;
					break;
				}

				w_left = PoljeKomentar.substring(0, pozicija).trim();
				w_right = PoljeKomentar.substring(pozicija + 1, PoljeKomentar.length()).trim();
				t_ugovori[i] = w_left;
				PoljeKomentar = w_right;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

	/**
	 * redbr is a 0-based table row, and column 0 holds the line number. Returns false when the
	 * line is not stored or on any error.
	 */
	private boolean stavka_postoji(int redbr) {
		System.out.println("-ctrl stavku izdatnice-tizdsta_vp---");
		try {
			con = IniXml.getConnection();
			String sql = "select *          from tizdsta_vp  "
					+ " where          poduzece  = ? and "
					+ "    sifskla   = ?"
					+ " and "
					+ "    godizd    = ? and "
					+ "    brojizd   = ? and "
					+ "    brstaiz   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_brojizd);
			stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(redbr, 0).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

}
