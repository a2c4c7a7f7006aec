/*
 * A Swing window that lists offer headers for one company and year, newest first and at most 200
 * at a time, and lets the user insert, edit, search, print and convert an offer into an invoice.
 * The constructor copies seven positional arguments into the w_ context fields, loads settings
 * through IniXml and opens one JDBC connection in con, which every query shares and which the
 * window listener closes. getFileStats builds the row vectors for both the first table and every
 * pomrefresh, and the shared sql_where text is appended to its query by the navigation buttons.
 * The insert, edit, convert, search and print buttons first pass the context in a par array to
 * Autorizacija and only then open a child window or run PretvoriURacun. PretvoriURacun copies an
 * offer's header, attachments and items into invoice tables in one transaction, using a locked
 * counter row for the new number.
 */
package hr.obradex.ff.ff02p02;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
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

// PONUDE FF ZAGLAVA
public class Ff02p02 extends MyJFrame {

	// deklaracija konstanti i varijabli
	public String w_prghelp = "Ff02p02";
	/**
	 * Folder of help PDFs; the help button opens helpDirectory + "/" + w_prghelp + ".pdf". Each
	 * setting read from IniXml falls back to "undef" when its key is absent.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * Driver class, URL and credentials from IniXml, used once in the constructor to load the
	 * driver and open con.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";

	/**
	 * One connection for all reads and writes of this window. PretvoriURacun switches it out of
	 * autocommit and back, and the window listener closes it.
	 */
	public Connection con;
	/**
	 * Row cap for one page, reset to 200 at the start of every getFileStats call.
	 */
	public int wbrojac = 0;
	protected JLabel poruka;
	/**
	 * Extra SQL placed between the fixed company/year filter and ORDER BY in getFileStats, so any
	 * non-blank value must begin with " and". Pocetak sets it to blanks.
	 */
	public String sql_where = "";
	public String sql_filter = "";
	public String sql_having = "";

	/**
	 * Context values received as strings; they are copied into every par array, and poduzece and
	 * godina are parsed to ints for each query.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	/**
	 * This frame, kept for the anonymous listeners, which pass it to child windows, dialogs and
	 * Fun.Greska.
	 */
	Ff02p02 f1;
	JTable jt;

