/*
 * Shows a read-only table of one company's articles with their min/max stock, inventory, inbound,
 * outbound and computed balance for one shop and year, limited to a range of article group codes.
 * main copies the arguments into the static w_* fields, reads the ini settings, opens the shared
 * connection and builds the frame. The constructor runs read_chk and then getFileStats to fill the
 * table, and wires buttons that open other forms with the current parameters. pomrefresh re-runs
 * the same query into the existing rows. All of these share the static connection, sql_where and
 * sql_filter, and sql_za_listu records the last query text for printing.
 */
package hr.obradex.mpvp.mp33p04;

import hr.obradex.mpvp.mp21p03.Mp21p03_5;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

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

public class Mp33p04_1 extends MyJFrame
{
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
	 */
	public static String w_prghelp = "Mp33p04_1";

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
	 * One connection shared by main, the constructor and every query method; the window-closing
	 * listener added in main closes it.
	 */
	public static Connection con;

	/**
	 * Upper bound on table rows, taken from the BROJ_STAVAKA check value on each query; it sizes
	 * the result array in getFileStats and pomrefresh.
	 */
	public static int wbrojac = 0;
	protected static JLabel poruka;

	/**
	 * Extra SQL placed directly after "where t2.poduzece = n" and before " order by", so it must
	 * be blank or begin with " and".
	 */
	public static String sql_where = "";
	/**
	 * Condition on the outer query; it refers to the computed sifrogr alias of the inner select.
	 */
	public static String sql_filter = "";
	/**
	 * Full text of the last query run by getFileStats or pomrefresh; the print button passes it
	 * on.
	 */
	String sql_za_listu = "";

	/**
	 * Session parameters: main sets them from args[0] to args[6], and broj turns the numeric ones
	 * into SQL literals.
	 */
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
	int broj_trgovina = 0;

	Mp33p04_1 f1;
	static JTable jt;
	String[] titles = null;
	ArrayList<Integer> skladista = new ArrayList<Integer>();
	ArrayList<String> naziv_skladista = new ArrayList<String>();
	static DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Read from column 5 of the first tchk row for this program; it stays 0 when no such row
	 * exists.
	 */
	static int w_prosireni_trazi = 0;

	/**
	 * Group code range from args[7] and args[8]; it builds sql_filter and is passed on to the
	 * search and print forms.
	 */
	int robgr_od = 0;
	int robgr_do = 0;

	DecimalFormat f_iznos;

	public Mp33p04_1(String[] args)
	{
		super.setTitle("Promet artikala za grupu");
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		ge.getCenterPoint();
		Rectangle bounds = ge.getMaximumWindowBounds();
		// Fixed width of 1102 with the height of the usable screen minus 20, e.g. 1040 for a
		// 1060-pixel work area.
		this.setSize(1102, (bounds.height - 20));
		Fun.center(this);
		f1 = this;

		// ----------------- read ini file ------------------------
		try
		{
			IniXml.IniXml();
		}
		catch (final Exception ep)
		{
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
		// ----------------- end read ini file --------------------

		final DecimalFormat f_sifart = new DecimalFormat("########0");
		f_iznos = new DecimalFormat("###,###,###,##0.00");

		w_sifart = new JFormattedTextField(f_sifart);

		w_sifart.setValue(new Integer(0));

		try
		{
			final String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// An existing open connection is reused; main has already opened one by the time the
			// constructor runs.
			if (con == null || con.isClosed())
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (final Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
			}
		});

		// The constructor needs at least nine arguments, with integers in positions 7 and 8, or
		// parseInt throws before the frame is built.
		robgr_od = Integer.parseInt(args[7]);
		robgr_do = Integer.parseInt(args[8]);
		// This value replaces the one main assigned just before the constructor ran, so this is
		// the form the queries use.
		sql_filter = "  sifrogr between " + robgr_od + " and " + robgr_do;

		// read_chk has to run before getFileStats so that w_prosireni_trazi is loaded from tchk
		// first.
		read_chk();

		titles = new String[]
		{ "Kataloški", "Naziv artikla", "Min zal.", "Max zal.", "inventura", "Ulaz", "Izlaz", "Stanje" };
		Object[][] stats = getFileStats();

		// Cells can't be edited by the user, but pomrefresh still writes to them through
		// setValueAt, which does not check isCellEditable.
		jt = new JTable(stats, titles)
		{
			public boolean isCellEditable(int rowIndex, int mColIndex)
			{
				return false;
			}
		};

		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		final JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, "Center");
		getContentPane().setBounds(75, 90, 800, 800);
		final Font pomfont = new Font("Dialog", Font.BOLD, 16);
		jt.getTableHeader().setFont(pomfont);
		jt.setFont(new Font("Dialog", Font.PLAIN, 18));

