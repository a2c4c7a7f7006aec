package hr.obradex.mpvp.mp60p04;
import hr.obradex.mpvp.mp36p01.Mp36p01_25;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Mp60p04 extends MyJFrame implements ActionListener {
	public static Connection con;
	protected static JLabel poruka;
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	public static String w_bropri_param = "";
	public static int w_editor = 0;
	public static int w_editor1 = 0;
	public static JFormattedTextField w_bropri;
	public JFormattedTextField w_bropri1;
	public static JFormattedTextField w_datpri;
	public static JFormattedTextField w_sifpart;
	public JFormattedTextField w_nazpart1;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_komentar;
	public JFormattedTextField w_brdost;
	public JFormattedTextField w_datdost;
	public JFormattedTextField w_brrac;
	public JFormattedTextField w_datrac;
	public JFormattedTextField w_transdoc;
	public JFormattedTextField w_dattrans;
	public JFormattedTextField w_doprsa;
	public JFormattedTextField w_sysdat;
	public static double old_kolicina = 0;
	public static double old_mpcije = 0;
	public static double zap1_cijena1 = 0;
	public static int zap1_primka = 0;
	public static int zap1_stavka = 0;
	public static int insert_bropri = 0;
	public static int insert_brojtk = 0;
	public int tartikli_sifpor;
	public double tartikli_pet;

	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;

	public static int win_calc = 0;
	public static int w_dali_nepoznati_art = 0;
	public static int w_dali_povrat_za_razlike = 0;
	public int nep_art = 0;
	public int error_stavka = 0;
	public int w_narudzba = 0;

	String sredicije[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

	public String w_error_vetura = "";

//********************************************************************************
	private boolean update_all() {
		try {
			// start tran
			con.setAutoCommit(false);

			// An editable receipt date means no receipt header exists yet; only then are new
			// receipt and tape numbers taken and the header written, so a second run reuses
			// insert_bropri.
			if (w_datpri.isEditable()) {
				// The numbers are read FOR UPDATE first and each counter is then set to the read
				// value + 1. Example: broj 41 gives receipt 41 and the counter becomes 42.
				if (citaj_broj() == false) { // Uzmi broj primke
					throw new Exception(" Greska  !!");
				}

				if (citaj_broj_tk() == false) { // Uzmi traka broj
					throw new Exception(" Greska  !!");
				}

				if (update_broj_tk() == false) { // Update broj trake
					throw new Exception(" Greska  !!");
				}

				if (update_broj() == false) { // Update broj primke
					throw new Exception(" Greska  !!");
				}

				if (dodaj_glavu_primke() == false) { // Dodaj glavu primke
					throw new Exception(" Greska  !!");
				}

				if (dodaj_tk() == false) { // Dodaj traka
					throw new Exception(" Greska  !!");
				}

				protect_glava(); // stavi zasticicenu glavu
			}

			// con is reassigned from IniXml.getConnection() here and before every statement below.
			// The commit and rollback act on whatever object con points to last, so all these
			// calls must return the same connection for them to cover the whole run.
			con = IniXml.getConnection();

			// Reads every list line with brdok = 0, so lines already placed on a receipt by an
			// earlier run are skipped, and a run after a partial failure picks up only the rest.
			String sql = " select  t1.poduzece   " + ", t1.siftrg     " + ", t1.sifra      "
					+ ", t1.broj_liste " + ", t1.redbr      " + ", t1.sifart     " + ", t1.barcode    "
					+ ", t1.kolicina_doc as kolicina   " + ", t1.cijena     " + ", t1.komentar   "
					+ ", t1.status     " + ", t1.operater   "
					+ ",  t1.novacij    "
					+ ", t2.nazart     "
					+ ",  t2.sifpor     "
					+ ",  t2.pet          "
					+ "from t_tliste_sta t1  " + "left join tartikli t2 "
					+ "on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart   "
					+ "where          t1.poduzece    = ? and   t1.siftrg      = ?"
					+ " and   broj_liste  = ? and   brdok = 0 "
					+ " order by redbr   ";

			Fun.MyDebug("Main sql=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_bropri_param.trim()));
			ResultSet rs = stmt_read.executeQuery();

			error_stavka = 0;

			while (rs.next()) {
				tartikli_sifpor = Fun.myGetInt(rs, "sifpor");

				tartikli_pet = Fun.myGetInt(rs, "pet");

				// A failed line only sets error_stavka and the loop goes on, so one bad line does
				// not stop the others from being added.
				if (!dodaj_stavku(rs, 0)) {
					error_stavka = 1;
				} else {
					try {
						// update dobra stavka
						con = IniXml.getConnection();
						PreparedStatement stmt = con.prepareStatement(
								"update t_tliste_sta" + " set    brdok    =  " + insert_bropri + " where   "
								+ "       poduzece    = ? and   siftrg      = ?"
								+ " and   broj_liste  = ?"

								+ " and   redbr  = " + Fun.myGetInt(rs, "redbr")

						);
						stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
						stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
						stmt.setInt(3, Integer.parseInt(w_bropri_param.trim()));
						stmt.executeUpdate();
						stmt.close();

						poruka.setForeground(Color.green.darker());
						poruka.setText("Primka kreirana !");
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());

						// This return bypasses the outer rollback, leaving auto-commit off with
						// the work not yet committed.
						return false;
					}
				}
			} // while

			// This local w_status hides the static string field of the same name. It is 2 when
			// every line went in and 0 when any line failed, and it alone decides below whether
			// the receipt comment is rewritten.
			int w_status = 2;
			if (error_stavka == 1)
				w_status = 0;

			sredicije[0] = w_poduzece;
			sredicije[1] = w_nivo;
			sredicije[2] = w_skladiste;
			sredicije[3] = "" + w_trgovina;
			sredicije[4] = w_godina;
			sredicije[5] = "0";
			sredicije[6] = "Mp60p04";
			sredicije[7] = "" + insert_bropri;

			// update glava liste
			try {
				con = IniXml.getConnection();

				PreparedStatement stmt = con.prepareStatement(
						"update t_tliste_gla" + " set    status     = " + w_status + " ," + "   tip_obrade = 15 ,"
								+ "   brdok      =  " + insert_bropri + " where   "
								+ "       poduzece    = ? and   siftrg      = ?"
								+ " and   broj_liste  = ?"

				);
				stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
				stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
				stmt.setInt(3, Integer.parseInt(w_bropri_param.trim()));

				stmt.executeUpdate();
				stmt.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

				return false;
			}

			// A linked order's list header is closed with status 3 and points to the same receipt
			// number.
			if (w_narudzba != 0) {
				// update glava narudzbe
				try {
					con = IniXml.getConnection();
					PreparedStatement stmt = con.prepareStatement(
							"update t_tliste_gla" + " set    status     = 3 ," + "   tip_obrade = 15 ,"
									+ "   brdok      =  " + insert_bropri + " where   "
									+ "       poduzece    = ? and   siftrg      = ?"
									+ " and   broj_liste  = " + w_narudzba

					);
					stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
					stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
					stmt.executeUpdate();
					stmt.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());

					return false;
				}
			}
			// end update glava liste
			rs.close();
			stmt_read.close();

			// Everything before this point commits together. The comment update, the return
			// document and the print and tidy-up runs below come after the commit, so a failure
			// there leaves the receipt in place.
			con.commit();

			// The comment is rewritten only on a full success, replacing the "accepted with
			// errors" text that the header was created with.
			if (w_status == 2) {
				// update komentar glave primaka
				try {
					con = IniXml.getConnection();
					PreparedStatement stmt = con.prepareStatement(
							"update tprigla_mp" + " set    komentar   =  ?  \n" + "  where poduzece    = ?"
									+ " and   siftrg      = ?"

									+ " and   godpri      = ? and   bropri      = " + insert_bropri

					);

					stmt.setString(1, w_komentar.getText().trim() + " -LISTA=" + w_bropri_param + " \n"
							+ w_error_vetura);
					stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
					stmt.setInt(3, Integer.parseInt(w_trgovina.trim()));
					stmt.setInt(4, Integer.parseInt(w_godina.trim()));
					Fun.MyDebug(stmt.toString());

					stmt.executeUpdate();
					stmt.close();

					poruka.setForeground(Color.green.darker());
					poruka.setText("Primka kreirana !");

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());

					return false;
				}
				// end update komentar glave primaka
			}

			w_editor = 0;
			w_editor1 = 0;

			win_calc = 0;

			protect_glava(); // stavi zasticicenu glavu

			// The return document is made from the receipt that was just written, so it has to
			// come after the commit.
			if (w_dali_povrat_za_razlike == 1) {
				poruka.setForeground(Color.green.darker());
				poruka.setText("RADI SE I POVRATNICA !! ");
				update_all_razlike(insert_bropri);
			}

			// Slot 7 passes the new receipt number on to the print program; the other slots carry
			// the current company, level, warehouse, shop, year and operator.
			String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = "0";
			par[6] = w_operater;
			par[7] = "" + insert_bropri;
			par[8] = "";
			par[9] = "0";

			// Errors from printing and from the later run are only printed. They cannot undo the
			// receipt and do not change the result.
			try {
				Fun.MyDebug("štampa");
				Mp60p04_41 myprg = new Mp60p04_41();
				myprg.main(par);
			} catch (Exception ep) {
				ep.printStackTrace();
			}

			try {
				Mp36p01_25 myprg = new Mp36p01_25();
				myprg.main(sredicije);
			} catch (Exception ep) {
				ep.printStackTrace();
			}

		} catch (Exception sqle) {
			// The original error is shown through Greska only after the rollback has been tried;
			// any failure inside this block is swallowed.
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");

				Greska(sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			return false;
		}

		// Success path: turn auto-commit back on for later callers.
		try {
			con.setAutoCommit(true);
		} catch (Exception e) {
		}

		return true;
	}

//********************************************************************************
	private boolean citaj_broj() {
		try {
			con = IniXml.getConnection();
			String sql;
			sql = "select broj          from tbroj        where poduzece  = ?"
					+ "   and godina    = ?   and oj        = ?   and sifdok    =  500"
					+ "  for update ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// Only the first row is used; the method returns inside the loop.
			while (rs.next()) {
				insert_bropri = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();

				return true;
			}

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
			rs.close();
			stmt_read.close();

			return false;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return false;
		}
	} // citaj_broj()

//********************************************************************************	
	private boolean update_broj() {
		try {
			con = IniXml.getConnection();

			PreparedStatement stmt = con.prepareStatement(
					"update tbroj" + "         set broj = ?" + "      where poduzece  = ?"
							+ "   and godina    = ?   and oj        = ?"
							+ "   and sifdok    =  500 "
			);
			stmt.setInt(1, (insert_bropri + 1)); // sljedeci broj primke
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));

			stmt.executeUpdate();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return false;
		}
	} // update_broj

