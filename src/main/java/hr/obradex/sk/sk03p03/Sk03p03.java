/*
 * Shows the rows of table tindik_sk for one company in a five-column Swing table and offers
 * buttons that open related programs. The constructor reads settings through IniXml, opens one
 * JDBC connection kept in con, and calls getFileStats, which turns each row into a row of the
 * table. Every button except help first asks Autorizacija with a program code in par[6], then puts
 * the operator in that slot before calling Sk03p03_2 or Sk03p03_5. pomrefresh rereads the rows
 * into the shared static model and must run after the constructor, because it uses jt, vnames and
 * poruka.
 */
package hr.obradex.sk.sk03p03;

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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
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

public class Sk03p03 extends MyJFrame {

	// polja atributa klase
	public String w_prghelp = "Sk03p03";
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
	 * Set by getFileStats from the count query and used as the upper limit on how many rows are
	 * read.
	 */
	public int wbrojac = 0;
	/**
	 * Created only near the end of the constructor, so the button handlers can use it because they
	 * run after construction finishes.
	 */
	protected JLabel poruka;

	public String sql_where = "";
	/**
	 * The p_ fields hold args[0] to args[6] in order and are copied into par slots 0 to 6 for the
	 * called programs.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Handed to Sk03p03_2.main together with the parameters.
	 */
	Sk03p03 f1;
	/**
	 * jt, vnames and _model are static, so a second window in the same JVM replaces the table and
	 * model the first one uses.
	 */
	static JTable jt;
	static Vector vnames;

	static DefaultTableModel _model = new DefaultTableModel();

	/**
	 * args must have at least seven elements, or the field copies below throw before any window is
	 * built.
	 */
	public Sk03p03(String[] args) {
		super.setTitle(Fun.Convert("Indikatori knji\u017eenja VP u SK "));

		f1 = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A failed load is only printed; the reads below then fall back to "N/A" for every
			// missing key.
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

		// open database
		try {
			String databaseDriverName = dbDriver;
			// If loading the driver or connecting fails, con stays null and the user only sees the
			// error dialog.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, "Nije moguce spojiti se na bazu podataka: " + sqle.getMessage());
		}

		addWindowListener(
				// prozor osluškuje događaje
				new WindowAdapter() {
					// osluškuje događaj zatvaranja prozora
					public void windowClosing(WindowEvent e) {
						try {
							// Closes the shared connection when the window closes; a null con
							// raises an exception that the catch below absorbs.
							con.close();
						} catch (Exception sqle) {
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
						}
					}
				});

		setLocation(110, 100);
		setSize(650, 530);
		Fun.center(this);
		addWindowListener(
				// prozor osluškuje događaje
				new WindowAdapter() {
					// prazan handler zatvaranja prozora
					public void windowClosing(WindowEvent e) {
					}
				});

		// dohvat popisa
		Vector stats = getFileStats(args);

		// popis u tablicu
		vnames = new Vector<String>();
		vnames.add(Fun.Convert("VP/LI"));
		vnames.add(Fun.Convert("Indikator"));
		vnames.add(Fun.Convert("Konto kn."));
		vnames.add(Fun.Convert("Konto dev."));
		vnames.add(Fun.Convert("Kamate"));

		// The first table takes stats directly as its data, and pomrefresh later replaces this
		// with _model.
		jt = new JTable(stats, vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// centriranje sadržaja kolona
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		// Column indexes 0 to 4 match the five names in vnames; adding or removing a name requires
		// changing these lines.
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_center);
		TableColumn nameco2 = jt.getColumnModel().getColumn(1);
		nameco2.setCellRenderer(renderer_center);
		TableColumn nameco3 = jt.getColumnModel().getColumn(2);
		nameco3.setCellRenderer(renderer_center);
		TableColumn nameco4 = jt.getColumnModel().getColumn(3);
		nameco4.setCellRenderer(renderer_center);
		TableColumn nameco5 = jt.getColumnModel().getColumn(4);
		nameco5.setCellRenderer(renderer_center);

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Slots 0 to 5 carry the context, slot 6 is used twice and slots 7 to 9 stay empty
				// when adding.
				String par[] = { "", "", "", "", "", "" , "", "", "", ""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				// provjerava se pravo pristupa
				par[6] = "Sk03p03_1";
				if (Autorizacija.Autorizacija(par)) {
					try {
					par[6] = p_operater;
					// In this add call par[7] is empty, whereas the edit button puts the selected
					// indicator there.
					Sk03p03_2.main(par,f1);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
			
			} else {
				// pravo pristupa ne postoji
				Fun.ErrDialog(null, "Niste autorizirani da pristupite programu");
			}
			
			}
		});

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// označeni red u tablici
				int yk = jt.getSelectedRow();

