/*
 * Shows a window listing the rows of the tprg table for one company, given as the first launch
 * argument, in a four-column table, with buttons for add, edit, delete, print, search, refresh and
 * help. The constructor reads seven launch arguments and loads settings through IniXml. It then
 * opens a JDBC connection kept in con, fills the table from getFileStats and wires the buttons.
 * The add, edit, delete, print and search buttons first pass the context values plus an action
 * name to Autorizacija, and act only when it returns true. pomrefresh re-runs the same query into
 * _model and relies on jt, vnames and poruka, which the constructor builds.
 */
package hr.obradex.mpvp.mp01p01;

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
import java.sql.Statement;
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
 * The frame keeps the connection and context values for its whole life, and passes itself as f1 to
 * the edit, delete, add and search handlers.
 */
public class Mp01p01 extends MyJFrame {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Mp01p01";

	/* konstante dobivene iz IniFile */
	public String helpDirectory = "";

	public String databaseDirectory = "";

	public String sNameOfPdf = "";

	public String acrobatpath = "";

	public String pdfDirectory = "";

	/* Database */
	public String dbDriver = "";

	public String dbUrl = "";

	public String dbUser = "";

	public String dbPassword = "";

	public Connection con;

	/**
	 * Row count from the last count query; getFileStats reads at most this many rows from the data
	 * query.
	 */
	public int wbrojac = 0;

	protected JLabel poruka;

	/**
	 * The context values are filled from args[0] to args[6] in the constructor. w_poduzece is
	 * bound into every query, and the first six are copied into each action's authorization array.
	 */
	public String w_poduzece = "0";

	public String w_nivo = "0";

	public String w_skladiste = "0";

	public String w_trgovina = "0";

	public String w_godina = "0";

	public String w_status = "0";

	public String w_operater = "";

	Mp01p01 f1; //referenca na ovu formu

	/**
	 * Holds the same four header labels that the constructor puts into vnames.
	 */
	public String[] titles = { Fun.Convert("Poduze}e"), "Program",
			"Naziv programa", "Nivo" };

	JTable jt;

	/**
	 * Column names shared by the first JTable and by pomrefresh's setDataVector, so both show the
	 * same four headers.
	 */
	Vector vnames;

	/**
	 * Installed on jt by pomrefresh; the table built in the constructor uses its own model until
	 * the first refresh.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * When non-empty, this text is appended directly after "where poduzece = ?" in both the data
	 * and the count query, so the two always filter alike.
	 */
	public String sql_where = "";

	public String sql_filter = "";

