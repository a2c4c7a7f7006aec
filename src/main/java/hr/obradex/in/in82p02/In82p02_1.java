/*
 * Swing frame that enters and edits rows of table takonl for one company, year, partner,
 * investment item (w_sifrai) and contract (w_sifugo): statement number, payment date, source of
 * financing, and paid amounts in local and foreign currency. The constructor reads its keys from
 * positional arguments, connects with the settings loaded by IniXml, checks the torgjed entry, and
 * builds a header panel above a 100-row JTable. The header check (ctrl_all), the loading of stored
 * rows (citaj_akontacije) and the header lock (protect_glava) run once, from the OK button or from
 * the first isCellEditable call. A row is saved by insert_akontacija when its last cell is
 * committed, when editing moves to another row, or on OK. Columns 5 to 10 of stats keep the last
 * saved copy and row id, used to detect changes, choose insert or update, and restore a row when a
 * save fails.
 */
package hr.obradex.in.in82p02;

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
 * The buttons use their own anonymous listeners, and the actionPerformed of this class has an
 * empty body. Most fields are shared state between the constructor, the JTable override and the
 * inner editor classes, so the order in which w_y, w_editor and stats change matters.
 */
public class In82p02_1 extends MyJFrame implements ActionListener {
	public String w_prghelp = "In82p02_1";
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
	 * Default pattern, replaced in the constructor by the datumFormat setting; the date editor and
	 * date renderer read it when they are created, which happens after that.
	 */
	public String datumFormat = "dd/MM/yyyy";
	public java.sql.Connection con;
	/**
	 * Row capacity, set to 100 by getFileStats; citaj_akontacije uses a local variable of the same
	 * name with the same value.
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
	/**
	 * Filled from args[7], the same argument the constructor later parses into w_sifrai; the
	 * partner the screen works with comes from args[10] into i_sifpart.
	 */
	public String p_sifpart = "0"; // partner

	/**
	 * Partner code used by citaj_akontacije. 0 means no partner was given, so it is typed on
	 * screen and copied here from w_sifpart on the first OK or edit.
	 */
	public int i_sifpart = 0;
	public int i_godina = 0;
	JTable jt;
	/**
	 * Index of the table row being edited or last saved. It is -1 until a cell is first allowed to
	 * edit, and OK saves nothing while it is -1; Cell_4_Editor moves it one row down after a save.
	 */
	public int w_y = -1;
	/**
	 * 1 while a row is open for editing and not yet saved. isCellEditable saves row w_y when
	 * editing moves to another row and this is 1; Cell_4_Editor resets it to 0 after its own save.
	 */
	public int w_editor = 0;
	/**
	 * Row id (redni) of the row being saved: read from stats column 10, replaced by a new sequence
	 * value when dodaj_stavku_uplate inserts, and written back to column 10 at the end of
	 * insert_akontacija.
	 */
	long redniseq = 0;
	public int w_editor1 = 0;
	public In82p02_1 f1;

	public double w_stopapor = 0.0;

	public double old_placeno = 0.0;
	/**
	 * new_placeno and new_placdev carry the amounts of the current row from the editors and
	 * insert_akontacija into the insert and update statements.
	 */
	public double new_placeno = 0.0;
	public double old_placdev = 0.0;
	public double new_placdev = 0.0;
	/**
	 * Header totals: summed row by row in citaj_akontacije, or taken from SQL sums in GetPlaceno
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
	public int w_sifrai; // Stavka investicije
	/**
	 * Set by insert_akontacija from the text of table column 2, which must parse as an integer.
	 */
	public int w_sifizf; // Izvor financiranja
	public String w_sifugo; // Broj ugovora
	public String w_nazivi = "";

	/**
	 * The table is filled through jt.setValueAt, while the code here writes only columns 5 to 10
	 * of this array directly; isCellEditable and Cell_4_Editor restore a row from columns 5 to 9
	 * when its save fails.
	 */
	Object[][] stats;

	/**
	 * Of these header fields only w_sifpart takes input; the others show looked-up names and
	 * totals.
	 */
	public JFormattedTextField w_sifraoj;
	public JFormattedTextField w_nazivoj;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_nazpart1;
	public JFormattedTextField w_pdvbroj;
	public JFormattedTextField w_placeno;
	public JFormattedTextField w_placdev;
	public JFormattedTextField w_potros;
	public JFormattedTextField w_ostatak;

	JLabel l_investicija;
	JLabel l_ugovor;

	public Tpartner_Combo Csifpart;

	String[] titles = { "Broj\nizvoda", "Datum\nuplate", Fun.Convert("Izvor financiranja"), Fun.Convert("Pla}eno"),
			Fun.Convert("Pla}eno dev.") };

	/**
	 * Currency code used for the rate lookup; 280 is the fallback when the In04p01_1 SIFVAL check
	 * value is not a number.
	 */
	public int w_sifraval = 280;
	public String tvaluta_kratval = "";
	/**
	 * Unit count of the currency, read by ctrl_sifval; ctrl_tecaj divides the listed rate by it.
	 */
	public double tvaluta_jedinica = 0.;
	public double tvaluta_tecaj = 0.;

