/*
 * Loads tcijene rows joined with tartikli for w_poduzece and w_skladiste and shows them as a
 * 200-row page in a read-only Swing table. main copies seven arguments into static fields, reads
 * settings through IniXml, opens the shared static connection and builds the frame. The
 * constructor reads the tchk option, fills the table once through getFileStats and wires the
 * buttons. Each button passes the same context array to another screen, and most then call
 * pomrefresh, which re-runs the query with the current sql_where and rewrites all 200 rows in
 * place. Because jt, con, poruka and the filter strings are static, a second instance would
 * replace the table and state the handlers use.
 */
package hr.obradex.mpvp.vp06p01;

import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVP_scr;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Vp06p01 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button joins it as helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	public static String w_prghelp = "Vp06p01";
	/**
	 * These settings are loaded from IniXml.opcije in both main and the constructor, each falling
	 * back to "N/A" when its key is missing; in this class only helpDirectory and the four db
	 * values are read afterwards.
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
	 * Single connection shared by every query here: main opens it, the constructor connects only
	 * when it is null or closed, and the window-closing listener added in main closes it.
	 */
	public static Connection con;

	/**
	 * Page size; both loaders set it to 200, matching the LIMIT 200 in their SQL and the number of
	 * table rows.
	 */
	public static int wbrojac = 0;

	/**
	 * Status line under the table; handlers write red hints here when an action needs a selected
	 * row and none is selected.
	 */
	protected static JLabel poruka;
	/**
	 * Extra condition appended after the fixed WHERE clause, starting with " and " when set; an
	 * empty or blank value shows the page from the lowest sifart.
	 */
	public static String sql_where = "";
	/**
	 * Appended right after sql_where in both queries; this class never assigns it, so it stays
	 * empty unless set from outside.
	 */
	public static String sql_filter = "";
	/**
	 * Context copied from main's args 0 to 6 and forwarded as par[0..6] to every called screen;
	 * w_poduzece and w_skladiste are pasted unquoted into SQL, so they must hold numeric text, and
	 * w_godina must parse as an int for the loaders.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	/**
	 * First and last sifart of the most recently loaded page, updated as each row is read; an
	 * empty result leaves the previous values.
	 */
	public static String w_prvi = "";
	public static String w_zadnji = "";
	public static JComponent p_artikal;
	/**
	 * Input for a sifart, formatted as a whole number by the pattern ########0; the search button
	 * reads its text and treats "0" as no filter, and also hands the field itself to Vp06p01_12.
	 */
	public static JFormattedTextField w_sifart;

	JFrame f1;
	static JTable jt;
	/**
	 * Nine headers; the row arrays have ten slots, but JTable creates only as many columns as
	 * there are titles, so slot 9 is never shown.
	 */
	String[] titles = { Fun.Convert("Artikal"), Fun.Convert("Naziv artikla"), Fun.Convert("Datum"),
			Fun.Convert("Bro.pri."), Fun.Convert("St."), Fun.Convert("Vpcije"), Fun.Convert("Pr."),
			Fun.Convert("Datum"), Fun.Convert("Tip") };
	static DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Search mode read from tchk by read_chk: 0 runs Vp06p01_12 and reloads the table, any other
	 * value opens Vp06p01_61 without a reload.
	 */
	static int w_prosireni_trazi = 0;

	/**
	 * Builds the window in a fixed order: settings, connection, tchk option, initial data, then
	 * table, renderers, buttons and layout. read_chk and getFileStats both query through con, so
	 * the connection step must come before them.
	 */
	public Vp06p01() {

		super.setTitle("Cijenici VP");

		setSize(850, 560);
		Fun.center(this);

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

		DecimalFormat f_sifart = new DecimalFormat("########0");
		w_sifart = new JFormattedTextField(f_sifart);
		// Starts at 0, which the search button treats as no sifart filter.
		w_sifart.setValue(new Integer(0));

		try {
			String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);
			Class.forName(databaseDriverName).newInstance();
			// Reuses the connection opened by main; a new one is made here only when none exists
			// yet or the previous one was closed.
			if (con == null || con.isClosed()) {
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
			}
		});

		read_chk();

		// getFileStats always returns 200 rows even when fewer records match; trailing rows stay
		// null and show as empty cells. pomrefresh later only overwrites these cells and never
		// adds or removes rows.
		Object[][] stats = getFileStats();
		jt = new JTable(stats, titles) {
			// make cell not editable
			@Override
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		jt.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// Only double clicks act. A click in column 7 skips the calculation screen but
				// still clears the selection and reloads the page.
				if (e.getClickCount() > 1) {
					int yk = jt.getSelectedRow();
					int xk = jt.getSelectedColumn();
					// Eleven slots: par[7..10] carry sifart, bropri, brstapri and the date text
					// from columns 0, 3, 4 and 2 of the selected row.
					String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					// The name placed in par[6] is overwritten with w_operater before the call, so
					// the callee receives the operator.
					par[6] = "Vp06p01_30";
					try {
						if (yk > -1) {
							if (xk != 7) {
								par[6] = w_operater;
								par[7] = jt.getValueAt(yk, 0).toString();
								par[8] = jt.getValueAt(yk, 3).toString();
								par[9] = jt.getValueAt(yk, 4).toString();
								par[10] = jt.getValueAt(yk, 2).toString();
								Mp25p01_KalkVP_scr.main(par);
							}
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Izaberi cijenu za prikaz kalkulacije !"));
						}
						// The page is reloaded right after the call so changes made there show up;
						// the message colour is reset but its text is kept.
						jt.clearSelection();
						pomrefresh();
						poruka.setForeground(Color.red);
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});

		DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
		// Columns keep the preferred widths set below instead of being squeezed to the viewport,
		// so the scroll pane scrolls horizontally.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);

		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// Each header gets the multi-line renderer; pomrefresh sets it again after every reload.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		// The widths total 810 pixels against the 850-pixel frame; pomrefresh repeats the same
		// values, so change both places together.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(295);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(60);
		jt.getColumnModel().getColumn(4).setPreferredWidth(50);
		jt.getColumnModel().getColumn(5).setPreferredWidth(95);
		jt.getColumnModel().getColumn(6).setPreferredWidth(30);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);
		jt.getColumnModel().getColumn(8).setPreferredWidth(40);

		// Column alignment

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		// Codes, dates and document numbers are right-aligned, column 5 uses DecimalRenderer, and
		// columns 6 and 8 are centred; pomrefresh repeats this setup.
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);

		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		// DecimalRenderer casts each value to Double, which holds because both loaders store a
		// Double or null in column 5.
		namecol5.setCellRenderer(new DecimalRenderer(f_iznos));

		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_center);
		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);

		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_center);

		// Captions go through Fun.Convert like the headers; mnemonics give Alt shortcuts to help,
		// both print actions, edit, entry and calculation.
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');

		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic('P');
		JButton JB_stampa1 = new JButton(Fun.Convert("[tampa za interval"));
		JB_stampa1.setMnemonic('I');
		JButton JB_prenesi = new JButton(Fun.Convert("Prenesi"));
		JButton JB_ispravak = new JButton(Fun.Convert("Ispr."));
		JB_ispravak.setMnemonic('S');
		JButton JB_unos = new JButton(Fun.Convert("Unos"));
		JB_unos.setMnemonic('U');
		JButton JB_kalk = new JButton(Fun.Convert("Kalk."));
		JB_kalk.setMnemonic('K');
		JButton JB_kn_eur = new JButton(Fun.Convert("Kn<==>Eur"));

		// Kod pozicioniranja: učitaj slogove od zadnjeg prikazanog artikla
		JB_nazad.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				try {
					// Takes sifart from the last of the 200 rows and loads from that value
					// upwards, so the next page begins with that same sifart. If the page was not
					// full, row 199 holds null or a blank string, parsing throws, the exception is
					// printed and the view stays as it was.
					sql_where = " and t1.sifart >= " + Long.parseLong(jt.getValueAt(199, 0).toString().trim());
					pomrefresh();
				}

				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Kod pozicioniranja: učitaj od početka
		JB_pocetak.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				try {
					// A blank condition drops any sifart filter, so the reload starts again at the
					// lowest sifart.
					sql_where = "  ";
					pomrefresh();
				}

				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Kod traženja
		JB_trazi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Nine slots; par[3] carries w_skladiste here, while the edit, conversion, entry
				// and calculation buttons send w_trgovina.
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_skladiste;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp06p01_3";
				try {
					par[6] = w_operater;
					String sifart = w_sifart.getText().trim();
					// Any text other than "0" limits the page to one sifart, e.g. "1050" becomes "
					// and t1.sifart = 1050". Empty or non-numeric text makes parseLong throw, and
					// the handler only prints the exception.
					if (sifart.compareTo("0") != 0) {
						sql_where = " and t1.sifart = " + Long.parseLong(sifart);
					} else {
						sql_where = "";
					}
					// Only the first branch reloads the table; after Vp06p01_61 the page stays as
					// it was.
					if (w_prosireni_trazi == 0) {
						Vp06p01_12.main(w_sifart, par);
						pomrefresh();
					} else {
						Vp06p01_61.main(par);
					}
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Kod štampanja
		JB_stampa.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_skladiste;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp06p01_10";
				try {
					par[6] = w_operater;
					new Vp06p01_10(par);
					// Vp06p01_10 is both constructed and started through its main with the same
					// array; printing does not reload the table or clear the selection.
					Vp06p01_10.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Štampa za interval
		JB_stampa1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_skladiste;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp06p01_10";
				try {
					par[6] = w_operater;
					Vp06p01_11.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		JB_help.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { "" };
				// E.g. helpDirectory "/docs" gives "/docs/Vp06p01.pdf", which is handed to
				// Fun.run.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				}

				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JB_prenesi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_skladiste;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp06p01_3";
				try {
					par[6] = w_operater;
					// No selected row is passed; the whole page is reloaded afterwards.
					Vp06p01_13.main(par);
					pomrefresh();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Ispravak izabrane cijene
		JB_ispravak.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Only column 0 of the selected row goes out, as par[7]. With no selection a hint
				// is shown, yet the page is still reloaded.
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp06p01_30";
				try {
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						Vp06p01_30.main(par);
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Izaberi cijenu za ispravak !"));
					}
					pomrefresh();
					poruka.setForeground(Color.red);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Kn <==> Eur za izabranu cijenu
		JB_kn_eur.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Same flow as editing but calls Vp06p01_32 and clears the selection afterwards;
				// the hint text is the same as for editing.
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp06p01_32";
				try {
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						Vp06p01_32.main(par);
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Izaberi cijenu za ispravak !"));
					}
					jt.clearSelection();
					pomrefresh();
					poruka.setForeground(Color.red);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Unos
		JB_unos.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Entry needs no selection; it passes only the context, then clears the selection
				// and reloads.
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp06p01_31";
				try {
					par[6] = w_operater;
					Vp06p01_31.main(par);
					jt.clearSelection();
					pomrefresh();
					poruka.setForeground(Color.red);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Prikaz kalkulacije
		JB_kalk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				// Same array layout and source columns as the double-click handler, so both paths
				// open the calculation screen with identical arguments.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp06p01_30";
				try {
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 3).toString();
						par[9] = jt.getValueAt(yk, 4).toString();
						par[10] = jt.getValueAt(yk, 2).toString();
						Mp25p01_KalkVP_scr.main(par);
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Izaberi cijenu za prikaz kalkulacije !"));
					}
					jt.clearSelection();
					pomrefresh();
					poruka.setForeground(Color.red);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// message label
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		// JPanel uses FlowLayout by default, so the BorderLayout constraints in these add calls
		// have no effect and components appear left to right in the order added.
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_stampa1, BorderLayout.CENTER);
		p.add(JB_pocetak, BorderLayout.CENTER);
		p.add(JB_nazad, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_unos, BorderLayout.CENTER);
		p.add(JB_kalk, BorderLayout.CENTER);
		p.add(JB_kn_eur, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// Adding the scroll pane again moves it from CENTER to NORTH; the message panel then takes
		// CENTER and the buttons SOUTH.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
			}
		});

	}

	/**
	 * Renders a Date value as day.month.year text, right-aligned; null shows as empty.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
			super();
		}

		@Override
		public void setValue(Object value) {
			// The formatter is set by its field initializer, so this fallback to the default date
			// format runs only if setValue is reached while the field is still null.
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	/**
	 * Runs the first page query and returns a 200-by-10 array for the JTable constructor, with
	 * rows past the last match left null. Option 3 from Fun.GetChk picks the sort: 1 sorts by
	 * nazart, anything else or a failed lookup sorts by sifart. Returns null after any error.
	 */
	public Object[][] getFileStats() {
		try {
			int p_sort = 0;
			try {
				p_sort = Fun.GetChk(con, w_poduzece, "Vp06p01", 3);
			} catch (Exception e) {
			}
			String w_order = " order by t1.sifart ";
			if (p_sort == 1) {
				w_order = " order by t2.nazart ";
			}
			// Built by concatenation: w_poduzece for both tables, siftrg from w_skladiste and the
			// join on sifart, followed by sql_where, sql_filter, the sort and LIMIT 200.
			String sql = "select " + "                     t1.poduzece "
					+ ",       t1.siftrg   " + ",       t1.sifart   " + ",       t1.bropri   "
					+ ",       t1.brstapri " + ",       t1.datpri   " + ",       t1.cijena1  "
					+ ",       t1.cijena2  " + ",       t1.cijena3  " + ",       t1.flag     "
					+ ",       t1.fc       " + ",       t1.prenos   " + ",       t2.nazart     "
					+ " from tcijene t1, tartikli t2     " + " where" + "   t1.poduzece = " + w_poduzece
					+ "   and   t2.poduzece = " + w_poduzece + "   and   t1.siftrg   = " + w_skladiste
					+ "   and   t2.sifart   = t1.sifart " + sql_where + sql_filter + w_order + "  limit 200 ";

			System.out.println(sql);

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			wbrojac = 200;
			Object[][] results = new Object[wbrojac][10];
			int i = 0;
			// Stops at 200 rows or at the end of the result set, whichever comes first.
			for (i = 0; (i < wbrojac && rs.next()); i++) {
				if (i == 0) {
					w_prvi = rs.getString("sifart");
				}
				w_zadnji = rs.getString("sifart");
				results[i][0] = rs.getString("sifart");
				try {
					// The label "nazart.trim().substr(0,35)" is tried first; when the driver
					// throws because no column has that label, the catch reads plain nazart, at
					// full length.
					results[i][1] = rs.getString("nazart.trim().substr(0,35)");
				} catch (Exception sqlf) {
					results[i][1] = rs.getString("nazart");
				}
				// d_dat stays empty when datpri is null or too short, and that empty text is then
				// what Fun.myTo_Date receives.
				String d_dat = "";
				try {
					// Text in the form yyyy-mm-dd is reordered by substring positions into
					// dd-mm-yyyy; substring(8) keeps everything after the day's start, so a
					// trailing time part stays attached. A null value throws and the cell gets the
					// blank mask instead.
					String ddd = rs.getString("datpri");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					String novi_datum = dday + "-" + dmonth + "-" + dyear;
					d_dat = novi_datum;
					results[i][2] = novi_datum;
				} catch (Exception sqlf) {
					results[i][2] = "  .  .    ";
				}
				results[i][3] = rs.getString("bropri");
				results[i][4] = rs.getString("brstapri");

				// Column 5 is not cijena1 as read: Iznosi_old receives the amount, the record date
				// and the year from w_godina, and its result is what the table shows.
				double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"), Fun.myTo_Date(d_dat),
						Integer.parseInt(w_godina));

				results[i][5] = new Double(x_euro);
				results[i][6] = rs.getString("flag");
				try {
					// prenos gets the same reordering and blank mask as datpri.
					String ddd = rs.getString("prenos");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					String novi_datum = dday + "-" + dmonth + "-" + dyear;
					results[i][7] = novi_datum;
				} catch (Exception sqlf) {
					results[i][7] = "  .  .    ";
				}
				// fc maps 0 to PRI, 1 to P-U and 2 to INV; any other value leaves column 8 null
				// here.
				int tip_cijene = Fun.myGetInt(rs, "fc");
				if (tip_cijene == 0) {
					results[i][8] = "PRI";
				}
				;
				if (tip_cijene == 1) {
					results[i][8] = "P-U";
				}
				;
				if (tip_cijene == 2) {
					results[i][8] = "INV";
				}
				;
			} // for ispunjenje svih 200 redova
			rs.close();
			stmt_read.close();
			return results;
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}

	} // end getFileStats

	/**
	 * Reloads the page in place: runs the same join with the current sql_where and sql_filter,
	 * always ordered by the third selected column, t1.sifart, whatever the tchk sort option says.
	 * Values are written with setValueAt, and all 200 rows are rewritten each time. It then
	 * reapplies the header renderers, widths and cell renderers.
	 */
	public static void pomrefresh() {
		DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");

		try {
			String sql = "select " + "                     t1.poduzece "
					+ ",       t1.siftrg   " + ",       t1.sifart   " + ",       t1.bropri   "
					+ ",       t1.brstapri " + ",       t1.datpri   " + ",       t1.cijena1  "
					+ ",       t1.cijena2  " + ",       t1.cijena3  " + ",       t1.flag     "
					+ ",       t1.fc       " + ",       t1.prenos   " + ",       t2.nazart     "
					+ " from tcijene t1, tartikli t2     " + " where" + "   t1.poduzece = " + w_poduzece
					+ "   and   t2.poduzece = " + w_poduzece + "   and   t1.siftrg   = " + w_skladiste
					+ "   and   t2.sifart   = t1.sifart " + sql_where + sql_filter + " order by 3 limit 200 ";

			System.out.println(sql);

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			wbrojac = 200;
			int i = 0;
			// Loops over all 200 table rows rather than over the result; once rs.next() returns
			// false, every remaining row takes the blanking branch.
			for (i = 0; i < wbrojac; i++) {
				if (rs.next()) {
					if (i == 0) {
						w_prvi = rs.getString("sifart");
					}
					w_zadnji = rs.getString("sifart");
					String d_dat = "";
					try {
						String ddd = rs.getString("datpri");
						String dday = ddd.substring(8);
						String dmonth = ddd.substring(5, 7);
						String dyear = ddd.substring(0, 4);
						String novi_datum = dday + "-" + dmonth + "-" + dyear;
						d_dat = novi_datum;
						jt.setValueAt(novi_datum, i, 2);
					} catch (Exception sqlf) {
						jt.setValueAt("  .  .    ", i, 2);
					}
					jt.setValueAt(rs.getString("sifart"), i, 0);
					try {
						jt.setValueAt(rs.getString("nazart.trim().substr(0,35)"), i, 1);
					} catch (Exception sqlf) {
						jt.setValueAt(rs.getString("nazart"), i, 1);
					}
					jt.setValueAt(rs.getString("bropri"), i, 3);
					jt.setValueAt(rs.getString("brstapri"), i, 4);

					double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"), Fun.myTo_Date(d_dat),
							Integer.parseInt(w_godina));

					// The double is autoboxed to Double, which DecimalRenderer requires.
					jt.setValueAt(x_euro, i, 5);
					jt.setValueAt(rs.getString("flag"), i, 6);
					try {
						String ddd = rs.getString("prenos");
						String dday = ddd.substring(8);
						String dmonth = ddd.substring(5, 7);
						String dyear = ddd.substring(0, 4);
						String novi_datum = dday + "-" + dmonth + "-" + dyear;
						jt.setValueAt(novi_datum, i, 7);
					} catch (Exception sqlf) {
						jt.setValueAt("  .  .    ", i, 7);
					}
					// A code outside 0 to 2 writes nothing, so column 8 keeps the text left there
					// by the previous load of that row.
					int tip_cijene = Fun.myGetInt(rs, "fc");
					if (tip_cijene == 0) {
						jt.setValueAt("PRI", i, 8);
					}
					;
					if (tip_cijene == 1) {
						jt.setValueAt("P-U", i, 8);
					}
					;
					if (tip_cijene == 2) {
						jt.setValueAt("INV", i, 8);
					}
					;

				} else {
					// Unused rows get blank strings and a Double zero in column 5, which
					// DecimalRenderer shows as 0.00.
					jt.setValueAt("    ", i, 2);
					jt.setValueAt("    ", i, 0);
					jt.setValueAt("    ", i, 1);
					jt.setValueAt("    ", i, 3);
					jt.setValueAt("    ", i, 4);
					jt.setValueAt(new Double(0), i, 5);
					jt.setValueAt("    ", i, 6);
					jt.setValueAt("    ", i, 7);
					jt.setValueAt("    ", i, 8);
					;
				}
			} // for ispunjenje svih 200 redova
			rs.close();
			stmt_read.close();
		}

		catch (Exception sqle) {
			// On error, rows already written keep their new values and later rows keep the old
			// page; the layout steps below still run.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(295);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(60);
		jt.getColumnModel().getColumn(4).setPreferredWidth(50);
		jt.getColumnModel().getColumn(5).setPreferredWidth(95);
		jt.getColumnModel().getColumn(6).setPreferredWidth(30);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);
		jt.getColumnModel().getColumn(8).setPreferredWidth(40);

		// Column alignment

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);

		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(new DecimalRenderer(f_iznos));

		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_center);
		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);

		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_center);

		System.out.println("Refreshirooooooooo-->" + jt.getValueAt(3, 0).toString().trim());

	} // end pomrefresh

	/**
	 * Right-aligned number renderer; with the pattern used here 1234.5 shows as 1,234.50 under a
	 * locale with comma grouping and point decimals. Null shows empty, and a value that is not a
	 * Double throws ClassCastException while painting.
	 */
	static class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			super();
			this.formatter = formatter;
			this.setHorizontalAlignment(SwingConstants.RIGHT);
		}

		@Override
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		}
	}

	/**
	 * Reads the first tchk row for w_poduzece and program 'Vp06p01', ordered by the first three
	 * columns, and parses its fifth column into w_prosireni_trazi. With no row the value stays
	 * unchanged; a non-numeric value throws and is printed. Always returns true.
	 */
	private boolean read_chk() {
		try {
			String sql = "select * from tchk" + " where  poduzece     = " + w_poduzece + " and program  = "
					+ "'Vp06p01' " + " order by 1,2,3 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			Fun.MyDebug(" trazimmmmm-------" + sql);
			if (rs.next()) {
				w_prosireni_trazi = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Needs at least seven arguments, copied in order into w_poduzece through w_operater; fewer
	 * make the copying throw before the try is entered. It always opens a fresh connection, which
	 * the constructor then finds open and reuses.
	 */
	public static void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {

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

			try {
				String databaseDriverName = dbDriver;
				System.out.println(databaseDriverName);
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			Vp06p01 tf = new Vp06p01();
			// Only this listener closes con, and it exists only when the frame is started through
			// main.
			tf.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					System.out.println("prikaz partnera izlazzzz 2");
					try {
						con.close();
					}

					catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});

			tf.setVisible(true);
		}

		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
