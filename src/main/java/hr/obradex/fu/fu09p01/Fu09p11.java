/*
 * Shows a read-only table of the open objects of one company and organisational unit, with their
 * partner, address and SMJESTAJ_HRANA value. main must run first: it stores args[0..6] in static
 * fields, loads the options and opens the static connection, and only then builds the frame, whose
 * constructor reads the rows through getFileStats. The connection, table, model and message label
 * are static, so Fu09p11_1 (given the selected rows, the table and this frame) and pomrefresh can
 * reach them. Closing the window closes the connection.
 */
package hr.obradex.fu.fu09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Pridruživanje vrijednosti smještajni objekt - priprema hrane: the open objects of the business
 * price types (812 to 823) with their SMJESTAJ_HRANA flag; the rows selected are changed by
 * Fu09p11_1, which refreshes this list (pomrefresh, poruka), as Fu09p03 does with Fu09p03_1.
 */
public class Fu09p11 extends MyJFrame {
	/**
	 * Base name of the help PDF, opened as helpDirectory + "/Fu09p11.pdf".
	 */
	String w_prghelp = "Fu09p11";
	static String helpDirectory = "";
	static String dbDriver = "";
	static String dbUrl = "";
	static String dbUser = "";
	static String dbPassword = "";
	/**
	 * Opened in main and closed when the window closes. If it is null, getFileStats fails inside
	 * its try and returns null.
	 */
	public static Connection con;
	/**
	 * Static so that the static pomrefresh can reset the message after a change.
	 */
	protected static JLabel poruka;
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	/**
	 * Bound as the oj column in getFileStats, so it must hold an integer string.
	 */
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	/**
	 * Passed to Fu09p11_1 so that it can refer back to this window.
	 */
	Fu09p11 parent;
	static JTable jt;
	static Vector vnames;
	/**
	 * One model shared by all refreshes. The first table is built straight from the Vector, so the
	 * first pomrefresh is what switches jt over to this model.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	public Fu09p11() {
		super.setTitle(Fun.Convert("Smje{tajni objekti i objekti pripreme hrane"));
		parent = this;
		setSize(960, 660);
		Fun.center(this);

		Vector stats = getFileStats();
		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Naziv partnera"));
		vnames.add(Fun.Convert("Broj objekta"));
		vnames.add(Fun.Convert("Objekat"));
		vnames.add(Fun.Convert("Adresa"));
		vnames.add(Fun.Convert("Smje{taj - hrana"));
		// No cell is editable; values change only through Fu09p11_1.
		jt = new JTable(stats, vnames) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		// With auto-resize off, the preferred widths from stupci are kept and the scroll pane
		// scrolls sideways when the columns are wider than the window.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		// Style 1 is Font.BOLD.
		jt.getTableHeader().setFont(new Font("Dialog", 1, 15));
		stupci();

		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JButton JB_promjena = new JButton(Fun.Convert("Promjena statusa smje{taj - priprema hrane"));
		JB_promjena.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Seventeen slots, of which only 0 to 6 are filled here, in the same order main
				// reads them from args.
				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;
				try {
					// The selected indices come from the view. No row sorter is set in this class,
					// so they match the model rows that were read.
					Fu09p11_1.main(par, jt.getSelectedRows(), jt, parent);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.GREEN);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);
		JPanel p = new JPanel();
		p.add(JB_help, BorderLayout.CENTER);
		p.add(JB_promjena, BorderLayout.CENTER);
		// The table takes the whole form except the bottom 100 px, where the message row sits 3 px
		// below it and the button row 3 px below that.
		String constraints[] = { "jsp.left=form.left", "jsp.right=form.right", "jsp.top=form.top", "jsp.bottom=form.bottom-100",
				"p1.left=form.left", "p1.right=form.right", "p1.top=jsp.bottom+3",
				"p.left=form.left", "p.right=form.right", "p.top=p1.bottom+3" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(mfm);
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("p1", p1);
		textControlsPane.add("p", p);
		setContentPane(textControlsPane);
	}

	/** Column widths and alignment, set again after each refresh (setModel drops them). */
	private static void stupci() {
		// One header renderer instance is shared by every column.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		// Six widths and six alignments, one for each of the six names in vnames. getColumn(i)
		// needs at least six columns in the model.
		int[] sirine = { 70, 250, 75, 170, 170, 100 };
		int[] poravnanje = { SwingConstants.RIGHT, SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.LEFT,
				SwingConstants.LEFT, SwingConstants.CENTER };
		for (int i = 0; i < sirine.length; i++) {
			jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
			// Each column gets its own renderer because each has its own alignment.
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment(poravnanje[i]);
			jt.getColumnModel().getColumn(i).setCellRenderer(renderer);
		}
	}

	/**
	 * Builds one six-element Vector per row, in the same column order as vnames. A failure
	 * anywhere returns null.
	 */
	public static Vector getFileStats() {
		try {
			PreparedStatement stmt_read = con.prepareStatement("select t1.sifpart, t2.nazpart1, t1.brojobj, t1.naziv, t1.ulica, t1.smjestaj_hrana"
					+ "  from tobjekt t1, tpartner t2"
					+ " where t1.poduzece = ? and t1.oj = ?"
					+ "   and t1.poduzece = t2.poduzece and t1.sifpart = t2.sifpart"
					+ "   and t1.ddo is null and t1.tipcije between '812' and '823'"
					+ " order by t1.naziv, t1.sifpart, t1.brojobj");
			// Integer.parseInt throws on a non-numeric value; the exception is caught below and
			// the method returns null.
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			Vector results = new Vector();
			// At most 2000 rows are read; any further rows are left in the ResultSet.
			for (int i = 0; i < 2000 && rs.next(); i++) {
				Vector red = new Vector();
				red.add(Fun.myGetInt(rs, "sifpart"));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				red.add(Fun.myGetInt(rs, "brojobj"));
				red.add(Fun.myGetString(rs, "naziv").trim());
				red.add(Fun.myGetString(rs, "ulica").trim());
				red.add(Fun.myGetInt(rs, "smjestaj_hrana"));
				results.add(red);
			}
			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}
	}

	public static void pomrefresh() {
		// Re-reads the rows with the current static parameters, so changes made by Fu09p11_1 show
		// up.
		_model.setDataVector(getFileStats(), vnames);
		jt.setModel(_model);
		stupci();
		poruka.setForeground(Color.GREEN);
		// Clears the message, keeping the green colour for the next one.
		poruka.setText(Fun.Convert(""));
	}

	/**
	 * args must hold at least seven entries, in the order company, level, warehouse, shop, year,
	 * status, operator.
	 */
	public static void main(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			// A failed load is only printed; each lookup below then falls back to "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try {
			// On failure con stays null, and the constructor's getFileStats call then returns
			// null.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		Fu09p11 tf = new Fu09p11();
		// Closes only the connection on window closing; the frame's close operation comes from its
		// superclass.
		tf.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
				}
			}
		});
		tf.setVisible(true);
	}
}
