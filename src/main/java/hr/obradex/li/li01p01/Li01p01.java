/*
 * Shows the rows of table tnap for one company in a Swing table, with buttons that open add, edit,
 * delete and print screens after an authorization check. The constructor copies seven command-line
 * arguments into the w_ fields, reads settings through IniXml, and opens one JDBC connection held
 * in con. It then fills the table from getFileStats. Edit and delete pass the first-column value
 * of the selected row to their screen. pomrefresh runs the query again and swaps in a fresh model.
 * The window listener closes con when the frame is closing.
 */
package hr.obradex.li.li01p01;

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

/**
 * The main frame for this screen; it owns the connection, the table and the status label that the
 * button handlers share.
 */
public class Li01p01 extends MyJFrame {

	// global variables
	public String w_prghelp = "Li01p01";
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
	 * Row count from the latest count query in getFileStats; it caps how many rows the read loop
	 * copies.
	 */
	public int wbrojac = 0;
	
	/**
	 * Status line under the table; handlers write hints to it or clear it after a child screen
	 * opens.
	 */
	protected JLabel poruka;
	
	public String sql_where = "";
	/**
	 * The fields from w_poduzece to w_operater hold the session context taken from args[0] to
	 * args[6], and each handler copies them into its par array.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	// Components
	Li01p01 f1;
	JTable jt;
	Vector vnames;
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Needs at least seven arguments. With fewer, args[6] or an earlier index throws
	 * ArrayIndexOutOfBoundsException, and main catches and prints it.
	 */
	public Li01p01(String[] args) {
		super.setTitle(Fun.Convert("Odr`avanje vrsta naplate"));
		
		// constructor of main frame
		this.f1 = this;

		this.setSize(800, 530);
		Fun.center(this);
		
		// osnovni parametri
		w_poduzece = args[0].trim();
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		// ini initialization
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// A missing key yields the text "N/A", so later code gets a string rather than null.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try {
			String databaseDriverName = dbDriver;

			// Loads the JDBC driver class by its configured name before DriverManager is asked for
			// a connection.
			Class.forName(databaseDriverName).newInstance();
			// If this fails, con stays null and the error is printed and shown to the user, so
			// later queries on con throw.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, "Neuspjelo spajanje na bazu podataka");
		}
		
		// close the connection when the window closes
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// If the connection never opened, con is null; the resulting exception is
					// swallowed so the window still closes.
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// read the rows for the table
		Vector stats = getFileStats();

		// initialize column names
		vnames = new Vector();
		vnames.add("Tip napl.");
		vnames.add("Naziv vrste naplate");
		
		// add the table of data to the display
		jt = new JTable(stats, vnames);
		// With auto-resize off, the preferred widths of 80 and 705 (785 in total) are used as
		// given, and the scroll pane scrolls sideways when the view is narrower.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		// The scroll pane is added again at NORTH further down; that later add is the placement
		// that counts.
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(705);
		
		// replace default renderer with specific ones for select columns
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		// Right-aligns the first column, which holds the payment-type code.
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		
		// prepare buttons etc.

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
				// Slots 0 to 5 carry the context. Slot 6 first names the child program so
				// Autorizacija can check access, then receives the operator before the child is
				// launched.
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Li01p01_1";
				 
