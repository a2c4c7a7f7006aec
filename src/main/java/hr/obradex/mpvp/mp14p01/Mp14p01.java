/*
 * A Swing window that lists the rows of ttrgovin for the code in p_poduzece, with partner names
 * and a status text for each row, and buttons that open further screens. The constructor runs in a
 * fixed order: it copies args into the static p_* fields, reads settings through IniXml, opens or
 * reuses the static connection, runs getFileStats, builds the table, then the buttons, the message
 * label and the layout. pomrefresh and every button listener work only through static state (jt,
 * _model, vnames, poruka, con and p_*), so the constructor must have run before any of them. Every
 * button except help and refresh first passes a screen name to Autorizacija and acts only when it
 * returns true. main opens the window and closes the shared connection when the last visible
 * window of this class closes.
 */
package hr.obradex.mpvp.mp14p01;

import hr.obradex.mpvp.mp50p02.Mp50p02;
import hr.obradex.mpvp.vp03p01.Vp03p06;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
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

/**
 * Nearly all state is static, so the static pomrefresh and the anonymous listeners can reach it. A
 * second instance overwrites jt, poruka and the p_* values that every open instance then reads.
 */
public class Mp14p01 extends MyJFrame {

	/**
	 * Base name of the help file: the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public static String w_prghelp = "Mp14p01";

	// declarations
	public static String helpDirectory = "";
	/**
	 * These settings are filled by the constructor from IniXml.opcije, with "undef" as the
	 * fallback text.
	 */
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	/**
	 * The four db settings go to Class.forName and DriverManager.getConnection when the connection
	 * is opened.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * One connection is shared by every instance. The constructor opens it only when it is null or
	 * closed, and main's closing handler closes it.
	 */
	public static Connection con;
	/**
	 * Result of the count query. It caps how many rows getFileStats reads from the main query.
	 */
	public static int wbrojac = 0;
	/**
	 * Status line under the table. Listeners and pomrefresh write to it, and it is created only in
	 * the constructor, so it is null until then.
	 */
	protected static JLabel poruka;
	// ----------------------
	// query parameters
	// ----------------------
	public static String sql_where = "";

