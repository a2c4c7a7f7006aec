/*
 * Shows the processing-parameter rows stored for one company in a table window, and launches the
 * screens that add, correct, search, configure, archive or export them. main copies seven
 * positional arguments into static context fields, reads settings through IniXml and opens the
 * shared JDBC connection before building the frame, so the connection must exist before the
 * constructor runs its check and its query. The constructor fills the table from getFileStats.
 * pomrefresh later re-queries into the static _model and reapplies the column setup. Every button
 * handler except refresh and help first passes its argument array to Autorizacija with a screen
 * key in slot 6, and most then swap that slot for the operator before calling the target screen's
 * main. Results are reported through the shared static label poruka.
 */
package hr.obradex.od.od10p01;

import hr.obradex.dok.do02p01.Do02p01;
import hr.obradex.mpvp.mp19p01.Mp19p01;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Od10p01 extends MyJFrame {

	/**
	 * Base name of the help PDF that the help button opens, resolved against helpDirectory.
	 */
	public static String w_prghelp = "Od10p01";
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
	 * Single connection shared by getFileStats, the constructor's check and both closing
	 * listeners; main opens it and closing the window closes it.
	 */
	public static Connection con;
	/**
	 * Number of the current company's parameter rows, set by getFileStats and used there as the
	 * upper bound of the read loop.
	 */
	public static int wbrojac = 0;
	/**
	 * Status line shared by all handlers and pomrefresh; it is created near the end of the
	 * constructor, after the listeners are attached but before any of them can run.
	 */
	protected static JLabel poruka;
	public static String sql_where = "";

	/**
	 * Context values copied from main's arguments; each handler passes them on as the first six
	 * slots of its argument array, and w_poduzece, w_trgovina and w_godina are spliced unquoted
	 * into the SQL in getFileStats, so they must form valid numeric literals there.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	/**
	 * Check value read for the company in the constructor; it decides whether the ASCII export
	 * button is shown.
	 */
	String in_out = "";

	/**
	 * Reference to the frame itself, so the anonymous listeners can hand it to Fun.Greska and
	 * Od10p01_6.
	 */
	Od10p01 f1;
	/**
	 * Table and captions are static so the static pomrefresh can rebuild them in place.
	 */
	static JTable jt;
	static Vector vnames;

	/**
	 * Cell renderer that prints a date value as day.month.year aligned right, and an empty cell
	 * for null.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter;

		public DateRenderer() {
			formatter = new SimpleDateFormat("dd.MM.yyyy");
		}

		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(RIGHT);
		}
	}

	/**
	 * Reads every parameter row of the current company, highest processing number first, into a
	 * vector of 18-cell row vectors whose order must match the captions in vnames, and returns
	 * null if any database step throws. A correlated subquery counts the archived documents of
	 * type 700 for the same processing number, store and year, and that count decides the name
	 * prefix. A second query counts the company's rows first, and the read loop stops at that
	 * count or at the end of the result set, whichever comes first.
	 */
	public static Vector getFileStats() {

		try {
			String sql, sql_count;
			sql = " select t1.* "
					+ " , "
					+ " ( select count(*) from tdocarh t4  "
					+ "  where t4.poduzece=t1.poduzece "
					+ "   and t4.oj =  "
					+ w_trgovina
					+ "  "
					+ "  and t4.godina = "
					+ w_godina
					+ "  "
					+ "  and t4.sifdok = 700 "
					+ "  and t4.brdok = t1.brobrad ) as brdoc " + " from tparmobr t1 "
					+ " where " + " " + "      t1.poduzece = " + w_poduzece
					+ " order by t1.poduzece,t1.brobrad desc";

			// Uses the same company filter as the main query, so the count matches the number of
			// rows that query returns.
			sql_count = "select count(*) from tparmobr" + " where "
					+ "              poduzece = " + w_poduzece;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			Statement stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count);
			// The count is read on its own Statement while the main result set is still open, and
			// that Statement is closed before the loop starts.
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();
			Vector results = new Vector();
			Vector red = null;

			int i = 0;

			for (i = 0; i < wbrojac; i++) {
				if (rs.next() == false)
					break;
				red = new Vector();
				red.add(rs.getString("godobr"));
				red.add(rs.getString("brobrad"));

				red.add(rs.getString("datobr"));
				red.add(rs.getString("vrebod"));

				// obrade s arhiviranim dokumentima dobivaju oznaku "#- "
				int ppp = Fun.myGetInt(rs, "brdoc");
				// For example, a row whose processing number has two archived documents shows its
				// name as "#- " followed by the stored name, while a count of zero leaves the name
				// as stored.
				if (ppp > 0) {
					red.add("#- " + rs.getString("nazobr"));
				} else {
					red.add(rs.getString("nazobr"));
				}

				red.add(rs.getString("statobr"));

				red.add(rs.getString("mjeobr"));
				red.add(rs.getString("obusta"));
				red.add(rs.getString("fondsat"));
				red.add(rs.getString("vrstobr"));
				red.add(rs.getString("minpla"));

				red.add(rs.getString("idoid"));
				red.add(rs.getString("bezdop"));
				// This cell is stored as an Integer, while every other cell is the String returned
				// by getString.
				red.add(new Integer(Fun.myGetInt(rs, "podplac")));
				red.add(rs.getString("sifvrpri"));
				red.add(rs.getString("sifpodizv"));
				red.add(rs.getString("brjoppd"));
				red.add(rs.getString("vrizv"));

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

	/**
	 * Builds the table, the buttons and the status line; it relies on main having already set con
	 * and the context fields.
	 */
	public Od10p01() {
		super.setTitle("Parametri obrade");

		setSize(800, 600);
		Fun.center(this);
		f1 = this;
		// Closing the window closes the shared connection; main attaches a second listener that
		// does the same.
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

			try {
				// If the check call throws, for example because no connection is open, in_out
				// falls back to empty text and the export button stays hidden.
				in_out = Fun.GetCheck(con, w_poduzece, "Gk23p01_103",
						"PODUZECE");
			} catch (Exception e1) {
				in_out = "";
			}
			
		Vector stats = getFileStats();

		// Eighteen captions, one per cell added in getFileStats; the embedded line breaks are
		// drawn as multi-line headers by MultiLineHeaderRenderer below.
		vnames = new Vector();
		vnames.add(Fun.Convert("Godina \nobrade"));
		vnames.add(Fun.Convert("Broj \nobrade"));
		vnames.add(Fun.Convert("Datum \nobrade"));
		vnames.add(Fun.Convert("Vrijednost \nboda"));
		vnames.add(Fun.Convert("Naziv obrade"));
		vnames.add(Fun.Convert("Status"));
		vnames.add(Fun.Convert("Mjesec \nobrade"));
		vnames.add(Fun.Convert("Obracun \nobustava"));
		vnames.add(Fun.Convert("Fond sati"));
		vnames.add(Fun.Convert("Vrsta \nobrade"));
		vnames.add(Fun.Convert("Minimalna \nplaća"));
		vnames.add(Fun.Convert("Vrsta \nkor.id"));
		vnames.add(Fun.Convert("Max. iznos \nza dop. MIO"));
		vnames.add(Fun.Convert("Podatak\no plaći"));
		vnames.add(Fun.Convert("Šifra\n vrste\n primitka"));
		vnames.add(Fun.Convert("Podnositelj izv."));
		vnames.add(Fun.Convert("Broj JOPPD-a"));
		vnames.add(Fun.Convert("Vrsta izvjestaja"));

		jt = new JTable(stats, vnames);

		// Auto-resize is off so that the preferred widths set below are kept, and the scroll pane
		// scrolls sideways when the 18 columns are wider than the window.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 19);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
		}

		// The name column, index 4, gets 200 pixels and every other column 80; pomrefresh repeats
		// these values.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(200);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);
		jt.getColumnModel().getColumn(8).setPreferredWidth(80);
		jt.getColumnModel().getColumn(9).setPreferredWidth(80);
		jt.getColumnModel().getColumn(10).setPreferredWidth(80);
		jt.getColumnModel().getColumn(11).setPreferredWidth(80);
		jt.getColumnModel().getColumn(12).setPreferredWidth(80);
		jt.getColumnModel().getColumn(13).setPreferredWidth(80);
		jt.getColumnModel().getColumn(14).setPreferredWidth(80);
		jt.getColumnModel().getColumn(15).setPreferredWidth(80);
		jt.getColumnModel().getColumn(16).setPreferredWidth(80);
		jt.getColumnModel().getColumn(17).setPreferredWidth(80);

		// All columns except the name column, index 4, are right-aligned.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);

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

		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_right);
		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(renderer_right);

		TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(renderer_right);
		TableColumn namecol12 = jt.getColumnModel().getColumn(12);
		namecol12.setCellRenderer(renderer_right);

		TableColumn namecol13 = jt.getColumnModel().getColumn(13);
		namecol13.setCellRenderer(renderer_right);
		TableColumn namecol14 = jt.getColumnModel().getColumn(14);
		namecol14.setCellRenderer(renderer_right);

		TableColumn namecol15 = jt.getColumnModel().getColumn(15);
		namecol15.setCellRenderer(renderer_right);
		TableColumn namecol16 = jt.getColumnModel().getColumn(16);
		namecol16.setCellRenderer(renderer_right);

		TableColumn namecol17 = jt.getColumnModel().getColumn(17);
		namecol17.setCellRenderer(renderer_right);

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic('D');

		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic('I');

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic('T');

		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic('O');

		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');

		JButton JB_konfiguracija = new JButton(Fun.Convert("Konfiguracija"));
		JB_konfiguracija.setMnemonic('K');

		JButton JB_arhiva = new JButton(Fun.Convert("Arhiva dokumenata"));
		JB_arhiva.setMnemonic('A');

		JButton JB_ASC = new JButton("Kreiraj ASCII");
		JB_ASC.setMnemonic('X');

		/* arhiva dokumenata */
		JB_arhiva.addActionListener(new ActionListener() {
			// Opens the document archive for the selected row. Permission is checked under key
			// Mp25p01; slot 6 is then reused for the operator, slot 7 carries document type 700
			// (the same type counted in getFileStats), slot 8 the processing number and slot 9 the
			// company. With no row selected, only a prompt is shown.
			public void actionPerformed(ActionEvent event) {
				// getSelectedRow returns -1 when nothing is selected, and the check below relies
				// on that.
				int yk = jt.getSelectedRow();
				// w_poduzece , w_nivo ,w_skladiste ,w_trgovina,w_godina ,
				// w_status
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				// autorizacija
				par[6] = "Mp25p01";

				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							// postavljam dokument ...
							par[6] = w_operater;
							par[7] = "700";
							// Column 1 holds the processing number, looked up through its view
							// position as in the correction handler below.
							par[8] = jt.getValueAt(yk, jt.convertColumnIndexToView(1))
									.toString();
							par[9] = w_poduzece;
							Do02p01.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("pregledo dokumenttt "));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));
						}

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Niste autorizirani za pregled dokumenata"));
				}

			} // public void actionPerformed(ActionEvent event)
		}); // JB_arhiva.addActionListener(new ActionListener() {

		/* konfiguracija */
		JB_konfiguracija.addActionListener(new ActionListener() {
			// Opens the configuration screen under permission key Mp19p01; slots 7 and 8 carry the
			// fixed key and title that screen receives, and slot 6 keeps the permission key rather
			// than the operator.
			public void actionPerformed(ActionEvent event) {

				// w_poduzece , w_nivo ,w_skladiste ,w_trgovina,w_godina ,
				// w_status
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				// autorizacija
				par[6] = "Mp19p01";

				if (Autorizacija.Autorizacija(par)) {
					try {
						par[7] = "Od13p01_1";
						par[8] = " obrade plaća";

						Mp19p01.main(par);

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}

			} // public void actionPerformed(ActionEvent event)
		}); // JB_konfiguracija.addActionListener(new ActionListener() {

		/* dodavanje */
		JB_dodavanje.addActionListener(new ActionListener() {
			// Opens the add screen with the same seven-slot layout that main receives: the six
			// context values plus the operator, which replaces the permission key once the check
			// passes.
			public void actionPerformed(ActionEvent event) {

				// w_poduzece , w_nivo ,w_skladiste ,w_trgovina,w_godina ,
				// w_status
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				// autorizacija
				par[6] = "Od10p01_1";

				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater; // operater
						Od10p01_1.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}

			} // public void actionPerformed(ActionEvent event)
		}); // JB_dodavanje.addActionListener(new ActionListener() {

		/* ispravak obrade */
		JB_ispravak.addActionListener(new ActionListener() {
			// Opens the correction screen for the selected processing number, passed in slot 7,
			// after the check under key Od10p01_2.
			public void actionPerformed(ActionEvent event) {

				int yk = jt.getSelectedRow();
				// w_poduzece , w_nivo ,w_skladiste ,w_trgovina,w_godina ,
				// w_status
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				// autorizacija
				par[6] = "Od10p01_2";

				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = w_operater;
							// getValueAt takes a view index, so model column 1 is converted first;
							// if the user has dragged the columns into another order, the number
							// is still read from the right column.
							par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(1)).toString(); // broj obrade
							Od10p01_2.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka
									.setText(Fun.Convert("Selektiraj obradu za ispravak"));
						}

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}

			} // public void actionPerformed(ActionEvent event)
		}); // JB_ispravak.addActionListener(new ActionListener() {

		/* export u ASCII datoteku */
		JB_ASC.addActionListener(new ActionListener() {
			// Exports the selected processing run to an ASCII file, using the same permission key
			// as correction. A row is exported only when its status cell parses to 1; a
			// non-numeric status makes parseInt throw, and the catch below only prints it and
			// leaves the status line unchanged.
			public void actionPerformed(ActionEvent event) {
				// w_poduzece , w_nivo ,w_skladiste ,w_trgovina,w_godina ,
				// w_status
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				// autorizacija
				par[6] = "Od10p01_2";

				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}

				int yk = jt.getSelectedRow();

				JPanel p1 = new JPanel();
				String[] constraints = new String[] { "w_iznos.top=form.top+15",
						"w_iznos.left=form.left+20" };

				DecimalFormat kune = new DecimalFormat("##0.00");
				Double w_iznos = new Double(0.00);

				String pp = kune.format(w_iznos);

				try {

					// -1 means no row is selected, so the else branch asks the user to pick one.
					if (yk > -1) {
						// The status is model column 5, converted to its view position like the
						// other reads.
						if (Integer.parseInt(jt.getValueAt(yk, jt.convertColumnIndexToView(5)).toString()) == 1) {

							String godobr = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
							String brobrad = jt.getValueAt(yk, jt.convertColumnIndexToView(1)).toString();
							String mjobr = jt.getValueAt(yk, jt.convertColumnIndexToView(6)).toString();
							// napravi datum
							SimpleDateFormat dateformat = new SimpleDateFormat(
									"dd/MM/yyyy");
							// GregorianCalendar counts months from 0, hence the minus one; the
							// year and month come from model columns 0 and 6.
							Date datum = new GregorianCalendar(
									Integer.parseInt(godobr.trim()),
									Integer.parseInt(mjobr.trim()) - 1, 1).getTime();
							String datumtecaj = dateformat.format(datum);
							// ... stavljam datum na kraj tekućeg mjeseca
							LocalDate convertedDate = LocalDate.parse(datumtecaj,
									DateTimeFormatter.ofPattern("dd/MM/yyyy"));
							// Moves the date to the last day of that month: month 2 in a leap year
							// gives day 29, and month 4 gives day 30.
							convertedDate = convertedDate
									.withDayOfMonth(convertedDate.getMonth().length(
											convertedDate.isLeapYear()));

							// Format the localDateTime to string using ofPattern
							DateTimeFormatter formatter_2 = DateTimeFormatter
									.ofPattern("dd/MM/yyyy");
							datumtecaj = convertedDate.format(formatter_2);

							String[] w_vrplace = { "PLAĆA", "PLAĆA U NARAVI" };
							JComboBox vrPlace = new JComboBox(w_vrplace);
							Object[] message = { "Vrsta plaće:", vrPlace };
							// The choice in the dialog decides the exporter: index 0 runs
							// Od10p01_7 and index 1 runs Od10p01_8. Cancel or closing the dialog
							// skips both and leaves the status line unchanged.
							int option = JOptionPane.showConfirmDialog(null, message,
									"Export u datoteku", JOptionPane.OK_CANCEL_OPTION);
							if (option == JOptionPane.OK_OPTION) {
								par[6] = w_operater;
								par[7] = brobrad;
								int selvrplac = vrPlace.getSelectedIndex();
								switch (selvrplac) {
								case 0: // PLAĆA
									Od10p01_7.main(par);
									break;
								case 1: // PLAĆA U NARAVI
									Od10p01_8.main(par);
									break;
								}

								// The success text is set once the chosen exporter's main returns;
								// if it throws, control goes to the catch and no text is set.
								poruka.setForeground(Color.green.darker());
								poruka.setText("ASCII datoteka uspješno snimljena.");
							}
						} else {
							poruka.setForeground(Color.red);
							poruka
									.setText(Fun.Convert("Samo ZAKLJUČENE obrade mogu se exportirati u ASCII datoteku !!"));
						}
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj obradu plaće"));
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} // public void actionPerformed(ActionEvent event)
		}); // JB_ASC.addActionListener(new ActionListener() {

		/* trazi */
		JB_trazi.addActionListener(new ActionListener() {
			// Opens the search screen and hands it this frame; slot 6 keeps the permission key
			// instead of the operator.
			public void actionPerformed(ActionEvent event) {
				// w_poduzece , w_nivo ,w_skladiste ,w_trgovina,w_godina ,
				// w_status
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				// autorizacija
				par[6] = "Od10p01_6";

				if (Autorizacija.Autorizacija(par)) {
					try {

						Od10p01_6.main(par, f1);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}

			} // public void actionPerformed(ActionEvent event)
		}); // JB_trazi.addActionListener(new ActionListener() {

		/* osvjezi */
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				pomrefresh();

			} // public void actionPerformed(ActionEvent event)
		}); // JB_refres.addActionListener(new ActionListener() {

		/* pomoc */

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds the path of the help PDF from helpDirectory and w_prghelp, then hands it
				// to Fun.run.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} /* Kraj try*/
				catch (Exception e) { e.printStackTrace(); }
			} // public void actionPerformed(ActionEvent event)
		}); // JB_help.addActionListener(new ActionListener() {

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		// poruka sits in its own panel, which ends up between the table and the buttons.
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		p.add(JB_konfiguracija, BorderLayout.CENTER);
		p.add(JB_arhiva, BorderLayout.CENTER);
		// The ASCII export button is offered only when the company's check value equals this fixed
		// text.
		if (in_out.compareTo("BUTAN PLIN") == 0) {
			p.add(JB_ASC, BorderLayout.CENTER);
		}

		Container contentPane = getContentPane();
		// Adding the scroll pane a second time moves it from the centre, where it was placed
		// earlier, to the north edge, so the status panel can take the centre.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

	}

	/**
	 * Re-reads the rows and rebuilds the table on the shared _model. Changing the model makes the
	 * table recreate its columns, which drops the header renderers, widths and cell renderers, so
	 * all of them are applied again below. The widths match the constructor's, but the header font
	 * is 15 points instead of 19. The first call also moves the table off the model the
	 * constructor created and onto _model.
	 */
	public static void pomrefresh() {
		// w_poduzece , w_nivo ,w_skladiste ,w_trgovina,w_godina ,
		// w_status
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;

		Vector pom = getFileStats();

		// setDataVector replaces the rows and the column names together.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
		}

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(200);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);
		jt.getColumnModel().getColumn(8).setPreferredWidth(80);
		jt.getColumnModel().getColumn(9).setPreferredWidth(80);
		jt.getColumnModel().getColumn(10).setPreferredWidth(80);
		jt.getColumnModel().getColumn(11).setPreferredWidth(80);
		jt.getColumnModel().getColumn(12).setPreferredWidth(80);
		jt.getColumnModel().getColumn(13).setPreferredWidth(80);
		jt.getColumnModel().getColumn(14).setPreferredWidth(80);
		jt.getColumnModel().getColumn(15).setPreferredWidth(80);
		jt.getColumnModel().getColumn(16).setPreferredWidth(80);
		jt.getColumnModel().getColumn(17).setPreferredWidth(80);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);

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

		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_right);
		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(renderer_right);

		TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(renderer_right);
		TableColumn namecol12 = jt.getColumnModel().getColumn(12);
		namecol12.setCellRenderer(renderer_right);

		TableColumn namecol13 = jt.getColumnModel().getColumn(13);
		namecol13.setCellRenderer(renderer_right);
		TableColumn namecol14 = jt.getColumnModel().getColumn(14);
		namecol14.setCellRenderer(renderer_right);

		TableColumn namecol15 = jt.getColumnModel().getColumn(15);
		namecol15.setCellRenderer(renderer_right);
		TableColumn namecol16 = jt.getColumnModel().getColumn(16);
		namecol16.setCellRenderer(renderer_right);

		TableColumn namecol17 = jt.getColumnModel().getColumn(17);
		namecol17.setCellRenderer(renderer_right);

		// Clears any earlier message once the reload is done.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	} // public static void pomrefresh(){

	/**
	 * Shared model created when the class loads, so it already exists the first time pomrefresh
	 * runs.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Entry point. It expects at least seven arguments, in the order of the w_ fields, and reads
	 * them before the try, so an array that is too short fails before any window opens.
	 */
	public static void main(String[] args) {
		// poduzece
		w_poduzece = args[0];

		// nivo
		w_nivo = args[1];

		// skladiste
		w_skladiste = args[2];

		// trgovina
		w_trgovina = args[3];

		// godina
		w_godina = args[4];

		// status
		w_status = args[5];

		// w_operater
		w_operater = args[6];

		try {

			try {
				// ucitaj XML file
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
				// The driver class named in the settings is loaded and instantiated before the
				// connection is requested. If either step fails, con is left unset, and the
				// constructor's check and row query then fail inside their own catch blocks.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			Od10p01 tf = new Od10p01();
			// This is a second closing listener; it and the constructor's listener each close con.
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
