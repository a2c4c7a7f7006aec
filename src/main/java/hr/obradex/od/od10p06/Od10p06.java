/*
 * Shows a window listing daily hour entries per worker, read from tradsat_prep and joined to
 * worker, hour-type, partner and allowance tables, and opens related entry, print and report
 * programs from its buttons. The constructor copies seven positional arguments into the w_ fields,
 * reads settings through IniXml, opens the JDBC connection kept in con, fills the table through
 * getFileStats and wires the buttons. Every button builds a par array that starts with the same
 * six context values and puts a program name at index 6 for Autorizacija.Autorizacija. Only when
 * that returns true is index 6 replaced by the operator and the child program called. pomrefresh
 * reloads the rows, and the "Iz Arhive" toggle decides whether getFileStats limits them to the
 * latest month.
 */
package hr.obradex.od.od10p06;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Od10p06 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "Od10p06";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Pattern used by the date fields and Fun.FormatDate; it defaults to dd/MM/yyyy. The handlers
	 * cut the field text at fixed positions: day from characters 0-1, month from 3-4, year from 6
	 * on. Any pattern must keep two-digit day and month with one-character separators.
	 */
	public String dateFormat = "";

	/**
	 * Opened in the constructor, used by every getFileStats call and closed when the window
	 * closes.
	 */
	public Connection con;

	public int wbrojac = 0;
	protected JLabel poruka;

	/**
	 * Appended unchanged after the company, OJ and month conditions and before the order by
	 * clause. It must therefore be empty or a fragment that continues the where clause.
	 */
	public String sql_where = "";

	public int insert_brojobrr = 0;

	/**
	 * These context values are filled from args[0] to args[6]. Every par array repeats the first
	 * six in this same order at indices 0-5.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	JFrame f1;
	/**
	 * The frame itself, handed to child programs whose main takes a parent frame.
	 */
	Od10p06 f2;

	JTable jt;
	Vector vnames;
	/**
	 * Single model shared by the constructor and pomrefresh; only its data vector is replaced on
	 * reload.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Scratch strings for splitting date text; each handler overwrites them before use, so they
	 * carry nothing between clicks.
	 */
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;

	/**
	 * Created before the first getFileStats call because getFileStats reads its selected state.
	 */
	final JToggleButton JB_arh;

	/**
	 * Date range fields. The edit and print handlers also load a selected row's date into
	 * w_oddatum to get its text in dateFormat, which leaves that date in the field.
	 */
	JFormattedTextField w_oddatum;
	JFormattedTextField w_dodatum;
	/**
	 * Worker code and partner code ranges, defaulting to 0-9999 and 0-999999.
	 */
	JFormattedTextField w_odsifrad;
	JFormattedTextField w_dosifrad;
	JFormattedTextField w_odsifpart;
	JFormattedTextField w_dosifpart;

	/**
	 * args must hold at least seven elements, indexed 0 to 6, or this throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Od10p06(String[] args) {

		super.setTitle("Dnevni unos sati po radniku");
		f2 = this;

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		setSize(900, 600);
		Fun.center(this);

		// A failure here is only printed, and construction goes on to read the options.
		try {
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

		// spajanje na bazu
		try {
			// Register the JDBC driver.
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings so DriverManager can find it. A failure
			// leaves con null and is only printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Releases the database connection when the user closes the window.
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

		// No grouping separator, so the range fields show plain digits such as 9999.
		DecimalFormat f_sifrad = new DecimalFormat("###0");
		DecimalFormat f_sifpart = new DecimalFormat("#####0");

		w_oddatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_oddatum.setValue(new java.util.Date());
		w_dodatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dodatum.setValue(new java.util.Date());
		w_odsifrad = new JFormattedTextField(f_sifrad);
		w_dosifrad = new JFormattedTextField(f_sifrad);
		w_odsifpart = new JFormattedTextField(f_sifpart);
		w_dosifpart = new JFormattedTextField(f_sifpart);
		w_odsifrad.setValue(new Integer(0));
		w_dosifrad.setValue(new Integer(9999));
		w_odsifpart.setValue(new Integer(0));
		w_dosifpart.setValue(new Integer(999999));

		JB_arh = new JToggleButton("Iz Arhive");
		JB_arh.setMnemonic(KeyEvent.VK_A);

		// First load of rows. It needs con and JB_arh to be set already.
		Vector stats = getFileStats();

		// Column names. Their order must match the order getFileStats adds values to each row: the
		// handlers read the date at 0, the worker code at 1 and OJ at 8.
		vnames = new Vector();
		vnames.add("Datum");
		vnames.add("Radnik");
		vnames.add("Ime/Prezime");
		vnames.add("Šifra");
		vnames.add("Naziv vrste sati/naknade");
		vnames.add("Broj sati");
		vnames.add("Partner");
		vnames.add("Naziv partnera");
		vnames.add("OJ");

		// Every cell is read-only; changes go through the child programs.
		jt = new JTable() {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};

		_model.setDataVector(stats, vnames);

		jt.setModel(_model);
		// Automatic resizing is off, so the preferred widths below hold and the table scrolls
		// horizontally instead of squeezing columns.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		// The final position is set at the end of the constructor, where the same scroll pane is
		// added again under NORTH.
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		// Gives every column header the multi-line renderer.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		// Widths are applied by column index and follow the order of vnames.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(60);
		jt.getColumnModel().getColumn(2).setPreferredWidth(230);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(237);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(237);
		jt.getColumnModel().getColumn(8).setPreferredWidth(30);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		// Column 0 holds java.util.Date objects, which DateRenderer turns into text.
		namecol0.setCellRenderer(new DateRenderer());

		// Right-aligns the worker code, hour-type code, hours and partner code columns.
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_specifikacija = new JButton(Fun.Convert("Specifikacija"));
		JB_specifikacija.setMnemonic(KeyEvent.VK_S);

		JButton JB_1dan = new JButton(Fun.Convert("1-dan"));
		JB_1dan.setMnemonic(KeyEvent.VK_1);

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JButton JB_rek = new JButton(Fun.Convert("Rekapitulacija"));
		JB_rek.setMnemonic(KeyEvent.VK_R);

		// Adding needs no selected row. Authorization is checked against Od10p06_1, then the same
		// program is opened with the operator in par[6].
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od10p06_1";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						Od10p06_1.main(par, f2);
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

		// Editing passes the selected row's key: worker code in par[7], date as day-month-year in
		// par[8] and OJ in par[9].
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();

				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od10p06_1";
				if (Autorizacija.Autorizacija(par)) {
					try {

						// getSelectedRow returns -1 when nothing is selected; in that case only a
						// prompt is shown.
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 1).toString();
							ddd = jt.getValueAt(yk, 0).toString();
							// The row's Date is pushed through the date field so its text comes
							// out in dateFormat before being cut apart. Text of the form
							// DD/MM/YYYY gives par[8] = DD-MM-YYYY and novi_datum = YYYY-MM-DD.
							w_oddatum.setValue((java.util.Date) jt.getValueAt(yk, 0));
							ddd = w_oddatum.getText();
							dday = ddd.substring(0, 2);
							dmonth = ddd.substring(3, 5);
							dyear = ddd.substring(6);
							novi_datum = dyear + "-" + dmonth + "-" + dday;
							par[8] = dday + "-" + dmonth + "-" + dyear;
							par[9] = jt.getValueAt(yk, 8).toString();
							Od10p06_1.main(par, f2);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj radnika za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});

		// Checked against Od10p06_3. With a row selected, par[7] takes the row's date via
		// Date.toString and par[8] the name column.
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();

				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od10p06_3";
				if (Autorizacija.Autorizacija(par)) {
					try {

						if (yk > -1) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 2).toString();
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj doprinos za brisanje"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}

			}
		});

		// Printing builds par[7]-par[12] as from/to pairs for date, worker and partner, plus an
		// SQL filter in par[13]. The filter is checked against Od10p06_11.
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				int yk = jt.getSelectedRow();

				try {

					String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Od10p06_11";
					if (Autorizacija.Autorizacija(par)) {
						try {
							par[6] = w_operater;
							String filter = "";
							// With a row selected, the date range collapses to that row's day and
							// the worker range to that row's worker. The partner range still comes
							// from the fields.
							if (yk > -1) {
								ddd = jt.getValueAt(yk, 0).toString();
								w_oddatum.setValue((java.util.Date) jt.getValueAt(yk, 0));
								ddd = w_oddatum.getText();
								dday = ddd.substring(0, 2);
								dmonth = ddd.substring(3, 5);
								dyear = ddd.substring(6);
								novi_datum = dyear + "-" + dmonth + "-" + dday;
								par[7] = dday + "-" + dmonth + "-" + dyear;
								// Date bounds go into the filter in yyyy-MM-dd order and into par
								// in day-month-year order.
								filter = filter + " and t1.datum between '" + novi_datum + "' ";
								par[8] = dday + "-" + dmonth + "-" + dyear;
								filter = filter + " and '" + novi_datum + "' ";
								par[9] = jt.getValueAt(yk, 1).toString();
								par[10] = jt.getValueAt(yk, 1).toString();
								par[11] = w_odsifpart.getText().trim();
								par[12] = w_dosifpart.getText().trim();
								filter = filter + " and t1.sifrad between " + par[9] + " ";
								filter = filter + " and  " + par[10] + " ";
								// With the default fields and no selection, the code part of the
								// filter reads " and t1.sifrad between 0  and  9999  and
								// t1.sifpart between 0  and  999999 ".
								filter = filter + " and t1.sifpart between " + par[11] + " ";
								filter = filter + " and  " + par[12] + " ";
								par[13] = filter;
								par[14] = " ";

							} else {
								// If a date field's text is shorter than the cut positions,
								// substring throws here. Then par[7] and par[8] stay empty and the
								// filter has no date condition, but the code ranges are still
								// added.
								try {
									ddd = w_oddatum.getText();
									dday = ddd.substring(0, 2);
									dmonth = ddd.substring(3, 5);
									dyear = ddd.substring(6);
									novi_datum = dyear + "-" + dmonth + "-" + dday;
									par[7] = dday + "-" + dmonth + "-" + dyear;
									filter = filter + " and t1.datum between '" + novi_datum + "' ";
									ddd = w_dodatum.getText();
									dday = ddd.substring(0, 2);
									dmonth = ddd.substring(3, 5);
									dyear = ddd.substring(6);
									novi_datum = dyear + "-" + dmonth + "-" + dday;
									par[8] = dday + "-" + dmonth + "-" + dyear;
									filter = filter + " and '" + novi_datum + "' ";
								} catch (Exception e1) {
								}
								par[9] = w_odsifrad.getText().trim();
								par[10] = w_dosifrad.getText().trim();
								par[11] = w_odsifpart.getText().trim();
								par[12] = w_dosifpart.getText().trim();
								filter = filter + " and t1.sifrad between " + par[9] + " ";
								filter = filter + " and  " + par[10] + " ";
								filter = filter + " and t1.sifpart between " + par[11] + " ";
								filter = filter + " and  " + par[12] + " ";
								par[13] = filter;
								par[14] = " ";

							}

							Od10p06_11 myprg = new Od10p06_11();

							// main is called through the instance; par carries the ranges and the
							// filter.
							myprg.main(par);

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					} else {
						Fun.Greska(null);
					}

					// Runs after either outcome and leaves a single space so the message label
					// keeps its height.
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		});

		// The specification is checked against Od10p06_14. With a row selected it covers that
		// worker and OJ for the whole month of the row's date. Without one it uses the field
		// ranges like printing does.
		JB_specifikacija.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				int yk = jt.getSelectedRow();

				try {

					String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Od10p06_14";
					if (Autorizacija.Autorizacija(par)) {
						try {
							par[6] = w_operater;
							String filter = "";
							if (yk > -1) {

								// whole month of the selected row's date
								java.util.Date ddt = new java.util.Date();
								// Copies the time into a new Date so the calendar changes below
								// never touch the Date object held by the table model.
								ddt.setTime(((java.util.Date) jt.getValueAt(yk, 0)).getTime());
								GregorianCalendar datum = new GregorianCalendar();
								datum.setTime(ddt);

								// First day of the row's month, formatted with dateFormat into
								// par[7].
								datum.set(Calendar.DATE, 1);
								ddt.setTime(datum.getTimeInMillis());
								par[7] = Fun.FormatDate(ddt, dateFormat);

								// getActualMaximum gives the month's real length, 28 to 31. A row
								// dated the 17th of a 30-day month yields par[7] on the 1st and
								// par[8] on the 30th.
								datum.set(Calendar.DATE, datum.getActualMaximum(Calendar.DATE));
								ddt.setTime(datum.getTimeInMillis());
								par[8] = Fun.FormatDate(ddt, dateFormat);

								par[9] = jt.getValueAt(yk, 1).toString();
								par[10] = jt.getValueAt(yk, 1).toString();
								// Here indices 11 and 12 carry the row's OJ for both bounds, not a
								// partner range.
								par[11] = jt.getValueAt(yk, 8).toString();
								par[12] = jt.getValueAt(yk, 8).toString();

								Od10p06_15 myprg = new Od10p06_15(par);
								try {
									myprg.wait(1);
								} catch (Exception e1) {
								}

							} else {
								try {
									ddd = w_oddatum.getText();
									dday = ddd.substring(0, 2);
									dmonth = ddd.substring(3, 5);
									dyear = ddd.substring(6);
									novi_datum = dyear + "-" + dmonth + "-" + dday;
									par[7] = dday + "-" + dmonth + "-" + dyear;
									filter = filter + " and t1.datum between '" + novi_datum + "' ";
									ddd = w_dodatum.getText();
									dday = ddd.substring(0, 2);
									dmonth = ddd.substring(3, 5);
									dyear = ddd.substring(6);
									novi_datum = dyear + "-" + dmonth + "-" + dday;
									par[8] = dday + "-" + dmonth + "-" + dyear;
									filter = filter + " and '" + novi_datum + "' ";
								} catch (Exception e1) {
								}
								par[9] = w_odsifrad.getText().trim();
								par[10] = w_dosifrad.getText().trim();
								par[11] = w_odsifpart.getText().trim();
								par[12] = w_dosifpart.getText().trim();
								filter = filter + " and t1.sifrad between " + par[9] + " ";
								filter = filter + " and  " + par[10] + " ";
								filter = filter + " and t1.sifpart between " + par[11] + " ";
								filter = filter + " and  " + par[12] + " ";
								par[13] = filter;
								par[14] = " ";

								// Without a selection only the field-based ranges and filter are
								// passed; Od10p06_15 is used only for the selected-row case.
								Od10p06_14.main(par);

							}

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					} else {
						Fun.Greska(null);
					}

					poruka.setText(Fun.Convert(" "));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		});

		// The one-day view is checked against Od10p06_16. With a row selected it covers that row's
		// date and OJ for worker codes 0-999999. Without a selection Od10p06_16 gets only indices
		// 0-6.
		JB_1dan.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				int yk = jt.getSelectedRow();

				try {

					String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Od10p06_16";
					if (Autorizacija.Autorizacija(par)) {
						try {
							par[6] = w_operater;
							String filter = "";
							if (yk > -1) {

								java.util.Date ddt = (java.util.Date) jt.getValueAt(yk, 0);
								// Both date bounds are the same formatted day, so the range spans
								// exactly one date.
								par[7] = Fun.FormatDate(ddt, dateFormat);
								par[8] = par[7];
								par[9] = "0";
								par[10] = "999999";
								par[11] = jt.getValueAt(yk, 8).toString();
								par[12] = jt.getValueAt(yk, 8).toString();

								Od10p06_17 myprg = new Od10p06_17(par);

								try {
									myprg.wait(1);
								} catch (Exception e1) {
								}

							} else {
								Od10p06_16.main(par);

							}
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					} else {
						Fun.Greska(null);
					}

					poruka.setText(Fun.Convert(" "));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}

		});

		// Search is checked against Od10p06_5, and that program is opened with this frame as
		// parent.
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od10p06_5";
				if (Autorizacija.Autorizacija(par)) {
					try {
						Od10p06_5.main(par, f2);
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

		JB_refres.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {

				// Reloads with the current archive toggle state and sql_where.
				pomrefresh();

			}

		});

		JB_help.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {

				// Fun.run receives the help PDF path as its only argument.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

		// Recapitulation is checked against Od10p06_10 and receives the seven context values with
		// the operator at index 6.
		JB_rek.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od10p06_10";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						Od10p06_10.main(par);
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

		JB_arh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The reload is deferred to run after the current event finishes, so getFileStats
				// sees the toggle's new selected state.
				SwingUtilities.invokeLater(new Runnable() {

					public void run() {
						pomrefresh();

					}
				});
			}
		});

		// Assigned after the listeners are created, but they read it only on a click, which cannot
		// happen before the constructor ends.
		poruka = new JLabel(" ");

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		// JPanel uses FlowLayout by default, so the BorderLayout constraint has no effect and
		// buttons appear in the order added.
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_specifikacija, BorderLayout.CENTER);
		p.add(JB_1dan, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		p.add(JB_rek, BorderLayout.CENTER);
		p.add(JB_arh, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// Re-adding the scroll pane moves it from CENTER to NORTH, so the message panel can take
		// CENTER and the buttons SOUTH.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				}
		});
	}

	/**
	 * Shows dates as dd.MM.yyyy, right-aligned, whatever dateFormat is set to. A null cell shows
	 * as empty text.
	 */
	class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter =new SimpleDateFormat("dd.MM.yyyy");
		public DateRenderer() {
		}

		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			// The value must be something DateFormat.format accepts; column 0 always gets a Date
			// from getFileStats.
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	/**
	 * Returns one Vector per entry in vnames order, newest date first, or null if any step throws.
	 * Unless archive mode is on, a first query finds the latest date and the main query keeps only
	 * rows from the first day of that month onward.
	 */
	public Vector getFileStats() {

		String maxmjd = "";
		try {
			if (!JB_arh.isSelected()) {
				// max mjesec: without archive only the month of the latest entry is shown
				String sqlm = "select " + "   max(datum) " + " from tradsat_prep " + " where "
						+ "   poduzece =  ?";
				// Above level 2 only OJ 0 and the store in w_trgovina are shown. The extra
				// placeholder is bound as parameter 2 only under the same condition, so the two
				// checks must stay in step.
				if (Fun.Str2Int(w_nivo) > 2) {
					sqlm = sqlm + " and (oj=0 or oj=?)";
				}

				PreparedStatement stmtm = con.prepareStatement(sqlm);
				stmtm.setInt(1, Integer.parseInt(w_poduzece.trim()));
				if (Fun.Str2Int(w_nivo) > 2) {
					stmtm.setInt(2, Integer.parseInt(w_trgovina.trim()));
				}
				ResultSet rsm = stmtm.executeQuery();
				if (rsm.next()) {
					// Keeps year and month of the latest date and forces day 01. For example, a
					// latest entry anywhere in March of year Y gives "Y-03-01".
					maxmjd = Fun.FormatDate(Fun.myGetDate(rsm, 1), "yyyy-MM") + "-01";

				}
				rsm.close();
				stmtm.close();
			}
			// oznaka 0 marks an hour entry, whose code and name come from sifvrsat and tvrsat. Any
			// other value takes them from sifnak and tnaknad. Left joins keep an entry even when a
			// lookup row is missing, leaving those names null.
			String sql = " select " + "   t1.datum    " + ",   t1.sifrad   " + ",   case "
					+ "when t1.oznaka=0     then t1.sifvrsat " + "    else t1.sifnak     "
					+ "end as sifvrsat," + "     t1.brsat    " + ",   t1.sifpart  " + ",   t1.oj       "
					+ ",   t2.ime      " + ",   t2.prezime  " + ",   case "
					+ "when t1.oznaka=0      then t3.nazsat      " + "else t5.naznak   " + "end as nazsat,"
					+ "      t4.nazpart1    " + "from tradsat_prep t1 "
					+ "left join tradniko t2 on         " + "t2.poduzece =  t1.poduzece " + "and         "
					+ "t2.sifrad   =  t1.sifrad       " + "left join tvrsat t3 on         "
					+ "t3.poduzece =  t1.poduzece " + "and         "
					+ "t3.sifvrsat =  t1.sifvrsat       " + "left join tpartner t4 on           "
					+ "t4.poduzece = t1.poduzece " + "and         "
					+ "t4.sifpart  = t1.sifpart       " + "left join tnaknad t5 on            "
					+ "t5.poduzece = t1.poduzece " + "and         "
					+ "t5.sifnak   = t1.sifnak   " + "where         " + "t1.poduzece =  "
					+ "?";
			if (Fun.Str2Int(w_nivo) > 2) {
				sql = sql + " and (t1.oj=0 or t1.oj=?) ";
			}
			// In archive mode maxmjd stays empty, so all dates for the company are listed.
			if (maxmjd.compareTo("") != 0) {

				sql = sql + " and t1.datum >= '" + maxmjd + "' ";
			}
			// Rows come newest date first, then by worker and code.
			sql = sql + sql_where + " order by " + "t1.datum desc,"
					+ "t1.sifrad,t1.sifvrsat,t1.sifnak";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			if (Fun.Str2Int(w_nivo) > 2) {
				stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			}
			ResultSet rs = stmt_read.executeQuery();
			Vector results = new Vector();
			Vector red = null;
			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

			while (rs.next()) {
				red = new Vector();

				try {
					// The datum column is read as text in yyyy-MM-dd. If it cannot be parsed, the
					// current date is shown instead and the row is kept.
					Date mydate = datpom.parse(rs.getString("datum"));
					red.add(mydate);
				} catch (Exception sqlf) {
					red.add(new java.util.Date());
				}

				red.add(rs.getString("sifrad"));
				String prezime = rs.getString("prezime");
				String ime = rs.getString("ime");
				// Surname first, with null parts as empty text; a worker with no lookup row shows
				// as a single space.
				red.add((prezime == null ? "" : prezime.trim()) + " "
						+ (ime == null ? "" : ime.trim()));
				red.add(rs.getString("sifvrsat"));
				red.add(rs.getString("nazsat"));
				red.add(rs.getString("brsat"));
				red.add(rs.getString("sifpart"));
				red.add(rs.getString("nazpart1"));
				// OJ goes last, at column 8, which the edit, specification and one-day handlers
				// read.
				red.add(rs.getString("oj"));

				results.add(red);
			}

			rs.close();
			stmt_read.close();
			return results;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}// try

	}

	/**
	 * Reloads the rows and sets up the columns again. Replacing the data vector makes the table
	 * rebuild its columns from the model, which drops the header renderers, widths and cell
	 * renderers set earlier.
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

		// Respects the current JB_arh state and sql_where.
		Vector pom = getFileStats();

		_model.setDataVector(pom, vnames);
		jt.setModel(_model);

		// Column setup from here on repeats the constructor's, because the rebuilt columns start
		// with default settings.
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(60);
		jt.getColumnModel().getColumn(2).setPreferredWidth(230);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(237);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(237);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(new DateRenderer());

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}

	/**
	 * Arguments are passed through unchanged to the constructor, which needs at least seven.
	 */
	public static void main(String[] args) {

		try {
			// Any exception while building the window is printed and the window is not shown.
			Od10p06 tf = new Od10p06(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

}
