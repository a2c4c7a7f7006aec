/*
 * Keeps the company and unit codes from args for the window's whole life and uses one connection
 * for every statement, closed by Izlaz or by closing the window. The table is read-only and is
 * refilled from getFileStats after each write. Upis parses the five input fields and hands them to
 * upis, which updates the matching row or inserts a new one. Brisanje rebuilds the delete key from
 * the selected table row: partner from column 0, date from column 2 and processing number from
 * column 3. The date is parsed back with the same dateFormat that getFileStats used to display it.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

//*****************************************************
//-- Fu02p18 -- Evidencija prikupljenih podataka o no}enjima
//*****************************************************

/**
 * Evidencija prikupljenih podataka o no}enjima: entry of the overnight-stay counts (TNOCENJA) per
 * partner, date and processing number for the unit (oj = args[3]). Upis writes the typed row (an
 * existing row for the same partner, date and processing number is overwritten), Brisanje removes
 * the selected one; the table shows the unit's records, newest first.
 * args[0..6] = poduzece, nivo, skladiste, trgovina, godina, status, operater.
 */
public class Fu02p18 extends MyJFrame {

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Used both to display dates and to parse them back, so the delete key only round-trips while
	 * both use this one pattern.
	 */
	public String dateFormat = "";
	/**
	 * Shared by all handlers and by getFileStats; it stays null if the connection below fails.
	 */
	public Connection con;

	public String w_poduzece = "0";
	/**
	 * Unit code from args[3], bound as oj in every statement, so all reads and writes are limited
	 * to that unit.
	 */
	public String w_trgovina = "0";
	public String w_operater = "";

