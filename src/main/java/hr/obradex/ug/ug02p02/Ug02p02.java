/*
 * A Swing window that lists formulas for one company. Each row shows a kind-of-hours code, the
 * name of that kind and its formula, in a three-column table read from the database. The
 * constructor copies the seven launch arguments into the p_ fields, loads settings through IniXml
 * and opens one JDBC connection in con, which is closed when the window closes. It then fills the
 * table through getFileStats. The add and edit buttons check authorization, then pass the same
 * context and a code to Ug02p02_1.main together with this frame. The refresh button re-reads the
 * rows through pomrefresh, and help opens a PDF named after w_prghelp.
 */
package hr.obradex.ug.ug02p02;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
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

/**
 * List of the formulas per kind of hours (tsatfo_ug with the name from tvrsat_ug); Dodavanje and
 * Ispravak open Ug02p02_1, which refreshes this list when it closes.
 */
public class Ug02p02 extends MyJFrame {

	/**
	 * Base name of the help file; the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "Ug02p02";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Opened once in the constructor and used by every getFileStats call; it is closed only in
	 * windowClosing.
	 */
	public Connection con;

	/**
	 * Message line between the table and the buttons. The edit button uses it to ask for a
	 * selection, and both editor buttons clear it after opening the editor.
	 */
	JLabel poruka;

	/**
	 * Launch context from args[0] to args[6]: company, level, warehouse, shop, year, status and
	 * operator. It is passed unchanged to Autorizacija and Ug02p02_1, and p_poduzece must parse as
	 * an int for the query.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	/**
	 * This frame, kept so the anonymous listeners can hand it to Ug02p02_1.main and to the error
	 * dialog.
	 */
	Ug02p02 f1;
	JTable jt;
	/**
	 * Column headers, kept so pomrefresh can rebuild the model with the same three names.
	 */
	Vector vnames;
	/**
	 * The first load uses the model JTable builds from the row vectors, so the table switches to
	 * this model only on the first pomrefresh.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException, which main
	 * catches and prints.
	 */
	public Ug02p02(String[] args) {

		super.setTitle(Fun.Convert("Formule za OD"));
		setSize(800, 530);
		Fun.center(this);
		f1 = this;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			// Settings must be loaded before the options below are read; a load failure is only
			// printed and construction goes on.
			IniXml.IniXml();
		} catch (java.lang.Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try {
			// Loads the driver class named in the settings and then connects; a failure is printed
			// and con stays null.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Any error while closing the connection is ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		Vector stats = getFileStats();

		vnames = new Vector();
		vnames.add(Fun.Convert("Šifra"));
		vnames.add(Fun.Convert("Vrsta sati"));
		vnames.add(Fun.Convert("Formula"));

		jt = new JTable(stats, vnames);
		// With auto-resize off, the preferred widths set in postavi_stupce (50 + 220 + 500 = 770
		// px) are kept, and the scroll pane scrolls wider content.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		postavi_stupce();

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Slots 0 to 5 carry the context. Slot 6 first holds the program name for the
				// authorization check and is then overwritten with the operator. Slot 7 holds the
				// code to edit.
				String[] par = { "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ug02p02_1";
				// Authorization is checked while slot 6 still names Ug02p02_1; only after it
				// passes is that slot replaced by the operator.
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						// "0" opens Ug02p02_1 for a new formula
						par[7] = "0";
						Ug02p02_1.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (java.lang.Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Greska();
				}
			}
		});

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] par = { "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ug02p02_1";
				// Read before the authorization check; -1 when no row is selected, which shows a
				// prompt instead of opening the editor.
				int yk = jt.getSelectedRow();
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						if (yk > -1) {
							// Column 0 holds the code as an Integer; it is sent as trimmed text,
							// for example 12 becomes "12".
							par[7] = jt.getValueAt(yk, 0).toString().trim();
							// The selection is cleared before the editor opens, so the next edit
							// needs a fresh choice.
							jt.clearSelection();
							Ug02p02_1.main(par, f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
						}
					} catch (java.lang.Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Greska();
				}
			}
		});

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				pomrefresh();
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (java.lang.Exception e) {
					e.printStackTrace();
				}
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		// JPanel uses FlowLayout, so the BorderLayout constraint has no effect here and the label
		// sits centred in the row.
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// Table on top, message line in the middle, buttons at the bottom.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/**
	 * Reads every formula of company p_poduzece, ordered by code. The left join keeps a formula
	 * even when its code has no row in tvrsat_ug. Each row becomes a three-element Vector (Integer
	 * code, name, formula); any failure is printed and null is returned.
	 */
	public Vector getFileStats() {
		try {
			String sql = "select t1.sifvrsat, t2.nazsat, t1.satfo from tsatfo_ug t1 left join tvrsat_ug t2 on "
					+ " t2.poduzece = t1.poduzece and t2.sifvrsat = t1.sifvrsat "
					+ " where t1.poduzece = ? order by 1";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// p_poduzece is trimmed and parsed; a non-numeric value throws NumberFormatException,
			// which the catch below handles.
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			Vector results = new Vector();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(new Integer(Fun.myGetInt(rs, "sifvrsat")));
				red.add(Fun.myGetString(rs, "nazsat"));
				red.add(Fun.myGetString(rs, "satfo"));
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

	/**
	 * Must run again after every setModel, because a new model rebuilds the column model and drops
	 * these widths and the right-aligned renderer for the code column.
	 */
	private void postavi_stupce() {
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
		jt.getColumnModel().getColumn(0).setPreferredWidth(50);
		jt.getColumnModel().getColumn(1).setPreferredWidth(220);
		jt.getColumnModel().getColumn(2).setPreferredWidth(500);
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		jt.getColumnModel().getColumn(0).setCellRenderer(renderer_right);
	}

	/**
	 * Re-reads the rows into the shared _model, installs it on the table and reapplies the column
	 * setup.
	 */
	public void pomrefresh() {
		_model.setDataVector(getFileStats(), vnames);
		jt.setModel(_model);
		postavi_stupce();
	}

	/**
	 * Shown when Autorizacija refuses access to Ug02p02_1.
	 */
	private void Greska() {
		Fun.ErrDialog(f1, Fun.Convert("Niste autorizirani da\npristupite programu."));
	}

	/**
	 * Construction errors are printed and the window is not shown.
	 */
	public static void main(String[] args) {
		try {
			Ug02p02 tf = new Ug02p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