	/**
	 * Rate for one currency unit, set by ctrl_tecaj; the foreign amount is placeno divided by
	 * this. It stays 0 until the first ctrl_tecaj call.
	 */
	public double Rac_dev_tecaj = 0.;

	/**
	 * Builds the whole screen. Arguments 0 to 7 fill the w_ strings and p_sifpart; 7 also gives
	 * w_sifrai, 8 w_nazivi, 9 w_sifugo and 10 the partner. Around indexes 7 to 10 only
	 * NumberFormatException is caught, so fewer than eleven arguments end construction with an
	 * exception, which main prints. Order matters: the connection must exist before the SIFVAL
	 * lookup, ctrl_oj and ctrl_all, and poruka and the header fields must exist before those
	 * checks write to them.
	 */
	@SuppressWarnings("deprecation")
	public In82p02_1(String[] args) throws ParseException {
		super.setTitle("Unos akontacija po ugovoru");
		setSize(800, 560);

		Fun.center(this);
		f1 = this;

		/* 0 - w_poduzece */
		int i = 0;
		// Each of the first eight arguments is taken only if present, so missing ones keep the
		// defaults above.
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

		try {
			// A non-numeric partner argument gives 0, which leaves the partner to be chosen on
			// screen.
			i_sifpart = Integer.parseInt(args[10].trim());
		} catch (NumberFormatException e1) {
			i_sifpart = 0;
		}

		try {
			// args[7] is read again here, now as the investment item; if it is not a number the
			// parse throws before w_nazivi is read, so w_nazivi stays empty.
			w_sifrai = Integer.parseInt(args[7].trim());
			w_nazivi = args[8].trim();
		} catch (NumberFormatException e1) {
			w_sifrai = 0;
		}
		try {
			w_sifugo = args[9].trim();
		} catch (NumberFormatException e1) {
			w_sifugo = "";
		}

		// Not guarded: a non-numeric year stops the constructor.
		i_godina = Integer.parseInt(w_godina.trim());

		try {
			// A failure to load the settings is only printed, and construction goes on.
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

		try {
			String databaseDriverName = dbDriver;
			// The driver class named in the settings is loaded before DriverManager is asked for a
			// connection; on failure con stays null and the error is only printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window closes the connection first, then disposes the frame later on the
		// event thread; Exit reaches this path as well by sending WINDOW_CLOSING.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// If the connection was never opened, the exception from close is caught and
					// printed like any other close error.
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

		try {
			// Reads the currency code from the In04p01_1 SIFVAL check value; a non-numeric answer
			// keeps 280.
			w_sifraval = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "In04p01_1", "SIFVAL").trim());
		} catch (NumberFormatException e1) {
			w_sifraval = 280;
		}

		// --------------------------------------------------------------------
		// Formatted text fields
		// --------------------------------------------------------------------
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		// kune shows two decimals with grouping, e.g. 1234.5 as 1,234.50 with the separators of
		// the default locale; f_redbri and f_sifra show whole numbers without grouping.
		DecimalFormat f_redbri = new DecimalFormat("#####0");
		DecimalFormat f_sifra = new DecimalFormat("###0");
		// Each '*' position accepts any character; the same mask serves the name and tax number
		// fields, which are display only.
		MaskFormatter f_nazivoj = new MaskFormatter("******************************");

		// --------------------------------------------------------------------
		// Components
		// --------------------------------------------------------------------
		// (Check) Error message field
		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		// --------------------------------------------------------------------
		// Components
		// --------------------------------------------------------------------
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

		// The unit code comes from the w_trgovina argument and cannot be changed on screen;
		// ctrl_oj then fills w_nazivoj with its name, or with an error text when it is not found.
		w_sifraoj.setValue(new Integer(Integer.parseInt(w_trgovina)));
		ctrl_oj();

		// With a partner from the arguments the header is checked now, filling name and tax
		// number; its rows are loaded later, once the table exists.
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
		l_investicija = new JLabel("INVESTICIJA: " + w_sifrai + " - " + w_nazivi);
		// Overrides the CENTER alignment set earlier, so poruka text is left-aligned.
		poruka.setHorizontalAlignment(SwingConstants.LEFT);
		l_ugovor = new JLabel("UGOVOR: " + w_sifugo);
		poruka.setHorizontalAlignment(SwingConstants.LEFT);
		l_sifraoj.setLabelFor(w_sifraoj);
		l_sifpart.setLabelFor(w_sifpart);
		l_placeno.setLabelFor(w_placeno);
		l_placdev.setLabelFor(w_placdev);
		l_potros.setLabelFor(w_potros);
		l_ostatak.setLabelFor(w_ostatak);

		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera"));
		Csifpart.setToolTipText(Fun.Convert("Izaberi partnera za kojeg se unosi akontacija"));

		// Only w_sifpart starts editable; protect_glava later locks it as well, and its editable
		// state is the flag that tells whether the partner rows are already loaded.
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

		// --------------------------------------------------------------------
		// Text controls pane
		// --------------------------------------------------------------------
		// Create a panel that will contain all of the controls
		JPanel textControlsPane = new JPanel();

		// Create a grid bag layout manager
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// Set the panel to use the gridbag layout manager
		c.insets.left = 10;
		c.insets.top = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// --------------------------------------------------------------------
		// R0
		// --------------------------------------------------------------------
		// Add the l_sifraoj component
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifraoj, c);
		textControlsPane.add(l_sifraoj);

