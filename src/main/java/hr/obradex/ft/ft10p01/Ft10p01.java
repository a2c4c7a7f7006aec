/*
 * Shows a read-only table of the rows in f_radnici (sifra, naziv, status) for one poduzece, read
 * over JDBC with connection settings taken from IniXml. The constructor runs first and sets up
 * everything the rest needs: it reads the seven launch arguments, opens the shared connection con,
 * fills the table from getFileStats and wires the buttons. Each action button builds a par array,
 * checks Autorizacija.K_Autorizacija and, when allowed, passes par and this frame to Ft10p01_1,
 * Ft10p01_2 or Ft10p01_3. pomrefresh reloads the rows into _model, and closing the window closes
 * con.
 */
package hr.obradex.ft.ft10p01;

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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Ft10p01 extends MyJFrame {

	private static final long serialVersionUID = 1L;
	public String w_prghelp = "Ft10p01";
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
	public int wbrojac = 0;
	JLabel poruka;
	/**
	 * Text appended as-is after the poduzece condition, so it must begin with a connector such as
	 * " and ..."; when empty or blank, no extra filter is applied.
	 */
	public String sql_where = "";
	/**
	 * Set from args[0] to args[6] in the constructor; the "0" and "" initial values are always
	 * overwritten.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Points to this frame so the anonymous listeners can pass it as the owner to the sub-programs
	 * and to Fun.Greska.
	 */
	Ft10p01 f1;
	JTable jt;
	Vector vnames;

	/**
	 * Stays empty until the first pomrefresh, which loads it and installs it on jt in place of the
	 * model the constructor built.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	public Ft10p01(String[] args) {
		super.setTitle("Održavanje radnika");
		setSize(800, 530);
		Fun.center(this);
		f1 = this;
		// args must hold at least seven entries; fewer throws ArrayIndexOutOfBoundsException,
		// which main catches before any window is shown.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A failed load is only printed, and the lookups below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each lookup passes "N/A" as its default value, so a missing key yields the literal text
		// "N/A" rather than null.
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

			// On any failure con stays null, and the later prepareStatement in getFileStats
			// throws; that exception is caught there and the method returns null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The listener closes the database connection; closing the frame is left to whatever
		// default MyJFrame sets up.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try { if(con!=null) con.close(); } catch (Exception ec) { ec.printStackTrace(); }
			}
		});

		// May be null when the query fails.
		Vector stats = getFileStats();

		vnames = new Vector<String>();
		vnames.add(Fun.Convert("Šifra"));
		vnames.add(Fun.Convert("Opis"));
		vnames.add(Fun.Convert("Status"));

		// Cells never accept edits, so all changes go through the dialogs opened by the buttons.
		jt = new JTable(stats, vnames) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		// With auto-resize off, the preferred widths below (60 + 655 + 60 = 775 pixels) are kept
		// as set, and the scroll pane scrolls horizontally when the view is narrower.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);

		getContentPane().setBounds(75, 90, 800, 800);
		Font pomfont = new Font("Dialog", Font.BOLD, 12);
		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(655);
		jt.getColumnModel().getColumn(2).setPreferredWidth(60);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		// showing the renderers
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		// Columns 0 and 2 hold Integer values, so they are right-aligned like numbers.
		namecol0.setCellRenderer(renderer_right);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_left);

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);

		// Tabela

		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double click behaves like the Ispravak button. par[6] first carries the
				// program name for the permission check and is then replaced by the operator
				// before par is passed on.
				if (e.getClickCount() > 1) // /dupli klik
				{
					// Eleven slots are used: 0 to 5 for context, 6 for program or operator, 7 for
					// the selected sifra and 10 for the operator; 8 and 9 stay empty.
					String[] par = { "", "", "", "", "", "", "", "", "", "",
							"" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Ft10p01_2";
					par[10] = p_operater;

					// getSelectedRow returns -1 when nothing is selected, which the yk > -1 test
					// below relies on.
					int yk = jt.getSelectedRow();
					if (Autorizacija.K_Autorizacija(par)) {
						try {
							par[6] = p_operater;

							if (yk > -1) // mora se nešto označiti
							{
								// The sifra in column 0 of the selected row identifies the record
								// for the edit dialog; the selection is cleared before the dialog
								// opens.
								par[7] = jt.getValueAt(yk, 0).toString().trim();
								jt.clearSelection();
								Ft10p01_2.main(par, f1);

								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));

							} else {
								poruka.setForeground(Color.red);
								poruka.setText(Fun
										.Convert("Selektiraj šifru za ispravak"));
							}

						} catch (Exception ep) {
							ep.printStackTrace();
						}
					} else
						Fun.Greska(f1);
				}
			}
		});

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
		JButton JB_izlaz = new JButton(Fun.Convert("Izlaz"));
		JB_izlaz.setMnemonic(KeyEvent.VK_I);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// No row is needed for adding, so par[7] stays empty.
				par[6] = "Ft01p01_1";
				par[10] = p_operater;

				if (Autorizacija.K_Autorizacija(par)) {
					try {
						par[6] = p_operater;

						Ft10p01_1.main(par, f1);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Fun.Greska(f1);
			}
		});

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ft10p01_2";
				par[10] = p_operater;

				int yk = jt.getSelectedRow();
				if (Autorizacija.K_Autorizacija(par)) {
					try {
						par[6] = p_operater;

						if (yk > -1) // mora se nešto označiti
						{
							par[7] = jt.getValueAt(yk, 0).toString().trim();
							jt.clearSelection();
							Ft10p01_2.main(par, f1);

							poruka.setForeground(Color.red);
							poruka
									.setText(Fun
											.Convert(""));

						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("Selektiraj šifru za ispravak"));
						}

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Fun.Greska(f1);
			}
		});

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				// Thirteen slots here; par[7] again carries the selected sifra. Unlike the edit
				// path, the selection is kept when the delete dialog opens.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ft10p01_3";
				par[10] = p_operater;

				if (Autorizacija.K_Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = p_operater;
							par[7] = jt.getValueAt(yk, 0).toString().trim();
							Ft10p01_3.main(par, f1);

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka
									.setText(Fun
											.Convert("Selektiraj šifru za brisanje"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Fun.Greska(f1);
			}
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ft01p01_5";

				if (Autorizacija.K_Autorizacija(par)) {
					try {
						par[6] = p_operater;
						poruka.setForeground(Color.red);
						poruka
								.setText(Fun
										.Convert("JOS NIJE NAPRAVLJENO !!"));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Fun.Greska(f1);
			}
		});

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ft01p01_4";

				if (Autorizacija.K_Autorizacija(par)) {
					try {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Fun.Greska(f1);
			}
		});

		// Re-reads the rows, for example after a sub-dialog has changed them.
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				pomrefresh();
			}
		});

		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Hiding the frame and then dispatching WINDOW_CLOSING runs the windowClosing
				// listener, so the connection is closed on exit. invokeLater defers this until the
				// current click event has been handled.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						f1.setVisible(false);
						f1.dispatchEvent(new WindowEvent(f1,
								WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// With helpDirectory "/opt/help" this gives the single argument
				// "/opt/help/Ft10p01.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The message label is created only after the listeners that use it. It is already set by
		// the time any button or click can fire.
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
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_izlaz, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// jsp was added at CENTER earlier. Adding it again to the same container first removes it,
		// so it moves to NORTH and p1 takes CENTER.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

	}

	public Vector getFileStats() {
		try {

			// The poduzece filter is a bound parameter. With sql_where " and status = 1" the final
			// text ends "where poduzece = ? and status = 1 order by sifra".
			String sql = "select "
					+ " sifra, "
					+ " naziv , "
					+ "status "
					+ " from f_radnici where poduzece = ?";

			if (sql_where.trim().compareTo("") != 0) {
				sql = sql + sql_where;
			}
			sql = sql + " order by sifra";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			Vector results = new Vector();
			Vector red = null;
			while (rs.next()) {
				red = new Vector();
				// getInt returns 0 for SQL NULL, so a null sifra or status shows as 0. Each row is
				// a three-element Vector in the same order as vnames.
				red.add(new Integer(rs.getInt("sifra")));
				red.add(rs.getString("naziv"));
				red.add(new Integer(rs.getInt("status")));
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

	public void pomrefresh() {
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;

		Vector pom = getFileStats();
		// setDataVector replaces both the rows and the headers of the shared model.
		_model.setDataVector(pom, vnames);
		// setModel rebuilds the table's columns from the model, which drops the earlier widths and
		// renderers, so they are set again below.
		jt.setModel(_model);
		Font pomfont = new Font("Dialog", Font.BOLD, 12);
		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(655);
		jt.getColumnModel().getColumn(2).setPreferredWidth(60);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		// showing the renderers
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_left);

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		// After a refresh the status column uses the left-aligned renderer, unlike the right
		// alignment set in the constructor.
		namecol2.setCellRenderer(renderer_left);

	}

	/**
	 * Entry point; args must carry the seven context values that the constructor reads by
	 * position.
	 */
	public static void main(String[] args) {
		try {
			Ft10p01 tf = new Ft10p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
