/*
 * Shows a Swing window where the operator types part of a partner name and gets a read-only table
 * of the company's matching partners, with street and place. The constructor loads the settings
 * and opens one JDBC connection, kept in con for the whole life of the window. It wires the Tra`i
 * button and Enter in the text field to the same listener. That listener checks the text, calls
 * getFileStats, replaces the table model's data and reports the hit count below the table. The
 * connection is closed when the window is closing or when Izlaz is pressed.
 */
package hr.obradex.fu.fu01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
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
//-- Fu01p07_1 -- Tra`enje partnera po dijelu naziva
//*****************************************************

/**
 * Tra`enje partnera po dijelu naziva: the partners (TPARTNER) of the company whose name (either
 * part) contains the typed text, without regard to case, with their address and place.
 * args[0..6] = poduzece, nivo, skladiste, trgovina, godina, status, operater.
 */
public class Fu01p07_1 extends MyJFrame {

	public String w_prghelp = "Fu01p07_1";
	public String helpDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened in the constructor and shared by every search. If the connect fails it stays null,
	 * and each search then returns no rows because getFileStats catches the exception.
	 */
	public Connection con;

	public String w_poduzece = "0";
	public String w_operater = "";

	JTextField w_naziv = new JTextField(30);
	JLabel poruka = new JLabel(" ");
	/**
	 * Column headers, passed again on every setDataVector so the five columns survive each
	 * refresh.
	 */
	Vector<String> vnames = new Vector<String>();
	DefaultTableModel _model = new DefaultTableModel();

	public Fu01p07_1(String[] args) {
		super.setTitle(Fun.Convert("Tra`enje partnera po dijelu naziva"));
		setSize(800, 500);

		try {
			IniXml.IniXml();
		} catch (Exception ep) { ep.printStackTrace(); }

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		w_poduzece = args[0];
		w_operater = args[6];

		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		addWindowListener(new WindowAdapter() {
			// Closes the shared connection when the window is closed from its frame, ignoring any
			// error.
			public void windowClosing(WindowEvent e) { try { con.close(); } catch (Exception e1) {} }
		});

		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Naziv partnera"));
		vnames.add(Fun.Convert("Naziv 2"));
		vnames.add(Fun.Convert("Ulica"));
		vnames.add(Fun.Convert("Mjesto"));
		// Starts with no rows but with the five headers shown.
		_model.setDataVector(new Vector<Vector<Object>>(), vnames);
		JTable jt = new JTable(_model) {
			// Overridden so that search results cannot be edited in place.
			public boolean isCellEditable(int row, int column) { return false; }
		};

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_izlaz = new JButton(Fun.Convert("Izlaz"));
		JB_izlaz.setMnemonic(KeyEvent.VK_Z);

		ActionListener trazi = new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Blank input is refused before any query, because the pattern %% would match
				// every partner of the company.
				if (w_naziv.getText().trim().compareTo("") == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Upi{i dio naziva partnera"));
					return;
				}
				Vector<Vector<Object>> rows = getFileStats(w_naziv.getText().trim());
				_model.setDataVector(rows, vnames);
				poruka.setForeground(Color.red);
				poruka.setText(rows.size() == 0 ? Fun.Convert("Nema partnera s tim nazivom") : Fun.Convert("Prona|eno: ") + rows.size());
			}
		};
		JB_trazi.addActionListener(trazi);
		// Pressing Enter in the text field runs the same search as the button.
		w_naziv.addActionListener(trazi);
		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try { con.close(); } catch (Exception e1) {}
				dispose();
			}
		});

		JPanel gore = new JPanel(new FlowLayout(FlowLayout.LEFT));
		gore.add(new JLabel(Fun.Convert("Dio naziva")));
		gore.add(w_naziv);
		gore.add(JB_trazi);
		gore.add(JB_izlaz);
		getContentPane().add(gore, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(poruka, BorderLayout.SOUTH);
	}

	/** Partners whose name contains dio, ordered by name. */
	public Vector<Vector<Object>> getFileStats(String dio) {
		Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
		try {
			PreparedStatement stmt = con.prepareStatement(
					"select t1.sifpart, t1.nazpart1, t1.nazpart2, t1.ulpart, t2.nazmje" +
					"  from tpartner t1 left join tmjesto t2 on t1.sifmje = t2.sifmje" +
					" where t1.poduzece = ?" +
					"   and (upper(t1.nazpart1) like upper(?) or upper(t1.nazpart2) like upper(?))" +
					" order by t1.nazpart1, t1.sifpart");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			// The same pattern is bound for both name columns, so a match in either part of the
			// partner name qualifies.
			stmt.setString(2, "%" + dio + "%");
			stmt.setString(3, "%" + dio + "%");
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector<Object> row = new Vector<Object>();
				row.add(Integer.valueOf(Fun.myGetInt(rs, "sifpart")));
				row.add(Fun.myGetString(rs, "nazpart1").trim());
				row.add(Fun.myGetString(rs, "nazpart2").trim());
				row.add(Fun.myGetString(rs, "ulpart").trim());
				row.add(Fun.myGetString(rs, "nazmje").trim());
				rows.add(row);
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rows;
	}

	public static void main(String[] args) {
		try {
			Fu01p07_1 tf = new Fu01p07_1(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
