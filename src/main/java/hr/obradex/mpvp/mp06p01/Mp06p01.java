/*
 * Shows the tax rate records of one company in a Swing table and opens separate child forms to
 * add, edit, delete, print or search them, each only after Autorizacija approves the request. The
 * constructor takes seven positional arguments, reads settings through IniXml, opens one JDBC
 * connection kept in con until the window closes, and builds the table from getFileStats.
 * getFileStats joins tporstop with tporez for the company, appends sql_where and turns each result
 * row into a 13-element Vector matching the column titles in vnames. pomrefresh runs the same
 * query again and reapplies column widths and date renderers. Children get this frame through f1.
 */
package hr.obradex.mpvp.mp06p01;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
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
 * Everything the window needs (parameters, connection, table, message label) lives in instance
 * fields, so the button listeners and pomrefresh all share the same state.
 */
public class Mp06p01 extends MyJFrame { // glavni dio

	// inicijalizacija varijabli
	public String w_prghelp = "Mp06p01";
	public String helpDirectory = ""; // direkotrij sa helpom
	public String databaseDirectory = ""; // direkotrij sa podacima
	public String sNameOfPdf = ""; // file sa help informacijama
	public String acrobatpath = ""; // acrobat path
	public String pdfDirectory = ""; // direkotrij sa pdf fileovima
	public String dbDriver = ""; // db driver
	public String dbUrl = ""; // db url
	public String dbUser = ""; // db user
	public String dbPassword = ""; // db password
	/**
	 * Pattern read from the ini settings; both DateRenderer and FormatDate use it, so the dates
	 * shown and the dates passed to child forms share one format.
	 */
	public String dateFormat = ""; // format za datum

	/**
	 * Opened once in the constructor and used by every getFileStats call; it stays null if the
	 * driver load or connect fails.
	 */
	public Connection con; // db konekcija

	/**
	 * Set by each getFileStats call to the tporstop count for the company and used as the upper
	 * bound of its read loop.
	 */
	public int wbrojac = 0;

	protected JLabel poruka;
	// poruka za upozorenja

	public String sql_where = " ";

	// parametri prenijeti executovanjem programa
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	/**
	 * Same object as this, stored so the anonymous listeners can pass the frame to the child
	 * forms.
	 */
	Mp06p01 f1;
	JTable jt;
	/**
	 * Thirteen titles whose positions must match the order in which getFileStats adds values to
	 * each row.
	 */
	Vector vnames;

