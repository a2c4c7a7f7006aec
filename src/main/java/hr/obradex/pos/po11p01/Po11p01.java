/*
 * Lists program group names from table tprg_grupa (rows with poduzece 9999) in a two-column table,
 * with buttons for adding, editing, deleting, printing, searching, refreshing and help. Nearly all
 * state is static: main copies seven context values and loads configuration, then the constructor
 * loads rows through getFileStats and builds the table and message label. Each action button first
 * asks Autorizacija.K_Autorizacija about the subprogram named in par[6]. When allowed, add, edit,
 * delete and print call that subprogram's main with the operator in par[6], and edit and delete
 * also pass the selected group key in par[7]. pomrefresh reloads rows into the shared table and
 * needs the constructor to have run.
 */
package hr.obradex.pos.po11p01;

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

/**
 * Klasa Po11p01 -- Glavni modul za održavanje naziva grupa programa
 */
public class Po11p01 extends MyJFrame   {

	public static String w_prghelp = "Po11p01";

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
	 * Row count from getFileStats' count query; it caps how many rows the read loop takes.
	 */
	public static int wbrojac = 0 ; 

	protected static JLabel poruka;

	public static String sql_where = "" ;

	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

        JFrame f1;

	/**
	 * Static so the static pomrefresh can reach it; a newer window replaces the table reference of
	 * an older one.
	 */
	static JTable jt;

	/**
	 * Column headings, reused by pomrefresh when it resets the model.
	 */
	static Vector vnames;

