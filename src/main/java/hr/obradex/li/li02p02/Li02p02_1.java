/*
 * Provides a Swing frame for entering the advance payments of one partner, kept in table takonl,
 * with live totals and a grid of up to 100 payment rows. The constructor reads positional
 * arguments and IniXml settings, opens its own JDBC connection, checks the org unit and (if one
 * was passed) the partner, builds the header and grid, and loads existing rows. A row is saved
 * through insert_akontacija, which dodaj_stavku routes to an insert or an update. This happens
 * when the user moves to another row (isCellEditable), leaves the foreign-amount column
 * (Cell_4_Editor) or presses OK. The shared array stats holds, per row, the last saved values and
 * the database key redni, and it is what a failed save restores. The fields w_y and w_editor track
 * which row is being edited and whether it still needs saving. Once rows exist, protect_glava
 * locks the partner so every later save writes under the same partner code.
 */
package hr.obradex.li.li02p02;

import hr.obradex.util.Fun;
import hr.obradex.util.HcTableModel;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Unos akontacija (Li02p02): the advance payments (takonl) of one partner in the session's year,
 * one row per payment (statement, date, description, amount, amount in foreign currency at the
 * last middle rate); a new row gets its number from takonlseq, its whole amount is left
 * (ostatak) until Unos uplata (Li02p01_4) draws on it. With args[7] = "" the partner is chosen
 * here, otherwise it is the partner args[7] of the list.
 */