	/**
	 * Column titles; the "\n" makes MultiLineHeaderRenderer draw two lines. Their order must match
	 * the order in which getFileStats adds values to each row.
	 */
	Vector vnames;
	/**
	 * Model used only by pomrefresh; the first table is built straight from vectors and gets this
	 * model on the first refresh.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Expects at least seven arguments in the order poduzece, nivo, skladiste, trgovina, godina,
	 * status, operater; fewer throw ArrayIndexOutOfBoundsException before any window is built.
	 */
	public Ff02p02(String[] args) {
		super.setTitle("Ponude");
		setSize(800, 560);
		f1 = this;

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// Closing closes the connection, ignoring any error such as con being null after a failed
		// connect, then disposes the frame. The Izlaz button fires this same event, so both exits
		// share this path.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
				dispose();
			}
		});

		// init sys params
		try {
			// Settings must be loaded before the opcije reads below. A load failure is only
			// printed and construction continues.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");

		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// uspostavljanje veze sa DB
		try {
			String databaseDriverName = dbDriver;
			@SuppressWarnings("unused")
			Object o = Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// First load runs with sql_where still "", so it shows the newest 200 offers of the
		// company and year.
		Vector stats = getFileStats();

		// vnames vektor (nazivi kolona)
		vnames = new Vector();
		vnames.add("Broj\nponude");// 0
		vnames.add("Datum\nponude");// 1
		vnames.add("Datum\nvalute");// 2
		vnames.add("Iznos");// 3
		vnames.add("Val");// 4
		vnames.add("Šifra");// 5
		vnames.add("Naziv\nkupca");// 6
		vnames.add("Broj\nračuna");// 7

		// Cells are read-only; changes go through the Ff02p02_1 window opened by Unos and
		// Ispravak.
		jt = new JTable(stats, vnames) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF); // da se u tabeli vidi širi od
													// ekrana
		jt.setSelectionBackground(new Color(221, 255, 242));// boja selektiranog reda

		jt.setColumnSelectionAllowed(false); // samo selektiranje redova
		jt.setRowSelectionAllowed(true);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);
		Font pomfont = new Font("Dialog", Font.BOLD, 12);
		jt.getTableHeader().setFont(pomfont);

		// Multiline header text
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// Every column gets the multi-line header renderer. pomrefresh repeats this because
		// setModel rebuilds the columns.
		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements())
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);

		// postavljanje širine kolona
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(90);
		jt.getColumnModel().getColumn(2).setPreferredWidth(90);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		jt.getColumnModel().getColumn(4).setPreferredWidth(40);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(310);
		// The widths add up to 870 px, more than the 800 px frame, so with AUTO_RESIZE_OFF the
		// scroll pane shows a horizontal bar.
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);

		// format cijelih brojeva
		DecimalFormat broj = new DecimalFormat("#####0");

		// ispis s lijeve strane
		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		// ispis s desne strane
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(broj);
		// Integer cells use the "#####0" pattern, which has no grouping, plus a trailing space:
		// 1234 shows as "1234 ". The Iznos column holds Double values, which are not Integer, so
		// 1500.5 shows through toString as "1500.5 ".
		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);

		// ispis datuma na centru
		DateRenderer renderer_date = new DateRenderer();
		// Dates are always drawn as dd.MM.yyyy by DateRenderer, whatever the dateFormat setting
		// holds.
		renderer_date.setHorizontalAlignment(SwingConstants.CENTER);

		// pridruživanje renderera kolonama
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		// Columns 0, 3, 5 and 7 are right-aligned numbers, 1 and 2 are dates, and 4 and 6 are
		// left-aligned text. pomrefresh repeats the same mapping, so change both places together.
		namecol0.setCellRenderer(decimal_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_date);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_date);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(decimal_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_left);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(decimal_right);
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_left);
		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(decimal_right);

		// buttons
		JButton JB_unos = new JButton("Unos");
		JButton JB_ispravak = new JButton("Ispravak");
		JButton JB_konverzija = new JButton("Konverzija");
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
		JButton JB_izlaz = new JButton(Fun.Convert("Izlaz"));
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));

		// mnemonics
		JB_unos.setMnemonic('U');
		JB_ispravak.setMnemonic('I');
		JB_konverzija.setMnemonic('K');
		JB_help.setMnemonic('P');
		JB_trazi.setMnemonic('T');
		JB_konverzija.setToolTipText("Pretvori ponudu u račun");
		// actionlisteners
		JB_unos.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// Nine slots: 0 to 5 carry the context and slot 6 first holds the program key that
				// Autorizacija checks. After approval slot 6 is overwritten with the operator, and
				// id "0" with mode "I" tells Ff02p02_1 to insert.
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece; // poduzece
				par[1] = w_nivo; // razina pristupa
				par[2] = w_skladiste; // skladiste
				par[3] = w_trgovina; // trgovina
				par[4] = w_godina; // godina
				par[5] = w_status; // status
				par[6] = "Ff02p02_1"; // program za autorizaciju

				// Objekt autorizacija
				if (Autorizacija.Autorizacija(par)) {
					try {
						// access granted
						par[6] = w_operater;
						par[7] = "0";// id
						par[8] = "I";// I=insert
						Ff02p02_1.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
						// poništavanje selekcije
						jt.clearSelection();
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					// access rejected
					Fun.Greska(f1);
				}
			}
		});

		JB_ispravak.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// yk is the selected view row, or -1 when nothing is selected. There is no sorter,
				// so it equals the model row.
				int yk = jt.getSelectedRow();
				// Thirteen slots, of which only 0 to 8 are filled before the call.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece; // poduzece
				par[1] = w_nivo; // razina pristupa
				par[2] = w_skladiste; // skladiste
				par[3] = w_trgovina; // trgovina
				par[4] = w_godina; // godina
				par[5] = w_status; // status
				par[6] = "Ff02p02_1"; // program za autorizaciju

				// Objekt autorizacija
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) { // ispravljam selektirano
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
							// access granted
							par[6] = w_operater;
							// The offer number is read from model column 0 through
							// convertColumnIndexToView, so it is still found if the user drags
							// columns. For example, offer 42 is passed as "42" with mode "U".
							par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString().trim();
							par[8] = "U";// U=update
							Ff02p02_1.main(par, f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
							// poništavanje selekcije
							jt.clearSelection();
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj ponudu za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					// access rejected
					Fun.Greska(f1);
				}
			}
		});
		// Conversion uses the same authorization key as insert and edit.
		JB_konverzija.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece; // poduzece
				par[1] = w_nivo; // razina pristupa
				par[2] = w_skladiste; // skladiste
				par[3] = w_trgovina; // trgovina
				par[4] = w_godina; // godina
				par[5] = w_status; // status
				par[6] = "Ff02p02_1"; // program za autorizaciju

				// Objekt autorizacija
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) { // konvertiram selektiranu
							poruka.setForeground(Color.red);
							poruka.setText("");
							// PretvoriURacun writes its own success or error text to poruka.
							// pomrefresh afterwards reloads the rows so the Broj računa column
							// shows the new invoice number, and it leaves that text in place.
							PretvoriURacun(jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString().trim());
							// poništavanje selekcije
							jt.clearSelection();

							pomrefresh();

						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj ponudu za konverziju"));
						}

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					// access rejected
					Fun.Greska(f1);
				}

			}
		});
		JB_nazad.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// Reads the offer number in row 199, the last row of a full 200-row page. When the
				// table holds fewer rows, getValueAt throws before sql_where is assigned; the
				// empty catch swallows it, and neither the filter nor the table changes.
				try {
					// kreiranje where dijela sql sintakse
					sql_where = new StringBuilder().append(" and t1.brojracuna <= 0")
							.append(jt.getValueAt(199, jt.convertColumnIndexToView(0)).toString().trim()).toString();

					// pozovi da dohvatis nove podatke
					pomrefresh();

				} catch (Exception e) {
				}

			}
		});

		JB_pocetak.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// Blanking the filter brings back the newest 200 offers on the next getFileStats.
				try {
					// kreiranje where dijela sql sintakse
					sql_where = "  ";

					// pozovi da dohvatis nove podatke
					pomrefresh();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		JB_trazi.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// Seven slots. Unlike insert and edit, slot 6 keeps the Ff02p02_2 program key when
				// the array is handed to the search window.
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece; // poduzece
				par[1] = w_nivo; // razina pristupa
				par[2] = w_skladiste; // skladiste
				par[3] = w_trgovina; // trgovina
				par[4] = w_godina; // godina
				par[5] = w_status; // status
				par[6] = "Ff02p02_2"; // program za autorizaciju

				// Objekt autorizacija
				if (Autorizacija.Autorizacija(par)) {
					try {
						// access granted
						Ff02p02_2.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					// access rejected
					Fun.Greska(f1);
				}
			}
		});

		JB_izlaz.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// Sends WINDOW_CLOSING instead of calling dispose, so the listener in the
				// constructor also closes the connection.
				f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
			}
		});

		JB_stampa.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// With a row selected, slots 7 and 8 both get that offer number (for example "42"
				// and "42") and Ff02p02_101 is built. Without a selection, Ff02p02_100.main runs
				// with those slots still empty.
				int yk = jt.getSelectedRow();// get selected row
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece; // poduzece
				par[1] = w_nivo; // razina pristupa
				par[2] = w_skladiste; // skladiste
				par[3] = w_trgovina; // trgovina
				par[4] = w_godina; // godina
				par[5] = w_status; // status
				par[6] = "Ff02p02_2"; // program za autorizaciju

				// Objekt autorizacija
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) { // stampam selektirano
							// access granted
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString().trim();
							par[8] = par[7];
							Ff02p02_101 myprg = new Ff02p02_101(par);
							try {
								myprg.wait(100);
							} catch (Exception e2) {
							}
							;
							// poništavanje selekcije
							jt.clearSelection();
						} else {
							par[6] = w_operater;
							Ff02p02_100.main(par);
						}
						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert(" "));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					// access rejected
					Fun.Greska(f1);
				}
			}
		});
		JB_help.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// Builds the single path helpDirectory/Ff02p02.pdf and hands it to Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// labels and editors
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// poruka panel
		JPanel p1 = new JPanel();
		// JPanel defaults to FlowLayout, which ignores the BorderLayout constraint, so the label
		// and, below, the buttons are laid out in one centred row in the order they are added.
		p1.add(poruka, BorderLayout.CENTER);

		// button panel
		JPanel p = new JPanel();
		p.add(JB_unos, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_konverzija, BorderLayout.CENTER);
		p.add(JB_pocetak, BorderLayout.CENTER);
		p.add(JB_nazad, BorderLayout.CENTER);
		p.add(JB_izlaz, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		// frame
		Container contentPane = getContentPane();
		// jsp was first added at CENTER; adding it again moves it to NORTH, so the final layout is
		// table on top, message in the middle and buttons at the bottom.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		Fun.center(this);
	} // end constructor

	/**
	 * Selects offers of the current company and year from s_tpregla with the partner name from
	 * tpartner. The left join keeps offers with no matching partner row. sql_where is spliced in
	 * before the descending order on brojracuna. Returns rows of eight values in vnames order, or
	 * null after printing the error.
	 */
	public Vector getFileStats() {
		// dohvat podataka
		try {

			String sql = "";
			sql = new StringBuilder().append(" select  ").append("\tt1.brojracuna , ").append("\tt1.datdug , ")
					.append("\tt1.datval , ").append("\tt1.iznval , ").append("\tt1.sifval , ")
					.append("\tt1.sifpart , ").append("\tt2.nazpart1").append(", ").append("\tt1.racun ")
					.append(" from s_tpregla t1 left join tpartner t2 on ").append("         t2.poduzece=t1.poduzece and ")
					.append("         t2.sifpart =t1.sifpart ").append(" where  ").append("\t   t1.poduzece = ? ")
					.append("   and t1.godina   = ? ").toString();
			sql = new StringBuilder().append(sql).append(sql_where).append(" order by t1.brojracuna desc").toString();

			// punjenje model_vektora podacima
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
			stmt_read.setInt(2, Fun.Str2Int(w_godina));
			ResultSet rs = stmt_read.executeQuery();

			Vector results = new Vector();
			Vector red = null;
			// Stops after 200 rows or when the result set runs out; for example, 57 matching
			// offers give 57 rows, and any rows past 200 are never read.
			wbrojac = 200;
			int i = 0;
			for (i = 0; i < wbrojac; i++) {
				if (!rs.next())
					break;
				red = new Vector();
				// Value types matter to the renderers: the number, partner code and invoice number
				// are Integer, the amount is Double and the two dates go to DateRenderer. The
				// racun value is 0 while the offer is not yet converted.
				red.add(new Integer(Fun.myGetInt(rs, "brojracuna")));
				red.add(Fun.myGetDate(rs, "datdug"));
				red.add(Fun.myGetDate(rs, "datval"));
				red.add(Double.valueOf(Fun.myGetDouble(rs, "iznval")));
				red.add(Fun.myGetString(rs, "sifval").trim());
				red.add(new Integer(Fun.myGetInt(rs, "sifpart")));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				red.add(new Integer(Fun.myGetInt(rs, "racun")));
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
	 * Converts offer brrac into a new invoice. It first checks that the offer exists and whether
	 * it was already converted, then in one transaction takes the next number from tbroj, copies
	 * header, attachments and items, and stores the invoice number back on the offer.
	 */
	public void PretvoriURacun(String brrac) {
		// dohvat podataka
		try {

			String sql = "";
			// posebne pripreme
			// 1.da li je FF kojeg pretvaram NE-pretvoren?
			sql = new StringBuilder().append("select   ").append(" racun ").append(" from s_tpregla ").append(" where  ")
					.append("\t     poduzece   = ? ").append("   and godina     = ? ")
					.append("   and brojracuna = ? ").toString();
			// This check runs before autocommit is switched off, so its early returns leave the
			// connection mode untouched.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
			stmt_read.setInt(2, Fun.Str2Int(w_godina));
			stmt_read.setInt(3, Fun.Str2Int(brrac.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setText(new StringBuilder().append("Ponuda br. ").append(brrac).append(" ne postoji?!").toString());
				rs.close();
				stmt_read.close();
				return;
			}
			int racun = Fun.myGetInt(rs, "racun");
			// A non-zero racun is the invoice made earlier from this offer. Declining the dialog
			// returns with nothing changed; accepting creates another invoice, and the offer then
			// points to the newest one.
			if (racun != 0) {
				if (!Fun.DaNeDialog(f1, new StringBuilder().append("Ponuda br. ").append(brrac).append(" je već prebačena\n")
						.append("u račun br. ").append(racun).append(".\n").append("Želite li je prebaciti u neki novi račun?")
						.toString())) {
					// bezuspješan kraj (bez ičega)
					rs.close();
					stmt_read.close();
					return;
				}
			}
			rs.close();
			stmt_read.close();

			// isključivanje autocommita, sve ide u jednoj transakciji
			con.setAutoCommit(false);

			// prvo dohvaćam broj iz tbroja
			// dohvat tbroj uz zaključavanje
			int br = 0;
			// FOR UPDATE locks the counter row with oj 0 and sifdok 850 until commit or rollback,
			// so two conversions running at once cannot take the same number.
			sql = new StringBuilder().append("select broj from tbroj").append(" where ").append("       poduzece = ? ")
					.append("   and godina   = ? ").append("   and oj       = 0 ")
					.append("   and sifdok   = 850 for update").toString();

			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
			stmt_read.setInt(2, Fun.Str2Int(w_godina));
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				br = Fun.myGetInt(rs, 1);
			} else {
				// tbroj ne postoji, ne dajem definirati
				throw new BMException("Brojač računa FF (850) nije prijavljen");
			}
			// The counter holds the next free number, with 0 treated as 1. Stored 0 gives invoice
			// 1 and writes 2; stored 17 gives invoice 17 and writes 18.
			if (br == 0) {
				// prvi broj za ovu godinu
				br = 1;
			}
			// a sada povisi broj u tbroju
			PreparedStatement stmt = con.prepareStatement(new StringBuilder().append("update tbroj ")
					.append("        set broj = ?     ").append(" where poduzece  = ? ").append("   and godina    = ? ")
					.append("   and oj        = 0 ").append("   and sifdok    =  850").toString());
			stmt.setInt(1, br + 1);
			stmt.setInt(2, Fun.Str2Int(w_poduzece));
			stmt.setInt(3, Fun.Str2Int(w_godina));
			stmt.executeUpdate();
			stmt.close();
			// prijenos zaglavlja ponude u s_tfakgla
			stmt = con.prepareStatement(new StringBuilder().append("insert into s_tfakgla (  ").append(" poduzece  ")
					.append(", godina    ").append(", brojracuna").append(", ispostava ").append(", vrstaprom ")
					.append(", nasapoz1  ").append(", nasapoz2  ").append(", vasapoz   ").append(", sifpart   ")
					.append(", sifval    ").append(", iznval    ").append(", paritet   ").append(", dobavljac ")
					.append(", uvoznik   ").append(", datpri    ").append(", vozpri    ").append(", datotp    ")
					.append(", vozotp    ").append(", pakovanje ").append(", vrstarobe ").append(", tezina    ")
					.append(", datdug    ").append(", datval    ").append(", datcar    ").append(", avanstxt  ")
					.append(", avansizn  ").append(", totracun  ").append(", autom     ").append(", sysdat    ")
					.append(", brufa     ").append(", brofak    ").append(", bropre    ").append(", automli   ")
					.append(", sifosl    ").append(", siftran   ").append(", dev       ").append(", iznosd    ")
					.append(") select  ").append(" poduzece  ").append(", godina    ").append(", ? ").append(", ispostava ")
					.append(", vrstaprom ").append(", nasapoz1  ").append(", nasapoz2  ").append(", vasapoz   ")
					.append(", sifpart   ").append(", sifval    ").append(", iznval    ").append(", paritet   ")
					.append(", dobavljac ").append(", uvoznik   ").append(", datpri    ").append(", vozpri    ")
					.append(", datotp    ").append(", vozotp    ").append(", pakovanje ").append(", vrstarobe ")
					.append(", tezina    ").append(", datdug    ").append(", datval    ").append(", datcar    ")
					.append(", avanstxt  ").append(", avansizn  ").append(", totracun  ").append(", autom     ")
					.append(", sysdat    ").append(", ''        ").append(", 0         ").append(", ?         ")
					.append(", 0         ").append(", sifosl    ").append(", siftran   ").append(", dev       ")
					.append(", iznosd       ").append(" from s_tpregla  where").append(" poduzece   = ? ")
					.append("   and godina     = ? ").append("   and brojracuna = ? ").toString());
			// Parameter 1 puts the new number into brojracuna. Parameter 2 stores the offer number
			// in bropre, which links the invoice back to its offer, while brufa gets '' and brofak
			// and automli get 0. Parameters 3 to 5 select the source offer.
			stmt.setInt(1, br);
			stmt.setInt(2, Fun.Str2Int(brrac));
			stmt.setInt(3, Fun.Str2Int(w_poduzece));
			stmt.setInt(4, Fun.Str2Int(w_godina));
			stmt.setInt(5, Fun.Str2Int(brrac));
			stmt.executeUpdate();
			stmt.close();

			// prijenos priloga u s_tfakpri
			stmt = con.prepareStatement(new StringBuilder().append("insert into s_tfakpri (  ").append(" poduzece  ")
					.append(", godina    ").append(", brojracuna").append(", redbr     ").append(", prilog    ")
					.append(") select  ").append(" poduzece  ").append(", godina    ").append(", ? ").append(", redbr     ")
					.append(", prilog       from s_tprepri  where").append(" poduzece   = ? ")
					.append("   and godina     = ? ").append("   and brojracuna = ? ").toString());
			// Attachments keep their redbr; an offer with no rows in s_tprepri simply copies none.
			stmt.setInt(1, br);
			stmt.setInt(2, Fun.Str2Int(w_poduzece));
			stmt.setInt(3, Fun.Str2Int(w_godina));
			stmt.setInt(4, Fun.Str2Int(brrac));
			stmt.executeUpdate();
			stmt.close();

			// prijenos stavaka u s_tfaksta
			stmt = con.prepareStatement(new StringBuilder().append("insert into s_tfaksta (  ").append(" poduzece  ")
					.append(", godina    ").append(", brojracuna").append(", redbr     ").append(", siftro    ")
					.append(", iznos     ").append(", tiptros   ").append(", popustp   ").append(", iznosbp   ")
					.append(", naztros   ").append(") select  ").append(" poduzece  ").append(", godina    ").append(", ? ")
					.append(", redbr     ").append(", siftro    ").append(", iznos     ").append(", tiptros   ")
					.append(", popustp   ").append(", iznosbp   ").append(", naztros      from s_tpresta  where")
					.append(" poduzece   = ? ").append("   and godina     = ? ")
					.append("   and brojracuna = ? ").toString());
			// Items are copied row by row from s_tpresta with the same redbr, renumbered only in
			// brojracuna.
			stmt.setInt(1, br);
			stmt.setInt(2, Fun.Str2Int(w_poduzece));
			stmt.setInt(3, Fun.Str2Int(w_godina));
			stmt.setInt(4, Fun.Str2Int(brrac));
			stmt.executeUpdate();
			stmt.close();

			// update of s_tpregla
			stmt = con.prepareStatement(new StringBuilder().append("update s_tpregla  set racun = ? ").append(" where poduzece   = ? ")
					.append("   and godina     = ? ").append("   and brojracuna = ? ")
					.toString());
			// Storing the invoice number on the offer is what the Broj računa column displays and
			// what the racun check above reads on a later conversion.
			stmt.setInt(1, br);
			stmt.setInt(2, Fun.Str2Int(w_poduzece));
			stmt.setInt(3, Fun.Str2Int(w_godina));
			stmt.setInt(4, Fun.Str2Int(brrac));
			stmt.executeUpdate();
			stmt.close();

			// ako je sve uredu, valjani commit
			con.commit();
			// povratak u standardni commit mode rada
			con.setAutoCommit(true);
			// The success text appears only after commit, for example "Ponuda br. 42 prebačena u
			// račun br. 17.".
			poruka.setForeground(Color.green.darker());
			poruka.setText(new StringBuilder().append("Ponuda br. ").append(brrac).append(" prebačena").append(" u račun br. ")
					.append(br).append(".").toString());

		} catch (Exception sqle) {
			// prekid rada i rad rollback
			try {
				// Rollback undoes the counter increment and any rows already inserted. Errors here
				// are ignored, and autocommit is then restored so later reads run as before.
				con.rollback();
			} catch (Exception e) {
			}
			;
			// povratak u standardni commit mode rada
			try {
				con.setAutoCommit(true);
			} catch (Exception e) {
			}
			;
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setText(sqle.getMessage());
		}
	}
	
	/**
	 * Reloads rows with the current sql_where. setDataVector plus setModel make the JTable
	 * recreate its columns from the model, which drops header renderers, widths and cell
	 * renderers, so all of them are set again below.
	 */
	public void pomrefresh() {
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = w_poduzece; // poduzece
		par[1] = w_nivo; // razina pristupa
		par[2] = w_skladiste; // skladiste
		par[3] = w_trgovina; // trgovina
		par[4] = w_godina; // godina
		par[5] = w_status; // status
		par[6] = w_operater; // operater

		// pozovi da dohvatis nove podatke
		Vector pom = getFileStats();
		_model.setDataVector(pom, vnames); // pridruzivanje vektora podataka
											// modelu tabele
		jt.setModel(_model); // pridruzivanje model tabelu

		// Multiline header text
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
		}

		// postavljanje širine kolona
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(90);
		jt.getColumnModel().getColumn(2).setPreferredWidth(90);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		jt.getColumnModel().getColumn(4).setPreferredWidth(40);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(310);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);

		// format cijelih brojeva
		DecimalFormat broj = new DecimalFormat("#####0");
		// ispis s lijeve strane
		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		// ispis s desne strane
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(broj);
		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);

		// ispis datuma na centru
		DateRenderer renderer_date = new DateRenderer();
		renderer_date.setHorizontalAlignment(SwingConstants.CENTER);

		// pridruživanje renderera kolonama
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(decimal_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_date);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_date);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(decimal_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_left);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(decimal_right);
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_left);
		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(decimal_right);
		// poništavanje selekcije
		jt.clearSelection();

	} // end pomrefresh

	/**
	 * Returns the default label component as is. DateRenderer and ColorDecimalRenderer extend it
	 * and change only how setValue turns a value into text.
	 */
	class ColorCellRenderer extends DefaultTableCellRenderer {
		// table cell component for string

		public ColorCellRenderer() {
			super();
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			String status = "";
			status = table.getValueAt(row, table.convertColumnIndexToView(6)).toString();

			return pt;
		}
	}

	class ColorDecimalRenderer extends ColorCellRenderer {
		// table cell component for decimal numbers

		DecimalFormat formatter;

		/**
		 * Builds the formatter from a pattern text and delegates to the DecimalFormat constructor.
		 */
		ColorDecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		ColorDecimalRenderer(DecimalFormat formatter) {
			super();
			this.formatter = formatter;
			setHorizontalAlignment(RIGHT);
		}

		/**
		 * null shows as empty text. Integer goes through the formatter and anything else through
		 * toString, and both get one trailing space as padding against the right edge.
		 */
		public void setValue(Object value) {
			if (value == null) {
				setText("");
			} else if (value instanceof Integer) {
				setText(new StringBuilder().append(formatter.format(((Integer) value).intValue())).append(" ").toString());
			} else {
				setText(new StringBuilder().append(value.toString()).append(" ").toString());
			}
		}

	}

	class DateRenderer extends ColorCellRenderer {
		// table cell component for dates

		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
			super();
		}

		/**
		 * The value must be something DateFormat.format accepts, such as a Date; other types make
		 * format throw IllegalArgumentException. Null shows as empty text.
		 */
		public void setValue(Object value) {

			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(CENTER);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(CENTER);
		}
	}

	/**
	 * Passes the command-line arguments straight to the constructor, so the same seven positions
	 * are needed, then shows the frame. Any failure is printed followed by "Error in main".
	 */
	public static void main(String args[]) {
		try {
			Ff02p02 tf = new Ff02p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}// end class
