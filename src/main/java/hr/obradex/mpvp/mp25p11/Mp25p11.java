/*
 * Opens a read-only Swing window listing price-list entries joined with partner and article data,
 * loaded by one SQL query against a shared JDBC connection. main reads the context values from
 * argv and settings from the IniXml config, then connects and builds the frame. getFileStats
 * builds the query, keeps it in w_sql_upit and turns each row into a Vector of display strings.
 * pomrefresh reloads the table and restores its layout. Buttons and double-clicks pass the static
 * context fields, the selected row, the saved query or a chosen CSV path to other programs through
 * their String[] main arguments.
 */
package hr.obradex.mpvp.mp25p11;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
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

public class Mp25p11 extends MyJFrame {
	/**
	 * Base name of the help PDF: the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public static String w_prghelp = "Mp25p11";

	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	/**
	 * Filled by main from the config before the connection is opened; "N/A" is the fallback
	 * argument passed for each key.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static String w_limit = " ";

	/**
	 * Single connection opened in main, read by getFileStats and closed by the frame's closing
	 * listener added in main.
	 */
	public static Connection con;

	public static int wbrojac = 0;

	static protected JLabel poruka;

	/**
	 * sql_where is appended directly after the last fixed join condition, so it must start with
	 * its own connector such as "and". When it is blank, getFileStats returns an empty table.
	 * Nothing in this class assigns it. sql_filter follows it, and w_sql_upit holds the last full
	 * query that was built.
	 */
	public static String sql_where = "";
	public static String sql_filter = "";
	public static String w_sql_upit = "";

	/**
	 * Context values copied from argv in main. Every child program gets them as par[0..5].
	 * w_poduzece and w_trgovina are also spliced directly into the SQL text.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	/**
	 * bropri of the first row and of the last row read by the most recent getFileStats call.
	 */
	public static String w_prvi = "";
	public static String w_zadnji = "";
	public static int w_skracena = 0;
	public static int w_dalipitati = 0;

	JFrame f1;
	/**
	 * Static so that the static pomrefresh can reach them. The constructor must run before
	 * pomrefresh, or jt is still null.
	 */
	static JTable jt;
	static Vector vnames;
	static DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Set by select_CSV: bcsv is true and outFile holds the chosen path only after the user picks
	 * a file.
	 */
	boolean bcsv = false;
	String outFile = "";