public class Li02p02_1 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Li02p02_1";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * Connection settings, filled from IniXml in the constructor and used once to open con.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Default date pattern, replaced by the datumFormat setting before the date editor and
	 * renderer are built, since both read it only when constructed.
	 */
	public String datumFormat = "dd/MM/yyyy";
	public java.sql.Connection con;
	/**
	 * Row capacity of the grid, set to 100 by getFileStats.
	 */
	public int wbrojac = 0;
	JLabel poruka;
	public String sql_where = "";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String p_sifpart = "0"; // partner

	public int i_sifpart = 0;
	public int i_godina = 0;
	JTable jt;
	/**
	 * Index of the row being edited; -1 until the first cell edit. Every save (insert_akontacija,
	 * dodaj_stavku and its helpers) works on this row.
	 */
	public int w_y = -1;
	/**
	 * Set to 1 when isCellEditable allows an edit; reset to 0 when that row is saved on leaving
	 * it, or after Cell_4_Editor saves it. A non-zero value means the row w_y may hold unsaved
	 * changes.
	 */
	public int w_editor = 0;
	/**
	 * Database key (takonl.redni) of the row being saved: taken from stats[w_y][10], replaced by a
	 * new sequence value on insert, then written back to stats.
	 */
	long redniseq = 0;
	public int w_editor1 = 0;
	public Li02p02_1 f1;

	public double w_stopapor = 0.0;

	/**
	 * Amount values about to be written; set by the column 3 and 4 editors and recomputed in
	 * insert_akontacija before the SQL uses them.
	 */
	public double old_placeno = 0.0;
	public double new_placeno = 0.0;
	public double old_placdev = 0.0;
	public double new_placdev = 0.0;
	/**
	 * Partner totals shown in the header, filled by citaj_akontacije on load and by GetPlaceno
	 * after each save.
	 */
	public double d_placeno = 0.0;
	public double d_placdev = 0.0;
	public double d_potros = 0.0;
	public double d_ostatak = 0.0;

	public double od_placeno = 0.0;
	public double od_placdev = 0.0;
	public double od_potros = 0.0;
	public double od_ostatak = 0.0;

	public String ddd, dday, dmonth, dyear;
	public String novi_datum;
	public String werrmsg = "     ";
	public Li02p02 parent;

	/**
	 * 100 x 11 array: indexes 0-4 are the initial grid values, 5-9 the last saved statement
	 * number, date, description, amount and foreign amount, and 10 the row's redni (0 while the
	 * row is not yet in takonl).
	 */
	Object[][] stats;

	public JFormattedTextField w_sifraoj;
	public JFormattedTextField w_nazivoj;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_nazpart1;
	public JFormattedTextField w_pdvbroj;
	public JFormattedTextField w_placeno;
	public JFormattedTextField w_placdev;
	public JFormattedTextField w_potros;
	public JFormattedTextField w_ostatak;


	public Tpartner_Combo Csifpart;

	String[] titles = { "Broj\nizvoda", "Datum\nuplate", Fun.Convert("Opis"), Fun.Convert("Pla}eno"),
			Fun.Convert("Pla}eno dev.") };

	/**
	 * Currency used for the foreign-amount column; replaced by the numeric SIFVAL setting for this
	 * program and firm when one parses.
	 */
	public int w_sifraval = 280;
	public String tvaluta_kratval = "";
	public double tvaluta_jedinica = 0.;
	public double tvaluta_tecaj = 0.;

	/**
	 * Middle rate per single currency unit, set by ctrl_tecaj; foreign amount = domestic amount /
	 * this rate.
	 */
	public double Rac_dev_tecaj = 0.;

	/**
	 * Arguments are positional: firm, level, warehouse, shop, year, status, operator, partner.
	 * Missing trailing ones keep their defaults. The year must parse as an integer, because its
	 * parse at the call below is not guarded.
	 */
	@SuppressWarnings("deprecation")
	public Li02p02_1(String[] args, Li02p02 prnt) throws ParseException {
		super.setTitle("Unos akontacija");
		parent = prnt;
		setSize(800, 560);

		Fun.center(this);
		f1 = this;

		/* 0 - w_poduzece */
		int i = 0;
		if (i < args.length)
			w_poduzece = args[i++];
		/* 1 - w_nivo */
		if (i < args.length)
			w_nivo = args[i++];
		/* 2 - w_skladiste */
		if (i < args.length)
			w_skladiste = args[i++];
		/* 3 - w_trgovina */
		if (i < args.length)
			w_trgovina = args[i++];
		/* 4 - w_godina */
		if (i < args.length)
			w_godina = args[i++];
		/* 5 - w_status */
		if (i < args.length)
			w_status = args[i++];
		/* 6 - w_operater */
		if (i < args.length)
			w_operater = args[i++];
		/* 7 - p_sifpart */
		if (i < args.length)
			p_sifpart = args[i++];

		// A blank or non-numeric partner argument becomes 0, meaning the user picks the partner in
		// this frame and no rows are preloaded.
		try {
			i_sifpart = Integer.parseInt(p_sifpart.trim());
		} catch (NumberFormatException e1) {
			i_sifpart = 0;
		}

		i_godina = Integer.parseInt(w_godina.trim());

		// A failure to read the settings is only printed; construction continues with whatever the
		// get calls below return.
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
		datumFormat = IniXml.opcije.get("datumFormat", "dd/MM/yyyy");

		// The driver class is loaded by name before DriverManager is asked for the connection; on
		// failure the error is printed and con stays unset.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing closes this frame's connection first, then disposes the frame later on the event
		// thread. The Exit button reaches this path by dispatching WINDOW_CLOSING.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				try {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							f1.dispose();
						}
					});

				} catch (Exception e2) {
				}
			}
		});

		// A missing or non-numeric SIFVAL setting leaves the currency at 280.
		try {
			w_sifraval = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Li02p02_1", "SIFVAL").trim());
		} catch (NumberFormatException e1) {
			w_sifraval = 280;
		}

		// Shared two-decimal grouped format for the header totals and the renderers of grid
		// columns 3 and 4.
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat f_redbri = new DecimalFormat("#####0");
		DecimalFormat f_sifra = new DecimalFormat("###0");
		// Thirty '*' mask characters: any character is accepted, up to thirty of them.
		MaskFormatter f_nazivoj = new MaskFormatter("******************************");

		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		w_sifraoj = new JFormattedTextField(f_sifra);
		w_sifraoj.setValue(new Integer(0));
		w_nazivoj = new JFormattedTextField(f_nazivoj);
		w_nazivoj.setValue(new String(""));

		w_sifpart = new JFormattedTextField(f_redbri);
		w_sifpart.setValue(new Integer(0));
		w_nazpart1 = new JFormattedTextField(f_nazivoj);
		w_nazpart1.setValue(new String(""));
		w_pdvbroj = new JFormattedTextField(f_nazivoj);
		w_pdvbroj.setValue(new String(""));

		w_placeno = new JFormattedTextField(kune);
		w_placeno.setValue(new Double(0.));
		w_placdev = new JFormattedTextField(kune);
		w_placdev.setValue(new Double(0.));
		w_potros = new JFormattedTextField(kune);
		w_potros.setValue(new Double(0.));
		w_ostatak = new JFormattedTextField(kune);
		w_ostatak.setValue(new Double(0.));

		w_placeno.setHorizontalAlignment(SwingConstants.RIGHT);
		w_placdev.setHorizontalAlignment(SwingConstants.RIGHT);
		w_potros.setHorizontalAlignment(SwingConstants.RIGHT);
		w_ostatak.setHorizontalAlignment(SwingConstants.RIGHT);

		// The shop argument serves as the org unit code; it is parsed without trimming, so
		// surrounding spaces or letters throw out of the constructor.
		w_sifraoj.setValue(new Integer(Integer.parseInt(w_trgovina)));
		ctrl_oj();

		// With a preset partner, ctrl_all checks it and fills its name and VAT number now. Its
		// rows are loaded only after the grid exists, because citaj_akontacije writes into jt.
		if (i_sifpart != 0) {
			w_sifpart.setValue(new Integer(i_sifpart));
			ctrl_all();
		}

		Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);

		JLabel l_sifraoj = new JLabel(Fun.Convert("Org. jedinica"));
		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
		JLabel l_placeno = new JLabel(Fun.Convert("Pla}eno"));
		JLabel l_placdev = new JLabel(Fun.Convert("Pla}eno dev."));
		JLabel l_potros = new JLabel(Fun.Convert("Potro{eno"));
		JLabel l_ostatak = new JLabel(Fun.Convert("Ostalo"));
		l_sifraoj.setLabelFor(w_sifraoj);
		l_sifpart.setLabelFor(w_sifpart);
		l_placeno.setLabelFor(w_placeno);
		l_placdev.setLabelFor(w_placdev);
		l_potros.setLabelFor(w_potros);
		l_ostatak.setLabelFor(w_ostatak);

		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera"));
		Csifpart.setToolTipText(Fun.Convert("Izaberi partnera za kojeg se unosi akontacija"));

		// Only the partner code starts editable; protect_glava later locks it as well.
		w_sifraoj.setEditable(false);
		w_nazivoj.setEditable(false);
		w_sifpart.setEditable(true);
		w_nazpart1.setEditable(false);
		w_pdvbroj.setEditable(false);
		w_placeno.setEditable(false);
		w_placdev.setEditable(false);
		w_potros.setEditable(false);
		w_ostatak.setEditable(false);

		w_sifraoj.setColumns(6);
		w_nazivoj.setColumns(20);
		w_sifpart.setColumns(6);
		w_nazpart1.setColumns(18);
		w_pdvbroj.setColumns(8);

		w_placeno.setColumns(8);
		w_placdev.setColumns(8);
		w_potros.setColumns(8);
		w_ostatak.setColumns(8);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// Grid rows: 0 org unit, 1 partner code, name and chooser, 3 and 4 the four totals, 7 the
		// message line. Rows with no components take no space.
		c.insets.left = 10;
		c.insets.top = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifraoj, c);
		textControlsPane.add(l_sifraoj);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifraoj, c);
		textControlsPane.add(w_sifraoj);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.gridheight = 1;
		gridbag.setConstraints(w_nazivoj, c);
		textControlsPane.add(w_nazivoj);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpart, c);
		textControlsPane.add(l_sifpart);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazpart1, c);
		textControlsPane.add(w_nazpart1);

		c.gridx = 5;
		c.gridy = 1;
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_placeno, c);
		textControlsPane.add(l_placeno);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_placeno, c);
		textControlsPane.add(w_placeno);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_potros, c);
		textControlsPane.add(l_potros);

		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_potros, c);
		textControlsPane.add(w_potros);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_placdev, c);
		textControlsPane.add(l_placdev);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_placdev, c);
		textControlsPane.add(w_placdev);

		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_ostatak, c);
		textControlsPane.add(l_ostatak);

		c.gridx = 3;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_ostatak, c);
		textControlsPane.add(w_ostatak);

		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.gridheight = 1;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" "),
				BorderFactory.createEmptyBorder(1, // top
						1, // left
						1, // bottom
						1 // right
				)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wexit = new JButton("Exit");

		wok.setMnemonic('O');
		wexit.setMnemonic('X');

		// OK rechecks the partner, then saves row w_y. Only a successful save locks the header and
		// asks the parent list to refresh.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ctrl_all();
				if (insert_akontacija()) {
					protect_glava();
					parent.pomrefresh();
				}
			}
		});
		// Hiding first and then sending WINDOW_CLOSING runs the same close path as the window's
		// close box.
		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						f1.setVisible(false);
						f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
					}

				});
			}
		});

		p.add(wok);
		p.add(wexit);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		// The blank rows serve as the model data and as the snapshot columns that citaj_akontacije
		// and insert_akontacija keep up to date.
		stats = getFileStats();

		Object[][] histogram_stats = stats;
		String[] histogram_titles = titles;
		// The first five flags are true, matching the five shown columns: statement, date,
		// description, amount, foreign amount.
		boolean[] editable_rows = { true, true, true, true, true, false, false, false, false, false, false };

		HcTableModel htm = new HcTableModel(histogram_stats, histogram_titles, editable_rows);
		// Gatekeeper run on every edit attempt. While the header is open, the partner must be
		// valid. Moving to a different row with pending edits saves the old row first; if that
		// fails, its snapshot is put back and the edit is refused. Then the order of entry is
		// enforced within the row and between rows. Only then does it record the row as current.
		jt = new JTable(htm) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				if (w_sifpart.isEditable()) {
					if (ctrl_all() == false) {
						return false;
					}
				}
				// Example: after editing row 2 (w_y 2, w_editor 1), clicking row 3 clears w_editor
				// and saves row 2. If the save fails, row 2 shows its columns 5-9 values again.
				if ((w_y != rowIndex) && (w_editor != 0)) {
					w_editor = 0;
					if ((w_y != -1)) {
						if (insert_akontacija() == false) {
							jt.setValueAt(stats[w_y][5], w_y, 0);
							jt.setValueAt(stats[w_y][6], w_y, 1);
							jt.setValueAt(stats[w_y][7], w_y, 2);
							jt.setValueAt(stats[w_y][8], w_y, 3);
							jt.setValueAt(stats[w_y][9], w_y, 4);
							return false;
						}
					}
				}

				// A statement number of 0 marks an empty row; nothing but column 0 may be edited
				// until it is set.
				int pppp = Integer.parseInt(jt.getValueAt(rowIndex, 0).toString());
				if (mColIndex > 0) {
					if (pppp == 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Unesi broj izvoda za po~etak"));
						return (false);
					}
				}

				// The date must be set before the description or either amount can be edited.
				java.util.Date dupl = (java.util.Date) jt.getValueAt(rowIndex, 1);
				if (mColIndex > 1) {
					if (dupl == null) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Unesi datum uplate"));
						return (false);
					}
				}

				// Rows fill top-down. Example: trying row index 3 while row index 2 has statement
				// 0 shows "Unesi prije stavku broj 3", the 1-based number of the row above.
				if (rowIndex > 0) {
					if (Integer.parseInt(jt.getValueAt(rowIndex - 1, 0).toString()) == 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Unesi prije stavku broj " + rowIndex));
						return (false);
					}
				}
				w_editor = 1;
				w_y = rowIndex;
				werrmsg = "   ";
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker());
				return true;
			}

		};

		// Enter moves to the next column for all three input-map conditions, so typing through a
		// row ends in column 4, whose editor saves the row.
		jt.getInputMap(1).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(0).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(2).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");

		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);

		Font pomfont = new Font("Dialog", Font.BOLD, 12);
		jt.getTableHeader().setFont(pomfont);

		// One multi-line header renderer for every column lets the "\n" in the titles split each
		// heading over two lines.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration<?> enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		jt.getColumnModel().getColumn(0).setPreferredWidth(90);
		jt.getColumnModel().getColumn(1).setPreferredWidth(90);
		jt.getColumnModel().getColumn(2).setPreferredWidth(307);
		jt.getColumnModel().getColumn(3).setPreferredWidth(140);
		jt.getColumnModel().getColumn(4).setPreferredWidth(140);

		DefaultTableCellRenderer desnoba = new DefaultTableCellRenderer();
		desnoba.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer levoba = new DefaultTableCellRenderer();
		levoba.setHorizontalAlignment(SwingConstants.LEFT);

		TableColumn izvod = jt.getColumnModel().getColumn(0);
		izvod.setCellRenderer(desnoba);

		TableColumn datupl = jt.getColumnModel().getColumn(1);
		datupl.setCellRenderer(new DateRenderer());

		TableColumn opis = jt.getColumnModel().getColumn(2);
		opis.setCellRenderer(levoba);

		TableColumn placeno = jt.getColumnModel().getColumn(3);
		placeno.setCellRenderer(new DecimalRenderer(kune));

		TableColumn placdev = jt.getColumnModel().getColumn(4);
		placdev.setCellRenderer(new DecimalRenderer(kune));

		// Loading and locking happen only for a partner passed in; a partner picked here is locked
		// after the first save.
		if (i_sifpart != 0) {
			citaj_akontacije();
			protect_glava();
		}

		izvod.setCellEditor(new Cell_0_Editor());
		datupl.setCellEditor(new Cell_1_Editor());
		opis.setCellEditor(new Cell_2_Editor());
		placeno.setCellEditor(new Cell_3_Editor());
		placdev.setCellEditor(new Cell_4_Editor());

		JScrollPane jsp = new JScrollPane(jt);
		contentPane.add(jsp, BorderLayout.SOUTH);

		setContentPane(contentPane);
	} // End of constructor


	@Override
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Loads the partner's takonl rows for this firm and year in statement order into the first
	 * rows of the grid. The same values go into snapshot columns 5-9 and redni into column 10. It
	 * sums all four amount columns into the header. Errors are printed, and the totals summed so
	 * far are still shown.
	 */
	private boolean citaj_akontacije() {
		String sql;
		PreparedStatement stmt_read;
		ResultSet rs;

		try {
			sql = "select *        from takonl "
					+ " where poduzece    = ? and   godina      = ? and   sifpart     = ?"
					+ " order by  broizv ";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, i_sifpart);
			rs = stmt_read.executeQuery();

			int i = 0;
			// The cap of 100 equals the size of stats; further rows are not read.
			int wbrojac = 100;
			double iznos = 0;
			d_placeno = 0;
			d_placdev = 0;
			d_potros = 0;
			d_ostatak = 0;

			for (i = 0; i < wbrojac && rs.next(); i++) {
				jt.setValueAt(new Integer(rs.getInt("broizv")), i, 0);
				stats[i][5] = new Integer(rs.getInt("broizv"));
				// A date that cannot be read is shown empty, so that row cannot be edited beyond
				// column 1 until a date is entered.
				try {
					jt.setValueAt(rs.getDate("datupl"), i, 1);
					stats[i][6] = rs.getDate("datupl");
				} catch (Exception sqlf) {
					jt.setValueAt(null, i, 1);
					stats[i][6] = null;
				}

				jt.setValueAt(new String(rs.getString("opis")), i, 2);
				stats[i][7] = new String(rs.getString("opis"));

				try {
					iznos = rs.getDouble("placeno");
				} catch (Exception ex) {
					iznos = 0.;
				}
				jt.setValueAt(new Double(iznos), i, 3);
				stats[i][8] = new Double(iznos);
				d_placeno = d_placeno + iznos;
				try {
					iznos = rs.getDouble("placdev");
				} catch (Exception ex) {
					iznos = 0.;
				}
				jt.setValueAt(new Double(iznos), i, 4);
				stats[i][9] = new Double(iznos);
				d_placdev = d_placdev + iznos;
				// redni is kept only in the snapshot, not shown; update_stavka_uplate finds the
				// record by it.
				stats[i][10] = new Long(Fun.myGetLong(rs, "redni"));
				// Consumed and remaining amounts are only summed for the header, not shown per
				// row.
				try {
					iznos = rs.getDouble("potros");
				} catch (Exception ex) {
					iznos = 0.;
				}
				d_potros = d_potros + iznos;
				try {
					iznos = rs.getDouble("ostatak");
				} catch (Exception ex) {
					iznos = 0.;
				}
				d_ostatak = d_ostatak + iznos;
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		w_placeno.setValue(new Double(d_placeno));
		w_placdev.setValue(new Double(d_placdev));
		w_potros.setValue(new Double(d_potros));
		w_ostatak.setValue(new Double(d_ostatak));

		return true;
	}

	/**
	 * Re-sums the partner's four amounts in SQL, with coalesce counting NULL as 0. It sets all
	 * four d_ fields as a side effect, which insert_akontacija relies on for the three totals
	 * other than the returned paid sum. The partner comes from the code field, so it also works
	 * for a partner chosen in this frame.
	 */
	private double GetPlaceno() {
		String sql;
		PreparedStatement stmt_read;
		ResultSet rs;
		d_placeno = 0;
		d_placdev = 0;
		d_potros = 0;
		d_ostatak = 0;

		try {
			sql = "select  sum(coalesce(placeno,0)), sum(coalesce(placdev,0)), sum(coalesce(potros,0)), sum(coalesce(ostatak,0)) from takonl "
					+ " where poduzece    = ? and   godina      = ? and   sifpart     = ?";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifpart.getText().trim()));
			rs = stmt_read.executeQuery();

			if (rs.next()) {
				d_placeno = rs.getDouble(1);
				d_placdev = rs.getDouble(2);
				d_potros = rs.getDouble(3);
				d_ostatak = rs.getDouble(4);
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return d_placeno;
	}

	/**
	 * Checks the partner code: non-zero, at most six characters, and present in tpartner for this
	 * firm. On success it fills name and VAT number and clears the message; each failure sets a
	 * red message and returns false.
	 */
	private boolean ctrl_all() {
		int pom = 0;
		pom = Integer.parseInt(w_sifpart.getText());
		if (pom == 0) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
			return false;
		}

		// Example: "1234567" has seven characters and is refused, even though it parses.
		if (w_sifpart.getText().trim().length() > 6) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
			return false;
		}

		try {
			String sql = " select * from tpartner " + " where sifpart  = ?" + "   and poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, pom);
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == false) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			}

			w_nazpart1.setValue(Fun.myGetString(rs, "nazpart1").trim());
			w_pdvbroj.setValue(Fun.myGetString(rs, "pdvbroj").trim());

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		poruka.setForeground(Color.green);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Shows the name of the org unit at level 10 with the shop's code. If none exists, the message
	 * line and the name field both say so.
	 */
	private boolean ctrl_oj() {
		try {
			String sql = " select * from torgjed " + " where poduzece = ?" + "   and siforgj  = ?"
					+ "   and nivoorg  = 10 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == false) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Org. jed ne postoji ! "));
				w_nazivoj.setValue(Fun.Convert("Org. jed ne postoji !"));
				rs.close();
				stmt_read.close();
				return false;
			}

			w_nazivoj.setValue(rs.getString("nazorgj"));
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Loads the short name and unit count of currency w_sifraval. Must run before ctrl_tecaj,
	 * which divides the rate by that unit count. A missing currency or a database error returns
	 * false and stops the save.
	 */
	private boolean ctrl_sifval() {
		String sql = "";
		PreparedStatement stmt_read;
		ResultSet rs;
		try {
			sql = "select   kratval  ," + "  nazval   ," + "  drzava   ," + "  jedinica ," + "  pozdrav    " + "    from tvalute " + "   where poduzece  = ?"
					+ "   and sifval    = ?";
			Fun.MyDebug("valute-------" + sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, w_sifraval);
			rs = stmt_read.executeQuery();

			if (rs.next() == false) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Valuta ne postoji !)) "));
				rs.close();
				stmt_read.close();
				return false;
			}

			tvaluta_kratval = Fun.myGetString(rs, "kratval");
			tvaluta_jedinica = Fun.myGetDouble(rs, "jedinica");

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Takes the newest rate for the currency (latest list date, then highest list number) and
	 * turns it into a rate per single unit. With no rate rows the rate is 1, so the foreign amount
	 * equals the domestic one.
	 */
	private boolean ctrl_tecaj() {
		String sql = "";
		PreparedStatement stmt_read;
		ResultSet rs;
		try {
			sql = "select         brojliste  ," + "  datumliste ," + "  sifval     ," + "  srednji       " + "    from ttecaj " + "   where poduzece  = ?"
					+ "   and sifval    = ?" + " order by datumliste desc,brojliste desc ";
			Fun.MyDebug("tecaj-------" + sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, w_sifraval);
			rs = stmt_read.executeQuery();

			if (rs.next() == true) {
				Rac_dev_tecaj = Fun.myGetDouble(rs, "srednji");
				// Example: a middle rate of 750 quoted for 100 units gives 7.5 per unit.
				Rac_dev_tecaj = Rac_dev_tecaj / tvaluta_jedinica;
			} else { // Veliki problem - tečaj ne postoji -> tečaj je 1 !
				Rac_dev_tecaj = 1.;
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Saves grid row w_y. It checks the cell types, refreshes currency and rate, and recomputes
	 * the foreign amount from the domestic one. The row is written only if it differs from its
	 * snapshot; then the snapshot and header totals are refreshed. On failure it shows a message
	 * or dialog and returns false, and callers put the snapshot back into the grid.
	 */
	private boolean insert_akontacija() {
		try {

			redniseq = ((Long) stats[w_y][10]).longValue();

			Integer broizv;
			try {
				broizv = (Integer) jt.getValueAt(w_y, 0);
			} catch (Exception e1) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ukucajte broj izvoda!"));
				return false;
			}

			java.util.Date tupl;
			try {
				// A null date passes this cast and is rejected further down, after the foreign
				// amount has already been recomputed.
				tupl = (java.util.Date) jt.getValueAt(w_y, 1);
			} catch (Exception e1) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ukucajte datum pla}anja!"));
				return false;
			}
			// An empty description cell is saved as an empty string.
			String opis = jt.getValueAt(w_y, 2) == null ? "" : jt.getValueAt(w_y, 2).toString();

			Double pl;
			try {
				pl = (Double) jt.getValueAt(w_y, 3);
				new_placeno = pl.doubleValue();
			} catch (Exception e1) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ukucajte iznos!"));
				return false;
			}

			if (ctrl_sifval() == false) {
				return false;
			}
			if (ctrl_tecaj() == false) {
				return false;
			}

			Double pldev;
			try {
				pldev = (Double) jt.getValueAt(w_y, 4);
				new_placdev = pldev.doubleValue();
			} catch (Exception e1) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ukucajte iznos!"));
				return false;
			}

			double ccc;
			// Any foreign amount typed in is replaced: 750.00 at a rate of 7.5 gives 100.00,
			// written to column 4 and to new_placdev.
			ccc = Fun.round(pl.doubleValue() / Rac_dev_tecaj, 2);
			new_placdev = ccc;
			jt.setValueAt(new Double(ccc), w_y, 4);

			if (tupl == null) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("!"));
				return false;
			}

			GregorianCalendar dupl = new GregorianCalendar();
			dupl.setTime(tupl);

			if (dupl.get(GregorianCalendar.YEAR) != i_godina) {
				dupl.get(GregorianCalendar.YEAR);
			}

			// Comparison uses the foreign amount as read before the recalculation. A reloaded row
			// saved with no edits sends no SQL and leaves the header as it is.
			if ((broizv.equals(stats[w_y][5])) && ((tupl == stats[w_y][6]) || (tupl.equals(stats[w_y][6]))) && (opis.equals(stats[w_y][7])) && (pl.equals(stats[w_y][8]))
					&& (pldev.equals(stats[w_y][9]))) {
			} else {
				dodaj_stavku();
				protect_glava();
			}

			// The snapshot now matches the grid, so a later failed save restores these values.
			stats[w_y][5] = jt.getValueAt(w_y, 0);
			stats[w_y][6] = jt.getValueAt(w_y, 1);
			stats[w_y][7] = jt.getValueAt(w_y, 2);
			stats[w_y][8] = jt.getValueAt(w_y, 3);
			stats[w_y][9] = jt.getValueAt(w_y, 4);

			d_placeno = GetPlaceno();
			w_placeno.setValue(new Double(d_placeno));
			w_placdev.setValue(new Double(d_placdev));
			w_potros.setValue(new Double(d_potros));
			w_ostatak.setValue(new Double(d_ostatak));

		} catch (Exception sqle) {
			try {
				Fun.ErrDialog(this, sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			return false;
		}

		// Storing the key makes the next save of the same row an update instead of a second
		// insert.
		stats[w_y][10] = new Long(redniseq);

		return true;

	} // function end

	/**
	 * redni 0 in the snapshot means the row is not in takonl yet, so it is inserted; otherwise the
	 * existing record is updated. Errors are printed and rethrown with their message.
	 */
	private boolean dodaj_stavku() throws Exception {
		try {
			if (stats[w_y][10].toString().trim().compareTo("0") == 0) {
				dodaj_stavku_uplate();
			} else {
				update_stavka_uplate();
			}
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(sqle.getMessage());
		}
	}

	/**
	 * Rewrites the five edited columns of the record with this redni. The remainder becomes the
	 * new amount minus what is already consumed. Example: consumed 300, amount changed to 1000,
	 * remainder 700.
	 */
	private boolean update_stavka_uplate() throws Exception {
		try {
			PreparedStatement stmt = con.prepareStatement("update takonl"
					+ "              set broizv    = ? , " + "        datupl    = ? , " + "        opis      = ? , "
					+ "        placeno   = ? , " + "        placdev   = ? , " + "        ostatak   = ? - potros    "
					+ " where redni    = ?");

			stmt.setInt(1, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setDate(2, new java.sql.Date(((java.util.Date) jt.getValueAt(w_y, 1)).getTime()));
			stmt.setString(3, jt.getValueAt(w_y, 2).toString());
			stmt.setDouble(4, new_placeno);
			stmt.setDouble(5, new_placdev);
			stmt.setDouble(6, new_placeno);
			stmt.setLong(7, Long.parseLong(stats[w_y][10].toString().trim()));

			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja akontacije!"));
		}
		return true;
	}

	/**
	 * Draws the next takonlseq value into redniseq and then inserts the row under the header's
	 * firm, year and partner code. Nothing is consumed yet and the whole amount is left as
	 * remainder. Either failure is rethrown as a message for insert_akontacija's dialog.
	 */
	private boolean dodaj_stavku_uplate() throws Exception {
		String sqlred;
		Statement stmt_red;
		ResultSet rsm;

		try {
			sqlred = "select nextval('takonlseq')";
			stmt_red = con.createStatement();
			rsm = stmt_red.executeQuery(sqlred);

			// A sequence query with no row is raised as an error before any insert is tried.
			if (rsm.next() == false) {
				throw new Exception(Fun.Convert("Gre{ka a`uriranja broja~a 'takonlseq' !"));
			}

			redniseq = Fun.myGetLong(rsm, 1);

			rsm.close();
			stmt_red.close();

			PreparedStatement stmt = con.prepareStatement(
					"insert into takonl (  poduzece,  godina  ,  sifpart ,  broizv  ,  redni   ,  datupl  ,  opis    ,  placeno ,  placdev ,  potros  ,  ostatak   )"
							+ "  values ( ?,?,?,?,?,?,?,?,?,?, ? )");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			stmt.setInt(3, Integer.parseInt(w_sifpart.getText().trim()));
			stmt.setInt(4, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setLong(5, redniseq);
			stmt.setDate(6, new java.sql.Date(((java.util.Date) jt.getValueAt(w_y, 1)).getTime()));
			stmt.setString(7, jt.getValueAt(w_y, 2).toString());
			stmt.setDouble(8, new_placeno);
			stmt.setDouble(9, new_placdev);
			stmt.setDouble(10, 0.);
			stmt.setDouble(11, new_placeno);
			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja akontacije !" + sqle.getLocalizedMessage()));
		}

		return true;

	} // dodaj_stavku_uplate


	/**
	 * Locks every header field and disables the chooser's first child component. From then on, all
	 * saves use the partner already in w_sifpart.
	 */
	private boolean protect_glava() {
		w_sifraoj.setEditable(false);
		w_nazivoj.setEditable(false);
		w_sifpart.setEditable(false);
		w_nazpart1.setEditable(false);
		w_pdvbroj.setEditable(false);
		w_placeno.setEditable(false);
		w_placdev.setEditable(false);
		w_potros.setEditable(false);
		w_ostatak.setEditable(false);
		Csifpart.getComponent(0).setEnabled(false);
		return true;
	}


	/**
	 * Builds 100 blank rows in which grid and snapshot agree: statement 0, no date, empty
	 * description, zero amounts. Key 0 means "not in the database", so a first save inserts.
	 */
	public Object[][] getFileStats() {
		wbrojac = 100;
		Object[][] rstats = new Object[wbrojac][11];

		int i = 0;

		for (i = 0; i < wbrojac; i++) {
			rstats[i][0] = new Integer(0);

			rstats[i][1] = (java.util.Date) null;

			rstats[i][2] = new String();

			rstats[i][3] = new Double(0.);

			rstats[i][4] = new Double(0.);

			rstats[i][5] = new Integer(0);

			rstats[i][6] = (java.util.Date) null;

			rstats[i][7] = new String();

			rstats[i][8] = new Double(0.);

			rstats[i][9] = new Double(0.);

			rstats[i][10] = new Long(0);

		}

		return rstats;
	}


	/**
	 * Editor for the statement number; the format has no grouping, so the field text converts
	 * straight back into an Integer.
	 */
	public class Cell_0_Editor extends AbstractCellEditor implements TableCellEditor {

		DecimalFormat f_sifra = new DecimalFormat("#####0");
		JComponent component = new JFormattedTextField(f_sifra);

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(this.component);
			// The current value is loaded and fully selected, so typing replaces it.
			if (value != null)
				((JFormattedTextField) component).setValue(new Integer(value.toString()));
			((JFormattedTextField) component).setSelectionStart(0);
			((JFormattedTextField) component).setSelectionEnd(((JFormattedTextField) component).getText().length());
			return component;
		}

		public Object getCellEditorValue() {
			return new Integer(((JFormattedTextField) component).getText().trim());
		}

		public boolean stopCellEditing() {
			String s = getCellEditorValue().toString();

			if (s.compareTo("") == 0) {
				werrmsg = Fun.Convert("Broj izvoda je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}
			werrmsg = "          ";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());
			// Records the row actually being edited as w_y so the later save targets it.
			w_y = jt.getEditingRow();
			return super.stopCellEditing();
		}

	} // End of Cell_0_Editor


	/**
	 * Editor for the payment date, using the configured date pattern.
	 */
	public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
		JComponent component;

		public Cell_1_Editor() {
			super();
			component = new JFormattedTextField(new SimpleDateFormat(datumFormat));
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(this.component);
			if (value != null)
				((JFormattedTextField) component).setValue(value);
			((JFormattedTextField) component).setSelectionStart(0);
			((JFormattedTextField) component).setSelectionEnd(((JFormattedTextField) component).getText().length());
			return component;
		}

		/**
		 * Parsing with a ParsePosition returns null instead of throwing when the text does not
		 * match the pattern; stopCellEditing refuses that null.
		 */
		public Object getCellEditorValue() {
			SimpleDateFormat sf = new SimpleDateFormat(datumFormat);
			ParsePosition pos = new ParsePosition(0);
			java.util.Date dv = new java.util.Date();
			try {
				dv = sf.parse(((JFormattedTextField) component).getText(), pos);
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}

			return dv;
		}

		/**
		 * A date that failed to parse keeps the editor open with a red message.
		 */
		public boolean stopCellEditing() {
			Object du = getCellEditorValue();
			if (null == du) {
				werrmsg = Fun.Convert("Unos datuma uplate je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}

			String s = du.toString();

			if (s.compareTo("") == 0) {
				werrmsg = Fun.Convert("Unos datuma uplate je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}
			werrmsg = "          ";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());
			w_y = jt.getEditingRow();
			return super.stopCellEditing();
		}

	} // End of Cell_1_Editor


	/**
	 * Editor for the free-text description; the text is trimmed on the way out.
	 */
	public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {
		MaskFormatter f_opis = null;
		JComponent component = new JFormattedTextField();

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(this.component);
			if (null == f_opis) {
				try {
					f_opis = new MaskFormatter("***************");
				} catch (java.text.ParseException e) {
					e.printStackTrace();
				}
			}
			if (value != null)
				((JFormattedTextField) component).setValue(new String(value.toString()));
			((JFormattedTextField) component).setSelectionStart(0);
			((JFormattedTextField) component).setSelectionEnd(((JFormattedTextField) component).getText().length());
			return component;
		}

		public Object getCellEditorValue() {
			return new String(((JFormattedTextField) component).getText().trim());
		}

		/**
		 * No check here: an empty description is accepted.
		 */
		public boolean stopCellEditing() {
			String s = getCellEditorValue().toString();

			((JFormattedTextField) component).setValue(new String(s.toString()));
			werrmsg = "          ";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());
			w_y = jt.getEditingRow();
			return super.stopCellEditing();
		}

	} // End of Cell_2_Editor


	/**
	 * Editor for the domestic amount.
	 */
	public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		JComponent component = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(this.component);
			// A zero amount opens as an empty field, so the user types a fresh number.
			if (((Double) value).doubleValue() == 0.)
				((JFormattedTextField) component).setValue(null);
			else
				((JFormattedTextField) component).setValue(value);
			((JFormattedTextField) component).setSelectionStart(0);
			((JFormattedTextField) component).setSelectionEnd(((JFormattedTextField) component).getText().length());
			return component;
		}

		public Object getCellEditorValue() {
			String ppp = ((JTextField) component).getText();
			Double ppd = new Double(MyDouble.parseDouble(ppp));
			return ppd;

		}

		/**
		 * Stores the amount in new_placeno and the grid cell at w_y, which isCellEditable set when
		 * this edit began.
		 */
		public boolean stopCellEditing() {
			new_placeno = ((Double) getCellEditorValue()).doubleValue();
			jt.setValueAt(new Double(new_placeno), w_y, 3);
			werrmsg = "          ";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());
			w_y = jt.getEditingRow();
			return super.stopCellEditing();
		}

	} // End of Cell_3_Editor


	/**
	 * Editor for the foreign amount. Leaving it saves the whole row.
	 */
	public class Cell_4_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		JComponent component = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(this.component);
			if (((Double) value).doubleValue() == 0.)
				((JFormattedTextField) component).setValue(null);
			else
				((JFormattedTextField) component).setValue(value);
			((JFormattedTextField) component).setSelectionStart(0);
			((JFormattedTextField) component).setSelectionEnd(((JFormattedTextField) component).getText().length());
			return component;
		}

		public Object getCellEditorValue() {
			String ppp = ((JTextField) component).getText();
			Double ppd = new Double(MyDouble.parseDouble(ppp));
			return ppd;
		}

		public boolean stopCellEditing() {
			new_placdev = ((Double) getCellEditorValue()).doubleValue();
			Fun.MyDebug("1----" + new_placdev);

			// Left at 0, the foreign amount is filled from the domestic amount and the rate of the
			// last save; insert_akontacija recomputes it with a fresh rate anyway.
			if (new_placdev == 0) {
				Double pom = (Double) jt.getValueAt(w_y, 3);

				new_placdev = Fun.round(pom.doubleValue() / Rac_dev_tecaj, 2);

				Fun.MyDebug("2----" + Rac_dev_tecaj);
				Fun.MyDebug("3----" + new_placdev);

			}
			Fun.MyDebug("4----" + new_placdev);
			jt.setValueAt(new Double(new_placdev), w_y, 4);

			// A failed save restores the row's snapshot and keeps the editor open.
			if (insert_akontacija() == false) {
				jt.setValueAt(stats[w_y][5], w_y, 0);
				jt.setValueAt(stats[w_y][6], w_y, 1);
				jt.setValueAt(stats[w_y][7], w_y, 2);
				jt.setValueAt(stats[w_y][8], w_y, 3);
				jt.setValueAt(stats[w_y][9], w_y, 4);
				return false;
			}

			// After a successful save the row is marked clean, so moving on does not make
			// isCellEditable save it again.
			w_y++;
			w_editor = 0;
			return super.stopCellEditing();
		}

	} // End of Cell_4_Editor


	/**
	 * Renders Double cells with the given decimal format, right-aligned; null shows as empty.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		java.text.DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new java.text.DecimalFormat(pattern));
		}

		DecimalRenderer(java.text.DecimalFormat formatter) {
			super();
			this.formatter = formatter;
			setHorizontalAlignment(RIGHT);
		}

		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		}
	}

	/**
	 * Renders dates with the configured pattern, right-aligned; null shows empty and a String is
	 * shown unchanged.
	 */
	class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter;
		public DateRenderer() {
			formatter = new SimpleDateFormat(datumFormat);
		}

		public void setValue(Object value) {
			if (formatter == null)
				formatter = DateFormat.getDateInstance();
			setHorizontalAlignment(RIGHT);
			if (value == null)
				setText("");
			if (value instanceof java.util.Date)
				setText((value == null) ? "" : formatter.format(value));
			if (value instanceof String)
				setText(value.toString());
			setHorizontalAlignment(RIGHT);

		}
	}

}