				if (Autorizacija.Autorizacija(par)) {
					try {
						// The child gets the operator in slot 6 instead of the program name that
						// was used for the check.
						par[6] = w_operater;
						Li01p01_1.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText("");

					}

					catch (Exception ep) {
						ep.printStackTrace();
					}

				} else {
					Fun.ErrDialog(null, "Niste autorizirani za rad sa programom");

				}

			}
		});
		JB_ispravak.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				// getSelectedRow returns -1 when no row is selected, which leads to the prompt in
				// the else branch.
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Li01p01_2";

				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = w_operater;
							// The key of the selected row is read from view column 0 and passed in
							// slot 7.
							par[7] = jt.getValueAt(yk, 0).toString();
							Li01p01_2.main(par, f1);
							poruka.setForeground(Color.red);
							poruka.setText("");
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("Selektiraj vrstu pla}anja za ispravak"));

						}
					}

					catch (Exception ep) {
						ep.printStackTrace();
					}

				} else {
					Fun.ErrDialog(null, "Niste autorizirani za rad sa programom");

				}

			}

		});
		JB_brisi.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Li01p01_3";

				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = w_operater;
							// Deletion targets the code in column 0 of the selected row, just as
							// editing does.
							par[7] = jt.getValueAt(yk, 0).toString();
							Li01p01_3.main(par, f1);
							poruka.setForeground(Color.red);
							poruka.setText("");
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("Selektiraj vrstu pla}anja za brisanje"));

						}

					}

					catch (Exception ep) {
						ep.printStackTrace();
					}

				} else {
					Fun.ErrDialog(null, "Niste autorizirani za rad sa programom");

				}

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
				par[6] = "Li01p01_5";

				if (Autorizacija.Autorizacija(par)) {
					try {
						// Here par is passed unchanged, so slot 6 still holds the program name
						// "Li01p01_5" and not the operator.
						Li01p01_5.main(par);
						poruka.setForeground(Color.red);
						poruka.setText("");
					}

					catch (Exception ep) {
						ep.printStackTrace();
					}

				} else {
					Fun.ErrDialog(null, "Niste autorizirani za rad sa programom");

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
				par[6] = "Li01p01_6";

				if (Autorizacija.Autorizacija(par)) {
					try {
						poruka.setForeground(Color.red);
						poruka.setText("");
					}

					catch (Exception ep) {
						ep.printStackTrace();
					}

				} else {
					Fun.ErrDialog(null, "Niste autorizirani za rad sa programom");

				}

			}

		});

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Reloads the rows from the database so changes made in the child screens appear.
				pomrefresh();

			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Builds the help path as helpDirectory + "/Li01p01.pdf". With no configured
				// directory this becomes "N/A/Li01p01.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// message panel
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		// JPanel uses FlowLayout by default, so the BorderLayout constraint is ignored and
		// components are laid out in the order they are added.
		p1.add(poruka, BorderLayout.CENTER);
		
		// button panel
		JPanel p = new JPanel();
		
		
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		// add various components
		Container contentPane = getContentPane();
		// Re-adding the scroll pane moves it from CENTER to NORTH, which leaves CENTER free for
		// the message panel.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

	} // end of constructor

	/**
	 * Formats a cell value as day.month.year, right-aligned; a null value shows as empty text.
	 */
	class DateRenderer extends DefaultTableCellRenderer {

		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
		}

		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	/**
	 * Reads the payment types of the current company as table rows
	 */
	public Vector getFileStats() {

		try {

			// Rows are sorted by the first two columns of tnap.
			String sql = "select * from tnap where  poduzece = ?"
					+ " order by 1,2";
			String sql_count = "select count(*) from tnap where  poduzece = ?";
		
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);
			// The count is read separately so the loop below knows how many rows to expect.
			ResultSet rs1 = stmt_count.executeQuery();

			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			Vector results = new Vector();
			Vector red = null;
			int i = 0;
			// The loop stops at whichever comes first, the counted total or the end of the result
			// set. For example, with a count of 3 and 5 rows returned, only 3 are copied.
			for (i = 0; i < wbrojac && rs.next(); i++) {
				red = new Vector();

				// Columns tipnap and naznap become view columns 0 and 1, in the order of the names
				// in vnames.
				red.add(rs.getString("tipnap"));
				red.add(rs.getString("naznap"));

				results.add(red);

			}

			rs.close();
			stmt_read.close();

			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any failure returns null, including a null con when the connection failed at
			// startup.
			return null;
		}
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
		// setDataVector replaces all rows and keeps the two column names. The first refresh moves
		// the table from the model built in the constructor to _model.
		_model.setDataVector(pom, vnames);
		// new model for the table.
		jt.setModel(_model);
		// Setting the model recreates the table's columns, so the widths and the right-aligned
		// renderer have to be applied again.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(705);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		poruka.setForeground(Color.red);
		// Clears any earlier prompt once the table has been reloaded.
		poruka.setText("");
	}

	/**
	 * Expects the seven context arguments. Any exception thrown while building the frame is
	 * printed, and no window is shown.
	 */
	public static void main(String[] args) {
		try {
			Li01p01 tf = new Li01p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}
}
