/*
 * Shows every article of one goods group for a company in a read-only table, and starts editing,
 * printing, CSV export and bulk brand or supplier changes from it. main copies the caller's
 * arguments into static fields, opens the shared JDBC connection and builds the frame. The
 * constructor loads configuration, reads the group code from args[7], fills rows through
 * getFileStats and wires the buttons. Rows come from one SQL query over tartikli, tartikli_dodacii
 * and tbrand, wrapped in an outer select filtered by sql_filter and capped at the BROJ_STAVAKA
 * setting. pomrefresh reruns that query into the existing cells, and read_art_4 turns a shown
 * catalogue code back into its internal sifart before child programs get it.
 */
package hr.obradex.mpvp.mp33p05;

import hr.obradex.mpvp.mp21p03.Mp21p03_3;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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

public class Mp33p05_1 extends MyJFrame
{
	/*****************************************************
	 ****** Deklaracija var varijabli IniXml
	 ******************************************************/
	public static String w_prghelp = "Mp33p05_1";
	/**
	 * Filled from the configuration in both the constructor and main; the help button builds its
	 * PDF path from helpDirectory.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	/**
	 * The four connection settings feed Class.forName and DriverManager.getConnection; each is
	 * read with "N/A" passed as the fallback argument.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * One connection shared by every instance and by the child programs run from here; the window
	 * listener added in main closes it.
	 */
	public static Connection con;
	/**
	 * Row capacity of the table, read from the BROJ_STAVAKA setting by getFileStats and
	 * pomrefresh; the table is built with exactly this many rows.
	 */
	public static int wbrojac = 0;
	/*****************************************************
	 ****** Deklaracija var varijabli IniXml END
	 ******************************************************/

	protected static JLabel poruka;
	/**
	 * Empty by default, so the inner query filters on company alone unless it is set elsewhere.
	 */
	public static String sql_where = "";

	/**
	 * Placed after the outer "where" that wraps the inner query as derived table t9, so it may
	 * only name t9's columns; the constructor sets it to a sifrogr range.
	 */
	public static String sql_filter = "";
	/**
	 * Holds the last full SQL text run by getFileStats or pomrefresh.
	 */
	String sql_za_listu = "";

	/**
	 * Caller parameters copied from args[0] to args[6] in main and passed on as the first slots of
	 * every child program's parameter array.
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

	/*****************************************************
	 ****** Deklaracija komponenti
	 ******************************************************/

	public static JComponent p_artikal;

	public static JFormattedTextField w_sifart;

	int broj_trgovina = 0;

	/**
	 * Reference to this frame, handed to the brand and supplier change programs together with the
	 * table.
	 */
	Mp33p05_1 f1;
	// deklaracije varijabli za potrebe TABELE

	static JTable jt;
	String[] titles = null;

	
	/**
	 * Declared for store lists but not filled by the shown code.
	 */
	ArrayList<Integer> skladista = new ArrayList<Integer>();
	ArrayList<String> naziv_skladista = new ArrayList<String>();
	static DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Set by read_chk from the fifth column of the first tchk row for program Mp33p04.
	 */
	static int w_prosireni_trazi = 0;
	/**
	 * Both bounds come from args[7] in the constructor, so the range covers exactly one group.
	 */
	int robgr_od = 0;
	int robgr_do = 0;

	DecimalFormat f_iznos;

	/**
	 * bcsv and outFile are set by select_CSV: true plus the chosen path when the user picks a
	 * file, false otherwise.
	 */
	boolean bcsv = false;
	String outFile = "";

