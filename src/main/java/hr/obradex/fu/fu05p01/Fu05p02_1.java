/*
 * Edits one invoice in a Swing window. The header fields and a 100-row line table are stored in
 * tracun, where each line is its own row that repeats the header columns and is told apart by
 * redbr. The constructor reads nine positional arguments and the config, opens one JDBC
 * connection, and then either loads the invoice given by number or starts empty. Saving is driven
 * by the OK button and by isCellEditable, which saves the previous row when editing moves to
 * another row. Both paths go through ctrl_all, insert_glava and insert_all, which share w_y,
 * w_editor, insert_brodok, i_brodok_param and dodao_glavu. When the tchk status is 1, FaktIra also
 * writes a summary row into tira and sets autom = 1, after which typing that invoice's number into
 * the number field closes the window.
 */
package hr.obradex.fu.fu05p01;

import hr.obradex.fu.fu06p01.Fu06p012;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.HcTableModel;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tfartikli_Search;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.EventObject;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The window owns its connection, its table model data in stats and all save logic; the empty
 * actionPerformed means the frame itself reacts to no action, and every button has its own
 * anonymous listener.
 */
public class Fu05p02_1 extends MyJFrame implements ActionListener {

	//constants
	// --- -----------------------------------------------------------
	public String w_prghelp = "Fu05p02_1";
	// --- -----------------------------------------------------------
	public String helpDirectory = "";

	public String databaseDirectory = "";

	public String sNameOfPdf = "";

	public String acrobatpath = "";

	public String pdfDirectory = "";

	/**
	 * Driver class name handed to Class.forName before DriverManager.getConnection; like dbUrl,
	 * dbUser and dbPassword it falls back to "N/A" when the config has no entry.
	 */
	public String dbDriver = "";

	public String dbUrl = "";

	public String dbUser = "";

	public String dbPassword = "";

	/**
	 * Pattern shared by the three date fields and DateRenderer; it defaults to dd/MM/yyyy when the
	 * config has no dateFormat key.
	 */
	public String dateFormat = "";

	/**
	 * Single connection used by every query in this window. Saves switch its auto-commit off and
	 * back on around their work, and windowClosed closes it.
	 */
	public Connection con;

	/**
	 * Row count of the line table; getFileStats, clear_all and citaj_fakturu_stavke all set it to
	 * 100 before looping over rows.
	 */
	public int wbrojac;

	/**
	 * Status line: red text for refusals and errors, green for success. Most checks write their
	 * message here instead of throwing.
	 */
	protected JLabel poruka;

	/**
	 * Message from the last cell-editor check. Cell_1_Editor blanks it before calling ctrl_art and
	 * refuses the edit if it is no longer blank afterwards, so ctrl_art reports an unknown code
	 * only through this field.
	 */
	public String werrmsg;

	public String sql_where;

	/**
	 * Filled from args in this order by the constructor. w_poduzece, w_trgovina and w_godina go
	 * through kljuc into the key of almost every statement.
	 */
	public String w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, w_tip, w_brodok_param;

	private JTable jt;

	/**
	 * i_brodok_param is the number of the invoice being edited, and 0 means a new one;
	 * insert_brodok is the number used when rows are inserted. i_tip equal to 2 writes najam = 1.
	 */
	public int i_tip, i_brodok_param, insert_brodok;
	
	// fiscal number of the invoice header
	int wbrodokfis;

	/**
	 * Set by insert_glava right after a new invoice was inserted together with its current line,
	 * so insert_all does not write that same line a second time; insert_all clears it after a
	 * successful save.
	 */
	public boolean dodao_glavu;

	/**
	 * w_y is the table row being edited, set when isCellEditable grants an edit and by
	 * Cell_1_Editor; it is -1 after a failed article entry. w_editor is 1 from a granted edit
	 * until the row is saved.
	 */
	public int w_y, w_editor, w_editor1;

	/**
	 * Rates bound into porez1/porez2 when a line is written. ctrl_art and GetArtPorez refill them
	 * from tfartikli, so the value reflects the last article looked up. new_kolicina and
	 * new_cijena are scratch values for the amount.
	 */
	double w_porez1, w_porez2, new_kolicina, new_cijena;

	/**
	 * autom of the last invoice loaded by citaj_fakturu_glavu; nonzero means FaktIra has already
	 * run for it.
	 */
	int w_autom;

	/**
	 * Row data, 100 rows by 14 columns. Index 0 is the 1-based row number and index 1 the article
	 * code; the visible name, unit, quantity, price and amount are read and written through jt.
	 * Indexes 8 to 13 keep the last saved code, name, unit, quantity, price and amount, used for
	 * change detection and restore.
	 */
	Object[][] stats;

	/**
	 * w_brodok and w_sifpart use a plain integer format without grouping, so their text stays
	 * parseable by Integer.parseInt.
	 */
	public JFormattedTextField w_brodok, w_datum, w_sifpart;

	// period of the service
	JFormattedTextField w_od, w_do;

	/**
	 * Built around w_sifpart; protect_glava toggles only its first child component.
	 */
	public Tpartner_Combo Csifpart;

	public JFormattedTextField w_nazorgj, w_dvo;

	public JTextArea w_komentar;

	/**
	 * May be null. When set, it gets pomrefresh after saves and a message in its own poruka when
	 * an already transferred invoice is refused.
	 */
	Fu05p02 parent;

	Fu05p02_1 f1;

	public String ddd, dday, dmonth, dyear, novi_datum;

	/**
	 * Status read from tchk by read_chk; when it is 1, each save also calls FaktIra, but only for
	 * invoice numbers below 50000.
	 */
	public int w_dali_ira = 0;

	/**
	 * Headers of the six visible columns: row number, name, unit, quantity, price, amount.
	 */
	String[] titles = { "Rbr", "Naziv proizvoda ili usluge", "JM", Fun.Convert("Koli~ina"), "Cijena", "Iznos" };

