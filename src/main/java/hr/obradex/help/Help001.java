/*
 * Shows the rows of the thelp table in a Swing table and lets an authorised user add, edit,
 * delete, search, refresh and open PDF help for them. The constructor reads the settings, opens
 * the JDBC connection in con, loads the rows through getFileStats and wires one listener per
 * button. Each action builds a par array of the six context values plus a right code, asks
 * Autorizacija for permission, and only then calls a helper form, del_data or Fun.run. pomrefresh
 * reloads the shared _model from the same query, so it depends on con staying open until the
 * window closes.
 */
package hr.obradex.help;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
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
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Startup klasa za Help001 Prema opcijama koje se definiraju u INI datoteci
 * definira renderere i setira vezu na bazu podataka
 *
 */
public class Help001 extends MyJFrame {

	/**
	 * Base name of the general help PDF, opened as helpDirectory/Help001.pdf when no row is
	 * selected.
	 */
	public String w_prghelp = "Help001";

	// property varijable iz inija
	public String helpDirectory = "";

	public String databaseDirectory = "";

	public String sNameOfPdf = "";

	public String acrobatpath = "";

	public String pdfDirectory = "";

	public String dbDriver = "";

	public String dbUrl = "";

	public String dbUser = "";

	public String dbPassword = "";

	public String dateFormat = "";

	public Connection con;

	/**
	 * Total row count of thelp, set by every getFileStats call and used there as the loop limit.
	 */
	public int wbrojac = 0;

	protected JLabel poruka;

	public String help_blue = "0";

	/**
	 * Static, so a value set here is shared by every frame and is spliced into the next
	 * getFileStats query between the from clause and the order by; the single space means no
	 * filter.
	 */
	public static String sql_where = " ";

	public String w_poduzece = "0";

	public String w_nivo = "0";

	public String w_skladiste = "0";

	public String w_trgovina = "0";

	public String w_godina = "0";

	public String w_status = "0";

	public String w_operater = "";

	Help001 f1;

	JTable jt;

	public JTextArea w_komentar;

	Vector vnames;

