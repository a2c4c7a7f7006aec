/*
 * A Swing window that lists every row of the p_dnev table in a six-column grid, with a row of
 * action buttons and a one-line message label. The constructor reads seven operator parameters
 * from its arguments and loads settings from ini.xml. It then opens one JDBC connection, kept in
 * con and used by every query, fills the grid through getFileStats, and wires the buttons. Most
 * buttons first send an operator-parameter array with an action key such as "Pn01p02_2" to
 * Autorizacija.Autorizacija and call Fun.Greska when it returns false. Refresh clears sql_where
 * and reloads through pomrefresh, which must reapply column setup after each model swap.
 */
package hr.obradex.pn.pn01p02;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DateRenderer;
import hr.obradex.util.DecimalRenderer;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Pn01p02 extends MyJFrame {
	// Definicije objekata
	String w_prghelp = "Pn01p01";
	/**
	 * Each of these settings is filled in the constructor from ini.xml, falling back to "N/A" when
	 * the key is absent.
	 */
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * The connection opened in the constructor and used by every getFileStats call; closed by the
	 * first window listener when the window closes.
	 */
	Connection con;

	/**
	 * Row count of the whole p_dnev table, refreshed by every getFileStats call and used there as
	 * the upper bound of the read loop.
	 */
	int wbrojac = 0;
	// Poruka korisniku
	JLabel poruka;
	// Varijable za pretrazivanje
	public String sql_where = "";
	// Parametri operatera
	String p_poduzece = "0";
	/**
	 * Filled from args[0] to args[6] in the constructor; the "0" and "" values here are replaced
	 * before any handler can run.
	 */
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	/**
	 * Points to this frame so the refresh handler, an anonymous class, can call pomrefresh on it.
	 */
	Pn01p02 f2;

	/**
	 * Passed to Fun.Greska whenever authorization is refused; this class never assigns it.
	 */
	JFrame f1;

	/**
	 * jt, vnames and _model belong to each frame, so every frame of this class has its own table
	 * and model.
	 */
	JTable jt;

	// opisi kolona tabele
	Vector vnames;

	// Model tabele
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Konstruktor klase
	 */
	public Pn01p02(String[] args) {
		// args must hold at least seven elements, or the indexing below throws and main reports
		// "Error in main".
		super.setTitle(Fun.Convert("Održavanje dnevnica"));
		setSize(800, 530);
		Fun.center(this);
		f2 = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// -----------------------------------
		// Citaj ini.xml
		// -----------------------------------
		try {
			// A failure here is only printed; the constructor goes on to read the options.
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

		// Konekcija na bazu
		try {
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class named in ini.xml before connecting; on any failure con
			// stays unset and the error is only printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window closes the shared connection; the second listener added at the end of
		// the constructor does nothing.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Rows are read before the column names exist; getFileStats returns null if the query
		// fails.
		Vector stats = getFileStats(); // Cita podatke iz baze
		// opisi kolona tabele
		vnames = new Vector();
		vnames.add(Fun.Convert("Šifra"));
		vnames.add(Fun.Convert("Opis"));
		vnames.add(Fun.Convert("Iznos"));
		vnames.add(Fun.Convert("Vrijedi od"));
		vnames.add(Fun.Convert("Vrijedi do"));
		vnames.add(Fun.Convert("Šifra valute"));

		// Inicijalizacije tabele
		jt = new JTable(stats, vnames);
		// With auto-resize off, the preferred widths below are kept as set, and the scroll pane
		// shows a horizontal bar when they exceed the view.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);

		// This CENTER placement is temporary: jsp is added again under NORTH further down, which
		// moves it and leaves CENTER to the message panel.
		getContentPane().add(jsp, BorderLayout.CENTER);

		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// Widths sum to 70 + 5 × 140 = 770 pixels, just under the 800-pixel frame width.
		jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel().getColumn(1).setPreferredWidth(140);
		jt.getColumnModel().getColumn(2).setPreferredWidth(140);
		jt.getColumnModel().getColumn(3).setPreferredWidth(140);
		jt.getColumnModel().getColumn(4).setPreferredWidth(140);
		jt.getColumnModel().getColumn(5).setPreferredWidth(140);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();

		renderer_right.setHorizontalAlignment(JLabel.RIGHT);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();

		renderer_center.setHorizontalAlignment(JLabel.CENTER);

		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();

		renderer_left.setHorizontalAlignment(JLabel.LEFT);

		// Groups thousands and always shows two decimals, so 1234.5 formats as 1,234.50 in a
		// locale using comma and point.
		DecimalFormat iznos = new DecimalFormat("##,###,##0.00");
		DecimalRenderer decimal_right = new DecimalRenderer(iznos);

		decimal_right.setHorizontalAlignment(JLabel.RIGHT);

		// Column order follows the SELECT: code right-aligned, description left, amount through
		// the decimal renderer, both dates through DateRenderer, currency code centered.
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		namecol = jt.getColumnModel().getColumn(1);
		namecol.setCellRenderer(renderer_left);

		namecol = jt.getColumnModel().getColumn(2);
		namecol.setCellRenderer(decimal_right);

		namecol = jt.getColumnModel().getColumn(3);
		namecol.setCellRenderer(new DateRenderer());

		namecol = jt.getColumnModel().getColumn(4);
		namecol.setCellRenderer(new DateRenderer());

		namecol = jt.getColumnModel().getColumn(5);
		namecol.setCellRenderer(renderer_center);

		JButton JB_dodavanje = new JButton("Dodavanje");
		// Each mnemonic lets the button be pressed with Alt plus its letter.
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
				// Slots 0 to 5 carry the operator parameters and slot 6 the action key for
				// authorization; after approval slot 6 is overwritten with the operator name.
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Pn01p02_1";

				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// getSelectedRow returns -1 when nothing is selected, which the branch below turns
				// into a prompt in the message label.
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Pn01p02_2";

				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = p_operater;
							// Slots 7 and 8 take the code and description of the selected row,
							// read as the strings shown in the grid.
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 1).toString();
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj način plaćanja za ispravak"));
						}

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();
				// Eleven slots: the first nine are filled as in the edit handler.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Pn01p02_3";

				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = p_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 1).toString();
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));

						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj način plaćanja za brisanje"));
						}

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}

			}
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Pn01p02_5";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						// Slot 7 is set to the fixed value "0" once the print action is
						// authorized.
						par[7] = "0";
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Pn01p02_6";
				// On approval the search handler only clears the message label; sql_where is not
				// changed here.
				if (Autorizacija.Autorizacija(par)) {
					try {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Refresh runs without an authorization check.
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;
				// The table is read here and again inside pomrefresh, so each refresh click runs
				// the queries twice.
				Vector pom = getFileStats();
				_model.setDataVector(pom, vnames);
				jt.setModel(_model);

				// These widths are replaced moments later when pomrefresh reapplies the
				// constructor widths.
				jt.getColumnModel().getColumn(0).setPreferredWidth(80);
				jt.getColumnModel().getColumn(1).setPreferredWidth(705);
				DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();

				renderer_right.setHorizontalAlignment(JLabel.RIGHT);

				TableColumn namecol = jt.getColumnModel().getColumn(0);
				namecol.setCellRenderer(renderer_right);

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));
				// Clearing the filter before pomrefresh makes the reload return the whole table.
				sql_where = "";
				f2.pomrefresh(); // ponovno punjenje tabele
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// With helpDirectory "help" the path is "help/Pn01p01.pdf"; if the key was missing
				// it becomes "N/A/Pn01p01.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Starts as a single space so the label keeps a text line's height while no message is
		// shown.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();

		// JPanel's default FlowLayout ignores the BorderLayout constraint, so components are laid
		// out left to right in the order they are added.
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

		// Final layout: grid on top, message label in the middle, buttons along the bottom.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
	}

	/**
	 * Metoda za dobivanje podataka za tabelu
	 * 
	 * @return redovi tabele ili null u slucaju greske
	 */
	Vector getFileStats() {
		try {
			// Column order here fixes the order of the row vectors and of the headers in vnames.
			String sql = "select t1.sifdnev ,"
					+ "          t1.opis,"
					+ "              t1.iznos,"
					+ "             t1.vrijedi_od,"
					+ "        t1.vrijedi_do,"
					+ "        t1.sifval"
					+ "        from p_dnev t1 ";
			// Adds the filter only when sql_where holds more than whitespace.
			if (sql_where.trim().compareTo("") != 0) {
				sql = sql + " where " + sql_where;
			}

			// Orders by the first selected column, sifdnev.
			sql = sql + " order by 1";
			// The count ignores sql_where, so wbrojac is the full table size and a filtered result
			// ends through rs.next() instead; with 50 rows in the table and 12 matching, the loop
			// breaks at i = 12.
			String sql_count = "select count(*) from p_dnev ";
			System.out.println(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			Statement stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count);
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();
			Vector results = new Vector();
			Vector red = null;
			int i = 0;
			for (i = 0; i < wbrojac; i++) {
				if (rs.next() == false) {
					break;
				}
				red = new Vector();
				// JDBC returns 0 from getInt and getDouble for SQL NULL, and getDate returns null,
				// so empty dates reach the renderer as null.
				red.add(new Integer(rs.getInt("sifdnev")));
				red.add(rs.getString(2));
				red.add(new Double(rs.getDouble("iznos")));
				Date w_date = new Date();

				w_date = rs.getDate("vrijedi_od");
				red.add(w_date);
				w_date = rs.getDate("vrijedi_do");
				red.add(w_date);
				red.add(new Integer(rs.getInt("sifval")));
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
	 * Reloads rows with the current sql_where into the frame's model and reapplies widths and
	 * renderers, since setModel rebuilds the column model and drops earlier column settings.
	 */
	void pomrefresh() {
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		Vector pom = getFileStats();
		// setDataVector replaces both rows and headers in the frame's shared model before it is
		// set on the table again.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);
		jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel().getColumn(1).setPreferredWidth(140);
		jt.getColumnModel().getColumn(2).setPreferredWidth(140);
		jt.getColumnModel().getColumn(3).setPreferredWidth(140);
		jt.getColumnModel().getColumn(4).setPreferredWidth(140);
		jt.getColumnModel().getColumn(5).setPreferredWidth(140);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();

		renderer_right.setHorizontalAlignment(JLabel.RIGHT);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();

		renderer_center.setHorizontalAlignment(JLabel.CENTER);

		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();

		renderer_left.setHorizontalAlignment(JLabel.LEFT);

		DecimalFormat iznos = new DecimalFormat("##,###,##0.00");
		DecimalRenderer decimal_right = new DecimalRenderer(iznos);

		decimal_right.setHorizontalAlignment(JLabel.RIGHT);

		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		namecol = jt.getColumnModel().getColumn(1);
		namecol.setCellRenderer(renderer_left);

		namecol = jt.getColumnModel().getColumn(2);
		namecol.setCellRenderer(decimal_right);

		namecol = jt.getColumnModel().getColumn(3);
		// Both date columns get the centered default renderer here, while the constructor gives
		// them DateRenderer.
		namecol.setCellRenderer(renderer_center);

		namecol = jt.getColumnModel().getColumn(4);
		namecol.setCellRenderer(renderer_center);

		namecol = jt.getColumnModel().getColumn(5);
		namecol.setCellRenderer(renderer_center);

		// Each reload also clears any message left in the label.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}

	/**
	 * Main metoda
	 */
	public static void main(String[] args) {
		// Exceptions from the constructor, such as too few arguments, are caught here and reported
		// with "Error in main".
		try {
			Pn01p02 tf = new Pn01p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