	JTextField w_sifpart = new JTextField(8);
	JTextField w_datum = new JTextField(10);
	JTextField w_broobr = new JTextField(5);
	JTextField w_nocenja = new JTextField(10);
	JTextField w_nocenja_ac = new JTextField(10);
	JLabel poruka = new JLabel(" ");
	JTable jt;
	/**
	 * Column headers, passed again on every setDataVector call because that call replaces both the
	 * data and the headers.
	 */
	Vector<String> vnames = new Vector<String>();
	/**
	 * Backing model; its whole data vector is swapped on each reload instead of being edited row
	 * by row.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	public Fu02p18(String[] args) {
		super.setTitle(Fun.Convert("Evidencija prikupljenih podataka o no}enjima"));
		setSize(820, 560);

		try {
			IniXml.IniXml();
		} catch (Exception ep) { ep.printStackTrace(); }

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		w_poduzece = args[0];
		w_trgovina = args[3];
		w_operater = args[6];

		// A failed connection is only printed; the window still opens, and later statements then
		// fail in their own handlers.
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Closes the shared connection when the window is closed from its frame; errors are
		// ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { try { con.close(); } catch (Exception e1) {} }
		});

		vnames.add(Fun.Convert("Partner"));
		vnames.add(Fun.Convert("Naziv partnera"));
		vnames.add(Fun.Convert("Datum"));
		vnames.add(Fun.Convert("Obrada"));
		vnames.add(Fun.Convert("Broj no}enja"));
		vnames.add(Fun.Convert("No}enja AC/APP"));
		// The initial rows are loaded before the JTable is created, so the table opens already
		// filled.
		_model.setDataVector(getFileStats(), vnames);
		// Cells are never editable; changes go only through the input fields and Upis.
		jt = new JTable(_model) {
			public boolean isCellEditable(int row, int column) { return false; }
		};

		// Defaults are today's date in dateFormat and processing number 0.
		w_datum.setText(Fun.FormatDate(new java.util.Date(), dateFormat));
		w_broobr.setText("0");

		JButton JB_upis = new JButton("Upis");
		JB_upis.setMnemonic(KeyEvent.VK_U);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_izlaz = new JButton(Fun.Convert("Izlaz"));
		JB_izlaz.setMnemonic(KeyEvent.VK_Z);

		JB_upis.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				poruka.setForeground(Color.red);
				try {
					// Any NumberFormatException from the partner, the processing number, the count
					// or a non-empty AC value ends in the one message below.
					int sifpart = Integer.parseInt(w_sifpart.getText().trim());
					// A date that To_Date cannot read gives null here and stops the write before
					// anything else is parsed.
					java.sql.Date datum = Fun.To_Date(w_datum.getText().trim(), dateFormat);
					if (datum == null) {
						poruka.setText(Fun.Convert("Neispravan datum"));
						return;
					}
					int broobr = Integer.parseInt(w_broobr.getText().trim());
					// A comma is turned into a point, so "12,5" reads as 12.5. This count is
					// required: an empty field throws NumberFormatException.
					double nocenja = Double.parseDouble(w_nocenja.getText().trim().replace(',', '.'));
					String ac = w_nocenja_ac.getText().trim().replace(',', '.');
					// An empty AC/APP field counts as 0; unlike the main count, it is optional.
					double nocenja_ac = (ac.compareTo("") == 0) ? 0 : Double.parseDouble(ac);
					upis(sifpart, datum, broobr, nocenja, nocenja_ac);
					// Reloaded only after a successful write, so a new or changed row appears in
					// date order.
					_model.setDataVector(getFileStats(), vnames);
					poruka.setText(Fun.Convert("Upisano"));
				} catch (NumberFormatException e) {
					poruka.setText(Fun.Convert("Partner, obrada i broj no}enja moraju biti brojevi"));
				} catch (Exception e) {
					e.printStackTrace();
					poruka.setText(e.getMessage());
				}
			}
		});

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				poruka.setForeground(Color.red);
				// -1 when no row is selected. With no sorter set on the table, the view row equals
				// the model row.
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj red za brisanje"));
					return;
				}
				if (!Fun.DaNeDialog(frame, Fun.Convert("Obrisati selektirani red?"))) return;
				try {
					PreparedStatement del = con.prepareStatement(
							"delete from tnocenja where poduzece = ? and oj = ? and sifpart = ? and datum = ? and broobr = ?");
					del.setInt(1, Integer.parseInt(w_poduzece.trim()));
					del.setInt(2, Integer.parseInt(w_trgovina.trim()));
					// The casts match what getFileStats puts in each row: Integer in columns 0 and
					// 3, and a formatted date String in column 2.
					del.setInt(3, ((Integer) jt.getValueAt(yk, 0)).intValue());
					del.setDate(4, Fun.To_Date(jt.getValueAt(yk, 2).toString(), dateFormat));
					del.setInt(5, ((Integer) jt.getValueAt(yk, 3)).intValue());
					del.executeUpdate();
					del.close();
					_model.setDataVector(getFileStats(), vnames);
					poruka.setText(Fun.Convert("Obrisano"));
				} catch (Exception e) {
					e.printStackTrace();
					poruka.setText(e.getMessage());
				}
			}
		});

		// Closes the shared connection before disposing, so this window cannot be reused
		// afterwards.
		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try { con.close(); } catch (Exception e1) {}
				dispose();
			}
		});

		// Two rows of five cells filled in order: the five labels first, then the five fields, so
		// each label sits above its field.
		JPanel unos = new JPanel(new GridLayout(2, 5, 6, 2));
		unos.add(new JLabel("Partner"));
		unos.add(new JLabel("Datum"));
		unos.add(new JLabel("Obrada"));
		unos.add(new JLabel(Fun.Convert("Broj no}enja")));
		unos.add(new JLabel(Fun.Convert("No}enja AC/APP")));
		unos.add(w_sifpart);
		unos.add(w_datum);
		unos.add(w_broobr);
		unos.add(w_nocenja);
		unos.add(w_nocenja_ac);
		JPanel dugmad = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dugmad.add(JB_upis);
		dugmad.add(JB_brisi);
		dugmad.add(JB_izlaz);
		dugmad.add(poruka);
		JPanel gore = new JPanel(new BorderLayout());
		gore.add(unos, BorderLayout.CENTER);
		gore.add(dugmad, BorderLayout.SOUTH);
		getContentPane().add(gore, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
	}

	/** Overwrites the row of the same partner, date and processing number, or adds a new one. */
	private void upis(int sifpart, java.sql.Date datum, int broobr, double nocenja, double nocenja_ac) throws Exception {
		// Tries an update first; the affected-row count says whether a row with this key already
		// existed.
		PreparedStatement upd = con.prepareStatement(
				"update tnocenja set broj_nocenja = ?, broj_nocenja_ac_app = ?" +
				" where poduzece = ? and oj = ? and sifpart = ? and datum = ? and broobr = ?");
		upd.setDouble(1, nocenja);
		upd.setDouble(2, nocenja_ac);
		upd.setInt(3, Integer.parseInt(w_poduzece.trim()));
		upd.setInt(4, Integer.parseInt(w_trgovina.trim()));
		upd.setInt(5, sifpart);
		upd.setDate(6, datum);
		upd.setInt(7, broobr);
		int n = upd.executeUpdate();
		upd.close();
		// Insert runs only when the update matched nothing. Example: entering partner 15, the same
		// date and processing number 0 twice inserts a row the first time and overwrites its
		// counts the second time.
		if (n > 0) return;
		PreparedStatement ins = con.prepareStatement(
				"insert into tnocenja (poduzece, oj, sifpart, datum, broobr, broj_nocenja, broj_nocenja_ac_app)" +
				" values (?, ?, ?, ?, ?, ?, ?)");
		ins.setInt(1, Integer.parseInt(w_poduzece.trim()));
		ins.setInt(2, Integer.parseInt(w_trgovina.trim()));
		ins.setInt(3, sifpart);
		ins.setDate(4, datum);
		ins.setInt(5, broobr);
		ins.setDouble(6, nocenja);
		ins.setDouble(7, nocenja_ac);
		ins.executeUpdate();
		ins.close();
	}

