/*
 * Shows the newest orders for one company, year and warehouse in a read-only table and lets the
 * operator open entry, edit, search, print and help actions on them. The constructor loads
 * settings through IniXml, opens one JDBC connection kept in con, and fills the table through
 * getFileStats. The navigation buttons set sql_where and call pomrefresh, which queries again and
 * rebuilds the table model. The receipt button runs KreirajPrimku, which copies the selected order
 * into receipt tables and advances a counter in one transaction on that same connection.
 */
package hr.obradex.ma.ma02p04;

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
import java.awt.Dimension;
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

public class Ma02p04 extends MyJFrame {
	// definicija svih varijabli

	public String w_prghelp = "Ma02p04";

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
	 * Row limit for one page; getFileStats sets it to 200 before reading, so the value here has no
	 * effect on the first load.
	 */
	public int wbrojac = 0;

	protected JLabel poruka;

	/**
	 * Extra condition text appended after the fixed WHERE clause in getFileStats; it must start
	 * with " and " or be blank, as the button handlers set it.
	 */
	public String sql_where = "";

	public String sql_filter = "";

	public String sql_having = "";

	public String w_poduzece = "0";

	public String w_nivo = "0";

	public String w_skladiste = "0";

	public String w_trgovina = "0";

	public String w_godina = "0";

	public String w_status = "0";

	public String w_operater = "";

	Ma02p04 f1;

	JTable jt;

	Vector vnames;

