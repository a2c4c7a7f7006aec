package hr.obradex.game.tet;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Font;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Hall of fame of the Tetris game: the ten best games of the company (thal), most lines first.
 * Tet opens it with the session arguments and the result in args[7] to args[9] (args[9] the lines
 * cleared); args[10] "1" (a finished game) writes the result under the operator first, "0" (the
 * help button) only shows the list.
 */
public class Tet_hal extends MyJFrame {

	public Connection con;
	public String p_poduzece = "0";
	public String p_operater = "";
	String program;
	String[] kolone;
	String[] polja;
	String order;
	JTable jt;

	public Tet_hal(String[] args) {
		// Tetris ranks by lines only, the older game first on a tie; velicina and vrijeme are
		// still written but not shown.
		this(args, "Tet", "Tetris", new String[] { "Operater", "Linija", "Datum" }, new String[] { "kor_ime", "rezultat", "datum" },
				"rezultat desc, datum");
	}

	/**
	 * The hall of fame of program (its games' results, the columns polja under the headings kolone,
	 * ranked by order).
	 */
	protected Tet_hal(String[] args, String program, String naslov, String[] kolone, String[] polja, String order) {
		super.setTitle(Fun.Convert(naslov + " - najbolji rezultati"));
		this.program = program;
		this.kolone = kolone;
		this.polja = polja;
		this.order = order;
		p_poduzece = args[0];
		p_operater = args[6];
		setSize(500, 340);
		Fun.center(this);
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		con = IniXml.getConnection();

		// args needs at least 11 entries. The insert runs before the list is read, so a result
		// just written can appear in it.
		if ("1".equals(args[10])) {
			upisi(args);
		}
		// Headings are Rbr followed by kolone; getFileStats fills one cell per entry of polja, so
		// kolone and polja must match in length and order.
		Vector names = new Vector();
		names.add("Rbr");
		for (int k = 0; k < kolone.length; k++) {
			names.add(kolone[k]);
		}
		// Cells are read-only; the table only shows the ranking.
		jt = new JTable(getFileStats(), names) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		JLabel l_naslov = new JLabel(Fun.Convert(naslov + " - najbolji rezultati"));
		l_naslov.setHorizontalAlignment(SwingConstants.CENTER);
		l_naslov.setFont(new Font("Dialog", Font.BOLD, 18));
		getContentPane().add(l_naslov, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
	}

	/** Writes the game's result (args[7] to args[9]) under the operator, with the time. */
	private void upisi(String[] args) {
		try {
			PreparedStatement stmt = con.prepareStatement("insert into thal (poduzece, program, kor_ime, velicina, vrijeme, rezultat, datum)"
					+ " values (?,?,?,?,?,?,?)");
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.setString(2, program);
			stmt.setString(3, p_operater.trim());
			// args[7] to args[9] go to velicina, vrijeme and rezultat, in that order.
			stmt.setInt(4, Fun.Str2Int(args[7]));
			stmt.setInt(5, Fun.Str2Int(args[8]));
			stmt.setInt(6, Fun.Str2Int(args[9]));
			stmt.setTimestamp(7, new Timestamp(System.currentTimeMillis()));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * At most ten rows; on a database error the rows read so far are returned, possibly none.
	 */
	private Vector getFileStats() {
		Vector results = new Vector();
		try {
			// Only the company and program are bound; the column list and the order are pasted in
			// as the constructor gave them.
			String sql = "select " + String.join(", ", polja) + " from thal where poduzece = ? and program = ? order by " + order + " limit 10";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
			stmt_read.setString(2, program);
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				// Rbr is the rank, 1 to 10, counted from the rows already added.
				red.add(new Integer(results.size() + 1));
				for (int k = 0; k < polja.length; k++) {
					// The datum column is shown as date and time; every other column is shown as
					// trimmed text, in the order of polja.
					red.add(polja[k].equals("datum") ? Fun.FormatDate(rs.getTimestamp(k + 1), "dd.MM.yyyy HH:mm") : Fun.myGetString(rs, k + 1).trim());
				}
				results.add(red);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}
}
