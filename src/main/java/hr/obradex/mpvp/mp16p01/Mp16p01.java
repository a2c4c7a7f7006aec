/*
 * Shows a window listing the rows of table tkalo (company, kalo code, name and rate) for one
 * company, and launches add, edit, delete and print sub-programs. The static main stores seven
 * launch parameters, reads options through IniXml, opens one shared JDBC connection and then
 * builds the frame. Both the constructor and pomrefresh fill the table through getFileStats, which
 * filters by the company in parameter slot 0. Each action button first asks Autorizacija whether
 * its sub-program may run and only then calls that program's main. The connection stays open until
 * the window closes.
 */
package hr.obradex.mpvp.mp16p01;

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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp16p01 extends MyJFrame {

	public static String w_prghelp = "Mp16p01";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static Connection con;

	/**
	 * Row count from the last count query in getFileStats; it caps how many rows the read loop
	 * takes.
	 */
	public static int wbrojac = 0;

	protected static JLabel poruka;
	public static String sql_where = "";
	/**
	 * Launch context copied from main's args. Every button rebuilds its parameter array from these
	 * fields in the same slot order (0 to 6).
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0"; 
	public static String p_operater = "";

	JFrame f1;

	/**
	 * Static so that the static pomrefresh can reach the same table, column names and model that
	 * the constructor set up.
	 */
	static JTable jt;
	static Vector vnames;
	static DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Requires main to have opened con first, because getFileStats runs here. args[0] selects the
	 * company whose rows are loaded.
	 */
	public Mp16p01(String args[]) {

		super.setTitle(Fun.Convert("Odr`avanje stopa otpisa"));

		setSize(800, 530);
		Fun.center(this);

		// Closes the shared connection when the frame closes; main adds a second listener that
		// does the same.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		Vector stats = getFileStats(args);
		vnames = new Vector();
		vnames.add(Fun.Convert("Poduze}e"));
		vnames.add(Fun.Convert("Kalo"));
		vnames.add(Fun.Convert("Naziv"));
		vnames.add(Fun.Convert("Stopa"));

		// The first fill builds its own model from the vectors; _model is only put in place after
		// the first refresh.
		jt = new JTable(stats, vnames);

		// With auto-resize off, the preferred widths below are the real column widths (80 + 80 +
		// 544 + 83 = 787 pixels), and the scroll pane scrolls sideways if the frame is narrower.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(544);
		jt.getColumnModel().getColumn(3).setPreferredWidth(83);

		// Right-aligns the company, kalo and rate columns; the name column keeps the default left
		// alignment.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);

		final JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);

		final JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);

		final JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);

		final JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);

		final JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);

		final JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Slot 6 first carries the sub-program's name for the authorization check. It is
				// then replaced by the operator before the sub-program is launched, so the
				// sub-program gets the operator in that slot.
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp16p01_1";
				if (Autorizacija.Autorizacija(par) == true) {
					try {
						par[6] = p_operater;
						Mp16p01_1.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(null);
				}
			}
		});

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// getSelectedRow returns -1 when nothing is selected; in that case only the
				// message label is set and no sub-program runs.
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp16p01_2";
				if (Autorizacija.Autorizacija(par) == true) {
					try {
						if (yk > -1) {
							par[6] = p_operater;
							// Passes the kalo code from column 1 of the selected view row as slot
							// 7, which identifies the record to edit.
							par[7] = jt.getValueAt(yk, 1).toString();
							Mp16p01_2.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj kalo za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(null);
				}
			}
		});

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp16p01_3";
				if (Autorizacija.Autorizacija(par) == true) {
					try {
						if (yk > -1) {
							par[6] = p_operater;
							// As with editing, slot 7 carries the selected kalo code, here for the
							// record to delete.
							par[7] = jt.getValueAt(yk, 1).toString();
							Mp16p01_3.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj kalo za brisanje"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(null);
				}
			}
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp16p01_5";
				if (Autorizacija.Autorizacija(par) == true) {
					try {

						par[6] = p_operater;
						// Printing needs no selection; it gets only the context parameters and the
						// operator.
						Mp16p01_5.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(null);
				}
			}
		});

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Reloads the table from the database, for example after a sub-program has changed
				// rows.
				pomrefresh();
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];

				// The help file is expected at helpDirectory/Mp16p01.pdf, and Fun.run receives
				// that path as its only argument.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// --------------------

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(00, 0, 0, 0));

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

		// Adding the scroll pane again moves it from the CENTER slot given earlier to NORTH, so
		// the message label takes CENTER and the buttons take SOUTH.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
	}

	/**
	 * Cell renderer that shows dates as day.month.year (for example 05.03.2021), right-aligned,
	 * and shows null as an empty cell.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
			super();
		}

		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				this.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			this.setText((value == null) ? "" : formatter.format(value));
			this.setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	/**
	 * Runs a count query first and then reads at most that many rows, ordered by company and kalo
	 * code. Each row becomes a vector of three strings followed by the rate as a Double. Uses only
	 * args[0], trimmed, as the company filter.
	 */
	public static Vector getFileStats(String[] args) {
		try {
			String sql = "select t1.poduzece   ,        t1.sifkalo    ,        t1.naziv      ,        t1.stopa         from tkalo t1  where t1.poduzece = ?"
					+ " order by 1,2";
			// za count
			String sql_count = "select count(*)  from tkalo t1  where t1.poduzece = ?";

			PreparedStatement stmt_read;
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, args[0].trim());
			ResultSet rs = stmt_read.executeQuery();

			// za broj zapisa
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, args[0].trim());
			ResultSet rs1 = stmt_count.executeQuery();
			// count(*) always returns one row, so a single next() is enough to reach the value.
			rs1.next();
			wbrojac = (int) rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			// za citanje zapisa
			Vector results = new Vector();
			Vector red = null;
			int i = 0;
			// The loop stops at whichever comes first: wbrojac rows or the end of the result set.
			// For example, if the count is 3 but only 2 rows come back, the loop breaks on the
			// third next().
			for (i = 0; i < wbrojac; i++) {
				if (rs.next() == false)
					break;
				red = new Vector();
				red.add(rs.getString(1));
				red.add(rs.getString(2));
				red.add(rs.getString(3));
				// The rate is read as a string and parsed, so a non-numeric or null value throws
				// and goes to the catch below.
				red.add(new Double(Double.parseDouble(rs.getString(4))));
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
	 * Loads the rows again using the current context fields and the shared connection, then puts
	 * them into the shared table.
	 */
	public static void pomrefresh() {

		String[] par = { "", "", "", "", "", "", "" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;

		Vector pom = getFileStats(par);
		// setModel rebuilds the table's columns from the model, which drops the earlier widths and
		// renderers.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);

		// For that reason the same widths and right-aligned renderers as in the constructor are
		// applied again after each refresh.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(544);
		jt.getColumnModel().getColumn(3).setPreferredWidth(83);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}

	/**
	 * Expects at least seven arguments in the order company, level, warehouse, shop, year, status
	 * and operator.
	 */
	public static void main(String args[]) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {

			try {
				// Loads the options that are read below; if loading fails, the error is printed
				// and startup continues.
				hr.obradex.util.IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			// Each option that is not set takes the literal value "N/A".
			helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
			dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
			dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");

			try {
				String databaseDriverName = dbDriver;

				// Loads the JDBC driver class named in the options before the connection is
				// requested.
				Class.forName(databaseDriverName).newInstance();

				// If this step fails, the error is only printed, con stays unset, and the frame is
				// still built.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} // try

			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			} // catch

			Mp16p01 tf = new Mp16p01(args);

			// A second close listener on the same frame; both close the shared connection when the
			// window closes.
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});

			tf.setVisible(true);

		} // try
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		} // catch
	}
}