	/**
	 * Shared model that pomrefresh fills; the first table is built from a Vector instead, and
	 * _model only replaces it after the first refresh.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * args must hold at least seven entries (company, level, warehouse, shop, year, status,
	 * operator), or the index reads below throw before the frame is built.
	 */
	public Help001(String[] args) {

		super.setTitle(Fun.Convert("Pomoć u radu "));
		setLocation(110, 100);
		setSize(800, 530);
		f1 = this;

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			// A failed settings load is only printed, and construction then continues with
			// whatever values the reads below return.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each read passes a fallback, so a missing key leaves "N/A" in that field rather than
		// null.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "N/A");
		help_blue = IniXml.opcije.get("help_blue", "0");

		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name registers it with DriverManager before the
			// connection is requested; any failure leaves con null and is only printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		// centralna baza pomoći
		if (help_blue.trim().compareTo("1") == 0) {  
			
			try {		    
				// dbUrl is overwritten here, so from this point on the field holds the help
				// database URL, not the one read from the settings.
				dbUrl=IniXml.opcije.get("helpDbUrl", "jdbc:postgresql://203.0.113.67/blue");
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				Connection helpCon = DriverManager.getConnection(dbUrl, IniXml.opcije.get("helpDbUser", "postgres"), IniXml.opcije.get("helpDbPassword", "DB_PASSWORD"));
				if (con != null) {
					try {
						con.close();
					} catch (Exception ignorable) {
					}
				}
				con = helpCon;
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}
			
		 } 
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the connection on window close; any exception, including a null con, is
				// swallowed.
				try {
					con.close();
				} catch (Exception e1) {
				}
				;
			}
		});

		w_komentar = new JTextArea(2, 50);
		w_komentar.setLineWrap(false);
		w_komentar.setText(" ");

		// The rows are loaded before the table exists; on a query error getFileStats returns null
		// instead of a Vector.
		Vector stats = getFileStats();

		vnames = new Vector();
		vnames.add(Fun.Convert("Program "));
		vnames.add(Fun.Convert("Redni"));
		vnames.add(Fun.Convert("Opis "));
		vnames.add(Fun.Convert("Vlasnik"));

		jt = new JTable(stats, vnames);
		// With resizing off, the preferred widths below add up to 130+130+527+130 = 917 pixels,
		// wider than the 800-pixel frame, so the scroll pane shows a horizontal bar.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		// The scroll pane is added here and added again under North further down; re-adding a
		// component to the same container moves it, so North is where it ends up.
		getContentPane().add(jsp, "Center");
		getContentPane().setBounds(75, 95, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);

		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(130);
		jt.getColumnModel().getColumn(1).setPreferredWidth(130);
		jt.getColumnModel().getColumn(2).setPreferredWidth(527);
		jt.getColumnModel().getColumn(3).setPreferredWidth(130);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		// Column 1 holds the sequence number, so it is right-aligned like a number.
		namecol1.setCellRenderer(renderer_right);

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

		// 2. connect the button with the action

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// a. Provjera autorizacije

				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp50p01_1";

				if (Autorizacija.Autorizacija(par)) {
					try {
						// Poziva modul za inpute i šalje mu parametre o
						// prijavljenom
						// korisniku
						par[6] = w_operater;

						par[7] = "";
						par[8] = "";
						par[9] = "";

						int yk = jt.getSelectedRow();

						// Adding works with or without a selection; when a row is selected its
						// program name goes to slot 7 for the input form.
						if (yk > -1) {
							par[7] = jt.getValueAt(yk, 0).toString();
						}

						Help001_1.main(par, f1);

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
			public void actionPerformed(ActionEvent evt) {
				// a. Provjera autorizacije

				int yk = jt.getSelectedRow();

				// For an edit, slots 7, 8 and 9 get the program, sequence number and owner of the
				// selected row, read from table columns 0, 1 and 3.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp50p01_2";

				if (Autorizacija.Autorizacija(par)) {

					try {

						// Without a selected row no form opens and only the status label asks for
						// a selection.
						if (yk > -1)
						{

							// Poziva modul za inpute i šalje mu parametre o
							// prijavljenom
							// korisniku
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 1).toString();
							par[9] = jt.getValueAt(yk, 3).toString();

							Help001_1.main(par, f1);

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("Selektiraj komentar za ispravak"));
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
			public void actionPerformed(ActionEvent evt) {
				// a. Provjera autorizacije

				int yk = jt.getSelectedRow();

				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp50p01_3";

				if (Autorizacija.Autorizacija(par)) {

					try {

						// The delete key is taken from the selected row in the same slots as for
						// editing, and the row is removed and the table reloaded only after the
						// user confirms.
						if (yk > -1)
						{

							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 1).toString();
							par[9] = jt.getValueAt(yk, 3).toString();

							if (Fun.DaNeDialog(null,
									"Želite stvarno obrisati pomoć ?? ")) {

								del_data(par);
								pomrefresh();
							}
						}

						else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("Selektiraj pomoć za brisanje"));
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
			public void actionPerformed(ActionEvent evt) {

				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp50p01_4";

				// After authorisation, the print action only clears the status label.
				if (Autorizacija.Autorizacija(par)) {

					try {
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
			public void actionPerformed(ActionEvent evt) {
				// a. Provjera autorizacije

				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp50p01_6";

				if (Autorizacija.Autorizacija(par)) {

					try {

						// Poziva modul za pretraživanje i šalje mu parametre o
						// prijavljenom
						// korisniku
						Help001_6.main(par, f1);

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

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				// Refresh runs without any authorisation check.
				pomrefresh();
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				// a. Provjera autorizacije, zatim otvaranje PDF pomoći

				int yk = jt.getSelectedRow();

				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// The help button checks the same right code as the edit button.
				par[6] = "Mp50p01_2";

				if (Autorizacija.Autorizacija(par)) {
					try {

						// With a row selected, the PDF path is built from its trimmed program
						// name, e.g. program "Mp50 " gives helpDirectory/Mp50.pdf; otherwise the
						// general help file is opened.
						if (yk > -1)
						{
							String[] ppp = { helpDirectory + "/"
									+ jt.getValueAt(yk, 0).toString().trim()
									+ ".pdf" };
							try {
								Fun.run(ppp);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							String[] ppp = { helpDirectory + "/" + w_prghelp
									+ ".pdf" };
							try {
								Fun.run(ppp);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");
				}

			}
		});

		// END KONEKCIJA COMPONENTA I ACTIONA (2.)

		// 3. ovo je vizuelni dio-Panel i container
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		p1.add(poruka, "Center");

		JPanel p = new JPanel();
		p.add(JB_dodavanje, "Center");
		p.add(JB_ispravak, "Center");
		p.add(JB_brisi, "Center");
		p.add(JB_stampa, "Center");
		p.add(JB_trazi, "Center");
		p.add(JB_refres, "Center");
		p.add(JB_help, "Center");

		Container contentPane = getContentPane();
		contentPane.add(jsp, "North");
		contentPane.add(p1, "Center");
		contentPane.add(p, "South");

		setContentPane(contentPane);
		Fun.center(this);

	}

	/**
	 * Cell renderer that prints date values with the pattern from the dateFormat setting and
	 * right-aligns them.
	 */
	class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter;

		public DateRenderer() {
			formatter = new SimpleDateFormat(dateFormat);
		}

		public void setValue(Object value) {
			// If no formatter exists, it falls back to the default date format of the platform
			// locale; a null value renders as an empty cell.
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	/**
	 * Builds one Vector per row holding program, sequence number, description and owner, in the
	 * same order as the column names, sorted by program, owner and sequence number.
	 */
	public Vector getFileStats() {
		try {

			String sql = "select  "
					+ "       t1.vlasnik       ,   "
					+ "       t1.program       ,   "
					+ "       t1.redni         ,   "
					+ "       t1.opis          ,   "
					+ "       t1.pomoc         ,   "
					+ "       t1.datum         ,   "
					+ "       t1.uneso             "
					+ "  from  thelp t1 "
					+ sql_where
					+ " order by program,vlasnik,redni";

			// The count runs on the whole table, without sql_where.
			String sql_count = "select  " + "count(*) " + "from thelp t1 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			Statement stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count);
			rs1.next();
			this.wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			Vector results = new Vector();
			Vector red = null;

			// The loop stops at whichever ends first: wbrojac rows or the end of the result set,
			// e.g. a count of 40 and a filter that matches 3 rows gives 3 rows.
			for (int i = 0; i < this.wbrojac && rs.next(); i++) {
				red = new Vector();

				red.add(rs.getString("program"));

				red.add(rs.getString("redni"));

				red.add(rs.getString("opis"));

				red.add(rs.getString("vlasnik"));

				results.add(red);
			}

			rs.close();
			stmt_read.close();

			return (results);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (null);
		}

	}

	/**
	 * Sav posao oko refreza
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

		// Reloads the rows with the current sql_where and pushes them into the shared model.
		Vector pom = getFileStats();

		_model.setDataVector(pom, vnames);
		// Setting a model rebuilds the table columns from it, which drops the widths and the
		// right-aligned renderer, so both are applied again below.
		jt.setModel(_model);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);

		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(130);
		jt.getColumnModel().getColumn(1).setPreferredWidth(130);
		jt.getColumnModel().getColumn(2).setPreferredWidth(527);
		jt.getColumnModel().getColumn(3).setPreferredWidth(130);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
		return;
	}

	/**
	 * Deletes the thelp row matching the owner in par[9], the program in par[7] and the sequence
	 * number in par[8]; returns true on success and false after printing any error.
	 */
	private boolean del_data(String[] par) {
		// brisanje odabranog zapisa
		try {
			PreparedStatement stmt = con
					.prepareStatement("delete  from thelp "
							+ " where     "
							+ "     vlasnik = ? "
							+ " and program = ? "
							+ " and redni   = ? ");
			stmt.setString(1, par[9]);
			stmt.setString(2, par[7]);
			// The sequence number is trimmed and parsed as a BigDecimal, e.g. " 3" binds as 3; a
			// non-numeric value throws and is handled by the catch below.
			stmt.setBigDecimal(3, new BigDecimal(par[8].trim()));

			// Logs the statement text through Fun.MyDebug before it runs.
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();

			poruka.setText("Podaci brisani !");
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
		return true;
	}

	// KORISTI SE SAMO KAD SE POZIVA KAO MAIN

	public static void main(String[] args) {

		try {
			// Builds the frame from the command-line arguments and shows it; any failure during
			// construction is printed instead of thrown.
			Help001 tf = new Help001(args);

			tf.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