	/** The unit's records, newest first. */
	public Vector<Vector<Object>> getFileStats() {
		// Any failure is printed and the rows read so far are returned, so the table shows empty
		// or partial data instead of an error.
		Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
		try {
			// Left join, so a record whose partner is missing from TPARTNER is still listed.
			PreparedStatement stmt = con.prepareStatement(
					"select t4.sifpart, t2.nazpart1, t4.datum, t4.broobr, t4.broj_nocenja, t4.broj_nocenja_ac_app" +
					"  from tnocenja t4 left join tpartner t2 on t4.poduzece = t2.poduzece and t4.sifpart = t2.sifpart" +
					" where t4.poduzece = ? and t4.oj = ?" +
					" order by t4.datum desc, t4.sifpart");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector<Object> row = new Vector<Object>();
				// Boxed as Integer so the delete handler can cast columns 0 and 3 back.
				row.add(Integer.valueOf(Fun.myGetInt(rs, "sifpart")));
				row.add(Fun.myGetString(rs, "nazpart1").trim());
				// Stored as a formatted String, and an empty one for a null date; Brisanje parses
				// this text back.
				row.add(rs.getDate("datum") == null ? "" : Fun.FormatDate(rs.getDate("datum"), dateFormat));
				row.add(Integer.valueOf(Fun.myGetInt(rs, "broobr")));
				row.add(Double.valueOf(Fun.myGetDouble(rs, "broj_nocenja")));
				row.add(Double.valueOf(Fun.myGetDouble(rs, "broj_nocenja_ac_app")));
				rows.add(row);
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rows;
	}

	/**
	 * The window is created and shown from here; a failure in the constructor is printed with a
	 * fixed line.
	 */
	public static void main(String[] args) {
		try {
			Fu02p18 tf = new Fu02p18(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