	/**
	 * Only p_poduzece reaches the SQL, as its single bound parameter. The other values are only
	 * passed on to the authorization check and to the screens the buttons open.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	Mp14p01 f1;
	static JTable jt;
	static Vector vnames;
	/**
	 * Model that pomrefresh fills and puts on jt. The constructor's first table uses its own model
	 * built from the first query.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Cell renderer that writes dates as dd.MM.yyyy, aligned right.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {

		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
			super();
		}

		@Override
		public void setValue(Object value) {
			// A null formatter falls back to the default date format of the locale.
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			// A null cell shows as empty text. DateFormat.format accepts only a Date or a Number
			// and throws IllegalArgumentException for any other value.
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	/**
	 * Builds the table rows for the current p_poduzece. Each row is a Vector of seven values, in
	 * the order of the vnames headers: poduzece, siftrg, sifpart, name, fiskal, status text,
	 * mar_var. Any exception, including a null con, is printed and gives null; a null row vector
	 * gives an empty table in DefaultTableModel.
	 */
	public static Vector getFileStats(String[] args) {
		String sql;
		try {
			// The left join keeps rows that have no matching partner. The coalesce sits inside
			// each subquery, so when no row matches, prostor and zat come back as SQL null, not 0
			// or ''. zat is taken from the tprostor row with the latest datum_primjene whose
			// oznaka_pp equals the code as text; for example 12 formats through '9999' as padded
			// text and trims to "12". Rows are ordered by poduzece, then siftrg.
			sql = "select "
					+ "       t1.poduzece, "
					+ "       t1.siftrg  , "
					+ "       t1.sifpart , "
					+ "       t1.fiskal  , "
					+ "       t1.mar_var  , "
					+ "       t2.nazpart1,  "
					+ " (select coalesce(tprostorp.sifpro,0)  "
					+ "  from tprostorp  "
					+ "  where tprostorp.poduzece=t1.poduzece and        "
					+ " 	   tprostorp.sifpro=t1.siftrg) as prostor, "
					+ " (select coalesce(tprostor.ozn_zat,'')  "
					+ "  from tprostor  "
					+ "  where tprostor.poduzece=t1.poduzece and        "
					+ " 	   tprostor.oznaka_pp=trim(to_char(t1.siftrg,'9999'))  "
					+ "  order by tprostor.datum_primjene desc limit 1) as zat "
					+ " from ttrgovin t1 left join tpartner t2 on "
					+ "      t2.poduzece = t1.poduzece and        "
					+ "      t2.sifpart = t1.sifpart "
					+ " where t1.poduzece = ? "
					+ " order by 1,2";

			// Counts the same ttrgovin rows without the joins; the loop below reads at most this
			// many rows.
			String sql_count = "select count(*) "
					+ " from ttrgovin t1 "
					+ " where t1.poduzece = ? ";

			Fun.MyDebug(sql_count);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, p_poduzece);
			ResultSet rs1 = stmt_count.executeQuery();
			// count(*) always returns exactly one row, so next() is called once without a check.
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			Vector results = new Vector();
			Vector red = null;

			int i = 0;
			int prostor = 0;
			String szat = "";
			int izat = 0;
			String opispp = "";
			// read at most as many rows as the count query reported
			for (i = 0; i < wbrojac; i++) {

				// The loop also stops when the result set runs out first, for example when rows
				// were deleted between the two queries.
				if (!rs.next())
					break;
				red = new Vector();
				red.add(Fun.myGetString(rs, "poduzece"));
				red.add(Fun.myGetString(rs, "siftrg"));
				red.add(Fun.myGetString(rs, "sifpart"));
				try {
					// substring(0, 50) throws for names shorter than 50 characters, and the catch
					// then adds the whole name. So a 70-character name is cut to 50, and a
					// 20-character name is kept as it is.
					red.add(Fun.myGetString(rs, "nazpart1").substring(0, 50));
				} catch (Exception e) {
					red.add(Fun.myGetString(rs, "nazpart1"));
				}
				red.add(Fun.myGetString(rs, "fiskal"));
				prostor = Fun.myGetInt(rs, "prostor");
				szat = Fun.myGetString(rs, "zat");
				izat = Fun.Str2Int(szat);
				opispp = "";
				// The status comes from zat first: "1" gives Zatvoren and "0" gives Prijavljen.
				// For any other zat, "Nije prijavljen" is shown only when prostor is not zero.
				// Example: zat "" with prostor 12 gives "Nije prijavljen", and zat "" with prostor
				// 0 gives an empty cell.
				if (szat.compareTo("1") == 0) {
					opispp = "Zatvoren";
				} else if (szat.compareTo("0") == 0) {
					opispp = "Prijavljen";
				} else if (prostor != 0) {
					opispp = "Nije prijavljen";
				}
				red.add(opispp);
				// mar_var is the last column, index 6, and is added as a number, not as text.
				red.add(Fun.myGetDouble(rs, "mar_var"));

				results.add(red);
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
	 * Reruns the query with the current static p_* values and puts the rows on jt through _model.
	 * setDataVector rebuilds the table columns, so the widths and renderers set by the constructor
	 * are lost and are set again below.
	 */
	public static void pomrefresh() {
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;

		Vector pom = Mp14p01.getFileStats(par);

		// vnames must already hold the seven headers, or the new columns lose their titles.
		Mp14p01._model.setDataVector(pom, Mp14p01.vnames);
		Mp14p01.jt.setModel(Mp14p01._model);
		Mp14p01.jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		Mp14p01.jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		Mp14p01.jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		Mp14p01.jt.getColumnModel().getColumn(3).setPreferredWidth(338);
		Mp14p01.jt.getColumnModel().getColumn(4).setPreferredWidth(90);
		Mp14p01.jt.getColumnModel().getColumn(5).setPreferredWidth(130);
		Mp14p01.jt.getColumnModel().getColumn(6).setPreferredWidth(90);

		// One right-aligned renderer is shared by all columns except column 3, the name, which
		// keeps the default left alignment.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		TableColumn namecol = Mp14p01.jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		TableColumn namecol1 = Mp14p01.jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);

		TableColumn namecol2 = Mp14p01.jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);

		TableColumn namecol4 = Mp14p01.jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);

		TableColumn namecol5 = Mp14p01.jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);