	/**
	 * Left empty until pomrefresh fills it; the first table is built straight from Vectors and
	 * does not use this model.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	public Mp06p01(String[] args) { // Konstruktor

		super.setTitle(Fun.Convert("Odr`avanje stopa poreza")); // naslov
		setLocation(110, 100);
		setSize(800, 530); // velicina prozora
		f1 = this;

		// Arguments are positional: company, level, warehouse, shop, year, status, operator; fewer
		// than seven make the constructor throw, which main catches.
		w_poduzece = args[0]; // prenos parametara
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// A failure here is only printed, so the lookups below still run and fall back to "N/A"
		// for any missing key.
		try {
			// ucitavanje parametara iz ini filea
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// direktoriji..
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		// ostali potrebni podaci
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "N/A");

		// The driver class named in the settings is loaded before DriverManager is asked for the
		// connection; any failure is printed and con remains null.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing errors are swallowed, including the case where con was never opened.
		addWindowListener(new WindowAdapter() { // Ukoliko se stisne Close
													// button

			public void windowClosing(WindowEvent e) {
				try {
					con.close(); // Ukida vezu s bazom
				} catch (Exception e1) {
				}

			}
		});

		// Runs the first query before the table exists; it returns null on any error.
		Vector stats = getFileStats();

		vnames = new Vector(); // vector naslova za kolone

		// punjenje vectora imenima kolona
		vnames.add(Fun.Convert("[ifra por."));
		vnames.add(Fun.Convert("Naziv poreza "));

		vnames.add(Fun.Convert("Datum od"));
		vnames.add(Fun.Convert("Datum do"));
		vnames.add(Fun.Convert("Status"));

		vnames.add(Fun.Convert("Stopa 1"));
		vnames.add(Fun.Convert("  "));
		vnames.add(Fun.Convert("Stopa 2"));
		vnames.add(Fun.Convert("  "));
		vnames.add(Fun.Convert("Stopa 3"));
		vnames.add(Fun.Convert("  "));
		vnames.add(Fun.Convert("Stopa 4"));
		vnames.add(Fun.Convert("  "));

		// JTable builds its own model from these two Vectors; the row Vectors must hold exactly as
		// many values as there are titles.
		jt = new JTable(stats, vnames); // Vector rows i Vector column names

		// With auto resize off, the preferred widths below are the real widths and the table
		// scrolls sideways when needed.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt); // Scroll ukoliko je potrebno
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 95, 800, 800);

		// definicija fonta
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// Widths by index: 80 for code and name-adjacent data columns, 160 for the name, 20 for
		// the narrow columns after each rate.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(160);

		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(20);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);
		jt.getColumnModel().getColumn(8).setPreferredWidth(20);
		jt.getColumnModel().getColumn(9).setPreferredWidth(80);
		jt.getColumnModel().getColumn(10).setPreferredWidth(20);
		jt.getColumnModel().getColumn(11).setPreferredWidth(80);
		jt.getColumnModel().getColumn(12).setPreferredWidth(20);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		// The code column is right aligned; renderer_center is built but not assigned to any
		// column.
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		// formatiranje prikaza datuma
		TableColumn namecol3 = jt.getColumnModel().getColumn(2);
		// Columns 2 and 3 hold Date objects, or null, from getFileStats, so they need DateRenderer
		// instead of the default toString.
		namecol3.setCellRenderer(new DateRenderer());
		TableColumn namecol4 = jt.getColumnModel().getColumn(3);
		namecol4.setCellRenderer(new DateRenderer());

		// kreiranje i definirane komandi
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

		// Listeneri za handlove dugmadi

		// ***********************************DODAVANJE* PORESKE
		// STOPE*******************************

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Slots 0 to 5 repeat the startup parameters; slot 6 first carries the child form
				// name for the permission check.
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp06p01_1";

				// A denial only shows an error dialog and nothing else changes.
				if (Autorizacija.Autorizacija(par)) {
					try {
						// After a successful check, slot 6 is replaced with the operator before
						// the array goes to the child form.
						par[6] = w_operater;// postavlja korisnika

						Mp06p01_1.main(par, f1); // poziv "child" forme
						// ispisivanje odgovarajuce poruke
						poruka.setForeground(Color.red);
						// Resets the message label after the child form is opened.
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});

		// ***********************************ISPRAVAK PORESKE
		// STOPE*******************************

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Is -1 when no row is selected, which leads to the prompt in the else branch and
				// not to a child form.
				int yk = jt.getSelectedRow(); // dohvaca koja je linija u tabeli
												// selektirana

				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp06p01_2";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) { // ako je neka selektirana
							par[6] = w_operater;
							// Row key passed to the child: code from column 0, start date from
							// column 2 formatted with dateFormat, and the status text ("Aktivan"
							// or "Neaktivan") from column 4.
							par[7] = jt.getValueAt(yk, 0).toString();
							// When a row has no start date, column 2 holds null and formatting it
							// throws; the catch below prints the exception and the child form does
							// not open.
							par[8] = FormatDate((Date) jt.getValueAt(yk, 2),
									dateFormat);
							par[9] = jt.getValueAt(yk, 4).toString();
							Mp06p01_2.main(par, f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("Selektiraj porez za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}

		});

		// ***********************************BRISANJE PORESKE
		// STOPE*******************************

		JB_brisi.addActionListener(new ActionListener() {
			// Same flow as editing: permission checked under Mp06p01_3, then the selected row's
			// code, start date and status go to the delete form.
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();

				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp06p01_3";

				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = FormatDate((Date) jt.getValueAt(yk, 2),
									dateFormat);
							par[9] = jt.getValueAt(yk, 4).toString();
							Mp06p01_3.main(par, f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("Selektiraj porez za brisanje"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});

		// ***********************************ISPIS PORESKIH
		// STOPA****************************

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// parametri se prenose u Mp06p01_4
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// Print needs no selected row; the array goes to Mp06p01_4 without the frame
				// reference.
				par[6] = "Mp06p01_4";

				if (Autorizacija.Autorizacija(par)) {
					try {
						Mp06p01_4.main(par);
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

		// ***********************************TRAZENJE******************************

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// The search form gets the frame through f1 alongside the parameters.
				par[6] = "Mp06p01_6";

				if (Autorizacija.Autorizacija(par)) {
					try {
						Mp06p01_6.main(par, f1);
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

		// **osvjezi
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Queries the database again and rebuilds the table data; the grid does not update
				// itself after a child form saves.
				pomrefresh();
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The path is helpDirectory, a slash, then w_prghelp with ".pdf", and it is passed
				// to Fun.run as a one-element array.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// postavljanje poruke
		poruka = new JLabel(" ");
		// The label is created here, after the listeners above; they read it only when clicked,
		// which happens after the constructor is done.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// panel za prikaz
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

		// Kreiranje ContentPanea, container za komponente
		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER, where it was put earlier, to NORTH, because a
		// component can sit in only one place in a container.
		contentPane.add(jsp, BorderLayout.NORTH); // Smjesti tabelu u pane sa
													// scroll barom
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		setContentPane(contentPane);
		// Centering comes last, once the size and contents are set.
		Fun.center(this);
	}

	// dohvat datuma i korekcija za ispis
	class DateRenderer extends DefaultTableCellRenderer {

		/**
		 * Built from dateFormat when the renderer is created, so every new DateRenderer picks up
		 * the current pattern.
		 */
		DateFormat formatter;