	public Mp33p05_1(String[] args)
	{

		// Window is 1500 pixels wide and 20 pixels shorter than the usable screen area; for a
		// maximum window height of 1040 it becomes 1020 high, then Fun.center places it.
		super.setTitle("Artikali za grupu (F4)");

		GraphicsEnvironment ge = GraphicsEnvironment
				.getLocalGraphicsEnvironment();
		ge.getCenterPoint();
		Rectangle bounds = ge.getMaximumWindowBounds();

		setSize(1500, bounds.height - 20);
		Fun.center(this);
		f1 = this;
		/*********************** helps start **************************/
		try
		{
			// A failure to load the configuration is only printed, so the settings below may end
			// up as "N/A" and the connection attempt then fails with a printed error.
			IniXml.IniXml();
		} catch (Exception ep)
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

		/*********************** helps end **************************/

		DecimalFormat f_sifart = new DecimalFormat("########0");
		f_iznos = new DecimalFormat("###,###,###,##0.00");
		w_sifart = new JFormattedTextField(f_sifart);
		w_sifart.setValue(new Integer(0));
		/************************************** access try start **************/
		try
		{
			String databaseDriverName = dbDriver;
			java.lang.Class.forName(databaseDriverName).newInstance();
			// A connection is opened here only when none exists or the existing one is closed;
			// Class.forName first loads the driver class so DriverManager can find it.
			if (con == null || con.isClosed())
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		/************************************** access try end **************/

		/****************************************************
		 ****** Listeneri start
		 ******************************************************/

		addWindowListener(new WindowAdapter()
		{
			// Empty handler; closing the connection is done by the listener added in main.
			public void windowClosing(WindowEvent e)
			{
			}
		});

		// args[7] must parse as an integer, otherwise NumberFormatException leaves the constructor
		// and main's catch prints "Error in main".
		robgr_od = Integer.parseInt(args[7]);
		robgr_do = robgr_od;

		// Replaces the filter set in main with one on t9.sifrogr; with group 12 it reads "sifrogr
		// between 12 and 12".
		sql_filter = "  sifrogr between " + robgr_od + " and " + robgr_do;
		// Runs before the table is filled and needs con to be open already.
		read_chk();

		// deklaracije varijabli za potrebe TABELE

		titles = new String[10];

		// Ten titles match the ten columns that getFileStats and pomrefresh write per row.
		titles[0] = "Kataloški";
		titles[1] = "Naziv artikla";
		titles[2] = "Kat br. 1";
		titles[3] = "Kat br. 2";
		titles[4] = "Kat br. 3";
		titles[5] = "Dobavljac 1";
		titles[6] = "Dobavljac 2";
		titles[7] = "Dobavljac 3";
		titles[8] = "Proizvođač";
		titles[9] = "Naziv";

		// Query runs once here; the table keeps this array's row count for its whole life, so
		// later refreshes can only overwrite these rows.
		Object[][] stats = getFileStats();

		// Returning false blocks user editing only; JTable.setValueAt still writes to the model,
		// which pomrefresh relies on.
		jt = new JTable(stats, titles)
		{
			public boolean isCellEditable(int rowIndex, int mColIndex)
			{
				return false;
			}
		};

		jt.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{

				// double click dohvaća vrijednosti iz retka
				if (e.getClickCount() > 1)
				{
					// getSelectedRow returns -1 when nothing is selected, which the branch below
					// reports as a message.
					int yk = jt.getSelectedRow();// Ovo je redak selektiranE

					String par[] =
					{ "", "", "", "", "", "", "", "" };

					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					// Overwritten with the operator before the call, so the child program sees the
					// operator in slot 6.
					par[6] = "Mp33p03_3";

					try
					{
						// polje sifapt uzmi odabrani redak i kolonu zero

						if (yk > -1)
						{
							par[6] = w_operater;
							// Column 0 holds the catalogue code sifartc; read_art_4 turns it into
							// the internal sifart the child program gets in slot 7, or 0 when no
							// article matches.
							par[7] = read_art_4(jt.getValueAt(yk, 0).toString())
									+ "";

							Mp21p03_3.main(par);
							poruka.setForeground(Color.red);
							poruka.setText("");
						} else
						{
							poruka.setForeground(Color.red);
							poruka
									.setText(Fun
											.Convert("Selektiraj artikal"));
						}
					} catch (Exception ep)
					{
						ep.printStackTrace();
					}

				}
			}
		});

