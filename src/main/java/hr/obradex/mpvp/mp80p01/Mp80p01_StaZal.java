/*
 * Shows a Swing window listing, for one article in one company and year, the stock quantity in
 * each store (or warehouse) with its two prices and the receipt those prices came from, and lets
 * the user open the calculation screen for a selected row. The constructor reads settings through
 * IniXml and opens a JDBC connection held in con for the window's life. It then reads three
 * per-company switches with Fun.GetCheck and calls getFileStats to fill the table before building
 * the layout. The Kalkulacija button calls read_art_calc for the selected row's store, which fills
 * the kalk_* and static zap_* fields that are then passed to Mp25p01_KalkVPI_scr.main after an
 * Autorizacija check.
 */
package hr.obradex.mpvp.mp80p01;

import hr.obradex.button2.buttonBlue;
import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVPI_scr;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp80p01_StaZal extends MyJFrame {

	String w_prghelp = "Mp80p01_StaZal";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	public static String w_limit = "";
	Connection con;
	/**
	 * Row cap for the table; getFileStats sets it to 200 before reading, so at most 200 stores are
	 * listed.
	 */
	int wbrojac = 0;
	protected JLabel poruka;
	String sql_where = "";
	String sql_filter = "";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";
	String w_sifart = "0";
	String w_prvi = "";
	String w_zadnji = "";
	/**
	 * Reference to this frame so the anonymous listeners can reach its fields as f1.
	 */
	Mp80p01_StaZal f1;
	JTable jt;
	public Vector stats;
	public Vector titles;
	DefaultTableModel _model = new DefaultTableModel();
	boolean bcsv = false;
	String outFile = "";
	String filter_stampa = "";
	int w_dali_ira = 0;
	int w_dali_stazal = 0;
	int w_dali_force = 0;
	int w_dali_sk = 0;
	int w_dali_ziro = 0;
	int w_dali_poziv_kalk = 0;
	public String tartikli_ambalaza = "";
	public int tartikli_sifrogr = 0;
	public int tartikli_sifpor = 0;
	public double tartikli_kolicina = 0.0D;
	public double tartikli_pet = 0.0D;
	/**
	 * Static, so every instance in the JVM shares them; read_art_calc resets them to zero and then
	 * sets them from the first matching tcijene row.
	 */
	public static double zap_cijena1 = 0.0D;
	public static int zap_primka = 0;
	public static int zap_stavka = 0;
	/**
	 * Filled by read_art_calc only when a tcijene row is found; otherwise they keep their earlier
	 * values, which start as empty strings.
	 */
	public String kalk_sifart = "";
	public String kalk_bropri = "";
	public String kalk_brstapri = "";
	public String kalk_datpri = "";
	/**
	 * Set in the constructor from Fun.GetCheck; the catch blocks fall back to 0, 0 and 1 when the
	 * lookup or the number parse fails.
	 */
	public static int w_kljuc001_char_sifra = 0;
	public static int w_sa_primkom = 0;
	public static int w_vpmp = 1;

	/**
	 * args must hold at least eight entries in this order: company, level, warehouse, store, year,
	 * status, operator, article code; a shorter array throws before any window is built.
	 */
	public Mp80p01_StaZal(String[] args) {
		super.setTitle("Stanje zaliha sve trgovine");
		this.f1 = this;
		this.w_poduzece = args[0];
		this.w_nivo = args[1];
		this.w_skladiste = args[2];
		this.w_trgovina = args[3];
		this.w_godina = args[4];
		this.w_status = args[5];
		this.w_operater = args[6];
		this.w_sifart = args[7];
		setSize(770, 600);
		Fun.center(this);
		try {
			// The settings must be loaded before the opcije lookups below; a load failure is only
			// printed and construction continues.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try {
			String databaseDriverName = this.dbDriver;

			// The driver class is loaded by name, then the connection opened; on failure con stays
			// null and each later query ends in its own catch block.
			Class.forName(databaseDriverName).newInstance();
			this.con = DriverManager.getConnection(this.dbUrl,
					this.dbUser, this.dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			// The value is trimmed and parsed as an int; any exception, including a null
			// connection or a non-numeric value, leaves the switch at 0.
			w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(this.con, this.w_poduzece,
					"Kljuc_001", "CHAR_SIFRA").trim());
		} catch (Exception ep) {
			w_kljuc001_char_sifra = 0;
		}
		try {
			w_sa_primkom = Integer.parseInt(Fun.GetCheck(this.con, this.w_poduzece,
					"Mp80p01_StaZal", "SA_PRIMKOM").trim());
		} catch (Exception ep) {
			w_sa_primkom = 0;
		}
		try {
			// w_vpmp chooses the first column header below: 1 gives "Trgovina", any other value
			// "Skladište".
			w_vpmp = Integer.parseInt(Fun.GetCheck(this.con, this.w_poduzece, "Mp21p01",
					"Mp21p01e").trim());
		} catch (Exception ep) {
			w_vpmp = 1;
		}
		// In this mode columns 5 to 7 are collapsed further down, so a narrower window is enough.
		if ((w_kljuc001_char_sifra == 1) && (w_sa_primkom == 0)) {
			setSize(550, 600);
		}
		// windowClosed fires after dispose, so closing through Izlaz also closes the connection; a
		// failing close is ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				try {
					f1.con.close();
				} catch (Exception localException) {
				}
			}
		});
		// The eight titles must match, in order, the eight values each row gets in getFileStats
		// and the column indexes used below.
		this.titles = new Vector();
		if (w_vpmp == 1){
			this.titles.add(Fun.Convert("Trgovina"));
		}
		else{
			this.titles.add(Fun.Convert("Skladište"));
		}
		this.titles.add(Fun.Convert("Naziv"));
		this.titles.add(Fun.Convert("Količina"));
		this.titles.add(Fun.Convert("Vp Cije"));
		this.titles.add(Fun.Convert("MP Cije"));
		this.titles.add(Fun.Convert("Datum"));
		this.titles.add(Fun.Convert("Primka"));
		this.titles.add(Fun.Convert("st."));

		Vector stats = getFileStats();

		this.jt = new JTable(stats, this.titles);
		// Replaces the table built on the line above; returning false for every cell keeps the
		// grid read-only, so a double click does not start an editor.
		this.jt = new JTable(stats, this.titles) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		this.jt.addMouseListener(new MouseAdapter() {

			// A double click only updates the poruka label: it is cleared when a row is selected
			// and shows a prompt when none is.
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() > 1) {
					int yk = f1.jt.getSelectedRow();
					String[] par = { "", "", "", "", "", "", "", "", "", "",
							"" };
					par[0] = f1.w_poduzece;
					par[1] = f1.w_nivo;
					par[2] = f1.w_skladiste;
					par[3] = f1.w_trgovina;
					par[4] = f1.w_godina;
					par[5] = f1.w_status;
					par[6] = "Vp03p01";
					try {
						if (yk > -1) {
							par[6] = f1.w_operater;
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("Selektiraj izdatnicu za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});
		// 0 is JTable.AUTO_RESIZE_OFF, so the preferred widths below are kept and a horizontal
		// scroll bar appears when needed.
		this.jt.setAutoResizeMode(0);
		this.jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(this.jt);
		getContentPane().add(jsp, "Center");
		getContentPane().setBounds(75, 90, 800, 800);
		Font pomfont = new Font("Dialog", 1, 15);
		this.jt.getTableHeader().setFont(pomfont);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = this.jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement())
					.setHeaderRenderer(h_renderer);
		}
		// The widths add up to 6 × 90 + 170 + 40 = 750 pixels, inside the 770-pixel frame.
		this.jt.getColumnModel().getColumn(0).setPreferredWidth(90);
		this.jt.getColumnModel().getColumn(1).setPreferredWidth(170);
		this.jt.getColumnModel().getColumn(2).setPreferredWidth(90);
		this.jt.getColumnModel().getColumn(3).setPreferredWidth(90);
		this.jt.getColumnModel().getColumn(4).setPreferredWidth(90);
		this.jt.getColumnModel().getColumn(5).setPreferredWidth(90);
		this.jt.getColumnModel().getColumn(6).setPreferredWidth(90);
		this.jt.getColumnModel().getColumn(7).setPreferredWidth(40);

		// Alignment codes are SwingConstants values: 2 is LEFT, 4 RIGHT, 0 CENTER; all eight
		// columns get the right-aligned shading renderer.
		ColorCellRenderer renderer_right = new ColorCellRenderer();
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(2);
		renderer_right.setHorizontalAlignment(4);
		renderer_center.setHorizontalAlignment(0);

		TableColumn namecol0 = this.jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);

		TableColumn namecol1 = this.jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);

		TableColumn namecol2 = this.jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);

		TableColumn namecol3 = this.jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);

		TableColumn namecol4 = this.jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);

		TableColumn namecol5 = this.jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);

		TableColumn namecol6 = this.jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);

		TableColumn namecol7 = this.jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);

		// hide the date, receipt and item columns
		if ((w_kljuc001_char_sifra == 1) && (w_sa_primkom == 0)) {
			// Setting minimum, maximum and current width to 0 collapses each column on screen
			// while its data stays in the model.
			this.jt.getColumnModel().getColumn(5).setMinWidth(0);
			this.jt.getColumnModel().getColumn(5).setMaxWidth(0);
			this.jt.getColumnModel().getColumn(5).setWidth(0);

			this.jt.getColumnModel().getColumn(6).setMinWidth(0);
			this.jt.getColumnModel().getColumn(6).setMaxWidth(0);
			this.jt.getColumnModel().getColumn(6).setWidth(0);

			this.jt.getColumnModel().getColumn(7).setMinWidth(0);
			this.jt.getColumnModel().getColumn(7).setMaxWidth(0);
			this.jt.getColumnModel().getColumn(7).setWidth(0);
		}

		buttonBlue JB_izlaz = new buttonBlue("wizlaz", "Izlaz", "", "", "", 1,
				100, 100, -10, 3, 229, 115, 115,
				12, new ImageIcon(getClass().getResource(
						"/hr/obradex/resources/ikone/izlaz.gif")),
				new ImageIcon(getClass().getResource(
						"/hr/obradex/resources/ikoneOver/izlaz_over.gif")),
				20, 10);
		JB_izlaz.setMnemonic(73);
		JButton JB_help = new buttonBlue("whelp", "Pomoć", "", "", "", 1, 100,
				100, -10, 3, FunColor.C_desk_b_3.getRed(),
				FunColor.C_desk_b_3.getGreen(), FunColor.C_desk_b_3.getBlue(),
				12, new ImageIcon(getClass().getResource(
						"/hr/obradex/resources/ikone/help.gif")),
				new ImageIcon(getClass().getResource(
						"/hr/obradex/resources/ikoneOver/help_over.gif")),
				20, 10);
		JB_help.setMnemonic(72);

		JButton JB_kalk = new buttonBlue("kalkulacija", "Kalkulacija", "", "",
				"", 1, 100, 100, -10, 3, FunColor.C_desk_c_2.getRed(),
				FunColor.C_desk_c_2.getGreen(), FunColor.C_desk_c_2.getBlue(),
				12, new ImageIcon(getClass().getResource(
						"/hr/obradex/resources/ikone/financije10.gif")),
				new ImageIcon(getClass().getResource(
						"/hr/obradex/resources/ikoneOver/financije10_over.gif")),
				20, 10);
		JB_kalk.setMnemonic(75);
		JButton JB_stampa = new JButton(Fun.Convert("Štampa računa"));

		// The store code in column 0 of the selected row replaces par[3], so the calculation
		// screen opens for that store rather than the window's own store.
		JB_kalk.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = f1.w_poduzece;
				par[1] = f1.w_nivo;
				par[2] = f1.w_skladiste;
				par[3] = f1.w_trgovina;
				par[4] = f1.w_godina;
				par[5] = f1.w_status;
				int yk = f1.jt.getSelectedRow();
				if (yk > -1) {
					par[3] = f1.jt.getValueAt(yk, 0).toString();
					try {
						par[6] = f1.w_operater;
						int pom_art = 0;
						try {
							// A non-numeric or empty article code counts as 0, which skips the
							// lookup and leads to the "Unesi artikal" message.
							pom_art = Integer.parseInt(f1.w_sifart.trim());
						} catch (Exception ep) {
							pom_art = 0;
						}
						if (pom_art > 0) {
							f1.read_art_calc(par[3], f1.w_sifart.trim());
						}
						par[7] = f1.kalk_sifart;
						par[8] = f1.kalk_bropri;
						par[9] = f1.kalk_brstapri;
						par[10] = f1.kalk_datpri;

						// par[6] carries the program name while Autorizacija checks access and is
						// set back to the operator before the screen opens.
						par[6] = "Mp25p01_KalkVPI_scr";
						boolean autFlg = Autorizacija.K_Autorizacija(par);
						if (autFlg) {
							par[6] = f1.w_operater;
							if (pom_art > 0) {
								// Level "0" may open any store's calculation; any other level only
								// its own store, for example w_trgovina "15" opens row "15" while
								// row "16" does nothing and leaves the message as it was.
								if (f1.w_nivo.compareTo("0") == 0) {
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert(" "));
									Mp25p01_KalkVPI_scr
											.main(par);
								} else if (par[3].trim().compareTo(
										f1.w_trgovina.trim()) == 0) {
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert(" "));
									Mp25p01_KalkVPI_scr
											.main(par);
								}
							} else {
								poruka.setForeground(Color.red);
								poruka.setText(Fun
										.Convert("Unesi artikal za prikaz kalkulacije ! "));
							}
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
				}
			}
		});
		// Hiding and disposing the frame triggers windowClosed, which closes the connection.
		JB_izlaz.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = f1.w_poduzece;
				par[1] = f1.w_nivo;
				par[2] = f1.w_skladiste;
				par[3] = f1.w_trgovina;
				par[4] = f1.w_godina;
				par[5] = f1.w_status;
				par[6] = "Vp03p01_OtvSta_3";
				try {
					par[6] = f1.w_operater;
					Mp80p01_StaZal.this.f1.setVisible(false);
					Mp80p01_StaZal.this.f1.dispose();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_stampa.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = f1.w_poduzece;
				par[1] = f1.w_nivo;
				par[2] = f1.w_skladiste;
				par[3] = f1.w_trgovina;
				par[4] = f1.w_godina;
				par[5] = f1.w_status;
				par[6] = "Vp03p01_OtvSta";
				try {
					par[6] = f1.w_operater;
					par[7] = "4";
					par[8] = "  ";
					par[9] = "  ";
					par[10] = filter_stampa;
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_help.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {
				// The help file path is helpDirectory + "/" + w_prghelp + ".pdf", for example
				// <helpDirectory>/Mp80p01_StaZal.pdf, passed to Fun.run.
				String[] ppp = { new StringBuilder()
						.append(f1.helpDirectory).append("/")
						.append(f1.w_prghelp).append(".pdf").toString() };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The listeners above refer to poruka, but they only run after the constructor has
		// finished, by which time the label exists.
		this.poruka = new JLabel(" ");
		this.poruka.setHorizontalAlignment(0);
		this.poruka.setForeground(Color.red);
		this.poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		p1.add(this.poruka, "Center");
		JPanel p = new JPanel();
		p.add(JB_kalk, "Center");
		p.add(JB_help, "Center");
		p.add(JB_izlaz, "Center");

		Container contentPane = getContentPane();
		// The scroll pane was first added at Center; adding it again to North moves it, so the
		// final layout is table on top, message in the middle and buttons at the bottom.
		contentPane.add(jsp, "North");
		contentPane.add(p1, "Center");
		contentPane.add(p, "South");
		setContentPane(contentPane);
	}

	/**
	 * Formats a date cell as dd.MM.yyyy, right aligned, and shows null as an empty cell.
	 */
	class DateRenderer extends DefaultTableCellRenderer {

		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
		}

		public void setValue(Object value) {
			if (this.formatter == null) {
				this.formatter = DateFormat.getDateInstance();

				setHorizontalAlignment(4);
			}
			setText(value == null ? "" : this.formatter.format(value));

			setHorizontalAlignment(4);
		}
	}

	/**
	 * Runs one query joining tzalihe_mp, ttrgovin, tpartner and tcijene on company, store and
	 * article, bound to company, year and article and ordered by store code. Each row becomes
	 * store code, partner name, stock quantity, the cijena2 and cijena1 prices passed through
	 * Iznosi_old, receipt date, receipt number and item number. Stores lacking a row in any joined
	 * table are left out. Any exception returns null instead of a vector.
	 */
	private Vector getFileStats() {
		double s_dug = 0.0D;
		double s_pot = 0.0D;
		double s_saldo = 0.0D;
		try {
			String sql = "select "
					+
					""
					+
					"t1.poduzece "
					+
					", t1.sifart "
					+
					", t1.siftrg "
					+
					", t1.godzal "
					+
					", t1.datinv "
					+
					", t1.kolinv "
					+
					", t1.vriinv "
					+
					", t1.kolzal "
					+
					", t1.vrizal "
					+
					", t1.kolula "
					+
					", t1.vriula "
					+
					", t1.kolizl "
					+
					", t1.vriizl "
					+
					", t1.razlcije "
					+
					", t1.zadulaz "
					+
					", t1.zadizlaz "
					+
					", t1.prelula "
					+
					", t1.vripula "
					+
					", t1.prelizl "
					+
					", t1.vripizl "
					+
					", t1.ulazxdana "
					+
					", t1.izlazxdana "
					+
					", t1.ulazxdana2 "
					+
					", t1.izlazxdana2"
					+ ",  t3.nazpart1" + "    ,   t4.datpri" +
					"      ,  t4.bropri" +
					"      ,  t4.brstapri" +
					"      ,  t4.cijena2" +
					"     ,  t4.cijena1 " + "       " +
					"from tzalihe_mp t1, " +
					"ttrgovin t2 " +
					", tpartner t3" +
					", tcijene t4 " +
					" " +
					"where " +
					" t1.poduzece = ? " +
					"and t1.godzal   = ? " +
					"and t1.sifart     = ? " +
					"and t2.poduzece = t1.poduzece " +
					"and t2.siftrg   = t1.siftrg " +
					"and t3.poduzece = t1.poduzece " +
					"and t3.sifpart  = t1.siftrg " +
					"and t4.poduzece = t1.poduzece " +
					"and t4.siftrg   = t1.siftrg " +
					"and t4.sifart   = t1.sifart " +
					"order by t1.siftrg";

			Fun.MyDebug(new StringBuilder().append("zal_svi=")
					.append(sql).toString());

			PreparedStatement stmt_read = this.con.prepareStatement(sql);
			stmt_read.setString(1, this.w_poduzece);
			stmt_read.setString(2, this.w_godina);
			stmt_read.setString(3, this.w_sifart);
			ResultSet rs = stmt_read.executeQuery();

			this.wbrojac = 200;

			Vector results = new Vector();
			Vector red = null;

			int i = 0;
			// Two decimals with grouping by three from the default locale; in a US locale 1234.5
			// shows as 1,234.50.
			DecimalFormat kune = new DecimalFormat("##,###,##0.00");
			// Reading stops at wbrojac rows even when the result set holds more.
			for (i = 0; (i < this.wbrojac) && (rs.next()); i++) {
				red = new Vector();
				red.add(Fun.myGetString(rs, "siftrg"));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				red.add(kune.format(Fun.myGetDouble(rs, "kolzal")));
				String d_dat = "";
				String dat_pri = "";
				// datpri comes as yyyy-MM-dd
				try {
					// datpri is read as yyyy-MM-dd and rearranged to dd-MM-yyyy for Fun.myTo_Date
					// and dd.MM.yyyy for display; a null or too short value throws here and leaves
					// both strings empty.
					String ddd = Fun.myGetString(rs, "datpri");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					String novi_datum = new StringBuilder()
							.append(dday).append("-").append(dmonth)
							.append("-").append(dyear).toString();
					dat_pri = new StringBuilder().append(dday).append(".").append(dmonth)
							.append(".").append(dyear).toString();
					d_dat = novi_datum;
				} catch (Exception localException) {
				}
				// Each price goes through Iznosi_old with the receipt date and the year; a
				// non-numeric w_godina makes parseInt throw and ends the whole load with null.
				double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena2"),
						Fun.myTo_Date(d_dat), Integer.parseInt(this.w_godina));
				red.add(kune.format(x_euro));
				x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"),
						Fun.myTo_Date(d_dat), Integer.parseInt(this.w_godina));
				red.add(kune.format(x_euro));
				results.add(red);
				// The row is already in results, but it is the same Vector object, so the three
				// values appended here still complete it to eight entries.
				red.add(dat_pri);
				red.add(Fun.myGetString(rs, "bropri"));
				red.add(Fun.myGetString(rs, "brstapri"));
			}
			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return null;
	}

	/**
	 * Right-aligned renderer that formats Double cell values with the given pattern; a value of
	 * any other type throws ClassCastException in setValue.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {

		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;

			setHorizontalAlignment(4);
		}

		public void setValue(Object value) {
			setText((value == null) ? ""
					: this.formatter.format(((Double) value).doubleValue()));
		}
	}

	/**
	 * Shades a row with the background 240, 224, 224 when the first model column, wherever it is
	 * shown, reads "UKUPNO" or "SALDO"; the super call resets the background for every other cell.
	 */
	class ColorCellRenderer extends DefaultTableCellRenderer {
		public ColorCellRenderer() {
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component pt = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
			String rj = table
					.getValueAt(row, table.convertColumnIndexToView(0))
					.toString();
			if (rj.trim().compareTo("UKUPNO") == 0) {
				super.setBackground(new Color(240, 224, 224));
			}
			if (rj.trim().compareTo("SALDO") == 0) {
				super.setBackground(new Color(240, 224, 224));
			}
			return pt;
		}
	}

	/**
	 * First checks that the article exists in tartikli for the company, storing pet and ambalaza;
	 * if not it shows a message and returns false without touching the kalk_* or zap_* fields.
	 * Then it reads tcijene for article, company and store siftrg and uses only the first row. No
	 * row leaves zap_* at zero and still returns true. Any SQL error shows its message in poruka
	 * and returns false.
	 */
	private boolean read_art_calc(String siftrg, String s) {
		System.out.println("Artikal artikal");
		try {
			String sql = "select "
					+
					"t1.sifart   " +
					",   t1.nazart   " +
					",   t1.ambalaza" +
					",   t1.jmjere" +
					",   t1.pet      " +
					" from tartikli t1     " +
					" where          t1.sifart    = ? " +
					"and     t1.poduzece  = ? ";
			System.out.println(sql);

			PreparedStatement stmt_read = this.con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			stmt_read.setString(2, this.w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				this.poruka.setForeground(Color.red);
				this.poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}
			this.tartikli_pet = rs.getDouble("pet");
			this.tartikli_ambalaza = rs.getString("ambalaza");
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			this.poruka.setForeground(Color.red);
			this.poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
		try {
			// Reset before the query, so a failed or empty lookup never leaves the previous
			// article's price and receipt in the static fields.
			zap_cijena1 = 0.0D;
			zap_primka = 0;
			zap_stavka = 0;
			String sql = "select "
					+
					"cijena1 " +
					",      bropri   " +
					",      datpri   ,       brstapri   " +
					"from tcijene " +
					"where         sifart    = ? " +
					"and    poduzece  = ? " +
					"and    siftrg    = ? ";

			System.out.println(sql);

			PreparedStatement stmt_read = this.con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			stmt_read.setString(2, this.w_poduzece);
			stmt_read.setString(3, siftrg);
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				zap_cijena1 = 0.0D;
				zap_primka = 0;
				zap_stavka = 0;
			} else {
				// Same yyyy-MM-dd to dd-MM-yyyy rearrangement as in getFileStats; a bad or missing
				// date leaves d_dat empty for the conversion.
				String d_dat = "";
				try {
					String ddd = Fun.myGetString(rs, "datpri");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					String novi_datum = new StringBuilder()
							.append(dday).append("-").append(dmonth).append("-")
							.append(dyear).toString();
					d_dat = novi_datum;
				} catch (Exception localException1) {
				}
				double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"),
						Fun.myTo_Date(d_dat), Integer.parseInt(this.w_godina));
				this.kalk_sifart = s.trim();
				this.kalk_bropri = rs.getString("bropri");
				this.kalk_brstapri = rs.getString("brstapri");
				this.kalk_datpri = rs.getString("datpri");
				zap_cijena1 = x_euro;
				// Receipt and item numbers are read a second time as ints here, while kalk_bropri
				// and kalk_brstapri keep the string form passed to the calculation screen.
				zap_primka = rs.getInt("bropri");
				zap_stavka = rs.getInt("brstapri");
			}
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			this.poruka.setForeground(Color.red);
			this.poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	/**
	 * Builds the frame from the command-line arguments and shows it; construction errors are
	 * printed instead of rethrown.
	 */
	public static void main(String[] args) {
		try {
			Mp80p01_StaZal tf = new Mp80p01_StaZal(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
