package hr.obradex.mpvp.mp25p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class Mp25p01_1 extends MyJFrame implements ActionListener {
	public static Connection con = null;
	protected static JLabel poruka;
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	private static JTable jt;
	public static int w_y = 0;
	public static JFormattedTextField w_datpri;
	public static JFrame f1 = null;
	public static double zap_cijena1 = 0;
	public static int zap_primka = 0;
	public static int zap_stavka = 0;
	public static double zap1_cijena1 = 0;
	public static int zap1_primka = 0;
	public static int zap1_stavka = 0;
	public static double zap_kolicina = 0;
	public static int insert_bropri = 0;
	public static int insert_zapisnik = 0;
	public static int insert_ljek = 0;
	public static int mjenjanje_postojeće_stavke = 0;
	public int tartikli_sifpor;
	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;
	public static String temp_art = "";

	/**
	 * Dodaj zapisnik u promc i set ispravni broj u tbroj
	 */

	private boolean dodaj_zapisnik() {
		// When tvrprom_dalicije is 1, no price-change record is kept and the caller gets success
		// without any database work.
		if (tvrprom_dalicije == 1) {
			return true;
		}
		try {
			con = IniXml.getConnection();
			// The receipt line is found by company, store, year, receipt number insert_bropri and
			// the line number in column 0 of the current table row w_y. Its zapisnik column is the
			// redni of any record already linked to it.
			String sql =
					"select zapisnik " + "   from tprista_mp  "
							+ "  where poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and godpri    = ?" + "   and bropri    = ?"
							+ "   and brstapri  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_bropri);
			stmt_read.setBigDecimal(5,
					new BigDecimal(jt.getValueAt(w_y, 0).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// A zapisnik of 0 is copied as 0, so the lookup in dodaj_stavku_zapisnika then
			// searches tpromc_prep for redni 0.
			if (rs.next()) {
				int pom = rs.getInt("zapisnik");
				if (pom == 0) {
					insert_zapisnik = 0;
				} else {
					insert_zapisnik = pom;
				}
				// The return value of dodaj_stavku_zapisnika is not checked here, so this method
				// reports success even when writing the record failed.
				dodaj_stavku_zapisnika();
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka
						.setForeground(java.awt.Color.red);
				poruka.setText(
						Fun
								.Convert("Stavka primke misteriozno nestala kod zapisnika !!!)) "));

				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} // catch
	}

	/**
	 * Dodaje ili ažurira stavku zapisnika o promjeni cijene za tekuću stavku primke.
	 */
	private boolean dodaj_stavku_zapisnika() {
		try {
			con = IniXml.getConnection();
			String sql =
					"select                  "
							+ "       poduzece  ,        "
							+ "       siftrg    ,        "
							+ "       godina    ,        "
							+ "       redni     ,        "
							+ "       status    ,        "
							+ "       sifart    ,        "
							+ "       datum     ,        "
							+ "       sifpor    ,        "
							+ "       bropri1   ,        "
							+ "       brstapri1 ,        "
							+ "       bropri2   ,        "
							+ "       brstapri2 ,        "
							+ "       kolinv    ,        "
							+ "       stcije    ,        "
							+ "       novcije           "
							+ "  from tpromc_prep      "
							+ " where poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and godina    = ?"
							+ "   and redni     = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_zapisnik);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// A linked record for a different article is only logged through progLog, and
				// processing still goes on with that record.
				if (Integer.parseInt(temp_art.trim()) != Fun.myGetInt(rs, "sifart")) {
					Fun.MyDebug("-----------error zapisnik----------------");
					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina,
							Mp25p01_1.w_status, w_operater,
							"Mp25p01_1",
							" -error zapisnik-" + sql + " - " + "primka="
									+ insert_bropri + "-  zapisnik="
									+ insert_zapisnik + " -  ljek="
									+ insert_ljek + " - "
									+ novi_datum + " - "
									+ Fun.MyTime() + " \n log2 = ");
				}

				// This local w_status hides the static field of the same name. A status above 0
				// marks the linked record as no longer editable, so it is left as it is and
				// balanced by new rows.
				int w_status = rs.getInt("status");
				if (w_status > 0) {
					// Each new row takes its redni from tbroj under a row lock: read the number,
					// write number + 1, then insert with the number that was read. Changing this
					// order can give two rows the same redni.
					if (!citaj_broj_zap()) {
						return false;
					}
					if (!update_broj_zap()) {
						return false;
					}

					// The first new row carries the new price. The receipt line is then repointed
					// to it, so insert_zapisnik must still hold this row's number when
					// update_stavka_primke_zap runs.
					if (!ins_stavku_zapisnika1(rs, " prom.st.nakon zap. stavka old="
							+ insert_ljek)) {
						return false;
					}

					if (!update_stavka_primke_zap()) {
						return false;
					}

					// A second number is drawn for the reversal row. After this insert_zapisnik no
					// longer equals the redni stored on the receipt line.
					if (!citaj_broj_zap()) { // ponovno čitaj broj dok je tablica
												// zaključana
						return false;
					}

					if (!update_broj_zap()) {
						return false;
					}

					// rs is still positioned on the old record, and its values are copied into the
					// reversal.
					if (!ins_stavku_zapisnika_old(rs)) {
						return false;
					}

				} // if status
				else {
					if (!upd_stavku_zapisnika()) {
						return false;
					}
				}
			} // imal zapisnik
			else {
				// treba ga kreirati
				if (zap_cijena1 != zap1_cijena1) {
					if (!citaj_broj_zap()) {
						return false;
					}

					if (!update_broj_zap()) {
						return false;
					}

					if (!ins_stavku_zapisnika()) {
						return false;
					}

					if (!update_stavka_primke_zap()) {
						return false;
					}

				}
			}

			rs.close();
			stmt_read.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		} // catch

	} // dodaj_stavku_zapisnika

	/**
	 * Copies the old record under the new number insert_zapisnik with status 0 and the new price
	 * zap1_cijena1. Quantity and old price are kept.
	 */
	private boolean ins_stavku_zapisnika1(ResultSet rs, String komentar) {
		try {

			con = IniXml.getConnection();

			PreparedStatement stmt =
					con.prepareStatement("insert into tpromc_prep " + "       ( "
							+ "       poduzece  ,        "
							+ "       siftrg    ,        "
							+ "       godina    ,        "
							+ "       redni     ,        "
							+ "       status    ,        "
							+ "       sifart    ,        "
							+ "       datum     ,        "
							+ "       sifpor    ,        "
							+ "       bropri1   ,        "
							+ "       brstapri1 ,        "
							+ "       bropri2   ,        "
							+ "       brstapri2 ,        "
							+ "       kolinv    ,        "
							+ "       stcije    ,        "
							+ "       novcije   ,"
							+ "       komentar  ) "
							+ " values                   "
							+ "     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, rs.getInt("poduzece"));
			stmt.setInt(2, rs.getInt("siftrg"));
			stmt.setInt(3, rs.getInt("godina"));
			stmt.setInt(4, insert_zapisnik);
			stmt.setInt(5, 0);
			stmt.setInt(6, rs.getInt("sifart"));

			try {
				// The stored date is read as yyyy-mm-dd and rebuilt in the same order. If parsing
				// fails the exception is only printed, and parameter 7 stays unset.
				ddd = rs.getString("datum");
				dyear = ddd.substring(0, 4);
				dmonth = ddd.substring(5, 7);
				dday = ddd.substring(8);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			}
			catch (Exception sqlf) {
				System.out.println(sqlf);
			} // catch

			stmt.setInt(8, rs.getInt("sifpor"));
			stmt.setInt(9, rs.getInt("bropri1"));
			stmt.setInt(10, rs.getInt("brstapri1"));
			stmt.setInt(11, rs.getInt("bropri2"));
			stmt.setInt(12, rs.getInt("brstapri2"));
			stmt.setDouble(13, rs.getDouble("kolinv"));
			stmt.setDouble(14, rs.getDouble("stcije"));
			stmt.setDouble(15, zap1_cijena1);
			stmt.setString(16, insert_bropri + komentar);
			// When both receipt numbers of the old record are the same, the fixed correction text
			// replaces the komentar passed in.
			if (rs.getInt("bropri1") == rs.getInt("bropri2")) {
				stmt.setString(16, insert_bropri + "/primka MP "
						+ "-ispravak primke-promjena cjene");

			}
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} // catch
	} // ins_stavku_zapisnika1

	/**
	 * Writes a reversal of the old record: the same prices, the quantity with its sign flipped,
	 * and status 0, so the two rows cancel out in the totals.
	 */
	private boolean ins_stavku_zapisnika_old(ResultSet rs) {
		try {
			con = IniXml.getConnection();

			PreparedStatement stmt =
					con.prepareStatement("insert into tpromc_prep " + "       ( "
							+ "       poduzece  ,        "
							+ "       siftrg    ,        "
							+ "       godina    ,        "
							+ "       redni     ,        "
							+ "       status    ,        "
							+ "       sifart    ,        "
							+ "       datum     ,        "
							+ "       sifpor    ,        "
							+ "       bropri1   ,        "
							+ "       brstapri1 ,        "
							+ "       bropri2   ,        "
							+ "       brstapri2 ,        "
							+ "       kolinv    ,        "
							+ "       stcije    ,        "
							+ "       novcije   ,"
							+ "       komentar  ) "
							+ " values                   "
							+ "     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, rs.getInt("poduzece"));
			stmt.setInt(2, rs.getInt("siftrg"));
			stmt.setInt(3, rs.getInt("godina"));
			stmt.setInt(4, insert_zapisnik);
			stmt.setInt(5, 0);
			stmt.setInt(6, rs.getInt("sifart"));

			try {
				ddd = rs.getString("datum");
				dyear = ddd.substring(0, 4);
				dmonth = ddd.substring(5, 7);
				dday = ddd.substring(8);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			}
			catch (Exception sqlf) {
				System.out.println(sqlf);
			} // catch

			stmt.setInt(8, rs.getInt("sifpor"));
			stmt.setInt(9, rs.getInt("bropri1"));
			stmt.setInt(10, rs.getInt("brstapri1"));
			stmt.setInt(11, rs.getInt("bropri2"));
			stmt.setInt(12, rs.getInt("brstapri2"));
			// For example, a kolinv of 12.5 is stored as -12.5.
			stmt.setDouble(13, rs.getDouble("kolinv") * -1);
			stmt.setDouble(14, rs.getDouble("stcije"));
			stmt.setDouble(15, rs.getDouble("novcije"));
			stmt.setString(16, insert_bropri + "/primka MP "
					+ "- storno starog zapisnika");

			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} // catch
	} // ins_stavku_zapisnika_old

	/**
	 * Builds a first record from the static zap_* fields filled in for the current receipt line.
	 */
	private boolean ins_stavku_zapisnika() {
		try {
			con = IniXml.getConnection();

			PreparedStatement stmt =
					con.prepareStatement("insert into tpromc_prep " + "       ( "
							+ "       poduzece  ,        "
							+ "       siftrg    ,        "
							+ "       godina    ,        "
							+ "       redni     ,        "
							+ "       status    ,        "
							+ "       sifart    ,        "
							+ "       datum     ,        "
							+ "       sifpor    ,        "
							+ "       bropri1   ,        "
							+ "       brstapri1 ,        "
							+ "       bropri2   ,        "
							+ "       brstapri2 ,        "
							+ "       kolinv    ,        "
							+ "       stcije    ,        "
							+ "       novcije   ,"
							+ "       komentar ) "
							+ " values                   "
							+ "     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_zapisnik);
			stmt.setInt(5, 0);
			stmt.setInt(6, Integer.parseInt(temp_art));

			try {
				// The screen date is read as dd?mm?yyyy by fixed position and reordered to
				// yyyy-mm-dd for java.sql.Date.valueOf.
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));

			}
			catch (Exception sqlf) {
				System.out.println(sqlf);
			} // catch

			stmt.setInt(8, tartikli_sifpor);
			stmt.setInt(9, zap_primka);
			stmt.setInt(10, zap_stavka);
			stmt.setInt(11, zap1_primka);
			stmt.setInt(12, zap1_stavka);
			stmt.setDouble(13, zap_kolicina);
			stmt.setDouble(14, zap_cijena1);
			stmt.setDouble(15, zap1_cijena1);
			stmt.setString(16, insert_bropri + "/primka MP ");
			// When an existing line is being edited, 700000 is added to bropri1. For example,
			// receipt 123 is stored as 700123.
			if (mjenjanje_postojeće_stavke == 1) {
				stmt.setInt(9, 700000 + zap_primka);
				stmt.setString(16, insert_bropri + "/primka MP"
						+ "-ispravak stavke s zapisnikom ");
			}

			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			return true;

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} // catch

	} // ins_stavku_zapisnika

	/**
	 * update zapisnika
	 * 
	 * @return
	 */
	private boolean upd_stavku_zapisnika() {

		try {
			con = IniXml.getConnection();
			// Only novcije changes, on the record with redni insert_zapisnik.
			PreparedStatement stmt =
					con.prepareStatement("update tpromc_prep set "
							+ "          novcije = ? " + "   where poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and godina    = ?"
							+ "   and redni     = ?");

			stmt.setDouble(1, zap1_cijena1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(4, Integer.parseInt(w_godina.trim()));
			stmt.setInt(5, insert_zapisnik);
			stmt.executeUpdate();
			stmt.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		} // catch

	} // upd_stavku_zapisnika

	/**
	 * update zapisnika
	 * 
	 * @return
	 */
	private boolean update_stavka_primke_zap() {
		try {
			con = IniXml.getConnection();

			// Links the receipt line to the record number now held in insert_zapisnik.
			PreparedStatement stmt =
					con.prepareStatement("update tprista_mp "
							+ "        set zapisnik  = ? "
							+ "     where poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and godpri    = ?"
							+ "   and bropri    = ?"
							+ "   and brstapri  = ?");
			stmt.setInt(1, insert_zapisnik);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(4, Integer.parseInt(w_godina.trim()));
			stmt.setInt(5, insert_bropri);
			stmt.setBigDecimal(6,
					new BigDecimal(jt.getValueAt(w_y, 0).toString().trim()));
			stmt.executeUpdate();
			stmt.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} // catch

	} // update_stavka_primke_zap

	/**
	 * Reads the next record number for document type 505 of this company, year and store. FOR
	 * UPDATE locks that row until the transaction ends, so the following update_broj_zap must use
	 * the same connection.
	 */
	private boolean citaj_broj_zap() {
		try {
			con = IniXml.getConnection();

			String sql =
					"select broj " + "         from tbroj " + "       where poduzece  = ?"
							+ "   and godina    = ?"
							+ "   and oj        = ?"
							+ "   and sifdok    =  505 ";
			sql = sql + "   for update ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// Stored as text and parsed, so a non-numeric broj ends up in the catch and
				// returns false.
				insert_zapisnik = Integer.parseInt(rs.getString(1));

				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka
						.setForeground(java.awt.Color.red);
				poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));

				rs.close();
				stmt_read.close();
				return false;

			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} // catch

	} // citaj_broj_zap

	private boolean update_broj_zap() {
		try {
			con = IniXml.getConnection();

			PreparedStatement stmt =
					con.prepareStatement("update tbroj " + "        set broj = ? "
							+ "     where poduzece  = ?"
							+ "   and godina    = ?"
							+ "   and oj        = ?"
							+ "   and sifdok    =  505 ");
			// Stores the number just read plus 1. For example, reading 41 leaves 42 in tbroj, and
			// 41 is used for the insert.
			stmt.setInt(1, insert_zapisnik + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} // catch
	} // update_broj_zap

	public int tvrprom_dalicije;

	/**
	 * Shows a modal warning owned by f1. The window close button is disabled, so only the option
	 * pane's button, which sets VALUE_PROPERTY, closes it.
	 */
	private static void Greska(String errmsg) {
		final JOptionPane optionPane =
				new JOptionPane(errmsg, JOptionPane.WARNING_MESSAGE,
						JOptionPane.DEFAULT_OPTION);

		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
		optionPane
				.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
					public void propertyChange(java.beans.PropertyChangeEvent e) {
						String prop = e.getPropertyName();

						if (dialog.isVisible()
								&& (e.getSource() == optionPane)
								&& (JOptionPane.VALUE_PROPERTY
										.equals(prop))) {
							dialog.setVisible(false);
						}
					}
				});
		dialog.setContentPane(optionPane);
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
	}

	class ColorCellRenderer extends DefaultTableCellRenderer {

		public ColorCellRenderer() {
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			Component pt =
					super.getTableCellRendererComponent(table, value, isSelected,
							hasFocus, row, column);

			// The row in tekuci_red is painted in selection colours whatever the real selection
			// is, so the current row stays visible.
			if (tekuci_red == row) {
				setForeground(table.getSelectionForeground());
				setBackground(table.getSelectionBackground());
			} else {
				setForeground(table.getForeground());
				setBackground(table.getBackground());

			}
			// A focused cell gets a near-white background, overriding the row colour set above.
			if (hasFocus) {
				setBackground(new Color(251, 251, 251));
			}

			return pt;
		}
	}

	class DecimalRenderer extends ColorCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(RIGHT);
		}

		/**
		 * Non-null values must be Double, or the cast throws ClassCastException. Null is shown as
		 * an empty cell.
		 */
		public void setValue(Object value) {
			setText(value == null
					? ""
					: formatter.format(((Double) value).doubleValue()));
		}
	}

	/**
	 * Builds one row per table line for up to 999 lines, reading the article code from column 2.
	 * Gathering stops at the first code equal to 0 or the first article with no price row in this
	 * store.
	 */
	public static Vector getFileStats_c(final String[] res) {

		int wbrojac = 999;
		Vector resultsc = new Vector();
		Vector red = null;
		int i = 0;

		for (i = 0; i < wbrojac; i++) {
			red = new Vector();

			String l_sifart = jt.getValueAt(i, 2).toString().trim();
			if (Double.parseDouble(l_sifart) != 0) {
				try {
					con = IniXml.getConnection();

					String sql =
							"select t1.sifart , "
									+ "   t1.nazart , "
									+ "   t1.jmjere , "
									+ "   t2.cijena1,  "
									+ "   t2.cijena2, "
									+ "   t2.bropri,"
									+ "   t2.datpri "
									+ "  from tartikli t1, tcijene t2 "
									+ " where t1.sifart = ?"
									+ "   and t1.poduzece = ?"
									+ "   and t1.sifart   = t2.sifart  "
									+ "   and t2.poduzece = ?"
									+ "   and t2.siftrg   = ?"
									+ " order by 1";

					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setBigDecimal(1, new BigDecimal(l_sifart));
					stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
					stmt_read.setInt(3, Integer.parseInt(w_poduzece.trim()));
					stmt_read.setInt(4, Integer.parseInt(w_trgovina.trim()));
					ResultSet rs = stmt_read.executeQuery();
					// Only the first matching price row is used, and sifart appears twice, at
					// positions 0 and 2.
					if (rs.next()) {
						red = new Vector();
						red.add(Fun.myGetString(rs, "sifart"));
						red.add(Fun.myGetString(rs, "nazart"));
						red.add(Fun.myGetString(rs, "sifart"));
						red.add(Fun.myGetString(rs, "jmjere"));
						red.add(Fun.myGetString(rs, "cijena1"));
						red.add(Fun.myGetString(rs, "cijena2"));
						red.add(Fun.myGetString(rs, "bropri"));
						try {
							// If the date cannot be cut up, the current date object is added
							// instead of a string.
							ddd = Fun.myGetString(rs, "datpri");
							dday = ddd.substring(0, 4);
							dmonth = ddd.substring(5, 7);
							dyear = ddd.substring(8);
							red.add(dyear + "-" + dmonth + "-" + dday);
						}
						catch (Exception sqlf) {
							red.add(new Date());
						} // catch
						resultsc.add(red);
					} else {
						// Setting i beyond wbrojac ends the loop.
						i = wbrojac + 1;
					}
					rs.close();
					stmt_read.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				} // catch

			} else {
				i = wbrojac + 1;// ako je nula zaustavimo
			}

		}
		return resultsc;
	}

}