//********************************************************************************
	private boolean citaj_broj_tk() {
		try {
			con = IniXml.getConnection();
			String sql;
			sql = "select broj          from tbroj        where poduzece  = ?"
					+ "   and godina    = ?   and oj        = ?   and sifdok    =  550"
					+ "   for update ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();

			while (rs.next()) {
				insert_brojtk = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			}

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
			rs.close();
			stmt_read.close();
			return false;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	} // citaj_broj_tk()

//********************************************************************************	
	private boolean update_broj_tk() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement("update tbroj" + "         set broj = ?"
					+ "      where poduzece  = ?   and godina    = ?   and oj        = ?"
					+ "   and sifdok    =  550 " );
			stmt.setInt(1, (insert_brojtk + 1)); // broj trake
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));

			stmt.executeUpdate();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return false;
		}
	} // update_broj_tk

//********************************************************************************	
	private boolean dodaj_glavu_primke() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement("insert into tprigla_mp (  poduzece   ,  siftrg     ,  godpri     "
							+ ",  bropri     ,  brstapri   ,  brtrgok    " + ",  datpri     ,  sifpart    "
							+ ",  komentar   ,  sifprom    ,  brdost     " + ",  datdost    ,  brrac      "
							+ ",  datrac     ,  transdoc   ,  dattrans   " + ",  doprsa     ,  sysdat     "
							+ ",  status     ,  kor_ime    "
							+ ",  ctrl_nabavna ,  ctrl_rabat   ,  ctrl_status  " + ",  ctrl_pet        "
							+ ") values " + "( ?,?,?,?,?,?," + "?,?,?,?,?,?,"
							+ "?,?,?,?,?,?," + "?,?,?,?,?,?)");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_bropri); // broj primke

			stmt.setInt(5, 0); // broj stavki primke

			stmt.setInt(6, insert_brojtk); // broj tk

			// Dates are typed as dd?mm?yyyy and turned into yyyy-mm-dd for Date.valueOf. Example:
			// "05.03.2024" gives "2024-03-05". If the text is too short or not valid, the
			// parameter is left unset and the insert then fails.
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) { /* ddd je tekst nešto */
				System.out.println(sqlf);
			} // catch
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setString(9, "PRIHVAĆENO S GREŠKAMA !!! - " + w_bropri_param + " " + w_komentar.getText());

			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
			stmt.setString(11, w_brdost.getText());
			try {
				ddd = w_datdost.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(12, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) { /* ddd je tekst nešto */
				System.out.println(sqlf);
			} // catch

			stmt.setString(13, w_brrac.getText());
			try {
				ddd = w_datrac.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(14, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) { /* ddd je tekst nešto */
				System.out.println(sqlf);
			} // catch
			stmt.setString(15, w_transdoc.getText());
			try {
				ddd = w_dattrans.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) { /* ddd je tekst nešto */
				System.out.println(sqlf);
			} // catch
			stmt.setString(17, w_doprsa.getText());
			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(18, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) { /* ddd je tekst nešto */
				System.out.println(sqlf);
			} // catch
			stmt.setInt(19, 0); // status kreiranja glave
			stmt.setString(20, w_operater); // kor.ime
			stmt.setDouble(21, 0); // ctrl_nabavna
			stmt.setDouble(22, 0); // ctrl_rabat
			stmt.setInt(23, 0); // ctrl_status
			stmt.setInt(24, 0); // ctrl_pet

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt.executeUpdate();
			stmt.close();

			// The form shows the receipt as number/tape. Example: receipt 41 with tape 7 shows
			// "41/7".
			w_bropri.setValue(new Integer(insert_bropri));
			w_bropri1.setValue(new String(String.valueOf(insert_bropri) + '/' + String.valueOf(insert_brojtk)));

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return false;
		}

	} // dodaj_glavu_primke