		public DateRenderer() {
			formatter = new SimpleDateFormat(dateFormat);
		}

		/**
		 * JTable calls this for every cell it paints in the column; null becomes an empty cell,
		 * and anything else must be a Date the formatter can handle.
		 */
		public void setValue(Object value) {

			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				this.setHorizontalAlignment(SwingConstants.RIGHT);

			}
			setText((value == null) ? "" : formatter.format(value));
			this.setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	/**
	 * Returns one Vector per row in the order of vnames, or null if anything in the database work
	 * throws.
	 */
	public Vector getFileStats() { // dohvat podataka o stopama poreza za
									// tabelu

		try {
			// Both tables are filtered by the same company so the join matches codes only within
			// w_poduzece.
			String sql = "select t1.sifpor, "
					+ "      t2.nazpor, "
					+ "      t1.datum_vazenja, "
					+ "      t1.datum_vazenja_kraj, "
					+ "      t1.status, "
					+ "      t1.stopa1, "
					+ "      t1.oznaka1, "
					+ "      t1.stopa2, "
					+ "      t1.oznaka2, "
					+ "      t1.stopa3, "
					+ "      t1.oznaka3, "
					+ "      t1.stopa4, "
					+ "      t1.oznaka4 from tporstop t1,tporez t2 "
					+ " where t2.sifpor = t1.sifpor " + "   and t1.poduzece = "
					+ w_poduzece + "   and t2.poduzece = " + w_poduzece;

			// sql_where is appended right after the company filter and before the order by, so it
			// must be empty or valid SQL that continues the where clause.
			sql += sql_where;
			// Rows are sorted by column 1 then column 3 of the select list, which is tax code then
			// valid-from date.
			sql += " order by 1,3";

			// Counts tporstop rows for the company without the join or sql_where, so the number
			// read below is capped by this count and also stops early when the result set ends.
			String sql_count = "select count(*) from tporstop "
					+ " where poduzece = " + w_poduzece;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			Statement stmt_count = con.createStatement();

			ResultSet rs1 = stmt_count.executeQuery(sql_count);
			// A count query always returns one row, so next() is called without a check.
			rs1.next();
			wbrojac = rs1.getInt(1);

			rs1.close();
			stmt_count.close();

			Vector results = new Vector();
			Vector red = null;

			// petlja za ucitavanje podatak koji se prikazuju u tabeli
			int i = 0;
			// Example: count 5 with a filtered result of 2 rows stops after two passes when
			// rs.next() returns false.
			for (i = 0; i < wbrojac; i++) {
				if (!rs.next())
					break; // Izlaz, kraj zapisa
				red = new Vector();

				red.add(rs.getString(1));
				red.add(rs.getString(2).trim());
				// Dates are read as text and parsed as yyyy-MM-dd; a null column or other text
				// makes parse throw, and the cell becomes null.
				SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
				try {
					red.add(datpom.parse(rs.getString(3)));
				} catch (Exception sqlf) {
					red.add(null);
				}
				try {
					red.add(datpom.parse(rs.getString(4)));
				} catch (Exception sqlf) {
					red.add(null);
				}

				// Status is read by column name; 1 gives "Neaktivan" and any other value gives
				// "Aktivan", so column 4 shows text and not the number.
				if (Fun.myGetInt(rs, "status") == 1)
					red.add("Neaktivan"); // 1:neaktivan, inace aktivan
				else
					red.add("Aktivan");
				// Columns 6 to 13 of the query, four rates each followed by its marker, are copied
				// as raw strings.
				red.add(rs.getString(6));
				red.add(rs.getString(7));
				red.add(rs.getString(8));
				red.add(rs.getString(9));
				red.add(rs.getString(10));
				red.add(rs.getString(11));
				red.add(rs.getString(12));
				red.add(rs.getString(13));
				results.add(red); // dodavanje u listu jednog reda podataka
			} // kraj for petlje

			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return null;
	}

	// ******************POMOCNA FUNKCIJA OSVJEZI****************
	public void pomrefresh() {
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;

		// The result may be null after a database error; setDataVector then works with no data
		// rows.
		Vector pom = getFileStats();

		// Fills the shared model with new rows under the same titles, so the table has 13 columns
		// again.
		_model.setDataVector(pom, vnames);
		// Setting a model rebuilds the table's columns, dropping earlier widths and renderers,
		// which is why they are all reapplied below.
		jt.setModel(_model);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(160);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(20);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);
		jt.getColumnModel().getColumn(8).setPreferredWidth(20);
		jt.getColumnModel().getColumn(9).setPreferredWidth(80);
		jt.getColumnModel().getColumn(10).setPreferredWidth(20);
		jt.getColumnModel().getColumn(11).setPreferredWidth(80);
		jt.getColumnModel().getColumn(12).setPreferredWidth(20);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		// formatiranje prikaza datuma
		TableColumn namecol3 = jt.getColumnModel().getColumn(2);
		namecol3.setCellRenderer(new DateRenderer());
		TableColumn namecol4 = jt.getColumnModel().getColumn(3);
		namecol4.setCellRenderer(new DateRenderer());

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}
	// ********************************************
	// ===================================================================================
	// funkcija za korekciju za pravi ispis datuma(aplicira se prilikom
	// selektiranja iz tabele)
	private String FormatDate(Date date, String pattern) {
		// Uses the hr-HR locale, so any month or day names in the pattern come out in Croatian.
		SimpleDateFormat fmt = new SimpleDateFormat(pattern,
				new Locale("hr", "HR"));

		return (fmt.format(date)); // vraca formatespec na dobiven datum
	}

	// ===================================================================
	public static void main(String args[]) {
		try {
			// Any exception from the constructor, such as too few arguments, is printed here and
			// no window is shown.
			Mp06p01 tf = new Mp06p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}// end method main
}
