package hr.obradex.mpvp.mp25p05;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;

public class Mp25p05_1 extends MyJFrame implements ActionListener {

	public static Connection con;

	private static JTable jt;

	public static int w_y = 0;

	public static int wbrojac = 0;

	protected static JLabel poruka;

	public static String w_poduzece = "0";

	public static String w_trgovina = "0";

	public static String w_godina = "0";

	public static JFrame f1;

	public JFormattedTextField w_sifprom;

	public static JFormattedTextField w_sifskla;

	public static JFormattedTextField w_bropri;

	public JFormattedTextField w_bropri1;

	public JFormattedTextField w_siftrg;

	public JFormattedTextField w_naztrg;

	public static JFormattedTextField w_datpri;

	public static JFormattedTextField w_sifpart;

	public JFormattedTextField w_nazpart1;

	public JFormattedTextField w_nazprom;

	public JFormattedTextField w_komentar;

	public JFormattedTextField w_brdost;

	public JFormattedTextField w_datdost;

	public JFormattedTextField w_brrac;

	public JFormattedTextField w_datrac;

	public JFormattedTextField w_transdoc;

	public JFormattedTextField w_dattrans;

	public JFormattedTextField w_doprsa;

	public JFormattedTextField w_sysdat;

	public int tvrprom_oznaka;

	public int tvrprom_dalicije;

	public int tvrprom_zalumin;

	public int tvrprom_vpcije;

	public static Double s_kalkulacija_0 = new Double(0.00);

	public static Double s_kalkulacija_1 = new Double(0.00);

	public static Double s_kalkulacija_2 = new Double(0.00);

	public static Double s_kalkulacija_3 = new Double(0.00);

	public static Double s_kalkulacija_4 = new Double(0.00);

	public static Double s_kalkulacija_5 = new Double(0.00);

	public static Double s_kalkulacija_6 = new Double(0.00);

	public static Double s_kalkulacija_7 = new Double(0.00);

	public static Double s_kalkulacija_8 = new Double(0.00);

	public static Double s_kalkulacija_9 = new Double(0.00);

	public static Double s_kalkulacija_10 = new Double(0.00);

	public static Double s_kalkulacija_11 = new Double(0.00);

	public static Double s_kalkulacija_12 = new Double(0.00);

	public static Double s_kalkulacija_13 = new Double(0.00);

	public static Double s_kalkulacija_14 = new Double(0.00);

	public static Double s_kalkulacija_15 = new Double(0.00);

	public int tartikli_sifpor;

	public double tartikli_kolicina;

	public static double old_kolicina = 0.00;

	public static double old_mpcije = 0.00;

	public static double vp_old_kolicina = 0.00;

	public static double vp_old_mpcije = 0.00;

	public static double tzalihe_kolzal = 0.00;

	public static double tzalihe_vrizal = 0.00;

	public static double tzalihe_kolula = 0.00;

	public static double tzalihe_vriula = 0.00;

	public static int insert_bropri = 0;

	public static int insert_bropri_vp = 0;

	public static int insert_brojtk = 0;

	public static String ddd;

	public static String dday;

	public static String dmonth;

	public static String dyear;

	public static String novi_datum;

	public static String temp_art = "";

	public int temp_calc = 0;

	public int w_dali_200 = 0;

	public String sql_kalkulacija = null;

	/**
	 * Resets the form for a new document. The store code is put in w_siftrg just long enough to
	 * look up the store's partner name, and read_chk runs before the fields are cleared. The
	 * fields are then set back to defaults, and all accumulated totals and the 999 table rows are
	 * zeroed.
	 */
	boolean clear_all_work() {
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);
		w_datpri.setEditable(true); // true
		w_sifpart.setEditable(true); // true
		this.w_nazpart1.setEditable(false);
		w_sifprom.setEditable(true); // true
		w_nazprom.setEditable(false);