	/**
	 * Shared model that pomrefresh refills; the table built in the constructor starts with its own
	 * model and only switches to this one on the first refresh.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	public Ma02p04(String argv[]) {
		super.setTitle("Narudžbe");
		setSize(800, 560);

		f1 = this;
		// argv must hold at least seven entries, in this order, or the constructor fails with an
		// index error.
		w_poduzece = argv[0]; // broj poduzeca
		w_nivo = argv[1];
		w_skladiste = argv[2]; // sifra skladista
		w_trgovina = argv[3]; // sifra trgovine
		w_godina = argv[4]; // tekuca poslovna godina
		w_status = argv[5];
		w_operater = argv[6]; // ime operatera koji se prijavio

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// con may still be null if the connection failed at startup; the resulting
					// exception is swallowed so the window still closes.
					con.close();
				} catch (Exception ignore) {
				} // ne zelim handle-ati izuzetak
				dispose(); // Zatvori prozor Okvira
			}
		});

		// dohvati parametre
		try {
			// Settings must be loaded before the lookups below; if loading fails, each lookup
			// falls back to its default, "undef" for most keys.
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

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// On failure con stays null and the error is only printed, so getFileStats and
			// KreirajPrimku will then fail when they use it.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Rows must be read before the column names are built, because both go straight into the
		// JTable constructor.
		Vector stats = getFileStats(); // vraca sadrzaj tabele

		vnames = new Vector(); // definiranje naziva kolona
		vnames.add("Broj\nnarudžbe"); // 0
		vnames.add("Datum\nnarudžbe"); // 1
		vnames.add("Broj\nponude"); // 2
		vnames.add("Datum\nponude"); // 3
		vnames.add("Šifra"); // 4
		vnames.add("Naziv\ndobavljača"); // 5
		// Hidden status column read by ColorCellRenderer to pick each row's background; it gets
		// width 0 below so it is not visible.
		vnames.add("S");

		// Cells are never editable, so the table is only a view and changes go through the child
		// windows.
		jt = new JTable(stats, vnames) {

			public boolean isCellEditable(int rowIndex, int mColIndex) {
				// vrati false,da ne mogu mijenjati
				return false;
			}
		};

		// Postavi parametre velicina i svojstava jt
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // ne mijenja velicinu kolona
		jt.setSelectionBackground(new Color(221, 255, 242)); // Bojanje selektiranog retka
		jt.setColumnSelectionAllowed(false); // Da nesmije mijenjati kolone
		jt.setRowSelectionAllowed(true); // Postavljanje selekcije na redove

		// Napravi jScrollPane i postavi jt u njega
		JScrollPane jsp = new JScrollPane(jt);

		// Dodaj JScrollPane na Sredinu plocu okvira
		getContentPane().add(jsp, BorderLayout.CENTER);

		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 12);
		jt.getTableHeader().setFont(pomfont);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements())
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(90);
		jt.getColumnModel().getColumn(2).setPreferredWidth(120);
		jt.getColumnModel().getColumn(3).setPreferredWidth(90);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(310);
		// Zero width keeps the status value in the table for the renderers while leaving it off
		// screen.
		jt.getColumnModel().getColumn(6).setPreferredWidth(0);

		// Pattern "#####0" prints integers without grouping or decimals, so an order number 1234
		// shows as "1234".
		DecimalFormat broj = new DecimalFormat("#####0");
		//
		// definiraj vrste poravnanja u pojednim celijama
		//
		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(broj);
		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DateRenderer renderer_date = new DateRenderer();
		renderer_date.setHorizontalAlignment(SwingConstants.CENTER);
		//
		// i sada u pojedinim celijama samo postavi rendere
		//
		TableColumn namecol = null;
		// Column indexes here match the order of values added to each row in getFileStats;
		// reordering either side breaks the renderers.
		namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(decimal_right);
		namecol = jt.getColumnModel().getColumn(1);
		namecol.setCellRenderer(renderer_date);
		namecol = jt.getColumnModel().getColumn(2);
		namecol.setCellRenderer(decimal_right);
		namecol = jt.getColumnModel().getColumn(3);
		namecol.setCellRenderer(renderer_date);
		namecol = jt.getColumnModel().getColumn(4);
		namecol.setCellRenderer(decimal_right);
		namecol = jt.getColumnModel().getColumn(5);
		namecol.setCellRenderer(renderer_left);
		namecol = jt.getColumnModel().getColumn(6);
		namecol.setCellRenderer(renderer_left);

		// definiranje gumbova
		JButton JB_unos = new JButton("Unos");
		JButton JB_ispravak = new JButton("Ispravak");
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
		JButton JB_izlaz = new JButton(Fun.Convert("Izlaz"));
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));

		// The two labels are stacked with BorderLayout to show a two-line caption on a fixed 80x40
		// button.
		JButton JB_primka = new JButton();
		JB_primka.setLayout(new BorderLayout());
		JLabel n1 = new JLabel("Kreiraj");
		JLabel n2 = new JLabel("primku");
		n1.setHorizontalAlignment(SwingConstants.CENTER);
		n2.setHorizontalAlignment(SwingConstants.CENTER);
		JB_primka.add(BorderLayout.NORTH, n1);
		JB_primka.add(BorderLayout.SOUTH, n2);
		JB_primka.setPreferredSize(new Dimension(80, 40));

		// definiranje mnemonica za pojedine JButton-e
		JB_unos.setMnemonic(KeyEvent.VK_U);
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JB_help.setMnemonic(KeyEvent.VK_P);
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JB_primka.setMnemonic(KeyEvent.VK_K);

		//
		// definiranje akcija na pojedine gumbove
		//
		JB_unos.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {
				// Nine slots: the first six carry session context, slot 6 first holds the program
				// name for the permission check and then the operator name, and slots 7 and 8 hold
				// the document number and mode.
				String[] par = { "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Ma02p04_1";

				// The permission check runs with slot 6 set to the entry program name; only after
				// it passes is slot 6 replaced by the operator for the child window.
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						// Document number "0" together with mode "I" asks Ma02p04_1 to start a new
						// order.
						par[7] = "0"; // broj dokumenta
						par[8] = "I"; // insert
						Ma02p04_1.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
						jt.clearSelection();

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});

		JB_ispravak.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {

				// -1 when no row is selected, which sends the user to the message branch below.
				int yk = jt.getSelectedRow();

				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Ma02p04_1";

				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
							par[6] = w_operater;
							// Order number of the selected row, read from model column 0 through
							// its view index and trimmed, so 1234 is passed as "1234" with mode
							// "U".
							par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString().trim();
							par[8] = "U"; // update
							Ma02p04_1.main(par, f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
							jt.clearSelection();
						}
						else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj narudžbu za ispravak"));

						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}

				} else {
					Fun.Greska(f1);
				}

			} // actionPerformed
		});

		JB_nazad.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {

				try {
					// sljedecih 200 narudzbi, pocevsi od zadnje prikazane
					sql_where = " and t1.bronar <= 0" + jt.getValueAt(199, jt.convertColumnIndexToView(0)).toString().trim();
					pomrefresh();

				} catch (Exception ignore) {
				} // ako nema 200 redaka, ne radi nista
			}
		});

		JB_pocetak.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {

				try {
					// Blank condition removes the paging limit, so the newest 200 orders are
					// loaded again.
					sql_where = "  ";
					pomrefresh();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JB_trazi.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {
				String[] par = { "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// Unlike entry and edit, slot 6 keeps the program name when Ma02p04_2 is opened;
				// the operator name is not passed to it.
				par[6] = "Ma02p04_2";

				if (Autorizacija.Autorizacija(par)) {
					try {
						Ma02p04_2.main(par, f1);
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

		JB_izlaz.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {
				// Sends a closing event instead of disposing directly, so the connection is closed
				// by the window listener in the same way as the window's close button.
				f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
			}
		});

		JB_stampa.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {

				int yk = jt.getSelectedRow();

				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// Printing uses the same permission key as search.
				par[6] = "Ma02p04_2";

				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString().trim(); // od broja dokumenta

							// Passing the same number as both range bounds limits printing to the
							// selected order.
							par[8] = par[7]; // do broja dokumenta
							//
							// ispis pojedinacnog dokumenta
							Ma02p04_101 myprg = new Ma02p04_101(par);
							try {
								myprg.wait(100);
							} catch (Exception ignore) {
							}
							jt.clearSelection();
						} else
							Ma02p04_100.main(par);
						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});

		JB_help.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {
				// Help is a PDF named after w_prghelp in the configured help directory, e.g.
				// "<helpDirectory>/Ma02p04.pdf", opened through Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JB_primka.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {

				int yk = jt.getSelectedRow();

				try {
					// The message is cleared before the action, so a result or hint from an
					// earlier click never stays on screen.
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert(" "));
					if (yk > -1) {
						// Nothing is written unless the user confirms in the dialog.
						if (Fun.DaNeDialog(f1,
								"Stvarno želite kreirati novu primku\n" + "na osnovu narudžbe br. "
										+ jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString().trim() + " ?")) {
							// The returned text reports the new receipt number; a BMException from
							// a failed transaction goes to the catch below and is shown in an
							// error dialog.
							String odg = KreirajPrimku(jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString().trim());
							poruka.setText(odg);
							jt.clearSelection();
						}
					}
					else {
						poruka.setText("Odaberi narudžbu za pretvorbu");
					}

				} catch (Exception ep) {
					ep.printStackTrace();
					Fun.ErrDialog(f1, ep.getLocalizedMessage());
				}
			}
		});

		// poruka is created only here, after the listeners that use it; this works because those
		// listeners run only after the constructor has finished.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		//
		// postavljenje panelova i layouta
		//
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		// The panel keeps its default FlowLayout, so the BorderLayout constraints do not place the
		// buttons; they appear in the order they are added.
		JPanel p = new JPanel();
		p.add(JB_unos, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_pocetak, BorderLayout.CENTER);
		p.add(JB_nazad, BorderLayout.CENTER);
		p.add(JB_izlaz, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		p.add(JB_primka, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER to NORTH, leaving CENTER for the message panel.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		Fun.center(this);

	}

	// gotov konstruktor

	// definiranje funkcije koja kreira vektor

	public Vector getFileStats() {

		try {
			// Gradi vektor redaka, svaki redak je jedna narudzba

			String sql;

			// Left join keeps orders whose supplier is missing from m_tpartner; for them nazpart1
			// is null and is handled by Fun.myGetString.
			sql = " select " + " \tt1.bronar , " + " \tt1.datnar , " + " \tt1.brpon , " + " \tt1.datpon , " + " \tt1.sifpart , "

					+ " \tt1.status , " + " \tt2.nazpart1 " + " from m_tnargla t1 " + " left join m_tpartner t2 on "
					+ "          t2.poduzece=t1.poduzece and " + "          t2.sifpart =t1.sifpart " + " where " + " \t   t1.poduzece = "
					+ w_poduzece + "   and " + "t1.godnar   = " + w_godina + "   and " + "t1.sifskla  = " + w_skladiste + " ";

			// Paging condition from the buttons is appended after the fixed filters and before the
			// sort.
			sql += sql_where;

			// Newest orders first, which the paging in the "Nazad" button depends on, since it
			// uses the number in the last shown row as the upper bound.
			sql += " order by t1.bronar desc";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			Vector results = new Vector();
			Vector red = null;
			int i = 0;

			// postavi broj prikazanih redova
			wbrojac = 200;

			// Stops at 200 rows even if the query returns more; the next page is then loaded
			// through sql_where.
			for (i = 0; i < wbrojac && rs.next(); i++) {
				// dohvati atribute svake narudzbe
				red = new Vector();
				// Values are added in the column order of vnames; the last value is the status
				// that the renderers read from column 6.
				red.add(new Integer(Fun.myGetInt(rs, "bronar"))); // 0
				red.add(Fun.myGetDate(rs, "datnar")); // 1
				red.add(Fun.myGetString(rs, "brpon").trim()); // 2
				red.add(Fun.myGetDate(rs, "datpon")); // 3
				red.add(new Integer(Fun.myGetInt(rs, "sifpart")));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				red.add(new Integer(Fun.myGetInt(rs, "status")));

				// dodaj red u vektor
				results.add(red);
			}
			rs.close();
			stmt_read.close();
			// metoda vraca vektor redaka koji se ubacuje u jt
			return results;
		} // ispise greske u pokretackom command promptu
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// On any error the caller receives null instead of rows.
			return null;
		}
	} // metoda getFileStats

	/**
	 * Turns order sbronar into a new receipt in one transaction: it reads the next number, copies
	 * the order lines and header, advances the counter and commits. Any failure rolls back all of
	 * these steps and is raised as a BMException with the database message.
	 */
	public String KreirajPrimku(String sbronar) throws BMException {
		String odg = "";

		try {
			// sbronar comes trimmed from table column 0, so it parses as a plain integer.
			int bronar = Fun.Str2Int(sbronar);
			int bropri = 0;
			//
			// Prvi korak u transakciji je osigurati da se sve
			// izvrsi ili nista
			//
			con.setAutoCommit(false); // 1 disable auto commit

			// treba mi broj primke iz brojaca
			String sql;
			// FOR UPDATE locks the counter row until commit or rollback, so two operators on this
			// counter wait for each other instead of taking the same number.
			sql = "select broj" + " from tbroj " + " where  " + "       poduzece = " + w_poduzece + "   and " + "godina   = " + w_godina
					+ "   and " + "oj       = 0 " + "   and " + "sifdok   = 390" + " for update";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				// The stored value is used as the new receipt number; if it holds 57, receipt 57
				// is created and the counter is then set to 58.
				bropri = Fun.myGetInt(rs, 1);
			} else
				throw new BMException("Brojač primki MA (390) nije prijavljen\n"); // bacni

			rs.close();
			stmt_read.close();

			PreparedStatement stmt;

			// a) generiraj stavke primke MA

			sql = " insert into m_tprista " + " (   poduzece,     " + "     godpri,       " + "     sifskla,      " + "     bropri,       "
					+ "     brstapri,     " + "     sifart,       " + "     kolula,       " + "     nabcije,      " + "     datpri,       "
					+ "     sifradj     " + " )  " + " select     poduzece,      " + "godnar,        " + "sifskla,      " + bropri + ", "
					+ "    brstanar,   " + "    sifart,    " + "    kolula,    "
					+ "    nabcije,   " + "    CURRENT_DATE, " + "    sifradj    " + " from m_tnarsta " + " where "

					+ "     poduzece=" + w_poduzece + " and " + "godnar  =" + w_godina + " and " + "sifskla =" + w_skladiste + " and "
					+ "bronar  =" + bronar;

			stmt = con.prepareStatement(sql);
			stmt.executeUpdate();
			stmt.close();

			// b) generiraj zaglavlje ulaza
			// datdost je datum narudzbe
			sql = " insert into m_tprigla ( " + "poduzece,   " + "   godpri,     " + "   sifskla,    " + "   bropri,     "
					+ "   datpri,     " + "   sifpart,    " + "   brdost,     " + "   datdost,    " + "   sysdat,     "
					+ "   komentar    )  " + " select    poduzece,     " + "godnar,       " + "sifskla,      " + bropri + ", "
					+ "   CURRENT_DATE,  " + "   sifpart,   " + "   to_char(bronar,'999999'), " + "   datnar,    "
					+ "   CURRENT_DATE,  "
					+ "   'Po narudžbi broj " + bronar + "'" + " from m_tnargla " + " where "

					+ "     poduzece=" + w_poduzece + " and " + "godnar  =" + w_godina + " and " + "sifskla =" + w_skladiste + " and "
					+ "bronar  =" + bronar;

			stmt = con.prepareStatement(sql);
			stmt.executeUpdate();
			stmt.close();

			// c) povecaj brojac primki

			sql = "update tbroj " + "        set broj = ? "
					+ "     where poduzece  = " + w_poduzece + "   and " + "godina    = " + w_godina + "   and " + "oj        = 0 "
					+ "   and " + "sifdok    =  390 ";

			stmt = con.prepareStatement(sql);
			// Counter advances by one only inside the transaction, so a rollback leaves it
			// unchanged.
			stmt.setInt(1, bropri + 1);

			stmt.executeUpdate();

			con.commit(); // 2 commit svih operacija
			// 3 enable auto commit
			con.setAutoCommit(true);

			// Result text is shown by the caller in the message label, e.g. order 1234 and receipt
			// 57 are both named in it.
			odg = "Narudžba " + bronar + " uspješno pretvorena u primku br: " + bropri + ".";

			return odg;

		} catch (Exception sqle) {
			try {
				// Rollback and the auto-commit reset are each tried on their own, so a failure in
				// one does not skip the other or hide the original error.
				con.rollback();
			} catch (Exception ignore) {
			}
			try {
				con.setAutoCommit(true);
			} catch (Exception ignore) {
			}

			throw new BMException("Greška kod kreiranja primke\n" + sqle.getMessage());
		}
	} // definiranje funkcije KreirajPrimku

	//
	// FUNKCIJA POMREFRESH
	//
	public void pomrefresh() {
		// This array is filled but not passed anywhere.
		String[] par = { "", "", "", "", "", "", "" };

		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;
		//
		// dohvati narudzbe
		//
		Vector pom = getFileStats(); // vraca sadrzaj tabele

		// Replacing the data vector and setting the model rebuilds the table columns, which drops
		// header renderers, widths and cell renderers; everything below reapplies them with the
		// same settings as the constructor.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements())
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(90);
		jt.getColumnModel().getColumn(2).setPreferredWidth(120);
		jt.getColumnModel().getColumn(3).setPreferredWidth(90);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(310);
		jt.getColumnModel().getColumn(6).setPreferredWidth(0);

		DecimalFormat broj = new DecimalFormat("#####0");
		//
		// definiraj vrste poravnanja u pojednim celijama
		//
		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(broj);
		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DateRenderer renderer_date = new DateRenderer();
		renderer_date.setHorizontalAlignment(SwingConstants.CENTER);
		//
		// i sada u pojedinim celijama samo postavi rendere
		//
		TableColumn namecol = null;
		namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(decimal_right);
		namecol = jt.getColumnModel().getColumn(1);
		namecol.setCellRenderer(renderer_date);
		namecol = jt.getColumnModel().getColumn(2);
		namecol.setCellRenderer(decimal_right);
		namecol = jt.getColumnModel().getColumn(3);
		namecol.setCellRenderer(renderer_date);
		namecol = jt.getColumnModel().getColumn(4);
		namecol.setCellRenderer(decimal_right);
		namecol = jt.getColumnModel().getColumn(5);
		namecol.setCellRenderer(renderer_left);
		namecol = jt.getColumnModel().getColumn(6);
		namecol.setCellRenderer(renderer_left);

		// Clears the selection left over from before the reload, so row-based buttons report "no
		// selection" until the user picks a row again.
		jt.clearSelection();

	} // definiranje funkcije POMREFRESH

	//
	// definicija klase color cell renderera
	//

	class ColorCellRenderer extends DefaultTableCellRenderer {
		public ColorCellRenderer() {
			super();
		}

		/**
		 * Colors each cell by the row's status in column 6: "0" light red, "1" light green, "2"
		 * grey, and a selected row light grey over any of them.
		 */
		public java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String status = "";

			// Status is read from the same row, so all cells of one order share a background.
			status = table.getValueAt(row, table.convertColumnIndexToView(6)).toString();

			if (status.compareTo("0") == 0)
				super.setBackground(new Color(255, 160, 160));

			if (status.compareTo("1") == 0)
				super.setBackground(new Color(160, 255, 160));

			if (status.compareTo("2") == 0)
				super.setBackground(new Color(160, 160, 160));
			if (isSelected)
				super.setBackground(Color.lightGray);
			return pt;
		}
	} // definicija klase ColorCellRendera

	class ColorDecimalRenderer extends ColorCellRenderer {
		DecimalFormat formatter;

		ColorDecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		ColorDecimalRenderer(DecimalFormat formatter) {
			super();
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		/**
		 * null shows as empty; Integers are formatted and other values are printed as text, each
		 * with a trailing space that keeps right-aligned text off the cell edge, e.g. 1234 shows
		 * as "1234 ".
		 */
		public void setValue(Object value) {
			if (value == null) {
				setText("");
			} else if (value instanceof Integer) {
				setText(formatter.format(((Integer) value).intValue()) + " ");
			} else {
				setText(value.toString() + " ");
			}
		}
	} // definicija klase ColorDecimalRenderera

	class DateRenderer extends ColorCellRenderer {
		DateFormat formatter;

		public DateRenderer() {
			super();
			// The pattern is fixed here (day.month.four-digit year) and does not use the
			// dateFormat setting read at startup.
			formatter = new SimpleDateFormat("dd.MM.yyyy");
		}

		public void setValue(Object value) {

			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.CENTER);
			}

			// null dates (e.g. an order without an offer date) show as an empty cell.
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.CENTER);

		}
	}

	//
	// MAIN
	//
	public static void main(String[] args) {
		try {
			// args is passed straight to the constructor, so it must carry the seven session
			// values in the expected order.
			Ma02p04 tf = new Ma02p04(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