		// This local shadows the static field and holds the table's row count, which is the full
		// array size from getFileStats, including null rows.
		int wbrojac = jt.getRowCount();

		for (int i = 0; i < wbrojac; i++)
		{
			jt.setRowHeight(i, 27);
		}

		// -----------------------------------------------------------------------------
		final MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		final Enumeration columns = jt.getColumnModel().getColumns();

		while (columns.hasMoreElements())
		{
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
		}
		// -----------------------------------------------------------------------------

		final DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		final DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		final DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		final int sirina_stupaca = 103;
		jt.getColumnModel().getColumn(0).setPreferredWidth(200);
		jt.getColumnModel().getColumn(1).setPreferredWidth(250);
		jt.getColumnModel().getColumn(2).setPreferredWidth(sirina_stupaca);
		jt.getColumnModel().getColumn(3).setPreferredWidth(sirina_stupaca);
		jt.getColumnModel().getColumn(4).setPreferredWidth(sirina_stupaca);
		jt.getColumnModel().getColumn(5).setPreferredWidth(sirina_stupaca);
		jt.getColumnModel().getColumn(6).setPreferredWidth(sirina_stupaca);
		jt.getColumnModel().getColumn(7).setPreferredWidth(sirina_stupaca);

		// Columns 2 to 7 are the numeric columns (min, max, inventory, in, out, balance), so they
		// are right-aligned.
		for (int i = 2; i <= 7; i++)
		{
			jt.getColumnModel().getColumn(i).setCellRenderer(renderer_right);
		}

