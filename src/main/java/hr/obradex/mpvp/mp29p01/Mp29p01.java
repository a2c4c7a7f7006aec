/*
 * Shows a paged list of rows from the trgok table for one company, year and shop in a Swing table,
 * and opens related forms from a row of buttons. main copies seven arguments into static fields,
 * reads settings through IniXml, opens one JDBC connection and builds the frame. The constructor
 * and pomrefresh both fill the table from getFileStats, which reads at most 200 rows with the
 * highest row number first. The static sql_where condition holds the paging state: JB_pocetak
 * clears it and JB_nazad limits it to the last shown row number, and both then call pomrefresh.
 * Most buttons pass a nine-slot parameter array to another class's main method.
 */
package hr.obradex.mpvp.mp29p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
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

/**
 * All frame state is kept in static fields, so the handlers, getFileStats and pomrefresh read the
 * same context values, connection and table; a second instance would share and overwrite them.
 */
public class Mp29p01 extends MyJFrame {
	/* Program varijable */
	public static String w_prghelp = "Mp29p01";
	/**
	 * Folder of the help PDF, read in main from the IniXml option "helpDirectory" with "N/A"
	 * passed as the default.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	/**
	 * JDBC settings read in main; the dbDriver class is loaded before DriverManager.getConnection
	 * uses the other three.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Single shared connection opened in main; if connecting fails it stays null, and getFileStats
	 * and citaj_status then fail inside their own catch blocks.
	 */
	public static Connection con;
	/**
	 * Page size limit, set to 200 by getFileStats just before its read loop.
	 */
	public static int wbrojac = 0;

	/**
	 * Status line under the table; handlers write hints and errors into it and reset it after a
	 * successful launch.
	 */
	protected static JLabel poruka;

	/**
	 * Extra SQL condition appended after the fixed where clause; it carries the paging state,
	 * blank for the first page and " and t1.redbr <= n" after JB_nazad.
	 */
	public static String sql_where = "";
	/**
	 * Appended right after sql_where and before "order by", so it must be empty or a continuation
	 * such as " and ..." for the query to stay valid.
	 */
	public static String sql_filter = "";

	/**
	 * Context values copied from args[0] to args[5] in main; they fill par[0] to par[5] for every
	 * launched form, and poduzece, godina and trgovina form the fixed where clause of both
	 * queries.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	/**
	 * Copied from args[6]; replaces the program name in par[6] once authorization has been
	 * checked.
	 */
	public static String w_operater = "";

	/**
	 * Row numbers (redbr) of the first and last rows read into the current page by getFileStats.
	 */
	public static String w_prvi = "";
	public static String w_zadnji = "";

	JFrame f1;

	/**
	 * Shared table; vnames holds the nine header labels and _model is the model reused on every
	 * reload by pomrefresh.
	 */
	static JTable jt;
	static Vector vnames;
	static DefaultTableModel _model = new DefaultTableModel();

