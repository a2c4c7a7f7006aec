/*
 * A Swing window that lists, for the company passed as the first argument, each location row from
 * tlokacija with its partner name and municipality. The constructor reads connection settings
 * through IniXml, opens one JDBC connection that it stores in con, and fills the table through
 * getFileStats. Add, edit, delete, print and search buttons each check Autorizacija and then hand
 * the context values to the matching Fu02p15_1…Fu02p15_5 program, passing this frame so that
 * window can call back. pomrefresh reloads the rows, and closing the window closes the shared
 * connection.
 */
package hr.obradex.fu.fu02p01;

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

// Pregled lokacija (tlokacija) s općinama po partnerima

public class Fu02p15 extends MyJFrame {
	public String w_prghelp = "Fu02p15";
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
	 * Single connection shared by getFileStats and, through f1, by the child windows; it stays
	 * null if the driver or connection setup below fails.
	 */
	public Connection con;

	/**
	 * Row count from the last count query; getFileStats uses it as the upper bound of rows read.
	 */
	public int wbrojac = 0;
	protected JLabel poruka;
	/**
	 * Extra SQL appended after the company condition in getFileStats; empty by default, so every
	 * location of the company is listed.
	 */
	public String sql_where = "";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	/**
	 * Reference to this frame, kept so anonymous listeners can pass the outer window to child
	 * programs.
	 */
	Fu02p15 f1;
	public JTable jt;
	/**
	 * Model installed only by pomrefresh; the table starts with the model JTable builds from the
	 * initial vectors.
	 */
	public DefaultTableModel _model = new DefaultTableModel();
	public Vector vnames;

