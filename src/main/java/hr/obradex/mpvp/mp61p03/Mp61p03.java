/*
 * Shows a window that lists promotional items (code, name, price, quantity) for one company and
 * store, read from a second database. main copies seven command-line arguments into static context
 * fields, loads IniXml options, opens the main connection con and then builds the frame. The
 * constructor looks up the store's master register in tkase on con, uses that row's URL, user and
 * password to open conM, and fills the table through getFileStats, which queries k_akcija on conM.
 * pomrefresh rebuilds the table from the same query, while the add, edit, delete, print and search
 * buttons first pass the context fields to Autorizacija.K_Autorizacija. Calls must come in order:
 * con before the constructor, conM before getFileStats.
 */
package hr.obradex.mpvp.mp61p03;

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

/**
 * Most state is static so that the static helpers getFileStats and pomrefresh can reach the table,
 * message label and connections that main and the constructor set up.
 */
public class Mp61p03 extends MyJFrame {

	// globalne varijable
	public static String w_prghelp = "Mp61p03";
	/**
	 * Read from IniXml options in main and again in the constructor; each falls back to "N/A" when
	 * its key is absent.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	/**
	 * dbDriver comes from the options, while dbUrl, dbUser and dbPassword come from the tkase row
	 * found in the constructor and serve only to open conM.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * con is set by main from IniXml.getConnection and is used only for the tkase lookup; conM
	 * carries every query in getFileStats and stays null if no master register row matches.
	 */
	public static Connection con;
	public static Connection conM;
	/**
	 * Row count from the last count query in getFileStats; it caps how many result rows are copied
	 * into the table.
	 */
	public static int wbrojac = 0;
	/**
	 * Shared message line, created near the end of the constructor and written by the button
	 * handlers and pomrefresh.
	 */
	protected static JLabel poruka;
	/**
	 * sql_where is appended verbatim after the store condition, so it must begin with its own "
	 * and"; a blank sql_order is replaced by ordering on the item code.
	 */
	public static String sql_where = "";
	public static String sql_order = "";
	/**
	 * Context values overwritten from args in main; they bind the query parameters and fill the
	 * authorization array.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	JFrame f1;
	static int w_konto8 = 0;
	static JTable jt;
	static Vector vnames;
	/**
	 * Model reused by pomrefresh; the constructor builds jt with its own model, so the first
	 * refresh swaps this one in.
	 */
	static DefaultTableModel _model = new DefaultTableModel();
	Statement stmt_read = null;

