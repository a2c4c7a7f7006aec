/*
 * Shows one tufa header record read-only and lets the user enter and edit its tufup rows in a
 * table, keeping takonl balances in step. The constructor reads eight string arguments and the
 * IniXml options, opens a JDBC connection, then loads the header and up to 100 rows.
 * isCellEditable and the four cell editors check each cell, and a finished row is saved through
 * insert_all, ctrl_akon, dodaj_stavku and update_akontacija in one transaction. w_y (the row being
 * edited), stats (the last stored values per row), redniakon and the d_ totals are shared by all
 * of these. The third button sets the header's rjeseno to 8 or 0 and locks or unlocks the table.
 */
package hr.obradex.li.li02p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.HcTableModel;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.ListDialog;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrnap_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Li02p01_4 extends MyJFrame implements ActionListener {
	// help & logiranje
	String w_prghelp = "Li02p01_4";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Replaced by the dateFormat option in the constructor; every date field, the date editor and
	 * renderer, and the list built in dlg_akon use it. The list parsing in dlg_akon expects the
	 * formatted date to be 10 characters long, as with "dd/MM/yyyy".
	 */
	String dateFormat = "dd/MM/yyyy";

	/**
	 * Opened in the constructor and closed by the window-closing handler; dodaj_stavku turns
	 * auto-commit off for a single save and back on afterwards.
	 */
	Connection con;

	/**
	 * Filled from the constructor arguments; w_poduzece, w_trgovina and w_godina are parsed with
	 * Integer.parseInt in almost every query, so they must hold plain integers.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";
	int wbrojac = 0;
	String w_pdv = "";

	JFrame f1;
	String ddd, dday, dmonth, dyear, novi_datum;

	final String SIFAKON = "SIFAKON";

	DefaultTableModel _model = new DefaultTableModel();

	private NumberFormat cijeli_brojevi;
	protected JLabel poruka;
	String werrmsg = "";

	/**
	 * Type code read from tcheck under id SIFAKON; a row counts as a w_sifakon row when the
	 * Integer in its column 0, turned into a string, equals this value exactly.
	 */
	String w_sifakon = "";

	/**
	 * Stops dlg_akon from opening twice for the same edit: the column 1 editor sets it before
	 * opening the list, and only the column 0 editor's stopCellEditing clears it.
	 */
	boolean popped = false;

	Li02p01 parent;
	Li02p01_4 frame;

	JTable jt;

	/**
	 * Index of the table row that insert_all, fetch_datupl, dlg_akon and the save methods all read
	 * and write. The editors move it forward after a save.
	 */
	int w_y = 0;
	// w_editor je 1 dok se redak w_y uredjuje
	int w_editor = 0;

	Object[][] stats;
	/*
	 * stats[i][0] = tipnap stats[i][1] = broizv stats[i][2] = datupl
	 * stats[i][3] = placeno stats[i][4] = old tipnap stats[i][5] = old broizv
	 * stats[i][6] = old datupl stats[i][7] = old placeno stats[i][8] = redbr
	 * stats[i][9] = redniakon
	 */

	// -----------------------------------
	public JFormattedTextField w_oj;
	public JFormattedTextField w_nazoj;
	public JFormattedTextField w_redbru;
	public JFormattedTextField w_datknj;
	public JFormattedTextField w_datfak;
	public JFormattedTextField w_datdvo;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_nazpart;
	public JBTextArea w_opis;

	public JFormattedTextField w_iznospl;
	public JFormattedTextField w_iznosak;
	public JFormattedTextField w_placeno;
	public JFormattedTextField w_razlika;
	JLabel l_iznosak, l_placeno, l_razlika;
	// -----------------------------------
	public JFormattedTextField w_tipnap;

	public Tvrnap_Combo Ctipnap;
	int w_broobr, w_rjeseno;

	/**
	 * Key of the header record: redbru in tufa and veza in tufup. A value of 0 skips loading the
	 * header.
	 */
	int insert_ura = 0;
	/**
	 * redbr given to the last inserted tufup row by GetRedbr; dodaj_stavku copies it into
	 * stats[w_y][8].
	 */
	int insert_redbr = 0;
	/**
	 * redni of the takonl record linked to the current row. dlg_akon, fetch_datupl and
	 * dodaj_stavku set it, and ctrl_akon, update_akontacija and the insert read it.
	 */
	long redniakon;
	/**
	 * iznospl from the header; the difference d_razlika is always d_iznospl minus the sum of
	 * placeno in tufup.
	 */
	double d_iznospl;
	/**
	 * Before-and-after amounts of the current row, taken from stats[w_y][7] and stats[w_y][3] by
	 * ctrl_akon and update_akontacija; Cell_3_Editor also stores the typed amount here before
	 * saving.
	 */
	double old_placeno = 0.00, new_placeno = 0.00;
	/**
	 * Figures shown in the lower fields; each save recomputes them from the database rather than
	 * adding up in memory.
	 */
	double d_iznosak = 0.00, d_placeno = 0.00, d_razlika = 0.00;
	int p_nivoorg = 0;
	String[] porezi;
	String[] sporezi;

	/**
	 * Only the first four titles have text; these are the four visible columns, and the other
	 * entries stay blank.
	 */
	String[] titles = {
			Fun.Convert("Tip\npla}anja"),
			"Broj\nizvoda",
			"Datum\nuplate",
			Fun.Convert("Pla}eno"),
			"", "", "", ""
						};

	/**
	 * Builds the window and loads data in a fixed order. Arguments and options come first, then
	 * the connection and lookups, then the header, then the table, whose rows are filled through
	 * jt and so only after jt exists. Any failure in a lookup is only printed or shown, so the
	 * frame still opens.
	 */
	@SuppressWarnings("serial")
	public Li02p01_4(String[] args, Li02p01 prnt) throws ParseException {
		super.setTitle("Unos uplata u knjigu ulaznih faktura");

		setLocation(110, 130);
		setSize(800, 500);
		parent = prnt;
		frame = this;

		// On close, the parent's pomrefresh is queued on the event thread so it runs after this
		// handler returns, and then the connection is closed. Errors from either step are ignored
		// so that closing cannot fail.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							try {
								parent.pomrefresh();
							} catch (Exception e1) {
							}
						}
					});
				} catch (Exception e1) {
				}
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// prihvati argumente
		w_poduzece = args[0].trim();
		w_nivo = args[1].trim();
		w_skladiste = args[2].trim();
		w_trgovina = args[3].trim();
		w_godina = args[4].trim();
		w_status = args[5].trim();
		w_operater = args[6].trim();
		// args must hold at least eight entries, and index 7 must be an integer; otherwise the
		// constructor throws before any window is built.
		insert_ura = Integer.parseInt(args[7].trim());

		// spoji se na bazu
		try {
			// Loads the options that the lines below read; if loading fails, each get falls back
			// to its default, which for the connection settings is "N/A".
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

		try {
			String databaseDriverName = dbDriver;
			// A failure here is only printed, so con stays null and every later query fails inside
			// its own catch block.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// definicije format-a
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// Thirty '*' positions accept any character, so the two name fields hold up to 30
		// characters.
		MaskFormatter f_naziv30 = new MaskFormatter("******************************");
		DecimalFormat f_sifra2 = new DecimalFormat("#0");
		DecimalFormat f_sifra4 = new DecimalFormat("###0");
		DecimalFormat f_sifra6 = new DecimalFormat("#####0");
		DecimalFormat kune = new DecimalFormat("###,###,##0.00");

		// Controls
		w_oj = new JFormattedTextField(f_sifra4);
		w_nazoj = new JFormattedTextField(f_naziv30);

		w_redbru = new JFormattedTextField(f_sifra6);
		w_datknj = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datfak = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifpart = new JFormattedTextField(f_sifra6);
		w_nazpart = new JFormattedTextField(f_naziv30);
		w_opis = new JBTextArea(3, 50);
		w_opis.setLineWrap(false);
		w_opis.setText(" ");
		JScrollPane opis_pane = new JScrollPane(w_opis);
		w_iznospl = new JFormattedTextField(kune);
		w_iznosak = new JFormattedTextField(kune);
		w_placeno = new JFormattedTextField(kune);
		w_razlika = new JFormattedTextField(kune);

		w_tipnap = new JFormattedTextField(f_sifra2);
		poruka = new JLabel(" ");

		// Starting values make sure every field holds a value of its format's type before the
		// lookups overwrite some of them.
		w_nazoj.setValue(new String(""));
		w_redbru.setValue(new Integer(0));
		w_datknj.setValue(new Date());
		w_datfak.setValue(new Date());
		w_datdvo.setValue(new Date());
		w_sifpart.setValue(new Integer(0));
		w_nazpart.setValue(new String(""));

		w_iznospl.setValue(new Double(0));
		w_iznosak.setValue(new Double(0));
		w_placeno.setValue(new Double(0));
		w_razlika.setValue(new Double(0));

		w_iznospl.setHorizontalAlignment(JTextField.RIGHT);
		w_iznosak.setHorizontalAlignment(JTextField.RIGHT);
		w_placeno.setHorizontalAlignment(JTextField.RIGHT);
		w_razlika.setHorizontalAlignment(JTextField.RIGHT);

		JLabel l_oj = new JLabel(Fun.Convert("Org. jedinica"));
		JLabel l_redbru = new JLabel(Fun.Convert("Redni broj"));
		JLabel l_datknj = new JLabel(Fun.Convert("Datum knji\u017eenja"));
		JLabel l_datfak = new JLabel(Fun.Convert("Datum fakture "));
		JLabel l_datdvo = new JLabel(Fun.Convert("Datum dospije\u0107a"));
		JLabel l_sifpart = new JLabel(Fun.Convert("\u0160ifra partnera"));
		JLabel l_opis = new JLabel(Fun.Convert("Opis"));
		JLabel l_iznospl = new JLabel(Fun.Convert("Ukupno"));
		JLabel l_iznosak = new JLabel(Fun.Convert("Akontacija"));
		l_placeno = new JLabel(Fun.Convert("Pla}eno"));
		l_razlika = new JLabel(Fun.Convert("Razlika"));

		l_oj.setLabelFor(w_oj);
		l_redbru.setLabelFor(w_redbru);
		l_datknj.setLabelFor(w_datknj);
		l_datfak.setLabelFor(w_datfak);
		l_datdvo.setLabelFor(w_datdvo);
		l_sifpart.setLabelFor(w_sifpart);
		l_opis.setLabelFor(w_opis);
		l_iznospl.setLabelFor(w_iznospl);
		l_placeno.setLabelFor(w_placeno);
		l_razlika.setLabelFor(w_razlika);

		w_oj.setToolTipText(Fun.Convert("Org. jedinica"));
		w_redbru.setToolTipText(Fun.Convert("Redni broj"));
		w_datknj.setToolTipText(Fun.Convert("Datum knji\u017eenja"));
		w_datfak.setToolTipText(Fun.Convert("Datum fakture "));
		w_datdvo.setToolTipText(Fun.Convert("Datum dospije\u0107a"));
		w_sifpart.setToolTipText(Fun.Convert("\u0160ifra partnera"));
		w_opis.setToolTipText(Fun.Convert("Opis"));
		w_iznospl.setToolTipText(Fun.Convert("Ukupno"));

		// The unit shown is always w_trgovina from the arguments, and citaj_fakturu_glavu reads
		// w_oj's text as its oj key.
		w_oj.setValue(new Integer(Integer.parseInt(w_trgovina)));
		w_redbru.setValue(new Integer(insert_ura));

		// Fills w_nazoj or puts an error in poruka; the result is not checked, so loading goes on
		// either way.
		ctrl_oj();

		// Must run before any table cell is edited, because every check of a w_sifakon row
		// compares against this value.
		w_sifakon = GetCheck(w_poduzece, w_prghelp, SIFAKON);

		// za postojece ulazne fakture uzmi iz tufa
		if (insert_ura != 0)
			citaj_fakturu_glavu();

		// Runs after the header load because it reads the partner code that citaj_fakturu_glavu
		// puts in w_sifpart; with no header, the code stays 0.
		ctrl_sifpart();

		// Sum of the open takonl balances for this partner; it is worked out again after every
		// save in insert_all.
		d_iznosak = get_akonall();
		w_iznosak.setValue(new Double(d_iznosak));

		// Every header field is display-only; only the table accepts input.
		w_oj.setEditable(false);
		w_nazoj.setEditable(false);
		w_redbru.setEditable(false);
		w_datknj.setEditable(false);
		w_datfak.setEditable(false);
		w_datdvo.setEditable(false);
		w_sifpart.setEditable(false);
		w_nazpart.setEditable(false);
		w_iznospl.setEditable(false);
		w_iznosak.setEditable(false);
		w_placeno.setEditable(false);
		w_razlika.setEditable(false);
		w_opis.setEditable(false);

		w_oj.setEnabled(false);
		w_nazoj.setEnabled(false);
		w_redbru.setEnabled(false);
		w_datknj.setEnabled(false);
		w_datfak.setEnabled(false);
		w_datdvo.setEnabled(false);
		w_sifpart.setEnabled(false);
		w_nazpart.setEnabled(false);
		w_iznospl.setEnabled(false);
		w_iznosak.setEnabled(false);
		w_placeno.setEnabled(false);
		w_razlika.setEnabled(false);
		w_opis.setEnabled(false);

		// velicine
		w_oj.setColumns(3);
		w_nazoj.setColumns(20);

		w_redbru.setColumns(5);
		w_datknj.setColumns(6);
		w_datfak.setColumns(6);
		w_datdvo.setColumns(6);

		w_sifpart.setColumns(5);
		w_nazpart.setColumns(20);

		w_iznospl.setColumns(15);
		w_iznosak.setColumns(15);
		w_placeno.setColumns(15);
		w_razlika.setColumns(15);

		// Greska i poruka
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		// XmFormLayout rules that tie each control to another by name. The names must match the
		// strings passed to textControlsPane.add below, or the rule cannot find its component.
		String[] constraints = {
				"l_oj.top=form.top+10", "l_oj.right=l_datfak.right",
				"w_oj.vcenter=l_oj.vcenter", "w_oj.left=l_oj.right+8",
				"w_oj.right=w_datfak.right", "w_nazoj.vcenter=l_oj.vcenter",
				"w_nazoj.left=w_oj.right+8", "w_nazoj.right=form.right-40",

				"l_redbru.top=l_oj.bottom+8", "l_redbru.right=l_oj.right",
				"w_redbru.vcenter=l_redbru.vcenter", "w_redbru.left=w_oj.left",
				"w_redbru.right=w_datfak.right",

				"l_datknj.vcenter=l_redbru.vcenter",
				"l_datknj.left=w_nazoj.left",
				"w_datknj.vcenter=l_redbru.vcenter",
				"w_datknj.left=l_datknj.right+8",

				"l_datfak.top=l_redbru.bottom+8",
				"l_datfak.left=form.left+20",
				"w_datfak.vcenter=l_datfak.vcenter",
				"w_datfak.left=l_datfak.right+8",

				"l_datdvo.vcenter=l_datfak.vcenter",
				"l_datdvo.left=l_datknj.left",
				"w_datdvo.vcenter=l_datfak.vcenter",
				"w_datdvo.left=w_datknj.left",

				"l_sifpart.top=l_datfak.bottom+8",
				"l_sifpart.left=form.left+20",
				"w_sifpart.vcenter=l_sifpart.vcenter",
				"w_sifpart.left=w_oj.left", "w_sifpart.right=w_datfak.right",
				"w_nazpart.vcenter=l_sifpart.vcenter",
				"w_nazpart.left=w_nazoj.left",
				"w_nazpart.right=w_nazoj.right",

				"l_opis.top=l_sifpart.bottom+8",
				"l_opis.right=l_datfak.right", "opis_pane.top=l_opis.top",
				"opis_pane.left=w_oj.left", "opis_pane.right=w_nazoj.right",

				"l_iznospl.top=opis_pane.bottom+8",
				"l_iznospl.right=l_datfak.right",
				"w_iznospl.vcenter=l_iznospl.vcenter",
				"w_iznospl.left=w_oj.left",

				"l_placeno.top=l_iznospl.top",
				"l_placeno.left=w_iznospl.right+40",
				"w_placeno.vcenter=l_placeno.vcenter",
				"w_placeno.left=l_placeno.right+8",
				"w_placeno.right=w_placeno.left+160",

				"l_iznosak.top=l_iznospl.bottom+8",
				"l_iznosak.right=l_datfak.right",
				"w_iznosak.vcenter=l_iznosak.vcenter",
				"w_iznosak.left=w_iznospl.left",
				"w_iznosak.right=w_iznospl.right",

				"l_razlika.top=l_iznosak.top", "l_razlika.right=l_placeno.right",
				"w_razlika.vcenter=l_razlika.vcenter",
				"w_razlika.left=w_placeno.left",
				"w_razlika.right=w_placeno.right",

		};
		JPanel textControlsPane = new JPanel();
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(790, 200));

		textControlsPane.add("l_oj", l_oj);
		textControlsPane.add("w_oj", w_oj);
		textControlsPane.add("w_nazoj", w_nazoj);
		textControlsPane.add("l_redbru", l_redbru);
		textControlsPane.add("w_redbru", w_redbru);

		textControlsPane.add("l_datknj", l_datknj);
		textControlsPane.add("w_datknj", w_datknj);
		textControlsPane.add("l_datfak", l_datfak);
		textControlsPane.add("w_datfak", w_datfak);
		textControlsPane.add("l_datdvo", l_datdvo);
		textControlsPane.add("w_datdvo", w_datdvo);

		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("w_nazpart", w_nazpart);

		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("opis_pane", opis_pane);

		textControlsPane.add("l_iznospl", l_iznospl);
		textControlsPane.add("w_iznospl", w_iznospl);

		textControlsPane.add("l_placeno", l_placeno);
		textControlsPane.add("w_placeno", w_placeno);
		textControlsPane.add("l_iznosak", l_iznosak);
		textControlsPane.add("w_iznosak", w_iznosak);
		textControlsPane.add("l_razlika", l_razlika);
		textControlsPane.add("w_razlika", w_razlika);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// Poruka
		JPanel por = new JPanel();
		BoxLayout porBox1 = new BoxLayout(por, BoxLayout.X_AXIS);
		por.setLayout(porBox1);
		por.add(poruka);
		por.setPreferredSize(new Dimension(790, 20));

		// Buttons
		JPanel p = new JPanel();
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		p.setPreferredSize(new Dimension(790, 24));
		JButton wexit = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wreseno = new JButton(Fun.Convert("Rije{eno"));
		wexit.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		wreseno.setMnemonic(KeyEvent.VK_R);

		wreseno.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				try {
					// w_rjeseno 8 means the header is marked, so this branch offers to reopen it.
					// Otherwise, if the stored total differs from the paid sum, the user must
					// confirm through Fun.DaNeDialog before marking. The button text and mnemonic
					// change only after OznaciRijeseno returns true.
					if (w_rjeseno != 8) {
						// Exact double comparison: any difference, even a fraction of a cent,
						// brings up the confirmation.
						if (d_iznospl != d_placeno) {
							if (Fun.DaNeDialog(f1,
									Fun.Convert("Faktura nije do kraja pla}ena !\nSvejedno ozna~iti kao rije{enu?"))) {
								if (OznaciRijeseno(true)) {
									protect_rjeseno(false);
									wreseno.setText("Otvori");
									wreseno.setMnemonic(KeyEvent.VK_O);
									poruka.setForeground(Color.green);
									poruka.setText(Fun.Convert("Faktura ozna~ena"));
								}
							}
						} else {
							if (OznaciRijeseno(true)) {
								protect_rjeseno(false);
								wreseno.setText("Otvori");
								wreseno.setMnemonic(KeyEvent.VK_O);
								poruka.setForeground(Color.green);
								poruka.setText(Fun.Convert("Faktura ozna~ena"));
							}
						}
					} else {
						if (Fun.DaNeDialog(f1, Fun.Convert("Faktura zatvorena, `elite li je ponovno otvoriti?"))) {
							if (OznaciRijeseno(false)) {
								protect_rjeseno(true);
								wreseno.setText(Fun.Convert("Rije{eno"));
								wreseno.setMnemonic(KeyEvent.VK_R);
								poruka.setForeground(Color.green);
								poruka.setText(Fun.Convert("Faktura otvorena"));
							}
						}
					}
				} catch (Exception ep) {
					ep.printStackTrace();
					Fun.ErrDialog(null, ep.getLocalizedMessage());
				}
			}
		});

		// Sends the same window-closing event a close from the title bar would, so the parent
		// refresh and connection close run here too.
		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.setVisible(false);
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Passes the path helpDirectory/Li02p01_4.pdf to Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wexit);
		p.add(whelp);
		p.add(wreseno);

		// 8. create content pane
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(textControlsPane);
		contentPane.add(por);
		contentPane.add(p);

		// 5. create data model
		stats = getFileStats();
		// stats1 is the same array object as stats, not a copy, so the model is built over the
		// array that the save logic also reads as stats.
		Object[][] stats1 = stats;
		String[] titles1 = titles;
		// The first four columns are flagged editable; the overriding isCellEditable below makes
		// the final decision for each cell.
		HcTableModel htm = new HcTableModel(stats1, titles1, new boolean[] { true, true, true, true, false, false, false, false, false, false });

		// 6. new JTable
		jt = new JTable(htm) {
			// cell fields:
			// tipnap,broizv,datupl,placeno

			public boolean isCellEditable(int rowIndex, int mColIndex) {
				// kod prelaska u drugi redak spremi prethodni redak
				if (w_y != rowIndex && w_editor != 0) {
					// Moving to another row while w_editor is set saves the row left behind first.
					// A successful save sets w_y to 0, and the checks below set it again to the
					// new row.
					w_editor = 0;
					if (insert_all())
						w_y = 0;
					else {

						// When the save fails, the row is put back to its last stored values from
						// stats 4–7, and the new cell is refused, so the user stays on the failed
						// row's data.
						jt.setValueAt(stats[w_y][4], w_y, 0);
						jt.setValueAt(stats[w_y][5], w_y, 1);
						jt.setValueAt(stats[w_y][6], w_y, 2);
						jt.setValueAt(stats[w_y][7], w_y, 3);
						return false;
					}
				}

				// Cells right of column 0 stay closed until a nonzero type is in column 0. The
				// date column is also closed when row w_y is a w_sifakon row, because its date
				// comes from the takonl record.
				int pppp = Integer.parseInt(jt.getValueAt(rowIndex, 0).toString());
				if (mColIndex > 0 && pppp == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi vrstu pla}anja za po~etak"));
					return false;
				}
				// -- datum uplate akontacije se ne bira
				if (mColIndex == 2 && w_sifakon.compareTo(((Integer) jt.getValueAt(w_y, 0)).toString()) == 0) {
					return false;
				}

				// For w_sifakon rows, column 1 is locked once a statement number is set and
				// stats[rowIndex][9] holds a linked redni. With statement 0, it opens only if
				// get_akonall reports at least 0.01 open for the partner.
				pppp = Integer.parseInt(jt.getValueAt(rowIndex, 1).toString());
				// ---- nemoj editirati broj izvoda ako je akontacija vec povezana (redniakon)
				if (mColIndex == 1 && pppp != 0 && ((Long) stats[rowIndex][9]).longValue() != 0) {
					if (w_sifakon.compareTo(((Integer) jt.getValueAt(rowIndex, 0)).toString()) == 0) {
						return false;
					}
				}
				// Dopusti biranje iz akontacija
				if (mColIndex == 1 && pppp == 0 && w_sifakon.compareTo(((Integer) jt.getValueAt(rowIndex, 0)).toString()) == 0) {
					if (!(get_akonall() >= 0.01)) {
						Fun.ErrSound();
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Nema akontacije za partnera"));
						return false;
					}
				}
				// Date and amount need a nonzero statement number in the same row.
				if (mColIndex > 1 && pppp == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi broj izvoda za po~etak"));
					return false;
				}
				// Rows must be filled in order. For example, editing the third row (index 2) needs
				// a nonzero statement number in index 1, and the message then names item 2 in
				// 1-based counting.
				if (rowIndex > 0 && Integer.parseInt(jt.getValueAt(rowIndex - 1, 1).toString()) == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi prije stavku broj " + rowIndex));
					return false;
				}

				// All checks passed: this row becomes the current one, and werrmsg, which
				// ctrl_tipnap may have set to the type's naznap, is shown in green.
				w_editor = 1;
				w_y = rowIndex;
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker());
				return true;
			}

		};

		// Enter prelazi na sljedecu celiju
		jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		// Enter is mapped to the next cell in all three input maps, so it moves right through the
		// row whichever component has focus.
		jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");

		// 7. set JTable properties
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// With every kind of selection turned off, the editors cannot rely on jt's selection
		// alone; the current row is kept in w_y.
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);

		Font pomfont = new Font("Dialog", Font.BOLD, 12);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// One shared renderer draws every header, so the "\n" in the titles splits them into two
		// lines.
		Enumeration columnEnum = jt.getColumnModel().getColumns();
		while (columnEnum.hasMoreElements())
			((TableColumn) columnEnum.nextElement()).setHeaderRenderer(h_renderer);

		// velicine - nemoj auto_resize
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(120);
		jt.getColumnModel().getColumn(2).setPreferredWidth(140);
		jt.getColumnModel().getColumn(3).setPreferredWidth(280);

		// justified ispis
		DefaultTableCellRenderer desnoba = new DefaultTableCellRenderer();
		desnoba.setHorizontalAlignment(SwingConstants.RIGHT);

		// default renderers
		TableColumn tipnap = jt.getColumnModel().getColumn(0);
		tipnap.setCellRenderer(desnoba);
		TableColumn izvod = jt.getColumnModel().getColumn(1);
		izvod.setCellRenderer(desnoba);
		TableColumn datupl = jt.getColumnModel().getColumn(2);
		datupl.setCellRenderer(new DateRenderer());
		TableColumn placeno = jt.getColumnModel().getColumn(3);
		placeno.setCellRenderer(new DecimalRenderer(kune));

		// Fills the table through jt.setValueAt, so it has to come after jt is created.
		citaj_fakturu_stavke();

		// custom editors
		tipnap.setCellEditor(new Cell_0_Editor());
		// Each column's editor checks its own value in stopCellEditing; only the column 3 editor
		// saves the row.
		izvod.setCellEditor(new Cell_1_Editor());
		datupl.setCellEditor(new Cell_2_Editor());
		placeno.setCellEditor(new Cell_3_Editor());

		// 6. create and add JScrollPane
		JScrollPane jsp = new JScrollPane(jt);
		jsp.setPreferredSize(new Dimension(790, 170));
		contentPane.add(jsp);

		// 10. Set dafult rjeseno
		if (w_rjeseno != 0)
			protect_rjeseno(false);

		setContentPane(contentPane);
		Fun.center(this);

	}

	/**
	 * Editor for the type column: an empty entry is refused, the code is checked in tnap, and on a
	 * w_sifakon row with no statement yet it opens the takonl list at once.
	 */
	public class Cell_0_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat f_sifra = new DecimalFormat("#0");
		JComponent component = new JFormattedTextField(f_sifra);

		// This method is called when a cell value is edited by the user.
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			// 'value' is value contained in the cell located at
			// (rowIndex, vColIndex)
			Fun.registerEnter(component);
			// A null cell starts at 1 in the editor, and the whole text is selected so typing
			// replaces it.
			if (value != null) {
				((JFormattedTextField) component).setValue(new Integer(value.toString()));
			} else {
				((JFormattedTextField) component).setValue(new Integer(1));
			}
			((JFormattedTextField) component).setSelectionStart(0);
			((JFormattedTextField) component).setSelectionEnd(((JFormattedTextField) component).getText().length());

			return component;
		}

		// This method is called when editing is completed.
		// It must return the new value to be stored in the cell.
		public Object getCellEditorValue() {
			// Parses the trimmed text as an integer; empty text would throw NumberFormatException,
			// which is why stopCellEditing tests for empty text before calling this.
			return new Integer(((JFormattedTextField) component).getText().trim());
		}

		@Override
		public boolean stopCellEditing() {
			// Returning false keeps the editor open with the message in poruka, so the user cannot
			// leave the cell until it holds a valid code.
			String txt = ((JFormattedTextField) component).getText().trim();
			String s = txt.compareTo("") == 0 ? "" : ((Integer) getCellEditorValue()).toString();

			if (s.compareTo("") == 0) {
				werrmsg = Fun.Convert("Unos vrste pla}anja je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}
			werrmsg = "          ";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());

			if (ctrl_tipnap(s) == false)
				return false;
			// Clears the guard so the list can open for this edit of the type.
			popped = false;
			int rowIndex = jt.getSelectedRow();

			// Ako nam je izvod 0, nemamo dohvacenu akontaciju, a korisnik
			// je uzeo sifru akontacije
			int pppp = Integer.parseInt(jt.getValueAt(rowIndex, 1).toString());
			// A new w_sifakon row (statement 0) with at least 0.01 open for the partner gets its
			// statement number from the list straight away.
			if (pppp == 0 && w_sifakon.compareTo(s) == 0) {
				if (get_akonall() >= 0.01 && popped == false) {
					popped = true;
					// dlg_akon writes the date and amount into row w_y, so w_y is pointed at this
					// row for the call and then set back.
					int aaa = frame.w_y;
					frame.w_y = rowIndex;
					// u popup-u traze akontaciju za partnera
					Integer broizv = dlg_akon(frame);
					frame.jt.setValueAt(broizv, rowIndex, 1);
					frame.w_y = aaa;
				}
			}
			return super.stopCellEditing();
		}

	}

	/**
	 * Editor for the statement number. On a w_sifakon row still at 0 it opens the takonl list
	 * before the user types, and on stop it needs a nonzero number and a successful fetch_datupl.
	 */
	public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat f_sifra = new DecimalFormat("#####0");
		JComponent component = new JFormattedTextField(f_sifra);

		// This method is called when a cell value is edited by the user.
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			// 'value' is value contained in the cell located at
			// (rowIndex, vColIndex)
			Fun.registerEnter(component);
			if (value != null) {
				((JFormattedTextField) component).setValue(new Integer(value.toString()));
			}

			// Ako nam je izvod 0, i partner koristi sifru za akontaciju
			if (w_sifakon.compareTo(((Integer) jt.getValueAt(w_y, 0)).toString()) == 0
					&& ((JFormattedTextField) component).getValue().equals(new Integer(0)) && popped == false) {
				// Set before the dialog so that calling this editor again while it is showing does
				// not open a second list.
				popped = true;
				Integer broizv = dlg_akon(component);
				((JFormattedTextField) component).setValue(broizv);
			}
			((JFormattedTextField) component).setSelectionStart(0);
			((JFormattedTextField) component).setSelectionEnd(((JFormattedTextField) component).getText().length());
			return component;
		}

		// This method is called when editing is completed.
		// It must return the new value to be stored in the cell.
		public Object getCellEditorValue() {
			// The leading "0" makes empty text parse as 0 instead of throwing. For example, ""
			// becomes "0", which gives 0, and "123" becomes "0123", which gives 123.
			String ps = "0" + (((JFormattedTextField) component).getText().trim());
			return new Integer(ps);
		}

		@Override
		public boolean stopCellEditing() {
			// 0 here means the field was empty or zero, and either is refused.
			String s = getCellEditorValue().toString();

			if (s.compareTo("0") == 0) {
				werrmsg = Fun.Convert("Broj izvoda je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}
			// For rows that are not w_sifakon rows fetch_datupl returns true at once, so this
			// check only applies to w_sifakon rows.
			if (fetch_datupl(s) == false) {

				Fun.ErrSound();
				werrmsg = Fun.Convert("Ne postoji akontacija za ovaj broj izvoda!");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}
			werrmsg = "          ";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());
			// Keeps w_y on the row being edited, because the row the table reports can differ from
			// w_y after a row change.
			w_y = jt.getEditingRow();
			return super.stopCellEditing();
		}
	}

	/**
	 * Editor for the payment date, parsed with dateFormat; the date must parse, or the cell cannot
	 * be left.
	 */
	public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {
		JComponent component;

		public Cell_2_Editor() {
			component = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			// 'value' is value contained in the cell located at
			// (rowIndex, vColIndex)
			Fun.registerEnter(component);
			if (value != null) {
				((JFormattedTextField) component).setValue(value);
			}
			((JFormattedTextField) component).setSelectionStart(0);
			((JFormattedTextField) component).setSelectionEnd(((JFormattedTextField) component).getText().length());
			return component;
		}

		public Object getCellEditorValue() {

			// The two-argument parse returns null instead of throwing when the text does not
			// match; for example "31-12-2020" against "dd/MM/yyyy" gives null.
			SimpleDateFormat sf = new SimpleDateFormat(dateFormat);
			ParsePosition pos = new ParsePosition(0);
			Date dv = new Date();

			try {
				dv = sf.parse(((JFormattedTextField) component).getText(), pos);
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
			return dv;

		}

		@Override
		public boolean stopCellEditing() {
			Object du = getCellEditorValue();
			// null means the text did not parse.
			if (du == null) {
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

	}

	/**
	 * Editor for the amount. Its stopCellEditing is the normal point where a finished row is saved
	 * to the database.
	 */
	public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		JComponent component = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			// 'value' is value contained in the cell located at
			// (rowIndex, vColIndex)

			Fun.registerEnter(component);
			// A zero amount opens as an empty field, so the user types a new value without
			// deleting "0,00" first. The cast expects a Double in every row, which getFileStats
			// sets up.
			if (((Double) value).doubleValue() == 0.00)
				((JFormattedTextField) component).setValue(null);
			else
				((JFormattedTextField) component).setValue(value);
			((JFormattedTextField) component).setSelectionStart(0);
			((JFormattedTextField) component).setSelectionEnd(((JFormattedTextField) component).getText().length());
			return component;
		}

		// This method is called when editing is completed.
		// It must return the new value to be stored in the cell.
		public Object getCellEditorValue() {
			String ppp = (((JTextField) component).getText());
			Double ppd = new Double(MyDouble.parseDouble(ppp));
			return ppd;

		}

		@Override
		public boolean stopCellEditing() {
			// The typed amount goes into new_placeno and into the table cell for row w_y before
			// the save, so insert_all sees it.
			new_placeno = ((Double) getCellEditorValue());
			jt.setValueAt(new Double(new_placeno), w_y, 3);

			// A refused save puts back all four cells from stats 4–7 and keeps the editor open.
			if (insert_all() == false) {
				// vrati spremljene vrijednosti retka
				jt.setValueAt(stats[w_y][4], w_y, 0);
				jt.setValueAt(stats[w_y][5], w_y, 1);
				jt.setValueAt(stats[w_y][6], w_y, 2);
				jt.setValueAt(stats[w_y][7], w_y, 3);

				return false;
			}
			// After a save, the current row moves down one, and w_editor is cleared so the move to
			// the next row does not save a second time.
			w_y++;
			w_editor = 0;
			return super.stopCellEditing();
		}
	}

	public void actionPerformed(ActionEvent e) {
		return;

	}

	/**
	 * Checks row w_y, saves it only when it differs from the values last stored in stats 4–7, then
	 * reloads the totals. It returns false on a missing value, a check that fails in ctrl_akon, or
	 * a failed save; each caller then restores the row.
	 */
	private boolean insert_all() {
		Integer tipnap, broizv;
		Date tupl;
		Double pl;
		try {
			// A ClassCastException from a wrongly typed cell is caught as a missing value.
			tipnap = (Integer) jt.getValueAt(w_y, 0);
		} catch (Exception e1) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Ukucajte tip naplate!"));
			return false;
		}
		try {
			broizv = (Integer) jt.getValueAt(w_y, 1);
		} catch (Exception e1) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Ukucajte broj izvoda!"));
			return false;
		}
		if (broizv.intValue() == 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Ukucajte broj izvoda!"));
			return false;
		}
		try {
			tupl = (Date) jt.getValueAt(w_y, 2);
		} catch (Exception e1) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Ukucajte datum pla}anja!"));
			return false;
		}
		if (tupl == null) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Ukucajte datum pla}anja!"));
			return false;
		}
		try {
			pl = (Double) jt.getValueAt(w_y, 3);
		} catch (Exception e1) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Ukucajte iznos!"));
			return false;
		}

		/**
		 * stats[i][0] = tipnap stats[i][1] = broizv stats[i][2] = datupl
		 * stats[i][3] = placeno
		 */

		// nista nije promijenjeno
		if (tipnap.equals(stats[w_y][4]) && broizv.equals(stats[w_y][5])
				&& (tupl == stats[w_y][6] || tupl.equals(stats[w_y][6]))
				&& pl.equals(stats[w_y][7]))
			return true;

		// Reached only when at least one cell differs from stats 4–7. The date is compared by
		// reference or equals, because a stored date can be null.
		try {
			if (ctrl_akon() == false)
				return false;
			// Must run before stats 4–7 are overwritten: update_akontacija and
			// update_stavka_uplate both need the previous type, statement number, date and amount
			// from them.
			dodaj_stavku();
			// zapamti spremljene vrijednosti retka
			stats[w_y][4] = jt.getValueAt(w_y, 0);
			stats[w_y][5] = jt.getValueAt(w_y, 1);
			stats[w_y][6] = jt.getValueAt(w_y, 2);
			stats[w_y][7] = jt.getValueAt(w_y, 3);

			// Totals come back from the database after the commit, so they match what other rows
			// and users have stored.
			d_iznosak = get_akonall();
			w_iznosak.setValue(new Double(d_iznosak));

			d_placeno = GetPlaceno();
			d_razlika = d_iznospl - d_placeno;

			w_placeno.setValue(new Double(d_placeno));
			w_razlika.setValue(new Double(d_razlika));
			// For example, a total of 1000.00 with 750.00 paid leaves 250.00 and turns the label
			// red; an overpayment turns it green, and an exact match black.
			if (d_razlika > 0.00)
				l_razlika.setForeground(Color.red);
			else if (d_razlika < 0.00)
				l_razlika.setForeground(Color.green);
			else
				l_razlika.setForeground(Color.black);

		} catch (Exception sqle) {
			// The dialog shows the message from the failed save, which dodaj_stavku has already
			// rolled back.
			try {
				Fun.ErrDialog(this, sqle.getLocalizedMessage());
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Pritisni ESC za poni{titi unos"));
			} catch (Exception e) {
			}
			return false;
		}
		return true;
	}

	/**
	 * Loads the tufa header keyed by w_poduzece, w_oj's text, w_godina and insert_ura. If no row
	 * matches, the fields keep their starting values; errors are shown in a dialog, and the method
	 * returns true in every case.
	 */
	private boolean citaj_fakturu_glavu() {
		try {
			String sql = "select  *"
					+ "              from  tufa "
					+ "         where poduzece =    ?   "
					+ "   and oj       =    ?   "
					+ "   and godina   =    ?   "
					+ "   and redbru   =    ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_oj.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_ura);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {

				try {
					// The date columns are read as strings and parsed as yyyy-MM-dd, independent
					// of dateFormat.
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datknj.setValue(datpom.parse(rs
							.getString("datknj")));
				} catch (Exception sqlf) {
					// A date that fails to parse replaces the field with a new, empty one. This
					// runs before the layout is built, so the new field is the one later added to
					// the panel.
					w_datknj = new JFormattedTextField(new SimpleDateFormat(
							dateFormat));
				}
				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datfak.setValue(datpom.parse(rs
							.getString("datfak")));
				} catch (Exception sqlf) {
					w_datfak = new JFormattedTextField(new SimpleDateFormat(
							dateFormat));
				}
				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datdvo.setValue(datpom.parse(rs
							.getString("datdvo")));
				} catch (Exception sqlf) {
					w_datdvo = new JFormattedTextField(new SimpleDateFormat(
							dateFormat));
				}
				w_opis.setText(rs.getString("opis"));

				w_sifpart.setValue(new Integer(rs
						.getString("sifpart")));

				// Sets d_iznospl, which every later razlika calculation subtracts from.
				d_iznospl = rs.getDouble("iznospl");
				w_iznospl.setValue(new Double(d_iznospl));

				d_iznosak = get_akonall();
				w_iznosak.setValue(new Double(d_iznosak));

				try {
					w_broobr = rs.getInt("broobr");
				} catch (Exception sqlf) {
					w_broobr = 0;
				}
				try {
					// A missing column or read error leaves rjeseno 0, so the table stays
					// editable.
					w_rjeseno = rs.getInt("rjeseno");
				} catch (Exception sqlf) {
					w_rjeseno = 0;
				}

				stmt_read.close();
			} // if
			stmt_read.close();
		} catch (Exception sqle) {
			try {
				Fun.ErrDialog(null, sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
		}

		return true;
	}

	/**
	 * Copies the header's tufup rows, ordered by broizv, into the table and into stats 4–9, and
	 * adds up d_placeno along the way. It then sets razlika and its label colour.
	 */
	private boolean citaj_fakturu_stavke() {
		/**
		 * stats[i][0] = tipnap stats[i][1] = broizv stats[i][2] = datupl
		 * stats[i][3] = placeno stats[i][4] = old tipnap stats[i][5] = old
		 * broizv stats[i][6] = old datupl stats[i][7] = old placeno stats[i][8]
		 * = redbr stats[i][9] = redniakon
		 */

		// puni stats array
		try {
			String sql = "select *                        "
					+ "       from tufup                    "
					+ "          where poduzece    = ? "
					+ "   and oj          = ? "
					+ "   and godina      = ? "
					+ "   and veza        = ? "
					+ " order by  broizv ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_ura);
			ResultSet rs = stmt_read.executeQuery();
			int i = 0;
			// Caps the load at the 100 rows that getFileStats allocated, so extra tufup rows are
			// not shown.
			int wbrojac = 100;
			double wplaceno = 0;
			d_placeno = 0.00;
			for (i = 0; i < wbrojac && rs.next(); i++) {

				jt.setValueAt(new Integer(rs.getInt("tipnap")),
						i, 0);
				jt.setValueAt(new Integer(rs.getInt("broizv")), i,
						1);

				// Stored copies kept apart from the table cells; insert_all compares against them
				// to decide whether a row changed.
				stats[i][4] = new Integer(rs.getInt("tipnap"));
				stats[i][5] = new Integer(rs.getInt("broizv"));
				try {
					jt.setValueAt(rs.getDate("datupl"), i, 2);
					stats[i][6] = rs.getDate("datupl");
				} catch (Exception sqlf) {
					jt.setValueAt(null, i, 2);
					stats[i][6] = null;
				}
				try {
					wplaceno = rs.getDouble("placeno");
				} catch (Exception e) {
					wplaceno = 0;
				}
				jt.setValueAt(new Double(wplaceno), i, 3);
				stats[i][7] = new Double(wplaceno);
				// For example, rows of 300.00 and 200.00 give d_placeno 500.00; with a total of
				// 600.00, razlika becomes 100.00.
				d_placeno += wplaceno;
				stats[i][8] = new Integer(rs.getInt("redbr"));
				// redbr and redniakon identify the stored row for later updates and link it to its
				// takonl record.
				stats[i][9] = new Long(rs.getLong("redniakon"));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// If the query failed, this still runs, with whatever d_placeno had reached.
		d_razlika = d_iznospl - d_placeno;
		w_placeno.setValue(new Double(d_placeno));
		w_razlika.setValue(new Double(d_razlika));

		if (d_razlika > 0.00)
			l_razlika.setForeground(Color.red);
		else if (d_razlika < 0.00)
			l_razlika.setForeground(Color.green);
		else
			l_razlika.setForeground(Color.black);

		return true;
	}

	/**
	 * Writes rjeseno 8 (true) or 0 (false) for the header and mirrors it in w_rjeseno. When a
	 * tcheck setting for Mp25p01 is on, it also sets ctrl_status 1 on the tprigla_mp rows whose
	 * numbers are listed in tufapri. SQL errors reach the button handler, which shows them.
	 */
	private boolean OznaciRijeseno(boolean akcija) throws Exception {
		PreparedStatement stmt = con
				.prepareStatement(
						"update tufa set  rjeseno  = ?"
								+ "  where poduzece  = ?"
								+ "   and oj        = ?"
								+ "   and godina    = ?"
								+ "   and redbru    = ?"
						);
		if (akcija)
			stmt.setInt(1, 8);
		else
			stmt.setInt(1, 0);
		stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(3, Integer.parseInt(w_trgovina.trim()));
		stmt.setInt(4, Integer.parseInt(w_godina.trim()));
		stmt.setInt(5, insert_ura);
		stmt.executeUpdate();
		stmt.close();

		if (akcija)
			w_rjeseno = 8;
		else
			w_rjeseno = 0;

		// dohvati primke fakture i oznaci ih u tprigla_mp
		int sstatus = Fun.GetChk(con, w_poduzece, "Mp25p01", 11);
		// The tprigla_mp step runs only when Fun.GetChk returns 1, and it runs the same way
		// whether the header is being marked or reopened.
		if (sstatus == 1) // dohvati stavke prijema
		{
			String sql = "select      distinct brprimka  from tufapri  "
					+ " where        poduzece  = ?"
					+ "   and oj        = ?"
					+ "   and godina    = ?"
					+ "   and redbru    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_ura);
			ResultSet rs = stmt_read.executeQuery();
			String sprimke = "";
			// Joins the distinct numbers with commas; for example, 12 and 15 give "12,15" for the
			// IN list below.
			while (rs.next()) {
				if (sprimke.length() > 0)
					sprimke += "," + Fun.myGetLong(rs, 1);
				else
					sprimke += Fun.myGetLong(rs, 1);
			}
			rs.close();
			stmt_read.close();

			// With no tufapri rows the list is empty and the update is skipped, since "in ()"
			// would not be valid SQL.
			if (sprimke.length() > 0) {
				stmt = con.prepareStatement(
						"update tprigla_mp set    ctrl_status=1  where poduzece  = ?"
								+ "   and siftrg    = ?"
								+ "   and godpri    = ?"
								+ "   and bropri   in ("
								+ sprimke
								+ ")"
						);
				stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
				stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
				stmt.setInt(3, Integer.parseInt(w_godina.trim()));
				stmt.executeUpdate();
				stmt.close();
			}
		}

		return true;
	}

	/**
	 * Sums placeno over all tufup rows of this header in the database. When no rows exist, the sum
	 * is SQL NULL and getDouble gives 0; on error, 0 is returned.
	 */
	private double GetPlaceno() {
		double dpl = 0.00;
		try {
			String sql = "select sum(placeno)  from tufup           where    poduzece    = ?"
					+ " and   oj          = ?"
					+ " and   godina      = ?"
					+ " and   veza        = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_ura);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					dpl = rs.getDouble(1);
				} catch (Exception e) {
					dpl = 0.00;
				}
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return dpl;
	}

	/**
	 * Looks up the unit w_trgovina at nivoorg 10 and shows its nazorgj, or puts an error text in
	 * both poruka and the name field and returns false.
	 */
	private boolean ctrl_oj() {
		try {
			String sql = " select * from torgjed  where poduzece = ?"
					+ "   and siforgj  = ?"
					+ "   and nivoorg  = 10 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazoj.setValue(rs.getString("nazorgj"));
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Org. jed ne postoji ! "));
				w_nazoj.setValue(Fun.Convert("Org. jed ne postoji !"));
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// After a successful lookup poruka is reset to blank, so the red colour set here is not
		// visible.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Reads nazpart1 for the partner code in w_sifpart; returns false when the partner is missing
	 * or the query fails, for example when the field text is not an integer.
	 */
	private boolean ctrl_sifpart() {
		try {
			String sql = " select * from tpartner"
					+ "   where sifpart  = ?"
					+ "   and poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazpart.setValue(rs.getString("nazpart1"));

				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();

				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

	/**
	 * Reads sifra from tcheck for a company, program and id; returns "" when no row matches or the
	 * query fails.
	 */
	private String GetCheck(String pod, String prog, String id) {
		String val = "";
		try {
			String sql = " select sifra from tcheck  where poduzece = ?"
					+ "   and program  = ?" + "   and id  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(pod.trim()));
			stmt_read.setString(2, prog.trim());
			stmt_read.setString(3, id.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				val = rs.getString("sifra");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return val;
	}

	/**
	 * Total open ostatak over every takonl record of the partner, with null balances counted as 0;
	 * errors give 0.
	 */
	private double get_akonall() {
		double av = 0.00;
		try {
			String sql = "select sum(coalesce(ostatak,0)) from takonl where "
					+ "     poduzece = ? "
					+ " and sifpart  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				av = rs.getDouble(1);
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return av;
	}

	/**
	 * Lists the partner's takonl records with ostatak above 0 in ListDialog. On a choice, it
	 * writes the date and full remaining amount into row w_y, sets redniakon and returns the
	 * statement number; if the user cancels, it returns 0 and leaves the row as it was.
	 */
	private Integer dlg_akon(Component cbroizv) {
		String[] lista = {};
		Vector popak = new Vector();
		Integer selection = new Integer(0);
		double ost = 0.00;

		try {
			DateFormat dform = new SimpleDateFormat(dateFormat);
			DecimalFormat f_sifra6 = new DecimalFormat("000000");
			DecimalFormat f_sifra12 = new DecimalFormat("000000000000");
			DecimalFormat kune = new DecimalFormat("###,###,##0.00");

			String sql = "select broizv, datupl, opis, ostatak, redni from takonl where "
					+ "     poduzece = ?"
					+ " and ostatak > 0" + " and sifpart  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			while (rs.next()) {
				int izv = rs.getInt(1);
				if (rs.wasNull())
					izv = 0;
				Date dup = rs.getDate(2);
				if (rs.wasNull())
					dup = new Date(); // danasnji
				String opis = rs.getString(3);
				if (rs.wasNull())
					opis = "";
				// Padding makes sure substring(0, 15) below never runs past the end of a short or
				// empty opis.
				opis += "               ";

				ost = rs.getDouble(4);
				if (rs.wasNull())
					ost = 0;

				long redni = rs.getLong(5);
				if (rs.wasNull())
					redni = 0;
				// Fixed-width row: 6-digit statement, two spaces, 10-character date (from 8 to
				// 18), two spaces, 15 characters of opis (20 to 35), two spaces, then the amount
				// from 37, two spaces and a 12-digit redni. The parsing below depends on these
				// widths.
				String srow = f_sifra6.format(izv) + "  "
						+ dform.format(dup) + "  "
						+ opis.substring(0, 15) + "  "
						+ kune.format(ost) + "  "
						+ f_sifra12.format(redni);

				popak.add(srow);
			}
			stmt_read.close();

			lista = (String[]) popak.toArray(lista);
			ListDialog.initialize(cbroizv, lista, "Odaberi akontaciju",
					"Lista akontacija za partnera:", 500);
			// The first entry is offered as the starting selection; with an empty list, "" is
			// passed.
			String selectedName = ListDialog.showDialog(cbroizv,
					lista.length > 0 ? lista[0] : "");

			if (selectedName != null) {
				try {
					// Leading zeros are dropped by the parse; "000123" gives 123.
					selection = new Integer(selectedName.substring(0, 6)
							.trim());
				} catch (Exception e) {
				}

				try {
					// Characters 8 to 18 hold the date formatted with dateFormat; a parse failure
					// leaves the date cell unchanged.
					Date dup = dform.parse(selectedName.substring(8, 18));
					jt.setValueAt(dup, w_y, 2);
				} catch (Exception e) {
				}

				try {
					// The amount runs from 37 up to the last 14 characters (two spaces and the
					// 12-digit redni); for example "…  1.234,50  000000000042" gives 1.234,50
					// passed to MyDouble.
					ost = MyDouble.parseDouble(selectedName.substring(37, selectedName.length() - 14)
							.trim()); // Back to parsable value
					jt.setValueAt(new Double(ost), w_y, 3);
				} catch (Exception e) {
				}
				try {
					// The last 12 characters hold redni; "000000000042" gives 42.
					redniakon = Long.parseLong(selectedName.substring(selectedName.length() - 12)
							.trim()); // Back to parsable value
				} catch (Exception e) {
				}
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Errors are only printed, so a failed query also returns 0.
		return selection;
	}

	/**
	 * For advance rows, looks up the partner's open takonl record whose statement number equals
	 * the typed number, fills the date and amount and sets redniakon. It returns true at once for
	 * other types.
	 */
	private boolean fetch_datupl(String redni) {
		double ost = 0.00;
		try {
			// Samo za akontaciju: iznos ne smije biti veci od ostatka fakture
			if (w_sifakon.compareTo(
					((Integer) jt.getValueAt(w_y, 0)).toString()) != 0)
				return true;
			GregorianCalendar dupl = new GregorianCalendar();
			try {
				dupl.setTime((Date) jt.getValueAt(w_y, 2));
			} catch (RuntimeException e) {
				dupl.setTime(new Date());
			}

			// An advance picked in dlg_akon comes first, so its redniakon is kept when statement
			// numbers repeat; otherwise the newest open advance with that number is taken.
			String sql = "select datupl, ostatak, redni from takonl where   poduzece = ?"
					+ " and sifpart  = ? and broizv  = ?"
					+ " and ostatak > 0"
					+ " order by case when redni = ? then 0 else 1 end, redni desc";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(redni.trim()));
			stmt_read.setLong(4, redniakon);
			ResultSet rs = stmt_read.executeQuery();

			// The amount is capped at d_razlika, the part of the total still unpaid; for example,
			// 500.00 open in takonl against 300.00 unpaid fills 300.00.
			if (rs.next()) {
				Date dup = rs.getDate(1);
				ost = rs.getDouble(2);
				redniakon = rs.getLong(3);
				if (ost > d_razlika)
					ost = d_razlika;
				jt.setValueAt(dup, w_y, 2);
				jt.setValueAt(new Double(ost), w_y, 3);

				stmt_read.close();
				return true;
			}
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

	/**
	 * Returns the ostatak of the single takonl record with this redni, or 0 when there is none.
	 */
	private double get_akon(Long redni) {
		double av = 0.00;
		try {
			GregorianCalendar dupl = new GregorianCalendar();
			dupl.setTime((Date) jt.getValueAt(w_y, 2));

			String sql = "select sum(coalesce(ostatak,0)) from takonl where"
					+ "    redni   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, redni.longValue());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				av = rs.getDouble(1);
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return av;
	}

	/**
	 * Before a save, refuses a w_sifakon row whose extra amount is more than the linked takonl
	 * record has open. An overpayment of the header total only shows a message and does not stop
	 * the save.
	 */
	private boolean ctrl_akon() {
		try {
			// ostatak akontacije
			double d_iznosak = get_akon(new Long(redniakon));
			d_placeno = GetPlaceno();
			old_placeno = ((Double) stats[w_y][7]).doubleValue();
			new_placeno = ((Double) stats[w_y][3]).doubleValue();
			if (w_sifakon.compareTo(
					((Integer) jt.getValueAt(w_y, 0)).toString()) == 0) {

				double akupd = 0.00;

				// Moving into the w_sifakon type draws the whole new amount; keeping the type
				// draws only the change. For example, changing 100.00 to 150.00 needs 50.00 open.
				if (((Integer) jt.getValueAt(w_y, 0)).intValue() != ((Integer) stats[w_y][4]).intValue()) {
					akupd = new_placeno;
				} else {
					akupd = new_placeno - old_placeno;
				}
				// With 40.00 open and 50.00 needed, 40 - 50 < 0 and the save is refused.
				if (d_iznosak - akupd < 0) {
					Fun.ErrSound();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Iznos je ve}i od raspolo`ive akontacije"));
					return false;
				}
			}

			// A tolerance of 0.005 allows for rounding; for example, paid 900.00, changing a row
			// from 100.00 to 250.00 against a total of 1000.00 gives 150 + 900 - 1000 = 50 >
			// 0.005, so the warning is shown.
			if (new_placeno - old_placeno + d_placeno - d_iznospl > 0.005) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Upla}eno je vi{e nego {to je iznos fakture"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
		// Errors are only printed, so the method still returns true after them.
		return true;
	}

	/**
	 * True when the type exists in tnap for the company; on success it also sets werrmsg to the
	 * type's naznap, which isCellEditable later shows.
	 */
	private boolean ctrl_tipnap(String sif) {
		boolean ima = false;

		try {
			String sql = "select * from tnap where  tipnap = ? and "
					+ "poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(sif.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				werrmsg = Fun.myGetString(rs, "naznap");
				ima = true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !! "));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(sqle.getMessage());
		}
		return ima;
	}

	/**
	 * Sets statvir for a header to 1 or 0 and returns false on an SQL error. dodaj_stavku calls it
	 * with false after each new row.
	 */
	private boolean oznaci_statvir(Integer br, boolean statvir) {
		try {
			PreparedStatement stmt = con
					.prepareStatement(
							"update tufa set  statvir  = ?"
									+ "  where poduzece  = ?"
									+ "   and oj        = ?"
									+ "   and godina    = ?"
									+ "   and redbru    = ?"
							);
			if (statvir)
				stmt.setInt(1, 1);
			else
				stmt.setInt(1, 0);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(4, Integer.parseInt(w_godina.trim()));
			stmt.setInt(5, br.intValue());
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Saves row w_y and the takonl changes in one transaction. A row whose stored statement number
	 * in stats[w_y][5] is still 0 has never been saved and is inserted; any other row is updated.
	 * Any failure rolls back, restores auto-commit and throws again with the message.
	 */
	private boolean dodaj_stavku() throws Exception {
		boolean doda = false;

		try {
			con.setAutoCommit(false);
			// IF INSERT broizv = 0
			if (stats[w_y][5].toString().trim().compareTo("0") == 0) {
				// The insert reads redniakon as set by dlg_akon or fetch_datupl for this row.
				dodaj_stavku_uplate();
				oznaci_statvir(new Integer(insert_ura), false);
				doda = true;
			} else {
				// An update uses the redni stored with the row, not one left over from an earlier
				// row.
				redniakon = ((Long) stats[w_y][9]).longValue();
				update_stavka_uplate();
			}
			// Runs inside the same transaction, so a BMException for too little balance also
			// undoes the row insert or update.
			update_akontacija();

			con.commit();

			con.setAutoCommit(true);
			// A new row's redbr and redniakon are stored only after the commit, so a rollback
			// leaves stats showing the row as unsaved.
			if (doda) {
				// nova stavka
				stats[w_y][8] = new Integer(insert_redbr);
				stats[w_y][9] = new Long(redniakon);
			}

			return true;
		} catch (Exception sqle) {
			// Errors from the rollback itself are ignored, so the original exception is the one
			// thrown.
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e) {
			}
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(sqle.getMessage());
		}
	}

	/**
	 * Moves amounts between potros and ostatak of takonl to match the row change, using old values
	 * from stats 4–7 and new values from the table. It runs inside dodaj_stavku's transaction.
	 */
	private void update_akontacija() throws Exception {
		// placaju se stavke ili akontacije
		double akupd = 0.00;

		d_placeno = GetPlaceno();
		old_placeno = ((Double) stats[w_y][7]).doubleValue();
		new_placeno = ((Double) stats[w_y][3]).doubleValue();
		// Four cases for the row: it became a w_sifakon row (draw the whole new amount); it
		// changed its statement number (return the old amount, draw the new one); it kept both
		// (draw or return the difference); or it stopped being a w_sifakon row (return the old
		// amount to its stored redni).
		if (w_sifakon.compareTo(
				((Integer) jt.getValueAt(w_y, 0)).toString()) == 0) {

			// promijenjen tip placanja u akontaciju, skini cijeli novi iznos
			if (((Integer) jt.getValueAt(w_y, 0)).intValue() != ((Integer) stats[w_y][4]).intValue())
				skini_akontaciju(new_placeno, new Long(
						redniakon),
						(Date) jt.getValueAt(w_y, 2));
			else if (((Integer) jt.getValueAt(w_y, 1)).intValue() != ((Integer) stats[w_y][5]).intValue()) {
				// tip je bio isti, a promijenjen je broj akontacije
				vrati_akontaciju(old_placeno, new Long(
						redniakon),
						(Date) stats[w_y][6]);
				skini_akontaciju(new_placeno, new Long(
						redniakon),
						(Date) jt.getValueAt(w_y, 2));
			} else {
				// For example, an amount changed from 200.00 to 150.00 gives akupd -50, so 50.00
				// goes back to the takonl record.
				akupd = new_placeno - old_placeno;
				if (akupd != 0) {
					if (akupd > 0.00)
						skini_akontaciju(akupd,
								new Long(redniakon),
								(Date) jt.getValueAt(w_y, 2));
					else
						vrati_akontaciju(-akupd,
								new Long(redniakon),
								(Date) jt.getValueAt(w_y, 2));
				}
			}
		} else if (w_sifakon.compareTo(((Integer) stats[w_y][4]).toString()) == 0) {
			// znaci moram napraviti povrat akontacije
			vrati_akontaciju(old_placeno, (Long) stats[w_y][9],
					(Date) stats[w_y][6]);
		}
	}

	/**
	 * Draws iznos from the takonl record: moves as much as ostatak allows from ostatak to potros
	 * and throws BMException if more than 0.005 is still left. A missing record leaves the full
	 * amount, which also throws.
	 */
	private void skini_akontaciju(double iznos, Long redni, Date datupl)
			throws Exception {
		double potros = 0;
		double ostatak = 0;

		GregorianCalendar dupl = new GregorianCalendar();
		dupl.setTime(datupl);

		String sql = "select potros, ostatak from takonl where  redni = ?";
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setLong(1, redni.longValue());
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) {
			potros = rs.getDouble("potros");
			if (rs.wasNull())
				potros = 0;
			ostatak = rs.getDouble("ostatak");
			if (rs.wasNull())
				ostatak = 0;

			// For example, potros 200, ostatak 300 and iznos 500 give potros 500, ostatak 0, with
			// 200 still needed, so it throws; iznos 100 gives potros 300, ostatak 200.
			if (ostatak > 0.00) {
				if (iznos > ostatak) {
					potros = potros + ostatak;
					iznos = iznos - ostatak;
					ostatak = 0;
				} else {
					potros = potros + iznos;
					ostatak = ostatak - iznos;
					iznos = 0;
				}
				upd_akon(redni, potros, ostatak);
			}
		} // if
		// The row update already written is undone by the rollback in dodaj_stavku.
		if (iznos > 0.005)
			throw new BMException(
					Fun.Convert(
							"Akontacija za partnera "
							+ w_sifpart.getText()
							+ "\n ne pokriva iznos (nedostaje "
							+ iznos
							+ " kn)!"));

	}

	/**
	 * The reverse of skini_akontaciju: moves up to potros back into ostatak and throws BMException
	 * when more than 0.005 cannot be returned.
	 */
	private void vrati_akontaciju(double iznos, Long redni, Date datupl)
			throws Exception {
		double potros = 0;
		double ostatak = 0;

		GregorianCalendar dupl = new GregorianCalendar();
		dupl.setTime(datupl);

		String sql = "select potros, ostatak from takonl where  redni = ?";
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setLong(1, redni.longValue());
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) {
			potros = rs.getDouble("potros");
			if (rs.wasNull())
				potros = 0;
			ostatak = rs.getDouble("ostatak");
			if (rs.wasNull())
				ostatak = 0;

			// For example, potros 80 with iznos 50 gives potros 30 and adds 50 to ostatak; iznos
			// 100 empties potros and leaves 20, which throws.
			if (potros > 0.00) {
				if (iznos > potros) {
					ostatak = ostatak + potros;
					iznos = iznos - potros;
					potros = 0;
				} else {
					potros = potros - iznos;
					ostatak = ostatak + iznos;
					iznos = 0;
				}
				upd_akon(redni, potros, ostatak);
			}
		} // if
		if (iznos > 0.005)
			throw new BMException(
					Fun.Convert(
							"Smanjeni iznos za partnera "
							+ w_sifpart.getText()
							+ "\n ve}i od upla}ene akontacije (prevelik za "
							+ iznos
							+ " kn)!"));

	}

	/**
	 * Writes both balances in one statement, so potros + ostatak for the record stays the same
	 * across a draw or return.
	 */
	private void upd_akon(Long redni, double potros, double ostatak) throws Exception {
		PreparedStatement stmt = con
				.prepareStatement(
						"update takonl " +
								"            set       potros    = ? , "
								+ "        ostatak   = ?      where redni    = ?"
						);
		stmt.setDouble(1, potros);
		stmt.setDouble(2, ostatak);
		stmt.setLong(3, redni.longValue());
		stmt.executeUpdate();
		stmt.close();

	}

	/**
	 * Rewrites the row, found by its redbr and its previous broizv from stats[w_y][5], with the
	 * table's type, statement number and date and with new_placeno. SQL errors are replaced by a
	 * fixed message.
	 */
	private boolean update_stavka_uplate() throws Exception {

		try {
			PreparedStatement stmt = con
					.prepareStatement(
							"update tufup " +
									"            set broizv    = ? , "
									+ "        tipnap    = ? , " +
									"        datupl    = ? , " +
									"        placeno   = ?      " +
									" where poduzece  = ?"
									+ "   and oj        = ?"
									+ "   and godina    = ?"
									+ "   and veza      = ?"
									+ "   and redbr     = ?" +
									"   and broizv    = ?"

					);
			stmt.setInt(1, Integer.parseInt(jt.getValueAt(w_y, 1).toString()));
			stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setDate(1 + 2, new java.sql.Date(((java.util.Date) jt.getValueAt(w_y, 2)).getTime()));
			stmt.setDouble(1 + 3, new_placeno);
			stmt.setInt(5, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(6, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(7, Integer.parseInt(w_godina.trim()));
			stmt.setInt(8, insert_ura);
			// The key uses the stored values, because the user may have changed the statement
			// number in the table.
			stmt.setInt(9, Integer.parseInt(stats[w_y][8].toString().trim()));
			stmt.setInt(10, Integer.parseInt(stats[w_y][5].toString().trim()));
			stmt.executeUpdate();
			stmt.close();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// The original SQL message is only printed; the caller sees the fixed text.
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja uplate !"));
		}
		return true;
	}

	/**
	 * Inserts row w_y as a new tufup row with the next redbr, the operator from the arguments and
	 * the current redniakon.
	 */
	private boolean dodaj_stavku_uplate() throws Exception {

		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tufup "
							+ "(  poduzece,  oj      ,  godina  ,  veza    ,  redbr   ,  broizv  ,  datupl  ,  placeno , "
							+ " tipnap  ,  oper    ,  redniakon ) "
							+ " values ( ?,?,?,?,?,?,?,?,?,?,? )");

			// Numbered inside the open transaction, just before the insert.
			insert_redbr = GetRedbr();

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_ura);
			stmt.setInt(5, insert_redbr);
			stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 1).toString()));
			stmt.setDate(7, new java.sql.Date(((java.util.Date) jt.getValueAt(w_y, 2)).getTime()));
			stmt.setDouble(8, new_placeno);
			stmt.setInt(9, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setString(10, w_operater);
			stmt.setLong(11, redniakon);

			stmt.executeUpdate();
			stmt.close();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun
					.Convert("Gre{ka kod dodavanja uplate !"
							+ sqle.getLocalizedMessage()));
		}

		return true;
	}

	/**
	 * Turns the table and its child components on or off. The message in poruka is set in both
	 * directions, so after reopening the button handler overwrites it.
	 */
	private void protect_rjeseno(boolean rj) {
		jt.setEnabled(rj);
		Component[] comps = jt.getComponents();
		for (int i = 0; i < comps.length; i++) {
			comps[i].setEnabled(rj);
		}

		werrmsg = Fun.Convert("Faktura je pla}ena / rijesena");
		poruka.setForeground(Color.red);
		poruka.setText(werrmsg);
	}

	/**
	 * Builds the fixed 100-row backing array in the layout stats describes: zero Integers, null
	 * dates, zero Doubles and a zero Long for redniakon. The editors and renderers rely on these
	 * types.
	 */
	public Object[][] getFileStats() {
		wbrojac = 100;
		Object[][] results = new Object[wbrojac][10];
		int i = 0;

		for (i = 0; i < wbrojac; i++) {
			results[i][0] = new Integer(0);
			results[i][1] = new Integer(0);
			results[i][2] = null;
			results[i][3] = new Double(0);
			results[i][4] = new Integer(0);
			results[i][5] = new Integer(0);
			results[i][6] = null;
			results[i][7] = new Double(0);
			results[i][8] = new Integer(0);
			results[i][9] = new Long(0);
		}

		return results;
	}

	/**
	 * Shows Doubles right-aligned with the given DecimalFormat and shows null as an empty cell;
	 * any other value type would fail the cast.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
			this.setHorizontalAlignment(SwingConstants.RIGHT);
		}

		DecimalRenderer(DecimalFormat formatter) {

			this.formatter = formatter;
			this.setHorizontalAlignment(SwingConstants.RIGHT);
		}

		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		}
	}

	/**
	 * Right-aligned date cells using dateFormat. null shows empty, a Date is formatted, a String
	 * is shown as it is, and any other type leaves the text from the previous call.
	 */
	class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter;

		public DateRenderer() {
			formatter = new SimpleDateFormat(dateFormat);
		}

		/**
		 * formatter is set in the constructor, so the fallback to the default date instance only
		 * matters if it was cleared.
		 */
		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
			}
			this.setHorizontalAlignment(SwingConstants.RIGHT);

			if (value == null) {
				setText("");
			}
			if (value instanceof Date) {
				setText((value == null) ? "" : formatter.format(value));
			}
			if (value instanceof String) {
				setText(value.toString());
			}

		}
	}

	/**
	 * Next redbr for this header's tufup rows: the current maximum plus one. A query error becomes
	 * a BMException, which aborts the transaction in dodaj_stavku.
	 */
	private int GetRedbr() throws BMException {
		int red = 0;

		try {

			String sql = "select max(redbr) from tufup where      poduzece = ?"
					+ " and godina   = ?"
					+ " and oj       = ? and veza     = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(4, insert_ura);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				red = Fun.myGetInt(rs, 1);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException("GetRedbr: " + sqle.getMessage());
		}

		// For example, existing redbr 1, 2 and 3 give 4.
		return red + 1;
	}

	/**
	 * Creates and shows the frame for the given parent; a constructor exception is only printed,
	 * so nothing is shown.
	 */
	public static void main(String[] args, Li02p01 prnt) {

		try {
			Li02p01_4 tf = new Li02p01_4(args, prnt);
			tf.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
