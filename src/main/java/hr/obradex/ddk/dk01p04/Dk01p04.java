/*
 * Builds a read-only Swing window that lists, for each date in tdavanja, how many records it has
 * and how they split by the joined tdavaoci kg values (A, B, AB, 0, ?) and rhf values (+, -, ?).
 * The constructor reads settings through IniXml and opens one JDBC connection. It then calls
 * getFileStats to load the newest 200 dates and wires the buttons. Unos and Ispravak first pass an
 * authorization check, then open Dk01p04_1 with the shared parameter fields. Stampa opens
 * Dk01p04_101 or Dk01p04_100 the same way. Pocetak and Nazad change sql_where and call pomrefresh,
 * which re-queries and reapplies the column layout; closing the window closes the connection.
 */
package hr.obradex.ddk.dk01p04;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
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
import java.util.Date;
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

public class Dk01p04 extends MyJFrame {
	// global declarations
	public String w_prghelp = "Dk01p04";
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
	 * Page size for getFileStats, which sets it to 200 before every read; Nazad relies on that
	 * value when it reads row 199.
	 */
	public int wbrojac = 0;
	protected JLabel poruka;
	/**
	 * Paging condition spliced into the query after the company filter: blank for the newest page,
	 * or a date bound set by Nazad.
	 */
	public String sql_where = "";
	/**
	 * Both start empty and are appended verbatim, sql_filter before the GROUP BY and sql_having
	 * after it, so any text put here must start with its own " and" or " having".
	 */
	public String sql_filter = "";
	public String sql_having = "";
	/**
	 * Context values taken from the launch arguments in order 0 to 6 and forwarded to the
	 * authorization check and to every sub-program.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	Dk01p04 f1;
	JTable jt;
	/**
	 * Header labels shared by the first table and by each pomrefresh, so the column count stays at
	 * 11.
	 */
	Vector vnames;
	/**
	 * Only becomes the table's model on the first pomrefresh; before that the table uses the model
	 * JTable builds from the vectors.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	// constructor
	public Dk01p04(String args[]) {
		// set title and basic frame settings
		super.setTitle("Davanja");
		setSize(800, 560);
		f1 = this;
		// parse parameters
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// close the database connection when the window closes
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// read settings
		try {
			// Settings are loaded before any lookup, and every missing key falls back to "N/A",
			// except dateFormat, which falls back to "dd/MM/yyyy".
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// connect to the database
		try {
			// A failed driver load or connection is only printed, leaving con null, so the first
			// getFileStats fails inside its own catch and returns null.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		Vector stats = getFileStats();

		vnames = new Vector();
		// The "\n" in a label gives a two-line header through MultiLineHeaderRenderer; the label
		// order must match the order in which getFileStats fills each row.
		vnames.add("Datum\ndavanja");
		vnames.add("Ukupno\ndavaoca");
		vnames.add("A");
		vnames.add("B");
		vnames.add("AB");
		vnames.add("0");
		vnames.add("?");
		vnames.add("RH +");
		vnames.add("RH -");
		vnames.add("RH ?");
		vnames.add(" Mjesto");

		// Overriding isCellEditable makes every cell read-only, so double-clicks reach the mouse
		// listener instead of starting an edit.
		this.jt = new JTable(stats, vnames) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		// With auto-resize off, the preferred widths below are used as given and the scroll pane
		// scrolls sideways when needed.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setSelectionBackground(new Color(221, 255, 242));
		jt.setColumnSelectionAllowed(false);
		jt.setRowSelectionAllowed(true);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);
		Font pomfont = new Font("Dialog", Font.BOLD, 12);
		jt.getTableHeader().setFont(pomfont);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		for (Enumeration enum1 = jt.getColumnModel().getColumns(); enum1
				.hasMoreElements();) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		// set columns width
		jt.getColumnModel().getColumn(0).setPreferredWidth(90);
		jt.getColumnModel().getColumn(1).setPreferredWidth(90);
		jt.getColumnModel().getColumn(2).setPreferredWidth(55);
		jt.getColumnModel().getColumn(3).setPreferredWidth(55);
		jt.getColumnModel().getColumn(4).setPreferredWidth(55);
		jt.getColumnModel().getColumn(5).setPreferredWidth(55);
		jt.getColumnModel().getColumn(6).setPreferredWidth(55);
		jt.getColumnModel().getColumn(7).setPreferredWidth(50);
		jt.getColumnModel().getColumn(8).setPreferredWidth(50);
		jt.getColumnModel().getColumn(9).setPreferredWidth(50);
		jt.getColumnModel().getColumn(10).setPreferredWidth(165);

		// The "###0" pattern prints whole counts with no grouping separator, e.g. 1234 shows as
		// "1234".
		DecimalFormat broj = new DecimalFormat("###0");
		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(broj);
		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DateRenderer renderer_date = new DateRenderer();
		renderer_date.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_date);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(decimal_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(decimal_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(decimal_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(decimal_right);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(decimal_right);
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(decimal_right);
		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(decimal_right);
		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(decimal_right);
		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(decimal_right);
		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(renderer_left);

		// set buttons and listeners
		JButton JB_unos = new JButton("Unos");
		JButton JB_ispravak = new JButton("Ispravak");
		// These labels pass through Fun.Convert before display; the mnemonics below are set only
		// for Unos, Ispravak and Pomoc.
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
		JButton JB_izlaz = new JButton(Fun.Convert("Izlaz"));
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));

		JB_unos.setMnemonic(KeyEvent.VK_U);
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JB_help.setMnemonic(KeyEvent.VK_P);

		// adding actionListener
		JB_unos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// par[6] first carries the program id for the authorization check, then is
				// overwritten with the operator before Dk01p04_1 is opened.
				String par[] = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Dk01p04_1";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						// A date of "0" together with mode "I" is what separates this call from
						// Ispravak, which passes a real date and "U".
						par[7] = "0";
						par[8] = "I";
						Dk01p04_1.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
						jt.clearSelection();
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Fun.Greska(f1);
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String par[] = { "", "", "", "", "", "", "", "", "", "", "",
						"", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Dk01p04_1";
				if (Autorizacija.Autorizacija(par)) {
					try {
						// getSelectedRow returns -1 when nothing is selected; in that case only a
						// prompt is shown and no form opens.
						if (yk > -1) {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
							par[6] = w_operater;
							// The key for Dk01p04_1 is the row's date as dd.MM.yyyy, read through
							// convertColumnIndexToView so a reordered date column is still found.
							par[7] = Fun.FormatDate(
									(Date) jt.getValueAt(yk,
											jt.convertColumnIndexToView(0)),
									"dd.MM.yyyy");
							par[8] = "U";
							Dk01p04_1.main(par, f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
							jt.clearSelection();
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("Selektiraj stavku za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Fun.Greska(f1);

			}
		});
		JB_nazad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// next page: dates up to the last row of the current page
				try {
					// Row 199 is the oldest date of a full 200-row page. With "<=" that date comes
					// back as the first row of the next, older page, because rows are sorted
					// newest first. On a page with fewer than 200 rows, getValueAt throws and the
					// empty catch leaves the table as it is.
					sql_where = " and t1.datum_dav <= '"
							+ Fun.FormatDate((Date) jt.getValueAt(199,
									jt.convertColumnIndexToView(0)),
									"yyyy-MM-dd") + "'";
					pomrefresh();

				} catch (Exception e) {
				}
			}
		});
		JB_pocetak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					// A blank condition drops the date bound, so the query again starts from the
					// newest date.
					sql_where = "  ";
					pomrefresh();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Sending WINDOW_CLOSING instead of calling dispose runs the listener that closes
				// the connection.
				f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String par[] = { "", "", "", "", "", "", "", "", "", "", "",
						"", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Dk01p04_2";
				// Printing is authorized under the id Dk01p04_2, separately from Unos and
				// Ispravak.
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = w_operater;
							// This date uses the configured dateFormat, not the fixed dd.MM.yyyy
							// that Ispravak sends.
							par[7] = Fun.FormatDate((Date) jt.getValueAt(yk,
									jt.convertColumnIndexToView(0)),
									dateFormat);
							Dk01p04_101 myprg = new Dk01p04_101(par);
							try {
								myprg.wait(100);
							} catch (Exception e) {
							}
							jt.clearSelection();
						} else {
							// With no row selected, Dk01p04_100 is opened with par[7] left as an
							// empty string.
							Dk01p04_100.main(par);
						}
						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Fun.Greska(f1);
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Opens helpDirectory + "/Dk01p04.pdf" through Fun.run; if helpDirectory was
				// missing, the path starts with "N/A".
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				;
			}
		});
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The first click of a double-click has already selected the row, so doClick runs
				// Ispravak with that selection and the same authorization check.
				if (e.getClickCount() > 1) {
					poruka.setText(" ");
					JB_ispravak.doClick();
				}
			}
		});

		// put elements on the panel
		JPanel p1 = new JPanel();
		p1.add(poruka, "Center");
		JPanel p = new JPanel();
		p.add(JB_unos, "Center");
		p.add(JB_ispravak, "Center");
		p.add(JB_help, "Center");
		p.add(JB_pocetak, "Center");
		p.add(JB_nazad, "Center");
		p.add(JB_izlaz, "Center");
		p.add(JB_stampa, "Center");

		Container contentPane = getContentPane();
		// The button row goes to SOUTH and the message label to CENTER, between the table and the
		// buttons.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		Fun.center(this);
	}

	public Vector getFileStats() {
		try {
			// The LEFT JOIN keeps records that have no match in tdavaoci. Those still count in
			// ukupno but add 0 to every kg and rhf sum. For example, records with kg A, A, 0 and
			// one with no match give ukupno 4, kg_a 2, kg_0 1. min(mjesto) shows one value per
			// date, the lowest in sort order.
			String sql = " select  \tt1.datum_dav       , "
					+ "\tcount(*) as ukupno, "
					+ "\tmin(t1.mjesto) as mjesto, "
					+ "\tsum(coalesce(case when t2.kg='A' then 1 else 0 end,0)) as kg_a,        "
					+ "\tsum(coalesce(case when t2.kg='B' then 1 else 0 end,0)) as kg_b,        "
					+ "\tsum(coalesce(case when t2.kg='AB' then 1 else 0 end,0)) as kg_ab,        "
					+ "\tsum(coalesce(case when t2.kg='0' then 1 else 0 end,0)) as kg_0,        "
					+ "\tsum(coalesce(case when t2.kg='?' then 1 else 0 end,0)) as kg_undef,        "
					+ "\tsum(coalesce(case when t2.rhf='+' then 1 else 0 end,0)) as rhplus,        "
					+ "\tsum(coalesce(case when t2.rhf='-' then 1 else 0 end,0)) as rhminus,        "
					+ "\tsum(coalesce(case when t2.rhf='?' then 1 else 0 end,0)) as rhundef        "
					+ "from tdavanja t1 left join tdavaoci t2 on          t2.poduzece=t1.poduzece and          t2.sifra_dav=t1.sifra_dav "
					+ " where  \tt1.poduzece = ? ";
			// The date bound and filter must come before GROUP BY, and sql_having after it; DESC
			// puts the newest date first, which paging depends on.
			sql = sql + sql_where + sql_filter + " group by " + "    t1.datum_dav"
					+ sql_having + " order by t1.datum_dav desc";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			// read the data from the query
			Vector results = new Vector();
			Vector red = null;
			int i = 0;
			wbrojac = 200;
			// Stops after 200 rows even when the result set holds more, so only one page is built
			// per call.
			for (i = 0; (i < wbrojac) && rs.next(); i++) {
				red = new Vector();
				red.add(Fun.myGetDate(rs, "datum_dav"));
				// The order in which values are added follows the header vector, not the query
				// column order; mjesto is moved to the end.
				red.add(new Integer(Fun.myGetInt(rs, "ukupno")));
				red.add(new Integer(Fun.myGetInt(rs, "kg_a")));
				red.add(new Integer(Fun.myGetInt(rs, "kg_b")));
				red.add(new Integer(Fun.myGetInt(rs, "kg_ab")));
				red.add(new Integer(Fun.myGetInt(rs, "kg_0")));
				red.add(new Integer(Fun.myGetInt(rs, "kg_undef")));
				red.add(new Integer(Fun.myGetInt(rs, "rhplus")));
				red.add(new Integer(Fun.myGetInt(rs, "rhminus")));
				red.add(new Integer(Fun.myGetInt(rs, "rhundef")));
				// The two leading spaces indent the place text away from the left cell border.
				red.add("  " + Fun.myGetString(rs, "mjesto"));
				results.add(red);
			}
			rs.close();
			stmt_read.close();

			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// A null return reaches the caller unchecked, both in the constructor and in
			// pomrefresh.
			return null;
		}
	}

	public void pomrefresh() {
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;

		Vector pom = getFileStats();
		// setDataVector changes the model structure, so JTable rebuilds its TableColumns. That
		// drops the header renderers, widths and cell renderers, which is why all of them are set
		// again below.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		for (Enumeration enum1 = jt.getColumnModel().getColumns(); enum1
				.hasMoreElements();) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		// set columns width
		jt.getColumnModel().getColumn(0).setPreferredWidth(90);
		jt.getColumnModel().getColumn(1).setPreferredWidth(90);
		jt.getColumnModel().getColumn(2).setPreferredWidth(55);
		jt.getColumnModel().getColumn(3).setPreferredWidth(55);
		jt.getColumnModel().getColumn(4).setPreferredWidth(55);
		jt.getColumnModel().getColumn(5).setPreferredWidth(55);
		jt.getColumnModel().getColumn(6).setPreferredWidth(55);
		jt.getColumnModel().getColumn(7).setPreferredWidth(50);
		jt.getColumnModel().getColumn(8).setPreferredWidth(50);
		jt.getColumnModel().getColumn(9).setPreferredWidth(50);
		jt.getColumnModel().getColumn(10).setPreferredWidth(165);

		DecimalFormat broj = new DecimalFormat("###0");
		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(broj);
		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DateRenderer renderer_date = new DateRenderer();
		renderer_date.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_date);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(decimal_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(decimal_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(decimal_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(decimal_right);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(decimal_right);
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(decimal_right);
		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(decimal_right);
		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(decimal_right);
		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(decimal_right);
		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(renderer_left);

		jt.clearSelection();
	}

	class ColorCellRenderer extends DefaultTableCellRenderer {
		public ColorCellRenderer() {
			super();
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component pt = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);

			return pt;
		}
	}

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
		 * Pads each value with a trailing space so right-aligned numbers don't touch the cell
		 * edge, e.g. Integer 37 shows as "37 ". Null shows as empty, and values other than Integer
		 * use toString.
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
	}

	class DateRenderer extends ColorCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
			super();
		}

		/**
		 * The formatter is only null if the field was cleared; the fallback then uses the locale's
		 * default date format.
		 */
		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.CENTER);
			}
			// Dates from getFileStats show as dd.MM.yyyy, and null shows an empty cell instead of
			// an error.
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.CENTER);
		}
	}

	public static void main(String args[]) {
		try {
			// The frame is only shown after the constructor has built the table and layout, so a
			// constructor failure never shows a window.
			Dk01p04 tf = new Dk01p04(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
