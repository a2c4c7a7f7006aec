/*
 * A Swing window that lists partner serial entries, joining b_partner_ser with tpartner for the
 * company given at launch, and opens screens to add, edit, delete and synchronize them. main
 * copies the launch arguments into static fields, reads settings through IniXml, opens the shared
 * JDBC connection in con and only then builds the frame, because the constructor queries the
 * database at once. Each button builds a par array from the static launch fields, checks it with
 * Autorizacija.Autorizacija using a key in par[6], and on success puts the operator into par[6]
 * before calling the next screen. pomrefresh reloads the shared static table jt through _model
 * after changes.
 */
package hr.obradex.dok.do12p01;

import hr.obradex.button.sync.sync_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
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
 * Almost all state is static, so the table, model, connection and launch parameters are shared by
 * every instance and by the static refresh and load methods.
 */
public class Do12p01 extends MyJFrame {
	public static String w_prghelp = "Do12p01";

	/**
	 * Settings read in main from IniXml.opcije, each falling back to "N/A" when the key is absent.
	 */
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
	 * Shared connection opened in main and closed by the window-closing listeners; getFileStats
	 * and the delete dialog both use it, so it must be open before the frame is built.
	 */
	public static Connection con;
	/**
	 * Set to 2000 by each getFileStats call.
	 */
	public static int wbrojac = 0;

	protected static JLabel poruka;
	/**
	 * Launch arguments 0 to 6 from main, copied into slots 0 to 5 of every par array, with the
	 * operator going into slot 6 after authorization.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	public static String w_prvi = "";
	public static String w_zadnji = "";
	/**
	 * Appended verbatim after the join condition and before the order by, so any non-empty value
	 * has to start with a connective such as " and ..." for the SQL to stay valid.
	 */
	public static String sql_where = "";
	JFrame f1;