	/**
	 * Builds the table from an initial getFileStats call, sets column widths and renderers, wires
	 * the buttons and lays out the table, the message line and two button rows.
	 */
	public Mp25p11() {
		super.setTitle("Cijene dobavlja\u010da - Kartica cijene MP detaljna");
		setLocation(110, 100);
		setSize(1000, 700);
		Fun.center(this);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		// ---------------- Inicijalizacija polja
		Vector stats = getFileStats();
		// The header order must match the order in which getFileStats adds values to each row,
		// because cells are matched to headers by position. The "\n" breaks are meant for the
		// multi-line header renderer set below.
		vnames = new Vector();

		vnames.add(Fun.Convert("Broj \ncjenika"));
		vnames.add(Fun.Convert("Datum \ncjenika"));
		vnames.add(Fun.Convert("Stavka"));
		vnames.add(Fun.Convert("Partner"));
		vnames.add(Fun.Convert("Naziv partnera"));
		vnames.add(Fun.Convert("Artikal"));
		vnames.add(Fun.Convert("Naziv artikla"));
		vnames.add(Fun.Convert("Jm"));
		vnames.add(Fun.Convert("Fakturna \n vrijednost"));
		vnames.add(Fun.Convert("Rabat"));
		vnames.add(Fun.Convert("Nabavna \n vrijednost"));
		vnames.add(Fun.Convert("Tro\u0161ak 1"));
		vnames.add(Fun.Convert("Tro\u0161ak 2"));
		vnames.add(Fun.Convert("Tro\u0161ak 3"));
		vnames.add(Fun.Convert("Mar\u017ea"));
		vnames.add(Fun.Convert("Cijena"));

		// Every cell refuses editing, so the table only displays and selects rows.
		jt = new JTable(stats, vnames) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		jt.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				// A double-click does the same as the Kalk. button: it sends the selected row's
				// keys to Mp25p11_KalkVP_scr.
				if (e.getClickCount() > 1) { // dupli klik u tablici
					int yk = jt.getSelectedRow();
					String[] par = { "", "", "", "", "", "", "", "", "", "",
							"" };
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Mp25p11_KalkVP_scr";

					try {
						// getSelectedRow returns -1 when no row is selected, and then only the
						// message is shown.
						if (yk > -1) { // izabrana cijena
							par[6] = Mp25p11.w_operater;
							// These are view column indices 5, 0, 2 and 1 (article, price-list
							// number, line, date), which is why column reordering is disabled
							// below.
							par[7] = jt.getValueAt(yk, 5).toString(); // artikl
							par[8] = jt.getValueAt(yk, 0).toString(); // pricnum
							par[9] = jt.getValueAt(yk, 2).toString(); // brstapri
							par[10] = jt.getValueAt(yk, 1).toString(); // datum
																		// cjenika
							Mp25p11_KalkVP_scr.main(par);
						} else {
							poruka.setForeground(Color.red);
							poruka
									.setText(Fun
											.Convert("Izaberi cijenu za prikaz kalkulacije !"));
						} // else
						// After the child call returns, the selection is cleared and pomrefresh
						// runs the query again, so any changes show up.
						jt.clearSelection();
						pomrefresh();
						poruka.setForeground(Color.red);
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} // dupli klik
			} // function
			// -----------------------------------------------------------------------------------------
		});

		// With auto-resize off, the preferred widths below are kept as set. Their total of 1340 px
		// is wider than the 1000 px frame, so the scroll pane shows a horizontal bar.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		// getValueAt takes view indices, so letting the user drag columns would make the handlers
		// read the wrong fields.
		jt.getTableHeader().setReorderingAllowed(false); // ne smije mjenjati
		// pozicije stupaca

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// Each column gets the multi-line header renderer.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements())
			((TableColumn) enum1.nextElement())
					.setHeaderRenderer(h_renderer);

		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(50);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(150);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(150);
		jt.getColumnModel().getColumn(7).setPreferredWidth(50);
		jt.getColumnModel().getColumn(8).setPreferredWidth(80);
		jt.getColumnModel().getColumn(9).setPreferredWidth(80);
		jt.getColumnModel().getColumn(10).setPreferredWidth(80);
		jt.getColumnModel().getColumn(11).setPreferredWidth(80);
		jt.getColumnModel().getColumn(12).setPreferredWidth(80);
		jt.getColumnModel().getColumn(13).setPreferredWidth(80);
		jt.getColumnModel().getColumn(14).setPreferredWidth(80);
		jt.getColumnModel().getColumn(15).setPreferredWidth(80);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		// Code and number columns 0, 2, 3, 5 and 8 to 15 are right-aligned. The date and text
		// columns 1, 4, 6 and 7 keep the default alignment.
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);

		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_right);
		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_right);
		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(renderer_right);
		TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(renderer_right);
		TableColumn namecol12 = jt.getColumnModel().getColumn(12);
		namecol12.setCellRenderer(renderer_right);
		TableColumn namecol13 = jt.getColumnModel().getColumn(13);
		namecol13.setCellRenderer(renderer_right);
		TableColumn namecol14 = jt.getColumnModel().getColumn(14);
		namecol14.setCellRenderer(renderer_right);
		TableColumn namecol15 = jt.getColumnModel().getColumn(15);
		namecol15.setCellRenderer(renderer_right);

		// ----------- pomocni tekst -----------------
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(java.awt.event.KeyEvent.VK_H);

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JButton JB_stampa1 = new JButton(Fun.Convert("[tampa za dobavlja\u010da"));
		JButton JB_sort = new JButton(Fun.Convert("Sort"));
		JButton JB_kalk = new JButton(Fun.Convert("Kalk."));
		JB_kalk.setMnemonic(java.awt.event.KeyEvent.VK_K);
		JButton JB_stampa2 = new JButton(Fun
				.Convert("Cjenik artikala sa dobavlja\u010dima"));
		JButton JB_stampa3 = new JButton(Fun
				.Convert("CSV Cjenik artikala sa dobavlja\u010dima"));

		JButton JB_stampa4 = new JButton(
				Fun
						.Convert("CSV Cjenik svih artikala sa dobavlja\u010dima za trgovinu"));

		// Runs Mp25p11_3 with the context values and then clears the message. This handler itself
		// does not reload the table.
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp06p03_3";
				try {
					// In each handler, par[6] ends up holding the operator, which replaces the
					// literal assigned just above it.
					par[6] = Mp25p11.w_operater;
					Mp25p11_3.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} // action
		});

		// -----------------------------------------------------------------------------------------
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp25p11_4";

				try {
					par[6] = Mp25p11.w_operater;
					par[7] = w_sql_upit;

					Mp25p11_24 myprg = new Mp25p11_24();
					myprg.main(par); // ovo je stampac

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} // action
		});
		// -----------------------------------------------------------------------------------------

		JB_stampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp06p03_25";
				try {
					par[6] = Mp25p11.w_operater;

					par[7] = w_sql_upit;

					Mp25p11_25 myprg = new Mp25p11_25();
					myprg.main(par); // ovo je stampac
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} // action
		});

		// -----------------------------------------------------------------------------------------

		JB_stampa2.addActionListener(new ActionListener() {

			// Unlike the two buttons above, this passes only the sql_where fragment, not the full
			// query.
			public void actionPerformed(ActionEvent A) {

				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp06p03_25";

				try {

					par[6] = Mp25p11.w_operater;

					par[7] = sql_where;

					Mp25p11_26 myprg = new Mp25p11_26();
					myprg.main(par); // ovo je stampac

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} // action
		});
		// -----------------------------------------------------------------------------------------

		JB_stampa3.addActionListener(new ActionListener() {

			// CSV export: par has 20 slots and the chosen file path goes in par[16]. The export
			// runs only if the user confirmed a file in select_CSV.
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp06p03_25";

				try {
					par[6] = Mp25p11.w_operater;
					par[7] = sql_where;
					String ppp = "cijene_dob-.csv";

					if (select_CSV(ppp) && bcsv == true) {
						par[16] = outFile;
						Fun.MyDebug("-csv file =" + outFile);

						Mp25p11_26CSV myprg = new Mp25p11_26CSV();
						myprg.main(par);
					} // if

					// Reset so that the next export starts from the failure state that select_CSV
					// expects.
					bcsv = false;
					poruka.setForeground(Color.red);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} // action
		});
		// -----------------------------------------------------------------------------------------

		JB_stampa4.addActionListener(new ActionListener() {

			// Same as the previous export, but Mp25p11_27CSV.main returns a boolean that chooses
			// between the success message and the error message.
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp06p03_25";

				try {
					par[6] = Mp25p11.w_operater;
					par[7] = sql_where;

					String ppp = "cijenici_dob-.csv";

					if (select_CSV(ppp) && bcsv == true) {
						par[16] = outFile;
						Fun.MyDebug("-csv file =" + outFile);

						Mp25p11_27CSV myprg = new Mp25p11_27CSV();

						if (myprg.main(par))
						{
							poruka.setForeground(Color.red);
							poruka
									.setText(Fun
											.Convert("Podaci exportirani !!"));
						} else {
							poruka.setForeground(Color.red);
							poruka
									.setText(Fun
											.Convert("Gre\u0161ka kod exporta podataka!"));
						}
					} // if

					bcsv = false;
					poruka.setForeground(Color.red);

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} // action
		});
		// ----------- pomocni tekst -----------------
		JB_help.addActionListener(new ActionListener() {
			// For example, a helpDirectory of "/h" gives "/h/Mp25p11.pdf", which is handed to
			// Fun.run.
			public void actionPerformed(ActionEvent A) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} // try
				catch (Exception e) {
					e.printStackTrace();
				}

			} // action
		});

		// Sends the selected row's article, price-list number, line and date as par[7..10]. With
		// no row selected, it asks the user to pick one. The table is reloaded either way.
		JB_kalk.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp25p11_KalkVP_scr";

				try {
					if (yk > -1) { // izabrana cijena
						par[6] = Mp25p11.w_operater;
						par[7] = jt.getValueAt(yk, 5).toString(); // artikl
						par[8] = jt.getValueAt(yk, 0).toString(); // pricnum
						par[9] = jt.getValueAt(yk, 2).toString(); // brstapri
						par[10] = jt.getValueAt(yk, 1).toString(); // datum
																	// cjenika
						Mp25p11_KalkVP_scr.main(par);
					} else {
						poruka.setForeground(Color.red);
						poruka
								.setText(Fun
										.Convert("Izaberi cijenu za prikaz kalkulacije !"));
					} // else
					jt.clearSelection();
					pomrefresh();
					poruka.setForeground(Color.red);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} // action

		});

		// ---------- poruka dole -------------------
		poruka = new JLabel(" ");
		// Shared status line, written by the handlers and by getFileStats when the row limit is
		// reached.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// JPanel uses FlowLayout by default, so the BorderLayout constraint is ignored and
		// components sit in a centered row in the order they are added.
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);
		// ----------------------------------------------------------------------------------------------------------------------------------
		JPanel p = new JPanel();

		p.add(JB_help, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_stampa1, BorderLayout.CENTER);
		p.add(JB_sort, BorderLayout.CENTER);
		p.add(JB_kalk, BorderLayout.CENTER);

		// ================================

		JPanel p2 = new JPanel();
		p2.add(JB_stampa2, BorderLayout.CENTER);
		p2.add(JB_stampa3, BorderLayout.CENTER);
		p2.add(JB_stampa4, BorderLayout.CENTER);

		// ================ Donji dio =================-----------
		JPanel p3 = new JPanel();
		// p3 stacks the first button row above the second, which holds the price-list and CSV
		// buttons.
		BorderLayout border = new BorderLayout();
		p3.setLayout(border);
		p3.add(p, BorderLayout.NORTH);
		p3.add(p2, BorderLayout.SOUTH);

		// ================================--------------------------

		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER to NORTH, because a component has only one place
		// in its parent. The message panel takes CENTER and the buttons take SOUTH.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p3, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

	}

	// =========================================================================================================================================
	/**
	 * renderer za datum
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		/**
		 * Renders a value with the pattern dd.MM.yyyy, shows empty text for null, and right-aligns
		 * the cell.
		 */
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
		}

		/**
		 * DateFormat.format throws IllegalArgumentException for values that are neither a Date nor
		 * a Number, so the column must hold dates.
		 */
		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			} // if
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);

		} // fje
	} // class

	// -----------------------------------------------------------------------------
	/**
	 * Vraca listu Vectora (jedna linija iz tabele).
	 */

	public static Vector getFileStats() {
		// Builds the query, saves it in w_sql_upit, and returns one Vector of 16 display strings
		// per row. It returns an empty Vector when sql_where is blank and null if anything throws.
		try {
			Fun.MyDebug("GETFILESTATS 000=" + sql_where);

			// Joins the entry view with partners and articles on company plus code, and with the
			// header table on company, store, year and number. It is then narrowed by sql_where
			// and sql_filter, sorted newest first, and limited to 999 rows.
			String sql = " select "
					+ "               t1.datpri    ,  t1.bropri    ,  t1.brstapri  ,  t1.sifart    ,  t1.formula   ,  t1.sifpart   , "
					+ " t1.jfakvrije ,  t1.fakrab ,  t1.jrabat    ,  t1.jnabvrije ,  t1.jtros1    ,  t1.jtros2    ,  t1.jtros3    ,  t1.mpmarza   , "
					+ " t1.jmpmarza  ,  t1.jmpvrije  ,  t1.mpcije    ,  t2.nazpart1  ,  t3.nazart    ,  t3.jmjere     "
					+ " from  v_tprista_mp t1,      "
					+ "      tpartner   t2,      "
					+ "      tartikli   t3,      "
					+ "      c_tprigla_mp t4 "
					+ " where t1.poduzece   = "
					+ w_poduzece
					+ "   and   t1.siftrg   = "
					+ w_trgovina
					+ "   and   t1.sifpart  = t2.sifpart   "
					+ "   and   t1.poduzece = t2.poduzece  "
					+ "   and   t1.poduzece = t3.poduzece  "
					+ "   and   t1.sifart   = t3.sifart    "
					+ "   and   t1.poduzece = t4.poduzece "
					+ "   and   t1.siftrg   = t4.siftrg     "
					+ "   and   t1.godpri   = t4.godpri     "
					+ "   and   t1.bropri   = t4.bropri     " + sql_where
					+ sql_filter + " order by datpri desc, bropri desc limit 999 ";
			// The query is saved before the blank-condition check, so the print buttons still
			// receive it when the table stays empty.
			w_sql_upit = sql; // cuvam upit za stampu
			// bez uvjeta iz pretrage nema prikaza
			if ((sql_where.trim()).compareTo("") == 0)
				return new Vector();

			Fun.MyDebug("GETFILESTATS33333=" + sql);
			// Uses the shared con, so main must have connected before any non-blank search runs.
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			Vector results = new Vector();
			Vector red = null;
			wbrojac = 200;
			int i = 0;
			// Formats prices with two decimals and no grouping, using the default locale's decimal
			// symbol. For example, 1234.5 becomes "1234.50" with a dot separator.
			java.text.DecimalFormat f_cijena = new java.text.DecimalFormat("######0.00");
			// The first row sets w_prvi and every row overwrites w_zadnji. The counter check stops
			// the loop when it reaches 1000, before that row is added.
			while (rs.next()) {
				if (i == 0)
					w_prvi = Fun.myGetString(rs, "bropri");
				w_zadnji = Fun.myGetString(rs, "bropri");
				if (++i == 1000) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("Pre\u0111en limit od 1000 stavaka za prikaz !!)) "));
					break;
				} // if

				// The values are added in the same order as the vnames headers.
				red = new Vector();
				red.add(Fun.myGetString(rs, "bropri"));

				// Reads datpri as text: characters 0-3 are the year, 5-6 the month, and 8 onward
				// the day, so a YYYY-MM-DD value becomes DD-MM-YYYY.
				try { // nekad je null !
					String ddd = rs.getString("datpri");
					String dday = ddd.substring(8); // dan
					String dmonth = ddd.substring(5, 7); // mjesec
					String dyear = ddd.substring(0, 4); // godina
					String novi_datum = dday + "-" + dmonth + "-" + dyear;
					red.add(novi_datum);
				} catch (Exception sqlf) {
					// A null or too-short date throws here and gets a blank placeholder instead.
					red.add("  .  .    ");
				}

				red.add(Fun.myGetString(rs, "brstapri"));
				red.add(Fun.myGetString(rs, "sifpart"));
				red.add(Fun.myGetString(rs, "nazpart1"));
				red.add(Fun.myGetString(rs, "sifart"));
				red.add(Fun.myGetString(rs, "nazart"));
				red.add(Fun.myGetString(rs, "jmjere"));

				// Columns 8 to 15 hold the amounts formatted with f_cijena, taken from jfakvrije,
				// jrabat, jnabvrije, the three jtros columns, jmpmarza and jmpvrije.
				red.add(f_cijena.format(Fun.myGetDouble(rs, "jfakvrije")));
				red.add(f_cijena.format(Fun.myGetDouble(rs, "jrabat")));
				red.add(f_cijena.format(Fun.myGetDouble(rs, "jnabvrije")));
				red.add(f_cijena.format(Fun.myGetDouble(rs, "jtros1")));
				red.add(f_cijena.format(Fun.myGetDouble(rs, "jtros2")));
				red.add(f_cijena.format(Fun.myGetDouble(rs, "jtros3")));
				red.add(f_cijena.format(Fun.myGetDouble(rs, "jmpmarza")));
				red.add(f_cijena.format(Fun.myGetDouble(rs, "jmpvrije")));

				results.add(red);
			}
			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			// On any failure, the trace is printed and null is returned, and the caller hands that
			// on to the table model.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // catch

		return null;
	}

	// =========================================================================================================================================
	public static void pomrefresh() {
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;
		// pomrefresh reruns the query with the current static fields and replaces the table's
		// data.
		Vector pom = getFileStats();

		// setModel rebuilds the table columns from the model, which drops the widths and
		// renderers. That is why the header font, header renderer, widths and alignments are
		// applied again below.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		jt.getTableHeader().setReorderingAllowed(false); // ne smije mjenjati
		// pozicije stupaca

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements())
			((TableColumn) enum1.nextElement())
					.setHeaderRenderer(h_renderer);

		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(50);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(150);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(150);
		jt.getColumnModel().getColumn(7).setPreferredWidth(50);
		jt.getColumnModel().getColumn(8).setPreferredWidth(80);
		jt.getColumnModel().getColumn(9).setPreferredWidth(80);
		jt.getColumnModel().getColumn(10).setPreferredWidth(80);
		jt.getColumnModel().getColumn(11).setPreferredWidth(80);
		jt.getColumnModel().getColumn(12).setPreferredWidth(80);
		jt.getColumnModel().getColumn(13).setPreferredWidth(80);
		jt.getColumnModel().getColumn(14).setPreferredWidth(80);
		jt.getColumnModel().getColumn(15).setPreferredWidth(80);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);
		
		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_right);
		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_right);
		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(renderer_right);
		TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(renderer_right);
		TableColumn namecol12 = jt.getColumnModel().getColumn(12);
		namecol12.setCellRenderer(renderer_right);
		TableColumn namecol13 = jt.getColumnModel().getColumn(13);
		namecol13.setCellRenderer(renderer_right);
		TableColumn namecol14 = jt.getColumnModel().getColumn(14);
		namecol14.setCellRenderer(renderer_right);
		TableColumn namecol15 = jt.getColumnModel().getColumn(15);
		namecol15.setCellRenderer(renderer_right);
	}

	// ----------------------------------------------------------------------------------------------------------------
	private boolean select_CSV(String par) {
		try {
			// Shows a save dialog and returns true only when the user picks a file, leaving the
			// full path in outFile.
			bcsv = false; // inicijalizacija za neuspjeh
			FileDialog saveFile = new FileDialog(f1, Fun
					.Convert("Export u CSV"), FileDialog.SAVE); // stvaranje
																// prozora
			saveFile.setDirectory("c:\\");
			// The suggested name wraps the argument, so "cijene_dob-.csv" is offered as
			// "CSV-cijene_dob-.csv.csv".
			saveFile.setFile("CSV" + "-" + par.trim() + ".csv");
			saveFile.setVisible(true);

			// getFile returns null when the dialog is cancelled.
			if (saveFile.getFile() == null)
				return false;
			else {
			
			   outFile = (saveFile.getDirectory() + saveFile.getFile());
				bcsv = true;
				return true;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // catch

		return false;
	}

	// ----------------------------------------------------------------------------------------------------------------
	public static void main(String argv[]) {
		String[] par;
		par = argv;

		// argv must hold at least 7 values: company, level, warehouse, store, year, status and
		// operator. These assignments run outside the try block.
		w_poduzece = par[0];
		w_nivo = par[1];
		w_skladiste = par[2];
		w_trgovina = par[3];
		w_godina = par[4];

		w_status = par[5];
		w_operater = par[6];

		try { // ini file ---------------------------------------------------
			try {
				// Loads the configuration that IniXml.opcije reads from. A failure is only
				// printed, and the reads below still run.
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

			try {
				String databaseDriverName = dbDriver;
				// Loads the configured driver class and then connects. A failure is only printed,
				// con is left unset, and the frame still opens.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			} // catch

			// The constructor's first getFileStats call runs here, so settings and the connection
			// come first.
			Mp25p11 tf = new Mp25p11();

			// Closes the shared connection when the window closes. The constructor's own closing
			// listeners do nothing.
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						Mp25p11.con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					} // catch
				} // fje
			} // closing window inner class
			);

			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		} // catch
	}
}