		/*************************************
		 **** TABELnica
		 ****************************************/

		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// With AUTO_RESIZE_OFF the columns keep their preferred widths and the scroll pane shows a
		// horizontal bar when their sum exceeds the viewport.
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 16);
		jt.getTableHeader().setFont(pomfont);
		jt.setFont(new java.awt.Font("Dialog", 0, 18));

		/* visina retka start */
		int wbrojac = jt.getRowCount();
		// This wbrojac is a local copy of the table's row count, shadowing the static field of the
		// same name.
		for (int i = 0; i < wbrojac; i++)
		{
			jt.setRowHeight(i, 27);
		}
		/* visina retka end */

		/********************************
		 *** zalamanje zaglavlja start***
		 ******************************************/
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		// One shared multi-line renderer is set on every column header.
		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements())
		{
			((TableColumn) columns.nextElement())
					.setHeaderRenderer(h_renderer);
		}
		/********************************
		 *** zalamanje zaglavlja end***
		 ******************************************/
		/***********************
		 ***** ALIGNMENT JTABLE-a start ****** 
		 ******************************************************/

		// desni alignment
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();

		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		// centar alignment
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();

		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		// lijevi alignment
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();

		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		/**************************************************
		 ***** ALIGNMENT JTABLE END **** 
		 *************************************************/

		int sirina_stupaca = 103;
		
		// Columns 5 to 7 keep JTable's default width of 75, so the total is
		// 200+300+150*3+75*3+100+200 = 1475 pixels, just under the 1500-pixel window.
		jt.getColumnModel().getColumn(0).setPreferredWidth(200);
		jt.getColumnModel().getColumn(1).setPreferredWidth(300);
		jt.getColumnModel().getColumn(2).setPreferredWidth(150);
		jt.getColumnModel().getColumn(3).setPreferredWidth(150);
		jt.getColumnModel().getColumn(4).setPreferredWidth(150);
		jt.getColumnModel().getColumn(8).setPreferredWidth(100);
		jt.getColumnModel().getColumn(9).setPreferredWidth(200);
		// Column 4 gets the left renderer and then the right one; the later call wins, so columns
		// 2, 3 and 9 end up left-aligned, 4, 6, 7 and 8 right-aligned, and 0, 1 and 5 keep the
		// default renderer.
		jt.getColumnModel().getColumn(2).setCellRenderer(renderer_left);
		jt.getColumnModel().getColumn(3).setCellRenderer(renderer_left);
		jt.getColumnModel().getColumn(4).setCellRenderer(renderer_left);
		jt.getColumnModel().getColumn(4).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(6).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(7).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(8).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(9).setCellRenderer(renderer_left);

		/****************************************************
		 ****** Definicija komponenti START
		 ******************************************************/

		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);

		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);

		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);

		JButton JB_brand = new JButton("Promjena proizvođača");

		JButton JB_dob = new JButton("Promjena dobavljača");

		JButton JB_csv = new JButton(Fun.Convert("Export u CSV"));
		JB_csv.setMnemonic(KeyEvent.VK_C);
		/****************************************************
		 ****** Definicija komponenti END
		 ******************************************************/
		/****************************************************
		 ****** LISTENERI START
		 ********************************************************/
		JB_ispravak.addActionListener(new ActionListener()
		{
			// Passes the selected row's sifart to Mp21p03_3 in the same parameter layout as a
			// double click on the table.
			public void actionPerformed(ActionEvent event)
			{

				int yk = jt.getSelectedRow();// Ovo je redak selektiranE

				String par[] =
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
					// polje sifapt uzmi odabrani redak i kolonu zero
					par[6] = w_operater;
					// Uses the single selected row; with several rows selected only the first is
					// taken.
					par[7] = read_art_4(jt.getValueAt(yk, 0).toString()) + "";

					Mp21p03_3.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

				} catch (Exception ep)
				{
					ep.printStackTrace();
				}
			}
		});

		JB_trazi.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{

				String par[] =
				{ "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp33p04_1";
				par[7] = robgr_od + "";
				par[8] = robgr_do + "";

			}
		});

		// ======================= stampaj =======================
		JB_stampa.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{

				String par[] =
				{ "", "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp33p05_2";

				try
				{

					par[7] = robgr_od + "";
					// Both slots carry robgr_od, which equals robgr_do, so the print program gets
					// the one group shown here.
					par[8] = robgr_od + "";

					// Mp33p05_2 receives a ten-slot array; slot 9 stays empty.
					Mp33p05_2.main(par);
					poruka.setForeground(Color.red);
					poruka
							.setText(Fun
									.Convert(""));

				} catch (Exception ep)
				{
					ep.printStackTrace();
				}
			}
		});

		// ======================= help start =======================
		JB_help.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// The help file path is helpDirectory plus the program name, e.g. helpDirectory
				// "docs" gives "docs/Mp33p05_1.pdf".
				String ppp[] =
				{ helpDirectory + "/" + w_prghelp + ".pdf" };

				try
				{
					Fun.run(ppp);
					// After the viewer is started the table rows are reloaded from the database.
					pomrefresh();
				} catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		});
		// ======================= help end =======================

		
		JB_csv.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// Eighteen slots; only 0 to 9 are filled, the rest stay empty strings.
				String par[] =
				{ "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp33p05_2CSV";

				try
				{
					par[7] = robgr_od + "";
					par[8] = robgr_od + "";
					
		            // Becomes the default file name in the save dialog,
		            // "CSV-Artikli_za_grupu_.csv".
		            String ppp = "Artikli_za_grupu_";
								
					// Export runs only when a file was chosen; on cancel it is skipped, and the
					// message is cleared either way.
					if (select_CSV(ppp))
					{  
					  // The chosen full path goes to the export program in slot 9.
					  par[9] = outFile; 
					  
					  Mp33p05_2CSV.main(par);
					  poruka.setForeground(Color.red);
					  poruka.setText(Fun.Convert("   "));
					}
					

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				}

				catch (Exception ep)
				{
					ep.printStackTrace();
				}
			}
		});
		

		JB_brand.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				int yk = jt.getSelectedRow();
				String par[] =
				{ "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp33p05_1";

				try
				{
					// getSelectedRows gives the selected view indices in ascending order, or an
					// empty array when nothing is selected.
					int p_selektirani[] = jt.getSelectedRows();

					par[6] = w_operater;
					// The callee receives the table and this frame besides the parameters, so it
					// can read the selected rows' values directly.
					Mp33p05_22.main(par, p_selektirani, jt, f1);

				} catch (Exception ep)
				{
					ep.printStackTrace();
				}
			}
		});

		JB_dob.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				int yk = jt.getSelectedRow();
				String par[] =
				{ "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp33p05_1";

				try
				{
					int p_selektirani[] = jt.getSelectedRows();

					par[6] = w_operater;
					// Same call pattern as the brand button, with Mp33p05_23 as the target.
					Mp33p05_23.main(par, p_selektirani, jt, f1);

				} catch (Exception ep)
				{
					ep.printStackTrace();
				}
			}
		});

		/****************************************************
		 ****** Apply layouta START
		 ******************************************************/

		/******************************************
		 * rubni panel start
		 * ******************************************************
		 */
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		// JPanel uses FlowLayout by default, which ignores the BorderLayout constraint, so
		// components are laid out left to right in the order added.
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		p.add(JB_brand, BorderLayout.CENTER);
		p.add(JB_dob, BorderLayout.CENTER);
		p.add(JB_csv, BorderLayout.CENTER);

		JPanel textControlsPane = new JPanel();
		// The table fills the form except for 70 pixels at the bottom, the message panel sits 3
		// pixels below the table, and the button panel 3 pixels below that.
		String constraints[] =
		{ "jsp.left=form.left", "jsp.right=form.right", "jsp.top=form.top",
				"jsp.bottom=form.bottom-70", "p1.left=form.left",
				"p1.right=form.right", "p1.top=jsp.bottom+3",
				"p.left=form.left", "p.right=form.right", "p.top=p1.bottom+3" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		// Adding jsp here moves it out of the original content pane, since a Swing component has
		// only one parent.
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("p1", p1);
		textControlsPane.add("p", p);

		/******************************************************
		 * end
		 * ******************************************************/
		/****************************************************
		 ****** Apply layouta END
		 ******************************************************/

		setContentPane(textControlsPane);

		// Empty second closing handler; closing the shared connection happens in the listener main
		// adds.
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
			}
		});

	}

	/**
	 * Right-aligns values formatted as day.month.year; value must be something DateFormat.format
	 * accepts, such as a java.util.Date.
	 */
	static class DateRenderer extends DefaultTableCellRenderer
	{
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer()
		{
		}

		public void setValue(Object value)
		{
			// formatter is set at declaration, so this fallback to the default date format runs
			// only if the field has been cleared.
			if (formatter == null)
			{
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	/**
	 * Builds the table data: runs the article query for the current company and filter and returns
	 * a wbrojac-by-10 array, or null if any step throws.
	 */
	private Object[][] getFileStats()
	{

		try
		{

			String sql = "";

			// Left joins keep articles that have no row in tartikli_dodacii or no brand; those
			// columns come back as SQL NULL.
			sql = " select t2.sifart     , "
					+ "      t2.sifartc    , "
					+ "      t2.nazart     , "

					+ "      t4.sifpart  as sifparta, "
					+ "       t4.sifpart1 as sifpartb, "
					+ "       t4.sifpart2 as sifpartc, "
					+ "       t4.novikat  as novikatb, "
					+ "              t4.novikat1  as novikatc , "
					+ "       t2.sifrogr , "
					+ "       t4.brandid ," + "       t6.brandname   "

					+ "from tartikli t2 "

					+ "    left join tartikli_dodacii t4  "
					+ "on  t2.poduzece = t4.poduzece  "
					+ "and   t2.sifart  = t4.sifart  " 
					+ "  left join tbrand t6" + "  on   t6.brandid  = t4.brandid "

			;
			// sql_where is joined straight between the company parameter and " order by", so any
			// non-empty value must begin with " and ".
			sql = sql + " where "
					+ "  t2.poduzece = ?" + sql_where
					+ " order by t2.sifartc";

			// The inner query becomes derived table t9, so sql_filter is applied to its column
			// aliases such as sifrogr.
			sql = " select * from ( " + sql + "  ) t9 where " + "  " + sql_filter;

			Fun.MyDebug(sql);

			// Only the company is bound as a parameter; sql_where and sql_filter are pasted into
			// the SQL text.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			sql_za_listu = sql;
			// The row cap comes from the BROJ_STAVAKA setting; a missing or non-numeric value
			// throws and the method returns null.
			wbrojac = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
					"Mp21p01", "BROJ_STAVAKA").trim());

			// Example: with a cap of 500 and 37 matching articles, rows 0 to 36 are filled and
			// rows 37 to 499 stay null, so the table shows 500 rows with blanks at the end; with
			// 800 matches only the first 500 are read.
			Object[][] results = new Object[wbrojac][10];
			int i = 0;
			for (i = 0; (i < wbrojac) && rs.next(); i++)
			{

				results[i][0] = rs.getString("sifartc");
				results[i][1] = Fun.myGetString(rs, "nazart").trim();
				// Column 2 is filled with sifartc again, the same value as column 0.
				results[i][2] = rs.getString("sifartc");

				results[i][3] = rs.getString("novikatb");
				results[i][4] = rs.getString("novikatc");

				// getInt returns 0 for SQL NULL, so articles without extra data show 0 in the
				// supplier and brand columns.
				results[i][5] = rs.getInt("sifparta");
				results[i][6] = rs.getInt("sifpartb");
				results[i][7] = rs.getInt("sifpartc");

				results[i][8] = rs.getInt("brandid");

				// Brand name is prefixed with one space after trimming.
				results[i][9] = " " + Fun.myGetString(rs, "brandname").trim();

			}

			rs.close();
			stmt_read.close();

			return results;

		}
		catch (Exception sqle)
		{ // catch any SQL exceptions
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;

		}
	}

	/**
	 * Right-aligns numbers with a DecimalFormat; each value must be a Double or setValue throws
	 * ClassCastException.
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
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		public void setValue(Object value)
		{

			// In a locale with comma grouping and dot decimal, pattern "###,###,###,##0.00" shows
			// 1234.5 as "1,234.50".
			setText((value == null) ? "" : formatter
					.format(((Double) value).doubleValue()));
		}
	}

	/*****************************************************
	 ****** Start read_chk
	 ******************************************************/

	private boolean read_chk()
	{
		try
		{
			// Reads the tchk settings for program Mp33p04 and this company; "order by 1,2,3"
			// decides which row counts as first.
			String sql = "select * from tchk where  poduzece     = ?"
					+ " and program  = 'Mp33p04' "
					+ " order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())
			{
				// Column 5 is read by position and must parse as an integer; a parse error is only
				// printed and the field keeps its previous value.
				w_prosireni_trazi = Integer.parseInt(rs.getString(5));
			}

			rs.close();
			stmt_read.close();

		}
		catch (Exception sqle)
		{ // catch any SQL
			// exceptions
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Returns true whether or not the read succeeded.
		return true;

	}
	/*****************************************************
	 ****** End read_chk
	 ******************************************************/

	public static void main(String[] args)
	{
		// Expects at least nine arguments: slots 0 to 6 are the caller parameters, 7 and 8 the
		// group range.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try
		{
			/*********************** helps start **************************/
			try
			{
				IniXml.IniXml();
			} catch (Exception ep)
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

			/*********************** helps end **************************/
			/************************************** access try start **************/
			try
			{
				String databaseDriverName = dbDriver;
				java.lang.Class.forName(databaseDriverName).newInstance();
				// Opens a new connection on every call and stores it in the shared field.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			/************************************** access try end **************/

			int robgr_od = Integer.parseInt(args[7]);
			int robgr_do = Integer.parseInt(args[8]);

			// This filter is replaced by the constructor before any query runs.
			sql_filter = " and t2.sifrogr between " + robgr_od + " and "
					+ robgr_do;
			// The constructor reuses the shared static con opened just above while it is still
			// open.
			Mp33p05_1 tf = new Mp33p05_1(args);

			tf.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					try
					{
						// Closing the window closes the shared connection used by every instance
						// and child program.
						con.close();
					} catch (Exception sqle)
					{
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}

				}
			});
			tf.setVisible(true);
		} catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

	/**
	 * Reruns the article query without putting its rows into the table, then shows a status
	 * message.
	 */
	public void allok()
	{
		try
		{
			Object[][] stats = getFileStats();

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("sve okajjjjj"));

		}
		catch (Exception sqle)
		{ // catch any SQL
			// exceptions
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Reruns the article query and writes the results into the existing cells, then reapplies
	 * header renderers, column widths and alignments; errors are only printed.
	 */
	public void pomrefresh()
	{
		try
		{
			String sql = "";

			sql = " select t2.sifart     , "
					+ "      t2.sifartc    , "
					+ "      t2.nazart     , "

					+ "      t4.sifpart  as sifparta, "
					+ "       t4.sifpart1 as sifpartb, "
					+ "       t4.sifpart2 as sifpartc, "
					+ "       t4.novikat  as novikatb, "
					+ "              t4.novikat1  as novikatc , "
					+ "       t2.sifrogr , "
					+ "       t4.brandid ," + "       t6.brandname   "

					+ "from tartikli t2 "

					+ "    left join tartikli_dodacii t4  "
					+ "on  t2.poduzece = t4.poduzece  "
					+ "and   t2.sifart  = t4.sifart  " 
					+ "  left join tbrand t6" + "  on   t6.brandid  = t4.brandid "

			;
			sql = sql + " where "
					+ "  t2.poduzece = ?" + sql_where
					+ " order by t2.sifartc";
			sql = " select * from ( " + "" + sql
					+ "  ) t9 where " + "  " + sql_filter;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			sql_za_listu = sql;

			// The cap is read again, but the table keeps the row count it was built with.
			wbrojac = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
					"Mp21p01", "BROJ_STAVAKA").trim());

			Object[][] results = new Object[wbrojac][10];
			int i = 0;
			// Each row up to the cap is either filled from the next result row or blanked, so rows
			// left over from a longer earlier result are cleared.
			for (i = 0; i < wbrojac; i++)
			{

				if (rs.next())
				{

					results[i][0] = rs.getString("sifartc");
					results[i][1] = Fun.myGetString(rs, "nazart").trim();
					results[i][2] = rs.getString("sifartc");

					results[i][3] = rs.getString("novikatb");
					results[i][4] = rs.getString("novikatc");

					results[i][5] = rs.getInt("sifparta");
					results[i][6] = rs.getInt("sifpartb");
					results[i][7] = rs.getInt("sifpartc");

					results[i][8] = rs.getInt("brandid");

					results[i][9] = " "
							+ Fun.myGetString(rs, "brandname").trim();

					jt.setValueAt(results[i][0], i, 0);
					jt.setValueAt(results[i][1], i, 1);
					jt.setValueAt(results[i][2], i, 2);
					jt.setValueAt(results[i][3], i, 3);
					jt.setValueAt(results[i][4], i, 4);
					jt.setValueAt(results[i][5], i, 5);
					jt.setValueAt(results[i][6], i, 6);
					jt.setValueAt(results[i][7], i, 7);
					jt.setValueAt(results[i][8], i, 8);
					jt.setValueAt(results[i][9], i, 9);
				} else
				{
					// Blank rows get a single space in every column, not null.
					jt.setValueAt(" ", i, 0);
					jt.setValueAt(" ", i, 1);
					jt.setValueAt(" ", i, 2);
					jt.setValueAt(" ", i, 3);
					jt.setValueAt(" ", i, 4);
					jt.setValueAt(" ", i, 5);
					jt.setValueAt(" ", i, 6);
					jt.setValueAt(" ", i, 7);
					jt.setValueAt(" ", i, 8);
					jt.setValueAt(" ", i, 9);

				}
			}
			/********************************
			 *** zalamanje zaglavlja start***
			 ******************************************/
			MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

			// New renderer objects are created and set on every column on each refresh.
			Enumeration columns = jt.getColumnModel().getColumns();
			while (columns.hasMoreElements())
			{
				((TableColumn) columns.nextElement())
						.setHeaderRenderer(h_renderer);
			}
			/********************************
			 *** zalamanje zaglavlja end***
			 ******************************************/
			/***********************
			 ***** ALIGNMENT JTABLE-a start ****** 
			 ******************************************************/

			// desni alignment
			DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();

			renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

			// centar alignment
			DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();

			renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

			// lijevi alignment
			DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();

			renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

			/**************************************************
			 ***** ALIGNMENT JTABLE END **** 
			 *************************************************/

			int sirina_stupaca = 103;

			jt.getColumnModel().getColumn(0).setPreferredWidth(200);
			jt.getColumnModel().getColumn(1).setPreferredWidth(300);
			jt.getColumnModel().getColumn(2).setPreferredWidth(150);
			jt.getColumnModel().getColumn(3).setPreferredWidth(150);
			jt.getColumnModel().getColumn(4).setPreferredWidth(150);
			jt.getColumnModel().getColumn(8).setPreferredWidth(100);
			jt.getColumnModel().getColumn(9).setPreferredWidth(200);
			jt.getColumnModel().getColumn(2).setCellRenderer(renderer_left);
			jt.getColumnModel().getColumn(3).setCellRenderer(renderer_left);
			jt.getColumnModel().getColumn(4).setCellRenderer(renderer_left);
			jt.getColumnModel().getColumn(4).setCellRenderer(renderer_right);
			jt.getColumnModel().getColumn(6).setCellRenderer(renderer_right);
			jt.getColumnModel().getColumn(7).setCellRenderer(renderer_right);
			jt.getColumnModel().getColumn(8).setCellRenderer(renderer_right);
			jt.getColumnModel().getColumn(9).setCellRenderer(renderer_left);

			rs.close();
			stmt_read.close();

		}
		catch (Exception sqle)
		{ // catch any SQL
			// exceptions
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	// returns sifart for the given catalogue code (sifartc), 0 if not found
	private int read_art_4(String s)
	{
		int result = 0;

		try
		{

			String sql = "";
			// Both sides are trimmed so a padded catalogue code still matches.
			sql = " select sifart from tartikli where  "
					+ "          trim(sifartc) = ?"
					+ "           and poduzece = ?";

			Fun.MyDebug("charart=" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			stmt_read.setString(2, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			// Mora davati samo jedan red
			if (!rs.next())
			{
				result = Fun.myGetInt(rs, "sifart");

				stmt_read.close();
				// No matching row leaves the result at 0.
				result = 0;
			} else
			{
				// Only the first matching row is used if several share the code.
				result = rs.getInt("sifart");
			}

			stmt_read.close();

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			result = 0;
		}

		return result;

	}

	private boolean select_CSV(String par)
	{
		try
		{

			// Cleared first, so a cancelled or failed dialog leaves bcsv false.
			bcsv = false;
			FileDialog saveFile = new FileDialog(this, Fun
					.Convert("Export u CSV"), FileDialog.SAVE);
			// The dialog opens in c:\ with file name "CSV-" plus the trimmed argument plus ".csv".
			saveFile.setDirectory("c:\\");

			saveFile.setFile("CSV-" + par.trim() + ".csv");

			// A save FileDialog is modal, so show returns only after the user confirms or cancels.
			saveFile.show();
			saveFile.hide();

			// Cancel je okinut!
			if (saveFile.getFile() == null)
				return false;

			// getDirectory ends with a separator, so simple concatenation gives the full path.
			outFile = saveFile.getDirectory() + saveFile.getFile();

			bcsv = true;

			return true;

		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}
	}

}