	Do12p01 parent;
	static JTable jt;
	/**
	 * Six column headers whose order must match the order of the values that getFileStats adds to
	 * each row; pomrefresh reuses them.
	 */
	static Vector vnames;
	/**
	 * Model installed by pomrefresh; the first table is built straight from the vectors instead.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	public Do12p01() {

		super.setTitle("Prikaz serijskih brojeva");
		setSize(1120, 580);
		Fun.center(this);
		parent = this;

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// PRIKAZ PODATAKA NA POCETKU
		Vector stats = getFileStats();

		vnames = new Vector();
		vnames.add(Fun.Convert("Partner"));
		vnames.add(Fun.Convert("Naziv partnera"));
		vnames.add(Fun.Convert("OIB"));
		vnames.add(Fun.Convert("redbr"));
		vnames.add(Fun.Convert("status"));
		vnames.add(Fun.Convert("opis"));

		// Column indexes 0 to 5 used below and in the button handlers assume exactly these six
		// columns.
		jt = new JTable(stats, vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
		}

		// The widths add up to 80+250+120+62+62+600 = 1174 pixels, more than the 1120-pixel frame,
		// and with AUTO_RESIZE_OFF the scroll pane shows a horizontal bar instead of shrinking the
		// columns.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(250);
		jt.getColumnModel().getColumn(2).setPreferredWidth(120);
		jt.getColumnModel().getColumn(3).setPreferredWidth(62);
		jt.getColumnModel().getColumn(4).setPreferredWidth(62);
		jt.getColumnModel().getColumn(5).setPreferredWidth(600);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_center);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_left);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_left);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_center);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_center);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_left);
		// I N I T
		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JButton wsync = new sync_button();
		wsync.setBorderPainted(false);
		wsync.setMnemonic(KeyEvent.VK_S);
		wsync.setToolTipText("Synhronizacija brojeva sa serverom"); 
		// view
		JScrollPane jsp = new JScrollPane(jt);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// PANELI
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		p.add(wsync, BorderLayout.CENTER);

		JPanel p2 = new JPanel();

		JPanel p3 = new JPanel();
		BorderLayout border = new BorderLayout();
		p3.setLayout(border);
		p3.add(p, BorderLayout.NORTH);
		p3.add(p2, BorderLayout.SOUTH);

		// 'Set up the GUI.
		JPanel textControlsPane = new JPanel();
		// The table fills the form down to 100 pixels above its bottom edge, the message label
		// sits 3 pixels under the table, the button row 3 pixels under the label, and p3 directly
		// below the buttons.
		String[] constraints = { "jsp.left=form.left", "jsp.right=form.right", "jsp.top=form.top",
				"jsp.bottom=form.bottom-100", "p1.left=form.left", "p1.right=form.right", "p1.top=jsp.bottom+3",
				"p.left=form.left", "p.right=form.right", "p.top=p1.bottom+3", "p3.left=form.left",
				"p3.right=form.right", "p3.top=p.bottom", };

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("p1", p1);
		textControlsPane.add("p", p);
		textControlsPane.add("p3", p3);

		// END init
		setContentPane(textControlsPane);

		sql_where = "";
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The authorization key in slot 6 is replaced by the operator once the check
				// passes; "0" in slots 7 and 8 stands where the edit handler passes the selected
				// row's redbr and partner code.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Do10p01_1";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						par[7] = "0";
						par[8] = "0";
						Do12p01_1.main(par);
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

		// Ispravak
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// -1 means no row is selected; the check happens only after authorization
				// succeeds.
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Do10p01_1";

				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = p_operater;
							// Reads by model index with the selected view row; no sorter is
							// installed, so both index spaces match. Column 3 is redbr and column
							// 0 the partner code.
							par[7] = jt.getModel().getValueAt(jt.getSelectedRow(), 3).toString();
							par[8] = jt.getModel().getValueAt(jt.getSelectedRow(), 0).toString();
							Do12p01_1.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));

						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj poruku za ispravak"));
						}

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		// BRISANJE
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// A selection is required, but only the operator in par, not the row, is passed on
				// to the dialog.
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Do10p01_3";

				if (Autorizacija.Autorizacija(par)) {
					try {

						if (yk > -1) {
							par[6] = p_operater;

							String s_poruka = "Ako želite obrisati ključ  stavi status na 99 -  brisano  i napiši neki razlog ?";
							// The dialog gets the shared connection and par; the table is reloaded
							// straight afterwards so any status change it made becomes visible.
							FunDialog.DaNe_Poruka_Dialog(Do12p01.this.frame, s_poruka, con, par);

							Do12p01.pomrefresh();

						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj artikal za brisanje"));
						}

					} catch (Exception ep) {
						ep.printStackTrace();
					}

				} else {
					Fun.Greska(f1);
				}
			}
		});
		// KONEC BRISANJA BRISANJE

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Do10p01_6";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});

		// USKLADI
		wsync.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Uses the same authorization key as the search button and then passes par, with
				// the operator in slot 6, to Do12p01_3b.
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Do10p01_6";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						Do12p01_3b.main(par);
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});

		// Reloads the table with the current sql_where filter.
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Do12p01.pomrefresh();
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				// With helpDirectory "/help" the path becomes "/help/Do12p01.pdf", which Fun.run
				// receives as its only argument.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// KONEC KONTRUKTORA

	// Renders dates as dd.MM.yyyy, right aligned
	static class DateRenderer extends DefaultTableCellRenderer {

		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
		}

		public void setValue(Object value) {
			// The field is set when the renderer is built, so this fallback runs only if formatter
			// has been cleared.
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	// BRISANJE
	private void obrisiPoruku(int id_poruke) {
		try {

			String sqlstr = "update tkor_poruke set " + "status    = 99";

			sqlstr = sqlstr + " where id_poruka = " + id_poruke;
			PreparedStatement stmt = con.prepareStatement(sqlstr);

			stmt.executeUpdate();

			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	// ************************************
	// PUNJENJE

	public static Vector getFileStats() {

		try {

			String sql = "select  t1.sifpart , t1.oib     , t1.redbr   , t1.vlasnik , t1.opis    ,  t1.status  ,  t2.nazpart1 ,  t2.oib        ";
			sql = sql + " from b_partner_ser t1 , tpartner t2  ";
			sql = sql + " where       t2.poduzece = ? ";
			sql = sql + " and  t1.sifpart = t2.sifpart ";
			sql = sql + sql_where;
			sql = sql + " order by sifpart,redbr ";

			 Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			wbrojac = 2000;

			Vector results = new Vector();
			Vector red = null;
			String namjena = "";
			String vaznost = "";

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			int i = 0;

			while (rs.next()) {

				red = new Vector();

				// Values are added in the same order as the vnames headers: partner code, partner
				// name, OIB, redbr, status, description.
				red.add(Fun.myGetInt(rs, "sifpart"));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				red.add(Fun.myGetString(rs, "oib").trim());
				red.add(Fun.myGetInt(rs, "redbr"));
				red.add(Fun.myGetInt(rs, "status"));
				red.add(Fun.myGetString(rs, "opis").trim());

				results.add(red);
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

	// ////////////////////////////////////////////////////////////////
	// Metode pune iznova file u nadredjeni window
	public static void pomrefresh() {
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;

		Vector pom = getFileStats();
		_model.setDataVector(pom, vnames);
		// setModel makes JTable recreate its columns from the model by default, which drops the
		// header renderers, widths and cell renderers, so all of them are set again below.
		jt.setModel(_model);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
		}

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(250);
		jt.getColumnModel().getColumn(2).setPreferredWidth(120);
		jt.getColumnModel().getColumn(3).setPreferredWidth(62);
		jt.getColumnModel().getColumn(4).setPreferredWidth(62);
		jt.getColumnModel().getColumn(5).setPreferredWidth(600);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_center);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_left);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_left);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_center);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_center);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_left);

		poruka.setForeground(Color.red);
		// Clears any earlier message, such as a missing-selection warning.
		poruka.setText(Fun.Convert(""));
	}

	/**
	 * Needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException before the outer
	 * try begins. The steps run in order: settings, then connection, then the frame.
	 */
	public static void main(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {

			try {
				// A failure here is only printed, and the settings are still read afterwards.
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
			// Open database connection
			try {
				// Register the JDBC driver
				String databaseDriverName = dbDriver;

				// Loading the driver class by name registers it with DriverManager before the
				// connection is requested.
				Class.forName(databaseDriverName).newInstance();

				// Create a Connection object
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Cleared so the first load applies no extra filter.
			sql_where = "";
			Do12p01 tf = new Do12p01();
			// Closes the shared connection when this window closes.
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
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