		// Add the w_sifraoj component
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

		// --------------------------------------------------------------------
		// R1
		// --------------------------------------------------------------------
		// Add the l_sifpart component
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpart, c);
		textControlsPane.add(l_sifpart);

		// Add the w_sifpart component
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

		// Starts at grid column 5 because w_nazpart1 spans columns 2 to 4.
		c.gridx = 5;
		c.gridy = 1;
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		// --------------------------------------------------------------------
		// R3
		// --------------------------------------------------------------------
		c.gridx = 0;
		// No component uses gridy 2, so GridBagLayout gives that row no height and this row
		// follows the partner row directly.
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

		// --------------------------------------------------------------------
		// R4
		// --------------------------------------------------------------------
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

		// --------------------------------------------------------------------
		// R5
		// --------------------------------------------------------------------
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 4;
		c.gridheight = 1;
		gridbag.setConstraints(l_investicija, c);
		textControlsPane.add(l_investicija);

		// --------------------------------------------------------------------
		// R6
		// --------------------------------------------------------------------
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 4;
		c.gridheight = 1;
		gridbag.setConstraints(l_ugovor, c);
		textControlsPane.add(l_ugovor);

		// --------------------------------------------------------------------
		// R7
		// --------------------------------------------------------------------
		// Add the poruka component
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.gridheight = 1;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// --------------------------------------------------------------------
		// End of pane settings
		// --------------------------------------------------------------------
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		// These constraint changes come after the last component is added, so they affect no
		// layout.
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" "),
				BorderFactory.createEmptyBorder(1, // top
						1, // left
						1, // bottom
						1 // right
				)));
		// --------------------------------------------------------------------
		// Left pane with the text controls
		// --------------------------------------------------------------------
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		// Add text field controls pane to left panel
		leftPane.add(textControlsPane);

		// --------------------------------------------------------------------
		// Button pane
		// --------------------------------------------------------------------
		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wexit = new JButton("Exit");

		wok.setMnemonic('O');
		wexit.setMnemonic('X');

		// The header must pass ctrl_all first. The partner rows are loaded only while w_sifpart is
		// still editable, that is once, and the header is then locked. After that OK saves row w_y
		// if a row has been opened, and locks the header again on success.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (ctrl_all() == false) {
					return;
				}
				if (w_sifpart.isEditable()) {
					i_sifpart = Integer.parseInt(w_sifpart.getText().trim());
					citaj_akontacije();
					protect_glava();
				}
				if ((w_y != -1) && insert_akontacija()) {
					protect_glava();
				}
			}
		});
		// Hides the frame and sends WINDOW_CLOSING so the window listener closes the connection
		// and disposes the frame.
		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Run a task specific to the AWT.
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

		// --------------------------------------------------------------------
		// CONTENT PANE
		// --------------------------------------------------------------------
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		// --------------------------------------------------------------------
		// JTable
		// --------------------------------------------------------------------
		// Create a model of the data.
		stats = getFileStats();

		Object[][] histogram_stats = stats;
		String[] histogram_titles = titles;
		// One flag per column of stats; only the first five are true.
		boolean[] editable_rows = { true, true, true, true, true, false, false, false, false, false, false };

		HcTableModel htm = new HcTableModel(histogram_stats, histogram_titles, editable_rows);
		// isCellEditable is the entry point of row editing and has side effects: it may load the
		// partner rows, save the row being left, and change w_y, w_editor and poruka. JTable asks
		// it before starting an editor, so a false result keeps the cell closed.
		jt = new JTable(htm) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				// First edit attempt while the header is open: check the partner, copy its code
				// and load its rows, just as the OK button does.
				if (w_sifpart.isEditable()) {
					if (ctrl_all() == false) {
						return false;
					}
					i_sifpart = Integer.parseInt(w_sifpart.getText().trim());
					citaj_akontacije();
					protect_glava();
				}
				// Leaving a row that has an open edit saves that row first. If the save fails the
				// row is reset from its saved copy in stats columns 5 to 9 and the new cell stays
				// closed, keeping the user on the failed row.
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

				// Columns are filled left to right: no other column of a row opens while its
				// statement number is 0, e.g. clicking column 3 of such a row only shows a
				// message.
				int pppp = Integer.parseInt(jt.getValueAt(rowIndex, 0).toString());
				if (mColIndex > 0) {
					if (pppp == 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Unesi broj izvoda za po~etak"));
						return (false);
					}
				}

				// Columns 2 to 4 also need a payment date in the row.
				java.util.Date dupl = (java.util.Date) jt.getValueAt(rowIndex, 1);
				if (mColIndex > 1) {
					if (dupl == null) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Unesi datum uplate"));
						return (false);
					}
				}

				// Rows are filled top down: for rowIndex 2 the check looks at row 1, and the
				// message asks for item 2, the 1-based number of that previous row.
				if (rowIndex > 0) {
					if (Integer.parseInt(jt.getValueAt(rowIndex - 1, 0).toString()) == 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Unesi prije stavku broj " + rowIndex));
						return (false);
					}
				}
				// All checks passed: mark the row as open so that a later move to another row
				// saves it.
				w_editor = 1;
				w_y = rowIndex;
				werrmsg = "   ";
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker());
				return true;
			}

		};

		// ENTER moves to the next cell in each of the three input maps (focused, ancestor of
		// focused, in focused window) instead of JTable's default move to the next row.
		jt.getInputMap(1).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(0).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(2).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");

		// Fixed column widths, no cell selection
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);

		Font pomfont = new Font("Dialog", Font.BOLD, 12);
		jt.getTableHeader().setFont(pomfont);

		// Multi-line column headers
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration<?> enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		// Set column widths
		jt.getColumnModel().getColumn(0).setPreferredWidth(90);
		jt.getColumnModel().getColumn(1).setPreferredWidth(90);
		jt.getColumnModel().getColumn(2).setPreferredWidth(307);
		jt.getColumnModel().getColumn(3).setPreferredWidth(140);
		jt.getColumnModel().getColumn(4).setPreferredWidth(140);

		// Set column alignment
		DefaultTableCellRenderer desnoba = new DefaultTableCellRenderer();
		desnoba.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer levoba = new DefaultTableCellRenderer();
		levoba.setHorizontalAlignment(SwingConstants.LEFT);

		TableColumn izvod = jt.getColumnModel().getColumn(0);
		izvod.setCellRenderer(desnoba);

		TableColumn datupl = jt.getColumnModel().getColumn(1);
		// Column 1 holds java.util.Date values, shown with the datumFormat pattern.
		datupl.setCellRenderer(new DateRenderer());

		TableColumn opis = jt.getColumnModel().getColumn(2);
		opis.setCellRenderer(levoba);

		TableColumn placeno = jt.getColumnModel().getColumn(3);
		// Both amount columns use the same two-decimal pattern as the header totals.
		placeno.setCellRenderer(new DecimalRenderer(kune));

		TableColumn placdev = jt.getColumnModel().getColumn(4);
		placdev.setCellRenderer(new DecimalRenderer(kune));

		// ----------------------------------
		if (i_sifpart != 0) {
			// With a partner from the arguments the rows are loaded now and the header locked, so
			// the first edit or OK skips the partner load.
			citaj_akontacije();
			protect_glava();
		}

		// Assign an editor to the izvod column
		izvod.setCellEditor(new Cell_0_Editor());
		// Assign an editor to the datupl column
		datupl.setCellEditor(new Cell_1_Editor());
		// Assign an editor to the opis column
		opis.setCellEditor(new Cell_2_Editor());
		// Assign an editor to the placeno column
		placeno.setCellEditor(new Cell_3_Editor());
		// Assign an editor to the placdev column
		placdev.setCellEditor(new Cell_4_Editor());

		// Let the table scroll in both directions
		JScrollPane jsp = new JScrollPane(jt);
		// contentPane uses BoxLayout, which takes no position constraint, so the scroll pane is
		// simply added below the button pane.
		contentPane.add(jsp, BorderLayout.SOUTH);

		// Set the content pane of the frame
		setContentPane(contentPane);
	} // End of constructor

	// ********************************************************************************************

	@Override
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Loads the stored rows for the current company, year, partner (i_sifpart), investment item
	 * and contract, ordered by statement number, into table rows from 0 upward. Each row's shown
	 * values go to the table and the same values into stats columns 5 to 9 as the saved copy, with
	 * the row id in column 10. The four amounts are summed into the d_ totals and shown in the
	 * header. Table rows past the last loaded one keep their values, and a database error is only
	 * printed; the result is true in every case.
	 */
	private boolean citaj_akontacije() {
		String sql;
		PreparedStatement stmt_read;
		ResultSet rs;

		try {
			sql = "select *        from takonl "
					+ " where poduzece    = ? and   godina      = ? and   sifpart     = ?"
					+ " and   sifrai      = ? and   sifugo      = ?"
					+ " order by  broizv ";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, i_sifpart);
			stmt_read.setInt(4, w_sifrai);
			stmt_read.setString(5, w_sifugo);
			rs = stmt_read.executeQuery();

			int i = 0;
			int wbrojac = 100;
			double iznos = 0;
			d_placeno = 0;
			d_placdev = 0;
			d_potros = 0;
			d_ostatak = 0;

			// The bound keeps i within the 100 rows of stats; further rows of the result are not
			// shown.
			for (i = 0; i < wbrojac && rs.next(); i++) {
				jt.setValueAt(new Integer(rs.getInt("broizv")), i, 0);
				stats[i][5] = new Integer(rs.getInt("broizv"));
				// A date that cannot be read leaves both the cell and the saved copy null.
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
				// Keeping the id makes later saves of this row update it rather than insert a new
				// one.
				stats[i][10] = new Long(Fun.myGetLong(rs, "redni"));
				try {
					iznos = rs.getDouble("potros");
				} catch (Exception ex) {
					iznos = 0.;
				}
				// potros and ostatak are only summed for the header; the table has no column for
				// them.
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
	 * Recomputes the four totals with SQL sums, treating nulls as 0, and returns d_placeno. The
	 * partner comes from the w_sifpart text rather than i_sifpart. With no matching rows the sums
	 * are null, which getDouble reads as 0; on a database error the totals stay 0 and the error is
	 * printed.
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
					+ " where poduzece    = ? and   godina      = ? and   sifpart     = ?"
					+ " and   sifrai      = ? and   sifugo      = ?";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifpart.getText().trim()));
			stmt_read.setInt(4, w_sifrai);
			stmt_read.setString(5, w_sifugo);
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
	 * Checks the partner typed in w_sifpart and fills its name and tax number. The text is parsed
	 * before any check, so text that is not an integer throws NumberFormatException to the caller.
	 * Zero is refused, more than six characters is refused, and the code must exist in tpartner
	 * for the company. A database error is only printed and the check still passes.
	 */
	private boolean ctrl_all() {
		// ----------------------------------------------------------------------
		// Provjera šifre partnera
		// ----------------------------------------------------------------------
		int pom = 0;
		pom = Integer.parseInt(w_sifpart.getText());
		if (pom == 0) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
			return false;
		}

		// e.g. 1234567 has seven characters and is refused even if such a partner exists.
		if (w_sifpart.getText().trim().length() > 6) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
			return false;
		}

		// ----------------------------------------------------------------------
		// Da li partner postoji
		// ----------------------------------------------------------------------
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
		// ---------------------------------------------------
		poruka.setForeground(Color.green);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Looks up w_trgovina in torgjed at level nivoorg 10 for the company and shows its name. When
	 * it is missing, poruka and w_nazivoj both show the error and the result is false; the
	 * constructor does not use the result.
	 */
	private boolean ctrl_oj() {
		// ----------------------------------------------------------------------
		// Provjera da li org. jedinica postoji
		// ----------------------------------------------------------------------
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

	// ---------------------------------------------------------
	// KONTROLA sifval
	// ---------------------------------------------------------
	private boolean ctrl_sifval() {
		// ----------------------------------------------------------------------
		// Provjera da li postoji šifra valute
		// ----------------------------------------------------------------------
		String sql = "";
		PreparedStatement stmt_read;
		ResultSet rs;
		// Reads kratval and jedinica of currency w_sifraval for the company. ctrl_tecaj divides by
		// jedinica, so this must run first; a missing currency or a database error returns false,
		// which stops insert_akontacija before anything is written.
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

	private boolean ctrl_tecaj() {
		// Dohvat zadnjeg srednjeg tečaja iz tablice ttecaj
		String sql = "";
		PreparedStatement stmt_read;
		ResultSet rs;
		try {
			// Newest list first: ordered by datumliste then brojliste, both descending, and only
			// the first row is used.
			sql = "select         brojliste  ," + "  datumliste ," + "  sifval     ," + "  srednji       " + "    from ttecaj " + "   where poduzece  = ?"
					+ "   and sifval    = ?" + " order by datumliste desc,brojliste desc ";
			Fun.MyDebug("tecaj-------" + sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, w_sifraval);
			rs = stmt_read.executeQuery();

			if (rs.next() == true) {
				Rac_dev_tecaj = Fun.myGetDouble(rs, "srednji");
				// Per-unit rate, e.g. srednji 750 with jedinica 100 gives 7.5. Without any rate
				// row the rate is 1, so the foreign amount equals placeno.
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
	 * Checks and saves row w_y, returning false with a message in poruka when a check fails. In
	 * order: statement number, date and source text must be readable, the source text must be an
	 * integer present in i_tizfin, placeno must be a Double, and currency and rate must load. The
	 * row is written only if it differs from its saved copy in stats columns 5 to 9; the copy and
	 * header totals are then refreshed. Any other exception shows an error dialog and returns
	 * false.
	 */
	private boolean insert_akontacija() {
		try {

			// Row id; 0 means the row is not stored yet.
			redniseq = ((Long) stats[w_y][10]).longValue();

			// Read value of the BROIZV (statement number) from JTABLE
			Integer broizv;
			try {
				// A cast failure, when the cell does not hold an Integer, is reported as a missing
				// statement number.
				broizv = (Integer) jt.getValueAt(w_y, 0);
			} catch (Exception e1) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ukucajte broj izvoda!"));
				return false;
			}

			// Read value of the TUPL (payment date) from JTABLE
			java.util.Date tupl;
			try {
				tupl = (java.util.Date) jt.getValueAt(w_y, 1);
			} catch (Exception e1) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ukucajte datum pla}anja!"));
				return false;
			}
			// Read value of the source of financing from JTABLE
			String opis;
			try {
				opis = jt.getValueAt(w_y, 2).toString();
			} catch (Exception e1) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ukucajte izvor financiranja!"));
				return false;
			}

			try {
				// e.g. text "12" gives source 12 while text "abc" is refused; w_sifizf is later
				// written to the sifizf column.
				w_sifizf = Integer.parseInt(opis);
			} catch (Exception e1) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Izvor financiranja je numerik"));
				w_sifizf = 0;
				return false;
			}

			String sql = "select nazfin from i_tizfin where  " + " sifizf = ?" + " and " + " poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, w_sifizf);
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// Only the existence of the row matters here; nazfin is not read.
			if (rs.next() == false) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Izvor financiranja ne postoji !! "));
				stmt_read.close();
				return false;
			}
			stmt_read.close();

			// Read value of the paid amount from JTABLE
			Double pl;
			try {
				pl = (Double) jt.getValueAt(w_y, 3);
				new_placeno = pl.doubleValue();
			} catch (Exception e1) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ukucajte iznos!"));
				return false;
			}

			// ---------------------------------------------------------
			// SIFVAL I TEČAJ
			// ---------------------------------------------------------
			if (ctrl_sifval() == false) {
				return false;
			}
			if (ctrl_tecaj() == false) {
				return false;
			}

			// Read value of the paid amount in foreign currency from JTABLE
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
			// The value typed in column 4 is replaced here: the foreign amount is placeno divided
			// by the rate, rounded to two decimals, e.g. 750.00 at rate 7.5 gives 100.00.
			ccc = Fun.round(pl.doubleValue() / Rac_dev_tecaj, 2);
			new_placdev = ccc;
			jt.setValueAt(new Double(ccc), w_y, 4);

			// A null date is refused here, before anything is written.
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

			// An unchanged row causes no database write. The date test also accepts both values
			// being null, and pldev is the column 4 value read before the recomputation above, so
			// a changed typed amount alone also counts as a change.
			if ((broizv.equals(stats[w_y][5])) && ((tupl == stats[w_y][6]) || (tupl.equals(stats[w_y][6]))) && (opis.equals(stats[w_y][7])) && (pl.equals(stats[w_y][8]))
					&& (pldev.equals(stats[w_y][9]))) {
				// stavka nepromijenjena
			} else {
				// stavka promijenjena
				dodaj_stavku();
				protect_glava();
			}

			// The saved copy now matches the table, including the recomputed column 4, so a later
			// restore or change test uses these values.
			stats[w_y][5] = jt.getValueAt(w_y, 0);
			stats[w_y][6] = jt.getValueAt(w_y, 1);
			stats[w_y][7] = jt.getValueAt(w_y, 2);
			stats[w_y][8] = jt.getValueAt(w_y, 3);
			stats[w_y][9] = jt.getValueAt(w_y, 4);

			// GetPlaceno sets all four d_ totals, so the other three header fields show fresh sums
			// as well.
			d_placeno = GetPlaceno();
			w_placeno.setValue(new Double(d_placeno));
			w_placdev.setValue(new Double(d_placdev));
			w_potros.setValue(new Double(d_potros));
			w_ostatak.setValue(new Double(d_ostatak));

		} catch (Exception sqle) {
			// Exceptions rethrown by dodaj_stavku arrive here and are shown in a dialog; stats
			// column 10 is then left unchanged.
			try {
				Fun.ErrDialog(this, sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			return false;
		}

		// A newly inserted row now keeps the id from the sequence, so its next save becomes an
		// update.
		stats[w_y][10] = new Long(redniseq);

		return true;

	} // function end

	/**
	 * Chooses insert when the row id in stats column 10 is 0 and update otherwise; errors are
	 * printed and rethrown with the same message.
	 */
	private boolean dodaj_stavku() throws Exception {
		// ---------------------------------------
		try {
			// The text of the Long is compared with "0", so only id 0 counts as a new row.
			if (stats[w_y][10].toString().trim().compareTo("0") == 0) {
				dodaj_stavku_uplate();
			} else {
				update_stavka_uplate();
			}
			// ---------------------------------------
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(sqle.getMessage());
		}
	}

	/**
	 * Updates the stored row whose id is in stats column 10, using the table values and the new_
	 * amounts. ostatak is computed in SQL from the new placeno and the stored potros: placeno 1000
	 * with potros 300 gives ostatak 700. Any error is printed and replaced by an exception with a
	 * fixed message.
	 */
	private boolean update_stavka_uplate() throws Exception {
		try {
			PreparedStatement stmt = con.prepareStatement("update takonl"
					+ "              set broizv    = ? , " + "        datupl    = ? , " + "        opis      = ? , "
					+ "        placeno   = ? , " + "        placdev   = ? , " + "        ostatak   = ? - potros  , "
					+ "      sifizf    = ? , " + "      sifrai   =  ? , " + "      sifugo   =  ?   " + " where redni    = ?");

			stmt.setInt(1, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setDate(2, new java.sql.Date(((java.util.Date) jt.getValueAt(w_y, 1)).getTime()));
			stmt.setString(3, jt.getValueAt(w_y, 2).toString());
			stmt.setDouble(4, new_placeno);
			stmt.setDouble(5, new_placdev);
			// This parameter feeds the "? - potros" expression, so it is placeno, not the
			// remainder.
			stmt.setDouble(6, new_placeno);
			stmt.setInt(7, w_sifizf);
			stmt.setInt(8, w_sifrai);
			stmt.setString(9, w_sifugo);
			stmt.setLong(10, Long.parseLong(stats[w_y][10].toString().trim()));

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

	// *****************************************************************************************
	private boolean dodaj_stavku_uplate() throws Exception {
		String sqlred;
		Statement stmt_red;
		ResultSet rsm;

		// Takes a new id from the database sequence takonlseq into redniseq, which
		// insert_akontacija later stores in stats column 10, then inserts the row with potros 0
		// and ostatak equal to placeno, e.g. placeno 500 starts with ostatak 500. Errors are
		// printed and rethrown with the database message appended.
		try {
			sqlred = "select nextval('takonlseq')";
			stmt_red = con.createStatement();
			rsm = stmt_red.executeQuery(sqlred);

			if (rsm.next() == false) {
				throw new Exception(Fun.Convert("Gre{ka a`uriranja broja~a 'takonlseq' !"));
			}

			redniseq = Fun.myGetLong(rsm, 1);

			rsm.close();
			stmt_red.close();

			PreparedStatement stmt = con.prepareStatement(
					"insert into takonl (  poduzece,  godina  ,  sifpart ,  broizv  ,  redni   ,  datupl  ,  opis    ,  placeno ,  placdev ,  potros  ,  ostatak , "
							+ "  sifrai  ,  sifizf  ,  sifugo     )" + "  values ( ?,?,?,?,?,?,?,?,?,?, ?,?,?,? )");

			// poduzece
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			// godina
			stmt.setInt(2, Integer.parseInt(w_godina));
			// sifpart
			stmt.setInt(3, Integer.parseInt(w_sifpart.getText().trim()));
			// broizv
			stmt.setInt(4, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			// redni
			stmt.setLong(5, redniseq);
			// datupl
			stmt.setDate(6, new java.sql.Date(((java.util.Date) jt.getValueAt(w_y, 1)).getTime()));
			// opis
			stmt.setString(7, jt.getValueAt(w_y, 2).toString());
			// placeno
			stmt.setDouble(8, new_placeno);
			// placdev
			stmt.setDouble(9, new_placdev);
			// potros
			stmt.setDouble(10, 0.);
			// ostatak = placeno
			stmt.setDouble(11, new_placeno);

			// stavka investicije
			stmt.setInt(12, w_sifrai);
			// w_sifizf = stavka 'izvora financiranja'
			stmt.setInt(13, w_sifizf);
			// broj ugovora
			stmt.setString(14, w_sifugo);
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

	// ********************************************************************************************

	private boolean protect_glava() {
		// Locks every header field, w_sifpart included, and disables the first child component of
		// the partner combo. Once w_sifpart is no longer editable, OK and isCellEditable stop
		// reloading the partner rows.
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

	// ********************************************************************************************

	// Empty table data: columns 0-4 are shown, 5-9 hold the saved values, 10 the row id (redni)
	public Object[][] getFileStats() {
		// citaj_akontacije loads at most this many rows.
		wbrojac = 100;
		Object[][] rstats = new Object[wbrojac][11];

		int i = 0;

		// The start values match what the editors and renderers cast to: Integer in columns 0 and
		// 5, null Date in 1 and 6, String in 2 and 7, Double in 3, 4, 8 and 9, and Long 0 in 10,
		// which dodaj_stavku reads as a new row.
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

	// ********************************************************************************************

	public static void main(String args[]) throws Exception {

		// grafički
		try {
			// Any exception from construction, such as too few arguments or a non-numeric year, is
			// printed and no frame is shown.
			In82p02_1 tf = new In82p02_1(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	} // End - main

	// ********************************************************************************************

	// A custom editor for the izvod column
	public class Cell_0_Editor extends AbstractCellEditor implements TableCellEditor {

		/**
		 * Whole numbers only, without grouping.
		 */
		DecimalFormat f_sifra = new DecimalFormat("#####0");
		JComponent component = new JFormattedTextField(f_sifra);

		// This method is called when a cell value is edited by the user
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(this.component);
			// Shows the current number with all its text selected, so typing replaces it.
			if (value != null)
				((JFormattedTextField) component).setValue(new Integer(value.toString()));
			((JFormattedTextField) component).setSelectionStart(0);
			((JFormattedTextField) component).setSelectionEnd(((JFormattedTextField) component).getText().length());
			return component;
		}

		// This method is called when editing is completed
		public Object getCellEditorValue() {
			// Parses the trimmed text as an Integer, e.g. " 42 " gives 42.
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
			// Records the edited row so the next save targets it.
			w_y = jt.getEditingRow();
			return super.stopCellEditing();
		}

	} // End of Cell_0_Editor

	// **********************************************************************************************************

	// A custom editor for the datupl column
	public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
		JComponent component;
		// PAZI NA FORMAT DATUMA

		public Cell_1_Editor() {
			super();
			// Built after the constructor has loaded datumFormat, so the editor uses the
			// configured pattern.
			component = new JFormattedTextField(new SimpleDateFormat(datumFormat));
		}

		// This method is called when a cell value is edited by the user
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(this.component);
			if (value != null)
				((JFormattedTextField) component).setValue(value);
			((JFormattedTextField) component).setSelectionStart(0);
			((JFormattedTextField) component).setSelectionEnd(((JFormattedTextField) component).getText().length());
			return component;
		}

		// This method is called when editing is completed
		public Object getCellEditorValue() {
			// PAZI NA FORMAT DATUMA
			SimpleDateFormat sf = new SimpleDateFormat(datumFormat);
			ParsePosition pos = new ParsePosition(0);
			java.util.Date dv = new java.util.Date();
			try {
				// parse with a ParsePosition returns null instead of throwing when the text does
				// not match the pattern, and stopCellEditing relies on that null.
				dv = sf.parse(((JFormattedTextField) component).getText(), pos);
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}

			return dv;
		}

		public boolean stopCellEditing() {
			Object du = getCellEditorValue();
			// A null result, from empty or unmatched text, keeps the editor open with a message.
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

	// **********************************************************************************************************

	// A custom editor for the opis column
	public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {
		MaskFormatter f_opis = null;
		/**
		 * Plain text field; the text must be the integer code of a source of financing, which is
		 * checked only when insert_akontacija saves the row.
		 */
		JComponent component = new JFormattedTextField();

		// This method is called when a cell value is edited by the user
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

		// This method is called when editing is completed
		public Object getCellEditorValue() {
			return new String(((JFormattedTextField) component).getText().trim());
		}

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

	// **********************************************************************************************************

	// A custom editor for the placeno column
	public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		JComponent component = new JFormattedTextField(kune);

		// This method is called when a cell value is edited by the user
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(this.component);
			// A zero amount starts as an empty field, so a new amount can be typed without
			// deleting 0.00.
			if (((Double) value).doubleValue() == 0.)
				((JFormattedTextField) component).setValue(null);
			else
				((JFormattedTextField) component).setValue(value);
			((JFormattedTextField) component).setSelectionStart(0);
			((JFormattedTextField) component).setSelectionEnd(((JFormattedTextField) component).getText().length());
			return component;
		}

		// This method is called when editing is completed
		public Object getCellEditorValue() {
			String ppp = ((JTextField) component).getText();
			Double ppd = new Double(MyDouble.parseDouble(ppp));
			return ppd;

		}

		public boolean stopCellEditing() {
			// Writes the amount into column 3 of row w_y, the row opened by isCellEditable, before
			// the table stores the editor value.
			new_placeno = ((Double) getCellEditorValue()).doubleValue();
			jt.setValueAt(new Double(new_placeno), w_y, 3);
			werrmsg = "          ";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());
			w_y = jt.getEditingRow();
			return super.stopCellEditing();
		}

	} // End of Cell_3_Editor

	// **********************************************************************************************************

	// A custom editor for the placdev column
	public class Cell_4_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		JComponent component = new JFormattedTextField(kune);

		// This method is called when a cell value is edited by the user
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

		// This method is called when editing is completed
		public Object getCellEditorValue() {
			String ppp = ((JTextField) component).getText();
			Double ppd = new Double(MyDouble.parseDouble(ppp));
			return ppd;
		}

		/**
		 * Committing column 4 saves the row. A zero entry is first filled from column 3 divided by
		 * Rac_dev_tecaj, e.g. 750.00 at 7.5 gives 100.00, and insert_akontacija then recomputes it
		 * from the current rate. On failure the row is restored from stats and the editor stays
		 * open. On success w_y moves one row down and w_editor is cleared, so the next
		 * isCellEditable does not save again.
		 */
		public boolean stopCellEditing() {
			new_placdev = ((Double) getCellEditorValue()).doubleValue();
			Fun.MyDebug("1----" + new_placdev);

			if (new_placdev == 0) {
				Double pom = (Double) jt.getValueAt(w_y, 3);

				new_placdev = Fun.round(pom.doubleValue() / Rac_dev_tecaj, 2);

				Fun.MyDebug("2----" + Rac_dev_tecaj);
				Fun.MyDebug("3----" + new_placdev);

			}
			Fun.MyDebug("4----" + new_placdev);
			jt.setValueAt(new Double(new_placdev), w_y, 4);

			if (insert_akontacija() == false) {
				// Vrati staro stanje pa izadi !!
				jt.setValueAt(stats[w_y][5], w_y, 0);
				jt.setValueAt(stats[w_y][6], w_y, 1);
				jt.setValueAt(stats[w_y][7], w_y, 2);
				jt.setValueAt(stats[w_y][8], w_y, 3);
				jt.setValueAt(stats[w_y][9], w_y, 4);
				return false;
			}

			// Ajde na sljedeći red
			Double izracunato = (Double) jt.getValueAt(w_y, 4);
			int red = w_y;
			w_y++;
			w_editor = 0;
			boolean zavrseno = super.stopCellEditing();
			jt.setValueAt(izracunato, red, 4);
			return zavrseno;
		}

	} // End of Cell_4_Editor

	// **********************************************************************************************************

	class DecimalRenderer extends DefaultTableCellRenderer {
		/**
		 * Expects Double or null cell values; null shows as an empty cell.
		 */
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

	class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter;
		public DateRenderer() {
			// Pattern taken from datumFormat when the renderer is built.
			formatter = new SimpleDateFormat(datumFormat);
		}

		/**
		 * Dates are formatted with the pattern, Strings shown as they are, and null shown as an
		 * empty cell.
		 */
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