	public Mp29p01(String[] args) {
		super.setTitle("Knjiga popisa");
		setSize(950, 560);
		Fun.center(this);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}

		});
		// create data set for jt
		Vector stats = getFileStats();
		// create headers
		vnames = new Vector();

		// Header order must match the order in which getFileStats adds cells to each row vector,
		// and the widths and renderers below address columns by these indexes 0 to 8.
		vnames.add(Fun.Convert("Red.br."));
		vnames.add(Fun.Convert("Datum knj."));
		vnames.add(Fun.Convert("Dobavljac"));
		vnames.add(Fun.Convert("Broj pr."));
		vnames.add(Fun.Convert("Dostavnica"));
		vnames.add(Fun.Convert("Vrijednost"));
		vnames.add(Fun.Convert("Z-obracun"));
		vnames.add(Fun.Convert("Broj.upl"));
		vnames.add(Fun.Convert("Broj Z-a"));

		// Create jt
		jt = new JTable(stats, vnames);
		// With auto-resize off the preferred widths set below are kept, and the scroll pane
		// scrolls sideways when they exceed the window.
		jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		/* Create the jt scroll pane. */
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		// formiranje multiline headera
		Font pomfont = new java.awt.Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// Every column gets the same multi-line header renderer instance.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement())
					.setHeaderRenderer(h_renderer);
		}

		// setiranje sirine stupaca
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(250);
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);
		jt.getColumnModel().getColumn(6).setPreferredWidth(100);
		jt.getColumnModel().getColumn(7).setPreferredWidth(70);
		jt.getColumnModel().getColumn(8).setPreferredWidth(80);

		// Create a renderer for right aligned text.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		// Create a renderer for center aligned text.
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		// Set the renderers of the columns.
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		// Column 4 gets no renderer and so keeps the default left alignment; all other columns
		// except the date are right-aligned.
		namecol0.setCellRenderer(renderer_right);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		// Column 1 holds java.util.Date values built in getFileStats, which DateRenderer shows as
		// dd.MM.yyyy.
		namecol1.setCellRenderer(new DateRenderer());

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);

		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);

		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);

		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);

		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);

		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_right);

		JButton JB_nova = new JButton("Novi promet");
		JB_nova.setMnemonic(KeyEvent.VK_N);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_unos_kp = new JButton("Unos u KP");
		JB_unos_kp.setMnemonic(KeyEvent.VK_G);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JButton JB_knjizi = new JButton(
				Fun.Convert("Knji`enje pr. listova"));

		// Authorization is checked with par[6] holding the program name; only when it passes is
		// par[6] swapped for the operator and the form opened, otherwise Fun.Greska is called.
		JB_nova.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event1) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp29p01_1";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						Mp29p01_1.main(par);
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
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event1) {
				// Selected view row, -1 when nothing is selected; the missing-selection hint
				// appears only after authorization has passed.
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp29p01_2";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							// par[7] is the row number and par[8] is the Date's toString text, not
							// the dd.MM.yyyy form shown in the table.
							par[8] = jt.getValueAt(yk, 1).toString();
							// citaj_status reads zo again from the database: 1 opens Mp29p01_3,
							// and any other value, including the 0 returned for a missing row or
							// an error, opens Mp29p01_2.
							if (citaj_status(par[7]) == 1) {
								Mp29p01_3.main(par);
							} else {
								Mp29p01_2.main(par);
							}
							jt.clearSelection();
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("Selektiraj stavku za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		JB_unos_kp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event1) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp29p01_4";
				if (Autorizacija.Autorizacija(par)) {
					try {
						// With a selection the row number and date go to Mp29p01_4; without one
						// the form still opens, with "0" in both slots.
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 1).toString();
							Mp29p01_4.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							par[6] = w_operater;
							par[7] = "0";
							par[8] = "0";
							Mp29p01_4.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		JB_nazad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event1) {

				try {
					// Rows come highest number first, so row index 199 is the 200th and lowest
					// redbr on a full page: a page showing 450 down to 251 reloads as 251 down to
					// 52, repeating one row. On a page of fewer than 200 rows getValueAt throws,
					// so sql_where is not changed and the table stays as it was.
					sql_where = " and t1.redbr <= "
							+ jt.getValueAt(199, 0).toString().trim();
					pomrefresh();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JB_pocetak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event1) {

				try {
					// A blank condition removes the row-number limit, so the reload shows the
					// highest 200 row numbers again.
					sql_where = "  ";
					pomrefresh();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event1) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp29p01_8";
				// Unlike JB_nova, this handler opens its form without an Autorizacija check, with
				// the operator in par[6].
				try {
					par[6] = w_operater;
					new Mp29p01_8(par);
					Mp29p01_8.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event1) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp29p01_6";
				// Opens Mp29p01_6 without an Autorizacija check, with the operator in par[6].
				try {
					par[6] = w_operater;
					Mp29p01_6.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event1) {
				// The help file is helpDirectory plus "/Mp29p01.pdf", handed to Fun.run as a
				// one-element array.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JB_knjizi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event1) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp29p01_5";
				// Same pattern as JB_nova: the program name is checked first, then the operator
				// replaces it before Mp29p01_5 opens.
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						Mp29p01_5.main(par);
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

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		// JPanel's default FlowLayout ignores the BorderLayout constraint, so components are
		// placed left to right in the order they are added.
		p1.add(poruka, BorderLayout.CENTER);
		JPanel p = new JPanel();
		p.add(JB_nova, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_unos_kp, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		p.add(JB_pocetak, BorderLayout.CENTER);
		p.add(JB_nazad, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_knjizi, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER, where it was first added, to NORTH, leaving the
		// center for the message panel and the south for the buttons.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

	}

	/**
	 * Cell renderer for column 1: a null value shows as empty text, and any other value is
	 * formatted as dd.MM.yyyy and right-aligned.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
			super();
		}

		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				this.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			// format needs a Date or a Number; getFileStats always puts a Date in this column,
			// either the parsed datknjiz or the current date.
			this.setText((value == null) ? "" : formatter.format(value));
			this.setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	/**
	 * Builds the query from the context fields plus sql_where and sql_filter, turns up to 200 rows
	 * into nine-column cell vectors in header order, and returns null on any exception.
	 */
	public static Vector getFileStats() {
		try {
			// "order by 1,2,3,4 desc" sorts only the fourth column (redbr) descending; the first
			// three are fixed by the where clause, so rows run from the highest redbr down.
			String sql = "select "
					+ "                     t1.poduzece   , "
					+ "                     t1.godina     , "
					+ "                     t1.siftrg     , "
					+ "                     t1.redbr      , "
					+ "                     t1.datknjiz   , "
					+ "                     t1.dobavljac  , "
					+ "                     t1.bropri     , "
					+ "                     t1.brdost     , "
					+ "                     t1.mpvribez   , "
					+ "                     t1.vpor       , "
					+ "                     t1.mpvrije    , "
					+ "                     t1.zobrac     , "
					+ "                     t1.zo         , "
					+ "                     t1.status     , "
					+ "                     t1.kasaz      , "
					+ "                     t1.brupl          " + "        from trgok t1 "
					+ "      where   t1.poduzece = " + w_poduzece + "  "
					+ "  and   t1.godina   = " + w_godina + "  "
					+ "  and   t1.siftrg   = " + w_trgovina
					+ sql_where + sql_filter + " order by 1,2,3,4 desc";
			Statement stmt_read01 = con.createStatement();
			ResultSet rs = stmt_read01.executeQuery(sql);
			Vector results = new Vector();
			Vector red = null;

			// najvise 200 redaka po stranici
			wbrojac = 200;
			int i = 0;
			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

			// i < wbrojac is tested before rs.next, so no row past the 200th is fetched.
			while (i < wbrojac && rs.next()) {
				if (i == 0) {
					// w_prvi records the first redbr read and w_zadnji keeps being overwritten
					// until it holds the last one on the page.
					w_prvi = rs.getString("redbr");
				}
				w_zadnji = rs.getString("redbr");
				red = new Vector();
				red.add(rs.getString("redbr"));
				try {
					// datknjiz is parsed as yyyy-MM-dd; a value that fails to parse, or is null,
					// becomes the current date instead of dropping the row.
					red.add(datpom.parse(rs.getString("datknjiz")));
				} catch (Exception sqlf) {
					red.add(new Date());
				}
				red.add(rs.getString("dobavljac"));
				red.add(rs.getString("bropri"));
				red.add(rs.getString("brdost"));
				// When zo is "2" the value column (index 5) is left blank.
				if (rs.getString("zo").trim().compareTo("2") == 0) {
					red.add("");
				} else {
					red.add(rs.getString("mpvrije"));
				}
				// When zo is "1" only two blanks are added, giving eight cells, and
				// DefaultTableModel pads the short row with null so the last column shows empty;
				// any other zo adds zobrac, brupl and kasaz for columns 6 to 8. A null zo throws
				// on trim and the method returns null.
				if (rs.getString("zo").trim().compareTo("1") == 0) {
					red.add(""); // zobr
					red.add(""); // upl
				} else {
					red.add(rs.getString("zobrac"));
					red.add(rs.getString("brupl"));
					red.add(rs.getString("kasaz"));
				}

				results.add(red);
				i++;
			}
			rs.close();
			stmt_read01.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return null;

	}

	/**
	 * Returns zo for row redbr of the current company, year and shop as an int; it returns 0 and
	 * shows a message when no row matches, and also returns 0 when the query or parseInt fails,
	 * because w_zo is set only after parsing succeeds.
	 */
	public int citaj_status(String redbr) {
		int w_zo = 0;
		try {
			String sql = "select "
					+ "                     t1.zo "
					+ "        from trgok t1 "
					+ "      where   t1.poduzece = " + w_poduzece
					+ "  and   t1.godina   = " + w_godina
					+ "  and   t1.siftrg   = " + w_trgovina
					+ "   and   t1.redbr    = " + redbr;

			Statement stmt_read01 = con.createStatement();
			ResultSet rs = stmt_read01.executeQuery(sql);

			if (rs.next()) {
				w_zo = Integer.parseInt(rs.getString("zo"));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Desila se neka te{ka gre{kaaaaaa!!!!!"));
				w_zo = 0;
			}
			rs.close();
			stmt_read01.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return w_zo;

	}

	/**
	 * Reloads the page from getFileStats using the current sql_where. setModel recreates the table
	 * columns from the model, dropping the header renderers, widths and cell renderers, so all of
	 * them are applied again here exactly as in the constructor.
	 */
	public static void pomrefresh() {
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;

		Vector pom = getFileStats();
		// A null result from getFileStats is treated by setDataVector as an empty data vector, so
		// the table shows no rows.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);

		// formiranje multiline headera

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement())
					.setHeaderRenderer(h_renderer);
		}

		// setiranje sirine stupaca
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(250);
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);
		jt.getColumnModel().getColumn(6).setPreferredWidth(100);
		jt.getColumnModel().getColumn(7).setPreferredWidth(70);
		jt.getColumnModel().getColumn(8).setPreferredWidth(80);
		// Create a renderer for right aligned text.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		// Create a renderer for center aligned text.
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		// Set the renderers of the columns.
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(new DateRenderer());

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);

		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);

		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);

		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);

		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);

		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_right);

	}

	/**
	 * args must hold at least seven entries (context values and operator), otherwise indexing
	 * fails before the try block.
	 */
	public static void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {

			try {
				// If IniXml fails the error is printed and the option reads below still run.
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
				// Loading the driver class lets DriverManager find it; any failure is printed, con
				// stays null and the frame is still built.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The constructor runs the first query, so con and the context fields must already be
			// set.
			Mp29p01 tf = new Mp29p01(args);

			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
				}
			});
			tf.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