//********************************************************************************		
	private boolean dodaj_tk() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
					"insert into trgok( poduzece,  godina  ,  siftrg  " + ",  redbr   ,  datknjiz "
							+ ",  dobavljac,  bropri   ,  brdost   " + ",  mpvribez ,  vpor     "
							+ ",  mpvrije  ,  zobrac   ,  zo       " + ",  status   ,  brupl    "
							+ ",  ira      ,  kasaz       " + ")values "
							+ "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			stmt.setInt(3, Integer.parseInt(w_trgovina));
			stmt.setInt(4, insert_brojtk); // redbr = broj trake
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) { /* ddd je tekst nešto */
				System.out.println(sqlf);
			} // catch
			stmt.setInt(6, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(7, insert_bropri); // broj primke
			// The combined text is cut to 30 characters. substring throws when the text is
			// shorter, and the catch then stores the full, shorter text.
			try {
				// brdost najvise 30 znakova
				stmt.setString(8, (w_brdost.getText().trim() + '/' + w_sifprom.getText().trim() + '-'
						+ w_nazpart1.getText().trim()).substring(0, 30));
			} catch (Exception sqlf) {
				stmt.setString(8, (w_brdost.getText().trim() + '/' + w_sifprom.getText().trim() + '-'
						+ w_nazpart1.getText().trim()));
			} // catch

			stmt.setDouble(9, 0); // mpvribez
			stmt.setDouble(10, 0); // vpor
			stmt.setDouble(11, 0); // mpvrije
			stmt.setDouble(12, 0); // zobrac
			stmt.setInt(13, 1); // zo
			stmt.setInt(14, 0); // status
			stmt.setInt(15, 0); // brupl
			stmt.setInt(16, 0); // ira
			stmt.setInt(17, 0); // kasaz

			stmt.executeUpdate();
			stmt.close();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return false;
		}

	} // dodaj_tk

