package hr.obradex.mpvp.vp02p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVp_Combo;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class Vp02p01_1 extends MyJFrame implements ActionListener {
	//--------------------------------------------------------------------------

	public static Connection con;
	/**
	 * Shared by every instance, since it is static. It is set to 999 both when the model is built
	 * and when the table is cleared.
	 */
	public static int wbrojac = 0;
	protected static JLabel poruka;

	public static String w_poduzece = "0";
	public static String w_skladiste = "0";
	public static String w_godina = "0";

	private static JTable jt;
	private static JTable jsume;
	/**
	 * Row index painted as current by ColorCellRenderer.
	 */
	public static int tekuci_red = 0;
	public static int w_y = 0;

	public JFormattedTextField w_cfr;
	public JFormattedTextField w_deklaracija;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_naztrg;
	public static JFormattedTextField w_bropri;
	public JFormattedTextField w_bropri1;
	public static JFormattedTextField w_datpri;
	public static JFormattedTextField w_sifpart;
	public JFormattedTextField w_nazpart1;
	public JFormattedTextField w_sifprom;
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
	public static JFrame f1;
	public Tpartner_Combo Csifpart;
	public TvrpromVp_Combo Csifprom;

	// ------------------------------------------------------------------
	// tvrprom podaci

	public int tvrprom_oznaka;
	public int tvrprom_dalicije;
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;

	// ------------------------------------------------------------------
	// kalkulacijski dio

	public static Double s_kalkulacija_0 = new Double(0);
	public static Double s_kalkulacija_1 = new Double(0);
	public static Double s_kalkulacija_2 = new Double(0);
	public static Double s_kalkulacija_3 = new Double(0);
	public static Double s_kalkulacija_4 = new Double(0);
	public static Double s_kalkulacija_5 = new Double(0);
	public static Double s_kalkulacija_6 = new Double(0);
	public static Double s_kalkulacija_7 = new Double(0);
	public static Double s_kalkulacija_8 = new Double(0);
	public static Double s_kalkulacija_9 = new Double(0);
	public static Double s_kalkulacija_10 = new Double(0);
	public static Double s_kalkulacija_11 = new Double(0);
	public static Double s_kalkulacija_12 = new Double(0);
	public static Double s_kalkulacija_13 = new Double(0);
	public static Double s_kalkulacija_14 = new Double(0);
	public static Double s_kalkulacija_15 = new Double(0);

	// -----------------------------------------------------------------
	// streci za dio prodajnog lista

	public static double old_kolicina = 0;
	public static double old_mpcije = 0;

	// -----------------------------------------------------------------
	// tzalihes

	public static double tzalihe_kolzal = 0;
	public static double tzalihe_vrizal = 0;
	public static double tzalihe_kolula = 0;
	public static double tzalihe_vriula = 0;

	// -----------------------------------------------------------------

	public static int insert_bropri = 0;
	public static int insert_brojtk = 0;
	public double tartikli_kolicina;
	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear; 
	public static String novi_datum;
	public static int insert_zapisnik = 0;
	public static String temp_art = "";
	public int temp_calc = 0;

	// -----------------------------------------------------------------
	public int w_dali_200 = 0;
	public JButton wribarstvo = null;

	// -----------------------------------------------------------------
	// zalihe (ins)
	private boolean ins_zalihe() {

		try {
			PreparedStatement stmt = Vp02p01_1.con
					.prepareStatement("insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null)");

			// Parameters are bound from the static session strings, so w_poduzece, temp_art,
			// w_skladiste and w_godina must hold plain integers; a blank or non-numeric value
			// throws, and the whole insert returns false.
			stmt.setInt(1, Integer.parseInt(Vp02p01_1.w_poduzece));
			stmt.setInt(2, Integer.parseInt(Vp02p01_1.temp_art));
			stmt.setInt(3, Integer.parseInt(Vp02p01_1.w_skladiste));
			stmt.setInt(4, Integer.parseInt(Vp02p01_1.w_godina));

			try {

				// datum iz dd.mm.yyyy u yyyy-mm-dd za SQL

				Vp02p01_1.ddd = Vp02p01_1.w_datpri.getText();

				// w_datpri text is taken as dd.mm.yyyy by position: chars 0-1 are the day, 3-4 the
				// month and 6 onward the year. The separator character itself is never checked.
				Vp02p01_1.dday = Vp02p01_1.ddd.substring(0, 2);
				Vp02p01_1.dmonth = Vp02p01_1.ddd.substring(3, 5);
				Vp02p01_1.dyear = Vp02p01_1.ddd.substring(6);

				Vp02p01_1.novi_datum = Vp02p01_1.dyear + "-" + Vp02p01_1.dmonth
						+ "-" + Vp02p01_1.dday;

				// The date built just above is not used for parameter 5, which is always bound to
				// SQL NULL.
				stmt.setDate(5, null);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(6, 0);
			stmt.setInt(7, 0);
			stmt.setDouble(8, tartikli_kolicina);
			// Stock value is quantity times s_kalkulacija_8, so 4 units at 12.50 give 50.00.
			// Columns 10 and 11 repeat the same pair as 8 and 9.
			stmt.setDouble(9, tartikli_kolicina
					* Vp02p01_1.s_kalkulacija_8.doubleValue());
			stmt.setDouble(10, tartikli_kolicina);
			stmt.setDouble(11, tartikli_kolicina
					* Vp02p01_1.s_kalkulacija_8.doubleValue());
			stmt.setInt(12, 0);
			stmt.setInt(13, 0);
			stmt.setInt(14, 0);

			try {

				// datum iz dd.mm.yyyy u yyyy-mm-dd za SQL

				Vp02p01_1.ddd = Vp02p01_1.w_datpri.getText();

				Vp02p01_1.dday = Vp02p01_1.ddd.substring(0, 2);
				Vp02p01_1.dmonth = Vp02p01_1.ddd.substring(3, 5);
				Vp02p01_1.dyear = Vp02p01_1.ddd.substring(6);

				Vp02p01_1.novi_datum = Vp02p01_1.dyear + "-" + Vp02p01_1.dmonth
						+ "-" + Vp02p01_1.dday;

				// If the text is too short or not a valid date, the exception is only printed.
				// Parameter 15 then stays unbound and the failure surfaces at executeUpdate.
				stmt.setDate(15, java.sql.Date.valueOf(Vp02p01_1.novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	// -----------------------------------------------------------------
	// update tzaliha KROZ PRIMKU

	private boolean upd_zalihe() {

		try {

			PreparedStatement stmt = Vp02p01_1.con
					.prepareStatement("update tzalihe_mp "
							+ "   set kolzal = ?,      "
							+ "       vrizal = ?,      "
							+ "       kolula = ?,      "
							+ "       vriula = ?,      "
							+ "       zadulaz = ?   "
							+ " where poduzece  = ?   "
							+ " and   siftrg    = ?   "
							+ " and   godzal    = ?   "
							+ " and   sifart    = ?");

			// The old line's share is taken out and the new one put in. With kolzal 100,
			// old_kolicina 10 and a new quantity of 12, this stores 102. old_kolicina and
			// tzalihe_* must be loaded before this call; clear_all sets them to zero.
			stmt.setDouble(
					1,
					tzalihe_kolzal - old_kolicina + tartikli_kolicina);
			// Value moves the same way, but the old share is priced at old_mpcije and the new at
			// s_kalkulacija_8. With vrizal 1000, 10 x 5.00 out and 12 x 6.00 in, the result is
			// 1022.
			stmt.setDouble(2, tzalihe_vrizal - (old_kolicina * old_mpcije)
					+ (tartikli_kolicina * s_kalkulacija_8.doubleValue()));
			stmt.setDouble(
					3,
					tzalihe_kolula - old_kolicina + tartikli_kolicina);
			stmt.setDouble(4, tzalihe_vriula - (old_kolicina * old_mpcije)
					+ (tartikli_kolicina * s_kalkulacija_8.doubleValue()));

			try {

				// datum iz dd.mm.yyyy u yyyy-mm-dd za SQL

				Vp02p01_1.ddd = Vp02p01_1.w_datpri.getText();

				Vp02p01_1.dday = Vp02p01_1.ddd.substring(0, 2);
				Vp02p01_1.dmonth = Vp02p01_1.ddd.substring(3, 5);
				Vp02p01_1.dyear = Vp02p01_1.ddd.substring(6);

				Vp02p01_1.novi_datum = Vp02p01_1.dyear + "-" + Vp02p01_1.dmonth
						+ "-" + Vp02p01_1.dday;

				// A date that fails to parse is only printed, leaving parameter 5 unbound for
				// executeUpdate.
				stmt.setDate(5, java.sql.Date.valueOf(Vp02p01_1.novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(6, Integer.parseInt(w_poduzece));
			stmt.setInt(7, Integer.parseInt(w_skladiste));
			stmt.setInt(8, Integer.parseInt(w_godina));
			// The WHERE clause matches one stock row per company, warehouse, year and article. If
			// no row matches, nothing changes and the method still returns true.
			stmt.setInt(9, Integer.parseInt(temp_art));

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	// -----------------------------------------------------------------
	private boolean protect_glava() {

		w_sifskla.setEditable(false);
		w_naztrg.setEditable(false);

		w_bropri1.setEditable(false);

		w_datpri.setEditable(false);
		w_sifpart.setEditable(false);
		w_nazpart1.setEditable(false);

		w_sifprom.setEditable(false);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(false);
		w_brdost.setEditable(false);
		w_datdost.setEditable(false);
		w_brrac.setEditable(false);
		w_datrac.setEditable(false);
		w_transdoc.setEditable(false);
		w_dattrans.setEditable(false);
		w_doprsa.setEditable(false);
		Csifpart.setEnabled(false);
		Csifprom.setEnabled(false);
		w_deklaracija.setEnabled(false);
		w_cfr.setEnabled(false);

		return true;
	}

	// -----------------------------------------------------------------

	private boolean clear_all() {
		w_sifskla.setEditable(false);
		w_naztrg.setEditable(false);

		w_bropri1.setEditable(false);

		w_datpri.setEditable(true);
		w_sifpart.setEditable(true);
		w_nazpart1.setEditable(false);

		w_sifprom.setEditable(true);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(true);
		w_brdost.setEditable(true);
		w_datdost.setEditable(true);
		w_brrac.setEditable(true);
		w_datrac.setEditable(true);
		w_transdoc.setEditable(true);
		w_dattrans.setEditable(true);
		w_doprsa.setEditable(true);
		w_deklaracija.setEditable(true);
		w_cfr.setEditable(true);
		
		// The warehouse code is shown first so that its name can be looked up. Both fields are
		// reset to 0 and empty again further down, after read_chk has run.
		w_sifskla.setValue(new Integer(Integer.parseInt(Vp02p01_1.w_skladiste)));
		
		try {

			String sql = "select t1.poduzece,        "
					+ "        t1.sifskla  ,        " +
					"        t1.nazskla   " + "  from tskladis t1  "
					+ " where t1.poduzece  =  ? "
					+ " and   t1.sifskla   =  ? "
					+ " order by 1,2";

			PreparedStatement stmt_read = Vp02p01_1.con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(Vp02p01_1.w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(Vp02p01_1.w_skladiste.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == true) {

				w_naztrg.setValue(rs.getString(3));
			}

			else {

				Vp02p01_1.poruka.setForeground(Color.red);
				Vp02p01_1.poruka.setText(Fun
						.Convert("Skladi{te misteriozno nestalo !! "));
				w_naztrg.setValue("Skladi{te misteriozno nestalo !! ");

			}

			rs.close();
			stmt_read.close();

		} // try

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// read_chk runs while the lookup values are still set and before the head fields are
		// cleared.
		read_chk();

		// INIT za unos nove glave

		w_sifskla.setValue(new Integer(0));
		w_naztrg.setValue(new String(""));
		w_bropri.setValue(new Integer(0));
		w_bropri1.setValue(new String(""));
		w_datpri.setValue(new java.util.Date());
		w_sifpart.setValue(new Integer(0));
		w_nazpart1.setValue(new String(""));

		w_sifprom.setValue(new Integer(0));
		w_nazprom.setValue(new String(""));
		w_komentar.setValue(new String(""));
		w_brdost.setValue(new String(""));
		w_datdost.setValue(new java.util.Date());
		w_brrac.setValue(new String(""));
		w_datrac.setValue(new java.util.Date());
		w_transdoc.setValue(new String(""));
		w_dattrans.setValue(new java.util.Date());
		w_doprsa.setValue(new String(""));
		w_sysdat.setValue(new java.util.Date());
		w_deklaracija.setValue(new Integer(0));
		w_cfr.setValue(new Integer(0));
		
		// focus
		w_datpri.requestFocus();

		// init tvrprom

		tvrprom_oznaka = 0;
		tvrprom_dalicije = 0;
		tvrprom_zalumin = 0;
		tvrprom_vpcije = 0;

		// tekuća kalkulacija

		s_kalkulacija_0 = new Double(0);
		s_kalkulacija_1 = new Double(0);
		s_kalkulacija_2 = new Double(0);
		s_kalkulacija_3 = new Double(0);
		s_kalkulacija_4 = new Double(0);
		s_kalkulacija_5 = new Double(0);
		s_kalkulacija_6 = new Double(0);
		s_kalkulacija_7 = new Double(0);
		s_kalkulacija_8 = new Double(0);
		s_kalkulacija_9 = new Double(0);
		s_kalkulacija_10 = new Double(0);
		s_kalkulacija_11 = new Double(0);
		s_kalkulacija_12 = new Double(0);
		s_kalkulacija_13 = new Double(0);
		s_kalkulacija_14 = new Double(0);
		s_kalkulacija_15 = new Double(0);

		// stari mpcije

		Vp02p01_1.old_kolicina = 0;
		Vp02p01_1.old_mpcije = 0;

		// INIT za zalihe

		Vp02p01_1.tzalihe_kolzal = 0;
		Vp02p01_1.tzalihe_vrizal = 0;
		Vp02p01_1.tzalihe_kolula = 0;
		Vp02p01_1.tzalihe_vriula = 0;

		// INIT za bropri i za key stavke

		Vp02p01_1.insert_bropri = 0;
		Vp02p01_1.insert_brojtk = 0;
		Vp02p01_1.temp_art = "";
		temp_calc = 0;

		int i = 0;
		double a = 0.0;

		// 999 must not exceed the row count of jt, which getFileStats builds with the same 999
		// rows; a larger value makes setValueAt throw.
		wbrojac =  999 ;
				
		for (i = 0; i < wbrojac; i++) {

			// Column 0 holds the 1-based line number as text. dodaj_zapisnik parses it back as
			// brstapri, so it must stay a numeric string.
			jt.setValueAt(new String(i + 1 + ""), i, 0);
			jt.setValueAt("", i, 1);
			jt.setValueAt(new Integer(0), i, 2);
			jt.setValueAt("", i, 3);
			jt.setValueAt("", i, 4);
			jt.setValueAt(new Double(a), i, 5);
			jt.setValueAt(new Double(a), i, 6);
			jt.setValueAt(new Double(a), i, 7);

		}

		jsume.setValueAt("", 0, 0);
		jsume.setValueAt("", 0, 1);
		jsume.setValueAt("", 0, 2);
		jsume.setValueAt("UKUPNO", 0, 3);
		jsume.setValueAt("", 0, 4);
		jsume.setValueAt(new Double(0), 0, 5);
		jsume.setValueAt(new Double(0), 0, 6);
		jsume.setValueAt(new Double(0), 0, 7);
		
		
		// Sending stays off until a new sales list has been entered.
		wribarstvo.setEnabled(false);
		
		wribarstvo.setToolTipText("Prvo unesi prodajni list da bi ga poslao !");

		return true;
	}

	// -----------------------------------------------------------------------
	// SELECT tvrdokum - da li postoji dlg od 200 uključen

	private boolean citaj_dalioj() {

		try {

			String sql = " select oj from tvrdokum "
					+ " where  poduzece = ? "
					+ " and    sifdok =  200 ";

			PreparedStatement stmt_read = Vp02p01_1.con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(Vp02p01_1.w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == true) {

				// oj is parsed from its string form, so a NULL or non-numeric oj throws and the
				// method returns false.
				w_dali_200 = Integer.parseInt(rs.getString("oj"));

				rs.close();
				stmt_read.close();
				return true;

			} else {
				Vp02p01_1.poruka.setForeground(Color.red);
				Vp02p01_1.poruka.setText(Fun
						.Convert("Dokument 200 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}

		} catch (Exception sqle) {

			// With the default company "0" the error is returned silently; it is printed only for
			// a real company code.
			if (Integer.parseInt(Vp02p01_1.w_poduzece.trim()) > 0) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			return false;
		}
	}
	// ------------------------------------------------------------------
	// greska dijalogs

	private static void Greska(String errmsg) {

		// Error dialogs are modal and owned by f1, so setVisible below blocks until the user
		// presses the option button.
		final JOptionPane optionPane = new JOptionPane(errmsg,
				JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);

		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();

				// Only a value change from this pane hides the dialog. Checking isVisible ignores
				// events fired while it is being shown or after it is hidden.
				if (dialog.isVisible() && (e.getSource() == optionPane)
						&& (JOptionPane.VALUE_PROPERTY.equals(prop))) {
					dialog.setVisible(false);
				}
			}
		});
		dialog.setContentPane(optionPane);
		// The window close button does nothing, so the user must press the option button to
		// dismiss the dialog.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);

	}

	// ------------------------------------------------------------------

	public Object[][] getFileStats() {

		wbrojac =  999 ;
		// Builds the initial model for jt: 999 blank lines numbered from 1, with zeros in columns
		// 2 and 5-7. clear_all resets the table to exactly this shape.
		Object[][] results = new Object[wbrojac][8];

		int i = 0;
		double a = 0;
		for (i = 0; i < wbrojac; i++) {

			results[i][0] = new String(i + 1 + "");
			results[i][1] = new String("");
			results[i][2] = new Integer(0);
			results[i][3] = new String("");
			results[i][4] = new String("");
			results[i][5] = new Double(a);
			results[i][6] = new Double(a);
			results[i][7] = new Double(a);

		}

		return results;
	}

	// ------------------------------------------------------------------

	public Object[][] getFileStatsSume() {

		// A single totals row labelled UKUPNO in column 3, with zero sums in columns 5-7;
		// clear_all restores the same values.
		Object[][] results = new Object[1][8];

		results[0][0] = new String("");
		results[0][1] = new String("");
		results[0][2] = new String("");
		results[0][3] = new String("UKUPNO");
		results[0][4] = new String("");
		results[0][5] = new Double(0);
		results[0][6] = new Double(0);
		results[0][7] = new Double(0);

		return results;
	}

	// ------------------------------------------------------------------

	public boolean isCellEditable(int col) {
		// Column 0 is the line number, which other code reads back, so it is never editable.
		if (col == 0) {
			return false;
		}

		return true;
	}

	// ------------------------------------------------------------------

	class DecimalRenderer1 extends DefaultTableCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer1(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer1(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(JLabel.RIGHT);
		}

		@Override
		public void setValue(Object value) {
			// Values must be Double or null. Null shows as blank, and any other type throws
			// ClassCastException while the cell is painted.
			setText((value == null) ? "" : formatter
					.format(((Double) value).doubleValue()));
		}
	}

	// ------------------------------------------------------------------

	class DecimalRenderer extends ColorCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(JLabel.RIGHT);
		}

		@Override
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter
					.format(((Double) value).doubleValue()));
		}
	}

	// ------------------------------------------------------------------

	class ColorCellRenderer extends DefaultTableCellRenderer {

		public ColorCellRenderer() {
			super();
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component pt = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);

			// The row stored in tekuci_red is painted in selection colours whether or not the
			// table has it selected. Every other row is painted in the plain colours so that
			// reused renderers drop the highlight.
			if (Vp02p01_1.tekuci_red == row) {
				setForeground(table.getSelectionForeground());
				setBackground(table.getSelectionBackground());
			} else {
				setForeground(table.getForeground());
				setBackground(table.getBackground());
			}

			// The focused cell's background overrides the row colouring.
			if (hasFocus) {
				setBackground(new Color(251, 251, 251));
			}

			return pt;
		}
	}

	// ------------------------------------------------------------------
	// SAVE dodaj stavku u zapisnik (nije najpametnije ali će proći :)

	public boolean dodaj_zapisnik() {

		try {

			String sql = "select zapisnik    "
					+ "  from tprista_vp   " + " where poduzece  = ? "
					+ " and sifskla   = ? " + " and godpri    = ? "
					+ " and bropri    = ? " + " and brstapri  = ?";

			PreparedStatement stmt_read = Vp02p01_1.con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(Vp02p01_1.w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(Vp02p01_1.w_skladiste.trim()));
			stmt_read.setInt(3, Integer.parseInt(Vp02p01_1.w_godina.trim()));
			// insert_bropri must already hold the receipt number of the saved head. clear_all sets
			// it to 0, and with 0 no line is expected to match.
			stmt_read.setInt(4, Vp02p01_1.insert_bropri);
			// The line number is read from column 0 of row w_y, so w_y must point at the line
			// being saved.
			stmt_read.setInt(5, Integer.parseInt(Vp02p01_1.jt
					.getValueAt(Vp02p01_1.w_y, 0).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == true) {

				int pom = rs.getInt("zapisnik");

				// A zero stored zapisnik is kept as 0; any other value is reused, so
				// dodaj_stavku_zapisnika can tell a new log from an existing one.
				if (pom == 0) {
					Vp02p01_1.insert_zapisnik = 0;
				} else {
					Vp02p01_1.insert_zapisnik = pom;
				}

				// The log line is added while the result set is still open; both are closed only
				// afterwards.
				dodaj_stavku_zapisnika();
				rs.close();
				stmt_read.close();
				return true;
			} else {
				Vp02p01_1.poruka.setForeground(Color.red);
				Vp02p01_1.poruka
						.setText(Fun
								.Convert("Stavka primke misteriozno nestala kod zapisnika !!!)) "));
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// ------------------------------------------------------------------

}
