/*
 * Shows an order-entry table of one store's stock items. main copies the startup parameters and
 * the ini options into static fields, opens the shared JDBC connection and builds the frame. The
 * constructor looks up the partner name and builds an eight-column table in which only the order
 * quantity column can be edited. It then calls pomrefresh, which runs getFileStats and reloads the
 * shared table model. The accept button passes the table to the calling Mp60p02_3 window through
 * ins_asortiman_skla and closes this one.
 */
package hr.obradex.mpvp.mp60p11;

import hr.obradex.mpvp.mp60p02.Mp60p02_3;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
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
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class Mp60p11 extends MyJFrame {

	// propertisi komunikacije
	public static String w_prghelp = "Mp60p11";
	/**
	 * main fills these from the ini options, with "N/A" for an absent key. The help button joins
	 * helpDirectory and w_prghelp into the PDF path.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	// propertisi operativa DB
	public static String dbDriver = "";
	/**
	 * main uses these to load the driver and open con.
	 */
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static String w_limit = " ";
	/**
	 * Shared by every static query. main opens it, ctrl_partner reopens it through
	 * IniXml.getConnection when it is null or closed, and the listener added in main closes it
	 * when a close is requested.
	 */
	public static Connection con;

	public static int wbrojac = 0;
	/**
	 * Static so that the static getFileStats can report row counts. It is created late in the
	 * constructor, so nothing may write to it before then.
	 */
	protected static JLabel poruka;

	// filtri
	public static String sql_where = "";
	/**
	 * These filters are appended as they stand to the stock query's WHERE clause, after its last
	 * join condition. Each must start with a connective such as "and". None may contain '?',
	 * because the nine bound parameters are set by position.
	 */
	public static String sql_filter = "";
	public static String sql_filter_zalihe = "";
	/**
	 * getFileStats assigns this the inner stock query on each call. The accept button only
	 * proceeds when it is not blank.
	 */
	public static String w_sql_upit = "";

	// privremena varijabla - treba je namjestiti od main-a

	public static String w_poduzece = "0";
	/**
	 * main sets these from args[0] to args[7]. w_sifpart is bound as the store code of the stock
	 * rows, and w_trgovina as the store code of the assortment filter and of the sales join.
	 */
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	public static String w_sifpart = "0";
	public static String w_nazpart = "";

	/**
	 * These hold the item codes of the first and last rows read by getFileStats. The row that hits
	 * the limit still sets w_zadnji, although it is not shown.
	 */
	public static String w_prvi = "";
	public static String w_zadnji = "";
	public static int w_skracena = 0;
	public static int w_dalipitati = 0;
	JFrame f1;
	/**
	 * Static so that pomrefresh can reload the same table and model.
	 */
	static JTable jt;
	static Vector vnames;
	static DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Stays true until the constructor has built every component. While it is true, getFileStats
	 * returns an empty vector without using con or poruka.
	 */
	static boolean prvi_prolaz = true;

	/**
	 * main must have set the static parameters before this runs. The table starts empty because
	 * prvi_prolaz is still true, and real rows arrive from the pomrefresh call near the end.
	 */
	public Mp60p11(String[] args, Mp60p02_3 prnt) { // constructor

		// Empty when no partner row matches, which leaves the title ending in " - ".
		w_nazpart = this.ctrl_partner();

		// Title for window
		setTitle("Pregled asortimana za skladište " + w_sifpart + " - "
				+ w_nazpart);

		f1 = this;
		f1.toFront(); // Front View
		setSize(800, 600); // Set window Size
		Fun.center(this);

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		// fill vector of vectors (stats) with model data
		Vector stats = getFileStats();

		// fill vector of vector (vnames) with names of columns
		vnames = new Vector();
		// The column order here must match the order in which getFileStats adds values to each
		// row: code, name, unit, order quantity, stock, 7-day sales, 15-day sales, price.
		vnames.add(Fun.Convert("Artikal"));
		vnames.add(Fun.Convert("Naziv artikla"));
		vnames.add(Fun.Convert("Jm"));
		vnames.add(Fun.Convert("Količina za \nnaruđbu "));
		vnames.add(Fun.Convert("Na \nzalihi"));
		vnames.add(Fun.Convert("Prodaja \n7 dana"));
		vnames.add(Fun.Convert("Prodaja \n15 dana"));
		vnames.add(Fun.Convert("Cijena"));

		// create model of JTable with stats,vnames
		jt = new JTable(stats, vnames) {

			// Only the order quantity column, view index 3, accepts input. A debug line is logged
			// on every check.
			public boolean isCellEditable(int rowIndex, int mColIndex) {

				// samo stupac kolicine za narudzbu se moze editirati
				if (mColIndex == 3) {
					Fun.MyDebug("uuuuuuu");
					return true;
				}

				return false;

			}
		};

		jt.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				// A double click re-reads the data. If no cell is selected, it first shows a
				// prompt.
				if (e.getClickCount() > 1) {

					// This is -1 when nothing is selected, which leads to the else branch.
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
						if (yk > -1) { // nesto odabrao
							par[6] = w_operater;

						} else {
							// The prompt is shown, but the refresh below still runs.
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("Izaberi cijenu za prikaz kalkulacije !"));
						}

						jt.clearSelection();

						// This re-runs the query and replaces the model data, so quantities
						// already typed into column 3 are lost.
						Mp60p11.pomrefresh();

						// desno poravnanje i editor za stupac 3
						DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
						renderer_right
								.setHorizontalAlignment(SwingConstants.RIGHT);

						// pomrefresh swaps the model, which rebuilds the columns and drops column
						// 3's editor, so the renderer and editor are set again.
						TableColumn namecol3 = jt.getColumnModel().getColumn(
								3);
						namecol3.setCellRenderer(renderer_right);
						namecol3.setCellEditor(new Cell_3_Editor());
						poruka.setForeground(Color.red);

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});

		// With auto resize off, the preferred widths below are kept and the scroll pane can scroll
		// sideways.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		// Cell selection lets a single order quantity cell be picked.
		jt.setCellSelectionEnabled(true);
		JScrollPane jsp = new JScrollPane(jt); // put table in
												// scrollpane
		getContentPane().add(jsp, BorderLayout.CENTER);

		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		// With reordering off, view column indexes always equal model indexes, which the column 3
		// test in isCellEditable relies on.
		jt.getTableHeader().setReorderingAllowed(false);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements())
			((TableColumn) columns.nextElement())
					.setHeaderRenderer(h_renderer);

		// The eight widths add up to 770 (80+220+50+100+4×80), which fits inside the 800-pixel
		// frame.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(220);
		jt.getColumnModel().getColumn(2).setPreferredWidth(50);

		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);

		// desno poravnanje - tekstualni prikaz
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		// centralno poravnanje

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		// stupac 0
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);

		// stupac 3
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		// Edited order quantities are parsed into Double values by Cell_3_Editor.
		namecol3.setCellEditor(new Cell_3_Editor());

		// stupac 4
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);

		// stupac 5
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);

		// stupac 6
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);

		// stupac 7
		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);

		// ---------------------------------------------------------------------------------------------------
		// tipka help

		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		// tipka trazi
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JButton JB_prihvati = new JButton(
				Fun.Convert("Prihavati u naruđbu"));

		// tipka izlaz
		JButton JB_izlaz = new JButton(Fun.Convert("Izlaz"));

		// tipka prihvati
		// ---------------------------------------
		JB_prihvati.addActionListener(new java.awt.event.ActionListener() {
					// The accept handler passes the whole table, including edited column 3 values,
					// to the parent window.
					public void actionPerformed(java.awt.event.ActionEvent e) {

						String[] par = { "", "", "", "", "", "", "", "", "" };
						par[0] = w_poduzece;
						par[1] = w_nivo;
						par[2] = w_skladiste;
						par[3] = w_trgovina;
						par[4] = w_godina;
						par[5] = w_status;
						par[6] = "Mp06p11_3";

						try {

							par[6] = w_operater;

							// samo ako je upit postavljen
							if (w_sql_upit.trim().compareTo("") != 0) {
								// The parent reads jt before this frame is hidden and disposed. If
								// the call throws, the frame stays open and the stack trace is
								// printed.
								prnt.ins_asortiman_skla(jt);
								Mp60p11.this.f1.setVisible(false);
								Mp60p11.this.f1.dispose();

							} else {
								poruka.setForeground(Color.red);
								poruka
										.setText(Fun
												.Convert("Prvo selektiraj neke podatke sa prihvat (tipka traži) !"));
							}

						} catch (Exception ep) {
							ep.printStackTrace();
						}

					}
				});

		// tipka trazi
		// ---------------------------------------
		JB_trazi.addActionListener(new java.awt.event.ActionListener() {
					// The search handler opens Mp60p11_3 with company, level, warehouse, store,
					// year, status and operator in positions 0–6, leaving positions 7 and 8 empty.
					// It then clears the message.
					public void actionPerformed(java.awt.event.ActionEvent e) {

						String[] par = { "", "", "", "", "", "", "", "", "" };
						par[0] = w_poduzece;
						par[1] = w_nivo;
						par[2] = w_skladiste;
						par[3] = w_trgovina;
						par[4] = w_godina;
						par[5] = w_status;
						par[6] = "Mp06p03_3";

						try {

							par[6] = w_operater;

							Mp60p11_3.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} catch (Exception ep) {
							ep.printStackTrace();
						}

					}
				});

		// tipka help
		// ---------------------------------------
		JB_help.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent ae) {

						// poziv helpa
						String[] ppp = { (helpDirectory + "/" + w_prghelp + ".pdf") }; // name
																						// of
																						// help
																						// file
						try {
							Fun.run(ppp);
						} catch (Exception e) {
							e.printStackTrace();

						}

					}
				});

		// tipka izlaz
		// ---------------------------------------
		JB_izlaz.addActionListener(new java.awt.event.ActionListener() {
					// The exit handler hides and disposes the frame. The connection is closed only
					// by the windowClosing listener added in main.
					public void actionPerformed(java.awt.event.ActionEvent e) {

						String[] par = { "", "", "", "", "", "", "", "", "" };
						par[0] = w_poduzece;
						par[1] = w_nivo;
						par[2] = w_skladiste;
						par[3] = w_trgovina;
						par[4] = w_godina;
						par[5] = w_status;
						par[6] = "Mp06p03_3";

						try {

							par[6] = w_operater;

							Mp60p11.this.f1.setVisible(false);
							Mp60p11.this.f1.dispose();

						} catch (Exception ep) {
							ep.printStackTrace();
						}

					}
				});

		// Message labela
		poruka = new JLabel(" ");
		// The label is created here, after the first getFileStats call. That is why that call must
		// not touch it.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		// A JPanel's default FlowLayout ignores the BorderLayout constraints, so the buttons sit
		// in one row.
		JPanel p = new JPanel();
		p.add(JB_prihvati, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_izlaz, BorderLayout.CENTER);

		JPanel p3 = new JPanel();
		BorderLayout border = new BorderLayout();
		p3.setLayout(border);
		p3.add(p, BorderLayout.NORTH);

		// ---------------------------------------------------
		Container contentPane = this.getContentPane();

		// Adding jsp again moves it from CENTER to NORTH, so CENTER now holds the message panel.
		contentPane.add(jsp, BorderLayout.NORTH); // Add filled JScrollPane
		contentPane.add(p1, BorderLayout.CENTER); // Add message panel
		contentPane.add(p3, BorderLayout.SOUTH); // Add button panel

		// Clearing the flag before pomrefresh makes this call run the real query, now that poruka
		// exists.
		prvi_prolaz = false;

		// refresh screna
		pomrefresh();

		// postavi pravila prikaza pri editiranju

		// stupac 3
		namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		namecol3.setCellEditor(new Cell_3_Editor());

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

	}

	/**
	 * This editor is used for the order quantity column. It always starts empty and returns a
	 * Double.
	 */
	public class Cell_3_Editor extends AbstractCellEditor implements
			TableCellEditor {
		/**
		 * This pattern groups thousands and keeps two decimals. For example, 1234.5 shows as
		 * 1,234.50, with separators taken from the default locale.
		 */
		DecimalFormat kune = new DecimalFormat("##,###,##0.00"); // formatter
		DecimalFormat posto = new DecimalFormat("##0.00"); // formatter
		JComponent component = new JFormattedTextField(kune);;

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int rowIndex, int vColIndex) {

			// Enter handling is registered on every edit start. The value is set to null so that
			// typing begins blank instead of showing the cell's current number.
			Fun.registerEnter(component);
			((JFormattedTextField) component).setValue(null);
			return component;
		}

		// This method is called when the cell value is changed.
		// The text of the editor is parsed to a Double.
		public Object getCellEditorValue() {

			// Whatever MyDouble.parseDouble makes of the typed text is boxed into a Double and
			// stored in column 3.
			String ppp = ((JTextField) component).getText();
			Double ppd = new Double(MyDouble.parseDouble(ppp));

			return ppd;
		}

		/**
		 * The text read here is discarded. super.stopCellEditing ends the edit, after which the
		 * table fetches getCellEditorValue.
		 */
		public boolean stopCellEditing() {
			((JTextField) component).getText();

			return super.stopCellEditing();
		}

	}

	/**
	 * Renders dates as two-digit day and month with a four-digit year, right-aligned. A null value
	 * renders as an empty string.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
		}

		public void setValue(Object value) {
			// This falls back to the default date format only if formatter is null.
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				this.setHorizontalAlignment(SwingConstants.RIGHT); // poravnaj
																	// desno
			}
			setText((value == null) ? "" : formatter.format(value));
			this.setHorizontalAlignment(SwingConstants.RIGHT); // poravnaj desno
		}
	}

	// ovo je PUNILA
	public static Vector getFileStats() {

		// Returns one Vector per item, in column order, or null if any step throws. On the first
		// pass it returns an empty vector.
		Vector results = new Vector();

		try {

			Fun.MyDebug("GETFILESTATS 000=".concat(String.valueOf(sql_where)));

			// dodatni uvjet - za dodatni filter artikala po kriteriju

			String filter_asortiman = " and t1.sifart in (  select distinct sifart from v_tprista_mp t50, "
					+ "c_tprigla_mp t51 where      t50.poduzece = "
					+ "?" + " and t50.siftrg   = "
					+ "?" + " and t50.sifpart  = "
					+ "?" + " and t50.poduzece = t51.poduzece "
					+ " and t50.siftrg   = t51.siftrg "
					+ " and t50.godpri   = t51.godpri "
					+ " and t50.bropri   = t51.bropri "
					+ " and t50.bropri   = t51.bropri "
					+ " and t51.ctrl_status = 0 " + " ) ";

			// filter_asortiman keeps only item codes that occur in v_tprista_mp rows for the given
			// company, store and partner whose matching c_tprigla_mp row, joined on company,
			// store, year and number, has ctrl_status 0.
			Fun.MyDebug("GETFILESTATS 000 = ".concat(String
					.valueOf(filter_asortiman)));

			// The inner query selects stock quantity, name, unit and cijena1 (as mpcije) for one
			// company, store and year. It joins items and prices on company and item code, with
			// prices also matched on store, and orders by item code.
			String sql = " select                t1.sifart ,  t1.kolzal  ,  t3.nazart    ,  t3.jmjere    , "
					+ "t4.cijena1 as mpcije     from tzalihe_mp t1 ,       tartikli t3 ,      tcijene t4   "
					+ "where t1.poduzece   = " + "?"
					+ "   and t1.siftrg   = " + "?" // sifra partnera je siftrg
					+ "   and t1.godzal   = " + "?"
					+ "   and   t1.poduzece = t3.poduzece  "
					+ "   and   t1.sifart   = t3.sifart    "
					+ "   and   t1.poduzece = t4.poduzece  "
					+ "   and   t1.sifart   = t4.sifart    "
					+ "   and   t1.siftrg   = t4.siftrg    "
					+ sql_where
					+ sql_filter
					+ sql_filter_zalihe
					+ filter_asortiman + " order by t1.sifart asc ";

			// This is recorded before the first-pass check, so even the first call sets
			// w_sql_upit.
			w_sql_upit = sql; // zapamti upit

			// ovo ce fetchat i prodaju na dane 7,15
			sql = " select t9.*,  t8.ulazxdana ,  t8.izlazxdana ,  "
					+ "t8.ulazxdana2 ,  t8.izlazxdana2   from ( " + sql + " ) t9 "
					+ " left join tzalihe_mp t8 on t8.poduzece = "
					+ "?" + " and t8.siftrg=" + "?"
					+ " and  t8.sifart=t9.sifart and t8.godzal=" + "?"
					+ "";

			// On the first pass, both query strings are built but nothing runs, and poruka is not
			// touched.
			if (prvi_prolaz) {
				results = new Vector();
				return results;
			}

			Fun.MyDebug("GETFILESTAT upit =".concat(String.valueOf(w_sql_upit)));

			Fun.MyDebug("GETFILESTATS33333=".concat(String.valueOf(sql)));
			// The outer query left-joins tzalihe_mp for store w_trgovina to add sales columns. Its
			// placeholders appear in this order: inner company, store, year; filter company,
			// store, partner; join company, store, year. The nine setString calls follow that
			// order.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			int p = 1;
			stmt_read.setString(p++, w_poduzece);
			stmt_read.setString(p++, w_sifpart);
			stmt_read.setString(p++, w_godina);
			stmt_read.setString(p++, w_poduzece);
			stmt_read.setString(p++, w_trgovina);
			stmt_read.setString(p++, w_sifpart);
			stmt_read.setString(p++, w_poduzece);
			stmt_read.setString(p++, w_trgovina);
			stmt_read.setString(p++, w_godina);
			ResultSet rs = stmt_read.executeQuery();
			Vector red = null;
			wbrojac = 200;

			int i = 0;
			DecimalFormat format = new DecimalFormat("######0.00");
			// fill the vector/result

			while (rs.next()) {

				// The first row's code goes to w_prvi, and every row's code overwrites w_zadnji.
				if (i == 0) {
					w_prvi = Fun.myGetString(rs, "sifart");
				}

				w_zadnji = Fun.myGetString(rs, "sifart");

				// i is incremented before the limit check, so the 1000th row ends the loop before
				// it is added. At most 999 rows are shown.
				i++;

				// GRANICA
				if (i == 1000) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("Pređen limit od 1000 stavaka za prikaz !!)) "));

					break;
				}

				// The row layout matches vnames. Order quantity is initialised from izlazxdana,
				// the same value used for the 7-day sales column, and izlazxdana2 fills the 15-day
				// column.
				red = new Vector();

				red.add(Fun.myGetString(rs, "sifart"));
				red.add(Fun.myGetString(rs, "nazart"));
				red.add(Fun.myGetString(rs, "jmjere"));

				// kolicina za narudzbu
				red.add(new Double(Fun.myGetDouble(rs, "izlazxdana")));
				// na zalihi
				red.add(new Double(Fun.myGetDouble(rs, "kolzal")));

				// prodaja 7 i 15 dana
				red.add(new Double(Fun.myGetDouble(rs, "izlazxdana")));
				red.add(new Double(Fun.myGetDouble(rs, "izlazxdana2")));
				// cijena prema cjeniku
				red.add(new Double(Fun.myGetDouble(rs, "mpcije")));

				results.add(red);// dodaj novi red/niz na results

			}
			// i equals 1000 only when the limit stopped the loop. Otherwise, for example with 250
			// rows, the message reads "Ukupno 250 stavaka…".
			if (i == 1000) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Pređen limit od 1000 stavaka za prikaz !!)) "));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ukupno " + i
						+ " stavaka za prikaz !!)) "));
			}
			rs.close();
			stmt_read.close();
		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Null tells pomrefresh that the query failed.
			results = null;
		} // catch
		return results;
	}

	public static void pomrefresh() {

		String[] par = { "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;

		// This reloads the shared model and installs it with setModel, which rebuilds the columns.
		// The header font, widths and renderers are therefore reapplied below, but column 3's
		// editor is not, so callers set it again.
		Vector pom = getFileStats();

		// vnames and jt must already exist, so this may only run after the constructor has built
		// the table.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		// Reordering is kept off so that column 3 stays the editable one.
		jt.getTableHeader().setReorderingAllowed(false);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements())
			((TableColumn) columns.nextElement())
					.setHeaderRenderer(h_renderer);

		// These widths repeat the constructor's values, because the rebuilt columns start from
		// defaults.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(220);
		jt.getColumnModel().getColumn(2).setPreferredWidth(50);

		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);

		// desno poravnanje - tekstualni prikaz
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		// centralno poravnanje

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		// stupac 0
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);

		// stupac 3
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);

		// stupac 4
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);

		// stupac 5
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);

		// stupac 6
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);

		// stupac 7
		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);

	}// pomrefresh

	private String ctrl_partner() {

		// Stays empty when no partner matches or the query fails.
		String result = "";
		try {
			// Reopens the connection if main could not open it, or if it was closed.
			if (con == null || con.isClosed())
				con = IniXml.getConnection();
			// Only the first matching row's nazpart1 is used.
			String sql = " select nazpart1 from tpartner  where sifpart  = "
					+ "?" + "  and  poduzece = " + "?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifpart);
			stmt_read.setString(2, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {

				result = Fun.myGetString(rs, "nazpart1");
			}

			rs.close();
			stmt_read.close();

		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // catch
		return result;
	}

	/**
	 * Needs at least eight arguments: company, level, warehouse, store, year, status, operator and
	 * partner code. They are read outside the try, so a shorter array throws out of main.
	 */
	public static void main(String[] args, Mp60p02_3 prnt) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sifpart = args[7];

		try {

			// Reading parameters from ini-file

			try {
				// A failure to load the ini is only printed. The option reads below still run.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}

			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije
					.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");

			try {
				String databaseDriverName = dbDriver;
				// If the driver or connection fails, con keeps its previous value, and
				// ctrl_partner later tries IniXml.getConnection.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} // try
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			} // catch

			// Built only after the parameters and connection are in place, because the constructor
			// queries the database at once.
			Mp60p11 tf = new Mp60p11(args, prnt);
			// Closes the shared connection when the user asks to close the window.
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {

						con.close();
					} // try
					catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					} // catch
				}
			});
			tf.setVisible(true);
		} // try
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		} // catch
	}
}
