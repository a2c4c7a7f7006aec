/*
 * Builds a Swing form for entering one new row of the topcine table and inserts it over the JDBC
 * connection that main opens from settings read through IniXml. main stores seven command-line
 * values in static fields, connects, then shows the frame. Every validator and the insert use the
 * one static connection con, which is closed when the window closes. Pressing OK runs ctrl_opc,
 * ctrl_osnrac and ctrl_sifnam in that order and stops at the first that fails; each checks field
 * text and looks up a referenced row in tzupanije, topcine or tnamplac. Only when all three pass
 * does ins_opc reject an existing key or insert the twelve values, after which Od01p01.pomrefresh
 * is called.
 */
package hr.obradex.od.od01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnamplac_Combo;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tzap_Combo;
import hr.obradex.util.Tzupanije_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Od01p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Shared by w_sifopc and w_sifzup, so both fields parse and display whole numbers through this
	 * one format instance.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public static String w_prghelp = "Od01p01_1";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	/**
	 * Filled by main from the IniXml settings and used once, to open con.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Single connection shared by all lookups and the insert. If connecting in main fails it stays
	 * null, and each database step then throws inside its try and returns false.
	 */
	public static Connection con;

	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	/**
	 * Status line under the form. Validators write their messages here and ins_opc writes its
	 * success text here; the OK handler blanks it before each run.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_sifopc;
	public JFormattedTextField w_nazopc;
	public JFormattedTextField w_sifzup;
	public JFormattedTextField w_nazzup;
	public JFormattedTextField w_sifrs;
	public JFormattedTextField w_osnrac;
	public JFormattedTextField w_zirop;
	public JFormattedTextField w_nizast;
	public JFormattedTextField w_visast;
	public JFormattedTextField w_porisp;
	public JFormattedTextField w_iban;
	public JFormattedTextField w_sifnam;
	Tnamplac_Combo Cnamplac;

	/**
	 * Builds and lays out the form without touching the database. The listeners attached here use
	 * con only when a button is pressed.
	 */
	public Od01p01_1() throws ParseException {
		super.setTitle(Fun.Convert("Dodavanje nove op}ine Od"));

		// Cijeli brojevi
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Without grouping, 1234 is shown as 1234 rather than with a separator such as 1.234. The
		// length checks in ctrl_opc therefore count only digits.
		cijeli_brojevi.setGroupingUsed(false);

		// In MaskFormatter '*' accepts any character, so this mask allows exactly four characters
		// of any kind.
		MaskFormatter mf_sifrs = new MaskFormatter("****");

		MaskFormatter f_zirop = new MaskFormatter("*********************");

		// 'U' accepts letters only and turns lowercase into uppercase, so this code is always four
		// capital letters.
		MaskFormatter f_naziv3 = new MaskFormatter("UUUU");

		// Whole-number patterns for the base account and the branch field. The rate pattern keeps
		// two decimals, so a rate of 5 is shown as 5.00, using the default locale's separator.
		DecimalFormat f_osnrac = new DecimalFormat("###0");
		DecimalFormat f_porisp = new DecimalFormat("####0");
		DecimalFormat f_stopa = new DecimalFormat("###0.00");
		

		w_sifopc = new JFormattedTextField(cijeli_brojevi);
		w_nazopc = new JFormattedTextField();
		w_sifzup = new JFormattedTextField(cijeli_brojevi);
		w_nazzup = new JFormattedTextField();
		w_sifrs = new JFormattedTextField(mf_sifrs);
		w_osnrac = new JFormattedTextField(f_osnrac);
		w_zirop = new JFormattedTextField(f_zirop);
		w_nizast = new JFormattedTextField(f_stopa);
		w_visast = new JFormattedTextField(f_stopa);

		w_porisp = new JFormattedTextField(f_porisp);
		// w_iban uses the same 21-character any-character mask as w_zirop.
		w_iban = new JFormattedTextField(f_zirop);
		w_sifnam = new JFormattedTextField(f_naziv3);

		// Starting values. clear_data restores the same ones except for w_zirop, so keep both
		// places in step when adding a field.
		w_sifopc.setValue(new Integer(0));
		w_nazopc.setValue(new String(""));
		w_sifzup.setValue(new Integer(0));
		w_nazzup.setValue(new String(""));
		w_sifrs.setValue(new String(""));
		w_osnrac.setValue(new Integer(0));
		w_zirop = new JFormattedTextField(f_zirop);
		w_nizast.setValue(new Double(0));
		w_visast.setValue(new Double(0));

		w_porisp.setValue(new Integer(0));
		w_iban.setValue(new String(" "));
		// Default code shown and submitted unless the user changes it; ctrl_sifnam still requires
		// it to exist in tnamplac.
		w_sifnam.setValue(new String("NITX"));

		// Each combo is handed the field it is paired with. Cnamplac is kept as a field, while the
		// other three stay local to the constructor.
		Tzupanije_Combo Csifzup = new Tzupanije_Combo(w_sifzup, 25);
		Tzap_Combo Czap = new Tzap_Combo(w_porisp, 25);
		Topcine_Combo Copcine = new Topcine_Combo(w_osnrac, 25);
		Cnamplac = new Tnamplac_Combo(w_sifnam, 35);

		JLabel l_sifopc = new JLabel(Fun.Convert("[ifra op}ine : "));
		JLabel l_nazopc = new JLabel(Fun.Convert("Naziv op}ine : "));
		JLabel l_sifzup = new JLabel(Fun.Convert("[ifra `upanije : "));
		JLabel l_nazzup = new JLabel(Fun.Convert("Naziv `upanije : "));
		JLabel l_sifrs = new JLabel(Fun.Convert("[ifra za JOPPD : "));
		JLabel l_osnrac = new JLabel(Fun.Convert("Osnovni ra\u010dun : "));
		JLabel l_zirop = new JLabel(Fun.Convert("\u017diro ra\u010dun : "));
		JLabel l_nizast = new JLabel(Fun.Convert("Ni\u017ea stopa PDOH : "));
		JLabel l_visast = new JLabel(Fun.Convert("Vi\u0161a stopa PDOH : "));
		
		JLabel l_porisp = new JLabel(Fun.Convert("[ifra FINE : "));
		JLabel l_iban = new JLabel(Fun.Convert("IBAN "));
		JLabel l_sifnam = new JLabel(Fun.Convert("\u0160ifra namjene"));

		l_sifopc.setLabelFor(w_sifopc);
		l_nazopc.setLabelFor(w_nazopc);
		l_sifzup.setLabelFor(w_sifzup);
		l_nazzup.setLabelFor(w_nazzup);
		l_sifrs.setLabelFor(w_sifrs);
		l_osnrac.setLabelFor(w_osnrac);
		l_zirop.setLabelFor(w_zirop);
		l_nizast.setLabelFor(w_nizast);
		l_visast.setLabelFor(w_visast);		
		l_porisp.setLabelFor(w_porisp);
		l_iban.setLabelFor(w_iban);
		l_sifnam.setLabelFor(w_sifnam);

		w_sifopc.setToolTipText(Fun.Convert("[ifra op}ine"));
		w_nazopc.setToolTipText(Fun.Convert("Naziv op}ine"));
		w_sifzup.setToolTipText(Fun.Convert("[ifra `upanije"));
		w_nazzup.setToolTipText(Fun.Convert("Naziv `upanije"));
		w_sifrs.setToolTipText(Fun.Convert("[ifra op}ine koja se prikazuje na JOPPD obrascu"));
		w_osnrac.setToolTipText(Fun.Convert("Osnovni ra\u010dun"));
		w_zirop.setToolTipText(Fun.Convert("\u017diro ra\u010dun"));
		w_nizast.setToolTipText(Fun.Convert("Ni\u017ea stopa poreza na dohodak"));
		w_visast.setToolTipText(Fun.Convert("Vi\u0161a stopa poreza na dohodak"));
		w_porisp.setToolTipText(Fun.Convert("[ifra FINE"));
		w_iban.setToolTipText(Fun.Convert("IBAN"));
		w_sifnam.setToolTipText(Fun.Convert("\u0160ifra namjene"));
				
		Csifzup.setToolTipText(Fun.Convert("[ifra `upanije"));
		Czap.setToolTipText(Fun.Convert("[ifra FINE"));
		Copcine.setToolTipText(Fun.Convert("Osnovni ra\u010dun"));

		// Read-only here; ins_opc never reads this field.
		w_nazzup.setEditable(false);

		w_sifopc.setColumns(5);
		w_nazopc.setColumns(35);
		w_sifzup.setColumns(5);
		w_nazzup.setColumns(35);
		w_sifrs.setColumns(5);
		w_osnrac.setColumns(5);
		w_zirop.setColumns(15);
		w_nizast.setColumns(5);
		w_visast.setColumns(5);		
		w_porisp.setColumns(5);
		w_iban.setColumns(21);
		w_sifnam.setColumns(4);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// layouts for gui

		JPanel textControlsPane = new JPanel();
		// One constraints object c is reused for every component. Only the values changed before
		// each setConstraints call differ, so anchor, fill and the 7-pixel top inset carry over
		// from earlier components.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.top = 7;
		textControlsPane.setLayout(gridbag);
		// Labels and combos in this first block are anchored east. After the switch to WEST below,
		// the input fields are anchored west.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifopc, c);
		textControlsPane.add(l_sifopc);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazopc, c);
		textControlsPane.add(l_nazopc);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifzup, c);
		textControlsPane.add(l_sifzup);
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifrs, c);
		textControlsPane.add(l_sifrs);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		// Csifzup gets the same cell (1,2) as w_sifzup. Likewise Copcine shares (1,4) with
		// w_osnrac and Czap shares (1,7) with w_porisp, with the combo anchored east and the field
		// anchored west.
		gridbag.setConstraints(Csifzup, c);
		textControlsPane.add(Csifzup);
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_osnrac, c);
		textControlsPane.add(l_osnrac);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Copcine, c);
		textControlsPane.add(Copcine);
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zirop, c);
		textControlsPane.add(l_zirop);
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nizast, c);
		textControlsPane.add(l_nizast);
		// Row 6 holds the two rates side by side: l_visast in column 2 and w_visast in column 3.
		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_visast, c);
		textControlsPane.add(l_visast);
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_porisp, c);
		textControlsPane.add(l_porisp);
		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Czap, c);
		textControlsPane.add(Czap);
		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_iban, c);
		textControlsPane.add(l_iban);
		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifnam, c);
		textControlsPane.add(l_sifnam);
		// Cnamplac goes to column 3 of row 9, the same column as w_visast, not to column 1 beside
		// w_sifnam.
		c.gridx = 3;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cnamplac, c);
		textControlsPane.add(Cnamplac);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifopc, c);
		textControlsPane.add(w_sifopc);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazopc, c);
		textControlsPane.add(w_nazopc);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifzup, c);
		textControlsPane.add(w_sifzup);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifrs, c);
		textControlsPane.add(w_sifrs);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_osnrac, c);
		textControlsPane.add(w_osnrac);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_zirop, c);
		textControlsPane.add(w_zirop);
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nizast, c);
		textControlsPane.add(w_nizast);
		c.gridx = 3;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_visast, c);
		textControlsPane.add(w_visast);
		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_porisp, c);
		textControlsPane.add(w_porisp);
		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_iban, c);
		textControlsPane.add(w_iban);
		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifnam, c);
		textControlsPane.add(w_sifnam);

		// REMAINDER spans the message across all columns. Rows 10 to 13 are empty, so gridy 14
		// simply places it below row 9.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// Put the panels in another panel, labels on left,
		// text fields on right
		JPanel leftPane = new JPanel();

		// leftPane wraps the grid panel in a vertical box, and contentPane later stacks it above
		// the button row.
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		final JButton wok = new JButton("OK");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");

				// The && chain stops at the first failing check, which leaves its own message in
				// poruka and focus on its field; later checks never run.
				if (ctrl_opc() && ctrl_osnrac() && ctrl_sifnam()) {

					ins_opc();

					// pomrefresh on Od01p01 runs whenever the checks pass, whether ins_opc
					// inserted, found a duplicate or failed on an exception, because its result is
					// not examined.
					Od01p01.pomrefresh();

				}
			}
		});

		// Clear only resets the fields through clear_data; poruka keeps its current text.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// If main read the "N/A" fallback for helpDirectory, the path becomes
				// N/A/Od01p01_1.pdf. Any failure from Fun.run is only printed.
				String[] command = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(command);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}

	/**
	 * Required by ActionListener; the buttons use their own anonymous listeners, so this one stays
	 * empty.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Resets the inputs to their constructor values. w_zirop is not reset here, so its text
	 * survives both a Clear and a successful insert. Always returns true.
	 */
	private boolean clear_data() {
		// empty form

		w_sifopc.setValue(new Integer(0));
		w_nazopc.setValue(new String(""));
		w_sifzup.setValue(new Integer(0));
		w_nazzup.setValue(new String(""));
		w_sifrs.setValue(new String(""));
		w_osnrac.setValue(new Integer(0));
		w_nizast.setValue(new Double(0));
		w_visast.setValue(new Double(0));		
		w_porisp.setValue(new Integer(0));
		w_iban.setValue(new String(" "));
		w_sifnam.setValue(new String("NITX"));

		return true;
	}

	/**
	 * Checks w_sifopc and then w_sifzup in a fixed order: empty, exactly "0", too long, and for
	 * w_sifzup a matching row in tzupanije. Example: w_sifzup text 1000 is rejected as longer than
	 * 3 characters before any query, while 21 passes the text checks and then needs a tzupanije
	 * row with sifzup 21.
	 */
	private boolean ctrl_opc() {

		// ****************************
		// ****** w_sifopc
		// ****************************

		if (w_sifopc.getText().trim().length() == 0) {
			w_sifopc.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre op}ine je obavezan"));
			return false;
		}

		// Compares the trimmed text with "0" as a string, so only a text of exactly 0 is caught
		// here.
		if (w_sifopc.getText().trim().compareTo("0") == 0) {
			w_sifopc.requestFocus();
			poruka.setText(Fun.Convert("[ifra op}ine ne mo`e biti 0 !"));
			return false;
		}

		if (w_sifopc.getText().trim().length() > 4) {
			w_sifopc.requestFocus();
			poruka.setText(Fun.Convert("[ifra op}ine smije imati najvi{e 4 znamenke"));
			return false;
		}

		// ****************************
		// ****** w_sifzup
		// ****************************

		if (w_sifzup.getText().trim().length() == 0) {
			w_sifzup.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre `upanije je obavezan"));
			return false;
		}

		if (w_sifzup.getText().trim().compareTo("0") == 0) {
			w_sifzup.requestFocus();
			poruka.setText(Fun.Convert("[ifra `upanije ne mo`e biti 0 !"));
			return false;
		}

		if (w_sifzup.getText().trim().length() > 3) {
			w_sifzup.requestFocus();
			poruka.setText(Fun.Convert("[ifra `upanije smije imati najvi{e 3 znamenki"));
			return false;
		}

		// ****************************
		// ****** Provjera : Da li zupanija postoji
		// ****************************

		try {
			// A parse failure or SQL error lands in the catch below and returns false. In that
			// case nothing is written to poruka; the error is only printed.
			String sql = "select * from tzupanije where  sifzup = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifzup.getText().trim()));

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// ok
			} else {
				w_sifzup.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("\u017dupanija ne postoji !! "));

				stmt_read.close();
				return false;
			}

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return false;
		}			
		
		return true;
	}

	/**
	 * Looks up the untrimmed w_sifnam text in tnamplac; the UUUU mask already limits it to four
	 * capital letters. A missing row focuses the field and reports through poruka, while an
	 * exception returns false with only console output.
	 */
	private boolean ctrl_sifnam() {

		// ****************************
		// ****** Provjera : Da li sifra namjene postoji
		// ****************************

		try {
			String sql = "select * from tnamplac where  sifnam = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifnam.getText());

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// ok
			} else {
				w_sifnam.requestFocusInWindow();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("\u0160ifra namjene ne postoji !! "));

				stmt_read.close();
				return false;
			}

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return false;
		}

		return true;
	}

	/**
	 * Follows the same pattern as ctrl_opc for w_porisp: empty, "0", more than 5 characters, then
	 * a tzap row whose sifzap matches.
	 */
	private boolean ctrl_zap() {

		// ****************************
		// ****** w_porisp
		// ****************************

		if (w_porisp.getText().trim().length() == 0) {
			w_porisp.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre poslovnice FINE je obavezan"));
			return false;
		}

		if (w_porisp.getText().trim().compareTo("0") == 0) {
			w_porisp.requestFocus();
			poruka.setText(Fun.Convert("[ifra poslovnice ne mo`e biti 0 !"));
			return false;
		}

		if (w_porisp.getText().trim().length() > 5) {
			w_porisp.requestFocus();
			poruka.setText(Fun.Convert("[ifra poslovnice smije imati najvi{e 5 znamenki"));
			return false;
		}

		// ****************************
		// ****** Provjera : Da li poslovnica FINE postoji
		// ****************************

		try {
			String sql = "select * from tzap where  sifzap = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_porisp.getText().trim()));

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// ok
			} else {
				poruka.setForeground(Color.red);
				w_porisp.requestFocus();
				poruka.setText(Fun.Convert("Poslovnica FINE ne postoji !! "));

				stmt_read.close();
				return false;
			}

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return false;
		}

		return true;
	}

	/**
	 * Checks w_osnrac like the other codes, with a limit of 4 characters. It then accepts the
	 * value without a query when it equals w_sifopc. Example: w_sifopc 120 with w_osnrac 120
	 * returns true at once, but w_osnrac 75 needs an existing topcine row with sifopc 75.
	 */
	private boolean ctrl_osnrac() {

		// ****************************
		// ****** w_osnrac
		// ****************************

		if (w_osnrac.getText().trim().length() == 0) {
			w_osnrac.requestFocus();
			poruka.setText(Fun.Convert("Unos osnovnog ra\u010duna je obavezan"));
			return false;
		}

		if (w_osnrac.getText().trim().compareTo("0") == 0) {
			w_osnrac.requestFocus();
			poruka.setText(Fun.Convert("Osnovni ra\u010dun ne mo`e biti 0 !"));
			return false;
		}

		if (w_osnrac.getText().trim().length() > 4) {
			w_osnrac.requestFocus();
			poruka.setText(Fun.Convert("[ifra osnovnog ra\u010duna ima maximalno 4 znamenke"));
			return false;
		}

		// In the OK chain this runs after ctrl_opc, so w_sifopc has already passed its empty and
		// "0" checks.
		if (Integer.parseInt(w_osnrac.getText().trim()) == Integer
				.parseInt(w_sifopc.getText().trim()))
			return true;

		// ****************************
		// ****** Provjera : Da li opcina postoji
		// ****************************

		try {
			String sql = "select * from topcine where  sifopc = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_osnrac.getText().trim()));

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// ok
			} else {
				poruka.setForeground(Color.red);
				w_osnrac.requestFocus();
				poruka.setText(Fun.Convert("Op\u0107ina ne postoji !! "));

				stmt_read.close();
				return false;
			}

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return false;
		}

		return true;
	}

	// Skupljanje podataka i upisivanje u bazu ako je sve OK
	private boolean ins_opc() {
		// Rejects a w_sifopc value that already exists in topcine; otherwise inserts one row and
		// clears the form. The boolean result is returned, but the OK handler ignores it.
		try {
			// The insert names no columns, so the twelve parameters below must follow the column
			// order of topcine exactly.
			PreparedStatement stmt = con
					.prepareStatement("insert into topcine values (?,?,?,?,?,?,?,?,?,?,?,?)");

			String sql = "select * from topcine where  sifopc = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifopc.getText().trim()));

			ResultSet rs = stmt_read.executeQuery();

			// An existing key ends here with a red message and no insert.
			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Op}ina ve} postoji !! "));

				stmt_read.close();
				return false;
			}

			// insert new record

			stmt.setInt(1, Integer.parseInt(w_sifopc.getText()));
			stmt.setString(2, w_nazopc.getText());
			stmt.setInt(3, Integer.parseInt(w_sifzup.getText()));
			stmt.setString(4, w_sifrs.getText());
			stmt.setInt(5, Integer.parseInt(w_osnrac.getText()));
			stmt.setString(6, w_zirop.getText());
			
			// Column 7 is always written as 0. The two rates go to columns 11 and 12, parsed from
			// the field text by MyDouble.parseDouble.
			stmt.setDouble(7, 0);
			stmt.setInt(8, Integer.parseInt(w_porisp.getText()));
			stmt.setString(9, w_iban.getText());
			stmt.setString(10, w_sifnam.getText());
			stmt.setDouble(11, MyDouble.parseDouble(w_nizast.getText()));
			stmt.setDouble(12, MyDouble.parseDouble(w_visast.getText()));
			

			stmt.executeUpdate();

			// The success message is dark green. clear_data then resets the fields while this
			// message stays visible.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

			stmt_read.close();
			clear_data();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return false;
		}

		return true;
	}

	/**
	 * Expects at least seven arguments, which are stored in the static w_ fields in order. Fewer
	 * arguments throw ArrayIndexOutOfBoundsException before any setup.
	 */
	public static void main(String[] args) throws ParseException {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// INICIJALIZACIJA
		try {
			// Loads the settings. A failure is only printed, and the reads below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each setting is read with "N/A" as the fallback argument.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// END of INICIJALIZACIJA

		// CONNECTING TO THE DATABASE

		try {
			String databaseDriverName = dbDriver;
			// Loads and instantiates the driver class named in the settings before DriverManager
			// is asked for a connection. On any failure con stays null, and the frame is still
			// shown.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager
					.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		final JFrame frame = new Od01p01_1();
		// Closes the shared connection when the window is closing. With a null con the resulting
		// exception is caught and printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// kraj: iskaci iz baze
					con.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});

		// pack sizes the frame from its components before Fun.center positions it and the frame is
		// made visible.
		frame.pack();

		Fun.center(frame);
		frame.setVisible(true);

	}

}
