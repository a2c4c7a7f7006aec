/*
 * Shows, in a Swing window, the CFR rows of table r_tcfr for one company, each with its partner
 * name, and lets the user add, edit or delete them. The constructor reads connection settings
 * through IniXml and opens a JDBC connection kept in con. It then fills the table through
 * getFileStats and wires six buttons. Add, edit and delete first pass a rights code to
 * Autorizacija, then open Ri01p01_1 or Ri01p01_3 with the caller's context and this frame.
 * pomrefresh reruns the query and reloads the table.
 */
package hr.obradex.riba.ri01p01;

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
 * Holds the JDBC connection and seven caller context values. Each button handler builds a par
 * array from that context and passes this frame as the second argument to the sub-window it opens.
 */
public class Ri01p01 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Ri01p01.pdf.
	 */
	public String w_prghelp = "Ri01p01";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	/**
	 * Row count from the count query; getFileStats reads at most this many rows from the list
	 * query.
	 */
	int wbrojac = 0;

	protected JLabel poruka;
	public String sql_where = "";
	/**
	 * Context from args[0] to args[6] in this order: company, level, warehouse, shop, year,
	 * status, operator; the constructor overwrites these starting values.
	 */
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0", w_status = "0",
			w_operater = "";

	Ri01p01 f1;
	JTable jt;
	Vector vnames;
	/**
	 * Installed on the table only by pomrefresh; until the first refresh the table uses the model
	 * built from the vectors passed to its constructor.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * args must hold at least seven entries, else an ArrayIndexOutOfBoundsException is thrown
	 * before the window is built; settings, connection, table data and buttons are set up in that
	 * order.
	 */
	public Ri01p01(String[] args) {

		super.setTitle(Fun.Convert("Odr`avanje CFR-ova za ribara"));

		f1 = this;

		setLocation(110, 100);
		setSize(1000, 530);
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {

			try {

				// A failure here is only printed; the get calls below still run and fall back to
				// "N/A" for any missing key.
				IniXml.IniXml();

			} catch (Exception ep) {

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

				String databaseDriverName = dbDriver;
				// Loading the driver class lets DriverManager find it for dbUrl; if this or the
				// connection fails, con stays null and getFileStats later catches the failure and
				// returns null.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// zatvaranje konekcije
			f1.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						// Closing is best effort; any exception, including one from a null con, is
						// swallowed.
						con.close();
					} catch (Exception e1) {
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

		// The trimmed company code replaces the raw one before the first query, so a value like "
		// 12 " is bound as "12".
		w_poduzece = args[0].trim();

		// zatvaranje konekcije
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// Runs before the table exists and needs con to be open already.
		Vector stats = getFileStats();

		// naslovi stupaca
		vnames = new Vector();
		vnames.add(Fun.Convert("Partner"));
		vnames.add(Fun.Convert("Naziv partnera"));
		vnames.add(Fun.Convert("CFR"));
		vnames.add(Fun.Convert("Opis "));
		vnames.add(Fun.Convert("Status"));
		vnames.add(Fun.Convert("Luka isk."));
		vnames.add(Fun.Convert("Mjesto isk."));

		// Each row vector follows the order of vnames: partner code, partner name, CFR,
		// description, status, port, place.
		jt = new JTable(stats, vnames);

		// With auto resize off, the preferred widths below become the real widths, 970 pixels in
		// total, and the scroll pane scrolls sideways when the window is narrower.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		// sirine stupaca
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(320);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setPreferredWidth(150);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);
		jt.getColumnModel().getColumn(6).setPreferredWidth(100);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		// Only the partner code column is right-aligned.
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// par[6] first carries the rights code checked by Autorizacija and is then
				// overwritten with the operator before Ri01p01_1 receives the array.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp08p03_1";
				if (hr.obradex.util.Autorizacija.Autorizacija(par) == true) {

					try {

						par[6] = w_operater;

						Ri01p01_1.main(par, f1);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} catch (Exception ep) {
						ep.printStackTrace();
					}

				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				// Selected row, or -1 when none is selected, which shows a message instead of
				// opening the editor.
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp08p03_2";
				if (hr.obradex.util.Autorizacija.Autorizacija(par) == true) {

					try {

						if (yk > -1) {
							par[6] = w_operater;
							// Column 0 (partner code) and column 2 (CFR) of the selected row are
							// passed in par[7] and par[8]. They are read from the model, so
							// reordering the columns does not change the keys.
							par[7] = jt.getModel().getValueAt(yk, 0).toString();
							par[8] = jt.getModel().getValueAt(yk, 2).toString();

							Ri01p01_1.main(par, f1);

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));

						} else {

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj vrstu pla}anja za ispravak"));

						}

					} catch (Exception ep) {
						ep.printStackTrace();
					}

				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp08p03_3";
				if (hr.obradex.util.Autorizacija.Autorizacija(par) == true) {

					try {

						if (yk > -1) {
							par[6] = w_operater;
							// The same two keys used for editing, partner code and CFR, are handed
							// to Ri01p01_3.
							par[7] = jt.getModel().getValueAt(yk, 0).toString();
							par[8] = jt.getModel().getValueAt(yk, 2).toString();

							Ri01p01_3.main(par, f1);

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));

						} else {

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj vrstu pla}anja za brisanje"));

						}

					} catch (Exception ep) {
						ep.printStackTrace();
					}

				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp08p03_5";
				if (hr.obradex.util.Autorizacija.Autorizacija(par) == true) {

					try {

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Nije napravljeno !!"));

					} catch (Exception ep) {
						ep.printStackTrace();
					}

				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = w_operater;

				pomrefresh();

			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				// Joins helpDirectory and the help base name, giving for example "N/A/Ri01p01.pdf"
				// when the setting is missing; Fun.run receives it as the only array element.
				String[] ppp = { "" + helpDirectory + "/" + w_prghelp + ".pdf" };

				try {

					hr.obradex.util.Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The listeners above use poruka, but they run only once the window is shown, and by then
		// it has been created.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(0);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		Container contentPane = getContentPane();

		// Adding the scroll pane again moves it from CENTER to NORTH, leaving CENTER to the
		// message panel and SOUTH to the buttons.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		Fun.center(this);

	}

	/**
	 * Runs the list query and a count query for the same company and returns one Vector per row;
	 * on any exception it prints the error and returns null.
	 */
	public Vector getFileStats() {
		try {
			// definicija upita

			String sql = " select  t1.poduzece , "
					+ " t1.sifpart  , "
					+ " t1.cfr      , "
					+ " t1.naziv    , "
					+ " t1.status   , "
					+ " t1.luka_isk , "
					+ " t1.mjesto_isk , "
					+ " " + " t2.nazpart1 "
					+ "     from r_tcfr t1 "
					+ " left join tpartner t2 on t1.poduzece = t2.poduzece and t1.sifpart = t2.sifpart"
					+ " where  t1.poduzece = ? order by 1,2,3";

			String sql_count = "select count(*) from r_tcfr  where  poduzece = ?";

			// The left join keeps CFR rows that have no matching partner, and their name cell is
			// then null; ordering by columns 1 to 3 sorts by company, partner and CFR, and
			// t1.poduzece is not copied into the rows.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			// broj stvarno ucitanih u bazi

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);
			ResultSet rs1 = stmt_count.executeQuery();
			rs1.next();
			// count(*) always returns exactly one row, so next() is called without a check.
			wbrojac = rs1.getInt(1);

			rs1.close();
			stmt_count.close();

			Vector results = new Vector();
			Vector red = null;
			int i = 0;

			// The loop stops at whichever comes first, wbrojac rows or the end of rs: a count of 5
			// with 4 rows read yields 4 rows, and 6 rows with a count of 5 yields 5.
			for (i = 0; i < wbrojac; i++) {

				if (!rs.next())
					break;

				red = new Vector();

				red.add(rs.getString("sifpart"));
				red.add(rs.getString("nazpart1"));
				red.add(rs.getString("cfr"));
				red.add(rs.getString("naziv"));
				red.add(rs.getString("status"));
				red.add(rs.getString("luka_isk"));
				red.add(rs.getString("mjesto_isk"));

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
	 * Reloads rows into _model and installs it on the table; setModel rebuilds the columns by
	 * default, so the header font, widths and renderer are applied again below.
	 */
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
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);

		// sirine stupaca
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(320);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setPreferredWidth(150);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);
		jt.getColumnModel().getColumn(6).setPreferredWidth(100);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		// Clears any earlier message.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));

	}

	/**
	 * Builds the window from the command-line arguments and shows it; errors during construction
	 * are printed, not rethrown.
	 */
	public static void main(String[] args) {

		try {

			Ri01p01 tf = new Ri01p01(args);
			tf.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