	@SuppressWarnings("unchecked")
	public Mp61p03(String[] args) {
		super.setTitle("Artikli na akciji");
		setSize(647, 600);
		Fun.center(this);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		/* neophodno je ispravno definirati u tablici tkase */
		try {

			// Selects the register flagged master = 1 for this company and store; only the first
			// row under "order by 1,2,3" is used.
			String sql = "select                        " + " t1.poduzece,"
					+ "              t1.siftrg,        "
					+ "              t1.sifkasa,       "
					+ "              t1.naziv_kase,    "
					+ "              t1.path,          "
					+ "              t1.username,      "
					+ "              t1.pass           "
					+ "      from tkase t1             " + " where "
					+ " t1.poduzece = ?"
					+ "   and                         " + " t1.siftrg   = ?"
					+ "   and             " + " t1.master   = 1 "
					+ " order by 1,2,3";

			// Needs con from main; if con is null the NullPointerException lands in the outer
			// catch and conM is never opened.
			PreparedStatement pstmt_read = con.prepareStatement(sql);
			pstmt_read.setString(1, p_poduzece);
			pstmt_read.setString(2, p_trgovina);
			stmt_read = pstmt_read;
			ResultSet rs = pstmt_read.executeQuery();
			// With no matching register, conM stays unset and the later getFileStats call fails
			// and returns null.
			if (rs.next()) {
				// postavljanje globalnih varijabli
				helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
				databaseDirectory = IniXml.opcije.get("databaseDirectory",
						"N/A");
				pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
				acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

				dbDriver = IniXml.opcije.get("dbDriver", "N/A");
				dbUrl = Fun.myGetString(rs, "path").trim();
				dbUser = Fun.myGetString(rs, "username").trim();
				dbPassword = Fun.myGetString(rs, "pass").trim();

				try {
					// getting connection using above mentioned variable
					String databaseDriverName = dbDriver;

					// Loads the JDBC driver class named in the options so that DriverManager can
					// resolve dbUrl.
					Class.forName(databaseDriverName).newInstance();
					conM = DriverManager.getConnection(dbUrl, dbUser,
							dbPassword);
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					Fun.MyDebug("greska kod connection");
				}

			}

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// args is not read by getFileStats; a null result still gives an empty table, because
		// DefaultTableModel treats null row data as no rows.
		Vector stats = getFileStats(args);

		vnames = new Vector();
		// nazivi stupaca
		vnames.add(Fun.Convert("Artikal"));
		vnames.add(Fun.Convert("Naziv"));
		vnames.add(Fun.Convert("Cijena"));
		vnames.add(Fun.Convert("Koli\u010dina"));

		jt = new JTable(stats, vnames);

		// With auto-resize off, the preferred widths below hold and the scroll pane scrolls
		// horizontally instead of squeezing columns.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);

		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// Widths 140 + 330 + 80 + 80 = 630 fit inside the 647-pixel frame.
		jt.getColumnModel().getColumn(0).setPreferredWidth(140);
		jt.getColumnModel().getColumn(1).setPreferredWidth(330);

		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);

		// create a default tablecellrenderer and modify the properies
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		// create a default tablecellrenderer and modify the properies
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		// create a default tablecellrenderer and modify the properies
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		// add the renderer to the first table column
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		// Item codes are right-aligned, like the numeric price and quantity columns.
		namecol.setCellRenderer(renderer_right);

		// add the renderer to the second table column
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_left);