	/**
	 * Expects at least seven arguments; fewer makes the args indexing throw before any window
	 * exists, and main catches and prints that.
	 */
	public Mp01p01(String[] args) {
		super.setTitle(Fun.Convert("Odr`avanje Programa"));
		f1 = this;
		setLocation(110, 100);
		setSize(800, 530);
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			// A settings load failure is only printed, and construction continues with the lookups
			// below.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		//postavi parametre

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// Each setting passes "N/A" as its default value.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class by name before connecting. On any failure con stays null and
			// a dialog is shown; the query in getFileStats then throws inside its try and returns
			// null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,
					dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, "Nema konekcije na bazu!");
		}
		// Closes the connection when the window closes; any close error, including a null con, is
		// swallowed.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});
		// Rows are fetched before the JTable exists because the table is constructed directly from
		// this vector.
		Vector stats = getFileStats(); //  dohvati zapise

		vnames = new Vector();
		vnames.add(Fun.Convert("Poduze}e"));
		vnames.add("Program");
		vnames.add("Naziv programa");
		vnames.add("Nivo");

		jt = new JTable(stats, vnames);
		// Auto-resize is off, so the preferred widths below are kept and the scroll pane scrolls
		// sideways when the columns are wider than the view.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);

		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		//font zaglavlja tabele
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		//postavi sirinu kolona
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(100);
		jt.getColumnModel().getColumn(2).setPreferredWidth(500);
		jt.getColumnModel().getColumn(3).setPreferredWidth(90);
		
		//pomjeranje sadrzaja tabele u desno
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		namecol.setCellRenderer(renderer);

		// Each mnemonic lets Alt plus its letter trigger the button.
		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				// Slot 6 carries the action name checked by Autorizacija, not the operator; this
				// button sends "Mp01p01_1".
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp01p01_1";
				if (Autorizacija.Autorizacija(par)) {

					try {
						Mp01p01_1.main(f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Fun.ErrDialog(f1, "Niste autorizirani");

			}
		});

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// getSelectedRow gives -1 when no row is selected; the check below then shows a
				// message in poruka instead of opening the editor.
				int yk = jt.getSelectedRow();

				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp01p01_2";
				if (Autorizacija.Autorizacija(par))
					try {
						if (yk > -1) {
							String[] wparm = { "", "" };
							// The first two cells of the selected row, company and program, are
							// passed with this frame to the edit handler.
							wparm[0] = jt.getValueAt(yk, 0).toString();
							wparm[1] = jt.getValueAt(yk, 1).toString();
							Mp01p01_2.main(wparm, f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("Selektiraj program za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				else
					Fun.ErrDialog(f1, "Niste autorizirani");

			}
		});

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Same selection rule as editing: with no row selected only a message is shown.
				int yk = jt.getSelectedRow();

				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp01p01_3";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							String[] wparm = { "", "" };
							wparm[0] = jt.getValueAt(yk, 0).toString();
							wparm[1] = jt.getValueAt(yk, 1).toString();
							Mp01p01_3.main(wparm, f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("Selektiraj program za brisanje"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Fun.ErrDialog(f1, "Niste autorizirani");

			}
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp01p01_4";
				if (Autorizacija.Autorizacija(par)) {

					try {
						// The print handler receives the whole authorization array, action name in
						// slot 6 included.
						Mp01p01_4.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Fun.ErrDialog(f1, "Niste autorizirani");

			}
		});

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Reloads the rows with the current sql_where.
				pomrefresh();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" "));

			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] ppp = new String[1];

				// For example, helpDirectory "/doc" gives "/doc/Mp01p01.pdf"; a missing setting
				// gives "N/A/Mp01p01.pdf".
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp01p01_6";
				if (Autorizacija.Autorizacija(par)) {

					try {
						// The search handler receives the authorization array and this frame.
						Mp01p01_6.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Fun.ErrDialog(f1, "Niste autorizirani");

			}
		});

		// poruka
		poruka = new JLabel(" ");
		// poruka is created after the listeners are registered, but they only read it when
		// clicked, by which time it is set.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		// JPanel defaults to FlowLayout, so these BorderLayout constraints are ignored and the
		// components sit in one row.
		p1.add(poruka, BorderLayout.CENTER);
		JPanel p = new JPanel();

		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// Re-adding jsp moves it from CENTER to NORTH, since a component can be in a container
		// only once; the message panel then takes CENTER and the buttons SOUTH.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		// centriranje
		Fun.center(this);
	}

	/**
	 * Fetch the entire contents of list
	 * 
	 * @return Vector of records, or null on error
	 */
	public Vector getFileStats() {
		try {

			// Columns are read by position 1 to 4 below, and the rows are sorted by the first two
			// columns.
			String sql = "select * from tprg "
					+ "        where poduzece = ?"
					+ sql_where
					+ " order by 1,2  ";

			// Uses the same filter as the data query, so wbrojac matches the rows it returns.
			String sql_count = "select count(*) from tprg "
					+ "        where poduzece = ?"
					+ sql_where;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);
			ResultSet rs1 = stmt_count.executeQuery();
			// A count query always returns exactly one row, so next() is not checked.
			rs1.next();
			wbrojac = rs1.getInt(1);

			rs1.close();
			stmt_count.close();

			Vector results = new Vector();
			Vector red = null;
			// The loop stops at whichever ends first; if the count says 5 but the result set holds
			// 4 rows, it ends after 4.
			for (int i = 0; i < wbrojac && rs.next(); i++) {
				red = new Vector();
				red.add(rs.getString(1));
				red.add(rs.getString(2));
				red.add(rs.getString(3));
				red.add(rs.getString(4));
				results.add(red);
			}
			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Reached after any exception. pomrefresh passes this null to setDataVector, which
		// DefaultTableModel treats as an empty row list.
		return null;
	}

	public void pomrefresh() {
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;
		Vector pom = getFileStats();

		// Installing the model rebuilds the table columns and drops the widths and renderer, so
		// they are set again below.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);
		// postavi sirinu kolone
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(100);
		jt.getColumnModel().getColumn(2).setPreferredWidth(500);
		jt.getColumnModel().getColumn(3).setPreferredWidth(90);
		//pomjeranje sadrzaja tabele u desno
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		namecol.setCellRenderer(renderer);

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" "));

	}

	// main
	public static void main(String[] args) {
		try {
			Mp01p01 tf = new Mp01p01(args);
			tf.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