		w_komentar.setEditable(true); // true
		w_brdost.setEditable(true); // true
		w_datdost.setEditable(true); // true
		w_brrac.setEditable(true); // true
		w_datrac.setEditable(true); // true
		w_transdoc.setEditable(false);
		w_dattrans.setEditable(true); // true
		w_doprsa.setEditable(true); // true

		// w_trgovina must be numeric text, or parseInt throws here, outside the try block.
		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));

		// upisi trgovinu
		try {

			String sql = "select t1.poduzece,"
					+ "        t1.siftrg  ,"
					+ "        t1.sifpart ,"
					+ "        t2.nazpart1    "
					+ "from ttrgovin t1 ,tpartner t2 where "
					+ "t1.poduzece = ? "
					+ " and   t2.poduzece = ? "
					+ " and   t1.siftrg   = ? "
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));

			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used. If no row matches, the warning text is placed
			// in the name field as well as the message label.
			if (rs.next() == true) {
				w_naztrg.setValue(rs.getString(4));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		read_chk();

		w_siftrg.setValue(new Integer(0));
		w_naztrg.setValue(new String(""));
		w_bropri.setValue(new Integer(0));
		w_bropri1.setValue(new String(""));
		w_komentar.setValue(new String(""));
		w_brdost.setValue(new String(""));
		w_datdost.setValue(new Date());
		w_brrac.setValue(new String(""));
		w_datrac.setValue(new Date());
		// The transport document defaults to the fixed text VP->MP.
		w_transdoc.setValue(new String("VP->MP"));
		w_dattrans.setValue(new Date());
		w_doprsa.setValue(new String(""));
		w_sysdat.setValue(new Date());

		// Focus starts on the receipt date, the first editable field.
		w_datpri.requestFocus();

		tvrprom_oznaka = 0;
		tvrprom_dalicije = 0;
		tvrprom_zalumin = 0;
		tvrprom_vpcije = 0;

		s_kalkulacija_0 = new Double(0.00);
		s_kalkulacija_1 = new Double(0.00);
		s_kalkulacija_2 = new Double(0.00);
		s_kalkulacija_3 = new Double(0.00);
		s_kalkulacija_4 = new Double(0.00);
		s_kalkulacija_5 = new Double(0.00);
		s_kalkulacija_6 = new Double(0.00);
		s_kalkulacija_7 = new Double(0.00);
		s_kalkulacija_8 = new Double(0.00);
		s_kalkulacija_9 = new Double(0.00);
		s_kalkulacija_10 = new Double(0.00);
		s_kalkulacija_11 = new Double(0.00);
		s_kalkulacija_12 = new Double(0.00);
		s_kalkulacija_13 = new Double(0.00);
		s_kalkulacija_14 = new Double(0.00);
		s_kalkulacija_15 = new Double(0.00);

		old_kolicina = 0.00;
		old_mpcije = 0.00;

		tzalihe_kolzal = 0.00;
		tzalihe_vrizal = 0.00;
		tzalihe_kolula = 0.00;
		tzalihe_vriula = 0.00;

		insert_bropri = 0;
		insert_brojtk = 0;

		temp_art = "";
		temp_calc = 0;

		// The row count must match the model built by getFileStats, since setValueAt goes up to
		// row 998.
		wbrojac = 999;
		int i = 0;
		double a = 0.0;
		String pom = "";
		for (i = 0; i < wbrojac; i++) {

			// Column 0 holds the 1-based line number that is later used as brstapri.
			jt.setValueAt(String.valueOf(i + 1), i, 0);
			jt.setValueAt("", i, 1);
			jt.setValueAt(new Integer(0), i, 2);
			jt.setValueAt("", i, 3);
			jt.setValueAt("", i, 4);
			jt.setValueAt(new Double(a), i, 5);

		}

		return true;

	}

	/**
	 * Builds the initial table data: 999 rows of 6 columns. Column 0 holds "1" to "999", column 2
	 * an Integer 0, column 5 a Double 0.0, and the other columns empty strings.
	 */
	public Object[][] getFileStats() {
		wbrojac = 999;
		Object[][] results = new Object[wbrojac][6];
		int i = 0;
		double a = 0.0;
		String pom = "";
		for (i = 0; i < wbrojac; i++) {

			results[i][0] = String.valueOf(i + 1);
			results[i][1] = "";
			results[i][2] = new Integer(0);
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = new Double(a);

		}

		return results;

	}

	/**
	 * Shows a modal warning dialog over f1. The window close button is disabled, so the dialog
	 * only closes when the option pane's value changes, that is, when its button is pressed.
	 * setVisible(true) blocks until then.
	 */
	private static void Greska(String errmsg) {
		JOptionPane optionPane = new JOptionPane(errmsg,
				JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);

		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);

		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();

				// Reacts only to the value change of this pane while it is shown, and ignores
				// other property events.
				if (dialog.isVisible() && e.getSource() == optionPane
						&& (JOptionPane.VALUE_PROPERTY.equals(prop))) {
					dialog.setVisible(false);
				}
			}
		});

		dialog.setContentPane(optionPane);
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
		return;

	}

	/**
	 * Sets w_dali_200 from the oj column of document 200. Only the value 1 makes the numbering of
	 * document 200 depend on the warehouse (sifskla). A non-numeric oj ends in the catch and
	 * returns false.
	 */
	private boolean citaj_dalioj() {
		try {

			String sql = " select oj from tvrdokum where "
					+ "      poduzece = ? "
					+ " and    sifdok =  200 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));

			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == true) {
				w_dali_200 = Integer.parseInt(rs.getString("oj"));
				rs.close();
				stmt_read.close();
				return true;
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Dokument 200 misteriozno nestao :)) "));
			rs.close();
			stmt_read.close();
			return false;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Reads the current receipt number for document 200 into insert_bropri_vp. If no row matches,
	 * it returns false and leaves insert_bropri_vp unchanged. Depends on citaj_dalioj having set
	 * w_dali_200 first.
	 */
	private boolean citaj_broj_vp() {
		try {

			String sql = "select broj "
					+ "         from tbroj "
					+ "       where poduzece  = ? "
					+ "   and godina    = ? "
					+ "   and sifdok    =  200 ";
			// broj se vodi po skladistu ako dokument 200 ima oznaku oj
			if (w_dali_200 == 1) {
				sql = sql + "   and oj        = ? ";
			}

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			if (w_dali_200 == 1) {
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText()));
			}

			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == true) {
				insert_bropri_vp = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			}
			poruka.setForeground(Color.green.darker());
			poruka.setText("Nema brojeva primki vp - 200");
			rs.close();
			stmt_read.close();
			return false;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Stores the number read by citaj_broj_vp plus one, so citaj_broj_vp must run first and
	 * insert_bropri_vp keeps the number used for this document. If 41 was read, 42 is stored. The
	 * oj clause and its fourth parameter are added under the same w_dali_200 test as in
	 * citaj_broj_vp, so both touch the same tbroj row.
	 */
	private boolean update_broj_vp() {
		try {
			String ppp = "";
			if (w_dali_200 == 1) {
				ppp = "   and oj        = ? ";
			}

			PreparedStatement stmt = con.prepareStatement("update tbroj "
					+ "        set broj = ? "
					+ "     where poduzece  = ? "
					+ "   and godina    = ? "
					+ "   and sifdok    =  200 " + ppp);

			stmt.setInt(1, insert_bropri_vp + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			if (w_dali_200 == 1) {
				stmt.setInt(4, Integer.parseInt(w_sifskla.getText()));
			}

			stmt.executeUpdate();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean dodaj_glavu_primke_vp() {
		try {

			// Values are bound by position, so the 20 parameters must follow the column order of
			// tprigla_vp.
			PreparedStatement stmt = con
					.prepareStatement("insert into tprigla_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText()));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_bropri_vp);
			stmt.setInt(5, 0);
			stmt.setInt(6, insert_brojtk);
			// Date fields are read as text with day at 0-2, month at 3-5 and year from 6 on. They
			// are rearranged into year-month-day, the only form java.sql.Date.valueOf accepts. A
			// text too short or in another layout throws, and the exception is only printed.
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			// The comment column always starts with this fixed text, followed directly by the
			// user's comment.
			stmt.setString(9, "Dostavnica je primka u mp" + w_komentar.getText());
			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
			// The retail receipt number insert_bropri goes into a text column.
			stmt.setString(11, String.valueOf(insert_bropri));
			try {
				ddd = w_datdost.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(12, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(13, w_brrac.getText());
			try {
				ddd = w_datrac.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(14, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(15, w_transdoc.getText());
			try {
				ddd = w_dattrans.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(17, w_doprsa.getText());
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

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Looks up the warehouse line by the same key plus the receipt date. If the line exists, its
	 * old quantity and price go into vp_old_* and the line is updated. Otherwise a new line is
	 * inserted.
	 */
	private boolean dodaj_stavku_vp() {
		try {
			ddd = w_datpri.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);

		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}

		try {

			String sql = "select kolicina,mpcije "
					+ "   from tprista_vp "
					+ "  where poduzece  = ? "
					+ "   and sifskla    = ? "
					+ "   and godpri    = ? "
					+ "   and datpri    =  ? "
					+ "   and bropri    = ? "
					+ "   and brstapri  = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			// Parameters are bound by index, so the date (4) can be bound after 5 and 6. It must
			// still be bound before executeQuery.
			stmt_read.setInt(5, insert_bropri_vp);
			stmt_read.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt_read.setDate(4, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			ResultSet rs = stmt_read.executeQuery();

			// These are reset before every lookup, so a new line never carries over values from
			// the previous one.
			vp_old_kolicina = 0.00;
			vp_old_mpcije = 0.00;

			// postojeca stavka se mijenja, inace se dodaje nova
			if (rs.next() == true) {
				// A null or non-numeric column counts as 0.
				try {
					vp_old_kolicina = Double.parseDouble(rs.getString(1));
				} catch (Exception sqlf) {
					vp_old_kolicina = Double.parseDouble("0");
				}
				try {
					vp_old_mpcije = Double.parseDouble(rs.getString(2));
				} catch (Exception sqlf) {
					vp_old_mpcije = Double.parseDouble("0");
				}
				if (!update_stavka_primke_vp()) {
					rs.close();
					stmt_read.close();
					return false;
				}
			} else if (!dodaj_stavku_primke_vp()) {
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

	/**
	 * Overwrites an existing tprista_vp line with the values of the current calculation. The key
	 * is company, warehouse, year, receipt number and the line number from column 0 of table row
	 * w_y. Unlike the lookup in dodaj_stavku_vp, datpri is not part of this key.
	 */
	private boolean update_stavka_primke_vp() {
		try {

			PreparedStatement stmt = con.prepareStatement("update tprista_vp "
					+ "        set kolicina  = ? ,"
					+ "         formula   = ? ,"
					+ "         fakcije   = ? ,"
					+ "         fakrab    = ? ,"
					+ "         ozrab     = ? ,"
					+ "         zavtro1   = ? ,"
					+ "         oztros1   = ? ,"
					+ "         zavtro2   = ? ,"
					+ "         oztros2   = ? ,"
					+ "         zavtro3   = ? ,"
					+ "         oztros3   = ? ,"
					+ "         mpmarza   = ? ,"
					+ "         ozmpmar   = ? ,"
					+ "         sifpor    = ? ,"
					+ "         jporez    = ? ,"
					+ "         vporez    = ? ,"
					+ "         mpcije    = ? ,"
					+ "         sifoper   = ? ,"
					+ "         jfakvrije = ? ,"
					+ "         jnabvrije = ? ,"
					+ "         jrabat    = ? ,"
					+ "         jtros1    = ? ,"
					+ "         jtros2    = ? ,"
					+ "         jtros3    = ? ,"
					+ "         jmpmarza  = ? ,"
					+ "         stopapor  = ? ,"
					+ "         jmpvrije  = ? ,"
					+ "         vpcije    = ? ,"
					+ "          pet       = ? ,"
					+ "         vpet      = ?"
					+ "      where poduzece  = ? "
					+ "   and sifskla    = ? "
					+ "   and godpri    = ? "
					+ "   and bropri    = ? "
					+ "   and brstapri  = ? ");

			// sql_kalkulacija must already hold a query that returns the calculation row. Only its
			// first row is read. If it returns no rows, the Fun.myGet* reads work on an empty
			// result set.
			Statement stmt_kalk = con.createStatement();
			ResultSet rs_kalkulacija = stmt_kalk.executeQuery(sql_kalkulacija);
			rs_kalkulacija.next();

			// The warehouse receipt row is saved with the quantity negated, so 12.5 entered here
			// is stored as -12.5.
			stmt.setDouble(1, tartikli_kolicina * -1);
			stmt.setInt(2, Fun.myGetInt(rs_kalkulacija, "formula"));
			stmt.setDouble(3, Fun.myGetDouble(rs_kalkulacija, "fakcije"));
			stmt.setDouble(4, Fun.myGetDouble(rs_kalkulacija, "fakrab"));
			stmt.setString(5, Fun.myGetString(rs_kalkulacija, "ozrab"));
			stmt.setDouble(6, Fun.myGetDouble(rs_kalkulacija, "zavtro1"));
			stmt.setString(7, Fun.myGetString(rs_kalkulacija, "oztros1"));
			stmt.setDouble(8, Fun.myGetDouble(rs_kalkulacija, "zavtro2"));
			stmt.setString(9, Fun.myGetString(rs_kalkulacija, "oztros2"));
			stmt.setDouble(10, Fun.myGetDouble(rs_kalkulacija, "zavtro3"));
			stmt.setString(11, Fun.myGetString(rs_kalkulacija, "oztros3"));
			stmt.setDouble(12, Fun.myGetDouble(rs_kalkulacija, "mpmarza"));
			stmt.setString(13, Fun.myGetString(rs_kalkulacija, "ozmpmar"));
			stmt.setInt(14, tartikli_sifpor);
			stmt.setDouble(15, 0);
			stmt.setDouble(16, 0);
			stmt.setDouble(17, Fun.myGetDouble(rs_kalkulacija, "mpcije"));
			stmt.setString(18, w_operater);
			stmt.setDouble(19, Fun.myGetDouble(rs_kalkulacija, "jfakvrije"));
			stmt.setDouble(20, Fun.myGetDouble(rs_kalkulacija, "jnabvrije"));
			stmt.setDouble(21, Fun.myGetDouble(rs_kalkulacija, "jrabat"));
			stmt.setDouble(22, Fun.myGetDouble(rs_kalkulacija, "jtros1"));
			stmt.setDouble(23, Fun.myGetDouble(rs_kalkulacija, "jtros2"));
			stmt.setDouble(24, Fun.myGetDouble(rs_kalkulacija, "jtros3"));
			stmt.setDouble(25, Fun.myGetDouble(rs_kalkulacija, "jmpmarza"));
			stmt.setDouble(26, Fun.myGetDouble(rs_kalkulacija, "stopapor"));
			stmt.setDouble(27, Fun.myGetDouble(rs_kalkulacija, "jmpvrije"));
			stmt.setDouble(28, Fun.myGetDouble(rs_kalkulacija, "vpcije"));
			stmt.setDouble(29, Fun.myGetDouble(rs_kalkulacija, "pet"));
			stmt.setDouble(30, Fun.myGetDouble(rs_kalkulacija, "vpet"));
			stmt.setInt(31, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(32, Integer.parseInt(w_sifskla.getText()));
			stmt.setInt(33, Integer.parseInt(w_godina.trim()));
			stmt.setInt(34, insert_bropri_vp);
			stmt.setInt(35, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");

			stmt.executeUpdate();

			stmt.close();
			stmt_kalk.close();
			rs_kalkulacija.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	public static String w_operater = "";

}