//********************************************************************************	
	private boolean dodaj_stavku(ResultSet rs1, int redbr) {
		try {
			// Only the date parts are filled in here. A bad date is just printed and the old
			// static values stay.
			ddd = w_datpri.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
		} catch (Exception sqlf) { /* ddd je tekst nešto */
			System.out.println(sqlf);
		} // catch

		try {
			String sql;

			con = IniXml.getConnection();
			// provjeri zapis
			sql = "select kolicina,mpcije    from tprista_mp   where poduzece  = ?"
					+ "   and siftrg    = ?   and godpri    = ?   and bropri    = "
					+ insert_bropri + "   and brstapri  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Fun.myGetInt(rs1, "redbr"));
			ResultSet rs = stmt_read.executeQuery();

			// If a row is found, the line already exists on this receipt and the duplicate is
			// refused.
			while (rs.next()) {
				rs.close();
				stmt_read.close();

				Fun.ErrDialog(null,
						"Stavka br. " + rs1.getString("redbr").trim() + " već postoji u primki br." + insert_bropri);
				return false;

			}

			// These statics are cleared before each line so that values from the previous line do
			// not carry over into this one.
			zap1_cijena1 = 0;
			zap1_primka = 0;
			zap1_stavka = 0;
			old_kolicina = 0;
			old_mpcije = 0;

			long p_pom_art = Fun.myGetLong(rs1, "sifart");
			if (p_pom_art == 119117) {
				Fun.MyDebug("debug");
			}
			// provjeri nepoznate artikle
			if ((w_dali_nepoznati_art == 1) && (p_pom_art == nep_art)) {
				if (!dodaj_stavku_primke_nepoznatu(rs1, redbr)) {
					return false;
				}
			} else { // postojeći artikl
				ResultSet rs_cije = donesi_rs_cije(rs1);

				// No price data means the line cannot be priced; it is marked as an error and left
				// without a receipt number.
				if (rs_cije == null) {
					error_stavka = 1;
					return false;
				}

				if (!dodaj_stavku_primke(rs1, rs_cije, redbr)) {
					return false;
				}

				if (rs_cije != null)
					rs_cije.close();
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