	public Fu02p15(String[] args) {

		super.setTitle("Održavanje podataka o općinama" + " " + "za lokacije sa kojih se prikupljaju spremnici" + " "
				+ "za pojedinog partnera");
		f1 = this;
		setLocation(110, 100);
		setSize(800, 530);

		// Seven arguments are required; with fewer, an ArrayIndexOutOfBoundsException ends
		// construction here, and main catches and prints it.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {

			try {
				// A failure to load the configuration is only printed, and execution still
				// continues to the option lookups.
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
				@SuppressWarnings("unused")
				Object myohj1 = Class.forName(databaseDriverName).newInstance();

				con = (Connection) DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {

				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		} catch (Exception e) {

			e.printStackTrace();

		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Any exception, including a null con, is swallowed so the window can always
					// close.
					con.close();
				} catch (Exception ep) {
				}
			}
		});

		// Uses args[0], the same value just stored in w_poduzece.
		Vector stats = getFileStats(args[0]);

		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra partnera"));
		vnames.add(Fun.Convert("Naziv partnera"));
		vnames.add(Fun.Convert("[ifra op}ine"));
		vnames.add(Fun.Convert("Naziv op}ine "));

		jt = new JTable(stats, vnames);

		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(360);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setPreferredWidth(260);

		// Right-aligns the partner code column, and pomrefresh must repeat this after it swaps the
		// model.
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		namecol.setCellRenderer(renderer);

		final JButton JB_dodavanje;
		final JButton JB_ispravak;
		final JButton JB_brisi;
		final JButton JB_stampa;
		final JButton JB_trazi;
		final JButton JB_refres;
		final JButton JB_help;
		JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The first six slots carry the caller's context, and slot 6 names the program
				// Autorizacija checks.
				String[] par = { "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Fu02p15_1";
				if (Autorizacija.Autorizacija(par)) {
					try {
						Fu02p15_1.main(par, f1);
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
			public void actionPerformed(ActionEvent event) {
				// Row index in view order; without a sorter it matches the model row read below.
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Fu02p15_2";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							// Passes the partner code from column 0 of the selected row as par[7]
							// to the edit program.
							par[7] = jt.getValueAt(yk, 0).toString();
							Fu02p15_2.main(par, f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj lokaciju za ispravak"));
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
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Fu02p15_3";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							// Same as edit: column 0 of the selected row identifies what the
							// delete program works on.
							par[7] = jt.getValueAt(yk, 0).toString();
							Fu02p15_3.main(par, f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj lokaciju za brisanje"));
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
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Fu02p15_5";
				if (Autorizacija.Autorizacija(par)) {
					try {
						Fu02p15_5 myprg = new Fu02p15_5();
						myprg.main(par);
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

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Fu02p15_4";
				if (Autorizacija.Autorizacija(par)) {
					try {
						Fu02p15_4.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					// Unlike the other buttons, a denied search reports through Fun.Greska on this
					// frame.
					Fun.Greska(f1);
				}
			}
		});

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				pomrefresh();
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds the help path, for example helpDirectory "/opt/help" gives
				// "/opt/help/Fu02p15.pdf".
				String[] ppp = { (helpDirectory) + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Created after the listeners, which is fine because they only reach poruka when clicked
		// after construction.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// JPanel defaults to FlowLayout, which ignores the BorderLayout constraints used in the
		// add calls below, so the components line up left to right.
		JPanel p1 = new JPanel();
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
		// Adding jsp again moves it from CENTER to NORTH, which leaves CENTER for the message
		// panel; the final layout is table on top, message in the middle and buttons at the
		// bottom.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		Fun.center(this);
	}

	/**
	 * Runs the joined query and the count query on con and returns one four-element Vector per row
	 * (partner code, combined partner name, municipality code, municipality name), or null on any
	 * exception.
	 */
	public Vector getFileStats(String w_poduzece) {
		Vector results;
		try {
			// Left joins keep each location even when its partner or municipality is missing;
			// "order by 1,4" sorts by partner code, then municipality code.
			String sql = "select t1.sifpart "
					+ ",        t2.nazpart1"
					+ ",        t2.nazpart2"
					+ ",        t1.sifopc  "
					+ ",        t3.nazopc      "
					+ "from tlokacija t1 "
					+ "left join tpartner  t2 on "
					+ "         t2.poduzece = t1.poduzece and"
					+ "          t2.sifpart  = t1.sifpart"
					+ "          left join topcine  t3  on"
					+ "          t3.sifopc   = t1.sifopc"
					+ "     where t1.poduzece = ?" + sql_where + " order by 1,4";

			// Counts every location of the company and ignores sql_where, so it is an upper bound
			// for the filtered query.
			String sql_count = " select count(*) from tlokacija where poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			// broj redaka ograničava čitanje rezultata
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);
			ResultSet rs1 = stmt_count.executeQuery();
			rs1.next();
			wbrojac = rs1.getInt(1);

			rs1.close();
			stmt_count.close();
			results = new Vector();
			Vector red = null;
			int i = 0;

			// Reads at most wbrojac rows and stops early when the result set runs out: a count of
			// 5 with 3 filtered rows yields 3 rows.
			for (i = 0; i < wbrojac; i++) {
				if (rs.next()) {
					red = new Vector();
					red.add(Fun.myGetString(rs, "SIFPART"));
					// Both name parts are trimmed, then the joined string is trimmed, so "ABC "
					// and "" give "ABC" without a trailing space.
					red.add(((Fun.myGetString(rs, "NAZPART1").trim()) + " " + (Fun.myGetString(rs, "NAZPART2").trim()))
							.trim());
					red.add(Fun.myGetString(rs, "SIFOPC"));
					red.add(Fun.myGetString(rs, "NAZOPC"));
					results.add(red);

				} else {
					break;
				}
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Statements that are still open when an exception occurs are not closed on this path.
			return null;
		}
		return results;
	}

	/**
	 * Uses the w_poduzece field, so it lists the same company as the initial load.
	 */
	public void pomrefresh() {
		Vector pom = getFileStats(w_poduzece);
		_model.setDataVector(pom, vnames);
		// Setting a new model rebuilds the table columns, which is why the widths and the
		// right-aligned renderer are set again below.
		jt.setModel(_model);
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(360);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setPreferredWidth(260);

		TableColumn namecol = jt.getColumnModel().getColumn(0);
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		namecol.setCellRenderer(renderer);
		poruka.setForeground(Color.red);
		// Clears any earlier message, such as a prompt to select a row.
		poruka.setText(Fun.Convert(""));
	}

	/**
	 * main program entry point.
	 **/

	public static void main(String[] args) {
		try {
			// The constructor connects and loads data before the window is shown.
			Fu02p15 tf = new Fu02p15(args);
			tf.setVisible(true);

		} catch (Exception e) {

			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

} // End Class Fu02p15