	/**
	 * The table starts with the model JTable builds from the constructor's vectors and switches to
	 * this shared model on the first pomrefresh.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	public Po11p01(String[] args) {

		super.setTitle(Fun.Convert("Odr`avanje naziva grupa programa"));
		setSize(590, 530);

		Fun.center(this);

		addWindowListener(new WindowAdapter() {

                        @Override
			public void windowClosing(WindowEvent e) {

			}
		});

		// A null result from a failed query gives an empty table, since DefaultTableModel treats a
		// null data vector as empty.
		Vector stats = getFileStats(args);

		vnames = new Vector();

		vnames.add(Fun.Convert("Grupa"));
		vnames.add(Fun.Convert("Naziv"));

		jt = new JTable(stats, vnames);

		// With auto-resize off the preferred widths 80 and 500 hold, and the scroll pane scrolls
		// horizontally when the window is narrower.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);

		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(500);

		// poravnanje br kolone na desnu stranu

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol;

		// Right-aligns the group key column only.
		namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		// dugme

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

		// listener za tipke

		JB_dodavanje.addActionListener(new ActionListener() {

                        @Override
			public void actionPerformed(ActionEvent event) {

				// Fourteen slots: 0-5 hold the context values, 10 the operator, and 6 the
				// subprogram name checked by the authorization call.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[10] = p_operater;
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				par[6] = "Po11p01_1";
				Boolean zastavica = Autorizacija.K_Autorizacija(par);

				if (zastavica == true) {
					try {

						// After authorization, slot 6 is reused to pass the operator to the
						// subprogram.
						par[6] = p_operater;
						Po11p01_1.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {

                                   Fun.Greska(null) ;
                                   
				}

			}

		});

		JB_ispravak.addActionListener(new ActionListener() {

                        @Override
			public void actionPerformed(ActionEvent event) {
				// getSelectedRow returns -1 with no selection, which leads to the prompt message
				// instead of opening the edit window.
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[10] = p_operater;
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				par[6] = "Po11p01_2";
				Boolean zastavica = Autorizacija.K_Autorizacija(par);

				if (zastavica == true) {
					try {
						if (yk > -1) {
							par[6] = p_operater;
							// Column 0 holds the nivo value, so selecting a row whose first cell
							// shows 3 passes "3" as the group key.
							par[7] = jt.getValueAt(yk, 0).toString();
							Po11p01_2.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj grupu za ispravak"));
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

                        @Override
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[10] = p_operater;
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				par[6] = "Po11p01_3";
				Boolean zastavica = Autorizacija.K_Autorizacija(par);

				if (zastavica == true) {
					try {

						if (yk > -1) {
							par[6] = p_operater;
							// Same key lookup as for editing; the delete window receives the
							// first-column value of the selected row.
							par[7] = jt.getValueAt(yk, 0).toString();
							Po11p01_3.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj grupu za brisanje"));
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

                        @Override
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[10] = p_operater;
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				par[6] = "Po11p01_5";
				Boolean zastavica = Autorizacija.K_Autorizacija(par);

				if (zastavica == true) {
					try {
						par[6] = p_operater;
						Po11p01_5.main(par);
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

		JB_trazi.addActionListener(new ActionListener() {

                        @Override
			public void actionPerformed(ActionEvent event) {

				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[10] = p_operater;
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				par[6] = "Po11p01_6";
				Boolean zastavica = Autorizacija.K_Autorizacija(par);

				if (zastavica == true) {
					try {

						// When allowed, the search button only clears the message label.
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

                        @Override
			public void actionPerformed(ActionEvent event) {

				// Reloads the rows so changes made in the subwindows become visible.
				pomrefresh();

			}

		});

		JB_help.addActionListener(new ActionListener() {

                        @Override
			public void actionPerformed(ActionEvent event) {

				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Created after the listeners are registered; they only touch it when fired later, and
		// pomrefresh needs it to exist.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		// JPanel's default FlowLayout places components in add order and does not use the
		// BorderLayout constraint passed.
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
		// jsp was already added at CENTER; adding it again moves it to NORTH, leaving the message
		// at CENTER and the buttons at SOUTH.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

	}

	

	/**
	 * Renders date values as two-digit day, two-digit month and four-digit year, right-aligned.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
		}

                @Override
		public void setValue(Object value) {
			// Falls back to the locale's default date format if the formatter is null.
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();

				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			// null shows as empty text; a value that is neither a Date nor a Number makes format
			// throw IllegalArgumentException.
			setText((value == null) ? "" : formatter.format(value));

			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	// čita grupe programa u tablicu

	public static Vector getFileStats(String[] args) {

		// Returns one two-element row per group (nivo, nazgr), or null if any step throws.
		try {

			// Fetches the connection again on each call, overwriting the static con.
			con = IniXml.getConnection();

			// Selects poduzece as well, but only nivo and nazgr are copied into the rows.
			String sql = "select t1.poduzece   "
					+ ",       t1.nivo    "
					+ ",       t1.nazgr      " +
					"from tprg_grupa t1  " +
					"where t1.poduzece = 9999 " +
					"order by 1,2";

			// Uses the same filter as the read query, so its count matches that query's row count.
			String sql_count = "select count(*) " +
					" from tprg_grupa t1 " +
					" where t1.poduzece = 9999";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			Statement stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count);

			// A count query always yields exactly one row, so next() is not checked.
			rs1.next();
			wbrojac = rs1.getInt(1);

			rs1.close();

			stmt_count.close();

			Vector results = new Vector();
			Vector red = null;

			int i = 0;

			System.out.println(wbrojac);

			// Stops at the smaller of the count and the rows actually returned: count 3 with 2
			// rows reads 2, and count 2 with 3 rows reads 2.
			for (i = 0; i < wbrojac; i++) {

				if (rs.next() == false) {
					break;
				}

				red = new Vector();

				red.add(rs.getString("nivo"));
				red.add(rs.getString("nazgr"));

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
	 * Rebuilds the table data from the current context and resets the message; it needs jt, vnames
	 * and poruka, all set by the constructor.
	 */
	public static void pomrefresh() {

		String argp[] = { "", "", "", "", "", "", "" };
		argp[0] = p_poduzece;
		argp[1] = p_nivo;
		argp[2] = p_skladiste;
		argp[3] = p_trgovina;
		argp[4] = p_godina;
		argp[5] = p_status;
		argp[6] = p_operater;

		Vector pom = getFileStats(argp);

		// Replacing the data vector fires a structure change that rebuilds the table's columns, so
		// the widths and renderer below must be applied again.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(500);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol;

		namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" "));
	}

	/**
	 * args needs at least seven entries; a shorter array throws before the try block and no window
	 * is created.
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

			try {
				// A configuration failure is only printed; the option reads that follow fall back
				// to "N/A".
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}

			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

			con = IniXml.getConnection();

			// The constructor loads the rows itself and fetches its own connection through
			// getFileStats.
			Po11p01 tf = new Po11p01(args);

			tf.addWindowListener(new WindowAdapter() {

                                @Override
				public void windowClosing(WindowEvent e) {

					// Closing only prints a line; the window's behaviour on close depends on the
					// frame's default close operation.
					System.out.println("prikaz partnera  2");
				}

			});

			tf.setVisible(true);

		

		} catch (Exception e) {

			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
