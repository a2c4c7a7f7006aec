/*
 * Shows the rows of table tvrplac for one company in a seven-column table and launches add, edit,
 * delete and print forms for them. The constructor copies the context from args, reads settings
 * through IniXml, opens a JDBC connection kept in con, fills the table from getFileStats and wires
 * the buttons. Every button first asks Autorizacija with the target form name in par[6], then
 * passes the same array on to that form. Edit and delete also send the code from column 0 of the
 * selected row. The refresh button and pomrefresh both call getFileStats again and swap the table
 * onto _model.
 */
package hr.obradex.mpvp.mp07p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * The listeners read the context fields, jt and poruka when clicked, not when they are built, so
 * later changes to those fields are seen by every button.
 */
public class Mp07p01 extends MyJFrame {

	/**
	 * Base name of the help PDF; with helpDirectory "/h" the help button opens "/h/Mp07p01.pdf".
	 */
	public String w_prghelp = "Mp07p01";
	public String helpDirectory = "";

	/**
	 * These settings fields are filled from IniXml.opcije, with "N/A" passed as the fallback for
	 * each key.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Shared by getFileStats and Fun.read_chk; stays null if loading the driver or connecting
	 * fails, and the window still opens.
	 */
	public Connection con;

	/**
	 * Row count from the count query in getFileStats; it caps how many result rows are read.
	 */
	int wbrojac = 0;
	protected JLabel poruka;
	public String sql_where = "";
	/**
	 * Context values taken from args[0] to args[6]; they are copied into par at the same indexes
	 * for the child forms.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	Mp07p01 f1;
	JTable jt;
	Vector vnames;
	/**
	 * Starts empty; the first table uses the model that JTable(stats, vnames) builds, and only a
	 * refresh switches jt onto this one.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	int ima_li_OK = 0;

	public Mp07p01(String args[]) {

		super.setTitle(Fun.Convert("Odr`avanje vrsta pla}anja"));
		f1 = this;
		setLocation(110, 100);
		setSize(950, 530);

		// args must hold at least seven entries; fewer throws here, outside the try, and main
		// catches it.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// //////////////////////////////////////
		// ucitano ini postavke //
		// //////////////////////////////////////
		try {
			// A failed settings load is only printed, and the reads below still run.
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

			// /////////////////////////////////////////////
			// jdbc spajanje na bazu //
			// /////////////////////////////////////////////

			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");

			try {
				String databaseDriverName = dbDriver;
				// Loading the driver class by name lets it register with DriverManager before
				// getConnection is called.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// zatvaranje konekcije kad se zatvori prozor
			f1.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						con.close();
					} catch (Exception e1) {
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		} // catch

		w_poduzece = args[0].trim();

		// A second closing listener; each one calls con.close() and ignores any exception,
		// including one from a null con.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		ima_li_OK = Fun
				.read_chk(Integer.parseInt(w_poduzece), "OK.ALL", 1, con);

		// getFileStats adds seven values to each row in the same order as these seven headers, so
		// the two must change together.
		Vector stats = getFileStats();
		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra plr."));
		vnames.add(Fun.Convert("Naziv vrste pla}anja "));
		vnames.add(Fun.Convert("Status"));
		vnames.add(Fun.Convert("Ozn.Fis."));
		vnames.add(Fun.Convert("Ozn.E-racun"));
		vnames.add(Fun.Convert("Tip u OK"));
		vnames.add("EftPOS");

		jt = new JTable(stats, vnames);
		// With auto-resize off the preferred widths below are kept, and the scroll pane scrolls
		// sideways when they do not fit.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);

		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// The seven widths add up to 80+410+100+80+100+170+60 = 1000 pixels, more than the
		// 950-pixel frame.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(410);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		jt.getColumnModel().getColumn(5).setPreferredWidth(170);
		jt.getColumnModel().getColumn(6).setPreferredWidth(60);

		// Right-aligns column 0, which holds the code of each row.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic('D');
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic('I');
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic('B');
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic('P');
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic('O');
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// par[6] first names the form for the authorization check and is then overwritten
				// with the operator before the form is opened.
				par[6] = "Mp07p01_1";

				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						Mp07p01_1.main(par, f1);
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

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				// getSelectedRow gives -1 when nothing is selected; this is checked only after
				// authorization succeeds.
				int yk = jt.getSelectedRow();

				String[] par = { "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp07p01_2";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {

							par[6] = w_operater;
							// No row sorter is installed, so the view row yk is also the model
							// row, and column 0 supplies the code passed in par[7].
							par[7] = jt.getValueAt(yk, 0).toString();

							Mp07p01_2.main(par, f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka
									.setText(Fun
											.Convert("Selektiraj vrstu pla}anja za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				int yk = jt.getSelectedRow();

				// Ten slots, of which only 0 to 7 are filled; the rest are passed on as empty
				// strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp07p01_3";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {

							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							Mp07p01_3.main(par, f1);

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka
									.setText(Fun
											.Convert("Selektiraj vrstu pla}anja za brisanje"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp07p01_5";
				if (Autorizacija.Autorizacija(par)) {
					try {
						Mp07p01_5 myprg = new Mp07p01_5();
						// Unlike add, edit and delete, par[6] still holds "Mp07p01_5" here and not
						// the operator.
						myprg.main(par);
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

		// BUTTON za refres
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = w_operater;

				Vector pom = getFileStats();

				// setModel rebuilds the columns from the model, which drops the earlier widths and
				// renderer, so both are set again below; only columns 0 and 1 are sized here.
				_model.setDataVector(pom, vnames);
				jt.setModel(_model); // da osvjezi za jtable _model

				jt.getColumnModel().getColumn(0).setPreferredWidth(80);
				jt.getColumnModel().getColumn(1).setPreferredWidth(705);

				DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
				renderer_right
						.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
				TableColumn namecol = jt.getColumnModel().getColumn(0);
				namecol.setCellRenderer(renderer_right);

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));

			}
		});

		JB_help.addActionListener(new ActionListener() {
			// ///////////////////////////////////////////////
			// Otvaranje pdf datoteke s pomoci //
			// ///////////////////////////////////////////////

			public void actionPerformed(ActionEvent evt) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Created after the listeners but before the window is shown, so it already exists when
		// any click handler runs.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		// JPanel defaults to FlowLayout, which ignores the BorderLayout constraint and places
		// components left to right in the order they are added.
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER to NORTH, leaving CENTER to the message panel.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		Fun.center(this);

	}// Konstruktor

	/**
	 * Runs a row query ordered by company and code, plus a count query, and builds one seven-value
	 * Vector per row; returns null on any failure, including a null con.
	 */
	public Vector getFileStats() {

		try {

			String sql = "";

			sql = " select  poduzece,"
					+ " sifplac ,"
					+ " nazplac ,"
					+ " ulupr   ,"
					+ " vp      ,"
					+ " sifplac2,"
					+ " status  ,"
					+ " oznfis  ,"
					+ " tip_u_ok,"
					+ " e_racun_vrplac,"
					+ " sifpos "
					+ " from tvrplac where "
					+ " poduzece = "
					+ w_poduzece
					+ " order by 1,2";

			// count(*) always returns exactly one row, so the single next() call below is enough.
			String sql_count = "select count(*) from tvrplac where "
					+ " poduzece = " + w_poduzece;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			Statement stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count);
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			Vector results = new Vector();

			Vector red;

			int i = 0;
			// Reads at most wbrojac rows; if the table grows between the two queries, the extra
			// rows are skipped, and if it shrinks, rs.next() stops adding.
			for (i = 0; i < wbrojac; i++) {
				if (rs.next()) {

					red = new Vector();
					red.add(rs.getString("sifplac"));
					red.add(rs.getString("nazplac"));
					red.add(rs.getString("status"));
					red.add(rs.getString("oznfis"));
					red.add(rs.getString("e_racun_vrplac"));

					// Maps tip_u_ok values 1 to 9 to labels; any other value, including SQL NULL,
					// which getInt returns as 0, gives "".
					switch (rs.getInt("tip_u_ok")) {
					case 1:
						red.add("1 - Primici u gotovini");
						break;

					case 2:
						red.add("2 - Primici na `iro ra~un");
						break;

					case 3:
						red.add("3 - Primici u naravi");
						break;

					case 4:
						red.add("4 - Izdaci u gotovini");
						break;

					case 5:
						red.add("5 - Izdaci putem `iro ra~una");
						break;

					case 6:
						red.add("6 - Izdaci u naravi");
						break;

					case 7:
						red.add("7 - Izdaci iz ~l. 19 st. 1");
						break;

					case 8:
						red.add("8 - PDV u primicima");
						break;

					case 9:
						red.add("9 - PDV u izdacima");
						break;

					default:
						red.add("");
						break;
					}

					// sifpos comes last to match the "EftPOS" header.
					red.add(rs.getString("sifpos"));

					results.add(red);

				}
			} // For

			rs.close();
			stmt_read.close();

			return results;
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}

	} // getFileStats()

	/**
	 * Public rebuild of the table with the same steps as the refresh button, but it restores all
	 * seven column widths.
	 */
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

		_model.setDataVector(pom, vnames);
		jt.setModel(_model); // da osvjezi za jtable _model

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(410);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		jt.getColumnModel().getColumn(5).setPreferredWidth(170);
		jt.getColumnModel().getColumn(6).setPreferredWidth(60);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));

	}// pomrefresh

	/**
	 * Passes the command-line args straight to the constructor and prints any exception raised
	 * while building the window.
	 */
	public static void main(String args[]) {
		try {
			Mp07p01 tf = new Mp07p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		} // catch
	} // main()

} // Mp07p01