		// add the renderer to the third table column
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);

		// add the renderer to the fourth table column
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);

		// Add, edit, delete, print and search start disabled; only refresh and help respond to
		// clicks from the start.
		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_S);
		JB_dodavanje.setEnabled(false);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JB_ispravak.setEnabled(false);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JB_brisi.setEnabled(false);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JB_stampa.setEnabled(false);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JB_trazi.setEnabled(false);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		//
		// dodavanje novog zapisa
		//
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Fourteen slots: indices 0–5 carry the context, 6 the program code checked by
				// authorization, and 10 the operator; after a successful check, slot 6 is replaced
				// by the operator.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "" };
				par[10] = p_operater; // operater
				par[0] = p_poduzece; // poduzece
				par[1] = p_nivo; // nivo provjere (default 0)
				par[2] = p_skladiste; // skladiste
				par[3] = p_trgovina; // trgovina
				par[4] = p_godina; // godina
				par[5] = p_status; // status
				par[6] = "Mp61p03";

				// On refusal, Fun.Greska reports the error with f1 as its parent frame.
				if (Autorizacija.K_Autorizacija(par)) {
					try {

						par[6] = p_operater;

						// brisanje poruke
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

		//
		// ispravak zapisa
		//
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				//
				// uzimam selektirani red
				int yk = jt.getSelectedRow();

				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "" };
				par[10] = p_operater; // operater
				par[0] = p_poduzece; // poduzece
				par[1] = p_nivo; // nivo provjere (default 0)
				par[2] = p_skladiste; // skladiste
				par[3] = p_trgovina; // trgovina
				par[4] = p_godina; // godina
				par[5] = p_status; // status
				// The edit handler passes program code "Ka19p01_2" for authorization, unlike the
				// other handlers.
				par[6] = "Ka19p01_2";

				if (Autorizacija.K_Autorizacija(par)) {
					try {

						if (yk > -1) {

							par[6] = p_operater;

							// Slots 7 and 8 take the selected row's code and name from view
							// columns 0 and 1; getValueAt also uses view indices, so row and
							// column stay consistent.
							par[7] = jt.getValueAt(yk, 0).toString().trim();
							par[8] = jt.getValueAt(yk, 1).toString().trim();

							// brisanje poruke
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));

						} else {
							// ispis greske
							poruka.setForeground(Color.red);
							// Shown only after authorization succeeds; with no selection, nothing
							// else happens.
							poruka.setText(Fun
									.Convert("Selektiraj PLU za ispravak"));
						}

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});

		//
		// akcija za brisanje
		//
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				//
				// uzimam selektirani red
				int yk = jt.getSelectedRow();

				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "" };
				par[10] = p_operater; // operater
				par[0] = p_poduzece; // poduzece
				par[1] = p_nivo; // nivo provjere (default 0)
				par[2] = p_skladiste; // skladiste
				par[3] = p_trgovina; // trgovina
				par[4] = p_godina; // godina
				par[5] = p_status; // status
				par[6] = "Mp61p03";

				if (Autorizacija.K_Autorizacija(par)) {
					try {

						if (yk > -1) {

							par[6] = p_operater;

							// uzimam sifru i naziv artikla
							par[7] = jt.getValueAt(yk, 0).toString().trim();
							par[8] = jt.getValueAt(yk, 1).toString().trim();

							// brisanje poruke
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));

						} else {
							// ispis greske
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("Selektiraj PLU za brisanje"));
						}

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});

		//
		// akcija za stampu
		//
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "" };
				par[10] = p_operater; // operater
				par[0] = p_poduzece; // poduzece
				par[1] = p_nivo; // nivo provjere (default 0)
				par[2] = p_skladiste; // skladiste
				par[3] = p_trgovina; // trgovina
				par[4] = p_godina; // godina
				par[5] = p_status; // status
				// Print is authorized under its own program code, "Mp61p03_4".
				par[6] = "Mp61p03_4";

				if (Autorizacija.K_Autorizacija(par)) {
					try {

						par[6] = p_operater;

						// brisanje poruke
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

		//
		// akcija za traziti
		//
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "" };
				par[10] = p_operater; // operater
				par[0] = p_poduzece; // poduzece
				par[1] = p_nivo; // nivo provjere (default 0)
				par[2] = p_skladiste; // skladiste
				par[3] = p_trgovina; // trgovina
				par[4] = p_godina; // godina
				par[5] = p_status; // status
				// Search is authorized under "Mp61p03_6" and, unlike the others, never copies the
				// operator into slot 6.
				par[6] = "Mp61p03_6";

				if (Autorizacija.K_Autorizacija(par)) {
					try {

						// brisanje poruke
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

		//
		// akcija za osvjeziti
		//
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Refresh re-runs the query with no authorization check.
				pomrefresh();
			}
		});

		// --------------------------------------------
		// akcija za help
		// --------------------------------------------
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)

			{
				// Builds helpDirectory/Mp61p03.pdf; with the option missing, this becomes
				// "N/A/Mp61p03.pdf". Fun.run opens it, and any failure is only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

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
		// JPanel defaults to FlowLayout, which ignores the BorderLayout constraint, so components
		// are simply laid out left to right.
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
		// Adding jsp again moves it from CENTER to NORTH, because a component has only one place
		// in its container; the message panel then takes CENTER.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

	}

	/**
	 * Renders a value as dd.MM.yyyy and right-aligns it; null shows as empty text, and
	 * DateFormat.format accepts only Date or Number values.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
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
	 * 
	 * @param args
	 *            parametri poziva (ne koriste se).
	 * @return retci artikala na akciji u Vectoru, ili null kod greske.
	 */
	public static Vector getFileStats(String[] args) {
		try {

			// A blank order clause falls back to ordering by item code.
			if (sql_order.trim().compareTo("") == 0)
				sql_order = " order by t1.sifart ";

			// The name comes from a scalar subquery on k_tplu that matches company, store and
			// item; it must yield at most one distinct description per item, and an item with none
			// gets a null name.
			String sql = "select                        " + " t1.sifart   , "
					+ "(" + " select distinct(t2.opis)" + " from   k_tplu t2"
					+ " where                           "
					+ "       t2.poduzece=t1.poduzece   "
					+ "   and t2.siftrg=t1.siftrg       "
					+ "   and t2.sifart=t1.sifart       "
					+ ") as nazart,                     "

					+ "     t1.cijena   ,               "
					+ "     t1.kolicina                 "
					+ "   from k_akcija t1              "
					+ " where                           " + " t1.poduzece = ?"
					+ "   and              " + " t1.siftrg   = ?"
					+ sql_where + sql_order + " limit 2000";
			// Prints the full SQL text, sql_where included, to standard output.
			System.out.println(sql);

			// ovdje provjeravam koliko ima zapisa
			String sql_count = "select count(*) from k_akcija where " + " poduzece = ?"
					+ "   and " + " siftrg  = ?"
					+ " limit 2000";

			PreparedStatement stmt_read = conM.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_trgovina);
			ResultSet rs = stmt_read.executeQuery();

			PreparedStatement stmt_count = conM.prepareStatement(sql_count);
			stmt_count.setString(1, p_poduzece);
			stmt_count.setString(2, p_trgovina);
			ResultSet rs1 = stmt_count.executeQuery();
			// evidentira koliko ima zapisa
			rs1.next();
			// count(*) always returns exactly one row, so the single next() is enough.
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			Vector results = new Vector();
			Vector red = null;
			int i = 0;
			System.out.println(wbrojac);
			// The loop copies min(wbrojac, rows returned) rows. For example, a count of 2500
			// against the 2000-row limit stops at 2000 through the break, and a count of 3 with
			// sql_where leaving 1 row stops after 1.
			while (i < wbrojac) {
				if (rs.next()) {
					red = new Vector();

					// Every value is read as a string, so price and quantity are displayed as
					// text.
					red.add(rs.getString("sifart"));
					red.add(rs.getString("nazart"));
					red.add(rs.getString("cijena"));
					red.add(rs.getString("kolicina"));

					// add to vector of results
					results.add(red);
					i++;
				} else {
					break;
				}
			}
			rs.close();
			stmt_read.close();
			return results;

		} catch (Exception sqle) {
			// Any SQL or connection failure, including conM being null, ends with a null return.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}
	}

	// to refres the same job
	public static void pomrefresh() {
		// Seven slots mirroring the launch arguments; getFileStats does not read them.
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;

		Vector pom = getFileStats(par);
		// A null result from getFileStats leaves the table empty rather than failing here.
		_model.setDataVector(pom, vnames);
		// setModel recreates the table columns from the model, discarding widths and renderers, so
		// they are set again below.
		jt.setModel(_model);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(140);
		// After a refresh, the name column is 130 pixels wide, against 330 in the constructor.
		jt.getColumnModel().getColumn(1).setPreferredWidth(130);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);

		// create a default tablecellrenderer and modify the properies
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		// create a default tablecellrenderer and modify the properies
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		// create a default tablecellrenderer and modify the properies
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		// add the renderer to the first table column
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		// add the renderer to the second table column
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_left);

		// add the renderer to the third table column
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);

		// add the renderer to the fourth table column
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);

		// A successful refresh clears any earlier message.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));

	}

	public static void main(String[] args) {
		// Needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException before the
		// try block is reached.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// konektiranje preko IniXml-a
		try {
			try {
				// A failed IniXml load is only logged, and startup continues with whatever options
				// are available.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			// postavljanje globalnih varijabli
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

			// getting connection
			con = IniXml.getConnection();

			Mp61p03 tf = new Mp61p03(args);

			// Adds another close listener, which only prints a line when the window is closing.
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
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
