/*
 * Shows a read-only table of stock quantities for a range of article groups, covering the selected
 * store plus five further stores, and opens search, print, help and min-max windows from it. main
 * copies the company, level, warehouse, store, year, status and operator arguments into static
 * fields, loads settings from IniXml, opens the shared static JDBC connection and builds the
 * frame. The constructor must run read_chk and napuni_trgovine before getFileStats, because the
 * query builder loops over the store list that napuni_trgovine fills. pomrefresh runs a similar
 * query and writes its rows into the existing static table, and sql_za_listu keeps the text of the
 * last query for printing.
 */
package hr.obradex.mpvp.mp33p02;

import hr.obradex.mpvp.mp21p01.Mp21p01_100v;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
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
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp33p02_1 extends MyJFrame {
	public static String w_prghelp = "Mp33p02_1";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	/**
	 * Shared by all methods and windows of this class. The constructor reuses it when it is open,
	 * main always replaces it, and main's window listener closes it.
	 */
	public static Connection con;

	/**
	 * Row limit for the table. Each query reads it again from the BROJ_STAVAKA setting; it is not
	 * counted from the result set.
	 */
	public static int wbrojac = 0;

	protected static JLabel poruka;

	/**
	 * Extra SQL text appended verbatim after sql_filter in both queries. The search button resets
	 * it to a single space after the search window's main returns.
	 */
	public static String sql_where = "";
	/**
	 * Group-range condition on t2.sifrogr, built from the eighth and ninth arguments. For example,
	 * 10 and 20 give " and t2.sifrogr between 10 and 20".
	 */
	public static String sql_filter = "";
	/**
	 * Text of the last query built by getFileStats or pomrefresh, which the print button passes
	 * on.
	 */
	String sql_za_listu = "";

	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	public static String w_prvi = "";
	public static String w_zadnji = "";

	public static JComponent p_artikal;

	public static JFormattedTextField w_sifart;

	/**
	 * Number of store codes in skladista; both query builders use it as the upper bound of their
	 * loops.
	 */
	int broj_trgovina = 0;

	Mp33p02_1 f1;

	/**
	 * Static so that pomrefresh can overwrite cells of the table the constructor built.
	 */
	static JTable jt;
	String[] titles = null;

	/**
	 * Store codes that become per-store subquery columns. Index 0 is never used because both
	 * builder loops start at 1.
	 */
	ArrayList<Integer>   skladista      = new ArrayList<Integer>();
	ArrayList<String> 	 naziv_skladista= new ArrayList<String>();
 
	static DefaultTableModel _model = new DefaultTableModel();
	static int w_prosireni_trazi = 0;

	int    robgr_od = 0;
	int    robgr_do = 0;
	
	/**
	 * args must hold at least nine entries. args[7] and args[8] are parsed as integers, so a
	 * missing or non-numeric bound throws before the frame is built. The remaining inputs come
	 * from the static fields that main sets first.
	 */
	public Mp33p02_1(String args[]) {

		super.setTitle("Stanje zaliha - kontrola za grupu");

		// Get the height and width of the current display
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		ge.getCenterPoint();
		// Only the height is used: the frame is 1050 px wide and as tall as the usable screen
		// height less 20 px.
		Rectangle bounds = ge.getMaximumWindowBounds();

		// Set the width and height for this frame

		setSize(1050, bounds.height - 20);
		Fun.center(this);

		f1 = this;

		// IniXMLDatoteka
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// podaci iz INI-XML
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// trazi po sifri
		DecimalFormat f_sifart = new DecimalFormat("########0");
		w_sifart = new JFormattedTextField(f_sifart);
		w_sifart.setValue(new Integer(0));

		// ** open database connection
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Keeps the connection main opened and reconnects only when there is none or it has
			// been closed.
			if (con == null || con.isClosed())
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		
		// Stored in fields so the search and print buttons can pass the same range on.
		robgr_od = Integer.parseInt(args[7]);
		robgr_do = Integer.parseInt(args[8]);
		
		sql_filter  = " and t2.sifrogr between "+robgr_od+" and "+robgr_do;
		
		// read current check
		read_chk();

		// punjenje trgovina u listu
		napuni_trgovine(w_poduzece, w_godina);

		// titles for the header
		titles = new String[8];
		titles[0] = "Artikal";
		titles[1] = "Naziv artikla";
		titles[2] = "Zaliha";
		titles[3] = "AC1";
		titles[4] = "AC3";
		titles[5] = "AC5";
		titles[6] = "AC6";
		titles[7] = "AC7";

		// data for the table in a 2 dimensional array
		Object[][] stats = getFileStats();

		// create table with data
		jt = new JTable(stats, titles) {
			// all cells are read-only
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;

			}

		};

	
		// With auto-resize off, the preferred widths set below are used as they are, and the
		// scroll pane scrolls horizontally when the columns are wider than the pane.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

	

		Font pomfont = new Font("Dialog", Font.BOLD, 16);
		jt.getTableHeader().setFont(pomfont);
		jt.setFont(new Font("Dialog", Font.PLAIN, 18));

		// This local count shadows the static wbrojac. Every row gets a height of 27 px to fit the
		// 18 pt font.
		int wbrojac = jt.getRowCount();

		for (int i = 0; i < wbrojac; i++)
			jt.setRowHeight(i, 27);

		// Render multi line header.

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		TableColumn col = null;

		Enumeration columns = jt.getColumnModel().getColumns();

		while (columns.hasMoreElements()) {
			col = (TableColumn) columns.nextElement();

			col.setHeaderRenderer(h_renderer);
		}

		// renderiranje nekih kolona
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		// setting resizing width for columns (first is 0)
		int sirina_stupaca = 90;

		// The first two columns hold the code and the name; the six quantity columns share a width
		// of 90 px each.
		jt.getColumnModel().getColumn(0).setPreferredWidth(230);
		jt.getColumnModel().getColumn(1).setPreferredWidth(250);
		jt.getColumnModel().getColumn(2).setPreferredWidth(sirina_stupaca);
		jt.getColumnModel().getColumn(3).setPreferredWidth(sirina_stupaca);
		jt.getColumnModel().getColumn(4).setPreferredWidth(sirina_stupaca);
		jt.getColumnModel().getColumn(5).setPreferredWidth(sirina_stupaca);
		jt.getColumnModel().getColumn(6).setPreferredWidth(sirina_stupaca);
		jt.getColumnModel().getColumn(7).setPreferredWidth(sirina_stupaca);

		for (int i = 2; i <= 7; i++)
			jt.getColumnModel().getColumn(i).setCellRenderer(renderer_center);

		// buttoni na dnu
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_test = new JButton("MIN-MAX");

		// actionListeners
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// Nine slots: the six context values of Mp33p02, the target program name, and the
				// group range, so the search works on the same range.
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = Mp33p02.p_poduzece;
				par[1] = Mp33p02.p_nivo;
				par[2] = Mp33p02.p_skladiste;
				par[3] = Mp33p02.p_trgovina;
				par[4] = Mp33p02.p_godina;
				par[5] = Mp33p02.p_status;
				par[6] = "Mp33p02_3";
				par[7] = String.valueOf(robgr_od);
				par[8] = String.valueOf(robgr_do);
				
				try {
					Mp33p02_6.main(par, f1);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

					// Cleared after the call returns. Both query builders append this value, so
					// the next query runs without the previous condition.
					sql_where = " ";

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// Ten slots, laid out like the search call except that sql_za_listu sits at index
				// 7, so the print program receives the exact query behind the table. The group
				// range moves to indexes 8 and 9.
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = Mp33p02.p_poduzece;
				par[1] = Mp33p02.p_nivo;
				par[2] = Mp33p02.p_skladiste;
				par[3] = Mp33p02.p_trgovina;
				par[4] = Mp33p02.p_godina;
				par[5] = Mp33p02.p_status;
				par[6] = "Mp33p02_2";
				par[7] = sql_za_listu;
				par[8] = String.valueOf(robgr_od);
				par[9] = String.valueOf(robgr_do);

				try {
					Mp33p02_2.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// help with pdf viewer
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				// The path is the help directory, a slash, and the program help name with .pdf,
				// handed to Fun.run.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JB_test.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// -1 when no row is selected.
				int yk = jt.getSelectedRow();

				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp21p01_2";

				// Authorization is checked against program name Mp21p01_2 in par[6]. With a row
				// selected, par[6] is then replaced by the operator and par[7] by the internal
				// article code looked up from the row's displayed code. With no row, par[6] keeps
				// the program name and par[7] stays empty.
				if (Autorizacija.K_Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = String.valueOf(read_art_4(jt.getValueAt(yk, 0).toString()));
						}
						Mp21p01_100v.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} catch (Exception ep) {
						ep.printStackTrace();
					}

				} else
					Fun.Greska(f1);

			}
		});

		// pomocni panel za panel sa porukama
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// panel za poruke
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		// panel s gumbima na dnu
		JPanel p = new JPanel();
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_test, BorderLayout.CENTER);

		JPanel textControlsPane = new JPanel();
		// The scroll pane fills the form down to 70 px above its bottom. The message panel sits 3
		// px below the scroll pane and the button panel 3 px below that.
		String constraints[] = { "jsp.left=form.left", "jsp.right=form.right", "jsp.top=form.top",
				"jsp.bottom=form.bottom-70",

				"p1.left=form.left", "p1.right=form.right", "p1.top=jsp.bottom+3",

				"p.left=form.left", "p.right=form.right", "p.top=p1.bottom+3" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		textControlsPane.add("jsp", jsp);
		textControlsPane.add("p1", p1);
		textControlsPane.add("p", p);

		setContentPane(textControlsPane);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
	}

	/**
	 * Shows values as day.month.year, right-aligned. Each value must be a Date or a Number, or
	 * DateFormat.format throws.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
		}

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
	 * Builds and runs the main query and returns up to wbrojac rows for the table. Returns null
	 * after any exception.
	 */
	private Object[][] getFileStats() {

		try {

			String c_skladista = " ";

			// For each store from index 1 to broj_trgovina-1 (five stores with the fixed list),
			// adds two correlated subqueries. kolzal plus i holds that store's stock quantity for
			// the year, or 0 when there is no row. prodavano plus i is '+' when the year of
			// zadizlaz is at or after godzal and kolizl is positive, otherwise '-'. The alias t
			// plus the store code keeps each subquery's table distinct; for example, i=1 uses the
			// second list entry and yields kolzal1 and prodavano1.
			for (int i = 1; i < broj_trgovina; i++) {

				c_skladista = c_skladista
						+ ", coalesce((select coalesce(kolzal,0) from tzalihe_mp t" + skladista.get(i)
								+ " where poduzece = " + w_poduzece + " and godzal = " + w_godina + " and siftrg = "
								+ skladista.get(i) + " and t1.sifart = t" + skladista.get(i) + ".sifart),0) as kolzal"
								+ i

						+ ", coalesce((select"

						+ " case when ( extract(year from zadizlaz)>= godzal and ( kolizl > 0 ) ) then '+' else '-' end"
						+ " from tzalihe_mp t" + skladista.get(i) + " where poduzece = " + w_poduzece
						+ " and godzal = " + w_godina + " and siftrg = " + skladista.get(i) + " and t1.sifart = t"
						+ skladista.get(i) + ".sifart),'-') as prodavano" + i;

			}

			// The left join keeps every article of the company in the group range, even with no
			// stock row for the selected store and year. Rows are ordered by group, then code.
			String sql = " select t1.sifart     ,       t2.sifartc    ,       t2.nazart     ,       t1.siftrg     ,       t2.sifrogr     ,       t1.kolzal      "
					+ c_skladista + "  from  tartikli t2   "
					+ " left join tzalihe_mp t1  on  t1.poduzece = t2.poduzece  and   t1.sifart  = t2.sifart  "

					+ "   and   t1.godzal   = " + w_godina + "   and   t1.siftrg   = " + w_trgovina
					+ " where   t2.poduzece = " + w_poduzece 
					
					+ sql_filter
					
					+ sql_where + " order by t2.sifrogr,t2.sifartc";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			sql_za_listu = sql;

			// get number of records
			wbrojac = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp21p01", "BROJ_STAVAKA").trim());

			// Sized by the setting, not by the result set. When the query returns fewer rows, the
			// remaining rows stay null; when it returns more, the surplus is ignored. Nine columns
			// are allocated, but only the first eight are filled.
			Object[][] results = new Object[wbrojac][9];

			int i = 0;
			while (i < wbrojac && rs.next()) {

				results[i][0] = rs.getString("sifartc");
				String wnazart = Fun.myGetString(rs, "nazart").trim();
				// Names longer than 35 characters are cut; a 40-character name keeps its first 35.
				if (wnazart.length() > 35)
					wnazart = wnazart.substring(0, 35);
				results[i][1] = wnazart;
				results[i][2] = Fun.myGetInt(rs, "kolzal");

				// Column 3 shows only the quantity, followed by two spaces. Columns 4 to 7 add the
				// '+' or '-' flag after a single space.
				results[i][3] = Fun.myGetInt(rs, "kolzal1") + "  ";
				results[i][4] = Fun.myGetInt(rs, "kolzal2") + " " + Fun.myGetString(rs, "prodavano2");
				results[i][5] = Fun.myGetInt(rs, "kolzal3") + " " + Fun.myGetString(rs, "prodavano3");
				results[i][6] = Fun.myGetInt(rs, "kolzal4") + " " + Fun.myGetString(rs, "prodavano4");
				results[i][7] = Fun.myGetInt(rs, "kolzal5") + " " + Fun.myGetString(rs, "prodavano5");

				i++;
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
	 * Right-aligned number renderer. Each value must be a Double, or the cast throws
	 * ClassCastException.
	 */
	static class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			this.setHorizontalAlignment(SwingConstants.RIGHT);
		}

		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		}
	}

	/**
	 * Reads the first tchk row for the company and program Mp33p01, ordered by the first three
	 * columns, and parses its fifth column into w_prosireni_trazi. Leaves the field unchanged when
	 * no row exists, only logs failures, and always returns true.
	 */
	private boolean read_chk() {

		try {

			String sql = "select * from tchk " + "where  poduzece     = " + w_poduzece + " and program  = 'Mp33p01' "
					+ " order by 1,2,3 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				w_prosireni_trazi = Integer.parseInt(rs.getString(5));
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Expects at least nine arguments: company, level, warehouse, store, year, status, operator,
	 * and the two group bounds. Any exception while building the frame is printed, and the window
	 * is then not shown.
	 */
	public static void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		// IniXMLDatoteka
		try {
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}

			// podaci iz INI-XML
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");

			// ** open database connection
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// Always opens a new connection, replacing any earlier one held in the static
				// field.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			int robgr_od = Integer.parseInt(args[7]);
			int robgr_do = Integer.parseInt(args[8]);
			// Built here as well; the constructor builds the same value again from args[7] and
			// args[8].
			sql_filter  = " and t2.sifrogr between "+robgr_od+" and "+robgr_do;
			
			Mp33p02_1 tf = new Mp33p02_1(args);
			// close connection on program exit
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						con.close();
					}

					catch (Exception sqle) {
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
		}

	}

	/**
	 * Ignores both parameters and fills a fixed list of six store codes. The list is never
	 * cleared, so a second call would append six more codes while broj_trgovina stays 6.
	 */
	private void napuni_trgovine(String wpoduzece, String wgodina) {

		broj_trgovina = 0;

		try {

			// fiksna lista trgovina
			skladista.add(500);
			skladista.add(501);
			skladista.add(503);
			skladista.add(505);
			skladista.add(506);
			skladista.add(507);
			broj_trgovina = 6;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

	/**
	 * Runs the main query, which refreshes wbrojac and sql_za_listu, discards the returned rows,
	 * and posts a message in red.
	 */
	public void allok() {

		try {

			getFileStats();

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("sve okajjjjj"));

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

	/**
	 * Rebuilds the query and writes each row into the existing table. Rows past the last result,
	 * up to wbrojac, are blanked with spaces. The table must therefore already hold at least
	 * wbrojac rows; otherwise setValueAt throws and the exception is only logged.
	 */
	public void pomrefresh() {
		

		try {

			String c_skladista = " ";

			for (int i = 1; i < broj_trgovina; i++) {

				c_skladista = c_skladista
						+ ", coalesce((select coalesce(kolzal,0) from tzalihe_mp t" + skladista.get(i)
								+ " where poduzece = " + w_poduzece + " and godzal = " + w_godina + " and siftrg = "
								+ skladista.get(i) + " and t1.sifart = t" + skladista.get(i) + ".sifart),0) as kolzal"
								+ i

						+ ", coalesce((select"

						+ " case when ( extract(year from zadizlaz)>= godzal and ( kolizl > 0 ) ) then '+' else '-' end"
						+ " from tzalihe_mp t" + skladista.get(i) + " where poduzece = " + w_poduzece
						+ " and godzal = " + w_godina + " and siftrg = " + skladista.get(i) + " and t1.sifart = t"
						+ skladista.get(i) + ".sifart),'-') as prodavano" + i;

			}
		
			// This plain join restricted to t1 rows leaves out articles with no stock row in the
			// selected store and year, unlike getFileStats. Rows are ordered by article code only,
			// not grouped by sifrogr.
			String sql = " select t1.sifart     ,       t2.sifartc    ,       t2.nazart     ,       t1.siftrg     ,       t1.kolzal      "
					+ c_skladista + "  from tzalihe_mp t1, tartikli t2     "

					+ " where   t1.poduzece = " + w_poduzece + "   and   t1.siftrg   = " + w_trgovina
					+ "   and   t1.godzal   = " + w_godina   + sql_filter +sql_where + "   and   t1.poduzece =  t2. poduzece  "

					+ "   and   t2.sifart   = t1.sifart      " + "order by t2.sifartc";

			Statement stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);

			sql_za_listu = sql;

			// get number of records
			wbrojac = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp21p01", "BROJ_STAVAKA").trim());

			Object[][] results = new Object[wbrojac][8];

			int i = 0;
			for (i = 0; i < wbrojac; i++) {
				if (rs.next()) {

					results[i][0] = rs.getString("sifartc");
					String wnazart = Fun.myGetString(rs, "nazart").trim();
					if (wnazart.length() > 35)
						wnazart = wnazart.substring(0, 35);
					results[i][1] = wnazart;
					results[i][2] = Fun.myGetInt(rs, "kolzal");

					// Here column 3 also carries the prodavano1 flag.
					results[i][3] = Fun.myGetInt(rs, "kolzal1") + " " + Fun.myGetString(rs, "prodavano1");
					results[i][4] = Fun.myGetInt(rs, "kolzal2") + " " + Fun.myGetString(rs, "prodavano2");
					results[i][5] = Fun.myGetInt(rs, "kolzal3") + " " + Fun.myGetString(rs, "prodavano3");
					results[i][6] = Fun.myGetInt(rs, "kolzal4") + " " + Fun.myGetString(rs, "prodavano4");
					results[i][7] = Fun.myGetInt(rs, "kolzal5") + " " + Fun.myGetString(rs, "prodavano5");


					jt.setValueAt(results[i][0],i,0);
					jt.setValueAt(results[i][1],i,1);
					jt.setValueAt(results[i][2],i,2);
					jt.setValueAt(results[i][3],i,3);
					jt.setValueAt(results[i][4],i,4);
					jt.setValueAt(results[i][5],i,5);
					jt.setValueAt(results[i][6],i,6);
					jt.setValueAt(results[i][7],i,7);
					
				} else {

					jt.setValueAt(" ",i,0);
					jt.setValueAt(" ",i,1);
					jt.setValueAt(" ",i,2);
					jt.setValueAt(" ",i,3);
					jt.setValueAt(" ",i,4);
					jt.setValueAt(" ",i,5);
					jt.setValueAt(" ",i,6);
					jt.setValueAt(" ",i,7);
					
				}

			}
			
		// format columns
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		TableColumn col = null;

		Enumeration columns = jt.getColumnModel().getColumns();

		while (columns.hasMoreElements()) {
			col = (TableColumn) columns.nextElement();

			col.setHeaderRenderer(h_renderer);
		}

		// renderiranje nekih kolona
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		// setting resizing width for columns (first is 0)
		int sirina_stupaca = 90;
		// The widths and centering repeat the constructor's settings after the cells have been
		// rewritten.
		jt.getColumnModel().getColumn(0).setPreferredWidth(230);
		jt.getColumnModel().getColumn(1).setPreferredWidth(250);
		jt.getColumnModel().getColumn(2).setPreferredWidth(sirina_stupaca);
		jt.getColumnModel().getColumn(3).setPreferredWidth(sirina_stupaca);
		jt.getColumnModel().getColumn(4).setPreferredWidth(sirina_stupaca);
		jt.getColumnModel().getColumn(5).setPreferredWidth(sirina_stupaca);
		jt.getColumnModel().getColumn(6).setPreferredWidth(sirina_stupaca);
		jt.getColumnModel().getColumn(7).setPreferredWidth(sirina_stupaca);
	

	
		for (int i1 = 2; i1 <= 7; i1++)
			jt.getColumnModel().getColumn(i1).setCellRenderer(renderer_center);

			rs.close();
			stmt_read.close();

			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

	/**
	 * Returns the internal sifart for a displayed article code, after dropping one leading
	 * asterisk and trimming. Returns 0 when no article matches or on any exception, including an
	 * empty code, whose substring call throws.
	 */
	private int read_art_4(String s) {

		int result = 0;

		try {

			if (s.substring(0, 1).equals("*"))
				s = s.substring(1);

			String sql = " select sifart from tartikli where            trim(sifartc) = ?"

					+ "           and poduzece = " + w_poduzece.trim();

			Fun.MyDebug("charart-read_art_4=" + sql);

			// The article code is bound as a parameter, while the company is concatenated into the
			// SQL text.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {

				result = Fun.myGetInt(rs, "sifart");
				stmt_read.close();
				result = 0;

			}

			else
				result = rs.getInt("sifart");

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			result = 0;
		}
		return result;
	}

}
