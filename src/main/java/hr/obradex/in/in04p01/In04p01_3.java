/*
 * Shows one record of the i_tinvest table read-only and deletes it when the user asks. The
 * constructor takes eight string arguments and loads settings through IniXml. It then opens or
 * reuses the class-wide JDBC connection, builds the form and loads the record whose code is
 * args[7] through citaj_investiciju, which fills the fields and locks them. The delete button runs
 * ins_inv, a single delete keyed by company and investment code in its own transaction, and then
 * asks the parent In04p01 to refresh. The connection, the input parameters and the window counter
 * are static, so every open instance of this frame shares them.
 */
package hr.obradex.in.in04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.I_Tvrplan_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class In04p01_3 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public static String w_prghelp = "In04p01_1";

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
	 * Shared by every instance and by main; it is only replaced when it is null or already closed,
	 * so later windows reuse the open one.
	 */
	public static Connection con;
	/**
	 * Raised in each constructor call and lowered by the window listener that main adds; the
	 * connection is closed when it falls to zero or below.
	 */
	private static int openCount = 0;
	/**
	 * Pattern used to show and edit the two date fields; it comes from the settings key
	 * dateFormat, and the database dates are parsed separately as yyyy-MM-dd.
	 */
	public static String dateFormat = "dd/MM/yyyy";

	// parametri ulaza
	public static String p_poduzece = "0";
	/**
	 * These parameters are static, so opening a second window overwrites the values that the first
	 * one set.
	 */
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	public static String p_sifrai = "";

	/**
	 * Status line under the form; errors are shown in red and a successful delete in dark green.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_sifrai;
	public JFormattedTextField w_nazivi;
	public JFormattedTextField w_sifpla;
	public JFormattedTextField w_brplan;
	public JFormattedTextField w_status;
	public JFormattedTextField w_datpiv;
	public JFormattedTextField w_datziv;
	public JFormattedTextField w_iznosk;
	public JFormattedTextField w_iznosd;
	public JFormattedTextField w_vlasnik;
	public JFormattedTextField w_sifval;

	public Tvalute_Combo Csifval;
	public I_Tinvest_Combo Csifinv;
	public I_Tinvest_Combo Cvlasnik;
	public I_Tvrplan_Combo Csifpla;

	/**
	 * Default currency code placed in w_sifval; it is read from the SIFVAL check for In04p01_1,
	 * and 280 is used when that text is not an integer.
	 */
	public int w_sifraval = 280;

	In04p01_3 f1;
	In04p01 parent;

	// podaci o aktivnoj valuti
	public String tvaluta_kratval = "";

	/**
	 * Units per quoted rate for the chosen currency, set by ctrl_sifval; ctrl_tecaj divides the
	 * quoted middle rate by it, so ctrl_sifval must run first.
	 */
	public double tvaluta_jedinica = 0;

	// exchange rates
	public double tvaluta_tecaj = 0;

	// podaci za valutni racun
	public double Rac_dev_tecaj = 0;

	/**
	 * Expects at least eight arguments: company, level, warehouse, shop, year, status, operator
	 * and investment code; args[7] must be an integer string, because it is parsed into w_sifrai
	 * near the end.
	 */
	public In04p01_3(String[] args, In04p01 prnt) throws ParseException {
		super.setTitle("Brisanje investicija");

		f1 = this;
		parent = prnt;
		openCount++;

		// parametri ulaza
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Trimmed here because it is later passed to Integer.parseInt, which rejects surrounding
		// spaces.
		p_sifrai = args[7].trim();

		// A failure to load the settings is only printed; the lookups below then fall back to
		// their "N/A" or default values.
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

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); // date format

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Reuses a live connection left open by another window instead of opening a second
			// one.
			if (con == null || con.isClosed())
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The result also serves as the value that clear_data restores in the currency field.
		try {
			w_sifraval = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "In04p01_1", "SIFVAL").trim());
		} catch (NumberFormatException e1) {
			w_sifraval = 280;
		}
		
		DecimalFormat f_sifrai = new DecimalFormat("#######0");
		MaskFormatter f_nazivi = new MaskFormatter(
				"**********************************************************************************************************************************************************************************************************************************************************");
		DecimalFormat f_sifpla = new DecimalFormat("##0");
		DecimalFormat f_brplan = new DecimalFormat("#####0");
		DecimalFormat f_status = new DecimalFormat("##0");
		// Grouped with two decimals and used by both amount fields; for example 1234567.5 is shown
		// as 1,234,567.50 in the default locale.
		DecimalFormat f_iznos = new DecimalFormat("####,###,##0.00");
		DecimalFormat f_vlasnik = new DecimalFormat("#######0");
		DecimalFormat f_sifval = new DecimalFormat("##0");

		// Each field starts with a typed value (Integer, String, Date or Double) so that later
		// setValue calls and getText parsing match its formatter.
		w_sifrai = new JFormattedTextField(f_sifrai);
		w_sifrai.setValue(new Integer(0));
		w_sifrai.setHorizontalAlignment(JTextField.RIGHT);

		w_nazivi = new JFormattedTextField(f_nazivi);
		w_nazivi.setValue(new String(""));

		w_sifpla = new JFormattedTextField(f_sifpla);
		w_sifpla.setValue(new Integer(0));
		w_sifpla.setHorizontalAlignment(JTextField.RIGHT);

		w_brplan = new JFormattedTextField(f_brplan);
		w_brplan.setValue(new Integer(0));
		w_brplan.setHorizontalAlignment(JTextField.RIGHT);

		w_status = new JFormattedTextField(f_status);
		w_status.setValue(new Integer(0));
		w_status.setHorizontalAlignment(JTextField.RIGHT);

		w_datpiv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datpiv.setValue(new Date());

		w_datziv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datziv.setValue(new Date());

		w_iznosk = new JFormattedTextField(f_iznos);
		w_iznosk.setValue(new Double(0));
		w_iznosk.setHorizontalAlignment(JTextField.RIGHT);

		w_sifval = new JFormattedTextField(f_sifval);
		w_sifval.setValue(new Integer(w_sifraval));
		w_sifval.setHorizontalAlignment(JTextField.RIGHT);

		w_iznosd = new JFormattedTextField(f_iznos);
		w_iznosd.setValue(new Double(0));
		w_iznosd.setHorizontalAlignment(JTextField.RIGHT);

		w_vlasnik = new JFormattedTextField(f_vlasnik);
		w_vlasnik.setValue(new Integer(0));
		w_vlasnik.setHorizontalAlignment(JTextField.RIGHT);

		// Each combo is built with the text field it serves and the company code; the three
		// investment and plan combos take the company as a string and the currency combo takes it
		// as an int.
		Csifval = new Tvalute_Combo(w_sifval, 15, Integer.parseInt(p_poduzece));
		Csifval.setToolTipText(Fun.Convert("Izaberi valutu u kojoj je prikazan devizni iznos"));

		Csifinv = new I_Tinvest_Combo(w_sifrai, 15, p_poduzece);
		Csifinv.setToolTipText(Fun.Convert("Izaberi investiciju"));

		Cvlasnik = new I_Tinvest_Combo(w_vlasnik, 15, p_poduzece);
		Cvlasnik.setToolTipText(Fun.Convert("Izaberi investiciju"));

		Csifpla = new I_Tvrplan_Combo(w_sifpla, 15, p_poduzece);
		Csifpla.setToolTipText(Fun.Convert("Izaberi plan "));

		JLabel l_sifrai = new JLabel("Šifra investicije ");
		JLabel l_nazivi = new JLabel("Naziv investicije ");
		JLabel l_sifpla = new JLabel("Šifra plana ");
		JLabel l_brplan = new JLabel("Broj plana ");
		JLabel l_status = new JLabel("Status ");
		JLabel l_datpiv = new JLabel("Datum početka investicije ");
		JLabel l_datziv = new JLabel("Datum završetka investicije ");
		JLabel l_iznosk = new JLabel("Iznos ");
		JLabel l_sifval = new JLabel("Šifra valute ");
		JLabel l_iznosd = new JLabel("Devizni iznos ");
		JLabel l_vlasnik = new JLabel("Vlasnik investicije ");

		w_sifrai.setToolTipText("Šifra investicije ");
		w_nazivi.setToolTipText("Naziv investicije ");
		w_sifpla.setToolTipText("Šifra plana ");
		w_brplan.setToolTipText("Broj plana ");
		w_status.setToolTipText("Status ");
		w_datpiv.setToolTipText("Datum početka investicije ");
		w_datziv.setToolTipText("Datum završetka investicije ");
		w_iznosk.setToolTipText("Iznos ");
		w_sifpla.setToolTipText("Šifra valute ");
		w_iznosd.setToolTipText("Devizni iznos ");
		w_vlasnik.setToolTipText("Vlasnik investicije ");

		w_sifrai.setColumns(7);
		w_nazivi.setColumns(40);
		w_sifpla.setColumns(4);
		w_brplan.setColumns(5);
		w_status.setColumns(3);
		w_datpiv.setColumns(6);
		w_datziv.setColumns(6);
		w_iznosk.setColumns(6);
		w_sifval.setColumns(3);
		w_iznosd.setColumns(6);
		w_vlasnik.setColumns(7);

		// A single space rather than an empty string keeps the label's height when no message is
		// shown.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);

		por.setPreferredSize(new Dimension(590, 20));

		// Looks the record up when the user leaves the code field, but only while the code is
		// still editable, that is after Clear and before a record has been found.
		w_sifrai.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (w_sifrai.isEditable()) {
					citaj_investiciju();
				}
			}
		});

		// Same lookup for leaving the investment combo's first child component, which is the part
		// that takes focus.
		Csifinv.getComponent(0).addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (w_sifrai.isEditable()) {
					citaj_investiciju();
				}
			}
		});

		// Entering the name field also triggers the lookup, so a code typed in and followed by a
		// jump straight to the name still loads the record.
		w_nazivi.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (w_sifrai.isEditable()) {
					citaj_investiciju();
				}
			}
		});

		// Fills the foreign amount from the domestic amount when the field gets focus, but only if
		// the currency exists and has a rate; ctrl_sifval runs first because ctrl_tecaj divides by
		// the unit it sets.
		w_iznosd.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (ctrl_sifval() && ctrl_tecaj()) {
					// A value that is already non-zero is kept. For example, with a middle rate of
					// 750 for 100 units the rate is 7.5, so a domestic amount of 1500 gives
					// 200.00.
					if (MyDouble.parseDouble(w_iznosd.getText().trim()) == 0) {
						double pom_iznos = MyDouble.parseDouble(w_iznosk.getText().trim());
						Fun.MyDebug("tecaj =" + Rac_dev_tecaj);
						double pom_iznosd = Fun.round(pom_iznos / Rac_dev_tecaj, 2);
						Fun.MyDebug("tecaj1 =" + pom_iznosd);
						w_iznosd.setValue(new Double(pom_iznosd));
					}
				}
			}
		});

		// The mnemonics let Alt+B, Alt+C and Alt+H press Delete, Clear and Help.
		final JButton wok = new JButton("Briši");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));
		final JButton wslijedeci = new JButton(Fun.Convert("Slijede}i"));
		wok.setMnemonic(KeyEvent.VK_B);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		wslijedeci.setMnemonic(KeyEvent.VK_S);

		// Clears the status line first, so an old message does not stay on screen if ins_inv fails
		// before it writes its own.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ins_inv()) {
					poruka.setForeground(Color.green.darker());
					poruka.setText("Podaci brisani");
				}
				// The parent is refreshed and the button disabled whether or not the delete
				// succeeded; clear_data does not enable it again, so each window can try only one
				// delete.
				parent.pomrefresh(); // osvježi panel parent
				wok.setEnabled(false);
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		// The help path is passed to Fun.run as a one-element array; any failure is only printed.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		wslijedeci.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				;
			}
		});

		JPanel textControlsPane = new JPanel();

		// Three column positions in pixels: labels at 70, fields at 300 and combos at 400.
		int w_x_koord0 = 70;
		int w_x_koord = 300;
		int w_x_koord1 = 400;

		// Each row's label sits 10 pixels below the previous label's bottom, and its field and
		// combo share that top. The buttons hang from the form's bottom edge: wok's right edge is
		// 50 pixels left of centre, and each following button starts 4 pixels to the right of the
		// previous one.
		String[] constraints = { "l_sifrai.top=form.top+10",
				"l_sifrai.left=form.left+" + w_x_koord0,

				"w_sifrai.top=l_sifrai.top", "w_sifrai.left=form.left+" + w_x_koord,

				"Csifinv.top=l_sifrai.top", "Csifinv.left=form.left+" + w_x_koord1,

				"l_nazivi.top=l_sifrai.bottom+10", "l_nazivi.left=form.left+" + w_x_koord0,
				"w_nazivi.top=l_nazivi.top", "w_nazivi.left=form.left+" + w_x_koord,

				"l_sifpla.top=l_nazivi.bottom+10", "l_sifpla.left=form.left+" + w_x_koord0,
				"w_sifpla.top=l_sifpla.top", "w_sifpla.left=form.left+" + w_x_koord,

				"Csifpla.top=l_sifpla.top", "Csifpla.left=form.left+" + w_x_koord1,

				"l_brplan.top=l_sifpla.bottom+10", "l_brplan.left=form.left+" + w_x_koord0,
				"w_brplan.top=l_brplan.top", "w_brplan.left=form.left+" + w_x_koord,

				"l_status.top=l_brplan.bottom+10", "l_status.left=form.left+" + w_x_koord0,
				"w_status.top=l_status.top", "w_status.left=form.left+" + w_x_koord,

				"l_datpiv.top=l_status.bottom+10", "l_datpiv.left=form.left+" + w_x_koord0,
				"w_datpiv.top=l_datpiv.top", "w_datpiv.left=form.left+" + w_x_koord,

				"l_datziv.top=l_datpiv.bottom+10", "l_datziv.left=form.left+" + w_x_koord0,
				"w_datziv.top=l_datziv.top", "w_datziv.left=form.left+" + w_x_koord,

				"l_iznosk.top=l_datziv.bottom+10", "l_iznosk.left=form.left+" + w_x_koord0,
				"w_iznosk.top=l_iznosk.top", "w_iznosk.left=form.left+" + w_x_koord,

				"l_sifval.top=l_iznosk.bottom+10", "l_sifval.left=form.left+" + w_x_koord0,
				"w_sifval.top=l_sifval.top", "w_sifval.left=form.left+" + w_x_koord,
				"Csifval.top=l_sifval.top", "Csifval.left=form.left+" + w_x_koord1,

				"l_iznosd.top=l_sifval.bottom+10", "l_iznosd.left=form.left+" + w_x_koord0,
				"w_iznosd.top=l_iznosd.top", "w_iznosd.left=form.left+" + w_x_koord,

				"l_vlasnik.top=l_iznosd.bottom+10", "l_vlasnik.left=form.left+" + w_x_koord0,
				"w_vlasnik.top=l_vlasnik.top", "w_vlasnik.left=form.left+" + w_x_koord,

				"Cvlasnik.top=l_vlasnik.top", "Cvlasnik.left=form.left+" + w_x_koord1,

				"por.bottom=form.bottom-50", "por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8", "wok.right=form.hcenter-50",

				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.left=wok.right+4",

				"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+4" };

		// The names passed to add below must match the names used in these constraints; that is
		// how XmFormLayout links a component to its rules.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(800, 400));

		textControlsPane.add("l_sifrai", l_sifrai);
		textControlsPane.add("w_sifrai", w_sifrai);

		textControlsPane.add("Csifinv", Csifinv);

		textControlsPane.add("l_nazivi", l_nazivi);
		textControlsPane.add("w_nazivi", w_nazivi);

		textControlsPane.add("l_sifpla", l_sifpla);
		textControlsPane.add("w_sifpla", w_sifpla);

		textControlsPane.add("Csifpla", Csifpla);

		textControlsPane.add("l_brplan", l_brplan);
		textControlsPane.add("w_brplan", w_brplan);
		textControlsPane.add("l_status", l_status);
		textControlsPane.add("w_status", w_status);
		textControlsPane.add("l_datpiv", l_datpiv);
		textControlsPane.add("w_datpiv", w_datpiv);
		textControlsPane.add("l_datziv", l_datziv);
		textControlsPane.add("w_datziv", w_datziv);
		textControlsPane.add("l_iznosk", l_iznosk);
		textControlsPane.add("w_iznosk", w_iznosk);
		textControlsPane.add("l_sifval", l_sifval);
		textControlsPane.add("w_sifval", w_sifval);

		textControlsPane.add("Csifval", Csifval);

		textControlsPane.add("l_iznosd", l_iznosd);
		textControlsPane.add("w_iznosd", w_iznosd);
		textControlsPane.add("l_vlasnik", l_vlasnik);
		textControlsPane.add("w_vlasnik", w_vlasnik);

		textControlsPane.add("Cvlasnik", Cvlasnik);

		textControlsPane.add("por", por);

		textControlsPane.add("wok", wok);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);

		setContentPane(textControlsPane);

		// Puts the requested code into the field; parseInt throws if args[7] is not an integer.
		w_sifrai.setValue(new Integer(Integer.parseInt(p_sifrai)));

		w_nazivi.requestFocus();

		// Loads the record once at start-up; because the code field is still editable here, the
		// query runs.
		citaj_investiciju();

	}

	/**
	 * Required by the ActionListener interface; every button has its own listener instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Resets every field to the same start values the constructor uses, including the default
	 * currency code.
	 */
	private boolean clear_data() {
		w_sifrai.setValue(new Integer(0));
		w_nazivi.setValue(new String(""));
		w_sifpla.setValue(new Integer(0));
		w_brplan.setValue(new Integer(0));
		w_status.setValue(new Integer(0));
		w_datpiv.setValue(new Date());
		w_datziv.setValue(new Date());
		w_iznosk.setValue(new Double(0));
		w_sifval.setValue(new Integer(w_sifraval));
		w_iznosd.setValue(new Double(0));
		w_vlasnik.setValue(new Integer(0));

		// Only the code field and its combo are made usable again; the other fields keep the
		// read-only state that protect_all gave them.
		w_sifrai.setEnabled(true);
		w_sifrai.setEditable(true);
		Csifinv.getComponent(0).setEnabled(true);
		w_sifrai.requestFocus();
		return true;
	}

	/**
	 * Makes all eleven fields read-only and disables the first child component of each of the four
	 * combos; it always returns true.
	 */
	private boolean protect_all() {
		w_sifrai.setEditable(false);
		w_nazivi.setEditable(false);
		w_sifpla.setEditable(false);
		w_brplan.setEditable(false);
		w_status.setEditable(false);
		w_datpiv.setEditable(false);
		w_datziv.setEditable(false);
		w_iznosk.setEditable(false);
		w_sifval.setEditable(false);
		w_iznosd.setEditable(false);
		w_vlasnik.setEditable(false);

		Csifval.getComponent(0).setEnabled(false);
		Csifinv.getComponent(0).setEnabled(false);
		Cvlasnik.getComponent(0).setEnabled(false);
		Csifpla.getComponent(0).setEnabled(false);

		return true;
	}

	/**
	 * Returns false only when ctrl_sifinv rejects the code. It returns true without a query when
	 * the code is already locked, and true after a query whether or not a row was found.
	 */
	private boolean citaj_investiciju() {

		try {

			if (!ctrl_sifinv()) {
				return false;
			}
			// After a successful load the code is locked, so the repeated focus events that call
			// this method do nothing.
			if (!w_sifrai.isEditable()) {
				return true;
			}

			String sql = "" + "select  " + "   oj     " + " , sifrai " + " , nazivi " + " , sifpla "
					+ " ,  brplan " + " ,  status " + " ,  datpiv " + " ,  datziv " + " ,  iznosk "
					+ " ,  iznosd " + " ,  vlainv " + " ,  sifval   "

					+ "   from i_tinvest where " + "   poduzece = ?" + " and " + "   sifrai   = ?"

					+ " order by sifrai";

			// Company and code are bound as ints; a code that is not numeric throws here and is
			// only printed.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifrai.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// The database date text is parsed as yyyy-MM-dd, while the field shows it in the
			// configured dateFormat.
			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
			// When no row matches, the fields keep their values and stay editable, so another code
			// can be tried.
			if (rs.next()) {

				w_nazivi.setValue(Fun.myGetString(rs, "nazivi"));
				w_sifpla.setValue(new Integer(Fun.myGetInt(rs, "sifpla")));
				w_brplan.setValue(new Integer(Fun.myGetInt(rs, "brplan")));
				w_status.setValue(new Integer(Fun.myGetInt(rs, "status")));

				try {
					w_datpiv.setValue(datpom.parse(rs.getString("datpiv")));
				} catch (Exception sqlf) {
					w_datpiv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
					;
				}

				try {
					w_datziv.setValue(datpom.parse(rs.getString("datziv")));
				} catch (Exception sqlf) {
					w_datziv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
					;
				}

				w_iznosk.setValue(new Double(Fun.myGetDouble(rs, "iznosk")));
				w_iznosd.setValue(new Double(Fun.myGetDouble(rs, "iznosd")));
				w_vlasnik.setValue(new Integer(Fun.myGetInt(rs, "vlainv")));
				w_sifval.setValue(new Integer(Fun.myGetInt(rs, "sifval")));

				// Locking the code and then calling protect_all leaves the record fully read-only,
				// ready for delete.
				w_sifrai.setEnabled(false);
				w_sifrai.setEditable(false);
				Csifinv.getComponent(0).setEnabled(false);
				w_nazivi.requestFocus();
				protect_all();
			}
			// Both are closed only on the success path; when an exception is thrown, the catch
			// block below prints it without closing them.
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Rejects an empty code and any code longer than 8 characters after trimming, then moves focus
	 * back and shows the error in red.
	 */
	private boolean ctrl_sifinv() {
		if (w_sifrai.getText().trim().length() == 0) {
			w_sifrai.requestFocus();
			werrmsg = "Unos obavezan";
			poruka.setForeground(Color.RED);
			poruka.setText(werrmsg);
			return false;
		}
		if (w_sifrai.getText().trim().length() > 8) {
			w_sifrai.requestFocus();
			werrmsg = Fun.Convert("[ifra investicije smije imati najvi{e 8 znamenki");
			poruka.setForeground(Color.RED);
			poruka.setText(werrmsg);
			return false;
		}
		return true;
	}

	/**
	 * Looks up the currency in w_sifval for the current company and stores its short name and unit
	 * in tvaluta_kratval and tvaluta_jedinica. It returns false when there is no such currency or
	 * when the query fails.
	 */
	private boolean ctrl_sifval() {
		try {

			String sql = "" + "select   " + "kratval  " + " ,  nazval   " + " ,  drzava   " + " ,  jedinica "
					+ " ,  pozdrav    " + "from tvalute   " + "where poduzece  = ?" + "   and "
					+ " sifval    = ?";

			Fun.MyDebug("valute-------" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifval.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				tvaluta_kratval = Fun.myGetString(rs, "kratval");
				tvaluta_jedinica = Fun.myGetDouble(rs, "jedinica");
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Valuta ne postoji !)) "));
				w_sifval.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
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
	 * Takes the middle rate from the newest rate list (latest datumliste, then highest brojliste)
	 * and turns it into a rate per single unit.
	 */
	private boolean ctrl_tecaj() {
		try {

			String sql = "" + "select        " + "  brojliste  " + " ,  datumliste " + " ,  sifval     "
					+ " ,  srednji       " + "from ttecaj   " + "where poduzece  = ?" + "   and "
					+ " sifval    = ?" + " order by datumliste desc,brojliste desc ";

			Fun.MyDebug("valute-------" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifval.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				Rac_dev_tecaj = Fun.myGetDouble(rs, "srednji");
				// For example, a middle rate of 750 quoted for 100 units gives 7.5 per unit.
				Rac_dev_tecaj = Rac_dev_tecaj / tvaluta_jedinica;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Nema unesenih te\u010dajeva  !!)) "));
				w_sifval.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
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
	 * Deletes every i_tinvest row with the shown code for the current company inside one manual
	 * transaction.
	 */
	private boolean ins_inv() {
		PreparedStatement stmt1;
		boolean sveok = false;
		try {
			// Autocommit is switched off so the delete takes effect only at the commit below and
			// can be rolled back on error.
			con.setAutoCommit(false); // stavi rucni commit
			String sql;

			sql = "" + "delete from i_tinvest "

					+ " where sifrai  = ?"

					+ "  and poduzece = ?";

			stmt1 = con.prepareStatement(sql);
			stmt1.setInt(1, Integer.parseInt(w_sifrai.getText().trim()));
			stmt1.setInt(2, Integer.parseInt(p_poduzece.trim()));
			// The number of deleted rows is ignored, so a code that matches no row is still
			// reported as deleted.
			stmt1.executeUpdate();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");
			// sveok becomes true as soon as executeUpdate returns and is what this method gives
			// back.
			sveok = true;

			con.commit();
			stmt1.close();

		} catch (Exception sqle) {
			// Errors from the rollback itself are swallowed so that the original error is still
			// printed and shown.
			try {
				con.rollback();
			} catch (Exception e) {
			}
			;
			sqle.printStackTrace();
			poruka.setText("Greska kod brisanja - rollback !");
			System.out.println(sqle.getMessage());
		}
		// Autocommit is switched back on in both cases, because the connection is shared with the
		// other windows and methods.
		try {
			con.setAutoCommit(true); // vrati automatski commit
		} catch (Exception e) {
		}
		;

		return sveok;
	}

	/**
	 * Alternate entry point that takes a parent frame. It repeats the setup that the constructor
	 * does itself, then opens the frame centred on screen and closes the shared connection when
	 * the last such window closes.
	 */
	public static void main(String[] args, In04p01 prnt) throws ParseException {

		// parametri ulaza
		p_poduzece = args[0];
		// Parameters, settings and the connection are set up here in the same way as in the
		// constructor, which then repeats the same steps.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifrai = args[7].trim();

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

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); // date format

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			if (con == null || con.isClosed())
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The constructor reloads the settings and reuses the connection in the same static field
		// while it is open. The window listener closes it when the last counted window closes.
		JFrame frame = new In04p01_3(args, prnt);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// The counter is shared by all windows, so the connection stays open until the
					// last counted window closes.
					if (--openCount <= 0) con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// pack sizes the frame from the panel's preferred size of 800 by 400 before it is centred
		// and shown.
		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);

	}

}