		final JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		final JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		final JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);

		final JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);

		final JButton JB_minmax = new JButton("MinMax");
		JB_minmax.setMnemonic(KeyEvent.VK_M);

		JB_ispravak.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent event)
			{
				// With no row selected this is -1, so getValueAt throws; the catch prints the
				// error and no form opens.
				final int yk = jt.getSelectedRow();

				String par[] = new String[]
				{ "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp18p01_2";

				try
				{
					// This replaces the "Mp18p01_2" set above, so the edit form gets the operator
					// in slot 6 and the article id from read_art_4 in slot 7.
					par[6] = w_operater;

					par[7] = "" + read_art_4(jt.getValueAt(yk, 0).toString());
					Mp21p03_5.main(par, f1);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				}
				catch (final Exception ep)
				{
					ep.printStackTrace();
				}
			}
		});

		JB_minmax.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent event)
			{
				final int yk = jt.getSelectedRow();

				String par[] = new String[]
				{ "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp18p01_2";

				try
				{
					par[6] = w_operater;

					// The article id comes from the row with the lead selection, while all
					// selected row indexes and the table itself go to the min/max form.
					par[7] = "" + read_art_4(jt.getValueAt(yk, 0).toString());
					int p_selektirani[];
					p_selektirani = jt.getSelectedRows();
					Mp33p04_5.main(par, p_selektirani, jt, f1);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				}
				catch (final Exception ep)
				{
					ep.printStackTrace();
				}
			}
		});

		JB_trazi.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent event)
			{
				String[] par = new String[]
				{ "", "", "", "", "", "", "", "", "" };
				// The search form gets the values held in Mp33p04's static fields, not this
				// frame's w_* fields.
				par[0] = Mp33p04.p_poduzece;
				par[1] = Mp33p04.p_nivo;
				par[2] = Mp33p04.p_skladiste;
				par[3] = Mp33p04.p_trgovina;
				par[4] = Mp33p04.p_godina;
				par[5] = Mp33p04.p_status;
				par[6] = "Mp33p04_1";
				par[7] = "" + robgr_od;
				par[8] = "" + robgr_do;

				try
				{
					Mp33p04_6.main(par, f1);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
					// Clears the extra condition after the search form is opened. getFileStats and
					// pomrefresh append sql_where directly before " order by".
					sql_where = " ";
				}
				catch (final Exception ep)
				{
					ep.printStackTrace();
				}
			}
		});

		JB_stampa.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent event)
			{
				String[] par = new String[]
				{ "", "", "", "", "", "", "", "", "", "" };
				par[0] = Mp33p04.p_poduzece;
				par[1] = Mp33p04.p_nivo;
				par[2] = Mp33p04.p_skladiste;
				par[3] = Mp33p04.p_trgovina;
				par[4] = Mp33p04.p_godina;
				par[5] = Mp33p04.p_status;
				par[6] = "Mp33p04_2";
				// The print form gets the exact query text from the last table load, so it lists
				// the same filter as the screen.
				par[7] = sql_za_listu;
				par[8] = "" + robgr_od;
				par[9] = "" + robgr_do;

				try
				{
					Mp33p04_2.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				}
				catch (final Exception ep)
				{
					ep.printStackTrace();
				}
			}
		});

		JB_help.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent event)
			{

				final String[] ppp =
				{ helpDirectory + "/" + w_prghelp + ".pdf" };

				try
				{
					Fun.run(ppp); // opens the help pdf
				}
				catch (final Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		final JPanel p1 = new JPanel();
		p1.add(poruka, "Center");

		final JPanel p = new JPanel();
		p.add(JB_stampa, "Center");
		p.add(JB_ispravak, "Center");
		p.add(JB_help, "Center");
		p.add(JB_trazi, "Center");
		p.add(JB_minmax, "Center");

		final JPanel textControlsPane = new JPanel();

		// The table fills the form down to 70 pixels above the bottom, and the message label and
		// button row stack 3 pixels apart below it.
		final String[] constraints =
		{ "jsp.left=form.left", "jsp.right=form.right", "jsp.top=form.top", "jsp.bottom=form.bottom-70",
				"p1.left=form.left", "p1.right=form.right", "p1.top=jsp.bottom+3", "p.left=form.left",
				"p.right=form.right", "p.top=p1.bottom+3" };

		final XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("p1", p1);
		textControlsPane.add("p", p);

		setContentPane(textControlsPane);

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
			}
		});
	}

	/**
	 * Formats a cell value as dd.MM.yyyy, right-aligned, and shows an empty string for null.
	 */
	static class DateRenderer extends DefaultTableCellRenderer
	{
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer()
		{
		}

		public void setValue(Object value)
		{

			// The field is initialized at construction, so the default date format is used only if
			// something has set formatter to null.
			if (formatter == null)
			{
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	// ------------------------------------------------------------------------------
	private Object[][] getFileStats()
	{
		try
		{
			// The left join keeps articles that have no stock row for this year and shop, whose
			// quantities then come back null. The group is t4.sifgrup when it is set and non-zero,
			// otherwise the article's own sifrogr. For example, base group 5 with sifgrup 15 gives
			// 15.
			String sql =

					" select t2.sifart     ," + "       t2.sifartc    ," + "       t2.nazart     ,"
							+ "       t4.minzal     ," + "       t4.maxzal     ," + "       t1.siftrg     ,"
							+ "       t1.kolinv     ," + "       t1.kolula     ," + "       t1.kolizl     ,"

							+ "   case when  coalesce(t4.sifgrup, 0) = 0 "
							+ "       then t2.sifrogr "
							+ "       else t4.sifgrup  " + "   end as sifrogr"

							+ "   from tartikli t2" + "   left join tzalihe_mp t1" + "  on  t1.poduzece = t2.poduzece"
							+ "  and   t1.sifart  = t2.sifart   " + "  and   t1.godzal   = " + broj(w_godina)
							+ "   and   t1.siftrg   = " + broj(w_trgovina)

							+ "   left join tartikli_dodaciii t4"
							+ "  on  t2.poduzece = t4.poduzece "
							+ " and   t2.sifart  = t4.sifart "
							+ " and   t4.siftrg  = "
							+ broj(w_trgovina)

							+ " where   t2.poduzece = " + broj(w_poduzece) +

							sql_where + " order by t2.sifartc" +

							"";

			// Wrapping the query lets sql_filter test the computed sifrogr. With a range of 10 to
			// 20, the article above (base 5, override 15) is kept.
			sql =

					" select * from ( " +
					sql +
							"  ) t9 where   " + sql_filter;

			Fun.MyDebug(sql);

			final Statement stmt_read = con.createStatement();
			final ResultSet rs = stmt_read.executeQuery(sql);

			sql_za_listu = sql;

			// Row count limit: results past this number are dropped, and if fewer come back, the
			// remaining array rows stay null.
			wbrojac = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp21p01", "BROJ_STAVAKA").trim());

			Object[][] results = new Object[wbrojac][8];
			int i = 0;
			for (i = 0; i < wbrojac; i++)
			{
				if (rs.next() == false)
				{
					break;
				}

				results[i][0] = rs.getString("sifartc");
				results[i][1] = Fun.myGetString(rs, "nazart").trim();
				results[i][2] = f_iznos.format(Fun.myGetDouble(rs, "minzal"));
				results[i][3] = f_iznos.format(Fun.myGetDouble(rs, "maxzal"));
				results[i][4] = f_iznos.format(Fun.myGetDouble(rs, "kolinv"));
				results[i][5] = f_iznos.format(Fun.myGetDouble(rs, "kolula"));
				results[i][6] = f_iznos.format(Fun.myGetDouble(rs, "kolizl"));

				// Balance is inventory plus inbound minus outbound, e.g. 10 + 5 - 3 formats as
				// "12.00".
				final String stanje = f_iznos.format(Fun.myGetDouble(rs, "kolINV") + Fun.myGetDouble(rs, "kolula")
						- Fun.myGetDouble(rs, "kolizl"));
				results[i][7] = stanje;
			}

			rs.close();
			stmt_read.close();
			return results;
		}
		catch (final Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// On any failure the caller gets null in place of the row array.
			return null;
		}
	}

	/**
	 * Right-aligned renderer that formats values with the given pattern; each non-null value must
	 * be a Double or the cast throws.
	 */
	static class DecimalRenderer extends DefaultTableCellRenderer
	{
		DecimalFormat formatter;

		DecimalRenderer(String pattern)
		{
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter)
		{
			this.formatter = formatter;
			setHorizontalAlignment(JLabel.RIGHT);
		}

		public void setValue(Object value)
		{
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		}
	}

	/**
	 * Only the first row is read, ordered by its first three columns. The method returns true in
	 * every case, including on error.
	 */
	private boolean read_chk()
	{
		try
		{
			final String sql = "select * from tchk " + "where  poduzece     = " + broj(w_poduzece)
					+ " and program  = 'Mp33p04' " + " order by 1,2,3 ";

			final Statement stmt_read = con.createStatement();
			final ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next() == true)
			{
				w_prosireni_trazi = Integer.parseInt(rs.getString(5));
			}

			rs.close();
			stmt_read.close();
			return true;
		}
		catch (final Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * args[0] to args[6] are company, level, warehouse, shop, year, status and operator, and
	 * args[7] and args[8] are the group range.
	 */
	public static void main(String[] args)
	{
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try
		{
			try
			{
				IniXml.IniXml();
			}
			catch (final Exception ep)
			{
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

			try
			{
				final String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (final Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// for "where" clause
			int robgr_od = Integer.parseInt(args[7]);
			int robgr_do = Integer.parseInt(args[8]);
			// The constructor called next overwrites sql_filter, so this value is never used by a
			// query.
			sql_filter = " and t2.sifrogr between " + robgr_od + " and " + robgr_do;

			final Mp33p04_1 tf = new Mp33p04_1(args);

			// This is the listener that closes the shared connection; the two added in the
			// constructor do nothing.
			tf.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					try
					{
						con.close();
					}
					catch (final Exception sqle)
					{
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});

			tf.setVisible(true);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}
	} /* main */

	/**
	 * allok
	 */

	public void allok()
	{
		try
		{
			// Re-running the query refreshes sql_za_listu and wbrojac, but the returned rows are
			// discarded and the table is not updated here.
			getFileStats();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("sve okajjjjj"));
		}
		catch (final Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	} /* allok */

	/**
	 * pomrefresh
	 */

	public void pomrefresh()
	{
		try
		{

			// Same query as getFileStats, so the refreshed rows match the initial load and the
			// print query.
			String sql =

					" select t2.sifart     ," + "       t2.sifartc    ," + "       t2.nazart     ,"
							+ "       t4.minzal     ," + "       t4.maxzal     ," + "       t1.siftrg     ,"
							+ "       t1.kolinv     ," + "       t1.kolula     ," + "       t1.kolizl     ,"

							+ "   case when  coalesce(t4.sifgrup, 0) = 0 "
							+ "       then t2.sifrogr "
							+ "       else t4.sifgrup  " + "   end as sifrogr"

							+ "   from tartikli t2" + "   left join tzalihe_mp t1" + "  on  t1.poduzece = t2.poduzece"
							+ "  and   t1.sifart  = t2.sifart   " + "  and   t1.godzal   = " + broj(w_godina)
							+ "   and   t1.siftrg   = " + broj(w_trgovina)

							+ "   left join tartikli_dodaciii t4"
							+ "  on  t2.poduzece = t4.poduzece "
							+ " and   t2.sifart  = t4.sifart "
							+ " and   t4.siftrg  = "
							+ broj(w_trgovina)

							+ " where   t2.poduzece = " + broj(w_poduzece) +

							sql_where + " order by t2.sifartc" +

							"";

			sql =

					" select * from ( " +
					sql +
							"  ) t9 where   " + sql_filter;

			final Statement stmt_read = con.createStatement();
			final ResultSet rs = stmt_read.executeQuery(sql);

			sql_za_listu = sql;

			// Rows are written in place by index, so the table must already have at least this
			// many rows or setValueAt throws, which the catch prints.
			wbrojac = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp21p01", "BROJ_STAVAKA").trim());

			Object[][] results = new Object[wbrojac][8];
			int i = 0;
			for (i = 0; i < wbrojac; i++)
			{
				if (rs.next())
				{
					results[i][0] = rs.getString("sifartc");
					results[i][1] = Fun.myGetString(rs, "nazart").trim();
					results[i][2] = f_iznos.format(Fun.myGetDouble(rs, "minzal"));
					results[i][3] = f_iznos.format(Fun.myGetDouble(rs, "maxzal"));
					results[i][4] = f_iznos.format(Fun.myGetDouble(rs, "kolinv"));
					results[i][5] = f_iznos.format(Fun.myGetDouble(rs, "kolula"));
					results[i][6] = f_iznos.format(Fun.myGetDouble(rs, "kolizl"));

					final String stanje = f_iznos.format(Fun.myGetDouble(rs, "kolINV") + Fun.myGetDouble(rs, "kolula")
							- Fun.myGetDouble(rs, "kolizl"));
					results[i][7] = stanje;

					jt.setValueAt(results[i][0], i, 0);
					jt.setValueAt(results[i][1], i, 1);
					jt.setValueAt(results[i][2], i, 2);
					jt.setValueAt(results[i][3], i, 3);
					jt.setValueAt(results[i][4], i, 4);
					jt.setValueAt(results[i][5], i, 5);
					jt.setValueAt(results[i][6], i, 6);
					jt.setValueAt(results[i][7], i, 7);
				}
				else
				// puni prazno da ne bi ostale zastare vrijednosti
				{
					jt.setValueAt(" ", i, 0);
					jt.setValueAt(" ", i, 1);
					jt.setValueAt(" ", i, 2);
					jt.setValueAt(" ", i, 3);
					jt.setValueAt(" ", i, 4);
					jt.setValueAt(" ", i, 5);
					jt.setValueAt(" ", i, 6);
					jt.setValueAt(" ", i, 7);
				}
			}

			// The header renderer, column widths and alignments are applied again after the rows
			// are refilled, using the same values as the constructor.
			final MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

			final Enumeration columns = jt.getColumnModel().getColumns();

			while (columns.hasMoreElements())
			{
				((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
			}
			// -----------------------------------------------------------------------------

			final DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
			renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

			final DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
			renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

			final DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
			renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

			final int sirina_stupaca = 103;
			jt.getColumnModel().getColumn(0).setPreferredWidth(200);
			jt.getColumnModel().getColumn(1).setPreferredWidth(250);
			jt.getColumnModel().getColumn(2).setPreferredWidth(sirina_stupaca);
			jt.getColumnModel().getColumn(3).setPreferredWidth(sirina_stupaca);
			jt.getColumnModel().getColumn(4).setPreferredWidth(sirina_stupaca);
			jt.getColumnModel().getColumn(5).setPreferredWidth(sirina_stupaca);
			jt.getColumnModel().getColumn(6).setPreferredWidth(sirina_stupaca);
			jt.getColumnModel().getColumn(7).setPreferredWidth(sirina_stupaca);

			for (int col = 2; col <= 7; col++)
			{
				jt.getColumnModel().getColumn(col).setCellRenderer(renderer_right);
			}
			rs.close();
			stmt_read.close();
			return;
		}
		catch (final Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	} /* pomrefresh */

	/**
	 * This reads article id number based on catalog number
	 * @param s catalog number
	 * @return int, articlenumber
	 */
	private int read_art_4(String s)
	{
		int result = 0;
		try
		{
			// The catalog number is bound as a parameter and compared after trimming on both
			// sides, and the company goes in as a numeric literal via broj.
			String sql = " select sifart from tartikli where " + "           trim(sifartc) = ?"
					+ "           and poduzece = " + broj(w_poduzece);
			Fun.MyDebug("charart=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			ResultSet rs = stmt_read.executeQuery();
			// When no article matches, the result is 0, and callers pass that 0 on as the article
			// id.
			if (!rs.next())
			{
				result = Fun.myGetInt(rs, "sifart");
				stmt_read.close();
				result = 0;
			}
			else
				result = rs.getInt("sifart");
			stmt_read.close();
			return result;
		}
		catch (final Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return 0;
		}
	}

	private static String broj(String s)
	{
		// Parsing and reprinting allows only a plain integer into the SQL text, e.g. " 007 "
		// becomes "7", while non-numeric text throws NumberFormatException to the caller's catch.
		return String.valueOf(Long.parseLong(s.trim()));
	}

}

/* Mp33p04_1 */