	/**
	 * Setup order matters: arguments, then config, then the connection, then read_chk, which needs
	 * con, then widgets and table. The table must exist before lines are loaded or clear_all runs,
	 * because both touch jt.
	 */
	public Fu05p02_1(String[] args, Fu05p02 prnt) {
		super();
		super.setTitle("Fakture po \u017eelji");
		setSize(800, 560);

		f1 = this;

		this.parent = prnt;

		// initialization

		werrmsg = "     ";

		sql_where = "";

		w_poduzece = "0";
		w_nivo = "0";
		w_skladiste = "0";
		w_trgovina = "0";
		w_godina = "0";
		w_status = "0";
		w_operater = "";
		w_tip = "";
		w_brodok_param = "";

		dodao_glavu = false;
		w_y = 0;
		w_editor = 0;
		w_editor1 = 0;

		w_porez1 = 0;
		w_porez2 = 0;
		new_kolicina = 0;
		new_cijena = 0;
		w_autom = 0;

		// read local arguments
		int i = 0;
		// args must hold at least nine elements, or the constructor fails with an index exception
		// before the window is built.
		w_poduzece = args[i++];
		w_nivo = args[i++];
		w_skladiste = args[i++];
		// Only the store value is trimmed here; kljuc trims the others again whenever they are
		// bound to a statement.
		w_trgovina = args[i++].trim();
		w_godina = args[i++];
		w_status = args[i++];
		w_operater = args[i++];
		w_tip = args[i++];
		w_brodok_param = args[i++];

		// read the configuration file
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

		// Open database connection
		try {
			String databaseDriverName = dbDriver;
			// A failure here is only printed. con then stays null, and every later query fails
			// inside its own catch block, which shows up as printed stack traces and empty
			// results.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Must run after the connection is opened, because it queries tchk to set w_dali_ira.
		read_chk();

		// Connection Closed by Window Close
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				try {
					// windowClosed fires after dispose, which both the Exit button and the
					// transferred-invoice check call, so those are the paths that release the
					// connection.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// number formats
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat kune4 = new DecimalFormat("##,###,##0.0000");
		DecimalFormat f_sifra = new DecimalFormat("#####0");
		DecimalFormat f_dvo = new DecimalFormat("##0");

		// create all components and set them up.

		// status komentar
		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setPreferredSize(new Dimension(790, 16));

		// create all components and set them up.

		w_brodok = new JFormattedTextField(f_sifra);
		// Date fields parse and show text with the configured pattern and hold a java.util.Date
		// value, which the save methods cast to Date.
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		w_od = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_do = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		w_sifpart = new JFormattedTextField(f_sifra);
		// The two numeric arguments are passed as they stand; nothing else in this window uses
		// them.
		Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
		w_nazorgj = new JFormattedTextField();
		w_dvo = new JFormattedTextField(f_dvo);
		w_komentar = new JTextArea(3, 50);
		w_komentar.setLineWrap(false);

		JLabel l_brodok = new JLabel(Fun.Convert("Broj fakture"));
		JLabel l_datum = new JLabel(Fun.Convert("Datum fakture"));
		JLabel l_od = new JLabel(Fun.Convert("Datum obavljene usluge od"));
		JLabel l_do = new JLabel(Fun.Convert(" do "));
		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca"));
		JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
		JLabel l_komentar = new JLabel(Fun.Convert("Opis"));

		// labels to the left of fields

		l_brodok.setLabelFor(w_brodok);
		l_datum.setLabelFor(w_datum);
		l_od.setLabelFor(w_od);
		l_do.setLabelFor(w_do);
		l_sifpart.setLabelFor(w_sifpart);
		l_dvo.setLabelFor(w_dvo);
		l_komentar.setLabelFor(w_komentar);

		// tool tips
		w_brodok.setToolTipText(Fun.Convert("Broj fakture"));
		w_datum.setToolTipText(Fun.Convert("Datum fakture"));
		w_od.setToolTipText(Fun.Convert("Datum po\u010detka obavljanja usluge"));
		w_do.setToolTipText(Fun.Convert("Datum kraja obavljanja usluge"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra kupca"));
		Csifpart.setToolTipText(Fun.Convert("Tra`enje - utipkaj dio naziva i pritisni F9"));
		w_nazorgj.setToolTipText(Fun.Convert("Radna jedinica"));
		w_dvo.setToolTipText(Fun.Convert("Rok pla}anja (u danima)"));
		w_komentar.setToolTipText(Fun.Convert("Opis fakture"));

		// widths (in columns)
		w_brodok.setColumns(6);
		w_datum.setColumns(6);
		w_od.setColumns(6);
		w_do.setColumns(6);
		w_sifpart.setColumns(6);
		w_dvo.setColumns(4);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// set tip, brodok_param
		try {
			// A missing or non-numeric type argument becomes 0, which makes najam 0 on insert and
			// update.
			i_tip = Integer.parseInt(w_tip);
		} catch (Exception e) {
			i_tip = 0;
		}
		try {
			i_brodok_param = Integer.parseInt(w_brodok_param);
		} catch (Exception e) {
			i_brodok_param = 0;
		}

		// read invoice header from param
		if (i_brodok_param != 0) {
			// Only the header is read at this point; the lines are loaded further down, once jt
			// exists. Locking w_brodok keeps the number from being changed, and insert_brodok is
			// aligned so row inserts use this invoice number.
			citaj_fakturu_glavu(i_brodok_param);

			w_brodok.setEditable(false);
			w_brodok.setEnabled(false);

			insert_brodok = i_brodok_param;

		}

		// -------------------------------------------------------------------------------------
		// load an existing invoice when the number field loses focus

		w_brodok.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {

				// check if invoice number has changes
				int ibroj = 0;
				try {
					// Empty or non-numeric text leaves ibroj at 0, and then nothing is loaded.
					ibroj = Integer.parseInt(w_brodok.getText().trim());
				} catch (Exception e1) {
				}

				// if invoice number enabled read data..
				if (ibroj != 0) {

					// When the number is not found, citaj_fakturu_glavu resets w_brodok to 0 and
					// shows a red message, and the form stays as it is.
					if (citaj_fakturu_glavu(ibroj)) {

						// A nonzero autom closes the window at once, with the reason shown in the
						// parent's status line if there is a parent.
						if (w_autom != 0) {
							// invoice already transferred to IRA/SK can not
							// be modified
							if (parent != null) {
								parent.poruka.setForeground(Color.red);
								parent.poruka.setText(Fun.Convert("Dokument broj " + ibroj + " se nakon prijenosa u IR-a/SK ne mo\u017ee mijenjati."));
							}
							setVisible(false);
							dispose();
						} else {

							// Number and dates are locked for an existing invoice, while partner,
							// payment days and description stay open so insert_glava can still
							// update them.
							w_brodok.setEditable(false);
							w_brodok.setEnabled(false);
							w_datum.setEditable(false);
							w_od.setEditable(false);
							w_do.setEditable(false);
							w_datum.setEnabled(false);
							w_od.setEnabled(false);
							w_do.setEnabled(false);
							// w_y is reset so the loaded table starts with no row being edited.
							i_brodok_param = ibroj;
							w_y = 0;

							insert_brodok = i_brodok_param;

							citaj_fakturu_stavke(ibroj);

						}

					}
				}
			}
		});

		// form-style layout constraints
		String[] constraints = {
				// l_brodok
				"l_brodok.top=form.top+10",
				"l_brodok.left=form.left+20",
				// w_brodok
				"w_brodok.vcenter=l_brodok.vcenter",
				"w_brodok.left=l_brodok.right+8",
				// l_datum
				"l_datum.vcenter=l_brodok.vcenter",
				"l_datum.right=w_datum.left-8",
				// w_datum
				"w_datum.vcenter=l_datum.vcenter",
				"w_datum.right=form.right-20",
				// l_sifpart
				"l_sifpart.top=l_brodok.bottom+12",
				"l_sifpart.left=l_brodok.left",
				// w_sifpart
				"w_sifpart.vcenter=l_sifpart.vcenter",
				"w_sifpart.left=w_brodok.left",
				"w_sifpart.right=w_brodok.right",
				// Csifpart
				"Csifpart.vcenter=l_sifpart.vcenter",
				"Csifpart.left=w_sifpart.right+8",
				"Csifpart.right=l_datum.left-16",
				// l_dvo
				"l_dvo.vcenter=l_sifpart.vcenter",
				"l_dvo.left=l_datum.left",
				// w_dvo
				"w_dvo.vcenter=l_dvo.vcenter",
				"w_dvo.left=w_datum.left",
				"w_dvo.right=w_datum.right",
				// l_komentar
				"l_komentar.top=l_sifpart.bottom+12",
				"l_komentar.left=l_sifpart.left",
				// w_komentar
				"w_komentar.top=l_komentar.top",
				"w_komentar.left=w_brodok.left",
				"w_komentar.right=w_datum.right",
				"w_komentar.bottom=l_komentar.bottom+50",
				// l_od
				"l_od.vcenter=w_komentar.bottom+16",
				"l_od.right=w_od.left-10",
				// w_od
				"w_od.vcenter=l_od.vcenter",
				"w_od.right=l_do.left-10",
				// l_do
				"l_do.vcenter=l_od.vcenter",
				"l_do.right=w_do.left-10",
				// w_do
				"w_do.vcenter=l_od.vcenter",
				"w_do.right=w_datum.right",
				// porpane
				"porpane.top=w_od.bottom+8",
				"porpane.left=form.left",
				"porpane.right=form.right",
				// butpane
				"butpane.top=porpane.bottom+4",
				"butpane.hcenter=form.hcenter",
				// jsp
				"jsp.top=butpane.bottom+4",
				"jsp.left=form.left",
				"jsp.right=form.right",
				"jsp.bottom=form.bottom" };

		// Now create a container with initial margin space,
		// using the above layout constraints
		JPanel textControlsPane = new JPanel();
		BoxLayout box = new BoxLayout(textControlsPane, BoxLayout.Y_AXIS);
		textControlsPane.setLayout(box);
		// Components are placed by the names they are added under further down, which must match
		// the left-hand names in these constraints, such as w_brodok or jsp.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		// The panel's preferred size, together with the frame's setSize, fixes the first layout
		// pass of the form.
		textControlsPane.setPreferredSize(new Dimension(790, 400));

		// -------------------------------------------------------------------------------------

		// porpane
		JPanel porpane = new JPanel();
		BoxLayout porBox1 = new BoxLayout(porpane, BoxLayout.X_AXIS);
		porpane.setLayout(porBox1);
		porpane.add(poruka);
		porpane.setPreferredSize(new Dimension(780, 20));

		// butpane
		JPanel butpane = new JPanel();
		BoxLayout leftBox1 = new BoxLayout(butpane, BoxLayout.X_AXIS);
		butpane.setLayout(leftBox1);

		// buttons
		JButton wok = new JButton("OK");
		JButton wstampa = new JButton("\u0160tampa");
		JButton wcancel = new JButton(Fun.Convert("Obri{i"));
		JButton wexit = new JButton("Izlaz");

		// mnemonics
		wok.setMnemonic(KeyEvent.VK_O);
		wstampa.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_B);
		wexit.setMnemonic(KeyEvent.VK_I);

		// add buttons
		butpane.add(wok);
		butpane.add(wstampa);
		butpane.add(wcancel);
		butpane.add(wexit);

		// Listen for OK button clicks
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// updating

				// if data OK then save
				if (ctrl_all()) {
					// w_y is -1 only after a failed article entry, and saving is refused until
					// that is fixed; a new invoice also needs a named item in row w_y.
					if (w_y < 0 || (i_brodok_param == 0 && jt.getValueAt(w_y, jt.convertColumnIndexToView(1)).toString().trim().length() == 0)) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Najprije unesi stavku"));
					} else {
						// With an open row edit whose name cell is filled, the whole save (header
						// and line) runs; otherwise only the header is saved. For example, after
						// editing only the partner of an existing invoice, w_editor is 0, so only
						// insert_glava runs.
						if (w_editor != 0 && jt.getValueAt(w_y, jt.convertColumnIndexToView(1)).toString().trim().length() > 0 ? insert_all() : insert_glava()) {
							// After a successful save the header is locked, and insert_glava then
							// skips its header update for an existing invoice until clear_all
							// unlocks it.
							protect_glava(false);
							// ako imamo parent pomakni refresh u tablici
							if (parent != null) {
								parent.pomrefresh();
							}
						}
					}
				}
			}
		});

		// Listen for PRINT button clicks
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// printing
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };

				// The first six positions copy the context arguments, so the print program sees
				// the same company, store and year keys as this window.
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Fu06p012";
				try {
					// enter all needed parameters
					par[6] = w_operater;
					// The current invoice number is sent in two positions; the print call runs
					// in-process through Fu06p012.main, and any exception is only printed.
					par[7] = w_brodok.getText().trim();
					par[8] = w_brodok.getText().trim();
					par[9] = "2";
					par[10] = "1";
					par[11] = "0";

					Fu06p012.main(par);
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// Listen for CANCEL button clicks
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// cancel activity - clear all
				clear_all();
			}
		});

		// Listen for EXIT button clicks
		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// dispose triggers windowClosed, which closes the connection.
				setVisible(false);
				dispose();
			}
		});

		// -----------------------------------------------------------------------------------------------------------------------------
		// -----------------------------------------------------------------------------------------------------------------------------

		stats = getFileStats();

		// create the table model
		HcTableModel htm = new HcTableModel(stats, titles, new boolean[] { true, false, true, true, true, true, true, true, false, false, false, false, false, false });

		// create the JTable object
		jt = new JTable(htm) {

			// check which columns are editable
			@Override
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				// disable editing while the header is still editable and invalid
				if (w_datum.isEditable() && !ctrl_all()) {
					// Refused while the header is still open and ctrl_all fails. The checks run in
					// this order: header, saving the previously edited row, fixed columns, the
					// row's cells from left to right, then the row above; only a full pass grants
					// editing.
					return false;
				}

				// leaving an edited row saves it
				if (w_y != rowIndex && w_editor != 0) {
					// Cleared before insert_all so a failed save is not retried on each later
					// call; a failed save instead puts back the saved copy and refuses this edit.
					w_editor = 0;
					if (w_y != -1) {
						// if insert is unsuccessful restore the saved line
						if (!insert_all()) {
							// Restores the code from the saved copy and the five visible cells
							// from indexes 9 to 13, so the row shows what was last saved.
							stats[w_y][1] = stats[w_y][8];
							jt.setValueAt(stats[w_y][9], w_y, jt.convertColumnIndexToView(1));
							jt.setValueAt(stats[w_y][10], w_y, jt.convertColumnIndexToView(2));
							jt.setValueAt(stats[w_y][11], w_y, jt.convertColumnIndexToView(3));
							jt.setValueAt(stats[w_y][12], w_y, jt.convertColumnIndexToView(4));
							jt.setValueAt(stats[w_y][13], w_y, jt.convertColumnIndexToView(5));
							return false;
						}
					}
				}

				// disable editing row
				if (mColIndex == 0) {
					return false;
				}

				// check art
				String art = jt.getValueAt(rowIndex, jt.convertColumnIndexToView(1)).toString().trim();
				int artp = 0;
				try {
					artp = Integer.parseInt(art);
				} catch (Exception e) {
				}
				// Example: with an empty name in row 4, a click on quantity (column 3) is refused
				// and the message asks for the article first.
				if (mColIndex > 1 && artp == 0 && (art.length() == 0)) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Najprije unesi artikal ({ifru ili naziv)"));
					return false;
				}

				// check unit measure
				int pl = jt.getValueAt(rowIndex, jt.convertColumnIndexToView(2)).toString().length();
				if (mColIndex > 2 && pl == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi jedinicu mjere (npr. KOM, M3 ...)"));
					return false;
				}

				// check quantity
				pl = jt.getValueAt(rowIndex, jt.convertColumnIndexToView(3)).toString().length();
				if (mColIndex > 3 && pl == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi koli~inu"));
					return false;
				}

				// check price
				pl = jt.getValueAt(rowIndex, jt.convertColumnIndexToView(4)).toString().length();
				if (mColIndex > 4 && pl == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi cijenu"));
					return false;
				}

				// disable editing row
				if (mColIndex == 5) {
					return false;
				}

				// one at time check (no empty)
				if (rowIndex > 0 && (Integer) stats[rowIndex - 1][1] == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi prije stavku broj " + rowIndex));
					return false;
				}

				// allow cell editing
				w_editor = 1;
				w_y = rowIndex;
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker());
				return true;
			}

		};

		// enter moves to the next cell
		jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");

		// With auto resize off, the preferred widths set below are kept and a wide table scrolls
		// sideways.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		// Typing on a focused cell moves focus into its editor, so keystrokes go to the editor
		// component instead of staying on the table.
		jt.setSurrendersFocusOnKeystroke(true);

		// font for columntitles
		Font pomfont = new Font("Dialog", Font.BOLD, 12);
		jt.getTableHeader().setFont(pomfont);

		// multi-line column headers
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		// setup tablecolumns
		Enumeration enumx = jt.getColumnModel().getColumns();
		// Every column gets the multi-line header renderer, which replaces the default header
		// rendering.
		while (enumx.hasMoreElements())
			((TableColumn) enumx.nextElement()).setHeaderRenderer(h_renderer);

		jt.getColumnModel().getColumn(0).setPreferredWidth(50);
		jt.getColumnModel().getColumn(1).setPreferredWidth(300);
		jt.getColumnModel().getColumn(2).setPreferredWidth(40);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);

		// cell renderer to cells
		DefaultTableCellRenderer desnoba = new DefaultTableCellRenderer();
		desnoba.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer levis = new DefaultTableCellRenderer();
		levis.setHorizontalAlignment(SwingConstants.LEFT);

		TableColumn redni = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(desnoba);
		TableColumn naziv = jt.getColumnModel().getColumn(1);
		naziv.setCellRenderer(levis);
		TableColumn jedmj = jt.getColumnModel().getColumn(2);
		jedmj.setCellRenderer(levis);
		TableColumn kolicina = jt.getColumnModel().getColumn(3);
		// Quantity and amount show two decimals and price four, matching the formats of
		// Cell_3_Editor and Cell_4_Editor.
		kolicina.setCellRenderer(new DecimalRenderer(kune));
		TableColumn cijena = jt.getColumnModel().getColumn(4);
		cijena.setCellRenderer(new DecimalRenderer(kune4));
		TableColumn iznos = jt.getColumnModel().getColumn(5);
		iznos.setCellRenderer(new DecimalRenderer(kune));

		// read lines of an existing invoice, otherwise start empty
		if (i_brodok_param != 0) {
			// Loading an existing invoice's lines needs jt, which is why it happens here and not
			// next to the header read.
			w_y = 0;
			citaj_fakturu_stavke(i_brodok_param);
		} else {
			// For a new invoice, clear_all also resets the header fields to today's dates, partner
			// 0 and 15 payment days.
			clear_all();
		}

		// setup cell editor
		naziv.setCellEditor(new Cell_1_Editor());
		jedmj.setCellEditor(new Cell_2_Editor());
		kolicina.setCellEditor(new Cell_3_Editor());
		cijena.setCellEditor(new Cell_4_Editor());

		// -------------------------------------------------------------------------------------

		// jsp
		JPanel jsp = new JPanel();
		GridLayout splay = new GridLayout(1, 1);
		jsp.setLayout(splay);
		jsp.setPreferredSize(new Dimension(790, 200));
		// The scroll pane fills the one-cell grid panel, whose preferred height sets the table
		// area.
		JScrollPane js = new JScrollPane(jt);
		jsp.add(js);

		// -------------------------------------------------------------------------------------

		// ** Add everything to the content pane. **

		// controls
		textControlsPane.add("l_brodok", l_brodok);

		// Each string key names the component for XmFormLayout and must match a name used in the
		// constraints above.
		textControlsPane.add("w_brodok", w_brodok);
		textControlsPane.add("l_datum", l_datum);
		textControlsPane.add("w_datum", w_datum);

		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);

		textControlsPane.add("l_dvo", l_dvo);
		textControlsPane.add("w_dvo", w_dvo);

		textControlsPane.add("l_komentar", l_komentar);
		textControlsPane.add("w_komentar", w_komentar);

		textControlsPane.add("l_od", l_od);
		textControlsPane.add("w_od", w_od);
		textControlsPane.add("l_do", l_do);
		textControlsPane.add("w_do", w_do);
		textControlsPane.add("porpane", porpane);
		textControlsPane.add("butpane", butpane);
		textControlsPane.add("jsp", jsp);

		// compound border around panel - title and space to window edges
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(" "),
				BorderFactory.createEmptyBorder(1, 1, 1, 1)));

		// The form panel with its compound border becomes the whole content of the frame.
		setContentPane(textControlsPane);

		// Fun.center runs after setSize, so it sees the final frame size.
		Fun.center(this);

	}

	// action methods
	// -------------------------------------------------------------------------
	@Override
	public void actionPerformed(ActionEvent e) {
	}

	// methods
	// -------------------------------------------------------------------------

	class DecimalRenderer extends DefaultTableCellRenderer {
		/**
		 * Right-aligned renderer that formats Double and Integer values with the given
		 * DecimalFormat, using the default locale's separators. For example, 1234.5 with the
		 * two-decimal pattern shows as 1,234.50 in an English locale. A null value shows empty
		 * text, and a formatting exception shows 00.
		 */
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		@Override
		public void setValue(Object value) {
			try {
				if (value == null)
					setText("");
				else {
					if (value instanceof Double)
						setText(formatter.format(((Double) value).doubleValue()));
					if (value instanceof Integer)
						setText(formatter.format(((Integer) value).intValue()));
				}
			} catch (Exception e) {
				setText("00");
			}
		}
	}

	/**
	 * Renders a Date with the configured pattern, a String as it is, and null as empty text,
	 * right-aligned. The formatter is created once from dateFormat when the renderer is
	 * constructed.
	 */
	class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter;

		public DateRenderer() {
			formatter = new SimpleDateFormat(dateFormat);
		}

		@Override
		public void setValue(Object value) {
			// Falls back to the platform's default date format if no formatter was set.
			if (formatter == null)
				formatter = DateFormat.getDateInstance();
			setHorizontalAlignment(SwingConstants.RIGHT);
			if (value == null)
				setText("");
			;
			if (value instanceof Date) {
				setText(value == null ? "" : formatter.format(value));
			}
			if (value instanceof String) {
				setText(value.toString());
			}
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	/**
	 * Editor for the name column. A new search component wraps compsifra for each edit. On commit,
	 * ctrl_art resolves the typed text either as a code or as a name, and the resulting code is
	 * stored in stats[w_y][1]. A name that is not found is still accepted, with code 0, and a new
	 * article is created for it when the line is saved.
	 */
	public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat f_sifra = new DecimalFormat("#####0");
		/**
		 * Holds the article code next to the search component; ctrl_art writes the found code into
		 * it, and stopCellEditing parses that text.
		 */
		JFormattedTextField compsifra = new JFormattedTextField(f_sifra);
		JComponent component;
		int rowindex;

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			rowindex = rowIndex;
			// The component is rebuilt on every edit, so its state does not carry over between
			// rows; it is treated as a JFormattedTextField in every later cast.
			component = new Tfartikli_Search(compsifra, w_poduzece, "1");
			// trap enter when editing
			Fun.registerEnter(component);

			// Seeded with the row's current code so the search component starts from the saved
			// article.
			compsifra.setValue(stats[rowindex][1]);

			if (value != null) {
				((JFormattedTextField) component).setValue(new String(value.toString()));
			} else {
				((JFormattedTextField) component).setValue(new String());
			}

			component.putClientProperty("noautofocus", "true");

			return component;
		}

		@Override
		public Object getCellEditorValue() {
			// The trimmed text is what the table stores in the name column.
			return new String(((JFormattedTextField) component).getText().trim());
		}

		@Override
		public boolean shouldSelectCell(EventObject event) {
			return true;
		}

		@Override
		public boolean stopCellEditing() {

			String s = (String) getCellEditorValue().toString();

			// An empty name is refused, and the editor stays open with a red message.
			if (s.compareTo("") == 0) {
				werrmsg = Fun.Convert("Unos sifre/naziva artikla je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}

			// w_y is refreshed from the editing row because ctrl_art writes the unit, price and
			// amount into row w_y.
			w_y = jt.getEditingRow();

			werrmsg = "          ";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());
			try {
				// ppp stays 0 when ctrl_art fails, so an unknown name leaves code 0 in stats.
				int ppp = 0;
				((JFormattedTextField) component).commitEdit();
				if (ctrl_art(compsifra, ((JFormattedTextField) component))) {
					try {
						ppp = Integer.parseInt(compsifra.getText().trim());
					} catch (Exception e) {
					}
				}
				// ctrl_art sets werrmsg only for a numeric code that does not exist, so only that
				// case refuses the edit here.
				if (werrmsg.trim().compareTo("") != 0) {
					return false;
				}

				// The code goes straight into stats. The visible name comes from
				// getCellEditorValue once super.stopCellEditing hands the value to the table.
				stats[w_y][1] = new Integer(ppp);

			} catch (Exception e) {
				// Any exception, including a failed commitEdit, marks w_y as -1, and the OK button
				// then refuses to save.
				w_y = -1;
				return false;
			}

			// Reaching this point lets AbstractCellEditor notify the table, which stores the
			// trimmed text in the cell.
			return super.stopCellEditing();

		}
	}

	/**
	 * Editor for the unit column, limited to three characters by a mask; empty input is refused so
	 * a unit is always present before quantity and price.
	 */
	public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {
		MaskFormatter f_jm;
		JComponent component;

		Cell_2_Editor() {
			try {
				// The mask's asterisks accept any character in each of three positions; the text
				// is trimmed when read, so shorter units lose their padding.
				f_jm = new MaskFormatter("***");
			} catch (Exception e) {
			}
			component = new JFormattedTextField(f_jm);
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);

			if (value != null) {
				((JFormattedTextField) component).setValue(new String(value.toString()));

			}

			component.putClientProperty("noautofocus", "true");

			return component;
		}

		@Override
		public Object getCellEditorValue() {
			// Trimming removes the mask's placeholder spaces, so a unit shorter than three
			// characters is stored without padding.
			return new String(((JFormattedTextField) component).getText().trim());
		}

		@Override
		public boolean shouldSelectCell(EventObject event) {
			return true;
		}

		@Override
		public boolean stopCellEditing() {
			String s = (String) getCellEditorValue().toString();

			// A blank unit keeps the editor open with a red message.
			if (s.compareTo("") == 0) {
				werrmsg = Fun.Convert("Ukucajte jedinicu mjere !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}

			werrmsg = "          ";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());

			return super.stopCellEditing();

		}
	}

	/**
	 * Editor for the quantity column. On commit it writes the quantity and recomputes the row's
	 * amount from the price already in the row.
	 */
	public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat f_kol = new DecimalFormat("##,###,##0.00");
		JComponent component = new JFormattedTextField(f_kol);

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);

			// A zero quantity opens as an empty field, so typing starts fresh instead of editing
			// "0.00"; the cell value must be a Double, or the cast fails.
			if (((Double) value).doubleValue() == 0) {
				((JFormattedTextField) component).setValue(null);
			} else {
				((JFormattedTextField) component).setValue(value);
			}
			component.putClientProperty("noautofocus", "true");

			return component;
		}

		@Override
		public boolean shouldSelectCell(EventObject event) {
			return true;
		}

		@Override
		public Object getCellEditorValue() {
			// The raw text is parsed by MyDouble.parseDouble, not by the field's DecimalFormat.
			String ppp = ((JTextField) component).getText();
			Double ppd = new Double(MyDouble.parseDouble(ppp));

			return ppd;
		}

		@Override
		public boolean stopCellEditing() {

			// Writes into row w_y, which isCellEditable set when it granted this edit. Amount is
			// quantity times price, rounded by Fun.round to two places: 4 × 2.1234 = 8.4936, shown
			// as 8.49.
			new_kolicina = ((Double) getCellEditorValue()).doubleValue();
			jt.setValueAt(new Double(new_kolicina), w_y, jt.convertColumnIndexToView(3));
			new_cijena = ((Double) jt.getValueAt(w_y, jt.convertColumnIndexToView(4))).doubleValue();
			double iznos = new_kolicina * new_cijena;
			jt.setValueAt(new Double(Fun.round(iznos, 2)), w_y, jt.convertColumnIndexToView(5));

			return super.stopCellEditing();

		}
	}

	/**
	 * Editor for the price column, shaped like the quantity editor: zero opens empty, and commit
	 * recomputes the amount from the quantity already in the row.
	 */
	public class Cell_4_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat f_cij = new DecimalFormat("##,###,##0.0000");
		JComponent component = new JFormattedTextField(f_cij);

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);

			// The price cell must hold a Double; a zero price opens as an empty field.
			if (((Double) value).doubleValue() == 0) {
				((JFormattedTextField) component).setValue(null);
			} else {
				((JFormattedTextField) component).setValue(value);
			}
			component.putClientProperty("noautofocus", "true");

			return component;
		}

		@Override
		public boolean shouldSelectCell(EventObject event) {
			return true;
		}

		@Override
		public Object getCellEditorValue() {
			String ppp = ((JTextField) component).getText();
			Double ppd = new Double(MyDouble.parseDouble(ppp));

			return ppd;
		}

		@Override
		public boolean stopCellEditing() {
			// The new price is written to row w_y before the amount is computed. Example: quantity
			// 3 and price 2.5 give an amount of 7.50.
			new_cijena = ((Double) getCellEditorValue()).doubleValue();
			jt.setValueAt(new Double(new_cijena), w_y, jt.convertColumnIndexToView(4));
			new_kolicina = ((Double) jt.getValueAt(w_y, jt.convertColumnIndexToView(3))).doubleValue();
			double iznos = new_kolicina * new_cijena;
			jt.setValueAt(new Double(Fun.round(iznos, 2)), w_y, jt.convertColumnIndexToView(5));

			return super.stopCellEditing();

		}
	}

	/**
	 * Returns true only when the invoice is found.
	 */
	private boolean citaj_fakturu_glavu(int broj) {
		// Reads the header from the first tracun row returned for the key. Every row of an invoice
		// carries the same header columns, because update_glavu_fakture rewrites them on all rows.
		boolean nasao = false;
		try {
			// prepare and execute sql select statement
			String sql = "select *  " + " from tracun  " + " where poduzece    = ?" + " and   oj          = ?" + " and   godina      = ?" + " and   brodok      = ?";
			// Key is company, store and year from the arguments plus the given invoice number.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, kljuc(w_poduzece));
			stmt_read.setInt(2, kljuc(w_trgovina));
			stmt_read.setInt(3, kljuc(w_godina));
			stmt_read.setInt(4, broj);
			ResultSet rs = stmt_read.executeQuery();

			// if invoices exists
			if (rs.next()) {

				// put fields to screen
				w_brodok.setValue(new Integer((int) Fun.myGetInt(rs, "brodok")));
				// A date that Fun.myGetDate cannot return falls back to today instead of failing
				// the load.
				try {
					w_datum.setValue(Fun.myGetDate(rs, "datum"));
				} catch (Exception sqlf) {
					w_datum.setValue(new Date());
				}
				try {
					w_od.setValue(Fun.myGetDate(rs, "datobausl_od"));
				} catch (Exception sqlf) {
					w_od.setValue(new Date());
				}
				try {
					w_do.setValue(Fun.myGetDate(rs, "datobausl_do"));
				} catch (Exception sqlf) {
					w_do.setValue(new Date());
				}
				w_sifpart.setValue(new Integer((int) Fun.myGetInt(rs, "sifpart")));
				w_dvo.setValue(new Integer((int) Fun.myGetInt(rs, "dvo")));
				w_komentar.setText(new String(Fun.myGetString(rs, "komentar").trim()));
				// set once the invoice has been transferred to IRA/SK
				w_autom = Fun.myGetInt(rs, "autom");
				// The field values are set before nasao, so an exception partway leaves some
				// fields filled and the method returns false.
				nasao = true;

			} else {

				// Resetting the number to 0 keeps a missing invoice from being saved under the
				// typed number.
				w_brodok.setValue(new Integer(0));
				// if invoice does not exists, show the message
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Faktura broj " + broj + " ne postoji !"));

			}

			// close describe cursor
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// On success the status text is blanked, but its color is left red.
		if (!nasao) return false;
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));

		return nasao;

	}

	/**
	 * Loads every tracun row of the invoice in redbr order into the table and into the saved-copy
	 * columns of stats, up to 100 rows. Amounts are recomputed from quantity and price, not read
	 * from the database. It always returns true, even when the query fails.
	 */
	private boolean citaj_fakturu_stavke(int broj) {

		int i = 0;
		try {
			// prepare and execute sql select statement
			String sql = "select *  " + " from tracun  " + " where poduzece    = ?" + " and   oj          = ?" + " and   godina      = ?" + " and   brodok      = ?" + " order by  redbr ";
			// Same key as the header read, with sorting by redbr so table row i holds the line
			// with the i-th lowest redbr.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, kljuc(w_poduzece));
			stmt_read.setInt(2, kljuc(w_trgovina));
			stmt_read.setInt(3, kljuc(w_godina));
			stmt_read.setInt(4, broj);
			ResultSet rs = stmt_read.executeQuery();

			int i_sifart;
			double wkolicina;
			double wcijena;
			double wiznos;
			wbrojac = 100;
			wkolicina = 0;
			wcijena = 0;
			wiznos = 0;

			// prepare empty table
			for (i = 0; i < wbrojac; i++) {
				// Rewrites the row numbers shown in column 0 for all 100 rows.
				jt.setValueAt(new Integer(i + 1), i, jt.convertColumnIndexToView(0));
			}

			// load invoice and setup table and lines in stats
			for (i = 0; i < wbrojac; i++) {
				// Fewer rows than 100 stop the loop early; rows past 100 are not read.
				if (!rs.next()) {
					break;
				}
				// Code and name are stored both as current and as saved values, so an untouched
				// loaded line compares as unchanged in insert_all.
				i_sifart = Fun.myGetInt(rs, "sifart");
				stats[i][1] = new Integer(i_sifart);
				stats[i][8] = new Integer(i_sifart);
				jt.setValueAt(new String(Fun.myGetString(rs, "nazart")), i, jt.convertColumnIndexToView(1));
				stats[i][9] = new String(Fun.myGetString(rs, "nazart"));
				jt.setValueAt(new String(Fun.myGetString(rs, "jm")), i, jt.convertColumnIndexToView(2));
				stats[i][10] = new String(Fun.myGetString(rs, "jm"));
				wkolicina = Fun.myGetDouble(rs, "kolicina");
				wcijena = Fun.myGetDouble(rs, "cijena");
				// Example: quantity 2.5 at price 3.3333 gives 8.33325, which Fun.round takes to
				// two places.
				wiznos = Fun.round((wkolicina * wcijena), 2);
				jt.setValueAt(new Double(wkolicina), i, jt.convertColumnIndexToView(3));
				stats[i][11] = new Double(wkolicina);
				jt.setValueAt(new Double(wcijena), i, jt.convertColumnIndexToView(4));
				stats[i][12] = new Double(wcijena);
				jt.setValueAt(new Double(wiznos), i, jt.convertColumnIndexToView(5));
				stats[i][13] = new Double(wiznos);
			}

			// close describe cursor
			rs.close();
			stmt_read.close();

			try {
				// Runs after the current event so focus and selection apply once the table has
				// settled.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// Counts leading rows with a nonzero code; with three loaded lines nrec is
						// 3, and selection lands on row index 3, the first empty row.
						int nrec = 0;
						for (int i = 0; i < 100; i++) {
							if ((Integer) stats[i][1] != 0) {
								nrec++;
							} else {
								break;
							}
						}
						jt.requestFocus();
						jt.getSelectionModel().setSelectionInterval(nrec, nrec);
					}
				});
			} catch (Exception e1) {
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;

	}

	// find the article code by name, or create a new article with the next free code
	private int GetAllocSifart(String naziv) throws BMException {
		// Looks up an article by exact name in company and store. If there is none, it creates one
		// with code max(sifart)+1 and redbr max(redbr)+1, using the unit and price of row w_y and
		// the rate in w_porez2. A result of 0 is turned into a BMException.
		int newart = 0;
		int newredbr = 0;

		try {

			// prepare and execute sql select statement
			String sql = "select        sifart   " + "from tfartikli  " + "where        poduzece =  ?" + "   and oj       =  ?" + "   and nazart   = ?" + " order by redbr asc";
			// When several articles share the name, the one with the lowest redbr wins.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, kljuc(w_poduzece));
			stmt.setInt(2, kljuc(w_trgovina));
			stmt.setString(3, naziv);
			ResultSet rs = stmt.executeQuery();

			if (rs.next()) {
				newart = Fun.myGetInt(rs, "sifart");
			} else {

				//
				// find available code
				String sqlb = "select broj          " + "from tfbroj        " + "where poduzece  = ?" + "   and oj        = ?" + "   and godina    = ?" + "   and tip       = 2";

				// next free code is max(sifart) + 1
				sqlb = "select        (max(sifart) + 1) as broj   " + "from tfartikli  " + "where        poduzece =  ?" + "   and oj       =  ?";

				// The new code is one past the highest existing code for company and store, for
				// every year alike.
				PreparedStatement stmtbr = con.prepareStatement(sqlb);
				stmtbr.setInt(1, kljuc(w_poduzece));
				stmtbr.setInt(2, kljuc(w_trgovina));
				ResultSet rsbr = stmtbr.executeQuery();

				if (rsbr.next()) {
					// update tip 2 in tfbroj for new articles
					newart = Fun.myGetInt(rsbr, "broj");
					// tfbroj tip 2 for the year is set one past the new code. Example: highest
					// code 57 gives new code 58, and tfbroj becomes 59.
					String sqlu = "update tfbroj   " + "set broj = ? " + "where poduzece  = ?" + "   and oj        = ?" + "   and godina    = ?" + "   and tip       = 2";
					PreparedStatement stmtu = con.prepareStatement(sqlu);
					stmtu.setInt(1, newart + 1);
					stmtu.setInt(2, kljuc(w_poduzece));
					stmtu.setInt(3, kljuc(w_trgovina));
					stmtu.setInt(4, kljuc(w_godina));
					stmtu.executeUpdate();
					stmtu.close();

				} else {
					// Used only when the max query returns no row; a tfbroj tip 2 record is
					// inserted for the year with fixed values.
					newart = 1;

					// create the first record for tip 2 in tfbroj for new
					// articles
					String sqli = "insert into tfbroj   " + "(poduzece,    " + "oj      ,    " + "godina  ,    " + "tip     ,    " + "broj    ,    " + "siftipk) " + "values   (?, " + "   ?, " + "   ?, " + "   2 , " + "   2 , " + "   0)";
					PreparedStatement stmti = con.prepareStatement(sqli);
					stmti.setInt(1, kljuc(w_poduzece));
					stmti.setInt(2, kljuc(w_trgovina));
					stmti.setInt(3, kljuc(w_godina));
					stmti.executeUpdate();
					stmti.close();

				}

				// read max redbr
				String sqlr = "select        max(redbr) as redbr   " + "from tfartikli  " + "where        poduzece =  ?" + "   and oj       =  ?";
				PreparedStatement stmtr = con.prepareStatement(sqlr);
				stmtr.setInt(1, kljuc(w_poduzece));
				stmtr.setInt(2, kljuc(w_trgovina));
				ResultSet rsr = stmtr.executeQuery();
				// Places the new article after the highest redbr of company and store, so name
				// lookups ordered by redbr see older articles first.
				if (rsr.next())
					newredbr = 1 + Fun.myGetInt(rsr, "redbr");
				else
					newredbr = 1;
				rsr.close();
				stmtr.close();

				rsbr.close();
				stmtbr.close();

				// create manually new record in TFARTIKLI
				String sqlai = "insert into tfartikli   " + "(poduzece,    " + "oj      ,    " + "sifart  ,    " + "redbr   ,    " + "nazart  ,    " + "jm      ,    " + "cijena  ,    " + "porez) " + "values   (?,?,?,?,?,?,?,?)";
				PreparedStatement stmtai = con.prepareStatement(sqlai);
				stmtai.setInt(1, Integer.parseInt(w_poduzece));
				stmtai.setInt(2, kljuc(w_trgovina));
				stmtai.setInt(3, newart);
				stmtai.setInt(4, newredbr);
				Fun.safeSetString(stmtai, 5, naziv, 250);
				// Unit and price come from row w_y, so this method must run while w_y points at
				// the row being saved.
				Fun.safeSetString(stmtai, 6, jt.getValueAt(w_y, jt.convertColumnIndexToView(2)).toString().trim(), 3);
				double cijena = ((Double) jt.getValueAt(w_y, jt.convertColumnIndexToView(4))).doubleValue();
				stmtai.setDouble(7, cijena);
				// The rate comes from w_porez2 as left by the last ctrl_art or GetArtPorez call.
				stmtai.setDouble(8, w_porez2);

				stmtai.executeUpdate();
				stmtai.close();

			}

			// close describe cursor
			rs.close();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			newart = 0;
		}

		// Any failure sets newart to 0 and ends here. Callers run inside a transaction, so the
		// BMException leads them to roll back.
		if (newart == 0)
			throw new BMException(Fun.Convert("Neuspje{no dodavanje nove {ifre artikla!"));

		return newart;

	}

	/**
	 * Loads the rate of the article matching both code and name into w_porez2. Both fields are
	 * zeroed first, so an article that is missing or no longer matches gives a rate of 0.
	 */
	private void GetArtPorez(int sifart, String nazart) {

		w_porez1 = 0;
		w_porez2 = 0;

		try {

			// prepare and execute sql select statement
			String sql = "select  porez   " + "from tfartikli  " + "where        poduzece =  ?" + "   and oj       =  ?" + "   and sifart   =  ?" + "   and nazart   =  ?" + " order by redbr asc";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, kljuc(w_poduzece));
			stmt.setInt(2, kljuc(w_trgovina));
			stmt.setInt(3, sifart);
			stmt.setString(4, nazart);
			ResultSet rs = stmt.executeQuery();

			// Only the first row by redbr is used when code and name repeat.
			if (rs.next()) {

				w_porez1 = 0;
				w_porez2 = Fun.myGetDouble(rs, "porez");

			}

			// close describe cursor
			rs.close();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return;

	}

	private boolean ctrl_all() {

		// CONTROL PARTNER value
		int pom = Integer.parseInt(w_sifpart.getText());
		// Partner code 0 is refused. The text goes to Integer.parseInt without a catch, so empty
		// or non-numeric text throws out of this method to its caller.
		if (pom == 0) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
			return false;
		}
		// More than six digits is refused; for example, 1234567 has seven and fails.
		if (w_sifpart.getText().trim().length() > 6) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
			return false;
		}

		// everything seems to be fine
		poruka.setForeground(Color.green);
		// A pass clears the status line, so callers that report success must write their message
		// after calling this.
		poruka.setText(Fun.Convert("  "));
		return true;

	}

	/**
	 * Saves the header in one transaction. For a new invoice it takes the next number from tbroj
	 * 810 and a number from tbroj 813, inserts the current line together with the header, and
	 * advances both counters. For an existing invoice it rewrites the header only while the header
	 * fields are unlocked. On any exception it rolls back, shows a dialog and returns false.
	 */
	private boolean insert_glava() {

		// set autocommit to false
		try {

			// All statements below share con, so turning auto-commit off makes the number read,
			// row insert and counter updates commit or roll back together.
			con.setAutoCommit(false);

			if (i_brodok_param == 0) {
				// if new invoice header insert with auto number
				citaj_broj();
				
                // read fiscal number
                wbrodokfis = citaj_tfbrojfis();
                
				// A new invoice cannot exist without a line: this insert writes row w_y with the
				// header, which is why the OK button requires a named item first.
				dodaj_glavu_fakture();

				// update number in tbroj
				update_broj();
				
				// update fiscal number
				update_tfbrojfis(wbrodokfis);

				// From here on, saves treat the invoice as existing, so the next line goes through
				// dodaj_stavku and not through numbering again.
				i_brodok_param = insert_brodok;
				// Tells insert_all that the current line was already written by the header insert.
				dodao_glavu = true;
				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci dodani");
			} else {
				// w_sifpart is editable only while protect_glava(true) is in effect, so a locked
				// header is not rewritten on every line save.
				if (w_sifpart.isEditable()) {
					// edit if editable
					update_glavu_fakture();
					protect_glava(false);
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci a`urirani"));
				}
			}

			// process ira if activated
			if (w_dali_ira == 1 && (i_brodok_param < 50000)) {
				// Runs inside the same transaction, so a BMException from FaktIra rolls back the
				// header work as well.
				FaktIra(i_brodok_param);
			}

			// Auto-commit is switched back on only after a successful commit; the error path does
			// the same after its rollback.
			con.commit();

		} catch (Exception sqle) {

			// if error rollback
			try {
				try {
					con.rollback();
				} catch (Exception e1) {
				}
				try {
					con.setAutoCommit(true);
				} catch (Exception e1) {
				}
				System.err.println("rollback");
				System.err.println(sqle.getLocalizedMessage());
				Fun.ErrDialog(this, sqle.getLocalizedMessage());
			} catch (Exception e1) {
			}
			// Returning false stops insert_all before any line is written.
			return false;

		}

		// set autocommit to true
		try {
			con.setAutoCommit(true);
		} catch (Exception e1) {
		}

		// pomrefresh is queued on the event thread so the parent reloads only after this save has
		// finished.
		if (parent != null) {
			try {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						parent.pomrefresh();
					}
				});
			} catch (Exception e1) {
			}
		}

		return true;

	}

	// insert all activity
	private boolean insert_all() {

		// Saves the header first and then the line in row w_y. Afterwards it copies the saved
		// values into indexes 8 to 13 of stats, so the next save of this row updates it in place
		// instead of inserting it again.
		try {

			// ------------------------------------------------------------------------------------------------------
			// first check header then jump to lines

			if (insert_glava()) {

				// ------------------------------------------------------------------------------------------------------
				// then check line and find out whether it needs update or
				// insert

				String nazart;
				// Each cell is cast to its expected type; a value of another type throws
				// ClassCastException, and the row is refused with a matching message.
				try {
					nazart = (String) jt.getValueAt(w_y, jt.convertColumnIndexToView(1));
				} catch (Exception e1) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ukucajte naziv ili {ifru artikla!"));
					return false;
				}

				String jm;
				try {
					jm = (String) jt.getValueAt(w_y, jt.convertColumnIndexToView(2));
				} catch (Exception e1) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ukucajte jedinicu mjere!"));
					return false;
				}

				Double kolicina;
				try {
					kolicina = (Double) jt.getValueAt(w_y, jt.convertColumnIndexToView(3));
				} catch (Exception e1) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ukucajte koli~inu!"));
					return false;
				}

				Double cijena;
				try {
					cijena = (Double) jt.getValueAt(w_y, jt.convertColumnIndexToView(4));
				} catch (Exception e1) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ukucajte cijenu!"));
					return false;
				}

				Integer sifart1;
				try {
					// The current code, which may be 0 for a name not yet in tfartikli;
					// dodaj_glavu_fakture or update_stavka_fakture then allocate a code.
					sifart1 = (Integer) stats[w_y][1];
				} catch (Exception e1) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ne postoji {ifra artikla ???"));
					return false;
				}

				// previously saved article code
				Integer sifart2;
				try {
					// Saved code; 0 means the row has never been written, and dodaj_stavku inserts
					// it.
					sifart2 = (Integer) stats[w_y][8];
				} catch (Exception e1) {
					sifart2 = new Integer(0);
				}
				// A blank unit is refused here as well as in its editor, because a loaded or
				// restored row can carry one.
				if (jm.trim().compareTo("") == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ukucajte jedinicu mjere!"));
					return false;
				}

				// An unchanged line is written again through dodaj_stavku, which updates the row
				// by redbr. A changed line is written too, unless the header insert just wrote it
				// for a new invoice.
				if (sifart1.equals(sifart2) && nazart.equals(stats[w_y][9]) && jm.equals(stats[w_y][10]) && kolicina.equals(stats[w_y][11]) && cijena.equals(stats[w_y][12])) {
					// line unchanged since last save
					dodaj_stavku();

				} else {
					// Example: on a new invoice the first line is inserted by insert_glava with
					// redbr 1 and skipped here; the second line has saved code 0, so dodaj_stavku
					// inserts it with redbr 2.
					if (!dodao_glavu) {
						// save unless the header insert already wrote this line
						dodaj_stavku();
					}

				}

			} else {
				return false;
			}

			// on success set dodao_glavu to false
			dodao_glavu = false;

			// keep a copy of the saved line
			stats[w_y][8] = stats[w_y][1];
			// The copy is taken after saving, so index 8 gets any code allocated during the save
			// and a later failed save can restore it.
			stats[w_y][9] = jt.getValueAt(w_y, jt.convertColumnIndexToView(1));
			stats[w_y][10] = jt.getValueAt(w_y, jt.convertColumnIndexToView(2));
			stats[w_y][11] = jt.getValueAt(w_y, jt.convertColumnIndexToView(3));
			stats[w_y][12] = jt.getValueAt(w_y, jt.convertColumnIndexToView(4));
			stats[w_y][13] = jt.getValueAt(w_y, jt.convertColumnIndexToView(5));

		} catch (Exception sqle) {
			try {
				// Exceptions from dodaj_stavku arrive here after it has rolled back, and only a
				// dialog is shown.
				Fun.ErrDialog(this, sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			// A false result makes isCellEditable put the saved copy back into the row.
			return false;
		}

		return true;

	}

	/**
	 * Reads the next invoice number from tbroj sifdok 810 into insert_brodok and checks that no
	 * tracun row already uses it. Every failure, including that check, is rethrown as an Exception
	 * whose message starts with a fixed prefix.
	 */
	private boolean citaj_broj() throws Exception {

		try {

			// CITANJE HEADERA IZ BROJEVA

			String sql = "select broj          " + "from tbroj        " + "where poduzece  = ?" + "   and oj        = ?" + "   and godina    = ?" + "   and sifdok    = 810";

			// Keyed by company, store and year, so each year and store has its own number
			// sequence.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, kljuc(w_poduzece));
			stmt_read.setInt(2, kljuc(w_trgovina));
			stmt_read.setInt(3, kljuc(w_godina));
			ResultSet rs = stmt_read.executeQuery();

			// The stored value is the number to use now; update_broj later stores one past it.
			if (rs.next()) {
				insert_brodok = Fun.myGetInt(rs, "broj");
			} else {

				// With no counter row, number 1 is used, and the row is created already holding 2.
				insert_brodok = 1;

				String sqli = "insert into tbroj   " + "(poduzece,    " + "oj      ,    " + "godina  ,    " + "sifdok  ,    " + "broj)    " + "values   (?, " + "   ?, " + "   ?, " + "   810 , " + "   2)";
				PreparedStatement stmt = con.prepareStatement(sqli);
				stmt.setInt(1, kljuc(w_poduzece));
				stmt.setInt(2, kljuc(w_trgovina));
				stmt.setInt(3, kljuc(w_godina));
				stmt.executeUpdate();

			}

			rs.close();
			stmt_read.close();

			// test fakture 
			sql = "select *  " + " from tracun  " + " where poduzece    = ?" + " and   oj          = ?" + " and   godina      = ?" + " and   brodok      = ?";
			// Guards against a counter that has fallen behind: reusing an existing number would
			// merge two invoices, because rows are keyed by brodok.
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, kljuc(w_poduzece));
			stmt_read.setInt(2, kljuc(w_trgovina));
			stmt_read.setInt(3, kljuc(w_godina));
			stmt_read.setInt(4, insert_brodok);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				throw new BMException(Fun.Convert("Ne{to nije u redu sa tabelom brojeva!\n" + "Faktura br. " + insert_brodok + " ve} postoji."));
			}


			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod ~itanja tfbroj!\n" + sqle.getMessage()));

		}

		return true;

	}
	
	
    // read the fiscal number (sifdok 813)
    private int citaj_tfbrojfis() {
        // Returns broj of tbroj sifdok 813, or 0 when the row is missing or the query throws; SQL
        // errors are only printed.
        int brodok = 0;
        String sqlstr = "select broj         " + "from tbroj        " + "where poduzece  = ?" + "   and oj        = ?" + "   and godina    = ?" + "   and sifdok    =  813 ";
        PreparedStatement st;
        try {
            st = con.prepareStatement(sqlstr);
            st.setInt(1, kljuc(w_poduzece));
            st.setInt(2, kljuc(w_trgovina));
            st.setInt(3, kljuc(w_godina));
            ResultSet rs = st.executeQuery();
            // Read by position 1 rather than by column name.
            if (rs.next()) {
                brodok = Fun.myGetInt(rs, 1);
            }
            rs.close();
            st.close();
        } catch (SQLException e) {
            e.printStackTrace();
            System.out.println(sqlstr);
            System.out.println(e.getErrorCode());
            System.out.println(e.getSQLState());
            System.out.println(sqlstr);
        }
        return brodok;
    }
    
    
    
    // store the next fiscal number (sifdok 813)
    private void update_tfbrojfis(int wbrodok) {
        // Stores one past the number used. Example: 41 read and used gives 42 stored. With no
        // matching row the update changes nothing, so the next invoice reads the same value again.
        wbrodok++;
        String sqlstr = " UPDATE TBROJ SET BROJ = ?" + " where poduzece  = ?" + "   and oj        = ?" + "   and godina    = ?" + "   and sifdok    =  813 ";
        PreparedStatement st;
        try {
            st = con.prepareStatement(sqlstr);
            st.setInt(1, wbrodok);
            st.setInt(2, kljuc(w_poduzece));
            st.setInt(3, kljuc(w_trgovina));
            st.setInt(4, kljuc(w_godina));
            st.executeUpdate();
            st.close();
        } catch (SQLException e) {
            e.printStackTrace();
            System.out.println(sqlstr);
            System.out.println(e.getErrorCode());
            System.out.println(e.getSQLState());
            System.out.println(sqlstr);
        }
    }

	private boolean update_broj() throws Exception {

		try {

			PreparedStatement stmt = con.prepareStatement("update tbroj         " + "set broj = ?      " + "where poduzece  = ?" + "   and oj        = ?" + "   and godina    = ?" + "   and sifdok    = 810");
			// Example: invoice 125 just inserted sets broj to 126 for the next new invoice.
			stmt.setInt(1, insert_brodok + 1);
			stmt.setInt(2, kljuc(w_poduzece));
			stmt.setInt(3, kljuc(w_trgovina));
			stmt.setInt(4, kljuc(w_godina));
			stmt.executeUpdate();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj!\n" + sqle.getMessage()));
		}

		return true;

	}

	/**
	 * Inserts one tracun row that combines the form's header with the line in row w_y. It assigns
	 * a code for a new article name, looks up the rate just before binding, and finally shows
	 * insert_brodok in the number field. Failures are rethrown with a fixed prefix added to the
	 * message.
	 */
	private boolean dodaj_glavu_fakture() throws Exception {

		try {

			// prepare and execute sql insert statement
			PreparedStatement stmt = con.prepareStatement("insert into tracun " + " (  poduzece   "
					+ ",  oj         "
					+ ",  godina     "
					+ ",  brodok     "
					+ ",  datum      "
					+ ",  rj         "
					+ ",  sifpart    "
					+ ",  dvo        "
					+ ",  redbr      "
					+ ",  sifart     "
					+ ",  nazart     "
					+ ",  jm         "
					+ ",  kolicina   "
					+ ",  cijena     "
					+ ",  broobr     "
					+ ",  veza       "
					+ ",  poziv      "
					+ ",  komentar   "
					+ ",  prevoznice "
					+ ",  narudzbe   "
					+ ",  porez1     "
					+ ",  porez2     "
					+ ",  sysdat     "
					+ ",  brojobj    "
					+ ",  autom      "
					+ ",  brojink    "
					+ ",  najam      "
					+ ",  mjeseci    "
					+ ",  mjeseci1   "
					+ ",  tippart    "
					+ ", datobausl_od"
					+ ", datobausl_do"
					+ ", fisbrodok   "
					+  ", poslprostor "
					+  ", naplatniuredjaj   )"
					+ " "
					+ " values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,CURRENT_DATE,?,?,?,?,?,?,?,?,?,?,?,?)");


			// Company, store and year go through Integer.parseInt without trimming, unlike the
			// kljuc calls used elsewhere.
			stmt.setInt(1, Integer.parseInt(w_poduzece));


			stmt.setInt(2, Integer.parseInt(w_trgovina));


			stmt.setInt(3, Integer.parseInt(w_godina));


			// A nonzero number in the field means the invoice exists and keeps its number; 0 means
			// a new invoice that uses insert_brodok from citaj_broj.
			int brf = Integer.parseInt(w_brodok.getText());
			if (brf == 0) {
				brf = insert_brodok;
			}
			stmt.setInt(4, brf);


			// The date field must hold a Date value, which clear_all and the header read both
			// ensure.
			stmt.setDate(5, new java.sql.Date(((Date) w_datum.getValue()).getTime()));


			// rj is always written as 1, the same value update_stavka_fakture writes.
			stmt.setInt(6, 1);


			stmt.setInt(7, Integer.parseInt(w_sifpart.getText()));


			stmt.setInt(8, Integer.parseInt(w_dvo.getText()));

			// Reads stats, while the name, unit, quantity and price come from jt; all of them must
			// refer to the same row w_y.
			int insert_sifart = (Integer) stats[w_y][1];
			// redbr is the 1-based row number from stats index 0; if that is 0, row index 2 would
			// get redbr 3 from the fallback below.
			int insert_redbr = (Integer) stats[w_y][0];
			String nazart = jt.getValueAt(w_y, jt.convertColumnIndexToView(1)).toString().trim();
			if (insert_redbr == 0) {
				insert_redbr = w_y + 1;
			}
			// The allocated code is written back to stats so later saves of this row reuse it
			// instead of creating another article.
			if (insert_sifart == 0) {
				// if code is null find code
				insert_sifart = GetAllocSifart(nazart);
				stats[w_y][1] = new Integer(insert_sifart);
			}

			stmt.setInt(9, insert_redbr);

			stmt.setInt(10, insert_sifart);

			Fun.safeSetString(stmt, 11, nazart, 250);

			Fun.safeSetString(stmt, 12, jt.getValueAt(w_y, jt.convertColumnIndexToView(2)).toString().trim(), 3);


			// Quantity and price must be Double values in the table; the editors and loaders
			// always store Double.
			double kolicina = (Double) jt.getValueAt(w_y, jt.convertColumnIndexToView(3));
			stmt.setDouble(13, kolicina);

			double cijena = (Double) jt.getValueAt(w_y, jt.convertColumnIndexToView(4));
			stmt.setDouble(14, cijena);

			stmt.setInt(15, 0);

			stmt.setInt(16, 0);

			stmt.setString(17, "");

			// The description is trimmed and passed to Fun.safeSetString with 2048, as the name
			// uses 250 and the unit 3.
			Fun.safeSetString(stmt, 18, w_komentar.getText().trim(), 2048);

			stmt.setString(19, "");

			stmt.setString(20, "");

			// Refreshes w_porez2 for exactly this code and name right before it is bound.
			GetArtPorez(insert_sifart, nazart);

			stmt.setDouble(21, w_porez1);

			stmt.setDouble(22, w_porez2);

			// sysdat takes CURRENT_DATE in the values list, so parameter 23 binds brojobj, 24
			// autom, 25 brojink, 26 najam, and so on up to 34 for naplatniuredjaj.
			stmt.setInt(23, 0);
			stmt.setInt(24, 0);
			stmt.setInt(25, 0);
			// Type 2 from the arguments sets najam to 1 on insert, and update_glavu_fakture
			// applies the same rule.
			if (i_tip == 2) {
				stmt.setInt(26, 1);
			} else {
				stmt.setInt(26, 0);
			}
			stmt.setInt(27, 0);
			stmt.setInt(28, 0);
			stmt.setString(29, "2");

			// The service period dates are written to the row next to the header date.
			stmt.setDate(30, new java.sql.Date(((Date) w_od.getValue()).getTime()));

			stmt.setDate(31, new java.sql.Date(((Date) w_do.getValue()).getTime()));

			// fiscal number
			stmt.setInt(32, wbrodokfis);
			// business premises
			stmt.setInt(33, 1);
			// payment device
			stmt.setInt(34, 1);
			
			// Inside insert_glava or dodaj_stavku, auto-commit is off, so this row is kept only if
			// the caller commits.
			stmt.executeUpdate();
			stmt.close();

			// For an existing invoice, insert_brodok equals its number, so the field keeps showing
			// the same value.
			w_brodok.setValue(new Integer(insert_brodok));

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja fakture !\n\n" + sqle.getLocalizedMessage()));
		}

		return true;

	}

	/**
	 * Rewrites the header columns on every tracun row of the invoice. The where clause has no
	 * redbr, so all lines keep identical header data. Failures are rethrown with a fixed message,
	 * and the parent is refreshed later on the event thread.
	 */
	private boolean update_glavu_fakture() throws Exception {

		// update existing invoice header

		try {

			// prepare and execute sql statement
			PreparedStatement stmt = con.prepareStatement("update tracun set  " + " dvo          = ?," + " komentar     = ?," + " prevoznice   = ?, " + " narudzbe     = ?, " + " najam        = ?, " + " sifpart      = ?, " + " datum        = ?, " + " datobausl_od = ?, " + " datobausl_do = ? " + "  where poduzece  = ?" + "   and oj        = ?" + "   and godina    = ?" + "   and brodok    = ?");

			// set values


			stmt.setInt(1, Integer.parseInt(w_dvo.getText()));

			// Transport and order columns are emptied on each header update, as they are on
			// insert.
			Fun.safeSetString(stmt, 2, w_komentar.getText().trim(), 2048);

			stmt.setString(3, "");

			stmt.setString(4, "");

			if (i_tip == 2) {
				stmt.setInt(5, 1);
			} else {
				stmt.setInt(5, 0);
			}

			// Partner text is parsed directly; ctrl_all has already checked it before any save
			// path reaches here.
			stmt.setInt(6, Integer.parseInt(w_sifpart.getText()));

			stmt.setDate(7, new java.sql.Date(((Date) w_datum.getValue()).getTime()));

			stmt.setDate(8, new java.sql.Date(((Date) w_od.getValue()).getTime()));

			stmt.setDate(9, new java.sql.Date(((Date) w_do.getValue()).getTime()));

			stmt.setInt(10, kljuc(w_poduzece));
			stmt.setInt(11, kljuc(w_trgovina));
			stmt.setInt(12, kljuc(w_godina));
			// i_brodok_param identifies the invoice, so it must be set before an update;
			// insert_glava only calls this when it is nonzero.
			stmt.setInt(13, i_brodok_param);

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// The original message is printed but not passed on.
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja fakture !"));
		}

		if (parent != null) {
			try {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						parent.pomrefresh();
					}
				});
			} catch (Exception e1) {
			}
		}

		return true;

	}

	/**
	 * Writes the line in row w_y in its own transaction, separate from the header transaction
	 * insert_glava has already committed. A never-saved row, whose saved code is 0, is inserted as
	 * a full row; otherwise the row with its redbr is updated. Failures roll back and are
	 * rethrown.
	 */
	private boolean dodaj_stavku() throws Exception {

		try {

			// set autocommit to false
			con.setAutoCommit(false);

			// Index 8 is the saved code, copied by insert_all and citaj_fakturu_stavke; 0 means
			// the row has no database record yet.
			if (((Integer) stats[w_y][8]) == 0) {
				dodaj_glavu_fakture();
				poruka.setText("Podaci dodani");
			} else {
				update_stavka_fakture();
				poruka.setText(Fun.Convert("Podaci a`urirani"));
			}
			// process ira if activated
			if (w_dali_ira == 1 && (i_brodok_param < 50000)) {
				// FaktIra rebuilds the summary from all rows, so it runs after the line is written
				// and sees the new amounts within the same transaction.
				FaktIra(i_brodok_param);
			}

			// commit all
			con.commit();

		} catch (Exception sqle) {

			// if error rollback
			try {
				// Rollback and auto-commit are each tried separately, so a failure in one does not
				// skip the other.
				con.rollback();
			} catch (Exception e1) {
			}
			try {
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Only the message is kept; insert_all catches this and shows it in a dialog.
			throw new Exception(sqle.getMessage());

		}

		// set autocommit to true
		try {
			// Restores auto-commit only after the successful commit.
			con.setAutoCommit(true);
		} catch (Exception e1) {
		}

		if (parent != null) {
			try {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						parent.pomrefresh();
					}
				});
			} catch (Exception e1) {
			}
		}

		return true;

	}

	/**
	 * Updates the tracun row of the current invoice whose redbr matches row w_y with the line
	 * values, allocating a code for a new name and refreshing the rate first. A redbr with no
	 * matching row updates nothing and raises no error.
	 */
	private boolean update_stavka_fakture() throws Exception {

		// update existing invoice line

		try {

			// prepare and execute sql statement
			PreparedStatement stmt = con.prepareStatement("update tracun set  " + " rj         = ?, " + " sifart     = ?, " + " nazart     = ?, " + " jm         = ?, " + " kolicina   = ?, " + " cijena     = ?, " + " porez1     = ?, " + " porez2     = ?  " + " where poduzece  = ?" + "   and oj        = ?" + "   and godina    = ?" + "   and brodok    = ?" + "   and redbr     = ?");

			// set values

			stmt.setInt(1, 1);

			// Same row-number and code rules as dodaj_glavu_fakture, so an insert and a later
			// update target the same redbr.
			int insert_sifart = (Integer) stats[w_y][1];
			int insert_redbr = (Integer) stats[w_y][0];
			String nazart = jt.getValueAt(w_y, jt.convertColumnIndexToView(1)).toString().trim();
			if (insert_redbr == 0) {
				insert_redbr = w_y + 1;
			}
			// A name changed to one not in tfartikli gets a newly created article here.
			if (insert_sifart == 0) {
				// if code is null find code
				insert_sifart = GetAllocSifart(nazart);
				stats[w_y][1] = new Integer(insert_sifart);
			}

			stmt.setInt(2, insert_sifart);

			Fun.safeSetString(stmt, 3, nazart, 250);

			Fun.safeSetString(stmt, 4, jt.getValueAt(w_y, jt.convertColumnIndexToView(2)).toString().trim(), 3);

			double kolicina = (Double) jt.getValueAt(w_y, jt.convertColumnIndexToView(3));
			;
			stmt.setDouble(5, kolicina);

			double cijena = (Double) jt.getValueAt(w_y, jt.convertColumnIndexToView(4));
			;
			stmt.setDouble(6, cijena);

			// The rate is looked up after any code allocation, so a new article's rate is read
			// back from the row just inserted into tfartikli.
			GetArtPorez(insert_sifart, nazart);

			stmt.setDouble(7, w_porez1);

			stmt.setDouble(8, w_porez2);

			stmt.setInt(9, kljuc(w_poduzece));
			stmt.setInt(10, kljuc(w_trgovina));
			stmt.setInt(11, kljuc(w_godina));
			stmt.setInt(12, i_brodok_param);

			// redbr is the only line key; the header key comes from the arguments and
			// i_brodok_param.
			stmt.setInt(13, insert_redbr);

			stmt.executeUpdate();
			stmt.close();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promjenjeni");

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// The cause's message is appended to the fixed prefix before rethrowing.
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja stavke !\n" + sqle.getMessage()));
		}

		return true;

	}

	/**
	 * Builds or refreshes one tira row per summary group of the invoice, keyed by redbri equal to
	 * the invoice number, and then sets autom = 1 on all its tracun rows. It refuses an invoice
	 * already marked in tira with broobr, and a first insert requires tbroj sifdok 600 to equal
	 * the invoice number.
	 */
	private void FaktIra(int brofak) throws BMException {

		int recnum = 0;
		boolean idesh = false;

		// podaci o invoice-u
		int i_poduzece = Integer.parseInt(w_poduzece);
		// The arguments must be numeric; a parse failure throws before the try block and reaches
		// the caller as a NumberFormatException.
		int i_trgovina = Integer.parseInt(w_trgovina);
		int i_godina = Integer.parseInt(w_godina);

		// wd_ values hold the amounts computed from tracun now; wi_ values hold what tira holds or
		// will hold.
		int wd_redbri = 0;
		int wd_brofak = 0;
		Date wd_datfak = null;
		Date wd_datdvo = null;
		int wd_sifpart = 0;
		String wd_maticni = "";
		int wd_sifpor = 0;
		double wd_iznos = 0;
		double wd_neoporez = 0;
		double wd_neizvoz = 0;
		double wd_neostalo = 0;
		double wd_cl15osnov = 0;
		double wd_cl15porez = 0;
		double wd_kposnov = 0;
		double wd_kpporez = 0;
		int wd_rjeseno = 0;
		int wd_autom = 0;
		int wd_broobr = 0;
		String wd_opisfak = "";
		int wd_automsk = 0;
		double wd_nulaosn = 0;
		int wd_autosk = 0;
		int wd_autook = 0;
		double wd_t10osnov = 0;
		double wd_t10porez = 0;
		double wd_t23osnov = 0;
		double wd_t23porez = 0;

		// The wi_ values are read from the existing tira row and then overwritten with the wd_
		// values that are written.
		int wi_redbri = 0;
		int wi_brofak = 0;
		Date wi_datfak = null;
		Date wi_datdvo = null;
		int wi_sifpart = 0;
		String wi_maticni = "";
		int wi_sifpor = 0;
		double wi_iznos = 0;
		double wi_neoporez = 0;
		double wi_neizvoz = 0;
		double wi_neostalo = 0;
		double wi_cl15osnov = 0;
		double wi_cl15porez = 0;
		double wi_kposnov = 0;
		double wi_kpporez = 0;
		int wi_rjeseno = 0;
		int wi_autom = 0;
		int wi_broobr = 0;
		String wi_opisfak = "";
		int wi_automsk = 0;
		double wi_nulaosn = 0;
		int wi_autosk = 0;
		int wi_autook = 0;
		double wi_t10osnov = 0;
		double wi_t10porez = 0;
		double wi_t23osnov = 0;
		double wi_t23porez = 0;;

		try {

			// ----------------------------------------------------------------------------
			// totals of the invoice from tracun
			// ----------------------------------------------------------------------------
			String sqlfu = "select    t1.brodok,      t1.sifpart,     t2.nazpart1,    max(t1.komentar) as komentar, "
				+"   max(t1.datum) as datum,    max(t1.dvo) as dvo,        sum(case when t1.porez2 >= 0.01 "
				+"                 then round(t1.kolicina*t1.cijena,2)             else 0           end) as osn22, "
				+"   sum(case when t1.porez2 < 0.01                  then round(t1.kolicina*t1.cijena,2)             else 0         end) as osn0 "
				+"   from tracun t1 left join tpartner t2                   on (t1.poduzece=t2.poduzece and                       t1.sifpart=t2.sifpart) "
				+"       where         t1.poduzece = "+i_poduzece
				+"   and    t1.godina   = "+i_godina
				+"   and    t1.oj       = "+i_trgovina
				+"   and    t1.brodok   = "+brofak
				+" group by t1.brodok, "
				+"   t1.sifpart, "
				+"   t2.nazpart1 ";


			// One group per brodok, partner and partner name. osn22 sums the rounded line amounts
			// with porez2 of at least 0.01, and osn0 sums those below.
			Statement stmtfu = con.createStatement();
			ResultSet rsfu = stmtfu.executeQuery(sqlfu);

			// The insert columns follow the same order as the update's SET list and WHERE keys, so
			// the same 30 bindings work for both statements.
			String sqlins = "insert into tira " + " (  brofak   "
							+ ",  datfak   "
							+ ",  datdvo   "
							+ ",  sifpart  "
							+ ",  maticni  "
							+ ",  sifpor   "
							+ ",  iznos    "
							+ ",  neoporez "
							+ ",  neizvoz  "
							+ ",  neostalo "
							+ ",  cl15osnov"
							+ ",  cl15porez"
							+ ",  kposnov  "
							+ ",  kpporez  "
							+ ",  rjeseno  "
							+ ",  autom    "
							+ ",  broobr   "
							+ ",  opisfak  "
							+ ",  automsk  "
							+ ",  nulaosn  "
							+ ",  autosk   "
							+ ",  autook   "
							+ ",  t10osnov "
							+ ",  t10porez "
							+ ",  t23osnov "
							+ ",  t23porez "
							+ ",  poduzece "
							+ ",  godina   "
							+ ",  oj       "
							+ ",  redbri   "
							+ ")  " + "values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

			String sqlupd = "update tira " + "set  "
							+ " brofak   = ?,"
							+ " datfak   = ?,"
							+ " datdvo   = ?,"
							+ " sifpart  = ?,"
							+ " maticni  = ?,"
							+ " sifpor   = ?,"
							+ " iznos    = ?,"
							+ " neoporez = ?,"
							+ " neizvoz  = ?,"
							+ " neostalo = ?,"
							+ " cl15osnov= ?,"
							+ " cl15porez= ?,"
							+ " kposnov  = ?,"
							+ " kpporez  = ?,"
							+ " rjeseno  = ?,"
							+ " autom    = ?,"
							+ " broobr   = ?,"
							+ " opisfak  = ?,"
							+ " automsk  = ?,"
							+ " nulaosn  = ?,"
							+ " autosk   = ?,"
							+ " autook   = ?,"
							+ " t10osnov = ?,"
							+ " t10porez = ?,"
							+ " t23osnov = ?,"
							+ " t23porez = ? "
							+ " where  "
							+ "       poduzece = ?" + "   and godina   = ?" + "   and oj       = ?" + "   and redbri   = ? ";

			// Both statements are prepared once and reused for every group; stmtiu points to
			// whichever one applies.
			PreparedStatement stmti = con.prepareStatement(sqlins);
			PreparedStatement stmtu = con.prepareStatement(sqlupd);

			// The counters are incremented but not read in the shown code.
			int updated = 0;
			int inserted = 0;

			recnum = 0;

			PreparedStatement stmt_read = null;
			ResultSet rs = null;
			PreparedStatement stmtbr = null;
			ResultSet rsbr = null;
			PreparedStatement stmtbru = null;
			PreparedStatement stmtiu = null;
			String sqlb = "";
			String sql = "";

			while (rsfu.next()) {

				recnum++;
				idesh = false;

				wd_brofak = Fun.myGetInt(rsfu, "brodok");
				// The tira key is the invoice number itself, which is why a first insert checks
				// tbroj 600 against it.
				wd_redbri = wd_brofak;
				wd_datfak = Fun.myGetDate(rsfu, "datum");
				// The due date is the invoice date plus dvo days: a date plus 15 days of dvo gives
				// the date 15 days later, across month ends.
				wd_datdvo = new Date();
				GregorianCalendar dod = new GregorianCalendar();
				dod.setTime(wd_datfak);
				dod.add(Calendar.DAY_OF_MONTH, Fun.myGetInt(rsfu, "dvo"));
				wd_datdvo.setTime(dod.getTimeInMillis());
				wd_sifpart = Fun.myGetInt(rsfu, "sifpart");

				wd_maticni = "";

				// sifpor is always 1 and maticni always empty for rows built here.
				wd_sifpor = 1;

				// Example: osn22 = 100.00 and osn0 = 20.00 after the second cut-off give por22 =
				// 25.00, iznos = 125.00 + 20.00 = 145.00, t23 columns 100.00/25.00 and nulaosn
				// 20.00.
				double osn22 = Fun.myGetDouble(rsfu, "osn22");
				double osn0 = Fun.myGetDouble(rsfu, "osn0");
				double por22 = 0.0;
				double iznos = 0.0;
				// from 01.08.2009 the rate is 23%
				GregorianCalendar gc = new GregorianCalendar(2009, 7, 1); 
				// First cut-off date; invoice dates on or after it use the t23 columns.
				Date date_harac = new Date();
				date_harac.setTime(gc.getTimeInMillis());
				
				// from 01.03.2012 the rate is 25%
				gc = new GregorianCalendar(2012, 2, 1); 
				
				
				// Second cut-off date; on or after it the 0.25 rate applies, and between the two
				// cut-offs the 0.23 rate.
				Date date_red_harac = new Date();
				date_red_harac.setTime(gc.getTimeInMillis());
				
				
				// compareTo includes the cut-off day itself when the stored date has no time of
				// day.
				if (wd_datfak.compareTo(date_harac)>=0) {
					
					if (wd_datfak.compareTo(date_red_harac)>=0) {
						// 25% porez
						por22 = Fun.round(osn22 * 0.25, 2);
						// The total rounds the gross taxed base and then adds the untaxed base
						// unrounded.
						iznos = Fun.round(osn22 * 1.25, 2) + osn0;
						wd_cl15osnov = 0;
						wd_cl15porez = 0;
						wd_t23osnov = osn22;
						wd_t23porez = por22;
					} else {
						// 23% porez
						por22 = Fun.round(osn22 * 0.23, 2);
						iznos = Fun.round(osn22 * 1.23, 2) + osn0;
						wd_cl15osnov = 0;
						wd_cl15porez = 0;
						wd_t23osnov = osn22;
						wd_t23porez = por22;
					}
					
				} else {
					// 22% porez
					por22 = Fun.round(osn22 * 0.22, 2);
					// Before the first cut-off the 0.22 rate applies, and base and amount go to
					// the cl15 columns, with the t23 columns at 0.
					iznos = Fun.round(osn22 * 1.22, 2) + osn0;
					wd_cl15osnov = osn22;
					wd_cl15porez = por22;
					wd_t23osnov = 0; 
					wd_t23porez = 0;
				}

				
				wd_iznos = iznos;
				wd_neoporez = 0;
				wd_neizvoz = 0;
				wd_neostalo = 0;

				wd_kposnov = 0;
				wd_kpporez = 0;
				wd_rjeseno = 0;
				wd_autom = 0;
				wd_broobr = 0;
				wd_opisfak = Fun.myGetString(rsfu, "komentar").trim();
				wd_automsk = 0;
				wd_nulaosn = osn0;
				wd_autosk = 0;
				wd_autook = 0;
				wd_t10osnov = 0;
				wd_t10porez = 0;

				// Looks for an existing summary row for this invoice in the same company, store
				// and year.
				sql = "select *      from tira" + "  where poduzece  = ?" + "   and oj        = ?" + "   and godina    = ?" + "   and redbri    = ?";
				stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, i_poduzece);
				stmt_read.setInt(2, i_trgovina);
				stmt_read.setInt(3, i_godina);
				stmt_read.setInt(4, wd_redbri);
				rs = stmt_read.executeQuery();

				if (rs.next()) {
					// ako idemo na popravak procitaj STANJE IR
					wi_broobr = Fun.myGetInt(rs, "broobr");
					// A nonzero broobr in tira blocks any further change and rolls back the whole
					// save through the caller.
					if (wi_broobr != 0) {
						throw new BMException(Fun.Convert("Faktura broj " + wd_brofak + " je pro{la obradu poreza\n" + "i ne mo`e se vi{e mijenjati!"));
					}
					// procitaj Staro stanje

					wi_redbri = Fun.myGetInt(rs, "redbri");
					// The old values are read so the write is skipped when nothing differs by 0.01
					// or more.
					wi_brofak = Fun.myGetInt(rs, "brofak");
					wi_datfak = Fun.myGetDate(rs, "datfak");
					wi_datdvo = Fun.myGetDate(rs, "datdvo");
					wi_sifpart = Fun.myGetInt(rs, "sifpart");
					wi_maticni = Fun.myGetString(rs, "maticni").trim();
					wi_sifpor = Fun.myGetInt(rs, "sifpor");
					wi_iznos = Fun.myGetDouble(rs, "iznos");
					wi_neoporez = Fun.myGetDouble(rs, "neoporez");
					wi_neizvoz = Fun.myGetDouble(rs, "neizvoz");
					wi_neostalo = Fun.myGetDouble(rs, "neostalo");
					wi_cl15osnov = Fun.myGetDouble(rs, "cl15osnov");
					wi_cl15porez = Fun.myGetDouble(rs, "cl15porez");
					wi_kposnov = Fun.myGetDouble(rs, "kposnov");
					wi_kpporez = Fun.myGetDouble(rs, "kpporez");
					wi_rjeseno = Fun.myGetInt(rs, "rjeseno");
					wi_autom = Fun.myGetInt(rs, "autom");
					wi_opisfak = Fun.myGetString(rs, "opisfak".trim());
					wi_automsk = Fun.myGetInt(rs, "automsk");
					wi_nulaosn = Fun.myGetDouble(rs, "nulaosn");
					wi_autosk = Fun.myGetInt(rs, "autosk");
					wi_autook = Fun.myGetInt(rs, "autook");
					wi_t10osnov = Fun.myGetDouble(rs, "t10osnov");
					wi_t10porez = Fun.myGetDouble(rs, "t10porez");
					wi_t23osnov = Fun.myGetDouble(rs, "t23osnov");
					wi_t23porez = Fun.myGetDouble(rs, "t23porez");;

					// Amounts compare with a tolerance of 0.01, dates through Fun.dateCompare and
					// texts exactly. The rjeseno, autom, automsk, autosk, autook and broobr values
					// keep what tira holds on an update.
					if ((wd_brofak != wi_brofak) || (Fun.dateCompare(wd_datfak, wi_datfak) != 0) || (Fun.dateCompare(wd_datdvo, wi_datdvo) != 0) || (wd_sifpart != wi_sifpart) || (wd_maticni.compareTo(wi_maticni) != 0)
							|| (wd_sifpor != wi_sifpor) || (Math.abs(wd_iznos - wi_iznos) >= 0.01) || (Math.abs(wd_neoporez - wi_neoporez) >= 0.01) || (Math.abs(wd_neizvoz - wi_neizvoz) >= 0.01) || (Math.abs(wd_neostalo - wi_neostalo) >= 0.01)
							|| (Math.abs(wd_cl15osnov - wi_cl15osnov) >= 0.01) || (Math.abs(wd_cl15porez - wi_cl15porez) >= 0.01) || (Math.abs(wd_kposnov - wi_kposnov) >= 0.01) || (Math.abs(wd_kpporez - wi_kpporez) >= 0.01)
							|| (wd_opisfak.compareTo(wi_opisfak) != 0) || (Math.abs(wd_nulaosn - wi_nulaosn) >= 0.01) || (Math.abs(wd_t10osnov - wi_t10osnov) >= 0.01) || (Math.abs(wd_t10porez - wi_t10porez) >= 0.01)
							|| (Math.abs(wd_t23osnov - wi_t23osnov) >= 0.01) || (Math.abs(wd_t23porez - wi_t23porez) >= 0.01)) {

							wi_brofak = wd_brofak;
							wi_datfak = wd_datfak;
							wi_datdvo = wd_datdvo;
							wi_sifpart = wd_sifpart;
							wi_maticni = wd_maticni;
							wi_sifpor = wd_sifpor;
							wi_iznos = wd_iznos;
							wi_neoporez = wd_neoporez;
							wi_neizvoz = wd_neizvoz;
							wi_neostalo = wd_neostalo;
							wi_cl15osnov = wd_cl15osnov;
							wi_cl15porez = wd_cl15porez;
							wi_kposnov = wd_kposnov;
							wi_kpporez = wd_kpporez;
							wi_opisfak = wd_opisfak;
							wi_nulaosn = wd_nulaosn;
							wi_t10osnov = wd_t10osnov;
							wi_t10porez = wd_t10porez;
							wi_t23osnov = wd_t23osnov;
							wi_t23porez = wd_t23porez;
							// An update also binds wi_redbri as the last key, which here is the
							// redbri read from the row.
							stmtiu = stmtu;

							idesh = true;
							updated++;
						}

				} else {

					// procitaj redbri iz 600
					sqlb = "select broj         " + "from tbroj        " + "where poduzece  = ?" + "   and oj        = ?" + "   and godina    = ?" + "   and sifdok    =  600 ";
					// tbroj sifdok 600 acts as the expected next redbri; a missing row or a
					// different value stops the transfer with a BMException.
					stmtbr = con.prepareStatement(sqlb);
					stmtbr.setInt(1, i_poduzece);
					stmtbr.setInt(2, i_trgovina);
					stmtbr.setInt(3, i_godina);
					rsbr = stmtbr.executeQuery();
					if (rsbr.next()) {
						wi_redbri = rsbr.getInt(1);
						// Example: counter 37 and invoice 37 pass and the counter becomes 38;
						// invoice 39 with counter 37 is refused.
						if (wi_redbri != wd_redbri) {
							throw new BMException(Fun.Convert("Faktura broj " + wi_redbri + " nije\n" + "preba~ena iz fakturiranja?!"));
						}
					} else {

						throw new BMException(Fun.Convert("TBroj 600 ne postoji !"));

					}
					rsbr.close();
					stmtbr.close();

					// zakljuci redbr iz 600
					stmtbru = con.prepareStatement("update tbroj         " + "set broj = broj+1  " + "where poduzece  = ?" + "   and oj        = ?" + "   and godina    = ?" + "   and sifdok    =  600 ");
					// The counter is advanced within the caller's transaction, so a later failure
					// rolls it back together with the insert.
					stmtbru.setInt(1, i_poduzece);
					stmtbru.setInt(2, i_trgovina);
					stmtbru.setInt(3, i_godina);

					stmtbru.executeUpdate();
					stmtbru.close();

					// idi na nov record
					wi_redbri = wd_redbri;

					// A first insert takes every wd_ value, including the zero flags.
					wi_brofak = wd_brofak;
					wi_datfak = wd_datfak;
					wi_datdvo = wd_datdvo;
					wi_sifpart = wd_sifpart;
					wi_maticni = wd_maticni;
					wi_sifpor = wd_sifpor;
					wi_iznos = wd_iznos;
					wi_neoporez = wd_neoporez;
					wi_neizvoz = wd_neizvoz;
					wi_neostalo = wd_neostalo;
					wi_cl15osnov = wd_cl15osnov;
					wi_cl15porez = wd_cl15porez;
					wi_kposnov = wd_kposnov;
					wi_kpporez = wd_kpporez;
					wi_rjeseno = wd_rjeseno;
					wi_autom = wd_autom;
					wi_broobr = wd_broobr;
					wi_opisfak = wd_opisfak;
					wi_automsk = wd_automsk;
					wi_nulaosn = wd_nulaosn;
					wi_autosk = wd_autosk;
					wi_autook = wd_autook;
					wi_t10osnov = wd_t10osnov;
					wi_t10porez = wd_t10porez;
					wi_t23osnov = wd_t23osnov;
					wi_t23porez = wd_t23porez;

					stmtiu = stmti;
					idesh = true;
					inserted++;

				}
				// Runs only when a row is new or differs; an unchanged summary is left untouched.
				if (idesh) {

					// The bindings 1 to 26 follow the shared column order of both statements.
					stmtiu.setInt(1, wi_brofak);

					stmtiu.setDate(2, new java.sql.Date(wi_datfak.getTime()));
					stmtiu.setDate(3, new java.sql.Date(wi_datdvo.getTime()));

					stmtiu.setInt(4, wi_sifpart);

					stmtiu.setString(5, wi_maticni);

					stmtiu.setInt(6, wi_sifpor);

					stmtiu.setDouble(7, wi_iznos);

					stmtiu.setDouble(8, wi_neoporez);
					stmtiu.setDouble(9, wi_neizvoz);
					stmtiu.setDouble(10, wi_neostalo);
					stmtiu.setDouble(11, wi_cl15osnov);
					stmtiu.setDouble(12, wi_cl15porez);
					stmtiu.setDouble(13, wi_kposnov);
					stmtiu.setDouble(14, wi_kpporez);
					stmtiu.setInt(15, wi_rjeseno);
					stmtiu.setInt(16, wi_autom);
					stmtiu.setInt(17, wi_broobr);

					stmtiu.setString(18, wi_opisfak);

					stmtiu.setInt(19, wi_automsk);
					stmtiu.setDouble(20, wi_nulaosn);
					stmtiu.setInt(21, wi_autosk);
					stmtiu.setInt(22, wi_autook);
					stmtiu.setDouble(23, wi_t10osnov);
					stmtiu.setDouble(24, wi_t10porez);
					stmtiu.setDouble(25, wi_t23osnov);
					stmtiu.setDouble(26, wi_t23porez);

					// Note the key order here: company, year, store, redbri, matching both the
					// update's where clause and the insert's last four columns.
					stmtiu.setInt(27, i_poduzece);
					stmtiu.setInt(28, i_godina);
					stmtiu.setInt(29, i_trgovina);
					stmtiu.setInt(30, wi_redbri);

					stmtiu.executeUpdate();

				}

			}

			// u tracun updejt da je autom = 1!


            String sqluf = "update tracun set autom = 1 " + "where poduzece = ?" + "   and godina   = ?" + "   and oj       = ?" + "   and brodok   = ?";

            // Marks every tracun row of the invoice as transferred; a later entry of this number
            // in the number field then closes the window.
            PreparedStatement stmtuf = con.prepareStatement(sqluf);
            stmtuf.setInt(1, i_poduzece);
            stmtuf.setInt(2, i_godina);
            stmtuf.setInt(3, i_trgovina);
            stmtuf.setInt(4, brofak);

            stmtuf.executeUpdate();
			// Each close is attempted separately, and closing a statement that was never prepared
			// fails quietly inside its own try.
			try {
				stmtuf.close();
			} catch (Exception e) {
			}

			try {
				rsfu.close();
			} catch (Exception e) {
			}
			try {
				stmtfu.close();
			} catch (Exception e) {
			}

			try {
				stmti.close();
			} catch (Exception e) {
			}
			try {
				stmtu.close();
			} catch (Exception e) {
			}

			try {
				rs.close();
			} catch (Exception e) {
			}
			try {
				stmt_read.close();
			} catch (Exception e) {
			}

			try {
				rsbr.close();
			} catch (Exception e) {
			}
			try {
				stmtbr.close();
			} catch (Exception e) {
			}

			try {
				stmtbru.close();
			} catch (Exception e) {
			}

		} catch (BMException e) {
			// BMException messages are passed on unchanged so the user sees the exact refusal
			// reason.
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			// Other failures are wrapped with the invoice number in front of the message.
			throw new BMException("Faktura " + wd_redbri + " " + e.getMessage());
		}

		return;

	}

	/**
	 * Locks or unlocks all header inputs together. w_sifpart.isEditable decides in insert_glava
	 * whether to update the header, and w_datum.isEditable decides in isCellEditable whether
	 * ctrl_all must pass.
	 */
	private boolean protect_glava(boolean state) {

		// set edit components
		w_brodok.setEditable(state);
		w_datum.setEditable(state);
		w_od.setEditable(state);
		w_do.setEditable(state);
		w_sifpart.setEditable(state);
		w_dvo.setEditable(state);
		w_komentar.setEditable(state);

		// Both editable and enabled are set, so locked fields also appear greyed out.
		w_brodok.setEnabled(state);
		w_datum.setEnabled(state);
		w_sifpart.setEnabled(state);
		w_dvo.setEnabled(state);
		w_od.setEnabled(state);
		w_do.setEnabled(state);
		w_komentar.setEnabled(state);

		// Only the first child of the partner combo is toggled.
		Csifpart.getComponent(0).setEnabled(state);

		return true;

	}

	/**
	 * Resets the window to a new invoice: header defaults, unlocked fields, number state set to 0
	 * and every row of stats reset in place. Nothing in the database changes.
	 */
	private boolean clear_all() {

		// clear all for a new record

		// set values
		w_brodok.setValue(new Integer(0));
		// All three dates start as the current date and time.
		w_datum.setValue(new Date());
		w_od.setValue(new Date());
		w_do.setValue(new Date());
		w_sifpart.setValue(new Integer(0));
		// The default payment term is 15 days.
		w_dvo.setValue(new Integer(15));
		w_komentar.setText(" ");

		// enable component editing
		protect_glava(true);

		// set focus
		w_brodok.requestFocus();

		// reset invoice numbers
		i_brodok_param = 0;
		// With i_brodok_param and insert_brodok at 0, the next save takes a fresh number from
		// tbroj.
		insert_brodok = 0;
		w_y = 0;
		w_editor = 0;

		// update table picture
		wbrojac = 100;
		int i = 0;
		// stats is reset in place rather than replaced, so the table keeps using the same array.
		for (i = 0; i < wbrojac; i++) {
			// Row numbers are restored to 1 to 100, and redbr values are taken from them on save.
			stats[i][0] = new Integer(i + 1);
			stats[i][1] = new Integer(0);
			stats[i][2] = new String();
			stats[i][3] = new String();
			stats[i][4] = new Double(0);
			stats[i][5] = new Double(0);
			stats[i][6] = new Double(0);
			stats[i][7] = new Integer(0);
			// columns 8-13 hold the last saved copy of the line
			stats[i][8] = new Integer(0);
			// Indexes 8 to 13 are zeroed so every row counts as never saved.
			stats[i][9] = new String();
			stats[i][10] = new String();
			stats[i][11] = new Double(0);
			stats[i][12] = new Double(0);
			stats[i][13] = new Double(0);

		}

		// update all
		((HcTableModel) jt.getModel()).fireTableChanged(new TableModelEvent(jt.getModel()));

		// fireTableChanged above makes the table redraw all rows from the reset data.
		return true;

	}

	// numeric key value (company, store, year) as bound to statements
	private static int kljuc(String vrijednost) {
		// Trims and parses a key value, so " 3 " gives 3. Non-numeric text throws
		// NumberFormatException, which each caller's catch block handles.
		return Integer.parseInt(vrijednost.trim());
	}

	/**
	 * Reads tchk status for this company and w_prghelp with redni 1 into w_dali_ira; a missing row
	 * or a failed query leaves it at 0.
	 */
	private void read_chk() {

		try {

			// prepare and execute sql select statement
			String sql = "select status " + "from tchk " + "where  poduzece     = ?" + " and program  = ?" + " and redni    = 1";
			// The program key is the fixed string in w_prghelp, so the setting is per program and
			// company.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, kljuc(w_poduzece));
			stmt_read.setString(2, w_prghelp);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				// Read by position, so only the first column, status, counts.
				w_dali_ira = Fun.myGetInt(rs, 1);

			}

			// close describe cursor
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return;
	}

	/**
	 * Resolves the typed article text. A nonzero number is looked up as a code and a missing code
	 * sets werrmsg. Any other text, including "0", is looked up as an exact name, and a miss gives
	 * code 0 with no message. When found, it fills unit and price of row w_y, sets the rate and
	 * recomputes the amount.
	 */
	private boolean ctrl_art(JFormattedTextField sifra, JFormattedTextField naziv) {

		boolean artok = false;
		try {


			// prepare and execute sql select statement
			String sql = "";
			ResultSet rs = null;

			// Reads the field's committed value, which is why Cell_1_Editor calls commitEdit
			// first.
			String nazart = naziv.getValue().toString().trim();
			int ppp = 0;
			// Text that is not a number, such as an article name, leaves ppp at 0 and selects the
			// name lookup.
			try {
				ppp = Integer.parseInt(nazart);
			} catch (Exception e) {
			}

			// if number exists, then search article by number,
			// if number does not exists, then search by name.
			if (ppp != 0) {

				// select when user enter article code
				sql = "select  nazart,  jm    ,  cijena," + "  porez     from tfartikli  where        poduzece =   ?" + "   and oj       =   ?" + "   and sifart   =   ?" + " order by redbr asc ";
				PreparedStatement cstmt = con.prepareStatement(sql);
				cstmt.setInt(1, kljuc(w_poduzece));
				cstmt.setInt(2, kljuc(w_trgovina));
				cstmt.setInt(3, ppp);
				rs = cstmt.executeQuery();


				if (rs.next()) {

					// The name cell is replaced by the stored name, so typing a code shows the
					// article's name after commit.
					sifra.setValue(new Integer(ppp));
					naziv.setValue(new String(Fun.myGetString(rs, "nazart").trim()));
					// Unit and price are written into row w_y, overwriting what the row held.
					jt.setValueAt(new String(Fun.myGetString(rs, "jm")), w_y, jt.convertColumnIndexToView(2));

					new_cijena = Fun.myGetDouble(rs, "cijena");
					jt.setValueAt(new Double(new_cijena), w_y, jt.convertColumnIndexToView(4));

					w_porez1 = 0;
					w_porez2 = Fun.myGetDouble(rs, "porez");
					artok = true;

				} else {

					// This message in werrmsg is what makes Cell_1_Editor refuse the edit.
					werrmsg = Fun.Convert("[ifra " + ppp + " ne postoji!");
					poruka.setForeground(Color.red);
					poruka.setText(werrmsg);

				}

				rs.close();
				cstmt.close();

			} else {

				// select when user enter article name (optional)
				sql = "select  sifart,  jm    ,  cijena," + "  porez     from tfartikli  where        poduzece =   ?" + "   and oj       =   ?" + "   and nazart   =  ?" + " order by redbr asc";
				// An exact name match is needed; the first article by redbr wins.
				PreparedStatement pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, kljuc(w_poduzece));
				pstmt.setInt(2, kljuc(w_trgovina));
				pstmt.setString(3, nazart);
				rs = pstmt.executeQuery();
				if (rs.next()) {

					// The found code lands in compsifra, from which Cell_1_Editor stores it in
					// stats.
					sifra.setValue(new Integer((int) Fun.myGetInt(rs, "sifart")));
					jt.setValueAt(new String(Fun.myGetString(rs, "jm")), w_y, jt.convertColumnIndexToView(2));

					new_cijena = Fun.myGetDouble(rs, "cijena");
					jt.setValueAt(new Double(new_cijena), w_y, jt.convertColumnIndexToView(4));

					w_porez1 = 0;
					w_porez2 = Fun.myGetDouble(rs, "porez");

					artok = true;

				} else {

					// An unknown name gets code 0 and rates of 0; the row keeps its current unit
					// and price.
					sifra.setValue(new Integer((int) 0));
					w_porez1 = 0;
					w_porez2 = 0;

				}

				rs.close();
				pstmt.close();

			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		if (artok) {

			// Example: an article with price 4.50 on a row with quantity 2 gives an amount of
			// 9.00; a row with quantity 0 gives 0.00.
			new_kolicina = ((Double) jt.getValueAt(w_y, jt.convertColumnIndexToView(3))).doubleValue();
			double iznos = new_kolicina * new_cijena;
			jt.setValueAt(new Double(Fun.round(iznos, 2)), w_y, jt.convertColumnIndexToView(5));


		}

		// False for an unknown code, an unknown name or a query error.
		return artok;

	}

	/**
	 * Builds the 100-by-14 starting array with the same defaults clear_all applies: row numbers,
	 * code 0, empty strings, zero amounts and an empty saved copy.
	 */
	public Object[][] getFileStats() {
		wbrojac = 100;
		// Fourteen slots: the first eight are the row's own data and the last six the saved copy.
		Object[][] rstats = new Object[wbrojac][14];
		int i = 0;
		for (i = 0; i < wbrojac; i++) {
			rstats[i][0] = new Integer(i + 1);
			rstats[i][1] = new Integer(0);
			rstats[i][2] = new String();
			rstats[i][3] = new String();
			rstats[i][4] = new Double(0);
			rstats[i][5] = new Double(0);
			rstats[i][6] = new Double(0);
			rstats[i][7] = new Integer(0);
			rstats[i][8] = new Integer(0);
			rstats[i][9] = new String();
			rstats[i][10] = new String();
			rstats[i][11] = new Double(0);
			rstats[i][12] = new Double(0);
			rstats[i][13] = new Double(0);
		}
		return rstats;
	}

    /**
     * Takes a second parameter, so it is not the JVM entry point; code that holds a Fu05p02
     * parent, or null, calls it with the nine arguments.
     */
    public static void main (String[] args,Fu05p02 prnt) throws Exception {

        try {
            // Exceptions from the constructor are printed and not rethrown, so the caller cannot
            // tell whether the window opened.
            Fu05p02_1 tf = new Fu05p02_1(args,prnt);
            tf.setVisible(true);
        }
        catch (Exception e) {e.printStackTrace(); System.out.println("Error in main");}

    }

}