				String par[] = { "", "", "", "", "", "", "" , "", "", ""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				// provjerava se pravo pristupa
				par[6] = "Sk03p03_2";
				if (Autorizacija.Autorizacija(par)) {
					try {
						// pristup indikatoru selektiranom u tablici
						if (yk > -1) {
							par[6] = p_operater;
							// Column 1 holds indik, so for a row such as VP, 12, ... par[7]
							// becomes "12".
							par[7] = jt.getValueAt(yk, 1).toString();
							Sk03p03_2.main(par, f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("Selektiraj indikator za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
			
			} else {
				// pravo pristupa ne postoji
				Fun.ErrDialog(null, "Niste autorizirani da pristupite programu");
			}

			}
		});

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// označeni red u tablici
				int yk = jt.getSelectedRow();

				String par[] = { "", "", "", "", "", "" , "", "", "", ""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				// provjerava se pravo pristupa
				par[6] = "Sk03p03_3";
				if (Autorizacija.Autorizacija(par)) {
					try {
					if (yk > -1) {
						par[6] = p_operater;
						par[7] = jt.getValueAt(yk, 1).toString();
						// par[8] takes the value from column 4, the kam column.
						par[8] = jt.getValueAt(yk, 4).toString();
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun
								.Convert("Selektiraj indikator za brisanje"));
					}
				        } catch (Exception ep) {
						ep.printStackTrace();
					}
			
			} else {
				// pravo pristupa ne postoji
				Fun.ErrDialog(null, "Niste autorizirani da pristupite programu");
			}

			}
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String par[] = { "", "", "", "", "", "" , "", "", "", ""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				// provjerava se pravo pristupa
				par[6] = "Sk03p03_5";
				if (Autorizacija.Autorizacija(par)) {
					// u try-catch da se uhvati exception
					try {
						par[6] = p_operater;
						new Sk03p03_5();
						Sk03p03_5.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				
				} else {
					// pravo pristupa ne postoji
					Fun.ErrDialog(null, "Niste autorizirani da pristupite programu");
				}

			}

		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file is helpDirectory plus "/Sk03p03.pdf", so a missing setting gives
				// "N/A/Sk03p03.pdf".
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// jsp was already added to CENTER; adding it again to the same container first removes it,
		// so it ends up in NORTH and p1 takes CENTER.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		addWindowListener(
				// prozor osluškuje događaje
				new WindowAdapter() {
					// prazan handler zatvaranja prozora
					public void windowClosing(WindowEvent e) {
					}
				});

	}

	/**
	 * Renders a cell value as dd.MM.yyyy, right-aligned, and shows an empty string for null.
	 * DateFormat.format accepts only Date or Number values and throws for anything else. When
	 * formatter is null it switches to the default locale date format.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
			super();
		}

		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(JLabel.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(JLabel.RIGHT);
		}
	}

	/**
	 * Returns the rows of tindik_sk for the company in args[0], trimmed first, so " 12 " matches
	 * "12". The rows are sorted by oznaka and then indik. Each row becomes a Vector of five
	 * strings in the column order of vnames. The method returns null if any step throws, including
	 * when con is null.
	 */
	public Vector getFileStats(String args[]) {
		try {

			String sql = "select "
					+ "        t1.oznaka   "
					+ ",        t1.indik    "
					+ ",        t1.kontokn  "
					+ ",        t1.kontodev "
					+ ",        t1.kam          "
					+ "from tindik_sk  t1      " + "where t1.poduzece =  "
					+ "?" + " order by 1,2";

			String sql_count = "select count(*)  "
					+ " from tindik_sk t1   "
					+ "where t1.poduzece = ?";

			int i = 0;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, args[0].trim());
			ResultSet rs = stmt_read.executeQuery();
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, args[0].trim());
			ResultSet rs1 = stmt_count.executeQuery();

			// dohvat broja recorda
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			Vector results = new Vector();
			Vector red = null;
			i = 0;
			int oznaka = 0;
			// Stops at whichever comes first, the counted total or the end of the result set; a
			// count of 3 with 5 read rows yields 3 rows.
			while (i < wbrojac && rs.next()) {

				red = new Vector();
				oznaka = rs.getInt("oznaka");
				// Only 1 maps to "VP"; any other value, including 0 from a NULL column, maps to
				// "LI".
				if (oznaka == 1) {
					red.add("VP");
				}else{
				    red.add("LI");
				}
				red.add(rs.getString("indik"));
				red.add(rs.getString("kontokn"));
				red.add(rs.getString("kontodev"));
				red.add(rs.getString("kam"));
				
				results.add(red);
				i++;
			}

			rs.close();
			stmt_read.close();

			return results;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return null;
	}

	/**
	 * Rereads the rows and refreshes the table in place. It relies on getFileStats reading only
	 * par[0], which is why the array has seven slots.
	 */
	public void pomrefresh() {
		String par[] = { "", "", "", "", "", "", "" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;

		Vector pom = getFileStats(par);
		// DefaultTableModel treats a null data vector as empty, so a failed read leaves an empty
		// table.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// centriranje sadržaja kolona
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		// Replacing the data and the model rebuilds the table columns, and the new columns lose
		// the centered renderers, so they are set again here.
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_center);
		TableColumn nameco2 = jt.getColumnModel().getColumn(1);
		nameco2.setCellRenderer(renderer_center);
		TableColumn nameco3 = jt.getColumnModel().getColumn(2);
		nameco3.setCellRenderer(renderer_center);
		TableColumn nameco4 = jt.getColumnModel().getColumn(3);
		nameco4.setCellRenderer(renderer_center);
		TableColumn nameco5 = jt.getColumnModel().getColumn(4);
		nameco5.setCellRenderer(renderer_center);

		// resetiranje polja za poruku
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));

	}

	/**
	 * Passes the command-line arguments unchanged to the constructor, which needs at least seven
	 * of them; any failure during construction is only printed.
	 */
	public static void main(String args[]) {
		try {
			Sk03p03 tf = new Sk03p03(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}// class