		TableColumn namecol6 = Mp14p01.jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}

	/**
	 * Expects args to hold at least seven entries; a shorter array throws
	 * ArrayIndexOutOfBoundsException here. The p_* values become the state shared with main, the
	 * listeners and pomrefresh.
	 */
	public Mp14p01(String[] args) {
		super.setTitle(Fun.Convert("Odr`avanje trgovina"));
		setSize(900, 530);
		Fun.center(this);
		f1 = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Empty handler, so closing does nothing extra here; only main adds a handler that closes
		// the connection.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		// ----------------------
		// read parameters
		// ----------------------
		try {
			// A failure while loading is only printed, and the setting reads below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");

		// ----------------------
		// open database
		// ----------------------
		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded before connecting. If loading or connecting fails, the
			// error is shown and con is not assigned. getFileStats then fails on con and
			// returns null.
			Class.forName(databaseDriverName).newInstance();
			// The connection is static, so a later window reuses an open one instead of opening
			// another.
			if (con == null || con.isClosed())
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}

		// ----------------------
		// get data from database
		// ----------------------
		Vector stats = Mp14p01.getFileStats(args);

		// ----------------------
		// gui table
		// ----------------------
		vnames = new Vector();
		// The order of the headers must match the order in which getFileStats adds values to each
		// row.
		vnames.add(Fun.Convert("Poduzece"));
		vnames.add(Fun.Convert("Trgovina"));
		vnames.add(Fun.Convert("Partner"));
		vnames.add(Fun.Convert("Naziv  "));
		vnames.add(Fun.Convert("Fiskalizacija"));
		vnames.add(Fun.Convert("Poslovni prostor"));
		vnames.add(Fun.Convert("Mar.Var"));

		// This table starts with its own model; the first refresh replaces it with _model.
		jt = new JTable(stats, vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		// Bold 15-point header font; pomrefresh keeps it because it changes only the model and the
		// columns.
		Font pomfont = new java.awt.Font("Dialog", java.awt.Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(338);
		jt.getColumnModel().getColumn(4).setPreferredWidth(90);
		jt.getColumnModel().getColumn(5).setPreferredWidth(130);
		jt.getColumnModel().getColumn(6).setPreferredWidth(90);
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);

		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);

		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);

		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);

		// ----------------------
		// end of gui table
		// ----------------------

		// ----------------------
		// botuni
		// ----------------------
		JButton JB_dodavanje = new JButton("Dodavanje");
		// Mnemonics let each button be pressed with Alt plus the underlined letter.
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_glava = new JButton(Fun.Convert("Glava ra~una"));
		JB_glava.setMnemonic(KeyEvent.VK_G);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JButton JB_prostor = new JButton(Fun.Convert("Posl. prostor"));
		JB_prostor.setMnemonic(KeyEvent.VK_S);
		JButton JB_sve = new JButton(Fun.Convert("SVE !"));
		// Hidden, so its listener runs only if the button is made visible.
		JB_sve.setVisible(false);

		// ----------------------
		// end of botuni
		// ----------------------

		// ----------------------
		// action listeners
		// ----------------------
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// Slot 6 first carries the screen name for the authorization check, then is
				// overwritten with the operator before the screen is opened.
				par[6] = "Mp14p01_1";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						Mp14p01_1.main(par);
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
			public void actionPerformed(ActionEvent evt) {
				// getSelectedRow returns -1 when no row is selected, which leads to the prompt
				// below.
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp14p01_2";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = p_operater;
							// Column 1 holds siftrg, so slot 7 passes the selected row's code.
							par[7] = jt.getValueAt(yk, 1).toString();
							Mp14p01_2.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("Selektiraj trgovinu za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp14p01_3";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = p_operater;
							par[7] = jt.getValueAt(yk, 1).toString();
							// deleting is disabled; only a message is shown
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("Zbog fiskalizacije nema brisanja trgovina !!"));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("Selektiraj trgovinu za brisanje"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp14p01_5";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						// Slot 7 is set to the fixed value "0" for this screen.
						par[7] = "0";
						Mp14p01_5.main(par);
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
		JB_glava.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp03p06";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {

							String[] wparm = { "", "", "", "", "", "", "", "",
									"", "", "" };
							// Slot 0 takes the selected row's poduzece. Slots 3 and 8 both take
							// its siftrg, and slot 7 stays empty.
							wparm[0] = jt.getValueAt(yk, 0).toString();
							wparm[1] = p_nivo;
							wparm[2] = p_skladiste;
							wparm[3] = jt.getValueAt(yk, 1).toString();
							wparm[4] = p_godina;
							wparm[5] = p_status;
							wparm[6] = p_operater;
							wparm[7] = "";
							wparm[8] = jt.getValueAt(yk, 1).toString();

							Vp03p06.main(wparm);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("Selektiraj trgovinu za unos glave ra~una"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					// This button reports refusal in a dialog, not through Fun.Greska like the
					// buttons above.
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;
				// pomrefresh reads the static p_* fields directly.
				pomrefresh();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Help is the file helpDirectory/Mp14p01.pdf, handed to Fun.run.
				String[] ppp = { helpDirectory
						+ "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JB_prostor.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp50p02";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {

							String[] wparm = { "", "", "", "", "", "", "", "",
									"", "", "" };
							// Slot 0 takes the row's poduzece. Slots 2 and 7 take siftrg, slot 8
							// takes sifpart from column 2, and this window is passed along as f1.
							wparm[0] = jt.getValueAt(yk, 0).toString();
							wparm[1] = p_nivo;
							wparm[2] = jt.getValueAt(yk, 1).toString();
							wparm[3] = p_trgovina;
							wparm[4] = p_godina;
							wparm[5] = p_status;
							wparm[6] = p_operater;
							wparm[7] = jt.getValueAt(yk, 1).toString();
							wparm[8] = jt.getValueAt(yk, 2).toString();

							Mp50p02.main(wparm, f1);

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("Selektiraj trgovinu za unos PP"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});
		JB_sve.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp50p02";
				// The hidden button checks authorization under the name Mp50p02 and then calls
				// Mp14p01_90.main with par.
				if (Autorizacija.Autorizacija(par)) {
					try {
						String[] wparm = { "", "", "", "", "", "", "", "", "",
								"", "" };
						wparm[0] = p_poduzece;
						wparm[1] = p_nivo;
						wparm[2] = p_skladiste;
						wparm[3] = p_trgovina;
						wparm[4] = p_godina;
						wparm[5] = p_status;
						wparm[6] = p_operater;
						wparm[7] = "";
						wparm[8] = "";

						Mp14p01_90.main(par);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});
		// ----------------------
		// poruka
		// ----------------------
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		// A JPanel uses FlowLayout by default, so the BorderLayout constraint has no effect;
		// components are placed left to right in the order they are added.
		p1.add(poruka, BorderLayout.CENTER);
		// ----------------------
		// end of poruka
		// ----------------------

		// ----------------------
		// botuni panel
		// ----------------------
		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_glava, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		p.add(JB_prostor, BorderLayout.CENTER);
		p.add(JB_sve, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER to NORTH, so the final layout is the table at the
		// top, the message in the middle and the buttons at the bottom.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

	}

	public static void main(String[] args) {
		// The same values are copied again by the constructor. Setting them here as well makes
		// them available before the window is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			Mp14p01 tf = new Mp14p01(args);
			// The database connection is closed only when a frame started through main closes
			// and no other shop frame is still showing.
			// Frames built directly with the constructor get only empty closing handlers.
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						for (Frame fr : Frame.getFrames())
							if (fr instanceof Mp14p01 && fr != e.getWindow() && fr.isVisible())
								return;
						// If the connection never opened, con is null and this throws; the catch
						// below prints the error.
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});
			// The window is shown only after the closing handler is attached.
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
