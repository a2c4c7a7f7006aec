/*
 * Shows up to 1000 articles from tartikli for one company in a read-only Swing table, pages
 * through them by article code, and toggles sifrogr3 between 0 and 980 when a row is clicked,
 * tinting rows that hold 980. main copies seven launch parameters, reads settings through IniXml
 * and opens a JDBC connection into the static con before building the frame. The constructor and
 * pomrefresh both load rows through getFileStats, whose values line up index by index with the
 * vnames headers and the per-column renderers. Static state (con, jt, _model, sql_where, frame)
 * ties the static refresh and update methods to the one frame, so the constructor must run before
 * pomrefresh or upd_tgrupa.
 */
package hr.obradex.mpvp.mp21p04;

import hr.obradex.mpvp.mp32p01.Mp32p01;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp21p04 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public static String w_prghelp = "Mp21p04";
	/**
	 * This and the following path fields are filled in main from IniXml.opcije, each falling back
	 * to "N/A" when its key is absent.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	/**
	 * JDBC settings read in main and passed to Class.forName and DriverManager.getConnection.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	/**
	 * Single shared connection opened in main; the constructor, getFileStats, read_chk and
	 * upd_tgrupa all use it, and closing the window closes it.
	 */
	public static Connection con;
	/**
	 * Row cap for getFileStats, set to 1000 on every load to match the query's limit 1000.
	 */
	public static int wbrojac = 0;
	/**
	 * Status line under the table; static so the static pomrefresh can reset it.
	 */
	protected static JLabel poruka;
	/**
	 * Paging condition appended directly after "where t1.poduzece = ...", so it must be blank or
	 * start with " and"; Pocetak blanks it and Naprijed sets a lower bound on sifart.
	 */
	public static String sql_where = "";
	/**
	 * Extra condition appended after sql_where in every load, under the same blank-or-leading-"
	 * and" rule.
	 */
	public static String sql_filter = "";

	/**
	 * Launch parameters copied from args in main; p_poduzece is concatenated unquoted into every
	 * query.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	/**
	 * First and last sifart of the most recent load, overwritten by each getFileStats call.
	 */
	public static String w_prvi = "";
	public static String w_zadnji = "";

	JFrame f1;
	Mp21p04 parent;
	public static Mp21p04 frame;
	static JTable jt;
	/**
	 * Header texts; their order must match the value order in each row built by getFileStats, and
	 * the 16 entries match the fixed column indices 0..15 used for widths and renderers.
	 */
	static Vector vnames;
	/**
	 * One model reused across refreshes; pomrefresh replaces both its data and its column headers.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	public static DecimalFormat kune;
	public static DecimalFormat kolicina;

	/**
	 * Integer from the 15th tchk row, loaded by read_chk; stays 0 when that row is missing.
	 */
	public static int w_prosireni_trazi = 0;

	ColorDecimalRenderer decimal_right;
	static ColorCellRenderer renderer_right;
	ColorCellRenderer renderer_center;
	static ColorCellRenderer renderer_left;

	/**
	 * Needs con already open, because the first table load and read_chk run here before anything
	 * is shown.
	 */
	public Mp21p04() {

		setTitle(Fun.Convert("Odr`avanje Artikala"));
		setSize(860, 560);
		Fun.center(this);
		// Static reference that pomrefresh uses to create the inner renderer classes, which need
		// an enclosing instance.
		frame = this;

		// Closing the window closes the shared connection; failures are only printed.
		this.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {

				// po potrebi ugasi
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});

		// Initial rows from the database; null if the query or reading failed.
		Vector stats = getFileStats();

		read_chk();

		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat kolicina = new DecimalFormat("####,##0.000");

		vnames = new java.util.Vector();
		vnames.add(Fun.Convert("[ifra \nArtikla"));
		vnames.add(Fun.Convert("[ifra Artikla \nalfanumerik"));
		vnames.add(Fun.Convert("Naziv artikla"));
		vnames.add(Fun.Convert("Naziv artikla \nza kasu"));
		vnames.add(Fun.Convert("Jedinica \nmjere"));
		vnames.add(Fun.Convert("Ambala`a\nRoba"));
		vnames.add(Fun.Convert("Sadr`aj \nJM"));
		vnames.add(Fun.Convert("Pakovanje"));
		vnames.add(Fun.Convert("Robna \ngrupa"));
		vnames.add(Fun.Convert("[ifra \nporeza"));
		vnames.add(Fun.Convert("Minimalne \nzalihe"));
		vnames.add(Fun.Convert("Maximalne \nzalihe"));
		vnames.add(Fun.Convert("Lokacija"));
		vnames.add(Fun.Convert("P E T"));
		vnames.add(Fun.Convert("P E T\n Grupa"));
		vnames.add(Fun.Convert("Neakt."));
		// Cells are read-only; the only change to data goes through the click handler below.
		jt = new JTable(stats, vnames) {
			@Override
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		jt.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {

				// Button 1 is the left button and any click count passes, so a single click is
				// enough to toggle a row.
				if ((e.getButton() == 1) && (e.getClickCount() > 0)) {
					// -1 when no row is selected.
					int yk = jt.getSelectedRow();
					jt.getSelectedColumn();

					String[] par = { "", "", "", "", "", "", "", "", "", "", "" };

					par[0] = Mp32p01.w_poduzece;
					par[1] = Mp32p01.w_nivo;
					par[2] = Mp32p01.w_skladiste;
					par[3] = Mp32p01.w_trgovina;
					par[4] = Mp32p01.w_godina;
					par[5] = Mp32p01.w_status;
					par[6] = "Mp32p01_30";

					try {

						// Toggles sifrogr3 for the clicked row's article; the selection is then
						// cleared and the table reloaded so the new tint shows.
						if (yk > -1) {
							upd_tgrupa(yk);
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Izaberi artikal za promjenu robne grupe 3 !"));
						}
						jt.clearSelection();
						pomrefresh();
						poruka.setForeground(Color.red);

					} catch (Exception ep) {
						ep.printStackTrace();
					}

				}
			}
		});

		// With auto resize off the preferred widths below are kept, and a horizontal scroll bar
		// appears when the columns are wider than the view.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, "Center");
		getContentPane().setBounds(75, 90, 850, 850);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// One header renderer shared by every column; the header texts contain \n line breaks.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
		}

		// Widths by column index; pomrefresh repeats the same values because replacing the model
		// rebuilds the columns.
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(120);
		jt.getColumnModel().getColumn(2).setPreferredWidth(250);

		jt.getColumnModel().getColumn(3).setPreferredWidth(120);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);
		jt.getColumnModel().getColumn(8).setPreferredWidth(80);
		jt.getColumnModel().getColumn(9).setPreferredWidth(80);
		jt.getColumnModel().getColumn(10).setPreferredWidth(100);
		jt.getColumnModel().getColumn(11).setPreferredWidth(100);
		jt.getColumnModel().getColumn(12).setPreferredWidth(100);
		jt.getColumnModel().getColumn(13).setPreferredWidth(100);
		jt.getColumnModel().getColumn(14).setPreferredWidth(100);
		jt.getColumnModel().getColumn(15).setPreferredWidth(100);

		// Renderer choice per column follows the value types from getFileStats: Doubles sit in
		// columns 6, 7, 10, 11 and 13, the rest are strings aligned left, right or centered.
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(JLabel.RIGHT);

		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_left);

		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);

		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_center);

		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_center);

		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		// Columns 6 and 7 use three decimals, so 2.5 renders as 2.500.
		namecol6.setCellRenderer(new ColorDecimalRenderer(kolicina));

		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(new ColorDecimalRenderer(kolicina));

		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_center);
		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_center);

		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		// Columns 10 to 13 use two decimals with grouping, so 1234.5 renders as 1,234.50 in a
		// locale with comma grouping and point decimal; column 12 holds a string, which
		// ColorDecimalRenderer shows through toString.
		namecol10.setCellRenderer(new ColorDecimalRenderer(kune));
		TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(new ColorDecimalRenderer(kune));
		TableColumn namecol12 = jt.getColumnModel().getColumn(12);
		namecol12.setCellRenderer(new ColorDecimalRenderer(kune));
		TableColumn namecol13 = jt.getColumnModel().getColumn(13);
		namecol13.setCellRenderer(new ColorDecimalRenderer(kune));

		TableColumn namecol14 = jt.getColumnModel().getColumn(14);
		namecol14.setCellRenderer(renderer_right);

		TableColumn namecol15 = jt.getColumnModel().getColumn(15);
		namecol15.setCellRenderer(renderer_right);

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JButton JB_nazad = new JButton(Fun.Convert("Naprijed"));
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_trazi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp21p01_6";

				// Opens Mp21p04_61 with the launch parameters only when Autorizacija accepts them
				// for code "Mp21p01_6"; otherwise Fun.Greska is called.
				if (Autorizacija.Autorizacija(par)) {
					Mp21p04_61.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} else
					Fun.Greska(f1);

			}
		});
		JB_refres.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				pomrefresh();
			}
		});

		JB_nazad.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				try {
					// Next page: row 999 is the last row of a full 1000-row page, so the next load
					// starts at that article code, which shows again as the first row. With fewer
					// rows getValueAt throws before the assignment, the exception is printed and
					// neither sql_where nor the table changes.
					sql_where = " and t1.sifart  >= " + jt.getValueAt(999, 0).toString().trim();
					pomrefresh();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		JB_pocetak.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				try {
					// A blank condition returns the list to the lowest article codes.
					sql_where = "  ";
					pomrefresh();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		JB_help.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {

				String[] ppp = new String[1];
				// For example helpDirectory "/opt/help" gives "/opt/help/Mp21p04.pdf", which is
				// handed to Fun.run.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(0);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();

		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_pocetak, BorderLayout.CENTER);
		p.add(JB_nazad, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		JPanel p3 = new JPanel();
		BorderLayout border = new BorderLayout();
		p3.setLayout(border);

		p3.add(p, BorderLayout.NORTH);

		JPanel textControlsPane = new JPanel();

		// Form attachments: the table fills the window except the bottom 100 pixels, the status
		// panel sits 3 pixels under it, the button row 3 pixels under that, and p3 under the
		// buttons.
		String[] constraints = { "jsp.left=form.left", "jsp.right=form.right", "jsp.top=form.top", "jsp.bottom=form.bottom-100", "p1.left=form.left",
				"p1.right=form.right", "p1.top=jsp.bottom+3", "p.left=form.left", "p.right=form.right", "p.top=p1.bottom+3", "p3.left=form.left",
				"p3.right=form.right", "p3.top=p.bottom" };

		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("p1", p1);
		textControlsPane.add("p", p);
		textControlsPane.add("p3", p3);

		// jsp was moved into textControlsPane by the add above, so this pane replaces the one jsp
		// was first added to.
		this.setContentPane(textControlsPane);
		WindowListener l = new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
			}
		};
		this.addWindowListener(l);

	}

	/**
	 * Runs one query for the current company, paging condition and filter, and turns each row into
	 * a 16-value Vector in header order; numeric columns become Doubles so the decimal renderers
	 * format them.
	 */
	public static Vector getFileStats() {
		try {

			String sql = "select      t1.sifart    "
					+ ",        t1.sifartc   "
					+ ",        t1.nazart    "
					+ ",        t1.nazart1   "
					+ ",        t1.jmjere    "
					+ ",        t1.ambalaza  "
					+ ",        t1.sadrjm    "
					+ ",        t1.pakoart   "
					+ ",        t1.sifrogr   "
					+ ",        t1.sifpor    "
					+ ",        t1.minzal    "
					+ ",        t1.maxzal    "
					+ ",        t1.lokacija  "
					+ ",        t1.pet       "
					+ ",        t1.petgru    "
					+ ",        t1.neaktivan "
					+ ",        t1.sifrogr3 "
					+ ",       0 as brdoc  " +

					"from tartikli t1  where t1.poduzece = "
					+ p_poduzece + sql_where + sql_filter + " order by 1 limit 1000";

			Fun.MyDebug(sql);

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// najvise 1000 zapisa
			wbrojac = 1000;
			Vector results = new Vector();
			Vector red = null;

			int i = 0;
			for (i = 0; (i < wbrojac) && rs.next(); i++) {
				// Only the first row sets w_prvi, while every row overwrites w_zadnji, leaving the
				// last code read.
				if (i == 0) {
					w_prvi = rs.getString(1);
				}
				w_zadnji = rs.getString(1);
				red = new Vector();
				red.add(rs.getString("sifart").trim());
				red.add(rs.getString("sifartc").trim());
				// brdoc is selected as the constant 0 above, so with this query the name is taken
				// without the "#-" prefix.
				int ppp = Fun.myGetInt(rs, "brdoc");
				if (ppp > 0)
					red.add("#-" + rs.getString("nazart").trim());
				else
					red.add(rs.getString("nazart").trim());
				red.add(Fun.myGetString(rs,"nazart1").trim());
				red.add(rs.getString(5));
				red.add(rs.getString(6));

				double pom;
				// Numeric columns arrive as strings; null or unparsable text makes
				// Double.parseDouble throw, so "12.5" gives 12.5 while null gives 0.0.
				try {
					pom = Double.parseDouble(rs.getString(7));
				} catch (Exception ex) {
					pom = 0;
				}
				red.add(new Double(pom));

				try {
					pom = Double.parseDouble(rs.getString(8));
				} catch (Exception ex) {
					pom = 0;
				}
				red.add(new Double(pom));

				red.add(rs.getString(9));
				red.add(rs.getString(10));
				try {
					pom = Double.parseDouble(rs.getString(11));
				} catch (Exception ex) {
					pom = 0;
				}
				red.add(new Double(pom));

				try {
					pom = Double.parseDouble(rs.getString(12));
				} catch (Exception ex) {
					pom = 0;
				}
				red.add(new Double(pom));

				red.add(rs.getString(13));
				try {
					pom = Double.parseDouble(rs.getString("pet"));
				} catch (Exception ex) {
					pom = 0;
				}
				red.add(new Double(pom));
				red.add(rs.getString("petgru"));
				// The last value, column 15, is sifrogr3, which ColorCellRenderer reads for the
				// row tint and upd_tgrupa toggles.
				red.add(rs.getString("sifrogr3"));
				results.add(red);
			}
			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Any SQL or reading error lands in the catch above: the stack trace is printed and null
		// is returned.
		return null;
	}

	/**
	 * Reloads rows with the current sql_where and sql_filter and puts them into the shared model,
	 * then restores column setup.
	 */
	public static void pomrefresh() {
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat kolicina = new DecimalFormat("####,##0.000");

		String[] par = { "", "", "", "", "", "", "" };

		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;

		Vector pom = getFileStats();

		// setDataVector with a header vector rebuilds the model's columns, and the table recreates
		// its column objects from the model, dropping widths and renderers; everything below
		// reapplies them with the constructor's values.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {

			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);

		}

		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(120);
		jt.getColumnModel().getColumn(2).setPreferredWidth(250);

		jt.getColumnModel().getColumn(3).setPreferredWidth(120);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);
		jt.getColumnModel().getColumn(8).setPreferredWidth(80);
		jt.getColumnModel().getColumn(9).setPreferredWidth(80);
		jt.getColumnModel().getColumn(10).setPreferredWidth(100);
		jt.getColumnModel().getColumn(11).setPreferredWidth(100);
		jt.getColumnModel().getColumn(12).setPreferredWidth(100);
		jt.getColumnModel().getColumn(13).setPreferredWidth(100);
		jt.getColumnModel().getColumn(14).setPreferredWidth(100);
		jt.getColumnModel().getColumn(15).setPreferredWidth(100);

		// frame.new is needed because the renderers are inner classes and this method is static;
		// frame is set only by the constructor.
		ColorDecimalRenderer decimal_right = frame.new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(JLabel.RIGHT);

		ColorCellRenderer renderer_left = frame.new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		ColorCellRenderer renderer_right = frame.new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		ColorCellRenderer renderer_center = frame.new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_left);

		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);

		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_center);

		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_center);

		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(frame.new ColorDecimalRenderer(kolicina));

		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(frame.new ColorDecimalRenderer(kolicina));

		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_center);
		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_center);

		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(frame.new ColorDecimalRenderer(kune));
		TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(frame.new ColorDecimalRenderer(kune));
		TableColumn namecol12 = jt.getColumnModel().getColumn(12);
		namecol12.setCellRenderer(frame.new ColorDecimalRenderer(kune));
		TableColumn namecol13 = jt.getColumnModel().getColumn(13);
		namecol13.setCellRenderer(frame.new ColorDecimalRenderer(kune));

		TableColumn namecol14 = jt.getColumnModel().getColumn(14);
		namecol14.setCellRenderer(renderer_right);

		TableColumn namecol15 = jt.getColumnModel().getColumn(15);
		namecol15.setCellRenderer(renderer_right);

		// Clears the status line after every reload.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));

	}

	/**
	 * Reads one integer setting from the tchk rows of program 'Mp21p01' for this company into
	 * w_prosireni_trazi.
	 */
	private boolean read_chk() {

		Fun.MyDebug(" trazimmmmm-------");
		try {
			// Ordering by the first three columns fixes row positions, which the skip below
			// depends on.
			String sql = "select * from tchk where  poduzece     = " + p_poduzece + " and program  = 'Mp21p01' "
					+ " order by 1,2,3 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// postavka se cita iz 15. zapisa
			rs.next();
			// With the call above, fourteen rows are skipped so that the if below reads the 15th.
			rs.next();
			rs.next();
			rs.next();
			rs.next();
			rs.next();
			rs.next();
			rs.next();
			rs.next();
			rs.next();
			rs.next();
			rs.next();
			rs.next();
			rs.next();
			if (rs.next()) {
				// Column 5 is parsed as an integer; a parse failure jumps to the catch and leaves
				// the earlier value.
				w_prosireni_trazi = Integer.parseInt(rs.getString(5));
			}
			Fun.MyDebug(" trazimmmmm------33-" + w_prosireni_trazi);

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Always true, even after an error.
		return true;

	}

	/**
	 * Reads the current sifrogr3 of the article in column 0 of view row yk and writes back the
	 * toggled value.
	 */
	public static void upd_tgrupa(int yk) {

		try {
			int iii = 0;
			String sql = " select  sifrogr3      from tartikli    where   poduzece = " + p_poduzece
					+ "   and   sifart   = " + jt.getValueAt(yk, 0).toString();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				// prebacivanje izmedju 0 i 980
				iii = rs.getInt(1);
				if (iii == 0)
					iii = 980;
				else
					iii = 0;
				// Same where clause as the select; the update runs only when the select found the
				// article.
				PreparedStatement stmt = con.
						prepareStatement("update tartikli  set  sifrogr3  = " + iii + " where   poduzece = " + p_poduzece
								+ "   and   sifart   = " + jt.getValueAt(yk, 0).toString());
				stmt.executeUpdate();
				stmt.close();
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * DateRenderer formats a Date output.
	 */
	class DateRenderer extends ColorCellRenderer {
		private static final long serialVersionUID = 1L;
		/**
		 * Pattern gives a zero-padded day.month.four-digit year.
		 */
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
			super();
		} // end constructor

		@Override
		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(JLabel.RIGHT);
			}
			// null shows as empty text.
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(JLabel.RIGHT);
		} // end method setValue()
	} // end class DateRenderer

	// RENDERER ZA TABLICU poruka-upozorenje u redovima

	class ColorCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;

		public ColorCellRenderer() {
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Model column 15 (sifrogr3) is mapped to its view position, so the tint follows it
			// even if columns are reordered.
			String status = (String) table.getValueAt(row, table.convertColumnIndexToView(15));
			status = status.trim();
			int koja_boja = 0;// 0=bijela; 1=svjetla
			// Rows whose column 15 trims to exactly "980" get the tinted background.
			if (status.trim().compareTo("980") == 0)
				koja_boja = 1;

			// The background is set on every call because one component paints all its cells;
			// without the reset a tinted row's colour would carry to the next cell.
			super.setBackground(new Color(255, 255, 255));
			if (koja_boja == 1)
				super.setBackground(new Color(240, 224, 224));

			// The selection colour overrides the tint.
			if (isSelected)
				super.setBackground(new Color(221, 255, 242));
			return pt;
		}
	}

	/**
	 * Adds number formatting on top of the row tint from ColorCellRenderer, whose call to
	 * super.getTableCellRendererComponent ends in setValue below.
	 */
	class ColorDecimalRenderer extends ColorCellRenderer {
		private static final long serialVersionUID = 1L;

		DecimalFormat formatter;

		ColorDecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		ColorDecimalRenderer(DecimalFormat formatter) {
			super();
			this.formatter = formatter;
			setHorizontalAlignment(JLabel.RIGHT);
		}

		@Override
		public void setValue(Object value) {
			if (value == null) {
				setText("");
			} else if (value instanceof Double) {
				setText(formatter.format(((Double) value).doubleValue()));
			} else {
				setText(value.toString());
			}
		} // end method setValue()
	}

	// konec renderer tabele

	public static void main(String[] args)

	{

		// Requires at least seven arguments; fewer throws ArrayIndexOutOfBoundsException before
		// the try below, so no window opens.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			try {
				// A failure while loading settings is printed, and the get calls below still run.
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
				// Loads the driver class named in the settings, then opens the connection; a
				// failure is printed and the frame is still built, with con left as it was.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The constructor loads data at once, so it must follow the connection attempt.
			Mp21p04 tf = new Mp21p04();
			// Closing the window closes the shared connection; failures are only printed.
			tf.addWindowListener(new WindowAdapter() {

				@Override
				public void windowClosing(WindowEvent e) {

					// po potrebi ugasi
					try {
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}

				}
			});

			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

}
