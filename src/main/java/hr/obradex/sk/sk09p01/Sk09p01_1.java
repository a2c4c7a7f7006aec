/*
 * A search dialog for the parent Sk09p01 window, built around one SQL condition. The constructor
 * takes seven arguments, reads settings through IniXml, opens a JDBC connection and lays out six
 * masked input fields, each with a checkbox, plus a checkbox for partner code 0. On OK, each
 * ticked, non-blank field adds a clause on tfinau columns (or an exists test on tpartner) to the
 * condition. The condition is stored in parent.sql_where and parent.pomrefresh() is called; then
 * the connection is closed and the dialog disposed. Callers construct it with the parent and then
 * show it, as main does.
 */
package hr.obradex.sk.sk09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Sk09p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Sk09p01_1";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";
	/**
	 * Opened in the constructor and closed both when the window closes and after OK builds the
	 * condition; stays null if the driver or connection fails.
	 */
	public Connection con;
	public JFrame frame;

	/**
	 * Copied from args[0] to args[6] in the constructor, so callers must pass at least seven
	 * elements or the constructor throws ArrayIndexOutOfBoundsException.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	private NumberFormat cijeli_brojevi;
	protected JLabel poruka;
	/**
	 * Receives the built condition in sql_where and is refreshed through pomrefresh() when OK is
	 * pressed.
	 */
	Sk09p01 parent;

	public String werrmsg = "";

	// [polja forme]
	public JFormattedTextField w_izvod;
	/**
	 * Each input field is paired with the checkbox of the same suffix; the OK handler reads a
	 * field only when its checkbox is ticked.
	 */
	public JFormattedTextField w_opis;
	public JFormattedTextField w_datum;
	public JFormattedTextField w_tippart;
	public JFormattedTextField w_banka;
	public JFormattedTextField w_konto;

	public JCheckBox b_izvod;
	public JCheckBox b_opis;
	public JCheckBox b_datum;
	public JCheckBox b_tippart;
	public JCheckBox b_banka;
	public JCheckBox b_konto;
	public JCheckBox b_part0;
	// [kraj polja forme]

	public Sk09p01_1(String[] args, Sk09p01 prnt) throws ParseException {

		super.setTitle(Fun.Convert("Tra`enje"));

		// pozicioniraj se na ekranu
		setLocation(110, 130);
		setSize(500, 250);
		// snimi parametre iz komande linije
		parent = prnt;

		// Closing the window releases the connection; the empty catch also absorbs the
		// NullPointerException when no connection was opened.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// The settings must be loaded before the opcije lookups below; a load failure is only
			// printed, and the lookups still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each key is read with a fallback value: "N/A" for paths and database settings, and
		// dd/MM/yyyy for the date format.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// otvori sve što je potrebno
		// otvori bazu
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name registers it with DriverManager so the following
			// getConnection call can find it for dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Each "*" accepts any one character, so these masks only fix the lengths: statement 4,
		// description 20, partner type 1, bank 8, account 6.
		MaskFormatter f_izvod = new MaskFormatter("****");
		MaskFormatter f_naziv = new MaskFormatter("********************");
		MaskFormatter f_tippart = new MaskFormatter("*");
		MaskFormatter f_banka = new MaskFormatter("********");
		MaskFormatter f_konto = new MaskFormatter("******");

		w_izvod = new JFormattedTextField(f_izvod);
		w_opis = new JFormattedTextField(f_naziv);
		// Parses and shows dates with the configured pattern; the OK handler later reads fixed
		// character positions from this field's text.
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_tippart = new JFormattedTextField(f_tippart);
		w_banka = new JFormattedTextField(f_banka);
		w_konto = new JFormattedTextField(f_konto);

		b_izvod = new JCheckBox();
		// Only the statement-number filter starts ticked; with its field blank, OK still produces
		// just the "true" placeholder.
		b_izvod.setSelected(true);
		b_opis = new JCheckBox();
		b_datum = new JCheckBox();
		b_tippart = new JCheckBox();
		b_banka = new JCheckBox();
		b_konto = new JCheckBox();
		b_part0 = new JCheckBox();

		// Empty values leave the masked fields showing placeholder spaces, which is why the OK
		// handler trims getText() before testing for blank input.
		w_izvod.setValue(new String(""));
		w_opis.setValue(new String(""));
		w_datum.setValue(new Date());
		w_tippart.setValue(new String(""));
		w_banka.setValue(new String(""));
		w_konto.setValue(new String(""));

		JLabel w_izvodLabel = new JLabel(Fun.Convert("Izvod : "));
		JLabel w_opisLabel = new JLabel(Fun.Convert("Opis : "));
		JLabel w_datumLabel = new JLabel(Fun.Convert("Datum : "));
		JLabel w_tippartLabel = new JLabel(Fun.Convert("Tip partnera : "));
		JLabel w_bankaLabel = new JLabel(Fun.Convert("Banka : "));
		JLabel w_kontoLabel = new JLabel(Fun.Convert("Konto : "));
		JLabel w_part0Label = new JLabel(Fun.Convert("Uklju~iti neprepoznate partnere : "));

		w_izvodLabel.setLabelFor(w_izvod);
		w_opisLabel.setLabelFor(w_opis);
		w_datumLabel.setLabelFor(w_datum);
		w_tippartLabel.setLabelFor(w_tippart);
		w_bankaLabel.setLabelFor(w_banka);
		w_kontoLabel.setLabelFor(w_konto);

		w_izvod.setToolTipText(Fun.Convert("Broj izvoda"));
		w_opis
				.setToolTipText(Fun
						.Convert("<html>Dio teksta iz opisa koji tražimo<br>Tra`i se po slijede}im poljima:<pre>   veza, broj izvoda, {ifra partnera, <pre>   iznos, naziv partnera, naziv banke </pre></html>"));
		w_datum.setToolTipText(Fun.Convert("Datum izvoda"));
		w_tippart.setToolTipText(Fun.Convert("Tip partnera"));
		w_banka.setToolTipText(Fun.Convert("[ifra banke"));
		w_konto.setToolTipText(Fun.Convert("[ifra konta"));

		w_izvodLabel.setDisplayedMnemonic(KeyEvent.VK_I);
		w_opisLabel.setDisplayedMnemonic(KeyEvent.VK_P);

		w_izvod.setColumns(4);
		w_opis.setColumns(14);
		w_datum.setColumns(6);
		w_tippart.setColumns(2);
		w_banka.setColumns(8);
		w_konto.setColumns(6);

		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// One constraints object is reused for every cell; each block overwrites gridx and gridy,
		// giving label column 0, field column 1 and checkbox column 2.
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;

		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_izvodLabel, constraints);
		textControlsPane.add(w_izvodLabel);

		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_izvod, constraints);
		textControlsPane.add(w_izvod);

		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(b_izvod, constraints);
		textControlsPane.add(b_izvod);

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_opisLabel, constraints);
		textControlsPane.add(w_opisLabel);

		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_opis, constraints);
		textControlsPane.add(w_opis);

		constraints.gridx = 2;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(b_opis, constraints);
		textControlsPane.add(b_opis);

		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_datumLabel, constraints);
		textControlsPane.add(w_datumLabel);

		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_datum, constraints);
		textControlsPane.add(w_datum);

		constraints.gridx = 2;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(b_datum, constraints);
		textControlsPane.add(b_datum);

		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_tippartLabel, constraints);
		textControlsPane.add(w_tippartLabel);

		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_tippart, constraints);
		textControlsPane.add(w_tippart);

		constraints.gridx = 2;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(b_tippart, constraints);
		textControlsPane.add(b_tippart);

		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_bankaLabel, constraints);
		textControlsPane.add(w_bankaLabel);

		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_banka, constraints);
		textControlsPane.add(w_banka);

		constraints.gridx = 2;
		constraints.gridy = 4;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(b_banka, constraints);
		textControlsPane.add(b_banka);

		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_kontoLabel, constraints);
		textControlsPane.add(w_kontoLabel);

		constraints.gridx = 1;
		constraints.gridy = 5;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_konto, constraints);
		textControlsPane.add(w_konto);

		constraints.gridx = 2;
		constraints.gridy = 5;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(b_konto, constraints);
		textControlsPane.add(b_konto);

		// This label has no input field, so it spans columns 0 and 1 and its checkbox takes column
		// 2 of row 6.
		constraints.gridx = 0;
		constraints.gridy = 6;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_part0Label, constraints);
		textControlsPane.add(w_part0Label);

		constraints.gridx = 2;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(b_part0, constraints);
		textControlsPane.add(b_part0);

		// The message label spans from column 0 to the end of row 5 and is centred; gridwidth and
		// anchor stay set this way after this point.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.gridx = 0;
		constraints.gridy = 5;
		gridbag.setConstraints(poruka, constraints);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		// cijela forma
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// dugmici

		JPanel buttonPane = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Builds the condition as a string that starts with "and (true ", so every filter can be
		// appended as " and ..." and the result can follow an existing condition. For example,
		// ticking statement "12" and account "2000" yields "and (true  and  tfinau.broizv = '12'
		// and  tfinau.konto = '2000' )". Each typed value has its single quotes doubled before
		// being placed in a quoted literal.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// za svaki odabrani check_box
				String where = "and (true ";

				if (b_izvod.isSelected()) {
					if (w_izvod.getText().trim().compareTo("") != 0) {
						where = where + " and " + " tfinau.broizv = '"
								+ w_izvod.getText().trim().replace("'", "''") + "'";
					}
				}

				// Joins veza, sifpart and iznos (as zero-padded text) with the upper-cased partner
				// name, zirop and bank name, separated by spaces. It then does a LIKE on the
				// upper-cased input, so typing "abc" matches any row whose joined text contains
				// "ABC".
				if (b_opis.isSelected()) {
					if (w_opis.getText().trim().compareTo("") != 0) {
						where = where
								+ " and ("
								+ " to_char(tfinau.veza,'000000000') || ' ' || "
								+ " to_char(tfinau.sifpart,'000000000') || ' ' || "
								+ " to_char(tfinau.iznos,'0000000000000000.00') || ' ' || "
								+ " UPPER(tfinau.nazivp) || ' ' || "
								+ " UPPER(tfinau.zirop) || ' ' || "
								+ " UPPER(tfinau.nazivb) "
								+ " like '%"
								+ w_opis.getText().toUpperCase().trim().replace("'", "''")
								+ "%' ) ";
					}
				}

				// compareTo("") > 0 holds for any non-empty string. The substrings take day from
				// characters 0-1, month from 3-4 and year from 6 onward, so the configured format
				// must put a two-digit day, then a two-digit month, then the year. This is what
				// dd/MM/yyyy does; java.sql.Date.valueOf rejects anything that is not yyyy-mm-dd.
				if (b_datum.isSelected()) {
					String ddd1 = w_datum.getText().trim();
					if (ddd1.compareTo("") > 0) {
						String dday = ddd1.substring(0, 2);
						String dmonth = ddd1.substring(3, 5);
						String dyear = ddd1.substring(6);
						where = where + " and tfinau.datizv = '"
								+ java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday)
								+ "' ";
					}
				}

				// Partner type is not a tfinau column, so the row matches only if a tpartner row
				// exists with the same company and partner code and the typed type.
				if (b_tippart.isSelected()) {
					String tp = w_tippart.getText().trim();
					if (tp.compareTo("") != 0) {
						where = where
								+ " and "
								+ " exists(select 1 from tpartner where "
								+ "     poduzece=tfinau.poduzece "
								+ " and sifpart=tfinau.sifpart " + " and tippart='"
								+ tp.replace("'", "''") + "')";
					}
				}

				if (b_banka.isSelected()) {
					if (w_banka.getText().trim().compareTo("") != 0) {
						where = where + " and " + " tfinau.banka = '"
								+ w_banka.getText().trim().replace("'", "''") + "'";
					}
				}

				if (b_konto.isSelected()) {
					if (w_konto.getText().trim().compareTo("") != 0) {
						where = where + " and " + " tfinau.konto = '"
								+ w_konto.getText().trim().replace("'", "''") + "'";
					}
				}

				// AND binds tighter than OR, so the group becomes "(true and ...filters...) or
				// tfinau.sifpart = 0". Rows with partner code 0 are then included whatever the
				// other ticked filters say.
				if (b_part0.isSelected()) {
					where = where + " or " + " tfinau.sifpart = 0";
				}

				where = where + " )";

				// proslijedi uvjet roditeljskoj formi i osvježi je
				parent.sql_where = where;
				poruka.setText(" ");
				parent.pomrefresh();

				// Closes the connection before disposing the dialog; with a null connection the
				// resulting exception is only printed.
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				setVisible(false);
				dispose();

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				frame.setVisible(false);
				frame.dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// The help document path is passed to Fun.run as a one-element array.
				String[] ppp = new String[1];
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		// The button pane gets its horizontal BoxLayout after the buttons are added; this works
		// because the layout arranges the children at layout time.
		buttonPane.add(wok);
		buttonPane.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);

		// cijela forma

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);
		setContentPane(contentPane);

	}

	/**
	 * Required by the ActionListener interface that the class declares; every button uses its own
	 * anonymous listener, so this body is empty.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Not a JVM entry point because of the second parameter. It builds the dialog with the same
	 * seven arguments and parent and makes it visible.
	 */
	public static void main(String[] args, Sk09p01 prnt) throws ParseException {

		Sk09p01_1 frm = new Sk09p01_1(args, prnt);
		frm.setVisible(true);

	}

}
